package com.zennemex.myapplication.school;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.zennemex.myapplication.main.helper.UIHelper;
import com.zennemex.myapplication.main.more.pojo.Country;
import com.zennemex.myapplication.school.adapter.CounTypeListAdapter;
import com.zennemex.myapplication.school.adapter.CounTypeListAdapter2;
import com.zennemex.myapplication.school.adapter.MajorTypeListAdapter;
import com.zennemex.myapplication.util.RangeSelectionView;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SchoolActivity extends AppCompatActivity {
    /**
     * Static, so the sort key, the school-type pair, lim and pagenum are shared by every instance
     * of this activity and keep their values when it is recreated. Only the reset methods below
     * set them back.
     */
    private static String px = "A-Z";
    private static String xz_yx = "普通";
    /**
     * xz_yx and xz_lx are compared joined as "普通本科" in ininType, so these two strings must stay
     * exactly as written for the SAT check to match.
     */
    private static String xz_lx = "本科";
    private static String lim = "false";
    /**
     * Only initSel2 resets this to 0; initSel and sel_tj leave the page number as it is.
     */
    private static int pagenum = 0;
    private RelativeLayout rl_tysq, rl_sat, rl_gj, rl_curriculum, rl_ysxw, rl_tgjxj, rl_yycj2, rl_gkcj, rl_zdyq, rl_yyyq, rl_major;
    private TextView t_az, t_gj, t_qs, t_times, t_zxrs, t_xszb;
    private ImageView gj_xz, zxrs_xz, xszb_xz, az_xz, times_xz, qs_xz;
    private Button btn_bk, btn_yjs;
    private TextView xz_pt, xz_ys, xz_zxzq, xz_yyyk, yx_type;
    private LinearLayout ll_ptyjs, ll_zx, ll_yyyk, ll_ysbk;
    private ImageView ptbk_xz, ptyjs_xz, ysbk_xz, ysyjs_xz, zx_xz, yyyk_xz;
    private TextView t_ptbk, t_ptyjs, t_ysbk, t_ysyjs, t_zx, t_yyyk, sort;
    private TextView t_tf, t_ys;
    private ImageView tf_xz, ys_xz;
    private Switch switch_zdyq, switch_yskc, switch_rxyy, switch_jhr, switch_sat, switch_gkcj, switch_tysq, switch_tgjxj, switch_fyfw, switch_tgykkc, switch_yysk;
    private RangeSelectionView sel_tf, sel_yy;
    private String languageRequirementCond = "";
    private String xw = "";//学位
    private String xz = "";//公私立
    private String zjzy = "";//宗教
    private String age = "";//年代
    private String xxxz = "";//学校性质
    private String xxlx = "";//学校类型
    private String zsap = "";//招生安排
    private String gjxszb = "";//国际学生占比
    private String sywp = "";//英语免试
    private String ykfl = "";//医科分类
    private String bkgj = "";//本科国家
    private String ykgj = "";//研究生/博士国家
    private String yycj = "";//语言成绩1
    private String yycj2 = "";//语言成绩2
    private String sel_gj = "";//国家id
    private String selgj = "";//国家名称
    private EditText edt_zy;
    private MyListView3 l_gj_type;
    private MyListView3 l_zy_type;
    private CounTypeListAdapter gjAdapter;
    private CounTypeListAdapter2 gjAdapter2;
    private MajorTypeListAdapter zyAdapter;
    /**
     * map3 and map1 are keyed by list position, while gj2 and zy2 hold the chosen ids in click
     * order. No method here clears map3 or gj2.
     */
    final Map<Integer, String> map3 = new HashMap();
    private ArrayList<String> gj2 = new ArrayList<>();
    final Map<Integer, String> map1 = new HashMap();
    private ArrayList<String> zy2 = new ArrayList<>();
    private int flag = 1;
    ArrayList<Country> typelist = new ArrayList<>();
    ArrayList<Country> zytypelist = new ArrayList<>();

    /**
     * Single-choice country list. The visibility of the checkmark in the clicked row decides
     * whether a click selects or clears.
     */
    public void ininType(){
        t_gj.setText("U.S.Global");
        gjAdapter = new CounTypeListAdapter(this, typelist, new CounTypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                final ImageView img_xz = view.findViewById(R.id.img_xz);
                TextView name = view.findViewById(R.id.name);
                if(img_xz.getVisibility()==View.GONE){
                    // setmPosition comes before notifyDataSetChanged so the redraw marks only this
                    // row; -1 in the other branch marks none.
                    gjAdapter.setmPosition(position);
                    gjAdapter.notifyDataSetChanged();
                    img_xz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    sel_gj = typelist.get(position).getId();
                    selgj = typelist.get(position).getChname();
                    // The SAT and tysq rows are shown only for 普通本科 with the country 美国. For any
                    // other school type these rows are left as they were.
                    if ((xz_yx + xz_lx).equals("普通本科")) {
                        if (typelist.get(position).getChname().equals("美国")) {
                            rl_sat.setVisibility(View.VISIBLE);
                            rl_tysq.setVisibility(View.VISIBLE);
                        } else {
                            rl_sat.setVisibility(View.GONE);
                            rl_tysq.setVisibility(View.GONE);
                        }
                    }
                }else {
                    // Clearing the selection empties sel_gj and selgj but does not hide the SAT
                    // and tysq rows.
                    gjAdapter.setmPosition(-1);
                    gjAdapter.notifyDataSetChanged();
                    img_xz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    sel_gj = "";
                    selgj = "";

                }
            }
        });
        // The height is measured from the adapter's children, so this call must follow setAdapter.
        l_gj_type.setAdapter(gjAdapter);
        UIHelper.setListViewHeightBasedOnChildren(l_gj_type);
    }
    /**
     * Multi-choice variant on the same l_gj_type. It replaces gjAdapter there, so whichever of
     * ininType and ininType2 ran last owns the list.
     */
    public void ininType2() {
        gjAdapter2 = new CounTypeListAdapter2(this, typelist, new CounTypeListAdapter2.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                final ImageView img_xz = (ImageView) view.findViewById(R.id.img_xz);
                TextView name = (TextView) view.findViewById(R.id.name);
                if (img_xz.getVisibility() == View.GONE) {
                    img_xz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    map3.put(position, typelist.get(position).getId());
                    gj2.add(typelist.get(position).getId());
                } else {
                    img_xz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    map3.remove(position);
                    // getId() is a String, so this is remove(Object). It drops the first equal id
                    // rather than an entry at an index.
                    gj2.remove(typelist.get(position).getId());
                }
            }
        });
        l_gj_type.setAdapter(gjAdapter2);
        UIHelper.setListViewHeightBasedOnChildren(l_gj_type);
    }

    /**
     * Same toggle scheme as ininType2, but for majors, storing into map1 and zy2.
     */
    public void ininZyType(){
        zyAdapter = new MajorTypeListAdapter(this, zytypelist, new MajorTypeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                final ImageView img_xz = (ImageView) view.findViewById(R.id.img_xz);
                TextView name = (TextView) view.findViewById(R.id.name);
                if (img_xz.getVisibility() == View.GONE) {
                    img_xz.setVisibility(View.VISIBLE);
                    name.setTextColor(Color.parseColor("#EE6F00"));
                    map1.put(position, zytypelist.get(position).getId());
                    zy2.add(zytypelist.get(position).getId());
                } else {
                    img_xz.setVisibility(View.GONE);
                    name.setTextColor(Color.parseColor("#999999"));
                    map1.remove(position);
                    zy2.remove(zytypelist.get(position).getId());
                }
            }
        });
        l_zy_type.setAdapter(zyAdapter);
        UIHelper.setListViewHeightBasedOnChildren(l_zy_type);
    }

    /**
     * Restores the A-Z sort with only t_az highlighted. px is read back from the displayed text,
     * so it always equals whatever t_az shows.
     */
    private void initPx() {
        flag = 1;
        t_times.setTextColor(Color.parseColor("#222222"));
        times_xz.setVisibility(View.GONE);
        t_qs.setTextColor(Color.parseColor("#222222"));
        qs_xz.setVisibility(View.GONE);
        t_gj.setTextColor(Color.parseColor("#222222"));
        gj_xz.setVisibility(View.GONE);
        t_az.setTextColor(Color.parseColor("#EE6F00"));
        az_xz.setVisibility(View.VISIBLE);
        t_zxrs.setTextColor(Color.parseColor("#222222"));
        zxrs_xz.setVisibility(View.GONE);
        t_xszb.setTextColor(Color.parseColor("#222222"));
        xszb_xz.setVisibility(View.GONE);
        sort.setText(t_az.getText());
        px = sort.getText().toString();
    }

    /**
     * Chooses the ranking label from the Chinese country name. An empty selgj or any other country
     * falls back to U.S.Global.
     */
    private void initPm() {
        if (selgj.equals("美国")) {
            t_gj.setText("U.S News");
        } else if (selgj.equals("加拿大")) {
            t_gj.setText("Maclean's");
        } else if (selgj.equals("英国")) {
            t_gj.setText("League Table");
        } else {
            t_gj.setText("U.S.Global");

        }
    }

    /**
     * Full reset to the 普通本科 defaults, including pagenum. It does not reload the country or major
     * lists, and t_zxrs keeps its text.
     */
    private void initSel2() {
        edt_zy.setText("");
        sel_tf.setVisibility(View.GONE);
        sel_yy.setVisibility(View.GONE);
        sel_yy.notifyRefresh();
        lim = "false";
        zy2.clear();
        map1.clear();
        t_ptbk.setTextColor(Color.parseColor("#EE6F00"));
        ptbk_xz.setVisibility(View.VISIBLE);
        t_ptyjs.setTextColor(Color.parseColor("#222222"));
        ptyjs_xz.setVisibility(View.GONE);
        t_ysbk.setTextColor(Color.parseColor("#222222"));
        ysbk_xz.setVisibility(View.GONE);
        t_ysyjs.setTextColor(Color.parseColor("#222222"));
        ysyjs_xz.setVisibility(View.GONE);
        t_zx.setTextColor(Color.parseColor("#222222"));
        zx_xz.setVisibility(View.GONE);
        t_yyyk.setTextColor(Color.parseColor("#222222"));
        yyyk_xz.setVisibility(View.GONE);
        yx_type.setText(t_ptbk.getText());
        xz_pt.setTextColor(Color.parseColor("#EE6F00"));
        xz_ys.setTextColor(Color.parseColor("#222222"));
        xz_zxzq.setTextColor(Color.parseColor("#222222"));
        xz_yyyk.setTextColor(Color.parseColor("#222222"));
        btn_bk.setText("本科");
        btn_yjs.setText("研究生");
        btn_bk.setTextColor(Color.parseColor("#EE6F00"));
        btn_bk.setBackgroundResource(R.drawable.sx_btn_style);
        btn_yjs.setTextColor(Color.parseColor("#AAAAAA"));
        btn_yjs.setBackgroundResource(R.drawable.yx_btn_style);
        rl_yyyq.setVisibility(View.VISIBLE);
        t_tf.setTextColor(Color.parseColor("#999999"));
        tf_xz.setVisibility(View.GONE);
        t_ys.setTextColor(Color.parseColor("#999999"));
        ys_xz.setVisibility(View.GONE);
        sel_tf.setVisibility(View.GONE);
        sel_yy.setVisibility(View.GONE);
        // sel_tf was hidden a few lines above and is shown again here. The net result is the tf
        // option highlighted, sel_tf visible and sel_yy hidden.
        t_tf.setTextColor(Color.parseColor("#EE6F00"));
        tf_xz.setVisibility(View.VISIBLE);
        t_ys.setTextColor(Color.parseColor("#222222"));
        ys_xz.setVisibility(View.GONE);
        sel_tf.setVisibility(View.VISIBLE);
        sel_yy.setVisibility(View.GONE);
        sel_tf.notifyRefresh();
        languageRequirementCond = "";
        rl_gkcj.setVisibility(View.VISIBLE);
        rl_zdyq.setVisibility(View.VISIBLE);
        rl_curriculum.setVisibility(View.VISIBLE);
        rl_gj.setVisibility(View.VISIBLE);
        rl_major.setVisibility(View.VISIBLE);
        l_zy_type.setVisibility(View.VISIBLE);
        edt_zy.setVisibility(View.GONE);
        edt_zy.setText("");
        rl_ysxw.setVisibility(View.GONE);
        ll_ptyjs.setVisibility(View.GONE);
        ll_zx.setVisibility(View.GONE);
        ll_yyyk.setVisibility(View.GONE);
        rl_tgjxj.setVisibility(View.GONE);
        ll_ysbk.setVisibility(View.GONE);
        rl_yycj2.setVisibility(View.GONE);
        // Restoring 普通 and 本科 makes the SAT rule in ininType apply again on the next country
        // click.
        xz_yx = "普通";
        xz_lx = "本科";
        t_gj.setText("U.S.Global");
        rl_sat.setVisibility(View.GONE);
        rl_tysq.setVisibility(View.GONE);
        switch_zdyq.setChecked(false);
        switch_yskc.setChecked(false);
        switch_rxyy.setChecked(false);
        switch_jhr.setChecked(false);
        switch_sat.setChecked(false);
        switch_gkcj.setChecked(false);
        switch_tysq.setChecked(false);
        switch_tgjxj.setChecked(false);
        switch_tgykkc.setChecked(false);
        switch_yysk.setChecked(false);
        switch_fyfw.setChecked(false);
        sel_gj = "";
        selgj = "";
        xw = "";
        xz = "";
        zjzy = "";
        age = "";
        xxxz = "";
        xxlx = "";
        zsap = "";
        gjxszb = "";
        sywp = "";
        ykfl = "";
        bkgj = "";
        ykgj = "";
        yycj = "";
        yycj2 = "";
        pagenum = 0;
    }

    /**
     * Clears every filter and both language sliders, which end hidden. Unlike initSel2 it keeps
     * xz_yx, xz_lx and pagenum.
     */
    private void initSel() {
        t_zxrs.setText("在校生人数");
        edt_zy.setText("");
        sel_tf.setVisibility(View.GONE);
        sel_yy.setVisibility(View.GONE);
        sel_yy.notifyRefresh();
        lim = "false";
        t_tf.setTextColor(Color.parseColor("#999999"));
        tf_xz.setVisibility(View.GONE);
        t_ys.setTextColor(Color.parseColor("#999999"));
        ys_xz.setVisibility(View.GONE);
        sel_tf.setVisibility(View.GONE);
        sel_yy.setVisibility(View.GONE);
        languageRequirementCond = "";
        zy2.clear();
        map1.clear();
        t_tf.setTextColor(Color.parseColor("#999999"));
        tf_xz.setVisibility(View.GONE);
        t_ys.setTextColor(Color.parseColor("#999999"));
        ys_xz.setVisibility(View.GONE);
        sel_tf.setVisibility(View.GONE);
        sel_yy.setVisibility(View.GONE);
        sel_tf.notifyRefresh();
        t_gj.setText("U.S.Global");
        rl_sat.setVisibility(View.GONE);
        rl_tysq.setVisibility(View.GONE);
        languageRequirementCond = "";
        switch_zdyq.setChecked(false);
        switch_yskc.setChecked(false);
        switch_rxyy.setChecked(false);
        switch_jhr.setChecked(false);
        switch_sat.setChecked(false);
        switch_gkcj.setChecked(false);
        switch_tysq.setChecked(false);
        switch_tgjxj.setChecked(false);
        switch_tgykkc.setChecked(false);
        switch_yysk.setChecked(false);
        switch_fyfw.setChecked(false);
        sel_gj = "";
        selgj = "";
        xw = "";
        xz = "";
        zjzy = "";
        age = "";
        xxxz = "";
        xxlx = "";
        zsap = "";
        gjxszb = "";
        sywp = "";
        ykfl = "";
        bkgj = "";
        ykgj = "";
        yycj = "";
        yycj2 = "";
        // Called last, after every filter field has been cleared.
        initUrlGj();
        initUrlZy();
    }

    /**
     * Same steps as initSel, exposed as a public method.
     */
    public void sel_tj() {
        t_zxrs.setText("在校生人数");
        edt_zy.setText("");
        sel_tf.setVisibility(View.GONE);
        sel_yy.setVisibility(View.GONE);
        sel_yy.notifyRefresh();
        lim = "false";
        t_tf.setTextColor(Color.parseColor("#999999"));
        tf_xz.setVisibility(View.GONE);
        t_ys.setTextColor(Color.parseColor("#999999"));
        ys_xz.setVisibility(View.GONE);
        sel_tf.setVisibility(View.GONE);
        sel_yy.setVisibility(View.GONE);
        languageRequirementCond = "";
        zy2.clear();
        map1.clear();
        t_tf.setTextColor(Color.parseColor("#999999"));
        tf_xz.setVisibility(View.GONE);
        t_ys.setTextColor(Color.parseColor("#999999"));
        ys_xz.setVisibility(View.GONE);
        sel_tf.setVisibility(View.GONE);
        sel_yy.setVisibility(View.GONE);
        sel_tf.notifyRefresh();
        t_gj.setText("U.S.Global");
        rl_sat.setVisibility(View.GONE);
        rl_tysq.setVisibility(View.GONE);
        languageRequirementCond = "";
        switch_zdyq.setChecked(false);
        switch_yskc.setChecked(false);
        switch_rxyy.setChecked(false);
        switch_jhr.setChecked(false);
        switch_sat.setChecked(false);
        switch_gkcj.setChecked(false);
        switch_tysq.setChecked(false);
        switch_tgjxj.setChecked(false);
        switch_tgykkc.setChecked(false);
        switch_yysk.setChecked(false);
        switch_fyfw.setChecked(false);
        sel_gj = "";
        selgj = "";
        xw = "";
        xz = "";
        zjzy = "";
        age = "";
        xxxz = "";
        xxlx = "";
        zsap = "";
        gjxszb = "";
        sywp = "";
        ykfl = "";
        bkgj = "";
        ykgj = "";
        yycj = "";
        yycj2 = "";
        initUrlGj();
        initUrlZy();
    }
}
