/*
 * Shows one forum topic and a paged list of its replies, and lets the user switch the reply sort
 * order, post a reply, and share or report a reply. onCreate reads the topic id, then
 * selectThemeDetail fetches the topic and saveText fills the header, while selectOver fetches
 * reply pages into the shared list that backs abroadListAdapter. Pull-to-refresh, the time and
 * heat buttons and a returned result code of 3 all run the same reset: bump listGeneration, clear
 * list, set pagenum to 0 and request page 0. The generation check drops any response from a
 * request made before that reset. Load-more and reaching the bottom of the scroll view request the
 * page held in pagenum.
 */
package com.zennemex.community.sayoverseastudy.heartsharing;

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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.community.adapter.AbroadListAdapter;
import com.zennemex.community.adapter.ReportListAdapter;
import com.zennemex.community.entity.AbroadBean;
import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.community.util.MyListView;
import com.zennemex.community.util.Util;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MySwipeRefreshLayout;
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

public class HSecondary extends AppCompatActivity implements View.OnClickListener {

    /**
     * Topic id from the "themeId" extra. It is sent as "id" for the detail request and as
     * "topicid" for reply pages, and is passed on to HSecondaryAdd.
     */
    private String themeId;
    private Bundle bundle;

    private Button close;
    private LinearLayout posting;

    //主题
    private TextView title;
    private TextView context,context2;
    private TextView look_all;
    private TextView views;
    private TextView heat;
    private TextView time;
    private ScrollView xt_scroll;
    //回复
    private RecyclerView points;
    private MyListView secondList;
    /**
     * Backing list shared by every adapter this activity creates. selectOver appends to it and
     * each reset clears it, and item clicks and popup actions read replies from it by position.
     */
    private ArrayList<AbroadBean> list = new ArrayList<>();
    private  MySwipeRefreshLayout swipeRefreshLayout;
    private AbroadListAdapter abroadListAdapter;//回复列表
    /**
     * Page number of the next request. It starts at 0, only a successfully parsed response raises
     * it, and every reset sets it back to 0.
     */
    private int pagenum = 0;
    private int pagesize = 10;
    /**
     * Bumped whenever the list is reset, so responses to earlier requests are ignored.
     */
    private int listGeneration = 0;
    /**
     * True while a selectOver request is pending. The scroll listener does not start another load
     * while it is set.
     */
    private boolean loading = false;
    /**
     * Changed only by the time and heat buttons; refresh, load-more and scroll loads reuse the
     * current value.
     */
    private int SORTTYPE = 3; // sortType 1 = 时间  3 = 热度
    private static final int POSTTYPE = 6; // posttype 6 = 回复
    private PopupWindow popupWindow;

    /**
     * Flips between 0 and 1 on each tap of linear. At 0 the tap shows context and hides context2;
     * at 1 it does the reverse.
     */
    private int skill = 0;
    /**
     * Data object of the last successful topic detail response, as passed to saveText.
     */
    private JSONObject jo;

    private ListView reportst;
    private BottomSheetDialog dialog;

    private String type = "1";

    private LinearLayout linear;

    /**
     * Every selectOver call shows this dialog, and the response handler's finally block cancels
     * it, whether the response is current or stale.
     */
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondarylist);

        // Created before the first selectOver call, because selectOver shows this dialog straight
        // away.
        progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);

        bundle = getIntent().getExtras();
        // The activity requires extras carrying "themeId"; every request and the post screen use
        // this id.
        themeId = bundle.getString("themeId");

        selectThemeDetail();

        // First reply page: page 0 with the initial sort type 3.
        selectOver(themeId, pagenum, pagesize, POSTTYPE, SORTTYPE); // 回复列表

        initView();
    }

    private void initView() {

        close = findViewById(R.id.close);
        close.setOnClickListener(this);
        posting = findViewById(R.id.posting);
        posting.setOnClickListener(this);

        //主题
        title = findViewById(R.id.title);
        context = findViewById(R.id.context);
        context2 = findViewById(R.id.context2);
        look_all = findViewById(R.id.look_all);
        linear = findViewById(R.id.linear);
        linear.setOnClickListener(this);
        views = findViewById(R.id.views);
        heat = findViewById(R.id.heat);
        heat.setOnClickListener(this);
        time = findViewById(R.id.time);
        time.setOnClickListener(this);

        //回复
        points = findViewById(R.id.points);
        points.setVisibility(View.GONE);

        secondList = findViewById(R.id.secondList);
        abroadListAdapter = new AbroadListAdapter(this,list);
        secondList.setAdapter(abroadListAdapter);
        // Opens the tapped reply in AbroadDetails with its id, comment count and "type5" = "1",
        // using request code 1. onActivityResult reloads the list when the screen returns result
        // code 3 with data.
        secondList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HSecondary.this, AbroadDetails.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",list.get(position).getId());
                bundle.putString("commNum",list.get(position).getCommNum());
                bundle.putString("type5","1");
                intent.putExtras(bundle);
                startActivityForResult(intent,1);
            }
        });
        // The action listener belongs to the adapter instance, so it has to be attached again each
        // time a new AbroadListAdapter is created.
        listOnClick();

        // 下拉刷新
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.my_swipe);
        //1.设置加载动画颜色
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark,
                android.R.color.background_light,
                android.R.color.black,
                android.R.color.darker_gray);

        //2.下拉刷新借口回调
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Bumping the generation first means a response still pending for the old list is
                // ignored and cannot append to the cleared list.
                listGeneration++;
                list.clear();
                abroadListAdapter.notifyDataSetInvalidated();
                pagenum = 0;
                // The spinner is stopped right after the request is sent; it does not wait for the
                // response.
                selectOver(themeId, pagenum, pagesize, POSTTYPE, SORTTYPE);
                //3.设置当前动画是否启动，false为将之关闭
                swipeRefreshLayout.setRefreshing(false);

            }

        }, type);

        //3.上拉加载借口回调
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Posted with zero delay, so the reload runs on a later pass of the message loop
                // rather than inside the load callback. It requests the page in pagenum, which the
                // last successful response raised.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //1.设置当前动画是否启动，false为将之关闭
                        swipeRefreshLayout.setLoading(false);
                        System.out.println(pagenum);
                        selectOver(themeId, pagenum, pagesize, POSTTYPE, SORTTYPE);
                    }
                }, 0);
            }

        });


        xt_scroll = findViewById(R.id.xt_scroll);


        // Loads the next page when the scroll view reaches its exact bottom, meaning the content
        // height equals scrollY plus the view height. For example, content 2000 px tall in an 800
        // px view triggers at scrollY 1200. The loading flag stops a second request while one is
        // pending.
        xt_scroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                xt_scroll.getScrollY();
                View contentView = xt_scroll.getChildAt(0);
                // Because pagenum only rises on success, a failed page is requested again the next
                // time the bottom is reached.
                if (!loading && contentView != null && contentView.getMeasuredHeight() == (xt_scroll.getScrollY() + xt_scroll.getHeight())) {
                    selectOver(themeId, pagenum, pagesize, POSTTYPE, SORTTYPE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close:
                finish();
                break;
            case R.id.posting: //发帖
                // Posting needs both a non-empty user id and a non-empty user source. Without an
                // id the user gets a login prompt, and without a source a no-permission toast.
                if (GetCzz.getUserId(this) != null && !GetCzz.getUserId(this).equals("")){

                    if(GetCzz.getUserSource(this) != null && !GetCzz.getUserSource(this).equals("")){
                        // Uses request code 1, so a result code of 3 from the post screen reloads
                        // the replies.
                        Intent intent = new Intent(HSecondary.this,HSecondaryAdd.class);
                        intent.putExtra("themeId",themeId);
                        startActivityForResult(intent,1);
                    }else{
                        Toast.makeText(this,"您无权限添加",Toast.LENGTH_LONG).show();
                        return;
                    }
                }else{
                    CategoryMap.showLogin(this,"您未登录，无法发布，是否登录");
                    return;
                }

                break;
            case R.id.time: // 时间
                // Sort by time (sortType 1). It runs the usual reset, then gives the same list a
                // fresh adapter and attaches the item actions to it again.
                listGeneration++;
                list.clear();
                abroadListAdapter.notifyDataSetChanged();
                SORTTYPE = 1;
                pagenum = 0;
                selectOver(themeId, pagenum, pagesize, POSTTYPE, SORTTYPE);
                abroadListAdapter = new AbroadListAdapter(this,list);
                secondList.setAdapter(abroadListAdapter);
                listOnClick();
                // The active sort label is shown in orange and the other in grey.
                time.setTextColor(Color.parseColor("#EE6F00"));  //时间状态 颜色改变
                heat.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.heat:
                // Same reset as the time button, but with sortType 3.
                listGeneration++;
                list.clear();
                abroadListAdapter.notifyDataSetChanged();
                SORTTYPE = 3;
                pagenum = 0;
                selectOver(themeId, pagenum, pagesize, POSTTYPE, SORTTYPE);
                abroadListAdapter = new AbroadListAdapter(this,list);
                secondList.setAdapter(abroadListAdapter);
                listOnClick();
                heat.setTextColor(Color.parseColor("#EE6F00"));  //热度状态 颜色改变
                time.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.linear: //查看全部
                // Toggles the topic body between the context and context2 views, which hold two
                // differently stripped versions of the same content.
                if (skill == 0){
                    context.setVisibility(View.VISIBLE);
                    context2.setVisibility(View.GONE);
                    look_all.setText("点击查看全部");
                    skill = 1;
                }else if(skill == 1){
                    context2.setVisibility(View.VISIBLE);
                    context.setVisibility(View.GONE);
                    look_all.setText("点击收起");
                    skill = 0;
                }


                break;

        }
    }

    /**
     *    查询主题详情
     * */
    private void selectThemeDetail(){
        try{
            // Detail request for the topic. The visitor account id and visitor source are sent
            // along with the topic id.
            JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumtopic/queryDetail", "2");
            jsonObject.getJSONObject("params").put("id", themeId);
            jsonObject.getJSONObject("params").put("visitorAccountId", GetCzz.getUserId(this));
            jsonObject.getJSONObject("params").put("visitorSource", GetCzz.getVisiSource(this));
            System.out.println(jsonObject);
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg1) {
                    _M resp = null;
                    resp = _F.createResponseJsonObj(msg1.obj.toString());
                    // A missing response or a missing data object only shows a toast, so the
                    // header keeps its layout text.
                    if (resp == null || resp.getData() == null) {
                        Toast.makeText(HSecondary.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        jo = resp.getData();
                        saveText(jo);
                    }

                }
            }, new AnsmipWaitingTools(this)).postJson(jsonObject);
        }catch (Exception e){

        }
    }

    private void saveText(JSONObject jo){
        try {
            // A field is applied only when its key exists and its string form is neither "null"
            // nor empty; otherwise the view keeps whatever it shows.
            if(jo.has("topic") && !jo.get("topic").toString().equals("null")  && !jo.get("topic").toString().equals("")) {// topic 主题
                title.setText(jo.get("topic").toString());
            }
            if(jo.has("topicContent") && !jo.get("topicContent").toString().equals("null") && !jo.get("topicContent").toString().equals("")) {//topicContent 正文
                // context gets the content with HTML tags deleted, and context2 gets the same
                // content run through stripHtml.
                context.setText(HtmlUtil.delHTMLTag(jo.get("topicContent").toString()));
                context2.setText(HtmlUtil.stripHtml(jo.get("topicContent").toString()));
            }
            if(jo.has("visitCount") && !jo.get("visitCount").toString().equals("null") && !jo.get("visitCount").toString().equals("")) {// 浏览量
                views.setText(jo.get("visitCount").toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so result code 3 with non-null data reloads the list no
        // matter which screen returned it.
        if (data != null) {
            if (resultCode == 3) {
                listGeneration++;
                list.clear();
                abroadListAdapter.notifyDataSetChanged();
                pagenum = 0;
                // Reloads from page 0 with the current sort, then gives the cleared list a fresh
                // adapter with its actions attached.
                selectOver(themeId, pagenum, pagesize, POSTTYPE, SORTTYPE);
                abroadListAdapter = new AbroadListAdapter(this, list);
                secondList.setAdapter(abroadListAdapter);
                listOnClick();
            }

        }
    }

    /**
     *    查询回复列表
     * */
    public void selectOver(String topicid, final int pageNum, int pageSize, int posttype, int sortType){
        try{
            progressDialog.show();
            // Captures the generation when the request is made. The response uses it to tell
            // whether a reset happened since.
            final int gen = listGeneration;
            loading = true;
            JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumpost/queryListDetails", "2");
            jsonObject.getJSONObject("params").put("topicid", topicid);
            jsonObject.getJSONObject("params").put("pageNum", pageNum);
            jsonObject.getJSONObject("params").put("pageSize", pageSize);
            jsonObject.getJSONObject("params").put("posttype", posttype);
            jsonObject.getJSONObject("params").put("sortType", sortType);
            jsonObject.getJSONObject("params").put("superAccountId", GetCzz.getUserId(this));
            System.out.println(jsonObject);
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg1) {
                    // List size before this page is appended. If parsing fails, everything added
                    // after this index is removed, so a page is added whole or not at all.
                    final int start = HSecondary.this.list.size();
                    try{
                        // Stale response: a reset happened after this request was made, so nothing
                        // is appended. The finally block still runs and cancels the dialog.
                        if (gen != listGeneration) {
                            return;
                        }
                        _M resp = null;
                        resp = _F.createResponseJsonObj(msg1.obj.toString());
                        if (resp == null || resp.getData() == null || !resp.getData().has("dataList")) {
                            // When the response has no dataList and no replies are listed, the
                            // whole swipe layout is hidden, not only emptied.
                            if (HSecondary.this.list.isEmpty()) {
                                swipeRefreshLayout.setVisibility(View.GONE);
                            }
                            // pagenum stays unchanged, so the next load asks for the same page
                            // again.
                            Toast.makeText(HSecondary.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                            // Each reply must carry id, like, replycount, title, name,
                            // headPortrait, createtime, isThumb, isCollect, thumbId, collectId,
                            // content and articleKey. If any is missing, a JSONException undoes
                            // the whole page.
                            JSONArray jsonArr=(JSONArray)resp.getData().get("dataList");
                            for(int i=0;i<jsonArr.length();i++){
                                JSONObject jsonObj = (JSONObject)jsonArr.get(i);
                                String id = jsonObj.getString("id");
                                String likee = jsonObj.getString("like");
                                String replycount = jsonObj.getString("replycount");
                                String title = jsonObj.getString("title");
                                String name = jsonObj.getString("name");
                                String aborad = "";
                                // Institution line built only when eduPo is present and not
                                // "null". It is the first two characters of status, then ": ",
                                // then institutionName; for example status "ABCD" with name "X"
                                // gives "AB: X".
                                if(jsonObj.has("eduPo")&&!jsonObj.get("eduPo").toString().equals("null")&&!jsonObj.get("eduPo").toString().equals("")) {
                                    JSONObject jsonX = jsonObj.getJSONObject("eduPo");
                                    String status = jsonX.get("status").toString().substring(0, 2); //机构状态
                                    System.out.println(status);
                                    String address = jsonX.get("institutionName").toString();//机构名称
                                    aborad = status + ": " + address;
                                }

                                String headportrait = jsonObj.getString("headPortrait");
                                String createTime = jsonObj.getString("createtime");
                                // createtime is parsed as "yyyy-MM-dd HH:mm". If parsing fails,
                                // date stays null and the reply is still added.
                                SimpleDateFormat    sdf    =   new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                Date date = null;
                                try {
                                    date = sdf.parse(createTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                boolean isThumb = jsonObj.getBoolean("isThumb");
                                boolean isCollect = jsonObj.getBoolean("isCollect");
                                String thumbId = jsonObj.getString("thumbId");
                                String collectId = jsonObj.getString("collectId");


                                String context =  jsonObj.getString("content");
                                // This local list of image sources hides the field, which is why
                                // the append below goes through HSecondary.this.list. The first
                                // image becomes the preview, or null when there is none.
                                List<String> list = Util.getImgStr(context);
                                String detailsImage = null;
                                if(list.size() == 0)
                                    detailsImage = null;
                                else
                                    detailsImage = list.get(0);

                                String articleKey = jsonObj.getString("articleKey");

                                AbroadBean abroadBean = new AbroadBean(id,headportrait,name,aborad,title,context,likee,replycount,date,isThumb,isCollect,thumbId,collectId,detailsImage,articleKey);

                                HSecondary.this.list.add(abroadBean);

                            }
                            // Raised once per parsed page, even when dataList is empty.
                            pagenum++;
                            abroadListAdapter.notifyDataSetChanged();

                        }
                    }  catch (JSONException e) {
                        e.printStackTrace();
                        // Removes only the items added by this failed page and leaves earlier
                        // pages in place.
                        HSecondary.this.list.subList(start, HSecondary.this.list.size()).clear();
                    }finally {
                        // Only the current generation clears the flag. A stale response therefore
                        // cannot mark the newer request as finished.
                        if (gen == listGeneration) {
                            loading = false;
                        }
                        progressDialog.cancel();
                    }

                }
            }, new AnsmipWaitingTools(this)).postJson(jsonObject);
        }catch (Exception e){
            // If building or sending the request throws, the flag is cleared so later scroll loads
            // are not blocked.
            loading = false;

        }
    }

    /**
     *    点击事件
     * */
    public void listOnClick() {

        // Attaches the per-item menu to the current adapter. The "adress" callback receives the
        // adapter, the tapped view and the reply position.
        abroadListAdapter.setOnClickListener(new AbroadListAdapter.MyAbrodClickListener() {

            @Override
            public void adress(BaseAdapter adapter, View view, final int position) {
                // Logged-out users get a login prompt instead of the menu.
                if (GetCzz.getUserId(HSecondary.this) != null && !GetCzz.getUserId(HSecondary.this).equals("")){
                    View contentView = LayoutInflater.from(HSecondary.this).inflate(R.layout.more_ab, null, false);
                    // Focusable popup anchored under the item's mroe_ab view and shifted 200 px to
                    // the left.
                    popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

                    popupWindow.showAsDropDown(view.findViewById(R.id.mroe_ab), -200,0);

                    //触摸弹窗内容时关闭弹窗
                    contentView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                            return false;
                        }
                    });

                    //设置按键监听
                    LinearLayout more_say = contentView.findViewById(R.id.more_say);
                    LinearLayout more_report = contentView.findViewById(R.id.more_report);
                    more_say.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // Shares the reply using its id and articleKey, read from the list at
                            // the position captured when the menu opened.
                            GetCzz.share(HSecondary.this,"lxbbm",list.get(position).getId(),list.get(position).getArticleKey(),"","1");
                        }
                    });
                    more_report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // Opens the report sheet for the reply's id.
                            showReportDialog(list.get(position).getId());
                        }
                    });
                }else{
                    CategoryMap.showLogin(HSecondary.this,"您未登录，无法操作，是否登录");
                    return;
                }

            }

            @Override
            public void onClick(View view) {

            }
        });
    }

    private void showReportDialog(String id) {
        // Report reasons in code order. The label at index i maps to type code i + 1 below, so
        // these strings and the comparisons must match exactly.
        String[] str = {"不实信息","违反内容","涉黄涉黑","广告垃圾","泄漏我的隐私","其他"};
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < str.length; i++) {
            list.add(str[i]);
        }
        dialog = new BottomSheetDialog(this);
        View view =  LayoutInflater.from(this).inflate(R.layout.activity_report, null);
        reportst = view.findViewById(R.id.reportst);
        final ReportListAdapter reportListAdapter = new ReportListAdapter(this,list);
        reportst.setAdapter(reportListAdapter);

        final EditText editText = view.findViewById(R.id.supp_edit);

        // 确定
        Button button = view.findViewById(R.id.report);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Label of the reason checked in the adapter, or null when no reason is checked.
                // In that case a toast asks the user to pick one and the sheet stays open.
                String types = (String) reportListAdapter.getCheck().get("type");
                if(types != null) {
                    // 点击时读取输入的补充内容
                    String content = editText.getText().toString().trim();
                    String subjectId = id; // 讨论 id
                    String type = "";  //举报类型[1,2,3,4,5,6] 1-不实信息，2-违反内容，3-涉嫌黄 黑，4-广告垃圾，5-泄漏隐私，6-其他
                    // A label that matches none of the six leaves type empty.
                    if(types.equals("不实信息"))
                        type = "1";
                    else if(types.equals("违反内容"))
                        type = "2";
                    else if(types.equals("涉黄涉黑"))
                        type = "3";
                    else if(types.equals("广告垃圾"))
                        type = "4";
                    else if(types.equals("泄漏我的隐私"))
                        type = "5";
                    else if(types.equals("其他"))
                        type = "6";

                    // Reports as the current user. The sheet closes right after the request is
                    // sent, without waiting for the server's reply.
                    addReport(content,subjectId,type,GetCzz.getUserId(HSecondary.this));

                    dialog.dismiss();
                }else{
                    Toast.makeText(HSecondary.this,"请选择一项",Toast.LENGTH_SHORT).show();
                }

            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 保存举报内容
     */
    public void addReport(String content,String subjectId,String type,String userId){
        try{
            // Report request with articleType 1 and an empty chooseInsId, followed by the typed
            // supplement text, the reply id, the reason code and the user id.
            JSONObject jsonObject = _F.createRequestJsonObj("cuser/eduforumreport/add", "2");
            jsonObject.getJSONObject("params").put("articleType", 1);
            jsonObject.getJSONObject("params").put("chooseInsId", "");
            jsonObject.getJSONObject("params").put("content", content);
            jsonObject.getJSONObject("params").put("subjectId", subjectId);
            jsonObject.getJSONObject("params").put("type", type);
            jsonObject.getJSONObject("params").put("userId", userId);
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg1) {
                    _M resp = null;
                    resp = _F.createResponseJsonObj(msg1.obj.toString());
                    // A toast confirms only response code 200; any other code shows nothing.
                    if (resp.getRescode() == 200) {
                        Toast.makeText(HSecondary.this,"正在审核！感谢您做的一切",Toast.LENGTH_SHORT).show();

                    }
                }
            }, new AnsmipWaitingTools(this)).postJson(jsonObject);
        }catch (Exception e){

        }
    }

}
