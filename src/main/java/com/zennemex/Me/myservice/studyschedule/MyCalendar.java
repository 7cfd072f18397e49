/*
 * Shows a month calendar, marks each day that has events and lists the events of the day the user
 * picks. When data is first loaded or the month changes, getMap sends one request per day of that
 * month, and each non-empty reply adds a colored mark on its own day. Clicking a day, or picking a
 * month in the dialog, stores that day's start time in the static dataTime, clears list and sends
 * a single query. The reply fills list only if its minAddTime still equals dataTime, so a late
 * reply for an earlier choice is dropped.
 */
package com.zennemex.Me.myservice.studyschedule;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennemex.bean.EventsBean;
import com.zennemex.community.adapter.CalendarAdapter;
import com.zennemex.community.util.DateTimepickerDialog2;
import com.zennemex.core.GetCzz;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.haibin.calendarview.CalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for day selection, year change and month change through the registrations in initView,
 * and for clicks on the two arrows and the title row.
 */
public class MyCalendar extends BaseFragment implements View.OnClickListener, CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener, CalendarView.OnViewChangeListener {
    public static final String SIGN = "我的日历";
    private LinearLayout arrow_s;
    private LinearLayout arrow_x;
    private ListView calendar_list;
    private Context mContext;
    private TextView title;
    private LinearLayout linear;
    private CalendarView mCalendarView;
    private CalendarAdapter calendarAdapter;
    /**
     * Holds the events of the chosen day. It is cleared by each selection handler and refilled by
     * the reply handler of the two-argument selectEvents, and the adapter reads it directly.
     */
    private ArrayList<EventsBean> list = new ArrayList<>();
    /**
     * Start-of-day string of the last chosen day, as "yyyy-MM-dd 00:00:00". It is static, so its
     * value is shared by all instances and can be read through addEvents. Each list reply is
     * checked against it.
     */
    private static String dataTime;
    /**
     * Day count of the month last passed to getMap; set there and read by its loop.
     */
    int day_num = 0;

    static MyCalendar newInstance() {
        return new MyCalendar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_calendar;
    }
    @Override
    protected void initView() {
        // mContext must be set here before any request, since both selectEvents overloads pass it
        // to the connection and to GetCzz.
        mContext = mRootView.getContext();
        mCalendarView = (CalendarView) mRootView.findViewById(R.id.calendarView);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        arrow_s = (LinearLayout) mRootView.findViewById(R.id.arrow_s);
        arrow_s.setOnClickListener(this);
        arrow_x = (LinearLayout) mRootView.findViewById(R.id.arrow_x);
        arrow_x.setOnClickListener(this);
        title = (TextView) mRootView.findViewById(R.id.title);
        // The month is not zero-padded, so month 3 is shown as "3月".
        title.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");

        linear = (LinearLayout) mRootView.findViewById(R.id.linear);
        linear.setOnClickListener(this);
        calendar_list = (ListView) mRootView.findViewById(R.id.calendar_list);
    }

    @Override
    protected void initData() {
        // Marks the days of the month that is selected when the fragment first loads.
        int year = mCalendarView.getSelectedCalendar().getYear();
        int month = mCalendarView.getSelectedCalendar().getMonth();
        getMap(year, month);
    }

    public void getMap(int year, int month) {
        mCalendarView.getSelectedCalendar().getDay();
        //得到当前月的天数
        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
            day_num = 31;
        } else if (month == 4 || month == 6 || month == 9 || month == 11) {
            day_num = 30;
        } else {
            if (month == 2) {
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400) == 0) {
                    day_num = 29;
                } else {
                    day_num = 28;
                }
            }
        }
        // Pads to two digits so the query strings match "yyyy-MM-dd HH:mm:ss"; month 7 becomes
        // "07", month 11 stays "11".
        String month_str = "";
        if (String.valueOf(month).length() == 1) {
            month_str = "0" + String.valueOf(month);
        } else {
            month_str = String.valueOf(month);
        }

        try {
            // Sends up to 31 separate requests, one per day. Each reply marks only its own day, so
            // the order in which replies arrive does not matter.
            for (int i = 1; i <= day_num; i++) {
                String day_str = "";
                if (String.valueOf(i).length() == 1) {
                    day_str = "0" + String.valueOf(i);
                } else {
                    day_str = String.valueOf(i);
                }
                // The end of the day goes first as maxAddTime. For day 5 of month 3 this sends
                // "…-03-05 23:59:59" and "…-03-05 00:00:00".
                selectEvents(year + "-" + month_str + "-" + day_str + " 23:59:59", year + "-" + month_str + "-" + day_str + " 00:00:00", year, month, i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the events whose add time lies between time2 and time1 for the current user, and
     * shows them in calendar_list. Unlike the five-argument overload, it shows progressDialog and
     * touches list.
     */
    public void selectEvents(String time1, String time2) {
        try {
            progressDialog.show();
            JSONObject json = _F.createRequestJsonObj("cuser/eduuseragentevent/queryPageList", "2");
            json.getJSONObject("params").put("maxAddTime", time1);
            json.getJSONObject("params").put("minAddTime", time2);
            json.getJSONObject("params").put("accountId", GetCzz.getUserId(mContext));
            System.out.println(json);
            AnsmipHttpConnection ahc = new AnsmipHttpConnection(mContext,
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            _M resp = _F.createResponseJsonObj(msg.obj.toString());
                            if (resp == null || resp.getData() == null) {
                                Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Only the reply for the last chosen day is shown.
                            if (!time2.equals(dataTime)) {
                                return;
                            }
                            try {
                                // The reply replaces the contents of list, so an earlier day's
                                // events do not stay in the list.
                                list.clear();
                                JSONArray dataList = (JSONArray)resp.getData().get("dataList");
                                for(int j = 0;j < dataList.length();j++){
                                    JSONObject obj = (JSONObject)dataList.get(j);
                                    String id = obj.getString("id");
                                    String eventName = obj.getString("eventName");
                                    String startTime = obj.getString("startTime");
                                    String endTime = obj.getString("endTime");
                                    String isFinished = obj.getString("status");
                                    String adress = obj.getString("adress");
                                    String warnBefore = obj.getString("warnBefore");
                                    String warnNum = obj.getString("warnNum");
                                    // Only events with status "1" or "2" are listed. A missing
                                    // field makes getString throw a JSONException, which skips the
                                    // rest of the loop and the adapter update.
                                    if(isFinished.equals("1") || isFinished.equals("2")){
                                        EventsBean eb = new EventsBean();
                                        eb.setId(id);
                                        eb.setStartTime(startTime);
                                        eb.setTitle(eventName);
                                        eb.setEndTime(endTime);
                                        eb.setState(isFinished);
                                        eb.setAddress(adress);
                                        eb.setRemindTime(warnBefore);
                                        eb.setRepeatRemind(warnNum);
                                        list.add(eb);
                                    }
                                }
                                // A new adapter is bound on each accepted reply, over the same
                                // list object.
                                calendarAdapter = new CalendarAdapter(mContext,list);
                                calendar_list.setAdapter(calendarAdapter);
                                calendarAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new AnsmipWaitingTools(mContext));
            ahc.postJson(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_s:
                // The title is read back from the selected calendar after scrolling, so it shows
                // whatever month that selection now holds.
                mCalendarView.scrollToPre(true);
                title.setText(mCalendarView.getSelectedCalendar().getYear() + "年" + mCalendarView.getSelectedCalendar().getMonth() + "月");
                break;
            case R.id.arrow_x:
                mCalendarView.scrollToNext(true);
                title.setText(mCalendarView.getSelectedCalendar().getYear() + "年" + mCalendarView.getSelectedCalendar().getMonth() + "月");
                break;
            case R.id.linear:
                // Opens the month picker; its result moves the calendar and the title.
                showDatePickDialog(title);
                break;
        }
    }

    //时间选择器
    private void showDatePickDialog(final TextView textView) {
        // The picker starts at the current time.
        DateTimepickerDialog2 dateTimePicKDialog = new DateTimepickerDialog2(mContext, System.currentTimeMillis());
        dateTimePicKDialog.setOnDateTimeSetListener(new DateTimepickerDialog2.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(DialogInterface dialog, String dateTime) {
                // Only year and month are parsed from the start of dateTime, so the chosen month
                // always maps to its first day.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                Date date = null;
                try {
                    date = format.parse(dateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // %tY gives the four-digit year and %tm the two-digit month, such as "03".
                // Integer.valueOf turns "03" into 3 for scrollToCalendar.
                String year = String.format("%tY", date);
                String month = String.format("%tm", date);

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                //Calendar.MONTH从0开始，所以先+1
                int mon = calendar.get(Calendar.MONTH) + 1;
                mCalendarView.scrollToCalendar(Integer.valueOf(year), Integer.valueOf(month), 1);
                title.setText(year + "年" + mon + "月");

                // Reformats the date back to "yyyy-MM" and appends "-01", so the query covers the
                // first day of the picked month.
                String SimpleDateFormat = format.format(date);
                //点击的今天日期添加后面的时分秒
                String dataTime1 = SimpleDateFormat + "-01" + " 00:00:00";
                String dataTime2 = SimpleDateFormat + "-01" + " 23:59:59";
                // Set before the request so the reply's time2 check passes.
                dataTime = dataTime1;
                list.clear();
                selectEvents(dataTime2, dataTime1);
            }
        });
        dateTimePicKDialog.show();
    }

    /**
     * Returns the start-of-day string of the last chosen day, or null before any day or month has
     * been chosen.
     */
    public static String addEvents() {
        return dataTime;
    }

    /**
     * Asks whether any event exists between time2 and time1, and if so marks the given day on the
     * calendar. It shows no progress dialog and leaves list alone.
     */
    public void selectEvents(String time1, String time2, int year, int month, int day) {
        try {
            JSONObject json = _F.createRequestJsonObj("cuser/eduuseragentevent/queryPageList", "2");
            json.getJSONObject("params").put("maxAddTime", time1);
            json.getJSONObject("params").put("minAddTime", time2);
            json.getJSONObject("params").put("accountId", GetCzz.getUserId(mContext));
            System.out.println(json);
            AnsmipHttpConnection ahc = new AnsmipHttpConnection(mContext,
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            _M resp = _F.createResponseJsonObj(msg.obj.toString());
                            if (resp != null && resp.getData() != null) {
                                try {
                                    JSONArray dateList = (JSONArray) resp.getData().get("dataList");
                                    // Days with an empty dataList get no mark. Marks added earlier
                                    // are not removed here.
                                    if(dateList.length() != 0){
                                        mCalendarView.addSchemeDate(getSchemeCalendar(year, month, day, Color.parseColor("#20BCFF"), "假"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new AnsmipWaitingTools(mContext));
            ahc.postJson(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a library calendar entry for one day that carries the mark color and text, in the
     * form addSchemeDate takes.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // The title follows every selection, clicked or not, but only a click starts a query.
        title.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
        if (isClick) {
            int year = calendar.getYear();
            int month = calendar.getMonth();
            int day = calendar.getDay();

            //month和day要是只有一位数  则在前面拼接一个0
            String month_str;
            String day_str;
            if (String.valueOf(month).length() == 1) {
                month_str = "0" + String.valueOf(month);
            } else {
                month_str = String.valueOf(month);
            }
            if (String.valueOf(day).length() == 1) {
                day_str = "0" + String.valueOf(day);
            } else {
                day_str = String.valueOf(day);
            }
            //点击的今天日期添加后面的时分秒
            String dataTime1 = year + "-" + month_str + "-" + day_str + " 00:00:00";
            String dataTime2 = year + "-" + month_str + "-" + day_str + " 23:59:59";
            dataTime = dataTime1;
            // Clears the old day's events at once. The list is refilled only when the matching
            // reply arrives.
            list.clear();
            selectEvents(dataTime2, dataTime1);
        }
    }

    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void onViewChange(boolean isMonthView) {

    }

    @Override
    public void onMonthChange(int year, int month) {
        // Sends the per-day queries for the month now shown; update redraws the calendar view.
        getMap(year, month);
        mCalendarView.update();
    }
}
