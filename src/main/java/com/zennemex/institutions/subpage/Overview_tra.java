/*
 * Builds a detail screen from a JSON string passed in the fragment arguments under "jsonobj",
 * inflating the layout only once and caching it in view. onCreateView runs a fixed sequence:
 * create the backing lists, look up the views, attach one adapter per list, wire the two tab
 * buttons, fill lists and text from the JSON, then set the circle gauges. The lists and adapters
 * are shared fields: setValue appends to list12 and list13 and then notifies the matching
 * adapters, so initList and initAdapter must already have run. An exception anywhere in the
 * sequence is printed, and the partly filled view is still returned.
 */
package com.zennemex.institutions.subpage;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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
import com.zennemex.core.DjTextView;
import com.zennemex.core.MyGridView;
import com.zennemex.core.NoScrollListView;
import com.zennemex.core.SuperCircleView;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Overview_tra extends Fragment{

	/**
	 * Cached root view. A later onCreateView call on the same instance reuses it instead of
	 * inflating again, but every lookup, list and adapter below is still rebuilt on that call.
	 */
	private View view;
	/**
	 * Parsed afresh on each onCreateView call; only setValue reads it.
	 */
	private JSONObject jsonobj;
	private LinearLayout tuition2_lay1,tuition2_lay2;
	private NoScrollListView preparatory_type_lv,courese_type_lv,transfer_school_lv,international_class_lv,foreign_school_lv,overseas_type_lv;
	private MyGridView facing_country_lv,edu_sys_gv,course_name_gv,study_abroad_gv,additional_services_gv,course_type_gv,nature_curriculum_gv;
	private Item_normal_inst_detail_adapter adapter1,adapter2,adapter3,adapter4,adapter5,adapter6,adapter7,adapter8,adapter9,adapter11,adapter12,adapter13;
	private Item2_normal_inst_detail_adapter adapter10;
	/**
	 * Each list is handed to its adapter by reference in initAdapter, so adding to a list and then
	 * calling notifyDataSetChanged updates the view. list1–list4, list8, list9 and list11 are
	 * created empty and nothing here ever adds to them.
	 */
	private List<NormalItem> list1,list2,list3,list4,list5,list6,list7,list8,list9,list11,list12,list13;
	private List<NormalItem2> list10;
	private SuperCircleView mSuperCircleView,mSuperCircleView1,mSuperCircleView2,teaching_materials_sc1,teaching_materials_sc2,teaching_materials_sc3;
	private TextView textView,textView1,textView2,teaching_materials_tv1,teaching_materials_tv2,teaching_materials_tv3,change_type1,change_type2,accommodation_arrangements_tv;
	private DjTextView stu_char_tv;
	private RelativeLayout course_type,stu_char,nature_curriculum,accommodation_arrangements;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			if (view == null) {
				view = inflater.inflate(R.layout.overview_tra, container,false);
			}
			            
			// If the argument cannot be read as a String or parsed as JSON, control jumps straight
			// to the catch block. Every init step is then skipped, and the bare inflated layout is
			// returned with no adapters or listeners.
			jsonobj = new JSONObject((String) getArguments().get("jsonobj"));
			
			// Order matters. initList must precede initAdapter because the adapters take these
			// list references. initView and initView2 must precede the adapter, listener and value
			// steps that use the found views. setValue must follow initAdapter because it calls
			// notifyDataSetChanged on adapter12 and adapter13.
			initList();
			initView(view);
			initView2(view);
			initAdapter();
			initListener();
			setValue();
			
			// The gauges get fixed values here, not values from the JSON.
			inityuan();
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		return view;
	}

	/**
	 * Pairs each backing list with its list or grid view.
	 */
	private void initAdapter() {
		
		adapter1 = new Item_normal_inst_detail_adapter(getActivity(), list1);
		preparatory_type_lv.setAdapter(adapter1);
		
		adapter2 = new Item_normal_inst_detail_adapter(getActivity(), list2);
		courese_type_lv.setAdapter(adapter2);
		
		adapter3 = new Item_normal_inst_detail_adapter(getActivity(), list3);
		transfer_school_lv.setAdapter(adapter3);
		
		adapter4 = new Item_normal_inst_detail_adapter(getActivity(), list4);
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
		
		// Only list10 holds NormalItem2 entries, so it is the one list using the Item2 adapter.
		adapter10 = new Item2_normal_inst_detail_adapter(getActivity(), list10);
		overseas_type_lv.setAdapter(adapter10);
		
		adapter11 = new Item_normal_inst_detail_adapter(getActivity(), list11);
		additional_services_gv.setAdapter(adapter11);
		
		adapter12 = new Item_normal_inst_detail_adapter(getActivity(), list12);
		course_type_gv.setAdapter(adapter12);
		
		adapter13 = new Item_normal_inst_detail_adapter(getActivity(), list13);
		nature_curriculum_gv.setAdapter(adapter13);
	}

	private void initView(View view) {
		
		preparatory_type_lv = (NoScrollListView)view.findViewById(R.id.preparatory_type_lv);
		courese_type_lv = (NoScrollListView)view.findViewById(R.id.courese_type_lv);
		transfer_school_lv = (NoScrollListView)view.findViewById(R.id.transfer_school_lv);
		facing_country_lv = (MyGridView)view.findViewById(R.id.facing_country_lv);
		international_class_lv = (NoScrollListView)view.findViewById(R.id.international_class_lv);
		foreign_school_lv = (NoScrollListView)view.findViewById(R.id.foreign_school_lv);
		edu_sys_gv = (MyGridView)view.findViewById(R.id.edu_sys_gv);
		textView = (TextView)view.findViewById(R.id.yuke_proportion_tv);
		mSuperCircleView = (SuperCircleView)view.findViewById(R.id.yuke_proportion_sc);
		textView1 = (TextView)view.findViewById(R.id.peixun_proportion_tv);
		mSuperCircleView1 = (SuperCircleView)view.findViewById(R.id.peixun_proportion_sc);
		textView2 = (TextView)view.findViewById(R.id.jiaoshi_proportion_tv);
		mSuperCircleView2 = (SuperCircleView)view.findViewById(R.id.jiaoshi_proportion_sc);
		
		course_name_gv = (MyGridView)view.findViewById(R.id.course_name_gv);
		teaching_materials_sc1 = (SuperCircleView)view.findViewById(R.id.teaching_materials_sc1);
		teaching_materials_sc2 = (SuperCircleView)view.findViewById(R.id.teaching_materials_sc2);
		teaching_materials_sc3 = (SuperCircleView)view.findViewById(R.id.teaching_materials_sc3);
		teaching_materials_tv1 = (TextView)view.findViewById(R.id.teaching_materials_tv1);
		teaching_materials_tv2 = (TextView)view.findViewById(R.id.teaching_materials_tv2);
		teaching_materials_tv3 = (TextView)view.findViewById(R.id.teaching_materials_tv3);
		
		change_type1 = (TextView)view.findViewById(R.id.change_type1);
		change_type2 = (TextView)view.findViewById(R.id.change_type2);
		tuition2_lay1 = (LinearLayout)view.findViewById(R.id.tuition2_lay1);
		tuition2_lay2 = (LinearLayout)view.findViewById(R.id.tuition2_lay2);
		
		overseas_type_lv = (NoScrollListView)view.findViewById(R.id.overseas_type_lv);
		study_abroad_gv = (MyGridView)view.findViewById(R.id.study_abroad_gv);
		additional_services_gv = (MyGridView)view.findViewById(R.id.additional_services_gv);
		course_type_gv = (MyGridView)view.findViewById(R.id.course_type_gv);
		nature_curriculum_gv = (MyGridView)view.findViewById(R.id.nature_curriculum_gv);
		
		// Width is the default display's width in pixels. The three proportion gauges get width/8
		// and the three teaching-material gauges width/15. For example, a 1080-pixel-wide display
		// gives 135 and 72.
		int width = ((WindowManager)(getActivity().getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getWidth();
		mSuperCircleView.setradio(width/8);
		mSuperCircleView1.setradio(width/8);
		mSuperCircleView2.setradio(width/8);
		teaching_materials_sc1.setradio(width/15);
		teaching_materials_sc2.setradio(width/15);
		teaching_materials_sc3.setradio(width/15);
		
	}

	private void initListener() {
		
		// The two buttons act as a tab pair. Tapping one shows its own panel and hides the other.
		// It also gives itself the login_btn background with white text and gives its partner the
		// grey background with #555555 text.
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
	 * Builds new lists on every call. Only list5, list6 and list7 get preset entries here. list12
	 * and list13 are filled later by setValue.
	 */
	private void initList() {
		
		list1 = new ArrayList<NormalItem>();
		
		list2 = new ArrayList<NormalItem>();
		
		list3 = new ArrayList<NormalItem>();
		
		list4 = new ArrayList<NormalItem>();
		
		list5 = new ArrayList<NormalItem>();
		list5.add(new NormalItem(9, "国际小学", 0));
		list5.add(new NormalItem(10, "国际初中", 0));
		list5.add(new NormalItem(11, "国际高中", 0));
		
		list6 = new ArrayList<NormalItem>();
		list6.add(new NormalItem(9, "美国体系", 0));
		list6.add(new NormalItem(10, "英国体系", 0));
		list6.add(new NormalItem(11, "加拿大体系", 0));
		list6.add(new NormalItem(9, "其他：日本", 0));
		list6.add(new NormalItem(10, "IB体系", 0));
		list6.add(new NormalItem(11, "澳洲体系", 0));
		
		list7 = new ArrayList<NormalItem>();
		list7.add(new NormalItem(9, "高等院校1", 0));
		list7.add(new NormalItem(10, "高等院校2", 0));
		// This is the only preset entry whose third argument is 1 rather than 0.
		list7.add(new NormalItem(11, "高等院校3", 1));
		
		list8 = new ArrayList<NormalItem>();
		
		list9 = new ArrayList<NormalItem>();
		
		list10 = new ArrayList<NormalItem2>();
		
		list11 = new ArrayList<NormalItem>();
		
		list12 = new ArrayList<NormalItem>();
		
		list13 = new ArrayList<NormalItem>();
	}
	
	/*
	 * 初始化圆圈控件
	 * */
	private void inityuan(){
		// Each gauge receives a fixed value together with the TextView it is paired with. The
		// three proportion gauges get 80, 60 and 20, and every teaching-material gauge gets 80.
		mSuperCircleView.setValue(80,textView);
		mSuperCircleView1.setValue(60,textView1);
		mSuperCircleView2.setValue(20,textView2);
		teaching_materials_sc1.setValue(80,teaching_materials_tv1);
		teaching_materials_sc2.setValue(80,teaching_materials_tv2);
		teaching_materials_sc3.setValue(80,teaching_materials_tv3);
		
	}
	
	/**
	 * Finds the four sections that setValue can reveal and the two text views it fills. setValue
	 * only ever sets these sections to VISIBLE, so any section whose data is absent keeps the
	 * visibility the layout gives it.
	 */
	private void initView2(View view) {
		
		course_type = (RelativeLayout)view.findViewById(R.id.course_type);
		stu_char = (RelativeLayout)view.findViewById(R.id.stu_char);
		stu_char_tv = (DjTextView)view.findViewById(R.id.stu_char_tv);
		nature_curriculum = (RelativeLayout)view.findViewById(R.id.nature_curriculum);
		accommodation_arrangements = (RelativeLayout)view.findViewById(R.id.accommodation_arrangements);
		accommodation_arrangements_tv = (TextView)view.findViewById(R.id.accommodation_arrangements_tv);
	}

	/**
	 * Every block checks three things before casting: the key is present, its string form is not
	 * "null" (as JSONObject.NULL prints), and it is not empty. Everything runs in one try block. A
	 * value of the wrong type, or an element lacking "name", throws and skips every block after
	 * it.
	 */
	public void setValue() {

		try {
			
			if(jsonobj.has("categoryMap") &&!jsonobj.get("categoryMap").toString().equals("null") && !jsonobj.get("categoryMap").toString().equals("")){
				JSONObject category = (JSONObject) jsonobj.get("categoryMap");
				
				// An array under key "15" of categoryMap fills list12, shown in course_type_gv.
				if(category.has("15") && !category.get("15").toString().equals("null") && !category.get("15").toString().equals("")){
					JSONArray course_list = (JSONArray) category.get("15");
				
					// An empty array leaves the section hidden or shown exactly as the layout set
					// it, and adds nothing to the list.
					if(course_list != null && course_list.length()>0){
						course_type.setVisibility(View.VISIBLE);
						for(int i =0;i<course_list.length();i++){
							JSONObject item = (JSONObject) course_list.get(i);
							// Every entry from the JSON gets 1 as its first argument and 0 as its
							// third. Only the "name" field is read.
							list12.add(new NormalItem(1, item.getString("name"), 0));
						}
						// One notify after the loop is enough, since list12 is the same object
						// adapter12 holds.
						adapter12.notifyDataSetChanged();
					}
				}
				
				// An array under key "16" is handled the same way, filling list13 for
				// nature_curriculum_gv.
				if(category.has("16") && !category.get("16").toString().equals("null") && !category.get("16").toString().equals("")){
					JSONArray Nature= (JSONArray) category.get("16");
				
					if(Nature != null && Nature.length()>0){
						nature_curriculum.setVisibility(View.VISIBLE);
						for(int i =0;i<Nature.length();i++){
							JSONObject item = (JSONObject) Nature.get(i);
							list13.add(new NormalItem(1, item.getString("name"), 0));
						}
						adapter13.notifyDataSetChanged();
					}
				}
			}
			// The feature string is shown whole in stu_char_tv.
			if(jsonobj.has("feature") && !jsonobj.get("feature").toString().equals("null") && !jsonobj.get("feature").toString().equals("")){
				stu_char.setVisibility(View.VISIBLE);
				stu_char_tv.setText(jsonobj.getString("feature"));
			}
			
			if(jsonobj.has("accommodationOffered") && !jsonobj.get("accommodationOffered").toString().equals("null") && !jsonobj.get("accommodationOffered").toString().equals("")){
				// Unlike the category arrays, this value is cast to JSONArray directly. A
				// non-array value therefore throws and ends setValue here.
				JSONArray  accommodationOffered= (JSONArray) jsonobj.get("accommodationOffered");
				if(accommodationOffered.length()>0){
					accommodation_arrangements.setVisibility(View.VISIBLE);
					// Names are joined with a space after each one. For example, entries named A
					// and B give the text "A B " with a trailing space.
					String tag = "";
					for(int i =0;i<accommodationOffered.length();i++){
						JSONObject item = (JSONObject) accommodationOffered.get(i);
						tag += item.getString("name") + " ";
					}
					accommodation_arrangements_tv.setText(tag);
				}
				
			}
			
		} catch (Exception e) {
			// Sections already made visible before the failure stay visible, keeping whatever
			// entries were added up to that point.
			e.printStackTrace();
		}
	}
	
}
