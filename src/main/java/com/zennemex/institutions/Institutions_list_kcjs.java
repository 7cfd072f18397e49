/*
 * Runs a screen with two pager tabs, a course list and a teacher list, plus a filter panel that
 * slides down over them. The user picks filters from single-choice lists, and the picks are stored
 * as string fields: kclx and kclb for the category, sksj for the class time, kcdx for the
 * sub-item, and name for the search text. search() then replaces the fragment at the current page
 * with a new one whose Bundle carries those values, and notifies the pager adapter.
 * mCurrentPosition is shared by search() and setCondition() and tracks the visible page. It
 * decides which arguments are sent and which filter sections are shown.
 */
package com.zennemex.institutions;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.zennemex.adapter.TypeListAdapter2;
import com.zennemex.bean.Course;
import com.zennemex.community.adapter.MyPagerAdapter;
import com.zennemex.core.NoScrollListView;
import com.zennemex.core.NoScrollViewPager;
import com.zennemex.institutions.classification.Course_select;
import com.zennemex.institutions.classification.Pop_teacher;
import com.example.coffee.R;
import com.yang.mytab.TabLayout;

import java.util.ArrayList;
import java.util.Date;

/**
 * Activity holding the filter state for both tabs; everything runs on the UI thread from click and
 * page callbacks.
 */
public class Institutions_list_kcjs extends AppCompatActivity {
    /**
     * True means the filter panel is closed, so the next tap on title_lay opens it; every close
     * path sets it back to true.
     */
    private boolean screening_flag = true;
    /**
     * Each section flag below means that section's list is collapsed: true shows the down arrow
     * and hides the list, and a tap flips both.
     */
    private boolean teach_point_flag = true;
    private boolean course_type_flag = true;
    private boolean school_time_flag = true;
    private boolean start_end_time_flag = true;
    private boolean individual_courses_flag = true;

    private ImageView back;
    private RelativeLayout condition;
    private LinearLayout fun_but;
    private TextView screening, no, yes, exit, t_start_time, t_end_time;
    private ImageView screening_iv, course_type_iv, teach_point_iv, school_time_iv, start_end_time_iv, individual_courses_iv;
    private EditText et_search, et_teach_point;
    private LinearLayout course_type, teach_point, school_time, start_end_time, start_end_time_ll, individual_courses;
    private NoScrollListView course_type_lv, school_time_lv, individual_courses_lv;
    private View v_start_end_time;

    /**
     * list1 holds category options, list2 holds class time options, and list3 holds sub-items that
     * depend on the chosen category. The adapters keep these same list objects, so contents are
     * changed in place and never reassigned.
     */
    private ArrayList<Course> list1 = new ArrayList<>();
    private ArrayList<Course> list2 = new ArrayList<>();
    private ArrayList<Course> list3 = new ArrayList<>();
    /**
     * The three adapters are single-choice and each tracks its selected row through getmPosition
     * and setmPosition, with -1 meaning no selection.
     */
    private TypeListAdapter2 typeListAdapter, typeListAdapter2, typeListAdapter3;

    /**
     * Picks the starting tab in initTab: "1" opens page 0 and "2" opens page 1. The default is
     * overwritten by the intent extra in onCreate.
     */
    private String type= "1";
    /**
     * kclx is the category id sent to the course tab, sksj is the title of the chosen class time,
     * and name is the search text, captured only when the search button is tapped.
     */
    private String kclx = "";
    private String sksj = "";
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.institutions_list_kcjs);

        // The extra replaces the default "1"; initTab then compares this value, so it decides the
        // first visible page.
        type = getIntent().getStringExtra("type");

        // Order matters here: initCondition fills list1 and list2 before initAdapter binds them.
        // initview must run before initTab and initListener, which use the found views.
        // setCondition runs after initTab so mCurrentPosition already reflects the starting page.
        initCondition();
        initview();
        initTab();
        initListener();
        initAdapter();

        setCondition();
        initConditionListener();
    }

    private void initview(){
        back = (ImageView) findViewById(R.id.back);
        exit = (TextView) findViewById(R.id.search);
        viewPager = (NoScrollViewPager) findViewById(R.id.comm_viewPager);
        tabLayout = (TabLayout) findViewById(R.id.comm_tabLayout);
        label = (RelativeLayout) findViewById(R.id.label);
        title_lay = (LinearLayout) findViewById(R.id.title_lay);
        screening = (TextView) findViewById(R.id.screening);
        screening_iv = (ImageView) findViewById(R.id.screening_iv);
        condition = (RelativeLayout) findViewById(R.id.condition);
        fun_but = (LinearLayout) findViewById(R.id.fun_but);
        no = (TextView) findViewById(R.id.no);
        yes = (TextView) findViewById(R.id.yes);
        course_type_lv = (NoScrollListView) findViewById(R.id.course_type_lv);
        school_time_lv = (NoScrollListView) findViewById(R.id.school_time_lv);
        individual_courses_lv = (NoScrollListView) findViewById(R.id.individual_courses_lv);
        course_type = (LinearLayout) findViewById(R.id.course_type);
        teach_point = (LinearLayout) findViewById(R.id.teach_point);
        school_time = (LinearLayout) findViewById(R.id.school_time);
        start_end_time = (LinearLayout) findViewById(R.id.start_end_time);
        start_end_time_ll = (LinearLayout) findViewById(R.id.start_end_time_ll);
        individual_courses = (LinearLayout) findViewById(R.id.individual_courses);
        course_type_iv = (ImageView) findViewById(R.id.course_type_iv);
        teach_point_iv = (ImageView) findViewById(R.id.teach_point_iv);
        school_time_iv = (ImageView) findViewById(R.id.school_time_iv);
        start_end_time_iv = (ImageView) findViewById(R.id.start_end_time_iv);
        individual_courses_iv = (ImageView) findViewById(R.id.individual_courses_iv);
        et_teach_point = (EditText) findViewById(R.id.et_teach_point);
        t_start_time = (TextView) findViewById(R.id.t_start_time);
        t_end_time = (TextView) findViewById(R.id.t_end_time);
        v_start_end_time = findViewById(R.id.v_start_end_time);
        et_search = (EditText) findViewById(R.id.et_search);
        tit = (RelativeLayout) findViewById(R.id.tit);

        // Brings label to the front so it draws above its siblings in the same parent.
        label.bringToFront();
    }
    /**
     * Focus target used by hintKbOne to pull focus away from the text fields.
     */
    private RelativeLayout tit;
    private void initListener(){
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset handler: it empties all three lists and every filter string and text
                // field. initCondition then refills list1 and list2 with the fixed options, while
                // list3 stays empty until a category is picked again. New adapters are built, so
                // every selection returns to none. search() is not called, so the pages keep their
                // current results until the user confirms.
                list1.clear();
                list2.clear();
                list3.clear();
                kclx = "";
                sksj = "";
                name = "";
                kclb = "";
                kcdx = "";
                et_teach_point.setText("");
                t_start_time.setText("");
                t_end_time.setText("");
                et_search.setText("");
                initCondition();
                initAdapter();
            }
        });
        // Confirm handler: it runs search() with the current filters, then closes the panel
        // exactly as the closing branch of the title toggle does.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
                condition.setVisibility(View.GONE);
                fun_but.setVisibility(View.GONE);
                screening.setTextColor(Color.parseColor("#222222"));
                screening_iv.setImageResource(R.drawable.arrow_down);
                screening_flag = true;
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // name changes only here and in the reset handler, so confirming the panel reuses
                // the last text captured by this button.
                name = et_search.getText().toString();
                search();
            }
        });
        title_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening highlights the title and flips the arrow up; closing restores the
                // default color and down arrow and sets screening_flag to true again.
                if (screening_flag) {
                    condition.setVisibility(View.VISIBLE);
                    fun_but.setVisibility(View.VISIBLE);
                    screening.setTextColor(Color.parseColor("#EE6F00"));
                    screening_iv.setImageResource(R.drawable.arrow_top_true);
                    screening_flag = false;

                    // Called on each opening so the visible sections match the page shown now,
                    // even if the page changed while the panel was closed.
                    setCondition();
                } else {
                    condition.setVisibility(View.GONE);
                    fun_but.setVisibility(View.GONE);
                    screening.setTextColor(Color.parseColor("#222222"));
                    screening_iv.setImageResource(R.drawable.arrow_down);
                    screening_flag = true;
                }
            }
        });
        // A tap on the panel backdrop closes it without applying the filters.
        condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                condition.setVisibility(View.GONE);
                fun_but.setVisibility(View.GONE);
                screening.setTextColor(Color.parseColor("#222222"));
                screening_iv.setImageResource(R.drawable.arrow_down);
                screening_flag = true;
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps mCurrentPosition in step with the pager, so search() builds arguments for
                // the page the user is on and setCondition swaps the filter sections.
                mCurrentPosition = i;
                setCondition();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    private void initAdapter(){
        // Tapping the selected row again clears the selection to -1 and empties kclx and kclb. Any
        // other row stores its id in both fields; for example, the row at index 2 has id 3, so
        // both become "3". The sub-item choice is then cleared and list3 is rebuilt for the new
        // category. typeListAdapter3 is assigned later in this method, but this callback only runs
        // on a user tap after initAdapter has returned.
        typeListAdapter = new TypeListAdapter2(this, list1, "1",
                new TypeListAdapter2.OnItemClickListener() {
                    @Override
                    public void onClick(int position, View view) {
                        if (position == typeListAdapter.getmPosition()) {
                            kclx = "";
                            kclb = "";
                            typeListAdapter.setmPosition(-1);
                        } else {
                            typeListAdapter.setmPosition(position);
                            kclx = list1.get(position).getId() + "";
                            kclb = list1.get(position).getId() + "";
                        }

                        kcdx = "";
                        typeListAdapter3.setmPosition(-1);
                        initCondition2();
                    }
                });
        course_type_lv.setAdapter(typeListAdapter);

        // Class time choice stores the option's title, not its id, and the same row tapped twice
        // deselects it.
        typeListAdapter2 = new TypeListAdapter2(this, list2, "1",
                new TypeListAdapter2.OnItemClickListener() {
                    @Override
                    public void onClick(int position, View view) {
                        if (position == typeListAdapter2.getmPosition()) {
                            sksj = "";
                            typeListAdapter2.setmPosition(-1);
                        } else {
                            typeListAdapter2.setmPosition(position);
                            sksj = list2.get(position).getTitle();
                        }
                    }
                });
        school_time_lv.setAdapter(typeListAdapter2);

        // Sub-item choice stores the id of the row in list3; ids restart at 1 for each category,
        // so kcdx only has meaning together with kclb.
        typeListAdapter3 = new TypeListAdapter2(this, list3, "1",
                new TypeListAdapter2.OnItemClickListener() {
                    @Override
                    public void onClick(int position, View view) {
                        if (position == typeListAdapter3.getmPosition()) {
                            typeListAdapter3.setmPosition(-1);
                            kcdx = "";
                        } else {
                            typeListAdapter3.setmPosition(position);
                            kcdx = list3.get(position).getId() + "";
                        }
                    }
                });
        individual_courses_lv.setAdapter(typeListAdapter3);
    }

    /**
     * Appends the fixed options, ids 1 to 12 to list1 and 1 to 6 to list2. It does not clear the
     * lists first, so callers must empty them before a second call, as the reset handler does.
     */
    private void initCondition(){
        list1.add(new Course(1, "TOEFL"));
        list1.add(new Course(2, "IELTS"));
        list1.add(new Course(3, "GRE"));
        list1.add(new Course(4, "GMAT"));
        list1.add(new Course(5, "SAT"));
        list1.add(new Course(6, "SSAT"));
        list1.add(new Course(7, "ACT"));
        list1.add(new Course(8, "英语综合实力班"));
        list1.add(new Course(9, "A-Level辅导班"));
        list1.add(new Course(10, "AP辅导班"));
        list1.add(new Course(11, "IB辅导班"));
        list1.add(new Course(12, "国际学校备考班"));

        list2.add(new Course(1, "全日制"));
        list2.add(new Course(2, "晚间班"));
        list2.add(new Course(3, "周末班"));
        list2.add(new Course(4, "暑假班"));
        list2.add(new Course(5, "寒假班"));
        list2.add(new Course(6, "弹性安排"));
    }
    /**
     * Rebuilds list3 from kclb by string match. Ids "1" and "2" share one list, as do "3" and "4",
     * and "5" and "6". "9" gives ten items with ids 1 to 10, "12" and "13" give one item each, and
     * an empty or unknown kclb falls through and leaves list3 empty, which happens after a
     * category is deselected.
     */
    private void initCondition2(){
        list3.clear();
        if (kclb.equals("1") || kclb.equals("2")) {
            list3.clear();
            list3.add(new Course(1, "词汇"));
            list3.add(new Course(2, "听力"));
            list3.add(new Course(3, "口语"));
            list3.add(new Course(4, "阅读"));
            list3.add(new Course(5, "写作"));
        } else if (kclb.equals("3") || kclb.equals("4")) {
            list3.clear();
            list3.add(new Course(1, "词汇"));
            list3.add(new Course(2, "填空"));
            list3.add(new Course(3, "阅读"));
            list3.add(new Course(4, "写作"));
            list3.add(new Course(5, "数学"));
        } else if (kclb.equals("5") || kclb.equals("6")) {
            list3.add(new Course(1, "词汇"));
            list3.add(new Course(2, "填空"));
            list3.add(new Course(3, "语法"));
            list3.add(new Course(4, "阅读"));
            list3.add(new Course(5, "写作"));
            list3.add(new Course(6, "数学"));
        } else if (kclb.equals("7")) {
            list3.clear();
            list3.add(new Course(1, "词汇"));
            list3.add(new Course(2, "语法"));
            list3.add(new Course(3, "阅读"));
            list3.add(new Course(4, "科学推理"));
            list3.add(new Course(5, "写作"));
            list3.add(new Course(6, "数学"));
        } else if (kclb.equals("8")) {
            list3.add(new Course(1, "听力"));
            list3.add(new Course(2, "口语"));
            list3.add(new Course(3, "阅读"));
            list3.add(new Course(4, "写作"));
        } else if (kclb.equals("9")) {
            list3.clear();
            list3.add(new Course(1, "数学"));
            list3.add(new Course(2, "进阶数学"));
            list3.add(new Course(3, "生物"));
            list3.add(new Course(4, "化学"));
            list3.add(new Course(5, "物理"));
            list3.add(new Course(6, "经济学"));
            list3.add(new Course(7, "商科"));
            list3.add(new Course(8, "心理学"));
            list3.add(new Course(9, "地理"));
            list3.add(new Course(10, "其他"));
        } else if (kclb.equals("10")) {
            list3.clear();
            list3.add(new Course(1, "微积分"));
            list3.add(new Course(2, "统计学"));
            list3.add(new Course(3, "生物"));
            list3.add(new Course(4, "化学"));
            list3.add(new Course(5, "物理"));
            list3.add(new Course(6, "经济学"));
            list3.add(new Course(7, "心理学"));
            list3.add(new Course(8, "计算机"));
            list3.add(new Course(9, "历史"));
            list3.add(new Course(10, "地理"));
            list3.add(new Course(11, "其他"));
        } else if (kclb.equals("11")) {
            list3.clear();
            list3.add(new Course(1, "数学"));
            list3.add(new Course(2, "生物"));
            list3.add(new Course(3, "化学"));
            list3.add(new Course(4, "物理"));
            list3.add(new Course(5, "经济学"));
            list3.add(new Course(6, "心理学"));
            list3.add(new Course(7, "计算机"));
            list3.add(new Course(8, "历史"));
            list3.add(new Course(9, "地理"));
            list3.add(new Course(10, "哲学"));
            list3.add(new Course(11, "语言"));
            list3.add(new Course(12, "其他"));
        } else if (kclb.equals("12")) {
            list3.clear();
            list3.add(new Course(1, "国际学校备考班"));
        } else if (kclb.equals("13")) {
            list3.clear();
            list3.add(new Course(1, "其他"));
        } else {
            list3.clear();
        }
        // list3 was changed in place, so the adapter must be told to redraw the sub-item rows.
        typeListAdapter3.notifyDataSetChanged();
    }

    /*****************************************************************************************************************************************************ViewPager*/
    private ArrayList<String> tab_titile;
    private ArrayList<Fragment> fragments;

    private MyPagerAdapter myPagerAdapter;
    private NoScrollViewPager viewPager;
    private TabLayout tabLayout;
    private int mCurrentPosition = 0;
    /**
     * Builds a new fragment only for page 0 or page 1 and puts it in the same slot of fragments.
     * Page 0 receives the teaching point text, kclx, sksj, the two date strings and name. Page 1
     * receives kclb as classType, kcdx as classItem, and name. For any other position nothing is
     * replaced, but the keyboard is still hidden and the adapter notified.
     */
    public void search(){
        if (mCurrentPosition == 0) {
            Course_select course_select = new Course_select();
            Bundle bundle = new Bundle();
            bundle.putString("jxd", et_teach_point.getText().toString());
            bundle.putString("kclx", kclx);
            bundle.putString("sksj", sksj);
            bundle.putString("startTime", t_start_time.getText().toString());
            bundle.putString("endTime", t_end_time.getText().toString());
            bundle.putString("name", name);
            course_select.setArguments(bundle);
            fragments.set(0, course_select);
        } else if (mCurrentPosition == 1) {
            Pop_teacher pop_teacher = new Pop_teacher();
            Bundle bundle = new Bundle();
            bundle.putString("classType", kclb);
            bundle.putString("classItem", kcdx);
            bundle.putString("name", name);
            pop_teacher.setArguments(bundle);
            fragments.set(1, pop_teacher);
        }

        // Hides the keyboard first, so the search field does not stay focused after results
        // reload.
        hintKbOne();
        // Tells the pager adapter that its fragment list changed so the pager can pick up the
        // replaced fragment.
        myPagerAdapter.notifyDataSetChanged();
    }
    /**
     * tab_titile and fragments are parallel lists whose matching indices form one page: index 0 is
     * the course tab and index 1 is the teacher tab. search() relies on that order when it
     * replaces entries by index.
     */
    private void initTab(){
        fragments = new ArrayList<>();
        tab_titile = new ArrayList<>();

        Course_select course_select = new Course_select();
        tab_titile.add("选课程");
        fragments.add(course_select);

        Pop_teacher pop_teacher = new Pop_teacher();
        tab_titile.add("人气教师");
        fragments.add(pop_teacher);

        // Tabs are added by hand and then linked to the pager with setupWithViewPager and
        // setTabsFromPagerAdapter, which take their titles from the adapter.
        for (int i = 0; i < tab_titile.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tab_titile.get(i)));
        }
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), tab_titile, fragments);
        viewPager.setAdapter(myPagerAdapter);
        tabLayout.setupWithViewPager(viewPager, true);
        tabLayout.setTabsFromPagerAdapter(myPagerAdapter);

        // type "1" selects page 0 and "2" selects page 1. Any other value leaves the pager on its
        // first page, and mCurrentPosition keeps its initial 0, so the two stay consistent.
        if (type.equals("1")) {
            viewPager.setCurrentItem(0);
            mCurrentPosition = 0;
        } else if (type.equals("2")) {
            viewPager.setCurrentItem(1);
            mCurrentPosition = 1;
        }
    }
    /*****************************************************************************************************************************************************筛选功能*/
    private LinearLayout title_lay;
    private RelativeLayout label;
    /**
     * Page 0 shows the category, class time and date range sections. Page 1 shows the category and
     * sub-item sections plus v_start_end_time. Other positions leave visibility unchanged.
     */
    public void setCondition(){
        if (mCurrentPosition == 0) {
            course_type.setVisibility(View.VISIBLE);
            school_time.setVisibility(View.VISIBLE);
            start_end_time.setVisibility(View.VISIBLE);
            individual_courses.setVisibility(View.GONE);
            v_start_end_time.setVisibility(View.GONE);
        } else if (mCurrentPosition == 1) {
            course_type.setVisibility(View.VISIBLE);
            school_time.setVisibility(View.GONE);
            start_end_time.setVisibility(View.GONE);
            individual_courses.setVisibility(View.VISIBLE);
            v_start_end_time.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One shared listener handles all the sections and both date fields, and it dispatches on the
     * view id in mListener.
     */
    private void initConditionListener() {
        course_type.setOnClickListener(mListener);
        school_time.setOnClickListener(mListener);
        start_end_time.setOnClickListener(mListener);
        individual_courses.setOnClickListener(mListener);
        t_start_time.setOnClickListener(mListener);
        t_end_time.setOnClickListener(mListener);
    }

    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each section toggles independently with its own flag, so several section lists can
            // be open at the same time.
            switch (v.getId()) {
                case R.id.course_type:
                    if (course_type_flag) {
                        course_type_iv.setImageResource(R.drawable.arrow_top);
                        course_type_lv.setVisibility(View.VISIBLE);
                        course_type_flag = false;
                    } else {
                        course_type_iv.setImageResource(R.drawable.arrow_bottom);
                        course_type_lv.setVisibility(View.GONE);
                        course_type_flag = true;
                    }
                    break;
                case R.id.school_time:
                    if (school_time_flag) {
                        school_time_iv.setImageResource(R.drawable.arrow_top);
                        school_time_lv.setVisibility(View.VISIBLE);
                        school_time_flag = false;
                    } else {
                        school_time_iv.setImageResource(R.drawable.arrow_bottom);
                        school_time_lv.setVisibility(View.GONE);
                        school_time_flag = true;
                    }
                    break;
                case R.id.start_end_time:
                    if (start_end_time_flag) {
                        start_end_time_iv.setImageResource(R.drawable.arrow_top);
                        start_end_time_ll.setVisibility(View.VISIBLE);
                        start_end_time_flag = false;
                    } else {
                        start_end_time_iv.setImageResource(R.drawable.arrow_bottom);
                        start_end_time_ll.setVisibility(View.GONE);
                        start_end_time_flag = true;
                    }
                    break;
                case R.id.individual_courses:
                    if (individual_courses_flag) {
                        individual_courses_iv.setImageResource(R.drawable.arrow_top);
                        individual_courses_lv.setVisibility(View.VISIBLE);
                        individual_courses_flag = false;
                    } else {
                        individual_courses_iv.setImageResource(R.drawable.arrow_bottom);
                        individual_courses_lv.setVisibility(View.GONE);
                        individual_courses_flag = true;
                    }
                    break;
                case R.id.teach_point:
                    if (teach_point_flag) {
                        teach_point_iv.setImageResource(R.drawable.arrow_top);
                        et_teach_point.setVisibility(View.VISIBLE);
                        teach_point_flag = false;
                    } else {
                        teach_point_iv.setImageResource(R.drawable.arrow_bottom);
                        et_teach_point.setVisibility(View.GONE);
                        teach_point_flag = true;
                    }
                    break;
                // Both date fields open the same picker, and the picker writes the chosen date
                // back into whichever field was tapped.
                case R.id.t_start_time:
                    showDatePickDialog(DateType.TYPE_YMD, t_start_time);
                    break;
                case R.id.t_end_time:
                    showDatePickDialog(DateType.TYPE_YMD, t_end_time);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * kcdx is the sub-item id sent to the teacher tab. kclb holds the same category id as kclx; it
     * drives initCondition2 and is sent to the teacher tab as classType.
     */
    private String kcdx = "";
    private String kclb = "";

    /**
     * Creates a new picker on each call, with a year range limited to 5 and its own message
     * format. Only the confirm callback is set; changing the selection without confirming leaves
     * the field untouched.
     */
    private void showDatePickDialog(DateType type, TextView textView) {
        final DatePickDialog dialog = new DatePickDialog(this);
        //设置上下年分限制
        dialog.setYearLimt(5);
        //设置标题
        dialog.setTitle("选择时间");
        //设置类型
        dialog.setType(type);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd HH:mm");
        //设置选择回调
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // Writes the string returned by getSeldate into the tapped field, and search()
                // later reads that text as startTime or endTime.
                textView.setText(dialog.getSeldate());
            }
        });

        dialog.show();
    }

    /**
     * Moves focus to tit so no EditText keeps it, then hides the soft keyboard using the decor
     * view's window token. peekDecorView can return null before the window has a decor view, so
     * the hide call is skipped in that case.
     */
    private void hintKbOne() {
        tit.setFocusable(true);
        tit.setFocusableInTouchMode(true);
        tit.requestFocus();
        View v = getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            //关闭软件盘的方法
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
