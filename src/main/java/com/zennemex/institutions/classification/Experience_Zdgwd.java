/*
 * Shows a paged list of forum posts of one post type and lets the user switch between newest and
 * most popular order, open the posting screen, and like, collect, share or report each post.
 * onCreateView reads the post type, requests page 0 and, on API 23 and above, binds the buttons
 * and list through initTab. selectSystem appends each returned page to userList, which
 * PopularAdapter displays and every row callback indexes by position, then advances pagenum.
 * Changing the order or returning from the posting screen clears userList, resets paging, reloads
 * and installs a new adapter, so OnClick must run again to attach the row callbacks to it. Like,
 * collect and report send JSON requests through AnsmipHttpConnection and change the matching
 * ExperBean only when the response code is 200.
 */
package com.zennemex.institutions.classification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zennemex.bean.ExperBean;
import com.zennemex.community.adapter.PopularAdapter;
import com.zennemex.community.adapter.ReportListAdapter;
import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.community.takingschools.experience.ExperMe;
import com.zennemex.core.GetCzz;
import com.zennemex.core.LoadListView;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util.CommonUtils;
import com.zennemex.util.ApiResponse;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Experience_Zdgwd extends Fragment implements View.OnClickListener {
    /**
     * Label for this tab, returned by getSign.
     */
    public static final String SIGN = "经验与评论";
    private View view;
    /**
     * Post type sent as posttype with every list request; replaced from the fragment arguments in
     * onCreateView.
     */
    public int POSTTYPE = 1;
    private Context context;
    private TextView dynamic_text;
    private Button popular;
    private Button newest;
    private Button exper_posting;
    private LoadListView exper_list;
    private PopularAdapter popularAdapter;
    /**
     * Rows shown by popularAdapter; the load handler appends to it and the like, collect and more
     * callbacks read and change entries by adapter position, so it must stay in step with what the
     * adapter shows.
     */
    private ArrayList<ExperBean> userList = new ArrayList<>();
    /**
     * Next page to request: starts at 0, goes up by one after each successful load and returns to
     * 0 when the order changes.
     */
    private int pagenum = 0;//第几页
    /**
     * Rows asked for per page; set back to 5 on every reload.
     */
    private int pagesize = 5;//每页几条
    /**
     * Sort order sent as sortType: 1 for newest, 3 for most popular.
     */
    public int SORTTYPE = 1;//最热最新传参
    private PopupWindow popupWindow;
    /**
     * Stays an empty string in this class; sent as insid to the list request, the posting screen
     * and the detail screen.
     */
    private String insid = "";
    private BottomSheetDialog dialog;
    private ListView reportst;
    /**
     * Made again for each list request and cancelled in the finally block of that request's
     * response handler.
     */
    private CustomProgressDialog progressDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= View.inflate(getActivity(), R.layout.expzdgwd, null);
        //获取传参
        Bundle bundle = getArguments();
        // Bundle.getInt returns 0 when the key is missing, so a bundle without "posttype" sets
        // POSTTYPE to 0 rather than keeping the default 1.
        if (bundle != null) {
            POSTTYPE = bundle.getInt("posttype");
        }
        context = getContext();
        // The first page is requested with pagenum 0 and SORTTYPE 1 before the list and adapter
        // are bound; rows reach the screen when the response handler runs.
        selectSystem(insid,POSTTYPE,pagenum,pagesize,SORTTYPE);
        // The buttons, list, adapter and row callbacks are bound only when running on API level 23
        // or newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initTab();
        }
        return view;
    }
    private void initTab() {
        dynamic_text = view.findViewById(R.id.dynamic_text);
        popular = view.findViewById(R.id.popular);
        popular.setOnClickListener(this);
        newest = view.findViewById(R.id.newest);
        newest.setOnClickListener(this);
        exper_posting = view.findViewById(R.id.exper_posting);
        exper_posting.setOnClickListener(this);

        exper_list = view.findViewById(R.id.exper_list);
        // The adapter is built over userList itself, so rows appended by selectSystem appear after
        // notifyDataSetChanged.
        popularAdapter=new PopularAdapter(context,userList);
        exper_list.setAdapter(popularAdapter);
        // Attaches the like, collect and more callbacks to the adapter just created; every later
        // adapter replacement calls this again.
        OnClick();
        //跳转详情
        exper_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(context,AbroadDetails.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",userList.get(position).getId());
                bundle.putString("commNum",userList.get(position).getReplycount());
                bundle.putString("insId",insid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        exper_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(context,AbroadDetails.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",userList.get(position).getId());
                bundle.putString("commNum",userList.get(position).getReplycount());
                bundle.putString("insId",insid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
    /**
     * Reports whether the list is scrolled to its end: true when there is no adapter or it has no
     * rows, otherwise true only when the last visible row reaches one of the last two rows and its
     * bottom edge is within the list's bottom.
     */
    protected boolean isLastItemVisible() {
        if (popularAdapter == null||popularAdapter.isEmpty()) {
            return true;
        }
        /** 判断是否到了最底部 */
        final int lastItemPosition = popularAdapter.getCount() - 1;
        final int lastVisiblePosition = exper_list.getLastVisiblePosition();
        // With 10 rows lastItemPosition is 9, so a last visible position of 8 or 9 goes on to the
        // bottom-edge check and 7 returns false.
        if (lastVisiblePosition >= lastItemPosition - 1) {
            // Turns the adapter position into a child index: last visible 8 with first visible 5
            // gives child 3; Math.min keeps it within the childCount children actually laid out.
            final int childIndex = lastVisiblePosition
                    - exper_list.getFirstVisiblePosition();
            final int childCount = exper_list.getChildCount();
            final int index = Math.min(childIndex, childCount - 1);
            final View lastVisibleChild = exper_list.getChildAt(index);
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= exper_list.getBottom();
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Posting checks login and user source, switching the order reloads page 0, and all other
        // clicks are ignored.
        switch (v.getId()) {
            case R.id.exper_posting:
                //区分游客
                if(GetCzz.getUserId(context)==null||GetCzz.getUserId(context).equals("")){
                    CategoryMap.showLogin(context, "您未登录，无法发布，是否登录");
                }else {
                    // A logged-in user without a user source may not post and only sees a toast.
                    if(GetCzz.getUserSource(context)==null||GetCzz.getUserSource(context).equals("")){
                        Toast.makeText(context, "您无权限添加", Toast.LENGTH_LONG).show();
                    }else {
                        // The same two checks run again with getActivity() as the context; only
                        // when both pass is the posting screen opened.
                        if(GetCzz.getUserId(getActivity())==null||GetCzz.getUserId(getActivity()).equals("")){
                            CategoryMap.showLogin(getActivity(), "您未登录，无法发帖，是否登录");
                        }else {
                            if(GetCzz.getUserSource(getActivity())==null||GetCzz.getUserSource(getActivity()).equals("")){
                                Toast.makeText(getActivity(), "您无权限发帖", Toast.LENGTH_LONG).show();
                            }else {
                                Intent intent=new Intent(context, ExperMe.class);
                                intent.putExtra("insid",insid);
                                // Request code 1 is the one onActivityResult checks to reload the
                                // newest page after the posting screen closes.
                                startActivityForResult(intent,1);
                            }
                        }
                    }
                }
                break;
            //最新
            case R.id.newest:
                // The chosen tab takes the highlight colour and the other tab goes grey.
                newest.setTextColor(Color.parseColor("#EE6F00"));
                popular.setTextColor(Color.parseColor("#999999"));
                userList.clear();
                SORTTYPE = 1;
                pagenum = 0;
                pagesize = 5;
                userList.clear();
                // The old adapter is told the list is empty before the reload so no stale rows
                // stay on screen while the request is in flight.
                popularAdapter.notifyDataSetChanged();
                // Loads page 0 with SORTTYPE 1; the handler appends to userList, which the new
                // adapter below also wraps.
                selectSystem(insid,POSTTYPE,pagenum,pagesize,SORTTYPE);
                // A new adapter replaces the old one, and OnClick must follow because the row
                // callbacks are registered on the adapter instance.
                popularAdapter=new PopularAdapter(context,userList);
                exper_list.setAdapter(popularAdapter);
                OnClick();
                break;
            //最热
            case R.id.popular:
                popular.setTextColor(Color.parseColor("#EE6F00"));
                newest.setTextColor(Color.parseColor("#999999"));
                userList.clear();
                // Sort type 3 asks for the most popular posts; paging restarts from page 0 just as
                // for the newest order.
                SORTTYPE = 3;
                pagenum = 0;
                pagesize = 5;
                userList.clear();
                popularAdapter.notifyDataSetChanged();
                selectSystem(insid,POSTTYPE,pagenum,pagesize,SORTTYPE);
                popularAdapter=new PopularAdapter(context,userList);
                exper_list.setAdapter(popularAdapter);
                OnClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the posting screen reloads page 0 in newest order, whatever the result
        // code, so a new post shows at the top; the popular tab is reset to black here, not grey.
        if (requestCode == 1) {
            newest.setTextColor(Color.parseColor("#EE6F00"));
            popular.setTextColor(Color.parseColor("#000000"));
            userList.clear();
            SORTTYPE = 1;
            pagenum = 0;
            pagesize = 5;
            userList.clear();
            popularAdapter.notifyDataSetChanged();
            selectSystem(insid,POSTTYPE,pagenum,pagesize,SORTTYPE);
            popularAdapter=new PopularAdapter(context,userList);
            exper_list.setAdapter(popularAdapter);
            OnClick();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //经验与评论详情
    public void selectSystem(String insid,int posttype,final int pagenum,final int pagesize,final int SORTTYPE){
        try {
            // A blocking dialog is shown for the request and is cancelled in the response
            // handler's finally block, whether parsing succeeds or not.
            progressDialog=new CustomProgressDialog(getContext(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            //获取请求json对象
            JSONObject request = CommonUtils.createRequestJsonObj("edu/forum/eduforumpost/queryListDetails", "2");
            //构建请求业务参数
            request.getJSONObject("params").put("insid", insid);
            // The request carries insid, posttype, the page number and size, the sort order and
            // the current user id as superAccountId.
            request.getJSONObject("params").put("posttype", posttype);
            request.getJSONObject("params").put("pageNum", pagenum);
            request.getJSONObject("params").put("pageSize", pagesize);
            request.getJSONObject("params").put("sortType", SORTTYPE);
            request.getJSONObject("params").put("superAccountId", GetCzz.getUserId(getContext()));
            //执行请求
            new AnsmipHttpConnection(context, new Handler() {
                // Runs when the response message arrives; msg.obj is read as the response JSON
                // text.
                @Override
                public void handleMessage(Message msg) {
                    try {
                        //获取响应json对象
                        ApiResponse response = CommonUtils.createResponseJsonObj(msg.obj.toString());
                        // Only a response with a data object holding dataList is parsed; anything
                        // else shows the server error toast and leaves the list and page number
                        // unchanged.
                        if (response != null && response.getData() != null && response.getData().has("dataList")) {
                            JSONArray jsonArray = (JSONArray) response.getData().get("dataList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject experBean = (JSONObject) jsonArray.get(i);
                                // getString and getBoolean throw JSONException on a missing field;
                                // the catch below then stops the loop, so earlier rows of the page
                                // stay in userList but the adapter is not notified and pagenum
                                // does not advance.
                                String id = experBean.getString("id");
                                String name = experBean.getString("name");
                                String headPortrait = experBean.getString("headPortrait");
                                String title = experBean.getString("title");
                                String content = experBean.getString("content");
                                String like = experBean.getString("like");
                                String replycount = experBean.getString("replycount");
                                String createtime = experBean.getString("createtime");
                                // createtime is parsed with the pattern year-month-day
                                // hour:minute; text that does not match leaves date null and the
                                // row is still added.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                Date date=null;
                                try {
                                    date = sdf.parse(createtime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                boolean isThumb=experBean.getBoolean("isThumb");
                                boolean isCollect=experBean.getBoolean("isCollect");
                                String thumbId=experBean.getString("thumbId");
                                String collectId=experBean.getString("collectId");
                                String universityNameString="";
                                // The school line is built only when eduPo is present and its text
                                // is neither "null" nor empty; otherwise universityNameString
                                // stays empty.
                                if (experBean.has("eduPo") && !experBean.get("eduPo").toString().equals("null") && !experBean.get("eduPo").toString().equals("")) {
                                    JSONObject eduPo = experBean.getJSONObject("eduPo");
                                    // Only the first two characters of the status are kept, so a
                                    // status "ABCD" with institution "X" yields "AB: X".
                                    String status = eduPo.get("status").toString().substring(0, 2);
                                    System.out.println(status);
                                    String universityName = eduPo.get("institutionName").toString();
                                    universityNameString=status+": "+universityName;
                                }
                                //文章key
                                String articleKey = experBean.getString("articleKey");
                                // Each post becomes an ExperBean holding the like and collect
                                // flags and their ids, which the like and collect callbacks later
                                // flip and replace.
                                ExperBean Bean=new ExperBean(id,name,headPortrait,title,content,like,replycount,date,isThumb,isCollect,thumbId,collectId,universityNameString,articleKey);
                                userList.add(Bean);
                            }
                            // The empty message is decided on the whole accumulated list, so it
                            // shows only when the first page came back empty.
                            if (userList.size() == 0) {
                                dynamic_text.setVisibility(View.VISIBLE);
                                exper_list.setVisibility(View.GONE);
                            } else {
                                dynamic_text.setVisibility(View.GONE);
                                exper_list.setVisibility(View.VISIBLE);
                            }
                            // The method parameter pagenum hides the field, so the field is named
                            // through the outer instance; page 0 loaded moves it to 1.
                            Experience_Zdgwd.this.pagenum++;
                            popularAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs after success, after a JSONException and after the server error
                        // toast, so the dialog never stays on screen once a response has been
                        // handled.
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(context)).postJson(request);
        }catch (Exception e){
        }
    }

    //列表点击事件
    public void OnClick(){
        // The callbacks receive the adapter position and use it to index userList directly.
        popularAdapter.setOnClickListener(new PopularAdapter.MyPopuClickListener() {
            @Override
            public void like(BaseAdapter adapter, View v, final int position) {
                // Guests get the login prompt; logged-in users toggle the like according to the
                // row's current isThumb flag.
                if(GetCzz.getUserId(getActivity())==null||GetCzz.getUserId(getActivity()).equals("")){
                    CategoryMap.showLogin(getActivity(), "您未登录，无法点赞，是否登录");
                }else {
                    if(userList.get(position).isThumb()){
                        try {
                            //构建请求业务参数
                            JSONObject request = CommonUtils.createRequestJsonObj("edu/forum/eduforumlikerelation/delete?id="+userList.get(position).getThumbId(), "2");
                            // Unliking sends the stored thumbId both in the request path and as
                            // the id parameter.
                            request.getJSONObject("params").put("id", userList.get(position).getThumbId());
                            //执行请求
                            new AnsmipHttpConnection(context, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    //获取响应json对象
                                    ApiResponse response = CommonUtils.createResponseJsonObj(msg.obj.toString());
                                    if (response != null && response.getData() != null) {
                                        // Only code 200 changes the row; any other code leaves it
                                        // unchanged without a message, and the toast shows only
                                        // when the response or its data is missing.
                                        if(response.getRescode()==200){
                                            userList.get(position).setThumb(false);
                                            // The like count is kept as text, so it is parsed,
                                            // lowered by one and stored back: "7" becomes "6".
                                            int like = Integer.valueOf(userList.get(position).getLike());
                                            userList.get(position).setLike(String.valueOf(like-1));
                                            popularAdapter.notifyDataSetInvalidated();
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }, new AnsmipWaitingTools(context)).postJson(request);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else{
                        try {
                            //构建请求业务参数
                            JSONObject request = CommonUtils.createRequestJsonObj("edu/forum/eduforumlikerelation/add", "2");
                            // Liking sends the account id and post id; the id returned in the
                            // response data is stored as thumbId so a later tap can delete this
                            // like.
                            request.getJSONObject("params").put("accountid", User.accountId);
                            request.getJSONObject("params").put("postid", userList.get(position).getId());
                            //执行请求
                            new AnsmipHttpConnection(context, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    //获取响应json对象
                                    ApiResponse response = CommonUtils.createResponseJsonObj(msg.obj.toString());
                                    if (response != null && response.getData() != null) {
                                        if(response.getRescode()==200){
                                            try {
                                                JSONObject jsob=new JSONObject(response.getData().toString());
                                                String id=jsob.getString("id");
                                                userList.get(position).setThumbId(id);
                                                userList.get(position).setThumb(true);
                                                // After a successful like the count goes up by one,
                                                // so "7" becomes "8".
                                                int like = Integer.valueOf(userList.get(position).getLike());
                                                userList.get(position).setLike(String.valueOf(like+1));
                                                popularAdapter.notifyDataSetInvalidated();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }, new AnsmipWaitingTools(context)).postJson(request);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void collect(BaseAdapter adapter, View v, final int position) {
                if(GetCzz.getUserId(getActivity())==null||GetCzz.getUserId(getActivity()).equals("")){
                    CategoryMap.showLogin(getActivity(), "您未登录，无法收藏，是否登录");
                }else {
                    // Collecting mirrors liking: a collected row sends a delete with its
                    // collectId, otherwise an add, and only the flag and id change, with no count.
                    if(userList.get(position).isCollect()) {
                        try {
                            //构建请求业务参数
                            JSONObject request = CommonUtils.createRequestJsonObj("eduUser/eduuserccollect/delete?id="+userList.get(position).getCollectId(), "2");
                            // The stored collectId is sent both in the request path and as the id
                            // parameter.
                            request.getJSONObject("params").put("id", userList.get(position).getCollectId());
                            //执行请求
                            new AnsmipHttpConnection(context, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    //获取响应json对象
                                    ApiResponse response = CommonUtils.createResponseJsonObj(msg.obj.toString());
                                    if (response != null && response.getData() != null) {
                                        if (response.getRescode() == 200) {
                                            userList.get(position).setCollect(false);
                                            // The collect flag changes in the bean and the adapter
                                            // redraws from userList.
                                            popularAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }, new AnsmipWaitingTools(context)).postJson(request);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        try {
                            //构建请求业务参数
                            JSONObject request = CommonUtils.createRequestJsonObj("eduUser/eduuserccollect/add", "2");
                            request.getJSONObject("params").put("accountId", User.accountId);
                            request.getJSONObject("params").put("collectId", userList.get(position).getId());
                            // The add request marks the item with collect type "1" and the post id
                            // as collectId.
                            request.getJSONObject("params").put("collectType", "1");
                            //执行请求
                            new AnsmipHttpConnection(context, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    //获取响应json对象
                                    ApiResponse response = CommonUtils.createResponseJsonObj(msg.obj.toString());
                                    if (response != null && response.getData() != null) {
                                        if(response.getRescode()==200){
                                            try {
                                                // The id in the response data becomes the row's
                                                // collectId, used by the next delete.
                                                JSONObject jsob=new JSONObject(response.getData().toString());
                                                String id=jsob.getString("id");
                                                userList.get(position).setCollectId(id);
                                                userList.get(position).setCollect(true);
                                                popularAdapter.notifyDataSetChanged();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }, new AnsmipWaitingTools(context)).postJson(request);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Plain clicks passed through the adapter listener are ignored.
            @Override
            public void onClick(View view) {
            }
            @Override
            public void more(BaseAdapter adapter, View v, final int position) {
                // The more menu is offered only to logged-in users; guests get the login prompt.
                if(GetCzz.getUserId(context)==null||GetCzz.getUserId(context).equals("")){
                    CategoryMap.showLogin(context, "您未登录，无法操作，是否登录");
                }else {
                    // The menu layout is inflated fresh on each tap and shown in a focusable popup
                    // sized to its content.
                    View inflate = LayoutInflater.from(context).inflate(R.layout.more_ab, null, false);
                    //显示PopupWindow
                    popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    // The popup drops down under the row's more button, shifted 200 pixels to the
                    // left.
                    popupWindow.showAsDropDown(v.findViewById(R.id.mroe_ab), -200, 0);
                    // A touch on the popup content dismisses it and clears the field; returning
                    // false lets the touch go on to normal handling.
                    inflate.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                            return false;
                        }
                    });
                    LinearLayout more_say = inflate.findViewById(R.id.more_say);
                    LinearLayout more_report = inflate.findViewById(R.id.more_report);
                    // The share entry closes the popup and shares the post by its id and article
                    // key.
                    more_say.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            GetCzz.share(context, "jyypl", userList.get(position).getId(), userList.get(position).getArticleKey(), "", "3");
                        }
                    });
                    // The report entry closes the popup and opens the report sheet for the post
                    // id.
                    more_report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            showReportDialog(userList.get(position).getId());
                        }
                    });
                }
            }
        });
    }

    // 展示举报弹窗
    private void showReportDialog(final String commentId) {
        // The six reasons are listed in the same order as the codes "1" to "6" sent by the report
        // button.
        String[] report = {"不实信息", "违反内容", "涉黄涉黑", "广告垃圾", "泄漏我的隐私", "其他"};
        final ArrayList<String> reportList = new ArrayList<>();
        for (int i = 0; i < report.length; i++) {
            reportList.add(report[i]);
        }

        // A new bottom sheet is made on each call and kept in dialog so the report button can
        // dismiss it.
        dialog = new BottomSheetDialog(context);
        View reportView = LayoutInflater.from(context).inflate(R.layout.activity_report, null);
        reportst = (ListView) reportView.findViewById(R.id.reportst);
        // ReportListAdapter holds the selected reason, which getCheck returns under the key
        // "type".
        final ReportListAdapter reportListAdapter = new ReportListAdapter(context, reportList);
        reportst.setAdapter(reportListAdapter);

        // The extra text is read only when the report button is pressed, not when the sheet opens.
        final EditText cont = (EditText) reportView.findViewById(R.id.supp_edit);

        Button report1 = (Button) reportView.findViewById(R.id.report);
        report1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null type means no reason is chosen yet; the sheet stays open and a toast asks
                // for one.
                String type = (String) reportListAdapter.getCheck().get("type");
                if (type != null) {
                    String type1 = "";
                    // Each label maps to its code by position, so "广告垃圾" sends "4"; a label not in
                    // the list would send an empty type.
                    if (type.equals("不实信息")) {
                        type1 = "1";
                    } else if (type.equals("违反内容")) {
                        type1 = "2";
                    } else if (type.equals("涉黄涉黑")) {
                        type1 = "3";
                    } else if (type.equals("广告垃圾")) {
                        type1 = "4";
                    } else if (type.equals("泄漏我的隐私")) {
                        type1 = "5";
                    } else if (type.equals("其他")) {
                        type1 = "6";
                    }
                    // 提交时读取补充说明
                    final String content = cont.getText().toString().trim();
                    // The trimmed extra text, the post id, the reason code and the current user id
                    // are sent, and the sheet closes without waiting for the reply.
                    addReport(content, commentId,type1, GetCzz.getUserId(context));
                    dialog.dismiss();
                } else {
                    Toast.makeText(context, "请选择一项", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.setContentView(reportView);
        dialog.show();
    }

    //添加举报
    public void addReport(String content,String subjectId,String type,String userId){
        try {
            //构建请求业务参数
            JSONObject request = CommonUtils.createRequestJsonObj("cuser/eduforumreport/add", "2");
            // Reports are sent with articleType 1 and an empty chooseInsId; only a 200 reply gives
            // the user a thank-you toast, and other replies pass silently.
            request.getJSONObject("params").put("articleType", 1);
            request.getJSONObject("params").put("chooseInsId","");
            request.getJSONObject("params").put("content", content);
            request.getJSONObject("params").put("subjectId", subjectId);
            request.getJSONObject("params").put("type", type);
            request.getJSONObject("params").put("userId", userId);
            //执行请求
            new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    //获取响应json对象
                    ApiResponse response = CommonUtils.createResponseJsonObj(msg.obj.toString());
                    if (response != null && response.getRescode() == 200) {
                        Toast.makeText(context, "正在审核！感谢您做的一切", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new AnsmipWaitingTools(context)).postJson(request);
        }catch (Exception e){
        }
    }

    /**
     * Returns the fixed tab label SIGN.
     */
    public String getSign() {
        return SIGN;
    }
}
