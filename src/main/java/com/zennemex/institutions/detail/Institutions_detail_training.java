/*
 * Shows the detail page of one training institution whose id arrives as the int extra "insId".
 * onCreate sends two requests: one for the carousel media (getPic) and one for the detail JSON
 * (getDetail). The detail response is stored in the field jo. setvalue then fills the header views
 * and calls hidefram, which hides sections with no data and the tabs and shortcuts that point to
 * them. openall then builds five collapsible fragment sections from that JSON. Users can expand
 * and collapse sections, jump to them through tabs, follow or unfollow the institution, share,
 * chat, or start AMap driving navigation. The follow state flag_gz is handed back to the caller
 * when the page is left, and a background thread advances the carousel every 5 seconds until
 * onDestroy clears isRunning.
 */
package com.zennemex.institutions.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnScrollChangeListener;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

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
import com.zennemex.institutions.User_evaluate;
import com.zennemex.institutions.User_interaction;
import com.zennemex.institutions.classification.Courses_train;
import com.zennemex.institutions.subpage.Introduction;
import com.zennemex.institutions.subpage.Overview_tra;
import com.zennemex.institutions.subpage.Partnership_tra;
import com.zennemex.institutions.subpage.Preparatory;
import com.zennemex.institutions.subpage.Qualification;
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
 * The activity is also the navigation callback target that the address click passes to
 * showRouteActivity. Apart from the three custom-view methods, every INaviInfoCallback method here
 * has an empty body.
 */
public class Institutions_detail_training extends AppCompatActivity implements INaviInfoCallback {
    private LinearLayout l_lxkx;
    private RelativeLayout rl_top;
    private ImageView i_logo1;
    private ScrollView scro;
    private RelativeLayout introduction_re, overview_re, partnership_re, latest_news_re, school_qualification_re, r1, r2, r3, r4, address;
    private ImageView introduction_iv, overview_iv, partnership_iv, latest_news_iv, school_qualification_iv, back;
    private LinearLayout l_jggl, l_gjb, l_zxxx, l_bxzz, rl_tz, l_sptp, l_xssj;
    private RelativeLayout rl1;
    /**
     * Holds the launching intent's extras until onCreate reads insId from it. initFragment later
     * reuses this field for each fragment's argument bundle and overwrites the reference, so insId
     * must be read before any section is built.
     */
    private Bundle bundle = null;
    /**
     * Open state of the five collapsible sections, numbered as in initFragment. True means
     * collapsed, so the next tap on that header adds the fragment. False means expanded, so the
     * next tap removes it. insListener and openall keep these flags in step with the arrow icons.
     */
    private boolean flag1 = true, flag2 = true, flag3 = true, flag4 = true, flag5 = true;
    private Fragment overview, partnership, introduction, school_qualification, preparatory1;
    /**
     * Detail response from getDetail. It starts as an empty object, so a section opened before the
     * response arrives receives "{}" as its jsonobj argument. Once the response arrives it is
     * replaced wholesale, and setvalue, hidefram, the fragments and the interaction launches all
     * read it.
     */
    private JSONObject jo = new JSONObject();
    private TextView txt_yw_name, txt_zw_name, t_xxgl, t_kcxx, t_sqxx, t_zxxx, t_tp_num, t_ll, jypl, question, haiwai, cj;
    private RelativeLayout rl_gfsp, rl_xsjz, rl_xsstk, rl_kcb;
    /**
     * Carousel entries filled by getPic. Index i matches the tag of the i-th ImageView in
     * mImgList, and the click and page listeners use that index to look entries up.
     */
    private List<LbPic> lbPicList = new ArrayList<>();
    private ImageView ll, sc, fx, stop, dxing1, dxing2, dxing3, dxing4, dxing5;
    private View v_xxgl, v_kcxx, v_sqxx, v_zxxx;
    private String insAddress;
    private int insId;
    private ViewPager viewPager;
    private ArrayList<ImageView> mImgList;
    private LinearLayout im;
    /**
     * Whether the current account follows this institution. It is set from the detail response's
     * ifConcern and flipped only after a follow or unfollow request answers "ok". It is returned
     * to the caller as the string "true" or "false" when the page is left.
     */
    private Boolean flag_gz = false;
    /**
     * Id of the follow record to delete. getgzid fills it from the first row of its query result
     * just before the unfollow request; it is empty until then.
     */
    private String gzid = "";
    private TextView address_tv;
    private TextView txt_en_name;
    /**
     * Set in setvalue only when latitude and longitude are both present and parse as doubles;
     * otherwise it stays null. The address click checks for null before starting navigation.
     */
    private LatLng latLng;
    private RelativeLayout main;
    private CustomProgressDialog progressDialog;
    /**
     * Name sent with the share button. It stays empty until setvalue finds a non-empty "name" in
     * the detail data.
     */
    private String insName = "";
    /**
     * Target scroll position computed by a tab or shortcut click. It is a field rather than a
     * local because the delayed scroll runnables read it when they run, so the latest click's
     * value is the one used.
     */
    private int offset = 0;
    /**
     * Replaced on every tab or shortcut click and used only to post the delayed scroll.
     */
    private Handler handler = null;

    /**
     * The order matters: the views are looked up before initListener wires them, and insId is read
     * before initListener, getPic and getDetail, all of which embed it in intents or requests.
     * getExtras returns null when the intent has no extras, so the launching intent must carry
     * them. getInt returns 0 when "insId" is absent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.institutions_details_traning);
        // Created before any request so getDetail can show it. Touches outside do not dismiss it,
        // so it stays up until the detail response handler cancels it.
        progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        initview();
        initView2();
        bundle = getIntent().getExtras();
        insId = bundle.getInt("insId");
        initListener();
        // The carousel and the detail data are requested separately and handled by separate
        // handlers that write no common fields.
        getPic();
        getDetail();
        // Gives the root layout focus, including focus in touch mode, so the root rather than a
        // child view holds the initial focus of the page.
        main = (RelativeLayout) findViewById(R.id.main);
        main.setFocusable(true);
        main.setFocusableInTouchMode(true);
        main.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止轮播线程
        isRunning = false;
    }

    // 返回键：把关注状态带回上一页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key produces the same result as the toolbar arrow. The intent that started this
        // activity gets a fresh bundle with "flag_gz" as "true" or "false", result code 1000 is
        // set, and the activity finishes before the key event is passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent mIntent = getIntent();
            Bundle mBundle = new Bundle();
            mBundle.putString("flag_gz", "" + flag_gz);
            mIntent.putExtras(mBundle);
            setResult(1000, mIntent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Must run after initview and initView2, because every listener is attached to a view field
     * those methods look up.
     */
    private void initListener() {
        // The toolbar back arrow returns the same result as onKeyDown: result code 1000 with the
        // follow state as a string extra.
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = getIntent();
                Bundle mBundle = new Bundle();
                mBundle.putString("flag_gz", "" + String.valueOf(flag_gz));
                mIntent.putExtras(mBundle);
                Institutions_detail_training.this.setResult(1000, mIntent);
                finish();
            }
        });
        // The header switches between two looks depending on whether the media strip l_sptp is
        // still on screen. View.setOnScrollChangeListener is a platform method from API level 23
        // onward.
        scro.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // getLocalVisibleRect overwrites the rect with l_sptp's own visible area and
                // returns whether any part of it is visible. The hit rect filled first is
                // therefore only a starting value.
                Rect rect = new Rect();
                scro.getHitRect(rect);
                // While the media strip is visible, the header uses the same grey with alpha 00
                // (fully transparent), white icons and white count text, and the tab bar rl_tz is
                // hidden.
                if (l_sptp.getLocalVisibleRect(rect)) {
                    rl_top.setBackgroundColor(Color.parseColor("#00F9F9F9"));
                    back.setImageDrawable(getResources().getDrawable(R.drawable.lo_return_white));
                    rl_tz.setVisibility(View.GONE);
                    ll.setImageResource(R.drawable.de_browse);
                    // The follow icon is swapped only while not following. The followed icon set
                    // by setvalue or getgz is the same in both header looks, so it is left alone.
                    if (flag_gz == false) {//未关注为白色
                        sc.setImageResource(R.drawable.attention_false1);
                    }

                    fx.setImageResource(R.drawable.share1);
                    t_ll.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    // Once the strip has scrolled off, the header becomes opaque grey with dark
                    // icons, and the tab bar is shown so r1 to r4 can jump between sections.
                    rl_top.setBackgroundColor(Color.parseColor("#F9F9F9"));
                    back.setImageDrawable(getResources().getDrawable(R.drawable.img_return));
                    rl_tz.setVisibility(View.VISIBLE);
                    ll.setImageResource(R.drawable.de_browse_false);
                    if (flag_gz == false) {
                        sc.setImageResource(R.drawable.attention_false);
                    }

                    fx.setImageResource(R.drawable.share1_false);
                    t_ll.setTextColor(Color.parseColor("#CBCFD9"));
                }
                l_xssj.getLocalVisibleRect(rect);
            }
        });
        // Shortcuts, tabs, section headers and the launch buttons below all share insListener,
        // which switches on the clicked view's id.
        l_jggl.setOnClickListener(insListener);
        l_gjb.setOnClickListener(insListener);
        l_zxxx.setOnClickListener(insListener);
        l_bxzz.setOnClickListener(insListener);
        r1.setOnClickListener(insListener);
        r2.setOnClickListener(insListener);
        r3.setOnClickListener(insListener);
        r4.setOnClickListener(insListener);

        // These three media buttons and l_sptp all open PictureActivity2 with insId as a string
        // and pic_type "-1". They differ only in vid_type, and l_sptp sends the same values as
        // rl_gfsp.
        rl_gfsp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Institutions_detail_training.this, PictureActivity2.class);
                    intent.putExtra("insId", "" + insId);
                    intent.putExtra("vid_type", "8");
                    intent.putExtra("pic_type", "-1");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rl_xsjz.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Institutions_detail_training.this, PictureActivity2.class);
                    intent.putExtra("insId", "" + insId);
                    intent.putExtra("vid_type", "0");
                    intent.putExtra("pic_type", "-1");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rl_xsstk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Institutions_detail_training.this, PictureActivity2.class);
                    intent.putExtra("insId", "" + insId);
                    intent.putExtra("vid_type", "5");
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
        latest_news_re.setOnClickListener(insListener);
        school_qualification_re.setOnClickListener(insListener);
        cj.setOnClickListener(insListener);
        jypl.setOnClickListener(insListener);
        question.setOnClickListener(insListener);
        haiwai.setOnClickListener(insListener);
        rl_kcb.setOnClickListener(insListener);


        // Navigation needs latLng from setvalue. Before the detail response, or when the
        // coordinates were missing or empty, it shows an error message and stops.
        address.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 调起导航
                if (latLng == null) {
                    CategoryMap.showerrMes(Institutions_detail_training.this, "定位数据异常");
                    return;
                }
                // Only the destination Poi is supplied, built from insAddress, latLng and an empty
                // third argument. The route page opens in driver mode with the SDK's built-in
                // voice and reports back through this activity's INaviInfoCallback methods.
                AmapNaviParams params = new AmapNaviParams(null, null, new Poi(insAddress, latLng, ""), AmapNaviType.DRIVER);
                params.setUseInnerVoice(true);
                AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), params,
                        Institutions_detail_training.this);
            }
        });

        l_sptp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Institutions_detail_training.this, PictureActivity2.class);
                    intent.putExtra("insId", "" + insId);
                    intent.putExtra("vid_type", "8");
                    intent.putExtra("pic_type", "-1");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The follow toggle first requires a logged-in user id, then a non-empty user source. Only
        // after both checks does it follow directly, or look up the follow record id and unfollow
        // through getgz.
        sc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GetCzz.getUserId(Institutions_detail_training.this) == null || GetCzz.getUserId(Institutions_detail_training.this).equals("")) {
                    CategoryMap.showLogin(Institutions_detail_training.this, "您未登录，无法关注，是否登录");
                } else if (GetCzz.getUserSource(Institutions_detail_training.this) == null || GetCzz.getUserSource(Institutions_detail_training.this).equals("")) {
                    Toast.makeText(Institutions_detail_training.this, "您无权限关注", Toast.LENGTH_LONG).show();
                } else {
                    // Following needs only insId. Unfollowing needs the follow record id, which
                    // getgzid fetches before it calls getgz.
                    if (flag_gz == false) {
                        getgz(Institutions_detail_training.this, insId, 3);
                    } else {
                        getgzid(Institutions_detail_training.this);
                    }
                }
            }
        });
        // insName is empty until setvalue runs, so sharing before the detail response arrives
        // sends an empty name.
        fx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 参数1  lxpx    参数2 id    参数3  名称
                GetCzz.share(Institutions_detail_training.this, "lxpx", "" + insId, insName);
            }
        });
        rl1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The chat peer id is "inst" followed by the institution id, for example "inst42" for
        // insId 42.
        im.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImUtil.goAddfriend(Institutions_detail_training.this, "inst" + insId);
            }
        });

    }

    /**
     * Handles four kinds of clicks. Section headers toggle one fragment. Tabs r1 to r4 and
     * shortcuts expand a section and scroll to it. rl_kcb, jypl, question, haiwai and cj open
     * other activities.
     */
    private OnClickListener insListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // 获取屏幕信息
            try {
                // The display height is used only in the scroll offset formula of the tab and
                // shortcut cases.
                Display display = getWindowManager().getDefaultDisplay();
                FragmentManager fragmentManager = getSupportFragmentManager();

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The whole switch is inside a try because the interaction cases call
                // jo.getString, which throws when a key is missing. Any such failure is printed
                // and nothing starts.
                switch (v.getId()) {
                    case R.id.introduction_re:
                        // When flag1 is true the section is collapsed: initFragment builds and
                        // adds a fresh fragment and commits its own transaction. Otherwise the
                        // current fragment is removed through the transaction begun above, which
                        // is committed here.
                        if (flag1) {
                            initFragment(1);
                            introduction_iv.setImageResource(R.drawable.arrow_top);
                            flag1 = false;
                        } else {
                            hideFragment(transaction, 1);
                            introduction_iv.setImageResource(R.drawable.arrow_bottom);
                            transaction.commit();
                            flag1 = true;
                        }
                        break;
                    case R.id.overview_re:// 机构概览
                        if (flag2) {
                            initFragment(2);
                            overview_iv.setImageResource(R.drawable.arrow_top);
                            flag2 = false;
                        } else {
                            hideFragment(transaction, 2);
                            overview_iv.setImageResource(R.drawable.arrow_bottom);
                            transaction.commit();
                            flag2 = true;
                        }
                        break;
                    case R.id.latest_news_re:
                        if (flag3) {
                            initFragment(3);
                            latest_news_iv.setImageResource(R.drawable.arrow_top);
                            flag3 = false;
                        } else {
                            hideFragment(transaction, 3);
                            latest_news_iv.setImageResource(R.drawable.arrow_bottom);
                            transaction.commit();
                            flag3 = true;
                        }
                        break;
                    case R.id.partnership_re:
                        if (flag4) {
                            initFragment(4);
                            partnership_iv.setImageResource(R.drawable.arrow_top);
                            flag4 = false;
                        } else {
                            hideFragment(transaction, 4);
                            partnership_iv.setImageResource(R.drawable.arrow_bottom);
                            transaction.commit();
                            flag4 = true;
                        }
                        break;
                    case R.id.school_qualification_re:
                        if (flag5) {
                            initFragment(5);
                            school_qualification_iv.setImageResource(R.drawable.arrow_top);
                            flag5 = false;
                        } else {
                            hideFragment(transaction, 5);
                            school_qualification_iv.setImageResource(R.drawable.arrow_bottom);
                            transaction.commit();
                            flag5 = true;
                        }
                        break;

                    // Tab r1 highlights itself after changelabel has cleared all four tabs. It
                    // then always expands the overview section and scrolls to it; if the section
                    // was already open, initFragment replaces its fragment with a new one.
                    case R.id.r1:
                        // 高亮选中的标签
                        changelabel();
                        t_xxgl.setTextColor(Color.parseColor("#EE6F00"));
                        v_xxgl.setVisibility(View.VISIBLE);

                        // Worked example: section top 1200, scroll view height 1800, display
                        // height 1920 gives 1200 - 1800 + 1920 - 300 = 1020. A section near the
                        // top, with top 100, gives -80, which is clamped to 0.
                        offset = (findViewById(R.id.overview).getTop() - scro.getMeasuredHeight() + display.getHeight()) - 300;
                        if (offset < 0) {
                            offset = 0;
                        }
                        initFragment(2);
                        overview_iv.setImageResource(R.drawable.arrow_top);
                        flag2 = false;
                        // The scroll runs 100 ms later because commit schedules the fragment
                        // transaction rather than running it immediately. The delay lets the newly
                        // added fragment lay out first. The runnable reads offset when it runs,
                        // not when it is posted.
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scro.scrollTo(0, offset);
                            }
                        }, 100);

                        break;
                    // Same pattern for the latest news section (section 3), which is located
                    // through the latest_news view.
                    case R.id.r2:
                        // 高亮选中的标签
                        changelabel();
                        t_kcxx.setTextColor(Color.parseColor("#EE6F00"));
                        v_kcxx.setVisibility(View.VISIBLE);
                        offset = (findViewById(R.id.latest_news).getTop() - scro.getMeasuredHeight() + display.getHeight()) - 300;
                        if (offset < 0) {
                            offset = 0;
                        }
                        initFragment(3);
                        latest_news_iv.setImageResource(R.drawable.arrow_top);
                        flag3 = false;
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scro.scrollTo(0, offset);
                            }
                        }, 100);


                        break;
                    // Same pattern for the partnership section (section 4).
                    case R.id.r3:
                        // 高亮选中的标签
                        changelabel();
                        t_sqxx.setTextColor(Color.parseColor("#EE6F00"));
                        v_sqxx.setVisibility(View.VISIBLE);
                        offset = (findViewById(R.id.partnership).getTop() - scro.getMeasuredHeight() + display.getHeight()) - 300;
                        if (offset < 0) {
                            offset = 0;
                        }
                        initFragment(4);
                        partnership_iv.setImageResource(R.drawable.arrow_top);
                        flag4 = false;
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scro.scrollTo(0, offset);
                            }
                        }, 100);

                        break;
                    // Same pattern for the qualification section (section 5).
                    case R.id.r4:
                        // 高亮选中的标签

                        changelabel();
                        t_zxxx.setTextColor(Color.parseColor("#EE6F00"));
                        v_zxxx.setVisibility(View.VISIBLE);
                        offset = (findViewById(R.id.school_qualification).getTop() - scro.getMeasuredHeight() + display.getHeight()) - 300;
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

                    // The shortcuts l_jggl, l_gjb, l_zxxx and l_bxzz do the same expand-and-scroll
                    // as r1 to r4 but leave the tab highlight unchanged.
                    case R.id.l_jggl:
                        offset = (findViewById(R.id.overview).getTop() - scro.getMeasuredHeight() + display.getHeight()) - 300;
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
                    case R.id.l_gjb:
                        offset = (findViewById(R.id.latest_news).getTop() - scro.getMeasuredHeight() + display.getHeight()) - 300;
                        if (offset < 0) {
                            offset = 0;
                        }
                        initFragment(3);
                        latest_news_iv.setImageResource(R.drawable.arrow_top);
                        flag3 = false;
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scro.scrollTo(0, offset);
                            }
                        }, 100);

                        break;
                    case R.id.l_zxxx:
                        offset = (findViewById(R.id.partnership).getTop() - scro.getMeasuredHeight() + display.getHeight()) - 300;
                        if (offset < 0) {
                            offset = 0;
                        }
                        initFragment(4);
                        partnership_iv.setImageResource(R.drawable.arrow_top);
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
                        offset = (findViewById(R.id.school_qualification).getTop() - scro.getMeasuredHeight() + display.getHeight()) - 300;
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
                    // The course list receives insId as a string extra.
                    case R.id.rl_kcb:
                        Intent intent = new Intent(Institutions_detail_training.this, Courses_train.class);
                        intent.putExtra("insId", "" + insId);
                        startActivity(intent);

                        break;

                    // The three interaction entries open User_interaction with sta "3" and type
                    // "0", "1" or "2". Each also passes displayname, name and logo read from jo.
                    // Before the detail response jo is empty, so getString throws and nothing
                    // opens.
                    case R.id.jypl:
                        Intent intent2 = new Intent(Institutions_detail_training.this, User_interaction.class);
                        intent2.putExtra("sta", "3");
                        intent2.putExtra("type", "0");

                        intent2.putExtra("insId", "" + insId);
                        intent2.putExtra("yunyingming", jo.getString("displayname"));
                        intent2.putExtra("jigouming", jo.getString("name"));
                        intent2.putExtra("logo", jo.getString("logo"));
                        startActivity(intent2);
                        break;

                    case R.id.question:
                        Intent intent3 = new Intent(Institutions_detail_training.this, User_interaction.class);
                        intent3.putExtra("sta", "3");
                        intent3.putExtra("type", "1");

                        intent3.putExtra("insId", "" + insId);
                        intent3.putExtra("yunyingming", jo.getString("displayname"));
                        intent3.putExtra("jigouming", jo.getString("name"));
                        intent3.putExtra("logo", jo.getString("logo"));
                        startActivity(intent3);
                        break;

                    case R.id.haiwai:
                        Intent intent4 = new Intent(Institutions_detail_training.this, User_interaction.class);
                        intent4.putExtra("sta", "3");
                        intent4.putExtra("type", "2");

                        intent4.putExtra("insId", "" + insId);
                        intent4.putExtra("yunyingming", jo.getString("displayname"));
                        intent4.putExtra("jigouming", jo.getString("name"));
                        intent4.putExtra("logo", jo.getString("logo"));
                        startActivity(intent4);
                        break;


                    // cj puts insId as an int extra, unlike the other launches, which send it as a
                    // string, so User_evaluate must read it as an int.
                    case R.id.cj:
                        Intent intent5 = new Intent(Institutions_detail_training.this, User_evaluate.class);
                        intent5.putExtra("insId", insId);
                        startActivity(intent5);

                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Only looks up views and fixes their stacking. bringToFront moves the header, the logo,
     * l_lxkx and the stop icon to the top of the drawing order within their parents, so later
     * siblings such as the scroll content do not cover them.
     */
    private void initview() {
        l_lxkx = (LinearLayout) findViewById(R.id.l_lxkx);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        i_logo1 = (ImageView) findViewById(R.id.i_logo1);
        scro = (ScrollView) findViewById(R.id.scro);
        rl_tz = (LinearLayout) findViewById(R.id.rl_tz);
        l_sptp = (LinearLayout) findViewById(R.id.l_sptp);
        l_xssj = (LinearLayout) findViewById(R.id.l_xssj);
        back = (ImageView) findViewById(R.id.back);
        l_jggl = (LinearLayout) findViewById(R.id.l_jggl);
        l_gjb = (LinearLayout) findViewById(R.id.l_gjb);
        l_zxxx = (LinearLayout) findViewById(R.id.l_zxxx);
        l_bxzz = (LinearLayout) findViewById(R.id.l_bxzz);
        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        im = (LinearLayout) findViewById(R.id.im);

        // 初始化布局
        overview_re = (RelativeLayout) findViewById(R.id.overview_re);
        partnership_re = (RelativeLayout) findViewById(R.id.partnership_re);
        introduction_re = (RelativeLayout) findViewById(R.id.introduction_re);
        latest_news_re = (RelativeLayout) findViewById(R.id.latest_news_re);
        school_qualification_re = (RelativeLayout) findViewById(R.id.school_qualification_re);
        overview_iv = (ImageView) findViewById(R.id.overview_iv);
        partnership_iv = (ImageView) findViewById(R.id.partnership_iv);
        introduction_iv = (ImageView) findViewById(R.id.introduction_iv);
        latest_news_iv = (ImageView) findViewById(R.id.latest_news_iv);
        school_qualification_iv = (ImageView) findViewById(R.id.school_qualification_iv);
        r1 = (RelativeLayout) findViewById(R.id.r1);
        r2 = (RelativeLayout) findViewById(R.id.r2);
        r3 = (RelativeLayout) findViewById(R.id.r3);
        r4 = (RelativeLayout) findViewById(R.id.r4);

        t_xxgl = (TextView) findViewById(R.id.t_xxgl);
        t_kcxx = (TextView) findViewById(R.id.t_kcxx);
        t_sqxx = (TextView) findViewById(R.id.t_sqxx);
        t_zxxx = (TextView) findViewById(R.id.t_zxxx);
        v_xxgl = findViewById(R.id.v_xxgl);
        v_kcxx = findViewById(R.id.v_kcxx);
        v_sqxx = findViewById(R.id.v_sqxx);
        v_zxxx = findViewById(R.id.v_zxxx);
        jypl = (TextView) findViewById(R.id.jypl);
        question = (TextView) findViewById(R.id.question);
        haiwai = (TextView) findViewById(R.id.haiwai);
        cj = (TextView) findViewById(R.id.cj);
        rl_kcb = (RelativeLayout) findViewById(R.id.rl_kcb);
        address = (RelativeLayout) findViewById(R.id.address);
        rl_top.bringToFront();
        i_logo1.bringToFront();
        l_lxkx.bringToFront();

        txt_yw_name = (TextView) findViewById(R.id.txt_yw_name);
        ll = (ImageView) findViewById(R.id.ll);
        sc = (ImageView) findViewById(R.id.sc);
        fx = (ImageView) findViewById(R.id.fx);
        t_ll = (TextView) findViewById(R.id.t_ll);
        // The carousel pager is the view with id img_bg.
        viewPager = (ViewPager) findViewById(R.id.img_bg);
        t_tp_num = (TextView) findViewById(R.id.t_tp_num);
        stop = (ImageView) findViewById(R.id.stop);
        stop.bringToFront();
        rl_gfsp = (RelativeLayout) findViewById(R.id.rl_gfsp);
        rl_xsjz = (RelativeLayout) findViewById(R.id.rl_xsjz);
        rl_xsstk = (RelativeLayout) findViewById(R.id.rl_xsstk);

        dxing1 = (ImageView) findViewById(R.id.dxing1);
        dxing2 = (ImageView) findViewById(R.id.dxing2);
        dxing3 = (ImageView) findViewById(R.id.dxing3);
        dxing4 = (ImageView) findViewById(R.id.dxing4);
        dxing5 = (ImageView) findViewById(R.id.dxing5);

    }

    /**
     * Each call replaces the section's fragment rather than stacking one: hideFragment queues
     * removal of any existing fragment of that section in the same transaction before the new one
     * is added. Sections 1, 2, 4 and 5 receive jo serialized as "jsonobj" at call time, so they
     * show whatever jo holds then. Section 3 receives only insId and fixed "type" and "jgtype"
     * values. Any other value of which adds nothing and commits an empty transaction.
     */
    private void initFragment(int which) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction, which);
        switch (which) {
            case 1:
                introduction = new Introduction();
                bundle = new Bundle();
                bundle.putString("jsonobj", jo.toString());
                bundle.putString("type", "1");
                introduction.setArguments(bundle);
                transaction.add(R.id.introduction_frame, introduction);
                break;
            case 2: // 机构概览
                overview = new Overview_tra();
                bundle = new Bundle();
                bundle.putString("jsonobj", jo.toString());
                overview.setArguments(bundle);
                transaction.add(R.id.overview_frame, overview);

                break;

            case 3:
                preparatory1 = new Preparatory();
                bundle = new Bundle();
                bundle.putString("type", "2");
                bundle.putString("insId", "" + insId);
                bundle.putString("jgtype", "lxpx");
                preparatory1.setArguments(bundle);
                transaction.add(R.id.latest_news_frame, preparatory1);
                break;

            case 4:
                partnership = new Partnership_tra();
                bundle = new Bundle();
                bundle.putString("jsonobj", jo.toString());
                partnership.setArguments(bundle);
                transaction.add(R.id.partnership_frame, partnership);

                break;


            case 5: // 学校资质
                school_qualification = new Qualification();
                bundle = new Bundle();
                bundle.putString("jsonobj", jo.toString());
                school_qualification.setArguments(bundle);
                transaction.add(R.id.school_qualification_frame, school_qualification);

                break;

            default:
                break;
        }
        transaction.commit();
    }

    /**
     * Adds a hide and a remove of the chosen section's fragment to the caller's transaction. It
     * does nothing when that section was never built. It neither commits nor clears the field, so
     * the reference stays until the next initFragment for that section overwrites it.
     */
    private void hideFragment(FragmentTransaction transaction, int which) {
        switch (which) {
            case 1:
                if (introduction != null) {
                    transaction.hide(introduction);
                    transaction.remove(introduction);

                }
                break;
            case 2:
                if (overview != null) {
                    transaction.hide(overview);
                    transaction.remove(overview);
                }
                break;
            case 3:
                if (preparatory1 != null) {
                    transaction.hide(preparatory1);
                    transaction.remove(preparatory1);
                }
                break;
            case 4:
                if (partnership != null) {
                    transaction.hide(partnership);
                    transaction.remove(partnership);
                }
                break;

            case 5:
                if (school_qualification != null) {
                    transaction.hide(school_qualification);
                    transaction.remove(school_qualification);
                }
                break;
        }
    }

    /**
     * Called after the detail response. It rebuilds all five sections from the fresh jo, including
     * any the user opened earlier while jo was still empty, in five separately committed
     * transactions, and marks every section expanded.
     */
    public void openall() {
        initFragment(1);
        initFragment(2);
        initFragment(3);
        initFragment(4);
        initFragment(5);


        // 图标都展开 设置 简介 false
        overview_iv.setImageResource(R.drawable.arrow_top);
        partnership_iv.setImageResource(R.drawable.arrow_top);
        latest_news_iv.setImageResource(R.drawable.arrow_top);
        school_qualification_iv.setImageResource(R.drawable.arrow_top);
        introduction_iv.setImageResource(R.drawable.arrow_top);

        flag1 = false;
        flag2 = false;
        flag3 = false;
        flag4 = false;
        flag5 = false;

    }

    private void hideImage() {
        // 图标都收起
        overview_iv.setImageResource(R.drawable.arrow_bottom);
        partnership_iv.setImageResource(R.drawable.arrow_bottom);
        latest_news_iv.setImageResource(R.drawable.arrow_bottom);
        school_qualification_iv.setImageResource(R.drawable.arrow_bottom);
        introduction_iv.setImageResource(R.drawable.arrow_bottom);

        // 布尔值都改为true;
        flag1 = true;
        flag2 = true;
        flag3 = true;
        flag4 = true;
        flag5 = true;

    }

    /**
     * Only resets the four tabs to the grey, no-underline state. Each tab case then highlights the
     * one that was tapped.
     */
    private void changelabel() {
        // 重置所有标签为未选中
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
     * Hold the two labels from the most recent getCustomView call; each call replaces both.
     */
    TextView text1;
    TextView text2;


    /**
     * The navigation page asks for custom views. The bottom area gets labelled labels, the
     * navigation view gets empty labels, and the middle area gets none (null).
     */
    @Override
    public View getCustomNaviBottomView() {
        return getCustomView("底部自定义区域");
    }

    @Override
    public View getCustomNaviView() {
        return getCustomView("");
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    /**
     * Builds a horizontal row of two centred labels carrying the same text. Sizes are in pixels:
     * each label is 90 high and at least 300 wide, and the container is full width and 100 high.
     * Any Throwable during building is printed, and the possibly partly filled layout is still
     * returned.
     */
    private View getCustomView(String text) {
        LinearLayout ll = new LinearLayout(this);
        try {

            ll.setOrientation(LinearLayout.HORIZONTAL);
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

            ll.setGravity(Gravity.CENTER);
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
     * The remaining navigation callbacks have empty bodies, so route, location, voice and exit
     * events are not acted on.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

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
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public void onBroadcastModeChanged(int i) {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onNaviDirectionChanged(int i) {

    }

    /**
     * Shows the dialog and posts the detail request with insId and the current account id. On a
     * usable response it stores the data in the field jo, fills the views through setvalue (which
     * also runs hidefram), then builds every section with openall. When the response has no data
     * it shows a toast and leaves jo and the sections as they were.
     */
    public void getDetail() {
        try {
            progressDialog.show();
            // This local jo is the request object and shadows the field. The handler writes the
            // field explicitly through the outer instance.
            JSONObject jo = _F.createRequestJsonObj("/eduInstitution/eduinstitution/detailTrainingAgency", "2");

            // Parameters travel as one query-style string, for example
            // "insId=42&currentAccountId=7". A null user id becomes the text "null" through string
            // concatenation.
            jo.put("canshu", "insId=" + insId + "&currentAccountId=" + GetCzz.getUserId(Institutions_detail_training.this));
            new AnsmipHttpConnection(Institutions_detail_training.this, new Handler() {
                public void handleMessage(Message msg) {
                    try {
                        _M m2 = _F.createResponseJsonObj(msg.obj.toString());
                        // The early return below still runs the finally block, so the dialog is
                        // cancelled on this path too.
                        if (m2 == null || m2.getData() == null) {


                            Toast.makeText(Institutions_detail_training.this, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();


                            return;
                        }
                        // Replaces the field with the response data object; the fragments and
                        // interaction launches read it from here on.
                        Institutions_detail_training.this.jo = m2.getData();


                        // 设置值
                        setvalue(Institutions_detail_training.this.jo);
                        // Runs after setvalue, so hidefram's visibility decisions are made before
                        // the five fragments are added.
                        openall();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        progressDialog.cancel();
                    }

                }
            }, new AnsmipWaitingTools(Institutions_detail_training.this)).postJsonbyString(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the two name labels and the address label that setvalue fills. It runs in onCreate
     * before any request is sent.
     */
    public void initView2() {
        txt_en_name = (TextView) this.findViewById(R.id.txt_en_name);
        txt_zw_name = (TextView) this.findViewById(R.id.txt_zw_name);
        address_tv = (TextView) this.findViewById(R.id.address_tv);
    }


    /**
     * Treats each key as absent when it is missing, when its text is "null" or when it is empty.
     * Any exception, such as a non-numeric latitude or compositeindex, skips every later step
     * including hidefram, and is only printed.
     */
    public void setvalue(JSONObject jsonObject) {
        try {
            if (jsonObject.has("logo")) {
                // The logo path is appended to a fixed file-server prefix. Unlike the other keys,
                // this check excludes neither "null" nor empty values.
                Glide.with(Institutions_detail_training.this).load("https://filebrowse.example/" + jsonObject.getString("logo")).into(i_logo1);
            }
            if (jsonObject.has("displayname") && !jsonObject.get("displayname").toString().equals("null") && !jsonObject.get("displayname").toString().equals("")) {

                AdaptiveImageSpan spans = new AdaptiveImageSpan(this, R.drawable.is_foreign_true1);
                // Two trailing spaces are added and the last one is covered by an image span.
                // Example: "Acme" becomes "Acme  ", count 6, and the span covers index 5 to 6.
                // subSequence(0, count) is the whole spannable, so the span is kept.
                String str = jsonObject.getString("displayname") + "  ";

                int count = str.length();
                int sImg_at = (count - 1);

                SpannableString ss = new SpannableString(str);
                // INCLUSIVE_INCLUSIVE lets the span grow over text inserted at either of its
                // edges.
                ss.setSpan(spans, sImg_at, count, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                txt_en_name.setText(ss.subSequence(0, count));
            }
            // The Chinese name is both displayed and kept in insName for sharing.
            if (jsonObject.has("name") && !jsonObject.get("name").toString().equals("null") && !jsonObject.get("name").toString().equals("")) {
                txt_zw_name.setText(jsonObject.getString("name"));
                insName = jsonObject.getString("name");
            }
            if (jsonObject.has("nameEn") && !jsonObject.get("nameEn").toString().equals("null") && !jsonObject.get("nameEn").toString().equals("")) {
                txt_yw_name.setText(jsonObject.getString("nameEn"));
            }


            String address2 = "";

            // Province, city and street are joined with two-space prefixes; only the street value
            // reaches the address label.
            if (jsonObject.has("provinceValue") && !jsonObject.get("provinceValue").toString().equals("null") && !jsonObject.get("provinceValue").toString().equals("")) {
                address2 = "  " + jsonObject.getString("provinceValue");
            }
            if (jsonObject.has("cityValue") && !jsonObject.get("cityValue").toString().equals("null") && !jsonObject.get("cityValue").toString().equals("")) {
                address2 += "  " + jsonObject.getString("cityValue");
            }
            if (jsonObject.has("insAddress") && !jsonObject.get("insAddress").toString().equals("null") && !jsonObject.get("insAddress").toString().equals("")) {
                // insAddress also becomes the name of the navigation destination Poi.
                insAddress = jsonObject.getString("insAddress");
                address2 += "  " + insAddress;
                address_tv.setText(insAddress);
            }

            // Both coordinates must be present, not "null" and not empty. They are read through
            // getString, so numeric JSON values work too. For example, latitude 10.5 and longitude
            // 20.25 give LatLng(10.5, 20.25).
            if (jsonObject.has("latitude") && jsonObject.has("longitude") && !jsonObject.getString("latitude").equals("null") && !jsonObject.getString("latitude").equals("") &&
                    !jsonObject.getString("longitude").equals("null") && !jsonObject.getString("longitude").equals("")) {
                latLng = new LatLng(Double.parseDouble(jsonObject.getString("latitude")), Double.parseDouble(jsonObject.getString("longitude")));
            }

            if (jsonObject.has("flowStatisticsCount") && (!jsonObject.get("flowStatisticsCount").toString().equals("null") &&
                    !jsonObject.get("flowStatisticsCount").toString().equals(""))) {
                t_ll.setText(jsonObject.get("flowStatisticsCount").toString());
            }

            // Only the exact string "true" counts as following. Any other value, "1" included,
            // shows the not-followed icon and clears flag_gz.
            if (jsonObject.has("ifConcern")) {


                if (jsonObject.getString("ifConcern").equals("true")) {
                    sc.setImageResource(R.drawable.attention_true);
                    flag_gz = true;
                } else {
                    sc.setImageResource(R.drawable.attention_false1);
                    flag_gz = false;
                }
            }
            System.out.println("22" + jsonObject.optString("compositeindex") + "333");

            // The value passes through GetCzz.NumZer0, is parsed, and is rounded half up by
            // Math.round to a whole star count: 3.5 gives 4 stars and 3.49 gives 3.
            if (jsonObject.has("compositeindex")) {
                setxing((int) Math.round(Double.parseDouble(GetCzz.NumZer0(jsonObject.getString("compositeindex")))));
            }

            // hidefram reads the field jo rather than the jsonObject parameter. On the getDetail
            // path both refer to the same object.
            hidefram();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 根据返回数据确定各栏目是否显示
    public void hidefram() {
        // Decides from the field jo which sections, tabs and shortcuts to hide. It only ever hides
        // and never shows anything again. It then sends a news query and hides the news section
        // when that query returns no rows. The introduction has no tab or shortcut, so only its
        // section view is affected.
        try {
            // 简介
            boolean flag_ggl = false;
            // 机构概览
            boolean is_pic = false;
            // 资历
            boolean flag_zl = false;

            // 住宿服务
            boolean note = false;
            // 特色服务
            boolean feature = false;
            // 资质认证
            boolean flag_zz = false;


            // 介绍
            if (jo.has("introduce") && !jo.get("introduce").toString().equals("null") && !jo.get("introduce").toString().equals("")) {
                // Any non-empty introduce value keeps the introduction section visible.
                flag_ggl = true;
            }

            // 机构概览
            if (jo.has("categoryMap") && !jo.get("categoryMap").toString().equals("null") && !jo.get("categoryMap").toString().equals("")) {
                // The categoryMap keys "15" and "16" each hold an array, and either one being
                // non-empty keeps the overview section. The casts require a JSONObject and
                // JSONArrays. A value of another type throws, and the catch at the end skips every
                // remaining check, so nothing gets hidden.
                JSONObject jsonObject = (JSONObject) jo.get("categoryMap");
                if (jsonObject.has("15") && !jsonObject.get("15").toString().equals("null") && !jsonObject.get("15").toString().equals("")) {
                    JSONArray picArray = (JSONArray) jsonObject.get("15");
                    if (picArray != null && picArray.length() > 0) {
                        is_pic = true;
                    }
                }
                if (jsonObject.has("16") && !jsonObject.get("16").toString().equals("null") && !jsonObject.get("16").toString().equals("")) {
                    JSONArray picArray = (JSONArray) jsonObject.get("16");
                    if (picArray != null && picArray.length() > 0) {
                        is_pic = true;
                    }
                }
            }

            // Any non-empty feature value counts, whereas accommodationOffered must be a non-empty
            // array. Either one alone also keeps the overview section.
            if (jo.has("feature") && !jo.get("feature").toString().equals("null") && !jo.get("feature").toString().equals("")) {
                feature = true;
            }

            if (jo.has("accommodationOffered") && !jo.get("accommodationOffered").toString().equals("null") && !jo.get("accommodationOffered").toString()
                    .equals("")) {
                JSONArray picArray = (JSONArray) jo.get("accommodationOffered");
                if (picArray.length() > 0) {
                    note = true;
                }
            }
            // 有特色服务或住宿服务时也显示机构概览
            if (feature || note) {
                is_pic = true;
            }

            // zl机构资历是否隐藏
            if (jo.has("otherServerTrainingAgency") && !jo.get("otherServerTrainingAgency").toString().equals("null") && !jo.get("otherServerTrainingAgency")
                    .toString().equals("")) {
                // The partnership section stays when any of three arrays is non-empty or when
                // categoryMap key "20" holds a non-empty array.
                JSONArray picArray = (JSONArray) jo.get("otherServerTrainingAgency");
                if (picArray.length() > 0) {
                    flag_zl = true;
                }
            }
            if (jo.has("otherServerCompany") && !jo.get("otherServerCompany").toString().equals("null") && !jo.get("otherServerCompany").toString().equals("")) {
                JSONArray picArray = (JSONArray) jo.get("otherServerCompany");
                if (picArray.length() > 0) {
                    flag_zl = true;
                }
            }
            if (jo.has("financialCooperationUnit") && !jo.get("financialCooperationUnit").toString().equals("null") && !jo.get("financialCooperationUnit")
                    .toString().equals("")) {
                JSONArray picArray = (JSONArray) jo.get("financialCooperationUnit");
                if (picArray.length() > 0) {
                    flag_zl = true;
                }
            }
            if (jo.has("categoryMap") && !jo.get("categoryMap").toString().equals("null") && !jo.get("categoryMap").toString().equals("")) {
                JSONObject jsonObject = (JSONObject) jo.get("categoryMap");
                if (jsonObject.has("20") && !jsonObject.get("20").toString().equals("null") && !jsonObject.get("20").toString().equals("")) {
                    JSONArray picArray = (JSONArray) jsonObject.get("20");
                    if (picArray != null && picArray.length() > 0) {
                        flag_zl = true;
                    }
                }
            }

            // 资质认证
            if (jo.has("certificatePic") && !jo.get("certificatePic").toString().equals("null") && !jo.get("certificatePic").toString().equals("")) {
                // The qualification section stays when any one of four certificate fields has a
                // value.
                flag_zz = true;
            }
            if (jo.has("creditCode") && !jo.get("creditCode").toString().equals("null") && !jo.get("creditCode").toString().equals("")) {
                flag_zz = true;
            }
            if (jo.has("certificateDeadline") && !jo.get("certificateDeadline").toString().equals("null") && !jo.get("certificateDeadline").toString().equals
                    ("")) {
                flag_zz = true;
            }
            if (jo.has("certificateName") && !jo.get("certificateName").toString().equals("null") && !jo.get("certificateName").toString().equals("")) {
                flag_zz = true;
            }

            // The introduction has no tab, so only its section view is hidden.
            if (flag_ggl == false) {
                findViewById(R.id.introduction).setVisibility(View.GONE);
            }
            // Hiding a section also hides its tab and shortcut, so no jump targets a gone view.
            // Worked example: a jo with only "introduce" set hides overview, partnership and
            // qualification together with r1, r3, r4, l_jggl, l_zxxx and l_bxzz.
            if (is_pic == false) {
                findViewById(R.id.overview).setVisibility(View.GONE);
                r1.setVisibility(View.GONE);
                l_jggl.setVisibility(View.GONE);
            }
            if (flag_zl == false) {
                findViewById(R.id.partnership).setVisibility(View.GONE);
                r3.setVisibility(View.GONE);
                l_zxxx.setVisibility(View.GONE);
            }
            if (flag_zz == false) {
                findViewById(R.id.school_qualification).setVisibility(View.GONE);
                r4.setVisibility(View.GONE);
                l_bxzz.setVisibility(View.GONE);
            }


            // 最新资讯
            JSONObject jo = _F.createRequestJsonObj("/edu/school/eduschoolnewsnotice/queryPageList", "2");

            // From here on jo names the local request. It asks for page 0 with size 2 for this
            // institution as companyKey. The rows only decide whether the news section exists and
            // are not displayed here.
            jo.getJSONObject("params").put("companyKey", insId);
            jo.getJSONObject("params").put("pageNum", 0);
            jo.getJSONObject("params").put("pageSize", 2);
            // The news section stays visible until this response arrives; a parse failure inside
            // the handler is printed and also leaves it visible.
            new AnsmipHttpConnection(this, new Handler() {
                public void handleMessage(Message msg) {
                    try {
                        _M m2 = _F.createResponseJsonObj(msg.obj.toString());
                        // The section, r2 and l_gjb are hidden together whenever dataList is
                        // missing or is an empty array.
                        if (m2.getData().has("dataList")) {
                            if (m2 != null && m2.getData() != null && m2.getData().has("dataList")) {
                                JSONArray newsList = (JSONArray) m2.getData().get("dataList");
                                if (newsList == null || newsList.length() <= 0) {
                                    findViewById(R.id.latest_news).setVisibility(View.GONE);
                                    r2.setVisibility(View.GONE);
                                    l_gjb.setVisibility(View.GONE);
                                }
                            } else {
                                findViewById(R.id.latest_news).setVisibility(View.GONE);
                                r2.setVisibility(View.GONE);
                                l_gjb.setVisibility(View.GONE);
                            }
                        } else {
                            findViewById(R.id.latest_news).setVisibility(View.GONE);
                            r2.setVisibility(View.GONE);
                            l_gjb.setVisibility(View.GONE);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }, new AnsmipWaitingTools(this)).postJson(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    // 查询轮播图
    public void getPic() {
        // Posts a carousel query for insId. The handler turns each returned object into an LbPic
        // appended to lbPicList, updates the counter and, when there is at least one entry, builds
        // the carousel.
        try {
            JSONObject jo = _F.createRequestJsonObj("/eduInstitution/eduinstitution/queryShowForInstHomeList", "2");
            jo.put("canshu", "insId=" + insId);
            new AnsmipHttpConnection(this, new Handler() {
                public void handleMessage(Message msg) {
                    try {
                        System.out.println("!!!!!!" + msg);
                        // The raw response is parsed directly and must contain top-level "result"
                        // and "data" keys.
                        JSONObject job = new JSONObject(msg.obj.toString());
                        // Any result other than "ok" leaves the counter and the carousel
                        // untouched.
                        if (job.get("result").toString().equals("ok")) {
                            JSONArray jar = (JSONArray) job.get("data");
                            // Entries are appended, so lbPicList holds exactly one response's
                            // entries only because getPic is called once, from onCreate.
                            for (int i = 0; i < jar.length(); i++) {
                                JSONObject object = (JSONObject) jar.get(i);
                                LbPic lp = new LbPic();
                                if (object.has("imgUrl")) {
                                    lp.setPicurl(object.getString("imgUrl"));
                                }
                                if (object.has("videoUrl")) {
                                    lp.setVideourl(object.getString("videoUrl"));
                                }
                                if (object.has("ifIsVideo")) {
                                    // ifIsVideo is kept as text through toString, so a JSON
                                    // boolean true becomes "true". The click and page handlers
                                    // compare against the strings "true" and "false".
                                    lp.setTyp(object.get("ifIsVideo").toString());
                                }
                                if (object.has("id")) {
                                    lp.setId(object.get("id").toString());
                                }
                                lbPicList.add(lp);
                            }
                            // For 3 entries the counter reads "(1/3)". The carousel is built only
                            // when there is at least one entry, so initLoopView can read index 0
                            // and take positions modulo a size above zero.
                            if (jar.length() > 0) {
                                t_tp_num.setText("(1/" + jar.length() + ")");
                                initLoopView();//初始化轮播
                            } else {
                                t_tp_num.setText("(0/0)");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }, new AnsmipWaitingTools(this)).postJsonbyString(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 初始化轮播图
    private void initLoopView() {
        // Builds one ImageView per lbPicList entry, tagged with its index, then attaches the
        // adapter, the page listener and the auto-advance thread. It requires lbPicList to be
        // non-empty.
        mImgList = new ArrayList<>();

        for (int i = 0; i < lbPicList.size(); i++) {
            ImageView iv = new ImageView(this);

            Glide.with(Institutions_detail_training.this).load("https://filebrowse.example/" + lbPicList.get(i).getPicurl()).into(iv);

            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The tag is the entry's index in lbPicList; the click listener reads it back to find
            // the entry.
            iv.setTag(i);
            iv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Type "false" enlarges the picture in a popup. Type "true" opens Video_enter2
                    // with the entry's id and picture URL. Any other value does nothing.
                    if (lbPicList.get((Integer) v.getTag()).getTyp().equals("false")) {
                        pic(Institutions_detail_training.this, lbPicList.get((Integer) v.getTag()).getPicurl());
                    } else if (lbPicList.get((Integer) v.getTag()).getTyp().equals("true")) {
                        Intent intent = new Intent();
                        intent.putExtra("video_id", lbPicList.get((Integer) v.getTag()).getId());
                        intent.putExtra("picurl", lbPicList.get((Integer) v.getTag()).getPicurl());
                        intent.setClass(Institutions_detail_training.this, Video_enter2.class);
                        startActivity(intent);
                    }
                }
            });
            mImgList.add(iv);
        }

        previousSelectedPosition = 0;// 默认选中第一张图片
        // Positions reported by the pager are reduced modulo the list size in the page listener,
        // so positions beyond the list map back onto entries.
        viewPager.setAdapter(new LoopViewAdapter(mImgList));
        int pos = (Integer.MAX_VALUE / 2) % mImgList.size();

        // The stop icon is shown over the first page only when that entry is a video.
        if (lbPicList.get(0).getTyp().equals("true")) {
            stop.setVisibility(View.VISIBLE);
        } else {
            stop.setVisibility(View.GONE);
        }
        // The pager starts at position 0, and the counter already reads 1 of n.
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new OnPageChangeListener() {
            public void onPageSelected(int arg0) {
                //实现轮播核心代码
                int newPosition = arg0 % mImgList.size();
                t_tp_num.setText("(" + (newPosition + 1) + "/" + lbPicList.size() + ")");
                if (lbPicList.get(newPosition).getTyp().equals("true")) {
                    stop.setVisibility(View.VISIBLE);
                } else {
                    stop.setVisibility(View.GONE);
                }
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });
        //开启自动轮播
        // isRunning is set here on the UI thread before the thread starts, so an onDestroy() that
        // follows always stops the loop. The loop ends after its current sleep, so one more page
        // advance may still be posted.
        isRunning = true;
        // Every 5 seconds the loop posts a one-page advance to the UI thread; the pager is touched
        // only inside that posted runnable. An interrupt during sleep is printed, and the loop
        // carries on while isRunning is true.
        new Thread() {
            @Override
            public void run() {
                while (isRunning) {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // 往下跳一位
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        }
                    });

                }
            }
        }.start();
    }

    private int previousSelectedPosition = 0;
    /**
     * volatile makes the write in onDestroy, made on the UI thread, visible to the carousel
     * thread's loop check.
     */
    volatile boolean isRunning = false;

    // 关注 / 取消关注
    public void getgz(final Context context, int id, int ins_type) {
        // Sends the add request while not following, or the delete request using gzid while
        // following. id and ins_type are used only by the add request. flag_gz and the icon change
        // only when the server answers "ok". A response without a "result" key returns without any
        // message.
        try {

            // Both branches test flag_gz; which request goes out depends on its value when the
            // method is called.
            if (flag_gz == false) {
                progressDialog.show();
                JSONObject jo = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/add", "2");
                // The add request carries insId, the account id and the type passed by the caller,
                // which is 3 at both call sites.
                jo.getJSONObject("params").put("insId", id);
                jo.getJSONObject("params").put("accountId", GetCzz.getUserId(Institutions_detail_training.this));
                jo.getJSONObject("params").put("insType", ins_type);
                new AnsmipHttpConnection(context, new Handler() {
                    public void handleMessage(Message msg) {
                        try {
                            JSONObject jo = new JSONObject(msg.obj.toString());
                            // On the add path, returning here still cancels the dialog through
                            // finally.
                            if (!jo.has("result")) {
                                return;
                            }
                            // flag_gz changes only inside these handlers, so the icon and the
                            // value returned on leaving always reflect the last answer that was
                            // "ok".
                            if (jo.getString("result").equals("ok")) {
                                flag_gz = true;
                                Toast.makeText(context, "关注成功", Toast.LENGTH_LONG).show();
                                sc.setImageResource(R.drawable.attention_true);
                            } else {
                                Toast.makeText(context, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            progressDialog.cancel();
                        }
                    }
                }, new AnsmipWaitingTools(context)).postJson(jo);

            }
            // The delete request shows no dialog of its own. It sends the record id as "id=" plus
            // gzid, for example "id=88".
            if (flag_gz == true) {
                JSONObject jo = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/delete", "2");

                jo.put("canshu", "id=" + gzid);
                new AnsmipHttpConnection(context, new Handler() {
                    public void handleMessage(Message msg) {
                        try {
                            JSONObject jo = new JSONObject(msg.obj.toString());
                            if (!jo.has("result")) {
                                return;
                            }
                            if (jo.getString("result").equals("ok")) {
                                flag_gz = false;
                                Toast.makeText(context, "取消关注成功", Toast.LENGTH_LONG).show();
                                sc.setImageResource(R.drawable.attention_false1);
                            } else {
                                Toast.makeText(context, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new AnsmipWaitingTools(context)).postJsonbyString(jo);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 查询关注id，然后取消关注
    public void getgzid(final Context context) {
        // Queries the follow records for this institution and account, takes the first row's id
        // into gzid, then calls getgz while flag_gz is still true, so the delete branch runs.
        try {
            progressDialog.show();
            JSONObject jo = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryList", "2");
            jo.getJSONObject("params").put("insId", insId);
            jo.getJSONObject("params").put("accountId", GetCzz.getUserId(Institutions_detail_training.this));

            new AnsmipHttpConnection(context, new Handler() {
                public void handleMessage(Message msg) {
                    try {
                        _M m2 = _F.createResponseJsonObj(msg.obj.toString());
                        // Missing data or an empty list shows a toast and sends no delete, so
                        // flag_gz stays true.
                        if (m2 == null || m2.getData() == null || !m2.getData().has("dataList")
                                || ((JSONArray) m2.getData().get("dataList")).length() <= 0) {
                            Toast.makeText(Institutions_detail_training.this, "服务异常", Toast.LENGTH_LONG).show();
                            return;
                        }
                        JSONArray jar = (JSONArray) m2.getData().get("dataList");
                        // Only the first entry is used. An empty dataList sends no delete and
                        // shows the toast above.
                        JSONObject jo = (JSONObject) jar.get(0);
                        gzid = jo.getString("id");
                        // The finally block below cancels this method's dialog once the delete
                        // request has been handed off.
                        getgz(context, insId, 3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(context)).postJson(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The most recent popup opened by pic; its close button dismisses the popup this field refers
     * to.
     */
    private PopupWindow pop;

    /**
     * Lights stars 1 through i. A value of 0 or less lights none, and 5 or more lights all five.
     * It only turns stars on, never off; for example, 3 lights dxing1 to dxing3.
     */
    public void setxing(int i) {
        if (i > 0) {
            dxing1.setImageResource(R.drawable.xing_true);
        }
        if (i > 1) {
            dxing2.setImageResource(R.drawable.xing_true);
        }
        if (i > 2) {
            dxing3.setImageResource(R.drawable.xing_true);
        }
        if (i > 3) {
            dxing4.setImageResource(R.drawable.xing_true);
        }
        if (i > 4) {
            dxing5.setImageResource(R.drawable.xing_true);
        }
    }

    // 图片放大
    public void pic(final Context context, String picurl) {
        // Shows a full-screen popup holding one picture from picurl. The video view and the
        // page-change controls are hidden, so only the single picture is shown.
        View v = LayoutInflater.from(context).inflate(R.layout.pop_picture_see, null);
        // The image id comes from the com.yang.mytab R class and the other ids from the app's R,
        // so the inflated layout must contain that id.
        ImageView i = (ImageView) v.findViewById(com.yang.mytab.R.id.image);
        VideoView video = (VideoView) v.findViewById(R.id.video);
        // 隐藏翻页图标
        RelativeLayout rl_change = (RelativeLayout) v.findViewById(R.id.rl_change);
        rl_change.setVisibility(View.GONE);
        video.setVisibility(View.GONE);
        i.setVisibility(View.VISIBLE);

        ImageView close = (ImageView) v.findViewById(R.id.i_close);
        ImageView i_big = (ImageView) v.findViewById(R.id.i_big);
        ImageView i_fx = (ImageView) v.findViewById(R.id.i_fx);
        // Uses the same file-server prefix as the logo and the carousel.
        Glide.with(context).load("https://filebrowse.example/" + picurl).into(i);

        i_fx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup's share button uses the one-argument GetCzz.share, so neither the
                // institution id nor its name is passed.
                GetCzz.share(context);
            }
        });
        // Full width and height, so BOTTOM gravity with zero offsets covers the screen.
        pop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // PopupWindow applies a focusability change only on the next show or update, so it is set
        // before showAtLocation.
        pop.setFocusable(true); // 设置PopupWindow可获得焦点
        // viewPager only supplies the window token the popup is attached to.
        pop.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);// 设置layout在PopupWindow中显示的位置
        // The close listener reads the field pop when clicked, so it dismisses the most recently
        // opened popup.
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }

        });
    }
}
