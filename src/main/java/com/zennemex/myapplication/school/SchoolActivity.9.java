package com.zennemex.myapplication.school;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.zennemex.myapplication.util.RangeSelectionView;
import com.example.coffee.R;

/**
 * Search screen for schools. A selected item is shown by orange text (#EE6F00) and a visible check
 * image. Unselected items use #222222, greyed language labels use #999999, and the unselected
 * level button uses #AAAAAA. The list request is built from static fields that this listener
 * resets on every category switch.
 */
public class SchoolActivity extends AppCompatActivity{

    private EditText edt_sel;//关键字
    private MyListView3 l_zy_type;//学科分类
    private TextView yx_type;//院校类型框
    private RelativeLayout sel_yx_type;//院校类型栏
    /**
     * This is static, so it is shared by every instance of the activity and keeps its value when
     * the activity is recreated. Every path that issues a fresh list request in the listener sets
     * it to 0 first.
     */
    private static int pagenum = 0;//页码
    private RelativeLayout rel3;
    private ImageView ud;//判断排名升降
    /**
     * An empty string means no language filter. The toefl and ielts taps set or clear it, and
     * every category switch clears it back to empty.
     */
    private String languageRequirementCond = "";//语言成绩筛选条件：1托福，2雅思
    private String selgj = "";//国家
    /**
     * This holds the visible text of the chosen sort option, not a separate code. Renaming a sort
     * label therefore changes the value sent with the list request.
     */
    private static String px = "A-Z";           //加载院校列表时用
    /**
     * Concatenated with xz_lx to form the request type: "普通" + "本科" gives "普通本科". The
     * middle-school and language/prep paths set it to "".
     */
    private static String xz_yx = "普通";           //加载院校列表时用
    private static String xz_lx = "本科";          //加载院校列表时用
    /**
     * This is a string flag, not a boolean, and it is only ever "true" or "false". Only the comit
     * button sets it to "true"; the category cases in the second panel set it back to "false".
     */
    private static String lim = "false";    //加载院校列表时用
    /**
     * Only the values 1 and 2 are ever assigned. 1 shows the px_up image on ud and 2 shows
     * px_down.
     */
    private int flag = 1;
    private RelativeLayout times,qs,gj,az,zxrs,xszb;//排序选项
    private ImageView times_xz, qs_xz, gj_xz, az_xz, zxrs_xz, xszb_xz;//排序选项 选中图片
    private TextView t_times,t_qs,t_gj,t_az,t_zxrs,t_xszb;//排序选项 文字描述
    private Button btn_yjs, btn_bk;//研究生，本科
    private TextView sort;//排名方式
    private RelativeLayout sel_sort;//排名栏
    private TextView screen;//筛选
    private RelativeLayout sel_screen;//筛选
    private RangeSelectionView sel_tf,sel_yy;//托福，雅思滑动
    private Button comit,reset;//提交，重置
    private RelativeLayout toefl, ielts;//托福，雅思
    private TextView t_tf, t_ys;//托福，雅思标签
    private ImageView tf_xz, ys_xz ;//托福，雅思选中图片
    private RelativeLayout ptyjs, ysbk, ysyjs, zx, yyyk;//普通研究生，艺术本科，艺术研究生，中学，语言预科
    private RelativeLayout rl_yyyq, rl_gkcj, rl_zdyq, rl_sat, rl_tysq,
            rl_major, rl_gj, rl_ysxw, rl_yycj2, rl_curriculum, rl_tgjxj;//筛选条件栏
    private LinearLayout ll_zx, ll_yyyk, ll_ptyjs, ll_ysbk;//中学，语言预科，普通研究生，艺术院校
    private TextView t_ptbk,t_ptyjs,t_ysbk,t_ysyjs,t_zx,t_yyyk;//普通本科，普通研究生，艺术本科，艺术研究生，中学，语言预科
    private ImageView ptbk_xz,ptyjs_xz,ysbk_xz,ysyjs_xz,zx_xz,yyyk_xz;//普通本科，普通研究生，艺术本科，艺术研究生，中学，语言预科 选中图片
    private TextView xz_pt,xz_ys,xz_zxzq,xz_yyyk;//普通学院，艺术院校，中学，语言预科
    private TextView txt_zypm;           //专业排名
    private EditText edt_zy;
    private RelativeLayout rel_pm;

    /**
     * A single handler for every clickable view on the screen, dispatched by view id. Any id not
     * listed falls through to default and changes nothing except closing the two dropdown panels.
     */
    class MyClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                // Both dropdown panels are hidden before the switch runs. Any tap, including taps
                // inside the filter panel and on unlisted views, closes them.
                sel_yx_type.setVisibility(View.GONE);
                sel_sort.setVisibility(View.GONE);
                // xla is the collapsed-arrow drawable that is put back on the sort, type and
                // screen labels when their panel closes.
                Drawable xla = getResources().getDrawable(R.drawable.sx_down);
                Drawable xza = getResources().getDrawable(R.drawable.px_up);
                xza.setBounds(0,0,30,30);
                Drawable xzd = getResources().getDrawable(R.drawable.px_down);
                xzd.setBounds(0,0,30,30);
                // The six sort cases follow the same order. First toggle flag, then move the
                // highlight, then copy the label into sort, then read px from sort, and finally
                // request page 0.
                switch (view.getId()) {
                    case R.id.times:
                        // The visibility check must run before times_xz is made visible further
                        // down. Tapping the option that is already selected flips the direction (1
                        // becomes 2, 2 becomes 1). Tapping a different option always starts at 1.
                        if (times_xz.getVisibility() == View.VISIBLE) {
                            if (flag == 1) {
                                flag = 2;
                            } else if (flag == 2) {
                                flag = 1;
                            }
                        } else {
                            flag = 1;
                        }
                        // Keeps the ud image in step with flag after the toggle.
                        if (flag == 1) {
                            ud.setImageResource(R.drawable.px_up);
                        } else {
                            ud.setImageResource(R.drawable.px_down);
                        }
                        rel3.setVisibility(View.GONE);
                        t_times.setTextColor(Color.parseColor("#EE6F00"));
                        times_xz.setVisibility(View.VISIBLE);
                        t_qs.setTextColor(Color.parseColor("#222222"));
                        qs_xz.setVisibility(View.GONE);
                        t_gj.setTextColor(Color.parseColor("#222222"));
                        gj_xz.setVisibility(View.GONE);
                        t_az.setTextColor(Color.parseColor("#222222"));
                        az_xz.setVisibility(View.GONE);
                        t_zxrs.setTextColor(Color.parseColor("#222222"));
                        zxrs_xz.setVisibility(View.GONE);
                        t_xszb.setTextColor(Color.parseColor("#222222"));
                        xszb_xz.setVisibility(View.GONE);
                        // px is read back from sort on the next lines. The label must be copied
                        // here first, or px would keep the previously chosen option.
                        sort.setText(t_times.getText());
                        sort.setTextColor(Color.parseColor("#222222"));
                        sort.setCompoundDrawablesWithIntrinsicBounds(null, null, xla, null);
                        px=sort.getText().toString();
                        // The page index is static, so it must be cleared before the request.
                        // Otherwise the new sort would continue from the old page number.
                        pagenum=0;
                        // The type sent is whatever yx_type currently displays, and the page is
                        // the literal "0".
                        initUrlSch(yx_type.getText().toString(),"0",lim,px);
                        break;
                    case R.id.qs:
                        // Same toggle rule as the times case. A repeated tap on the already
                        // highlighted option reverses the direction.
                        if (qs_xz.getVisibility() == View.VISIBLE) {
                            if (flag == 1) {
                                flag = 2;
                            } else if (flag == 2) {
                                flag = 1;
                            }
                        } else {
                            flag = 1;
                        }
                        if (flag == 1) {
                            ud.setImageResource(R.drawable.px_up);
                        } else {
                            ud.setImageResource(R.drawable.px_down);
                        }
                        //排名
                        t_times.setTextColor(Color.parseColor("#222222"));
                        times_xz.setVisibility(View.GONE);
                        t_qs.setTextColor(Color.parseColor("#EE6F00"));
                        qs_xz.setVisibility(View.VISIBLE);
                        t_gj.setTextColor(Color.parseColor("#222222"));
                        gj_xz.setVisibility(View.GONE);
                        t_az.setTextColor(Color.parseColor("#222222"));
                        az_xz.setVisibility(View.GONE);
                        t_zxrs.setTextColor(Color.parseColor("#222222"));
                        zxrs_xz.setVisibility(View.GONE);
                        t_xszb.setTextColor(Color.parseColor("#222222"));
                        xszb_xz.setVisibility(View.GONE);
                        sort.setText(t_qs.getText());
                        sort.setTextColor(Color.parseColor("#222222"));
                        sort.setCompoundDrawablesWithIntrinsicBounds(null, null, xla, null);
                        // Example: if the qs label reads "QS", px becomes "QS" and that exact text
                        // is sent to initUrlSch.
                        px=sort.getText().toString();
                        rel3.setVisibility(View.GONE);
                        pagenum=0;
                        initUrlSch(yx_type.getText().toString(),"0",lim,px);
                        break;
                    case R.id.gj:
                        // Same toggle rule. Here the image update on ud is done after the
                        // highlight change rather than before, which has no effect on the result.
                        if (gj_xz.getVisibility() == View.VISIBLE) {
                            if (flag == 1) {
                                flag = 2;
                            } else if (flag == 2) {
                                flag = 1;
                            }
                        } else {
                            flag = 1;
                        }
                        //排名
                        t_times.setTextColor(Color.parseColor("#222222"));
                        times_xz.setVisibility(View.GONE);
                        t_qs.setTextColor(Color.parseColor("#222222"));
                        qs_xz.setVisibility(View.GONE);
                        t_gj.setTextColor(Color.parseColor("#EE6F00"));
                        gj_xz.setVisibility(View.VISIBLE);
                        t_az.setTextColor(Color.parseColor("#222222"));
                        az_xz.setVisibility(View.GONE);
                        t_zxrs.setTextColor(Color.parseColor("#222222"));
                        zxrs_xz.setVisibility(View.GONE);
                        t_xszb.setTextColor(Color.parseColor("#222222"));
                        xszb_xz.setVisibility(View.GONE);
                        // t_gj's text may have been replaced by the comit case with a
                        // country-specific label, such as "U.S News" when selgj is "美国". px then
                        // carries that replaced label.
                        sort.setText(t_gj.getText());
                        sort.setTextColor(Color.parseColor("#222222"));
                        sort.setCompoundDrawablesWithIntrinsicBounds(null, null, xla, null);
                        if (flag == 1) {
                            ud.setImageResource(R.drawable.px_up);
                        } else {
                            ud.setImageResource(R.drawable.px_down);
                        }
                        px=sort.getText().toString();
                        rel3.setVisibility(View.GONE);
                        pagenum=0;
                        initUrlSch(yx_type.getText().toString(),"0",lim,px);
                        break;
                    case R.id.az:
                        // Same toggle rule as the other sort options.
                        if (az_xz.getVisibility() == View.VISIBLE) {
                            if (flag == 1) {
                                flag = 2;
                            } else if (flag == 2) {
                                flag = 1;
                            }
                        } else {
                            flag = 1;
                        }
                        rel3.setVisibility(View.GONE);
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
                        // A-Z is also the literal sort passed by every category switch and level
                        // button, so this option matches the default ordering.
                        sort.setText(t_az.getText());
                        sort.setTextColor(Color.parseColor("#222222"));
                        sort.setCompoundDrawablesWithIntrinsicBounds(null, null, xla, null);
                        if (flag == 1) {
                            ud.setImageResource(R.drawable.px_up);
                        } else {
                            ud.setImageResource(R.drawable.px_down);
                        }
                        px=sort.getText().toString();
                        pagenum=0;
                        initUrlSch(yx_type.getText().toString(),"0",lim,px);
                        break;
                    case R.id.zxrs:
                        // Same toggle rule. t_zxrs is relabelled by the category cases, so px here
                        // can be either "在校生人数" or "平均班级规模".
                        if (zxrs_xz.getVisibility() == View.VISIBLE) {
                            if (flag == 1) {
                                flag = 2;
                            } else if (flag == 2) {
                                flag = 1;
                            }
                        } else {
                            flag = 1;
                        }
                        rel3.setVisibility(View.GONE);
                        t_times.setTextColor(Color.parseColor("#222222"));
                        times_xz.setVisibility(View.GONE);
                        t_qs.setTextColor(Color.parseColor("#222222"));
                        qs_xz.setVisibility(View.GONE);
                        t_gj.setTextColor(Color.parseColor("#222222"));
                        gj_xz.setVisibility(View.GONE);
                        t_az.setTextColor(Color.parseColor("#222222"));
                        az_xz.setVisibility(View.GONE);
                        t_zxrs.setTextColor(Color.parseColor("#EE6F00"));
                        zxrs_xz.setVisibility(View.VISIBLE);
                        t_xszb.setTextColor(Color.parseColor("#222222"));
                        xszb_xz.setVisibility(View.GONE);
                        // If the middle-school category set t_zxrs to "平均班级规模", that text becomes
                        // px.
                        sort.setText(t_zxrs.getText());
                        sort.setTextColor(Color.parseColor("#222222"));
                        sort.setCompoundDrawablesWithIntrinsicBounds(null, null, xla, null);
                        if (flag == 1) {
                            ud.setImageResource(R.drawable.px_up);
                        } else {
                            ud.setImageResource(R.drawable.px_down);
                        }
                        px=sort.getText().toString();
                        pagenum=0;
                        initUrlSch(yx_type.getText().toString(),"0",lim,px);
                        break;
                    case R.id.xszb:
                        // Same toggle rule as the other sort options.
                        if (xszb_xz.getVisibility() == View.VISIBLE) {
                            if (flag == 1) {
                                flag = 2;
                            } else if (flag == 2) {
                                flag = 1;
                            }
                        } else {
                            flag = 1;
                        }
                        rel3.setVisibility(View.GONE);
                        t_times.setTextColor(Color.parseColor("#222222"));
                        times_xz.setVisibility(View.GONE);
                        t_qs.setTextColor(Color.parseColor("#222222"));
                        qs_xz.setVisibility(View.GONE);
                        t_gj.setTextColor(Color.parseColor("#222222"));
                        gj_xz.setVisibility(View.GONE);
                        t_az.setTextColor(Color.parseColor("#222222"));
                        az_xz.setVisibility(View.GONE);
                        t_zxrs.setTextColor(Color.parseColor("#222222"));
                        zxrs_xz.setVisibility(View.GONE);
                        t_xszb.setTextColor(Color.parseColor("#EE6F00"));
                        xszb_xz.setVisibility(View.VISIBLE);
                        sort.setText(t_xszb.getText());
                        sort.setTextColor(Color.parseColor("#222222"));
                        sort.setCompoundDrawablesWithIntrinsicBounds(null, null, xla, null);
                        if (flag == 1) {
                            ud.setImageResource(R.drawable.px_up);
                        } else {
                            ud.setImageResource(R.drawable.px_down);
                        }
                        px=sort.getText().toString();
                        pagenum=0;
                        initUrlSch(yx_type.getText().toString(),"0",lim,px);
                        break;
                    // Level buttons for the general and art groups. xz_lx is taken from the button
                    // text, so the labels set by the category cases ("本科", "研究生") become part of
                    // the request type directly.
                    case R.id.btn_yjs:
                        btn_bk.setTextColor(Color.parseColor("#AAAAAA"));
                        btn_bk.setBackgroundResource(R.drawable.yx_btn_style);
                        btn_yjs.setTextColor(Color.parseColor("#EE6F00"));
                        btn_yjs.setBackgroundResource(R.drawable.sx_btn_style);
                        // The button text must already be "研究生" here for the concatenation below
                        // to form a valid type.
                        xz_lx=btn_yjs.getText().toString();
                        t_zxrs.setText("在校生人数");
                        // The SAT and rl_tysq rows are hidden whenever the level changes.
                        rl_sat.setVisibility(View.GONE);
                        rl_tysq.setVisibility(View.GONE);
                        edt_zy.setText("");
                        // The country, major and other lists are reloaded for the new level before
                        // the school list is requested.
                        initUrlGj();initUrlZy();initXs();
                        pagenum=0;
                        // Type example: xz_yx "普通" + xz_lx "研究生" gives "普通研究生", the same literal
                        // the ptyjs case sends. The sort is forced to "A-Z" here rather than using
                        // px.
                        initUrlSch((xz_yx + xz_lx),"0",lim,"A-Z");

                        break;
                    case R.id.btn_bk:
                        btn_bk.setTextColor(Color.parseColor("#EE6F00"));
                        btn_bk.setBackgroundResource(R.drawable.sx_btn_style);
                        btn_yjs.setTextColor(Color.parseColor("#AAAAAA"));
                        btn_yjs.setBackgroundResource(R.drawable.yx_btn_style);
                        t_zxrs.setText("在校生人数");
                        // xz_lx is set after the highlight change; both only depend on btn_bk's
                        // current text.
                        xz_lx=btn_bk.getText().toString();
                        rl_sat.setVisibility(View.GONE);
                        rl_tysq.setVisibility(View.GONE);
                        edt_zy.setText("");
                        initUrlGj();initUrlZy();initXs();
                        pagenum=0;
                        // For example, "艺术" + "本科" gives "艺术本科", matching the literal sent by the
                        // ysbk case.
                        initUrlSch((xz_yx + xz_lx),"0",lim,"A-Z");
                        break;
                    // TOEFL and IELTS are mutually exclusive. Tapping the selected one clears both
                    // and removes the language filter. Tapping the other one switches to it and
                    // shows only its slider.
                    case R.id.toefl://托福
                        if(tf_xz.getVisibility()==View.VISIBLE) {
                            t_tf.setTextColor(Color.parseColor("#222222"));
                            tf_xz.setVisibility(View.GONE);
                            t_ys.setTextColor(Color.parseColor("#222222"));
                            ys_xz.setVisibility(View.GONE);
                            sel_tf.setVisibility(View.GONE);
                            sel_yy.setVisibility(View.GONE);
                            // notifyRefresh is called after the visibility change, so the slider
                            // is refreshed in its final shown or hidden state.
                            sel_tf.notifyRefresh();
                            languageRequirementCond="";
                        } else {
                            t_tf.setTextColor(Color.parseColor("#EE6F00"));
                            tf_xz.setVisibility(View.VISIBLE);
                            t_ys.setTextColor(Color.parseColor("#222222"));
                            ys_xz.setVisibility(View.GONE);
                            sel_tf.setVisibility(View.VISIBLE);
                            sel_yy.setVisibility(View.GONE);
                            sel_tf.notifyRefresh();
                            // Must match the value documented on the field: "1" selects the TOEFL
                            // filter.
                            languageRequirementCond="1";
                        }

                        break;
                    case R.id.ielts://雅思
                        // Mirror of the toefl case, keyed on ys_xz instead of tf_xz.
                        if(ys_xz.getVisibility()==View.VISIBLE) {
                            t_tf.setTextColor(Color.parseColor("#222222"));
                            tf_xz.setVisibility(View.GONE);
                            t_ys.setTextColor(Color.parseColor("#222222"));
                            ys_xz.setVisibility(View.GONE);
                            sel_tf.setVisibility(View.GONE);
                            sel_yy.setVisibility(View.GONE);
                            sel_yy.notifyRefresh();
                            languageRequirementCond="";
                        } else {
                            t_tf.setTextColor(Color.parseColor("#222222"));
                            tf_xz.setVisibility(View.GONE);
                            t_ys.setTextColor(Color.parseColor("#EE6F00"));
                            ys_xz.setVisibility(View.VISIBLE);
                            sel_tf.setVisibility(View.GONE);
                            sel_yy.setVisibility(View.VISIBLE);
                            sel_yy.notifyRefresh();
                            // "2" selects the IELTS filter.
                            languageRequirementCond="2";
                        }

                        break;
                    case R.id.comit:
                        // The national ranking label depends on the chosen country, using exact
                        // string equality. Any other value, including an empty selgj, falls back
                        // to "U.S.Global".
                        if(selgj.equals("美国")) {
                            t_gj.setText("U.S News");
                        } else if(selgj.equals("加拿大")) {
                            t_gj.setText("Maclean's");
                        } else if(selgj.equals("英国")) {
                            t_gj.setText("League Table");
                        } else {
                            t_gj.setText("U.S.Global");
                        }
                        rel3.setVisibility(View.GONE);
                        // Marks that filters have been submitted. Requests from the sort options
                        // then pass "true" until a category switch resets it.
                        lim="true";
                        screen.setCompoundDrawablesWithIntrinsicBounds(null, null, xla, null);
                        sel_screen.setVisibility(View.GONE);
                        screen.setTextColor(Color.parseColor("#222222"));
                        // initPm runs before the page reset and the request, so its changes are in
                        // place when the list reloads.
                        initPm();
                        pagenum=0;
                        // The displayed type "语言/预科" differs from the request type. It is mapped
                        // to "语言与预科", the same literal the yyyk case sends. pagenum+"" is "0" here
                        // because pagenum was just cleared.
                        if(yx_type.getText().toString().equals("语言/预科")) {
                            initUrlSch("语言与预科",pagenum+"",lim,px);
                        } else {
                            initUrlSch(yx_type.getText().toString(),"0",lim,px);
                        }
                        break;
                    case R.id.reset:
                        // Reset only clears the filter selections through initSel. It does not
                        // reload the list.
                        initSel();
                        break;
                    // Category cases from the type dropdown. Each one highlights one of six
                    // entries, syncs the top-level group row, shows only the filter rows for that
                    // category, clears text input and the language filter, resets lim, xz_yx and
                    // xz_lx, and then requests page 0 sorted "A-Z".
                    case R.id.ptyjs: //普通研究生
                        t_ptbk.setTextColor(Color.parseColor("#222222"));
                        ptbk_xz.setVisibility(View.GONE);
                        t_ptyjs.setTextColor(Color.parseColor("#EE6F00"));
                        ptyjs_xz.setVisibility(View.VISIBLE);
                        t_ysbk.setTextColor(Color.parseColor("#222222"));
                        ysbk_xz.setVisibility(View.GONE);
                        t_ysyjs.setTextColor(Color.parseColor("#222222"));
                        ysyjs_xz.setVisibility(View.GONE);
                        t_zx.setTextColor(Color.parseColor("#222222"));
                        zx_xz.setVisibility(View.GONE);
                        t_yyyk.setTextColor(Color.parseColor("#222222"));
                        yyyk_xz.setVisibility(View.GONE);
                        // yx_type's text is later used as the request type by the sort and comit
                        // cases, so it must hold a value the list request accepts.
                        yx_type.setText(t_ptyjs.getText());
                        yx_type.setTextColor(Color.parseColor("#222222"));
                        yx_type.setCompoundDrawablesWithIntrinsicBounds(null, null, xla, null);
                        xz_pt.setTextColor(Color.parseColor("#EE6F00"));
                        xz_ys.setTextColor(Color.parseColor("#222222"));
                        xz_zxzq.setTextColor(Color.parseColor("#222222"));
                        xz_yyyk.setTextColor(Color.parseColor("#222222"));
                        btn_yjs.setVisibility(View.VISIBLE);
                        btn_bk.setVisibility(View.VISIBLE);
                        rel_pm.setVisibility(View.VISIBLE);
                        // The ranking row label changes per category: "专业排名" for general programs,
                        // "艺术院校排名" for art, and "中学排名" for middle school.
                        txt_zypm.setText("专业排名");
                        btn_bk.setText("本科");
                        btn_yjs.setText("研究生");

                        // The graduate button starts highlighted because this category is graduate
                        // level.
                        btn_bk.setTextColor(Color.parseColor("#AAAAAA"));
                        btn_bk.setBackgroundResource(R.drawable.yx_btn_style);
                        btn_yjs.setTextColor(Color.parseColor("#EE6F00"));
                        btn_yjs.setBackgroundResource(R.drawable.sx_btn_style);
                        // The language requirement row is shown only for the general categories.
                        // Both options start unselected in the grey (#999999) state and no slider
                        // is visible.
                        rl_yyyq.setVisibility(View.VISIBLE);
                        t_tf.setTextColor(Color.parseColor("#999999"));
                        tf_xz.setVisibility(View.GONE);
                        t_ys.setTextColor(Color.parseColor("#999999"));
                        ys_xz.setVisibility(View.GONE);
                        sel_tf.setVisibility(View.GONE);
                        sel_yy.setVisibility(View.GONE);
                        languageRequirementCond="";
                        rl_gj.setVisibility(View.VISIBLE);
                        rl_major.setVisibility(View.VISIBLE);
                        ll_ptyjs.setVisibility(View.VISIBLE);
                        rl_tgjxj.setVisibility(View.VISIBLE);
                        // For this category the major is typed into edt_zy instead of picked from
                        // l_zy_type. The undergraduate cases do the opposite.
                        l_zy_type.setVisibility(View.GONE);
                        edt_zy.setVisibility(View.VISIBLE);
                        rl_ysxw.setVisibility(View.VISIBLE);
                        rl_gkcj.setVisibility(View.GONE);
                        rl_zdyq.setVisibility(View.GONE);
                        rl_curriculum.setVisibility(View.GONE);
                        ll_zx.setVisibility(View.GONE);
                        ll_yyyk.setVisibility(View.GONE);
                        ll_ysbk.setVisibility(View.GONE);
                        rl_yycj2.setVisibility(View.GONE);

                        // General categories show all six sort options. The art and middle-school
                        // categories show only az, zxrs and xszb, and language/prep shows none.
                        times.setVisibility(View.VISIBLE);
                        qs.setVisibility(View.VISIBLE);
                        gj.setVisibility(View.VISIBLE);
                        az.setVisibility(View.VISIBLE);
                        zxrs.setVisibility(View.VISIBLE);
                        xszb.setVisibility(View.VISIBLE);
                        // initPx runs only after the sort options' visibility has been set for the
                        // new category.
                        initPx();
                        rel3.setVisibility(View.GONE);
                        t_zxrs.setText("在校生人数");
                        edt_sel.setText("");
                        edt_zy.setText("");
                        // These statics must match the category. A later btn_yjs or btn_bk tap
                        // concatenates xz_yx with the button text.
                        lim = "false";
                        xz_yx = "普通";
                        xz_lx = "研究生";
                        initUrlZy();
                        pagenum=0;
                        initSel();
                        // "普通研究生" equals xz_yx + xz_lx as set just above.
                        initUrlSch("普通研究生",pagenum+"",lim,"A-Z");
                        break;
                    case R.id.ptyx://普通本科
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
                        yx_type.setTextColor(Color.parseColor("#222222"));
                        yx_type.setCompoundDrawablesWithIntrinsicBounds(null, null, xla, null);
                        xz_pt.setTextColor(Color.parseColor("#EE6F00"));
                        xz_ys.setTextColor(Color.parseColor("#222222"));
                        xz_zxzq.setTextColor(Color.parseColor("#222222"));
                        xz_yyyk.setTextColor(Color.parseColor("#222222"));
                        btn_yjs.setVisibility(View.VISIBLE);
                        btn_bk.setVisibility(View.VISIBLE);
                        rel_pm.setVisibility(View.VISIBLE);
                        txt_zypm.setText("专业排名");
                        btn_bk.setText("本科");
                        btn_yjs.setText("研究生");
                        // The undergraduate button starts highlighted, matching xz_lx = "本科"
                        // below.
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
                        languageRequirementCond="";
                        // Only general undergraduate shows rl_gkcj, rl_zdyq and rl_curriculum.
                        rl_gkcj.setVisibility(View.VISIBLE);
                        rl_zdyq.setVisibility(View.VISIBLE);
                        rl_curriculum.setVisibility(View.VISIBLE);
                        rl_gj.setVisibility(View.VISIBLE);
                        rl_major.setVisibility(View.VISIBLE);
                        // Undergraduate picks the major from l_zy_type. edt_zy is hidden and
                        // cleared so no typed major carries over.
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

                        times.setVisibility(View.VISIBLE);
                        qs.setVisibility(View.VISIBLE);
                        gj.setVisibility(View.VISIBLE);
                        az.setVisibility(View.VISIBLE);
                        zxrs.setVisibility(View.VISIBLE);
                        xszb.setVisibility(View.VISIBLE);
                        initPx();
                        rel3.setVisibility(View.GONE);
                        t_zxrs.setText("在校生人数");
                        edt_sel.setText("");
                        edt_zy.setText("");
                        lim = "false";
                        xz_yx = "普通";
                        xz_lx = "本科";
                        initUrlZy();
                        initSel();
                        pagenum = 0;
                        // "普通本科" equals "普通" + "本科".
                        initUrlSch("普通本科", "0", lim, "A-Z");

                        break;
                    case R.id.ysbk://艺术本科
                        t_ptbk.setTextColor(Color.parseColor("#222222"));
                        ptbk_xz.setVisibility(View.GONE);
                        t_ptyjs.setTextColor(Color.parseColor("#222222"));
                        ptyjs_xz.setVisibility(View.GONE);
                        t_ysbk.setTextColor(Color.parseColor("#EE6F00"));
                        ysbk_xz.setVisibility(View.VISIBLE);
                        t_ysyjs.setTextColor(Color.parseColor("#222222"));
                        ysyjs_xz.setVisibility(View.GONE);
                        t_zx.setTextColor(Color.parseColor("#222222"));
                        zx_xz.setVisibility(View.GONE);
                        t_yyyk.setTextColor(Color.parseColor("#222222"));
                        yyyk_xz.setVisibility(View.GONE);
                        yx_type.setText(t_ysbk.getText());
                        yx_type.setTextColor(Color.parseColor("#222222"));
                        yx_type.setCompoundDrawablesWithIntrinsicBounds(null, null, xla, null);
                        xz_pt.setTextColor(Color.parseColor("#222222"));
                        xz_ys.setTextColor(Color.parseColor("#EE6F00"));
                        xz_zxzq.setTextColor(Color.parseColor("#222222"));
                        xz_yyyk.setTextColor(Color.parseColor("#222222"));
                        btn_yjs.setVisibility(View.VISIBLE);
                        btn_bk.setVisibility(View.VISIBLE);
                        btn_bk.setText("本科");
                        btn_yjs.setText("研究生");
                        btn_bk.setTextColor(Color.parseColor("#EE6F00"));
                        btn_bk.setBackgroundResource(R.drawable.sx_btn_style);
                        btn_yjs.setTextColor(Color.parseColor("#AAAAAA"));
                        btn_yjs.setBackgroundResource(R.drawable.yx_btn_style);
                        rel_pm.setVisibility(View.VISIBLE);
                        // Art categories relabel the ranking row to "艺术院校排名".
                        txt_zypm.setText("艺术院校排名");
                        // Art categories hide the language requirement row and show rl_yycj2 and
                        // ll_ysbk instead.
                        rl_yyyq.setVisibility(View.GONE);
                        t_tf.setTextColor(Color.parseColor("#999999"));
                        tf_xz.setVisibility(View.GONE);
                        t_ys.setTextColor(Color.parseColor("#999999"));
                        ys_xz.setVisibility(View.GONE);
                        sel_tf.setVisibility(View.GONE);
                        sel_yy.setVisibility(View.GONE);
                        languageRequirementCond="";
                        rl_gj.setVisibility(View.VISIBLE);
                        rl_major.setVisibility(View.VISIBLE);
                        ll_ysbk.setVisibility(View.VISIBLE);
                        rl_yycj2.setVisibility(View.VISIBLE);
                        l_zy_type.setVisibility(View.VISIBLE);
                        edt_zy.setVisibility(View.GONE);
                        edt_zy.setText("");
                        rl_ysxw.setVisibility(View.GONE);
                        rl_gkcj.setVisibility(View.GONE);
                        rl_zdyq.setVisibility(View.GONE);
                        rl_curriculum.setVisibility(View.GONE);
                        ll_zx.setVisibility(View.GONE);
                        ll_yyyk.setVisibility(View.GONE);
                        ll_ptyjs.setVisibility(View.GONE);
                        rl_tgjxj.setVisibility(View.GONE);
                        // times, qs and gj are hidden for art schools, leaving only az, zxrs and
                        // xszb.
                        times.setVisibility(View.GONE);
                        qs.setVisibility(View.GONE);
                        gj.setVisibility(View.GONE);
                        az.setVisibility(View.VISIBLE);
                        zxrs.setVisibility(View.VISIBLE);
                        xszb.setVisibility(View.VISIBLE);
                        initPx();
                        rel3.setVisibility(View.GONE);
                        edt_sel.setText("");
                        t_zxrs.setText("在校生人数");
                        edt_zy.setText("");
                        lim = "false";
                        // "艺术" + "本科" gives the "艺术本科" type sent below.
                        xz_yx = "艺术";
                        xz_lx = "本科";
                        initUrlZy();
                        pagenum = 0;
                        initSel();
                        initUrlSch("艺术本科", "0", lim, "A-Z");

                        break;
                    case R.id.ysyjs: //艺术研究生
                        t_ptbk.setTextColor(Color.parseColor("#222222"));
                        ptbk_xz.setVisibility(View.GONE);
                        t_ptyjs.setTextColor(Color.parseColor("#222222"));
                        ptyjs_xz.setVisibility(View.GONE);
                        t_ysbk.setTextColor(Color.parseColor("#222222"));
                        ysbk_xz.setVisibility(View.GONE);
                        t_ysyjs.setTextColor(Color.parseColor("#EE6F00"));
                        ysyjs_xz.setVisibility(View.VISIBLE);
                        t_zx.setTextColor(Color.parseColor("#222222"));
                        zx_xz.setVisibility(View.GONE);
                        t_yyyk.setTextColor(Color.parseColor("#222222"));
                        yyyk_xz.setVisibility(View.GONE);
                        yx_type.setText(t_ysyjs.getText());
                        yx_type.setTextColor(Color.parseColor("#222222"));
                        yx_type.setCompoundDrawablesWithIntrinsicBounds(null, null, xla, null);
                        xz_pt.setTextColor(Color.parseColor("#222222"));
                        xz_ys.setTextColor(Color.parseColor("#EE6F00"));
                        xz_zxzq.setTextColor(Color.parseColor("#222222"));
                        xz_yyyk.setTextColor(Color.parseColor("#222222"));
                        btn_yjs.setVisibility(View.VISIBLE);
                        btn_bk.setVisibility(View.VISIBLE);
                        btn_bk.setText("本科");
                        btn_yjs.setText("研究生");
                        btn_bk.setTextColor(Color.parseColor("#AAAAAA"));
                        btn_bk.setBackgroundResource(R.drawable.yx_btn_style);
                        btn_yjs.setTextColor(Color.parseColor("#EE6F00"));
                        btn_yjs.setBackgroundResource(R.drawable.sx_btn_style);
                        rel_pm.setVisibility(View.VISIBLE);
                        txt_zypm.setText("艺术院校排名");
                        rl_yyyq.setVisibility(View.GONE);
                        t_tf.setTextColor(Color.parseColor("#999999"));
                        tf_xz.setVisibility(View.GONE);
                        t_ys.setTextColor(Color.parseColor("#999999"));
                        ys_xz.setVisibility(View.GONE);
                        sel_tf.setVisibility(View.GONE);
                        sel_yy.setVisibility(View.GONE);
                        languageRequirementCond="";
                        rl_gj.setVisibility(View.VISIBLE);
                        rl_major.setVisibility(View.VISIBLE);
                        // Art graduate shows rl_ysxw and takes the major as typed text, like
                        // general graduate.
                        rl_ysxw.setVisibility(View.VISIBLE);
                        ll_ysbk.setVisibility(View.VISIBLE);
                        rl_yycj2.setVisibility(View.VISIBLE);
                        l_zy_type.setVisibility(View.GONE);
                        edt_zy.setVisibility(View.VISIBLE);
                        rl_gkcj.setVisibility(View.GONE);
                        rl_zdyq.setVisibility(View.GONE);
                        rl_curriculum.setVisibility(View.GONE);
                        ll_zx.setVisibility(View.GONE);
                        ll_yyyk.setVisibility(View.GONE);
                        ll_ptyjs.setVisibility(View.GONE);
                        rl_tgjxj.setVisibility(View.GONE);
                        times.setVisibility(View.GONE);
                        qs.setVisibility(View.GONE);
                        gj.setVisibility(View.GONE);
                        az.setVisibility(View.VISIBLE);
                        zxrs.setVisibility(View.VISIBLE);
                        xszb.setVisibility(View.VISIBLE);
                        initPx();
                        rel3.setVisibility(View.GONE);
                        edt_sel.setText("");
                        t_zxrs.setText("在校生人数");
                        edt_zy.setText("");
                        lim = "false";
                        xz_yx = "艺术";
                        xz_lx = "研究生";
                        initUrlZy();
                        pagenum = 0;
                        initSel();
                        // "艺术研究生" equals "艺术" + "研究生".
                        initUrlSch("艺术研究生", "0", lim, "A-Z");

                        break;
                    // Middle school hides both level buttons but still sets their texts to "中学"
                    // and "语言与预科", with the first one highlighted.
                    case R.id.zx://中学
                        t_ptbk.setTextColor(Color.parseColor("#222222"));
                        ptbk_xz.setVisibility(View.GONE);
                        t_ptyjs.setTextColor(Color.parseColor("#222222"));
                        ptyjs_xz.setVisibility(View.GONE);
                        t_ysbk.setTextColor(Color.parseColor("#222222"));
                        ysbk_xz.setVisibility(View.GONE);
                        t_ysyjs.setTextColor(Color.parseColor("#222222"));
                        ysyjs_xz.setVisibility(View.GONE);
                        t_zx.setTextColor(Color.parseColor("#EE6F00"));
                        zx_xz.setVisibility(View.VISIBLE);
                        t_yyyk.setTextColor(Color.parseColor("#222222"));
                        yyyk_xz.setVisibility(View.GONE);
                        yx_type.setText(t_zx.getText());
                        yx_type.setTextColor(Color.parseColor("#222222"));
                        yx_type.setCompoundDrawablesWithIntrinsicBounds(null, null, xla, null);
                        xz_pt.setTextColor(Color.parseColor("#222222"));
                        xz_ys.setTextColor(Color.parseColor("#222222"));
                        xz_zxzq.setTextColor(Color.parseColor("#EE6F00"));
                        xz_yyyk.setTextColor(Color.parseColor("#222222"));
                        rel_pm.setVisibility(View.VISIBLE);
                        txt_zypm.setText("中学排名");
                        btn_yjs.setVisibility(View.GONE);
                        btn_bk.setVisibility(View.GONE);
                        btn_bk.setText("中学");
                        btn_yjs.setText("语言与预科");
                        btn_bk.setTextColor(Color.parseColor("#EE6F00"));
                        btn_bk.setBackgroundResource(R.drawable.sx_btn_style);
                        btn_yjs.setTextColor(Color.parseColor("#AAAAAA"));
                        btn_yjs.setBackgroundResource(R.drawable.yx_btn_style);
                        rl_gj.setVisibility(View.VISIBLE);
                        ll_zx.setVisibility(View.VISIBLE);
                        rl_gkcj.setVisibility(View.GONE);
                        rl_zdyq.setVisibility(View.GONE);
                        rl_curriculum.setVisibility(View.GONE);
                        rl_yyyq.setVisibility(View.GONE);
                        t_tf.setTextColor(Color.parseColor("#999999"));
                        tf_xz.setVisibility(View.GONE);
                        t_ys.setTextColor(Color.parseColor("#999999"));
                        ys_xz.setVisibility(View.GONE);
                        sel_tf.setVisibility(View.GONE);
                        sel_yy.setVisibility(View.GONE);
                        languageRequirementCond="";
                        // The major rows are hidden for middle school; country (rl_gj) and ll_zx
                        // stay visible.
                        rl_major.setVisibility(View.GONE);
                        rl_ysxw.setVisibility(View.GONE);
                        ll_ysbk.setVisibility(View.GONE);
                        ll_yyyk.setVisibility(View.GONE);
                        ll_ptyjs.setVisibility(View.GONE);
                        rl_tgjxj.setVisibility(View.GONE);
                        rl_yycj2.setVisibility(View.GONE);
                        times.setVisibility(View.GONE);
                        qs.setVisibility(View.GONE);
                        gj.setVisibility(View.GONE);
                        az.setVisibility(View.VISIBLE);
                        zxrs.setVisibility(View.VISIBLE);
                        xszb.setVisibility(View.VISIBLE);
                        initPx();
                        rel3.setVisibility(View.GONE);
                        edt_sel.setText("");
                        // An empty xz_yx means no school-group prefix applies to this category.
                        xz_yx = "";
                        edt_zy.setText("");
                        lim = "false";
                        pagenum = 0;
                        initSel();
                        // The zxrs sort option is relabelled to "平均班级规模" only for middle school,
                        // and every other category sets it back to "在校生人数". Because px comes from
                        // the label text, the two labels send different sort values.
                        t_zxrs.setText("平均班级规模");
                        initUrlSch("中学", "0", lim, "A-Z");

                        break;
                    case R.id.yyyk: //语言预科
                        t_ptbk.setTextColor(Color.parseColor("#222222"));
                        ptbk_xz.setVisibility(View.GONE);
                        t_ptyjs.setTextColor(Color.parseColor("#222222"));
                        ptyjs_xz.setVisibility(View.GONE);
                        t_ysbk.setTextColor(Color.parseColor("#222222"));
                        ysbk_xz.setVisibility(View.GONE);
                        t_ysyjs.setTextColor(Color.parseColor("#222222"));
                        ysyjs_xz.setVisibility(View.GONE);
                        t_zx.setTextColor(Color.parseColor("#222222"));
                        zx_xz.setVisibility(View.GONE);
                        t_yyyk.setTextColor(Color.parseColor("#EE6F00"));
                        yyyk_xz.setVisibility(View.VISIBLE);
                        yx_type.setText(t_yyyk.getText());
                        yx_type.setTextColor(Color.parseColor("#222222"));
                        yx_type.setCompoundDrawablesWithIntrinsicBounds(null, null, xla, null);
                        xz_pt.setTextColor(Color.parseColor("#222222"));
                        xz_ys.setTextColor(Color.parseColor("#222222"));
                        xz_zxzq.setTextColor(Color.parseColor("#222222"));
                        xz_yyyk.setTextColor(Color.parseColor("#EE6F00"));
                        // Language/prep hides the level buttons and the ranking row (rel_pm).
                        btn_yjs.setVisibility(View.GONE);
                        btn_bk.setVisibility(View.GONE);
                        btn_bk.setText("中学");
                        btn_yjs.setText("语言与预科");
                        btn_bk.setTextColor(Color.parseColor("#AAAAAA"));
                        btn_bk.setBackgroundResource(R.drawable.yx_btn_style);
                        btn_yjs.setTextColor(Color.parseColor("#EE6F00"));
                        btn_yjs.setBackgroundResource(R.drawable.sx_btn_style);
                        rel_pm.setVisibility(View.GONE);
                        ll_yyyk.setVisibility(View.VISIBLE);
                        rl_gkcj.setVisibility(View.GONE);
                        rl_zdyq.setVisibility(View.GONE);
                        rl_curriculum.setVisibility(View.GONE);
                        rl_yyyq.setVisibility(View.GONE);
                        t_tf.setTextColor(Color.parseColor("#999999"));
                        tf_xz.setVisibility(View.GONE);
                        t_ys.setTextColor(Color.parseColor("#999999"));
                        ys_xz.setVisibility(View.GONE);
                        sel_tf.setVisibility(View.GONE);
                        sel_yy.setVisibility(View.GONE);
                        languageRequirementCond="";
                        rl_major.setVisibility(View.GONE);
                        rl_ysxw.setVisibility(View.GONE);
                        ll_ysbk.setVisibility(View.GONE);
                        // Unlike middle school, the country row is hidden here as well.
                        rl_gj.setVisibility(View.GONE);
                        ll_zx.setVisibility(View.GONE);
                        ll_ptyjs.setVisibility(View.GONE);
                        rl_tgjxj.setVisibility(View.GONE);
                        rl_yycj2.setVisibility(View.GONE);
                        // All six sort options are hidden, so the list can only be reordered
                        // through the "A-Z" default passed below.
                        times.setVisibility(View.GONE);
                        qs.setVisibility(View.GONE);
                        gj.setVisibility(View.GONE);
                        az.setVisibility(View.GONE);
                        zxrs.setVisibility(View.GONE);
                        xszb.setVisibility(View.GONE);
                        initPx();
                        rel3.setVisibility(View.GONE);
                        edt_sel.setText("");
                        t_zxrs.setText("在校生人数");
                        xz_yx = "";
                        edt_zy.setText("");
                        lim = "false";
                        pagenum = 0;
                        initSel();
                        // The request type is "语言与预科", not the displayed "语言/预科" text.
                        initUrlSch("语言与预科", "0", lim, "A-Z");

                        break;
                    // Group row entries: xz_pt, xz_ys, xz_zxzq and xz_yyyk. They reset the level
                    // buttons to their first option and reload the helper lists, but unlike the
                    // dropdown cases they leave yx_type unchanged.
                    case R.id.xz_pt://普通
                        xz_pt.setTextColor(Color.parseColor("#EE6F00"));
                        xz_ys.setTextColor(Color.parseColor("#222222"));
                        xz_zxzq.setTextColor(Color.parseColor("#222222"));
                        xz_yyyk.setTextColor(Color.parseColor("#222222"));
                        btn_yjs.setVisibility(View.VISIBLE);
                        btn_bk.setVisibility(View.VISIBLE);
                        // The button texts must be set before xz_lx is read from btn_bk below.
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
                        languageRequirementCond="";
                        xz_yx = "普通";
                        // xz_lx reads the "本科" text set on btn_bk at the top of this case, so
                        // moving that setText below here would keep the old level.
                        xz_lx = btn_bk.getText().toString();

                        times.setVisibility(View.VISIBLE);
                        qs.setVisibility(View.VISIBLE);
                        gj.setVisibility(View.VISIBLE);
                        az.setVisibility(View.VISIBLE);
                        zxrs.setVisibility(View.VISIBLE);
                        xszb.setVisibility(View.VISIBLE);
                        initPx();
                        rel_pm.setVisibility(View.VISIBLE);
                        txt_zypm.setText("专业排名");
                        t_zxrs.setText("在校生人数");
                        rl_sat.setVisibility(View.GONE);
                        rl_tysq.setVisibility(View.GONE);
                        edt_zy.setText("");
                        // The helper lists are reloaded before the list request, as in the
                        // level-button cases.
                        initUrlGj();initUrlZy();initXs();
                        lim = "false";
                        pagenum=0;
                        // "普通本科" equals "普通" + "本科".
                        initUrlSch("普通本科",pagenum+"",lim,"A-Z");
                        break;
                    // Art group: the same button reset as xz_pt, and the same three-option sort
                    // set as the ysbk case.
                    case R.id.xz_ys://艺术
                        xz_pt.setTextColor(Color.parseColor("#222222"));
                        xz_ys.setTextColor(Color.parseColor("#EE6F00"));
                        xz_zxzq.setTextColor(Color.parseColor("#222222"));
                        xz_yyyk.setTextColor(Color.parseColor("#222222"));
                        btn_yjs.setVisibility(View.VISIBLE);
                        btn_bk.setVisibility(View.VISIBLE);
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
                        languageRequirementCond="";

                        times.setVisibility(View.GONE);
                        qs.setVisibility(View.GONE);
                        gj.setVisibility(View.GONE);
                        az.setVisibility(View.VISIBLE);
                        zxrs.setVisibility(View.VISIBLE);
                        xszb.setVisibility(View.VISIBLE);
                        initPx();
                        rel_pm.setVisibility(View.VISIBLE);
                        txt_zypm.setText("艺术院校排名");
                        t_zxrs.setText("在校生人数");
                        xz_yx = "艺术";
                        // This reads the "本科" text set on btn_bk earlier in the case.
                        xz_lx = btn_bk.getText().toString();
                        edt_zy.setText("");
                        initUrlZy();
                        initUrlGj();
                        initXs();
                        pagenum=0;
                        // "艺术本科" equals "艺术" + "本科".
                        initUrlSch("艺术本科",pagenum+"",lim,"A-Z");
                        break;
                    // Middle-school group: the buttons are hidden, and xz_lx is set as a literal
                    // instead of being read from btn_bk.
                    case R.id.xz_zxzq://中学
                        xz_pt.setTextColor(Color.parseColor("#222222"));
                        xz_ys.setTextColor(Color.parseColor("#222222"));
                        xz_zxzq.setTextColor(Color.parseColor("#EE6F00"));
                        xz_yyyk.setTextColor(Color.parseColor("#222222"));
                        btn_yjs.setVisibility(View.GONE);
                        btn_bk.setVisibility(View.GONE);
                        btn_bk.setText("中学");
                        btn_yjs.setText("语言与预科");
                        btn_bk.setTextColor(Color.parseColor("#EE6F00"));
                        btn_bk.setBackgroundResource(R.drawable.sx_btn_style);
                        btn_yjs.setTextColor(Color.parseColor("#AAAAAA"));
                        btn_yjs.setBackgroundResource(R.drawable.yx_btn_style);
                        rl_yyyq.setVisibility(View.GONE);
                        t_tf.setTextColor(Color.parseColor("#999999"));
                        tf_xz.setVisibility(View.GONE);
                        t_ys.setTextColor(Color.parseColor("#999999"));
                        ys_xz.setVisibility(View.GONE);
                        sel_tf.setVisibility(View.GONE);
                        sel_yy.setVisibility(View.GONE);
                        // Same "平均班级规模" relabel of the zxrs option as the zx case.
                        t_zxrs.setText("平均班级规模");
                        languageRequirementCond="";
                        // Empty prefix with xz_lx "中学", so the concatenation gives "中学".
                        xz_yx = "";
                        xz_lx = "中学";
                        times.setVisibility(View.GONE);
                        qs.setVisibility(View.GONE);
                        gj.setVisibility(View.GONE);
                        az.setVisibility(View.VISIBLE);
                        zxrs.setVisibility(View.VISIBLE);
                        xszb.setVisibility(View.VISIBLE);
                        initPx();
                        rel_pm.setVisibility(View.VISIBLE);
                        txt_zypm.setText("中学排名");
                        rl_sat.setVisibility(View.GONE);
                        rl_tysq.setVisibility(View.GONE);
                        edt_zy.setText("");
                        initUrlGj();initUrlZy();initXs();
                        pagenum=0;
                        initUrlSch("中学",pagenum+"",lim,"A-Z");
                        break;
                    // Language/prep group: the same widget state as the yyyk case, with all sort
                    // options and the ranking row hidden.
                    case R.id.xz_yyyk://语言预科
                        xz_pt.setTextColor(Color.parseColor("#222222"));
                        xz_ys.setTextColor(Color.parseColor("#222222"));
                        xz_zxzq.setTextColor(Color.parseColor("#222222"));
                        xz_yyyk.setTextColor(Color.parseColor("#EE6F00"));
                        btn_yjs.setVisibility(View.GONE);
                        btn_bk.setVisibility(View.GONE);
                        btn_bk.setText("中学");
                        btn_yjs.setText("语言与预科");
                        btn_bk.setTextColor(Color.parseColor("#EE6F00"));
                        btn_bk.setBackgroundResource(R.drawable.sx_btn_style);
                        btn_yjs.setTextColor(Color.parseColor("#AAAAAA"));
                        btn_yjs.setBackgroundResource(R.drawable.yx_btn_style);
                        rl_yyyq.setVisibility(View.GONE);
                        t_tf.setTextColor(Color.parseColor("#999999"));
                        tf_xz.setVisibility(View.GONE);
                        t_ys.setTextColor(Color.parseColor("#999999"));
                        ys_xz.setVisibility(View.GONE);
                        sel_tf.setVisibility(View.GONE);
                        sel_yy.setVisibility(View.GONE);
                        languageRequirementCond="";

                        t_zxrs.setText("在校生人数");
                        xz_yx = "";
                        // An empty prefix plus "语言与预科" gives the type sent below.
                        xz_lx = "语言与预科";
                        times.setVisibility(View.GONE);
                        qs.setVisibility(View.GONE);
                        gj.setVisibility(View.GONE);
                        az.setVisibility(View.GONE);
                        zxrs.setVisibility(View.GONE);
                        xszb.setVisibility(View.GONE);
                        initPx();
                        rel_pm.setVisibility(View.GONE);
                        rl_sat.setVisibility(View.GONE);
                        rl_tysq.setVisibility(View.GONE);
                        edt_zy.setText("");
                        initUrlGj();initUrlZy();initXs();
                        pagenum=0;
                        initUrlSch("语言与预科",pagenum+"",lim,"A-Z");
                        break;
                    // Any other id only gets the panel closing done before the switch.
                    default:
                        break;
                }
            }

        }
}
