/*
 * Displays the detail page for one record, selected by the "id" extra, together with its comment
 * section, related-item links and, when the "skill" extra is present, a list of contributions.
 * onCreate derives replyType, articleType and the share type from the extras. It then starts
 * independent asynchronous loads: selectDetails fills the header and body through saveText, which
 * also triggers selectacr for related items, and selectComment fills the inline comment list.
 * Every request is posted through AnsmipHttpConnection, and its reply arrives in a Handler created
 * on the main thread, so fields such as list, allList, isCollect and collectId1 are only changed
 * on the UI thread. The inline list (list and commentListAdapter) and the bottom dialog list
 * (allList and allComment) are parallel copies with mirrored like, reply, delete and report flows.
 * After adding or deleting a comment, the code clears the affected list and reloads it from the
 * server; likes only adjust the row in place.
 */
package com.zennemex.community.takingschools;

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

import com.bumptech.glide.Glide;
import com.zennemex.bean.ArticleKey;
import com.zennemex.community.adapter.CommentGridAdapter;
import com.zennemex.community.adapter.CommentListAdapter;
import com.zennemex.community.adapter.EntryAdapter;
import com.zennemex.community.adapter.ReportListAdapter;
import com.zennemex.community.entity.ExpandGroup;
import com.zennemex.community.entity.ExpandItem;
import com.zennemex.community.learnoverseastudy.encyclopediaentry.EncyAddTwo;
import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.community.util.CircleImageView;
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

/**
 * Implements View.OnClickListener so that one onClick switch handles every view that initView
 * registers with this activity; the guess list and the comment adapters use their own listeners
 * instead.
 */
public class TakingDetails extends AppCompatActivity implements View.OnClickListener{
    private Button details_close;
    private LinearLayout linear;

    /**
     * Holds the data object of the last detail response from selectDetails; saveText receives the
     * same object as a parameter that shadows this field.
     */
    private JSONObject jo;
    private LinearLayout jump;
    /**
     * Both are derived once in onCreate from the extras. replyType is sent with page-level comment
     * loads and top-level posts, and articleType goes to every CommentListAdapter and every
     * report.
     */
    private String replyType,articleType;
    /**
     * Id of the displayed record, taken from the "id" extra; it is the postId of every comment
     * request, the subjectId of reports and the target of collect and share.
     */
    private String id;
    private TextView heat, time, dynamic_text, comment_num,supplement,details_title,details_time, details_share,details_name,add_comment;
    private CircleImageView details_img;
    /**
     * guess, comment and entry lists are bound once in initView, while all_list is looked up again
     * each time showAllComment inflates its dialog.
     */
    private MyListView all_list,details_guess, comment_list,entry_list;
    private Bundle bundle;
    /**
     * Sent as sortType with inline comment loads only; the all-comments dialog always sends an
     * empty string instead of this value.
     */
    private String sortType = "4";//2最新，4最热
    /**
     * commentListAdapter backs the inline list and is rebuilt on every selectComment response;
     * allComment backs the dialog list and is rebuilt on every selectAllComment response. Both are
     * null until their first response, which is why the sort and dismiss handlers check for null
     * before notifying.
     */
    private CommentListAdapter commentListAdapter,allComment;
    private CommentGridAdapter commentGridAdapter;
    private EntryAdapter entryAdapter;
    /**
     * Top-level comments of the inline list. selectComment only appends to it, so every caller
     * clears it and notifies the adapter before reloading; otherwise the reloaded rows would
     * follow the old ones.
     */
    private ArrayList<ExpandGroup> list = new ArrayList<ExpandGroup>();
    /**
     * Top-level comments of the all-comments dialog; unlike list, selectAllComment clears this one
     * itself before filling it.
     */
    private ArrayList<ExpandGroup> allList = new ArrayList<ExpandGroup>();
    /**
     * Related items appended by selectacr; the guess item listener reads entries by the clicked
     * position.
     */
    private ArrayList<ArticleKey> guessList = new ArrayList<ArticleKey>();
    /**
     * Contributions appended by selectEntry, which runs only when the skill extra is present.
     */
    private ArrayList<ArticleKey> entry = new ArrayList<ArticleKey>();// 集合数据
    private Button btn_collect,btn_share,btn_comment;
    /**
     * Collect state from the detail payload. It decides between the delete and add requests in
     * isCollectId and isCollect2, and it changes only after a 200 response.
     */
    private boolean isCollect;
    /**
     * Id of the current collect record, used by the delete requests. It comes from the detail
     * payload's collectId or from the "id" of an add response, and becomes null when the payload's
     * collectId is empty or "null".
     */
    private String collectId1;
    /**
     * Value of the "type" extra. "iteminfo" selects the entry set of replyType, articleType and
     * share type; any other non-null value selects the article set.
     */
    private String type;//文章类型
    /**
     * Passed to GetCzz.share with the record id; onCreate replaces the default with "bkct" when
     * the type extra is "iteminfo".
     */
    private String type1 = "xxlx";//分享类型
    /**
     * Only its presence matters. When set, detail and collect calls use the items endpoints, and
     * the supplement button and the entry list are shown.
     */
    private String skill;
    /**
     * Report bottom sheet; showReportDialog reassigns it on each call, so the submit handler
     * always dismisses the sheet it opened.
     */
    private BottomSheetDialog dialog;
    /**
     * Set from ownerId in saveText; together with chooseInsId, which comes from insId, it is
     * passed to CommonUtil.JumpMeCard when the jump area is tapped.
     */
    private String accountid="";//发布人accountid
    private String chooseInsId="";//发布人的身份
    private LinearLayout linear_entry;
    /**
     * All-comments dialog; its dismiss listener clears and reloads the inline list so that changes
     * made inside the dialog appear on the page.
     */
    private Dialog dialog1;
    /**
     * Filled from itemsTitle in saveText and forwarded to EncyAddTwo by the supplement button; it
     * stays empty until the details arrive.
     */
    private String entry_title = "";//百科词条名称
    /**
     * Shared spinner shown by comment loads and like requests and cancelled in their handlers; a
     * touch outside it does not cancel it.
     */
    private CustomProgressDialog progressDialog;
    /**
     * The one open "more" menu; each more() call replaces it, and the menu's touch listener sets
     * it to null once it is dismissed.
     */
    private PopupWindow popupWindow;
    private ListView reportst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_details);
        progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        // The launching intent must carry extras; getExtras returns null without them, and the
        // next line would then fail.
        bundle = this.getIntent().getExtras();
        id = bundle.getString("id");
        skill = bundle.getString("skill");
        type = bundle.getString("type");
        // Worked example: type "iteminfo" gives replyType 4, articleType 2 and share type bkct;
        // type "forum" gives 12 and 3 and keeps share type xxlx; no type at all takes replyType
        // from the extra and uses articleType 3.
        if(type!=null){
            if(type.equals("iteminfo")){
                replyType = "4";
                articleType ="2";
                type1 = "bkct";
            }else {
                replyType = "12";
                articleType = "3";
            }
        }else {
            // Without a type extra, the caller must supply replyType itself; if that extra is
            // missing too, the field stays null for every comment request.
            replyType = bundle.getString("replyType");
            articleType = "3";
        }

        // initView has to run before the visibility calls below and before any response handler
        // touches the views, because all view fields are null until then.
        initView();
        // The skill extra's value is never read; only whether it is present enables the supplement
        // button and the entry query.
        if (skill!=null){
            supplement.setVisibility(View.VISIBLE);
            linear_entry.setVisibility(View.VISIBLE);
            selectEntry();
        }else {
            supplement.setVisibility(View.GONE);
            linear_entry.setVisibility(View.GONE);
        }
        // Detail and comment loads start together and can finish in either order; they write to
        // separate views, so neither depends on the other.
        selectDetails(id);
        selectComment(id,replyType,sortType);
    }

    /**
     * Binds the view fields and registers this activity as click listener for the close, sort,
     * comment, collect, share, jump and supplement views.
     */
    private void initView() {
        details_close = findViewById(R.id.details_close);
        details_close.setOnClickListener(this);
        linear = findViewById(R.id.linear);
        linear.setFocusable(true);
        linear.setFocusableInTouchMode(true);
        details_title = findViewById(R.id.details_title);
        details_img = findViewById(R.id.details_img);
        details_name = findViewById(R.id.details_name);
        details_time = findViewById(R.id.details_time);
        details_share = findViewById(R.id.details_share);
        details_guess = findViewById(R.id.details_guess);
        details_guess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Routes by the clicked item's type. talkstudy and forum open AbroadDetails with
                // only the id. iteminfo reopens this activity in entry mode by adding a skill
                // extra. Any other type reopens it in article mode, passing the type on so that
                // onCreate picks replyType 12.
                if(guessList.get(position).getType().equals("talkstudy")||guessList.get(position).getType().equals("forum")){
                    Intent intent = new Intent(TakingDetails.this, AbroadDetails.class);
                    Bundle bun = new Bundle();
                    bun.putString("id", guessList.get(position).getId());
                    intent.putExtras(bun);
                    startActivity(intent);
                }else if(guessList.get(position).getType().equals("iteminfo")){
                    Intent intent = new Intent(TakingDetails.this, TakingDetails.class);
                    Bundle bun = new Bundle();
                    bun.putString("id", guessList.get(position).getId());
                    bun.putString("type", guessList.get(position).getType());
                    // Any non-null value works here, because onCreate and the collect and detail
                    // calls only test skill against null.
                    bun.putString("skill", "skill");
                    intent.putExtras(bun);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(TakingDetails.this, TakingDetails.class);
                    Bundle bun = new Bundle();
                    bun.putString("id", guessList.get(position).getId());
                    bun.putString("type", guessList.get(position).getType());
                    intent.putExtras(bun);
                    startActivity(intent);
                }

            }
        });
        comment_list = findViewById(R.id.comment_list);
        heat = findViewById(R.id.heat);
        heat.setOnClickListener(this);
        time = findViewById(R.id.time);
        time.setOnClickListener(this);
        dynamic_text = findViewById(R.id.dynamic_text);
        add_comment = findViewById(R.id.add_comment);
        add_comment.setOnClickListener(this);
        btn_collect = findViewById(R.id.btn_collect);
        btn_collect.setOnClickListener(this);
        btn_share = findViewById(R.id.btn_share);
        btn_share.setOnClickListener(this);
        btn_comment = findViewById(R.id.btn_comment);
        btn_comment.setOnClickListener(this);
        comment_num = findViewById(R.id.comment_num);
        // Tapping the author area opens the owner's card, using the ids that saveText stored.
        jump = findViewById(R.id.jump);
        jump.setOnClickListener(this);
        supplement = findViewById(R.id.supplement);
        supplement.setOnClickListener(this);
        linear_entry = findViewById(R.id.linear_entry);
        entry_list = findViewById(R.id.entry_list);
    }

    @Override
    public void onClick(View v) {
        // Single dispatcher for every view registered with this listener in initView; each case is
        // independent and ends with break.
        switch (v.getId()) {
            case R.id.details_close://关闭
                finish();
                break;
            case R.id.heat://最热
                // Switching to hottest first clears list, because selectComment appends; the
                // adapter is checked for null since no load may have finished yet. The active
                // label turns orange and the other turns grey.
                sortType = "4";
                //更新评论区
                list.clear();
                if (commentListAdapter != null) commentListAdapter.notifyDataSetChanged();
                selectComment(id,replyType,sortType);
                heat.setTextColor(Color.parseColor("#EE6F00"));
                comment_list.setFocusable(true);
                comment_list.setFocusableInTouchMode(true);
                time.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.time://最新
                // Mirror of the hottest branch with sortType 2, the newest-first order named in
                // the field comment; sortType stays set for later reloads after posting or
                // deleting.
                sortType = "2";
                list.clear();
                if (commentListAdapter != null) commentListAdapter.notifyDataSetChanged();
                selectComment(id,replyType,sortType);
                time.setTextColor(Color.parseColor("#EE6F00"));
                comment_list.setFocusable(true);
                comment_list.setFocusableInTouchMode(true);
                heat.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.btn_collect://收藏
                // Entry pages collect through the items collect endpoints and articles through the
                // user collect endpoints; both receive the current collectId1, which is used only
                // when removing.
                if (skill!=null){
                    isCollect2( collectId1);
                }else {
                    isCollectId( collectId1);
                }
                break;
            case R.id.btn_share:
                // Sharing requires a non-empty user id and a non-empty user source; type1 ("bkct"
                // for entries, "xxlx" otherwise) is passed with the record id.
                if (GetCzz.getUserId(TakingDetails.this) == null || GetCzz.getUserId(TakingDetails.this).equals("")) {
                    CategoryMap.showLogin(TakingDetails.this, "您未登录，无法点赞，是否登录");
                } else {
                    if (GetCzz.getUserSource(TakingDetails.this) == null || GetCzz.getUserSource(TakingDetails.this).equals("")) {
                        Toast.makeText(TakingDetails.this, "您无权限", Toast.LENGTH_LONG).show();
                    }else {
                        GetCzz.share(TakingDetails.this,type1,id,"");
                    }
                }
                break;
            case R.id.btn_comment:
                // Only login is checked here; the dialog itself then loads every comment with an
                // empty sort type.
                if (GetCzz.getUserId(TakingDetails.this) == null || GetCzz.getUserId(TakingDetails.this).equals("")) {
                    CategoryMap.showLogin(TakingDetails.this, "您未登录，无法查看，是否登录");
                } else {
                    //弹出对话框
                    showAllComment();
                }
                break;
            case R.id.add_comment:
                // showLabel does its own login and source checks before it opens the comment
                // input.
                showLabel(id);
                break;
            case R.id.jump:
                // accountid starts as an empty string, and saveText replaces it only with a
                // non-empty ownerId.
                if (accountid!=null){
                    CommonUtil.JumpMeCard(accountid,chooseInsId,TakingDetails.this);
                }
                break;
            case R.id.supplement:
                // Opening the supplement editor requires login; it receives the record id and the
                // entry title from itemsTitle, which is empty if the details have not arrived yet.
                if (GetCzz.getUserId(TakingDetails.this) == null || GetCzz.getUserId(TakingDetails.this).equals("")) {
                    CategoryMap.showLogin(TakingDetails.this, "您未登录，无法发布，是否登录");
                } else {
                    Intent intent = new Intent(TakingDetails.this, EncyAddTwo.class);
                    Bundle bun = new Bundle();
                    bun.putString("id", id);
                    bun.putString("entry_title", entry_title);
                    intent.putExtras(bun);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    // 根据id查找文章信息
    public void selectDetails(final String id) {
        // The endpoint depends on skill: the items detail query for entries and the article detail
        // query otherwise. The reply's data object is stored in jo and handed to saveText.
        try {
            JSONObject jsonObject;
            if (skill!=null){
                jsonObject = _F.createRequestJsonObj("edu/eduitemsinfo/queryDetail", "2");
            }else {
                jsonObject = _F.createRequestJsonObj("edu/eduarticleinfo/queryDetail", "2");
            }
            // The query carries the record id plus the current user's source and account id from
            // GetCzz.
            jsonObject.getJSONObject("params").put("id", id);
            jsonObject.getJSONObject("params").put("source",GetCzz.getUserSource(TakingDetails.this));
            jsonObject.getJSONObject("params").put("accountId",GetCzz.getUserId(TakingDetails.this));

            System.out.println(jsonObject);
            // A Handler built with no arguments binds to the looper of the calling thread; this
            // method is called from onCreate, so handleMessage runs on the main thread and may
            // update views.
            new AnsmipHttpConnection(TakingDetails.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F
                            .createResponseJsonObj(msg.obj.toString());
                    // A missing response or data object only shows a toast, and the page keeps its
                    // empty header and body.
                    if (response == null || response.getData() == null) {
                        Toast.makeText(TakingDetails.this, "服务器异常！", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        jo = response.getData();
                        saveText(jo, id);
                    }
                }
            }, new AnsmipWaitingTools(TakingDetails.this))
                    .postJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 数据填充
    public void saveText(JSONObject jo, String id) {
        // Each key is applied only when present and when its string form is neither "null" nor
        // empty, so JSON nulls and blank values leave the view unchanged. Later blocks override
        // earlier ones for the same view: itemsTitle over articleTitle, logo over insLogo over the
        // sourceType 3 image, and owner over insName over the sourceType 3 name.
        try {
            if (jo.has("articleTitle")) {
                if (!jo.get("articleTitle").toString().equals("null")
                        && !jo.get("articleTitle").toString().equals("")) {
                    details_title.setText(jo.get("articleTitle").toString());
                }
            }
            if (jo.has("itemsTitle")) {
                if (!jo.get("itemsTitle").toString().equals("null")
                        && !jo.get("itemsTitle").toString().equals("")) {
                    details_title.setText(jo.get("itemsTitle").toString());
                    // The entry title is also kept for the supplement editor opened from onClick.
                    entry_title = jo.get("itemsTitle").toString();
                }
            }


            if (jo.has("sourceType")) {
                if (!jo.get("sourceType").toString().equals("null")
                        && !jo.get("sourceType").toString().equals("")) {
                    // sourceType 3 sets a bundled image and a fixed name; insLogo or logo and
                    // insName or owner below replace them when present.
                    if (jo.get("sourceType").toString().equals("3")) {
                        details_img.setImageResource(R.drawable.coffee);
                        details_name.setText("示例机构");
                    }
                }
            }

            if (jo.has("insLogo")) {
                if (!jo.get("insLogo").toString().equals("null")
                        && !jo.get("insLogo").toString().equals("")) {
                    // Both image keys hold paths that are appended to a fixed file host prefix;
                    // Glide loads the image asynchronously into details_img.
                    Glide.with(TakingDetails.this).load("https://filebrowse.example/"+jo.get("insLogo").toString()).into(details_img);
                }
            }

            if (jo.has("logo")) {
                if (!jo.get("logo").toString().equals("null")
                        && !jo.get("logo").toString().equals("")) {
                    Glide.with(TakingDetails.this).load("https://filebrowse.example/"+jo.get("logo").toString()).into(details_img);
                }
            }



            if (jo.has("insName")) {
                if (!jo.get("insName").toString().equals("null")
                        && !jo.get("insName").toString().equals("")) {
                    details_name.setText(jo.get("insName").toString());
                }
            }

            if (jo.has("owner")) {
                if (!jo.get("owner").toString().equals("null")
                        && !jo.get("owner").toString().equals("")) {
                    details_name.setText(jo.get("owner").toString());
                }
            }

            if (jo.has("ownerId")) {
                if (!jo.get("ownerId").toString().equals("null")
                        && !jo.get("ownerId").toString().equals("")) {
                    accountid = jo.get("ownerId").toString();
                }
            }

            if (jo.has("insId")) {
                if (!jo.get("insId").toString().equals("null")
                        && !jo.get("insId").toString().equals("")) {
                    chooseInsId = jo.get("insId").toString();
                }
            }

            if (jo.has("addTime")) {
                if (!jo.get("addTime").toString().equals("null")
                        && !jo.get("addTime").toString().equals("")) {
                    // addTime is read as epoch milliseconds and formatted in the device's default
                    // time zone; for example, 86400000 shows as 1970-01-02 in a UTC zone.
                    Date date = new Date(Long.parseLong(jo.get("addTime").toString()));
                    java.text.SimpleDateFormat juhe = new java.text.SimpleDateFormat("yyyy-MM-dd");
                    String dates = juhe.format(date);

                    details_time.setText(dates);
                }
            }



            if (jo.has("articleContent")) {
                if (!jo.get("articleContent").toString().equals("null")
                        && !jo.get("articleContent").toString().equals("")) {
                    String content = jo.get("articleContent").toString();
                    // The HTML body goes into details_share, and DetailImageGetter resolves its
                    // img tags. API 24 and later use the overload with flags; older versions use
                    // the three-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        details_share.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT, new DetailImageGetter(TakingDetails.this, details_share), null));
                    } else {
                        details_share.setText(Html.fromHtml(content, new DetailImageGetter(TakingDetails.this, details_share), null));
                    }
                }
            }

            // content carries the same role for entries and, when present, replaces what
            // articleContent set.
            if (jo.has("content")) {
                if (!jo.get("content").toString().equals("null")
                        && !jo.get("content").toString().equals("")) {
                    String content = jo.get("content").toString();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        details_share.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT, new DetailImageGetter(TakingDetails.this, details_share), null));
                    } else {
                        details_share.setText(Html.fromHtml(content, new DetailImageGetter(TakingDetails.this,details_share), null));
                    }
                }
            }

            // Related items are requested whenever articleKey exists. Both branches pass the key's
            // string form, so a JSON null is sent as the text "null".
            if(jo.has("articleKey")) {
                if(!jo.get("articleKey").toString().equals("null") && !jo.get("articleKey").toString().equals("")) {
                     String articleKey = jo.get("articleKey").toString();
                     selectacr(jo.get("articleKey").toString(), id);
                } else {
                     selectacr(jo.get("articleKey").toString(), id);
                }
            }

            if (jo.has("isCollect")) {
                if (!jo.get("isCollect").toString().equals("null")
                        && !jo.get("isCollect").toString().equals("")) {
                    // The cast unboxes the value as a Boolean, so isCollect must be a JSON
                    // boolean; a string such as "true" would throw ClassCastException rather than
                    // JSONException.
                    isCollect = (boolean)jo.get("isCollect");
                    if (isCollect) {
                        btn_collect.setBackgroundResource(R.drawable.collection2);
                    } else {
                        btn_collect.setBackgroundResource(R.drawable.collection1);
                    }
                }
            }

            // An empty or "null" collectId sets collectId1 to null; a missing key leaves it
            // unchanged.
            if (jo.has("collectId")) {
                if (!jo.get("collectId").toString().equals("null")
                        && !jo.get("collectId").toString().equals("")) {
                    collectId1 = jo.get("collectId").toString();
                }else {
                    collectId1 = null;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void selectacr(String articleKey, String id) {
        // Posts the key and the current id to the related-items query. It appends each returned
        // item to guessList and then sets a new CommentGridAdapter on details_guess.
        try{
            JSONObject jsonObject = _F.createRequestJsonObj("cuser/guessLike/queryList", "2");
            jsonObject.getJSONObject("params").put("articleKey", articleKey);
            jsonObject.getJSONObject("params").put("id", id);
            System.out.println(jsonObject);
            new AnsmipHttpConnection(TakingDetails.this, new Handler(){
                public void handleMessage(Message msg){
                    try{
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        if (response == null || response.getData() == null) {
                            Toast.makeText(TakingDetails.this, "服务器异常！", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            // dataList must be a JSONArray whose entries all have id, title,
                            // article_key and type. A missing key throws JSONException, which ends
                            // the loop before any adapter is set.
                            JSONArray jsonArray = (JSONArray) response.getData().get("dataList");
                            for (int i = 0; i < jsonArray.length(); i++){
                                JSONObject jo2 = (JSONObject)jsonArray.get(i);
                                String id = jo2.getString("id");
                                String title = jo2.getString("title");
                                String articleKey = jo2.getString("article_key");
                                String type = jo2.getString("type");//文章类型
                                ArticleKey ac = new ArticleKey(id, articleKey, title, type);
                                guessList.add(ac);
                            }
                            commentGridAdapter = new CommentGridAdapter(guessList, TakingDetails.this);
                            details_guess.setAdapter(commentGridAdapter);
                        }

                    }catch(JSONException e){
                        e.printStackTrace();
                    }

                }
            }, new AnsmipWaitingTools(TakingDetails.this)).postJson(jsonObject);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    //加载评论区
    public void selectComment(String postId, String replyType, String sortType) {
        // Shows the spinner and posts the comment query. In the handler, each top-level comment
        // and its replies are appended to list, and commentListAdapter is rebuilt. The finally
        // block cancels the spinner even after a parse error.
        try {
            progressDialog.show();
            JSONObject jsonObject;
            jsonObject = _F.createRequestJsonObj("edu/forum/eduforumreply/queryListDetails", "2");
            jsonObject.getJSONObject("params").put("currentAccountid", GetCzz.getUserId(TakingDetails.this));
            jsonObject.getJSONObject("params").put("delSign", "0");
            jsonObject.getJSONObject("params").put("postId", postId);
            jsonObject.getJSONObject("params").put("sortType", sortType);
            jsonObject.getJSONObject("params").put("replyType", replyType);
            System.out.println("============="+jsonObject);
            new AnsmipHttpConnection(TakingDetails.this, new Handler() {
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        if (response == null || response.getData() == null) {
                            Toast.makeText(TakingDetails.this, "服务器异常！", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            // comment_num shows the server's totalCount, not the number of rows
                            // parsed here.
                            comment_num.setText(response.getData().get("totalCount").toString());
                            JSONArray jsonArray = (JSONArray)response.getData().get("dataList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = (JSONObject) jsonArray.get(i);
                                String id = jo.getString("id");
                                String portrait = jo.getString("headPortrait");
                                String name = jo.getString("nickname");
                                String keNum = jo.getString("likecount");
                                String string = jo.getString("replycontent");
                                boolean flag = jo.getBoolean("likeByCurrentAccount");
                                String name1 = "";
                                // eduPo adds an identity label. Example: status "abcd" and
                                // institutionName "X" give name1 "ab: X". status must have at
                                // least two characters for substring(0,2).
                                if (jo.has("eduPo")) {
                                    if (!jo.get("eduPo").toString().equals("null") && !jo.get("eduPo").toString().equals("")) {
                                        JSONObject eduPo = jo.getJSONObject("eduPo");
                                        String status = eduPo.get("status").toString();
                                        status = status.substring(0,2);
                                        System.out.println(status);
                                        name1 = status+": "+eduPo.get("institutionName").toString();
                                    }
                                }
                                // A replytime that does not match yyyy-MM-dd HH:mm leaves date1
                                // null; the ParseException is only printed, and the comment is
                                // still added.
                                String date = jo.getString("replytime");
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                Date date1 = null;
                                try {
                                    date1 = sdf.parse(date);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                String accountid = jo.getString("accountid");
                                String chooseInsId = jo.getString("chooseInsId");
                                ArrayList<ExpandItem> lists = null;
                                // childList is parsed again from its string form to test its kind.
                                // An array yields a list of ExpandItem replies; anything else,
                                // such as a JSON null, leaves lists null, and ExpandGroup receives
                                // that null.
                                Object json = new JSONTokener(jo.get("childList").toString()).nextValue();
                                if (json instanceof JSONArray) {
                                    JSONArray jsonArray1 = (JSONArray) jo.get("childList");
                                    lists = new ArrayList<ExpandItem>();
                                    for (int j = 0; j < jsonArray1.length(); j++) {
                                        JSONObject jo1 = (JSONObject) jsonArray1.get(j);
                                        String id1 = jo1.getString("id");
                                        String name2 = jo1.getString("nickname");
                                        String name3 = jo1.getString("becommentedAccountName");
                                        String portrait1 = jo1.getString("headPortrait");
                                        String string1 = jo1.getString("replycontent");
                                        String date2 = jo1.getString("replytime");
                                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                        Date date3 = null;
                                        try {
                                            date3 = sdf1.parse(date2);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        String accountid1 = jo1.getString("accountid");
                                        String keNum1 = jo1.getString("likecount");
                                        boolean flag1 = jo1.getBoolean("likeByCurrentAccount");
                                        String chooseInsId1 = jo1.getString("chooseInsId");
                                        // Each reply records both sides: chooseInsId1 comes from
                                        // the replier's chooseInsId, and chooseInsId2 and
                                        // becommentedAccountId come from the user being replied
                                        // to.
                                        String becommentedInsId = jo1.getString("becommentedInsId");
                                        String becommentedAccountId = jo1.getString("becommentedAccountId");
                                        ExpandItem item = new ExpandItem();
                                        item.setId(id1);
                                        item.setItem_portrait(portrait1);
                                        item.setItem_name(name2);
                                        item.setItem_elseName(name3);
                                        item.setItem_share(string1);
                                        item.setItem_date(date3);
                                        item.setItemkeNum(keNum1);
                                        item.setFlag(flag1);
                                        item.setAccountid(accountid1);
                                        item.setBecommentedAccountId(becommentedAccountId);
                                        item.setChooseInsId1(chooseInsId1);
                                        item.setChooseInsId2(becommentedInsId);
                                        lists.add(item);
                                    }
                                }
                                ExpandGroup group = new ExpandGroup(id, portrait, name, name1, string, date1, keNum, accountid, lists, flag,chooseInsId);
                                list.add(group);
                            }
                            // An empty result hides the list and shows the empty-state text; any
                            // rows switch back to the list.
                            if (list.size() == 0) {
                                dynamic_text.setVisibility(View.VISIBLE);
                                comment_list.setVisibility(View.GONE);
                            } else {
                                dynamic_text.setVisibility(View.GONE);
                                comment_list.setVisibility(View.VISIBLE);
                            }
                            // The adapter is rebuilt on every load with the record id and
                            // articleType, so adapterOnClick must follow to attach the callbacks
                            // to this new instance.
                            commentListAdapter = new CommentListAdapter(list, TakingDetails.this,2,id,articleType);
                            comment_list.setAdapter(commentListAdapter);
                            adapterOnClick();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }finally {
                        // Runs on success, on a server error toast and on JSONException, so the
                        // spinner shown at the start always closes once a reply arrives.
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(TakingDetails.this)).postJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches row callbacks to the current commentListAdapter. Each callback gets the row
     * position i and reads list by that index, so list must still match the rows shown when a
     * callback fires.
     */
    public void adapterOnClick() {
        commentListAdapter.setOnClickListener (new CommentListAdapter.MyClickListener() {

            @Override
            public void like(BaseAdapter adapter, View view, int i) {// 点赞事件
                if (GetCzz.getUserId(TakingDetails.this) == null || GetCzz.getUserId(TakingDetails.this).equals("")) {
                    CategoryMap.showLogin(TakingDetails.this, "您未登录，无法点赞，是否登录");
                } else {
                    if (GetCzz.getUserSource(TakingDetails.this) == null || GetCzz.getUserSource(TakingDetails.this).equals("")) {
                        Toast.makeText(TakingDetails.this, "您无权限", Toast.LENGTH_LONG).show();
                    } else {
                        // Toggles by the row's flag: liked rows call the
                        // delete-by-reply-and-account endpoint and others the add endpoint. On 200
                        // the flag and count change in place with no reload; for example, a count
                        // of "7" becomes "6" after an unlike.
                        if (list.get(i).isFlag()) {
                            try {
                                progressDialog.show();
                                JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumreplylike/deleteByReplyIdAndAccountid", "2");
                                jsonObject.getJSONObject("params").put("accountid", GetCzz.getUserId(TakingDetails.this));
                                jsonObject.getJSONObject("params").put("replyid", list.get(i).getId());
                                new AnsmipHttpConnection(TakingDetails.this, new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        // The spinner is cancelled first, so it closes whatever
                                        // the response code is.
                                        progressDialog.cancel();
                                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                                        if(response.getRescode() == 200) {
                                            list.get(i).setFlag(false);
                                            // getCommkeNum must hold a decimal integer string, or
                                            // Integer.valueOf throws NumberFormatException inside
                                            // the handler.
                                            int InC = Integer.valueOf(list.get(i).getCommkeNum());
                                            list.get(i).setCommkeNum(String.valueOf(InC - 1));
                                            commentListAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }, new AnsmipWaitingTools(TakingDetails.this)).postJson(jsonObject);
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                progressDialog.show();
                                JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumreplylike/add", "2");
                                jsonObject.getJSONObject("params").put("accountid", GetCzz.getUserId(TakingDetails.this));
                                jsonObject.getJSONObject("params").put("replyid", list.get(i).getId());
                                new AnsmipHttpConnection(TakingDetails.this, new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        progressDialog.cancel();
                                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                                        if(response.getRescode() == 200) {
                                            list.get(i).setFlag(true);
                                            int InC = Integer.valueOf(list.get(i).getCommkeNum());
                                            list.get(i).setCommkeNum(String.valueOf(InC + 1));
                                            commentListAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }, new AnsmipWaitingTools(TakingDetails.this)).postJson(jsonObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }


            @Override
            public void more(BaseAdapter adapter, View view, int i) {// 更多
                if (GetCzz.getUserId(TakingDetails.this) == null || GetCzz.getUserId(TakingDetails.this).equals("")) {
                    CategoryMap.showLogin(TakingDetails.this, "您未登录，无法操作，是否登录");
                } else {
                    View menuView;

                    // The user's own comments get the menu layout with a delete entry, and others
                    // get the plain menu. Both layouts must contain more_say and more_report,
                    // because both are looked up below.
                    if (list.get(i).getAccountid().equals(GetCzz.getUserId(TakingDetails.this))) {
                        menuView = LayoutInflater.from(TakingDetails.this).inflate(R.layout.activity_more_de, null, false);
                        TextView textView = menuView.findViewById(R.id.more_delect);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                                // Deletion uses the row's comment id; the position is passed
                                // along, but the reload that follows a successful delete replaces
                                // the whole list.
                                deleteComment(list.get(i).getId(), i);
                            }
                        });
                    } else {
                        menuView = LayoutInflater.from(TakingDetails.this).inflate(R.layout.activity_more, null, false);
                    }

                    // A focusable popup, anchored under the row's comm_more view and shifted 100
                    // pixels to the left; it replaces any earlier menu reference.
                    popupWindow = new PopupWindow(menuView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.showAsDropDown(view.findViewById(R.id.comm_more), -100, 0);

                    // A touch that reaches the menu root dismisses the popup and clears the
                    // reference; returning false leaves the event unconsumed.
                    menuView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                            return false;
                        }
                    });

                    TextView textView = menuView.findViewById(R.id.more_say);
                    TextView textView1 = menuView.findViewById(R.id.more_report);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // A reply to a top-level comment passes its id as both commendId and
                            // parentid, with a fixed replyType "2" instead of the page's
                            // replyType.
                            addElseComment(list.get(i).getId(), list.get(i).getId(), id, "2");
                        }
                    });

                    textView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // The report sheet receives the comment id; showReportDialog adds the
                            // page id as the report's subject.
                            showReportDialog(list.get(i).getId());
                        }
                    });
                }
            }

            @Override
            public void jump(BaseAdapter adapter, View view, int i) {
                //跳转对应评论人的名片
                if (list.get(i).getAccountid() != null){
                    CommonUtil.JumpMeCard(list.get(i).getAccountid(),list.get(i).getChooseInsId(),TakingDetails.this);
                }
            }

            @Override
            public void onClick(View view) {

            }

        });
    }

    // 删除评论
    public void deleteComment(final String commentId, final int position) {
        // Sends the comment id in the endpoint path. On 200 it clears list, notifies the adapter
        // and reloads with the current sort, so the deleted row disappears and the remaining rows
        // are fetched again.
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumreply/delete?id=" + commentId, "2");
            new AnsmipHttpConnection(TakingDetails.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    // A null data object counts as a failure even when the code might be 200; only
                    // a 200 response with data triggers the reload.
                    if (response == null || response.getData() == null) {
                        Toast.makeText(TakingDetails.this, "服务异常", Toast.LENGTH_LONG).show();
                    } else {
                        if (response.getRescode()==200) {
                            list.clear();
                            commentListAdapter.notifyDataSetChanged();
                            selectComment(id,replyType,sortType);
                            Toast.makeText(TakingDetails.this, "删除成功", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }, new AnsmipWaitingTools(TakingDetails.this)).postJson(jsonObject);

        } catch (Exception e) {

        }
    }

    // 二级评论
    private void addElseComment(final String commendId, final String parentid, final String postId, final String replyType1) {

        // Opens a bottom input dialog for a reply. Confirming non-blank text posts it through
        // addCommenttwo and closes the dialog; blank text shows a toast and keeps the dialog open.
        final Dialog dialog = new Dialog(TakingDetails.this, R.style.MyDialog);//获得dialog
        View linearView = View.inflate(TakingDetails.this, R.layout.dialog_edit, null);//获取控件所在布局
        dialog.setContentView(linearView);//将布局设置给Dialog

        Window dialogWindow = dialog.getWindow();//获取Dialog所在的窗体
        dialogWindow.setGravity(Gravity.BOTTOM);//设置Dialog从窗体底部弹出
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);//设置弹出动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置窗口宽度为充满全屏
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置窗口高度为包裹内容
        dialogWindow.setAttributes(lp);
        //将属性设置给窗体
        dialog.show();//显示对话框

        final EditText edit_text = linearView.findViewById(R.id.edit_text);
        edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Any focus change forces the soft keyboard visible, and the requestFocus call
                // below triggers this once the dialog is showing.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        edit_text.requestFocus();
        Button determine = linearView.findViewById(R.id.determine);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the check, so input made only of spaces counts as
                // empty.
                String content = edit_text.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    addCommenttwo(commendId, parentid, postId, content, replyType1);
                    dialog.dismiss();
                } else {
                    Toast.makeText(TakingDetails.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void addCommenttwo(String commendId, String parentId, String postId, String replycontent, String replyType) {
        // Posts a reply with an empty chooseInsId; commendId and parentId both identify the target
        // comment. On 200 with data, it clears and reloads the inline list using
        // TakingDetails.this.replyType, because the parameter of the same name holds "2".
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumreply/add", "2");
            jsonObject.getJSONObject("params").put("accountid", GetCzz.getUserId(TakingDetails.this));
            jsonObject.getJSONObject("params").put("chooseInsId", "");
            jsonObject.getJSONObject("params").put("commendId", commendId);
            jsonObject.getJSONObject("params").put("parentid", parentId);
            jsonObject.getJSONObject("params").put("postId", postId);
            jsonObject.getJSONObject("params").put("replyType", replyType);
            jsonObject.getJSONObject("params").put("replycontent", replycontent);
            new AnsmipHttpConnection(TakingDetails.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    if (response == null || response.getData() == null) {
                        Toast.makeText(TakingDetails.this, "服务异常", Toast.LENGTH_LONG).show();
                    } else {
                        if (response.getRescode() == 200) {
                            try {
                                JSONObject map = new JSONObject(response.getData().toString());
                                list.clear();
                                commentListAdapter.notifyDataSetChanged();
                                selectComment(id, TakingDetails.this.replyType, sortType);
                                Toast.makeText(TakingDetails.this, "评论成功", Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }, new AnsmipWaitingTools(TakingDetails.this)).postJson(jsonObject);
        } catch (Exception e) {

        }
    }

    //举报
    private void showReportDialog(final String id){
        // The labels map by position to report type codes: the first gives "1" and the sixth gives
        // "6".
        String[] categories = {"不实信息","违反内容","涉黄涉黑","广告垃圾","泄漏我的隐私","其他"};
        // This local list shadows the comment list field inside this method; it only feeds
        // ReportListAdapter.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0;i<categories.length;i++){
            list.add(categories[i]);
        }

        // A new sheet is built on every call and stored in the dialog field that the submit
        // handler dismisses.
        dialog = new BottomSheetDialog(TakingDetails.this);
        View dialogView = LayoutInflater.from(TakingDetails.this).inflate(R.layout.activity_report, null);
        reportst = dialogView.findViewById(R.id.reportst);
        final ReportListAdapter reportListAdapter = new ReportListAdapter(TakingDetails.this,list);
        reportst.setAdapter(reportListAdapter);
        final EditText  supp_edit = dialogView.findViewById(R.id.supp_edit);

        Button report = dialogView.findViewById(R.id.report);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取选中的值
                String str = (String) reportListAdapter.getCheck().get("type");
                String type = "";
                // The adapter's checked entry is read under the key "type"; null means nothing is
                // selected, so only a toast is shown and the sheet stays open.
                if (str != null){
                    if (str.equals("不实信息")){
                        type = "1";
                    }else  if (str.equals("违反内容")){
                        type = "2";
                    }else  if (str.equals("涉黄涉黑")){
                        type = "3";
                    } else  if (str.equals("广告垃圾")){
                        type = "4";
                    } else  if (str.equals("泄漏我的隐私")){
                        type = "5";
                    }else  if (str.equals("其他")){
                        type = "6";
                    }
                    // 补充说明在点击时读取，才能包含用户输入的内容
                    String content = supp_edit.getText().toString().trim();
                    // The report carries articleType, no chooseInsId, the comment id as commendId,
                    // the page id as subjectId and the current user. TakingDetails.this.id is
                    // needed because the id parameter holds the comment id.
                    addReport(articleType,null,id,content,TakingDetails.this.id,type,GetCzz.getUserId(TakingDetails.this));
                    dialog.dismiss();
                }else {
                    Toast.makeText(TakingDetails.this, "请选择一项", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.setContentView(dialogView);
        dialog.show();
    }

    //添加举报
    public void addReport(String articleType,String  chooseInsId,String commendId,String content,String subjectId,String type,String userId){
        // Builds and posts the report; the local jo shadows the detail field. Only a 200 response
        // is acknowledged with a toast, and other codes produce no message.
        try{
            JSONObject jo = _F.createRequestJsonObj("cuser/eduforumreport/add", "2");
            jo.getJSONObject("params").put("articleType", articleType);
            jo.getJSONObject("params").put("chooseInsId", chooseInsId);
            jo.getJSONObject("params").put("commendId", commendId);
            jo.getJSONObject("params").put("content", content);
            jo.getJSONObject("params").put("subjectId", subjectId);
            jo.getJSONObject("params").put("type", type);
            jo.getJSONObject("params").put("userId", userId);

            new AnsmipHttpConnection(TakingDetails.this, new Handler() {
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());

                    if(response.getRescode() == 200){
                        Toast.makeText(TakingDetails.this, "正在审核！感谢您做的一切", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }, new AnsmipWaitingTools(TakingDetails.this)).postJson(jo);
        }catch(Exception e){

        }
    }
    // 评论输入弹出框
    private void showLabel(final String id) {
        // Top-level comment input: it requires a logged-in user with a non-empty source, then
        // opens the same bottom input dialog as replies.
        if (GetCzz.getUserId(TakingDetails.this) == null || GetCzz.getUserId(TakingDetails.this).equals("")) {
            CategoryMap.showLogin(TakingDetails.this, "您未登录，无法评论，是否登录");
        } else {

            if (GetCzz.getUserSource(TakingDetails.this) == null || GetCzz.getUserSource(TakingDetails.this).equals("")) {
                Toast.makeText(TakingDetails.this, "您无权限添加", Toast.LENGTH_LONG).show();
            } else {
                final Dialog dialog = new Dialog(TakingDetails.this, R.style.MyDialog);//获得dialog
                View linearView = View.inflate(TakingDetails.this, R.layout.dialog_edit, null);//获取控件所在布局
                dialog.setContentView(linearView);//将布局设置给Dialog

                Window dialogWindow = dialog.getWindow();//获取Dialog所在的窗体
                dialogWindow.setGravity(Gravity.BOTTOM);//设置Dialog从窗体底部弹出
                dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);//设置弹出动画
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置窗口宽度为充满全屏
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置窗口高度为包裹内容
                dialogWindow.setAttributes(lp);
                //将属性设置给窗体
                dialog.show();//显示对话框

                final EditText edit_text = linearView.findViewById(R.id.edit_text);
                edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                });
                edit_text.requestFocus();
                Button determine = linearView.findViewById(R.id.determine);
                determine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String content = edit_text.getText().toString().trim();
                        if (!TextUtils.isEmpty(content)) {
                            // The record id is passed as both commendId and postId. addComment
                            // sends it as parentid and postId with an empty commendId, which is
                            // how a top-level comment differs from a reply. replyType here is the
                            // page field.
                            addComment(id, id, content, replyType);
                            dialog.dismiss();
                        } else {
                            Toast.makeText(TakingDetails.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

    //评论
    public void addComment(String commendId,String postId,String content,String replyType){
        // The request fields match a reply except for the empty commendId. On 200, list is cleared
        // and reloaded; the replyType inside the handler is the parameter, which showLabel filled
        // from the field, so the reload uses the page's value.
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumreply/add", "2");
            jsonObject.getJSONObject("params").put("accountid", GetCzz.getUserId(TakingDetails.this));
            jsonObject.getJSONObject("params").put("chooseInsId", "");
            jsonObject.getJSONObject("params").put("commendId", "");
            jsonObject.getJSONObject("params").put("parentid", commendId);
            jsonObject.getJSONObject("params").put("postId", postId);
            jsonObject.getJSONObject("params").put("replyType", replyType);
            jsonObject.getJSONObject("params").put("replycontent", content);
            new AnsmipHttpConnection(TakingDetails.this, new Handler(){
                public void handleMessage(Message msg){
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    if (response.getRescode() == 200) {
                        try {
                            JSONObject map = new JSONObject(response.getData().toString());
                            list.clear();
                            commentListAdapter.notifyDataSetChanged();
                            selectComment(id, replyType, sortType);
                            Toast.makeText(TakingDetails.this, "评论成功", Toast.LENGTH_SHORT).show();
                        } catch(JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new AnsmipWaitingTools(TakingDetails.this)).postJson(jsonObject);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    //收藏部分
    private void isCollectId(String id2){
        // Toggles the article collect state after the login and source checks. When collected, it
        // deletes by collectId1, sent both in the path and in params. Otherwise it adds with
        // collectType 2 and subType 1 and keeps the returned record id so that a later delete can
        // find it.
        if (GetCzz.getUserId(TakingDetails.this) == null || GetCzz.getUserId(TakingDetails.this).equals("")) {
            CategoryMap.showLogin(TakingDetails.this, "您未登录，无法点赞，是否登录");
        } else {
            if (GetCzz.getUserSource(TakingDetails.this) == null || GetCzz.getUserSource(TakingDetails.this).equals("")) {
                Toast.makeText(TakingDetails.this, "您无权限添加", Toast.LENGTH_LONG).show();
            } else {
                if (isCollect) {
                    try {
                        JSONObject jsonObject = _F.createRequestJsonObj("eduUser/eduuserccollect/delete?id=" + id2, "2");
                        jsonObject.getJSONObject("params").put("id", id2);

                        new AnsmipHttpConnection(TakingDetails.this, new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                _M response = _F.createResponseJsonObj(msg.obj.toString());
                                if (response == null || response.getData() == null) {
                                    Toast.makeText(TakingDetails.this, "服务异常", Toast.LENGTH_LONG).show();
                                } else {

                                    if (response.getRescode() == 200) {

                                        // State and icon change only on a 200 response with data,
                                        // so a failure leaves the button as it was.
                                        isCollect = false;
                                        btn_collect.setBackgroundResource(R.drawable.collection1);
                                        Toast.makeText(TakingDetails.this, "取消收藏", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }, new AnsmipWaitingTools(TakingDetails.this)).postJson(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject jsonObject = _F.createRequestJsonObj("eduUser/eduuserccollect/add", "2");
                        jsonObject.getJSONObject("params").put("accountId", GetCzz.getUserId(TakingDetails.this));
                        // collectId here is the page id, meaning the collected record, not
                        // collectId1; the server returns the new collect record's own id under
                        // "id".
                        jsonObject.getJSONObject("params").put("collectId", id);
                        jsonObject.getJSONObject("params").put("collectType", "2");
                        jsonObject.getJSONObject("params").put("subType", "1");
                        new AnsmipHttpConnection(TakingDetails.this, new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                _M response = _F.createResponseJsonObj(msg.obj.toString());
                                if (response == null || response.getData() == null) {
                                    Toast.makeText(TakingDetails.this, "服务异常", Toast.LENGTH_LONG).show();
                                } else {
                                    if (response.getRescode() == 200) {
                                        try {
                                            JSONObject map = new JSONObject(response.getData().toString());
                                            // A later tap will delete by this id, so this
                                            // assignment must come before isCollect becomes true.
                                            collectId1 = map.getString("id");
                                            isCollect = true;
                                            btn_collect.setBackgroundResource(R.drawable.collection2);
                                            Toast.makeText(TakingDetails.this, "已收藏", Toast.LENGTH_LONG).show();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }, new AnsmipWaitingTools(TakingDetails.this)).postJson(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }



                }
            }
        }
    }

    private void isCollect2(String id2){
        // Entry version of the collect toggle: same checks and state flow, but it uses the items
        // collect endpoints, with owner and itemsId as the add parameters and the returned "id"
        // stored for removal.
        if (GetCzz.getUserId(TakingDetails.this) == null || GetCzz.getUserId(TakingDetails.this).equals("")) {
            CategoryMap.showLogin(TakingDetails.this, "您未登录，无法点赞，是否登录");
        } else {
            if (GetCzz.getUserSource(TakingDetails.this) == null || GetCzz.getUserSource(TakingDetails.this).equals("")) {
                Toast.makeText(TakingDetails.this, "您无权限添加", Toast.LENGTH_LONG).show();
            } else {
                if (isCollect) {
                    try {
                        JSONObject jsonObject = _F.createRequestJsonObj("edu/eduitmescollect/delete?id=" + id2, "2");
                        jsonObject.getJSONObject("params").put("id", id2);

                        new AnsmipHttpConnection(TakingDetails.this, new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                _M response = _F.createResponseJsonObj(msg.obj.toString());
                                if (response == null || response.getData() == null) {
                                    Toast.makeText(TakingDetails.this, "服务异常", Toast.LENGTH_LONG).show();
                                } else {

                                    if (response.getRescode() == 200) {

                                        isCollect = false;
                                        btn_collect.setBackgroundResource(R.drawable.collection1);
                                        Toast.makeText(TakingDetails.this, "取消收藏", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }, new AnsmipWaitingTools(TakingDetails.this)).postJson(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject jsonObject = _F.createRequestJsonObj("edu/eduitmescollect/add", "2");
                        jsonObject.getJSONObject("params").put("owner", GetCzz.getUserId(TakingDetails.this));
                        jsonObject.getJSONObject("params").put("itemsId", id);
                        new AnsmipHttpConnection(TakingDetails.this, new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                _M response = _F.createResponseJsonObj(msg.obj.toString());
                                if (response == null || response.getData() == null) {
                                    Toast.makeText(TakingDetails.this, "服务异常", Toast.LENGTH_LONG).show();
                                } else {
                                    if (response.getRescode() == 200) {
                                        try {
                                            JSONObject map = new JSONObject(response.getData().toString());
                                            collectId1 = map.getString("id");
                                            isCollect = true;
                                            btn_collect.setBackgroundResource(R.drawable.collection2);
                                            Toast.makeText(TakingDetails.this, "已收藏", Toast.LENGTH_LONG).show();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }
                        }, new AnsmipWaitingTools(TakingDetails.this)).postJson(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }


    //弹出全部评论
    private void showAllComment(){
        // Opens the full-comment dialog, loads allList into all_list with an empty sort type, and
        // offers a box for top-level comments. Dismissing it reloads the inline list with the
        // page's current sort.
        dialog1 = new Dialog(TakingDetails.this, R.style.MyDialog);//获得dialog
        View linearView = View.inflate(TakingDetails.this, R.layout.activity_pl, null);//获取控件所在布局
        dialog1.setContentView(linearView);//将布局设置给Dialog

        Window dialogWindow = dialog1.getWindow();//获取Dialog所在的窗体
        dialogWindow.setGravity(Gravity.BOTTOM);//设置Dialog从窗体底部弹出
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);//设置弹出动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置窗口宽度为充满全屏
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置窗口高度为包裹内容
        dialogWindow.setAttributes(lp);
        //将属性设置给窗体
        dialog1.show();//显示对话框
        Button all_close = linearView.findViewById(R.id.all_close);
        all_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

        all_list = linearView.findViewById(R.id.all_list);
        // The load starts only after all_list is bound, because the response handler sets its
        // adapter on that view.
        selectAllComment(id,replyType,"");

        final EditText all_edit = linearView.findViewById(R.id.all_edit);
        final TextView all_release = linearView.findViewById(R.id.all_release);
        all_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Release turns bright blue when there is any text and pale otherwise. The check
                // uses the raw length, so spaces alone still colour it, while the click handler
                // trims before validating.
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
        all_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = all_edit.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    allAddComment(id, id, content, replyType);
                    // The box is cleared right after posting, before the server answers, so a
                    // failed post leaves no text to resend.
                    all_edit.setText("");
                } else {
                    Toast.makeText(TakingDetails.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // On every dismiss, list is cleared before selectComment, because that method appends and
        // the inline rows would otherwise appear twice.
        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                list.clear();
                if (commentListAdapter != null) commentListAdapter.notifyDataSetChanged();
                selectComment(id,replyType,sortType);
            }
        });
    }

    //加载全部评论
    public void selectAllComment(String postId, String replyType, String sortType) {
        // Same request and parsing as selectComment, but rows go into allList and all_list. It
        // also updates the page's comment_num with totalCount, and the spinner is cancelled in
        // finally.
        try {
            progressDialog.show();
            JSONObject jsonObject;
            jsonObject = _F.createRequestJsonObj("edu/forum/eduforumreply/queryListDetails", "2");
            jsonObject.getJSONObject("params").put("currentAccountid", GetCzz.getUserId(TakingDetails.this));
            jsonObject.getJSONObject("params").put("delSign", "0");
            jsonObject.getJSONObject("params").put("postId", postId);
            jsonObject.getJSONObject("params").put("sortType", sortType);
            jsonObject.getJSONObject("params").put("replyType", replyType);
            new AnsmipHttpConnection(TakingDetails.this, new Handler() {
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        if (response == null || response.getData() == null) {
                            Toast.makeText(TakingDetails.this, "服务器异常！", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            comment_num.setText(response.getData().get("totalCount").toString());
                            JSONArray jsonArray = (JSONArray)response.getData().get("dataList");
                            // Clearing here makes every load replace allList instead of appending,
                            // so callers do not need to clear it first, though they do.
                            allList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = (JSONObject) jsonArray.get(i);
                                String id = jo.getString("id");
                                String portrait = jo.getString("headPortrait");
                                String name = jo.getString("nickname");
                                String keNum = jo.getString("likecount");
                                String string = jo.getString("replycontent");
                                boolean flag = jo.getBoolean("likeByCurrentAccount");
                                String name1 = "";
                                if (jo.has("eduPo")) {
                                    if (!jo.get("eduPo").toString().equals("null") && !jo.get("eduPo").toString().equals("")) {
                                        JSONObject eduPo = jo.getJSONObject("eduPo");
                                        String status = eduPo.get("status").toString();
                                        // Same two-character status prefix as the inline list:
                                        // status "abcd" with institutionName "X" gives "ab: X".
                                        status = status.substring(0,2);
                                        System.out.println(status);
                                        name1 = status+": "+eduPo.get("institutionName").toString();
                                    }
                                }
                                String date = jo.getString("replytime");
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                Date date1 = null;
                                try {
                                    date1 = sdf.parse(date);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                String accountid = jo.getString("accountid");
                                String chooseInsId = jo.getString("chooseInsId");
                                ArrayList<ExpandItem> lists = null;
                                // Same kind test as the inline parser: only an array childList
                                // yields replies; otherwise lists stays null.
                                Object json = new JSONTokener(jo.get("childList")
                                        .toString()).nextValue();
                                if (json instanceof JSONArray) {
                                    JSONArray jsonArray1 = (JSONArray) jo.get("childList");
                                    lists = new ArrayList<ExpandItem>();
                                    for (int j = 0; j < jsonArray1.length(); j++) {
                                        JSONObject jo1 = (JSONObject) jsonArray1.get(j);
                                        String id1 = jo1.getString("id");
                                        String name2 = jo1.getString("nickname");
                                        String name3 = jo1.getString("becommentedAccountName");
                                        String portrait1 = jo1.getString("headPortrait");
                                        String string1 = jo1.getString("replycontent");
                                        String date2 = jo1.getString("replytime");
                                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                        Date date3 = null;
                                        try {
                                            date3 = sdf1.parse(date2);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        String accountid1 = jo1.getString("accountid");
                                        String keNum1 = jo1.getString("likecount");
                                        boolean flag1 = jo1.getBoolean("likeByCurrentAccount");
                                        String chooseInsId1 = jo1.getString("chooseInsId");
                                        String becommentedInsId = jo1.getString("becommentedInsId");
                                        String becommentedAccountId = jo1.getString("becommentedAccountId");
                                        ExpandItem item = new ExpandItem();
                                        item.setId(id1);
                                        item.setItem_portrait(portrait1);
                                        item.setItem_name(name2);
                                        item.setItem_elseName(name3);
                                        item.setItem_share(string1);
                                        item.setItem_date(date3);
                                        item.setItemkeNum(keNum1);
                                        item.setFlag(flag1);
                                        item.setAccountid(accountid1);
                                        item.setBecommentedAccountId(becommentedAccountId);
                                        item.setChooseInsId1(chooseInsId1);
                                        item.setChooseInsId2(becommentedInsId);
                                        lists.add(item);
                                    }
                                }
                                ExpandGroup group = new ExpandGroup(id, portrait, name, name1, string, date1, keNum, accountid, lists, flag,chooseInsId);
                                allList.add(group);
                            }
                            // all_list must have been bound by showAllComment before this reply
                            // arrives; allOnClick then attaches callbacks to the new adapter.
                            allComment = new CommentListAdapter(allList, TakingDetails.this,2,id,articleType);
                            all_list.setAdapter(allComment);
                            allOnClick();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(TakingDetails.this)).postJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dialog counterpart of adapterOnClick: the same login, like, menu, report and card flows, but
     * reading allList, refreshing allComment and calling the dialog's delete and reply methods.
     */
    public void allOnClick() {
        allComment.setOnClickListener (new CommentListAdapter.MyClickListener() {

            @Override
            public void like(BaseAdapter adapter, View view, int i) {// 点赞事件
                if (GetCzz.getUserId(TakingDetails.this) == null || GetCzz.getUserId(TakingDetails.this).equals("")) {
                    CategoryMap.showLogin(TakingDetails.this, "您未登录，无法点赞，是否登录");
                } else {
                    if (GetCzz.getUserSource(TakingDetails.this) == null || GetCzz.getUserSource(TakingDetails.this).equals("")) {
                        Toast.makeText(TakingDetails.this, "您无权限", Toast.LENGTH_LONG).show();
                    } else {
                        // Same in-place toggle as the inline list: from "0" unliked, a successful
                        // add sets the flag and shows "1", with no reload.
                        if (allList.get(i).isFlag()) {
                            try {
                                progressDialog.show();
                                JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumreplylike/deleteByReplyIdAndAccountid", "2");
                                jsonObject.getJSONObject("params").put("accountid", GetCzz.getUserId(TakingDetails.this));
                                jsonObject.getJSONObject("params").put("replyid", allList.get(i).getId());
                                new AnsmipHttpConnection(TakingDetails.this, new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        progressDialog.cancel();
                                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                                        if(response.getRescode() == 200) {
                                            allList.get(i).setFlag(false);
                                            int InC = Integer.valueOf(allList.get(i).getCommkeNum());
                                            allList.get(i).setCommkeNum(String.valueOf(InC - 1));
                                            allComment.notifyDataSetChanged();

                                        }
                                    }
                                }, new AnsmipWaitingTools(TakingDetails.this)).postJson(jsonObject);
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                progressDialog.show();
                                JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumreplylike/add", "2");
                                jsonObject.getJSONObject("params").put("accountid", GetCzz.getUserId(TakingDetails.this));
                                jsonObject.getJSONObject("params").put("replyid", allList.get(i).getId());
                                new AnsmipHttpConnection(TakingDetails.this, new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        progressDialog.cancel();
                                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                                        if(response.getRescode() == 200) {
                                            allList.get(i).setFlag(true);
                                            int InC = Integer.valueOf(allList.get(i).getCommkeNum());
                                            allList.get(i).setCommkeNum(String.valueOf(InC + 1));
                                            allComment.notifyDataSetChanged();
                                        }
                                    }
                                }, new AnsmipWaitingTools(TakingDetails.this)).postJson(jsonObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }


            @Override
            public void more(BaseAdapter adapter, View view, int i) {// 更多
                if (GetCzz.getUserId(TakingDetails.this) == null || GetCzz.getUserId(TakingDetails.this).equals("")) {
                    CategoryMap.showLogin(TakingDetails.this, "您未登录，无法操作，是否登录");
                } else {
                    View menuView;


                    // The row's account id is compared with the current user id to decide whether
                    // the delete entry is offered.
                    if (allList.get(i).getAccountid().equals(GetCzz.getUserId(TakingDetails.this))) {
                        menuView = LayoutInflater.from(TakingDetails.this).inflate(R.layout.activity_more_de, null, false);
                        TextView textView = menuView.findViewById(R.id.more_delect);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                                // Deletes through the dialog variant, which reloads allList
                                // instead of the inline list.
                                deleteAllComment(allList.get(i).getId(), i);
                            }
                        });
                    } else {
                        menuView = LayoutInflater.from(TakingDetails.this).inflate(R.layout.activity_more, null, false);
                    }

                    popupWindow = new PopupWindow(menuView, WindowManager.LayoutParams.WRAP_CONTENT , WindowManager.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.showAsDropDown(view.findViewById(R.id.comm_more), -100, 0);

                    menuView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                            return false;
                        }
                    });

                    TextView textView = menuView.findViewById(R.id.more_say);
                    TextView textView1 = menuView.findViewById(R.id.more_report);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // Replies from the dialog also use the comment id twice and the fixed
                            // replyType "2".
                            addAllComment(allList.get(i).getId(), allList.get(i).getId(), id, "2");
                        }
                    });

                    textView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // Reporting reuses the page's report sheet and the shared dialog
                            // field, with this row's comment id.
                            showReportDialog(allList.get(i).getId());
                        }
                    });
                }
            }

            @Override
            public void jump(BaseAdapter adapter, View view, int i) {
                //跳转对应评论人的名片
                if (allList.get(i).getAccountid() != null){
                    // Opens the card of the dialog row's commenter.
                    CommonUtil.JumpMeCard(allList.get(i).getAccountid(),allList.get(i).getChooseInsId(),TakingDetails.this);
                }
            }

            @Override
            public void onClick(View view) {

            }

        });
    }


    // 删除评论
    public void deleteAllComment(final String commentId, final int position) {
        // On 200 it clears and reloads only allList with an empty sort; the inline list is
        // refreshed later by the dialog's dismiss listener.
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumreply/delete?id=" + commentId, "2");
            new AnsmipHttpConnection(TakingDetails.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    if (response == null || response.getData() == null) {
                        Toast.makeText(TakingDetails.this, "服务异常", Toast.LENGTH_LONG).show();
                    } else {
                        if (response.getRescode()==200) {
                            allList.clear();
                            allComment.notifyDataSetChanged();
                            selectAllComment(id,replyType,"");
                            Toast.makeText(TakingDetails.this, "删除成功", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }, new AnsmipWaitingTools(TakingDetails.this)).postJson(jsonObject);

        } catch (Exception e) {

        }
    }

    // 二级评论
    private void addAllComment(final String commendId, final String parentid, final String postId, final String replyType1) {

        // Same bottom reply dialog as addElseComment; confirming non-blank text posts it through
        // addAllCommenttwo.
        final Dialog dialog = new Dialog(TakingDetails.this, R.style.MyDialog);//获得dialog
        View linearView = View.inflate(TakingDetails.this, R.layout.dialog_edit, null);//获取控件所在布局
        dialog.setContentView(linearView);//将布局设置给Dialog

        Window dialogWindow = dialog.getWindow();//获取Dialog所在的窗体
        dialogWindow.setGravity(Gravity.BOTTOM);//设置Dialog从窗体底部弹出
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);//设置弹出动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置窗口宽度为充满全屏
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置窗口高度为包裹内容
        dialogWindow.setAttributes(lp);
        //将属性设置给窗体
        dialog.show();//显示对话框

        final EditText edit_text = linearView.findViewById(R.id.edit_text);
        edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        edit_text.requestFocus();

        Button determine = linearView.findViewById(R.id.determine);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = edit_text.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    addAllCommenttwo(commendId, parentid, postId, content, replyType1);
                    dialog.dismiss();
                } else {
                    Toast.makeText(TakingDetails.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void addAllCommenttwo(String commendId, String parentId, String postId, String replycontent, String replyType) {
        // Same request as addCommenttwo. On success it reloads the dialog list with the page's
        // replyType and an empty sort instead of the inline list.
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumreply/add", "2");
            jsonObject.getJSONObject("params").put("accountid", GetCzz.getUserId(TakingDetails.this));
            jsonObject.getJSONObject("params").put("chooseInsId", "");
            jsonObject.getJSONObject("params").put("commendId", commendId);
            jsonObject.getJSONObject("params").put("parentid", parentId);
            jsonObject.getJSONObject("params").put("postId", postId);
            jsonObject.getJSONObject("params").put("replyType", replyType);
            jsonObject.getJSONObject("params").put("replycontent", replycontent);
            new AnsmipHttpConnection(TakingDetails.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    if (response == null || response.getData() == null) {
                        Toast.makeText(TakingDetails.this, "服务异常", Toast.LENGTH_LONG).show();
                    } else {
                        if (response.getRescode() == 200) {
                            try {
                                JSONObject map = new JSONObject(response.getData().toString());
                                allList.clear();
                                allComment.notifyDataSetChanged();
                                selectAllComment(id, TakingDetails.this.replyType,"");
                                Toast.makeText(TakingDetails.this, "评论成功", Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }, new AnsmipWaitingTools(TakingDetails.this)).postJson(jsonObject);
        } catch (Exception e) {

        }
    }

    // 仅限于一级评论
    public void allAddComment(String commendId, String postId, String content, String replyType){
        // Top-level comment from the dialog: parentid is the page id and commendId is empty, as in
        // addComment. A 200 response clears and reloads allList.
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumreply/add", "2");
            jsonObject.getJSONObject("params").put("accountid", GetCzz.getUserId(TakingDetails.this));
            jsonObject.getJSONObject("params").put("chooseInsId", "");
            jsonObject.getJSONObject("params").put("commendId", "");
            jsonObject.getJSONObject("params").put("parentid", commendId);
            jsonObject.getJSONObject("params").put("postId", postId);
            jsonObject.getJSONObject("params").put("replyType", replyType);
            jsonObject.getJSONObject("params").put("replycontent", content);
            new AnsmipHttpConnection(TakingDetails.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    if (response.getRescode() == 200) {
                        try {
                            JSONObject map = new JSONObject(response.getData().toString());
                            allList.clear();
                            allComment.notifyDataSetChanged();
                            // TakingDetails.this.replyType is used here, while the parameter is
                            // passed the same page value by the release button.
                            selectAllComment(id, TakingDetails.this.replyType,"");
                            Toast.makeText(TakingDetails.this, "评论成功", Toast.LENGTH_SHORT).show();
                        } catch(JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new AnsmipWaitingTools(TakingDetails.this)).postJson(jsonObject);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }


    //查询百科信息
    public void selectEntry() {
        // Queries contributions for this entry with delSign 0 and status 2, sent as numbers rather
        // than strings. Each result is appended to entry, and a new EntryAdapter is set on
        // entry_list. onCreate calls this only when skill is present.
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("edu/eduitemsinfo/queryPageList", "2");
            jsonObject.getJSONObject("params").put("delSign", 0);
            jsonObject.getJSONObject("params").put("itemId", id);
            jsonObject.getJSONObject("params").put("status", 2);
            System.out.println(jsonObject);
            new AnsmipHttpConnection(TakingDetails.this, new Handler(){
                public void handleMessage(Message msg){
                    try{
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        if (response == null || response.getData() == null) {
                            Toast.makeText(TakingDetails.this, "服务器异常！", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            JSONArray jsonArray = (JSONArray) response.getData().get("dataList");
                            // Each dataList item must have id, content, logo, owner and
                            // university; a missing key throws JSONException, and then no adapter
                            // is set.
                            for (int i = 0; i < jsonArray.length(); i++){
                                JSONObject jo2 = (JSONObject)jsonArray.get(i);
                                String id = jo2.getString("id");
                                String content = jo2.getString("content");
                                String logo = jo2.getString("logo");
                                String name = jo2.getString("owner");
                                String company = jo2.getString("university");
                                // The five-argument ArticleKey holds id, logo, content, owner name
                                // and university, unlike the four-argument form used for related
                                // items.
                                ArticleKey ac = new ArticleKey(id, logo, content, name, company);
                                entry.add(ac);
                            }
                            entryAdapter = new EntryAdapter(TakingDetails.this, entry);
                            entry_list.setAdapter(entryAdapter);
                        }

                    }catch(JSONException e){
                        e.printStackTrace();
                    }

                }
            }, new AnsmipWaitingTools(TakingDetails.this)).postJson(jsonObject);
        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
