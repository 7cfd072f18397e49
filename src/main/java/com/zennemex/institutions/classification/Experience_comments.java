/*
 * Shows one institution's header (logo, English and Chinese names) above a paged list of its forum
 * posts, and handles the actions a user can take on those posts. onCreateView reads the
 * institution fields from the arguments, wires the header, calls initTab, and requests the first
 * page. selectSystem appends each returned page to the shared userList, which the PopularAdapter
 * renders, and then advances pagenum. The sort buttons, pull-to-refresh and the return from the
 * posting screen all clear userList and reset pagenum before requesting again. OnClick must run
 * after each new PopularAdapter is created, because it installs the like, collect and more
 * handlers on the current adapter, and those handlers update entries of userList in place.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.zennemex.bean.ExperBean;
import com.zennemex.community.adapter.PopularAdapter;
import com.zennemex.community.adapter.ReportListAdapter;
import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.community.takingschools.experience.ExperMe;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.community.util.MyListView;
import com.zennemex.core.GetCzz;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.institutions.CategoryMap;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util._M;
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

public class Experience_comments extends Fragment implements View.OnClickListener {
    /**
     * Serves two purposes: it is the posttype sent with every list query, and it is the request
     * code used to start and recognise the posting screen.
     */
    public static final int POSTTYPE = 1;
    private View view;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> tab_titile;
    private Button newest;
    private Button popular;
    private PopularAdapter popularAdapter;
    private Context context;
    private MyListView exper_list;
    private TextView dynamic_text;

    private String yunyingming = "";
    private String jigouming = "";
    private String logo = "";
    private Bundle bundle = null;
    private ImageView jg_logo;
    private TextView name_en;
    private TextView name_ch;

    /**
     * Fixed label for this fragment, returned by getSign.
     */
    public static final String SIGN = "经验与评论";

    //获取到list数据
    private ArrayList<ExperBean> userList=new ArrayList<>();
    /**
     * One dialog is shared by every request in this fragment. Each request shows it before
     * sending, and its response handler cancels it in a finally block.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Zero-based index of the next page to request. selectSystem's response handler increments it
     * after each successful page, and every reset sets it back to 0.
     */
    private int pagenum = 0;
    private int pagesize = 5;
    /**
     * Sort order sent to the server: 1 when the newest button is active, 3 when the popular button
     * is active.
     */
    public int SORTTYPE = 1;
    private CircleImageView exper_posting;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private BottomSheetDialog dialog;
    private PopupWindow popupWindow;
    /**
     * Institution id taken from the "insId" argument. It is sent with list queries and posts, and
     * is parsed as an int when opening the institution detail.
     */
    private String insid = "";
    private ListView reportst;

    private ScrollView scro;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The view is inflated without a parent, so the container passed in is ignored.
            view = View.inflate(getActivity(), R.layout.experience_comments,null);
            progressDialog = new CustomProgressDialog(getActivity(),R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            // Each argument is copied only when present, so a missing key keeps the field's
            // empty-string default instead of becoming the text "null".
            if(getArguments() != null){
                if(getArguments().get("yunyingming")!=null){yunyingming = getArguments().get("yunyingming").toString();}
                if(getArguments().get("jigouming")!=null){jigouming = getArguments().get("jigouming").toString();}
                if(getArguments().get("logo")!=null){logo = getArguments().get("logo").toString();}
                if(getArguments().get("insId")!=null){insid = getArguments().get("insId").toString();}
            }
            jg_logo = view.findViewById(R.id.jg_logo);
            name_en = view.findViewById(R.id.name_en);
            name_ch = view.findViewById(R.id.name_ch);

            // If the image fails to load, including when logo is empty, Glide falls back to the
            // sch_logo drawable.
            Glide.with(getActivity()).asBitmap().load("https://files.example/"+logo).error(R.drawable.sch_logo).into(jg_logo);
            name_en.setText(yunyingming);
            name_ch.setText(jigouming);
            context = getContext();


            // Tapping the English name looks up the institution's type from the server and opens
            // the matching detail screen through CategoryMap.
            name_en.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        progressDialog.show();

                        // The query filter goes in "canshu" as a single "insId=<id>" string, and
                        // it is sent with postJsonbyString rather than postJson.
                        JSONObject obj = _F.createRequestJsonObj("/eduInstitution/eduinstitution/query", "2");
                        obj.put("canshu", "insId="+insid);
                        new AnsmipHttpConnection(getActivity(), new Handler(){
                            @Override
                            public void handleMessage(Message msg) {
                                try {
                                    _M m = _F.createResponseJsonObj(msg.obj.toString());
                                    if(m != null&&m.getData() != null) {
                                        JSONObject jsonObject = m.getData();
                                        CategoryMap map = new CategoryMap();
                                        // If insid is empty or not numeric, parseInt throws here;
                                        // the catch below logs it and the finally still closes the
                                        // progress dialog.
                                        map.gotodetail(getActivity(),Integer.parseInt(insid),jsonObject.getString("type"));
                                    } else {
                                        Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // This runs in finally, so the dialog closes whether the
                                    // response succeeds, fails, or throws.
                                    progressDialog.cancel();
                                }
                            }
                        }, new AnsmipWaitingTools(getActivity()))
                                .postJsonbyString(obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // initTab registers a View.OnScrollChangeListener, which exists only from API 23.
            // Below that level only the scroll listener is skipped; the rest is still set up.
            initTab();

            //接口调用
            selectSystem(insid, POSTTYPE,pagenum,pagesize,SORTTYPE);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return view;
    }

    /**
     * 初始化选项卡
     */
    private void initTab() {
        // Binds the sort buttons, the post button and the list, then installs the item, refresh,
        // load and scroll listeners. It reads the context field, so onCreateView must assign
        // context before calling it.
        dynamic_text = (TextView) view.findViewById(R.id.dynamic_text);
        popular = (Button) view.findViewById(R.id.popular);
        popular.setOnClickListener(this);
        newest = (Button) view.findViewById(R.id.newest);
        newest.setOnClickListener(this);
        exper_posting = view.findViewById(R.id.exper_posting);
        exper_posting.setOnClickListener(this);
        exper_list = view.findViewById(R.id.exper_list);

        //动态加载listview
        popularAdapter=new PopularAdapter(context,userList);
        // The adapter and this fragment share the same userList instance. Any change to the list
        // only appears on screen after a notify call.
        exper_list.setAdapter(popularAdapter);
        // Installs the like, collect and more handlers on the adapter that was just created.
        OnClick();
        //跳转详情页
        exper_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the post detail, passing the post id and reply count as strings. The
                // position indexes directly into userList.
                Intent intent=new Intent(context, AbroadDetails.class);
                Bundle b=new Bundle();
                b.putString("id", userList.get(position).getId());
                b.putString("commNum", userList.get(position).getReplycount());
                intent.putExtras(b);
                startActivity(intent);
            }
        });
        // A ListView holds a single item listener, so this registration is the one that takes
        // effect.
        exper_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(context, AbroadDetails.class);
                Bundle b=new Bundle();
                b.putString("id", userList.get(position).getId());
                b.putString("commNum", userList.get(position).getReplycount());
                intent.putExtras(b);
                startActivity(intent);
            }
        });

        // MySwipeRefreshLayout provides both pull-to-refresh and the load callback used below.
        swipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.my_swipe);
        swipeRefreshLayout.setColorScheme(new int[]{android.R.color.background_dark,
                android.R.color.background_light, android.R.color.black,
                android.R.color.darker_gray,});
        //下拉刷新调用的方法
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The list is cleared and pagenum reset before the request, so the first page
                // replaces the old contents rather than being appended after them.
                userList.clear();//清空列表中所有数据
                popularAdapter.notifyDataSetInvalidated();
                pagenum=0;
                selectSystem(insid,POSTTYPE,pagenum,pagesize,SORTTYPE);
                //将刷新标志设置为false,取消进度条的显示
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        //上拉加载调用的方法
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                // The load callback only clears the loading flag and prints pagenum. The next page
                // is actually fetched by the scroll listener below.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        //设置加载标志为false,取消显示进度条
                        swipeRefreshLayout.setLoading(false);
                        System.out.println(pagenum);

                    }
                }, 0);
            }
        });


        scro = view.findViewById(R.id.scro);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
        scro.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                //判断滚动事件
                scro.getScrollY();     //滚动距离，取值范围为0-- (contentview-scrollview)

                // The single child of the ScrollView holds all the scrollable content. If there is
                // no child yet, the bottom check is skipped.
                View contentView = scro.getChildAt(0);

                //滚动到底部时加载下一页
                if (contentView!=null&&contentView.getMeasuredHeight()==scro.getScrollY() + scro.getHeight()) {
                    // Bottom is reached when the content height equals scrollY plus the visible
                    // height. For example, content 2000, view 800 and scrollY 1200 requests the
                    // page at the current pagenum with the current sort.
                    selectSystem(insid,POSTTYPE,pagenum,pagesize,SORTTYPE);
                }


            }
        });
        }

    }




    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id: the post button, the newest sort button and the
        // popular sort button.
        switch (v.getId()){
            //发布
             case R.id.exper_posting:

                 // Posting needs a non-empty user id. If it is null or empty, the login prompt is
                 // shown instead.
                 if (GetCzz.getUserId(getActivity())==null||GetCzz.getUserId(getActivity()).equals("")){
                     CategoryMap.showLogin(getActivity(),"您未登录，无法发帖，是否登录");
                 }else {
                     // A logged-in user also needs a non-empty user source; without one, only a
                     // toast appears.
                     if (GetCzz.getUserSource(getActivity())==null||GetCzz.getUserSource(getActivity()).equals("")){
                         Toast.makeText(getActivity(), "您无权限发帖", Toast.LENGTH_LONG).show();
                     }else {
                         Intent intent=new Intent(context, ExperMe.class);
                         intent.putExtra("insid",insid);
                         // Started for a result with request code POSTTYPE, so onActivityResult
                         // can reload the list after the posting screen closes.
                         startActivityForResult(intent,POSTTYPE);
                     }
                 }

                 break;
                //最新
            case R.id.newest:
                //颜色转换
               newest.setTextColor(Color.parseColor("#EE6F00"));
               // The active sort button is shown in orange and the other in black.
               popular.setTextColor(Color.BLACK);
                userList.clear();
                // Newest resets to sort 1, page 0 and size 5 before asking for the first page.
                SORTTYPE = 1;
               pagenum=0;
               pagesize=5;
               //清空最热的数据
               userList.clear();
               // Notifying right after clearing empties the list on screen while the request is in
               // flight.
               popularAdapter.notifyDataSetChanged();
               //展示最新的数据
               selectSystem(insid,POSTTYPE,pagenum,pagesize,SORTTYPE);
               //绑定点赞收藏事件
               OnClick();
                break;
                //最热
            case R.id.popular:
               popular.setTextColor(Color.parseColor("#EE6F00"));
               newest.setTextColor(Color.BLACK);
               userList.clear();
               // Popular uses sort code 3, with the same reset of page and size as newest.
               SORTTYPE = 3;
               pagenum=0;
               pagesize=5;
               //清空最新的数据
               userList.clear();
               popularAdapter.notifyDataSetChanged();
               //展示最热的数据
                selectSystem(insid,POSTTYPE,pagenum,pagesize,SORTTYPE);
                //绑定点赞收藏事件
                OnClick();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the posting screen triggers a reload, whatever resultCode is, and
        // switches the view back to newest.
        if (requestCode==POSTTYPE){
            newest.setTextColor(Color.parseColor("#EE6F00"));
            popular.setTextColor(Color.BLACK);
            userList.clear();
            SORTTYPE = 1;
            pagenum=0;
            pagesize=5;
            //清空最热的数据
            userList.clear();
            popularAdapter.notifyDataSetChanged();
            //展示最新的数据
            selectSystem(insid,POSTTYPE,pagenum,pagesize,SORTTYPE);

            // A new adapter over the same userList is set after the request has been sent. The
            // response handler reads the popularAdapter field only when the reply arrives, so the
            // notify goes to this new adapter.
            popularAdapter = new PopularAdapter(context, userList);
            exper_list.setAdapter(popularAdapter);
            //绑定点赞收藏事件
            OnClick();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分页查询帖子列表
     */
    public void selectSystem(String insid,int posttype,int pageNum,int pageSize,int sortType){
        // Requests one page of posts and, on success, appends each entry to userList. The list is
        // never cleared here, so callers that want a fresh list must clear it and reset pagenum
        // first.
        try {
            // This shows the shared dialog; the response handler's finally cancels it. If building
            // the request throws first, the dialog stays open.
            progressDialog.show();
            JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumpost/queryListDetails", "2");
            // Every filter value goes inside the "params" object that _F.createRequestJsonObj
            // prepared.
            jsonObject.getJSONObject("params").put("insid", insid);
            jsonObject.getJSONObject("params").put("posttype", posttype);
            jsonObject.getJSONObject("params").put("pageNum", pageNum);
            // The page size sent to the server is the literal 5.
            jsonObject.getJSONObject("params").put("pageSize", 5);
            jsonObject.getJSONObject("params").put("sortType", sortType);
            // Sends the current user id, which may be null when logged out, presumably so the
            // server can fill the per-user isThumb and isCollect flags.
            jsonObject.getJSONObject("params").put("superAccountId", GetCzz.getUserId(getActivity()));
            new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message msg) { //msg就是messager, obj就是请求回来的json。
                    try {
                        System.out.println("000000000000000");
                        _M json = _F.createResponseJsonObj(msg.obj.toString());
                        // A usable reply must have data containing "dataList". Any other reply is
                        // treated as a server error in the else branch.
                        if(json != null&&json.getData() != null&&json.getData().has("dataList")) {
                            JSONArray jsonArray = (JSONArray) json.getData().get("dataList");
                            for (int i=0;i<jsonArray.length();i++){
                                // Each field is read with getString or getBoolean, so a missing
                                // key throws a JSONException. The catch below logs it; rows added
                                // before that point stay in userList and pagenum is not advanced.
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                String id = jsonObject.getString("id");
                                String name = jsonObject.getString("name");
                                String headPortrait = jsonObject.getString("headPortrait");
                                String title = jsonObject.getString("title");
                                String content = jsonObject.getString("content");
                                String like = jsonObject.getString("like");
                                String replycount = jsonObject.getString("replycount");
                                String createtime = jsonObject.getString("createtime");
                                // createtime must match "yyyy-MM-dd HH:mm". If parsing fails, the
                                // error is logged and the bean is built with a null date.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                Date createdate=null;
                                try {
                                    createdate = sdf.parse(createtime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // isThumb and isCollect, together with thumbId and collectId, are
                                // what the like and collect handlers later use to decide whether
                                // to add or delete.
                                boolean like1 = jsonObject.getBoolean("isThumb");
                                boolean collect = jsonObject.getBoolean("isCollect");
                                String thumbId = jsonObject.getString("thumbId");
                                String collectId = jsonObject.getString("collectId");
                                ExperBean ex=new ExperBean(id,name,headPortrait,title,content,like,replycount,createdate,like1,collect,thumbId,collectId);
                                userList.add(ex);
                            }
                            // The emptiness check runs on the whole accumulated list, not the page
                            // just received. A later empty page therefore keeps a non-empty list
                            // visible, and only a fully empty list shows dynamic_text.
                            if ((userList.size()==0)){
                                dynamic_text.setVisibility(View.VISIBLE);
                                exper_list.setVisibility(View.GONE);
                            }else {
                                dynamic_text.setVisibility(View.GONE);
                                exper_list.setVisibility(View.VISIBLE);
                            }
                            // Advancing only after a successful page means a failed request is
                            // retried at the same page on the next scroll to the bottom. Example:
                            // after pages 0 and 1 load, pagenum is 2.
                            pagenum=pagenum+1;
                            popularAdapter.notifyDataSetChanged();
                        }else {
                            // On a failed reply the whole swipe layout is hidden, which also hides
                            // the list and the pull-to-refresh gesture.
                            swipeRefreshLayout.setVisibility(View.GONE);
                            Toast.makeText(context, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // The shared dialog is closed whatever the outcome of parsing.
                        progressDialog.cancel();
                    }
                }
            }, new AnsmipWaitingTools(context))
                    .postJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //点赞收藏事件
    public void OnClick(){
        // The adapter calls these handlers with the row position, and every handler indexes
        // userList with it. userList and the adapter's data must therefore stay the same list.
        popularAdapter.setOnClickListener(new PopularAdapter.MyPopuClickListener() {
            //点赞
            @Override
            public void like(BaseAdapter adapter, View view, int position) {
                // Liking requires a non-empty user id; otherwise the login prompt is shown.
                if (GetCzz.getUserId(getActivity())==null||GetCzz.getUserId(getActivity()).equals("")){
                    CategoryMap.showLogin(getActivity(),"您未登录，无法点赞，是否登录");
                }else {
                    // The local isThumb flag decides the call: delete the existing like by thumbId
                    // when it is set, otherwise add a new one.
                    if (userList.get(position).isThumb()){
                        try {
                            progressDialog.show();
                            // The like relation id is sent twice, both as an id query parameter on
                            // the path and as params.id.
                            JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumlikerelation/delete?id="+userList.get(position).getThumbId(), "2");
                            jsonObject.getJSONObject("params").put("id", userList.get(position).getThumbId());
                            new AnsmipHttpConnection(context, new Handler() {
                                @Override
                                public void handleMessage(Message msg) { //msg就是messager, obj就是请求回来的json。
                                    try {
                                        _M json = _F.createResponseJsonObj(msg.obj.toString());
                                        if(json != null&&json.getData() != null) {
                                            if (json.getRescode()==200){
                                                // The local state changes only when data is present
                                                // and rescode is 200. The count is a string, so it
                                                // is parsed, decremented and stored back; for
                                                // example "7" becomes "6".
                                                userList.get(position).setThumb(false);
                                                int a =Integer.valueOf(userList.get(position).getLike());
                                                userList.get(position).setLike(String.valueOf(a-1));
                                                popularAdapter.notifyDataSetChanged();
                                            }
                                        }else {
                                            Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                                        }
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        progressDialog.cancel();
                                    }
                                }
                            }, new AnsmipWaitingTools(context))
                                    .postJson(jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        try {
                            progressDialog.show();
                            JSONObject jsonObject = _F.createRequestJsonObj("edu/forum/eduforumlikerelation/add", "2");
                            // A new like is keyed by the account id and the post id.
                            jsonObject.getJSONObject("params").put("accountid", GetCzz.getUserId(getContext()));
                            jsonObject.getJSONObject("params").put("postid", userList.get(position).getId());
                            new AnsmipHttpConnection(context, new Handler() {
                                @Override
                                public void handleMessage(Message msg) { //msg就是messager, obj就是请求回来的json。
                                    try {
                                        _M json = _F.createResponseJsonObj(msg.obj.toString());
                                        if(json != null&&json.getData() != null) {
                                            if (json.getRescode()==200){
                                                // The server returns the new relation id in data. It
                                                // is stored as thumbId so a later tap can delete it,
                                                // and the count goes up by one, for example "6"
                                                // becomes "7".
                                                JSONObject j=new JSONObject(json.getData().toString());
                                                String id = j.getString("id");
                                                userList.get(position).setThumbId(id);
                                                userList.get(position).setThumb(true);

                                                int a =Integer.valueOf(userList.get(position).getLike());
                                                userList.get(position).setLike(String.valueOf(a+1));
                                                popularAdapter.notifyDataSetChanged();
                                            }
                                        }else {
                                            Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } finally {
                                        progressDialog.cancel();
                                    }
                                }
                            }, new AnsmipWaitingTools(context))
                                    .postJson(jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

            //收藏
            @Override
            public void collect(BaseAdapter adapter, View view, int position) {
                // Collecting requires a non-empty user id, the same check as liking.
                if (GetCzz.getUserId(getActivity())==null||GetCzz.getUserId(getActivity()).equals("")){
                    CategoryMap.showLogin(getActivity(),"您未登录，无法收藏，是否登录");
                }else {
                    // The local isCollect flag chooses between removing the existing collect
                    // record by collectId and adding a new one.
                    if(userList.get(position).isCollect()){
                        try {
                            progressDialog.show();
                            JSONObject jsonObject = _F.createRequestJsonObj("eduUser/eduuserccollect/delete?id="+userList.get(position).getCollectId(), "2");
                            jsonObject.getJSONObject("params").put("id", userList.get(position).getCollectId());
                            new AnsmipHttpConnection(context, new Handler() {
                                @Override
                                public void handleMessage(Message msg) { //msg就是messager, obj就是请求回来的json。
                                    try {
                                        _M json = _F.createResponseJsonObj(msg.obj.toString());
                                        if(json != null&&json.getData() != null) {
                                            if (json.getRescode()==200){
                                                // Removing a collect only clears the flag. Unlike a
                                                // like, there is no counter to adjust.
                                                userList.get(position).setCollect(false);
                                                popularAdapter.notifyDataSetChanged();
                                            }
                                        }else {
                                            Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                                        }
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        progressDialog.cancel();
                                    }
                                }
                            }, new AnsmipWaitingTools(context))
                                    .postJson(jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        try {
                            progressDialog.show();
                            JSONObject jsonObject = _F.createRequestJsonObj("eduUser/eduuserccollect/add", "2");
                            jsonObject.getJSONObject("params").put("accountId", GetCzz.getUserId(getActivity()));
                            jsonObject.getJSONObject("params").put("collectId", userList.get(position).getId());
                            // collectId here holds the post id, and collectType "1" marks the
                            // collected item as a post. The record's own id comes back in the
                            // response.
                            jsonObject.getJSONObject("params").put("collectType", "1");
                            new AnsmipHttpConnection(context, new Handler() {
                                @Override
                                public void handleMessage(Message msg) { //msg就是messager, obj就是请求回来的json。
                                    try {
                                        _M json = _F.createResponseJsonObj(msg.obj.toString());
                                        if(json != null&&json.getData() != null) {
                                            if (json.getRescode()==200){
                                                JSONObject j=new JSONObject(json.getData().toString());
                                                String id = j.getString("id");
                                                // The returned record id is kept as the post's
                                                // collectId so the next tap can delete it.
                                                userList.get(position).setCollectId(id);
                                                userList.get(position).setCollect(true);
                                                popularAdapter.notifyDataSetChanged();
                                            }
                                        }else {
                                            Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } finally {
                                        progressDialog.cancel();
                                    }
                                }
                            }, new AnsmipWaitingTools(context))
                                    .postJson(jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Required by MyPopuClickListener; clicks that reach this method are ignored.
            @Override
            public void onClick(View v) {

            }

            //更多：分享、举报
            @Override
            public void more(BaseAdapter adapter, View view, int position) {
                // The more menu requires a non-empty user id, checked here against context rather
                // than getActivity().
                if (GetCzz.getUserId(context)==null||GetCzz.getUserId(context).equals("")){
                    CategoryMap.showLogin(context,"您未登录，无法操作，是否登录");
                }else {
                    View peopleview = LayoutInflater.from(context).inflate(R.layout.more_ab ,null, false);
                    // A new focusable popup is built on every tap and stored in the popupWindow
                    // field, replacing any earlier reference.
                    popupWindow = new PopupWindow(peopleview, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                    // Anchored below the row's more icon, shifted 200 pixels to the left.
                    popupWindow.showAsDropDown(view.findViewById(R.id.mroe_ab),-200,0);
                    //触摸弹窗时关闭
                    peopleview.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Any touch on the popup body closes it and clears the field.
                            if(popupWindow!=null&&popupWindow.isShowing()){
                                popupWindow.dismiss();
                                popupWindow=null;
                            }
                            // Returning false lets the touch continue to the child views, so the
                            // share and report rows still get their clicks.
                            return false;
                        }
                    });
                    LinearLayout more_say = (LinearLayout)peopleview.findViewById(R.id.more_say);
                    LinearLayout more_report = (LinearLayout) peopleview.findViewById(R.id.more_report);

                    // Share closes the popup and hands the post id to GetCzz.share under the
                    // "jyypl" tag.
                    more_say.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            //分享
                            GetCzz.share(context,"jyypl",userList.get(position).getId(),"");
                        }
                    });
                    // Report closes the popup and opens the reason picker for this post's id.
                    more_report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            //举报
                            showReportDialog(userList.get(position).getId());
                        }
                    });
                }
            }
        });
    }

    //举报弹窗
    private void showReportDialog(String id) {

        // The six labels are the reasons shown in the picker. Their order matches the codes 1 to 6
        // assigned when the report is sent.
        String [] data = {"不实信息","违反内容","涉黄涉黑","广告垃圾","泄漏我的隐私","其他"};
        ArrayList<String> lists=new ArrayList<>();
        for (int i=0;i<data.length;i++){
            lists.add(data[i]);
        }

        // A new bottom sheet is built on every call and stored in dialog, so the submit handler
        // dismisses the sheet it belongs to.
        dialog = new BottomSheetDialog(context);
        View a = LayoutInflater.from(context).inflate(R.layout.activity_report,null);
        reportst = a.findViewById(R.id.reportst);
        ReportListAdapter adapter = new ReportListAdapter(context, lists);
        reportst.setAdapter(adapter);
        EditText editText =a.findViewById(R.id.supp_edit);
        Button report = a.findViewById(R.id.report);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCheck returns the chosen row under "type" as its label text. Null means no
                // reason is selected yet, which leads to a toast instead of a submit.
                String type = (String) adapter.getCheck().get("type");
                if (type!=null){
                    String s = editText.getText().toString().trim();
                    // The label is mapped to its position code: the first label gives "1" and "其他"
                    // gives "6". Any other text gives an empty code.
                    if(type.equals("不实信息")){type="1";}
                    else if (type.equals("违反内容")){type="2";}
                    else if (type.equals("涉黄涉黑")){type="3";}
                    else if (type.equals("广告垃圾")){type="4";}
                    else if (type.equals("泄漏我的隐私")){type="5";}
                    else if (type.equals("其他")){type="6";}else {type="";}
                    // The trimmed supplementary text is sent as content, and may be empty. The
                    // sheet closes right after sending, without waiting for the reply.
                    addReport(s,id,type,GetCzz.getUserId(context));
                    dialog.dismiss();

                }else {
                    Toast.makeText(context,"请选择一项",Toast.LENGTH_SHORT).show();
                }
            }
        });
        //设置内容
        dialog.setContentView(a);
        //显示Dialog
        dialog.show();
    }



    //添加举报
    public void addReport(String content,String id,String type,String userId){
        try {
            // Sends one report for a post. The only feedback is a toast when the reply has rescode
            // 200.
            JSONObject jsonObject = _F.createRequestJsonObj("cuser/eduforumreport/add", "2");
            // articleType 1 marks the subject as a post, with an empty chooseInsId, and subjectId
            // carries the post id.
            jsonObject.getJSONObject("params").put("articleType", 1);
            jsonObject.getJSONObject("params").put("chooseInsId", "");
            jsonObject.getJSONObject("params").put("content", content);
            jsonObject.getJSONObject("params").put("subjectId", id);
            jsonObject.getJSONObject("params").put("type", type);
            jsonObject.getJSONObject("params").put("userId", userId);
            new AnsmipHttpConnection(context, new Handler() {
                @Override
                public void handleMessage(Message msg) { //msg就是messager, obj就是请求回来的json。
                    _M json = _F.createResponseJsonObj(msg.obj.toString());
                    // A null reply or any non-200 code returns silently, with no message shown.
                    if(json == null || json.getRescode() != 200) {
                        return;
                    }
                    Toast.makeText(context, "正在审核！感谢您做的一切", Toast.LENGTH_SHORT).show();
                }
            }, new AnsmipWaitingTools(context))
                    .postJson( jsonObject);
        } catch (Exception e) {

        }
    }

    /**
     * Returns the fixed SIGN label for this fragment.
     */
    public String getSign() {
        return SIGN;
    }


}
