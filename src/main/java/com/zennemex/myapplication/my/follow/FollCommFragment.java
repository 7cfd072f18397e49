/*
 * Shows the current user's followed institutions of type "2" in a list with pull-to-refresh and
 * load-more, fetched from the queryInstList endpoint and optionally filtered by a search name
 * passed in the fragment arguments. onViewCreated picks the first load: initSch when selname is
 * empty, SelFoll otherwise. Each of those clears companyLists, refills it from the response and
 * calls initCompany, which builds the adapter and wires the refresh, load-more and row-click
 * callbacks. Load-more bumps pagenum and calls initSxSch or initSxSch2, which append to the same
 * list through the adapter initCompany built. Unfollowing goes through Del, whose response resets
 * pagenum and reloads through SelFoll.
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
 * The list, adapter, page counter and dialog are fields shared by every request callback and swipe
 * listener, so each callback reads whatever they hold at the moment it runs.
 */
public class FollCommFragment extends Fragment {
    /**
     * Null until the first initCompany; initSxSch and initSxSch2 call notifyDataSetChanged on it
     * without a null check, which works because the load listener that triggers them is itself
     * registered in initCompany.
     */
    private FollowListAdapter lxgsListAdapter;
    /**
     * Made visible by initCompany when companyLists is empty after a full load and hidden
     * otherwise; the load-more paths never change it.
     */
    private TextView no_data;
    /**
     * Each request creates a new dialog and stores it here; the response handlers cancel whichever
     * dialog this field holds when they run. Del shows none of its own.
     */
    private CustomProgressDialog progressDialog;
    private Dialog_normal_notitle dialog_normal;
    /**
     * Search name from the arguments: empty selects the unfiltered paths (initSch, initSxSch),
     * non-empty the filtered ones (SelFoll, initSxSch2) on first load, refresh and load-more
     * alike.
     */
    private String selname="";
    /**
     * Read only in onViewCreated, where it decides whether the swipe layout's visibility is set at
     * all.
     */
    private String sel="";
    /**
     * The adapter is given this same list object, so clears and appends here are what the ListView
     * shows after notifyDataSetChanged; the field is only mutated, never reassigned.
     */
    private ArrayList<Post> companyLists=new ArrayList<Post>();
    private ListView l_company;
    /**
     * Supplies both the pull-to-refresh callback and the load-more callback registered in
     * initCompany.
     */
    private MySwipeRefreshLayout company_swipe;
    /**
     * Page counter of this instance; a recreated fragment starts again at 0. View creation,
     * pull-to-refresh and Del reset it to 0, and load-more increments it before
     * fetching.
     */
    private int pagenum;
    /**
     * No arguments are set, so selname and sel keep their "" defaults and the first load goes
     * through initSch.
     */
    public static FollCommFragment newInstance() {
        return new FollCommFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=null;
        // An inflation failure is printed and swallowed, so the method returns null and the
        // fragment gets no view.
        try {
            view= inflater.inflate(R.layout.fragment_foll_comm, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the "" defaults stay; with them, both fields take the bundle values.
        if (bundle != null) {
            selname = bundle.getString("selname");
            sel=bundle.getString("sel");
        }
        no_data=view.findViewById(R.id.no_data);

        l_company=view.findViewById(R.id.l_company);
        company_swipe=view.findViewById(R.id.company_swipe);
        // When sel is non-empty the list is hidden unless a search name is present; when sel is
        // empty the layout's own visibility is kept. The load below runs in every case, even into
        // a hidden list.
        if(sel!=null&&!sel.equals("")) {
            if (selname.equals("")) {
                company_swipe.setVisibility(View.GONE);
            } else {
                company_swipe.setVisibility(View.VISIBLE);
            }
        }
        // Start from the first page before the initial load so later load-more calls count up from
        // here.
        pagenum=0;
        if(selname.equals("")){
           initSch();
        }else{
            SelFoll();
        }
    }
    /**
     * Unfiltered full load. The request, list clearing and dialog happen here; the parse and the
     * call to initCompany happen in the handler once the response arrives.
     */
    public void initSch(){
        try {
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // Builds the queryInstList request; the query fields below go into its "params"
            // object.
            JSONObject requestJsonObj = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryInstList","2");
            // Clears the old rows before sending so they vanish while waiting; on the first load
            // the adapter is still null, hence the guard.
            if(pagenum==0) {
                companyLists.clear();
                if(lxgsListAdapter!=null) lxgsListAdapter.notifyDataSetChanged();
            }
            requestJsonObj.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));
            requestJsonObj.getJSONObject("params").put("insType", "2");
            // This request asks for page 0 whatever pagenum holds, so a refresh always returns the
            // first page of 10; pagenum only decides the clearing above.
            requestJsonObj.getJSONObject("params").put("pageNum", 0);
            requestJsonObj.getJSONObject("params").put("pageSize", "10");
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            // Runs when the connection delivers the response; msg.obj's string is parsed into an
            // _M whose getData gives the payload.
            AnsmipHttpConnection commonConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M jsonObj = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject date = jsonObj.getData();
                    System.out.println("date====="+date);
                    // With no data the dialog is cancelled and the method returns before
                    // initCompany, so the list stays as cleared and no_data is not updated.
                    if (date != null) {
                        try{
                            // getJSONArray throws JSONException when "dataList" is absent or not
                            // an array; that lands in the catch below.
                            JSONArray dataList = date.getJSONArray("dataList");
                            for (int i = 0; i < dataList.length(); i++) {
                                String enname = "";
                                String cnname = "";
                                String ename="";
                                int insid = -1;
                                String id="";
                                JSONObject jsonObject = (JSONObject) dataList.get(i);
                                // jsonObject.get throws JSONException for an absent key, so every
                                // item needs all six keys read here; a JSON null prints as "null"
                                // and is treated like an empty string.
                                if (!jsonObject.get("instnameen").toString().equals("") && !jsonObject.get("instnameen").toString().equals("null")) {
                                    enname = jsonObject.get("instnameen").toString();
                                }
                                if (!jsonObject.get("instnamecn").toString().equals("") && !jsonObject.get("instnamecn").toString().equals("null")) {
                                    cnname = jsonObject.get("instnamecn").toString();
                                }
                                // Display name: "ABC" and "DEF" give "ABC/DEF", only "ABC" gives
                                // "ABC", and neither leaves "".
                                if (!enname.equals("") && !cnname.equals("")) {
                                    ename = enname + "/" + cnname;
                                } else if (!enname.equals("") && cnname.equals("")) {
                                    ename = enname;
                                } else if (enname.equals("") && !cnname.equals("")) {
                                    ename = cnname;
                                }
                                // getInt also accepts a numeric string; insid stays -1 when the
                                // value is empty or null.
                                if (!jsonObject.get("insId").toString().equals("")&&!jsonObject.get("insId").toString().equals("null")) {
                                    insid = jsonObject.getInt("insId");
                                }
                                if (!jsonObject.get("id").toString().equals("")&&!jsonObject.get("id").toString().equals("null")) {
                                    id = jsonObject.get("id").toString();
                                }
                                String instype="";
                                if (!jsonObject.get("insType").toString().equals("")&&!jsonObject.get("insType").toString().equals("null")) {
                                    instype = jsonObject.get("insType").toString();
                                }
                                String image = "";
                                // The logo string has each "\/" turned into "/" before it is
                                // stored.
                                if (!jsonObject.get("logo").toString().equals("") && !jsonObject.get("logo").toString().equals("null")) {
                                    image = jsonObject.get("logo").toString().replace("\\/", "/");
                                }
                                // A row is kept only with an id, a type and an insId; the name and
                                // logo may be empty. Items failing this are silently skipped.
                                if (!id.equals("")&&!instype.equals("")&&insid!=-1) {
                                    companyLists.add(new Post(image, ename, "2", id, insid,instype));
                                }

                            }
                        }catch (JSONException e){
                            // Rows appended before the bad item stay in companyLists, but the
                            // return skips initCompany; the finally block still cancels the
                            // dialog.
                            e.printStackTrace();
                            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                            return;
                        }finally {
                            progressDialog.cancel();
                        }

                    }else{
                        progressDialog.cancel();
                        return;
                    }
                    // Reached only after a full parse, including an empty dataList, in which case
                    // initCompany shows no_data.
                    initCompany();
                }
            }, waitingTools);
            // Errors while building or sending the request land in the outer catch, which only
            // shows a toast.
            commonConnection.postJson(requestJsonObj);
        } catch (Exception e) {
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Unfiltered load-more, called from the load listener after pagenum has been incremented, so
     * the clearing below does not happen on that path.
     */
    public void initSxSch(){
        try {
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject requestJsonObj = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryInstList","2");
            if(pagenum==0) {
                companyLists.clear();
            }
            requestJsonObj.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));
            requestJsonObj.getJSONObject("params").put("insType", "2");
            // Unlike initSch this sends the current pagenum, e.g. 1 on the first load-more after a
            // refresh, with the same page size of 10.
            requestJsonObj.getJSONObject("params").put("pageNum", pagenum);
            requestJsonObj.getJSONObject("params").put("pageSize", "10");
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            // Same item parsing as initSch, but rows are appended to the existing list and
            // initCompany is not called, so the adapter, listeners and no_data stay as they were.
            AnsmipHttpConnection commonConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M jsonObj = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject date = jsonObj.getData();
                    if (date != null) {
                        try{
                            JSONArray dataList = date.getJSONArray("dataList");
                            for (int i = 0; i < dataList.length(); i++) {
                                String enname = "";
                                String cnname = "";
                                String ename="";
                                int insid = -1;
                                String id="";
                                JSONObject jsonObject = (JSONObject) dataList.get(i);
                                if (!jsonObject.get("instnameen").toString().equals("") && !jsonObject.get("instnameen").toString().equals("null")) {
                                    enname = jsonObject.get("instnameen").toString();
                                }
                                if (!jsonObject.get("instnamecn").toString().equals("") && !jsonObject.get("instnamecn").toString().equals("null")) {
                                    cnname = jsonObject.get("instnamecn").toString();
                                }
                                if (!enname.equals("") && !cnname.equals("")) {
                                    ename = enname + "/" + cnname;
                                } else if (!enname.equals("") && cnname.equals("")) {
                                    ename = enname;
                                } else if (enname.equals("") && !cnname.equals("")) {
                                    ename = cnname;
                                }
                                if (!jsonObject.get("insId").toString().equals("")&&!jsonObject.get("insId").toString().equals("null")) {
                                    insid = jsonObject.getInt("insId");
                                }
                                if (!jsonObject.get("id").toString().equals("")&&!jsonObject.get("id").toString().equals("null")) {
                                    id = jsonObject.get("id").toString();
                                }
                                String instype="";
                                if (!jsonObject.get("insType").toString().equals("")&&!jsonObject.get("insType").toString().equals("null")) {
                                    instype = jsonObject.get("insType").toString();
                                }
                                String image = "";
                                if (!jsonObject.get("logo").toString().equals("") && !jsonObject.get("logo").toString().equals("null")) {
                                    image = jsonObject.get("logo").toString().replace("\\/", "/");
                                }
                                if (!id.equals("")&&!instype.equals("")&&insid!=-1) {
                                    companyLists.add(new Post(image, ename, "2", id, insid,instype));
                                    // Redraws after every appended row through the adapter built
                                    // by initCompany.
                                    lxgsListAdapter.notifyDataSetChanged();
                                }

                            }
                        }catch (JSONException e){
                            // Rows appended before the failing item remain shown; nothing follows
                            // the try, so no return is needed.
                            e.printStackTrace();
                            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        }finally {
                            progressDialog.cancel();
                        }

                    }else{
                        progressDialog.cancel();
                        return;
                    }

                }
            }, waitingTools);
            commonConnection.postJson(requestJsonObj);
        } catch (Exception e) {
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Unfollows one record: id is the follow record's id from Post.getId, sent with the account id
     * as a query-style string under "canshu" through postJsonbyString rather than in "params".
     */
    public void Del(String id){
        try {
            JSONObject requestJsonObj = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/delete","2");
            requestJsonObj.put("canshu", "id=" + id + "&accountId=" + GetCzz.getUserId(getContext()));
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            // The list is not edited locally; the removed row disappears only when the reload
            // below replaces the list.
            AnsmipHttpConnection commonConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M jsonObj = _F.createResponseJsonObj(msg.obj.toString());
                    jsonObj.getData();
                    // Only rescode 200 gets a success toast; any other code is silent.
                    if(jsonObj.getRescode()==200){
                        Toast.makeText(getContext(), "取消关注成功", Toast.LENGTH_SHORT).show();
                    }
                    // The reload runs whatever the rescode was, through SelFoll with the current
                    // selname; with selname "" that sends an empty insName and no paging fields.
                    pagenum=0;
                    SelFoll();

                }
            }, waitingTools);
            commonConnection.postJsonbyString(requestJsonObj);
        } catch (Exception e) {
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Runs after each full load; it builds a fresh adapter over companyLists and registers the
     * swipe listeners again, replacing the ones set by earlier calls.
     */
    public void initCompany(){
        // Empty after a full load means no followed institutions matched, so the placeholder shows
        // instead.
        if(companyLists.size()==0){
            no_data.setVisibility(View.VISIBLE);
        }else{
            no_data.setVisibility(View.GONE);
        }
        // The row callbacks receive the row position, which indexes companyLists directly because
        // the adapter shows that same list.
        lxgsListAdapter=new FollowListAdapter(getContext(),R.layout.l_company_item, companyLists, "2",new InterClick() {
            @Override
            public void btn_ygzClick(View v, final int pos) {

                // Kept in a field so the Yes and No listeners can dismiss the dialog they belong
                // to.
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
                        // pos is looked up when Yes is tapped; this notify only redraws the
                        // current rows, and the row goes away when Del's reload arrives.
                        Del(companyLists.get(pos).getId());
                        lxgsListAdapter.notifyDataSetChanged();
                        dialog_normal.dismiss();
                    }
                });
                dialog_normal.show();
            }
            @Override
            public void btn_scyxClick(View v, int i) {
            }
            @Override
            public void btn_NameClick(View v, int pos) {
                String jglx="lxgs";
                // Opens the detail view for the row's insId, with the category key "lxgs".
                new CategoryMap().gotodetail(getContext(),companyLists.get(pos).getInsid(),jglx);

            }

        });
        l_company.setAdapter(lxgsListAdapter);
        // Created on the thread running initCompany; the load listener posts its work through it.
        final Handler handler=new Handler();
        company_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops at once; the progress dialog of the reload shows the wait
                // instead.
                company_swipe.setRefreshing(false);
                // A refresh starts paging over, so a later load-more asks for page 1 again.
                pagenum=0;
                if(selname.equals("")){
                    initSch();
                }else{
                    SelFoll();
                }
            }
        });
        company_swipe.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // A delay of 0 still defers the page bump and request to a later message on the
                // handler's queue rather than running them inside the load callback.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Incremented before the request, so the first load-more after a load
                        // sends pageNum 1.
                        pagenum++;
                        if(selname.equals("")){
                            initSxSch();
                        }else{
                            initSxSch2();
                        }
                        // Loading is cleared as soon as the request is sent, not when it answers,
                        // so another load-more can start while one is pending and takes the next
                        // pagenum.
                        company_swipe.setLoading(false);
                    }
                }, 0);
            }
        });
    }
    /**
     * Filtered full load: sends selname as "insName" and always clears the list, whatever pagenum
     * holds. No pageNum or pageSize is sent, so how many rows come back is up to the server.
     */
    public void SelFoll(){
        try {
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject requestJsonObj = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryInstList","2");
            // Cleared and redrawn before sending, so the old rows vanish while the request is
            // pending; the adapter is null on a first load.
            companyLists.clear();
            if(lxgsListAdapter!=null) lxgsListAdapter.notifyDataSetChanged();
            requestJsonObj.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));
            requestJsonObj.getJSONObject("params").put("insType", "2");
            requestJsonObj.getJSONObject("params").put("insName", selname);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection commonConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Parsing, skipping rules and error handling match initSch; the rows fill the
                    // list just cleared above.
                    _M jsonObj = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject date = jsonObj.getData();
                    System.out.println("date====="+date);
                    if (date != null) {
                        try{
                            JSONArray dataList = date.getJSONArray("dataList");
                            for (int i = 0; i < dataList.length(); i++) {
                                String enname = "";
                                String cnname = "";
                                String ename="";
                                int insid = -1;
                                String id="";
                                JSONObject jsonObject = (JSONObject) dataList.get(i);
                                if (!jsonObject.get("instnameen").toString().equals("") && !jsonObject.get("instnameen").toString().equals("null")) {
                                    enname = jsonObject.get("instnameen").toString();
                                }
                                if (!jsonObject.get("instnamecn").toString().equals("") && !jsonObject.get("instnamecn").toString().equals("null")) {
                                    cnname = jsonObject.get("instnamecn").toString();
                                }
                                if (!enname.equals("") && !cnname.equals("")) {
                                    ename = enname + "/" + cnname;
                                } else if (!enname.equals("") && cnname.equals("")) {
                                    ename = enname;
                                } else if (enname.equals("") && !cnname.equals("")) {
                                    ename = cnname;
                                }
                                if (!jsonObject.get("insId").toString().equals("")&&!jsonObject.get("insId").toString().equals("null")) {
                                    insid = jsonObject.getInt("insId");
                                }
                                if (!jsonObject.get("id").toString().equals("")&&!jsonObject.get("id").toString().equals("null")) {
                                    id = jsonObject.get("id").toString();
                                }
                                String instype="";
                                if (!jsonObject.get("insType").toString().equals("")&&!jsonObject.get("insType").toString().equals("null")) {
                                    instype = jsonObject.get("insType").toString();
                                }
                                String image = "";
                                if (!jsonObject.get("logo").toString().equals("") && !jsonObject.get("logo").toString().equals("null")) {
                                    image = jsonObject.get("logo").toString().replace("\\/", "/");
                                }
                                if (!id.equals("")&&!instype.equals("")&&insid!=-1) {
                                    companyLists.add(new Post(image, ename, "2", id, insid,instype));
                                }

                            }
                        }catch (JSONException e){
                            // As in initSch, rows parsed before the failing item stay in the list
                            // but initCompany is skipped.
                            e.printStackTrace();
                            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                            return;
                        }finally {
                            progressDialog.cancel();
                        }

                    }else{
                        progressDialog.cancel();
                        return;
                    }
                    // Rebuilds the adapter and listeners over the refilled list and updates
                    // no_data.
                    initCompany();
                }
            }, waitingTools);
            commonConnection.postJson(requestJsonObj);
        } catch (Exception e) {
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Load-more while searching: sends selname as "insName" with pagenum and appends to the
     * current list without clearing it. Like initSxSch, it needs the adapter from initCompany.
     */
    public void initSxSch2(){
        try {
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // Unlike SelFoll, the list is not cleared here, so the new page is appended after the
            // rows already shown.
            JSONObject requestJsonObj = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryInstList","2");
            requestJsonObj.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));
            requestJsonObj.getJSONObject("params").put("insType", "2");
            requestJsonObj.getJSONObject("params").put("insName", selname);
            // Sends the current pagenum with a page size of 10, while SelFoll sent no paging
            // fields for the first load.
            requestJsonObj.getJSONObject("params").put("pageNum", pagenum);
            requestJsonObj.getJSONObject("params").put("pageSize", "10");
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection commonConnection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M jsonObj = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject date = jsonObj.getData();
                    if (date != null) {
                        try{
                            JSONArray dataList = date.getJSONArray("dataList");
                            for (int i = 0; i < dataList.length(); i++) {
                                String enname = "";
                                String cnname = "";
                                String ename="";
                                int insid = -1;
                                String id="";
                                JSONObject jsonObject = (JSONObject) dataList.get(i);
                                if (!jsonObject.get("instnameen").toString().equals("") && !jsonObject.get("instnameen").toString().equals("null")) {
                                    enname = jsonObject.get("instnameen").toString();
                                }
                                if (!jsonObject.get("instnamecn").toString().equals("") && !jsonObject.get("instnamecn").toString().equals("null")) {
                                    cnname = jsonObject.get("instnamecn").toString();
                                }
                                if (!enname.equals("") && !cnname.equals("")) {
                                    ename = enname + "/" + cnname;
                                } else if (!enname.equals("") && cnname.equals("")) {
                                    ename = enname;
                                } else if (enname.equals("") && !cnname.equals("")) {
                                    ename = cnname;
                                }
                                if (!jsonObject.get("insId").toString().equals("")&&!jsonObject.get("insId").toString().equals("null")) {
                                    insid = jsonObject.getInt("insId");
                                }
                                if (!jsonObject.get("id").toString().equals("")&&!jsonObject.get("id").toString().equals("null")) {
                                    id = jsonObject.get("id").toString();
                                }
                                String instype="";
                                if (!jsonObject.get("insType").toString().equals("")&&!jsonObject.get("insType").toString().equals("null")) {
                                    instype = jsonObject.get("insType").toString();
                                }
                                String image = "";
                                if (!jsonObject.get("logo").toString().equals("") && !jsonObject.get("logo").toString().equals("null")) {
                                    image = jsonObject.get("logo").toString().replace("\\/", "/");
                                }
                                if (!id.equals("")&&!instype.equals("")&&insid!=-1) {
                                    companyLists.add(new Post(image, ename, "2", id, insid,instype));
                                    // Redraws after each appended row; nothing here updates
                                    // no_data or calls initCompany.
                                    lxgsListAdapter.notifyDataSetChanged();
                                }

                            }
                        }catch (JSONException e){
                            // Rows appended before the failing item stay shown, and the dialog is
                            // still cancelled in finally.
                            e.printStackTrace();

                            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        }finally {
                            progressDialog.cancel();
                        }

                    }else{
                        // With no data the list keeps its current rows and pagenum keeps its
                        // incremented value.
                        progressDialog.cancel();
                        return;
                    }

                }
            }, waitingTools);
            commonConnection.postJson(requestJsonObj);
        } catch (Exception e) {
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }
}
