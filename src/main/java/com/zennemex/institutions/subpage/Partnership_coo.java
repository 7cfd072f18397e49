/*
 * Builds a fragment that shows an institution's partner lists, read from a JSON string passed in
 * the arguments under "jsonobj". onCreateView runs a fixed chain: lists are created (some with
 * fixed entries), list views and section containers are looked up, each list is wrapped in its own
 * adapter, and setValue then appends JSON entries and refreshes the adapters. Each of the seven
 * lists is shared by reference with one adapter, so adding to a list and calling
 * notifyDataSetChanged is how rows reach the screen. Tapping a row's detail opens a target through
 * CategoryMap using that row's id and type.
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

public class Partnership_coo extends Fragment{

	/**
	 * Kept across onCreateView calls, so inflation happens once per fragment instance, while the
	 * rest of the setup chain still runs on every call.
	 */
	private View view;
	/**
	 * Parsed from the "jsonobj" argument; setValue reads every section from it, so it must be set
	 * before setValue runs.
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
	private RelativeLayout other_coop;//其他合作机构

	/**
	 * Each adapterN is bound to listN of the same number and to one list view in initAdapter;
	 * setValue relies on this pairing when it notifies an adapter after filling its list.
	 */
	private Item_normal_inst_detail_adapter adapter1;
	private Item_normal_inst_detail_adapter adapter2;
	private Item_normal_inst_detail_adapter adapter3;
	private Item_normal_inst_detail_adapter adapter4;
	private Item_normal_inst_detail_adapter adapter5;
	private Item_normal_inst_detail_adapter adapter6;
	private Item_normal_inst_detail_adapter adapter7;

	/**
	 * Handed to the adapters by reference; setValue appends to these lists in place rather than
	 * replacing them, so the adapters see the new rows.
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
			// getArguments must hold a String under "jsonobj"; if it is missing or not valid JSON,
			// the exception skips every later step and the bare inflated view is returned.
			jsonobj = new JSONObject((String)getArguments().get("jsonobj"));
			// The order matters: lists must exist before adapters wrap them, list views must be
			// found before adapters attach, and adapters must exist before setValue notifies them.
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
	 * Pairs each list with a new adapter and its list view; a list view not found by initView
	 * would make setAdapter throw here.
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
	 * Creates new lists on every call; lists 3, 5 and 6 start with four fixed entries each, while
	 * the others stay empty until setValue fills them from JSON.
	 */
	private void initList() {
		list1 = new ArrayList<NormalItem>();
		list2 = new ArrayList<NormalItem>();
		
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
	 * Looks up the four section containers that setValue makes visible when their data is
	 * non-empty.
	 */
	private void initView2(View view) {
		study_company = (RelativeLayout) view.findViewById(R.id.study_company);
		study_traning = (RelativeLayout) view.findViewById(R.id.study_traning);
		overseas_finance = (RelativeLayout) view.findViewById(R.id.overseas_finance);
		other_coop = (RelativeLayout) view.findViewById(R.id.other_coop);
	}
	/**
	 * Fills lists from JSON in this order: otherServerTrainingAgency into list7,
	 * otherServerCompany into list4, financialCooperationUnit into list1, then categoryMap keys
	 * "32" into list2 and "33" into list1. Everything runs inside one try, so an exception in one
	 * section skips every section after it.
	 */
	public void setValue() {
		try {
			// A key counts only if it exists and its string form is neither "null" (JSON null) nor
			// empty; a value that passes but is not an array throws ClassCastException on the cast
			// below.
			if (jsonobj.has("otherServerTrainingAgency")
					&& !jsonobj.get("otherServerTrainingAgency").toString()
					.equals("null")
					&& !jsonobj.get("otherServerTrainingAgency").toString()
					.equals("")) {
				JSONArray otherServerTrainingAgency = (JSONArray) jsonobj
						.get("otherServerTrainingAgency");
				// An empty array leaves the section's visibility as the layout set it and attaches
				// no listener.
				if (otherServerTrainingAgency.length() > 0) {
					study_company.setVisibility(View.VISIBLE);
					for (int i = 0; i < otherServerTrainingAgency.length(); i++) {
						JSONObject obj = (JSONObject) otherServerTrainingAgency
								.get(i);
						// targetInsId is read through toString, so numeric and string JSON values
						// are both accepted, then passed through GetCzz.NumZer0 and parsed as int,
						// as is status; a missing name, status or type throws JSONException, and a
						// value that fails parseInt throws NumberFormatException.
						NormalItem item = new NormalItem(Integer
								.parseInt(GetCzz.NumZer0(obj.get("targetInsId")
										.toString())), obj.getString("name"),
								Integer.parseInt(GetCzz.NumZer0(obj.getString("status"))),obj.getString("type"));
						// presentFlag is optional; items without it keep whatever the NormalItem
						// constructor set.
						if (obj.has("presentFlag")) {
							item.setPresentflag(obj.getString("presentFlag"));
						}
						list7.add(item);
					}
					// A single notify after the loop refreshes the list view once for the whole
					// batch.
					adapter7.notifyDataSetChanged();
					// 相关服务点留学公司合作监听器
					adapter7.setOnClickListener(new Item_normal_inst_detail_adapter.MyClickListener() {
				
						@Override
						public void onClick(View v) {
						}
						@Override
						public void detail(BaseAdapter adapter, View view,
								int position) {
							// position indexes list7, the same list adapter7 displays, so id and
							// type belong to the tapped row; for example, with two entries,
							// position 1 opens the second entry's target.
							int id = list7.get(position).getId();
							String type =list7.get(position).getType();
							new CategoryMap().gotodetail(getActivity(),id,type);
						}
					});
				}
			}
			
			// Same parsing as above; these entries go into list4 and reveal the study_traning
			// section.
			if (jsonobj.has("otherServerCompany")
					&& !jsonobj.get("otherServerCompany").toString()
					.equals("null")
					&& !jsonobj.get("otherServerCompany").toString()
					.equals("")) {
				JSONArray otherServerCompany = (JSONArray) jsonobj
						.get("otherServerCompany");
				if (otherServerCompany.length() > 0) {
					study_traning.setVisibility(View.VISIBLE);
					for (int i = 0; i < otherServerCompany.length(); i++) {
						JSONObject obj = (JSONObject) otherServerCompany
								.get(i);
						NormalItem item = new NormalItem(Integer
								.parseInt(GetCzz.NumZer0(obj.get("targetInsId")
										.toString())), obj.getString("name"),
								Integer.parseInt(GetCzz.NumZer0(obj.getString("status"))),obj.getString("type"));
						if (obj.has("presentFlag")) {
							item.setPresentflag(obj.getString("presentFlag"));
						}
						list4.add(item);
					}
					adapter4.notifyDataSetChanged();
					adapter4.setOnClickListener(new Item_normal_inst_detail_adapter.MyClickListener() {
						
						@Override
						public void onClick(View v) {
						}
						@Override
						public void detail(BaseAdapter adapter, View view,
								int position) {
							int id = list4.get(position).getId();
							String type =list4.get(position).getType();
							new CategoryMap().gotodetail(getActivity(),id,type);
						}
					});
				}
			}
			
			// These entries fill list1, shown under overseas_finance; categoryMap key "33" later
			// appends to the same list.
			if (jsonobj.has("financialCooperationUnit")
					&& !jsonobj.get("financialCooperationUnit").toString()
					.equals("null")
					&& !jsonobj.get("financialCooperationUnit").toString()
					.equals("")) {
				JSONArray financialCooperationUnit = (JSONArray) jsonobj
						.get("financialCooperationUnit");
				if (financialCooperationUnit.length() > 0) {
					overseas_finance.setVisibility(View.VISIBLE);
					for (int i = 0; i < financialCooperationUnit.length(); i++) {
						JSONObject obj = (JSONObject) financialCooperationUnit
								.get(i);
						NormalItem item = new NormalItem(Integer
								.parseInt(GetCzz.NumZer0(obj.get("targetInsId")
										.toString())), obj.getString("name"),
								Integer.parseInt(GetCzz.NumZer0(obj.getString("status"))),obj.getString("type"));
						if (obj.has("presentFlag")) {
							item.setPresentflag(obj.getString("presentFlag"));
						}
						list1.add(item);
					}
					adapter1.notifyDataSetChanged();
					// 海外合作融资监听器
					adapter1.setOnClickListener(new Item_normal_inst_detail_adapter.MyClickListener() {
				
						@Override
						public void onClick(View v) {
						}
						@Override
						public void detail(BaseAdapter adapter, View view,
								int position) {
							int id = list1.get(position).getId();
							String type =list1.get(position).getType();
							new CategoryMap().gotodetail(getActivity(),id,type);
						}
					});
				}
			}
			// categoryMap is a JSON object keyed by strings; only keys "32" and "33" are read, and
			// any other keys are ignored.
			if (jsonobj.has("categoryMap")
					&& !jsonobj.get("categoryMap").toString()
					.equals("null")
					&& !jsonobj.get("categoryMap").toString()
					.equals("")) {
				JSONObject categoryMap = (JSONObject) jsonobj
						.get("categoryMap");
				if (categoryMap.has("32")
						&& !categoryMap.get("32").toString()
						.equals("null")
						&& !categoryMap.get("32").toString()
						.equals("")) {
					JSONArray array = (JSONArray) categoryMap
							.get("32");
				
					if (array.length() > 0) {
						other_coop.setVisibility(View.VISIBLE);

						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = (JSONObject) array
									.get(i);
						
							NormalItem item = new NormalItem(Integer
									.parseInt(GetCzz.NumZer0(obj.get("targetInsId")
											.toString())), obj.getString("name"),
									Integer.parseInt(GetCzz.NumZer0(obj.getString("status"))),obj.getString("type"));
							if (obj.has("presentFlag")) {
								item.setPresentflag(obj.getString("presentFlag"));
							}
							// Entries under "32" go to list2, which other_coop_lv displays inside
							// the other_coop section.
							list2.add(item);
						}
						adapter2.notifyDataSetChanged();
						// 其他合作机构监听器
						adapter2.setOnClickListener(new Item_normal_inst_detail_adapter.MyClickListener() {
					
							@Override
							public void onClick(View v) {
							}
							@Override
							public void detail(BaseAdapter adapter, View view,
									int position) {
								int id = list2.get(position).getId();
								String type =list2.get(position).getType();
								new CategoryMap().gotodetail(getActivity(),id,type);
							}
						});
					}
				}
				if (categoryMap.has("33")
						&& !categoryMap.get("33").toString()
						.equals("null")
						&& !categoryMap.get("33").toString()
						.equals("")) {
					JSONArray array2 = (JSONArray) categoryMap
							.get("33");
					if (array2.length() > 0) {
						// Shares the overseas_finance section with financialCooperationUnit, so
						// the section shows when either source has entries.
						overseas_finance.setVisibility(View.VISIBLE);

						for (int i = 0; i < array2.length(); i++) {
							JSONObject obj2 = (JSONObject) array2
									.get(i);
							NormalItem item = new NormalItem(Integer
									.parseInt(GetCzz.NumZer0(obj2.get("targetInsId")
											.toString())), obj2.getString("name"),
									Integer.parseInt(GetCzz.NumZer0(obj2.getString("status"))),obj2.getString("type"));
							if (obj2.has("presentFlag")) {
								item.setPresentflag(obj2.getString("presentFlag"));
							}
							// Appended after any financialCooperationUnit rows: with 2 of those
							// and 3 entries here, list1 holds 5 rows, and position 3 is the second
							// entry from key "33".
							list1.add(item);
						}
						adapter1.notifyDataSetChanged();
						// 海外合作融资监听器
						adapter1.setOnClickListener(new Item_normal_inst_detail_adapter.MyClickListener() {
					
							@Override
							public void onClick(View v) {
							}
							@Override
							public void detail(BaseAdapter adapter, View view,
									int position) {
								int id = list1.get(position).getId();
								String type =list1.get(position).getType();
								new CategoryMap().gotodetail(getActivity(),id,type);
							}
						});
					}
				}
			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Has no body; row taps are wired per adapter inside setValue.
	 */
	private void initListener() {
	}

}
