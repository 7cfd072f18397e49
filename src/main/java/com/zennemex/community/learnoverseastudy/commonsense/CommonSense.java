/*
 * Shows a paged list of articles of one article type and status, filtered by a theme picked from a
 * horizontal strip and by an optional source type picked from a popup. onCreateView first requests
 * the theme list and the first page, then binds the views. Both responses arrive through Handlers:
 * one fills themeList, the other appends to learnBeans, and each then refreshes the views. The
 * fields pagenum, theme and sourceType hold the current query, and each page response is checked
 * against them so that a reply to an older query is dropped. Pull-to-refresh, theme taps and
 * source picks reset pagenum to 0 and clear learnBeans before asking again, while load-more asks
 * for pagenum as it stands; opening an article records its row so that onResume can re-query that
 * one article and update its counts in place.
 */
package com.zennemex.community.learnoverseastudy.commonsense;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.bean.LearnBean;
import com.zennemex.bean.ThemeBean;
import com.zennemex.community.adapter.LearnListAdapter;
import com.zennemex.community.adapter.LearnRecylerAdapter;
import com.zennemex.community.takingschools.TakingDetails;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.community.util.MyListView;
import com.zennemex.community.util.Util;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonSense extends Fragment{
    /**
     * ARTICLETYPE and STATUS are sent unchanged as articleType and status in both article queries.
     */
    public static final int STATUS = 2;
    public static final String SIGN = "海外生活常识";
    public static final int ARTICLETYPE=5;
    private RecyclerView theme_list;
    private LearnListAdapter learnListAdapter;
    /**
     * Backing list shared by every LearnListAdapter this fragment creates; page responses append
     * to it and the single-article query edits its beans in place.
     */
    private ArrayList<LearnBean> learnBeans = new ArrayList<>();
    private MySwipeRefreshLayout swipeRefreshLayout;
    /**
     * Number of the next page to request. It starts at 0 and is reset to 0 by refresh, theme and
     * source changes. It goes up by one only after a page response that carries a dataList, so
     * once the first page arrives, load-more asks for pageNum 1.
     */
    private int pagenum = 0;
    private int pagesize = 10;
    /**
     * Theme code sent with each article query; it starts at 1 and becomes the repoCode of
     * whichever theme the user taps.
     */
    private int theme = 1;
    private ArrayList<ThemeBean> themeList= new ArrayList<>();
    private LearnRecylerAdapter adapter;
    /**
     * One flag per entry of themeList, true only at the highlighted theme; LearnRecylerAdapter
     * receives it through itemColor.
     */
    private boolean[] isc;
    private MyListView commonst;
    private Bundle bundles;
    private String collectNum = "";
    /**
     * Handed to the refresh listener registration; "1" when the fragment was given arguments, null
     * otherwise.
     */
    private String type = null;
    private CircleImageView keep;
    private TextView plat;
    private LinearLayout liner_plat;
    /**
     * Source filter: null until the user picks from the source popup, then one of "1", "2" or "3".
     */
    private String sourceType = null;
    /**
     * Index in learnBeans of the article last opened from the list, or -1 when none has been
     * opened; onResume uses it.
     */
    private int ePosition = -1;
    private TextView dynamic_text;
    private CustomProgressDialog progressDialog;
    private Context mContext;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=View.inflate(getActivity(), R.layout.activity_common, null);
        mContext = view.getContext();
        bundles = getArguments();
        // Only whether arguments exist matters here: any Bundle, even an empty one, gives type
        // "1".
        if(bundles != null){
            type = "1";
        }else {
            type = null;
        }

        // The dialog must exist before selectSystem runs, because selectSystem shows it at once
        // and its response handler cancels it.
        progressDialog = new CustomProgressDialog(mContext, R.style.progressDialog);//实例化
        progressDialog.setCanceledOnTouchOutside(false);
        // These requests are sent before initView binds the views. Their handlers use theme_list,
        // commonst, dynamic_text, swipeRefreshLayout and learnListAdapter, so they must not run
        // before initView has assigned them.
        selectTheme();
        selectSystem(pagenum, pagesize, ARTICLETYPE, STATUS, theme, sourceType);
        initView(view);
        return view;

    }


    /**
     * Binds the list, the refresh layout, the add button, the theme strip and the source selector,
     * and wires their listeners to the query state held in the fields.
     */
    private void initView(View view){
        commonst = view.findViewById(R.id.commonst);
        learnListAdapter = new LearnListAdapter(learnBeans, mContext);
        commonst.setAdapter(learnListAdapter);
        commonst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the article detail with the row's id and a replyType of "12". It records
                // the row so that onResume can refresh that article's counts when the user comes
                // back.
                Intent intent = new Intent(mContext, TakingDetails.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",learnBeans.get(position).getId());
                bundle.putString("replyType", "12");
                intent.putExtras(bundle);
                ePosition = position;
                startActivity(intent);
            }
        });

        swipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.my_swipe);
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark,
                android.R.color.background_light, android.R.color.black, android.R.color.darker_gray);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the rows and rewinds to page 0 before asking again, so the reloaded first
                // page replaces the list instead of being appended to it.
                learnBeans.clear();
                learnListAdapter.notifyDataSetInvalidated();
                pagenum = 0;
                selectSystem(pagenum, pagesize, ARTICLETYPE, STATUS, theme, sourceType);
                // The spinner stops as soon as the request is sent, not when the response arrives;
                // the progress dialog covers the wait instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        },type);
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                // Posted with zero delay, so the load runs on a later pass of this thread's
                // looper, after the listener call has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setLoading(false);
                        System.out.println(pagenum);
                        // Asks for the page that pagenum already names; after pages 0 and 1 have
                        // arrived pagenum is 2, so this requests pageNum 2.
                        selectSystem(pagenum, pagesize, ARTICLETYPE, STATUS, theme, sourceType);
                    }
                }, 0);
            }
        });
        keep = (CircleImageView) view.findViewById(R.id.keep);
        keep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding an article needs both a non-empty user id and a non-empty user source.
                // With no id the user is asked to log in; with an id but no source a toast
                // refuses.
                if (GetCzz.getUserId(mContext) != null && !GetCzz.getUserId(mContext).equals("")) {
                    if (GetCzz.getUserSource(mContext) != null && !GetCzz.getUserSource(mContext).equals("")) {
                        Intent intent = new Intent(mContext, CommonAdd.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(mContext, "您无权限添加", Toast.LENGTH_LONG).show();
                    }
                }else {
                    CategoryMap.showLogin(mContext, "您未登录，无法发布，是否登录");
                }
            }
        });
        theme_list = view.findViewById(R.id.theme_list);
        // The theme strip scrolls horizontally; its adapter is only set once the theme response
        // arrives in selectTheme.
        theme_list.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false));
        plat=view.findViewById(R.id.plat);
        liner_plat=view.findViewById(R.id.liner_plat);
        liner_plat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSuccessType();
            }
        });
        dynamic_text=view.findViewById(R.id.dynamic_text);
    }
    /**
     * Shows a popup of three source labels anchored to liner_plat; picking one sets sourceType and
     * reloads from page 0 with the new filter.
     */
    private void showSuccessType() {
        String[] list = {"留学咖啡馆","平台机构", "个人用户"};
        ListPopupWindow listPopupWindow;
        listPopupWindow = new ListPopupWindow(mContext);
        listPopupWindow.setAdapter(new ArrayAdapter<String>(mContext, R.layout.simple_item, list));
        listPopupWindow.setAnchorView(liner_plat);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                plat.setText(list[position]);
                // Labels map to source codes by position: the first label gives "3", the second
                // "2" and the third "1".
                if(list[position].equals("留学咖啡馆")){
                    sourceType="3";
                }else if(list[position].equals("平台机构")){
                    sourceType="2";
                }else if(list[position].equals("个人用户")){
                    sourceType="1";
                }
                // The same reset as pull-to-refresh, so the list restarts at page 0 under the new
                // sourceType.
                learnBeans.clear();
                learnListAdapter.notifyDataSetInvalidated();
                pagenum = 0;
                selectSystem(pagenum, pagesize, ARTICLETYPE, STATUS, theme, sourceType);
                // A new adapter over the same learnBeans list replaces the old one; the page
                // handler notifies whichever adapter the field holds when the response comes in.
                learnListAdapter = new LearnListAdapter(learnBeans, mContext);
                commonst.setAdapter(learnListAdapter);
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(ePosition != -1 && ePosition < learnBeans.size()){
            // Refreshes only the counts of the article the user came back from, when learnBeans
            // still holds a row at ePosition.
            selectSystem(ARTICLETYPE, STATUS, theme, sourceType, learnBeans.get(ePosition).getId());
        }
    }

    /**
     * Requests the theme list and rebuilds themeList from each entry's repoName and repoCode. It
     * then highlights the first theme and installs the theme strip adapter with its tap handler.
     */
    public void selectTheme(){
        try{
            JSONObject jsonObject = _F.createRequestJsonObj("baseRepo/baserepoinfo/queryListForLifeTheme","2");
            System.out.println(jsonObject);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        JSONArray dataList = (JSONArray)apiResponse.getData().get("dataList");
                        // Cleared before filling, so a repeated call does not duplicate themes.
                        themeList.clear();
                        for (int i = 0; i < dataList.length(); i++) {
                            JSONObject jsonObject_one= (JSONObject) dataList.get(i);
                            String repoName = jsonObject_one.getString("repoName");
                            int repoCode = jsonObject_one.getInt("repoCode");
                            ThemeBean bean = new ThemeBean(repoCode,repoName);
                            themeList.add(bean);
                        }
                        // Every flag starts false and only index 0 is then set, so the first theme
                        // returned is shown as selected.
                        isc= new boolean[themeList.size()];
                        for(int j=0;j<themeList.size();j++){
                            isc[j]=false;
                        }
                        isc[0]=true;
                        adapter = new LearnRecylerAdapter(themeList);
                        adapter.itemColor(isc);
                        theme_list.setAdapter(adapter);
                        adapter.setOnItemClickLitener(new LearnRecylerAdapter.OnItemClickLitener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // A fresh all-false array with only the tapped index true moves
                                // the highlight; tapping position 2 of four themes gives false,
                                // false, true, false.
                                isc= new boolean[themeList.size()]; //初始化数组
                                for(int j=0;j<themeList.size();j++){
                                    isc[j]=false;
                                }
                                isc[position]=true;
                                adapter.itemColor(isc);
                                learnBeans.clear();
                                // Clearing the rows and rewinding pagenum makes the next response
                                // fill the list from page 0 under the tapped theme's repoCode.
                                pagenum = 0;
                                theme = themeList.get(position).getRepoCode();
                                selectSystem(pagenum, pagesize, ARTICLETYPE, STATUS, theme, sourceType);
                                learnListAdapter = new LearnListAdapter(learnBeans, mContext);
                                commonst.setAdapter(learnListAdapter);
                            }

                    });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            },new  AnsmipWaitingTools(mContext));
            ansmipHttpConnection.postJson(jsonObject);
        }catch (Exception e){

        }
    }

    /**
     * Requests one page of articles matching the given filters and appends the returned articles
     * to learnBeans, with the progress dialog showing until the response is handled.
     */
    public void selectSystem(int pagenum, int pagesize, int articleType, int staus, int theme, String sourceType){
        try {
            progressDialog.show();
            JSONObject jsonObject = _F.createRequestJsonObj("edu/eduarticleinfo/queryPageList", "2");
            jsonObject.getJSONObject("params").put("pageNum", pagenum);
            jsonObject.getJSONObject("params").put("pageSize", pagesize);
            jsonObject.getJSONObject("params").put("articleType", articleType);
            jsonObject.getJSONObject("params").put("status", staus);
            jsonObject.getJSONObject("params").put("theme", theme);
            // Android's org.json removes a key whose value is put as null, so a null sourceType
            // leaves sourceType out of the request.
            jsonObject.getJSONObject("params").put("sourceType", sourceType);
            System.out.println(jsonObject);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // The parameters hold the query this request was sent with, while the
                        // fields hold the current one; if they differ, the response is stale and
                        // ignored. For example, a request sent for theme 1 is dropped if its reply
                        // arrives after the user has tapped a theme with repoCode 4. The return
                        // still passes through finally, so the dialog is cancelled.
                        if (pagenum != CommonSense.this.pagenum || theme != CommonSense.this.theme
                                || !TextUtils.equals(sourceType, CommonSense.this.sourceType)) {
                            return;
                        }
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        // A missing response, data object or dataList is treated as a server error
                        // in the else branch.
                        if(apiResponse!=null&&apiResponse.getData()!=null&&apiResponse.getData().has("dataList")){
                        JSONArray dataList = (JSONArray) apiResponse.getData().get("dataList");
                        for (int i = 0; i < dataList.length(); i++) {
                            JSONObject jsonObject = (JSONObject) dataList.get(i);
                            String id = jsonObject.getString("id");
                            String title = jsonObject.getString("articleTitle");
                            String visitCount = jsonObject.getString("visitCount");
                            System.out.println(visitCount+"===123456789");
                            String replyCount = jsonObject.getString("replyCount");
                            String str = jsonObject.getString("addTime");
                            // addTime is read as a string holding milliseconds since the epoch.
                            Date date = new Date(Long.parseLong(str));
                            String articleKey = jsonObject.getString("articleKey");
                            String str2 = jsonObject.getString("articleContent");
                            List<String> list = new ArrayList<>();
                            // The first image found in the article content becomes the row's
                            // thumbnail; with no image the url stays null.
                            list = Util.getImgStr(str2);
                            String url = null;
                            if(list.size() == 0){
                                url = null;
                            }else {
                                url = list.get(0);
                            }
                            String collectCount = jsonObject.getString("collectCount");
                            LearnBean learnBean = new LearnBean(id, title, visitCount, replyCount, date, articleKey, url, collectCount);
                            learnBeans.add(learnBean);
                        }
                            // Checks the whole list, not just this page, so an empty later page
                            // keeps the earlier rows visible.
                            if(learnBeans.size()==0){
                                dynamic_text.setVisibility(View.VISIBLE);
                                commonst.setVisibility(View.GONE);
                            }else {
                                dynamic_text.setVisibility(View.GONE);
                                commonst.setVisibility(View.VISIBLE);
                            }
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                        // The field, not the parameter, is advanced, and only on this path; a
                        // stale or failed response leaves pagenum unchanged, so the same page is
                        // asked for again next time.
                        CommonSense.this.pagenum +=1;
                        learnListAdapter.notifyDataSetChanged();
                    }else {
                            // On a bad response the whole refresh layout is hidden and a
                            // server-error toast is shown; the next successful page makes it
                            // visible again.
                            swipeRefreshLayout.setVisibility(View.GONE);
                            Toast.makeText(mContext,"服务器异常！",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Rows parsed before the failing entry stay in learnBeans and are shown,
                        // but pagenum is not advanced.
                        learnListAdapter.notifyDataSetChanged();
                    }finally {
                        // Cancelling in finally closes the dialog on success, on a stale response
                        // and on a parse failure alike.
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(mContext));
            ansmipHttpConnection.postJson(jsonObject);
        } catch (Exception e) {

        }
    }

    /**
     * Asks for a count under module "3" for the given subject and submodule and stores the reply's
     * data string in collectNum. An empty value is stored as "0", and a reply without a data key
     * leaves collectNum unchanged.
     */
    public void selectCount(String subjectId, String subModule){
        System.out.println(subModule);
        System.out.println( subjectId);
        try{
            JSONObject jsonObject = _F.createRequestJsonObj("edu/flowstatistics/queryCount", "2");
            jsonObject.getJSONObject("params").put("module", "3");
            jsonObject.getJSONObject("params").put("subModule", subModule);
            jsonObject.getJSONObject("params").put("subjectId", subjectId);
            System.out.println(jsonObject);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(mContext, new android.os.Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        JSONObject mobjo = new JSONObject(msg.obj.toString());
                        if(mobjo.has("data")){
                            if(TextUtils.isEmpty(mobjo.getString("data"))){
                                collectNum = "0";
                            }else {
                                collectNum = mobjo.getString("data");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new  AnsmipWaitingTools(mContext));
            ansmipHttpConnection.postJson(jsonObject);
        }catch (Exception e){

        }
    }

    /**
     * Overload that re-queries a single article by id, without page parameters or the progress
     * dialog. Every returned row is written onto the bean with this id, so with several rows the
     * last one wins.
     */
    public void selectSystem(int articleType, int staus, int theme, String sourceType, final String id){
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("edu/eduarticleinfo/queryPageList", "2");
            jsonObject.getJSONObject("params").put("id", id);
            jsonObject.getJSONObject("params").put("articleType", articleType);
            jsonObject.getJSONObject("params").put("status", staus);
            jsonObject.getJSONObject("params").put("theme", theme);
            jsonObject.getJSONObject("params").put("sourceType", sourceType);
            System.out.println(jsonObject);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        // Unlike the paged overload, this reply has no stale check and leaves
                        // pagenum untouched, so it updates the bean even after the filters have
                        // changed.
                        if(apiResponse!=null&&apiResponse.getData()!=null&&apiResponse.getData().has("dataList")){
                            JSONArray dataList = (JSONArray) apiResponse.getData().get("dataList");
                        for (int i = 0; i < dataList.length(); i++) {
                            JSONObject jsonObject = (JSONObject) dataList.get(i);
                            String visitCount = jsonObject.getString("visitCount");
                            String replyCount = jsonObject.getString("replyCount");
                            String collectCount = jsonObject.getString("collectCount");
                            // Beans are matched by id rather than by ePosition, so the update
                            // lands on the right row even if the list has shifted. If the article
                            // is no longer in learnBeans, nothing changes.
                            for (LearnBean bean : learnBeans) {
                                if (id.equals(bean.getId())) {
                                    bean.setVisitCount(visitCount);
                                    bean.setCollectCount(replyCount);
                                    bean.setCollectNum(collectCount);
                                }
                            }
                        }
                        learnListAdapter.notifyDataSetChanged();
                    }else {
                            Toast.makeText(mContext,"服务器异常！",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(mContext));
            ansmipHttpConnection.postJson(jsonObject);
        } catch (Exception e) {

        }
    }

    public String getSign(){
        return SIGN;
    }

}
