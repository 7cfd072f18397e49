package com.zennemex.myapplication.school;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zennemex.bean.Institutions;
import com.zennemex.institutions.OpenView;
import com.zennemex.myapplication.school.adapter.SchoolListAdapter;
import com.zennemex.myapplication.school.details.SchoolDetailsActivity;
import com.zennemex.myapplication.school.rank.RankActivity;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.myapplication.util.RangeSelectionView;
import com.example.coffee.R;
import java.util.List;

/**
 * School list screen with a search box and suggestion popup, three dropdown tabs (school type,
 * sort, filter), entries to the rank screen, and a local-broadcast receiver that updates a row's
 * follow state.
 */
public class SchoolActivity extends AppCompatActivity {
    private RelativeLayout sel_gj_type;
    private RelativeLayout sel_major_type;
    private RelativeLayout sel_yyyq_type;
    private RelativeLayout sel_zjzy_type;
    private RelativeLayout sel_age_type;
    private RelativeLayout sel_xxxz_type;
    private RelativeLayout sel_zsap_type;
    private RelativeLayout rl_sywp;
    private RelativeLayout sel_xszb_type;
    private RelativeLayout sel_xxlx_type;
    private RelativeLayout sel_ysxw_type;
    private RelativeLayout sel_yycj2_type;
    private RelativeLayout sel_ykfl_type;
    private RelativeLayout sel_bkgj_type;
    private RelativeLayout sel_ykgj_type;
    private RelativeLayout sel_yycj_type;
    private RelativeLayout sel_xz_type;
    private RelativeLayout sel_sywp_type;
    private RelativeLayout rel3;
    private EditText edt_sel;
    private TextView sel_can;
    private TextView sort;
    private TextView screen;
    private RelativeLayout sel_yx_type;
    private RelativeLayout sel_sort;
    private RelativeLayout sel_screen;
    private RelativeLayout rl_gj;
    private RelativeLayout rl_major;
    private RelativeLayout rl_yyyq;
    private MyListView3 l_gj_type;
    private MyListView3 l_zy_type;
    private EditText edt_zy;
    private RelativeLayout rl_zjzy;
    private RelativeLayout rl_xz;
    private ImageView gj_jt;
    private RelativeLayout rl_ykfl;
    private TextView t_ptbk;
    private TextView t_ptyjs;
    private RelativeLayout ptbk;
    private RelativeLayout ptyjs;
    private ImageView ptbk_xz;
    private ImageView ptyjs_xz;
    private LinearLayout ll_ptyjs;
    private Button reset;
    private Button comit;
    private ListView school_list;
    private RelativeLayout qs;
    private RelativeLayout gj;
    private RelativeLayout az;
    private ImageView qs_xz;
    private ImageView gj_xz;
    private ImageView az_xz;
    private ImageView bkgj_jt;
    private ImageView sywp_jt;
    private ImageView age_jt;
    private Button btn_bk;
    private Button btn_yjs;
    private TextView t_times;
    private TextView t_qs;
    private TextView t_gj;
    private TextView t_az;
    private LinearLayout ll_yyyk;
    private TextView t_ys;
    private ImageView ud;
    private RelativeLayout rl_yycj;
    private RelativeLayout rel4;
    private RelativeLayout rl_pm;
    private RelativeLayout rel_pm;
    private RelativeLayout rl_yycj2;
    /**
     * px, lim and pagenum are static. They are shared by every instance of this screen and keep
     * their values after the activity is finished and created again. Only pagenum is reset in
     * onCreate.
     */
    private static String px = "A-Z";
    private static String lim = "false";
    private static int pagenum = 0;
    private RangeSelectionView sel_yy;
    private ImageView sch_sel;
    private TextView t_tf;
    private RelativeLayout ielts;
    private TextView no_data;
    private RangeSelectionView sel_tf;
    private MySwipeRefreshLayout sch_swipe;
    private ImageView i_return;
    private OpenView openView;
    private MyListView3 l_age_type;
    private MyListView3 l_bkgj_type;
    private MyListView3 l_sywp_type;
    private MyListView3 l_xszb_type;
    private MyListView3 l_xw_type;
    private MyListView3 l_xxlx_type;
    private MyListView3 l_xxxz_type;
    private MyListView3 l_xz_type;
    private MyListView3 l_ykfl_type;
    private MyListView3 l_ykgj_type;
    private MyListView3 l_yycj2_type;
    private MyListView3 l_yycj_type;
    private MyListView3 l_zjzy_type;
    private MyListView3 l_zsap_type;
    private LinearLayout ll_ysbk;
    private LinearLayout ll_zx;
    private RelativeLayout rl_age;
    private RelativeLayout rl_bkgj;
    private RelativeLayout rl_curriculum;
    private RelativeLayout rl_fyfw;
    private RelativeLayout rl_gkcj;
    private RelativeLayout rl_jhr;
    private RelativeLayout rl_rxyy;
    private RelativeLayout rl_sat;
    private RelativeLayout rl_tgjxj;
    private RelativeLayout rl_tgykkc;
    private RelativeLayout rl_tysq;
    private RelativeLayout rl_xszb;
    private RelativeLayout rl_xxlx;
    private RelativeLayout rl_xxxz;
    private RelativeLayout rl_ykgj;
    private RelativeLayout rl_ysxw;
    private RelativeLayout rl_yysk;
    private RelativeLayout rl_zdyq;
    private RelativeLayout rl_zsap;
    private SchoolListAdapter schoolListAdapter;
    private Switch switch_fyfw;
    private Switch switch_gkcj;
    private Switch switch_jhr;
    private Switch switch_rxyy;
    private Switch switch_sat;
    private Switch switch_tgjxj;
    private Switch switch_tgykkc;
    private Switch switch_tysq;
    private Switch switch_yskc;
    private Switch switch_yysk;
    private Switch switch_zdyq;
    private TextView t_xszb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school2);

        ud = (ImageView) this.findViewById(R.id.ud);
        rel3= (RelativeLayout) this.findViewById(R.id.rel3);
        sel_can = this.findViewById(R.id.sel_can);
        edt_sel = this.findViewById(R.id.edt_sel);
        // The search box starts non-focusable so the first tap reaches the click listener below
        // instead of raising the keyboard. That listener then makes it focusable and turns
        // suggestions on.
        edt_sel.setFocusable(false);
        edt_sel.setFocusableInTouchMode(false);
        edt_sel.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) edt_sel.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_sel.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                edt_sel.setFocusable(false);
                edt_sel.setFocusableInTouchMode(false);
                hintKbOne();
                // Pressing the keyboard action ends search mode: keyboard hidden, focus disabled
                // and suggestions off. Returning true consumes the action.
                is_sel = "false";
                return true;
            }
        });
        // Tapping the search box closes any open dropdown and the backdrop before enabling input,
        // so a panel and the suggestion popup are never open together.
        edt_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sel_screen.setVisibility(View.GONE);
                sel_sort.setVisibility(View.GONE);
                sel_yx_type.setVisibility(View.GONE);
                rel3.setVisibility(View.GONE);
                screen.setTextColor(Color.parseColor("#222222"));
                yx_type.setTextColor(Color.parseColor("#222222"));
                sort.setTextColor(Color.parseColor("#222222"));
                Drawable drawable = getResources().getDrawable(R.drawable.sx_down);
                screen.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                // setCompoundDrawablePadding takes pixels, so the arrow gap is 9 px at every
                // screen density.
                screen.setCompoundDrawablePadding(9);
                yx_type.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                yx_type.setCompoundDrawablePadding(9);
                sort.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sx_down), null);
                sort.setCompoundDrawablePadding(9);
                edt_sel.setFocusable(true);
                edt_sel.setFocusableInTouchMode(true);
                is_sel="true";
            }
        });
        openView = new OpenView();
        openView.setOnItemClick(new OpenView.MyClickListener() {
            @Override
            public void onClick(View v) {
            }

            @Override
            public void detail(View v, int pos) {
                // pos indexes the list currently held by openView, and that list must still
                // contain it when the row is clicked.
                List<Institutions> institutions = openView.getList();
                Intent intent = new Intent();
                intent.setClass(SchoolActivity.this, SchoolDetailsActivity.class);
                // The id is put as a String extra, so the details screen has to read "insId" as a
                // string.
                intent.putExtra("insId", String.valueOf(institutions.get(pos).getId()));
                // The "智能联想" tag marks a detail page opened from the suggestion list. The receiver
                // below returns early for broadcasts carrying this tag, because pos here indexes
                // openView's list and not schoolLists, so dj_pos would point at the wrong row.
                intent.putExtra("wheretz", "智能联想");
                startActivity(intent);
            }
        });
        edt_sel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Suggestions are only requested while is_sel is "true", which is set only by
                // tapping the search box. Every other path sets it back to "false", so text
                // changed without that tap does not open the popup. is_sel must be non-null before
                // the first text change, since equals is called on it.
                if (is_sel.equals("true")){
                    openView.showView(SchoolActivity.this, editable.toString(),
                            yx_type.getText().toString(), tit);

                }
            }
        });
        sel_can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset so the search starts from the first page; pagenum is static and otherwise
                // keeps its last value.
                pagenum = 0;
                // The tab shows "语言/预科" but the request expects "语言与预科"; every other label is sent
                // unchanged. Page 0 and the static lim and px are reused, so a search keeps the
                // current sort and limit.
                if (yx_type.getText().toString().equals("语言/预科")){
                    initUrlSch("语言与预科",String.valueOf(0), lim, px);
                }
                else{
                    initUrlSch(yx_type.getText().toString(),String.valueOf(0), lim, px);
                }
                edt_sel.setFocusable(false);
                edt_sel.setFocusableInTouchMode(false);
                is_sel="false";
                hintKbOne();
            }
        });
        sch_swipe = (MySwipeRefreshLayout) this.findViewById(R.id.sch_swipe);

        no_data = (TextView) this.findViewById(R.id.no_data);

        sch_sel = (ImageView) this.findViewById(R.id.sch_sel);
        sel_yy = (RangeSelectionView) this.findViewById(R.id.sel_yy);
        sel_tf = (RangeSelectionView) this.findViewById(R.id.sel_tf);
        // Both score range selectors start hidden.
        sel_tf.setVisibility(View.GONE);
        sel_yy.setVisibility(View.GONE);
        tit = (LinearLayout) this.findViewById(R.id.tit);
        sel_yx_type = (RelativeLayout) this.findViewById(R.id.sel_yx_type);
        yx_type = this.findViewById(R.id.yx_type);
        rel4 = (RelativeLayout) this.findViewById(R.id.rel4);
        // bringToFront moves rel4 to the top of its parent's drawing order, so it stays above
        // siblings declared later in the layout. rl_pm is raised the same way.
        rel4.bringToFront();
        rl_gj = (RelativeLayout) this.findViewById(R.id.rl_gj);
        sel_gj_type = (RelativeLayout) this.findViewById(R.id.sel_gj_type);
        gj_jt = (ImageView) this.findViewById(R.id.gj_jt);
        rl_major = (RelativeLayout) this.findViewById(R.id.rl_major);
        sel_major_type = (RelativeLayout) this.findViewById(R.id.sel_major_type);
        zy_jt = (ImageView) this.findViewById(R.id.zy_jt);
        edt_zy = (EditText) this.findViewById(R.id.edt_zy);
        rl_yyyq = (RelativeLayout) this.findViewById(R.id.rl_yyyq);

        sel_yyyq_type = (RelativeLayout) this.findViewById(R.id.sel_yyyq_type);
        yyyq_jt = (ImageView) this.findViewById(R.id.yyyq_jt);
        toefl = (RelativeLayout) this.findViewById(R.id.toefl);
        t_tf = this.findViewById(R.id.t_tf);
        tf_xz = this.findViewById(R.id.tf_xz);
        ielts = (RelativeLayout) this.findViewById(R.id.ielts);
        t_ys = this.findViewById(R.id.t_ys);
        ys_xz = this.findViewById(R.id.ys_xz);
        toefl.setOnClickListener(new MyClickListener());
        ielts.setOnClickListener(new MyClickListener());
        sel_sort = (RelativeLayout) this.findViewById(R.id.sel_sort);
        sort = (TextView) this.findViewById(R.id.sort);
        sel_screen = (RelativeLayout) this.findViewById(R.id.sel_screen);
        // This id is taken from the com.yang.mytab resource class, not the app's R, so
        // activity_school2 must contain a view with that id.
        screen = (TextView) this.findViewById(com.yang.mytab.R.id.screen);
        l_gj_type = (MyListView3) this.findViewById(R.id.l_gj_type);
        l_zy_type = (MyListView3) this.findViewById(R.id.l_zy_type);
        // The major filter starts in list mode: the list is shown, and the free-text major field
        // is hidden and emptied.
        l_zy_type.setVisibility(View.VISIBLE);
        edt_zy.setVisibility(View.GONE);
        edt_zy.setText("");
        rl_sat = (RelativeLayout) this.findViewById(R.id.rl_sat);
        switch_sat = (Switch) this.findViewById(R.id.switch_sat);
        rl_tysq = (RelativeLayout) this.findViewById(R.id.rl_tysq);
        switch_tysq = (Switch) this.findViewById(R.id.switch_tysq);
        rl_curriculum = (RelativeLayout) this.findViewById(R.id.rl_curriculum);
        switch_yskc = (Switch) this.findViewById(R.id.switch_yskc);
        rl_ysxw = (RelativeLayout) this.findViewById(R.id.rl_ysxw);
        sel_ysxw_type = (RelativeLayout) this.findViewById(R.id.sel_ysxw_type);
        ysxw_jt = (ImageView) this.findViewById(R.id.ysxw_jt);
        l_xw_type = (MyListView3) this.findViewById(R.id.l_ysxw_type);
        rl_yycj2 = (RelativeLayout) this.findViewById(R.id.rl_yycj2);
        sel_yycj2_type = (RelativeLayout) this.findViewById(R.id.sel_yycj2_type);
        yycj2_jt = (ImageView) this.findViewById(R.id.yycj2_jt);
        l_yycj2_type = (MyListView3) this.findViewById(R.id.l_yycj2_type);
        ll_ptyjs = (LinearLayout) this.findViewById(R.id.ll_ptyjs);
        rl_xz = (RelativeLayout) this.findViewById(R.id.rl_xz);
        sel_xz_type = (RelativeLayout) this.findViewById(R.id.sel_xz_type);
        xz_jt = (ImageView) this.findViewById(R.id.xz_jt);
        l_xz_type = (MyListView3) this.findViewById(R.id.l_xz_type);
        rl_zjzy = (RelativeLayout) this.findViewById(R.id.rl_zjzy);
        sel_zjzy_type = (RelativeLayout) this.findViewById(R.id.sel_zjzy_type);
        zjzy_jt = (ImageView) this.findViewById(R.id.zjzy_jt);
        l_zjzy_type = (MyListView3) this.findViewById(R.id.l_zjzy_type);
        ll_zx = (LinearLayout) this.findViewById(R.id.ll_zx);
        rl_age = (RelativeLayout) this.findViewById(R.id.rl_age);
        sel_age_type = (RelativeLayout) this.findViewById(R.id.sel_age_type);
        age_jt = (ImageView) this.findViewById(R.id.age_jt);
        l_age_type = (MyListView3) this.findViewById(R.id.l_age_type);
        rl_xxxz = (RelativeLayout) this.findViewById(R.id.rl_xxxz);
        sel_xxxz_type = (RelativeLayout) this.findViewById(R.id.sel_xxxz_type);
        xxxz_jt = (ImageView) this.findViewById(R.id.xxxz_jt);
        l_xxxz_type = (MyListView3) this.findViewById(R.id.l_xxxz_type);
        rl_xxlx = (RelativeLayout) this.findViewById(R.id.rl_xxlx);
        sel_xxlx_type = (RelativeLayout) this.findViewById(R.id.sel_xxlx_type);
        xxlx_jt = (ImageView) this.findViewById(R.id.xxlx_jt);
        l_xxlx_type = (MyListView3) this.findViewById(R.id.l_xxlx_type);
        rl_zsap = (RelativeLayout) this.findViewById(R.id.rl_zsap);
        sel_zsap_type = (RelativeLayout) this.findViewById(R.id.sel_zsap_type);
        zsap_jt = (ImageView) this.findViewById(R.id.zsap_jt);
        l_zsap_type = (MyListView3) this.findViewById(R.id.l_zsap_type);
        rl_xszb = (RelativeLayout) this.findViewById(R.id.rl_xszb);
        sel_xszb_type = (RelativeLayout) this.findViewById(R.id.sel_xszb_type);
        xszb_jt = (ImageView) this.findViewById(R.id.xszb_jt);
        l_xszb_type = (MyListView3) this.findViewById(R.id.l_xszb_type);
        rl_sywp = (RelativeLayout) this.findViewById(R.id.rl_sywp);
        sel_sywp_type = (RelativeLayout) this.findViewById(R.id.sel_sywp_type);
        sywp_jt = (ImageView) this.findViewById(R.id.sywp_jt);
        l_sywp_type = (MyListView3) this.findViewById(R.id.l_sywp_type);
        rl_rxyy = (RelativeLayout) this.findViewById(R.id.rl_rxyy);
        switch_rxyy = (Switch) this.findViewById(R.id.switch_rxyy);
        rl_jhr = (RelativeLayout) this.findViewById(R.id.rl_jhr);
        switch_jhr = (Switch) this.findViewById(R.id.switch_jhr);
        ll_yyyk = (LinearLayout) this.findViewById(R.id.ll_yyyk);
        rl_ykfl = (RelativeLayout) this.findViewById(R.id.rl_ykfl);
        sel_ykfl_type = (RelativeLayout) this.findViewById(R.id.sel_ykfl_type);
        ykfl_jt = (ImageView) this.findViewById(R.id.ykfl_jt);
        l_ykfl_type = (MyListView3) this.findViewById(R.id.l_ykfl_type);
        rl_bkgj = (RelativeLayout) this.findViewById(R.id.rl_bkgj);
        sel_bkgj_type = (RelativeLayout) this.findViewById(R.id.sel_bkgj_type);
        bkgj_jt = (ImageView) this.findViewById(R.id.bkgj_jt);
        l_bkgj_type = (MyListView3) this.findViewById(R.id.l_bkgj_type);
        rl_ykgj = (RelativeLayout) this.findViewById(R.id.rl_ykgj);
        sel_ykgj_type = (RelativeLayout) this.findViewById(R.id.sel_ykgj_type);
        ykgj_jt = (ImageView) this.findViewById(R.id.ykgj_jt);
        l_ykgj_type = (MyListView3) this.findViewById(R.id.l_ykgj_type);
        rl_yycj = (RelativeLayout) this.findViewById(R.id.rl_yycj);
        sel_yycj_type = (RelativeLayout) this.findViewById(R.id.sel_yycj_type);
        yycj_jt = (ImageView) this.findViewById(R.id.yycj_jt);
        l_yycj_type = (MyListView3) this.findViewById(R.id.l_yycj_type);
        rl_gkcj = (RelativeLayout) this.findViewById(R.id.rl_gkcj);
        switch_gkcj = (Switch) this.findViewById(R.id.switch_gkcj);
        rl_zdyq = (RelativeLayout) this.findViewById(R.id.rl_zdyq);
        switch_zdyq = (Switch) this.findViewById(R.id.switch_zdyq);
        rl_tgjxj = (RelativeLayout) this.findViewById(R.id.rl_tgjxj);
        switch_tgjxj = (Switch) this.findViewById(R.id.switch_tgjxj);
        ll_ysbk = (LinearLayout) this.findViewById(R.id.ll_ysbk);
        rl_tgykkc = (RelativeLayout) this.findViewById(R.id.rl_tgykkc);
        switch_tgykkc = (Switch) this.findViewById(R.id.switch_tgykkc);
        rl_yysk = (RelativeLayout) this.findViewById(R.id.rl_yysk);
        switch_yysk = (Switch) this.findViewById(R.id.switch_yysk);
        rl_fyfw = (RelativeLayout) this.findViewById(R.id.rl_fyfw);
        switch_fyfw = (Switch) this.findViewById(R.id.switch_fyfw);
        ptbk = (RelativeLayout) this.findViewById(R.id.ptyx);
        ptyjs = (RelativeLayout) this.findViewById(R.id.ptyjs);
        ysbk = (RelativeLayout) this.findViewById(R.id.ysbk);
        ysyjs = (RelativeLayout) this.findViewById(R.id.ysyjs);
        zx = (RelativeLayout) this.findViewById(R.id.zx);
        yyyk = (RelativeLayout) this.findViewById(R.id.yyyk);
        t_ptbk = (TextView) this.findViewById(R.id.t_ptbk);
        t_ptyjs = (TextView) this.findViewById(R.id.t_ptyjs);
        t_ysbk = (TextView) this.findViewById(R.id.t_ysbk);
        t_ysyjs = (TextView) this.findViewById(R.id.t_ysyjs);
        t_zx = (TextView) this.findViewById(R.id.t_zx);
        t_yyyk = (TextView) this.findViewById(R.id.t_yyyk);
        ptbk_xz = (ImageView) this.findViewById(R.id.ptyx_xz);
        ptyjs_xz = (ImageView) this.findViewById(R.id.ptyjs_xz);
        ysbk_xz = (ImageView) this.findViewById(R.id.ysbk_xz);
        ysyjs_xz = (ImageView) this.findViewById(R.id.ysyjs_xz);
        zx_xz = (ImageView) this.findViewById(R.id.zx_xz);
        yyyk_xz = (ImageView) this.findViewById(R.id.yyyk_xz);
        ptbk.setOnClickListener(new MyClickListener());
        ptyjs.setOnClickListener(new MyClickListener());
        ysbk.setOnClickListener(new MyClickListener());
        ysyjs.setOnClickListener(new MyClickListener());
        zx.setOnClickListener(new MyClickListener());
        yyyk.setOnClickListener(new MyClickListener());
        times = (RelativeLayout) this.findViewById(R.id.times);
        qs = (RelativeLayout) this.findViewById(R.id.qs);
        gj = (RelativeLayout) this.findViewById(R.id.gj);
        az = (RelativeLayout) this.findViewById(R.id.az);
        zxrs = (RelativeLayout) this.findViewById(R.id.zxrs);
        xszb = (RelativeLayout) this.findViewById(R.id.xszb);
        t_times = (TextView) this.findViewById(R.id.t_times);
        t_qs = (TextView) this.findViewById(R.id.t_qs);
        t_gj = (TextView) this.findViewById(R.id.t_gj);
        t_az = (TextView) this.findViewById(R.id.t_az);
        t_zxrs = (TextView) this.findViewById(R.id.t_zxrs);
        t_xszb = (TextView) this.findViewById(R.id.t_xszb);
        times_xz = (ImageView) this.findViewById(R.id.times_xz);
        qs_xz = (ImageView) this.findViewById(R.id.qs_xz);
        gj_xz = (ImageView) this.findViewById(R.id.gj_xz);
        az_xz = (ImageView) this.findViewById(R.id.az_xz);
        zxrs_xz = (ImageView) this.findViewById(R.id.zxrs_xz);
        xszb_xz = (ImageView) this.findViewById(R.id.xszb_xz);
        times.setOnClickListener(new MyClickListener());
        qs.setOnClickListener(new MyClickListener());
        gj.setOnClickListener(new MyClickListener());
        az.setOnClickListener(new MyClickListener());
        zxrs.setOnClickListener(new MyClickListener());
        xszb.setOnClickListener(new MyClickListener());
        xz_pt = (TextView) this.findViewById(R.id.xz_pt);
        xz_ys = (TextView) this.findViewById(R.id.xz_ys);
        xz_zxzq = (TextView) this.findViewById(R.id.xz_zxzq);
        xz_yyyk = (TextView) this.findViewById(R.id.xz_yyyk);
        btn_bk = (Button) this.findViewById(R.id.btn_bk);
        btn_yjs = (Button) this.findViewById(R.id.btn_yjs);
        xz_pt.setOnClickListener(new MyClickListener());
        xz_ys.setOnClickListener(new MyClickListener());
        xz_zxzq.setOnClickListener(new MyClickListener());
        xz_yyyk.setOnClickListener(new MyClickListener());
        btn_bk.setOnClickListener(new MyClickListener());
        btn_yjs.setOnClickListener(new MyClickListener());
        i_return = (ImageView) findViewById(R.id.i_return);
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        reset = (Button) this.findViewById(R.id.reset);
        comit = (Button) this.findViewById(R.id.comit);
        reset.setOnClickListener(new MyClickListener());
        comit.setOnClickListener(new MyClickListener());


        this.getResources().getDrawable(R.drawable.px_up);
        // The type, sort and filter tabs share one rule. At most one of sel_yx_type, sel_sort and
        // sel_screen is visible, and rel3 is visible exactly when one of them is. The active tab
        // uses #EE6F00 and the others #222222. Each tab also ends search mode first, so the
        // keyboard and suggestions close.
        yx_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) edt_sel.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_sel.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                edt_sel.setFocusable(false);
                edt_sel.setFocusableInTouchMode(false);
                is_sel="false";
                yx_type.setTextColor(Color.parseColor("#EE6F00"));
                sort.setTextColor(Color.parseColor("#222222"));
                Drawable drawable = getResources().getDrawable(R.drawable.sx_down);
                sort.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                // ud shows px_up when flag is 1 and px_down otherwise. It is reset on every tab
                // tap so the icon matches the current sort direction.
                if(flag==1){
                    ud.setImageResource(R.drawable.px_up);
                }
                else{
                    ud.setImageResource(R.drawable.px_down);
                }
                screen.setTextColor(Color.parseColor("#222222"));
                screen.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sx_down), null);
                yx_type.setCompoundDrawablePadding(9);

                sel_sort.setVisibility(View.GONE);
                sel_screen.setVisibility(View.GONE);
                sort.setCompoundDrawablePadding(9);
                // A second tap on the open tab closes its panel and backdrop and restores the
                // inactive colour and down arrow. Otherwise the panel opens with the up arrow.
                if (sel_yx_type.getVisibility() == View.VISIBLE) {
                    sel_yx_type.setVisibility(View.GONE);
                    rel3.setVisibility(View.GONE);
                    yx_type.setTextColor(Color.parseColor("#222222"));
                    Drawable drawable1 = getResources().getDrawable(R.drawable.sx_down);
                    yx_type.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
                    yx_type.setCompoundDrawablePadding(9);
                } else {
                    sel_yx_type.setVisibility(View.VISIBLE);
                    rel3.setVisibility(View.VISIBLE);
                    Drawable drawable1 = getResources().getDrawable(R.drawable.s_up);
                    yx_type.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
                    yx_type.setCompoundDrawablePadding(9);
                }
            }
        });
        sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) edt_sel.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_sel.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                edt_sel.setFocusable(false);
                edt_sel.setFocusableInTouchMode(false);
                is_sel="false";
                yx_type.setTextColor(Color.parseColor("#222222"));
                sort.setTextColor(Color.parseColor("#EE6F00"));
                yx_type.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sx_down), null);
                screen.setTextColor(Color.parseColor("#222222"));
                screen.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sx_down), null);
                sort.setCompoundDrawablePadding(9);

                sel_yx_type.setVisibility(View.GONE);
                sel_screen.setVisibility(View.GONE);
                if (sel_sort.getVisibility() == View.VISIBLE) {
                    sel_sort.setVisibility(View.GONE);
                    rel3.setVisibility(View.GONE);
                    sort.setTextColor(Color.parseColor("#222222"));
                    Drawable drawable = getResources().getDrawable(R.drawable.sx_down);
                    sort.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    if(flag==1){
                        ud.setImageResource(R.drawable.px_up);
                    }
                    else{
                        ud.setImageResource(R.drawable.px_down);
                    }
                    sort.setCompoundDrawablePadding(9);
                } else {
                    sel_sort.setVisibility(View.VISIBLE);
                    rel3.setVisibility(View.VISIBLE);
                    Drawable drawable = getResources().getDrawable(R.drawable.s_up);
                    sort.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    if(flag==1){
                        ud.setImageResource(R.drawable.px_up);
                    }
                    else{
                        ud.setImageResource(R.drawable.px_down);
                    }
                    sort.setCompoundDrawablePadding(9);
                }
            }
        });

        screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) edt_sel.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_sel.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                edt_sel.setFocusable(false);
                edt_sel.setFocusableInTouchMode(false);
                is_sel="false";
                yx_type.setTextColor(Color.parseColor("#222222"));
                screen.setTextColor(Color.parseColor("#EE6F00"));

                yx_type.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sx_down), null);
                sort.setTextColor(Color.parseColor("#222222"));
                sort.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sx_down), null);
                if(flag==1){
                    ud.setImageResource(R.drawable.px_up);
                }
                else{
                    ud.setImageResource(R.drawable.px_down);
                }
                screen.setCompoundDrawablePadding(9);

                sel_yx_type.setVisibility(View.GONE);
                sel_sort.setVisibility(View.GONE);
                if (sel_screen.getVisibility() == View.VISIBLE) {
                    sel_screen.setVisibility(View.GONE);
                    rel3.setVisibility(View.GONE);
                    screen.setTextColor(Color.parseColor("#222222"));
                    Drawable drawable = getResources().getDrawable(R.drawable.sx_down);
                    screen.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    screen.setCompoundDrawablePadding(9);
                } else {
                    sel_screen.setVisibility(View.VISIBLE);
                    rel3.setVisibility(View.VISIBLE);
                    Drawable drawable = getResources().getDrawable(R.drawable.s_up);
                    screen.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    screen.setCompoundDrawablePadding(9);
                }
            }
        });
        // rel3 is the backdrop behind an open panel. Tapping it closes all three panels and
        // returns every tab to its inactive look.
        rel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sel_screen.setVisibility(View.GONE);
                sel_sort.setVisibility(View.GONE);
                sel_yx_type.setVisibility(View.GONE);
                rel3.setVisibility(View.GONE);
                screen.setTextColor(Color.parseColor("#222222"));
                yx_type.setTextColor(Color.parseColor("#222222"));
                sort.setTextColor(Color.parseColor("#222222"));
                Drawable drawable = getResources().getDrawable(R.drawable.sx_down);
                screen.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                screen.setCompoundDrawablePadding(9);
                yx_type.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                yx_type.setCompoundDrawablePadding(9);
                sort.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sx_down), null);
                sort.setCompoundDrawablePadding(9);
            }
        });

        school_list = (ListView) this.findViewById(R.id.school_list);

        rl_pm = (RelativeLayout) this.findViewById(R.id.rl_pm);
        rel_pm = (RelativeLayout) this.findViewById(R.id.rel_pm);
        txt_zypm = (TextView) this.findViewById(R.id.txt_zypm);
        rl_pm.bringToFront();
        // The label and visibility of the rank entry are decided once, from the type shown at
        // creation. Changing yx_type later does not rerun this block. For "语言/预科" both rank
        // entries are hidden.
        if (yx_type.getText().toString().equals("语言/预科")) {
            rl_pm.setVisibility(View.GONE);
            rel_pm.setVisibility(View.GONE);
        } else if (yx_type.getText().toString().equals("普通本科") || yx_type.getText().toString().equals("普通研究生")) {
            txt_zypm.setText("专业排名");
        } else if (yx_type.getText().toString().equals("艺术本科") || yx_type.getText().toString().equals("艺术研究生")) {
            txt_zypm.setText("艺术院校排名");
        }else if (yx_type.getText().toString().equals("中学")) {
            txt_zypm.setText("中学排名");
        }
        rl_pm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rank screen's schoolType mapping is 普通 → "1", 艺术 → "2" and 中学 → "3", with
                // is_yjs "yes" added for the graduate variants. Any other label starts
                // RankActivity with no extras. rel_pm below repeats this mapping and must be kept
                // identical.
                Intent intent = new Intent(SchoolActivity.this, RankActivity.class);
                if (yx_type.getText().toString().equals("普通本科")) {
                    intent.putExtra("schoolType", "1");
                } else if (yx_type.getText().toString().equals("普通研究生")) {
                    intent.putExtra("schoolType", "1");
                    intent.putExtra("is_yjs", "yes");
                } else if (yx_type.getText().toString().equals("艺术本科")) {
                    intent.putExtra("schoolType", "2");
                } else if (yx_type.getText().toString().equals("艺术研究生")) {
                    intent.putExtra("schoolType", "2");
                    intent.putExtra("is_yjs", "yes");
                }else if (yx_type.getText().toString().equals("中学")) {
                    intent.putExtra("schoolType", "3");
                }
                startActivity(intent);
            }
        });
        rel_pm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same mapping as the rl_pm handler above; change both together.
                Intent intent = new Intent(SchoolActivity.this, RankActivity.class);
                if (yx_type.getText().toString().equals("普通本科")) {
                    intent.putExtra("schoolType", "1");
                } else if (yx_type.getText().toString().equals("普通研究生")) {
                    intent.putExtra("schoolType", "1");
                    intent.putExtra("is_yjs", "yes");
                } else if (yx_type.getText().toString().equals("艺术本科")) {
                    intent.putExtra("schoolType", "2");
                } else if (yx_type.getText().toString().equals("艺术研究生")) {
                    intent.putExtra("schoolType", "2");
                    intent.putExtra("is_yjs", "yes");
                }else if (yx_type.getText().toString().equals("中学")) {
                    intent.putExtra("schoolType", "3");
                }
                startActivity(intent);
            }
        });
        initSel2();
        SelClick();
        initUrlGj();
        initUrlZy();
        // The first load always asks for page 0 with whatever px and lim hold, since those are not
        // reset here.
        pagenum = 0;
        initUrlSch(yx_type.getText().toString(),String.valueOf(pagenum), lim, px);
        initXs();

        // Refreshes the follow state of the clicked school when a detail page reports a change
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts sent through LocalBroadcastManager with exactly this action string reach
        // this receiver. A system-wide sendBroadcast does not.
        intentFilter.addAction("android.intent.action.CART_BROADCAST");
        BroadcastReceiver mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String broadcastType = intent.getStringExtra("data");
                String is_sc = intent.getStringExtra("is_sc");
                String wheretz = intent.getStringExtra("wheretz");

                // Drops refreshes from detail pages opened through the suggestion popup, since
                // dj_pos does not refer to those rows. A missing wheretz extra is null and falls
                // through to the normal refresh.
                if (wheretz != null && wheretz.equals("智能联想")) {
                    return;
                }

                // The constant is on the left so a broadcast without a "data" extra is ignored
                // rather than throwing.
                if ("refresh".equals(broadcastType)) {
                    // dj_pos must be a valid index into schoolLists when the broadcast arrives, or
                    // get throws. is_sc is stored as sent, so a missing extra stores null as the
                    // follow state.
                    schoolLists.get(dj_pos).setIs_gz(is_sc);
                    schoolListAdapter.notifyDataSetChanged();
                }
            }
        };
        localBroadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);

    }
}
