/*
 * Shows the detail page for one institution, whose integer id arrives in the launching intent's
 * extras. onCreate binds the views, wires the listeners and fires two server requests: one for the
 * carousel pictures and one for the detail record. When the detail reply arrives it is stored in
 * jo, written into the header, used to open all six collapsible sections as fragments, and checked
 * by hidefram to hide sections that have no data. Section headers, tabs and shortcut buttons share
 * one click listener that adds or removes fragments and scrolls to them. Following the institution
 * is a server round trip whose result is kept in flag_gz and handed back to the caller under
 * result code 1000 when the page closes.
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
import com.zennemex.institutions.subpage.Introduction;
import com.zennemex.institutions.subpage.Overview;
import com.zennemex.institutions.subpage.Partnership;
import com.zennemex.institutions.subpage.Preparatory;
import com.zennemex.institutions.subpage.Qualification_pre;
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
 * Implements the AMap navigation callback only so the address click can pass this activity to
 * showRouteActivity; apart from the custom views supplied below, every callback method is left
 * empty.
 */
public class Institutions_detail_precourse extends AppCompatActivity implements INaviInfoCallback {
    private ViewPager viewPager;
    private ImageView stop;
    private ImageView back,fx,sc;
    private TextView question,jypl,t_ll;
    private RelativeLayout main,latest_news_re,rl_gfsp,rl_xsjz,introduction_re,school_qualification_re,overview_re,partnership_re,preparatory_program_re,address,rl1;
    private LinearLayout l_jggl,l_ykxm,l_zxxx,l_bxzz,l_sptp,l_xssj,l_lxkx,im,rl_tz;
    private CustomProgressDialog progressDialog;
    private Fragment overview,introduction,partnership,preparatory,preparatory1,school_qualification;
    private RelativeLayout rl_top;
    private ImageView ll,overview_iv,partnership_iv,preparatory_program_iv,latest_news_iv,i_logo1,school_qualification_iv,introduction_iv;
    private TextView t_tp_num,txt_en_name,txt_zw_name,address_tv,t_xxgl,t_kcxx,t_sqxx,t_zxxx;
    private RelativeLayout r1,r2,r3,r4;
    private ScrollView scro;
    private View v_xxgl,v_kcxx,v_sqxx,v_zxxx;
    /**
     * Starts as the launching intent's extras, then initFragment replaces it with each new
     * fragment's argument bundle, so after the first section opens it no longer holds the intent
     * extras.
     */
    private Bundle bundle=null;
    /**
     * One collapse flag per section, true meaning collapsed: flag1 overview, flag2 partnership,
     * flag3 preparatory program, flag4 latest news, flag5 qualification, flag6 introduction. The
     * click listener reads a flag to decide whether a header tap opens or removes that section.
     */
    private boolean flag1 = true,flag2 = true,flag3 = true,flag4 = true,flag5 = true,flag6 = true;
    /**
     * Holds the detail record once getDetail succeeds and is empty before then. Fragments receive
     * jo.toString() at creation time, so a section built before the reply gets "{}" and calls that
     * read keys with getString throw until the record is loaded.
     */
    private JSONObject jo = new JSONObject();
    private int insId;
    /**
     * Filled by getPic in server order; each carousel ImageView is tagged with its index in this
     * list, which is how a tap finds its entry.
     */
    private List<LbPic> lbPicList = new ArrayList<LbPic>();
    private PopupWindow pop;
    private ArrayList<ImageView> mImgList;
    private Boolean flag_gz = false;//收藏标记
    private String gzid="";//关注记录的id
    private String insName = "";//院校名称
    private String detailsc="";//为"1"时加载后滚动到预科项目
    private String insAddress;//院校地址
    /**
     * Destination coordinates, assigned only when the detail record has non-empty latitude and
     * longitude that parse as numbers; otherwise it stays null and the address click shows an
     * error instead of navigating.
     */
    private LatLng p;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.institutions_details_precourse);
        progressDialog = new CustomProgressDialog(Institutions_detail_precourse.this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        // The caller must supply extras. getInt yields 0 when "insId" is absent, and "sc" may be
        // null; only the value "1" makes getDetail scroll to the preparatory program after
        // loading.
        bundle = getIntent().getExtras();
        insId=bundle.getInt("insId");
        detailsc=bundle.getString("sc");
        // Views must be looked up before initListener attaches listeners to these fields and
        // before the two request replies write into them.
        initview();
        initView2();
        this.initListener();
        getPic();
        getDetail();
        main=(RelativeLayout)findViewById(R.id.main);
        main.setFocusable(true);
        main.setFocusableInTouchMode(true);
        main.requestFocus();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key returns the same result as the on-screen back button: flag_gz as
        // the string "true" or "false" under key "flag_gz", with result code 1000, so the caller
        // learns whether the follow state changed.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            Intent intent1 = getIntent();
            Bundle bundle = new Bundle();
            bundle.putString("flag_gz",flag_gz+"");
            intent1.putExtras(bundle);
            Institutions_detail_precourse.this.setResult(1000,intent1);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Requires initview to have run, because every listener is attached to a field that initview
     * assigns.
     */
    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putString("flag_gz",""+String.valueOf(flag_gz));
                intent.putExtras(bundle);
                Institutions_detail_precourse.this.setResult(1000,intent);
                finish();
            }
        });
        // Switches the header between two looks depending on whether the l_sptp block is still on
        // screen. While any part of it shows, the header is transparent with white icons and rl_tz
        // is hidden; once it scrolls away, the header becomes opaque with dark icons and rl_tz
        // appears.
        scro.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Rect scrollBounds = new Rect();
                scro.getHitRect(scrollBounds);
                // getLocalVisibleRect returns true when any part of l_sptp is visible, and it
                // overwrites scrollBounds with that visible area.
                if (l_sptp.getLocalVisibleRect(scrollBounds)) {
                /* 可见状态的处理方法 */
                    rl_top.setBackgroundColor(Color.parseColor("#00F9F9F9"));
                    back.setImageDrawable(getResources().getDrawable(R.drawable.lo_return_white));
                    rl_tz.setVisibility(View.GONE);
                    ll.setImageResource(R.drawable.de_browse);
                    // The follow icon is only swapped while not following, because the followed
                    // icon set in setvalue and getgz stays the same in both header looks.
                    if(!flag_gz){
                        sc.setImageResource(R.drawable.attention_false1);
                    }
                    fx.setImageResource(R.drawable.share1);
                    t_ll.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    rl_top.setBackgroundColor(Color.parseColor("#F9F9F9"));
                    back.setImageDrawable(getResources().getDrawable(R.drawable.img_return));
                    rl_tz.setVisibility(View.VISIBLE);
                    ll.setImageResource(R.drawable.de_browse_false);
                    if(!flag_gz){
                        sc.setImageResource(R.drawable.attention_false);
                    }
                    fx.setImageResource(R.drawable.share1_false);
                    t_ll.setTextColor(Color.parseColor("#CBCFD9"));
                /* 不可见状态的处理方法 */
                }
                l_xssj.getLocalVisibleRect(scrollBounds);
            }
        });
        // These shortcut rows, the r1 to r4 tabs and the section headers below all go through
        // insListener, which tells them apart by view id.
        l_jggl.setOnClickListener(insListener);
        l_ykxm.setOnClickListener(insListener);
        l_zxxx.setOnClickListener(insListener);
        l_bxzz.setOnClickListener(insListener);
        r1.setOnClickListener(insListener);
        r2.setOnClickListener(insListener);
        r3.setOnClickListener(insListener);
        r4.setOnClickListener(insListener);
        // rl_gfsp and l_sptp start PictureActivity2 with identical extras; rl_xsjz differs only in
        // vid_type "0". All three pass insId as a string and pic_type "-1".
        rl_gfsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent=new Intent(Institutions_detail_precourse.this, PictureActivity2.class);
                    intent.putExtra("insId",""+insId);
                    intent.putExtra("vid_type","8");
                    intent.putExtra("pic_type","-1");
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        rl_xsjz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent=new Intent(Institutions_detail_precourse.this, PictureActivity2.class);
                    intent.putExtra("insId",""+insId);
                    intent.putExtra("vid_type","0");
                    intent.putExtra("pic_type","-1");
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        overview_re.setOnClickListener(insListener);
        partnership_re.setOnClickListener(insListener);
        preparatory_program_re.setOnClickListener(insListener);
        latest_news_re.setOnClickListener(insListener);
        school_qualification_re.setOnClickListener(insListener);
        introduction_re.setOnClickListener(insListener);
        jypl.setOnClickListener(insListener);
        question.setOnClickListener(insListener);
        // Navigation needs coordinates from the detail record, so before the reply arrives, or
        // when it lacks a usable position, the tap only shows the error dialog.
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(p == null){//如果p为空的 话判定为定位异常
                    CategoryMap.showerrMes(Institutions_detail_precourse.this, "定位数据异常");
                }else{
                    // Only a destination is given, with insAddress as its name and no start point
                    // or waypoints, in driving mode with the built-in voice; insAddress is null if
                    // the record had none.
                    AmapNaviParams params = new AmapNaviParams(null, null, new Poi(insAddress, p, ""), AmapNaviType.DRIVER);
                    params.setUseInnerVoice(true);
                    AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), params,Institutions_detail_precourse.this);
                }
            }
        });
        l_sptp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent=new Intent(Institutions_detail_precourse.this, PictureActivity2.class);
                    intent.putExtra("insId",""+insId);
                    intent.putExtra("vid_type","8");
                    intent.putExtra("pic_type","-1");
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Following is allowed only for a signed-in user who also has a non-empty user source. A
        // user who is not signed in gets a login prompt; a signed-in user without a source gets a
        // no-permission toast.
        sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (GetCzz.getUserId(Institutions_detail_precourse.this) == null || GetCzz.getUserId(Institutions_detail_precourse.this).equals("")) {
                    CategoryMap.showLogin(Institutions_detail_precourse.this, "您未登录，无法关注，是否登录");
                } else {
                    if(GetCzz.getUserSource(Institutions_detail_precourse.this) == null || GetCzz.getUserSource(Institutions_detail_precourse.this).equals("")) {
                        Toast.makeText(Institutions_detail_precourse.this, "您无权限关注", Toast.LENGTH_LONG).show();
                    }else{
                        // Adding needs only the ids, so getgz is called directly. Removing needs
                        // the follow record's id, which is not part of the detail reply, so
                        // getgzid looks it up first and then calls getgz itself.
                        if(!flag_gz){
                            getgz(Institutions_detail_precourse.this,insId,5);
                        }else{
                            getgzid(Institutions_detail_precourse.this);
                        }
                    }

                }
            }
        });
        fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares with type "gnyk", the id as a string and insName, which stays empty until
                // the detail reply supplies a name.
                GetCzz.share(Institutions_detail_precourse.this,"gnyk",insId+"",insName);
            }
        });
        // Attaching a listener makes rl1 clickable, so taps on it are consumed here and do
        // nothing.
        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the add-contact flow with the id formed as "inst" followed by insId, for
                // example "inst42" for id 42.
                ImUtil.goAddfriend(Institutions_detail_precourse.this,"inst"+insId);
            }
        });
    }

    private void initview(){
        l_lxkx = (LinearLayout) findViewById(R.id.l_lxkx);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        i_logo1 = (ImageView) findViewById(R.id.i_logo1);
        scro = (ScrollView) findViewById(R.id.scro);
        rl_tz = (LinearLayout) findViewById(R.id.rl_tz);
        l_sptp = (LinearLayout) findViewById(R.id.l_sptp);
        l_xssj = (LinearLayout) findViewById(R.id.l_xssj);
        back = (ImageView) findViewById(R.id.back);
        l_jggl = (LinearLayout) findViewById(R.id.l_jggl);
        l_ykxm = (LinearLayout) findViewById(R.id.l_ykxm);
        l_zxxx = (LinearLayout) findViewById(R.id.l_zxxx);
        l_bxzz = (LinearLayout) findViewById(R.id.l_bxzz);
        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        overview_re = (RelativeLayout) findViewById(R.id.overview_re);
        partnership_re = (RelativeLayout) findViewById(R.id.partnership_re);
        preparatory_program_re = (RelativeLayout) findViewById(R.id.preparatory_program_re);
        latest_news_re = (RelativeLayout) findViewById(R.id.latest_news_re);
        school_qualification_re = (RelativeLayout) findViewById(R.id.school_qualification_re);
        overview_iv = (ImageView) findViewById(R.id.overview_iv);
        partnership_iv = (ImageView) findViewById(R.id.partnership_iv);
        preparatory_program_iv = (ImageView) findViewById(R.id.preparatory_program_iv);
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
        // bringToFront raises each view above its siblings in its parent, keeping the header,
        // logo, l_lxkx and the stop icon drawn over the carousel.
        rl_top.bringToFront();
        i_logo1.bringToFront();
        l_lxkx.bringToFront();
        jypl = (TextView) findViewById(R.id.jypl);
        question = (TextView) findViewById(R.id.question);
        address = (RelativeLayout) findViewById(R.id.address);
        ll = (ImageView) findViewById(R.id.ll);
        sc = (ImageView) findViewById(R.id.sc);
        fx = (ImageView) findViewById(R.id.fx);
        t_ll = (TextView) findViewById(R.id.t_ll);
        viewPager = (ViewPager) findViewById(R.id.img_bg);
        t_tp_num = (TextView) findViewById(R.id.t_tp_num);
        stop = (ImageView) findViewById(R.id.stop);
        stop.bringToFront();//将stop放到前方
        rl_gfsp = (RelativeLayout) findViewById(R.id.rl_gfsp);
        rl_xsjz = (RelativeLayout) findViewById(R.id.rl_xsjz);
        introduction_iv = (ImageView) findViewById(R.id.introduction_iv);
        introduction_re = (RelativeLayout) findViewById(R.id.introduction_re);
        im = (LinearLayout) findViewById(R.id.im);
    }


    /**
     * Builds one section fragment from number: 0 overview, 1 partnership, 2 preparatory program, 3
     * latest news, 4 qualification, 5 introduction. Any fragment already held for that number is
     * removed in the same transaction first, so calling this on an open section rebuilds it with
     * the current jo instead of stacking a second copy. Each call commits its own transaction.
     */
    private void initFragment(int number) {
        try {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            //隐藏Fragment
            hideFragment(transaction, number);
            switch (number) {
                case 0:
                    overview = new Overview();
                    // Overwrites the activity's bundle field, which held the intent extras.
                    bundle = new Bundle();
                    bundle.putString("jsonobj", jo.toString());
                    overview.setArguments(bundle);
                    transaction.add(R.id.overview_frame, overview);
                    break;
                case 1:
                    partnership = new Partnership();
                    bundle = new Bundle();
                    bundle.putString("jsonobj", jo.toString());
                    partnership.setArguments(bundle);
                    transaction.add(R.id.partnership_frame, partnership);
                    break;
                case 2:
                    // Cases 2 and 3 both use Preparatory, told apart by "type" "1" or "2". Case 3
                    // needs only insId, while case 2 reads displayname and logo from jo and throws
                    // when either is missing. The catch below then skips the commit, so the
                    // section stays as it was.
                    preparatory = new Preparatory();
                    bundle = new Bundle();
                    bundle.putString("type", "1");
                    bundle.putString("insId", insId + "");
                    bundle.putString("yunyingming",jo.getString("displayname"));
                    bundle.putString("p_logo",jo.getString("logo"));
                    preparatory.setArguments(bundle);
                    transaction.add(R.id.preparatory_program_frame, preparatory);
                    break;
                case 3:
                    preparatory1 = new Preparatory();
                    bundle = new Bundle();
                    bundle.putString("type", "2");
                    bundle.putString("insId", insId + "");
                    bundle.putString("jgtype", "gnyk");
                    preparatory1.setArguments(bundle);
                    transaction.add(R.id.latest_news_frame, preparatory1);
                    break;
                case 4:
                    school_qualification = new Qualification_pre();
                    bundle = new Bundle();
                    bundle.putString("jsonobj", jo.toString());
                    school_qualification.setArguments(bundle);
                    transaction.add(R.id.school_qualification_frame, school_qualification);
                    break;
                case 5:
                    introduction = new Introduction();
                    bundle = new Bundle();
                    bundle.putString("jsonobj", jo.toString());
                    bundle.putString("type", "1");
                    introduction.setArguments(bundle);
                    transaction.add(R.id.introduction_frame, introduction);
                    break;

            }
            // commit schedules the transaction rather than running it at once, which is why
            // callers that scroll to a section wait before scrolling.
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the given number's fragment off screen within the caller's transaction, and the caller
     * must commit. The field keeps its reference after removal; the null check only skips sections
     * that were never opened.
     */
    private void hideFragment(FragmentTransaction transaction, int number) {
        switch (number) {
            case 1:
                if (partnership != null) {
                    transaction.hide(partnership);
                    transaction.remove(partnership);
                }
                break;
            case 0:
                if (overview != null) {
                    transaction.hide(overview);
                    transaction.remove(overview);
                }
                break;
            case 2:
                if (preparatory != null) {
                    transaction.hide(preparatory);
                    transaction.remove(preparatory);
                }

                break;
            case 3:
                if (preparatory1 != null) {
                    transaction.hide(preparatory1);
                    transaction.remove(preparatory1);
                }

                break;
            case 4:
                if (school_qualification != null) {
                    transaction.hide(school_qualification);
                    transaction.remove(school_qualification);
                }
                break;
            case 5:
                if (introduction != null) {
                    transaction.hide(introduction);
                    transaction.remove(introduction);
                }

        }
    }

    /**
     * Handles three kinds of clicks. Shortcut rows and r1 to r4 tabs open a section and scroll to
     * it. Section headers toggle their section open or closed. jypl and question open
     * User_interaction.
     */
    private LinearLayout.OnClickListener insListener = new LinearLayout.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Display display = getWindowManager().getDefaultDisplay();
                FragmentManager manager2 = getSupportFragmentManager();
                FragmentTransaction transaction = manager2.beginTransaction();
                // The transaction begun above is committed only by the close branches, which
                // remove a section through hideFragment; opening goes through initFragment, which
                // uses its own transaction.
                switch (v.getId()) {
                    case R.id.l_jggl:
                        // Scroll target is the section's top within the scroll content, minus the
                        // scroll view's height, plus the display height, minus 270, clamped to 0.
                        // For example, top 1800, scroll view 1700 and display 1920 give 1800 -
                        // 1700 + 1920 - 270 = 1750. When the scroll view is as tall as the
                        // display, the target reduces to top - 270.
                        offset=findViewById(R.id.overview).getTop() - scro.getMeasuredHeight() + display.getHeight() - 270;
                        if(offset<0){
                            offset=0;
                        }
                        // The section is rebuilt and marked open before scrolling, so its arrow
                        // and flag agree even if it was already open.
                        initFragment(0);
                        overview_iv.setImageResource(R.drawable.arrow_top);
                        flag1 = false;
                        // The scroll runs 100 ms later so the committed fragment can be laid out
                        // first. The runnable reads the shared offset field, so a second tap
                        // within that window also changes where the first runnable scrolls.
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scro.scrollTo(0, offset);
                            }
                        }, 100);
                        break;
                    case R.id.l_ykxm:
                        offset=findViewById(R.id.preparatory_program).getTop() - scro.getMeasuredHeight() + display.getHeight() - 270;
                        if(offset<0){
                            offset=0;
                        }
                        initFragment(2);
                        preparatory_program_iv.setImageResource(R.drawable.arrow_top);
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
                        offset=findViewById(R.id.latest_news).getTop() - scro.getMeasuredHeight() + display.getHeight() - 270;
                        if(offset<0){
                            offset=0;
                        }
                        initFragment(3);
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
                        offset=findViewById(R.id.school_qualification).getTop() - scro.getMeasuredHeight() + display.getHeight() - 270;
                        if(offset<0){
                            offset=0;
                        }
                        initFragment(4);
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
                    // flag1 true means collapsed, so the tap builds the overview fragment;
                    // otherwise it is removed and the arrow flips back. Each header case below
                    // follows the same pattern with its own flag, arrow and fragment number.
                    case R.id.overview_re:
                        if (flag1) {
                            initFragment(0);
                            overview_iv.setImageResource(R.drawable.arrow_top);
                            flag1 = false;
                        } else {
                            hideFragment(transaction, 0);
                            overview_iv.setImageResource(R.drawable.arrow_bottom);
                            transaction.commit();
                            flag1 = true;
                        }
                        break;
                    case R.id.partnership_re:
                        if (flag2) {
                            initFragment(1);
                            partnership_iv.setImageResource(R.drawable.arrow_top);
                            flag2 = false;
                        } else {
                            hideFragment(transaction, 1);
                            partnership_iv.setImageResource(R.drawable.arrow_bottom);
                            transaction.commit();
                            flag2 = true;
                        }
                        break;
                    case R.id.preparatory_program_re:
                        if (flag3) {
                            initFragment(2);
                            preparatory_program_iv.setImageResource(R.drawable.arrow_top);
                            flag3 = false;
                        } else {
                            hideFragment(transaction, 2);
                            preparatory_program_iv.setImageResource(R.drawable.arrow_bottom);
                            transaction.commit();
                            flag3 = true;
                        }
                        break;
                    case R.id.latest_news_re:
                        if (flag4) {
                            initFragment(3);
                            latest_news_iv.setImageResource(R.drawable.arrow_top);
                            flag4 = false;
                        } else {
                            hideFragment(transaction, 3);
                            latest_news_iv.setImageResource(R.drawable.arrow_bottom);
                            transaction.commit();
                            flag4 = true;
                        }
                        break;
                    case R.id.school_qualification_re:
                        if (flag5) {
                            initFragment(4);
                            school_qualification_iv.setImageResource(R.drawable.arrow_top);
                            flag5 = false;
                        } else {
                            hideFragment(transaction, 4);
                            school_qualification_iv.setImageResource(R.drawable.arrow_bottom);
                            transaction.commit();
                            flag5 = true;
                        }
                        break;
                    case R.id.introduction_re:
                        if (flag6) {
                            initFragment(5);
                            introduction_iv.setImageResource(R.drawable.arrow_top);
                            flag6 = false;
                        } else {
                            hideFragment(transaction, 5);
                            introduction_iv.setImageResource(R.drawable.arrow_bottom);
                            transaction.commit();
                            flag6 = true;
                        }
                        break;
                    // jypl and question differ only in "type" ("0" or "1"). Both read displayname,
                    // name and logo from jo with getString, so before the detail loads, or when a
                    // key is missing, an exception is caught and nothing starts.
                    case R.id.jypl:
                        Intent intent = new Intent(Institutions_detail_precourse.this, User_interaction.class);
                        intent.putExtra("sta","1");
                        intent.putExtra("type","0");
                        intent.putExtra("insId",insId+"");
                        intent.putExtra("yunyingming",jo.getString("displayname"));
                        intent.putExtra("jigouming",jo.getString("name"));
                        intent.putExtra("logo",jo.getString("logo"));
                        startActivity(intent);
                        break;
                    case R.id.question:
                        Intent intent1 = new Intent(Institutions_detail_precourse.this, User_interaction.class);
                        intent1.putExtra("sta","1");
                        intent1.putExtra("type","1");
                        intent1.putExtra("insId",insId+"");
                        intent1.putExtra("yunyingming",jo.getString("displayname"));
                        intent1.putExtra("jigouming",jo.getString("name"));
                        intent1.putExtra("logo",jo.getString("logo"));
                        startActivity(intent1);
                        break;
                    // Each tab first greys every tab label and hides every underline, then
                    // highlights its own label, and then does the same as the matching shortcut
                    // row: r1 overview, r2 preparatory program, r3 latest news, r4 qualification.
                    case R.id.r1:
                        changelabel();
                        t_xxgl.setTextColor(Color.parseColor("#EE6F00"));
                        v_xxgl.setVisibility(View.VISIBLE);
                        offset=findViewById(R.id.overview).getTop() - scro.getMeasuredHeight() + display.getHeight() - 270;
                        if(offset<0){
                            offset=0;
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
                        offset=findViewById(R.id.preparatory_program).getTop() - scro.getMeasuredHeight() + display.getHeight() - 270;
                        if(offset<0){
                            offset=0;
                        }
                        initFragment(2);
                        preparatory_program_iv.setImageResource(R.drawable.arrow_top);
                        flag3 = false;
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
                        offset=findViewById(R.id.latest_news).getTop() - scro.getMeasuredHeight() + display.getHeight() - 270;
                        if(offset<0){
                            offset=0;
                        }
                        initFragment(3);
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
                        offset=findViewById(R.id.school_qualification).getTop() - scro.getMeasuredHeight() + display.getHeight() - 270;
                        if(offset<0){
                            offset=0;
                        }
                        initFragment(4);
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
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shared by every delayed-scroll runnable in this class; each new scroll request overwrites
     * both fields.
     */
    private int offset=0;
    private Handler handler=null;

    /**
     * Opens all six sections at once, each in its own transaction, and marks all flags as open.
     * getDetail calls this after jo is set, so the fragments that read jo get the full record.
     */
    public void openall() {

        initFragment(0);
        initFragment(1);
        initFragment(2);
        initFragment(3);
        initFragment(4);
        initFragment(5);
        overview_iv.setImageResource(R.drawable.arrow_top);
        partnership_iv.setImageResource(R.drawable.arrow_top);
        preparatory_program_iv.setImageResource(R.drawable.arrow_top);
        latest_news_iv.setImageResource(R.drawable.arrow_top);
        school_qualification_iv.setImageResource(R.drawable.arrow_top);
        introduction_iv.setImageResource(R.drawable.arrow_top);
        flag1 = false;
        flag2 = false;
        flag3 = false;
        flag4 = false;
        flag5 = false;
        flag6=false;
    }

    private void hideImage() {
        overview_iv.setImageResource(R.drawable.arrow_bottom);
        partnership_iv.setImageResource(R.drawable.arrow_bottom);
        preparatory_program_iv.setImageResource(R.drawable.arrow_bottom);
        latest_news_iv.setImageResource(R.drawable.arrow_bottom);
        school_qualification_iv.setImageResource(R.drawable.arrow_bottom);
        flag1 = true;
        flag2 = true;
        flag3 = true;
        flag4 = true;
        flag5 = true;
    }
    /**
     * Returns all four tabs to the unselected look, grey text with no underline, so the caller can
     * highlight just one.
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
     * Reassigned on every getCustomView call, so they only refer to the views built most recently.
     */
    TextView text1, text2;
    /**
     * The navigation page gets a bottom view with fixed text and an empty-text top view from
     * getCustomView, and no middle view.
     */
    @Override
    public View getCustomNaviBottomView() {
        return getCustomView("底部自定义区域");
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    @Override
    public View getCustomNaviView() {
        return getCustomView("");
    }

    /**
     * Navigation events are ignored; the page is opened from the address click and runs on its
     * own.
     */
    @Override
    public void onArriveDestination(boolean arg0) {

    }

    @Override
    public void onArrivedWayPoint(int arg0) {

    }

    @Override
    public void onBroadcastModeChanged(int arg0) {

    }

    @Override
    public void onCalculateRouteFailure(int arg0) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] arg0) {

    }

    @Override
    public void onDayAndNightModeChanged(int arg0) {

    }

    @Override
    public void onExitPage(int arg0) {

    }

    @Override
    public void onGetNavigationText(String arg0) {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation arg0) {

    }

    @Override
    public void onMapTypeChanged(int arg0) {

    }

    @Override
    public void onNaviDirectionChanged(int arg0) {

    }

    @Override
    public void onReCalculateRoute(int arg0) {

    }

    @Override
    public void onScaleAutoChanged(boolean arg0) {

    }

    @Override
    public void onStartNavi(int arg0) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onStrategyChanged(int arg0) {

    }

    /**
     * Builds a horizontal row of two centered TextViews, each 90 px tall and at least 300 px wide,
     * both showing msg, inside a full-width container 100 px tall. If anything throws, the
     * container is returned as far as it was built.
     */
    private View getCustomView(String msg) {
        LinearLayout linearLayout = new LinearLayout(this);
        try {
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            text1 = new TextView(this);
            text1.setGravity(Gravity.CENTER);
            text1.setHeight(90);
            text1.setMinWidth(300);
            text1.setText(msg);

            text2 = new TextView(this);
            text2.setGravity(Gravity.CENTER);
            text2.setHeight(90);
            text2.setMinWidth(300);
            text2.setText(msg);

            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL
                    | Gravity.CENTER_VERTICAL);
            linearLayout.addView(text1, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.addView(text2, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = 100;
            linearLayout.setLayoutParams(layoutParams);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return linearLayout;
    }


    /**
     * Shows the progress dialog and requests the detail record. A reply with data is stored in jo
     * and drives, in this order, setvalue, openall, hidefram and the optional scroll. A reply
     * without data only shows a service-error toast. The dialog is cancelled in the reply's
     * finally block whatever the outcome.
     */
    public void getDetail() {
        try {
            progressDialog.show();
            JSONObject js = _F.createRequestJsonObj("/eduInstitution/eduinstitution/detailPrseparatory", "2");  //获取请求数据的JSONobject格式对象
            // Sends the parameters as a query-style string; currentAccountId is the signed-in
            // user's id, and setvalue later reads ifConcern from the reply.
            js.put("canshu", "insId="+ insId+"&currentAccountId="+GetCzz.getUserId(Institutions_detail_precourse.this));
            new AnsmipHttpConnection(Institutions_detail_precourse.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        if (response != null && response.getData() != null) {
                            jo=response.getData();
                            setvalue(jo);
                            // hidefram must follow the assignment of jo because it reads jo
                            // directly. Sections found empty are hidden after openall has already
                            // added their fragments.
                            openall();
                            hidefram();
                            // When the page was opened with "sc" set to "1", it scrolls to the
                            // preparatory program after 500 ms, longer than the 100 ms click
                            // delay, so the six fragments just added by openall have time to lay
                            // out. The offset uses the same formula as the click listener.
                            if(detailsc!=null && detailsc.equals("1")) {
                                handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Display display = getWindowManager().getDefaultDisplay();
                                        offset = findViewById(R.id.preparatory_program).getTop() - scro.getMeasuredHeight() + display.getHeight() - 270;
                                        if (offset < 0) {
                                            offset = 0;
                                        }
                                        flag3=false;
                                        scro.scrollTo(0, offset);
                                    }
                                }, 500);
                            }
                        }else{
                            Toast.makeText(Institutions_detail_precourse.this,"服务异常，请稍后再试",Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(Institutions_detail_precourse.this)).postJsonbyString(js);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the name and address text views that setvalue fills; onCreate calls it before
     * getDetail.
     */
    public void initView2() {
        txt_en_name = (TextView)findViewById(R.id.txt_en_name);
        txt_zw_name = (TextView)findViewById(R.id.txt_zw_name);
        address_tv = (TextView)findViewById(R.id.address_tv);
    }
    /**
     * Writes the detail record into the header and reads the follow state. Every step sits in one
     * try block, so the first failure, such as coordinates that do not parse, skips all later
     * fields, including ifConcern.
     */
    public void setvalue(JSONObject jo) {
        try {
            // The logo value is a path appended to a fixed base before Glide loads it into the
            // header logo.
            if (jo.has("logo")){
                Glide.with(this).load("https://files.host.example/"+ jo.getString("logo")).into(i_logo1);
            }
            // A JSON null reads back as the string "null", which is why each field is compared
            // with it.
            if (jo.has("displayname") && !jo.get("displayname").toString().equals("null") && !jo.get("displayname").toString().equals("null")) {
                AdaptiveImageSpan foreignImage = new AdaptiveImageSpan(this,R.drawable.is_foreign_true1);
                String displayName = jo.getString("displayname")+"  ";
                // Two spaces are appended and the image span covers only the last character, so it
                // replaces the second space while the first keeps a gap. For "ABC", the text "ABC
                // " has length 5, and the span covers index 4 to 5.
                int length=displayName.length();
                //创建一个 SpannableString对象
                SpannableString sb = new SpannableString(displayName);
                //用图片替换末尾的空格
                sb.setSpan(foreignImage, length-1, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                txt_en_name.setText(sb.subSequence(0,length));
            }
            // The name is shown and also kept in insName, which the share button sends.
            if (jo.has("name") && !jo.get("name").toString().equals("null") && !jo.get("name").toString().equals("null")) {
                txt_zw_name.setText(jo.getString("name"));//机构名
                insName = jo.getString("name");
            }
            String address="";
            if (jo.has("provinceValue") && !jo.get("provinceValue").toString().equals("null") && !jo.get("provinceValue").toString().equals("null")) {
                address="  "+jo.getString("provinceValue");
            }
            if (jo.has("cityValue") && !jo.get("cityValue").toString().equals("null") && !jo.get("cityValue").toString().equals("null")) {
                address+="  "+jo.getString("cityValue");
            }
            // Only insAddress is shown in address_tv; the same value is the destination name for
            // navigation.
            if (jo.has("insAddress") && !jo.get("insAddress").toString().equals("null") && !jo.get("insAddress").toString().equals("null")) {
                insAddress = jo.getString("insAddress");
                address+="  "+insAddress;
                address_tv.setText(insAddress);
            }
            // The view count is shown as its raw string form, and only when it is neither null nor
            // empty.
            if (jo.has("flowStatisticsCount") && (!jo.get("flowStatisticsCount").toString().equals("null") && !jo.get("flowStatisticsCount").toString().equals(""))) {
                //浏览量
                t_ll.setText(jo.get("flowStatisticsCount").toString());
            }
            // Both keys must exist and be non-empty; parseDouble throws on non-numeric text, which
            // leaves p null and ends the method through the catch.
            if(jo.has("latitude") && jo.has("longitude")) {
                if (!jo.getString("latitude").equals("null") && !jo.getString("latitude").equals("")) {
                    if (!jo.getString("longitude").equals("null") && !jo.getString("longitude").equals("")) {
                        p =  new LatLng(Double.parseDouble(jo.getString("latitude")), Double.parseDouble(jo.getString("longitude")));
                    }
                }
            }
            //是否关注
            if (jo.has("ifConcern")) {
                // getString converts a JSON boolean to text, so both true and "true" count as
                // followed; any other value sets the not-followed icon.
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
     * Loads the carousel entries for insId. The reply must have "result" equal to "ok", and its
     * "data" array becomes LbPic objects appended to lbPicList. The counter then reads "(1/N)" and
     * the carousel is built; with no entries it reads "(0/0)" and no carousel is built.
     */
    public void getPic(){
        try{
            JSONObject js = _F.createRequestJsonObj("/eduInstitution/eduinstitution/queryShowForInstHomeList","2");  //获取请求数据的JSONobject格式对象
            js.put("canshu","insId="+insId);
            new AnsmipHttpConnection(Institutions_detail_precourse.this, new Handler(){
                @Override
                public  void handleMessage(Message msg){
                    try {
                        // This reply is parsed as a raw JSON object, not through
                        // createResponseJsonObj, so a reply without "result" throws and is only
                        // logged.
                        JSONObject jo = new JSONObject(msg.obj.toString());
                        if (!jo.get("result").toString().equals("ok")) {
                            Toast.makeText(Institutions_detail_precourse.this, "数据异常", Toast.LENGTH_SHORT).show();

                        } else {
                            JSONArray array= (JSONArray) jo.get("data");
                            for (int i=0;i<array.length();i++) {
                                JSONObject jsonObject= (JSONObject) array.get(i);
                                LbPic lbPic = new LbPic();
                                if(jsonObject.has("imgUrl")){
                                    lbPic.setPicurl(jsonObject.getString("imgUrl"));
                                }
                                if(jsonObject.has("videoUrl")){
                                    lbPic.setVideourl(jsonObject.getString("videoUrl"));
                                }
                                if(jsonObject.has("ifIsVideo")){
                                    // Stored as the string form of ifIsVideo; initLoopView
                                    // compares it with "true" and "false" to choose between video
                                    // and picture.
                                    lbPic.setTyp(jsonObject.get("ifIsVideo").toString());
                                }
                                if(jsonObject.has("id")){
                                    lbPic.setId(jsonObject.get("id").toString());
                                }
                                lbPicList.add(lbPic);
                            }
                            if (array.length() > 0 ) {
                                t_tp_num.setText("("+1+"/"+array.length()+")");
                                initLoopView();
                            } else{
                                t_tp_num.setText("(0/0)");
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            },new AnsmipWaitingTools(Institutions_detail_precourse.this)).postJsonbyString(js);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds one ImageView per lbPicList entry, sets the adapter, starts at page 0 and starts a
     * thread that advances one page every 5 seconds. getPic calls this only when the reply had
     * entries, so lbPicList.get(0) and the modulo divisor below are never zero-sized.
     */
    private void initLoopView(){
        mImgList = new ArrayList<>();
        for (int index = 0; index < lbPicList.size(); index++) {
            final ImageView imageView = new ImageView(this);

            Glide.with(this).load("https://files.host.example/" + lbPicList.get(index).getPicurl()).into(imageView);

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The tag stores the entry's index, so a tap recovers its entry without capturing the
            // loop variable.
            imageView.setTag(index);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A picture entry opens the full-screen popup; a video entry opens
                    // Video_enter2 with the entry's id and picture path; an entry with any other
                    // type does nothing.
                    if (lbPicList.get((int) v.getTag()).getTyp().equals("false")) {
                        pic(Institutions_detail_precourse.this, lbPicList.get((int) v.getTag()).getPicurl());
                    } else if (lbPicList.get((int) v.getTag()).getTyp().equals("true")) {
                        Intent intent = new Intent();
                        intent.putExtra("video_id", lbPicList.get((int) v.getTag()).getId());
                        intent.putExtra("picurl", lbPicList.get((int) v.getTag()).getPicurl());
                        intent.setClass(Institutions_detail_precourse.this, Video_enter2.class);
                        startActivity(intent);
                    }
                }
            });
            mImgList.add(imageView);
        }
        previousSelectedPosition = 0;
        viewPager.setAdapter(new LoopViewAdapter(mImgList));

        int currentItem = (Integer.MAX_VALUE / 2) % mImgList.size();
        if(lbPicList.get(0).getTyp().equals("true")){
            stop.setVisibility(View.VISIBLE);
        }else{
            stop.setVisibility(View.GONE);
        }
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The page position is reduced modulo the image count; with 3 images, position 7
                // maps to index 1 and the counter shows "(2/3)". The stop icon is shown only for
                // video entries.
                position = position % mImgList.size();

                t_tp_num.setText("("+(position + 1) + "/" + lbPicList.size()+")");
                if(lbPicList.get(position).getTyp().equals("true")){
                    stop.setVisibility(View.VISIBLE);
                }else{
                    stop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Every 5 seconds this thread posts a page advance to the UI thread. An interrupted sleep
        // is only logged and the loop goes on. The loop ends only when isRunning turns false.
        new Thread() {
            @Override
            public void run() {
                isRunning = true;
                while (isRunning) {
                    try {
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
    private int previousSelectedPosition = 0;

    /**
     * volatile so that onDestroy's write on the main thread is seen by the carousel thread's loop
     * check.
     */
    volatile boolean isRunning = false;

    @Override
    protected void onDestroy() {
        // The carousel thread notices this only after its current sleep, so it posts at most one
        // more page advance before exiting.
        isRunning = false;
        super.onDestroy();
    }

    /**
     * 没有数据的板块隐藏
     */
    public void hidefram(){
        // Three sections are decided from jo. The overview stays if any of five arrays is
        // non-empty, partnership if any of three arrays is non-empty, and qualification if any of
        // four certificate fields is non-empty. The preparatory program and latest news are
        // decided by two further list requests. Sections are only ever hidden here, never shown
        // again.
        try {
            JSONArray array;
            // A key whose value is not a JSON array fails the cast and throws, which skips every
            // later check and both requests.
            int state=0;
            if(jo.has("preparatoryType") && !jo.get("preparatoryType").toString().equals("null") && !jo.get("preparatoryType").toString().equals("")){
                array = (JSONArray) jo.get("preparatoryType");
               if(array.length()>0){
                   state = 1;
               }
            }
            if(jo.has("preparatoryCoursesCategory") && !jo.get("preparatoryCoursesCategory").toString().equals("null") && !jo.get("preparatoryCoursesCategory").toString().equals("")){
                array = (JSONArray) jo.get("preparatoryCoursesCategory");
                if(array.length()>0){
                    state = 1;
                }
            }
            if(jo.has("preparatoryOrientCountry") && !jo.get("preparatoryOrientCountry").toString().equals("null") && !jo.get("preparatoryOrientCountry").toString().equals("")){
                array = (JSONArray) jo.get("preparatoryOrientCountry");
                if(array.length()>0){
                    state = 1;
                }
            }
            if(jo.has("accommodationOffered") && !jo.get("accommodationOffered").toString().equals("null") && !jo.get("accommodationOffered").toString().equals("")){
                array = (JSONArray) jo.get("accommodationOffered");
                if(array.length()>0){
                    state = 1;
                }
            }
            if(jo.has("helicopterColleges") && !jo.get("helicopterColleges").toString().equals("null") && !jo.get("helicopterColleges").toString().equals("")){
                array = (JSONArray) jo.get("helicopterColleges");
                if(array.length()>0){
                    state = 1;
                }
            }
            //合作
            int state1=0;
            if(jo.has("otherServerTrainingAgency") && !jo.get("otherServerTrainingAgency").toString().equals("null") && !jo.get("otherServerTrainingAgency").toString().equals("")){
                array = (JSONArray) jo.get("otherServerTrainingAgency");
                if(array.length()>0){
                    state1 = 1;
                }
            }
            if(jo.has("otherServerCompany") && !jo.get("otherServerCompany").toString().equals("null") && !jo.get("otherServerCompany").toString().equals("")){
                array = (JSONArray) jo.get("otherServerCompany");
                if(array.length()>0){
                    state1 = 1;
                }
            }
            if(jo.has("financialCooperationUnit") && !jo.get("financialCooperationUnit").toString().equals("null") && !jo.get("financialCooperationUnit").toString().equals("")){
                array = (JSONArray) jo.get("financialCooperationUnit");
                if(array.length()>0){
                    state1 = 1;
                }
            }
            //证照
            int state2=0;
            // The certificate fields only need to be present and non-empty; their contents are not
            // checked.
            if(jo.has("certificatePic") && !jo.get("certificatePic").toString().equals("null") && !jo.get("certificatePic").toString().equals("")){
                state2=1;
            }
            if(jo.has("creditCode") && !jo.get("creditCode").toString().equals("null") && !jo.get("creditCode").toString().equals("")){
                state2=1;
            }
            if(jo.has("certificateDeadline") && !jo.get("certificateDeadline").toString().equals("null") && !jo.get("certificateDeadline").toString().equals("")){
                state2=1;
            }
            if(jo.has("certificateName") && !jo.get("certificateName").toString().equals("null") && !jo.get("certificateName").toString().equals("")){
                state2=1;
            }
            if(state==0) {
                findViewById(R.id.overview).setVisibility(View.GONE);
                r1.setVisibility(View.GONE);
                l_jggl.setVisibility(View.GONE);
            }
            if(state2==0){
                findViewById(R.id.school_qualification).setVisibility(View.GONE);
                r4.setVisibility(View.GONE);
                l_bxzz.setVisibility(View.GONE);
            }
            // Partnership has no tab or shortcut among the views handled here, so only its section
            // is hidden.
            if(state1==0){
                findViewById(R.id.partnership).setVisibility(View.GONE);
            }
            // Asks for the first page of up to 6 online program entries for this institution; only
            // whether dataList is empty matters, and the entries themselves are not used here.
            JSONObject js = _F.createRequestJsonObj("/eduInstitution/edupriorcourseprojectinfo/queryPageList", "2");
            js.getJSONObject("params").put("companyKey", insId);
            js.getJSONObject("params").put("online", 1);
            js.getJSONObject("params").put("pageNum", 0);
            js.getJSONObject("params").put("pageSize", 6);

            new AnsmipHttpConnection(Institutions_detail_precourse.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        // A missing response, data or dataList is treated the same as an empty
                        // list, so a failed request also hides the section, its r2 tab and its
                        // shortcut.
                        if (response != null && response.getData() != null && response.getData().has("dataList")) {
                            JSONArray array = (JSONArray) response.getData().get("dataList");
                            if (array.length() <= 0) {
                                findViewById(R.id.preparatory_program).setVisibility(View.GONE);
                                r2.setVisibility(View.GONE);
                                l_ykxm.setVisibility(View.GONE);
                            }
                        } else {
                            findViewById(R.id.preparatory_program).setVisibility(View.GONE);
                            r2.setVisibility(View.GONE);
                            l_ykxm.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(Institutions_detail_precourse.this)).postJson(js);
            // The same emptiness check for latest news, asking for up to 2 items; an empty or
            // missing list hides the news section, the r3 tab and the l_zxxx shortcut.
            JSONObject js1 = _F.createRequestJsonObj("/edu/school/eduschoolnewsnotice/queryPageList", "2");
            js1.getJSONObject("params").put("companyKey", insId);
            js1.getJSONObject("params").put("pageNum", 0);
            js1.getJSONObject("params").put("pageSize", 2);

            new AnsmipHttpConnection(Institutions_detail_precourse.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        if (response != null && response.getData() != null && response.getData().has("dataList")) {
                            JSONArray array = (JSONArray) response.getData().get("dataList");
                            if (array.length() <= 0) {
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
            }, new AnsmipWaitingTools(Institutions_detail_precourse.this)).postJson(js1);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds or removes the follow record, sending insType as given (both callers pass 5). The two
     * branches are checked one after the other, but flag_gz only changes inside the asynchronous
     * responses, so each call sends exactly one request.
     */
    public void getgz(Context context, int insid, int insType){
        try {
            if(!flag_gz) {
                // The add request carries the institution id, the signed-in user's id and insType.
                JSONObject js = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/add", "2");  //获取请求数据的JSONobject格式对象
                js.getJSONObject("params").put("insId", insid);
                js.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
                js.getJSONObject("params").put("insType", insType);
                new AnsmipHttpConnection(context, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            JSONObject jo = new JSONObject(msg.obj.toString());
                            if (jo.has("result")) {
                                if (jo.getString("result").equals("ok")) {
                                    // Only an "ok" result changes flag_gz and the icon; other
                                    // results show a toast, and a reply without "result" changes
                                    // nothing.
                                    flag_gz = true;
                                    Toast.makeText(context,"关注成功",Toast.LENGTH_LONG).show();
                                    sc.setImageResource(R.drawable.attention_true);
                                } else {
                                    Toast.makeText(context,"服务异常，请稍后再试",Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new AnsmipWaitingTools(context)).postJson(js);
            }
            if(flag_gz){
                //已关注，取关，需要依赖gzid
                JSONObject js = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/delete", "2");
                // The delete request identifies the follow record by gzid, which getgzid stores
                // just before it calls this method.
                js.put("canshu","id="+gzid);
                new AnsmipHttpConnection(context, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            JSONObject jo = new JSONObject(msg.obj.toString());
                            if (jo.has("result")) {
                                if (jo.getString("result").equals("ok")) {
                                    flag_gz = false;
                                    Toast.makeText(context,"取消关注成功",Toast.LENGTH_LONG).show();
                                    sc.setImageResource(R.drawable.attention_false1);
                                } else {
                                    Toast.makeText(context,"服务异常，请稍后再试",Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new AnsmipWaitingTools(context)).postJsonbyString(js);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getgzid(Context context){
        try {
            // Looks up this user's follow records for the institution; the reply's first record
            // supplies gzid, and getgz then sends the delete because flag_gz is still true.
            JSONObject js = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryList", "2");  //获取请求数据的JSONobject格式对象
            js.getJSONObject("params").put("insId", insId);
            js.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
            new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response = _F.createResponseJsonObj(msg.obj.toString());
                        if (response != null && response.getData() != null && response.getData().has("dataList")) {
                            JSONArray array= (JSONArray) response.getData().get("dataList");
                            // With an empty dataList there is no record id, so no delete is sent
                            // and the user is told the request failed.
                            if (array.length() <= 0) {
                                Toast.makeText(context,"服务异常，请稍后再试",Toast.LENGTH_LONG).show();
                                return;
                            }
                            // Only the first record is used; any further records in the list stay
                            // as they are.
                            JSONObject jo = (JSONObject) array.get(0);
                            gzid = jo.getString("id");
                            getgz(context,insId,5);
                        }else{
                            Toast.makeText(context,"服务异常，请稍后再试",Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(context)).postJson(js);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one picture full screen in a focusable popup anchored at the bottom of the carousel.
     * The layout's extra controls and its video view are hidden, so only the image, close and
     * share buttons remain. The share button calls GetCzz.share with the context alone.
     */
    public void pic(Context context, String pic){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pop_picture_see, null);
        ImageView image = (ImageView) view.findViewById(com.yang.mytab.R.id.image);
        VideoView videoView = (VideoView) view.findViewById(R.id.video);
        RelativeLayout rl_change = (RelativeLayout) view.findViewById(R.id.rl_change);
        rl_change.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        image.setVisibility(View.VISIBLE);
        ImageView i_close = (ImageView) view.findViewById(R.id.i_close);
        ImageView i_big = (ImageView) view.findViewById(R.id.i_big);
        ImageView i_fx = (ImageView) view.findViewById(R.id.i_fx);

        Glide.with(context).load("https://files.host.example/"+pic).into(image);

        i_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetCzz.share(context);
            }
        });
        // Each call replaces the pop field, and the close button dismisses whatever pop refers to
        // when it is tapped, which is the popup created most recently.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);

        i_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }
}
