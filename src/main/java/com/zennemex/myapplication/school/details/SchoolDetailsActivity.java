package com.zennemex.myapplication.school.details;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import com.zennemex.bean.LbPic;
import com.zennemex.core.DjTextView;
import com.zennemex.dialog.Dialog_normal;
import com.zennemex.institutions.subpage.Preparatory;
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
import com.zennemex.myapplication.school.details.preparatory.PreparatoryFragment;
import com.zennemex.myapplication.school.details.publicsch.PublicschFragment;
import com.zennemex.myapplication.school.details.quickly.EducationQuickFragment;
import com.zennemex.myapplication.school.details.quickly.QuicklyFragment;
import com.zennemex.myapplication.school.details.transfer.TransferFragment;
import com.zennemex.myapplication.util.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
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
    boolean isRunning = false;
}
