/*
 * Shows one forum theme: its title, summary and visit count, a horizontal row of view tabs, and a
 * paged list of posts, each fetched by a JSON request built with _F.createRequestJsonObj and
 * answered in a Handler callback. onCreate reads themeId from the intent, starts the detail and
 * tab queries, wires the views in initView, then asks for the first page of posts. selectOver is
 * where posts are appended to list; start-up, pull-to-refresh, load-more, scrolling to the bottom
 * and tab taps all call it. Those callers share pagenum, which advances after each parsed reply,
 * and the loading flag, which is set while a page request is pending. themeViews holds the
 * selected tab id, which is sent with every page request.
 */
package com.zennemex.community.sayoverseastudy.relativity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.community.adapter.AbroadListAdapter;
import com.zennemex.community.adapter.PointsAdapter;
import com.zennemex.community.entity.AbroadBean;
import com.zennemex.community.entity.PointsBean;
import com.zennemex.community.util.MyListView;
import com.zennemex.community.util.Util;
import com.zennemex.mecard.Xdl_tie_add;
import com.zennemex.core.DjTextView;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Secondary extends AppCompatActivity implements View.OnClickListener {
    /**
     *控件
     */
    //关闭按钮
    private Button close;

    //发帖按钮
    private LinearLayout posting;

    //标题
    private TextView title;

    //内容
    private TextView context;
    /**
     * Holds the same topicContent text as context; the look_all handler shows one of the two and
     * hides the other.
     */
    private DjTextView context2;

    //查看全部
    private TextView look_all;


    //热度
    private TextView heat;

    //浏览量
    private TextView views;

    //时间
    private TextView time;
    //暂无数据
    private TextView zwsj_txt;
    //切换区域
    private LinearLayout linear_hd;
    /**
     * Scrolling this view to its bottom requests the next page of posts, in the same way as
     * load-more.
     */
    private ScrollView xt_scroll;
    //hd切换
    private RecyclerView points;
    /**
     * Stays null until a tab reply with at least one entry arrives; tab taps then go through it.
     */
    private PointsAdapter pointsAdapter;
    //传给刷新监听的类型
    private String type = null;

    //listivew
    private MyListView secondList;
    /**
     * Built over list; a tab tap replaces it with a new adapter over the same list.
     */
    private AbroadListAdapter  abroadListAdapter;

    /**
     * 数据*/
    //数据
    private Bundle bundle;
    //文章ID
    private String themeId;
    /**
     * Id of the selected tab, set only through getThemeViews and sent as themeViews with each page
     * request.
     */
    private String themeViews;
    /**
     * Data object from the detail reply, handed to saveText.
     */
    private JSONObject jo;
    /**
     * Each tab reply appends to it, and nothing here clears it; indexes into it match the tab
     * positions passed to onItemClick.
     */
    private ArrayList<PointsBean> pointsBeans = new ArrayList<>();
    /**
     * selectOver appends to it; pull-to-refresh and tab taps clear it before asking again for page
     * 0.
     */
    private ArrayList<AbroadBean> list = new ArrayList<>();
    /**
     * Shown at the start of each selectOver call and cancelled in that request's finally block.
     */
    private CustomProgressDialog progressDialog;
    private MySwipeRefreshLayout swipeRefreshLayout;

    //查看全部1，开始显示部分为0
    private int skill=0;

    //页码
    private int pagenum = 0;
    // Set while a page request is on its way, so load-more does not ask for the same page again.
    private boolean loading = false;

    //一页个数
    private int pagesize = 10;

    //排序固定为1
    private int SORTTYPE  = 1;

    //帖子类型
    private static final int POSTTYPE = 8;

    //切换项选中状态
    private boolean[] isc;

    /**
     * Expects the launching intent to carry a themeId extra, which every request here uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondarylist);

        progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);

        bundle = getIntent().getExtras();
        themeId =bundle.getString("themeId");
        // The detail and tab requests start before initView. Their handlers use view fields that
        // initView assigns, so those replies must be handled after initView has run.
        selectThemeDetail();
        selectOver1(themeId);
        initView();
        // Asks for page 0 with whatever themeViews holds at this point.
        selectOver(pagenum,SORTTYPE,themeId,themeViews);

    }

    //初始化控件

    private void  initView(){
        //关闭和发表
        close=(Button)findViewById(R.id.close);
        close.setOnClickListener(this);
        posting=(LinearLayout)findViewById(R.id.posting);
        posting.setOnClickListener(this);
        //标题
        title=(TextView)findViewById(androidx.media.R.id.title);
        //简介
        context=(TextView)findViewById(R.id.context);
        context2=(DjTextView)findViewById(R.id.context2);


        //查看全部
        look_all=(TextView)findViewById(R.id.look_all);
        look_all.setOnClickListener(this);
        //总浏览量
        views=(TextView)findViewById(R.id.views);
        //Hd切换
        heat=(TextView)findViewById(R.id.heat);     //热度
        heat.setOnClickListener(this);
        time=(TextView)findViewById(androidx.media.R.id.time);    //时间
        time.setOnClickListener(this);
        //暂未数据
        zwsj_txt=(TextView)findViewById(R.id.zwsj_txt);
        //切换区域
        linear_hd=(LinearLayout)findViewById(R.id.linear_hd);
        //横向切换列表
        points=(RecyclerView) findViewById(R.id.points);
        // Lays the tab row out horizontally, left to right.
        points.setLayoutManager(new LinearLayoutManager(Secondary.this, RecyclerView.HORIZONTAL, false));
        //文章列表list规格
        secondList=(MyListView)findViewById(R.id.secondList);

        // Hands the adapter the same list object that selectOver appends to and that
        // notifyDataSetChanged reports on.
        abroadListAdapter = new AbroadListAdapter(Secondary.this,list);
        secondList.setAdapter(abroadListAdapter);

        //下拉加载
        swipeRefreshLayout=(MySwipeRefreshLayout)findViewById(R.id.my_swipe);
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark, android.R.color.background_light,
                android.R.color.black, android.R.color.darker_gray);
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //调用刷新方法
                list.clear();
                // Tells the list its old rows are gone before the new page 0 comes back.
                abroadListAdapter.notifyDataSetInvalidated();
                pagenum=0;
                selectOver(pagenum,SORTTYPE,themeId,themeViews);
                // The spinner stops as soon as the request is sent; the progress dialog covers the
                // wait for the reply.
                swipeRefreshLayout.setRefreshing(false);
            }
        },type);
        //上拉加载
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // A zero delay still queues the block to run after the current callback returns,
                // not inside it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The layout's loading state is cleared before the request is sent; the
                        // loading field holds this load back while a page request is pending.
                        swipeRefreshLayout.setLoading(false);
                        System.out.println(pagenum);

                        // Skips the request while a page is pending, so the same pagenum is not
                        // asked for twice.
                        if (!loading) {
                            selectOver(pagenum,SORTTYPE,themeId,themeViews);
                        }
                    }
                }, 0);
            }
        });

        xt_scroll=(ScrollView)findViewById(R.id.xt_scroll);
        xt_scroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int b = 0;
                //当前滚动位置
                b = xt_scroll.getScrollY();
                // The ScrollView's single child is measured against the visible height to detect
                // the bottom.
                View view = xt_scroll.getChildAt(0);
                if (view == null) {
                    return;
                }
                //判断是否滑至底部
                if (!loading && view.getMeasuredHeight() == xt_scroll.getScrollY() + xt_scroll.getHeight()) {
                selectOver(pagenum, SORTTYPE, themeId, themeViews);
            }
        }
    });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //关闭
            case R.id.close:
                finish();
                break;

            //点击查看全部
            case R.id.look_all:
                // skill flips between 0 and 1 on each tap, swapping which of the two summary views
                // is visible and the link text.
                if (skill == 0){
                    //完全展示
                    context.setVisibility(View.VISIBLE);
                    //半截展示
                    context2.setVisibility(View.GONE);
                    look_all.setText("点击查看全部");
                    skill = 1;
                }else if(skill == 1){
                    //半截展示
                    context2.setVisibility(View.VISIBLE);
                    //完全展示
                    context.setVisibility(View.GONE);
                    look_all.setText("点击收起");
                    skill = 0;
                }
                break;

                //点击发帖
            case R.id.posting:
                // Opens the posting screen with this theme's id.
                startActivity(new Intent(this, Xdl_tie_add.class).putExtra("themeId", themeId));
                break;

            }
    }
    /**
     * 获取标题、简介
     */
    private void selectThemeDetail() {
        // Sends the theme id together with the visitor's account id and source. An exception while
        // building or sending is caught below and ends the call with nothing shown.
        try {
            final JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumtopic/queryDetail","2");
                jsonObject.getJSONObject("params").put("id", themeId);
            jsonObject.getJSONObject("params").put("visitorAccountId", GetCzz.getUserId(this));
            jsonObject.getJSONObject("params").put("visitorSource", GetCzz.getVisiSource(this));
            System.out.println(jsonObject);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M res = _F.createResponseJsonObj(msg.obj.toString());
                    // A missing reply or data object only shows a toast; the title, summary and
                    // count keep their layout values.
                    if (res == null || res.getData() == null) {
                        Toast.makeText(Secondary.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        jo=res.getData();

                        //显示保存的数据
                        saveText(jo);
                    }
                }
            }, new AnsmipWaitingTools(this));
            conn.postJson(jsonObject);
        } catch (Exception e) {
        }
    }
    //为文本赋值
    private void saveText(JSONObject jo){
        try {
            // Each key is applied only when present and when its string form is neither "null" nor
            // empty; a JSON null prints as "null", so it leaves the view unchanged.
            if (jo.has("topic")) {
                if (!jo.get("topic").toString().equals("null") && !jo.get("topic").toString().equals("")) {
                    title.setText(jo.get("topic").toString());
                }
            }
            if (jo.has("topicContent")) {
                if (!jo.get("topicContent").toString().equals("null") && !jo.get("topicContent").toString().equals("")) {
                    context.setText(jo.get("topicContent").toString());
                    context2.setText(jo.get("topicContent").toString());
                }
            }
            if (jo.has("visitCount")) {
                if (!jo.get("visitCount").toString().equals("null") && !jo.get("visitCount").toString().equals("")) {
                    // The count is shown with a text suffix appended, e.g. 42 becomes "42"
                    // followed by that suffix.
                    views.setText(jo.get("visitCount").toString()+"人浏览量");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    //查询切换项列表
    public void selectOver1(String themeId) {
        // Fetches the view tabs for this theme. On success it fills pointsBeans, selects the first
        // tab and sets the adapter that handles tab taps.
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("cuser/eduthemeviews/queryPageList","2");
            jsonObject.getJSONObject("params").put("themeid",themeId);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        // Without a dataList the whole swipe layout is hidden, which takes the
                        // post list out of view along with it.
                        if (response == null || response.getData() == null ||! response.getData().has("dataList")) {
                            swipeRefreshLayout.setVisibility(View.GONE);
                            Toast.makeText(Secondary.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            JSONArray data = (JSONArray) response.getData().get("dataList");
                            for(int i=0;i < data.length();i++){
                                //要装备逐条解析的数据
                                JSONObject jo=(JSONObject)data.get(i);
                                String id=jo.getString("id");
                                String views=jo.getString("views");
                                String themeId=jo.getString("themeid");

                                PointsBean pointsBean=new PointsBean();

                                pointsBean.setId(id);
                                pointsBean.setThemeId(themeId);
                                // The views string becomes the tab's display name.
                                pointsBean.setName(views);

                                pointsBeans.add(pointsBean);
                            }

                            // No tabs: the "no data" text is shown and the tab area is hidden, and
                            // themeViews stays as it was.
                            if(pointsBeans.size() == 0){
                                zwsj_txt.setVisibility(View.VISIBLE);
                                linear_hd.setVisibility(View.GONE);
                            }else{
                                //默认选中第一项
                                isc = new boolean[pointsBeans.size()];
                                for (int i = 0; i < pointsBeans.size(); i++) {
                                    isc[i] = false;
                                }
                                //第一个为高亮
                                isc[0]=true;
                                // The first tab's id becomes themeViews for later page requests.
                                getThemeViews(pointsBeans.get(0).getId());
                                //初始化横向列表设置，设置适配器
                                pointsAdapter = new PointsAdapter(pointsBeans);
                                pointsAdapter.itemColor(isc);
                                points.setAdapter(pointsAdapter);
                                pointsAdapter.setOnItemClickLitener(new PointsAdapter.OnItemClickLitener() {
                                    @Override
                                    public void onItemClick(View view, int pos) {
                                        // Rebuilds the flags so only the tapped tab is true, e.g.
                                        // tapping position 2 of three gives [false, false, true].
                                        isc = new boolean[pointsBeans.size()];
                                        for (int i = 0; i < pointsBeans.size(); i++) {
                                            isc[i] = false;
                                        }
                                        //点击项高亮
                                        isc[pos]=true;
                                        pointsAdapter.itemColor(isc);
                                        // Switching tabs restarts paging from page 0 on an emptied
                                        // list.
                                        pagenum=0;
                                        //点击查询其他
                                        list.clear();
                                        abroadListAdapter.notifyDataSetChanged();

                                        // The field is named explicitly because the parameter and
                                        // the loop local called themeId both shadow it. The
                                        // clicked item's id is sent as themeViews for this
                                        // request and kept for refresh and load-more.
                                        getThemeViews(pointsBeans.get(pos).getId());
                                        selectOver(pagenum,SORTTYPE,Secondary.this.themeId,pointsBeans.get(pos).getId());
                                        // A fresh adapter over list is attached after the request
                                        // is sent, so the reply's notifyDataSetChanged goes to
                                        // this adapter.
                                        abroadListAdapter = new AbroadListAdapter(Secondary.this,list);
                                        secondList.setAdapter(abroadListAdapter);
                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(this));
            conn.postJson(jsonObject);
        } catch (Exception e) {
        }
    }
    //分页查询帖子
    public void selectOver(int pagenum, int sortType, String next,String themeViews) {
        // Builds and posts one page request. pagenum names the page to ask for, next is sent as
        // topicid, and themeViews filters by tab.
        try {
            progressDialog.show();
            JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumpost/queryListDetails","2");
            jsonObject.getJSONObject("params").put("pageNum",pagenum);
            jsonObject.getJSONObject("params").put("pageSize",2);
            jsonObject.getJSONObject("params").put("posttype",7);
            jsonObject.getJSONObject("params").put("sortType",sortType);
            // Callers pass the theme id here.
            jsonObject.getJSONObject("params").put("topicid",next);
            jsonObject.getJSONObject("params").put("themeViews", themeViews);
            System.out.println(jsonObject);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        // A missing reply or dataList hides the swipe layout and shows a toast.
                        // The finally block still clears loading and cancels the dialog.
                        if (response == null || response.getData() == null || !response.getData().has("dataList")) {
                            swipeRefreshLayout.setVisibility(View.GONE);
                            Toast.makeText(Secondary.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                            return;
                        } else {

                            JSONArray data = (JSONArray) response.getData().get("dataList");
                            // Each array entry becomes one AbroadBean. Required keys are read with
                            // getString or getBoolean, which throw JSONException when a key is
                            // missing.
                            for(int i=0;i < data.length();i++){
                                JSONObject jo=(JSONObject)data.get(i);

                                //帖子id
                                String id=jo.getString("id");
                                //点赞数
                                String like=jo.getString("like");
                                //回复数
                                String replycount=jo.getString("replycount");
                                //帖子的标题
                                String title=jo.getString("title");
                                //发帖人名字
                                String name=jo.getString("name");
                                // Stays empty unless eduPo is present and is neither null nor
                                // empty.
                                String ST="";
                                if(jo.has("eduPo")){
                                    if(!jo.get("eduPo").toString().equals("null") && !jo.get("eduPo").toString().equals("")){
                                        JSONObject jo1=jo.getJSONObject("eduPo");
                                        //申请的状态
                                        String status =jo1.get("status").toString().substring(0,2);
                                        System.out.println(status);
                                        ST=status+": "+jo1.get("institutionName").toString();
                                    }
                                }
                                //头像
                                String headPortrait=jo.getString("headPortrait");
                                //发表时间
                                String createtime = jo.getString("createtime");
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                Date date = null;
                                try {
                                    // A createtime that does not start with the "yyyy-MM-dd HH:mm"
                                    // pattern leaves date null, and the bean is still added.
                                    date = formatter.parse(createtime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                //点赞
                                boolean isThumb=jo.getBoolean("isThumb");
                                //收藏
                                boolean isCollect=jo.getBoolean("isCollect");
                                //取消点赞ID
                                String thumbId=jo.getString("thumbId");
                                //取消收藏ID
                                String collectId=jo.getString("collectId");
                                String content =jo.getString("content");

                                List<String> UR = new ArrayList<String>();
                                // The first image URL found in the post's content is used as the
                                // preview; with none, url stays null.
                                UR = Util.getImgStr(content);
                                String url=null;
                                if(UR.size() == 0){
                                    url=null;
                                }else{
                                    url=UR.get(0);
                                }

                                String articleKey=jo.getString("articleKey");

                                //把数据放入Bean中

                                AbroadBean abroadBean = new AbroadBean(id,headPortrait,name,ST,title,content,like,replycount,date,isThumb,isCollect,thumbId,collectId,url,articleKey);
                                list.add(abroadBean);

                            }
                            // The field is named explicitly because the parameter pagenum shadows
                            // it. The page number advances only after a response has been parsed,
                            // so load-more waits on loading until then.
                            Secondary.this.pagenum++;
                            // The shown adapter is told about the appended rows only after the
                            // page counter advances.
                            abroadListAdapter.notifyDataSetChanged();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }finally {
                        // Runs on success, on the early return and on a JSONException, so
                        // load-more and scroll are unblocked after every handled reply.
                        loading = false;
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(this));
            // Set just before posting, so the load-more and scroll checks hold back further
            // requests until the reply is handled.
            loading = true;
            conn.postJson(jsonObject);
        } catch (Exception e) {
        }
    }
    /**
     * The only writer of themeViews; it is called with a tab's id when tabs arrive and on each tab
     * tap.
     */
    public void getThemeViews(String id){
        themeViews=id;
    }

}
