/*
 * Shows a grid of exam categories above a frame that holds one child fragment with guides for the
 * chosen exam. Optional arguments "num" and "examType" set the first highlighted cell and the
 * first child's content. A tap on the expand or collapse cell swaps the grid between a short list
 * of 8 cells and a full list of 15. A tap on an exam cell highlights it and replaces the child.
 * The fields list, isc, skill and main_fragmentHome are shared by these handlers: they hold the
 * grid data, the highlight flags, the selected index and the child fragment.
 */
package com.zennemex.community.examinationstrategy;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zennemex.community.adapter.ClassifyAdapter;
import com.zennemex.community.entity.ClassifyBean;
import com.zennemex.core.MyGridView;
import com.example.coffee.R;

import java.util.ArrayList;

/**考试总攻略页面
 * <p>
 * 点击grid布局，加载不同考试类型的fragment视图
 * </P>
 */

public class StrateyMian extends Fragment implements View.OnClickListener {
    /**
     * Container R.id.frame, which initFragment's transactions fill with the current exam fragment.
     */
    private FrameLayout frame;//布局
    /**
     * Same value that getSign returns; being static, it can be read without an instance.
     */
    public static final String SIGN="考试攻略";//定义类标识的变量
    private Bundle bundle;
    private MyGridView grid;
    /**
     * One highlight flag per grid cell, handed to the adapter through itemColor; each rebuild sets
     * at most one entry true.
     */
    private boolean[] isc;
    /**
     * Current grid data: either the 8-item list from getList or the 15-item list from getList2.
     */
    private  ArrayList<ClassifyBean> list = new ArrayList<>();
    /**
     * Index of the highlighted exam; it survives list swaps because both lists share the same
     * first seven exams at positions 0–6.
     */
    private  int skill=0;
    private String num = null;
    private String examType =null;
    /**
     * hideFragment uses this to remove the previous child before initFragment adds the next one.
     */
    private Fragment main_fragmentHome;//当前显示的攻略页面
    private Context mContext;
    private ClassifyAdapter classifyAdapter;
    private EditText et_search;
    private TextView search2;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.activity_stratey_mian,null);
        mContext = view.getContext();
        // Without arguments, skill stays 0 and examType stays null, so the TOEFL cell is
        // highlighted and the first child receives a null examType.
        if (getArguments() != null) {
            bundle = this.getArguments();
            num = bundle.getString("num");
            // num, when present, must hold an integer string; it is the
            // starting highlighted index, kept in skill.
            if (num != null) {
                skill = Integer.valueOf(num);
            }
            examType = bundle.getString("examType");
        }
        initView(view);
        // Adds the first child before any grid tap, using the examType argument as it was passed.
        initFragment(examType);
        return view;
    }

    /**初始化控件监听
     *
     * */

    private void initView(View v) {
        et_search = (EditText)v.findViewById(R.id.et_search);
        search2 =(TextView) v.findViewById(R.id.search2);
        search2.setOnClickListener(this);
        grid = (MyGridView) v.findViewById(R.id.grid);
        list = getList();
        isc = new boolean[list.size()];
        for (int i = 0; i < list.size(); i++) {
            isc[i] = false;
        }
        System.out.println("Integer.valueOf(num)========"+skill);
        System.out.println("isc.length======="+isc.length);
        //最后一项（更多）不设置选中颜色
        if(skill<isc.length-1){
            // Example: the short list has 8 cells, so skill 3 highlights GMAT, while skill 7 (the
            // 更多 cell) leaves every cell unhighlighted.
            isc[skill]=true;
        }
        classifyAdapter = new ClassifyAdapter(mContext, list);
        // Flags are set before setAdapter so the first draw already shows the highlight.
        classifyAdapter.itemColor(isc);
        grid.setAdapter(classifyAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Id "20" is the 更多 cell: the grid switches to the full list with a new adapter
                // and keeps the highlight at skill; the child fragment is not reloaded.
                if (list.get(position).getId().equals("20")) {
                    list.clear();
                    list = getList2();
                    isc = new boolean[16];
                    for (int i = 0; i < list.size(); i++) {
                        isc[i] = false;
                    }
                    isc[skill] = true;
                    classifyAdapter = new ClassifyAdapter(mContext, list);
                    classifyAdapter.itemColor(isc);
                    grid.setAdapter(classifyAdapter);
                } else if (list.get(position).getId().equals("15")) {
                    list.clear();
                    list = getList();
                    isc = new boolean[16];
                    for (int i = 0; i < list.size(); i++) {
                        isc[i] = false;
                    }
                    if(skill<7){
                        isc[skill] = true;
                    }
                    classifyAdapter = new ClassifyAdapter(mContext, list);
                    classifyAdapter.itemColor(isc);
                    grid.setAdapter(classifyAdapter);
                }else {
                    isc = new boolean[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        isc[i] = false;
                    }
                    isc[position] = true;
                    skill=position;
                    classifyAdapter.itemColor(isc);
                    initFragment(list.get(position).getId());
                }

                // Redraws the grid after the flags change; in the swap branches this runs on the
                // newly created adapter.
                classifyAdapter.notifyDataSetChanged();
            }
        });
        frame=(FrameLayout)v.findViewById(R.id.frame);
    }

    /**
     *控件点击事件
     *
     * */
    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * 初始化Fragment
     *
     */
    private void initFragment(String position) {

        Bundle bundle = new Bundle();
        bundle.putString("examType",position);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Removing the old child in the same transaction keeps only the newest fragment in the
        // frame; on the first call main_fragmentHome is null, so nothing is removed.
        hideFragment(transaction);
            // Every category uses the Toefl fragment; only the examType argument differs.
            main_fragmentHome = new Toefl();
            main_fragmentHome.setArguments(bundle);
            transaction.add(R.id.frame, main_fragmentHome);

            transaction.commit();
    }

    //隐藏并移除当前的Fragment
    private void hideFragment(FragmentTransaction transaction) {

        if (main_fragmentHome != null) {
            transaction.hide(main_fragmentHome);
            transaction.remove(main_fragmentHome);
        }
    }

    /**
     * Builds a new list on each call: seven exams with ids "1"–"7", then 更多 with id "20". Only 更多
     * has its flag set true.
     */
    public ArrayList<ClassifyBean> getList() {
        ArrayList<ClassifyBean> list = new ArrayList<>();
        ClassifyBean cb = new ClassifyBean();
        cb.setId("1");
        cb.setExamType("TOEFL");
        cb.setFlag(false);
        list.add(cb);
        ClassifyBean cb1 = new ClassifyBean();
        cb1.setId("2");
        cb1.setExamType("IELTS");
        cb1.setFlag(false);
        list.add(cb1);
        ClassifyBean cb2 = new ClassifyBean();
        cb2.setId("3");
        cb2.setExamType("GRE");
        cb2.setFlag(false);
        list.add(cb2);
        ClassifyBean cb3 = new ClassifyBean();
        cb3.setId("4");
        cb3.setExamType("GMAT");
        cb3.setFlag(false);
        list.add(cb3);
        ClassifyBean cb4 = new ClassifyBean();
        cb4.setId("5");
        cb4.setExamType("SAT");
        cb4.setFlag(false);
        list.add(cb4);
        ClassifyBean cb5 = new ClassifyBean();
        cb5.setId("6");
        cb5.setExamType("ACT");
        cb5.setFlag(false);
        list.add(cb5);
        ClassifyBean cb6 = new ClassifyBean();
        cb6.setId("7");
        cb6.setExamType("SSAT");
        cb6.setFlag(false);
        list.add(cb6);
        ClassifyBean cb7 = new ClassifyBean();
        cb7.setId("20");
        cb7.setExamType("更多");
        cb7.setFlag(true);
        list.add(cb7);
        return list;
    }
    /**
     * Builds the 15-item list: the same seven exams, seven more with ids "8"–"14", and 收起 with id
     * "15" as the only entry whose flag is true.
     */
    private ArrayList<ClassifyBean> getList2() {
        ArrayList<ClassifyBean> list = new ArrayList<>();
        ClassifyBean cb = new ClassifyBean();
        cb.setId("1");
        cb.setExamType("TOEFL");
        cb.setFlag(false);
        list.add(cb);
        ClassifyBean cb1 = new ClassifyBean();
        cb1.setId("2");
        cb1.setExamType("IELTS");
        cb1.setFlag(false);
        list.add(cb1);
        ClassifyBean cb2 = new ClassifyBean();
        cb2.setId("3");
        cb2.setExamType("GRE");
        cb2.setFlag(false);
        list.add(cb2);
        ClassifyBean cb3 = new ClassifyBean();
        cb3.setId("4");
        cb3.setExamType("GMAT");
        cb3.setFlag(false);
        list.add(cb3);
        ClassifyBean cb4 = new ClassifyBean();
        cb4.setId("5");
        cb4.setExamType("SAT");
        cb4.setFlag(false);
        list.add(cb4);
        ClassifyBean cb5 = new ClassifyBean();
        cb5.setId("6");
        cb5.setExamType("ACT");
        cb5.setFlag(false);
        list.add(cb5);
        ClassifyBean cb6 = new ClassifyBean();
        cb6.setId("7");
        cb6.setExamType("SSAT");
        cb6.setFlag(false);
        list.add(cb6);
        ClassifyBean cb7 = new ClassifyBean();
        cb7.setId("8");
        cb7.setExamType("A-LEVEL");
        cb7.setFlag(false);
        list.add(cb7);
        ClassifyBean cb8 = new ClassifyBean();
        cb8.setId("9");
        cb8.setExamType("AP");
        cb8.setFlag(false);
        list.add(cb8);
        ClassifyBean cb9 = new ClassifyBean();
        cb9.setId("10");
        cb9.setExamType("IB");
        cb9.setFlag(false);
        list.add(cb9);
        ClassifyBean cb10 = new ClassifyBean();
        cb10.setId("11");
        cb10.setExamType("GCSE");
        cb10.setFlag(false);
        list.add(cb10);
        ClassifyBean cb11 = new ClassifyBean();
        cb11.setId("12");
        cb11.setExamType("BC");
        cb11.setFlag(false);
        list.add(cb11);
        ClassifyBean cb12 = new ClassifyBean();
        cb12.setId("13");
        cb12.setExamType("VCE");
        cb12.setFlag(false);
        list.add(cb12);
        ClassifyBean cb13 = new ClassifyBean();
        cb13.setId("14");
        cb13.setExamType("NCEA");
        cb13.setFlag(false);
        list.add(cb13);

        ClassifyBean cb14 = new ClassifyBean();
        cb14.setId("15");
        cb14.setExamType("收起");
        cb14.setFlag(true);
        list.add(cb14);

        return list;
    }

    /**
     * 获取类标识
     *
     * @return 类标识
     */
    public String getSign() {
        return SIGN;
    }
}
