/*
 * Shows and edits a user's budget in three sections. Rows are held in xxyslist (budgetType 1),
 * shyslist (budgetType 2) and ndyslist (budgetType 3), and the user switches sections with the
 * header rows or the buttons of a popup. UrlDate posts a queryList request and rebuilds the three
 * lists and the subtotal views from the reply, filling in default rows for any section that came
 * back empty. It then calls initDet, which binds fresh adapters whose row callbacks edit rates and
 * amounts in place. The calculate buttons call JsYs, which sends every row plus recomputed totals
 * in one update request and reloads through UrlDate on success; the reset buttons call delYs,
 * which deletes one budgetType on the server, refills that list with defaults and then saves
 * through JsYs.
 */
package com.zennemex.myapplication.myservice.mybudget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zennemex.core.GetCzz;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.myapplication.myservice.adapter.BudgetListAdapter;
import com.zennemex.myapplication.myservice.pojo.Budget;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.myapplication.util.SuperCircleView5;
import com.zennemex.myapplication.util.SuperCircleView6;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Handlers for the network replies are created on the main thread from onCreate or click
 * listeners, so their callbacks run on that thread alongside the listeners and may touch the views
 * and list fields directly.
 */
public class MyBudgetActivity extends AppCompatActivity {

    /**
     * Header labels of the three section tabs; PopClickListener colours the chosen one #EE6F00 and
     * the other two #AAAAAA.
     */
    private TextView txt_xxys, txt_shys, txt_ndzys;
    private RelativeLayout rl_xxys, rl_shys, rl_ndzys;
    /**
     * Arrow icons next to the tab labels, swapped between s_down for the chosen tab and hs_jt_down
     * for the rest; i_return only finishes the activity.
     */
    private ImageView img_xxys, img_shys, img_ndzys, i_return;
    /**
     * Summary panels. After each load, ll_xxys and ll_shys are shown only when the matching
     * integer subtotal is non-zero, while ll_ndys is only shown by the ndys_js button.
     */
    private LinearLayout ll_xxys, ll_shys, ll_ndys;
    /**
     * pop_lx is rebuilt on every tap of rl_type, but it always wraps the single v_lx inflated in
     * onCreate, so the popup's buttons are wired only once.
     */
    private PopupWindow pop_lx;
    private View v_lx;
    private Button btn_xxys, btn_shys, btn_ndzys, btn_cancel;
    /**
     * Only one of these three containers is visible at a time; both the tab rows and the popup
     * buttons switch between them.
     */
    private ScrollView scro_xxys, scro_shys, scro_ndzys;
    private MyListView3 list_xxys, list_shys;
    private SuperCircleView6 c_xxysbl, c_ndysbl;
    private SuperCircleView5 c_shysbl;
    /**
     * All six buttons go to ClickListener; the *_cz ones reset a section through delYs, and the
     * *_js ones either save through JsYs or redraw c_ndysbl.
     */
    private Button xxys_cz, xxys_js, shys_cz, shys_js, ndys_cz, ndys_js;
    /**
     * txt_xx, txt_xx2 and t_xxys_zs show the localAmount of the costType 1006 row, and txt_sh,
     * txt_sh2 and t_shys_zs show that of the costType 2012 row; UrlDate blanks them when the
     * section has no rows.
     */
    private TextView txt_xx2, txt_sh2, t_xxys_zs, t_shys_zs, t_ndzys_zs,txt_xx,txt_sh;
    /**
     * initDet recreates both adapters on every load. They are built over the list fields
     * themselves, so changing a Budget in a list and calling notifyDataSetChanged is enough to
     * redraw it.
     */
    private BudgetListAdapter xxysListAdapter, shysListAdapter;;
    private RelativeLayout rl_type;
    /**
     * The text of txt_type picks the starting section in onCreate, and the popup buttons rewrite
     * it.
     */
    private TextView txt_type;
    /**
     * The reset buttons set this to "xxys" or "shys" and the calculate buttons clear it. JsYs2
     * reads it to pick which list's first rate is forced onto the other list and which subtotal
     * row to add, and clears it after a 200 reply.
     */
    private String dj_cz="";
    /**
     * Rows per budgetType. UrlDate clears all three lists before its request and refills them in
     * the reply handler, so they stay empty between those two points.
     */
    private ArrayList<Budget> xxyslist = new ArrayList<Budget>();
    private ArrayList<Budget> shyslist = new ArrayList<Budget>();
    private ArrayList<Budget> ndyslist = new ArrayList<Budget>();
    /**
     * progressDialog1 covers a load in UrlDate and progressDialog2 a save in JsYs; each call
     * replaces the field with a new dialog.
     */
    private CustomProgressDialog progressDialog1,progressDialog2;
    /**
     * These hold the integer parts of the 1006 and 2012 subtotals from the last load and are reset
     * to 0 before each load. They only feed the percentage drawn by c_ndysbl; JsYs and JsYs2
     * declare Double locals with the same names that shadow them.
     */
    private int xxys =0,shys =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Looks up the views, wires the listeners and picks the starting section. UrlDate runs
        // last so that every view its reply handler writes to has already been looked up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_budget);
        txt_xxys = (TextView) findViewById(R.id.txt_xxys);
        rl_xxys = (RelativeLayout) findViewById(R.id.rl_xxys);
        img_xxys = (ImageView) findViewById(R.id.img_xxys);
        ll_xxys = (LinearLayout) findViewById(R.id.ll_xxys);
        // The three header rows share PopClickListener, which switches on the view id; it keeps no
        // state, so separate instances behave the same.
        rl_xxys.setOnClickListener(new PopClickListener());

        txt_shys = (TextView) findViewById(R.id.txt_shys);
        rl_shys = (RelativeLayout) findViewById(R.id.rl_shys);
        img_shys = (ImageView) findViewById(R.id.img_shys);
        ll_shys = (LinearLayout) findViewById(R.id.ll_shys);
        rl_shys.setOnClickListener(new PopClickListener());

        txt_ndzys = (TextView) findViewById(R.id.txt_ndzys);
        rl_ndzys = (RelativeLayout) findViewById(R.id.rl_ndzys);
        img_ndzys = (ImageView) findViewById(R.id.img_ndzys);
        ll_ndys = (LinearLayout) findViewById(R.id.ll_ndys);
        rl_ndzys.setOnClickListener(new PopClickListener());
        // v_lx is inflated once with no parent, and each PopupWindow built in the rl_type handler
        // reuses it, so its four buttons are bound here a single time.
        v_lx = this.getLayoutInflater().inflate(R.layout.pop_ys_type, null);
        btn_xxys = (Button) v_lx.findViewById(R.id.btn_xxys);
        btn_shys = (Button) v_lx.findViewById(R.id.btn_shys);
        btn_ndzys = (Button) v_lx.findViewById(R.id.btn_ndzys);
        btn_cancel = (Button) v_lx.findViewById(R.id.btn_cancel);
        btn_xxys.setOnClickListener(new PopClickListener());
        btn_shys.setOnClickListener(new PopClickListener());
        btn_ndzys.setOnClickListener(new PopClickListener());
        btn_cancel.setOnClickListener(new PopClickListener());
        // Tapping rl inside the popup dismisses it. pop_lx is set by then, because v_lx is only on
        // screen inside a popup built by the rl_type handler.
        RelativeLayout rl = (RelativeLayout) v_lx.findViewById(R.id.rl);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop_lx.dismiss();
            }
        });

        // Views of the budgetType 1 section; its two buttons are handled by ClickListener.
        scro_xxys =findViewById(R.id.scro_xxys);
        list_xxys =findViewById(R.id.list_xxys);
        c_xxysbl = findViewById(R.id.c_xxysbl);
        xxys_cz = findViewById(R.id.xxys_cz);
        xxys_js = findViewById(R.id.xxys_js);
        xxys_cz.setOnClickListener(new ClickListener());
        xxys_js.setOnClickListener(new ClickListener());


        // Views of the budgetType 2 section, wired the same way.
        scro_shys =findViewById(R.id.scro_shys);
        list_shys =findViewById(R.id.list_shys);
        c_shysbl = findViewById(R.id.c_shysbl);
        shys_cz = findViewById(R.id.shys_cz);
        shys_js = findViewById(R.id.shys_js);
        shys_cz.setOnClickListener(new ClickListener());
        shys_js.setOnClickListener(new ClickListener());

        // Views of the annual section. txt_xx, txt_sh and the t_*_zs views are filled from the
        // subtotal rows while a load is handled.
        scro_ndzys =findViewById(R.id.scro_ndzys);
        txt_xx2 = findViewById(R.id.txt_xx2);
        t_xxys_zs = findViewById(R.id.t_xxys_zs);
        txt_sh2 = findViewById(R.id.txt_sh2);
        t_shys_zs = findViewById(R.id.t_shys_zs);
        t_ndzys_zs = findViewById(R.id.t_ndzys_zs);
        c_ndysbl = findViewById(R.id.c_ndysbl);
        txt_xx = findViewById(R.id.txt_xx);
        txt_sh = findViewById(R.id.txt_sh);
        ndys_cz = findViewById(R.id.ndys_cz);
        ndys_js = findViewById(R.id.ndys_js);
        ndys_cz.setOnClickListener(new ClickListener());
        ndys_js.setOnClickListener(new ClickListener());

        i_return = (ImageView) findViewById(R.id.i_return);
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both rings start at 70 with their total text views; pressing a calculate button sets the
        // same value again.
        c_xxysbl.setValue(70,t_xxys_zs);
        c_shysbl.setValue(70,t_shys_zs);

        txt_type = (TextView) findViewById(R.id.txt_type);
        rl_type = (RelativeLayout) findViewById(R.id.rl_type);
        rl_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new full-screen PopupWindow is built on each tap around the shared v_lx and
                // anchored to the bottom of the window through rl_type. setFocusable(true) lets it
                // take touches and the back key, so it can close without a button.
                pop_lx = new PopupWindow(v_lx, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                pop_lx.setFocusable(true);
                pop_lx.showAtLocation(rl_type, Gravity.BOTTOM, 0, 0);
            }
        });


        // The starting section follows the text that the layout gives txt_type. If the text
        // matches none of the three labels, the containers keep the visibility set in the layout.
        if (txt_type.getText().equals("学习预算")){
            scro_xxys.setVisibility(View.VISIBLE);
            scro_shys.setVisibility(View.GONE);
            scro_ndzys.setVisibility(View.GONE);
        }else if (txt_type.getText().equals("生活预算")){
            scro_xxys.setVisibility(View.GONE);
            scro_shys.setVisibility(View.VISIBLE);
            scro_ndzys.setVisibility(View.GONE);
        }else if (txt_type.getText().equals("年度总预算")){
            scro_xxys.setVisibility(View.GONE);
            scro_shys.setVisibility(View.GONE);
            scro_ndzys.setVisibility(View.VISIBLE);
        }

        // initDet is not called here but from the load's reply handler, so the two lists have no
        // adapters until the first reply arrives.
        UrlDate();
    }

    /**
     * Binds new adapters over xxyslist and shyslist, each with callbacks for a row's rate field
     * (hl, the value read from exchangeRate) and amount field (je). The callbacks change the
     * Budget objects in the shared lists and refresh the adapter; nothing reaches the server until
     * JsYs sends the lists.
     */
    private void initDet() {
        System.out.println("学习预算=="+xxyslist);
        xxysListAdapter = new BudgetListAdapter(this, xxyslist, new BudgetListAdapter.OnItemClickListener() {
            @Override
            public void onClickHl(final int Position, View myView) {

                // Makes the rate field editable for this one edit and forces the soft keyboard
                // open; the field is locked again when it loses focus.
                final EditText hl = (EditText) myView.findViewById(R.id.hl);
                hl.setFocusable(true);
                hl.setFocusableInTouchMode(true);
                //强制获取焦点，弹出软键盘
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(getWindow().getDecorView(), InputMethodManager.SHOW_FORCED);
                // The watcher does nothing while the user types. Each change only replaces the
                // field's single OnFocusChangeListener with one that captures the latest Editable,
                // so the edit is applied once, when focus leaves.
                hl.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(final Editable s) {
                        hl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                // 如果焦点不获取
                                if (!hasFocus) {
                                    // Locking the field stops it taking focus again until the
                                    // adapter calls onClickHl for it.
                                    hl.setFocusable(false);
                                    hl.setFocusableInTouchMode(false);

                                    // Input must pass isDoubles, so an empty field or values such
                                    // as "1.234" or "01" are rejected and the field is reset to
                                    // the row's stored rate.
                                    if (!isDoubles(s.toString())){
                                        Toast.makeText(MyBudgetActivity.this, "请输入数字或两位小数！", Toast.LENGTH_SHORT).show();
                                        hl.setText(xxyslist.get(Position).getHl());
                                    } else if (!s.toString().equals("")){
                                        double p;
                                        for (int i = 0;i<xxyslist.size();i++){
                                            xxyslist.get(i).setHl(s.toString());
                                            Double he = Double.valueOf(s.toString());
                                            Double num = 0.0;
                                                if (!xxyslist.get(i).getNum().equals("")){
                                                    num = Double.valueOf(xxyslist.get(i).getNum());
                                                }
                                            Double md1 = he * num;
                                            // new BigDecimal(double) takes the exact binary value
                                            // of the product. doubleValue() then drops trailing
                                            // zeros, so 650.00 is stored as "650.0".
                                            p = new BigDecimal(md1).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                            xxyslist.get(i).setBdhb(p+"");
                                        }
                                    }else {
                                        Toast.makeText(MyBudgetActivity.this, "汇率不能为空！", Toast.LENGTH_SHORT).show();
                                        xxyslist.get(Position).setHl(xxyslist.get(Position).getHl());
                                    }
                                    // Every row is redrawn, since the rate loop may have changed
                                    // all of them.
                                    xxysListAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onClickJe(final int Position, View myView) {

                // Same focus handling as onClickHl, applied to the row's amount field.
                final EditText je = (EditText) myView.findViewById(R.id.je);
                je.setFocusable(true);
                je.setFocusableInTouchMode(true);
                //强制获取焦点，弹出软键盘
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(getWindow().getDecorView(), InputMethodManager.SHOW_FORCED);
                je.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(final Editable s) {
                        je.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                // 如果焦点不获取
                                if (!hasFocus) {
                                    je.setFocusable(false);
                                    je.setFocusableInTouchMode(false);

                                    // A rejected amount is replaced by the row's stored amount.
                                    if (!isDoubles(s.toString())){
                                        Toast.makeText(MyBudgetActivity.this, "请输入数字或两位小数！", Toast.LENGTH_SHORT).show();
                                        je.setText(xxyslist.get(Position).getNum());
                                    } else if (!s.toString().equals("")){
                                        // Only the edited row changes: its amount is stored and
                                        // its bdhb becomes its own rate × the new amount, kept as
                                        // the plain string of the product. For example, rate 6.5
                                        // and amount 100 give "650.0".
                                        xxyslist.get(Position).setNum(s.toString());
                                        Double md1 = 0.0, num = 0.0;
                                        Double he = Double.valueOf(xxyslist.get(Position).getHl());
                                        num = Double.valueOf(s.toString());
                                        md1 = he * num;
                                        xxyslist.get(Position).setBdhb(md1+"");
                                    }else {
                                        xxyslist.get(Position).setNum("0");
                                        xxyslist.get(Position).setBdhb("0");
                                    }
                                    // bdhb is what JsYs later sends as localAmount for this row,
                                    // so the refresh shows the value that will be saved.
                                    xxysListAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });
            }
        });
        // list_xxys takes the new adapter, and the adapter from any earlier load is dropped.
        list_xxys.setAdapter(xxysListAdapter);

        // The budgetType 2 adapter repeats the same two callbacks over shyslist; only the toast
        // texts differ, and its amount handler also rounds bdhb to 2 places.
        shysListAdapter = new BudgetListAdapter(this, shyslist, new BudgetListAdapter.OnItemClickListener() {
            @Override
            public void onClickHl(final int Position, View myView) {

                final EditText hl = (EditText) myView.findViewById(R.id.hl);
                hl.setFocusable(true);
                hl.setFocusableInTouchMode(true);
                //强制获取焦点，弹出软键盘
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(getWindow().getDecorView(), InputMethodManager.SHOW_FORCED);
                hl.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(final Editable s) {
                        hl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                // 如果焦点不获取
                                if (!hasFocus) {
                                    hl.setFocusable(false);
                                    hl.setFocusableInTouchMode(false);

                                    if (!isDoubles(s.toString())){
                                        Toast.makeText(MyBudgetActivity.this, "请输入数字！", Toast.LENGTH_SHORT).show();
                                        hl.setText(shyslist.get(Position).getHl());
                                    }else if (!s.toString().equals("")){
                                        double p;
                                        // As with the first list, a new rate is spread to all rows
                                        // of shyslist and each bdhb is recomputed with 2-place
                                        // half-up rounding.
                                        for (int i = 0;i<shyslist.size();i++){
                                            shyslist.get(i).setHl(s.toString());
                                            Double he = Double.valueOf(s.toString());
                                            Double num = 0.0;
                                            if (!shyslist.get(i).getNum().equals("")){
                                                num = Double.valueOf(shyslist.get(i).getNum());
                                            }
                                            Double md1 = he * num;
                                            p = new BigDecimal(md1).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                            shyslist.get(i).setBdhb(p+"");
                                        }
                                    }else {
                                        Toast.makeText(MyBudgetActivity.this, "汇率不能为空！", Toast.LENGTH_SHORT).show();
                                        shyslist.get(Position).setHl(shyslist.get(Position).getHl());
                                    }
                                    shysListAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onClickJe(final int Position, View myView) {

                final EditText je = (EditText) myView.findViewById(R.id.je);
                je.setFocusable(true);
                je.setFocusableInTouchMode(true);
                //强制获取焦点，弹出软键盘
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(getWindow().getDecorView(), InputMethodManager.SHOW_FORCED);
                je.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(final Editable s) {
                        je.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                // 如果焦点不获取
                                if (!hasFocus) {
                                    je.setFocusable(false);
                                    je.setFocusableInTouchMode(false);

                                    if (!isDoubles(s.toString())){
                                        Toast.makeText(MyBudgetActivity.this, "请输入数字！", Toast.LENGTH_SHORT).show();
                                        je.setText(shyslist.get(Position).getNum());
                                    }else if (!s.toString().equals("")){
                                        // The amount is stored and bdhb rounded. For example, rate
                                        // 2.5 and amount 4.2 give "10.5".
                                        shyslist.get(Position).setNum(s.toString());
                                        Double md1 = 0.0, num = 0.0;
                                        Double he = Double.valueOf(shyslist.get(Position).getHl());
                                        num = Double.valueOf(s.toString());
                                        md1 = he * num;
                                        double p = new BigDecimal(md1).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                        shyslist.get(Position).setBdhb(p+"");
                                    }else {
                                        shyslist.get(Position).setNum("0");
                                        shyslist.get(Position).setBdhb("0");
                                    }
                                    // Refreshing here redraws only from the Budget objects; the
                                    // server copy changes only when a calculate or reset sends the
                                    // list.
                                    shysListAdapter.notifyDataSetChanged();

                                }
                            }
                        });
                    }
                });
            }
        });

        list_shys.setAdapter(shysListAdapter);
    }

    /**
     * 是否数字和2位小数
     */
    private boolean isDoubles(String str){
        // Accepts a whole number with no leading zero, or a single 0, optionally followed by a dot
        // and at most two digits. "0", "12", "12.5" and "3." pass, while "", "012", "1.234", "-1"
        // and ".5" fail.
        Pattern pattern = Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$"); // 判断小数点后2位的数字的正则表达式
        Matcher match=pattern.matcher(str);
        if(match.matches()==false){
            return false;
        }else{
            return true;
        }
    }

    //请求数据
    private void UrlDate() {
        // Loads every budget row of the current user and rebuilds the screen from them. It is
        // called on start, on each tab or type change, and after a successful save in JsYs, so
        // each call throws away any unsaved edits in the lists.
        try {
            // progressDialog1 is cancelled in the handler's finally block, which also runs on the
            // early return for a null data object.
            progressDialog1 = new CustomProgressDialog(MyBudgetActivity.this,
                    R.style.progressDialog);
            progressDialog1.setCanceledOnTouchOutside(false);
            progressDialog1.show();

            // The root object comes from _F.createRequestJsonObj; accountId from GetCzz.getUserId
            // goes into its "params" object and selects whose rows come back.
            JSONObject root = _F.createRequestJsonObj(
                    "/cuser/edustudybudget/queryList", "2");
            JSONObject obj = root.getJSONObject("params");
            obj.put("accountId", GetCzz.getUserId(MyBudgetActivity.this));

            // The lists and subtotals are emptied before the request so the response rebuilds them
            // from scratch.
            xxyslist.clear();
            shyslist.clear();
            ndyslist.clear();
            xxys = 0;
            shys = 0;
            // The Handler is created here on the main thread. handleMessage passes msg.obj as text
            // to _F.createResponseJsonObj and reads its data object.
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(
                    MyBudgetActivity.this);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(
                    MyBudgetActivity.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M result = _F
                            .createResponseJsonObj(msg.obj.toString());
                    JSONObject jsonRes = result.getData();
                    try {
                        // With no data object the handler stops, leaving the lists empty from the
                        // clear above and not calling initDet.
                        if (jsonRes == null) {
                            return;
                        }
                        // All rows arrive in one dataList array; budgetType picks the list and
                        // costType picks the row label.
                        JSONArray jsonArray = jsonRes.getJSONArray("dataList");
                        System.out.println("jsonArray==" + jsonArray.length());
                        // xxhl and hl keep the exchangeRate of the last budgetType 1 and
                        // budgetType 2 row read; the rate for default rows is chosen from them
                        // after the loop.
                        String typeName = "";
                        String hl = "";
                        String xxhl = "";
                        //初始化预算数据
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            System.out.println("预算======="+jo);

                            System.out.println("jo==" + jo);
                            // For budgetType 1, costType 1001 to 1005 get fixed labels, 1006 is
                            // the subtotal row, and any other code gets an empty label.
                            if (jo.getString("budgetType").equals("1")) {
                                if (jo.getString("costType").equals("1001")) {
                                    typeName = "学费";
                                } else if (jo.getString("costType").equals("1002")) {
                                    typeName = "书本费";
                                } else if (jo.getString("costType").equals("1003")) {
                                    typeName = "培训进修费";
                                } else if (jo.getString("costType").equals("1004")) {
                                    typeName = "专业证照考费";
                                } else if (jo.getString("costType").equals("1005")) {
                                    typeName = "其他杂项学习费";
                                } else if (jo.getString("costType").equals("1006")) {
                                    typeName = "学习预算小计";
                                    // The subtotal's localAmount fills three views, and its
                                    // integer part becomes xxys. For example, "1234.56" splits on
                                    // the dot to "1234", so xxys is 1234; a value without a dot is
                                    // parsed whole.
                                    txt_xx2.setText(jo.getString("localAmount"));
                                    txt_xx.setText(jo.getString("localAmount"));
                                    t_xxys_zs.setText(jo.getString("localAmount"));
                                    xxys = Integer.valueOf(jo.getString("localAmount").split("[.]")[0]);
                                } else {
                                    typeName = "";
                                }

                                String num = "";
                                // getString returns the text "null" for a JSON null, so these
                                // checks turn nulls into empty strings before the Budget is built.
                                if (!jo.getString("amount").equals("null")) {
                                    num = jo.getString("amount");
                                }

                                if (!jo.getString("exchangeRate").equals("null")) {
                                    xxhl = jo.getString("exchangeRate");
                                } else {
                                    xxhl = "";
                                }

                                String jehb = "";
                                if (!jo.getString("localAmount").equals("null")) {
                                    jehb = jo.getString("localAmount");
                                }

                                String id = "";
                                if (!jo.getString("id").equals("null")) {
                                    id = jo.getString("id");
                                }

                                // The subtotal row is added to xxyslist as well, so it is listed
                                // and JsYs sends it back with the other rows.
                                xxyslist.add(new Budget(typeName,
                                        xxhl, num, jehb,id,jo.getString("costType"),0));

                                // This only shows the panel for now; the xxys check after the loop
                                // decides its final visibility.
                                ll_xxys.setVisibility(View.VISIBLE);

                                System.out.println("学习预算list==" + jo);
                            }else if (jo.getString("budgetType").equals("2")){
                                if (jo.getString("costType").equals("2001")){
                                    typeName="生活预算";
                                }else if (jo.getString("costType").equals("2002")){
                                    typeName="房租费用";
                                }else if(jo.getString("costType").equals("2003")){
                                    typeName="水电煤气费用";
                                }else if(jo.getString("costType").equals("2004")){
                                    typeName="医疗保险费用";
                                }else if(jo.getString("costType").equals("2005")){
                                    typeName="交通费用";
                                }else if(jo.getString("costType").equals("2006")){
                                    typeName="汽车保险费用";
                                }else if(jo.getString("costType").equals("2007")) {
                                    typeName = "往返国内机票费用";
                                }else if(jo.getString("costType").equals("2008")) {
                                    typeName = "手机及网络通讯费";
                                }else if(jo.getString("costType").equals("2009")) {
                                    typeName = "旅游娱乐费";
                                }else if(jo.getString("costType").equals("2010")) {
                                    typeName = "社交费用";
                                }else if(jo.getString("costType").equals("2011")) {
                                    typeName = "其他杂项生活费用";
                                }else if(jo.getString("costType").equals("2012")) {
                                    typeName = "生活预算小计";
                                    txt_sh2.setText(jo.getString("localAmount"));
                                    txt_sh.setText(jo.getString("localAmount"));
                                    t_shys_zs.setText(jo.getString("localAmount"));
                                    // Example: "980" has no dot, so shys becomes 980.
                                    shys = Integer.valueOf(jo.getString("localAmount").split("[.]")[0]);
                                } else {
                                    typeName = "";
                                }

                                String num = "";
                                if (!jo.getString("amount").equals("null")){
                                    num = jo.getString("amount");
                                }

                                if (!jo.getString("exchangeRate").equals("null")){
                                    hl = jo.getString("exchangeRate");
                                } else {
                                    hl = "";
                                }

                                String jehb="";
                                if (!jo.getString("localAmount").equals("null")){
                                    jehb = jo.getString("localAmount");
                                }

                                String id = "";
                                if (!jo.getString("id").equals("null")){
                                    id = jo.getString("id");
                                }

                                shyslist.add(new Budget(typeName,
                                        hl, num, jehb,id,jo.getString("costType"),0));

                                ll_shys.setVisibility(View.VISIBLE);

                            }else if (jo.getString("budgetType").equals("3")) {
                                // budgetType 3 rows are stored without the null checks, so a JSON
                                // null reaches the Budget as the text "null"; only their
                                // localAmount is shown, in t_ndzys_zs.
                                ndyslist.add(new Budget("年度总预算", jo.getString("exchangeRate"), jo.getString("amount")
                                        , jo.getString("localAmount"), jo.getString("id"), jo.getString("costType")));
                                t_ndzys_zs.setText(jo.getString("localAmount"));
                            }
                        }

                        // 优先使用学习预算的汇率，两者都为空时默认为1
                        if (hl.equals("") && xxhl.equals("")){
                            hl="1";
                        }else if (hl.equals("") || !xxhl.equals("")){
                            // Examples: xxhl "7.1" with hl "6.9" gives "7.1"; xxhl "" with hl
                            // "6.9" keeps "6.9"; both empty give "1".
                            hl = xxhl;
                        }

                        // An empty budgetType 1 result gets the five default rows 1001 to 1005,
                        // with no id or amounts and all carrying the chosen rate. No 1006 row is
                        // added, and the subtotal views are blanked.
                        if (xxyslist.size() == 0){
                            xxyslist.add(new Budget("学费",
                                    hl, "","","","1001",0));
                            xxyslist.add(new Budget("书本费",
                                    hl, "","","","1002",0));
                            xxyslist.add(new Budget("培训进修费",
                                    hl, "" ,"","","1003",0));
                            xxyslist.add(new Budget("专业证照考费",
                                    hl, "","","","1004",0));
                            xxyslist.add(new Budget("其他杂项学习费",
                                    hl, "","","","1005",0));
                            txt_xx2.setText("");
                            txt_xx.setText("");
                            t_xxys_zs.setText("");
                            ll_xxys.setVisibility(View.GONE);
                        }

                        // An empty budgetType 2 result gets the eleven default rows 2001 to 2011
                        // in the same way, with no 2012 row.
                        if (shyslist.size() == 0){
                            shyslist.add(new Budget("生活预算",
                                    hl, "","","","2001",0));
                            shyslist.add(new Budget("房租费用",
                                    hl, "","","","2002",0));
                            shyslist.add(new Budget("水电煤气费用",
                                    hl, "","","","2003",0));
                            shyslist.add(new Budget("医疗保险费用",
                                    hl, "","","","2004",0));
                            shyslist.add(new Budget("交通费用",
                                    hl, "","","","2005",0));
                            shyslist.add(new Budget("汽车保险费用",
                                    hl, "","","","2006",0));
                            shyslist.add(new Budget("往返国内机票费用",
                                    hl, "","","","2007",0));
                            shyslist.add(new Budget("手机及网络通讯费",
                                    hl, "","","","2008",0));
                            shyslist.add(new Budget("旅游娱乐费",
                                    hl, "","","","2009",0));
                            shyslist.add(new Budget("社交费用",
                                    hl, "","","","2010",0));
                            shyslist.add(new Budget("其他杂项生活费用",
                                    hl, "","","","2011",0));
                            txt_sh2.setText("");
                            txt_sh.setText("");
                            t_shys_zs.setText("");
                            ll_shys.setVisibility(View.GONE);

                        }

                        // p is the sum of the two integer subtotals. The two checks below override
                        // the panel visibility set inside the loop.
                        int p = xxys + shys;

                        if (xxys == 0){
                            ll_xxys.setVisibility(View.GONE);
                        }else {
                            ll_xxys.setVisibility(View.VISIBLE);
                        }

                        if (shys == 0){
                            ll_shys.setVisibility(View.GONE);
                        }else {
                            ll_shys.setVisibility(View.VISIBLE);
                        }

                        // When both subtotals are zero the ring is hidden, which also keeps the
                        // division below from running with p = 0.
                        if (p == 0){
                            c_ndysbl.setVisibility(View.GONE);
                        }else {
                            c_ndysbl.setVisibility(View.VISIBLE);
                            // Integer percentage of xxys in p, rounded down and raised to at least
                            // 1. For example, xxys 3000 and shys 7000 give 30, and xxys 0 with
                            // shys 500 gives 0, drawn as 1.
                            int t1 = xxys * 100 / p ;
                            if (t1 <= 1 ){
                                t1=1;
                            }
                            c_ndysbl.setValue(t1,t_xxys_zs);
                        }

                        // Adapters are rebuilt only after all lists are complete, so each load
                        // ends with adapters over the fresh rows.
                        initDet();
                    } catch (JSONException e) {
                        progressDialog1.cancel();
                        e.printStackTrace();
                    } finally {
                        progressDialog1.cancel();
                    }
                }
            }, waitingTools);

            // The reply reaches the handler above.
            conn.postJson(root);

        } catch (Exception ex) {

        }
    }

    //重置预算
    private void delYs(final int type){
        // Deletes every row of one budgetType (1 or 2) for the user on the server. On success it
        // refills the matching local list with defaults and saves both lists through JsYs. The
        // screen refreshes only through the reload that follows JsYs, since nothing here calls
        // notifyDataSetChanged.
        try {

            JSONObject root = _F.createRequestJsonObj(
                    "/cuser/edustudybudget/deleteByBudgetType", "2");
            JSONObject obj = root.getJSONObject("params");
            obj.put("accountId", GetCzz.getUserId(MyBudgetActivity.this));
            // type goes into budgetType as a number.
            obj.put("budgetType", type);


            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(
                    MyBudgetActivity.this);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(
                    MyBudgetActivity.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M result = _F
                            .createResponseJsonObj(msg.obj.toString());
                    JSONObject jsonRes = result.getData();
                    // Only rescode 200 changes local state; any other code just shows the
                    // reset-failed toast.
                    if (result.getRescode() == 200) {
                        if (type == 1){

                            // The new budgetType 1 rows take their rate from the first budgetType
                            // 2 row. A load that got a data object leaves shyslist with server
                            // rows or the eleven defaults.
                            xxyslist.clear();
                            xxyslist.add(new Budget("学费",
                                    shyslist.get(0).getHl(), "","","","1001",0));
                            xxyslist.add(new Budget("书本费",
                                    shyslist.get(0).getHl(), "","","","1002",0));
                            xxyslist.add(new Budget("培训进修费",
                                    shyslist.get(0).getHl(), "" ,"","","1003",0));
                            xxyslist.add(new Budget("专业证照考费",
                                    shyslist.get(0).getHl(), "","","","1004",0));
                            xxyslist.add(new Budget("其他杂项学习费",
                                    shyslist.get(0).getHl(), "","","","1005",0));
                            txt_xx2.setText("");
                            txt_xx.setText("");
                            t_xxys_zs.setText("");
                            ll_xxys.setVisibility(View.GONE);
                            // JsYs with "xxys" sends every budgetType 2 row with the first
                            // budgetType 1 row's rate and adds a fresh 1006 subtotal. The
                            // non-empty "js" marks this as a reset, so a success shows the reset
                            // toast before reloading.
                            JsYs("xxys","js");

                        }else if (type == 2){

                            // The new budgetType 2 rows take their rate from the first budgetType
                            // 1 row.
                            shyslist.clear();
                            shyslist.add(new Budget("生活预算",
                                    xxyslist.get(0).getHl(), "","","","2001",0));
                            shyslist.add(new Budget("房租费用",
                                    xxyslist.get(0).getHl(), "","","","2002",0));
                            shyslist.add(new Budget("水电煤气费用",
                                    xxyslist.get(0).getHl(), "","","","2003",0));
                            shyslist.add(new Budget("医疗保险费用",
                                    xxyslist.get(0).getHl(), "","","","2004",0));
                            shyslist.add(new Budget("交通费用",
                                    xxyslist.get(0).getHl(), "","","","2005",0));
                            shyslist.add(new Budget("汽车保险费用",
                                    xxyslist.get(0).getHl(), "","","","2006",0));
                            shyslist.add(new Budget("往返国内机票费用",
                                    xxyslist.get(0).getHl(), "","","","2007",0));
                            shyslist.add(new Budget("手机及网络通讯费",
                                    xxyslist.get(0).getHl(), "","","","2008",0));
                            shyslist.add(new Budget("旅游娱乐费",
                                    xxyslist.get(0).getHl(), "","","","2009",0));
                            shyslist.add(new Budget("社交费用",
                                    xxyslist.get(0).getHl(), "","","","2010",0));
                            shyslist.add(new Budget("其他杂项生活费用",
                                    xxyslist.get(0).getHl(), "","","","2011",0));
                            txt_sh2.setText("");
                            txt_sh.setText("");
                            t_shys_zs.setText("");
                            ll_shys.setVisibility(View.GONE);
                            // With "shys", the budgetType 1 rows take the first budgetType 2 row's
                            // rate and a 2012 subtotal is added.
                            JsYs("shys","js");

                        }
                    }else {
                        Toast.makeText(MyBudgetActivity.this,
                                "重置失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }, waitingTools);

            conn.postJson(root);

        } catch (Exception ex) {

        }
    }

    /**
     * Handles the three header rows and the four popup buttons by view id. Each choice shows one
     * container and reloads through UrlDate, so unsaved edits in the lists are lost on every
     * switch.
     */
    class PopClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_xxys:
                    scro_xxys.setVisibility(View.VISIBLE);
                    scro_shys.setVisibility(View.GONE);
                    scro_ndzys.setVisibility(View.GONE);
                    txt_xxys.setTextColor(Color.parseColor("#EE6F00"));
                    // Besides switching the container, the header rows also recolour the labels
                    // and swap the arrows; the popup buttons change txt_type instead.
                    img_xxys.setImageDrawable(getResources().getDrawable(R.drawable.s_down));
                    txt_shys.setTextColor(Color.parseColor("#AAAAAA"));
                    img_shys.setImageDrawable(getResources().getDrawable(R.drawable.hs_jt_down));
                    txt_ndzys.setTextColor(Color.parseColor("#AAAAAA"));
                    img_ndzys.setImageDrawable(getResources().getDrawable(R.drawable.hs_jt_down));
                    UrlDate();
                    break;
                case R.id.rl_shys:
                    scro_xxys.setVisibility(View.GONE);
                    scro_shys.setVisibility(View.VISIBLE);
                    scro_ndzys.setVisibility(View.GONE);
                    txt_xxys.setTextColor(Color.parseColor("#AAAAAA"));
                    img_xxys.setImageDrawable(getResources().getDrawable(R.drawable.hs_jt_down));
                    txt_shys.setTextColor(Color.parseColor("#EE6F00"));
                    img_shys.setImageDrawable(getResources().getDrawable(R.drawable.s_down));
                    txt_ndzys.setTextColor(Color.parseColor("#AAAAAA"));
                    img_ndzys.setImageDrawable(getResources().getDrawable(R.drawable.hs_jt_down));
                    UrlDate();
                    break;
                case R.id.rl_ndzys:
                    scro_xxys.setVisibility(View.GONE);
                    scro_shys.setVisibility(View.GONE);
                    scro_ndzys.setVisibility(View.VISIBLE);
                    txt_xxys.setTextColor(Color.parseColor("#AAAAAA"));
                    img_xxys.setImageDrawable(getResources().getDrawable(R.drawable.hs_jt_down));
                    txt_shys.setTextColor(Color.parseColor("#AAAAAA"));
                    img_shys.setImageDrawable(getResources().getDrawable(R.drawable.hs_jt_down));
                    txt_ndzys.setTextColor(Color.parseColor("#EE6F00"));
                    img_ndzys.setImageDrawable(getResources().getDrawable(R.drawable.s_down));
                    UrlDate();
                    break;

                // These buttons live only inside pop_lx, so there is always a popup for dismiss()
                // to close.
                case R.id.btn_xxys:
                    txt_type.setText("学习预算");
                    scro_xxys.setVisibility(View.VISIBLE);
                    scro_shys.setVisibility(View.GONE);
                    scro_ndzys.setVisibility(View.GONE);
                    UrlDate();
                    pop_lx.dismiss();
                    break;
                case R.id.btn_shys:
                    txt_type.setText("生活预算");
                    scro_xxys.setVisibility(View.GONE);
                    scro_shys.setVisibility(View.VISIBLE);
                    scro_ndzys.setVisibility(View.GONE);
                    UrlDate();
                    pop_lx.dismiss();
                    break;
                case R.id.btn_ndzys:
                    txt_type.setText("年度总预算");
                    scro_xxys.setVisibility(View.GONE);
                    scro_shys.setVisibility(View.GONE);
                    scro_ndzys.setVisibility(View.VISIBLE);
                    UrlDate();
                    pop_lx.dismiss();
                    break;
                case R.id.btn_cancel:
                    // Cancel only closes the popup and keeps the current section and data.
                    pop_lx.dismiss();
                    break;
            }
        }
    }
//计算&&重置
    class ClickListener implements View.OnClickListener {
        /**
         * Routes the section buttons. A tap on ndys_cz matches no case and does nothing.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.xxys_cz:
                    // dj_cz notes which section is being reset; delYs does not read it.
                    dj_cz = "xxys";
                    delYs(1);
                    // The panel is hidden at once, before the delete reply arrives.
                    ll_xxys.setVisibility(View.GONE);

                    break;
                case R.id.xxys_js:
                    // Calculating shows the panel, sets the ring back to 70 and saves both lists
                    // through JsYs with an empty marker, so a success shows the calculate toast
                    // and reloads.
                    dj_cz = "";
                    ll_xxys.setVisibility(View.VISIBLE);
                    c_xxysbl.setValue(70,t_xxys_zs);
                    JsYs("xxys","");

                    break;
                case R.id.shys_cz:
                    dj_cz = "shys";

                    delYs(2);
                    ll_shys.setVisibility(View.GONE);
                    break;
                case R.id.shys_js:
                    dj_cz = "";

                    // Same as xxys_js for the budgetType 2 section, passing "shys" so that its
                    // first row's rate is forced onto budgetType 1 and a 2012 subtotal is sent.
                    ll_shys.setVisibility(View.VISIBLE);
                    c_shysbl.setValue(70,t_shys_zs);
                    JsYs("shys","");
                    break;
                case R.id.ndys_js:

                    // Redraws the annual ring from the integer subtotals of the last load without
                    // contacting the server; when both are zero the ring keeps its previous value.
                    ll_ndys.setVisibility(View.VISIBLE);
                    int p = xxys + shys ;

                    if (p != 0) {
                        int t1 = xxys * 100 / p ;
                        if (t1 <= 1 ){
                            t1=1;
                        }

                        c_ndysbl.setValue(t1,t_xxys_zs);
                    }
                    break;
            }
        }
    }

    /**
     * Builds the same update request as JsYs, but takes the forced rate and the extra subtotal row
     * from dj_cz instead of an argument. It shows no dialog or toast, does not reload, and clears
     * dj_cz after a 200 reply.
     */
    private void JsYs2() {
        try {
            JSONObject root = _F.createRequestJsonObj(
                    "/cuser/edustudybudget/update", "2");
            JSONArray jsonArray = new JSONArray();

            Budget xx;
            String hl="";
            // Double locals that shadow the int fields and collect the plain sums of row amounts.
            Double xxys = 0.0, shys = 0.0;
            String xxyszj ="", shyszj ="";
            for (int i = 0;i<xxyslist.size();i++){
                xx=xxyslist.get(i);
                JSONObject jo = new JSONObject();
                jo.put("accountId", GetCzz.getUserId(MyBudgetActivity.this));

                if (xx.getCostType().equals("1006")){
                    xxyszj = xx.getId();
                }

                //学习预算合计
                if (!xx.getCostType().equals("1006") && !xx.getNum().equals("")){
                    Double d = Double.valueOf(xx.getNum());
                    xxys += d;
                    System.out.println(xxys+"计算+=========================4================="+d);
                }

                if (!xx.getNum().equals("") && !xx.getNum().equals("null")) {
                    jo.put("amount", xx.getNum());
                } else {
                    jo.put("amount", "0");
                }

                jo.put("budgetType", "1");
                jo.put("costType", xx.getCostType());
                // When dj_cz is "shys", every budgetType 1 row is sent with the first budgetType 2
                // row's rate.
                if (dj_cz.equals("shys")){
                    jo.put("exchangeRate", shyslist.get(0).getHl());
                    hl = shyslist.get(0).getHl();
                }else {
                    jo.put("exchangeRate", xx.getHl());
                    hl = xx.getHl();
                }
                jo.put("id", xx.getId());
                jo.put("localAmount", xx.getBdhb());
                jo.put("titleName", xx.getType());
                jo.put("userName", User.userName);
                jsonArray.put(jo);

            }

            Budget sh;
            //生活预算合计
            String shyszj2 ="";
            int yearEnd =-1;
            for (int i = 0;i<shyslist.size();i++){
                 sh=shyslist.get(i);

                 JSONObject jo2 = new JSONObject();
                 jo2.put("accountId",  GetCzz.getUserId(MyBudgetActivity.this));

                 if (sh.getCostType().equals("2012")){
                     shyszj2 = sh.getId();
                     yearEnd++;
                 }
                 //生活预算合计
                 if (!sh.getCostType().equals("2012") && !sh.getNum().equals("")){
                     Double d = Double.valueOf(sh.getNum());
                     shys += d;
                 }

                if (sh.getNum().equals("")) {
                    jo2.put("amount", "0");
                } else {
                    jo2.put("amount", sh.getNum());
                }
                jo2.put("budgetType", "2");
                jo2.put("costType", sh.getCostType());
                // When dj_cz is "xxys", every budgetType 2 row is sent with the first budgetType 1
                // row's rate.
                if (dj_cz.equals("xxys")){
                    jo2.put("exchangeRate", xxyslist.get(0).getHl());
                    hl = shyslist.get(0).getHl();
                }else {
                    jo2.put("exchangeRate", sh.getHl());
                    hl = sh.getHl();
                }
                jo2.put("id", sh.getId());
                jo2.put("localAmount", sh.getBdhb());
                jo2.put("titleName", sh.getType());
                jo2.put("userName", User.userName);
                jsonArray.put(jo2);

            }


            // The annual object uses the rate left in hl for both sums; when no annual row was
            // loaded, a new one with costType 3001 and an empty id is sent.
            if (ndyslist.size() != 0){
                System.out.println("ndyslist9999");
                //年度总预算合计
                Budget sh2;
                for (int i = 0;i<ndyslist.size();i++){
                    sh2=ndyslist.get(i);

                    JSONObject jo2 = new JSONObject();
                    jo2.put("accountId",  GetCzz.getUserId(MyBudgetActivity.this));

                    jo2.put("amount",  xxys + shys);
                    jo2.put("budgetType", "3");
                    jo2.put("costType", sh2.getCostType());
                    jo2.put("exchangeRate", hl);
                    jo2.put("id", sh2.getId());
                    jo2.put("localAmount", new BigDecimal((xxys*Double.valueOf(hl) + shys*Double.valueOf(hl))).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                    jo2.put("titleName", sh2.getType());
                    jo2.put("userName", User.userName);
                    jsonArray.put(jo2);
                }
            }else {

                System.out.println("ndyslist00000");
                JSONObject jo3 = new JSONObject();
                jo3.put("accountId",  GetCzz.getUserId(MyBudgetActivity.this));
                jo3.put("amount",  xxys + shys);
                jo3.put("budgetType", "3");
                jo3.put("costType", "3001");
                jo3.put("exchangeRate", hl);
                jo3.put("id", "");
                jo3.put("localAmount", new BigDecimal((xxys*Double.valueOf(hl) + shys*Double.valueOf(hl))).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                jo3.put("titleName", "年度总预算");
                jo3.put("userName", User.userName);
                jsonArray.put(jo3);
            }


            System.out.println("计算1==="+xxys);
            //学习预算合计
            if (dj_cz.equals("xxys")){
                JSONObject jo5 = new JSONObject();
                jo5.put("accountId",  GetCzz.getUserId(MyBudgetActivity.this));
                jo5.put("amount",  xxys);
                jo5.put("budgetType", "1");
                jo5.put("costType", "1006");
                jo5.put("exchangeRate", hl);
                jo5.put("id", xxyszj);
                jo5.put("localAmount", new BigDecimal(xxys*Double.valueOf(hl)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                jo5.put("titleName", "学习预算小计");
                jo5.put("userName", User.userName);
                jsonArray.put(jo5);
            }

            System.out.println("计算2==="+yearEnd);
            //生活预算合计
            if (dj_cz.equals("shys")){
                JSONObject jo6 = new JSONObject();
                jo6.put("accountId",  GetCzz.getUserId(MyBudgetActivity.this));
                jo6.put("amount",  shys);
                jo6.put("budgetType", "2");
                jo6.put("costType", "2012");
                jo6.put("exchangeRate", hl);
                jo6.put("id", shyszj2);
                jo6.put("localAmount", new BigDecimal(shys*Double.valueOf(hl)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                jo6.put("titleName", "生活预算小计");
                jo6.put("userName", User.userName);
                jsonArray.put(jo6);
            }

            // The array is attached to root and sent with postJson2; the reply is parsed with
            // _F.createResponseJsonObj2.
            root.put("",jsonArray);
            System.out.println("计算root=="+root);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(MyBudgetActivity.this);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(MyBudgetActivity.this, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    _M result = _F.createResponseJsonObj2(msg.obj.toString());
                    System.out.println("计算=="+msg.obj.toString());
                    if (result.getRescode() == 200) {
                        dj_cz = "";
                    }
                }
            },waitingTools);

            conn.postJson2(root);

        } catch (Exception ex) {

        }

    }

    /**
     * Saves both lists in one update request and reloads on success. s is "xxys" or "shys" and
     * names the section whose first row's rate is forced onto the other list and whose subtotal
     * row is added. wh is empty for a calculate and non-empty for a reset, which changes only the
     * toast text.
     */
    private void JsYs(final String s, final String wh) {
        // The dialog is shown before the try so that both the reply handler and the catch can
        // cancel it.
        progressDialog2 = new CustomProgressDialog(MyBudgetActivity.this,
                R.style.progressDialog);
        progressDialog2.setCanceledOnTouchOutside(false);
        progressDialog2.show();
        try {
            System.out.println("ndyslist==="+ndyslist.size());
            JSONObject root = _F.createRequestJsonObj(
                    "/cuser/edustudybudget/update", "2");
            JSONArray jsonArray = new JSONArray();

            Budget xx;
            String hl="";
            // Double locals that shadow the int fields. They sum the amount of each non-subtotal
            // row whose amount is not empty; for example, amounts "100", "" and "250.5" give
            // 350.5.
            Double xxys = 0.0, shys = 0.0;
            String xxyszj ="", shyszj ="";
            for (int i = 0;i<xxyslist.size();i++){
                xx=xxyslist.get(i);
                JSONObject jo = new JSONObject();
                jo.put("accountId", GetCzz.getUserId(MyBudgetActivity.this));

                // The id of a loaded 1006 row is kept so the subtotal object added below targets
                // that row; after a reset no such row exists and the id stays empty.
                if (xx.getCostType().equals("1006")){
                    xxyszj = xx.getId();
                }

                //学习预算合计
                if (!xx.getCostType().equals("1006") && !xx.getNum().equals("")){
                    Double d = Double.valueOf(xx.getNum());
                    xxys += d;
                    System.out.println(xxys+"计算+=========================4================="+d);
                }

                // Empty or "null" amounts are sent as "0", so every row object carries an amount.
                if (!xx.getNum().equals("") && !xx.getNum().equals("null")) {
                    jo.put("amount", xx.getNum());
                } else {
                    jo.put("amount", "0");
                }

                jo.put("budgetType", "1");
                jo.put("costType", xx.getCostType());
                // With s "shys", all budgetType 1 rows are sent with the first budgetType 2 row's
                // rate; on each pass hl keeps the rate just sent.
                if (s.equals("shys")){
                    jo.put("exchangeRate", shyslist.get(0).getHl());
                    hl = shyslist.get(0).getHl();
                }else {
                    jo.put("exchangeRate", xx.getHl());
                    hl = xx.getHl();
                }
                jo.put("id", xx.getId());
                // localAmount is the row's stored bdhb from the edit callbacks and is not
                // recomputed here.
                jo.put("localAmount", xx.getBdhb());
                jo.put("titleName", xx.getType());
                jo.put("userName", User.userName);
                jsonArray.put(jo);

            }

            Budget sh;
            //生活预算合计
            String shyszj2 ="";
            // yearEnd starts at -1, counts 2012 rows and is only printed below.
            int yearEnd =-1;

            for (int i = 0;i<shyslist.size();i++){
                 sh=shyslist.get(i);

                 JSONObject jo2 = new JSONObject();
                 jo2.put("accountId",  GetCzz.getUserId(MyBudgetActivity.this));

                 if (sh.getCostType().equals("2012")){
                     shyszj2 = sh.getId();
                     yearEnd++;
                 }
                 //生活预算合计
                 if (!sh.getCostType().equals("2012") && !sh.getNum().equals("")){
                     Double d = Double.valueOf(sh.getNum());
                     shys += d;
                 }
                if (sh.getNum().equals("")) {
                    jo2.put("amount", "0");
                } else {
                    jo2.put("amount", sh.getNum());
                }
                jo2.put("budgetType", "2");
                jo2.put("costType", sh.getCostType());
                // With s "xxys", every budgetType 2 row is sent with the first budgetType 1 row's
                // rate, and hl keeps it.
                if (s.equals("xxys")){
                    jo2.put("exchangeRate", xxyslist.get(0).getHl());
                    hl = xxyslist.get(0).getHl();
                }else {
                    jo2.put("exchangeRate", sh.getHl());
                    hl = sh.getHl();
                }
                jo2.put("id", sh.getId());
                jo2.put("localAmount", sh.getBdhb());
                jo2.put("titleName", sh.getType());
                jo2.put("userName", User.userName);
                jsonArray.put(jo2);

            }

            // After both loops, hl holds the rate sent for the last budgetType 2 row, or for the
            // last budgetType 1 row if shyslist is empty. The annual amount is the sum of both
            // section sums, and localAmount is that sum × hl rounded half-up to 2 places. For
            // example, sums 1000 and 2000 at rate "6.5" give amount 3000.0 and localAmount
            // 19500.0.
            if (ndyslist.size() != 0){
                System.out.println("ndyslist9999");
                //年度总预算合计
                Budget sh2;
                for (int i = 0;i<ndyslist.size();i++){
                    sh2=ndyslist.get(i);

                    JSONObject jo2 = new JSONObject();
                    jo2.put("accountId",  GetCzz.getUserId(MyBudgetActivity.this));

                    jo2.put("amount",  xxys + shys);
                    jo2.put("budgetType", "3");
                    jo2.put("costType", sh2.getCostType());
                    jo2.put("exchangeRate", hl);
                    jo2.put("id", sh2.getId());
                    jo2.put("localAmount", new BigDecimal((xxys*Double.valueOf(hl) + shys*Double.valueOf(hl))).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                    jo2.put("titleName", sh2.getType());
                    jo2.put("userName", User.userName);
                    jsonArray.put(jo2);
                }
            }else {

                System.out.println("ndyslist00000");
                // With no annual row loaded, a new one is sent with costType 3001 and an empty id.
                JSONObject jo3 = new JSONObject();
                jo3.put("accountId",  GetCzz.getUserId(MyBudgetActivity.this));
                jo3.put("amount",  xxys + shys);
                jo3.put("budgetType", "3");
                jo3.put("costType", "3001");
                jo3.put("exchangeRate", hl);
                jo3.put("id", "");
                // Double.valueOf(hl) throws NumberFormatException when hl is empty or not a
                // number; that lands in the catch below, which closes the dialog and shows the
                // failure toast.
                jo3.put("localAmount", new BigDecimal((xxys*Double.valueOf(hl) + shys*Double.valueOf(hl))).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                jo3.put("titleName", "年度总预算");
                jo3.put("userName", User.userName);
                jsonArray.put(jo3);
            }



            System.out.println("计算1==="+xxys);
            //学习预算合计
            if (s.equals("xxys")){
                JSONObject jo5 = new JSONObject();
                jo5.put("accountId",  GetCzz.getUserId(MyBudgetActivity.this));
                jo5.put("amount",  xxys);
                jo5.put("budgetType", "1");
                jo5.put("costType", "1006");
                jo5.put("exchangeRate", hl);
                jo5.put("id", xxyszj);
                double d = new BigDecimal(xxys*Double.valueOf(hl)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                System.out.println(hl+"学习小计=="+d);
                jo5.put("localAmount", d);
                jo5.put("titleName", "学习预算小计");
                jo5.put("userName", User.userName);
                jsonArray.put(jo5);
            }

            System.out.println("计算2==="+yearEnd);
            //生活预算合计
            if (s.equals("shys")){
                JSONObject jo6 = new JSONObject();
                jo6.put("accountId",  GetCzz.getUserId(MyBudgetActivity.this));
                jo6.put("amount",  shys);
                jo6.put("budgetType", "2");
                jo6.put("costType", "2012");
                jo6.put("exchangeRate", hl);
                jo6.put("id", shyszj2);
                double d = new BigDecimal(shys*Double.valueOf(hl)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                System.out.println("生活小计=="+d);
                jo6.put("localAmount", d);
                jo6.put("titleName", "生活预算小计");
                jo6.put("userName", User.userName);
                jsonArray.put(jo6);
            }

            // The array is attached to root and sent with postJson2; the reply reaches the handler
            // below.
            root.put("",jsonArray);
            System.out.println("计算root=="+root);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(MyBudgetActivity.this);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(MyBudgetActivity.this, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    _M result = _F.createResponseJsonObj2(msg.obj.toString());
                    System.out.println("计算=="+msg.obj.toString());
                    // A 200 reply shows the calculate or reset toast chosen by wh, closes the
                    // dialog and reloads through UrlDate, which redraws the lists and subtotals
                    // from the server.
                    if (result.getRescode() == 200) {
                        if (wh.equals("")){
                            Toast.makeText(MyBudgetActivity.this,
                                    "计算成功", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(MyBudgetActivity.this,
                                    "重置成功", Toast.LENGTH_SHORT).show();
                        }
                        progressDialog2.cancel();
                        UrlDate();
                    }else {
                        // Any other code only shows the failure toast; the lists keep the user's
                        // edits, so the same data can be sent again.
                        if (wh.equals("")){
                            Toast.makeText(MyBudgetActivity.this,
                                    "计算失败", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(MyBudgetActivity.this,
                                    "重置失败", Toast.LENGTH_SHORT).show();
                        }
                        progressDialog2.cancel();
                    }
                }
            },waitingTools);

            conn.postJson2(root);

        } catch (Exception ex) {
            // Errors while building the request close the dialog and show the failure toast that
            // matches wh.
            progressDialog2.cancel();
            Toast.makeText(MyBudgetActivity.this,
                    wh.equals("") ? "计算失败" : "重置失败", Toast.LENGTH_SHORT).show();
        }

    }

}
