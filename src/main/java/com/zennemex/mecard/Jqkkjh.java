/*
 * Fragment that lists courses starting between now and one month ahead, loaded page by page from a
 * server. LoginPost sends a request for page pagenum and, in the response handler, appends the
 * parsed rows to mlist, which the list adapter also holds. Pull-to-refresh and the "newest" tab
 * clear mlist and reset pagenum to 0 before loading again; load-more asks for the next page. Views
 * must be set up before the listeners that use them, which is why onCreateView calls initView,
 * then initListener, then LoginPost.
 */
package com.zennemex.mecard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.adapter.Course_item2_adapter;
import com.zennemex.bean.Qcourse;
import com.zennemex.core.GetCzz;
import com.zennemex.institutions.detail.Course_detail;
import com.zennemex.myapplication.main.interested.MyListView4;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Jqkkjh extends Fragment {
	@SuppressWarnings("unused")
	private MyListView4 listView;
	@SuppressWarnings("unused")
	private Context mContext;
	/**
	 * Shared with the adapter, so after each change it needs notifyDataSetChanged or
	 * notifyDataSetInvalidated.
	 */
	private List<Qcourse> mlist = new ArrayList<Qcourse>();
	private Course_item2_adapter jqkk_adapter;
	private TextView newest,last, end;
	@SuppressWarnings("unused")
	private int pagenum = 0,pagesize = 10;
	private MySwipeRefreshLayout swipeRefreshLayout;
	private Bundle bundles;
	/**
	 * insId comes from the fragment arguments and is sent as companyKey. type is "1" only when
	 * arguments were given, and it is passed on to the refresh listener.
	 */
	private String insId,type = null;
	public AnsmipWaitingTools ansmipTools;
	private CustomProgressDialog progressDialog = null;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.huida, null);
		mContext=view.getContext();
		//获取父布局传的值
		bundles = getArguments();
		//判断父布局是否传了值
		if (bundles != null) {
			type = "1";
			insId = bundles.getString("insId");
		} else {
			type = null;
		}
		// Shown at the start of each LoginPost and cancelled in the response handler's finally
		// block.
		progressDialog = new CustomProgressDialog(mContext, R.style.progressDialog);
		progressDialog.setCanceledOnTouchOutside(false);
		initView(view);
		initListener();
		LoginPost();
		return  view;
	}

	private void initListener() {
		newest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				newest.setTextColor(getResources().getColor(R.color.startcolor));
				last.setTextColor(getResources().getColor(R.color.black_222));
				mlist.clear();
				jqkk_adapter.notifyDataSetInvalidated();
				pagenum=0;
				LoginPost();
			}
		});
		// Clears the list and resets the page, but sends no request, so the list stays empty until
		// a refresh, a load or the "newest" tab.
		last.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				newest.setTextColor(getResources().getColor(R.color.black_222));
				last.setTextColor(getResources().getColor(R.color.startcolor));
				mlist.clear();
				jqkk_adapter.notifyDataSetInvalidated();
				pagenum=0;
			}
		});
		//listview的点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
				// The row index is used directly as the index into mlist. The course id goes to
				// the detail screen as a string extra named "classid".
				Qcourse course_Info = mlist.get(index);
				Intent intent = new Intent(mContext, Course_detail.class);
				String classid = course_Info.getId() + "";
				intent.putExtra("classid", classid);
				startActivity(intent);
			}
		});
	}

	private void initView(View view) {
		listView = (MyListView4)view.findViewById(R.id.exper_list);
		jqkk_adapter = new Course_item2_adapter(mContext,mlist);
		listView.setAdapter(jqkk_adapter);
		end = (TextView) view.findViewById(com.yang.mytab.R.id.end);
		newest = (TextView) view.findViewById(R.id.newest);
		// Both tabs are hidden, so their click listeners cannot run while the tabs stay gone.
		newest.setVisibility(View.GONE);
		last = (TextView) view.findViewById(R.id.last);
		last.setVisibility(View.GONE);
		swipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.my_swipe);
		// 设置MySwipeRefreshLayout上下拉时的颜色变化，令颜色变化依次循环
		swipeRefreshLayout.setColorScheme(
				android.R.color.background_dark,
				android.R.color.background_light,
				android.R.color.black,
				android.R.color.darker_gray);
		// 刷新监听
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mlist.clear();
				jqkk_adapter.notifyDataSetInvalidated();
				pagenum=0;
				LoginPost();
				// The indicator is turned off as soon as LoginPost returns, not when the response
				// is handled.
				swipeRefreshLayout.setRefreshing(false);
			}
		}, type);
		//加载监听
		swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				// A zero delay still queues the work on the main looper, so it runs after the
				// current event finishes. It ends the loading state, then asks for page pagenum.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.setLoading(false);
						System.out.println(pagenum);
						LoginPost();
					}
				}, 0);
			}
		});

	}
	/**
	 * 异步接口;
	 */
	public void LoginPost() {
		try {
			progressDialog.show();
			//开课日期 格式化时间
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
			String time1 = dateFormat.format(new Date());

			//获取当前时间
			Calendar nowTime = Calendar.getInstance();
			nowTime.setTime(new Date());
			//获取结束日期
			nowTime.add(Calendar.MONTH, 1);
			String time2 = dateFormat.format(nowTime.getTime());

			// The shared helper builds the request, and its "params" object then receives the
			// company, paging and time window.
			JSONObject reqDataJson = _F.createRequestJsonObj("ebm/courseManagement/eduSchoolCourseInfo/queryPageforImakList", "2");
			reqDataJson.getJSONObject("params").put("companyKey", insId);
			reqDataJson.getJSONObject("params").put("pageNum", pagenum);
			reqDataJson.getJSONObject("params").put("pageSize", pagesize);
			reqDataJson.getJSONObject("params").put("startTime", time1);
			reqDataJson.getJSONObject("params").put("endTime", time2);
			AnsmipHttpConnection mAnsmipTestHttpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
				@SuppressWarnings("unchecked")
				public void handleMessage(android.os.Message msg) {
					try {
						_M resData = _F.createResponseJsonObj(msg.obj.toString());
						System.out.println("11111"+msg);
						// Rows are parsed only when the response has a dataList. Otherwise the
						// list is hidden and the end view is shown.
						if(resData.getData() != null && resData.getData().has("dataList")){
							JSONArray qlist = (JSONArray) resData.getData().get("dataList");
							List<Qcourse> page = new ArrayList<Qcourse>();
							for(int i=0;i<qlist.length();i++){
								JSONObject qusert = (JSONObject) qlist.get(i);
								Qcourse qcourse = new Qcourse();
								// Integer.parseInt throws on a non-numeric id; the catch below
								// handles it, like other parse errors.
								qcourse.setId(Integer.parseInt(GetCzz.NumZer0(qusert.getString("id"))));
								qcourse.setCourseName(qusert.get("courseName").toString());
								qcourse.setStartTime(GetCzz.getTime(qusert.getString("startTime")));
								qcourse.setEndTime(GetCzz.getTime(qusert.getString("endTime")));
								// A non-integer courseProperty throws and ends the loop. No row
								// of this page reaches mlist and pagenum is not advanced.
								int coureseNum = Integer.parseInt(qusert.get("courseProperty").toString());
								qcourse.setCoureseNature(GetCzz.getCourseProperty(coureseNum));
								qcourse.setShoolTime(qusert.getString("teacherTime"));
								String courseNum = GetCzz.NumZer0(qusert.getString("classNum"));
								qcourse.setCourseDuration(courseNum);
								qcourse.setType(qusert.getString("type"));
								page.add(qcourse);
							}
							mlist.addAll(page);
							// This tests the whole mlist, not the page just received. Example:
							// page 0 brings 10 rows and page 1 brings none; mlist still holds 10,
							// so the list stays visible and pagenum becomes 2.
							if(mlist.size() == 0){
								end.setVisibility(View.VISIBLE);
								swipeRefreshLayout.setVisibility(View.GONE);
							}else {
								end.setVisibility(View.GONE);
								swipeRefreshLayout.setVisibility(View.VISIBLE);
							}

							pagenum++;
							jqkk_adapter.notifyDataSetChanged();
						}else{
							swipeRefreshLayout.setVisibility(View.GONE);
							end.setVisibility(View.VISIBLE);
						}
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					finally{
						progressDialog.cancel();
					}
				}
			}, new AnsmipWaitingTools(getContext()));
			mAnsmipTestHttpConnection.postJson(reqDataJson);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}


}
