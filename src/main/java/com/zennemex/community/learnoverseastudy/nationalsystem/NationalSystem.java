/*
 * A fragment that shows a paged list of articles of type 1 from the
 * edu/eduarticleinfo/queryPageList endpoint and appends each page's rows to learnBeans, which
 * LearnListAdapter renders. The page query's Handler builds a LearnBean per dataList element and
 * advances pagenum only after a reply that carries dataList. Pull-to-refresh clears the list and
 * restarts at page 0, and pull-up load requests whatever pagenum currently holds. Tapping a row
 * opens TakingDetails and records ePosition, and onResume then re-queries that article by id to
 * refresh its counts in place.
 */
package com.zennemex.community.learnoverseastudy.nationalsystem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.bean.LearnBean;
import com.zennemex.community.adapter.LearnListAdapter;
import com.zennemex.community.takingschools.TakingDetails;
import com.zennemex.community.util.MyListView;
import com.zennemex.community.util.Util;
import com.zennemex.core.MySwipeRefreshLayout;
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

public class NationalSystem extends Fragment {
    //各国教育制度
    public static final String SIGN = "各国教育制度";
    private Context mContext;
    /**
     * Next page number to request. It starts at 0, is raised by the page Handler after each reply
     * with dataList, and is set back to 0 by pull-to-refresh.
     */
    private int pagenum=0;
    private int  pagesize=10;
    private ArrayList<LearnBean> learnBeans = new ArrayList<>();
    private CustomProgressDialog progressDialog;
    private MyListView systemst;
    private Bundle bundles;
    private MySwipeRefreshLayout swipeRefreshLayout;
    public AnsmipWaitingTools ansmipTools;
    /**
     * Set to "1" when the fragment was given arguments and null otherwise. It is passed as the
     * extra argument of the custom swipe layout's setOnRefreshListener.
     */
    private String type=null;
    private LearnListAdapter learnListAdapter;
    /**
     * Index in learnBeans of the last tapped row, or -1 if no row has been tapped. onResume checks
     * it against the list size before reading the row.
     */
    private int ePosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = View.inflate(getActivity(), R.layout.activity_system,null);
        mContext = layout.getContext();
        bundles =getArguments();
        if ( bundles !=null) {
            type = "1";
        }else {
            type = null;
        }
        progressDialog = new CustomProgressDialog(mContext, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        // The page query calls progressDialog.show(), so the dialog must be built on the lines
        // above before this first request.
        selectSystem(pagenum,pagesize,1,0);
        initView(layout);
        return layout;
    }
    /**
     * 初始化控件
     */
    private void initView(View layout) {
        systemst = (MyListView) layout.findViewById(R.id.systemst);
        learnListAdapter=new LearnListAdapter(learnBeans,mContext);
        systemst.setAdapter(learnListAdapter);
        systemst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                                    long arg3) {
                Intent intent1 = new Intent(mContext, TakingDetails.class);
                Bundle bundle = new Bundle();
                // The position indexes learnBeans directly, so the adapter must show the rows in
                // the list's order. The article id and replyType "12" go to TakingDetails as
                // extras.
                bundle.putString("id",learnBeans.get(position).getId());
                bundle.putString("replyType","12");
                intent1.putExtras(bundle);	//将Bundle对象存入Intent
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

                // Clearing the rows, invalidating the adapter and resetting pagenum to 0 make the
                // next request start over from the first page.
                learnBeans.clear();
                learnListAdapter.notifyDataSetInvalidated();
                pagenum=0;
                selectSystem(pagenum,pagesize,1,0);
                // The spinner is stopped as soon as the request is sent, without waiting for the
                // reply. The progress dialog covers the wait instead.
                swipeRefreshLayout.setRefreshing(false);

            }
        },type);
        //设置上拉加载更多
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // A delay of 0 runs the load on a later pass of the main looper rather than inside
                // the listener callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setLoading(false);
                        System.out.println(pagenum);
                        // Requests pagenum as it stands. Because pagenum rises only when a reply
                        // is handled, two loads fired before a reply both ask for the same page.
                        selectSystem(pagenum,pagesize,1,0);

                    }
                },0);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();

        // The bounds check covers a list that has shrunk since the tap, for example one cleared by
        // a refresh.
        if(ePosition != -1 && ePosition < learnBeans.size()){
            // Calls the id overload with articleType 1 and delSign 0, the same values the list
            // query uses.
            selectSystem(1,0,learnBeans.get(ePosition).getId());
        }

    }

    /**
     * 分页查询
     * @param pagenum
     * @param pagesize
     */
    public void selectSystem(int pagenum, int pagesize, int articleType, int delSign ){
        // Shows the progress dialog, fills the request's params with page, size, type and delSign,
        // and posts it. The Handler turns each dataList element into a LearnBean and appends it to
        // learnBeans.
        try {
            progressDialog.show();
            // The puts below expect the object to contain a "params" object. If getJSONObject
            // cannot find it, it throws, and the outer catch ends the call before anything is
            // sent.
            JSONObject paramsjson=_F.createRequestJsonObj("edu/eduarticleinfo/queryPageList", "2");
            paramsjson.getJSONObject("params").put("pageNum", pagenum);
            paramsjson.getJSONObject("params").put("pageSize", pagesize);
            paramsjson.getJSONObject("params").put("articleType", articleType);
            paramsjson.getJSONObject("params").put("delSign", delSign);
            System.out.println("asdfghjkl"+paramsjson);
            Handler myHandler = new Handler() {
                @SuppressWarnings("null")
                public void handleMessage(Message mag) {
                    try {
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
                                // addTime is read as epoch milliseconds. For example, "86400000"
                                // gives a Date one day after the epoch.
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
                                        date, articleKey,null,collectNum);
                                learnBeans.add(learnBean);
                            }
                            // The page counter moves on whenever dataList is present, even when it
                            // is empty. For example, an empty reply to page 3 makes the next load
                            // ask for page 4.
                            NationalSystem.this.pagenum=NationalSystem.this.pagenum+1;
                            // Redraws the list with the rows appended above.
                            learnListAdapter.notifyDataSetChanged();

                        }else{
                            // A reply without dataList keeps the swipe layout shown, so both
                            // gestures stay reachable.
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                            Toast.makeText(mContext,"服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Rows parsed before a JSONException stay in learnBeans and are shown
                        // here. pagenum is not advanced on this path, so the next load asks for
                        // the same page again.
                        learnListAdapter.notifyDataSetChanged();
                    } finally {
                        // The dialog is cancelled for every handled reply, whether it parsed
                        // fully, lacked dataList, or threw a JSONException.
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
     * 按id查询单条文章，刷新当前条目的统计数
     * @param articleType
     */
    public void selectSystem(int articleType, int delSign, final String id ){
        // Single-article query on the same endpoint, keyed by id instead of by page. It shows no
        // progress dialog and writes its counts into the row in learnBeans whose id matches.
        try {
            JSONObject paramsjson=_F.createRequestJsonObj("edu/eduarticleinfo/queryPageList", "2");
            paramsjson.getJSONObject("params").put("id", id);
            paramsjson.getJSONObject("params").put("articleType", articleType);
            paramsjson.getJSONObject("params").put("delSign", delSign);
            System.out.println("asdfghjkl"+paramsjson);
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

                                // Every element of dataList writes into the row with this id, so
                                // with several elements the last one's values remain.
                                for(LearnBean bean : learnBeans){
                                    if(id.equals(bean.getId())){
                                        bean.setVisitCount(visitCount);
                                        bean.setCollectCount(replyCount);
                                        bean.setCollectNum(collectNum);
                                    }
                                }

                            }
                            // The list is redrawn even when no row's id matched.
                            learnListAdapter.notifyDataSetChanged();

                        }else{
                            // No progress dialog was shown for this query, so there is nothing to
                            // cancel on this path.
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
