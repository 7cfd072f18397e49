/*
 * Shows a paged, sortable list of forum strategy posts for one exam type read from the launching
 * intent, and lets signed-in users share or report a post. selectSystem posts a query with the
 * current page and sort order and appends each returned item to the shared list, which every
 * PopularAdapter built here wraps; it then advances page_num. Pull-to-refresh and the time and
 * heat buttons reset page_num to 0 and clear the list before querying again, while load-more asks
 * for the next page. A reply is ignored once page_num or sort_type has moved past the values it
 * was requested with. The per-item more menu leads to showReportDialog, which hands the chosen
 * reason to addReport.
 */
package com.zennemex.community.examinationstrategy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.bean.ExperBean;
import com.zennemex.community.adapter.PopularAdapter;
import com.zennemex.community.adapter.ReportListAdapter;
import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.community.util.MyListView;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.util.CustomProgressDialog;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StrategyList extends AppCompatActivity implements View.OnClickListener{


    /**
     * Both constants equal 5 and are sent with every list query, as posttype and forumtype.
     */
    private static final int POST_TYPE = 5;
    private static final int FORUM_TYPE = 5;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private TextView dynamic_text;
    private MyListView strategy_list;
    private TextView time,heat;
    /**
     * Sort order sent as sortType: the time button sets 1 and the heat button sets 3.
     */
    private int sort_type=1;
    /**
     * Zero-based index of the next page to request; it advances only after a reply with a
     * dataList, so load-more always asks for the page after the last one received.
     */
    private int page_num=0;
    /**
     * One list instance for the activity's whole life: each adapter created in onClick wraps this
     * same object, so clearing it empties whichever adapter is attached.
     */
    private ArrayList<ExperBean> list = new ArrayList<ExperBean>();
    private PopularAdapter popularAdapter;
    private String type="1";
    private String type1="ksglfx";
    private PopupWindow popupWindow;
    private BottomSheetDialog dialog;
    private ListView reportst;
    private CircleImageView add;
    private Button close;
    private Bundle bundles;
    private String examType=null;
    private CustomProgressDialog progressDialog;
    private static final int PAGE_SIZE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.strategy_list_activity);
        // The dialog must exist before selectSystem runs, because selectSystem calls show() on it
        // straight away.
        progressDialog=new CustomProgressDialog(this,R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        // examType is read from the launching intent's extras and reused for every later page and
        // re-sort.
        bundles = this.getIntent().getExtras();
        examType=bundles.getString("examType");

        initView();
        // initView has to come first because the reply handler writes to the views and the adapter
        // it sets up.
        selectSystem(examType,page_num,sort_type);

    }

    private void initView() {

        close=findViewById(R.id.close);
        close.setOnClickListener(this);
        strategy_list=findViewById(R.id.strategy_list);
        popularAdapter = new PopularAdapter(this, list);
        strategy_list.setAdapter(popularAdapter);
        strategy_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(StrategyList.this, AbroadDetails.class);
                Bundle bundle = new Bundle();
                // position indexes the shared list directly, so the row order must match the list
                // order.
                bundle.putString("id", list.get(position).getId());
                bundle.putString("type5", "1");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The more-menu callbacks belong to the current adapter instance, so they are registered
        // again whenever a new adapter is attached.
        OnClick();


        dynamic_text=findViewById(R.id.dynamic_text);
        swipeRefreshLayout=findViewById(R.id.my_swipe);

        /**
         * 设置进度条的颜色主题，最多能设置四种
         */
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark,
                android.R.color.background_light, android.R.color.black,
                android.R.color.darker_gray);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                //获取最新数据
                list.clear();
                // The data is dropped before the reload so old rows are not shown under the new
                // first page.
                popularAdapter.notifyDataSetInvalidated();
                page_num=0;
                selectSystem(examType,page_num,sort_type);
                // The spinner is stopped as soon as the request is sent; the progress dialog
                // covers the wait for the reply.
                swipeRefreshLayout.setRefreshing(false);
            }
        }, type);

        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                //获取更多数据

                Handler handler = new Handler();
                // With a delay of 0 this still queues the work for a later pass of the main looper
                // instead of running it inside the load callback.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        swipeRefreshLayout.setLoading(false);
                        // page_num already points at the next page, so no increment is needed
                        // here.
                        selectSystem(examType,page_num,sort_type);
                    }
                }, 0);
            }
        });

        time=findViewById(R.id.time);
        time.setOnClickListener(this);
        heat=findViewById(R.id.heat);
        heat.setOnClickListener(this);
        add=findViewById(R.id.add);
        add.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close:
                finish();
                break;
            case R.id.time:
                time.setTextColor(Color.parseColor("#EE6F00"));
                heat.setTextColor(Color.parseColor("#999999"));
                list.clear();
                // The list is cleared and page_num and sort_type are set before the request is
                // sent, so a reply still pending for the old sort fails the staleness check in the
                // handler.
                popularAdapter.notifyDataSetChanged();;
                page_num=0;
                sort_type=1;
                selectSystem(examType,page_num,sort_type);
                // The new adapter wraps the same list. Because the field is reassigned here, the
                // pending reply notifies this adapter rather than the old one.
                popularAdapter = new PopularAdapter(this, list);
                strategy_list.setAdapter(popularAdapter);
                OnClick();
                break;
            case R.id.heat:
                heat.setTextColor(Color.parseColor("#EE6F00"));
                time.setTextColor(Color.parseColor("#999999"));
                list.clear();
                popularAdapter.notifyDataSetChanged();;
                page_num=0;
                // Heat sort uses code 3, and 2 is not used in this class; otherwise it matches the
                // time branch.
                sort_type=3;
                selectSystem(examType,page_num,sort_type);
                popularAdapter = new PopularAdapter(this, list);
                strategy_list.setAdapter(popularAdapter);
                OnClick();
                break;
        }
    }

    /**
     * Loads one page of strategy posts for the given exam type and sort order.
     */
    public void selectSystem(String examType,int would_page,int would_bar) {
        // Any exception while the request is built or sent is caught below and nothing is
        // reported.
        try {
            progressDialog.show();
            JSONObject obj = _F.createRequestJsonObj("edu/forum/eduforumpost/queryListDetails", "2");
            obj.getJSONObject("params").put("examtype", examType);
            obj.getJSONObject("params").put("posttype", POST_TYPE);
            obj.getJSONObject("params").put("pageNum", would_page);
            obj.getJSONObject("params").put("pageSize", PAGE_SIZE);
            // would_bar carries the sort code and would_page the zero-based page index; PAGE_SIZE
            // fixes the page length at 10.
            obj.getJSONObject("params").put("sortType", would_bar);
            obj.getJSONObject("params").put("forumtype", FORUM_TYPE);
            System.out.println(obj);
            new AnsmipHttpConnection(this, new Handler() {

                public void handleMessage(Message msg) {
                    try {
                        // Drops a reply whose page or sort no longer matches the current state.
                        // For example, a page-0 time reply arriving after heat was tapped has
                        // would_bar 1 while sort_type is 3. The finally block still cancels the
                        // progress dialog after this return.
                        if (would_page != page_num || would_bar != sort_type) {
                            return;
                        }
                        _M Response = _F.createResponseJsonObj(msg.obj.toString());
                        // A reply counts as valid only if it parses, carries data, and that data
                        // has a dataList; anything else goes to the server-error branch.
                        if (Response != null && Response.getData()!=null && Response.getData().has("dataList")) {
                            JSONArray jsonArray = (JSONArray) Response.getData().get("dataList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject get = (JSONObject) jsonArray.get(i);
                                String id = get.getString("id");
                                String name = get.getString("name");
                                String headPortrait = get.getString("headPortrait");
                                String title = get.getString("title");
                                String content = get.getString("content");
                                String like = get.getString("like");
                                String replyCount = get.getString("replycount");
                                String createTime = get.getString("createtime");
                                // Dates use minute precision, so "2020-01-01 09:30" parses but a
                                // value with seconds or another layout does not.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                Date date=null;
                                try {
                                    date = sdf.parse(createTime);
                                } catch (ParseException e) {
                                    // When parsing fails, date stays null and the item is still
                                    // added with a null date.
                                    e.printStackTrace();
                                }
                                // getBoolean and getString throw on missing keys. Items parsed
                                // before the failing one stay in the list, and page_num is not
                                // advanced.
                                boolean isThumb = get.getBoolean("isThumb");
                                boolean isCollect = get.getBoolean("isCollect");
                                String thumbId = get.getString("thumbId");
                                String collectId = get.getString("collectId");
                                String details="";
                                // The institution detail is built only when eduPo is present and
                                // its text form is neither "null" nor empty; otherwise details
                                // stays empty.
                                if (get.has("eduPo") && !get.get("eduPo").toString().equals("null") && !get.get("eduPo").toString().equals("")) {
                                    JSONObject jsonObject6 = get.getJSONObject("eduPo");
                                    // details becomes the first two characters of status (or all
                                    // of a shorter status), then ": ", then institutionName.
                                    String status=jsonObject6.get("status").toString();
                                    String number=status.substring(0,Math.min(2,status.length()));
                                    System.out.println(number);
                                    details=number+": "+jsonObject6.get("institutionName").toString();
                                }
                                String articleKey = get.getString("articleKey");
                                boolean appendixFlag = get.getBoolean("appendixFlag");
                                ExperBean experBean = new ExperBean(id, name, headPortrait, title, content, like,
                                        replyCount, date, isThumb, isCollect, thumbId, collectId, details, articleKey, appendixFlag);
                                // Items are appended, never replaced, so later pages accumulate
                                // below earlier ones.
                                list.add(experBean);
                            }
                            // The whole accumulated list is checked, not just this page. An empty
                            // later page keeps the list visible, yet page_num still advances past
                            // it.
                            if(list.size()==0){
                                dynamic_text.setVisibility(View.VISIBLE);
                                strategy_list.setVisibility(View.GONE);
                            }else{
                                dynamic_text.setVisibility(View.GONE);
                                strategy_list.setVisibility(View.VISIBLE);
                            }
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                            // 页数递增
                            page_num = page_num+1;
                            popularAdapter.notifyDataSetChanged();
                        } else {
                            // Without a usable dataList the whole refresh layout is hidden and a
                            // server-error toast is shown; the list and page_num are left as they
                            // were.
                            swipeRefreshLayout.setVisibility(View.GONE);
                            Toast.makeText(StrategyList.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Rows added before a parse error are still pushed to the view.
                        popularAdapter.notifyDataSetChanged();
                    } finally {
                        // Runs on every path, including the early return for stale replies, so the
                        // dialog opened in selectSystem is always closed.
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(this)).postJson(obj);
        } catch (Exception e) {
        }
    }
    /**
     * Has to be called again after each new adapter is created; only the more callback does
     * anything.
     */
    public void OnClick() {
        popularAdapter.setOnClickListener(new PopularAdapter.MyPopuClickListener() {
            @Override
            public void onClick(View view) {

            }

            @Override
            public void like(BaseAdapter adapter, View view, int position) {


            }

            @Override
            public void more(BaseAdapter adapter, View view, int position) {
                // A null or empty user id counts as signed out and brings up the login prompt
                // instead of the menu.
                if (GetCzz.getUserId(StrategyList.this) == null || GetCzz.getUserId(StrategyList.this).equals("")) {
                    CategoryMap.showLogin(StrategyList.this, "您未登录，无法操作，是否登录");

                }else {

                    View contentView = LayoutInflater.from(StrategyList.this).inflate(R.layout.more_ab, null, false);
                    // The popup is focusable (last argument true) and appears under the row's more
                    // icon, moved 200 pixels to the left.
                    popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.showAsDropDown(view.findViewById(R.id.mroe_ab), -200, 0);
                    contentView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Any touch on the popup's content dismisses it and clears the field;
                            // returning false leaves the event unconsumed by this listener.
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                            return false;
                        }
                    });
                    //分享
                    LinearLayout more_say = contentView.findViewById(R.id.more_say);
                    LinearLayout more_report = contentView.findViewById(R.id.more_report);

                    more_say.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                            // position is captured from this more call, so the share and report
                            // actions look up the post that was current when the menu opened.
                            GetCzz.share(StrategyList.this, "ksglfx", list.get(position).getId(), "");
                        }
                    });
                    more_report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                            showReportDialog(list.get(position).getId());
                        }
                    });
                }
            }

            @Override
            public void collect(BaseAdapter adapter, View view, int position) {

            }
        });

    }

    private void showReportDialog(String id) {
        // The label order here matches the codes 1 to 6 assigned in the submit handler below.
        String[] str={"不实信息","违反内容","涉黄涉黑","广告垃圾","泄露我的隐私","其他"};
        ArrayList<String> reports = new ArrayList<>();
        for (int i = 0; i <str.length ; i++) {
            reports.add(str[i]);
        }

        dialog = new BottomSheetDialog(this);

        View inflate1 = LayoutInflater.from(this).inflate(R.layout.activity_report, null);
        reportst=inflate1.findViewById(R.id.reportst);
        ReportListAdapter reportListAdapter = new ReportListAdapter(this, reports);
        reportst.setAdapter(reportListAdapter);
        EditText supp_edit=inflate1.findViewById(R.id.supp_edit);
        Button report=inflate1.findViewById(R.id.report);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter's check map holds the selected label under "type"; when nothing is
                // selected it is null and a prompt to choose is shown instead.
                Map<String, Object> check = reportListAdapter.getCheck();
                String type= (String) check.get("type");
                if(type!=null){
                    String reportType="";
                    // Maps the selected label back to its code, for example "广告垃圾", fourth in the
                    // array, to "4"; a label not listed here would send an empty type.
                    if(type.equals("不实信息")){
                        reportType="1";
                    }else if(type.equals("违反内容")){
                        reportType="2";
                    }else if(type.equals("涉黄涉黑")){
                        reportType="3";
                    }else if(type.equals("广告垃圾")){
                        reportType="4";
                    }else if(type.equals("泄露我的隐私")){
                        reportType="5";
                    }else if(type.equals("其他")){
                        reportType="6";
                    }
                    // Read the supplementary text when the report is submitted
                    String content=supp_edit.getText().toString().trim();
                    // The post id and the current user id travel with the trimmed supplementary
                    // text; the dialog closes without waiting for the reply.
                    addReport(content,id,reportType,GetCzz.getUserId(StrategyList.this));

                    dialog.dismiss();
                }else {
                    Toast.makeText(StrategyList.this,"请选择一项",Toast.LENGTH_SHORT).show();
                }

            }
        });

        dialog.setContentView(inflate1);
        dialog.show();
    }
    public void addReport(String content,String subjectId,String type,String userId){
        try {
            JSONObject obj=_F.createRequestJsonObj("cuser/eduforumreport/add","2");

            // Every report sends articleType 1 and an empty chooseInsId along with the caller's
            // values.
            obj.getJSONObject("params").put("articleType", 1);
            obj.getJSONObject("params").put("chooseInsId", "");
            obj.getJSONObject("params").put("content", content);
            obj.getJSONObject("params").put("subjectId", subjectId);
            obj.getJSONObject("params").put("type", type);
            obj.getJSONObject("params").put("userId", userId);


            new AnsmipHttpConnection(this, new Handler() {

                public void handleMessage(Message msg) {

                    _M Response= _F.createResponseJsonObj(msg.obj.toString());

                    // Only rescode 200 brings a confirmation toast; other codes are not reported
                    // to the user.
                    if (Response.getRescode() == 200) {
                        Toast.makeText(StrategyList.this,"正在审核！感谢您做的一切",Toast.LENGTH_SHORT).show();
                    }
                }
            },new AnsmipWaitingTools(this)).postJson(obj);
        } catch (Exception e) {

        }
    }

}
