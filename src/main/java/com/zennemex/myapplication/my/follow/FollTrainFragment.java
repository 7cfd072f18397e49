/*
 * Shows the user's followed institutions of insType "3" in a ListView with pull-to-refresh and
 * load-more, optionally filtered by an institution name passed in the arguments as "selname".
 * onViewCreated reads the arguments, resets pagenum and calls initSch (no filter) or SelFoll
 * (filter). Their response handlers refill companyLists and then call initCompany, which builds
 * the adapter and wires the refresh and load listeners. Load-more goes through initSxSch or
 * initSxSch2, which append to the same list and use the adapter initCompany made. Unfollowing runs
 * through a confirm dialog into Del, which reloads through SelFoll.
 */
package com.zennemex.myapplication.my.follow;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.core.GetCzz;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.dialog.Dialog_normal_notitle;
import com.zennemex.myapplication.my.adapter.FollowListAdapter;
import com.zennemex.myapplication.my.adapter.InterClick;
import com.zennemex.myapplication.my.pojo.Post;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Created through newInstance or the empty constructor; its only inputs are the optional "selname"
 * and "sel" arguments read in onViewCreated.
 */
public class FollTrainFragment extends Fragment {

    private ListView l_company;
    /**
     * Serves both pull-to-refresh and, through MySwipeRefreshLayout's OnLoadListener, load-more;
     * both listeners are set in initCompany.
     */
    private MySwipeRefreshLayout company_swipe;


    /**
     * An empty selname selects the unfiltered requests (initSch, initSxSch); any other value
     * selects SelFoll and initSxSch2, which send it as insName.
     */
    private String selname = "";
    /**
     * Only decides, in onViewCreated, whether company_swipe is hidden.
     */
    private String sel = "";

    public FollTrainFragment() {
    }

    /**
     * Sets no arguments, so a fragment made here runs in unfiltered mode unless arguments are
     * added to it before its view is created.
     */
    public static FollTrainFragment newInstance() {
        FollTrainFragment fragment = new FollTrainFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // If inflation throws, the trace is printed and null is returned instead of a view.
        try {
            view = inflater.inflate(R.layout.fragment_foll_train, container, false);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments both selname and sel keep their initial "".
        if (bundle != null) {
            selname = bundle.getString("selname");
            sel = bundle.getString("sel");
        }
        no_data = view.findViewById(R.id.no_data);
        l_company = view.findViewById(R.id.l_company);
        company_swipe = view.findViewById(R.id.company_swipe);
        // The swipe layout is hidden only when sel is non-empty and selname is empty; with an
        // empty sel its visibility is left as the layout defines it.
        if (sel != null && !sel.equals("")) {
            if (selname.equals("")) {
                company_swipe.setVisibility(View.GONE);
            } else {
                company_swipe.setVisibility(View.VISIBLE);
            }
        }
        // Starting at page 0 makes initSch or SelFoll clear companyLists before the first request.
        pagenum = 0;
        if (selname.equals("")) {
            initSch();
        } else {
            SelFoll();
        }

    }

    /**
     * Rows shown by the list; cleared on page 0 and appended to by all four loaders, and passed to
     * every FollowListAdapter that initCompany creates.
     */
    private ArrayList<Post> companyLists = new ArrayList<>();
    /**
     * Null until the first initCompany; initSxSch and initSxSch2 call it without a null check, and
     * they are only started from the load listener that initCompany installs.
     */
    private FollowListAdapter lxgsListAdapter;
    private TextView no_data;
    /**
     * Replaced on every request; a response handler cancels whichever dialog the field holds when
     * the reply arrives.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Each instance of this fragment has its own page counter. It is reset to 0 when the view is
     * created, on pull-to-refresh and after an unfollow, and raised by one on each load-more.
     */
    private int pagenum = 0;
    private static String lx = "1";

    /**
     * Loads the first unfiltered page of followed institutions and then rebuilds the list view
     * through initCompany.
     */
    public void initSch() {
        try {
            // Touches outside cannot dismiss the dialog; the response handler cancels it on null
            // data and after parsing.
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject req_query_group = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryInstList", "2");
            // Clearing and notifying before the request empties the visible list while the reply
            // is awaited.
            if (pagenum == 0) {
                companyLists.clear();
                if (lxgsListAdapter != null) lxgsListAdapter.notifyDataSetChanged();
            }
            req_query_group.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));
            req_query_group.getJSONObject("params").put("insType", "3");
            // pageNum is fixed at 0 here whatever pagenum holds; later pages are requested by
            // initSxSch with the counter.
            req_query_group.getJSONObject("params").put("pageNum", 0);
            req_query_group.getJSONObject("params").put("pageSize", "10");

            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());

            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // msg.obj is turned into a string and parsed by _F.createResponseJsonObj;
                    // getData gives the payload holding "dataList".
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject date = apiResponse.getData();
                    System.out.println("date=====" + date);
                    // With no data the dialog is closed and initCompany is not called, so the list
                    // stays as cleared above.
                    if (date == null) {
                        progressDialog.cancel();
                        return;
                    }
                    try {
                        // item.get throws JSONException for any absent key among the six read,
                        // which abandons the rest of dataList; rows added before that stay in
                        // companyLists, but initCompany is not reached.
                        JSONArray array = date.getJSONArray("dataList");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = (JSONObject) array.get(i);

                            String instnameen = "";
                            String instnamecn = "";
                            String instName = "";
                            int insId = -1;
                            String id = "";
                            String insType = "";
                            String logo = "";
                            // A value counts as missing when it is "" or the text "null", which is
                            // what JSONObject.NULL gives from toString; missing values keep the
                            // defaults above.
                            if (!item.get("instnameen").toString().equals("") && !item.get("instnameen").toString().equals("null"))
                                instnameen = item.get("instnameen").toString();
                            if (!item.get("instnamecn").toString().equals("") && !item.get("instnamecn").toString().equals("null"))
                                instnamecn = item.get("instnamecn").toString();
                            // With both names present the English name comes first, e.g. en "A"
                            // and cn "B" give "A/B". With neither present instName stays "".
                            if (!instnameen.equals("") && !instnamecn.equals("")) { // 中英文都不为空
                                instName = instnameen + "/" + instnamecn;
                            } else if (instnameen.equals("") && !instnamecn.equals("")) { // 英文为空
                                instName = instnamecn;
                            } else if (!instnameen.equals("") && instnamecn.equals("")) { // 中文为空
                                instName = instnameen;
                            }
                            if (!item.get("insId").toString().equals("") && !item.get("insId").toString().equals("null"))
                                insId = item.getInt("insId");
                            if (!item.get("id").toString().equals("") && !item.get("id").toString().equals("null"))
                                id = item.get("id").toString();
                            if (!item.get("insType").toString().equals("") && !item.get("insType").toString().equals("null"))
                                insType = item.get("insType").toString();
                            if (!item.get("logo").toString().equals("") && !item.get("logo").toString().equals("null")) {
                                logo = item.get("logo").toString();
                                // In Java source "\\/" is a backslash followed by a slash, so a
                                // logo "img\/a.png" becomes "img/a.png".
                                logo = logo.replace("\\/", "/");
                            }
                            // Rows lacking id, insType or insId are dropped; a missing name or
                            // logo still yields a row, with instName or logo left "".
                            if (!id.equals("") && !insType.equals("") && insId != -1)
                                companyLists.add(new Post(logo, instName, "2", id, insId, insType));
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    } finally {
                        // finally runs before the return in the catch, so the dialog is cancelled
                        // on both paths.
                        progressDialog.cancel();
                    }
                    // Reached only after a successful parse; it rebuilds the adapter and rebinds
                    // both swipe listeners.
                    FollTrainFragment.this.initCompany();
                }
            }, waitingTools).postJson(req_query_group);
        } catch (Exception ex) {
            // Failures while building or sending the request end here with a toast.
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Load-more for unfiltered mode, run from onLoad after pagenum has been raised; after a
     * refresh the first load-more sends pageNum 1, the next 2.
     */
    public void initSxSch() {
        try {
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            JSONObject req_query_group = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryInstList", "2");
            // onLoad raises pagenum first, so from there this branch is not taken and rows are
            // only appended.
            if (pagenum == 0) {
                companyLists.clear();
            }
            req_query_group.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));
            req_query_group.getJSONObject("params").put("insType", "3");
            req_query_group.getJSONObject("params").put("pageNum", pagenum);
            req_query_group.getJSONObject("params").put("pageSize", "10");

            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());

            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject date = apiResponse.getData();
                    if (date == null) {
                        progressDialog.cancel();
                        return;
                    }
                    try {
                        JSONArray array = date.getJSONArray("dataList");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = (JSONObject) array.get(i);
                            String instnameen = "";
                            String instnamecn = "";
                            String instName = "";
                            int insId = -1;
                            String id = "";
                            String insType = "";
                            String logo = "";
                            if (!item.get("instnameen").toString().equals("") && !item.get("instnameen").toString().equals("null"))
                                instnameen = item.get("instnameen").toString();
                            if (!item.get("instnamecn").toString().equals("") && !item.get("instnamecn").toString().equals("null"))
                                instnamecn = item.get("instnamecn").toString();
                            if (!instnameen.equals("") && !instnamecn.equals("")) { // 中英文都不为空
                                instName = instnameen + "/" + instnamecn;
                            } else if (instnameen.equals("") && !instnamecn.equals("")) { // 英文为空
                                instName = instnamecn;
                            } else if (!instnameen.equals("") && instnamecn.equals("")) { // 中文为空
                                instName = instnameen;
                            }
                            if (!item.get("insId").toString().equals("") && !item.get("insId").toString().equals("null"))
                                insId = item.getInt("insId");
                            if (!item.get("id").toString().equals("") && !item.get("id").toString().equals("null"))
                                id = item.get("id").toString();
                            if (!item.get("insType").toString().equals("") && !item.get("insType").toString().equals("null"))
                                insType = item.get("insType").toString();
                            if (!item.get("logo").toString().equals("") && !item.get("logo").toString().equals("null")) {
                                logo = item.get("logo").toString();
                                logo = logo.replace("\\/", "/");
                            }
                            if (!id.equals("") && !insType.equals("") && insId != -1) {
                                companyLists.add(new Post(logo, instName, "2", id, insId, insType));
                                // Notifying per added row keeps the ListView in step with
                                // companyLists; an empty dataList adds nothing.
                                lxgsListAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    } finally {
                        progressDialog.cancel();
                    }
                }
            }, waitingTools).postJson(req_query_group);
        } catch (Exception ex) {
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    private Dialog_normal_notitle dialog_normal;

    /**
     * Unfollows the record whose Post id is given (not its insId); the parameters travel as a
     * query string under "canshu" and are sent with postJsonbyString rather than postJson.
     */
    public void Del(String id) {
        try {
            JSONObject req_query_group = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/delete", "2");
            // For example id "7" with a user id of 5 gives "id=7&accountId=5".
            req_query_group.put("canshu", "id=" + id + "&accountId=" + GetCzz.getUserId(getContext()));
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    apiResponse.getData();
                    // The success toast needs rescode 200, but the reload below runs whatever the
                    // result.
                    if (apiResponse.getRescode() == 200) {
                        Toast.makeText(getContext(), "取消关注成功", Toast.LENGTH_SHORT).show();
                    }
                    // Resetting pagenum makes SelFoll clear and refill the list; SelFoll sends
                    // selname as insName, so in unfiltered mode it sends an empty insName.
                    pagenum = 0;
                    SelFoll();
                }
            }, waitingTools).postJsonbyString(req_query_group);
        } catch (Exception ex) {
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called from the first-page handlers of initSch and SelFoll; each call replaces the adapter
     * and both swipe listeners.
     */
    public void initCompany() {
        // no_data is shown exactly when companyLists has no rows after the load.
        if (companyLists.size() == 0) {
            no_data.setVisibility(View.VISIBLE);
        } else {
            no_data.setVisibility(View.GONE);
        }
        // A new adapter over companyLists is created and set on each call; the InterClick
        // callbacks receive the tapped row's position.
        lxgsListAdapter = new FollowListAdapter(getContext(), R.layout.l_company_item, companyLists, "2", new InterClick() {
            @Override
            public void btn_ygzClick(View v, int pos) {
                // Kept in a field so the Yes and No listeners can dismiss it; each tap on a row's
                // button creates a new dialog.
                dialog_normal = new Dialog_normal_notitle(getContext(), R.style.MyDialogStyle);
                dialog_normal.setInfo("确定不再关注TA吗？");
                dialog_normal.setListenerNo(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_normal.dismiss();
                    }
                });
                dialog_normal.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // pos is looked up at confirm time; the row is not removed here, it leaves
                        // the list when Del's reload clears and refills it.
                        Del(companyLists.get(pos).getId());
                        lxgsListAdapter.notifyDataSetChanged();
                        dialog_normal.dismiss();
                    }
                });
                dialog_normal.show();
            }


            @Override
            public void btn_scyxClick(View v, int pos) {

            }

            @Override
            public void btn_NameClick(View v, int pos) {
                // Opens the detail screen for the row's institution id with the "lxpx" key through
                // CategoryMap.gotodetail.
                new CategoryMap().gotodetail(getContext(), Integer.valueOf(companyLists.get(pos).getInsid()), "lxpx");
            }
        });
        l_company.setAdapter(lxgsListAdapter);
        // Created on the thread running initCompany and used only to post the load-more work.
        final Handler handler = new Handler();
        company_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner stops at once; progressDialog shows progress while the
                // reload runs.
                company_swipe.setRefreshing(false);
                pagenum = 0;
                // A refresh always restarts at page 0 in the current mode, replacing the rows
                // through the first-page loader.
                if (selname.equals("")) {
                    initSch();
                } else {
                    SelFoll();
                }
            }
        });
        company_swipe.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Posted with a zero delay, so the load runs on a later pass of the message loop
                // instead of inside the listener callback.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Raised before the request, e.g. from 0 to 1, so the loader asks for the
                        // next page.
                        pagenum++;
                        if (selname.equals("")) {
                            initSxSch();
                        } else {
                            initSxSch2();
                        }
                        // Loading is cleared right after the request is sent, not when its reply
                        // arrives.
                        company_swipe.setLoading(false);
                    }
                }, 0);
            }
        });
    }

    /**
     * First load in filtered mode, also used by Del to reload; unlike initSch it puts insName and
     * no pageNum or pageSize.
     */
    public void SelFoll() {
        try {
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            JSONObject req_query_group = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryInstList", "2");
            // Both onViewCreated and Del set pagenum to 0 before calling, so the old rows are
            // cleared here.
            if (pagenum == 0) {
                companyLists.clear();
                if (lxgsListAdapter != null) lxgsListAdapter.notifyDataSetChanged();
            }
            req_query_group.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));
            req_query_group.getJSONObject("params").put("insType", "3");
            // The same insName is sent by initSxSch2, so later pages continue this filtered
            // result.
            req_query_group.getJSONObject("params").put("insName", selname);

            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());

            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject date = apiResponse.getData();
                    System.out.println("date=====" + date);
                    if (date == null) {
                        progressDialog.cancel();
                        return;
                    }
                    try {
                        JSONArray array = date.getJSONArray("dataList");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = (JSONObject) array.get(i);

                            String instnameen = "";
                            String instnamecn = "";
                            String instName = "";
                            int insId = -1;
                            String id = "";
                            String insType = "";
                            String logo = "";
                            if (!item.get("instnameen").toString().equals("") && !item.get("instnameen").toString().equals("null"))
                                instnameen = item.get("instnameen").toString();
                            if (!item.get("instnamecn").toString().equals("") && !item.get("instnamecn").toString().equals("null"))
                                instnamecn = item.get("instnamecn").toString();
                            if (!instnameen.equals("") && !instnamecn.equals("")) { // 中英文都不为空
                                instName = instnameen + "/" + instnamecn;
                            } else if (instnameen.equals("") && !instnamecn.equals("")) { // 英文为空
                                instName = instnamecn;
                            } else if (!instnameen.equals("") && instnamecn.equals("")) { // 中文为空
                                instName = instnameen;
                            }
                            if (!item.get("insId").toString().equals("") && !item.get("insId").toString().equals("null"))
                                insId = item.getInt("insId");
                            if (!item.get("id").toString().equals("") && !item.get("id").toString().equals("null")) {
                                id = item.get("id").toString();
                            }
                            if (!item.get("insType").toString().equals("") && !item.get("insType").toString().equals("null"))
                                insType = item.get("insType").toString();
                            if (!item.get("logo").toString().equals("") && !item.get("logo").toString().equals("null")) {
                                logo = item.get("logo").toString();
                                logo = logo.replace("\\/", "/");
                            }
                            if (!id.equals("") && !insType.equals("") && insId != -1)
                                companyLists.add(new Post(logo, instName, "2", id, insId, insType));
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    } finally {
                        progressDialog.cancel();
                    }
                    // As in initSch, only a successful parse rebuilds the adapter and listeners.
                    FollTrainFragment.this.initCompany();
                }
            }, waitingTools).postJson(req_query_group);
        } catch (Exception ex) {
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Load-more for filtered mode, run from onLoad with pagenum already raised to 1 or more.
     */
    public void initSxSch2() {
        try {
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            // No clearing step here: this loader only appends to the rows SelFoll loaded.
            JSONObject req_query_group = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryInstList", "2");
            req_query_group.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));
            req_query_group.getJSONObject("params").put("insName", selname);
            req_query_group.getJSONObject("params").put("insType", "3");
            // After a refresh the first load-more sends pageNum 1 with pageSize "10".
            req_query_group.getJSONObject("params").put("pageNum", pagenum);
            req_query_group.getJSONObject("params").put("pageSize", "10");

            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());

            new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M apiResponse = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject date = apiResponse.getData();
                    if (date == null) {
                        progressDialog.cancel();
                        return;
                    }
                    try {
                        JSONArray array = date.getJSONArray("dataList");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = (JSONObject) array.get(i);
                            String instnameen = "";
                            String instnamecn = "";
                            String instName = "";
                            int insId = -1;
                            String id = "";
                            String insType = "";
                            String logo = "";
                            if (!item.get("instnameen").toString().equals("") &&
                                    !item.get("instnameen").toString().equals("null"))
                                instnameen = item.get("instnameen").toString();
                            if (!item.get("instnamecn").toString().equals("") &&
                                    !item.get("instnamecn").toString().equals("null"))
                                instnamecn = item.get("instnamecn").toString();
                            if (!instnameen.equals("") && !instnamecn.equals("")) { // 中英文都不为空
                                instName = instnameen + "/" + instnamecn;
                            } else if (instnameen.equals("") && !instnamecn.equals("")) { // 英文为空
                                instName = instnamecn;
                            } else if (!instnameen.equals("") && instnamecn.equals("")) { // 中文为空
                                instName = instnameen;
                            }
                            if (!item.get("insId").toString().equals("") && !item.get("insId").toString().equals("null"))
                                insId = item.getInt("insId");
                            if (!item.get("id").toString().equals("") && !item.get("id").toString().equals("null")) {
                                id = item.get("id").toString();
                            }
                            if (!item.get("insType").toString().equals("") && !item.get("insType").toString().equals("null"))
                                insType = item.get("insType").toString();
                            if (!item.get("logo").toString().equals("") && !item.get("logo").toString().equals("null")) {
                                logo = item.get("logo").toString();
                                logo = logo.replace("\\/", "/");
                            }
                            if (!id.equals("") && !insType.equals("") && insId != -1) {
                                companyLists.add(new Post(logo, instName, "2", id, insId, insType));
                                // Appends to the adapter initCompany made, as in initSxSch,
                                // without rebuilding it.
                                lxgsListAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        // The toast reports parse failures; rows added before the failing item
                        // stay in the list.
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    } finally {
                        progressDialog.cancel();
                    }
                }
            }, waitingTools).postJson(req_query_group);
        } catch (Exception ex) {
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
}
