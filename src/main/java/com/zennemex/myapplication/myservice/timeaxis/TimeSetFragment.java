/*
 * Lets a user choose one option for each numbered step of a timeline, checks that the chosen
 * durations fit into the months left before an end date, and saves the choice for the current
 * user. onAttach copies filter strings from the host TimesActivity. onViewCreated binds nine rows
 * and their layouts, parses today and the end date, and sends the option query; its response feeds
 * initSjz. initSjz groups the options by step into setTime2listt, fills one page list per row,
 * restores the saved or default choice through UrlDate2 and attaches the page listeners. Is_commit
 * checks the selected months against the month budget, and setSta encodes the selection into
 * canshu, which delSjz and addSjz send as a delete followed by an add; the rows, setTime2listt and
 * frameLayouts1..9 must stay index-aligned, since every lookup turns a pager position into a group
 * item.
 */
package com.zennemex.myapplication.myservice.timeaxis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zennemex.core.GetCzz;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.myapplication.myservice.adapter.TimePagerAdapter;
import com.zennemex.myapplication.myservice.adapter.TimeSetListAdapter;
import com.zennemex.myapplication.myservice.pojo.SetTime2;
import com.zennemex.myapplication.myservice.pojo.SetTimes;
import com.zennemex.myapplication.util.ControlViewpger2;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only a TimesActivity can host this fragment, because onAttach casts its context to that type.
 * Row N of the screen (vN, with layout lN) shows the options of step 10-N, so v1 holds step 9 and
 * v9 holds step 1. The same digit N also picks frameLayoutsN and timeListAdapterN, and all the
 * parallel blocks below rely on that pairing.
 */
public class TimeSetFragment extends Fragment {
    private ListView times_list;
    private TimeSetListAdapter timeListAdapter;
    /**
     * A new instance is created on every Is_commit call. Its yes button commits the current
     * selection through setSta even when the chosen months do not fit into mon, so the dialog
     * works as an override rather than a plain warning.
     */
    private Dialog_time dialog_time;
    private static TimesActivity timesActivity;
    /**
     * These six strings are copied from the host activity in onAttach, before any view exists.
     * lxgj and lxlb filter the option query. rx_date and cq_rq are joined to form the end date.
     * lxgj, rx_date, sf and cqb go back out as extras when addSjz reopens TimesActivity after a
     * successful save.
     */
    private String lxgj = "", rx_date = "", lxlb = "", sf = "", cqb = "", cq_rq = "";
    /**
     * These are the nine rows, each driven through setAdapter, setCurrentItem, setCanGoLeft and
     * setCanGoRight. l1..l9 are layouts bound by id in the same order. In the six-step case,
     * initSjz hides l1 to l3 and replaces the layout parameters of l4.
     */
    private ControlViewpger2 v1, v2, v3, v4, v5, v6, v7, v8, v9;
    private LinearLayout l1, l2, l3, l4, l5, l6, l7, l8, l9;
    /**
     * ks_rq is today at midnight and js_rq is the parsed end date, both in the default time zone;
     * getDifferMonth(ks_rq, js_rq) gives the month budget mon. Both stay null if the end date text
     * fails to parse, because ks_rq is parsed after js_rq inside the same try block. Is_commit
     * needs both to be non-null.
     */
    private Date ks_rq, js_rq;
    /**
     * Holds the sum of one_month over the option currently selected in each row. Is_commit
     * recomputes it on every call.
     */
    private int all_month = 0;
    private ArrayList<SetTime2> timelist=new ArrayList<>();
    /**
     * Flat list of every option from the last query response, kept in response order. UrlDate
     * clears it when a new query is sent, and initSjz scans it repeatedly, once per step.
     */
    private ArrayList<SetTimes> list=new ArrayList<>();
    /**
     * Options grouped by step with the highest step first, so index 0 holds the largest stepNum
     * present. Steps with no options are skipped, which shifts later indexes down. The size of
     * this list, 6 or 9, chooses the layout and every index mapping in Is_commit, setSta and
     * UrlDate2.
     */
    private ArrayList<SetTime2> setTime2listt=new ArrayList<>();

    /**
     * frameLayoutsN holds the pages shown in vN: one TimeDetil2Fragment per option of step 10-N,
     * in the same order as the matching group in setTime2listt. A pager position is therefore also
     * an index into that group's list. timeListAdapterN is the adapter most recently set on vN.
     */
    TimePagerAdapter timeListAdapter1 = null;
    ArrayList<Fragment> frameLayouts1 = new ArrayList<>();

    ArrayList<Fragment> frameLayouts2 = new ArrayList<>();
    TimePagerAdapter timeListAdapter2 = null;

    ArrayList<Fragment> frameLayouts3 = new ArrayList<>();
    TimePagerAdapter timeListAdapter3 = null;

    ArrayList<Fragment> frameLayouts4 = new ArrayList<>();
    TimePagerAdapter timeListAdapter4 = null;

    ArrayList<Fragment> frameLayouts5 = new ArrayList<>();
    TimePagerAdapter timeListAdapter5 = null;

    ArrayList<Fragment> frameLayouts6 = new ArrayList<>();
    TimePagerAdapter timeListAdapter6 = null;

    ArrayList<Fragment> frameLayouts7 = new ArrayList<>();
    TimePagerAdapter timeListAdapter7 = null;

    ArrayList<Fragment> frameLayouts8 = new ArrayList<>();
    TimePagerAdapter timeListAdapter8 = null;

    ArrayList<Fragment> frameLayouts9 = new ArrayList<>();
    TimePagerAdapter timeListAdapter9 = null;

    /**
     * The layout is inflated without attaching it to container, because the fragment framework
     * adds the returned view itself. If inflation throws, null is returned; the framework then
     * skips onViewCreated, so no rows are bound and no query is sent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_timeset, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Runs before onViewCreated, so the six strings are already in place when the end date is
     * built and the option query is sent. The cast requires the host to be a TimesActivity; any
     * other host throws ClassCastException here.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        TimesActivity times = (TimesActivity) context;
        lxgj = times.getLxgj();
        rx_date = times.getRx_date();
        lxlb = times.getLxlb();
        sf = times.getSf();
        cqb = times.getCqb();
        cq_rq = times.getCq_rq();
    }

    /**
     * Binds the eighteen views, computes the two dates and then starts the option query.
     * Everything that follows (grouping, pages, restored choices and listeners) happens in that
     * query's response handler.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        v1 = view.findViewById(R.id.v1);
        v2 = view.findViewById(R.id.v2);
        v3 = view.findViewById(R.id.v3);
        v4 = view.findViewById(R.id.v4);
        v5 = view.findViewById(R.id.v5);
        v6 = view.findViewById(R.id.v6);
        v7 = view.findViewById(R.id.v7);
        v8 = view.findViewById(R.id.v8);
        v9 = view.findViewById(R.id.v9);
        l1 = view.findViewById(R.id.l1);
        l2 = view.findViewById(R.id.l2);
        l3 = view.findViewById(R.id.l3);
        l4 = view.findViewById(R.id.l4);
        l5 = view.findViewById(R.id.l5);
        l6 = view.findViewById(R.id.l6);
        l7 = view.findViewById(R.id.l7);
        l8 = view.findViewById(R.id.l8);
        l9 = view.findViewById(R.id.l9);
        // The end date text is rx_date and cq_rq joined by a dash, and together they must form
        // year-month-day text for the pattern below. SimpleDateFormat parses leniently by default,
        // so an out-of-range month or day rolls over into a later date instead of failing.
        String js_date = rx_date + "-" + cq_rq;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting the current time and parsing it back drops the time of day, which leaves
        // ks_rq at midnight today. The month calculation then works on dates alone.
        String ks_date = sdf.format(new Date(System.currentTimeMillis()));
        try {
            // js_rq is parsed first. A ParseException here skips the ks_rq parse as well and
            // leaves both fields null; the only effect is a printed stack trace.
            js_rq = sdf.parse(js_date);
            ks_rq = sdf.parse(ks_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println("开始日期==" + ks_date);
        System.out.println("结束日期==" + js_date);
        // The request is sent only after every row and layout is bound, because its response
        // handler builds pages into v1..v9 and may hide l1 to l3.
        UrlDate();
    }
    public void initTime() {
        timeListAdapter = new TimeSetListAdapter(getContext(),timelist, getChildFragmentManager(), new TimeSetListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {

            }
        });
        times_list.setAdapter(timeListAdapter);


    }
    /**
     * Progress dialog shown while the option query is in flight. The response handler's finally
     * block cancels it.
     */
    private CustomProgressDialog progressDialog1;
    /**
     * Queries the options filtered by country lxgj and type lxlb. The response handler copies each
     * dataList entry into a SetTimes in list and then calls initSjz to build the rows. Any
     * exception thrown before the request is sent is caught at the bottom, and the method returns
     * without further action.
     */
    private void UrlDate() {
        try {
            progressDialog1 = new CustomProgressDialog(getContext(), R.style.progressDialog);
            // With this set to false, taps outside the dialog do not dismiss it while the request
            // runs.
            progressDialog1.setCanceledOnTouchOutside(false);
            progressDialog1.show();
            // list is cleared before sending, so a repeated query replaces the previous options
            // instead of appending to them.
            list.clear();
            JSONObject root = _F.createRequestJsonObj("/cuser/edutimelinelist/queryList", "2");
            // The filter values go into the params object of root. If root has no params object,
            // getJSONObject throws JSONException, the outer catch takes it and nothing is sent.
            root.getJSONObject("params").put("country", lxgj);
            root.getJSONObject("params").put("type", lxlb);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            // A Handler built with no argument binds to the looper of the thread that creates it.
            // Here that is the main thread, since UrlDate runs from onViewCreated, so
            // handleMessage can touch views directly.
            new AnsmipHttpConnection(getContext(), new Handler() {
                                         @Override
                                         public void handleMessage(Message msg) {
                                             // msg.obj is read as the response text. The data
                                             // object must contain a dataList array whose entries
                                             // carry every key read below; a missing key or a
                                             // wrong type throws JSONException and skips initSjz.
                                             _M mXZHttp1 = _F.createResponseJsonObj(msg.obj.toString());
                                             JSONObject date = mXZHttp1.getData();
                                             System.out.println("时间轴date===" + date);
                                             JSONArray array;
                                             try {
                                                 array = date.getJSONArray("dataList");
                                                 for (int i = 0; i < array.length(); i++) {
                                                     JSONObject root = array.getJSONObject(i);
                                                     SetTimes setTimes = new SetTimes();
                                                     // fa_name is built as display text: selectName, then
                                                     // a full-width colon, then selectCycle, then the
                                                     // suffix 个月. For selectName A and selectCycle 3 it
                                                     // reads A：3个月. UrlDate2 later searches this text for
                                                     // the default marker.
                                                     setTimes.setFa_name(root.getString("selectName") + "："+root.getString("selectCycle") + "个月");
                                                     setTimes.setFa_title(root.getString("stepName"));
                                                    setTimes.setFa_content(root.getString("selectContent"));
                                                     // timeLineId is the id that setSta writes into the
                                                     // saved string and UrlDate2 matches back. UrlDate2
                                                     // splits entries on dashes, so an id containing a
                                                     // dash would not round-trip.
                                                     setTimes.setId(root.getString("timeLineId"));
                                                     // stepNum is kept as text and compared with the
                                                     // strings 1 to 9 in initSjz. An entry with any other
                                                     // value ends up in no group and no row.
                                                     setTimes.setStep(root.getString("stepNum"));
                                                     // selectCycle is kept as text but later parsed with
                                                     // Integer.parseInt in Is_commit and setSta. It must
                                                     // therefore be plain integer text, or those methods
                                                     // throw NumberFormatException.
                                                     setTimes.setOne_month(root.getString("selectCycle"));
                                                     list.add(setTimes);
                                                 }
                                                 // Runs only when the whole loop finishes without a
                                                 // JSONException. A malformed entry leaves list
                                                 // partly filled and no rows built.
                                                 initSjz();
                                             } catch (JSONException e) {

                                                 progressDialog1.cancel();
                                                 e.printStackTrace();
                                             } finally {
                                                 // The finally block cancels the dialog on both the
                                                 // success path and the JSONException path. On the
                                                 // failure path this follows the cancel already done
                                                 // in the catch block.
                                                 progressDialog1.cancel();
                                             }
                                         }
                                     }, waitingTools
            ).postJson(root);

        } catch (Exception exception) {
        }
    }
    @Override
    public void onResume() {

        super.onResume();
    }
    /**
     * Turns list into per-step groups and pages. Groups go into setTime2listt from step 9 down to
     * step 1, skipping steps that have no options. Each step's options become TimeDetil2Fragment
     * pages in that step's row. Both passes scan list in the same order, so page i of a row and
     * item i of its group are the same option.
     */
    private void initSjz() {
        // All ten collections are cleared first, so a second response rebuilds the groups and
        // pages instead of extending them.
        setTime2listt.clear();
        frameLayouts1.clear();
        frameLayouts2.clear();
        frameLayouts3.clear();
        frameLayouts4.clear();
        frameLayouts5.clear();
        frameLayouts6.clear();
        frameLayouts7.clear();
        frameLayouts8.clear();
        frameLayouts9.clear();
        // Scanning j downward orders setTime2listt by descending step. With all nine steps
        // present, index 0 is step 9 and index 8 is step 1; with only steps 1 to 6, index 0 is
        // step 6 and index 5 is step 1.
        for (int j = 9; j >= 1; j--) {
            ArrayList<SetTimes> list2 = new ArrayList<>();
            // f starts at -1 and is incremented on each match, so it stays -1 exactly when step j
            // has no options. In that case no group is added for j.
            int f =-1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getStep().equals("" + j)) {
                    f++;
                    // Each group item is a field-by-field copy of the SetTimes in list. Later
                    // edits to one object do not reach the other, but the six fields start with
                    // the same values.
                    SetTimes times = new SetTimes();
                    times.setFa_name(list.get(i).getFa_name());
                    times.setFa_title(list.get(i).getFa_title());
                    times.setFa_content(list.get(i).getFa_content());
                    times.setId(list.get(i).getId());
                    times.setStep(list.get(i).getStep());
                    times.setOne_month(list.get(i).getOne_month());
                    list2.add(times);

                }
            }
            // Example: options with steps 1, 1, 2, 3, 4, 5 and 6 give six groups, in the order
            // {6}, {5}, {4}, {3}, {2}, {1, 1}.
            if(!(f==-1)){
                SetTime2 st=new SetTime2();
                st.setList(list2);
                st.setBz(""+j);
                setTime2listt.add(st);
            }
        }
        // Exactly six groups are read as steps 1 to 6, the steps that feed v4 to v9. l4 gets new
        // full-width, wrap-content parameters with zero margins, so it sits at the top once the
        // rows above it are gone.
        if(setTime2listt.size()==6){//1-3级隐藏
            l1.setVisibility(View.GONE);
            l2.setVisibility(View.GONE);
            l3.setVisibility(View.GONE);
            // The new parameters replace l4's previous ones entirely. Any weight or gravity from
            // the layout file falls back to the LinearLayout defaults.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((LinearLayout.LayoutParams.MATCH_PARENT), LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,0,0,0);
            l4.setLayoutParams(layoutParams);
        }

        // Step 9 options become the pages of v1. The adapter is rebuilt over frameLayouts1 after
        // every added page, so the last assignment covers the whole list. If there is no step 9
        // option, v1 gets no new adapter in this pass.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStep().equals("9")) {
                // Each page receives fa_name, fa_title and fa_content as arguments. id, step and
                // one_month stay in setTime2listt and are looked up there by pager position.
                TimeDetil2Fragment searchListView_fragment = new TimeDetil2Fragment();
                Bundle data = new Bundle();
                data.putString("fa_name", list.get(i).getFa_name());
                data.putString("fa_title", list.get(i).getFa_title());
                data.putString("fa_content", list.get(i).getFa_content());
                searchListView_fragment.setArguments(data);
                frameLayouts1.add(searchListView_fragment);
                // Passing getChildFragmentManager makes the page fragments children of this
                // fragment rather than of the host activity.
                timeListAdapter1 = new TimePagerAdapter(getChildFragmentManager(), frameLayouts1);
                v1.setAdapter(timeListAdapter1);
            }
        }
        // Step 8 options become the pages of v2, built the same way as the step 9 pages of v1
        // above.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStep().equals("8")) {
                TimeDetil2Fragment searchListView_fragment = new TimeDetil2Fragment();
                Bundle data = new Bundle();
                data.putString("fa_name", list.get(i).getFa_name());
                data.putString("fa_title", list.get(i).getFa_title());
                data.putString("fa_content", list.get(i).getFa_content());
                searchListView_fragment.setArguments(data);
                frameLayouts2.add(searchListView_fragment);
                timeListAdapter2 = new TimePagerAdapter(getChildFragmentManager(), frameLayouts2);
                v2.setAdapter(timeListAdapter2);
            }
        }
        // Step 7 options become the pages of v3. This is the last row that exists only in the
        // nine-step layout.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStep().equals("7")) {
                TimeDetil2Fragment searchListView_fragment = new TimeDetil2Fragment();
                Bundle data = new Bundle();
                data.putString("fa_name", list.get(i).getFa_name());
                data.putString("fa_title", list.get(i).getFa_title());
                data.putString("fa_content", list.get(i).getFa_content());
                searchListView_fragment.setArguments(data);
                frameLayouts3.add(searchListView_fragment);
                timeListAdapter3 = new TimePagerAdapter(getChildFragmentManager(), frameLayouts3);
                v3.setAdapter(timeListAdapter3);
            }
        }
        // Step 6 options become the pages of v4. This is the first row used in both layouts, and
        // it matches group 0 when there are six groups and group 3 when there are nine.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStep().equals("6")) {
                TimeDetil2Fragment searchListView_fragment = new TimeDetil2Fragment();
                Bundle data = new Bundle();
                data.putString("fa_name", list.get(i).getFa_name());
                data.putString("fa_title", list.get(i).getFa_title());
                data.putString("fa_content", list.get(i).getFa_content());
                searchListView_fragment.setArguments(data);
                frameLayouts4.add(searchListView_fragment);
                timeListAdapter4 = new TimePagerAdapter(getChildFragmentManager(), frameLayouts4);
                v4.setAdapter(timeListAdapter4);
            }
        }
        // Step 5 options become the pages of v5, which matches group 1 with six groups or group 4
        // with nine.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStep().equals("5")) {
                TimeDetil2Fragment searchListView_fragment = new TimeDetil2Fragment();
                Bundle data = new Bundle();
                data.putString("fa_name", list.get(i).getFa_name());
                data.putString("fa_title", list.get(i).getFa_title());
                data.putString("fa_content", list.get(i).getFa_content());
                searchListView_fragment.setArguments(data);
                frameLayouts5.add(searchListView_fragment);
                timeListAdapter5 = new TimePagerAdapter(getChildFragmentManager(), frameLayouts5);
                v5.setAdapter(timeListAdapter5);
            }
        }
        // Step 4 options become the pages of v6, which matches group 2 with six groups or group 5
        // with nine.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStep().equals("4")) {
                TimeDetil2Fragment searchListView_fragment = new TimeDetil2Fragment();
                Bundle data = new Bundle();
                data.putString("fa_name", list.get(i).getFa_name());
                data.putString("fa_title", list.get(i).getFa_title());
                data.putString("fa_content", list.get(i).getFa_content());
                searchListView_fragment.setArguments(data);
                frameLayouts6.add(searchListView_fragment);
                timeListAdapter6 = new TimePagerAdapter(getChildFragmentManager(), frameLayouts6);
                v6.setAdapter(timeListAdapter6);
            }
        }
        // Step 3 options become the pages of v7, which matches group 3 with six groups or group 6
        // with nine.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStep().equals("3")) {
                TimeDetil2Fragment searchListView_fragment = new TimeDetil2Fragment();
                Bundle data = new Bundle();
                data.putString("fa_name", list.get(i).getFa_name());
                data.putString("fa_title", list.get(i).getFa_title());
                data.putString("fa_content", list.get(i).getFa_content());
                searchListView_fragment.setArguments(data);
                frameLayouts7.add(searchListView_fragment);
                timeListAdapter7 = new TimePagerAdapter(getChildFragmentManager(), frameLayouts7);
                v7.setAdapter(timeListAdapter7);
            }
        }
        // Step 2 options become the pages of v8, which matches group 4 with six groups or group 7
        // with nine.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStep().equals("2")) {
                TimeDetil2Fragment searchListView_fragment = new TimeDetil2Fragment();
                Bundle data = new Bundle();
                data.putString("fa_name", list.get(i).getFa_name());
                data.putString("fa_title", list.get(i).getFa_title());
                data.putString("fa_content", list.get(i).getFa_content());
                searchListView_fragment.setArguments(data);
                frameLayouts8.add(searchListView_fragment);
                timeListAdapter8 = new TimePagerAdapter(getChildFragmentManager(), frameLayouts8);
                v8.setAdapter(timeListAdapter8);
            }
        }
        // Step 1 options become the pages of v9, which is always the last group: index 5 with six
        // groups or index 8 with nine. setSta starts its running total from this row.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStep().equals("1")) {
                TimeDetil2Fragment searchListView_fragment = new TimeDetil2Fragment();
                Bundle data = new Bundle();
                data.putString("fa_name", list.get(i).getFa_name());
                data.putString("fa_title", list.get(i).getFa_title());
                data.putString("fa_content", list.get(i).getFa_content());
                searchListView_fragment.setArguments(data);
                frameLayouts9.add(searchListView_fragment);
                timeListAdapter9 = new TimePagerAdapter(getChildFragmentManager(), frameLayouts9);
                v9.setAdapter(timeListAdapter9);
            }
        }
        //设置上次选择时间轴
        UrlDate2();

        // The listeners are attached after the pages exist because they index frameLayoutsN by
        // pager position. UrlDate2 is sent just before this call, but its handler only needs the
        // groups and pages, which are already built.
        initViewpagerBg();
    }

    /**
     * Gives every row a listener that keeps its pages informed about which one is current. The
     * page at the current item receives fragmentSelected with its position, and once a swipe
     * settles every other page of that row receives fragmentNoSelected(-1). The nine listeners
     * differ only in their row and list, and for v1 in the scroll states they handle.
     */
    public void initViewpagerBg() {
        //这个方法时viewpager滑动监听的方法
        v1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // onPageScrolled fires repeatedly during a drag, so the page at the current item is
            // told fragmentSelected on every callback. The cast holds because initSjz puts only
            // TimeDetil2Fragment pages into these lists.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                TimeDetil2Fragment currentFragment = (TimeDetil2Fragment) frameLayouts1.get(v1.getCurrentItem());
                currentFragment.fragmentSelected(v1.getCurrentItem());
            }

            @Override
            public void onPageSelected(int position) {
                // position is the newly selected page, which can differ from the current item
                // reported during the drag.
                TimeDetil2Fragment currentFragment = (TimeDetil2Fragment) frameLayouts1.get(position);
                currentFragment.fragmentSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // In the ViewPager scroll states, 2 is settling and 0 is idle. v1 refreshes its
                // pages in both states, while the other rows refresh only when settling. Example:
                // with three pages and current item 1, pages 0 and 2 get fragmentNoSelected(-1)
                // and page 1 gets fragmentSelected(1).
                if (state == 2 || state == 0) {
                    for (int i = 0; i < frameLayouts1.size(); i++) {
                        if (i != v1.getCurrentItem()) {
                            TimeDetil2Fragment currentFragment1 = (TimeDetil2Fragment) frameLayouts1.get(i);
                            currentFragment1.fragmentNoSelected(-1);
                        } else {
                            TimeDetil2Fragment currentFragment1 = (TimeDetil2Fragment) frameLayouts1.get(v1.getCurrentItem());
                            currentFragment1.fragmentSelected(v1.getCurrentItem());
                        }
                    }

                }
            }
        });
        //2
        v2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // v2 handles the step 8 pages from frameLayouts2 with the same three callbacks as v1.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                TimeDetil2Fragment currentFragment = (TimeDetil2Fragment) frameLayouts2.get(v2.getCurrentItem());
                currentFragment.fragmentSelected(v2.getCurrentItem());
            }

            @Override
            public void onPageSelected(int position) {
                TimeDetil2Fragment currentFragment = (TimeDetil2Fragment) frameLayouts2.get(position);
                currentFragment.fragmentSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only the settling state triggers the pass over all pages of v2; the idle state
                // is ignored here.
                if (state == 2) {
                    for (int i = 0; i < frameLayouts2.size(); i++) {
                        if (i != v2.getCurrentItem()) {
                            TimeDetil2Fragment currentFragment2 = (TimeDetil2Fragment) frameLayouts2.get(i);
                            currentFragment2.fragmentNoSelected(-1);
                        } else {
                            TimeDetil2Fragment currentFragment2 = (TimeDetil2Fragment) frameLayouts2.get(v2.getCurrentItem());
                            currentFragment2.fragmentSelected(v2.getCurrentItem());
                        }
                    }
                }
            }
        });
        //3
        v3.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // v3 handles the step 7 pages from frameLayouts3. In the six-step layout this row has
            // no pages from this pass.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                TimeDetil2Fragment currentFragment = (TimeDetil2Fragment) frameLayouts3.get(v3.getCurrentItem());
                currentFragment.fragmentSelected(v3.getCurrentItem());
            }

            @Override
            public void onPageSelected(int position) {
                TimeDetil2Fragment currentFragment = (TimeDetil2Fragment) frameLayouts3.get(position);
                currentFragment.fragmentSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == 2) {
                    for (int i = 0; i < frameLayouts3.size(); i++) {
                        if (i != v3.getCurrentItem()) {
                            TimeDetil2Fragment currentFragment3 = (TimeDetil2Fragment) frameLayouts3.get(i);
                            currentFragment3.fragmentNoSelected(-1);
                        } else {
                            TimeDetil2Fragment currentFragment3 = (TimeDetil2Fragment) frameLayouts3.get(v3.getCurrentItem());
                            currentFragment3.fragmentSelected(v3.getCurrentItem());
                        }
                    }
                }
            }
        });
        //4
        v4.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // v4 handles the step 6 pages from frameLayouts4, the top visible row in the six-step
            // layout.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                TimeDetil2Fragment currentFragment = (TimeDetil2Fragment) frameLayouts4.get(v4.getCurrentItem());
                currentFragment.fragmentSelected(v4.getCurrentItem());
            }

            @Override
            public void onPageSelected(int position) {
                TimeDetil2Fragment currentFragment = (TimeDetil2Fragment) frameLayouts4.get(position);
                currentFragment.fragmentSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == 2) {
                    for (int i = 0; i < frameLayouts4.size(); i++) {
                        if (i != v4.getCurrentItem()) {
                            TimeDetil2Fragment currentFragment4 = (TimeDetil2Fragment) frameLayouts4.get(i);
                            currentFragment4.fragmentNoSelected(-1);
                        } else {
                            TimeDetil2Fragment currentFragment4 = (TimeDetil2Fragment) frameLayouts4.get(v4.getCurrentItem());
                            currentFragment4.fragmentSelected(v4.getCurrentItem());
                        }
                    }
                }
            }
        });
        //5
        v5.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // v5 handles the step 5 pages from frameLayouts5.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                TimeDetil2Fragment currentFragment = (TimeDetil2Fragment) frameLayouts5.get(v5.getCurrentItem());
                currentFragment.fragmentSelected(v5.getCurrentItem());
            }

            @Override
            public void onPageSelected(int position) {
                TimeDetil2Fragment currentFragment = (TimeDetil2Fragment) frameLayouts5.get(position);
                currentFragment.fragmentSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == 2) {
                    for (int i = 0; i < frameLayouts5.size(); i++) {
                        if (i != v5.getCurrentItem()) {
                            TimeDetil2Fragment currentFragment5 = (TimeDetil2Fragment) frameLayouts5.get(i);
                            currentFragment5.fragmentNoSelected(-1);
                        } else {
                            TimeDetil2Fragment currentFragment5 = (TimeDetil2Fragment) frameLayouts5.get(v5.getCurrentItem());
                            currentFragment5.fragmentSelected(v5.getCurrentItem());
                        }
                    }
                }
            }
        });
        //6
        v6.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // v6 handles the step 4 pages from frameLayouts6.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                TimeDetil2Fragment currentFragment = (TimeDetil2Fragment) frameLayouts6.get(v6.getCurrentItem());
                currentFragment.fragmentSelected(v6.getCurrentItem());
            }

            @Override
            public void onPageSelected(int position) {
                TimeDetil2Fragment currentFragment = (TimeDetil2Fragment) frameLayouts6.get(position);
                currentFragment.fragmentSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == 2) {
                    for (int i = 0; i < frameLayouts6.size(); i++) {
                        if (i != v6.getCurrentItem()) {
                            TimeDetil2Fragment currentFragment6 = (TimeDetil2Fragment) frameLayouts6.get(i);
                            currentFragment6.fragmentNoSelected(-1);
                        } else {
                            TimeDetil2Fragment currentFragment6 = (TimeDetil2Fragment) frameLayouts6.get(v6.getCurrentItem());
                            currentFragment6.fragmentSelected(v6.getCurrentItem());
                        }
                    }
                }
            }
        });
        //7
        v7.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // v7 handles the step 3 pages from frameLayouts7.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                TimeDetil2Fragment currentFragment = (TimeDetil2Fragment) frameLayouts7.get(v7.getCurrentItem());
                currentFragment.fragmentSelected(v7.getCurrentItem());
            }

            @Override
            public void onPageSelected(int position) {
                TimeDetil2Fragment currentFragment = (TimeDetil2Fragment) frameLayouts7.get(position);
                currentFragment.fragmentSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == 2) {
                    for (int i = 0; i < frameLayouts7.size(); i++) {
                        if (i != v7.getCurrentItem()) {
                            TimeDetil2Fragment currentFragment7 = (TimeDetil2Fragment) frameLayouts7.get(i);
                            currentFragment7.fragmentNoSelected(-1);
                        } else {
                            TimeDetil2Fragment currentFragment7 = (TimeDetil2Fragment) frameLayouts7.get(v7.getCurrentItem());
                            currentFragment7.fragmentSelected(v7.getCurrentItem());
                        }
                    }
                }
            }
        });
        //8
        v8.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // v8 handles the step 2 pages from frameLayouts8.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                TimeDetil2Fragment currentFragment = (TimeDetil2Fragment) frameLayouts8.get(v8.getCurrentItem());
                currentFragment.fragmentSelected(v8.getCurrentItem());
            }

            @Override
            public void onPageSelected(int position) {
                TimeDetil2Fragment currentFragment = (TimeDetil2Fragment) frameLayouts8.get(position);
                currentFragment.fragmentSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == 2) {
                    for (int i = 0; i < frameLayouts8.size(); i++) {
                        if (i != v8.getCurrentItem()) {
                            TimeDetil2Fragment currentFragment8 = (TimeDetil2Fragment) frameLayouts8.get(i);
                            currentFragment8.fragmentNoSelected(-1);
                        } else {
                            TimeDetil2Fragment currentFragment8 = (TimeDetil2Fragment) frameLayouts8.get(v8.getCurrentItem());
                            currentFragment8.fragmentSelected(v8.getCurrentItem());
                        }
                    }
                }
            }
        });
        //9
        v9.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // v9 handles the step 1 pages from frameLayouts9, the bottom row in both layouts.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                TimeDetil2Fragment currentFragment = (TimeDetil2Fragment) frameLayouts9.get(v9.getCurrentItem());
                currentFragment.fragmentSelected(v9.getCurrentItem());
            }

            @Override
            public void onPageSelected(int position) {
                TimeDetil2Fragment currentFragment = (TimeDetil2Fragment) frameLayouts9.get(position);
                currentFragment.fragmentSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == 2) {
                    for (int i = 0; i < frameLayouts9.size(); i++) {
                        if (i != v9.getCurrentItem()) {
                            TimeDetil2Fragment currentFragment9 = (TimeDetil2Fragment) frameLayouts9.get(i);
                            currentFragment9.fragmentNoSelected(-1);
                        } else {
                            TimeDetil2Fragment currentFragment9 = (TimeDetil2Fragment) frameLayouts9.get(v9.getCurrentItem());
                            currentFragment9.fragmentSelected(v9.getCurrentItem());
                        }
                    }
                }
            }
        });
    }

    /**
     * Selection string built by setSta and sent as stepList by addSjz. It is a comma-separated
     * list of position-id-state entries, where position 1 is the bottom row v9. It is separate
     * from the JSON key canshu that delSjz and UrlDate2 fill with the user id.
     */
    private String canshu = "";

    private String flag = "false";
    /**
     * Text flag holding true or false. Is_commit returns it and getIs_ok and setIs_ok expose it.
     * It is set to true again when the dialog's yes button is pressed and when addSjz gets a
     * success code.
     */
    private String is_ok = "false";
    /**
     * Whole calendar months from today to js_rq. Is_commit sets it and setSta reads it as the
     * budget against which the running total of chosen months is measured.
     */
    private int mon = 0;
    /**
     * Called from outside this fragment to commit the current choices. It sums the months of the
     * option selected in every row. If the sum fits within mon, it saves at once and returns true;
     * otherwise it shows dialog_time and returns false, leaving the save to the dialog's yes
     * button. The rows must be built and both dates parsed before it is called.
     */
    public String Is_commit() {
        timesActivity = new TimesActivity();
        dialog_time = new Dialog_time(getContext(), R.style.MyDialogStyle, getActivity());
        // The yes button saves regardless of the month check. It marks is_ok true and runs setSta,
        // which reuses the mon computed further down in this call, then dismisses the dialog.
        dialog_time.setListenerYes(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = "true";
                is_ok = "true";
                setSta();
                dialog_time.dismiss();
            }
        });
        // With six groups, the sum is read through v4 to v9, whose current items index groups 0 to
        // 5. Any other count is read as nine groups through v1 to v9, so setTime2listt must hold
        // nine entries there, or get throws IndexOutOfBoundsException.
        if (setTime2listt.size() == 6) {
            all_month = Integer.parseInt(setTime2listt.get(0).getList().get(v4.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(1).getList().get(v5.getCurrentItem()).getOne_month()) +
                    Integer.parseInt(setTime2listt.get(2).getList().get(v6.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(3).getList().get(v7.getCurrentItem()).getOne_month()) +
                    Integer.parseInt(setTime2listt.get(4).getList().get(v8.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(5).getList().get(v9.getCurrentItem()).getOne_month());
        } else {
            all_month = Integer.parseInt(setTime2listt.get(0).getList().get(v1.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(1).getList().get(v2.getCurrentItem()).getOne_month()) +
                    Integer.parseInt(setTime2listt.get(2).getList().get(v3.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(3).getList().get(v4.getCurrentItem()).getOne_month()) +
                    Integer.parseInt(setTime2listt.get(4).getList().get(v5.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(5).getList().get(v6.getCurrentItem()).getOne_month()) +
                    Integer.parseInt(setTime2listt.get(6).getList().get(v7.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(7).getList().get(v8.getCurrentItem()).getOne_month()) +
                    Integer.parseInt(setTime2listt.get(8).getList().get(v9.getCurrentItem()).getOne_month());
        }
        // mon counts month boundaries, not days. With today in month index 2 and the end date in
        // month index 8 of the same year, mon is 6, whatever the days of the month are.
        mon = getDifferMonth(ks_rq, js_rq);
        // Example: selected months 2, 3, 1, 4, 2 and 3 give all_month 15. Against mon 12 the
        // dialog is shown and false is returned; against mon 20 the save starts and true is
        // returned. Equal values count as fitting.
        if (mon < all_month) {
            dialog_time.show();
            is_ok = "false";
        } else {
            // is_ok here reflects only the month check, not the result from the server. addSjz
            // sets it to true again when the add succeeds.
            setSta();
            is_ok = "true";
        }

        return is_ok;
    }

    /**
     * Calendar-month difference between two dates, ignoring days. Example: d1 in month index 2 of
     * year Y and d2 in month index 6 of year Y+2 gives (2-1)*12 + (12-3) + 7 = 28.
     */
    public static int getDifferMonth(Date d1, Date d2) {
        // Calendar.getInstance uses the default time zone and locale, the same ones used by the
        // SimpleDateFormat that produced the dates. setTime reads the date's millisecond value, so
        // both arguments must be non-null.
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(d1);
        c2.setTime(d2);
        int year1 = c1.get(Calendar.YEAR);
        int year2 = c2.get(Calendar.YEAR);
        if (year1 == year2) {
            // Same year: the gap between month indexes, or 0 when d2's month lies before d1's.
            return Math.max(0, c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH));
        } else {
            // startMon turns a zero-based month index into a count of months.
            int startMon = 1;
            // These are the months of d1's year that come after its month. For month index 11 this
            // is 0, and for index 0 it is 11.
            int startYear = 12 - (c1.get(Calendar.MONTH) + startMon);
            // These are the months of d2's year up to and including its month. Example: month
            // index 11 of year Y to month index 0 of year Y+1 gives 0*12 + 0 + 1 = 1.
            int endMon = c2.get(Calendar.MONTH) + startMon;
            // Whole years strictly between the two years, times 12, plus both partial years. 0 when
            // d2 lies in an earlier year than d1.
            return Math.max(0, (year2 - year1 - startMon) * 12 + startYear + endMon);
        }
    }

    /**
     * Builds canshu from the current selection and then starts the save through delSjz. Rows are
     * walked from the bottom (step 1, v9) upward, adding each selected option's one_month to a
     * running total. Options whose running total stays below mon get state 1, the first one that
     * reaches mon gets state 2, and every row after it gets state 3. Entries are separated by
     * commas, with none after the last.
     */
    public void setSta() {
        canshu = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTime(js_rq);
        int Month = -mon;
        c.add(Calendar.MONTH, Month);
        Date m = c.getTime();
        sdf.format(m);
        // Nine groups use indexes 8 down to 0 on rows v9 up to v1, numbered positions 1 to 9. Any
        // other count is treated as six groups, using indexes 5 down to 0 on rows v9 up to v4 as
        // positions 1 to 6. When the steps run without gaps from 1, each position equals that
        // row's stepNum.
        if (setTime2listt.size() == 9) {
            // First level: the step 1 option alone. If its months are below mon, it is fully
            // covered and gets state 1. Otherwise it is the boundary row and all eight other rows
            // get state 3, as written in the outermost else branch.
            if (Integer.parseInt(setTime2listt.get(8).getList().get(v9.getCurrentItem()).getOne_month()) < mon) {
                canshu += 1 + "-" + setTime2listt.get(8).getList().get(v9.getCurrentItem()).getId() + "-1,";
                // Second level: the running total adds the v8 option. Each deeper level adds one
                // more row, so the condition at depth k sums the bottom k rows.
                if (Integer.parseInt(setTime2listt.get(8).getList().get(v9.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(7).getList().get(v8.getCurrentItem()).getOne_month()) < mon) {
                    canshu += 2 + "-" + setTime2listt.get(7).getList().get(v8.getCurrentItem()).getId() + "-1,";
                    // The running total covers v9, v8 and v7. If it reaches mon, position 3
                    // becomes the boundary and positions 4 to 9 are written with state 3 in the
                    // matching else branch.
                    if (Integer.parseInt(setTime2listt.get(8).getList().get(v9.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(7).getList().get(v8.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(6).getList().get(v7.getCurrentItem()).getOne_month()) < mon) {
                        canshu += 3 + "-" + setTime2listt.get(6).getList().get(v7.getCurrentItem()).getId() + "-1,";
                        // The running total covers the bottom four rows, v9 to v6. If it reaches
                        // mon, position 4 is the boundary.
                        if (Integer.parseInt(setTime2listt.get(8).getList().get(v9.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(7).getList().get(v8.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(6).getList().get(v7.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(5).getList().get(v6.getCurrentItem()).getOne_month()) < mon) {
                            canshu += 4 + "-" + setTime2listt.get(5).getList().get(v6.getCurrentItem()).getId() + "-1,";
                            // The running total covers the bottom five rows, v9 to v5. If it
                            // reaches mon, position 5 is the boundary.
                            if (Integer.parseInt(setTime2listt.get(8).getList().get(v9.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(7).getList().get(v8.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(6).getList().get(v7.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(5).getList().get(v6.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(4).getList().get(v5.getCurrentItem()).getOne_month()) < mon) {
                                canshu += 5 + "-" + setTime2listt.get(4).getList().get(v5.getCurrentItem()).getId() + "-1,";
                                // The running total covers the bottom six rows, v9 to v4. If it
                                // reaches mon, position 6 is the boundary.
                                if (Integer.parseInt(setTime2listt.get(8).getList().get(v9.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(7).getList().get(v8.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(6).getList().get(v7.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(5).getList().get(v6.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(4).getList().get(v5.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(3).getList().get(v4.getCurrentItem()).getOne_month()) < mon) {
                                    canshu += 6 + "-" + setTime2listt.get(3).getList().get(v4.getCurrentItem()).getId() + "-1,";
                                    // The running total covers the bottom seven rows, v9 to v3. If
                                    // it reaches mon, position 7 is the boundary.
                                    if (Integer.parseInt(setTime2listt.get(8).getList().get(v9.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(7).getList().get(v8.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(6).getList().get(v7.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(5).getList().get(v6.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(4).getList().get(v5.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(3).getList().get(v4.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(2).getList().get(v3.getCurrentItem()).getOne_month()) < mon) {
                                        canshu += 7 + "-" + setTime2listt.get(2).getList().get(v3.getCurrentItem()).getId() + "-1,";
                                        // The running total covers eight rows, v9 to v2. If it
                                        // reaches mon, position 8 is the boundary and only
                                        // position 9 follows with state 3.
                                        if (Integer.parseInt(setTime2listt.get(8).getList().get(v9.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(7).getList().get(v8.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(6).getList().get(v7.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(5).getList().get(v6.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(4).getList().get(v5.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(3).getList().get(v4.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(2).getList().get(v3.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(1).getList().get(v2.getCurrentItem()).getOne_month()) < mon) {
                                            canshu += 8 + "-" + setTime2listt.get(1).getList().get(v2.getCurrentItem()).getId() + "-1,";
                                            // All nine rows are summed. If even the full total is
                                            // below mon, every entry gets state 1; otherwise
                                            // position 9 is the boundary with state 2. In both
                                            // cases the last entry carries no trailing comma.
                                            if (Integer.parseInt(setTime2listt.get(8).getList().get(v9.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(7).getList().get(v8.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(6).getList().get(v7.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(5).getList().get(v6.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(4).getList().get(v5.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(3).getList().get(v4.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(2).getList().get(v3.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(1).getList().get(v2.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(0).getList().get(v1.getCurrentItem()).getOne_month()) < mon) {
                                                canshu += 9 + "-" + setTime2listt.get(0).getList().get(v1.getCurrentItem()).getId() + "-1";
                                            } else {
                                                canshu += 9 + "-" + setTime2listt.get(0).getList().get(v1.getCurrentItem()).getId() + "-2";
                                            }
                                        } else {
                                            // Position 8 is where the running total first reaches
                                            // mon, so it gets state 2, and position 9, the only
                                            // row above it, gets state 3.
                                            canshu += 8 + "-" + setTime2listt.get(1).getList().get(v2.getCurrentItem()).getId() + "-2,";
                                            canshu += 9 + "-" + setTime2listt.get(0).getList().get(v1.getCurrentItem()).getId() + "-3";
                                        }
                                    } else {
                                        // The total first reaches mon at position 7. Positions 8
                                        // and 9 follow with state 3.
                                        canshu += 7 + "-" + setTime2listt.get(2).getList().get(v3.getCurrentItem()).getId() + "-2,";
                                        canshu += 8 + "-" + setTime2listt.get(1).getList().get(v2.getCurrentItem()).getId() + "-3,";
                                        canshu += 9 + "-" + setTime2listt.get(0).getList().get(v1.getCurrentItem()).getId() + "-3";
                                    }
                                } else {
                                    // The total first reaches mon at position 6. Positions 7 to 9
                                    // follow with state 3.
                                    canshu += 6 + "-" + setTime2listt.get(3).getList().get(v4.getCurrentItem()).getId() + "-2,";
                                    canshu += 7 + "-" + setTime2listt.get(2).getList().get(v3.getCurrentItem()).getId() + "-3,";
                                    canshu += 8 + "-" + setTime2listt.get(1).getList().get(v2.getCurrentItem()).getId() + "-3,";
                                    canshu += 9 + "-" + setTime2listt.get(0).getList().get(v1.getCurrentItem()).getId() + "-3";
                                }
                            } else {
                                // The total first reaches mon at position 5. Positions 6 to 9
                                // follow with state 3.
                                canshu += 5 + "-" + setTime2listt.get(4).getList().get(v5.getCurrentItem()).getId() + "-2,";
                                canshu += 6 + "-" + setTime2listt.get(3).getList().get(v4.getCurrentItem()).getId() + "-3,";
                                canshu += 7 + "-" + setTime2listt.get(2).getList().get(v3.getCurrentItem()).getId() + "-3,";
                                canshu += 8 + "-" + setTime2listt.get(1).getList().get(v2.getCurrentItem()).getId() + "-3,";
                                canshu += 9 + "-" + setTime2listt.get(0).getList().get(v1.getCurrentItem()).getId() + "-3";
                            }
                        } else {
                            // The total first reaches mon at position 4. Positions 5 to 9 follow
                            // with state 3.
                            canshu += 4 + "-" + setTime2listt.get(5).getList().get(v6.getCurrentItem()).getId() + "-2,";
                            canshu += 5 + "-" + setTime2listt.get(4).getList().get(v5.getCurrentItem()).getId() + "-3,";
                            canshu += 6 + "-" + setTime2listt.get(3).getList().get(v4.getCurrentItem()).getId() + "-3,";
                            canshu += 7 + "-" + setTime2listt.get(2).getList().get(v3.getCurrentItem()).getId() + "-3,";
                            canshu += 8 + "-" + setTime2listt.get(1).getList().get(v2.getCurrentItem()).getId() + "-3,";
                            canshu += 9 + "-" + setTime2listt.get(0).getList().get(v1.getCurrentItem()).getId() + "-3";
                        }
                    } else {
                        // The total first reaches mon at position 3. Positions 4 to 9 follow with
                        // state 3.
                        canshu += 3 + "-" + setTime2listt.get(6).getList().get(v7.getCurrentItem()).getId() + "-2,";
                        canshu += 4 + "-" + setTime2listt.get(5).getList().get(v6.getCurrentItem()).getId() + "-3,";
                        canshu += 5 + "-" + setTime2listt.get(4).getList().get(v5.getCurrentItem()).getId() + "-3,";
                        canshu += 6 + "-" + setTime2listt.get(3).getList().get(v4.getCurrentItem()).getId() + "-3,";
                        canshu += 7 + "-" + setTime2listt.get(2).getList().get(v3.getCurrentItem()).getId() + "-3,";
                        canshu += 8 + "-" + setTime2listt.get(1).getList().get(v2.getCurrentItem()).getId() + "-3,";
                        canshu += 9 + "-" + setTime2listt.get(0).getList().get(v1.getCurrentItem()).getId() + "-3";
                    }
                } else {
                    // The total first reaches mon at position 2. Positions 3 to 9 follow with
                    // state 3.
                    canshu += 2 + "-" + setTime2listt.get(7).getList().get(v8.getCurrentItem()).getId() + "-2,";
                    canshu += 3 + "-" + setTime2listt.get(6).getList().get(v7.getCurrentItem()).getId() + "-3,";
                    canshu += 4 + "-" + setTime2listt.get(5).getList().get(v6.getCurrentItem()).getId() + "-3,";
                    canshu += 5 + "-" + setTime2listt.get(4).getList().get(v5.getCurrentItem()).getId() + "-3,";
                    canshu += 6 + "-" + setTime2listt.get(3).getList().get(v4.getCurrentItem()).getId() + "-3,";
                    canshu += 7 + "-" + setTime2listt.get(2).getList().get(v3.getCurrentItem()).getId() + "-3,";
                    canshu += 8 + "-" + setTime2listt.get(1).getList().get(v2.getCurrentItem()).getId() + "-3,";
                    canshu += 9 + "-" + setTime2listt.get(0).getList().get(v1.getCurrentItem()).getId() + "-3";
                }
            } else {
                // The step 1 option alone already reaches mon, so it is the boundary and positions
                // 2 to 9 follow with state 3. When mon is 0, this branch is taken for any
                // non-negative one_month.
                canshu += 1 + "-" + setTime2listt.get(8).getList().get(v9.getCurrentItem()).getId() + "-2,";
                canshu += 2 + "-" + setTime2listt.get(7).getList().get(v8.getCurrentItem()).getId() + "-3,";
                canshu += 3 + "-" + setTime2listt.get(6).getList().get(v7.getCurrentItem()).getId() + "-3,";
                canshu += 4 + "-" + setTime2listt.get(5).getList().get(v6.getCurrentItem()).getId() + "-3,";
                canshu += 5 + "-" + setTime2listt.get(4).getList().get(v5.getCurrentItem()).getId() + "-3,";
                canshu += 6 + "-" + setTime2listt.get(3).getList().get(v4.getCurrentItem()).getId() + "-3,";
                canshu += 7 + "-" + setTime2listt.get(2).getList().get(v3.getCurrentItem()).getId() + "-3,";
                canshu += 8 + "-" + setTime2listt.get(1).getList().get(v2.getCurrentItem()).getId() + "-3,";
                canshu += 9 + "-" + setTime2listt.get(0).getList().get(v1.getCurrentItem()).getId() + "-3";
            }
        } else {
            // Six-group path, using the same rule over six rows. Example: one_month 2, 3, 1, 4, 2,
            // 3 on v9, v8, v7, v6, v5, v4 with mon 6. Running totals 2 and 5 stay below 6, giving
            // 1-id-1 and 2-id-1. Then 6 reaches mon, giving 3-id-2, followed by 4-id-3, 5-id-3 and
            // 6-id-3.
            if (Integer.parseInt(setTime2listt.get(5).getList().get(v9.getCurrentItem()).getOne_month()) < mon) {

                canshu += 1 + "-" + setTime2listt.get(5).getList().get(v9.getCurrentItem()).getId() + "-1,";
                // The running total covers v9 and v8. Each deeper level adds the next row up,
                // ending with v4.
                if (Integer.parseInt(setTime2listt.get(5).getList().get(v9.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(4).getList().get(v8.getCurrentItem()).getOne_month()) < mon) {
                    canshu += 2 + "-" + setTime2listt.get(4).getList().get(v8.getCurrentItem()).getId() + "-1,";
                    // The running total covers the bottom three rows, v9 to v7. If it reaches mon,
                    // position 3 is the boundary.
                    if (Integer.parseInt(setTime2listt.get(5).getList().get(v9.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(4).getList().get(v8.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(3).getList().get(v7.getCurrentItem()).getOne_month()) < mon) {
                        canshu += 3 + "-" + setTime2listt.get(3).getList().get(v7.getCurrentItem()).getId() + "-1,";
                        // The running total covers the bottom four rows, v9 to v6. If it reaches
                        // mon, position 4 is the boundary.
                        if (Integer.parseInt(setTime2listt.get(5).getList().get(v9.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(4).getList().get(v8.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(3).getList().get(v7.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(2).getList().get(v6.getCurrentItem()).getOne_month()) < mon) {
                            canshu += 4 + "-" + setTime2listt.get(2).getList().get(v6.getCurrentItem()).getId() + "-1,";
                            // The running total covers five rows, v9 to v5. If it reaches mon,
                            // position 5 is the boundary and position 6 follows with state 3.
                            if (Integer.parseInt(setTime2listt.get(5).getList().get(v9.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(4).getList().get(v8.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(3).getList().get(v7.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(2).getList().get(v6.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(1).getList().get(v5.getCurrentItem()).getOne_month()) < mon) {
                                canshu += 5 + "-" + setTime2listt.get(1).getList().get(v5.getCurrentItem()).getId() + "-1,";
                                // All six rows are summed. If the full total is still below mon,
                                // every entry including position 6 gets state 1.
                                if (Integer.parseInt(setTime2listt.get(5).getList().get(v9.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(4).getList().get(v8.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(3).getList().get(v7.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(2).getList().get(v6.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(1).getList().get(v5.getCurrentItem()).getOne_month()) + Integer.parseInt(setTime2listt.get(0).getList().get(v4.getCurrentItem()).getOne_month()) < mon) {
                                    canshu += 6 + "-" + setTime2listt.get(0).getList().get(v4.getCurrentItem()).getId() + "-1";
                                } else {
                                    // Position 6 is where the total first reaches mon, so it gets
                                    // state 2. No row follows it.
                                    canshu += 6 + "-" + setTime2listt.get(0).getList().get(v4.getCurrentItem()).getId() + "-2";
                                }
                            } else {
                                // The total first reaches mon at position 5, and position 6
                                // follows with state 3.
                                canshu += 5 + "-" + setTime2listt.get(1).getList().get(v5.getCurrentItem()).getId() + "-2,";
                                canshu += 6 + "-" + setTime2listt.get(0).getList().get(v4.getCurrentItem()).getId() + "-3";
                            }
                        } else {
                            // The total first reaches mon at position 4, and positions 5 and 6
                            // follow with state 3.
                            canshu += 4 + "-" + setTime2listt.get(2).getList().get(v6.getCurrentItem()).getId() + "-2,";
                            canshu += 5 + "-" + setTime2listt.get(1).getList().get(v5.getCurrentItem()).getId() + "-3,";
                            canshu += 6 + "-" + setTime2listt.get(0).getList().get(v4.getCurrentItem()).getId() + "-3";
                        }
                    } else {
                        // The total first reaches mon at position 3, and positions 4 to 6 follow
                        // with state 3.
                        canshu += 3 + "-" + setTime2listt.get(3).getList().get(v7.getCurrentItem()).getId() + "-2,";
                        canshu += 4 + "-" + setTime2listt.get(2).getList().get(v6.getCurrentItem()).getId() + "-3,";
                        canshu += 5 + "-" + setTime2listt.get(1).getList().get(v5.getCurrentItem()).getId() + "-3,";
                        canshu += 6 + "-" + setTime2listt.get(0).getList().get(v4.getCurrentItem()).getId() + "-3";
                    }
                } else {
                    // The total first reaches mon at position 2, and positions 3 to 6 follow with
                    // state 3.
                    canshu += 2 + "-" + setTime2listt.get(4).getList().get(v8.getCurrentItem()).getId() + "-2,";
                    canshu += 3 + "-" + setTime2listt.get(3).getList().get(v7.getCurrentItem()).getId() + "-3,";
                    canshu += 4 + "-" + setTime2listt.get(2).getList().get(v6.getCurrentItem()).getId() + "-3,";
                    canshu += 5 + "-" + setTime2listt.get(1).getList().get(v5.getCurrentItem()).getId() + "-3,";
                    canshu += 6 + "-" + setTime2listt.get(0).getList().get(v4.getCurrentItem()).getId() + "-3";
                }
            } else {
                // The step 1 option alone reaches mon, so it gets state 2 and positions 2 to 6
                // follow with state 3.
                canshu += 1 + "-" + setTime2listt.get(5).getList().get(v9.getCurrentItem()).getId() + "-2,";
                canshu += 2 + "-" + setTime2listt.get(4).getList().get(v8.getCurrentItem()).getId() + "-3,";
                canshu += 3 + "-" + setTime2listt.get(3).getList().get(v7.getCurrentItem()).getId() + "-3,";
                canshu += 4 + "-" + setTime2listt.get(2).getList().get(v6.getCurrentItem()).getId() + "-3,";
                canshu += 5 + "-" + setTime2listt.get(1).getList().get(v5.getCurrentItem()).getId() + "-3,";
                canshu += 6 + "-" + setTime2listt.get(0).getList().get(v4.getCurrentItem()).getId() + "-3";
            }
        }
        System.out.println("canshu===" + canshu);
        // delSjz clears the stored selection, and only on success does addSjz store canshu. The
        // Is_commit path and the dialog's yes button both reach the server through this call.
        delSjz();
    }

    /**
     * Returns the flag last set by Is_commit, the dialog's yes button, a successful save or
     * setIs_ok.
     */
    public String getIs_ok() {
        return is_ok;
    }

    public void setIs_ok(String is_ok) {
        this.is_ok = is_ok;
    }

    /**
     * Holds the saved stepList text from the last restore query. It uses the position-id-state
     * format that setSta writes.
     */
    private String buzhou = "";
    private CustomProgressDialog progressDialog;

    /**
     * Sends a delete for the current user's stored selection, identifying the user by id= plus the
     * user id in the top-level canshu key rather than in params. On rescode 200 it calls addSjz;
     * any other code shows a failure toast and stops, so no new selection is written.
     */
    public void delSjz() {

        try {

            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject root = _F.createRequestJsonObj("/cuser/eduusertimeline/delete", "2");
            root.put("canshu", "id=" + GetCzz.getUserId(getContext()));
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            new AnsmipHttpConnection(getContext(), new Handler() {
                                         @Override
                                         public void handleMessage(Message msg) {
                                             _M mXZHttp1 = _F.createResponseJsonObj(msg.obj.toString());
                                             JSONObject date = mXZHttp1.getData();
                                             // addSjz is started before this dialog is cancelled.
                                             // Each request keeps its own dialog field, so the two
                                             // dialogs do not overwrite each other.
                                             if (mXZHttp1.getRescode() == 200) {
                                                 addSjz();
                                                 progressDialog.cancel();
                                             } else {
                                                 Toast.makeText(getContext(), "设置失败", Toast.LENGTH_SHORT).show();
                                                 progressDialog.cancel();
                                             }
                                         }
                                     }, waitingTools
            ).postJsonbyString(root);

        } catch (Exception exception) {
        }

    }

    private CustomProgressDialog progressDialog2;

    /**
     * Stores canshu as stepList for accountId. On rescode 200 it reopens TimesActivity with the
     * filter strings and type true, then finishes the current host activity, which ends this
     * fragment with it. Any other code shows a failure toast and leaves the screen unchanged.
     */
    public void addSjz() {
        try {
            progressDialog2 = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog2.setCanceledOnTouchOutside(false);
            progressDialog2.show();
            JSONObject root = _F.createRequestJsonObj("/cuser/eduusertimeline/add", "2");
            // accountId and stepList go into params. The delete and query requests differ: they
            // carry the user id as id= text in the top-level canshu key.
            root.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));
            root.getJSONObject("params").put("stepList", canshu);
            System.out.println("root=====" + root);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            new AnsmipHttpConnection(getContext(), new Handler() {
                                         @Override
                                         public void handleMessage(Message msg) {
                                             _M mXZHttp1 = _F.createResponseJsonObj(msg.obj.toString());
                                             if (mXZHttp1.getRescode() == 200) {
                                                 Toast.makeText(getContext(), "设置成功", Toast.LENGTH_SHORT).show();
                                                 Intent intent = new Intent(getContext(), TimesActivity.class);
                                                 intent.putExtra("lxgj", lxgj);
                                                 intent.putExtra("rx_date", rx_date);
                                                 // lxlb is read here from the static User.lxlb, not
                                                 // from the lxlb this fragment copied from its host
                                                 // in onAttach.
                                                 intent.putExtra("lxlb", User.lxlb);
                                                 intent.putExtra("sf", sf);
                                                 intent.putExtra("cqb", cqb);
                                                 intent.putExtra("type", "true");
                                                 // The new activity is started before the current one
                                                 // finishes, so the reopened screen shows the
                                                 // selection that was just stored.
                                                 startActivity(intent);
                                                 getActivity().finish();
                                                 is_ok = "true";
                                                 progressDialog2.cancel();
                                             } else {
                                                 Toast.makeText(getContext(), "设置失败", Toast.LENGTH_SHORT).show();
                                                 progressDialog2.cancel();
                                             }
                                         }
                                     }, waitingTools
            ).postJson(root);

        } catch (Exception exception) {
        }

    }

    private CustomProgressDialog progressDialog3;

    /**
     * Fetches the user's saved selection and moves each row to the option it names, locking rows
     * that were saved with state 3. When nothing is saved, it instead selects in each row the
     * option whose fa_name contains 默认方案. It relies on setTime2listt and frameLayouts1..9 already
     * being built by initSjz.
     */
    private void UrlDate2() {
        try {
            progressDialog3 = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog3.setCanceledOnTouchOutside(false);
            progressDialog3.show();
            JSONObject root = _F.createRequestJsonObj("/cuser/eduusertimeline/query", "2");
            // The user id goes in the top-level canshu key as id= text, the same form delSjz uses.
            root.put("canshu", "id=" + GetCzz.getUserId(getContext()));
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            new AnsmipHttpConnection(getContext(), new Handler() {
                                         @Override
                                         public void handleMessage(Message msg) {
                                             _M mXZHttp1 = _F.createResponseJsonObj(msg.obj.toString());
                                             JSONObject date = mXZHttp1.getData();
                                             System.out.println("123333date===" + date);
                                             try {
                                                 // getString on a JSON null returns the text null,
                                                 // which is why the default branch below tests for
                                                 // both null and the empty string. A missing stepList
                                                 // key throws JSONException and skips all restoring.
                                                 buzhou = date.getString("stepList");
                                                 // The pattern [,] matches a single comma. An empty
                                                 // or null stepList splits into one element, so
                                                 // neither the nine-entry branch nor the six-entry
                                                 // branch runs for it. Entry counts other than 9 or 6
                                                 // restore nothing.
                                                 String array_buzhou[] = buzhou.split("[,]");
                                                 // Nine entries: position k (f[0]) maps to group 9-k
                                                 // and row v(10-k). For example, an entry 3-x-3
                                                 // searches group 6, moves v7 to the page whose id is
                                                 // x and locks v7.
                                                 if(array_buzhou.length==9){
                                                     for (int j=0;j<array_buzhou.length;j++){
                                                         // f[0] is the position, f[1] the option id and f[2]
                                                         // the state written by setSta. An id containing a
                                                         // dash would shift these parts.
                                                         String f[]= array_buzhou[j].split("-");
                                                         if(f[0].equals("9")){
                                                             // Any option of group 0 whose id equals f[1] moves
                                                             // v1 to its index. The page index and the group
                                                             // index agree because initSjz built both in the same
                                                             // order.
                                                             for (int i=0; i<setTime2listt.get(0).getList().size(); i++){
                                                                 if(f[1].equals(setTime2listt.get(0).getList().get(i).getId())){
                                                                     v1.setCurrentItem(i);
                                                                     TimeDetil2Fragment currentFragment1 = (TimeDetil2Fragment) frameLayouts1.get(i);
                                                                     currentFragment1.fragmentSelected(i);
                                                                     //禁止滑动
                                                                     if(f[2].equals("3")){
                                                                         // Only rows with state 3, those after the boundary
                                                                         // row, are locked in both directions. Rows with
                                                                         // state 1 or 2 stay swipeable.
                                                                         v1.setCanGoLeft(false);
                                                                         v1.setCanGoRight(false);
                                                                     }
                                                                 }
                                                             }
                                                         }else if(f[0].equals("8")){
                                                             // Position 8 maps to group 1 and row v2.
                                                             for (int i=0; i<setTime2listt.get(1).getList().size(); i++){
                                                                 if(f[1].equals(setTime2listt.get(1).getList().get(i).getId())){
                                                                     v2.setCurrentItem(i);
                                                                     TimeDetil2Fragment currentFragment2 = (TimeDetil2Fragment) frameLayouts2.get(i);
                                                                     currentFragment2.fragmentSelected(i);
                                                                     //禁止滑动
                                                                     if(f[2].equals("3")){
                                                                         v2.setCanGoLeft(false);
                                                                         v2.setCanGoRight(false);
                                                                     }
                                                                 }
                                                             }
                                                         }else if(f[0].equals("7")){
                                                             // Position 7 maps to group 2 and row v3.
                                                             for (int i=0; i<setTime2listt.get(2).getList().size(); i++){
                                                                 if(f[1].equals(setTime2listt.get(2).getList().get(i).getId())){
                                                                     v3.setCurrentItem(i);
                                                                     TimeDetil2Fragment currentFragment3 = (TimeDetil2Fragment) frameLayouts3.get(v3.getCurrentItem());
                                                                     currentFragment3.fragmentSelected(v3.getCurrentItem());
                                                                     //禁止滑动
                                                                     if(f[2].equals("3")){
                                                                         v3.setCanGoLeft(false);
                                                                         v3.setCanGoRight(false);
                                                                     }
                                                                 }
                                                             }
                                                         }else if(f[0].equals("6")){
                                                             // Position 6 maps to group 3 and row v4.
                                                             for (int i=0; i<setTime2listt.get(3).getList().size(); i++){
                                                                 if(f[1].equals(setTime2listt.get(3).getList().get(i).getId())){
                                                                     v4.setCurrentItem(i);
                                                                     TimeDetil2Fragment currentFragment4 = (TimeDetil2Fragment) frameLayouts4.get(v4.getCurrentItem());
                                                                     currentFragment4.fragmentSelected(v4.getCurrentItem());
                                                                     //禁止滑动
                                                                     if(f[2].equals("3")){
                                                                         v4.setCanGoLeft(false);
                                                                         v4.setCanGoRight(false);
                                                                     }
                                                                 }
                                                             }
                                                         }else if(f[0].equals("5")){
                                                             // Position 5 maps to group 4 and row v5.
                                                             for (int i=0; i<setTime2listt.get(4).getList().size(); i++){
                                                                 if(f[1].equals(setTime2listt.get(4).getList().get(i).getId())){
                                                                     v5.setCurrentItem(i);
                                                                     TimeDetil2Fragment currentFragment5 = (TimeDetil2Fragment) frameLayouts5.get(v5.getCurrentItem());
                                                                     currentFragment5.fragmentSelected(v5.getCurrentItem());
                                                                     //禁止滑动
                                                                     if(f[2].equals("3")){
                                                                         v5.setCanGoLeft(false);
                                                                         v5.setCanGoRight(false);
                                                                     }
                                                                 }
                                                             }
                                                         }else if(f[0].equals("4")){
                                                             // Position 4 maps to group 5 and row v6.
                                                             for (int i=0; i<setTime2listt.get(5).getList().size(); i++){
                                                                 if(f[1].equals(setTime2listt.get(5).getList().get(i).getId())){
                                                                     v6.setCurrentItem(i);
                                                                     TimeDetil2Fragment currentFragment6 = (TimeDetil2Fragment) frameLayouts6.get(v6.getCurrentItem());
                                                                     currentFragment6.fragmentSelected(v6.getCurrentItem());
                                                                     //禁止滑动
                                                                     if(f[2].equals("3")){
                                                                         v6.setCanGoLeft(false);
                                                                         v6.setCanGoRight(false);
                                                                     }
                                                                 }
                                                             }
                                                         }else if(f[0].equals("3")){
                                                             // Position 3 maps to group 6 and row v7.
                                                             for (int i=0; i<setTime2listt.get(6).getList().size(); i++){
                                                                 if(f[1].equals(setTime2listt.get(6).getList().get(i).getId())){
                                                                     v7.setCurrentItem(i);
                                                                     TimeDetil2Fragment currentFragment7 = (TimeDetil2Fragment) frameLayouts7.get(v7.getCurrentItem());
                                                                     currentFragment7.fragmentSelected(v7.getCurrentItem());
                                                                     //禁止滑动
                                                                     if(f[2].equals("3")){
                                                                         v7.setCanGoLeft(false);
                                                                         v7.setCanGoRight(false);
                                                                     }
                                                                 }
                                                             }
                                                         }else if(f[0].equals("2")){
                                                             // Position 2 maps to group 7 and row v8.
                                                             for (int i=0; i<setTime2listt.get(7).getList().size(); i++){
                                                                 if(f[1].equals(setTime2listt.get(7).getList().get(i).getId())){
                                                                     v8.setCurrentItem(i);
                                                                     TimeDetil2Fragment currentFragment8 = (TimeDetil2Fragment) frameLayouts8.get(v8.getCurrentItem());
                                                                     currentFragment8.fragmentSelected(v8.getCurrentItem());
                                                                     //禁止滑动
                                                                     if(f[2].equals("3")){
                                                                         v8.setCanGoLeft(false);
                                                                         v8.setCanGoRight(false);
                                                                     }
                                                                 }
                                                             }
                                                         }else if(f[0].equals("1")){
                                                             // Position 1 maps to group 8 and row v9, the bottom
                                                             // row.
                                                             for (int i=0; i<setTime2listt.get(8).getList().size(); i++){
                                                                 if(f[1].equals(setTime2listt.get(8).getList().get(i).getId())){
                                                                     v9.setCurrentItem(i);
                                                                     TimeDetil2Fragment currentFragment9 = (TimeDetil2Fragment) frameLayouts9.get(v9.getCurrentItem());
                                                                     currentFragment9.fragmentSelected(v9.getCurrentItem());
                                                                     //禁止滑动
                                                                     if(f[2].equals("3")){
                                                                         v9.setCanGoLeft(false);
                                                                         v9.setCanGoRight(false);
                                                                     }
                                                                 }
                                                             }
                                                         }
                                                     }


                                                 }else if(array_buzhou.length==6){
                                                     // Six entries: position k maps to group 6-k and row
                                                     // v(10-k). Position 6 is group 0 on v4, and position
                                                     // 1 is group 5 on v9.
                                                     for (int j=0;j<array_buzhou.length;j++){
                                                         String f[]= array_buzhou[j].split("-");
                                                         if(f[0].equals("6")){
                                                             // Position 6 searches group 0 and moves v4, the top
                                                             // visible row in this layout.
                                                             for (int i=0; i<setTime2listt.get(0).getList().size(); i++){
                                                                 if(f[1].equals(setTime2listt.get(0).getList().get(i).getId())){
                                                                     v4.setCurrentItem(i);
                                                                     TimeDetil2Fragment currentFragment4 = (TimeDetil2Fragment) frameLayouts4.get(v4.getCurrentItem());
                                                                     currentFragment4.fragmentSelected(v4.getCurrentItem());
                                                                     //禁止滑动
                                                                     if(f[2].equals("3")){
                                                                         v4.setCanGoLeft(false);
                                                                         v4.setCanGoRight(false);
                                                                     }
                                                                 }
                                                             }
                                                         }else if(f[0].equals("5")){
                                                             // Position 5 searches group 1 and moves v5.
                                                             for (int i=0; i<setTime2listt.get(1).getList().size(); i++){
                                                                 if(f[1].equals(setTime2listt.get(1).getList().get(i).getId())){
                                                                     v5.setCurrentItem(i);
                                                                     TimeDetil2Fragment currentFragment5 = (TimeDetil2Fragment) frameLayouts5.get(v5.getCurrentItem());
                                                                     currentFragment5.fragmentSelected(v5.getCurrentItem());
                                                                     //禁止滑动
                                                                     if(f[2].equals("3")){
                                                                         v5.setCanGoLeft(false);
                                                                         v5.setCanGoRight(false);
                                                                     }
                                                                 }
                                                             }
                                                         }else if(f[0].equals("4")){
                                                             // Position 4 searches group 2 and moves v6.
                                                             for (int i=0; i<setTime2listt.get(2).getList().size(); i++){
                                                                 if(f[1].equals(setTime2listt.get(2).getList().get(i).getId())){
                                                                     v6.setCurrentItem(i);
                                                                     TimeDetil2Fragment currentFragment6 = (TimeDetil2Fragment) frameLayouts6.get(v6.getCurrentItem());
                                                                     currentFragment6.fragmentSelected(v6.getCurrentItem());
                                                                     //禁止滑动
                                                                     if(f[2].equals("3")){
                                                                         v6.setCanGoLeft(false);
                                                                         v6.setCanGoRight(false);
                                                                     }
                                                                 }
                                                             }
                                                         }else if(f[0].equals("3")){
                                                             // Position 3 searches group 3 and moves v7.
                                                             for (int i=0; i<setTime2listt.get(3).getList().size(); i++){
                                                                 if(f[1].equals(setTime2listt.get(3).getList().get(i).getId())){
                                                                     v7.setCurrentItem(i);
                                                                     TimeDetil2Fragment currentFragment7 = (TimeDetil2Fragment) frameLayouts7.get(v7.getCurrentItem());
                                                                     currentFragment7.fragmentSelected(v7.getCurrentItem());
                                                                     //禁止滑动
                                                                     if(f[2].equals("3")){
                                                                         v7.setCanGoLeft(false);
                                                                         v7.setCanGoRight(false);
                                                                     }
                                                                 }
                                                             }
                                                         }else if(f[0].equals("2")){
                                                             // Position 2 searches group 4 and moves v8.
                                                             for (int i=0; i<setTime2listt.get(4).getList().size(); i++){
                                                                 if(f[1].equals(setTime2listt.get(4).getList().get(i).getId())){
                                                                     v8.setCurrentItem(i);
                                                                     TimeDetil2Fragment currentFragment8 = (TimeDetil2Fragment) frameLayouts8.get(v8.getCurrentItem());
                                                                     currentFragment8.fragmentSelected(v8.getCurrentItem());
                                                                     //禁止滑动
                                                                     if(f[2].equals("3")){
                                                                         v8.setCanGoLeft(false);
                                                                         v8.setCanGoRight(false);
                                                                     }
                                                                 }
                                                             }
                                                         }else if(f[0].equals("1")){
                                                             // Position 1 searches group 5 and moves v9.
                                                             for (int i=0; i<setTime2listt.get(5).getList().size(); i++){
                                                                 if(f[1].equals(setTime2listt.get(5).getList().get(i).getId())){
                                                                     v9.setCurrentItem(i);
                                                                     TimeDetil2Fragment currentFragment9 = (TimeDetil2Fragment) frameLayouts9.get(v9.getCurrentItem());
                                                                     currentFragment9.fragmentSelected(v9.getCurrentItem());
                                                                     //禁止滑动
                                                                     if(f[2].equals("3")){
                                                                         v9.setCanGoLeft(false);
                                                                         v9.setCanGoRight(false);
                                                                     }
                                                                 }
                                                             }
                                                         }
                                                     }
                                                 }


                                                 // Default selection when nothing is saved. If
                                                 // several options in a row contain the marker, the
                                                 // last one wins, because each match calls
                                                 // setCurrentItem again. Rows with no match keep
                                                 // their current item, and no row is locked on this
                                                 // path.
                                                 if(buzhou.equals("null")||buzhou.equals("")){
                                                     // Nine groups: group g drives row v(g+1), so group 0
                                                     // goes to v1 and group 8 to v9.
                                                     if(setTime2listt.size()==9){
                                                         for (int i=0;i<setTime2listt.get(0).getList().size();i++){
                                                             System.out.println("设定默认==="+ setTime2listt.get(0).getList().get(i).getFa_name());
                                                             if(setTime2listt.get(0).getList().get(i).getFa_name().indexOf("默认方案")!=-1){
                                                                 v1.setCurrentItem(i);
                                                                 TimeDetil2Fragment currentFragment1 = (TimeDetil2Fragment) frameLayouts1.get(i);
                                                                 currentFragment1.fragmentSelected(i);
                                                             }
                                                         }
                                                         // Group 1 drives v2.
                                                         for (int i=0;i<setTime2listt.get(1).getList().size();i++){
                                                             if(setTime2listt.get(1).getList().get(i).getFa_name().indexOf("默认方案")!=-1){
                                                                 v2.setCurrentItem(i);
                                                                 TimeDetil2Fragment currentFragment2 = (TimeDetil2Fragment) frameLayouts2.get(i);
                                                                 currentFragment2.fragmentSelected(i);
                                                             }
                                                         }
                                                         // Group 2 drives v3.
                                                         for (int i=0;i<setTime2listt.get(2).getList().size();i++){
                                                             if(setTime2listt.get(2).getList().get(i).getFa_name().indexOf("默认方案")!=-1){
                                                                 v3.setCurrentItem(i);
                                                                 TimeDetil2Fragment currentFragment3 = (TimeDetil2Fragment) frameLayouts3.get(i);
                                                                 currentFragment3.fragmentSelected(i);
                                                             }
                                                         }
                                                         // Group 3 drives v4.
                                                         for (int i=0;i<setTime2listt.get(3).getList().size();i++){
                                                             if(setTime2listt.get(3).getList().get(i).getFa_name().indexOf("默认方案")!=-1){
                                                                 v4.setCurrentItem(i);
                                                                 TimeDetil2Fragment currentFragment4 = (TimeDetil2Fragment) frameLayouts4.get(i);
                                                                 currentFragment4.fragmentSelected(i);
                                                             }
                                                         }
                                                         // Group 4 drives v5.
                                                         for (int i=0;i<setTime2listt.get(4).getList().size();i++){
                                                             if(setTime2listt.get(4).getList().get(i).getFa_name().indexOf("默认方案")!=-1){
                                                                 v5.setCurrentItem(i);
                                                                 TimeDetil2Fragment currentFragment5 = (TimeDetil2Fragment) frameLayouts5.get(i);
                                                                 currentFragment5.fragmentSelected(i);
                                                             }
                                                         }
                                                         // Group 5 drives v6.
                                                         for (int i=0;i<setTime2listt.get(5).getList().size();i++){
                                                             if(setTime2listt.get(5).getList().get(i).getFa_name().indexOf("默认方案")!=-1){
                                                                 v6.setCurrentItem(i);
                                                                 TimeDetil2Fragment currentFragment6 = (TimeDetil2Fragment) frameLayouts6.get(i);
                                                                 currentFragment6.fragmentSelected(i);
                                                             }
                                                         }
                                                         // Group 6 drives v7.
                                                         for (int i=0;i<setTime2listt.get(6).getList().size();i++){
                                                             if(setTime2listt.get(6).getList().get(i).getFa_name().indexOf("默认方案")!=-1){
                                                                 v7.setCurrentItem(i);
                                                                 TimeDetil2Fragment currentFragment7 = (TimeDetil2Fragment) frameLayouts7.get(i);
                                                                 currentFragment7.fragmentSelected(i);
                                                             }
                                                         }
                                                         // Group 7 drives v8.
                                                         for (int i=0;i<setTime2listt.get(7).getList().size();i++){
                                                             if(setTime2listt.get(7).getList().get(i).getFa_name().indexOf("默认方案")!=-1){
                                                                 v8.setCurrentItem(i);
                                                                 TimeDetil2Fragment currentFragment8 = (TimeDetil2Fragment) frameLayouts8.get(i);
                                                                 currentFragment8.fragmentSelected(i);
                                                             }
                                                         }
                                                         // Group 8 drives v9.
                                                         for (int i=0;i<setTime2listt.get(8).getList().size();i++){
                                                             if(setTime2listt.get(8).getList().get(i).getFa_name().indexOf("默认方案")!=-1){
                                                                 v9.setCurrentItem(i);
                                                                 TimeDetil2Fragment currentFragment9 = (TimeDetil2Fragment) frameLayouts9.get(i);
                                                                 currentFragment9.fragmentSelected(i);
                                                             }
                                                         }
                                                     }else if(setTime2listt.size()==6){
                                                         // Six groups: group g drives row v(g+4), so group 0
                                                         // goes to v4 and group 5 to v9.
                                                         for (int i=0;i<setTime2listt.get(0).getList().size();i++){
                                                             if(setTime2listt.get(0).getList().get(i).getFa_name().indexOf("默认方案")!=-1){
                                                                 v4.setCurrentItem(i);
                                                                 TimeDetil2Fragment currentFragment4 = (TimeDetil2Fragment) frameLayouts4.get(i);
                                                                 currentFragment4.fragmentSelected(i);
                                                             }
                                                         }
                                                         // Group 1 drives v5.
                                                         for (int i=0;i<setTime2listt.get(1).getList().size();i++){
                                                             if(setTime2listt.get(1).getList().get(i).getFa_name().indexOf("默认方案")!=-1){
                                                                 v5.setCurrentItem(i);
                                                                 TimeDetil2Fragment currentFragment5 = (TimeDetil2Fragment) frameLayouts5.get(i);
                                                                 currentFragment5.fragmentSelected(i);
                                                             }
                                                         }
                                                         // Group 2 drives v6.
                                                         for (int i=0;i<setTime2listt.get(2).getList().size();i++){
                                                             if(setTime2listt.get(2).getList().get(i).getFa_name().indexOf("默认方案")!=-1){
                                                                 v6.setCurrentItem(i);
                                                                 TimeDetil2Fragment currentFragment6 = (TimeDetil2Fragment) frameLayouts6.get(i);
                                                                 currentFragment6.fragmentSelected(i);
                                                             }
                                                         }
                                                         // Group 3 drives v7.
                                                         for (int i=0;i<setTime2listt.get(3).getList().size();i++){
                                                             if(setTime2listt.get(3).getList().get(i).getFa_name().indexOf("默认方案")!=-1){
                                                                 v7.setCurrentItem(i);
                                                                 TimeDetil2Fragment currentFragment7 = (TimeDetil2Fragment) frameLayouts7.get(i);
                                                                 currentFragment7.fragmentSelected(i);
                                                             }
                                                         }
                                                         // Group 4 drives v8.
                                                         for (int i=0;i<setTime2listt.get(4).getList().size();i++){
                                                             if(setTime2listt.get(4).getList().get(i).getFa_name().indexOf("默认方案")!=-1){
                                                                 v8.setCurrentItem(i);
                                                                 TimeDetil2Fragment currentFragment8 = (TimeDetil2Fragment) frameLayouts8.get(i);
                                                                 currentFragment8.fragmentSelected(i);
                                                             }
                                                         }
                                                         // Group 5 drives v9.
                                                         for (int i=0;i<setTime2listt.get(5).getList().size();i++){
                                                             if(setTime2listt.get(5).getList().get(i).getFa_name().indexOf("默认方案")!=-1){
                                                                 v9.setCurrentItem(i);
                                                                 TimeDetil2Fragment currentFragment9 = (TimeDetil2Fragment) frameLayouts9.get(i);
                                                                 currentFragment9.fragmentSelected(i);
                                                             }
                                                         }
                                                     }

                                                 }


                                             } catch (JSONException e) {
                                                 progressDialog3.cancel();
                                                 e.printStackTrace();
                                             } finally {
                                                 // The finally block cancels the restore dialog on
                                                 // every path through the handler, including the
                                                 // JSONException path.
                                                 progressDialog3.cancel();
                                             }
                                         }
                                     }, waitingTools
            ).postJsonbyString(root);

        } catch (Exception exception) {
        }
    }


}
