/*
 * An activity that lists the videos of one lecture type, fetched page by page from a server and
 * shown two per row. onCreate reads "id" and "name" from the starting Intent and requests page 0.
 * It then builds the views. selectVideo posts a JSON request; its reply handler appends row beans
 * to the shared list, advances page_num and notifies the adapter. The time and heat tabs and
 * pull-down refresh clear the list, reset page_num to 0 and request again. Pull-up loading
 * requests the page that page_num points at. Tapping the left or right video of a row opens
 * Video_enter2 with that video's id.
 */
package com.zennemex.community.onlinelecture.lecture;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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

public class LectureVideo extends AppCompatActivity implements View.OnClickListener {
    /**
     * 返回
     */
    private Button close;
    /**
     * 标题
     */
    private TextView title;
    /**
     * 时间
     */
    private LinearLayout time;
    /**
     * 时间的下划线
     */
    private View time_view;
    /**
     * 热度
     */
    private LinearLayout heat;
    /**
     * 热度的下划线
     */
    private View heat_view;
    /**
     * 刷新
     */
    private LinearLayout refresh;
    /**
     * 视频列表
     */
    private ListView video_list;
    /**
     * 适配器
     */
    private VideoAdapter videoAdapter;
    /**
     * 存放视频列表的集合
     */
    private ArrayList<VideoBean> list = new ArrayList<VideoBean>();
    /**
     * 加等待
     */
    private CustomProgressDialog progressDialog;
    /**
     * Bundles
     */
    private Bundle bundles;
    /**
     * id
     */
    private String id;
    /**
     * Shown as the screen title and taken from the "name" extra.
     */
    private String name;
    /**
     * 动态提醒文字
     */
    private TextView dynamic_text;
    /**
     * 下拉刷新框
     */
    private MySwipeRefreshLayout swipeRefreshLayout;

    /**
     * The next page to request; it starts at 0 and goes up by one after each reply that parses in
     * full.
     */
    private int page_num = 0;
    /**
     * Sent as pageSize in every request; each page of up to 20 videos becomes up to 10 rows.
     */
    private final static int PAGE_SIZE = 20;
    private final static String REVIEW_STATUS = "1";
    private final static String TRANS_CODE_STATUS = "3";
    private final static String TYPE = "1";
    /**
     * "1" means sort by time and "2" by heat, as set by the two tabs in onClick; sent as sortBy.
     */
    private String sort_by = "1";    //按时间排序

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        progressDialog = new CustomProgressDialog(LectureVideo.this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        bundles = getIntent().getExtras();
        id = bundles.getString("id");
        name = bundles.getString("name");
        // Called before initView, but the reply is handled by a Handler created on the main
        // thread, so it runs only after onCreate returns. By then the list view, adapter and empty
        // text it uses are set.
        selectVideo(page_num, sort_by);
        initView();
    }

    private void initView() {
        close = (Button) findViewById(R.id.close);
        close.setOnClickListener(this);
        title = (TextView) findViewById(androidx.media.R.id.title);
        title.setText(name);
        time = (LinearLayout) findViewById(androidx.media.R.id.time);
        time.setOnClickListener(this);
        time_view = findViewById(R.id.time_view);
        heat = (LinearLayout) findViewById(R.id.heat);
        heat.setOnClickListener(this);
        heat_view = findViewById(R.id.heat_view);
        refresh = (LinearLayout) findViewById(R.id.refresh);
        refresh.setOnClickListener(this);
        video_list = (ListView) findViewById(R.id.video_list);
        videoAdapter = new VideoAdapter(LectureVideo.this, list);
        video_list.setAdapter(videoAdapter);
        getOnClick();
        dynamic_text = (TextView) findViewById(R.id.dynamic_text);
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.my_swipe);
        // 设置刷新进度条的颜色
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark,
                android.R.color.background_light, android.R.color.black,
                android.R.color.darker_gray);
        // 设置下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                    @Override
                                                    public void onRefresh() {
                                                        // Clears the shared list and resets paging so the
                                                        // reply to the new request for page 0 replaces the
                                                        // old rows instead of adding to them.
                                                        list.clear();
                                                        videoAdapter.notifyDataSetInvalidated();
                                                        page_num = 0;
                                                        selectVideo(page_num, sort_by);
                                                        // Stops the swipe indicator at once instead of
                                                        // waiting for the reply; the progress dialog shown
                                                        // by selectVideo covers the wait.
                                                        swipeRefreshLayout.setRefreshing(false);
                                                    }
                                                }, "1"

        );
        // 设置上拉加载
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // A zero delay still posts the work to the end of the main queue, so it runs after
                // this callback returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 更新数据 更新完后调用该方法结束刷新
                        swipeRefreshLayout.setLoading(false);
                        // page_num was already advanced by the last reply, so this fetches the
                        // page after the rows already shown.
                        selectVideo(page_num, sort_by);
                    }
                }, 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.close) {
            finish();
        } else if (viewId == R.id.heat) {
            // 按热度排序
            heat_view.setBackgroundResource(R.drawable.tablayout_item_pressed);
            time_view.setBackgroundResource(android.R.color.transparent);
            // Switching tabs empties the list and restarts at page 0 with the new sort key before
            // the request is sent.
            list.clear();
            page_num = 0;
            sort_by = "2";
            selectVideo(page_num, sort_by);
            // A new adapter is built over the same list; getOnClick must run again because the
            // item listeners belong to the adapter instance. The reply reads the videoAdapter
            // field when it arrives, so it notifies this new adapter.
            videoAdapter = new VideoAdapter(LectureVideo.this, list);
            video_list.setAdapter(videoAdapter);
            getOnClick();
        } else if (viewId == androidx.media.R.id.time) {
            // 按时间排序
            time_view.setBackgroundResource(R.drawable.tablayout_item_pressed);
            heat_view.setBackgroundResource(android.R.color.transparent);
            list.clear();
            page_num = 0;
            sort_by = "1";
            selectVideo(page_num, sort_by);
            videoAdapter = new VideoAdapter(LectureVideo.this, list);
            video_list.setAdapter(videoAdapter);
            getOnClick();
        }
    }

    /**
     * 查询视频列表
     */
    public void selectVideo(int pageNum, String pageType) {
        // Any error while building or sending the request is only printed.
        try {
            String method = "edu/eduonlinelecture/queryDetailList";
            String serviceApiVersion = "2";
            progressDialog.show();
            // The returned object is expected to hold a "params" object; if it has none,
            // getJSONObject throws and the outer catch ends the call.
            JSONObject jsonObject = _F.createRequestJsonObj(method,
                    serviceApiVersion);
            // 设置业务代码
            jsonObject.getJSONObject("params").put("lectureType", id);

            jsonObject.getJSONObject("params").put("pageNum", pageNum);

            jsonObject.getJSONObject("params").put("pageSize", PAGE_SIZE);

            jsonObject.getJSONObject("params").put("reviewStatus", REVIEW_STATUS);

            jsonObject.getJSONObject("params").put("sortBy", pageType);

            jsonObject.getJSONObject("params").put("transcodeStatus", TRANS_CODE_STATUS);

            jsonObject.getJSONObject("params").put("type", TYPE);

            // Sends the current user's id along with the query.
            jsonObject.getJSONObject("params").put("accountId", GetCzz.getUserId(this));

            AnsmipHttpConnection connection = new AnsmipHttpConnection(
                    LectureVideo.this,
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            try {
                                _M apiResponse = _F
                                        .createResponseJsonObj(msg.obj.toString());
                                // A null response, no data, or data without "dataList" shows the
                                // server-error toast and leaves page_num unchanged.
                                if (apiResponse != null
                                        && apiResponse.getData() != null
                                        && apiResponse.getData().has("dataList")) {
                                    JSONArray jsonArray = (JSONArray) apiResponse
                                            .getData().get("dataList");
                                    // An empty page adds no rows but still falls through to the
                                    // visibility check and advances page_num.
                                    if (jsonArray.length() != 0) {
                                        // A single video becomes one row whose second slot is left
                                        // unset.
                                        if (jsonArray.length() == 1) {
                                            JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                                            String id = jsonObject.getString("id");
                                            String videoName = jsonObject.getString("videoName");
                                            String type = jsonObject.getString("type");
                                            String coverUrl = jsonObject.getString("coverUrl");
                                            VideoBean videoBean = new VideoBean();
                                            videoBean.setId(id);
                                            videoBean.setName(videoName);
                                            videoBean.setType(type);
                                            videoBean.setCoverUrl(coverUrl);
                                            list.add(videoBean);
                                        } else {
                                            // 每行两个视频
                                            for (int i = 0; i < jsonArray.length(); i = i + 2) {
                                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                                String id = jsonObject.getString("id");
                                                String videoName = jsonObject.getString("videoName");
                                                String type = jsonObject.getString("type");
                                                String coverUrl = jsonObject.getString("coverUrl");
                                                VideoBean videoBean = new VideoBean();
                                                videoBean.setId(id);
                                                videoBean.setName(videoName);
                                                videoBean.setType(type);
                                                videoBean.setCoverUrl(coverUrl);
                                                // 奇数个时最后一行只有一个视频
                                                if (i + 1 < jsonArray.length()) {
                                                    JSONObject jsonObject1 = (JSONObject) jsonArray.get(i + 1);
                                                    String id1 = jsonObject1.getString("id");
                                                    String videoName1 = jsonObject1.getString("videoName");
                                                    String type1 = jsonObject1.getString("type");
                                                    String coverUrl1 = jsonObject1.getString("coverUrl");
                                                    videoBean.setId1(id1);
                                                    videoBean.setName1(videoName1);
                                                    videoBean.setType1(type1);
                                                    videoBean.setCoverUrl1(coverUrl1);
                                                }
                                                list.add(videoBean);
                                            }
                                        }
                                    }
                                    // Checks the whole accumulated list, not just this page, so
                                    // the empty-state text appears only when no videos at all have
                                    // loaded.
                                    if (list.size() == 0) {
                                        dynamic_text.setVisibility(View.VISIBLE);
                                        video_list.setVisibility(View.GONE);
                                    } else {
                                        dynamic_text.setVisibility(View.GONE);
                                        video_list.setVisibility(View.VISIBLE);
                                    }
                                    // Reached only after the whole page parsed, so the next load
                                    // asks for the following page.
                                    page_num++;
                                    videoAdapter.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(LectureVideo.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                // The progress dialog is dismissed on every path: success, server
                                // error or parse failure.
                                progressDialog.cancel();
                            }
                        }
                    }, new AnsmipWaitingTools(LectureVideo.this));
            // Sends the request; its reply reaches handleMessage above as msg.obj.
            connection.postJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到监听
     */
    public void getOnClick() {
        // Registers the row callbacks on the current adapter, so it must be called again whenever
        // a new adapter replaces it.
        videoAdapter.setOnClickListener(new VideoAdapter.OnClick() {
            @Override
            public void onClick(View v) {

            }

            @Override
            public void Itemclick(BaseAdapter adapter, View view, int position) {
                // The left video of the tapped row is opened by its first id.
                Intent intent = new Intent(LectureVideo.this, Video_enter2.class);
                intent.putExtra("video_id", list.get(position).getId());
                intent.putExtra("type", "0");
                startActivity(intent);
            }

            @Override
            public void Itemclick2(BaseAdapter adapter, View view, int position) {
                // The right video of the tapped row is opened by its second id, set only when the
                // row has two videos.
                Intent intent = new Intent(LectureVideo.this, Video_enter2.class);
                intent.putExtra("video_id", list.get(position).getId1());
                intent.putExtra("type", "0");
                startActivity(intent);
            }
        });
    }
}
