/*
 * Shows a paged list of articles fetched from a server, filtered by search text, city and country,
 * and sorted by time or by heat. Every filter or sort change clears list, sets page_Num to 0 and
 * calls selectOverseas with the current ctiyId, countryId and jsonArray. The response handler
 * appends the parsed beans and advances page_Num, so pull-up loading asks for the next page. The
 * city comes from a wheel picker set up in initArea. The country comes from a bottom dialog that
 * loads a first-level area list, and for two marked codes a second-level list.
 */
package com.zennemex.community.studyabroadnotice.alumni;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.zennemex.community.adapter.CountryAdater;
import com.zennemex.community.entity.AlumniBean;
import com.zennemex.community.entity.CountryBean;
import com.zennemex.core.JDCityPicker1;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util.CommonUtils;
import com.zennemex.util.ApiResponse;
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

public class Alumni extends AppCompatActivity implements View.OnClickListener {

    private Button close;
    private EditText et_search;
    private TextView search2,dynamic_text;
    private LinearLayout country;
    private TextView country_text;
    private LinearLayout city;
    private TextView city_text;
    private ListView alumni_list;
    /**
     * Backing data for alumniAdapter, shared by the refresh, search, sort and filter paths; each
     * of them clears it before asking for page 0, and only the response handler adds to it.
     */
    private ArrayList<AlumniBean> list=new ArrayList<>();
    private AlumniAdapter alumniAdapter;
    private MySwipeRefreshLayout swipeRefreshLayout;
    /**
     * Index of the next page to request. The response handler increments it, not the caller, so a
     * failed or null response leaves it unchanged and the same page is asked for again on the next
     * load.
     */
    private int page_Num=0;
    /**
     * Search text of the current listing, captured only when page 0 is requested.
     */
    private String searchKey="";
    private CustomProgressDialog progressDialog;
    /**
     * City and country filters are sent with every query; both start empty, and choosing a country
     * leaves the city filter in place and vice versa.
     */
    private String ctiyId="";
    private String countryId="";
    /**
     * Current sort specification, from getTimeArray or getHatArray, reused by every query until
     * the time or heat tab is tapped again.
     */
    private JSONArray jsonArray=null;
    private TextView time,heat;

    //城市选择
    private JDCityPicker1 cityPicker;
    public JDCityConfig.ShowType mWheelType = JDCityConfig.ShowType.PRO_CITY;
    private JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();

    /**
     * First-level area entries for the country dialog, with the "All" entry always at index 0;
     * arrayList holds the second-level entries loaded for a marked first-level code.
     */
    private ArrayList<CountryBean> clist=new ArrayList<>();
    private ArrayList<CountryBean> arrayList=new ArrayList<>();

    private ListView country_list,other;
    private CountryAdater countryAdater,countryAdater2;

    /**
     * Scratch value written per first-level entry while parsing; after the loop it holds the value
     * for the last entry returned, and selectCountry(String) copies that value onto every
     * second-level bean.
     */
    private boolean flag=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alumni);

        // The dialog must exist before the first selectOverseas call below, which shows it
        // immediately.
        progressDialog = new CustomProgressDialog(this,R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);

        initView();
        // The picker is built here so that a tap on the city row can configure and show it.
        initArea();

        // The first listing is sorted by add time descending, matching the time tab.
        jsonArray = getTimeArray();

        selectOverseas(et_search.getText().toString().trim(),page_Num,ctiyId,countryId,jsonArray);
    }

    private void initView() {
        close=(Button) findViewById(R.id.close);
        close.setOnClickListener(this);
        et_search=(EditText) findViewById(R.id.et_search);
        search2=(TextView) findViewById(R.id.search2);
        search2.setOnClickListener(this);
        country=(LinearLayout) findViewById(R.id.country);
        country.setOnClickListener(this);
        country_text=(TextView) findViewById(R.id.country_text);
        city=(LinearLayout) findViewById(R.id.city);
        city.setOnClickListener(this);
        city_text=(TextView) findViewById(R.id.city_text);
        alumni_list=(ListView) findViewById(R.id.alumni_list);
        alumniAdapter=new AlumniAdapter(this,list);
        alumni_list.setAdapter(alumniAdapter);

        alumni_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen with the article id of the tapped row under the key
                // "id"; position indexes list directly, so the adapter and list must stay in step.
                Intent intent=new Intent(Alumni.this,AlumniDetails.class);
                Bundle bundle=new Bundle();
                bundle.putString("id",list.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

        //刷新
        swipeRefreshLayout=(MySwipeRefreshLayout) findViewById(R.id.my_swipe);
        //设置刷新时动画的颜色，可以设置4个
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark,android.R.color.background_light,android.R.color.black,android.R.color.darker_gray);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 0 with the text now in the search box, replacing
                // searchKey through selectOverseas.
                list.clear();
                alumniAdapter.notifyDataSetInvalidated();
                page_Num=0;
                selectOverseas(et_search.getText().toString().trim(),page_Num,ctiyId,countryId,jsonArray);
                // The spinner is stopped at once rather than when the response arrives; the
                // progress dialog shown by selectOverseas covers the wait instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        },"1");
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // A zero delay still defers the query to a later pass of the main message loop,
                // after the load callback has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setLoading(false);
                        // Load-more reuses the search text of the current listing, so text typed
                        // since the last search does not filter the next page.
                        selectOverseas(searchKey,page_Num,ctiyId,countryId,jsonArray);
                    }
                }, 0);

            }
        });

        dynamic_text = (TextView) findViewById(R.id.dynamic_text);

        time=(TextView) findViewById(R.id.time);
        time.setOnClickListener(this);
        heat=(TextView) findViewById(R.id.heat);
        heat.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each filter or sort case follows the same order: clear list, reset page_Num, query, then
        // notify the adapter so the emptied list shows until the response handler fills it.
        switch (view.getId()){
            case R.id.close:
                finish();
                break;
            case R.id.search2:
                list.clear();
                page_Num = 0;
                selectOverseas(et_search.getText().toString().trim(),page_Num,ctiyId,countryId,jsonArray);
                alumniAdapter.notifyDataSetChanged();
                break;
            case R.id.city:
                // The show type is reset to province and city before each display, which is the
                // mode onSelected in initArea acts on.
                mWheelType = JDCityConfig.ShowType.PRO_CITY;
                jdCityConfig.setShowType(mWheelType);
                cityPicker.setConfig(jdCityConfig);
                cityPicker.showCityPicker();
                break;
            case R.id.country:
                showCountry();
                break;
            case R.id.time:
                list.clear();
                // Switching sort keeps the current city, country and box text; only jsonArray and
                // the tab highlight change.
                jsonArray = getTimeArray();
                page_Num = 0;
                selectOverseas(et_search.getText().toString().trim(),page_Num,ctiyId,countryId,jsonArray);
                alumniAdapter.notifyDataSetChanged();
                time.setTextColor(Color.parseColor("#EE6F00"));
                heat.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.heat:
                list.clear();
                jsonArray = getHatArray();
                page_Num = 0;
                selectOverseas(et_search.getText().toString().trim(),page_Num,ctiyId,countryId,jsonArray);
                alumniAdapter.notifyDataSetChanged();
                heat.setTextColor(Color.parseColor("#EE6F00"));
                time.setTextColor(Color.parseColor("#999999"));
                break;
        }
    }

    /**
     * 分页查询文章列表
     */
    public void selectOverseas(String articleSearchKey, final int pageNum, String city, String country, JSONArray sortInfos){
        try {
            progressDialog.show();
            // Only a first-page request records the search text, so later pages keep filtering by
            // the text of that first page.
            if(pageNum == 0) searchKey = articleSearchKey;
            // Builds a paged request for published items of type 3, ten per page, with the filter
            // and sort values as passed; a null country removes that key from params, because
            // org.json put drops a mapping whose value is null.
            JSONObject resJson = CommonUtils.createRequestJsonObj("contentManage/eduinformationinfo/queryPageList","1");
            resJson.getJSONObject("params").put("articleSearchKey",articleSearchKey);
            resJson.getJSONObject("params").put("articleStatus","3");
            resJson.getJSONObject("params").put("pageNum",pageNum);
            resJson.getJSONObject("params").put("pageSize",10);
            resJson.getJSONObject("params").put("articleType","3");
            resJson.getJSONObject("params").put("city",city);
            resJson.getJSONObject("params").put("country",country);
            resJson.getJSONObject("params").put("sortInfos",sortInfos);
            // The handler is bound to the looper of the calling thread, so when called from the UI
            // thread, parsing and view updates run there; msg.obj is read as the response body
            // text.
            Handler handler = new Handler(){

                @Override
                public void handleMessage(Message msg) {
                    ApiResponse responseEntity = CommonUtils.createResponseJsonObj(msg.obj.toString());
                    // With no usable data the dialog is closed and page_Num stays as it was, so
                    // the list is left unchanged.
                    if(responseEntity == null || responseEntity.getData() == null){
                        Toast.makeText(Alumni.this,"服务器异常！",Toast.LENGTH_SHORT).show();
                        progressDialog.cancel();
                        return;
                    }
                    try {
                        JSONArray dataList = (JSONArray) responseEntity.getData().get("dataList");
                        for (int i = 0; i < dataList.length(); i++) {
                            JSONObject jsonObject = (JSONObject) dataList.get(i);
                            String id = jsonObject.getString("articleId");
                            String title = jsonObject.getString("articleTitle");
                            String startDate = jsonObject.getString("startDate");
                            String start_time = jsonObject.getString("startTime");
                            String endDate = jsonObject.getString("endDate");
                            String end_time = jsonObject.getString("endTime");
                            String time = jsonObject.getString("addTime");
                            String sourceType = jsonObject.getString("sourceType");
                            //活动地点
                            String activity_time = "";
                            // Location text is activityChannel when activityType is "1", address
                            // when it is "2", and empty for any other value, a missing field or a
                            // JSON null.
                            if(jsonObject.has("activityType") && !jsonObject.get("activityType").toString().equals("null") && !jsonObject.get("activityType").toString().equals("")
                                    && jsonObject.get("activityType").toString().equals("1"))
                                activity_time = jsonObject.get("activityChannel").toString();
                            else if(jsonObject.has("activityType") && !jsonObject.get("activityType").toString().equals("null") && !jsonObject.get("activityType").toString().equals("")
                                    && jsonObject.get("activityType").toString().equals("2"))
                                activity_time = jsonObject.get("address").toString();
                            //浏览数，无该字段时为空
                            String visit = "";
                            // A missing viewCount leaves the text empty, while a null or empty
                            // value shows "0".
                            if(jsonObject.has("viewCount")){
                                if(!jsonObject.get("viewCount").toString().equals("null") && !jsonObject.get("viewCount").toString().equals("")){
                                    visit = jsonObject.get("viewCount").toString();
                                }else {
                                    visit = "0";
                                }
                            }
                            String logo = "";
                            String name = "";
                            // Logo and display name are read only when the institution object is
                            // present and not JSON null; otherwise both stay empty.
                            if(jsonObject.has("eduInstitutionPo") && !jsonObject.get("eduInstitutionPo").toString().equals("null") && !jsonObject.get("eduInstitutionPo").toString().equals("")){
                                JSONObject eduInstitutionPo = jsonObject.getJSONObject("eduInstitutionPo");
                                logo = eduInstitutionPo.get("logo").toString();
                                name = eduInstitutionPo.get("displayname").toString();
                            }
                            // Parsing with yyyy-MM-dd reads only the leading date part and ignores
                            // any trailing time text, so formatting again leaves just the date.
                            // All three parses share one try, so a failure on startDate also
                            // leaves endDay and addDay null, and a failure on endDate leaves
                            // addDay null.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            Date startDay=null,endDay=null,addDay=null;
                            try{
                                startDay= sdf.parse(startDate);
                                endDay=sdf.parse(endDate);
                                addDay=sdf.parse(time);
                            }catch (ParseException e){
                                e.printStackTrace();
                            }
                            String start=startDay==null?"":sdf.format(startDay);
                            String end=endDay==null?"":sdf.format(endDay);
                            String add=addDay==null?"":sdf.format(addDay);

                            AlumniBean bean=new AlumniBean();
                            bean.setId(id);
                            bean.setTitle(title);
                            // The shown range is start date, start time, "--", end date, end time;
                            // an unparsed date leaves an empty slot before its time.
                            bean.setActivity_time(start+" "+start_time+"--"+end+" "+end_time);
                            bean.setAddress(activity_time);
                            bean.setTime(add);
                            bean.setHead_img(logo);
                            bean.setName(name);
                            bean.setViews(visit);
                            bean.setSourceType(sourceType);
                            list.add(bean);
                        }
                        // Checked after appending, so the empty-state text appears only when no
                        // page so far has returned a row.
                        if(list.size() == 0) {
                            dynamic_text.setVisibility(View.VISIBLE);
                            alumni_list.setVisibility(View.GONE);
                        } else {
                            dynamic_text.setVisibility(View.GONE);
                            alumni_list.setVisibility(View.VISIBLE);
                        }
                        page_Num++;
                        alumniAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // After a parse error the page counter still advances, and rows added
                        // before the error stay in list.
                        page_Num++;
                        alumniAdapter.notifyDataSetChanged();
                    }finally {
                        // The dialog is closed on both the success and parse-error paths.
                        progressDialog.cancel();
                    }
                }
            };
            AnsmipHttpConnection connection = new AnsmipHttpConnection(this,handler,new AnsmipWaitingTools(this));
            connection.postJson(resJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One sort key: add time, newest first.
     */
    private JSONArray getTimeArray(){
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("field", "add_time");
            jsonObject.put("sort", "desc");
            jsonArray.put(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Sorts by hot descending, with add time descending as the tie-break for equal heat; the order
     * of the two entries gives their priority.
     */
    private JSONArray getHatArray(){
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("field", "hot");
            jsonObject.put("sort", "desc");
            jsonArray.put(jsonObject);

            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("field", "add_time");
            jsonObject1.put("sort", "desc");
            jsonArray.put(jsonObject1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    private void initArea() {
        jdCityConfig.setShowType(mWheelType);

        cityPicker = new JDCityPicker1();
        cityPicker.init(this);

        cityPicker.setConfig(jdCityConfig);
        // Acts only when the picker shows province and city, then filters by the city id while
        // keeping the current country and box text.
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                if (mWheelType != JDCityConfig.ShowType.PRO_CITY_DIS && mWheelType != JDCityConfig.ShowType.PRO) {
                    city_text.setText(city.getName());
                    ctiyId = city.getId();
                    list.clear();
                    page_Num = 0;
                    selectOverseas(et_search.getText().toString().trim(),page_Num,ctiyId,countryId,jsonArray);
                    alumniAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancel() {
            }

        });
    }

    /**
     * Opens a bottom sheet holding the first-level list and the second-level list; both ListView
     * fields are replaced each time it opens, and the first level is fetched again.
     */
    public void showCountry(){
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        View layout = View.inflate(this, R.layout.country_dialog, null);
        dialog.setContentView(layout);
        // 获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        // 设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        ((Button) layout.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        country_list=(ListView) layout.findViewById(R.id.country);
        other=(ListView) layout.findViewById(R.id.other);

        selectCountry();

        country_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marked entries open their second level in the other list and keep the dialog
                // open; any other entry, including "All" with its null id, becomes the country
                // filter and closes the dialog.
                if(clist.get(position).isFlag()){
                    selectCountry(clist.get(position).getId());
                }else {
                    list.clear();
                    page_Num = 0;
                    country_text.setText(clist.get(position).getNameZh() + " " + clist.get(position).getNameEn());
                    countryId = clist.get(position).getId();
                    selectOverseas(et_search.getText().toString().trim(),page_Num,ctiyId,countryId,jsonArray);
                    alumniAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        });

        other.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A second-level pick sets the country filter to that entry's code and restarts
                // the listing from page 0.
                list.clear();
                list.clear();
                page_Num = 0;
                country_text.setText(arrayList.get(position).getNameZh()+" "+arrayList.get(position).getNameEn());
                countryId = arrayList.get(position).getId();
                selectOverseas(et_search.getText().toString().trim(),page_Num,ctiyId,countryId,jsonArray);
                alumniAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    /**
     * 一级字典查询
     */
    public void selectCountry(){
        // The list is reset to just "All" before the request, so failed responses leave the dialog
        // showing only that entry once an adapter is attached.
        clist.clear();
        CountryBean bean2=new CountryBean();
        bean2.setId(null);
        bean2.setNameZh("全部");
        bean2.setNameEn("All");
        // This entry is never flagged, so picking it always clears the country filter.
        bean2.setFlag(false);
        clist.add(bean2);
        try {
            // Requests first-level areas only, via areaLevel "1".
            JSONObject resJson = CommonUtils.createRequestJsonObj("sys/area/sysareacode/queryList","2");
            resJson.getJSONObject("params").put("areaLevel","1");
            resJson.getJSONObject("params").put("selectopt",1);
            resJson.getJSONObject("params").put("type","2");
            Handler handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    ApiResponse responseEntity = CommonUtils.createResponseJsonObj(msg.obj.toString());
                    if(responseEntity == null || responseEntity.getData() == null){
                        Toast.makeText(Alumni.this,"服务器异常！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        JSONArray dataList = (JSONArray) responseEntity.getData().get("dataList");
                        for (int i = 0; i < dataList.length(); i++) {
                            JSONObject jsonObject = (JSONObject) dataList.get(i);
                            String areaCode = jsonObject.getString("areaCode");
                            String areaName = jsonObject.getString("areaName");
                            String areaNameEn = jsonObject.getString("areaNameEn");
                            // Only these two codes are marked, and a tap on a marked entry loads
                            // its children instead of applying a filter.
                            if(areaCode.equals("1800000") || areaCode.equals("1900000")){
                                flag=true;
                            }else {
                                flag=false;
                            }
                            CountryBean bean=new CountryBean();
                            bean.setId(areaCode);
                            bean.setNameZh(areaName);
                            bean.setNameEn(areaNameEn);
                            bean.setFlag(flag);
                            clist.add(bean);
                        }
                        // A new adapter is created per response and attached to whichever
                        // first-level ListView the latest dialog assigned.
                        countryAdater=new CountryAdater(Alumni.this,clist);
                        country_list.setAdapter(countryAdater);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            AnsmipHttpConnection connection = new AnsmipHttpConnection(this,handler,new AnsmipWaitingTools(this));
            connection.postJson(resJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 二级字典查询
     * @param superAreaCode 上级区域编码
     */
    public void selectCountry(String superAreaCode){
        // Second-level entries are cleared at once, but the other list keeps its old adapter until
        // the response arrives.
        arrayList.clear();
        try {
            JSONObject resJson = CommonUtils.createRequestJsonObj("sys/area/sysareacode/queryList","2");
            // Asks for the children of the given area code; the reply fills arrayList and replaces
            // the adapter of the other list.
            resJson.getJSONObject("params").put("superAreaCode",superAreaCode);
            Handler handler = new Handler(){

                @Override
                public void handleMessage(Message msg) {
                    ApiResponse responseEntity = CommonUtils.createResponseJsonObj(msg.obj.toString());
                    if(responseEntity == null || responseEntity.getData() == null){
                        Toast.makeText(Alumni.this,"服务器异常！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        JSONArray dataList = (JSONArray) responseEntity.getData().get("dataList");
                        for (int i = 0; i < dataList.length(); i++) {
                            JSONObject jsonObject = (JSONObject) dataList.get(i);
                            String areaCode = jsonObject.getString("areaCode");
                            String areaName = jsonObject.getString("areaName");
                            String areaNameEn = jsonObject.getString("areaNameEn");
                            CountryBean bean=new CountryBean();
                            bean.setId(areaCode);
                            bean.setNameZh(areaName);
                            bean.setNameEn(areaNameEn);
                            bean.setFlag(flag);
                            arrayList.add(bean);
                        }
                        countryAdater2=new CountryAdater(Alumni.this,arrayList);
                        other.setAdapter(countryAdater2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            AnsmipHttpConnection connection = new AnsmipHttpConnection(this,handler,new AnsmipWaitingTools(this));
            connection.postJson(resJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
