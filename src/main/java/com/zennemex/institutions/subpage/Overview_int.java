/*
 * Builds the institution overview page as a Fragment from a JSON string passed in its arguments.
 * The page mixes fixed sample entries with data read from the JSON. onCreateView runs the setup
 * steps in a set order: lists are created, views are looked up, adapters pair each list with a
 * list or grid view, the tab listeners are wired, setValue fills three lists from the JSON and
 * reveals the matching sections, and the circle indicators get their values. All the steps share
 * one try block, so the first exception skips every step after it, and the inflated view is still
 * returned.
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

public class Overview_int extends Fragment {
	private View view;
	private NoScrollListView preparatory_type_lv;
	private NoScrollListView courese_type_lv;
	private NoScrollListView transfer_school_lv;
	private MyGridView facing_country_lv;
	private NoScrollListView international_class_lv;
	private NoScrollListView foreign_school_lv;
	private MyGridView edu_sys_gv;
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
	private JSONObject jsonobj;
	private SuperCircleView mSuperCircleView,mSuperCircleView1,mSuperCircleView2;
	private TextView textView,textView1,textView2;
	private RelativeLayout international_class, edu_sys, accommodation_arrangements, transfer_school;
	private TextView accommodation_arrangements_tv;
	private MyGridView course_name_gv,  course_type_gv,nature_curriculum_gv;
	private SuperCircleView teaching_materials_sc1, teaching_materials_sc2, teaching_materials_sc3;
	private TextView teaching_materials_tv1, teaching_materials_tv2, teaching_materials_tv3;
	private TextView change_type1,change_type2;
	private LinearLayout tuition2_lay1,tuition2_lay2;
	private NoScrollListView overseas_type_lv;
	private MyGridView study_abroad_gv;
	private MyGridView additional_services_gv;
	/**
	 * The layout is inflated only while view is null, so a later call reuses the same view tree.
	 * The lists, adapters and listeners are still rebuilt on every call.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			if (view == null) {
				view = inflater.inflate(R.layout.overview, container, false);
			}
			// The "jsonobj" argument must be a String holding a JSON object. If it is missing, is
			// of another type or will not parse, the catch below takes over and nothing after this
			// line runs.
			jsonobj=new JSONObject((String)getArguments().get("jsonobj"));

			// The order of these calls matters. initAdapter needs both the lists and the views.
			// setValue calls notifyDataSetChanged on adapter3, adapter5 and adapter6 and sets a
			// listener on adapter3, so it must come after initAdapter.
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
	 * Each adapter is tied to exactly one list and one view. list3, list5 and list6 start empty
	 * and are filled later by setValue, which then refreshes adapter3, adapter5 and adapter6.
	 */
	private void initAdapter() {
		adapter1=new Item_normal_inst_detail_adapter(getActivity(), list1);
		preparatory_type_lv.setAdapter(adapter1);
		adapter2=new Item_normal_inst_detail_adapter(getActivity(), list2);
		courese_type_lv.setAdapter(adapter2);
		adapter3=new Item_normal_inst_detail_adapter(getActivity(), list3);
		transfer_school_lv.setAdapter(adapter3);
		adapter4=new Item_normal_inst_detail_adapter(getActivity(), list4);
		facing_country_lv.setAdapter(adapter4);
		adapter5 = new Item_normal_inst_detail_adapter(getActivity(), list5);
		international_class_lv.setAdapter(adapter5);
		adapter6 = new Item_normal_inst_detail_adapter(getActivity(), list6);
		edu_sys_gv.setAdapter(adapter6);
		adapter7 = new Item_normal_inst_detail_adapter(getActivity(), list7);
		foreign_school_lv.setAdapter(adapter7);
		adapter8 = new Item_normal_inst_detail_adapter(getActivity(), list8);
		course_name_gv.setAdapter(adapter8);
		adapter9 = new Item_normal_inst_detail_adapter(getActivity(), list9);
		study_abroad_gv.setAdapter(adapter9);
		// overseas_type_lv is the only view that uses the Item2 adapter, because list10 holds
		// NormalItem2 entries with two text fields.
		adapter10 = new Item2_normal_inst_detail_adapter(getActivity(), list10);
		overseas_type_lv.setAdapter(adapter10);
		adapter11 = new Item_normal_inst_detail_adapter(getActivity(), list11);
		additional_services_gv.setAdapter(adapter11);
		adapter12 = new Item_normal_inst_detail_adapter(getActivity(), list12);
		course_type_gv.setAdapter(adapter12);
		adapter13 = new Item_normal_inst_detail_adapter(getActivity(), list13);
		nature_curriculum_gv.setAdapter(adapter13);
	}

	/**
	 * Every cast here must match the widget type declared in R.layout.overview, or a
	 * ClassCastException ends setup in onCreateView.
	 */
	private void initView(View view) {
		preparatory_type_lv=(NoScrollListView)view.findViewById(R.id.preparatory_type_lv);
		courese_type_lv=(NoScrollListView)view.findViewById(R.id.courese_type_lv);
		transfer_school_lv=(NoScrollListView)view.findViewById(R.id.transfer_school_lv);
		facing_country_lv=(MyGridView)view.findViewById(R.id.facing_country_lv);
		international_class_lv=(NoScrollListView)view.findViewById(R.id.international_class_lv);
		foreign_school_lv=(NoScrollListView)view.findViewById(R.id.foreign_school_lv);
		edu_sys_gv=(MyGridView)view.findViewById(R.id.edu_sys_gv);
		textView=(TextView) view.findViewById(R.id.yuke_proportion_tv);
		mSuperCircleView=(SuperCircleView) view.findViewById(R.id.yuke_proportion_sc);
		textView1=(TextView) view.findViewById(R.id.peixun_proportion_tv);
		mSuperCircleView1=(SuperCircleView) view.findViewById(R.id.peixun_proportion_sc);
		textView2=(TextView) view.findViewById(R.id.jiaoshi_proportion_tv);
		mSuperCircleView2=(SuperCircleView) view.findViewById(R.id.jiaoshi_proportion_sc);
		course_name_gv=(MyGridView)view.findViewById(R.id.course_name_gv);
		teaching_materials_sc1=(SuperCircleView) view.findViewById(R.id.teaching_materials_sc1);
		teaching_materials_sc2=(SuperCircleView) view.findViewById(R.id.teaching_materials_sc2);
		teaching_materials_sc3=(SuperCircleView) view.findViewById(R.id.teaching_materials_sc3);
		teaching_materials_tv1=(TextView) view.findViewById(R.id.teaching_materials_tv1);
		teaching_materials_tv2=(TextView) view.findViewById(R.id.teaching_materials_tv2);
		teaching_materials_tv3=(TextView) view.findViewById(R.id.teaching_materials_tv3);
		change_type1=(TextView) view.findViewById(R.id.change_type1);
		change_type2=(TextView) view.findViewById(R.id.change_type2);
		tuition2_lay1=(LinearLayout) view.findViewById(R.id.tuition2_lay1);
		tuition2_lay2=(LinearLayout) view.findViewById(R.id.tuition2_lay2);
		
		overseas_type_lv=(NoScrollListView) view.findViewById(R.id.overseas_type_lv);
		study_abroad_gv=(MyGridView) view.findViewById(R.id.study_abroad_gv);
		additional_services_gv=(MyGridView) view.findViewById(R.id.additional_services_gv);
		course_type_gv=(MyGridView) view.findViewById(R.id.course_type_gv);
		nature_curriculum_gv=(MyGridView) view.findViewById(R.id.nature_curriculum_gv);
		// circle radii are scaled to the screen width
		int width = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		// The three proportion circles get an eighth of the width and the teaching-material
		// circles a fifteenth, using integer division. For example, a 1080-pixel width gives 135
		// and 72.
		mSuperCircleView.setradio(width/8);
		mSuperCircleView1.setradio(width/8);
		mSuperCircleView2.setradio(width/8);
		teaching_materials_sc1.setradio(width/15);
		teaching_materials_sc2.setradio(width/15);
		teaching_materials_sc3.setradio(width/15);
	}
	

	/**
	 * change_type1 and change_type2 act as a pair of tabs. Each click shows one tuition layout and
	 * hides the other. The selected tab gets the login_btn background and white text, and the
	 * other gets bg_f2f2f2 and #555555 text. Which tab shows first is decided by the layout, not
	 * by this code.
	 */
	private void initListener() {
		change_type2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
	 * The lists are created fresh on each call, so entries from an earlier onCreateView call are
	 * not carried over. list7 through list13 get fixed entries here, while list3, list5 and list6
	 * are filled from the JSON in setValue.
	 */
	private void initList() {
		list1 = new ArrayList<NormalItem>();
		list2 = new ArrayList<NormalItem>();
		list3 = new ArrayList<NormalItem>();
		list4 = new ArrayList<NormalItem>();
		list5 = new ArrayList<NormalItem>();
		list6 = new ArrayList<NormalItem>();
		list7 = new ArrayList<NormalItem>();

		list7.add(new NormalItem(9, "高等院校1", 0));
		list7.add(new NormalItem(10, "高等院校2", 0));
		list7.add(new NormalItem(11, "高等院校3", 1));
		list8 = new ArrayList<NormalItem>();
		list8.add(new NormalItem(9, "综合英语", 0));
		list8.add(new NormalItem(10, "平行世界研究", 0));
		list8.add(new NormalItem(11, "量子力学", 0));
		list8.add(new NormalItem(9, "引力波研究", 0));
		list8.add(new NormalItem(10, "黑洞理论", 0));
		list9 = new ArrayList<NormalItem>();
		list9.add(new NormalItem(9, "加拿大", 0));
		list9.add(new NormalItem(10, "新加坡", 0));
		list9.add(new NormalItem(11, "美国", 0));
		list9.add(new NormalItem(9, "新西兰", 0));
		list9.add(new NormalItem(10, "英国", 0));
		list9.add(new NormalItem(11, "德国", 0));
		list10 = new ArrayList<NormalItem2>();
		list10.add(new NormalItem2(1, "语言/预科:", "本科"));
		list10.add(new NormalItem2(1, "文凭/本科:", "艺术"));
		list10.add(new NormalItem2(1, "研究生:", "艺术"));
		list10.add(new NormalItem2(1, "MBA:", "艺术"));
		list11 = new ArrayList<NormalItem>();
		list11.add(new NormalItem(9, "住宿安排",0));
		list11.add(new NormalItem(9, "住宿安排",0));
		list11.add(new NormalItem(9, "住宿安排",0));
		list11.add(new NormalItem(9, "住宿安排",0));
		list11.add(new NormalItem(9, "住宿安排",0));
		list11.add(new NormalItem(9, "住宿安排",0));
		list12= new ArrayList<NormalItem>();
		list12.add(new NormalItem(9, "雅思 IELTS",0));
		list12.add(new NormalItem(9, "国际学校备考班",0));
		list12.add(new NormalItem(9, "托福 TOEFL",0));
		list12.add(new NormalItem(9, "其他: 日语德语",0));
		list12.add(new NormalItem(9, "GRE",0));
		list12.add(new NormalItem(9, "GMAT",0));
		list13= new ArrayList<NormalItem>();
		list13.add(new NormalItem(9, "预备班",0));
		list13.add(new NormalItem(9, "基础班",0));
		list13.add(new NormalItem(9, "强化班",0));
		list13.add(new NormalItem(9, "精讲精练班",0));
		list13.add(new NormalItem(9, "冲刺班",0));
		list13.add(new NormalItem(9, "模考班",0));
		list13.add(new NormalItem(9, "1对1教学班",0));
		list13.add(new NormalItem(9, "点题班",0));
	}

	/**
	 * Each circle gets a constant value together with the TextView it is paired with. None of
	 * these numbers comes from jsonobj. This runs last, after initView has found the circles and
	 * set their radii.
	 */
	private void inityuan() {
		mSuperCircleView.setValue(80, textView);
		mSuperCircleView1.setValue(60, textView1);
		mSuperCircleView2.setValue(20, textView2);
		teaching_materials_sc1.setValue(80, teaching_materials_tv1);
		teaching_materials_sc2.setValue(80, teaching_materials_tv2);
		teaching_materials_sc3.setValue(80, teaching_materials_tv3);


	}

	/**
	 * These are the section containers that setValue makes visible only when the matching JSON
	 * data is non-empty. Their starting visibility comes from the layout.
	 */
	private void initView2(View view) {
		international_class=(RelativeLayout) view.findViewById(R.id.international_class);
		edu_sys=(RelativeLayout) view.findViewById(R.id.edu_sys);
		accommodation_arrangements=(RelativeLayout) view.findViewById(R.id.accommodation_arrangements);
		accommodation_arrangements_tv=(TextView) view.findViewById(R.id.accommodation_arrangements_tv);
		transfer_school=(RelativeLayout) view.findViewById(R.id.transfer_school);
	}

	/**
	 * Each block uses the same guard: the key must be present and its string form must be neither
	 * "null" nor "". JSONObject.NULL prints as "null", so this also skips JSON nulls. A value of
	 * the wrong JSON type fails its cast and falls into the catch.
	 */
	public void setValue() {
		try {
			if(jsonobj.has("categoryMap")&&!jsonobj.get("categoryMap").toString().equals("null")&&!jsonobj.get("categoryMap").toString().equals("")){
				JSONObject categoryMap=(JSONObject) jsonobj.get("categoryMap");
				// Key "27" feeds list5 and the international_class section. Each targetInsId goes
				// through GetCzz.NumZer0 and then Integer.parseInt. If the result is not numeric,
				// the exception stops the loop, and entries added so far stay in list5.
				if(categoryMap.has("27")&&!categoryMap.get("27").toString().equals("null")&&!categoryMap.get("27").toString().equals("")){
					JSONArray data=(JSONArray) categoryMap.get("27");
					if(data.length()>0){
						// The section is shown before the loop runs. If an entry fails partway
						// through, the section stays visible with whatever entries were added.
						international_class.setVisibility(View.VISIBLE);
						for (int i = 0; i < data.length(); i++) {
							JSONObject childObj=(JSONObject) data.get(i);
							list5.add(new NormalItem(Integer.parseInt(GetCzz.NumZer0(childObj.get("targetInsId").toString())),childObj.getString("name"),0));
						}
						adapter5.notifyDataSetChanged();
					}
				}
				// Key "28" feeds list6 and edu_sys. It uses the four-argument NormalItem, which
				// also reads status (through NumZer0 and parseInt) and type. A missing key in any
				// entry throws from getString.
				if(categoryMap.has("28")&&!categoryMap.get("28").toString().equals("null")&&!categoryMap.get("28").toString().equals("")){
					JSONArray data=(JSONArray) categoryMap.get("28");
					if(data.length()>0){
						edu_sys.setVisibility(View.VISIBLE);
						for (int i = 0; i < data.length(); i++) {
							JSONObject childObj=(JSONObject) data.get(i);
							list6.add(new NormalItem(Integer.parseInt(GetCzz.NumZer0(childObj.get("targetInsId").toString())),childObj.getString("name"),
									Integer.parseInt(GetCzz.NumZer0(childObj.getString("status"))),
									childObj.getString("type")));
						}
						adapter6.notifyDataSetChanged();
					}
				}
			}
			// accommodationOffered is shown only when the array is non-empty and its first entry
			// has a non-empty name. Later names are not checked.
			if(jsonobj.has("accommodationOffered")&&!jsonobj.get("accommodationOffered").toString().equals("null")&&!jsonobj.get("accommodationOffered").toString().equals("")){
				JSONArray jsonarr=(JSONArray) jsonobj.get("accommodationOffered");
				if(jsonarr!=null&&jsonarr.length()>0&&!((JSONObject)jsonarr.get(0)).getString("name").equals("")){
					accommodation_arrangements.setVisibility(View.VISIBLE);
					String na="";
					// Every name is followed by one space. For example, names "A" and "B" give "A
					// B " with a trailing space.
					for (int i = 0; i < jsonarr.length(); i++) {
						na+=((JSONObject)jsonarr.get(i)).getString("name")+" ";
					}
					accommodation_arrangements_tv.setText(na);
				}
			}
			// helicopterColleges feeds list3 and the transfer_school section. Unlike the other
			// lists, each item here can be opened.
			if(jsonobj.has("helicopterColleges")&&!jsonobj.get("helicopterColleges").toString().equals("null")&&!jsonobj.get("helicopterColleges").toString().equals("")){
				JSONArray data=(JSONArray) jsonobj.get("helicopterColleges");
				if(data.length()>0){
					transfer_school.setVisibility(View.VISIBLE);
					for (int i = 0; i < data.length(); i++) {
						JSONObject childObj=(JSONObject) data.get(i);
						NormalItem item=new NormalItem(Integer.parseInt(GetCzz.NumZer0(childObj.get("targetInsId").toString())),childObj.getString("name"),0);
						// presentFlag and type are optional per entry, so they are set only when
						// present. This avoids the exception getString would throw on a missing
						// key.
						if(childObj.has("presentFlag")){
							item.setPresentflag(childObj.getString("presentFlag"));
						}
						// type, as on the edu_sys entries, is what detail hands to gotodetail.
						if(childObj.has("type")){
							item.setType(childObj.getString("type"));
						}
						list3.add(item);

					}
					adapter3.notifyDataSetChanged();
					// The listener is registered after the list is filled and the adapter
					// refreshed. It is set only when helicopterColleges has entries. The empty
					// onClick means only the detail callback has an effect.
					adapter3.setOnClickListener(new Item_normal_inst_detail_adapter.MyClickListener() {
						@Override
						public void onClick(View v) {
						}

						@Override
						public void detail(BaseAdapter adapter, View v, int position) {
							// The position is looked up in list3 at click time. It relies on
							// adapter3 showing list3 in the same order.
							int id = list3.get(position).getId();
							String type = list3.get(position).getType();
							CategoryMap cm = new CategoryMap();
							// A new CategoryMap is created for each click and given the activity,
							// the target id and the type. If the JSON entry had no "type", type is
							// the item's default.
							cm.gotodetail(getActivity(), id, type);
						}

					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (adapter3 != null) adapter3.notifyDataSetChanged();
			if (adapter5 != null) adapter5.notifyDataSetChanged();
			if (adapter6 != null) adapter6.notifyDataSetChanged();
		}
	}

}
