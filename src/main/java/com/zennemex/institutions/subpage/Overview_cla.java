/*
 * A detail page for one institution: it inflates the overview layout, parses a JSON string passed
 * in the fragment arguments under "jsonobj", and fills lists, grids, circle charts and text rows
 * from it. onCreateView runs the setup steps in a fixed order: list creation, two view lookups,
 * adapter binding, listeners, then setValue. Adapters need their lists, and setValue needs both
 * the views and adapter7, so reordering breaks later steps. setValue makes a row visible only when
 * its JSON field is present, not the text "null" and not empty. Two tab labels switch between two
 * tuition layouts.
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

import org.json.JSONObject;

/**
 * Fragment whose whole state lives in the view and list fields below, rebuilt by onCreateView.
 */
public class Overview_cla extends Fragment{
	/**
	 * Kept across onCreateView calls so the layout is inflated only once; later calls reuse it but
	 * still rerun every init step on it.
	 */
	private View view;
	/**
	 * Parsed on each onCreateView from the "jsonobj" argument and read only by setValue.
	 */
	private JSONObject jsonobj;

	private NoScrollListView preparatory_type_lv;// Curriculum setting list
	private NoScrollListView courese_type_lv;//The list of course types
	private NoScrollListView transfer_school_lv;//The transfer school has the list of ratios
	private MyGridView facing_country_lv;// List of countries facing
	private NoScrollListView international_class_lv;//The class list for the international division
	private NoScrollListView foreign_school_lv;//Collaboration with overseas schools list
	private MyGridView edu_sys_gv;//Global Education System list
	private TextView textView;//The ratio chart text
	private TextView textView1;//The ratio chart text
	private TextView textView2;//The ratio chart text
	/**
	 * The three circles are sized to width/8 in initView, but setValue gives a value only to
	 * mSuperCircleView2.
	 */
	private SuperCircleView mSuperCircleView;//Progress chart
	private SuperCircleView mSuperCircleView1;
	private SuperCircleView mSuperCircleView2;
	private MyGridView course_name_gv;//List of course names
	// Teaching plan
	private SuperCircleView teaching_materials_sc1;
	private SuperCircleView teaching_materials_sc2;
	private SuperCircleView teaching_materials_sc3;
	private TextView teaching_materials_tv1;
	private TextView teaching_materials_tv2;
	private TextView teaching_materials_tv3;
	/**
	 * change_type1 and change_type2 act as a two-state tab pair; the selected one gets the
	 * login_btn background and white text, the other gets bg_f2f2f2 and grey text.
	 */
	private TextView change_type1;
	private TextView change_type2;
	/**
	 * After any tab click exactly one of these two layouts is visible.
	 */
	private LinearLayout tuition2_lay1;
	private LinearLayout tuition2_lay2;
	private NoScrollListView overseas_type_lv;//List of overseas learning plans
	private MyGridView study_abroad_gv;//Study abroad grid
	private MyGridView additional_services_gv;//Study abroad program add service grid
	private MyGridView course_type_gv;//List of curriculum types for study abroad programs
	private MyGridView nature_curriculum_gv;//Natural curriculum grid
	
	/**
	 * Each listN backs adapterN with the same number; list10 holds NormalItem2 for the second
	 * adapter type. initList fills only list5 and list6, and setValue adds to list7; the rest stay
	 * empty.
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
	//Load view methods
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			// Inflated with attachToRoot false, because the fragment's container attaches the
			// returned view itself.
			if (view == null) {
				view = inflater.inflate(R.layout.overview, container,false);
			}
			//Parsing the elements in the Bundle
			jsonobj = new JSONObject((String)getArguments().get("jsonobj"));
			// Order matters: lists before adapters, both view lookups before adapters and
			// setValue, listeners before the tabs can be used.
			initList();
			initView(view);
			initView2(view);
			initAdapter();
			initListener();
			setValue();//Setting the display value
		} catch (Exception e) {
			// A failure anywhere, e.g. missing arguments or malformed JSON, skips every later
			// step, so the view is returned with no adapters, listeners or values.
			e.printStackTrace();
		}
		return view;
	}

	//Initialize the adapter
	private void initAdapter() {
		// Each adapter is built on the activity context and attached right away; later additions
		// such as list7's in setValue appear only after notifyDataSetChanged.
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
		// Only this pair uses Item2_normal_inst_detail_adapter with NormalItem2 items.
		adapter10 = new Item2_normal_inst_detail_adapter(getActivity(), list10);
		overseas_type_lv.setAdapter(adapter10);
		adapter11 = new Item_normal_inst_detail_adapter(getActivity(), list11);
		additional_services_gv.setAdapter(adapter11);
		adapter12 = new Item_normal_inst_detail_adapter(getActivity(), list12);
		course_type_gv.setAdapter(adapter12);
		adapter13 = new Item_normal_inst_detail_adapter(getActivity(), list13);
		nature_curriculum_gv.setAdapter(adapter13);
	}
	
	//Initial view
	@SuppressWarnings("deprecation")
	private void initView(View view) {
		// Each cast must match the widget type in the overview layout; a mismatch throws
		// ClassCastException, which onCreateView catches, leaving all later setup undone.
		preparatory_type_lv = (NoScrollListView) view.findViewById(R.id.preparatory_type_lv);
		courese_type_lv = (NoScrollListView) view.findViewById(R.id.courese_type_lv);
		transfer_school_lv = (NoScrollListView) view.findViewById(R.id.transfer_school_lv);
		facing_country_lv = (MyGridView) view.findViewById(R.id.facing_country_lv);
		international_class_lv = (NoScrollListView) view.findViewById(R.id.international_class_lv);
		foreign_school_lv = (NoScrollListView) view.findViewById(R.id.foreign_school_lv);
		edu_sys_gv = (MyGridView) view.findViewById(R.id.edu_sys_gv);
		textView = (TextView) view.findViewById(R.id.yuke_proportion_tv);
		mSuperCircleView = (SuperCircleView) view.findViewById(R.id.yuke_proportion_sc);// Enrollment proportion
		textView1 = (TextView) view.findViewById(R.id.peixun_proportion_tv);
		mSuperCircleView1 = (SuperCircleView) view.findViewById(R.id.peixun_proportion_sc);// student qualified rate
		textView2 = (TextView) view.findViewById(R.id.jiaoshi_proportion_tv);
		mSuperCircleView2 = (SuperCircleView) view.findViewById(R.id.jiaoshi_proportion_sc);// The proportion of teachers	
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
		//Circle radii scale with the screen width
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		// getWidth is deprecated, hence the SuppressWarnings; it gives the display width in
		// pixels.
		int width = wm.getDefaultDisplay().getWidth();
		// Integer division sets the sizes: on a 1080-pixel screen these circles get 1080/8 = 135
		// and the teaching-material circles get 1080/15 = 72.
		mSuperCircleView.setradio(width/8);
		mSuperCircleView1.setradio(width/8);
		mSuperCircleView2.setradio(width/8);
		teaching_materials_sc1.setradio(width/15);
		teaching_materials_sc2.setradio(width/15);
		teaching_materials_sc3.setradio(width/15);	
    }
	
	//Initialize listener 
	private void initListener() {
		// Both handlers must change both labels, because each click restyles the pair and not only
		// the clicked label.
		change_type2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the second tuition layout and styles change_type2 as selected.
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
				// Mirror of the handler above: shows the first layout and styles change_type1 as
				// selected.
				tuition2_lay1.setVisibility(View.VISIBLE);
				tuition2_lay2.setVisibility(View.GONE);
				change_type2.setBackgroundResource(R.drawable.bg_f2f2f2);
				change_type2.setTextColor(Color.parseColor("#555555"));
				change_type1.setBackgroundResource(R.drawable.login_btn);
				change_type1.setTextColor(Color.parseColor("#FFFFFF"));
			}
		});
	}
	
	//初始化各项列表
	private void initList() {
		//List1
		list1 = new ArrayList<NormalItem>();
		//List2
		list2 = new ArrayList<NormalItem>();
		//List3
		list3 = new ArrayList<NormalItem>();
		//List4
		list4 = new ArrayList<NormalItem>();
		//List5
		list5 = new ArrayList<NormalItem>();
		// Fixed entries, shown by adapter5 whatever the JSON holds.
		list5.add(new NormalItem(9, "国际小学",0));
		list5.add(new NormalItem(10, "国际初中",0));
		list5.add(new NormalItem(11, "国际高中",0));
		//List6
		list6 = new ArrayList<NormalItem>();
		// Six fixed education-system entries for the edu_sys_gv grid, also independent of the
		// JSON.
		list6.add(new NormalItem(9, "美国体系",0));
		list6.add(new NormalItem(10, "英国体系",0));
		list6.add(new NormalItem(11, "加拿大体系",0));
		list6.add(new NormalItem(9, "其他：日本",0));
		list6.add(new NormalItem(10, "IB体系",0));
		list6.add(new NormalItem(11, "澳洲体系",0));
		//List7
		list7 = new ArrayList<NormalItem>();
		//List8
		list8 = new ArrayList<NormalItem>();
		
		//List9
		list9 = new ArrayList<NormalItem>();
		
		//List10
		list10 = new ArrayList<NormalItem2>();
		
		//List11
		list11 = new ArrayList<NormalItem>();
		
		//List12
		list12 = new ArrayList<NormalItem>();
		
		//List13
		list13 = new ArrayList<NormalItem>();
		
	}
	
	//Initialize view
	private void initView2(View view) {
		// Looks up the rows and texts setValue shows and fills; must run before setValue, or its
		// calls throw NullPointerException and are caught there.
		accommodation_arrangements = (RelativeLayout) view.findViewById(R.id.accommodation_arrangements);
		accommodation_arrangements_tv = (TextView) view.findViewById(R.id.accommodation_arrangements_tv);
		max_person = (RelativeLayout) view.findViewById(R.id.max_person);
		max_person_tv = (TextView) view.findViewById(R.id.max_person_tv);
		degree = (RelativeLayout) view.findViewById(R.id.degree);
		degree_tv = (TextView) view.findViewById(R.id.degree_tv);
		tea_stu = (RelativeLayout) view.findViewById(R.id.tea_stu);
		tea_stu_tv = (TextView) view.findViewById(R.id.tea_stu_tv);
		jiaoshi_proportion = (RelativeLayout) view.findViewById(R.id.jiaoshi_proportion);
		tuition = (RelativeLayout) view.findViewById(R.id.tuition);
		tuition_tv = (TextView) view.findViewById(R.id.tuition_tv);
		foreign_school = (RelativeLayout) view.findViewById(R.id.foreign_school);
		explain = (RelativeLayout) view.findViewById(R.id.explain);
		explain_tv = (TextView) view.findViewById(R.id.explain_tv);
		foreign_inst = (RelativeLayout) view.findViewById(R.id.foreign_inst);
		foreign_inst_tv = (TextView) view.findViewById(R.id.foreign_inst_tv);
		des_gra = (RelativeLayout) view.findViewById(R.id.des_gra);
		des_gra_tv = (TextView) view.findViewById(R.id.des_gra_tv);
	}
	
	//Service
	private RelativeLayout  accommodation_arrangements;//The type of dormitory (on the ground, single, no)
	/**
	 * Row wrappers whose visibility setValue sets to VISIBLE when the matching JSON field has a
	 * value.
	 */
	private RelativeLayout max_person;//Maximum number of people in the class
	private RelativeLayout degree;//Official degree
	private RelativeLayout tea_stu;//Teachers and students ratio (4:1)
	private RelativeLayout jiaoshi_proportion;//Teacher occupancy ratio
	private RelativeLayout tuition;//Tuition
	private RelativeLayout foreign_school;//Association of foreign schools
	private RelativeLayout explain;//Fees to illustrate
	private RelativeLayout foreign_inst;//Affiliated overseas institutions
	private RelativeLayout des_gra;//Undergraduate or graduate
	//Texts
	private TextView accommodation_arrangements_tv;
	private TextView max_person_tv;
	private TextView degree_tv;
	private TextView tea_stu_tv;
	private TextView tuition_tv;
	private TextView explain_tv;
	private TextView foreign_inst_tv;
	private TextView des_gra_tv;
	
	/**
	 * Every block applies the same test: has(key), then toString() not equal to "null"
	 * (JSONObject.NULL prints that way, as does the literal text "null"), then not empty. A single
	 * try covers all fields, so an exception in one block skips every field after it.
	 */
	public void setValue() {
		try {
			//Maximum number of people in the class: classMax
			if(jsonobj.has("classMax") && (!jsonobj.get("classMax").toString().equals("null")) && !jsonobj.get("classMax").toString().equals("")) {
				max_person.setVisibility(View.VISIBLE);
				max_person_tv.setText(jsonobj.getString("classMax"));
			}
			//Teachers and students ratio: pupilRatio
			if(jsonobj.has("pupilRatio") && (!jsonobj.get("pupilRatio").toString().equals("null")) && !jsonobj.get("pupilRatio").toString().equals("")) {
				tea_stu.setVisibility(View.VISIBLE);
				tea_stu_tv.setText(jsonobj.getString("pupilRatio"));
			}
			//Teachers' share ratio: teachingRatio
			if(jsonobj.has("teachingRatio") && (!jsonobj.get("teachingRatio").toString().equals("null")) && !jsonobj.get("teachingRatio").toString().equals("")) {
				jiaoshi_proportion.setVisibility(View.VISIBLE);
				// teachingRatio must be a plain integer string: "75" gives 75, but "75%" or "0.75"
				// throws NumberFormatException, which skips tuitionFee and all later fields.
				mSuperCircleView2.setValue(Integer.parseInt(jsonobj.getString("teachingRatio")), textView2);
			}
			//tuitionFee
			if(jsonobj.has("tuitionFee") && (!jsonobj.get("tuitionFee").toString().equals("null")) && !jsonobj.get("tuitionFee").toString().equals("")) {
				tuition.setVisibility(View.VISIBLE);
				tuition_tv.setText(jsonobj.getString("tuitionFee"));
			}
			//acommodation_arrangements: room
			if(jsonobj.has("room") && (!jsonobj.get("room").toString().equals("null")) && !jsonobj.get("room").toString().equals("")) {
				accommodation_arrangements.setVisibility(View.VISIBLE);
				// room, feeDesc, pertainCountry and graduation all pass through GetCzz.getZSAP
				// before display.
				accommodation_arrangements_tv.setText(GetCzz.getZSAP(jsonobj.getString("room")));
			}
			//explain_tv: feeDesc
			if(jsonobj.has("feeDesc") && (!jsonobj.get("feeDesc").toString().equals("null")) && !jsonobj.get("feeDesc").toString().equals("")) {
				explain.setVisibility(View.VISIBLE);
				explain_tv.setText(GetCzz.getZSAP(jsonobj.getString("feeDesc")));
			}
			//Collaborative schools: universityName, separated by "|"
			if (jsonobj.has("universityName") && (!jsonobj.get("universityName").toString().equals("null")) && !jsonobj.get("universityName").toString().equals("")) {
				// The pipe is escaped because split takes a regex. "A|B|C" gives three names;
				// trailing empties are dropped, so "A|B|" gives two, while "|A" gives an empty
				// first name. "|" alone gives an empty array.
				String[] ss = jsonobj.getString("universityName").split("\\|");
				// Guards the empty-array case, e.g. a value of "|", so the row stays hidden with
				// no items.
				if (ss.length > 0) {
					foreign_school.setVisibility(View.VISIBLE);
					for (int i = 0; i < ss.length; i++) {
						// Appends to list7 rather than replacing it; initList creates a fresh
						// list7 on each onCreateView, so names are not repeated.
						list7.add(new NormalItem(0, ss[i], 1));
					}
					// Required because adapter7 was attached before these items were added;
					// without it the list would not show them.
					adapter7.notifyDataSetChanged();
				}
			}
			//Affiliated overseas institution: pertainCountry
			if (jsonobj.has("pertainCountry") && (!jsonobj.get("pertainCountry").toString().equals("null")) && !jsonobj.get("pertainCountry").toString().equals("")) {
				foreign_inst.setVisibility(View.VISIBLE);
				foreign_inst_tv.setText(GetCzz.getZSAP(jsonobj.getString("pertainCountry")));
			}
			//graduation
			if (jsonobj.has("graduation") && (!jsonobj.get("graduation").toString().equals("null")) && !jsonobj.get("graduation").toString().equals("")) {
				des_gra.setVisibility(View.VISIBLE);
				des_gra_tv.setText(GetCzz.getZSAP(jsonobj.getString("graduation")));
			}
		} catch (Exception e) {
			// Errors are only printed, so a partly filled page is shown with no sign to the user.
			e.printStackTrace();
		}
		
		
		
	}
	
	private void inityuan() {
		
	}
}
