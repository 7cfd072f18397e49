/*
 * Shows one forum post, fetched by the "id" extra of the launching Intent, together with its
 * comment thread and a list of related entries. The screen also lets the user comment, reply,
 * like, collect, share, report and delete. onCreate starts two independent requests. The detail
 * reply is rendered by saveText, which then starts the related-content request. The comment reply
 * rebuilds the shared list and a fresh adapter for it. A dialog view of all comments keeps its own
 * allList and allComment and reloads them separately; closing that dialog reloads the main list,
 * so changes made inside it reach the page.
 */
package com.zennemex.community.sayoverseastudy.studyabroad;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import com.zennemex.bean.ArticleKey;
import com.zennemex.community.adapter.CommentGridAdapter;
import com.zennemex.community.adapter.CommentListAdapter;
import com.zennemex.community.adapter.ReportListAdapter;
import com.zennemex.community.entity.ExpandGroup;
import com.zennemex.community.entity.ExpandItem;
import com.zennemex.community.examinationstrategy.StrateyMian;
import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.community.takingschools.TakingDetails;
import com.zennemex.community.util.CommonUtil;
import com.zennemex.community.util.DetailImageGetter;
import com.zennemex.community.util.MyListView;
import com.zennemex.core.GetCzz;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

//讨论详情界面

public class Study_Details extends AppCompatActivity implements View.OnClickListener {
    /**
     * time and heat are the two sort tabs. onClick draws the chosen one in the highlight color and
     * the other in grey, so exactly one looks selected after any tab click.
     */
    private TextView time;
    private TextView heat;
    /**
     * details_guess only gets an adapter when a related-content reply with a dataList arrives. Its
     * click listener reads guessList by position, so rows and list entries must line up.
     */
    private MyListView details_guess; //猜你喜欢
    /**
     * guessList is filled by selectacr and read by position in the details_guess click listener.
     * It is only appended to, never cleared in this class, so every related reply adds entries
     * after those already present.
     */
    private ArrayList<ArticleKey> guessList = new ArrayList<>();
    private MyListView comment_list;
    /**
     * list holds the top-level comments shown in comment_list. The like, more and jump callbacks
     * index into it by adapter position. selectComment appends to it, so every reload except the
     * first clears it beforehand to replace rows instead of duplicating them.
     */
    private ArrayList<ExpandGroup> list = new ArrayList<>();
    private TextView dynamic_text;
    private CommentListAdapter commentListAdapter;
    private TextView title;
    private TextView content;
    /**
     * replyType "1" asks for, and posts, comments on the post itself. The more_say handlers use a
     * local "2" when replying to a comment, but every reload goes back to this field.
     */
    private String replyType = "1"; //帖子评论
    /**
     * sortType is sent to the server as the sort key: "4" after the heat tab and "2" after the
     * time tab. The first load in onCreate uses "4", and the all-comments dialog sends an empty
     * key instead.
     */
    private String sortType = "4"; //4：热度 2：最新
    private Bundle bundle;
    private String id;
    /**
     * jo keeps the latest detail data object. The request objects built in other methods are local
     * variables also named jo and shadow this field, which is why the detail callback writes it
     * through Study_Details.this.jo.
     */
    private JSONObject jo;
    private TextView det_userTtime;
    private Button det_return;
    private TextView comm_saytwo; //评论
    private Button comm_coll; //收藏
    private Button comm_comment;//查看更多评论
    private TextView comme_num;
    private Button share;
    private TextView all_comments;//全部评论
    /**
     * all_list is looked up from the all-comments dialog layout each time that dialog opens, not
     * from the activity layout. The selectAllComment callback then attaches its adapter to
     * whichever list was found last.
     */
    private MyListView all_list; //全部评论集合
    private CommentListAdapter allComment; //全部评论适配器
    private ArrayList<ExpandGroup> allList = new ArrayList<>(); //全部评论数据集合
    /**
     * articleKey stays null until saveText sees a value other than empty or the text "null". Each
     * share call passes the field as it stands at click time.
     */
    private String articleKey = null;
    /**
     * type1 holds the last share type code picked and is overwritten on every share. The report
     * handlers declare their own local type1, which does not touch this field.
     */
    private String type1;//推荐分享的类型
    private String type;
    /**
     * collectId1 is the server id of this user's collect record for the post, needed to delete it.
     * saveText sets it from the detail reply, and a successful add replaces it with the id the
     * server returns.
     */
    private String collectId1;
    /**
     * posttype comes from the detail reply. The comment more menu uses it to pick the share type
     * code, and every new comment adapter receives it through selectPost.
     */
    private String posttype;
    private Button det_more;
    /**
     * popupWindow is one reference shared by the post menu and both per-row menus. Each opening
     * replaces it, and a touch listener on the menu content dismisses it and sets it to null.
     */
    private PopupWindow popupWindow;
    /**
     * isCollect mirrors the server's collect state. isCollectId reads it to choose between the
     * delete and add requests, and the collect button background is kept in step with it.
     */
    private boolean isCollect; //判断是否收藏了
    private CommentGridAdapter commentGridAdapter;
    /**
     * dialog1 hosts the all-comments view. Its dismiss listener reloads the main comment list, and
     * the close button triggers that listener as well.
     */
    private Dialog dialog1;
    /**
     * dialog is shared by showReport and showReportDialog. Each call creates a new
     * BottomSheetDialog here, and the report buttons dismiss whatever this field holds when they
     * are clicked.
     */
    private BottomSheetDialog dialog;
    private ListView reportst;
    /**
     * One progress dialog instance is shown before comment loads, like toggles and the dialog's
     * top-level comment. The matching handlers cancel it, and touches outside it do not cancel it.
     */
    private  CustomProgressDialog progressDialog;
    private String articleType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_abroad_details);
        progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        //接收传过来的参数值
        bundle = getIntent().getExtras();
        // The launching Intent must carry extras; getExtras returns null when there are none, and
        // this line would then throw before any view is set up.
        id = bundle.getString("id");
        // initView must run before the two requests below, because their reply handlers write into
        // the views it looks up.
        initView();//控件初始化
        /**
         * 步骤
         * 1.通过ID查询到对应的数据
         * 2.查询出这个数据下的评论
         * 根据查询出来的值写在界面上
         **/

        selectDetails(id);
        // The detail and comment requests run side by side, and their replies may come back in
        // either order. The comment handler passes posttype to the adapter, and only the detail
        // reply sets posttype, so the value the adapter gets on the first load depends on which
        // reply lands first.
        selectComment(id, replyType, sortType);
    }

    /**
     * Looks up the header, content, related list, sort tabs, comment list and action buttons, and
     * routes their clicks to onClick. The related list gets its own item listener that opens a
     * detail screen per entry.
     */
    private void initView() {
        det_userTtime = findViewById(R.id.det_userTtime); //时间
        det_return = findViewById(R.id.det_return);
        det_return.setOnClickListener(this);
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        details_guess = findViewById(R.id.details_guess); //猜你喜欢
        //item点击事件
        details_guess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The screen opened depends on the entry's type. A "forum" entry with exam type "8"
            // reopens this activity; other "forum" entries and every "talkstudy" entry open
            // AbroadDetails. "iteminfo" opens TakingDetails with an extra "skill" value, and
            // "aboutexam" opens StrateyMian with only the type. Any other type opens TakingDetails
            // with id and type. Each branch builds a new local Bundle, which shadows the field of
            // the same name.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getType and getExam_type are compared by calling equals on them, so each entry
                // needs a non-null type, and "forum" entries a non-null exam type, or this
                // listener throws.
                if (guessList.get(position).getType().equals("forum")) {
                    if (guessList.get(position).getExam_type().equals("8")) {
                        // Example: an entry with type "forum" and exam type "8" starts another
                        // Study_Details whose "id" extra is that entry's id, and that instance
                        // runs the same two requests for the new post.
                        Intent intent=new Intent(Study_Details.this, Study_Details.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("id",guessList.get(position).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Intent intent=new Intent(Study_Details.this, AbroadDetails.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("id",guessList.get(position).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else if (guessList.get(position).getType().equals("talkstudy")) {
                    Intent intent=new Intent(Study_Details.this, AbroadDetails.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("id",guessList.get(position).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (guessList.get(position).getType().equals("iteminfo")) {
                    Intent intent=new Intent(Study_Details.this, TakingDetails.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("id",guessList.get(position).getId());
                    bundle.putString("type",guessList.get(position).getType());
                    bundle.putString("skill","skill");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (guessList.get(position).getType().equals("aboutexam")) {
                    Intent intent=new Intent(Study_Details.this, StrateyMian.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("type",guessList.get(position).getType());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent=new Intent(Study_Details.this, TakingDetails.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("id",guessList.get(position).getId());
                    bundle.putString("type", guessList.get(position).getType());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // comment_list gets its adapter only when a comment reply arrives. The sort tab handlers
        // check commentListAdapter for null because a tab can be tapped before that.
        comment_list = findViewById(R.id.comment_list); //评论列表
        heat = findViewById(R.id.heat);
        heat.setOnClickListener(this);
        time = findViewById(R.id.time);
        time.setOnClickListener(this);
        dynamic_text = findViewById(R.id.dynamic_text);//动态文本
        comm_saytwo = findViewById(R.id.comm_saytwo); //评论
        comm_saytwo.setOnClickListener(this);
        comm_coll = findViewById(R.id.comm_coll); //收藏
        comm_coll.setOnClickListener(this);
        comm_comment = findViewById(R.id.comm_comment); //查看更多评论
        comm_comment.setOnClickListener(this);
        comme_num = findViewById(R.id.comme_num); //评论的数量
        all_comments = findViewById(R.id.all_comments);
        all_comments.setOnClickListener(this);
        share = findViewById(R.id.share); //分享
        share.setOnClickListener(this);
        det_more = findViewById(R.id.det_more); //更多
        det_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. comm_comment and all_comments both open the all-comments dialog,
        // and unknown ids fall through to the empty default.
        switch (v.getId()) {
            case R.id.det_return:
                finish();
                break;

            case R.id.comm_saytwo://评论
                showLabel(id);
                break;

            case R.id.comm_coll: //收藏
                // isCollectId does its own login and permission checks and then picks add or
                // delete from isCollect. It receives collectId1 as it stands when the button is
                // pressed.
                isCollectId(collectId1); //判断是否登入
                break;

            case R.id.share: //分享

                // Sharing needs two values. A null or empty user id offers login through
                // CategoryMap.showLogin, and a null or empty user source shows a no-permission
                // toast. Only when both are present is GetCzz.share called, with type "lxbbm", the
                // post id and the current articleKey.
                if ( GetCzz.getUserId(this)==null|| GetCzz.getUserId(this).equals("")) {
                    CategoryMap.showLogin(this,"您未登录，无法分享，是否登录");
                }else {
                    if (GetCzz.getUserSource(this)==null|| GetCzz.getUserSource(this).equals("")){
                        Toast.makeText(this,"您无权限",Toast.LENGTH_LONG).show();
                    }else {
                        type1 = "lxbbm";
                        GetCzz.share(this,type1,id,articleKey,"","3");
                    }
                }

                break;

            case R.id.comm_comment: //查看更多评论
                showAllComment();
                break;

            case R.id.all_comments: //查看更多评论
                showAllComment();
                break;

            case R.id.heat: //按热度排序
                // Switching sort empties list and notifies the adapter first, so the old rows
                // disappear while the new request is in flight. selectComment then appends the
                // fresh reply to the emptied list. Example: tapping time sets sortType "2", and
                // later reloads after delete or comment keep "2" until heat is tapped.
                sortType = "4";
                list.clear();
                if (commentListAdapter != null) {
                    commentListAdapter.notifyDataSetChanged();
                }
                selectComment(id, replyType, sortType);
                // The tapped tab takes the highlight color and the other tab goes back to grey.
                // comment_list is made focusable in touch mode as part of the same step.
                heat.setTextColor(Color.parseColor("#EE6F00"));
                comment_list.setFocusable(true);
                comment_list.setFocusableInTouchMode(true);
                time.setTextColor(Color.parseColor("#999999"));
                break;

            case R.id.time: //按时间排序
                sortType = "2";
                list.clear();
                if (commentListAdapter != null) {
                    commentListAdapter.notifyDataSetChanged();
                }
                selectComment(id, replyType, sortType);
                time.setTextColor(Color.parseColor("#EE6F00"));
                comment_list.setFocusable(true);
                comment_list.setFocusableInTouchMode(true);
                heat.setTextColor(Color.parseColor("#999999"));
                break;

            case R.id.det_more: //更多
                // The post menu needs the same user id and user source as sharing. Without them it
                // shows the login prompt or a toast and never inflates the menu.
                if ( GetCzz.getUserId(this)==null|| GetCzz.getUserId(this).equals("")) {
                    CategoryMap.showLogin(this,"您未登录，无法操作，是否登录");
                }else {
                    if (GetCzz.getUserSource(this)==null|| GetCzz.getUserSource(this).equals("")){
                        Toast.makeText(this,"您无权限",Toast.LENGTH_LONG).show();
                    }else {
                        // The true argument when the popup is built makes it focusable while it is
                        // shown. showAsDropDown then anchors it under det_more, shifted 200 pixels
                        // left of the anchor's left edge.
                        View view = LayoutInflater.from(this).inflate(R.layout.more_ab, null, false);
                        //设置popwindow
                        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                        //添加显示
                        popupWindow.showAsDropDown(findViewById(R.id.det_more), -200, 0);
                        //添加触摸
                        view.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // A touch that reaches the menu's root view dismisses the popup
                                // and clears the field. Returning false leaves the event
                                // unconsumed.
                                if (popupWindow != null && popupWindow.isShowing()) {
                                    popupWindow.dismiss();
                                    popupWindow = null;
                                }
                                return false;
                            }
                        });

                        LinearLayout more_say = view.findViewById(R.id.more_say);
                        LinearLayout more_report = view.findViewById(R.id.more_report);
                        // more_say in this menu shares the post exactly as the share button does,
                        // with type "lxbbm" and the current articleKey. It skips the login checks
                        // because the menu only opens after they pass.
                        more_say.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                                type1 = "lxbbm";
                                GetCzz.share(Study_Details.this, type1, id, articleKey,"","3");

                            }
                        });
                        // more_report closes the menu and opens the post report sheet, where the
                        // post id becomes the report subject.
                        more_report.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                                //举报
                                showReport(id);

                            }
                        });
                    }
                }
                break;

            default:
                break;
        }
    }

    //举报
    private void showReport(String id) {

        // The six reason strings are shown in this order. The click handler maps them back to type
        // codes "1" through "6" by comparing the same strings, so both places must change
        // together.
        String reason[] = {"\u4e0d\u5b9e\u4fe1\u606f","\u8fdd\u53cd\u5185\u5bb9","\u6d89\u9ec4\u6d89\u9ed1","\u5e7f\u544a\u5783\u573e","\u6cc4\u6f0f\u6211\u7684\u9690\u79c1","\u5176\u4ed6"};
        //举报理由
        ArrayList<String> reasonList = new ArrayList<>();
        for (int i = 0; i < reason.length; i++) {
            reasonList.add(reason[i]);
        }

        // A new sheet replaces the shared dialog field on every call. The button below dismisses
        // whatever that field holds at click time.
        dialog = new BottomSheetDialog(Study_Details.this);
        View dialogView = LayoutInflater.from(Study_Details.this).inflate(R.layout.activity_report, null);
        reportst = dialogView.findViewById(R.id.reportst);
        ReportListAdapter reportListAdapter = new ReportListAdapter(Study_Details.this, reasonList);
        //适配器
        reportst.setAdapter(reportListAdapter);
        EditText supp_edit=dialogView.findViewById(R.id.supp_edit);
        //举报按钮
        Button report = dialogView.findViewById(R.id.report);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null "type" from getCheck counts as no reason chosen: the sheet stays open and
                // a prompt toast appears.
                String type = (String) reportListAdapter.getCheck().get("type");
                if (type != null) {
                    // Example: choosing the third reason string sends type "3". A selected text
                    // matching none of the six strings leaves type1 empty, and the empty code is
                    // still sent.
                    String type1="";
                    if (type.equals("\u4e0d\u5b9e\u4fe1\u606f")){
                        type1="1";
                    }else if (type.equals("\u8fdd\u53cd\u5185\u5bb9")){
                        type1="2";
                    }else if (type.equals("\u6d89\u9ec4\u6d89\u9ed1")){
                        type1="3";
                    }else if (type.equals("\u5e7f\u544a\u5783\u573e")){
                        type1="4";
                    }else if (type.equals("\u6cc4\u6f0f\u6211\u7684\u9690\u79c1")){
                        type1="5";
                    }else if (type.equals("\u5176\u4ed6")){
                        type1="6";
                    }

                    //补充说明在点击时读取
                    String content=supp_edit.getText().toString().trim();
                    // trim removes surrounding whitespace, and an empty supplement is still sent.
                    // The post id goes in as subjectId, and the sheet closes right after the
                    // request is handed off, before any reply arrives.
                    addReport2( content,id, type1, GetCzz.getUserId(Study_Details.this));
                    dialog.dismiss();
                }else {
                    Toast.makeText(Study_Details.this, "请选择一项", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
    }

    //添加举报信息
    public void addReport2( String content,String subjectId, String type, String userId) {
        // Reports the post itself. The "params" object gets articleType 1, an empty chooseInsId,
        // the supplement, the subject id, the reason code and the user id, and no commendId. Only
        // result code 200 gives feedback; other codes show nothing, and exceptions while building
        // the request are caught and dropped.
        try {
            JSONObject jo = _F.createRequestJsonObj("cuser/eduforumreport/add", "2");
            jo.getJSONObject("params").put("articleType", 1);
            jo.getJSONObject("params").put("chooseInsId", "");
            jo.getJSONObject("params").put("content", content);
            jo.getJSONObject("params").put("subjectId", subjectId);
            jo.getJSONObject("params").put("type", type);
            jo.getJSONObject("params").put("userId", userId);

            // The Handler is created on the thread that calls this method, a click handler here.
            // handleMessage therefore runs on the UI thread and may show toasts.
            AnsmipHttpConnection httpConntion = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // A reply with any code other than 200 is ignored without a message to the
                    // user.
                    _M ms = _F.createResponseJsonObj(msg.obj.toString());
                    if (ms.getRescode() == 200) {
                        Toast.makeText(Study_Details.this, "正在审核！感谢您做的一切", Toast.LENGTH_SHORT).show();
                    }

                }
            }, new AnsmipWaitingTools(this));
            // The reply comes back later to the handler above, which reads it from msg.obj.
            httpConntion.postJson(jo);
        } catch (Exception e) {
        }
    }

    //查询详情
    public void selectDetails(String id) {
        // Asks for the post detail by id, sending the current user id as superAccountId. A reply
        // with a data object is kept in the jo field and rendered by saveText. A reply without
        // data shows a server-error toast, and request-building exceptions are dropped.
        try {
            JSONObject jo = _F.createRequestJsonObj("edu/forum/eduforumpost/queryDetail", "2");
            jo.getJSONObject("params").put("id", id);
            //当前用户ID
            jo.getJSONObject("params").put("superAccountId", GetCzz.getUserId(Study_Details.this));

            // Prints the whole request, user id included, to standard output.
            System.out.println(jo);

            AnsmipHttpConnection httpConntion = new AnsmipHttpConnection(Study_Details.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M ms = _F.createResponseJsonObj(msg.obj.toString());
                    if (ms != null && ms.getData() != null) {
                        // The Study_Details.this qualifier is needed because the local request
                        // object, also named jo, shadows the field inside this method.
                        Study_Details.this.jo = ms.getData();
                        // id here is selectDetails' parameter, which onCreate sets to the id
                        // field. saveText passes it on to the related-content request.
                        saveText(Study_Details.this.jo, id);

                    } else {
                        Toast.makeText(Study_Details.this, "=====服务器异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(this));
            //异步的方式请求网络
            httpConntion.postJson(jo);
        } catch (Exception e) {
        }
    }


    /**
     * Copies each field of the detail data to the screen only when the key is present and its text
     * is neither "null" nor empty, so a missing field leaves the layout's default. It also stores
     * articleKey, collectId1, isCollect and posttype for later actions, and starts the related
     * request. One try block wraps all steps, so a JSON or date error skips every step after it.
     */
    private void saveText(JSONObject jo, String id) {
        try {
            if (jo.has("createtime") && !jo.get("createtime").toString().equals("null") && !jo.get("createtime").toString().equals("")) {
                // Parsing and then formatting with the same "yyyy-MM-dd" pattern keeps only the
                // date. SimpleDateFormat.parse reads the prefix it needs and ignores trailing
                // text, so a value that also carries a time of day is shown as year, month and
                // day.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String date = jo.get("createtime").toString();
                Date parse = sdf.parse(date);
                String createtime = sdf.format(parse);
                det_userTtime.setText(createtime);
            }
            if (jo.has("title") && !jo.get("title").toString().equals("null") && !jo.get("title").toString().equals("")) {
                title.setText(jo.get("title").toString());
            }

            if (jo.has("content") && !jo.get("content").toString().equals("null") && !jo.get("content").toString().equals("")) {
                String html = jo.get("content").toString();
                // The flag-taking fromHtml overload needs API 24 (N); older devices use the
                // two-argument overload. In both, DetailImageGetter is the ImageGetter for img
                // tags, and the null tag handler leaves unknown tags to fromHtml's defaults.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    content.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT, new DetailImageGetter(this, content), null));
                } else {
                    content.setText(Html.fromHtml(html, new DetailImageGetter(this, content), null));
                }
            }

            // Both branches call selectacr with the raw text, so the related request goes out even
            // when articleKey is "null" or empty. Only a real value is stored in the field for
            // sharing.
            if (jo.has("articleKey")) {
                if (jo.get("articleKey").toString().equals("null") || jo.get("articleKey").toString().equals("")) {
                    selectacr(jo.get("articleKey").toString(), id);
                } else {
                    articleKey = jo.get("articleKey").toString();
                    selectacr(jo.get("articleKey").toString(), id);
                }
            }
            // The collected state picks the collection2 drawable and the uncollected state
            // collection1. isCollectId uses the same drawables after add and delete, so the button
            // matches whichever request ran last.
            if (jo.has("isCollect") && !jo.get("isCollect").toString().equals("null") && !jo.get("isCollect").toString().equals("")) {
                isCollect = (boolean) jo.get("isCollect");
                if (isCollect) {
                    comm_coll.setBackgroundResource(R.drawable.collection2);
                } else {
                    comm_coll.setBackgroundResource(R.drawable.collection1);
                }
            }
            if (jo.has("collectId")) {
                // A "null" or empty collectId clears collectId1. Any other value is kept as the
                // record id that a later un-collect deletes.
                if (jo.get("collectId").toString().equals("null") || jo.get("collectId").toString().equals("")) {
                    collectId1 = null;
                } else {
                    collectId1 = jo.get("collectId").toString();
                }
            }

            // posttype keeps its previous value when the key is missing, "null" or empty.
            if (jo.has("posttype") && !jo.get("posttype").toString().equals("null")
                    && !jo.get("posttype").toString().equals("")) {
                posttype = jo.get("posttype").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    //猜你喜欢
    public void selectacr(String articleKey, String id) {
        // Asks for related content by article key and post id. Each dataList entry becomes an
        // ArticleKey built from id, article_key, title, type and postType, and then a new
        // CommentGridAdapter is set on details_guess. A reply without dataList shows a toast. An
        // entry missing one of those keys raises JSONException, which ends the loop after the
        // earlier entries were added but before any adapter is set.
        try {
            JSONObject jo = _F.createRequestJsonObj("cuser/guessLike/relationContent", "2");
            jo.getJSONObject("params").put("articleKey", articleKey);
            jo.getJSONObject("params").put("id", id);

            System.out.println(jo);

            AnsmipHttpConnection httpConntion = new AnsmipHttpConnection(Study_Details.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        //读取数据为一个list
                        _M ms = _F.createResponseJsonObj(msg.obj.toString());
                        if (ms != null && ms.getData() != null && ms.getData().has("dataList")) {
                            JSONObject jsonObject = ms.getData();
                            //数据
                            JSONArray jsonArray = (JSONArray) jsonObject.get("dataList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jObject = (JSONObject) jsonArray.get(i);
                                // These locals shadow the method's id parameter and the articleKey
                                // field. The field is not changed here.
                                String id = jObject.getString("id");//猜你喜欢ID
                                String title = jObject.getString("title");//猜你喜欢标题
                                String article_key = jObject.getString("article_key");//猜你喜欢appkey
                                String type = jObject.getString("type");//猜你喜欢type
                                // The server's postType is stored as the entry's exam type, which
                                // the item click listener compares with "8".
                                String exam_type = jObject.getString("postType");//猜你喜欢type
                                ArticleKey articleKey = new ArticleKey(id, article_key, title, type,exam_type);
                                // Entries are appended after any already in guessList. Each new
                                // adapter is built over the whole list, not only this reply's
                                // entries.
                                guessList.add(articleKey);
                            }
                            //适配器
                            commentGridAdapter = new CommentGridAdapter(guessList, Study_Details.this);
                            //适配器
                            details_guess.setAdapter(commentGridAdapter);
                        } else {
                            Toast.makeText(Study_Details.this, "服务异常", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new AnsmipWaitingTools(this));
            //异步的方式请求网络
            httpConntion.postJson(jo);
        } catch (Exception e) {
        }
    }


    //查询评论
    public void selectComment(final String postId, final String replyType, final String sortType) {
        // Shows the progress dialog and asks for comments with the current user id, delSign "0",
        // the post id, the sort key and the reply type. Each dataList entry becomes an ExpandGroup
        // whose child replies are ExpandItems, appended to list, and totalCount fills comme_num.
        // The list is never cleared here: every caller other than onCreate clears it first. The
        // finally block cancels the progress dialog after each reply the handler receives, whether
        // parsing succeeds or throws.
        try {
            progressDialog.show();
            JSONObject jo = _F.createRequestJsonObj("edu/forum/eduforumreply/queryListDetails", "2");
            //用户请求的当前账号
            jo.getJSONObject("params").put("currentAccountid",  GetCzz.getUserId(Study_Details.this));
            jo.getJSONObject("params").put("delSign", "0");
            //根据对应的id请求对应的评论
            jo.getJSONObject("params").put("postId", postId);
            //排序方式
            jo.getJSONObject("params").put("sortType", sortType);
            //评论的类型，1帖子评论 2回复评论
            jo.getJSONObject("params").put("replyType", replyType);
            // Prints the whole request with a marker prefix to standard output.
            System.out.println("=============" + jo);

            AnsmipHttpConnection httpConntion = new AnsmipHttpConnection(Study_Details.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        //读取数据为一个list
                        _M ms = _F.createResponseJsonObj(msg.obj.toString());
                        if (ms != null && ms.getData() != null) {
                            //评论人的院校/机构信息
                            String schoolName = null;
                            // The count label shows the server's totalCount as given, not the
                            // number of rows built below. schoolName is set again in both branches
                            // for every entry, so one comment's institution never carries over to
                            // the next.
                            comme_num.setText(ms.getData().get("totalCount").toString());
                            JSONObject jsonObject = ms.getData();

                            //数据
                            JSONArray jsonArray = (JSONArray) jsonObject.get("dataList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jObject = (JSONObject) jsonArray.get(i);
                                String id = jObject.getString("id"); //评论的id
                                String headPortrait = jObject.getString("headPortrait");
                                String nickname = jObject.getString("nickname");
                                String likecount = jObject.getString("likecount");
                                // These getString and getBoolean calls throw when a key is
                                // missing, and that ends parsing for the whole reply. Rows already
                                // added stay in list, but no adapter is set for this load.
                                String replycontent = jObject.getString("replycontent");
                                //当前用户是否点赞了这条评论
                                boolean likeByCurrentAccount = jObject.getBoolean("likeByCurrentAccount");
                                //处理可能为空进行判断
                                if (jObject.has("eduPo") && !jObject.get("eduPo").toString().equals("null") && !jObject.get("eduPo").toString().equals("")) {
                                    JSONObject eduPo = jObject.getJSONObject("eduPo");
                                    // Keeps the first two characters of status, so status must
                                    // have at least two characters or substring throws. For
                                    // example, status "ABCD" with institutionName "X" gives
                                    // schoolName "AB: X".
                                    String status=eduPo.get("status").toString().substring(0,2);
                                    System.out.println(status);
                                    String institutionName=eduPo.get("institutionName").toString();

                                   schoolName =status+": "+ institutionName;
                                }else{
                                    schoolName  ="";
                                }
                                String replytime = jObject.getString("replytime");
                                // Each top-level reply time is parsed with "yyyy-MM-dd HH:mm".
                                // When parsing fails the date stays null, and the row is still
                                // added with that null date.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                Date date = null;
                                try {
                                    date = sdf.parse(replytime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                String accountid = jObject.getString("accountid");   //评论人的id
                                String chooseInsId = jObject.getString("chooseInsId"); //院校/机构ID
                                //判断是否有回复内容
                                Object childList = new JSONTokener(jObject.get("childList").toString()).nextValue();

                                //子评论装集合中
                                ArrayList<ExpandItem> expandItems = new ArrayList<>();
                                // The JSONTokener pass re-reads the childList text to find its
                                // JSON type. Example: text "[]" yields an empty JSONArray and an
                                // empty, non-null item list, while text "null" yields a non-array
                                // value, so expandItems becomes null. A group can therefore hold
                                // either an empty or a null child list.
                                if (childList instanceof JSONArray) {
                                    JSONArray childList1 = (JSONArray) jObject.get("childList");
                                    for (int j = 0; j < childList1.length(); j++) {
                                        JSONObject items = (JSONObject) childList1.get(j);
                                        String id1 = items.getString("id");//子评论的id
                                        String nickname1 = items.getString("nickname");//回复人昵称
                                        String becommentedAccountName = items.getString("becommentedAccountName"); //被回复的人昵称
                                        String headPortrait1 = items.getString("headPortrait");
                                        String replycontent1 = items.getString("replycontent");
                                        String replytime1 = items.getString("replytime");
                                        // Child replies parse their times with the same pattern
                                        // and also keep a null date when parsing fails.
                                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                        Date date1 = null;
                                        try {
                                            date1 = sdf1.parse(replytime1);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        String accountid1 = items.getString("accountid");
                                        String likecount1 = items.getString("likecount");
                                        //当前用户是否点赞了这条评论
                                        boolean likeByCurrentAccount1 = items.getBoolean("likeByCurrentAccount");
                                        String chooseInsId1 = items.getString("chooseInsId"); //评论人的院校/机构ID
                                        String becommentedInsId = items.getString("becommentedInsId"); //被评论人的院校/机构ID

                                        String becommentedAccountId = items.getString("becommentedAccountId"); //被评论人的ID
                                        //子评论进行封转
                                        ExpandItem ed = new ExpandItem();
                                        // Each child stores both sides of the reply: the replier's
                                        // account and institution ids, and the replied-to account,
                                        // name and institution id (setChooseInsId1 for the
                                        // replier, setChooseInsId2 for the replied-to side).
                                        ed.setId(id1);//id
                                        ed.setItem_portrait(headPortrait1);
                                        ed.setItem_name(nickname1);
                                        ed.setItem_elseName(becommentedAccountName);
                                        ed.setItem_share(replycontent1);
                                        ed.setItem_date(date1);
                                        ed.setItemkeNum(likecount1);
                                        ed.setFlag(likeByCurrentAccount1);
                                        ed.setAccountid(accountid1); //评论人id
                                        ed.setBecommentedAccountId(becommentedAccountId); //被评论人ID
                                        ed.setChooseInsId1(chooseInsId1);
                                        ed.setChooseInsId2(becommentedInsId);
                                        expandItems.add(ed);
                                    }
                                } else {
                                    expandItems = null;
                                }

                                //一级评论封装
                                ExpandGroup eg = new ExpandGroup(id, headPortrait, nickname, schoolName, replycontent, date, likecount, accountid, expandItems, likeByCurrentAccount,chooseInsId);
                                //集合中
                                list.add(eg);
                            }

                            // An empty result hides comment_list and shows dynamic_text in its
                            // place. Any other result does the reverse, so one view is always
                            // shown.
                            if (list.size() == 0) {
                                dynamic_text.setVisibility(View.VISIBLE); //显示暂无评论
                                comment_list.setVisibility(View.GONE);
                            } else {
                                dynamic_text.setVisibility(View.GONE);
                                comment_list.setVisibility(View.VISIBLE);
                            }
                            //评论展示
                            commentListAdapter = new CommentListAdapter(list, Study_Details.this, 2,id, articleType);
                            //请求评论的适配器
                            comment_list.setAdapter(commentListAdapter);
                            // A fresh CommentListAdapter over the same list is built on every
                            // load, given the post id field, the constant 2 and articleType.
                            // selectPost then gets whatever posttype holds when this reply
                            // arrives.
                            commentListAdapter.selectPost(posttype);
                            //传递参数1
                            commentListAdapter.selectShareNum("1");
                            // adapterOnClick must follow the adapter swap, because its callbacks
                            // attach to whichever instance commentListAdapter holds at that
                            // moment.
                            adapterOnClick(); //列表点击事件
                        } else {
                            Toast.makeText(Study_Details.this, "555服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // This runs even when parsing throws, so a reply never leaves the progress
                        // dialog showing.
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(this));
            //异步的方式请求网络
            httpConntion.postJson(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 评论适配器点击事件
     * list
     */
    public void adapterOnClick() {
        // Wires the row callbacks of commentListAdapter. like toggles the like on list[position],
        // more opens a per-row menu, jump opens the commenter's card, and the plain onClick does
        // nothing. Each callback indexes list by position, so list must still match the rows the
        // adapter drew.
        commentListAdapter.setOnClickListener(new CommentListAdapter.MyClickListener() {
            @Override
            public void like(BaseAdapter baseAdapter, View view, int position) {
                //判断有没有登陆
                if ( GetCzz.getUserId(Study_Details.this)==null|| GetCzz.getUserId(Study_Details.this).equals("")) {
                    CategoryMap.showLogin(Study_Details.this,"您未登录，无法点赞，是否登录");
                }else {
                    // Liking needs both a user id and a user source, checked the same way as
                    // sharing and collecting.
                    if (GetCzz.getUserSource(Study_Details.this)==null|| GetCzz.getUserSource(Study_Details.this).equals("")){
                        Toast.makeText(Study_Details.this,"您无权限",Toast.LENGTH_LONG).show();
                    }else {
                        // The row's flag picks the request: a liked row sends the delete-like
                        // request and an unliked row sends the add request. Both are keyed by the
                        // user id and the comment id.
                        if (list.get(position).isFlag()) { //取消点赞
                            try {
                                progressDialog.show();
                                JSONObject jo = _F.createRequestJsonObj("edu/forum/eduforumreplylike/deleteByReplyIdAndAccountid", "2");
                                jo.getJSONObject("params").put("accountid", GetCzz.getUserId(Study_Details.this));
                                jo.getJSONObject("params").put("replyid", list.get(position).getId());
                                AnsmipHttpConnection httpConntion = new AnsmipHttpConnection(Study_Details.this, new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        _M ms = _F.createResponseJsonObj(msg.obj.toString());
                                        // On code 200 the flag flips and the count is adjusted
                                        // locally instead of reloading the list. Example: a liked
                                        // row showing "7" becomes unliked showing "6". The stored
                                        // count must parse as an integer for Integer.valueOf.
                                        if (ms.getRescode() == 200) {
                                            list.get(position).setFlag(false);
                                            int commkeNum = Integer.valueOf(list.get(position).getCommkeNum());
                                            String s = String.valueOf(commkeNum - 1);
                                            list.get(position).setCommkeNum(s);
                                            commentListAdapter.notifyDataSetChanged();
                                        }
                                        // The progress dialog is cancelled whatever the result
                                        // code. A failed toggle leaves the row unchanged and shows
                                        // no message.
                                        progressDialog.cancel();
                                    }
                                }, new AnsmipWaitingTools(Study_Details.this));
                                httpConntion.postJson(jo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                progressDialog.show();
                                JSONObject jo = _F.createRequestJsonObj("edu/forum/eduforumreplylike/add", "2");
                                jo.getJSONObject("params").put("accountid", GetCzz.getUserId(Study_Details.this));
                                jo.getJSONObject("params").put("replyid", list.get(position).getId());
                                AnsmipHttpConnection httpConntion = new AnsmipHttpConnection(Study_Details.this, new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        _M ms = _F.createResponseJsonObj(msg.obj.toString());
                                        // Example: an unliked row showing "7" becomes liked
                                        // showing "8" once the add request returns 200.
                                        if (ms.getRescode() == 200) {
                                            list.get(position).setFlag(true);
                                            int commkeNum = Integer.valueOf(list.get(position).getCommkeNum());
                                            String s = String.valueOf(commkeNum + 1);
                                            list.get(position).setCommkeNum(s);
                                            commentListAdapter.notifyDataSetChanged();
                                        }
                                        progressDialog.cancel();
                                    }
                                }, new AnsmipWaitingTools(Study_Details.this));
                                httpConntion.postJson(jo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }


            }

            //更多
            @Override
            public void more(BaseAdapter baseAdapter, View view, int position) {
                //判断有没有登陆
                if ( GetCzz.getUserId(Study_Details.this)==null|| GetCzz.getUserId(Study_Details.this).equals("")) {
                    // The row menu checks only for a user id; unlike liking, it does not ask for a
                    // user source.
                    CategoryMap.showLogin(Study_Details.this,"您未登录，无法操作，是否登录");
                }else {
                    // Which menu appears depends on ownership. The commenter's own row inflates
                    // more_share_two, which adds a delete entry, and other rows inflate
                    // more_share_one. Either menu is anchored under the row's comm_more view,
                    // shifted 100 pixels left. The row's account id is compared with the current
                    // user id by equals, so rows need a non-null account id.
                    View view1;
                    if (list.get(position).getAccountid().equals(GetCzz.getUserId(Study_Details.this))) { //一样的账号
                        view1 = LayoutInflater.from(Study_Details.this).inflate(R.layout.more_share_two, null, false);
                        TextView more_delect = view1.findViewById(R.id.more_delect);
                        //删除点击事件
                        more_delect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                                // Although position is passed along, deleteComment removes the row
                                // by reloading the whole list, not by deleting it in place.
                                deleteComment(list.get(position).getId(), position);
                            }
                        });
                    } else { //不是同一个账号
                        view1 = LayoutInflater.from(Study_Details.this).inflate(R.layout.more_share_one, null, false);
                    }
                    //设置popwindow
                    popupWindow = new PopupWindow(view1, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                    //添加显示
                    popupWindow.showAsDropDown(view.findViewById(R.id.comm_more), -100, 0);
                    //添加触摸
                    view1.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                            return false;
                        }
                    });

                    // more_say, more_report and more_share are looked up in whichever layout was
                    // inflated, so both menu layouts must contain all three ids.
                    TextView more_say = view1.findViewById(R.id.more_say);
                    TextView more_report = view1.findViewById(R.id.more_report);
                    TextView more_share = view1.findViewById(R.id.more_share);


                    //回复点击事件
                    more_say.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // A reply to a top-level comment sends that comment's id as both
                            // commendId and parentid, the shown post's id as postId, and replyType
                            // "2". addElseComment collects the text first.
                            String commendId = list.get(position).getId();
                            String parentid = list.get(position).getId();
                            //postid底下
                            String postId = id;
                            //1回复动态  2 回复评论
                            String replyType = "2";
                            addElseComment(commendId, parentid, postId, replyType);
                        }
                    });

                    //举报点击事件
                    more_report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            showReportDialog(list.get(position).getId());
                        }
                    });

                    //分享点击事件
                    more_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // The share code follows posttype. "1", "2", "3" and "4" each have
                            // their own code and use the four-argument GetCzz.share, while "8"
                            // uses "lxbbm" with articleKey through the longer overload. A null or
                            // any other posttype shares nothing. In every case the post id is
                            // shared, not the comment's id.
                            if ("1".equals(posttype)) {
                                type1 = "jyypl";
                                GetCzz.share(Study_Details.this, type1,id, "");
                            } else if ("2".equals(posttype)) {
                                type1 = "wytw";
                                GetCzz.share(Study_Details.this, type1, id,"");
                            } else if ("3".equals(posttype)) {
                                type1 = "xxyx";
                                GetCzz.share(Study_Details.this, type1, id,"");
                            } else if ("4".equals(posttype)) {
                                type1 = "xybg";
                                GetCzz.share(Study_Details.this, type1, id,"");
                            } else if ("8".equals(posttype)) {
                                type1 = "lxbbm";
                                GetCzz.share(Study_Details.this, type1, id,articleKey, "", "3");
                            }
                        }

                    });
                }
            }

            @Override
            public void jump(BaseAdapter baseAdapter, View view, int i) {
                // The commenter's card opens only when the row has an account id; its institution
                // id is passed along with it.
                if (list.get(i).getAccountid() != null) {
                    CommonUtil.JumpMeCard(list.get(i).getAccountid(), list.get(i).getChooseInsId(), Study_Details.this);
                }
            }

            @Override
            public void onClick(View v) {

            }
        });
    }


    /**
     * 删除评论
     */
    public void deleteComment(String id, int position) {
        // Sends the delete with the comment id in the request path. Success needs both a data
        // object and code 200; then list is cleared and reloaded with the current replyType and
        // sortType, so the row disappears through the reload. A reply without data shows a
        // service-error toast.
        try {
            JSONObject jo = _F.createRequestJsonObj("edu/forum/eduforumreply/delete?id=" + id, "2");
            AnsmipHttpConnection httpConntion = new AnsmipHttpConnection(Study_Details.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M ms = _F.createResponseJsonObj(msg.obj.toString());
                    if (ms != null && ms.getData() != null) {
                        if (ms.getRescode() == 200) {
                            list.clear();
                            commentListAdapter.notifyDataSetChanged();
                            // The Study_Details.this qualifier is needed here because the id
                            // parameter is the comment id and shadows the post id field.
                            selectComment(Study_Details.this.id, replyType, sortType);
                            Toast.makeText(Study_Details.this, "删除成功", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Study_Details.this, "服务异常", Toast.LENGTH_LONG).show();
                    }
                }
            }, new AnsmipWaitingTools(this));
            httpConntion.postJson(jo);
        } catch (Exception e) {
        }
    }

    /**
     * 原来评论的回复的弹出框
     */
    private void addElseComment(String commendId, String parentid, String postId, String replyType) {
        // Opens a dialog at the bottom with an edit box and, on confirm, passes the trimmed text
        // to addCommenttwo with the ids chosen by the caller. Empty text keeps the dialog open and
        // shows a toast. The dialog is a final local so the listeners can close it.
        final Dialog dialog = new Dialog(Study_Details.this, R.style.MyDialog);
        //这里添加布局资源文件
        View roundView = View.inflate(Study_Details.this, R.layout.dialog_edit, null);
        //将布局设置给Dialog
        dialog.setContentView(roundView);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        //宽度铺满，高度包裹内容
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        //输入框
        final EditText edit_text = roundView.findViewById(R.id.edit_text);
        //弹出软键盘
        edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The listener sets the keyboard mode on any focus change, gained or lost. The
                // requestFocus call below triggers it, so the keyboard is asked for as soon as the
                // dialog opens.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        edit_text.requestFocus();
        //确定
        Button determine = roundView.findViewById(R.id.determine);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = edit_text.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    addCommenttwo(commendId, parentid, postId, content, replyType);
                    dialog.dismiss();
                } else {
                    Toast.makeText(Study_Details.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //回复评论
    public void addCommenttwo(String commendId, String parentid, String postId, String content, String replyType) {
        // Posts a reply to a comment with an empty chooseInsId, the commendId and parentid passed
        // in, and the user id. Success needs both a data object and code 200. The replyType
        // parameter, "2" from the row menu, is only sent in the request; the reload uses the field
        // through Study_Details.this.replyType, because the parameter shadows it.
        try {
            JSONObject jo = _F.createRequestJsonObj("edu/forum/eduforumreply/add", "2");
            jo.getJSONObject("params").put("accountid",  GetCzz.getUserId(Study_Details.this));
            jo.getJSONObject("params").put("chooseInsId", "");//机构ID
            jo.getJSONObject("params").put("commendId", commendId);
            //父评论ID
            jo.getJSONObject("params").put("parentid", parentid);
            jo.getJSONObject("params").put("postId", postId);
            //1回复动态  2 回复评论
            jo.getJSONObject("params").put("replyType", replyType);
            //内容
            jo.getJSONObject("params").put("replycontent", content);
            AnsmipHttpConnection httpConntion = new AnsmipHttpConnection(Study_Details.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M ms = _F.createResponseJsonObj(msg.obj.toString());
                    if (ms != null && ms.getData() != null) {
                        if (ms.getRescode() == 200) {
                            try {
                                // The data is rebuilt into a JSONObject only as a check, and the
                                // result is discarded. A JSONException here skips both the reload
                                // and the success toast.
                                new JSONObject(ms.getData().toString());
                                list.clear();
                                commentListAdapter.notifyDataSetChanged();
                                selectComment(id, Study_Details.this.replyType, sortType);
                                Toast.makeText(Study_Details.this, "评论成功", Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(Study_Details.this, "服务异常", Toast.LENGTH_LONG).show();
                    }
                }
            }, new AnsmipWaitingTools(this));
            httpConntion.postJson(jo);
        } catch (Exception e) {
        }
    }


    /**
     * 弹出举报信息
     */
    private void showReportDialog(String id) {
        // The same reason sheet as showReport, but for a comment: addReport gets the comment id as
        // commendId and the post id as subjectId. This method and showReport both overwrite the
        // shared dialog and reportst fields.
        String reason[] = {"\u4e0d\u5b9e\u4fe1\u606f","\u8fdd\u53cd\u5185\u5bb9","\u6d89\u9ec4\u6d89\u9ed1","\u5e7f\u544a\u5783\u573e","\u6cc4\u6f0f\u6211\u7684\u9690\u79c1","\u5176\u4ed6"};
        //举报理由
        ArrayList<String> reasonList = new ArrayList<>();
        for (int i = 0; i < reason.length; i++) {
            reasonList.add(reason[i]);
        }

        dialog = new BottomSheetDialog(Study_Details.this);
        View dialogView = LayoutInflater.from(Study_Details.this).inflate(R.layout.activity_report, null);
        reportst = dialogView.findViewById(R.id.reportst);
        ReportListAdapter reportListAdapter = new ReportListAdapter(Study_Details.this, reasonList);
        //适配器
        reportst.setAdapter(reportListAdapter);
        EditText supp_edit=dialogView.findViewById(R.id.supp_edit);
        //举报按钮
        Button report = dialogView.findViewById(R.id.report);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = (String) reportListAdapter.getCheck().get("type");
                if (type != null) {
                    String type1="";
                    if (type.equals("\u4e0d\u5b9e\u4fe1\u606f")){
                        type1="1";
                    }else if (type.equals("\u8fdd\u53cd\u5185\u5bb9")){
                        type1="2";
                    }else if (type.equals("\u6d89\u9ec4\u6d89\u9ed1")){
                        type1="3";
                    }else if (type.equals("\u5e7f\u544a\u5783\u573e")){
                        type1="4";
                    }else if (type.equals("\u6cc4\u6f0f\u6211\u7684\u9690\u79c1")){
                        type1="5";
                    }else if (type.equals("\u5176\u4ed6")){
                        type1="6";
                    }
                    //补充说明在点击时读取
                    String content=supp_edit.getText().toString().trim();
                    // chooseInsId goes in as null here, so addReport's put removes that key from
                    // params instead of sending it.
                    addReport(articleType, null, id, content, Study_Details.this.id, type1, GetCzz.getUserId(Study_Details.this));
                    dialog.dismiss();
                }else {
                    Toast.makeText(Study_Details.this, "请选择一项", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();

    }

    //添加举报信息
    public void addReport(String articleType, String chooseInsId, String commendId, String content, String subjectId, String type, String userId) {
        // Uses the same report endpoint as addReport2, but takes articleType, chooseInsId and
        // commendId from the caller. org.json's put with a null value removes the key, so null
        // arguments leave those keys out of params. As in addReport2, only code 200 produces a
        // toast.
        try {
            JSONObject jo = _F.createRequestJsonObj("cuser/eduforumreport/add", "2");
            jo.getJSONObject("params").put("articleType", articleType);
            jo.getJSONObject("params").put("chooseInsId", chooseInsId);
            jo.getJSONObject("params").put("commendId", commendId);
            jo.getJSONObject("params").put("content", content);
            jo.getJSONObject("params").put("subjectId", subjectId);
            jo.getJSONObject("params").put("type", type);
            jo.getJSONObject("params").put("userId", userId);

            AnsmipHttpConnection httpConntion = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M ms = _F.createResponseJsonObj(msg.obj.toString());
                    if (ms.getRescode() == 200) {
                        Toast.makeText(Study_Details.this, "正在审核！感谢您做的一切", Toast.LENGTH_SHORT).show();
                    }

                }
            }, new AnsmipWaitingTools(this));
            httpConntion.postJson(jo);
        } catch (Exception e) {
        }
    }


    //评论弹出框
    private void showLabel(String id) {
        //判断有没有登陆
        if ( GetCzz.getUserId(this)==null|| GetCzz.getUserId(this).equals("")) {
            CategoryMap.showLogin(this,"您未登录，无法评论，是否登录");
        }else {
            // Commenting on the post checks only for a user id, not a user source. The local
            // dialog shadows the BottomSheetDialog field and is the one the listeners below
            // dismiss and set the keyboard mode on.
            Dialog dialog = new Dialog(Study_Details.this, R.style.MyDialog);
            //这里添加布局资源文件
            View roundView = View.inflate(Study_Details.this, R.layout.dialog_edit, null);
            //将布局设置给Dialog
            dialog.setContentView(roundView);
            //获取Dialog所在的窗体
            Window dialogWindow = dialog.getWindow();
            //设置Dialog从窗体底部弹出
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
            //宽度铺满，高度包裹内容
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.show();

            //输入框
            final EditText edit_text = roundView.findViewById(R.id.edit_text);
            //弹出软键盘
            edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            });
            edit_text.requestFocus();
            //确定
            Button determine = roundView.findViewById(R.id.determine);
            determine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = edit_text.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        // A top-level comment passes the post id as both parentid and postId. The
                        // replyType field, "1", is sent as the reply type.
                        addComment(id, id, content, replyType);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(Study_Details.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    //添加评论(直接回复下面不是子评论)
    public void addComment(String parentid, String postId, String content, String replyType) {
        // Posts a top-level comment with empty commendId and chooseInsId. On code 200 it checks
        // that the data parses, then clears and reloads list with the current sort and shows a
        // success toast. Exceptions while building the request are printed.
        try {
            JSONObject jo = _F.createRequestJsonObj("edu/forum/eduforumreply/add", "2");
            jo.getJSONObject("params").put("accountid",  GetCzz.getUserId(Study_Details.this));
            jo.getJSONObject("params").put("chooseInsId", "");//机构ID
            jo.getJSONObject("params").put("commendId", "");
            //父评论ID
            jo.getJSONObject("params").put("parentid", parentid);
            jo.getJSONObject("params").put("postId", postId);
            //1回复动态  2 回复评论
            jo.getJSONObject("params").put("replyType", replyType);
            //内容
            jo.getJSONObject("params").put("replycontent", content);

            AnsmipHttpConnection httpConntion = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M ms = _F.createResponseJsonObj(msg.obj.toString());
                    if (ms.getRescode() == 200) {
                        try {
                            new JSONObject(ms.getData().toString());
                            list.clear();
                            commentListAdapter.notifyDataSetChanged();
                            // replyType here is the method's parameter, which is the field value
                            // "1" when the call comes from showLabel.
                            selectComment(id, replyType, sortType);
                            Toast.makeText(Study_Details.this, "评论成功", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new AnsmipWaitingTools(this));
            httpConntion.postJson(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //收藏
    private void isCollectId(String collectId) {
        //判断有没有登陆
        if ( GetCzz.getUserId(this)==null|| GetCzz.getUserId(this).equals("")) {
            CategoryMap.showLogin(this,"您未登录，无法收藏，是否登录");
        }else {
            // Collecting also needs a user source; without one a no-permission toast appears and
            // no request is sent.
            if (GetCzz.getUserSource(this)==null|| GetCzz.getUserSource(this).equals("")){
                Toast.makeText(this,"您无权限收藏",Toast.LENGTH_LONG).show();
            }else {
                // When isCollect is true, the collect record is deleted, with collectId both in
                // the request path and in params. Otherwise a collect of type "1" is added for the
                // post id. In both cases the state, the button and collectId1 change only after a
                // reply with a data object and code 200.
                if (isCollect) {
                    try {
                        JSONObject jo = _F.createRequestJsonObj("eduUser/eduuserccollect/delete?id=" + collectId, "2");
                        jo.getJSONObject("params").put("id", collectId);
                        AnsmipHttpConnection httpConntion = new AnsmipHttpConnection(this, new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                _M ms = _F.createResponseJsonObj(msg.obj.toString());
                                if (ms != null && ms.getData() != null) {

                                    if (ms.getRescode() == 200) {
                                        isCollect = false;
                                        comm_coll.setBackgroundResource(R.drawable.collection1);
                                        Toast.makeText(Study_Details.this, "取消收藏", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(Study_Details.this, "服务异常", Toast.LENGTH_LONG).show();
                                }
                            }
                        }, new AnsmipWaitingTools(this));
                        httpConntion.postJson(jo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject jo = _F.createRequestJsonObj("eduUser/eduuserccollect/add", "2");
                        jo.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
                        // collectId in the add request is the post id field, not a collect record
                        // id.
                        jo.getJSONObject("params").put("collectId", id);
                        //收藏的类型
                        jo.getJSONObject("params").put("collectType", "1");

                        AnsmipHttpConnection httpConntion = new AnsmipHttpConnection(this, new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                _M ms = _F.createResponseJsonObj(msg.obj.toString());
                                if (ms != null && ms.getData() != null) {
                                    if (ms.getRescode() == 200) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(ms.getData().toString());
                                            // The returned id is kept in collectId1 so that the
                                            // next tap deletes exactly this record.
                                            String id1 = jsonObject.getString("id");
                                            isCollect = true;
                                            collectId1 = id1;
                                            //收藏
                                            comm_coll.setBackgroundResource(R.drawable.collection2);
                                            Toast.makeText(Study_Details.this, "已收藏", Toast.LENGTH_LONG).show();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    Toast.makeText(Study_Details.this, "服务异常", Toast.LENGTH_LONG).show();
                                }
                            }
                        }, new AnsmipWaitingTools(this));
                        httpConntion.postJson(jo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * 输出全部评论
     */
    private void showAllComment() {
        // Opens the all-comments dialog and loads every top-level comment into allList with an
        // empty sort key. Its edit box posts new top-level comments through allAddComment. However
        // the dialog closes, its dismiss listener clears and reloads the main list, so comments,
        // likes and deletions made inside show on the page.
        dialog1 = new Dialog(Study_Details.this, R.style.MyDialog);
        //这里添加布局资源文件
          View     roundView = View.inflate(Study_Details.this, R.layout.activity_pl, null);
        //将布局设置给Dialog
        dialog1.setContentView(roundView);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog1.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        //宽度铺满，高度包裹内容
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog1.show();

        Button all_close = roundView.findViewById(R.id.all_close);
        all_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs the dismiss listener set below, so the close button also reloads
                // the main list.
                dialog1.dismiss();
            }
        });

        // all_list is replaced each time the dialog opens, so the selectAllComment callback always
        // fills the list of the newest dialog.
        all_list = roundView.findViewById(R.id.all_list); //全部评论集合
        // An empty sortType is sent, so this load does not follow the heat or time tab.
        selectAllComment(id, replyType, "");
        //评论输入框
        final EditText all_edit = roundView.findViewById(R.id.all_edit);
        final TextView all_release = roundView.findViewById(R.id.all_release);
        all_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The release label takes the active color when there is text and the pale color
                // when the box is empty. The color is only a hint; the click handler still checks
                // for empty text.
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    all_release.setTextColor(Color.parseColor("#20BCFF"));
                } else {
                    all_release.setTextColor(Color.parseColor("#99DFF9"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //添加评论
        all_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String result = all_edit.getText().toString().trim();
                if (!TextUtils.isEmpty(result)) {
                    allAddComment(id, id, result, replyType);
                    // The edit box is cleared right after the request is sent, before its reply
                    // arrives.
                    all_edit.setText("");
                } else {
                    Toast.makeText(Study_Details.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                list.clear();
                // This reload depends on commentListAdapter, which exists once the first comment
                // reply has been handled on the main screen.
                commentListAdapter.notifyDataSetChanged();
                selectComment(id, replyType, sortType);
            }
        });
    }

    /**
     * 查询全部一级评论
     */
    public void selectAllComment(final String postId, final String replyType, String sortType) {
        // Sends the same request as selectComment and parses replies the same way, with three
        // differences. allList is cleared inside the handler right before it is filled, no count
        // label or empty-state view is updated, and the new adapter goes to all_list. allOnClick
        // then rebinds the callbacks to that adapter.
        try {
            progressDialog.show();
            JSONObject jo = _F.createRequestJsonObj("edu/forum/eduforumreply/queryListDetails", "2");
            //用户请求的当前账号
            jo.getJSONObject("params").put("currentAccountid",  GetCzz.getUserId(Study_Details.this));
            jo.getJSONObject("params").put("delSign", "0");
            //根据对应的id请求对应的评论
            jo.getJSONObject("params").put("postId", postId);
            //排序方式
            jo.getJSONObject("params").put("sortType", sortType);
            //评论的类型，1帖子评论 2回复评论
            jo.getJSONObject("params").put("replyType", replyType);

            AnsmipHttpConnection httpConntion = new AnsmipHttpConnection(Study_Details.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        //读取数据为一个list
                        _M ms = _F.createResponseJsonObj(msg.obj.toString());
                        if (ms != null && ms.getData() != null) {
                            String schoolName = null;
                            JSONObject jsonObject = ms.getData();
                            //数据
                            JSONArray jsonArray = (JSONArray) jsonObject.get("dataList");
                            // Because allList is cleared here right before it is filled, callers
                            // do not need to clear it. deleteAllComment and the add methods still
                            // clear it earlier, which empties the view while the request is
                            // pending.
                            allList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jObject = (JSONObject) jsonArray.get(i);
                                String id = jObject.getString("id");
                                String headPortrait = jObject.getString("headPortrait");
                                String nickname = jObject.getString("nickname");
                                String likecount = jObject.getString("likecount");
                                String replycontent = jObject.getString("replycontent");
                                //当前用户是否点赞了这条评论
                                boolean likeByCurrentAccount = jObject.getBoolean("likeByCurrentAccount");
                                //处理可能为空进行判断
                                if (jObject.has("eduPo") && !jObject.get("eduPo").toString().equals("null")&& !jObject.get("eduPo").toString().equals("")) {
                                    JSONObject eduPo = jObject.getJSONObject("eduPo");
                                    // Uses the same two-character status prefix as selectComment,
                                    // with the same length requirement.
                                    String status=eduPo.get("status").toString().substring(0,2);
                                    System.out.println(status);
                                    String institutionName=eduPo.get("institutionName").toString();

                                    schoolName =status+": "+ institutionName;
                                }else{
                                    schoolName  ="";
                                }
                                String replytime = jObject.getString("replytime");
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                Date date = null;
                                try {
                                    date = sdf.parse(replytime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                String accountid = jObject.getString("accountid");//评论人的id
                                String chooseInsId = jObject.getString("chooseInsId");//院校机构ID
                                //判断是否有回复内容
                                Object childList = new JSONTokener(jObject.get("childList").toString()).nextValue();
                                //子评论装集合中
                                ArrayList<ExpandItem> expandItems = new ArrayList<>();
                                // As in selectComment, childList text "[]" gives an empty item
                                // list, while a JSON null gives a null child list.
                                if (childList instanceof JSONArray) {
                                    JSONArray childList1 = (JSONArray) jObject.get("childList");
                                    for (int j = 0; j < childList1.length(); j++) {
                                        JSONObject items = (JSONObject) childList1.get(j);
                                        String id1 = items.getString("id");//子评论的id
                                        String nickname1 = items.getString("nickname");//回复人昵称
                                        String becommentedAccountName = items.getString("becommentedAccountName"); //被回复的人昵称
                                        String headPortrait1 = items.getString("headPortrait");
                                        String replycontent1 = items.getString("replycontent");
                                        String replytime1 = items.getString("replytime");
                                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                        Date date1 = null;
                                        try {
                                            date1 = sdf1.parse(replytime1);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        String accountid1 = items.getString("accountid");
                                        String likecount1 = items.getString("likecount");
                                        //当前用户是否点赞了这条评论
                                        boolean likeByCurrentAccount1 = items.getBoolean("likeByCurrentAccount");
                                        String chooseInsId1 = items.getString("chooseInsId");  //评论人院校/机构ID
                                        String becommentedInsId = items.getString("becommentedInsId");  //被评论人院校/机构ID

                                        String becommentedAccountId = items.getString("becommentedAccountId");  //被评论人ID

                                        //子评论进行封转
                                        ExpandItem ed = new ExpandItem();
                                        ed.setId(id1);
                                        ed.setItem_portrait(headPortrait1);
                                        ed.setItem_name(nickname1);
                                        ed.setItem_elseName(becommentedAccountName);
                                        ed.setItem_share(replycontent1);
                                        ed.setItem_date(date1);
                                        ed.setItemkeNum(likecount1);
                                        ed.setFlag(likeByCurrentAccount1);
                                        ed.setAccountid(accountid1);//评论人id
                                        ed.setBecommentedAccountId(becommentedAccountId); //被评论人ID
                                        ed.setChooseInsId1(chooseInsId1);
                                        ed.setChooseInsId2(becommentedInsId);
                                        expandItems.add(ed);
                                    }
                                } else {
                                    expandItems = null;
                                }
                                //一级评论封装
                                ExpandGroup eg = new ExpandGroup(id, headPortrait, nickname, schoolName, replycontent, date, likecount, accountid, expandItems, likeByCurrentAccount,chooseInsId);
                                //集合中
                                allList.add(eg);
                            }
                            //评论展示
                            allComment = new CommentListAdapter(allList, Study_Details.this, 2,id, articleType);
                            //全部评论集合
                            all_list.setAdapter(allComment);
                            // This call must follow the adapter swap, because the callbacks belong
                            // to the adapter instance just set on all_list.
                            allOnClick();
                        } else {
                            Toast.makeText(Study_Details.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(this));
            //异步的方式请求网络
            httpConntion.postJson(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 全部评论适配器点击事件
     */
    public void allOnClick() {
        // Handles like, more and jump the same way as adapterOnClick, but indexes allList and
        // refreshes allComment. The row menu here offers reply, report and, on the user's own
        // comments, delete, but no share entry.
        allComment.setOnClickListener(new CommentListAdapter.MyClickListener() {
            @Override
            public void like(BaseAdapter baseAdapter, View view, int position) {
                if ( GetCzz.getUserId(Study_Details.this)==null|| GetCzz.getUserId(Study_Details.this).equals("")){
                    CategoryMap.showLogin(Study_Details.this,"您未登录，无法点赞，是否登录");
                }else {
                    if (GetCzz.getUserSource(Study_Details.this)==null|| GetCzz.getUserSource(Study_Details.this).equals("")){
                        Toast.makeText(Study_Details.this,"您无权限",Toast.LENGTH_LONG).show();
                    }else {
                        // Example: a row in allList with count "3" that this user has liked goes
                        // to "2" with its flag cleared after a successful delete-like. The main
                        // list is only updated when the dialog closes.
                        if (allList.get(position).isFlag()) { //取消点赞
                            try {
                                progressDialog.show();
                                JSONObject jo = _F.createRequestJsonObj("edu/forum/eduforumreplylike/deleteByReplyIdAndAccountid", "2");
                                jo.getJSONObject("params").put("accountid", GetCzz.getUserId(Study_Details.this));
                                jo.getJSONObject("params").put("replyid", allList.get(position).getId());
                                AnsmipHttpConnection httpConntion = new AnsmipHttpConnection(Study_Details.this, new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        _M ms = _F.createResponseJsonObj(msg.obj.toString());
                                        if (ms.getRescode() == 200) {
                                            allList.get(position).setFlag(false);
                                            int commkeNum = Integer.valueOf(allList.get(position).getCommkeNum());
                                            String s = String.valueOf(commkeNum - 1);
                                            allList.get(position).setCommkeNum(s);
                                            allComment.notifyDataSetChanged();
                                        }
                                        progressDialog.cancel();
                                    }
                                }, new AnsmipWaitingTools(Study_Details.this));
                                httpConntion.postJson(jo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                progressDialog.show();
                                JSONObject jo = _F.createRequestJsonObj("edu/forum/eduforumreplylike/add", "2");
                                jo.getJSONObject("params").put("accountid", GetCzz.getUserId(Study_Details.this));
                                jo.getJSONObject("params").put("replyid", allList.get(position).getId());
                                AnsmipHttpConnection httpConntion = new AnsmipHttpConnection(Study_Details.this, new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        _M ms = _F.createResponseJsonObj(msg.obj.toString());
                                        if (ms.getRescode() == 200) {
                                            allList.get(position).setFlag(true);
                                            int commkeNum = Integer.valueOf(allList.get(position).getCommkeNum());
                                            String s = String.valueOf(commkeNum + 1);
                                            allList.get(position).setCommkeNum(s);
                                            allComment.notifyDataSetChanged();
                                        }
                                        progressDialog.cancel();
                                    }
                                }, new AnsmipWaitingTools(Study_Details.this));
                                httpConntion.postJson(jo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }

            @Override
            public void more(BaseAdapter baseAdapter, View view, int position) {
                //判断有没有登陆
                if ( GetCzz.getUserId(Study_Details.this)==null|| GetCzz.getUserId(Study_Details.this).equals("")) {
                    CategoryMap.showLogin(Study_Details.this,"您未登录，无法操作，是否登录");
                }else {
                    View view1;
                    if (allList.get(position).getAccountid().equals(GetCzz.getUserId(Study_Details.this))) { //一样的账号
                        // Own comments inflate activity_more_de and other rows inflate
                        // activity_more. Both must contain more_say and more_report, since those
                        // are looked up in either case.
                        view1 = LayoutInflater.from(Study_Details.this).inflate(R.layout.activity_more_de, null, false);
                        TextView more_delect = view1.findViewById(R.id.more_delect);
                        //删除点击事件
                        more_delect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                                // deleteAllComment reloads allList. The main list catches up
                                // through the dismiss listener when the dialog closes.
                                deleteAllComment(allList.get(position).getId(), position);
                            }
                        });
                    } else { //不是同一个账号
                        view1 = LayoutInflater.from(Study_Details.this).inflate(R.layout.activity_more, null, false);
                    }
                    //设置popwindow
                    popupWindow = new PopupWindow(view1, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                    //添加显示
                    popupWindow.showAsDropDown(view.findViewById(R.id.comm_more), -100, 0);
                    //添加触摸
                    view1.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                            return false;
                        }
                    });

                    TextView more_say = view1.findViewById(R.id.more_say);
                    TextView more_report = view1.findViewById(R.id.more_report);

                    //回复点击事件
                    more_say.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            String commendId = allList.get(position).getId();
                            String parentid = allList.get(position).getId();
                            //postid底下
                            String postId = id;
                            //1回复动态  2 回复评论
                            String replyType = "2";
                            // Replies from the dialog go through addAllComment, which reloads
                            // allList instead of list.
                            addAllComment(commendId, parentid, postId, replyType);
                        }
                    });

                    //举报点击事件
                    more_report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // Reports from the dialog reuse showReportDialog, so the comment id
                            // becomes commendId and the current post id becomes subjectId.
                            showReportDialog(allList.get(position).getId());
                        }
                    });

                }
            }

            @Override
            public void jump(BaseAdapter baseAdapter, View view, int i) {
                if (allList.get(i).getAccountid() != null) {
                    CommonUtil.JumpMeCard(allList.get(i).getAccountid(), allList.get(i).getChooseInsId(), Study_Details.this);
                }
            }

            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 删除评论
     */
    public void deleteAllComment(String id, int position) {
        // Sends the same delete request as deleteComment. On a data object with code 200 it clears
        // allList and reloads it with an empty sort key instead of reloading the main list.
        try {
            JSONObject jo = _F.createRequestJsonObj("edu/forum/eduforumreply/delete?id=" + id, "2");
            AnsmipHttpConnection httpConntion = new AnsmipHttpConnection(Study_Details.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M ms = _F.createResponseJsonObj(msg.obj.toString());
                    if (ms != null && ms.getData() != null) {
                        if (ms.getRescode() == 200) {
                            allList.clear();
                            allComment.notifyDataSetChanged();
                            // The Study_Details.this qualifier again, because the id parameter is
                            // the comment id and shadows the post id field.
                            selectAllComment(Study_Details.this.id, replyType, "");
                            Toast.makeText(Study_Details.this, "删除成功", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Study_Details.this, "服务异常", Toast.LENGTH_LONG).show();
                    }
                }
            }, new AnsmipWaitingTools(this));
            httpConntion.postJson(jo);
        } catch (Exception e) {
        }
    }


    /**
     * 原来评论的回复的弹出框
     */
    private void addAllComment(String commendId, String parentid, String postId, String replyType) {
        // The same reply dialog as addElseComment; only the target differs, since confirmed text
        // goes to addAllCommenttwo.
        final Dialog dialog = new Dialog(Study_Details.this, R.style.MyDialog);
        //这里添加布局资源文件
        View roundView = View.inflate(Study_Details.this, R.layout.dialog_edit, null);
        //将布局设置给Dialog
        dialog.setContentView(roundView);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        //宽度铺满，高度包裹内容
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        //输入框
        final EditText edit_text = roundView.findViewById(R.id.edit_text);
        //弹出软键盘
        edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        edit_text.requestFocus();
        //确定
        Button determine = roundView.findViewById(R.id.determine);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = edit_text.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    addAllCommenttwo(commendId, parentid, postId, content, replyType);
                    dialog.dismiss();
                } else {
                    Toast.makeText(Study_Details.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    //回复评论
    public void addAllCommenttwo(String commendId, String parentid, String postId, String content, String replyType) {
        // Posts the reply like addCommenttwo but refreshes the dialog's list: on a data object
        // with code 200 it clears allList and reloads it through selectAllComment, with the
        // top-level replyType field and an empty sort key.
        try {
            JSONObject jo = _F.createRequestJsonObj("edu/forum/eduforumreply/add", "2");
            jo.getJSONObject("params").put("accountid",  GetCzz.getUserId(Study_Details.this));
            jo.getJSONObject("params").put("chooseInsId", "");//机构ID
            jo.getJSONObject("params").put("commendId", commendId);
            //父评论ID
            jo.getJSONObject("params").put("parentid", parentid);
            jo.getJSONObject("params").put("postId", postId);
            //1回复动态  2 回复评论
            jo.getJSONObject("params").put("replyType", replyType);
            //内容
            jo.getJSONObject("params").put("replycontent", content);
            AnsmipHttpConnection httpConntion = new AnsmipHttpConnection(Study_Details.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M ms = _F.createResponseJsonObj(msg.obj.toString());
                    if (ms != null && ms.getData() != null) {
                        if (ms.getRescode() == 200) {
                            try {
                                new JSONObject(ms.getData().toString());
                                allList.clear();
                                allComment.notifyDataSetChanged();
                                selectAllComment(id, Study_Details.this.replyType, "");
                                Toast.makeText(Study_Details.this, "评论成功", Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(Study_Details.this, "服务异常", Toast.LENGTH_LONG).show();
                    }
                }
            }, new AnsmipWaitingTools(this));
            httpConntion.postJson(jo);
        } catch (Exception e) {
        }
    }

    //在全部评论弹框中添加评论
    public void allAddComment(String parentid, String postId, String content, String replyType) {
        // Shows the progress dialog before sending and cancels it on every reply. On code 200 the
        // cancel sits in finally, so a JSON error still cancels it, and any other code cancels it
        // in the else branch. On success allList is cleared and reloaded.
        try {
            progressDialog.show();
            JSONObject jo = _F.createRequestJsonObj("edu/forum/eduforumreply/add", "2");
            jo.getJSONObject("params").put("accountid",  GetCzz.getUserId(Study_Details.this));
            jo.getJSONObject("params").put("chooseInsId", "");//机构ID
            jo.getJSONObject("params").put("commendId", "");
            //父评论ID
            jo.getJSONObject("params").put("parentid", parentid);
            jo.getJSONObject("params").put("postId", postId);
            //1回复动态  2 回复评论
            jo.getJSONObject("params").put("replyType", replyType);
            //内容
            jo.getJSONObject("params").put("replycontent", content);
            AnsmipHttpConnection httpConntion = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M ms = _F.createResponseJsonObj(msg.obj.toString());
                    if (ms.getRescode() == 200) {
                        try {
                            // The rebuilt object is discarded; it only checks that the data parses
                            // before the reload.
                            new JSONObject(ms.getData().toString());

                            allList.clear();
                            allComment.notifyDataSetChanged();
                            selectAllComment(id, Study_Details.this.replyType, "");
                            Toast.makeText(Study_Details.this, "评论成功", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            progressDialog.cancel();
                        }
                    } else {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(this));
            httpConntion.postJson(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
