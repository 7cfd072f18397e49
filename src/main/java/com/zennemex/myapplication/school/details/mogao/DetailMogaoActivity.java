/*
 * Shows a detail page for one online course, picked by the mocId extra, plus the English and
 * Chinese names of the institution given by insId. onCreate reads the intent extras and mounts a
 * CommentFragment with those ids. It then binds views and listeners, loads the logo, and fires two
 * independent POST requests: initUrlDetil for the course fields and Addr for the institution
 * names. Each response comes back through a Handler and writes straight into the views; a row is
 * hidden with GONE when its field is missing, prints as "null" or is empty. On a non-null course
 * response, initUrlDetil finishes by calling initData, which attaches adapters over the three
 * Major lists.
 */
package com.zennemex.myapplication.school.details.mogao;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zennemex.core.DjTextView;
import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.main.helper.UIHelper;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.school.adapter.ZyListAdapter;
import com.zennemex.myapplication.school.pojo.Major;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailMogaoActivity extends AppCompatActivity {
    /**
     * Row containers, one per course attribute; the response handler hides a row when its field
     * has no usable value.
     */
    private RelativeLayout rl_top,rl_kssj,rl_mklj,rl_skf,rl_yy,rl_ndsp,rl_xnz,rl_mzks,rl_tgzs,rl_ztf,rl_mkjs,rl_zmyy,rl_zyfx;
    private ImageView fx,sc,ll,i_logo,img_bg,i_return,tgzs_sf;
    private LinearLayout l_kcms,l_lxkx;
    private TextView txt_name,txt_yw_name,txt_zw_name,t_ll,txt_kssj,txt_kksj,txt_mklj,txt_skf,txt_yy,txt_ndsp,txt_xnz,txt_mzks,txt_mkjs,txt_zmyy;
    private DjTextView txt_kcms;
    private MyListView3 list_mkjs,list_zmyy,list_zyfx;
    private ScrollView scro;
    private CustomProgressDialog progressDialog;
    /**
     * Filled from intent extras in onCreate; getStringExtra gives null for an absent extra, and
     * string concatenation later turns that into the text "null" inside the request parameters and
     * the logo address.
     */
    private String insId,mocId,replyType,logo;
    /**
     * Backing lists for the three list views; initData wraps them in adapters, so items added
     * before it runs appear without a refresh. zyfxlist gets one Major per fieldList entry in
     * initUrlDetil.
     */
    private ArrayList<Major> zmyylist = new ArrayList<>();
    private ArrayList<Major> mkjslist = new ArrayList<>();
    private ArrayList<Major> zyfxlist = new ArrayList<>();
    private ZyListAdapter mkjsAdapter,zmyyAdapter,zyfxAdapter;
    private CommentFragment comment_fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_mogao);
        Intent intent = getIntent();
        // Each of these four ids drives a later step: insId goes to Addr and the fragment, mocId
        // to initUrlDetil, the share call and the fragment, and logo to the Glide load.
        insId = intent.getStringExtra("insId");
        mocId = intent.getStringExtra("mocId");
        replyType = intent.getStringExtra("replyType");
        logo = intent.getStringExtra("logo");

//评论
        Bundle bundle = new Bundle();
        // The comment fragment receives mocId under the key "postId", next to insId and replyType,
        // through its arguments bundle.
        comment_fragment = new CommentFragment();
        bundle.putString("insId",insId);
        bundle.putString("postId",mocId);
        bundle.putString("replyType",replyType);
        comment_fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the add go through even after state has been saved; the
        // transaction runs asynchronously, so the fragment is not attached when this line returns.
        getSupportFragmentManager().beginTransaction().add(R.id.frame_pl,comment_fragment).commitAllowingStateLoss();


        l_lxkx = findViewById(R.id.l_lxkx);
        // bringToFront raises the view above its siblings in drawing order, so scrolled content
        // does not cover it.
        l_lxkx.bringToFront();
        list_mkjs = findViewById(R.id.list_mkjs);
        rl_mkjs = findViewById(R.id.rl_mkjs);
        txt_mkjs = findViewById(R.id.txt_mkjs);
        rl_zmyy = findViewById(R.id.rl_zmyy);
        txt_zmyy = findViewById(R.id.txt_zmyy);
        list_zmyy = findViewById(R.id.list_zmyy);
        rl_zyfx = findViewById(R.id.rl_zyfx);
        list_zyfx = findViewById(R.id.list_zyfx);
        i_return = findViewById(R.id.i_return);
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fx = findViewById(R.id.fx);
        sc = findViewById(R.id.sc);
        ll = findViewById(R.id.ll);
        t_ll = findViewById(R.id.t_ll);
        txt_name = findViewById(R.id.txt_name);
        txt_yw_name = findViewById(R.id.txt_yw_name);
        txt_zw_name = findViewById(R.id.txt_zw_name);

//分享
        fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares with the tag "mk", both ids and the course name as currently shown; the
                // name stays empty until the initUrlDetil response fills txt_name.
                GetCzz.share(DetailMogaoActivity.this,"mk",mocId,insId,txt_name.getText().toString());
            }
        });



        i_logo = findViewById(R.id.i_logo);
        img_bg = findViewById(R.id.img_bg);
        l_kcms = findViewById(R.id.l_kcms);
        txt_kcms = findViewById(R.id.txt_kcms);
        rl_mklj = findViewById(R.id.rl_mklj);
        txt_mklj = findViewById(R.id.txt_mklj);
        txt_mklj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                if (txt_mklj.getText().toString().startsWith("http:") || txt_mklj.getText().toString().startsWith("https:")){
                    Uri content_url = Uri.parse(txt_mklj.getText().toString());
                    intent.setData(content_url);
                    startActivity(intent);
                }else if(txt_mklj.getText().toString().startsWith("www.")){
                    Uri content_url = Uri.parse("http://"+txt_mklj.getText().toString());
                    intent.setData(content_url);
                    startActivity(intent);
                }else{
                    Toast.makeText(DetailMogaoActivity.this,"网址错误！",Toast.LENGTH_SHORT).show();
                }
            }
        });
        rl_skf = findViewById(R.id.rl_skf);
        txt_skf = findViewById(R.id.txt_skf);
        rl_yy = findViewById(R.id.rl_yy);
        txt_yy = findViewById(R.id.txt_yy);
        rl_ndsp = findViewById(R.id.rl_ndsp);
        txt_ndsp = findViewById(R.id.txt_ndsp);
        rl_kssj = findViewById(R.id.rl_kssj);
        txt_kssj = findViewById(R.id.txt_kssj);
        rl_xnz = findViewById(R.id.rl_xnz);
        txt_xnz = findViewById(R.id.txt_xnz);
        rl_mzks = findViewById(R.id.rl_mzks);
        txt_mzks = findViewById(R.id.txt_mzks);
        rl_tgzs = findViewById(R.id.rl_tgzs);
        tgzs_sf = findViewById(R.id.tgzs_sf);
        txt_kksj = findViewById(R.id.txt_kksj);
        rl_ztf = findViewById(R.id.rl_ztf);
        scro = findViewById(R.id.scro);

        // Top bar turns transparent while the course name is visible, opaque once it scrolls away
        scro.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // getHitRect fills rect with the scroll view's bounds, but getLocalVisibleRect
                // then overwrites it. The test is true while any part of txt_name is on screen.
                Rect rect = new Rect();
                scro.getHitRect(rect);
                if (txt_name.getLocalVisibleRect(rect)){
                    // Alpha 00 makes the bar fully transparent, so the light icon set and white
                    // text sit over the header image.
                    rl_top.setBackgroundColor(Color.parseColor("#00F9F9F9"));

                    i_return.setImageDrawable(getResources().getDrawable(R.drawable.bs_return));
                    ll.setImageDrawable(getResources().getDrawable(R.drawable.bs_ll));
                    sc.setImageDrawable(getResources().getDrawable(R.drawable.bs_sc));
                    fx.setImageDrawable(getResources().getDrawable(R.drawable.bs_fx));
                    t_ll.setTextColor(Color.parseColor("#FFFFFF"));
                }else {
                    // Same colour with full alpha makes the bar opaque once the name has scrolled
                    // off, so the darker icon set and grey count text are swapped in.
                    rl_top.setBackgroundColor(Color.parseColor("#F9F9F9"));
                    i_return.setImageDrawable(getResources().getDrawable(R.drawable.img_return));
                    ll.setImageDrawable(getResources().getDrawable(R.drawable.hs_ll));
                    sc.setImageDrawable(getResources().getDrawable(R.drawable.hs_sc));
                    fx.setImageDrawable(getResources().getDrawable(R.drawable.hs_fx));
                    t_ll.setTextColor(Color.parseColor("#CBCFD9"));
                }
            }
        });



        // Assigned after the scroll listener is registered; the listener reads the field each time
        // it runs, not at registration.
        rl_top = findViewById(R.id.rl_top);
        rl_top.bringToFront();
        // Loads the logo name appended to a fixed base address as a bitmap; if the load fails,
        // sch_logo is shown instead.
        Glide.with(this).asBitmap()
                .load("https://files.example/"+logo)
                .error(R.drawable.sch_logo).into(i_logo);
        // Both requests start at once and share no state, so their responses may arrive in either
        // order.
        initUrlDetil();
        Addr();

    }

    private void Addr() {
        try {
            // Builds the request envelope for the institution endpoint; the "canshu" field carries
            // a query string of the current account id and insId.
            JSONObject jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstitution/detailAbroadSchool", "2");
            jsonObject.put("canshu", "currentAccountId="+ GetCzz.getUserId(this) +"&insId="+insId);
            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(this);
            // A Handler made with no arguments binds to the looper of the thread that creates it,
            // here the main thread, so handleMessage may touch views directly.
            AnsmipHttpConnection ansmipHttpConnection2 = new AnsmipHttpConnection(DetailMogaoActivity.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    String resData = msg.obj.toString();
                    JSONObject jsonObject2 = _F.createResponseJsonObj(resData).getData();
                    // With no data block the name views keep whatever the layout gave them.
                    if (jsonObject2 == null) {
                        return;

                    }else {
                        try {
                            // Names are only read when this block holds a JSON object. Each
                            // name stays empty when its key is missing, prints as "null", or is an
                            // empty string.
                            if (jsonObject2.optJSONObject("eduInstUniversityGlance")!=null){
                                // optJSONObject returns null for a missing key or a non-object
                                // value, so this cast is only reached when the value is a
                                // JSONObject.
                                JSONObject d = (JSONObject) jsonObject2.get("eduInstUniversityGlance");
                                String zw_name = "";
                                String yw_name = "";
                                // englishChinese fills the Chinese-name view and englishName the
                                // English-name view. For example, {"englishName": ""} leaves the
                                // English name empty.
                                if (d.has("englishChinese") && !d.get("englishChinese").toString().equals("null") && !d.get("englishChinese").toString().equals("") ) {
                                    zw_name = d.get("englishChinese").toString();
                                }
                                if (d.has("englishName") && !d.get("englishName").toString().equals("null") && !d.get("englishName").toString().equals("") ) {
                                    yw_name = d.get("englishName").toString();
                                }
                                txt_yw_name.setText(yw_name);
                                txt_zw_name.setText(zw_name);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(DetailMogaoActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, ansmipWaitingTools);
            ansmipHttpConnection2.postJsonbyString(jsonObject);
        }catch (Exception e){
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    public void initUrlDetil() {
        try {
            // The dialog opens before the request and can only be dismissed in code. It closes
            // either on a null data block or in the finally block after parsing.
            progressDialog = new CustomProgressDialog(DetailMogaoActivity.this,R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject jsonObject = _F.createRequestJsonObj("/eduInst/eduintermoctable/query", "2");
            jsonObject.put("canshu", "mocId="+ mocId);
            AnsmipWaitingTools ansmipWaitingTools = new AnsmipWaitingTools(this);
            AnsmipHttpConnection ansmipHttpConnection2 = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    String resData = msg.obj.toString();
                    JSONObject d = _F.createResponseJsonObj(resData).getData();
                    System.out.println("慕课====="+d);
                    // On null data the handler returns before initData, so the three list views
                    // get no adapters.
                    if (d == null) {
                        progressDialog.cancel();
                        return;
                    }else {
                        try {

                            //课程名称
                            if (d.has("mocName")){
                                // JSONObject.NULL prints as "null", so an explicit JSON null and
                                // an empty string are treated alike. For example, {"mocName":
                                // null} leaves the title blank.
                                if (d.get("mocName").toString().equals("null")||d.get("mocName").toString().equals("")){
                                    txt_name.setText("");

                                }else {
                                    txt_name.setText(d.get("mocName").toString());
                                }
                            }else {
                                txt_name.setText("");
                            }

                            //开课时间
                            if (d.has("startDate")){
                                if (d.get("startDate").toString().equals("null")||d.get("startDate").toString().equals("")){
                                    rl_kssj.setVisibility(View.GONE);
                                }else {
                                    // Each comma becomes a line break, so a value "a,b" shows as
                                    // two lines. This row and rl_ztf are the only ones set VISIBLE
                                    // explicitly; the others keep their layout visibility unless
                                    // hidden.
                                    txt_kssj.setText(d.get("startDate").toString().replaceAll(",","\n"));
                                    rl_kssj.setVisibility(View.VISIBLE);
                                }
                            }else {
                                rl_kssj.setVisibility(View.GONE);

                            }

                            //课程描述
                            if (d.has("mocDesc")){
                                if (d.get("mocDesc").toString().equals("null")||d.get("mocDesc").toString().equals("")){
                                    l_kcms.setVisibility(View.GONE);
                                }else {
                                    txt_kcms.setText(d.get("mocDesc").toString());
                                }
                            }else {
                                l_kcms.setVisibility(View.GONE);
                            }

                            //课程时长
                            if (d.has("mocDuration")){
                                if (d.get("mocDuration").toString().equals("null")||d.get("mocDuration").toString().equals("")){
                                    rl_xnz.setVisibility(View.GONE);
                                }else {
                                    // The week unit is appended to the raw value, so 8 shows as 8
                                    // followed by the unit character.
                                    txt_xnz.setText(d.get("mocDuration").toString()+"周");
                                }
                            }else {
                                rl_xnz.setVisibility(View.GONE);
                            }



                            //每周学时
                            if (d.has("hoursWeek")){
                                if (d.get("hoursWeek").toString().equals("null")||d.get("hoursWeek").toString().equals("")){
                                    rl_mzks.setVisibility(View.GONE);
                                }else {
                                    txt_mzks.setText(d.get("hoursWeek").toString()+"个小时");
                                }
                            }else {
                                rl_mzks.setVisibility(View.GONE);
                            }

                            //课程开始状态
                            if(d.has("status")){
                                if (d.get("status").toString().equals("null")||d.get("status").toString().equals("")){
                                    rl_ztf.setVisibility(View.GONE);
                                }else {
                                    // Only the codes "1" and "2" produce a label; any other
                                    // non-empty code hides the row.
                                    if (d.get("status").toString().equals("1")) {

                                        txt_kksj.setText("On-demand/self-paced");
                                        rl_ztf.setVisibility(View.VISIBLE);
                                    } else if (d.get("status").toString().equals("2")) {

                                        txt_kksj.setText("Scheduled\u00a0start\u00a0date");
                                        rl_ztf.setVisibility(View.VISIBLE);
                                    }else {
                                        rl_ztf.setVisibility(View.GONE);
                                    }
                                }
                            }else {
                                rl_ztf.setVisibility(View.GONE);
                            }

                            //课程语言
                            if(d.has("language")){
                                if (d.get("language").toString().equals("null")||d.get("language").toString().equals("")){
                                    rl_yy.setVisibility(View.GONE);
                                }else {
                                    // Codes "1" to "5" map to language names. Any other non-empty
                                    // code leaves txt_yy and the row as the layout set them.
                                    if (d.get("language").toString().equals("1")) {

                                        txt_yy.setText("English");
                                    } else if (d.get("language").toString().equals("2")) {

                                        txt_yy.setText("Chinese");
                                    } else if (d.get("language").toString().equals("3")) {

                                        txt_yy.setText("Spanish");
                                    } else if (d.get("language").toString().equals("4")) {

                                        txt_yy.setText("French");
                                    } else if (d.get("language").toString().equals("5")) {

                                        txt_yy.setText("other");
                                    }
                                }
                            }else {
                                rl_yy.setVisibility(View.GONE);
                            }

                            //难度水平
                            if(d.has("mocLevel")){
                                if (d.get("mocLevel").toString().equals("null")||d.get("mocLevel").toString().equals("")){
                                    rl_ndsp.setVisibility(View.GONE);
                                }else {
                                    // Codes "1" to "3" map to level names; any other non-empty
                                    // code leaves the row untouched.
                                    if (d.get("mocLevel").toString().equals("1")) {
                                        txt_ndsp.setText("Introductory");
                                    } else if (d.get("mocLevel").toString().equals("2")) {
                                        txt_ndsp.setText("Internediate");
                                    } else if (d.get("mocLevel").toString().equals("3")) {
                                        txt_ndsp.setText("Advanced");
                                    }
                                }
                            }else {
                                rl_ndsp.setVisibility(View.GONE);
                            }

                            //慕课链接
                            if(d.has("linkMoc")){
                                if (d.get("linkMoc").toString().equals("null")||d.get("linkMoc").toString().equals("")){
                                    rl_mklj.setVisibility(View.GONE);
                                }else {
                                    // The link text is stored in the view, and the click listener
                                    // reads it back from there when tapped.
                                    txt_mklj.setText(d.get("linkMoc").toString());
                                }
                            }else {
                                rl_mklj.setVisibility(View.GONE);
                            }

                            //授课方
                            if(d.has("courseProvide")){
                                if (d.get("courseProvide").toString().equals("null")||d.get("courseProvide").toString().equals("")){
                                    rl_skf.setVisibility(View.GONE);
                                }else {
                                    txt_skf.setText(d.get("courseProvide").toString());
                                }
                            }else {
                                rl_skf.setVisibility(View.GONE);
                            }

                            //慕课讲师
                            if(d.has("mocInstructor")){
                                if (d.get("mocInstructor").toString().equals("null")||d.get("mocInstructor").toString().equals("")){

                                }else {
                                    // An empty or "null" instructor leaves the text unchanged
                                    // rather than hiding the row.
                                    txt_mkjs.setText(d.get("mocInstructor").toString());
                                }
                            }else {
                                rl_mkjs.setVisibility(View.GONE);
                            }
                            // The row visibility depends on mkjslist being empty, not on
                            // mocInstructor, so this can hide a row that just received instructor
                            // text.
                            if (mkjslist.size() == 0) {
                                rl_mkjs.setVisibility(View.GONE);
                            }

                            //专业范畴
                            if (d.has("fieldList")) {
                                if (d.get("fieldList").toString().equals("null") || d.get("fieldList").toString().equals("")) {

                                } else {
                                    // getJSONArray and getString throw JSONException if fieldList
                                    // is not an array or an entry lacks "nameZh". Parsing then
                                    // jumps to the catch, and every field after this one keeps its
                                    // layout state.
                                    JSONArray subjectList = d.getJSONArray("fieldList");
                                    for (int i = 0; i < subjectList.length(); i++) {
                                        JSONObject subjectLists = subjectList.getJSONObject(i);
                                        zyfxlist.add(new Major(subjectLists.getString("nameZh")));
                                    }
                                }
                            } else {
                                rl_zyfx.setVisibility(View.GONE);
                            }
                            // Hides the row when nothing was collected, including when fieldList
                            // was present but "null" or empty.
                            if (zyfxlist.size() == 0) {
                                rl_zyfx.setVisibility(View.GONE);
                            }


                            //字幕语言
                            if(d.has("subtileLanguage")){
                                if (d.get("subtileLanguage").toString().equals("null")||d.get("subtileLanguage").toString().equals("")){
                                    rl_zmyy.setVisibility(View.GONE);
                                }else {
                                    String zmyy = "";
                                    if (d.get("subtileLanguage").toString().equals("1")) {
                                        zmyy = "English";
                                    } else if (d.get("subtileLanguage").toString().equals("2")) {
                                        zmyy = "Chinese";
                                    } else if (d.get("subtileLanguage").toString().equals("3")) {
                                        zmyy = "Spanish";
                                    } else if (d.get("subtileLanguage").toString().equals("4")) {
                                        zmyy = "French";
                                    } else if (d.get("subtileLanguage").toString().equals("5")) {
                                        zmyy = "other";
                                    } else {
                                        // An unknown subtitle code hides the row, and txt_zmyy is
                                        // then set to the empty string.
                                        rl_zmyy.setVisibility(View.GONE);
                                    }
                                    txt_zmyy.setText(zmyy);
                                }
                            }else {
                                rl_zmyy.setVisibility(View.GONE);
                            }



                            //是否提供证书
                            if(d.has("certifAvible")){
                                if (d.get("certifAvible").toString().equals("null")||d.get("certifAvible").toString()==""){
                                    rl_tgzs.setVisibility(View.GONE);
                                }else {
                                    // "1" shows the yes icon and "0" the no icon; any other value
                                    // hides the row.
                                    if (d.get("certifAvible").toString().equals("1")){
                                        tgzs_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_yes));
                                    }else if(d.get("certifAvible").toString().equals("0")){
                                        tgzs_sf.setImageDrawable(getResources().getDrawable(R.drawable.ls_no));
                                    }else {
                                        rl_tgzs.setVisibility(View.GONE);
                                    }
                                }
                            }else {
                                rl_tgzs.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            // Fields parsed before the failing one stay on screen; later ones are
                            // never set.
                            e.printStackTrace();
                        }finally {
                            // The finally block closes the dialog on both the normal path and the
                            // JSONException path.
                            progressDialog.cancel();
                        }
                    }
                    // Runs after parsing even when a JSONException cut it short, so adapters are
                    // attached with whatever the lists hold.
                    initData();
                }
            },ansmipWaitingTools);
            ansmipHttpConnection2.postJsonbyString(jsonObject);
        }catch (Exception e){

        }
    }

    public void initData(){
        // The third constructor argument is a mode value that ZyListAdapter interprets: 3 for the
        // instructor and subtitle lists, 4 for the field list.
        mkjsAdapter = new ZyListAdapter(this,mkjslist,3);
        list_mkjs.setAdapter(mkjsAdapter);

        zmyyAdapter = new ZyListAdapter(this,zmyylist,3);
        list_zmyy.setAdapter(zmyyAdapter);

        zyfxAdapter = new ZyListAdapter(this,zyfxlist,4);
        list_zyfx.setAdapter(zyfxAdapter);

        // Runs after every setAdapter call, so the helper works on the adapters just attached; the
        // lists sit inside the ScrollView.
        UIHelper.setListViewHeightBasedOnChildren(list_mkjs);
        UIHelper.setListViewHeightBasedOnChildren(list_zmyy);
        UIHelper.setListViewHeightBasedOnChildren(list_zyfx);

    }
}
