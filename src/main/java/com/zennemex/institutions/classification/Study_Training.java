/*
 * Shows a paged list of institutions loaded from the server, narrowed by filter values, a
 * province/city picker and a name, and lets a signed-in user follow or unfollow each entry.
 * onCreateView wires the views, reads the filters from its arguments, asks for page 0 through
 * addPreCourse, then sets up the listeners and the city picker. Each successful response appends
 * parsed rows to one list shared with the adapter and moves the page counter forward by one.
 * Pull-to-refresh, a picker choice and reflash each clear that list and reset the counter to 0
 * before asking again. Load-more asks for whatever page the counter holds.
 */
package com.zennemex.institutions.classification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.adapter.Inst_list_adapter2;
import com.zennemex.bean.Institutions;
import com.zennemex.core.GetCzz;
import com.zennemex.core.JDCityPicker1;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.institutions.Institutions_list_kcjs;
import com.zennemex.institutions.detail.Institutions_detail_training;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.myapplication.util.CustomProgressDialog;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Study_Training extends Fragment{
	private ListView domestic;
	private TextView screening,xkc,rqjs,province1,city1;//筛选
	private Context mContext;
	private Inst_list_adapter2 instst_adapter;
	/**
	 * The adapter is built over this same list object, so the list is only cleared and appended
	 * to, never reassigned; the adapter rows, the detail click and the follow toggle all index
	 * into it by position.
	 */
	private List<Institutions> institutionsArrayList = new ArrayList<Institutions>();
	private boolean flag=true;
	private LinearLayout area;
	/**
	 * Records which picker mode was last opened: PRO from the province label, PRO_CITY from the
	 * city label. onSelected branches on it to decide whether to keep a city id.
	 */
	public JDCityConfig.ShowType mWheelType = JDCityConfig.ShowType.PRO_CITY;
	private JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
	private JDCityPicker1 cityPicker;
	/**
	 * Next page to request. It starts at 0, rises by one after each response that carries a
	 * dataList, and goes back to 0 whenever the list is cleared.
	 */
	private int pagenum = 0;
	private int pagesize = 10;
	private MySwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Sent as insProvince. It is set only from the picker; a province-only pick also clears
	 * cityid, so the query then filters by province alone.
	 */
	private String provinceid ="";
	private String cityid = "";
	private CustomProgressDialog progressDialog;
	/**
	 * Filter values copied from arguments or a reflash bundle. zsap, kcxz and kclx are parsed as
	 * integers into categoryQueryList, pxyz is sent as sortType and name as nameCond.
	 */
	private String kclx="",kcxz="",zsap="",pxyz="",name="";
	/**
	 * Index of the row whose detail screen was last opened, read back in onActivityResult; it
	 * stays -1 until a detail screen has been opened.
	 */
	private int pos = -1;
	/**
	 * Shown in place of the list whenever a load leaves no rows or the response lacks a dataList.
	 */
	private TextView end;
	/**
	 * Builds the screen and starts the first load. mContext is assigned before initview because
	 * the adapter is created from it there.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.study_training, null);
		progressDialog = new CustomProgressDialog(getActivity(), R.style.progressDialog);
		progressDialog.setCanceledOnTouchOutside(false);
		//设置点击屏幕Dialog不消失
		mContext = view.getContext();
		// Must run before addPreCourse, whose response handler uses the adapter, the swipe layout
		// and the end label.
		initview(view);
		// Each key is copied only when present; a missing key leaves that filter at its empty
		// default.
		if(getArguments()!=null){
			if(getArguments().get("name")!=null){
				name= getArguments().get("name").toString();
			}
			if(getArguments().get("kclx")!=null){
				kclx= getArguments().get("kclx").toString();
			}
			if(getArguments().get("zsap")!=null){
				zsap= getArguments().get("zsap").toString();
			}
			if(getArguments().get("pxyz")!=null){
				pxyz= getArguments().get("pxyz").toString();
			}
			if(getArguments().get("kcxz")!=null){
				kcxz= getArguments().get("kcxz").toString();
			}
			if(getArguments().get("cityid")!=null){
				cityid= getArguments().get("cityid").toString();
			}
		}else{
			// With no arguments at all, only the city filter is set, taken from the stored user
			// city code and turned into text.
			cityid = ""+ User.cityCode;
		}
		addPreCourse(pagenum);

		// initListener's province and city handlers use cityPicker, which is created in initArea.
		// They only run on a click, which comes after both calls have finished.
		initListener();
		initArea();
		return view;
	}
	
	/**
	 * Applies a new set of filters the same way onCreateView does and reloads from page 0. A null
	 * bundle keeps the current filters and simply reloads.
	 */
	public void reflash(Bundle bundle){
		if(bundle!=null){
			if(bundle.get("name")!=null){
				name= bundle.get("name").toString();
			}
			if(bundle.get("kclx")!=null){
				kclx= bundle.get("kclx").toString();
			}
			if(bundle.get("zsap")!=null){
				zsap= bundle.get("zsap").toString();
			}
			if(bundle.get("pxyz")!=null){
				pxyz= bundle.get("pxyz").toString();
			}
			if(bundle.get("kcxz")!=null){
				kcxz= bundle.get("kcxz").toString();
			}
			if(bundle.get("cityid")!=null){
				cityid= bundle.get("cityid").toString();
			}
			Toast.makeText(getActivity(), cityid, Toast.LENGTH_LONG).show();
		}
		institutionsArrayList.clear();
		// Notifying here blanks the list at once, before the new page arrives.
		instst_adapter.notifyDataSetChanged();
		pagenum=0;
		addPreCourse(pagenum);
	}
	
	/**
	 * Request code 1000 matches the detail screen started from the row click. The row at pos takes
	 * the returned flag_gz. Boolean.parseBoolean yields true only for "true" in any case, so any
	 * other text gives false.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==1000){
			if(pos==-1){
				return;
			}
			String flag_gz = data.getStringExtra("flag_gz");
			institutionsArrayList.get(pos).setIs_attention(Boolean.parseBoolean(flag_gz));
			instst_adapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The picker instance is reused for both labels; each click resets its show type before
	 * opening it.
	 */
	private void initArea() {
		jdCityConfig.setShowType(mWheelType);
		cityPicker = new JDCityPicker1();
		cityPicker.init(getActivity());
		cityPicker.setConfig(jdCityConfig);

		cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
			@Override
			public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
				if(mWheelType == JDCityConfig.ShowType.PRO_CITY_DIS){
				}else if(mWheelType == JDCityConfig.ShowType.PRO){
					// Province-only pick: the city label and cityid are reset so the next query
					// filters by province alone, starting again from page 0.
					institutionsArrayList.clear();
					province1.setText(province.getName());
					city1.setText("城市");
					provinceid = province.getId()+"";
					cityid = "";
					pagenum=0;
					addPreCourse(pagenum);
				}
				else{
					// Province-and-city pick: both ids are stored and the list reloads from page
					// 0.
					institutionsArrayList.clear();
					province1.setText(province.getName());
					city1.setText(city.getName());
					provinceid = province.getId();
					cityid = city.getId();
					pagenum=0;
					addPreCourse(pagenum);
				}
			}

			@Override
			public void onCancel() {
			}
		});
	}
	private void initListener(){
		instst_adapter.setOnClickListener(new Inst_list_adapter2.MyClickListener() {

			@Override
			public void onClick(View view) {
			}

			@Override
			public void detail(BaseAdapter adapter, View view, int position) {
				// Remembered so onActivityResult knows which row to update when the detail screen
				// returns.
				pos = position;
				Intent intent = new Intent(getActivity(), Institutions_detail_training.class);
				intent.putExtra("insId", institutionsArrayList.get(position).getId());
				startActivityForResult(intent, 1000);
			}

			// Toggles follow state for the row at position. Both the user id and the user source
			// must be non-empty, or the request is never sent.
			@Override
			public void sc(final BaseAdapter adapter, final View view, final int position) {
				try {
					if(GetCzz.getUserId(getActivity())==null || GetCzz.getUserId(getActivity()).equals("")){
						CategoryMap.showLogin(getActivity(), "您未登录，无法关注，是否登录");
						return;
					}
					if(GetCzz.getUserSource(getActivity())==null || GetCzz.getUserSource(getActivity()).equals("")){
						Toast.makeText(getActivity(), "您无权限关注",Toast.LENGTH_LONG).show();
						return;
					}
					// Unfollowing takes two requests: first the follow records are queried by
					// insId and accountId, then the id of the first returned record is sent to the
					// delete endpoint as "id=...".
					if(institutionsArrayList.get(position).getIs_attention()){
						progressDialog.show();
						JSONObject jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryList","2");
						jsonObject.getJSONObject("params").put("insId", institutionsArrayList.get(position).getId());
						jsonObject.getJSONObject("params").put("accountId", GetCzz.getUserId(getActivity()));
						AnsmipHttpConnection mConnection = new AnsmipHttpConnection(getActivity(), new Handler(){
							@Override
							public void handleMessage(Message msg) {
								try {
									_M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
									if(apiResponse !=null && apiResponse.getData() != null && apiResponse.getData().has("dataList")){
										JSONArray result = (JSONArray) apiResponse.getData().get("dataList");
										String id = ((JSONObject)result.get(0)).getString("id");
										JSONObject jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/delete","2");
										jsonObject.put("canshu", "id="+id);
										AnsmipHttpConnection mConnection = new AnsmipHttpConnection(getActivity(), new Handler() {
											@Override
											public void handleMessage(Message msg) {
												try {
													JSONObject json = new JSONObject(msg.obj.toString());
													if(json.has("result")){
														if(json.getString("result").equals("ok")){
															Toast.makeText(getActivity(), "取消关注成功", Toast.LENGTH_LONG).show();
															// Local follow state changes only when the server
															// answers result "ok", so a failed call leaves the
															// heart as it was.
															institutionsArrayList.get(position).setIs_attention(false);
															instst_adapter.notifyDataSetChanged();
														}else{
															Toast.makeText(getActivity(), "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
														}
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										},new AnsmipWaitingTools(getActivity()));
										// The delete call goes through postJsonbyString with the
										// id in "canshu", unlike the other calls, which put their
										// values in params and use postJson.
										mConnection.postJsonbyString(jsonObject);
									}else{
										Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}finally {
									// The progress dialog is closed once the query response has
									// been handled; the delete call that follows relies on its own
									// AnsmipWaitingTools.
									progressDialog.cancel();
								}
							}
						},new AnsmipWaitingTools(getActivity()));
						mConnection.postJson(jsonObject);
					}else {
						progressDialog.show();
						// Following is a single add request with insId, accountId and insType 3.
						JSONObject jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/add","2");
						jsonObject.getJSONObject("params").put("insId", institutionsArrayList.get(position).getId());
						jsonObject.getJSONObject("params").put("accountId", GetCzz.getUserId(getActivity()));
						jsonObject.getJSONObject("params").put("insType", 3);
						AnsmipHttpConnection mConnection = new AnsmipHttpConnection(getActivity(), new Handler() {
							@Override
							public void handleMessage(Message msg) {
								try {
									JSONObject json = new JSONObject(msg.obj.toString());
									if(json.has("result")){
										if(json.getString("result").equals("ok")){
											Toast.makeText(getActivity(), "关注成功", Toast.LENGTH_LONG).show();
											institutionsArrayList.get(position).setIs_attention(true);
											instst_adapter.notifyDataSetChanged();
										}else{
											Toast.makeText(getActivity(), "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
										}

									}
								} catch (Exception e) {
									e.printStackTrace();
								}finally {
									progressDialog.cancel();
								}
							}
						},new AnsmipWaitingTools(getActivity()));
						mConnection.postJson(jsonObject);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Both labels open the same list screen and differ only in the "type" extra, "1" here and
		// "2" for the next one.
		xkc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), Institutions_list_kcjs.class);
				intent.putExtra("type", "1");
				startActivity(intent);
			}

		});

		rqjs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), Institutions_list_kcjs.class);
				intent.putExtra("type", "2");
				startActivity(intent);
			}
		});

		province1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mWheelType = JDCityConfig.ShowType.PRO;
				jdCityConfig.setShowType(mWheelType);
				cityPicker.setConfig(jdCityConfig);
				cityPicker.showCityPicker();
			}
		});
		// When a province has already been chosen, its id is passed to showCityPicker1; otherwise
		// the plain picker is opened.
		city1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mWheelType = JDCityConfig.ShowType.PRO_CITY;
				jdCityConfig.setShowType(mWheelType);
				cityPicker.setConfig(jdCityConfig);
				if(provinceid==null||provinceid.equals("")){
					cityPicker.showCityPicker();
				}else{
					cityPicker.showCityPicker1(provinceid);
				}

			}
		});

	}
	private void initview(View v) {
		domestic = (ListView) v.findViewById(R.id.domestic);
		screening=(TextView) v.findViewById(R.id.screening);
		xkc=(TextView) v.findViewById(R.id.xkc);
		rqjs=(TextView) v.findViewById(R.id.rqjs);
		area= (LinearLayout) v.findViewById(R.id.area);
		province1 = (TextView) v.findViewById(R.id.province);
		city1 = (TextView) v.findViewById(R.id.city);
		swipeRefreshLayout = (MySwipeRefreshLayout)v.findViewById(R.id.swipe);
		end = (TextView) v.findViewById(com.yang.mytab.R.id.end);
		// The adapter shares institutionsArrayList, so loads change what it shows by editing that
		// list and then calling notifyDataSetChanged.
		instst_adapter = new Inst_list_adapter2(mContext, institutionsArrayList);
		domestic.setAdapter(instst_adapter);
		swipeRefreshLayout.setColorScheme(android.R.color.background_dark,
				android.R.color.background_light, android.R.color.black,
				android.R.color.darker_gray);
		// Pull-down reloads page 0. The refresh spinner is stopped right after the request is
		// sent, because the request runs asynchronously and the progress dialog covers the wait.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				//更新数据
				institutionsArrayList.clear();
				pagenum = 0;
				addPreCourse(pagenum);
				//更新完后调用该方法结束刷新
				swipeRefreshLayout.setRefreshing(false);
			}
		});
		//上拉加载的监听
		swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
			// Load-more clears the loading flag and asks for the page held in the field. For
			// example, after the first load the field is 1, so the first load-more fetches page 1.
			@Override
			public void onLoad() {


				new Handler().postDelayed(new Runnable() {
					public void run() {
						swipeRefreshLayout.setLoading(false);
						//加载下一页数据
						addPreCourse(pagenum);
					}
				}, 0);
			}
		});
	}

	/**
	 * The parameter shadows the field: the request uses the parameter, while the handler
	 * increments the field through Study_Training.this.
	 */
	private void addPreCourse(int pagenum){
		try {
			progressDialog.show();
			JSONObject jsonObject = _F.createRequestJsonObj("eduInstitution/eduinstitution/queryPageListForlxpx","2");
			JSONArray jsonArray = new JSONArray();
			// Category filters are appended in the order zsap, kcxz, kclx, and only when
			// non-empty. A non-numeric value throws at parseInt, which the outer catch takes, so
			// no request is sent.
			if(zsap!=null&&!zsap.equals("")){
				jsonArray.put(Integer.parseInt(zsap));
			}
			if(kcxz!=null&&!kcxz.equals("")){
				jsonArray.put(Integer.parseInt(kcxz));
			}
			if(kclx!=null&&!kclx.equals("")){
				jsonArray.put(Integer.parseInt(kclx));
			}

			jsonObject.getJSONObject("params").put("currentAccountid", GetCzz.getUserId(getActivity()));
			jsonObject.getJSONObject("params").put("type", "lxpx");
			jsonObject.getJSONObject("params").put("pageNum", pagenum);
			jsonObject.getJSONObject("params").put("pageSize", pagesize);
			jsonObject.getJSONObject("params").put("insProvince", provinceid);
			jsonObject.getJSONObject("params").put("insCity", cityid);
			jsonObject.getJSONObject("params").put("sortType", pxyz);
			jsonObject.getJSONObject("params").put("nameCond", name);
			jsonObject.getJSONObject("params").put("delFlag", 0);
			jsonObject.getJSONObject("params").put("queryType", 1);
			jsonObject.getJSONObject("params").put("state", 3);
			jsonObject.getJSONObject("params").put("categoryQueryList", jsonArray);
			System.out.println("333" + jsonObject);
				AnsmipHttpConnection mConnection = new AnsmipHttpConnection(getActivity(), new Handler() {
					@Override
					public void handleMessage(Message msg) {
						try {
							_M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
							// The response counts as usable only if it has data containing
							// dataList; otherwise the list is hidden and the end label shown with
							// a toast.
							if(apiResponse!=null && apiResponse.getData()!=null && apiResponse.getData().has("dataList")){
								JSONArray jsonArray = (JSONArray) apiResponse.getData().get("dataList");
								for(int i = 0 ; i<jsonArray.length() ;i++){
									JSONObject obj = (JSONObject) jsonArray.get(i);
									Institutions institutions = new Institutions();
									// Each field is copied only when the key exists and its text
									// is neither "null" nor empty; otherwise the setter is skipped
									// and the Institutions keeps its default.
									if(obj.has("insId") && !obj.get("insId").toString().equals("null") && !obj.get("insId").toString().equals("")){
										institutions.setId(Integer.parseInt( GetCzz.NumZer0( obj.get("insId").toString())));  //机构ID
									}
									if(obj.has("logo") && !obj.get("logo").toString().equals("null") && !obj.get("logo").toString().equals("")){
										institutions.setLogo(obj.get("logo").toString());   //图片
									}
									if(obj.has("displayname") && !obj.get("displayname").toString().equals("null") && !obj.get("displayname").toString().equals("")){
										institutions.setName(obj.get("displayname").toString());   //名称
									}
									if(obj.has("introduce") && !obj.get("introduce").toString().equals("null") && !obj.get("introduce").toString().equals("")){
										institutions.setContent(obj.get("introduce").toString());   //介绍
									}
									if(obj.has("presentFlag") && !obj.get("presentFlag").toString().equals("null") && !obj.get("presentFlag").toString().equals("")){
										institutions.setIs_im(obj.get("presentFlag").toString());
									}
									if(obj.has("category") && !obj.get("category").toString().equals("null") && !obj.get("category").toString().equals("")){
										institutions.setIs_foreign(Integer.parseInt( GetCzz.NumZer0( obj.get("category").toString())));   //境内外
									}
									if(obj.has("ifConcern") && !obj.get("ifConcern").toString().equals("null") && !obj.get("ifConcern").toString().equals("")){
										// Boolean.valueOf on the text gives true only for "true"
										// in any case.
										institutions.setIs_attention(Boolean.valueOf(obj.getString("ifConcern")));   //是否关注
									}
									if(obj.has("compositeindex") && !obj.get("compositeindex").toString().equals("null") && !obj.get("compositeindex").toString().equals("")){
										institutions.setZhzb(obj.get("compositeindex").toString());   //综合指标
									}
									if(obj.has("scoreCaseNum") && !obj.get("scoreCaseNum").toString().equals("null") && !obj.get("scoreCaseNum").toString().equals("")){
										institutions.setScoreCaseNum(obj.getString("scoreCaseNum"));
									}
									if(obj.has("expAndCommentPostNum") && !obj.get("expAndCommentPostNum").toString().equals("null") && !obj.get("expAndCommentPostNum").toString().equals("")){
										institutions.setExpAndCommentPostNum(obj.getString("expAndCommentPostNum"));
									}
									if(obj.has("name") && !obj.get("name").toString().equals("null") && !obj.get("name").toString().equals("")){
										institutions.setJigouming(obj.getString("name"));   //机构名称
									}
									institutionsArrayList.add(institutions);
								}
								// The check runs on the whole accumulated list, so a later page
								// with zero rows keeps earlier rows visible; only a load that
								// leaves the list empty shows the end label.
								if(institutionsArrayList.size()==0){
									swipeRefreshLayout.setVisibility(View.GONE);
									end.setVisibility(View.VISIBLE);
								}else {
									swipeRefreshLayout.setVisibility(View.VISIBLE);
									end.setVisibility(View.GONE);
								}
								// Advanced only after a usable response, so a failed load makes
								// the next load-more ask for the same page again.
								Study_Training.this.pagenum++;
								instst_adapter.notifyDataSetChanged();
							}else{
								swipeRefreshLayout.setVisibility(View.GONE);
								end.setVisibility(View.VISIBLE);
								Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}finally {
							// Runs after every handled response, so the dialog shown at the start
							// of the load closes even when parsing throws.
							progressDialog.cancel();
						}
					}
				},new AnsmipWaitingTools(getActivity()));
				mConnection.postJson(jsonObject);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void showJD(){
		cityPicker.showCityPicker();

	}
}
