/*
 * Drives one forum topic screen: it shows the topic header, up to three viewpoint tabs with
 * matching vote buttons, and a paged list of posts filtered by the selected viewpoint and sort
 * order, plus voting, posting, sharing and reporting. onCreate reads themeId and fires two
 * requests, selectThemeDetail for the header and getViews for the viewpoints. The first post page
 * is only requested once the getViews response has filled stringslist, because every list request
 * sends the id at index CurrentPostion-1. Paging, sorting, tab changes and returns from child
 * screens all share pagenum, SORTTYPE, CurrentPostion and the list that backs abroadListAdapter.
 * Voting and posting share istoupiao, selectPos, chooseInsid and one Dialog_yunyingming instance.
 */
package com.zennemex.mecard;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.bean.ThemeView;
import com.zennemex.community.adapter.AbroadListAdapter;
import com.zennemex.community.adapter.ReportListAdapter;
import com.zennemex.community.entity.AbroadBean;
import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.community.util.MyListView;
import com.zennemex.community.util.Util;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.dialog.Dialog_toupiao;
import com.zennemex.dialog.Dialog_yunyingming;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.myapplication.util.HtmlUtil;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新动力论坛列表
 */
public class Xdl_list extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the launch intent's extras; the launch must carry extras with a themeId string,
     * because getExtras returns null when there are none and onCreate dereferences it at once.
     */
    private Bundle bundle;
    //论坛主题id
    private String themeId;
    //主题的各种组件
    private TextView title,context,context2,views,lun1_label,lun2_label,lun3_label,lun1_num,lun2_num,lun3_num,look_all,time,heat,tou1_label;
    private TextView tou2_label,tou3_label,toupiao_search;
    private Button close;
    private LinearLayout posting,linear;
    private RelativeLayout lun1,lun2,lun3,tou1,tou2,tou3;
    private RecyclerView points;
    private View lun1_line,lun2_line,lun3_line;
    private ScrollView xt_scroll;
    //    帖子列表
    private ArrayList<AbroadBean> list = new ArrayList<>();
    /**
     * Reassigned each time showReportDialog builds a new sheet, so it only ever points at the most
     * recent report list.
     */
    private ListView reportst;
    //    页码 下拉刷新-1，上拉加载pagenum+1
    private int pagenum = 0;
    //    页面展示页数
    private int pagesize = 10;
    //   排序方式   1按时间排序，2按人气排序
    private int SORTTYPE = 1;
    //   帖子类型   7新动力版块
    private final static int POSTTYPE = 7;
    /**
     * Passed unchanged as the extra argument of MySwipeRefreshLayout.setOnRefreshListener; nothing
     * in this class changes it.
     */
    private String type="1";
    //二级页面的列表
    private MyListView secondList;
    /**
     * Wraps the same list object this activity mutates, so additions and clears show up only after
     * one of the notify calls.
     */
    private AbroadListAdapter abroadListAdapter;
    // 刷新用
    private MySwipeRefreshLayout swipeRefreshLayout;
    /**
     * Last topic-detail payload; it is only read by saveText straight after it is stored.
     */
    private JSONObject jo;
    //举报弹框
    private BottomSheetDialog dialog;
    /**
     * Replaced on every more-menu tap and set to null when its content is touched.
     */
    private PopupWindow popupWindow;
    // 是否已投票
    private boolean istoupiao=false;
    /**
     * Stays null until the vote-summary button is first tapped and is rebuilt on each tap, which
     * is why addpiao checks it before updating it.
     */
    private Dialog_toupiao dialog_toupiao;
    /**
     * Toggle for the topic text: 0 means the next tap on linear shows context, 1 means it shows
     * context2.
     */
    private int skill =0;
    // 总进度弹框
    private CustomProgressDialog progressDialog;
    /**
     * Built once with themeId and shared by the posting and voting flows; each flow sets its own
     * yes and no listeners right before show, so whichever flow ran last owns the buttons.
     */
    private Dialog_yunyingming dialog_yunyingming;
    /**
     * Viewpoint ids in server order; index i backs tab i+1 and vote button i+1, so the 1-based
     * positions used elsewhere are reduced by one before lookup.
     */
    private List<String> stringslist=new ArrayList<String>();
    /**
     * 1-based index of the selected viewpoint tab (1 to 3); getListDetails sends
     * stringslist[CurrentPostion-1].
     */
    private int CurrentPostion = 1;
    /**
     * Institution id picked in Dialog_yunyingming as a string; "" until a pick is made, and it is
     * sent as insId when voting.
     */
    private String chooseInsid="";
    /**
     * 1-based viewpoint the user voted for; the post editor receives it as zero-based viewpos, so
     * the default 1 becomes 0.
     */
    private int selectPos=1;
    /**
     * One ThemeView per viewpoint, filled alongside stringslist and handed to Dialog_toupiao.
     */
    private List<ThemeView> viewLists=new ArrayList<ThemeView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_xdl_list);

        //进度弹框
        progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);

        this.bundle = this.getIntent().getExtras();
        this.themeId=this.bundle.getString("themeId");
        // The dialog is tied to this topic, so themeId must be read before it is created.
        dialog_yunyingming = new Dialog_yunyingming(this, R.style.MyDialogStyle,themeId);
        // initView must run before either request, since both response handlers write into the
        // views it looks up.
        initView();//组件初始化
        initListener();
        // The header and viewpoint requests run independently; the post list waits for the
        // getViews response rather than being requested here.
        selectThemeDetail();
        getViews();
    }
    /**初始化组件*/
    private  void initView(){
        close=this.findViewById(R.id.close);
        close.setOnClickListener(this);

        posting=this.findViewById(R.id.posting);
        posting.setOnClickListener(this);

        title=this.findViewById(R.id.title);
        context=this.findViewById(R.id.context);
        context2=this.findViewById(R.id.context2);

        look_all=this.findViewById(R.id.look_all);

        linear=this.findViewById(R.id.linear);
        linear.setOnClickListener(this);

        views=this.findViewById(R.id.views);

        points=this.findViewById(R.id.points);
        points.setVisibility(View.GONE);

        lun1=this.findViewById(R.id.lun1);
        lun1.setOnClickListener(this);
        lun2=this.findViewById(R.id.lun2);
        lun2.setOnClickListener(this);
        lun3=this.findViewById(R.id.lun3);
        lun3.setOnClickListener(this);

        lun1_label=this.findViewById(R.id.lun1_label);
        lun2_label=this.findViewById(R.id.lun2_label);
        lun3_label=this.findViewById(R.id.lun3_label);

        lun1_num=this.findViewById(R.id.lun1_num);
        lun2_num=this.findViewById(R.id.lun2_num);
        lun3_num=this.findViewById(R.id.lun3_num);

//        查看投票线
        lun1_line=this.findViewById(R.id.lun1_line);
        lun2_line=this.findViewById(R.id.lun2_line);
        lun3_line=this.findViewById(R.id.lun3_line);
//投票按钮
        tou1=this.findViewById(R.id.tou1);
        tou1.setOnClickListener(this);
        tou2=this.findViewById(R.id.tou2);
        tou2.setOnClickListener(this);
        tou3=this.findViewById(R.id.tou3);
        tou3.setOnClickListener(this);

        tou1_label=this.findViewById(R.id.tou1_label);
        tou2_label=this.findViewById(R.id.tou2_label);
        tou3_label=this.findViewById(R.id.tou3_label);


        time=this.findViewById(R.id.time);
        time.setOnClickListener(this);

        heat=this.findViewById(R.id.heat);
        heat.setOnClickListener(this);

        toupiao_search=this.findViewById(R.id.toupiao_search);
        toupiao_search.setOnClickListener(this);

        secondList = this.findViewById(R.id.secondList);
        abroadListAdapter = new AbroadListAdapter(this, list);
        secondList.setAdapter(abroadListAdapter);
        // Opens the post detail with request code 1; onActivityResult reloads only when the child
        // returns result code 3 with non-null data.
        secondList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //以startActivityForResult方式跳转
                Intent intent = new Intent(Xdl_list.this, AbroadDetails.class);
                Bundle bundle = new Bundle();
                // position indexes the field list directly, so it relies on the adapter showing
                // that list in the same order.
                bundle.putString("id",list.get(position).getId());
                bundle.putString("commNum",list.get(position).getCommNum());
                bundle.putString("type5","1");
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });

        // Installs the more-menu callback on the adapter just created above.
        listOnClick();
//        加载更多下来刷新
        swipeRefreshLayout = findViewById(R.id.my_swipe);
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark, android.R.color.background_light,
                android.R.color.black, android.R.color.darker_gray);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing before the request means the page 0 response replaces rather than
                // extends the old rows.
                list.clear();
                abroadListAdapter.notifyDataSetInvalidated();
                // A reset asks for the first page again.
                pagenum = 0;
                getListDetails();
                // The request is asynchronous, so the spinner stops as soon as the request is
                // sent, not when the rows arrive.
                swipeRefreshLayout.setRefreshing(false);
            }
        }, type);
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // 开始加载数据
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setLoading(false);
                        pagenum++;
                        getListDetails();
                    }
                }, 0);
            }
        });

        xt_scroll=this.findViewById(R.id.xt_scroll);
        // Treats the scroll view as at its bottom when the child's measured height equals scrollY
        // plus the view height, e.g. 2400 = 800 + 1600; each scroll event that lands exactly there
        // raises pagenum and requests one more page.
        xt_scroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int top=xt_scroll.getScrollY();

                View view = xt_scroll.getChildAt(0);
                if(view!=null){
                    int bottom=view.getMeasuredHeight();
                    //滚动到底部时加载下一页
                    if(bottom==xt_scroll.getScrollY()+xt_scroll.getHeight()){
                        pagenum++;
                        getListDetails();
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.posting:
                // Posting needs a non-empty user id; otherwise a login prompt is shown and nothing
                // else happens.
                if (GetCzz.getUserId(Xdl_list.this)==null|| GetCzz.getUserId(Xdl_list.this).equals("")){
                    CategoryMap.showLogin(this,"您未登录，无法发布，是否登录");
                }else{

                    // Users with no stored source go through Dialog_yunyingming, which supplies
                    // the vote and post flags; users with a source are checked against the local
                    // istoupiao and the server post count instead.
                    if (GetCzz.getUserSource(Xdl_list.this)==null || GetCzz.getUserSource(Xdl_list.this).equals("")){

                        // The listeners are reassigned on every tap because toupiao installs
                        // different ones on the same dialog.
                        dialog_yunyingming.setListenerNo(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog_yunyingming.dismiss();
                            }
                        });
                        dialog_yunyingming.setListenerYes(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // getPid is turned into a string here; it is later compared
                                // against "" and "0" before use.
                                chooseInsid=dialog_yunyingming.getPid()+"";
                                String flg=dialog_yunyingming.getflg();//读取投票标志flg，2表示已投票

                                String postflg=dialog_yunyingming.getpostflg();//读取发帖标志，2表示已发过帖

                                //flg:值为2 代表投票成功，投票成功后才允许用户发帖子
                                if (!flg.equals("2")){
                                    Toast.makeText(Xdl_list.this, "您还未投票,请先投票", Toast.LENGTH_SHORT).show();
                                    return;
                                }else{
//                                    判断是否可以发帖
                                    if (postflg.equals("2")){
                                        Toast.makeText(Xdl_list.this, "同学你太勤快啦！(*^__^*) 本版块下只能发表一次观点哦!", Toast.LENGTH_LONG).show();
                                        return;
                                    }else{
                                        dialog_yunyingming.dismiss();
                                        // If no institution was picked ("" or "0"), the dialog
                                        // closes but the editor is not opened.
                                        if (!chooseInsid.equals("")&&!chooseInsid.equals("0")){
                                            Intent intent = new Intent(Xdl_list.this, Xdl_tie_add.class);
                                            intent.putExtra("themeId",themeId);
                                            // The editor receives the zero-based viewpoint index,
                                            // e.g. selectPos 2 is sent as 1.
                                            intent.putExtra("viewpos",selectPos-1);
                                            intent.putExtra("chooseInsid",chooseInsid);

                                            startActivityForResult(intent, 1);
                                        }

                                    }

                                }

                            }
                        });

                        dialog_yunyingming.show();
                    }else{
//                        投票了才可以发帖
                        if (!istoupiao){
                            Toast.makeText(this, "您还未投票,请先投票", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //判断是否是第一次发表
                        getReplayCount();
                    }

                }

                break;
            case R.id.close:
                finish();
                break;
            case R.id.linear:
                // Alternates which topic text is shown, setting the link text to match, and flips
                // skill so the next tap does the opposite.
                if(skill==0){
                    context.setVisibility(View.VISIBLE);
                    context2.setVisibility(View.GONE);
                    look_all.setText("点击查看全部");
                    skill=1;
                }else if(skill==1){
                    context2.setVisibility(View.VISIBLE);
                    context.setVisibility(View.GONE);
                    look_all.setText("点击收起");
                    skill=0;
                }
                break;
            case R.id.lun1:
                changelun(1);
                break;
            case R.id.lun2:
                changelun(2);
                break;
            case R.id.lun3:
                changelun(3);
                break;
            // Switching to time order drops all loaded rows and restarts from page 0 before
            // highlighting the time label.
            case R.id.time:
                list.clear();
                abroadListAdapter.notifyDataSetChanged();
                SORTTYPE = 1;
                pagenum=0;
                getListDetails();
                time.setTextColor(Color.parseColor("#EE6F00"));
                heat.setTextColor(Color.parseColor("#999999"));
                break;
            // Same reset as the time case, with SORTTYPE 2 and the highlight moved to the heat
            // label.
            case R.id.heat:
                list.clear();
                abroadListAdapter.notifyDataSetChanged();
                SORTTYPE = 2;
                pagenum=0;
                getListDetails();
                time.setTextColor(Color.parseColor("#999999"));
                heat.setTextColor(Color.parseColor("#EE6F00"));
                break;
            case R.id.tou1:
                // Each vote button checks login here; toupiao checks it again before doing
                // anything.
                if (GetCzz.getUserId(Xdl_list.this)==null|| GetCzz.getUserId(Xdl_list.this).equals("")){
                    CategoryMap.showLogin(this,"您未登录，无法发布，是否登录");
                }else{
                    toupiao(1);
                }
                break;
            case R.id.tou2:
                if (GetCzz.getUserId(Xdl_list.this)==null|| GetCzz.getUserId(Xdl_list.this).equals("")){
                    CategoryMap.showLogin(this,"您未登录，无法发布，是否登录");
                }else{
                    toupiao(2);
                }
                break;
            case R.id.tou3:
                if (GetCzz.getUserId(Xdl_list.this)==null|| GetCzz.getUserId(Xdl_list.this).equals("")){
                    CategoryMap.showLogin(this,"您未登录，无法发布，是否登录");
                }else{
                    toupiao(3);
                }
                break;
            case R.id.toupiao_search:
                // A fresh summary dialog is created on every tap and seeded with the current
                // viewLists, so vote flags updated by addpiao show up on the next open.
                dialog_toupiao = new Dialog_toupiao(this, R.style.MyDialogStyle);
                dialog_toupiao.setCanceledOnTouchOutside(true);
                dialog_toupiao.setInfo(viewLists);
                dialog_toupiao.setOnClickListener(new Dialog_toupiao.MyClickListener(){
                    // The three dialog callbacks map to the same 1-based positions as the tou1 to
                    // tou3 buttons.
                    @Override
                    public void click1(View dialog) {
                        toupiao(1);
                    }

                    @Override
                    public void click2(View dialog) {
                        toupiao(2);
                    }

                    @Override
                    public void click3(View dialog) {
                        toupiao(3);
                    }

                    @Override
                    public void onClick(View dialog) {

                    }
                });
                dialog_toupiao.show();
                break;
            default:
                break;
        }
    }
    /*判断是否是新用户*/
    private void getReplayCount() {
        try {
            JSONObject newsjson = _F.createRequestJsonObj("edu/forum/eduforumpost/queryCount", "2");//一级目录/二级目录/方法名，版本名
            newsjson.getJSONObject("params").put("topicid", themeId);
            newsjson.getJSONObject("params").put("accountid", GetCzz.getUserId(Xdl_list.this));
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(Xdl_list.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    try {

                        // The raw reply is parsed directly; a parse failure is printed and shows
                        // nothing to the user.
                        JSONObject back = new JSONObject(msg.obj.toString());

                        if (back.has("data")){

                            if (back.getString("data").equals("0")){
                                Intent intent = new Intent(Xdl_list.this, Xdl_tie_add.class);
                                intent.putExtra("themeId",themeId);
                                intent.putExtra("viewpos",selectPos-1);
                                intent.putExtra("chooseInsid","");
                                // Request code 1 is shared with the other editor launches so
                                // onActivityResult handles them all the same way.
                                startActivityForResult(intent, 1);
                            }else{
                                Toast.makeText(Xdl_list.this, "同学你太勤快啦！(*^__^*) 本版块下只能发表一次观点哦!", Toast.LENGTH_LONG).show();
                            }

                        }else {
                            Toast.makeText(Xdl_list.this, "同学你太勤快啦！(*^__^*) 本版块下只能发表一次观点哦!", Toast.LENGTH_LONG).show();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }
            }, new AnsmipWaitingTools(Xdl_list.this));
            // Errors while building or sending the request are swallowed without any message.
            ansmipHttpConnection.postJson(newsjson);
        } catch (Exception e) {
        }
    }
    /*
     点击轮切换
     */
    private void changelun(int i){

        //初始化布局
        lun1_label.setTextColor(Color.parseColor("#333333"));
        lun1_line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        lun2_label.setTextColor(Color.parseColor("#333333"));
        lun2_line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        lun3_label.setTextColor(Color.parseColor("#333333"));
        lun3_line.setBackgroundColor(Color.parseColor("#EEEEEE"));

        // Must be set before getListDetails, which reads stringslist at CurrentPostion-1, e.g. tab
        // 3 sends stringslist[2].
        CurrentPostion = i;
        //设置选中
        list.clear();

        pagenum=0;
        getListDetails();
        switch (i){
            case 1:
                lun1_label.setTextColor(Color.parseColor("#EE6F00"));
                lun1_line.setBackgroundColor(Color.parseColor("#EE6F00"));
                break;
            case 2:
                lun2_label.setTextColor(Color.parseColor("#EE6F00"));
                lun2_line.setBackgroundColor(Color.parseColor("#EE6F00"));
                break;
            case 3:
                lun3_label.setTextColor(Color.parseColor("#EE6F00"));
                lun3_line.setBackgroundColor(Color.parseColor("#EE6F00"));
                break;

        }
    }
    //    贴主
    private void selectThemeDetail() {
        try {
            JSONObject newsjson = _F.createRequestJsonObj("edu/forum/eduforumtopic/queryDetail", "2");//一级目录/二级目录/方法名，版本名
            newsjson.getJSONObject("params").put("id", themeId);
            newsjson.getJSONObject("params").put("visitorAccountId", GetCzz.getUserId(Xdl_list.this));
            newsjson.getJSONObject("params").put("visitorSource", GetCzz.getVisiSource(Xdl_list.this));
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(Xdl_list.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    if(response != null && response.getData() != null) {
                        jo = response.getData();
                        saveText(jo);
                    }else {
                        Toast.makeText(Xdl_list.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                    }

                }
            }, new AnsmipWaitingTools(Xdl_list.this));
            ansmipHttpConnection.postJson(newsjson);
        } catch (Exception e) {
        }
    }

    /**
     * Each field is written only when the key exists and its string form is neither "null" nor
     * empty, so JSON nulls or missing keys leave the layout's own text in place.
     */
    private void saveText(JSONObject jo){
        try {
            if (jo.has("topic")){
                if (!jo.get("topic").toString().equals("null")&&!jo.get("topic").toString().equals("")){
                    title.setText(jo.get("topic").toString());
                }
            }

            if (jo.has("topicContent")){
                if (!jo.get("topicContent").toString().equals("null")&&!jo.get("topicContent").toString().equals("")){
                    // The same topic content feeds both text views, once through delHTMLTag and
                    // once through stripHtml, which skill then toggles between.
                    context.setText(HtmlUtil.delHTMLTag(jo.get("topicContent").toString()));
                    context2.setText(HtmlUtil.stripHtml(jo.get("topicContent").toString()));
                }
            }

            if (jo.has("visitCount")){
                if (!jo.get("visitCount").toString().equals("null")&&!jo.get("visitCount").toString().equals("")){
                    views.setText(jo.get("visitCount").toString());
                }
            }

        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //可以根据多个请求代码来作相应的操作
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode==3) {
                list.clear();
                abroadListAdapter.notifyDataSetChanged();
                pagenum=0;
                getListDetails();
                dialog_yunyingming.reflash();
                listOnClick();
            }
        }
    }

    /**
     * Loads the topic's viewpoints and this account's vote on them; ids go into stringslist and
     * ThemeView objects into viewLists in server order.
     */
    public void getViews(){
        try {
            JSONObject newsjson = _F.createRequestJsonObj("/cuser/eduvotemanage/topicViewVoteNumPercent", "2");//一级目录/二级目录/方法名，版本名
            newsjson.getJSONObject("params").put("accountId",GetCzz.getUserId(Xdl_list.this));
            newsjson.getJSONObject("params").put("topicId",themeId);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(Xdl_list.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        if(response != null && response.getData() != null) {
                            JSONObject jo = response.getData();
                            if (jo.has("themeViewsPoList")){
                                JSONArray jsonArray= (JSONArray) jo.get("themeViewsPoList");
                                // Only indexes 0 to 2 fill the tabs and vote buttons; further
                                // entries are stored but get no tab.
                                for (int i=0;i<jsonArray.length();i++){
                                    JSONObject result = (JSONObject) jsonArray.get(i);
                                    stringslist.add(result.getString("id"));
                                    ThemeView themeView=new ThemeView();
                                    themeView.setId(result.getString("id"));
                                    themeView.setView(result.getString("views"));
                                    themeView.setTotalNum(result.getString("totalNum"));
                                    themeView.setVoteFlag(result.getString("voteFlag"));
                                    viewLists.add(themeView);
                                    if (i==0){
                                        lun1_label.setText(result.getString("views"));
                                        lun1_num.setText(result.getString("totalNum"));
                                        tou1_label.setText(result.getString("views"));
                                        lun1.setVisibility(View.VISIBLE);
                                        tou1.setVisibility(View.VISIBLE);
                                        // A voteFlag of "2" marks the user's own vote: it sets
                                        // istoupiao, records selectPos and highlights that button
                                        // while greying the other two; if several entries carry
                                        // "2", the last one processed wins.
                                        if (result.getString("voteFlag").equals("2")){
                                            istoupiao=true;
                                            selectPos=1;

                                            tou1.setBackgroundColor(Color.parseColor("#20BCFF"));
                                            tou1_label.setTextColor(Color.parseColor("#FFFFFF"));
                                            tou2.setBackgroundColor(Color.parseColor("#EEEDED"));
                                            tou2_label.setTextColor(Color.parseColor("#BBBBBB"));
                                            tou3.setBackgroundColor(Color.parseColor("#EEEDED"));
                                            tou3_label.setTextColor(Color.parseColor("#BBBBBB"));
                                        }
                                    }else if(i==1){
                                        lun2_label.setText(result.getString("views"));
                                        lun2_num.setText(result.getString("totalNum"));
                                        tou2_label.setText(result.getString("views"));
                                        lun2.setVisibility(View.VISIBLE);
                                        tou2.setVisibility(View.VISIBLE);
                                        if (result.getString("voteFlag").equals("2")){
                                            istoupiao=true;
                                            selectPos=2;
                                            tou1.setBackgroundColor(Color.parseColor("#EEEDED"));
                                            tou1_label.setTextColor(Color.parseColor("#BBBBBB"));
                                            tou2.setBackgroundColor(Color.parseColor("#20BCFF"));
                                            tou2_label.setTextColor(Color.parseColor("#FFFFFF"));
                                            tou3.setBackgroundColor(Color.parseColor("#EEEDED"));
                                            tou3_label.setTextColor(Color.parseColor("#BBBBBB"));
                                        }
                                    }else if(i==2){
                                        lun3_label.setText(result.getString("views"));
                                        lun3_num.setText(result.getString("totalNum"));
                                        tou3_label.setText(result.getString("views"));
                                        lun3.setVisibility(View.VISIBLE);
                                        tou3.setVisibility(View.VISIBLE);
                                        if (result.getString("voteFlag").equals("2")){
                                            istoupiao=true;
                                            selectPos=3;
                                            tou1.setBackgroundColor(Color.parseColor("#EEEDED"));
                                            tou1_label.setTextColor(Color.parseColor("#BBBBBB"));
                                            tou2.setBackgroundColor(Color.parseColor("#EEEDED"));
                                            tou2_label.setTextColor(Color.parseColor("#BBBBBB"));
                                            tou3.setBackgroundColor(Color.parseColor("#20BCFF"));
                                            tou3_label.setTextColor(Color.parseColor("#FFFFFF"));
                                        }
                                    }
                                }

                                // The summary button's label reflects whether any vote was found.
                                if (istoupiao){
                                    //有投票
                                    toupiao_search.setText("查看投票");
                                }else{
                                    //无投票
                                    toupiao_search.setText("请投票");
                                }
                                // The first post page is requested from here, and only when at
                                // least one viewpoint id exists, so getListDetails never runs with
                                // an empty stringslist from this path.
                                if (stringslist.size()>0){
                                    getListDetails();
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }, new AnsmipWaitingTools(Xdl_list.this));
            ansmipHttpConnection.postJson(newsjson);
        }catch (Exception e) {

            e.printStackTrace();
        }
    }
    //        帖子详情
    //        themeId   新动力主题
    //        SORTTYPE    排序类型 1按时间排序，2按人气排序
    //        posttype    7 新动力版块
    //        pagenum   页码
    //        pagesize    页面展示页数
    public void getListDetails() {
        try {
            progressDialog.show();
            JSONObject newsjson = _F.createRequestJsonObj("edu/forum/eduforumpost/queryListDetails", "2");
            newsjson.getJSONObject("params").put("topicid", themeId);
            newsjson.getJSONObject("params").put("pageNum", pagenum);
            newsjson.getJSONObject("params").put("sortType", SORTTYPE);
            newsjson.getJSONObject("params").put("pageSize", pagesize);
            newsjson.getJSONObject("params").put("posttype", POSTTYPE);

            // Throws IndexOutOfBoundsException when stringslist has fewer than CurrentPostion
            // entries; the outer catch then cancels the dialog and sends nothing.
            newsjson.getJSONObject("params").put("themeViews", stringslist.get(CurrentPostion-1));//themeViews传当前观点的id
            newsjson.getJSONObject("params").put("superAccountId",GetCzz.getUserId(Xdl_list.this));


            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(Xdl_list.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        // Any reply without a dataList, including a failed parse, takes the else
                        // branch below.
                        if (response != null && response.getData() != null && response.getData().has("dataList")) {
                            JSONArray dataList = (JSONArray) response.getData().get("dataList");
                            for (int i = 0; i < dataList.length(); i++) {
                                JSONObject jo = (JSONObject) dataList.get(i);
                                String id=jo.getString("id");
                                // commentcount is taken from the like field and likecount from
                                // replycount, and they are passed to AbroadBean in that order.
                                String commentcount=jo.getString("like");
                                String likecount=jo.getString("replycount");
                                String subject=jo.getString("title");
                                String nickname=jo.getString("nickname");

                                String wname="";

                                // wname stays empty unless eduPo is present and not "null" or "";
                                // otherwise it becomes the first two characters of status, a
                                // colon, and the institution name.
                                if (jo.has("eduPo")){
                                    if (!jo.get("eduPo").toString().equals("null")&&!jo.get("eduPo").toString().equals("")){
                                        JSONObject dataList2 = jo.getJSONObject("eduPo");
                                        String status=dataList2.get("status").toString().substring(0,2);
                                        System.out.println(status);
                                        wname=status+": "+dataList2.get("institutionName").toString();
                                    }
                                }

                                String logo=jo.getString("headPortrait");
                                String createtime=jo.getString("createtime");
                                // createtime is expected as yyyy-MM-dd HH:mm; when it does not
                                // parse, date stays null and the row is still added.
                                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                Date date = null;
                                try {
                                    date = sdf.parse(createtime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                boolean thumbFlag=jo.getBoolean("isThumb");
                                boolean collectFlag=jo.getBoolean("isCollect");
                                String thumbid=jo.getString("thumbId");
                                String collectid=jo.getString("collectId");

                                // The shown text is plain text from Html.fromHtml, while images
                                // are pulled from the raw HTML; firstImage is null when the
                                // content has no image.
                                String content = Html.fromHtml(jo.getString("content")).toString();

                                String source=jo.getString("source");

                               List<String> images = new ArrayList<>();
                                images = Util.getImgStr(jo.getString("content"));
                                String firstImage="";
                                if (images.size()==0){
                                    firstImage = null;
                                }else{
                                    firstImage= images.get(0);
                                }
                                String articleKey=jo.getString("articleKey");

                               // Rows are appended in reply order without duplicate checks, so a
                               // page requested twice appears twice.
                               list.add(new AbroadBean(id,logo,nickname,wname,subject,content,commentcount,likecount,date,thumbFlag,collectFlag,thumbid,collectid,firstImage,articleKey,source));

                            }
                            // pagenum is not advanced here; the scroll and load-more callbacks
                            // raise it before they request.
                            abroadListAdapter.notifyDataSetChanged();

                        } else {
                            // An unusable reply hides the whole swipe layout in addition to the
                            // toast.
                            swipeRefreshLayout.setVisibility(View.GONE);
                            Toast.makeText(Xdl_list.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {

                            // The dialog is cancelled in finally so it closes whether or not
                            // parsing succeeded.
                            progressDialog.cancel();

                    }
                }
            }, new AnsmipWaitingTools(Xdl_list.this));
            ansmipHttpConnection.postJson(newsjson);
        } catch (Exception e) {
            progressDialog.cancel();
            e.printStackTrace();
        }


    }





    /**
     * Installs the adapter's more-menu callback: after a login check it shows a popup below the
     * item's more button, shifted 200 pixels left, with share and report actions for the tapped
     * row.
     */
    public void listOnClick(){
        abroadListAdapter.setOnClickListener(new AbroadListAdapter.MyAbrodClickListener(){
            @Override
            public void adress(BaseAdapter adapter, View view, int position) {
                if (GetCzz.getUserId(Xdl_list.this)==null|| GetCzz.getUserId(Xdl_list.this).equals("")){
                    CategoryMap.showLogin(Xdl_list.this,"您未登录，无法操作，是否登录");
                }else{
                    final View contentView = LayoutInflater.from(Xdl_list.this).inflate(R.layout.more_ab, null, false);

                    popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.showAsDropDown(view.findViewById(R.id.mroe_ab),-200, 0);

                    // Any touch on the popup's content dismisses it and clears the field;
                    // returning false lets the touch still reach the share and report rows.
                    contentView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if(popupWindow!=null&&popupWindow.isShowing()){
                                popupWindow.dismiss();
                                popupWindow=null;
                            }
                            return false;
                        }
                    });
//                    转发
                    LinearLayout more_say=contentView.findViewById(R.id.more_say);
//                    举报
                    LinearLayout more_report=contentView.findViewById(R.id.more_report);




                    more_say.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // The row is looked up at click time by position from the field list.
                            GetCzz.share(Xdl_list.this,"lxbbm",list.get(position).getId(),list.get(position).getArticleKey(),"","3");
                        }
                    });


                    more_report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // Reports are filed against the post id of the tapped row.
                            showReportDialog(list.get(position).getId());
                        }
                    });

                }

            }

            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Builds a new bottom sheet on every call; the local list of report reasons shadows the post
     * list field inside this method.
     */
    private void showReportDialog(String commId) {
        final ArrayList<String> list = new ArrayList<>();
        String[] str = {"不实信息","违反内容","涉黄涉黑", "广告垃圾", "泄漏我的隐私","其他"};
        for (int i = 0; i < str.length; i++) {
            list.add(str[i]);
        }
        dialog = new BottomSheetDialog(this);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_report, null);
        //初始化视图

        reportst = (ListView) view.findViewById(R.id.reportst);
        final ReportListAdapter reportListAdapter = new ReportListAdapter(this, list);
        reportst.setAdapter(reportListAdapter);

        final EditText supp_edit= (EditText) view.findViewById(R.id.supp_edit);
//举报
        Button report= (Button) view.findViewById(R.id.report);

        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCheck returns the selected reason under key "type"; null means nothing was
                // picked, which only shows a prompt.
                String type=(String)reportListAdapter.getCheck().get("type");
                if (type!=null){
                    //不实信息1 违反内容2 涉黄涉黑3 广告垃圾4 泄漏我的隐私5 其他6
                    String type2="";
                    if (type.equals("不实信息")){
                        type2="1";
                    }else if(type.equals("违反内容")){
                        type2="2";
                    }else if(type.equals("涉黄涉黑")){
                        type2="3";
                    }else if(type.equals("广告垃圾")){
                        type2="4";
                    }else if(type.equals("泄漏我的隐私")){
                        type2="5";
                    }else if(type.equals("其他")){
                        type2="6";
                    }
                    // The extra text is trimmed and may be empty; the sheet closes right after the
                    // request is sent, before any reply.
                    final String content=supp_edit.getText().toString().trim();
                    addReport(content,commId,type2,GetCzz.getUserId(Xdl_list.this));
                    dialog.dismiss();
                }else{
                    Toast.makeText(Xdl_list.this, "请选择一项", Toast.LENGTH_SHORT).show();
                }
            }
        });


        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Sends a report with articleType 1 and an empty chooseInsId; only a result code of 200 shows
     * the thank-you toast, and any other reply is silent.
     */
    public void addReport(String content, String subjectId, String type, String userId){
        try {
            JSONObject newsjson = _F.createRequestJsonObj("cuser/eduforumreport/add", "2");
            newsjson.getJSONObject("params").put("articleType", 1);
            newsjson.getJSONObject("params").put("chooseInsId", "");//空
            newsjson.getJSONObject("params").put("content",content );
            newsjson.getJSONObject("params").put("subjectId",subjectId);
            newsjson.getJSONObject("params").put("type",type );
            newsjson.getJSONObject("params").put("userId", userId);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(Xdl_list.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    if(response.getRescode() == 200) {
                        Toast.makeText(Xdl_list.this, "正在审核！感谢您做的一切", Toast.LENGTH_SHORT).show();
                    }
                }

            }, new AnsmipWaitingTools(Xdl_list.this));

            ansmipHttpConnection.postJson(newsjson);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Casts a vote for the 1-based viewpoint pos after a login check and the local already-voted
     * check; users whose source is "1" vote directly with the current chooseInsid, others first
     * pick an institution in Dialog_yunyingming.
     */
    public void toupiao(final int pos){
        if ((GetCzz.getUserId(Xdl_list.this)==null|| GetCzz.getUserId(Xdl_list.this).equals(""))){
            CategoryMap.showLogin(this,"您未登录，无法投票，是否登录");
        }else{
            //           判断是否投过票
            if (istoupiao){
                Toast.makeText(this, "您已投过票", Toast.LENGTH_SHORT).show();
            }else{
                // 判断用户来源
                    if (GetCzz.getUserSource(this).equals("1")){
                        addpiao(pos);
                    }else{

                        dialog_yunyingming.setListenerNo(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog_yunyingming.dismiss();
                            }
                        });
                        dialog_yunyingming.setListenerYes(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chooseInsid=dialog_yunyingming.getPid()+"";
                                String flg=dialog_yunyingming.getflg();//读取投票标志flg，2表示已投票
                                Toast.makeText(Xdl_list.this, "==="+flg, Toast.LENGTH_LONG).show();


                                // The dialog's flg of "2" means a vote was already recorded, so
                                // the dialog stays open and no vote is sent.
                                if (flg.equals("2")){
                                    //投过了
                                    Toast.makeText(Xdl_list.this, "您已投过票,不可再次投票", Toast.LENGTH_SHORT).show();
                                    return;
                                }else{
                                    dialog_yunyingming.dismiss();
                                    // The vote is only sent when an institution was picked;
                                    // otherwise the dialog closes and nothing else happens.
                                    if (!chooseInsid.equals("")&&!chooseInsid.equals("0")){

                                        addpiao(pos);

                                    }

                                }

                            }
                        });

                        dialog_yunyingming.show();
                    }
            }
        }
    }


    /**
     * Sends the vote for viewpoint id stringslist[pos-1]; on result code 200 it updates the local
     * vote state and opens the post editor, and any other reply is silent.
     */
    private void addpiao(final int pos){
        try {
            JSONObject newsjson = _F.createRequestJsonObj("cuser/eduvotemanage/add", "2");
            newsjson.getJSONObject("params").put("accountId",GetCzz.getUserId(Xdl_list.this));
            newsjson.getJSONObject("params").put("insId",chooseInsid);
            newsjson.getJSONObject("params").put("topicId",themeId);
            newsjson.getJSONObject("params").put("viewId",stringslist.get(pos-1));


            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(Xdl_list.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    // For pos 2 this records selectPos 2, marks viewLists[1] as voted, and opens
                    // the editor with viewpos 1.
                    if(response.getRescode() == 200) {
                        //接口返回成功
                        istoupiao=true;
                        selectPos=pos;
                        // Refreshes the dialog's flags so the posting flow sees the new vote
                        // without reopening this screen.
                        dialog_yunyingming.reflash();
                        Toast.makeText(Xdl_list.this, "投票成功", Toast.LENGTH_SHORT).show();
                        toupiao_search.setText("查看投票");
                        if (dialog_toupiao != null) {
                            dialog_toupiao.updateview(pos);
                        }

                        viewLists.get(pos-1).setVoteFlag("2");

                        //以startActivityForResult方式跳转
                        Intent intent = new Intent(Xdl_list.this, Xdl_tie_add.class);
                        intent.putExtra("themeId",themeId);
                        intent.putExtra("viewpos",selectPos-1);
                        intent.putExtra("chooseInsid",chooseInsid);
                        startActivityForResult(intent, 1);

                    }
                }

            }, new AnsmipWaitingTools(this));

            // Errors while building or sending the vote are swallowed without any message.
            ansmipHttpConnection.postJson(newsjson);
        } catch (Exception e) {
        }


    }

    private void initListener() {
    }

}
