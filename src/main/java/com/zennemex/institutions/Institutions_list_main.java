/*
 * Runs a screen that lists institutions on three pages. A ViewPager holds a domestic fragment, an
 * international fragment and a cooperation fragment, and one shared filter panel above it shows
 * only the sections that fit the current page. Each filter section is a collapsible header over a
 * NoScrollListView. Tapping a row in that list selects or clears one id, which is kept as a string
 * field. The confirm button, the reset button, the text search button and a suggestion row all
 * call search. search packs the fields that the current page uses into a Bundle, hands it to that
 * page's fragment and hides the keyboard. onCreate must fill the option lists and bind the views
 * before it sets up the tabs, adapters and listeners.
 */
package com.zennemex.institutions;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zennemex.adapter.TypeListAdapter2;
import com.zennemex.bean.Course;
import com.zennemex.community.adapter.MyPagerAdapter;
import com.zennemex.core.NoScrollListView;
import com.zennemex.dialog.Dialog_search;
import com.zennemex.institutions.classification.Cooperation_precource;
import com.zennemex.institutions.classification.Domestic_precource;
import com.zennemex.institutions.classification.International_precource;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityParseHelper;
import com.yang.mytab.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every filter choice is kept as activity state, so a choice survives a page switch within one
 * instance of this activity. Only search decides which of the choices reach a fragment.
 */
public class Institutions_list_main extends AppCompatActivity{
    /**
     * Supplies the province list used by both address sections. It is created, and filled if still
     * empty, in initCondition.
     */
    private CityParseHelper parseHelper;
    private ImageView back,search;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Raised above its siblings in initview.
     */
    private RelativeLayout label;

    /**
     * Tab order and fragment order both follow the page index that setCondition and search branch
     * on: 0 is domestic, 1 is international, 2 is cooperation.
     */
    private ArrayList<Fragment> fragments;
    private ArrayList<String> tab_titile;
    private MyPagerAdapter myPagerAdapter;

    private Domestic_precource domesticPrecource;
    private International_precource international_precource;
    private Cooperation_precource cooperation_precource;

    /**
     * Each adapter is bound to one option list and writes one filter string. initAdapter replaces
     * all of them, and that is how the reset button drops the highlighted rows.
     */
    private TypeListAdapter2 typeListAdapter,typeListAdapter2,typeListAdapter3,typeListAdapter4,
            adapter_ykkc,adapter_zsap,adapter_syxw,adapter_xw,adapter_zsfs,adapter_zxwp,adapter_wfjy,adapter_kskc;
    /**
     * list1 feeds the preparatory-type section (yuke_type). list2 feeds the region section (skdz),
     * list3 the school-address section (bxdz), and list4 the study-stage section (jdjd).
     */
    private List<Course> list1 = new ArrayList<>();
    private List<Course> list2 = new ArrayList<>();
    private List<Course> list3 = new ArrayList<>();
    private List<Course> list4 = new ArrayList<>();
    /**
     * One list per filter section. mListener shows or hides a list when its header is tapped.
     */
    private NoScrollListView preparatory_type_lv,precourse_address_lv,diploma_lv,degree_lv,admission_method_lv,
            middle_diploma_lv,foreign_courses_lv,courses_lv,school_address_lv,study_stage_lv,preparatory_precourse_lv,
            acc_arrangements_lv;

    // 预科课程
    private List<Course> list_ykkc = new ArrayList<>();
    // 住宿安排
    private List<Course> list_zsap = new ArrayList<>();
    // 授予学位
    private List<Course> list_syxw = new ArrayList<>();
    // 招收学位
    private List<Course> list_xw = new ArrayList<>();
    // 招生方式
    private List<Course> list_zsfs = new ArrayList<>();
    /**
     * Options for the zxwp filter, shown in the middle_diploma section. Only study-stage row 2
     * reveals that section, and search sends zxwp only for that stage.
     */
    private List<Course> list_zxwp = new ArrayList<>();
    // 境外体系
    private List<Course> list_wfjy = new ArrayList<>();
    // 课程体系
    private List<Course> list_kskc = new ArrayList<>();

    private Dialog_search dialog_search;

    private LinearLayout title_lay;
    private RelativeLayout condition;
    private TextView screening,no,yes;
    private ImageView screening_iv;
    /**
     * True while the filter panel is closed. title_lay flips it, and every path that closes the
     * panel sets it back to true.
     */
    private boolean screening_flag = true;
    private LinearLayout fun_but;

    /**
     * Sent only to the cooperation page. The confirm button sets it to "1" and the text search
     * button sets it to "", so the value records which of the two started the last search.
     */
    private String type = "1";

    /**
     * Section headers, one per filter. setCondition and the study-stage handler show or hide them.
     */
    private LinearLayout preparatory_type, study_stage, preparatory_precourse, acc_arrangements, precourse_address,
            courses, middle_diploma, foreign_courses, school_address, degree, diploma, admission_method;
    private ImageView preparatory_type_iv, study_stage_iv, preparatory_precourse_iv, acc_arrangements_iv,
            precourse_address_iv, courses_iv, middle_diploma_iv, foreign_courses_iv, school_address_iv, degree_iv,
            diploma_iv, admission_method_iv;
    private View precourse_address_view, courses_view, admission_method_view, acc_arrangements_view, foreign_courses_view;
    /**
     * True means the section's list is collapsed. mListener changes the flag, the list visibility
     * and the arrow image together.
     */
    private boolean preparatory_type_flag = true, study_stage_flag = true, preparatory_precourse_flag = true, acc_arrangements_flag = true,
            precourse_address_flag = true, courses_flag = true, middle_diploma_flag = true, foreign_courses_flag = true,
            school_address_flag = true, degree_flag = true, diploma_flag = true, admission_method_flag = true;

    private EditText et_search;
    private TextView search2;
    private RelativeLayout tit;
    private TextView title;
    private LinearLayout search1;
    /**
     * Suggestion popup driven by the search box text. Tapping one of its rows runs a search by the
     * chosen name.
     */
    private OpenView openView;

    private List<ProvinceBean> provinceList = null;

    /**
     * Index of the page on screen. setCondition and search branch on it, and a value other than 0,
     * 1 or 2 matches none of their branches.
     */
    private int mCurrentPosition = 0;
    /**
     * Index of the last tapped study-stage row, not that row's id: row 0 carries id 1. search uses
     * this index to choose which extra filters to send for the international page.
     */
    private int gjxmPosition = 0;

    /**
     * Each filter value is an id in string form. An empty string means nothing is chosen, and it
     * is what each toggle writes when the same row is tapped a second time.
     */
    private String yuke_type = "",//预科类型
            yuke_course = "",//预科课程
            zsap = "",//住宿安排
            skdz = "",//所在地区
            name = "",//院校名称
            jdjd = "",//阶段教程
            kskc = "",//开设课程
            wftz = "",//境外体系
            zxwp = "",
            bxdz = "",//办学地址
            dsxw = "",//单双学位
            sywp = "",
            zsfs = "";//招生方式

    /**
     * Page index supplied by the caller as the extra "line". initTab parses it with
     * Integer.parseInt, so it must hold a decimal number when present.
     */
    private String line = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.institutions_list_main);

        // Extras are optional. Without them line stays "" and the pager opens on its first page.
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null){
            line = bundle.getString("line");
        }

        // init gets the activity here, before initListener attaches the item-click callback to
        // openView.
        openView = new OpenView();
        openView.init(this);

        // The order of these steps matters. initCondition fills the option lists. initview binds
        // the views that setCondition touches, and initTab may call setCondition. initListener and
        // initConditionListener need the bound views. setCondition runs once more after
        // initAdapter, so that adapter_kskc exists and is told about the course list.
        initCondition();
        initview();
        initTab();
        initListener();
        initAdapter();
        setCondition();
        initConditionListener();
    }

    private void initview(){
        // Only finds views; no listener or adapter is attached here.
        back = findViewById(R.id.back);
        search = findViewById(R.id.search);
        viewPager = findViewById(R.id.comm_viewPager);
        tabLayout = findViewById(R.id.comm_tabLayout);
        label = findViewById(R.id.label);

        preparatory_type_lv = findViewById(R.id.preparatory_type_lv);
        precourse_address_lv = findViewById(R.id.precourse_address_lv);
        diploma_lv = findViewById(R.id.diploma_lv);
        degree_lv = findViewById(R.id.degree_lv);
        admission_method_lv = findViewById(R.id.admission_method_lv);
        middle_diploma_lv = findViewById(R.id.middle_diploma_lv);
        foreign_courses_lv = findViewById(R.id.foreign_courses_lv);
        courses_lv = findViewById(R.id.courses_lv);

        title_lay = findViewById(R.id.title_lay);
        screening = findViewById(R.id.screening);
        screening_iv = findViewById(R.id.screening_iv);
        condition = findViewById(R.id.condition);
        fun_but = findViewById(R.id.fun_but);

        school_address_lv = findViewById(R.id.school_address_lv);
        study_stage_lv = findViewById(R.id.study_stage_lv);
        preparatory_precourse_lv = findViewById(R.id.preparatory_precourse_lv);
        acc_arrangements_lv = findViewById(R.id.acc_arrangements_lv);

        preparatory_type = findViewById(R.id.preparatory_type);
        study_stage = findViewById(R.id.study_stage);
        preparatory_precourse = findViewById(R.id.preparatory_precourse);
        acc_arrangements = findViewById(R.id.acc_arrangements);
        precourse_address = findViewById(R.id.precourse_address);
        courses = findViewById(R.id.courses);
        middle_diploma = findViewById(R.id.middle_diploma);
        foreign_courses = findViewById(R.id.foreign_courses);
        school_address = findViewById(R.id.school_address);
        degree = findViewById(R.id.degree);
        diploma = findViewById(R.id.diploma);
        admission_method = findViewById(R.id.admission_method);

        preparatory_type_iv = findViewById(R.id.preparatory_type_iv);
        study_stage_iv = findViewById(R.id.study_stage_iv);
        preparatory_precourse_iv = findViewById(R.id.preparatory_precourse_iv);
        acc_arrangements_iv = findViewById(R.id.acc_arrangements_iv);
        precourse_address_iv = findViewById(R.id.precourse_address_iv);
        courses_iv = findViewById(R.id.courses_iv);
        middle_diploma_iv = findViewById(R.id.middle_diploma_iv);
        foreign_courses_iv = findViewById(R.id.foreign_courses_iv);
        school_address_iv = findViewById(R.id.school_address_iv);
        degree_iv = findViewById(R.id.degree_iv);
        diploma_iv = findViewById(R.id.diploma_iv);
        admission_method_iv = findViewById(R.id.admission_method_iv);

        precourse_address_view = findViewById(R.id.precourse_address_view);
        courses_view = findViewById(R.id.courses_view);
        admission_method_view = findViewById(R.id.admission_method_view);
        acc_arrangements_view = findViewById(R.id.acc_arrangements_view);
        foreign_courses_view = findViewById(R.id.foreign_courses_view);

        no = findViewById(R.id.no);
        yes = findViewById(R.id.yes);

        et_search = findViewById(R.id.et_search);
        search2 = findViewById(R.id.search2);
        tit = findViewById(R.id.tit);
        title = findViewById(R.id.title);
        search1 = findViewById(R.id.search1);

        // bringToFront moves label to the end of its parent's drawing order, so sibling views that
        // overlap it are drawn underneath.
        label.bringToFront();
    }

    private void initListener(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish is called first, then onBackPressed; both close this activity.
                finish();
                onBackPressed();
            }
        });

        title_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the panel shows the condition overlay and the button bar and highlights
                // the screening label and arrow. Closing undoes all four and sets the flag back.
                if(screening_flag){
                    condition.setVisibility(View.VISIBLE);
                    fun_but.setVisibility(View.VISIBLE);
                    screening.setTextColor(Color.parseColor("#EE6F00"));
                    screening_iv.setImageResource(R.drawable.arrow_top_true);
                    screening_flag = false;
                }else {
                    condition.setVisibility(View.GONE);
                    fun_but.setVisibility(View.GONE);
                    screening.setTextColor(Color.parseColor("#222222"));
                    screening_iv.setImageResource(R.drawable.arrow_down);
                    screening_flag = true;
                }
            }
        });

        // Tapping the overlay closes the panel without searching. The choices stay stored, and the
        // next search uses them.
        condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                condition.setVisibility(View.GONE);
                fun_but.setVisibility(View.GONE);
                screening.setTextColor(Color.parseColor("#222222"));
                screening_iv.setImageResource(R.drawable.arrow_down);
                screening_flag = true;
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the index changes; no filter field is cleared. Pages 0 and 1 both send zsap
                // and skdz, so a choice made on one of those pages carries over to the other.
                mCurrentPosition = position;
                setCondition();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces every adapter and its stored selection. The string fields below are
                // emptied, and the search box is cleared. gjxmPosition, type, the contents of
                // list_kskc and the open or closed state of each section keep their values.
                initAdapter();
                yuke_type = "";//预科类型
                yuke_course = "";//预科课程
                zsap = "";//住宿安排
                skdz = "";//所在地区
                name = "";//院校名称
                jdjd = "";//阶段教程
                kskc = "";//开设课程
                wftz = "";//境外体系
                zxwp = "";
                bxdz = "";//办学地址
                dsxw = "";//单双学位
                sywp = "";
                zsfs = "";//招生方式
                // setText fires the TextWatcher. issearch is still true here, so openView is asked
                // for suggestions for an empty string.
                et_search.setText("");

                // Runs with every filter field empty, so the current page's fragment receives a
                // bundle of empty strings, plus type for page 2.
                search();
                condition.setVisibility(View.GONE);
                fun_but.setVisibility(View.GONE);
                screening.setTextColor(Color.parseColor("#222222"));
                screening_iv.setImageResource(R.drawable.arrow_down);
                screening_flag = true;
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the search as coming from the panel. name keeps whatever the search box or
                // a suggestion set last.
                type = "1";
                search();
                condition.setVisibility(View.GONE);
                fun_but.setVisibility(View.GONE);
                screening.setTextColor(Color.parseColor("#222222"));
                screening_iv.setImageResource(R.drawable.arrow_down);
                screening_flag = true;
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the title for the search box and its button. Nothing here swaps them back.
                search.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
                search1.setVisibility(View.VISIBLE);
                search2.setVisibility(View.VISIBLE);
            }
        });

        search2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name search still sends the current filters: only name and type change, and
                // the other fields go out as they stand.
                name = et_search.getText().toString();
                type = "";

                search();
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // issearch is false only while a suggestion is being applied, so the setText in
                // detail does not reopen the popup. Each page passes its own key to showView, and
                // a page index outside 0 to 2 shows nothing.
                if(issearch) {
                    if (mCurrentPosition == 0) {
                        openView.showView(Institutions_list_main.this, et_search.getText().toString(), "gnyk",tit);
                    } else if (mCurrentPosition == 1) {
                        openView.showView(Institutions_list_main.this, et_search.getText().toString(), "gjxx",tit);
                    } else if (mCurrentPosition == 2) {
                        openView.showView(Institutions_list_main.this, et_search.getText().toString(), "hzbx",tit);
                    }
                }
            }
        });

        openView.setOnItemClick(new OpenView.MyClickListener() {
            @Override
            public void detail(View view, int position) {
                // Steps in order: turn suggestions off, copy the chosen name into name and into
                // the box, search, close the popup, then turn suggestions back on.
                issearch = false;

                // The item is read from openView's current list at the tapped position.
                name = openView.getList().get(position).getName();
                et_search.setText(openView.getList().get(position).getName());

                search();

                openView.dis();
                issearch = true;
            }

            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initAdapter(){
        // Every section uses the same toggle. Tapping the selected row clears its filter and sets
        // the position to -1. Tapping any other row selects it and stores that row's id as a
        // string. For example, tapping row 1 of list1 sets yuke_type to "2"; tapping it again sets
        // it back to "".
        typeListAdapter = new TypeListAdapter2(Institutions_list_main.this, list1, "1", new TypeListAdapter2.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                if(position == typeListAdapter.getmPosition()){
                    yuke_type = "";
                    typeListAdapter.setmPosition(-1);
                }else {
                    typeListAdapter.setmPosition(position);
                    yuke_type = list1.get(position).getId() + "";
                }
            }
        });
        preparatory_type_lv.setAdapter(typeListAdapter);

        // Writes skdz, which search sends for pages 0 and 1.
        typeListAdapter2 = new TypeListAdapter2(Institutions_list_main.this, list2, "1", new TypeListAdapter2.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                if(position == typeListAdapter2.getmPosition()){
                    skdz = "";
                    typeListAdapter2.setmPosition(-1);
                }else {
                    typeListAdapter2.setmPosition(position);
                    skdz = list2.get(position).getId() + "";
                }
            }
        });
        // This list writes skdz. school_address_lv below writes bxdz, the school address sent by
        // the cooperation page.
        precourse_address_lv.setAdapter(typeListAdapter2);

        // Built from the same provinces as list2, but it writes bxdz, which only the cooperation
        // page receives.
        typeListAdapter3 = new TypeListAdapter2(Institutions_list_main.this, list3, "1", new TypeListAdapter2.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                if(position == typeListAdapter3.getmPosition()){
                    bxdz = "";
                    typeListAdapter3.setmPosition(-1);
                }else {
                    typeListAdapter3.setmPosition(position);
                    bxdz = list3.get(position).getId() + "";
                }
            }
        });
        school_address_lv.setAdapter(typeListAdapter3);

        // Preparatory course ids run from 73 to 77 and are sent unchanged as yuke_course.
        adapter_ykkc = new TypeListAdapter2(Institutions_list_main.this, list_ykkc, "1", new TypeListAdapter2.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                if(position == adapter_ykkc.getmPosition()){
                    yuke_course = "";
                    adapter_ykkc.setmPosition(-1);
                }else {
                    adapter_ykkc.setmPosition(position);
                    yuke_course = list_ykkc.get(position).getId() + "";
                }
            }
        });
        preparatory_precourse_lv.setAdapter(adapter_ykkc);

        // Writes zsap, which search sends for pages 0 and 1 and for every study stage.
        adapter_zsap = new TypeListAdapter2(Institutions_list_main.this, list_zsap, "1", new TypeListAdapter2.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                if(position == adapter_zsap.getmPosition()){
                    zsap = "";
                    adapter_zsap.setmPosition(-1);
                }else {
                    adapter_zsap.setmPosition(position);
                    zsap = list_zsap.get(position).getId() + "";
                }
            }
        });
        acc_arrangements_lv.setAdapter(adapter_zsap);

        // The rows come from the server response requested in initCondition, so this list may be
        // empty until that response arrives. The list writes sywp.
        adapter_syxw = new TypeListAdapter2(Institutions_list_main.this, list_syxw, "1", new TypeListAdapter2.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                if(position == adapter_syxw.getmPosition()){
                    sywp = "";
                    adapter_syxw.setmPosition(-1);
                }else {
                    adapter_syxw.setmPosition(position);
                    sywp = list_syxw.get(position).getId() + "";
                }
            }
        });
        diploma_lv.setAdapter(adapter_syxw);

        // Writes dsxw for the cooperation page.
        adapter_xw = new TypeListAdapter2(Institutions_list_main.this, list_xw, "1", new TypeListAdapter2.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                if(position == adapter_xw.getmPosition()){
                    dsxw = "";
                    adapter_xw.setmPosition(-1);
                }else {
                    adapter_xw.setmPosition(position);
                    dsxw = list_xw.get(position).getId() + "";
                }
            }
        });
        degree_lv.setAdapter(adapter_xw);

        // Writes zsfs for the cooperation page.
        adapter_zsfs = new TypeListAdapter2(Institutions_list_main.this, list_zsfs, "1", new TypeListAdapter2.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                if(position == adapter_zsfs.getmPosition()){
                    zsfs = "";
                    adapter_zsfs.setmPosition(-1);
                }else {
                    adapter_zsfs.setmPosition(position);
                    zsfs = list_zsfs.get(position).getId() + "";
                }
            }
        });
        admission_method_lv.setAdapter(adapter_zsfs);

        // Writes wftz. search sends it only when gjxmPosition is 1 or 2.
        adapter_wfjy = new TypeListAdapter2(Institutions_list_main.this, list_wfjy, "1", new TypeListAdapter2.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                if(position == adapter_wfjy.getmPosition()){
                    wftz = "";
                    adapter_wfjy.setmPosition(-1);
                }else {
                    adapter_wfjy.setmPosition(position);
                    wftz = list_wfjy.get(position).getId() + "";
                }
            }
        });
        foreign_courses_lv.setAdapter(adapter_wfjy);

        // Its list is rebuilt by the study-stage handler and by setCondition, so the ids here
        // restart at 1 for each stage and only mean something together with jdjd.
        adapter_kskc = new TypeListAdapter2(Institutions_list_main.this, list_kskc, "1", new TypeListAdapter2.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                if(position == adapter_kskc.getmPosition()){
                    kskc = "";
                    adapter_kskc.setmPosition(-1);
                }else {
                    adapter_kskc.setmPosition(position);
                    kskc = list_kskc.get(position).getId() + "";
                }
            }
        });
        courses_lv.setAdapter(adapter_kskc);

        // Writes zxwp. search sends it only when gjxmPosition is 2.
        adapter_zxwp = new TypeListAdapter2(Institutions_list_main.this, list_zxwp, "1", new TypeListAdapter2.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                if(position == adapter_zxwp.getmPosition()){
                    zxwp = "";
                    adapter_zxwp.setmPosition(-1);
                }else {
                    adapter_zxwp.setmPosition(position);
                    zxwp = list_zxwp.get(position).getId() + "";
                }
            }
        });
        middle_diploma_lv.setAdapter(adapter_zxwp);

        // Besides setting jdjd, a tap on this list changes which sections are visible and which
        // courses list_kskc offers.
        typeListAdapter4 = new TypeListAdapter2(Institutions_list_main.this, list4, "1", new TypeListAdapter2.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                if(position == typeListAdapter4.getmPosition()){
                    jdjd = "";
                    // Deselecting still records the row index, so search keeps sending the extra
                    // fields for that stage. The course list is emptied, but kskc and the course
                    // adapter's selection are left as they were.
                    gjxmPosition = position;
                    list_kskc.clear();
                    adapter_kskc.notifyDataSetChanged();
                    typeListAdapter4.setmPosition(-1);
                }else {
                    typeListAdapter4.setmPosition(position);
                    gjxmPosition = position;
                    jdjd = list4.get(position).getId() + "";
                    // The previous course choice is dropped because its id pointed into another
                    // stage's list.
                    list_kskc.clear();
                    kskc = "";
                    adapter_kskc.setmPosition(-1);

                    // Row 0 gives the same layout and course list that setCondition uses for page
                    // 1.
                    if(0 == position) {
                        preparatory_type.setVisibility(View.GONE);
                        preparatory_precourse.setVisibility(View.GONE);
                        acc_arrangements.setVisibility(View.VISIBLE);
                        precourse_address.setVisibility(View.VISIBLE);
                        study_stage.setVisibility(View.VISIBLE);
                        courses.setVisibility(View.VISIBLE);
                        middle_diploma.setVisibility(View.GONE);
                        foreign_courses.setVisibility(View.GONE);
                        school_address.setVisibility(View.GONE);
                        degree.setVisibility(View.GONE);
                        diploma.setVisibility(View.GONE);
                        admission_method.setVisibility(View.GONE);

                        precourse_address_view.setVisibility(View.VISIBLE);
                        courses_view.setVisibility(View.GONE);
                        admission_method_view.setVisibility(View.VISIBLE);
                        acc_arrangements_view.setVisibility(View.VISIBLE);
                        foreign_courses_view.setVisibility(View.VISIBLE);

                        list_kskc.add(new Course(1, "美国小学课程"));
                        list_kskc.add(new Course(2, "英国小学课程"));
                        list_kskc.add(new Course(3, "IBPYP"));
                        list_kskc.add(new Course(4, "加拿大小学课程"));
                        list_kskc.add(new Course(5, "澳洲小学课程"));
                        list_kskc.add(new Course(6, "IPC国际小学课程"));
                        list_kskc.add(new Course(7, "其他"));
                    }else if(position == 1){
                        preparatory_type.setVisibility(View.GONE);
                        preparatory_precourse.setVisibility(View.GONE);
                        acc_arrangements.setVisibility(View.VISIBLE);
                        precourse_address.setVisibility(View.VISIBLE);
                        study_stage.setVisibility(View.VISIBLE);
                        courses.setVisibility(View.VISIBLE);
                        middle_diploma.setVisibility(View.GONE);
                        foreign_courses.setVisibility(View.VISIBLE);
                        school_address.setVisibility(View.GONE);
                        degree.setVisibility(View.GONE);
                        diploma.setVisibility(View.GONE);
                        admission_method.setVisibility(View.GONE);

                        precourse_address_view.setVisibility(View.VISIBLE);
                        courses_view.setVisibility(View.VISIBLE);
                        admission_method_view.setVisibility(View.VISIBLE);
                        acc_arrangements_view.setVisibility(View.VISIBLE);
                        foreign_courses_view.setVisibility(View.GONE);

                        list_kskc.add(new Course(1, "IGCSE"));
                        list_kskc.add(new Course(2, "IBMYP"));
                        list_kskc.add(new Course(3, "其他"));
                    }else if(position == 2){
                        preparatory_type.setVisibility(View.GONE);
                        preparatory_precourse.setVisibility(View.GONE);
                        acc_arrangements.setVisibility(View.VISIBLE);
                        precourse_address.setVisibility(View.VISIBLE);
                        study_stage.setVisibility(View.VISIBLE);
                        courses.setVisibility(View.VISIBLE);
                        middle_diploma.setVisibility(View.VISIBLE);
                        foreign_courses.setVisibility(View.VISIBLE);
                        school_address.setVisibility(View.GONE);
                        degree.setVisibility(View.GONE);
                        diploma.setVisibility(View.GONE);
                        admission_method.setVisibility(View.GONE);

                        precourse_address_view.setVisibility(View.VISIBLE);
                        courses_view.setVisibility(View.VISIBLE);
                        admission_method_view.setVisibility(View.VISIBLE);
                        acc_arrangements_view.setVisibility(View.VISIBLE);
                        foreign_courses_view.setVisibility(View.GONE);

                        list_kskc.add(new Course(1, "A-Level"));
                        list_kskc.add(new Course(2, "AP/ Foundation"));
                        list_kskc.add(new Course(3, "IBDP"));
                        list_kskc.add(new Course(4, "BC课程"));
                        list_kskc.add(new Course(5, "VCE课程"));
                        list_kskc.add(new Course(6, "其他"));
                    }

                    // This branch notifies adapter_kskc after list_kskc is rebuilt.
                    adapter_kskc.notifyDataSetChanged();
                }
            }
        });
        study_stage_lv.setAdapter(typeListAdapter4);
    }

    private void initCondition(){
        // The ids are sent to the fragments as written, so changing an id here changes the value a
        // fragment receives. The titles are only what the rows display.
        list1.add(new Course(1, "本科预科"));
        list1.add(new Course(2, "研究生预科"));
        list1.add(new Course(3, "艺术本科预科"));
        list1.add(new Course(4, "艺术研究生预科"));

        list_ykkc.add(new Course(73, "A-Level"));
        list_ykkc.add(new Course(74, "AP/Foundation"));
        list_ykkc.add(new Course(75, "IB"));
        list_ykkc.add(new Course(76, "转学课程"));
        list_ykkc.add(new Course(77, "其他"));
        
        // Day accommodation is id 84 and boarding 85, the codes the international tab maps to room.
        list_zsap.add(new Course(84, "走读"));
        list_zsap.add(new Course(85, "寄宿"));

        // list_xw and list_zxwp hold the same two entries but are separate lists with separate
        // adapters, so a choice in one does not mark the other.
        list_xw.add(new Course(1, "单学位"));
        list_xw.add(new Course(2, "双学位"));

        list_zsfs.add(new Course(1, "计划内"));
        list_zsfs.add(new Course(2, "计划外"));
        list_zsfs.add(new Course(3, "联合招生"));

        list_zxwp.add(new Course(1, "单学位"));
        list_zxwp.add(new Course(2, "双学位"));

        list_wfjy.add(new Course(1, "美国体系"));
        list_wfjy.add(new Course(2, "英国体系"));
        list_wfjy.add(new Course(3, "IB体系"));
        list_wfjy.add(new Course(4, "加拿大体系"));
        list_wfjy.add(new Course(5, "澳洲体系"));
        list_wfjy.add(new Course(6, "其他"));

        // initData is called only when the helper has no provinces yet. The list is then read
        // again, so it reflects the loaded data.
        parseHelper = new CityParseHelper();
        if (parseHelper.getProvinceBeanArrayList().isEmpty()) {
            parseHelper.initData(Institutions_list_main.this);
        }
        provinceList = parseHelper.getProvinceBeanArrayList();
        // Each province is added to list2 and to list3 as a separate Course object.
        // Integer.parseInt throws on a non-numeric province id, and nothing here catches that, so
        // onCreate would fail.
        for(int i = 0;i < provinceList.size();i ++){
            list2.add(new Course(Integer.parseInt(provinceList.get(i).getId()), provinceList.get(i).getName()));
            list3.add(new Course(Integer.parseInt(provinceList.get(i).getId()), provinceList.get(i).getName()));
        }

        list4.add(new Course(1, "国际小学"));
        list4.add(new Course(2, "国际初中"));
        list4.add(new Course(3, "国际高中"));

        // 加载授予学位选项
        JSONObject _json = null;
        try {
            // Builds the request for the options in the degree-granted section. If building the
            // request throws, the exception is printed and list_syxw stays empty.
            _json = _F.createRequestJsonObj("/eduCategory/educategoryinfo/queryList", "2");
            JSONObject params = _json.getJSONObject("params");
            params.put("categoryKey", "31");

            // This Handler is created on the main thread, so any message it receives is handled
            // there after onCreate returns. By then initAdapter has created adapter_syxw.
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // The reply must hold data.dataList. Each entry's id becomes the Course id
                        // and its name becomes the title. A reply without that list shows a toast.
                        // A parse error part-way through is printed, and adapter_syxw is not
                        // notified of the rows added so far.
                        _M data = _F.createResponseJsonObj(msg.obj.toString());
                        if (data != null && data.getData() != null && data.getData().has("dataList")) {
                            JSONArray jsonArray = (JSONArray) data.getData().get("dataList");
                            for (int i = 0; i < jsonArray.length(); ++i) {
                                JSONObject itemObj = (JSONObject) jsonArray.get(i);
                                Course item = new Course();
                                item.setId(Integer.parseInt(itemObj.get("id").toString()));
                                item.setTitle(itemObj.getString("name"));
                                list_syxw.add(item);
                            }
                            adapter_syxw.notifyDataSetChanged();
                        } else {
                            Toast.makeText(Institutions_list_main.this, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(this)).postJson(_json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTab(){
        // The order in which fragments are added sets each page's index, and it must match the
        // page index setCondition and search branch on.
        fragments = new ArrayList<>();
        tab_titile = new ArrayList<>();

        domesticPrecource = new Domestic_precource();
        tab_titile.add("国内预科");
        fragments.add(domesticPrecource);

        international_precource = new International_precource();
        tab_titile.add("国际学校");
        fragments.add(international_precource);

        cooperation_precource = new Cooperation_precource();
        tab_titile.add("合作办学");
        // Only the cooperation fragment gets type as an argument. It still holds its initial "1"
        // here, because no listener has run yet.
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        cooperation_precource.setArguments(bundle);
        fragments.add(cooperation_precource);

        // One tab is added per title, in the same order as the fragments.
        for(int i = 0;i < tab_titile.size();i ++){
            tabLayout.addTab(tabLayout.newTab().setText(tab_titile.get(i)));
        }

        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(),tab_titile,fragments);
        viewPager.setAdapter(myPagerAdapter);
        tabLayout.setupWithViewPager(viewPager, true);
        tabLayout.setTabsFromPagerAdapter(myPagerAdapter);

        // The page-change listener is attached later, in initListener, so mCurrentPosition and
        // setCondition are set by hand here. For example, line "2" opens the cooperation page and
        // its sections. The parsed number is stored unchanged.
        if(line != null && !line.equals("")){
            viewPager.setCurrentItem(Integer.parseInt(line));
            mCurrentPosition = Integer.parseInt(line);
            // This call runs before initAdapter, which is why setCondition checks adapter_kskc for
            // null.
            setCondition();
        }
    }

    public void setCondition(){
        // Each branch sets all twelve section headers and all five *_view items, so the result
        // does not depend on which page was shown before. Page 0 shows the preparatory type,
        // preparatory course, accommodation and region sections.
        if(mCurrentPosition == 0){
            preparatory_type.setVisibility(View.VISIBLE);
            preparatory_precourse.setVisibility(View.VISIBLE);
            acc_arrangements.setVisibility(View.VISIBLE);
            precourse_address.setVisibility(View.VISIBLE);
            study_stage.setVisibility(View.GONE);
            courses.setVisibility(View.GONE);
            middle_diploma.setVisibility(View.GONE);
            foreign_courses.setVisibility(View.GONE);
            school_address.setVisibility(View.GONE);
            degree.setVisibility(View.GONE);
            diploma.setVisibility(View.GONE);
            admission_method.setVisibility(View.GONE);

            precourse_address_view.setVisibility(View.GONE);
            courses_view.setVisibility(View.VISIBLE);
            admission_method_view.setVisibility(View.VISIBLE);
            acc_arrangements_view.setVisibility(View.VISIBLE);
            foreign_courses_view.setVisibility(View.VISIBLE);
        }else if(mCurrentPosition == 1){
            preparatory_type.setVisibility(View.GONE);
            preparatory_precourse.setVisibility(View.GONE);
            acc_arrangements.setVisibility(View.VISIBLE);
            precourse_address.setVisibility(View.VISIBLE);
            study_stage.setVisibility(View.VISIBLE);
            courses.setVisibility(View.VISIBLE);
            middle_diploma.setVisibility(View.GONE);
            foreign_courses.setVisibility(View.GONE);
            school_address.setVisibility(View.GONE);
            degree.setVisibility(View.GONE);
            diploma.setVisibility(View.GONE);
            admission_method.setVisibility(View.GONE);

            precourse_address_view.setVisibility(View.VISIBLE);
            courses_view.setVisibility(View.GONE);
            admission_method_view.setVisibility(View.VISIBLE);
            acc_arrangements_view.setVisibility(View.VISIBLE);
            foreign_courses_view.setVisibility(View.VISIBLE);

            // Cleared first so that returning to this page again does not duplicate the
            // primary-school course options. adapter_kskc is notified once it exists.
            list_kskc.clear();
            list_kskc.add(new Course(1, "美国小学课程"));
            list_kskc.add(new Course(2, "英国小学课程"));
            list_kskc.add(new Course(3, "IBPYP"));
            list_kskc.add(new Course(4, "加拿大小学课程"));
            list_kskc.add(new Course(5, "澳洲小学课程"));
            list_kskc.add(new Course(6, "IPC国际小学课程"));
            list_kskc.add(new Course(7, "其他"));
            if(adapter_kskc != null){
                adapter_kskc.notifyDataSetChanged();
            }
        }else if(mCurrentPosition == 2){
            preparatory_type.setVisibility(View.GONE);
            preparatory_precourse.setVisibility(View.GONE);
            acc_arrangements.setVisibility(View.GONE);
            precourse_address.setVisibility(View.GONE);
            study_stage.setVisibility(View.GONE);
            courses.setVisibility(View.GONE);
            middle_diploma.setVisibility(View.GONE);
            foreign_courses.setVisibility(View.GONE);
            school_address.setVisibility(View.VISIBLE);
            degree.setVisibility(View.VISIBLE);
            diploma.setVisibility(View.VISIBLE);
            admission_method.setVisibility(View.VISIBLE);

            precourse_address_view.setVisibility(View.VISIBLE);
            courses_view.setVisibility(View.VISIBLE);
            admission_method_view.setVisibility(View.GONE);
            acc_arrangements_view.setVisibility(View.VISIBLE);
            foreign_courses_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All twelve headers share mListener, which finds the section by view id.
     */
    private void initConditionListener(){
        preparatory_type.setOnClickListener(mListener);
        preparatory_precourse.setOnClickListener(mListener);
        acc_arrangements.setOnClickListener(mListener);
        precourse_address.setOnClickListener(mListener);
        study_stage.setOnClickListener(mListener);
        courses.setOnClickListener(mListener);
        middle_diploma.setOnClickListener(mListener);
        foreign_courses.setOnClickListener(mListener);
        school_address.setOnClickListener(mListener);
        degree.setOnClickListener(mListener);
        diploma.setOnClickListener(mListener);
        admission_method.setOnClickListener(mListener);
    }

    /**
     * This field is set when the activity is constructed, before onCreate, so it already exists
     * when initConditionListener attaches it. Each case pairs a header with its list, its arrow
     * image and its flag. An open list shows arrow_top and a closed one shows arrow_bottom.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.preparatory_type:
                    if(preparatory_type_flag){
                        preparatory_type_iv.setImageResource(R.drawable.arrow_top);
                        preparatory_type_lv.setVisibility(View.VISIBLE);
                        preparatory_type_flag = false;
                    }else {
                        preparatory_type_iv.setImageResource(R.drawable.arrow_bottom);
                        preparatory_type_lv.setVisibility(View.GONE);
                        preparatory_type_flag = true;
                    }
                    break;
                case R.id.preparatory_precourse:
                    if(preparatory_precourse_flag){
                        preparatory_precourse_iv.setImageResource(R.drawable.arrow_top);
                        preparatory_precourse_lv.setVisibility(View.VISIBLE);
                        preparatory_precourse_flag = false;
                    }else {
                        preparatory_precourse_iv.setImageResource(R.drawable.arrow_bottom);
                        preparatory_precourse_lv.setVisibility(View.GONE);
                        preparatory_precourse_flag = true;
                    }
                    break;
                case R.id.acc_arrangements:
                    if(acc_arrangements_flag){
                        acc_arrangements_iv.setImageResource(R.drawable.arrow_top);
                        acc_arrangements_lv.setVisibility(View.VISIBLE);
                        acc_arrangements_flag = false;
                    }else {
                        acc_arrangements_iv.setImageResource(R.drawable.arrow_bottom);
                        acc_arrangements_lv.setVisibility(View.GONE);
                        acc_arrangements_flag = true;
                    }
                    break;
                case R.id.precourse_address:
                    if(precourse_address_flag){
                        precourse_address_iv.setImageResource(R.drawable.arrow_top);
                        precourse_address_lv.setVisibility(View.VISIBLE);
                        precourse_address_flag = false;
                    }else {
                        precourse_address_iv.setImageResource(R.drawable.arrow_bottom);
                        precourse_address_lv.setVisibility(View.GONE);
                        precourse_address_flag = true;
                    }
                    break;
                case R.id.school_address:
                    if(school_address_flag){
                        school_address_iv.setImageResource(R.drawable.arrow_top);
                        school_address_lv.setVisibility(View.VISIBLE);
                        school_address_flag = false;
                    }else {
                        school_address_iv.setImageResource(R.drawable.arrow_bottom);
                        school_address_lv.setVisibility(View.GONE);
                        school_address_flag = true;
                    }
                    break;
                case R.id.courses:
                    if(courses_flag){
                        courses_iv.setImageResource(R.drawable.arrow_top);
                        courses_lv.setVisibility(View.VISIBLE);
                        courses_flag = false;
                    }else {
                        courses_iv.setImageResource(R.drawable.arrow_bottom);
                        courses_lv.setVisibility(View.GONE);
                        courses_flag = true;
                    }
                    break;
                case R.id.diploma:
                    if(diploma_flag){
                        diploma_iv.setImageResource(R.drawable.arrow_top);
                        diploma_lv.setVisibility(View.VISIBLE);
                        diploma_flag = false;
                    }else {
                        diploma_iv.setImageResource(R.drawable.arrow_bottom);
                        diploma_lv.setVisibility(View.GONE);
                        diploma_flag = true;
                    }
                    break;
                case R.id.middle_diploma:
                    if(middle_diploma_flag){
                        middle_diploma_iv.setImageResource(R.drawable.arrow_top);
                        middle_diploma_lv.setVisibility(View.VISIBLE);
                        middle_diploma_flag = false;
                    }else {
                        middle_diploma_iv.setImageResource(R.drawable.arrow_bottom);
                        middle_diploma_lv.setVisibility(View.GONE);
                        middle_diploma_flag = true;
                    }
                    break;
                case R.id.degree:
                    if(degree_flag){
                        degree_iv.setImageResource(R.drawable.arrow_top);
                        degree_lv.setVisibility(View.VISIBLE);
                        degree_flag = false;
                    }else {
                        degree_iv.setImageResource(R.drawable.arrow_bottom);
                        degree_lv.setVisibility(View.GONE);
                        degree_flag = true;
                    }
                    break;
                case R.id.foreign_courses:
                    if(foreign_courses_flag){
                        foreign_courses_iv.setImageResource(R.drawable.arrow_top);
                        foreign_courses_lv.setVisibility(View.VISIBLE);
                        foreign_courses_flag = false;
                    }else {
                        foreign_courses_iv.setImageResource(R.drawable.arrow_bottom);
                        foreign_courses_lv.setVisibility(View.GONE);
                        foreign_courses_flag = true;
                    }
                    break;
                case R.id.admission_method:
                    if(admission_method_flag){
                        admission_method_iv.setImageResource(R.drawable.arrow_top);
                        admission_method_lv.setVisibility(View.VISIBLE);
                        admission_method_flag = false;
                    }else {
                        admission_method_iv.setImageResource(R.drawable.arrow_bottom);
                        admission_method_lv.setVisibility(View.GONE);
                        admission_method_flag = true;
                    }
                    break;
                case R.id.study_stage:
                    if(study_stage_flag){
                        study_stage_iv.setImageResource(R.drawable.arrow_top);
                        study_stage_lv.setVisibility(View.VISIBLE);
                        study_stage_flag = false;
                    }else {
                        study_stage_iv.setImageResource(R.drawable.arrow_bottom);
                        study_stage_lv.setVisibility(View.GONE);
                        study_stage_flag = true;
                    }
                    break;
            }
        }
    };

    /**
     * Like every field, it is set at construction, whatever its place in the class. Only detail
     * sets it to false, and only for the span of a suggestion pick.
     */
    private boolean issearch = true;

    /**
     * Each page gets a new Bundle that holds only the keys that page uses. Page 0 gets five keys
     * and page 2 gets six. The keyboard is hidden on every call, even when the page index matches
     * no branch.
     */
    public void search(){
        if(mCurrentPosition == 0){
            Bundle bundle = new Bundle();
            bundle.putString("yuke_type", yuke_type);
            bundle.putString("yuke_course", yuke_course);
            bundle.putString("zsap", zsap);
            bundle.putString("skdz", skdz);
            bundle.putString("name", name);
            domesticPrecource.reflash(bundle);
        }else if(mCurrentPosition == 1){
            Bundle bundle = new Bundle();
            bundle.putString("jdjd", jdjd);
            bundle.putString("name", name);
            // The keys depend on the last tapped stage row, not on jdjd, so the bundle matches the
            // sections that row made visible. For example, after tapping 国际高中, gjxmPosition is 2
            // and the bundle carries jdjd "3" and name, plus zsap, skdz, kskc, zxwp and wftz.
            if(gjxmPosition == 0){
                bundle.putString("zsap", zsap);
                bundle.putString("skdz", skdz);
                bundle.putString("kskc", kskc);
            }else if(gjxmPosition == 1){
                bundle.putString("zsap", zsap);
                bundle.putString("skdz", skdz);
                bundle.putString("kskc", kskc);
                bundle.putString("wftz", wftz);
            }else if(gjxmPosition == 2){
                bundle.putString("zsap", zsap);
                bundle.putString("skdz", skdz);
                bundle.putString("kskc", kskc);
                bundle.putString("zxwp", zxwp);
                bundle.putString("wftz", wftz);
            }
            // The bundle goes to the fragment instance created in initTab.
            international_precource.reflash(bundle);
        }else if(mCurrentPosition == 2){
            Bundle bundle = new Bundle();
            bundle.putString("bxdz", bxdz);
            bundle.putString("dsxw", dsxw);
            bundle.putString("sywp", sywp);
            bundle.putString("zsfs", zsfs);
            bundle.putString("name", name);
            // Only this page receives type, which tells the panel search ("1") apart from the text
            // search ("").
            bundle.putString("type", type);
            cooperation_precource.reflash(bundle);
        }

        hintKbOne();
    }

    /**
     * 强制影藏虚拟键盘
     */
    private void hintKbOne() {
        // Moving focus to tit takes it away from et_search before the keyboard is hidden. tit is
        // made focusable first, because requestFocus does nothing for a view that cannot take
        // focus.
        tit.setFocusable(true);
        tit.setFocusableInTouchMode(true);
        tit.requestFocus();

        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);

        // peekDecorView returns null while the window has no decor view, and in that case only the
        // focus change takes place.
        View view = getWindow().peekDecorView();

        if (view != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
