/*
 * Shows a paged list of micro-lecture videos with review status "1" and transcode status "3", two
 * videos to a row, sorted either newest or hottest. onCreateView builds the progress dialog,
 * requests page 0 and then wires the views. selectVideo posts a page query, and its Handler turns
 * the JSON reply into row beans appended to the shared list, then advances page_num. Pull-down
 * refresh and the time/heat tabs clear the list and reset page_num before requesting again, while
 * pull-up load asks for the next page with the current sort_by. Row clicks open Video_enter2 with
 * the chosen video's id.
 */
package com.zennemex.community.onlinelecture.micro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.community.adapter.VideoAdapter;
import com.zennemex.community.entity.VideoBean;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.myapplication.main.interested.Video_enter2;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Micro extends Fragment implements View.OnClickListener{
    public static final String SIGN = "留学微讲堂";
    private LinearLayout time;
    private View time_view;
    private LinearLayout heat;
    private View heat_view;
    /**
     * Each entry is one display row holding up to two videos (id/name/coverUrl and
     * id1/name1/coverUrl1), so list.size() counts rows, not videos.
     */
    private ArrayList<VideoBean> list=new ArrayList<>();//视频数组
    private VideoAdapter videoAdapter;
    private ListView video_list;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private static final int PAGE_SIZE = 20;//每页显示个数
    private CustomProgressDialog progressDialog;
    private static final String REVIEW_STATUS = "1";
    private static final String TRANS_CODE_STATUS = "3";
    private Bundle bundles;
    private String type=null;//有传入参数时为1，否则为null
    private TextView dynamic_text;
    private Context mContext;
    /**
     * Next page to request. It starts at 0, grows by one after each reply that carries dataList,
     * and returns to 0 on refresh or a tab change, so pull-up loading continues from the first
     * unseen page.
     */
    private int page_num = 0;
    /**
     * "1" means newest and "2" means hottest; it is kept in a field so refresh and load-more reuse
     * the sort last chosen on the tabs.
     */
    private String sort_by="1";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.activity_micro, null);
        mContext=view.getContext();
        bundles=getArguments();//上一页传过来的参数
        if (bundles!=null){
            type="1";
        }else {
            type=null;
        }

        // Must exist before the first selectVideo call, which shows it straight away.
        progressDialog = new CustomProgressDialog(mContext, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);

        // The request is sent before initView, but the reply handler uses videoAdapter,
        // dynamic_text and video_list, which initView assigns, so it relies on the reply being
        // handled after this method has returned.
        selectVideo(page_num,sort_by);
        initView(view);
        return view;
    }
    private void initView(View root1) {
        time=(LinearLayout)root1.findViewById(R.id.time);
        time.setOnClickListener(this);
        time_view=root1.findViewById(R.id.time_view);
        heat=(LinearLayout)root1.findViewById(R.id.heat);
        heat.setOnClickListener(this);
        heat_view=root1.findViewById(R.id.heat_view);
        dynamic_text=(TextView)root1.findViewById(R.id.dynamic_text);

        video_list=(ListView)root1.findViewById(R.id.video_list);//视频等列表
        // The adapter wraps the same list object that selectVideo appends to, so
        // notifyDataSetChanged alone is enough to show new rows.
        videoAdapter=new VideoAdapter(mContext,list);
        video_list.setAdapter(videoAdapter);
        getOnClick();

        swipeRefreshLayout = (MySwipeRefreshLayout)root1.findViewById(R.id.my_swipe);
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark,
                android.R.color.background_light, android.R.color.black,
                android.R.color.darker_gray);
        //顶部刷新
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // Clearing the rows and resetting page_num restarts loading from page 0
                        // with the sort currently chosen.
                        list.clear();
                        videoAdapter.notifyDataSetInvalidated();
                        page_num=0;
                        selectVideo(page_num,sort_by);
                        // The swipe spinner is hidden at once; the progress dialog shown by
                        // selectVideo covers the wait instead.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                },REVIEW_STATUS);

        // 加载监听器
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                // A delay of 0 still posts run to the end of the main-thread queue instead of
                // running it inline.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        swipeRefreshLayout.setLoading(false);
                        // page_num already points at the next unseen page, because each successful
                        // reply advanced it.
                        selectVideo(page_num,sort_by);
                    }
                }, 0);
            }
        });
    }

    public String getSign() {
        return SIGN;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.time:
                //按照时间排序，默认是1，最新
                time_view.setBackgroundResource(R.drawable.tablayout_item_pressed);
                heat_view.setBackgroundResource(android.R.color.transparent);
                // Switching to newest clears the rows, resets the page and builds a fresh adapter
                // over the same list. getOnClick must run again because its listener was set on
                // the old adapter.
                list.clear();
                page_num=0;
                sort_by="1";
                selectVideo(page_num,sort_by);
                videoAdapter=new VideoAdapter(mContext,list);
                video_list.setAdapter(videoAdapter);
                getOnClick();
                break;
            case R.id.heat:
                //按照热度排序，2，最热
                heat_view.setBackgroundResource(R.drawable.tablayout_item_pressed);
                time_view.setBackgroundResource(android.R.color.transparent);
                // Same steps as the time tab, but with sort "2".
                list.clear();
                page_num=0;
                sort_by="2";
                selectVideo(page_num,sort_by);
                videoAdapter=new VideoAdapter(mContext,list);
                video_list.setAdapter(videoAdapter);
                getOnClick();
                break;
        }
    }

    /**
     * 视频列表
     * @param pageNum 页数
     * @param sortBy 根据时间和热度排序
     */
    public void selectVideo(final int pageNum, String sortBy){
        // Shows the dialog, then posts a query for pageNum with PAGE_SIZE items, the fixed review
        // and transcode statuses and the current user's id. The finally block in the handler
        // cancels the dialog whatever the reply holds.
        try {
            progressDialog.show();
            JSONObject reqjson = _F.createRequestJsonObj("/edu/edumicrolecture/queryDetailList", "2");
            reqjson.getJSONObject("params").put("pageNum", pageNum);
            reqjson.getJSONObject("params").put("pageSize", PAGE_SIZE);
            reqjson.getJSONObject("params").put("reviewStatus", REVIEW_STATUS);//审核状态
            reqjson.getJSONObject("params").put("sortBy", sortBy);//排序规则，1按照时间排序，2按照热度排序
            reqjson.getJSONObject("params").put("transcodeStatus", TRANS_CODE_STATUS);//转码状态
            reqjson.getJSONObject("params").put("accountId", GetCzz.getUserId(mContext));//当前登录账户id
            AnsmipHttpConnection jsonHttpConnection = new AnsmipHttpConnection(mContext, new Handler() {
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse=_F.createResponseJsonObj(msg.obj.toString());
                        if (apiResponse != null && apiResponse.getData() != null && apiResponse.getData().has("dataList")) {
                            JSONArray jsonArray = (JSONArray) apiResponse.getData().get("dataList");
                            // An empty page adds no rows, but it still advances page_num below,
                            // and it shows the empty text if nothing has loaded yet.
                            if (jsonArray.length() == 0){
                            }else if(jsonArray.length() == 1){
                                JSONObject jsonObject= (JSONObject) jsonArray.get(0);
                                String id=jsonObject.getString("id");
                                String title=jsonObject.getString("title");
                                String coverUrl=jsonObject.getString("coverUrl");

                                VideoBean video=new VideoBean();
                                video.setId(id);
                                video.setName(title);
                                video.setCoverUrl(coverUrl);
                                list.add(video);
                            }else {
                                //每两个视频放在一行
                                for (int i=0;i<jsonArray.length();i=i+2){
                                    JSONObject jsonObject= (JSONObject) jsonArray.get(i);
                                    String id=jsonObject.getString("id");
                                    String title=jsonObject.getString("title");
                                    String coverUrl=jsonObject.getString("coverUrl");

                                    VideoBean video=new VideoBean();
                                    video.setId(id);
                                    video.setName(title);
                                    video.setCoverUrl(coverUrl);
                                    //数量为奇数时最后一行只有一个视频
                                    if (i+1<jsonArray.length()){
                                        JSONObject jsonObject1= (JSONObject) jsonArray.get(i+1);
                                        String id1=jsonObject1.getString("id");
                                        String title1=jsonObject1.getString("title");
                                        String coverUrl1=jsonObject1.getString("coverUrl");

                                        video.setId1(id1);
                                        video.setName1(title1);
                                        video.setCoverUrl1(coverUrl1);
                                    }
                                    list.add(video);
                                }
                            }
                            // The empty-state text replaces the list only when no rows at all have
                            // been loaded across pages.
                            if(list.size() == 0){
                                dynamic_text.setVisibility(View.VISIBLE);
                                video_list.setVisibility(View.GONE);
                            }else {
                                dynamic_text.setVisibility(View.GONE);
                                video_list.setVisibility(View.VISIBLE);
                            }
                            // Advanced whenever dataList is present, even when it is empty.
                            page_num +=1;
                            videoAdapter.notifyDataSetChanged();
                        } else {
                            // Reached when the response, its data or the dataList key is missing.
                            // page_num is left unchanged, so the next load asks for the same page
                            // again.
                            Toast.makeText(mContext, "服务器异常！",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }finally {
                        // Runs on success, on the error toast and on JSONException alike, so the
                        // dialog never stays open after a reply.
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(mContext));
            jsonHttpConnection.postJson(reqjson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getOnClick(){
        // Position is a row index. Itemclick plays the left video of that row, and Itemclick2
        // the right one (the id1 fields), in Video_enter2 as a micro lecture (type "4").
        videoAdapter.setOnClickListener(new VideoAdapter.OnClick() {
            @Override
            public void Itemclick(BaseAdapter adapter, View v, int Position) {
                startActivity(new Intent(mContext, Video_enter2.class).putExtra("video_id", list.get(Position).getId()).putExtra("type", "4"));
            }
            @Override
            public void Itemclick2(BaseAdapter adapter, View v, int Position) {
                startActivity(new Intent(mContext, Video_enter2.class).putExtra("video_id", list.get(Position).getId1()).putExtra("type", "4"));
            }
            @Override
            public void onClick(View v) {

            }
        });
    }
}
