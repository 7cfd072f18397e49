/*
 * Runs a keyword search against the server and lists school or institution results, with
 * pull-to-refresh and load-more paging. onViewCreated starts initSelData, which clears the result
 * lists, posts page 0 and, after parsing the reply, passes control to initSelYx or initSelJg.
 * Those build the adapter over yxlist or jglist and register listeners. Refresh goes back to
 * initSelData, while load-more advances pagenum and calls SxSel, which appends later pages and
 * notifies the existing adapter. Every request shows a progress dialog that its response handler
 * cancels.
 */
package com.zennemex.myapplication.main;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.core.GetCzz;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.main.select.adapter.SelJgyxListAdapter;
import com.zennemex.myapplication.main.select.pojo.SelectRes;
import com.zennemex.myapplication.main.select.pojo.Selectrm;
import com.zennemex.myapplication.school.details.SchoolDetailsActivity;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelYxFragment extends Fragment {
    /**
     * Replaced by a new dialog at the start of each request. The response handler cancels
     * whichever dialog the field holds when it runs.
     */
    private CustomProgressDialog progressDialog;
    private String num="1";
    /**
     * Search type code from the "type" argument, compared as "1" for schools, "2" for institutions
     * and "3" for articles. initSelYx and initSelJg pass it to their adapter.
     */
    private String type;
    private MySwipeRefreshLayout yxjg_swipe;
    private ListView list_sel_results;
    /**
     * Assigned only by initSelYx and initSelJg, and only when their list is non-empty. SxSel then
     * notifies the matching one after each row it appends.
     */
    private SelJgyxListAdapter selYxListAdapter,selJgyxListAdapter;
    private TextView tip;
    /**
     * Search text from the "str" argument. It is sent as the condition of every request and shown
     * in the no-results tip.
     */
    private String keyword;
    /**
     * Each instance of this fragment keeps its own page counter. Refresh
     * resets it to 0, and each load-more adds 1 before requesting.
     */
    private int pagenum=0;
    /**
     * Result rows per type. initSelData clears all three before each first-page request. initSelYx
     * and initSelJg give yxlist and jglist to their adapters and read rows from them on click, and
     * SxSel appends to them.
     */
    final ArrayList<Selectrm> wzlist = new ArrayList<Selectrm>();
    final ArrayList<SelectRes> yxlist = new ArrayList<SelectRes>();
    final ArrayList<SelectRes> jglist = new ArrayList<SelectRes>();
    /**
     * Sets no arguments, so the caller must supply a Bundle with "str" and "type" before the
     * fragment is shown; onViewCreated passes type straight into initSelData.
     */
    public static SelYxFragment newInstance() {
        SelYxFragment fragment = new SelYxFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        // Inflation and argument reading share one try. If either throws, the stack trace is
        // printed and the view returned may be null.
        try {
            view = inflater.inflate(R.layout.fragment_sel_yz, container, false);
            Bundle bundle =getArguments();
            if (bundle!=null){
                keyword = bundle.getString("str");
                type = bundle.getString("type");
                num = bundle.getString("pagenum");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        yxjg_swipe = (MySwipeRefreshLayout) view.findViewById(R.id.yxjg_swipe);
        list_sel_results = (ListView)view.findViewById(R.id.list_sel_results);
        tip = (TextView)view.findViewById(R.id.tip);
        // The first search starts only after tip and list_sel_results are bound, because the
        // response path writes to both.
        initSelData(type,keyword);
    }
    //进入请求数据
    public void initSelData(String type,String name ) {
        try {
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            String api = "";
            System.out.println("type======"+type);
            // A null type makes equals throw NullPointerException, which the outer catch turns
            // into the service-error toast.
            if (type.equals("1")){
                api = "/cuser/globalsearch/school";
            }else if (type.equals("2")){
                api = "/cuser/globalsearch/institution";
            }else if(type.equals("3")){
                api = "/cuser/globalsearch/article";
            }
            /************** 请求json **************/
            final JSONObject jo = _F.createRequestJsonObj(api, "2");
            /***************************************/
            wzlist.clear();
            yxlist.clear();
            jglist.clear();
            //type: 1 院校搜索 2机构搜索 3文章搜索
            //condition:关键词
            //pageNum：当用用户在搜索列表点击加载更多时，这里传投用户第几页；这是搜索首页数据这里默认为0
            //pageSize默认一页多少条展示的数据进行加载更多时，在之前的加载的数值 +每页数量展示
            jo.getJSONObject("params").put("condition",name);
            // The first page is always 0 here, whatever pagenum holds. Refresh resets pagenum to
            // match.
            jo.getJSONObject("params").put("pageNum",0);
            jo.getJSONObject("params").put("pageSize","10");
            //显示ProgressDialog和关闭ProgressDialog通用操作
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());

            // Handler() binds to the looper of the calling thread. This method is reached from
            // onViewCreated and the refresh runnable, so handleMessage runs on the main thread
            // where views can be changed. The reply body arrives in msg.obj.
            AnsmipHttpConnection httpCon = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject data = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("date222====="+data);
                    // When no data object comes back, only the dialog is cancelled, and the list
                    // and tip keep their current state.
                    if (data!=null){
                        try {
                            // getJSONArray throws when dataList is absent or not an array. The
                            // catch then shows the toast and returns, so the list is not rebuilt.
                            JSONArray jsonArray = data.getJSONArray("dataList");

                            //搜索院校
                            if (type.equals("1")){
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                    System.out.println("jsonObject=="+jsonObject);
                                    String tp = "";
                                    String esname = "";
                                    String date = "";
                                    // get throws JSONException for a missing key, so each row here
                                    // must carry add_time, logo_pic, english_name, english_chinese
                                    // and about, or the whole page ends in the catch. toString
                                    // turns JSON null into "null", which is handled like an empty
                                    // string.
                                    if (jsonObject.get("add_time").toString().equals("null")||jsonObject.get("add_time").toString().equals("")){
                                        date = "";
                                    }else {
                                        date = GetCzz.getTime(jsonObject.get("add_time").toString());
                                    }
                                    tp= jsonObject.get("logo_pic").toString().replace("\\/","/");
                                    String ename = "";
                                    String cname = "";
                                    if (jsonObject.get("english_name").toString().equals("null")||jsonObject.get("english_name").toString().equals("")){
                                        ename = "";
                                    }else {
                                        ename = jsonObject.get("english_name").toString();
                                    }
                                    if (jsonObject.get("english_chinese").toString().equals("null")||jsonObject.get("english_chinese").toString().equals("")){
                                        cname = "";
                                    }else {
                                        cname = jsonObject.get("english_chinese").toString();
                                    }
                                    // Combines the two name forms. Both present gives ename/cname,
                                    // e.g. "A" and "B" give "A/B". Only one present gives that one
                                    // alone, and neither gives "".
                                    if (ename.equals("")&&cname.equals("")){
                                        esname="";
                                    }else if (!ename.equals("")&&cname.equals("")){
                                        esname=ename;
                                    }else if (ename.equals("")&&!cname.equals("")){
                                        esname=cname;
                                    }else if (!ename.equals("")&&!cname.equals("")){
                                        esname=ename+"/"+cname;
                                    }
                                    // ins_id is optional: has covers a missing key, and an empty
                                    // string or JSON null yields "".
                                    String insid=jsonObject.has("ins_id")&& !jsonObject.get("ins_id").equals("") && !jsonObject.get("ins_id").toString().equals("null")? jsonObject.getString("ins_id"):"";
                                    // On this first-page path a row is added even with an empty
                                    // insid, unlike SxSel, which skips such rows.
                                    yxlist.add(new SelectRes(1, esname,tp,jsonObject.get("about").toString(),date,null,insid));
                                }
                            }else if (type.equals("2")){
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                       // a missing logo leaves this item's logo empty
                                       String logo = "";
                                       if (jsonObject.has("logo") && !jsonObject.get("logo").equals("") && !jsonObject.get("logo").equals("null")) {
                                           logo = jsonObject.get("logo").toString().replace("\\/","/");
                                       }
                                       String name = jsonObject.has("display_name") && !jsonObject.get("display_name").equals("") && !jsonObject.get("display_name").toString().equals("null") ? jsonObject.get("display_name").toString():"";
                                       String abu = jsonObject.has("introduce") && !jsonObject.get("introduce").equals("") && !jsonObject.get("introduce").toString().equals("null") ? jsonObject.getString("introduce"):"";
                                       String insid=jsonObject.has("ins_id")&& !jsonObject.get("ins_id").equals("") && !jsonObject.get("ins_id").toString().equals("null") ? jsonObject.getString("ins_id"):"";
                                       String group = jsonObject.has("type") && !jsonObject.get("type").equals("") && !jsonObject.get("type").equals("null") ? jsonObject.getString("type"):"";
                                       // presentflag defaults to 0 when absent or empty. getInt
                                       // also accepts numeric text and throws for other text,
                                       // which sends the page to the catch.
                                       int presentflag = jsonObject.has("presentflag") && !jsonObject.get("presentflag").equals("") && !jsonObject.get("presentflag").toString().equals("null") ? jsonObject.getInt("presentflag"):0;
                                       jglist.add(new SelectRes(2,logo,name,abu,group,insid,presentflag));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                            return;
                        } finally {
                            // finally also runs on the catch's return, so the dialog closes on a
                            // parse failure. On success it closes before the list is built.
                            progressDialog.cancel();
                        }
                        // Reached only when parsing finished. The chosen method then shows either
                        // the no-results tip or a fresh adapter over the rebuilt list.
                        if (type.equals("1")){
                            initSelYx();
                        }else if (type.equals("2")){
                            initSelJg();
                        }
                    }else {
                        progressDialog.cancel();
                    }
                }
            },waitingTools);
            httpCon.postJson(jo);

        }catch (Exception e){
            Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Loads the page held in pagenum and appends it to yxlist or jglist without
     * clearing. initSelYx or initSelJg must have run first, because the adapter it creates is
     * notified after each appended row.
     */
    public void SxSel(String type,String key){
        try {
            progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            String api = "";
            if (type.equals("1")){
                api = "/cuser/globalsearch/school";
            }else if (type.equals("2")){
                api = "/cuser/globalsearch/institution";
            }else if(type.equals("3")){
                api = "/cuser/globalsearch/article";
            }
            /************** 请求json **************/
            final JSONObject jo = _F.createRequestJsonObj(api, "2");
            /***************************************/

            jo.getJSONObject("params").put("condition",key);
            // Sends pagenum as already advanced by the load listener. For example, the third load
            // after a refresh sends pageNum 3.
            jo.getJSONObject("params").put("pageNum",pagenum);
            jo.getJSONObject("params").put("pageSize","10");
            //显示ProgressDialog和关闭ProgressDialog通用操作
            AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(getContext());

            AnsmipHttpConnection httpCon = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject data = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("date222====="+data);
                    if (data!=null){
                        try {
                            JSONArray jsonArray = data.getJSONArray("dataList");

                            // These are declared outside the loop and reset to "" at the start
                            // of each item.
                            String insid = "";
                            String a = "";
                            String d = "";
                            String tp = "";
                            String esname = "";
                            String date = "";
                            String ename = "";
                            String cname = "";
                            //搜索院校
                            if (type.equals("1")){
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                    // Without these resets, a row lacking one of the guarded keys
                                    // would keep the previous row's logo, date, about text or id.
                                    tp = ""; date = ""; a = ""; insid = "";
                                    if (jsonObject.has("logo_pic")&& !jsonObject.get("logo_pic").equals("") && !jsonObject.get("logo_pic").equals("null") ){
                                        tp= jsonObject.get("logo_pic").toString().replace("\\/","/");
                                    }
                                    if (jsonObject.has("add_time")&& !jsonObject.get("add_time").equals("") && !jsonObject.get("add_time").toString().equals("null")){
                                        date = GetCzz.getTime(jsonObject.get("add_time").toString());
                                    }
                                    if (jsonObject.has("about")&& !jsonObject.get("about").equals("") && !jsonObject.get("about").equals("null")){
                                        a = jsonObject.getString("about");
                                    }
                                    if (jsonObject.has("ins_id")&& !jsonObject.get("ins_id").equals("") && !jsonObject.get("ins_id").toString().equals("null")){
                                        insid=jsonObject.getString("ins_id");
                                    }
                                    // Unlike the has-guarded keys above, english_name,
                                    // english_chinese and the about used when appending are read
                                    // with get. A row missing one of them throws and ends the
                                    // loop, and rows already appended stay in yxlist.
                                    if (jsonObject.get("english_name").toString().equals("null")||jsonObject.get("english_name").toString().equals("")){
                                        ename = "";
                                    }else {
                                        ename = jsonObject.get("english_name").toString();
                                    }
                                    if (jsonObject.get("english_chinese").toString().equals("null")||jsonObject.get("english_chinese").toString().equals("")){
                                        cname = "";
                                    }else {
                                        cname = jsonObject.get("english_chinese").toString();
                                    }
                                    if (ename.equals("")&&cname.equals("")){
                                        esname="";
                                    }else if (!ename.equals("")&&cname.equals("")){
                                        esname=ename;
                                    }else if (ename.equals("")&&!cname.equals("")){
                                        esname=cname;
                                    }else if (!ename.equals("")&&!cname.equals("")){
                                        esname=ename+"/"+cname;
                                    }
                                    // Rows are added only when insid is non-empty.
                                    if (!insid.equals("")){
                                        yxlist.add(new SelectRes(1, esname,tp,jsonObject.get("about").toString(),date,null,insid));
                                        // Notified once per appended row, so the list grows while
                                        // the page is being parsed.
                                        selYxListAdapter.notifyDataSetChanged();
                                    }
                                }
                            }else if (type.equals("2")){
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                   // In this branch every field is guarded by has, so a missing
                                   // key falls back to "" and presentflag falls back to 0. The
                                   // display name here is read from the name key.
                                   tp = ""; ename = ""; a = ""; insid = ""; d = "";
                                   if (jsonObject.has("logo")&& !jsonObject.get("logo").equals("") && !jsonObject.get("logo").equals("null") ){
                                       tp= jsonObject.get("logo").toString().replace("\\/","/");
                                   }
                                   if (jsonObject.has("name")&& !jsonObject.get("name").equals("") && !jsonObject.get("name").toString().equals("null") ){
                                       ename= jsonObject.get("name").toString();
                                   }
                                   if (jsonObject.has("introduce")&& !jsonObject.get("introduce").equals("") && !jsonObject.get("introduce").toString().equals("null") ){
                                       a= jsonObject.getString("introduce");
                                   }
                                   if (jsonObject.has("ins_id")&& !jsonObject.get("ins_id").equals("") && !jsonObject.get("ins_id").toString().equals("null") ){
                                       insid=jsonObject.getString("ins_id");
                                   }
                                   if (jsonObject.has("type")&& !jsonObject.get("type").equals("") && !jsonObject.get("type").equals("null") ){
                                       d=jsonObject.getString("type");
                                   }
                                   int presentflag = jsonObject.has("presentflag") && !jsonObject.get("presentflag").equals("") && !jsonObject.get("presentflag").toString().equals("null") ? jsonObject.getInt("presentflag"):0;
                                   // Appended even when insid is empty. The click handler in
                                   // initSelJg returns early for such rows.
                                   jglist.add(new SelectRes(2,tp,ename,a,d,insid,presentflag));
                                   selJgyxListAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                        } finally {
                            progressDialog.cancel();
                        }
                    }else {
                        progressDialog.cancel();
                    }
                }
            },waitingTools);
            httpCon.postJson(jo);

        }catch (Exception e){
            Toast.makeText(getContext(),"服务异常，请稍后再试！",Toast.LENGTH_SHORT).show();
        }

    }



    /**
     * Shows the school rows in yxlist, or the no-results tip naming keyword when the list is
     * empty. In the empty case no adapter or listener is installed, so the list view keeps
     * whatever adapter it already had.
     */
    public void initSelYx(){
        if (yxlist.size()==0) {
            tip.setText("抱歉，没有找到\"" + keyword + "\"相关内容");
            tip.setVisibility(View.VISIBLE);
        }else {
            tip.setVisibility(View.GONE);
            list_sel_results.setAdapter(null);
            selYxListAdapter = new SelJgyxListAdapter(getContext(),R.layout.rv_sel_results_item, yxlist,type,new SelJgyxListAdapter. OnItemClickListener (){
                @Override
                public void onClick(int position, List<SelectRes> data, View v) {
                    Intent intent =new Intent();
                    // The row is read from yxlist by position rather than from the data argument.
                    // The detail screen receives its id under "insId" and its logo URL under
                    // "logo".
                    intent.putExtra("insId",yxlist.get(position).getInsid());
                    intent.putExtra("logo",yxlist.get(position).getTp_url());
                    intent.setClass(getActivity(), SchoolDetailsActivity.class);
                    startActivity(intent);
                }
            });
            list_sel_results.setAdapter(selYxListAdapter);
            // Created on the main thread, so the refresh and load runnables both run there, after
            // the current gesture callback returns.
            final Handler handler = new Handler();

            yxjg_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing and notifying empties the visible list at once, before the
                            // reply arrives. When page 0 returns, initSelData calls initSelYx
                            // again, which installs a fresh adapter and re-registers the
                            // listeners.
                            yxjg_swipe.setRefreshing(false);
                            yxlist.clear();
                            pagenum=0;
                            initSelData("1",keyword);
                            selYxListAdapter.notifyDataSetChanged();
                        }
                    }, 0);
                }
            });

            yxjg_swipe.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener(){
                @Override
                public void onLoad() {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // pagenum is advanced before the request so SxSel asks for the next
                            // page. setLoading(false) runs right after the request is sent,
                            // without waiting for the reply.
                            pagenum = pagenum + 1;
                            SxSel("1",keyword );
                            yxjg_swipe.setLoading(false);
                        }
                    }, 0);
                }
            });
        }
    }

    /**
     * Institution counterpart of initSelYx: the same empty check, adapter and listeners over
     * jglist. Unlike initSelYx, clicks go through CategoryMap by institution group, and the old
     * adapter is not detached first.
     */
    public void initSelJg(){
        if (jglist.size()==0) {
            tip.setText("抱歉，没有找到\"" + keyword + "\"相关内容");
            tip.setVisibility(View.VISIBLE);
        }else {
            tip.setVisibility(View.GONE);
            selJgyxListAdapter = new SelJgyxListAdapter(getContext(),R.layout.rv_sel_jg_results_item, jglist,type,new SelJgyxListAdapter. OnItemClickListener (){
                @Override
                public void onClick(int position, List<SelectRes> data, View v) {
                    String types = "";
                    // Maps the row's group text to the short code passed to
                    // CategoryMap.gotodetail. A group matching none of the five leaves types as
                    // "".
                    if (jglist.get(position).getGroup().equals("coopertaionschool")){
//                     合作办学
                        types="hzbx";
                    }else if (jglist.get(position).getGroup().equals("abroadcompony")){
//                    留学中介
                        types="lxgs";
                    }else if (jglist.get(position).getGroup().equals("interschool")){
                        types="gjxx";
                    }else if (jglist.get(position).getGroup().equals("abroadtraining")){
//                    留学培训
                        types="lxpx";
                    }else if (jglist.get(position).getGroup().equals("domesticpreparatory")){
//                    国内预科
                        types="gnyk";
                    }

                    System.out.println("点击的机构===="+jglist.get(position));
                    // Rows without an id stop here. Otherwise Integer.valueOf needs the id to be a
                    // decimal integer and throws NumberFormatException for any other text.
                    if (jglist.get(position).getInsid().equals("")) return;
                    new CategoryMap().gotodetail(getContext(),Integer.valueOf(jglist.get(position).getInsid()),types);
                }
            });
            list_sel_results.setAdapter(selJgyxListAdapter);
            final Handler handler = new Handler();

            yxjg_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            yxjg_swipe.setRefreshing(false);
                            jglist.clear();
                            pagenum=0;
                            // Refresh passes type "2" explicitly, so the reply for page 0 leads
                            // back into initSelJg.
                            initSelData("2",keyword);
                            selJgyxListAdapter.notifyDataSetChanged();
                        }
                    }, 0);
                }
            });

            yxjg_swipe.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener(){
                @Override
                public void onLoad() {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pagenum = pagenum + 1;
                            SxSel("2",keyword );
                            yxjg_swipe.setLoading(false);
                        }
                    }, 0);
                }
            });
        }
    }

}
