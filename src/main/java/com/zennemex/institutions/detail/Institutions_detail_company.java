/*
 * Displays one institution's detail page for the integer "insId" passed in the launching intent.
 * onCreate binds views and listeners, then starts two requests. getPic fills lbPicList and builds
 * the auto-advancing picture pager. getDetail stores the detail object in jo, fills the header
 * through setvalue, hides empty sections in hidefram and expands all seven fragment sections with
 * openall. Section headers, shortcut links and tabs share insListener, which re-creates fragments
 * and tracks each section's state in flag1 to flag7. Follow state lives in flag_gz and gzid and
 * goes back to the caller when the page closes.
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
import android.view.WindowManager;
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
import androidx.fragment.app.FragmentManager;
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
import com.zennemex.institutions.subpage.AgencyCollege;
import com.zennemex.institutions.subpage.Introduction;
import com.zennemex.institutions.subpage.Overview_com;
import com.zennemex.institutions.subpage.Partnership_com;
import com.zennemex.institutions.subpage.Preparatory;
import com.zennemex.institutions.subpage.Qualification;
import com.zennemex.institutions.subpage.Zdgwd_fram;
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
 * The address click handler registers this activity as the navigation page callback. Most
 * INaviInfoCallback methods below do nothing; only getCustomNaviView and getCustomNaviBottomView
 * build views.
 */
public class Institutions_detail_company extends AppCompatActivity implements INaviInfoCallback {
    /**
     * Top bar that initview brings to the front. The scroll listener switches it between
     * transparent with white icons and opaque with grey icons.
     */
    private RelativeLayout rl_top;
    private ImageView i_logo1;
    private RelativeLayout rl1;
    private RelativeLayout overview_re;
    private RelativeLayout address;
    private RelativeLayout partnership_re;
    private RelativeLayout introduction_re;
    private RelativeLayout consultant_point_re;
    private RelativeLayout agency_colleges_re;
    private RelativeLayout latest_news_re;
    private RelativeLayout school_qualification_re;
    private RelativeLayout rl_gfsp;
    private RelativeLayout rl_xsjz;
    /**
     * Arrow icons, one per section header: arrow_top while the section's fragment is added,
     * arrow_bottom after it is collapsed.
     */
    private ImageView overview_iv;
    private ImageView partnership_iv;
    private ImageView introduction_iv;
    private ImageView consultant_point_iv;
    private ImageView agency_colleges_iv;
    private ImageView latest_news_iv;
    private ImageView school_qualification_iv;
    private ImageView stop;
    /**
     * Tab labels and their underline views. changelabel greys all four and hides every underline,
     * then insListener highlights the tapped one.
     */
    private TextView t_xxgl;
    private TextView t_kcxx;
    private TextView t_sqxx;
    private TextView t_zxxx;
    private View v_xxgl;
    private View v_kcxx;
    private View v_sqxx;
    private View v_zxxx;

    /**
     * The last fragment created for each section. hideFragment uses it to remove the old instance
     * from its frame before initFragment adds a replacement. Each field stays null until its
     * section is first expanded.
     */
    private Fragment introduction;
    private Fragment overview;
    private Fragment consultant_point;
    private Fragment preparatory1;
    private Fragment agency_colleges;
    private Fragment partnership;
    private Fragment school_qualification;

    /**
     * Destination for navigation. It is set only when the detail response holds non-empty latitude
     * and longitude, and the address handler refuses to navigate while it is null.
     */
    private LatLng p;

    private LinearLayout im;

    private ScrollView scro;
    private LinearLayout rl_tz;
    private LinearLayout l_sptp;
    private LinearLayout l_xssj;
    private LinearLayout l_bxzz;
    private LinearLayout l_jggl;
    private LinearLayout l_zxxx;
    private LinearLayout l_gjb;
    private LinearLayout l_lxkx;
    /**
     * Header buttons whose icons the scroll listener swaps: ll and t_ll show the view count, sc is
     * the follow toggle and fx the share action.
     */
    private ImageView ll;
    private ImageView sc;
    private TextView t_ll;
    private ImageView fx;
    /**
     * Pager position label in the form "(current/total)", for example "(2/5)".
     */
    private TextView t_tp_num;
    private ViewPager viewPager;
    private ArrayList<ImageView> mImgList;        // 图片控件集合
    /**
     * The most recent picture popup from pic. Each call replaces it, and the close button
     * dismisses whatever popup the field holds at the time of the tap.
     */
    private PopupWindow pop;

    /**
     * First holds the launching intent's extras. initFragment then overwrites it with each
     * fragment's argument bundle, so insId must be read from it before any section is expanded.
     */
    private Bundle bundle = null;    //intent值
    private ImageView back;      //返回
    private RelativeLayout r1;     //信息管理
    private RelativeLayout r2;     //课程信息
    private RelativeLayout r3;     //申请信息
    private RelativeLayout r4;     //资讯信息
    private RelativeLayout main;  // 聚焦使用

    /**
     * Collapsed state per section, true meaning collapsed: 1 introduction, 2 overview, 3
     * consultant point, 4 latest news, 5 agency colleges, 6 partnership, 7 school qualification.
     * insListener flips them on header taps, and openall sets all to false.
     */
    private boolean flag1 = true;
    private boolean flag2 = true;
    private boolean flag3 = true;
    private boolean flag4 = true;
    private boolean flag5 = true;
    private boolean flag6 = true;
    private boolean flag7 = true;
    /**
     * Starts empty and is replaced by the detail data in getDetail. Fragments built before that
     * receive "{}" as their jsonobj argument. Until then the interaction buttons hit a
     * JSONException and open nothing.
     */
    private JSONObject jo = new JSONObject();   //机构详情
    /**
     * Filled by each getPic response and never cleared. Each index matches the tag of the pager
     * ImageView built from that entry.
     */
    private List<LbPic> lbPicList = new ArrayList<>();  //图片集合
    private CustomProgressDialog progressDialog;

    /**
     * Whether the current account follows this institution. setvalue sets it from "ifConcern", and
     * the add and delete responses in getgz update it. The caller receives it as the string "true"
     * or "false" under "flag_gz".
     */
    private Boolean flag_gz = false;
    /**
     * Id of the account's follow record, empty until getgzid reads it. The delete request in getgz
     * sends it as "id=" plus this value.
     */
    private String gzid = "";
    private String insName = "";    //机构名
    /**
     * Street address from the detail data, null until loaded. It is shown in address_tv and used
     * as the name of the navigation Poi.
     */
    private String insAddress;
    /**
     * Read with Bundle.getInt, so a missing "insId" extra gives 0. Every request and launched
     * screen sends this id, mostly converted to a decimal string.
     */
    private int insId;    //机构id

    /**
     * Scroll target shared with the delayed Runnables in insListener. They read it when they run,
     * not when they are posted, so a later tap within the delay changes where an earlier one
     * scrolls.
     */
    int offset = 0;
    /**
     * Replaced for each delayed scroll. It is created on the main thread, so the posted Runnable
     * runs there.
     */
    private Handler handler = null;
    private TextView txt_en_name, txt_zw_name,address_tv;
    private TextView jypl;
    private TextView question;
    private TextView haiwai;

    /**
     * Setup order: progress dialog, views, insId, listeners, name and address views, then the two
     * requests. Views are bound first because the listeners and response handlers write into these
     * fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.institutions_details_company);
        // Created before getDetail, which shows it while the detail request runs and cancels it
        // once the response is handled.
        progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        // View lookups must come before initListener, which calls methods on these fields and
        // would throw NullPointerException on an unbound view.
        initview();
        // The launching intent must carry extras. insId is read here, before initFragment reuses
        // the bundle field.
        bundle = this.getIntent().getExtras();
        insId = bundle.getInt("insId");
        // 事件监听
        initListener();
        // Binds the name and address text views that setvalue fills when the detail response
        // arrives.
        initView2();

        // Both requests are asynchronous, and their responses may arrive in either order. The
        // picture handler writes only lbPicList and the pager views, while the detail handler
        // writes jo and the other sections.
        getPic();

        getDetail();

        main = findViewById(R.id.main);
        main.setFocusable(true);
        main.setFocusableInTouchMode(true);
        main.requestFocus();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key returns the same result as the back button: "flag_gz" as "true" or
        // "false" with result code 1000, then finish. Other keys go straight to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = getIntent();
            Bundle b = new Bundle();
            b.putString("flag_gz", "" + flag_gz);
            i.putExtras(b);
            setResult(1000, i);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initListener() {

        // Writes the follow state into this activity's own intent and returns it with result code
        // 1000, so the caller receives it as result data. The value is a string, not a boolean.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = getIntent();
                Bundle b = new Bundle();
                b.putString("flag_gz", "" + flag_gz);
                i.putExtras(b);
                setResult(1000, i);
                finish();
            }
        });
        // Header styling follows whether the picture container l_sptp still shows on screen. While
        // any part of it is visible, the bar is transparent, the icons white and the rl_tz row
        // hidden. Once it scrolls fully out, the bar turns opaque, the icons grey and rl_tz
        // appears.
        scro.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Rect rect = new Rect();
                // The rect starts as the scroll view's hit rectangle, but getLocalVisibleRect
                // overwrites it with l_sptp's visible part. The boolean result drives the styling.
                scro.getHitRect(rect);
                if (l_sptp.getLocalVisibleRect(rect)) {
                    rl_top.setBackgroundColor(Color.parseColor("#00F9F9F9"));
                    back.setImageDrawable(getResources().getDrawable(R.drawable.lo_return_white));
                    rl_tz.setVisibility(View.GONE);
                    ll.setImageResource(R.drawable.de_browse);
                    // The follow icon is swapped only when not followed, so a followed account
                    // keeps attention_true at every scroll position.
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

        // Shortcut links and the four tabs share insListener, which tells them apart by view id.
        l_jggl.setOnClickListener(insListener);
        l_gjb.setOnClickListener(insListener);
        l_zxxx.setOnClickListener(insListener);
        l_bxzz.setOnClickListener(insListener);

        r1.setOnClickListener(insListener);
        r2.setOnClickListener(insListener);
        r3.setOnClickListener(insListener);
        r4.setOnClickListener(insListener);
        // 高分视频
        rl_gfsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // l_sptp and this view open PictureActivity2 with identical extras; rl_xsjz
                // differs only in vid_type "0". insId travels as a string here although the field
                // is an int. A launch failure is printed and otherwise ignored.
                try {
                    Intent gfsp = new Intent(Institutions_detail_company.this, PictureActivity2.class);
                    gfsp.putExtra("insId", "" + insId);
                    gfsp.putExtra("vid_type", "8");
                    gfsp.putExtra("pic_type", "-1");
                    startActivity(gfsp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        l_sptp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent gfsp = new Intent(Institutions_detail_company.this, PictureActivity2.class);
                    gfsp.putExtra("insId", "" + insId);
                    gfsp.putExtra("vid_type", "8");
                    gfsp.putExtra("pic_type", "-1");
                    startActivity(gfsp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rl_xsjz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent gfsp = new Intent(Institutions_detail_company.this, PictureActivity2.class);
                    gfsp.putExtra("insId", "" + insId);
                    gfsp.putExtra("vid_type", "0");
                    gfsp.putExtra("pic_type", "-1");
                    startActivity(gfsp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        overview_re.setOnClickListener(insListener);
        partnership_re.setOnClickListener(insListener);
        introduction_re.setOnClickListener(insListener);

        consultant_point_re.setOnClickListener(insListener);
        agency_colleges_re.setOnClickListener(insListener);
        latest_news_re.setOnClickListener(insListener);
        school_qualification_re.setOnClickListener(insListener);

        jypl.setOnClickListener(insListener);
        question.setOnClickListener(insListener);
        haiwai.setOnClickListener(insListener);
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The location comes only from setvalue. Before the detail response, or when it
                // lacks coordinates, the tap just shows an error message.
                if (p == null) {
                    CategoryMap.showerrMes(Institutions_detail_company.this, "定位数据异常");
                    return;
                }
                // The destination Poi is named after insAddress, placed at p and given an empty
                // id. The first two arguments are null and the mode is driving. This activity
                // receives the navigation callbacks.
                AmapNaviParams params = new AmapNaviParams(null, null, new Poi(insAddress, p, ""), AmapNaviType.DRIVER);
                params.setUseInnerVoice(true);
                AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), params, Institutions_detail_company.this);
            }
        });
        //关注操作
        sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a non-empty user id, otherwise a login prompt appears, and a non-empty
                // user source, otherwise a no-permission toast. When not followed, getgz sends the
                // add directly. When already followed, getgzid first fetches the record id and
                // then calls getgz to delete.
                if (GetCzz.getUserId(Institutions_detail_company.this) == null || GetCzz.getUserId(Institutions_detail_company.this).equals("")) {
                    CategoryMap.showLogin(Institutions_detail_company.this, "您未登录，无法关注，是否登录");
                    return;
                }
                if (GetCzz.getUserSource(Institutions_detail_company.this) == null || GetCzz.getUserSource(Institutions_detail_company.this).equals("")) {
                    Toast.makeText(Institutions_detail_company.this, "您无权限关注", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!flag_gz) {
                    getgz(Institutions_detail_company.this, insId, 2);
                } else {
                    getgzid(Institutions_detail_company.this);
                }
            }
        });
        // 分享
        fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares with type "lxgs", insId as text and insName. insName stays empty until
                // setvalue finds a usable displayname.
                GetCzz.share(Institutions_detail_company.this, "lxgs", "" + insId, insName);
            }
        });
        //屏蔽下层滑动
        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Passes ImUtil.goAddfriend the id "inst" plus insId, for example "inst42" for insId 42.
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImUtil.goAddfriend(Institutions_detail_company.this, "inst" + insId);
            }
        });
    }

    /**
     * Binds every view field used by the listeners and the scroll styling. It must run after
     * setContentView has inflated the layout.
     */
    private void initview() {
        l_lxkx = findViewById(R.id.l_lxkx);
        rl_top = findViewById(R.id.rl_top);
        i_logo1 = findViewById(R.id.i_logo1);
        scro = findViewById(R.id.scro);
        rl_tz = findViewById(R.id.rl_tz);
        l_sptp = findViewById(R.id.l_sptp);
        l_xssj = findViewById(R.id.l_xssj);
        back = findViewById(R.id.back);
        l_jggl = findViewById(R.id.l_jggl);
        l_gjb = findViewById(R.id.l_gjb);
        l_zxxx = findViewById(R.id.l_zxxx);
        l_bxzz = findViewById(R.id.l_bxzz);
        rl1 = findViewById(R.id.rl1);
        overview_re = findViewById(R.id.overview_re);
        partnership_re = findViewById(R.id.partnership_re);

        introduction_re = findViewById(R.id.introduction_re);
        consultant_point_re = findViewById(R.id.consultant_point_re);
        agency_colleges_re = findViewById(R.id.agency_colleges_re);
        latest_news_re = findViewById(R.id.latest_news_re);
        school_qualification_re = findViewById(R.id.school_qualification_re);
        // 是否展开标签
        overview_iv = findViewById(R.id.overview_iv);
        partnership_iv = findViewById(R.id.partnership_iv);
        introduction_iv = findViewById(R.id.introduction_iv);
        consultant_point_iv = findViewById(R.id.consultant_point_iv);
        agency_colleges_iv = findViewById(R.id.agency_colleges_iv);
        latest_news_iv = findViewById(R.id.latest_news_iv);
        school_qualification_iv = findViewById(R.id.school_qualification_iv);
        // 点击标签
        r1 = findViewById(R.id.r1);
        r2 = findViewById(R.id.r2);
        r3 = findViewById(R.id.r3);
        r4 = findViewById(R.id.r4);
        t_xxgl = findViewById(R.id.t_xxgl);
        t_kcxx = findViewById(R.id.t_kcxx);
        t_sqxx = findViewById(R.id.t_sqxx);
        t_zxxx = findViewById(R.id.t_zxxx);
        v_xxgl = findViewById(R.id.v_xxgl);
        v_kcxx = findViewById(R.id.v_kcxx);
        v_sqxx = findViewById(R.id.v_sqxx);
        v_zxxx = findViewById(R.id.v_zxxx);
        jypl = findViewById(R.id.jypl);
        // 问一问
        question = findViewById(R.id.question);
        haiwai = findViewById(R.id.haiwai);
        // 定位地址
        address = findViewById(R.id.address);
        // bringToFront moves each view to the end of its parent's drawing order, so the top bar,
        // logo and l_lxkx draw over their siblings.
        rl_top.bringToFront();
        i_logo1.bringToFront();
        l_lxkx.bringToFront();
        // 浏览量，分享按钮，关注按钮
        ll = findViewById(R.id.ll);
        sc = findViewById(R.id.sc);
        fx = findViewById(R.id.fx);
        t_ll = findViewById(R.id.t_ll);
        // 轮播图
        viewPager = (ViewPager) findViewById(R.id.img_bg);
        t_tp_num = findViewById(R.id.t_tp_num);
        stop = findViewById(R.id.stop);
        // The stop icon is raised over the pager in the same way. initLoopView and the page
        // listener toggle its visibility.
        stop.bringToFront();
        rl_gfsp = findViewById(R.id.rl_gfsp);
        rl_xsjz = findViewById(R.id.rl_xsjz);
        //左侧im图标
        im = findViewById(R.id.im);
    }


    /**
     * Builds a new fragment for the given section and adds it to that section's frame in one
     * transaction. hideFragment first queues removal of the previous instance, so repeated calls
     * keep one fragment per frame. Indexes outside 1 to 7 commit an empty transaction.
     */
    private void initFragment(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideFragment(ft, index);

        switch (index) {
            case 1:
                // Sections 1, 2, 5, 6 and 7 receive a text snapshot of jo, so they show data only
                // when created after the detail response. Section 1 also gets type "1".
                introduction = new Introduction();
                bundle = new Bundle();
                bundle.putString("jsonobj", jo.toString());
                bundle.putString("type", "1");
                introduction.setArguments(bundle);
                ft.add(R.id.introduction_frame, introduction);
                break;
            case 2:
                overview = new Overview_com();
                bundle = new Bundle();
                bundle.putString("jsonobj", jo.toString());
                overview.setArguments(bundle);
                ft.add(R.id.overview_frame, overview);
                break;
            case 3:
                // Sections 3 and 4 receive only insId as text and do not depend on jo. Section 4
                // adds type "2" and jgtype "lxgs" and is hosted in the latest news frame.
                consultant_point = new Zdgwd_fram();
                bundle = new Bundle();
                bundle.putString("insId", insId + "");
                consultant_point.setArguments(bundle);
                ft.add(R.id.consultant_point_frame, consultant_point);
                break;
            case 4:
                preparatory1 = new Preparatory();
                bundle = new Bundle();
                bundle.putString("type", "2");
                bundle.putString("insId", insId + "");
                bundle.putString("jgtype", "lxgs");
                preparatory1.setArguments(bundle);
                ft.add(R.id.latest_news_frame, preparatory1);
                break;
            case 5:
                agency_colleges = new AgencyCollege();
                bundle = new Bundle();
                bundle.putString("jsonobj", jo.toString());
                agency_colleges.setArguments(bundle);
                ft.add(R.id.agency_colleges_frame, agency_colleges);
                break;
            case 6:
                partnership = new Partnership_com();
                bundle = new Bundle();
                bundle.putString("jsonobj", jo.toString());
                partnership.setArguments(bundle);
                ft.add(R.id.partnership_frame, partnership);
                break;
            case 7:
                school_qualification = new Qualification();
                bundle = new Bundle();
                bundle.putString("jsonobj", jo.toString());
                school_qualification.setArguments(bundle);
                ft.add(R.id.school_qualification_frame, school_qualification);
                break;
        }

        // commit only schedules the transaction on the main thread; it does not run it
        // immediately.
        ft.commit();
    }

    /**
     * Queues hide and remove of the section's last fragment on the caller's transaction, and the
     * caller must commit. A section never expanded has a null field, so nothing is queued. The
     * field keeps pointing at the removed fragment until initFragment replaces it.
     */
    private void hideFragment(FragmentTransaction ft, int index) {
        switch (index) {
            case 1:
                if (introduction != null) {
                    ft.hide(introduction);
                    ft.remove(introduction);
                }
                break;
            case 2:
                if (overview != null) {
                    ft.hide(overview);
                    ft.remove(overview);
                }
                break;
            case 3:
                if (consultant_point != null) {
                    ft.hide(consultant_point);
                    ft.remove(consultant_point);
                }
                break;
            case 4:
                if (preparatory1 != null) {
                    ft.hide(preparatory1);
                    ft.remove(preparatory1);
                }
                break;
            case 5:
                if (agency_colleges != null) {
                    ft.hide(agency_colleges);
                    ft.remove(agency_colleges);
                }
                break;
            case 6:
                if (partnership != null) {
                    ft.hide(partnership);
                    ft.remove(partnership);
                }
                break;
            case 7:
                if (school_qualification != null) {
                    ft.hide(school_qualification);
                    ft.remove(school_qualification);
                }
                break;
        }
    }

    // 全部展开标签
    public void openall() {

        // Each call commits its own transaction. Because this runs after setvalue, sections 1, 2,
        // 5, 6 and 7 get the loaded jo. Sections hidden by hidefram still receive fragments, since
        // only their containers are set to GONE.
        initFragment(1);
        initFragment(2);
        initFragment(3);
        initFragment(4);
        initFragment(5);
        initFragment(6);
        initFragment(7);

        introduction_iv.setImageResource(R.drawable.arrow_top);
        overview_iv.setImageResource(R.drawable.arrow_top);
        consultant_point_iv.setImageResource(R.drawable.arrow_top);
        latest_news_iv.setImageResource(R.drawable.arrow_top);
        agency_colleges_iv.setImageResource(R.drawable.arrow_top);
        partnership_iv.setImageResource(R.drawable.arrow_top);
        school_qualification_iv.setImageResource(R.drawable.arrow_top);
        flag1 = false;
        flag2 = false;
        flag3 = false;
        flag4 = false;
        flag5 = false;
        flag6 = false;
        flag7 = false;
    }

    //全部折叠标签
    private void hideImage() {
        // Only the arrows and flags are reset. Fragments already added stay in their frames until
        // a header tap adds a fresh one through initFragment.
        overview_iv.setImageResource(R.drawable.arrow_bottom);
        partnership_iv.setImageResource(R.drawable.arrow_bottom);
        agency_colleges_iv.setImageResource(R.drawable.arrow_bottom);
        latest_news_iv.setImageResource(R.drawable.arrow_bottom);
        school_qualification_iv.setImageResource(R.drawable.arrow_bottom);
        introduction_iv.setImageResource(R.drawable.arrow_bottom);
        consultant_point_iv.setImageResource(R.drawable.arrow_bottom);
        flag1 = true;
        flag2 = true;
        flag3 = true;
        flag4 = true;
        flag5 = true;
        flag6 = true;
        flag7 = true;
    }

    //重置所有标签的字样颜色和下划横线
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
     * The navigation callbacks from here to onScaleAutoChanged have empty bodies. Route results,
     * arrival and leaving the navigation page leave this screen unchanged.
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
    public void onBroadcastModeChanged(int i) {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onNaviDirectionChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    /**
     * The custom navigation view carries empty text, while the bottom view shows the same label
     * twice.
     */
    @Override
    public View getCustomNaviView() {
        return getCustomView("");
    }

    @Override
    public View getCustomNaviBottomView() {
        return getCustomView("底部自定义区域");
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    /**
     * Overwritten on every getCustomView call, so they refer to the labels of the view built last.
     */
    TextView text1;
    TextView text2;

    /**
     * Builds a centred horizontal row of two labels with the same text, each 90 px high and at
     * least 300 px wide. The row sits in a full-width container fixed at 100 px high.
     */
    private View getCustomView(String text) {
        LinearLayout linearLayout = new LinearLayout(this);
        try {
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            text1 = new TextView(this);
            text1.setGravity(Gravity.CENTER);
            text1.setHeight(90);
            text1.setMinWidth(300);
            text1.setText(text);
            text2 = new TextView(this);
            text2.setGravity(Gravity.CENTER);
            text2.setHeight(90);
            text2.setMinWidth(300);
            text2.setText(text);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.addView(text1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.addView(text2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ViewGroup.LayoutParams btnParams2 = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            btnParams2.height = 100;


            linearLayout.setLayoutParams(btnParams2);
        } catch (Throwable e) {
            // A Throwable during setup is printed, and the row is returned as far as it was built.
            e.printStackTrace();
        }
        return linearLayout;
    }

    /**
     * 获取机构的详细信息
     */
    public void getDetail() {
        // Shows the progress dialog and posts the detail request. The response handler is created
        // on the main thread, so it fills the page there.
        try {
            progressDialog.show();
            JSONObject jso = _F.createRequestJsonObj("/eduInstitution/eduinstitution/detailCompany", "2");
            // The parameters travel as one query string. For example, insId 42 and account "u7"
            // give "insId=42&currentAccountId=u7". A null account id is written as the text
            // "null".
            jso.put("canshu", "insId=" + insId + "&currentAccountId=" + GetCzz.getUserId(this));
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        if (response != null && response.getData() != null) {
                            // jo is replaced before setvalue and openall because hidefram and the
                            // fragment arguments read the field, not the parameter.
                            jo = response.getData();
                            setvalue(jo);
                            // setvalue ends by calling hidefram, then all seven sections are
                            // expanded with the loaded data.
                            openall();

                        } else {
                            Toast.makeText(Institutions_detail_company.this, "服务异常", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        // The dialog is cancelled for every handled response, including service
                        // failures and parse errors.
                        progressDialog.cancel();
                    }

                }

            }, new AnsmipWaitingTools(this)).postJsonbyString(jso);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Must run before setvalue, which writes into these three views.
     */
    public void initView2() {
        txt_en_name = (TextView) findViewById(R.id.txt_en_name);
        txt_zw_name = (TextView) findViewById(R.id.txt_zw_name);
        address_tv = (TextView) findViewById(R.id.address_tv);
    }

    /**
     * Fills the header from the detail object. Each text field is used only when its key exists
     * and its text is neither "null" nor empty, since a JSON null prints as "null". Any exception
     * stops the remaining steps, including hidefram.
     */
    public void setvalue(JSONObject obj) {
        try {
            if (obj.has("logo")) {
                // The logo path is appended to a fixed file host prefix, and Glide loads it
                // asynchronously into the header logo.
                Glide.with(this).load("https://files.example/" + obj.getString("logo")).into(i_logo1);
            }
            if (obj.has("displayname") && !(obj.get("displayname").toString()).equals("null") && !(obj.get("displayname").toString()).equals("")) {
                // 图片控件
                AdaptiveImageSpan image = new AdaptiveImageSpan(this, R.drawable.is_foreign_true1);
                String str = obj.getString("displayname") + "  ";
                // Two spaces are appended and the image span covers only the last one. For
                // example, "ABC" becomes "ABC  " of length 5, and the icon replaces index 4,
                // leaving one space between the name and the icon.
                int lastStartIndex = str.length();
                SpannableString spanStr = new SpannableString(str);
                //起始位置为最后一个字符
                spanStr.setSpan(image, lastStartIndex - 1, lastStartIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                txt_en_name.setText(spanStr.subSequence(0, lastStartIndex));
                // insName is set only from a usable displayname and is the name the share action
                // sends.
                insName = obj.getString("displayname");
            }
            if (obj.has("name") && !obj.get("name").toString().equals("null") && !obj.get("name").toString().equals("")) {
                txt_zw_name.setText(obj.getString("name"));
            }
            String insaddress = "";
            if (obj.has("provinceValue") && !obj.get("provinceValue").toString().equals("null") && !obj.get("provinceValue").toString().equals(""))
                insaddress += "  " + obj.getString("provinceValue");
            if (obj.has("cityValue") && !obj.get("cityValue").toString().equals("null") && !obj.get("cityValue").toString().equals(""))
                insaddress += "  " + obj.getString("cityValue");
            // Only insAddress is shown in address_tv and kept for navigation.
            if (obj.has("insAddress") && !obj.get("insAddress").toString().equals("null") && !obj.get("insAddress").toString().equals("")) {
                insAddress = obj.getString("insAddress");
                insaddress += "  " + obj.getString("insAddress");
                address_tv.setText(insAddress);
            }
            // Both coordinates must be present and non-empty. A non-numeric value makes
            // Double.parseDouble throw, and the catch then also skips the view count, the follow
            // state and hidefram.
            if (obj.has("latitude") && obj.has("longitude")) {
                if (!obj.getString("latitude").equals("null") && !obj.getString("latitude").equals("") && !obj.getString("longitude").equals("null") && !obj.getString("longitude").equals("")) {
                    p = new LatLng(Double.parseDouble(obj.getString("latitude")), Double.parseDouble(obj.getString("longitude")));
                }
            }
            if (obj.has("flowStatisticsCount") && (!obj.get("flowStatisticsCount").toString().equals("null") && !obj.get("flowStatisticsCount").toString().equals(""))) {
                t_ll.setText(obj.get("flowStatisticsCount").toString());
            }
            // Only the exact string "true" marks the institution as followed, and any other value
            // clears the flag. A missing key leaves flag_gz as it was.
            if (obj.has("ifConcern")) {
                if (obj.getString("ifConcern").equals("true")) {
                    sc.setImageResource(R.drawable.attention_true);
                    flag_gz = true;
                } else {
                    sc.setImageResource(R.drawable.attention_false1);
                    flag_gz = false;
                }
            }
            // hidefram is reached only when nothing above threw.
            hidefram();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载顶部图片和视频
     */
    public void getPic() {
        // Requests the pager items for insId without a progress dialog. The handler appends to
        // lbPicList before building the pager.
        try {
            JSONObject jso = _F.createRequestJsonObj("/eduInstitution/eduinstitution/queryShowForInstHomeList", "2");
            jso.put("canshu", "insId=" + insId);
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        JSONObject job = new JSONObject(msg.obj.toString());
                        // Any result other than "ok" shows a fixed toast and leaves lbPicList
                        // untouched.
                        if (!job.get("result").toString().equals("ok")) {
                            Toast.makeText(Institutions_detail_company.this, "Toast提示消息", Toast.LENGTH_SHORT).show();
                        } else {
                            // 加载数据
                            JSONArray array = (JSONArray) job.get("data");
                            // Each element becomes an LbPic, and keys that are absent are simply
                            // not set. ifIsVideo is stored as text, so later checks compare it
                            // with "true" and "false".
                            for (int i = 0; i < array.length(); i++) {
                                LbPic lpic = new LbPic();
                                JSONObject obj = (JSONObject) array.get(i);
                                if (obj.has("imgUrl"))
                                    lpic.setPicurl(obj.getString("imgUrl"));
                                if (obj.has("videoUrl"))
                                    lpic.setVideourl(obj.getString("videoUrl"));
                                if (obj.has("ifIsVideo"))
                                    lpic.setTyp(obj.get("ifIsVideo").toString());
                                if (obj.has("id"))
                                    lpic.setId(obj.get("id").toString());
                                lbPicList.add(lpic);
                            }
                            // For 3 items the label starts at "(1/3)". With none, the label is
                            // "(0/0)" and no pager is built, so initLoopView never sees an empty
                            // list.
                            if (array.length() > 0) {
                                t_tp_num.setText("(1/" + array.length() + ")");
                                initLoopView();// 加载轮播图的控件
                            } else {
                                t_tp_num.setText("(0/0)");
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

            }, new AnsmipWaitingTools(this)).postJsonbyString(jso);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * volatile makes onDestroy's write on the main thread visible to the pager thread's loop
     * check.
     */
    volatile boolean isRunning = false;     // 线程开关

    @Override
    protected void onDestroy() {
        // Ends the pager thread's loop. Without this, the thread keeps posting page steps after
        // the activity is gone.
        isRunning = false;
        super.onDestroy();
    }
    private int previousSelectedPosition = 0;

    /**
     * 图片轮播初始化
     */
    private void initLoopView() {
        // Called only after getPic has added at least one entry, so lbPicList.get(0) below has an
        // element. Each call rebuilds mImgList from the whole list.
        mImgList = new ArrayList<>();
        for (int i = 0; i < lbPicList.size(); i++) {
            ImageView iv = new ImageView(this);
            Glide.with(this).load("https://files.example/" + lbPicList.get(i).getPicurl()).into(iv);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The tag stores the list index, so the click handler can find the matching LbPic.
            iv.setTag(i);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entries typed "false" open the picture popup. Entries typed "true" open
                    // Video_enter2 with their id and picture url. Any other type ignores the tap.
                    if (lbPicList.get((int) v.getTag()).getTyp().equals("false"))
                        pic(Institutions_detail_company.this, lbPicList.get((int) v.getTag()).getPicurl());
                    else if (lbPicList.get((int) v.getTag()).getTyp().equals("true")) {
                        Intent newIntent = new Intent();
                        newIntent.putExtra("video_id", lbPicList.get((int) v.getTag()).getId());
                        newIntent.putExtra("picurl", lbPicList.get((int) v.getTag()).getPicurl());
                        newIntent.setClass(Institutions_detail_company.this, Video_enter2.class);
                        startActivity(newIntent);
                    }
                }
            });
            mImgList.add(iv);
        }
        // 先指定第一次的数据
        previousSelectedPosition = 0;
        LoopViewAdapter adapter = new LoopViewAdapter(mImgList);
        viewPager.setAdapter(adapter);
        final int index = (Integer.MAX_VALUE / 2) % mImgList.size();
        // The stop icon shows over the pager whenever the current entry is typed "true". It is set
        // here for the first page and below on every page change.
        if (lbPicList.get(0).getTyp().equals("true")) {
            stop.setVisibility(View.VISIBLE);
        } else stop.setVisibility(View.GONE);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are reduced modulo the item count. For example, with 3 items position
                // 4 gives index 1 and the label "(2/3)". mImgList and lbPicList have the same size
                // because one is built from the other.
                int newPosition = position % mImgList.size();
                t_tp_num.setText("(" + (newPosition + 1) + "/" + lbPicList.size() + ")");
                if (lbPicList.get(newPosition).getTyp().equals("true")) {
                    stop.setVisibility(View.VISIBLE);
                } else stop.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 开启线程设置轮播的效果，每5秒进行跳转
        new Thread() {
            @Override
            public void run() {
                // Every 5000 ms the thread posts a one-page step to the main thread, since views
                // may only be changed there. isRunning is set true inside the thread and cleared
                // by onDestroy. After that, the loop posts at most one more step before it ends.
                isRunning = true;
                while (isRunning) {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // Each step moves one page forward from wherever the pager
                                    // currently is, so a manual swipe changes where the next
                                    // automatic step starts.
                                    int newPosition = viewPager.getCurrentItem() + 1;
                                    viewPager.setCurrentItem(newPosition);
                                }
                            }
                    );
                }

            }

        }.start();
    }


    /**
     * 判断有无内容，隐藏无内容框架
     */
    public void hidefram() {
        // Hides sections whose data is empty, using five flags computed from jo. Sections are only
        // ever hidden here, never shown again. Two more requests then decide the consultant point
        // and latest news sections when their responses arrive.
        try {
            // 机构简介
            boolean m_jgjj = jo.has("introduce") && !jo.get("introduce").toString().equals("null") && !jo.get("introduce").toString().equals("");
            // Introduction depends on "introduce" alone. The overview section counts as non-empty
            // when "feature" has text, when key "34" of eduInstitutionCategoryMap holds a
            // non-empty array, or when any of keys "1" to "6" of categoryMap does.
            boolean mgk_jgjj = false;
            if (jo.has("feature") && !jo.get("feature").toString().equals("null") && !jo.get("feature").toString().equals("")) {
                mgk_jgjj = true;
            }
            if (jo.has("eduInstitutionCategoryMap") && !jo.get("eduInstitutionCategoryMap").toString().equals("null") && !jo.get("eduInstitutionCategoryMap").toString().equals("")) {
                JSONObject js = (JSONObject) jo.get("eduInstitutionCategoryMap");
                if (js.has("34") && !js.get("34").toString().equals("null") && !js.get("34").toString().equals("")) {
                    JSONArray array = (JSONArray) js.get("34");
                    if (array != null && array.length() > 0) {
                        mgk_jgjj = true;
                    }
                }
            }
            // The partnership section counts as non-empty with a non-empty
            // otherServerTrainingAgency array, with any servicePoint text, or with a non-empty
            // array under categoryMap keys "35", "11", "12" or "13".
            boolean mgk_kcxx = false;
            if (jo.has("otherServerTrainingAgency") && !jo.get("otherServerTrainingAgency").toString().equals("null") && !jo.get("otherServerTrainingAgency").toString().equals("")) {
                JSONArray js = (JSONArray) jo.get("otherServerTrainingAgency");
                if (js.length() > 0) {
                    mgk_kcxx = true;
                }
            }
            // 服务网点
            if (jo.has("servicePoint") && !jo.get("servicePoint").toString().equals("null") && !jo.get("servicePoint").toString().equals("")) {
                jo.getString("servicePoint");
                mgk_kcxx = true;
            }
            // The qualification section needs just one of certificatePic, creditCode,
            // certificateDeadline or certificateName to have text.
            boolean mgk_xxgl = false;
            // 公司资质
            if (jo.has("certificatePic") && !jo.get("certificatePic").toString().equals("null") && !jo.get("certificatePic").toString().equals("")) {
                mgk_xxgl = true;
            }
            // 社会信用代码
            if (jo.has("creditCode") && !jo.get("creditCode").toString().equals("null") && !jo.get("creditCode").toString().equals("")) {
                mgk_xxgl = true;
            }
            // 资质过期日期
            if (jo.has("certificateDeadline") && !jo.get("certificateDeadline").toString().equals("null") && !jo.get("certificateDeadline").toString().equals("")) {
                mgk_xxgl = true;
            }
            // 资质名称
            if (jo.has("certificateName") && !jo.get("certificateName").toString().equals("null") && !jo.get("certificateName").toString().equals("")) {
                mgk_xxgl = true;
            }
            // The agency colleges section depends only on categoryMap keys "7" to "10" holding a
            // non-empty array.
            boolean mgk_gjpd = false;

            // Values under these keys are cast straight to JSONObject and JSONArray, and a value
            // of another type throws ClassCastException. The catch at the end swallows it, so no
            // section is hidden and neither request below is sent.
            if (jo.has("categoryMap") && !jo.get("categoryMap").toString().equals("null") && !jo.get("categoryMap").toString().equals("")) {
                JSONObject js = (JSONObject) jo.get("categoryMap");
                if (js.has("1") && !js.get("1").toString().equals("null") && !js.get("1").toString().equals("")) {
                    JSONArray array = (JSONArray) js.get("1");
                    if (array != null && array.length() > 0) {
                        mgk_jgjj = true;
                    }
                }
                if (js.has("2") && !js.get("2").toString().equals("null") && !js.get("2").toString().equals("")) {
                    JSONArray array = (JSONArray) js.get("2");
                    if (array != null && array.length() > 0) {
                        mgk_jgjj = true;
                    }
                }
                if (js.has("3") && !js.get("3").toString().equals("null") && !js.get("3").toString().equals("")) {
                    JSONArray array = (JSONArray) js.get("3");
                    if (array != null && array.length() > 0) {
                        mgk_jgjj = true;
                    }
                }
                if (js.has("4") && !js.get("4").toString().equals("null") && !js.get("4").toString().equals("")) {
                    JSONArray array = (JSONArray) js.get("4");
                    if (array != null && array.length() > 0) {
                        mgk_jgjj = true;
                    }
                }
                if (js.has("5") && !js.get("5").toString().equals("null") && !js.get("5").toString().equals("")) {
                    JSONArray array = (JSONArray) js.get("5");
                    if (array != null && array.length() > 0) {
                        mgk_jgjj = true;
                    }
                }
                if (js.has("6") && !js.get("6").toString().equals("null") && !js.get("6").toString().equals("")) {
                    JSONArray array = (JSONArray) js.get("6");
                    if (array != null && array.length() > 0) {
                        mgk_jgjj = true;
                    }
                }
                if (js.has("7") && !js.get("7").toString().equals("null") && !js.get("7").toString().equals("")) {
                    JSONArray array = (JSONArray) js.get("7");
                    if (array.length() > 0) {
                        mgk_gjpd = true;
                    }
                }
                if (js.has("10") && !js.get("10").toString().equals("null") && !js.get("10").toString().equals("")) {
                    JSONArray array = (JSONArray) js.get("10");
                    if (array.length() > 0) {
                        mgk_gjpd = true;
                    }
                }
                if (js.has("9") && !js.get("9").toString().equals("null") && !js.get("9").toString().equals("")) {
                    JSONArray array = (JSONArray) js.get("9");
                    if (array.length() > 0) {
                        mgk_gjpd = true;
                    }
                }
                if (js.has("8") && !js.get("8").toString().equals("null") && !js.get("8").toString().equals("")) {
                    JSONArray array = (JSONArray) js.get("8");
                    if (array.length() > 0) {
                        mgk_gjpd = true;
                    }
                }
                if (js.has("35") && !js.get("35").toString().equals("null") && !js.get("35").toString().equals("")) {
                    JSONArray array = (JSONArray) js.get("35");
                    if (array.length() > 0) {
                        mgk_kcxx = true;
                    }
                }
                if (js.has("11") && !js.get("11").toString().equals("null") && !js.get("11").toString().equals("")) {
                    JSONArray array = (JSONArray) js.get("11");
                    if (array.length() > 0) {
                        mgk_kcxx = true;
                    }
                }
                if (js.has("12") && !js.get("12").toString().equals("null") && !js.get("12").toString().equals("")) {
                    JSONArray array = (JSONArray) js.get("12");
                    if (array.length() > 0) {
                        mgk_kcxx = true;
                    }
                }
                if (js.has("13") && !js.get("13").toString().equals("null") && !js.get("13").toString().equals("")) {
                    JSONArray array = (JSONArray) js.get("13");
                    if (array.length() > 0) {
                        mgk_kcxx = true;
                    }
                }
            }
            // 判断各模块

            if (!m_jgjj) {
                findViewById(R.id.introduction).setVisibility(View.GONE);
            }
            // A false flag hides the section container. For overview, partnership and
            // qualification it also hides the matching tab and shortcut link. For example, no
            // overview data hides overview, r1 and l_jggl.
            if (!mgk_jgjj) {
                findViewById(R.id.overview).setVisibility(View.GONE);
                r1.setVisibility(View.GONE);
                l_jggl.setVisibility(View.GONE);
            }
            if (!mgk_gjpd) {
                findViewById(R.id.agency_colleges).setVisibility(View.GONE);
            }
            if (!mgk_kcxx) {
                findViewById(R.id.partnership).setVisibility(View.GONE);
                r3.setVisibility(View.GONE);
                l_zxxx.setVisibility(View.GONE);
            }
            if (!mgk_xxgl) {
                findViewById(R.id.school_qualification).setVisibility(View.GONE);
                r4.setVisibility(View.GONE);
                l_bxzz.setVisibility(View.GONE);

            }

            // 服务老师
            JSONObject object = _F.createRequestJsonObj("/edu/adviser/queryPageList", "2");
            // The consultant point section stays visible unless the adviser list for this insId
            // comes back empty. If the response cannot be read, the exception is printed and the
            // section stays as it is.
            object.getJSONObject("params").put("insId", insId);
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        // A response without "dataList" also hides the section.
                        if (response.getData().has("dataList")) {
                            JSONArray array = (JSONArray) response.getData().get("dataList");
                            if (array.length() <= 0) {
                                findViewById(R.id.consultant_point).setVisibility(View.GONE);
                            }
                        } else {
                            findViewById(R.id.consultant_point).setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

            }, new AnsmipWaitingTools(this)).postJson(object);
            // 当前公司最新的动态信息
            object = _F.createRequestJsonObj("/edu/school/eduschoolnewsnotice/queryPageList", "2");
            // Page 0 with size 2 is enough to learn whether any news item exists for companyKey
            // insId. If none does, the latest news section, tab r2 and link l_gjb are hidden.
            object.getJSONObject("params").put("companyKey", insId);
            object.getJSONObject("params").put("pageNum", 0);
            object.getJSONObject("params").put("pageSize", 2);
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        if (response.getData().has("dataList")) {
                            JSONArray array = (JSONArray) response.getData().get("dataList");
                            if (array.length() <= 0) {
                                findViewById(R.id.latest_news).setVisibility(View.GONE);
                                r2.setVisibility(View.GONE);
                                l_gjb.setVisibility(View.GONE);
                            }
                        } else {
                            findViewById(R.id.latest_news).setVisibility(View.GONE);
                            r2.setVisibility(View.GONE);
                            l_gjb.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

            }, new AnsmipWaitingTools(this)).postJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 关注
     *
     * @param context   上下文
     * @param insId
     * @param institype
     */
    public void getgz(Context context, int insId, int institype) {
        // Sends at most one request per call: add when not followed, or delete with gzid when
        // followed. The second check sees the same flag because the add response changes flag_gz
        // only later, on the main thread. Requests built with a params object use postJson, and
        // those with a canshu string use postJsonbyString, here and in the other methods.
        try {
            if (!flag_gz) {

                // On "ok" the add response sets flag_gz, shows a toast and switches the icon to
                // attention_true. Any other result shows a service error toast, and a response
                // without "result" changes nothing. Both callers pass institype 2.
                JSONObject jso = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/add", "2");
                jso.getJSONObject("params").put("insId", insId);
                jso.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
                jso.getJSONObject("params").put("insType", institype);
                new AnsmipHttpConnection(context, new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            JSONObject job = new JSONObject(msg.obj.toString());
                            if (job.has("result")) {
                                if (job.getString("result").equals("ok")) {
                                    flag_gz = true;
                                    Toast.makeText(context, "关注成功", Toast.LENGTH_LONG).show();
                                    sc.setImageResource(R.drawable.attention_true);
                                } else {
                                    Toast.makeText(context, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }

                }, new AnsmipWaitingTools(context)).postJson(jso);
            }
            if (flag_gz) {
                JSONObject jso = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/delete", "2");
                // gzid must already hold the record id from getgzid. For example, gzid "77" gives
                // canshu "id=77". Followed accounts reach this branch through getgzid, which
                // stores gzid first.
                jso.put("canshu", "id=" + gzid);
                new AnsmipHttpConnection(context, new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            JSONObject job = new JSONObject(msg.obj.toString());
                            System.out.println(msg);
                            if (job.has("result")) {
                                if (job.getString("result").equals("ok")) {
                                    flag_gz = false;
                                    Toast.makeText(context, "取消关注成功", Toast.LENGTH_LONG).show();
                                    sc.setImageResource(R.drawable.attention_false1);
                                } else {
                                    Toast.makeText(context, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
                                }
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }

                }, new AnsmipWaitingTools(context)).postJsonbyString(jso);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 获取关注的id
    public void getgzid(Context context) {
        // Looks up the follow records for this insId and account. It stores the first record's id
        // in gzid, then calls getgz, which takes the delete branch because flag_gz is still true.
        try {
            JSONObject jso = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryList", "2");
            jso.getJSONObject("params").put("insId", insId);
            jso.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
            new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        if (response == null || response.getData() == null || !response.getData().has("dataList")
                                || ((JSONArray) response.getData().get("dataList")).length() <= 0) {
                            Toast.makeText(Institutions_detail_company.this, "服务异常", Toast.LENGTH_LONG).show();
                            return;
                        }
                        JSONArray array = (JSONArray) response.getData().get("dataList");
                        // Only the first concern record is used. An empty dataList sends no delete
                        // and shows the toast above.
                        JSONObject job = (JSONObject) array.get(0);
                        gzid = job.getString("id");
                        getgz(context, insId, 2);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }, new AnsmipWaitingTools(context)).postJson(jso);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 图片弹出查看
     */
    public void pic(Context con, String picurl) {
        // Shows a full-screen popup with one picture. The change bar and video view are hidden,
        // and the picture is loaded from the file host prefix plus picurl. The share button calls
        // GetCzz.share with only the context.
        final Context context = con;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_picture_see, null);
        ImageView ima = (ImageView) view.findViewById(com.yang.mytab.R.id.image);              // 图片
        VideoView videoView = (VideoView) view.findViewById(R.id.video);                       // 视频

        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_change);
        rl.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        ima.setVisibility(View.VISIBLE);

        ImageView back = (ImageView) view.findViewById(R.id.i_close);
        ImageView big = (ImageView) view.findViewById(R.id.i_big);
        ImageView fx = (ImageView) view.findViewById(R.id.i_fx);
        Glide.with(context).load("https://files.example/" + picurl).into(ima);
        // 按钮监听
        fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetCzz.share(context);
            }
        });
        // MATCH_PARENT in both directions makes the popup cover the screen. Because it is
        // focusable, it takes key input while shown. It is anchored to viewPager's window at the
        // bottom.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);

        // The close listener is attached after the popup is shown and dismisses whatever popup pop
        // holds at that moment.
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    /**
     * One handler, chosen by view id, for section headers, shortcut links, tabs and the three
     * interaction buttons. An exception in any branch is printed, and the tap has no further
     * effect.
     */
    private View.OnClickListener insListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                WindowManager wm1 = Institutions_detail_company.this.getWindowManager();
                Display defaultDisplay = wm1.getDefaultDisplay();
                // A transaction is begun on every tap but committed only in the collapse branches.
                // Expand branches use initFragment's own transaction.
                FragmentManager fragmentManager = getSupportFragmentManager();
                // 开启一个Fragment事务
                FragmentTransaction ft = fragmentManager.beginTransaction();
                switch (v.getId()) {
                    case R.id.overview_re:
                        // Header taps toggle the section. When flag2 shows collapsed, initFragment
                        // adds a fresh overview fragment; otherwise the current one is removed on
                        // ft and committed. The other six headers follow the same pattern with
                        // their own flag and frame.
                        if (flag2) {

                            initFragment(2);
                            overview_iv.setImageResource(R.drawable.arrow_top);
                            flag2 = false;
                        } else {
                            hideFragment(ft, 2);
                            overview_iv.setImageResource(R.drawable.arrow_bottom);
                            ft.commit();
                            flag2 = true;
                        }
                        break;
                    case R.id.partnership_re:
                        if (flag6) {
                            initFragment(6);
                            partnership_iv.setImageResource(R.drawable.arrow_top);
                            flag6 = false;
                        } else {
                            hideFragment(ft, 6);
                            partnership_iv.setImageResource(R.drawable.arrow_bottom);
                            ft.commit();
                            flag6 = true;
                        }
                        break;
                    case R.id.introduction_re:
                        if (flag1) {
                            initFragment(1);
                            introduction_iv.setImageResource(R.drawable.arrow_top);
                            flag1 = false;
                        } else {
                            hideFragment(ft, 1);
                            introduction_iv.setImageResource(R.drawable.arrow_bottom);
                            ft.commit();
                            flag1 = true;
                        }
                        break;

                    case R.id.consultant_point_re:
                        if (flag3) {
                            initFragment(3);
                            consultant_point_iv.setImageResource(R.drawable.arrow_top);
                            flag3 = false;
                        } else {
                            hideFragment(ft, 3);
                            consultant_point_iv.setImageResource(R.drawable.arrow_bottom);
                            ft.commit();
                            flag3 = true;
                        }
                        break;
                    case R.id.agency_colleges_re:
                        if (flag5) {
                            initFragment(5);
                            agency_colleges_iv.setImageResource(R.drawable.arrow_top);
                            flag5 = false;
                        } else {
                            hideFragment(ft, 5);
                            agency_colleges_iv.setImageResource(R.drawable.arrow_bottom);
                            ft.commit();
                            flag5 = true;
                        }
                        break;
                    case R.id.latest_news_re:
                        if (flag4) {
                            initFragment(4);
                            latest_news_iv.setImageResource(R.drawable.arrow_top);
                            flag4 = false;
                        } else {
                            hideFragment(ft, 4);
                            latest_news_iv.setImageResource(R.drawable.arrow_bottom);
                            ft.commit();
                            flag4 = true;
                        }
                        break;
                    case R.id.school_qualification_re:
                        if (flag7) {

                            initFragment(7);
                            school_qualification_iv.setImageResource(R.drawable.arrow_top);
                            flag7 = false;
                        } else {
                            hideFragment(ft, 7);
                            school_qualification_iv.setImageResource(R.drawable.arrow_bottom);
                            ft.commit();
                            flag7 = true;
                        }
                        break;
                    // jypl, question and haiwai each open User_interaction with sta "2" and type
                    // "0", "1" or "2" respectively. They also pass insId as text and the names and
                    // logo from jo.
                    case R.id.jypl:
                        Intent enter1 = new Intent(Institutions_detail_company.this, User_interaction.class);
                        enter1.putExtra("sta", "2");
                        enter1.putExtra("type", "0");
                        enter1.putExtra("insId", insId + "");
                        // getString throws JSONException when a key is missing, for example while
                        // jo is still empty before the detail arrives. The outer catch swallows
                        // it, and no screen opens.
                        enter1.putExtra("yunyingming", jo.getString("displayname"));
                        enter1.putExtra("jigouming", jo.getString("name"));
                        enter1.putExtra("logo", jo.getString("logo"));
                        startActivity(enter1);
                        break;
                    case R.id.question://问一问
                        Intent enter2 = new Intent(Institutions_detail_company.this, User_interaction.class);
                        enter2.putExtra("sta", "2");
                        enter2.putExtra("type", "1");
                        enter2.putExtra("insId", insId + "");
                        enter2.putExtra("yunyingming", jo.getString("displayname"));
                        enter2.putExtra("jigouming", jo.getString("name"));
                        enter2.putExtra("logo", jo.getString("logo"));
                        startActivity(enter2);
                        break;
                    case R.id.haiwai:
                        Intent enter3 = new Intent(Institutions_detail_company.this, User_interaction.class);
                        enter3.putExtra("sta", "2");
                        enter3.putExtra("type", "2");
                        enter3.putExtra("insId", insId + "");
                        enter3.putExtra("yunyingming", jo.getString("displayname"));
                        enter3.putExtra("jigouming", jo.getString("name"));
                        enter3.putExtra("logo", jo.getString("logo"));
                        startActivity(enter3);
                        break;
                    case R.id.l_bxzz:
                        // The scroll target is the section top minus the scroll view's height,
                        // plus the display height, minus 300, floored at 0. For a top of 1800, a
                        // scroll view of 1600 and a display of 1920, this gives 1800 - 1600 + 1920
                        // - 300 = 1820.
                        offset = findViewById(R.id.school_qualification).getTop() - scro.getMeasuredHeight() + defaultDisplay.getHeight() - 300;
                        if (offset < 0) {
                            offset = 0;
                        }
                        // The shortcut always re-creates the fragment and marks the section
                        // expanded, whatever its previous state.
                        initFragment(7);
                        school_qualification_iv.setImageResource(R.drawable.arrow_top);
                        flag7 = false;
                        // The scroll is posted 100 ms later on the main thread. This gives the
                        // transaction committed by initFragment, which commit only schedules, a
                        // chance to run first.
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scro.scrollTo(0, offset);
                            }
                        }, 100);
                        break;
                    case R.id.l_gjb:
                        offset = findViewById(R.id.latest_news).getTop() - scro.getMeasuredHeight() + defaultDisplay.getHeight() - 300;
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
                    case R.id.l_jggl:
                        offset = findViewById(R.id.overview).getTop() - scro.getMeasuredHeight() + defaultDisplay.getHeight() - 300;
                        if (offset < 0) {
                            offset = 0;
                        }
                        initFragment(2);
                        overview_iv.setImageResource(R.drawable.arrow_top);
                        flag2 = false;
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scro.scrollTo(0, offset);
                            }
                        }, 100);
                        break;
                    case R.id.l_zxxx:
                        offset = findViewById(R.id.partnership).getTop() - scro.getMeasuredHeight() + defaultDisplay.getHeight() - 300;
                        if (offset < 0) {
                            offset = 0;
                        }
                        initFragment(6);
                        partnership_iv.setImageResource(R.drawable.arrow_top);
                        flag6 = false;
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scro.scrollTo(0, offset);
                            }
                        }, 100);
                        break;
                    // Tabs r1 to r4 first grey every label, then highlight their own in #EE6F00.
                    // Each then jumps to overview, latest news, partnership or qualification, like
                    // the matching shortcut link.
                    case R.id.r1:
                        changelabel();
                        t_xxgl.setTextColor(Color.parseColor("#EE6F00"));
                        v_xxgl.setVisibility(View.VISIBLE);
                        offset = findViewById(R.id.overview).getTop() - scro.getMeasuredHeight() + defaultDisplay.getHeight() - 300;
                        if (offset < 0) {
                            offset = 0;
                        }
                        initFragment(2);
                        overview_iv.setImageResource(R.drawable.arrow_top);
                        flag2 = false;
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
                        offset = findViewById(R.id.latest_news).getTop() - scro.getMeasuredHeight() + defaultDisplay.getHeight() - 300;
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

                    case R.id.r3:
                        changelabel();
                        t_sqxx.setTextColor(Color.parseColor("#EE6F00"));
                        v_sqxx.setVisibility(View.VISIBLE);
                        offset = findViewById(R.id.partnership).getTop() - scro.getMeasuredHeight() + defaultDisplay.getHeight() - 300;
                        if (offset < 0) {
                            offset = 0;
                        }
                        initFragment(6);
                        partnership_iv.setImageResource(R.drawable.arrow_top);
                        flag6 = false;
                        // This tab scrolls at once, not after a delay, so the offset is applied
                        // before the partnership fragment's transaction has run.
                        scro.scrollTo(0, offset);
                        break;
                    case R.id.r4:
                        changelabel();
                        t_zxxx.setTextColor(Color.parseColor("#EE6F00"));
                        v_zxxx.setVisibility(View.VISIBLE);
                        offset = findViewById(R.id.school_qualification).getTop() - scro.getMeasuredHeight() + defaultDisplay.getHeight() - 300;
                        if (offset < 0) {
                            offset = 0;
                        }
                        initFragment(7);
                        school_qualification_iv.setImageResource(R.drawable.arrow_top);
                        flag7 = false;
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scro.scrollTo(0, offset);
                            }
                        }, 100);

                        break;


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
