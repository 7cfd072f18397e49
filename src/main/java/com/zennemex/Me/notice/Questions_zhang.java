/*
 * Shows a paged list of question posts fetched from the server and lets the user re-sort it, pull
 * to refresh it, load further pages, open a post, like or collect it, and start a new question.
 * Each load goes through selectSystem, which appends the parsed rows to userList and advances
 * pagenum only when the reply carries a dataList. userList is shared by the adapter, the item
 * click handler and the like and collect callbacks, which all index it by list position. Each time
 * a new PopularAdapter is created, OnClick must be called again so that the like and collect
 * callbacks are attached to it.
 */
package com.zennemex.Me.notice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.bean.ExperBean;
import com.zennemex.community.adapter.PopularAdapter;
import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.community.takingschools.questions.QuesMe;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.core.GetCzz;
import com.zennemex.dialog.Dialog_normal;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.myapplication.main.interested.MyListView4;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问答列表fragment
 */
public class Questions_zhang extends Fragment implements View.OnClickListener {
    /**
     * Label handed out by getSign.
     */
    public static final String SIGN="我要提问";
    /**
     * Post type sent as posttype in every list request; selectSystem also uses it as the request's
     * sign id.
     */
    public static final String POSTTYPE = "2";
    private View view;
    private Button popular;    //最热排序按钮
    private Button newest;    //最新排序按钮
    private CircleImageView ques_release;   //提问按钮
    private MyListView4 quer_list;    //问题列表
    private Context  context;

    private MySwipeRefreshLayout swipeRefreshLayout;    //下拉刷新
    /**
     * Zero-based page to request next; it is reset to 0 on refresh or re-sort and raised by one
     * after each page the server returns.
     */
    private int pagenum=0;      //帖子页码
    private int pagesize=5;     //帖子大小
    private PopularAdapter popularAdapter;
    /**
     * Stays empty in this class, so every list request sends an empty insid and every opened
     * detail screen receives an empty insId.
     */
    private String  insid="";
    public String getSign(){
        return SIGN;
    }    //获取自身标志
    private Dialog_normal dialog;
    private CustomProgressDialog progressDialog;
    /**
     * Sort code sent to the server: 3 orders by popularity, and the newest button sets 1.
     */
    public int  SORTTYPE=3;          //默认最热
    /**
     * Backing list for the adapter; rows are only appended by selectSystem and emptied on refresh
     * or re-sort, so list positions match adapter positions.
     */
    private ArrayList<ExperBean>userList=new ArrayList<ExperBean>();//帖子列表

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not applied from a
        // container.
        view = View.inflate(getActivity(), R.layout.activity_questions_zhang, null);
        context=getContext();
        // The first page is requested before initTab binds the widgets, so the response handler
        // relies on popularAdapter and swipeRefreshLayout having been assigned by the time it
        // runs.
        selectSystem(insid,POSTTYPE,pagenum,pagesize,SORTTYPE);    //开始加载问题
        initTab();
        return view;

    }

    /**
     * Binds the buttons and the list, attaches the adapter to userList, and wires pull-to-refresh
     * and load-more so that both go back through selectSystem with the current sort.
     */
    private void initTab() {
        popular=view.findViewById(R.id.popular);        //最热按钮
        popular.setOnClickListener(this);
        newest=view.findViewById(R.id.newest);        //最新按钮
        newest.setOnClickListener(this);
        ques_release=view.findViewById(R.id.ques_release);      //问题发布按钮
        ques_release.setOnClickListener(this);
        quer_list=view.findViewById(R.id.quer_list);        //问题列表
        quer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped post, passing its id, reply count and the
                // insid value; position indexes userList directly because the adapter is built on
                // that same list.
                Intent intent=new Intent(context, AbroadDetails.class);
                Bundle bundle=new Bundle();
                bundle.putString("id",userList.get(position).getId());
                bundle.putString("commNum",userList.get(position).getReplycount());
                bundle.putString("insId",insid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The adapter shares userList itself, so adding rows to the list and then calling
        // notifyDataSetChanged is enough to show them.
        popularAdapter=new PopularAdapter(context,userList);
        quer_list.setAdapter(popularAdapter);
        // Attaches the like and collect callbacks to the adapter that was just created.
        OnClick();
        //下拉刷新
        swipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.my_swipe);
        //设置刷新时动画的颜色，可以设置4个
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark,
                android.R.color.background_light, android.R.color.black, android.R.color.darker_gray);
        // A pull-down restarts from page 0. The list is emptied first so the reloaded page is not
        // appended after stale rows.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                userList.clear();
                popularAdapter.notifyDataSetInvalidated();
                pagenum=0;
                selectSystem(insid,POSTTYPE,pagenum,pagesize,SORTTYPE);
                // The spinner is stopped as soon as the request is sent, not when the reply
                // arrives; the progress dialog opened by selectSystem covers the wait instead.
                swipeRefreshLayout.setRefreshing(false);

            }
        }, null);
        //加载更多
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // With a 0 ms delay the load is posted to run after the current event finishes.
                // pagenum already points at the next unread page, for example 2 after pages 0 and
                // 1 have loaded.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 结束加载并请求下一页
                        swipeRefreshLayout.setLoading(false);
                        System.out.println(pagenum);
                        selectSystem(insid,POSTTYPE,pagenum,pagesize,SORTTYPE);

                    }
                }, 0);
            }
        });

    }
    //加载帖子
    public void selectSystem(String insId,String postType,int pageNum,int pageSize,int sortType){
        // Any failure while building or sending the request is swallowed. No row is added and
        // pagenum stays the same, so the next load asks for the same page again.
        try{
            // A modal progress dialog is opened for every request, including load-more, and only
            // the response handler's finally block cancels it.
            progressDialog = new CustomProgressDialog(getActivity(),R.style.progressDialog);    //显示加载条
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // Endpoint path handed to the request builder together with the sign id.
            String requestcode = "edu/forum/eduforumpost/queryListDetails";
            // The sign id is always POSTTYPE, whatever postType argument is passed in.
            String signid = POSTTYPE;
            try{
                JSONObject jaSend= _F.createRequestJsonObj(requestcode, signid);
                jaSend.getJSONObject("params").put("insid",insId);
                jaSend.getJSONObject("params").put("posttype",postType);
                jaSend.getJSONObject("params").put("pageNum",pageNum);
                jaSend.getJSONObject("params").put("pageSize",pageSize);
                jaSend.getJSONObject("params").put("sortType",sortType);
                // Sends the logged-in account id so the server can report the isThumb and
                // isCollect flags for this user.
                jaSend.getJSONObject("params").put("superAccountId", User.accountId);
                System.out.println(jaSend);	//请求报文
                // The Handler receives the server reply as msg.obj and does all parsing and UI
                // updates in handleMessage.
                new AnsmipHttpConnection(context, new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            // A reply with no data or no dataList key hides the whole list and
                            // shows a server error toast instead of leaving an empty page.
                            _M jar = _F.createResponseJsonObj(msg.obj.toString());
                            //不为空，数据list不为空才加载
                            if(jar!=null&&jar.getData()!=null&&jar.getData().has("dataList")){
                                JSONArray dataAc = (JSONArray)jar.getData().get("dataList");
                                JSONObject uiAc = null;
                                // Each element must contain every key read below; getString and
                                // getBoolean throw JSONException on a missing key. That skips the
                                // rest of the page and leaves pagenum unchanged, while rows added
                                // before the error stay in userList.
                                for(int i = 0;i < dataAc.length();i++){
                                    uiAc = (JSONObject)dataAc.get(i);
                                    String id = uiAc.getString("id");
                                    String name=uiAc.getString("name");
                                    String headPortrait=uiAc.getString("headPortrait");
                                    String title=uiAc.getString("title");
                                    String content=uiAc.getString("content");
                                    String like=uiAc.getString("like");
                                    String replycount=uiAc.getString("replycount");
                                    String createtime=uiAc.getString("createtime");
                                    //解析创建时间
                                    SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                    // createtime is parsed as year-month-day hour:minute, for
                                    // example "2020-01-05 14:30". If parsing fails the bean gets a
                                    // null date and the row is still added.
                                    Date startstudy=null;
                                    try {
                                        startstudy=formatter.parse(createtime);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    boolean isThumb=uiAc.getBoolean("isThumb");
                                    boolean isCollect=uiAc.getBoolean("isCollect");
                                    // thumbId and collectId are the ids of this user's existing
                                    // like and collect records; the delete requests in OnClick
                                    // rely on them.
                                    String thumbId=uiAc.getString("thumbId");
                                    String collectId=uiAc.getString("collectId");
                                    // A post whose name, title or content is empty or the literal
                                    // text "null" is dropped but still counts toward the page. For
                                    // example, a page of 5 with one blank title adds 4 rows and
                                    // pagenum still advances by one.
                                    if(name.equals("")||name.equals("null")||content.equals("")||content.equals("null")||
                                            title.equals("")||title.equals("null")){

                                    }else {
                                        ExperBean temp=new ExperBean(id,name,headPortrait,title,content,like,replycount,startstudy,isThumb,isCollect,thumbId,collectId);
                                        userList.add(temp);
                                    }
                                }
                                // pagenum is advanced once per page received, even if the page is
                                // empty or every row was filtered out.
                                pagenum+=1;    //加载成功才+1
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                                popularAdapter.notifyDataSetChanged();
                            }else{
                                // Hiding the refresh layout also removes the pull gesture, and
                                // only a successful load from one of the sort buttons makes it
                                // visible again.
                                swipeRefreshLayout.setVisibility(View.GONE);   //隐藏列表
                                Toast.makeText(context, "服务器异常！",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }finally {
                            // Runs on both success and JSON failure, so the dialog opened at the
                            // start of selectSystem is always cancelled once a reply arrives.
                            progressDialog.cancel();
                        }
                    }
                }, new AnsmipWaitingTools(context)
                ).postJson(jaSend);
            } catch (Exception e) {
            }
        }catch(Exception e){
        }

    }

    @Override
    public void onClick(View v) {
        // The two sort buttons share one reset sequence: highlight the chosen button, set
        // SORTTYPE, return to page 0 with size 5, empty the list, request the first page, then
        // install a fresh adapter on the same list.
        switch (v.getId()){
            case R.id.popular:      //最热排序
                popular.setTextColor(Color.parseColor("#EE6F00"));
                newest.setTextColor(Color.parseColor("#000000"));
                userList.clear();
                // 3 selects popular ordering.
                SORTTYPE=3;
                pagenum=0;
                pagesize=5;
                userList.clear();
                popularAdapter.notifyDataSetChanged();
                selectSystem(insid,POSTTYPE,pagenum,pagesize,SORTTYPE);
                popularAdapter=new PopularAdapter(context,userList);
                quer_list.setAdapter(popularAdapter);
                // The adapter built just above has no click callbacks yet, so OnClick must run
                // again or liking and collecting would stop working after a re-sort.
                OnClick();
                break;
            case R.id.newest:       //最新排序
                newest.setTextColor(Color.parseColor("#EE6F00"));
                popular.setTextColor(Color.parseColor("#000000"));
                userList.clear();
                // 1 selects newest-first ordering.
                SORTTYPE=1;
                pagenum=0;
                pagesize=5;
                userList.clear();
                popularAdapter.notifyDataSetChanged();
                selectSystem(insid,POSTTYPE,pagenum,pagesize,SORTTYPE);
                popularAdapter=new PopularAdapter(context,userList);
                quer_list.setAdapter(popularAdapter);
                OnClick();
                break;
            case R.id.ques_release:     //问答发布
                // Posting needs a non-empty user id; without one the login prompt dialog is shown
                // instead.
                if(GetCzz.getUserId(getActivity())!=null&&!GetCzz.getUserId(getActivity()).equals("")){
                    // A logged-in user also needs a non-empty user source to post; without one
                    // only a no-permission toast is shown.
                    if(GetCzz.getUserSource(getContext()) !=null &&
                            !GetCzz.getUserSource(getContext()).equals("")){
                        Intent intent=new Intent(context, QuesMe.class);
                        startActivity(intent);
                    }else {//没有权限发帖，给出提示
                        Toast.makeText(getContext(),"您无权限发帖",Toast.LENGTH_LONG).show();
                    }

                }else {
                    // The Yes button starts the login screen but does not dismiss the dialog; only
                    // No dismisses it.
                    dialog = new  Dialog_normal(getContext(),R.style.MyDialogStyle);    //加载登陆提示框
                    dialog.setInfo("登录提示","你还未登录，是否登录");
                    dialog.setListenerNo(new View.OnClickListener() {//取消登陆
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();                       //取消登陆，关闭提示框
                        }
                    });
                    dialog.setListenerYes(new View.OnClickListener() {//跳转登陆
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(getContext(),Login.class);
                            startActivity(intent);
                            //跳转到登陆页面
                        }
                    });
                    dialog.show();
                }
                break;
        }
    }
    //点赞，收藏监听
    public void OnClick(){
        //需要传入listview中的哪一项，依据是传入hold将对应项的已点赞布局修改
        popularAdapter.setOnClickListener(new PopularAdapter.MyPopuClickListener() {
            // Toggles this user's like on the post at position, choosing delete or add from the
            // bean's isThumb flag. The local flag and count change only after the server answers
            // with code 200.
            @Override
            public void like(BaseAdapter baseAdapter, View targetView,int position) {//点赞
                if(GetCzz.getUserId(getActivity())!=null&&!GetCzz.getUserId(getActivity()).equals("")){
                    if(userList.get(position).isThumb()){//之前点过赞，更改为取消点赞
                        try {

                            // The like record id is sent twice, in the query string and in params,
                            // and it comes from thumbId as it was filled in by the list load or by
                            // an earlier successful add.
                            String requestcode02 = "edu/forum/eduforumlikerelation/delete"+"?id="+userList.get(position).getThumbId();
                            String signid02 = "2";
                            JSONObject jaSend02 = _F.createRequestJsonObj(requestcode02, signid02);
                            jaSend02.getJSONObject("params").put("id", userList.get(position).getThumbId());    //点赞记录id

                            new AnsmipHttpConnection(context, new Handler(){
                                @Override
                                public void handleMessage(Message msg) {
                                    _M jar = _F.createResponseJsonObj(msg.obj.toString());
                                    // A reply that has data but a code other than 200 is ignored
                                    // with no message, so the local state stays unchanged.
                                    if(jar != null && jar.getData() != null){
                                        //判断状态码
                                        if(jar.getRescode() == 200){
                                            //已取消
                                            userList.get(position).setThumb(false);
                                            // The count is held as a string and parsed here, so
                                            // "7" becomes "6". notifyDataSetInvalidated then
                                            // redraws the row from the updated bean.
                                            int likeNum=Integer.valueOf(userList.get(position).getLike());
                                            userList.get(position).setLike(String.valueOf(likeNum-1));
                                            popularAdapter.notifyDataSetInvalidated();

                                        }
                                    }else{
                                        Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }, new AnsmipWaitingTools(context)
                            ).postJson(jaSend02);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }else {//之前没有点赞
                        //先请求成功，获取id，使成就可以删除
                        try {
                            System.out.println("111111111111111111111111111");
                            // Adding a like returns the new record's id; it is stored as thumbId
                            // so a later tap can delete that exact record.
                            String requestcode01 = "edu/forum/eduforumlikerelation/add";
                            String signid01 = "2";
                            JSONObject jaSend01 = _F.createRequestJsonObj(requestcode01, signid01);
                            jaSend01.getJSONObject("params").put("accountid",User.accountId);  //点赞人主键ID
                            jaSend01.getJSONObject("params").put("postid",userList.get(position).getId());    //要点赞帖子id
                            new AnsmipHttpConnection(context, new Handler(){
                                @Override
                                public void handleMessage(Message msg) {
                                    _M jar = _F.createResponseJsonObj(msg.obj.toString());
                                    if(jar != null && jar.getData() != null){
                                        //判断状态码
                                        if(jar.getRescode() == 200){
                                            //已点赞
                                            try {
                                                // The reply data is converted to text and parsed
                                                // again to read its id field; if that field is
                                                // missing, nothing local changes.
                                                JSONObject getid=new JSONObject(jar.getData().toString());
                                                String id=getid.getString("id");
                                                userList.get(position).setThumbId(id);  //获取点赞记录的id
                                                userList.get(position).setThumb(true);   //并且点赞
                                                // Same string round trip as in the delete branch:
                                                // "7" becomes "8".
                                                int likeNum=Integer.valueOf(userList.get(position).getLike());
                                                userList.get(position).setLike(String.valueOf(likeNum+1));
                                                popularAdapter.notifyDataSetInvalidated();

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }else{
                                        Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }, new AnsmipWaitingTools(context)
                            ).postJson(jaSend01);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }else {
                    // Users who are not logged in get the shared login prompt instead of a
                    // request.
                    CategoryMap.showLogin(getActivity(),"您未登录，无法点赞，是否登录");
                }

            }

            // Same toggle pattern as like, keyed on isCollect and collectId, but without a
            // counter. It refreshes with notifyDataSetChanged rather than invalidating.
            @Override
            public void collect(BaseAdapter baseAdapter, View targetView,int position) {//收藏
                if(GetCzz.getUserId(getActivity())!=null&&!GetCzz.getUserId(getActivity()).equals("")){
                    if(userList.get(position).isCollect()){//之前收藏，
                        //取消收藏,请求网络,成功后收藏图标改变
                        try {
                            // The collect record id goes in both the query string and params, the
                            // same way as the like delete.
                            String requestcode05 = "eduUser/eduuserccollect/delete"+"?id="+userList.get(position).getCollectId();
                            String signid05 = "2";
                            JSONObject jaSend05 = _F.createRequestJsonObj(requestcode05, signid05);
                            jaSend05.getJSONObject("params").put("id", userList.get(position).getCollectId());    //收藏id

                            new AnsmipHttpConnection(context, new Handler(){
                                @Override
                                public void handleMessage(Message msg) {
                                    _M jar = _F.createResponseJsonObj(msg.obj.toString());
                                    if(jar != null && jar.getData() != null){
                                        //判断状态码
                                        if(jar.getRescode() == 200){
                                            //已取消
                                            userList.get(position).setCollect(false);
                                            popularAdapter.notifyDataSetChanged();
                                            //取消收藏成功
                                        }
                                    }else{
                                        Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }, new AnsmipWaitingTools(context)
                            ).postJson(jaSend05);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {//之前没有收藏
                        //先请求成功，获取id，使成就可以删除
                        try {
                            // On success the returned record id is saved as collectId so that a
                            // later tap can delete it.
                            String requestcode04 = "eduUser/eduuserccollect/add";
                            String signid04 = "2";
                            JSONObject jaSend04 = _F.createRequestJsonObj(requestcode04, signid04);
                            jaSend04.getJSONObject("params").put("accountId",User.accountId);  //收藏人主键ID
                            jaSend04.getJSONObject("params").put("collectId",userList.get(position).getId());    //要收藏问题id
                            // Collect type "1" is sent with every add request this fragment makes,
                            // which marks the collected item as a question.
                            jaSend04.getJSONObject("params").put("collectType","1");
                            new AnsmipHttpConnection(context, new Handler(){
                                @Override
                                public void handleMessage(Message msg) {
                                    _M jar = _F.createResponseJsonObj(msg.obj.toString());
                                    if(jar != null && jar.getData() != null){
                                        //判断状态码
                                        if(jar.getRescode() == 200){
                                            //已收藏
                                            try {
                                                JSONObject getid=new JSONObject(jar.getData().toString());
                                                String id=getid.getString("id");
                                                userList.get(position).setCollectId(id); //保存收藏记录的id
                                                userList.get(position).setCollect(true);
                                                popularAdapter.notifyDataSetChanged();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }else{
                                        Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }, new AnsmipWaitingTools(context)
                            ).postJson(jaSend04);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }else {
                    CategoryMap.showLogin(getActivity(),"您未登录，无法收藏，是否登录");
                }


            }
            // The more action and the plain click callback required by the listener interface are
            // left empty, so those taps do nothing.
            @Override
            public void more(BaseAdapter baseAdapter, View targetView, int i) {//更多

            }

            @Override
            public void onClick(View v) {

            }
        });
    }
}
