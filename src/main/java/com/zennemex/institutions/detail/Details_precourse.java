/*
 * Shows the detail page of one preparatory course project, identified by the "insId" extra, with a
 * logo header, name fields, three collapsible sections, a comment list, a brochure link, a
 * favorite toggle and a view counter. onCreate binds views, wires the listeners and adds the
 * comment fragment, then sends the detail and view-count requests. The detail response is stored
 * in jo and shown by setvalue, which also starts the institution query for countries and logo.
 * Then openall rebuilds the three sections from jo, and getgzid loads the favorite state. The
 * shared state is jo, flag1 to flag3 for the open or closed sections, and flag_gz with gzid for
 * the favorite.
 */
package com.zennemex.institutions.detail;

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
import com.zennemex.institutions.subpage.Enrollment_pre;
import com.zennemex.institutions.subpage.Introduction_pre;
import com.zennemex.institutions.subpage.Overview_pre;
import com.zennemex.myapplication.school.details.mogao.CommentFragment;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class Details_precourse extends AppCompatActivity {

    private RelativeLayout rl_top, rl1;
    private ImageView i_logo1;
    /**
     * Top-bar icons; the scroll listener switches them between white and grey, and sc also shows
     * the favorite state.
     */
    private ImageView ll, sc, fx;
    /**
     * t_ll holds the view count filled by getlll; download opens the brochure when setvalue found
     * one.
     */
    private TextView t_ll, download;
    private ImageView back;
    /**
     * l_jggl, l_zsxx and l_ckpl are jump links handled by insListener; l_lxkx is only raised above
     * the scroll content.
     */
    private LinearLayout l_lxkx, l_jggl, l_zsxx, l_ckpl;
    /**
     * Section header rows; a tap opens or closes the matching fragment, and the arrow icons below
     * show which state it is in.
     */
    private RelativeLayout overview_re, introduction_re, enrollment_re;
    private TextView txt_en_name, txt_zw_name, yunyingming, yuke_content, study_year_content, courese_type_content, facing_country_content;
    private ScrollView scro;
    private ImageView overview_iv, enrollment_iv, introduction_iv;
    /**
     * The three section fragments are null until first shown; each time a section opens, a new
     * instance replaces the old one.
     */
    private Fragment overview, introduction, enrollment, commentfram;
    /**
     * First holds the intent extras, then is reused by initFragment to carry the arguments for
     * each new fragment.
     */
    private Bundle bundle = null;
    /**
     * true means the section is closed, so the next header tap opens it; openall and the jump
     * links set these to false.
     */
    private boolean flag1 = true, flag2 = true, flag3 = true;
    /**
     * Project detail from getDetail; until that response arrives it is an empty object, so
     * fragments built earlier get "{}".
     */
    private JSONObject jo = new JSONObject();
    private String yunyingming_tv = "";
    private String logo = "";
    /**
     * Project id used as the detail request id, the favorite collectId, the comment postId and the
     * share id.
     */
    private int insId;
    private CustomProgressDialog progressDialog;
    /**
     * Whether the current user has favorited this project; only the response handlers in getgz and
     * getgzid change it.
     */
    private Boolean flag_gz = false;
    /**
     * Id of the favorite record, set from the add response or the queryList result, and sent back
     * when deleting.
     */
    private String gzid = "";
    /**
     * Relative brochure path and its title; the download link needs both to be non-empty.
     */
    private String introduce = "", introduceName = "";
    private String insName = "";
    /**
     * companyKey from the detail response, passed to share; it stays empty until getDetail
     * answers.
     */
    private String pginsId = "";
    private ImageView down_stu;
    /**
     * Kept as a field so the delayed scroll runnable reads the value computed by the most recent
     * jump tap.
     */
    int offset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_precourse);
        progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        // The launching intent must carry extras; with none, getExtras returns null and the next
        // line throws.
        bundle = getIntent().getExtras();
        insId = bundle.getInt("insId");
        yunyingming_tv = bundle.getString("yunyingming");
        logo = bundle.getString("logo");
        initview();
        // Both initview methods must run before initListener, because the listeners are set on the
        // views they look up.
        initview2();
        initListener();
        // The comment fragment needs only insId, so it is added at once instead of waiting for the
        // detail data.
        initFragment(3);
        // Its response, not onCreate, opens the three sections with real data.
        getDetail();
        getlll();
    }

    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                onBackPressed();
            }
        });
        scro.setOnScrollChangeListener(new View.OnScrollChangeListener() {

            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                // getLocalVisibleRect overwrites bounds with the logo's visible part and returns
                // whether any of it is on screen, so the hit rect values are only a starting
                // buffer.
                Rect bounds = new Rect();
                scro.getHitRect(bounds);
                // While the logo is visible, the bar is transparent with white icons; once it
                // scrolls away, the bar turns opaque with grey icons.
                if (i_logo1.getLocalVisibleRect(bounds)) {
                    // 显示图片
                    rl_top.setBackgroundColor(Color.parseColor("#00F9F9F9"));
                    back.setImageDrawable(getResources().getDrawable(R.drawable.lo_return_white));
                    ll.setImageResource(R.drawable.de_browse);
                    // The favorite icon is swapped only when not favorited, so the filled star set
                    // by getgz or getgzid stays.
                    if (!flag_gz) {
                        sc.setImageResource(R.drawable.collection_white);
                    }
                    fx.setImageResource(R.drawable.share1);
                    t_ll.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    // 显示标题
                    rl_top.setBackgroundColor(Color.parseColor("#F9F9F9"));
                    back.setImageDrawable(getResources().getDrawable(R.drawable.img_return));
                    ll.setImageResource(R.drawable.de_browse_false);
                    if (!flag_gz) {
                        sc.setImageResource(R.drawable.collection_white_false);
                    }
                    fx.setImageResource(R.drawable.share1_false);
                    t_ll.setTextColor(Color.parseColor("#CBCFD9"));
                }
            }
        });

        fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share data are the type key "ykxm", the project id, the company key and the
                // project name from the extras.
                GetCzz.share(Details_precourse.this, "ykxm", insId + "", pginsId + "", yunyingming_tv);
            }
        });
        // Jump links and section headers share one listener that switches on the view id.
        l_jggl.setOnClickListener(insListener);
        l_zsxx.setOnClickListener(insListener);
        l_ckpl.setOnClickListener(insListener);
        overview_re.setOnClickListener(insListener);
        introduction_re.setOnClickListener(insListener);
        enrollment_re.setOnClickListener(insListener);
        sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Favoriting needs a non-empty user id and a non-empty user source; both branches
                // call getgz, which chooses add or delete from flag_gz itself.
                if (GetCzz.getUserId(Details_precourse.this) != null && !GetCzz.getUserId(Details_precourse.this).equals("")) {
                    if (GetCzz.getUserSource(Details_precourse.this) == null || GetCzz.getUserSource(Details_precourse.this).equals("")) {
                        Toast.makeText(Details_precourse.this, "您无权限收藏", Toast.LENGTH_LONG).show();
                    } else {
                        if (flag_gz == false) {
                            getgz(Details_precourse.this, insId, 8);
                        } else {
                            getgz(Details_precourse.this, insId, 8);
                        }
                    }
                } else {
                    CategoryMap.showLogin(Details_precourse.this, "您未登录，无法收藏，是否登录");
                }
            }
        });
    }

    private void initview() {
        l_lxkx = findViewById(R.id.l_lxkx);
        rl_top = findViewById(R.id.rl_top);
        i_logo1 = findViewById(R.id.i_logo);
        rl1 = findViewById(R.id.rl1);
        scro = findViewById(R.id.scro);
        back = findViewById(R.id.back);
        l_jggl = findViewById(R.id.l_jggl);
        l_zsxx = findViewById(R.id.l_zsxx);
        l_ckpl = findViewById(R.id.l_ckpl);
        overview_re = findViewById(R.id.overview_re);
        introduction_re = findViewById(R.id.introduction_re);
        enrollment_re = findViewById(R.id.enrollment_re);
        overview_iv = findViewById(R.id.overview_iv);
        enrollment_iv = findViewById(R.id.enrollment_iv);
        introduction_iv = findViewById(R.id.introduction_iv);
        // Raises the top bar and link bar so they draw above the scrolling content.
        rl1.bringToFront();
        rl_top.bringToFront();
        l_lxkx.bringToFront();
        ll = findViewById(R.id.ll);
        sc = findViewById(R.id.sc);
        fx = findViewById(R.id.fx);
        t_ll = findViewById(R.id.t_ll);
        download = findViewById(R.id.download);
        down_stu = findViewById(R.id.down_stu);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // setvalue fills introduce and introduceName; if either is empty there is no
                    // brochure, and a toast says so.
                    if (introduce.equals("") || introduceName.equals("")) {
                        Toast.makeText(Details_precourse.this, "该机构未有招生简章", Toast.LENGTH_LONG).show();
                    } else {
                        // The relative path gets the file host prefix; checkfile probes that
                        // address before anything opens.
                        String url = "https://files.coursehub.example/" + introduce;
                        JSONObject jo = _F.createRequestJsonObj(url, "2");
                        AnsmipHttpConnection conn = new AnsmipHttpConnection(Details_precourse.this,
                                new Handler() {
                                    public void handleMessage(Message msg) {
                                        try {
                                            System.out.println(msg);
                                            // A reply whose text contains "404" means the file is
                                            // absent; any other reply opens the same address in
                                            // WebpdfActivity with the brochure title.
                                            if (msg.toString().contains("404")) {
                                                Toast.makeText(Details_precourse.this, "服务器文件不见啦!", Toast.LENGTH_LONG).show();
                                            } else {
                                                Intent i = new Intent(Details_precourse.this, WebpdfActivity.class);
                                                i.putExtra("url", "https://files.coursehub.example/" + introduce);
                                                i.putExtra("title", introduceName);
                                                startActivity(i);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, new AnsmipWaitingTools(Details_precourse.this));
                        conn.checkfile(jo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private View.OnClickListener insListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The display height enters the scroll offset formula below.
            Display display = getWindowManager().getDefaultDisplay();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            switch (view.getId()) {
                case R.id.l_jggl:
                    // Target is section top minus the scroll view height plus the screen height
                    // minus 230, clamped at 0; e.g. top 1500, scroll height 1800, screen 1920
                    // gives 1500−1800+1920−230 = 1390, and when both heights match it is just
                    // top−230.
                    offset = findViewById(R.id.overview).getTop() - scro.getMeasuredHeight() + display.getHeight() - 230;
                    if (offset < 0){
                        offset = 0;
                    }
                    // Rebuilds the overview fragment and marks the section open, so the next
                    // header tap closes it.
                    initFragment(0);
                    overview_iv.setImageResource(R.drawable.arrow_top);
                    flag1 = false;
                    // The scroll waits 100 ms because committed fragment transactions run later,
                    // and the section must be laid out before scrolling to it.
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            scro.scrollTo(0, offset);
                        }
                    }, 100);
                    break;
                case R.id.l_zsxx:
                    offset = findViewById(R.id.enrollment).getTop() - scro.getMeasuredHeight() + display.getHeight() - 230;
                    if (offset < 0){
                        offset = 0;
                    }
                    initFragment(2);
                    enrollment_iv.setImageResource(R.drawable.arrow_top);
                    flag3 = false;
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            scro.scrollTo(0, offset);
                        }
                    }, 100);
                    break;
                // The comment fragment was added in onCreate, so this link only scrolls.
                case R.id.l_ckpl:
                    offset = findViewById(R.id.discuss).getTop() - scro.getMeasuredHeight() + display.getHeight() - 230;
                    if (offset < 0){
                        offset = 0;
                    }
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            scro.scrollTo(0, offset);
                        }
                    }, 100);
                    break;
                case R.id.overview_re:
                    // When closed, initFragment adds a fresh fragment on its own transaction; when
                    // open, the transaction made above removes it, and it is committed only in
                    // that branch.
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
            }
        }
    };

    /**
     * Removes any current fragment for the index and adds a new one in one transaction, so
     * repeated opens never stack section fragments; hideFragment has no case 3, so nothing is
     * removed before the comment fragment is added.
     */
    private void initFragment(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction, index);
        switch (index) {
            case 0:
                overview = new Overview_pre();
                bundle = new Bundle();
                // The fragment gets jo as a string made now, so later changes to jo reach it only
                // when the section is rebuilt.
                bundle.putString("jsonobj", jo.toString());
                overview.setArguments(bundle);
                transaction.add(R.id.overview_frame, overview);
                break;
            case 1:
                introduction = new Introduction_pre();
                bundle = new Bundle();
                bundle.putString("jsonobj", jo.toString());
                introduction.setArguments(bundle);
                transaction.add(R.id.introduction_frame, introduction);
                break;
            case 2:
                enrollment = new Enrollment_pre();
                bundle = new Bundle();
                bundle.putString("jsonobj", jo.toString());
                enrollment.setArguments(bundle);
                transaction.add(R.id.enrollment_frame, enrollment);
                break;
            case 3:
                commentfram = new CommentFragment();
                bundle = new Bundle();
                // The project id goes in as both insId and postId, with replyType "5" for this
                // kind of page.
                bundle.putString("insId", insId + "");
                bundle.putString("postId", insId + "");
                bundle.putString("replyType", "5");
                commentfram.setArguments(bundle);
                transaction.add(R.id.pl_frame, commentfram);
                break;
        }
        transaction.commit();
    }

    /**
     * Hides and removes the given section's fragment within the caller's transaction, skipping
     * sections never created; the caller must commit.
     */
    private void hideFragment(FragmentTransaction transaction, int index) {
        switch (index) {
            case 0:
                if (null != overview) {
                    transaction.hide(overview);
                    transaction.remove(overview);
                }
                break;
            case 1:
                if (null != introduction) {
                    transaction.hide(introduction);
                    transaction.remove(introduction);
                }
                break;
            case 2:
                if (null != enrollment) {
                    transaction.hide(enrollment);
                    transaction.remove(enrollment);
                }
                break;
        }
    }

    /**
     * Called once the detail arrives: rebuilds all three sections with the loaded jo and marks
     * them open with up arrows.
     */
    public void openall() {
        initFragment(0);
        initFragment(1);
        initFragment(2);
        introduction_iv.setImageResource(R.drawable.arrow_top);
        overview_iv.setImageResource(R.drawable.arrow_top);
        enrollment_iv.setImageResource(R.drawable.arrow_top);
        flag1 = false;
        flag2 = false;
        flag3 = false;
    }

    /**
     * Resets only the arrows and flags to the closed state; the fragments are left as they are.
     */
    private void hideImage() {
        overview_iv.setImageResource(R.drawable.arrow_bottom);
        introduction_iv.setImageResource(R.drawable.arrow_bottom);
        enrollment_iv.setImageResource(R.drawable.arrow_bottom);
        flag1 = true;
        flag2 = true;
        flag3 = true;
    }

    /**
     * Posts the project query with the user id and project id; on data, the handler stores it in
     * jo, then calls setvalue, openall and getgzid in that order, so the sections are built from
     * the loaded data.
     */
    public void getDetail() {
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("/eduInstitution/edupriorcourseprojectinfo/query", "2");
            jsonObject.getJSONObject("params").put("userId", GetCzz.getUserId(this));
            jsonObject.getJSONObject("params").put("id", insId);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(this,
                    new Handler() {
                        public void handleMessage(Message msg) {
                            try {
                                // _F.createResponseJsonObj wraps the reply; a null result or null
                                // data shows the service error toast instead.
                                _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                                if (apiResponse != null && apiResponse.getData() != null) {
                                    JSONObject data = apiResponse.getData();
                                    jo = data;
                                    setvalue(jo);
                                    openall();
                                    getgzid(Details_precourse.this);
                                } else {
                                    Toast.makeText(Details_precourse.this, "服务异常", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new AnsmipWaitingTools(this));
            conn.postJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initview2() {
        txt_en_name = findViewById(R.id.txt_en_name);
        txt_zw_name = findViewById(R.id.txt_zw_name);
        yunyingming = findViewById(R.id.yunyingming);
        yuke_content = findViewById(R.id.yuke_content);
        study_year_content = findViewById(R.id.study_year_content);
        courese_type_content = findViewById(R.id.courese_type_content);
        facing_country_content = findViewById(R.id.facing_country_content);
    }

    /**
     * Fills the header fields from the detail object; a missing value or a JSON null, whose text
     * is "null", leaves the layout's default text, except the English name, which is hidden.
     */
    public void setvalue(JSONObject jo) {
        try {
            yunyingming.setText(yunyingming_tv);
            // getString throws when companyKey is absent, jumping to the catch and skipping every
            // field below.
            getDetail2(jo.getString("companyKey"));
            if (jo.has("enProjectName")) {
                if (jo.get("enProjectName").toString().equals("null") || jo.get("enProjectName").toString().equals("")) {
                    txt_en_name.setVisibility(View.GONE);
                } else {
                    txt_en_name.setText(jo.getString("enProjectName"));
                }
            }
            pginsId = jo.getString("companyKey");
            if (jo.has("projectName")) {
                if (!(jo.get("projectName").toString().equals("null") || jo.get("projectName").toString().equals(""))) {
                    txt_zw_name.setText(jo.getString("projectName"));
                    insName = jo.getString("projectName");
                }
            }
            if (jo.has("priorType")) {
                if (!(jo.get("priorType").toString().equals("null") || jo.get("priorType").toString().equals(""))) {
                    // priorType is parsed as an int and turned into a label by
                    // GetCzz.preparatoryType; non-numeric text throws and skips the remaining
                    // fields.
                    yuke_content.setText(GetCzz.preparatoryType(Integer.parseInt(jo.getString("priorType"))));
                }
            }
            if (jo.has("schoolSystem")) {
                if (!(jo.get("schoolSystem").toString().equals("null") || jo.get("schoolSystem").toString().equals(""))) {
                    study_year_content.setText(jo.getString("schoolSystem"));
                }
            }
            if (jo.has("introUrl")) {
                if (!(jo.get("introUrl").toString().equals("null") || jo.get("introUrl").toString().equals(""))) {
                    introduce = jo.getString("introUrl");
                }
            }
            if (jo.has("introName")) {
                if (!(jo.get("introName").toString().equals("null") || jo.get("introName").toString().equals(""))) {
                    introduceName = jo.getString("introName");
                }
            }
            // Hides both the download text and its icon unless both brochure fields were found.
            if (introduce.equals("") || introduceName.equals("")) {
                download.setVisibility(View.GONE);
                down_stu.setVisibility(View.GONE);
            }
            if (jo.has("categoryMap")) {//课程
                if (!(jo.get("categoryMap").toString().equals("null") || jo.get("categoryMap").toString().equals(""))) {
                    JSONObject data = (JSONObject) jo.get("categoryMap");
                    System.out.println(data.toString());
                    // Key "37" of categoryMap holds the course types; an empty array leaves the
                    // field untouched, so substring never runs on an empty string.
                    if (data.has("37")) {//课程类型
                        if (!(data.get("37").toString().equals("null") || data.get("37").toString().equals(""))) {
                            JSONArray jsonArray = (JSONArray) data.get("37");
                            if (jsonArray.length() > 0) {
                                String s = "";
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jo2 = (JSONObject) jsonArray.get(i);
                                    s = s + jo2.getString("name") + "  ";
                                }
                                // Names are joined with two spaces and the trailing pair is cut,
                                // e.g. "A  B  " becomes "A  B".
                                courese_type_content.setText(s.substring(0, s.length() - 2));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The two checks read flag_gz before any response; it changes only later in a handler, so each
     * call runs exactly one branch: add when not favorited, delete when favorited.
     */
    public void getgz(Context context, int collectId, int collectType) {
        try {
            if (flag_gz == false) {
                progressDialog.show();
                // Add sends collectId, the account id and collectType 8 inside params through
                // postJson.
                JSONObject jsonObject = _F.createRequestJsonObj("/eduUser/eduuserccollect/add", "2");
                jsonObject.getJSONObject("params").put("collectId", collectId);
                jsonObject.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
                jsonObject.getJSONObject("params").put("collectType", collectType);
                AnsmipHttpConnection conn = new AnsmipHttpConnection(context, new Handler() {
                    public void handleMessage(Message msg) {
                        try {
                            JSONObject result = new JSONObject(msg.obj.toString());
                            if (result.has("result")) {
                                if (result.getString("result").equals("ok")) {
                                    // Only a result of "ok" flips the state and stores the new
                                    // record id from data.id for a later delete; a reply without a
                                    // result key changes nothing, but the dialog is still closed.
                                    flag_gz = true;
                                    Toast.makeText(context, "收藏成功", Toast.LENGTH_LONG).show();
                                    JSONObject data = result.getJSONObject("data");
                                    gzid = data.getString("id");
                                    sc.setImageResource(R.drawable.xing1_true);
                                } else {
                                    Toast.makeText(context, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The finally block closes the progress dialog even when parsing
                            // fails, so it never stays open after a reply.
                            progressDialog.cancel();
                        }
                    }
                }, new AnsmipWaitingTools(context));
                conn.postJson(jsonObject);
            }
            if (flag_gz) {
                progressDialog.show();
                // Delete sends the record id as the "canshu" string "id=<gzid>" through
                // postJsonbyString, not inside params.
                JSONObject jsonObject = _F.createRequestJsonObj("/eduUser/eduuserccollect/delete", "2");
                jsonObject.put("canshu", "id=" + gzid);
                AnsmipHttpConnection conn = new AnsmipHttpConnection(context, new Handler() {
                    public void handleMessage(Message msg) {
                        try {
                            JSONObject result = new JSONObject(msg.obj.toString());
                            if (result.has("result")) {
                                if (result.getString("result").equals("ok")) {
                                    flag_gz = false;
                                    Toast.makeText(context, "取消收藏成功", Toast.LENGTH_LONG).show();
                                    sc.setImageResource(R.drawable.collection_white);
                                } else {
                                    Toast.makeText(context, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            progressDialog.cancel();
                        }
                    }
                }, new AnsmipWaitingTools(context));
                conn.postJsonbyString(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up this user's favorite records of type 8 for this project; the first entry's id
     * decides the state.
     */
    public void getgzid(Context context) {//判断是否收藏
        try {
            progressDialog.show();
            JSONObject jsonObject = _F.createRequestJsonObj("/eduUser/eduuserccollect/queryList", "2");
            jsonObject.getJSONObject("params").put("collectId", insId);
            jsonObject.getJSONObject("params").put("collectType", 8);
            jsonObject.getJSONObject("params").put("accountId", GetCzz.getUserId(context));
            AnsmipHttpConnection conn = new AnsmipHttpConnection(context, new Handler() {
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        if (apiResponse != null && apiResponse.getData() != null) {
                            JSONObject result = apiResponse.getData();
                            if (result.has("dataList")) {
                                JSONArray ja = (JSONArray) result.get("dataList");
                                if (ja.length() > 0) {
                                    JSONObject jo = (JSONObject) ja.get(0);
                                    gzid = jo.getString("id");
                                    // An id that is empty or the text "null" counts as not
                                    // favorited.
                                    if (!gzid.equals("null") && !gzid.equals("")) {
                                        sc.setImageResource(R.drawable.xing1_true);
                                        flag_gz = true;
                                    } else {
                                        sc.setImageResource(R.drawable.collection_white);
                                        flag_gz = false;
                                    }
                                } else {
                                    sc.setImageResource(R.drawable.collection_white);
                                    flag_gz = false;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(context));
            conn.postJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the view count of this project under module "14" and subModule "gnyk".
     */
    public void getlll() {
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("edu/flowstatistics/queryCount", "2");
            jsonObject.getJSONObject("params").put("module", "14");
            jsonObject.getJSONObject("params").put("subModule", "gnyk");
            jsonObject.getJSONObject("params").put("subjectId", insId);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(this, new Handler() {
                public void handleMessage(Message msg) {
                    try {
                        JSONObject jo = new JSONObject(msg.obj.toString());
                        // An empty or "{}" data value shows 0; a reply without a data key throws,
                        // leaving the counter unchanged.
                        if (jo.getString("data").equals("") || jo.getString("data").equals("{}")) {
                            t_ll.setText("0");
                        } else {
                            t_ll.setText(jo.getString("data"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(this));
            conn.postJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the institution by companyKey, sent as the "canshu" string "insId=<key>", to fill
     * the destination countries and the header logo.
     */
    public void getDetail2(String companyKey) {
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("eduInstitution/eduinstitution/query", "2");
            jsonObject.put("canshu", "insId=" + companyKey);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(this, new Handler() {
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        if (apiResponse != null && apiResponse.getData() != null) {
                            JSONObject data = apiResponse.getData();
                            if (data.has("preparatoryOrientCountry")) {
                                JSONArray preparatoryOrientCountry = (JSONArray) data.get("preparatoryOrientCountry");
                                String value = "";
                                // Each country name is followed by one space, so the displayed
                                // text keeps a trailing space.
                                for (int i = 0; i < preparatoryOrientCountry.length(); i++) {
                                    value = value + preparatoryOrientCountry.getString(i).toString() + " ";
                                }
                                facing_country_content.setText(value);
                            }
                            // The logo is loaded only when its value is not the text "null"; the
                            // relative path gets the file host prefix.
                            if ((data.has("logo")) && !(data.getString("logo").equals("null"))) {
                                Glide.with(Details_precourse.this).load("https://files.coursehub.example/" + data.getString("logo")).into(i_logo1);
                            }
                        } else {
                            Toast.makeText(Details_precourse.this, "服务异常", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(this));
            conn.postJsonbyString(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaced by a new Handler on each jump tap; it only carries the delayed scroll.
     */
    private Handler handler = null;

}
