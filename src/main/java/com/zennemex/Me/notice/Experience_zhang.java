/*
 * Shows a paged list of forum posts for one institution and post type, sorted by popularity or by
 * newest, with pull-to-refresh, load-more and taps that open a post's details. selectSystem posts
 * a query for page pagenum. Its handler turns each usable entry of dataList into an ExperBean,
 * appends it to userList and advances pagenum, so refresh, load-more and the sort tabs only reset
 * or reuse that counter and list. OnClick installs adapter callbacks that add or delete a like or
 * collect relation for one row and, on success, update that row's flags, ids and like count. The
 * posting button checks that a user id and a user source are present before opening the posting
 * screen.
 */
package com.zennemex.Me.notice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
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
import com.zennemex.community.takingschools.experience.ExperMe;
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
 * Fragment holding the post list. The adapter, userList and pagenum are shared by the loader, the
 * refresh and load listeners, the tab buttons and the like/collect callbacks.
 */
public class Experience_zhang extends Fragment implements View.OnClickListener {
    /**
     * Sent as posttype. onCreateView replaces it with the "posttype" argument, and Bundle.getInt
     * gives 0 when that key is absent.
     */
    public int POSTTYPE = 1;
    private Context context;
    private View view;

    private MyListView4 exper_list;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private PopularAdapter popularAdapter;
    /**
     * Backing list of popularAdapter and the source of every position used by item clicks and
     * like/collect callbacks. Refresh and tab switches clear it; each query response appends to
     * it.
     */
    private ArrayList<ExperBean> userList = new ArrayList<>();

    private Button newest, popular;
    private Button exper_posting;
    /**
     * Index of the next page to request. It starts at 0, is reset to 0 by refresh and tab
     * switches, and grows by one after each response that carries dataList.
     */
    private int pagenum = 0;
    /**
     * Rows per page. The tab handlers set it back to 5 and nothing else changes it.
     */
    private int pagesize = 5;
    /**
     * Sort sent as sortType. The popular tab sets 3, which is also the starting value, and the
     * newest tab sets 1.
     */
    public int SORTTYPE = 3;
    /**
     * Constant label returned by getSign.
     */
    public static final String SIGN="经验与评论";


    /**
     * Institution id sent with every query and passed to the detail screen. Bundle.getString gives
     * null when the "insId" argument is absent.
     */
    private String insid = "";
    private Dialog_normal dialog_normal;
    /**
     * Replaced on every selectSystem call; the response handler cancels whatever dialog this field
     * holds when the response is handled.
     */
    private CustomProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout without a parent, so the returned view is attached by the fragment
        // host.
        view = View.inflate(getActivity(), R.layout.activity_experience_zhang, null);

        // Arguments are optional; without them the defaults of insid and POSTTYPE are used for the
        // query.
        Bundle bundle = getArguments();
        if (bundle != null) {
            insid = bundle.getString("insId");
            POSTTYPE = bundle.getInt("posttype");
        }

        // context must be set before the first query, because selectSystem builds its dialogs and
        // connection with it. The first page (pageNum 0, sortType 3) is requested before initTab
        // runs, and the response handler uses popularAdapter and swipeRefreshLayout, which only
        // initTab assigns.
        context = getContext();
        //查询
        selectSystem(insid, POSTTYPE, pagenum, pagesize, SORTTYPE);

        // The tabs, list, adapter and swipe listeners are wired only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initTab();
        }

        return view;
    }

    /**
     * Binds the buttons to onClick, creates the adapter over userList, installs the row callbacks
     * and sets up refresh and load-more.
     */
    private void initTab() {
        //点击最热和最新控制图标
        popular = view.findViewById(R.id.popular);
        popular.setOnClickListener(this);
        newest = view.findViewById(R.id.newest);
        newest.setOnClickListener(this);
        //发帖
        exper_posting = view.findViewById(R.id.exper_posting);
        exper_posting.setOnClickListener(this);

        //listview
        exper_list = view.findViewById(R.id.exper_list);
        //适配器
        popularAdapter = new PopularAdapter(context, userList);
        //适配器加载
        exper_list.setAdapter(popularAdapter);
        // Must follow the adapter creation above, since OnClick registers its listener on
        // popularAdapter.
        OnClick();
        //点击列表查看详情
        exper_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped row with its post id, its reply count and
                // the institution id; position indexes userList directly.
                Intent intent = new Intent(context, AbroadDetails.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", userList.get(position).getId());
                bundle.putString("commNum", userList.get(position).getReplycount());
                bundle.putString("insId", insid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        //swipe下拉刷新
        swipeRefreshLayout = view.findViewById(R.id.my_swipe);
        // Pull-to-refresh empties the list, shows the empty state at once, and requests page 0
        // again with the current sort.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                userList.clear();
                popularAdapter.notifyDataSetChanged();
                // Resetting the field matters because load-more and the response handler both read
                // and advance this same counter.
                pagenum = 0;
                selectSystem(insid, POSTTYPE, pagenum, pagesize, SORTTYPE);
                System.out.println("22222");
                // The spinner is stopped as soon as the request is sent, not when the response
                // arrives; the progress dialog covers the wait.
                swipeRefreshLayout.setRefreshing(false);
            }
        }, null);

        //上拉加载
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // A zero delay still defers the request to a later pass of the main looper,
                // because a Handler built with no arguments posts to the current thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more asks for the page the last response left in pagenum. For
                        // example, after two successful responses pagenum is 2, so this sends
                        // pageNum 2 with pageSize 5.
                        swipeRefreshLayout.setLoading(false);
                        System.out.println(pagenum);
                        selectSystem(insid, POSTTYPE, pagenum, pagesize, SORTTYPE);
                    }
                }, 0);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Tab clicks restart paging under a new sort; the posting button gates access on login
        // state.
        switch (v.getId()) {
            // Popular tab: highlights itself, uses sort 3, resets to page 0 with size 5, and
            // empties the list so old rows vanish before the new first page arrives.
            case R.id.popular:
                //改变txt颜色
                popular.setTextColor(Color.parseColor("#EE6F00"));
                newest.setTextColor(Color.BLACK);
                userList.clear();
                SORTTYPE = 3;
                pagenum = 0;
                pagesize = 5;
                userList.clear();
                popularAdapter.notifyDataSetChanged();
                //查询
                selectSystem(insid, POSTTYPE, pagenum, pagesize, SORTTYPE);
                // The like and collect callbacks are installed on the adapter again here.
                OnClick();
                break;
            // Newest tab: same reset as the popular tab, but with sort 1.
            case R.id.newest:
                newest.setTextColor(Color.parseColor("#EE6F00"));
                popular.setTextColor(Color.BLACK);
                userList.clear();
                SORTTYPE = 1;
                pagenum = 0;
                pagesize = 5;
                userList.clear();
                popularAdapter.notifyDataSetChanged();
                //查询
                selectSystem(insid, POSTTYPE, pagenum, pagesize, SORTTYPE);
                OnClick();
                break;
            // Posting needs a non-empty user id. Among logged-in users, only those with a
            // non-empty user source may post; the rest get a toast, and users with no id get a
            // login dialog.
            case R.id.exper_posting:
                //判断是否登录
                if (!(GetCzz.getUserId(getActivity()) == null || GetCzz.getUserId(getActivity()).equals(""))) {
                    //判断是不是用户
                    if (GetCzz.getUserSource(getContext()) != null && !GetCzz.getUserSource(getContext()).equals("")) {
                        // Opens the posting screen with no extras.
                        Intent intent = new Intent(context, ExperMe.class);
                        startActivity(intent);

                    } else {
                        Toast.makeText(getContext(), "您无权限发帖", Toast.LENGTH_LONG).show();
                    }

                } else {
                    // Login prompt: No only dismisses the dialog, and Yes starts the Login
                    // activity.
                    dialog_normal = new Dialog_normal(getContext(), R.style.MyDialogStyle);
                    dialog_normal.setInfo("登录提示", "你还未登录，是否登录");
                    dialog_normal.setListenerNo(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //取消
                            dialog_normal.dismiss();
                        }
                    });
                    dialog_normal.setListenerYes(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转
                            Intent intent = new Intent(getContext(), Login.class);
                            startActivity(intent);
                        }
                    });
                    dialog_normal.show();
                }
                break;

        }

    }

    /**
     * 查询
     */
    public void selectSystem(String insid, int posttype, int pagenum, int pagesize, int sortType) {
        // Sends one page query and returns at once; the rows arrive later in the Handler, which
        // appends them to userList rather than replacing it. Callers clear the list first when
        // they need a fresh list. Any exception while building or sending the request is printed
        // and the call ends.
        try {
            // A new progress dialog is shown for each query and cannot be dismissed by touching
            // outside it; the handler's finally block cancels it.
            progressDialog = new CustomProgressDialog(getActivity(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // Every query parameter below goes into the request's nested "params" object.
            JSONObject jSONObject = _F.createRequestJsonObj("edu/forum/eduforumpost/queryListDetails", "2");
            jSONObject.getJSONObject("params").put("insid", insid);
            jSONObject.getJSONObject("params").put("posttype", posttype);
            jSONObject.getJSONObject("params").put("pageNum", pagenum);
            jSONObject.getJSONObject("params").put("pageSize", pagesize);
            jSONObject.getJSONObject("params").put("sortType", sortType);
            // When no user is logged in, getUserId can return null, and JSONObject.put with a null
            // value leaves the superAccountId key out.
            jSONObject.getJSONObject("params").put("superAccountId",GetCzz.getUserId(context));
            System.out.println("222222222222222222" + jSONObject);
            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(context,
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            try {
                                // Only a response whose data holds dataList counts as a page;
                                // anything else falls to the error branch below.
                                _M response = _F.createResponseJsonObj(msg.obj.toString());
                                System.out.println("tttttt" + msg);
                                if (response != null && response.getData() != null && response.getData().has("dataList")) {
                                    JSONArray jsonArray = (JSONArray) response.getData().get("dataList");
                                    // A missing key makes getString or getBoolean throw
                                    // JSONException, which ends the loop at that entry. Rows
                                    // already added stay in userList, but pagenum is not advanced
                                    // and the adapter is not notified.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject= (JSONObject) jsonArray.get(i);
                                        String id = jsonObject.getString("id");
                                        String name = jsonObject.getString("name");
                                        String headPortrait = jsonObject.getString("headPortrait");
                                        String title = jsonObject.getString("title");
                                        String content = jsonObject.getString("content");
                                        String like = jsonObject.getString("like");
                                        String replycount = jsonObject.getString("replycount");
                                        String createtime = jsonObject.getString("createtime");
                                        // parse reads from the start of the string and ignores
                                        // trailing text, so seconds after the minutes are dropped.
                                        // A string that does not match leaves createtime2 null,
                                        // and the row is still built with that null date.
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm") ;
                                        Date createtime2 = null;
                                        try {
                                            createtime2 = simpleDateFormat.parse(createtime);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        boolean isThumb = jsonObject.getBoolean("isThumb");
                                        boolean isCollect = jsonObject.getBoolean("isCollect");
                                        String thumbId = jsonObject.getString("thumbId");
                                        String collectId = jsonObject.getString("collectId");
                                        // Rows whose name, title or content is empty or the text
                                        // "null" (what getString returns for a JSON null) are
                                        // skipped but still count toward the page. For example, if
                                        // 2 of 5 entries are skipped, only 3 rows are added while
                                        // pagenum still moves on by one.
                                        if (!name.equals("")&&!name.equals("null")&&!content.equals("")&&!content.equals("null")&&!title.equals("")&&!title.equals("null")){
                                            ExperBean experBean = new ExperBean(id, name, headPortrait, title, content, like, replycount, createtime2, isThumb, isCollect, thumbId, collectId);
                                            userList.add(experBean);
                                        }
                                    }
                                    // The outer field is named explicitly because the pagenum
                                    // parameter shadows it. It advances even when dataList is
                                    // empty, so the next load-more asks for the following page.
                                    Experience_zhang.this.pagenum = Experience_zhang.this.pagenum + 1;
                                    // Shows the list again in case an earlier empty failure hid
                                    // it.
                                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                                    popularAdapter.notifyDataSetChanged();
                                } else {
                                    // A null response or one without dataList hides the list area
                                    // only while no rows are loaded; a later successful response
                                    // shows it again.
                                    if (userList.isEmpty()) {
                                        swipeRefreshLayout.setVisibility(View.GONE);
                                    }
                                    Toast.makeText(context, "服务器异常！", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                // Runs on both branches and after a JSONException, so the dialog
                                // from this call's setup is closed once the response has been
                                // handled.
                                progressDialog.cancel();
                            }
                        }
                    }, new AnsmipWaitingTools(context));
            ansmipHttpConnection.postJson(jSONObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs the row callbacks on the adapter. onClick and more do nothing; like and collect
     * check the user id, then add or delete the relation for the row at position depending on its
     * current flag.
     */
    public void OnClick() {
        popularAdapter.setOnClickListener(new PopularAdapter.MyPopuClickListener() {
            @Override
            public void onClick(View view) {

            }

            @Override
            public void like(final BaseAdapter adapter, final View view, final int position) {
                // Same login test as posting: a null or empty user id sends the user to the login
                // prompt instead.
                if (!(GetCzz.getUserId(getActivity()) == null || GetCzz.getUserId(getActivity()).equals(""))) {

                    //判断是否点过赞
                    if (userList.get(position).isThumb() == true) {
                        try {
                            // The thumb id is sent twice, as an id query parameter on the path and
                            // as params.id.
                            JSONObject jSONObject = _F.createRequestJsonObj("edu/forum/eduforumlikerelation/delete" + "?id=" + userList.get(position).getThumbId(), "2");
                            jSONObject.getJSONObject("params").put("id", userList.get(position).getThumbId());

                            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(context,
                                    new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            _M response = _F.createResponseJsonObj(msg.obj.toString());
                                            if (response != null && response.getData() != null) {
                                                // The row changes only when data is present and
                                                // rescode is 200. A response that has data but
                                                // another code changes nothing and shows no toast.
                                                // On success the count drops by one, for example "7"
                                                // becomes "6".
                                                if (response.getRescode() == 200){//请求成功
                                                    //取消点赞状态
                                                    userList.get(position).setThumb(false);
                                                    int like = Integer.valueOf(userList.get(position).getLike());
                                                    userList.get(position).setLike(String.valueOf(like-1));
                                                    //更新界面
                                                    popularAdapter.notifyDataSetInvalidated();
                                                }
                                            } else {
                                                Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                                            }

                                        }
                                    }, new AnsmipWaitingTools(context));
                            ansmipHttpConnection.postJson(jSONObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        //添加点赞
                        try {
                            System.out.println("111111111111111111111111111");
                            JSONObject jSONObject = _F.createRequestJsonObj("edu/forum/eduforumlikerelation/add", "2");
                            // The like is recorded under User.accountId, while the login check
                            // above reads GetCzz.getUserId.
                            jSONObject.getJSONObject("params").put("accountid", User.accountId);
                            jSONObject.getJSONObject("params").put("postid", userList.get(position).getId());

                            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(context,
                                    new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            _M response = _F.createResponseJsonObj(msg.obj.toString());
                                            if (response != null && response.getData() != null) {
                                                if (response.getRescode() == 200) {//添加成功
                                                    try {
                                                        //重新给点赞ID赋值
                                                        JSONObject jsonObject = new JSONObject(response.getData().toString());
                                                        String id = jsonObject.getString("id");
                                                        userList.get(position).setThumbId(id);
                                                        //重新设置点赞状态
                                                        userList.get(position).setThumb(true);
                                                        int like = Integer.valueOf(userList.get(position).getLike());
                                                        userList.get(position).setLike(String.valueOf(like+1));
                                                        //更新界面
                                                        popularAdapter.notifyDataSetInvalidated();
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            } else {
                                                Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                                            }

                                        }
                                    }, new AnsmipWaitingTools(context));
                            ansmipHttpConnection.postJson(jSONObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    CategoryMap.showLogin(getActivity(),"您未登录，无法点赞，是否登录");
                }
            }


            @Override
            public void collect(final BaseAdapter adapter, final View view, final int position) {
                // Mirrors like, but for the collect relation. Collecting changes no count, only
                // the isCollect flag and collectId.
                if (!(GetCzz.getUserId(getActivity()) == null || GetCzz.getUserId(getActivity()).equals(""))) {

                    //判断是否收藏过
                    if (userList.get(position).isCollect() == true) {
                        try {
                            // The collect id is sent both as an id query parameter and as
                            // params.id.
                            JSONObject jSONObject = _F.createRequestJsonObj("eduUser/eduuserccollect/delete" + "?id=" + userList.get(position).getCollectId(), "2");
                            jSONObject.getJSONObject("params").put("id", userList.get(position).getCollectId());

                            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(context,
                                    new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            _M response = _F.createResponseJsonObj(msg.obj.toString());
                                            if (response != null && response.getData() != null) {
                                                // On a 200 response with data, only the flag is
                                                // cleared; collectId keeps its old value until the
                                                // next successful add replaces it.
                                                if (response.getRescode() == 200){//请求成功
                                                    //取消收藏状态
                                                    userList.get(position).setCollect(false);
                                                    //更新界面
                                                    popularAdapter.notifyDataSetChanged();
                                                }
                                            } else {
                                                Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                                            }

                                        }
                                    }, new AnsmipWaitingTools(context));
                            ansmipHttpConnection.postJson(jSONObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        //添加收藏
                        try {
                            JSONObject jSONObject = _F.createRequestJsonObj("eduUser/eduuserccollect/add", "2");
                            jSONObject.getJSONObject("params").put("accountId", User.accountId);
                            // Here the collectId parameter carries the post id; the row's
                            // collectId field later holds the relation id returned by the server.
                            jSONObject.getJSONObject("params").put("collectId", userList.get(position).getId());
                            jSONObject.getJSONObject("params").put("collectType", "1");

                            AnsmipHttpConnection ansmipHttpConnection = new AnsmipHttpConnection(context,
                                    new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            _M response = _F.createResponseJsonObj(msg.obj.toString());
                                            if (response != null && response.getData() != null) {
                                                if (response.getRescode() == 200) {//添加成功
                                                    try {
                                                        //重新给收藏ID赋值
                                                        JSONObject jsonObject = new JSONObject(response.getData().toString());
                                                        String id = jsonObject.getString("id");
                                                        userList.get(position).setCollectId(id);
                                                        //重新设置收藏状态
                                                        userList.get(position).setCollect(true);
                                                        //更新界面
                                                        popularAdapter.notifyDataSetChanged();
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            } else {
                                                Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                                            }

                                        }
                                    }, new AnsmipWaitingTools(context));
                            ansmipHttpConnection.postJson(jSONObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Without a user id, the login prompt is shown and no request is sent.
                    CategoryMap.showLogin(getActivity(),"您未登录，无法收藏，是否登录");
                }
            }

            // Callback for the row's "more" action; it has an empty body.
            @Override
            public void more(BaseAdapter adapter, View view, int position) {
            }
        });
    }

    /**
     * Returns the fixed label SIGN.
     */
    public String getSign(){
        return SIGN;
    }
}
