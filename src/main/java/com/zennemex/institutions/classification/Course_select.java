/*
 * Shows a paged list of school courses that match filter values passed in as fragment arguments,
 * fetched twenty at a time from a course query endpoint. onCreateView reads the filters, wires the
 * swipe layout, adapter and item click, then requests page 0. Pull-to-refresh clears the shared
 * list and restarts at page 0, while load-more requests the current pagenum. The response handler
 * in addQcourse appends parsed rows to list, advances pagenum and notifies the adapter, so list
 * and pagenum are the state the callbacks and the request method share. Tapping a row opens
 * Course_detail with that course's id.
 */
package com.zennemex.institutions.classification;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.adapter.Course_item_adapter;
import com.zennemex.bean.Qcourse;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.institutions.detail.Course_detail;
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

public class Course_select extends Fragment {


    private ListView mListView1;
    private Course_item_adapter myAdapter;
    private MySwipeRefreshLayout swipeRefreshLayout;
    /**
     * Backing list shared with the adapter; each response appends to it and only a refresh clears
     * it.
     */
    private List<Qcourse> list = new ArrayList<Qcourse>();
    /**
     * Next page index to request. It advances only after a response with a dataList is parsed, so
     * a failed request leaves it unchanged and the next load-more asks for the same page again.
     */
    private int pagenum = 0;
    private int pagesize = 20;
    private TextView end;
    private CustomProgressDialog progressDialog;
    private LinearLayout main;
    private ImageView img;
    /**
     * Filters default to empty strings when an argument is absent, so they are never null when put
     * into the request.
     */
    private String jxd = "";
    private String kclx = "";
    private String sksj = "";
    private String startTime = "";
    private String endTime = "";
    private String name = "";

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        try {

            // Inflated without a parent, so layout params from the container are not applied.
            v = View.inflate(getActivity(), R.layout.course_select, null);

            // Each argument is read with get and toString, so a non-string value such as a number
            // is accepted and sent as its text.
            if (getArguments() != null) {

                if (getArguments().get("jxd") != null) {
                    jxd = getArguments().get("jxd").toString();
                }
                if (getArguments().get("kclx") != null) {
                    kclx = getArguments().get("kclx").toString();
                }
                if (getArguments().get("sksj") != null) {
                    sksj = getArguments().get("sksj").toString();
                }
                if (getArguments().get("startTime") != null) {
                    startTime = getArguments().get("startTime").toString();
                }
                if (getArguments().get("endTime") != null) {
                    endTime = getArguments().get("endTime").toString();
                }
                if (getArguments().get("name") != null) {
                    name = getArguments().get("name").toString();
                }
            }


            img = (ImageView) v.findViewById(R.id.img);

            swipeRefreshLayout = (MySwipeRefreshLayout) v.findViewById(R.id.swipe);
            swipeRefreshLayout.setColorScheme(android.R.color.background_dark, android.R.color.background_light, android.R.color.black, android.R.color.darker_gray);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // Clearing the list and resetting pagenum before the request makes the next
                    // response start over at page 0 rather than append to old rows.
                    list.clear();
                    pagenum = 0;
                    addQcourse(pagenum);
                    // The spinner stops at once; the progress dialog shown by addQcourse covers
                    // the wait.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
            mListView1 = (ListView) v.findViewById(R.id.listView1);
            myAdapter = new Course_item_adapter(getActivity(), list);
            mListView1.setAdapter(myAdapter);
            end = (TextView) v.findViewById(com.yang.mytab.R.id.end);
            swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
                @Override
                public void onLoad() {
                    // A zero delay still defers the request to a later turn of the message loop
                    // instead of running it inside the load callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setLoading(false);
                            // pagenum is read when the runnable runs, so this asks for the page
                            // after the last one parsed.
                            addQcourse(pagenum);

                        }
                    }, 0);
                }
            });

            myAdapter.setOnClickListener(new Course_item_adapter.MyClickListener() {

                @Override
                public void onClick(View view) {
                }

                @Override
                public void detail(BaseAdapter adapter, View view, int po) {
                    Intent intent = new Intent(getActivity(), Course_detail.class);
                    // The id is sent as a string extra; po indexes list directly, so adapter
                    // positions must follow list order.
                    intent.putExtra("classid", "" + list.get(po).getId());
                    startActivity(intent);
                }

            });
            img.setVisibility(View.INVISIBLE);
            // Initial load of page 0, once the adapter and listeners exist.
            addQcourse(pagenum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Posts one paged query for page i with the stored filters and status 0; the handler runs when
     * the connection delivers the response text in msg.obj.
     */
    private void addQcourse(int i) {

        try {
            // A new dialog is created per call and stored in the field, so the handler's finally
            // block cancels whichever dialog was created most recently.
            progressDialog = new CustomProgressDialog(getActivity(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject sendValues = _F.createRequestJsonObj("/edu/school/eduschoolcourseinfo/queryPageList", "2");
            // Pages are zero-based: the first call sends 0 and each parsed page raises the next
            // request by one.
            sendValues.getJSONObject("params").put("pageNum", i);
            sendValues.getJSONObject("params").put("pageSize", pagesize);
            sendValues.getJSONObject("params").put("courseType", kclx);
            sendValues.getJSONObject("params").put("teacherTime", sksj);
            sendValues.getJSONObject("params").put("startTime", startTime);
            sendValues.getJSONObject("params").put("endTime", endTime);
            sendValues.getJSONObject("params").put("companyName", name);
            sendValues.getJSONObject("params").put("status", 0);
            System.out.println(sendValues.toString() + "====");
            new AnsmipHttpConnection(getActivity(),
                    new Handler() {
                        public void handleMessage(Message msg) {
                            try {
                                _M r = _F.createResponseJsonObj(msg.obj.toString());
                                // A response without data or without dataList takes the else
                                // branch, hides the list and leaves pagenum as it was.
                                if (r != null && r.getData() != null && r.getData().has("dataList")) {
                                    JSONArray values = (JSONArray) r.getData().get("dataList");
                                    // Every field is read with get or getString, so an item
                                    // missing any of them throws. The per-row catch below skips
                                    // that item; the rest of the page is kept, the page is
                                    // advanced and the adapter notified.
                                    for (int j = 0; j < values.length(); j++) {
                                        try {
                                        JSONObject value = (JSONObject) values.get(j);
                                        Qcourse bean = new Qcourse();
                                        // Integer.parseInt throws on a non-numeric id, which skips
                                        // the item the same way.
                                        bean.setId(Integer.parseInt(GetCzz.NumZer0(value.getString("id"))));
                                        bean.setCourseName(value.get("courseName").toString());
                                        bean.setTeachingPoint(value.get("companyName").toString());
                                        bean.setStartTime(GetCzz.getTime(value.getString("startTime")));
                                        bean.setEndTime(GetCzz.getTime(value.getString("endTime")));
                                        bean.setType(value.getString("type"));
                                        list.add(bean);
                                        } catch (Exception e) {
                                            // A malformed row is skipped; the rest of the page is kept.
                                            e.printStackTrace();
                                        }
                                    }

                                    // Visibility depends on the whole accumulated list, not on
                                    // this page: an empty later page keeps the list shown, while
                                    // an empty first page shows the end view.
                                    if (list.size() == 0) {
                                        end.setVisibility(View.VISIBLE);
                                        swipeRefreshLayout.setVisibility(View.GONE);
                                    } else {
                                        end.setVisibility(View.GONE);
                                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                                    }

                                    // Advanced even when the page held no rows, so a further
                                    // load-more asks for the next index.
                                    pagenum = pagenum + 1;

                                    myAdapter.notifyDataSetChanged();
                                } else {
                                    end.setVisibility(View.VISIBLE);
                                    swipeRefreshLayout.setVisibility(View.GONE);
                                    Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Runs on every path out of the handler, including parse failures,
                                // so the dialog is closed after each response.
                                progressDialog.cancel();
                            }

                        }
                    }, new AnsmipWaitingTools(getActivity())
            ).postJson(sendValues);
        } catch (Exception e) {
            // Failures while building or posting the request are only logged; no handler runs, so
            // pagenum and list stay unchanged.
            e.printStackTrace();
        }

    }
}
