/*
 * Shows the signed-in user's to-do events as a paged list that can be filtered by time range,
 * refreshed, paged further, edited, marked complete or deleted. selectEvents posts one page query
 * carrying page_num, PAGE_SIZE, the maxAddTime/minAddTime bounds and the user id, then appends the
 * returned rows to the shared list and advances page_num. Pull-to-refresh, a range pick and result
 * code 3 each clear the list and set page_num to 0 before querying, so the reload starts again at
 * page 0. Row actions from the adapter open confirm dialogs whose yes button posts a status update
 * and patches the row in place. Screens started for a result report back through onActivityResult
 * by result code.
 */
package com.zennemex.Me.myservice.studyschedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.adapter.EventsAdapter;
import com.zennemex.bean.EventsBean;
import com.zennemex.community.util.CommonUtil;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.dialog.Dialog_normal_notitle;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: MyTodoEvents
 * @Description: 待办事件列表
 */

public class MyTodoEvents extends Fragment implements View.OnClickListener {
    /**
     * Rows requested per page, sent as pageSize with every query.
     */
    private static final int PAGE_SIZE = 10;
    public static final String SIGN="我的待办事件";
    private ListView todo_list;
    private LinearLayout todo, linear;
    private TextView screen, concern_text;

    private Context mContext;
    /**
     * Backing rows shared with every EventsAdapter built here: selectEvents appends to it,
     * delEvent removes from it, and click positions index straight into it.
     */
    private ArrayList<EventsBean> list = new ArrayList<EventsBean>();
    private EventsAdapter eventsAdapter;
    private MySwipeRefreshLayout swipeRefreshLayout;
    /**
     * Next page to request; starts at 0 and goes up by one after each reply parsed without error,
     * so load-more asks for the page after the last one loaded. Example: after the first load and
     * one load-more it holds 2.
     */
    private int page_num = 0;
    private CustomProgressDialog progressDialog;
    private Dialog_normal_notitle dialog_normal;
    /**
     * Time bounds sent with every query; both are empty for the first filter choice, otherwise
     * they hold strToformatDate results set in showSuccessType.
     */
    private String maxAddTime = "";
    private String minAddTime = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.activity_to_do, null);
        mContext = view.getContext();
        progressDialog = new CustomProgressDialog(mContext, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        initView(view);
        // The first load uses page 0 and empty bounds, so no time filter applies.
        selectEvents(page_num, maxAddTime, minAddTime);
        return view;
    }

    private void initView(View view) {
        linear = view.findViewById(R.id.linear);
        linear.setOnClickListener(this);
        screen = view.findViewById(com.yang.mytab.R.id.screen);
        todo = view.findViewById(R.id.todo);
        todo.setOnClickListener(this);
        concern_text = view.findViewById(R.id.concern_text);
        todo_list = view.findViewById(R.id.todo_list);

        // The adapter wraps this same list object, so later changes to list appear once the
        // adapter is notified.
        eventsAdapter = new EventsAdapter(mContext, list);
        todo_list.setAdapter(eventsAdapter);

        // Must run after eventsAdapter is assigned, because it attaches the row-action callbacks
        // to that instance; it is called again whenever the adapter is replaced.
        getOnClick();
        todo_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, EventDetails.class);
                Bundle bundle = new Bundle();
                // position indexes list directly, and the event id is passed under the key "id".
                bundle.putString("id", list.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        swipeRefreshLayout = view.findViewById(R.id.my_swipe);
        //滚动时的颜色
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark, android.R.color.background_light, android.R.color.black, android.R.color.darker_gray);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before reloading: rows from page 0 onward would otherwise be appended
                // after the old ones.
                list.clear();
                eventsAdapter.notifyDataSetInvalidated();
                page_num = 0;
                selectEvents(page_num, maxAddTime, minAddTime);
                // The swipe spinner stops at once; the query's own progress dialog shows while the
                // request runs.
                swipeRefreshLayout.setRefreshing(false);
            }
        }, "1");
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // With zero delay the load runs on a later pass of the main looper, not inside the
                // callback; page_num is read when the runnable runs, so it carries the next page
                // number.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setLoading(false);
                        selectEvents(page_num, maxAddTime, minAddTime);
                    }
                }, 0);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.todo:
                // Request code 1; Recommend replies with result code 3 when an event was added,
                // which triggers the reload below.
                startActivityForResult(new Intent(mContext, Recommend.class), 1);
                break;
            case R.id.linear:
                showSuccessType();
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both handled cases need non-null data; Recommend returns its own launch intent with code
        // 3, so it passes this check.
        if (data != null) {
            // Code 3 reloads from page 0 with the current bounds; requestCode is not checked, so
            // any launch returning 3 reloads.
            if (resultCode == 3) {
                list.clear();
                eventsAdapter.notifyDataSetInvalidated();
                page_num = 0;
                selectEvents(page_num, maxAddTime, minAddTime);
                // A new adapter has no row callbacks, so getOnClick must follow.
                eventsAdapter = new EventsAdapter(mContext, list);
                todo_list.setAdapter(eventsAdapter);
                getOnClick();
            }
            // Code 2 patches one row in place from the returned EventsBean and position extras,
            // with no server call; position must still index list.
            if (resultCode == 2) {
                Bundle bundle = data.getExtras();
                EventsBean eventsBean = (EventsBean) bundle.getSerializable("eventsBean");
                int position = bundle.getInt("position");
                list.get(position).setTitle(eventsBean.getTitle());
                list.get(position).setStartTime(eventsBean.getStartTime());
                list.get(position).setEndTime(eventsBean.getEndTime());
                list.get(position).setState(eventsBean.getState());
                eventsAdapter.notifyDataSetChanged();
            }
        }
    }


    private void showSuccessType() {
        // Index 0 clears both bounds; the other four each take a start/stop pair from a CommonUtil
        // range helper.
        final String[] items = {"全部", "本日", "本周", "本月", "本年"};
        final ListPopupWindow listPopupWindow;
        //设置选择窗口
        listPopupWindow = new ListPopupWindow(mContext);
        listPopupWindow.setAdapter(new ArrayAdapter<String>(mContext, R.layout.simple_item, items));
        listPopupWindow.setAnchorView(linear);
        listPopupWindow.setModal(true);
        //监听事件
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                screen.setText(items[position]);
                // Empty bounds mean the query carries no time filter.
                if (items[position].equals("全部")) {
                    maxAddTime = "";
                    minAddTime = "";
                } else if (items[position].equals("本日")) {
                    Map<Object, Object> map = new HashMap<>();
                    // The range helper fills startTime and stopTime in the map; each is passed
                    // through strToformatDate and kept as text, start going to minAddTime and stop
                    // to maxAddTime.
                    CommonUtil.setDayRange(map);
                    minAddTime = String.valueOf(CommonUtil.strToformatDate(map.get("startTime").toString()));
                    maxAddTime = String.valueOf(CommonUtil.strToformatDate(map.get("stopTime").toString()));
                } else if (items[position].equals("本周")) {
                    Map<Object, Object> map = new HashMap<>();
                    CommonUtil.setWeekRange(map);
                    maxAddTime = String.valueOf(CommonUtil.strToformatDate(map.get("stopTime").toString()));
                    minAddTime = String.valueOf(CommonUtil.strToformatDate(map.get("startTime").toString()));
                } else if (items[position].equals("本月")) {
                    Map<Object, Object> map = new HashMap<>();
                    CommonUtil.setMonthRange(map);
                    maxAddTime = String.valueOf(CommonUtil.strToformatDate(map.get("stopTime").toString()));
                    minAddTime = String.valueOf(CommonUtil.strToformatDate(map.get("startTime").toString()));
                } else if (items[position].equals("本年")) {
                    Map<Object, Object> map = new HashMap<>();
                    CommonUtil.setYearRange(map);
                    maxAddTime = String.valueOf(CommonUtil.strToformatDate(map.get("stopTime").toString()));
                    minAddTime = String.valueOf(CommonUtil.strToformatDate(map.get("startTime").toString()));
                }
                // Same reset as pull-to-refresh, so the new range starts at page 0 with an empty
                // list.
                list.clear();
                eventsAdapter.notifyDataSetInvalidated();
                page_num = 0;
                selectEvents(page_num, maxAddTime, minAddTime);
                eventsAdapter = new EventsAdapter(mContext, list);
                todo_list.setAdapter(eventsAdapter);
                getOnClick();
                // The window closes only after the reload request has been posted.
                listPopupWindow.dismiss();
            }
        });

        listPopupWindow.show();
    }


    /**
     * Posts one page query and appends its rows to list on reply. The arguments are sent as given,
     * but the counter that advances is the page_num field, so callers pass page_num to keep the
     * two in step. Example: on load-more with page_num 1, page 1 is requested and page_num becomes
     * 2 once the rows arrive.
     */
    public void selectEvents(final int pageNum, String maxAddTime, String minAddTime) {
        try {
            // Shown before posting; each reply path cancels it.
            progressDialog.show();
            JSONObject requestBodyData = _F.createRequestJsonObj("cuser/eduuseragentevent/queryPageList", "2");
            // createRequestJsonObj supplies a "params" object, and each put adds one query field
            // to it.
            requestBodyData.getJSONObject("params").put("pageNum", pageNum);
            requestBodyData.getJSONObject("params").put("pageSize", PAGE_SIZE);
            requestBodyData.getJSONObject("params").put("maxAddTime", maxAddTime);
            requestBodyData.getJSONObject("params").put("minAddTime", minAddTime);
            requestBodyData.getJSONObject("params").put("accountId", GetCzz.getUserId(mContext));
            System.out.println(requestBodyData);
            new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M responseMsg = _F.createResponseJsonObj(msg.obj.toString());
                    // On a null response or missing data a toast appears, no rows are added and
                    // page_num stays as it was.
                    if (responseMsg == null || responseMsg.getData() == null) {
                        Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
                        progressDialog.cancel();

                    } else {
                        try {
                            JSONArray dataList = (JSONArray) responseMsg.getData().get("dataList");
                            // Rows are appended after those already loaded, so resets must clear
                            // list first. A missing field throws JSONException and ends the loop,
                            // keeping the rows added before it.
                            for (int i = 0; i < dataList.length(); i++) {
                                JSONObject jsonObject = (JSONObject) dataList.get(i);
                                String id = jsonObject.getString("id");
                                String eventName = jsonObject.getString("eventName");
                                String startTime = jsonObject.getString("startTime");
                                String endTime = jsonObject.getString("endTime");
                                String status = jsonObject.getString("status");
                                EventsBean eventsBean = new EventsBean();
                                eventsBean.setId(id);
                                eventsBean.setStartTime(startTime);
                                eventsBean.setTitle(eventName);
                                eventsBean.setEndTime(endTime);
                                eventsBean.setState(status);
                                list.add(eventsBean);
                            }
                            // An empty list shows the placeholder text in place of the list.
                            if (list.size() == 0) {
                                concern_text.setVisibility(View.VISIBLE);
                                todo_list.setVisibility(View.GONE);
                            } else {
                                concern_text.setVisibility(View.GONE);
                                todo_list.setVisibility(View.VISIBLE);
                            }
                            // page_num advances even when dataList is empty, but not when parsing
                            // threw.
                            page_num++;
                            eventsAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            progressDialog.cancel();
                        }

                    }
                }
            }, new AnsmipWaitingTools(mContext)).postJson(requestBodyData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Attaches the edit, complete and delete callbacks to the current eventsAdapter; callers run
     * it each time a new adapter is set.
     */
    private void getOnClick() {
        eventsAdapter.setOnClickListener(new EventsAdapter.OnClick() {
            @Override
            public void onClick(View v) {

            }

            @Override
            public void deleteThis(BaseAdapter adapter, View viewById, final int position) {
                // Each action builds a new dialog and stores it in dialog_normal, which the reply
                // handlers dismiss on success.
                dialog_normal = new Dialog_normal_notitle(mContext, R.style.MyDialogStyle);
                dialog_normal.setInfo("您确定要删除该事件？");
                dialog_normal.setListenerNo(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_normal.dismiss();
                    }
                });
                dialog_normal.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends status "4" through the update endpoint; the dialog stays open
                        // until a successful reply.
                        delEvent(list.get(position).getId(), "4", position);
                    }
                });
                dialog_normal.show();
            }

            @Override
            public void updateThis(BaseAdapter adapter, View viewById, int position) {
                // Request code 3 with the event id under "id"; the outcome is handled by result
                // code in onActivityResult.
                Intent intent = new Intent(mContext, EventEdit.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", list.get(position).getId());
                intent.putExtras(bundle);
                startActivityForResult(intent, 3);
            }

            @Override
            public void completeThis(BaseAdapter adapter, View viewById, final int position) {
                dialog_normal = new Dialog_normal_notitle(mContext, R.style.MyDialogStyle);
                dialog_normal.setInfo("确定该事件已完成？");
                dialog_normal.setListenerNo(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_normal.dismiss();
                    }
                });
                dialog_normal.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends status "3"; on success the row's state is set to "3" locally.
                        complEvent(list.get(position).getId(), "3", position);
                    }
                });
                dialog_normal.show();

            }
        });
    }
    /**
     * Posts the given status for one event. On rescode 200 it removes the row at position,
     * refreshes the list and closes the dialog; otherwise it shows the server message and leaves
     * the dialog open.
     */
    private void delEvent(String id, String status, final int position) {
        try {
            JSONObject requestBodyData = _F.createRequestJsonObj("cuser/eduuseragentevent/update", "2");
            requestBodyData.getJSONObject("params").put("id", id);
            requestBodyData.getJSONObject("params").put("status", status);
            new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M responseMsg = _F.createResponseJsonObj(msg.obj.toString());
                    if (responseMsg.getRescode() != 200) {
                        Toast.makeText(mContext, responseMsg.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        // The element at position is removed, and later rows shift down one index.
                        list.remove(list.get(position));
                        eventsAdapter.notifyDataSetChanged();
                        dialog_normal.dismiss();
                        Toast.makeText(mContext, "删除成功!", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(mContext)).postJson(requestBodyData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts the given status for one event; on rescode 200 it updates the row's state in place,
     * with no reload, and closes the dialog.
     */
    private void complEvent(String id, String status, final int position) {
        try {
            JSONObject requestBodyData = _F.createRequestJsonObj("cuser/eduuseragentevent/update", "2");
            requestBodyData.getJSONObject("params").put("id", id);
            requestBodyData.getJSONObject("params").put("status", status);
            new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M responseMsg = _F.createResponseJsonObj(msg.obj.toString());
                    if (responseMsg.getRescode() != 200) {
                        Toast.makeText(mContext, responseMsg.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        list.get(position).setState("3");
                        eventsAdapter.notifyDataSetChanged();
                        dialog_normal.dismiss();
                    }
                }
            }, new AnsmipWaitingTools(mContext)).postJson(requestBodyData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the fixed SIGN label.
     */
    public String getSign() {
        return SIGN;
    }

}
