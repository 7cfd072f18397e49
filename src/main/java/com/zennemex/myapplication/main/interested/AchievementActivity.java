/*
 * Shows a filterable, sortable list of exam score posts fetched from the server, with one exam
 * type selected at a time from a grid of labels. onCreate wires the views, then UrlDate issues the
 * first request, and initArea and initCjData set up the area pickers and the type grid. Every
 * filter or sort action updates shared fields (type, field, sort, min_fs/max_fs, the date and
 * address texts, areaType and the picked names) and then calls UrlDate again, which reads them all
 * into one request. The response handler refills the shared list and initScore rebinds it to
 * list_ach, whose row clicks open other screens by list position.
 */
package com.zennemex.myapplication.main.interested;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codbking.widget.DatePickDialog2;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.zennemex.Me.mecard.examinationresults.ResultsAdd;
import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.core.CountryPicker;
import com.zennemex.core.GetCzz;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.main.more.adapter.AchListAdapter;
import com.zennemex.myapplication.main.more.adapter.RvTypeAdapter;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.school.details.eduinformation.EduInforActivity;
import com.zennemex.myapplication.school.pojo.Achievement;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.myapplication.util.RangeSelectionView;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TOEFL/IELTS/GRE/GMAT/SAT/SSAT/ACT成绩界面
 */

public class AchievementActivity extends AppCompatActivity implements View.OnClickListener {


    private ImageView i_return;
    private RecyclerView rv_cj;
    /**
     * Only setView adds rows to this table; the server results go to list_ach through initScore
     * instead.
     */
    private TableLayout tb_cj;
    private RelativeLayout rl_sel;
    private MyListView3 list_ach;
    private Button btn_cz,btn_qd,btn_bk,btn_yjs,but_qx;
    private LinearLayout ll_sj,ll_zf,ll_sx;
    /**
     * Toggle state for the two sort headers: 1 means that column is currently sorted descending,
     * so the next tap flips it to ascending; tapping one header resets the other's flag to 0.
     */
    private int flag_sj = 1,flag_zf = 0;
    private ImageView sx_jt,ud_sj,ud_zf;
    private TextView txt_sx;
    private RvTypeAdapter cjAdapter;
    private ScrollView scl_sx;
    /**
     * Score range slider; its getResult() is null until the user drags it, and UrlDate then falls
     * back to min_fs/max_fs.
     */
    private RangeSelectionView sel_cj;
    private TextView ks_date,js_date,txt_addr;
    /**
     * type is sent as examType and equals the grid position plus one; field and sort form the
     * single sortInfos entry; flag is "ks" or "js" and decides which date text the date picker
     * writes into.
     */
    private String type = "1",field = "exam_date",sort = "DESC",flag = "ks";
    /**
     * Filled by the two pickers in initArea; UrlDate sends only cityName1 or countryName1, chosen
     * by areaType.
     */
    private String province1= "",provinceName1= "",city1= "",cityName1= "",country1= "",countryName1= "",tuid="";
    private JDCityPicker cityPicker;
    private CountryPicker countryPicker;
    /**
     * "1" after a pick in cityPicker, "2" after a pick in countryPicker; it stays set after a
     * reset, so UrlDate also checks whether txt_addr is empty.
     */
    private String areaType = "";
    private String addr = "";
    private AchListAdapter achListAdapter;
    /**
     * With the default PRO_CITY the "!= PRO_CITY_DIS" checks in both picker callbacks pass, so
     * every pick is stored.
     */
    public JDCityConfig.ShowType mWheelType = JDCityConfig.ShowType.PRO_CITY;
    private JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
    private PopupWindow pop;
    /**
     * Fallback score bounds sent when the slider has no result; they must match the slider's start
     * and end set for the current type, as 30 and 120 do for the initial type "1".
     */
    private String min_fs="30",max_fs = "120";
    private TextView no_data,share;
    private CustomProgressDialog  progressDialog1;
    /**
     * Shared between the response handler, which clears and refills it, and the AchListAdapter
     * built in initScore, whose click callbacks index into it by position.
     */
    ArrayList<Achievement> list = new ArrayList<Achievement>();
    private JSONObject data = null;
    private CustomProgressDialog progressDialog;
    /**
     * Wires every view, opens or closes the filter overlay, and gives the slider the same 30–120
     * range as min_fs/max_fs before the first request is sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement);

        rv_cj = (RecyclerView) findViewById(R.id.rv_cj);
        tb_cj = (TableLayout) findViewById(R.id.tb_cj);
        share = findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting needs both a non-empty user id and a non-empty user source: with no id
                // the user gets a login prompt, with an id but no source a "no permission" toast.
                if(GetCzz.getUserId(AchievementActivity.this) != null && !GetCzz.getUserId(AchievementActivity.this).equals("")){
                    if(GetCzz.getUserSource(AchievementActivity.this) != null && !GetCzz.getUserSource(AchievementActivity.this).equals("")){
                        Intent intent = new Intent(AchievementActivity.this, ResultsAdd.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(AchievementActivity.this,"您无权限晒成绩",Toast.LENGTH_LONG).show();
                    }

                }else{
                    CategoryMap.showLogin(AchievementActivity.this,"您未登录，无法晒成绩，是否登录");
                }
            }
        });
        i_return = (ImageView)findViewById(R.id.i_return);
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              AchievementActivity.this.finish();
            }
        });
        list_ach = (MyListView3) findViewById(R.id.list_ach);
        no_data = findViewById(R.id.no_data);
        ll_sx = findViewById(R.id.ll_sx);

        rl_sel = findViewById(R.id.rl_sel);
        txt_sx = findViewById(R.id.txt_sx);
        sx_jt = findViewById(R.id.sx_jt);
        scl_sx = findViewById(R.id.scl_sx);

        ll_sj = findViewById(R.id.ll_sj);
        ud_sj = findViewById(R.id.ud_sj);
        ll_sj.setOnClickListener(this);

        ll_zf = findViewById(R.id.ll_zf);
        ud_zf = findViewById(R.id.ud_zf);
        ll_zf.setOnClickListener(this);

        // Raises the overlay above its siblings so the filter panel draws over the result list
        // when shown.
        rl_sel.bringToFront();
        // Tapping the overlay itself closes it and puts the header arrow and text colour back in
        // the closed state, the same three steps as the second branch of the ll_sx toggle and
        // btn_qd.
        rl_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_sel.setVisibility(View.GONE);
                sx_jt.setImageResource(R.drawable.i_ls_jt_down);
                txt_sx.setTextColor(Color.parseColor("#222222"));
            }
        });

        ks_date = findViewById(R.id.ks_date);
        ks_date.setOnClickListener(this);
        js_date = findViewById(R.id.js_date);
        js_date.setOnClickListener(this);

        txt_addr = findViewById(R.id.txt_addr);
        txt_addr.setOnClickListener(this);

        sel_cj = findViewById(R.id.sel_cj);

        btn_cz = findViewById(R.id.btn_cz);
        btn_cz.setOnClickListener(this);
        btn_qd = findViewById(R.id.btn_qd);
        btn_qd.setOnClickListener(this);

        // Toggles the filter overlay; the arrow icon and the header colour follow the visibility
        // so the header shows whether the panel is open.
        ll_sx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rl_sel.getVisibility() == View.GONE){
                    rl_sel.setVisibility(View.VISIBLE);
                    sx_jt.setImageResource(R.drawable.s_up);
                    txt_sx.setTextColor(Color.parseColor("#EE6F00"));
                }else{
                    rl_sel.setVisibility(View.GONE);
                    sx_jt.setImageResource(R.drawable.i_ls_jt_down);
                    txt_sx.setTextColor(Color.parseColor("#222222"));
                }
            }
        });

        // These bounds must agree with min_fs and max_fs ("30" and "120") and the initial type
        // "1"; otherwise the first request would send a range that differs from what the slider
        // shows.
        sel_cj.setStartNum(30);
        sel_cj.setEndNum(120);

        // UrlDate runs before initCjData, which is fine because it reads only fields and views
        // already set above; initArea must run before the address button is used, since showdd
        // calls the pickers it creates.
        UrlDate();
        initArea();
        initCjData();

    }


    @Override
    public void onClick(View v) {
        // Handles reset, confirm, both date fields, both sort headers and the address field; each
        // branch that changes a filter or a sort ends in UrlDate.
        switch (v.getId()){
            // Reset clears the date and address texts and redraws the slider, then reloads;
            // clearing txt_addr is enough to drop the area filter, because UrlDate sends an empty
            // address whenever that text is empty.
            case R.id.btn_cz:
                ks_date.setText("");
                js_date.setText("");
                txt_addr.setText("");
                // Hiding and showing the slider again, then notifyRefresh, forces it to redraw in
                // its initial state.
                sel_cj.setVisibility(View.GONE);
                sel_cj.setVisibility(View.VISIBLE);
                sel_cj.notifyRefresh();
                UrlDate();
                break;
            // Confirm reloads with the current filters and closes the panel.
            case R.id.btn_qd:
                UrlDate();
                rl_sel.setVisibility(View.GONE);
                sx_jt.setImageResource(R.drawable.i_ls_jt_down);
                txt_sx.setTextColor(Color.parseColor("#222222"));
                break;
            // flag is set before the dialog opens so that its sure-callback knows which field to
            // fill.
            case R.id.ks_date:
                flag = "ks";
                showDatePickDialog(DateType.TYPE_YMD);
                break;
            case R.id.js_date:
                flag = "js";
                showDatePickDialog(DateType.TYPE_YMD);
                break;
            // Example: at start flag_sj is 1, so the first tap gives sort "ASC" with the up icon
            // and sets flag_sj to 0; a second tap gives "DESC" again.
            case R.id.ll_sj:
                    ud_sj.setVisibility(View.VISIBLE);
                    ud_zf.setVisibility(View.GONE);
                    // Resetting the other header's flag makes its next tap start from descending.
                    flag_zf = 0;
                        if(flag_sj == 0){
                            flag_sj =1;
                            field = "exam_date";
                            sort = "DESC";
                            ud_sj.setImageResource(R.drawable.px_down);
                        }else if(flag_sj == 1){
                                flag_sj = 0;
                                field = "exam_date";
                                sort = "ASC";
                                ud_sj.setImageResource(R.drawable.px_up);
                        }
                        UrlDate();
                break;
            // Example: at start flag_zf is 0, so the first tap sorts by "exam_score+0" descending
            // and sets flag_zf to 1; the next tap sorts ascending.
            case R.id.ll_zf:
                    ud_sj.setVisibility(View.GONE);
                    ud_zf.setVisibility(View.VISIBLE);
                    flag_sj = 0;
                    if(flag_zf == 0){
                            flag_zf = 1;
                            // This field string goes into sortInfos unchanged, as "exam_date" does
                            // for the date header.
                            field = "exam_score+0";
                            sort = "DESC";
                            ud_zf.setImageResource(R.drawable.px_down);
                    }else if(flag_zf == 1){
                            flag_zf = 0;
                            field = "exam_score+0";
                            sort = "ASC";
                            ud_zf.setImageResource(R.drawable.px_up);
                    }
                    UrlDate();
                break;
            // The address field opens a chooser popup rather than a picker, because two separate
            // pickers cover two kinds of area.
            case R.id.txt_addr:
                showdd();
                break;
            default:break;
        }
    }

    /**
     * Shows a year-month-day picker and writes the chosen date, as the dialog's own "yyyy-MM-dd"
     * string, into ks_date or js_date depending on flag. Dates that isPastDate rejects leave the
     * field unchanged and show a toast instead.
     */
    private void showDatePickDialog(DateType type) {
        final DatePickDialog2 dialog = new DatePickDialog2(this);
        //设置上下年分限制
        dialog.setYearLimt(50);
        //设置标题
        dialog.setTitle("选择时间");
        //设置类型
        dialog.setType(type);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd");
        //设置选择回调
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // The check uses the dialog's formatted string from getSeldate() rather than the
                // Date passed to onSure, so it parses the same text that gets shown.
                if(!isPastDate(dialog.getSeldate())){
                    Toast.makeText(AchievementActivity.this,"请选择今天之前的日期",Toast.LENGTH_LONG).show();
                }else{
                    if(flag.equals("ks")){
                        ks_date.setText(dialog.getSeldate());
                    }else{
                        js_date.setText(dialog.getSeldate());
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Parses dateStr as yyyy-MM-dd, which gives midnight at the start of that day, and compares it
     * with the current time. Example: today's date parses to 00:00 today, which is before now, so
     * it returns true and today is accepted; tomorrow returns false.
     */
    public static boolean isPastDate(String dateStr) {
        Date newDate ;
        newDate = new Date(); //当前时间的date对象
        boolean isPast = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        //输入的date字符串
        Date paramsDate = null;
        // Null, empty or unparseable input leaves isPast false, so the caller treats it as a date
        // not in the past.
        if (dateStr != null && !"".equals(dateStr)){
            try {
                paramsDate = sdf.parse(dateStr);
                isPast = paramsDate.before(newDate);
                if(isPast){
                    System.out.println("该日期早于今日" + isPast);
                    //dateStr早于当前日期
                }
                else{
                    System.out.println("该日期晚于今日" + isPast);
                    //dateStr晚于等于当前日期
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return isPast;
    }

    /**
     * Builds a new full-screen popup on each call that offers two area kinds plus cancel; each
     * choice dismisses the popup first and then opens cityPicker or countryPicker, whose callbacks
     * were set in initArea.
     */
    private void showdd() {
                View pp = getLayoutInflater().inflate(R.layout.pop_hzbx, null);
                btn_bk = pp.findViewById(R.id.btn_bk);
                btn_yjs =  pp.findViewById(R.id.btn_yjs);
                but_qx =  pp.findViewById(R.id.btn_cancel);
                btn_bk.setText("大陆及港澳台地区");
                btn_yjs.setText("海外");
                // setFocusable(true) lets the popup take input while shown.
                pop = new PopupWindow(pp, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pop.setFocusable(true);
                pop.showAtLocation(txt_addr, Gravity.BOTTOM, 0, 10);
                btn_bk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                        cityPicker.showCityPicker();
                    }
                });
                btn_yjs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                        countryPicker.showCityPicker();
                    }
                });
                but_qx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                    }
                });
    }
    //选择省市区
    private void initArea() {
        // Both pickers share one config, so the show type set here applies to both; their
        // callbacks only store names and ids and set areaType, and no request is sent until reset,
        // confirm or a sort or type tap calls UrlDate.
        jdCityConfig.setShowType(mWheelType);
        cityPicker = new JDCityPicker();
        countryPicker = new CountryPicker();
        cityPicker.init(this);
        countryPicker.init(this);
        cityPicker.setConfig(jdCityConfig);
        countryPicker.setConfig(jdCityConfig);
        cityPicker. setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Stores the province and city and shows both names; only cityName1 reaches the
                // request.
                if (mWheelType != JDCityConfig.ShowType.PRO_CITY_DIS){
                    province1 = province.getId();
                    provinceName1 = province.getName();
                    city1 = city.getId();
                    cityName1 = city.getName();
                    txt_addr.setText(province.getName()+ "  " + city.getName());
                    areaType = "1";

                }
            }
            @Override
            public void onCancel() {
            }
        });
        countryPicker. setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                if (mWheelType != JDCityConfig.ShowType.PRO_CITY_DIS){
                    areaType = "2";
                    // When no second level is returned, the first level is taken as the chosen
                    // country; otherwise the second level is used.
                    if(city == null){
                        country1 = province.getId();
                        countryName1 = province.getName();
                        txt_addr.setText(province.getName());
                    }else{
                        country1 = city.getId();
                        countryName1 = city.getName();
                        txt_addr.setText(city.getName());
                    }
                }
            }
            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Fills a 4-column grid with seven exam labels; tapping one highlights it, sets type, loads
     * that label's score bounds into the slider and into min_fs/max_fs, clears any dragged range
     * and reloads.
     */
    private void initCjData() {
        final List<String>  cj_list = new ArrayList();
        cj_list.add("TOEFL");
        cj_list.add("IELTS");
        cj_list.add("GRE");
        cj_list.add("GMAT");
        cj_list.add("SAT");
        cj_list.add("SSAT");
        cj_list.add("ACT");
        cjAdapter = new RvTypeAdapter(this, R.layout.rv_ks_type, cj_list, new RvTypeAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos, List<String> ks_list, View v) {
                if (cj_list.get(pos).equals("更多 ▼")) {
                    cj_list.clear();
                    cj_list.add("TOEFL");
                    cj_list.add("IELTS");
                    cj_list.add("GRE");
                    cj_list.add("GMAT");
                    cj_list.add("SAT");
                    cj_list.add("SSAT");
                    cj_list.add("ACT");
                } else if (cj_list.get(pos).equals("收起 ▲")) {
                    cj_list.clear();
                    cj_list.add("TOEFL");
                    cj_list.add("IELTS");
                    cj_list.add("GRE");
                    cj_list.add("GMAT");
                    cj_list.add("SAT");
                    cj_list.add("SSAT");
                    cj_list.add("ACT");
                } else {
                    // The adapter is given the tapped position and its text view so that it can
                    // redraw the highlight on notifyDataSetChanged.
                    TextView text = (TextView) v.findViewById(R.id.type);
                    cjAdapter.setmPosition(pos);
                    cjAdapter.setTxt1(text);
                    cjAdapter.notifyDataSetChanged();
                    // type depends only on position: index 0 sends "1" and index 2 sends "3", so
                    // changing the order of cj_list changes the examType sent for each label.
                    type = (pos+1)+"";
                    // Example: tapping index 2 ("GRE") sets the slider to 260–340, min_fs "260"
                    // and max_fs "340", and type "3" before the reload.
                    if(cj_list.get(pos).equals("TOEFL")){
                        sel_cj.setStartNum(30);
                        sel_cj.setEndNum(120);
                        min_fs = "30";max_fs="120";
                        sel_cj.setVisibility(View.GONE);
                        sel_cj.setVisibility(View.VISIBLE);
                        sel_cj.notifyRefresh();
                        // Clearing the result makes UrlDate send the new min_fs/max_fs instead of
                        // a range string left over from the previous type.
                        sel_cj.setResult(null);
                        UrlDate();
                    }else if(cj_list.get(pos).equals("IELTS")){
                        sel_cj.setStartNum(3);
                        sel_cj.setEndNum(9);
                        min_fs = "3";max_fs="9";
                        sel_cj.setVisibility(View.GONE);
                        sel_cj.setVisibility(View.VISIBLE);
                        sel_cj.notifyRefresh();
                        sel_cj.setResult(null);
                        UrlDate();
                    }else if(cj_list.get(pos).equals("GRE")){
                        sel_cj.setStartNum(260);
                        sel_cj.setEndNum(340);
                        min_fs = "260";max_fs="340";
                        sel_cj.setVisibility(View.GONE);
                        sel_cj.setVisibility(View.VISIBLE);
                        sel_cj.notifyRefresh();
                        sel_cj.setResult(null);
                        UrlDate();
                    }else if(cj_list.get(pos).equals("GMAT")){
                        sel_cj.setStartNum(220);
                        sel_cj.setEndNum(800);
                        min_fs = "220";max_fs="800";
                        sel_cj.setVisibility(View.GONE);
                        sel_cj.setVisibility(View.VISIBLE);
                        sel_cj.notifyRefresh();
                        sel_cj.setResult(null);
                        UrlDate();
                    }else if(cj_list.get(pos).equals("SAT")){
                        sel_cj.setStartNum(400);
                        sel_cj.setEndNum(1600);
                        min_fs = "400";max_fs="1600";
                        sel_cj.setVisibility(View.GONE);
                        sel_cj.setVisibility(View.VISIBLE);
                        sel_cj.notifyRefresh();
                        sel_cj.setResult(null);
                        UrlDate();
                    }else if(cj_list.get(pos).equals("ACT")){
                        sel_cj.setStartNum(1);
                        sel_cj.setEndNum(36);
                        min_fs = "1";max_fs="36";
                        sel_cj.setVisibility(View.GONE);
                        sel_cj.setVisibility(View.VISIBLE);
                        sel_cj.notifyRefresh();
                        sel_cj.setResult(null);
                        UrlDate();
                    }else if(cj_list.get(pos).equals("SSAT")){
                        sel_cj.setStartNum(1500);
                        sel_cj.setEndNum(2400);
                        min_fs = "1500";max_fs="2400";
                        sel_cj.setVisibility(View.GONE);
                        sel_cj.setVisibility(View.VISIBLE);
                        sel_cj.notifyRefresh();
                        sel_cj.setResult(null);
                        UrlDate();
                    }
                }
            }
        });
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        rv_cj.setLayoutManager(manager);
        rv_cj.setAdapter(cjAdapter);
    }

    /**
     * Builds and posts the query for the current filters and sort, showing a progress dialog until
     * the response is handled. The list is cleared right away, and the handler refills it and
     * calls initScore. Any exception while building or posting is printed and shown as a toast.
     */
    private void UrlDate() {
            try {
                    // A new dialog is created on every call, and the field keeps only the latest
                    // one, which is the one the handler cancels.
                    this.progressDialog1 = new CustomProgressDialog(this,R.style.progressDialog);
                    progressDialog1.setCanceledOnTouchOutside(false);
                    progressDialog1.show();
                    list.clear();
                    // 创建包
                    JSONObject root = _F.createRequestJsonObj("/edu/exam/eduexamscore/queryList","2");
                    JSONArray sortInfos =new JSONArray();
                    JSONObject sort1 = new JSONObject();
                    sort1.put("field",field);
                    sort1.put("sort",sort);
                    sortInfos.put(sort1);
                    System.out.println("成绩总分=="+sel_cj.getResult());
                    // A dragged range string is split on "-" and trimmed: for example "40 - 100"
                    // sends minExamScore "40" and maxExamScore "100"; with no result the current
                    // defaults are sent.
                    if(sel_cj.getResult() !=null){
                        String str = sel_cj.getResult();
                        String[] cjZF = str.split("-");
                        root.getJSONObject("params").put("maxExamScore", cjZF[1].trim());
                        root.getJSONObject("params").put("minExamScore", cjZF[0].trim());
                    }else{
                        root.getJSONObject("params").put("maxExamScore", max_fs);
                        root.getJSONObject("params").put("minExamScore", min_fs);
                    }
                    // An empty address text means no area filter, whatever areaType and the stored
                    // names still hold.
                    if(txt_addr.getText().toString().equals("")){
                        root.getJSONObject("params").put("address", "");
                    }else{
                        root.getJSONObject("params").put("address", "2".equals(areaType) ? countryName1 : cityName1);
                    }
                    // Date bounds are sent as the raw field texts, so an empty field sends an
                    // empty string.
                    root.getJSONObject("params").put("minExamDate", ks_date.getText().toString());
                    root.getJSONObject("params").put("maxExamDate", js_date.getText().toString());
                    root.getJSONObject("params").put("examType", type);
                    root.getJSONObject("params").put("sortInfos", sortInfos);
                    System.out.println("成绩root==="+root);
                    AnsmipWaitingTools wt = new AnsmipWaitingTools(this);
                    //启动http请求
                    AnsmipHttpConnection httpcon = new AnsmipHttpConnection(
                                this, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // The handler parses msg.obj into a response wrapper and reads its
                            // data object; the parse runs before the try, so the finally below
                            // does not cover it.
                            JSONObject data = _F.createResponseJsonObj(msg.obj.toString()).getData();
                            try{
                                System.out.println("date====="+data+"----msg.obj.toString()=="+msg.obj.toString());
                                // The return runs inside the try, so the finally still cancels the
                                // progress dialog, but initScore is not called and the screen
                                // keeps its previous state.
                                if(data==null){
                                    return;
                                }else{
                                    // Each dataList record is read field by field; a missing key,
                                    // an empty value or one whose text is "null" (JSONObject.NULL
                                    // prints as "null") leaves that variable empty.
                                    if(data.has("dataList") && data.get("dataList") != null && ! data.get("dataList").toString().equals("")){
                                        JSONArray array1 = data.getJSONArray("dataList");
                                        if(array1.length()!=0){
                                            for (int i = 0; i < array1.length() ; i++) {
                                                JSONObject aj = (JSONObject)array1.get(i);
                                                String name = "",date= "", score = "",school= "",img= "",userid="",id="",ksgl_id="";
                                                if(aj.has("nickname") && ! aj.get("nickname").toString().equals("null") && ! aj.get("nickname").toString().equals("")){
                                                    name = aj.get("nickname").toString();
                                                }
                                                if(aj.has("examDate") && ! aj.get("examDate").toString().equals("null") && ! aj.get("examDate").toString().equals("")){
                                                    date = aj.get("examDate").toString();
                                                }
                                                if(aj.has("examScore") && ! aj.get("examScore").toString().equals("null") && ! aj.get("examScore").toString().equals("")){
                                                    score = aj.get("examScore").toString();
                                                }
                                                if(aj.has("accountId") && ! aj.get("accountId").toString().equals("null") && ! aj.get("accountId").toString().equals("")){
                                                    userid = aj.get("accountId").toString();
                                                }
                                                if(aj.has("examOrgan") && ! aj.get("examOrgan").toString().equals("null") && ! aj.get("examOrgan").toString().equals("")){
                                                    school = aj.get("examOrgan").toString();
                                                }
                                                if(aj.has("id") && ! aj.get("id").toString().equals("null") && ! aj.get("id").toString().equals("")){
                                                    id = aj.get("id").toString();
                                                }
                                                if(aj.has("postId") && ! aj.get("postId").toString().equals("null") && ! aj.get("postId").toString().equals("")){
                                                    ksgl_id = aj.get("postId").toString();
                                                }
                                                if(aj.has("headPortrait") && ! aj.get("headPortrait").toString().equals("null") && ! aj.get("headPortrait").toString().equals("")){
                                                    // The Java literal "\\/" is a backslash followed by
                                                    // a slash, so escaped slashes in the image path
                                                    // become plain slashes.
                                                    img = aj.get("headPortrait").toString().replace("\\/","/");
                                                }
                                                // Only records with a date, score, account id and id
                                                // reach the list; name, organ, image and post id may
                                                // stay empty.
                                                if(!date.equals("") && !score.equals("") && !userid.equals("") && !id.equals(""))
                                                    list.add(new Achievement(name,date,score,school,img,userid,id,ksgl_id));
                                            }
                                        }
                                    }
                                    // Runs after any parse, even when dataList is absent or empty,
                                    // so the no-data view shows for an empty result.
                                    initScore();
                                }
                            } catch (Exception e) {
                                  } finally {
                                progressDialog1.cancel();
                            }
                        }
                    }, wt);
                    httpcon.postJson(root);
            } catch (Exception e) {
                System.out.println("e==="+e);
                Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            }
    }

    /**
     * Rebuilds the results from the stored data object, skipping records whose examType is
     * missing, empty, "null" or different from the current type, then refreshes the view through
     * initScore; its own progress dialog is cancelled in the finally.
     */
    private void initList() {
        try {
            list.clear();
            progressDialog = new CustomProgressDialog(this,R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            if(data.has("dataList") && data.get("dataList") != null && ! data.get("dataList").toString().equals("")){
                JSONArray array1 = data.getJSONArray("dataList");
                if(array1.length()!=0){
                    for (int i = 0; i < array1.length() ; i++) {
                        JSONObject aj = (JSONObject)array1.get(i);
                        String name = "",date= "",score = "",school= "",userid="",id="";
                        // The string comparison with type means a record whose examType is "3"
                        // passes only while type is "3".
                        if(!aj.has("examType") || aj.get("examType").toString().equals("") || aj.get("examType").toString().equals("null") || !aj.get("examType").toString().equals(type)){
                            continue;
                        }
                        if(aj.has("nickname") && ! aj.get("nickname").toString().equals("null") && ! aj.get("nickname").toString().equals("")){
                            name = aj.get("nickname").toString();
                        }
                        if(aj.has("examDate") && ! aj.get("examDate").toString().equals("null") && ! aj.get("examDate").toString().equals("")){
                            date = aj.get("examDate").toString();
                        }
                        if(aj.has("examScore") && ! aj.get("examScore").toString().equals("null") && ! aj.get("examScore").toString().equals("")){
                            score = aj.get("examScore").toString();
                        }
                        if(aj.has("accountId") && ! aj.get("accountId").toString().equals("null") && ! aj.get("accountId").toString().equals("")){
                            userid = aj.get("accountId").toString();
                        }
                        if(aj.has("examOrgan") && ! aj.get("examOrgan").toString().equals("null") && ! aj.get("examOrgan").toString().equals("")){
                            school = aj.get("examOrgan").toString();
                        }
                        if(aj.has("id") && ! aj.get("id").toString().equals("null") && ! aj.get("id").toString().equals("")){
                            id = aj.get("id").toString();
                        }
                        if(!name.equals("") && !date.equals("") && !score.equals("") && !userid.equals("") && !id.equals("")) {
                        }
                    }
                }
            }
            initScore();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }finally {
            progressDialog.cancel();
        }
    }

    /**
     * Shows list_ach with a new AchListAdapter over the shared list when it has items, or the
     * no-data view when it is empty; each callback looks up the tapped record by its position in
     * that list.
     */
    private void initScore() {
            if(list.size()!=0){
                no_data.setVisibility(View.GONE);
                list_ach.setVisibility(View.VISIBLE);
                System.out.println("type==="+type);
                achListAdapter = new AchListAdapter(this, list, new AchListAdapter.OnItemClickListener() {
                    @Override
                    public void UserClick(int position, View v) {
                        Intent intent = new Intent(AchievementActivity.this, EduInforActivity.class);
                        intent.putExtra("usr_id",
                                String.valueOf(list.get(position).getUserid()));
                        startActivity(intent);
                    }

                    @Override
                    public void ScoreClick(int position, View v) {
                        // Opens the score detail screen with the record id and the fixed extra
                        // type2 = "1".
                        Intent intent = new Intent(AchievementActivity.this,ExamDetails2.class);
                        intent.putExtra("id",
                                String.valueOf(list.get(position).getId()));
                        intent.putExtra("type2",
                                "1");
                        startActivity(intent);
                    }

                    @Override
                    public void onitemClick(int position, View v) {
                        // The item click passes the record's post id (read from "postId") as "id",
                        // not the record id.
                        Intent intent = new Intent(AchievementActivity.this, AbroadDetails.class);
                        intent.putExtra("id",
                                String.valueOf(list.get(position).getKsgl_id()));
                        startActivity(intent);
                    }
                });
                list_ach.setAdapter(achListAdapter);
            }else{
                no_data.setVisibility(View.VISIBLE);
                list_ach.setVisibility(View.GONE);
            }

    }

    /**
     * Adds a bold header row and then one row per item to tb_cj, each followed by a one-pixel
     * divider view. The loop starts at -1 so that the first pass, while tag is true, builds the
     * header without indexing lists; passes 0 to size-1 build the data rows. With an empty list
     * only the header and its divider are added.
     */
    private void setView(List<Achievement> lists) {
        boolean tag = true;
        for(int i=-1;i<lists.size();i++){
            TableRow tb_row = new TableRow(this);
            tb_row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            if(tag){
                TextView name = new TextView(this);
                name.setText("用户昵称");
                name.setGravity(Gravity.CENTER);
                name.setTextColor(Color.parseColor("#222222"));
                name.getPaint().setFakeBoldText(true); //加粗
                name.setPadding(0,20,140,15);
                name.setMaxEms(4);
                name.setTextSize(14);
                tb_row.addView(name);

                TextView date = new TextView(this);
                date.setText("考试时间");
                date.setGravity(Gravity.CENTER);
                date.setPadding(0,20,140,15);
                date.setTextColor(Color.parseColor("#222222"));
                date.getPaint().setFakeBoldText(true); //加粗
                date.setMaxEms(4);
                date.setTextSize(14);
                tb_row.addView(date);

                TextView score = new TextView(this);
                score.setText("总分排序");
                score.setGravity(Gravity.CENTER);
                score.setPadding(0,20,50,15);
                score.setTextColor(Color.parseColor("#222222"));
                score.getPaint().setFakeBoldText(true); //加粗
                score.setMaxEms(4);
                score.setTextSize(14);
                tb_row.addView(score);

                tb_cj.addView(tb_row);
                View tb_line = new View(this);
                tb_line.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1));
                tb_line.setBackgroundColor(Color.parseColor("#EEEEEE"));
                tb_cj.addView(tb_line);
                // Clearing tag here sends every later pass to the data-row branch.
                tag = false;
            }else{
                TextView name1 = new TextView(this);
                name1.setText(lists.get(i).getName());
                name1.setPadding(0,25,140,20);
                name1.setGravity(Gravity.CENTER);
                name1.setTextColor(Color.parseColor("#555555"));
                name1.setTextSize(14);
                tb_row.addView(name1);

                TextView date1 = new TextView(this);
                date1.setText(lists.get(i).getDate());
                date1.setPadding(0,25,140,20);
                date1.setGravity(Gravity.CENTER);
                date1.setTextColor(Color.parseColor("#555555"));
                date1.setTextSize(14);
                tb_row.addView(date1);

                TextView score1 = new TextView(this);
                // Spaces on both sides of the score widen its cell so it lines up under the header
                // column.
                score1.setText("       "+lists.get(i).getScore()+"       ");
                score1.setPadding(0,25,50,20);
                score1.setGravity(Gravity.CENTER);
                score1.setTextColor(Color.parseColor("#555555"));
                score1.setTextSize(14);
                tb_row.addView(score1);

                tb_cj.addView(tb_row);
                View tb_line = new View(this);
                tb_line.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1));
                tb_line.setBackgroundColor(Color.parseColor("#EEEEEE"));
                tb_cj.addView(tb_line);
            }
        }
    }
}
