/*
 * Shows a paged, searchable list of entries fetched from the queryPageList endpoint, filtered by
 * search text, a picked city and a publish-time or heat sort order. Each reset path (startup, the
 * search button, a sort tab, a city pick or pull-down refresh) empties list, sets page_Num to 0
 * and calls selectOverseas; pull-up load calls it with the current page_Num to append the next
 * page. selectOverseas posts a JSON request, and its Handler turns each returned entry into an
 * AlumniBean, appends it to list, advances page_Num and notifies the adapter. The fields list,
 * page_Num, searchKey, ctiyId and jsonArray are shared state that every request reads, and tapping
 * a row opens AlumniDetails with that row's id.
 */
package com.zennemex.community.studyabroadnotice.overseas;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.community.adapter.AlumniAdapter;
import com.zennemex.community.entity.AlumniBean;
import com.zennemex.community.studyabroadnotice.alumni.AlumniDetails;
import com.zennemex.core.JDCityPicker1;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also its own click listener: onClick dispatches by view id for the close button,
 * the search button, the city row and the two sort tabs registered in initView.
 */
public class Overseas extends AppCompatActivity implements View.OnClickListener {
    private ListView overseas_list;
    /**
     * Backing data for alumniAdapter, which gets this same instance, so rows are added and cleared
     * here and the adapter is then notified.
     */
    private ArrayList<AlumniBean> list = new ArrayList<AlumniBean>();
    private Button close;
    private EditText et_search;
    private AlumniAdapter alumniAdapter;
    /**
     * Number of the next page to request. Reset paths set it to 0 and the response handler adds 1
     * after each page parsed without a JSON error, so after pages 0 and 1 load it holds 2.
     */
    private int page_Num = 0;
    /**
     * Search text of the listing being paged; it is set only when page 0 is requested, so pull-up
     * loads keep using it even if the edit box was changed without pressing search.
     */
    private String searchKey = "";
    private LinearLayout city;
    private CustomProgressDialog progressDialog;
    private MySwipeRefreshLayout swipeRefreshLayout;
    /**
     * City id sent as the city parameter; it stays empty until a city is picked.
     */
    private String ctiyId = "";
    private TextView city_text;
    private TextView search2;
    private TextView dynamic_text;
    /**
     * Sort rules sent as sortInfos with every request; onCreate sets the publish-time order and
     * the sort tabs swap it.
     */
    private JSONArray jsonArray = null;
    private TextView time;
    private TextView heat;
    private JDCityPicker1 cityPicker;
    /**
     * Picker display mode; initArea and the city click both use PRO_CITY, the mode onSelected acts
     * on.
     */
    public JDCityConfig.ShowType mWheelType = JDCityConfig.ShowType.PRO_CITY;
    private JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overseas);

        // Must exist before the first selectOverseas call, which shows it right away.
        progressDialog = new CustomProgressDialog(this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);

        initView();
        // Must run before any city tap, because onClick uses the picker this creates.
        initArea();

        // Starts with the newest-first order and loads page 0 with the text currently in the
        // search box.
        jsonArray = getTimeArray();
        selectOverseas(et_search.getText().toString().trim(), page_Num, ctiyId, jsonArray);

    }

    private void initView() {
        close = (Button) findViewById(R.id.close);
        close.setOnClickListener(this);
        et_search = (EditText) findViewById(R.id.et_search);
        search2 = (TextView) findViewById(R.id.search2);
        search2.setOnClickListener(this);
        city = (LinearLayout) findViewById(R.id.city);
        city.setOnClickListener(this);
        city_text = (TextView) findViewById(R.id.city_text);
        overseas_list = (ListView) findViewById(R.id.overseas_list);
        alumniAdapter = new AlumniAdapter(Overseas.this, list);
        overseas_list.setAdapter(alumniAdapter);
        // Opens the detail screen for the tapped entry, passing its articleId under the key "id";
        // position is used directly as an index into list.
        overseas_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Overseas.this, AlumniDetails.class);
                Bundle b = new Bundle();
                b.putString("id", list.get(position).getId());
                intent.putExtras(b);
                startActivity(intent);
            }
        });

        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.my_swipe);
        /**
         * SwipeRefreshLayout顶部下拉刷新颜色设置
         */
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark,
                android.R.color.background_light,
                android.R.color.black,
                android.R.color.darker_gray);
        /**
         * SwipeRefreshLayout下拉刷新
         */
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                    @Override
                                                    public void onRefresh() {
                                                        //当手势为下拉刷新的时候触发的业务代码
                                                        list.clear();
                                                        // Clearing first keeps old rows from mixing with the
                                                        // new page 0; the handler appends and notifies again
                                                        // once the response arrives.
                                                        alumniAdapter.notifyDataSetInvalidated();
                                                        page_Num = 0;
                                                        selectOverseas(et_search.getText().toString().trim(), page_Num, ctiyId, jsonArray);
                                                        //结束刷新动画
                                                        swipeRefreshLayout.setRefreshing(false);
                                                    }
                                                },
                "1"
        );

        /**
         * SwipeRefreshLayout上拉加载
         */
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // A zero delay still posts the fetch to a later pass of the message loop instead
                // of running it inside the load callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //加载下一页
                        swipeRefreshLayout.setLoading(false);
                        // page_Num already points past the last page received, so this fetches the
                        // next page of the current listing's search text.
                        selectOverseas(searchKey, page_Num, ctiyId, jsonArray);
                    }
                }, 0);
            }
        });
        // Empty-state text, shown by the response handler in place of the list when list has no
        // rows.
        dynamic_text = (TextView) findViewById(R.id.dynamic_text);
        time = (TextView)  findViewById(R.id.time);
        time.setOnClickListener(this);
        heat = (TextView)  findViewById(R.id.heat);
        heat.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.search2:
                // A search starts a new listing; page 0 makes selectOverseas store this text as
                // searchKey for later pull-up loads.
                list.clear();
                page_Num = 0;
                selectOverseas(et_search.getText().toString().trim(), page_Num, ctiyId, jsonArray);
                // Lets the adapter see the cleared list; the handler notifies again after
                // appending the new rows.
                alumniAdapter.notifyDataSetChanged();
                break;
            case R.id.city:
                // Forces the province-city mode before showing the picker, because onSelected
                // ignores the other modes.
                mWheelType = JDCityConfig.ShowType.PRO_CITY;
                jdCityConfig.setShowType(mWheelType);
                cityPicker.setConfig(jdCityConfig);
                cityPicker.showCityPicker();
                break;
            case R.id.time:
                list.clear();
                // Switches to newest-first order and restarts at page 0; the stored array keeps
                // refreshes and later pages in the same order.
                jsonArray = getTimeArray();
                page_Num = 0;
                selectOverseas(et_search.getText().toString().trim(), page_Num, ctiyId, jsonArray);
                alumniAdapter.notifyDataSetChanged();
                // The active sort tab is drawn orange and the other grey.
                time.setTextColor(Color.parseColor("#EE6F00")); //橙色
                heat.setTextColor(Color.parseColor("#999999")); //灰色
                break;
            case R.id.heat:
                list.clear();
                // Sorts by hot first, with ties broken by newest add_time.
                jsonArray = getHatArray();
                page_Num = 0;
                selectOverseas(et_search.getText().toString().trim(), page_Num, ctiyId, jsonArray);
                alumniAdapter.notifyDataSetChanged();
                heat.setTextColor(Color.parseColor("#EE6F00")); //橙色
                time.setTextColor(Color.parseColor("#999999"));  //灰色
                break;
        }
    }

    /**
     * 分页查询资讯列表
     */
    public void selectOverseas(String searchText, int page_No, String city, JSONArray jsonArray) {
        // Sends a fixed articleStatus of 3, articleType of 2 and page size of 10 along with the
        // caller's text, page, city and sort; the results are handled only in the Handler below,
        // which is also the only place page_Num advances.
        try {
            progressDialog.show();
            // Only a fresh listing records its text, so later page requests never replace
            // searchKey.
            if (page_No == 0) searchKey = searchText;
            JSONObject selectVo = _F.createRequestJsonObj("contentManage/eduinformationinfo/queryPageList", "1");
            selectVo.getJSONObject("params").put("articleSearchKey", searchText); // 搜索的内容
            selectVo.getJSONObject("params").put("articleStatus", "3");
            selectVo.getJSONObject("params").put("pageNum", page_No);
            selectVo.getJSONObject("params").put("pageSize", 10);
            selectVo.getJSONObject("params").put("articleType", "2");
            selectVo.getJSONObject("params").put("city", city);
            selectVo.getJSONObject("params").put("sortInfos", jsonArray);

            // Created here on the UI thread, this Handler runs its messages on that thread, so it
            // may touch list and the views directly.
            AnsmipHttpConnection http = new AnsmipHttpConnection(Overseas.this, new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    _M response = _F.createResponseJsonObj(msg.obj.toString());
                    // On a missing response or data nothing is appended and page_Num does not
                    // advance, so the next pull-up asks for the same page again.
                    if (response == null || response.getData() == null) {
                        Toast.makeText(Overseas.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                        progressDialog.cancel();
                        return;
                    }
                    // Remembers where this page's rows begin so a JSON error below can remove only
                    // them.
                    int start = list.size();
                    try {
                        JSONArray dataList = (JSONArray) response.getData().get("dataList");
                        for (int i = 0; i < dataList.length(); i++) {
                            JSONObject obj = (JSONObject) dataList.get(i);
                            // getString throws JSONException when a key is absent, which abandons
                            // the whole page through the catch below.
                            String id = obj.getString("articleId"); // 文章id
                            String title = obj.getString("articleTitle"); // 标题
                            String startDate = obj.getString("startDate");// 开始日期
                            String startTime = obj.getString("startTime");// 开始时间
                            String endDate = obj.getString("endDate");// 结束日期
                            String endTime = obj.getString("endTime");// 结束时间
                            String time = obj.getString("addTime");  // 发布时间
                            String sourceType = obj.getString("sourceType"); // 资讯来源

                            // 根据活动类型取活动渠道或地址
                            String address = "";
                            // An activityType of 1 takes activityChannel and 2 takes address; a
                            // missing, "null" or empty type, or any other value, leaves address
                            // empty.
                            if (obj.has("activityType") && !obj.get("activityType").toString().equals("null") && !obj.get("activityType").toString().equals("")) {
                                if (obj.get("activityType").toString().equals("1")) {
                                    address = obj.get("activityChannel").toString();
                                } else if (obj.get("activityType").toString().equals("2")) {
                                    address = obj.get("address").toString();
                                }
                            }

                            // 获取浏览量
                            String views = "";
                            // Without a viewCount key views stays empty, while a key holding null
                            // or an empty value shows as 0.
                            if (obj.has("viewCount")) {
                                if (!obj.get("viewCount").toString().equals("null") && !obj.get("viewCount").toString().equals("")) {
                                    views = obj.get("viewCount").toString();
                                } else {
                                    views = "0";
                                }
                            }
                            // 获取eduInstitutionPo对象中的值

                            String head_img = "", name = "";
                            // The logo and display name come from the nested institution object;
                            // without it both stay empty.
                            if (obj.has("eduInstitutionPo") && !obj.get("eduInstitutionPo").toString().equals("null") && !obj.get("eduInstitutionPo").toString().equals("")) {
                                JSONObject eduInstitutionPo = obj.getJSONObject("eduInstitutionPo");
                                head_img = eduInstitutionPo.get("logo").toString();
                                name = eduInstitutionPo.get("displayname").toString();
                            }


                            // Parsing and then formatting keeps only the yyyy-MM-dd part; parse
                            // reads just the leading date, so a value with a trailing time is cut
                            // to its date.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            Date date1 = null;
                            Date date2 = null;
                            Date date3 = null;
                            // All three parses share one try, so a failure stops the rest: if
                            // startDate fails, date2 and date3 also stay null and all three
                            // strings below become empty.
                            try {
                                date1 = formatter.parse(startDate);
                                date2 = formatter.parse(endDate);
                                date3 = formatter.parse(time);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            String startDate1 = date1 == null ? "" : formatter.format(date1);
                            String endDate1 = date2 == null ? "" : formatter.format(date2);
                            String time1 = date3 == null ? "" : formatter.format(date3);

                            AlumniBean alumniBean = new AlumniBean();
                            alumniBean.setId(id);
                            alumniBean.setTitle(title);
                            // Formatted as start date and time, two dashes, then end date and
                            // time, each date joined to its time by a space.
                            alumniBean.setActivity_time(startDate1 + " " + startTime + "--" + endDate1 + " " + endTime);
                            alumniBean.setAddress(address);
                            alumniBean.setTime(time1);
                            alumniBean.setHead_img(head_img);
                            alumniBean.setName(name);
                            alumniBean.setViews(views);
                            alumniBean.setSourceType(sourceType);
                            list.add(alumniBean);
                        }
                        // Checked after appending, so the empty text appears only when the whole
                        // listing has no rows, not when a later page comes back empty.
                        if (list.size() == 0) {
                            dynamic_text.setVisibility(View.VISIBLE);
                            overseas_list.setVisibility(View.GONE);
                        } else {
                            dynamic_text.setVisibility(View.GONE);
                            overseas_list.setVisibility(View.VISIBLE);
                        }
                        // Advances for each response that parses, including one whose dataList is
                        // empty.
                        page_Num = page_Num + 1;
                        alumniAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        // Drops the rows this response had already appended, so a page is added
                        // whole or not at all and page_Num stays on it for a retry.
                        list.subList(start, list.size()).clear();
                        e.printStackTrace();
                    } finally {
                        // Dismisses the dialog whether parsing finished or hit an error.
                        progressDialog.cancel();
                    }

                }

            }, new AnsmipWaitingTools(this));
            http.postJson(selectVo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 按发布时间倒序排序的条件
     */
    private JSONArray getTimeArray() {
        // A single rule: add_time descending, newest first.
        JSONArray Array = new JSONArray();
        try  {
            JSONObject object = new JSONObject();
            object.put("field", "add_time");
            object.put("sort", "desc");
            Array.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Array;
    }
    /**
     * 按热度、再按发布时间倒序排序的条件
     */
    private JSONArray getHatArray() {
        JSONArray Array = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            object.put("field", "hot");
            object.put("sort", "desc");
            Array.put(object);

            // This second rule only orders entries whose hot values are equal.
            JSONObject object1 = new JSONObject();
            object1.put("field", "add_time");
            object1.put("sort", "desc");
            Array.put(object1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Array;
    }

    // 初始化城市选择器

    private void initArea() {
        // Sets the display mode before the picker receives the config.
        jdCityConfig.setShowType(mWheelType);
        //使用默认配置
        cityPicker = new JDCityPicker1();
        cityPicker.init(Overseas.this);
        cityPicker.setConfig(jdCityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Selections made in province-only or district mode are ignored; only
                // province-city mode changes the filter.
                if (mWheelType == JDCityConfig.ShowType.PRO_CITY_DIS || mWheelType == JDCityConfig.ShowType.PRO) {
                    return;
                }
                city_text.setText(city.getName());
                // Stores the city id for this and every later request, then restarts the listing
                // from page 0 with the current search text and sort.
                ctiyId = city.getId();
                list.clear();
                page_Num = 0;
                selectOverseas(et_search.getText().toString().trim(), page_Num, ctiyId, jsonArray);
                alumniAdapter.notifyDataSetChanged();
            }
            // Cancelling keeps the previous city filter and the rows already shown.
            @Override
            public void onCancel() {

            }
        });
    }
}
