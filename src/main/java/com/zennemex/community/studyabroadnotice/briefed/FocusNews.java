/*
 * Lists study-abroad news articles in a pull-to-refresh list with paging, keyword search, region
 * and city filters, and two sort orders. Each filter, sort or search change resets the shared list
 * and page_Num, then calls selectOverseas. selectOverseas posts one page request; its response
 * handler turns each article into a FocusBean, appends it to list, advances page_Num and refreshes
 * FocusAdapter. Load-more calls selectOverseas without clearing, so pages accumulate. Tapping an
 * item opens AlumniDetails with the article id, and the host activity drives searches through
 * reflash.
 */
package com.zennemex.community.studyabroadnotice.briefed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.community.adapter.FocusAdapter;
import com.zennemex.community.entity.FocusBean;
import com.zennemex.community.studyabroadnotice.alumni.AlumniDetails;
import com.zennemex.community.util.Util;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FocusNews extends Fragment implements View.OnClickListener{

    /**
     * Returned by getSign, which Briefed uses as this page's tab title.
     */
    public static final String SIGN = "留学要闻";
    private Context mContext;

    private LinearLayout country;
    private TextView country_text;
    private LinearLayout city;
    private TextView city_text;

    private ListView focus_list;
    private FocusAdapter focusAdapter;
    private TextView dynamic_text;
    private MySwipeRefreshLayout swipeRefreshLayout;

    /**
     * Backing list shared with FocusAdapter. It is cleared before every fresh query and appended
     * to by each response, so the adapter must be notified after any change.
     */
    private ArrayList<FocusBean> list = new ArrayList<FocusBean>();
    private CustomProgressDialog progressDialog;
    private PopupWindow popupWindow;

    private TextView time;
    private TextView heat;


    /**
     * Zero-based index of the next page to request. Each successful response adds one: after the
     * first page of 10 items it is 1, so a load-more fetches page 1. Every new query resets it to
     * 0.
     */
    private int page_Num=0;
    /**
     * City id chosen in the picker and sent as the city parameter; empty means no city filter.
     */
    private String ctiyId = "";
    //1：全国；2：本地
    private String countryId = "1";
    private Bundle bundle;
    /**
     * Current sort specification, sent as sortInfos. It is set to the time order on creation and
     * replaced by the time or heat buttons.
     */
    private JSONArray jsonArray = null;

    /**
     * Search keyword. It survives filter and sort changes and is replaced only by reflash or the
     * edit_text argument.
     */
    private String edit_text = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.activity_focusnews, null);
        mContext = view.getContext();
        progressDialog = new CustomProgressDialog(mContext, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        // getArguments() must return a bundle here because it is dereferenced without a null
        // check; Briefed supplies an empty one.
        bundle = getArguments();
        if(bundle.getString("edit_text")!=null){
            edit_text = bundle.getString("edit_text");
        }
        initView(view);
        // initArea must run before any city click, because that click reuses cityPicker and
        // jdCityConfig.
        initArea();
        // The time order is set before the first request, so the initial page arrives sorted by
        // add_time descending.
        jsonArray=getTimeArray();//sort按发表时间排序
        selectOverseas(edit_text,page_Num,ctiyId,countryId,jsonArray);
        return view;
    }

    private void initView(View view) {

        country = (LinearLayout) view.findViewById(R.id.country);
        country.setOnClickListener(this);
        country_text = (TextView) view.findViewById(R.id.country_text);

        city = (LinearLayout) view.findViewById(R.id.city);
        city.setOnClickListener(this);
        city_text = (TextView) view.findViewById(R.id.city_text);

        focus_list = (ListView) view.findViewById(R.id.focus_list);
        focusAdapter = new FocusAdapter(mContext, list);
        // The adapter holds this same list instance, so appending to list and then notifying is
        // enough to show new rows.
        focus_list.setAdapter(focusAdapter);
        focus_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到详情页
                Intent intent = new Intent(mContext, AlumniDetails.class);
                Bundle bundle = new Bundle();
                // Only the article id is passed, under the key id.
                bundle.putString("id",list.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        swipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.my_swipe);
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark,
                android.R.color.background_light, android.R.color.black,
                android.R.color.darker_gray);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh restarts from page 0 with the current keyword, filters and sort.
                list.clear();
                focusAdapter.notifyDataSetInvalidated();
                page_Num=0;
                selectOverseas(edit_text,page_Num,ctiyId,countryId,jsonArray);
                // The request is asynchronous, so the swipe indicator stops at once while
                // progressDialog covers the wait.
                swipeRefreshLayout.setRefreshing(false);//关闭刷新
            }
        }, "1");
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // A zero delay queues the load to run after the current event finishes on the main
                // thread.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        swipeRefreshLayout.setLoading(false);
                        // No reset here: page_Num already holds the next page because each
                        // response advanced it, so the results append to list.
                        selectOverseas(edit_text,page_Num,ctiyId,countryId,jsonArray);
                    }
                }, 0);

            }
        });

        dynamic_text = (TextView) view.findViewById(R.id.dynamic_text);

        time = (TextView)view.findViewById(R.id.time);
        time.setOnClickListener(this);
        heat = (TextView)view.findViewById(R.id.heat);
        heat.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.country:
                //全国 本地选择
                showDialog();
                break;

            case R.id.city:
                // The show type is reset to province-city on every open, which is a mode
                // onSelected acts on.
                mWheelType = JDCityConfig.ShowType.PRO_CITY;
                jdCityConfig.setShowType(mWheelType);
                cityPicker.setConfig(jdCityConfig);
                cityPicker.showCityPicker();
                break;
            case R.id.time:
                //按时间排序
                list.clear();
                // Changing the sort restarts paging, so pages in the old and new order are never
                // mixed in list.
                jsonArray=getTimeArray();//sort按发表时间排序
                page_Num=0;
                selectOverseas(edit_text,page_Num,ctiyId,countryId,jsonArray);
                // This notify shows the cleared list at once; the response handler notifies again
                // when the data arrives.
                focusAdapter.notifyDataSetChanged();//让所有的适配器上的组件都会得到刷新
                // The active sort label is drawn in #EE6F00 and the other in #999999.
                time.setTextColor(Color.parseColor("#EE6F00"));
                heat.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.heat:
                //按热度排序
                list.clear();
                // Same steps as the time button, but with the two-key heat order.
                jsonArray=getHatArray();//sort按热度排序
                page_Num=0;
                selectOverseas(edit_text,page_Num,ctiyId,countryId,jsonArray);
                focusAdapter.notifyDataSetChanged();//让所有的适配器上的组件都会得到刷新
                heat.setTextColor(Color.parseColor("#EE6F00"));
                time.setTextColor(Color.parseColor("#999999"));
                break;

                default:
                    break;
        }
    }


    /**
     * 查询留学要闻的数据
     */
    public void selectOverseas(final String text, final int page_Num, final String ctiyId, final String countryId, final JSONArray jsonArray){

        // The parameters shadow the fields with the same names, and every caller passes those
        // fields. The response handler advances the field through FocusNews.this.page_Num, not the
        // parameter.
        try {
            // The response handler closes this dialog on both the success path and the error path.
            progressDialog.show();
            JSONObject object = _F.createRequestJsonObj("contentManage/eduinformationinfo/queryPageList","1");
            // The keyword is trimmed, so a search of only spaces sends an empty key. Page size is
            // fixed at 10, region carries countryId (1 or 2), and country is always sent empty.
            object.getJSONObject("params").put("articleSearchKey",text.trim());
            object.getJSONObject("params").put("articleStatus","3");
            object.getJSONObject("params").put("pageNum",page_Num); //页数
            object.getJSONObject("params").put("pageSize",10);
            object.getJSONObject("params").put("articleType","1");
            object.getJSONObject("params").put("city",ctiyId);
            object.getJSONObject("params").put("country","");
            object.getJSONObject("params").put("informationType","1");
            object.getJSONObject("params").put("region",countryId);
            object.getJSONObject("params").put("sortInfos",jsonArray);
            new AnsmipHttpConnection(mContext, new Handler(){
                @Override
                public void handleMessage(Message msg){
                    // msg.obj holds the raw response text. A null result or missing data shows the
                    // server error toast instead of updating the list.
                    _M m = _F.createResponseJsonObj(msg.obj.toString());
                    if(m != null && m.getData() != null){
                        // Marks where this page's items begin, so a JSONException partway through
                        // can remove the partial page in the catch block.
                        int start = list.size();
                        try {
                            JSONArray jsonArray = (JSONArray) m.getData().get("dataList");
                            FocusBean focusBean;
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                String id = jsonObject.getString("articleId"); //文章ID
                                String title = jsonObject.getString("articleTitle");
                                String time = jsonObject.getString("addTime");
                                String source = jsonObject.getString("sourceType");
                                String context = jsonObject.getString("articleContent");
                                List<String> list_img = new ArrayList<String>();
                                // imgUri is the first entry Util.getImgStr returns for the article
                                // content, or null when that list is empty.
                                list_img = Util.getImgStr(context);
                                String imgUri = null;
                                if(list_img.size()==0){
                                    imgUri = null;
                                }else {
                                    imgUri = list_img.get(0);
                                }

                                String views="";
                                // If viewCount is present but holds "null" or an empty value,
                                // views becomes "0"; if the key is missing, views stays empty.
                                if(jsonObject.has("viewCount")){
                                    if(!jsonObject.get("viewCount").toString().equals("null") && !jsonObject.get("viewCount").toString().equals("")){
                                        views =  jsonObject.get("viewCount").toString();
                                    }else {//为"null"和""
                                        views = "0";//默认为0
                                    }
                                }

                                String head_img="";
                                String name="";
                                // A JSON null prints as "null", so that text and an empty value
                                // both count as no institution, leaving the logo and name empty.
                                if(jsonObject.has("eduInstitutionPo")&&!jsonObject.get("eduInstitutionPo").toString().equals("null") && !jsonObject.get("eduInstitutionPo").toString().equals("")){
                                    JSONObject obj = jsonObject.getJSONObject("eduInstitutionPo");
                                    //logo头像
                                    head_img = obj.get("logo").toString();
                                    //机构名称
                                    name= obj.get("displayname").toString();
                                }else {//不存在
                                    head_img = "";
                                    name="";
                                }
                                //格式化时间
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                // parse reads a yyyy-MM-dd prefix and ignores anything after it,
                                // so a value with a time of day is shortened to its date part.
                                // Text that fails to parse is shown unchanged.
                                String ctime = time;
                                Date date = null;
                                try {
                                    date = sdf.parse(ctime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                String msg_text = date != null ? sdf.format(date) : ctime;

                                focusBean = new FocusBean();
                                focusBean.setId(id);
                                focusBean.setTitle(title);
                                focusBean.setContext(context);
                                focusBean.setSourceType(source);
                                focusBean.setHead_img(head_img);
                                focusBean.setName(name);
                                focusBean.setTime(msg_text);
                                focusBean.setViews(views);
                                focusBean.setImgUri(imgUri);
                                list.add(focusBean);
                            }

                            // Visibility depends on the whole list, not just this page. An empty
                            // later page keeps the existing rows visible; an empty first result
                            // shows dynamic_text instead.
                            if(list.size()==0){
                                dynamic_text.setVisibility(View.VISIBLE);
                                focus_list.setVisibility(View.GONE);
                            }else {
                                dynamic_text.setVisibility(View.GONE);
                                focus_list.setVisibility(View.VISIBLE);
                            }

                            // The counter advances even when dataList is empty, but only after
                            // every item in the page parsed.
                            FocusNews.this.page_Num  = FocusNews.this.page_Num + 1;

                            focusAdapter.notifyDataSetChanged();//让所有的适配器上的组件都会得到刷新

                        } catch (JSONException e) {
                            // Removes only the items appended from this response, so earlier pages
                            // stay and page_Num is not advanced.
                            list.subList(start, list.size()).clear();
                            e.printStackTrace();
                        }finally{
                            progressDialog.cancel();

                        }

                    }else {
                        progressDialog.cancel();
                        Toast.makeText(mContext, "服务器异常！", Toast.LENGTH_SHORT).show();
                    }
                }

            }, new AnsmipWaitingTools(mContext)).postJson(object);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *按照时间排序,默认排序
     */
    private JSONArray getTimeArray(){
        // A single sort key: add_time descending.
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject js  = new JSONObject();
            js.put("field","add_time");
            js.put("sort","desc");
            jsonArray.put(js);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * 按照热度排序，再按时间排序
     */
    private JSONArray getHatArray(){
        // Sorts by hot descending first, then by add_time descending, so articles with equal heat
        // come out newest first.
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject js  = new JSONObject();
            js.put("field","hot");
            js.put("sort","desc");
            jsonArray.put(js);
            js  = new JSONObject();
            js.put("field","add_time");
            js.put("sort","desc");
            jsonArray.put(js);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    public void showDialog(){
        View dlview = LayoutInflater.from(mContext).inflate(R.layout.trends_dialog, null,false);
        // The last argument makes the popup focusable, so it receives touches and back presses
        // while it is shown.
        popupWindow = new PopupWindow(dlview ,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAsDropDown(country,-200,0);//往左边偏移

        dlview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch that reaches the popup's root view closes it; returning false leaves the
                // event unconsumed.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        //全国
        LinearLayout more_say = (LinearLayout) dlview.findViewById(R.id.more_say);
        //本地
        LinearLayout more_report = (LinearLayout) dlview.findViewById(R.id.more_report);

        more_say.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Nationwide mode hides the city row and clears the city id, so a city picked in
                // local mode is not kept.
                country_text.setText("全国");
                city.setVisibility(View.GONE);
                countryId="1";
                list.clear();
                ctiyId="";
                page_Num = 0;
                selectOverseas(edit_text,page_Num,ctiyId,countryId,jsonArray);
                focusAdapter.notifyDataSetInvalidated();

            }
        });

        more_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                country_text.setText("本地");
                // Local mode shows the city row with its placeholder label and an empty city id.
                // Results stay local with no city filter until one is picked.
                city.setVisibility(View.VISIBLE);
                city_text.setText("城市");
                ctiyId="";

                countryId="2";
                list.clear();
                page_Num = 0;
                selectOverseas(edit_text,page_Num,ctiyId,countryId,jsonArray);
                focusAdapter.notifyDataSetInvalidated();
            }
        });

    }

    public void reflash(Bundle bundle){
        // A null bundle or a missing name keeps the previous keyword, but the query still re-runs
        // from page 0.
        if(bundle!=null && bundle.get("name")!=null){
            edit_text = bundle.get("name").toString();
        }
        list.clear();
        page_Num = 0;
        selectOverseas(edit_text,page_Num,ctiyId,countryId,jsonArray);
        focusAdapter.notifyDataSetInvalidated();


    }

    /**
     * 地址选择
     */
    public JDCityConfig.ShowType mWheelType = JDCityConfig.ShowType.PRO_CITY;
    private  JDCityPicker1 cityPicker;
    private JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();

    /**
     * Builds the picker once per view creation. Its listener applies a chosen city by restarting
     * the query from page 0 with that city's id.
     */
    private void initArea(){
        jdCityConfig.setShowType(mWheelType);
        cityPicker = new JDCityPicker1();
        cityPicker.init(mContext);
        cityPicker.setConfig(jdCityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                //返回结果
                //ProvinceBean 省份信息
                //CityBean     城市信息
                //DistrictBean 区县信息
                if(mWheelType != JDCityConfig.ShowType.PRO_CITY_DIS && mWheelType != JDCityConfig.ShowType.PRO ){
                    // Reached only when mWheelType is neither PRO_CITY_DIS nor PRO; PRO_CITY, the
                    // only type this class sets, qualifies.
                    city_text.setText(city.getName());
                    ctiyId = city.getId();
                    list.clear();
                    page_Num = 0;
                    selectOverseas(edit_text,page_Num,ctiyId,countryId,jsonArray);
                    focusAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }
    public String getSign() {
        return SIGN;
    }
}
