/*
 * Displays an institution's overview screen from a JSON object string passed in the fragment
 * arguments under "jsonobj". onCreateView runs a fixed sequence: parse the JSON, build the item
 * lists, bind views, attach one adapter per list, wire the two tuition toggle buttons, then fill
 * the JSON-driven sections. The order matters because initAdapter needs both the lists and the
 * bound views, and setValue appends to list9, list10 and list11 and then refreshes their adapters.
 * Each optional section container is made visible only when its JSON key holds non-empty data.
 */
package com.zennemex.institutions.subpage;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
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
import com.zennemex.core.DjTextView;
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

public class Overview_com extends Fragment{
	/**
	 * Root view is kept across calls so the layout is inflated only once per fragment instance;
	 * later calls rebind and refill this same view.
	 */
	private View view;
	private NoScrollListView preparatory_type_lv;
	/**
	 * list1 to list4 are created empty in initList, and nothing in this class adds to them.
	 */
	private List<NormalItem> list1;

	private Item_normal_inst_detail_adapter adapter1;
	
	private NoScrollListView courese_type_lv;
	private List<NormalItem> list2;

	private Item_normal_inst_detail_adapter adapter2;
	
	private NoScrollListView transfer_school_lv;
	private List<NormalItem> list3;

	private Item_normal_inst_detail_adapter adapter3;
	
	private MyGridView facing_country_lv;
	private List<NormalItem> list4;

	private Item_normal_inst_detail_adapter adapter4;
	
	private NoScrollListView international_class_lv;
	private List<NormalItem> list5;

	private Item_normal_inst_detail_adapter adapter5;
	
	private MyGridView edu_sys_gv;
	private List<NormalItem> list6;

	private Item_normal_inst_detail_adapter adapter6;
	
	private NoScrollListView foreign_school_lv;
	private List<NormalItem> list7;

	private Item_normal_inst_detail_adapter adapter7;
	
	private MyGridView course_name_gv;
	private List<NormalItem> list8;

	private Item_normal_inst_detail_adapter adapter8;

	private TextView textView,textView1,textView2;
	private SuperCircleView mSuperCircleView,mSuperCircleView1,mSuperCircleView2;
	
	private SuperCircleView teaching_materials_sc1,teaching_materials_sc2,teaching_materials_sc3;
	private TextView teaching_materials_tv1,teaching_materials_tv2,teaching_materials_tv3;
	private TextView change_type1,change_type2;
	private LinearLayout tuition2_lay1,tuition2_lay2;
	
	/**
	 * Section containers that setValue turns VISIBLE only when the matching JSON data is present
	 * and non-empty.
	 */
	private RelativeLayout  study_abroad,overseas_type,additional_services,bus_char;
	private DjTextView bus_char_tv; 
	private NoScrollListView overseas_type_lv;
	private List<NormalItem2> list10;

	private Item2_normal_inst_detail_adapter adapter10;
	
	private MyGridView study_abroad_gv;
	private List<NormalItem> list9;

	private Item_normal_inst_detail_adapter adapter9;
	
	private MyGridView additional_services_gv;
	private List<NormalItem> list11;

	private Item_normal_inst_detail_adapter adapter11;
	

	/**
	 * Parsed arguments. setValue reads three keys from it: "eduInstitutionCategoryMap",
	 * "categoryMap" and "feature".
	 */
	private JSONObject jsonobj;
	
	private MyGridView course_type_gv;
	private List<NormalItem> list12;

	private Item_normal_inst_detail_adapter adapter12;
	
	private MyGridView nature_curriculum_gv;
	private List<NormalItem> list13;

	private Item_normal_inst_detail_adapter adapter13;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Any failure is caught and logged, and the remaining steps are skipped. A missing
		// arguments bundle or malformed JSON therefore still returns the inflated view, just with
		// its lists and sections unfilled.
		try {
			if(view == null){
				// attachToRoot is false because the fragment framework adds the returned view to
				// the container itself.
				view = inflater.inflate(R.layout.overview, container,false);
			}
			Bundle b = getArguments();
			// The "jsonobj" argument must be a String holding a JSON object. Any other type fails
			// the cast, and any other JSON text fails the parse.
			jsonobj=new JSONObject((String) b.get("jsonobj"));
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
	 * Pairs each list with its own adapter and view. It must run after initList and initView,
	 * otherwise the lists or views are still null. setValue later adds rows to list9, list10 and
	 * list11 and calls notifyDataSetChanged on adapter9, adapter10 and adapter11 to show them.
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
		
		adapter8 = new Item_normal_inst_detail_adapter(getActivity(),list8);
		course_name_gv.setAdapter(adapter8);
		
		adapter9 = new Item_normal_inst_detail_adapter(getActivity(), list9);
		study_abroad_gv.setAdapter(adapter9);
		
		// The overseas section is the only one using the NormalItem2 adapter, matching the
		// NormalItem2 rows that setValue builds.
		adapter10 = new Item2_normal_inst_detail_adapter(getActivity(), list10);
		overseas_type_lv.setAdapter(adapter10);
		
		adapter11 = new Item_normal_inst_detail_adapter(getActivity(), list11);
		additional_services_gv.setAdapter(adapter11);
		
		adapter12 = new Item_normal_inst_detail_adapter(getActivity(), list12);
		course_type_gv.setAdapter(adapter12);
		
		adapter13 = new Item_normal_inst_detail_adapter(getActivity(), list13);
		nature_curriculum_gv.setAdapter(adapter13);
	}
	

	private void initView(View view){
		preparatory_type_lv = (NoScrollListView)view.findViewById(R.id.preparatory_type_lv);
		courese_type_lv = (NoScrollListView)view.findViewById(R.id.courese_type_lv);
		transfer_school_lv = (NoScrollListView)view.findViewById(R.id.transfer_school_lv);
		facing_country_lv = (MyGridView)view.findViewById(R.id.facing_country_lv);
		international_class_lv = (NoScrollListView)view.findViewById(R.id.international_class_lv);
		foreign_school_lv = (NoScrollListView)view.findViewById(R.id.foreign_school_lv);
		edu_sys_gv = (MyGridView)view.findViewById(R.id.edu_sys_gv);
		
		textView = (TextView) view.findViewById(R.id.yuke_proportion_tv);
		mSuperCircleView = (SuperCircleView) view.findViewById(R.id.yuke_proportion_sc);
		
		textView1 = (TextView) view.findViewById(R.id.peixun_proportion_tv);
		mSuperCircleView1 = (SuperCircleView) view.findViewById(R.id.peixun_proportion_sc);
		
		textView2 = (TextView) view.findViewById(R.id.jiaoshi_proportion_tv);
		mSuperCircleView2 = (SuperCircleView) view.findViewById(R.id.jiaoshi_proportion_sc);
		
		course_name_gv = (MyGridView)view.findViewById(R.id.course_name_gv);
		
		teaching_materials_sc1 = (SuperCircleView) view.findViewById(R.id.teaching_materials_sc1);
		teaching_materials_sc2 = (SuperCircleView) view.findViewById(R.id.teaching_materials_sc2);
		teaching_materials_sc3 = (SuperCircleView) view.findViewById(R.id.teaching_materials_sc3);
		teaching_materials_tv1 = (TextView)view.findViewById(R.id.teaching_materials_tv1);
		teaching_materials_tv2 = (TextView)view.findViewById(R.id.teaching_materials_tv2);
		teaching_materials_tv3 = (TextView)view.findViewById(R.id.teaching_materials_tv3);
		change_type1 = (TextView)view.findViewById(R.id.change_type1);
		change_type2 = (TextView)view.findViewById(R.id.change_type2);
		tuition2_lay1 = (LinearLayout)view.findViewById(R.id.tuition2_lay1);
		tuition2_lay2 = (LinearLayout)view.findViewById(R.id.tuition2_lay2);
		//出国留学
		overseas_type_lv = (NoScrollListView)view.findViewById(R.id.overseas_type_lv);
		
		study_abroad_gv = (MyGridView)view.findViewById(R.id.study_abroad_gv);
		
		additional_services_gv = (MyGridView)view.findViewById(R.id.additional_services_gv);
		
		course_type_gv = (MyGridView)view.findViewById(R.id.course_type_gv);
		
		nature_curriculum_gv = (MyGridView)view.findViewById(R.id.nature_curriculum_gv);
		
		
		// The screen width in pixels sizes the circle views through setradio, using integer
		// division. For a width of 1080, the three proportion circles get 1080 / 8 = 135 and the
		// three teaching-material circles get 1080 / 15 = 72.
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		 int width = wm.getDefaultDisplay().getWidth();
		 
		 mSuperCircleView.setradio(width / 8);
		 mSuperCircleView1.setradio(width / 8);
		 mSuperCircleView2.setradio(width / 8);

		 teaching_materials_sc1.setradio(width / 15);
		 teaching_materials_sc2.setradio(width / 15);
		 teaching_materials_sc3.setradio(width / 15);
	}
	
	
	/**
	 * change_type1 and change_type2 act as a two-tab switch. Clicking one shows its own tuition
	 * layout, hides the other, gives itself the login_btn background with white text, and gives
	 * the other button bg_f2f2f2 with #555555 text. The starting state comes from the layout, not
	 * from this code.
	 */
	private void initListener(){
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
	 * Only list5 to list8, list12 and list13 get fixed entries here. list9 to list11 start empty
	 * and are filled from JSON in setValue.
	 */
	private void initList(){
		list1 = new ArrayList<NormalItem>();

		list2 = new ArrayList<NormalItem>();
		
		list3 = new ArrayList<NormalItem>();
		
		list4 = new ArrayList<NormalItem>();
		
		list5 = new ArrayList<NormalItem>();
		
		list5.add(new NormalItem(9,"国际小学", 0));
		list5.add(new NormalItem(10,"国际初中", 0));
		list5.add(new NormalItem(11,"国际高中", 0));
		
		list6 = new ArrayList<NormalItem>();
		// Ids repeat here (9, 10, 11 twice), so an id does not identify a single row in this list.
		list6.add(new NormalItem(9,"美国体系", 0));
		list6.add(new NormalItem(10,"英国体系", 0));
		list6.add(new NormalItem(11,"加拿大体系", 0));
		list6.add(new NormalItem(9,"其他：日本", 0));
		list6.add(new NormalItem(10,"IB体系", 0));
		list6.add(new NormalItem(11,"澳洲体系", 0));
		
		list7 = new ArrayList<NormalItem>();
		list7.add(new NormalItem(9,"高等院校1",0));
		list7.add(new NormalItem(10,"高等院校2",0));
		// The third entry's last constructor argument is 1, while the others in list7 pass 0.
		list7.add(new NormalItem(11,"高等院校3",1));
		
		list8 = new ArrayList<NormalItem>();
		list8.add(new NormalItem(9, "综合英语", 0));
		list8.add(new NormalItem(10, "平行世界研究", 0));
		list8.add(new NormalItem(11, "量子力学", 0));
		list8.add(new NormalItem(9, "引力波研究", 0));
		list8.add(new NormalItem(10, "黑洞理论", 0));
		
		
		//出国留学
		list9 =new ArrayList<NormalItem>();
		list10 = new ArrayList<NormalItem2>();
		list11 = new ArrayList<NormalItem>();
		
		list12 =new ArrayList<NormalItem>();
		list12.add(new NormalItem(9, "雅思 IELTS", 0));
		list12.add(new NormalItem(9, "国际学校备考班", 0));
		list12.add(new NormalItem(9, "托福 TOEFL", 0));
		list12.add(new NormalItem(9, "其他: 日语德语", 0));
		list12.add(new NormalItem(9, "GRE", 0));
		list12.add(new NormalItem(9, "GMAT", 0));
		
		list13 = new ArrayList<NormalItem>();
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
	 * Binds the containers for the optional sections and the text view that setValue fills from
	 * "feature".
	 */
	private void initView2(View view){
		study_abroad = (RelativeLayout)view.findViewById(R.id.study_abroad);
		
		bus_char = (RelativeLayout)view.findViewById(R.id.bus_char);
		bus_char_tv=(DjTextView)view.findViewById(R.id.bus_char_tv);
		overseas_type = (RelativeLayout)view.findViewById(R.id.overseas_type);
		additional_services = (RelativeLayout)view.findViewById(R.id.additional_services);
	}
	/**
	 * 加载数据
	 */
	public void setValue() {
		// One outer try covers every section. Only the loop over key "34" catches errors per
		// entry. In the "categoryMap" loops, a bad entry aborts everything after it, including the
		// "feature" section.
		try {
			// The guard treats an absent key, a JSON null (whose toString is "null") and an empty
			// string all as no data. The value must then be a JSON object, or the cast throws into
			// the outer catch.
			if(jsonobj.has("eduInstitutionCategoryMap")&&!jsonobj.get("eduInstitutionCategoryMap").toString().equals("null")&&!jsonobj.get("eduInstitutionCategoryMap").toString().equals("")){
				JSONObject eduInstitutionCategoryMap=(JSONObject)jsonobj.get("eduInstitutionCategoryMap");
				if(eduInstitutionCategoryMap.has("34")&&!eduInstitutionCategoryMap.get("34").toString().equals("null")&&!eduInstitutionCategoryMap.get("34").toString().equals("")){
			
					JSONArray eduarray=(JSONArray)eduInstitutionCategoryMap.get("34");
					if(eduarray!=null&&eduarray.length()>0){
						// The study-abroad section is shown only when the "34" array has at least
						// one element, even if every entry later fails to parse.
						study_abroad.setVisibility(View.VISIBLE);
						for(int i=0;i<eduarray.length();i++){
							try {
								JSONObject eduobj=(JSONObject)eduarray.get(i);
								// areaCode goes through GetCzz.NumZer0 and then Integer.parseInt. A
								// value that still does not parse throws, and only that entry is
								// skipped, so the later sections are still filled.
								list9.add(new NormalItem(Integer.parseInt(GetCzz.NumZer0(eduobj.get("areaCode").toString())), eduobj.getString("countryName"),1));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Refreshes adapter9 once, after all rows are added. The click listener
						// below is set only on this path.
						adapter9.notifyDataSetChanged();
						adapter9.setOnClickListener(new Item_normal_inst_detail_adapter.MyClickListener() {
							
							@Override
							public void detail(BaseAdapter b, View view, int index) {
								// The clicked index is resolved against list9, so list9 must stay
								// in the same order as the adapter's rows.
								int sid = list9.get(index).getId();
								String mTitle = list9.get(index).getType();
								new CategoryMap().gotodetail(getActivity(),sid,mTitle);
							}

							@Override
							public void onClick(View v) {
								
							}
						});
					
						}

				}
			}
			
			// Keys "1" to "5" all go into the single list10, read in key order, and each row gets
			// a fixed group label per key plus the entry's "name". For example, two entries under
			// "2" and one under "4" produce three rows: two "语言/预科" rows, then one "研究生" row.
			if(jsonobj.has("categoryMap")&&!jsonobj.get("categoryMap").toString().equals("null")&&!jsonobj.get("categoryMap").toString().equals("")){
					JSONObject categoryMap=(JSONObject)jsonobj.get("categoryMap");
					if(categoryMap.has("1")&&!categoryMap.get("1").toString().equals("null")&&!categoryMap.get("1").toString().equals("")){
						
						JSONArray categoryarray=(JSONArray)categoryMap.get("1");
						if(categoryarray!=null&&categoryarray.length()>0){
							// Any of keys "1" to "5" with a non-empty array shows the overseas
							// section; the five keys do not each have their own container.
							overseas_type.setVisibility(View.VISIBLE);
							for(int i=0;i<categoryarray.length();i++){
								// There is no per-entry catch here. A non-object element or a
								// missing "name" throws, and the rest of setValue is skipped.
								JSONObject categoryobj=(JSONObject)categoryarray.get(i);
								list10.add(new NormalItem2(1, "中学",categoryobj.getString("name")));	
							}
							
						}
					}
					
					
					if(categoryMap.has("2")&&!categoryMap.get("2").toString().equals("null")&&!categoryMap.get("2").toString().equals("")){
						
						JSONArray categoryarray=(JSONArray)categoryMap.get("2");
						if(categoryarray!=null&&categoryarray.length()>0){
							overseas_type.setVisibility(View.VISIBLE);
							for(int i=0;i<categoryarray.length();i++){
								JSONObject categoryobj=(JSONObject)categoryarray.get(i);
								list10.add(new NormalItem2(1, "语言/预科",categoryobj.getString("name")));	
							}
							
						}
					}
					
					if(categoryMap.has("3")&&!categoryMap.get("3").toString().equals("null")&&!categoryMap.get("3").toString().equals("")){
						
						JSONArray categoryarray=(JSONArray)categoryMap.get("3");
						if(categoryarray!=null&&categoryarray.length()>0){
							overseas_type.setVisibility(View.VISIBLE);
							for(int i=0;i<categoryarray.length();i++){
								JSONObject categoryobj=(JSONObject)categoryarray.get(i);
								list10.add(new NormalItem2(1, "文凭/本科",categoryobj.getString("name")));	
							}
							
						}
					}
					
					if(categoryMap.has("4")&&!categoryMap.get("4").toString().equals("null")&&!categoryMap.get("4").toString().equals("")){
						
						JSONArray categoryarray=(JSONArray)categoryMap.get("4");
						if(categoryarray!=null&&categoryarray.length()>0){
							overseas_type.setVisibility(View.VISIBLE);
							for(int i=0;i<categoryarray.length();i++){
								JSONObject categoryobj=(JSONObject)categoryarray.get(i);
								list10.add(new NormalItem2(1, "研究生",categoryobj.getString("name")));	
							}
							
						}
					}
					
					if(categoryMap.has("5")&&!categoryMap.get("5").toString().equals("null")&&!categoryMap.get("5").toString().equals("")){
						
						JSONArray categoryarray=(JSONArray)categoryMap.get("5");
						if(categoryarray!=null&&categoryarray.length()>0){
							overseas_type.setVisibility(View.VISIBLE);
							for(int i=0;i<categoryarray.length();i++){
								JSONObject categoryobj=(JSONObject)categoryarray.get(i);
								list10.add(new NormalItem2(1, "MBA",categoryobj.getString("name")));	
							}
							
						}
					}
					// Called once after all five keys, whether or not any rows were added.
					adapter10.notifyDataSetChanged();
					
					// Key "6" fills list11 for the additional-services section, separately from
					// the list10 rows above.
					if(categoryMap.has("6")&&!categoryMap.get("6").toString().equals("null")&&!categoryMap.get("6").toString().equals("")){
						
						JSONArray categoryarray=(JSONArray)categoryMap.get("6");
						if(categoryarray!=null&&categoryarray.length()>0){
							additional_services.setVisibility(View.VISIBLE);
							for(int i=0;i<categoryarray.length();i++){
								JSONObject categoryobj=(JSONObject)categoryarray.get(i);
								// The id comes from targetInsId via GetCzz.NumZer0 and
								// Integer.parseInt. The label is the entry's name followed by
								// GetCzz.service applied to its remark. A value that still fails
								// to parse aborts the rest of setValue.
								list11.add(new NormalItem(Integer.parseInt(GetCzz.NumZer0(categoryobj.get("targetInsId").toString())), categoryobj.getString("name")+GetCzz.service(categoryobj.getString("remark")),1));	
							}
							adapter11.notifyDataSetChanged();
						}
					}
			}
			
			if(jsonobj.has("feature")&&!jsonobj.get("feature").toString().equals("null")&&!jsonobj.get("feature").toString().equals("")){
				bus_char.setVisibility(View.VISIBLE);
				// The "feature" value is rendered as HTML through Html.fromHtml, so markup in it
				// is formatted rather than shown as raw text.
				bus_char_tv.setText(Html.fromHtml(jsonobj.get("feature").toString()));
			}
				
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void inityuan(){
		
	}
	
}
