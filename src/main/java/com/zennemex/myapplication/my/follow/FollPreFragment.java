/*
 * Shows a paged list of followed entries for the current account, fetched from the
 * queryProgramList endpoint with insType "5" and optionally filtered by a name passed in the
 * arguments. onViewCreated reads "selname" and "sel", resets the shared page counter and picks a
 * first-page loader: initSch with no name filter, or SelFoll with selname sent as insName. Each
 * first-page loader parses dataList into companyLists and then calls initCompany, which builds the
 * adapter and wires pull-to-refresh and load-more. Load-more calls initSxSch or initSxSch2, which
 * append later pages into the same list. Unfollowing goes through a confirm dialog into Del, which
 * reloads from page zero; all response handlers run on Handlers created on the calling thread.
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
 * Fragment holding one followed list; which request path it uses is fixed by selname after
 * onViewCreated.
 */
public class FollPreFragment extends Fragment {
    private ListView l_company;
    private MySwipeRefreshLayout company_swipe;
    /**
     * Static, so one page counter is shared by every instance of this fragment. It is reset to 0
     * when the view is created, by pull-to-refresh and after a delete,
     * and raised by one on each load-more.
     */
    private static int pagenum=0;
    /**
     * Name filter taken from the arguments; an empty value selects initSch and initSxSch, a
     * non-empty one selects SelFoll and initSxSch2.
     */
    private String selname="";
    /**
     * Read only in onViewCreated, where a non-empty value makes the swipe layout's visibility
     * depend on selname.
     */
    private String sel="";
    /**
     * Null until a first-page load reaches initCompany, which replaces it on every call; the
     * load-more handlers call notifyDataSetChanged on it, so they depend on it being set.
     */
    private FollowListAdapter lxgsListAdapter;
    /**
     * The adapter is given this list itself, so loaders that clear or append here change what the
     * list view shows once the adapter is notified.
     */
    private ArrayList<Post> companyLists = new ArrayList<Post>();
    /**
     * Replaced by each loader; a response handler cancels whichever dialog the field holds when
     * the response arrives.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Confirm dialog for unfollowing, built again on every unfollow click.
     */
    private Dialog_normal_notitle dialog_normal;
    /**
     * Shown when companyLists is empty after a first-page load, hidden otherwise.
     */
    private TextView no_data;

    /**
     * Creates the fragment with no arguments, so selname stays "" and the unfiltered path is used
     * unless arguments are set before the view is created.
     */
    public static FollPreFragment newInstance() {
        return new FollPreFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts null so that a failed inflation returns null; the fragment then has no view, and
        // onViewCreated is not called.
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_foll_pre, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 获取Arguments保存的参数
        Bundle bundle = getArguments();
        // With no arguments the "" defaults of selname and sel stay in place.
        if (bundle != null) {
            selname = bundle.getString("selname");
            sel = bundle.getString("sel");
        }
        l_company = (ListView) view.findViewById(R.id.l_company);
        company_swipe=(MySwipeRefreshLayout)view.findViewById(R.id.company_swipe);
        no_data=(TextView)view.findViewById(R.id.no_data);

        // When a sel value is given, the list area is hidden unless a name filter is also present.
        if (sel!=null && !sel.equals("")){
            if (selname.equals("")){
                company_swipe.setVisibility(View.GONE);
            }else {
                company_swipe.setVisibility(View.VISIBLE);
            }
        }

        // Resets the shared counter so the first load-more after this view is created requests
        // page 1.
        pagenum=0;
        // Chooses the first-page loader from selname; pull-to-refresh in initCompany repeats the
        // same choice.
        if (selname.equals("")){
            initSch();
        }else {
            SelFoll();
        }
    }

    /**
     * Loads the first page without a name filter, replaces the list contents and then rebuilds the
     * adapter through initCompany.
     */
    public void initSch() {
        try {
            // Modal progress dialog; it is cancelled only in the response handler, on null data,
            // after parsing, or after a parse failure.
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // 请求报文
            JSONObject requestJson = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryProgramList", "2");
            // On page zero the list is emptied and, if an adapter already exists, notified, so old
            // rows disappear before the response arrives.
            if (pagenum==0){
                //清空集合
                companyLists.clear();
                if (lxgsListAdapter != null) {
                    lxgsListAdapter.notifyDataSetChanged();
                }
            }
            // The "params" object comes from createRequestJsonObj; if it were absent,
            // getJSONObject would throw and the outer catch would show the toast.
            requestJson.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));
            requestJson.getJSONObject("params").put("insType", "5");
            // A literal 0 is sent; this method is only reached right after pagenum has been set to
            // 0.
            requestJson.getJSONObject("params").put("pageNum", 0);
            requestJson.getJSONObject("params").put("pageSize", "10");
            // 等待对象
            AnsmipWaitingTools waitingDialog = new AnsmipWaitingTools(getContext());
            // 请求方法
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 响应报文
                    _M rsobj = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject date = rsobj.getData();
                    System.out.println("预科国际班====="+date);
                    // With no data object the dialog is dismissed and initCompany is skipped, so
                    // the view keeps the emptied list and the earlier adapter and listeners.
                    if (date == null) {
                        progressDialog.cancel();
                        return;
                    }
                    try {
                        // A missing dataList throws JSONException, which the catch below turns
                        // into a toast.
                        JSONArray dl = date.getJSONArray("dataList");

                        for (int a = 0; a < dl.length(); a++) {
                            JSONObject obj = (JSONObject) dl.get(a);

                            String name = "";
                            // A JSON null reads back as the text "null", so each field check
                            // treats both "" and null as absent; a missing key makes get throw and
                            // ends parsing of the whole page.
                            if (!obj.get("instnameen").toString().equals("") && !obj.get("instnameen").toString().equals("null")) {
                                name = obj.get("instnameen").toString();
                            }
                            String Name = "";
                            if (!obj.get("instnamecn").toString().equals("") && !obj.get("instnamecn").toString().equals("null")) {
                                Name = obj.get("instnamecn").toString();
                            }
                            // Builds the display name from both names: "Foo" and "Bar" give
                            // "Foo/Bar", only "Bar" gives "Bar", only "Foo" stays "Foo", and
                            // neither gives "".
                            if (!name.equals("") && !Name.equals("")) {
                                name = name + "/" + Name;
                            } else if (name.equals("") && !Name.equals("")) {
                                name = Name;

                            } else if (!name.equals("") && Name.equals("")) {
                            } else {
                                name = "";
                            }
                            // -1 marks a missing insId and excludes the entry in the check below.
                            int insid = -1;
                            if (!obj.get("insId").toString().equals("") && !obj.get("insId").toString().equals("null")) {
                                insid = obj.getInt("insId");
                            }
                            String id = "";
                            if (!obj.get("id").toString().equals("") && !obj.get("id").toString().equals("null")) {
                                id = obj.get("id").toString();
                            }
                            String insType = "";
                            if (!obj.get("insType").toString().equals("") && !obj.get("insType").toString().equals("null")) {
                                insType = obj.get("insType").toString();
                            }
                            String logo = "";
                            if (!obj.get("logo").toString().equals("") && !obj.get("logo").toString().equals("null")) {
                                // Turns escaped slashes into plain ones, so "a\/b" becomes "a/b".
                                logo = obj.get("logo").toString().replace("\\/", "/");
                            }
                            String type = "";
                            if (!obj.get("type").toString().equals("") && !obj.get("type").toString().equals("null")) {
                                type = obj.get("type").toString();
                            }
                            // Rows need id, insType, insId and type; logo and name may be empty.
                            // Skipped entries leave no gap, so list positions count only kept
                            // rows.
                            if (!id.equals("") && !insType.equals("") && insid != -1 && !type.equals("")) {
                                companyLists.add(new Post(logo,name,type,id,insid,insType));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The return still runs the finally block and skips initCompany, so rows
                        // parsed before the failure stay in companyLists but the adapter is not
                        // rebuilt.
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    } finally {
                        progressDialog.cancel();
                    }
                    // Reached only after a full parse; initCompany then makes a new adapter over
                    // the refilled list.
                    initCompany();
                }
            }, waitingDialog);
            httpConnection.postJson(requestJson);
        } catch (Exception e) {
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Load-more for the unfiltered path: requests page pagenum and appends its rows to the current
     * adapter without rebuilding it.
     */
    public void initSxSch() {
        try {
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // 请求报文
            JSONObject requestJson = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryProgramList", "2");
            // onLoad raises pagenum before calling this, so the first load-more sends pageNum 1
            // and this clear is not reached from there.
            if (pagenum==0){
                //清空集合
                companyLists.clear();
            }
            requestJson.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));
            requestJson.getJSONObject("params").put("insType", "5");
            // Unlike initSch, the current counter is sent, so each load-more asks for the next
            // page of 10.
            requestJson.getJSONObject("params").put("pageNum", pagenum);
            requestJson.getJSONObject("params").put("pageSize", "10");
            // 等待对象
            AnsmipWaitingTools waitingDialog = new AnsmipWaitingTools(getContext());
            // 请求方法
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 响应报文
                    _M rsobj = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject date = rsobj.getData();
                    System.out.println("预科·国际班date====="+date);
                    // With no data the counter stays raised, so the next load-more asks for the
                    // page after it.
                    if (date == null) {
                        progressDialog.cancel();
                        return;
                    }
                    try {
                        JSONArray dl = date.getJSONArray("dataList");

                        for (int a = 0; a < dl.length(); a++) {
                            JSONObject obj = (JSONObject) dl.get(a);

                            String name = "";
                            if (!obj.get("instnameen").toString().equals("") && !obj.get("instnameen").toString().equals("null")) {
                                name = obj.get("instnameen").toString();
                            }
                            String Name = "";
                            if (!obj.get("instnamecn").toString().equals("") && !obj.get("instnamecn").toString().equals("null")) {
                                Name = obj.get("instnamecn").toString();
                            }
                            if (!name.equals("") && !Name.equals("")) {
                                name = name + "/" + Name;
                            } else if (name.equals("") && !Name.equals("")) {
                                name = Name;

                            } else if (!name.equals("") && Name.equals("")) {
                            } else {
                                name = "";
                            }
                            int insid = -1;
                            if (!obj.get("insId").toString().equals("") && !obj.get("insId").toString().equals("null")) {
                                insid = obj.getInt("insId");
                            }
                            String id = "";
                            if (!obj.get("id").toString().equals("") && !obj.get("id").toString().equals("null")) {
                                id = obj.get("id").toString();
                            }
                            String insType = "";
                            if (!obj.get("insType").toString().equals("") && !obj.get("insType").toString().equals("null")) {
                                insType = obj.get("insType").toString();
                            }
                            String logo = "";
                            if (!obj.get("logo").toString().equals("") && !obj.get("logo").toString().equals("null")) {
                                logo = obj.get("logo").toString().replace("\\/", "/");
                            }
                            String type = "";
                            if (!obj.get("type").toString().equals("") && !obj.get("type").toString().equals("null")) {
                                type = obj.get("type").toString();
                            }
                            if (!id.equals("") && !insType.equals("") && insid != -1 && !type.equals("")) {
                                companyLists.add(new Post(logo,name,type,id,insid,insType));
                                // Notified for each added row; the adapter exists here because the
                                // load listener that leads here is registered in initCompany after
                                // the adapter is assigned.
                                lxgsListAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // No return is needed; the finally block cancels the dialog and nothing
                        // follows it.
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    } finally {
                        progressDialog.cancel();
                    }
                }
            }, waitingDialog);
            httpConnection.postJson(requestJson);
        } catch (Exception e) {
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends an unfollow request for one entry id, then resets the page counter and reloads the
     * first page with SelFoll.
     */
    public void Del(String id) {
        try {
            // 请求报文
            JSONObject requestJson = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/delete", "2");
            // Builds a query-style string, e.g. id "7" and account "u1" give "id=7&accountId=u1",
            // sent as "canshu" rather than inside "params".
            String param="id="+id+"&accountId="+ GetCzz.getUserId(getContext());
            requestJson.put("canshu",param);
            // 等待对象
            AnsmipWaitingTools waitingDialog = new AnsmipWaitingTools(getContext());
            // 请求方法
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 响应报文
                    _M rsobj = _F.createResponseJsonObj(msg.obj.toString());
                    rsobj.getData();
                    int rescode=rsobj.getRescode();
                    // Only a 200 result code shows the success toast; the reload below runs for
                    // any result.
                    if(rescode==200){
                        Toast.makeText(getContext(), "取消关注成功", Toast.LENGTH_SHORT).show();
                    }
                    // Reset before reloading so that later load-more requests start again at page
                    // 1.
                    pagenum=0;
                    SelFoll();
                }
            }, waitingDialog);
            // Uses postJsonbyString, unlike the list loaders, which use postJson.
            httpConnection.postJsonbyString(requestJson);
        } catch (Exception e) {
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called after each completed first-page parse; shows or hides the empty-state text, creates a
     * new adapter and re-registers both swipe listeners.
     */
    public void initCompany() {
        if (companyLists.size()==0){
            no_data.setVisibility(View.VISIBLE);
        }else {
            no_data.setVisibility(View.GONE);
        }
        // A new adapter is bound to the same companyLists each call; the "2" is passed through as
        // it stands.
        lxgsListAdapter = new FollowListAdapter(getContext(), R.layout.l_company_item, companyLists, "2", new InterClick() {
            @Override
            public void btn_ygzClick(View v, int pos) {
                dialog_normal =new Dialog_normal_notitle(getContext(), R.style.MyDialogStyle);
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
                        // pos is read when Yes is pressed, so it indexes the list as it stands
                        // then; Del reloads the list afterwards.
                        Del(companyLists.get(pos).getId());
                        // Refreshes the rows straight away; the reload Del starts clears and
                        // refills the list once its response arrives.
                        lxgsListAdapter.notifyDataSetChanged();
                        dialog_normal.dismiss();
                    }
                });
                dialog_normal.show();
            }

            @Override
            public void btn_NameClick(View v, int pos) {
                // Logs the insId of the tapped row.
                System.out.println("点击的==="+companyLists.get(pos).getInsid());
                CategoryMap categoryMap=new CategoryMap();
                // Opens the detail view for the tapped row using its insId and type.
                categoryMap.gotodetail(getContext(),companyLists.get(pos).getInsid(),companyLists.get(pos).getType());
            }

            @Override
            public void btn_scyxClick(View v, int pos) {
            }
        });
        // Swaps in the new adapter, dropping the one from any earlier call.
        l_company.setAdapter(lxgsListAdapter);

        // Created here for the load-more callback; it posts to the thread running initCompany.
        final Handler handler = new Handler();
        // Registering again on each initCompany call sets this listener anew.
        company_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the swipe spinner at once; the progress dialog from the loader shows the
                // wait instead.
                company_swipe.setRefreshing(false);
                // Refresh always goes back to page zero before choosing the loader by selname, as
                // onViewCreated does.
                pagenum=0;
                if (selname.equals("")){
                    initSch();
                }else {
                    SelFoll();
                }
            }
        });
        company_swipe.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // A 0 ms delay still defers the work to a later turn of the handler's message loop
                // instead of running it inside onLoad.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Raised before the request, so the value sent is the page after the last
                        // one loaded, e.g. 0 becomes 1.
                        pagenum++;
                        if (selname.equals("")){
                            initSxSch();
                        }else {
                            initSxSch2();
                        }
                        // Loading is cleared as soon as the request is sent, not when its response
                        // arrives.
                        company_swipe.setLoading(false);
                    }
                }, 0);
            }
        });
    }


    /**
     * First-page load for the selname path. Unlike initSch, it clears the list unconditionally and
     * ignores pagenum. The request body is that of initSch plus selname as "insName".
     */
    public void SelFoll() {
        try {
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // 请求报文
            JSONObject requestJson = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryProgramList", "2");
            //清空集合
            companyLists.clear();
            if (lxgsListAdapter != null) {
                lxgsListAdapter.notifyDataSetChanged();
            }
            requestJson.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));
            requestJson.getJSONObject("params").put("insType", "5");
            // The only difference from initSch's request: the name filter is sent as insName.
            requestJson.getJSONObject("params").put("insName", selname);
            requestJson.getJSONObject("params").put("pageNum", 0);
            requestJson.getJSONObject("params").put("pageSize", "10");
            // 等待对象
            AnsmipWaitingTools waitingDialog = new AnsmipWaitingTools(getContext());
            // 请求方法
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 响应报文
                    _M rsobj = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject date = rsobj.getData();
                    System.out.println("预科国际班====="+date);
                    // With no data initCompany is skipped, so the list stays empty and the earlier
                    // adapter stays attached.
                    if (date == null) {
                        progressDialog.cancel();
                        return;
                    }
                    try {
                        JSONArray dl = date.getJSONArray("dataList");

                        for (int a = 0; a < dl.length(); a++) {
                            JSONObject obj = (JSONObject) dl.get(a);

                            String name = "";
                            if (!obj.get("instnameen").toString().equals("") && !obj.get("instnameen").toString().equals("null")) {
                                name = obj.get("instnameen").toString();
                            }
                            String Name = "";
                            if (!obj.get("instnamecn").toString().equals("") && !obj.get("instnamecn").toString().equals("null")) {
                                Name = obj.get("instnamecn").toString();
                            }
                            if (!name.equals("") && !Name.equals("")) {
                                name = name + "/" + Name;
                            } else if (name.equals("") && !Name.equals("")) {
                                name = Name;

                            } else if (!name.equals("") && Name.equals("")) {
                            } else {
                                name = "";
                            }
                            int insid = -1;
                            if (!obj.get("insId").toString().equals("") && !obj.get("insId").toString().equals("null")) {
                                insid = obj.getInt("insId");
                            }
                            String id = "";
                            if (!obj.get("id").toString().equals("") && !obj.get("id").toString().equals("null")) {
                                id = obj.get("id").toString();
                            }
                            String insType = "";
                            if (!obj.get("insType").toString().equals("") && !obj.get("insType").toString().equals("null")) {
                                insType = obj.get("insType").toString();
                            }
                            String logo = "";
                            if (!obj.get("logo").toString().equals("") && !obj.get("logo").toString().equals("null")) {
                                logo = obj.get("logo").toString().replace("\\/", "/");
                            }
                            String type = "";
                            if (!obj.get("type").toString().equals("") && !obj.get("type").toString().equals("null")) {
                                type = obj.get("type").toString();
                            }
                            if (!id.equals("") && !insType.equals("") && insid != -1 && !type.equals("")) {
                                companyLists.add(new Post(logo,name,type,id,insid,insType));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    } finally {
                        progressDialog.cancel();
                    }
                    // Rebuilds the adapter and listeners over the filtered list.
                    initCompany();
                }
            }, waitingDialog);
            httpConnection.postJson(requestJson);
        } catch (Exception e) {
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Load-more for the filtered path; like initSxSch with insName added, and it never clears
     * companyLists.
     */
    public void initSxSch2() {
        try {
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // 请求报文
            JSONObject requestJson = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryProgramList", "2");
            requestJson.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));
            requestJson.getJSONObject("params").put("insType", "5");
            requestJson.getJSONObject("params").put("insName", selname);
            // Sends the counter onLoad just raised, so repeated load-more calls step through pages
            // 1, 2, 3.
            requestJson.getJSONObject("params").put("pageNum", pagenum);
            requestJson.getJSONObject("params").put("pageSize", "10");
            // 等待对象
            AnsmipWaitingTools waitingDialog = new AnsmipWaitingTools(getContext());
            // 请求方法
            AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 响应报文
                    _M rsobj = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject date = rsobj.getData();
                    // With no data the dialog is dismissed and the list is left unchanged.
                    if (date == null) {
                        progressDialog.cancel();
                        return;
                    }
                    try {
                        JSONArray dl = date.getJSONArray("dataList");

                        for (int a = 0; a < dl.length(); a++) {
                            JSONObject obj = (JSONObject) dl.get(a);

                            String name = "";
                            if (!obj.get("instnameen").toString().equals("") && !obj.get("instnameen").toString().equals("null")) {
                                name = obj.get("instnameen").toString();
                            }
                            String Name = "";
                            if (!obj.get("instnamecn").toString().equals("") && !obj.get("instnamecn").toString().equals("null")) {
                                Name = obj.get("instnamecn").toString();
                            }
                            if (!name.equals("") && !Name.equals("")) {
                                name = name + "/" + Name;
                            } else if (name.equals("") && !Name.equals("")) {
                                name = Name;

                            } else if (!name.equals("") && Name.equals("")) {
                            } else {
                                name = "";
                            }
                            int insid = -1;
                            if (!obj.get("insId").toString().equals("") && !obj.get("insId").toString().equals("null")) {
                                insid = obj.getInt("insId");
                            }
                            String id = "";
                            if (!obj.get("id").toString().equals("") && !obj.get("id").toString().equals("null")) {
                                id = obj.get("id").toString();
                            }
                            String insType = "";
                            if (!obj.get("insType").toString().equals("") && !obj.get("insType").toString().equals("null")) {
                                insType = obj.get("insType").toString();
                            }
                            String logo = "";
                            if (!obj.get("logo").toString().equals("") && !obj.get("logo").toString().equals("null")) {
                                logo = obj.get("logo").toString().replace("\\/", "/");
                            }
                            String type = "";
                            if (!obj.get("type").toString().equals("") && !obj.get("type").toString().equals("null")) {
                                type = obj.get("type").toString();
                            }
                            if (!id.equals("") && !insType.equals("") && insid != -1 && !type.equals("")) {
                                companyLists.add(new Post(logo,name,type,id,insid,insType));
                                // Relies on the adapter from initCompany, which exists because
                                // onLoad is registered only there.
                                lxgsListAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The finally block below still cancels the dialog after this toast.
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    } finally {
                        progressDialog.cancel();
                    }
                }
            }, waitingDialog);
            httpConnection.postJson(requestJson);
        } catch (Exception e) {
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
}
