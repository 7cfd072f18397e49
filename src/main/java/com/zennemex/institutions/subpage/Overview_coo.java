/*
 * Builds an Android fragment that shows a detail page for one record, read from a JSON string
 * passed in the fragment arguments under "jsonobj". onCreateView inflates the layout, parses that
 * string and then runs a fixed sequence: create the item lists, look up the views, attach the
 * adapters, wire the two toggle buttons, fill rows from the JSON and set three rings. Each row and
 * ring container is shown only when its JSON key holds a usable value. The code only ever sets
 * these rows to VISIBLE, so a missing key leaves the row as the layout defines it. Most lists hold
 * fixed entries; only list8 takes data from the JSON.
 */
package com.zennemex.institutions.subpage;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zennemex.adapter.Item2_normal_inst_detail_adapter;
import com.zennemex.adapter.Item_normal_inst_detail_adapter;
import com.zennemex.bean.NormalItem;
import com.zennemex.bean.NormalItem2;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MyGridView;
import com.zennemex.core.NoScrollListView;
import com.zennemex.core.SuperCircleView;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps one field per view, list and adapter, all assigned during onCreateView. Any method that
 * uses them must run after initView, initView2, initList and initAdapter have filled them in.
 */
public class Overview_coo extends Fragment
{
    /**
     * 详情json总对象
     */
    private JSONObject jsonobj;
    /**
     * 主内容布局
     */
    private View view;
    private NoScrollListView preparatory_type_lv;//预备课程列表
    private NoScrollListView courese_type_lv;//课程类型列表
    private NoScrollListView transfer_school_lv;//转校要求列表
    private MyGridView facing_country_lv;//面向国家列表
    private NoScrollListView international_class_lv;//国际课程列表
    private NoScrollListView foreign_school_lv;//外识对接学校列表
    private SuperCircleView mSuperCircleView;//预科课程占比圆环
    private TextView textView;//预科课程占比文本
    private SuperCircleView mSuperCircleView1;//培训课程占比圆环
    private TextView textView1;//培训课程占比文本
    private SuperCircleView mSuperCircleView2;//教师国籍占比圆环
    private TextView textView2;//教师国籍占比文本
    private MyGridView course_name_gv;//课程名称列表
    private SuperCircleView teaching_materials_sc1;//英文教材占比圆环
    private TextView teaching_materials_tv1;//英文教材占比文本
    private TextView change_type1;//留学课程按钮1
    private TextView change_type2;//留学课程按钮2
    private LinearLayout tuition2_lay1;//留学课程容器1
    private LinearLayout tuition2_lay2;//留学课程容器2
    private NoScrollListView overseas_type_lv;//留学类型列表
    private MyGridView study_abroad_gv;//留学国家列表
    private MyGridView additional_services_gv;//增值服务列表
    private MyGridView course_type_gv;//考试培训列表
    private MyGridView nature_curriculum_gv;//课程性质列表
    private MyGridView edu_sys_gv;//教育体系列表

    /**
     * initList creates each list, and initAdapter hands it to the adapter with the same number, so
     * listN always pairs with adapterN.
     */
    private List<NormalItem> list1;//预科课程
    private List<NormalItem> list2;//课程类型
    private List<NormalItem> list3;//转校要求
    private List<NormalItem> list4;//面向国家
    private List<NormalItem> list5;//国际课程
    private List<NormalItem> list6;//教育系统
    private List<NormalItem> list7;//外识对接
    /**
     * list8 starts empty in initList; setValue adds the lessonName entry to it after adapter8 is
     * attached.
     */
    private List<NormalItem> list8;//课程名称
    private List<NormalItem> list9;//留学国家
    /**
     * list10 holds NormalItem2 entries built from a number and two strings, so it pairs with
     * Item2_normal_inst_detail_adapter rather than the adapter the other lists use.
     */
    private List<NormalItem2> list10;//留学类型
    private List<NormalItem> list11;//增值服务
    private List<NormalItem> list12;//考试培训
    private List<NormalItem> list13;//课程性质
    /**
     * 预科课程adapter
     */
    private Item_normal_inst_detail_adapter adapter1;
    /**
     * 课程类型adapter
     */
    private Item_normal_inst_detail_adapter adapter2;
    /**
     * 转校要求adapter
     */
    private Item_normal_inst_detail_adapter adapter3;
    /**
     * 面向国家adapter
     */
    private Item_normal_inst_detail_adapter adapter4;
    /**
     * 国际课程adapter
     */
    private Item_normal_inst_detail_adapter adapter5;
    /**
     * 教育系统adapter
     */
    private Item_normal_inst_detail_adapter adapter6;
    /**
     * 外识课程adapter
     */
    private Item_normal_inst_detail_adapter adapter7;
    /**
     * 课程名称adapter
     */
    private Item_normal_inst_detail_adapter adapter8;
    /**
     * 留学国家adapter
     */
    private Item_normal_inst_detail_adapter adapter9;
    /**
     * 留学类型adapter
     */
    private Item2_normal_inst_detail_adapter adapter10;
    /**
     * 增值服务adapter
     */
    private Item_normal_inst_detail_adapter adapter11;
    /**
     * 考试培训adapter
     */
    private Item_normal_inst_detail_adapter adapter12;
    /**
     * 课程性质adapter
     */
    private Item_normal_inst_detail_adapter adapter13;

    /**
     * Together with teaching_materials_sc1, these are the three small rings that initView sizes to
     * a fifteenth of the screen width; setValue shows the container of each one separately.
     */
    private SuperCircleView teaching_materials_sc2;//英文教师占比圆环
    private TextView teaching_materials_tv2;//英文教师占比文本

    private SuperCircleView teaching_materials_sc3;//教师培训占比圆环
    private TextView teaching_materials_tv3;//教师培训占比文本

    /**
     * 合作形式容器对象
     */
    private RelativeLayout cooperative_type;
    /**
     * 合作形式内容
     */
    private TextView cooperative_type_tv;
    /**
     * 中文名称容器对象
     */
    private RelativeLayout china_name;
    /**
     * 中文名称
     */
    private TextView china_name_tv;
    /**
     * 外文名称容器对象
     */
    private RelativeLayout foreign_name;
    /**
     * 外文名称
     */
    private TextView foreign_name_tv;
    /**
     * 开办地址容器对象
     */
    private RelativeLayout foreign_address;
    /**
     * 开办地址
     */
    private TextView foreign_address_tv;
    /**
     * 外文学位容器对象
     */
    private RelativeLayout foreign_degree;
    /**
     * 外文学位
     */
    private TextView foreign_degree_tv;
    /**
     * 中文学位容器对象
     */
    private RelativeLayout china_degree;
    /**
     * 中文学位
     */
    private TextView china_degree_tv;
    /**
     * 学位类型容器对象
     */
    private RelativeLayout degree_type;
    /**
     * 学位类型
     */
    private TextView degree_type_tv;
    /**
     * 运营方式容器对象
     */
    private RelativeLayout running_mode;
    /**
     * 运营方式
     */
    private TextView running_mode_tv;
    /**
     * 学费容器对象
     */
    private RelativeLayout tuition2;
    /**
     * 学费1
     */
    private TextView tuition2_tv;
    /**
     * 学费2
     */
    private TextView tuition2_tv2;
    /**
     * 最高学分容器对象
     */
    private RelativeLayout max_score;
    /**
     * 最高学分
     */
    private TextView max_score_tv;
    /**
     * 国外转校容器对象
     */
    private RelativeLayout foreign_transfer;
    /**
     * 国外转校
     */
    private TextView foreign_transfer_tv;
    /**
     * 教材师资容器对象
     */
    private RelativeLayout teaching_materials;
    /**
     * 教材师资占比圆环容器1
     */
    private LinearLayout teaching_materials1;
    /**
     * 教材师资占比圆环容器2
     */
    private LinearLayout teaching_materials2;
    /**
     * 教材师资占比圆环容器3
     */
    private LinearLayout teaching_materials3;
    /**
     * 课程名称容器对象
     */
    private RelativeLayout course_name;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One try covers the whole setup. If getArguments() returns null, the argument is not
        // valid JSON, or any later step throws, the remaining steps are skipped and the catch only
        // prints the stack trace.
        try {
            // The inflated view is kept in a field, so a later call on the same instance reuses
            // it; initView and initView2 still look up its children again on every call.
            if (view == null) {
                view = inflater.inflate(R.layout.overview, container, false);
            }

            // The argument is cast to String before parsing, so a value of any other type throws
            // ClassCastException and ends setup here.
            jsonobj=new JSONObject((String) getArguments().get("jsonobj"));

            //1.初始化数据
            initList();

            //2.初始化按钮
            initView(view);

            //3.初始化view
            initView2(view);

            //4.初始化adapter
            initAdapter();

            //5.初始化事件
            initListener();

            // setValue must come after initAdapter because it appends to list8 and notifies
            // adapter8, and after initView2 because it shows the rows found there.
            setValue();//填数据


            //6.设置圆环
            inityuan();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Returned even when setup threw, so the page appears with whatever was bound before the
        // failure; if inflation itself failed, view is still null here.
        return view;
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        //预科
        adapter1 = new Item_normal_inst_detail_adapter(getActivity(), list1);
        // getActivity() supplies the context for each adapter; onCreateView runs while the
        // fragment is attached, so the activity is available at this point.
        preparatory_type_lv.setAdapter(adapter1);

        //课程类型
        adapter2 = new Item_normal_inst_detail_adapter(getActivity(), list2);
        courese_type_lv.setAdapter(adapter2);

        //转校要求
        adapter3 = new Item_normal_inst_detail_adapter(getActivity(), list3);
        transfer_school_lv.setAdapter(adapter3);

        //面向国家
        adapter4 = new Item_normal_inst_detail_adapter(getActivity(), list4);
        facing_country_lv.setAdapter(adapter4);

        //国际课程
        adapter5 = new Item_normal_inst_detail_adapter(getActivity(), list5);
        international_class_lv.setAdapter(adapter5);

        //教育系统
        adapter6 = new Item_normal_inst_detail_adapter(getActivity(), list6);
        // edu_sys_gv shows list6, the fixed list of six education systems built in initList.
        edu_sys_gv.setAdapter(adapter6);

        //外识课程
        adapter7 = new Item_normal_inst_detail_adapter(getActivity(), list7);
        foreign_school_lv.setAdapter(adapter7);

        //课程名称
        adapter8 = new Item_normal_inst_detail_adapter(getActivity(), list8);
        // course_name_gv shows list8, which is empty at this point and gets one entry in setValue
        // when lessonName is usable.
        course_name_gv.setAdapter(adapter8);

        //留学国家
        adapter9 = new Item_normal_inst_detail_adapter(getActivity(), list9);
        study_abroad_gv.setAdapter(adapter9);

        //留学类型
        adapter10 = new Item2_normal_inst_detail_adapter(getActivity(), list10);
        // overseas_type_lv uses the second adapter type because list10 holds NormalItem2 values
        // instead of NormalItem.
        overseas_type_lv.setAdapter(adapter10);

        //增值服务
        adapter11 = new Item_normal_inst_detail_adapter(getActivity(), list11);
        additional_services_gv.setAdapter(adapter11);

        //考试培训
        adapter12 = new Item_normal_inst_detail_adapter(getActivity(), list12);
        course_type_gv.setAdapter(adapter12);

        //课程性质
        adapter13 = new Item_normal_inst_detail_adapter(getActivity(), list13);
        nature_curriculum_gv.setAdapter(adapter13);
    }

    /**
     * 初始化1组件
     */
    private void initView(View view) {
        //预备课程布局
        preparatory_type_lv = (NoScrollListView) view.findViewById(R.id.preparatory_type_lv);
        //课程类型布局
        courese_type_lv = (NoScrollListView) view.findViewById(R.id.courese_type_lv);
        //转校要求布局
        transfer_school_lv = (NoScrollListView) view.findViewById(R.id.transfer_school_lv);
        //面向国家布局
        facing_country_lv = (MyGridView) view.findViewById(R.id.facing_country_lv);
        //国际课程布局
        international_class_lv = (NoScrollListView) view.findViewById(R.id.international_class_lv);
        //外识对接布局
        foreign_school_lv = (NoScrollListView) view.findViewById(R.id.foreign_school_lv);
        //教育系统布局
        edu_sys_gv = (MyGridView) view.findViewById(R.id.edu_sys_gv);
        //预科课程比例
        textView = (TextView) view.findViewById(R.id.yuke_proportion_tv);
        //预科课程占比圆环布局
        mSuperCircleView = (SuperCircleView) view.findViewById(R.id.yuke_proportion_sc);
        //培训课程比例
        textView1 = (TextView) view.findViewById(R.id.peixun_proportion_tv);
        //培训课程占比圆环布局
        mSuperCircleView1 = (SuperCircleView) view.findViewById(R.id.peixun_proportion_sc);
        //教师国籍比例
        textView2 = (TextView) view.findViewById(R.id.jiaoshi_proportion_tv);
        //教师国籍占比圆环布局
        mSuperCircleView2 = (SuperCircleView) view.findViewById(R.id.jiaoshi_proportion_sc);
        //课程名称
        course_name_gv = (MyGridView) view.findViewById(R.id.course_name_gv);
        //英文教材占比圆环布局
        teaching_materials_sc1 = (SuperCircleView) view.findViewById(R.id.teaching_materials_sc1);
        //英文教师占比圆环布局
        teaching_materials_sc2 = (SuperCircleView) view.findViewById(R.id.teaching_materials_sc2);
        //教师培训占比圆环布局
        teaching_materials_sc3 = (SuperCircleView) view.findViewById(R.id.teaching_materials_sc3);
        //英文教材占比圆环文本
        teaching_materials_tv1 = (TextView) view.findViewById(R.id.teaching_materials_tv1);
        //英文教师占比圆环文本
        teaching_materials_tv2 = (TextView) view.findViewById(R.id.teaching_materials_tv2);
        //教师培训占比圆环文本
        teaching_materials_tv3 = (TextView) view.findViewById(R.id.teaching_materials_tv3);
        //留学课程按钮1
        change_type1 = (TextView) view.findViewById(R.id.change_type1);
        //留学课程按钮2
        change_type2 = (TextView) view.findViewById(R.id.change_type2);
        //留学课程布局1
        tuition2_lay1 = (LinearLayout) view.findViewById(R.id.tuition2_lay1);
        //留学课程布局2
        tuition2_lay2 = (LinearLayout) view.findViewById(R.id.tuition2_lay2);
        //留学类型
        overseas_type_lv = (NoScrollListView) view.findViewById(R.id.overseas_type_lv);
        //留学国家
        study_abroad_gv = (MyGridView) view.findViewById(R.id.study_abroad_gv);
        //增值服务
        additional_services_gv = (MyGridView) view.findViewById(R.id.additional_services_gv);
        //考试培训
        course_type_gv = (MyGridView) view.findViewById(R.id.course_type_gv);
        //课程性质
        nature_curriculum_gv = (MyGridView) view.findViewById(R.id.nature_curriculum_gv);
        //获取屏幕宽度
        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Width in pixels of the default display; every ring size below is a fraction of it.
        // Example: 1080 gives 135 for the three large rings and 72 for the three small ones, and
        // because integer division truncates, 1000 gives 125 and 66.
        int screenWidth = display.getWidth();
        //设置预科课程圆环半径
        mSuperCircleView.setradio(screenWidth / 8);
        //设置培训课程圆环半径
        mSuperCircleView1.setradio(screenWidth / 8);
        //设置教师国籍圆环半径
        mSuperCircleView2.setradio(screenWidth / 8);
        //设置教材师资圆环半径
        teaching_materials_sc1.setradio(screenWidth / 15);
        // All three teaching-material rings share the same size, so they line up in the row that
        // setValue shows.
        teaching_materials_sc2.setradio(screenWidth / 15);
        teaching_materials_sc3.setradio(screenWidth / 15);
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        //按钮2点击事件
        change_type2.setOnClickListener(new View.OnClickListener() {
            // Shows container 2, hides container 1, then swaps the styling so that button 2 gets
            // the login_btn background and white text while button 1 goes back to bg_f2f2f2 and
            // grey text.
            @Override
            public void onClick(View view) {
                //容器1隐藏
                tuition2_lay1.setVisibility(View.GONE);
                //容器2显示
                tuition2_lay2.setVisibility(View.VISIBLE);
                //按钮1取消选中样式
                change_type1.setBackgroundResource(R.drawable.bg_f2f2f2);
                // parseColor reads these #RRGGBB strings; #555555 is the unselected text color and
                // #FFFFFF the selected one, in both handlers.
                change_type1.setTextColor(Color.parseColor("#555555"));
                //按钮2设为选中样式
                change_type2.setBackgroundResource(R.drawable.login_btn);
                change_type2.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });

        //按钮1点击事件
        change_type1.setOnClickListener(new View.OnClickListener() {
            // Mirror of the handler above. Between them, every click leaves exactly one of
            // tuition2_lay1 and tuition2_lay2 visible and styles only the button that was clicked
            // as selected.
            @Override
            public void onClick(View view) {
                //容器1显示
                tuition2_lay1.setVisibility(View.VISIBLE);
                //容器2隐藏
                tuition2_lay2.setVisibility(View.GONE);
                //按钮2取消选中样式
                change_type2.setBackgroundResource(R.drawable.bg_f2f2f2);
                change_type2.setTextColor(Color.parseColor("#555555"));
                //按钮1设为选中样式
                change_type1.setBackgroundResource(R.drawable.login_btn);
                change_type1.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initList() {
        //预备课程
        list1 = new ArrayList<>();
        //课程类型
        list2 = new ArrayList<>();
        //转校要求
        list3 = new ArrayList<>();
        //面向国家
        list4 = new ArrayList<>();
        //国际课程
        list5 = new ArrayList<>();
        // Lists 5, 6, 7 and 9 to 13 are filled with fixed entries here, not from jsonobj; none of
        // them changes when the JSON changes.
        list5.add(new NormalItem(9, "国际小学", 0));
        list5.add(new NormalItem(10, "国际初中", 0));
        list5.add(new NormalItem(11, "国际高中", 0));
        //教育系统
        list6 = new ArrayList<>();
        // The first arguments repeat 9, 10, 11 in two rounds, so the six entries share three
        // distinct first values.
        list6.add(new NormalItem(9, "美国体系", 0));
        list6.add(new NormalItem(10, "英国体系", 0));
        list6.add(new NormalItem(11, "加拿大体系", 0));
        list6.add(new NormalItem(9, "其他：日本", 0));
        list6.add(new NormalItem(10, "IB体系", 0));
        list6.add(new NormalItem(11, "澳洲体系", 0));
        //外识课程
        list7 = new ArrayList<>();
        list7.add(new NormalItem(9, "高等院校1", 0));
        list7.add(new NormalItem(10, "高等院校2", 0));
        // This is the only entry in the file whose last NormalItem argument is 1 rather than 0.
        list7.add(new NormalItem(11, "高等院校3", 1));
        //课程名称
        list8 = new ArrayList<>();
        //留学国家
        list9 = new ArrayList<>();
        list9.add(new NormalItem(9, "加拿大", 0));
        list9.add(new NormalItem(10, "新加坡", 0));
        list9.add(new NormalItem(11, "美国", 0));
        list9.add(new NormalItem(9, "新西兰", 0));
        list9.add(new NormalItem(10, "英国", 0));
        list9.add(new NormalItem(11, "德国", 0));
        //留学类型
        list10 = new ArrayList<>();
        // Every list10 entry passes 1 as the number; the two strings go to
        // Item2_normal_inst_detail_adapter through NormalItem2.
        list10.add(new NormalItem2(1, "语言/预科:", "本科"));
        list10.add(new NormalItem2(1, "文凭/本科:", "艺术"));
        list10.add(new NormalItem2(1, "研究生:", "艺术"));
        list10.add(new NormalItem2(1, "MBA:", "艺术"));
        //增值服务
        list11 = new ArrayList<>();
        list11.add(new NormalItem(9, "住宿安排", 0));
        list11.add(new NormalItem(9, "住宿安排", 0));
        list11.add(new NormalItem(9, "住宿安排", 0));
        list11.add(new NormalItem(9, "住宿安排", 0));
        list11.add(new NormalItem(9, "住宿安排", 0));
        list11.add(new NormalItem(9, "住宿安排", 0));
        //考试培训
        list12 = new ArrayList<>();
        list12.add(new NormalItem(9, "雅思 IELTS", 0));
        list12.add(new NormalItem(9, "国际学校备考班", 0));
        list12.add(new NormalItem(9, "托福 TOEFL", 0));
        list12.add(new NormalItem(9, "其他: 日语德语", 0));
        list12.add(new NormalItem(9, "GRE", 0));
        list12.add(new NormalItem(9, "GMAT", 0));
        //课程性质
        list13 = new ArrayList<>();
        // list13 holds eight entries, all with first argument 9 and last argument 0, shown in this
        // order by nature_curriculum_gv.
        list13.add(new NormalItem(9, "预备班", 0));
        list13.add(new NormalItem(9, "基础班", 0));
        list13.add(new NormalItem(9, "强化班", 0));
        list13.add(new NormalItem(9, "精讲精练班", 0));
        list13.add(new NormalItem(9, "冲刺班", 0));
        list13.add(new NormalItem(9, "模考班", 0));
        list13.add(new NormalItem(9, "1对1教学班", 0));
        list13.add(new NormalItem(9, "点题班", 0));
    }

    /**
     * 初始化圆环
     */
    private void inityuan() {
        // Fixed values that do not depend on jsonobj: 80, 60 and 20 go to the three large rings,
        // each paired with its own text view. This runs last, after initView has sized these
        // rings.
        mSuperCircleView.setValue(80, textView);
        mSuperCircleView1.setValue(60, textView1);
        mSuperCircleView2.setValue(20, textView2);
    }

    /**
     * Looks up the rows and text views that setValue fills. It must run before setValue, or the
     * setVisibility calls there would reach null fields and end setValue in its catch.
     */
    private void initView2(View view){
        cooperative_type=(RelativeLayout)view.findViewById(R.id.cooperative_type);
        cooperative_type_tv=(TextView)view.findViewById(R.id.cooperative_type_tv);
        china_name=(RelativeLayout)view.findViewById(R.id.china_name);
        china_name_tv=(TextView)view.findViewById(R.id.china_name_tv);
        foreign_name=(RelativeLayout)view.findViewById(R.id.foreign_name);
        foreign_name_tv=(TextView)view.findViewById(R.id.foreign_name_tv);
        foreign_address=(RelativeLayout)view.findViewById(R.id.foreign_address);
        foreign_address_tv=(TextView)view.findViewById(R.id.foreign_address_tv);
        foreign_degree=(RelativeLayout)view.findViewById(R.id.foreign_degree);
        foreign_degree_tv=(TextView)view.findViewById(R.id.foreign_degree_tv);
        degree_type=(RelativeLayout)view.findViewById(R.id.degree_type);
        degree_type_tv=(TextView)view.findViewById(R.id.degree_type_tv);
        running_mode=(RelativeLayout)view.findViewById(R.id.running_mode);
        running_mode_tv=(TextView)view.findViewById(R.id.running_mode_tv);
        tuition2=(RelativeLayout)view.findViewById(R.id.tuition2);
        tuition2_tv=(TextView)view.findViewById(R.id.tuition2_tv);
        tuition2_tv2=(TextView)view.findViewById(R.id.tuition2_tv2);
        max_score=(RelativeLayout)view.findViewById(R.id.max_score);
        max_score_tv=(TextView)view.findViewById(R.id.max_score_tv);
        foreign_transfer=(RelativeLayout)view.findViewById(R.id.foreign_transfer);
        foreign_transfer_tv=(TextView)view.findViewById(R.id.foreign_transfer_tv);
        // teaching_materials is the outer row; teaching_materials1 to teaching_materials3 each
        // hold one of the small rings sized in initView.
        teaching_materials=(RelativeLayout)view.findViewById(R.id.teaching_materials);
        teaching_materials1=(LinearLayout)view.findViewById(R.id.teaching_materials1);
        teaching_materials2=(LinearLayout)view.findViewById(R.id.teaching_materials2);
        teaching_materials3=(LinearLayout)view.findViewById(R.id.teaching_materials3);
        china_degree=(RelativeLayout)view.findViewById(R.id.china_degree);
        china_degree_tv=(TextView)view.findViewById(R.id.china_degree_tv);
        course_name=(RelativeLayout)view.findViewById(R.id.course_name);
    }

    /**
     * Each row follows one pattern: the key must exist and its string form must be neither "null"
     * nor empty. JSONObject.NULL prints as "null", so a JSON null and the text "null" both leave
     * the row untouched.
     */
    public void setValue(){
        // One try covers every field. An exception on one field, such as a wrong type, stops all
        // the fields after it from being shown.
        try {
            // categoryMap must be a JSON object and its key "31" a JSON array of objects that each
            // have a name; the casts or getString throw otherwise.
            if (jsonobj.has("categoryMap") && !jsonobj.get("categoryMap").toString().equals("null") && !jsonobj.get("categoryMap").toString().equals("")) {
                JSONObject categoryMap = (JSONObject) jsonobj.get("categoryMap");
                if(categoryMap.has("31") && !categoryMap.get("31").toString().equals("null") && !categoryMap.get("31").toString().equals("")) {
                    JSONArray cooperationPattern2 = (JSONArray) categoryMap.get("31");
                    String test31 = "";
                    if (cooperationPattern2 != null && cooperationPattern2.length() > 0) {
                        cooperative_type.setVisibility(View.VISIBLE);
                        for (int i = 0; i < cooperationPattern2.length(); i++) {
                            JSONObject object1 = (JSONObject) cooperationPattern2.get(i);
                            test31 = test31 + object1.getString("name") + " ";
                        }
                        // The names are joined with a trailing space, which substring removes:
                        // names A and B build "A B " and show "A B". The length check above means
                        // test31 is never empty at this point.
                        cooperative_type_tv.setText(test31.substring(0, test31.length() - 1));
                    }
                }
            }
            if(jsonobj.has("insNameZh") && !jsonobj.get("insNameZh").toString().equals("null") && !jsonobj.get("insNameZh").toString().equals("")){
                china_name.setVisibility(View.VISIBLE);
                // The value is shown through toString, so a number such as 12 appears as "12" and
                // needs no separate handling.
                china_name_tv.setText(jsonobj.get("insNameZh").toString());
            }
            if(jsonobj.has("insNameEn") && !jsonobj.get("insNameEn").toString().equals("null") && !jsonobj.get("insNameEn").toString().equals("")){
                foreign_name.setVisibility(View.VISIBLE);
                foreign_name_tv.setText(jsonobj.get("insNameEn").toString());
            }
            if(jsonobj.has("countryOfInstitution") && !jsonobj.get("countryOfInstitution").toString().equals("null") && !jsonobj.get("countryOfInstitution").toString().equals("")){
                JSONArray jsonArray = (JSONArray) jsonobj.get("countryOfInstitution");
                // Only the first country is shown. An empty array leaves the row hidden.
                if (jsonArray.length() > 0) {
                    foreign_address.setVisibility(View.VISIBLE);
                    JSONObject object = (JSONObject)jsonArray.get(0);
                    // The first array element must be an object with countryName, or the cast or
                    // getString throws and ends setValue.
                    foreign_address_tv.setText(object.getString("countryName"));
                }
            }
            if(jsonobj.has("diplomaEn") && !jsonobj.get("diplomaEn").toString().equals("null") && !jsonobj.get("diplomaEn").toString().equals("")){
                foreign_degree.setVisibility(View.VISIBLE);
                foreign_degree_tv.setText(jsonobj.get("diplomaEn").toString());
            }
            if(jsonobj.has("diplomaZh") && !jsonobj.get("diplomaZh").toString().equals("null") && !jsonobj.get("diplomaZh").toString().equals("")){
                china_degree.setVisibility(View.VISIBLE);
                china_degree_tv.setText(jsonobj.get("diplomaZh").toString());
            }
            if(jsonobj.has("degree") && !jsonobj.get("degree").toString().equals("null") && !jsonobj.get("degree").toString().equals("")){
                degree_type.setVisibility(View.VISIBLE);
                // degree goes through GetCzz.getxw before it is shown, unlike the plain text rows
                // around it.
                degree_type_tv.setText(GetCzz.getxw(jsonobj.get("degree").toString()));
            }
            if(jsonobj.has("eduMode") && !jsonobj.get("eduMode").toString().equals("null") && !jsonobj.get("eduMode").toString().equals("")){
                running_mode.setVisibility(View.VISIBLE);
                running_mode_tv.setText(jsonobj.get("eduMode").toString());
            }
            if(jsonobj.has("tuitionZh") && !jsonobj.get("tuitionZh").toString().equals("null") && !jsonobj.get("tuitionZh").toString().equals("")){
                // tuitionZh may be a JSON number or numeric text; other text leaves it unset
                // without stopping later rows.
                // Either tuition key makes the shared tuition2 row visible, and each fills its own
                // text view.
                try {
                    double tuitionZh = jsonobj.getDouble("tuitionZh");
                    // Both tuition amounts are formatted by GetCzz.Rmb; tuitionEn below writes to
                    // the second text view of the same row.
                    tuition2_tv.setText(GetCzz.Rmb(tuitionZh));
                    tuition2.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(jsonobj.has("tuitionEn") && !jsonobj.get("tuitionEn").toString().equals("null") && !jsonobj.get("tuitionEn").toString().equals("")){
                try {
                    double tuitionEn = jsonobj.getDouble("tuitionEn");
                    tuition2_tv2.setText(GetCzz.Rmb(tuitionEn));
                    tuition2.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(jsonobj.has("maxCredit") && !jsonobj.get("maxCredit").toString().equals("null") && !jsonobj.get("maxCredit").toString().equals("")){
                max_score.setVisibility(View.VISIBLE);
                // maxCredit is shown as its raw string form, so a value of 3.5 appears as "3.5".
                max_score_tv.setText(jsonobj.get("maxCredit").toString());
            }
            if(jsonobj.has("requirement") && !jsonobj.get("requirement").toString().equals("null") && !jsonobj.get("requirement").toString().equals("")){
                foreign_transfer.setVisibility(View.VISIBLE);
                foreign_transfer_tv.setText(jsonobj.get("requirement").toString());
            }
            if(jsonobj.has("teacher") && !jsonobj.get("teacher").toString().equals("null") && !jsonobj.get("teacher").toString().equals("")){
                // The outer teaching_materials row appears if any of teacher, foreignEaching or
                // teaching is usable, while each inner container appears only for its own key.
                teaching_materials.setVisibility(View.VISIBLE);
                teaching_materials1.setVisibility(View.VISIBLE);
                // The result of GetCzz.NumZer0 must parse as an int. A NumberFormatException here
                // goes to the outer catch and skips the remaining rings and lessonName.
                teaching_materials_sc1.setValue(Integer.parseInt(GetCzz.NumZer0(jsonobj.get("teacher").toString())), teaching_materials_tv1);
            }
            if(jsonobj.has("foreignEaching") && !jsonobj.get("foreignEaching").toString().equals("null") && !jsonobj.get("foreignEaching").toString().equals("")){
                teaching_materials.setVisibility(View.VISIBLE);
                teaching_materials2.setVisibility(View.VISIBLE);
                teaching_materials_sc2.setValue(Integer.parseInt(GetCzz.NumZer0(jsonobj.get("foreignEaching").toString())), teaching_materials_tv2);
            }
            if(jsonobj.has("teaching") && !jsonobj.get("teaching").toString().equals("null") && !jsonobj.get("teaching").toString().equals("")){
                teaching_materials.setVisibility(View.VISIBLE);
                teaching_materials3.setVisibility(View.VISIBLE);
                teaching_materials_sc3.setValue(Integer.parseInt(GetCzz.NumZer0(jsonobj.get("teaching").toString())), teaching_materials_tv3);
            }
            if(jsonobj.has("lessonName") && !jsonobj.get("lessonName").toString().equals("null") && !jsonobj.get("lessonName").toString().equals("")){
                course_name.setVisibility(View.VISIBLE);
                // Because initList rebuilt list8 empty before this call, the course-name grid
                // holds just this one entry.
                list8.add(new NormalItem(9, jsonobj.getString("lessonName"), 0));
                // adapter8 was attached in initAdapter before this entry was added, so it must be
                // told that its data changed before the grid shows the entry.
                adapter8.notifyDataSetChanged();
            }
        }catch (Exception e){
            // The catch only prints the stack trace; rows already shown before the failure stay
            // visible.
            e.printStackTrace();
        }
    }

}
