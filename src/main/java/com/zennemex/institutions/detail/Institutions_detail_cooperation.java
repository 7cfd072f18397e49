/*
 * Shows the detail page of a cooperative-education institution whose id comes from the "insId"
 * extra, and lets the user follow, share, navigate to or message it. onCreate finds the views and
 * wires the listeners, then fires two requests: getPic fills an auto-advancing image and video
 * pager, and getDetail loads the detail JSON into the shared field jo. When that data arrives,
 * setvalue fills the header, hidefra hides sections with nothing to show (and asks the server
 * about news), and openall expands every section by adding fragments built from jo. Section
 * headers, quick-jump entries and tab entries all go through insListener, which toggles fragments
 * with initFragment and hideFragment and tracks each section's open state in flag1 to flag7. The
 * follow state lives in flag_gz, and leaving the page hands it back to the caller under result
 * code 1000.
 */
package com.zennemex.institutions.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.bumptech.glide.Glide;
import com.zennemex.bean.LbPic;
import com.zennemex.core.AdaptiveImageSpan;
import com.zennemex.core.GetCzz;
import com.zennemex.im.util.ImUtil;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.institutions.User_interaction;
import com.zennemex.institutions.subpage.Enrollment_coo;
import com.zennemex.institutions.subpage.Introduction;
import com.zennemex.institutions.subpage.Overview_coo;
import com.zennemex.institutions.subpage.Partnership_coo;
import com.zennemex.institutions.subpage.Preparatory;
import com.zennemex.institutions.subpage.Qualification_coo;
import com.zennemex.myapplication.main.interested.Video_enter2;
import com.zennemex.myapplication.main.viewpager.LoopViewAdapter;
import com.zennemex.myapplication.school.details.picture.PictureActivity2;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 合作办学版机构详情
 */
public class Institutions_detail_cooperation extends AppCompatActivity implements INaviInfoCallback {
    /**
     * Starts as the launch extras, from which onCreate reads insId, and is then replaced by each
     * initFragment call with that fragment's arguments, so after the first expansion it no longer
     * holds the extras.
     */
    private Bundle bundle = null;
    /**
     * The *_re layouts are tappable section headers; r1 to r4 are the tab strip entries; address
     * starts navigation; rl_gfsp and rl_xsjz open the picture list; main takes focus in onCreate.
     */
    private RelativeLayout overview_re, partnership_re, introduction_re, enrollment_re,introduction_re1, latest_news_re, school_qualification_re, r1, r2, r3, r4, address, rl_gfsp, rl_xsjz, main;
    /**
     * Hold the two labels of the view most recently built by getCustomView; every call replaces
     * both.
     */
    TextView text1, text2;
    /**
     * t_xxgl, t_kcxx, t_sqxx and t_zxxx are the four tab labels recoloured by changelabel and the
     * tab clicks; t_tp_num shows the pager counter as "(current/total)"; t_ll shows
     * flowStatisticsCount; jypl and question open User_interaction.
     */
    private TextView txt_zw_name, txt_en_name, address_tv, jypl, question, t_xxgl, t_kcxx, t_sqxx, t_zxxx, t_tp_num, t_ll;
    private ScrollView scro;
    /**
     * Each stays null until its section is first expanded; hideFragment removes the instance held
     * here, and initFragment replaces it with a fresh one.
     */
    private Fragment overview, partnership, introduction,introduction1, enrollment, preparatory, school_qualification;
    private ImageView overview_iv, partnership_iv, introduction_iv, enrollment_iv, latest_news_iv, school_qualification_iv, introduction_iv1, back;
    private RelativeLayout rl1, rl_top;
    /**
     * The l_* rows other than l_sptp and l_xssj are quick-jump entries that expand a section and
     * scroll to it; rl_tz is the tab strip that the scroll listener shows once the carousel has
     * scrolled out of view.
     */
    private LinearLayout l_sptp, l_xssj, l_jggl, l_ykxm, l_zxxx, l_bxzz, rl_tz, im;
    private LinearLayout l_lxkx;
    /**
     * sc is the follow toggle, fx the share button, ll the views icon, and stop an overlay that is
     * visible only while the current pager item is a video.
     */
    private ImageView i_logo1, ll, sc, fx, stop;
    /**
     * Underlines under the four tab labels; only the selected tab's underline is visible.
     */
    private View v_xxgl, v_kcxx, v_sqxx, v_zxxx;
    /**
     * The most recently opened image preview; its close button dismisses whatever popup this field
     * holds at click time.
     */
    private PopupWindow pop;
    /**
     * Route destination built by setvalue from the detail's latitude and longitude; while it is
     * null the address click shows an error instead of starting navigation.
     */
    private LatLng p;
    /**
     * Loop condition of the carousel thread started in initLoopView; onDestroy clears it so the
     * thread ends after its current sleep.
     */
    boolean isRunning = false;
    private ArrayList<ImageView> mImgList;
    private ViewPager viewPager;
    /**
     * true means the section is collapsed, so the next header click expands it. flag1 is overview
     * (index 0), flag2 partnership (3), flag3 introduction (1), flag4 latest news (4), flag5
     * qualification (5), flag6 enrollment (2), flag7 the second introduction (6).
     */
    private boolean flag1 = true, flag2 = true, flag3 = true, flag4 = true, flag5 = true, flag6 = true,flag7=true;
    /**
     * Detail data from getDetail. Until it arrives this is an empty object, so fragments built
     * earlier receive "{}" and the comment and question entries fail their key lookups.
     */
    private JSONObject jo = new JSONObject();
    /**
     * Carousel items in server order; pager page i shows entry i, and the page's tag holds that
     * index.
     */
    private List<LbPic> lbPicList = new ArrayList<LbPic>();
    /**
     * Whether the current user follows this institution. It is set from ifConcern, flipped by a
     * successful add or delete, and returned to the caller as "true" or "false".
     */
    private Boolean flag_gz = false;
    /**
     * gzid is the concern record id that getgzid fetches before getgz sends the delete; insName is
     * the name passed to the share call.
     */
    private String gzid = "", insName = "";
    private int insId;
    /**
     * Street address used as the navigation target name; it is filled only when the detail has
     * eduInstitution.insAddress.
     */
    private String insAddress;
    /**
     * Scroll target shared between insListener and the delayed runnables it posts; each runnable
     * reads the value current when it runs, not when it was posted.
     */
    int offset = 0;
    Handler handler = null;
    private CustomProgressDialog progressDialog;
    private int previousSelectedPosition = 0;

    /**
     * Requires the launching intent to carry extras; if the "insId" key is missing, Bundle.getInt
     * gives 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.institutions_details_cooperation);
        progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        bundle = getIntent().getExtras();
        insId = bundle.getInt("insId");
        // Both view-lookup methods must run before initListener and before any response arrives,
        // because the listeners and the response handlers dereference these fields.
        initview();
        initView2();
        initListener();
        // Both requests are asynchronous, and their handlers may run in either order; the carousel
        // and the detail sections do not depend on each other.
        getPic();
        getDetail();
        // Focusing the root layout stops any focusable child, such as a text field inside a
        // section, from holding focus when the page opens.
        main = (RelativeLayout) this.findViewById(R.id.main);
        main.setFocusable(true);
        main.setFocusableInTouchMode(true);
        main.requestFocus();
    }

    @Override
    protected void onDestroy() {
        // The carousel thread notices this only after waking from its 5-second sleep, so it may
        // post one more page change.
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key returns the same result as the back icon, so the caller sees the
        // follow state whichever way the user leaves.
        if (keyCode == event.KEYCODE_BACK) {
            Intent it = getIntent();
            Bundle bd = new Bundle();
            // Concatenating the Boolean gives the string "true" or "false", which the caller reads
            // under "flag_gz".
            bd.putString("flag_gz", flag_gz + "");
            it.putExtras(bd);
            // The launching intent is reused as the result intent, so the caller gets its original
            // extras plus flag_gz.
            setResult(1000, it);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = getIntent();
                Bundle bd = new Bundle();
                bd.putString("flag_gz", flag_gz + "");
                it.putExtras(bd);
                setResult(1000, it);
                finish();
            }
        });
        // While any part of the carousel block l_sptp is visible, the top bar is transparent with
        // white icons and the tab strip is hidden; once it has scrolled away, the bar turns opaque
        // with dark icons and the tabs appear.
        scro.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Rect rect = new Rect();
                // getLocalVisibleRect overwrites rect with the visible part of l_sptp and returns
                // false when none of it is on screen, which selects the branch below.
                scro.getHitRect(rect);

                if (l_sptp.getLocalVisibleRect(rect)) {
                    rl_top.setBackgroundColor(Color.parseColor("#00F9F9F9"));
                    back.setImageDrawable(getResources().getDrawable(R.drawable.lo_return_white));
                    rl_tz.setVisibility(View.GONE);
                    ll.setImageResource(R.drawable.de_browse);
                    // The follow icon is swapped only when not following, so the attention_true
                    // icon stays the same in both bar styles.
                    if (!flag_gz)
                        sc.setImageResource(R.drawable.attention_false1);
                    fx.setImageResource(R.drawable.share1);
                    t_ll.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    rl_top.setBackgroundColor(Color.parseColor("#F9F9F9"));
                    back.setImageDrawable(getResources().getDrawable(R.drawable.img_return));
                    rl_tz.setVisibility(View.VISIBLE);
                    ll.setImageResource(R.drawable.de_browse_false);
                    if (!flag_gz)
                        sc.setImageResource(R.drawable.attention_false);
                    fx.setImageResource(R.drawable.share1_false);
                    t_ll.setTextColor(Color.parseColor("#CBCFD9"));
                }
                l_xssj.getLocalVisibleRect(rect);
            }
        });
        // Quick-jump rows, tabs and section headers all share insListener, which branches on the
        // clicked view's id.
        l_jggl.setOnClickListener(insListener);
        l_ykxm.setOnClickListener(insListener);
        l_zxxx.setOnClickListener(insListener);
        l_bxzz.setOnClickListener(insListener);

        r1.setOnClickListener(insListener);
        r2.setOnClickListener(insListener);
        r3.setOnClickListener(insListener);
        r4.setOnClickListener(insListener);

        // rl_gfsp and l_sptp open the same picture list with vid_type "8", and rl_xsjz opens it
        // with "0"; every one of them passes insId as a string and pic_type "-1".
        rl_gfsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Institutions_detail_cooperation.this, PictureActivity2.class);
                    intent.putExtra("insId", insId + "");
                    intent.putExtra("vid_type", "8");
                    intent.putExtra("pic_type", "-1");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rl_xsjz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Institutions_detail_cooperation.this, PictureActivity2.class);
                    intent.putExtra("insId", insId + "");
                    intent.putExtra("vid_type", "0");
                    intent.putExtra("pic_type", "-1");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        overview_re.setOnClickListener(insListener);
        partnership_re.setOnClickListener(insListener);
        introduction_re.setOnClickListener(insListener);
        enrollment_re.setOnClickListener(insListener);

        latest_news_re.setOnClickListener(insListener);
        school_qualification_re.setOnClickListener(insListener);
        introduction_re1.setOnClickListener(insListener);
        jypl.setOnClickListener(insListener);
        question.setOnClickListener(insListener);
        // Opens the navigation route page in driving mode with built-in voice, a null start, and
        // this institution as the end point named by insAddress. This activity is registered as
        // the callback.
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // p is null until setvalue has parsed valid coordinates, for example while the
                // detail request is still in flight.
                if (p == null) {
                    CategoryMap.showerrMes(Institutions_detail_cooperation.this, "定位数据异常");
                    return;
                }
                AmapNaviParams naviParams = new AmapNaviParams(null, null, new Poi(insAddress, p, ""), AmapNaviType.DRIVER);
                naviParams.setUseInnerVoice(true);
                AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), naviParams, Institutions_detail_cooperation.this);
            }
        });
        l_sptp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Institutions_detail_cooperation.this, PictureActivity2.class);
                    intent.putExtra("insId", insId + "");
                    intent.putExtra("vid_type", "8");
                    intent.putExtra("pic_type", "-1");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Following needs both a non-empty user id and a non-empty user source. Following sends
        // the add request directly; unfollowing first asks getgzid for the concern record id, and
        // that call then triggers the delete.
        sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GetCzz.getUserId(Institutions_detail_cooperation.this) != null && !GetCzz.getUserId(Institutions_detail_cooperation.this).equals("")) {
                    if (GetCzz.getUserSource(Institutions_detail_cooperation.this) != null && !GetCzz.getUserSource(Institutions_detail_cooperation.this).equals("")) {
                        if (!flag_gz)
                            getgz(Institutions_detail_cooperation.this, insId, 4);
                        else
                            getgzid(Institutions_detail_cooperation.this);
                    } else {
                        Toast.makeText(Institutions_detail_cooperation.this, "您无权限关注", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // With no user id, the user is asked whether to log in rather than shown the
                    // permission toast.
                    CategoryMap.showLogin(Institutions_detail_cooperation.this, "您未登录，无法关注，是否登录");
                }
            }
        });
        fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "hzbx" is the same type string given to the Preparatory fragment as jgtype.
                GetCzz.share(Institutions_detail_cooperation.this, "hzbx", insId + "", insName);
            }
        });
        // Giving rl1 a click listener makes it clickable, so taps on it are consumed and do not
        // reach views behind it.
        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chat target is "inst" followed by the id, for example insId 57 gives
                // "inst57".
                ImUtil.goAddfriend(Institutions_detail_cooperation.this,"inst"+insId);
            }
        });
    }

    /**
     * Looks up the views used by the listeners and section logic; the ids come from the
     * institutions_details_cooperation layout set in onCreate.
     */
    private void initview() {
        l_lxkx = (LinearLayout) findViewById(R.id.l_lxkx);
        rl_top = (RelativeLayout) this.findViewById(R.id.rl_top);
        i_logo1 = (ImageView) this.findViewById(R.id.i_logo1);
        scro = (ScrollView) this.findViewById(R.id.scro);
        rl_tz = (LinearLayout) findViewById(R.id.rl_tz);
        l_sptp = (LinearLayout) this.findViewById(R.id.l_sptp);
        l_xssj = (LinearLayout) this.findViewById(R.id.l_xssj);
        back = (ImageView) this.findViewById(R.id.back);
        l_jggl = (LinearLayout) this.findViewById(R.id.l_jggl);
        l_ykxm = (LinearLayout) this.findViewById(R.id.l_ykxm);
        l_zxxx = (LinearLayout) this.findViewById(R.id.l_zxxx);
        l_bxzz = (LinearLayout) this.findViewById(R.id.l_bxzz);

        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        overview_re = (RelativeLayout) this.findViewById(R.id.overview_re);
        partnership_re = (RelativeLayout) this.findViewById(R.id.partnership_re);
        introduction_re = (RelativeLayout) this.findViewById(R.id.introduction_re);
        enrollment_re = (RelativeLayout) this.findViewById(R.id.enrollment_re);
        latest_news_re = (RelativeLayout) this.findViewById(R.id.latest_news_re);
        school_qualification_re = (RelativeLayout) this.findViewById(R.id.school_qualification_re);
        overview_iv = (ImageView) this.findViewById(R.id.overview_iv);
        partnership_iv = (ImageView) this.findViewById(R.id.partnership_iv);
        introduction_iv = (ImageView) this.findViewById(R.id.introduction_iv);
        enrollment_iv = (ImageView) this.findViewById(R.id.enrollment_iv);
        latest_news_iv = (ImageView) this.findViewById(R.id.latest_news_iv);
        school_qualification_iv = (ImageView) this.findViewById(R.id.school_qualification_iv);
        address = (RelativeLayout) this.findViewById(R.id.address);

        r1 = (RelativeLayout) this.findViewById(R.id.r1);
        r2 = (RelativeLayout) this.findViewById(R.id.r2);
        r3 = (RelativeLayout) this.findViewById(R.id.r3);
        r4 = (RelativeLayout) this.findViewById(R.id.r4);
        t_xxgl = (TextView) this.findViewById(R.id.t_xxgl);
        t_kcxx = (TextView) this.findViewById(R.id.t_kcxx);
        t_sqxx = (TextView) this.findViewById(R.id.t_sqxx);
        t_zxxx = (TextView) this.findViewById(R.id.t_zxxx);
        v_xxgl = this.findViewById(R.id.v_xxgl);
        v_kcxx = this.findViewById(R.id.v_kcxx);
        v_sqxx = this.findViewById(R.id.v_sqxx);
        v_zxxx = this.findViewById(R.id.v_zxxx);

        jypl = (TextView) this.findViewById(R.id.jypl);
        question = (TextView) this.findViewById(R.id.question);

        // Brings the top bar, logo and l_lxkx above their siblings so they draw over the carousel
        // and scrolling content.
        rl_top.bringToFront();
        i_logo1.bringToFront();
        l_lxkx.bringToFront();

        ll = (ImageView) this.findViewById(R.id.ll);
        sc = (ImageView) this.findViewById(R.id.sc);
        fx = (ImageView) this.findViewById(R.id.fx);
        t_ll = (TextView) this.findViewById(R.id.t_ll);
        viewPager = (ViewPager) findViewById(R.id.img_bg);
        t_tp_num = (TextView) findViewById(R.id.t_tp_num);
        stop = (ImageView) findViewById(R.id.stop);
        // The video overlay is raised above the pager so it stays visible over the current page.
        stop.bringToFront();
        rl_gfsp = (RelativeLayout) this.findViewById(R.id.rl_gfsp);
        rl_xsjz = (RelativeLayout) this.findViewById(R.id.rl_xsjz);
        introduction_iv1 = (ImageView) findViewById(R.id.introduction_iv1);
        introduction_re1 = (RelativeLayout) findViewById(R.id.introduction_re1);
        im = (LinearLayout)findViewById(R.id.im);
    }

    /**
     * 初始化页面展开
     */
    private void initFragment(int f) {
        // Index mapping: 0 overview, 1 introduction, 2 enrollment, 3 partnership, 4 preparatory in
        // the latest-news frame, 5 qualification, 6 second introduction. Any previous instance for
        // the index is removed in the same transaction that adds the new one, so repeated calls
        // replace the fragment instead of stacking copies.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragment(fragmentTransaction, f);
        switch (f) {
            case 0:
                overview = new Overview_coo();
                bundle = new Bundle();
                // The fragment receives jo as it is at this moment, so expanding before getDetail
                // has answered passes "{}"; openall rebuilds every section once the data is in.
                bundle.putString("jsonobj", jo.toString());
                overview.setArguments(bundle);
                fragmentTransaction.add(R.id.overview_frame, overview);

                break;
            case 1:
                introduction = new Introduction();
                bundle = new Bundle();
                bundle.putString("jsonobj", jo.toString());
                introduction.setArguments(bundle);
                fragmentTransaction.add(R.id.introduction_frame, introduction);
                break;
            case 2:
                enrollment = new Enrollment_coo();
                bundle = new Bundle();
                bundle.putString("jsonobj", jo.toString());
                enrollment.setArguments(bundle);
                fragmentTransaction.add(R.id.enrollment_frame, enrollment);
                break;
            case 3:
                partnership = new Partnership_coo();
                bundle = new Bundle();
                bundle.putString("jsonobj", jo.toString());
                partnership.setArguments(bundle);
                fragmentTransaction.add(R.id.partnership_frame, partnership);
                break;
            case 4:
                preparatory = new Preparatory();
                bundle = new Bundle();
                // Unlike the others, this fragment gets no detail JSON, only the type "2", the id
                // as a string and the type string "hzbx".
                bundle.putString("type", "2");
                bundle.putString("insId", insId + "");
                bundle.putString("jgtype", "hzbx");
                preparatory.setArguments(bundle);
                fragmentTransaction.add(R.id.latest_news_frame, preparatory);
                break;
            case 5:
                school_qualification = new Qualification_coo();
                bundle = new Bundle();
                bundle.putString("jsonobj", jo.toString());
                school_qualification.setArguments(bundle);
                fragmentTransaction.add(R.id.school_qualification_frame, school_qualification);
                break;
            case 6:
                introduction1 = new Introduction();
                bundle = new Bundle();
                bundle.putString("jsonobj", jo.toString());
                // The second introduction gets the same JSON plus type "1", which is what sets it
                // apart from index 1.
                bundle.putString("type","1");
                introduction1.setArguments(bundle);
                fragmentTransaction.add(R.id.introduction_frame1, introduction1);
                break;
        }
        // commit is asynchronous, so the fragment is attached and laid out only after this call
        // returns; the jump entries wait 100 ms before scrolling for that reason.
        fragmentTransaction.commit();
    }

    /**
     * 页面切换隐藏fragment
     */
    private void hideFragment(FragmentTransaction transaction, int place) {
        // Queues hide and remove on the caller's transaction without committing; the caller,
        // either initFragment or a collapse click, commits. The field keeps pointing at the
        // removed fragment.
        switch (place) {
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
                if (partnership != null) {
                    transaction.hide(partnership);
                    transaction.remove(partnership);
                }
                break;
            case 4:
                if (preparatory != null) {
                    transaction.hide(preparatory);
                    transaction.remove(preparatory);
                }
                break;
            case 5:
                if (school_qualification != null) {
                    transaction.hide(school_qualification);
                    transaction.remove(school_qualification);
                }
                break;
            case 6:
                if (introduction1 != null) {
                    transaction.hide(introduction1);
                    transaction.remove(introduction1);
                }
                break;
        }
    }

    /**
     * Handles every expandable section: jump and tab entries always expand and scroll, header
     * entries toggle by their flag, and jypl and question open User_interaction.
     */
    private View.OnClickListener insListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Display display = getWindowManager().getDefaultDisplay();
                // Only the collapse branches commit this transaction; expand branches leave it
                // unused because initFragment commits a transaction of its own.
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                switch (v.getId()) {
                    case R.id.l_jggl:
                        // Scroll target = section top minus the scroll view's measured height plus
                        // the display height minus 300. Example: top 2400, view 1700, display 1920
                        // gives 2400 - 1700 + 1920 - 300 = 2320; a negative result is clamped to
                        // 0, the top of the page.
                        offset = findViewById(R.id.overview).getTop() - scro.getMeasuredHeight() + display.getHeight()-300;
                        if (offset < 0) {

                            offset = 0;
                        }
                        // Re-running initFragment on a section that is already open rebuilds it,
                        // and the flag is set to false so the next header click collapses it.
                        initFragment(0);
                        overview_iv.setImageResource(R.drawable.arrow_top);
                        flag1 = false;
                        // The scroll is posted 100 ms later so the fragment committed just before
                        // has a chance to attach first.
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scro.scrollTo(0, offset);
                            }
                        }, 100);
                        break;
                    case R.id.l_ykxm:
                        // Same jump as overview, aimed at the enrollment section (index 2, flag6).
                        offset = findViewById(R.id.enrollment).getTop() - scro.getMeasuredHeight() + display.getHeight()-300;
                        if (offset < 0) {
                            offset = 0;
                        }
                        initFragment(2);
                        enrollment_iv.setImageResource(R.drawable.arrow_top);
                        flag6 = false;
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scro.scrollTo(0, offset);
                            }
                        }, 100);
                        break;
                    case R.id.l_zxxx:
                        // Same jump, aimed at the latest news section (index 4, flag4).
                        offset = findViewById(R.id.latest_news).getTop() - scro.getMeasuredHeight() + display.getHeight()-300;
                        if (offset < 0) {

                            offset = 0;
                        }
                        initFragment(4);
                        latest_news_iv.setImageResource(R.drawable.arrow_top);
                        flag4 = false;
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scro.scrollTo(0, offset);
                            }
                        }, 100);
                        break;
                    case R.id.l_bxzz:
                        // Same jump, aimed at the qualification section (index 5, flag5).
                        offset = findViewById(R.id.school_qualification).getTop() - scro.getMeasuredHeight() + display.getHeight()-300;
                        if (offset < 0) {
                            offset = 0;
                        }
                        initFragment(5);
                        school_qualification_iv.setImageResource(R.drawable.arrow_top);
                        flag5 = false;
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scro.scrollTo(0, offset);
                            }
                        }, 100);
                        break;
                    case R.id.overview_re:

                        // Header toggle: while collapsed, build and add the fragment and point the
                        // arrow up; otherwise remove it on this click's transaction, commit, and
                        // point the arrow down. Every header below follows this pattern with its
                        // own index and flag.
                        if (flag1) {
                            initFragment(0);
                            overview_iv.setImageResource(R.drawable.arrow_top);
                            flag1 = false;
                        } else {
                            hideFragment(fragmentTransaction, 0);
                            overview_iv.setImageResource(R.drawable.arrow_bottom);
                            fragmentTransaction.commit();
                            flag1 = true;
                        }
                        break;
                    case R.id.partnership_re:

                        if (flag2) {
                            initFragment(3);
                            partnership_iv.setImageResource(R.drawable.arrow_top);
                            flag2 = false;
                        } else {
                            hideFragment(fragmentTransaction, 3);
                            partnership_iv.setImageResource(R.drawable.arrow_bottom);
                            fragmentTransaction.commit();
                            flag2 = true;
                        }
                        break;
                    case R.id.introduction_re:

                        if (flag3) {
                            initFragment(1);
                            introduction_iv.setImageResource(R.drawable.arrow_top);
                            flag3 = false;
                        } else {
                            hideFragment(fragmentTransaction, 1);
                            introduction_iv.setImageResource(R.drawable.arrow_bottom);
                            fragmentTransaction.commit();
                            flag3 = true;
                        }
                        break;
                    case R.id.enrollment_re:

                        if (flag6) {
                            initFragment(2);
                            enrollment_iv.setImageResource(R.drawable.arrow_top);
                            flag6 = false;
                        } else {
                            hideFragment(fragmentTransaction, 2);
                            enrollment_iv.setImageResource(R.drawable.arrow_bottom);
                            fragmentTransaction.commit();
                            flag6 = true;
                        }
                        break;
                    case R.id.latest_news_re:

                        if (flag4) {
                            initFragment(4);
                            latest_news_iv.setImageResource(R.drawable.arrow_top);
                            flag4 = false;
                        } else {
                            hideFragment(fragmentTransaction, 4);
                            latest_news_iv.setImageResource(R.drawable.arrow_bottom);
                            fragmentTransaction.commit();
                            flag4 = true;
                        }
                        break;
                    case R.id.school_qualification_re:

                        if (flag5) {
                            initFragment(5);
                            school_qualification_iv.setImageResource(R.drawable.arrow_top);
                            flag5 = false;
                        } else {
                            hideFragment(fragmentTransaction, 5);
                            school_qualification_iv.setImageResource(R.drawable.arrow_bottom);
                            fragmentTransaction.commit();
                            flag5 = true;
                        }
                        break;
                    // jypl and question differ only in type, "0" versus "1"; both pass sta "1",
                    // the id as a string and three fields of jo.
                    case R.id.jypl:
                        Intent intent = new Intent(Institutions_detail_cooperation.this, User_interaction.class);
                        intent.putExtra("sta", "1");
                        intent.putExtra("type", "0");
                        intent.putExtra("insId", insId + "");
                        // JSONObject.getString throws when a key is missing, for example before
                        // the detail has loaded; the catch at the end of this listener absorbs it
                        // and no screen opens.
                        intent.putExtra("yunyingming", jo.getString("displayname"));
                        intent.putExtra("jigouming", jo.getString("name"));
                        intent.putExtra("logo", jo.getString("logo"));
                        startActivity(intent);
                        break;
                    case R.id.question:
                        intent = new Intent(Institutions_detail_cooperation.this, User_interaction.class);
                        intent.putExtra("sta", "1");
                        intent.putExtra("type", "1");
                        intent.putExtra("insId", insId + "");
                        intent.putExtra("yunyingming", jo.getString("displayname"));
                        intent.putExtra("jigouming", jo.getString("name"));
                        intent.putExtra("logo", jo.getString("logo"));
                        startActivity(intent);
                        break;
                    // Tabs first clear all four labels with changelabel, then highlight the tapped
                    // one in #EE6F00 and show its underline. Each then makes the same
                    // expand-and-scroll jump as its matching row: r1 overview, r2 enrollment, r3
                    // latest news, r4 qualification.
                    case R.id.r1:
                        changelabel();
                        t_xxgl.setTextColor(Color.parseColor("#EE6F00"));
                        v_xxgl.setVisibility(View.VISIBLE);
                        offset = findViewById(R.id.overview).getTop() - scro.getMeasuredHeight() + display.getHeight()-300;
                        if (offset < 0) {

                            offset = 0;
                        }
                        initFragment(0);
                        overview_iv.setImageResource(R.drawable.arrow_top);
                        flag1 = false;
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scro.scrollTo(0, offset);
                            }
                        }, 100);
                        break;
                    case R.id.r2:
                        changelabel();
                        t_kcxx.setTextColor(Color.parseColor("#EE6F00"));
                        v_kcxx.setVisibility(View.VISIBLE);
                        offset = findViewById(R.id.enrollment).getTop() - scro.getMeasuredHeight() + display.getHeight()-300;
                        if (offset < 0) {

                            offset = 0;
                        }
                        initFragment(2);
                        enrollment_iv.setImageResource(R.drawable.arrow_top);
                        flag6 = false;
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scro.scrollTo(0, offset);
                            }
                        }, 100);
                        break;
                    case R.id.r3:
                        changelabel();
                        t_sqxx.setTextColor(Color.parseColor("#EE6F00"));
                        v_sqxx.setVisibility(View.VISIBLE);
                        offset = findViewById(R.id.latest_news).getTop() - scro.getMeasuredHeight() + display.getHeight()-300;
                        if (offset < 0) {

                            offset = 0;
                        }
                        initFragment(4);
                        latest_news_iv.setImageResource(R.drawable.arrow_top);
                        flag4 = false;
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scro.scrollTo(0, offset);
                            }
                        }, 100);
                        break;
                    case R.id.r4:
                        changelabel();
                        t_zxxx.setTextColor(Color.parseColor("#EE6F00"));
                        v_zxxx.setVisibility(View.VISIBLE);
                        offset = findViewById(R.id.school_qualification).getTop() - scro.getMeasuredHeight() + display.getHeight()-300;
                        if (offset < 0) {
                            offset = 0;
                        }
                        initFragment(5);
                        school_qualification_iv.setImageResource(R.drawable.arrow_top);
                        flag5 = false;
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scro.scrollTo(0, offset);
                            }
                        }, 100);
                        break;
                    // The second introduction header toggles index 6 with flag7.
                    case R.id.introduction_re1:
                        if (flag7) {
                            initFragment(6);
                            introduction_iv1.setImageResource(R.drawable.arrow_top);
                            flag7 = false;
                        } else {
                            hideFragment(fragmentTransaction, 6);
                            introduction_iv1.setImageResource(R.drawable.arrow_bottom);
                            fragmentTransaction.commit();
                            flag7 = true;
                        }
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 全部展开
     */
    public void openall() {
        // Called after the detail arrives, so every fragment is rebuilt with the loaded jo. Since
        // initFragment replaces existing instances, calling this again does not duplicate
        // sections.
        initFragment(0);
        initFragment(1);
        initFragment(2);
        initFragment(3);
        initFragment(4);
        initFragment(5);
        initFragment(6);
        initFragment(7);
        overview_iv.setImageResource(R.drawable.arrow_top);
        partnership_iv.setImageResource(R.drawable.arrow_top);
        enrollment_iv.setImageResource(R.drawable.arrow_top);
        introduction_iv.setImageResource(R.drawable.arrow_top);
        latest_news_iv.setImageResource(R.drawable.arrow_top);
        school_qualification_iv.setImageResource(R.drawable.arrow_top);
        introduction_iv1.setImageResource(R.drawable.arrow_top);
        // All flags become false to match the expanded fragments, so the next click on any header
        // collapses it.
        flag1 = false;
        flag2 = false;
        flag3 = false;
        flag4 = false;
        flag5 = false;
        flag6 = false;
        flag7 = false;
    }

    /**
     * Resets the six main arrows to the collapsed icon and marks those sections collapsed; it does
     * not remove fragments and leaves flag7 and introduction_iv1 as they are.
     */
    private void hideImage() {
        overview_iv.setImageResource(R.drawable.arrow_bottom);
        partnership_iv.setImageResource(R.drawable.arrow_bottom);
        enrollment_iv.setImageResource(R.drawable.arrow_bottom);
        introduction_iv.setImageResource(R.drawable.arrow_bottom);
        latest_news_iv.setImageResource(R.drawable.arrow_bottom);
        school_qualification_iv.setImageResource(R.drawable.arrow_bottom);
        flag1 = true;
        flag2 = true;
        flag3 = true;
        flag4 = true;
        flag5 = true;
        flag6 = true;
    }

    /**
     * Clears the tab selection by greying all four labels and hiding their underlines; tab clicks
     * call this and then highlight one.
     */
    private void changelabel() {
        t_xxgl.setTextColor(Color.parseColor("#AAAAAA"));
        v_xxgl.setVisibility(View.GONE);
        t_kcxx.setTextColor(Color.parseColor("#AAAAAA"));
        v_kcxx.setVisibility(View.GONE);
        t_sqxx.setTextColor(Color.parseColor("#AAAAAA"));
        v_sqxx.setVisibility(View.GONE);
        t_zxxx.setTextColor(Color.parseColor("#AAAAAA"));
        v_zxxx.setVisibility(View.GONE);
    }

    /**
     * No custom middle view is supplied to the navigation page.
     */
    @Override
    public View getCustomMiddleView() {
        return null;
    }

    /**
     * Both custom navigation views come from getCustomView, here with a fixed label and for the
     * top view with an empty one.
     */
    @Override
    public View getCustomNaviBottomView() {
        String tip = "底部自定义区域";
        return getCustomView(tip);
    }

    @Override
    public View getCustomNaviView() {
        String tip = "";
        return getCustomView(tip);
    }

    /**
     * 用同一个方法构造导航界面上的不同自定义View
     *
     * @param tip 显示的内容
     */
    private View getCustomView(String tip) {
        // Builds a horizontal, centred row of two labels that both show tip, each 90 px high and
        // at least 300 px wide. The row is set to match the parent's width and 100 px height.
        LinearLayout ll = new LinearLayout(this);
        try {
            ll.setOrientation(LinearLayout.HORIZONTAL);

            text1 = new TextView(this);
            text1.setGravity(Gravity.CENTER);
            text1.setHeight(90);
            text1.setMinWidth(300);
            text1.setText(tip);

            text2 = new TextView(this);
            text2.setGravity(Gravity.CENTER);
            text2.setHeight(90);
            text2.setMinWidth(300);
            text2.setText(tip);

            ll.setGravity(Gravity.CENTER);
            // The text1 and text2 fields end up pointing at whichever custom view was built last.
            ll.addView(text1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ll.addView(text2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = 100;
            ll.setLayoutParams(layoutParams);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ll;
    }

    /**
     * 获取学校详情信息
     */
    public void getDetail() {
        // Shows the progress dialog, sends the detail request, and on success runs setvalue,
        // hidefra and openall in that order.
        try {
            progressDialog.show();
            // The arguments travel as a query string in "canshu", for example
            // "insId=57&currentAccountId=" followed by the user id; the current account is what
            // lets the response carry ifConcern for this user.
            JSONObject jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstitution/detailCooperationSchool", "2");
            jsonObject.put("canshu", "insId=" + this.insId + "&currentAccountId=" + GetCzz.getUserId(Institutions_detail_cooperation.this));
            // The handler is created on the UI thread during onCreate, so handleMessage runs there
            // and may touch views directly.
            AnsmipHttpConnection ch = new AnsmipHttpConnection(this, new Handler() {
                public void handleMessage(Message msg) {
                    try {
                        // _F.createResponseJsonObj wraps the raw response text; a null wrapper or
                        // a null data part is treated as a service failure.
                        _M m = _F.createResponseJsonObj(msg.obj.toString());
                        if (m != null && m.getData() != null) {
                            // jo must be assigned before openall, because initFragment serialises
                            // the field, not this response.
                            jo = m.getData();
                            setvalue(jo);
                            // Hidden sections still get their fragments from openall; only their
                            // containers and tab entries are gone.
                            hidefra();

                            openall();
                        } else {
                            Toast.makeText(Institutions_detail_cooperation.this, "服务异常", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The dialog is closed on success, on the failure toast and on exceptions
                        // alike.
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(this));
            // Requests that carry a "canshu" query string are sent with postJsonbyString; those
            // that fill the "params" object use postJson.
            ch.postJsonbyString(jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the header text views that setvalue fills.
     */
    public void initView2() {
        txt_en_name = (TextView) this.findViewById(R.id.txt_en_name);
        txt_zw_name = (TextView) this.findViewById(R.id.txt_zw_name);
        address_tv = (TextView) this.findViewById(R.id.address_tv);
    }

    /**
     * Fills the header from the detail data. Any exception, such as non-numeric coordinates, stops
     * all later fields from being set. It is called with the field jo, so the checks on this.jo
     * and on the parameter read the same object.
     */
    public void setvalue(JSONObject jo) {
        try {
            // The logo value is a path appended to the image host prefix.
            if (jo.has("logo")) {
                Glide.with(Institutions_detail_cooperation.this).load("https://images.example/" + jo.getString("logo")).into(i_logo1);
            }
            // Each text field is checked both for a JSON null, whose string form is "null", and
            // for an empty string.
            if (jo.has("displayname") && !this.jo.get("displayname").toString().equals("null") && !this.jo.get("displayname").toString().equals("")) {
                AdaptiveImageSpan imageSpan = new AdaptiveImageSpan(Institutions_detail_cooperation.this, R.drawable.is_foreign_true1);
                // Two trailing spaces are added and an image span covers the last one. Example:
                // "ABC" becomes "ABC  " of length 5, and the span covers index 4 to 5, so the
                // badge sits one space after the name.
                String content = jo.getString("displayname") + "  ";

                int end = content.length();
                SpannableString sp = new SpannableString(content);
                sp.setSpan(imageSpan, end - 1, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                txt_en_name.setText(sp.subSequence(0, end));
            }
            // The name is also kept in insName for sharing.
            if (jo.has("name") && !this.jo.get("name").toString().equals("null") && !this.jo.get("name").toString().equals("")) {
                txt_zw_name.setText(jo.getString("name"));
                insName = jo.getString("name");
            }
            String address = "";
            if (jo.has("provinceValue") && !this.jo.get("provinceValue").toString().equals("null") && !this.jo.get("provinceValue").toString().equals("")) {
                address = address + "  " + jo.getString("provinceValue");
            }
            // eduInstitution is cast to a JSONObject; a non-object value throws and is caught
            // below, skipping the remaining fields.
            if (jo.has("eduInstitution") && !jo.get("eduInstitution").toString().equals("null") && !jo.get("eduInstitution").toString().equals("")) {
                JSONObject jsonObject = (JSONObject) jo.get("eduInstitution");
                if (jsonObject.has("cityValue") && !jsonObject.get("cityValue").toString().equals("null") && !jsonObject.get("cityValue").toString().equals("")) {
                    address = address + "  " + jsonObject.getString("cityValue");
                }
                // Only the street address reaches address_tv, and it is also kept as the
                // navigation target name.
                if (jsonObject.has("insAddress") && !jsonObject.get("insAddress").toString().equals("null") && !jsonObject.get("insAddress").toString().equals("")) {
                    insAddress = jsonObject.getString("insAddress");
                    address = address + "  " + jsonObject.getString("insAddress");
                    address_tv.setText(jsonObject.getString("insAddress"));
                }
                // The coordinates are read from the top-level object, yet p is set only when
                // eduInstitution is present. Double.parseDouble throws on non-numeric text, which
                // ends setvalue.
                if (jo.has("latitude") && jo.has("longitude") && !jo.getString("latitude").equals("null") && !jo.getString("latitude").equals("") && !jo.getString("longitude").equals("null") && !jo.getString("longitude").equals(""))
                    p = new LatLng(Double.parseDouble(jo.getString("latitude")), Double.parseDouble(jo.getString("longitude")));
            }
            // flowStatisticsCount is shown as is, whatever its JSON type.
            if (jo.has("flowStatisticsCount") && (!jo.get("flowStatisticsCount").toString().equals("null") && !jo.get("flowStatisticsCount").toString().equals(""))) {
                t_ll.setText(jo.get("flowStatisticsCount").toString());
            }
            // When ifConcern is absent, flag_gz keeps its previous value, which is false on first
            // load.
            if (jo.has("ifConcern")) {
                System.out.println(jo.getString("ifConcern") + "333333333");
                // The value is compared as a string, so only a boolean true or the text "true"
                // counts as following.
                if (jo.getString("ifConcern").equals("true")) {
                    sc.setImageResource(R.drawable.attention_true);
                    flag_gz = true;
                } else {
                    sc.setImageResource(R.drawable.attention_false1);
                    flag_gz = false;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取首页轮播图
     */
    public void getPic() {
        // Loads the carousel items. On an "ok" result each entry becomes an LbPic, the counter is
        // set, and the pager is built when there is at least one item.
        try {
            // This local jo is the request object and shadows the detail field of the same name.
            JSONObject jo = _F.createRequestJsonObj("/eduInstitution/eduinstitution/queryShowForInstHomeList", "2");
            jo.put("canshu", "insId=" + insId);
            AnsmipHttpConnection ch = new AnsmipHttpConnection(this, new Handler() {
                public void handleMessage(Message msg) {
                    try {
                        // The response is parsed directly as JSON, not through
                        // _F.createResponseJsonObj, so it needs a top-level "result" and an array
                        // under "data".
                        JSONObject jo1 = new JSONObject(msg.obj.toString());
                        if (jo1.get("result").toString().equals("ok")) {
                            JSONArray ja = (JSONArray) jo1.get("data");
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject picjson = (JSONObject) ja.get(i);
                                LbPic lbp = new LbPic();
                                // Missing keys leave that LbPic field unset; ifIsVideo and id are
                                // stored in their string form.
                                if (picjson.has("imgUrl"))
                                    lbp.setPicurl(picjson.getString("imgUrl"));
                                if (picjson.has("videoUrl"))
                                    lbp.setVideourl(picjson.getString("videoUrl"));
                                if (picjson.has("ifIsVideo"))
                                    lbp.setTyp(picjson.get("ifIsVideo").toString());
                                if (picjson.has("id"))
                                    lbp.setId(picjson.get("id").toString());
                                // Items are appended without clearing the list; getPic is called
                                // only from onCreate.
                                lbPicList.add(lbp);
                            }
                            // The counter starts at the first item, for example "(1/3)" for three
                            // items; an empty list shows "(0/0)" and leaves the pager without an
                            // adapter.
                            if (ja.length() > 0) {
                                t_tp_num.setText("(" + 1 + "/" + ja.length() + ")");
                                initLoopView();
                            } else
                                t_tp_num.setText("(0/0)");


                        } else {
                            // Shown when the result is anything other than "ok".
                            Toast.makeText(Institutions_detail_cooperation.this, "Toast提示消息", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new AnsmipWaitingTools(this));
            ch.postJsonbyString(jo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one page per carousel item, sets up the counter and video overlay, and starts the
     * auto-advance thread. getPic calls it only with a non-empty list, which the lookup of item 0
     * below depends on.
     */
    private void initLoopView() {
        mImgList = new ArrayList<ImageView>();
        for (int i = 0; i < lbPicList.size(); i++) {
            final ImageView imageView = new ImageView(this);
            // Image pages show the item's picture path with the host prefix, also for video items.
            Glide.with(Institutions_detail_cooperation.this).load("https://images.example/" + lbPicList.get(i).getPicurl()).into(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The tag holds the item index, so the click handler can find its LbPic without
            // capturing the loop variable.
            imageView.setTag(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A type of "false" opens the full-screen image preview, and "true" opens
                    // Video_enter2 with the item id and picture; any other value does nothing.
                    if (lbPicList.get((Integer) v.getTag()).getTyp().equals("false")) {
                        pic(Institutions_detail_cooperation.this, lbPicList.get((Integer) v.getTag()).getPicurl());
                    } else if (lbPicList.get((Integer) v.getTag()).getTyp().equals("true")) {
                        Intent intent = new Intent();
                        intent.putExtra("video_id", lbPicList.get((Integer) v.getTag()).getId());
                        intent.putExtra("picurl", lbPicList.get((Integer) v.getTag()).getPicurl());
                        intent.setClass(Institutions_detail_cooperation.this, Video_enter2.class);
                        startActivity(intent);
                    }
                }
            });

            mImgList.add(imageView);
        }
        // Adapter position is reduced modulo the item count in onPageSelected, so pages past the
        // end map back onto items.
        previousSelectedPosition = 0;
        LoopViewAdapter mAdapter = new LoopViewAdapter(mImgList);
        viewPager.setAdapter(mAdapter);

        int pos = (Integer.MAX_VALUE / 2) % mImgList.size();
        // The overlay state is set for item 0 here, because onPageSelected does not fire for the
        // initial page.
        if (lbPicList.get(0).getTyp().equals("true")) {
            stop.setVisibility(View.VISIBLE);
        } else {
            stop.setVisibility(View.GONE);
        }
        viewPager.setCurrentItem(0);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Example with 3 items: position 7 gives 7 % 3 = 1, so the counter reads "(2/3)"
                // and item 1 decides the overlay. mImgList and lbPicList have the same size
                // because pages are built one per item.
                position = position % mImgList.size();
                t_tp_num.setText("(" + (position + 1) + "/" + lbPicList.size() + ")");
                if (lbPicList.get(position).getTyp().equals("true")) {
                    stop.setVisibility(View.VISIBLE);
                } else {
                    stop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 每5秒自动翻到下一页
        new Thread() {
            // Loops while isRunning, sleeping 5 seconds and then moving the pager one page
            // forward. The page change is posted to the UI thread because ViewPager must only be
            // touched there.
            @Override
            public void run() {
                // The flag is set from inside the thread, so onDestroy can only stop it after the
                // thread has started.
                isRunning = true;
                while (isRunning) {
                    try {
                        // An interrupt only cuts the sleep short; the loop continues and still
                        // advances the page.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Hides sections that have nothing to show, judged by field groups of jo. Any value whose
     * string form is "null" or empty counts as absent, and arrays count only when non-empty. It
     * then queries the news list to decide on the latest news section.
     */
    public void hidefra() {
        try {
            // numtype covers the overview section: categoryMap entry "31" or any of the name,
            // area, diploma, degree, mode, tuition, credit, requirement or teaching fields.
            int numtype = 0;

            if (jo.has("categoryMap") && !jo.get("categoryMap").toString().equals("null") && !jo.get("categoryMap").toString().equals("")) {
                JSONObject jsonObject = (JSONObject) jo.get("categoryMap");
                if (jsonObject.has("31") && !jsonObject.get("31").toString().equals("null") && !jsonObject.get("31").toString().equals("")) {
                    // The entry is cast to JSONArray; any other type throws, which skips all later
                    // checks and the news request.
                    JSONArray jsonArray = (JSONArray) jsonObject.get("31");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        numtype = 1;
                    }
                }
            }
            if (jo.has("insNameZh") && !jo.get("insNameZh").toString().equals("null") && !jo.get("insNameZh").toString().equals("")) {
                numtype = 1;
            }
            if (jo.has("insNameEn") && !jo.get("insNameEn").toString().equals("null") && !jo.get("insNameEn").toString().equals("")) {
                numtype = 1;
            }
            if (jo.has("area") && !jo.get("area").toString().equals("null") && !jo.get("area").toString().equals("")) {
                numtype = 1;
            }
            if (jo.has("diplomaEn") && !jo.get("diplomaEn").toString().equals("null") && !jo.get("diplomaEn").toString().equals("")) {
                numtype = 1;
            }
            if (jo.has("degree") && !jo.get("degree").toString().equals("null") && !jo.get("degree").toString().equals("")) {
                numtype = 1;
            }
            if (jo.has("eduMode") && !jo.get("eduMode").toString().equals("null") && !jo.get("eduMode").toString().equals("")) {
                numtype = 1;
            }
            if (jo.has("tuitionEn") && !jo.get("tuitionEn").toString().equals("null") && !jo.get("tuitionEn").toString().equals("")) {
                numtype = 1;
            }
            if (jo.has("tuitionZh") && !jo.get("tuitionZh").toString().equals("null") && !jo.get("tuitionZh").toString().equals("")) {
                numtype = 1;
            }
            if (jo.has("maxCredit") && !jo.get("maxCredit").toString().equals("null") && !jo.get("maxCredit").toString().equals("")) {
                numtype = 1;
            }
            if (jo.has("requirement") && !jo.get("requirement").toString().equals("null") && !jo.get("requirement").toString().equals("")) {
                numtype = 1;
            }
            if (jo.has("teacher") && !jo.get("teacher").toString().equals("null") && !jo.get("teacher").toString().equals("")) {
                numtype = 1;
            }
            if (jo.has("foreignEaching") && !jo.get("foreignEaching").toString().equals("null") && !jo.get("foreignEaching").toString().equals("")) {
                numtype = 1;
            }
            if (jo.has("teaching") && !jo.get("teaching").toString().equals("null") && !jo.get("teaching").toString().equals("")) {
                numtype = 1;
            }

            // numtype1 covers the introduction section and depends only on feature.
            int numtype1 = 0;
            if (jo.has("feature") && !jo.get("feature").toString().equals("null") && !jo.get("feature").toString().equals("")) {
                numtype1 = 1;
            }

            // numtype2 covers the enrollment section: type, numbers, terms or start and end times.
            int numtype2 = 0;
            if (jo.has("enrollType") && !jo.get("enrollType").toString().equals("null") && !jo.get("enrollType").toString().equals("")) {
                numtype2 = 1;
            }
            if (jo.has("enrollNumZh") && !jo.get("enrollNumZh").toString().equals("null") && !jo.get("enrollNumZh").toString().equals("")) {
                numtype2 = 1;
            }
            if (jo.has("enrollNumEn") && !jo.get("enrollNumEn").toString().equals("null") && !jo.get("enrollNumEn").toString().equals("")) {
                numtype2 = 1;
            }
            if (jo.has("enrollTermZh") && !jo.get("enrollTermZh").toString().equals("null") && !jo.get("enrollTermZh").toString().equals("")) {
                numtype2 = 1;
            }
            if (jo.has("enrollTermEn") && !jo.get("enrollTermEn").toString().equals("null") && !jo.get("enrollTermEn").toString().equals("")) {
                numtype2 = 1;
            }
            if (jo.has("enrollStartTime") && !jo.get("enrollStartTime").toString().equals("null") && !jo.get("enrollStartTime").toString().equals("")) {
                numtype2 = 1;
            }
            if (jo.has("enrollEndTime") && !jo.get("enrollEndTime").toString().equals("null") && !jo.get("enrollEndTime").toString().equals("")) {
                numtype2 = 1;
            }

            // numtype3 covers the partnership section: non-empty otherServerTrainingAgency or
            // otherServerCompany arrays, or non-empty categoryMap entries "32" or "33".
            int numtype3 = 0;
            if (jo.has("otherServerTrainingAgency") && !jo.get("otherServerTrainingAgency").toString().equals("null") && !jo.get("otherServerTrainingAgency").toString().equals("")) {
                JSONArray jsonArray = (JSONArray) jo.get("otherServerTrainingAgency");
                if (jsonArray.length() > 0)
                    numtype3 = 1;
            }
            if (jo.has("otherServerCompany") && !jo.get("otherServerCompany").toString().equals("null") && !jo.get("otherServerCompany").toString().equals("")) {
                JSONArray jsonArray = (JSONArray) jo.get("otherServerCompany");
                if (jsonArray.length() > 0)
                    numtype3 = 1;
            }
            if (jo.has("categoryMap") && !jo.get("categoryMap").toString().equals("null") && !jo.get("categoryMap").toString().equals("")) {
                JSONObject jsonObject = (JSONObject) jo.get("categoryMap");
                if (jsonObject.has("32") && !jsonObject.get("32").toString().equals("null") && !jsonObject.get("32").toString().equals("")) {
                    JSONArray jsonArray = (JSONArray) jsonObject.get("32");
                    if (jsonArray.length() > 0)
                        numtype3 = 1;
                }
                if (jsonObject.has("33") && !jsonObject.get("33").toString().equals("null") && !jsonObject.get("33").toString().equals("")) {
                    JSONArray jsonArray = (JSONArray) jsonObject.get("33");
                    if (jsonArray.length() > 0)
                        numtype3 = 1;
                }
            }

            // numtype4 covers the qualification section: picture, number, deadline or approval
            // type.
            int numtype4 = 0;
            if (jo.has("aptitudePic") && !jo.get("aptitudePic").toString().equals("null") && !jo.get("aptitudePic").toString().equals("")) {
                numtype4 = 1;
            }
            if (jo.has("aptitudeNum") && !jo.get("aptitudeNum").toString().equals("null") && !jo.get("aptitudeNum").toString().equals("")) {
                numtype4 = 1;
            }
            if (jo.has("aptitudeDeadline") && !jo.get("aptitudeDeadline").toString().equals("null") && !jo.get("aptitudeDeadline").toString().equals("")) {
                numtype4 = 1;
            }
            if (jo.has("approveType") && !jo.get("approveType").toString().equals("null") && !jo.get("approveType").toString().equals("")) {
                numtype4 = 1;
            }
            // Overview, enrollment and qualification also lose their tab and quick-jump entries;
            // introduction and partnership have none, so only their section view is hidden.
            if (numtype == 0) {
                findViewById(R.id.overview).setVisibility(View.GONE);
                r1.setVisibility(View.GONE);
                l_jggl.setVisibility(View.GONE);
            }
            if (numtype1 == 0) {
                findViewById(R.id.introduction).setVisibility(View.GONE);
            }
            if (numtype3 == 0) {
                findViewById(R.id.partnership).setVisibility(View.GONE);
            }
            if (numtype2 == 0) {
                findViewById(R.id.enrollment).setVisibility(View.GONE);
                r2.setVisibility(View.GONE);
                l_ykxm.setVisibility(View.GONE);
            }
            if (numtype4 == 0) {
                findViewById(R.id.school_qualification).setVisibility(View.GONE);
                r4.setVisibility(View.GONE);
                l_bxzz.setVisibility(View.GONE);
            }

            // This local jo is the news request and shadows the detail field. It asks for page 0
            // with 2 entries filtered by companyKey, which is enough to tell whether any news
            // exists.
            JSONObject jo = _F.createRequestJsonObj("/edu/school/eduschoolnewsnotice/queryPageList", "2");
            jo.getJSONObject("params").put("companyKey", insId);
            jo.getJSONObject("params").put("pageNum", 0);
            jo.getJSONObject("params").put("pageSize", 2);
            AnsmipHttpConnection ch = new AnsmipHttpConnection(this, new Handler() {
                public void handleMessage(Message msg) {
                    try {

                        _M m = _F.createResponseJsonObj(msg.obj.toString());
                        if (m != null && m.getData() != null) {
                            // The latest news section, its tab r3 and its quick-jump entry l_zxxx
                            // are hidden when the response has no data, no dataList, or an empty
                            // dataList.
                            if (m.getData().has("dataList")) {
                                JSONArray jsonArray = (JSONArray) m.getData().get("dataList");
                                if (jsonArray.length() <= 0) {
                                    findViewById(R.id.latest_news).setVisibility(View.GONE);
                                    r3.setVisibility(View.GONE);
                                    l_zxxx.setVisibility(View.GONE);
                                }
                            } else {
                                findViewById(R.id.latest_news).setVisibility(View.GONE);
                                r3.setVisibility(View.GONE);
                                l_zxxx.setVisibility(View.GONE);
                            }
                        } else {
                            findViewById(R.id.latest_news).setVisibility(View.GONE);
                            r3.setVisibility(View.GONE);
                            l_zxxx.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(this));
            ch.postJson(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关注
     *
     * @param jgid    机构id
     * @param jgtype  机构类型
     */
    public void getgz(Context context, int jgid, int jgtype) {
        // Sends one request per call, chosen by flag_gz: add when not following, delete by gzid
        // when following. Responses are handled later on the UI thread, so flag_gz cannot change
        // between the two checks and never both requests are sent.
        try {

            if (!flag_gz) {
                JSONObject jsonObjec = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/add", "2");
                jsonObjec.getJSONObject("params").put("insId", jgid);
                jsonObjec.getJSONObject("params").put("accountId", GetCzz.getUserId(Institutions_detail_cooperation.this));
                // jgtype goes to the server as insType; the follow button passes 4.
                jsonObjec.getJSONObject("params").put("insType", jgtype);
                // On "ok" the follow state and icon switch to following; any other result shows a
                // retry toast, and a response without "result" changes nothing.
                AnsmipHttpConnection antHttps = new AnsmipHttpConnection(context, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            JSONObject jsonObjec = new JSONObject(msg.obj.toString());
                            if (jsonObjec.has("result")) {
                                if (jsonObjec.getString("result").equals("ok")) {
                                    flag_gz = true;
                                    Toast.makeText(context, "关注成功", Toast.LENGTH_LONG).show();
                                    sc.setImageResource(R.drawable.attention_true);
                                } else {
                                    Toast.makeText(context, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new AnsmipWaitingTools(context));
                antHttps.postJson(jsonObjec);

            }
            // The delete needs gzid, which getgzid fills just before calling in here.
            if (flag_gz) {
                JSONObject jsonObjec = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/delete", "2");
                // The record id goes in the query string, for example "id=123".
                jsonObjec.put("canshu", "id=" + gzid);
                AnsmipHttpConnection antHtts = new AnsmipHttpConnection(context, new Handler() {
                    public void handleMessage(Message msg) {
                        try {
                            JSONObject jsonObjec = new JSONObject(msg.obj.toString());
                            System.out.println(msg);
                            if (jsonObjec.has("result")) {
                                if (jsonObjec.getString("result").equals("ok")) {
                                    // A successful delete switches the state and icon back to not
                                    // following.
                                    flag_gz = false;
                                    Toast.makeText(context, "取消关注成功", Toast.LENGTH_LONG).show();
                                    sc.setImageResource(R.drawable.attention_false1);
                                } else {
                                    Toast.makeText(context, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new AnsmipWaitingTools(context));
                antHtts.postJsonbyString(jsonObjec);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取关注id
     */
    public void getgzid(Context context) {
        // Looks up this user's concern record for the institution by insId and accountId. On a
        // non-empty dataList it stores the first id and calls getgz, which sends the delete
        // because flag_gz is still true.
        try {
            JSONObject jsonObjec = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryList", "2");
            jsonObjec.getJSONObject("params").put("insId", insId);
            jsonObjec.getJSONObject("params").put("accountId", GetCzz.getUserId(Institutions_detail_cooperation.this));
            AnsmipHttpConnection antHttps = new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M m = _F.createResponseJsonObj(msg.obj.toString());
                        // Any response without data or with no dataList entry ends in the
                        // "service error" toast.
                        if (m != null && m.getData() != null) {
                            if (m.getData().has("dataList") && ((JSONArray) m.getData().get("dataList")).length() > 0) {
                                JSONArray jsonsarray = (JSONArray) m.getData().get("dataList");
                                // Only the first entry of dataList is used. An empty list sends no
                                // unfollow request and ends in the toast below.
                                JSONObject json = (JSONObject) jsonsarray.get(0);
                                // Kept in the field because getgz builds the delete request from
                                // gzid rather than from a parameter.
                                gzid = json.getString("id");
                                getgz(context, insId, 4);
                                return;
                            }
                        }
                        Toast.makeText(Institutions_detail_cooperation.this, "服务异常", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(context));
            antHttps.postJson(jsonObjec);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows one image full-screen in a popup. The layout's change bar and video view are hidden,
     * so only the picture, close, enlarge and share controls remain.
     */
    public void pic(Context context, final String picurl) {
        View view8 = LayoutInflater.from(context).inflate(R.layout.pop_picture_see, null);
        ImageView image = (ImageView) view8.findViewById(com.yang.mytab.R.id.image);
        VideoView videoView = (VideoView) view8.findViewById(R.id.video);
        RelativeLayout r1 = (RelativeLayout) view8.findViewById(R.id.rl_change);
        r1.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        image.setVisibility(View.VISIBLE);
        ImageView i_close = (ImageView) view8.findViewById(R.id.i_close);
        ImageView i_big = (ImageView) view8.findViewById(R.id.i_big);
        ImageView i_fx = (ImageView) view8.findViewById(R.id.i_fx);

        // The picture path is appended to the same image host prefix used by the carousel.
        Glide.with(context).load("https://images.example/" + picurl).into(image);
        i_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This share uses the single-argument form, with no institution id or name.
                GetCzz.share(context);
            }
        });
        pop = new PopupWindow(view8, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup receives key events, so the back key dismisses the preview before it
        // reaches the activity.
        pop.setFocusable(true);
        // The pager serves only as the anchor that supplies the window; with a full-screen popup
        // at the bottom and zero offsets, the preview covers the whole screen.
        pop.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
        i_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });

    }

    /**
     * None of the navigation callbacks act, so route failures, arrival and leaving the navigation
     * page do not change this screen.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    /**
     * Returning from navigation needs no refresh; the detail data and sections stay as they were
     * loaded.
     */
    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public void onNaviDirectionChanged(int i) {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onBroadcastModeChanged(int i) {
    }
}
