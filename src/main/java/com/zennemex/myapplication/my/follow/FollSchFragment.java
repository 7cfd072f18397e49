/*
 * Shows the current user's followed schools in a swipe-refresh list, with paging, unfollowing and
 * links to detail screens. onViewCreated reads optional search arguments, binds the views and
 * calls SelFoll. SelFoll clears the shared schoolLists, posts a page-0 query filtered by selname,
 * parses each entry into a Post with up to three departments, and then calls initSchool to build
 * the adapter and attach the refresh and load listeners. A load gesture increments the static
 * pagenum and calls SelSxSch, which appends to the same list, so that path needs initSchool to
 * have run first. An unfollow confirmed in the dialog goes through Del, which resets pagenum and
 * reruns SelFoll.
 */
package com.zennemex.myapplication.my.follow;

import android.content.Intent;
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
import com.zennemex.myapplication.dialog.Dialog_normal_notitle;
import com.zennemex.myapplication.my.adapter.FollowSchListAdapter;
import com.zennemex.myapplication.my.pojo.Post;
import com.zennemex.myapplication.school.details.SchoolDetailsActivity;
import com.zennemex.myapplication.school.pojo.Depinfor_yxxx;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollSchFragment extends Fragment {
    /**
     * Rebuilt on every initSchool call around the same schoolLists instance. The paging handlers
     * call notifyDataSetChanged on it without a null check, so initSchool must have run before one
     * of their responses arrives.
     */
    private FollowSchListAdapter xxListAdapter;
    private TextView no_data;
    /**
     * selname is sent as insName by SelFoll and SelSxSch, and sel only affects the swipe area's
     * visibility. Both stay "" when the fragment has no arguments.
     */
    private String selname="",sel="",fh="";
    /**
     * The one backing list shared by every query and by the adapter. Changing it and then calling
     * notifyDataSetChanged is how rows change on screen. SelFoll and initSch clear it before
     * sending, initSxSch clears it only on page 0, and SelSxSch only appends.
     */
    private ArrayList<Post> schoolLists = new ArrayList<>( );
    private Dialog_normal_notitle dialog_normal;
    private MySwipeRefreshLayout school_swipe;
    private static String lx = "1";
    /**
     * Static, so one page counter is shared by every instance of this fragment in the process. It
     * is set to 0 on view creation, on refresh and after an unfollow, and it goes up by one per
     * load gesture.
     */
    private static int pagenum;
    private ListView l_school;
    private Intent intent=null;
    /**
     * Each query replaces this field with a new dialog, and each response cancels whatever dialog
     * the field holds when the response arrives.
     */
    private CustomProgressDialog progressDialog;

    /**
     * Sets no arguments, so getArguments returns null and the search fields keep their ""
     * defaults.
     */
    public static FollSchFragment newInstance( ) {
        return new FollSchFragment( );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // An inflation failure is printed and the method returns null instead of a view.
        View fragment_login=null;
        try {
            fragment_login = inflater.inflate(R.layout.fragment_foll_sch, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fragment_login;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Bundle.getString returns null for a missing key, so these fields can become null when
        // arguments exist but leave out a key. That is why sel is null-checked below.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            selname =  bundle.getString("selname");
            sel =  bundle.getString("sel");
            fh =  bundle.getString("fh");

        }



        no_data=view.findViewById(R.id.no_data);
        l_school=view.findViewById(R.id.l_school);
        school_swipe=view.findViewById(R.id.school_swipe);

        // Needed because pagenum is static and would otherwise keep the count left by an earlier
        // instance.
        pagenum = 0;
        // The swipe area is touched only when a non-empty sel arrives. For example, sel "1" with
        // selname "" hides it, and sel "1" with selname "abc" shows it. With no sel, the layout's
        // own visibility is kept.
        if(sel!=null&&!sel.equals("")){
            if(selname.equals("")){
                school_swipe.setVisibility(View.GONE);
            }else{
                school_swipe.setVisibility(View.VISIBLE);
            }
        }
        // The first load. It also creates the adapter through initSchool once the response is
        // handled.
        SelFoll();
    }

    //查询已关注的学校
    public void initSch(){
        // Page-0 query without the insName filter, building Posts without department lists and
        // ending in initSchool. The dialog is shown before the request so that the handler's
        // cancel has something to close.
        try{
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject json = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryUniversityList", "2");
            // Cleared before the request goes out, but the adapter is not notified here, so old
            // rows stay drawn until initSchool runs.
            schoolLists.clear();
            // Request parameters: the user id, page 0, insType 1 and a page size of 10 sent as a
            // string. The response is limited to schools of that insType.
            json.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));
            json.getJSONObject("params").put("pageNum", 0);
            json.getJSONObject("params").put("insType", 1);
            json.getJSONObject("params").put("pageSize", "10");
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            // The Handler is created on the calling thread, so handleMessage runs on that thread,
            // which is what lets it touch the views and show toasts. The response text arrives as
            // msg.obj.
            AnsmipHttpConnection http = new AnsmipHttpConnection(getContext(), new Handler() {

                @Override
                public void handleMessage( Message msg) {
                    _M JSONObj = _F.createResponseJsonObj(msg.obj.toString( ));
                    JSONObject d = JSONObj.getData();
                    System.out.println("学校====="+d);
                    // With no data object, only the dialog is closed. initSchool is not called, so
                    // the screen keeps whatever adapter and rows it had.
                    if (d == null) {
                        progressDialog.cancel();
                        return;
                    }
                    try {


                        // A missing dataList key, or a missing field read with get below, throws
                        // JSONException. That ends the whole parse at the catch, so later entries
                        // are dropped and initSchool is skipped.
                        JSONArray array = d.getJSONArray("dataList");
                        for (int i = 0; i < array.length(); i++) {
                            String instnameen = "";
                            String instnamecn = "";
                            String id="",insType="",logo="";
                            int insId=-1;
                            JSONObject c = (JSONObject) array.get(i);
                            System.out.println("关注的学校=="+c);

                            // An empty value or the literal text "null" counts as absent and
                            // leaves the field at "".
                            if (c.get("instnameen").toString().equals("") || c.get("instnameen").toString().equals("null")) {
                            } else {
                                instnameen = c.get("instnameen").toString();
                            }
                            if (c.get("instnamecn").toString().equals("") || c.get("instnamecn").toString().equals("null")) {
                            } else {
                                instnamecn = c.get("instnamecn").toString();
                            }
                            // Builds the display name. An English "A" with a Chinese "B" gives
                            // "A/B". Only "B" gives "B", only "A" gives "A", and neither gives "".
                            // The later branches only keep the name as it already is.
                            if ((!instnameen.equals("") && !instnamecn.equals(""))) {
                                instnameen = instnameen + "/" + instnamecn;
                                instnamecn = instnameen;
                            } else if ((instnameen.equals("") && !instnamecn.equals(""))) {
                                instnameen = instnamecn;
                            } else if ((!instnameen.equals("") && instnamecn.equals(""))) {
                                instnameen = instnameen;
                            } else
                                instnameen = "";

                            // insId stays -1 when absent, which keeps the entry out of the list
                            // below.
                            if (c.get("insId").toString().equals("") || c.get("insId").toString().equals("null")) {
                            } else {
                                insId = c.getInt("insId");
                            }
                            if (c.get("id").toString().equals("") || c.get("id").toString().equals("null")) {
                            } else {
                                id = c.get("id").toString();
                            }
                            if (c.get("insType").toString().equals("") || c.get("insType").toString().equals("null")) {
                            } else {
                                insType = c.get("insType").toString();
                            }
                            if (c.get("logo").toString().equals("") || c.get("logo").toString().equals("null")) {
                            } else {
                                // Turns escaped slashes into plain ones, so "a\/b" becomes "a/b".
                                logo = c.get("logo").toString().replace("\\/", "/");
                            }
                            // An entry is kept only when id, insType and insId are all present.
                            // The name and logo may be empty.
                            if(!id.equals("")&&!insType.equals("")&&insId!=-1) {
                                schoolLists.add(new Post(logo, instnameen, "1",id,insId,insType));
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace( );
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    } finally {
                        progressDialog.cancel();
                    }

                    // Reached only after a parse without errors, and it rebuilds the adapter over
                    // the freshly filled list.
                    initSchool();
                }


            }, waitingTools);
            http.postJson(json);
        }catch (Exception e){
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    //查询已关注的学校滚动查询
    public void initSxSch(){
        // Paged variant of initSch: it sends the current pagenum and appends the parsed rows to
        // the existing adapter. It never calls initSchool, so the adapter must already exist.
        try{
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject json = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryUniversityList", "2");
            // Only page 0 replaces the list, and any later page adds to it. For example, pagenum 2
            // keeps the 20 rows already loaded from pages 0 and 1.
            if(pagenum==0) {
                schoolLists.clear();
            }
            json.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));
            json.getJSONObject("params").put("pageNum", pagenum);
            json.getJSONObject("params").put("pageSize", "10");
            json.getJSONObject("params").put("insType", 1);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection http = new AnsmipHttpConnection(getContext(), new Handler() {

                @Override
                public void handleMessage( Message msg) {
                    _M JSONObj = _F.createResponseJsonObj(msg.obj.toString( ));
                    JSONObject d = JSONObj.getData();
                    // No data leaves the rows as they are and closes the dialog.
                    if (d == null) {
                        progressDialog.cancel();
                        return;
                    }
                    try {


                        JSONArray array = d.getJSONArray("dataList");
                        for (int i = 0; i < array.length(); i++) {
                            String instnameen = "";
                            String instnamecn = "";
                            String id="",insType="",logo="";
                            int insId=-1;
                            JSONObject c = (JSONObject) array.get(i);

                            if (c.get("instnameen").toString().equals("") || c.get("instnameen").toString().equals("null")) {
                            } else {
                                instnameen = c.get("instnameen").toString();
                            }
                            if (c.get("instnamecn").toString().equals("") || c.get("instnamecn").toString().equals("null")) {
                            } else {
                                instnamecn = c.get("instnamecn").toString();
                            }
                            if ((!instnameen.equals("") && !instnamecn.equals(""))) {
                                instnameen = instnameen + "/" + instnamecn;
                                instnamecn = instnameen;
                            } else if ((instnameen.equals("") && !instnamecn.equals(""))) {
                                instnameen = instnamecn;
                            } else if ((!instnameen.equals("") && instnamecn.equals(""))) {
                                instnameen = instnameen;
                            } else
                                instnameen = "";

                            if (c.get("insId").toString().equals("") || c.get("insId").toString().equals("null")) {
                            } else {
                                insId = c.getInt("insId");
                            }
                            if (c.get("id").toString().equals("") || c.get("id").toString().equals("null")) {
                            } else {
                                id = c.get("id").toString();
                            }
                            if (c.get("id").toString().equals("") || c.get("id").toString().equals("null")) {
                            } else {
                                id = c.get("id").toString();
                            }
                            if (c.get("insType").toString().equals("") || c.get("insType").toString().equals("null")) {
                            } else {
                                insType = c.get("insType").toString();
                            }
                            if (c.get("logo").toString().equals("") || c.get("logo").toString().equals("null")) {
                            } else {
                                logo = c.get("logo").toString().replace("\\/", "/");
                            }
                            if(!id.equals("")&&!insType.equals("")&&insId!=-1) {
                                schoolLists.add(new Post(logo, instnameen, "1",id,insId,insType));
                            }
                            // Runs once per array entry, even for entries that were skipped. Each
                            // call redraws the list with the rows parsed so far.
                            xxListAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace( );
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    } finally {
                        // The dialog is closed whether the page parsed fully or failed part way,
                        // and rows added before a failure stay in the list.
                        progressDialog.cancel();
                    }

                }


            }, waitingTools);
            http.postJson(json);
        }catch (Exception e){
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    //取消关注学校
    public void Del(String id){
        // Sends the unfollow request for the given follow-record id, then reloads the first page
        // whatever the result. No progress dialog is shown for this call.
        try{
            JSONObject json = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/delete", "2");
            // The parameters travel as one query-style string under "canshu", for example
            // "id=17&accountId=42", and are sent with postJsonbyString rather than postJson.
            json.put("canshu","id="+id+"&accountId="+GetCzz.getUserId(getContext()));
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection http = new AnsmipHttpConnection(getContext(), new Handler() {

                @Override
                public void handleMessage( Message msg) {
                    _M JSONObj = _F.createResponseJsonObj(msg.obj.toString( ));
                    JSONObject d = JSONObj.getData();
                    System.out.println("取消关注学校====="+msg.obj.toString());
                    // A success toast appears only for result code 200. Any other code gives no
                    // message, but the reload below still runs.
                    if(JSONObj.getRescode()==200){
                        Toast.makeText(getContext(), "取消关注成功", Toast.LENGTH_SHORT).show();
                    }
                    // Paging starts over because the removed row shifts every later page.
                    pagenum=0;
                    SelFoll();


                }


            }, waitingTools);
            http.postJsonbyString(json);
        }catch (Exception e){
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }


    //初始化适配器，执行下拉刷新，点击的操作
    public void initSchool(){

        // Switches between the empty-state text and the list, based on the rows present when this
        // runs.
        if(schoolLists.size()==0){
            no_data.setVisibility(View.VISIBLE);
            l_school.setVisibility(View.GONE);
        }else{
            no_data.setVisibility(View.GONE);
            l_school.setVisibility(View.VISIBLE);
        }

        // A fresh adapter over the shared list each time, with "1" passed alongside. The click
        // callbacks receive a position and look up rows in schoolLists, not in the list argument.
        xxListAdapter = new FollowSchListAdapter(getContext(),R.layout.l_school_item, schoolLists,"1"
                ,new FollowSchListAdapter.OnItemClickListener( ) {
            @Override
            public void GzClick(int Position,List<Post> list,View view) {
                // Unfollowing needs a confirmation. "No" only dismisses the dialog, and "Yes"
                // unfollows the row at Position.
                dialog_normal=new Dialog_normal_notitle(getContext(), R.style.MyDialogStyle);
                dialog_normal.setInfo("确定不再关注TA吗？");
                dialog_normal.setListenerNo(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_normal.dismiss();
                    }
                });
                dialog_normal.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Del is asynchronous, so the notify that follows redraws the unchanged
                        // list. The row disappears only when the reload started by Del's response
                        // finishes.
                        Del(schoolLists.get(Position).getId());
                        xxListAdapter.notifyDataSetChanged();

                        dialog_normal.dismiss();
                    }
                });
                dialog_normal.show();
            }

            @Override
            public void ScyxClick(int i, List<Post> list, View view) {
                // Opens DepartmentActivity with the school's insId converted to a string and its
                // logo, using the tapped row in schoolLists.
                intent=new Intent();
                intent.putExtra("insId",String.valueOf(schoolLists.get(i).getInsid( )));
                intent.putExtra("logo", schoolLists.get(i).getTx());
                intent.setClass(getActivity(), DepartmentActivity.class);

                startActivity(intent);
            }

            @Override
            public void NameClick(int i, List<Post> list, View view) {
                System.out.println("点击了");
                intent=new Intent();

                // Same extras as the department click, but the target is SchoolDetailsActivity.
                intent.putExtra("insId",String.valueOf(schoolLists.get(i).getInsid( )));
                intent.putExtra("logo", schoolLists.get(i).getTx());
                intent.setClass(getActivity(), SchoolDetailsActivity.class);

                startActivity(intent);
            }
        });

        // Replacing the ListView's adapter resets it to the new one on each SelFoll reload.
        l_school.setAdapter(xxListAdapter);

        // Tied to the thread running initSchool, so the load callback's posted work runs there.
        Handler handler = new Handler();
        // Setting a new refresh listener replaces the one set by an earlier initSchool call, so
        // repeated reloads do not stack listeners.
        school_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener( ) {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once because the progress dialog shown by
                // SelFoll covers the wait. A refresh returns to page 0 with the current selname.
                school_swipe.setRefreshing(false);
                pagenum=0;
                SelFoll();
            }
        });
        school_swipe.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener( ) {
            @Override
            public void onLoad() {
                // A zero delay defers the work to a later pass of the message loop. The page
                // number is raised before SelSxSch reads it, and loading is marked finished
                // without waiting for the response.
                handler.postDelayed(new Runnable( ) {
                    @Override
                    public void run() {
                        pagenum++;
                        SelSxSch();
                        school_swipe.setLoading(false);
                    }
                }, 0);
            }
        });
    }



    //根据搜索条件查询关注学校
    public void SelFoll(){
        // Main query for page 0, filtered by selname. It parses each school with up to three
        // followed departments and always ends in initSchool, whether the response brought rows,
        // no data or a parse error.
        try{
            // The dialog is shown before the request so the handler has one to cancel.
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject json = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryUniversityList", "2");
            // Clearing and then notifying makes old rows vanish while the request is pending. The
            // adapter is null on the very first call, from onViewCreated.
            schoolLists.clear();
            if(xxListAdapter!=null) xxListAdapter.notifyDataSetChanged();
            json.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));
            json.getJSONObject("params").put("pageNum", 0);
            json.getJSONObject("params").put("insType", 1);
            // Name filter from the arguments. It is "" when the fragment was created without
            // arguments.
            json.getJSONObject("params").put("insName",selname);
            json.getJSONObject("params").put("pageSize", "10");
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection http = new AnsmipHttpConnection(getContext(), new Handler() {

                @Override
                public void handleMessage( Message msg) {
                    _M JSONObj = _F.createResponseJsonObj(msg.obj.toString( ));
                    JSONObject d = JSONObj.getData();
                    // Unlike initSch, this path still calls initSchool. Because the list was
                    // cleared above, the user sees the empty-state text.
                    if (d == null) {
                        progressDialog.cancel();
                        initSchool();
                        return;
                    }
                    try {

                        JSONArray array = d.getJSONArray("dataList");
                        for (int i = 0; i < array.length(); i++) {
                            String instnameen = "";
                            String instnamecn = "";
                            String id="",insType="",logo="";
                            int insId=-1;
                            JSONObject c = (JSONObject) array.get(i);
                            // The whole entry is printed to standard output on each pass.
                            System.out.println("关注的学校=="+c);

                            if (c.get("instnameen").toString().equals("") || c.get("instnameen").toString().equals("null")) {
                            } else {
                                instnameen = c.get("instnameen").toString();
                            }
                            if (c.get("instnamecn").toString().equals("") || c.get("instnamecn").toString().equals("null")) {
                            } else {
                                instnamecn = c.get("instnamecn").toString();
                            }
                            // Same name combining as in initSch: "A" and "B" give "A/B", and a
                            // single name is used alone.
                            if ((!instnameen.equals("") && !instnamecn.equals(""))) {
                                instnameen = instnameen + "/" + instnamecn;
                                instnamecn = instnameen;
                            } else if ((instnameen.equals("") && !instnamecn.equals(""))) {
                                instnameen = instnamecn;
                            } else if ((!instnameen.equals("") && instnamecn.equals(""))) {
                                instnameen = instnameen;
                            } else
                                instnameen = "";

                            if (c.get("insId").toString().equals("") || c.get("insId").toString().equals("null")) {
                            } else {
                                insId = c.getInt("insId");
                            }
                            if (c.get("id").toString().equals("") || c.get("id").toString().equals("null")) {
                            } else {
                                id = c.get("id").toString();
                            }
                            if (c.get("insType").toString().equals("") || c.get("insType").toString().equals("null")) {
                            } else {
                                insType = c.get("insType").toString();
                            }
                            if (c.get("logo").toString().equals("") || c.get("logo").toString().equals("null")) {
                            } else {
                                logo = c.get("logo").toString().replace("\\/", "/");
                            }
                            // The followed departments shown under this school, capped at three.
                            ArrayList<Depinfor_yxxx> infors_yxxxes=new ArrayList<>( );
                            // An entry without this array throws JSONException. The parse stops
                            // and the catch shows the rows gathered so far.
                            JSONArray eduUserCCollectPoList = c.getJSONArray( "eduUserCCollectPoList" );
                            System.out.println(instnameen+"收藏的院系=="+eduUserCCollectPoList.length());
                            for (int j = 0; j < eduUserCCollectPoList.length(); j++) {
                                JSONObject yx = (JSONObject) eduUserCCollectPoList.get( j );
                                String id1="",dep_name="",dep_id="";
                                if (yx.get("id").toString().equals("") || yx.get("id").toString().equals("null")) {
                                } else {
                                    id1 = yx.get("id").toString();
                                }
                                if (yx.get("depName").toString().equals("") || yx.get("depName").toString().equals("null")) {
                                } else {
                                    dep_name = yx.get("depName").toString();
                                }
                                if (yx.get("udId").toString().equals("") || yx.get("udId").toString().equals("null")) {
                                } else {
                                    dep_id = yx.get("udId").toString();
                                }
                                // Departments without both udId and depName are skipped and do not
                                // count toward the cap. For example, with five valid departments
                                // the first three are kept and the loop breaks when the fourth is
                                // reached.
                                if(!dep_id.equals("")&&!dep_name.equals("")) {
                                    if (infors_yxxxes.size() < 3) {
                                        // The school's insId goes in as a string, and is "-1" if
                                        // the school had none.
                                        infors_yxxxes.add( new Depinfor_yxxx( dep_name, String.valueOf(insId),dep_id,id1 ) );
                                    } else {
                                        break;
                                    }
                                }

                            }
                            // Same keep rule as the other queries: id, insType and insId must all
                            // be present.
                            if(!id.equals("")&&!insType.equals("")&&insId!=-1) {

                                schoolLists.add(new Post(logo, instnameen, "1",id,insId,insType,infors_yxxxes));
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace( );
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        // Still rebuilds the adapter so that rows parsed before the error are
                        // shown. The finally block then closes the dialog.
                        initSchool();
                        return;
                    } finally {
                        progressDialog.cancel();
                    }

                    // Normal end: the adapter is rebuilt and the empty-state text is toggled from
                    // the final row count.
                    initSchool();
                }


            }, waitingTools);
            http.postJson(json);
        }catch (Exception e){
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    //条件滚动查询关注学校
    public void SelSxSch(){
        // Load-more step for the filtered query. It uses the already incremented pagenum and never
        // clears the list, so each page's rows are appended after the previous ones.
        try{
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject json = _F.createRequestJsonObj("/eduInstitution/eduinstcconcern/queryUniversityList", "2");

            json.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));
            json.getJSONObject("params").put("insName",selname);
            // The page number comes from the static counter raised by the load listener, so paging
            // continues from the last page requested.
            json.getJSONObject("params").put("pageNum", pagenum);
            json.getJSONObject("params").put("pageSize", "10");
            json.getJSONObject("params").put("insType", 1);
            System.out.println(json);
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection http = new AnsmipHttpConnection(getContext(), new Handler() {

                @Override
                public void handleMessage( Message msq) {
                    _M JSONObj = _F.createResponseJsonObj(msq.obj.toString( ));
                    JSONObject d = JSONObj.getData();
                    // With no data, the dialog is closed and the rows already loaded stay as they
                    // are.
                    if (d == null) {
                        progressDialog.cancel();
                        return;
                    }

                    try {
                        JSONArray array = d.getJSONArray("dataList");
                        for (int i = 0; i < array.length(); i++) {
                            String instnameen = "";
                            String instnamecn = "";
                            String id="",insType="",logo="";
                            int insId=-1;
                            JSONObject c = (JSONObject) array.get(i);
                            if (c.get("instnameen").toString().equals("") || c.get("instnameen").toString().equals("null")) {
                            } else {
                                instnameen = c.get("instnameen").toString();
                            }
                            if (c.get("instnamecn").toString().equals("") || c.get("instnamecn").toString().equals("null")) {
                            } else {
                                instnamecn = c.get("instnamecn").toString();
                            }
                            // The combined name is kept in its own variable, so instnameen and
                            // instnamecn keep their raw values. The result matches the other
                            // queries: "A/B", one name alone, or "".
                            String instnames="";
                            if ((!instnameen.equals("") && !instnamecn.equals(""))) {
                                instnames = instnameen + "/" + instnamecn;
                            } else if ((instnameen.equals("") && !instnamecn.equals(""))) {
                                instnames = instnamecn;
                            } else if ((!instnameen.equals("") && instnamecn.equals(""))) {
                                instnames = instnameen;
                            } else
                                instnames = "";

                            if (c.get("insId").toString().equals("") || c.get("insId").toString().equals("null")) {
                            } else {
                                insId = c.getInt("insId");
                            }
                            if (c.get("id").toString().equals("") || c.get("id").toString().equals("null")) {
                            } else {
                                id = c.get("id").toString();
                            }
                            if (c.get("id").toString().equals("") || c.get("id").toString().equals("null")) {
                            } else {
                                id = c.get("id").toString();
                            }
                            if (c.get("insType").toString().equals("") || c.get("insType").toString().equals("null")) {
                            } else {
                                insType = c.get("insType").toString();
                            }
                            if (c.get("logo").toString().equals("") || c.get("logo").toString().equals("null")) {
                            } else {
                                logo = c.get("logo").toString().replace("\\/", "/");
                            }

                            // Same three-department cap and skip rules as in SelFoll.
                            ArrayList<Depinfor_yxxx> infors_yxxxes=new ArrayList<>( );
                            JSONArray eduUserCCollectPoList = c.getJSONArray( "eduUserCCollectPoList" );
                            for (int j = 0; j < eduUserCCollectPoList.length(); j++) {
                                JSONObject yx = (JSONObject) eduUserCCollectPoList.get( j );
                                String id1="",dep_name="",dep_id="";
                                if (yx.get("id").toString().equals("") || yx.get("id").toString().equals("null")) {
                                } else {
                                    id1 = yx.get("id").toString();
                                }
                                if (yx.get("depName").toString().equals("") || yx.get("depName").toString().equals("null")) {
                                } else {
                                    dep_name = yx.get("depName").toString();
                                }
                                if (yx.get("udId").toString().equals("") || yx.get("udId").toString().equals("null")) {
                                } else {
                                    dep_id = yx.get("udId").toString();
                                }
                                if(!dep_id.equals("")&&!dep_name.equals("")) {
                                    if (infors_yxxxes.size() < 3) {
                                        infors_yxxxes.add( new Depinfor_yxxx( dep_name, String.valueOf(insId),dep_id,id1 ) );
                                    } else {
                                        break;
                                    }
                                }

                            }
                            if(!id.equals("")&&!insType.equals("")&&insId!=-1) {
                                // Rows are appended, so a second page of ten follows the first
                                // ten.
                                schoolLists.add(new Post(logo, instnames, "1",id,insId,insType,infors_yxxxes));
                            }
                            // Called on every pass without a null check, so it needs the adapter
                            // built by an earlier initSchool.
                            xxListAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace( );
                        Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        // Rows appended before the error stay visible. The finally block still
                        // closes the dialog.
                        return;
                    } finally {
                        progressDialog.cancel();
                    }



                }


            }, waitingTools);
            http.postJson(json);
        }catch (Exception e){
            Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

}
