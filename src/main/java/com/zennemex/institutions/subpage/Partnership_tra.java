/*
 * Shows an institution's partner organisations as up to four list sections, built from a JSON
 * string passed in the fragment arguments. onCreateView inflates the layout once, parses the JSON,
 * wires each NoScrollListView to its own adapter and list, then setValue fills the lists. Three
 * sections read arrays at the top level of the JSON; a fourth reads the array under key "20" of a
 * nested categoryMap object. A section's container is made visible only when its array has at
 * least one entry. Tapping a row in the three top-level sections opens a detail page through
 * CategoryMap.gotodetail.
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

/**
 * 合作机构
 *
 */

public class Partnership_tra extends Fragment {
	/**
	 * Cached root view: inflation happens only while it is null, so later onCreateView calls on
	 * the same instance reuse it.
	 */
	private View view;
	private NoScrollListView overseas_finance_lv,other_coop_lv,foreign_servicepoint_lv,study_traning_lv,study_company_lv,fzjg_lv,yuke_gn_lv;
	private Item_normal_inst_detail_adapter adapter1,adapter2,adapter3,adapter4,adapter5,adapter6,adapter7;
	private List<NormalItem> list1,list2,list3,list4,list5,list6,list7;
	private RelativeLayout overseas_finance,study_traning,study_company,yuke_gn;
	/**
	 * Parsed fragment argument; setValue reads every section from this object.
	 */
	private JSONObject jsonobj;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		try {
			if (view == null)
				view =  inflater.inflate(R.layout.partnership, container, false);
			// The argument must be a JSON string under key "jsonobj"; if it is missing or
			// malformed, the catch below logs it and the view is returned with every list empty.
			jsonobj = new JSONObject((String) getArguments().get("jsonobj"));
			// The order matters: lists must exist before adapters wrap them, views must be found
			// before adapters are set on them, and adapters must exist before setValue notifies
			// them.
			initList();
			initView(view);
			initView2(view);
			initAdapter();
			initListener();
			setValue();
		}catch (Exception e){
			e.printStackTrace();
		}
		return view;
	}

	//一般列表的适配器
	private void initAdapter() {
		// Each adapter is given its list object directly, so setValue shows rows by adding to that
		// list and calling notifyDataSetChanged on the matching adapter.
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

	//初始化组件
	private void initView(View view) {
		overseas_finance_lv = view.findViewById(R.id.overseas_finance_lv);
		other_coop_lv=view.findViewById(R.id.other_coop_lv);
		yuke_gn_lv=view.findViewById(R.id.yuke_gn_lv);
		study_traning_lv=view.findViewById(R.id.study_traning_lv);
		fzjg_lv=view.findViewById(R.id.fzjg_lv);
		foreign_servicepoint_lv=view.findViewById(R.id.foreign_servicepoint_lv);
		study_company_lv=view.findViewById(R.id.study_company_lv);
	}

	//初始化list
	private void initList() {
		list1 = new ArrayList<NormalItem>();
		list2 = new ArrayList<NormalItem>();
		list3 = new ArrayList<NormalItem>();
		list4 = new ArrayList<NormalItem>();
		list5 = new ArrayList<NormalItem>();
		list6 = new ArrayList<NormalItem>();
		list7 = new ArrayList<NormalItem>();
	}

	/**
	 * Section containers whose visibility setValue switches on; it only ever sets VISIBLE, never
	 * hides them.
	 */
	private void initView2(View view) {
		study_company=view.findViewById(R.id.study_company);
		study_traning=view.findViewById(R.id.study_traning);
		overseas_finance=view.findViewById(R.id.overseas_finance);
		yuke_gn=view.findViewById(R.id.yuke_gn);
	}
	/**
	 * Fills the lists section by section, all inside one try block, so an exception in any section
	 * also skips every section after it.
	 */
	public void setValue() {
		try {
		// A key is used only when it is present and its string form is neither "null" (how
		// JSONObject.NULL prints) nor empty.
		if(jsonobj.has("otherServerTrainingAgency")&&!jsonobj.get("otherServerTrainingAgency").toString().equals("null")&&!jsonobj.get("otherServerTrainingAgency").toString().equals("")){
			// The cast assumes the value is an array; any other type throws and ends setValue
			// through the shared catch.
			JSONArray arr2 = (JSONArray) jsonobj.get("otherServerTrainingAgency");
			if(arr2.length()>0) {
				study_company.setVisibility(View.VISIBLE);
				for (int i = 0; i < arr2.length(); i++) {
					JSONObject obj2 = (JSONObject) arr2.get(i);
					// Each entry needs targetInsId, name, status and type, and getString throws if
					// one is missing; targetInsId and status pass through GetCzz.NumZer0 before
					// Integer.parseInt turns them into ints.
					NormalItem normalitem = new NormalItem(Integer.parseInt(GetCzz.NumZer0(obj2.get("targetInsId").toString())), obj2.getString("name"), Integer.parseInt(GetCzz.NumZer0(obj2.getString("status"))), obj2.getString("type"));
					// presentFlag is optional and is set only when the key exists.
					if(obj2.has("presentFlag")){
						normalitem.setPresentflag(obj2.getString("presentFlag"));
					}
					list7.add(normalitem);
				}
				// The adapter is notified once, after the loop, so all entries of the array appear
				// together.
				adapter7.notifyDataSetChanged();
				adapter7.setOnClickListener(new Item_normal_inst_detail_adapter.MyClickListener() {
					@Override
					public void detail(BaseAdapter parentAdapter, View view, int position) {
						// The position indexes the same list the adapter renders, so the id and
						// type belong to the tapped row.
						int id = list7.get(position).getId();
						String type = list7.get(position).getType();
						CategoryMap jump=new CategoryMap();
						jump.gotodetail(getActivity(),id,type);
					}
					@Override
					public void onClick(View v) {
					}
				});
			}
		}
		// Same handling as above for otherServerCompany, which fills list4 and shows the
		// study_traning container.
		if(jsonobj.has("otherServerCompany")&&!jsonobj.get("otherServerCompany").toString().equals("null")&&!jsonobj.get("otherServerCompany").toString().equals("")){
			JSONArray arr1 = (JSONArray) jsonobj.get("otherServerCompany");
			if(arr1.length()>0) {
				study_traning.setVisibility(View.VISIBLE);
				for (int i = 0; i < arr1.length(); i++) {
					JSONObject obj1 = (JSONObject) arr1.get(i);
					NormalItem normalitem = new NormalItem(Integer.parseInt(GetCzz.NumZer0(obj1.get("targetInsId").toString())), obj1.getString("name"), Integer.parseInt(GetCzz.NumZer0(obj1.getString("status"))), obj1.getString("type"));
					if(obj1.has("presentFlag")){
						normalitem.setPresentflag(obj1.getString("presentFlag"));
					}
					list4.add(normalitem);
				}
				adapter4.notifyDataSetChanged();
				adapter4.setOnClickListener(new Item_normal_inst_detail_adapter.MyClickListener() {
					@Override
					public void detail(BaseAdapter parentAdapter, View view, int position) {
						int id = list4.get(position).getId();
						String type = list4.get(position).getType();
						CategoryMap jump=new CategoryMap();
						jump.gotodetail(getActivity(),id,type);
					}
					@Override
					public void onClick(View v) {
					}
				});
			}
		}
		// Same handling for financialCooperationUnit, which fills list1 and shows the
		// overseas_finance container.
		if(jsonobj.has("financialCooperationUnit")&&!jsonobj.get("financialCooperationUnit").toString().equals("null")&&!jsonobj.get("financialCooperationUnit").toString().equals("")){
			JSONArray arr = (JSONArray) jsonobj.get("financialCooperationUnit");
			if(arr.length()>0) {
				overseas_finance.setVisibility(View.VISIBLE);
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = (JSONObject) arr.get(i);
					NormalItem normalitem = new NormalItem(Integer.parseInt(GetCzz.NumZer0(obj.get("targetInsId").toString())), obj.getString("name"), Integer.parseInt(GetCzz.NumZer0(obj.getString("status"))), obj.getString("type"));
					if(obj.has("presentFlag")){
						normalitem.setPresentflag(obj.getString("presentFlag"));
					}
					list1.add(normalitem);
				}
				adapter1.notifyDataSetChanged();
				adapter1.setOnClickListener(new Item_normal_inst_detail_adapter.MyClickListener() {
					@Override
					public void detail(BaseAdapter parentAdapter, View view, int position) {
						int id = list1.get(position).getId();
						String type = list1.get(position).getType();
						CategoryMap jump=new CategoryMap();
						jump.gotodetail(getActivity(),id,type);
					}
					@Override
					public void onClick(View v) {
					}
				});
			}
		}
			if (jsonobj.has("categoryMap") && !jsonobj.get("categoryMap").toString().equals("null") && !jsonobj.get("categoryMap").toString().equals("")) {
				JSONObject categoryMap = (JSONObject) jsonobj.get("categoryMap");
				// Only key "20" of categoryMap is read; its array fills list3 under the yuke_gn
				// container.
				if (categoryMap.has("20") && !categoryMap.get("20").toString().equals("null") && !categoryMap.get("20").toString().equals("")) {
					JSONArray arr = (JSONArray) categoryMap.get("20");
					if(arr!=null&&arr.length()>0){
						yuke_gn.setVisibility(View.VISIBLE);
						for (int i = 0; i < arr.length(); i++) {
							JSONObject obj = (JSONObject) arr.get(i);
							// Rows here take only the name from the data, with fixed values 1 and
							// 0, and this list gets no click listener.
							list3.add(new NormalItem(1,obj.getString("name"),0));
						}
						adapter3.notifyDataSetChanged();
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void initListener() {

	}
}
