/*
 * Shows a paged, filterable list of institution and office entries fetched from the server, and
 * lets the user follow or unfollow each entry. onCreateView builds the views, reads the starting
 * name and city filter from the arguments, requests page 0, loads the two-level category tree,
 * then wires the listeners and the city picker. Each filter change (category, province, city,
 * reflash or pull-to-refresh) empties institutionsArrayList, sets pagenum to 0 and calls
 * addPreCourse. Its reply appends rows and advances pagenum, so load-more asks for the next page.
 * The filter fields name, province2, city2 and countryid persist between requests and are sent
 * with each one.
 */
package com.zennemex.institutions.classification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.adapter.Country_item_adapter;
import com.zennemex.adapter.Inst_list_adapter2;
import com.zennemex.bean.Country;
import com.zennemex.bean.Institutions;
import com.zennemex.core.GetCzz;
import com.zennemex.core.JDCityPicker1;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.institutions.detail.Details_Zdgwd;
import com.zennemex.institutions.detail.Institutions_detail_company;
import com.zennemex.loginandregister.localpreservation.User;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Study_Company extends Fragment {
    private Context mContext;
    private LinearLayout title_lay;
    private LinearLayout title_country;
    private TextView screening;
    private LinearLayout area;
    private TextView province1;
    private TextView city1;
    private ListView country1;
    private ListView country2;
    private Inst_list_adapter2 instst_adapter;
    /**
     * Rows shown by instst_adapter. Every load appends to this list, so code that changes a filter
     * must clear it first, or the new results would land after the old ones.
     */
    private List<Institutions> institutionsArrayList = new ArrayList<>();
    /**
     * Top-level categories parsed in getgj and shown in country1.
     */
    private List<Country> list1 = new ArrayList<>();
    /**
     * Children of the top-level category clicked last, rebuilt from list3 on each such click and
     * shown in country2.
     */
    private List<Country> list2 = new ArrayList<>();
    /**
     * Every second-level category of every parent, each tagged with its parent's id through
     * setPid; list2 is filtered out of it.
     */
    private List<Country> list3 = new ArrayList<>();
    private Country_item_adapter country_item_adapter1;
    private Country_item_adapter country_item_adapter2;
    /**
     * True while the category dropdown title_country is hidden. Clicks on title_lay flip it, and a
     * final category pick sets it back to true.
     */
    private boolean flag = true;
    private ListView domestic;
    private TextView end;
    /**
     * Province-only (PRO) or province-plus-city (PRO_CITY) mode. The province and city labels set
     * it before showing the picker, and onSelected branches on it to decide whether a city was
     * chosen.
     */
    public JDCityConfig.ShowType mWheelType = JDCityConfig.ShowType.PRO_CITY;
    private JDCityPicker1 cityPicker;
    private JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
    private MySwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page number to request next. It is 0 after any reset and grows by one after every reply that
     * has a dataList, even an empty one.
     */
    private int pagenum = 0;
    private int pagesize = 10;
    /**
     * Shown while a list page or a follow request is pending. progressDialog1 serves only the
     * category request in getgj, so one request finishing does not close the other's dialog.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Filter state sent with each list query: name as nameCond, province2 as insProvince and city2
     * as insCity. Empty strings are sent as they are, not left out.
     */
    private String name = "";
    private String province2 = "";
    private String city2 = "";
    /**
     * Category filter. While it is empty no categoryQueryList is sent; otherwise it must parse as
     * an int in addPreCourse.
     */
    private String countryid = "";
    private CustomProgressDialog progressDialog1;
    /**
     * Row index of the entry whose detail screen was opened for a result. It stays -1 until then
     * and is not cleared afterwards, so onActivityResult writes to whichever row holds that index
     * when the result arrives.
     */
    private int pos = -1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The progress dialogs are built before initview and before the first requests, because
        // addPreCourse and getgj show them at once.
        View view =  View.inflate(getActivity(), R.layout.study_company, null);
        mContext = view.getContext();
        progressDialog = new CustomProgressDialog(getActivity(), R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog1 = new CustomProgressDialog(getActivity(), R.style.progressDialog);
        progressDialog1.setCanceledOnTouchOutside(false);
        // initview must run before addPreCourse and initListener. It creates instst_adapter, the
        // swipe layout and the end view, which the listener setup and the response handlers use.
        initview(view);
        // With arguments, name and city2 are set only from keys that are present, so a missing
        // cityid leaves city2 empty. Without any arguments the city filter falls back to
        // User.cityCode, turned into a string by concatenation.
        if(getArguments() != null){
            if (getArguments().get("name")!=null){
                name = getArguments().get("name").toString();
            }
            if (getArguments().get("cityid")!=null){
                city2 = getArguments().get("cityid").toString();
            }
        }else{
            city2 = ""+ User.cityCode;
        }
        // pagenum is still 0 here, so the first page is requested; the category tree is requested
        // next through getgj.
        addPreCourse(pagenum);
        getgj();
        initListener();
        // initArea creates cityPicker. The province and city click listeners set just before use
        // it only on click, after this call has run.
        initArea();
        initZq();
        return view;
    }
    /**
     * Re-runs the query with filters from the caller and needs instst_adapter, so it works only
     * after onCreateView. Only keys present in the bundle overwrite name, countryid and city2;
     * absent keys keep their values, and province2 is never changed here. A null bundle just
     * reloads page 0 with the current filters. The list is cleared and the adapter notified at
     * once, so the old rows vanish before the new page arrives.
     */
    public void reflash(Bundle bundle){
        if (bundle != null){
            if (bundle.get("name")!=null){
                name = bundle.get("name").toString();
            }
            if (bundle.get("countryid")!=null){
                countryid = bundle.get("countryid").toString();
            }
            if (bundle.get("cityid")!=null){
                city2 = bundle.get("cityid").toString();
            }
        }
        institutionsArrayList.clear();
        instst_adapter.notifyDataSetChanged();
        pagenum = 0;
        addPreCourse(pagenum);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1000 comes only from the detail branch that also sets pos. While pos is
        // still -1 there is no row to update.
        if (requestCode == 1000) {
            if (pos==-1){
                return;
            }
            // Boolean.parseBoolean gives true only for the text true in any letter case. Any other
            // value, or a missing extra (null), gives false and marks the row as not followed.
            // Example: a flag_gz of TRUE sets attention to true, and yes sets it to false.
            String flagGz = data.getStringExtra("flag_gz");
            boolean  attention = Boolean.parseBoolean(flagGz);
            institutionsArrayList.get(pos).setIs_attention(attention);
            instst_adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    private void initArea() {
        // The picker starts in the initial PRO_CITY mode. The label click listeners later switch
        // the mode on this same config object and apply it again.
        jdCityConfig.setShowType(mWheelType);
        cityPicker = new JDCityPicker1();
        cityPicker.init(getActivity());
        cityPicker.setConfig(jdCityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The mode decides what the selection means. The PRO_CITY_DIS branch does nothing.
                // PRO replaces the province filter and clears city2. Any other mode, which the
                // shown code only sets to PRO_CITY, replaces both province and city.
                if(mWheelType == JDCityConfig.ShowType.PRO_CITY_DIS){
                }else if(mWheelType == JDCityConfig.ShowType.PRO){
                    // Clearing before the request keeps page 0 for the new province from being
                    // appended after the old rows.
                    institutionsArrayList.clear();
                    province1.setText(province.getName());
                    city1.setText("城市");
                    // Ids are stored as strings by concatenation, so a province id of 5 becomes
                    // "5" and is sent as insProvince. Clearing city2 keeps the previous city from
                    // being sent together with the new province.
                    province2 = ""+province.getId();
                    city2 = "";
                    pagenum = 0;
                    addPreCourse(0);
                }else{
                    institutionsArrayList.clear();
                    province1.setText(province.getName());
                    city1.setText(city.getName());
                    province2 = ""+province.getId();
                    // Both ids are replaced, so the next query sends the chosen province and city
                    // together.
                    city2 = ""+city.getId();
                    pagenum = 0;
                    addPreCourse(0);
                }
            }
            @Override
            public void onCancel() {
            }
        });
    }
    /**
     * Wires the row clicks, the follow button, the category dropdown and the province and city
     * labels. Every list change goes through institutionsArrayList followed by
     * notifyDataSetChanged on its adapter.
     */
    private void initListener() {
        instst_adapter.setOnClickListener(new Inst_list_adapter2.MyClickListener() {
            @Override
            public void detail(BaseAdapter adapter, View v, int position) {
                // Rows with typ 9, set in addPreCourse for entries whose type is not lxgs, open
                // Details_Zdgwd without waiting for a result. Other rows open
                // Institutions_detail_company with request code 1000 and store their index in pos,
                // so onActivityResult can copy back the follow state that the detail screen
                // returns.
                if(institutionsArrayList.get(position).getTyp()==9){
                    Intent intent=new Intent(getActivity(),Details_Zdgwd.class);
                    intent.putExtra("insId",institutionsArrayList.get(position).getId());
                    startActivity(intent);
                }else{
                    pos = position;
                    Intent intent=new Intent(getActivity(), Institutions_detail_company.class);
                    intent.putExtra("insId",institutionsArrayList.get(position).getId());
                    startActivityForResult(intent, 1000);
                }
            }
            @Override
            public void sc(BaseAdapter adapter, View v, final int position) {
                try {
                    if(GetCzz.getUserId(getActivity())==null || GetCzz.getUserId(getActivity()).equals("")){
                        CategoryMap.showLogin(getActivity(),"您未登录，无法关注，是否登录");
                    }else{

                        if(GetCzz.getUserSource(getActivity())==null || GetCzz.getUserSource(getActivity()).equals("")){
                            Toast.makeText(getActivity(),"您无权限关注",Toast.LENGTH_LONG).show();
                        }else{
                            if(institutionsArrayList.get(position).getIs_attention()){
                                // look up the follow record first, then delete it by its id
                                progressDialog.show();
                                JSONObject jsonObject = _F.createRequestJsonObj(
                                        "/eduInstitution/eduinstcconcern/queryList", "2");
                                // Offices (typ 9) look up the follow record by officeId and
                                // insType 6. Institutions look it up by insId and insType 2.
                                if(institutionsArrayList.get(position).getTyp()==9){
                                    jsonObject.getJSONObject("params").put("officeId",institutionsArrayList.get(position).getId());
                                    jsonObject.getJSONObject("params").put("insType",6);
                                    jsonObject.getJSONObject("params").put("accountId",GetCzz.getUserId(getActivity()));
                                }else{
                                    jsonObject.getJSONObject("params").put("insId",institutionsArrayList.get(position).getId());
                                    jsonObject.getJSONObject("params").put("insType",2);
                                    jsonObject.getJSONObject("params").put("accountId",GetCzz.getUserId(getActivity()));
                                }
                                // The lookup's handler sends the delete request itself, so a
                                // delete only follows a lookup reply that has a dataList.
                                // progressDialog closes in the lookup's finally block, before the
                                // delete answers; during the delete only its AnsmipWaitingTools is
                                // shown.
                                AnsmipHttpConnection connection = new AnsmipHttpConnection(
                                        getActivity(), new Handler() {
                                    public void handleMessage(Message msg) {
                                        try {
                                            _M apiResponse = _F
                                                    .createResponseJsonObj(msg.obj.toString());
                                            // A null response, missing data or a missing dataList
                                            // ends the unfollow with a toast, and the finally
                                            // block still closes the dialog.
                                            if (apiResponse == null
                                                    || apiResponse.getData() == null
                                                    || !apiResponse.getData().has(
                                                    "dataList")) {
                                                Toast.makeText(getActivity(),
                                                        "服务异常", Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                            JSONArray jsonArray = (JSONArray) apiResponse.getData().get("dataList");

                                            // Only the first matching record is used. An empty
                                            // dataList makes get(0) throw a JSONException, which
                                            // the catch below prints, so nothing is deleted and
                                            // the row stays followed.
                                            JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                                            String id = jsonObject.getString("id");
                                            JSONObject jsonObject1 = _F.createRequestJsonObj(
                                                    "/eduInstitution/eduinstcconcern/delete", "2");
                                            // The record id goes as the canshu text id=<id>, and
                                            // this request is sent with postJsonbyString, while
                                            // the other requests here use postJson. Example: a
                                            // record id of 42 gives id=42.
                                            jsonObject1.put("canshu","id="+id);
                                            AnsmipHttpConnection connection = new AnsmipHttpConnection(
                                                    getActivity(), new Handler() {
                                                public void handleMessage(Message msg) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                                        // A reply with no result key changes nothing and
                                                        // shows no message. Any result other than ok shows
                                                        // the try-again toast.
                                                        if (jsonObject.has("result")) {
                                                            if (jsonObject.getString("result").equals("ok")) {
                                                                Toast.makeText(getActivity(),"取消关注成功", Toast.LENGTH_LONG).show();
                                                                institutionsArrayList.get(position).setIs_attention(false);
                                                                instst_adapter.notifyDataSetChanged();
                                                            } else {
                                                                Toast.makeText(getActivity(),"服务异常，请稍后再试", Toast.LENGTH_LONG).show();
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                };
                                            }, new AnsmipWaitingTools(getActivity()));
                                            connection.postJsonbyString(jsonObject1);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        } finally {
                                            progressDialog.cancel();
                                        }
                                    }
                                    ;
                                }, new AnsmipWaitingTools(getActivity()));
                                connection.postJson(jsonObject);
                            }else{
                                progressDialog.show();
                                JSONObject jsonObject = _F.createRequestJsonObj(
                                        "/eduInstitution/eduinstcconcern/add", "2");
                                // Following an office (typ 9) sends its own id as officeId, the
                                // parent institution id kept in pid as insId, and insType 6. An
                                // institution sends only its id as insId, with insType 2. These
                                // type codes match the ones the unfollow lookup sends.
                                if(institutionsArrayList.get(position).getTyp()==9){
                                    jsonObject.getJSONObject("params").put("officeId",institutionsArrayList.get(position).getId());
                                    jsonObject.getJSONObject("params").put("insId",institutionsArrayList.get(position).getPid());
                                    jsonObject.getJSONObject("params").put("accountId",GetCzz.getUserId(getActivity()));
                                    jsonObject.getJSONObject("params").put("insType",6);
                                }else{
                                    jsonObject.getJSONObject("params").put("insId",institutionsArrayList.get(position).getId());
                                    jsonObject.getJSONObject("params").put("accountId",GetCzz.getUserId(getActivity()));
                                    jsonObject.getJSONObject("params").put("insType",2);
                                }
                                // On result ok the row is marked followed and redrawn. The dialog
                                // closes in finally whatever the outcome, including a reply that
                                // fails to parse.
                                AnsmipHttpConnection connection = new AnsmipHttpConnection(
                                        getActivity(), new Handler() {
                                    public void handleMessage(Message msg) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                            if (jsonObject.has("result")) {
                                                if (jsonObject.getString("result").equals("ok")) {
                                                    Toast.makeText(getActivity(),"关注成功", Toast.LENGTH_LONG).show();
                                                    institutionsArrayList.get(position).setIs_attention(true);
                                                    instst_adapter.notifyDataSetChanged();
                                                } else {
                                                    Toast.makeText(getActivity(),"服务异常，请稍后再试", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        } finally {
                                            progressDialog.cancel();
                                        }
                                    }
                                    ;
                                }, new AnsmipWaitingTools(getActivity()));
                                connection.postJson(jsonObject);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onClick(View v) {
            }
        });
        // Each tap toggles the dropdown. Opening it always starts at the top level and hides any
        // second-level list left over from an earlier pick.
        title_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(flag){
                    title_country.setVisibility(View.VISIBLE);
                    country1.setVisibility(View.VISIBLE);
                    country2.setVisibility(View.INVISIBLE);
                    flag = false;
                }else{
                    title_country.setVisibility(View.GONE);
                    flag = true;
                }
            }
        });
        country1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A parent with children (NEXT_YES) only fills and shows the second-level list. A
                // leaf (NEXT_NO) becomes the category filter at once, closes the dropdown and
                // reloads from page 0.
                Country country = list1.get(position);
                int is_next = country.getIs_next();
                if(is_next==Country.NEXT_YES){
                    list2.clear();
                    // list2 is rebuilt from list3 by parent id. Example: clicking a parent with id
                    // 5 copies every list3 entry whose pid is 5, in list3's order.
                    for(int i=0;i<list3.size();i++){
                        if(list3.get(i).getPid()==country.getId()){
                            list2.add(list3.get(i));
                        }
                    }
                    country_item_adapter2.notifyDataSetChanged();
                    country2.setVisibility(View.VISIBLE);
                }else if(is_next==Country.NEXT_NO){
                    institutionsArrayList.clear();
                    screening.setText(country.getName());
                    country2.setVisibility(View.INVISIBLE);
                    title_country.setVisibility(View.GONE);
                    flag = true;
                    // The category id is kept as a string; addPreCourse parses it back with
                    // Integer.parseInt.
                    countryid = ""+country.getId();
                    pagenum = 0;
                    addPreCourse(0);
                }

            }
        });
        country2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getgj marks every second-level entry NEXT_NO, so any pick here applies the
                // filter directly and replaces any earlier category.
                institutionsArrayList.clear();
                Country country = list2.get(position);
                screening.setText(country.getName());
                title_country.setVisibility(View.GONE);
                flag = true;
                countryid = ""+country.getId();
                pagenum = 0;
                addPreCourse(0);
            }
        });
        province1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Province mode; the selection handler then clears the city filter.
                mWheelType = JDCityConfig.ShowType.PRO;
                jdCityConfig.setShowType(mWheelType);
                cityPicker.setConfig(jdCityConfig);
                cityPicker.showCityPicker();
            }
        });
        city1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // City mode. Once a province filter exists, its id is passed to showCityPicker1.
                // With no province chosen yet the full picker opens, and a pick there sets both
                // province and city.
                mWheelType = JDCityConfig.ShowType.PRO_CITY;
                jdCityConfig.setShowType(mWheelType);
                cityPicker.setConfig(jdCityConfig);
                if(province2==null || province2.equals("")){
                    cityPicker.showCityPicker();
                }else{
                    cityPicker.showCityPicker1(province2);
                }
            }
        });
    }
    /**
     * Finds the views, hands the adapters their lists and sets up pull-to-refresh and load-more.
     * It must run before any request, because the response handlers use these fields.
     */
    private void initview(View view) {
        domestic = (ListView) view.findViewById(R.id.domestic);
        country1 = (ListView) view.findViewById(R.id.country1);
        country2 = (ListView) view.findViewById(R.id.country2);
        title_country = (LinearLayout) view.findViewById(R.id.title_country);
        title_lay = (LinearLayout) view.findViewById(R.id.title_lay);
        screening = (TextView) view.findViewById(R.id.screening);
        area = (LinearLayout) view.findViewById(R.id.area);
        province1 = (TextView) view.findViewById(R.id.province);
        city1 = (TextView) view.findViewById(R.id.city);
        swipeRefreshLayout=(MySwipeRefreshLayout) view.findViewById(R.id.swipe);
        // The id of this view comes from com.yang.mytab.R, not from the app's own R; findViewById
        // returns null if the inflated layout has no view with that id.
        end = (TextView) view.findViewById(com.yang.mytab.R.id.end);
        // Raises the category dropdown above its siblings in z-order, so it draws over the list.
        title_country.bringToFront();
        // The adapters get the same list objects that the handlers later clear and fill in place
        // before calling notifyDataSetChanged.
        instst_adapter = new Inst_list_adapter2(mContext, institutionsArrayList);
        domestic.setAdapter(instst_adapter);
        country_item_adapter1 = new Country_item_adapter(mContext,list1);
        country1.setAdapter(country_item_adapter1);
        country_item_adapter2 = new Country_item_adapter(mContext,list2);
        country2.setAdapter(country_item_adapter2);
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark,
                android.R.color.background_light, android.R.color.black,
                android.R.color.darker_gray);
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // A pull drops all rows and fetches page 0 again. The refresh spinner
                        // stops at once rather than when the reply arrives, and progressDialog
                        // covers the wait.
                        institutionsArrayList.clear();
                        pagenum = 0;
                        addPreCourse(pagenum);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                // Load-more requests pagenum, the next page. Example: after the first reply
                // pagenum is 1, so the first load-more asks for page 1 and the next one for page
                // 2. The zero-delay post runs the request on a later pass of the main looper.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        swipeRefreshLayout.setLoading(false);
                        addPreCourse(pagenum);
                    }
                }, 0);
            }
        });
    }
    /**
     * Requests one page of entries with the current filters and appends the parsed rows to
     * institutionsArrayList. It never clears the list; callers do that when a filter changes.
     * pageNum1 only fills the request, while the field pagenum is what advances after a reply with
     * a dataList.
     */
    private void addPreCourse(int pageNum1){
        try {
            progressDialog.show();
            JSONObject jsonObject = _F.createRequestJsonObj(
                    "eduInstitution/eduinstitution/queryPageList", "2");
            jsonObject.getJSONObject("params").put("currentAccountid",GetCzz.getUserId(getActivity()));
            jsonObject.getJSONObject("params").put("type","lxgs");
            jsonObject.getJSONObject("params").put("pageNum",pageNum1);
            jsonObject.getJSONObject("params").put("pageSize",pagesize);
            jsonObject.getJSONObject("params").put("nameCond",name);
            // Province and city are sent even when they are empty strings.
            jsonObject.getJSONObject("params").put("insProvince",province2);
            jsonObject.getJSONObject("params").put("insCity",city2);
            jsonObject.getJSONObject("params").put("queryType", "1");
            jsonObject.getJSONObject("params").put("delFlag", 0);
            // A set category filter is sent as a one-element array of ints. Example: countryid 5
            // sends categoryQueryList [5]. A countryid that is not a number throws
            // NumberFormatException, which is caught below, so no request is sent.
            if (!countryid.equals("")){
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(Integer.parseInt(countryid));
                jsonObject.getJSONObject("params").put("categoryQueryList", jsonArray);
            }
            // The sort field is sent as an expression text that converts display_name to gbk, with
            // ASC order.
            JSONObject sortInfos = new JSONObject();
            sortInfos.put("field", "convert(display_name using gbk)");
            sortInfos.put("sort", "ASC");
            JSONArray jsonArraysort = new JSONArray();
            jsonArraysort.put(sortInfos);
            jsonObject.getJSONObject("params").put("sortInfos", jsonArraysort);
            AnsmipHttpConnection connection = new AnsmipHttpConnection(getActivity(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try{
                        _M apiResponse = _F
                                .createResponseJsonObj(msg.obj.toString());
                        // A failed reply hides the list and shows the end view even when earlier
                        // pages are loaded, so rows already fetched are hidden too. pagenum does
                        // not advance.
                        if (apiResponse == null
                                || apiResponse.getData() == null
                                || !apiResponse
                                .getData()
                                .has("dataList")) {
                            swipeRefreshLayout.setVisibility(View.GONE);
                            end.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (apiResponse.getData().has("dataList")) {
                            JSONArray jsonArray = (JSONArray) apiResponse.getData().get("dataList");
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                Institutions institutions = new Institutions();
                                // Entries whose type is lxgs are institutions and take their id
                                // from insId; offices below take theirs from advOfficeId.
                                if (jsonObject.getString("type").equals("lxgs")) {
                                    // Each optional field is copied only when its key exists and
                                    // its text is neither null nor empty; a JSON null prints as
                                    // null, so it is skipped too. Absent values keep the bean's
                                    // defaults.
                                    if (jsonObject.has("insId")
                                            && !jsonObject.get("insId")
                                            .toString().equals("null")
                                            && !jsonObject.get("insId")
                                            .toString().equals("")){
                                        // NumZer0 processes the text before Integer.parseInt. A
                                        // value that still is not numeric throws, and the catch
                                        // below abandons the rest of this page without advancing
                                        // pagenum.
                                        institutions.setId(Integer.parseInt(GetCzz.NumZer0(jsonObject.get("insId").toString())));
                                    }
                                    if (jsonObject.has("logo")
                                            && !jsonObject.get("logo")
                                            .toString().equals("null")
                                            && !jsonObject.get("logo")
                                            .toString().equals("")) {
                                        institutions.setLogo(jsonObject.get("logo").toString());
                                    }
                                    if (jsonObject.has("displayname")
                                            && !jsonObject.get("displayname")
                                            .toString().equals("null")
                                            && !jsonObject.get("displayname")
                                            .toString().equals("")) {
                                        institutions.setName(jsonObject.get("displayname").toString());
                                    }
                                    if (jsonObject.has("introduce")
                                            && !jsonObject.get("introduce")
                                            .toString().equals("null")
                                            && !jsonObject.get("introduce")
                                            .toString().equals("")){
                                        institutions.setContent(jsonObject.get("introduce").toString());
                                    }
                                }else{
                                    // entries of any other type are offices, marked with typ 9
                                    institutions.setTyp(9);
                                    if (jsonObject.has("advOfficeId")
                                            && !jsonObject.get("advOfficeId")
                                            .toString().equals("null")
                                            && !jsonObject.get("advOfficeId")
                                            .toString().equals("")){
                                        institutions.setId(Integer.parseInt(GetCzz.NumZer0(jsonObject.get("advOfficeId").toString())));
                                    }
                                    if (jsonObject.has("logo")
                                            && !jsonObject.get("logo")
                                            .toString().equals("null")
                                            && !jsonObject.get("logo")
                                            .toString().equals("")) {
                                        institutions.setLogo(jsonObject.get("logo").toString());
                                    }
                                    // Office names join displayname, two spaces, cityName,
                                    // areaName and the label that GetCzz.getzdtype gives for the
                                    // type. cityName and areaName are read with getString, which
                                    // throws when either key is missing, and this ends the page
                                    // early.
                                    if (jsonObject.has("displayname")){
                                        institutions.setName(jsonObject.get("displayname").toString()+ "  " + jsonObject.getString("cityName") +
                                                jsonObject.getString("areaName") + GetCzz.getzdtype(jsonObject.getString("type")));
                                    }
                                    if (jsonObject.has("advOfficeIntro")
                                            && !jsonObject.get("advOfficeIntro")
                                            .toString().equals("null")
                                            && !jsonObject.get("advOfficeIntro")
                                            .toString().equals("")){
                                        institutions.setContent(jsonObject.get("advOfficeIntro").toString());
                                    }
                                }
                                // is_im defaults to 1 and is replaced by presentFlag when that
                                // field is present.
                                institutions.setIs_im("1");
                                if (jsonObject.has("presentFlag")
                                        && !jsonObject.get("presentFlag")
                                        .toString().equals("null")
                                        && !jsonObject.get("presentFlag")
                                        .toString().equals("")) {
                                    institutions.setIs_im(jsonObject.get("presentFlag").toString());
                                }
                                if (jsonObject.has("offerNum")
                                        && !jsonObject.get("offerNum")
                                        .toString().equals("null")
                                        && !jsonObject.get("offerNum")
                                        .toString().equals("")) {
                                    institutions.setOfferNum(jsonObject.getString("offerNum"));
                                }
                                if (jsonObject.has("expAndCommentPostNum")
                                        && !jsonObject.get("expAndCommentPostNum")
                                        .toString().equals("null")
                                        && !jsonObject.get("expAndCommentPostNum")
                                        .toString().equals("")) {
                                    institutions.setExpAndCommentPostNum(jsonObject.getString("expAndCommentPostNum"));
                                }
                                if (jsonObject.has("category")
                                        && !jsonObject.get("category")
                                        .toString().equals("null")
                                        && !jsonObject.get("category")
                                        .toString().equals("")) {
                                    // category is stored through setIs_foreign after the same
                                    // numeric conversion as the ids.
                                    institutions.setIs_foreign(Integer.parseInt(GetCzz.NumZer0(jsonObject.get("category").toString())));
                                }
                                if (jsonObject.has("ifConcern")
                                        && !jsonObject.get("ifConcern")
                                        .toString().equals("null")
                                        && !jsonObject.get("ifConcern")
                                        .toString().equals("")) {
                                    // ifConcern is cast straight to Boolean. A reply that sends it
                                    // as text or as a number throws ClassCastException, which the
                                    // catch below prints, and the page stops there.
                                    institutions.setIs_attention((Boolean) jsonObject.get("ifConcern"));
                                }
                                if (jsonObject.has("name")
                                        && !jsonObject.get("name")
                                        .toString().equals("null")
                                        && !jsonObject.get("name")
                                        .toString().equals("")) {
                                    institutions.setJigouming(jsonObject.getString("name"));
                                }
                                // insId is copied into pid for both kinds of entry. For offices
                                // this is the parent institution id that the follow request sends
                                // as insId.
                                if (jsonObject.has("insId")
                                        && !jsonObject.get("insId")
                                        .toString().equals("null")
                                        && !jsonObject.get("insId")
                                        .toString().equals("")) {
                                    institutions.setPid(jsonObject.getString("insId"));
                                }

                                // Rows are appended in reply order, after any rows from earlier
                                // pages.
                                institutionsArrayList.add(institutions);
                            }
                            // Rows build up across pages, so the end view replaces the list only
                            // when the list is still empty after this page. An empty later page
                            // leaves the earlier rows showing. Example: page 0 with 10 rows
                            // followed by an empty page 1 keeps all 10 rows visible.
                            if (institutionsArrayList.size() ==0){
                                swipeRefreshLayout.setVisibility(View.GONE);
                                end.setVisibility(View.VISIBLE);
                            } else{
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                                end.setVisibility(View.GONE);
                            }
                            // Advances even when this page was empty, so the next load-more asks
                            // for the page after it.
                            pagenum = pagenum + 1;
                            instst_adapter.notifyDataSetChanged();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        // The dialog closes whether parsing succeeded, failed part way or returned
                        // early.
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(getActivity()));
            connection.postJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void showJD() {
        cityPicker.showCityPicker();
    }
    /**
     * Loads the category tree in one request. Top-level entries go to list1 for country1. The
     * children of every parent go into list3, tagged with the parent's id, for the second-level
     * list built on click. All three lists are cleared first, so calling this again does not
     * duplicate entries.
     */
    private void  getgj(){
        list1.clear();
        list3.clear();
        list2.clear();
        try {
            progressDialog1.show();
            JSONObject jsonObject = _F.createRequestJsonObj(
                    "sys/area/sysareacode/queryListByCust", "2");
            jsonObject.getJSONObject("params").put("selectOpt","1");
            AnsmipHttpConnection connection = new AnsmipHttpConnection(getActivity(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try{
                        _M apiResponse = _F
                                .createResponseJsonObj(msg.obj.toString());
                        if (apiResponse == null
                                || apiResponse.getData() == null
                                || !apiResponse
                                .getData()
                                .has("dataList")) {
                            Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (apiResponse.getData().has("dataList")) {
                            JSONArray jsonArray = (JSONArray) apiResponse.getData().get("dataList");
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                Country country = new Country();
                                if (jsonObject.has("areaCode")){
                                    country.setId(Integer.parseInt(GetCzz.NumZer0(jsonObject.get("areaCode").toString())));
                                }
                                if (jsonObject.has("areaName")){
                                    country.setName(jsonObject.getString("areaName"));
                                }
                                // childrenList must be present; a reply entry without it throws,
                                // and the remaining entries are dropped. A null value marks a
                                // leaf. Any array, even an empty one, marks a parent, whose second
                                // level can then be empty.
                                if (jsonObject.get("childrenList").toString().equals("null")){
                                    country.setIs_next(Country.NEXT_NO);
                                }else{
                                    JSONArray jsonArray1 = (JSONArray) jsonObject.get("childrenList");
                                    country.setIs_next(Country.NEXT_YES);
                                    for(int j=0;j<jsonArray1.length();j++){
                                        JSONObject jsonObject1 = (JSONObject) jsonArray1.get(j);
                                        Country country1 = new Country();
                                        if (jsonObject1.has("areaCode")){
                                            country1.setId(Integer.parseInt(GetCzz.NumZer0(jsonObject1.get("areaCode").toString())));
                                        }
                                        if (jsonObject1.has("areaName")){
                                            country1.setName(jsonObject1.getString("areaName"));
                                        }

                                        country1.setIs_next(Country.NEXT_NO);
                                        // Each child is a leaf and takes its parent's areaCode as
                                        // pid. The pid goes through the same conversion as the
                                        // parent's id, so the equality check in the country1 click
                                        // handler matches them. Example: children under a parent
                                        // with areaCode 5 get pid 5.
                                        country1.setPid(Integer.parseInt(GetCzz.NumZer0(jsonObject.get("areaCode").toString())));
                                        list3.add(country1);
                                    }
                                }
                                // Each parent is added after its children are queued in list3, so
                                // list1 keeps reply order.
                                list1.add(country);

                            }
                            // Only the top-level adapter is notified here; list2 and its adapter
                            // are refreshed when a parent is clicked.
                            country_item_adapter1.notifyDataSetChanged();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        // progressDialog1 closes on every path, including the early return for a
                        // failed reply.
                        progressDialog1.cancel();
                    }
                }
            }, new AnsmipWaitingTools(getActivity()));
            connection.postJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void initZq() {
    }
}
