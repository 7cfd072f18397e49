/*
 * Shows an institution overview page built from a JSON string passed in the fragment arguments
 * under "jsonobj". onCreateView inflates the layout, parses the JSON, and then runs, in order:
 * initList builds the item lists, initView and initView2 look up the widgets, initAdapter binds
 * each list to its list or grid view, initListener wires the tuition tab toggle, and setValue
 * fills and reveals sections from the JSON. The order matters because initAdapter needs both the
 * lists and the views, and setValue calls notifyDataSetChanged on adapters that initAdapter
 * created. Any exception in this chain is printed, and the view is returned as filled so far.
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
import com.zennemex.core.GetCzz;
import com.zennemex.core.MyGridView;
import com.zennemex.core.NoScrollListView;
import com.zennemex.core.SuperCircleView;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Overview_pre extends Fragment {

	/**
	 * Each of these list and grid widgets is looked up in initView or initView2 and bound to
	 * exactly one adapter in initAdapter.
	 */
	private NoScrollListView preparatory_type_lv,courese_type_lv,transfer_school_lv,international_class_lv,foreign_school_lv;
	private MyGridView study_abroad_gv,course_name_gv;
	private MyGridView course_type_gv;
	
	/**
	 * adapter_pre and adapter_tra wrap list_pre and list_tra, which setValue empties and refills
	 * from the JSON, so these two adapters keep the same list reference across setValue calls.
	 */
	private Item_normal_inst_detail_adapter adapter_pre;
	private Item_normal_inst_detail_adapter adapter_tra;
	/**
	 * adapter1 to adapter13 each wrap the list with the same number; adapter4 feeds
	 * facing_country_lv, adapter6 feeds edu_sys_gv and adapter12 feeds course_type_gv.
	 */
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
	/**
	 * initList replaces all twelve NormalItem lists on each call; of them, setValue only appends
	 * to list3, from "inSchoolName".
	 */
	private List<NormalItem> list1,list2,list3,list4,list5,list6,list7,list8,list9,list11,list12,list13;
	/**
	 * list10 holds NormalItem2 entries and is the only list shown through
	 * Item2_normal_inst_detail_adapter.
	 */
	private List<NormalItem2> list10;
	private MyGridView facing_country_lv;
	/**
	 * Each circle view is paired with the text view that is passed next to it in every setValue
	 * call on that circle.
	 */
	private SuperCircleView mSuperCircleView,mSuperCircleView1,mSuperCircleView2,teaching_materials_sc1,teaching_materials_sc2,teaching_materials_sc3;
	private TextView textView,textView1,textView2,teaching_materials_tv1,teaching_materials_tv2,teaching_materials_tv3;
	/**
	 * The two tuition panels are alternatives, and the change_type1 and change_type2 click
	 * handlers make one of them visible and the other gone.
	 */
	private LinearLayout tuition2_lay1,tuition2_lay2;
	private TextView change_type1,change_type2;
	private NoScrollListView overseas_type_lv;
	private MyGridView additional_services_gv,nature_curriculum_gv;
	private MyGridView edu_sys_gv;
	/**
	 * The view is cached so that it is inflated only on the first onCreateView; later calls reuse
	 * the same view hierarchy and look the widgets up again.
	 */
	private View view;
	/**
	 * These RelativeLayout sections are only ever set to VISIBLE, in setValue, so their starting
	 * visibility comes from the layout file.
	 */
	private RelativeLayout preparatory_name;
	private MyGridView preparatory_name_gv;
	private RelativeLayout training_course;
	private RelativeLayout yuke_proportion;
	private RelativeLayout peixun_proportion;
	private RelativeLayout jiaoshi_proportion;
	private RelativeLayout tuition;
	private TextView tuition_tv;
	private RelativeLayout accommodation_arrangements;
	private TextView accommodation_arrangements_tv;
	private RelativeLayout transfer_school;
	private RelativeLayout transfer_requirements;
	private TextView transfer_requirements_tv;
	private NoScrollListView training_course_lv;
	private RelativeLayout explain;
	private TextView explain_tv;
	/**
	 * Unlike list1 to list13, these two lists are created once per fragment instance and are not
	 * rebuilt by initList. setValue empties both before filling them.
	 */
	private List<NormalItem> list_pre = new ArrayList<NormalItem>();
	private List<NormalItem> list_tra = new ArrayList<NormalItem>();
	/**
	 * jsonobj must hold the parsed arguments before setValue runs, because every block of setValue
	 * reads from it.
	 */
	private JSONObject jsonobj;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			if(view==null){
				view = inflater.inflate(R.layout.overview, container,false);
			}
			// If the arguments are missing or "jsonobj" is not valid JSON, the exception skips all
			// the init steps below, and the bare inflated view is returned.
			jsonobj = new JSONObject((String) getArguments().get("jsonobj")); 
			initList();
			initView(view);
			initView2(view);
			// initAdapter has to follow initList and both initView calls, because it passes the
			// lists to the adapters and calls setAdapter on the looked-up views.
			initAdapter();
		    initListener();
			// setValue comes last so that its notifyDataSetChanged and circle setValue calls reach
			// adapters and views that already exist.
			setValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Creates one adapter per list with the hosting activity as context and attaches it to its
	 * view, so the fragment must be attached when this runs.
	 */
	private void initAdapter() {
		adapter1 = new Item_normal_inst_detail_adapter(getActivity(), list1);
		preparatory_type_lv.setAdapter(adapter1);
		
		adapter2 = new Item_normal_inst_detail_adapter(getActivity(), list2);
		courese_type_lv.setAdapter(adapter2);
		
		adapter3 = new Item_normal_inst_detail_adapter(getActivity(), list3);
		transfer_school_lv.setAdapter(adapter3);
		
		adapter4 = new Item_normal_inst_detail_adapter(getActivity(), list4);
		// facing_country_lv is a MyGridView, not a list view, despite its suffix.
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
		
		// This is the only adapter of the Item2 type, because list10 holds NormalItem2 entries.
		adapter10 = new Item2_normal_inst_detail_adapter(getActivity(), list10);
		overseas_type_lv.setAdapter(adapter10);
		
		adapter11 = new Item_normal_inst_detail_adapter(getActivity(), list11);
		additional_services_gv.setAdapter(adapter11);
		
		adapter12 = new Item_normal_inst_detail_adapter(getActivity(), list12);
		course_type_gv.setAdapter(adapter12);

		adapter13 = new Item_normal_inst_detail_adapter(getActivity(), list13);
		nature_curriculum_gv.setAdapter(adapter13);
		
		// list_pre is filled only later by setValue, so this grid starts empty and is refreshed
		// through adapter_pre.notifyDataSetChanged.
		adapter_pre = new Item_normal_inst_detail_adapter(getActivity(), list_pre);
		preparatory_name_gv.setAdapter(adapter_pre);
		
		adapter_tra = new Item_normal_inst_detail_adapter(getActivity(), list_tra);
		training_course_lv.setAdapter(adapter_tra);
		
	}


	/**
	 * Looks up the list, grid, circle and tuition toggle widgets, and sizes the circles from the
	 * display width with integer division.
	 */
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
		
		// circle radii scale with the screen width
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		// Example: with a width of 1080 pixels, the three proportion circles get a radius of
		// 1080/8 = 135 and the three teaching-material circles get 1080/15 = 72.
		int width = wm.getDefaultDisplay().getWidth();
		
		mSuperCircleView.setradio(width/8);
		mSuperCircleView1.setradio(width/8);
		mSuperCircleView2.setradio(width/8);
		teaching_materials_sc1.setradio(width/15);
		teaching_materials_sc2.setradio(width/15);
		teaching_materials_sc3.setradio(width/15);
	}
	
	/**
	 * Both tabs work the same way: the clicked tab shows its panel and hides the other, and the
	 * clicked tab gets the login_btn background with white text while the other reverts to
	 * bg_f2f2f2 with #555555 text. Clicking the tab that is already active only reapplies the same
	 * state.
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
	 * Builds fresh lists on each call, so the adapters that initAdapter creates afterwards wrap
	 * these new instances. list1, list2, list3 and list4 start empty, and the rest hold fixed
	 * entries.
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
		list10.add(new NormalItem2(1,"语言/预科:", "本科"));
		list10.add(new NormalItem2(1,"文凭/本科:", "艺术"));
		list10.add(new NormalItem2(1,"研究生:", "艺术"));
		list10.add(new NormalItem2(1,"MBA:", "艺术"));
		
		// The six list11 entries are identical, so the grid shows the same label six times.
		list11 = new ArrayList<NormalItem>();
		list11.add(new NormalItem(9, "住宿安排", 0));
		list11.add(new NormalItem(9, "住宿安排", 0));
		list11.add(new NormalItem(9, "住宿安排", 0));
		list11.add(new NormalItem(9, "住宿安排", 0));
		list11.add(new NormalItem(9, "住宿安排", 0));
		list11.add(new NormalItem(9, "住宿安排", 0));
		
		list12 = new ArrayList<NormalItem>();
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

	private void inityuan() {
		mSuperCircleView.setValue(80, textView);
		mSuperCircleView1.setValue(60, textView1);
		mSuperCircleView2.setValue(20, textView2);
		
		teaching_materials_sc1.setValue(80, teaching_materials_tv1);
		teaching_materials_sc2.setValue(80, teaching_materials_tv2);
		teaching_materials_sc3.setValue(80, teaching_materials_tv3);
	}
	
	/**
	 * Looks up the section containers and their text views or grids, which setValue reveals and
	 * fills when the matching JSON field has content.
	 */
	private void initView2(View view){
		preparatory_name = (RelativeLayout)view.findViewById(R.id.preparatory_name);
		preparatory_name_gv = (MyGridView)view.findViewById(R.id.preparatory_name_gv);
		training_course = (RelativeLayout)view.findViewById(R.id.training_course);
		yuke_proportion = (RelativeLayout)view.findViewById(R.id.yuke_proportion);
		peixun_proportion = (RelativeLayout)view.findViewById(R.id.peixun_proportion);
		jiaoshi_proportion = (RelativeLayout)view.findViewById(R.id.jiaoshi_proportion);
		tuition = (RelativeLayout)view.findViewById(R.id.tuition);
		tuition_tv = (TextView)view.findViewById(R.id.tuition_tv);
		accommodation_arrangements = (RelativeLayout)view.findViewById(R.id.accommodation_arrangements);
		accommodation_arrangements_tv = (TextView)view.findViewById(R.id.accommodation_arrangements_tv);
		transfer_school = (RelativeLayout)view.findViewById(R.id.transfer_school);
		transfer_requirements = (RelativeLayout)view.findViewById(R.id.transfer_requirements);
		transfer_requirements_tv = (TextView)view.findViewById(R.id.transfer_requirements_tv);
		training_course_lv = (NoScrollListView)view.findViewById(R.id.training_course_lv);
		explain = (RelativeLayout)view.findViewById(R.id.explain);
		explain_tv = (TextView)view.findViewById(R.id.explain_tv);
	}

	
	/**
	 * Each block runs only when its field exists, is not JSON null (whose toString is "null") and
	 * is not an empty string. All blocks share one try, so the first exception stops every block
	 * after it.
	 */
	public void setValue() {
		try {
			// Clearing first keeps repeated calls from duplicating entries in the two lists that
			// outlive initList.
			list_pre.clear();
			list_tra.clear();
			if(jsonobj.has("preparatoryName")&&!jsonobj.get("preparatoryName").toString().equals("null")&&!jsonobj.get("preparatoryName").toString().equals("")){
				// names are separated by full-width commas
				String[] sourceStrArray = jsonobj.getString("preparatoryName").split("，");
				for (int i = 0; i < sourceStrArray.length; i++) {
					preparatory_name.setVisibility(View.VISIBLE);
					list_pre.add(new NormalItem(10, sourceStrArray[i], 0));
				}
				// The adapter wraps list_pre itself, so this refresh is enough to show the new
				// entries.
				adapter_pre.notifyDataSetChanged();
			}
			
			if(jsonobj.has("inSchoolName")&&!jsonobj.get("inSchoolName").toString().equals("null")&&!jsonobj.get("inSchoolName").toString().equals("")){
				String[] sourceStrArray = jsonobj.getString("inSchoolName").split("，");
				for (int i = 0; i < sourceStrArray.length; i++) {
					transfer_school.setVisibility(View.VISIBLE);
					// The names are appended to list3, which adapter3 wraps for
					// transfer_school_lv.
					list3.add(new NormalItem(10, sourceStrArray[i], 0));
				}
				adapter3.notifyDataSetChanged();
			}
			
			if(jsonobj.has("schoolRequire")&&!jsonobj.get("schoolRequire").toString().equals("null")&&!jsonobj.get("schoolRequire").toString().equals("")){
				transfer_requirements.setVisibility(View.VISIBLE);
				transfer_requirements_tv.setText(jsonobj.getString("schoolRequire"));
			}
			if(jsonobj.has("preparatoryRatio")&&!jsonobj.get("preparatoryRatio").toString().equals("null")&&!jsonobj.get("preparatoryRatio").toString().equals("")){
				yuke_proportion.setVisibility(View.VISIBLE);
				// The ratio must be a plain integer string: "80" passes 80, but a value such as
				// "80%" or "12.5" throws NumberFormatException, which skips the remaining fields.
				mSuperCircleView.setValue(Integer.parseInt(jsonobj.getString("preparatoryRatio")), textView);
			}
			if(jsonobj.has("coursePer")&&!jsonobj.get("coursePer").toString().equals("null")&&!jsonobj.get("coursePer").toString().equals("")){
				peixun_proportion.setVisibility(View.VISIBLE);
				mSuperCircleView1.setValue(Integer.parseInt(jsonobj.getString("coursePer")), textView1);
			}
			if(jsonobj.has("teacherPer")&&!jsonobj.get("teacherPer").toString().equals("null")&&!jsonobj.get("teacherPer").toString().equals("")){
				jiaoshi_proportion.setVisibility(View.VISIBLE);
				mSuperCircleView2.setValue(Integer.parseInt(jsonobj.getString("teacherPer")), textView2);
			
			}
			if(jsonobj.has("tuitionIntro")&&!jsonobj.get("tuitionIntro").toString().equals("null")&&!jsonobj.get("tuitionIntro").toString().equals("")){
				explain.setVisibility(View.VISIBLE);
				explain_tv.setText(jsonobj.getString("tuitionIntro"));
			}
			if (jsonobj.has("categoryMap")&&!jsonobj.get("categoryMap").toString().equals("null")&&!jsonobj.get("categoryMap").toString().equals("")) {
				// The cast throws ClassCastException if "categoryMap" holds anything other than a
				// JSON object, and that aborts the two category blocks.
				JSONObject jsonobj38 = (JSONObject) jsonobj.get("categoryMap");
				if (jsonobj38.has("38")&&!jsonobj38.get("38").toString().equals("null")&&!jsonobj38.get("38").toString().equals("")) {
					// The array under key "38" feeds the training course list, and the array under
					// key "39" feeds the accommodation text.
					JSONArray jsonarr2 = (JSONArray) jsonobj38.get("38");
					if(jsonarr2.length()>0){
						training_course.setVisibility(View.VISIBLE);
						
						for (int i = 0; i < jsonarr2.length(); i++) {
							JSONObject json = (JSONObject) jsonarr2.get(i);
							// Each array element must be an object with "targetInsId" and "name";
							// targetInsId goes through GetCzz.NumZer0 and then Integer.parseInt,
							// so a result that is not an integer throws and ends setValue.
							list_tra.add(new NormalItem(Integer.parseInt(GetCzz.NumZer0(json.get("targetInsId").toString())), json.getString("name"), 1));
						}
						adapter_tra.notifyDataSetChanged();
					}
				}
				if (jsonobj38.has("39")&&!jsonobj38.get("39").toString().equals("null")&&!jsonobj38.get("39").toString().equals("")) {
					JSONArray jsonarr2 = (JSONArray) jsonobj38.get("39");
					if(jsonarr2.length()>0){
						accommodation_arrangements.setVisibility(View.VISIBLE);
						// The names are joined with a space after each one; for example, "X" and
						// "Y" build "X Y ", which is shown as "X Y". Because the array holds at
						// least one element here, the string is never empty when substring trims
						// it.
						String tempstr = "";
						for (int i = 0; i < jsonarr2.length(); i++) {
							JSONObject json = (JSONObject) jsonarr2.get(i);
							tempstr += json.getString("name")+" ";
						}
						// drop the trailing space
						accommodation_arrangements_tv.setText(tempstr.substring(0, tempstr.length()-1));
					}
				}
			}
		} catch (Exception e) {
			// Sections revealed before the failing field stay visible, and everything after that
			// field is left unfilled.
			e.printStackTrace();
		}
	}
}
