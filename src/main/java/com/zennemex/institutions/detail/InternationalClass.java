/*
 * Shows the detail page of one international class inside a scroll view. onCreate reads the class
 * id, display name and logo path from the Intent, binds the views and attaches the comment
 * fragment. It then starts the detail request and the view-count request, which run independently.
 * When the detail reply arrives, setvalue fills the header, openall expands all four section
 * fragments with the loaded JSON, and getgzid asks whether the current user has collected this
 * class. The collect icon toggles through getgz, which keeps flag_gz and gzid in step with the
 * server, and one shared click listener expands, collapses and scrolls to the sections.
 */
package com.zennemex.institutions.detail;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.zennemex.core.GetCzz;
import com.zennemex.core.WebpdfActivity;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.institutions.subpage.Enrollment_cla;
import com.zennemex.institutions.subpage.Introduction_cla;
import com.zennemex.institutions.subpage.Overview_cla;
import com.zennemex.institutions.subpage.Qualification_cla;
import com.zennemex.myapplication.school.details.mogao.CommentFragment;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Page state lives in fields shared by the UI callbacks and the network replies. Each reply
 * callback is a Handler created on the main thread's looper, so its handleMessage runs there and
 * can update views directly.
 */
public class InternationalClass extends AppCompatActivity {
    private RelativeLayout bottomBar;
    private LinearLayout l_jggl;
    private RelativeLayout overview_re,introduction_re,enrollment_re,school_qualification_re;
    private LinearLayout l_zsxx;
    private LinearLayout l_ckpl;
    private LinearLayout l_bxzz;
    private ScrollView scro;
    private ImageView back,shareIcon;
    private Fragment overview, introduction, enrollment, qualification,commentfram;
    private Bundle bundle=null;
    private ImageView overview_iv,enrollment_iv,introduction_iv,school_qualification_iv;
    /**
     * flag1 to flag4 track the overview, introduction, enrollment and qualification sections in
     * that order. True means collapsed, so the next header tap opens the section; openall sets all
     * four to false once the detail has loaded.
     */
    private boolean flag1 = true;
    private boolean flag2 = true;
    private boolean flag3 = true;
    private boolean flag4 = true;
    /**
     * Starts as an empty object, so any section opened before the detail reply gets "{}" as its
     * argument. getDetail replaces it with the server's data object.
     */
    private JSONObject jsonData= new JSONObject();
    private TextView txt_en_name,txt_zw_name,yunyingming;
    /**
     * yunyingming_tv and p_logo come from the Intent extras, not from the detail reply, so they
     * are available before any request finishes.
     */
    private String yunyingming_tv="";
    private String p_logo="";
    private ImageView i_logo1;
    private CustomProgressDialog progressDialog;
    private LinearLayout l_lxkx;
    private ImageView collectIcon;
    /**
     * True while the current user has this class collected. getgzid sets it on load and the getgz
     * replies flip it; it also stops the scroll listener from overwriting the filled collect icon.
     */
    private Boolean flag_gz=false;
    /**
     * Id of the user's collect record, which the delete request in getgz needs; filled either by
     * getgzid or by the add reply.
     */
    private String gzid="";
    private TextView xuenian,jiaoyutixi,kaishekecheng,jieduan,download;
    private RelativeLayout rl_top;
    private ImageView browseIcon;
    private int insId;
    private TextView viewCountText;
    /**
     * Read from the detail's insId field and passed to share next to the class id; it stays empty
     * until the detail has loaded.
     */
    private String pginsId="";
    /**
     * introduce and introduceName hold the path and title of the downloadable document. Both must
     * be non-empty for the download link to be shown or to work.
     */
    private String introduce="";
    private String introduceName="";
    private ImageView down_stu;
    private ProgressDialog progressDialog3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The launching Intent must carry extras, because getInt is called on the bundle directly.
        // Views are bound before listeners and fragments use them. The field bundle still holds
        // these extras when initFragment(4) runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.international_class);
        progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        bundle = getIntent().getExtras();
        insId =  bundle.getInt("insId");
        yunyingming_tv = bundle.getString("yunyingming");
        p_logo = bundle.getString("logo");
        initview();
        initview2();
        initListener();
        // Only the comment fragment is attached here; the four section fragments wait for the
        // detail data and are built in openall.
        initFragment(4);
        getDetail();
        getlll();
    }

    //滚动Y坐标
    int offset = 0;
    private Handler handler = null;

    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                onBackPressed();
            }
        });
        // The top bar stays transparent while the logo is still visible in the scroll view
        scro.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // getLocalVisibleRect refills the rect and returns true while any part of the logo
                // is still drawn. That choice selects the transparent style; once the logo has
                // scrolled fully away, the solid style is used.
                Rect scrollBounds = new Rect();
                scro.getHitRect(scrollBounds);
                if (i_logo1.getLocalVisibleRect(scrollBounds)) {
                    // An alpha byte of 00 makes the bar fully transparent over the logo, and the
                    // white icon variants are shown.
                    rl_top.setBackgroundColor(Color.parseColor("#00F9F9F9"));
                    back.setImageDrawable(getResources().getDrawable(R.drawable.lo_return_white));
                    browseIcon.setImageResource(R.drawable.de_browse);
                    // The collect icon is swapped only when not collected, so the filled icon set
                    // after a successful collect survives scrolling.
                    if(flag_gz!=true){collectIcon.setImageResource(R.drawable.collection_white);}
                    shareIcon.setImageResource(R.drawable.share1);
                    viewCountText.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    rl_top.setBackgroundColor(Color.parseColor("#F9F9F9"));
                    back.setImageDrawable(getResources().getDrawable(R.drawable.img_return));
                    browseIcon.setImageResource(R.drawable.de_browse_false);
                    if(flag_gz!=true){collectIcon.setImageResource(R.drawable.collection_white_false);}
                    shareIcon.setImageResource(R.drawable.share1_false);
                    viewCountText.setTextColor(Color.parseColor("#CBCFD9"));
                }
            }
        });
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares using the class id and pginsId. Before the detail reply arrives, pginsId
                // is still an empty string.
                GetCzz.share(InternationalClass.this,"gjb",insId+"",pginsId+"",yunyingming_tv);
            }
        });

        // The shortcut rows (l_*) and the section headers (*_re) all go through insListener, which
        // branches on the view id.
        l_jggl.setOnClickListener(insListener);
        l_zsxx.setOnClickListener(insListener);
        l_ckpl.setOnClickListener(insListener);
        l_bxzz.setOnClickListener(insListener);
        overview_re.setOnClickListener(insListener);
        introduction_re.setOnClickListener(insListener);
        enrollment_re.setOnClickListener(insListener);
        school_qualification_re.setOnClickListener(insListener);

        collectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collecting needs a non-empty user id and a non-empty user source. Without the id
                // a login prompt is shown; without the source a toast is shown, and no request is
                // sent in either case.
                if (GetCzz.getUserId(InternationalClass.this)!=null&&!GetCzz.getUserId(InternationalClass.this).equals("")) {
                    if (GetCzz.getUserSource(InternationalClass.this) != null && !GetCzz.getUserSource(InternationalClass.this).equals("")) {
                        // Both branches call getgz the same way; getgz itself chooses between add
                        // and delete from flag_gz.
                        if(flag_gz!=true){
                            getgz(InternationalClass.this,insId,5);
                        }else {
                            getgz(InternationalClass.this,insId,5);
                        }

                    } else {
                        Toast.makeText(InternationalClass.this, "您无权限收藏", Toast.LENGTH_LONG).show();
                    }
                }else{
                    CategoryMap.showLogin(InternationalClass.this,"您未登录，无法收藏，是否登录");
                }
            }
        });

    }
    
    /**
     * Each shortcut computes a scroll target, opens its section and scrolls after a delay; each
     * header toggles its own section. The transaction begun at the top is committed only in the
     * collapse branches. Opening goes through initFragment, which commits its own transaction.
     */
    private View.OnClickListener insListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Display display = getWindowManager().getDefaultDisplay();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            switch (v.getId()) {
                case R.id.l_jggl:
                    // The target is the section's top, minus the scroll view height, plus the
                    // display height, minus a fixed 230. For example, top 1500, scroll view 1700
                    // and display 1920 give 1500-1700+1920-230 = 1490. Negative results are
                    // clamped to 0, the top of the content.
                    offset = findViewById(R.id.overview).getTop() - scro.getMeasuredHeight() + display.getHeight() - 230;
                    if (offset < 0) {
                        offset = 0;
                    }
                    // Reopens the section even if it is already open, since initFragment removes
                    // any existing instance first. flag1 is forced to false so the header's next
                    // tap collapses the section.
                    initFragment(0);
                    overview_iv.setImageResource(R.drawable.arrow_top);
                    flag1 = false;
                    // The 100 ms delay lets the asynchronous fragment commit and layout run before
                    // scrolling. Because the runnable reads offset at run time, a second shortcut
                    // tap within the delay moves both pending scrolls to the newer target.
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scro.scrollTo(0, offset);
                        }
                    }, 100);
                    break;
                case R.id.overview_re:
                    // When collapsed, builds a fresh Overview_cla from the current jsonData;
                    // otherwise queues removal on this transaction, commits it and flips the arrow
                    // back.
                    if (flag1) {
                        initFragment(0);
                        overview_iv.setImageResource(R.drawable.arrow_top);
                        flag1 = false;
                    } else {
                        hideFragment(transaction, 0);
                        transaction.commit();
                        overview_iv.setImageResource(R.drawable.arrow_bottom);
                        flag1 = true;
                    }
                    break;
                case R.id.introduction_re:
                    if (flag2) {
                        initFragment(1);
                        introduction_iv.setImageResource(R.drawable.arrow_top);
                        flag2 = false;
                    } else {
                        hideFragment(transaction, 1);
                        transaction.commit();
                        introduction_iv.setImageResource(R.drawable.arrow_bottom);
                        flag2 = true;
                    }
                    break;
                case R.id.l_zsxx:
                    // Same scroll calculation as the l_jggl case, aimed at the enrollment
                    // section's top.
                    offset = findViewById(R.id.enrollment).getTop() - scro.getMeasuredHeight() + display.getHeight() - 230;

                    if (offset < 0) {
                        offset = 0;
                    }
                    initFragment(2);
                    enrollment_iv.setImageResource(R.drawable.arrow_top);
                    flag3 = false;

                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scro.scrollTo(0, offset);
                        }
                    }, 100);
                    break;
                case R.id.enrollment_re:
                    if (flag3) {
                        initFragment(2);
                        enrollment_iv.setImageResource(R.drawable.arrow_top);
                        flag3 = false;

                    } else {
                        hideFragment(transaction, 2);
                        transaction.commit();
                        enrollment_iv.setImageResource(R.drawable.arrow_bottom);
                        flag3 = true;
                    }
                    break;
                case R.id.l_bxzz:
                    offset = findViewById(R.id.school_qualification).getTop() - scro.getMeasuredHeight() + display.getHeight() - 230;
                    if (offset < 0) {
                        offset = 0;
                    }
                    initFragment(3);
                    school_qualification_iv.setImageResource(R.drawable.arrow_top);
                    flag4 = false;

                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scro.scrollTo(0, offset);

                        }
                    }, 100);
                    break;
                case R.id.school_qualification_re:
                    if (flag4) {
                        initFragment(3);
                        school_qualification_iv.setImageResource(R.drawable.arrow_top);
                        flag4 = false;
                    } else {
                        hideFragment(transaction, 3);
                        transaction.commit();
                        school_qualification_iv.setImageResource(R.drawable.arrow_bottom);
                        flag4 = true;
                    }
                    break;
                case R.id.l_ckpl:
                    // The comment fragment is attached once in onCreate and never toggled, so this
                    // shortcut only scrolls.
                    offset = findViewById(R.id.discuss).getTop() - scro.getMeasuredHeight() + display.getHeight() - 230;
                    if (offset < 0) {
                        offset = 0;
                    }
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scro.scrollTo(0, offset);

                        }
                    }, 100);
                    break;

            }

        }
    };

    /**
     * Binds the top bar, the scroll view, the section headers and arrows, and the toolbar icons.
     * bringToFront moves the bottom bar, the top bar and l_lxkx to the end of their parents' child
     * order, so they draw above their siblings.
     */
    private void initview() {
        l_lxkx=(LinearLayout) findViewById(R.id.l_lxkx);
        rl_top=(RelativeLayout) findViewById(R.id.rl_top);
        i_logo1=(ImageView) findViewById(R.id.i_logo);
        bottomBar = (RelativeLayout) findViewById(R.id.rl1);
        scro = (ScrollView) findViewById(R.id.scro);
        back = (ImageView) findViewById(R.id.back);
        l_jggl = (LinearLayout) findViewById(R.id.l_jggl);
        l_zsxx = (LinearLayout) findViewById(R.id.l_zsxx);
        l_ckpl = (LinearLayout) findViewById(R.id.l_ckpl);
        l_bxzz = (LinearLayout) findViewById(R.id.l_bxzz);
        overview_re=(RelativeLayout) findViewById(R.id.overview_re);
        introduction_re=(RelativeLayout) findViewById(R.id.introduction_re);
        enrollment_re=(RelativeLayout) findViewById(R.id.enrollment_re);
        school_qualification_re=(RelativeLayout) findViewById(R.id.school_qualification_re);
        overview_iv=(ImageView)findViewById(R.id.overview_iv);
        enrollment_iv=(ImageView)findViewById(R.id.enrollment_iv);
        introduction_iv=(ImageView)findViewById(R.id.introduction_iv);
        school_qualification_iv=(ImageView) findViewById(R.id.school_qualification_iv);

        bottomBar.bringToFront();
        rl_top.bringToFront();
        l_lxkx.bringToFront();

        browseIcon=(ImageView) findViewById(R.id.ll);
        collectIcon=(ImageView) findViewById(R.id.sc);
        shareIcon=(ImageView) findViewById(R.id.fx);
        viewCountText=(TextView) findViewById(R.id.t_ll);
        download=(TextView) findViewById(R.id.download);
        down_stu=(ImageView) findViewById(R.id.down_stu);
        // With no known document it shows a toast. Otherwise checkfile first asks the server about
        // the file, and WebpdfActivity opens with the file URL and title only when the reply text
        // contains no "404".
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    if(introduce.equals("")||introduceName.equals("")){
                        Toast.makeText(InternationalClass.this, "该机构未有招生简章", Toast.LENGTH_LONG).show();
                    }else {
                        JSONObject paramsObj = _F.createRequestJsonObj("https://files.example/" + introduce, "2");
                        AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(InternationalClass.this,new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                try {
                                    System.out.println(msg);
                                    // The match runs on the Message's whole string form, so "404"
                                    // appearing anywhere in it is treated as a missing file.
                                    if(msg.toString().contains("404")){
                                        Toast.makeText(InternationalClass.this, "服务器文件不见啦!", Toast.LENGTH_LONG).show();
                                    }else{
                                        Intent intent = new Intent(InternationalClass.this, WebpdfActivity.class);
                                        intent.putExtra("url", "https://files.example/" + introduce);
                                        intent.putExtra("title", introduceName);
                                        startActivity(intent);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }}, new AnsmipWaitingTools(InternationalClass.this));
                        httpConnection.checkfile(paramsObj);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Builds a new fragment for section i (0 overview, 1 introduction, 2 enrollment, 3
     * qualification, 4 comments) and adds it to its frame in one transaction. hideFragment first
     * queues removal of the old instance, so repeated calls for 0 to 3 never stack two copies.
     * Sections 0 to 3 get jsonData as a string under "jsonobj"; any other value commits an empty
     * transaction.
     */
    private void initFragment(int i) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragment(transaction, i);
        switch (i) {
            case 0:
                overview = new Overview_cla();
                // Each section replaces the field bundle with a new Bundle, so after the first
                // section opens, the field no longer refers to the Intent extras.
                bundle = new Bundle();
                bundle.putString("jsonobj", jsonData.toString());
                overview.setArguments(bundle);
                transaction.add(R.id.overview_frame, overview);
                break;
            case 1:
                introduction = new Introduction_cla();
                bundle = new Bundle();
                bundle.putString("jsonobj", jsonData.toString());
                introduction.setArguments(bundle);
                transaction.add(R.id.introduction_frame, introduction);
                break;
            case 2:
                enrollment = new Enrollment_cla();
                // Adding before setArguments still delivers the arguments, because the transaction
                // does not run until it is committed below.
                transaction.add(R.id.enrollment_frame, enrollment);
                bundle = new Bundle();
                bundle.putString("jsonobj", jsonData.toString());
                enrollment.setArguments(bundle);
                break;
            case 3:
                qualification = new Qualification_cla();
                bundle = new Bundle();
                bundle.putString("jsonobj", jsonData.toString());
                qualification.setArguments(bundle);
                transaction.add(R.id.school_qualification_frame, qualification);
                break;
            case 4:
                // Unlike cases 0 to 3, this reuses the field bundle. Called from onCreate, it
                // still holds the Intent extras, so the comment fragment gets those extras plus
                // insId and postId (both the class id) and replyType "7".
                commentfram = new CommentFragment();
                bundle.putString("insId",""+insId);
                bundle.putString("postId",""+insId);
                bundle.putString("replyType","7");
                commentfram.setArguments(bundle);
                transaction.add(R.id.pl_frame, commentfram);
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * Queues hide and remove of the section's current fragment on the caller's transaction; the
     * caller must commit it. The null checks cover sections not yet opened. Any other index does
     * nothing, so the comment fragment is never removed.
     */
    private void hideFragment(FragmentTransaction transaction, int i) {
        switch (i) {
            case 0:
                if (overview != null) {
                    transaction.hide(overview);
                    transaction.remove(overview);
                }
                break;
            case 1:
                if (introduction != null) {
                    transaction.hide(introduction);
                    transaction.remove(introduction);
                }
                break;
            case 2:
                if (enrollment != null) {
                    transaction.hide(enrollment);
                    transaction.remove(enrollment);
                }
                break;
            case 3:
                if (qualification != null) {
                    transaction.hide(qualification);
                    transaction.remove(qualification);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds all four sections, each in its own transaction, so every fragment is built from the
     * jsonData current at call time. It also shows all arrows as open and clears the four flags.
     */
    private void openall() {
        initFragment(0);
        initFragment(1);
        initFragment(2);
        initFragment(3);
        overview_iv.setImageResource(R.drawable.arrow_top);
        introduction_iv.setImageResource(R.drawable.arrow_top);
        enrollment_iv.setImageResource(R.drawable.arrow_top);
        school_qualification_iv.setImageResource(R.drawable.arrow_top);
        flag1 = false;
        flag2 = false;
        flag3 = false;
        flag4 = false;
    }

    /**
     * Resets the arrows and flags to collapsed without touching the fragments. A caller must also
     * remove the fragments for the flags to match what is on screen.
     */
    private void hideImage() {
        overview_iv.setImageResource(R.drawable.arrow_bottom);
        introduction_iv.setImageResource(R.drawable.arrow_bottom);
        enrollment_iv.setImageResource(R.drawable.arrow_bottom);
        school_qualification_iv.setImageResource(R.drawable.arrow_bottom);
        flag1 = true;
        flag2 = true;
        flag3 = true;
        flag4 = true;
    }

    /**
     * Sends visitorId (the current user id) and classId (insId) to the detail endpoint while the
     * progress dialog shows. A reply without data shows a service-error toast. The dialog is
     * cancelled in finally, whether parsing succeeds or fails.
     */
    public void getDetail() {
        try{
            progressDialog.show();
            JSONObject paramsObj = _F.createRequestJsonObj("/eduInstitution/eduinstinterclass/query", "2");
            paramsObj.getJSONObject("params").put("visitorId",GetCzz.getUserId(this));
            paramsObj.getJSONObject("params").put("classId",insId);
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(InternationalClass.this,new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        if (response != null && response.getData() != null) {
                            // jsonData must be assigned before openall, because each section reads
                            // this field when it is built.
                            jsonData = response.getData();
                            setvalue(jsonData);
                            openall();
                            getgzid(InternationalClass.this);
                        } else {
                            Toast.makeText(InternationalClass.this, "服务异常", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(InternationalClass.this));
            httpConnection.postJson(paramsObj);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Binds the header text views that setvalue fills. It must run before the detail reply can
     * arrive, which onCreate ensures by calling it before getDetail.
     */
    public void initview2(){
        txt_en_name = (TextView) findViewById(R.id.txt_en_name);
        txt_zw_name = (TextView) findViewById(R.id.txt_zw_name);
        yunyingming=(TextView) findViewById(R.id.yunyingming);
        jieduan=(TextView) findViewById(R.id.jieduan);
        xuenian=(TextView) findViewById(R.id.xuenian);
        jiaoyutixi=(TextView) findViewById(R.id.jiaoyutixi);
        kaishekecheng=(TextView) findViewById(R.id.kaishekecheng);
    }

    /**
     * Fills the header views from the detail object, which is a JSONObject despite the parameter
     * name. Each optional field is used only when present and its string form is neither "null"
     * (how org.json prints a JSON null) nor empty. Any exception jumps to the catch and skips
     * every later field.
     */
    public void setvalue(JSONObject jsonArray){
        try {
            yunyingming.setText(yunyingming_tv);
            // The Intent-supplied name and logo are applied first, so they show even if parsing
            // below fails. The logo path is appended to the files base URL.
            Glide.with(this).load("https://files.example/" + p_logo).into(i_logo1);
            if(jsonArray.has("nameEn")){
                if(!jsonArray.get("nameEn").toString().equals("null")&&!jsonArray.get("nameEn").toString().equals("")){
                    txt_en_name.setText(jsonArray.getString("nameEn"));
                }else{
                    // An empty or null English name hides txt_en_name entirely, while an empty
                    // name below just leaves txt_zw_name unchanged.
                    txt_en_name.setVisibility(View.GONE);
                }
            }

            if(jsonArray.has("name")){
                if(!jsonArray.get("name").toString().equals("null")&&!jsonArray.get("name").toString().equals("")){
                    txt_zw_name.setText(jsonArray.getString("name"));
                }
            }
            // Read with getString and no has check, so a missing insId throws here and nothing
            // after this line is filled.
            pginsId=jsonArray.getString("insId");

            if(jsonArray.has("openingStage")){
                if(!jsonArray.get("openingStage").toString().equals("null")&&!jsonArray.get("openingStage").toString().equals("")){
                    // openingStage picks which type field fills kaishekecheng: "1" uses
                    // primaryType, "2" middleType and "3" universityType, each mapped by its own
                    // GetCzz helper. Any other stage leaves kaishekecheng unset.
                    jieduan.setText(GetCzz.getKsjd(jsonArray.getString("openingStage")));
                    if(jsonArray.getString("openingStage").equals("1")){
                        if(jsonArray.has("primaryType")){
                            if(!jsonArray.get("primaryType").toString().equals("null")&&!jsonArray.get("primaryType").toString().equals("")){
                                kaishekecheng.setText(GetCzz.getkskcxx(jsonArray.getString("primaryType")));
                            }
                        }
                    }
                    if(jsonArray.getString("openingStage").equals("2")){
                        if(jsonArray.has("middleType")){
                            if(!jsonArray.get("middleType").toString().equals("null")&&!jsonArray.get("middleType").toString().equals("")){
                                kaishekecheng.setText(GetCzz.getkskczx(jsonArray.getString("middleType")));
                            }
                        }
                    }
                    if(jsonArray.getString("openingStage").equals("3")){
                        if(jsonArray.has("universityType")){
                            if(!jsonArray.get("universityType").toString().equals("null")&&!jsonArray.get("universityType").toString().equals("")){
                                kaishekecheng.setText(GetCzz.getkskcdx(jsonArray.getString("universityType")));
                            }
                        }
                    }
                }
            }

            if(jsonArray.has("schoolSystem")){
                if(!jsonArray.get("schoolSystem").toString().equals("null")&&!jsonArray.get("schoolSystem").toString().equals("")){
                    xuenian.setText(jsonArray.getString("schoolSystem"));
                }
            }
            if(jsonArray.has("phorozooidType")){
                if(!jsonArray.get("phorozooidType").toString().equals("null")&&!jsonArray.get("phorozooidType").toString().equals("")){
                    // The mapped phorozooidType text is joined directly with the raw phorozooid
                    // value. phorozooid is read with getString, so it must be present whenever
                    // phorozooidType is.
                    jiaoyutixi.setText(GetCzz.getJytx(jsonArray.getString("phorozooidType")) + jsonArray.getString("phorozooid"));
                }
            }

            if(jsonArray.has("introduce")){
                if(!jsonArray.get("introduce").toString().equals("null")&&!jsonArray.get("introduce").toString().equals("")){
                    introduce=jsonArray.getString("introduce");
                }
            }
            if(jsonArray.has("introduceName")){
                if(!jsonArray.get("introduceName").toString().equals("null")&&!jsonArray.get("introduceName").toString().equals("")){
                    introduceName=jsonArray.getString("introduceName");
                }
            }

            // Both the path and the title are needed; if either is missing, the download link and
            // its icon are hidden. This matches the check in the download click handler.
            if(introduce.equals("")||introduceName.equals("")){
                download.setVisibility(View.GONE);
                down_stu.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses add or delete from flag_gz. The add posts collectId, the user id and collectType 5,
     * then stores the returned record id in gzid. The delete is identified by gzid. Each reply
     * changes flag_gz and the icon only on result "ok"; another result shows a toast, and a reply
     * with no result changes nothing.
     */
    public void getgz(Context context,int collectId,int collectType) {
        try{
            if(flag_gz==false){
                progressDialog.show();
                JSONObject paramsObj = _F.createRequestJsonObj("/eduUser/eduuserccollect/add", "2");
                paramsObj.getJSONObject("params").put("collectId",collectId);
                paramsObj.getJSONObject("params").put("accountId",GetCzz.getUserId(this));
                paramsObj.getJSONObject("params").put("collectType",5);
                AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(context,new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            JSONObject data = new JSONObject(msg.obj.toString());
                            System.out.println(msg+"2222222222222");
                            if (data.has("result")) {
                                if (data.getString("result").equals("ok")) {
                                    flag_gz=true;
                                    Toast.makeText(context, "收藏成功", Toast.LENGTH_LONG).show();
                                    JSONObject data2 =  data.getJSONObject("data");
                                    gzid=data2.getString("id");
                                    collectIcon.setImageResource(R.drawable.xing1_true);
                                }else{
                                    Toast.makeText(context, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }finally {
                            progressDialog.cancel();
                        }
                    }}, new AnsmipWaitingTools(context));
                httpConnection.postJson(paramsObj);
            }else{
                progressDialog.show();
                JSONObject paramsObj = _F.createRequestJsonObj("/eduUser/eduuserccollect/delete", "2");
                // The delete sends "id=" plus gzid as a string parameter through postJsonbyString,
                // not inside params. gzid must already be set by getgzid or by an earlier add.
                paramsObj.put("canshu","id="+gzid);
                AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(context,new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            JSONObject data = new JSONObject(msg.obj.toString());
                            if (data.has("result")) {
                                if (data.getString("result").equals("ok")) {
                                    flag_gz=false;
                                    Toast.makeText(context, "取消收藏成功", Toast.LENGTH_LONG).show();
                                    collectIcon.setImageResource(R.drawable.collection_white);
                                }else{
                                    Toast.makeText(context, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }finally {
                            progressDialog.cancel();
                        }
                    }}, new AnsmipWaitingTools(context));
                httpConnection.postJsonbyString(paramsObj);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Asks for this user's collect records for this class (collectType 5) and uses only the first
     * entry's id. A real id marks the class collected and shows the filled icon. An empty list, an
     * empty id or "null" marks it not collected, and a reply without dataList leaves the state
     * unchanged.
     */
    public void getgzid(Context context) {
        try{
            progressDialog.show();
            JSONObject paramsObj = _F.createRequestJsonObj("/eduUser/eduuserccollect/queryList", "2");
            paramsObj.getJSONObject("params").put("collectId",insId);
            paramsObj.getJSONObject("params").put("collectType",5);
            paramsObj.getJSONObject("params").put("accountId",GetCzz.getUserId(this));
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(context,new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        if (response != null && response.getData() != null) {
                            if(response.getData().has("dataList")){
                                JSONArray dataList=(org.json.JSONArray) response.getData().get("dataList");
                                if(dataList.length()>0){
                                    JSONObject json1=(JSONObject) dataList.get(0);
                                    gzid=json1.getString("id");
                                    if(gzid.equals("null")||gzid.equals("")){
                                        collectIcon.setImageResource(R.drawable.collection_white);
                                        flag_gz=false;
                                    }else{
                                        collectIcon.setImageResource(R.drawable.xing1_true);
                                        flag_gz=true;
                                    }
                                }else{
                                    collectIcon.setImageResource(R.drawable.collection_white);
                                    flag_gz=false;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(context));
            httpConnection.postJson(paramsObj);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Fetches the view count for this class, using module "15", subModule "gjxx" and subjectId
     * insId. No progress dialog is shown. A reply without a data field throws inside the handler
     * and is only logged, so the count text is left as it was.
     */
    public void getlll() {
        try{
            JSONObject paramsObj = _F.createRequestJsonObj("edu/flowstatistics/queryCount", "2");
            paramsObj.getJSONObject("params").put("module","15");
            paramsObj.getJSONObject("params").put("subModule","gjxx");
            paramsObj.getJSONObject("params").put("subjectId",insId);
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(InternationalClass.this,new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        JSONObject data = new JSONObject(msg.obj.toString());
                        // An empty string or "{}" in data is shown as 0; any other value is shown
                        // as returned.
                        if(data.getString("data").equals("")||data.getString("data").equals("{}")){
                            viewCountText.setText("0");
                        }else{
                            viewCountText.setText(data.getString("data"));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(InternationalClass.this));
            httpConnection.postJson(paramsObj);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
