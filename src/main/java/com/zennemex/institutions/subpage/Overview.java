/*
 * Shows an institution's overview screen as a Fragment, built from a JSON string passed in its
 * arguments under "jsonobj". onCreateView runs a fixed chain: it creates the backing lists, looks
 * up the views, binds one adapter per list, wires the two tuition tabs, and then fills the
 * sections from the parsed JSON. Four lists start empty and are filled only from the JSON, which
 * also switches their section layouts to VISIBLE. The other lists hold fixed entries built in
 * code. The fields are shared state: later steps read what earlier steps assigned, so the call
 * order in onCreateView must be kept.
 */
package com.zennemex.institutions.subpage;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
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
import com.zennemex.institutions.CategoryMap;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps every list, adapter and view reference as a field so that setValue and the click listeners
 * can reach what the init methods set up.
 */
public class Overview extends Fragment{

	/**
	 * Parsed from the fragment arguments in onCreateView; setValue reads every section from it.
	 */
	private JSONObject jsonobj = null;
	private View view;
	private NoScrollListView preparatory_type_lv;
	private NoScrollListView courese_type_lv;
	private NoScrollListView transfer_school_lv;
	private MyGridView facing_country_lv;
	private NoScrollListView international_class_lv;
	private NoScrollListView foreign_school_lv;
	private MyGridView edu_sys_gv;
	/**
	 * list1 to list4 receive JSON-derived items in setValue. list5 to list13 get fixed contents in
	 * initList.
	 */
	private List<NormalItem> list1;
	private List<NormalItem> list2;
	private List<NormalItem> list3;
	private List<NormalItem> list4;
	private List<NormalItem> list5;
	private List<NormalItem> list6;
	private List<NormalItem> list7;
	private List<NormalItem> list8;
	private List<NormalItem> list9;
	private List<NormalItem2> list10;
	private List<NormalItem> list11;
	private List<NormalItem> list12;
	private List<NormalItem> list13;
	private NoScrollListView overseas_type_lv;
	private MyGridView study_abroad_gv;
	private MyGridView additional_services_gv;
	private MyGridView course_type_gv;
	private MyGridView course_name_gv;
	private Item_normal_inst_detail_adapter adapter1;
	private Item_normal_inst_detail_adapter adapter2;
	private Item_normal_inst_detail_adapter adapter3;
	private Item_normal_inst_detail_adapter adapter4;
	private Item_normal_inst_detail_adapter adapter5;
	private Item_normal_inst_detail_adapter adapter6;
	private Item_normal_inst_detail_adapter adapter7;
	private Item_normal_inst_detail_adapter adapter8;
	private Item_normal_inst_detail_adapter adapter9;
	private Item2_normal_inst_detail_adapter adapter10;
	private Item_normal_inst_detail_adapter adapter11;
	private Item_normal_inst_detail_adapter adapter12;
	private Item_normal_inst_detail_adapter adapter13;
	private SuperCircleView mSuperCircleView;
	private SuperCircleView mSuperCircleView1;
	private SuperCircleView mSuperCircleView2;
	private SuperCircleView teaching_materials_sc1;
	private SuperCircleView teaching_materials_sc2;
	private SuperCircleView teaching_materials_sc3;
	private TextView textView;
	private TextView textView1;
	private TextView textView2;
	private TextView teaching_materials_tv1;
	private TextView teaching_materials_tv2;
	private TextView teaching_materials_tv3;
	private TextView change_type1;
	private TextView change_type2;
	private LinearLayout tuition2_lay1;
	private LinearLayout tuition2_lay2;
	private RelativeLayout preparatory_type;
	private RelativeLayout courese_type;
	private RelativeLayout transfer_school;
	private RelativeLayout facing_country;
	private RelativeLayout accommodation_arrangements;
	private TextView accommodation_arrangements_tv;

	/**
	 * Builds the screen in dependency order: initView and initView2 must run before initAdapter
	 * and setValue, because those dereference the view fields. initList must run before
	 * initAdapter, because each adapter is constructed around its list.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			// The inflated view is cached in a field and reused on later calls, but the lists,
			// adapters and listeners are rebuilt on every call.
			if (view  == null) {
				view = inflater.inflate(R.layout.overview, container, false);	  
			}
			// A missing "jsonobj" argument, a non-String value or malformed JSON throws here. The
			// catch then skips every later step, yet the view is still returned.
			jsonobj = new JSONObject((String) getArguments().get("jsonobj"));
			initList();
			initView(view);
			initView2(view);
			initAdapter();
			initListener();
			setValue();
			inityuan();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	/**
	 * Pairs each list with one list or grid view. setValue later appends to list1 to list4 and
	 * calls notifyDataSetChanged on the matching adapter so that the new rows appear.
	 */
	private void initAdapter() {
		//重要信息---
		adapter1 = new  Item_normal_inst_detail_adapter(getActivity(), list1);
		preparatory_type_lv.setAdapter(adapter1);
		adapter2 = new  Item_normal_inst_detail_adapter(getActivity(), list2);
		courese_type_lv.setAdapter(adapter2);
		adapter3 = new  Item_normal_inst_detail_adapter(getActivity(), list3);
		transfer_school_lv.setAdapter(adapter3);
		adapter4 = new  Item_normal_inst_detail_adapter(getActivity(), list4);
		facing_country_lv.setAdapter(adapter4);
		adapter5 = new  Item_normal_inst_detail_adapter(getActivity(), list5);
		international_class_lv.setAdapter(adapter5);
		adapter6 = new  Item_normal_inst_detail_adapter(getActivity(), list6);
		edu_sys_gv.setAdapter(adapter6);
		adapter7 = new  Item_normal_inst_detail_adapter(getActivity(), list7);
		foreign_school_lv.setAdapter(adapter7);
		adapter8 = new  Item_normal_inst_detail_adapter(getActivity(), list8);
		course_name_gv.setAdapter(adapter8);
		adapter9 = new  Item_normal_inst_detail_adapter(getActivity(), list9);
		study_abroad_gv.setAdapter(adapter9);
		// overseas_type_lv is the only view given the Item2 adapter, because list10 holds
		// NormalItem2 entries rather than NormalItem.
		adapter10 = new  Item2_normal_inst_detail_adapter(getActivity(), list10);
		overseas_type_lv.setAdapter(adapter10);
		adapter11 = new  Item_normal_inst_detail_adapter(getActivity(), list11);
		additional_services_gv.setAdapter(adapter11);
		adapter12 = new  Item_normal_inst_detail_adapter(getActivity(), list12);
		course_type_gv.setAdapter(adapter12);
		adapter13 = new  Item_normal_inst_detail_adapter(getActivity(), list13);
		// nature_curriculum_gv is declared just below this method. That is legal in Java, but it
		// must be assigned in initView before this line runs.
		nature_curriculum_gv.setAdapter(adapter13);
	}
	private MyGridView nature_curriculum_gv;
	/**
	 * Resolves the lists, grids, ring views and tuition tab views by id, then sizes the rings from
	 * the display width.
	 */
	private void initView(View view) {
		preparatory_type_lv = (NoScrollListView) view.findViewById(R.id.preparatory_type_lv);
		courese_type_lv = (NoScrollListView) view.findViewById(R.id.courese_type_lv);
		transfer_school_lv = (NoScrollListView) view.findViewById(R.id.transfer_school_lv);
		facing_country_lv = (MyGridView) view.findViewById(R.id.facing_country_lv);
		international_class_lv = (NoScrollListView) view.findViewById(R.id.international_class_lv);
		foreign_school_lv = (NoScrollListView) view.findViewById(R.id.foreign_school_lv);
		edu_sys_gv = (MyGridView) view.findViewById(R.id.edu_sys_gv);
		textView = (TextView) view.findViewById(R.id.yuke_proportion_tv);
		mSuperCircleView = (SuperCircleView) view.findViewById(R.id.yuke_proportion_sc);
		textView1 = (TextView) view.findViewById(R.id.peixun_proportion_tv);
		mSuperCircleView1 = (SuperCircleView) view.findViewById(R.id.peixun_proportion_sc);
		textView2 = (TextView) view.findViewById(R.id.jiaoshi_proportion_tv);
		mSuperCircleView2 = (SuperCircleView) view.findViewById(R.id.jiaoshi_proportion_sc);
		course_name_gv = (MyGridView) view.findViewById(R.id.course_name_gv);
		teaching_materials_sc1 = (SuperCircleView) view.findViewById(R.id.teaching_materials_sc1);
		teaching_materials_sc2 = (SuperCircleView) view.findViewById(R.id.teaching_materials_sc2);
		teaching_materials_sc3 = (SuperCircleView) view.findViewById(R.id.teaching_materials_sc3);
		teaching_materials_tv1 = (TextView) view.findViewById(R.id.teaching_materials_tv1);
		teaching_materials_tv2 = (TextView) view.findViewById(R.id.teaching_materials_tv2);
		teaching_materials_tv3 = (TextView) view.findViewById(R.id.teaching_materials_tv3);
		change_type1 = (TextView) view.findViewById(R.id.change_type1);
		change_type2 = (TextView) view.findViewById(R.id.change_type2);
		tuition2_lay1 = (LinearLayout) view.findViewById(R.id.tuition2_lay1);
		tuition2_lay2 = (LinearLayout) view.findViewById(R.id.tuition2_lay2);
		overseas_type_lv = (NoScrollListView) view.findViewById(R.id.overseas_type_lv);
		study_abroad_gv = (MyGridView) view.findViewById(R.id.study_abroad_gv);
		additional_services_gv = (MyGridView) view.findViewById(R.id.additional_services_gv);
		course_type_gv = (MyGridView) view.findViewById(R.id.course_type_gv);
		nature_curriculum_gv = (MyGridView) view.findViewById(R.id.nature_curriculum_gv);
		
		// circle radii scale with the screen width
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // getWidth returns pixels, so the radii are in pixels too. On a 1080-pixel-wide display
        // the three proportion rings get 1080/8 = 135 and the three teaching-material rings get
        // 1080/15 = 72, with integer division truncating any remainder.
        int width = wm.getDefaultDisplay().getWidth();
        mSuperCircleView.setradio(width/8);
        mSuperCircleView1.setradio(width/8);
        mSuperCircleView2.setradio(width/8);
        teaching_materials_sc1.setradio(width/15);
        teaching_materials_sc2.setradio(width/15);
        teaching_materials_sc3.setradio(width/15);
	}
	/**
	 * Makes change_type1 and change_type2 act as a two-tab switch. Each click shows one tuition
	 * layout and hides the other, then swaps the two tab styles. The starting state comes from the
	 * layout, not from this code.
	 */
	private void initListener() {
		change_type2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Selecting tab 2 shows tuition2_lay2 and gives change_type2 the login_btn
				// background with white text. change_type1 falls back to bg_f2f2f2 with #555555
				// text.
				tuition2_lay1.setVisibility(View.GONE);
				tuition2_lay2.setVisibility(View.VISIBLE);
				change_type1.setBackgroundResource(R.drawable.bg_f2f2f2);
				change_type1.setTextColor(Color.parseColor("#555555"));
				change_type2.setBackgroundResource(R.drawable.login_btn);
				change_type2.setTextColor(Color.parseColor("#FFFFFF"));
			}
		});
		change_type1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Mirror of the tab 2 handler: tuition2_lay1 becomes visible and change_type1
				// takes the selected style.
				tuition2_lay1.setVisibility(View.VISIBLE);
				tuition2_lay2.setVisibility(View.GONE);
				change_type2.setBackgroundResource(R.drawable.bg_f2f2f2);
				change_type2.setTextColor(Color.parseColor("#555555"));
				change_type1.setBackgroundResource(R.drawable.login_btn);
				change_type1.setTextColor(Color.parseColor("#FFFFFF"));
			}
		});
	}
	/**
	 * Creates fresh lists on each onCreateView, so entries from an earlier pass are dropped. list1
	 * to list4 stay empty here and are filled only by setValue.
	 */
	private void initList() {
		list1 = new ArrayList<NormalItem>();
		list2 = new ArrayList<NormalItem>();
		list3 = new ArrayList<NormalItem>();
		list4 = new ArrayList<NormalItem>();
		list5 = new ArrayList<NormalItem>();
		NormalItem item;
		item = new NormalItem(9, "国际小学", 0);
		list5.add(item);
		item = new NormalItem(10, "国际初中", 0);
		list5.add(item);
		item = new NormalItem(11, "国际高中", 0);
		list5.add(item);
		list6 = new ArrayList<NormalItem>();
		item = new NormalItem(9, "美国体系", 0);
		list6.add(item);
		item = new NormalItem(10, "英国体系", 0);
		list6.add(item);
		item = new NormalItem(11, "加拿大体系", 0);
		list6.add(item);
		item = new NormalItem(9, "其他：日本", 0);
		list6.add(item);
		item = new NormalItem(10, "IB体系", 0);
		list6.add(item);
		item = new NormalItem(11, "澳洲体系", 0);
		list6.add(item);
		list7 = new ArrayList<NormalItem>();
		item = new NormalItem(9, "高等院校1", 0);
		list7.add(item);
		item = new NormalItem(10, "高等院校2", 0);
		list7.add(item);
		// The third list7 entry passes 1 as the last constructor argument, where every other entry
		// in this method passes 0.
		item = new NormalItem(11, "高等院校3", 1);
		list7.add(item);
		list8 = new ArrayList<NormalItem>();
		item = new NormalItem(9, "综合英语", 0);
		list8.add(item);
		item = new NormalItem(10, "平行世界研究", 0);
		list8.add(item);
		item = new NormalItem(11, "量子力学", 0);
		list8.add(item);
		item = new NormalItem(9, "引力波研究", 0);
		list8.add(item);
		item = new NormalItem(10, "黑洞理论", 0);
		list8.add(item);
		list9 = new ArrayList<NormalItem>();
		item = new NormalItem(9, "加拿大", 0);
		list9.add(item);
		item = new NormalItem(10, "新加坡", 0);
		list9.add(item);
		item = new NormalItem(11, "美国", 0);
		list9.add(item);
		item = new NormalItem(9, "新西兰", 0);
		list9.add(item);
		item = new NormalItem(10, "英国", 0);
		list9.add(item);
		item = new NormalItem(11, "德国", 0);
		list9.add(item);
		// list10 uses NormalItem2, whose constructor takes two strings after the int, and it feeds
		// the Item2 adapter.
		list10 = new ArrayList<NormalItem2>();
		NormalItem2 itemNormalItem2;
		itemNormalItem2 = new NormalItem2(1, "语言/预科:", "本科");
		list10.add(itemNormalItem2); 
		itemNormalItem2 = new NormalItem2(1, "文凭/本科:", "艺术");
		list10.add(itemNormalItem2);
		itemNormalItem2 = new NormalItem2(1, "研究生:", "艺术");
		list10.add(itemNormalItem2);
		itemNormalItem2 = new NormalItem2(1, "MBA:", "艺术");
		list10.add(itemNormalItem2);
		// list11 holds six identical entries.
		list11 = new ArrayList<NormalItem>();
		item = new NormalItem(9, "住宿安排", 0);
		list11.add(item);
		item = new NormalItem(9, "住宿安排", 0);
		list11.add(item);
		item = new NormalItem(9, "住宿安排", 0);
		list11.add(item);
		item = new NormalItem(9, "住宿安排", 0);
		list11.add(item);
		item = new NormalItem(9, "住宿安排", 0);
		list11.add(item);
		item = new NormalItem(9, "住宿安排", 0);
		list11.add(item);
		list12 = new ArrayList<NormalItem>();
		item = new NormalItem(9, "雅思 IELTS", 0);
		list12.add(item);
		item = new NormalItem(9, "国际学校备考班", 0);
		list12.add(item);
		item = new NormalItem(9, "托福 TOEFL", 0);
		list12.add(item);
		item = new NormalItem(9, "其他: 日语德语", 0);
		list12.add(item);
		item = new NormalItem(9, "GRE", 0);
		list12.add(item);
		item = new NormalItem(9, "GMAT", 0);
		list12.add(item);
		list13 = new ArrayList<NormalItem>();
		item = new NormalItem(9, "预备班", 0);
		list13.add(item);
		item = new NormalItem(9, "基础班", 0);
		list13.add(item);
		item = new NormalItem(9, "强化班", 0);
		list13.add(item);
		item = new NormalItem(9, "精讲精练班", 0);
		list13.add(item);
		item = new NormalItem(9, "冲刺班", 0);
		list13.add(item);
		item = new NormalItem(9, "模考班", 0);
		list13.add(item);
		item = new NormalItem(9, "1对1教学班", 0);
		list13.add(item);
		item = new NormalItem(9, "点题班", 0);
		list13.add(item);
	}
	/**
	 * Looks up the section containers and the accommodation text view that setValue reveals.
	 * setValue only ever sets them VISIBLE and never hides them.
	 */
	private void initView2(View view) {
		preparatory_type = (RelativeLayout) view.findViewById(R.id.preparatory_type);
		facing_country = (RelativeLayout) view.findViewById(R.id.facing_country);
		accommodation_arrangements = (RelativeLayout) view.findViewById(R.id.accommodation_arrangements);
		courese_type = (RelativeLayout) view.findViewById(R.id.courese_type);
		accommodation_arrangements_tv = (TextView) view.findViewById(R.id.accommodation_arrangements_tv);
		transfer_school = (RelativeLayout) view.findViewById(R.id.transfer_school);
		
	}
	      
	/**
	 * Reads each section from jsonobj in a fixed order. It appends to the lists without clearing
	 * them, so a second call adds the same items again.
	 */
	public void setValue() {
		// The single catch covers every section. An exception in one section, such as a
		// ClassCastException when a key holds a non-array, skips all the sections after it.
		try {
			//重要信息---
			if (jsonobj.has("preparatoryType") && 
					!jsonobj.get("preparatoryType").toString().equals("null") && 
					!jsonobj.get("preparatoryType").toString().equals("") ) {
				JSONArray array = (JSONArray) jsonobj.get("preparatoryType");
				if (array.length() > 0) {
					preparatory_type.setVisibility(View.VISIBLE);
					NormalItem item ;
					for (int i = 0; i < array.length(); i++) {
						// Each element is converted through its string form, so both 3 and "3"
						// parse to 3. A non-numeric element throws NumberFormatException and ends
						// setValue.
						int idPT = Integer.parseInt(array.get(i).toString());
						// The parsed number is used as the item's int and is also passed to
						// GetCzz.preparatoryType to produce the item's string.
						item = new NormalItem(idPT, GetCzz.preparatoryType(idPT), 0);
						list1.add(item);
					}
					adapter1.notifyDataSetChanged();
				}
			}
			if (jsonobj.has("preparatoryCoursesCategory") &&  
					!jsonobj.get("preparatoryCoursesCategory").toString().equals("null") &&
					!jsonobj.get("preparatoryCoursesCategory").toString().equals("") ) {
				JSONArray array = (JSONArray) jsonobj.get("preparatoryCoursesCategory");
				if (array.length() > 0) {
					courese_type.setVisibility(View.VISIBLE);
					NormalItem item ;
					for (int i = 0; i < array.length(); i++) {
						// Course categories carry no id: every item gets 0, and the element's own
						// text becomes the string.
						item = new NormalItem(0, array.get(i).toString(), 0);
						list2.add(item);
					}
					adapter2.notifyDataSetChanged();
				}
			}
			if (jsonobj.has("eduInstitutionCategoryMap") && 
					!jsonobj.get("eduInstitutionCategoryMap").toString().equals("null") &&
					!jsonobj.get("eduInstitutionCategoryMap").toString().equals("") ) {
				// The facing-country data sits one level down, in the array under key "100" of
				// this nested object. Each element must be an object with a "countryName" string.
				JSONObject jsonobj2 = (JSONObject) jsonobj.get("eduInstitutionCategoryMap");
				if (jsonobj2.has("100") && 
						!jsonobj2.get("100").toString().equals("null") &&
						!jsonobj2.get("100").toString().equals("") ) {
					JSONArray array = (JSONArray) jsonobj2.get("100");
					if (array.length() > 0) {
						facing_country.setVisibility(View.VISIBLE);
						NormalItem item ;
						for (int i = 0; i < array.length(); i++) {
							item = new NormalItem(1, ((JSONObject) array.get(i)).getString("countryName"), 0);
							list4.add(item);
						}
						adapter4.notifyDataSetChanged();
					}
				}
				
			}
			if (jsonobj.has("accommodationOffered") && 
					!jsonobj.get("accommodationOffered").toString().equals("null") &&
					!jsonobj.get("accommodationOffered").toString().equals("") ) {
				JSONArray array = (JSONArray) jsonobj.get("accommodationOffered");
				if (array.length() > 0) {
					accommodation_arrangements.setVisibility(View.VISIBLE);
					// Joins every "name" with a trailing space rather than building a list. For
					// example, [{"name":"A"},{"name":"B"}] yields "A B ".
					String astr = "";
					for (int i = 0; i < array.length(); i++) {
						astr += ((JSONObject)array.get(i)).getString("name")+" ";
					}
					accommodation_arrangements_tv.setText(astr);
				}
			}
			if (jsonobj.has("helicopterColleges") && 
					!jsonobj.get("helicopterColleges").toString().equals("null") &&
					!jsonobj.get("helicopterColleges").toString().equals("") ) {
				JSONArray array = (JSONArray) jsonobj.get("helicopterColleges");
				// Writes the raw array to standard output before the length check, so an empty
				// array is printed too.
				System.out.println("222"+array.toString());
				if (array.length() > 0) {
					transfer_school.setVisibility(View.VISIBLE);
					NormalItem item ;
					JSONObject jsonitem = null;
					for (int i = 0; i < array.length(); i++) {
						jsonitem = (JSONObject) array.get(i);
						// targetInsId is passed through GetCzz.NumZer0 before parseInt, and the
						// result becomes the item id that the click handler reads back. A missing
						// "targetInsId" or "name" throws here.
						item = new NormalItem(Integer.parseInt(GetCzz.NumZer0(jsonitem.get("targetInsId").toString())), jsonitem.getString("name"), 0);
						// presentFlag and type are optional. When absent, the item keeps whatever
						// its constructor left there.
						if (jsonitem.has("presentFlag")) {
							item.setPresentflag(jsonitem.getString("presentFlag"));
						}
						// type is what detail hands to gotodetail.
						if (jsonitem.has("type")) {
							item.setType(jsonitem.getString("type"));
						}
						list3.add(item);
					}
					adapter3.notifyDataSetChanged();
					// The listener is attached only when helicopterColleges has at least one
					// element. Its onClick is empty; only detail reacts.
					adapter3.setOnClickListener(new Item_normal_inst_detail_adapter.MyClickListener() {
						
						@Override
						public void onClick(View v) {
						}

						@Override
						public void detail(BaseAdapter baseAdapter, View v, int position) {
							// The position indexes list3 directly, which relies on adapter3
							// showing list3 in order without filtering.
							int id = list3.get(position).getId();
							// This local is the item's type string, not JSON; it shadows the
							// jsonobj field inside this method.
							String jsonobj = list3.get(position).getType();
							new CategoryMap().gotodetail(getActivity(),id,jsonobj);
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void inityuan() {
	}

}
