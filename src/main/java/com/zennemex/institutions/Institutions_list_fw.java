/*
 * Shows study-abroad companies and training providers as two swipeable tabs, and lets the user
 * filter and search them. mCurrentPosition selects the tab, and the tab decides both what the
 * filter bar does and which fragment search() refreshes. On the company tab a country picker sets
 * country1. On the training tab a drop-down panel of four single-choice lists sets kclx, kcxz,
 * zsap and pxyz. A city chosen in CityPickerActivity sets citycode, which is used on both tabs.
 * search() packs the current tab's filters into a Bundle and passes it to that fragment's reflash.
 */
package com.zennemex.institutions;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zennemex.CitySelect.CityPickerActivity;
import com.zennemex.adapter.TypeListAdapter2;
import com.zennemex.bean.Course;
import com.zennemex.community.adapter.MyPagerAdapter;
import com.zennemex.core.CountryPicker;
import com.zennemex.core.NoScrollListView;
import com.zennemex.dialog.Dialog_search;
import com.zennemex.institutions.classification.Study_Company;
import com.zennemex.institutions.classification.Study_Training;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.yang.mytab.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @title 留学服务
 */
public class Institutions_list_fw extends AppCompatActivity {

	/**
	 * View references, all assigned in initview before any listener or adapter touches them.
	 */
	private RelativeLayout tit, condition, label;
	private LinearLayout fun_but, title_lay, search1, label2, sort, acc_arrangements, course_nature, course_type;
	private ImageView search, back, screening_iv, sort_iv, acc_arrangements_iv, course_nature_iv, course_type_iv;
	private TextView title, screening, no, yes, search2;
	private EditText et_search;
	private ViewPager viewPager;
	private TabLayout tabLayout;
	private Study_Company study_company;
	private Study_Training study_training;
	private ArrayList<String> tab_titile;
	private ArrayList<Fragment> fragments;
	private MyPagerAdapter myPagerAdapter;

	private NoScrollListView course_type_lv, course_nature_lv, acc_arrangements_lv, sort_lv;
	private TypeListAdapter2 typeListAdapter1, typeListAdapter2, typeListAdapter3, typeListAdapter4;
	private List<Course> list1 = new ArrayList<>(), list2 = new ArrayList<>(), list3 = new ArrayList<>(), list4 = new ArrayList<>();
	/**
	 * screening_flag true means the filter panel is closed. For each section flag, false means the
	 * next tap on that section hides its list, and true means the next tap shows it.
	 */
	private boolean screening_flag = true, course_type_flag, course_nature_flag, acc_arrangements_flag, sort_flag;
	// 条件
	private String kclx = "", kcxz = "", zsap = "", pxyz = "", name = "";
	/**
	 * Index of the selected page: 0 is Study_Company and 1 is Study_Training, matching the order
	 * used in initTab.
	 */
	private int mCurrentPosition = 0;
	/**
	 * Taken from the launching intent's extras. "1" picks the alternate pair of tab titles in
	 * initTab.
	 */
	private String line = "";
	private Dialog_search dialog_search;

	/**
	 * Set false while a suggestion's text is written into et_search, so afterTextChanged does not
	 * reopen the suggestion popup.
	 */
	private boolean issearch = true;
	private LinearLayout xkc, rqjs;
	private OpenView openView;
	private View course_type_v;
	/**
	 * Shared handler for the four section headers of the filter panel. Each case flips its arrow
	 * icon, its list's visibility and its flag together. The course-nature case also toggles
	 * course_type_v.
	 */
	private View.OnClickListener mListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.course_type:
				if (course_type_flag) {
					course_type_iv.setImageResource(R.drawable.arrow_top);
					course_type_lv.setVisibility(View.VISIBLE);
					course_type_flag = false;
				} else {
					course_type_iv.setImageResource(R.drawable.arrow_bottom);
					course_type_lv.setVisibility(View.GONE);
					course_type_flag = true;
				}
				break;

			case R.id.course_nature:
				if (course_nature_flag) {
					course_nature_iv.setImageResource(R.drawable.arrow_top);
					course_nature_lv.setVisibility(View.VISIBLE);
					course_type_v.setVisibility(View.VISIBLE);
					course_nature_flag = false;
				} else {
					course_nature_iv.setImageResource(R.drawable.arrow_bottom);
					course_nature_lv.setVisibility(View.GONE);
					course_type_v.setVisibility(View.GONE);
					course_nature_flag = true;
				}
				break;

			case R.id.acc_arrangements:
				if (acc_arrangements_flag) {
					acc_arrangements_iv.setImageResource(R.drawable.arrow_top);
					acc_arrangements_lv.setVisibility(View.VISIBLE);
					acc_arrangements_flag = false;
				} else {
					acc_arrangements_iv.setImageResource(R.drawable.arrow_bottom);
					acc_arrangements_lv.setVisibility(View.GONE);
					acc_arrangements_flag = true;
				}
				break;

			case R.id.sort:
				if (sort_flag) {
					sort_iv.setImageResource(R.drawable.arrow_top);
					sort_lv.setVisibility(View.VISIBLE);
					sort_flag = false;
				} else {
					sort_iv.setImageResource(R.drawable.arrow_bottom);
					sort_lv.setVisibility(View.GONE);
					sort_flag = true;
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.institutions_list_fw);

		// Extras may be absent, in which case line keeps "" and initTab uses the default titles.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			line = bundle.getString("line");
		}

		// Created before initListener, which registers the suggestion click listener on it.
		openView = new OpenView();
		openView.init(this);

		initview();

		// Start from the city stored on User, so the first search uses it until CityPickerActivity
		// returns a new one.
		citycode = User.cityCode;
		cityName = User.cityName;
		city.setText(cityName);

		initTab();

		initListener();

		// Adapters are assigned before initCondition sends its requests, so typeListAdapter1 and
		// typeListAdapter2 exist when the responses call notifyDataSetChanged.
		initAdapter();

		initCondition();

		// Applies the tab-0 filter bar state, because no page change has fired yet.
		setCondition();

		initConditionListener();

		// countryPicker only exists from here on; title_lay on tab 0 relies on it.
		initArea();
	}

	private void initview() {
		back = (ImageView) findViewById(R.id.back);
		search = (ImageView) findViewById(R.id.search);
		viewPager = (ViewPager) findViewById(R.id.comm_viewPager);
		tabLayout = (TabLayout) findViewById(R.id.comm_tabLayout);
		label = (RelativeLayout) findViewById(R.id.label);
		title_lay = (LinearLayout) findViewById(R.id.title_lay);
		screening = (TextView) findViewById(R.id.screening);
		screening_iv = (ImageView) findViewById(R.id.screening_iv);
		condition = (RelativeLayout) findViewById(R.id.condition);
		fun_but = (LinearLayout) findViewById(R.id.fun_but);
		course_type_lv = (NoScrollListView) findViewById(R.id.course_type_lv);
		course_nature_lv = (NoScrollListView) findViewById(R.id.course_nature_lv);
		acc_arrangements_lv = (NoScrollListView) findViewById(R.id.acc_arrangements_lv);
		sort_lv = (NoScrollListView) findViewById(R.id.sort_lv);
		course_type = (LinearLayout) findViewById(R.id.course_type);
		course_nature = (LinearLayout) findViewById(R.id.course_nature);
		acc_arrangements = (LinearLayout) findViewById(R.id.acc_arrangements);
		sort = (LinearLayout) findViewById(R.id.sort);
		course_type_iv = (ImageView) findViewById(R.id.course_type_iv);
		course_nature_iv = (ImageView) findViewById(R.id.course_nature_iv);
		acc_arrangements_iv = (ImageView) findViewById(R.id.acc_arrangements_iv);
		sort_iv = (ImageView) findViewById(R.id.sort_iv);
		no = (TextView) findViewById(R.id.no);
		yes = (TextView) findViewById(R.id.yes);
		course_type_v = findViewById(R.id.course_type_v);
		et_search = (EditText) findViewById(R.id.et_search);
		search2 = (TextView) findViewById(R.id.search2);
		tit = (RelativeLayout) findViewById(R.id.tit);
		title = (TextView) findViewById(R.id.title);
		search1 = (LinearLayout) findViewById(R.id.search1);
		label2 = (LinearLayout) findViewById(R.id.label2);
		xkc = (LinearLayout) findViewById(R.id.xkc);
		rqjs = (LinearLayout) findViewById(R.id.rqjs);
		area = (LinearLayout) findViewById(R.id.area);
		city = (TextView) findViewById(R.id.city);

		// 让筛选栏显示在列表之上
		label.bringToFront();

	}

	private void initListener() {
		/**
		 * 返回上一个页面
		 */
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				onBackPressed();
			}
		});

		// On the company tab this opens the country picker. On other tabs it toggles the filter
		// panel, turning the label orange and the arrow up while the panel is open.
		title_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (mCurrentPosition == 0) {
					countryPicker.showCityPicker();
				} else {
					if (screening_flag) {
						condition.setVisibility(View.VISIBLE);
						fun_but.setVisibility(View.VISIBLE);
						screening.setTextColor(Color.parseColor("#EE6F00"));
						screening_iv.setImageResource(R.drawable.arrow_top_true);
						screening_flag = false;
					} else {
						condition.setVisibility(View.GONE);
						fun_but.setVisibility(View.GONE);
						screening.setTextColor(Color.parseColor("#222222"));
						screening_iv.setImageResource(R.drawable.arrow_down);
						screening_flag = true;
					}
				}
			}
		});

		// Tapping the panel's backdrop closes it without searching, and the current selections
		// stay as they are.
		condition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				condition.setVisibility(View.GONE);
				fun_but.setVisibility(View.GONE);
				screening.setTextColor(Color.parseColor("#222222"));
				screening_iv.setImageResource(R.drawable.arrow_down);
				screening_flag = true;

			}
		});

		// Switching pages closes the panel and redraws the filter bar for the new tab. Filter
		// values already chosen are kept.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				mCurrentPosition = arg0;
				setCondition();
			}
		});

		// Reset: rebuilds all four adapters, dropping whatever row each had selected, clears every
		// filter string and the search text, then reloads the current tab unfiltered.
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initAdapter();
				name = "";
				kclx = "";
				kcxz = "";
				zsap = "";
				pxyz = "";
				et_search.setText("");
				search();
				condition.setVisibility(View.GONE);
				fun_but.setVisibility(View.GONE);
				screening.setTextColor(Color.parseColor("#222222"));
				screening_iv.setImageResource(R.drawable.arrow_down);
				screening_flag = true;
			}
		});

		// Applies the selections made in the panel and closes it.
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
				condition.setVisibility(View.GONE);
				fun_but.setVisibility(View.GONE);
				screening.setTextColor(Color.parseColor("#222222"));
				screening_iv.setImageResource(R.drawable.arrow_down);
				screening_flag = true;
			}
		});

		// Swaps the title for the search box and its submit button.
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				search.setVisibility(View.GONE);
				title.setVisibility(View.GONE);
				search1.setVisibility(View.VISIBLE);
				search2.setVisibility(View.VISIBLE);
			}
		});

		// Submitting copies the typed text into name; typing alone does not change name.
		search2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				name = et_search.getText().toString();

				search();

			}
		});

		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Each edit shows a suggestion popup anchored under tit. "lxgs" is sent on the company
			// tab and "lxpx" on the training tab.
			@Override
			public void afterTextChanged(Editable s) {
				if (issearch == true) {
					if (mCurrentPosition == 0) {
						openView.showView(Institutions_list_fw.this, et_search.getText().toString(), "lxgs", tit);
					} else if (mCurrentPosition == 1) {
						openView.showView(Institutions_list_fw.this, et_search.getText().toString(), "lxpx", tit);
					}
				}
			}
		});

		// Picking a suggestion uses its name as the query. issearch is cleared around setText so
		// the TextWatcher does not reopen the popup, then the popup is dismissed.
		openView.setOnItemClick(new OpenView.MyClickListener() {
			@Override
			public void detail(View v, int position) {
				issearch = false;
				name = openView.getList().get(position).getName();
				et_search.setText(openView.getList().get(position).getName());
				search();
				openView.dis();
				issearch = true;
			}

			@Override
			public void onClick(View v) {

			}
		});

		// xkc and rqjs open the same list screen, told apart by the "type" extra "1" or "2".
		xkc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Institutions_list_fw.this, Institutions_list_kcjs.class);
				intent.putExtra("type", "1");
				startActivity(intent);
			}
		});

		rqjs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Institutions_list_fw.this, Institutions_list_kcjs.class);
				intent.putExtra("type", "2");
				startActivity(intent);
			}
		});

		// Request code 1010 is the one onActivityResult checks for.
		area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Institutions_list_fw.this, CityPickerActivity.class);
				startActivityForResult(intent, 1010);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for 1010 are handled. A null data intent leaves the city unchanged, and
		// resultCode is not checked.
		if (requestCode == 1010) {
			if (data != null) {
				cityName = data.getExtras().getString("cityName");
				citycode = data.getExtras().getString("citycode");

				city.setText(cityName);

				search();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 *
	 * @return void 返回类型
	 * @title search搜索
	 */
	public void search() {
		// The company tab sends name, country id and city id. The training tab sends the four
		// filter ids, name and city id, but not the country. The keyboard is hidden afterwards
		// either way.
		if (mCurrentPosition == 0) {
			Bundle bundle = new Bundle();
			bundle.putString("name", name);
			bundle.putString("countryid", country1);
			bundle.putString("cityid", citycode);
			study_company.reflash(bundle);
		} else if (mCurrentPosition == 1) {
			Bundle bundle1 = new Bundle();
			bundle1.putString("kclx", kclx);
			bundle1.putString("kcxz", kcxz);
			bundle1.putString("zsap", zsap);
			bundle1.putString("pxyz", pxyz);
			bundle1.putString("name", name);
			bundle1.putString("cityid", citycode);
			study_training.reflash(bundle1);
		}

		hintKbOne();
	}

	/**
	 * Each list is single-choice with toggle-off. Tapping the selected row sets mPosition to -1
	 * and clears the filter. Tapping another row selects it and stores its id. Example: tapping
	 * "寄宿" in list3 sets zsap to "48", and tapping it again sets zsap back to "".
	 */
	private void initAdapter() {
		typeListAdapter1 = new TypeListAdapter2(this, list1, "1", new TypeListAdapter2.OnItemClickListener() {
			@Override
			public void onClick(int position, View v) {
				if (position == typeListAdapter1.getmPosition()) {
					kclx = "";
					typeListAdapter1.setmPosition(-1);
				} else {
					typeListAdapter1.setmPosition(position);
					kclx = list1.get(position).getId() + "";
				}
			}
		});
		course_type_lv.setAdapter(typeListAdapter1);

		typeListAdapter2 = new TypeListAdapter2(this, list2, "1", new TypeListAdapter2.OnItemClickListener() {
			@Override
			public void onClick(int position, View v) {
				if (position == typeListAdapter2.getmPosition()) {
					kcxz = "";
					typeListAdapter2.setmPosition(-1);
				} else {
					typeListAdapter2.setmPosition(position);
					kcxz = list2.get(position).getId() + "";
				}
			}
		});
		course_nature_lv.setAdapter(typeListAdapter2);

		typeListAdapter3 = new TypeListAdapter2(this, list3, "1", new TypeListAdapter2.OnItemClickListener() {
			@Override
			public void onClick(int position, View v) {
				if (position == typeListAdapter3.getmPosition()) {
					zsap = "";
					typeListAdapter3.setmPosition(-1);
				} else {
					typeListAdapter3.setmPosition(position);
					zsap = list3.get(position).getId() + "";
				}
			}
		});
		acc_arrangements_lv.setAdapter(typeListAdapter3);

		typeListAdapter4 = new TypeListAdapter2(this, list4, "1", new TypeListAdapter2.OnItemClickListener() {
			@Override
			public void onClick(int position, View v) {
				if (position == typeListAdapter4.getmPosition()) {
					pxyz = "";
					typeListAdapter4.setmPosition(-1);
				} else {
					typeListAdapter4.setmPosition(position);
					pxyz = list4.get(position).getId() + "";
				}
			}
		});
		sort_lv.setAdapter(typeListAdapter4);

	}

	/**
	 *
	 * @return void 返回类型
	 * @title initCondition初始化条件
	 */
	private void initCondition() {
		// 住宿安排
		list3.add(new Course(47, "走读"));
		list3.add(new Course(48, "寄宿"));

		// 排序依据
		list4.add(new Course(1, "距离优先"));
		list4.add(new Course(2, "综合指数优先"));

		// Two POSTs to the same endpoint fetch course types (categoryKey 15, into list1) and
		// course natures (categoryKey 16, into list2). The results arrive asynchronously on the
		// Handlers.
		try {
			// 课程类型
			JSONObject postData = _F.createRequestJsonObj("/eduCategory/educategoryinfo/queryList", "2");
			postData.getJSONObject("params").put("categoryKey", "15");
			new AnsmipHttpConnection(this, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					try {
						_M response = _F.createResponseJsonObj(msg.obj.toString());

						// A missing response, missing data or missing dataList shows a
						// service-error toast and leaves the list empty.
						if (response != null && response.getData() != null && response.getData().has("dataList")) {

							JSONArray obj1 = (JSONArray) response.getData().get("dataList");
							for (int i = 0; i < obj1.length(); i++) {
								JSONObject obj = (JSONObject) obj1.get(i);

								Course course = new Course();
								// The id is parsed from its string form, so a numeric or string
								// JSON id both work. A non-numeric id throws, which is caught
								// below: rows added before it stay in the list, but the adapter is
								// not notified.
								course.setId(Integer.parseInt(obj.get("id").toString()));
								course.setTitle(obj.getString("name"));

								// Rows are appended, never cleared, so running initCondition twice
								// would duplicate every option.
								list1.add(course);
							}

							typeListAdapter1.notifyDataSetChanged();

						} else {
							Toast.makeText(Institutions_list_fw.this, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}, new AnsmipWaitingTools(this)).postJson(postData);

			// 课程性质
			JSONObject postData2 = _F.createRequestJsonObj("/eduCategory/educategoryinfo/queryList", "2");
			postData2.getJSONObject("params").put("categoryKey", "16");
			new AnsmipHttpConnection(this, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					try {
						_M response = _F.createResponseJsonObj(msg.obj.toString());

						if (response != null && response.getData() != null && response.getData().has("dataList")) {

							JSONArray obj1 = (JSONArray) response.getData().get("dataList");
							for (int i = 0; i < obj1.length(); i++) {
								JSONObject obj = (JSONObject) obj1.get(i);

								Course course = new Course();
								course.setId(Integer.parseInt(obj.get("id").toString()));
								course.setTitle(obj.getString("name"));

								list2.add(course);
							}

							typeListAdapter2.notifyDataSetChanged();

						} else {
							Toast.makeText(Institutions_list_fw.this, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}, new AnsmipWaitingTools(this)).postJson(postData2);

		} catch (Exception e) {
			// Catches JSON errors while building either request. If the first request fails to
			// build, the second is never sent.
			e.printStackTrace();
		}
	}

	/**
	 * Both branches use the same fragment order and differ only in the tab titles, so indices 0
	 * and 1 always mean company and training.
	 */
	private void initTab() {
		if (line != null && line.equals("1")) {

			fragments = new ArrayList<Fragment>();
			tab_titile = new ArrayList<String>();
			study_company = new Study_Company();
			tab_titile.add("找顾问");
			fragments.add(study_company);

			study_training = new Study_Training();
			tab_titile.add("找培训");
			fragments.add(study_training);

		} else {
			fragments = new ArrayList<Fragment>();
			tab_titile = new ArrayList<String>();
			study_company = new Study_Company();
			tab_titile.add("留学公司");
			fragments.add(study_company);

			study_training = new Study_Training();
			tab_titile.add("留学培训");
			fragments.add(study_training);
		}

		for (int i = 0; i < tab_titile.size(); i++) {
			// 设置tab中标题
			tabLayout.addTab(tabLayout.newTab().setText(tab_titile.get(i)));
		}

		myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), tab_titile, fragments);
		viewPager.setAdapter(myPagerAdapter);
		tabLayout.setupWithViewPager(viewPager, true);
		tabLayout.setTabsFromPagerAdapter(myPagerAdapter);

	}

	/**
	 *
	 * @return void 返回类型
	 * @title setCondition设置筛选项的默认值
	 */
	public void setCondition() {
		// Always closes the panel first. On tab 0 the label shows the chosen country, or the
		// default "留学国家" when none is chosen. On tab 1 it shows "筛选" and reveals label2.
		condition.setVisibility(View.GONE);
		fun_but.setVisibility(View.GONE);
		screening.setTextColor(Color.parseColor("#222222"));
		screening_iv.setImageResource(R.drawable.arrow_down);
		screening_flag = true;
		if (mCurrentPosition == 0) {
			label2.setVisibility(View.GONE);
			// 筛选文字
			if (countryName1.equals("")) {
				screening.setText("留学国家");
			} else {
				screening.setText(countryName1);
			}
		} else if (mCurrentPosition == 1) {
			screening.setText("筛选");
			label2.setVisibility(View.VISIBLE);
		} else if (mCurrentPosition == 2) {
			title_lay.setVisibility(View.GONE);
		}

	}

	private void initConditionListener() {
		course_type.setOnClickListener(mListener);
		course_nature.setOnClickListener(mListener);
		acc_arrangements.setOnClickListener(mListener);
		sort.setOnClickListener(mListener);
	}

	/**
	 * @return void 返回类型
	 * @title hintKb收键盘
	 */
	private void hintKbOne() {
		// Moves focus onto tit so et_search loses it, then hides the keyboard using the decor
		// view's window token. peekDecorView can return null before the window exists, and in that
		// case nothing is hidden.
		tit.setFocusable(true);
		tit.setFocusableInTouchMode(true);
		tit.requestFocus();
		View vie = getWindow().peekDecorView();
		if (vie != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// 强制隐藏键盘
			imm.hideSoftInputFromWindow(vie.getWindowToken(), 0);
		}

	}

	/**
	 * Created in initArea and opened from title_lay on the company tab.
	 */
	private CountryPicker countryPicker;

	private LinearLayout area;
	private TextView city;

	/**
	 * country1 is sent as "countryid" and is empty until a country is picked. countryName1 is the
	 * label text shown in the filter bar.
	 */
	private String country1 = "", countryName1 = "", areaType = "";
	/**
	 * PRO_CITY selects a two-level wheel, which makes the check in onSelected pass.
	 */
	public JDCityConfig.ShowType mWheelType = JDCityConfig.ShowType.PRO_CITY;
	private JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();

	private void initArea() {
		jdCityConfig.setShowType(mWheelType);
		countryPicker = new CountryPicker();
		countryPicker.setType("1");
		countryPicker.init(Institutions_list_fw.this);

		countryPicker.setConfig(jdCityConfig);

		countryPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
			@Override
			public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
				// With a two-level wheel, district is not used. When city is null the province's
				// id and name are taken, otherwise the city's. Either way the label is updated and
				// the list is reloaded at once.
				if (mWheelType != JDCityConfig.ShowType.PRO_CITY_DIS) {
					areaType = "2";

					if (city == null)
					{
						country1 = province.getId();
						countryName1 = province.getName();
						screening.setText(countryName1);
						search();
					}
					else
					{
						country1 = city.getId();
						countryName1 = city.getName();
						screening.setText(countryName1);
						search();
					}
				}
			}

			@Override
			public void onCancel() {

			}
		});
	}

	/**
	 * Start empty, are overwritten in onCreate from User, and are replaced again by the
	 * CityPickerActivity result.
	 */
	private String citycode = "", cityName = "";

}
