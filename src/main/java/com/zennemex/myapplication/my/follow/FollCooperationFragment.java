/*
 * Shows the current account's followed institutions in a pull-to-refresh, load-more list, with a
 * name search used when one is passed in. onViewCreated reads the "selname"/"sel" arguments,
 * resets the shared page index and calls initSch (first page) or SelFoll (name search). Both clear
 * companyLists, turn the reply's dataList into Post rows and call initCompany, which builds a new
 * adapter and attaches the click, refresh and load-more listeners. Load-more goes through
 * initSxSch, which appends to companyLists and notifies the adapter that initCompany already
 * built. Unfollowing calls Del, whose reply handler resets the page and reloads through SelFoll.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class FollCooperationFragment extends Fragment {
    /**
     * Refresh and load-more listeners are attached only in initCompany, so neither gesture reloads
     * anything until a first load has succeeded.
     */
    private MySwipeRefreshLayout company_swipe;//下拉刷新布局
    private ListView l_company;//机构列表
    /**
     * Rows shown by the list. SelFoll and page-0 loads empty it first, and load-more appends to
     * it. Click handlers read rows from it by their position.
     */
    private ArrayList<Post> companyLists= new ArrayList<>();
    /**
     * Static, so one page index is shared by every instance of this fragment and outlives the
     * view. View creation, refresh and unfollow reset it to 0, and load-more increments it.
     */
    private static int pagenum=0;//当前页数
    /**
     * Each request method creates and shows a new dialog here, and its reply handler cancels the
     * dialog this field holds when the reply arrives.
     */
    private CustomProgressDialog progressDialog;//进度
    /**
     * Made visible by initCompany when companyLists is empty and hidden otherwise.
     */
    private TextView no_data;
    /**
     * Null until the first initCompany call and replaced on every later one. Loaders that may run
     * before that check for null before notifying.
     */
    private FollowListAdapter lxgsListAdapter;
    /**
     * When non-empty, the first load, pull-to-refresh and load-more all go through SelFoll instead
     * of the paged loaders.
     */
    private String selname = "";//传递过来的搜索参数
    /**
     * Only decides, together with selname, whether the swipe layout is shown.
     */
    private String sel = "";//传递过来的搜索参数
    /**
     * Confirmation dialog for unfollowing, built again on each click of the follow button.
     */
    private Dialog_normal_notitle dialog_normal;
    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public FollCooperationFragment() {
    }

    /**
     * Sets no arguments, so selname and sel keep their "" defaults and the fragment shows the
     * unpaged-search-free list from initSch.
     */
    public static FollCooperationFragment newInstance() {
        return new FollCooperationFragment();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If inflation throws, the exception is logged and null is returned, so the fragment has
        // no view.
        View view=null;
        try{
            view = inflater.inflate(R.layout.fragment_foll_train, container, false);
        }catch(Exception e){

            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Present arguments replace the "" defaults. A missing key gives null from getString, and
        // only sel is null-checked below.
        Bundle arguments = getArguments();
        if (arguments != null) {
            selname = arguments.getString("selname");
            sel = arguments.getString("sel");
        }

        no_data = view.findViewById(R.id.no_data);

        l_company=view.findViewById(R.id.l_company);

        company_swipe=view.findViewById(R.id.company_swipe);
        // Only when sel is non-empty does visibility change: the swipe layout is hidden with no
        // search name and shown with one. With an empty sel the layout keeps its inflated
        // visibility.
        if(sel!=null && !sel.equals("")){
            if (selname.equals("")){
                company_swipe.setVisibility(View.GONE);
            }else{
                company_swipe.setVisibility(View.VISIBLE);
            }
        }

        // Reset because pagenum is static and may still hold a page count left by another
        // instance.
        pagenum=0;
        // An empty search name loads the plain first page, and any other value runs the name
        // search.
        if (selname.equals("")){
            initSch();
        }else{
            SelFoll();
        }
    }
    /**
     * 初始化列表
     */
    public void initSch(){
        // Loads the first page of followed institutions and, when the reply parses, rebinds the
        // list through initCompany.
        try{
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // Parameters are added to the "params" object of this request. If it has none,
            // getJSONObject throws and the outer catch shows a toast.
            JSONObject requesrParms = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryHZBXList", "2");




            // The notify lets an existing adapter drop the old rows at once, before the reply
            // arrives.
            if(pagenum==0){
                companyLists.clear();
                if(lxgsListAdapter!=null) lxgsListAdapter.notifyDataSetChanged();
            }
            JSONObject companyparams_post= requesrParms.getJSONObject("params");
            companyparams_post.put("accountId", GetCzz.getUserId(getContext()));
            companyparams_post.put("insType", "4");
            // The constant 0 is sent here, not pagenum, so this method always asks for the first
            // page of ten. Later pages come from initSxSch.
            companyparams_post.put("pageNum", 0);
            companyparams_post.put("pageSize", "10");

            AnsmipWaitingTools tools = new AnsmipWaitingTools(getContext());
            // new Handler() binds to the calling thread's Looper, so the reply is handled on the
            // UI thread this method runs on.
            AnsmipHttpConnection connection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    String s = msg.obj.toString();
                    _M apiResponse = _F.createResponseJsonObj(s);
                    JSONObject date= apiResponse.getData();
                    System.out.println("date====="+date);
                    // With no data the dialog is closed and initCompany is not called. The list
                    // stays cleared, and no adapter or listeners are set on this path.
                    if(date==null){
                        progressDialog.cancel();
                        return;
                    }

                    try {
                        // A missing "dataList" throws JSONException, which skips every row and
                        // goes to the catch below.
                        JSONArray data=date.getJSONArray("dataList");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject post = (JSONObject)data.get(i);
                            String enname="";
                            String cnname="";
                            // JSON null reads back as the string "null", so it is treated like an
                            // empty name. post.get throws when a key is absent, which stops the
                            // whole loop.
                            if(post.get("instnameen").toString().equals("") || post.get("instnameen").toString().equals("null")){
                            }else{
                                enname=post.get("instnameen").toString();
                            }
                            if(post.get("instnamecn").toString().equals("") ||post.get("instnamecn").toString().equals("null")){
                            }else{
                                cnname=post.get("instnamecn").toString();
                            }
                            // Merges the two names for display. For example "ABC" and "甲乙" give
                            // "ABC/甲乙", only one name gives that name, and neither gives "".
                            if(!enname.equals("") && !cnname.equals("")){
                                enname=enname+"/"+cnname;
                                cnname=enname;
                            }else if(!enname.equals("") && cnname.equals("")){
                            }else if(enname.equals("") && !cnname.equals("")){
                                enname=cnname;
                            }
                            // -1 marks an absent insId and is checked in the filter below.
                            int insid=-1;
                            String id="";
                            String instype="";
                            String img="";

                            if(post.get("insId").toString().equals("") || post.get("insId").toString().equals("null")){
                            }else{
                                // getInt throws JSONException when the value is not numeric, which
                                // ends parsing for the remaining rows as well.
                                insid=post.getInt("insId");
                            }
                            if(post.get("id").toString().equals("") || post.get("id").toString().equals("null")){
                            }else{
                                id=post.get("id").toString();
                            }
                            if(post.get("insType").toString().equals("") || post.get("insType").toString().equals("null")){
                            }else{
                                instype=post.get("insType").toString();
                            }
                            if(post.get("logo").toString().equals("") || post.get("logo").toString().equals("null")){
                            }else{
                                img=post.get("logo").toString();
                                // Turns escaped slashes into plain ones, so "img\/a.png" becomes
                                // "img/a.png".
                                img=img.replace("\\/","/");
                            }

                            // A row is kept only when id, insType and insId are all present. Other
                            // rows are dropped without notice.
                            if(!id.equals("") && !instype.equals("") && insid!=-1){
                                companyLists.add(new Post(img, enname, "2",id,insid,instype));

                            }
                        }
                    } catch (JSONException e) {
                        // The return skips initCompany, but the finally block still closes the
                        // dialog. Rows parsed before the bad item remain in companyLists without a
                        // rebind.
                        e.printStackTrace();
                        Toast.makeText(getContext(), "服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                        return;
                    } finally {
                        progressDialog.cancel();
                    }
                    // Runs only after a full parse, once the dialog is already cancelled.
                    initCompany();
                }
            }, tools);
            connection.postJson(requesrParms);
        }catch (Exception e){
            Toast.makeText(getContext(), "服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 加载下一页
     */
    public void initSxSch(){
        // Load-more: requests page pagenum and appends the rows to companyLists. It notifies the
        // existing adapter and never rebuilds it. The adapter is non-null here because this runs
        // only from the load listener that initCompany sets after creating it.
        try{
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject requesrParms = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryHZBXList", "2");




            // Clears without notifying, so the adapter still shows the old rows until the first
            // new row triggers a notify.
            if(pagenum==0){
                companyLists.clear();
            }
            JSONObject companyparams_post= requesrParms.getJSONObject("params");
            companyparams_post.put("accountId", GetCzz.getUserId(getContext()));
            companyparams_post.put("insType", "4");
            // Sends the current static page. After two load-more gestures from a fresh start it is
            // 2.
            companyparams_post.put("pageNum", pagenum);
            companyparams_post.put("pageSize", "10");

            AnsmipWaitingTools tools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection connection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    String s = msg.obj.toString();
                    _M apiResponse = _F.createResponseJsonObj(s);
                    JSONObject date= apiResponse.getData();
                    // Unlike initSch, there is no initCompany call to skip here. A null reply only
                    // closes the dialog.
                    if(date==null){
                        progressDialog.cancel();
                        return;
                    }
                    try {
                        JSONArray data=date.getJSONArray("dataList");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject post = (JSONObject)data.get(i);
                            String enname="";
                            String cnname="";
                            if(post.get("instnameen").toString().equals("") || post.get("instnameen").toString().equals("null")){
                            }else{
                                enname=post.get("instnameen").toString();
                            }
                            if(post.get("instnamecn").toString().equals("") ||post.get("instnamecn").toString().equals("null")){
                            }else{
                                cnname=post.get("instnamecn").toString();
                            }
                            if(!enname.equals("") && !cnname.equals("")){
                                enname=enname+"/"+cnname;
                                cnname=enname;
                            }else if(!enname.equals("") && cnname.equals("")){
                            }else if(enname.equals("") && !cnname.equals("")){
                                enname=cnname;
                            }
                            int insid=-1;
                            String id="";
                            String instype="";
                            String img="";

                            if(post.get("insId").toString().equals("") || post.get("insId").toString().equals("null")){
                            }else{
                                insid=post.getInt("insId");
                            }
                            if(post.get("id").toString().equals("") || post.get("id").toString().equals("null")){
                            }else{
                                id=post.get("id").toString();
                            }
                            if(post.get("insType").toString().equals("") || post.get("insType").toString().equals("null")){
                            }else{
                                instype=post.get("insType").toString();
                            }
                            if(post.get("logo").toString().equals("") || post.get("logo").toString().equals("null")){
                            }else{
                                img=post.get("logo").toString();
                                img=img.replace("\\/","/");
                            }

                            if(!id.equals("") && !instype.equals("") && insid!=-1){
                                companyLists.add(new Post(img, enname, "2",id,insid,instype));
                                // Notifies once per added row, so a page of ten valid rows
                                // refreshes the list ten times.
                                lxgsListAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        // No return is needed because nothing follows the try block in this
                        // handler.
                        e.printStackTrace();
                        Toast.makeText(getContext(), "服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                    } finally {
                        progressDialog.cancel();
                    }
                }
            }, tools);
            connection.postJson(requesrParms);
        }catch (Exception e){
            Toast.makeText(getContext(), "服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 取消关注
     */
    public void Del(String id){
        // Unfollows the institution with the given row id, then reloads the list. The id and
        // account go in a "canshu" string field, for example "id=15&accountId=" followed by the
        // user id, sent with postJsonbyString instead of postJson.
        try{
            JSONObject requesrParms = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/delete", "2");
            requesrParms.put("canshu","id="+id+"&accountId="+GetCzz.getUserId(getContext()));
            AnsmipWaitingTools tools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection connection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    String s = msg.obj.toString();
                    _M apiResponse = _F.createResponseJsonObj(s);
                    apiResponse.getData();
                    // The success toast depends on rescode 200, but the reset and reload below run
                    // whatever the result.
                    if(apiResponse.getRescode()==200){
                        Toast.makeText(getContext(), "取消关注成功",Toast.LENGTH_SHORT).show();

                    }
                    pagenum=0;
                    // Reloads through SelFoll even when no search name is set. In that case it
                    // sends an empty insName and no paging fields, and the reply replaces the
                    // whole list.
                    SelFoll();
                }
            }, tools);
            connection.postJsonbyString(requesrParms);
        }catch (Exception e){
            Toast.makeText(getContext(), "服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }
    public void initCompany(){
        // Shows the empty message from the current list size. This only runs after a full load,
        // not after load-more.
        if(companyLists.size()==0){
            no_data.setVisibility(View.VISIBLE);
        }else{
            no_data.setVisibility(View.GONE);
        }
        // Creates a new adapter on every full load. The callbacks receive the clicked row's
        // position, used as an index into companyLists.
        lxgsListAdapter = new FollowListAdapter(getContext(),R.layout.l_company_item,companyLists, "2",new InterClick(){
            @Override
            public void btn_ygzClick(View view, int i) {
                // Asks for confirmation first. Only the yes button calls Del.
                dialog_normal=new Dialog_normal_notitle(getContext(),R.style.MyDialogStyle);
                dialog_normal.setInfo("确定不再关注TA吗？");
                dialog_normal.setListenerNo(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_normal.dismiss();
                    }
                });
                dialog_normal.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // Reads the row id when the yes button is pressed. Removal shows only
                        // after Del's reply reloads the list.
                        Del(companyLists.get(i).getId());
                        // Runs before Del's reply arrives, so the row is still on screen at this
                        // point.
                        lxgsListAdapter.notifyDataSetChanged();
                        dialog_normal.dismiss();
                    }
                });
                dialog_normal.show();

            }
            @Override
            public void btn_scyxClick(View view, int i) {

            }
            @Override
            public void btn_NameClick(View view, int i) {
                CategoryMap categoryMap = new CategoryMap();
                // Opens the detail screen with the row's insId and the fixed "hzbx" value.
                categoryMap.gotodetail(getContext(),companyLists.get(i).getInsid(),"hzbx");
            }

        });
        l_company.setAdapter(lxgsListAdapter);
        // Created on the UI thread, so load-more work posted to it also runs there.
        Handler handler = new Handler();
        company_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the swipe spinner at once, and the progress dialog shown by the reload
                // takes its place.
                company_swipe.setRefreshing(false);
                // Reset so the paged loader clears the list and starts from the first page.
                pagenum=0;
                if (selname.equals("")){
                    initSch();
                }else{
                    SelFoll();
                }
            }
        });

        company_swipe.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // A delay of 0 still defers the load to a later pass of the message loop rather
                // than running it inside the load callback.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Incremented before the request, so the first load-more after a fresh
                        // load asks for page 1. In search mode SelFoll ignores the page and
                        // reloads the full filtered list.
                        pagenum+=1;
                        if (selname.equals("")){
                            initSxSch();
                        }else{
                            SelFoll();
                        }
                        // Cleared right after the request is sent, not when its reply arrives.
                        company_swipe.setLoading(false);
                    }
                }, 0);

            }
        });

    }

    public void SelFoll(){
        // Runs the name search: clears the list, sends selname as insName without paging fields,
        // and rebinds through initCompany once the reply parses.
        try{
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject requesrParms = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryHZBXList", "2");

            // Always clears, whatever pagenum is, because a search reply replaces the whole list.
            companyLists.clear();
            if(lxgsListAdapter!=null) lxgsListAdapter.notifyDataSetChanged();
            JSONObject companyparams_post= requesrParms.getJSONObject("params");
            companyparams_post.put("accountId", GetCzz.getUserId(getContext()));
            companyparams_post.put("insType", "4");
            // Unlike the paged loaders, no pageNum or pageSize is sent with the search.
            companyparams_post.put("insName",selname);


            AnsmipWaitingTools tools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection connection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    String s = msg.obj.toString();
                    _M apiResponse = _F.createResponseJsonObj(s);
                    JSONObject date= apiResponse.getData();
                    System.out.println("date====="+date);
                    // With no data the dialog is closed, and the list, cleared above, stays empty.
                    if(date==null){
                        progressDialog.cancel();
                        return;
                    }

                    try {
                        JSONArray data=date.getJSONArray("dataList");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject post = (JSONObject)data.get(i);
                            String enname="";
                            String cnname="";
                            if(post.get("instnameen").toString().equals("") || post.get("instnameen").toString().equals("null")){
                            }else{
                                enname=post.get("instnameen").toString();
                            }
                            if(post.get("instnamecn").toString().equals("") ||post.get("instnamecn").toString().equals("null")){
                            }else{
                                cnname=post.get("instnamecn").toString();
                            }
                            if(!enname.equals("") && !cnname.equals("")){
                                enname=enname+"/"+cnname;
                                cnname=enname;
                            }else if(!enname.equals("") && cnname.equals("")){
                            }else if(enname.equals("") && !cnname.equals("")){
                                enname=cnname;
                            }
                            int insid=-1;
                            String id="";
                            String instype="";
                            String img="";

                            if(post.get("insId").toString().equals("") || post.get("insId").toString().equals("null")){
                            }else{
                                insid=post.getInt("insId");
                            }
                            if(post.get("id").toString().equals("") || post.get("id").toString().equals("null")){
                            }else{
                                id=post.get("id").toString();
                            }
                            if(post.get("insType").toString().equals("") || post.get("insType").toString().equals("null")){
                            }else{
                                instype=post.get("insType").toString();
                            }
                            if(post.get("logo").toString().equals("") || post.get("logo").toString().equals("null")){
                            }else{
                                img=post.get("logo").toString();
                                img=img.replace("\\/","/");
                            }

                            // Uses the same rules as the other loaders: id, insType and insId must
                            // all be present.
                            if(!id.equals("") && !instype.equals("") && insid!=-1){
                                companyLists.add(new Post(img, enname, "2",id,insid,instype));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                        // Skips initCompany while the finally block still closes the dialog.
                        return;
                    } finally {
                        progressDialog.cancel();
                    }
                    // Rebuilds the adapter and listeners over the search results.
                    initCompany();
                }
            }, tools);
            connection.postJson(requesrParms);
        }catch (Exception e){
            Toast.makeText(getContext(), "服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }

    }

    public void initSxSch2(){
        // Requests page pagenum and appends the rows like initSxSch, but without clearing the list
        // at page 0. It notifies the existing adapter, so lxgsListAdapter must already exist.
        try{
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject requesrParms = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryHZBXList", "2");


            JSONObject companyparams_post= requesrParms.getJSONObject("params");
            companyparams_post.put("accountId", GetCzz.getUserId(getContext()));
            companyparams_post.put("insType", "4");
            companyparams_post.put("pageNum", pagenum);
            companyparams_post.put("pageSize", "10");

            AnsmipWaitingTools tools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection connection = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    String s = msg.obj.toString();
                    _M apiResponse = _F.createResponseJsonObj(s);
                    JSONObject date= apiResponse.getData();
                    // getData's result goes straight into getJSONArray here, with no earlier
                    // check.
                    try {
                        JSONArray data=date.getJSONArray("dataList");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject post = (JSONObject)data.get(i);
                            String enname="";
                            String cnname="";
                            if(post.get("instnameen").toString().equals("") || post.get("instnameen").toString().equals("null")){
                            }else{
                                enname=post.get("instnameen").toString();
                            }
                            if(post.get("instnamecn").toString().equals("") ||post.get("instnamecn").toString().equals("null")){
                            }else{
                                cnname=post.get("instnamecn").toString();
                            }
                            if(!enname.equals("") && !cnname.equals("")){
                                enname=enname+"/"+cnname;
                                cnname=enname;
                            }else if(!enname.equals("") && cnname.equals("")){
                            }else if(enname.equals("") && !cnname.equals("")){
                                enname=cnname;
                            }
                            int insid=-1;
                            String id="";
                            String instype="";
                            String img="";

                            if(post.get("insId").toString().equals("") || post.get("insId").toString().equals("null")){
                            }else{
                                insid=post.getInt("insId");
                            }
                            if(post.get("id").toString().equals("") || post.get("id").toString().equals("null")){
                            }else{
                                id=post.get("id").toString();
                            }
                            if(post.get("insType").toString().equals("") || post.get("insType").toString().equals("null")){
                            }else{
                                instype=post.get("insType").toString();
                            }
                            if(post.get("logo").toString().equals("") || post.get("logo").toString().equals("null")){
                            }else{
                                img=post.get("logo").toString();
                                img=img.replace("\\/","/");
                            }

                            if(!id.equals("") && !instype.equals("") && insid!=-1){
                                companyLists.add(new Post(img, enname, "2",id,insid,instype));
                                // Notifies once per added row, as initSxSch does.
                                lxgsListAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                    } finally {
                        // Closes the dialog whether or not parsing succeeded.
                        progressDialog.cancel();
                    }
                }
            }, tools);
            connection.postJson(requesrParms);
        }catch (Exception e){
            Toast.makeText(getContext(), "服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }
    }
}
