/*
 * Shows an institution's partnership sections as a fragment by parsing the string argument
 * "jsonobj" and binding seven item lists to seven list views, each through its own adapter.
 * onCreateView fixes the call order: the lists are created, the views are looked up, the adapters
 * are bound to those same list objects, and setValue then appends entries from three JSON arrays
 * and notifies the matching adapters. A section's container becomes visible only when its array
 * has entries. Tapping a row opens a detail page through CategoryMap, using that row's id and
 * type. Any exception during setup is printed, and the view is returned in whatever state it
 * reached.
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

public class Partnership extends Fragment {
	private NoScrollListView overseas_finance_lv;// 境外金融机构及业务合作
	private NoScrollListView other_coop_lv;// 其他合作
	private NoScrollListView yuke_gn_lv;// 国内预科
	private NoScrollListView study_traning_lv;// 留学培训
	private NoScrollListView fzjg_lv;// 发证机构
	private NoScrollListView foreign_servicepoint_lv;// 境外服务点
	private NoScrollListView study_company_lv;// 留学服务公司

	/**
	 * Kept across onCreateView calls, so a recreated fragment view reuses the first inflated tree,
	 * including any visibility that an earlier setValue turned on.
	 */
	private View view;
	/**
	 * Parsed again on every onCreateView; setValue reads all section data from it.
	 */
	private JSONObject jsonobj;
	private RelativeLayout study_company;// 留学服务公司布局
	private RelativeLayout study_traning;// 留学培训中心布局
	private RelativeLayout overseas_finance;// 境外金融机构及业务合作布局

	/**
	 * Each adapter wraps the list with the same number, and setValue changes that list in place
	 * before calling notifyDataSetChanged, so a list must not be reassigned after initAdapter has
	 * run.
	 */
	private Item_normal_inst_detail_adapter adapter1;// 境外金融机构及业务合作
	private List<NormalItem> list1;// 境外金融机构及业务合作
	private Item_normal_inst_detail_adapter adapter2;// 其他合作
	private List<NormalItem> list2;// 其他合作
	private Item_normal_inst_detail_adapter adapter3;// 国内预科
	private List<NormalItem> list3;// 国内预科
	private Item_normal_inst_detail_adapter adapter4;// 留学培训
	private List<NormalItem> list4;// 留学培训
	private Item_normal_inst_detail_adapter adapter5;// 发证机构
	private List<NormalItem> list5;// 发证机构
	private Item_normal_inst_detail_adapter adapter6;// 境外服务点
	private List<NormalItem> list6;// 境外服务点
	private Item_normal_inst_detail_adapter adapter7;// 留学服务公司
	private List<NormalItem> list7;// 留学服务公司

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			if (view == null) {
				view = inflater.inflate(R.layout.partnership, container, false);
			}
			// A missing arguments bundle, a missing key or text that is not a JSON object throws
			// here and skips every later step, leaving the lists and adapters unset and returning
			// the bare layout.
			jsonobj = new JSONObject((String) getArguments().get("jsonobj"));
			// The order matters: lists before adapters so each adapter wraps a real list, both
			// view lookups before initAdapter and setValue, and setValue last because it needs the
			// adapters and section containers.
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
	 * Creates a fresh adapter for every list on each pass, so click listeners are attached later,
	 * in setValue, to these new instances.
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
		overseas_finance_lv = (NoScrollListView) view
				.findViewById(R.id.overseas_finance_lv);
		other_coop_lv = (NoScrollListView) view.findViewById(R.id.other_coop_lv);
		yuke_gn_lv = (NoScrollListView) view.findViewById(R.id.yuke_gn_lv);
		study_traning_lv = (NoScrollListView) view
				.findViewById(R.id.study_traning_lv);
		fzjg_lv = (NoScrollListView) view.findViewById(R.id.fzjg_lv);
		foreign_servicepoint_lv = (NoScrollListView) view
				.findViewById(R.id.foreign_servicepoint_lv);
		study_company_lv = (NoScrollListView) view
				.findViewById(R.id.study_company_lv);
	}

	/**
	 * Builds new lists on each onCreateView, so entries from an earlier pass are not duplicated.
	 * Lists 2, 3, 5 and 6 start with four fixed entries each and setValue adds nothing to them,
	 * while lists 1, 4 and 7 start empty and are filled only from the JSON.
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
	 * Finds the three containers whose visibility setValue switches on; this has to happen before
	 * setValue runs.
	 */
	private void initView2(View view) {
		study_company = (RelativeLayout) view.findViewById(R.id.study_company);
		study_traning = (RelativeLayout) view.findViewById(R.id.study_traning);
		overseas_finance = (RelativeLayout) view
				.findViewById(R.id.overseas_finance);
	}

	// Fills the lists from the institution JSON and shows each section that has entries
	public void setValue() {
		// One try covers all three sections, so a failure in an earlier one (a value that is not
		// an array, a missing name or type, an id that does not parse) skips every section after
		// it.
		try {
			// The key must exist, and its value must not print as "null" (JSON null or that
			// literal text) or as an empty string; otherwise the container keeps its inflated
			// visibility.
			if (jsonobj.has("otherServerTrainingAgency")
					&& !jsonobj.get("otherServerTrainingAgency").toString().equals("null") && !jsonobj.get("otherServerTrainingAgency").toString().equals("")) {
				// If the value is a string or an object rather than an array, this cast throws,
				// and the outer catch absorbs it.
				JSONArray jsonarray = (JSONArray) jsonobj
						.get("otherServerTrainingAgency");
				if (jsonarray.length() > 0) {
					study_company.setVisibility(View.VISIBLE);
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject j = (JSONObject) jsonarray.get(i);
						// Every entry needs targetInsId, name, status and type. The NumZer0
						// results for id and status must parse as ints; otherwise the method stops
						// here, leaving earlier entries in the list but the adapter not yet
						// notified.
						NormalItem item = new NormalItem(Integer.parseInt(GetCzz
								.NumZer0(j.get("targetInsId").toString())),
								j.getString("name"), Integer.parseInt(GetCzz
										.NumZer0(j.getString("status"))), j.getString("type"));
						// presentFlag is optional; without it the item keeps whatever NormalItem
						// holds by default.
						if (j.has("presentFlag")){
							item.setPresentflag(j.getString("presentFlag"));
						}
						list7.add(item);
					}
					// Notifying once after the loop redraws the list view with every appended
					// entry.
					adapter7.notifyDataSetChanged();
					// Only detail acts. It reads the clicked row from list7 at click time and
					// passes that row's id and type to CategoryMap.gotodetail.
					adapter7.setOnClickListener(new Item_normal_inst_detail_adapter.MyClickListener() {
						@Override
						public void onClick(View v) {

						}

						@Override
						public void detail(BaseAdapter basea, View v, int position) {
							int insid = list7.get(position).getId();
							String type = list7.get(position).getType();
							new CategoryMap().gotodetail(getActivity(), insid, type);
						}
					});
				}

			}
			// Entries from otherServerCompany go into list4 and show under the study_traning
			// container, with the same checks and item fields as above.
			if (jsonobj.has("otherServerCompany")
					&& !jsonobj.get("otherServerCompany").toString().equals("null") && !jsonobj.get("otherServerCompany").toString().equals("")) {
				JSONArray jsonarray = (JSONArray) jsonobj
						.get("otherServerCompany");
				if (jsonarray.length() > 0) {
					study_traning.setVisibility(View.VISIBLE);
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject j = (JSONObject) jsonarray.get(i);
						NormalItem item = new NormalItem(Integer.parseInt(GetCzz
								.NumZer0(j.get("targetInsId").toString())), j.getString("name"),Integer.parseInt(GetCzz
										.NumZer0(j.getString("status"))), j.getString("type"));
						if (j.has("presentFlag")){
							item.setPresentflag(j.getString("presentFlag"));
						}
						list4.add(item);
					}
					adapter4.notifyDataSetChanged();
					adapter4.setOnClickListener(new Item_normal_inst_detail_adapter.MyClickListener() {
						@Override
						public void onClick(View v) {

						}

						@Override
						public void detail(BaseAdapter basea, View v, int position) {
							int insid = list4.get(position).getId();
							String type = list4.get(position).getType();
							new CategoryMap().gotodetail(getActivity(), insid, type);
						}
					});
				}

			}
			// financialCooperationUnit fills list1 and reveals the overseas_finance container.
			if (jsonobj.has("financialCooperationUnit")
					&& !jsonobj.get("financialCooperationUnit").toString().equals("null") && !jsonobj.get("financialCooperationUnit").toString().equals("")) {
				JSONArray jsonarray = (JSONArray) jsonobj
						.get("financialCooperationUnit");
				if (jsonarray.length() > 0) {
					overseas_finance.setVisibility(View.VISIBLE);
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject j = (JSONObject) jsonarray.get(i);
						NormalItem item = new NormalItem(Integer.parseInt(GetCzz
								.NumZer0(j.get("targetInsId").toString())),j.getString("name"), Integer.parseInt(GetCzz
										.NumZer0(j.getString("status"))), j.getString("type"));
						if (j.has("presentFlag")){
							item.setPresentflag(j.getString("presentFlag"));
						}
						list1.add(item);
					}
					adapter1.notifyDataSetChanged();
					adapter1.setOnClickListener(new Item_normal_inst_detail_adapter.MyClickListener() {
						@Override
						public void onClick(View v) {

						}

						@Override
						public void detail(BaseAdapter basea, View v, int position) {
							int insid = list1.get(position).getId();
							String type = list1.get(position).getType();
							new CategoryMap().gotodetail(getActivity(), insid, type);
						}
					});
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initListener() {
		
	}

}
