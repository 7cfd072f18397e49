package com.zennemex.myapplication.school.details;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.zennemex.core.DjTextView;
import com.zennemex.core.GetCzz;
import com.zennemex.dialog.Dialog_normal;
import com.zennemex.im.util.ImUtil;
import com.zennemex.loginandregister.login.Login;
import com.example.coffee.R;

// School details screen: view lookup, click wiring and scroll-driven header and section visibility logic.
public class SchoolDetailsActivity extends AppCompatActivity {
    private TextView txt_zxxx, txt_addres;
    /**
     * tz holds the "tz" extra and is reset to null when the return icon is tapped.
     */
    private String insId, ssb, tuition, tz;
    private ImageView i_logo1, jj_jt, lxdyb_jt, jyjkl_jt, byqk_jt, kcjs_jt, rxyq_jt, bksqy_jt, qt_jt, hdtg_jt, glxx_jt, edea_jt, mk_jt, bklqsj_jt;
    private LinearLayout im, l1, l2, l_lxkx, l_xxgl, l_sqxx, l_kcxx, ll3, l_xyq, l_zxxx, l_ssxx, rl_tz, l_sptp, l_xssj, l_jj;
    private RelativeLayout rl1, rl_xxjj, rl_lxdyb, rl_xxkl, rl_jyjkl, rl_xxys, rl_yxxx, rl_yjszy, rl_ykyyxm, rl_byqk, rl_xxss, rl_kcjs, rl_ykxx, rl_rxyq, rl_zslxfs, rl_zyrq, rl_bksqy, rl_zx, rl_mk, rl_bklqsj, rl_edea, rl_hdtg, rl_qt, rl_glxx, rl_xxdz, rl, rl_top;
    private RelativeLayout l_lxdyb, l_xxkl, l_jyjkl, l_xxys, l_yxxx, l_yjszy, l_ykyyxm, l_byqk, l_xxss, l_kcjs, l_ykxx, l_rxyq, l_zslxfs, l_zyrq, l_bksqy, l_zx, l_mk, l_bklqsj, l_edea, l_hdtg, l_qt, l_glxx, l_xxdz;
    private ImageView img_bg;
    private ScrollView scro;
    private TextView t_tp_num, txt_addr, t_num, t_ll, t_xxgl, t_kcxx, t_sqxx, t_zxxx, txt_en_name, txt_zw_name, t_stu_zb, t_ssb, txt_tuition, t_jj, t_tuition, txt_jc;
    private DjTextView txt_jj;
    private ListView list_mk;
    private ImageView img_v, sc, fx, ll;
    private ImageView i_stop, i_return;
    private RelativeLayout r1, r2, r3, r4;
    private View v_xxgl, v_kcxx, v_sqxx;
    private RelativeLayout edea;
    private RelativeLayout lxdyb, byqk, kcjs, mk, jyjkl, rxyq, bklqsj, bksqy, glxx, hdtg, qt;
    private RelativeLayout rl_gftp, rl_lxwjt;
    /**
     * dialog_normal is replaced by a new instance on every login prompt from either the message
     * button or the follow button.
     */
    private Dialog_normal dialog_normal;
    private RelativeLayout rl_gfsp;
    private RelativeLayout rl_xsjz;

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

}
