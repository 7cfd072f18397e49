/*
 * Lists the courses of one institution, identified by the insId intent extra, in pages of twenty
 * from the course query endpoint. onCreate wires refresh, load-more, back navigation and row
 * clicks, then requests page 0. addQcourse posts the request, and its handler parses the rows into
 * the shared list, advances pagenum and updates which view is shown. Each request remembers the
 * page it asked for, and its handler uses the response only while that page still equals pagenum.
 * Tapping a row opens Course_detail with the course id.
 */
package com.zennemex.institutions.classification;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.adapter.Course_item2_adapter;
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

public class Courses_train extends AppCompatActivity {

    ListView mListView1;
    Course_item2_adapter myAdapter;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private List<Qcourse> list = new ArrayList<Qcourse>();
    /**
     * Next page to request; it also gates responses, because a handler whose page no longer equals
     * it ignores its data.
     */
    private int pagenum = 0;
    private int pagesize = 20;
    private TextView end;
    private CustomProgressDialog progressDialog;
    private ImageView back;
    LinearLayout main;
    private ImageView img;
    RelativeLayout mHead;

    /**
     * Institution key sent as companyKey in every request.
     */
    private String insId = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.courses_train);
        // getExtras() must be non-null, so this activity has to be started with an extras bundle.
        insId = this.getIntent().getExtras().getString("insId");
        back = (ImageView) this.findViewById(R.id.back);
        mHead = (RelativeLayout)findViewById(R.id.head);
        img = (ImageView) this.findViewById(R.id.img);
        end = (TextView) this.findViewById(com.yang.mytab.R.id.end);
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe);
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark, android.R.color.background_light, android.R.color.black, android.R.color.darker_gray);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                list.clear();
                // Notifying right after the clear empties the visible list before the new page
                // arrives, so the adapter never shows rows that list no longer holds.
                myAdapter.notifyDataSetChanged();
                // Resetting to 0 also makes any pending response for an older page fail the page
                // check in the handler.
                pagenum = 0;
                addQcourse(pagenum);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Loading stops before the request; the progress dialog covers the wait.
                        swipeRefreshLayout.setLoading(false);
                        addQcourse(pagenum);

                    }
                }, 0);
            }
        });

        img.setVisibility(View.INVISIBLE);
        // A clickable header consumes the taps it receives.
        mHead.setFocusable(true);
        mHead.setClickable(true);
        mListView1 = (ListView) this.findViewById(R.id.listView1);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Courses_train.this.finish();

            }
        });
        myAdapter = new Course_item2_adapter(this, list);
        mListView1.setAdapter(myAdapter);
        // po indexes list directly, so adapter positions must follow list order.
        myAdapter.setOnClickListener(new Course_item2_adapter.MyClickListener() {

            @Override
            public void onClick(View view) {
            }

            @Override
            public void detail(BaseAdapter adapter, View view, int po) {
                Intent intent = new Intent(Courses_train.this, Course_detail.class);
                intent.putExtra("classid", "" + list.get(po).getId());
                startActivity(intent);

            }

        });

        // Initial request for page 0, made after the adapter is set so the handler's notify has a
        // target.
        addQcourse(pagenum);
    }

    private void addQcourse(int i) {
        // Captured so the handler can compare the page it was sent for with pagenum when the
        // response arrives.
        final int page = i;

        try {
            // Each call stores a new dialog in the field; the handler's finally cancels the dialog
            // stored there when the response arrives.
            progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject sendValues = _F.createRequestJsonObj("/edu/school/eduschoolcourseinfo/queryPageList", "2");
            sendValues.getJSONObject("params").put("companyKey",insId);
            sendValues.getJSONObject("params").put("pageNum", i);
            sendValues.getJSONObject("params").put("pageSize", pagesize);
            // Only the institution key, paging values and status 0 are sent.
            sendValues.getJSONObject("params").put("status", 0);

            new AnsmipHttpConnection(this,
                    new Handler() {
                        public void handleMessage(Message msg) {
                            try {
                                // Example: a refresh during a pending request for page 2 sets
                                // pagenum to 0, so the page-2 response finds 2 != 0 and returns.
                                // Likewise, if load-more fires twice for page 1, the first
                                // response raises pagenum to 2 and the second is ignored.
                                if (page != pagenum) {
                                    // A response for a page requested before a refresh is dropped.
                                    return;
                                }
                                _M r = _F.createResponseJsonObj(msg.obj.toString());
                                if (r != null && r.getData() != null && r.getData().has("dataList")) {
                                    JSONArray values = (JSONArray) r.getData().get("dataList");
                                    for (int j = 0; j < values.length(); j++) {
                                        try {
                                        JSONObject value = (JSONObject) values.get(j);
                                        Qcourse bean = new Qcourse();
                                        // The cast requires id to arrive as a JSON integer. A
                                        // string or long value throws ClassCastException, which
                                        // the per-row catch below swallows, so this row is skipped.
                                        bean.setId((Integer) value.get("id"));
                                        bean.setCourseName(value.get("courseName").toString());
                                        // courseProperty must be numeric text; otherwise parseInt
                                        // throws and this row is skipped.
                                        bean.setCoureseNature(GetCzz.getCourseProperty(Integer.parseInt(value.get("courseProperty").toString())));
                                        bean.setShoolTime(value.getString("teacherTime"));
                                        bean.setStartTime(GetCzz.getTime(value.getString("startTime")));
                                        bean.setEndTime(GetCzz.getTime(value.getString("endTime")));
                                        bean.setCourseDuration(GetCzz.NumZer0(value.getString("classNum")));
                                        bean.setType(value.getString("type"));
                                        list.add(bean);
                                        } catch (Exception e) {
                                            // A malformed row is skipped; the rest of the page is kept.
                                            e.printStackTrace();
                                        }
                                    }

                                    // An empty first page shows the end view; later pages only add
                                    // rows, so once the list has rows it stays visible.
                                    if (list.size() == 0) {
                                        end.setVisibility(View.VISIBLE);
                                        swipeRefreshLayout.setVisibility(View.GONE);
                                    } else {
                                        end.setVisibility(View.GONE);
                                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                                    }

                                    // Advancing here makes the next load-more ask for the
                                    // following page and makes any still-pending response for this
                                    // page fail the page check.
                                    pagenum = pagenum + 1;
                                    myAdapter.notifyDataSetChanged();
                                } else {
                                    // A response without data or dataList hides the list and keeps
                                    // pagenum, so the same page can be requested again.
                                    end.setVisibility(View.VISIBLE);
                                    swipeRefreshLayout.setVisibility(View.GONE);
                                    Toast.makeText(Courses_train.this, "服务异常", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Also runs after the early return for a dropped response, so the
                                // dialog is closed in that case too.
                                progressDialog.cancel();
                            }

                        }
                    }, new AnsmipWaitingTools(Courses_train.this)
            ).postJson(sendValues);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
