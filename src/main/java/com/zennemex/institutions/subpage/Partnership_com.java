/*
 * Shows an institution's partnership sections as a fragment that starts with seven empty lists,
 * each bound to a list view through its own adapter. onCreateView parses the "jsonobj" argument
 * and runs the setup in a fixed order: lists, view lookups, adapters, then setValue. setValue
 * fills the lists from an otherServerTrainingAgency array, a comma-separated servicePoint string
 * and four numbered arrays under categoryMap. It reveals each section's container only when data
 * is present. Rows built from arrays open a detail page through CategoryMap using their id and
 * type.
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

public class Partnership_com extends Fragment {
	private NoScrollListView overseas_finance_lv;// 境外金融机构及业务合作
	private NoScrollListView other_coop_lv;// 其他合作
	private NoScrollListView yuke_gn_lv;// 国内预科
	private NoScrollListView study_traning_lv;// 留学培训
	private NoScrollListView fzjg_lv;// 发证机构
	private NoScrollListView foreign_servicepoint_lv;// 境外服务点
	private NoScrollListView study_company_lv;// 留学服务公司

	/**
	 * Inflated once and reused on later onCreateView calls, so containers made visible earlier
	 * stay visible.
	 */
	private View view;
	/**
	 * Rebuilt from the argument string on every onCreateView; setValue reads everything from it.
	 */
	private JSONObject jsonobj;
	private RelativeLayout study_company;// 留学服务公司布局
	private RelativeLayout study_traning;// 留学培训中心布局
	private RelativeLayout overseas_finance;// 境外金融机构及业务合作布局
	/**
	 * These four containers, together with the three above, are the ones setValue can make
	 * visible.
	 */
	private RelativeLayout other_coop;// 其他合作布局
	private RelativeLayout yuke_gn;// 国内预科布局
	private RelativeLayout fzjg;// 发证机构布局
	private RelativeLayout foreign_servicepoint;// 境外服务点布局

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
			// A missing bundle or key, or text that is not a JSON object, throws here; every later
			// step is then skipped, and the layout is returned without lists or adapters.
			jsonobj = new JSONObject((String) getArguments().get("jsonobj"));
			// initList must run before initAdapter so each adapter wraps a real list. The two
			// lookups must run before initAdapter and setValue, which use the list views and
			// containers.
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
	 * Each adapter holds the list with the same number, and setValue changes that list in place
	 * before notifying, so the list fields must stay the same objects after this.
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
	 * Every list starts empty on each onCreateView, so no entries carry over from an earlier pass,
	 * and all rows come from setValue.
	 */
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
	 * Looks up the seven section containers before setValue changes their visibility.
	 */
	private void initView2(View view) {
		study_company = (RelativeLayout) view.findViewById(R.id.study_company);
		study_traning = (RelativeLayout) view.findViewById(R.id.study_traning);
		overseas_finance = (RelativeLayout) view
				.findViewById(R.id.overseas_finance);
		other_coop = (RelativeLayout) view.findViewById(R.id.other_coop);
		yuke_gn = (RelativeLayout) view.findViewById(R.id.yuke_gn);
		fzjg = (RelativeLayout) view.findViewById(R.id.fzjg);
		foreign_servicepoint = (RelativeLayout) view
				.findViewById(R.id.foreign_servicepoint);
	}

	// Fills the lists from the institution JSON and shows each section that has entries;
	// categoryMap keys: 35 发证机构, 11 国内预科, 12 留学培训, 13 境外金融机构及业务合作
	public void setValue() {
		// A single try wraps every section, so an exception in any one of them skips all the
		// sections that follow it in this method.
		try {
			// The key must be present, and its value must print neither as "null" (JSON null or
			// that text) nor as an empty string; otherwise the section is left as inflated.
			if (jsonobj.has("otherServerTrainingAgency")
					&& !jsonobj.get("otherServerTrainingAgency").toString().equals("null") && !jsonobj.get("otherServerTrainingAgency").toString().equals("")) {
				// If the value is not an array, this cast throws, and the outer catch stops the
				// method.
				JSONArray jsonarray = (JSONArray) jsonobj
						.get("otherServerTrainingAgency");
				if (jsonarray.length() > 0) {
					study_company.setVisibility(View.VISIBLE);
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject j = (JSONObject) jsonarray.get(i);
						// targetInsId and status pass through GetCzz.NumZer0, and the result must
						// parse as an int. A failure leaves earlier rows in list7 without a notify
						// and skips all later sections.
						NormalItem item = new NormalItem(Integer.parseInt(GetCzz
								.NumZer0(j.get("targetInsId").toString())),
								j.getString("name"), Integer.parseInt(GetCzz
										.NumZer0(j.getString("status"))), j.getString("type"));
						if (j.has("presentFlag")){
							item.setPresentflag(j.getString("presentFlag"));
						}
						list7.add(item);
					}
					// Notifying once, after all rows are appended, refreshes the list view.
					adapter7.notifyDataSetChanged();
					// detail looks up the clicked row in list7 when the click happens and opens
					// its page through CategoryMap.gotodetail with that id and type.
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
			// servicePoint is read as a plain string, not an array. Its container is shown as soon
			// as the value passes the null and empty checks.
			if (jsonobj.has("servicePoint") && !jsonobj.get("servicePoint").toString().equals("null") && !jsonobj.get("servicePoint").toString().equals("")) {
				String servicePoint = jsonobj.getString("servicePoint");
				foreign_servicepoint.setVisibility(View.VISIBLE);
				// service points are separated by full-width commas
				String[] points = servicePoint.split("，");
				// Example: "A，B，C" gives three rows. Trailing empty pieces are dropped, so "A，B，"
				// gives two rows. An ASCII comma does not split, so "A,B" stays one row. A value
				// of only "，" yields no rows, but the container is still visible.
				for (int i = 0; i < points.length; i++) {
					// Service point rows get id 0, status 1 and no type. setValue sets no click
					// listener on adapter6, so these rows have no detail action here.
					list6.add(new NormalItem(0, points[i], 1));
				}
				adapter6.notifyDataSetChanged();
			}
			// categoryMap must be a JSON object. Its numeric string keys pick the target: 35 fills
			// list5 (fzjg), 11 fills list3 (yuke_gn), 12 fills list4 (study_traning) and 13 fills
			// list1 (overseas_finance). Each key may be absent independently.
			if (jsonobj.has("categoryMap") && !jsonobj.get("categoryMap").toString().equals("null") && !jsonobj.get("categoryMap").toString().equals("")) {
				// If categoryMap is not a JSON object, this cast throws, and every categoryMap
				// section is skipped.
				JSONObject jobj = (JSONObject) jsonobj.get("categoryMap");
				if (jobj.has("35") && !jobj.get("35").toString().equals("null") && !jobj.get("35").toString().equals("")) {
					JSONArray jsonarray = (JSONArray) jobj.get("35");
					if (jsonarray.length() > 0) {
						fzjg.setVisibility(View.VISIBLE);
						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject j = (JSONObject) jsonarray.get(i);
							// In this section the status is always 1, and the entry's status field
							// is never read, so only targetInsId, name and type are required.
							NormalItem item = new NormalItem(Integer.parseInt(GetCzz
									.NumZer0(j.get("targetInsId").toString())),
									j.getString("name"), 1, j.getString("type"));
							if (j.has("presentFlag")){
								item.setPresentflag(j.getString("presentFlag"));
							}
							list5.add(item);
						}
						// The adapter is notified and its listener set only when the array had at
						// least one entry.
						adapter5.notifyDataSetChanged();
						adapter5.setOnClickListener(new Item_normal_inst_detail_adapter.MyClickListener() {
							@Override
							public void onClick(View v) {

							}

							@Override
							public void detail(BaseAdapter basea, View v, int position) {
								int insid = list5.get(position).getId();
								String type = list5.get(position).getType();
								new CategoryMap().gotodetail(getActivity(), insid, type);
							}
						});
					}

				}
				// Key 11 fills list3, with status parsed through NumZer0 just as in the top-level
				// sections.
				if (jobj.has("11") && !jobj.get("11").toString().equals("null") && !jobj.get("11").toString().equals("")) {
					JSONArray jsonarray = (JSONArray) jobj.get("11");
					if (jsonarray.length() > 0) {
						yuke_gn.setVisibility(View.VISIBLE);
						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject j = (JSONObject) jsonarray.get(i);
							NormalItem item = new NormalItem(Integer.parseInt(GetCzz
									.NumZer0(j.get("targetInsId").toString())), j.getString("name"),Integer.parseInt(GetCzz
											.NumZer0(j.getString("status"))), j.getString("type"));
							if (j.has("presentFlag")){
								item.setPresentflag(j.getString("presentFlag"));
							}
							list3.add(item);
						}
						adapter3.notifyDataSetChanged();
						adapter3.setOnClickListener(new Item_normal_inst_detail_adapter.MyClickListener() {
							@Override
							public void onClick(View v) {
								
							}

							@Override
							public void detail(BaseAdapter basea, View v, int position) {
								int insid = list3.get(position).getId();
								String type = list3.get(position).getType();
								new CategoryMap().gotodetail(getActivity(), insid, type);
							}
						});
					}

				}
				// Key 12 is the only source of list4 here; this class does not read
				// otherServerCompany.
				if (jobj.has("12") && !jobj.get("12").toString().equals("null") && !jobj.get("12").toString().equals("")) {
					JSONArray jsonarray = (JSONArray) jobj.get("12");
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
						// As with the other arrays, notifying after the loop shows all appended
						// rows at once.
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
				// Key 13 fills list1 and reveals the overseas_finance container.
				if (jobj.has("13") && !jobj.get("13").toString().equals("null") && !jobj.get("13").toString().equals("")) {
					JSONArray jsonarray = (JSONArray) jobj.get("13");
					if (jsonarray.length() > 0) {
						overseas_finance.setVisibility(View.VISIBLE);
						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject j = (JSONObject) jsonarray.get(i);
							NormalItem item = new NormalItem(Integer.parseInt(GetCzz
									.NumZer0(j.get("targetInsId").toString())), j.getString("name"),Integer.parseInt(GetCzz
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
								// The position indexes list1, which the adapter displays, so the
								// row tapped and the row looked up match as long as list1 is only
								// appended to in this method.
								int insid = list1.get(position).getId();
								String type = list1.get(position).getType();
								new CategoryMap().gotodetail(getActivity(), insid, type);
							}
						});
					}

				}

			}

		} catch (Exception e) {
			// Only printed, so a failed section leaves its container and rows in whatever state
			// they had reached.
			e.printStackTrace();
		}
	}

	private void initListener() {
		
	}

}
