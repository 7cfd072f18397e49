package com.zennemex.myapplication.school.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.Glide;
import com.example.coffee.R;
import com.zennemex.Me.mecard.examinationresults.ExamImg;
import com.zennemex.bean.Course;
import com.zennemex.bean.LbPic;
import com.zennemex.core.AdaptiveImageSpan;
import com.zennemex.core.DjTextView;
import com.zennemex.core.GetCzz;
import com.zennemex.dialog.Dialog_normal;
import com.zennemex.im.util.ImUtil;
import com.zennemex.institutions.subpage.Preparatory;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.myapplication.main.helper.UIHelper;
import com.zennemex.myapplication.main.interested.Video_enter2;
import com.zennemex.myapplication.main.viewpager.LoopViewAdapter;
import com.zennemex.myapplication.school.adapter.WzListAdapter;
import com.zennemex.myapplication.school.details.address.AddressFragment;
import com.zennemex.myapplication.school.details.admission.AdmissionFragment;
import com.zennemex.myapplication.school.details.advantage.AdvantageFragment;
import com.zennemex.myapplication.school.details.application.ApplicationFragment;
import com.zennemex.myapplication.school.details.contact.ContactFragment;
import com.zennemex.myapplication.school.details.course.CourseFragment;
import com.zennemex.myapplication.school.details.date.DateFragment;
import com.zennemex.myapplication.school.details.depinformation.DepinformationFragment;
import com.zennemex.myapplication.school.details.edea.EdeaFragment;
import com.zennemex.myapplication.school.details.facilities.SchfacilitiesFragment;
import com.zennemex.myapplication.school.details.frist.FirstFragment;
import com.zennemex.myapplication.school.details.graduation.GraduationFragment;
import com.zennemex.myapplication.school.details.mogao.DetailMogaoActivity;
import com.zennemex.myapplication.school.details.mogao.MogoMoreActivity;
import com.zennemex.myapplication.school.details.picture.PictureActivity2;
import com.zennemex.myapplication.school.details.picture.PictureActivity;
import com.zennemex.myapplication.school.details.preparatory.PreparatoryFragment;
import com.zennemex.myapplication.school.details.publicsch.PublicschFragment;
import com.zennemex.myapplication.school.details.quickly.EducationQuickFragment;
import com.zennemex.myapplication.school.details.quickly.QuicklyFragment;
import com.zennemex.myapplication.school.details.talksch.TalkSchActivity;
import com.zennemex.myapplication.school.details.transfer.TransferFragment;
import com.zennemex.myapplication.school.pojo.Major;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the views, fragments and data fields behind a school's detail screen.
 */
public class SchoolDetailsActivity extends AppCompatActivity {

    private String[] mDec;
    private AddressFragment address_fragment;
    private AdmissionFragment admission_fragment;
    private AdvantageFragment advantage_frgment;
    private ApplicationFragment application_fragment;
    private Bundle bundle = null;

    private ContactFragment contact_fragment;
    private CourseFragment course_fragment;
    private DateFragment date_fragment;
    private DepinformationFragment yyyk_fragment, yjfx_fragment, yxxx_fragment;
    private DjTextView txt_jj;
    private EducationQuickFragment educationQuick_fragment;
    private EdeaFragment edea_fragment;
    private FirstFragment first_frgment;

    private GraduationFragment graduation_fragment;
    private PublicschFragment publicsch_fragment;

    private ImageView i_logo1, fx, jj_jt, zslxfs_jt,
            glxx_jt, ykyyxm_jt, yxxx_jt, kcjs_jt,
            bklqsj_jt, bksqy_jt,
            byqk_jt, edea_jt, jyjkl_jt, zyrq_jt, hdtg_jt, mk_jt, xxdz_jt, xxkl_jt, xxys_jt, zx_jt,
            xxss_jt, yjszy_jt, ykxx_jt, qt_jt, lxdyb_jt, rxyq_jt, i_return, i_stop, ll, sc,
            image, img_bg;

    private ImageView img_v;

    MediaController mController;
    private Dialog_normal dialog_normal;
    private JSONObject jsonObject;
    private JSONObject object;
    private PopupWindow pop;

    private LinearLayout im, l2;
    private LinearLayout l1, ll_dots_container, ll3;
    private LinearLayout l_lxkx, l_jj, l_kcxx, l_sqxx, l_xssj, l_ssxx, l_xyq, l_sptp, l_zxxx, l_xxgl,
            rl_tz;
    private ListView list_mk;
    private RelativeLayout r1, r2, r3, r4, rl_change,
            rl_xxdz, rl_xxkl, rl_lxwjt, rl_kcjs, rl_xsjz, rl_bklqsj, rl_bksqy, rl_byqk,
            rl_edea, rl_ykxx, rl_lxdyb, rl1, rl_xxjj, rl_top, rxyq,
            xxss, yjszy, ykxx, rl_yxxx, rl_gftp, rl_gfsp, rl, rl_jyjkl, rl_zyrq, rl_hdtg, rl_mk, rl_qt,
            rl_rxyq, rl_xxss, rl_yjszy, rl_xxys, edea, mk, ykxx2,
            zx, rl_ykyyxm, rl_glxx, rl_zslxfs, rl_zx,
            kcjs, l_lxdyb, l_rxyq, l_jyjkl, l_hdtg, l_byqk,
            l_bksqy, l_bklqsj, l_kcjs, byqk, l_ykyyxm, l_ykxx, l_glxx,
            zx2, l_mk,
            l_xxss, l_qt, l_edea, l_yxxx, l_yjszy,
            xxjj, l_zx, bklqsj, bksqy, glxx, hdtg, jyjkl, l_xxdz, l_xxkl, l_xxys, l_zslxfs, l_zyrq,
            lxdyb, qt, xxdz, xxkl, xxys, ykyyxm, yxxx, zslxfs, zyrq;
    /**
     * The initializer binds only to the last name: show_v starts as "", while wheretz and tz start
     * as null and need null checks before use.
     */
    private String wheretz, tz, show_v = "";
    /**
     * This flag is a string, not a boolean, so compare it by value with "false" or "true" rather
     * than by reference.
     */
    public String is_sc = "false";
    /**
     * Only enname, chname, logo and jc start as "". schtype, schtype2 and insId start as null.
     */
    private String schtype, schtype2, enname = "", chname = "", logo = "", jc = "", insId;
    /**
     * Only type_num starts as ""; the other six strings start as null.
     */
    private String ssb, xszb, tuition, pic_type, is_pic, type, type_num = "";
    private TextView t_ssb, txt_addr, txt_tuition, t_tuition, txt_en_name, txt_zw_name, txt_jc,
            t_more, t_kcxx, t_ll, txt_addres
            , t_zxxx, t_xxgl, t_sqxx, t_jj;

    private TransferFragment transfer_fragment2, transfer_fragment;
    private PreparatoryFragment preparatory_fragment, preparatory_fragment2;
    private Preparatory preparatory;
    private Preparatory preparatory2;
    private SchfacilitiesFragment schfacilities_fragment;
    private QuicklyFragment quickly_frgment;
    private ScrollView scro;
    private ViewPager viewPager;
    private VideoView video;
    private String zxsrs;
    private String school_type = "大学";
    private TextView t_num, t_stu_zb, t_tp_num;
    private TextView txt_zxxx;
    private CustomProgressDialog progressDialog;
    private View v_sqxx, v_zxxx, v_xxgl, v_kcxx;
    private WzListAdapter mkAdapter;

    private int[] mImg, mImg_id;
    /**
     * Field initializers run when the activity object is constructed, before onCreate, so this
     * manager is fetched before any view or saved state exists.
     */
    FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * One transaction is begun at construction and kept for the activity's lifetime. A
     * FragmentTransaction can be committed only once, so every later commit needs a fresh
     * beginTransaction().
     */
    FragmentTransaction transaction = fragmentManager.beginTransaction();

    /**
     * This starts as an empty list and is never null, but mImgList below stays null until
     * something assigns it.
     */
    private List<LbPic> lbPicList = new ArrayList<>();

    private ArrayList<ImageView> mImgList;

    /**
     * Starts at 0 to match the page a ViewPager shows first.
     */
    private int previousSelectedPosition = 0;
    volatile boolean isRunning = false;

    // School details screen: view lookup, click wiring and scroll-driven header and section visibility logic.


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_details);
        t_jj = findViewById(R.id.t_jj);
        rl1 = findViewById(R.id.rl1);
        im = findViewById(R.id.im);
        // An empty listener still makes rl1 clickable, so taps on it are consumed and do not reach
        // views beneath it.
        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty user id opens the login dialog instead of the friend request.
                // insId is read when the tap happens, so it holds the value taken from the
                // launching intent further down. For example, insId "42" passes "inst42".
                if (GetCzz.getUserId(SchoolDetailsActivity.this) == null || GetCzz.getUserId(SchoolDetailsActivity.this).equals("")) {
                    // Each tap builds a new dialog and replaces the field. No dismisses it, and
                    // Yes starts the login screen.
                    dialog_normal = new Dialog_normal(SchoolDetailsActivity.this, R.style.MyDialogStyle);
                    dialog_normal.setInfo("登录提示", "你还未登录，是否登录");
                    dialog_normal.setListenerNo(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_normal.dismiss();

                        }
                    });
                    dialog_normal.setListenerYes(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(SchoolDetailsActivity.this, Login.class);
                            startActivity(intent);
                        }
                    });
                    dialog_normal.show();

                } else {
                    ImUtil.goAddfriend(SchoolDetailsActivity.this, "inst" + insId);
                }
            }
        });
        rl_top = findViewById(R.id.rl_top);
        // bringToFront moves rl_top to the top of its parent's drawing order, so it draws over
        // overlapping siblings. l_lxkx, i_stop and i_logo1 are raised the same way.
        rl_top.bringToFront();
        txt_addres = findViewById(R.id.txt_addres);
        txt_zxxx = findViewById(R.id.txt_zxxx);
        ykxx2 = findViewById(R.id.ykxx2);
        zx2 = findViewById(R.id.zx2);
        l_lxkx = findViewById(R.id.l_lxkx);
        l_lxkx.bringToFront();

        rl_gftp = findViewById(R.id.rl_gftp);
        rl_lxwjt = findViewById(R.id.rl_lxwjt);
        rl_lxwjt.setOnClickListener(new MyClickListener());
        rl_gftp.setOnClickListener(new MyClickListener());
        ll3 = findViewById(R.id.ll3);
        l_xyq = findViewById(R.id.l_xyq);
        l_xyq.setOnClickListener(new MyClickListener());
        txt_jc = findViewById(R.id.txt_jc);
        t_num = findViewById(R.id.t_num);
        t_stu_zb = findViewById(R.id.t_stu_zb);
        t_ssb = findViewById(R.id.t_ssb);
        t_tuition = findViewById(R.id.t_tuition);
        txt_tuition = findViewById(R.id.tuition);
        l1 = findViewById(R.id.l1);
        l2 = findViewById(R.id.l2);
        txt_en_name = findViewById(R.id.txt_en_name);
        txt_zw_name = findViewById(R.id.txt_zw_name);

        i_logo1 = findViewById(R.id.i_logo1);

        rl_xxjj = findViewById(R.id.rl_xxjj);
        l_jj = findViewById(R.id.l_jj);
        jj_jt = findViewById(R.id.jj_jt);
        rl_xxjj.setOnClickListener(new MyClickListener());
        xxjj = findViewById(R.id.xxjj);
        txt_jj = findViewById(R.id.txt_jj);

        rl_lxdyb = findViewById(R.id.rl_lxdyb);
        l_lxdyb = findViewById(R.id.l_lxdyb);
        lxdyb_jt = findViewById(R.id.lxdyb_jt);
        rl_lxdyb.setOnClickListener(new MyClickListener());
        lxdyb = findViewById(R.id.lxdyb);

        rl_xxkl = findViewById(R.id.rl_xxkl);
        l_xxkl = findViewById(R.id.l_xxkl);
        xxkl_jt = findViewById(R.id.xxkl_jt);
        rl_xxkl.setOnClickListener(new MyClickListener());
        xxkl = findViewById(R.id.xxkl);

        rl_jyjkl = findViewById(R.id.rl_jyjkl);
        l_jyjkl = findViewById(R.id.l_jyjkl);
        jyjkl_jt = findViewById(R.id.jyjkl_jt);
        rl_jyjkl.setOnClickListener(new MyClickListener());
        jyjkl = findViewById(R.id.jyjkl);

        rl_xxys = findViewById(R.id.rl_xxys);
        l_xxys = findViewById(R.id.l_xxys);
        xxys_jt = findViewById(R.id.xxys_jt);
        rl_xxys.setOnClickListener(new MyClickListener());
        xxys = findViewById(R.id.xxys);

        rl_yxxx = findViewById(R.id.rl_yxxx);
        l_yxxx = findViewById(R.id.l_yxxx);
        yxxx_jt = findViewById(R.id.yxxx_jt);
        rl_yxxx.setOnClickListener(new MyClickListener());
        yxxx = findViewById(R.id.yxxx);

        rl_yjszy = findViewById(R.id.rl_yjszy);
        l_yjszy = findViewById(R.id.l_yjszy);
        yjszy_jt = findViewById(R.id.yjszy_jt);
        rl_yjszy.setOnClickListener(new MyClickListener());
        yjszy = findViewById(R.id.yjszy);

        rl_ykyyxm = findViewById(R.id.rl_ykyyxm);
        l_ykyyxm = findViewById(R.id.l_ykyyxm);
        ykyyxm_jt = findViewById(R.id.ykyyxm_jt);
        rl_ykyyxm.setOnClickListener(new MyClickListener());
        ykyyxm = findViewById(R.id.ykyyxm);

        rl_byqk = findViewById(R.id.rl_byqk);
        l_byqk = findViewById(R.id.l_byqk);
        byqk_jt = findViewById(R.id.byqk_jt);
        rl_byqk.setOnClickListener(new MyClickListener());
        byqk = findViewById(R.id.byqk);

        rl_xxss = findViewById(R.id.rl_xxss);
        l_xxss = findViewById(R.id.l_xxss);
        xxss_jt = findViewById(R.id.xxss_jt);
        rl_xxss.setOnClickListener(new MyClickListener());
        xxss = findViewById(R.id.xxss);

        rl_kcjs = findViewById(R.id.rl_kcjs);
        l_kcjs = findViewById(R.id.l_kcjs);
        kcjs_jt = findViewById(R.id.kcjs_jt);
        rl_kcjs.setOnClickListener(new MyClickListener());
        kcjs = findViewById(R.id.kcjs);

        rl_ykxx = findViewById(R.id.rl_ykxx);
        l_ykxx = findViewById(R.id.l_ykxx);
        ykxx_jt = findViewById(R.id.ykxx_jt);
        rl_ykxx.setOnClickListener(new MyClickListener());
        ykxx = findViewById(R.id.ykxx);

        rl_rxyq = findViewById(R.id.rl_rxyq);
        l_rxyq = findViewById(R.id.l_rxyq);
        rxyq_jt = findViewById(R.id.rxyq_jt);
        rl_rxyq.setOnClickListener(new MyClickListener());
        rxyq = findViewById(R.id.rxyq);

        rl_zslxfs = findViewById(R.id.rl_zslxfs);
        l_zslxfs = findViewById(R.id.l_zslxfs);
        zslxfs_jt = findViewById(R.id.zslxfs_jt);
        rl_zslxfs.setOnClickListener(new MyClickListener());
        zslxfs = findViewById(R.id.zslxfs);

        rl_zyrq = findViewById(R.id.rl_zyrq);
        l_zyrq = findViewById(R.id.l_zyrq);
        zyrq_jt = findViewById(R.id.zyrq_jt);
        rl_zyrq.setOnClickListener(new MyClickListener());
        zyrq = findViewById(R.id.zyrq);

        rl_bksqy = findViewById(R.id.rl_bksqy);
        l_bksqy = findViewById(R.id.l_bksqy);
        bksqy_jt = findViewById(R.id.bksqy_jt);
        rl_bksqy.setOnClickListener(new MyClickListener());
        bksqy = findViewById(R.id.bksqy);

        rl_zx = findViewById(R.id.rl_zx);
        l_zx = findViewById(R.id.l_zx);
        zx_jt = findViewById(R.id.zx_jt);
        rl_zx.setOnClickListener(new MyClickListener());
        zx = findViewById(R.id.zx);

        rl_mk = findViewById(R.id.rl_mk);
        l_mk = findViewById(R.id.l_mk);
        mk_jt = findViewById(R.id.mk_jt);
        list_mk = findViewById(R.id.list_mk);
        rl_mk.setOnClickListener(new MyClickListener());
        mk = findViewById(R.id.mk);

        rl_bklqsj = findViewById(R.id.rl_bklqsj);
        l_bklqsj = findViewById(R.id.l_bklqsj);
        bklqsj_jt = findViewById(R.id.bklqsj_jt);
        rl_bklqsj.setOnClickListener(new MyClickListener());
        bklqsj = findViewById(R.id.bklqsj);

        rl_edea = findViewById(R.id.rl_edea);
        l_edea = findViewById(R.id.l_edea);
        edea_jt = findViewById(R.id.edea_jt);
        rl_edea.setOnClickListener(new MyClickListener());
        edea = findViewById(R.id.edea);

        rl_hdtg = findViewById(R.id.rl_hdtg);
        l_hdtg = findViewById(R.id.l_hdtg);
        hdtg_jt = findViewById(R.id.hdtg_jt);
        rl_hdtg.setOnClickListener(new MyClickListener());
        hdtg = findViewById(R.id.hdtg);

        rl_qt = findViewById(R.id.rl_qt);
        l_qt = findViewById(R.id.l_qt);
        qt_jt = findViewById(R.id.qt_jt);
        rl_qt.setOnClickListener(new MyClickListener());
        qt = findViewById(R.id.qt);

        rl_glxx = findViewById(R.id.rl_glxx);
        l_glxx = findViewById(R.id.l_glxx);
        glxx_jt = findViewById(R.id.glxx_jt);
        rl_glxx.setOnClickListener(new MyClickListener());
        glxx = findViewById(R.id.glxx);

        rl_xxdz = findViewById(R.id.rl_xxdz);
        l_xxdz = findViewById(R.id.l_xxdz);
        xxdz_jt = findViewById(R.id.xxdz_jt);
        rl_xxdz.setOnClickListener(new MyClickListener());
        xxdz = findViewById(R.id.xxdz);
        l_xxgl = findViewById(R.id.l_xxgl);
        l_xxgl.setOnClickListener(new MyClickListener());
        l_kcxx = findViewById(R.id.l_kcxx);
        l_kcxx.setOnClickListener(new MyClickListener());
        l_sqxx = findViewById(R.id.l_sqxx);
        l_sqxx.setOnClickListener(new MyClickListener());
        l_zxxx = findViewById(R.id.l_zxxx);
        l_zxxx.setOnClickListener(new MyClickListener());
        rl = findViewById(R.id.rl);
        t_xxgl = findViewById(R.id.t_xxgl);
        v_xxgl = findViewById(R.id.v_xxgl);
        r1 = findViewById(R.id.r1);
        t_kcxx = findViewById(R.id.t_kcxx);
        v_kcxx = findViewById(R.id.v_kcxx);
        r2 = findViewById(R.id.r2);
        t_sqxx = findViewById(R.id.t_sqxx);
        v_sqxx = findViewById(R.id.v_sqxx);
        r3 = findViewById(R.id.r3);
        t_zxxx = findViewById(R.id.t_zxxx);
        v_zxxx = findViewById(R.id.v_zxxx);
        r4 = findViewById(R.id.r4);

        t_xxgl.setOnClickListener(new MyClickListener());
        t_kcxx.setOnClickListener(new MyClickListener());
        t_sqxx.setOnClickListener(new MyClickListener());
        t_zxxx.setOnClickListener(new MyClickListener());
        rl_gfsp = findViewById(R.id.rl_gfsp);
        rl_gfsp.setOnClickListener(new MyClickListener());
        rl_xsjz = findViewById(R.id.rl_xsjz);
        rl_xsjz.setOnClickListener(new MyClickListener());
        l_ssxx = findViewById(R.id.l_ssxx);
        l_ssxx.setOnClickListener(new MyClickListener());
        scro = findViewById(R.id.scro);
        rl_tz = findViewById(R.id.rl_tz);
        i_return = findViewById(R.id.i_return);
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tz is cleared before leaving.
                tz = null;
                // The same intent goes out through LocalBroadcastManager and through
                // sendBroadcast, so receivers registered for this action in either way get the
                // refresh. It carries the current follow state and wheretz back to them.
                Intent intent = new Intent("android.intent.action.CART_BROADCAST");
                intent.putExtra("data", "refresh");
                intent.putExtra("is_sc", is_sc);
                intent.putExtra("wheretz", wheretz);
                LocalBroadcastManager.getInstance(SchoolDetailsActivity.this).sendBroadcast(intent);
                sendBroadcast(intent);
                // finish runs only after both broadcasts are sent.
                finish();
            }
        });

        fx = findViewById(R.id.fx);
        sc = findViewById(R.id.sc);
        ll = findViewById(R.id.ll);
        t_ll = findViewById(R.id.t_ll);
        l_sptp = findViewById(R.id.l_sptp);
        l_sptp.setOnClickListener(new MyClickListener());
        l_xssj = findViewById(R.id.l_xssj);
        l_xssj.setOnClickListener(new MyClickListener());
        // is_sc is compared with the literal "false"; any other non-null string counts as
        // followed. It must already be non-null here, since it is not among the extras read later
        // in onCreate.
        if (is_sc.equals("false")) {
            sc.setBackgroundResource(R.drawable.i_bs_gz);
        } else {
            sc.setBackgroundResource(R.drawable.i_ygz);
        }
        fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The English name is read from the TextView at tap time, so the share uses
                // whatever text it shows then.
                GetCzz.share(SchoolDetailsActivity.this, type_num, insId, txt_en_name.getText().toString());
            }
        });

        sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order. A null or empty user id opens the login dialog. A user id
                // with a null or empty user source only shows a toast. Only when both are present
                // does the follow state toggle.
                if (GetCzz.getUserId(SchoolDetailsActivity.this) == null || GetCzz.getUserId(SchoolDetailsActivity.this).equals("")) {
                    dialog_normal = new Dialog_normal(SchoolDetailsActivity.this, R.style.MyDialogStyle);
                    dialog_normal.setInfo("登录提示", "你还未登录，是否登录");
                    dialog_normal.setListenerNo(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_normal.dismiss();

                        }
                    });
                    dialog_normal.setListenerYes(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(SchoolDetailsActivity.this, Login.class);
                            startActivity(intent);
                        }
                    });
                    dialog_normal.show();

                } else if (GetCzz.getUserSource(SchoolDetailsActivity.this) == null || GetCzz.getUserSource(SchoolDetailsActivity.this).equals("")){
                    Toast.makeText(SchoolDetailsActivity.this, "您无权限关注", Toast.LENGTH_LONG).show();
                }else{
                    // "false" adds a follow and anything else removes it. is_sc itself is not
                    // updated in this listener.
                    if (is_sc.equals("false")) {
                        Sc_add();
                    } else {
                        Sc_del_sel();
                    }
                }
            }
        });
        scro.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {
                // This runs on every scroll event. A section bar r1 to r4 is hidden when all of
                // the children listed for it are GONE, and which children count depends on
                // type_num. Any type_num other than "6" to "11" skips the hiding entirely. This
                // listener only ever sets GONE and never VISIBLE, so a bar it hides stays hidden
                // as far as this code goes.
                if (type_num.equals("6") || type_num.equals("8")) {
                    if (xxjj.getVisibility() == View.GONE && lxdyb.getVisibility() == View.GONE && xxkl.getVisibility() == View.GONE &&
                            xxys.getVisibility() == View.GONE && xxdz.getVisibility() == View.GONE) {
                        r1.setVisibility(View.GONE);
                    }
                    if (yxxx.getVisibility() == View.GONE && yjszy.getVisibility() == View.GONE && ykyyxm.getVisibility() == View.GONE &&
                            zx.getVisibility() == View.GONE && mk.getVisibility() == View.GONE) {
                        r2.setVisibility(View.GONE);
                    }
                    if (bklqsj.getVisibility() == View.GONE && bksqy.getVisibility() == View.GONE && yjszy.getVisibility() == View.GONE &&
                            zslxfs.getVisibility() == View.GONE && zyrq.getVisibility() == View.GONE) {
                        r3.setVisibility(View.GONE);
                    }
                    if (hdtg.getVisibility() == View.GONE && qt.getVisibility() == View.GONE) {
                        r4.setVisibility(View.GONE);
                    }
                } else if (type_num.equals("7")) {
                    if (xxjj.getVisibility() == View.GONE && lxdyb.getVisibility() == View.GONE && xxkl.getVisibility() == View.GONE &&
                            xxys.getVisibility() == View.GONE && xxdz.getVisibility() == View.GONE) {
                        r1.setVisibility(View.GONE);
                    }
                    if (yxxx.getVisibility() == View.GONE && ykyyxm.getVisibility() == View.GONE) {
                        r2.setVisibility(View.GONE);
                    }
                    if (bklqsj.getVisibility() == View.GONE && bksqy.getVisibility() == View.GONE && zslxfs.getVisibility() == View.GONE && zyrq.getVisibility() == View.GONE) {
                        r3.setVisibility(View.GONE);
                    }
                    if (hdtg.getVisibility() == View.GONE && qt.getVisibility() == View.GONE) {
                        r4.setVisibility(View.GONE);
                    }
                } else if (type_num.equals("11")) {
                    if (xxjj.getVisibility() == View.GONE && lxdyb.getVisibility() == View.GONE && xxkl.getVisibility() == View.GONE &&
                             xxdz.getVisibility() == View.GONE) {
                        r1.setVisibility(View.GONE);
                    }
                    if ( ykyyxm.getVisibility() == View.GONE ) {
                        r2.setVisibility(View.GONE);
                    }
                    if (zslxfs.getVisibility() == View.GONE) {
                        r3.setVisibility(View.GONE);
                    }
                    if (hdtg.getVisibility() == View.GONE && qt.getVisibility() == View.GONE) {
                        r4.setVisibility(View.GONE);
                    }
                }  else if (type_num.equals("9")) {
                    if (xxjj.getVisibility() == View.GONE && lxdyb.getVisibility() == View.GONE && xxkl.getVisibility() == View.GONE &&
                            xxss.getVisibility() == View.GONE && xxdz.getVisibility() == View.GONE&& byqk.getVisibility() == View.GONE) {
                        r1.setVisibility(View.GONE);
                    }
                    if (kcjs.getVisibility() == View.GONE && ykyyxm.getVisibility() == View.GONE) {
                        r2.setVisibility(View.GONE);
                    }
                    if (rxyq.getVisibility() == View.GONE && zyrq.getVisibility() == View.GONE) {
                        r3.setVisibility(View.GONE);
                    }
                    if (hdtg.getVisibility() == View.GONE && qt.getVisibility() == View.GONE) {
                        r4.setVisibility(View.GONE);
                    }
                } else if (type_num.equals("10")) {
                    if (xxjj.getVisibility() == View.GONE && lxdyb.getVisibility() == View.GONE && jyjkl.getVisibility() == View.GONE &&
                             xxdz.getVisibility() == View.GONE) {
                        r1.setVisibility(View.GONE);
                    }
                    if (glxx.getVisibility() == View.GONE) {
                        r2.setVisibility(View.GONE);
                    }
                    if (rxyq.getVisibility() == View.GONE && zyrq.getVisibility() == View.GONE) {
                        r3.setVisibility(View.GONE);
                    }
                    if (hdtg.getVisibility() == View.GONE && qt.getVisibility() == View.GONE) {
                        r4.setVisibility(View.GONE);
                    }
                }
                // getHitRect first fills rect with the scroll view's bounds. getLocalVisibleRect
                // then replaces rect with the visible part of l_sptp and returns true while any
                // part of l_sptp is on screen. Only that boolean drives the header state below.
                Rect rect = new Rect();
                scro.getHitRect(rect);
                // While l_sptp is on screen, the header is see-through: "#00F9F9F9" has alpha 00.
                // The header then uses the bs_ icons and white count text, and the first tab
                // t_xxgl is forced to the highlighted colour with its underline shown. The other
                // three tabs are greyed with their underlines hidden, so scrolling back up always
                // resets the tab selection to the first one.
                if (l_sptp.getLocalVisibleRect(rect)) {
                    rl_top.setBackgroundColor(Color.parseColor("#00F9F9F9"));
                    i_return.setImageDrawable(getResources().getDrawable(R.drawable.bs_return));

                    if (is_sc.equals("false")) {
                        sc.setBackgroundResource(R.drawable.i_bs_gz);
                    } else {
                        sc.setBackgroundResource(R.drawable.i_ygz);
                    }
                    ll.setImageDrawable(getResources().getDrawable(R.drawable.bs_ll));
                    fx.setImageDrawable(getResources().getDrawable(R.drawable.bs_fx));
                    t_ll.setTextColor(Color.parseColor("#FFFFFF"));
                    t_xxgl.setTextColor(Color.parseColor("#EE6F00"));
                    v_xxgl.setVisibility(View.VISIBLE);

                    t_kcxx.setTextColor(Color.parseColor("#AAAAAA"));
                    v_kcxx.setVisibility(View.GONE);

                    t_sqxx.setTextColor(Color.parseColor("#AAAAAA"));
                    v_sqxx.setVisibility(View.GONE);

                    t_zxxx.setTextColor(Color.parseColor("#AAAAAA"));
                    v_zxxx.setVisibility(View.GONE);


                } else {
                    // Once l_sptp has scrolled out, the header becomes opaque #F9F9F9 with the
                    // img_ and hs_ icons. Tab colours and underlines are not touched in this
                    // branch, so they keep whatever state they had.
                    rl_top.setBackgroundColor(Color.parseColor("#F9F9F9"));
                    i_return.setImageDrawable(getResources().getDrawable(R.drawable.img_return));
                    ll.setImageDrawable(getResources().getDrawable(R.drawable.hs_ll));
                    if (is_sc.equals("false")) {
                        // The not-followed icon depends on the header state: i_wgz over the opaque
                        // header, i_bs_gz over the see-through one. The followed icon is i_ygz in
                        // both.
                        sc.setBackgroundResource(R.drawable.i_wgz);
                    } else {
                        sc.setBackgroundResource(R.drawable.i_ygz);
                    }
                    fx.setImageDrawable(getResources().getDrawable(R.drawable.hs_fx));
                    t_ll.setTextColor(Color.parseColor("#CBCFD9"));
                }
                // This repeats the same visibility test, so rl_tz is shown exactly when the header
                // is opaque and hidden while l_sptp is on screen.
                if (l_sptp.getLocalVisibleRect(rect)) {
                    rl_tz.setVisibility(View.GONE);
                } else {
                    rl_tz.setVisibility(View.VISIBLE);
                }

            }
        });
        viewPager = findViewById(R.id.img_bg);
        t_tp_num = findViewById(R.id.t_tp_num);
        txt_addr = findViewById(R.id.txt_addr);

        i_stop = findViewById(R.id.i_stop);
        i_stop.bringToFront();
        img_v = findViewById(R.id.img_v);

        // The extras are read only after every listener is wired. That is fine because the
        // listeners read these fields when clicked, not when created. A missing extra gives null,
        // which the TextViews below show as empty text.
        Intent intent = getIntent();
        if (intent != null) {
            insId = intent.getStringExtra("insId");
            zxsrs = intent.getStringExtra("zxsrs");
            xszb = intent.getStringExtra("xszb");
            ssb = intent.getStringExtra("ssb");
            tuition = intent.getStringExtra("tuition");
            enname = intent.getStringExtra("enname");
            chname = intent.getStringExtra("chname");
            logo = intent.getStringExtra("logo");
            tz = intent.getStringExtra("tz");
            wheretz = intent.getStringExtra("wheretz");
            System.out.println("tz====" + tz);
        }
        t_num.setText(zxsrs);
        t_stu_zb.setText(xszb);
        t_ssb.setText(ssb);
        txt_en_name.setText(enname);
        txt_zw_name.setText(chname);
        i_logo1.bringToFront();
        // Loading runs last, after all views are bound and the extras are read.
        setInsId(insId);
        initData();
        getPic();
        UrlDetial();
    }

    /**
     * Detail screen for one institution; is_sc holds the follow state as the string "true" or "false",
     * and it travels back to the previous screen in the broadcast sent on Back.
     */


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下的如果是BACK，同时没有重复
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            tz = null;
            //创建Intent
            Intent intent = new Intent("android.intent.action.CART_BROADCAST");
            //添加要传递的值
            intent.putExtra("data", "refresh");
            // Receivers read is_sc to refresh their follow state, so it must already reflect the
            // latest server-confirmed add or delete.
            intent.putExtra("is_sc", is_sc);
            intent.putExtra("wheretz", wheretz);


            //发送广播
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            // The same intent also goes out as a global broadcast, so receivers registered on a
            // Context, not through LocalBroadcastManager, get it too.
            this.sendBroadcast(intent);

            //finish()方法结束当前Activity
            finish();

            onBackPressed();

            // Returning true consumes the key, so super.onKeyDown never runs for a first Back
            // press; held-key repeats fall through to it.
            return true;

        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }


    public JSONObject getJsonObject() {
        return jsonObject;
    }


    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }


    public String getLogo() {
        return logo;
    }


    public void setLogo(String logo) {
        this.logo = logo;
    }


    public String getSchtype() {
        return schtype;
    }


    public void setSchtype(String schtype) {
        this.schtype = schtype;
    }


    public String getSchtype2() {
        return schtype2;
    }


    public void setSchtype2(String schtype2) {
        this.schtype2 = schtype2;
    }


    public String getInsId() {
        return insId;
    }


    public void setInsId(String insId) {
        this.insId = insId;
    }




    public String getType() {
        return type;
    }


    public void setType(String type) {
        this.type = type;
    }


    public String getType_num() {
        return type_num;
    }


    public void setType_num(String type_num) {
        this.type_num = type_num;
    }


    public String getPic_type() {
        return pic_type;
    }


    public void setPic_type(String pic_type) {
        this.pic_type = pic_type;
    }


    public String getIs_pic() {
        return is_pic;
    }


    public void setIs_pic(String is_pic) {
        this.is_pic = is_pic;
    }


    //   隐藏所有的Fragment
    private void hideFragment(FragmentTransaction transaction) {
        // Null guard makes this a no-op before the fragment exists; the fragment is removed as
        // well as hidden, so it must be recreated to show again.
        if (first_frgment != null) {
            transaction.hide(first_frgment);
            transaction.remove(first_frgment);
        }
    }


    private void Sc_add(){//添加关注
        try {

            JSONObject tm = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/add", "2");
            tm.getJSONObject("params").put("accountId",GetCzz.getUserId(this));
            tm.getJSONObject("params").put("insId",insId);
            tm.getJSONObject("params").put("insType",1);

            //3.创建一个等待进度框，在加载数据时显示
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(
                    SchoolDetailsActivity.this);


            //5.连接服务器，获取数据
            Handler handler_jd = new Handler() {
                //主线程调用这个方法，处理服务器发来的数据
                @Override
                public void handleMessage(Message msg) {
                        // Runs on the main thread after the request returns; the surrounding catch
                        // only covers building and sending the request, not this handler.
                        String data = msg.obj.toString();
                        _M ar = _F.createResponseJsonObj(data);
                        JSONObject result = ar.getData();
                    // Follow state and icon change only on rescode 200; any other code leaves them
                    // as they were with no message.
                    if (ar.getRescode() == 200) {
                        Toast.makeText(SchoolDetailsActivity.this, "关注成功！", Toast.LENGTH_LONG).show();
                        is_sc = "true";
                        sc.setBackgroundResource(R.drawable.i_ygz);
                    }
                }
            };

            AnsmipHttpConnection http_jd = new AnsmipHttpConnection(
                    SchoolDetailsActivity.this, handler_jd, waitingTools);

            //6.利用http_jd这个连接对象，把请求包发给服务器
            http_jd.postJson(tm);
        } catch (Exception e) {
            Toast.makeText(SchoolDetailsActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    private void Sc_del_sel(){//取消先查id
        try {
           // One-element array so the anonymous handler can write the id; a plain local would have
           // to be effectively final.
           final String[] id = {""};
            JSONObject tm = _F.createRequestJsonObj("eduInstitution/eduinstcconcern/queryList", "2");
            tm.getJSONObject("params").put("accountId",GetCzz.getUserId(this));
            // Integer.valueOf throws on a null or non-numeric insId; the outer catch then shows
            // the error toast and no query is sent.
            tm.getJSONObject("params").put("insId",Integer.valueOf(insId));
            tm.getJSONObject("params").put("insType",Integer.valueOf(1));

            //3.创建一个等待进度框，在加载数据时显示
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(
                    SchoolDetailsActivity.this);


            //5.连接服务器，获取数据
            Handler handler_jd = new Handler() {
                //主线程调用这个方法，处理服务器发来的数据
                @Override
                public void handleMessage(Message msg) {
                    JSONObject json = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    try {
                        // An empty dataList makes get(0) throw, which shows the error toast and
                        // skips the delete.
                        JSONObject test=(JSONObject) json.getJSONArray("dataList").get(0);
                        // A JSON null id prints as "null" and is mapped to "", yet Sc_del still
                        // runs and sends "id=".
                        if (test.get("id").toString().equals("null")) {
                            id[0] = "";
                        }else {
                            id[0] = test.get("id").toString();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(SchoolDetailsActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Sc_del(id[0]);

                }
            };

            AnsmipHttpConnection http_jd = new AnsmipHttpConnection(
                    SchoolDetailsActivity.this, handler_jd, waitingTools);

            //6.利用http_jd这个连接对象，把请求包发给服务器
            http_jd.postJson(tm);
        } catch (Exception e) {
            Toast.makeText(SchoolDetailsActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    private void Sc_del(String id){//按id取消关注
        try {

            JSONObject tm = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/delete", "2");
            // The id goes into "canshu" as "id=<id>", not under "params", and is sent with
            // postJsonbyString, unlike the add and query requests.
            tm.put("canshu","id="+id);

            //3.创建一个等待进度框，在加载数据时显示
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(
                    SchoolDetailsActivity.this);


            //5.连接服务器，获取数据
            Handler handler_jd = new Handler() {
                //主线程调用这个方法，处理服务器发来的数据
                @Override
                public void handleMessage(Message msg) {
                    String data = msg.obj.toString();
                    _M ar = _F.createResponseJsonObj(data);
                    JSONObject result = ar.getData();
                    if (ar.getRescode() == 200) {
                        Toast.makeText(SchoolDetailsActivity.this, "取消关注成功！", Toast.LENGTH_LONG).show();
                        is_sc = "false";
                        sc.setBackgroundResource(R.drawable.i_wgz);

                    }
                }
            };

            AnsmipHttpConnection http_jd = new AnsmipHttpConnection(
                    SchoolDetailsActivity.this, handler_jd, waitingTools);

            //6.利用http_jd这个连接对象，把请求包发给服务器
            http_jd.postJsonbyString(tm);
        } catch (Exception e) {
            Toast.makeText(SchoolDetailsActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Detail page for one institution. UrlDetial shows, hides and fills the section views held in
     * these fields from one server response, according to the institution type.
     */


    // Loads the institution's details from the server and fills the page.
    private void UrlDetial() {
        try {
            // The user cannot dismiss the dialog. Every path in the handler cancels it, and so
            // does the failure path below.
            progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
            JSONObject jsonObj = _F.createRequestJsonObj("/eduInstitution/eduinstitution/detailAbroadSchool", "2");
            // Parameters go as one query-style string under "canshu". insId must be set before
            // this call, since a null id is sent as the text "null".
            jsonObj.put("canshu", "currentAccountId=" + GetCzz.getUserId(this) + "&insId=" + insId);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(this);
            // A Handler built with no Looper binds to the calling thread. handleMessage and all
            // the view updates therefore run on the thread that called UrlDetial, which has to be
            // the main thread.
            AnsmipHttpConnection conn = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M data = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject data1 = data.getData();
                    // object is assigned even when the response carries no data, so it can become
                    // null.
                    object = data.getData();
                    if (null != data1) {
                        try {
                            if (data1.optJSONObject("eduInstitution") != null){

                                // eduInstitution is read only when it holds a JSON object. A
                                // JSON null or any other value is passed over as if absent.
                                JSONObject data2 = (JSONObject) data1.get("eduInstitution");
                                if (data2.has("type") ) {
                                    // org.json turns a JSON null into JSONObject.NULL, whose
                                    // toString() is "null". Each "null" comparison in this handler
                                    // therefore catches explicit nulls as well as empty text.
                                    if (data2.get("type").toString().equals("null") || data2.get("type").toString().equals("") ){
                                        schtype = "";
                                    }else {
                                        // Codes 6 to 11 each pick a label and hide the sections
                                        // that do not apply, before the section helpers below run.
                                        // An unknown code is still stored in type_num, but schtype
                                        // becomes empty and nothing is hidden here.
                                        type_num  = data2.get("type").toString();
                                        if (data2.get("type").toString().equals("6")) {//大学
                                            schtype = "大学";
                                            jyjkl.setVisibility(View.GONE);
                                            glxx.setVisibility(View.GONE);      //设置指定中学
                                            byqk.setVisibility(View.GONE);      //毕业去向
                                            xxss.setVisibility(View.GONE);      //设置学校设施
                                            kcjs.setVisibility(View.GONE);      //设置教学体系
                                            rxyq.setVisibility(View.GONE);      //设置入学要求
                                            ll3.setVisibility(View.GONE);   //最新消息及活动通告
                                        }else  if (data2.get("type").toString().equals("7")) {//学院
                                            schtype = "学院";
                                            jyjkl .setVisibility(View.GONE);
                                            glxx.setVisibility(View.GONE);    //设置指定中学
                                            yjszy.setVisibility(View.GONE);//具备研究生资格的专业
                                            byqk.setVisibility(View.GONE);  //毕业去向
                                            xxss.setVisibility(View.GONE);  //设置校园设施
                                            kcjs.setVisibility(View.GONE);  //课程教授
                                            rxyq.setVisibility(View.GONE);  //入学要求
                                            edea.setVisibility(View.GONE);  //EDEA
                                            mk.setVisibility(View.GONE);    //院系
                                            ll3.setVisibility(View.GONE);   //最新消息及活动通告

                                        }else  if (data2.get("type").toString().equals("8")) {//艺术学院
                                            schtype = "艺术学院";
                                            jyjkl .setVisibility(View.GONE);
                                            glxx.setVisibility(View.GONE);    //设置指定中学
                                            byqk.setVisibility(View.GONE);  //毕业去向
                                            xxss.setVisibility(View.GONE);  //设置校园设施
                                            kcjs.setVisibility(View.GONE);  //课程教授
                                            rxyq.setVisibility(View.GONE);  //入学要求
                                            // Art colleges are the only type that turns the news
                                            // block ll3 on explicitly. Other types hide it or
                                            // leave it as laid out.
                                            ll3.setVisibility(View.VISIBLE);   //最新消息及活动通告
                                        }else  if (data2.get("type").toString().equals("9")) {//中学
                                            schtype = "中学";
                                            txt_tuition.setText("国际学生每学年平均学费:");
                                            l1.setVisibility(View.GONE);
                                            l2.setVisibility(View.GONE);
                                            jyjkl.setVisibility(View.GONE);
                                            glxx.setVisibility(View.GONE);    //设置指定中学
                                            yxxx.setVisibility(View.GONE);//院系部门
                                            yjszy.setVisibility(View.GONE);//具备研究生资格的专业
                                            zx .setVisibility(View.GONE);
                                            bklqsj.setVisibility(View.GONE);//录取数据
                                            bksqy.setVisibility(View.GONE);//申请要求
                                            zslxfs.setVisibility(View.GONE);//联系方式
                                            edea.setVisibility(View.GONE);  //EDEA
                                            mk.setVisibility(View.GONE);    //院系
                                            ll3.setVisibility(View.GONE);   //最新消息及活动通告
                                            xxys.setVisibility(View.GONE);  //优势学科

                                        }else  if (data2.get("type").toString().equals("10")) {//教育局
                                            schtype = "教育局";
                                            txt_addres.setText("教育局地址");
                                            txt_zxxx .setText("教育局最新消息及活动通告");
                                            t_jj.setText("教育局简介");
                                            txt_tuition.setText("国际学生每学年平均学费:");
                                            l1.setVisibility(View.GONE);
                                            l2.setVisibility(View.GONE);
                                            xxkl.setVisibility(View.GONE);       // 录取信息
                                            xxys.setVisibility(View.GONE);       // 优势学科
                                            yxxx.setVisibility(View.GONE);      // 院系信息
                                            yjszy.setVisibility(View.GONE);    // 具备研究生学历教育的专业
                                            ykyyxm.setVisibility(View.GONE);        // 专门用于外国人学习语言的课程
                                            byqk.setVisibility(View.GONE);                  // 毕业去向
                                            xxss.setVisibility(View.GONE);                  // 学校设施
                                            kcjs.setVisibility(View.GONE);                  // 开设课程
                                            ykxx.setVisibility(View.GONE);                  // 语言预科
                                            ykxx2.setVisibility(View.GONE);                 // 语言预科
                                            zx2.setVisibility(View.GONE);
                                            zx.setVisibility(View.GONE);
                                            bklqsj.setVisibility(View.GONE); // 录取数据
                                            bksqy.setVisibility(View.GONE); // 申请要求
                                            zslxfs.setVisibility(View.GONE);        //联系方式
                                            edea.setVisibility(View.GONE);                  // EDEA
                                            mk.setVisibility(View.GONE);                    // 院系
                                            ll3.setVisibility(View.GONE);                   // 最新消息及活动通告
                                        }else  if (data2.get("type").toString().equals("11")) {//语言预科
                                            schtype = "语言与预科";
                                            l2.setVisibility(View.GONE);
                                            l1.setVisibility(View.GONE);
                                            jyjkl.setVisibility(View.GONE);
                                            glxx.setVisibility(View.GONE);    //设置指定中学
                                            xxys.setVisibility(View.GONE);  //优势学科
                                            yxxx.setVisibility(View.GONE);  //院系信息
                                            yjszy.setVisibility(View.GONE);    //具备研究生资格的专业
                                            byqk.setVisibility(View.GONE);  //毕业去向
                                            xxss.setVisibility(View.GONE);  //设置校园设施
                                            kcjs.setVisibility(View.GONE);  //课程教授
                                            ykxx.setVisibility(View.GONE);
                                            ykxx2.setVisibility(View.GONE);
                                            zx2.setVisibility(View.GONE);
                                            zx .setVisibility(View.GONE);
                                            bklqsj.setVisibility(View.GONE);//录取数据
                                            bksqy.setVisibility(View.GONE);//申请要求
                                            rxyq.setVisibility(View.GONE);  //入学要求
                                            edea.setVisibility(View.GONE);  //EDEA
                                            mk.setVisibility(View.GONE);    //院系
                                            ll3.setVisibility(View.GONE);   //最新消息及活动通告

                                        }else {
                                            schtype = "";
                                        }
                                    }
                                }else{
                                    schtype = "";
                                }
                                System.out.println("schtype==="+schtype);
                                // school_type changes only when eduInstitution is present.
                                // Otherwise it keeps its default "大学", which picks the zyrq_xs
                                // branch further down.
                                school_type = schtype;
                                setSchtype(schtype);
                            }
                            // When eduInstUniversity is absent, the intro block xxjj keeps its
                            // layout visibility. It is hidden only when the object exists without
                            // a usable "about".
                            if (data1.optJSONObject("eduInstUniversity") != null){

                                JSONObject data2 = (JSONObject) data1.get("eduInstUniversity");
                                if (data2.has("about") ) {
                                    if (data2.get("about").toString().equals("null") || data2.get("about").toString().equals("") ){
                                        //隐藏机构简介
                                        xxjj.setVisibility(View.GONE);

                                    }else{
                                        txt_jj.setText(data2.get("about").toString());  // 机构简介
                                    }
                                }else{
                                    xxjj.setVisibility(View.GONE);
                                }
                            }
                            // The view count falls back to "0" when it is missing, null or empty.
                            if (data1.has("flowStatisticsCount") ) {
                                if (data1.get("flowStatisticsCount").toString().equals("null") || data1.get("flowStatisticsCount").toString().equals("") || data1.get("flowStatisticsCount") == null){
                                    t_ll.setText("0");
                                }else{
                                    t_ll.setText(data1.get("flowStatisticsCount").toString());
                                }
                            }else{
                                t_ll.setText("0");
                            }
                            if (data1.optJSONObject("eduInstUniversityGlance") != null){
                                JSONObject data2 = (JSONObject) data1.get("eduInstUniversityGlance");
                                if (data2.has("username") ) {
                                    if (data2.get("username").toString().equals("null") || data2.get("username").toString().equals("") ){
                                        txt_jc.setText("");
                                        jc = "";
                                    }else{
                                        // The short name is shown, and kept in jc, with an "@"
                                        // prefix. Without a username, both become empty.
                                        txt_jc.setText("@"+data2.get("username").toString()); //机构简称
                                        jc = "@"+data2.get("username").toString();
                                    }
                                }else{
                                    txt_jc.setText("");
                                    jc = "";
                                }
                                // logoPic must be present in eduInstUniversityGlance, because get
                                // throws JSONException on a missing key and the handler then ends
                                // in the catch.
                                if (data2.get("logoPic").toString().equals("") || data2.get("logoPic").toString().equals("null")) {
                                    logo = "";
                                } else {
                                    // The Java literal "\\/" is a backslash followed by a slash,
                                    // so escaped slashes left in the value are undone. For
                                    // example, "img\/a.png" becomes "img/a.png".
                                    logo = data2.get("logoPic").toString().replace("\\/", "/");  //学校logo
                                }
                            }
                            if (data1.has("ifConcern") ) {
                                if (data1.get("ifConcern").toString().equals("null") || data1.get("ifConcern").toString().equals("") || data1.get("ifConcern") == null){
                                    is_sc = "false";
                                }else{
                                    // Only "true" changes the icon. Any other value sets is_sc to
                                    // "false" but leaves the current background as it is.
                                    if (data1.get("ifConcern").toString().equals("true") ) { //是否收藏
                                        is_sc = "true";
                                        sc.setBackgroundResource(R.drawable.i_ygz);
                                    }else {
                                        is_sc = "false";
                                    }
                                }
                            }else{
                                is_sc = "false";
                            }
                            // logo is a path relative to the files host. With an empty logo only
                            // the bare prefix is requested, and sch_logo shows if loading fails.
                            Glide.with(SchoolDetailsActivity.this)
                                    .load("https://files.example/"+logo).error(R.drawable.sch_logo).into(i_logo1);
                            setLogo(logo);                      //设置机构logo
                            if (data1.optJSONObject("eduInstUniversityGlance") != null){
                                JSONObject data3 = (JSONObject) data1.get("eduInstUniversityGlance");
                                String presentFlag = "";
                                String englishChinese = ""; // 中文名称
                                String englishName = "";  //英文学校名称
                                String facultystaffProportion = ""; //师生比
                                String studentEnrollmentTotal = ""; //学生总数
                                String currency = ""; //币种统一后缀
                                // presentFlag and currencyUnit must also exist in this object,
                                // since get throws JSONException on a missing key. Only "1" counts
                                // as present.
                                if ( data3.get("presentFlag").toString().equals("1") ) {
                                    presentFlag = "true";
                                }else {
                                    presentFlag = "false";
                                }
                                String countryZh ="";
                                String provinceZh ="";
                                String city ="";
                                // Province and city carry a leading space, so parts "A", "B" and
                                // "C" give "A B C". A missing country leaves a leading space, as
                                // in " B C".
                                countryZh = (data3.has("countryZh") && !data3.get("countryZh").toString().equals("null") && !data3.get("countryZh").toString().equals(""))?data3.get("countryZh").toString():"";
                                provinceZh = (data3.has("provinceZh") && !data3.get("provinceZh").toString().equals("null") && !data3.get("provinceZh").toString().equals(""))?" "+data3.get("provinceZh").toString():"";
                                city = (data3.has("city") && !data3.get("city").toString().equals("null") && !data3.get("city").toString().equals(""))?" "+data3.get("city").toString():"";
                                String address = countryZh+provinceZh+city;
                                txt_addr.setText(address);  //学校/教育局 校区地址
                                englishChinese = (data3.has("englishChinese") && !data3.get("englishChinese").toString().equals("null") && !data3.get("englishChinese").toString().equals(""))?data3.get("englishChinese").toString():"";
                                englishName = (data3.has("englishName") && !data3.get("englishName").toString().equals("null") && !data3.get("englishName").toString().equals(""))?data3.get("englishName").toString():"";
                                if (presentFlag.equals("false")){
                                    txt_en_name.setText(englishName);      //英文名称
                                }else {
                                    AdaptiveImageSpan d = new AdaptiveImageSpan(SchoolDetailsActivity.this, R.drawable.is_foreign_true1);
                                    String str = englishName + "  ";
                                    int len = str.length();
                                    SpannableString spannableString = new SpannableString(str);
                                    // str is the English name plus two spaces, and the span covers
                                    // only the last character. The icon therefore replaces the
                                    // final space and sits one space after the name. For "Abc",
                                    // len is 5 and the span covers 4..5.
                                    spannableString.setSpan(d,len-1,len, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                    // subSequence(0, len) covers the whole string, so the icon
                                    // span stays attached.
                                    txt_en_name.setText(spannableString.subSequence(0,len));
                                }
                                txt_zw_name.setText(englishChinese);	//中文名称
                                facultystaffProportion = (data3.has("facultyRatio") && !data3.get("facultyRatio").toString().equals("null") && !data3.get("facultyRatio").toString().equals(""))?data3.get("facultyRatio").toString():"";
                                t_ssb.setText(facultystaffProportion);             //师生比
                                // studentTotal and tuitionFee must be numeric text. Double.valueOf
                                // throws NumberFormatException otherwise, and the JSONException
                                // catch does not handle that.
                                studentEnrollmentTotal = (data3.has("studentTotal") && !data3.get("studentTotal").toString().equals("null") && !data3.get("studentTotal").toString().equals(""))?GetCzz.Rmb(Double.valueOf(data3.get("studentTotal").toString())):"";
                                t_num.setText(studentEnrollmentTotal);             //学生总人数
                                String xsxf = "";    //学生学费
                                xsxf = (data3.has("tuitionFee") && !data3.get("tuitionFee").toString().equals("null") && !data3.get("tuitionFee").toString().equals(""))?data3.get("tuitionFee").toString():"";
                                if (!xsxf.equals("")){
                                    xsxf = GetCzz.Rmb(Double.valueOf(xsxf));
                                }
                                //currencyUnit  1: 澳元（AUD）2:加元（CAD）3：  人民币（CNY） 4：欧元（EUR） 5：英镑（GBP） 6：港元（HKD） 7：新西兰元（NZD） 8：新加坡元（SGD）9：美元（USD）
                                if (data3.get("currencyUnit").toString().equals("1")){
                                    currency = "AUD";//澳元
                                }else if (data3.get("currencyUnit").toString().equals("2")) {
                                    currency = "CAD";//加元
                                }else if (data3.get("currencyUnit").toString().equals("3")) {
                                    currency = "CNY";//人民币
                                }else if (data3.get("currencyUnit").toString().equals("4")) {
                                    currency = "EUR";//欧元
                                }else if (data3.get("currencyUnit").toString().equals("5")) {
                                    currency = "GBP";//英镑
                                }else if (data3.get("currencyUnit").toString().equals("6")) {
                                    currency = "HKD";//港元
                                }else if (data3.get("currencyUnit").toString().equals("7")) {
                                    currency = "NZD";//新西兰元
                                }else if (data3.get("currencyUnit").toString().equals("8")) {
                                    currency = "SGD";//新加坡元
                                }else if (data3.get("currencyUnit").toString().equals("9")) {
                                    currency = "USD";//美元
                                }else {
                                    currency = "";
                                }
                                //字体+后缀
                                t_tuition.setText(Html.fromHtml(""+xsxf+"<font color='#999999'>"+currency+"</font>"));     //学生学费
                                String xszb = "";    //学生占比
                                xszb = (data3.has("internationRate") && !data3.get("internationRate").toString().equals("null") && !data3.get("internationRate").toString().equals(""))?data3.get("internationRate").toString():"";
                                t_stu_zb.setText(xszb);           //国际学生占比
                            }
                            // This second call runs even when eduInstitution was absent. In that
                            // case schtype keeps its previous value, null if it was never set.
                            setSchtype(schtype);
                            setType_num(type_num);              //设置机构类型
                            lxdyb_xs(data1);
                            xxkl_xs(data1);     // 录取信息
                            jyjkl_xs(data1);
                            xxys_xs(data1);     // 优势学科
                            xxdz_xs(data1);     // 学校/教育局地址
                            glxx_xs(data1);     // 指定中学
                            yxxx_xs(data1);     // 院系信息
                            yjszy_xs(data1);    // 具备研究生学历教育的专业
                            yyyk_xs(data1);     // 专门用于外国人学习语言的课程
                            byqk_xs(data1);     // 毕业去向信息
                            xxss_xs(data1);     // 学校设施信息
                            kcjs_xs(data1);     // 开设课程信息
                            ykxx_xs(data1);     // 语言预科信息
                            rxyq_xs(data1);     // 入学要求信息
                            zx_xs(data1);
                            bklqsj_xs(data1);   // 录取数据
                            bksqy_xs(data1);    // 申请要求
                            zslxfs_xs(data1);   // 联系方式
                            // Secondary schools and education bureaus use zyrq_xs2. Every other
                            // type, including the default "大学", uses zyrq_xs.
                            if (school_type.equals("中学") || school_type.equals("教育局")){
                                zyrq_xs2(data1);
                            }else {
                                System.out.println("22222date====="+data1);
                                zyrq_xs(data1);
                            }
                            edea_xs(data1);
                            zxxx_xs();
                            qts_xs();
                            // The full data object is handed on only after every section has been
                            // filled.
                            setJsonObject(data1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(SchoolDetailsActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                            progressDialog.cancel();
                            return;
                        } finally {
                            // The dialog is closed before any jump-to-section work, whether
                            // filling the page succeeded or not.
                            progressDialog.cancel();
                        }
                        //获取手机屏幕的高
                        WindowManager wmManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display display = wmManager.getDefaultDisplay();
                        // tz names the section to open on arrival: "yk" for the language courses,
                        // "yx" for department info, "yjs" for graduate majors. A null, empty or
                        // other value opens no section.
                        if ( tz != null && !tz.equals("")){
                            if (tz.equals("yk")){
                                // A new fragment is built on every jump, but it is added only
                                // while the panel is still closed. When the panel is already open,
                                // the page just scrolls.
                                yyyk_fragment = new DepinformationFragment();
                                 if (l_ykyyxm.getVisibility() == View.GONE){
                                    setType("ykyyxm");
                                    // commitAllowingStateLoss lets the commit go through even when
                                    // the response arrives after the activity state was saved. A
                                    // plain commit() would throw IllegalStateException there.
                                    getSupportFragmentManager().beginTransaction().add(R.id.frame_lanproject, yyyk_fragment).commitAllowingStateLoss();
                                    l_ykyyxm.setVisibility(View.VISIBLE);
                                    ykyyxm_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                    // The target offset is the section's top, minus the
                                    // ScrollView's height, plus the screen height, minus 340
                                    // pixels. For a top of 2000, a ScrollView of 1600 and a screen
                                    // of 1920, that gives 2000-1600+1920-340 = 1980. The scroll
                                    // waits 100 ms so the panel that was just made visible is laid
                                    // out first.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //将ScrollView滚动到底
                                            scro.smoothScrollTo(0,ykyyxm.getTop()-scro.getMeasuredHeight()+display.getHeight()-340);
                                        }
                                    },100);
                                }else {
                                     //将ScrollView滚动到底
                                     scro.smoothScrollTo(0,ykyyxm.getTop()-scro.getMeasuredHeight()+display.getHeight()-340);
                                 }
                            }else if (tz.equals("yx")){
                                yxxx_fragment = new DepinformationFragment();
                                if (l_yxxx.getVisibility() == View.GONE){
                                    setType("yxxx");
                                    getSupportFragmentManager().beginTransaction().add(R.id.frame_depinformation,yxxx_fragment).commitAllowingStateLoss();
                                    l_yxxx.setVisibility(View.VISIBLE);
                                    yxxx_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //将ScrollView滚动到底
                                            scro.smoothScrollTo(0,yxxx.getTop()-scro.getMeasuredHeight()+display.getHeight()-340);
                                        }
                                    },100);
                                }else {
                                    //将ScrollView滚动到底
                                    scro.smoothScrollTo(0,yxxx.getTop()-scro.getMeasuredHeight()+display.getHeight()-340);
                                }
                            }else if (tz.equals("yjs")){   //研究生专业分布
                                yjfx_fragment = new DepinformationFragment();
                                if (l_yjszy.getVisibility() == View.GONE){
                                    setType("yjszy");
                                    getSupportFragmentManager().beginTransaction().add(R.id.frame_graduate,yjfx_fragment).commitAllowingStateLoss();
                                    l_yjszy.setVisibility(View.VISIBLE);
                                    yjszy_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //将ScrollView滚动到底
                                            scro.smoothScrollTo(0,yjszy.getTop()-scro.getMeasuredHeight()+display.getHeight()-340);
                                        }
                                    },100);
                                }else {
                                    //将ScrollView滚动到底
                                    scro.smoothScrollTo(0,yjszy.getTop()-scro.getMeasuredHeight()+display.getHeight()-340);
                                }
                            }
                        }
                    } else {
                        // Without a data object the dialog closes, and the page stays unfilled
                        // with no message shown.
                        progressDialog.cancel();
                    }
                }
            }, waitingTools);
            conn.postJsonbyString(jsonObj);
        } catch (Exception e) {
            Toast.makeText(this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
            progressDialog.cancel();
        }
    }

    /**
     * Each RelativeLayout field is one detail section of the school page, and it is only ever set to
     * GONE in this class. A section hidden by one check therefore stays hidden, and no later call here
     * can show it again.
     */


    // The *_xs methods check whether a detail section of a school page has any content,
    // and hide the section's layout when it has none.
    private void qts_xs() {
        try {
            final JSONObject json = _F.createRequestJsonObj("/eduInter/eduinstuniversitynews/queryPageList", "2");
            json.getJSONObject("params").put("insId", insId);
            // A Handler made with the no-argument constructor binds to the looper of the thread
            // that creates it. handleMessage runs on that thread, so it can change views only when
            // this method is called on the main thread.
            Handler handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    try {
                        // A missing data object, a missing dataList or a non-array value throws
                        // inside this try. The error is only printed, no toast appears, and the
                        // section stays visible.
                        JSONArray dataList = (JSONArray) _F.createResponseJsonObj(msg.obj.toString()).getData().get("dataList");
                        int i = 0;
                        for (int j = 0; j < dataList.length(); j++) {
                            JSONObject e = (JSONObject) dataList.get(j);
                            new Course();
                            // org.json prints JSON null as "null", so this check treats a null
                            // title and the literal text "null" alike as absent.
                            if (e.has("topicTitle") && !e.get("topicTitle").toString().equals("null")) {
                                if (!e.get("topicTitle").toString().equals("")) {
                                    i++;
                                }
                            }
                        }
                        // The section is hidden only when no item has a non-empty title. One
                        // titled item anywhere in the list keeps it shown.
                        if (i == 0) {
                            qt.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            };
            // The waiting tool is created per request and handed to the connection together with
            // the handler that receives the reply.
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(this, handler, new AnsmipWaitingTools(this));
            ansmipHttpConnection.postJson(json);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void zxxx_xs() {
        try {
            final JSONObject json = _F.createRequestJsonObj("/edu/school/eduschoolnewsnotice/queryPageList", "2");
            // This endpoint takes the school id under companyKey rather than insId.
            json.getJSONObject("params").put("companyKey", insId);
            Handler handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    try {
                        JSONArray dataList = (JSONArray) _F.createResponseJsonObj(msg.obj.toString()).getData().get("dataList");
                        int i = 0;
                        for (int j = 0; j < dataList.length(); j++) {
                            JSONObject e = (JSONObject) dataList.get(j);
                            new Course();
                            // Any one of the four fields, in any item, keeps the section shown,
                            // because i is only compared with zero.
                            if (e.has("id") && !e.get("id").toString().equals("null")) {
                                if (!e.get("id").toString().equals("")) {
                                    i++;
                                }
                            }
                            if (e.has("title") && !e.get("title").toString().equals("null")) {
                                if (!e.get("title").toString().equals("")) {
                                    i++;
                                }
                            }

                            if (e.has("time") && !e.get("time").toString().equals("null")) {
                                if (!e.get("time").toString().equals("")) {
                                    i++;
                                }
                            }

                            if (e.has("context") && !e.get("context").toString().equals("null")) {
                                if (!e.get("context").toString().equals("")) {
                                    i++;
                                }
                            }

                        }
                        if (i == 0) {
                            hdtg.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // Parse failures in this handler are only printed. The section stays
                        // visible and no toast is shown.
                        e.printStackTrace();
                    }
                }

            };
            // The reply is handled by the handler above, which hides the news section only when
            // every item lacks all four fields.
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(this, handler, new AnsmipWaitingTools(this));
            ansmipHttpConnection.postJson(json);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //早申请早录取
    public void edea_xs(JSONObject object) {
        try {
            int num = 0;
            // When the early-application block is absent, num stays 0 and the section is hidden.
            if (object.optJSONObject("eduInstUniversityDateEarly") != null) {
                JSONObject jsonObject1 = (JSONObject) object.get("eduInstUniversityDateEarly");
                if (jsonObject1.has("eaDeadline") && !jsonObject1.get("eaDeadline").toString().equals("null")) {
                    if (!jsonObject1.get("eaDeadline").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("edDeadline") && !jsonObject1.get("edDeadline").toString().equals("null")) {
                    if (!jsonObject1.get("edDeadline").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("instructions") && !jsonObject1.get("instructions").toString().equals("null")) {
                    if (!jsonObject1.get("instructions").toString().equals("")) {
                        num++;
                    }

                }
                if (jsonObject1.has("link") && !jsonObject1.get("link").toString().equals("null")) {
                    if (!jsonObject1.get("link").toString().equals("")) {
                        num++;
                    }
                }
            }
            // num is only compared with zero. The number of fields that count matters only as zero
            // versus non-zero, and any non-zero total keeps the section shown.
            if (num == 0) {
                edea.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }


    //重要日期
    public void zyrq_xs2(JSONObject object) {
        try {
            // The hide decision for this section is made in the handler when the reply arrives,
            // not when this method returns.
            JSONObject jsonObjectq = _F.createRequestJsonObj("/eduInstitution/eduinstuniversitydate/queryList", "2");
            jsonObjectq.getJSONObject("params").put("insId", insId);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(SchoolDetailsActivity.this);

            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(SchoolDetailsActivity.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject dataObj = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    if (dataObj == null) {
                        // A response without a data object leaves the section as it is and shows
                        // no toast.
                        return;
                    }
                    try {
                        int num = 0;
                        if (dataObj.has("dataList") && dataObj != null && !dataObj.equals("")) {
                            JSONArray dataList = dataObj.getJSONArray("dataList");
                            if (dataList.length() == 0) {
                                // An empty dataList hides the section and returns, since a
                                // school with no date rows has nothing to show.
                                zyrq.setVisibility(View.GONE);
                                return;
                            }
                            // Only the first row is read, and later rows never affect visibility.
                            // Every field below is read with get(), so a row missing any of these
                            // keys throws JSONException, which shows the service error toast and
                            // leaves the section visible.
                            JSONObject jsonObject1 = dataList.getJSONObject(0);
                            if (!jsonObject1.get("rolling").toString().equals("null") && !jsonObject1.get("rolling").toString().equals("")) {
                                // Rolling counts only when its value is "0". A value of "1" or
                                // anything else adds nothing here, while zyrq_xs counts any
                                // non-empty rolling value.
                                if (jsonObject1.get("rolling").toString().equals("0")) {
                                    num++;
                                }
                            }
                            if (!jsonObject1.get("appliStartDate").toString().equals("null") && !jsonObject1.get("appliStartDate").toString().equals("")) {
                                num++;
                            }
                            if (!jsonObject1.get("appliDeadline").toString().equals("null") && !jsonObject1.get("appliDeadline").toString().equals("")) {
                                num++;
                            }
                            if (!jsonObject1.get("classesDate").toString().equals("null") && !jsonObject1.get("classesDate").toString().equals("")) {
                                num++;
                            }
                            if (!jsonObject1.get("other").toString().equals("null") && !jsonObject1.get("other").toString().equals("")) {
                                num++;
                            }
                        }
                        if (num == 0) {
                            zyrq.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(SchoolDetailsActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                }

            }, waitingTools);
            ansmipHttpConnection.postJson(jsonObjectq);
        } catch (Exception e) {
            // Any failure while building or sending the request shows the toast without printing a
            // stack trace, and it leaves the section visible.
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }


    public void zyrq_xs(JSONObject object) {
        try {
            // Both blocks are read with getJSONObject(), so a missing or null block throws
            // JSONException, shows the service error toast and leaves the section visible. The
            // fields inside each block are also read with get() and need every key present.
            JSONObject jsonObject1 = object.getJSONObject("eduInstUniversityDateForFall");//秋季入学
            JSONObject jsonObject2 = object.getJSONObject("eduInstUniversityDateForAutumn");//秋季入学
            int num = 0;
            if (!jsonObject1.get("type").toString().equals("null") && !jsonObject1.get("type").toString().equals("")) {
                // The fall block's detailed dates count only when its type is "2". With any other
                // type, the seven fields below are not read at all.
                if (jsonObject1.get("type").toString().equals("2")) {
                    if (!jsonObject1.get("appliStartDate").toString().equals("null") && !jsonObject1.get("appliStartDate").toString().equals("")) {
                        num++;
                    }
                    if (!jsonObject1.get("appliDeadline").toString().equals("null") && !jsonObject1.get("appliDeadline").toString().equals("")) {
                        num++;
                    }
                    if (!jsonObject1.get("interDate").toString().equals("null") && !jsonObject1.get("interDate").toString().equals("")) {
                        num++;
                    }
                    if (!jsonObject1.get("classesDate").toString().equals("null") && !jsonObject1.get("classesDate").toString().equals("")) {
                        num++;
                    }
                    if (!jsonObject1.get("courseDate").toString().equals("null") && !jsonObject1.get("courseDate").toString().equals("")) {
                        num++;
                    }
                    if (!jsonObject1.get("withdrawalDeadline").toString().equals("null") && !jsonObject1.get("withdrawalDeadline").toString().equals("")) {
                        num++;
                    }
                    if (!jsonObject1.get("other").toString().equals("null") && !jsonObject1.get("other").toString().equals("")) {
                        num++;
                    }
                }
            }
            if (!jsonObject2.get("type").toString().equals("null") && !jsonObject2.get("type").toString().equals("")) {
                // The autumn block counts only when its type is "1", the other type code from the
                // fall block.
                if (jsonObject2.get("type").toString().equals("1")) {

                    if (!jsonObject2.get("appliStartDate").toString().equals("null") && !jsonObject2.get("appliStartDate").toString().equals("")) {
                        num++;
                    }
                    if (!jsonObject2.get("appliDeadline").toString().equals("null") && !jsonObject2.get("appliDeadline").toString().equals("")) {
                        num++;
                    }
                    if (!jsonObject2.get("interDate").toString().equals("null") && !jsonObject2.get("interDate").toString().equals("")) {
                        num++;
                    }
                    if (!jsonObject2.get("classesDate").toString().equals("null") && !jsonObject2.get("classesDate").toString().equals("")) {
                        num++;
                    }
                    if (!jsonObject2.get("courseDate").toString().equals("null") && !jsonObject2.get("courseDate").toString().equals("")) {
                        num++;
                    }
                    if (!jsonObject2.get("withdrawalDeadline").toString().equals("null") && !jsonObject2.get("withdrawalDeadline").toString().equals("")) {
                        num++;
                    }
                    if (!jsonObject2.get("other").toString().equals("null") && !jsonObject2.get("other").toString().equals("")) {
                        num++;
                    }
                }
            }
            // These checks on the fall block run whatever its type is. Its rolling, start,
            // deadline, classes and other fields can keep the section visible even when its type
            // is not "2".
            if (!jsonObject1.get("rolling").toString().equals("null") && !jsonObject1.get("rolling").toString().equals("")) {
                num++;
            }
            if (!jsonObject1.get("appliStartDate").toString().equals("null") && !jsonObject1.get("appliStartDate").toString().equals("")) {
                num++;
            }
            if (!jsonObject1.get("appliDeadline").toString().equals("null") && !jsonObject1.get("appliDeadline").toString().equals("")) {
                num++;
            }
            if (!jsonObject1.get("classesDate").toString().equals("null") && !jsonObject1.get("classesDate").toString().equals("")) {
                num++;
            }
            if (!jsonObject1.get("other").toString().equals("null") && !jsonObject1.get("other").toString().equals("")) {
                num++;
            }

            System.out.println("重要日期===" + num);
            if (num == 0) {
                zyrq.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }


    //联系方式
    public void zslxfs_xs(JSONObject object) {
        try {
            int num = 0;
            // When eduInstUniversity is absent, num stays 0 and the contact section is hidden.
            if (object.optJSONObject("eduInstUniversity") != null) {
                JSONObject jsonObject1 = (JSONObject) object.get("eduInstUniversity");
                if (jsonObject1.has("admissionsEmail") && !jsonObject1.get("admissionsEmail").toString().equals("null")) {
                    if (!jsonObject1.get("admissionsEmail").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("associationEmail") && !jsonObject1.get("associationEmail").toString().equals("null")) {
                    if (!jsonObject1.get("associationEmail").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("onlineLink") && !jsonObject1.get("onlineLink").toString().equals("null")) {
                    if (!jsonObject1.get("onlineLink").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("admissionsPhone") && !jsonObject1.get("admissionsPhone").toString().equals("null")) {
                    if (!jsonObject1.get("admissionsPhone").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("chinaAgentList")) {
                    // getJSONArray throws JSONException when chinaAgentList is not an array. That
                    // ends in the toast, with the section left visible.
                    JSONArray jsonList = jsonObject1.getJSONArray("chinaAgentList");
                    if (jsonList != null && !jsonList.equals("null") && !jsonList.equals("")) {
                        for (int j = 0; j < jsonList.length(); j++) {
                            // Only agents with a non-empty name, a non-empty targetInsId and a
                            // mapped status add to num. The four contact fields above each count
                            // on their own.
                            JSONObject jsonObject = (JSONObject) jsonList.get(j);
                            if (jsonObject != null && !jsonObject.equals("null") && !jsonObject.equals("")) {
                                String name = "";
                                if (jsonObject.has("name") && !jsonObject.get("name").toString().equals("null")) {
                                    if (!jsonObject.get("name").toString().equals("")) {
                                        name += jsonObject.get("name").toString();
                                    }
                                }
                                int status = 0;
                                if (jsonObject.has("status") && !jsonObject.get("status").toString().equals("null")) {
                                    if (!jsonObject.get("status").toString().equals("")) {
                                        // Status "1" becomes 2 and "2" becomes 1. Here status only
                                        // serves as a flag, so any other status, or a missing one,
                                        // leaves it at 0 and the agent is not counted.
                                        if (jsonObject.get("status").toString().equals("1")) {
                                            status = 2;
                                        } else if (jsonObject.get("status").toString().equals("2")) {
                                            status = 1;
                                        }
                                    }
                                }

                                String targetInsId = "";
                                if (jsonObject.has("targetInsId") && !jsonObject.get("targetInsId").toString().equals("null")) {
                                    if (!jsonObject.get("targetInsId").toString().equals("")) {
                                        targetInsId += jsonObject.get("targetInsId").toString();
                                    }
                                }
                                // An agent counts only when all three parts are present. For
                                // example, name "A", targetInsId "5" and status "2" counts, but
                                // the same entry with status "3" does not.
                                if (!name.equals("") && !targetInsId.equals("") && status != 0) {
                                    num++;
                                }
                            }
                        }

                    }
                }
            }
            if (num == 0) {
                zslxfs.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }


    //申请条件
    public void bksqy_xs(JSONObject object) {
        try {
            int num = 0;
            // Without an application block, num stays 0 and the section is hidden.
            if (object.optJSONObject("eduInstUniversityApplication") != null) {
                JSONObject jsonObject1 = (JSONObject) object.get("eduInstUniversityApplication");//申请条件
                if (jsonObject1.has("toeflScoreMin") && !jsonObject1.get("toeflScoreMin").toString().equals("null")) {
                    if (!jsonObject1.get("toeflScoreMin").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("ieltsScoreMin") && !jsonObject1.get("ieltsScoreMin").toString().equals("null")) {
                    if (!jsonObject1.get("ieltsScoreMin").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("pteScore") && !jsonObject1.get("pteScore").toString().equals("null")) {
                    if (!jsonObject1.get("pteScore").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("gpaMin") && !jsonObject1.get("gpaMin").toString().equals("null")) {
                    if (!jsonObject1.get("gpaMin").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("acceptanceRate") && !jsonObject1.get("acceptanceRate").toString().equals("null")) {
                    if (!jsonObject1.get("acceptanceRate").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("interStuAdmitCount") && !jsonObject1.get("interStuAdmitCount").toString().equals("null")) {
                    if (!jsonObject1.get("interStuAdmitCount").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("chineseStuAdmitCount") && !jsonObject1.get("chineseStuAdmitCount").toString().equals("null")) {
                    if (!jsonObject1.get("chineseStuAdmitCount").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("acceptRateForInterStu") && !jsonObject1.get("acceptRateForInterStu").toString().equals("null")) {
                    if (!jsonObject1.get("acceptRateForInterStu").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("toeflListenMin") && !jsonObject1.get("toeflListenMin").toString().equals("null")) {
                    if (!jsonObject1.get("toeflListenMin").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("toeflReadMin") && !jsonObject1.get("toeflReadMin").toString().equals("null")) {
                    if (!jsonObject1.get("toeflReadMin").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("toeflSpeakMin") && !jsonObject1.get("toeflSpeakMin").toString().equals("null")) {
                    if (!jsonObject1.get("toeflSpeakMin").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("toeflWriteMin") && !jsonObject1.get("toeflWriteMin").toString().equals("null")) {
                    if (!jsonObject1.get("toeflWriteMin").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("ieltsListenMin") && !jsonObject1.get("ieltsListenMin").toString().equals("null")) {
                    if (!jsonObject1.get("ieltsListenMin").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("ieltsReadMin") && !jsonObject1.get("ieltsReadMin").toString().equals("null")) {
                    if (!jsonObject1.get("ieltsReadMin").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("ieltsSpeakMin") && !jsonObject1.get("ieltsSpeakMin").toString().equals("null")) {
                    if (!jsonObject1.get("ieltsSpeakMin").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("ieltsWriteMin") && !jsonObject1.get("ieltsWriteMin").toString().equals("null")) {
                    if (!jsonObject1.get("ieltsWriteMin").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("gaokaoMin") && !jsonObject1.get("gaokaoMin").toString().equals("null")) {
                    if (!jsonObject1.get("gaokaoMin").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("admitScore") && !jsonObject1.get("admitScore").toString().equals("null")) {
                    if (!jsonObject1.get("admitScore").toString().equals("")) {
                        // These flag fields count only for the values "0" or "1". A value such as
                        // "2" adds nothing through these checks.
                        if (jsonObject1.get("admitScore").toString().equals("0") || jsonObject1.get("admitScore").toString().equals("1")) {
                            num++;
                        }
                    }

                }
                if (jsonObject1.has("actSat") && !jsonObject1.get("actSat").toString().equals("null")) {
                    if (!jsonObject1.get("actSat").toString().equals("")) {
                        if (jsonObject1.get("actSat").toString().equals("0") || jsonObject1.get("actSat").toString().equals("1")) {
                            num++;
                        }
                    }

                }
                if (jsonObject1.has("admitScore") && !jsonObject1.get("admitScore").toString().equals("null")) {
                    if (!jsonObject1.get("admitScore").toString().equals("")) {
                        if (jsonObject1.get("admitScore").toString().equals("0") || jsonObject1.get("admitScore").toString().equals("1")) {
                            num++;
                        }
                    }

                }
                if (jsonObject1.has("acceptApplication") && !jsonObject1.get("acceptApplication").toString().equals("null")) {
                    if (!jsonObject1.get("acceptApplication").toString().equals("")) {
                        if (jsonObject1.get("acceptApplication").toString().equals("0") || jsonObject1.get("acceptApplication").toString().equals("1")) {
                            num++;
                        }
                    }
                }
                if (jsonObject1.has("credentialsDemand") && !jsonObject1.get("credentialsDemand").toString().equals("null")) {
                    if (!jsonObject1.get("credentialsDemand").toString().equals("")) {
                        if (jsonObject1.get("credentialsDemand").toString().equals("0") || jsonObject1.get("credentialsDemand").toString().equals("1")) {
                            num++;
                        }
                    }

                }
                if (jsonObject1.has("chinaPolicies") && !jsonObject1.get("chinaPolicies").toString().equals("null")) {
                    if (!jsonObject1.get("chinaPolicies").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("actSatSpecific") && !jsonObject1.get("actSatSpecific").toString().equals("null")) {
                    if (!jsonObject1.get("actSatSpecific").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("applicationProcedure") && !jsonObject1.get("applicationProcedure").toString().equals("null")) {
                    if (!jsonObject1.get("applicationProcedure").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("otherApplication") && !jsonObject1.get("otherApplication").toString().equals("null")) {
                    if (!jsonObject1.get("otherApplication").toString().equals("")) {
                        num++;
                    }
                }
                // Here credentialsDemand counts for any non-empty value, so a value outside "0"
                // and "1" still counts through this check.
                if (jsonObject1.has("credentialsDemand") && !jsonObject1.get("credentialsDemand").toString().equals("null")) {
                    if (!jsonObject1.get("credentialsDemand").toString().equals("")) {
                        num++;
                    }
                }

            }
            if (num == 0) {
                bksqy.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }


    //录取数据
    public void bklqsj_xs(JSONObject object) {
        try {
            int num = 0;
            // This reads the same eduInstUniversity block as the contact section but counts score
            // fields instead. Any non-empty value counts, and no value range is checked.
            if (object.optJSONObject("eduInstUniversity") != null) {
                JSONObject jsonObject1 = (JSONObject) object.get("eduInstUniversity");
                if (jsonObject1.has("actBehind") && !jsonObject1.get("actBehind").toString().equals("null")) {
                    if (!jsonObject1.get("actBehind").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("actFront") && !jsonObject1.get("actFront").toString().equals("null")) {
                    if (!jsonObject1.get("actFront").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("averageGpa") && !jsonObject1.get("averageGpa").toString().equals("null")) {
                    if (!jsonObject1.get("averageGpa").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("satBehind") && !jsonObject1.get("satBehind").toString().equals("null")) {
                    if (!jsonObject1.get("satBehind").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("satFront") && !jsonObject1.get("satFront").toString().equals("null")) {
                    if (!jsonObject1.get("satFront").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("averageSat") && !jsonObject1.get("averageSat").toString().equals("null")) {
                    if (!jsonObject1.get("averageSat").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("satReadBehind") && !jsonObject1.get("satReadBehind").toString().equals("null")) {
                    if (!jsonObject1.get("satReadBehind").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("satReadFront") && !jsonObject1.get("satReadFront").toString().equals("null")) {
                    if (!jsonObject1.get("satReadFront").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("averageSat") && !jsonObject1.get("averageSat").toString().equals("null")) {
                    if (!jsonObject1.get("averageSat").toString().equals("")) {
                        num++;
                    }
                }
                if (jsonObject1.has("schoolGpa") && !jsonObject1.get("schoolGpa").toString().equals("null")) {
                    if (!jsonObject1.get("schoolGpa").toString().equals("")) {
                        num++;
                    }
                }
            }
            if (num == 0) {
                bklqsj.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * Methods that check which detail fields of a school are filled in and hide the matching
     * sections when they are empty.
     */


    /**
     * Counts filled transfer fields from eduInstUniversityGlance and eduInstUniversityStrengths,
     * plus valid rows in transferNameList and agreementUniversitiesList. It hides both zx and zx2
     * when nothing is found, or just one of them otherwise.
     */
    public void zx_xs(JSONObject json_school){
        try {
            int xs_index = 0;
            //第一部分 转学协议
            if (json_school.optJSONObject("eduInstUniversityGlance") != null) {
                JSONObject json_zx_ptzx = (JSONObject) json_school.get("eduInstUniversityGlance");
                //有无协议
                if (json_zx_ptzx.has("transferAgreement") && !(json_zx_ptzx.get("transferAgreement").toString().equals("null")) && !(json_zx_ptzx.get("transferAgreement").toString().equals(""))) {
                    xs_index++;
                }

                //协议详情
                if (json_zx_ptzx.has("agreementDetail") && !(json_zx_ptzx.get("agreementDetail").toString().equals("null")) && !(json_zx_ptzx.get("agreementDetail").toString().equals(""))) {
                    xs_index++;
                }
                //协议院校
                if (json_zx_ptzx.has("agreementUniversities") && !(json_zx_ptzx.get("agreementUniversities").toString().equals("null")) && !(json_zx_ptzx.get("agreementUniversities").toString().equals(""))) {
                    xs_index++;
                }

            }
            //第二部分 转学优势
            if (json_school.optJSONObject("eduInstUniversityStrengths") != null) {
                JSONObject json_zx_ptzx = (JSONObject) json_school.get("eduInstUniversityStrengths");
                //能否转入外校
                if (json_zx_ptzx.has("acceptTransfer") && !(json_zx_ptzx.get("acceptTransfer").toString().equals("null")) && !(json_zx_ptzx.get("acceptTransfer").toString().equals(""))) {
                    xs_index++;
                }

                //是否有协议
                if (json_zx_ptzx.has("agreement") && !(json_zx_ptzx.get("agreement").toString().equals("null")) && !(json_zx_ptzx.get("agreement").toString().equals(""))) {
                    xs_index++;
                }


                //截止日期
                if (json_zx_ptzx.has("transferDeadline") && !(json_zx_ptzx.get("transferDeadline").toString().equals("null")) && !(json_zx_ptzx.get("transferDeadline").toString().equals(""))) {
                    xs_index++;
                }

                //GPA最低分数
                if (json_zx_ptzx.has("gpaMin") && !(json_zx_ptzx.get("gpaMin").toString().equals("null")) && !(json_zx_ptzx.get("gpaMin").toString().equals(""))) {
                    xs_index++;
                }

                //大学成绩单
                if (json_zx_ptzx.has("highTranscript") && !(json_zx_ptzx.get("highTranscript").toString().equals("null")) && !(json_zx_ptzx.get("highTranscript").toString().equals(""))) {
                    xs_index++;
                }

                //toefl
                if (json_zx_ptzx.has("toeflIelts") && !(json_zx_ptzx.get("toeflIelts").toString().equals("null")) && !(json_zx_ptzx.get("toeflIelts").toString().equals("")) && !(json_zx_ptzx.get("toeflIelts")==null) ) {
                    xs_index++;
                }

                //ielts
                if (json_zx_ptzx.has("ieltsMinScore") && !(json_zx_ptzx.get("ieltsMinScore").toString().equals("null")) && !(json_zx_ptzx.get("ieltsMinScore").toString().equals(""))) {
                    xs_index++;
                }

                //toefl
                if (json_zx_ptzx.has("toeflMinScore") && !(json_zx_ptzx.get("toeflMinScore").toString().equals("null")) && !(json_zx_ptzx.get("toeflMinScore").toString().equals(""))) {
                    xs_index++;
                }

                //学分要求最小值
                if (json_zx_ptzx.has("creditsMin") && !(json_zx_ptzx.get("creditsMin").toString().equals("null")) && !(json_zx_ptzx.get("creditsMin").toString().equals(""))) {
                    xs_index++;
                }

                //学分要求最大值
                if (json_zx_ptzx.has("creditsMax") && !(json_zx_ptzx.get("creditsMax").toString().equals("null")) && !(json_zx_ptzx.get("creditsMax").toString().equals(""))) {
                    xs_index++;
                }

                //转学详情
                if (json_zx_ptzx.has("agreementDetails") && !(json_zx_ptzx.get("agreementDetails").toString().equals("null")) && !(json_zx_ptzx.get("agreementDetails").toString().equals(""))) {
                    xs_index++;
                }
                //转学官网
                if (json_zx_ptzx.has("transferWebsite") && !(json_zx_ptzx.get("transferWebsite").toString().equals("null")) && !(json_zx_ptzx.get("transferWebsite").toString().equals(""))) {
                    xs_index++;
                }

                //转学要求及流程
                if (json_zx_ptzx.has("transferRequire") && !(json_zx_ptzx.get("transferRequire").toString().equals("null")) && !(json_zx_ptzx.get("transferRequire").toString().equals(""))) {
                    xs_index++;
                }
            }

            //第三部分 限制转入/转出院校文字列表
            if (json_school.has("transferNameList") && !(json_school.get("transferNameList").toString().equals("null")) && !(json_school.get("transferNameList").toString().equals(""))) {
                // The guard skips a JSON null, but a value that is not an array makes getJSONArray
                // throw JSONException, which ends the method in the catch before any section is
                // hidden.
                JSONArray json_zx_transferNameList = json_school.getJSONArray("transferNameList");
                if (!json_zx_transferNameList.toString().equals("null") && !(json_zx_transferNameList.toString().equals("")) && !(json_zx_transferNameList == null)) {
                    for (int i = 0; i < json_zx_transferNameList.length(); i++) {
                        // A JSON null element is read as an empty entry, which has no name.
                        JSONObject json_row_zx_transferNameList = json_zx_transferNameList.isNull(i) ? new JSONObject() : (JSONObject) json_zx_transferNameList.get(i);
                        String name = "";
                        String type2 = "";
                        String school_id = "";
                        if (json_row_zx_transferNameList.has("name") && !(json_row_zx_transferNameList.get("name").toString().equals("null")) && !(json_row_zx_transferNameList.get("name").toString().equals(""))) {
                            name = json_row_zx_transferNameList.get("name").toString();
                        }
                        // Status is compared through toString, so a numeric 1 and the text "1"
                        // both match. The swap into type2 does not change the count, because only
                        // non-empty type2 is tested.
                        if (json_row_zx_transferNameList.has("status")) {
                            if (json_row_zx_transferNameList.get("status").toString().equals("1")) {
                                type2 = "2";
                            } else if (json_row_zx_transferNameList.get("status").toString().equals("2")) {
                                type2 = "1";
                            }
                        }
                        if (json_row_zx_transferNameList.has("targetInsId") && !(json_row_zx_transferNameList.get("targetInsId").toString().equals("null")) && !(json_row_zx_transferNameList.get("targetInsId").toString().equals(""))) {
                            school_id = json_row_zx_transferNameList.get("targetInsId").toString();
                        }
                        // A row counts only when name and targetInsId are non-empty and status is
                        // "1" or "2". Example: {"name":"A","status":2,"targetInsId":"7"} adds 1,
                        // while the same row with status 3 or without status adds nothing.
                        if (!(name.equals("")) && !(school_id.equals("")) && !(type2.equals(""))) {
                            xs_index++;
                        }
                    }
                }
            }
            //第四部分 具有转学协议院列表
            if (json_school.has("agreementUniversitiesList") && !(json_school.get("agreementUniversitiesList").toString().equals("null")) && !(json_school.get("agreementUniversitiesList").toString().equals(""))) {
                JSONArray json_zx_agreementUniversitiesList = json_school.getJSONArray("agreementUniversitiesList");
                if (!json_zx_agreementUniversitiesList.toString().equals("null") && !(json_zx_agreementUniversitiesList.toString().equals("")) && !(json_zx_agreementUniversitiesList == null)) {
                    for (int i = 0; i < json_zx_agreementUniversitiesList.length(); i++) {
                        JSONObject json_row_zx_agreementUniversitiesList = json_zx_agreementUniversitiesList.isNull(i) ? new JSONObject() : (JSONObject) json_zx_agreementUniversitiesList.get(i);
                        String name = "";
                        String type2 = "";
                        String school_id = "";
                        //学校名称
                        if (json_row_zx_agreementUniversitiesList.has("name") && !(json_row_zx_agreementUniversitiesList.get("name").toString().equals("null")) && !(json_row_zx_agreementUniversitiesList.get("name").toString().equals(""))) {
                            name = json_row_zx_agreementUniversitiesList.get("name").toString();
                        }
                        //状态
                        if (json_row_zx_agreementUniversitiesList.has("status")) {
                            if (json_row_zx_agreementUniversitiesList.get("status").toString().equals("1")) {
                                type2 = "2";
                            } else if (json_row_zx_agreementUniversitiesList.get("status").toString().equals("2")) {
                                type2 = "1";
                            }
                        }
                        //学校id
                        if (json_row_zx_agreementUniversitiesList.has("targetInsId") && !(json_row_zx_agreementUniversitiesList.get("targetInsId").toString().equals("null")) && !(json_row_zx_agreementUniversitiesList.get("targetInsId").toString().equals(""))) {
                            school_id = json_row_zx_agreementUniversitiesList.get("targetInsId").toString();
                        }
                        if (!(name.equals("")) && !(school_id.equals("")) && !(type2.equals(""))) {
                            xs_index++;
                        }
                    }
                }
            }


            // The count is only logged here; any value above zero leads to the same layout.
            System.out.println("转学！！！！！"+xs_index);
            //判断界面显示
            if(xs_index==0){
                zx2.setVisibility(View.GONE);
                zx.setVisibility(View.GONE);
            }else{
                // Example: transferAgreement filled and nothing else gives a count of 1. With
                // schtype "学院", zx is hidden and zx2 stays; with any other type, zx2 is hidden and
                // zx stays.
                if("学院".equals(schtype)){  //学院
                    zx.setVisibility(View.GONE);
                }else{
                    zx2.setVisibility(View.GONE);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
            // The toast uses the activity as context and the method changes view visibility, so it
            // must run on the main thread.
            Toast.makeText(this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }




    /**
     * Hides rxyq when eduInstUniversity has none of its eight admission fields filled. A missing
     * eduInstUniversity key also leaves the count at zero and hides it.
     */
    public void rxyq_xs(JSONObject json_school){

        try {
            int xs_index = 0;
            if(json_school.optJSONObject("eduInstUniversity") != null){
                JSONObject json_rxyq = (JSONObject) json_school.get("eduInstUniversity");

                //ielts成绩要求
                if (json_rxyq.has("minIeltsScore") && !(json_rxyq.get("minIeltsScore").toString().equals("null")) && !(json_rxyq.get("minIeltsScore").toString().equals(""))) {
                    xs_index++;
                }
                //toefl成绩要求
                if (json_rxyq.has("minToeflScore") && !(json_rxyq.get("minToeflScore").toString().equals("null")) && !(json_rxyq.get("minToeflScore").toString().equals(""))) {
                    xs_index++;
                }
                //pte成绩要求
                if (json_rxyq.has("minPteScore") && !(json_rxyq.get("minPteScore").toString().equals("null")) && !(json_rxyq.get("minPteScore").toString().equals(""))) {
                    xs_index++;
                }
                //语言要求 languageRequirement
                if (json_rxyq.has("languageRequirement") && !(json_rxyq.get("languageRequirement").toString().equals("null")) && !(json_rxyq.get("languageRequirement").toString().equals(""))) {
                    xs_index++;
                }

                //SSAT要求
                if (json_rxyq.has("ssatRequired") && !(json_rxyq.get("ssatRequired").toString().equals("null")) && !(json_rxyq.get("ssatRequired").toString().equals(""))) {
                    xs_index++;
                }
                //申请流程
                if (json_rxyq.has("appliProcedure") && !(json_rxyq.get("appliProcedure").toString().equals("null")) && !(json_rxyq.get("appliProcedure").toString().equals(""))) {
                    xs_index++;
                }
                //其他要求
                if (json_rxyq.has("otherRequirement") && !(json_rxyq.get("otherRequirement").toString().equals("null")) && !(json_rxyq.get("otherRequirement").toString().equals(""))) {
                    xs_index++;
                }
                //最低毕业要求、额外建议
                if (json_rxyq.has("other") && !(json_rxyq.get("other").toString().equals("null")) && !(json_rxyq.get("other").toString().equals(""))) {
                    xs_index++;
                }
            }

            //判断界面显示
            if(xs_index==0){
                rxyq.setVisibility(View.GONE);
            }
        }catch (JSONException e){
            e.printStackTrace();
            Toast.makeText(this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Hides ykxx and ykxx2 together when no pathway field in eduInstUniversityGlance and no valid
     * row in the three institution lists is found. They are never hidden separately.
     */
    public void ykxx_xs(JSONObject json_school){
        try {
            int xs_index = 0;

            if(json_school.optJSONObject("eduInstUniversityGlance") != null) {
                JSONObject json_eduInstUniversityGlance = (JSONObject) json_school.get("eduInstUniversityGlance");

                //（专业&国预）自主招生
                if (json_eduInstUniversityGlance.has("operateProgram") && !(json_eduInstUniversityGlance.get("operateProgram").toString().equals("null")) && !(json_eduInstUniversityGlance.get("operateProgram").toString().equals(""))) {
                    // Only the values "0" and "1" count here; any other non-empty value leaves the
                    // count unchanged.
                    if (json_eduInstUniversityGlance.get("operateProgram").toString().equals("0") || (json_eduInstUniversityGlance.get("operateProgram").toString().equals("1"))) {
                        xs_index++;
                    }
                }

                //保升预科，中学不展示该条目
                if (!("中学".equals(schtype))) {
                    if (json_eduInstUniversityGlance.has("admittanceProgram") && !(json_eduInstUniversityGlance.get("admittanceProgram").toString().equals("null")) && !(json_eduInstUniversityGlance.get("admittanceProgram").toString().equals(""))) {
                        xs_index++;
                    }
                }
                //其他预科方式
                if (json_eduInstUniversityGlance.has("otherPathway") && !(json_eduInstUniversityGlance.get("otherPathway").toString().equals("null")) && !(json_eduInstUniversityGlance.get("otherPathway").toString().equals(""))) {
                    // Same rule as operateProgram: only "0" or "1" adds to the count.
                    if (json_eduInstUniversityGlance.get("otherPathway").toString().equals("0") || (json_eduInstUniversityGlance.get("otherPathway").toString().equals("1"))) {
                        xs_index++;
                    }
                }

            }
            //国际预科院校
            if (json_school.has("pathwayInstitutionList") && !(json_school.get("pathwayInstitutionList").toString().equals("null")) && !(json_school.get("pathwayInstitutionList").toString().equals(""))) {
                JSONArray json_pathwayInstitutionList = json_school.getJSONArray("pathwayInstitutionList");
                if (!json_pathwayInstitutionList.toString().equals("null") && !(json_pathwayInstitutionList.toString().equals("")) && !(json_pathwayInstitutionList == null)) {
                    for (int i = 0; i < json_pathwayInstitutionList.length(); i++) {
                        JSONObject json_row_pathwayInstitutionList = (JSONObject) json_pathwayInstitutionList.get(i);
                        String name = "";
                        String type2 = "";
                        String school_id = "";
                        //合作机构
                        if (json_row_pathwayInstitutionList.has("name") && !(json_row_pathwayInstitutionList.get("name").toString().equals("null")) && !(json_row_pathwayInstitutionList.get("name").toString().equals(""))) {
                            name = json_row_pathwayInstitutionList.get("name").toString();
                        }
                        //院校类型
                        if (json_row_pathwayInstitutionList.has("status")) {
                            if (json_row_pathwayInstitutionList.get("status").toString().equals("1")) {
                                type2 = "2";
                            } else if (json_row_pathwayInstitutionList.get("status").toString().equals("2")) {
                                type2 = "1";
                            }
                        }
                        //院校id
                        if (json_row_pathwayInstitutionList.has("targetInsId") && !(json_row_pathwayInstitutionList.get("targetInsId").toString().equals("null")) && !(json_row_pathwayInstitutionList.get("targetInsId").toString().equals(""))) {
                            school_id = json_row_pathwayInstitutionList.get("targetInsId").toString();
                        }
                        if (!(name.equals("")) && !(school_id.equals("")) && !(type2.equals(""))) {
                            xs_index++;
                        }
                    }
                }
            }
            //直录学位项目
            if (json_school.has("degreeInstitutionList") && !(json_school.get("degreeInstitutionList").toString().equals("null")) && !(json_school.get("degreeInstitutionList").toString().equals(""))) {
                JSONArray json_degreeInstitutionList = json_school.getJSONArray("degreeInstitutionList");
                if (!json_degreeInstitutionList.toString().equals("null") && !(json_degreeInstitutionList.toString().equals(""))) {
                    for (int i = 0; i < json_degreeInstitutionList.length(); i++) {
                        JSONObject json_row_degreeInstitutionList = (JSONObject) json_degreeInstitutionList.get(i);
                        String name = "";
                        String type2 = "";
                        String school_id = "";
                        if (json_row_degreeInstitutionList.has("name") && !(json_row_degreeInstitutionList.get("name").toString().equals("null")) && !(json_row_degreeInstitutionList.get("name").toString().equals(""))) {
                            name = json_row_degreeInstitutionList.get("name").toString();
                        }

                        // Here status is also screened for "null" and empty first, which does not
                        // change the outcome, since only "1" and "2" set type2.
                        if (json_row_degreeInstitutionList.has("status") && !(json_row_degreeInstitutionList.get("status").toString().equals("null")) && !(json_row_degreeInstitutionList.get("status").toString().equals(""))) {
                            if (json_row_degreeInstitutionList.get("status").toString().equals("1")) {
                                type2 = "2";
                            } else if (json_row_degreeInstitutionList.get("status").toString().equals("2")) {
                                type2 = "1";
                            }
                        }
                        if (json_row_degreeInstitutionList.has("targetInsId") && !(json_row_degreeInstitutionList.get("targetInsId").toString().equals("null")) && !(json_row_degreeInstitutionList.get("targetInsId").toString().equals(""))) {
                            school_id = json_row_degreeInstitutionList.get("targetInsId").toString();
                        }
                        if (!(name.equals("")) && !(school_id.equals("")) && !(type2.equals(""))) {
                            xs_index++;
                        }
                    }
                }
            }
            //各院校
            if (json_school.has("schoolDepartList") && !(json_school.get("schoolDepartList").toString().equals("null")) && !(json_school.getJSONArray("schoolDepartList").length()==0) && !(json_school.get("schoolDepartList").toString().equals(""))) {
                JSONArray json_schoolDepartList = json_school.getJSONArray("schoolDepartList");
                if (!json_schoolDepartList.toString().equals("null") && !(json_schoolDepartList.toString().equals("")) && !(json_schoolDepartList == null)) {
                    for (int i = 0; i < json_schoolDepartList.length(); i++) {
                        JSONObject json_row_schoolDepartList = (JSONObject) json_schoolDepartList.get(i);
                        String name = "";
                        String type2 = "";
                        String school_id = "";
                        if (json_row_schoolDepartList.has("name") && !(json_row_schoolDepartList.get("name").toString().equals("null")) && !(json_row_schoolDepartList.get("name").toString().equals(""))) {
                            name = json_row_schoolDepartList.get("name").toString();
                        }

                        if (json_row_schoolDepartList.has("status")) {
                            if (json_row_schoolDepartList.get("status").toString().equals("1")) {
                                type2 = "2";
                            } else if (json_row_schoolDepartList.get("status").toString().equals("2")) {
                                type2 = "1";
                            }
                        }
                        if (json_row_schoolDepartList.has("targetInsId") && !(json_row_schoolDepartList.get("targetInsId").toString().equals("null")) && !(json_row_schoolDepartList.get("targetInsId").toString().equals(""))) {
                            school_id = json_row_schoolDepartList.get("targetInsId").toString();
                        }
                        if (!(name.equals("")) && !(school_id.equals("")) && !(type2.equals(""))) {
                            xs_index++;
                        }
                    }
                }
            }

            //判断界面显示
            if(xs_index==0){
                ykxx.setVisibility(View.GONE);
                ykxx2.setVisibility(View.GONE);
            }
        }catch (JSONException e){
            e.printStackTrace();
            Toast.makeText(this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Hides kcjs when none of the ten course fields in eduInstUniversityGlance is filled. A
     * missing eduInstUniversityGlance also hides it.
     */
    public void kcjs_xs(JSONObject json_school){
        try {
            int xs_index = 0;

            //课程介绍
            if (json_school.optJSONObject("eduInstUniversityGlance") != null) {
                JSONObject json_kcjs = (JSONObject) json_school.get("eduInstUniversityGlance");

                //alevel课程数量
                if (json_kcjs.has("alevelNumber") && !(json_kcjs.get("alevelNumber").toString().equals("null")) && !(json_kcjs.get("alevelNumber").toString().equals(""))) {
                    xs_index++;
                }

                //alevel开设课程
                if (json_kcjs.has("alevelOffered") && !(json_kcjs.get("alevelOffered").toString().equals("null")) && !(json_kcjs.get("alevelOffered").toString().equals(""))) {
                    xs_index++;
                }

                //ap课程数量
                if (json_kcjs.has("apNumber") && !(json_kcjs.get("apNumber").toString().equals("null")) && !(json_kcjs.get("apNumber").toString().equals(""))) {
                    xs_index++;
                }
                //ap开设课程
                if (json_kcjs.has("apOffered") && !(json_kcjs.get("apOffered").toString().equals("null")) && !(json_kcjs.get("apOffered").toString().equals(""))) {
                    xs_index++;
                }
                //bc课程数量
                if (json_kcjs.has("bcNumber") && !(json_kcjs.get("bcNumber").toString().equals("null")) && !(json_kcjs.get("bcNumber").toString().equals(""))) {
                    xs_index++;
                }
                //bc开设课程
                if (json_kcjs.has("bcOffered") && !(json_kcjs.get("bcOffered").toString().equals("null")) && !(json_kcjs.get("bcOffered").toString().equals(""))) {
                    xs_index++;
                }
                //ib课程数量
                if (json_kcjs.has("ibPassRate") && !(json_kcjs.get("ibPassRate").toString().equals("null")) && !(json_kcjs.get("ibPassRate").toString().equals(""))) {
                    xs_index++;
                }
                //gcse课程数量
                if (json_kcjs.has("gcseNumber") && !(json_kcjs.get("gcseNumber").toString().equals("null")) && !(json_kcjs.get("gcseNumber").toString().equals(""))) {
                    xs_index++;
                }
                //gcse开设课程
                if (json_kcjs.has("gcseOffered") && !(json_kcjs.get("gcseOffered").toString().equals("null")) && !(json_kcjs.get("gcseOffered").toString().equals(""))) {
                    xs_index++;
                }
                //其他课程详情
                if (json_kcjs.has("otherQualifications") && !(json_kcjs.get("otherQualifications").toString().equals("null")) && !(json_kcjs.get("otherQualifications").toString().equals(""))) {
                    xs_index++;
                }
            }
            //判断界面显示
            if(xs_index==0){
                kcjs.setVisibility(View.GONE);
            }
        }catch (JSONException e){
            e.printStackTrace();
            Toast.makeText(this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Hides xxss when none of the five facility fields in eduInstUniversity is filled.
     */
    public void xxss_xs(JSONObject json_school){
        try {
            int xs_index = 0;
            //学习设施
            if (json_school.optJSONObject("eduInstUniversity") != null) {
                JSONObject json_xxss = (JSONObject) json_school.get("eduInstUniversity");

                //学术设施
                if (json_xxss.has("academicFacilities") && !(json_xxss.get("academicFacilities").toString().equals("null")) && !(json_xxss.get("academicFacilities").toString().equals(""))) {
                    xs_index++;
                }

                //体育设施
                if (json_xxss.has("sportsFacilities") && !(json_xxss.get("sportsFacilities").toString().equals("null")) && !(json_xxss.get("sportsFacilities").toString().equals(""))) {
                    xs_index++;
                }
                //社团
                if (json_xxss.has("clubs") && !(json_xxss.get("clubs").toString().equals("null")) && !(json_xxss.get("clubs").toString().equals(""))) {
                    xs_index++;
                }
                //学术设施描述
                if (json_xxss.has("academicFacilitiesDesc") && !(json_xxss.get("academicFacilitiesDesc").toString().equals("null")) && !(json_xxss.get("academicFacilitiesDesc").equals(""))) {
                    xs_index++;
                }
                //社团描述
                if (json_xxss.has("clubsDesc") && !(json_xxss.get("clubsDesc").toString().equals("null")) && !(json_xxss.get("clubsDesc").toString().equals(""))) {
                    xs_index++;
                }
            }

            //判断界面显示
            if(xs_index==0){
                xxss.setVisibility(View.GONE);
            }
        }catch (JSONException e){
            e.printStackTrace();
            Toast.makeText(this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Hides byqk when none of the eleven graduation result fields in eduInstUniversityGlance is
     * filled.
     */
    public void byqk_xs(JSONObject json_school){

        try {
            int xs_index = 0;
            //现状和成绩
            if (json_school.optJSONObject("eduInstUniversityGlance") != null) {
                JSONObject json_byqk = (JSONObject) json_school.get("eduInstUniversityGlance");

                //学院比例
                if (json_byqk.has("collegePercentage") && !(json_byqk.get("collegePercentage").toString().equals("null")) && !(json_byqk.get("collegePercentage").toString().equals(""))) {
                    xs_index++;
                }
                //毕业生津贴
                if (json_byqk.has("graduateScholarships") && !(json_byqk.get("graduateScholarships").toString().equals("null")) && !(json_byqk.get("graduateScholarships").toString().equals(""))) {
                    xs_index++;
                }
                //热门院校
                if (json_byqk.has("popularUniversities") && !(json_byqk.get("popularUniversities").toString().equals("null")) && (!(json_byqk.get("popularUniversities").toString().equals("")))) {
                    xs_index++;
                }
                //ACT成绩
                if (json_byqk.has("actScore")&& !(json_byqk.get("actScore").toString().equals("null")) && !(json_byqk.get("actScore").toString().equals(""))) {
                    xs_index++;
                }
                //SAT成绩
                if (json_byqk.has("satScore") && !(json_byqk.get("satScore").toString().equals("null")) && !(json_byqk.get("satScore").toString().equals(""))) {
                    xs_index++;
                }
                //A-level均分
                if (json_byqk.has("alevelScore")&& !(json_byqk.get("alevelScore").toString().equals("null")) && !(json_byqk.get("alevelScore").toString().equals(""))) {
                    xs_index++;
                }
                //ncea成绩
                if (json_byqk.has("nceaScores")&& !(json_byqk.get("nceaScores").toString().equals("null")) && !(json_byqk.get("nceaScores").toString().equals(""))) {
                    xs_index++;
                }
                //atars成绩
                if (json_byqk.has("atarScores")&& !(json_byqk.get("atarScores").toString().equals("null")) && !(json_byqk.get("atarScores").toString().equals(""))) {
                    xs_index++;
                }
                //ib毕业率
                if (json_byqk.has("ibGraduates") && !(json_byqk.get("ibGraduates").toString().equals("null")) && !(json_byqk.get("ibGraduates").toString().equals(""))) {
                    xs_index++;
                }
                //ap通过率
                if (json_byqk.has("apPassRate")&& !(json_byqk.get("apPassRate").toString().equals("null")) && !(json_byqk.get("apPassRate").toString().equals(""))) {
                    xs_index++;
                }
                //ib平均分数
                if (json_byqk.has("ibPassRate")&& !(json_byqk.get("ibPassRate").toString().equals("null")) && !(json_byqk.get("ibPassRate").toString().equals(""))) {
                    xs_index++;
                }
            }
            //判断界面显示
            if(xs_index==0){
                byqk.setVisibility(View.GONE);
            }
        }catch (JSONException e){
            e.printStackTrace();
            Toast.makeText(this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Detail screen for one institution. Each *_xs method checks one section's data and hides that
     * section's container when no entry passes its completeness test. None of them ever sets a section
     * back to visible, so once a section is hidden it stays hidden for the life of this activity
     * instance.
     */


    /**
     * 语言课程项目列表
     */
    public void yyyk_xs(final JSONObject parent) {
        try {
            JSONObject jsonParam = _F.createRequestJsonObj("/eduInstitution/eduinterlanguage/queryPageList", "2");
            JSONObject jsonBean = jsonParam.getJSONObject("params");
            jsonBean.put("insId", insId);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(this);
            AnsmipHttpConnection request = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject jb = _F.createResponseJsonObj(msg.obj.toString()).getData();

                    // A null data object returns without touching visibility, so the section keeps
                    // whatever state it already had.
                    if (jb == null) {
                        return;
                    }

                    try {
                        int count = 0;
                        if (jb.has("dataList")) {
                            if (null != jb && !jb.equals("")) {
                                JSONArray jsonArray = jb.getJSONArray("dataList");
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject itemData = (JSONObject) jsonArray.get(i);
                                        //专业项目名称
                                        String programName = "";
                                        // If the key is absent, the value stays "" and the item
                                        // can still count. Only a key that is present with "null"
                                        // or empty text sets the "-1" marker that excludes the
                                        // item.
                                        if (itemData.has("programName")) {
                                            if (!itemData.get("programName").toString().equals("null") && !itemData.get("programName").toString().equals("")) {
                                                programName = itemData.get("programName").toString();
                                            } else {
                                                programName = "-1";
                                            }
                                        }
                                        // 预科类型
                                        String type = "";
                                        // Type codes other than 1, 2 or 3 leave type as "", and
                                        // the item still counts. Only a null or empty type marks
                                        // it "-1".
                                        if (itemData.has("type")) {
                                            if (itemData.get("type").toString().equals("null") || itemData.get("type").toString().equals("")) {
                                                type = "-1";
                                            } else if (itemData.get("type").toString().equals("1")) {
                                                type = "预科类型：本科预科 Undergraduate pathway";
                                            } else if (itemData.get("type").toString().equals("2")) {
                                                type = "预科类型：研究生预科 Graduate pathway";
                                            } else if (itemData.get("type").toString().equals("3")) {
                                                type = "预科类型：语言强化课程 Language or test training";
                                            }
                                        }
                                        //出题语言
                                        String languageName = "";
                                        if (itemData.has("languageId")) {
                                            if (!itemData.get("languageId").toString().equals("null") && !itemData.get("languageId").toString().equals("")) {
                                                languageName = itemData.get("languageId").toString();
                                            } else {
                                                languageName = "-1";
                                            }
                                        }
                                        // 专业项目名称、预科类型、出题语言都不是空值时计数，没有计数则隐藏语言课程项目列表模块
                                        if (!programName.equals("-1") && !type.equals("-1") && !languageName.equals("-1")) {
                                            count = count + 1;
                                        }
                                    }
                                }
                            }
                        }

                        // A zero count covers a missing dataList, an empty array and items that
                        // were all marked "-1". Any positive count leaves the section as it is.
                        if (count == 0) {
                            ykyyxm.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // On a parse error the section stays visible and only a toast is shown.
                        Toast.makeText(SchoolDetailsActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }

                }
            }, waitingTools);
            request.postJson(jsonParam);

        } catch (Exception e) {
            // This catch handles failures while building or posting the request. The section stays
            // visible.
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }


    /*加载研究生项目专业列表*/
    public void yjszy_xs(final JSONObject parent) {
        try {
            JSONObject jsonParam = _F.createRequestJsonObj("/eduInstitution/eduinterpostgraduate/queryPageList", "2");
            JSONObject jsonBean = jsonParam.getJSONObject("params");
            jsonBean.put("instId", insId);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(this);
            AnsmipHttpConnection request = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject jb = _F.createResponseJsonObj(msg.obj.toString()).getData();

                    if (jb == null) {
                        return;
                    }

                    try {
                        int count = 0;
                        if (jb.has("dataList")) {
                            if (null != jb && !jb.equals("")) {
                                JSONArray jsonArray = jb.getJSONArray("dataList");
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject itemData = (JSONObject) jsonArray.get(i);
                                        //专业项目名称
                                        String programName = "";
                                        if (itemData.has("itemName")) {
                                            if (!itemData.get("itemName").toString().equals("null") && !itemData.get("itemName").toString().equals("")) {
                                                programName = itemData.get("itemName").toString();
                                            } else {
                                                programName = "-1";
                                            }
                                        }
                                        // 所属学院
                                        String schoolName = "";
                                        if (itemData.has("school")) {
                                            if (!itemData.get("school").toString().equals("null") && !itemData.get("school").toString().equals("")) {
                                                schoolName = "所属学院：" + itemData.get("school").toString();
                                            }
                                        }
                                        //研究生id
                                        String pgId = "-1";
                                        if (itemData.has("pgId")) {
                                            if (!itemData.get("pgId").toString().equals("null") && !itemData.get("pgId").toString().equals("")) {
                                                pgId = itemData.get("pgId").toString();
                                            }
                                        }
                                        //没有研究生id时取 udId
                                        if (pgId.equals("-1")) {
                                            if (itemData.has("udId")) {
                                                if (!itemData.get("udId").toString().equals("null") && !itemData.get("udId").toString().equals("")) {
                                                    pgId = itemData.get("udId").toString();
                                                }
                                            }
                                        }

                                        // 专业项目名称和 id 都有值时计数
                                        if (!programName.equals("-1") && !pgId.equals("-1")) {
                                            count = count + 1;
                                        }
                                    }
                                }
                            }
                        }
                        if (count == 0) {
                            yjszy.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(SchoolDetailsActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }

                }
            }, waitingTools);
            request.postJson(jsonParam);

        } catch (Exception e) {
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }


    /*院系列表*/
    public void yxxx_xs(final JSONObject parent) {
        try {
            JSONObject jsonParam = _F.createRequestJsonObj("/eduInter/eduinterdepart/queryCList", "2");
            JSONObject jsonBean = jsonParam.getJSONObject("params");
            jsonBean.put("instId", insId);
            jsonBean.put("depName", "");
            jsonBean.put("fieldId", "");
            // Only page 1 with 10 rows is requested, so at most 10 departments are checked. If
            // none of those 10 qualifies, the section hides even when later pages would have
            // qualified.
            jsonBean.put("pageNum", 1);
            jsonBean.put("pageSize", 10);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(this);
            AnsmipHttpConnection request = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject jb = _F.createResponseJsonObj(msg.obj.toString()).getData();

                    if (jb == null) {
                        return;
                    }

                    try {
                        int count = 0;
                        if (jb.has("dataList")) {
                            if (null != jb && !jb.equals("")) {
                                JSONArray jsonArray = jb.getJSONArray("dataList");
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject itemData = (JSONObject) jsonArray.get(i);
                                        //系名称
                                        String depName = "-1";
                                        if (itemData.has("depName")) {
                                            if (!itemData.get("depName").toString().equals("null") && !itemData.get("depName").toString().equals("")) {
                                                depName = itemData.get("depName").toString();
                                            }
                                        }
                                        // 系所拥有的专业
                                        String udId = "-1";
                                        if (itemData.has("udId")) {
                                            if (!itemData.get("udId").toString().equals("null") && !itemData.get("udId").toString().equals("")) {
                                                udId = itemData.get("udId").toString();
                                            }
                                        }

                                        // 系名称和系所拥有的专业都存在才会显示，否则隐藏
                                        if (!depName.equals("-1") && !udId.equals("-1")) {
                                            count = count + 1;
                                        }
                                    }
                                }
                            }
                        }
                        if (count == 0) {
                            yxxx.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(SchoolDetailsActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }

                }
            }, waitingTools);
            request.postJson(jsonParam);

        } catch (Exception e) {
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }


    /*高中列表*/
    public void glxx_xs(final JSONObject parent) {
        try {
            JSONObject jsonParam = _F.createRequestJsonObj("/eduInstitution/eduinterhighschool/queryPageList", "2");
            JSONObject jsonBean = jsonParam.getJSONObject("params");
            jsonBean.put("accountId", GetCzz.getUserId(this));
            jsonBean.put("insId", insId);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(this);
            AnsmipHttpConnection request = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject jb = _F.createResponseJsonObj(msg.obj.toString()).getData();

                    if (jb == null) {
                        return;
                    }

                    try {
                        int count = 0;
                        // No length check is needed here. An empty array runs no iterations, so
                        // count stays zero and the section hides.
                        if (jb.has("dataList")) {
                            JSONArray jsonArray = jb.getJSONArray("dataList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject itemData = (JSONObject) jsonArray.get(i);
                                //高中英文名称
                                String nameEnglish = "";
                                if (itemData.has("nameEnglish")) {
                                    // Only the text "null" is rejected here. An empty string is
                                    // kept, and an empty English name then causes the Chinese name
                                    // to be read.
                                    if (!itemData.get("nameEnglish").toString().equals("null")) {
                                        nameEnglish = itemData.get("nameEnglish").toString();
                                    }
                                }
                                //高中中文名称
                                String nameChinese = "";
                                // The Chinese name is read only when the English one is empty, so
                                // after this at most one of the two is non-empty.
                                if (nameEnglish.equals("")) {
                                    if (itemData.has("nameChinese")) {
                                        if (!itemData.get("nameChinese").toString().equals("null")) {
                                            nameChinese = itemData.get("nameChinese").toString();
                                        }
                                    }
                                }

                                //城市
                                String city = "";
                                if (itemData.has("city")) {
                                    if (!itemData.get("city").toString().equals("null")) {
                                        city = itemData.get("city").toString();
                                    }
                                }
                                //最年轻
                                String youngestAge = "";
                                if (itemData.has("youngestAge")) {
                                    if (itemData.get("youngestAge").toString().equals("null") || itemData.get("youngestAge").toString().equals("")) {
                                        youngestAge = "";
                                    } else {
                                        youngestAge = itemData.get("youngestAge").toString();
                                    }
                                }
                                //最年老
                                String oldestAge = "";
                                if (itemData.has("oldestAge")) {
                                    if (itemData.get("oldestAge").toString().equals("null") || itemData.get("oldestAge").toString().equals("")) {
                                        oldestAge = "";
                                    } else {
                                        oldestAge = itemData.get("oldestAge").toString();
                                    }
                                }

                                // After this block youngestAge holds the age text used in the
                                // count test. If both bounds are present they are joined with a
                                // hyphen, oldest first; otherwise it holds whichever single bound
                                // exists, or "" when neither does.
                                if (!youngestAge.equals("") && !oldestAge.equals("")) {
                                    youngestAge = oldestAge + "-" + youngestAge;
                                } else if (youngestAge.equals("") && !oldestAge.equals("")) {
                                    youngestAge = oldestAge;
                                } else if (youngestAge.equals("") || !oldestAge.equals("")) {
                                    youngestAge = "";
                                }

                                //毕业资格
                                String qualificationStr = "";
                                if (itemData.has("qualifications")) {
                                    if (!itemData.get("qualifications").toString().equals("null")) {
                                        String qualification = itemData.get("qualifications").toString();
                                        // Comma-separated codes are mapped to labels. For example,
                                        // "1,3" builds "A-Level,IB,", and the trim below turns it
                                        // into "A-Level,IB". Code 4 and any unlisted code add no
                                        // text.
                                        String[] qualifications = qualification.split(",");
                                        for (int j = 0; j < qualifications.length; j++) {
                                            if (qualifications[j].equals("1")) {
                                                qualificationStr += "A-Level,";
                                            } else if (qualifications[j].equals("2")) {
                                                qualificationStr += "AP,";
                                            } else if (qualifications[j].equals("3")) {
                                                qualificationStr += "IB,";
                                            } else if (qualifications[j].equals("4")) {
                                                qualificationStr += "";
                                            } else if (qualifications[j].equals("5")) {
                                                qualificationStr += "Other,";
                                            } else if (qualifications[j].equals("6")) {
                                                qualificationStr += "GCSE,";
                                            }
                                        }
                                        // This guard prevents substring(0, -1) from throwing when
                                        // no code produced a label, for example for "4" alone.
                                        if (!qualificationStr.equals("")) {
                                            qualificationStr = qualificationStr.substring(0, qualificationStr.length() - 1);
                                        }
                                    }

                                }

                                //  高中 id
                                String hsId = "";
                                if (itemData.has("hsId")) {
                                    if (itemData.get("hsId").toString().equals("null")) {
                                        hsId = "";
                                    } else {
                                        hsId = itemData.get("hsId").toString();
                                    }
                                }
                                //高中英文名称和中文名称中有一个存在， 城市，年龄，id 都存在才会显示（英文名称可能无value，显示中文名称）
                                if (!nameEnglish.equals("") || !nameChinese.equals("")) {
                                    if (!city.equals("") && !youngestAge.equals("") && !hsId.equals("")) {
                                        count = count + 1;
                                    }
                                }
                            }
                        }

                        if (count == 0) {
                            glxx.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(SchoolDetailsActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }

                }
            }, waitingTools);
            request.postJson(jsonParam);

        } catch (Exception e) {
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }


    /*院校所在地*/
    public void xxdz_xs(final JSONObject parent) {

        try {
            int count = 0;
            // A missing or empty eduInstUniversityGlance skips these six fields, but the
            // coordinates below are still checked.
            if (parent.optJSONObject("eduInstUniversityGlance") != null) {
                JSONObject itemData = (JSONObject) parent.get("eduInstUniversityGlance");
                //国家名称
                String countryZh = "";
                if (itemData.has("countryZh")) {
                    if (!itemData.get("countryZh").toString().equals("null") && !itemData.get("countryZh").toString().equals("")) {
                        countryZh = itemData.get("countryZh").toString();
                        count = count + 1;
                    }
                }
                //省份
                String provinceZh = "";
                if (itemData.has("provinceZh")) {
                    if (!itemData.get("provinceZh").toString().equals("null") && !itemData.get("provinceZh").toString().equals("")) {
                        provinceZh = itemData.get("provinceZh").toString();
                        count = count + 1;
                    }
                }
                //城市
                String city = "";
                if (itemData.has("city")) {
                    if (!itemData.get("city").toString().equals("null") && !itemData.get("city").toString().equals("")) {
                        city = itemData.get("city").toString();
                        count = count + 1;
                    }
                }
                //街道
                String street = "";
                if (itemData.has("street")) {
                    if (!itemData.get("street").toString().equals("null") && !itemData.get("street").toString().equals("")) {
                        street = itemData.get("street").toString();
                        count = count + 1;
                    }
                }

                //邮编
                String postalCode = "";
                if (itemData.has("postalCode")) {
                    if (!itemData.get("postalCode").toString().equals("null") && !itemData.get("postalCode").toString().equals("")) {
                        postalCode = itemData.get("postalCode").toString();
                        count = count + 1;
                    }
                }
                //学校地区
                String campusLocation = "";
                if (itemData.has("campusLocation")) {
                    if (!itemData.get("campusLocation").toString().equals("null") && !itemData.get("campusLocation").toString().equals("")) {
                        campusLocation = itemData.get("campusLocation").toString();
                        count = count + 1;
                    }
                }
            }
            if (parent.optJSONObject("eduInstitution") != null) {
                JSONObject institutionObject = (JSONObject) parent.get("eduInstitution");
                //经度
                String longitude = "";
                if (institutionObject.has("longitude")) {
                    // Longitude is read with getString, but the "null" and empty tests are the
                    // same as for the other fields.
                    if (!institutionObject.getString("longitude").equals("null") && !institutionObject.getString("longitude").equals("")) {
                        longitude = institutionObject.getString("longitude");
                        count = count + 1;
                    }
                }

                //纬度
                String latitude = "";
                if (institutionObject.has("latitude")) {
                    if (!institutionObject.get("latitude").toString().equals("null") && !institutionObject.get("latitude").toString().equals("")) {
                        latitude = institutionObject.get("latitude").toString();
                        count = count + 1;
                    }
                }
            }
            if (count == 0) {
                xxdz.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }


    /*院校优势*/
    public void xxys_xs(final JSONObject parent) {
        try {
            int count = 0;
            // If eduInstUniversityStrengths is missing, only the two lists below can keep the
            // section visible.
            if (parent.optJSONObject("eduInstUniversityStrengths") != null) {
                JSONObject itemData = (JSONObject) parent.get("eduInstUniversityStrengths");
                //学术优势
                String academicStrengths = "";
                if (itemData.has("academicStrengths")) {
                    if (!itemData.get("academicStrengths").toString().equals("null") && !itemData.get("academicStrengths").toString().equals("")) {
                        academicStrengths = itemData.get("academicStrengths").toString();
                        count = count + 1;
                    }
                }
                //着名教职人员
                String distinguishedProgram = "";
                if (itemData.has("distinguishedProgram")) {
                    if (!itemData.get("distinguishedProgram").toString().equals("null") && !itemData.get("distinguishedProgram").toString().equals("")) {
                        distinguishedProgram = itemData.get("distinguishedProgram").toString();
                        count = count + 1;
                    }
                }
                //显赫项目
                String distinguishedEvent = "";
                if (itemData.has("distinguishedEvent")) {
                    if (!itemData.get("distinguishedEvent").toString().equals("null") && !itemData.get("distinguishedEvent").toString().equals("") && itemData.get("distinguishedEvent").toString() != null) {
                        distinguishedEvent = itemData.get("distinguishedEvent").toString();
                        count = count + 1;
                    }
                }
                //有中国专家在该校的专业
                String chineseInstitution = "";
                if (itemData.has("chineseInstitution")) {
                    if (!itemData.get("chineseInstitution").toString().equals("null") && !itemData.get("chineseInstitution").toString().equals("")) {
                        chineseInstitution = itemData.get("chineseInstitution").toString();
                        count = count + 1;
                    }
                }
                //中外联合培养项目
                String interProgram = "";
                if (itemData.has("interProgram")) {
                    if (!itemData.get("interProgram").toString().equals("null") && !itemData.get("interProgram").toString().equals("")) {
                        interProgram = itemData.get("interProgram").toString();
                        count = count + 1;
                    }
                }
                //境外合作办学项目
                String joinProgram = "";
                if (itemData.has("joinProgram")) {
                    if (!itemData.get("joinProgram").toString().equals("null") && !itemData.get("joinProgram").toString().toString().equals("")) {
                        joinProgram = itemData.get("joinProgram").toString();
                        count = count + 1;
                    }
                }
                //海外合作办学项目
                String overseas = "";
                if (itemData.has("overseas")) {
                    if (!itemData.get("overseas").toString().equals("null") && !itemData.get("overseas").toString().equals("")) {
                        overseas = itemData.get("overseas").toString();
                        count = count + 1;
                    }
                }
                //其他
                String other = "";
                if (itemData.has("other")) {
                    if (!itemData.get("other").toString().equals("null") && !itemData.get("other").toString().equals("") && itemData.get("other").toString() != null) {
                        other = itemData.get("other").toString();
                        count = count + 1;
                    }
                }
            }

            if (parent.has("partnershipList")) {
                System.out.println("与中国院校合作的办学项目===" + parent.get("partnershipList").toString());
                // A list whose text is "null" or empty is skipped before getJSONArray is called.
                // That call throws JSONException for a non-array value, which would reach the
                // catch that hides the section.
                if (!parent.get("partnershipList").toString().equals("null") && !parent.get("partnershipList").toString().equals("")) {
                    JSONArray jsonArray = parent.getJSONArray("partnershipList");
                    if (!jsonArray.toString().equals("null") && !jsonArray.toString().equals("") && jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemData = jsonArray.isNull(i) ? new JSONObject() : (JSONObject) jsonArray.get(i);
                            //合作学校名称
                            String schoolportName = "";
                            if (itemData.has("name")) {
                                if (!itemData.get("name").toString().equals("null") && !itemData.get("name").toString().equals("")) {
                                    schoolportName = itemData.get("name").toString();
                                }
                            }
                            // 与中国院校合作办学的项目类型
                            String type = "";
                            // Status 1 becomes type "2" and status 2 becomes type "1". Any other
                            // status leaves type empty, so the entry is not counted.
                            if (itemData.has("status")) {
                                if (itemData.get("status").toString().equals("1")) {
                                    type = "2";
                                } else if (itemData.get("status").toString().equals("2")) {
                                    type = "1";
                                }
                            }
                            //合作学校名称，与中国院校合作办学的项目类型都存在时，才会显示，否则隐藏
                            if (!schoolportName.equals("") && !type.equals("")) {
                                count = count + 1;
                            }
                        }
                    }
                }
            }

            // chineseSchoolList is counted by the same name and status rule as partnershipList and
            // adds to the same total.
            if (parent.has("chineseSchoolList")) {
                if (!parent.get("chineseSchoolList").toString().equals("null") && !parent.get("chineseSchoolList").toString().equals("")) {
                    JSONArray jsonArray = parent.getJSONArray("chineseSchoolList");
                    if (!jsonArray.toString().equals("null") && !jsonArray.toString().equals("") && jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemData = jsonArray.isNull(i) ? new JSONObject() : (JSONObject) jsonArray.get(i);
                            //合作学校名称
                            String schoolportName = "";
                            if (itemData.has("name")) {
                                if (!itemData.get("name").toString().equals("null") && !itemData.get("name").toString().equals("")) {
                                    schoolportName = itemData.get("name").toString();
                                }
                            }
                            // 与中国院校合作办学的项目类型
                            String type = "";
                            // The mapping is the same as for partnershipList: status 1 becomes
                            // "2", status 2 becomes "1", and any other status is not counted.
                            if (itemData.has("status")) {
                                if (itemData.get("status").toString().equals("1")) {
                                    type = "2";
                                } else if (itemData.get("status").toString().equals("2")) {
                                    type = "1";
                                }
                            }
                            //合作学校名称，与中国院校合作办学的项目类型都存在时，才会显示，否则隐藏
                            if (!schoolportName.equals("") && !type.equals("")) {
                                count = count + 1;
                            }
                        }
                    }
                }
            } else {
                System.out.println("有协议关系的中国的中学没有===");
            }
            if (count == 0) {
                xxys.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Unlike the other methods, a parse error here hides the section in addition to
            // showing the toast.
            xxys.setVisibility(View.GONE);
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    // Section visibility checks: each one counts how many of a section's fields hold usable values
    // and hides the section's layout when none do.


    /**
     * Hides jyjkl when none of the founding time, campus count or website fields of
     * eduInstUniversityGlance hold a usable value.
     */
    public void jyjkl_xs(JSONObject schoolDetailsInfo){
        try {
            int number = 0;
            // jyjkl is hidden when eduInstUniversityGlance is absent, because number then stays 0.
            if (schoolDetailsInfo.optJSONObject("eduInstUniversityGlance") != null){
                JSONObject eduInstUniversityGlance = (JSONObject) schoolDetailsInfo.get("eduInstUniversityGlance");
                JSONObject eduInstUniversityApplication = schoolDetailsInfo.optJSONObject("eduInstUniversityApplication");
                // JSONObject.NULL prints as "null", so comparing toString() with "null" catches
                // both a JSON null and the literal text null. The empty-string test catches blank
                // values.
                if (eduInstUniversityGlance.has("foundingTime") && !eduInstUniversityGlance.get("foundingTime").toString().equals("null")&& !eduInstUniversityGlance.get("foundingTime").toString().equals("")){//创建时间
                    number ++;
                }
                if (eduInstUniversityGlance.has("districtSchoolNum") && !eduInstUniversityGlance.get("districtSchoolNum").toString().equals("null")&& !eduInstUniversityGlance.get("districtSchoolNum").toString().equals("")){//校区数量
                    number ++;
                }
                // interWebsite through website are read with get() and no has(), so this block
                // expects all five keys. If one is missing, JSONException jumps to the catch
                // before the hide step, and the section stays visible.
                if (!eduInstUniversityGlance.get("interWebsite").toString().equals("null")&& !eduInstUniversityGlance.get("interWebsite").toString().equals("")){//国际部官网
                    number ++;
                }
                if (!eduInstUniversityGlance.get("scholarshipWebsite").toString().equals("null")&& !eduInstUniversityGlance.get("scholarshipWebsite").toString().equals("")){//奖学金官网
                    number ++;
                }
                if (!eduInstUniversityGlance.get("accommodationWebsite").toString().equals("null")&& !eduInstUniversityGlance.get("accommodationWebsite").toString().equals("")){//住宿官网
                    number ++;
                }
                if (!eduInstUniversityGlance.get("chineseWebsite").toString().equals("null")&& !eduInstUniversityGlance.get("chineseWebsite").toString().equals("")){//中文官网
                    number ++;
                }
                if (!eduInstUniversityGlance.get("website").toString().equals("null")&& !eduInstUniversityGlance.get("website").toString().equals("")){//英文官网
                    number ++;
                }
            }
            // Only zero matters, so the section is hidden when no field holds a usable value. A
            // non-zero count leaves the visibility as it was and never makes the section visible.
            if (number == 0){
                jyjkl.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // The hide step is skipped on any JSONException, so a parse failure leaves the section
            // showing alongside the toast.
            Toast.makeText(SchoolDetailsActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Hides xxkl when none of the type-specific or shared glance fields, nor actSatSpecific, hold
     * a usable value.
     */
    public void xxkl_xs(JSONObject schoolDetailsInfo){
        try {
            int number = 0;
            // Both objects must be present, because the shared checks below read from
            // eduInstUniversityGlance and actSatSpecific reads from eduInstUniversityApplication.
            // If either is missing, number stays 0 and xxkl is hidden.
            if (schoolDetailsInfo.optJSONObject("eduInstUniversityGlance") != null && schoolDetailsInfo.optJSONObject("eduInstUniversityApplication") != null){

                JSONObject eduInstUniversityGlance = (JSONObject) schoolDetailsInfo.get("eduInstUniversityGlance");//学校简介
                JSONObject eduInstUniversityApplication = (JSONObject) schoolDetailsInfo.get("eduInstUniversityApplication");//申请信息

                // Each school type adds its own fields. Any other type value skips all three
                // branches and counts only the shared fields below.
                if (school_type.equals("大学") || school_type.equals("学院")){
                    // 学生总数、本科生人数
                    if (eduInstUniversityGlance.has("studentTotal")){
                        number ++;
                        // A present studentTotal adds 1 and then takes it back when the value is
                        // null or empty, so the net effect is +1 only for a usable value. For
                        // example, studentTotal null and undergraduateTotal "300" gives +1 -1 +1 =
                        // 1.
                        if (eduInstUniversityGlance.get("studentTotal").toString().equals("null")|| eduInstUniversityGlance.get("studentTotal").toString().equals("")){
                            number--;
                        }
                        // undergraduateTotal is only looked at when the studentTotal key exists,
                        // and it is read with get() and no has(). If it is absent, get throws
                        // JSONException, the catch shows the toast and the section is left
                        // visible.
                        if (!eduInstUniversityGlance.get("undergraduateTotal").toString().equals("null")&& !eduInstUniversityGlance.get("undergraduateTotal").toString().equals("")){
                            number++;
                        }
                    }

                }else if (school_type.equals("中学")){
                    if (eduInstUniversityGlance.has("studentTotal") && !eduInstUniversityGlance.get("studentTotal").toString().equals("null")&& !eduInstUniversityGlance.get("studentTotal").toString().equals("")){
                        number ++;
                    }
                    if (eduInstUniversityGlance.has("interStuAdmitCount") && !eduInstUniversityGlance.get("interStuAdmitCount").toString().equals("null")&& !eduInstUniversityGlance.get("interStuAdmitCount").toString().equals("")){
                        number ++ ;
                    }
                    if (eduInstUniversityGlance.has("chineseStuAdmitCount") && !eduInstUniversityGlance.get("chineseStuAdmitCount").toString().equals("null")&& !eduInstUniversityGlance.get("chineseStuAdmitCount").toString().equals("")){
                        number ++;
                    }
                }else if (school_type.equals("语言与预科")){
                    if (eduInstUniversityGlance.has("classAverage") && !eduInstUniversityGlance.get("classAverage").toString().equals("null")&& !eduInstUniversityGlance.get("classAverage").toString().equals("")){//班级平均人数
                        number++;
                    }
                    if (eduInstUniversityGlance.has("coursesDesc") && !eduInstUniversityGlance.get("coursesDesc").toString().equals("null")&& !eduInstUniversityGlance.get("coursesDesc").toString().equals("")){
                        number++;
                    }
                    if (eduInstUniversityGlance.has("credentialsDemand") && !eduInstUniversityGlance.get("credentialsDemand").toString().equals("null")&& !eduInstUniversityGlance.get("credentialsDemand").toString().equals("")){
                        number++;
                    }
                }
                // From here on, the checks apply to every school type.
                if (eduInstUniversityGlance.has("tuitionFee") && !eduInstUniversityGlance.get("tuitionFee").toString().equals("null")&& !eduInstUniversityGlance.get("tuitionFee").toString().equals("")){// 学费
                    number++;
                }
                if (eduInstUniversityGlance.has("youngestAge") && eduInstUniversityGlance.has("oldestAge")){//最小申请年龄、最大申请年龄
                    // The three alternatives together mean "not both are the literal text null",
                    // so one age is enough to add 1; an empty string counts as a value here,
                    // unlike the other checks.
                    if ((!eduInstUniversityGlance.get("youngestAge").toString().equals("null") && !eduInstUniversityGlance.get("oldestAge").toString().equals("null")) ||
                            (!eduInstUniversityGlance.get("youngestAge").toString().equals("null") && eduInstUniversityGlance.get("oldestAge").toString().equals("null")) ||
                            (eduInstUniversityGlance.get("youngestAge").toString().equals("null") && !eduInstUniversityGlance.get("oldestAge").toString().equals("null"))){
                        number++;
                    }
                }
                if (eduInstUniversityGlance.has("schoolGroups") && !eduInstUniversityGlance.get("schoolGroups").toString().equals("null")&& !eduInstUniversityGlance.get("schoolGroups").toString().equals("")){
                    number++;
                }
                if (eduInstUniversityGlance.has("classSize") && !eduInstUniversityGlance.get("classSize").toString().equals("null")&& !eduInstUniversityGlance.get("classSize").toString().equals("")){//班级平均人数
                    number++;
                }
                if (eduInstUniversityGlance.has("facultyRatio") && !eduInstUniversityGlance.get("facultyRatio").toString().equals("null")&& !eduInstUniversityGlance.get("facultyRatio").toString().equals("")){//师生比例
                    number++;
                }
                if (eduInstUniversityGlance.has("interWebsite") && !eduInstUniversityGlance.get("interWebsite").toString().equals("null")&& !eduInstUniversityGlance.get("interWebsite").toString().equals("")){//国际部官网
                    number++;
                }
                if (eduInstUniversityGlance.has("scholarshipWebsite") && !eduInstUniversityGlance.get("scholarshipWebsite").toString().equals("null")&& !eduInstUniversityGlance.get("scholarshipWebsite").toString().equals("")){//奖学金官网
                    number++;
                }
                if (eduInstUniversityGlance.has("accommodationWebsite") && !eduInstUniversityGlance.get("accommodationWebsite").toString().equals("null")&& !eduInstUniversityGlance.get("accommodationWebsite").toString().equals("")){//住宿官网
                    number++;
                }
                if (eduInstUniversityGlance.has("internationRate") && !eduInstUniversityGlance.get("internationRate").toString().equals("null")&& !eduInstUniversityGlance.get("internationRate").toString().equals("")){//国际学生比例
                    number++;
                }
                // Only the text "0" or "1" counts, so the null and empty tests are already implied
                // by the equality tests.
                if (eduInstUniversityGlance.has("campusHousing") &&!eduInstUniversityGlance.get("campusHousing").toString().equals("") && !eduInstUniversityGlance.get("campusHousing").toString().equals("null")&&(
                        eduInstUniversityGlance.get("campusHousing").toString().equals("0") || eduInstUniversityGlance.get("campusHousing").toString().equals("1"))){//校内住宿
                    number++;
                }
                if (eduInstUniversityGlance.has("scholarship") && !eduInstUniversityGlance.get("scholarship").toString().equals("null")&& !eduInstUniversityGlance.get("scholarship").toString().equals("")&&
                        (eduInstUniversityGlance.get("scholarship").toString().equals("0") || eduInstUniversityGlance.get("scholarship").toString().equals("1")) ){//是否可申请奖学金
                    number++;
                }
                if (eduInstUniversityGlance.has("readyGuardian") && !eduInstUniversityGlance.get("readyGuardian").toString().equals("null")&&
                        !eduInstUniversityGlance.get("readyGuardian").toString().equals("")&& (eduInstUniversityGlance.get("readyGuardian").toString().equals("0") || eduInstUniversityGlance.get("readyGuardian").toString().equals("1"))){//是否提供监护人
                    number++;
                }
                if (eduInstUniversityGlance.has("readyPreparatory") && !eduInstUniversityGlance.get("readyPreparatory").toString().equals("null")&& !eduInstUniversityGlance.get("readyPreparatory").toString().equals("")&&
                        eduInstUniversityGlance.get("readyPreparatory").toString() != null){//公立学校是否提供预科班
                    number++;
                }
                if (eduInstUniversityGlance.has("prepareCountry") && !eduInstUniversityGlance.get("prepareCountry").toString().equals("null")&& !eduInstUniversityGlance.get("prepareCountry").toString().equals("")){//预科所在国
                    number++;
                }
                if (eduInstUniversityGlance.has("foundingTime") && !eduInstUniversityGlance.get("foundingTime").toString().equals("null")&& !eduInstUniversityGlance.get("foundingTime").toString().equals("")){//创建时间
                    number ++;
                }
                if (eduInstUniversityGlance.has("credentialsNeed") && !eduInstUniversityGlance.get("credentialsNeed").toString().equals("null") && !eduInstUniversityGlance.get("credentialsNeed").toString().equals("")){
                    number++;
                }
                if (eduInstUniversityGlance.has("qualifications") && !eduInstUniversityGlance.get("qualifications").toString().equals("null")&& !eduInstUniversityGlance.get("qualifications").toString().equals("")){
                    number++;
                }
                // This is the only check in this section that reads from the application object
                // instead of the glance object.
                if (eduInstUniversityApplication.has("actSatSpecific") && !eduInstUniversityApplication.get("actSatSpecific").toString().equals("null") && !eduInstUniversityApplication.get("actSatSpecific").toString().equals("")){//SAT、ACT要求
                    number++;
                }
                if (eduInstUniversityGlance.has("transferPercentage") && !eduInstUniversityGlance.get("transferPercentage").toString().equals("null")&& !eduInstUniversityGlance.get("transferPercentage").toString().equals("")){//转入比例
                    number++;
                }
                // campusHousing is tested here a second time and can add 1 again. Only whether
                // number stays 0 decides visibility, so counting a key twice does not change the
                // outcome.
                if (eduInstUniversityGlance.has("campusHousing") && !eduInstUniversityGlance.get("campusHousing").toString().equals("") && !eduInstUniversityGlance.get("campusHousing").toString().equals("")&&
                        (eduInstUniversityGlance.get("campusHousing").toString().equals("0") || eduInstUniversityGlance.get("campusHousing").toString().equals("1")) ){//校内住宿
                    number++;
                }
                if (eduInstUniversityGlance.has("chinaAssociation") && !eduInstUniversityGlance.get("chinaAssociation").toString().equals("null")&& !eduInstUniversityGlance.get("chinaAssociation").toString().equals("")&&
                        (eduInstUniversityGlance.get("chinaAssociation").toString().equals("0") || eduInstUniversityGlance.get("chinaAssociation").toString().equals("1")) ){//是否与国内学校有关联
                    number++;
                }
                if (eduInstUniversityGlance.has("popularUniversities") && !eduInstUniversityGlance.get("popularUniversities").toString().equals("null")&& !eduInstUniversityGlance.get("popularUniversities").toString().equals("")){//最受中国人欢迎专业
                    number++;
                }
                if (eduInstUniversityGlance.has("admittanceProgram") && !eduInstUniversityGlance.get("admittanceProgram").toString().equals("null") && !eduInstUniversityGlance.get("admittanceProgram").toString().equals("")&&
                        (eduInstUniversityGlance.get("admittanceProgram").toString().equals("0") || eduInstUniversityGlance.get("admittanceProgram").toString().equals("1"))){//是否存在桥梁班
                    number++;
                }
                if (eduInstUniversityGlance.has("englishTaught") && !eduInstUniversityGlance.get("englishTaught").toString().equals("null") && !eduInstUniversityGlance.get("englishTaught").toString().equals("") &&
                        (eduInstUniversityGlance.get("englishTaught").toString().equals("0") || eduInstUniversityGlance.get("englishTaught").toString().equals("1"))){//是否提供英语授课
                    number++;
                }
                if (eduInstUniversityGlance.has("translation") && !eduInstUniversityGlance.get("translation").toString().equals("null") && !eduInstUniversityGlance.get("translation").toString().equals("")&&
                        (eduInstUniversityGlance.get("translation").toString().equals("0") || eduInstUniversityGlance.get("translation").toString().equals("1")) ){//是否提供翻译与签证服务
                    number++;
                }
            }
            // Same rule as jyjkl: the section is hidden only when no field counted.
            if (number == 0){
                xxkl.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(SchoolDetailsActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Hides lxdyb when no field is usable across the autumn dates, glance, university and
     * application objects, and no entry in the three institution lists is complete. Each source
     * object is optional, and a missing one simply adds nothing.
     */
    public void lxdyb_xs(JSONObject schoolDetailsInfo){
        try {
            int number = 0;
            // rolling is counted here, while the application dates from the same object are
            // counted in a later block. The order does not matter because only the final zero test
            // is used.
            if (schoolDetailsInfo.optJSONObject("eduInstUniversityDateForAutumn") != null){
                if (!schoolDetailsInfo.equals("") && schoolDetailsInfo !=null){
                    JSONObject eduInstUniversityDateForAutumn = (JSONObject) schoolDetailsInfo.get("eduInstUniversityDateForAutumn");
                    if (eduInstUniversityDateForAutumn.has("rolling") && !eduInstUniversityDateForAutumn.get("rolling").toString().equals("null")&& !eduInstUniversityDateForAutumn.get("rolling").toString().equals("")) {//滚动录取
                        number ++;
                    }
                }
            }
            if (schoolDetailsInfo.optJSONObject("eduInstUniversityGlance") != null){
                if (!schoolDetailsInfo.equals("") && schoolDetailsInfo !=null){
                    JSONObject eduInstUniversityGlance = (JSONObject) schoolDetailsInfo.get("eduInstUniversityGlance");
                    if (eduInstUniversityGlance.has("programsOffered") && !eduInstUniversityGlance.get("programsOffered").toString().equals("null")&& !eduInstUniversityGlance.get("programsOffered").toString().equals("")) {//课程
                        number ++;
                    }
                    if (eduInstUniversityGlance.has("tuitionFee") && !eduInstUniversityGlance.get("tuitionFee").toString().equals("null")&& !eduInstUniversityGlance.get("tuitionFee").toString().equals("")) {//学费
                        number ++;
                    }
                    if (eduInstUniversityGlance.has("campusHousing") && !eduInstUniversityGlance.get("campusHousing").toString().equals("null")&& !eduInstUniversityGlance.get("campusHousing").toString().equals("")) {//住宿
                        number ++;
                    }
                    if (eduInstUniversityGlance.has("facultyRatio") && !eduInstUniversityGlance.get("facultyRatio").toString().equals("null")&& !eduInstUniversityGlance.get("facultyRatio").toString().equals("")) {//师生比例
                        number ++;
                    }
                    if (eduInstUniversityGlance.has("studentTotal") && !eduInstUniversityGlance.get("studentTotal").toString().equals("null")&& !eduInstUniversityGlance.get("studentTotal").toString().equals("")) {//学生数量
                        number ++;
                    }
                    if (eduInstUniversityGlance.has("interTotal") && !eduInstUniversityGlance.get("interTotal").toString().equals("null")&& !eduInstUniversityGlance.get("interTotal").toString().equals("")) {//国际学生总数
                        number ++;
                    }
                    if (eduInstUniversityGlance.has("chinaTotal") && !eduInstUniversityGlance.get("chinaTotal").toString().equals("null")&& !eduInstUniversityGlance.get("chinaTotal").toString().equals("")) {//华人学生总数
                        number ++;
                    }
                    if (eduInstUniversityGlance.has("middleQualifications") && !eduInstUniversityGlance.get("middleQualifications").toString().equals("null")&& !eduInstUniversityGlance.get("middleQualifications").toString().equals("")) {//初中申请要求
                        number ++;
                    }
                    if (eduInstUniversityGlance.has("website") && !eduInstUniversityGlance.get("website").toString().equals("null")&& !eduInstUniversityGlance.get("website").toString().equals("")) {//英文官网
                        number ++;
                    }
                    if (eduInstUniversityGlance.has("chineseWebsite") && !eduInstUniversityGlance.get("chineseWebsite").toString().equals("null")&& !eduInstUniversityGlance.get("chineseWebsite").toString().equals("")) {//中文官网
                        number ++;
                    }
                }
            }
            if (schoolDetailsInfo.optJSONObject("eduInstUniversity") != null){
                if (!schoolDetailsInfo.equals("") && schoolDetailsInfo !=null) {
                    JSONObject eduInstUniversity = (JSONObject) schoolDetailsInfo.get("eduInstUniversity");
                    if (eduInstUniversity.has("admissionsEmail") && !eduInstUniversity.get("admissionsEmail").toString().equals("null")&& !eduInstUniversity.get("admissionsEmail").toString().equals("")) {//招生办邮箱
                        number ++;
                    }
                    if (eduInstUniversity.has("interEmail") && !eduInstUniversity.get("interEmail").toString().equals("null")&& !eduInstUniversity.get("interEmail").toString().equals("")) {//国际部邮箱
                        number ++;
                    }
                    if (eduInstUniversity.has("onlineLink") && !eduInstUniversity.get("onlineLink").toString().equals("null")&& !eduInstUniversity.get("onlineLink").toString().equals("")) {//在线申请链接
                        number ++;
                    }
                    // Scores count as present whenever their text is neither null nor empty, so a
                    // value of 0 still keeps the section.
                    if (eduInstUniversity.has("minIeltsScore") && !eduInstUniversity.get("minIeltsScore").toString().equals("null")&& !eduInstUniversity.get("minIeltsScore").toString().equals("")) {//最低雅思
                        number ++;
                    }
                    if (eduInstUniversity.has("minToeflScore") && !eduInstUniversity.get("minToeflScore").toString().equals("null")&& !eduInstUniversity.get("minToeflScore").toString().equals("")) {//最低托福
                        number ++;
                    }
                }
            }
            if (schoolDetailsInfo.optJSONObject("eduInstUniversityDateForAutumn") != null){
                if (!schoolDetailsInfo.equals("") && schoolDetailsInfo !=null) {
                    JSONObject eduInstUniversityDateForAutumn = (JSONObject) schoolDetailsInfo.get("eduInstUniversityDateForAutumn");
                    if (eduInstUniversityDateForAutumn.has("appliStartDate") && !eduInstUniversityDateForAutumn.get("appliStartDate").toString().equals("null")&& !eduInstUniversityDateForAutumn.get("appliStartDate").toString().equals("")) {//申请时间
                        number ++;
                    }
                    if (eduInstUniversityDateForAutumn.has("appliDeadline") && !eduInstUniversityDateForAutumn.get("appliDeadline").toString().equals("null")&& !eduInstUniversityDateForAutumn.get("appliDeadline").toString().equals("")) {//申请截止
                        number ++;
                    }
                }
            }
            if (schoolDetailsInfo.optJSONObject("eduInstUniversityApplication") != null){
                if (!schoolDetailsInfo.equals("") && schoolDetailsInfo !=null) {
                    JSONObject eduInstUniversityApplication = (JSONObject) schoolDetailsInfo.get("eduInstUniversityApplication");
                    if (eduInstUniversityApplication.has("acceptRateForInterStu") && !eduInstUniversityApplication.get("acceptRateForInterStu").toString().equals("null")&& !eduInstUniversityApplication.get("acceptRateForInterStu").toString().equals("")) {//国际录取率
                        number ++;
                    }
                }
            }
            // The "null" text test screens out a JSON null before getJSONArray. getJSONArray still
            // throws JSONException if the value is some other non-array type, which leads to the
            // toast.
            if (schoolDetailsInfo.has("degreeInstList") &&
                    !schoolDetailsInfo.get("degreeInstList").toString().equals("null")&& !schoolDetailsInfo.get("degreeInstList").toString().equals("")){
                JSONArray degreeInstList = schoolDetailsInfo.getJSONArray("degreeInstList");
                // These holders are declared once and reassigned on every iteration. The name and
                // targetInsId branches both reset them to "" when the field is unusable.
                String earnings_degreeInstList_name = "";
                String earnings_degreeInstList_type = "";
                String earnings_degreeInstList_eduId = "";
                for (int i = 0; i < degreeInstList.length(); i++) {
                    // Each element is cast to JSONObject, so the list is expected to hold objects
                    // only.
                    JSONObject jsonObject = (JSONObject) degreeInstList.get(i);
                    if (jsonObject.has("name") &&
                            !jsonObject.get("name").toString().equals("null")&& !jsonObject.get("name").toString().equals("")){
                        earnings_degreeInstList_name = jsonObject.get("name").toString();
                    } else {
                        earnings_degreeInstList_name = "";
                    }
                    if (jsonObject.has("status") &&
                            !jsonObject.get("status").toString().equals("null")&& !jsonObject.get("status").toString().equals("")){
                        // Status "2" maps to type "1" and status "1" maps to type "2". An entry
                        // counts only when name, type and targetInsId all end up non-empty.
                        if (jsonObject.get("status").toString().equals("2")){
                            earnings_degreeInstList_type = "1";
                        }else if (jsonObject.get("status").toString().equals("1")){
                            earnings_degreeInstList_type = "2";
                        }
                    } else {
                        earnings_degreeInstList_type = "";
                    }
                    if (jsonObject.has("targetInsId") &&
                            !jsonObject.get("targetInsId").toString().equals("null")&& !jsonObject.get("targetInsId").toString().equals("")) {
                        earnings_degreeInstList_eduId = jsonObject.get("targetInsId").toString();
                    } else {
                        earnings_degreeInstList_eduId = "";
                    }

                    // One complete entry is enough to keep the section. Entries missing any of the
                    // three fields add nothing.
                    if (!earnings_degreeInstList_name.equals("")&& !earnings_degreeInstList_type.equals("") && !earnings_degreeInstList_eduId.equals("")){
                        number ++;
                    }
                }
            }
            if (schoolDetailsInfo.has("degreeOtherInstList") &&
                    !schoolDetailsInfo.get("degreeOtherInstList").toString().equals("null")&& !schoolDetailsInfo.get("degreeOtherInstList").toString().equals("")) {
                JSONArray degreeOtherInstList = schoolDetailsInfo.getJSONArray("degreeOtherInstList");
                String earnings_degreeOtherInstList_name = "";
                String earnings_degreeOtherInstList_type = "";
                String earnings_degreeOtherInstList_eduId = "";
                for (int i = 0; i < degreeOtherInstList.length(); i++) {
                    JSONObject jsonObject = (JSONObject) degreeOtherInstList.get(i);
                    if (jsonObject.has("name") &&
                            !jsonObject.get("name").toString().equals("null")&& !jsonObject.get("name").toString().equals("")) {
                        earnings_degreeOtherInstList_name = jsonObject.get("name").toString();
                    } else {
                        earnings_degreeOtherInstList_name = "";
                    }
                    if (jsonObject.has("status") &&
                            !jsonObject.get("status").toString().equals("null")&& !jsonObject.get("status").toString().equals("")) {
                        if (jsonObject.get("status").toString().equals("2")) {
                            earnings_degreeOtherInstList_type = "1";
                        } else if (jsonObject.get("status").toString().equals("1")) {
                            earnings_degreeOtherInstList_type = "2";
                        }
                    } else {
                        earnings_degreeOtherInstList_type = "";
                    }
                    if (jsonObject.has("targetInsId") &&
                            !jsonObject.get("targetInsId").toString().equals("null")&& !jsonObject.get("targetInsId").toString().equals("")) {
                        earnings_degreeOtherInstList_eduId = jsonObject.get("targetInsId").toString();
                    } else {
                        earnings_degreeOtherInstList_eduId = "";
                    }
                    if (!earnings_degreeOtherInstList_name.equals("")&& !earnings_degreeOtherInstList_type.equals("")&& !earnings_degreeOtherInstList_eduId.equals("")){
                        number ++;
                    }
                }
            }
            if (schoolDetailsInfo.has("chinaAgentList") &&
                    !schoolDetailsInfo.get("chinaAgentList").toString().equals("null")&& !schoolDetailsInfo.get("chinaAgentList").toString().equals("")) {
                JSONArray chinaAgentList =  schoolDetailsInfo.getJSONArray("chinaAgentList");
                String earnings_chinaAgentList_name = "";
                String earnings_chinaAgentList_type = "";
                String earnings_chinaAgentList_eduId = "";
                for (int i = 0; i < chinaAgentList.length(); i++) {
                    JSONObject jsonObject = (JSONObject) chinaAgentList.get(i);
                    if (jsonObject.has("name") &&
                            !jsonObject.get("name").toString().equals("null")&& !jsonObject.get("name").toString().equals("")) {
                        earnings_chinaAgentList_name = jsonObject.get("name").toString();
                    } else {
                        earnings_chinaAgentList_name = "";
                    }
                    if (jsonObject.has("status") &&
                            !jsonObject.get("status").toString().equals("null")&& !jsonObject.get("status").toString().equals("")) {
                        if (jsonObject.get("status").toString().equals("2")) {
                            earnings_chinaAgentList_type = "1";
                        } else if (jsonObject.get("status").toString().equals("1")) {
                            earnings_chinaAgentList_type = "2";
                        }
                    } else {
                        earnings_chinaAgentList_type = "";
                    }
                    if (jsonObject.has("targetInsId") &&
                            !jsonObject.get("targetInsId").toString().equals("null")&& !jsonObject.get("targetInsId").toString().equals("")) {
                        earnings_chinaAgentList_eduId = jsonObject.get("targetInsId").toString();
                    } else {
                        earnings_chinaAgentList_eduId = "";
                    }
                    if (!earnings_chinaAgentList_name.equals("")&& !earnings_chinaAgentList_type.equals("")&& !earnings_chinaAgentList_eduId.equals("")){
                        number ++;
                    }
                }
            }
            // Hidden only when every list and object contributed nothing, including when all three
            // lists are empty arrays.
            if (number == 0){
                lxdyb.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(SchoolDetailsActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 学校下的方法
     *
     */


    /**
     * Loads the first page of courses for insId into the course list. The whole section is hidden
     * when no usable row comes back.
     */
    public void initData(){
        final ArrayList<Major> mklist = new ArrayList<>();
        // This one Intent serves both the "more" link and the course rows. setClass swaps the
        // target each time, but extras put by one click stay on it for the next.
        final Intent intent = new Intent();
        t_more=(TextView)findViewById(R.id.t_more);
        t_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.setClass(SchoolDetailsActivity.this,MogoMoreActivity.class);
                intent.putExtra("insId",insId);
                startActivity(intent);
            }
        });
        try {
            JSONObject object = _F.createRequestJsonObj("/eduInst/eduintermoctable/queryPageList", "2");
            object.getJSONObject("params").put("currentAccountId", GetCzz.getUserId(this));
            // Integer.valueOf throws NumberFormatException when insId is null or not numeric; the
            // outer catch then shows the toast and no request is sent.
            object.getJSONObject("params").put("insId", Integer.valueOf(insId));
            object.getJSONObject("params").put("pageNum", 0);
            object.getJSONObject("params").put("pageSize", 5);
            AnsmipWaitingTools requestWaitingTools = null;
            requestWaitingTools = new AnsmipWaitingTools(SchoolDetailsActivity.this);
            new AnsmipHttpConnection(SchoolDetailsActivity.this, new Handler(){

                @Override
                public void handleMessage(Message msg) {
                    // With no data the handler returns quietly, without a toast, and the section
                    // stays as laid out.
                    JSONObject data = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    if (data == null){
                        return;
                    }
                    try {

                        if(!data.has("dataList")){

                        }else if(data.getJSONArray("dataList").equals("null")){

                        }else if(data.getJSONArray("dataList")==null){

                        }else if(data.getJSONArray("dataList").equals("")){

                        }else{
                            JSONArray list=data.getJSONArray("dataList");
                            // A row is kept only when mocName is non-empty and mocId is present.
                            // mocDuration is optional and gets a label prefix. The "null" checks
                            // catch JSON null values, whose text is "null".
                            for(int i=0;i<list.length();i++){
                                JSONObject j= (JSONObject) list.get(i);
                                String mocName="";
                                String mocDuration="";
                                int mocId=-1;
                                if(!j.has("mocName")){

                                }else if(j.get("mocName").toString().equals("null")){

                                }else if(j.get("mocName").toString().equals("")){

                                }else{
                                    mocName = j.get("mocName").toString();
                                }
                                if(!j.has("mocDuration")){

                                }else if(j.get("mocDuration").toString().equals("null")){

                                }else if(j.get("mocDuration").toString().equals("")){

                                }else{
                                    mocDuration = "学制 (周): "+ j.get("mocDuration").toString();
                                }

                                if(!j.has("mocId")){

                                }else if(j.get("mocId").toString().equals("null")){

                                }else if(j.get("mocId").toString().equals("")){

                                }else{
                                    mocId = Integer.parseInt(j.get("mocId").toString());
                                }
                                if(mocName.equals("")||mocId==-1){

                                }else{
                                    mklist.add(new Major(mocName,mocDuration,mocId));
                                }
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(SchoolDetailsActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(mklist.size()==0){
                        mk.setVisibility(View.GONE);
                    }else{
                        mkAdapter=new WzListAdapter(SchoolDetailsActivity.this, mklist, "mk", new WzListAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(int position, List<Major> majors, View view) {
                                intent.setClass(SchoolDetailsActivity.this, DetailMogaoActivity.class);
                                intent.putExtra("insId",insId);
                                intent.putExtra("mocId",String.valueOf(mklist.get(position).getId()));
                                intent.putExtra("replyType","11");
                                intent.putExtra("logo",logo);
                                startActivity(intent);
                            }
                        });
                        list_mk.setAdapter(mkAdapter);
                        // The request asks for at most 5 rows, so fewer than 5 means this page
                        // already holds every course and the "more" link is hidden. For example, 3
                        // rows hide it, but exactly 5 keep it visible.
                        if(mklist.size()<5){
                            t_more.setVisibility(View.GONE);
                        }
                        // This runs after setAdapter so the rows it works from already exist.
                        UIHelper.setListViewHeightBasedOnChildren(list_mk);
                    }
                }
            },requestWaitingTools).postJson(object);
        } catch (Exception e) {
            Toast.makeText(SchoolDetailsActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
            return;
        }
    }


    /**
     * Fetches the carousel items for insId. Each call appends to lbPicList without clearing it,
     * and the counter starts at "(1/N)".
     */
    public void getPic(){
        try {
            final JSONObject object = _F.createRequestJsonObj("/eduInstitution/eduinstitution/queryShowForInstHomeList", "2");
            object.put("canshu","insId="+insId);
            new AnsmipHttpConnection(this, new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    try {
                        JSONObject ob1=new JSONObject(msg.obj.toString());
                        JSONArray dataList=null;
                        JSONObject o1=null;
                        LbPic lbPic=null;
                        // When result is not "ok", nothing is added, no toast is shown and the
                        // counter text is left unchanged.
                        if(ob1.get("result").toString().equals("ok")){
                            dataList=(JSONArray) ob1.get("data");
                            for(int i=0;i<dataList.length();i++){
                                o1=(JSONObject) dataList.get(i);
                                lbPic= new LbPic();
                                if(o1.has("imgUrl")){
                                    lbPic.setPicurl(o1.getString("imgUrl"));
                                }
                                if(o1.has("videoUrl")){
                                    lbPic.setVideourl(o1.getString("videoUrl"));
                                }
                                if(o1.has("ifIsVideo")){
                                    // ifIsVideo is stored as text. The carousel later treats the
                                    // string "true" as a video and anything else as a picture.
                                    lbPic.setTyp((o1.get("ifIsVideo")).toString());
                                }
                                if(o1.has("id")){
                                    lbPic.setId((o1.get("id")).toString());
                                }
                                lbPicList.add(lbPic);
                            }
                            if(dataList.length()>0){
                                t_tp_num.setText("(1/"+ dataList.length()+")");
                                initLoopView();
                            }else {
                                t_tp_num.setText("(0/0)");
                            }
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                        Toast.makeText(SchoolDetailsActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

            }, new AnsmipWaitingTools(this)).postJsonbyString(object);
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(SchoolDetailsActivity.this,"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
            return;
        }
    }


    /**
     * 无限轮播viewpager
     */
    private void initLoopView() {
        mImg_id=new int[]{R.id.img1,R.id.img2,R.id.img3,R.id.img4,R.id.img5};
        if(lbPicList.size()==0){
            return;
        }
        mImgList = new ArrayList<ImageView>();
        for(int i=0;i<lbPicList.size();i++){
            ImageView im=new ImageView(this);
            im.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load("https://files.example/"+lbPicList.get(i).getPicurl()).into(im);
            // Each click handler captures its own index, so a tap opens the item that view was
            // built for.
            final int finalI = i;
            im.setTag(i);
            im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(lbPicList.get(finalI).getTyp().equals("true")) {
                        Intent intent = new Intent();
                        intent.putExtra("video_id", lbPicList.get(finalI).getId());
                        intent.putExtra("picurl", lbPicList.get(finalI).getPicurl());
                        intent.putExtra("type", "8");
                        intent.setClass(SchoolDetailsActivity.this, Video_enter2.class);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(SchoolDetailsActivity.this,ExamImg.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("str",lbPicList.get(finalI).getPicurl());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
            mImgList.add(im);
        }
        previousSelectedPosition = 0;
        //设置适配器
        viewPager.setAdapter(new LoopViewAdapter(mImgList));
        int seletedPosition = Integer.MAX_VALUE / 2 % mImgList.size();

        // The play icon follows the first item here, because onPageSelected is not guaranteed to
        // fire for the initial page.
        if(lbPicList.get(0).getTyp().equals("true")){
            i_stop.setVisibility(View.VISIBLE);
        }else{
            i_stop.setVisibility(View.GONE);
        }

        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {

                // Pages past the item count map back to an item by modulo. For example, with 3
                // items, page 7 gives index 1 and the counter shows "(2/3)".
                position = position%mImgList.size();
                t_tp_num.setText("("+(position+1)+"/"+lbPicList.size()+")");
                if(lbPicList.get(position).getTyp().equals("true")){
                    i_stop.setVisibility(View.VISIBLE);
                }else{
                    i_stop.setVisibility(View.GONE);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // This thread advances the pager every 5 seconds until isRunning is set false. Each call
        // to initLoopView starts another such thread.
        new Thread() {
            @Override
            public void run() {
                isRunning = true;
                while (isRunning) {
                    try {
                        // An interrupted sleep is only logged, so that cycle still advances a
                        // page.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The ViewPager is only changed on the UI thread, so the page step is posted
                    // there rather than run on this thread.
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
     * Shows the video at url in a full-screen popup anchored to the pager. The image view and the
     * page-switch bar in the same layout are hidden.
     */
    public  void video(String url){
        View popView = getLayoutInflater().inflate(R.layout.pop_picture_see, null);
        image=(ImageView)popView.findViewById(com.yang.mytab.R.id.image);
        video=(VideoView) popView.findViewById(R.id.video);
        image.setVisibility(View.GONE);
        video.setVisibility(View.VISIBLE);
        rl_change=(RelativeLayout)popView.findViewById(R.id.rl_change);
        rl_change.setVisibility(View.GONE);
        ImageView i_close=(ImageView)popView.findViewById(R.id.i_close);
        ImageView i_big=(ImageView)popView.findViewById(R.id.i_big);
        ImageView i_fx=(ImageView)popView.findViewById(R.id.i_fx);
        // A VideoView draws on a separate surface that sits behind its window by default. Placing
        // it on top keeps the video visible inside the popup.
        video.setZOrderOnTop(true);
        //关闭事件
        i_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
            }
        });

        // pop is overwritten on each call, so the close button dismisses the most recent popup.
        // Making it focusable lets it take touch and key input, including back.
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.showAtLocation(viewPager,Gravity.BOTTOM,0,0);
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // The background is cleared only when the first frame renders, so it shows
                        // until the video appears. Returning true marks the event as handled.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            video.setBackgroundColor(0x00000000);
                        }
                        return true;
                    }
                });
            }
        });
        Uri uri = Uri.parse(url);
        MediaController mediaController = new MediaController(this);
        video.setMediaController(mediaController);
        mController =new MediaController(this);
        // This second controller replaces the one set just above, and only this one is kept in
        // mController.
        video.setMediaController(mController);
        video.setVideoURI(uri);
        video.start();
        video.requestFocus();
    }


    /**
     * 图片弹出框
     */
    private void pic(String picUrl){
        View popView = getLayoutInflater().inflate(R.layout.pop_picture_see, null);
        image=(ImageView)popView.findViewById(com.yang.mytab.R.id.image);
        video=(VideoView) popView.findViewById(R.id.video);
        rl_change=(RelativeLayout)popView.findViewById(R.id.rl_change);
        rl_change.setVisibility(View.GONE);
        video.setVisibility(View.GONE);
        image.setVisibility(View.VISIBLE);
        ImageView i_close=(ImageView)popView.findViewById(R.id.i_close);
        ImageView i_big=(ImageView)popView.findViewById(R.id.i_big);
        ImageView i_fx=(ImageView)popView.findViewById(R.id.i_fx);
        // With the share button GONE, its listener below cannot be reached until the button is
        // shown again.
        i_fx.setVisibility(View.GONE);
        Glide.with(SchoolDetailsActivity.this).load("https://files.example/"+picUrl).into(image);
        i_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetCzz.share(SchoolDetailsActivity.this);
            }
        });
        //关闭事件
        i_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.showAtLocation(viewPager,Gravity.BOTTOM,0,0);
    }

    /**
     * Detail screen made of collapsible sections. Each section pairs a header view whose top is the
     * scroll target (e.g. kcjs), a container whose GONE state means closed (e.g. l_kcjs), and an arrow
     * image set to jt_up when the section opens (e.g. kcjs_jt).
     */


/**
 * Inner class, so the handlers can reach the activity's views, fragments and pop directly.
 */
class   PopClickListener implements View.OnClickListener {
    // Each menu entry expands its section (adding its fragment on first open) and scrolls to it.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_mk:
                // post() puts the work on the UI thread's queue, so pop.dismiss() below runs first
                // and the section opens only after the popup has closed.
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        // This only opens. Tapping an already open section leaves it open and just
                        // scrolls.
                        if (l_mk.getVisibility() == View.GONE) {
                            l_mk.setVisibility(View.VISIBLE);
                            mk_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                        }
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        // The 100 ms delay lets the newly visible container lay out before
                        // getTop() is read. Scrolling at once would use positions from before the
                        // change.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Target Y = header top − scroll view height + display height −
                                // 340. If the scroll view is 340 px shorter than the display, the
                                // last three terms cancel and the header lands at the top edge.
                                // For example, top 2000, view 1580 and display 1920 give 2000 −
                                // 1580 + 1920 − 340 = 2000. ScrollView clamps out-of-range
                                // targets, so a header near either end scrolls only as far as the
                                // content allows.
                                scro.smoothScrollTo(0, mk.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                            }
                        }, 100);
                    }
                });

                // Runs before the posted Runnable above.
                pop.dismiss();
                break;
            case R.id.btn_kcjs:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        // The GONE check is what stops repeat taps from adding a second
                        // CourseFragment to frame_course. If the section is hidden again
                        // elsewhere, the next tap adds another one.
                        if (l_kcjs.getVisibility() == View.GONE) {
                            course_fragment = new CourseFragment();
                            // commitAllowingStateLoss() avoids an IllegalStateException when the
                            // tap lands after the activity has saved its state. A transaction
                            // committed that way is not kept if the activity is later restored.
                            // The commit is also asynchronous, which is one reason the scroll
                            // below waits.
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_course, course_fragment).commitAllowingStateLoss();
                            l_kcjs.setVisibility(View.VISIBLE);
                            kcjs_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, kcjs.getTop() - scro.getMeasuredHeight() +d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            // The section is already laid out, so the scroll runs without the
                            // delay.
                            scro.smoothScrollTo(0, kcjs.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_hdtg:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        bundle = new Bundle();
                        // The arguments are "type", "insId" and "jgtype". This entry uses type "2"
                        // in frame_hdtg; btn_qts uses "4" in frame_qt.
                        bundle.putString("type", "2");
                        bundle.putString("insId", insId);
                        bundle.putString("jgtype", type_num);
                        if (l_hdtg.getVisibility() == View.GONE) {
                            preparatory = new Preparatory();
                            // Arguments are set before the add, while the fragment is not yet
                            // attached.
                            preparatory.setArguments(bundle);
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_hdtg, preparatory).commitAllowingStateLoss();
                            l_hdtg.setVisibility(View.VISIBLE);
                            hdtg_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, hdtg.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, hdtg.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_qts:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        bundle = new Bundle();
                        // Same fragment class as btn_hdtg. It is distinguished by type "4", its
                        // own field preparatory2 and its own container.
                        bundle.putString("type", "4");
                        bundle.putString("insId", insId);
                        bundle.putString("jgtype", type_num);
                        if (l_qt.getVisibility() == View.GONE) {
                            preparatory2 = new Preparatory();
                            preparatory2.setArguments(bundle);
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_qt, preparatory2).commitAllowingStateLoss();
                            l_qt.setVisibility(View.VISIBLE);
                            qt_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, qt.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, qt.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_bksqyq:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        if (l_bksqy.getVisibility() == View.GONE) {
                            application_fragment = new ApplicationFragment();
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_bksqy, application_fragment).commitAllowingStateLoss();
                            l_bksqy.setVisibility(View.VISIBLE);
                            bksqy_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, bksqy.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, bksqy.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_bklqsj:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        if (l_bklqsj.getVisibility() == View.GONE) {
                            admission_fragment = new AdmissionFragment();
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_bklqsj, admission_fragment).commitAllowingStateLoss();
                            l_bklqsj.setVisibility(View.VISIBLE);
                            bklqsj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    scro.smoothScrollTo(0, bklqsj.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, bklqsj.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            // Each cancel id only closes the popup; this one listener handles all of them.
            case R.id.btn_cancel:
                pop.dismiss();
                break;
            case R.id.btn_cancel2:
                pop.dismiss();
                break;
            case R.id.btn_cancel3:
                pop.dismiss();
                break;
            case R.id.btn_cancel4:
                pop.dismiss();
                break;
            case R.id.btn_cancel5:
                pop.dismiss();
                break;
            case R.id.btn_cancel6:
                pop.dismiss();
                break;
            case R.id.btn_byqk:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        if (l_byqk.getVisibility() == View.GONE) {
                            graduation_fragment = new GraduationFragment();
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_graduation, graduation_fragment).commitAllowingStateLoss();
                            l_byqk.setVisibility(View.VISIBLE);
                            byqk_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, byqk.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, byqk.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_zx:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        if (l_zx.getVisibility() == View.GONE) {
                            transfer_fragment = new TransferFragment();
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_zx, transfer_fragment).commitAllowingStateLoss();
                            l_zx.setVisibility(View.VISIBLE);
                            zx_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, zx.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, zx.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_lxfs:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        if (l_zslxfs.getVisibility() == View.GONE) {
                            contact_fragment = new ContactFragment();
                            // setType runs before the fragment is added, and only on first open.
                            // The same ContactFragment class also backs the rxyq section with
                            // setType("rxyq").
                            setType("zslxfs");
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_zslxfs, contact_fragment).commitAllowingStateLoss();
                            l_zslxfs.setVisibility(View.VISIBLE);
                            zslxfs_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, zslxfs.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, zslxfs.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_zyrq:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        bundle = new Bundle();
                        // Bundle has no slot for a JSONObject, so the object travels as its JSON
                        // text. object must be set before btn_zyrq or btn_zyrq2 is tapped, because
                        // toString() on null throws a NullPointerException.
                        bundle.putString("object", object.toString());

                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        if (l_zyrq.getVisibility() == View.GONE) {
                            date_fragment = new DateFragment();
                            date_fragment.setArguments(bundle);
                            // btn_zyrq and btn_zyrq2 run identical code; both open the zyrq
                            // section in frame_date with setType("zx").
                            setType("zx");
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_date, date_fragment).commitAllowingStateLoss();
                            l_zyrq.setVisibility(View.VISIBLE);
                            zyrq_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, zyrq.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, zyrq.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_zyrq2:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        bundle = new Bundle();
                        bundle.putString("object", object.toString());

                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        if (l_zyrq.getVisibility() == View.GONE) {
                            date_fragment = new DateFragment();
                            date_fragment.setArguments(bundle);
                            setType("zx");
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_date, date_fragment).commitAllowingStateLoss();
                            l_zyrq.setVisibility(View.VISIBLE);
                            zyrq_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, zyrq.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, zyrq.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_lxdyb:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        if (l_lxdyb.getVisibility() == View.GONE) {
                            first_frgment = new FirstFragment();
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_first, first_frgment).commitAllowingStateLoss();
                            l_lxdyb.setVisibility(View.VISIBLE);
                            lxdyb_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, lxdyb.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, lxdyb.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_xxdz:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        // When school_type is "中学", this entry opens the xxss section
                        // (SchfacilitiesFragment in frame_schfacilities) instead of xxdz. For any
                        // other value it opens xxdz with AddressFragment.
                        if (school_type.equals("中学")) {
                            if (l_xxss.getVisibility() == View.GONE) {
                                schfacilities_fragment = new SchfacilitiesFragment();
                                getSupportFragmentManager().beginTransaction().add(R.id.frame_schfacilities, schfacilities_fragment).commitAllowingStateLoss();
                                l_xxss.setVisibility(View.VISIBLE);
                                xxss_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        scro.smoothScrollTo(0, xxss.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                    }
                                }, 100);
                            } else {
                                scro.smoothScrollTo(0, xxss.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                            }
                        } else {
                            // This branch shares l_xxdz and frame_xxdz with the "中学" branch of
                            // btn_xxys. Whichever entry opens xxdz first adds the only
                            // AddressFragment, and the other then just scrolls.
                            if (l_xxdz.getVisibility() == View.GONE) {
                                address_fragment = new AddressFragment();
                                getSupportFragmentManager().beginTransaction().add(R.id.frame_xxdz, address_fragment).commitAllowingStateLoss();
                                l_xxdz.setVisibility(View.VISIBLE);
                                xxdz_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        scro.smoothScrollTo(0, xxdz.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                    }
                                }, 100);
                            } else {
                                scro.smoothScrollTo(0, xxdz.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                            }
                        }

                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_xxkl:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        // Three separate transactions fill frame_zx2, frame_preparatory2 and
                        // frame_quickly, in that order. The single l_xxkl check guards all three.
                        if (l_xxkl.getVisibility() == View.GONE) {
                            quickly_frgment = new QuicklyFragment();
                            preparatory_fragment2 = new PreparatoryFragment();
                            transfer_fragment2 = new TransferFragment();
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_zx2, transfer_fragment2).commitAllowingStateLoss();
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_preparatory2, preparatory_fragment2).commitAllowingStateLoss();
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_quickly, quickly_frgment).commitAllowingStateLoss();
                            l_xxkl.setVisibility(View.VISIBLE);
                            xxkl_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, xxkl.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, xxkl.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_yjfx:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        if (l_yjszy.getVisibility() == View.GONE) {
                            yjfx_fragment = new DepinformationFragment();
                            setType("yjszy");
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_graduate, yjfx_fragment).commitAllowingStateLoss();
                            l_yjszy.setVisibility(View.VISIBLE);
                            yjszy_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, yjszy.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, yjszy.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_xxys:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        // When school_type is "中学", this entry opens the xxdz address section, the
                        // one btn_xxdz opens for other school types. Otherwise it opens xxys with
                        // AdvantageFragment.
                        if (school_type.equals("中学")) {
                            if (l_xxdz.getVisibility() == View.GONE) {
                                address_fragment = new AddressFragment();
                                getSupportFragmentManager().beginTransaction().add(R.id.frame_xxdz, address_fragment).commitAllowingStateLoss();
                                l_xxdz.setVisibility(View.VISIBLE);
                                xxdz_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        scro.smoothScrollTo(0, xxdz.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                    }
                                }, 100);
                            } else {
                                scro.smoothScrollTo(0, xxdz.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                            }
                        } else {
                            if (l_xxys.getVisibility() == View.GONE) {
                                advantage_frgment = new AdvantageFragment();
                                getSupportFragmentManager().beginTransaction().add(R.id.frame_advantage, advantage_frgment).commitAllowingStateLoss();
                                l_xxys.setVisibility(View.VISIBLE);

                                xxys_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        scro.smoothScrollTo(0, xxys.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                    }
                                }, 100);

                            } else {
                                scro.smoothScrollTo(0, xxys.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                            }
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_xxjj:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        // No fragment is involved here; l_jj is only shown.
                        if (l_jj.getVisibility() == View.GONE) {
                            l_jj.setVisibility(View.VISIBLE);
                            jj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                        }
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        // This scrolls straight away with no 100 ms wait, even when l_jj has only
                        // just been made visible.
                        scro.smoothScrollTo(0, xxjj.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_yqfs:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();

                        if (l_rxyq.getVisibility() == View.GONE) {
                            contact_fragment = new ContactFragment();
                            // Same ContactFragment class as btn_lxfs, but it goes into
                            // frame_contact with setType("rxyq").
                            setType("rxyq");
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_contact, contact_fragment).commitAllowingStateLoss();
                            l_rxyq.setVisibility(View.VISIBLE);
                            rxyq_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, rxyq.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, rxyq.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_ykyy:
                // Unlike btn_ykxm, this entry calls setType("ykyyxm") on every tap and before the
                // post, not only when the section first opens.
                setType("ykyyxm");
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        if (l_ykyyxm.getVisibility() == View.GONE) {
                            yyyk_fragment = new DepinformationFragment();
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_lanproject, yyyk_fragment).commitAllowingStateLoss();
                            l_ykyyxm.setVisibility(View.VISIBLE);
                            ykyyxm_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, ykyyxm.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, ykyyxm.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            // Same section and container as btn_ykyy; only the timing of setType differs.
            case R.id.btn_ykxm:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        if (l_ykyyxm.getVisibility() == View.GONE) {
                            yyyk_fragment = new DepinformationFragment();
                            setType("ykyyxm");
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_lanproject, yyyk_fragment).commitAllowingStateLoss();
                            l_ykyyxm.setVisibility(View.VISIBLE);
                            ykyyxm_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, ykyyxm.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, ykyyxm.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            // Same code as btn_yjfx: both open yjszy through frame_graduate with setType("yjszy").
            case R.id.btn_yjzy:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        if (l_yjszy.getVisibility() == View.GONE) {
                            yjfx_fragment = new DepinformationFragment();
                            setType("yjszy");
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_graduate, yjfx_fragment).commitAllowingStateLoss();
                            l_yjszy.setVisibility(View.VISIBLE);
                            yjszy_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, yjszy.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, yjszy.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_yxxx:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        if (l_yxxx.getVisibility() == View.GONE) {
                            yxxx_fragment = new DepinformationFragment();
                            // setType("yxxx") comes before the add. The three
                            // DepinformationFragment sections differ here only in container and
                            // setType value.
                            setType("yxxx");
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_depinformation, yxxx_fragment).commitAllowingStateLoss();
                            l_yxxx.setVisibility(View.VISIBLE);
                            yxxx_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, yxxx.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, yxxx.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
        }
    }
}

    /**
     * Detail page for one institution, built from collapsible sections that all follow one pattern.
     * Each has a header view (e.g. bklqsj), a body layout with an l_ prefix, an arrow ImageView with a
     * _jt suffix and an rl_ click target handled in MyClickListener. The body's visibility is the
     * open/closed state, and the arrow shows jt_up when open and jt_down when closed. Sections that
     * carry data are filled by a fragment added into a frame inside the body when they open.
     */


    /**
     * Single listener for every clickable view on the page, dispatching on the view id. It does
     * three kinds of thing: opens a popup listing the sections of one group, toggles one section
     * open or closed, or jumps from a tab to the first available section of a group, opening it
     * and scrolling to it.
     */
    class MyClickListener implements View.OnClickListener {

        /**
         * All five popup layouts are inflated anew on every click, whichever view was tapped.
         * Because the views are fresh, the setText and setVisibility calls below always start from
         * the layout defaults, and nothing carries over from an earlier popup.
         */
        @Override
        public void onClick(View v) {
            //学校概况
            View xxglView = getLayoutInflater().inflate(R.layout.pop_xxgl_yx, null);
            // Popup entry buttons are handled by PopClickListener. Only the rl1 background of each
            // popup is handled here.
            Button btn_xxjj = (Button) xxglView.findViewById(R.id.btn_xxjj);
            btn_xxjj.setOnClickListener(new PopClickListener());
            Button btn_lxdyb = (Button) xxglView.findViewById(R.id.btn_lxdyb);
            btn_lxdyb.setOnClickListener(new PopClickListener());
            // Entries that have an l_ wrapper are hidden through the wrapper. The first entry of
            // each popup (btn_xxjj, btn_kcjs, btn_yxxx, btn_yqfs, btn_bklqsj, btn_hdtg) has no
            // wrapper, so only the button itself is hidden.
            LinearLayout lay_lxdyb = (LinearLayout) xxglView.findViewById(R.id.l_lxdyb);
            Button btn_xxkl = (Button) xxglView.findViewById(R.id.btn_xxkl);
            btn_xxkl.setOnClickListener(new PopClickListener());
            LinearLayout lay_xxkl = (LinearLayout) xxglView.findViewById(R.id.l_xxkl);

            Button btn_xxys = (Button) xxglView.findViewById(R.id.btn_xxys);
            btn_xxys.setOnClickListener(new PopClickListener());
            LinearLayout lay_xxys = (LinearLayout) xxglView.findViewById(R.id.l_xxys);

            Button btn_xxdz = (Button) xxglView.findViewById(R.id.btn_xxdz);
            btn_xxdz.setOnClickListener(new PopClickListener());
            LinearLayout lay_xxdz = (LinearLayout) xxglView.findViewById(R.id.l_xxdz);

            Button btn_byqk = (Button) xxglView.findViewById(R.id.btn_byqk);
            btn_byqk.setOnClickListener(new PopClickListener());
            LinearLayout lay_byqk = (LinearLayout) xxglView.findViewById(R.id.l_byqk);

            Button btn_cancel = (Button) xxglView.findViewById(R.id.btn_cancel);
            btn_cancel.setOnClickListener(new PopClickListener());

            ((RelativeLayout) xxglView.findViewById(R.id.rl1)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                }
            });
            //课程信息
            View kcxxView = getLayoutInflater().inflate(R.layout.pop_kcxx, null);
            Button btn_kcjs = (Button) kcxxView.findViewById(R.id.btn_kcjs);
            btn_kcjs.setOnClickListener(new PopClickListener());
            Button btn_ykxm = (Button) kcxxView.findViewById(R.id.btn_ykxm);
            btn_ykxm.setOnClickListener(new PopClickListener());
            Button btn_cancel2 = (Button) kcxxView.findViewById(R.id.btn_cancel2);
            btn_cancel2.setOnClickListener(new PopClickListener());

            ((RelativeLayout) kcxxView.findViewById(R.id.rl1)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                }
            });
            //院系信息
            View kcxx2View = getLayoutInflater().inflate(R.layout.pop_kcxx2, null);
            Button btn_yxxx = (Button) kcxx2View.findViewById(R.id.btn_yxxx);
            btn_yxxx.setOnClickListener(new PopClickListener());
            Button btn_yjzy = (Button) kcxx2View.findViewById(R.id.btn_yjzy);
            btn_yjzy.setOnClickListener(new PopClickListener());
            LinearLayout lay_yjzy = (LinearLayout) kcxx2View.findViewById(R.id.l_yjzy);
            Button btn_ykyy = (Button) kcxx2View.findViewById(R.id.btn_ykyy);
            btn_ykyy.setOnClickListener(new PopClickListener());
            LinearLayout lay_ykyy = (LinearLayout) kcxx2View.findViewById(R.id.l_ykyy);
            Button btn_zx = (Button) kcxx2View.findViewById(R.id.btn_zx);
            btn_zx.setOnClickListener(new PopClickListener());
            LinearLayout lay_zx = (LinearLayout) kcxx2View.findViewById(R.id.l_zx);
            Button btn_mk = (Button) kcxx2View.findViewById(R.id.btn_mk);
            btn_mk.setOnClickListener(new PopClickListener());
            LinearLayout lay_mk = (LinearLayout) kcxx2View.findViewById(R.id.l_mk);
            Button btn_cancel3 = (Button) kcxx2View.findViewById(R.id.btn_cancel3);
            btn_cancel3.setOnClickListener(new PopClickListener());

            ((RelativeLayout) kcxx2View.findViewById(R.id.rl1)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                }
            });

            //申请流程
            View sqxx2View = getLayoutInflater().inflate(R.layout.pop_sqxx2, null);
            Button btn_yqfs = (Button) sqxx2View.findViewById(R.id.btn_yqfs);
            btn_yqfs.setOnClickListener(new PopClickListener());
            Button btn_zyrq = (Button) sqxx2View.findViewById(R.id.btn_zyrq);
            btn_zyrq.setOnClickListener(new PopClickListener());
            Button btn_cancel4 = (Button) sqxx2View.findViewById(R.id.btn_cancel4);
            btn_cancel4.setOnClickListener(new PopClickListener());
            ((RelativeLayout) sqxx2View.findViewById(R.id.rl1)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                }
            });

            // 申请信息
            View sqxxView = getLayoutInflater().inflate(R.layout.pop_sqxx, null);
            Button btn_bklqsj = (Button) sqxxView.findViewById(R.id.btn_bklqsj);
            btn_bklqsj.setOnClickListener(new PopClickListener());
            Button btn_bksqyq = (Button) sqxxView.findViewById(R.id.btn_bksqyq);
            btn_bksqyq.setOnClickListener(new PopClickListener());
            LinearLayout lay_bksqyq = (LinearLayout) sqxxView.findViewById(R.id.l_bksqyq);

            Button btn_yjfx = (Button) sqxxView.findViewById(R.id.btn_yjfx);
            btn_yjfx.setOnClickListener(new PopClickListener());
            LinearLayout lay_yjfx = (LinearLayout) sqxxView.findViewById(R.id.l_yjfx);

            Button btn_lxfs = (Button) sqxxView.findViewById(R.id.btn_lxfs);
            btn_lxfs.setOnClickListener(new PopClickListener());
            LinearLayout lay_lxfs = (LinearLayout) sqxxView.findViewById(R.id.l_lxfs);

            Button btn_zyrq2 = (Button) sqxxView.findViewById(R.id.btn_zyrq2);
            btn_zyrq2.setOnClickListener(new PopClickListener());
            LinearLayout lay_zyrq = (LinearLayout) sqxxView.findViewById(R.id.l_zyrq);

            Button btn_cancel5 = (Button) sqxxView.findViewById(R.id.btn_cancel5);
            btn_cancel5.setOnClickListener(new PopClickListener());
            ((RelativeLayout) sqxxView.findViewById(R.id.rl1)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                }
            });
            //最新消息
            View zxxxView = getLayoutInflater().inflate(R.layout.pop_zxxx, null);
            Button btn_hdtg = (Button) zxxxView.findViewById(R.id.btn_hdtg);
            btn_hdtg.setOnClickListener(new PopClickListener());
            Button btn_qts = (Button) zxxxView.findViewById(R.id.btn_qts);
            btn_qts.setOnClickListener(new PopClickListener());
            Button btn_cancel6 = (Button) zxxxView.findViewById(R.id.btn_cancel6);
            btn_cancel6.setOnClickListener(new PopClickListener());
            ((RelativeLayout) zxxxView.findViewById(R.id.rl1)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                }
            });

            // Used by the cases that start an activity; the other cases ignore it.
            Intent intent = new Intent();
            // school_type must be non-null wherever it is compared, since each test calls equals
            // on it.
            switch (v.getId()) {
                // Course group. 大学 and 艺术学院 get the kcxx2 popup, and 学院 and 中学 get the kcxx popup.
                // 语言与预科 and 教育局 skip the popup and open a single section directly.
                case R.id.l_kcxx://课程信息
                    // Created before the type test because the 教育局 branch's posted runnable adds
                    // this instance. The other branches leave it unused. An open glxx keeps the
                    // instance that was added for it.
                    if (l_glxx.getVisibility() == View.GONE) { publicsch_fragment = new PublicschFragment(); }
                    if (school_type.equals("大学") || school_type.equals("艺术学院")) {
                        // Each popup entry is hidden when its section header is GONE, so the popup
                        // lists only sections that exist on the page.
                        if (yxxx.getVisibility() == View.GONE) {
                            btn_yxxx.setVisibility(View.GONE);
                        }
                        if (yjszy.getVisibility() == View.GONE) {
                            lay_yjzy.setVisibility(View.GONE);
                        }
                        if (ykyyxm.getVisibility() == View.GONE) {
                            lay_ykyy.setVisibility(View.GONE);
                        }
                        if (zx.getVisibility() == View.GONE) {
                            lay_zx.setVisibility(View.GONE);
                        }
                        if (mk.getVisibility() == View.GONE) {
                            lay_mk.setVisibility(View.GONE);
                        }
                        // MATCH_PARENT in both directions makes the popup window as large as the
                        // screen. setFocusable(true) lets it take key events, so the back key
                        // dismisses it.
                        pop = new PopupWindow(kcxx2View, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        pop.setFocusable(true);
                        pop.showAtLocation(rl, Gravity.BOTTOM, 0, 0);
                    } else if (school_type.equals("学院")) {
                        // One button serves two sections. Under 学院 it is labelled 院系信息 and follows
                        // the yxxx header; under 中学 it is labelled 课程介绍 and follows kcjs. The
                        // label and the header it is gated on must change together.
                        btn_kcjs.setText("院系信息");
                        btn_kcjs.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                btn_yxxx.performClick();
                            }
                        });
                        if (yxxx.getVisibility() == View.GONE) {
                            btn_kcjs.setVisibility(View.GONE);
                        }
                        if (ykyyxm.getVisibility() == View.GONE) {
                            btn_ykxm.setVisibility(View.GONE);
                        }
                        pop = new PopupWindow(kcxxView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        pop.setFocusable(true);
                        pop.showAtLocation(rl, Gravity.BOTTOM, 0, 0);
                    } else if (school_type.equals("中学")) {
                        btn_kcjs.setText("课程介绍");
                        if (kcjs.getVisibility() == View.GONE) {
                            btn_kcjs.setVisibility(View.GONE);
                        }
                        if (ykyyxm.getVisibility() == View.GONE) {
                            btn_ykxm.setVisibility(View.GONE);
                        }
                        pop = new PopupWindow(kcxxView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        pop.setFocusable(true);
                        pop.showAtLocation(rl, Gravity.BOTTOM, 0, 0);
                    } else if (school_type.equals("语言与预科")) {
                        // Posted so that header positions and scro's measured height are read
                        // after the pending layout, not in the middle of the click.
                        scro.post(new Runnable() {
                            @Override
                            public void run() {
                                WindowManager m = (WindowManager) getSystemService(WINDOW_SERVICE);
                                Display mDisplay = m.getDefaultDisplay();
                                // Acts only when the header exists. If ykyyxm is not VISIBLE, the
                                // click does nothing for this type.
                                if (ykyyxm.getVisibility() == View.VISIBLE) {
                                    if (l_ykyyxm.getVisibility() == View.GONE) {
                                        yyyk_fragment = new DepinformationFragment();
                                        // The key is set before the add, as everywhere a
                                        // DepinformationFragment is added. The same class fills
                                        // yxxx, yjszy and ykyyxm, and the key passed here is the
                                        // only thing that differs between them.
                                        setType("ykyyxm");
                                        // commitAllowingStateLoss does not throw if the activity
                                        // state has already been saved. The transaction runs
                                        // asynchronously, so the fragment's view is not yet in the
                                        // layout when this call returns.
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_lanproject, yyyk_fragment).commitAllowingStateLoss();
                                        l_ykyyxm.setVisibility(View.VISIBLE);
                                        ykyyxm_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));

                                        // 等新加的内容布局完成后再滚动
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Target y = header top − scro height + display
                                                // height − 340 px. Example: top 1200, scro height
                                                // 1500, display height 1920 gives 1200 − 1500 + 1920
                                                // − 340 = 1280. When scro is as tall as the display,
                                                // the middle terms cancel and the header ends up 340
                                                // px below the top of scro. All values are raw
                                                // pixels, so the visible margin varies with screen
                                                // density. smoothScrollTo clamps results below 0 or
                                                // past the end of the content.
                                                scro.smoothScrollTo(0, ykyyxm.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);

                                    } else {
                                        // The section is already open and nothing new needs laying
                                        // out, so the scroll runs at once.
                                        scro.smoothScrollTo(0, ykyyxm.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                }
                            }
                        });
                    } else if (school_type.equals("教育局")) {
                        // 教育局 has one course section, glxx, filled by PublicschFragment in
                        // frame_glxx.
                        scro.post(new Runnable() {
                            @Override
                            public void run() {
                                WindowManager mWm = (WindowManager) getSystemService(WINDOW_SERVICE);
                                Display mDisplay = mWm.getDefaultDisplay();
                                if (glxx.getVisibility() == View.VISIBLE) {
                                    if (l_glxx.getVisibility() == View.GONE) {
                                        // Adds the instance created at the top of this case.
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_glxx, publicsch_fragment).commitAllowingStateLoss();

                                        l_glxx.setVisibility(View.VISIBLE);
                                        glxx_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));

                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, glxx.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, glxx.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                }
                            }
                        });
                    }
                    break;
                // l_sptp and rl_gfsp send identical extras. rl_gftp differs only in pic_type, and
                // rl_xsjz only in vid_type. The codes are String extras, so the receiver has to
                // read them with getStringExtra.
                case R.id.l_sptp://视频图片
                    intent.setClass(SchoolDetailsActivity.this, PictureActivity2.class);
                    intent.putExtra("vid_type", "8");
                    intent.putExtra("pic_type", "0");
                    intent.putExtra("insId", insId);
                    intent.putExtra("logo", logo);
                    intent.putExtra("enname", txt_en_name.getText().toString());
                    intent.putExtra("chname", txt_zw_name.getText().toString());
                    intent.putExtra("jc", jc);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                    break;
                case R.id.l_sqxx://申请信息
                    // 大学, 艺术学院 and 学院 share the sqxx popup, and 中学 and 教育局 use the two-entry sqxx2
                    // popup. 语言与预科 opens zslxfs directly.
                    if (school_type.equals("大学") || school_type.equals("艺术学院")) {
                        if (bklqsj.getVisibility() == View.GONE) {
                            btn_bklqsj.setVisibility(View.GONE);
                        }
                        if (bksqy.getVisibility() == View.GONE) {
                            lay_bksqyq.setVisibility(View.GONE);
                        }
                        if (yjszy.getVisibility() == View.GONE) {
                            lay_yjfx.setVisibility(View.GONE);
                        }
                        if (zslxfs.getVisibility() == View.GONE) {
                            lay_lxfs.setVisibility(View.GONE);
                        }
                        if (zyrq.getVisibility() == View.GONE) {
                            lay_zyrq.setVisibility(View.GONE);
                        }
                        pop = new PopupWindow(sqxxView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        pop.setFocusable(true);
                        pop.showAtLocation(rl, Gravity.BOTTOM, 0, 0);
                    } else if (school_type.equals("学院")) {
                        // Relabels the second entry and always hides the yjfx entry, so 学院 never
                        // offers it, whatever the yjszy header shows.
                        btn_bksqyq.setText("申请要求");
                        lay_yjfx.setVisibility(View.GONE);
                        if (bklqsj.getVisibility() == View.GONE) {
                            btn_bklqsj.setVisibility(View.GONE);
                        }
                        if (bksqy.getVisibility() == View.GONE) {
                            lay_bksqyq.setVisibility(View.GONE);
                        }
                        if (zslxfs.getVisibility() == View.GONE) {
                            lay_lxfs.setVisibility(View.GONE);
                        }
                        if (zyrq.getVisibility() == View.GONE) {
                            lay_zyrq.setVisibility(View.GONE);
                        }
                        pop = new PopupWindow(sqxxView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        pop.setFocusable(true);
                        pop.showAtLocation(rl, Gravity.BOTTOM, 0, 0);
                    } else if (school_type.equals("语言与预科")) {
                        scro.post(new Runnable() {
                            @Override
                            public void run() {
                                WindowManager m = (WindowManager) getSystemService(WINDOW_SERVICE);
                                Display mDisplay = m.getDefaultDisplay();

                                // It is added only if zslxfs exists and is collapsed.
                                if (zslxfs.getVisibility() == View.VISIBLE) {
                                    if (l_zslxfs.getVisibility() == View.GONE) {
                                        contact_fragment = new ContactFragment();
                                        setType("zslxfs");
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_zslxfs, contact_fragment).commitAllowingStateLoss();

                                        l_zslxfs.setVisibility(View.VISIBLE);
                                        zslxfs_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, zslxfs.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, zslxfs.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                }
                            }
                        });
                    } else if (school_type.equals("中学") || school_type.equals("教育局")) {
                        // btn_yqfs follows the rxyq header and btn_zyrq follows zyrq.
                        if (rxyq.getVisibility() == View.GONE) {
                            btn_yqfs.setVisibility(View.GONE);
                        }
                        if (zyrq.getVisibility() == View.GONE) {
                            btn_zyrq.setVisibility(View.GONE);
                        }
                        pop = new PopupWindow(sqxx2View, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        pop.setFocusable(true);
                        pop.showAtLocation(rl, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                // No type test: every institution type opens TalkSchActivity with the same extras,
                // including type_num.
                case R.id.l_ssxx:
                    intent.setClass(SchoolDetailsActivity.this, TalkSchActivity.class);
                    intent.putExtra("logo", logo);
                    intent.putExtra("enname", txt_en_name.getText().toString());
                    intent.putExtra("chname", txt_zw_name.getText().toString());
                    intent.putExtra("jc", jc);
                    intent.putExtra("insId", insId);
                    intent.putExtra("type_num", type_num);
                    startActivity(intent);
                    break;
                // Starts PictureActivity rather than PictureActivity2, with pic_type "-1" and only
                // vid_type, pic_type and insId as extras.
                case R.id.l_xssj:
                    intent.setClass(SchoolDetailsActivity.this, PictureActivity.class);
                    intent.putExtra("vid_type", "8");
                    intent.putExtra("pic_type", "-1");
                    intent.putExtra("insId", insId);
                    startActivity(intent);
                    break;
                // School overview popup. The per-type block relabels or hides entries first. The
                // checks after it then hide xxjj, lxdyb and xxkl when their headers are GONE, for
                // every type.
                case R.id.l_xxgl:
                    if (school_type.equals("语言与预科")) {
                        // Only the button is hidden for this type; lay_xxys stays as laid out.
                        btn_xxys.setVisibility(View.GONE);
                    } else if (school_type.equals("教育局")) {
                        // 教育局 always drops the xxys entry and relabels two others for the bureau.
                        // The xxys and xxdz header checks are not made for this type.
                        lay_xxys.setVisibility(View.GONE);
                        btn_xxkl.setText("教育局快览");
                        btn_xxdz.setText("教育局地址");
                    } else if (school_type.equals("中学")) {
                        // Under 中学 the entries point at different sections. btn_xxys is labelled
                        // as the address and follows xxdz, btn_xxdz is labelled as facilities and
                        // clubs and follows xxss, and byqk is offered. VISIBLE is set first, so
                        // the GONE checks that follow decide the final state.
                        lay_xxys.setVisibility(View.VISIBLE);
                        btn_xxys.setText("学校地址");
                        lay_byqk.setVisibility(View.VISIBLE);
                        btn_xxdz.setText("学校设施与社团活动");
                        if (xxdz.getVisibility() == View.GONE) {
                            lay_xxys.setVisibility(View.GONE);
                        }
                        if (xxss.getVisibility() == View.GONE) {
                            lay_xxdz.setVisibility(View.GONE);
                        }
                        if (byqk.getVisibility() == View.GONE) {
                            lay_byqk.setVisibility(View.GONE);
                        }
                    } else {
                        // Any type not matched above, including an unrecognised value, keeps the
                        // default labels and hides xxys and xxdz entries whose headers are GONE.
                        if (xxys.getVisibility() == View.GONE) {
                            lay_xxys.setVisibility(View.GONE);
                        }
                        if (xxdz.getVisibility() == View.GONE) {
                            lay_xxdz.setVisibility(View.GONE);
                        }
                    }

                    if (xxjj.getVisibility() == View.GONE) {
                        btn_xxjj.setVisibility(View.GONE);
                    }
                    if (lxdyb.getVisibility() == View.GONE) {
                        lay_lxdyb.setVisibility(View.GONE);
                    }
                    if (xxkl.getVisibility() == View.GONE) {
                        lay_xxkl.setVisibility(View.GONE);
                    }
                    pop = new PopupWindow(xxglView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    pop.setFocusable(true);
                    pop.showAtLocation(rl, Gravity.BOTTOM, 0, 0);
                    break;
                // Shows only a "暂无数据" toast; rl_lxwjt does the same.
                case R.id.l_xyq:
                    Toast.makeText(SchoolDetailsActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.l_zxxx://最新消息
                    // Only the label depends on the type. Both entries are hidden when their
                    // headers are GONE.
                    if (school_type.equals("教育局")) {
                        btn_hdtg.setText("教育局最新消息及活动通告");
                    } else {
                        btn_hdtg.setText("学校最新消息及活动通告");
                    }
                    if (hdtg.getVisibility() == View.GONE) {
                        btn_hdtg.setVisibility(View.GONE);
                    }
                    if (qt.getVisibility() == View.GONE) {
                        btn_qts.setVisibility(View.GONE);
                    }
                    pop = new PopupWindow(zxxxView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    pop.setFocusable(true);
                    pop.showAtLocation(rl, Gravity.BOTTOM, 0, 0);
                    break;
                // Toggle pattern used by the rl_ cases below. Closing hides the body, sets jt_down
                // and removes the held fragment. Opening creates a new instance, adds it to the
                // section's frame, shows the body and sets jt_up. Each open starts from a new
                // fragment instance rather than reusing the one that was removed.
                case R.id.rl_bklqsj:
                    if (l_bklqsj.getVisibility() == View.VISIBLE) {
                        l_bklqsj.setVisibility(View.GONE);
                        bklqsj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        getSupportFragmentManager().beginTransaction().remove(admission_fragment).commitAllowingStateLoss();
                    } else {
                        admission_fragment = new AdmissionFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frame_bklqsj, admission_fragment).commitAllowingStateLoss();
                        l_bklqsj.setVisibility(View.VISIBLE);
                        bklqsj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                case R.id.rl_bksqy:
                    if (l_bksqy.getVisibility() == View.VISIBLE) {
                        l_bksqy.setVisibility(View.GONE);
                        bksqy_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        getSupportFragmentManager().beginTransaction().remove(application_fragment).commitAllowingStateLoss();
                    } else {
                        application_fragment = new ApplicationFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frame_bksqy, application_fragment).commitAllowingStateLoss();
                        l_bksqy.setVisibility(View.VISIBLE);
                        bksqy_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                case R.id.rl_byqk://毕业去向
                    if (l_byqk.getVisibility() == View.VISIBLE) {
                        l_byqk.setVisibility(View.GONE);
                        byqk_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        getSupportFragmentManager().beginTransaction().remove(graduation_fragment).commitAllowingStateLoss();
                    } else {
                        graduation_fragment = new GraduationFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frame_graduation, graduation_fragment).commitAllowingStateLoss();
                        l_byqk.setVisibility(View.VISIBLE);
                        byqk_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                case R.id.rl_edea:
                    if (l_edea.getVisibility() == View.VISIBLE) {
                        l_edea.setVisibility(View.GONE);
                        edea_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        getSupportFragmentManager().beginTransaction().remove(edea_fragment).commitAllowingStateLoss();
                    } else {
                        edea_fragment = new EdeaFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frame_edea, edea_fragment).commitAllowingStateLoss();
                        l_edea.setVisibility(View.VISIBLE);
                        edea_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                case R.id.rl_gfsp:
                    Intent intent_gfsp = new Intent();
                    intent_gfsp.setClass(SchoolDetailsActivity.this, PictureActivity2.class);
                    intent_gfsp.putExtra("vid_type", "8");
                    intent_gfsp.putExtra("pic_type", "0");
                    intent_gfsp.putExtra("insId", insId);
                    intent_gfsp.putExtra("logo", logo);
                    intent_gfsp.putExtra("enname", txt_en_name.getText().toString());
                    intent_gfsp.putExtra("chname", txt_zw_name.getText().toString());
                    intent_gfsp.putExtra("jc", jc);
                    intent_gfsp.putExtra("type", "1");
                    startActivity(intent_gfsp);
                    break;
                case R.id.rl_gftp:
                    Intent intent_gftp = new Intent();
                    intent_gftp.setClass(SchoolDetailsActivity.this, PictureActivity2.class);
                    intent_gftp.putExtra("vid_type", "8");
                    intent_gftp.putExtra("pic_type", "1");
                    intent_gftp.putExtra("insId", insId);
                    intent_gftp.putExtra("logo", logo);
                    intent_gftp.putExtra("enname", txt_en_name.getText().toString());
                    intent_gftp.putExtra("chname", txt_zw_name.getText().toString());
                    intent_gftp.putExtra("jc", jc);
                    intent_gftp.putExtra("type", "1");
                    startActivity(intent_gftp);
                    break;
                // Opening adds a new PublicschFragment into frame_glxx. This is the same frame the
                // 教育局 paths of the course popup and tab use.
                case R.id.rl_glxx:
                    if (l_glxx.getVisibility() == View.VISIBLE) {
                        l_glxx.setVisibility(View.GONE);
                        glxx_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        getSupportFragmentManager().beginTransaction().remove(publicsch_fragment).commitAllowingStateLoss();
                    } else {
                        publicsch_fragment = new PublicschFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frame_glxx, publicsch_fragment).commitAllowingStateLoss();
                        l_glxx.setVisibility(View.VISIBLE);
                        glxx_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                // The arguments ("type" "2", insId, "jgtype" type_num) match those the 最新消息 tab
                // builds for this section, so both ways of opening hdtg pass the same values.
                case R.id.rl_hdtg://活动通告
                    if (l_hdtg.getVisibility() == View.VISIBLE) {
                        l_hdtg.setVisibility(View.GONE);
                        hdtg_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        getSupportFragmentManager().beginTransaction().remove(preparatory).commitAllowingStateLoss();
                    } else {
                        preparatory = new Preparatory();
                        bundle = new Bundle();
                        bundle.putString("type", "2");
                        bundle.putString("insId", insId);
                        bundle.putString("jgtype", type_num);
                        preparatory.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().add(R.id.frame_hdtg, preparatory).commitAllowingStateLoss();
                        l_hdtg.setVisibility(View.VISIBLE);
                        hdtg_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                case R.id.rl_jyjkl:
                    if (l_jyjkl.getVisibility() == View.VISIBLE) {
                        l_jyjkl.setVisibility(View.GONE);
                        jyjkl_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        getSupportFragmentManager().beginTransaction().remove(educationQuick_fragment).commitAllowingStateLoss();
                    } else {
                        educationQuick_fragment = new EducationQuickFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frame_jyjquickly, educationQuick_fragment).commitAllowingStateLoss();
                        l_jyjkl.setVisibility(View.VISIBLE);
                        jyjkl_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                case R.id.rl_kcjs:
                    if (l_kcjs.getVisibility() == View.VISIBLE) {
                        l_kcjs.setVisibility(View.GONE);
                        kcjs_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        getSupportFragmentManager().beginTransaction().remove(course_fragment).commitAllowingStateLoss();
                    } else {
                        course_fragment = new CourseFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frame_course, course_fragment).commitAllowingStateLoss();
                        l_kcjs.setVisibility(View.VISIBLE);
                        kcjs_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                case R.id.rl_lxdyb:
                    if (l_lxdyb.getVisibility() == View.VISIBLE) {
                        l_lxdyb.setVisibility(View.GONE);
                        lxdyb_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        getSupportFragmentManager().beginTransaction().remove(first_frgment).commitAllowingStateLoss();
                    } else {
                        first_frgment = new FirstFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frame_first, first_frgment).commitAllowingStateLoss();
                        l_lxdyb.setVisibility(View.VISIBLE);
                        lxdyb_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                case R.id.rl_lxwjt:
                    Toast.makeText(SchoolDetailsActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                    break;
                // The mk body holds no fragment. Toggling changes only its visibility and arrow;
                // rl_xxjj works the same way with l_jj.
                case R.id.rl_mk:
                    if (l_mk.getVisibility() == View.VISIBLE) {
                        l_mk.setVisibility(View.GONE);
                        mk_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                    } else {
                        l_mk.setVisibility(View.VISIBLE);
                        mk_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                case R.id.rl_qt:
                    // "type" is "4" here, matching the 最新消息 tab's qt branch.
                    if (l_qt.getVisibility() == View.VISIBLE) {
                        l_qt.setVisibility(View.GONE);
                        qt_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        getSupportFragmentManager().beginTransaction().remove(preparatory2).commitAllowingStateLoss();
                    } else {
                        preparatory2 = new Preparatory();
                        bundle = new Bundle();
                        bundle.putString("type", "4");
                        bundle.putString("insId", insId);
                        bundle.putString("jgtype", type_num);
                        preparatory2.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().add(R.id.frame_qt, preparatory2).commitAllowingStateLoss();
                        l_qt.setVisibility(View.VISIBLE);
                        qt_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                case R.id.rl_rxyq:
                    if (l_rxyq.getVisibility() == View.VISIBLE) {
                        l_rxyq.setVisibility(View.GONE);
                        rxyq_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        getSupportFragmentManager().beginTransaction().remove(contact_fragment).commitAllowingStateLoss();
                    } else {
                        contact_fragment = new ContactFragment();
                        // Key set before the add. ContactFragment serves both rxyq (frame_contact,
                        // key "rxyq") and zslxfs (frame_zslxfs, key "zslxfs").
                        setType("rxyq");
                        getSupportFragmentManager().beginTransaction().add(R.id.frame_contact, contact_fragment).commitAllowingStateLoss();
                        l_rxyq.setVisibility(View.VISIBLE);
                        rxyq_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                case R.id.rl_xsjz:
                    intent.setClass(SchoolDetailsActivity.this, PictureActivity2.class);
                    intent.putExtra("vid_type", "0");
                    intent.putExtra("pic_type", "0");
                    intent.putExtra("insId", insId);
                    intent.putExtra("logo", logo);
                    intent.putExtra("enname", txt_en_name.getText().toString());
                    intent.putExtra("chname", txt_zw_name.getText().toString());
                    intent.putExtra("jc", jc);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                    break;
                case R.id.rl_xxdz://学校地址
                    if (l_xxdz.getVisibility() == View.VISIBLE) {
                        l_xxdz.setVisibility(View.GONE);
                        xxdz_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        getSupportFragmentManager().beginTransaction().remove(address_fragment).commitAllowingStateLoss();
                    } else {
                        address_fragment = new AddressFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frame_xxdz, address_fragment).commitAllowingStateLoss();
                        l_xxdz.setVisibility(View.VISIBLE);
                        xxdz_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                // The xxjj body is l_jj and its arrow is jj_jt. These names don't follow the
                // pattern, but the behaviour is the same fragment-free toggle as rl_mk.
                case R.id.rl_xxjj:
                    if (l_jj.getVisibility() == View.VISIBLE) {
                        l_jj.setVisibility(View.GONE);
                        jj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                    } else {
                        l_jj.setVisibility(View.VISIBLE);
                        jj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                case R.id.rl_xxkl://学校快览
                    if (l_xxkl.getVisibility() == View.VISIBLE) {
                        l_xxkl.setVisibility(View.GONE);
                        xxkl_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        getSupportFragmentManager().beginTransaction().remove(quickly_frgment).commitAllowingStateLoss();
                        // preparatory_fragment2 and transfer_fragment2 stay null until this toggle
                        // or the 学校概况 tab has created them.
                        if (preparatory_fragment2 != null) {
                            getSupportFragmentManager().beginTransaction().remove(preparatory_fragment2).commitAllowingStateLoss();
                        }
                        if (transfer_fragment2 != null) {
                            getSupportFragmentManager().beginTransaction().remove(transfer_fragment2).commitAllowingStateLoss();
                        }
                    } else {
                        // One open adds three fragments into three frames, each in its own
                        // transaction. Closing removes all three.
                        quickly_frgment = new QuicklyFragment();
                        preparatory_fragment2 = new PreparatoryFragment();
                        transfer_fragment2 = new TransferFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frame_zx2, transfer_fragment2).commitAllowingStateLoss();
                        getSupportFragmentManager().beginTransaction().add(R.id.frame_preparatory2, preparatory_fragment2).commitAllowingStateLoss();
                        getSupportFragmentManager().beginTransaction().add(R.id.frame_quickly, quickly_frgment).commitAllowingStateLoss();
                        l_xxkl.setVisibility(View.VISIBLE);
                        xxkl_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                case R.id.rl_xxss:
                    if (l_xxss.getVisibility() == View.VISIBLE) {
                        l_xxss.setVisibility(View.GONE);
                        xxss_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        getSupportFragmentManager().beginTransaction().remove(schfacilities_fragment).commitAllowingStateLoss();
                    } else {
                        schfacilities_fragment = new SchfacilitiesFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frame_schfacilities, schfacilities_fragment).commitAllowingStateLoss();
                        l_xxss.setVisibility(View.VISIBLE);
                        xxss_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                case R.id.rl_xxys://学校优势
                    if (l_xxys.getVisibility() == View.VISIBLE) {
                        l_xxys.setVisibility(View.GONE);
                        xxys_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        getSupportFragmentManager().beginTransaction().remove(advantage_frgment).commitAllowingStateLoss();
                    } else {
                        advantage_frgment = new AdvantageFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frame_advantage, advantage_frgment).commitAllowingStateLoss();
                        l_xxys.setVisibility(View.VISIBLE);
                        xxys_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                case R.id.rl_yjszy:
                    if (l_yjszy.getVisibility() == View.VISIBLE) {
                        l_yjszy.setVisibility(View.GONE);
                        yjszy_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        getSupportFragmentManager().beginTransaction().remove(yjfx_fragment).commitAllowingStateLoss();

                        if (yjfx_fragment != null) {
                            getSupportFragmentManager().beginTransaction().remove(yjfx_fragment).commit();
                        }
                    } else {
                        // Key "yjszy", frame_graduate.
                        yjfx_fragment = new DepinformationFragment();
                        setType("yjszy");
                        if (yjfx_fragment != null) {
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_graduate, yjfx_fragment).commitAllowingStateLoss();
                        }
                        l_yjszy.setVisibility(View.VISIBLE);
                        yjszy_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                case R.id.rl_ykxx:
                    if (l_ykxx.getVisibility() == View.VISIBLE) {
                        l_ykxx.setVisibility(View.GONE);
                        ykxx_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        getSupportFragmentManager().beginTransaction().remove(preparatory_fragment).commitAllowingStateLoss();
                    } else {
                        preparatory_fragment = new PreparatoryFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frame_preparatory, preparatory_fragment).commitAllowingStateLoss();
                        l_ykxx.setVisibility(View.VISIBLE);
                        ykxx_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                case R.id.rl_ykyyxm:
                    if (l_ykyyxm.getVisibility() == View.VISIBLE) {
                        l_ykyyxm.setVisibility(View.GONE);
                        ykyyxm_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        if (yyyk_fragment != null) {
                            getSupportFragmentManager().beginTransaction().remove(yyyk_fragment).commit();
                        }
                    } else {
                        yyyk_fragment = new DepinformationFragment();
                        // Key "ykyyxm", frame_lanproject.
                        setType("ykyyxm");
                        if (yyyk_fragment != null) {
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_lanproject, yyyk_fragment).commitAllowingStateLoss();
                        }
                        l_ykyyxm.setVisibility(View.VISIBLE);
                        ykyyxm_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                case R.id.rl_yxxx:
                    if (l_yxxx.getVisibility() == View.VISIBLE) {
                        l_yxxx.setVisibility(View.GONE);
                        yxxx_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        if (yxxx_fragment != null) {
                            getSupportFragmentManager().beginTransaction().remove(yxxx_fragment).commitAllowingStateLoss();
                        }
                    } else {
                        yxxx_fragment = new DepinformationFragment();
                        // Key "yxxx", frame_depinformation.
                        setType("yxxx");
                        if (yxxx_fragment != null) {
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_depinformation, yxxx_fragment).commitAllowingStateLoss();
                        }
                        l_yxxx.setVisibility(View.VISIBLE);
                        yxxx_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                case R.id.rl_zslxfs:
                    if (l_zslxfs.getVisibility() == View.VISIBLE) {
                        l_zslxfs.setVisibility(View.GONE);
                        zslxfs_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        getSupportFragmentManager().beginTransaction().remove(contact_fragment).commitAllowingStateLoss();
                    } else {
                        contact_fragment = new ContactFragment();
                        setType("zslxfs");
                        getSupportFragmentManager().beginTransaction().add(R.id.frame_zslxfs, contact_fragment).commitAllowingStateLoss();
                        l_zslxfs.setVisibility(View.VISIBLE);
                        zslxfs_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                // TransferFragment in frame_zx is added without any setType call, unlike the
                // DepinformationFragment sections.
                case R.id.rl_zx:
                    if (l_zx.getVisibility() == View.VISIBLE) {
                        l_zx.setVisibility(View.GONE);
                        zx_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        getSupportFragmentManager().beginTransaction().remove(transfer_fragment).commitAllowingStateLoss();
                    } else {
                        transfer_fragment = new TransferFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.frame_zx, transfer_fragment).commitAllowingStateLoss();
                        l_zx.setVisibility(View.VISIBLE);
                        zx_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                case R.id.rl_zyrq:
                    if (l_zyrq.getVisibility() == View.VISIBLE) {
                        l_zyrq.setVisibility(View.GONE);
                        zyrq_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        getSupportFragmentManager().beginTransaction().remove(date_fragment).commitAllowingStateLoss();
                    } else {
                        date_fragment = new DateFragment();
                        // The key passed for this section is "zx", the same one the 申请信息 tab uses
                        // when it opens zyrq.
                        setType("zx");
                        bundle = new Bundle();
                        // object must already be set; see the field.
                        bundle.putString("object", object.toString());
                        date_fragment.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().add(R.id.frame_date, date_fragment).commitAllowingStateLoss();
                        l_zyrq.setVisibility(View.VISIBLE);
                        zyrq_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                    }
                    break;
                // Course tab. It highlights this tab, then after layout opens the first existing
                // section in the type's priority order and scrolls to it. Only one section is
                // opened per tap, and a section that is already open is just scrolled to.
                case R.id.t_kcxx://课程信息
                    t_xxgl.setTextColor(Color.parseColor("#AAAAAA"));
                    v_xxgl.setVisibility(View.GONE);
                    t_kcxx.setTextColor(Color.parseColor("#EE6F00"));
                    v_kcxx.setVisibility(View.VISIBLE);
                    t_sqxx.setTextColor(Color.parseColor("#AAAAAA"));
                    v_sqxx.setVisibility(View.GONE);
                    t_zxxx.setTextColor(Color.parseColor("#AAAAAA"));
                    v_zxxx.setVisibility(View.GONE);
                    scro.post(new Runnable() {
                        @Override
                        public void run() {
                            WindowManager mWm = (WindowManager) getSystemService(WINDOW_SERVICE);
                            Display mDisplay = mWm.getDefaultDisplay();

                            // A new instance is created only for each candidate section that is
                            // closed, so an open section keeps the instance that was added for it.
                            if (l_yxxx.getVisibility() == View.GONE) { yxxx_fragment = new DepinformationFragment(); }
                            if (l_yjszy.getVisibility() == View.GONE) { yjfx_fragment = new DepinformationFragment(); }
                            if (l_ykyyxm.getVisibility() == View.GONE) { yyyk_fragment = new DepinformationFragment(); }
                            if (l_zx.getVisibility() == View.GONE) { transfer_fragment = new TransferFragment(); }
                            if (l_kcjs.getVisibility() == View.GONE) { course_fragment = new CourseFragment(); }
                            if (l_glxx.getVisibility() == View.GONE) { publicsch_fragment = new PublicschFragment(); }

                            // Priority for 大学 and 艺术学院 is yxxx, yjszy, ykyyxm, zx, then mk. Each
                            // test requires VISIBLE, so an INVISIBLE header is skipped like a GONE
                            // one.
                            if (school_type.equals("大学") || school_type.equals("艺术学院")) {
                                if (yxxx.getVisibility() == View.VISIBLE) {
                                    if (l_yxxx.getVisibility() == View.GONE) {
                                        setType("yxxx");
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_depinformation, yxxx_fragment).commitAllowingStateLoss();

                                        l_yxxx.setVisibility(View.VISIBLE);
                                        yxxx_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));

                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, yxxx.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, yxxx.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                } else if (yjszy.getVisibility() == View.VISIBLE) {
                                    if (l_yjszy.getVisibility() == View.GONE) {
                                        setType("yjszy");
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_graduate, yjfx_fragment).commitAllowingStateLoss();

                                        l_yjszy.setVisibility(View.VISIBLE);
                                        yjszy_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));

                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, yjszy.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, yjszy.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                } else if (ykyyxm.getVisibility() == View.VISIBLE) {
                                    if (l_ykyyxm.getVisibility() == View.GONE) {
                                        setType("ykyyxm");
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_lanproject, yyyk_fragment).commitAllowingStateLoss();
                                        l_ykyyxm.setVisibility(View.VISIBLE);
                                        ykyyxm_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, ykyyxm.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, ykyyxm.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                } else if (zx.getVisibility() == View.VISIBLE) {
                                    if (l_zx.getVisibility() == View.GONE) {
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_zx, transfer_fragment).commitAllowingStateLoss();
                                        l_zx.setVisibility(View.VISIBLE);
                                        zx_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, zx.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, zx.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                } else if (mk.getVisibility() == View.VISIBLE) {
                                    // mk has no fragment, so there is no commit to wait for and
                                    // the scroll is issued immediately.
                                    if (l_mk.getVisibility() == View.GONE) {
                                        l_mk.setVisibility(View.VISIBLE);
                                        mk_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                    }
                                    scro.smoothScrollTo(0, mk.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                }
                            } else if (school_type.equals("语言与预科")) {
                                if (ykyyxm.getVisibility() == View.VISIBLE) {
                                    if (l_ykyyxm.getVisibility() == View.GONE) {
                                        setType("ykyyxm");
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_lanproject, yyyk_fragment).commitAllowingStateLoss();
                                        l_ykyyxm.setVisibility(View.VISIBLE);
                                        ykyyxm_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, ykyyxm.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, ykyyxm.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                }
                            } else if (school_type.equals("中学") || school_type.equals("学院")) {
                                if (yxxx.getVisibility() == View.VISIBLE) {
                                    if (l_yxxx.getVisibility() == View.GONE) {
                                        setType("yxxx");
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_depinformation, yxxx_fragment).commitAllowingStateLoss();

                                        l_yxxx.setVisibility(View.VISIBLE);
                                        yxxx_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));

                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, yxxx.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, yxxx.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                } else if (kcjs.getVisibility() == View.VISIBLE) {
                                    if (l_kcjs.getVisibility() == View.GONE) {
                                        // CourseFragment is added without a setType call.
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_course, course_fragment).commitAllowingStateLoss();
                                        l_kcjs.setVisibility(View.VISIBLE);
                                        kcjs_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, kcjs.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, kcjs.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                } else if (ykyyxm.getVisibility() == View.VISIBLE) {
                                    if (l_ykyyxm.getVisibility() == View.GONE) {
                                        setType("ykyyxm");
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_lanproject, yyyk_fragment).commitAllowingStateLoss();
                                        l_ykyyxm.setVisibility(View.VISIBLE);
                                        ykyyxm_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, ykyyxm.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, ykyyxm.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                }
                            } else if (school_type.equals("教育局") && glxx.getVisibility() == View.VISIBLE) {
                                if (l_glxx.getVisibility() == View.GONE) {
                                    getSupportFragmentManager().beginTransaction().add(R.id.frame_glxx, publicsch_fragment).commitAllowingStateLoss();

                                    l_glxx.setVisibility(View.VISIBLE);
                                    glxx_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            scro.smoothScrollTo(0, glxx.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                        }
                                    }, 100);
                                } else {
                                    scro.smoothScrollTo(0, glxx.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                }
                            }
                        }
                    });
                    break;
                // Application tab. Same pattern as the course tab: highlight, then open and scroll
                // to the first existing section.
                case R.id.t_sqxx:
                    t_xxgl.setTextColor(Color.parseColor("#AAAAAA"));
                    v_xxgl.setVisibility(View.GONE);
                    t_kcxx.setTextColor(Color.parseColor("#AAAAAA"));
                    v_kcxx.setVisibility(View.GONE);
                    t_sqxx.setTextColor(Color.parseColor("#EE6F00"));
                    v_sqxx.setVisibility(View.VISIBLE);
                    t_zxxx.setTextColor(Color.parseColor("#AAAAAA"));
                    v_zxxx.setVisibility(View.GONE);
                    scro.post(new Runnable() {
                        @Override
                        public void run() {
                            WindowManager mWm = (WindowManager) getSystemService(WINDOW_SERVICE);
                            Display mDisplay = mWm.getDefaultDisplay();

                            // date_fragment gets its "object" argument before any branch runs.
                            // object must therefore be non-null for every type, even one whose
                            // chosen section is not zyrq. A new instance is created only for each
                            // candidate section that is closed, so an open section keeps the
                            // instance that was added for it.
                            if (l_bklqsj.getVisibility() == View.GONE) { admission_fragment = new AdmissionFragment(); }
                            if (l_bksqy.getVisibility() == View.GONE) { application_fragment = new ApplicationFragment(); }
                            if (l_yjszy.getVisibility() == View.GONE) { yjfx_fragment = new DepinformationFragment(); }
                            if (l_zslxfs.getVisibility() == View.GONE && l_rxyq.getVisibility() == View.GONE) { contact_fragment = new ContactFragment(); }
                            if (l_zyrq.getVisibility() == View.GONE) {
                                date_fragment = new DateFragment();
                                bundle = new Bundle();
                                bundle.putString("object", object.toString());
                                date_fragment.setArguments(bundle);
                            }

                            // Order for 大学 and 艺术学院 is bklqsj, then bksqy, yjszy, zslxfs, zyrq.
                            if (school_type.equals("大学") || school_type.equals("艺术学院")) {
                                if (bklqsj.getVisibility() == View.VISIBLE) {
                                    if (l_bklqsj.getVisibility() == View.GONE) {
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_bklqsj, admission_fragment).commitAllowingStateLoss();
                                        l_bklqsj.setVisibility(View.VISIBLE);
                                        bklqsj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, bklqsj.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, bklqsj.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                } else if (bklqsj.getVisibility() == View.GONE) {
                                    if (bksqy.getVisibility() == View.VISIBLE) {
                                        if (l_bksqy.getVisibility() == View.GONE) {
                                            getSupportFragmentManager().beginTransaction().add(R.id.frame_bksqy, application_fragment).commitAllowingStateLoss();
                                            l_bksqy.setVisibility(View.VISIBLE);
                                            bksqy_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    scro.smoothScrollTo(0, bksqy.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                                }
                                            }, 100);
                                        } else {
                                            scro.smoothScrollTo(0, bksqy.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                        }
                                    } else if (yjszy.getVisibility() == View.VISIBLE) {
                                        if (l_yjszy.getVisibility() == View.GONE) {
                                            setType("yjszy");
                                            getSupportFragmentManager().beginTransaction().add(R.id.frame_graduate, yjfx_fragment).commitAllowingStateLoss();
                                            l_yjszy.setVisibility(View.VISIBLE);
                                            yjszy_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    scro.smoothScrollTo(0, yjszy.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                                }
                                            }, 100);
                                        } else {
                                            scro.smoothScrollTo(0, yjszy.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                        }
                                    } else if (zslxfs.getVisibility() == View.VISIBLE) {
                                        if (l_zslxfs.getVisibility() == View.GONE) {
                                            setType("zslxfs");
                                            getSupportFragmentManager().beginTransaction().add(R.id.frame_zslxfs, contact_fragment).commitAllowingStateLoss();

                                            l_zslxfs.setVisibility(View.VISIBLE);
                                            zslxfs_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    scro.smoothScrollTo(0, zslxfs.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                                }
                                            }, 100);
                                        } else {
                                            scro.smoothScrollTo(0, zslxfs.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                        }
                                    } else if (zyrq.getVisibility() == View.VISIBLE) {
                                        if (l_zyrq.getVisibility() == View.GONE) {
                                            setType("zx");
                                            getSupportFragmentManager().beginTransaction().add(R.id.frame_date, date_fragment).commitAllowingStateLoss();

                                            l_zyrq.setVisibility(View.VISIBLE);
                                            zyrq_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    scro.smoothScrollTo(0, zyrq.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                                }
                                            }, 100);
                                        } else {
                                            scro.smoothScrollTo(0, zyrq.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                        }
                                    }
                                }
                            } else if (school_type.equals("学院")) {
                                if (bklqsj.getVisibility() == View.VISIBLE) {
                                    if (l_bklqsj.getVisibility() == View.GONE) {
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_bklqsj, admission_fragment).commitAllowingStateLoss();
                                        l_bklqsj.setVisibility(View.VISIBLE);
                                        bklqsj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, bklqsj.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, bklqsj.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                } else if (bksqy.getVisibility() == View.VISIBLE) {
                                    if (l_bksqy.getVisibility() == View.GONE) {
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_bksqy, application_fragment).commitAllowingStateLoss();
                                        l_bksqy.setVisibility(View.VISIBLE);
                                        bksqy_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, bksqy.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, bksqy.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                } else if (zslxfs.getVisibility() == View.VISIBLE) {
                                    if (l_zslxfs.getVisibility() == View.GONE) {
                                        setType("zslxfs");
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_zslxfs, contact_fragment).commitAllowingStateLoss();
                                        l_zslxfs.setVisibility(View.VISIBLE);
                                        zslxfs_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, zslxfs.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, zslxfs.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                } else if (zyrq.getVisibility() == View.VISIBLE) {
                                    if (l_zyrq.getVisibility() == View.GONE) {
                                        setType("zx");
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_date, date_fragment).commitAllowingStateLoss();

                                        l_zyrq.setVisibility(View.VISIBLE);
                                        zyrq_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, zyrq.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, zyrq.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                }
                            } else if (school_type.equals("语言与预科")) {
                                if (zslxfs.getVisibility() == View.VISIBLE) {
                                    if (l_zslxfs.getVisibility() == View.GONE) {
                                        setType("zslxfs");
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_zslxfs, contact_fragment).commitAllowingStateLoss();
                                        l_zslxfs.setVisibility(View.VISIBLE);
                                        zslxfs_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, zslxfs.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, zslxfs.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                }
                            } else if (school_type.equals("中学") || school_type.equals("教育局")) {
                                if (rxyq.getVisibility() == View.VISIBLE) {
                                    if (l_rxyq.getVisibility() == View.GONE) {
                                        setType("rxyq");
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_contact, contact_fragment).commitAllowingStateLoss();
                                        l_rxyq.setVisibility(View.VISIBLE);
                                        rxyq_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, rxyq.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, rxyq.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                } else if (zyrq.getVisibility() == View.VISIBLE) {
                                    if (l_zyrq.getVisibility() == View.GONE) {
                                        setType("zx");
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_date, date_fragment).commitAllowingStateLoss();
                                        l_zyrq.setVisibility(View.VISIBLE);
                                        zyrq_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, zyrq.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, zyrq.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                }
                            }
                        }
                    });
                    break;
                // Overview tab. Same highlight-then-open pattern as the other tabs.
                case R.id.t_xxgl:
                    t_xxgl.setTextColor(Color.parseColor("#EE6F00"));
                    v_xxgl.setVisibility(View.VISIBLE);
                    t_kcxx.setTextColor(Color.parseColor("#AAAAAA"));
                    v_kcxx.setVisibility(View.GONE);
                    t_sqxx.setTextColor(Color.parseColor("#AAAAAA"));
                    v_sqxx.setVisibility(View.GONE);
                    t_zxxx.setTextColor(Color.parseColor("#AAAAAA"));
                    v_zxxx.setVisibility(View.GONE);
                    scro.post(new Runnable() {
                        @Override
                        public void run() {
                            WindowManager mWm = (WindowManager) getSystemService(WINDOW_SERVICE);
                            Display mDisplay = mWm.getDefaultDisplay();

                            // An instance is created on each run for every candidate section that
                            // is closed, so an open section keeps the instance that was added for
                            // it. The chosen section adds only what it needs, and xxkl adds three
                            // at once.
                            if (l_lxdyb.getVisibility() == View.GONE) { first_frgment = new FirstFragment(); }
                            if (l_xxkl.getVisibility() == View.GONE) { quickly_frgment = new QuicklyFragment(); }
                            if (l_xxkl.getVisibility() == View.GONE) { preparatory_fragment2 = new PreparatoryFragment(); }
                            if (l_xxkl.getVisibility() == View.GONE) { transfer_fragment2 = new TransferFragment(); }
                            if (l_xxys.getVisibility() == View.GONE) { advantage_frgment = new AdvantageFragment(); }
                            if (l_xxdz.getVisibility() == View.GONE) { address_fragment = new AddressFragment(); }
                            if (l_byqk.getVisibility() == View.GONE) { graduation_fragment = new GraduationFragment(); }
                            if (l_xxss.getVisibility() == View.GONE) { schfacilities_fragment = new SchfacilitiesFragment(); }
                            if (l_jyjkl.getVisibility() == View.GONE) { educationQuick_fragment = new EducationQuickFragment(); }
                            // Order for 大学, 学院 and 艺术学院 is xxjj, lxdyb, xxkl, xxys, xxdz.
                            if (school_type.equals("大学") || school_type.equals("学院") || school_type.equals("艺术学院")) {
                                // xxjj holds no fragment, so it opens and scrolls without the
                                // delay.
                                if (xxjj.getVisibility() == View.VISIBLE) {
                                    if (l_jj.getVisibility() == View.GONE) {
                                        l_jj.setVisibility(View.VISIBLE);
                                        jj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                    }
                                    scro.smoothScrollTo(0, xxjj.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                } else if (lxdyb.getVisibility() == View.VISIBLE) {
                                    if (l_lxdyb.getVisibility() == View.GONE) {
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_first, first_frgment).commitAllowingStateLoss();
                                        l_lxdyb.setVisibility(View.VISIBLE);
                                        lxdyb_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, lxdyb.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, lxdyb.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                } else if (xxkl.getVisibility() == View.VISIBLE) {
                                    if (l_xxkl.getVisibility() == View.GONE) {
                                        // Same three adds as the rl_xxkl toggle, into the same
                                        // three frames.
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_zx2, transfer_fragment2).commitAllowingStateLoss();
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_preparatory2, preparatory_fragment2).commitAllowingStateLoss();
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_quickly, quickly_frgment).commitAllowingStateLoss();

                                        l_xxkl.setVisibility(View.VISIBLE);
                                        xxkl_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, xxkl.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, xxkl.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                } else if (xxys.getVisibility() == View.VISIBLE) {
                                    if (l_xxys.getVisibility() == View.GONE) {
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_advantage, advantage_frgment).commitAllowingStateLoss();
                                        l_xxys.setVisibility(View.VISIBLE);
                                        xxys_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, xxys.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, xxys.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                } else if (xxdz.getVisibility() == View.VISIBLE) {
                                    if (l_xxdz.getVisibility() == View.GONE) {
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_xxdz, address_fragment).commitAllowingStateLoss();
                                        l_xxdz.setVisibility(View.VISIBLE);
                                        xxdz_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, xxdz.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, xxdz.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                }
                            } else if (school_type.equals("语言与预科") || school_type.equals("中学")) {
                                if (xxjj.getVisibility() == View.VISIBLE) {
                                    if (l_jj.getVisibility() == View.GONE) {
                                        l_jj.setVisibility(View.VISIBLE);
                                        jj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                    }
                                    scro.smoothScrollTo(0, xxjj.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                } else if (lxdyb.getVisibility() == View.VISIBLE) {
                                    if (l_lxdyb.getVisibility() == View.GONE) {
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_first, first_frgment).commitAllowingStateLoss();

                                        l_lxdyb.setVisibility(View.VISIBLE);
                                        lxdyb_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, lxdyb.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, lxdyb.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                } else if (xxkl.getVisibility() == View.VISIBLE) {
                                    if (l_xxkl.getVisibility() == View.GONE) {
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_zx2, transfer_fragment2).commitAllowingStateLoss();
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_preparatory2, preparatory_fragment2).commitAllowingStateLoss();
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_quickly, quickly_frgment).commitAllowingStateLoss();
                                        l_xxkl.setVisibility(View.VISIBLE);
                                        xxkl_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, xxkl.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, xxkl.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                } else if (xxdz.getVisibility() == View.VISIBLE) {
                                    if (l_xxdz.getVisibility() == View.GONE) {
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_xxdz, address_fragment).commitAllowingStateLoss();
                                        l_xxdz.setVisibility(View.VISIBLE);
                                        xxdz_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, xxdz.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, xxdz.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                } else if (byqk.getVisibility() == View.VISIBLE) {
                                    if (l_byqk.getVisibility() == View.GONE) {
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_graduation, graduation_fragment).commitAllowingStateLoss();
                                        l_byqk.setVisibility(View.VISIBLE);
                                        byqk_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, byqk.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, byqk.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                } else if (xxss.getVisibility() == View.VISIBLE) {
                                    if (l_xxss.getVisibility() == View.GONE) {
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_schfacilities, schfacilities_fragment).commitAllowingStateLoss();
                                        l_xxss.setVisibility(View.VISIBLE);
                                        xxss_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, xxss.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, xxss.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                }
                            } else if (school_type.equals("教育局")) {
                                if (xxjj.getVisibility() == View.VISIBLE) {
                                    if (l_jj.getVisibility() == View.GONE) {
                                        l_jj.setVisibility(View.VISIBLE);
                                        jj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                    }
                                    scro.smoothScrollTo(0, xxjj.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                } else if (lxdyb.getVisibility() == View.VISIBLE) {
                                    if (l_lxdyb.getVisibility() == View.GONE) {
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_first, first_frgment).commitAllowingStateLoss();
                                        l_lxdyb.setVisibility(View.VISIBLE);
                                        lxdyb_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, lxdyb.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, lxdyb.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                } else if (jyjkl.getVisibility() == View.VISIBLE) {
                                    if (l_jyjkl.getVisibility() == View.GONE) {
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_jyjquickly, educationQuick_fragment).commitAllowingStateLoss();
                                        l_jyjkl.setVisibility(View.VISIBLE);
                                        jyjkl_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, jyjkl.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, jyjkl.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                } else if (xxdz.getVisibility() == View.VISIBLE) {
                                    if (l_xxdz.getVisibility() == View.GONE) {
                                        getSupportFragmentManager().beginTransaction().add(R.id.frame_xxdz, address_fragment).commitAllowingStateLoss();
                                        l_xxdz.setVisibility(View.VISIBLE);
                                        xxdz_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scro.smoothScrollTo(0, xxdz.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                            }
                                        }, 100);
                                    } else {
                                        scro.smoothScrollTo(0, xxdz.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                    }
                                }
                            }
                        }
                    });
                    break;
                // News tab. hdtg is tried first, and qt only when the hdtg header is not VISIBLE.
                case R.id.t_zxxx:
                    t_xxgl.setTextColor(Color.parseColor("#AAAAAA"));
                    v_xxgl.setVisibility(View.GONE);
                    t_kcxx.setTextColor(Color.parseColor("#AAAAAA"));
                    v_kcxx.setVisibility(View.GONE);
                    t_sqxx.setTextColor(Color.parseColor("#AAAAAA"));
                    v_sqxx.setVisibility(View.GONE);
                    t_zxxx.setTextColor(Color.parseColor("#EE6F00"));
                    v_zxxx.setVisibility(View.VISIBLE);
                    scro.post(new Runnable() {
                        @Override
                        public void run() {
                            WindowManager mWm = (WindowManager) getSystemService(WINDOW_SERVICE);
                            Display mDisplay = mWm.getDefaultDisplay();

                            // Each Preparatory instance is replaced only while its section is
                            // closed. Arguments are set only on the one that gets added, and they
                            // must be set before the add.
                            if (l_hdtg.getVisibility() == View.GONE) { preparatory = new Preparatory(); }
                            if (l_qt.getVisibility() == View.GONE) { preparatory2 = new Preparatory(); }
                            if (hdtg.getVisibility() == View.VISIBLE) {
                                if (l_hdtg.getVisibility() == View.GONE) {
                                    // "type" "2" for hdtg and "4" for qt, with insId and type_num
                                    // as "jgtype", the same values as the rl_hdtg and rl_qt
                                    // toggles.
                                    bundle = new Bundle();
                                    bundle.putString("type", "2");
                                    bundle.putString("insId", insId);
                                    bundle.putString("jgtype", type_num);
                                    preparatory.setArguments(bundle);

                                    getSupportFragmentManager().beginTransaction().add(R.id.frame_hdtg, preparatory).commitAllowingStateLoss();
                                    l_hdtg.setVisibility(View.VISIBLE);
                                    hdtg_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            scro.smoothScrollTo(0, hdtg.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                        }
                                    }, 100);
                                } else {
                                    scro.smoothScrollTo(0, hdtg.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                }
                            } else if (qt.getVisibility() == View.VISIBLE) {
                                if (l_qt.getVisibility() == View.GONE) {
                                    bundle = new Bundle();
                                    bundle.putString("type", "4");
                                    bundle.putString("insId", insId);
                                    bundle.putString("jgtype", type_num);
                                    preparatory2.setArguments(bundle);
                                    getSupportFragmentManager().beginTransaction().add(R.id.frame_qt, preparatory2).commitAllowingStateLoss();
                                    l_qt.setVisibility(View.VISIBLE);
                                    qt_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            scro.smoothScrollTo(0, qt.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                        }
                                    }, 100);
                                } else {
                                    scro.smoothScrollTo(0, qt.getTop() - scro.getMeasuredHeight() + mDisplay.getHeight() - 340);
                                }
                            }
                        }
                    });
                    break;
                // Ids not listed above are ignored.
                default:
                    break;
            }
        }
    }
}
