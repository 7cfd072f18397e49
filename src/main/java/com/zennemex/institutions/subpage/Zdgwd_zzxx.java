/*
 * Shows one paged list of Course rows, picked by the "type" fragment argument: "1" and "3" load
 * course or class listings, and "2" and "4" load news items. onCreateView builds the views, and
 * initList then reads the arguments and calls one loader with the current pagenum. Each loader
 * posts a JSON request, and its Handler callback appends parsed rows to list1, refreshes adapter1
 * and advances pagenum. Pull-to-refresh clears list1 and rewinds pagenum, while load-more calls
 * initList again to append the next page. Tapping a row opens a detail activity chosen by the same
 * type value.
 */
package com.zennemex.institutions.subpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.adapter.Item_normal_preparatory_adapter;
import com.zennemex.bean.Course;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.institutions.detail.Details_precourse;
import com.zennemex.institutions.detail.InternationalClass;
import com.zennemex.institutions.detail.News_datail;
import com.zennemex.institutions.detail.News_datail2;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 作用：列表
 *
 */
public class Zdgwd_zzxx extends Fragment {

	/**
	 * Set from getContext in onCreateView and then passed to the dialog, adapter, intents,
	 * requests and toasts.
	 */
	private Context context;
	/**
	 * One dialog is shared by all four loaders, which show it before posting a request and cancel
	 * it from their finally blocks.
	 */
	private CustomProgressDialog progressDialog;

	/**
	 * Kept across onCreateView calls, so the layout is inflated only once per fragment instance,
	 * but the init steps still run on every call.
	 */
	private View view;

	private ListView lv;
	private MySwipeRefreshLayout swipeRefreshLayout;
	private Item_normal_preparatory_adapter adapter1;
	/**
	 * Backing list shared with adapter1 by reference. Loaders append to it, refresh clears it, and
	 * the click handler indexes it by adapter position, so it must stay in the order the adapter
	 * shows.
	 */
	private List<Course> list1 = new ArrayList<Course>();
	private TextView title,end;
	private RelativeLayout tit;
	/**
	 * pagenum is the next page to request and is sent as pageNum. It starts at 0 and rises by one
	 * after each parsed response. For example, after two loads the next request asks for page 2
	 * with pageSize 10.
	 */
	private int pagesize = 10, pagenum = 0;
	/**
	 * Type code from the "type" argument. The values "1" to "4" select both the loader and the
	 * detail screen; any other value loads nothing, and row taps then do nothing.
	 */
	private String str;
	/**
	 * Sent as companyKey for types 1 and 2 and as insId for types 3 and 4.
	 */
	private String insId = "";
	private String yunyingming = "";
	private String p_logo = "";
	private String jgtype = "";
	/**
	 * Read only by the type 1 and 2 loaders. When it is "1", delFlag 0 is added to the request,
	 * and type 1 switches endpoint. The empty default means the flag is off when the argument is
	 * absent.
	 */
	private String isimak = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The order matters: initView must find lv and end before the other steps use them, and
		// initAdapter must create adapter1 before initListener registers on it. Any setup
		// exception is only printed, and the view is returned anyway.
		try {
			if (view == null) {
				view = inflater.inflate(R.layout.list_more, container, false);
			}
			context = getContext();
			progressDialog = new CustomProgressDialog(context, R.style.progressDialog);
			progressDialog.setCanceledOnTouchOutside(false);
			initView();
			initList();
			initAdapter();
			initListener();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	/**
	 * Binds list1 to lv and then wires the swipe layout's two gestures to initList.
	 */
	private void initAdapter() {
		adapter1 = new Item_normal_preparatory_adapter(context, list1);
		lv.setAdapter(adapter1);
		swipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.swipe);
		swipeRefreshLayout.setColorScheme(android.R.color.background_dark,
				android.R.color.background_light, android.R.color.black,
				android.R.color.darker_gray);

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Clearing the rows and rewinding to page 0 makes the reload replace the list
				// instead of appending to it. setRefreshing(false) runs as soon as initList
				// returns, not when the data arrives.
				list1.clear();
				pagenum = 0;
				initList();
				swipeRefreshLayout.setRefreshing(false);
			}
		});
		swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				// The zero-delay post clears the loading state and requests the next page on a
				// later pass of this thread's looper. pagenum is not reset here, so the response
				// is appended after the existing rows.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						swipeRefreshLayout.setLoading(false);
						initList();
					}
				}, 0);
			}
		});
	}

	/**
	 * The tit header is hidden. end is the empty-list view that the loaders swap with the swipe
	 * layout.
	 */
	private void initView() {
		lv = (ListView) view.findViewById(R.id.lv);
		title = (TextView) view.findViewById(androidx.media.R.id.title);
		tit = (RelativeLayout) view.findViewById(R.id.tit);
		tit.setVisibility(View.GONE);
		end = (TextView) view.findViewById(com.yang.mytab.R.id.end);
	}

	/**
	 * Only detail acts; onClick is empty. Every branch reads list1 at the tapped position, so that
	 * position must match the adapter's rows.
	 */
	private void initListener() {
		adapter1.setOnClickListener(new Item_normal_preparatory_adapter.MyClickListener() {

			@Override
			public void onClick(View v) {
			}

			@Override
			public void detail(BaseAdapter adp, View v, int position) {
				// str is set by initList during onCreateView, before any row can be tapped.
				if (str.equals("1")) {
					Intent in = new Intent(context, Details_precourse.class);
					in.putExtra("insId", list1.get(position).getId());
					in.putExtra("yunyingming", yunyingming);
					startActivity(in);
				} else if (str.equals("2")) {
					Intent in = new Intent(context, News_datail.class);
					in.putExtra("zxxxid", list1.get(position).getId());
					in.putExtra("jgtype", jgtype);
					startActivity(in);
				} else if (str.equals("3")) {
					Intent in = new Intent(context, InternationalClass.class);
					in.putExtra("insId", list1.get(position).getId());
					in.putExtra("yunyingming", yunyingming);
					in.putExtra("logo", p_logo);
					startActivity(in);
				} else if (str.equals("4")) {
					Intent in = new Intent(context, News_datail2.class);
					in.putExtra("title", list1.get(position).getTitle());
					in.putExtra("time", list1.get(position).getTime());
					in.putExtra("content", list1.get(position).getContent());
					startActivity(in);
				}
			}
		});
	}

	/**
	 * 获取数据
	 */
	private void initList() {
		// Runs on the first load, on refresh and on load-more, so the type and ids are reread from
		// the arguments each time. isimak and jgtype are overwritten only when their keys or
		// values are present.
		str = (String) getArguments().get("type");
		insId = (String) getArguments().get("insId");
		if (getArguments().containsKey("isimak")) {
			isimak = getArguments().getString("isimak");
		}
    	if(getArguments() != null){
			str = (String) getArguments().get("type");
			insId = (String) getArguments().get("insId");
			if (getArguments().get("jgtype") != null) {
				jgtype = (String)getArguments().get("jgtype");
			}
		}
		// For types 1 and 3, yunyingming and p_logo are stored after the loader call. Only the
		// click handler reads them, passing them to Details_precourse and InternationalClass.
		if (str.equals("1")) {
			loadPriorCourses(pagenum);
			yunyingming = (String) getArguments().get("yunyingming");
			p_logo = (String) getArguments().get("p_logo");
		} else if (str.equals("2")) {
			loadNotices(pagenum);
		} else if (str.equals("3")) {
			loadInterClasses(pagenum);
			yunyingming = (String) getArguments().get("yunyingming");
			p_logo = (String) getArguments().get("p_logo");
		} else if (str.equals("4")) {
			loadUniversityNews(pagenum);
		}
	}
	
	/**
	 * 课程预科项目
	 * @param currentPage
	 */
	private void loadPriorCourses(int currentPage) {
		// Builds the request with its endpoint path and then fills the nested "params" object.
		// When isimak is "1", the news-and-notice path is used with delFlag 0 instead of the
		// prior-course path.
		try {
			progressDialog.show();
			// 请求参数
			JSONObject params = null;
			if (isimak.equals("1")){
				params = _F.createRequestJsonObj(
						"ebm/newsAndNotice/eduschoolnewsnotice/queryPageList", "2");// 请求URL（请求URL）
				JSONObject paramValue = params.getJSONObject("params");
				paramValue.put("delFlag", 0);
			} else {
				params = _F.createRequestJsonObj(
						"eduInstitution/edupriorcourseprojectinfo/queryPageList", "2");// 请求URL（请求URL）
			}

			// The nested object is fetched again after the branch, so delFlag set above stays and
			// these keys are added beside it.
			JSONObject paramValue = params.getJSONObject("params");
			paramValue.put("companyKey", insId);
			paramValue.put("pageNum", currentPage);
			paramValue.put("pageSize", pagesize);
			// 请求并接受返回值，注解（1.设置请求上下文，2设置请求成功后的处理类，3.设置网络请求动画提示类）
			AnsmipHttpConnection httpSure = new AnsmipHttpConnection(context,
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							try {
								// 将返回结果转换为_M
								_M responseObj = _F.createResponseJsonObj(msg.obj.toString());
								// A null response, or one without data.dataList, leaves list1
								// unchanged, updates the empty view and shows a toast. pagenum
								// advances only when dataList is present, so the next load asks
								// for the same page again.
								if (responseObj != null){
									if (responseObj.getData() != null && responseObj.getData().has("dataList")) {
										JSONArray array = (JSONArray) responseObj.getData().get("dataList");
										for (int i = 0; i < array.length(); i++) {
											JSONObject jo = (JSONObject) array.get(i);
											Course course = new Course();
											// Each field is copied only when it is present and its
											// text is neither "null" nor empty, so missing values
											// keep the Course defaults. A non-integer id throws
											// ClassCastException into the catch below, which keeps
											// the rows added so far but skips notifyDataSetChanged
											// and the pagenum step.
											if (jo.has("id") && !jo.get("id").toString().equals("null") && !jo.get("id").toString().equals("")) {
												course.setId((Integer) jo.get("id"));
											}
											if (jo.has("projectName") && !jo.get("projectName").toString().equals("null") && !jo.get("projectName").toString().equals("")) {
												course.setTitle(jo.get("projectName").toString());
											}
											if (jo.has("registrationStartTime") && !jo.get("registrationStartTime").toString().equals("null") && !jo.get("registrationStartTime").toString().equals("")) {
												// The registration start time is passed through
												// GetCzz.getTime before it is stored.
												course.setTime(GetCzz.getTime(jo.get("registrationStartTime").toString()));
											}
											list1.add(course);
										}
										// The choice uses the whole list after appending. An empty
										// dataList on page 0 hides the swipe layout and shows end,
										// while an empty later page keeps the earlier rows
										// visible.
										if (list1.size() == 0) {
											swipeRefreshLayout.setVisibility(View.GONE);
											end.setVisibility(View.VISIBLE);
										} else {
											swipeRefreshLayout.setVisibility(View.VISIBLE);
											end.setVisibility(View.GONE);
										}
										adapter1.notifyDataSetChanged();
										pagenum += 1;
									} else {
										if (list1.size() == 0) {
											swipeRefreshLayout.setVisibility(View.GONE);
											end.setVisibility(View.VISIBLE);
										} else {
											swipeRefreshLayout.setVisibility(View.VISIBLE);
											end.setVisibility(View.GONE);
										}
										Toast.makeText(context, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
									}
								}else{
									if (list1.size() == 0) {
										swipeRefreshLayout.setVisibility(View.GONE);
										end.setVisibility(View.VISIBLE);
									} else {
										swipeRefreshLayout.setVisibility(View.VISIBLE);
										end.setVisibility(View.GONE);
									}
									Toast.makeText(context, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
								}
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								// Closes the dialog on every response path, including parse
								// exceptions.
								progressDialog.cancel();
							}
						}
					}, new AnsmipWaitingTools(context));
			httpSure.postJson(params);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs as soon as postJson returns and also cancels the dialog. The handler's finally
			// cancels it again when the response is handled.
			progressDialog.cancel();
		}
	}
	
	/**
	 * 国际班
	 * @param currentPage
	 */
	private void loadInterClasses(int currentPage) {
		// Same flow as the prior-course loader, but against the international-class path. It is
		// keyed by insId, with no isimak branch, and its handler never toggles end or the swipe
		// layout.
		try {
			progressDialog.show();
			// 请求参数
			JSONObject params = _F.createRequestJsonObj("/eduInstitution/eduinstinterclass/queryPageList", "2");// 请求URL（请求URL）
			JSONObject paramValue = params.getJSONObject("params");
			paramValue.put("insId", insId);
			paramValue.put("pageNum", currentPage);
			paramValue.put("pageSize", pagesize);
			// 请求并接受返回值，注解（1.设置请求上下文，2设置请求成功后的处理类，3.设置网络请求动画提示类）
			AnsmipHttpConnection httpSure = new AnsmipHttpConnection(context,
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							try {
								// 将返回结果转换为_M
								_M responseObj = _F.createResponseJsonObj(msg.obj.toString());
								if (responseObj != null){
									if (responseObj.getData() != null && responseObj.getData().has("dataList")) {
										JSONArray array = (JSONArray) responseObj.getData().get("dataList");
										for (int i = 0; i < array.length(); i++) {
											JSONObject jo = (JSONObject) array.get(i);
											Course course = new Course();
											// The id comes from classId, the title from name, and
											// the time from enrollDate, stored unformatted.
											if (jo.has("classId") && !jo.get("classId").toString().equals("null") && !jo.get("classId").toString().equals("")) {
												course.setId((Integer) jo.get("classId"));
											}
											if (jo.has("name") && !jo.get("name").toString().equals("null") && !jo.get("name").toString().equals("")) {
												course.setTitle(jo.get("name").toString());
											}
											if (jo.has("enrollDate") && !jo.get("enrollDate").toString().equals("null") && !jo.get("enrollDate").toString().equals("")) {
												course.setTime(jo.get("enrollDate").toString());
											}
											// Only this loader sets a type on its rows.
											course.setType("2");
											list1.add(course);
										}
										adapter1.notifyDataSetChanged();
										pagenum += 1;
									} else {
										Toast.makeText(context, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
									}
								}else{
									Toast.makeText(context, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
								}
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								progressDialog.cancel();
							}
						}
					}, new AnsmipWaitingTools(context));
			httpSure.postJson(params);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			progressDialog.cancel();
		}
	}

	/**
	 * 新闻公告
	 * @param currentPage
	 */
	private void loadNotices(int currentPage) {
		// Both isimak branches post to the same path; isimak only decides whether delFlag 0 is
		// sent. The inner catch prints build or post errors, and the outer Throwable catch
		// rethrows unchanged. With no outer finally, the dialog is cancelled only by the response
		// handler.
		try {
			try {
				progressDialog.show();
				JSONObject params;
				if (isimak.equals("1")){

					params = _F.createRequestJsonObj(
							"ebm/newsAndNotice/eduschoolnewsnotice/queryPageList", "2");// 请求URL（请求URL）
					JSONObject paramValue = params.getJSONObject("params");
					paramValue.put("delFlag", 0);
				} else {
					params = _F.createRequestJsonObj(
							"ebm/newsAndNotice/eduschoolnewsnotice/queryPageList", "2");// 请求URL（请求URL）
				}

				JSONObject paramValue = params.getJSONObject("params");
				paramValue.put("companyKey", insId);
				paramValue.put("pageNum", currentPage);
				paramValue.put("pageSize", pagesize);
				// Prints the full request object to standard output before posting.
				System.out.println("入参=="+params);
				// 请求并接受返回值，注解（1.设置请求上下文，2设置请求成功后的处理类，3.设置网络请求动画提示类）
				AnsmipHttpConnection httpSure = new AnsmipHttpConnection(context,
						new Handler() {
							@Override
							public void handleMessage(Message msg) {
								try {
									// 将返回结果转换为_M
									_M responseObj = _F.createResponseJsonObj(msg.obj.toString());
									if (responseObj != null){
										if (responseObj.getData() != null && responseObj.getData().has("dataList")) {
											JSONArray array = (JSONArray) responseObj.getData().get("dataList");
											for (int i = 0; i < array.length(); i++) {
												JSONObject jo = (JSONObject) array.get(i);
												Course course = new Course();
												if (jo.has("id") && !jo.get("id").toString().equals("null") && !jo.get("id").toString().equals("")) {
													course.setId((Integer) jo.get("id"));
												}
												if (jo.has("title") && !jo.get("title").toString().equals("null") && !jo.get("title").toString().equals("")) {
													course.setTitle(jo.get("title").toString());
												}
												// The time is stored exactly as sent, without going
												// through GetCzz.getTime.
												if (jo.has("time") && !jo.get("time").toString().equals("null") && !jo.get("time").toString().equals("")) {
													course.setTime(jo.get("time").toString());
												}
												// The server key "context" fills the Course content
												// field.
												if (jo.has("context") && !jo.get("context").toString().equals("null") && !jo.get("context").toString().equals("")) {
													course.setContent(jo.getString("context"));
												}
												list1.add(course);
											}
											if (list1.size() == 0) {
												swipeRefreshLayout.setVisibility(View.GONE);
												end.setVisibility(View.VISIBLE);
											} else {
												swipeRefreshLayout.setVisibility(View.VISIBLE);
												end.setVisibility(View.GONE);
											}
											adapter1.notifyDataSetChanged();
											pagenum += 1;
										} else {
											if (list1.size() == 0) {
												swipeRefreshLayout.setVisibility(View.GONE);
												end.setVisibility(View.VISIBLE);
											} else {
												swipeRefreshLayout.setVisibility(View.VISIBLE);
												end.setVisibility(View.GONE);
											}
											Toast.makeText(context, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
										}
									}else{
										if (list1.size() == 0) {
											swipeRefreshLayout.setVisibility(View.GONE);
											end.setVisibility(View.VISIBLE);
										} else {
											swipeRefreshLayout.setVisibility(View.VISIBLE);
											end.setVisibility(View.GONE);
										}
										Toast.makeText(context, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									progressDialog.cancel();
								}
							}
						}, new AnsmipWaitingTools(context));
				httpSure.postJson(params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * 院校新闻
	 * @param currentPage
	 */
	private void loadUniversityNews(int currentPage) {
		// Sends insId, pageNum and pageSize to the university-news path.
		try {
			progressDialog.show();
			// 请求参数
			JSONObject params = _F.createRequestJsonObj("/eduInter/eduinstuniversitynews/queryPageList", "2");// 请求URL（请求URL）
			JSONObject paramValue = params.getJSONObject("params");
			paramValue.put("insId", insId);
			paramValue.put("pageNum", currentPage);
			paramValue.put("pageSize", pagesize);
			// 请求并接受返回值，注解（1.设置请求上下文，2设置请求成功后的处理类，3.设置网络请求动画提示类）
			AnsmipHttpConnection httpSure = new AnsmipHttpConnection(context,
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							try {
								// 将返回结果转换为_M
								_M responseObj = _F.createResponseJsonObj(msg.obj.toString());
								// dataList is read with no null or key check. A missing response
								// or data throws into the catch, leaving list1 and pagenum
								// unchanged, with no toast and no empty-view update.
								JSONArray array = (JSONArray) responseObj.getData().get("dataList");
								for (int i = 0; i < array.length(); i++) {
									JSONObject jo = (JSONObject) array.get(i);
									Course course = new Course();
									// The id comes from insId, the title from topicTitle, the time
									// from createTime via GetCzz.getTime, and the content from
									// topic. The type 4 click handler forwards the title, time and
									// content, not the id.
									if (jo.has("insId") && !jo.get("insId").toString().equals("null") && !jo.get("insId").toString().equals("")) {
										course.setId((Integer) jo.get("insId"));
									}
									if (jo.has("topicTitle") && !jo.get("topicTitle").toString().equals("null") && !jo.get("topicTitle").toString().equals("")) {
										course.setTitle(jo.get("topicTitle").toString());
									}
									if (jo.has("createTime") && !jo.get("createTime").toString().equals("null") && !jo.get("createTime").toString().equals("")) {
										course.setTime(GetCzz.getTime(jo.get("createTime").toString()));
									}
									if (jo.has("topic") && !jo.get("topic").toString().equals("null") && !jo.get("topic").toString().equals("")) {
										course.setContent(jo.getString("topic"));
									}
									list1.add(course);
								}
								adapter1.notifyDataSetChanged();
								// Advances the page only after a full parse. A mid-loop exception
								// keeps the rows appended so far and leaves pagenum as it was.
								pagenum += 1;
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								progressDialog.cancel();
							}
						}
					}, new AnsmipWaitingTools(context));
			httpSure.postJson(params);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			progressDialog.cancel();
		}
	}
}
