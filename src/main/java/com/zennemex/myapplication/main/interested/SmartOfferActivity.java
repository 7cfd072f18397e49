/*
 * Builds a screen where the user picks a school, study level, major, entry year and term, then
 * fetches two server reports for that choice: average language-test and GPA scores, and a pie
 * chart of offers split by month. onCreate binds the views, fills the level list, copies any
 * intent extras into the filters and then requests both reports. The filters are held in the
 * school name text, level, the start_date text, zy_id and cqb; UrlDate and initbt both send
 * nothing until all five are set. Majors are chosen in two steps from a popup: initZy loads the
 * top-level fields, and ininLy2 loads the children of the selected one. The filter panel rl_sstj
 * is opened and closed by a single shared click listener, which also starts the searches.
 */
package com.zennemex.myapplication.main.interested;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.codbking.widget.DatePickDialog3;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.zennemex.adapter.TypeListAdapter2;
import com.zennemex.bean.Course;
import com.zennemex.bean.PieItemBean;
import com.zennemex.core.CirclePieView;
import com.zennemex.core.GetCzz;
import com.zennemex.core.Inst_list;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.school.adapter.Ly2ListAdapter;
import com.zennemex.myapplication.school.adapter.LyListAdapter;
import com.zennemex.myapplication.school.pojo.Major;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartOfferActivity extends AppCompatActivity {

    private RelativeLayout rl_start, rl_end, rl_jdjd, rl_sstj,rl_zy,rl_cqb;
    private TextView end_date, start_date;
    private Button btn_sel, btn_cz;
    private LinearLayout ll_sx, ll_sx2;
    private String flag2 = "";
    /**
     * Term code sent as gpaType: "1" for the spring button, "2" for the autumn button, or empty
     * when no term is chosen, which blocks both requests.
     */
    private String cqb = "";
    private ImageView sc_zy, sc_ks, sc_js, sc_name, fx;
    /**
     * v_zy is the major popup's content, inflated once in initView and reused by every pop_zy
     * created later.
     */
    private View v, v_zy;
    /**
     * pop_jdjd is replaced on each term-button tap, and the popup's buttons dismiss whichever
     * instance was stored last.
     */
    private PopupWindow pop_jdjd,pop_zy;
    private ImageView jt_jdjd, jt_zy;
    private RelativeLayout sel_jdjd;
    private TypeListAdapter2 listAdapter;
    private MyListView3 list_jdjd;
    private EditText sch_name;
    private ImageView i_return;
    /**
     * Holds "1" to "3" from the school type chips. UrlDate may send it as "4" to "6".
     */
    private String xxlx = "1";
    /**
     * isyear is read by the date dialogs' confirm callbacks to decide whether to refresh. iscqbb
     * tells the term popup whether it was opened from rl_cqb, which refreshes the reports, or from
     * rl_end, which does not.
     */
    private boolean isyear = false, iscqbb = false;

    /**
     * Shown by UrlDate once its checks pass, and cancelled in the finally block of that request's
     * response handler.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Pie slices for image_bt, cleared and rebuilt on every successful initbt response.
     */
    private List<PieItemBean> mDatas = new ArrayList<>();
    private CirclePieView image_bt;
    private LinearLayout shuju1, shuju2, shuju3, shuju4, shuju5, shuju6, main_bt;
    private TextView time, school, month1, month2, month3, month4, month5, month6;
    private TextView value1, value2, value3, value4, value5, value6, cqb_tv,major2;

    private TextView rxsj, xxlx1, xxlx2, xxlx3,study;
    /**
     * Study levels whose Course ids run from 6 to 11, rebuilt by ininJdjdType.
     */
    private ArrayList<Course> list2 = new ArrayList<Course>();
    /**
     * Selected Course id as text ("6" to "11"), or empty when no level is selected.
     */
    private String level = "";
    private String flag_sel="false";
    /**
     * Chinese name of the top-level field selected in the major popup; ininLy2 matches it against
     * nameZh to choose which children to list.
     */
    private String xz_id = "";
    /**
     * Top-level major fields loaded by initZy.
     */
    private ArrayList<Major> zy1list = new ArrayList<Major>();

    private ListView list_zy1,list_zy2;
    /**
     * Major id sent as majorName. It is set from the "zyid" extra or from the getNr value of a
     * tapped child field, and cleared on reset.
     */
    private String zy_id  = "";
    private LyListAdapter zyListAdapter;
    private Ly2ListAdapter zy2ListAdapter;
    /**
     * Child fields of the xz_id entry, loaded by ininLy2.
     */
    private ArrayList<Major> zy21list = new ArrayList<Major>();

    private TextView toefl_fs,toefl_l,toefl_r,toefl_s,toefl_w,ielts_fs,ielts_l,ielts_r,ielts_s,ielts_w,gre_fs, gre_v,gre_q,gre_aw,
    gmat_fs,gmat_v,gmat_q, gmat_ir,gmat_aw,gpa_score;
    private EditText major;
    private JSONObject offerobj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_offer);
        progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        initView();
        initView2();
        ininJdjdType();
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();

            // Each extra is compared against the string "null", which marks a value the caller did
            // not supply. The year goes to both start_date and rxsj because these two views mirror
            // the same entry-year filter.
            if(!(bundle.getString("year").equals("null"))){
                start_date.setText(bundle.getString("year"));
                rxsj.setText(bundle.getString("year"));
            }
            if(!(bundle.getString("sch_name").equals("null"))){
                sch_name.setText(bundle.getString("sch_name"));
            }
            if(!(bundle.getString("zyid").equals("null"))){
                zy_id = bundle.getString("zyid") ;
            }
            if(!(bundle.getString("level").equals("null"))  && !(bundle.getString("level").equals(""))){
                level = bundle.getString("level");
                // The level's Course id is turned into its list position by subtracting 6, since
                // ids 6 to 11 sit at positions 0 to 5; for example, level "8" selects position 2.
                listAdapter.setmPosition(Integer.parseInt(level)-6);
                // Levels 6 and 7 relabel the three school-type chips as secondary-school types;
                // any other level uses university types. Only the labels change, and xxlx keeps
                // its 1 to 3 value.
                if(level.equals("6")|| level.equals("7")) {
                    xxlx1.setText("国内高中");
                    xxlx2.setText("国外中学");
                    xxlx3.setText("国际学校");
                }else{
                    xxlx1.setText("985/211/双一流院校");
                    xxlx2.setText("非985/211/双一流院校");
                    xxlx3.setText("国外院校");
                }
            }
            if(!(bundle.getString("zyname").equals("null"))){
                major2.setText(bundle.getString("zyname")) ;
            }
            // "cqb" holds the term label shown in end_date and cqb_tv, while "cqb2" holds the code
            // stored in the cqb field.
            if(!(bundle.getString("cqb").equals("null"))){
                end_date.setText(bundle.getString("cqb"));
                cqb_tv.setText(bundle.getString("cqb"));
            }
            if(!(bundle.getString("cqb2").equals("null"))){
                cqb = bundle.getString("cqb2");
            }
            // Both calls return early unless school, level, year, major and term are all filled,
            // so partial extras produce only UrlDate's hint toast.
            UrlDate();
            initbt();
        }
    }

    /**
     * Binds the score and pie-chart result views, plus the share and back buttons.
     */
    private void initView2() {
        toefl_fs = (TextView) findViewById(R.id.toefl_fs);
        toefl_l = (TextView) findViewById(R.id.toefl_l);
        toefl_s = (TextView) findViewById(R.id.toefl_s);
        toefl_r = (TextView) findViewById(R.id.toefl_r);
        toefl_w = (TextView) findViewById(R.id.toefl_w);
        ielts_fs = (TextView) findViewById(R.id.ielts_fs);
        ielts_l = (TextView) findViewById(R.id.ielts_l);
        ielts_s = (TextView) findViewById(R.id.ielts_s);
        ielts_r = (TextView) findViewById(R.id.ielts_r);
        ielts_w = (TextView) findViewById(R.id.ielts_w);
        gre_fs = (TextView) findViewById(R.id.gre_fs);
        gre_v = (TextView) findViewById(R.id.gre_v);
        gre_q = (TextView) findViewById(R.id.gre_q);
        gre_aw = (TextView) findViewById(R.id.gre_aw);
        gmat_fs = (TextView) findViewById(R.id.gmat_fs);
        gmat_v = (TextView) findViewById(R.id.gmat_v);
        gmat_q = (TextView) findViewById(R.id.gmat_q);
        gmat_ir = (TextView) findViewById(R.id.gmat_ir);
        gmat_aw = (TextView) findViewById(R.id.gmat_aw);
        gpa_score = (TextView) findViewById(R.id.gpa_score);

        main_bt = (LinearLayout) findViewById(R.id.main_bt);
        time = (TextView) findViewById(R.id.time);
        school = (TextView) findViewById(R.id.school);
        month1 = (TextView) findViewById(R.id.month1);
        month2 = (TextView) findViewById(R.id.month2);
        month3 = (TextView) findViewById(R.id.month3);
        month4 = (TextView) findViewById(R.id.month4);
        month5 = (TextView) findViewById(R.id.month5);
        month6 = (TextView) findViewById(R.id.month6);
        value1 = (TextView) findViewById(R.id.value1);
        value2 = (TextView) findViewById(R.id.value2);
        value3 = (TextView) findViewById(R.id.value3);
        value4 = (TextView) findViewById(R.id.value4);
        value5 = (TextView) findViewById(R.id.value5);
        value6 = (TextView) findViewById(R.id.value6);

        shuju1 = (LinearLayout) findViewById(R.id.shuju1);
        shuju2 = (LinearLayout) findViewById(R.id.shuju2);
        shuju3 = (LinearLayout) findViewById(R.id.shuju3);
        shuju4 = (LinearLayout) findViewById(R.id.shuju4);
        shuju5 = (LinearLayout) findViewById(R.id.shuju5);
        shuju6 = (LinearLayout) findViewById(R.id.shuju6);

        image_bt = (CirclePieView) findViewById(R.id.image_bt);

        i_return = (ImageView) findViewById(R.id.i_return);

        fx = (ImageView) findViewById(R.id.fx);
        fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares with the school name text currently in sch_name, which may be empty.
                GetCzz.share(SmartOfferActivity.this, "smartoffer", "", sch_name.getText().toString());
            }
        });

        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmartOfferActivity.this.onBackPressed();
                finish();
            }
        });
    }

    private void initView() {
        // Binds the filter panel and gives each clickable filter view its own MyClickListener; the
        // listener dispatches on the view id.
        start_date = (TextView) findViewById(R.id.start_date);
        end_date = (TextView) findViewById(R.id.end_date);
        rl_start = (RelativeLayout) findViewById(R.id.rl_start);
        rl_start.setOnClickListener(new MyClickListener());

        rl_end = (RelativeLayout) findViewById(R.id.rl_end);
        rl_end.setOnClickListener(new MyClickListener());

        sc_ks = (ImageView) findViewById(R.id.sc_ks);
        sc_js = (ImageView) findViewById(R.id.sc_js);

        sc_ks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start_date.setText("");
                sc_ks.setVisibility(View.GONE);
            }
        });
        sc_js.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end_date.setText("");
                cqb = "";
                sc_js.setVisibility(View.GONE);
            }
        });
        // The clear icons start hidden. sc_js is shown again after a term is picked.
        sc_js.setVisibility(View.GONE);
        sc_ks.setVisibility(View.GONE);
        sc_zy = (ImageView) findViewById(R.id.sc_zy);

        major2 = (TextView) findViewById(R.id.major2) ;
        major2.setOnClickListener(new MyClickListener());

        jt_zy = (ImageView) findViewById(R.id.jt_zy);

        rl_zy = (RelativeLayout) findViewById(R.id.rl_zy);
        rl_zy.setOnClickListener(new MyClickListener());
        // The major popup content is inflated without a parent because a PopupWindow hosts it
        // later.
        v_zy = getLayoutInflater().inflate(R.layout.pop_ly, null);
        list_zy1 = v_zy.findViewById(R.id.list_ly1);
        list_zy2 = v_zy.findViewById(R.id.list_ly2);
        v = v_zy.findViewById(R.id.v1);

        rl_jdjd = (RelativeLayout) findViewById(R.id.rl_jdjd);
        jt_jdjd = (ImageView) findViewById(R.id.jt_jdjd);
        sel_jdjd = (RelativeLayout) findViewById(R.id.sel_jdjd);
        list_jdjd = (MyListView3) findViewById(R.id.list_jdjd);
        rl_jdjd.setOnClickListener(new MyClickListener());

        sch_name = (EditText) findViewById(R.id.sch_name);
        sc_name = (ImageView) findViewById(R.id.sc_name);
        // Focus is switched off so a tap opens the school list instead of the keyboard; the name
        // can only change through onActivityResult or the clear icon.
        sch_name.setFocusable(false);
        sch_name.setFocusableInTouchMode(false);
        sch_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SmartOfferActivity.this, Inst_list.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "2");
                bundle.putString("instype", "lxpx");
                bundle.putString("country", "");
                intent.putExtras(bundle);
                // Request code 16 is matched in onActivityResult to receive the chosen school
                // name.
                startActivityForResult(intent, 16);
            }
        });
        sc_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sch_name.setText("");
                sc_name.setVisibility(View.GONE);
            }
        });

        ll_sx = (LinearLayout) findViewById(R.id.ll_sx);
        ll_sx.setOnClickListener(new MyClickListener());
        ll_sx2 = (LinearLayout) findViewById(R.id.ll_sx2);
        ll_sx2.setOnClickListener(new MyClickListener());

        rl_sstj = (RelativeLayout) findViewById(R.id.rl_sstj);
        // Brought to the front so the filter panel draws above the results when it is made
        // visible.
        rl_sstj.bringToFront();
        rl_sstj.setOnClickListener(new MyClickListener());
        rxsj = (TextView) findViewById(R.id.rxsj);
        rxsj.setOnClickListener(new MyClickListener());

        xxlx1 = (TextView) findViewById(R.id.xxlx1);
        xxlx1.setOnClickListener(new MyClickListener());
        xxlx2 = (TextView) findViewById(R.id.xxlx2);
        xxlx2.setOnClickListener(new MyClickListener());
        xxlx3 = (TextView) findViewById(R.id.xxlx3);
        xxlx3.setOnClickListener(new MyClickListener());

        cqb_tv = (TextView) findViewById(R.id.cqb_tv);
        rl_cqb = (RelativeLayout) findViewById(R.id.rl_cqb);
        rl_cqb.setOnClickListener(new MyClickListener());
        btn_cz = (Button) findViewById(R.id.btn_cz);
        btn_sel = (Button) findViewById(R.id.btn_sel);
        btn_sel.setOnClickListener(new MyClickListener());
        btn_cz.setOnClickListener(new MyClickListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 16) {
            if (resultCode == 16) {
                Bundle b = data.getExtras();
                sch_name.setText(b.getString("name"));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A single listener class serves every filter view; each instance handles whichever view it
     * was attached to, chosen by view id.
     */
    class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Each click inflates a fresh spring/autumn popup view. Only rl_end and rl_cqb show
            // it, but its three buttons are wired after the switch for every click.
            View popView = getLayoutInflater().inflate(R.layout.pop_hzbx, null);
            final Button btn_bk = (Button) popView.findViewById(R.id.btn_bk);
            final Button btn_yjs = (Button) popView.findViewById(R.id.btn_yjs);
            Button btn_cancel = (Button) popView.findViewById(R.id.btn_cancel);

            btn_bk.setText("春季班");
            btn_yjs.setText("秋季班");
            switch (v.getId()) {
                // Hides the panel and requests both reports with the current filters.
                case R.id.btn_sel:
                    flag_sel = "true";
                    rl_sstj.setVisibility(View.GONE);
                    UrlDate();
                    initbt();
                    break;
                // Clears school, term, level, year and major, then rebuilds the level list so no
                // level stays highlighted. xxlx and the chip styles are left as they are.
                case R.id.btn_cz:
                    sch_name.setText("");
                    cqb = "";
                    level = "";
                    start_date.setText("");
                    rxsj.setText("");
                    zy_id = "";
                    cqb_tv.setText("");
                    end_date.setText("");
                    ininJdjdType();
                    major2.setText("");
                    rl_sstj.setVisibility(View.GONE);
                    // With the fields now empty, this call only shows the hint toast and sends
                    // nothing.
                    UrlDate();
                    break;
                case R.id.ll_sx:
                    rl_sstj.setVisibility(View.VISIBLE);
                    break;
                case R.id.ll_sx2:
                    rl_sstj.setVisibility(View.GONE);
                    break;
                case R.id.rl_sstj:
                    rl_sstj.setVisibility(View.GONE);
                    break;
                case R.id.rl_start:
                    // isyear is set after show() returns but before the user confirms, so the
                    // onSure callback sees false and makes no request.
                    showDatePickDialog(DateType.TYPE_ALL);
                    isyear = false;
                    break;
                case R.id.rl_end:
                    // rl_end and rl_cqb open the same term popup, both anchored at rl_end; only
                    // the iscqbb flag set afterwards differs.
                    pop_jdjd = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    pop_jdjd.setFocusable(true);
                    pop_jdjd.showAtLocation(rl_end, Gravity.CENTER, 0, 0);
                    iscqbb = false;
                    break;
                case R.id.rxsj:
                    // Picking the year from rxsj sets isyear, so confirming in showDatePickDialog1
                    // refreshes both reports.
                    showDatePickDialog1(DateType.TYPE_ALL);
                    isyear = true;
                    break;
                case R.id.rl_jdjd:
                    if (sel_jdjd.getVisibility() == View.GONE) {
                        sel_jdjd.setVisibility(View.VISIBLE);
                        jt_jdjd.setImageResource(R.drawable.jt_up);
                    } else {
                        sel_jdjd.setVisibility(View.GONE);
                        jt_jdjd.setImageResource(R.drawable.jt_down);
                    }
                    break;
                // Each chip stores its type 1 to 3, highlights itself, greys the other two and
                // requests the score report. The pie report is not refreshed because it has no
                // school-type parameter.
                case R.id.xxlx1:
                    xxlx = "1";
                    xxlx1.setBackgroundResource(R.drawable.sylxx_bg);
                    xxlx1.setTextColor(Color.parseColor("#FFFFFF"));
                    xxlx2.setBackgroundResource(R.drawable.fsylxx_wxz_bg);
                    xxlx2.setTextColor(Color.parseColor("#666666"));
                    xxlx3.setBackgroundResource(R.drawable.gwyx_wxz_bg);
                    xxlx3.setTextColor(Color.parseColor("#666666"));
                    UrlDate();
                    break;
                case R.id.xxlx2:
                    xxlx = "2";
                    xxlx1.setBackgroundResource(R.drawable.sylxx_wxz_bg);
                    xxlx1.setTextColor(Color.parseColor("#666666"));
                    xxlx2.setBackgroundResource(R.drawable.fsylxx_bg);
                    xxlx2.setTextColor(Color.parseColor("#FFFFFF"));
                    xxlx3.setBackgroundResource(R.drawable.gwyx_wxz_bg);
                    xxlx3.setTextColor(Color.parseColor("#666666"));
                    UrlDate();
                    break;
                case R.id.xxlx3:
                    xxlx = "3";
                    xxlx1.setBackgroundResource(R.drawable.sylxx_wxz_bg);
                    xxlx1.setTextColor(Color.parseColor("#666666"));
                    xxlx2.setBackgroundResource(R.drawable.fsylxx_wxz_bg);
                    xxlx2.setTextColor(Color.parseColor("#666666"));
                    xxlx3.setBackgroundResource(R.drawable.gwyx_bg);
                    xxlx3.setTextColor(Color.parseColor("#FFFFFF"));
                    UrlDate();
                    break;
                case R.id.rl_cqb:
                    pop_jdjd = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    pop_jdjd.setFocusable(true);
                    pop_jdjd.showAtLocation(rl_end, Gravity.CENTER, 0, 0);
                    iscqbb = true;
                    break;
                case R.id.major2:
                    // initZy starts the asynchronous load of the field lists while the popup
                    // opens, so the lists fill in once the responses arrive.
                    initZy();
                    // The popup is as wide as major2 and 800 pixels tall, dropped below it.
                    pop_zy = new PopupWindow(v_zy, major2.getWidth(),800);
                    pop_zy.setOutsideTouchable(true);
                    // Not focusable but dismissed by outside touches; a tap on a child field also
                    // dismisses it from ininLy2's listener.
                    pop_zy.setFocusable(false);
                    pop_zy.showAsDropDown(major2);
                    break;
                case R.id.rl_zy:
                    // Toggles the major field and flips its arrow; the selected major is kept
                    // while it is hidden.
                    if (major2.getVisibility() == View.GONE) {
                        major2.setVisibility(View.VISIBLE);
                        jt_zy.setImageResource(R.drawable.jt_up);
                    } else {
                        major2.setVisibility(View.GONE);
                        jt_zy.setImageResource(R.drawable.jt_down);
                    }
                    break;
            }
            // The spring button stores code "1" and shows its label in both term views. The
            // reports are refreshed only when the popup came from rl_cqb.
            btn_bk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop_jdjd.dismiss();
                    sc_js.setVisibility(View.VISIBLE);
                    end_date.setText(btn_bk.getText());
                    cqb_tv.setText(btn_bk.getText());
                    cqb = "1";
                    if(iscqbb) {
                        UrlDate();
                        initbt();
                    }

                }
            });
            // The autumn button does the same with code "2".
            btn_yjs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop_jdjd.dismiss();
                    sc_js.setVisibility(View.VISIBLE);
                    end_date.setText(btn_yjs.getText());
                    cqb_tv.setText(btn_yjs.getText());
                    cqb = "2";
                    if(iscqbb) {
                        UrlDate();
                        initbt();
                    }
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop_jdjd.dismiss();
                }
            });
        }
    }

    /**
     * Fills list2 with the six study levels (ids 6 to 11) and installs a new TypeListAdapter2 on
     * list_jdjd.
     */
    public void ininJdjdType() {
        // Cleared first so that the reset button, which calls this again, does not duplicate the
        // entries.
        list2.clear();
        list2.add(new Course(6, "文凭/本科:普通 UnderGraduate(University)"));
        list2.add(new Course(7, "文凭/本科:艺术 UnderGraduate(Art school)"));
        list2.add(new Course(8, "研究生:普通 Graduate(University)"));
        list2.add(new Course(9, "研究生:艺术 Graduate(Art school)"));
        list2.add(new Course(10, "MBA:普通 MBA(University)"));
        list2.add(new Course(11, "MBA:艺术 MBA(Art school)"));
        listAdapter = new TypeListAdapter2(this, list2, "1", new TypeListAdapter2.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                // Tapping the selected level again deselects it and empties level, which blocks
                // both requests. Tapping another level stores its Course id, for example "10" for
                // the fifth entry, and relabels the chips.
                if(position == listAdapter.getmPosition()){
                    level = "";
                    listAdapter.setmPosition(-1);
                }else {
                    listAdapter.setmPosition(position);
                    level = list2.get(position).getId() + "";

                    if(level.equals("6")|| level.equals("7")) {
                        xxlx1.setText("国内高中");
                        xxlx2.setText("国外中学");
                        xxlx3.setText("国际学校");
                    }else{
                        xxlx1.setText("985/211/双一流院校");
                        xxlx2.setText("非985/211/双一流院校");
                        xxlx3.setText("国外院校");
                    }
                }
            }
        });
        list_jdjd.setAdapter(listAdapter);
    }

    /**
     * Opens the year picker for rl_start. A year already in start_date is parsed with the "yyyy"
     * pattern as the dialog's start date. A ParseException skips show() and is only printed.
     */
    private void showDatePickDialog(DateType type) {
        try {
            final DatePickDialog3 dialog = new DatePickDialog3(this);
            dialog.setYearLimt(10);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
            if (start_date.getText().toString().equals("")) {
                dialog.setYearLimt(10);
            } else {
                dialog.setStartDate(sdf.parse(start_date.getText().toString()));
                dialog.setYearLimt(10);
            }
            dialog.setTitle("选择时间");
            dialog.setType(type);
            dialog.setMessageFormat("yyyy");
            dialog.setOnChangeLisener(null);
            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    // The chosen year is written to both mirrored views. A refresh happens only
                    // when isyear is true, and then only the score report is requested.
                    start_date.setText(dialog.getSeldate());
                    rxsj.setText(dialog.getSeldate());
                    if(isyear){
                        UrlDate();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same picker for rxsj, except that the year limit drops to 1 when a year is already set, and
     * confirming refreshes both reports when isyear is true.
     */
    private void showDatePickDialog1(DateType type) {
        try {
            final DatePickDialog3 dialog = new DatePickDialog3(this);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
            if (start_date.getText().toString().equals("")) {
                dialog.setYearLimt(10);
            } else {
                dialog.setStartDate(sdf.parse(start_date.getText().toString()));
                dialog.setYearLimt(1);
            }
            dialog.setTitle("选择时间");
            dialog.setType(type);
            dialog.setMessageFormat("yyyy");
            dialog.setOnChangeLisener(null);
            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    start_date.setText(dialog.getSeldate());
                    rxsj.setText(dialog.getSeldate());
                    if(isyear){
                        UrlDate();
                        initbt();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the field query and keeps the names of the top-level fields. The first field becomes
     * xz_id, and ininLy2 loads its children straight away.
     */
    public void initZy() {
        try {
            JSONObject requestjson = _F.createRequestJsonObj("/eduInter/eduinterprogramfield/queryListBySchoolType", "2");
            // The same "schoolType=1" filter is sent here and in ininLy2, whatever school-type
            // chip is selected.
            requestjson.put("canshu", "schoolType=1");
            // Cleared when the request is sent; the response handler then appends into it.
            zy1list.clear();
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(this);
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M tmp = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject jsonobj = tmp.getData();
                    try {
                        if (jsonobj.has("dataList")) {
                            if (!jsonobj.equals("") && jsonobj != null) {
                                JSONArray data_array = jsonobj.getJSONArray("dataList");
                                for (int i = 0; i < data_array.length(); i++) {
                                    JSONObject subobj = (JSONObject) data_array.get(i);
                                    // Entries whose nameZh is empty or the string "null" are
                                    // skipped, so they never appear as top-level choices.
                                    if (!subobj.getString("nameZh").equals("") && !subobj.getString("nameZh").equals("null")) {
                                        zy1list.add(new Major(subobj.getString("nameZh"), ""));
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(SmartOfferActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Defaults to the first top-level name, or empty when the list is empty. In
                    // that case ininLy2 matches no entry and shows an empty child list.
                    xz_id = zy1list.isEmpty() ? "" : zy1list.get(0).getBt();
                    zyListAdapter = new LyListAdapter(SmartOfferActivity.this, zy1list, new LyListAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int position, View view) {
                            zyListAdapter.setmPosition(position);
                            zyListAdapter.notifyDataSetChanged();
                            xz_id = zy1list.get(position).getBt();
                            ininLy2();
                        }
                    });
                    list_zy1.setAdapter(zyListAdapter);
                    ininLy2();
                }
            }, waitingTools).postJsonbyString(requestjson);
        }catch (Exception e) {
            Toast.makeText(SmartOfferActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Re-posts the field query and lists only the childfieldList of the entry whose nameZh equals
     * xz_id, keeping each child's name and fieldId.
     */
    public void ininLy2() {
        try {
            JSONObject requestjson = _F.createRequestJsonObj("eduInter/eduinterprogramfield/queryListBySchoolType", "2");
            requestjson.put("canshu", "schoolType=1");
            zy21list.clear();
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(this);
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M tmp = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject jsonobj = tmp.getData();
                    try {
                        if (jsonobj.has("dataList")) {
                            if (!jsonobj.equals("") && jsonobj != null) {
                                JSONArray data_array = jsonobj.getJSONArray("dataList");
                                for (int i = 0; i < data_array.length(); i++) {
                                    JSONObject subobj = (JSONObject) data_array.get(i);
                                    if (subobj.getString("nameZh").equals(xz_id)) {
                                        JSONArray data_array2 = subobj.getJSONArray("childfieldList");
                                        for (int j = 0; j < data_array2.length(); j++) {
                                            JSONObject subobj2 = data_array2.getJSONObject(j);
                                            // getString throws JSONException when a child lacks
                                            // nameZh or fieldId; the catch shows a toast and
                                            // leaves the previous child adapter in place.
                                            zy21list.add(new Major(subobj2.getString("nameZh"), subobj2.getString("fieldId")));
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(SmartOfferActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    zy2ListAdapter = new Ly2ListAdapter(SmartOfferActivity.this, zy21list, new Ly2ListAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int position, View view) {
                            zy2ListAdapter.setmPosition(position);
                            zy2ListAdapter.notifyDataSetChanged();
                            zy_id = zy21list.get(position).getNr();
                            major2.setText(zy21list.get(position).getBt());
                            sc_zy.setVisibility(View.VISIBLE);
                            pop_zy.dismiss();
                        }
                    });
                    list_zy2.setAdapter(zy2ListAdapter);
                }
            }, waitingTools).postJsonbyString(requestjson);
        }catch (Exception e){
            Toast.makeText(SmartOfferActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            return;
        }
    }


    /**
     * Requests the average score report for the current filters and fills the TOEFL, IELTS, GRE,
     * GMAT and GPA views from the first row of the reply.
     */
    private void UrlDate() {
        try {
            // Any missing filter shows the hint toast and returns before the progress dialog
            // appears, so no dialog is left open.
            if(sch_name.getText().toString().equals("") || level.equals("") || start_date.getText().toString().equals("") || zy_id.equals("") || cqb.equals("")){
                Toast.makeText(this,"选择“学校”、“专业”、“就读阶段”和“入学时间”后，即可查看所选学校和专业的offer大数据分析报告", Toast.LENGTH_LONG).show();
                return;
            }
            progressDialog.show();
            JSONObject requestjson = _F.createRequestJsonObj("cuser/edusmartoffer/selectSmartOfferLangAvgScore", "2");
            if (end_date.getText().equals("春季班")) {
            } else if (end_date.getText().equals("秋季班")) {
            }
            // The params object is filled in place; school name, term code and level are sent
            // exactly as held.
            requestjson.getJSONObject("params").put("schoolNameEn", sch_name.getText().toString());
            requestjson.getJSONObject("params").put("gpaType", cqb);
            requestjson.getJSONObject("params").put("level", level);
            // The year is also checked by the guard above, so this skip only matters when
            // start_date holds the text "null".
            if (start_date.getText().toString().equals("") || start_date.getText().toString().equals("null")) {

            } else {
                requestjson.getJSONObject("params").put("gpaDateYear", start_date.getText().toString());
            }
            // Levels 8 to 11 send universityType 4 to 6 instead of 1 to 3. For example, level "8"
            // with xxlx "2" sends "5". The shifted value is kept in a local, so xxlx stays in the
            // 1 to 3 range.
            String universityType = xxlx;
            if((level.equals("8") || level.equals("9") || level.equals("10") || level.equals("11")) && Integer.parseInt(xxlx)<4) {
                universityType = (Integer.parseInt(xxlx)+3) + "";
            }
            requestjson.getJSONObject("params").put("majorName", zy_id);
            requestjson.getJSONObject("params").put("universityType", universityType);
            System.out.println("参数数据=="+requestjson);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(this);
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M tmp = _F.createResponseJsonObj(msg.obj.toString());
                        System.out.println("----msg.obj.toString()=="+msg.obj.toString());
                        if (tmp != null) {
                            if (tmp.getData() != null && tmp.getData().has("dataList")) {
                                JSONArray arrr = tmp.getData().getJSONArray("dataList");
                                // Only the first row is used. An empty dataList makes get(0) throw
                                // JSONException, which shows the error toast.
                                JSONObject obj = (JSONObject) arrr.get(0);
                                DecimalFormat df1 = new DecimalFormat("0.0");
                                // Each field is written only when its key is present and not the
                                // string "null", so missing scores keep their previous text.
                                // Values are shown with one decimal; for example, 102 becomes
                                // "102.0".
                                if (obj.has("examScorea") && !obj.getString("examScorea").equals("null"))
                                    toefl_fs.setText(df1.format(obj.getDouble("examScorea")));
                                if (obj.has("toeflL") && !obj.getString("toeflL").equals("null"))
                                    toefl_l.setText(df1.format(obj.getDouble("toeflL")));
                                if (obj.has("toeflR") && !obj.getString("toeflR").equals("null"))
                                    toefl_r.setText(df1.format(obj.getDouble("toeflR")));
                                if (obj.has("toeflS") && !obj.getString("toeflS").equals("null"))
                                    toefl_s.setText(df1.format(obj.getDouble("toeflS")));
                                if (obj.has("toeflW") && !obj.getString("toeflW").equals("null"))
                                    toefl_w.setText(df1.format(obj.getDouble("toeflW")));
                                if (obj.has("examScoreb") && !obj.getString("examScoreb").equals("null"))
                                    ielts_fs.setText(df1.format(obj.getDouble("examScoreb")));
                                if (obj.has("ieltsL") && !obj.getString("ieltsL").equals("null"))
                                    ielts_l.setText(df1.format(obj.getDouble("ieltsL")));
                                if (obj.has("ieltsR") && !obj.getString("ieltsR").equals("null"))
                                    ielts_r.setText(df1.format(obj.getDouble("ieltsR")));
                                if (obj.has("ieltsS") && !obj.getString("ieltsS").equals("null"))
                                    ielts_s.setText(df1.format(obj.getDouble("ieltsS")));
                                if (obj.has("ieltsW") && !obj.getString("ieltsW").equals("null"))
                                    ielts_w.setText(df1.format(obj.getDouble("ieltsW")));
                                if (obj.has("examScorec") && !obj.getString("examScorec").equals("null"))
                                    gre_fs.setText(df1.format(obj.getDouble("examScorec")));
                                if (obj.has("greV") && !obj.getString("greV").equals("null"))
                                    gre_v.setText(df1.format(obj.getDouble("greV")));
                                if (obj.has("greQ") && !obj.getString("greQ").equals("null"))
                                    gre_q.setText(df1.format(obj.getDouble("greQ")));
                                if (obj.has("greAW") && !obj.getString("greAW").equals("null"))
                                    gre_aw.setText(df1.format(obj.getDouble("greAW")));
                                if (obj.has("examScored") && !obj.getString("examScored").equals("null"))
                                    gmat_fs.setText(df1.format(obj.getDouble("examScored")));
                                if (obj.has("gmatAW") && !obj.getString("gmatAW").equals("null"))
                                    gmat_aw.setText(df1.format(obj.getDouble("gmatAW")));
                                if (obj.has("gmatIR") && !obj.getString("gmatIR").equals("null"))
                                    gmat_ir.setText(df1.format(obj.getDouble("gmatIR")));
                                if (obj.has("gmatQ") && !obj.getString("gmatQ").equals("null"))
                                    gmat_q.setText(df1.format(obj.getDouble("gmatQ")));
                                if (obj.has("gmatV") && !obj.getString("gmatV").equals("null"))
                                    gmat_v.setText(df1.format(obj.getDouble("gmatV")));
                                // GPA arrives as a fraction and is shown as a percentage; for
                                // example, 0.853 becomes "85.3%".
                                if (obj.has("gpaScore") && !obj.getString("gpaScore").equals("null"))
                                    gpa_score.setText(df1.format(obj.getDouble("gpaScore")*100)+"%");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(SmartOfferActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    } finally {
                        // Runs on both the normal and the error path, so the progress dialog
                        // closes whenever a response reaches this handler.
                        progressDialog.cancel();
                    }
                }
            }, waitingTools).postJson(requestjson);
        }catch (Exception e) {
            Toast.makeText(SmartOfferActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Requests the monthly offer breakdown for the current filters and draws up to six pie slices,
     * each with its own legend row. The same guard as UrlDate applies, but it returns silently.
     */
    public void initbt(){
        try {
            if(sch_name.getText().toString().equals("") || level.equals("") || start_date.getText().toString().equals("") || zy_id.equals("") || cqb.equals("")){
                return;
            }
            // xxlx is not sent, so the pie report does not depend on the school-type chip.
            JSONObject requestjson2 = _F.createRequestJsonObj("cuser/edusmartoffer/selectSmartOfferPie", "2");
            requestjson2.getJSONObject("params").put("gpaDateYear", start_date.getText().toString());
            requestjson2.getJSONObject("params").put("gpaType", cqb);
            requestjson2.getJSONObject("params").put("level", level);
            requestjson2.getJSONObject("params").put("majorName", zy_id);
            requestjson2.getJSONObject("params").put("schoolNameEn", sch_name.getText().toString());
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(SmartOfferActivity.this);
            new AnsmipHttpConnection(SmartOfferActivity.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M tmp = _F.createResponseJsonObj(msg.obj.toString());
                        System.out.println("饼图数据===" + msg);
                        // A missing response, missing data or no dataList key hides the whole
                        // chart block.
                        if (tmp != null && tmp.getData() != null && tmp.getData().has("dataList")) {
                            JSONArray data_Array = (JSONArray) tmp.getData().get("dataList");
                            // An empty list hides the chart and returns before the old slices are
                            // cleared.
                            if(data_Array.length() == 0){
                                main_bt.setVisibility(View.GONE);
                                return;
                            }
                            // The old slices and all six legend rows are reset so that a shorter
                            // reply does not leave stale rows visible.
                            mDatas.clear();
                            image_bt.clear();
                            main_bt.setVisibility(View.VISIBLE);
                            shuju1.setVisibility(View.GONE);
                            shuju2.setVisibility(View.GONE);
                            shuju3.setVisibility(View.GONE);
                            shuju4.setVisibility(View.GONE);
                            shuju5.setVisibility(View.GONE);
                            shuju6.setVisibility(View.GONE);
                            // One counter per slot plus their running total; slots without a row
                            // stay 0 and so show "0.00%".
                            int perMonth1 = 0, perMonth2 = 0, perMonth3 = 0, perMonth4 = 0, perMonth5 = 0, perMonth6 = 0, perMonth=0;
                            time.setText(start_date.getText().toString());
                            school.setText(sch_name.getText().toString());
                            for (int i = 0; i < data_Array.length(); i++) {
                                JSONObject out_object = (JSONObject) data_Array.get(i);
                                String month = out_object.getString("month");
                                // Single-digit months are zero-padded, so month "3" is shown as
                                // "03" after the year and 年.
                                if(month.length() == 1){
                                    month = "0" + month;
                                }
                                // Rows at index 0 to 5 each fill one legend row with a fixed
                                // colour; rows at index 6 or later add no slice and are not
                                // counted in the total.
                                if (i == 0) {
                                    shuju1.setVisibility(View.VISIBLE);
                                    mDatas.add(new PieItemBean("", out_object.getInt("perMonth"),Color.parseColor("#0F99BF")));
                                    month1.setText(out_object.getString("year") + "年" + month + "月");
                                    perMonth1 = out_object.getInt("perMonth");
                                    perMonth += perMonth1;
                                }
                                if (i == 1) {
                                    shuju2.setVisibility(View.VISIBLE);
                                    mDatas.add(new PieItemBean("", out_object.getInt("perMonth"),Color.parseColor("#1FB0D8")));
                                    month2.setText(out_object.getString("year") + "年" + month + "月");
                                    perMonth2 = out_object.getInt("perMonth");
                                    perMonth += perMonth2;
                                }
                                if (i == 2) {
                                    shuju3.setVisibility(View.VISIBLE);
                                    mDatas.add(new PieItemBean("", out_object.getInt("perMonth"),Color.parseColor("#30C1E9")));
                                    month3.setText(out_object.getString("year") + "年" + month + "月");
                                    perMonth3 = out_object.getInt("perMonth");
                                    perMonth += perMonth3;
                                }
                                if (i == 3) {
                                    shuju4.setVisibility(View.VISIBLE);
                                    mDatas.add(new PieItemBean("", out_object.getInt("perMonth"), Color.parseColor("#6BCDE8")));
                                    month4.setText(out_object.getString("year") + "年" + month + "月");
                                    perMonth4 = out_object.getInt("perMonth");
                                    perMonth += perMonth4;
                                }
                                if (i == 4) {
                                    shuju5.setVisibility(View.VISIBLE);
                                    mDatas.add(new PieItemBean("", out_object.getInt("perMonth"), Color.parseColor("#8EDBF0")));
                                    month5.setText(out_object.getString("year") + "年" + month + "月");
                                    perMonth5 = out_object.getInt("perMonth");
                                    perMonth += perMonth5;
                                }
                                if (i == 5) {
                                    shuju6.setVisibility(View.VISIBLE);
                                    mDatas.add(new PieItemBean("", out_object.getInt("perMonth"), Color.parseColor("#C3EEF9")));
                                    month6.setText(out_object.getString("year") + "年" + month + "月");
                                    perMonth6 = out_object.getInt("perMonth");
                                    perMonth += perMonth6;
                                }
                                // The percentages are recomputed on every pass from the running
                                // total, so the values from the last pass are the ones left on
                                // screen. For example, counts 30 and 10 give "75.00%" and
                                // "25.00%".
                                DecimalFormat df = new DecimalFormat("0.00");
                                value1.setText(df.format(Double.parseDouble(perMonth1 * 100.0 / perMonth + "")) + "%");
                                value2.setText(df.format(Double.parseDouble(perMonth2 * 100.0 / perMonth + "")) + "%");
                                value3.setText(df.format(Double.parseDouble(perMonth3 * 100.0 / perMonth + "")) + "%");
                                value4.setText(df.format(Double.parseDouble(perMonth4 * 100.0 / perMonth + "")) + "%");
                                value5.setText(df.format(Double.parseDouble(perMonth5 * 100.0 / perMonth + "")) + "%");
                                value6.setText(df.format(Double.parseDouble(perMonth6 * 100.0 / perMonth + "")) + "%");
                            }
                            // The chart is given the rebuilt slice list once, after the loop.
                            image_bt.setInfo(mDatas);
                        } else {
                            main_bt.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, waitingTools).postJson(requestjson2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
