/*
 * Shows a paged list of institutions fetched from the server, filtered by values passed in as
 * arguments and by a two-level country picker, and lets a logged-in user follow or unfollow each
 * entry. onCreateView reads the filters, starts the institution and country requests, then binds
 * views and listeners. Each filter change (reflash, a country pick, pull-to-refresh) clears
 * institutionsArrayList, resets pagenum to 0 and calls addPreCourse again, while load-more calls
 * it with the current pagenum to append the next page. institutionsArrayList backs the list
 * adapter, and pos links the row whose detail screen was opened with the result handled in
 * onActivityResult.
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
import com.zennemex.adapter.Inst_list_adapter;
import com.zennemex.bean.Country;
import com.zennemex.bean.Institutions;
import com.zennemex.bean.PreCourse;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.institutions.detail.Institutions_detail_precourse;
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

/**
 * 国内预科机构
 */
public class Domestic_precource extends Fragment {
    /**
     * 预科国内院校
     */
    private ListView domestic;
    /**
     * 国家
     */
    private ListView country1;
    /**
     * Second-level picker; it shows only the children of the top-level entry tapped in country1.
     */
    private ListView country2;
    private Context mContext;
    /**
     * Rows shown by instst_adapter; it grows page by page and is cleared whenever a filter or the
     * refresh resets paging.
     */
    private ArrayList<Institutions> institutionsArrayList = new ArrayList<>();
    private Inst_list_adapter instst_adapter;

    private Country_item_adapter country_item_adapter1;
    private Country_item_adapter country_item_adapter2;

    /**
     * Top-level areas from loadCountries, displayed by country1.
     */
    private List<Country> list1 = new ArrayList<>();
    /**
     * Children of the top-level entry last tapped, refilled from list3 on each tap and displayed
     * by country2.
     */
    private List<Country> list2 = new ArrayList<>();
    /**
     * Every child area of every top-level entry in one flat list, each tagged with its parent's id
     * through pid.
     */
    private List<Country> list3 = new ArrayList<>();
    private LinearLayout title_country, title_lay;
    private TextView screening;
    /**
     * True while the country panel is hidden; title_lay clicks flip it, and any final country pick
     * sets it back to true.
     */
    private boolean flag = true;
    private MySwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page number the next addPreCourse call asks for; the response handler adds one after each
     * successful page.
     */
    private int pagenum = 0;
    private int pagesize = 10;
    /**
     * Shown in place of the list when no rows have been loaded.
     */
    private TextView end;
    /**
     * Covers institution loading and follow/unfollow requests, while progressDialog1 covers only
     * the country request.
     */
    private CustomProgressDialog progressDialog;
    private CustomProgressDialog progressDialog1;
    private String yuke_type = "";//预科类型
    private String yuke_course = "";//课程类型
    private String zsap = ""; //招生安排
    private String skdz = "";//院校所属地址
    private String name = "";//查找院校名称
    /**
     * Stays empty until a country is chosen, and is then sent as forCountries.
     */
    private String countryid = "";
    /**
     * Index of the row whose detail screen was last opened; -1 means none, so a result arriving
     * before any row is opened is ignored.
     */
    private int pos = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Builds the view from the activity instead of using the inflater, so it is not attached
        // to container here.
        View v = View.inflate(getActivity(), R.layout.domestic_precourse, null);
        mContext = v.getContext();
        progressDialog = new CustomProgressDialog(getActivity(), R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog1 = new CustomProgressDialog(getActivity(), R.style.progressDialog);
        progressDialog1.setCanceledOnTouchOutside(false);
        // Each filter keeps its empty default unless the key is present with a non-null value.
        if (getArguments() != null) {
            if (getArguments().get("yuke_type") != null) {
                yuke_type = getArguments().get("yuke_type").toString();
            }
            if (getArguments().get("yuke_course") != null) {
                yuke_course = getArguments().get("yuke_course").toString();
            }
            if (getArguments().get("zsap") != null) {
                zsap = getArguments().get("zsap").toString();
            }
            if (getArguments().get("skdz") != null) {
                skdz = getArguments().get("skdz").toString();
            }
            if (getArguments().get("name") != null) {
                name = getArguments().get("name").toString();
            }
        }
        // Both requests start before initview runs, yet their callbacks use the adapters and views
        // that initview assigns.
        addPreCourse(pagenum);
        loadCountries();
        initview(v);
        initListener();
        return v;
    }

    /**
     * Applies new filter values and reloads from page 0. Keys missing from data keep their earlier
     * values, so a filter cannot be cleared by leaving its key out. It relies on instst_adapter,
     * which exists only after onCreateView has run.
     */
    public void reflash(Bundle data) {
        if (data != null) {
            if (data.get("yuke_type") != null) {
                yuke_type = data.get("yuke_type").toString();
            }
            if (data.get("yuke_course") != null) {
                yuke_course = data.get("yuke_course").toString();
            }
            if (data.get("zsap") != null) {
                zsap = data.get("zsap").toString();
            }
            if (data.get("skdz") != null) {
                skdz = data.get("skdz").toString();
            }
            if (data.get("name") != null) {
                name = data.get("name").toString();
            }
        }
        // Clearing and notifying first empties the visible list straight away, so old rows are not
        // mixed with results for the new filters.
        institutionsArrayList.clear();
        instst_adapter.notifyDataSetChanged();
        pagenum = 0;
        addPreCourse(pagenum);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 1000 is the request code used by both detail launches.
            case 1000:
                if (pos == -1) {
                    return;
                }
                // The detail screen reports the follow state as a string; Boolean.parseBoolean
                // gives true only for "true" in any letter case, and false for anything else, null
                // included.
                String flag_gz = data.getStringExtra("flag_gz");
                institutionsArrayList.get(pos).setIs_attention(Boolean.parseBoolean(flag_gz));
                instst_adapter.notifyDataSetChanged();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 事件监听
     */
    private void initListener() {
        // Handles row callbacks from the adapter: opening detail, or following and unfollowing an
        // entry.
        instst_adapter.setOnClickListener(new Inst_list_adapter.MyClickListener() {
            /**
             * go详情
             */
            @Override
            public void detail(BaseAdapter adapter, View view, int position) {
                // Recorded so onActivityResult knows which row to update with the follow state
                // reported back.
                pos = position;
                Intent intent = new Intent(getActivity(), Institutions_detail_precourse.class);
                intent.putExtra("insId", institutionsArrayList.get(position).getId());
                startActivityForResult(intent, 1000);
            }

            @Override
            public void onClick(View v) {
            }

            // Toggles the follow state of the row at postion. Users without an id are asked to log
            // in, and users without a source are refused. For a followed row, the code first
            // queries the follow records to learn the record id, then deletes that record. For an
            // unfollowed row, it adds a record. The row and the list change only when the server
            // answers "ok".
            @Override
            public void sc(BaseAdapter adapter, View view, int postion) {
                try {
                    if (GetCzz.getUserId(getActivity()) == null || GetCzz.getUserId(getActivity()).equals("")) {
                        CategoryMap.showLogin(getActivity(), "您未登录，无法关注，是否登录");
                        return;
                    } else if (GetCzz.getUserSource(getActivity()) == null || GetCzz.getUserSource(getActivity()).equals("")) {
                        Toast.makeText(getActivity(), "您无权限关注", Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        if (institutionsArrayList.get(postion).getIs_attention()) {
                            //已关注
                            progressDialog.show();
                            // The delete request needs the record id and not the institution id,
                            // so the record for this institution and account is looked up first.
                            JSONObject jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryList", "2");
                            jsonObject.getJSONObject("params").put("insId", institutionsArrayList.get(postion).getId());
                            jsonObject.getJSONObject("params").put("accountId", GetCzz.getUserId(getActivity()));
                            new AnsmipHttpConnection(getActivity(), new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    try {
                                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                                        if (apiResponse != null && apiResponse.getData() != null && apiResponse.getData().has("dataList")) {
                                            JSONArray array = (JSONArray) apiResponse.getData().get("dataList");
                                            // Takes the first record only; an empty dataList makes
                                            // get(0) throw, which the catch below swallows, so the
                                            // user sees no message.
                                            JSONObject obj = (JSONObject) array.get(0);
                                            String id = obj.getString("id");
                                            JSONObject jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/delete", "2");
                                            // The record id is sent as the "canshu" string
                                            // "id=<id>" rather than inside params.
                                            jsonObject.put("canshu", "id=" + id);
                                            new AnsmipHttpConnection(getActivity(), new Handler() {
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    try {
                                                        JSONObject obj = new JSONObject(msg.obj.toString());
                                                        if (obj.has("result")) {
                                                            if (obj.getString("result").equals("ok")) {
                                                                Toast.makeText(getActivity(), "取消关注成功", Toast.LENGTH_LONG).show();
                                                                institutionsArrayList.get(postion).setIs_attention(false);
                                                                instst_adapter.notifyDataSetChanged();
                                                            } else {
                                                                Toast.makeText(getActivity(), "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            }, new AnsmipWaitingTools(getActivity())).postJsonbyString(jsonObject);
                                        } else {
                                            Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        // Closes the dialog as soon as the lookup is handled, so
                                        // it is no longer shown while the delete request is still
                                        // running.
                                        progressDialog.cancel();
                                    }

                                }
                            }, new AnsmipWaitingTools(getActivity())).postJson(jsonObject);
                        } else {
                            //未关注
                            progressDialog.show();
                            JSONObject jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/add", "2");
                            jsonObject.getJSONObject("params").put("insId", institutionsArrayList.get(postion).getId());
                            jsonObject.getJSONObject("params").put("accountId", GetCzz.getUserId(getActivity()));
                            // Sent as a fixed insType for every follow made from this list.
                            jsonObject.getJSONObject("params").put("insType", 5);
                            new AnsmipHttpConnection(getActivity(), new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    try {
                                        JSONObject obj = new JSONObject(msg.obj.toString());
                                        // A response without a "result" key leaves the row
                                        // unchanged and shows nothing.
                                        if (obj.has("result")) {
                                            if (obj.getString("result").equals("ok")) {
                                                Toast.makeText(getActivity(), "关注成功", Toast.LENGTH_LONG).show();
                                                institutionsArrayList.get(postion).setIs_attention(true);
                                                instst_adapter.notifyDataSetChanged();
                                            } else {
                                                Toast.makeText(getActivity(), "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        progressDialog.cancel();
                                    }

                                }
                            }, new AnsmipWaitingTools(getActivity())).postJson(jsonObject);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void detail1(BaseAdapter adapter, View view, int position) {
                pos = position;
                Intent intent = new Intent(getActivity(), Institutions_detail_precourse.class);
                intent.putExtra("insId", institutionsArrayList.get(position).getId());
                intent.putExtra("sc", "1");
                startActivityForResult(intent, 1000);
            }
        });
        //显示国家
        title_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the panel always starts at the top level, with country2 hidden but still
                // taking its space.
                if (flag) {
                    title_country.setVisibility(View.VISIBLE);
                    country1.setVisibility(View.VISIBLE);
                    country2.setVisibility(View.INVISIBLE);
                    flag = false;
                } else {
                    title_country.setVisibility(View.GONE);
                    flag = true;
                }
            }
        });
        country1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A parent entry fills country2 and keeps the panel open, while a leaf entry
                // becomes the filter at once and closes the panel.
                Country contry = list1.get(position);
                int is_next = contry.getIs_next();
                if (is_next == Country.NEXT_YES) {
                    //说明有2级数据
                    list2.clear();
                    // Linear scan of list3; for example, tapping a top-level entry with id 3
                    // copies every child whose pid is 3 into list2.
                    for (int i = 0; i < list3.size(); i++) {
                        if (list3.get(i).getPid() == contry.getId()) {
                            list2.add(list3.get(i));
                        }
                    }
                    country_item_adapter2.notifyDataSetChanged();
                    country2.setVisibility(View.VISIBLE);
                } else if (is_next == Country.NEXT_NO) {
                    //说明是最后一级，直接查询院校
                    institutionsArrayList.clear();
                    instst_adapter.notifyDataSetChanged();
                    screening.setText(contry.getName());
                    // The int id is turned into a string because forCountries is sent as text.
                    countryid = contry.getId() + "";
                    country2.setVisibility(View.INVISIBLE);
                    title_country.setVisibility(View.GONE);
                    flag = true;
                    pagenum = 0;
                    addPreCourse(pagenum);
                }
            }
        });
        country2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every second-level entry is a leaf, so a tap always applies it as the filter and
                // reloads from page 0.
                institutionsArrayList.clear();
                instst_adapter.notifyDataSetChanged();
                Country contry = list2.get(position);
                countryid = contry.getId() + "";
                screening.setText(contry.getName());
                title_country.setVisibility(View.GONE);
                flag = true;
                pagenum = 0;
                addPreCourse(pagenum);
            }
        });
    }

    /**
     * 初始化布局
     */
    private void initview(View v) {
        domestic = (ListView) v.findViewById(R.id.domestic);
        country1 = (ListView) v.findViewById(R.id.country1);
        country2 = (ListView) v.findViewById(R.id.country2);
        title_country = (LinearLayout) v.findViewById(R.id.title_country);
        title_lay = (LinearLayout) v.findViewById(R.id.title_lay);
        screening = (TextView) v.findViewById(R.id.screening);
        swipeRefreshLayout = (MySwipeRefreshLayout) v.findViewById(R.id.swipe);
        // This id comes from a different R class than the other views.
        end = (TextView) v.findViewById(com.yang.mytab.R.id.end);
        // Draws the country panel above the institution list it overlaps.
        title_country.bringToFront();
        instst_adapter = new Inst_list_adapter(mContext, institutionsArrayList);
        domestic.setAdapter(instst_adapter);
        country_item_adapter1 = new Country_item_adapter(mContext, list1);
        country1.setAdapter(country_item_adapter1);
        country_item_adapter2 = new Country_item_adapter(mContext, list2);
        country2.setAdapter(country_item_adapter2);
        //上下拉刷新控件
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark,
                android.R.color.background_light, android.R.color.black,
                android.R.color.darker_gray);
        // Pull-down refresh reloads page 0 with the current filters.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            public void onRefresh() {
                //下拉初始化数据
                institutionsArrayList.clear();
                instst_adapter.notifyDataSetChanged();
                pagenum = 0;
                addPreCourse(pagenum);
                // The spinner is stopped right away because the request runs on its own with
                // progressDialog shown.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        //加载更多
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            // Load-more asks for pagenum, which already points past the last page received; for
            // example, after pages 0 and 1 have arrived, pagenum is 2.
            public void onLoad() {
                // Posting with zero delay defers the load until after the current callback
                // returns.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        swipeRefreshLayout.setLoading(false);
                        addPreCourse(pagenum);
                    }
                }, 0);
            }
        });
    }

    /**
     * 请求国内预科院校
     */
    private void addPreCourse(int pageNum) {
        // Fetches one page of up to pagesize rows with the current filters and appends it to
        // institutionsArrayList. The filter fields are read when the request is built, so later
        // changes affect only later requests.
        try {
            progressDialog.show();
            JSONObject jsonObject = _F.createRequestJsonObj("eduInstitution/eduinstitution/queryPageListForgnyk", "2");
            jsonObject.getJSONObject("params").put("type", "gnyk");
            jsonObject.getJSONObject("params").put("pageNum", pageNum);
            jsonObject.getJSONObject("params").put("pageSize", pagesize);
            // The current account id lets the server fill ifConcern for each row.
            jsonObject.getJSONObject("params").put("currentAccountid", GetCzz.getUserId(getActivity()));
            jsonObject.getJSONObject("params").put("forCountries", countryid);
            jsonObject.getJSONObject("params").put("courseType", yuke_course);
            jsonObject.getJSONObject("params").put("liveType", zsap);
            jsonObject.getJSONObject("params").put("priorType", yuke_type);
            jsonObject.getJSONObject("params").put("nameCond", name);
            jsonObject.getJSONObject("params").put("insProvince", skdz);
            jsonObject.getJSONObject("params").put("queryType", 1);
            new AnsmipHttpConnection(getActivity(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        if (apiResponse != null && apiResponse.getData() != null && apiResponse.getData().has("dataList")) {
                            JSONArray datalist = (JSONArray) apiResponse.getData().get("dataList");
                            // A field is copied only when the key exists and its text is neither
                            // "null" nor empty; JSON null prints as "null", so nulls are skipped
                            // too.
                            for (int i = 0; i < datalist.length(); i++) {
                                JSONObject obj = (JSONObject) datalist.get(i);
                                Institutions inst = new Institutions();
                                inst.setTyp(0);
                                if (obj.has("insId") && !obj.get("insId").toString().equals("null") && !obj.get("insId").toString().equals("")) {
                                    // The casts expect JSON integers and booleans; a value of
                                    // another type throws, which ends parsing for the rest of this
                                    // page. Rows already added stay, and pagenum is not advanced.
                                    inst.setId((Integer) obj.get("insId"));
                                }
                                if (obj.has("logo") && !obj.get("logo").toString().equals("null") && !obj.get("logo").toString().equals("")) {
                                    inst.setLogo(obj.get("logo").toString());
                                }
                                if (obj.has("displayname") && !obj.get("displayname").toString().equals("null") && !obj.get("displayname").toString().equals("")) {
                                    inst.setName(obj.get("displayname").toString());
                                }
                                if (obj.has("introduce") && !obj.get("introduce").toString().equals("null") && !obj.get("introduce").toString().equals("")) {
                                    inst.setContent(obj.get("introduce").toString());
                                }
                                if (obj.has("presentFlag") && !obj.get("presentFlag").toString().equals("null") && !obj.get("presentFlag").toString().equals("")) {
                                    inst.setIs_im(obj.get("presentFlag").toString());
                                }
                                if (obj.has("category") && !obj.get("category").toString().equals("null") && !obj.get("category").toString().equals("")) {
                                    inst.setIs_foreign((Integer) obj.get("category"));
                                }
                                if (obj.has("ifConcern") && !obj.get("ifConcern").toString().equals("null") && !obj.get("ifConcern").toString().equals("")) {
                                    inst.setIs_attention((Boolean) obj.get("ifConcern"));
                                }
                                if (obj.has("category") && !obj.get("category").toString().equals("null") && !obj.get("category").toString().equals("")) {
                                    inst.setIs_foreign((Integer) obj.get("category"));
                                }
                                if (obj.has("name") && !obj.get("name").toString().equals("null") && !obj.get("name").toString().equals("")) {
                                    inst.setJigouming(obj.getString("name"));
                                }
                                if (obj.has("expAndCommentPostNum") && !obj.get("expAndCommentPostNum").toString().equals("null") && !obj.get("expAndCommentPostNum").toString().equals("")) {
                                    inst.setExpAndCommentPostNum(obj.getString("expAndCommentPostNum"));
                                }
                                // Nested course entries become PreCourse items holding only id and
                                // project name.
                                if (obj.has("eduPriorCourseProjectInfoList") && !obj.get("eduPriorCourseProjectInfoList").toString().equals("null") && !obj.get("eduPriorCourseProjectInfoList").toString().equals("")) {
                                    JSONArray arr = (JSONArray) obj.get("eduPriorCourseProjectInfoList");
                                    List<PreCourse> list = new ArrayList<>();
                                    for (int j = 0; j < arr.length(); j++) {
                                        JSONObject pro = (JSONObject) arr.get(j);
                                        PreCourse pre = new PreCourse();
                                        if (pro.has("id") && !pro.get("id").toString().equals("null") && !pro.get("id").toString().equals("")) {
                                            pre.setId((Integer) pro.get("id"));
                                        }
                                        if (pro.has("projectName") && !pro.get("projectName").toString().equals("null") && !pro.get("projectName").toString().equals("")) {
                                            pre.setName(pro.get("projectName").toString());
                                        }
                                        list.add(pre);
                                    }
                                    inst.setPrelist(list);
                                }
                                institutionsArrayList.add(inst);
                            }
                            // Checks the whole accumulated list rather than this page, so an empty
                            // later page keeps the list visible.
                            if (institutionsArrayList.size() == 0) {
                                swipeRefreshLayout.setVisibility(View.GONE);
                                end.setVisibility(View.VISIBLE);
                            } else {
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                                end.setVisibility(View.GONE);
                            }
                            // Advances even when the page had no rows, so each load-more after the
                            // end asks for a further empty page.
                            pagenum = pagenum + 1;
                            instst_adapter.notifyDataSetChanged();
                        } else {
                            swipeRefreshLayout.setVisibility(View.GONE);
                            end.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs for success, parse failure and missing data alike, so the dialog
                        // never stays open after a response.
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(getActivity())).postJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 国家列表
     */
    private void loadCountries() {
        // Clearing first keeps a repeated call from duplicating entries.
        list1.clear();
        list3.clear();
        list2.clear();
        try {
            progressDialog1.show();
            JSONObject jsonObject = _F.createRequestJsonObj("sys/area/sysareacode/queryListByCust", "2");
            jsonObject.getJSONObject("params").put("selectOpt", "1");
            new AnsmipHttpConnection(getActivity(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        if (apiResponse != null && apiResponse.getData() != null && apiResponse.getData().has("dataList")) {
                            // Always true here, since the outer condition already checked
                            // dataList.
                            if (apiResponse.getData().has("dataList")) {
                                JSONArray array = (JSONArray) apiResponse.getData().get("dataList");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = (JSONObject) array.get(i);
                                    Country country = new Country();
                                    if (obj.has("areaCode")) {
                                        // Ids come from areaCode passed through GetCzz.NumZer0
                                        // before parsing; a non-numeric result throws and stops
                                        // parsing of the rest.
                                        country.setId(Integer.parseInt(GetCzz.NumZer0(obj.get("areaCode").toString())));
                                    }
                                    if (obj.has("areaName")) {
                                        country.setName(obj.getString("areaName"));
                                    }

                                    // A childrenList that is JSON null marks a leaf; a missing
                                    // childrenList key throws, and parsing stops.
                                    if (obj.get("childrenList").toString().equals("null")) {
                                        country.setIs_next(Country.NEXT_NO);
                                    } else {
                                        JSONArray array1 = (JSONArray) obj.get("childrenList");
                                        country.setIs_next(Country.NEXT_YES);//一级数据
                                        for (int j = 0; j < array1.length(); j++) {
                                            JSONObject obj1 = (JSONObject) array1.get(j);
                                            Country country1 = new Country();
                                            if (obj1.has("areaCode")) {
                                                country1.setId(Integer.parseInt(GetCzz.NumZer0(obj1.get("areaCode").toString())));
                                            }
                                            if (obj1.has("areaName")) {
                                                country1.setName(obj1.getString("areaName"));
                                            }
                                            country1.setIs_next(Country.NEXT_NO);
                                            // The parent's areaCode goes through the same
                                            // conversion as the parent's own id, so pid equals the
                                            // id that the country1 click compares against.
                                            country1.setPid(Integer.parseInt(GetCzz.NumZer0(obj.get("areaCode").toString())));
                                            list3.add(country1);
                                        }
                                    }
                                    list1.add(country);
                                }
                            }
                            // Only the top-level adapter is notified; country2's list is refilled
                            // and notified on each tap.
                            country_item_adapter1.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        progressDialog1.cancel();
                    }

                }
            }, new AnsmipWaitingTools(getActivity())).postJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
