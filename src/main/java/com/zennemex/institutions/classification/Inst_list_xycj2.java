/*
 * Shows the exam scores reported for one institution as a list. The user can pick the exam type
 * from a tab grid, sort by exam date or by score, and open a filter panel for a date range, a
 * region and a score range. onCreateView reads the institution id and calls initView, which wires
 * the views and then calls UrlDate, initArea and initCjData in that order. Each tab, sort or
 * filter action first updates fields such as type, field, sort, flag and the area ids, and then
 * calls UrlDate. UrlDate posts a query, refills the shared list from the response's dataList, and
 * hands off to initScore, which either binds the list or shows the no-data view.
 */
package com.zennemex.institutions.classification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codbking.widget.DatePickDialog2;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.zennemex.Me.mecard.examinationresults.ExamDetails;
import com.zennemex.Me.mecard.examinationresults.ResultsAdd;
import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.core.CountryPicker;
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

public class Inst_list_xycj2 extends Fragment implements View.OnClickListener{

    /**
     * Inflated once and kept in this field. Later onCreateView calls reuse the same tree, but
     * initView still runs again each time.
     */
    private View view;
    private Context context;
    /**
     * Only initList assigns this dialog; UrlDate uses progressDialog1 instead.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Replaced with a new dialog on every UrlDate call. The response handler cancels whichever
     * dialog the field holds when the reply arrives.
     */
    private CustomProgressDialog progressDialog1;
    private RecyclerView rv_cj;
    private TableLayout tb_cj;
    private RelativeLayout rl_fh,rl_pxsx;
    private LinearLayout ll_sx,ll_sj,ll_zf;
    private TextView txt_sx;
    private ImageView sx_jt;
    private MyListView3 list_ach;
    private TextView no_data,js_date,ks_date;
    private ImageView i_return,ud_sj,ud_zf;
    private RelativeLayout rl_sel;
    private Button btn_cz,btn_qd,btn_bk,btn_yjs,but_qx;
    private RangeSelectionView sel_cj;
    private RvTypeAdapter cjAdapter;
    /**
     * Rebuilt by each initScore call that has rows, and then set on list_ach.
     */
    private AchListAdapter achListAdapter;
    //1托福2雅思3GRE4GMAT5SAT6SSAT7ACT
    private String type="1";
    /**
     * Stays empty when the fragment arguments carry no insId.
     */
    private String insId="";
    private JSONObject data = null;
    /**
     * Holds the sort column chosen in onClick: "exam_date" for the time header and "exam_score+0"
     * for the score header.
     */
    private String field="exam_date";
    /**
     * Holds "DESC" or "ASC". The initial "exam_date"/"DESC" pair matches the starting flag_sj
     * value of 1.
     */
    private String sort="DESC";
    private TextView txt_addr,share;
    /**
     * Set to "ks" or "js" just before the date dialog opens. It tells onSure which TextView
     * receives the chosen date.
     */
    private String flag="ks";
    /**
     * The province1..countryName1 fields are filled only by the picker callbacks in initArea, and
     * they keep their values until the next selection.
     */
    private String province1 = "";
    private String provinceName1 = "";
    private String city1 = "";
    private String cityName1 = "";
    private String country1 = "";
    private String countryName1 = "";
    private String tuid = "";
    /**
     * Replaced on each showdd call; the button listeners dismiss whichever popup the field holds.
     */
    private PopupWindow pop;

    /**
     * Set to "1" after a domestic province/city pick and to "2" after an overseas pick. It stays
     * empty until one of those happens.
     */
    private String areaType="";
    private String addr="";
    private JDCityPicker cityPicker;
    private CountryPicker countryPicker;
    /**
     * 设置选择器的类型：默认不显示区镇
     */
    public JDCityConfig.ShowType mWheelType = JDCityConfig.ShowType.PRO_CITY;
    /**
     * One config object is shared by both pickers. Its show type is applied from mWheelType inside
     * initArea, so mWheelType has to be set before initArea runs.
     */
    private JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
    /**
     * These two strings mirror the current bounds of sel_cj. The starting "30"/"120" matches the
     * TOEFL range and the default type "1".
     */
    private String min_fs="30";
    private String max_fs="120";


    /**
     * The container is not used as the parent; the layout is inflated with a null parent through
     * View.inflate. Any insId argument is turned into a string with toString, whatever its stored
     * type. Each call runs initView again, which sends a new query.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(view==null){
            view = View.inflate(getActivity(), R.layout.activity_achievement, null);

        }
        context=this.getContext();
        if(getArguments()!=null){
            if(getArguments().get("insId")!=null){
                insId=getArguments().get("insId").toString();
            }
        }
        initView();
        return view;
    }

    /**
     * Looks up every view and attaches the listeners. It then sets the first score range and
     * starts the first fetch. The pickers and the tab grid are built after that fetch is issued.
     */
    private void initView() {
        rv_cj=view.findViewById(R.id.rv_cj);
        tb_cj=view.findViewById(R.id.tb_cj);

        share=view.findViewById(R.id.share);
        // Opens the ResultsAdd screen with no extras.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ResultsAdd.class);
                startActivity(intent);
            }
        });

        i_return=view.findViewById(R.id.i_return);
        list_ach=view.findViewById(R.id.list_ach);
        no_data=view.findViewById(R.id.no_data);
        ll_sx=view.findViewById(R.id.ll_sx);
        rl_sel=view.findViewById(R.id.rl_sel);
        txt_sx=view.findViewById(R.id.txt_sx);
        sx_jt=view.findViewById(R.id.sx_jt);
        scl_sx=view.findViewById(R.id.scl_sx);
        ll_sj=view.findViewById(R.id.ll_sj);
        ud_sj=view.findViewById(R.id.ud_sj);
        ll_sj.setOnClickListener(this);
        ll_zf=view.findViewById(R.id.ll_zf);
        ud_zf=view.findViewById(R.id.ud_zf);
        ll_zf.setOnClickListener(this);
        // Raises the overlay above its siblings so that, once visible, it covers the list beneath
        // it.
        rl_sel.bringToFront();
        // A tap on the overlay closes the panel and restores the closed look: down arrow and dark
        // text. The closing branch of ll_sx and the confirm button do the same.
        rl_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_sel.setVisibility(View.GONE);
                sx_jt.setImageResource(R.drawable.i_ls_jt_down);
                txt_sx.setTextColor(Color.parseColor("#222222"));
            }
        });
        ks_date=view.findViewById(R.id.ks_date);
        ks_date.setOnClickListener(this);
        js_date=view.findViewById(R.id.js_date);
        js_date.setOnClickListener(this);
        txt_addr=view.findViewById(R.id.txt_addr);
        txt_addr.setOnClickListener(this);

        sel_cj=view.findViewById(R.id.sel_cj);
        btn_cz=view.findViewById(R.id.btn_cz);
        btn_cz.setOnClickListener(this);
        btn_qd=view.findViewById(R.id.btn_qd);
        btn_qd.setOnClickListener(this);
        // Toggles the filter panel. The arrow icon and the label colour (orange when open, dark
        // when closed) follow its visibility.
        ll_sx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rl_sel.getVisibility()==View.GONE){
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
        // The back bar, the filter entry and the sort bar are all hidden here. Their listeners
        // stay attached.
        rl_fh=view.findViewById(R.id.rl_fh);
        rl_fh.setVisibility(View.GONE);
        ll_sx.setVisibility(View.GONE);
        rl_pxsx=view.findViewById(R.id.rl_pxsx);
        rl_pxsx.setVisibility(View.GONE);

        // This range matches the TOEFL tab, which corresponds to the default type "1".
        sel_cj.setStartNum(30);
        sel_cj.setEndNum(120);
        // UrlDate needs only insId and type, so it can run before the pickers and the tab adapter
        // exist. showdd depends on initArea having created both pickers.
        UrlDate();
        initArea();
        initCjData();
    }

    /**
     * Handles reset, confirm, the two date fields, the two sort headers and the address field.
     * Every path that changes the query ends by calling UrlDate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cz:
                // Reset clears only the shown texts. province1, country1, areaType and the
                // min_fs/max_fs strings keep their values, and the range bounds stay on the
                // current exam type.
                ks_date.setText("");
                js_date.setText("");
                txt_addr.setText("");
                // This hide, show and notifyRefresh sequence on sel_cj is the same one the tab
                // handler uses after changing the range.
                sel_cj.setVisibility(View.GONE);
                sel_cj.setVisibility(View.VISIBLE);
                sel_cj.notifyRefresh();
                UrlDate();
                break;
            case R.id.btn_qd:
                // Confirm fetches again, then closes the panel exactly as tapping the overlay
                // does.
                UrlDate();
                rl_sel.setVisibility(View.GONE);
                sx_jt.setImageResource(R.drawable.i_ls_jt_down);
                txt_sx.setTextColor(Color.parseColor("#222222"));
                break;
            case R.id.js_date:
                // flag must be set before the dialog opens, because onSure reads it only when the
                // user confirms.
                flag="js";
                showDatePickDialog(DateType.TYPE_YMD);
                break;
            case R.id.ks_date:
                flag="ks";
                showDatePickDialog(DateType.TYPE_YMD);
                break;
            // Time sort: showing this arrow hides the score arrow and resets flag_zf, so the next
            // score tap starts at DESC again. flag_sj starts at 1, so the first tap here gives ASC
            // with the up icon, and a second tap goes back to DESC.
            case R.id.ll_sj:
                ud_sj.setVisibility(View.VISIBLE);
                ud_zf.setVisibility(View.GONE);
                flag_zf=0;
                if(flag_sj==0){
                    flag_sj=1;
                    field="exam_date";
                    sort="DESC";
                    ud_sj.setImageResource(R.drawable.px_down);
                }else if(flag_sj==1){
                    flag_sj=0;
                    field="exam_date";
                    sort="ASC";
                    ud_sj.setImageResource(R.drawable.px_up);
                }
                UrlDate();
                break;
            // Score sort: this mirrors the time header and resets flag_sj to 0. Trace from the
            // start: the first score tap gives flag_zf=1 and DESC with the down icon, and the
            // second gives ASC. After a score tap, a time tap gives DESC because flag_sj was
            // reset.
            case R.id.ll_zf:
                ud_sj.setVisibility(View.GONE);
                ud_zf.setVisibility(View.VISIBLE);
                flag_sj=0;
                if(flag_zf==0){
                    flag_zf=1;
                    field="exam_score+0";
                    sort="DESC";
                    ud_zf.setImageResource(R.drawable.px_down);
                }else if(flag_zf==1){
                    flag_zf=0;
                    field="exam_score+0";
                    sort="ASC";
                    ud_zf.setImageResource(R.drawable.px_up);
                }
                UrlDate();
                break;
            // Opens the region choice popup, whose two options lead to the domestic or the
            // overseas picker.
            case R.id.txt_addr://条件筛选
                showdd();
                break;
        }
    }

    /**
     * Builds a fresh dialog on every call. The sure listener captures the local dialog so it can
     * read the chosen date back as a formatted string.
     */
    private void showDatePickDialog(DateType type) {

        DatePickDialog2 dialog = new DatePickDialog2(context);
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
                // The date is taken from dialog.getSeldate() in yyyy-MM-dd form rather than from
                // the Date argument. It is written only when isPastDate accepts it; otherwise a
                // toast asks for a date before today and the field keeps its old text.
                if(isPastDate(dialog.getSeldate())){
                    if(flag.equals("ks")){
                        ks_date.setText(dialog.getSeldate());
                    }else{
                        js_date.setText(dialog.getSeldate());
                    }
                }else{
                    Toast.makeText(context, "请选择今天之前的日期", Toast.LENGTH_LONG).show();
                }


            }
        });

        dialog.show();
    }

    /**
     *
     * @param date
     * @return
     * 判断选择日期是否早于今日
     */
    public static boolean isPastDate(String date) {
        // The comparison point is the current moment, not the start of today.
        Date curDate = new Date();
        //设置时间模板
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        boolean flag = false;
        // A null or empty input returns false without parsing.
        if(date == null || "".equals(date)){
            return flag;
        }
        // The parsed value is midnight at the start of the given day in the default time zone. Any
        // day before today therefore passes, and today itself also passes once the clock is past
        // midnight. For example, "2000-01-01" yields true, while a future day yields false.
        try {
            //如果传递的date早于今天
            flag = dateFormat.parse(date).before(curDate);
            if(flag){
                System.out.println("该日期早于今日" + flag);
            }else {
                System.out.println("该日期晚于今日" + flag);
            }
        } catch (ParseException e) {
            // On a parse failure flag is still false, so text that does not parse is treated as
            // not past.
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Inflates a new full-screen, focusable popup at the bottom of the window on each call, and
     * relabels its two option buttons. The first option opens the domestic city picker and the
     * second the overseas country picker. Each choice dismisses the popup first; cancel only
     * dismisses it.
     */
    private void showdd(){
        View inflate = getLayoutInflater().inflate(R.layout.pop_hzbx, null);
        btn_bk=inflate.findViewById(R.id.btn_bk);
        btn_yjs=inflate.findViewById(R.id.btn_yjs);
        but_qx=inflate.findViewById(R.id.btn_cancel);
        btn_bk.setText("大陆及港澳台地区");
        btn_yjs.setText("海外");
        pop = new PopupWindow(inflate, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        //设置popwindow触摸属性
        pop.setFocusable(true);
        pop.showAtLocation(txt_addr, Gravity.BOTTOM, 0, 10);//显示窗口
        btn_bk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                cityPicker.showCityPicker();
            }
        });
        btn_yjs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                countryPicker.showCityPicker();
            }
        });
        but_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });


    }

    /**
     * Creates and configures both pickers with the shared config. Their selection callbacks fill
     * the area fields and the address text. A selection does not trigger a fetch; the query is
     * sent later by the confirm button.
     */
    private void initArea(){
        jdCityConfig.setShowType(mWheelType);
        //国内
        cityPicker = new JDCityPicker();
        //海外
        countryPicker = new CountryPicker();
        cityPicker.init(context);
        countryPicker.init(context);
        cityPicker.setConfig(jdCityConfig);
        countryPicker.setConfig(jdCityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // With the default PRO_CITY type this check passes. If mWheelType were
                // PRO_CITY_DIS, selections would be ignored.
                if (mWheelType != JDCityConfig.ShowType.PRO_CITY_DIS) {
                    province1 = province.getId();
                    provinceName1 = province.getName();
                    city1 = city.getId();
                    cityName1 = city.getName();
                    // The shown text is the province and city names separated by two spaces.
                    txt_addr.setText(province.getName()+"  "+city.getName());
                    areaType="1";
                }
            }
            @Override
            public void onCancel() {
            }
        });
        countryPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                if (mWheelType != JDCityConfig.ShowType.PRO_CITY_DIS) {
                    areaType="2";
                    // When the overseas picker returns no city, the province level itself is taken
                    // as the chosen country. Otherwise the city level is used. Either way only one
                    // id and name pair is stored.
                    if(city==null){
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
     * The result buffer shared by UrlDate, initScore and the list adapter's click callbacks. Each
     * callback looks rows up by position when the click happens.
     */
    ArrayList<Achievement> list=new ArrayList<>();
    /**
     * Two-state toggles for the sort headers. 1 means the next tap gives ASC and 0 means it gives
     * DESC.
     */
    private int flag_sj=1,flag_zf=0;
    private ScrollView scl_sx;
    private RelativeLayout cv_label;
    /**
     * Builds the seven exam-type tabs in a four-column grid, which gives one row of four and one
     * of three. The list order defines the type codes: position 0 (TOEFL) becomes "1" and position
     * 6 (ACT) becomes "7", matching the mapping noted on the type field. Reordering or inserting
     * labels therefore changes the codes sent to the server.
     */
    private void initCjData() {
        List<String> cj_list=new ArrayList<>();
        cj_list.add("TOEFL");
        cj_list.add("IELTS");
        cj_list.add("GRE");
        cj_list.add("GMAT");
        cj_list.add("SAT");
        cj_list.add("SSAT");
        cj_list.add("ACT");
        cjAdapter=new RvTypeAdapter(context, R.layout.rv_ks_type, cj_list, new RvTypeAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, List<String> datas, View itemView) {
                if(cj_list.get(position).equals("更多 ▼")) {
                    cj_list.clear();
                    cj_list.add("TOEFL");
                    cj_list.add("IELTS");
                    cj_list.add("GRE");
                    cj_list.add("GMAT");
                    cj_list.add("SAT");
                    cj_list.add("SSAT");
                    cj_list.add("ACT");

                }else if(cj_list.get(position).equals("收起 ▲")){
                    cj_list.clear();
                    cj_list.add("TOEFL");
                    cj_list.add("IELTS");
                    cj_list.add("GRE");
                    cj_list.add("GMAT");
                    cj_list.add("SAT");
                    cj_list.add("SSAT");
                    cj_list.add("ACT");
                }else{
                    // Marks the tapped tab as selected in the adapter before the list is
                    // refreshed.
                    TextView txt_zy = itemView.findViewById(R.id.type);
                    cjAdapter.setmPosition(position);
                    cjAdapter.setTxt1(txt_zy);
                    cjAdapter.notifyDataSetChanged();
                    // For example, tapping GRE at position 2 sets type to "3".
                    type = position + 1 + "";
                    // Each tab sets its own score range and the matching min_fs/max_fs strings,
                    // for example 260 to 340 for GRE. It then clears the previous range choice
                    // with setResult(null) and fetches again. A label with no matching branch
                    // changes only type and the highlight, without fetching.
                    if(cj_list.get(position).equals("TOEFL")) {
                        sel_cj.setStartNum(30);
                        sel_cj.setEndNum(120);
                        min_fs="30";
                        max_fs="120";
                        sel_cj.setVisibility(View.GONE);
                        sel_cj.setVisibility(View.VISIBLE);
                        sel_cj.notifyRefresh();
                        sel_cj.setResult(null);
                        UrlDate();
                    }else if(cj_list.get(position).equals("IELTS")) {
                        sel_cj.setStartNum(3);
                        sel_cj.setEndNum(9);
                        min_fs="3";
                        max_fs="9";
                        sel_cj.setVisibility(View.GONE);
                        sel_cj.setVisibility(View.VISIBLE);
                        sel_cj.notifyRefresh();
                        sel_cj.setResult(null);
                        UrlDate();
                    }else if(cj_list.get(position).equals("GRE")) {
                        sel_cj.setStartNum(260);
                        sel_cj.setEndNum(340);
                        min_fs="260";
                        max_fs="340";
                        sel_cj.setVisibility(View.GONE);
                        sel_cj.setVisibility(View.VISIBLE);
                        sel_cj.notifyRefresh();
                        sel_cj.setResult(null);
                        UrlDate();
                    }else if(cj_list.get(position).equals("GMAT")) {
                        sel_cj.setStartNum(220);
                        sel_cj.setEndNum(800);
                        min_fs="220";
                        max_fs="800";
                        sel_cj.setVisibility(View.GONE);
                        sel_cj.setVisibility(View.VISIBLE);
                        sel_cj.notifyRefresh();
                        sel_cj.setResult(null);
                        UrlDate();
                    }else if(cj_list.get(position).equals("SAT")) {
                        sel_cj.setStartNum(400);
                        sel_cj.setEndNum(1600);
                        min_fs="400";
                        max_fs="1600";
                        sel_cj.setVisibility(View.GONE);
                        sel_cj.setVisibility(View.VISIBLE);
                        sel_cj.notifyRefresh();
                        sel_cj.setResult(null);
                        UrlDate();
                    }else if(cj_list.get(position).equals("ACT")) {
                        sel_cj.setStartNum(1);
                        sel_cj.setEndNum(36);
                        min_fs="1";
                        max_fs="36";
                        sel_cj.setVisibility(View.GONE);
                        sel_cj.setVisibility(View.VISIBLE);
                        sel_cj.notifyRefresh();
                        sel_cj.setResult(null);
                        UrlDate();
                    }else if(cj_list.get(position).equals("SSAT")) {
                        sel_cj.setStartNum(1500);
                        sel_cj.setEndNum(2400);
                        min_fs="1500";
                        max_fs="2400";
                        sel_cj.setVisibility(View.GONE);
                        sel_cj.setVisibility(View.VISIBLE);
                        sel_cj.notifyRefresh();
                        sel_cj.setResult(null);
                        UrlDate();
                    }
                }
            }
        });
        GridLayoutManager gridLayoutManager=new GridLayoutManager(context,4);
        rv_cj.setLayoutManager(gridLayoutManager);
        rv_cj.setAdapter(cjAdapter);

    }

    /**
     * Shows a blocking progress dialog and empties the shared list right away. It then posts a
     * query whose params carry insid and examType, and rebuilds the list in the reply handler.
     * Exceptions thrown while building or sending the request end in the service-error toast.
     */
    private void UrlDate() {

        try {
            progressDialog1 = new CustomProgressDialog(context, R.style.progressDialog);
            progressDialog1.setCanceledOnTouchOutside(false);
            progressDialog1.show();
            list.clear();
            // The endpoint path and the "2" argument are passed to the _F helper, which returns
            // the envelope. Its "params" object is then filled in place.
            JSONObject jsonRequest = _F.createRequestJsonObj("/edu/exam/eduexamscore/queryList", "2");
            JSONObject jsonbody = jsonRequest.getJSONObject("params");
            jsonbody.put("insid", insId);
            jsonbody.put("examType", type);
            AnsmipWaitingTools mwaiting = new AnsmipWaitingTools(context);
            AnsmipHttpConnection connection = new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message message) {
                    // The message payload is turned into a string and parsed through the _F
                    // helper.
                    JSONObject datas = _F.createResponseJsonObj(message.obj.toString()).getData();
                    // With no data, initScore switches to the no-data view, since the list was
                    // already emptied.
                    if (datas == null) {
                        initScore();
                        progressDialog1.cancel();
                        return;
                    }
                    try {
                        // A missing, null or empty dataList skips the loop. initScore then shows
                        // the no-data view because the list is still empty.
                        if (datas.has("dataList") && datas.get("dataList") != null && !datas.get("dataList").toString().equals("")) {
                            JSONArray jsonArray = datas.getJSONArray("dataList");
                            if (jsonArray.length() != 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = (JSONObject) jsonArray.get(i);
                                    String nickName = "";
                                    String examDate = "";
                                    String examScore = "";
                                    String accountId = "";
                                    String examOrgan = "";
                                    String id = "";
                                    String headImg="";
                                    String ksgl_id="";
                                    // A field counts as present only when it exists and its text
                                    // is neither "null" nor empty. Otherwise the local keeps its
                                    // "" default.
                                    if (obj.has("nickname") && !obj.get("nickname").toString().equals("null") && !obj.get("nickname").toString().equals("")) {
                                        nickName = obj.get("nickname").toString();
                                    }
                                    if (obj.has("examDate") && !obj.get("examDate").toString().equals("null") && !obj.get("examDate").toString().equals("")) {
                                        examDate = obj.get("examDate").toString();
                                    }
                                    if (obj.has("examScore") && !obj.get("examScore").toString().equals("null") && !obj.get("examScore").toString().equals("")) {
                                        examScore = obj.get("examScore").toString();
                                    }
                                    if (obj.has("accountId") && !obj.get("accountId").toString().equals("null") && !obj.get("accountId").toString().equals("")) {
                                        accountId = obj.get("accountId").toString();
                                    }
                                    if (obj.has("examOrgan") && !obj.get("examOrgan").toString().equals("null") && !obj.get("examOrgan").toString().equals("")) {
                                        examOrgan = obj.get("examOrgan").toString();
                                    }
                                    if (obj.has("id") && !obj.get("id").toString().equals("null") && !obj.get("id").toString().equals("")) {
                                        id = obj.get("id").toString();
                                    }
                                    if (obj.has("postId") && !obj.get("postId").toString().equals("null") && !obj.get("postId").toString().equals("")) {
                                        ksgl_id=obj.get("postId").toString();
                                    }
                                    if (obj.has("headPortrait") && !obj.get("headPortrait").toString().equals("null") && !obj.get("headPortrait").toString().equals("")) {
                                        // Any literal \/ sequences in the head image text are
                                        // turned into plain slashes.
                                        headImg=obj.get("headPortrait").toString().replace("\\/","/");
                                    }
                                    // A row is kept only when examDate, examScore, accountId and
                                    // id are all present. nickname, examOrgan, headImg and postId
                                    // may stay empty. For example, an entry without examScore is
                                    // dropped.
                                    if (!examDate.equals("") && !examScore.equals("") && !accountId.equals("") && !id.equals("")) {
                                        list.add(new Achievement(nickName, examDate, examScore, examOrgan,headImg,accountId,id,ksgl_id));
                                    }
                                }
                            }
                        }
                        // This runs for both filled and empty results, so the view always matches
                        // the rebuilt list.
                        initScore();
                    } catch (Exception e) {

                    } finally {
                        // The dialog is cancelled whether parsing succeeded or threw.
                        progressDialog1.cancel();
                    }
                }
            }, mwaiting);
            //请求成功则调用callBack接口里的方法
            connection.postJson(jsonRequest);
        } catch (Exception e) {
            Toast.makeText(context, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    private void initList(){
        try {
            list.clear();
            progressDialog = new CustomProgressDialog(context, R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            if (data.has("dataList") && data.get("dataList") != null && !data.get("dataList").toString().equals("")) {
                JSONArray jsonArray = data.getJSONArray("dataList");
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = (JSONObject) jsonArray.get(i);
                        String nickName = "";
                        String examDate = "";
                        String examScore = "";
                        String accountId = "";
                        String examOrgan = "";
                        String id = "";
                        if (obj.has("examType") && !obj.get("examType").toString().equals("") && !obj.get("examType").toString().equals("null") && obj.get("examType").toString().equals(type)) {
                            if (obj.has("nickname") && !obj.get("nickname").toString().equals("null") && !obj.get("nickname").toString().equals("")) {
                                nickName = obj.get("nickname").toString();
                            }
                            if (obj.has("examDate") && !obj.get("examDate").toString().equals("null") && !obj.get("examDate").toString().equals("")) {
                                examDate = obj.get("examDate").toString();
                            }
                            if (obj.has("examScore") && !obj.get("examScore").toString().equals("null") && !obj.get("examScore").toString().equals("")) {
                                examScore = obj.get("examScore").toString();
                            }
                            if (obj.has("accountId") && !obj.get("accountId").toString().equals("null") && !obj.get("accountId").toString().equals("")) {
                                accountId = obj.get("accountId").toString();
                            }
                            if (obj.has("examOrgan") && !obj.get("examOrgan").toString().equals("null") && !obj.get("examOrgan").toString().equals("")) {
                                examOrgan = obj.get("examOrgan").toString();
                            }
                            if (obj.has("id") && !obj.get("id").toString().equals("null") && !obj.get("id").toString().equals("")) {
                                id = obj.get("id").toString();
                            }
                            if (!nickName.equals("") && !examDate.equals("") && !examScore.equals("") && !accountId.equals("") && !id.equals("")) {
                                // entries are not added to the list here
                            }
                        }
                    }
                }
            }
            initScore();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        } finally {
            progressDialog.cancel();
        }

    }

    /**
     * Chooses between the list and the no-data text by the size of the shared list. When there are
     * rows, it builds a new adapter whose three callbacks open the user's education page, the exam
     * details or the linked post for the row that was tapped.
     */
    private void initScore(){
        if(list.size()!=0) {
            no_data.setVisibility(View.GONE);
            list_ach.setVisibility(View.VISIBLE);
            System.out.println("type==="+type);
            achListAdapter=new AchListAdapter(context, list, new AchListAdapter.OnItemClickListener() {
                @Override
                public void UserClick(int position, View itemView) {
                    Intent intent = new Intent(context, EduInforActivity.class);
                    // The user screen receives the row's user id as a string under "usr_id".
                    intent.putExtra("usr_id",String.valueOf(list.get(position).getUserid()));
                    startActivity(intent);
                }

                @Override
                public void ScoreClick(int position, View itemView) {
                    Intent intent = new Intent(context, ExamDetails.class);
                    intent.putExtra("id",String.valueOf(list.get(position).getId()));
                    // type2 is always "1" from this screen.
                    intent.putExtra("type2","1");
                    startActivity(intent);
                }
                @Override
                public void onitemClick(int position, View itemView) {
                    Intent intent = new Intent(context, AbroadDetails.class);
                    // The post id comes from postId in the response and can be empty, because rows
                    // are kept without it.
                    intent.putExtra("id",String.valueOf(list.get(position).getKsgl_id()));
                    startActivity(intent);
                }
            });
           list_ach.setAdapter(achListAdapter);
        }else{
            no_data.setVisibility(View.VISIBLE);
            list_ach.setVisibility(View.GONE);
        }

    }

    private void setView(List<Achievement> list) {
        boolean flag=true;
        for (int i = -1; i < list.size(); i++) {
            TableRow tableRow = new TableRow(context);
            tableRow.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            if(flag){
                TextView tv_name2 = new TextView(context);
                tv_name2.setText("用户昵称");
                tv_name2.setGravity(Gravity.CENTER);
                tv_name2.setTextColor(Color.parseColor("#222222"));
                tv_name2.getPaint().setFakeBoldText(true);
                tv_name2.setPadding(0, 20, 140, 15);
                tv_name2.setMaxEms(4);
                tv_name2.setTextSize(14);
                tableRow.addView(tv_name2);

                TextView tv_date2 = new TextView(context);
                tv_date2.setText("考试时间");
                tv_date2.setGravity(Gravity.CENTER);
                tv_date2.setPadding(0, 20, 140, 15);
                tv_date2.setTextColor(Color.parseColor("#222222"));
                tv_date2.getPaint().setFakeBoldText(true);
                tv_date2.setMaxEms(4);
                tv_date2.setTextSize(14);
                tableRow.addView(tv_date2);

                TextView tv_score2 = new TextView(context);
                tv_score2.setText("总分排序");
                tv_score2.setGravity(Gravity.CENTER);
                tv_score2.setPadding(0, 20, 50, 15);
                tv_score2.setTextColor(Color.parseColor("#222222"));
                tv_score2.getPaint().setFakeBoldText(true);
                tv_score2.setMaxEms(4);
                tv_score2.setTextSize(14);
                tableRow.addView(tv_score2);

                tb_cj.addView(tableRow);
                //分隔线
                View cv_label = new View(context);
                cv_label.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1));
                cv_label.setBackgroundColor(Color.parseColor("#EEEEEE"));
                tb_cj.addView(cv_label);
                flag=false;
            }else{
                TextView tv_name = new TextView(context);
                tv_name.setText(list.get(i).getName());
                tv_name.setPadding(0, 25, 140, 20);
                tv_name.setGravity(Gravity.CENTER);
                tv_name.setTextColor(Color.parseColor("#555555"));
                tv_name.setTextSize(14);
                tableRow.addView(tv_name);

                TextView tv_date = new TextView(context);
                tv_date.setText(list.get(i).getDate());
                tv_date.setPadding(0, 25, 140, 20);
                tv_date.setGravity(Gravity.CENTER);
                tv_date.setTextColor(Color.parseColor("#555555"));
                tv_date.setTextSize(14);
                tableRow.addView(tv_date);

                TextView tv_score = new TextView(context);
                tv_score.setText("       "+list.get(i).getScore()+"       ");
                tv_score.setPadding(0, 25, 50, 20);
                tv_score.setGravity(Gravity.CENTER);
                tv_score.setTextColor(Color.parseColor("#555555"));
                tv_score.setTextSize(14);
                tableRow.addView(tv_score);

                tb_cj.addView(tableRow);
                //设置分隔线
                View cv_label = new View(context);
                cv_label.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1));
                cv_label.setBackgroundColor(Color.parseColor("#EEEEEE"));
                tb_cj.addView(cv_label);
            }

        }

    }


}
