/*
 * A fragment that shows a paged list of visa news articles fetched from the server, with sort
 * tabs, a country filter dialog, pull-to-refresh and load-more. All of these feed one request
 * builder, selectOverseas, which posts the current keyword, page, country and sort spec. Its
 * response handler appends rows to the shared list and advances page_Num. Every action except
 * load-more first clears the list and resets page_Num to 0, so results restart from the first
 * page. Load-more reuses the current page_Num, so the next page is appended.
 */
package com.zennemex.community.studyabroadnotice.briefed;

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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.community.adapter.CountryAdater;
import com.zennemex.community.adapter.FocusAdapter;
import com.zennemex.community.entity.CountryBean;
import com.zennemex.community.entity.FocusBean;
import com.zennemex.community.studyabroadnotice.alumni.AlumniDetails;
import com.zennemex.community.util.Util;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Trends extends Fragment implements View.OnClickListener{

	private Context mContext;
	public final static String SIGN = "签证新动态";
	/**
	 * Article rows behind focusAdapter; cleared by each reset path and only ever appended to
	 * inside the selectOverseas response handler.
	 */
	private ArrayList<FocusBean> list = new ArrayList<FocusBean>();
	private FocusAdapter focusAdapter;
	private TextView time,heat,country_text,dynamic_text;
	private ListView focus_list;
	/**
	 * Count of pages already loaded, sent as pageNum; 0 after any reset and incremented once per
	 * successful response.
	 */
	private int page_Num = 0;
	/**
	 * Area code sent as the "country" filter; starts empty, and picking the "All" entry sets it to
	 * that entry's null id.
	 */
	private String countryId = "";
	/**
	 * Current sort spec sent as sortInfos; holds the time order until the heat tab is chosen.
	 */
	private JSONArray jsonArray = null;
	private	MySwipeRefreshLayout swipeRefreshLayout;
	private Bundle bundle;
	/**
	 * Search keyword sent as articleSearchKey; only reflash changes it.
	 */
	private String edit_text = "";
	private LinearLayout country;
	private ListView country_list,other;
	private CountryAdater countryAdater,countryAdater2;
	/**
	 * Top-level areas for the country dialog; index 0 is always the locally added "All" entry.
	 */
	private ArrayList<CountryBean> clist = new ArrayList<CountryBean>();
	/**
	 * Sub-areas of the last expanded region, shown in the dialog's second list.
	 */
	private ArrayList<CountryBean> arrayList = new ArrayList<CountryBean>();
	/**
	 * Scratch value written per row while parsing top-level areas; it is also read when building
	 * sub-area rows.
	 */
	private boolean flag = false;
	/**
	 * Shown at the start of every selectOverseas call and cancelled by its response handler.
	 */
	private CustomProgressDialog progressDialog;


	/**
	 * 生命周期--视图创建
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// Inflated without a parent; the context for adapters, dialogs and requests is taken from
		// this view.
		View view = View.inflate(getActivity(), R.layout.activity_trends, null);
		mContext = view.getContext();
		
		progressDialog= new CustomProgressDialog(mContext, R.style.progressDialog);
		progressDialog.setCanceledOnTouchOutside(false);

		initView(view);
		// The first load uses the time sort, page 0, an empty keyword and no country.
		jsonArray = getTimeArray();
		selectOverseas(edit_text, page_Num, countryId, jsonArray);
		return view;
	}

	/**
	 * 控件初始化
	 * @param view
	 */
	private void initView(View view) {
		country = (LinearLayout) view.findViewById(R.id.country);
		country.setOnClickListener(this);
		country_text = (TextView) view.findViewById(R.id.country_text);
		focus_list = (ListView) view.findViewById(R.id.focus_list);
		// The adapter is given the same list instance, so later changes to list show up after a
		// notify call.
		focusAdapter = new FocusAdapter(mContext, list);
		focus_list.setAdapter(focusAdapter); 
		focus_list.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes list directly, so the clicked row's article id is passed to the
				// detail screen under "id".
				Intent intent = new Intent(mContext, AlumniDetails.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", list.get(position).getId());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		swipeRefreshLayout= (MySwipeRefreshLayout) view.findViewById(R.id.my_swipe);
		swipeRefreshLayout.setColorScheme(android.R.color.background_dark, 
				android.R.color.background_light, android.R.color.black, android.R.color.darker_gray);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh restarts from page 0 and keeps the current keyword, country and
				// sort.
				list.clear();
				focusAdapter.notifyDataSetInvalidated();
				page_Num =0;
				selectOverseas(edit_text, page_Num, countryId,jsonArray);
				// The request is asynchronous, so the spinner is hidden before the new rows
				// arrive.
				swipeRefreshLayout.setRefreshing(false);
			}
		}, "1");

		swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				// Posting with a zero delay runs the load on a later turn of the message loop.
				// page_Num is not reset, so the next page is appended to the existing rows.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.setLoading(false);
						selectOverseas(edit_text, page_Num, countryId,jsonArray);
					}
				}, 0);
			}
		});
		dynamic_text = (TextView) view.findViewById(R.id.dynamic_text);
		time = (TextView) view.findViewById(R.id.time);
		time.setOnClickListener(this);
		heat = (TextView) view.findViewById(R.id.heat);
		heat.setOnClickListener(this);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case  R.id.time://按时间排序
				list.clear();
				// Switching sort order discards the loaded rows and reloads from the first page.
				jsonArray = getTimeArray();
				page_Num = 0;
				selectOverseas(edit_text, page_Num, countryId, jsonArray);
				focusAdapter.notifyDataSetChanged();
				// The chosen tab is drawn in the highlight color and the other tab in grey.
				time.setTextColor(Color.parseColor("#EE6F00"));
				heat.setTextColor(Color.parseColor("#999999"));
				break;
			case  R.id.heat://按热度排序
				list.clear();
				jsonArray = getHatArray();
				page_Num = 0;
				selectOverseas(edit_text, page_Num, countryId,jsonArray);
				focusAdapter.notifyDataSetChanged();
				heat.setTextColor(Color.parseColor("#EE6F00"));	
				time.setTextColor(Color.parseColor("#999999"));
				break;
			case  R.id.country:
				showCountry();
				break;
		}
	}

	/**
	 * 查询新动态
	 * @param select_conditions
	 * @param pageNum
	 * @param searhKey
	 */
	public void selectOverseas(String select_conditions,int pageNum,String searhKey, JSONArray sortInfos) {
		// Builds the query on the params object that _F.createRequestJsonObj returns and posts it.
		// Rows are added later in handleMessage, not when this method returns.
		try {
			progressDialog.show();
			JSONObject requestJSONObj = _F.createRequestJsonObj(
					"contentManage/eduinformationinfo/queryPageList", "1");// 创建接口请求信息对象
			requestJSONObj.getJSONObject("params").put("articleSearchKey",select_conditions.trim());	
			requestJSONObj.getJSONObject("params").put("articleStatus","3");
			requestJSONObj.getJSONObject("params").put("pageNum", pageNum);
			// Each request asks for 10 articles, so each load-more adds at most 10 rows.
			requestJSONObj.getJSONObject("params").put("pageSize", 10);
			requestJSONObj.getJSONObject("params").put("articleType", "1");
			requestJSONObj.getJSONObject("params").put("city", "");
			// With org.json, putting a null value removes the key, so the "All" choice sends no
			// country field at all.
			requestJSONObj.getJSONObject("params").put("country", searhKey);
			requestJSONObj.getJSONObject("params").put("informationType", "3");
			requestJSONObj.getJSONObject("params").put("region", "");
			requestJSONObj.getJSONObject("params").put("sortInfos", sortInfos);

			new AnsmipHttpConnection(
					mContext, new Handler() { 
						@Override
						public void handleMessage(Message msg) {
							_M responseJSONObj = _F
									.createResponseJsonObj(msg.obj.toString());// 解析接口返回信息
							if (responseJSONObj != null
									&& responseJSONObj.getData() != null) {
								try {
									JSONArray dataList = (JSONArray) responseJSONObj.getData().get("dataList");
									for (int i = 0; i < dataList.length(); i++) {
										JSONObject object = (JSONObject)dataList.get(i);
										String id = object.getString("articleId");	
										String title = object.getString("articleTitle");
										String time = object.getString("addTime");
										String type = object.getString("sourceType");
										String articleContent = object.getString("articleContent");
										String head_img = "";
										String name = "";
										List<String> imgStr = new ArrayList<String>();
										// The first image found in the article body becomes the
										// row thumbnail; imgUri stays null when the body has none.
										imgStr = Util.getImgStr(articleContent);
										String imgUri = null;
										if(imgStr.size() == 0){
											imgUri = null;
										}else{
											imgUri = imgStr.get(0); 
										}
										// The view count becomes "" when the key is absent and "0"
										// when it is JSON null or empty. Otherwise its text is
										// kept, for example 37 gives "37".
										String HeatCount = object.has("viewCount")?(!object.get("viewCount").toString().equals("null") && !object.get("viewCount").toString().equals("")? object.get("viewCount").toString():"0"):"";
										// Logo and display name come from the nested institution
										// object only when it is present and not null. Otherwise
										// both stay empty.
										if (object.has("eduInstitutionPo") &&
												!object.get("eduInstitutionPo").toString().equals("null") && 
												!object.get("eduInstitutionPo").toString().equals("")) {
											JSONObject dataObj = object.getJSONObject("eduInstitutionPo");
											head_img = dataObj.get("logo").toString();
											name = dataObj.get("displayname").toString();
										}

										String timeStr=null;
										// parse reads a leading yyyy-MM-dd and ignores any time
										// text after it, so formatting the result keeps only the
										// date. If parsing fails, the raw addTime string is shown
										// unchanged.
										SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
										Date date = null;
										try {
											date = formatter.parse(time);
										} catch (ParseException e1) {
											e1.printStackTrace();
										}
										timeStr = date != null ? formatter.format(date) : time;
										FocusBean focusBean = new FocusBean();
										focusBean.setId(id);
										focusBean.setTitle(title);
										focusBean.setContext(articleContent);
										focusBean.setSourceType(type);
										focusBean.setHead_img(head_img);
										focusBean.setName(name);
										focusBean.setTime(timeStr);
										focusBean.setViews(HeatCount);
										focusBean.setImgUri(imgUri);
										list.add(focusBean);
									}

									// The empty-state text replaces the list only when no rows are
									// loaded in total, not just on this page.
									if (list.size() == 0) {
										dynamic_text.setVisibility(View.VISIBLE);
										focus_list.setVisibility(View.GONE);
									} else {
										dynamic_text.setVisibility(View.GONE);
										focus_list.setVisibility(View.VISIBLE);
									}
									// Advanced even when dataList is empty, so repeated load-more
									// calls keep asking for higher pages.
									page_Num = page_Num + 1;
									focusAdapter.notifyDataSetChanged();

								} catch (JSONException e1) {
									e1.printStackTrace();
								}finally{
									// The finally block closes the progress dialog whether or not
									// parsing throws.
									progressDialog.cancel();
								}
							} else {
								// A missing or empty response leaves the list and page_Num
								// untouched and only shows a toast.
								progressDialog.cancel();
								Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}, new AnsmipWaitingTools(mContext)).postJson(requestJSONObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//按照时间排序
	private JSONArray getTimeArray() {
		// A single sort key: add_time, descending.
		JSONArray jsonArray = new JSONArray();
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("field", "add_time");
			jsonObject.put("sort", "desc");
			jsonArray.put(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray;
	}

	//按照热度降序排列
	private JSONArray getHatArray() {
		// Sorts by hot descending, with add_time descending as the tie-breaker for equal heat.
		JSONArray jsonArray = new JSONArray();
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("field", "hot");
			jsonObject.put("sort", "desc");
			jsonArray.put(jsonObject);

			JSONObject jsonObject1 = new JSONObject();
			jsonObject1.put("field", "add_time");
			jsonObject1.put("sort", "desc");
			jsonArray.put(jsonObject1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray;
	}

	//国家的选择
	public void showCountry() {

		// The dialog is anchored to the bottom of the window, spans the full width and wraps its
		// content height.
		final Dialog dialog = new Dialog(mContext, R.style.MyDialog);
		View view = View.inflate(mContext, R.layout.country_dialog, null);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.main_menu_animStyle);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();

		Button close = (Button) view.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		// These list fields are reassigned each time the dialog opens, and the async handlers in
		// both selectCountry methods set adapters on them.
		country_list = (ListView) view.findViewById(R.id.country);
		other = (ListView) view.findViewById(R.id.other);
		selectCountry();
		country_list.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// An expandable region loads its children into the second list and keeps the
				// dialog open. Any other entry applies its id as the filter and closes the dialog.
				if(clist.get(position).isFlag()){
					selectCountry(clist.get(position).getId());
				}else{
					list.clear();
					page_Num = 0;
					country_text.setText(clist.get(position).getNameZh()+" "+clist.get(position).getNameEn());
					countryId = clist.get(position).getId();
					selectOverseas(edit_text, page_Num, countryId, jsonArray);
					focusAdapter.notifyDataSetChanged();
					dialog.dismiss();
				}
			}
		});

		// Sub-area picks always apply the filter; isFlag is not checked here.
		other.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				list.clear();
				list.clear();
				page_Num = 0;
				country_text.setText(arrayList.get(position).getNameZh()+" "+arrayList.get(position).getNameEn());
				countryId = arrayList.get(position).getId();
				selectOverseas(edit_text, page_Num, countryId, jsonArray);
				focusAdapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});
	}

	//查询国家
	public void selectCountry() {
		// The list is rebuilt on each call with "All" (null id, not expandable) first and the
		// server rows after it.
		clist.clear();
		CountryBean cb = new CountryBean();
		cb.setId(null);
		cb.setNameZh("全部");
		cb.setNameEn("All");
		cb.setFlag(false);
		clist.add(cb);
		try {
			JSONObject requestJSONObj = _F.createRequestJsonObj(
					"sys/area/sysareacode/queryList", "2");
			requestJSONObj.getJSONObject("params").put("areaLevel","1");
			requestJSONObj.getJSONObject("params").put("selectopt",1);
			requestJSONObj.getJSONObject("params").put("type","2");
			new AnsmipHttpConnection(mContext, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					_M responseJSONObj = _F.createResponseJsonObj(msg.obj.toString());
					if (responseJSONObj != null && responseJSONObj.getData() != null) {
						try {
							JSONArray dataList = (JSONArray) responseJSONObj.getData().get("dataList");
							for (int i = 0; i < dataList.length(); i++) {
								JSONObject object = (JSONObject)dataList.get(i);
								String id = object.getString("areaCode");
								// The row with code 100000 is never offered as a choice.
								if(id.equals("100000")) continue;//排除编码100000
								String areaNameZh = object.getString("areaName");
								String areaNameEn = object.getString("areaNameEn");
								// Only these two codes are marked expandable; every other
								// top-level row applies directly when tapped.
								if((id.equals("1800000") || id.equals("1900000"))){//这两个区域可展开下级区域
									flag = true;
								}else{
									flag = false;
								}
								CountryBean countryBean = new CountryBean();
								countryBean.setId(id);
								countryBean.setNameZh(areaNameZh);
								countryBean.setNameEn(areaNameEn);
								countryBean.setFlag(flag);
								clist.add(countryBean);
							}
							// A new adapter is created for each response, so the list shows
							// exactly what was just parsed.
							countryAdater = new CountryAdater(mContext, clist);
							country_list.setAdapter(countryAdater);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					} else {
						Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
						return;
					}
				}
			}, new AnsmipWaitingTools(mContext)).postJson(requestJSONObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void selectCountry(String superAreaCode) {
		// Earlier sub-areas are cleared before the request, so expanding another region replaces
		// them instead of adding to them.
		arrayList.clear();
		try {
			JSONObject requestJSONObj = _F.createRequestJsonObj(
					"sys/area/sysareacode/queryList", "2");
			// Filters only by parent code; the level and type params of the top-level query are
			// not sent.
			requestJSONObj.getJSONObject("params").put("superAreaCode",superAreaCode);
			new AnsmipHttpConnection(mContext, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					_M responseJSONObj = _F.createResponseJsonObj(msg.obj.toString());
					if (responseJSONObj != null && responseJSONObj.getData() != null) {
						try {
							JSONArray dataList = (JSONArray) responseJSONObj.getData().get("dataList");
							for (int i = 0; i < dataList.length(); i++) {
								JSONObject object = (JSONObject)dataList.get(i);
								String Id = object.getString("areaCode");
								String areaNameZh = object.getString("areaName");
								String areaNameEn = object.getString("areaNameEn");
								CountryBean countryBean = new CountryBean();
								countryBean.setId(Id);
								countryBean.setNameZh(areaNameZh);
								countryBean.setNameEn(areaNameEn);
								// Sub-area rows copy whatever value flag last held from parsing
								// the top-level list.
								countryBean.setFlag(flag);
								arrayList.add(countryBean);
							}
							countryAdater2 = new CountryAdater(mContext, arrayList);
							other.setAdapter(countryAdater2);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					} else {
						Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
						return;
					}
				}
			}, new AnsmipWaitingTools(mContext)).postJson(requestJSONObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the keyword only when the bundle has a non-null "name"; otherwise the previous
	 * keyword is kept. It then reloads from page 0 with the current country and sort.
	 */
	public void reflash(Bundle bund){
		if(bund!=null){
			if(bund.get("name") != null){
				edit_text = bund.get("name").toString();
			}
		}
		list.clear();
		page_Num =0;
		selectOverseas(edit_text, page_Num, countryId,jsonArray);
		focusAdapter.notifyDataSetInvalidated();	
	}
	/**
	 * Returns the fixed label held in SIGN.
	 */
	public String getSign() {
		return SIGN;
	}
}
