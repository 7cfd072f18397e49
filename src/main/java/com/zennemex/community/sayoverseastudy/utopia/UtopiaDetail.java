/*
 * Shows one post's detail screen from the "id" extra: it fetches the post, renders its title,
 * date, visit count and HTML body, and reflects and toggles the current user's like and collect
 * state. It also loads a related-article list whose taps open other screens by item type, and a
 * comment list sorted by heat or by time. Comments can be liked, replied to, deleted, reported and
 * shared, both in the inline list (backed by list) and in a bottom dialog of all comments (backed
 * by allList). Likes are updated in place, while adding or deleting a comment clears the backing
 * list and queries the server again. Each request goes through AnsmipHttpConnection with a Handler
 * created on the main thread, and the like, collect and popup state lives in fields shared by
 * these callbacks.
 */
package com.zennemex.community.sayoverseastudy.utopia;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.zennemex.community.entity.ClassifyBean;
import com.zennemex.community.entity.ExpandGroup;
import com.zennemex.community.entity.ExpandItem;
import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.community.takingschools.TakingDetails;
import com.zennemex.community.util.CommonUtil;
import com.zennemex.community.util.DetailImageGetter;
import com.zennemex.community.util.MyListView;
import com.zennemex.core.GetCzz;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.main.InterestedActivity;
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

public class UtopiaDetail extends AppCompatActivity implements View.OnClickListener{
/**
 * Extras of the launching intent; onCreate reads the post id from them, so the screen must be
 * started with a bundle holding "id", or getString runs on a null bundle.
 */
private Bundle bundle;
    private TextView title,time,content,views,heat,like_num,comme_num,dynamic_text;
    private MyListView comment_list,details_guess;
    private Button comm_coll,close,more,comm_comment,share;
    /**
     * id is the post being shown: it is the postId for comment queries and replies, the collectId
     * when collecting, the subjectId in reports and the id passed to share. thumbId holds the
     * server id of the current user's like record, which is needed to delete the like; null means
     * no known record.
     */
    private String id,thumbId = null;
    private TextView comm_saytwo;
    private ImageView liked;
    private LinearLayout share_liked;
    /**
     * Last detail payload returned by selectDetails, kept after saveText has applied it to the
     * views.
     */
    private JSONObject jo;
    private MyListView all_list;
    private CommentGridAdapter commentGridAdapter;
    private TextView utopia_time;
    /**
     * Related articles from selectacr; row positions in details_guess index this list directly,
     * and selectacr only appends to it.
     */
    private ArrayList<ArticleKey> guessList = new ArrayList<>();
    /**
     * Set by saveText from the detail payload; passed to selectacr and, for posttype "8", to the
     * share call in the comment menu.
     */
    private String articleKey = null;
    /**
     * type1 holds the share code chosen just before each GetCzz.share call.
     */
    private String type,type1;
    /**
     * Server id of the user's collect record, taken from the detail payload or from the
     * add-collect response; null when the payload gave none.
     */
    private String collectId1;
    private CommentListAdapter commentListAdapter;
    private Dialog dialog1;
    /**
     * Local copies of the server's collect and like state; isCollectId and showIsThumb read them
     * to choose between a delete request and an add request, and flip them only after a 200
     * response.
     */
    private boolean isCollect,isThumb;
    /**
     * Spinner shown while comments load and while a comment like is sent; it is created in
     * onCreate before the first selectComment call, which shows it.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Comment groups of the inline list; selectComment appends to it, so every reload clears it
     * first, and the positions passed to the adapter callbacks index it.
     */
    private ArrayList<ExpandGroup> list = new ArrayList<ExpandGroup>();
    /**
     * Sent as replyType with every comment query and every top-level comment; replies to a comment
     * send "2" instead.
     */
    private String replyType = "18";
    /**
     * Current sort of the inline list: the heat tab sets "4" and the time tab "2"; the
     * all-comments dialog sends an empty sort instead.
     */
    private String sortType = "4";
    /**
     * allComment and allList are the adapter and backing list of the all-comments dialog, kept
     * apart from list; the dialog queries with an empty sortType while the inline list uses
     * sortType.
     */
    private CommentListAdapter allComment;
    private ArrayList<ExpandGroup> allList = new ArrayList<ExpandGroup>();
    private String num ,articleType,examType;
    /**
     * One popup reference shared by the post menu and both comment menus; each menu replaces it
     * and its items dismiss through this field, so only the latest popup is reachable.
     */
    private PopupWindow popupWindow;
    private String posttype;
    /**
     * Post title used when sharing; it stays "" until the detail response sets it, so a share
     * before that sends an empty title.
     */
    private String title1="";
    /**
     * ListView of reasons in the most recently opened report sheet.
     */
    private ListView reportst;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.utopia_detail);

        // Created before selectComment runs below, because selectComment shows it immediately;
        // touches outside it do not cancel it.
        progressDialog = new CustomProgressDialog(UtopiaDetail.this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);

        bundle = this.getIntent().getExtras();
        id = bundle.getString("id");

        // initView has to run before the two requests, because their handlers write into the views
        // it looks up.
        initView();
        selectDetails();
        selectComment(id,replyType,sortType);
    }
    /**
     * Looks up the views of utopia_detail and routes the clickable ones (close, more, like area,
     * heat and time tabs, comment entry, collect, all-comments and share) to onClick.
     */
    private void initView(){
        close = (Button) findViewById(R.id.close);
        close.setOnClickListener(this);
        more = (Button) findViewById(R.id.more);
        more.setOnClickListener(this);
        title = (TextView)findViewById(R.id.title);
        utopia_time = (TextView)findViewById(R.id.utopia_time);
        views = (TextView) findViewById(R.id.views);
        content = (TextView) findViewById(R.id.content);
        share_liked = (LinearLayout)findViewById(R.id.share_liked);
        share_liked.setOnClickListener(this);
        liked = (ImageView)findViewById(R.id.liked);
        like_num = (TextView) findViewById(R.id.like_num);
        details_guess = (MyListView)findViewById(R.id.details_guess);
        // Opens the tapped related article by its type: "talkstudy" and "forum" go to
        // AbroadDetails with the id; "iteminfo" goes to TakingDetails with id, type and an extra
        // "skill" flag; "aboutexam" goes to InterestedActivity with the exam name, a zero-based
        // index and the raw exam_type; any other type goes to TakingDetails with id and type.
        details_guess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(guessList.get(position).getType().equals("talkstudy")||guessList.get(position).getType().equals("forum")) {
                    Intent intent = new Intent(UtopiaDetail.this, AbroadDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", guessList.get(position).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if(guessList.get(position).getType().equals("iteminfo")){
                    Intent intent = new Intent(UtopiaDetail.this, TakingDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", guessList.get(position).getId());
                    bundle.putString("type",guessList.get(position).getType());
                    bundle.putString("skill","skill");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if(guessList.get(position).getType().equals("aboutexam")){
                    Intent intent = new Intent(UtopiaDetail.this, InterestedActivity.class);
                    // Example: exam_type "2" gives type "IELTS" from getType and num "1" from
                    // getNum; an exam_type outside "1" to "15" makes getNum throw
                    // NumberFormatException.
                    intent.putExtra("type",getType(guessList.get(position).getExam_type()));
                    intent.putExtra("num",getNum(guessList.get(position).getExam_type()));
                    intent.putExtra("examType",guessList.get(position).getExam_type());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(UtopiaDetail.this, TakingDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", guessList.get(position).getId());
                    bundle.putString("type",guessList.get(position).getType());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        comment_list = (MyListView)findViewById(R.id.comment_list);
        heat = (TextView) findViewById(R.id.heat);
        heat.setOnClickListener(this);
        time = (TextView) findViewById(R.id.time);
        time.setOnClickListener(this);
        dynamic_text = (TextView)findViewById(R.id.dynamic_text);
        comm_saytwo = (TextView) findViewById(R.id.comm_saytwo);
        comm_saytwo.setOnClickListener(this);
        comm_coll = (Button) findViewById(R.id.comm_coll);
        comm_coll.setOnClickListener(this);
        comm_comment = (Button) findViewById(R.id.comm_comment);
        comm_comment.setOnClickListener(this);
        comme_num = (TextView) findViewById(R.id.comme_num);
        share = (Button) findViewById(R.id.share);
        share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click registered in initView by view id.
        switch (v.getId()){
            case R.id.close:
                UtopiaDetail.this.finish();
                break;
            case R.id.comm_saytwo:
                // Opens the new-comment dialog for this post; showLabel does its own login and
                // user-source checks.
                showLabel(id);
                break;
            case R.id.comm_coll:
                // Passes the current collect record id; isCollectId uses it only when the post is
                // already collected.
                isCollectId(collectId1);
                break;
            case R.id.comm_comment:
                // A null or empty user id means no login, which offers the login prompt instead of
                // the action; the same check guards the other write actions below.
                if (GetCzz.getUserId(UtopiaDetail.this)==null||GetCzz.getUserId(UtopiaDetail.this).equals("")) {
                    CategoryMap.showLogin(UtopiaDetail.this, "您未登录，无法查看，是否登录");
                }else{
                    showAllComment();
                }
                break;
            case R.id.heat:
                // The sort value must be set before selectComment reads it; list is cleared first
                // because selectComment appends, and the adapter is notified at once so it does
                // not draw rows for cleared data while the request runs.
                sortType = "4";
                list.clear();
                if (commentListAdapter != null) commentListAdapter.notifyDataSetChanged();
                selectComment(id,replyType,sortType);
                // The chosen tab turns orange and the other grey.
                heat.setTextColor(Color.parseColor("#EE6F00"));
                comment_list.setFocusable(true);
                comment_list.setFocusableInTouchMode(true);
                time.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.time:
                sortType = "2";
                list.clear();
                if (commentListAdapter != null) commentListAdapter.notifyDataSetChanged();
                selectComment(id,replyType,sortType);
                time.setTextColor(Color.parseColor("#EE6F00"));
                comment_list.setFocusable(true);
                comment_list.setFocusableInTouchMode(true);
                heat.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.share_liked:
                showIsThumb();
                break;
            // The post menu needs a logged-in user and a non-empty user source; without a source
            // only a toast is shown.
            case R.id.more:
                if (GetCzz.getUserId(UtopiaDetail.this)==null||GetCzz.getUserId(UtopiaDetail.this).equals("")) {
                    CategoryMap.showLogin(UtopiaDetail.this, "您未登录，无法操作，是否登录");
                }else if (GetCzz.getUserSource(UtopiaDetail.this)==null||GetCzz.getUserSource(UtopiaDetail.this).equals("")){
                    Toast.makeText(UtopiaDetail.this, "您无权限", Toast.LENGTH_LONG).show();
                }else{
                    View view = LayoutInflater.from(UtopiaDetail.this).inflate(R.layout.more_ab, null, false);
                    popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                    // Anchored below the more button and shifted 200 pixels to the left.
                    popupWindow.showAsDropDown(findViewById(R.id.more), -200, 0);
                    // A touch that reaches the popup's root view dismisses it and clears the
                    // field; returning false leaves the event unconsumed.
                    view.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if(popupWindow!=null&&popupWindow.isShowing()){
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                            return false;
                        }
                    });
                    LinearLayout more_say = (LinearLayout) view.findViewById(R.id.more_say);
                    LinearLayout more_report = (LinearLayout) view.findViewById(R.id.more_report);
                    more_say.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // Shares the post under the "lxft" code with the title loaded by
                            // saveText.
                            type1 = "lxft";
                            GetCzz.share(UtopiaDetail.this,type1,id,title1);
                        }
                    });
                    more_report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // Reports the post itself rather than a comment, through showReport
                            // and addReport2.
                            showReport(id);
                        }
                    });
                }
                break;
            case R.id.share:
                // Same guards as the menu, then shares directly with the same code and title as
                // the menu's share item.
                if (GetCzz.getUserId(UtopiaDetail.this)==null||GetCzz.getUserId(UtopiaDetail.this).equals("")) {
                    CategoryMap.showLogin(UtopiaDetail.this, "您未登录，无法分享，是否登录");
                }else if (GetCzz.getUserSource(UtopiaDetail.this)==null||GetCzz.getUserSource(UtopiaDetail.this).equals("")){
                    Toast.makeText(UtopiaDetail.this,"您无权限",Toast.LENGTH_LONG).show();
                }else{
                    type1 = "lxft";
                    GetCzz.share(UtopiaDetail.this,type1,id,title1);
                }
                break;
        }
    }
    /**
     * Requests the post detail with the post id plus the visitor's account id and visit source,
     * then hands the payload to saveText; a null response or payload shows a server-error toast
     * and changes nothing.
     */
    public void selectDetails(){
        try {
            JSONObject object = _F.createRequestJsonObj("contentManage/edurepublic/queryDetail","1");
            object.getJSONObject("params").put("id",id);
            object.getJSONObject("params").put("visitAccountId",GetCzz.getUserId(UtopiaDetail.this));
            object.getJSONObject("params").put("visitSource",GetCzz.getVisiSource(UtopiaDetail.this));

            // The Handler is created on the main thread, so handleMessage runs there and may
            // update views; the text of msg.obj is parsed by _F.createResponseJsonObj.
            new AnsmipHttpConnection(UtopiaDetail.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    if (apiResponse != null && apiResponse.getData() != null) {
                        jo = apiResponse.getData();
                        saveText(jo);
                    } else {
                        Toast.makeText(UtopiaDetail.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                    }

                }
            }, new AnsmipWaitingTools(UtopiaDetail.this)).postJson(object);
        }catch (Exception e){

        }
    }
    /**
     * Applies each detail field only if the key exists and its text is neither "null" nor empty
     * (JSONObject.NULL prints as "null"); a field that fails this leaves its view as it was. A
     * JSONException or ParseException stops the method at that field, so an unparsable modTime
     * leaves visitCount, content, like and collect state unapplied.
     */
    private void saveText(JSONObject jsonObject){
        try {
            if (jsonObject.has("title")&&!jsonObject.get("title").toString().equals("null")&&!jsonObject.get("title").toString().equals("")){
                title.setText(jsonObject.get("title").toString());
                title1 = jsonObject.get("title").toString();
            }
            if (jsonObject.has("modTime")&&!jsonObject.get("modTime").toString().equals("null")&&!jsonObject.get("modTime").toString().equals("")){
                // DateFormat.parse reads only the leading text it needs, so a value with a
                // trailing time part still parses; formatting with the same pattern then shows the
                // date alone.
                SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                Date data = df1.parse(jsonObject.get("modTime").toString());
                utopia_time.setText(df1.format(data));
            }
            // Unlike the other fields, a present but null or empty visitCount shows "0"; getInt
            // also accepts a numeric string.
            if (jsonObject.has("visitCount")){
                if (!jsonObject.get("visitCount").toString().equals("null")&&!jsonObject.get("visitCount").toString().equals("")){
                    int visitCount = jsonObject.getInt("visitCount");
                    views.setText(String.valueOf(visitCount));
                }else{
                    views.setText("0");
                }
            }
            if (jsonObject.has("content")&&!jsonObject.get("content").toString().equals("null")&&!jsonObject.get("content").toString().equals("")){
                String htmlContent = jsonObject.get("content").toString();
                // The image getter is given the content view and supplies drawables for img tags
                // in the HTML; from API 24 the overload with compact mode is used, older versions
                // use the three-argument form.
                DetailImageGetter imageGetter = new DetailImageGetter(UtopiaDetail.this,content);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    content.setText(Html.fromHtml(htmlContent,Html.FROM_HTML_MODE_COMPACT,imageGetter,null));
                }else{
                    content.setText(Html.fromHtml(htmlContent,imageGetter,null));
                }
            }
            if (jsonObject.has("isThumb")&&!jsonObject.get("isThumb").toString().equals("null")&&!jsonObject.get("isThumb").toString().equals("")){
                // getBoolean accepts true/false or the strings "true"/"false"; liked_img2 marks a
                // liked post and liked_img1 an unliked one, the same pair showIsThumb uses.
                isThumb = jsonObject.getBoolean("isThumb");
                if (isThumb){
                    liked.setBackgroundResource(R.drawable.liked_img2);
                }else {
                    liked.setBackgroundResource(R.drawable.liked_img1);
                }
            }
            // A present but null or empty thumbId resets it to null; an absent key keeps the
            // earlier value.
            if (jsonObject.has("thumbId")){
                if (!jsonObject.get("thumbId").toString().equals("null")&&!jsonObject.get("thumbId").toString().equals("")){
                    thumbId = jsonObject.get("thumbId").toString();
                }else{
                    thumbId = null;
                }
            }
            // A usable articleKey is stored and starts the related-article request; without one,
            // details_guess stays empty.
            if (jsonObject.has("articleKey")&&!jsonObject.get("articleKey").toString().equals("null")&&!jsonObject.get("articleKey").toString().equals("")){
                articleKey = jsonObject.get("articleKey").toString();
                selectacr(jsonObject.get("articleKey").toString());
            }
            if (jsonObject.has("isCollect")&&!jsonObject.get("isCollect").toString().equals("null")&&!jsonObject.get("isCollect").toString().equals("")){
                // The cast needs an actual JSON boolean; a string "true" raises ClassCastException
                // here instead of being converted as getBoolean does above. collection2 marks a
                // collected post, collection1 an uncollected one.
                isCollect = (boolean) jsonObject.get("isCollect");
                if (isCollect){
                    comm_coll.setBackgroundResource(R.drawable.collection2);
                }else{
                    comm_coll.setBackgroundResource(R.drawable.collection1);
                }
            }
            // Same null handling as thumbId; the stored collect id is what a later uncollect
            // sends.
            if (jsonObject.has("collectId")){
                if (!jsonObject.get("collectId").toString().equals("null")&&!jsonObject.get("collectId").toString().equals("")){
                    collectId1 = jsonObject.get("collectId").toString();
                }else{
                    collectId1 = null;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * Toggles the like on the post; only the user id is checked here, not the user source. With
     * isThumb set it deletes the like record by thumbId, sent both in the query string and in
     * params; otherwise it adds a like for this account and post. State and icon change only when
     * the response has data and rescode 200, and a response without data shows a service-error
     * toast.
     */
    public void showIsThumb(){
        if (GetCzz.getUserId(UtopiaDetail.this)==null||GetCzz.getUserId(UtopiaDetail.this).equals("")) {
            CategoryMap.showLogin(UtopiaDetail.this, "您未登录，无法点赞，是否登录");
        }else{
            try {
                if (isThumb){
                    JSONObject object = _F.createRequestJsonObj("edu/forum/eduforumlikerelation/delete?id="+thumbId,"2");
                    object.getJSONObject("params").put("id",thumbId);
                    new AnsmipHttpConnection(UtopiaDetail.this, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                            if (apiResponse != null && apiResponse.getData() != null) {
                                // After a delete, thumbId is cleared because the record no longer
                                // exists.
                                if (apiResponse.getRescode() == 200){
                                    liked.setBackgroundResource(R.drawable.liked_img1);
                                    thumbId = null;
                                    isThumb = false;
                                }
                            }else{
                                Toast.makeText(UtopiaDetail.this,"服务异常",Toast.LENGTH_LONG).show();
                            }
                        }
                    }, new AnsmipWaitingTools(UtopiaDetail.this)).postJson(object);
                }else {
                    JSONObject object = _F.createRequestJsonObj("edu/forum/eduforumlikerelation/add","2");
                    object.getJSONObject("params").put("accountid",GetCzz.getUserId(UtopiaDetail.this));
                    object.getJSONObject("params").put("postid",id);
                    new AnsmipHttpConnection(UtopiaDetail.this, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                            if (apiResponse != null && apiResponse.getData() != null) {
                                if (apiResponse.getRescode() == 200){
                                    try {
                                        // The returned record id becomes thumbId so the next tap
                                        // can delete this like; a payload without "id" throws
                                        // JSONException and leaves isThumb and the icon unchanged.
                                        JSONObject jsonObject = new JSONObject(apiResponse.getData().toString());
                                        thumbId = jsonObject.getString("id");
                                        isThumb = true;
                                        liked.setBackgroundResource(R.drawable.liked_img2);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }else{
                                Toast.makeText(UtopiaDetail.this,"服务异常",Toast.LENGTH_LONG).show();
                            }
                        }
                    }, new AnsmipWaitingTools(UtopiaDetail.this)).postJson(object);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Asks for articles related to the post by its articleKey and id, appends one ArticleKey per
     * dataList entry to guessList and then binds a new adapter over the whole list; a missing
     * response, payload or dataList shows a toast.
     */
    public void selectacr(String articleKey){
        try {
            JSONObject object = _F.createRequestJsonObj("cuser/guessLike/queryList","2");
            object.getJSONObject("params").put("articleKey",articleKey);
            object.getJSONObject("params").put("id",id);
            System.out.println(object);
            new AnsmipHttpConnection(UtopiaDetail.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        if (apiResponse != null && apiResponse.getData() != null && apiResponse.getData().has("dataList")) {
                            JSONArray jsonArray = (JSONArray) apiResponse.getData().get("dataList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // id, title, article_key and type are required per entry, and a
                                // missing one throws JSONException, abandoning the loop before the
                                // adapter is set; exam_type is optional and stays null when
                                // missing, null or empty.
                                JSONObject json = (JSONObject) jsonArray.get(i);
                                String id = json.getString("id");
                                String title = json.getString("title");
                                String article_key = json.getString("article_key");
                                String type = json.getString("type");
                                String exam_type = null;
                                if (json.has("exam_type")&&!json.get("exam_type").toString().equals("null")&&!json.get("exam_type").toString().equals("")){
                                    exam_type = json.getString("exam_type");
                                }
                                ArticleKey articleKey = new ArticleKey(id,article_key,title,type,exam_type);
                                guessList.add(articleKey);
                            }
                            commentGridAdapter = new CommentGridAdapter(guessList,UtopiaDetail.this);
                            details_guess.setAdapter(commentGridAdapter);
                        }else{
                            Toast.makeText(UtopiaDetail.this,"服务异常",Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(UtopiaDetail.this)).postJson(object);
        }catch (Exception e){

        }
    }
    /**
     * Loads the comments of a post with the given reply type and sort, showing the spinner until
     * the response is handled. The handler sets the comment count, appends one ExpandGroup per
     * reply to list, so callers clear list first, then builds a fresh adapter, passes it posttype
     * and the share number "1", and reattaches the row callbacks.
     */
    public void selectComment(String id, String replyType,String sortType) {
        try {
            progressDialog.show();
            JSONObject object = _F.createRequestJsonObj("edu/forum/eduforumreply/queryListDetails", "2");
            object.getJSONObject("params").put("currentAccountid", GetCzz.getUserId(UtopiaDetail.this));
            // delSign "0" is sent with every comment query, here and in selectAllComment.
            object.getJSONObject("params").put("delSign", "0");
            object.getJSONObject("params").put("postId", id);
            object.getJSONObject("params").put("sortType", sortType);
            object.getJSONObject("params").put("replyType", replyType);
            System.out.println("============="+object);

            new AnsmipHttpConnection(UtopiaDetail.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        if (apiResponse != null && apiResponse.getData() != null) {
                            // The shown count is the server's totalCount, not the size of
                            // dataList.
                            comme_num.setText(apiResponse.getData().get("totalCount").toString());
                            JSONArray jsonArray = (JSONArray) apiResponse.getData().get("dataList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = (JSONObject) jsonArray.get(i);
                                String id = json.getString("id");
                                String portrait = json.getString("headPortrait");
                                String name = json.getString("nickname");
                                String likeCount = json.getString("likecount");
                                String content = json.getString("replycontent");
                                boolean likeStatu = json.getBoolean("likeByCurrentAccount");
                                String specialstr = "";
                                // When eduPo is present, the comment gets a tag made of the first
                                // two characters of its status, ": " and the institution name;
                                // e.g. status "ABCD" with institutionName "Y" gives "AB: Y". A
                                // status shorter than two characters throws
                                // StringIndexOutOfBoundsException.
                                if (json.has("eduPo")&&!json.get("eduPo").toString().equals("null")&&!json.get("eduPo").toString().equals("")) {
                                    JSONObject json1 = json.getJSONObject("eduPo");

                                    String level = json1.get("status").toString().substring(0, 2);
                                    System.out.println(level);
                                    specialstr = level + ": " + json1.get("institutionName").toString();
                                }

                                // An unparsable replytime is logged and leaves the date null, and
                                // the comment is still added.
                                String dateTime = json.getString("replytime");
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                Date date = null;
                                try {
                                    date = df.parse(dateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                String accountid1 = json.getString("accountid");
                                String chooseInsId = json.getString("chooseInsId");
                                // The child list is tokenized only to test its kind: a JSON array
                                // becomes ExpandItem replies, while JSON null or anything else
                                // makes itemList null rather than empty.
                                Object childList = new JSONTokener(json.get("childList").toString()).nextValue();
                                ArrayList<ExpandItem> itemList = new ArrayList<ExpandItem>();
                                if (childList instanceof JSONArray) {
                                    JSONArray childListJsn = (JSONArray) json.get("childList");
                                    for (int j = 0; j < childListJsn.length(); j++) {
                                        // Each reply copies id, names, portrait, text, time, like
                                        // count and state, the author's and the replied-to account
                                        // ids and both institution ids; any missing key throws
                                        // JSONException and abandons the whole response.
                                        JSONObject itemListJsn = (JSONObject) childListJsn.get(j);
                                        String item_id = itemListJsn.getString("id");
                                        String item_name = itemListJsn.getString("nickname");
                                        String item_elseName = itemListJsn.getString("becommentedAccountName");
                                        String item_portrait = itemListJsn.getString("headPortrait");
                                        String content2 = itemListJsn.getString("replycontent");

                                        String dateTime2 = itemListJsn.getString("replytime");
                                        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                        Date date2 = null;
                                        try {
                                            date2 = df2.parse(dateTime2);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        String accountid2 = itemListJsn.getString("accountid");

                                        String itemkeNum = itemListJsn.getString("likecount");
                                        boolean flag1 = itemListJsn.getBoolean("likeByCurrentAccount");
                                        String chooseInsId1 = itemListJsn.getString("chooseInsId");
                                        String chooseInsId2 = itemListJsn.getString("becommentedInsId");
                                        String becommentedAccountId = itemListJsn.getString("becommentedAccountId");
                                        ExpandItem item = new ExpandItem();
                                        item.setId(item_id);
                                        item.setItem_portrait(item_portrait);
                                        item.setItem_name(item_name);
                                        item.setItem_elseName(item_elseName);
                                        item.setItem_share(content2);
                                        item.setItem_date(date2);
                                        item.setItemkeNum(itemkeNum);
                                        item.setFlag(flag1);
                                        item.setAccountid(accountid2);
                                        item.setBecommentedAccountId(becommentedAccountId);
                                        item.setChooseInsId1(chooseInsId1);
                                        item.setChooseInsId2(chooseInsId2);
                                        itemList.add(item);
                                    }
                                } else {
                                    itemList = null;
                                }

                                ExpandGroup group = new ExpandGroup(id, portrait, name, specialstr, content, date, likeCount, accountid1, itemList, likeStatu, chooseInsId);
                                list.add(group);
                            }
                            // An empty result shows dynamic_text as a placeholder and hides the
                            // list.
                            if (list.size()==0){
                                dynamic_text.setVisibility(View.VISIBLE);
                                comment_list.setVisibility(View.GONE);
                            }else{
                                dynamic_text.setVisibility(View.GONE);
                                comment_list.setVisibility(View.VISIBLE);
                            }
                            // The adapter gets the post id from the field because the loop's local
                            // id shadows it; adapterOnClick must follow, since it attaches
                            // callbacks to this new adapter instance.
                            commentListAdapter = new CommentListAdapter(list,UtopiaDetail.this,2,UtopiaDetail.this.id,articleType);
                            comment_list.setAdapter(commentListAdapter);
                            commentListAdapter.selectPost(posttype);
                            commentListAdapter.selectShareNum("1");
                            adapterOnClick();
                        } else {
                            Toast.makeText(UtopiaDetail.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block closes the spinner for every outcome of the try,
                        // including a JSONException.
                        progressDialog.cancel();
                    }

                }
            }, new AnsmipWaitingTools(UtopiaDetail.this)).postJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Attaches row callbacks to the current inline adapter; each callback indexes list by the row
     * position, so a tap maps to the shown row only while list matches the adapter's data.
     */
    public void adapterOnClick(){
        commentListAdapter.setOnClickListener(new CommentListAdapter.MyClickListener() {
            @Override
            public void like(BaseAdapter adapter, View v, int position) {
                if (GetCzz.getUserId(UtopiaDetail.this)==null||GetCzz.getUserId(UtopiaDetail.this).equals("")) {
                    CategoryMap.showLogin(UtopiaDetail.this, "您未登录，无法点赞，是否登录");
                }else if (GetCzz.getUserSource(UtopiaDetail.this)==null||GetCzz.getUserSource(UtopiaDetail.this).equals("")){
                    Toast.makeText(UtopiaDetail.this,"您无权限",Toast.LENGTH_LONG).show();
                }else{
                    // flag records whether the current user has liked this comment: a liked one is
                    // unliked by reply id and account id, otherwise a like is added.
                    if (list.get(position).isFlag() == true) {
                        // 您已赞过，点击取消赞...
                        try {
                            // The spinner is closed first thing in handleMessage, whatever the
                            // response.
                            progressDialog.show();
                            JSONObject object = _F.createRequestJsonObj("edu/forum/eduforumreplylike/deleteByReplyIdAndAccountid", "2");
                            object.getJSONObject("params").put("accountid", GetCzz.getUserId(UtopiaDetail.this));
                            object.getJSONObject("params").put("replyid", list.get(position).getId());
                            new AnsmipHttpConnection(UtopiaDetail.this, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    progressDialog.cancel();
                                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                                    if (apiResponse.getRescode() == 200) {
                                        list.get(position).setFlag(false);
                                        // The like count is kept as a string and adjusted locally
                                        // on 200, e.g. "5" becomes "4"; a non-numeric count throws
                                        // NumberFormatException.
                                        int keNum = Integer.valueOf(list.get(position).getCommkeNum());
                                        list.get(position).setCommkeNum(String.valueOf(keNum - 1));
                                        commentListAdapter.notifyDataSetChanged();
                                    }
                                }
                            }, new AnsmipWaitingTools(UtopiaDetail.this)).postJson(object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 尚未赞过，点击添加赞...
                        try {
                            progressDialog.show();
                            JSONObject object = _F.createRequestJsonObj("edu/forum/eduforumreplylike/add", "2");
                            object.getJSONObject("params").put("accountid", GetCzz.getUserId(UtopiaDetail.this));
                            object.getJSONObject("params").put("replyid", list.get(position).getId());
                            new AnsmipHttpConnection(UtopiaDetail.this, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    progressDialog.cancel();
                                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                                    if (apiResponse.getRescode() == 200) {
                                        list.get(position).setFlag(true);
                                        // Same local update the other way: a count of "5" becomes
                                        // "6".
                                        int keNum = Integer.valueOf(list.get(position).getCommkeNum());
                                        list.get(position).setCommkeNum(String.valueOf(keNum + 1));

                                        commentListAdapter.notifyDataSetChanged();
                                    }
                                }
                            }, new AnsmipWaitingTools(UtopiaDetail.this)).postJson(object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void jump(BaseAdapter adapter, View v, int position) {
                // The profile card opens only when the comment has an account id, and uses the
                // institution id chosen on that comment.
                if (list.get(position).getAccountid()!=null){
                    CommonUtil.JumpMeCard(list.get(position).getAccountid(),list.get(position).getChooseInsId(),UtopiaDetail.this);
                }
            }

            @Override
            public void more(BaseAdapter adapter, View v, int position) {
                // Builds the per-comment menu: the comment's author (account id equal to the
                // current user id) gets a layout with a delete item, anyone else a layout without
                // it; reply, report and share items are wired in both cases.
                if (GetCzz.getUserId(UtopiaDetail.this)==null||GetCzz.getUserId(UtopiaDetail.this).equals("")) {
                    CategoryMap.showLogin(UtopiaDetail.this, "您未登录，无法操作，是否登录");
                }else {
                    View view;
                    if (list.get(position).getAccountid().equals(GetCzz.getUserId(UtopiaDetail.this))) {
                        view = LayoutInflater.from(UtopiaDetail.this).inflate(R.layout.more_share_two, null, false);
                        TextView more_delect = (TextView) view.findViewById(R.id.more_delect);
                        more_delect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                                deleteComment(list.get(position).getId(), position);
                            }
                        });
                    } else {
                        view = LayoutInflater.from(UtopiaDetail.this).inflate(R.layout.more_share_one, null, false);
                    }
                    popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                    // Anchored below the tapped row's comm_more view and shifted 100 pixels to the
                    // left.
                    popupWindow.showAsDropDown(v.findViewById(R.id.comm_more), -100, 0);
                    view.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                            return false;
                        }
                    });
                    TextView more_say = (TextView) view.findViewById(R.id.more_say);
                    TextView more_report = (TextView) view.findViewById(R.id.more_report);
                    TextView more_share = (TextView) view.findViewById(R.id.more_share);
                    more_say.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // A reply uses the comment id as both commendId and parentid, the post
                            // id as postId and replyType "2".
                            addElseComment(list.get(position).getId(), list.get(position).getId(), id, "2");
                        }
                    });
                    more_report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // Reports the comment: its id becomes commendId, while the post id is
                            // sent as subjectId.
                            showReportDialog(list.get(position).getId());
                        }
                    });
                    more_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // posttype "1", "2", "3" and "4" each pick their own share code and
                            // share the post id with an empty title; "8" uses the six-argument
                            // share with articleKey, "" and "3"; any other value, including null,
                            // shares nothing.
                            if("1".equals(posttype)){
                                type1 = "jyypl";
                                GetCzz.share(UtopiaDetail.this, type1, id, "");
                            }else if ("2".equals(posttype)){
                                type1 = "wytw";
                                GetCzz.share(UtopiaDetail.this, type1, id, "");
                            }else if ("3".equals(posttype)){
                                type1 = "xxyx";
                                GetCzz.share(UtopiaDetail.this, type1, id, "");
                            }else if ("4".equals(posttype)){
                                type1 = "xybg";
                                GetCzz.share(UtopiaDetail.this, type1, id, "");
                            }else if ("8".equals(posttype)){
                                type1 = "lxbbm";
                                GetCzz.share(UtopiaDetail.this, type1, id, articleKey,"","3");
                            }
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
     * Deletes a reply by the id in the query string. On data plus 200 list is cleared and reloaded
     * with the current sort; a response without data shows a toast.
     */
    public void deleteComment(String taskId,int position){
        try {
            JSONObject object = _F.createRequestJsonObj("edu/forum/eduforumreply/delete?id="+ taskId,"2");
            new AnsmipHttpConnection(UtopiaDetail.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    if (apiResponse != null && apiResponse.getData() != null) {
                        if (apiResponse.getRescode() == 200){
                            list.clear();
                            commentListAdapter.notifyDataSetChanged();
                            selectComment(id,replyType,sortType);
                            Toast.makeText(UtopiaDetail.this,"删除成功",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(UtopiaDetail.this,"服务异常",Toast.LENGTH_LONG).show();
                    }
                }
            }, new AnsmipWaitingTools(UtopiaDetail.this)).postJson(object);
        }catch (Exception e){

        }
    }
    /**
     * Opens a bottom, full-width input dialog for a reply to a comment; the text is trimmed, and
     * only non-empty text is posted through addCommenttwo and closes the dialog.
     */
    private void addElseComment(String commendId,String parentid,String postId,String replyType1){
        final Dialog dialog = new Dialog(UtopiaDetail.this,R.style.MyDialog);
        View contentView = View.inflate(UtopiaDetail.this, R.layout.dialog_edit, null);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        final EditText edit_text = (EditText) contentView.findViewById(R.id.edit_text);
        // Any focus change asks for the soft keyboard; requestFocus right after triggers it, so
        // the keyboard appears when the dialog opens.
        edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        edit_text.requestFocus();
        Button determine = (Button) contentView.findViewById(R.id.determine);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = edit_text.getText().toString().trim();
                if (!TextUtils.isEmpty(str)){
                    addCommenttwo(commendId,parentid,postId,str,replyType1);
                    dialog.dismiss();
                }else{
                    Toast.makeText(UtopiaDetail.this,"内容不能为空",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Posts a reply with the given ids and an empty chooseInsId; on data plus 200 the inline list
     * is cleared and reloaded with the current sort and a success toast is shown. The payload must
     * parse as a JSON object, otherwise the reload is skipped.
     */
    public void addCommenttwo(String commendId,String parentid,String postId,String str,String replyType1){
        try {
            JSONObject object = _F.createRequestJsonObj("edu/forum/eduforumreply/add","2");
            object.getJSONObject("params").put("accountid",GetCzz.getUserId(UtopiaDetail.this));
            object.getJSONObject("params").put("chooseInsId","");
            object.getJSONObject("params").put("commendId",commendId);
            object.getJSONObject("params").put("parentid",parentid);
            object.getJSONObject("params").put("postId",postId);
            object.getJSONObject("params").put("replyType",replyType1);
            object.getJSONObject("params").put("replycontent",str);
            new AnsmipHttpConnection(UtopiaDetail.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    if (apiResponse != null && apiResponse.getData() != null) {
                        if (apiResponse.getRescode() == 200){
                            try {
                                JSONObject jsonObject = new JSONObject(apiResponse.getData().toString());
                                list.clear();
                                commentListAdapter.notifyDataSetChanged();
                                selectComment(id,replyType,sortType);
                                Toast.makeText(UtopiaDetail.this,"评论成功",Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }else{
                        Toast.makeText(UtopiaDetail.this,"服务异常",Toast.LENGTH_LONG).show();
                    }
                }
            }, new AnsmipWaitingTools(UtopiaDetail.this)).postJson(object);
        }catch (Exception e){

        }

    }
    /**
     * Bottom sheet shared by both report flows; each opening replaces it, and the send button
     * dismisses whatever sheet the field holds at that moment.
     */
    private BottomSheetDialog dialog;
    /**
     * Offers six fixed reasons; the send button maps the checked label to "1" through "6" by its
     * place in strs, e.g. the fourth label gives "4", and reports the comment with the typed
     * supplement. With nothing checked it shows a toast and keeps the sheet open.
     */
    private void showReportDialog(final String commendId){
        String [] strs = new String[]{"不实信息","违反内容","涉黄涉黑","广告垃圾","泄漏我的隐私","其他"};
        ArrayList<String> reason = new ArrayList<String>();
        for (int i = 0; i < strs.length; i++){
            reason.add(strs[i]);
        }
        dialog = new BottomSheetDialog(UtopiaDetail.this);
        View view = LayoutInflater.from(UtopiaDetail.this).inflate(R.layout.activity_report,null);

        reportst = (ListView)view.findViewById(R.id.reportst);
        final ReportListAdapter reportListAdapter = new ReportListAdapter(UtopiaDetail.this,reason);
        reportst.setAdapter(reportListAdapter);
        final EditText supp_edit = (EditText) view.findViewById(R.id.supp_edit);
        Button report = (Button) view.findViewById(R.id.report);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked label is read from the "type" entry of getCheck; null is treated as
                // no choice yet.
                String content = (String) reportListAdapter.getCheck().get("type");
                if (content!=null) {
                    String type = "";
                    if (content.equals("不实信息")) {
                        type = "1";
                    } else if (content.equals("违反内容")) {
                        type = "2";
                    } else if (content.equals("涉黄涉黑")) {
                        type = "3";
                    } else if (content.equals("广告垃圾")) {
                        type = "4";
                    } else if (content.equals("泄漏我的隐私")) {
                        type = "5";
                    } else if (content.equals("其他")) {
                        type = "6";
                    }
                    // read the supplement when the report is sent, after the user has typed it
                    String supplement = supp_edit.getText().toString().trim();
                    // chooseInsId is passed as null; the post id goes as subjectId and the comment
                    // id as commendId.
                    addReport(articleType,null,commendId,supplement,id,type,GetCzz.getUserId(UtopiaDetail.this));
                    dialog.dismiss();
                }else{
                    Toast.makeText(UtopiaDetail.this,"请选择一项",Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }
    /**
     * Sends a report; org.json's put with a null value removes the key, so a null chooseInsId or
     * articleType is left out of params.
     */
    public void addReport(String articleType,String chooseInsId,String commendId,String content,String subjectId,String type,String userId){
        try {
            JSONObject object = _F.createRequestJsonObj("cuser/eduforumreport/add","2");
            object.getJSONObject("params").put("articleType",articleType);
            object.getJSONObject("params").put("chooseInsId",chooseInsId);
            object.getJSONObject("params").put("commendId",commendId);
            object.getJSONObject("params").put("content",content);
            object.getJSONObject("params").put("subjectId",subjectId);
            object.getJSONObject("params").put("type",type);
            object.getJSONObject("params").put("userId",userId);
            new AnsmipHttpConnection(UtopiaDetail.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    // Only a 200 result gives feedback; other codes end silently.
                    if (apiResponse.getRescode()==200){
                        Toast.makeText(UtopiaDetail.this,"正在审核！感谢您做的一切",Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(UtopiaDetail.this)).postJson(object);
        }catch (Exception e){

        }
    }
    /**
     * Guards the new-comment action by user id and source, then opens the same bottom input dialog
     * as replies; non-empty trimmed text goes to addComment with the post id for both id arguments
     * and the field replyType.
     */
    private void showLabel(final String id){
        if (GetCzz.getUserId(UtopiaDetail.this)==null||GetCzz.getUserId(UtopiaDetail.this).equals("")) {
            CategoryMap.showLogin(UtopiaDetail.this, "您未登录，无法评论，是否登录");
        }else if (GetCzz.getUserSource(UtopiaDetail.this)==null||GetCzz.getUserSource(UtopiaDetail.this).equals("")){
            Toast.makeText(UtopiaDetail.this, "您无权限添加", Toast.LENGTH_LONG).show();
        }else{
            final Dialog dialog = new Dialog(UtopiaDetail.this,R.style.MyDialog);
            View contentView = View.inflate(UtopiaDetail.this, R.layout.dialog_edit, null);
            dialog.setContentView(contentView);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            final EditText edit_text = (EditText) contentView.findViewById(R.id.edit_text);
            edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            });
            edit_text.requestFocus();
            Button determine = (Button) contentView.findViewById(R.id.determine);
            determine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str = edit_text.getText().toString().trim();
                    if (!TextUtils.isEmpty(str)){
                        addComment(id,id,str,replyType);
                        dialog.dismiss();
                    }else{
                        Toast.makeText(UtopiaDetail.this,"内容不能为空",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }
    /**
     * Posts a top-level comment: parentId becomes parentid, the second argument becomes postId,
     * and commendId is sent empty. On 200 the inline list is cleared and reloaded; the reload uses
     * the replyType parameter, which showLabel fills from the field.
     */
    public void addComment(String parentId,String commendId,String str,String replyType){
        try {
            JSONObject object = _F.createRequestJsonObj("edu/forum/eduforumreply/add","2");
            object.getJSONObject("params").put("accountid",GetCzz.getUserId(UtopiaDetail.this));
            object.getJSONObject("params").put("chooseInsId","");
            object.getJSONObject("params").put("commendId","");
            object.getJSONObject("params").put("parentid",parentId);
            object.getJSONObject("params").put("postId",commendId);
            object.getJSONObject("params").put("replyType",replyType);
            object.getJSONObject("params").put("replycontent",str);
            new AnsmipHttpConnection(UtopiaDetail.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    if (apiResponse.getRescode() == 200){
                        try {
                            JSONObject jsonObject = new JSONObject(apiResponse.getData().toString());
                            list.clear();
                            commentListAdapter.notifyDataSetChanged();
                            selectComment(id,replyType,sortType);
                            Toast.makeText(UtopiaDetail.this,"评论成功",Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new AnsmipWaitingTools(UtopiaDetail.this)).postJson(object);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Toggles the post's collect state after login and source checks. When collected, the record
     * is deleted by collectId in the query string and params and isCollect is cleared; otherwise
     * an add is sent with the post id and collectType "1". Both branches act only on data plus
     * 200, and a response without data shows a toast.
     */
    private void isCollectId(String collectId){
        if (GetCzz.getUserId(UtopiaDetail.this)==null||GetCzz.getUserId(UtopiaDetail.this).equals("")) {
            CategoryMap.showLogin(UtopiaDetail.this, "您未登录，无法点赞，是否登录");
        }else if (GetCzz.getUserSource(UtopiaDetail.this)==null||GetCzz.getUserSource(UtopiaDetail.this).equals("")){
            Toast.makeText(UtopiaDetail.this, "您无权限收藏", Toast.LENGTH_LONG).show();
        }else{
            if (isCollect){
                try {
                    JSONObject object = _F.createRequestJsonObj("eduUser/eduuserccollect/delete?id="+collectId,"2");
                    object.getJSONObject("params").put("id",collectId);
                    new AnsmipHttpConnection(UtopiaDetail.this, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                            if (apiResponse != null && apiResponse.getData() != null) {
                                if (apiResponse.getRescode() == 200){
                                    isCollect = false;
                                    comm_coll.setBackgroundResource(R.drawable.collection1);
                                    Toast.makeText(UtopiaDetail.this,"取消收藏",Toast.LENGTH_LONG).show();
                                }
                            }else {
                                Toast.makeText(UtopiaDetail.this,"服务异常",Toast.LENGTH_LONG).show();
                            }
                        }
                    }, new AnsmipWaitingTools(UtopiaDetail.this)).postJson(object);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                try {
                    JSONObject object = _F.createRequestJsonObj("eduUser/eduuserccollect/add","2");
                    object.getJSONObject("params").put("accountId",GetCzz.getUserId(UtopiaDetail.this));
                    object.getJSONObject("params").put("collectId",id);
                    object.getJSONObject("params").put("collectType","1");
                    new AnsmipHttpConnection(UtopiaDetail.this, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                            if (apiResponse != null && apiResponse.getData() != null) {
                                if (apiResponse.getRescode() == 200){
                                    try {
                                        JSONObject jsonObject = new JSONObject(apiResponse.getData().toString());
                                        // This id is the new collect record's id, shadowing the
                                        // post id; storing it in collectId1 lets the next tap
                                        // uncollect.
                                        String id = jsonObject.getString("id");
                                        isCollect = true;
                                        collectId1 = id;
                                        comm_coll.setBackgroundResource(R.drawable.collection2);
                                        Toast.makeText(UtopiaDetail.this,"已收藏",Toast.LENGTH_LONG).show();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }else {
                                Toast.makeText(UtopiaDetail.this,"服务异常",Toast.LENGTH_LONG).show();
                            }
                        }
                    }, new AnsmipWaitingTools(UtopiaDetail.this)).postJson(object);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Opens the all-comments dialog: a bottom, full-width sheet that loads every comment with an
     * empty sort and lets the user post a new comment; on any dismissal it clears and reloads the
     * inline list so changes made in the dialog show there.
     */
    private void showAllComment(){
        dialog1 = new Dialog(UtopiaDetail.this,R.style.MyDialog);
        View contentView = View.inflate(UtopiaDetail.this, R.layout.activity_pl, null);
        dialog1.setContentView(contentView);
        Window dialogWindow = dialog1.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog1.show();
        Button all_close = (Button) contentView.findViewById(R.id.all_close);
        all_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        // all_list must be set before selectAllComment, whose handler binds the adapter to it.
        all_list = (MyListView) contentView.findViewById(R.id.all_list);
        selectAllComment(id,replyType,"");
        final EditText all_edit = (EditText) contentView.findViewById(R.id.all_edit);
        final TextView all_release = (TextView) contentView.findViewById(R.id.all_release);
        all_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send label turns a stronger blue while there is text and pale blue when
                // empty; its click still does its own trimmed-empty check.
                if (!TextUtils.isEmpty(s) && s.length()>0){
                    all_release.setTextColor(Color.parseColor("#20BCFF"));
                }else{
                    all_release.setTextColor(Color.parseColor("#99DFF9"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        all_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = all_edit.getText().toString().trim();
                if (!TextUtils.isEmpty(str)){
                    // The field is cleared right after sending, before the response arrives.
                    allAddComment(id,id,str,replyType);
                    all_edit.setText("");
                }else{
                    Toast.makeText(UtopiaDetail.this,"评论内容不能为空",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The close button also dismisses, so every way of closing the dialog reloads the inline
        // list with its current sort.
        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                list.clear();
                if (commentListAdapter != null) commentListAdapter.notifyDataSetChanged();
                selectComment(id,replyType,sortType);
            }
        });
    }
    /**
     * Same request and parsing as selectComment, but it clears allList itself, leaves comme_num
     * and the empty placeholder untouched, does not pass posttype or a share number to the
     * adapter, and binds to all_list with the allOnClick callbacks.
     */
    public void selectAllComment(String id,String replyType,String sortType){
        try {
            progressDialog.show();
            JSONObject object = _F.createRequestJsonObj("edu/forum/eduforumreply/queryListDetails","2");
            object.getJSONObject("params").put("currentAccountid",GetCzz.getUserId(UtopiaDetail.this));
            object.getJSONObject("params").put("delSign","0");
            object.getJSONObject("params").put("postId",id);
            object.getJSONObject("params").put("sortType",sortType);
            object.getJSONObject("params").put("replyType",replyType);
            new AnsmipHttpConnection(UtopiaDetail.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        if (apiResponse != null && apiResponse.getData() != null) {
                            JSONArray jsonArray = (JSONArray) apiResponse.getData().get("dataList");
                            // Clearing inside the handler, just before appending, keeps repeated
                            // loads from duplicating rows even when a caller did not clear.
                            allList.clear();
                            for (int i = 0;i<jsonArray.length();i++){
                                JSONObject json = (JSONObject) jsonArray.get(i);
                                String id = json.getString("id");
                                String portrait = json.getString("headPortrait");
                                String name = json.getString("nickname");
                                String likeCount = json.getString("likecount");
                                String content = json.getString("replycontent");
                                boolean likeStatu = json.getBoolean("likeByCurrentAccount");
                                String specialstr = "";
                                if(json.has("eduPo")&&!json.get("eduPo").toString().equals("null")&&!json.get("eduPo").toString().equals("")){
                                    JSONObject json1 = json.getJSONObject("eduPo");

                                    // Same status tag as the inline list: the first two characters
                                    // of status, ": ", then the institution name.
                                    String level = json1.get("status").toString().substring(0,2);
                                    System.out.println(level);
                                    specialstr = level+": "+json1.get("institutionName").toString();
                                }

                                String dateTime = json.getString("replytime");
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                Date date = null;
                                try {
                                    date = df.parse(dateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                String accountid1 = json.getString("accountid");
                                String chooseInsId = json.getString("chooseInsId");
                                // As in selectComment, a childList that is not a JSON array yields
                                // a null reply list.
                                Object childList = new JSONTokener(json.get("childList").toString()).nextValue();
                                ArrayList<ExpandItem> itemList = new ArrayList<ExpandItem>();
                                if (childList instanceof JSONArray){
                                    JSONArray childListJsn = (JSONArray) json.get("childList");
                                    for (int j = 0;j<childListJsn.length();j++){
                                        JSONObject itemListJsn = (JSONObject)childListJsn.get(j);
                                        String item_id = itemListJsn.getString("id");
                                        String item_name = itemListJsn.getString("nickname");
                                        String item_elseName = itemListJsn.getString("becommentedAccountName");
                                        String item_portrait = itemListJsn.getString("headPortrait");
                                        String content2 = itemListJsn.getString("replycontent");

                                        String dateTime2 = itemListJsn.getString("replytime");
                                        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                        Date date2 = null;
                                        try {
                                            date2 = df2.parse(dateTime2);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        String accountid2 = itemListJsn.getString("accountid");

                                        String itemkeNum = itemListJsn.getString("likecount");
                                        boolean flag1 = itemListJsn.getBoolean("likeByCurrentAccount");
                                        String chooseInsId1 = itemListJsn.getString("chooseInsId");
                                        String chooseInsId2 = itemListJsn.getString("becommentedInsId");
                                        String becommentedAccountId = itemListJsn.getString("becommentedAccountId");
                                        ExpandItem item = new ExpandItem();
                                        item.setId(item_id);
                                        item.setItem_portrait(item_portrait);
                                        item.setItem_name(item_name);
                                        item.setItem_elseName(item_elseName);
                                        item.setItem_share(content2);
                                        item.setItem_date(date2);
                                        item.setItemkeNum(itemkeNum);
                                        item.setFlag(flag1);
                                        item.setAccountid(accountid2);
                                        item.setBecommentedAccountId(becommentedAccountId);
                                        item.setChooseInsId1(chooseInsId1);
                                        item.setChooseInsId2(chooseInsId2);
                                        itemList.add(item);
                                    }
                                }else{
                                    itemList = null;
                                }


                                ExpandGroup group = new ExpandGroup(id,portrait,name,specialstr,content,date,likeCount,accountid1,itemList,likeStatu,chooseInsId);
                                allList.add(group);
                            }
                            // A fresh adapter is built per load, and allOnClick must follow to
                            // attach callbacks to it.
                            allComment = new CommentListAdapter(allList,UtopiaDetail.this,2,UtopiaDetail.this.id,articleType);
                            all_list.setAdapter(allComment);
                            allOnClick();
                        }else{
                            Toast.makeText(UtopiaDetail.this,"服务器异常！",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(UtopiaDetail.this)).postJson(object);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Callbacks for rows of the all-comments dialog, indexing allList by position; they follow the
     * inline ones except that the menus use activity_more_de and activity_more, offer no share
     * item, and delete and reply refresh the dialog list.
     */
    public void allOnClick(){
        allComment.setOnClickListener(new CommentListAdapter.MyClickListener() {
            @Override
            public void like(BaseAdapter adapter, View v, int position) {
                if (GetCzz.getUserId(UtopiaDetail.this)==null||GetCzz.getUserId(UtopiaDetail.this).equals("")) {
                    CategoryMap.showLogin(UtopiaDetail.this, "您未登录，无法点赞，是否登录");
                }else if (GetCzz.getUserSource(UtopiaDetail.this)==null||GetCzz.getUserSource(UtopiaDetail.this).equals("")){
                    Toast.makeText(UtopiaDetail.this,"您无权限",Toast.LENGTH_LONG).show();
                }else{
                    // Likes toggle locally after 200 as in the inline list, updating allList and
                    // redrawing allComment only.
                    if (allList.get(position).isFlag()==true) {
                        // 您已赞过，点击取消赞...
                        try {
                            progressDialog.show();
                            JSONObject object = _F.createRequestJsonObj("edu/forum/eduforumreplylike/deleteByReplyIdAndAccountid","2");
                            object.getJSONObject("params").put("accountid",GetCzz.getUserId(UtopiaDetail.this));
                            object.getJSONObject("params").put("replyid",allList.get(position).getId());
                            new AnsmipHttpConnection(UtopiaDetail.this, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    progressDialog.cancel();
                                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                                    if (apiResponse.getRescode() == 200){
                                        allList.get(position).setFlag(false);
                                        // e.g. a like count of "3" drops to "2" after unliking; a
                                        // non-numeric count throws NumberFormatException.
                                        int keNum = Integer.valueOf(allList.get(position).getCommkeNum());
                                        allList.get(position).setCommkeNum(String.valueOf(keNum-1));
                                        allComment.notifyDataSetChanged();
                                    }
                                }
                            }, new AnsmipWaitingTools(UtopiaDetail.this)).postJson(object);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else {
                        // 尚未赞过，点击添加赞...
                        try {
                            progressDialog.show();
                            JSONObject object = _F.createRequestJsonObj("edu/forum/eduforumreplylike/add","2");
                            object.getJSONObject("params").put("accountid",GetCzz.getUserId(UtopiaDetail.this));
                            object.getJSONObject("params").put("replyid",allList.get(position).getId());
                            new AnsmipHttpConnection(UtopiaDetail.this, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    progressDialog.cancel();
                                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                                    if (apiResponse.getRescode() == 200){
                                        allList.get(position).setFlag(true);
                                        int keNum = Integer.valueOf(allList.get(position).getCommkeNum());
                                        allList.get(position).setCommkeNum(String.valueOf(keNum+1));

                                        allComment.notifyDataSetChanged();
                                    }
                                }
                            }, new AnsmipWaitingTools(UtopiaDetail.this)).postJson(object);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void jump(BaseAdapter adapter, View v, int position) {
                if (allList.get(position).getAccountid()!=null){
                    CommonUtil.JumpMeCard(allList.get(position).getAccountid(),allList.get(position).getChooseInsId(),UtopiaDetail.this);
                }
            }

            @Override
            public void more(BaseAdapter adapter, View v, int position) {
                if (GetCzz.getUserId(UtopiaDetail.this)==null||GetCzz.getUserId(UtopiaDetail.this).equals("")) {
                    CategoryMap.showLogin(UtopiaDetail.this, "您未登录，无法操作，是否登录");
                }else{
                    View view;
                    // Only the comment's author gets the delete item; the popup is anchored like
                    // the inline one.
                    if (allList.get(position).getAccountid().equals(GetCzz.getUserId(UtopiaDetail.this))){
                        view = LayoutInflater.from(UtopiaDetail.this).inflate(R.layout.activity_more_de,null,false);
                        TextView more_delect = (TextView) view.findViewById(R.id.more_delect);
                        more_delect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                                deleteAllComment(allList.get(position).getId(),position);
                            }
                        });
                    }else {
                        view = LayoutInflater.from(UtopiaDetail.this).inflate(R.layout.activity_more,null,false);
                    }
                    popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.showAsDropDown(v.findViewById(R.id.comm_more), -100, 0);
                    view.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if(popupWindow!=null&&popupWindow.isShowing()){
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                            return false;
                        }
                    });
                    TextView more_say = (TextView)view.findViewById(R.id.more_say);
                    TextView more_report = (TextView)view.findViewById(R.id.more_report);
                    more_say.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // The reply goes through addAllComment, so a successful post reloads
                            // the dialog list, not the inline one.
                            addAllComment(allList.get(position).getId(),allList.get(position).getId(),id,"2");
                        }
                    });
                    more_report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            showReportDialog(allList.get(position).getId());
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
     * Deletes a reply by the id in the query string; on data plus 200 it clears allList and
     * reloads the dialog with an empty sort.
     */
    public void deleteAllComment(String taskId,int position){
        try {
            JSONObject object = _F.createRequestJsonObj("edu/forum/eduforumreply/delete?id="+ taskId,"2");
            new AnsmipHttpConnection(UtopiaDetail.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    if (apiResponse != null && apiResponse.getData() != null) {
                        if (apiResponse.getRescode() == 200){
                            allList.clear();
                            allComment.notifyDataSetChanged();
                            selectAllComment(id,replyType,"");
                            Toast.makeText(UtopiaDetail.this,"删除成功",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(UtopiaDetail.this,"服务异常",Toast.LENGTH_LONG).show();
                    }
                }
            }, new AnsmipWaitingTools(UtopiaDetail.this)).postJson(object);
        }catch (Exception e){

        }
    }
    /**
     * Same bottom input dialog as addElseComment, but the text is posted through addAllCommenttwo.
     */
    private void addAllComment(String commendId,String parentid,String postId,String replyType1){
        final Dialog dialog = new Dialog(UtopiaDetail.this,R.style.MyDialog);
        View contentView = View.inflate(UtopiaDetail.this, R.layout.dialog_edit, null);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        final EditText edit_text = (EditText) contentView.findViewById(R.id.edit_text);
        edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        edit_text.requestFocus();
        Button determine = (Button) contentView.findViewById(R.id.determine);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = edit_text.getText().toString().trim();
                if (!TextUtils.isEmpty(str)){
                    addAllCommenttwo(commendId,parentid,postId,str,replyType1);
                    dialog.dismiss();
                }else{
                    Toast.makeText(UtopiaDetail.this,"内容不能为空",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Same request as addCommenttwo; success refreshes the dialog list with an empty sort instead
     * of the inline list.
     */
    public void addAllCommenttwo(String commendId,String parentid,String postId,String str,String replyType1){
        try {
            JSONObject object = _F.createRequestJsonObj("edu/forum/eduforumreply/add","2");
            object.getJSONObject("params").put("accountid",GetCzz.getUserId(UtopiaDetail.this));
            object.getJSONObject("params").put("chooseInsId","");
            object.getJSONObject("params").put("commendId",commendId);
            object.getJSONObject("params").put("parentid",parentid);
            object.getJSONObject("params").put("postId",postId);
            object.getJSONObject("params").put("replyType",replyType1);
            object.getJSONObject("params").put("replycontent",str);
            new AnsmipHttpConnection(UtopiaDetail.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    if (apiResponse != null && apiResponse.getData() != null) {
                        if (apiResponse.getRescode() == 200){
                            try {
                                JSONObject jsonObject = new JSONObject(apiResponse.getData().toString());
                                allList.clear();
                                allComment.notifyDataSetChanged();
                                selectAllComment(id,replyType,"");
                                Toast.makeText(UtopiaDetail.this,"评论成功",Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }else{
                        Toast.makeText(UtopiaDetail.this,"服务异常",Toast.LENGTH_LONG).show();
                    }
                }
            }, new AnsmipWaitingTools(UtopiaDetail.this)).postJson(object);
        }catch (Exception e){

        }

    }
    /**
     * Posts a top-level comment from the dialog with the spinner shown; on 200 it clears allList
     * and reloads the dialog list.
     */
    public void allAddComment(String parentId,String commendId,String str,String replyType){
        try {
            progressDialog.show();
            JSONObject object = _F.createRequestJsonObj("edu/forum/eduforumreply/add","2");
            object.getJSONObject("params").put("accountid",GetCzz.getUserId(UtopiaDetail.this));
            object.getJSONObject("params").put("chooseInsId","");
            object.getJSONObject("params").put("commendId","");
            object.getJSONObject("params").put("parentid",parentId);
            object.getJSONObject("params").put("postId",commendId);
            object.getJSONObject("params").put("replyType",replyType);
            object.getJSONObject("params").put("replycontent",str);
            new AnsmipHttpConnection(UtopiaDetail.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    // The spinner is cancelled on any response here, and once more in the finally
                    // block on the success path.
                    progressDialog.cancel();
                    if (apiResponse.getRescode() == 200){
                        try {
                            JSONObject jsonObject = new JSONObject(apiResponse.getData().toString());
                            allList.clear();
                            allComment.notifyDataSetChanged();
                            // The field replyType is named through UtopiaDetail.this because the
                            // parameter shadows it; both hold the same value when called from
                            // showAllComment.
                            selectAllComment(id,UtopiaDetail.this.replyType,"");
                            Toast.makeText(UtopiaDetail.this,"评论成功",Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            progressDialog.cancel();
                        }

                    }
                }
            }, new AnsmipWaitingTools(UtopiaDetail.this)).postJson(object);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Same reason sheet as showReportDialog, but it reports the post itself through addReport2,
     * with no comment id.
     */
    private void showReport(String id){
        String [] strs = new String[]{"不实信息","违反内容","涉黄涉黑","广告垃圾","泄漏我的隐私","其他"};
        ArrayList<String> reason = new ArrayList<String>();
        for (int i = 0; i < strs.length; i++){
            reason.add(strs[i]);
        }
        dialog = new BottomSheetDialog(UtopiaDetail.this);
        View view = LayoutInflater.from(UtopiaDetail.this).inflate(R.layout.activity_report,null);

        reportst = (ListView)view.findViewById(R.id.reportst);
        final ReportListAdapter reportListAdapter = new ReportListAdapter(UtopiaDetail.this,reason);
        reportst.setAdapter(reportListAdapter);
        final EditText supp_edit = (EditText) view.findViewById(R.id.supp_edit);
        Button report = (Button) view.findViewById(R.id.report);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = (String) reportListAdapter.getCheck().get("type");
                if (content!=null) {
                    String type = "";
                    if (content.equals("不实信息")) {
                        type = "1";
                    } else if (content.equals("违反内容")) {
                        type = "2";
                    } else if (content.equals("涉黄涉黑")) {
                        type = "3";
                    } else if (content.equals("广告垃圾")) {
                        type = "4";
                    } else if (content.equals("泄漏我的隐私")) {
                        type = "5";
                    } else if (content.equals("其他")) {
                        type = "6";
                    }
                    // read the supplement when the report is sent, after the user has typed it
                    String supplement = supp_edit.getText().toString().trim();
                    // id here is the parameter, which onClick passes as the post id.
                    addReport2(supplement,id,type,GetCzz.getUserId(UtopiaDetail.this));
                    dialog.dismiss();
                }else{
                    Toast.makeText(UtopiaDetail.this,"请选择一项",Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }
    /**
     * Reports the post with articleType fixed to the number 6 and an empty chooseInsId; no
     * commendId is sent, and only a 200 result shows feedback.
     */
    public void addReport2(String supplement,String subjectId,String type,String userId){
        try {
            JSONObject object = _F.createRequestJsonObj("cuser/eduforumreport/add","2");
            object.getJSONObject("params").put("articleType",6);
            object.getJSONObject("params").put("chooseInsId","");
            object.getJSONObject("params").put("content",supplement);
            object.getJSONObject("params").put("subjectId",subjectId);
            object.getJSONObject("params").put("type",type);
            object.getJSONObject("params").put("userId",userId);
            new AnsmipHttpConnection(UtopiaDetail.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    if (apiResponse.getRescode()==200){
                        Toast.makeText(UtopiaDetail.this,"正在审核！感谢您做的一切",Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(UtopiaDetail.this)).postJson(object);
        }catch (Exception e){

        }
    }
    /**
     * Returns the zero-based index of an exam id: the loop leaves num equal to the matching id, so
     * "3" gives "2" and "15" gives "14". An id outside "1" to "15" leaves num empty and
     * Integer.valueOf throws NumberFormatException.
     */
    private String getNum(String str){
        String num = "";
        ArrayList<ClassifyBean> list = getList2();
        for (int i = 0; i < list.size();i++){
            if (str.equals(list.get(i).getId())){
                num = list.get(i).getId();
            }
        }
        return String.valueOf(Integer.valueOf(num)-1);
    }
    /**
     * Returns the exam name for an exam id, e.g. "3" gives "GRE"; an unknown id returns "".
     */
    private String getType(String str){
        String examType = "";
        ArrayList<ClassifyBean> list = getList2();
        for (int i = 0; i < list.size();i++){
            if (str.equals(list.get(i).getId())){
                examType = list.get(i).getExamType();
            }
        }
        return examType;
    }
    /**
     * Builds a new fifteen-entry table on every call, ids "1" to "15" in order; the first fourteen
     * hold exam names with flag false, and the fifteenth holds a UI label with flag true that
     * getNum and getType still match like any other id.
     */
    private ArrayList<ClassifyBean> getList2() {
        ArrayList<ClassifyBean> list = new ArrayList<ClassifyBean>();
        ClassifyBean classifyBean1 = new ClassifyBean();
        classifyBean1.setId("1");
        classifyBean1.setExamType("TOEFL");
        classifyBean1.setFlag(false);
        list.add(classifyBean1);
        ClassifyBean classifyBean2 = new ClassifyBean();
        classifyBean2.setId("2");
        classifyBean2.setExamType("IELTS");
        classifyBean2.setFlag(false);
        list.add(classifyBean2);
        ClassifyBean classifyBean3 = new ClassifyBean();
        classifyBean3.setId("3");
        classifyBean3.setExamType("GRE");
        classifyBean3.setFlag(false);
        list.add(classifyBean3);
        ClassifyBean classifyBean4 = new ClassifyBean();
        classifyBean4.setId("4");
        classifyBean4.setExamType("GMAT");
        classifyBean4.setFlag(false);
        list.add(classifyBean4);
        ClassifyBean classifyBean5 = new ClassifyBean();
        classifyBean5.setId("5");
        classifyBean5.setExamType("SAT");
        classifyBean5.setFlag(false);
        list.add(classifyBean5);
        ClassifyBean classifyBean6 = new ClassifyBean();
        classifyBean6.setId("6");
        classifyBean6.setExamType("ACT");
        classifyBean6.setFlag(false);
        list.add(classifyBean6);
        ClassifyBean classifyBean7 = new ClassifyBean();
        classifyBean7.setId("7");
        classifyBean7.setExamType("SSAT");
        classifyBean7.setFlag(false);
        list.add(classifyBean7);
        ClassifyBean classifyBean8 = new ClassifyBean();
        classifyBean8.setId("8");
        classifyBean8.setExamType("A-LEVEL");
        classifyBean8.setFlag(false);
        list.add(classifyBean8);
        ClassifyBean classifyBean9 = new ClassifyBean();
        classifyBean9.setId("9");
        classifyBean9.setExamType("AP");
        classifyBean9.setFlag(false);
        list.add(classifyBean9);

        ClassifyBean classifyBean10 = new ClassifyBean();
        classifyBean10.setId("10");
        classifyBean10.setExamType("IB");
        classifyBean10.setFlag(false);
        list.add(classifyBean10);

        ClassifyBean classifyBean11 = new ClassifyBean();
        classifyBean11.setId("11");
        classifyBean11.setExamType("GCSE");
        classifyBean11.setFlag(false);
        list.add(classifyBean11);
        ClassifyBean classifyBean12 = new ClassifyBean();
        classifyBean12.setId("12");
        classifyBean12.setExamType("BC");
        classifyBean12.setFlag(false);
        list.add(classifyBean12);
        ClassifyBean classifyBean13 = new ClassifyBean();
        classifyBean13.setId("13");
        classifyBean13.setExamType("VCE");
        classifyBean13.setFlag(false);
        list.add(classifyBean13);
        ClassifyBean classifyBean14 = new ClassifyBean();
        classifyBean14.setId("14");
        classifyBean14.setExamType("NCEA");
        classifyBean14.setFlag(false);
        list.add(classifyBean14);
        ClassifyBean classifyBean15 = new ClassifyBean();
        classifyBean15.setId("15");
        classifyBean15.setExamType("收起");
        classifyBean15.setFlag(true);
        list.add(classifyBean15);
        return list;
    }
}
