/*
 * Activity that pages through one of four kinds of institution content, chosen by the "type"
 * extra, and lists them as Course rows. onCreate reads the extras, sets the title and fires the
 * first page request, then binds list1 to the adapter and wires the swipe, load-more and tap
 * listeners. Each loader posts a JSON query with pageNum and pageSize, turns the returned dataList
 * into Course objects appended to list1, refreshes the adapter and advances pagenum only when the
 * response succeeds. Pull-to-refresh clears the list and restarts from page 0, load-more asks for
 * the next page, and a tap opens the detail screen that matches the same type code.
 */
package com.zennemex.institutions;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.adapter.Item_list_more_adapter;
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

public class List_more extends AppCompatActivity {

    private TextView title;
    private ImageView back;
    private ListView lv;
    /**
     * Shared row store: every loader appends here and the adapter built in initAdapter renders it,
     * so rows build up across pages until a pull-to-refresh clears them.
     */
    private List<Course> list1=new ArrayList<Course>();
    private Item_list_more_adapter adapter1;
    private CustomProgressDialog progressDialog;

    private MySwipeRefreshLayout swipeRefreshLayout;
    /**
     * Type code from the intent that decides the title, which loader runs and which detail screen
     * a tap opens; it must be non-null, because every branch calls str.equals and a missing extra
     * would throw.
     */
    private String str;
    /**
     * Rows requested per page, sent as pageSize with every query.
     */
    private int pagesize=10;
    /**
     * Index of the next page to request, starting at 0; initList passes it to the loaders, which
     * bump the field only after a response with a dataList, so a failed load asks for the same
     * page next time. Example: two successful loads leave it at 2, and a refresh sets it back to
     * 0.
     */
    private int pagenum=0;
    /**
     * Institution key sent to the server, under companyKey for types 1 and 2 and under insId for
     * types 3 and 4.
     */
    private String insId="";
    /**
     * Passed on unchanged to the type 1 and type 3 detail screens.
     */
    private String yunyingming="";
    private String p_logo="";
    /**
     * Forwarded only to the type 2 detail screen.
     */
    private String jgtype="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_more);
        progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        Intent intent=getIntent();
        str=intent.getStringExtra("type");//1 预科项目；2 最新消息；3 国际班；4 其他想让大家知道的事
        insId=intent.getStringExtra("insId");
        yunyingming=intent.getStringExtra("yunyingming");
        p_logo=intent.getStringExtra("p_logo");
        jgtype=intent.getStringExtra("jgtype");
        // The first request goes out here, before initAdapter assigns adapter1; this relies on the
        // response handler running after onCreate has returned, since it calls
        // adapter1.notifyDataSetChanged.
        initView();
        initList();
        initAdapter();
        initListener();
    }

    /**
     * Binds list1 to the row adapter and sets up the two swipe gestures; both reuse initList, so
     * they differ only in whether the list and page index are reset first.
     */
    private void initAdapter() {
        adapter1=new Item_list_more_adapter(List_more.this,list1);
        lv.setAdapter(adapter1);

        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe);
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark,
                android.R.color.background_light, android.R.color.black,
                android.R.color.darker_gray);
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() { 
                        // 下拉刷新
                        list1.clear();
                        // Resetting to 0 together with the clear makes the next load rebuild the
                        // list from the first page instead of appending a later page to an empty
                        // list.
                        pagenum=0;
                        initList();
                        // The refresh indicator is turned off as soon as initList returns, without
                        // waiting for the response handler.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // A zero-delay post on a Handler built on the current main thread runs the body on
                // a later pass of the main looper, after onLoad returns; it clears the loading
                // state and then requests page pagenum, the page after the last successful one.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        swipeRefreshLayout.setLoading(false);
                        initList();
                    }
                }, 0);
            }
        });
    }

    /**
     * Sets the title from the type code; a code other than "1" to "4" leaves the layout's default
     * title, and the same code then makes initList and the tap handler do nothing.
     */
    private void initView(){
        lv = (ListView) findViewById(R.id.lv);
        title = (TextView) findViewById(R.id.title);
        back = (ImageView) findViewById(R.id.back);
        if(str.equals("1")){
            title.setText("预科项目");
        }else if(str.equals("2")){
            title.setText("最新消息");
        }else if(str.equals("3")){
            title.setText("国际班");
        }else if(str.equals("4")){
            title.setText(" 其他想让大家知道的事");
        }
    }


    private void initListener(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });


        // Tap routing mirrors initList: the row at position is looked up in list1 and its fields
        // go to the detail screen for the current type code.
        adapter1.setOnClickListener(new Item_list_more_adapter.MyClickListener() {
            @Override
            public void detail(BaseAdapter adapter, View v, int position) {
                if(str.equals("1")){
                    Intent intent=new Intent(List_more.this, Details_precourse.class);
                    // Type 1 sends the row id under the key insId, together with yunyingming.
                    intent.putExtra("insId",list1.get(position).getId());
                    intent.putExtra("yunyingming",yunyingming);
                    startActivity(intent);
                }else if(str.equals("2")){
                    Intent intent=new Intent(List_more.this, News_datail.class);
                    // Type 2 sends the row id under zxxxid plus jgtype.
                    intent.putExtra("zxxxid",list1.get(position).getId());
                    intent.putExtra("jgtype",jgtype);
                    startActivity(intent);
                }else if(str.equals("3")){
                    Intent intent=new Intent(List_more.this, InternationalClass.class);
                    intent.putExtra("insId",list1.get(position).getId());
                    intent.putExtra("yunyingming",yunyingming);
                    intent.putExtra("logo",p_logo);
                    startActivity(intent);
                }else if(str.equals("4")){
                    // Type 4 passes the row's title, time and content directly instead of an id.
                    Intent intent=new Intent(List_more.this, News_datail2.class);
                    intent.putExtra("title",list1.get(position).getTitle());
                    intent.putExtra("time",list1.get(position).getTime());
                    intent.putExtra("content",list1.get(position).getContent());
                    startActivity(intent);
                }
            }

            @Override
            public void onClick(View view) {

            }
        });


    }

    /**
     * Dispatches to the loader for the current type code, always passing the field pagenum, so
     * after a refresh page 0 is asked for and after a load-more the next unseen page.
     */
    private void initList(){
        if(str.equals("1")){
            addyk(pagenum);
        }else if(str.equals("2")){
            addzxxx(pagenum);
        }else if(str.equals("3")){
            addgjb(pagenum);
        }else if(str.equals("4")){
            addcnxh(pagenum);
        }
    }

    /**
     * Type 1 loader: sends companyKey, pageNum, online=1 and pageSize, and maps each item's id,
     * projectName and registrationStartTime into a Course.
     */
    private void addyk(int pagenum) {
        try {
            progressDialog.show();
            // The returned object must already hold a "params" object, since the next lines write
            // into it.
            JSONObject request = _F.createRequestJsonObj
                    ("/eduInstitution/edupriorcourseprojectinfo/queryPageList", "2");
            request.getJSONObject("params").put("companyKey",insId);
            request.getJSONObject("params").put("pageNum",pagenum);
            request.getJSONObject("params").put("online",1);
            request.getJSONObject("params").put("pageSize",pagesize);
            // The Handler is created on the calling main thread, so handleMessage and its list and
            // adapter updates run on the main looper.
            AnsmipHttpConnection conn = new AnsmipHttpConnection(List_more.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response_string = _F.createResponseJsonObj(msg.obj.toString());
                        // Only a non-null response whose data has dataList counts as success;
                        // anything else shows the service error toast and leaves pagenum
                        // unchanged.
                        if(response_string!=null&&response_string.getData()!=null&&response_string.getData().has("dataList")){
                            JSONArray array=(JSONArray)response_string.getData().get("dataList");
                            for(int i = 0; i <array.length(); i++){
                                JSONObject dd=(JSONObject)array.get(i);
                                Course course=new Course();
                                // Skips fields that are absent, JSON null (whose string form is
                                // "null") or empty, so the Course keeps its default for them.
                                if(dd.has("id")&&(!dd.get("id").toString().equals("null")&&!dd.get("id").toString().equals(""))){
                                    // The cast needs the id to arrive as a JSON integer; any other
                                    // type throws into the catch after earlier rows of the page
                                    // were already added, without notifying the adapter or
                                    // advancing pagenum.
                                    course.setId((Integer) dd.get("id"));
                                }
                                if(dd.has("projectName")&&(!dd.get("projectName").toString().equals("null")&&!dd.get("projectName").toString().equals(""))){
                                    course.setTitle(dd.get("projectName").toString());
                                }
                                if(dd.has("registrationStartTime")&&(!dd.get("registrationStartTime").toString().equals("null")&&!dd.get("registrationStartTime").toString().equals(""))){
                                    // The raw value is converted through GetCzz.getTime before it
                                    // is stored.
                                    course.setTime(GetCzz.getTime(dd.get("registrationStartTime").toString()));
                                }
                                list1.add(course);
                            }
                            adapter1.notifyDataSetChanged();
                            // Qualified with List_more.this because the method's pagenum parameter
                            // shadows the field; incrementing the parameter would be lost when the
                            // method returns.
                            List_more.this.pagenum = List_more.this.pagenum + 1;
                        }else {
                            Toast.makeText(List_more.this, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs whether parsing succeeds or throws, so the dialog is dismissed
                        // after every response.
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(List_more.this));
            conn.postJson(request);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            progressDialog.cancel();
        }
    }
    /**
     * Type 3 loader: same flow as addyk, but keyed by insId, with no online filter, taking the id
     * from classId, the title from name and the enrollment date as the raw string without
     * conversion.
     */
    private void addgjb(int pagenum) {
        try {
            progressDialog.show();
            JSONObject request = _F.createRequestJsonObj
                    ("/eduInstitution/eduinstinterclass/queryPageList", "2");
            request.getJSONObject("params").put("insId",insId);
            request.getJSONObject("params").put("pageNum",pagenum);
            request.getJSONObject("params").put("pageSize",pagesize);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(List_more.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response_string = _F.createResponseJsonObj(msg.obj.toString());
                        if(response_string!=null&&response_string.getData()!=null&&response_string.getData().has("dataList")){
                            JSONArray array=(JSONArray)response_string.getData().get("dataList");
                            for(int i = 0; i <array.length(); i++){
                                JSONObject dd=(JSONObject)array.get(i);
                                Course course=new Course();
                                if(dd.has("classId")&&(!dd.get("classId").toString().equals("null")&&!dd.get("classId").toString().equals(""))){
                                    course.setId((Integer) dd.get("classId"));
                                }
                                if(dd.has("name")&&(!dd.get("name").toString().equals("null")&&!dd.get("name").toString().equals(""))){
                                    course.setTitle(dd.get("name").toString());
                                }
                                if(dd.has("enrollDate")&&(!dd.get("enrollDate").toString().equals("null")&&!dd.get("enrollDate").toString().equals(""))){
                                    course.setTime(dd.get("enrollDate").toString());
                                }
                                // Of the four loaders only this one sets a row type, always "2".
                                course.setType("2");
                                list1.add(course);
                            }
                            adapter1.notifyDataSetChanged();
                            List_more.this.pagenum = List_more.this.pagenum + 1;
                        }else {
                            Toast.makeText(List_more.this, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(List_more.this));
            conn.postJson(request);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            progressDialog.cancel();
        }
    }


    //资讯信息
    private void addzxxx(int pagenum) {
        // Type 2 loader: queries the news-notice endpoint by companyKey and also copies each
        // item's context field into the Course content.
        try {
            progressDialog.show();
            JSONObject request = _F.createRequestJsonObj
                    ("/edu/school/eduschoolnewsnotice/queryPageList", "2");
            request.getJSONObject("params").put("companyKey",insId);
            request.getJSONObject("params").put("pageNum",pagenum);
            request.getJSONObject("params").put("pageSize",pagesize);
            // Prints the outgoing request to standard output with a marker suffix; the raw
            // response message is printed the same way below.
            System.out.println(request.toString()+"11");
            AnsmipHttpConnection conn = new AnsmipHttpConnection(List_more.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response_string = _F.createResponseJsonObj(msg.obj.toString());
                        System.out.println(msg+"222222");
                        if(response_string!=null&&response_string.getData()!=null&&response_string.getData().has("dataList")){
                            JSONArray array=(JSONArray)response_string.getData().get("dataList");
                            for(int i = 0; i <array.length(); i++){
                                JSONObject dd=(JSONObject)array.get(i);
                                Course course=new Course();
                                if(dd.has("id")&&(!dd.get("id").toString().equals("null")&&!dd.get("id").toString().equals(""))){
                                    course.setId((Integer) dd.get("id"));
                                }
                                if(dd.has("title")&&(!dd.get("title").toString().equals("null")&&!dd.get("title").toString().equals(""))){
                                    course.setTitle(dd.get("title").toString());
                                }
                                if(dd.has("addTime")&&(!dd.get("addTime").toString().equals("null")&&!dd.get("addTime").toString().equals(""))){
                                    course.setTime(GetCzz.getTime(dd.get("addTime").toString()));
                                }
                                if(dd.has("context")&&(!dd.get("context").toString().equals("null")&&!dd.get("context").toString().equals(""))){
                                    // The guard above has already excluded null and empty values,
                                    // so getString always gets real text here.
                                    course.setContent(dd.getString("context"));
                                }
                                list1.add(course);
                            }
                            adapter1.notifyDataSetChanged();
                            List_more.this.pagenum = List_more.this.pagenum + 1;
                        }else {
                            Toast.makeText(List_more.this, "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(List_more.this));
            conn.postJson(request);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            progressDialog.cancel();
        }
    }

    /**
     * Type 4 loader: keyed by insId, mapping topicTitle, createTime and topic, with the item's
     * insId field used as the row id.
     */
    private void addcnxh(int pagenum) {
        try {
            progressDialog.show();
            JSONObject request = _F.createRequestJsonObj
                    ("/eduInter/eduinstuniversitynews/queryPageList", "2");
            request.getJSONObject("params").put("insId",insId);
            request.getJSONObject("params").put("pageNum",pagenum);
            request.getJSONObject("params").put("pageSize",pagesize);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(List_more.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M response_string = _F.createResponseJsonObj(msg.obj.toString());
                        // Unlike the other loaders there is no success check: a null response or
                        // missing dataList throws here, is logged by the catch, shows no toast and
                        // leaves pagenum unchanged.
                        JSONArray array=(JSONArray)response_string.getData().get("dataList");
                        for(int i = 0; i <array.length(); i++){
                            JSONObject dd=(JSONObject)array.get(i);
                            Course course=new Course();
                            if(dd.has("insId")&&(!dd.get("insId").toString().equals("null")&&!dd.get("insId").toString().equals(""))){
                                course.setId((Integer) dd.get("insId"));
                            }
                            if(dd.has("topicTitle")&&(!dd.get("topicTitle").toString().equals("null")&&!dd.get("topicTitle").toString().equals(""))){
                                course.setTitle(dd.get("topicTitle").toString());
                            }
                            if(dd.has("createTime")&&(!dd.get("createTime").toString().equals("null")&&!dd.get("createTime").toString().equals(""))){
                                course.setTime(GetCzz.getTime(dd.get("createTime").toString()));
                            }
                            if(dd.has("topic")&&(!dd.get("topic").toString().equals("null")&&!dd.get("topic").toString().equals(""))){
                                course.setContent(dd.getString("topic"));
                            }
                            list1.add(course);
                        }
                        adapter1.notifyDataSetChanged();
                        List_more.this.pagenum = List_more.this.pagenum + 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(List_more.this));
            conn.postJson(request);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            progressDialog.cancel();
        }
    }
}
