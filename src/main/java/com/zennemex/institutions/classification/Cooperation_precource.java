/*
 * Shows a paged list of institutions loaded from a server, filtered by values passed in as
 * arguments and by an area chosen from a two-level region picker, and lets the signed-in user
 * follow or unfollow each one. onCreateView reads the filters, starts the first page request and
 * the area request, then binds the views and listeners. addPreCourse appends each returned page to
 * institutionsArrayList and advances pagenum; area picks, pull-to-refresh and reflash clear the
 * list and restart at page 0, while a pull-up load requests the next page. getgj puts top-level
 * areas in list1 and all their children in list3, and tapping a parent copies its children into
 * list2 for the second column. Follow state lives on each Institutions item and is updated from
 * follow replies and from the detail screen's result.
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
import com.zennemex.core.GetCzz;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.institutions.detail.Institutions_detail_cooperation;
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

public class Cooperation_precource extends Fragment {
    /**
     * country1 shows the top-level areas from list1, country2 the sub-areas in list2, and domestic
     * the institutions in institutionsArrayList.
     */
    private ListView country1, country2, domestic;
    /**
     * title_lay is the tap target that opens and closes title_country, the panel holding both area
     * columns.
     */
    private LinearLayout title_country, title_lay;
    private Context mContext;//上下文

    private ArrayList<Institutions> institutionsArrayList = new ArrayList<Institutions>(); //存放机构

    private List<Country> list1 = new ArrayList<Country>();//存放国家地区数据1（一级地区）
    private List<Country> list2 = new ArrayList<Country>();//存放国家地区数据2（所选一级地区的下级）
    private List<Country> list3 = new ArrayList<Country>();//存放国家地区数据3（全部下级地区）

    /**
     * True while the area panel is hidden; the title_lay click reads it to choose between opening
     * and closing, and every area pick sets it back to true when it closes the panel.
     */
    private boolean flag = true;
    private TextView screening;
    private Country_item_adapter country_item_adapter1, country_item_adapter2;
    private Inst_list_adapter instst_adapter;
    /**
     * Index of the next page to request, starting at 0; it advances only in the success branch of
     * addPreCourse's reply handler and is reset to 0 by each action that clears the list.
     */
    private int pagenum = 0;
    /**
     * Rows per page, sent as pageSize with each list request.
     */
    private int pagesize = 10;

    private MySwipeRefreshLayout swipeRefreshLayout;

    /**
     * Filter values from the fragment arguments or from reflash; each defaults to "" and is sent
     * unchanged in every list request.
     */
    private String bxdz = "";
    private String dsxw = "";
    private String sywp = "";
    private String zsfs = "";
    private String name = "";
    /**
     * Empty until an area is picked; then holds that area's numeric id as text, so id 12 becomes
     * "12", sent as the area parameter.
     */
    private String countryid = "";
    /**
     * Only the value "1" changes the request, adding an ascending sort by display name.
     */
    private String type = "";
    private CustomProgressDialog progressDialog;
    private TextView end;
    /**
     * Row index of the institution whose detail screen was last opened, so its result can update
     * that row; -1 means no row has been opened yet.
     */
    private int pos = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated with the activity as context and no parent, and mContext is taken
        // from the resulting view for the adapters.
        View inflate = View.inflate(getActivity(), R.layout.cooperation_precourse, null);
        /** 上下文 */
        mContext = inflate.getContext();
        // The dialog covers the list and follow requests; it is shown before each one and
        // cancelled in the reply handler's finally block.
        progressDialog = new CustomProgressDialog(getActivity(), R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);

        // A key is copied only when the arguments hold a non-null value for it; absent keys keep
        // the "" default, and toString accepts any stored value type.
        if (getArguments() != null) {
            if (getArguments().get("bxdz") != null) {
                bxdz = getArguments().get("bxdz").toString();
            }
            if (getArguments().get("dsxw") != null) {
                dsxw = getArguments().get("dsxw").toString();
            }
            if (getArguments().get("sywp") != null) {
                sywp = getArguments().get("sywp").toString();
            }
            if (getArguments().get("zsfs") != null) {
                zsfs = getArguments().get("zsfs").toString();
            }
            if (getArguments().get("name") != null) {
                name = getArguments().get("name").toString();
            }
            if (getArguments().get("type") != null) {
                type = getArguments().get("type").toString();
            }
        }
        // Both requests start before initview runs, so their Handler callbacks rely on initview
        // having created the adapters, swipe layout and end view they touch by the time a reply is
        // handled.
        addPreCourse(pagenum);//获取高校
        getgj();//获取国家
        initview(inflate);
        initListener();
        return inflate;
    }

    /**
     * Applies new filters from a caller and reloads from page 0. Unlike the read in onCreateView,
     * an absent key keeps the previous value, so a filter is cleared only by passing "" for it. It
     * uses instst_adapter, so it needs onCreateView to have run first.
     */
    public void reflash(Bundle bundle) {
        if (bundle != null) {
            if (bundle.get("bxdz") != null) {
                bxdz = bundle.get("bxdz").toString();
            }
            if (bundle.get("dsxw") != null) {
                dsxw = bundle.get("dsxw").toString();
            }
            if (bundle.get("sywp") != null) {
                sywp = bundle.get("sywp").toString();
            }
            if (bundle.get("zsfs") != null) {
                zsfs = bundle.get("zsfs").toString();
            }
            if (bundle.get("name") != null) {
                name = bundle.get("name").toString();
            }
            if (bundle.get("type") != null) {
                type = bundle.get("type").toString();
            }
        }
        // The list is emptied first because addPreCourse appends; without this the page-0 rows
        // would be added after the old results.
        institutionsArrayList.clear();
        instst_adapter.notifyDataSetChanged();
        pagenum = 0;
        addPreCourse(pagenum);//获取高校
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1000 is the one used when a row's detail screen is opened; other codes go straight
        // to super.
        if (requestCode == 1000) {
            if (pos == -1) return;
            // Boolean.parseBoolean gives true only for "true" in any letter case, so a missing or
            // other value marks the row as not followed.
            String flag_gz = data.getStringExtra("flag_gz");
            institutionsArrayList.get(pos).setIs_attention(Boolean.parseBoolean(flag_gz));
            instst_adapter.notifyDataSetChanged();//刷新适配器
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 点击事件
     */
    private void initListener() {
        // Of the four adapter callbacks, only detail and sc do anything; onClick and detail1 are
        // left empty.
        instst_adapter.setOnClickListener(new Inst_list_adapter.MyClickListener() {

            @Override
            public void onClick(View view) {

            }

            @Override
            public void detail(BaseAdapter adapter, View view, int i) {
                // Saving the index lets onActivityResult write the follow state returned by the
                // detail screen back to this row.
                pos = i;
                Intent intent = new Intent(getActivity(), Institutions_detail_cooperation.class);
                intent.putExtra("insId", institutionsArrayList.get(pos).getId());
                startActivityForResult(intent, 1000);
            }

            @Override
            public void detail1(BaseAdapter adapter, View view, int i) {

            }

            @Override
            public void sc(BaseAdapter adapter, View view, int i) {
                try {
                    // A missing or empty user id offers the login prompt, and a missing or empty
                    // user source shows a toast; in both cases no request is sent and the dialog
                    // is never shown.
                    if (GetCzz.getUserId(getActivity()) == null || GetCzz.getUserId(getActivity()).equals("")) {
                        CategoryMap.showLogin(getActivity(), "您未登录，无法关注，是否登录");
                        return;
                    }
                    if (GetCzz.getUserSource(getActivity()) == null || GetCzz.getUserSource(getActivity()).equals("")) {
                        Toast.makeText(getActivity(), "您无权限关注", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Unfollowing takes two requests: look up the follow record for this
                    // institution and account, then delete it by the id of the first record
                    // returned. An empty dataList shows a message instead, and the finally still
                    // closes the dialog.
                    if (institutionsArrayList.get(i).getIs_attention()) {
                        progressDialog.show();
                        JSONObject jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryList", "2");
                        jsonObject.getJSONObject("params").put("insId", institutionsArrayList.get(i).getId());
                        jsonObject.getJSONObject("params").put("accountId", GetCzz.getUserId(getActivity()));
                        new AnsmipHttpConnection(getActivity(), new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                try {
                                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                                    if (apiResponse != null && apiResponse.getData() != null && apiResponse.getData().has("dataList")) {
                                        JSONArray data = (JSONArray) apiResponse.getData().get("dataList");
                                        if (data.length() == 0) {
                                            Toast.makeText(getActivity(), "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        // Only the first returned record's id is used, even if the
                                        // lookup returns several.
                                        String id = ((JSONObject) data.get(0)).getString("id");

                                        JSONObject jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/delete", "2");
                                        // The delete call passes the id as the text "id=" followed
                                        // by the id under canshu, and is sent with
                                        // postJsonbyString instead of postJson.
                                        jsonObject.put("canshu", "id=" + id);
                                        new AnsmipHttpConnection(getActivity(), new Handler() {
                                            @Override
                                            public void handleMessage(Message msg) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                                    // A delete reply without a result key shows nothing
                                                    // and leaves the row marked as followed.
                                                    if (jsonObject.has("result")) {
                                                        if (jsonObject.getString("result").equals("ok")) {
                                                            Toast.makeText(getActivity(), "取消关注成功", Toast.LENGTH_LONG).show();
                                                            institutionsArrayList.get(i).setIs_attention(false);
                                                            instst_adapter.notifyDataSetChanged();//刷新适配器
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
                                    progressDialog.cancel();
                                }
                            }
                        }, new AnsmipWaitingTools(getActivity())).postJson(jsonObject);
                    } else {
                        // Following is a single add request carrying the institution id, account
                        // id and insType 4; only a reply whose result is "ok" marks the row as
                        // followed, and any other reply, with or without a result key, shows the
                        // error toast.
                        progressDialog.show();
                        JSONObject jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/add", "2");
                        jsonObject.getJSONObject("params").put("insId", institutionsArrayList.get(i).getId());
                        jsonObject.getJSONObject("params").put("accountId", GetCzz.getUserId(getActivity()));
                        jsonObject.getJSONObject("params").put("insType", 4);
                        new AnsmipHttpConnection(getActivity(), new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                try {
                                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                    if (jsonObject.has("result")) {
                                        if (jsonObject.getString("result").equals("ok")) {
                                            Toast.makeText(getActivity(), "关注成功", Toast.LENGTH_LONG).show();
                                            institutionsArrayList.get(i).setIs_attention(true);
                                            instst_adapter.notifyDataSetChanged();//刷新适配器
                                        } else {
                                            Toast.makeText(getActivity(), "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    progressDialog.cancel();
                                }
                            }
                        }, new AnsmipWaitingTools(getActivity())).postJson(jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The first tap opens the panel with only the top-level column; country2 is set INVISIBLE
        // rather than GONE, so it keeps its space until a parent area is tapped. The next tap
        // hides the whole panel.
        title_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // A parent area fills the second column with the list3 entries whose pid equals
                // its id; tapping id 5, for example, copies every list3 entry with pid 5 and skips
                // those with pid 7. A leaf is applied as the filter at once, and an entry with any
                // other is_next value does nothing.
                Country country = list1.get(position);
                int is_next = country.getIs_next();
                if (is_next == Country.NEXT_YES) {
                    list2.clear();
                    for (int i = 0; i < list3.size(); i++) {
                        if (list3.get(i).getPid() == country.getId()) {
                            list2.add(list3.get(i));
                        }
                    }
                    country_item_adapter2.notifyDataSetChanged();
                    country2.setVisibility(View.VISIBLE);
                } else if (is_next == Country.NEXT_NO) {
                    // Picking a leaf clears the rows, shows the area name in the screening label,
                    // closes the panel, stores the id in countryid and reloads from page 0, with
                    // the other filters unchanged.
                    institutionsArrayList.clear();
                    instst_adapter.notifyDataSetChanged();//刷新适配器
                    screening.setText(country.getName());
                    country2.setVisibility(View.INVISIBLE);
                    title_country.setVisibility(View.GONE);
                    flag = true;
                    countryid = country.getId() + "";
                    pagenum = 0;
                    addPreCourse(pagenum);//获取高校
                }
            }
        });
        country2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Entries in the second column come from list3, where getgj marks each one
                // NEXT_NO, so every tap here applies the area as the filter the same way a
                // top-level leaf does.
                institutionsArrayList.clear();
                instst_adapter.notifyDataSetChanged();//刷新适配器
                Country country = list2.get(position);
                screening.setText(country.getName());
                title_country.setVisibility(View.GONE);
                flag = true;
                countryid = country.getId() + "";
                pagenum = 0;
                addPreCourse(pagenum);//获取高校
            }
        });
    }

    private void initview(View inflate) {
        /** 高校列表 */
        domestic = inflate.findViewById(R.id.domestic);
        /** 地区列表 */
        country1 = inflate.findViewById(R.id.country1);
        country2 = inflate.findViewById(R.id.country2);
        /** 地区的 */
        title_country = inflate.findViewById(R.id.title_country);
        title_lay = inflate.findViewById(R.id.title_lay);
        screening = inflate.findViewById(R.id.screening);
        swipeRefreshLayout = inflate.findViewById(R.id.swipe);
        // end is the empty-state view shown instead of the swipe layout when no rows are loaded;
        // its id comes from another package's R class.
        end = inflate.findViewById(com.yang.mytab.R.id.end);

        // Raising the panel in drawing order lets it appear over the institution list when opened.
        title_country.bringToFront();
        // Each adapter wraps the fragment's own list object, so the handlers only mutate those
        // lists and call notifyDataSetChanged; assigning a new list to one of these fields would
        // leave its adapter showing the old one.
        instst_adapter = new Inst_list_adapter(mContext, institutionsArrayList);
        domestic.setAdapter(instst_adapter);
        country_item_adapter1 = new Country_item_adapter(mContext, list1);
        country1.setAdapter(country_item_adapter1);
        country_item_adapter2 = new Country_item_adapter(mContext, list2);
        country2.setAdapter(country_item_adapter2);

        swipeRefreshLayout.setColorScheme(android.R.color.background_dark,
                android.R.color.background_light, android.R.color.black,
                android.R.color.darker_gray);

        // A pull clears the list and reloads page 0. setRefreshing(false) is called right after
        // the request is started, not from its callback, so the pull spinner stops while the
        // progress dialog covers the wait.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                institutionsArrayList.clear();
                instst_adapter.notifyDataSetChanged();//刷新适配器
                pagenum = 0;
                addPreCourse(pagenum);//获取高校
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Loading more is posted with zero delay so it runs on a later pass of the message loop;
        // it clears the loading state and requests page pagenum, which the last successful reply
        // advanced, appending to the current rows.
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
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
     * 获取高校列表
     */
    private void addPreCourse(int i) {
        // Builds a page request from every current filter, the page index i and pagesize; the
        // reply handler appends the rows to institutionsArrayList, so callers that want a fresh
        // list clear it first.
        try {
            progressDialog.show();
            JSONObject jsonObject = _F.createRequestJsonObj("eduInstitution/eduinstitutionschool/queryPageList", "2");
            // currentAccountid carries the user id exactly as GetCzz returns it, including when no
            // user is signed in.
            jsonObject.getJSONObject("params").put("currentAccountid", GetCzz.getUserId(getActivity()));//账户id

            jsonObject.getJSONObject("params").put("type", "hzbx");
            jsonObject.getJSONObject("params").put("pageNum", i);
            jsonObject.getJSONObject("params").put("pageSize", pagesize);
            jsonObject.getJSONObject("params").put("insProvince", bxdz);
            jsonObject.getJSONObject("params").put("degree", dsxw);
            jsonObject.getJSONObject("params").put("diploma", sywp);
            jsonObject.getJSONObject("params").put("enrollType", zsfs);
            jsonObject.getJSONObject("params").put("area", countryid);
            jsonObject.getJSONObject("params").put("nameCond", name);
            jsonObject.getJSONObject("params").put("queryType", 1);
            // With type "1" one sortInfos entry is added whose field is a SQL expression
            // converting display_name to GBK, sorted ASC; any other type sends no sortInfos.
            if(type.equals("1")){
                JSONObject sortInfo=new JSONObject();
                sortInfo.put("field","convert(display_name using gbk)");
                sortInfo.put("sort","ASC");
                JSONArray sortInfos=new JSONArray();
                sortInfos.put(sortInfo);
                jsonObject.getJSONObject("params").put("sortInfos",sortInfos);
            }
            new AnsmipHttpConnection(getActivity(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        // A reply without data or without dataList hides the list, shows the end
                        // view and a toast, and leaves pagenum unchanged.
                        if (apiResponse != null && apiResponse.getData() != null && apiResponse.getData().has("dataList")) {
                            JSONArray dataList = (JSONArray) apiResponse.getData().get("dataList");
                            System.out.println(dataList.length());
                            // Each field is copied only when present and its text is neither
                            // "null" nor empty; a JSON null prints as "null", so null fields also
                            // keep the Institutions defaults.
                            for (int i = 0; i < dataList.length(); i++) {
                                JSONObject jsonObject = (JSONObject) dataList.get(i);
                                Institutions institutions = new Institutions();
                                institutions.setTyp(3);//高校类型标成3
                                if (jsonObject.has("insId") && !jsonObject.get("insId").toString().equals("null") && !jsonObject.get("insId").toString().equals("")) {
                                    // insId passes through GetCzz.NumZer0 before Integer.parseInt;
                                    // if parsing throws, the catch below ends this reply, rows
                                    // already added stay in the list and pagenum is not advanced.
                                    institutions.setId(Integer.parseInt(GetCzz.NumZer0(jsonObject.get("insId").toString())));
                                }
                                if (jsonObject.has("logo") && !jsonObject.get("logo").toString().equals("null") && !jsonObject.get("logo").toString().equals("")) {
                                    institutions.setLogo(jsonObject.get("logo").toString());
                                }
                                if (jsonObject.has("displayname") && !jsonObject.get("displayname").toString().equals("null") && !jsonObject.get("displayname").toString().equals("")) {
                                    institutions.setName(jsonObject.get("displayname").toString());
                                }
                                if (jsonObject.has("introduce") && !jsonObject.get("introduce").toString().equals("null") && !jsonObject.get("introduce").toString().equals("")) {
                                    institutions.setContent(jsonObject.get("introduce").toString());
                                }
                                if (jsonObject.has("ifConcern") && !jsonObject.get("ifConcern").toString().equals("null") && !jsonObject.get("ifConcern").toString().equals("")) {
                                    // ifConcern is cast straight to Boolean, so the server must
                                    // send a JSON boolean here; a value of another type throws and
                                    // ends the reply the same way.
                                    institutions.setIs_attention((Boolean) jsonObject.get("ifConcern"));
                                }

                                if (jsonObject.has("name") && !jsonObject.get("name").toString().equals("null") && !jsonObject.get("name").toString().equals("")) {
                                    institutions.setJigouming(jsonObject.getString("name"));//机构名
                                }
                                // These three values are the same for every row this fragment
                                // loads.
                                institutions.setIs_im("1");
                                institutions.setIs_foreign(1);
                                institutionsArrayList.add(institutions);
                            }
                            // The check is on the whole list, not this page, so an empty later
                            // page keeps the loaded rows visible; only an empty list, as when page
                            // 0 returns nothing, shows the end view.
                            if (institutionsArrayList.size() == 0) {
                                swipeRefreshLayout.setVisibility(View.GONE);
                                end.setVisibility(View.VISIBLE);
                            } else {
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                                end.setVisibility(View.GONE);
                            }
                            // The page index advances even when the page was empty, so the next
                            // load asks for the page after it.
                            pagenum = pagenum + 1;//页数加一
                            instst_adapter.notifyDataSetChanged();//刷新适配器
                        } else {
                            swipeRefreshLayout.setVisibility(View.GONE);
                            end.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Cancelling in finally closes the dialog on every reply path, including
                        // replies that threw.
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(getActivity())).postJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取国家地区列表
     */
    private void getgj() {
        // All three area lists are emptied before the request so a repeated call rebuilds them;
        // list2 stays empty until a parent area is tapped.
        list1.clear();
        list3.clear();
        list2.clear();
        try {
            JSONObject jsonObject = _F.createRequestJsonObj("sys/area/sysareacode/queryListByCust", "2");
            jsonObject.getJSONObject("params").put("selectOpt", "1");
            new AnsmipHttpConnection(getActivity(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                        if (apiResponse != null && apiResponse.getData() != null && apiResponse.getData().has("dataList")) {
                            JSONArray dataList = (JSONArray) apiResponse.getData().get("dataList");
                            for (int i = 0; i < dataList.length(); i++) {
                                JSONObject jsonObject = (JSONObject) dataList.get(i);
                                Country country = new Country();
                                // Area codes go through the same NumZer0 and parseInt step as
                                // institution ids, so an id that fails to parse ends the handling
                                // of the reply.
                                if (jsonObject.has("areaCode")) {
                                    country.setId(Integer.parseInt(GetCzz.NumZer0(jsonObject.get("areaCode").toString())));
                                }
                                if (jsonObject.has("areaName")) {
                                    country.setName(jsonObject.getString("areaName"));
                                }
                                // A childrenList that is JSON null marks the area as a leaf;
                                // otherwise it is read as an array, the area becomes a parent, and
                                // each child becomes a leaf in list3.
                                if (jsonObject.get("childrenList").toString().equals("null")) {
                                    country.setIs_next(Country.NEXT_NO);
                                } else {
                                    JSONArray dataList1 = (JSONArray) jsonObject.get("childrenList");

                                    country.setIs_next(Country.NEXT_YES);
                                    for (int o = 0; o < dataList1.length(); o++) {
                                        JSONObject jsonObject1 = (JSONObject) dataList1.get(o);
                                        Country country1 = new Country();
                                        if (jsonObject1.has("areaCode")) {
                                            country1.setId(Integer.parseInt(GetCzz.NumZer0(jsonObject1.get("areaCode").toString())));
                                        }
                                        if (jsonObject1.has("areaName")) {
                                            country1.setName(jsonObject1.getString("areaName"));
                                        }
                                        country1.setIs_next(Country.NEXT_NO);

                                        // Each child's pid is the parent's parsed areaCode, the
                                        // value the country1 click compares against the parent's
                                        // id, so list3 can stay one flat list holding the children
                                        // of every parent.
                                        country1.setPid(Integer.parseInt(GetCzz.NumZer0(jsonObject.get("areaCode").toString())));
                                        list3.add(country1);
                                    }
                                }

                                // Only top-level areas go into list1; each parent is added after
                                // its children have been stored in list3.
                                list1.add(country);
                            }
                            // Only the first column is refreshed here; the second is filled when a
                            // parent area is tapped.
                            country_item_adapter1.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(getActivity())).postJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
