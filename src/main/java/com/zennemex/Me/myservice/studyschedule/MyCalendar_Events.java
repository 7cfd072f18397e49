/*
 * A fragment that shows a month calendar and, below it, a list of events for one chosen day,
 * loading both from the same event query endpoint. Creating the view wires the calendar listeners,
 * and then initData marks the selected month and loads the selected day. getMap sends one query
 * per day of a month and marks each day whose result is non-empty, while the two-argument
 * selectEvents fills the shared list and rebuilds the list adapter. Selecting a day and picking a
 * date in the dialog clear the list before querying. Those paths, month changes and initData each
 * update the static dataTime that addEvents returns.
 */
package com.zennemex.Me.myservice.studyschedule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennemex.bean.EventsBean;
import com.zennemex.community.adapter.CalendarAdapter;
import com.zennemex.community.util.DateTimepickerDialog2;
import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the two arrows and the title bar, and as the calendar's
 * listener for selection, year and month changes.
 */
public class MyCalendar_Events extends Fragment implements View.OnClickListener, CalendarView.OnCalendarSelectListener
	,CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener, CalendarView.OnViewChangeListener{
	private Context mContext;
	/**
	 * Holds the events of the currently queried day: callers clear it before a new day query and
	 * the reply handler appends to it, so list positions match the list view rows.
	 */
	private ArrayList<EventsBean> list = new ArrayList<EventsBean>();
	private ListView calendar_list;
	public static final String SIGN = "我的日历";
	/**
	 * Length of the month last passed to getMap; for a month outside 1 to 12 no branch sets it, so
	 * it keeps its previous value (0 at first).
	 */
	int day_num = 0;
	private LinearLayout linear;
	private LinearLayout arrow_s;
	private LinearLayout arrow_x;
	private CalendarView mCalendarView;
	protected CustomProgressDialog progressDialog;
	private TextView title;
	private CalendarAdapter calendarAdapter;
	/**
	 * Start of the last chosen day or month as "yyyy-MM-dd HH:mm:ss"; being static, it is shared
	 * by every instance and can be read through addEvents without a fragment.
	 */
	private static String dataTime;
	/**
	 * Bumped by each day-list query; a reply is applied only if no newer day query has started
	 * since, so a slow reply cannot add a stale day's events.
	 */
	private int dayRequestSeq = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View actionBarViews=View.inflate(getActivity(), R.layout.activity_my_calendar, null);
		mContext = actionBarViews.getContext();
		// Created before initData runs, because getMap and selectEvents show and cancel it.
		progressDialog = new CustomProgressDialog(mContext,R.style.progressDialog);
		progressDialog.setCanceledOnTouchOutside(false);
		initView(actionBarViews);
		initData();
		return actionBarViews;
	}

	private void initData(){
		int year = mCalendarView.getSelectedCalendar().getYear();
		int month = mCalendarView.getSelectedCalendar().getMonth();
		int day = mCalendarView.getSelectedCalendar().getDay();

		getMap(year,month);
		String month_c = null;
		// Pads to two digits: month 3 becomes "03", while 11 stays "11".
		if(String.valueOf(month).length()==1){
			month_c = "0"+month;
		}else{
			month_c = String.valueOf(month);
		}
		String day_c = null;
		if(String.valueOf(day).length()==1){
			day_c = "0"+day;
		}else{
			day_c = String.valueOf(day);
		}
		// The day's range runs from midnight to its last second, e.g. 2024-03-05 gives "2024-03-05
		// 00:00:00" to "2024-03-05 23:59:59".
		String minAddTime = year+"-"+month_c+"-"+day_c+" "+"00:00:00";
		String maxAddTime = year+"-"+month_c+"-"+day_c+" "+"23:59:59";
		dataTime = minAddTime;
		list.clear();
		selectEvents(maxAddTime,minAddTime);
	}

	private void initView(View view) {
		mContext = view.getContext();
		mCalendarView = (CalendarView) view.findViewById(R.id.calendarView);

		mCalendarView.setOnCalendarSelectListener(this);
		mCalendarView.setOnYearChangeListener(this);
		mCalendarView.setOnMonthChangeListener(this);
		mCalendarView.setMonthViewScrollable(false);//控制是否可滑动

		arrow_s = (LinearLayout) view.findViewById(R.id.arrow_s);
		arrow_s.setOnClickListener(this);
		arrow_x = (LinearLayout) view.findViewById(R.id.arrow_x);
		arrow_x.setOnClickListener(this);
		title = view.findViewById(R.id.title);
		title.setText(mCalendarView.getCurYear()+"年"+mCalendarView.getCurMonth() + "月");
		linear = (LinearLayout) view.findViewById(R.id.linear);
		linear.setOnClickListener(this);

		calendar_list = (ListView) view.findViewById(R.id.calendar_list);

		calendar_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, EventDetails.class);
				Bundle bundle = new Bundle();
				// position indexes the shared list that backs the adapter; the event id goes to
				// EventDetails under the key "id".
				bundle.putString("id",list.get(position).getId());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.arrow_s:
				// The title is built from the selected calendar read after the scroll call, not
				// from the month shown before it.
				mCalendarView.scrollToPre(true);
				int pre_y = mCalendarView.getSelectedCalendar().getYear();
				int pre_m = mCalendarView.getSelectedCalendar().getMonth();
				title.setText(pre_y+"年"+pre_m + "月");

				break;
			case R.id.arrow_x:
				mCalendarView.scrollToNext(true);
				int next_y = mCalendarView.getSelectedCalendar().getYear();
				int next_m = mCalendarView.getSelectedCalendar().getMonth();
				title.setText(next_y+"年"+next_m + "月");
				break;
			case R.id.linear:
				showDatePickDialog(title);
				break;
		}
	}

	@Override
	public void onCalendarOutOfRange(Calendar calendar) {

	}

	@Override
	public void onCalendarSelect(Calendar calendar, boolean b) {
		title.setText(calendar.getYear()+"年"+calendar.getMonth() + "月");
		// The day list is reloaded only when the flag is true; the title is updated in either
		// case.
		if(b){
			int year = calendar.getYear();
			int month = calendar.getMonth();
			int day = calendar.getDay();
			String month_c = null;
			if(String.valueOf(month).length()==1){
				month_c = "0"+month;
			}else{
				month_c = String.valueOf(month);
			}
			String day_c = null;
			if(String.valueOf(day).length()==1){
				day_c = "0"+day;
			}else{
				day_c = String.valueOf(day);
			}
			String minAddTime = year+"-"+month_c+"-"+day_c+" "+"00:00:00";
			String maxAddTime = year+"-"+month_c+"-"+day_c+" "+"23:59:59";
			dataTime = minAddTime;
			list.clear();
			// Refreshes right after clearing, so the old day's rows disappear before the reply
			// arrives.
			if(calendarAdapter!=null) calendarAdapter.notifyDataSetChanged();
			selectEvents(maxAddTime,minAddTime);
		}
	}

	@Override
	public void onYearChange(int year) {
	}

	@Override
	public void onMonthChange(int year, int month) {
			// Marks the days of the new month and moves dataTime to its first day at midnight,
			// e.g. year 2024, month 7 gives "2024-07-01 00:00:00"; the day list is left unchanged.
			getMap(year,month);
			String month_c = null;
			if(String.valueOf(month).length()==1){
				month_c = "0"+month;
			}else{
				month_c = String.valueOf(month);
			}
			dataTime = year+"-"+month_c+"-"+"01"+" "+"00:00:00";
			mCalendarView.update();
	}

	@Override
	public void onViewChange(boolean b) {

	}

	/**
	 * Queries every day of the given month and marks the days that have events.
	 */
	public void getMap(int year,int month){

		int day = mCalendarView.getSelectedCalendar().getDay();

		// Days in the month: 31 or 30 by month, and for February 29 in leap years, so 2024 and
		// 2000 give 29 while 1900 gives 28.
		if(month==1||month==3||month==5||month==7||month==8||month==10||month==12){
			day_num = 31;
		}else if(month==4||month==6||month==9||month==11){
			day_num = 30;
		}else if(month==2) {
			if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
				day_num = 29;
			} else {
				day_num = 28;
			}
		}
		String month_c = null;
		if(String.valueOf(month).length()==1){
			month_c = "0"+month;
		}else{
			month_c = String.valueOf(month);
		}

		String day_c;
		try{
			progressDialog.show();
			// One request per day from 1 to day_num with that day's full-range bounds; each reply,
			// handled by the five-argument selectEvents, marks only its own day.
			for (int i =1; i<=day_num;i++){
				if(String.valueOf(i).length()==1){
					day_c = "0"+i;
				}else{
					day_c = String.valueOf(i);
				}
				String maxAddTime = year+"-"+month_c+"-"+day_c+" "+"23:59:59";
				String minAddTime = year+"-"+month_c+"-"+day_c+" "+"00:00:00";
				selectEvents(maxAddTime,minAddTime,year,month,i);
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}finally {
			// Cancelled in finally, so an exception while building the requests still closes the
			// dialog.
			progressDialog.cancel();
		}

	}

	public void selectEvents(String maxAddTime,String minAddTime){
		try {
			// Captured by the handler so its reply can be compared with the latest sequence
			// number.
			final int requestSeq = ++dayRequestSeq;
			progressDialog.show();
			JSONObject json = null;
			json = _F.createRequestJsonObj("cuser/eduuseragentevent/queryPageList", "2");

			json.getJSONObject("params").put("maxAddTime", maxAddTime);
			json.getJSONObject("params").put("minAddTime", minAddTime);
			json.getJSONObject("params").put("accountId", GetCzz.getUserId(mContext));
			System.out.println(json);
			new AnsmipHttpConnection(mContext, new Handler() {
				public void handleMessage(Message msg) {
					_M apiResponse = null;

					apiResponse = _F.createResponseJsonObj(msg.obj.toString());

					try {
						// Drops the reply when a newer day query has started, or when the response
						// or its data is null.
						if(requestSeq!=dayRequestSeq||apiResponse==null||apiResponse.getData()==null){ return; }
						JSONArray jsonArrays = (JSONArray)apiResponse.getData().get("dataList");
						for(int i = 0; i < jsonArrays.length();i++){
							JSONObject object = (JSONObject)jsonArrays.get(i);
							String id = object.getString("id");
							String eventName = object.getString("eventName");
							String startTime = object.getString("startTime");
							String endTime = object.getString("endTime");
							String state = object.getString("status");
							String address = object.getString("adress");
							String remindTime = object.getString("warnBefore");
							String repeatRemind = object.getString("warnNum");
							// Keeps only events with status "1" or "2". A missing field makes
							// getString throw JSONException, which ends the loop, leaves the rows
							// added so far and skips the adapter rebuild.
							if(state.equals("1")||state.equals("2")){
								EventsBean eventsBean = new EventsBean();
								eventsBean.setId(id);
								eventsBean.setStartTime(startTime);
								eventsBean.setTitle(eventName);
								eventsBean.setEndTime(endTime);
								eventsBean.setState(state);
								eventsBean.setAddress(address);
								eventsBean.setRemindTime(remindTime);
								eventsBean.setRepeatRemind(repeatRemind);
								list.add(eventsBean);
							}
						}

						// A new adapter is built over the same list on every reply, so it shows
						// the whole accumulated list.
						calendarAdapter = new CalendarAdapter(mContext,list);
						calendar_list.setAdapter(calendarAdapter);
						calendarAdapter.notifyDataSetChanged();

					} catch (JSONException e) {
						e.printStackTrace();
					}finally {
						// Also runs on the early return above, so a dropped reply still closes the
						// dialog.
						progressDialog.cancel();
					}
				}
			}, new AnsmipWaitingTools(mContext)).postJson(json);

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 时间选择器
	 */
	private void showDatePickDialog(TextView textView) {

		DateTimepickerDialog2 timePickerDialog = new DateTimepickerDialog2(MyCalendar_Events.this.mContext,System.currentTimeMillis());
		//设置选择时间后的回调监听
		timePickerDialog.setOnDateTimeSetListener(new DateTimepickerDialog2.OnDateTimeSetListener() {
			public void OnDateTimeSet(DialogInterface dialog, String date) {
				// Only the leading year and month of the picked string are parsed, e.g. "2024-03"
				// gives year "2024" and month "03", which Integer.valueOf turns into 3.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
				Date setdate = null;
				try {
					setdate = simpleDateFormat.parse(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				String year = String.format("%tY",setdate);
				String month = String.format("%tm",setdate);
				java.util.Calendar calendar = java.util.Calendar.getInstance();
				calendar.setTime(setdate);
				// Calendar.MONTH counts from zero, so March reads as 2 and one is added for the
				// title.
				int months = calendar.get(java.util.Calendar.MONTH)+1;
				mCalendarView.scrollToCalendar(Integer.valueOf(year),Integer.valueOf(month),1);
				title.setText(year+"年"+months + "月");
				String maxAddTime,minAddTime;
				// Queries only the first day of the picked month, from "yyyy-MM-01 00:00:00" to
				// "yyyy-MM-01 23:59:59".
				minAddTime = simpleDateFormat.format(setdate)+"-01 00:00:00";
				maxAddTime = simpleDateFormat.format(setdate)+"-01 23:59:59";
				dataTime = minAddTime;
				list.clear();
				if(calendarAdapter!=null) calendarAdapter.notifyDataSetChanged();
				selectEvents(maxAddTime,minAddTime);

			}
		});
		timePickerDialog.show();

	}

	/**
	 * Returns the last range start set by any instance, or null before one was set.
	 */
	public static String addEvents(){
		return dataTime;
	}

	/**
	 * Marks one calendar day when its query returns a non-empty dataList. It does not touch the
	 * event list or the progress dialog, and a null response or data shows a toast.
	 */
	public void selectEvents(String maxAddTime,String minAddTime,int year,int month,int day){
		try {

			JSONObject json = null;

			json = _F.createRequestJsonObj("cuser/eduuseragentevent/queryPageList", "2");

			json.getJSONObject("params").put("maxAddTime", maxAddTime);
			json.getJSONObject("params").put("minAddTime", minAddTime);
			json.getJSONObject("params").put("accountId", GetCzz.getUserId(mContext));
			System.out.println(json);
			new AnsmipHttpConnection(mContext, new Handler() {
				public void handleMessage(Message msg) {
					_M apiResponse = null;

					apiResponse = _F.createResponseJsonObj(msg.obj.toString());

					if(apiResponse!=null&&apiResponse.getData()!=null){

						try {
							JSONArray jsonArray = (JSONArray)apiResponse.getData().get("dataList");
							if(jsonArray.length()!=0){
								mCalendarView.addSchemeDate(getSchemeCalendar(year, month, day, 0xFF20BCFF, "假"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else {
						Toast.makeText(mContext,"服务器异常！",Toast.LENGTH_SHORT).show();
					}
				}
			}, new AnsmipWaitingTools(mContext)).postJson(json);

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Builds a calendar entry for year, month and day i, carrying the color and scheme text that
	 * addSchemeDate uses to mark that date.
	 */
	private Calendar getSchemeCalendar(int year, int month, int i, int color, String scheme) {
		Calendar calendar = new Calendar();
		calendar.setYear(year);
		calendar.setMonth(month);
		calendar.setDay(i);
		calendar.setSchemeColor(color);
		calendar.setScheme(scheme);
		return calendar;
	}

	public String getSign(){
		return SIGN;
	}
}
