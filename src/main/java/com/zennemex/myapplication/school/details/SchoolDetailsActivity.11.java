package com.zennemex.myapplication.school.details;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.zennemex.institutions.subpage.Preparatory;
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
import com.zennemex.myapplication.school.details.picture.PictureActivity;
import com.zennemex.myapplication.school.details.picture.PictureActivity2;
import com.zennemex.myapplication.school.details.preparatory.PreparatoryFragment;
import com.zennemex.myapplication.school.details.publicsch.PublicschFragment;
import com.zennemex.myapplication.school.details.quickly.EducationQuickFragment;
import com.zennemex.myapplication.school.details.quickly.QuicklyFragment;
import com.zennemex.myapplication.school.details.talksch.TalkSchActivity;
import com.zennemex.myapplication.school.details.transfer.TransferFragment;
import com.example.coffee.R;
import org.json.JSONObject;

/**
 * Detail page for one institution, built from collapsible sections that all follow one pattern.
 * Each has a header view (e.g. bklqsj), a body layout with an l_ prefix, an arrow ImageView with a
 * _jt suffix and an rl_ click target handled in MyClickListener. The body's visibility is the
 * open/closed state, and the arrow shows jt_up when open and jt_down when closed. Sections that
 * carry data are filled by a fragment added into a frame inside the body when they open.
 */
public class SchoolDetailsActivity extends AppCompatActivity {
    /**
     * Fragment fields hold the instance most recently created for each section. Closing a section
     * removes whatever instance its field holds at that moment.
     */
    private AddressFragment address_fragment;
    private AdmissionFragment admission_fragment;
    private AdvantageFragment advantage_frgment;
    private ApplicationFragment application_fragment;
    /**
     * Section headers. A GONE header means the section does not exist on the page for this
     * institution. Popups hide the matching entry and tab jumps skip to the next candidate.
     */
    private RelativeLayout bklqsj;
    private ImageView bklqsj_jt;
    private RelativeLayout bksqy;
    private ImageView bksqy_jt;
    private RelativeLayout byqk;
    private ImageView byqk_jt;
    private ContactFragment contact_fragment;
    private CourseFragment course_fragment;
    private DateFragment date_fragment;
    private EdeaFragment edea_fragment;
    private ImageView edea_jt;
    private EducationQuickFragment educationQuick_fragment;
    private FirstFragment first_frgment;
    private RelativeLayout glxx;
    private ImageView glxx_jt;
    private GraduationFragment graduation_fragment;
    private RelativeLayout hdtg;
    private ImageView hdtg_jt;
    private String insId;
    private ImageView jj_jt;
    private RelativeLayout jyjkl;
    private ImageView jyjkl_jt;
    private RelativeLayout kcjs;
    private ImageView kcjs_jt;
    /**
     * Section bodies. VISIBLE means expanded. Every toggle reads this to choose between opening
     * and closing, so the body, its arrow and its fragment have to change together.
     */
    private RelativeLayout l_bklqsj;
    private RelativeLayout l_bksqy;
    private RelativeLayout l_byqk;
    private RelativeLayout l_edea;
    private RelativeLayout l_glxx;
    private RelativeLayout l_hdtg;
    private LinearLayout l_jj;
    private RelativeLayout l_jyjkl;
    private RelativeLayout l_kcjs;
    private LinearLayout l_kcxx;
    private RelativeLayout l_lxdyb;
    private RelativeLayout l_mk;
    private RelativeLayout l_qt;
    private RelativeLayout l_rxyq;
    private LinearLayout l_sptp;
    private LinearLayout l_sqxx;
    private LinearLayout l_ssxx;
    private LinearLayout l_xssj;
    private RelativeLayout l_xxdz;
    private LinearLayout l_xxgl;
    private RelativeLayout l_xxkl;
    private RelativeLayout l_xxss;
    private RelativeLayout l_xxys;
    private LinearLayout l_xyq;
    private RelativeLayout l_yjszy;
    private RelativeLayout l_ykxx;
    private RelativeLayout l_ykyyxm;
    private RelativeLayout l_yxxx;
    private RelativeLayout l_zslxfs;
    private RelativeLayout l_zx;
    private LinearLayout l_zxxx;
    private RelativeLayout l_zyrq;
    private RelativeLayout lxdyb;
    private ImageView lxdyb_jt;
    private RelativeLayout mk;
    private ImageView mk_jt;
    /**
     * Passed to DateFragment as the "object" argument via toString(). It must be non-null before
     * rl_zyrq is opened or the 申请信息 tab is tapped, because toString() on null throws.
     */
    private JSONObject object;
    /**
     * The popup currently on screen. It is replaced each time a popup opens, and every rl1
     * listener dismisses whatever this field holds when tapped.
     */
    private PopupWindow pop;
    /**
     * Instances for the rl_hdtg and rl_qt sections, built with "type" arguments "2" and "4"
     * respectively.
     */
    private Preparatory preparatory;
    private Preparatory preparatory2;
    private PreparatoryFragment preparatory_fragment;
    /**
     * Second pair used only inside the rl_xxkl section, separate from preparatory_fragment and
     * transfer_fragment, which belong to rl_ykxx and rl_zx. Both pairs can be attached at once
     * because they go into different frames.
     */
    private PreparatoryFragment preparatory_fragment2;
    private PublicschFragment publicsch_fragment;
    private RelativeLayout qt;
    private ImageView qt_jt;
    private QuicklyFragment quickly_frgment;
    /**
     * Anchor view passed to showAtLocation for every popup.
     */
    private RelativeLayout rl;
    private RelativeLayout rl1;
    private RelativeLayout rl_bklqsj;
    private RelativeLayout rl_bksqy;
    private RelativeLayout rl_byqk;
    private RelativeLayout rl_edea;
    private RelativeLayout rl_gfsp;
    private RelativeLayout rl_gftp;
    private RelativeLayout rl_glxx;
    private RelativeLayout rl_hdtg;
    private RelativeLayout rl_jyjkl;
    private RelativeLayout rl_kcjs;
    private RelativeLayout rl_lxdyb;
    private RelativeLayout rl_lxwjt;
    private RelativeLayout rl_mk;
    private RelativeLayout rl_qt;
    private RelativeLayout rl_rxyq;
    private RelativeLayout rl_xsjz;
    private RelativeLayout rl_xxdz;
    private RelativeLayout rl_xxjj;
    private RelativeLayout rl_xxkl;
    private RelativeLayout rl_xxss;
    private RelativeLayout rl_xxys;
    private RelativeLayout rl_yjszy;
    private RelativeLayout rl_ykxx;
    private RelativeLayout rl_ykyyxm;
    private RelativeLayout rl_yxxx;
    private RelativeLayout rl_zslxfs;
    private RelativeLayout rl_zx;
    private RelativeLayout rl_zyrq;
    private RelativeLayout rxyq;
    private ImageView rxyq_jt;
    private SchfacilitiesFragment schfacilities_fragment;
    /**
     * Scrolling container for all sections. Tab jumps and direct-open branches scroll it with
     * smoothScrollTo.
     */
    private ScrollView scro;
    /**
     * Tab labels and their underline views. The selected tab gets #EE6F00 text and a visible
     * underline; the other three get #AAAAAA and a GONE underline.
     */
    private TextView t_kcxx;
    private TextView t_sqxx;
    private TextView t_xxgl;
    private TextView t_zxxx;
    private TransferFragment transfer_fragment;
    private TransferFragment transfer_fragment2;
    /**
     * Read at click time and passed as the "enname" and "chname" extras, so the next screen
     * receives whatever text is displayed here at that moment.
     */
    private TextView txt_en_name;
    private TextView txt_zw_name;
    private View v_kcxx;
    private View v_sqxx;
    private View v_xxgl;
    private View v_zxxx;
    private RelativeLayout xxdz;
    private ImageView xxdz_jt;
    private RelativeLayout xxjj;
    private RelativeLayout xxkl;
    private ImageView xxkl_jt;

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
                    // this instance. The other branches leave it unused.
                    publicsch_fragment = new PublicschFragment();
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
                                // This branch is the only user of the new instance in this case.
                                yyyk_fragment = new DepinformationFragment();
                                WindowManager m = (WindowManager) getSystemService(WINDOW_SERVICE);
                                Display mDisplay = m.getDefaultDisplay();
                                // Acts only when the header exists. If ykyyxm is not VISIBLE, the
                                // click does nothing for this type.
                                if (ykyyxm.getVisibility() == View.VISIBLE) {
                                    if (l_ykyyxm.getVisibility() == View.GONE) {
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

                                // Replaced on every click. It is added only if zslxfs exists and
                                // is collapsed.
                                contact_fragment = new ContactFragment();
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
                    preparatory = new Preparatory();
                    bundle = new Bundle();
                    bundle.putString("type", "2");
                    bundle.putString("insId", insId);
                    bundle.putString("jgtype", type_num);
                    preparatory.setArguments(bundle);

                    if (l_hdtg.getVisibility() == View.VISIBLE) {
                        l_hdtg.setVisibility(View.GONE);
                        hdtg_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        getSupportFragmentManager().beginTransaction().remove(preparatory).commitAllowingStateLoss();
                    } else {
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
                    preparatory2 = new Preparatory();
                    bundle = new Bundle();
                    bundle.putString("type", "4");
                    bundle.putString("insId", insId);
                    bundle.putString("jgtype", type_num);
                    preparatory2.setArguments(bundle);

                    if (l_qt.getVisibility() == View.VISIBLE) {
                        l_qt.setVisibility(View.GONE);
                        qt_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_down));
                        getSupportFragmentManager().beginTransaction().remove(preparatory2).commitAllowingStateLoss();
                    } else {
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

                            // A new instance for every candidate section is created on each run.
                            // Only the one for the section chosen below is added; the rest go
                            // unused.
                            yxxx_fragment = new DepinformationFragment();
                            yjfx_fragment = new DepinformationFragment();
                            yyyk_fragment = new DepinformationFragment();
                            transfer_fragment = new TransferFragment();
                            course_fragment = new CourseFragment();
                            publicsch_fragment = new PublicschFragment();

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
                            // chosen section is not zyrq.
                            admission_fragment = new AdmissionFragment();
                            application_fragment = new ApplicationFragment();
                            yjfx_fragment = new DepinformationFragment();
                            contact_fragment = new ContactFragment();
                            date_fragment = new DateFragment();
                            bundle = new Bundle();
                            bundle.putString("object", object.toString());
                            date_fragment.setArguments(bundle);

                            contact_fragment = new ContactFragment();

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
                                contact_fragment = new ContactFragment();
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

                            // All nine instances are created on each run. The chosen section adds
                            // only what it needs, and xxkl adds three at once.
                            first_frgment = new FirstFragment();
                            quickly_frgment = new QuicklyFragment();
                            preparatory_fragment2 = new PreparatoryFragment();
                            transfer_fragment2 = new TransferFragment();
                            advantage_frgment = new AdvantageFragment();
                            address_fragment = new AddressFragment();
                            graduation_fragment = new GraduationFragment();
                            schfacilities_fragment = new SchfacilitiesFragment();
                            educationQuick_fragment = new EducationQuickFragment();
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

                            // Both Preparatory instances are replaced on every run. Arguments are
                            // set only on the one that gets added, and they must be set before the
                            // add.
                            preparatory = new Preparatory();
                            preparatory2 = new Preparatory();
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
