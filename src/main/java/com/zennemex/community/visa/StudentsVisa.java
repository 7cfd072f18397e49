/*
 * Activity that loads paged entries for the visa type passed in its launching intent and lists
 * them, with pull-to-refresh and load-more. selectItem posts a queryListDetails request tagged
 * with a sequence number; its handler ignores any response that is not from the latest call,
 * parses the page into a temporary list, appends it to the shared list, advances pagenum and
 * notifies the adapter. An item's more action opens Details with that item's id, content and
 * formatted date.
 */
package com.zennemex.community.visa;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.community.adapter.StudentsAdapter;
import com.zennemex.community.entity.Analysis;
import com.zennemex.community.entity.ListStudents;
import com.zennemex.community.entity.VisaBean;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 留学生签证
 */
public class StudentsVisa extends AppCompatActivity {
    private ListView studst;
    private StudentsAdapter studentsAdapter;
    private ArrayList<ListStudents> list=new ArrayList<>();
    private TextView dynamic_text;
    private Button stud_close;
    private Bundle bundle;
    /**
     * Paging values are held as strings and sent as-is; pagenum is parsed to an int and rewritten
     * after each accepted response.
     */
    private String pagenum="0";
    private String pagesize="10";
    /**
     * Count of requests issued so far; a response is applied only while its captured value still
     * equals this.
     */
    private int requestSeq=0;
    private VisaBean visaBean;
    private ArrayList<Analysis> analyses=new ArrayList<>();

    private MySwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.students_visa);
            initView();

    }


    private void initView() {
        stud_close=findViewById(R.id.stud_close);
        stud_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dynamic_text=findViewById(R.id.dynamic_text);
        bundle=this.getIntent().getExtras();
        // The launching intent must carry a VisaBean under visaBean; its id is sent as reguType on
        // every request.
        visaBean=(VisaBean) bundle.getSerializable("visaBean");
        selectItem(pagenum,pagesize,"0",visaBean.getId());
        studst=findViewById(R.id.studst);
        studentsAdapter=new StudentsAdapter(this,list);
        studst.setAdapter(studentsAdapter);
        studentsAdapter.setOnClickListener(new StudentsAdapter.MyClickListener() {
            @Override
            public void onClick(View v) {

            }
            @Override
            public void more(BaseAdapter adapter, View view, int mposition) {
                Intent intent=new Intent(StudentsVisa.this,Details.class);
                ListStudents listStudents=list.get(mposition);
                Bundle bundle = new Bundle();
                // The date reaches Details as yyyy-MM-dd text in the default time zone, not as a
                // Date.
                SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
                String stime=formatter.format(listStudents.getTime());
                bundle.putString("sdetails_time",stime);
                bundle.putString("sdetails_share",listStudents.getShare());
                bundle.putString("id",listStudents.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //下拉刷新
        swipeRefreshLayout = (MySwipeRefreshLayout)findViewById(R.id.my_swipe);
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark, android.R.color.background_light, android.R.color.black, android.R.color.darker_gray);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                list.clear();
                // The list is emptied and page 0 requested; the spinner is stopped right here,
                // before that response arrives.
                studentsAdapter.notifyDataSetInvalidated();
                pagenum="0";
                selectItem(pagenum,pagesize,"0",visaBean.getId());
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the loading indicator, then requests the page pagenum points to
                        // after the last accepted response.
                        swipeRefreshLayout.setLoading(false);
                        System.out.println(pagenum);
                        selectItem(pagenum,pagesize,"0",visaBean.getId());
                    }
                }, 0);
            }
        });
    }

    public void selectItem(String pageNum,String pageSize,String delSign,String reguType) {
        // Capturing the incremented counter lets the handler tell whether a later call, such as a
        // refresh, has started since.
        final int seq=++requestSeq;
        try {
            JSONObject httpMapParamsJO = _F.createRequestJsonObj("edu/regulation/eduregulationinfo/queryListDetails", "2");
            httpMapParamsJO.getJSONObject("params").put("pageNum",pageNum);
            httpMapParamsJO.getJSONObject("params").put("pageSize",pageSize);
            httpMapParamsJO.getJSONObject("params").put("delSign",delSign);
            httpMapParamsJO.getJSONObject("params").put("reguType",reguType);
            System.out.println(httpMapParamsJO);
            new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // A newer selectItem call exists, so this page is discarded without touching
                    // the list or pagenum.
                    if (seq!=requestSeq) {
                        return;
                    }
                    try {
                        //dataList包含所有数据
                        JSONArray dataList = (JSONArray) _F.createResponseJsonObj(msg.obj.toString()).getData().get("dataList");
                        // Parsing into a separate list means the shared list changes only after
                        // every item in the page has parsed.
                        ArrayList<ListStudents> page=new ArrayList<>();
                        for (int a=0;a<dataList.length();a++){
                            //item为dataList中的元素
                            JSONObject item=(JSONObject) dataList.get(a);
                            // Each entry needs id, content and addTime. A missing key throws
                            // JSONException and drops the whole page without advancing
                            // pagenum.
                            String id = item.getString("id");
                            String share = item.getString("content");
                            String addTime = item.getString("addTime");
                            // addTime is read as milliseconds since the epoch.
                            Date date=new Date(Long.parseLong(addTime));
                            ListStudents listStudents=new ListStudents(id,date,share);
                            page.add(listStudents);
                        }
                        list.addAll(page);

                        // The empty-state text depends on the whole accumulated list, so an empty
                        // later page leaves earlier entries shown.
                        if (list.size()==0) {
                            dynamic_text.setVisibility(View.VISIBLE);
                            studst.setVisibility(View.GONE);
                        } else {
                            dynamic_text.setVisibility(View.GONE);
                            studst.setVisibility(View.VISIBLE);
                        }
                        // For example "0" becomes "1" after the first page, so the next load-more
                        // asks for page 1.
                        pagenum = String.valueOf(Integer.parseInt(pagenum) + 1);
                        studentsAdapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },new AnsmipWaitingTools(this)).postJson(httpMapParamsJO);
        } catch (Exception e) {
        }

    }
}
