/*
 * Shows one study-abroad briefing article whose id arrives in the launching Intent, then loads
 * related articles and lets the user save or unsave the article as a favorite. onCreate finds the
 * views first, then posts the detail query. Its response handler calls saveText, which fills the
 * header, activity time, body, view count and favorite state, and sends the related-article query
 * built from the article's labels. The item click handler opens the screen that matches each
 * related item's type. The favorite click reads and updates the shared fields isCollect and
 * collectId1, which saveText first sets from the server response.
 */
package com.zennemex.community.studyabroadnotice.alumni;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zennemex.bean.ArticleKey;
import com.zennemex.community.adapter.CommentGridAdapter;
import com.zennemex.community.examinationstrategy.StrateyMian;
import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.community.takingschools.TakingDetails;
import com.zennemex.community.util.CircleImageView;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 留学宣讲会详情
 */

public class AlumniDetails extends AppCompatActivity implements View.OnClickListener {
    private Button close, more,refresh;  //关闭详情按钮
    private CircleImageView head_img;
    private TextView name, title, activity_time, address, time, views, context;
    private LinearLayout share,collect;
    /**
     * id is the article id taken from the launching extras; collectId1 is the server id of the
     * user's favorite record for this article, kept empty when there is none, and is sent with the
     * delete request.
     */
    private String id,collectId1 = "";
    private Bundle bundle;
    private CustomProgressDialog progressDialog;
    private JSONObject jo;
    /**
     * Built in saveText as a reformatted date, a space, then the time-of-day text; both start
     * empty, so a missing date part leaves just the time.
     */
    private String startTime = "",endTime = "";
    /**
     * Filled only by the related-article response and shared with the list adapter; item clicks
     * read it by list position.
     */
    private ArrayList<ArticleKey> guessList = new ArrayList<>();
    private CommentGridAdapter commentGridAdapter;
    private MyListView guess_like;
    private ImageView collect_img;//收藏image
    /**
     * Mirrors the server's isCollect flag and decides whether a favorite click sends the delete or
     * the add request.
     */
    private boolean isCollect;//是否收藏
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alumni_details);
        bundle = this.getIntent().getExtras();

        // The launching Intent must carry extras with an "id" string; it is used for the detail
        // query, sharing and the add-favorite request.
        id =  bundle.getString("id");
        // Touching outside cannot dismiss the dialog; selectDetails shows it, and it is cancelled
        // on an empty response or in the finally block of saveText.
        progressDialog=new CustomProgressDialog(this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        // initView must run before selectDetails because the response handler writes straight into
        // the views it looks up.
        initView();
        selectDetails();
    }
    private void initView() {
        close = (Button) findViewById(R.id.close);
        close.setOnClickListener(this);
        more = (Button) findViewById(R.id.more);
        more.setOnClickListener(this);
        head_img = (CircleImageView) findViewById(R.id.head_img);
        name = (TextView) findViewById(R.id.name);
        title = (TextView) findViewById(R.id.title);
        activity_time = (TextView) findViewById(R.id.activity_time);
        address = (TextView) findViewById(R.id.address);
        time = (TextView) findViewById(R.id.time);
        views = (TextView) findViewById(R.id.views);
        context = (TextView) findViewById(R.id.context);
        share = (LinearLayout) findViewById(R.id.share);
        share.setOnClickListener(this);
        collect = (LinearLayout) findViewById(R.id.collect);
        collect.setOnClickListener(this);
        refresh = (Button) findViewById(R.id.refresh);
        refresh.setOnClickListener(this);
        guess_like = (MyListView) findViewById(R.id.guess_like);
        guess_like.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Routes by the item's type: "talkstudy" or "forum" open AbroadDetails with the
                // id; "iteminfo" opens TakingDetails with id, type and an extra "skill" entry;
                // "aboutexam" opens StrateyMian with only the type; "content" opens another copy
                // of this screen; any other type opens TakingDetails with id and type.
                if (guessList.get(position).getType().equals("talkstudy") || guessList.get(position).getType().equals("forum")) {
                    Intent intent = new Intent(AlumniDetails.this, AbroadDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", guessList.get(position).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    if (guessList.get(position).getType().equals("iteminfo")) {
                        Intent intent = new Intent(AlumniDetails.this, TakingDetails.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", guessList.get(position).getId());
                        bundle.putString("type", guessList.get(position).getType());
                        bundle.putString("skill", "skill");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (guessList.get(position).getType().equals("aboutexam")) {
                        Intent intent = new Intent(AlumniDetails.this, StrateyMian.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type",guessList.get(position).getType());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (guessList.get(position).getType().equals("content")){
                        // Starts a new instance for the chosen article on top of this one, which
                        // stays in the back stack.
                        Intent intent = new Intent(AlumniDetails.this, AlumniDetails.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", guessList.get(position).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(AlumniDetails.this, TakingDetails.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", guessList.get(position).getId());
                        bundle.putString("type", guessList.get(position).getType());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
        collect_img = (ImageView) findViewById(R.id.collect_img);
    }
    @Override
    public void onClick(View v) {
        // Only close, share and collect are handled here; clicks on any other registered view
        // reach the default branch and do nothing.
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.share:
                GetCzz.share(AlumniDetails.this,"lxbg",id,"");

                break;
            case R.id.collect:
                // Passes the current favorite record id, which the delete branch needs; the add
                // branch ignores it.
                isCollectId(collectId1);

                break;
            default:
                break;
        }
    }
    /*
 查询宣讲详情接口
  */
    public void selectDetails() {
        try {
            progressDialog.show();
            // The helper builds a request envelope for the detail path; the article id, an
            // interface source of "1" and the visiting account id go into its "params" object.
            JSONObject json = _F.createRequestJsonObj("contentManage/eduinformationinfo/query", "1");
            json.getJSONObject("params").put("articleId", id);
            json.getJSONObject("params").put("interfaceSource", "1");
            json.getJSONObject("params").put("visitAccountId", GetCzz.getUserId(this));
            System.out.println(json);
            // A Handler made with no Looper argument binds to the calling thread, here the main
            // thread from onCreate, so handleMessage may touch views directly.
            new AnsmipHttpConnection(AlumniDetails.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    _M jr = _F.createResponseJsonObj(msg.obj
                            .toString());
                    // On a null response or null data the dialog is cancelled here; on success
                    // saveText cancels it in its finally block.
                    if (jr == null || jr.getData() == null) {
                        progressDialog.cancel();
                        Toast.makeText(AlumniDetails.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                    } else {
                         jo = jr.getData();
                        saveText(jo);
                    }

                }
            }, new AnsmipWaitingTools(AlumniDetails.this)).postJson(json);
        } catch (Exception e) {
        }
    }

    /**
     * Each field is tested for presence and also against the text "null" and empty, because get on
     * a JSON null returns JSONObject.NULL, whose string form is "null".
     */
    private void saveText(JSONObject json){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            if (json.has("informationType")) {
                // The address and activity time rows are shown only when informationType has no
                // value; any non-empty value hides both, and a missing key leaves their visibility
                // unchanged.
                if (json.get("informationType").toString().equals("null")||json.get("informationType").toString().equals("")) {
                    address.setVisibility(View.VISIBLE);
                    activity_time.setVisibility(View.VISIBLE);
                }else{
                    address.setVisibility(View.GONE);
                    activity_time.setVisibility(View.GONE);
                }

            }
            /**键名=地址：如果按上传类型判断，不为空
             if activity type == 1
             活动地点+activity channel 字段
             if activity type == 2
             活动地点+address 字段 **/
            if (json.has("activityType")&&!json.get("activityType").toString().equals("null")&&!json.get("activityType").toString().equals("")) {
                // activityType "1" takes the place from activityChannel, "2" from address; any
                // other value leaves the address text as the layout set it.
                if (json.get("activityType").toString().equals("1")) {
                    address.setText("活动地点："+json.get("activityChannel").toString());
                }else if (json.get("activityType").toString().equals("2")){
                    address.setText("活动地点："+json.get("address").toString());
                }
            }
            /***
             * 头像 source_type = 3
                    用本地默认数据反显
             source_type = 1/2
                    用eduInstitutionPo 里logo反显
             */

            if (json.has("sourceType") && !json.get("sourceType").toString().equals("null")&&!json.get("sourceType").toString().equals("")) {
                // The title is set here only when articleTitle is not null. The check below sets it
                // again only for a real value.
                if (!json.isNull("articleTitle")) {
                    title.setText(json.get("articleTitle").toString());
                }
                // sourceType "3" uses the bundled avatar and a fixed display name; any other value
                // uses the eduInstitutionPo logo and display name, if that object is present.
                if (json.get("sourceType").toString().equals("3")) {
                    head_img.setImageResource(R.drawable.coffee);
                    name.setText("示例平台");
                } else {
                    if (json.has("eduInstitutionPo") && !json.get("eduInstitutionPo").toString().equals("null")&&!json.get("eduInstitutionPo").toString().equals("")) {
                        JSONObject eduInstitutionPo = json.getJSONObject("eduInstitutionPo");
                        // context here is the body TextView field, so Glide is given a View and
                        // ties the load to that view's host; the error drawable replaces a logo
                        // that fails to load.
                        Glide.with(context).asBitmap().load("https://files.example/" + eduInstitutionPo.get("logo").toString()).error(R.drawable.c_zwtp).into(head_img);
                        name.setText(eduInstitutionPo.get("displayname").toString());
                    }
                }
            }
/***

 标题区
 标题：articleTitle字段
 活动时间：startdate和startTime 拼接+"--"+enddate和endTime拼接
 发布时间：addTime
 **/
            if (json.has("articleTitle") && !json.get("articleTitle").toString().equals("null")&&!json.get("articleTitle").toString().equals("")){
                title.setText(json.get("articleTitle").toString());
            }
            if (json.has("startDate") && !json.get("startDate").toString().equals("null")&&!json.get("startDate").toString().equals("")){
                String date = json.get("startDate").toString();
                Date d=null;
                try {
                    // parse reads from the start and ignores trailing text, so a value with a
                    // time-of-day part is cut down to its yyyy-MM-dd date by the format below.
                    d = sdf.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                startTime =sdf.format(d);
            }
            if (json.has("startTime") && !json.get("startTime").toString().equals("null")&&!json.get("startTime").toString().equals("")){
                String time = json.get("startTime").toString();
                // A missing startDate leaves startTime empty, so the result starts with a space
                // before the time.
                startTime = startTime +" "+ time;
            }
            if (json.has("endDate") && !json.get("endDate").toString().equals("null")&&!json.get("endDate").toString().equals("")){
                String date = json.get("endDate").toString();
                Date d=null;
                try {
                    d = sdf.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                endTime = sdf.format(d);
            }
            if (json.has("endTime") && !json.get("endTime").toString().equals("null")&&!json.get("endTime").toString().equals("")){
                String time = json.get("endTime").toString();
                endTime = endTime +" "+ time;
            }
            // Always set, so when no date or time fields arrive the row still shows the label and
            // the "--" separator.
            activity_time.setText("活动时间: "+ startTime +"--"+ endTime);
            // The publish date goes through the same parse-and-format step, keeping only its date.
            if (json.has("addTime") && !json.get("addTime").toString().equals("null")&&!json.get("addTime").toString().equals("")){
                String date = json.get("addTime").toString();
                Date d=null;
                try {
                    d = sdf.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                time.setText(sdf.format(d));
            }
            /**articleContent 添加详情内容**/
            if (json.has("articleContent") && !json.get("articleContent").toString().equals("null")&&!json.get("articleContent").toString().equals("")) {
                String  c= json.get("articleContent").toString();


                    // From API level 24 the overload with a mode flag is used, and older levels
                    // use the older overload; both pass DetailImageGetter the body view so
                    // embedded images can be loaded into it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        context.setText(Html.fromHtml(c, Html.FROM_HTML_MODE_COMPACT, new DetailImageGetter(AlumniDetails.this, context), null));
                    } else {
                        context.setText(Html.fromHtml(c, new DetailImageGetter(AlumniDetails.this, context), null));
                    }

            }

            /****
             阅读量： 解析 viewcount字段
             */
            if (json.has("viewCount") ){
                if ( !json.get("viewCount").toString().equals("null")&&!json.get("viewCount").toString().equals("")){
                    views.setText(json.get("viewCount").toString());
                }else{
                    views.setText("0");
                }
            }
            /**
             * 标签 解析Articlelabellist
             *
             * */

            if (json.has("articleLabelList") && !json.get("articleLabelList").toString().equals("null")&&!json.get("articleLabelList").toString().equals("")){
                // Each entry must be an object with a "value" string; values A and B join to
                // "A|B|", and the trailing bar is cut to give "A|B".
                JSONArray jsonArray = (JSONArray)json.get("articleLabelList");
                String labelText = "";
                for (int i =0 ;i<jsonArray.length();i++) {
                    JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                    labelText =  labelText+jsonObject.getString("value") + "|";
                }

                // 去掉末尾的分隔符；空标签列表时不截取
                selectacr(labelText.isEmpty() ? "" : labelText.substring(0,labelText.length()-1),id);

            }
            // isCollect and the icon change only when the flag has a value; getBoolean accepts a
            // JSON boolean or the strings "true" and "false".
            if (json.has("isCollect") && !json.get("isCollect").toString().equals("null")&&!json.get("isCollect").toString().equals("")){
                isCollect=json.getBoolean("isCollect");

            if (isCollect) {
                collect_img.setImageResource(R.drawable.collection2);
            } else {
                collect_img.setImageResource(R.drawable.collection1);
            }
            }
            if (json.has("collectId") ){
            // A collectId key with no value clears any earlier record id, so a later delete would
            // send an empty id.
            if (!json.get("collectId").toString().equals("null")&&!json.get("collectId").toString().equals("")){
              collectId1= json.get("collectId").toString();
            }else{
                collectId1= "";
            }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }finally {
            // Cancels the dialog whether the fields were filled or a JSONException stopped the
            // work partway.
            progressDialog.cancel();
        }

    }
    /*
     根据标签和文章id查询猜你喜欢文章接口
      */
    public void selectacr(String labelText,String Id) {
        try {
            JSONObject json = _F
                    .createRequestJsonObj("cuser/guessLike/queryList", "2");
            json.getJSONObject("params").put("articleKey", labelText);
            json.getJSONObject("params").put("id", Id);
            System.out.println(json);
            new AnsmipHttpConnection(AlumniDetails.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M jr = _F
                                .createResponseJsonObj(msg.obj.toString());
                        // A response without a dataList array only shows a toast, and the list
                        // stays empty.
                        if (jr == null || jr.getData() == null || !jr.getData().has("dataList")) {
                            Toast.makeText(AlumniDetails.this, "---服务异常",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            JSONArray jsonArray = (JSONArray) jr.getData().get("dataList");

                            // Every entry needs id, title, article_key and type strings; a missing
                            // one throws and jumps to the catch, so entries added before it remain
                            // in guessList but no adapter is set.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // This local jo hides the field of the same name; the field keeps
                                // the detail response.
                                JSONObject jo = (JSONObject) jsonArray.get(i);
                                String id = jo.getString("id");
                                String title_orgin = jo.getString("title");
                                String article_key = jo.getString("article_key");
                                String type = jo.getString("type");
                                ArticleKey article = new ArticleKey(id,article_key,title_orgin,type);
                                guessList.add(article);

                            }
                            // A new adapter is made on each response over the shared guessList.
                            commentGridAdapter = new CommentGridAdapter(guessList, AlumniDetails.this);
                            guess_like.setAdapter(commentGridAdapter);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(AlumniDetails.this)).postJson(json);
        } catch (Exception e) {

        }
    }
    /**
     * The parameter is the favorite record id and hides the article id field; the add branch
     * reaches the article id through this.id.
     */
    private void isCollectId(String id){
        // A missing or empty user id shows a login prompt and stops here.
        if (GetCzz.getUserId(AlumniDetails.this) == null || GetCzz.getUserId(AlumniDetails.this).equals("")) {
            CategoryMap.showLogin(AlumniDetails.this, "您未登录，无法点赞，是否登录");
            return;
        }
        // A user with no source value is refused and gets a toast instead of either request.
        if(GetCzz.getUserSource(this)!=null&&!GetCzz.getUserSource(this).equals("")){
        if (isCollect){
            //取消收藏接口
            try {
                org.json.JSONObject json = _F
                        .createRequestJsonObj("eduUser/eduuserccollect/delete?id="+id, "2");
                json.getJSONObject("params").put("id", id);
                new AnsmipHttpConnection(AlumniDetails.this, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        _M jr = _F
                                .createResponseJsonObj(msg.obj.toString());
                        if (jr == null || jr.getData() == null) {
                            Toast.makeText(AlumniDetails.this, "服务异常",
                                    Toast.LENGTH_LONG).show();
                        }else {

                            // Only rescode 200 clears the flag and swaps the icon; other codes
                            // change nothing and show no message.
                            int id = jr.getRescode();
                            if (id == 200) {
                               isCollect =false;
                                collect_img.setImageResource(R.drawable.collection1);
                                Toast.makeText(AlumniDetails.this, "取消收藏",
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }, new AnsmipWaitingTools(AlumniDetails.this)).postJson(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            //收藏接口
            try {
                org.json.JSONObject json = _F
                        .createRequestJsonObj("eduUser/eduuserccollect/add", "2");
                // The add request sends the account id, the article id and a fixed collectType of
                // "1".
                json.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
                json.getJSONObject("params").put("collectId", this.id);
                json.getJSONObject("params").put("collectType", "1");
                new AnsmipHttpConnection(AlumniDetails.this, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        _M jr = _F
                                .createResponseJsonObj(msg.obj.toString());
                        if (jr == null || jr.getData() == null) {
                            Toast.makeText(AlumniDetails.this, "服务异常",
                                    Toast.LENGTH_LONG).show();
                        }else {

                            int id = jr.getRescode();
                            if (id == 200) {
                                try {

                                    // The response data must hold the new record's "id"; it is
                                    // stored in collectId1 so that the next click can delete this
                                    // favorite.
                                    JSONObject json = new JSONObject(jr.getData().toString());
                                      String  idNum = json.getString("id");
                                isCollect =true;
                                collectId1= idNum;
                                collect_img.setImageResource(R.drawable.collection2);
                                Toast.makeText(AlumniDetails.this, "已收藏",
                                        Toast.LENGTH_LONG).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }, new AnsmipWaitingTools(AlumniDetails.this)).postJson(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        }else {
            Toast.makeText(this, "您无权限收藏",
                    Toast.LENGTH_LONG).show();
        }
    }

}
