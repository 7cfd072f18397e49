/*
 * Shows a paged list of institutions, each with its list of preparatory courses, fetched from the
 * server with filter values taken from the fragment arguments. onCreateView reads the filters,
 * requests page 0, binds the list view to an adapter over the shared institutionsArrayList, and
 * then wires the row callbacks. Each successful response appends rows to that list and advances
 * pagenum. Pull-to-refresh and reflash clear the list and start again at page 0, while load-more
 * requests the next page. Opening a row starts a detail screen with request code 1000, and its
 * result updates the follow flag of the row saved in pos; the follow button adds or removes a
 * follow record on the server.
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
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.adapter.Inst_list_adapter;
import com.zennemex.bean.Institutions;
import com.zennemex.bean.PreCourse;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.institutions.detail.Institutions_detail_international;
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
 * The request fields below hold the current filters, and they persist across refreshes until new
 * values arrive.
 */
public class International_precource extends Fragment {
    private Context mContext;
    private ListView domestic;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private Inst_list_adapter instst_adapter;
    /**
     * This is the adapter's backing list. It is created once and only cleared or appended in
     * place, so the adapter built in initview keeps seeing the same object.
     */
    private ArrayList<Institutions> institutionsArrayList = new ArrayList<>();
    /**
     * Holds the next page number to request. It starts at 0, is reset to 0 on refresh, and grows
     * only when a response carries a dataList.
     */
    private int pagenum = 0;
    /**
     * Sets the number of rows asked for per request, sent as pageSize.
     */
    private int pagesize = 10;
    private TextView end;
    private CustomProgressDialog progressDialog;
    /**
     * Each filter defaults to an empty string, so a filter that is never supplied is still sent,
     * as "".
     */
    private String openingStage = "";
    private String room = "";
    private String insProvince = "";
    private String levelType = "";
    private String phorozooidType = "";
    private String diplomaType = "";
    private String name = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.international_precourse, null);
        mContext = view.getContext();
        progressDialog = new CustomProgressDialog(getActivity(), R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        // Each key overwrites its field only when present, so missing keys keep the defaults
        // declared above.
        if (getArguments() != null) {
            if (getArguments().get("jdjd") != null) {
                openingStage = getArguments().get("jdjd").toString();
            }
            if (getArguments().get("zsap") != null) {
                String zsap = getArguments().get("zsap").toString();
                // Only two codes are translated: "84" gives room "1" and "85" gives room "2". Any
                // other value leaves room unchanged.
                if (zsap.equals("84")) {
                    room = "1";
                } else if (zsap.equals("85")) {
                    room = "2";
                }
            }
            if (getArguments().get("skdz") != null) {
                insProvince = getArguments().get("skdz").toString();
            }
            if (getArguments().get("kskc") != null) {
                levelType = getArguments().get("kskc").toString();
            }
            if (getArguments().get("wftz") != null) {
                phorozooidType = getArguments().get("wftz").toString();
            }
            if (getArguments().get("zxwp") != null) {
                diplomaType = getArguments().get("zxwp").toString();
            }
            if (getArguments().get("name") != null) {
                name = getArguments().get("name").toString();
            }
        }
        // The progress dialog is created above because addPreCourse shows it at once. The adapter
        // and views used by the response handler are assigned in initview on the next line.
        addPreCourse(pagenum);
        initview(view);
        initListener();
        return view;
    }

    /**
     * Applies new filters and reloads from page 0. As in onCreateView, a key absent from the
     * bundle keeps the previous filter value and does not reset it to "". It needs instst_adapter,
     * so it may only be called after onCreateView has run.
     */
    public void reflash(Bundle bundle){
        if (bundle != null) {
            if (bundle.get("jdjd") != null) {
                openingStage = bundle.get("jdjd").toString();
            }
            if (bundle.get("zsap") != null) {
                String zsap = bundle.get("zsap").toString();
                // Uses the same code mapping as onCreateView: "84" becomes "1", "85" becomes "2",
                // and any other code keeps the old room.
                if (zsap.equals("84")) {
                    room = "1";
                } else if (zsap.equals("85")) {
                    room = "2";
                }
            }
            if (bundle.get("skdz") != null) {
                insProvince = bundle.get("skdz").toString();
            }
            if (bundle.get("kskc") != null) {
                levelType = bundle.get("kskc").toString();
            }
            if (bundle.get("wftz") != null) {
                phorozooidType = bundle.get("wftz").toString();
            }
            if (bundle.get("zxwp") != null) {
                diplomaType = bundle.get("zxwp").toString();
            }
            if (bundle.get("name") != null) {
                name = bundle.get("name").toString();
            }
        }
        // The list is emptied and the adapter notified before the request, so old rows disappear
        // while page 0 loads and are not mixed with the new results.
        institutionsArrayList.clear();
        instst_adapter.notifyDataSetChanged();
        pagenum = 0;
        addPreCourse(pagenum);
    }

    /**
     * Holds the adapter position of the row last opened in the detail screen. It stays -1 until a
     * row is opened, and it is not reset afterwards.
     */
    private  int pos = -1;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for the detail screen started with code 1000 are handled here. Other codes
        // pass straight to the superclass.
        if(requestCode == 1000){
            if(pos == -1){
                return;
            }
            // Boolean.parseBoolean yields true only for "true", ignoring case, and false for any
            // other text or null. So a missing "flag_gz" extra marks the row as not followed.
            String is_concern =  data.getStringExtra("flag_gz");
            institutionsArrayList.get(pos).setIs_attention(Boolean.parseBoolean(is_concern));
            instst_adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Must run after initview, because it registers the callbacks on instst_adapter.
     */
    private void initListener() {
        instst_adapter.setOnClickListener(new Inst_list_adapter.MyClickListener() {
            @Override
            public void onClick(View v) {
            }

            @Override
            public void detail(BaseAdapter adapter, View view, int position) {
                // Saves the row so onActivityResult knows which item's follow flag to update when
                // the detail screen returns.
                pos = position;
                Intent intent = new Intent(getActivity(), Institutions_detail_international.class);
                intent.putExtra("insId", institutionsArrayList.get(position).getId());
                startActivityForResult(intent,1000);
            }

            @Override
            public void detail1(BaseAdapter adapter, View view, int position) {
                pos = position;
                Intent intent = new Intent(getActivity(), Institutions_detail_international.class);
                intent.putExtra("insId", institutionsArrayList.get(position).getId());
                // detail1 differs from detail only by this extra "sc" = "1". The request code is
                // the same.
                intent.putExtra("sc", "1");
                startActivityForResult(intent,1000);
            }

            @Override
            public void sc(BaseAdapter adapter, View view, final int position) {
                try {
                    if (GetCzz.getUserId(getActivity())==null || GetCzz.getUserId(getActivity()).equals("")) {
                        CategoryMap.showLogin(getActivity(),"您未登录，无法关注，是否登录");
                    } else {
                        if (GetCzz.getUserSource(getActivity())==null || GetCzz.getUserSource(getActivity()).equals("")) {
                            Toast.makeText(getActivity(), "您无权限关注",Toast.LENGTH_LONG).show();
                        } else {
                            // Removing a follow takes two requests. The first looks up the follow
                            // record for this institution and account, and the second deletes it
                            // by its id.
                            if (institutionsArrayList.get(position).getIs_attention()) {
                                progressDialog.show();
                                JSONObject jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryList", "2");
                                jsonObject.getJSONObject("params").put("insId",institutionsArrayList.get(position).getId());
                                jsonObject.getJSONObject("params").put("accountId", GetCzz.getUserId(getActivity()));
                                new AnsmipHttpConnection(getActivity(), new Handler() {
                                            @Override
                                            public void handleMessage(Message msg) {
                                                try {
                                                    _M jsonbyString = _F.createResponseJsonObj(msg.obj.toString());
                                                    if (jsonbyString != null && jsonbyString.getData() != null
                                                            && jsonbyString.getData().has("dataList")) {
                                                        JSONArray dataList = (JSONArray) jsonbyString.getData().get("dataList");
                                                        // Only the first matching record is used. An empty
                                                        // dataList throws here, and the catch below swallows
                                                        // it, so no delete is sent.
                                                        String id = dataList.getJSONObject(0).getString("id");
                                                        JSONObject jsonObject = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/delete", "2");
                                                        // The delete request carries the id as a "canshu"
                                                        // string of the form "id=<id>". It is sent with
                                                        // postJsonbyString, while the other requests use
                                                        // postJson.
                                                        jsonObject.put("canshu", "id=" + id);
                                                        new AnsmipHttpConnection(getActivity(), new Handler() {
                                                                    @Override
                                                                    public void handleMessage(Message msg) {
                                                                        try {
                                                                            JSONObject jsonbyString1 = new JSONObject(msg.obj.toString());
                                                                            // A response without a "result" key shows nothing
                                                                            // and leaves the row unchanged. Only "ok" flips the
                                                                            // flag.
                                                                            if (jsonbyString1.has("result")) {
                                                                                if (jsonbyString1.getString("result").equals("ok")) {
                                                                                    Toast.makeText(getActivity(), "取消关注成功", Toast.LENGTH_LONG).show();
                                                                                    institutionsArrayList.get(position).setIs_attention(false);
                                                                                    instst_adapter.notifyDataSetChanged();
                                                                                } else {
                                                                                    Toast.makeText(getActivity(), "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
                                                                                }
                                                                            }
                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }
                                                                },new AnsmipWaitingTools(getActivity())
                                                        ).postJsonbyString(jsonObject);
                                                    } else {
                                                        Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }finally {
                                                    // Runs when the lookup response is handled, so the
                                                    // dialog closes after the delete is sent but before
                                                    // its reply arrives.
                                                    progressDialog.cancel();
                                                }
                                            }
                                        },new AnsmipWaitingTools(getActivity())
                                ).postJson(jsonObject);
                            } else {
                                progressDialog.show();
                                JSONObject json = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/add", "2");
                                json.getJSONObject("params").put("insId",institutionsArrayList.get(position).getId());
                                json.getJSONObject("params").put("accountId", GetCzz.getUserId(getActivity()));
                                // Adding a follow sends the institution id, the account id and a
                                // fixed insType of 5.
                                json.getJSONObject("params").put("insType", 5);
                                new AnsmipHttpConnection(getActivity(), new Handler() {
                                            @Override
                                            public void handleMessage(Message msg) {
                                                try {
                                                    JSONObject jsonbyString = new JSONObject(msg.obj.toString());
                                                    if (jsonbyString.has("result")) {
                                                        if (jsonbyString.getString("result").equals("ok")) {
                                                            Toast.makeText(getActivity(), "关注成功", Toast.LENGTH_LONG).show();
                                                            // The local flag is updated only after the server
                                                            // answers "ok", so the button reflects the server
                                                            // state.
                                                            institutionsArrayList.get(position).setIs_attention(true);
                                                            instst_adapter.notifyDataSetChanged();
                                                        } else {
                                                            Toast.makeText(getActivity(), "服务异常，请稍后再试", Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }finally {
                                                    // The finally block closes the dialog on every
                                                    // handled response, even if parsing throws.
                                                    progressDialog.cancel();
                                                }
                                            }
                                        },new AnsmipWaitingTools(getActivity())
                                ).postJson(json);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * The end view is looked up in a different R class from the other views. It is shown in place
     * of the list when there is nothing to display.
     */
    private void initview(View view) {
        domestic = (ListView)view.findViewById(R.id.domestic);
        end = (TextView) view.findViewById(com.yang.mytab.R.id.end);
        swipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.swipe);
        // The adapter gets the live list reference, so notifyDataSetChanged alone is enough after
        // the list changes.
        instst_adapter = new Inst_list_adapter(mContext, institutionsArrayList);
        domestic.setAdapter(instst_adapter);
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark, android.R.color.background_light
                    , android.R.color.black, android.R.color.darker_gray);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh drops all loaded rows and restarts paging at page 0 with the
                    // current filters.
                    institutionsArrayList.clear();
                    instst_adapter.notifyDataSetChanged();
                    pagenum = 0;
                    addPreCourse(pagenum);
                    // The refresh spinner stops right after the request is issued, without waiting
                    // for the response. The progress dialog covers the wait instead.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
            swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
                @Override
                public void onLoad() {
                    // A zero delay still posts the work to the message queue, so it runs after
                    // onLoad returns.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setLoading(false);
                            // pagenum already points past the last page loaded, so this asks for
                            // the next page. For example, after pages 0 and 1 succeed it is 2. If
                            // the previous request failed, the same page is requested again.
                            addPreCourse(pagenum);
                        }
                    }, 0);

                }
            });

    }


    /**
     * Fetches one page with the current filters and appends its rows to institutionsArrayList. The
     * parameter shadows the field, so the field is advanced below through the qualified name.
     */
    private void addPreCourse(int pagenum) {
        try {
            progressDialog.show();
            JSONObject jsonObject = _F.createRequestJsonObj("eduInstitution/eduinstitution/queryPageListForgjxx", "2");
            jsonObject.getJSONObject("params").put("currentAccountid", GetCzz.getUserId(mContext));
            jsonObject.getJSONObject("params").put("type", "gjxx");
            // pageNum comes from the parameter, which every caller passes as the current field
            // value.
            jsonObject.getJSONObject("params").put("pageNum", pagenum);
            jsonObject.getJSONObject("params").put("pageSize", pagesize);

            jsonObject.getJSONObject("params").put("openingStage", openingStage);
            jsonObject.getJSONObject("params").put("room", room);
            jsonObject.getJSONObject("params").put("insProvince", insProvince);
            jsonObject.getJSONObject("params").put("queryType", 1);
            // The level filter is sent under one of three keys chosen by openingStage: "1" uses
            // primaryType, "2" uses middleType and "3" uses universityType. For any other stage,
            // including "", levelType is not sent at all.
            if (openingStage.equals("1")) {
                jsonObject.getJSONObject("params").put("primaryType", levelType);
            } else if (openingStage.equals("2")) {
                jsonObject.getJSONObject("params").put("middleType", levelType);
            } else if (openingStage.equals("3")) {
                jsonObject.getJSONObject("params").put("universityType", levelType);
            }
            jsonObject.getJSONObject("params").put("phorozooidType", phorozooidType);
            jsonObject.getJSONObject("params").put("diplomaType", diplomaType);
            jsonObject.getJSONObject("params").put("nameCond", name);
            new AnsmipHttpConnection(getActivity(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        _M jsonbyString = _F.createResponseJsonObj(msg.obj.toString());
                        // A dataList is required. Without it the else branch below treats the
                        // response as a failure.
                        if (jsonbyString != null && jsonbyString.getData() != null
                                && jsonbyString.getData().has("dataList")) {
                            JSONArray dataList = (JSONArray) jsonbyString.getData().get("dataList");
                            for (int i = 0; i < dataList.length(); i++) {
                                JSONObject jsonObject = (JSONObject) dataList.get(i);
                                Institutions institutions = new Institutions();
                                // Every row built here gets typ 1.
                                institutions.setTyp(1);
                                // A field is copied only when it is present, is not the text
                                // "null" and is not empty. Otherwise the Institutions default
                                // stays. The int cast needs insId as a JSON integer. Any exception
                                // jumps to the catch, so the rest of the page is dropped and
                                // pagenum is not advanced.
                                if (jsonObject.has("insId") && !jsonObject.get("insId").toString().equals("null") && !jsonObject.get("insId").toString().equals("")) {
                                    institutions.setId((int) jsonObject.get("insId"));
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
                                if (jsonObject.has("presentFlag") && !jsonObject.get("presentFlag").toString().equals("null") && !jsonObject.get("presentFlag").toString().equals("")) {
                                    institutions.setIs_im(jsonObject.get("presentFlag").toString());
                                }
                                if (jsonObject.has("category") && !jsonObject.get("category").toString().equals("null") && !jsonObject.get("category").toString().equals("")) {
                                    institutions.setIs_foreign((int) jsonObject.get("category"));
                                }
                                if (jsonObject.has("ifConcern") && !jsonObject.get("ifConcern").toString().equals("null") && !jsonObject.get("ifConcern").toString().equals("")) {
                                    // The cast needs ifConcern to be a JSON boolean. This flag is
                                    // what sc later reads to choose between adding and removing a
                                    // follow.
                                    institutions.setIs_attention((boolean) jsonObject.get("ifConcern"));
                                }

                                if (jsonObject.has("category") && !jsonObject.get("category").toString().equals("null") && !jsonObject.get("category").toString().equals("")) {
                                    institutions.setIs_foreign((int) jsonObject.get("category"));
                                }
                                if (jsonObject.has("name") && !jsonObject.get("name").toString().equals("null") && !jsonObject.get("name").toString().equals("")) {
                                    institutions.setJigouming(jsonObject.getString("name"));
                                }
                                if (jsonObject.has("offerNum") && !jsonObject.get("offerNum").toString().equals("null") && !jsonObject.get("offerNum").toString().equals("")) {
                                    institutions.setOfferNum(jsonObject.getString("offerNum"));
                                }
                                if (jsonObject.has("expAndCommentPostNum") && !jsonObject.get("expAndCommentPostNum").toString().equals("null") && !jsonObject.get("expAndCommentPostNum").toString().equals("")) {
                                    institutions.setExpAndCommentPostNum(jsonObject.getString("expAndCommentPostNum"));
                                }
                                // Nested course entries become PreCourse objects in server order.
                                // An entry missing classId or name still gets added, with those
                                // fields left at their defaults.
                                if (jsonObject.has("eduInstInterClassVoList") && !jsonObject.get("eduInstInterClassVoList").toString().equals("null") && !jsonObject.get("eduInstInterClassVoList").toString().equals("")) {
                                    JSONArray eduInstInterClassVoList = (JSONArray) jsonObject.get("eduInstInterClassVoList");
                                    List<PreCourse> preCourses = new ArrayList<>();
                                    for (int j = 0; j < eduInstInterClassVoList.length(); j++) {
                                        JSONObject json = (JSONObject) eduInstInterClassVoList.get(j);
                                        PreCourse preCourse = new PreCourse();
                                        if (json.has("classId") && !json.get("classId").toString().equals("null") && !json.get("classId").toString().equals("")) {
                                            preCourse.setId((Integer) json.get("classId"));
                                        }
                                        if (json.has("name") && !json.get("name").toString().equals("null") && !json.get("name").toString().equals("")) {
                                            preCourse.setName(json.get("name").toString());
                                        }
                                        preCourses.add(preCourse);
                                    }
                                    institutions.setPrelist(preCourses);
                                }
                                // Rows are appended, not replaced, so later pages extend the list
                                // that is already shown.
                                institutionsArrayList.add(institutions);
                            }
                                // This tests the whole list, not just this page. An empty first
                                // page shows the end view, while an empty later page leaves the
                                // loaded rows visible.
                                if (institutionsArrayList.size()==0) {
                                    swipeRefreshLayout.setVisibility(View.GONE);
                                    end.setVisibility(View.VISIBLE);
                                } else {
                                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                                    end.setVisibility(View.GONE);
                                }
                            // Advances the field even when the page held no rows, so an empty page
                            // still moves paging forward by one.
                            International_precource.this.pagenum = International_precource.this.pagenum + 1;
                            instst_adapter.notifyDataSetChanged();
                        } else {
                            // On a response without dataList, the list is hidden and the end view
                            // shown, even when earlier pages are already loaded.
                            swipeRefreshLayout.setVisibility(View.GONE);
                            end.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The dialog shown at the start of the request is closed on every handled
                        // response.
                        progressDialog.cancel();
                    }
                }
            },new AnsmipWaitingTools(getActivity())
            ).postJson(jsonObject);
        } catch (Exception e) {
            // Failures while building the request are only printed. In that case nothing is sent,
            // and the dialog shown above stays open.
            e.printStackTrace();
        }
    }
}
