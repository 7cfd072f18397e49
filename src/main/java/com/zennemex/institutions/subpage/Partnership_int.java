/*
 * Builds a fragment on the partnership layout that parses the "jsonobj" argument string and binds
 * seven lists to seven adapters and list views, in a fixed setup chain run from onCreateView. Only
 * one JSON source is read: financialCooperationUnit fills list1 and reveals the overseas_finance
 * section. The other lists keep their fixed initial entries or stay empty. Tapping a row's detail
 * opens a target through CategoryMap with that row's id and type.
 */
package com.zennemex.institutions.subpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.zennemex.adapter.Item_normal_inst_detail_adapter;
import com.zennemex.bean.NormalItem;
import com.zennemex.core.GetCzz;
import com.zennemex.core.NoScrollListView;
import com.zennemex.institutions.CategoryMap;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Partnership_int extends Fragment {

    /**
     * Kept across onCreateView calls, so inflation happens once per fragment instance, while the
     * setup chain still runs on every call.
     */
    private View view;
    /**
     * Parsed from the "jsonobj" argument and read by setValue, so it must be set before setValue
     * runs.
     */
    private JSONObject jsonobj;

    private NoScrollListView overseas_finance_lv;//海外合作融资机构

    private NoScrollListView other_coop_lv;//其他合作机构

    private NoScrollListView yuke_gn_lv;//育客馆内预科

    private NoScrollListView study_traning_lv;//相关服务点培训机构

    private NoScrollListView fzjg_lv;//附属机构

    private NoScrollListView foreign_servicepoint_lv;//海外服务点

    private NoScrollListView study_company_lv;//相关服务点留学公司合作

    private RelativeLayout study_company;//相关服务点留学公司合作
    private RelativeLayout study_traning;//相关服务点培训机构
    private RelativeLayout overseas_finance;//海外合作融资

    private Item_normal_inst_detail_adapter adapter1;
    private Item_normal_inst_detail_adapter adapter2;
    private Item_normal_inst_detail_adapter adapter3;
    private Item_normal_inst_detail_adapter adapter4;
    private Item_normal_inst_detail_adapter adapter5;
    private Item_normal_inst_detail_adapter adapter6;
    private Item_normal_inst_detail_adapter adapter7;

    /**
     * Handed to the adapters by reference; setValue appends to list1 in place, so adapter1 sees
     * the new rows after a notify.
     */
    private List<NormalItem> list1;
    private List<NormalItem> list2;
    private List<NormalItem> list3;
    private List<NormalItem> list4;
    private List<NormalItem> list5;
    private List<NormalItem> list6;
    private List<NormalItem> list7;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            if (view == null) {
                view = inflater.inflate(R.layout.partnership, container, false);
            }
            // getArguments must hold a String under "jsonobj"; a missing argument or invalid JSON
            // skips every later step, and the bare inflated view is returned.
            jsonobj = new JSONObject((String) getArguments().get("jsonobj"));
            // Lists must exist before adapters wrap them, list views must be found before adapters
            // attach, and adapter1 must exist before setValue notifies it.
            initList();
            initView(view);
            initView2(view);
            initAdapter();
            initListener();
            setValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Pairs listN with adapterN and one list view each; a list view not found by initView would
     * make setAdapter throw here.
     */
    private void initAdapter() {
        adapter1 = new Item_normal_inst_detail_adapter(getActivity(), list1);
        overseas_finance_lv.setAdapter(adapter1);
        adapter2 = new Item_normal_inst_detail_adapter(getActivity(), list2);
        other_coop_lv.setAdapter(adapter2);
        adapter3 = new Item_normal_inst_detail_adapter(getActivity(), list3);
        yuke_gn_lv.setAdapter(adapter3);
        adapter4 = new Item_normal_inst_detail_adapter(getActivity(), list4);
        study_traning_lv.setAdapter(adapter4);
        adapter5 = new Item_normal_inst_detail_adapter(getActivity(), list5);
        fzjg_lv.setAdapter(adapter5);
        adapter6 = new Item_normal_inst_detail_adapter(getActivity(), list6);
        foreign_servicepoint_lv.setAdapter(adapter6);
        adapter7 = new Item_normal_inst_detail_adapter(getActivity(), list7);
        study_company_lv.setAdapter(adapter7);
    }

    private void initView(View view) {
        overseas_finance_lv = (NoScrollListView) view.findViewById(R.id.overseas_finance_lv);
        other_coop_lv = (NoScrollListView) view.findViewById(R.id.other_coop_lv);
        yuke_gn_lv = (NoScrollListView) view.findViewById(R.id.yuke_gn_lv);
        study_traning_lv = (NoScrollListView) view.findViewById(R.id.study_traning_lv);
        fzjg_lv = (NoScrollListView) view.findViewById(R.id.fzjg_lv);
        foreign_servicepoint_lv = (NoScrollListView) view.findViewById(R.id.foreign_servicepoint_lv);
        study_company_lv = (NoScrollListView) view.findViewById(R.id.study_company_lv);
    }

    /**
     * Lists 2, 3, 5 and 6 start with four fixed entries each; lists 1, 4 and 7 start empty, and
     * only list1 later receives JSON rows.
     */
    private void initList() {
        list1 = new ArrayList<NormalItem>();

        list2 = new ArrayList<NormalItem>();
        list2.add(new NormalItem(1, "合作办学1", 1));
        list2.add(new NormalItem(2, "合作办学2", 1));
        list2.add(new NormalItem(3, "合作办学3", 1));
        list2.add(new NormalItem(4, "合作办学4", 1));

        list3 = new ArrayList<NormalItem>();
        list3.add(new NormalItem(1, "国内预科1", 1));
        list3.add(new NormalItem(2, "国内预科2", 0));
        list3.add(new NormalItem(3, "国内预科3", 1));
        list3.add(new NormalItem(4, "国内预科4", 1));

        list4 = new ArrayList<NormalItem>();

        list5 = new ArrayList<NormalItem>();
        list5.add(new NormalItem(1, "机构1", 1));
        list5.add(new NormalItem(2, "机构2", 0));
        list5.add(new NormalItem(3, "机构3", 1));
        list5.add(new NormalItem(4, "机构4", 1));

        list6 = new ArrayList<NormalItem>();
        list6.add(new NormalItem(1, "机构1", 1));
        list6.add(new NormalItem(2, "机构2", 0));
        list6.add(new NormalItem(3, "机构3", 1));
        list6.add(new NormalItem(4, "机构4", 1));

        list7 = new ArrayList<NormalItem>();
    }

    /**
     * Looks up three section containers; setValue uses only overseas_finance.
     */
    private void initView2(View view) {
        study_company = (RelativeLayout) view.findViewById(R.id.study_company);
        study_traning = (RelativeLayout) view.findViewById(R.id.study_traning);
        overseas_finance = (RelativeLayout) view.findViewById(R.id.overseas_finance);
    }

    /**
     * Reads only financialCooperationUnit inside one try; if an entry fails mid-loop, rows added
     * before it stay in list1, but no notify or listener follows.
     */
    public void setValue() {
        try {
            // A key counts only if it exists and its string form is neither "null" (JSON null) nor
            // empty; a non-array value that passes throws ClassCastException on the cast.
            if (jsonobj.has("financialCooperationUnit")
                    && !jsonobj.get("financialCooperationUnit").toString()
                    .equals("null")
                    && !jsonobj.get("financialCooperationUnit").toString()
                    .equals("")) {
                JSONArray financialCooperationUnit = (JSONArray) jsonobj
                        .get("financialCooperationUnit");
                // An empty array leaves the section's visibility as the layout set it and attaches
                // no listener.
                if (financialCooperationUnit.length() > 0) {
                    overseas_finance.setVisibility(View.VISIBLE);
                    for (int i = 0; i < financialCooperationUnit.length(); i++) {
                        JSONObject obj = (JSONObject) financialCooperationUnit
                                .get(i);
                        // targetInsId goes through toString, GetCzz.NumZer0 and parseInt, and
                        // status likewise; a missing name, status or type throws JSONException,
                        // and a value that fails parseInt throws NumberFormatException.
                        NormalItem item = new NormalItem(Integer
                                .parseInt(GetCzz.NumZer0(obj.get("targetInsId")
                                        .toString())), obj.getString("name"),
                                Integer.parseInt(GetCzz.NumZer0(obj.getString("status"))), obj.getString("type"));
                        // presentFlag is optional; items without it keep the NormalItem
                        // constructor's value.
                        if (obj.has("presentFlag")) {
                            item.setPresentflag(obj.getString("presentFlag"));
                        }
                        list1.add(item);
                    }
                    // A single notify after the loop refreshes the list view once for the whole
                    // batch.
                    adapter1.notifyDataSetChanged();
                    // 海外合作融资监听器
                    adapter1.setOnClickListener(new Item_normal_inst_detail_adapter.MyClickListener() {

                        @Override
                        public void onClick(View v) {
                        }

                        @Override
                        public void detail(BaseAdapter adapter, View view,
                                           int position) {
                            // position indexes list1, which adapter1 displays, so id and type
                            // belong to the tapped row; for example, with three entries, position
                            // 2 opens the third entry's target.
                            int id = list1.get(position).getId();
                            String type = list1.get(position).getType();
                            new CategoryMap().gotodetail(getActivity(), id, type);
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no body; row taps are wired on adapter1 inside setValue.
     */
    private void initListener() {
    }

}
