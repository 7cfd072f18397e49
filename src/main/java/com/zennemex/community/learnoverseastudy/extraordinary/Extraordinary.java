/*
 * Shows a paged, pull-to-refresh list of articles of type 6 with status 2, optionally filtered by
 * a source type picked from a popup, and opens a detail screen for a tapped row. selectSystem with
 * page arguments posts the page query. Its reply passes a staleness check, and then
 * selectCommentHandler appends rows to learnBeans and advances pagenum. The shared state is
 * pagenum, learnBeans, sourceType and the adapter: refresh and the source popup reset them
 * together, while load-more just requests the current pagenum. When the user returns from a detail
 * screen, onResume queries the tapped row by id and selectComment updates its counts in place.
 */
package com.zennemex.community.learnoverseastudy.extraordinary;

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

public class Extraordinary extends Fragment {

    public static final String SIGN = "留学非常道";

    private Context mContext;
    private CircleImageView keep;
    /**
     * Next page number to request. It starts at 0 and is reset to 0 whenever learnBeans is
     * cleared. It is advanced only when a page reply is parsed, so a dropped or failed reply
     * leaves it unchanged and the next load asks for the same page again.
     */
    private int pagenum = 0;
    private int pagesize = 10;
    private MyListView extrast;
    private String collectNum="";
    private LearnListAdapter learnListAdapter;
    /**
     * Backing list shared by every LearnListAdapter this fragment creates; selectCommentHandler
     * appends rows to it and selectComment edits matching rows in place.
     */
    private ArrayList<LearnBean> learnBeans = new ArrayList<LearnBean>();
    private CustomProgressDialog progressDialog;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private TextView plat;
    private TextView dynamic_text;
    private LinearLayout liner_plat;
    private Bundle bundles;
    /**
     * Set to "1" when the fragment was given arguments, otherwise null, and passed along when the
     * refresh listener is registered; the arguments themselves are not read beyond this null
     * check.
     */
    private String type = null;
    /**
     * Source filter for the page query: null until a popup choice, then "3", "2" or "1".
     * JSONObject.put with a null value removes the key, so loads before any choice go out without
     * a sourceType parameter.
     */
    private String sourceType = null;
    private int ePosition=-1; // also reset to -1 whenever learnBeans is cleared

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = View.inflate(getActivity(), R.layout.activity_extraordinary, null);

        mContext = inflate.getContext();
        bundles = getArguments();
        if (bundles != null) {
            type = "1";
        }else{
            type = null;
        }
        progressDialog = new CustomProgressDialog(mContext,R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        // The first page is requested before initView creates the adapter, list and swipe layout
        // that the reply handler touches, so the reply relies on those views existing by the time
        // it is handled.
        selectSystem(pagenum, pagesize, 6, 2, sourceType);
        initView(inflate);
        return inflate;
    }

    private void initView(View view) {
        extrast = view.findViewById(R.id.extrast);
        learnListAdapter = new LearnListAdapter(learnBeans, mContext);
        extrast.setAdapter(learnListAdapter);
        extrast.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped index is kept in ePosition so onResume can query that row's counts
                // after the detail screen closes; the detail screen receives the row's id and a
                // fixed replyType of "12".
                Intent intent = new Intent(mContext, TakingDetails.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", learnBeans.get(i).getId());
                bundle.putString("replyType", "12");
                intent.putExtras(bundle);
                ePosition=i;
                startActivity(intent);
            }
        });
        swipeRefreshLayout = view.findViewById(R.id.my_swipe);
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark,
                android.R.color.background_light,
                android.R.color.black,
                android.R.color.darker_gray);
        // Refresh clears the rows, resets paging and requests page 0. The spinner is hidden at
        // once rather than when the reply arrives, and the progress dialog shown by selectSystem
        // covers the wait.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //清空原始数据
                learnBeans.clear();
                ePosition = -1;
                learnListAdapter.notifyDataSetInvalidated();
                pagenum = 0;
                //重新获取数据
                selectSystem(pagenum, pagesize, 6, 2, sourceType);
                //设置为不刷新状态，将下拉进度收起来
                swipeRefreshLayout.setRefreshing(false);
            }
        },type);
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                //加载下一页
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setLoading(false);
                        System.out.println(pagenum);
                        selectSystem(pagenum, pagesize, 6, 2, sourceType);
                    }
                }, 0);
            }
        });

        keep = view.findViewById(R.id.keep);
        keep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks treat null and the empty string alike. No user id leads to a login
                // prompt, an id without a user source leads to a toast, and only a user with both
                // reaches ExtraordinaryAdd.
                if (GetCzz.getUserId(mContext)==null||GetCzz.getUserId(mContext).equals("")) {
                    CategoryMap.showLogin(mContext, "您未登录，无法发布，是否登录");
                } else {
                    if (GetCzz.getUserSource(mContext)==null||GetCzz.getUserSource(mContext).equals("")){
                        Toast.makeText(mContext, "您无权限添加", Toast.LENGTH_LONG).show();
                        return;
                    }else{
                        Intent intent = new Intent(mContext, ExtraordinaryAdd.class);
                        startActivity(intent);
                    }

                }

            }
        });

        plat =view.findViewById(R.id.plat);
        liner_plat =view.findViewById(R.id.liner_plat);
        liner_plat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSuccessType();
            }
        });

        dynamic_text = view.findViewById(R.id.dynamic_text);

    }

    /** 选择发布来源类型并重新加载列表 */
    private void showSuccessType() {
        // Popup labels map to sourceType by exact string match: the first entry gives "3", the
        // second "2" and the third "1".
        final String[] list = {
                "留学咖啡馆",
                "平台机构",
                "个人用户"
        };
        final ListPopupWindow listPopupWindow = new ListPopupWindow(mContext);
        listPopupWindow.setAdapter(new ArrayAdapter<String>(mContext, R.layout.simple_item, list));
        listPopupWindow.setAnchorView(liner_plat);
        listPopupWindow.setModal(true);
        // popupWindow点击事件
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                plat.setText(list[position]);

                if (list[position].equals("留学咖啡馆")) {
                    sourceType="3";
                } else if (list[position].equals("平台机构")) {
                    sourceType="2";
                } else if (list[position].equals("个人用户")) {
                    sourceType="1";
                }
                // Changing the source repeats the refresh reset, then binds a new LearnListAdapter
                // over the same learnBeans list; selectCommentHandler notifies whichever adapter
                // is in the field when its reply arrives.
                learnBeans.clear();
                ePosition = -1;
                learnListAdapter.notifyDataSetInvalidated();
                pagenum = 0;
                selectSystem(pagenum, pagesize, 6, 2, sourceType);
                learnListAdapter=new LearnListAdapter(learnBeans,mContext);
                extrast.setAdapter(learnListAdapter);
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }
    @Override
    public void onResume() {
        super.onResume();
        // ePosition is only reset to -1 when the list is cleared, so until then every later
        // resume re-queries the same row.
        if(ePosition!=-1){
            // The single-row overload sends the id instead of page numbers and sends the reply to
            // selectComment, which updates counts without appending rows.
            selectSystem(6, 2,    sourceType, learnBeans.get(ePosition).getId());
        }
    }

    /** 帖子 */
    public void selectSystem(int pageNum, int pageSize, int articleType, int status, String sourceType) {

        try {
            progressDialog.show();
            String url = "edu/eduarticleinfo/queryPageList";
            String version = "2";
            JSONObject jsonObj = _F.createRequestJsonObj(url, version);
            JSONObject params = jsonObj.getJSONObject("params");
            params.put("pageNum",pageNum);
            params.put("pageSize",pageSize);
            params.put("articleType", articleType);
            params.put("status", status);
            params.put("sourceType",sourceType);
            AnsmipWaitingTools anwWaitingTools =
                    new AnsmipWaitingTools(mContext);
            // The anonymous Handler captures this call's pageNum and sourceType and compares them
            // with the fields, using TextUtils.equals so a null source matches null. Example:
            // pages 0 and 1 are loaded, so pagenum is 2, and a request for page 2 is in flight. If
            // the user then picks a new source, pagenum resets to 0 and sourceType changes. The
            // page-2 reply fails the check, and only the reply to the new page-0 request is
            // appended.
            AnsmipHttpConnection anwConncection =
                    new AnsmipHttpConnection(mContext,new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // A reply that arrives after the list was cleared for another page or
                            // source is dropped.
                            if (pageNum != pagenum || !TextUtils.equals(sourceType, Extraordinary.this.sourceType)) {
                                progressDialog.cancel();
                                return;
                            }
                            selectCommentHandler.handleMessage(msg);
                        }
                    },anwWaitingTools);
            anwConncection.postJson(jsonObj);




        } catch (Exception e) {

        }
    }
    /** 帖子 */
    public void selectSystem(int articleType, int status , String sourceType, final String id) {

        try {

            String url = "edu/eduarticleinfo/queryPageList";
            String version = "2";
            JSONObject jsonObj = _F.createRequestJsonObj(url, version);
            JSONObject params = jsonObj.getJSONObject("params");
            params.put("id",id);
            params.put("articleType", articleType);
            params.put("status", status);
            params.put("sourceType",sourceType);
            AnsmipWaitingTools anwWaitingTools =
                    new AnsmipWaitingTools(mContext);
            AnsmipHttpConnection anwConncection =
                    new AnsmipHttpConnection(mContext,selectComment,anwWaitingTools);
            anwConncection.postJson(jsonObj);




        } catch (Exception e) {

        }
    }
    //全部帖子
    private Handler selectCommentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                _M resp = _F.createResponseJsonObj(msg.obj.toString());
                if (resp==null|| resp.getData() == null || !resp.getData().has("dataList")) {
                    swipeRefreshLayout.setVisibility(View.GONE);
                    Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
                    return;
                }
                swipeRefreshLayout.setVisibility(View.VISIBLE);

                JSONArray jsonarray = (JSONArray) resp.getData().get("dataList");
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonarray.get(i);
                    String id = jsonObject.getString("id");
                    String articleTitle = jsonObject.getString("articleTitle");
                    String visitCount = jsonObject.getString("visitCount");
                    System.out.println(visitCount+"===123456789");
                    String replyCount = jsonObject.getString("replyCount");
                    String addTime = jsonObject.getString("addTime");
                    // addTime is read as a count of epoch milliseconds.
                    Date date = new Date(Long.parseLong(addTime));
                    String articleKey = jsonObject.getString("articleKey");
                    String articleContent = jsonObject.getString("articleContent");
                    ArrayList<String> list=new ArrayList<>();
                    // The thumbnail is the first image reference Util.getImgStr finds in the
                    // article body, or null when it finds none.
                    List<String> strings = Util.getImgStr(articleContent);
                    String imgStr;
                    if(strings.size()==0){
                        imgStr=null;
                    }else{
                        imgStr =strings.get(0);
                    }
                    String collectCount = jsonObject.getString("collectCount");
                    LearnBean learnBean = new LearnBean(id, articleTitle, visitCount, replyCount, date, articleKey,imgStr,collectCount);
                    learnBeans.add(learnBean);
                }
                // The empty placeholder appears only when the list holds no rows at all, so an
                // empty later page leaves the existing rows visible.
                if (learnBeans.size()==0){
                    dynamic_text.setVisibility(View.VISIBLE);
                    extrast.setVisibility(View.GONE);
                }else{
                    dynamic_text.setVisibility(View.GONE);
                    extrast.setVisibility(View.VISIBLE);
                }
                // pagenum advances even when dataList is empty, so after an empty page the next
                // load asks for the page after it.
                pagenum = pagenum + 1;
                learnListAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
                learnListAdapter.notifyDataSetChanged();
            } finally {
                progressDialog.cancel();
            }
        }
    };

    //单个帖子
    private Handler selectComment = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                _M resp = _F.createResponseJsonObj(msg.obj.toString());
                if (resp==null|| resp.getData() == null || !resp.getData().has("dataList")) {
                    swipeRefreshLayout.setVisibility(View.GONE);
                    Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
                    return;
                }

                swipeRefreshLayout.setVisibility(View.VISIBLE);
                JSONArray jsonarray = (JSONArray) resp.getData().get("dataList");
                // Every entry writes to the row with this id, so with several entries the
                // last one wins.
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonarray.get(i);
                    String visitCount = jsonObject.getString("visitCount");
                    String replyCount = jsonObject.getString("replyCount");
                    String collectCount = jsonObject.getString("collectCount");
                    for (LearnBean bean : learnBeans) {
                        if (jsonObject.getString("id").equals(bean.getId())) {
                            bean.setVisitCount(visitCount);
                            bean.setCollectCount(replyCount);
                            bean.setCollectNum(collectCount);
                        }
                    }
                }
                learnListAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Returns the fixed SIGN label for this fragment.
     */
    public String getSign() {
        return SIGN;
    }
}
