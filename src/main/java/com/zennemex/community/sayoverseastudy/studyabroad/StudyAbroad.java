/*
 * Shows a paged list of study-abroad posts loaded from the server, with a filter panel that
 * narrows the list by country, topic type, exam, school and major. onCreateView builds the views,
 * requests page 0 and loads the first-level country list. Filter choices build up in fields.
 * Pressing keep packs them into two JSON arrays and reloads from page 0, and reset clears them
 * all. selectAbroad is the only path that loads posts. Each response appends rows to list and
 * advances pagenum, so every caller that wants a fresh list must clear list and set pagenum to 0
 * before calling it.
 */
package com.zennemex.community.sayoverseastudy.studyabroad;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.community.adapter.CountryAdater_two;
import com.zennemex.community.adapter.StudyAbAdapter;
import com.zennemex.community.adapter.Study_TypeAdapter;
import com.zennemex.community.entity.CountryBean;
import com.zennemex.community.entity.DynamicBean;
import com.zennemex.community.entity.StudyAbroadBean;
import com.zennemex.community.util.MyListView;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 留学把把脉主页
 *
 */
public class StudyAbroad extends Fragment implements OnClickListener {
	
	
	private LinearLayout add,screen,linear_scree,linear_scree2,screen1,btn_reset,btn_keep;
	private RelativeLayout country_btn,exam_btn,type_btn;
	private LinearLayout linear_country,linear_type,linear_school,linear_major,linear_exam;
	private Button school_add;
	/**
	 * country shows the first-level areas. other shows the second-level entries under an
	 * expandable area and is only made visible when such an area is tapped.
	 */
	private MyListView country,exam_list,type_list,other;
	
	
	private LinearLayout ranking; //排名
	
	private TextView heat,time,text_zwsj;
	
	private ListView abroad_list;
	private StudyAbAdapter studyAbAdapter;
	/**
	 * The adapter and the row-click handler share this object. Rows are opened by position, so the
	 * list is only mutated (cleared or appended), never reassigned.
	 */
	private ArrayList<StudyAbroadBean> list = new ArrayList<StudyAbroadBean>();
	/**
	 * Next page to request. It starts at 0 and rises by one after every response that carries a
	 * dataList, even an empty one.
	 */
	private int pagenum = 0;
	private String sortType = "3";    // 1 按时间  3 按热度
	
	private CustomProgressDialog progressDialog;
	private Context  mContext;
	private Intent intent;
	
	private int requestCode;
	private int resultCode;
	
	/**
	 * Both adapters are replaced by new instances each time their country data arrives. adater_two
	 * stays null until the first second-level load, which is why selectCountry(String) checks it
	 * before notifying.
	 */
	private CountryAdater_two adater_one,adater_two;//国家适配器
	
	private MySwipeRefreshLayout swipeRefreshLayout;
	
	/**
	 * jsonArray is sent as selectIdList and jsonArray2 as selectNameList. Both stay null until
	 * keep is pressed, and reset sets them back to null.
	 */
	private JSONArray jsonArray = null;//查询参数
	private JSONArray jsonArray2 = null;
	
	private String cityId = "";
	/**
	 * Set by a tap in either country list. It is cleared when an expandable area is tapped, so
	 * only a child choice fills it.
	 */
	private String countryId = "";     // 选中的国家id
	private LinearLayout major_btn; //专业
	
	private TextView school_edit,major_edit;
	
	private ArrayList<CountryBean> country_one = new ArrayList<CountryBean>();
	private ArrayList<CountryBean> country_two = new ArrayList<CountryBean>();
	/**
	 * 1 means the country panel is collapsed and 2 means it is expanded. onClick flips between the
	 * two values.
	 */
	private int country_skill = 1;
	private String countryId1 = "";
	
	private ArrayList<DynamicBean> dynamics_type = new ArrayList<DynamicBean>();//类型数据源
	
	private int type_skill = 1;  //展开关闭状态
	private Study_TypeAdapter study_typeAdapter;
	/**
	 * Id of the selected topic row, or "" when none is selected. selectAbroad reads this field
	 * directly instead of taking it as a parameter, so a topic change applies to the next request
	 * of any kind, even before keep is pressed.
	 */
	private String pulseType = "";   // 类型
	
	private JSONArray schoolJsonArray = null;
	
	
	/**
	 * Rebuilt with getExamList whenever exam choices are discarded, so a new adapter starts with
	 * no checked rows.
	 */
	private ArrayList<DynamicBean> type_exam = new ArrayList<DynamicBean>();//考试类型数据源
	private Study_TypeAdapter exam_adapter;
	private int exam_skill = 1; //展开关闭状态
	/**
	 * Holds exam ids in the order they were tapped. The toggle logic keeps each id at most once.
	 */
	private ArrayList<String> exam_checked = new ArrayList<String>(); // 选中的考试类型
	
	/**
	 * Returned by getSign.
	 */
	public static final String SIGN = "留学把把脉";
	/**
	 * Builds the progress dialog before initView and the first selectAbroad, because selectAbroad
	 * shows the dialog straight away. The country request then runs alongside the post request.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null root, so the container is not used as a parent here. The fragment
		// machinery attaches the returned view.
		View view = View.inflate(getActivity(), R.layout.activity_study_abroad, null);
		mContext = view.getContext();
		progressDialog = new CustomProgressDialog(mContext,R.style.progressDialog);
		progressDialog.setCanceledOnTouchOutside(false);
		
		initView(view);
		// First page with no filters: page 0, null id and name arrays, sort "3".
		selectAbroad(cityId, countryId, pagenum, jsonArray, jsonArray2, sortType);
		
		// The country adapter is only set when this response arrives, so the country list is empty
		// until then.
		selectCountry();
		return view;
	}
	
	
	/**
	 * Looks up every view and wires the listeners. This must run before any selectAbroad response
	 * is handled, because the handler touches text_zwsj and studyAbAdapter.
	 */
	private void initView(View view) {
		linear_scree = (LinearLayout)view.findViewById(R.id.linear_scree);
		linear_scree2 = (LinearLayout)view.findViewById(R.id.linear_scree2);
		text_zwsj = (TextView)view.findViewById(R.id.text_zwsj);
		linear_scree2.setOnClickListener(this);
		screen1 = (LinearLayout)view.findViewById(R.id.screen1);
		screen1.setOnClickListener(this);
		ranking = (LinearLayout)view.findViewById(R.id.ranking);
		ranking.setOnClickListener(this);
		abroad_list = (ListView)view.findViewById(R.id.abroad_list);
		// The adapter wraps the same list instance, so each list change followed by a notify call
		// is enough to redraw the rows.
		studyAbAdapter = new StudyAbAdapter(mContext, list);
		abroad_list.setAdapter(studyAbAdapter);
		abroad_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Opens the detail screen with the post id and a fixed type5 value of "1".
				Intent intent = new Intent(mContext,Study_Details.class);
				Bundle bundle = new Bundle();
				bundle.putString("id",list.get(position).getId());
				bundle.putString("type5","1");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		swipeRefreshLayout = (MySwipeRefreshLayout)view.findViewById(R.id.my_swipe);
		swipeRefreshLayout.setColorScheme(android.R.color.background_dark,
				android.R.color.background_light,android.R.color.black,android.R.color.darker_gray);
		
		// Pull-to-refresh clears the rows, resets to page 0 and requests again with the current
		// filters. The pull indicator is hidden at once, and the progress dialog covers the wait
		// instead.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				list.clear();
				studyAbAdapter.notifyDataSetInvalidated();
				pagenum = 0;
				selectAbroad(cityId, countryId, pagenum, jsonArray, jsonArray2, sortType);
				swipeRefreshLayout.setRefreshing(false);
			}
		}, "1");
		
		// Load-more asks for page pagenum with the same filters and does not clear list, so the
		// new rows are appended after the existing ones.
		swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				// A delay of 0 still defers the work to a later pass of the message loop. Loading
				// is switched off before the request is sent.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.setLoading(false);
						selectAbroad(cityId, countryId, pagenum, jsonArray, jsonArray2, sortType);
					}
				}, 0);
			}
		});
		
		
		add = (LinearLayout)view.findViewById(R.id.add);
		add.setOnClickListener(this);
		
		heat = (TextView)view.findViewById(R.id.heat);
		heat.setOnClickListener(this);
		
		time = (TextView)view.findViewById(R.id.time);
		time.setOnClickListener(this);
		
		screen = (LinearLayout)view.findViewById(R.id.screen);
		screen.setOnClickListener(this);
		
		country_btn = (RelativeLayout)view.findViewById(R.id.country_btn);
		country_btn.setOnClickListener(this);
		linear_country = (LinearLayout)view.findViewById(R.id.linear_country);
		country = (MyListView)view.findViewById(R.id.country);
		// Areas flagged in selectCountry open a second level: the child list is shown and fetched,
		// and countryId is emptied until a child is picked. Any other area is chosen directly, and
		// the child list is hidden.
		country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				if(country_one.get(i).isFlag()){
					other.setVisibility(View.VISIBLE);
					adater_one.checked(i, "2");
					selectCountry(country_one.get(i).getId());
					countryId = "";
				}else{
					other.setVisibility(View.GONE);
					adater_one.checked(i, "1");
					adater_one.notifyDataSetChanged();
					countryId = country_one.get(i).getId();
				}
				}
		});
		other = (MyListView)view.findViewById(R.id.other);
		// A child pick overrides countryId with the child's id. The parent area id is never sent.
		other.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				adater_two.checked(i,"1");
				adater_two.notifyDataSetChanged();
				countryId = country_two.get(i).getId();
			}
		});
		
		type_btn = (RelativeLayout)view.findViewById(R.id.type_btn);
		type_btn.setOnClickListener(this);
		linear_type = (LinearLayout)view.findViewById(R.id.linear_type);
		linear_school = (LinearLayout)view.findViewById(R.id.linear_school);
		school_edit = (TextView)view.findViewById(R.id.school_edit);
		school_edit.setOnClickListener(this);
		linear_major = (LinearLayout)view.findViewById(R.id.linear_major);
		major_edit = (TextView)view.findViewById(R.id.major_edit);
		major_btn = (LinearLayout)view.findViewById(R.id.major_btn);
		major_btn.setOnClickListener(this);
		
		linear_exam = (LinearLayout)view.findViewById(R.id.linear_exam);
		exam_btn = (RelativeLayout)view.findViewById(R.id.exam_btn);
		exam_btn.setOnClickListener(this);
		// The exam list is filled before its adapter is created. The adapter is later rebuilt
		// together with this list whenever exam choices are discarded.
		type_exam = getExamList();
		exam_list = (MyListView)view.findViewById(R.id.exam_list);
		exam_adapter = new Study_TypeAdapter(mContext, type_exam);
		exam_list.setAdapter(exam_adapter);
		// The adapter's check state and exam_checked are toggled together, keyed by id. For
		// example, tapping TOEFL twice gives ["1"] and then [].
		exam_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				exam_adapter.checked_two(i);
				exam_adapter.notifyDataSetChanged();
				// 切换该考试类型的选中状态
				String examId = type_exam.get(i).getId();
				if(exam_checked.contains(examId)){
					exam_checked.remove(examId);
				}else{
					exam_checked.add(examId);
				}
			}
		});
		
		dynamics_type = getTypeList();
		type_list = (MyListView)view.findViewById(R.id.type_list);
		study_typeAdapter = new Study_TypeAdapter(mContext, dynamics_type);
		type_list.setAdapter(study_typeAdapter);
		// If the tapped row is already checked, the tap deselects it: pulseType is set to "" and
		// that topic's own sub-choice is dropped. Otherwise the tap selects the row: pulseType
		// takes its id, the other topics' sub-choices are dropped, and only topic 1 (school), 2
		// (major) or 3 (exam) opens a sub-panel. For example, choosing "2" while schools are
		// picked empties school_list, resets the school label and exam_checked, and shows the
		// major panel.
		type_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				if(study_typeAdapter.getChecked(i)){
					if(dynamics_type.get(i).getId().equals("1")){
						pulseType = "";
						school_list.clear();
						school_edit.setText("请选择学校名称");
						linear_school.setVisibility(View.GONE);
						linear_major.setVisibility(View.GONE);
						linear_exam.setVisibility(View.GONE);
					}else if(dynamics_type.get(i).getId().equals("2")){
						pulseType = "";
						major_list1.clear();
						major_edit.setText("请选择专业");
						linear_major.setVisibility(View.GONE);
						linear_school.setVisibility(View.GONE);
						linear_exam.setVisibility(View.GONE);
					}else if(dynamics_type.get(i).getId().equals("3")){
						pulseType = "";
						// A fresh exam list and a new adapter discard the old check marks.
						// exam_checked is emptied at the same time so the two stay in agreement,
						// and exam_skill returns to collapsed.
						exam_checked.clear();
						type_exam.clear();
						type_exam = getExamList();
						exam_adapter.notifyDataSetChanged();
						exam_adapter = new Study_TypeAdapter(mContext, type_exam);
						exam_list.setAdapter(exam_adapter);
						exam_list.setVisibility(View.GONE);
						exam_skill = 1;
						linear_exam.setVisibility(View.GONE);
						linear_school.setVisibility(View.GONE);
						linear_major.setVisibility(View.GONE);
					}else if(dynamics_type.get(i).getId().equals("4")){
						pulseType = "";
						linear_school.setVisibility(View.GONE);
						linear_major.setVisibility(View.GONE);
						linear_exam.setVisibility(View.GONE);
					}else if(dynamics_type.get(i).getId().equals("4")){
						pulseType = "";
						linear_school.setVisibility(View.GONE);
						linear_major.setVisibility(View.GONE);
						linear_exam.setVisibility(View.GONE);
					}else if(dynamics_type.get(i).getId().equals("4")){
						pulseType = "";
						linear_school.setVisibility(View.GONE);
						linear_major.setVisibility(View.GONE);
						linear_exam.setVisibility(View.GONE);
					}else if(dynamics_type.get(i).getId().equals("4")){
						pulseType = "";
						linear_school.setVisibility(View.GONE);
						linear_major.setVisibility(View.GONE);
						linear_exam.setVisibility(View.GONE);
					}else if(dynamics_type.get(i).getId().equals("4")){
						pulseType = "";
						linear_school.setVisibility(View.GONE);
						linear_major.setVisibility(View.GONE);
						linear_exam.setVisibility(View.GONE);
					}else{
						pulseType = "";
						linear_school.setVisibility(View.GONE);
						linear_major.setVisibility(View.GONE);
						linear_exam.setVisibility(View.GONE);
					}
				}else{
					if(dynamics_type.get(i).getId().equals("1")){
						pulseType = "1";
						major_list1.clear();
						major_edit.setText("请选择专业");
						exam_checked.clear();
						type_exam.clear();
						type_exam = getExamList();
						exam_adapter.notifyDataSetChanged();
						exam_adapter = new Study_TypeAdapter(mContext, type_exam);
						exam_list.setAdapter(exam_adapter);
						linear_school.setVisibility(View.VISIBLE);
						linear_major.setVisibility(View.GONE);
						linear_exam.setVisibility(View.GONE);
					}else if(dynamics_type.get(i).getId().equals("2")){
						pulseType = "2";
						school_list.clear();
						school_edit.setText("请选择学校名称");
						exam_checked.clear();
						type_exam.clear();
						type_exam = getExamList();
						exam_adapter.notifyDataSetChanged();
						exam_adapter = new Study_TypeAdapter(mContext, type_exam);
						exam_list.setAdapter(exam_adapter);
						linear_major.setVisibility(View.VISIBLE);
						linear_school.setVisibility(View.GONE);
						linear_exam.setVisibility(View.GONE);
					}else if(dynamics_type.get(i).getId().equals("3")){
						// Choosing the exam topic drops school and major choices but keeps any
						// exams already checked.
						school_list.clear();
						school_edit.setText("请选择学校名称");
						major_list1.clear();
						major_edit.setText("请选择专业");
						pulseType = "3";
						linear_exam.setVisibility(View.VISIBLE);
						linear_school.setVisibility(View.GONE);
						linear_major.setVisibility(View.GONE);
					}else if(dynamics_type.get(i).getId().equals("4")){
						pulseType = "4";
						school_list.clear();
						school_edit.setText("请选择学校名称");
						major_list1.clear();
						major_edit.setText("请选择专业");
						exam_checked.clear();
						type_exam.clear();
						type_exam = getExamList();
						exam_adapter.notifyDataSetChanged();
						exam_adapter = new Study_TypeAdapter(mContext, type_exam);
						exam_list.setAdapter(exam_adapter);
						linear_school.setVisibility(View.GONE);
						linear_major.setVisibility(View.GONE);
						linear_exam.setVisibility(View.GONE);
					}else if(dynamics_type.get(i).getId().equals("5")){
						pulseType = "5";
						school_list.clear();
						school_edit.setText("请选择学校名称");
						major_list1.clear();
						major_edit.setText("请选择专业");
						exam_checked.clear();
						type_exam.clear();
						type_exam = getExamList();
						exam_adapter.notifyDataSetChanged();
						exam_adapter = new Study_TypeAdapter(mContext, type_exam);
						exam_list.setAdapter(exam_adapter);
						linear_school.setVisibility(View.GONE);
						linear_major.setVisibility(View.GONE);
						linear_exam.setVisibility(View.GONE);
					}else if(dynamics_type.get(i).getId().equals("6")){
						pulseType = "6";
						school_list.clear();
						school_edit.setText("请选择学校名称");
						major_list1.clear();
						major_edit.setText("请选择专业");
						exam_checked.clear();
						type_exam.clear();
						type_exam = getExamList();
						exam_adapter.notifyDataSetChanged();
						exam_adapter = new Study_TypeAdapter(mContext, type_exam);
						exam_list.setAdapter(exam_adapter);
						linear_school.setVisibility(View.GONE);
						linear_major.setVisibility(View.GONE);
						linear_exam.setVisibility(View.GONE);
					}else if(dynamics_type.get(i).getId().equals("7")){
						pulseType = "7";
						school_list.clear();
						school_edit.setText("请选择学校名称");
						major_list1.clear();
						major_edit.setText("请选择专业");
						exam_checked.clear();
						type_exam.clear();
						type_exam = getExamList();
						exam_adapter.notifyDataSetChanged();
						exam_adapter = new Study_TypeAdapter(mContext, type_exam);
						exam_list.setAdapter(exam_adapter);
						linear_school.setVisibility(View.GONE);
						linear_major.setVisibility(View.GONE);
						linear_exam.setVisibility(View.GONE);
					}else if(dynamics_type.get(i).getId().equals("8")){
						pulseType = "8";
						school_list.clear();
						school_edit.setText("请选择学校名称");
						major_list1.clear();
						major_edit.setText("请选择专业");
						exam_checked.clear();
						type_exam.clear();
						type_exam = getExamList();
						exam_adapter.notifyDataSetChanged();
						exam_adapter = new Study_TypeAdapter(mContext, type_exam);
						exam_list.setAdapter(exam_adapter);
						linear_school.setVisibility(View.GONE);
						linear_major.setVisibility(View.GONE);
						linear_exam.setVisibility(View.GONE);
					}else{
						pulseType = "";
						school_list.clear();
						school_edit.setText("请选择学校名称");
						major_list1.clear();
						major_edit.setText("请选择专业");
						exam_checked.clear();
						type_exam.clear();
						type_exam = getExamList();
						exam_adapter.notifyDataSetChanged();
						exam_adapter = new Study_TypeAdapter(mContext, type_exam);
						exam_list.setAdapter(exam_adapter);
						linear_school.setVisibility(View.GONE);
						linear_major.setVisibility(View.GONE);
						linear_exam.setVisibility(View.GONE);
					}
				}
				// The adapter is updated only after the branches, so getChecked above reflects the
				// row's state from before this tap.
				study_typeAdapter.checked(i);
				study_typeAdapter.notifyDataSetChanged();
			}
		});
		
		btn_reset = (LinearLayout)view.findViewById(R.id.btn_reset);
		btn_reset.setOnClickListener(this);
		btn_keep = (LinearLayout)view.findViewById(R.id.btn_keep);
		btn_keep.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add:  // 发布
			// Publishing needs a non-empty user id and then a non-empty user source. Without a
			// user id a login prompt is shown; without a user source a toast is shown.
			if(GetCzz.getUserId(mContext)!=null && !GetCzz.getUserId(mContext).equals("")){
				//校验权限
				if (GetCzz.getUserSource(mContext)!=null && !GetCzz.getUserSource(mContext).equals(""))
				{
					startActivity(new Intent(mContext, AboradAdd2.class));
				}else {
					Toast.makeText(mContext, "您无权限添加", Toast.LENGTH_LONG).show();
				}
			}else{
				CategoryMap.showLogin(mContext, "您未登录，无法发布，是否登录");
			}
			break;
		case R.id.screen:  // 收起
			linear_scree.setVisibility(View.GONE);
			break;
		case R.id.ranking: //排名
			startActivity(new Intent(mContext, Ranking.class));
			break;
		case R.id.screen1: // 填选条件
			linear_scree.setVisibility(View.VISIBLE);
			break;
		case R.id.linear_scree2: // 点击阴影区域  收起
			linear_scree.setVisibility(View.GONE);
			break;
		// Sort by heat: clear the rows, set sortType "3", restart at page 0 and reload. The notify
		// call empties the list view until the response arrives. The orange text marks the active
		// sort.
		case R.id.heat: //按热度
			list.clear();
			sortType = "3";
			pagenum = 0;
			selectAbroad(cityId, countryId, pagenum, jsonArray, jsonArray2, sortType);
			studyAbAdapter.notifyDataSetChanged();
			heat.setTextColor(Color.parseColor("#EE6F00"));
			time.setTextColor(Color.parseColor("#999999"));
			
			break;
		// Same steps as heat, but with sortType "1".
		case R.id.time: //按时间
			list.clear();
			sortType = "1";
			pagenum = 0;
			selectAbroad(cityId, countryId, pagenum, jsonArray, jsonArray2, sortType);
			studyAbAdapter.notifyDataSetChanged();
			time.setTextColor(Color.parseColor("#EE6F00"));
			heat.setTextColor(Color.parseColor("#999999"));
			break;
		// country_btn, type_btn and exam_btn each toggle their panel through their own 1/2 state
		// field.
		case R.id.country_btn: // 国家展开/收起
			if(country_skill == 1){
				linear_country.setVisibility(View.VISIBLE);
				country_skill = 2;
			}else if(country_skill == 2){
				linear_country.setVisibility(View.GONE);
				country_skill = 1;
			}
			break;
		case R.id.type_btn: // 类型展开/收起
			if(type_skill == 1){
				linear_type.setVisibility(View.VISIBLE);
				type_skill = 2;
			}else if(type_skill == 2){
				linear_type.setVisibility(View.GONE);
				type_skill = 1;
			}
			break;
		case R.id.exam_btn: //考试展开/收起
			if(exam_skill == 1){
				exam_list.setVisibility(View.VISIBLE);
				exam_skill = 2;
			}else if(exam_skill == 2){
				exam_list.setVisibility(View.GONE);
				exam_skill = 1;
			}
			break;
		// Returns every filter to its starting state: no country, no topic, no exams, schools or
		// majors, sort "3" with heat highlighted, and null arrays. It then reloads page 0. A new
		// type adapter over a fresh list clears the topic check marks.
		case R.id.btn_reset: //重置
			school_list.clear();
			major_list1.clear();
			exam_checked.clear();
			pulseType = "";
			type_exam.clear();
			type_exam = getExamList();
			exam_adapter.notifyDataSetChanged();
			exam_adapter = new Study_TypeAdapter(mContext, type_exam);
			exam_list.setAdapter(exam_adapter);
			exam_list.setVisibility(View.GONE);
			exam_skill = 1;
			school_edit.setText("请选择学校名称");
			major_edit.setText("请选择专业");
			dynamics_type = getTypeList();
			study_typeAdapter = new Study_TypeAdapter(mContext, dynamics_type);
			type_list.setAdapter(study_typeAdapter);
			countryId1 = "";
			countryId = "";
			jsonArray = null;
			jsonArray2 = null;
			sortType = "3";
			pagenum = 0;
			linear_school.setVisibility(View.GONE);
			linear_major.setVisibility(View.GONE);
			linear_exam.setVisibility(View.GONE);
			linear_scree.setVisibility(View.GONE);
			list.clear();
			selectAbroad(cityId, countryId, pagenum, jsonArray, jsonArray2, sortType);
			studyAbAdapter.notifyDataSetChanged();
			heat.setTextColor(Color.parseColor("#EE6F00"));
			time.setTextColor(Color.parseColor("#999999"));
			break;
		// Keep builds the request arrays from the current choices. Exam and major ids go into
		// jsonArray, and school names go into jsonArray2. The sort order and country are left as
		// they are.
		case R.id.btn_keep: //保存
			list.clear();
			jsonArray = getTimeArray2();
			jsonArray2 = getTimeArray();
			pagenum = 0;
			selectAbroad(cityId, countryId, pagenum, jsonArray, jsonArray2, sortType);
			studyAbAdapter.notifyDataSetChanged();
			linear_scree.setVisibility(View.GONE);
			break;
		case R.id.school_edit: // 点击 学校名称选择
			// The picker result is routed by the result code the picker sets (1 for schools, 2 for
			// majors), not by the request codes 1 and 2 passed here.
			startActivityForResult(new Intent(mContext, CheckedSchool.class), 1);
			break;
		case R.id.major_btn: // 点击 专业名称选择
			startActivityForResult(new Intent(mContext, CheckedMajor.class), 2);
			break;
		}
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data==null) return;
		
		if(resultCode == 1){
			// The picked titles are joined with commas and the trailing comma is cut. For example,
			// A and B become "A,B," and then "A,B". An empty pick restores the placeholder text.
			school_list = (ArrayList<DynamicBean>)data.getSerializableExtra("school_list");
			String s = "";
			for(int i =0;i<school_list.size();i++){
				s+= school_list.get(i).getNoticeTitle()+",";
			}
			s = s.length() > 0 ? s.substring(0,s.length()-1) : "请选择学校名称";
			school_edit.setText(s);
		}
		if(resultCode == 2){
			// The chosen majors replace major_list1 as a new list rather than being merged into
			// it.
			major_list1 = (ArrayList<DynamicBean>)data.getSerializableExtra("school_list");
			String m = "";
			for(int i =0;i<major_list1.size();i++){
				m += major_list1.get(i).getNoticeTitle()+",";
			}
			m = m.length() > 0 ? m.substring(0,m.length()-1) : "请选择专业";
			major_edit.setText(m);
		}
		
	}
	
	
	// 查询留学列表信息
	public void selectAbroad(String city, String country,
			int page, JSONArray selectIdList, JSONArray selectNameList, String sort) {
		try {
			// Shown before the request is built. It is cancelled in the handler's finally block
			// once a reply has been handled.
			progressDialog.show();
			JSONObject mJsonObject = _F.createRequestJsonObj("edu/forum/eduforumpost/queryListDetails", "2");
			mJsonObject.getJSONObject("params").put("city", city);
			mJsonObject.getJSONObject("params").put("country", country);
			mJsonObject.getJSONObject("params").put("pageNum",page);
			mJsonObject.getJSONObject("params").put("pageSize", 10);
			mJsonObject.getJSONObject("params").put("posttype", 8);
			mJsonObject.getJSONObject("params").put("pulseType", pulseType);
			mJsonObject.getJSONObject("params").put("selectIdList", selectIdList);
			mJsonObject.getJSONObject("params").put("selectNameList", selectNameList);
			mJsonObject.getJSONObject("params").put("sortType", sort);
			mJsonObject.getJSONObject("params").put("superAccountId", GetCzz.getUserId(mContext));
			
			System.out.println("====================="+mJsonObject);
			// A Handler made with the no-argument constructor uses the calling thread's looper.
			// Callers here run on the UI thread, so the views can be updated inside handleMessage.
			Handler mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					try {
						String JsonBack = msg.obj.toString();
						// 解析数据
						_M mApiResponse = _F.createResponseJsonObj(JsonBack);
						System.out.println("111==="+msg);
						// A reply without a dataList shows a server error toast, and pagenum does
						// not advance.
						if (mApiResponse != null && mApiResponse.getData() != null
								&& mApiResponse.getData().has("dataList")) {
							JSONArray jsonArray = (JSONArray) mApiResponse.getData().get("dataList");
							
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject mJsonObjectSon = (JSONObject) jsonArray.get(i);
								String id = mJsonObjectSon.getString("id");
								String title = mJsonObjectSon.getString("title");
								String collect_num = "1";
								String head_img = "";
								String time = "";
								String name = "";
								String content = "";
								String like_num = "";
								String comm_num = "";
								// If replyBo is missing, collect_num stays "1" with empty reply
								// fields. If it is null or an empty string, collect_num is "2". If
								// it is an object, collect_num is "1" and the reply author, text,
								// time and counts are copied into the bean.
								if(mJsonObjectSon.has("replyBo")){
									if(mJsonObjectSon.get("replyBo").toString().equals("null")
											|| mJsonObjectSon.get("replyBo").toString().equals("")){
										collect_num = "2";
									}else{
										collect_num = "1";
										JSONObject mJsonObject2 = mJsonObjectSon.getJSONObject("replyBo");
										head_img = mJsonObject2.get("headPortrait").toString();
										name = mJsonObject2.get("nickname").toString();
										content = mJsonObject2.get("replycontent").toString();
										time = mJsonObject2.get("replytime").toString();
										like_num = mJsonObject2.get("likecount").toString();
										comm_num = mJsonObject2.get("secondReplyCount").toString();
									}
								}
								
								StudyAbroadBean bean = new StudyAbroadBean();
								bean.setId(id);
								bean.setTitle(title);
								bean.setTime(time);
								bean.setHead_img(head_img);
								bean.setName(name);
								bean.setContent(content);
								bean.setLike_num(like_num);
								bean.setComm_num(comm_num);
								bean.setCollect_num(collect_num);
								list.add(bean);
							}
							
							// list holds every page loaded so far, so the no-data text only shows
							// when nothing at all has been loaded.
							if(list.size() == 0 )
							{
								text_zwsj.setVisibility(View.VISIBLE);
								
							}else{
								text_zwsj.setVisibility(View.GONE);
							}
							// Advances even when the page was empty, so the next load-more asks
							// for the following page.
							pagenum ++;
							studyAbAdapter.notifyDataSetChanged();
						}else {
							Toast.makeText(mContext, "服务器异常！",Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}finally {
						// Runs even when parsing throws, so the dialog never outlives a handled
						// reply.
						progressDialog.cancel();
					}
				};
			};
			new AnsmipHttpConnection(mContext,mHandler,new AnsmipWaitingTools(mContext)).postJson(mJsonObject);
		} catch (Exception e) {
			
		}
		
	}

	//弹出筛选菜单
	public void showScreen(){
		Dialog dialog = new Study_Dialog(mContext);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.LEFT | Gravity.TOP);
		window.setWindowAnimations(R.style.main_menu_animStyle);
		
		window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.show();
	}
	
	/**
	 * 查询国家 一级
	 * 
	 */
	public void selectCountry() {
		country_one.clear();
		try {
			JSONObject mJsonObject = _F.createRequestJsonObj("sys/area/sysareacode/queryListByCust", "2");
			mJsonObject.getJSONObject("params").put("selectOpt", 1);
			Handler mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					String JsonBack = msg.obj.toString();
					// 解析数据
					_M mApiResponse = _F.createResponseJsonObj(JsonBack);
					if (mApiResponse != null && mApiResponse.getData() != null) {
						try {
							JSONArray jsonArray = (JSONArray) mApiResponse.getData().get("dataList");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject mJsonObjectSon = (JSONObject) jsonArray.get(i);
								String id = mJsonObjectSon.getString("areaCode");
								String name = mJsonObjectSon.getString("areaName");
								String nameEn = mJsonObjectSon.getString("areaNameEn");
								// 这两个区域下还有二级国家列表
								Boolean flag = false;
								// Only these two area codes are flagged, and a flagged row fetches
								// a second-level list when tapped.
								if(id.equals("1800000")){
									flag = true;
								}else if(id.equals("1900000")){
									flag = true;
								}
								CountryBean bean = new CountryBean();
								bean.setId(id);
								bean.setNameZh(name);
								bean.setNameEn(nameEn);
								bean.setFlag(flag);
								country_one.add(bean);
							}
							adater_one = new CountryAdater_two(mContext, country_one);
							country.setAdapter(adater_one);
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else {
						Toast.makeText(mContext, "服务器异常！",Toast.LENGTH_SHORT).show();
					}
				};
			};
			new AnsmipHttpConnection(mContext,mHandler,new AnsmipWaitingTools(mContext)).postJson(mJsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 查询国家  二级
	 * 
	 */
	public void selectCountry(String superAreaCode) {
		country_two.clear();
		if(adater_two != null) adater_two.notifyDataSetChanged();
		try {
			JSONObject mJsonObject = _F.createRequestJsonObj("sys/area/sysareacode/queryList", "2");
			mJsonObject.getJSONObject("params").put("superAreaCode", superAreaCode);
			Handler mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					String JsonBack = msg.obj.toString();
					// 解析数据
					_M mApiResponse = _F.createResponseJsonObj(JsonBack);
					if (mApiResponse != null && mApiResponse.getData() != null) {
						try {
							JSONArray jsonArray = (JSONArray) mApiResponse.getData().get("dataList");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject mJsonObjectSon = (JSONObject) jsonArray.get(i);
								String id = mJsonObjectSon.getString("areaCode");
								String name = mJsonObjectSon.getString("areaName");
								String nameEn = mJsonObjectSon.getString("areaNameEn");
								CountryBean bean = new CountryBean();
								bean.setId(id);
								bean.setNameZh(name);
								bean.setNameEn(nameEn);
								bean.setFlag(false);
								country_two.add(bean);
							}
							adater_two = new CountryAdater_two(mContext, country_two);
							other.setAdapter(adater_two);
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else {
						Toast.makeText(mContext, "服务器异常！",Toast.LENGTH_SHORT).show();
					}
				};
			};
			new AnsmipHttpConnection(mContext,mHandler,new AnsmipWaitingTools(mContext)).postJson(mJsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Eight topics with ids "1" to "8". The type-click handler matches on these ids, and the
	 * chosen id is sent as pulseType. Each call returns a new list, so nothing is checked.
	 */
	private ArrayList<DynamicBean> getTypeList() {
		ArrayList<DynamicBean> list = new ArrayList<DynamicBean>();
		list.add(new DynamicBean("1","院校申请"));
		list.add(new DynamicBean("2","专业选择"));
		list.add(new DynamicBean("3","考试语言"));
		list.add(new DynamicBean("4","留学生活"));
		list.add(new DynamicBean("5","留学签证"));
		list.add(new DynamicBean("6","打工就业"));
		list.add(new DynamicBean("7","移民政策"));
		list.add(new DynamicBean("8","其他"));
		return list;
	}
	/**
	 * Fourteen exams with ids "1" to "14". These ids are what exam_checked stores and what keep
	 * sends in selectIdList.
	 */
	private ArrayList<DynamicBean> getExamList() {
		ArrayList<DynamicBean> list = new ArrayList<DynamicBean>();
		list.add(new DynamicBean("1","TOEFL"));
		list.add(new DynamicBean("2","IELTS"));
		list.add(new DynamicBean("3","GRE"));
		list.add(new DynamicBean("4","GMAT"));
		list.add(new DynamicBean("5","SAT"));
		list.add(new DynamicBean("6","ACT"));
		list.add(new DynamicBean("7","SSAT"));
		list.add(new DynamicBean("8","A-LEVEL"));
		list.add(new DynamicBean("9","AP"));
		list.add(new DynamicBean("10","IB"));
		list.add(new DynamicBean("11","GCSE"));
		list.add(new DynamicBean("12","BC"));
		list.add(new DynamicBean("13","VCE"));
		list.add(new DynamicBean("14","NCEA"));
		return list;
	}
	
	
	
	/**
	 * Replaced by onActivityResult and emptied by topic changes and reset. Keep reads them through
	 * getTimeArray and getTimeArray2.
	 */
	private ArrayList<DynamicBean> school_list = new ArrayList<DynamicBean>();
	private ArrayList<DynamicBean> major_list1 = new ArrayList<DynamicBean>();
	
	// 选中的学校名称
	private JSONArray getTimeArray() {
		JSONArray array = new JSONArray();
		if(school_list.size() != 0){
			for(int i =0;i<school_list.size();i++){
				array.put(school_list.get(i).getNoticeTitle());
			}
		}
		
		return array;
	}
	// 选中的考试类型id和专业id
	private JSONArray getTimeArray2() {
		JSONArray array = new JSONArray();
		if(exam_checked.size() != 0){
			for(int j=0;j<exam_checked.size();j++){
				array.put(exam_checked.get(j));
			}
		}
		if(major_list1.size() != 0){
			for(int i =0;i<major_list1.size();i++){
				array.put(major_list1.get(i).getId());
			}
		}
		return array;
	}
	
	public String getSign() {
		return SIGN;
	}
}
