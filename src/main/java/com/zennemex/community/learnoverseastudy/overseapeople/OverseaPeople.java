/*
 * A fragment that lists articles of type 4 with status 2 from the edu/eduarticleinfo/queryPageList
 * endpoint, optionally filtered by a sourceType chosen from a popup, and appends them page by page
 * to learnBeans. The page Handler drops a reply if pagenum or sourceType changed after the request
 * was sent. It shows dynamic_text instead of the list when no rows exist and hides the swipe
 * layout when a reply lacks dataList. Refresh and a new filter both clear the rows, reset
 * ePosition and pagenum, and restart at page 0. A floating button opens PeopleAdd only for a
 * logged-in user who has a user source. onResume re-queries the tapped row's counts by id.
 */
package com.zennemex.community.learnoverseastudy.overseapeople;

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.bean.LearnBean;
import com.zennemex.community.adapter.LearnListAdapter;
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

public class OverseaPeople extends Fragment {
    //留学新鲜人
    public static final String SIGN = "留学新鲜人";
    private Context mContext;
    private ArrayList<LearnBean> learnBeans = new ArrayList<>();
    /**
     * Next page number to request. It is raised by the page Handler after an accepted reply and
     * reset to 0 by refresh or a filter change.
     */
    private int pagenum=0;
    private int  pagesize=10;
    private MyListView peoplest;
    private Bundle bundles;
    private LearnListAdapter learnListAdapter;
    private String type=null;
    private CustomProgressDialog progressDialog;
    private  MySwipeRefreshLayout swipeRefreshLayout;
    private CircleImageView keep;
    private TextView plat;
    private LinearLayout liner_plat;
    /**
     * The current source filter: null until a popup item is picked, then "3", "2" or "1". It is
     * sent with every query and compared in the page Handler to spot stale replies.
     */
    private String sourceType=null;
    private TextView dynamic_text;
    /**
     * Index of the last tapped row, or -1. It is reset to -1 whenever learnBeans is cleared, so it
     * never points into a replaced list.
     */
    private int ePosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = View.inflate(getActivity(), R.layout.activity_people, null);
        mContext = layout.getContext();
        bundles = getArguments();
        if (bundles != null) {
            type = "1";
        } else {
            type = null;
        }
        progressDialog = new CustomProgressDialog(mContext, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        // The first page is requested with sourceType still null, so no source filter applies
        // until the user picks one.
        selectSystem(pagenum, pagesize, 4, 2, sourceType);
        initView(layout);
        return layout;
    }
    /**
     * 初始化控件
     */

    private void initView(View layout) {
        peoplest=(MyListView)layout.findViewById(R.id.peoplest);
        learnListAdapter=new LearnListAdapter(learnBeans,mContext);
        peoplest.setAdapter(learnListAdapter);
        peoplest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                                    long arg3) {
                // The whole bean is passed as a Serializable alongside its id, so TakingDetails
                // receives the row's current fields as well.
                LearnBean learnBean = learnBeans.get(position);
                Intent intent1 = new Intent(mContext, TakingDetails.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("learnBean",learnBean);
                bundle.putString("id",learnBean.getId());
                bundle.putString("replyType","12");
                intent1.putExtras(bundle);	//将Bundle对象存入Intent
                // Remembered for onResume, which re-queries this row's counts; it is reset when
                // the list is cleared.
                ePosition=position;
                startActivity(intent1);	//在Activity中启动这个Intent

            }
        });
        swipeRefreshLayout = (MySwipeRefreshLayout) layout.findViewById(R.id.my_swipe);
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark, android.R.color.background_light,
                android.R.color.black,
                android.R.color.darker_gray);
        //设置手势刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                learnBeans.clear();
                // After the clear, the old index would point at a different article or past the
                // end of the list, so it is dropped here.
                ePosition=-1;
                learnListAdapter.notifyDataSetInvalidated();
                pagenum=0;
                selectSystem(pagenum,pagesize,4,2, sourceType);
                // The spinner stops as soon as the request is sent. The progress dialog covers the
                // wait for the reply.
                swipeRefreshLayout.setRefreshing(false);

            }
        },type);
        //设置上拉加载更多
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setLoading(false);
                        System.out.println(pagenum);
                        // Asks for the current pagenum with the current filter. A reply is applied
                        // only if both still match when it arrives.
                        selectSystem(pagenum,pagesize,4,2, sourceType);

                    }
                },0);
            }
        });
        keep=(CircleImageView)layout.findViewById(R.id.keep);
        keep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty user id counts as not logged in and leads to a login prompt
                // instead of the add screen.
                if(GetCzz.getUserId(mContext)==null|| GetCzz.getUserId(mContext).equals("")){
                    CategoryMap.showLogin(mContext,"您未登录，无法发布，是否登录");
                }else{
                    // A logged-in user with no user source gets a toast and is not taken to
                    // PeopleAdd.
                    if((GetCzz.getUserSource(mContext)==null|| GetCzz.getUserSource(mContext).equals(""))){
                        Toast.makeText(mContext,"您无权限添加", Toast.LENGTH_LONG).show();
                    }else{
                        Intent intent=new Intent(mContext,PeopleAdd.class);
                        startActivity(intent);
                    }

                }

            }
        });
        plat=(TextView)layout.findViewById(R.id.plat);
        liner_plat=(LinearLayout) layout.findViewById(R.id.liner_plat);
        liner_plat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row opens the source-filter popup anchored to that same row.
                showSuccessType();
            }
        });
        dynamic_text=(TextView)layout.findViewById(R.id.dynamic_text);
    }
    /**
     * 显示平台
     */
    private void showSuccessType() {
        // The three labels map, by their text, to sourceType "3", "2" and "1" in the item listener
        // below.
        final String STRS[] = { "留学咖啡馆", "平台机构", "个人用户"};

        final ListPopupWindow listPopupWindow = new ListPopupWindow(mContext);
        ArrayAdapter<String> adapters = new ArrayAdapter<>(mContext, R.layout.simple_item, STRS);
        listPopupWindow.setAdapter(adapters);
        listPopupWindow.setAnchorView(liner_plat);//在这个控件上面去
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                plat.setText(STRS[position]);
                // Matching is done on the label text, so a changed entry in STRS needs the same
                // change here. Otherwise sourceType keeps its previous value.
                if(STRS[position].equals("留学咖啡馆")){
                    sourceType="3";
                }else if(STRS[position].equals("平台机构")){
                    sourceType="2";
                }else if(STRS[position].equals("个人用户")){
                    sourceType="1";
                }
                // Clears the rows, forgets the tapped index and requests page 0 under the new
                // filter, the same reset that pull-to-refresh performs.
                learnBeans.clear();
                ePosition=-1;
                learnListAdapter.notifyDataSetInvalidated();
                pagenum=0;
                selectSystem(pagenum,pagesize,4,2, sourceType);
                // The Handler reads the learnListAdapter field when the reply arrives, so the
                // reply to the request just sent updates this new adapter. The new adapter is
                // built over the same learnBeans list.
                learnListAdapter=new LearnListAdapter(learnBeans,mContext);
                peoplest.setAdapter(learnListAdapter);
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }
    @Override
    public void onResume() {
        super.onResume();
        // ePosition is -1 after a refresh or filter change, so no count re-query happens in that
        // case.
        if(ePosition != -1){
            selectSystem(4,2,sourceType,learnBeans.get(ePosition).getId());
        }

    }
    /**
     * Shows the progress dialog and posts a page query with articleType 4 and status 2 plus the
     * given source filter. Accepted replies are appended to learnBeans and advance pagenum by one.
     */
    public void selectSystem(int pagenum, int pagesize, int articleType, int status , String sourceType){
        try {
            progressDialog.show();
            JSONObject paramsjson= _F.createRequestJsonObj("edu/eduarticleinfo/queryPageList", "2");
            paramsjson.getJSONObject("params").put("pageNum", pagenum);
            paramsjson.getJSONObject("params").put("pageSize", pagesize);
            paramsjson.getJSONObject("params").put("articleType", articleType);
            paramsjson.getJSONObject("params").put("sourceType", "");
            paramsjson.getJSONObject("params").put("status", status);
            // This second put replaces the empty string put above. With org.json, putting a null
            // value removes the key, so with no filter chosen the request carries no sourceType at
            // all.
            paramsjson.getJSONObject("params").put("sourceType",sourceType);
            System.out.println(paramsjson);
            Handler myHandler = new Handler() {
                @SuppressWarnings("null")
                public void handleMessage(Message mag) {
                    try {
                        // The parameters captured at send time are compared with the fragment's
                        // current state. For example, if a page-0 request was sent with sourceType
                        // null and the user then picks the "2" filter, the reply is ignored. The
                        // finally block still cancels the dialog.
                        if (pagenum != OverseaPeople.this.pagenum
                                || !TextUtils.equals(sourceType, OverseaPeople.this.sourceType)) {
                            return;
                        }
                        _M apiResponse = _F.createResponseJsonObj(mag.obj.toString());
                        if(apiResponse != null && apiResponse.getData() != null && apiResponse.getData().has("dataList")){

                            JSONArray jsonArray = (JSONArray)apiResponse.getData().get("dataList");

                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                String id =jsonObject.getString("id");
                                String articleTitle =jsonObject.getString("articleTitle");
                                String visitCount =jsonObject.getString("visitCount");
                                System.out.println(visitCount+"===123456789");
                                String replyCount =jsonObject.getString("replyCount");
                                String addTime =jsonObject.getString("addTime");
                                Date date = new Date(Long.parseLong(addTime));

                                String articleKey =jsonObject.getString("articleKey");
                                String articleContent =jsonObject.getString("articleContent");
                                List<String> imgList = new ArrayList<>();
                                imgList = Util.getImgStr(articleContent);
                                String imgUrl = null;
                                if(imgList.size()!=0){
                                    imgUrl = imgList.get(0);
                                }
                                String collectNum=jsonObject.getString("collectCount");
                                LearnBean learnBean = new LearnBean(id, articleTitle, visitCount, replyCount,
                                        date, articleKey,imgUrl,collectNum);
                                learnBeans.add(learnBean);
                            }
                            // The check looks at the whole list, not this page. If page 0 had
                            // rows, an empty page 1 keeps the list visible.
                            if(learnBeans.size()==0){
                                dynamic_text.setVisibility(View.VISIBLE);
                                peoplest.setVisibility(View.GONE);
                            }else{
                                dynamic_text.setVisibility(View.GONE);
                                peoplest.setVisibility(View.VISIBLE);
                            }
                            // Shows the swipe layout again in case an earlier reply without
                            // dataList hid it.
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                            OverseaPeople.this.pagenum=OverseaPeople.this.pagenum+1;
                            learnListAdapter.notifyDataSetChanged();

                        }else{
                            // Without dataList the whole swipe layout is hidden until a later
                            // page loads.
                            swipeRefreshLayout.setVisibility(View.GONE);
                            Toast.makeText(mContext,"服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        learnListAdapter.notifyDataSetChanged();
                    } finally {
                        progressDialog.cancel();
                    }
                };
            };
            AnsmipWaitingTools ansmipTools=new AnsmipWaitingTools(mContext);
            AnsmipHttpConnection ansmipHttpConnection=new AnsmipHttpConnection(mContext, myHandler, ansmipTools);
            ansmipHttpConnection.postJson(paramsjson);
        } catch (Exception e) {

        }
    }

    /**
     * Single-article query keyed by id on the same endpoint, with no progress dialog. Its counts
     * go into the row that was at ePosition when the request was sent, if it still holds that article.
     */
    public void selectSystem(int articleType,  int status , String sourceType, String id){
        try {
            // Captured before sending so the reply can check that the row at this index still
            // holds the same article.
            final int position = ePosition;
            final String articleId = id;

            JSONObject paramsjson= _F.createRequestJsonObj("edu/eduarticleinfo/queryPageList", "2");
            paramsjson.getJSONObject("params").put("id", id);
            paramsjson.getJSONObject("params").put("articleType", articleType);
            paramsjson.getJSONObject("params").put("sourceType", "");
            paramsjson.getJSONObject("params").put("status", status);
            // As in the page query, this replaces the empty sourceType, and a null filter leaves
            // the key out.
            paramsjson.getJSONObject("params").put("sourceType",sourceType);
            System.out.println(paramsjson);
            Handler myHandler = new Handler() {
                @SuppressWarnings("null")
                public void handleMessage(Message mag) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(mag.obj.toString());
                        if(apiResponse != null && apiResponse.getData() != null && apiResponse.getData().has("dataList")){

                            JSONArray jsonArray = (JSONArray)apiResponse.getData().get("dataList");

                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                                String visitCount =jsonObject.getString("visitCount");

                                String replyCount =jsonObject.getString("replyCount");

                                String collectNum=jsonObject.getString("collectCount");

                                // When a refresh or filter change has replaced the rows since the
                                // tap, the index is out of range or holds a different id, and
                                // nothing is written.
                                if(position >= 0 && position < learnBeans.size()
                                        && learnBeans.get(position).getId().equals(articleId)){
                                    learnBeans.get(position).setVisitCount(visitCount);
                                    learnBeans.get(position).setCollectCount(replyCount);
                                    learnBeans.get(position).setCollectNum(collectNum);
                                }

                            }
                            // The list is redrawn whether or not a row was updated.
                            learnListAdapter.notifyDataSetChanged();

                        }else{
                            // No progress dialog is shown for this query, so none is cancelled
                            // here.
                            Toast.makeText(mContext,"服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                };
            };
            AnsmipWaitingTools ansmipTools=new AnsmipWaitingTools(mContext);
            AnsmipHttpConnection ansmipHttpConnection=new AnsmipHttpConnection(mContext, myHandler, ansmipTools);
            ansmipHttpConnection.postJson(paramsjson);
        } catch (Exception e) {

        }
    }
    /**
     * Returns the SIGN constant.
     */
    public String getSign() {
        return SIGN;
    }

}
