/*
 * Shows one institution's question-and-answer posts as a paged, sortable list and lets the user
 * like, collect, share and report posts or ask a new question. onCreateView reads the institution
 * fields from the fragment arguments, fills the header and requests the first page through
 * selectSystem. initTab then wires the sort buttons, the list, pull-to-refresh, load-more and
 * scroll-to-bottom, and each of these calls selectSystem again. Every reply is appended to the
 * shared userList, which each PopularAdapter is built over, and advances the pagenum field; the
 * sort buttons and a return from the question screen reset the list and page, build a new adapter
 * and call OnClick to attach the row actions to it.
 */
package com.zennemex.institutions.classification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zennemex.bean.ExperBean;
import com.zennemex.community.adapter.PopularAdapter;
import com.zennemex.community.adapter.ReportListAdapter;
import com.zennemex.community.sayoverseastudy.AbroadDetails;
import com.zennemex.community.takingschools.questions.QuestionsAdd;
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
import com.yang.mytab.TabLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学校资讯:问答
 *
 */
public class Myquestions extends Fragment implements View.OnClickListener{

    /**
     * Returned by getSign; nothing else in this class reads it.
     */
    public static final  String SIGN= "我要提问";
    /**
     * Passed as the second argument of every _F.createRequestJsonObj call here, and also sent as
     * the posttype param of the list query.
     */
    public static final  String POSTTYPE= "2";
    private View view;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> tab_titile;
    private TextView name_en;
    private TextView name_ch;
    private ImageView jg_logo;
    /**
     * Header values taken from the fragment arguments; they stay empty strings when an argument is
     * absent.
     */
    private String yunyingming="";
    private String jigouming="";
    private String logo="";
    /**
     * Institution id from the "insId" argument; sent with list queries and new questions, and
     * parsed as an int for the detail screen, where an empty or non-numeric value makes parseInt
     * throw.
     */
    private String insid= "";
    /**
     * Shown while the header lookup or a list query is in flight and cancelled in their reply
     * handlers' finally blocks.
     */
    private CustomProgressDialog progressDialog;
    //悬浮界面
    private PopupWindow popupWindow;
    /**
     * Reassigned each time showReportDialog opens a report sheet, together with reportst.
     */
    private BottomSheetDialog dialog;
    private ListView reportst;

    /**
     * Sort order sent as sortType: the newest button and a return from the question screen set 1,
     * the popular button sets 3; refresh and load-more reuse whatever value is current.
     */
    public int SORTTYPE=1;
    private MyListView quer_list;
    private PopularAdapter popularAdapter;
    /**
     * Backing list shared by every PopularAdapter built here; positions from the adapter callbacks
     * index into it and replies append to it, so it must be cleared before a reload starts again
     * from page 0.
     */
    private ArrayList<ExperBean> userList = new ArrayList<>();
    /**
     * Next page to request; it is advanced only in selectSystem's reply handler, after a page has
     * been appended. For example, the first reply moves it from 0 to 1, so the next load-more asks
     * for page 1.
     */
    private int pagenum = 0;// 第一次进入页面时，当前页面是第一页
    private int pagesize = 5; //5是自定义的一个规定值，每一页显示加载更多的数据

    private TextView dynamic_text;
    private Button popular;
    private Button newest;
    /**
     * Set from getContext in onCreateView and used for adapters, dialogs, popups and requests.
     */
    private Context context;
    private CircleImageView ques_release;

    /**
     * 下拉刷新
     *
     */
    private MySwipeRefreshLayout swipeRefreshLayout;
    /**
     * Wraps the list; scrolling it to the bottom requests the next page.
     */
    private ScrollView scro;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception during setup is printed and the inflated view is still returned, possibly
        // only partly wired.
        try {
            view = View.inflate(getActivity(), R.layout.myquestions,null);
            progressDialog = new CustomProgressDialog(getActivity(), R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            context=getContext();
            // Each argument is read by key and converted with toString; an absent or null value
            // keeps the empty-string default.
            if(getArguments()!=null){
                if (getArguments().get("yunyingming")!=null){
                    yunyingming = getArguments().get("yunyingming").toString();
                }
                if (getArguments().get("jigouming")!=null){
                    jigouming = getArguments().get("jigouming").toString();
                }
                if (getArguments().get("logo")!=null){
                    logo = getArguments().get("logo").toString();
                }
                if (getArguments().get("insId")!=null){
                    insid = getArguments().get("insId").toString();
                }
            }

            jg_logo = view.findViewById(R.id.jg_logo);
            name_en = view.findViewById(R.id.name_en);
            name_ch = view.findViewById(R.id.name_ch);
            // Loads the logo name appended to a fixed base address; if loading fails, the sch_logo
            // drawable is shown instead.
            Glide.with(getActivity()).asBitmap()
                    .load("https://files.example/"+ logo)
                    .error(R.drawable.sch_logo)
                    .into(jg_logo);

            name_en.setText(yunyingming);
            name_ch.setText(jigouming);
            // Tapping the English name looks up the institution's type and opens its detail screen
            // through CategoryMap.
            name_en.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View view) {

                    try {
                        progressDialog.show();
                        JSONObject js = _F.createRequestJsonObj("/eduInstitution/eduinstitution/query",POSTTYPE);
                        // The id goes into a "canshu" string of the form insId=<id>, not into the
                        // params object used by the other requests.
                        js.put("canshu", "insId=" + insid);
                        new AnsmipHttpConnection(getActivity(),new Handler(){
                            @Override
                            public void handleMessage(Message msg) {
                                try {
                                    String dataString = msg.obj.toString();

                                    _M response = _F.createResponseJsonObj(dataString);

                                    // A null response or missing data only shows a toast;
                                    // otherwise the reply's "type" field and the numeric insId
                                    // choose the detail screen.
                                    if(response != null && response.getData() != null){
                                        JSONObject object =  response.getData();
                                        CategoryMap toSchoolName=new CategoryMap();
                                        toSchoolName.gotodetail(getActivity(), Integer.parseInt(insid),object.getString("type"));
                                    }else {
                                        Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }finally {
                                    // Runs on every path of the handler, including when getString
                                    // or parseInt throws, so the dialog closes once a reply is
                                    // handled.
                                    progressDialog.cancel();
                                }
                            }


                        }, new AnsmipWaitingTools(getActivity())).postJsonbyString(js);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            context = getContext();
            // Requests the first page before initTab assigns the views and adapter that the reply
            // handler uses; the reply is delivered through a Handler made on this thread, so it is
            // handled after this method has returned and initTab has run.
            selectSystem(insid,POSTTYPE,pagenum,pagesize,this.SORTTYPE);

            initTab();
        }catch (Exception e){
            e.printStackTrace();
        }

        return view;
    }

    private void initTab() {
        // Looks up the controls and attaches listeners; popularAdapter must exist before OnClick,
        // which registers the row action callbacks on it.
        dynamic_text=view.findViewById(R.id.dynamic_text);
        popular=view.findViewById(R.id.popular);
        popular.setOnClickListener(this);
        newest=view.findViewById(R.id.newest);
        newest.setOnClickListener(this);
        ques_release=view.findViewById(R.id.ques_release);
        ques_release.setOnClickListener(this);
        quer_list = (MyListView) view.findViewById(R.id.quer_list);

        // Opens the post detail for the tapped row, passing its id and its reply count as
        // "commNum"; the position indexes userList directly.
        quer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int postion, long id) {
                Intent intent = new Intent(context, AbroadDetails.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", userList.get(postion).getId());
                bundle.putString("commNum", userList.get(postion).getReplycount());
                intent.putExtras(bundle);
                startActivity(intent);
            }

        });

        // The adapter holds the same userList instance, so appending to the list and notifying is
        // enough to show new rows.
        popularAdapter = new PopularAdapter(context, userList);
        quer_list.setAdapter(popularAdapter);
        OnClick();
        /**
         * 下拉刷新
         *
         */
        swipeRefreshLayout = view.findViewById(R.id.my_swipe);
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark,
                android.R.color.background_light, android.R.color.black,
                android.R.color.darker_gray);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pull-to-refresh starts over: it empties the list, resets to page 0 and reloads
                // with the current sort.
                userList.clear();
                popularAdapter.notifyDataSetInvalidated();
                pagenum=0;
                selectSystem(insid,POSTTYPE,pagenum,pagesize,SORTTYPE);
                System.out.println("22222");


                // Hides the spinner at once rather than when the reply arrives; the progress
                // dialog covers the wait.
                swipeRefreshLayout.setRefreshing(false);//显示或隐藏刷新进度条
            }
        });
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                // Posted with zero delay, so the load runs on a later pass of this thread's
                // message loop after onLoad returns; the loading flag is cleared before the
                // request is built.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setLoading(false);
                        System.out.println(pagenum);
                        selectSystem(insid, POSTTYPE, pagenum, pagesize, SORTTYPE);

                    }
                }, 0);
            }
        });
        scro=view.findViewById(R.id.scro);
        scro.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                scro.getScrollY();
                View contentView=scro.getChildAt(0);//获取ScrollView下第一个View
                // The view is at the bottom exactly when the child's height equals the scroll
                // offset plus the viewport height, e.g. a 2000-pixel child in an 800-pixel view at
                // scrollY 1200. Each scroll event that lands there requests the page held in
                // pagenum.
                if(contentView!=null && contentView.getMeasuredHeight()==scro.getScrollY()+scro.getHeight()) {
                    selectSystem(insid,POSTTYPE,pagenum,pagesize,SORTTYPE);
                }
            }
        });
    }
    /**
     * 查询问答列表
     *
     */
    public void selectSystem(String insid,String posttype,int pagenum,int pagesize,int sorttype) {
        // The insid and pagenum parameters shadow the fields of the same name, which is why the
        // reply handler writes Myquestions.this.pagenum. Exceptions while building or sending the
        // request are dropped without any message.
        try {
            progressDialog.show();
            // The POSTTYPE constant is passed here, while the posttype argument goes into params
            // along with page, size, sort and the current user id as superAccountId.
            JSONObject js = _F.createRequestJsonObj("edu/forum/eduforumpost/queryListDetails",POSTTYPE);
            js.getJSONObject("params").put("insid",insid);
            js.getJSONObject("params").put("posttype",posttype);
            js.getJSONObject("params").put("pageNum",pagenum);
            js.getJSONObject("params").put("pageSize",pagesize);
            js.getJSONObject("params").put("sortType",sorttype);
            js.getJSONObject("params").put("superAccountId", GetCzz.getUserId(getActivity()));
            System.out.println(js);
            new AnsmipHttpConnection(context,
                    new Handler() {
                        public void handleMessage(Message msg) {
                            _M response = null;
                            try {
                                response = _F.createResponseJsonObj(msg.obj.toString());
                                // Only a reply whose data holds "dataList" is parsed; any other
                                // reply hides the refresh layout and shows a toast.
                                if (response != null && response.getData() != null && response.getData().has("dataList")) {
                                    JSONArray jsonObject = (JSONArray) response.getData().get("dataList");
                                        // Each field is read with getString or getBoolean, which
                                        // throw JSONException when a key is missing; that ends the
                                        // loop at the outer catch, keeping rows already added but
                                        // skipping the visibility update, the page advance and the
                                        // notify.
                                        for (int i = 0; i < jsonObject.length(); i++) {
                                            JSONObject json = (JSONObject) jsonObject.get(i);
                                            String id = json.getString("id");
                                            String name = json.getString("name");
                                            String headPortrait = json.getString("headPortrait");
                                            String title = json.getString("title");
                                            String content = json.getString("content");
                                            String like = json.getString("like");
                                            String replycount = json.getString("replycount");
                                            String createtime = json.getString("createtime");
                                            // createtime must match yyyy-MM-dd HH:mm; a value that
                                            // does not parse is logged and leaves the bean's date
                                            // null.
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                            Date date = null;
                                            try {
                                                date = sdf.parse(createtime);
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            boolean isThumb =json.getBoolean("isThumb");
                                            boolean isCollect =json.getBoolean("isCollect");
                                            String thumbId =json.getString("thumbId");
                                            String collectId =json.getString("collectId");
                                            ExperBean user = new ExperBean(id, name, headPortrait,title,content,like,replycount, date,isThumb,isCollect,thumbId,collectId);
                                            userList.add(user);
                                        }
                                        // Judged on the whole accumulated list, so the empty
                                        // message shows only when no rows have arrived since the
                                        // last reset.
                                        if(userList.size()==0){
                                            dynamic_text.setVisibility(View.VISIBLE);
                                            quer_list.setVisibility(View.GONE);
                                        }else {
                                            dynamic_text.setVisibility(View.GONE);
                                            quer_list.setVisibility(View.VISIBLE);
                                        }
                                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                                        // Advances even when dataList was empty, so repeated
                                        // load-more calls past the end keep raising the page
                                        // number.
                                        Myquestions.this.pagenum+=1;
                                        // Notifies whatever adapter the field holds when the reply
                                        // is handled, which after a reset is the newly built one.
                                        popularAdapter.notifyDataSetChanged();

                                }else {
                                    swipeRefreshLayout.setVisibility(View.GONE);
                                    Toast.makeText(context, "服务器异常！",
                                            Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }finally {
                                // Closes the progress dialog opened at the start of selectSystem
                                // whenever a reply is handled, even after a parse error.
                                progressDialog.cancel();
                            }
                        }
                    }, new AnsmipWaitingTools(context)).postJson(js);
        } catch (Exception e) {
        }
    }
    @Override
    public void onClick(View view) {
        // Both sort buttons run the same reset: highlight the tapped button, empty userList, set
        // the sort type, restart at page 0 with size 5 and request. They then build a fresh
        // adapter over the same list and attach the action callbacks to it.
        switch (view.getId()){
            case R.id.popular:
                popular.setTextColor(Color.parseColor("#EE6F00"));
                newest.setTextColor(Color.BLACK);
                userList.clear();
                SORTTYPE=3;
                pagenum = 0;// 第一次进入页面时，当前页面是第一页
                pagesize = 5; //5是自定义的一个规定值，每一页显示加载更多的数据
                userList.clear();
                popularAdapter.notifyDataSetChanged();
                // The reply is handled later on this thread, after the adapter field below has
                // been replaced, so its notify reaches the new adapter.
                selectSystem(insid,POSTTYPE,pagenum,pagesize,SORTTYPE);
                popularAdapter = new PopularAdapter(context, userList);
                quer_list.setAdapter(popularAdapter);
                // Needed after every new PopularAdapter, because the like, collect and more
                // callbacks belong to the adapter instance.
                OnClick();
                break;

            case R.id.newest:
                newest.setTextColor(Color.parseColor("#EE6F00"));
                popular.setTextColor(Color.BLACK);
                userList.clear();
                SORTTYPE=1;
                pagenum = 0;// 第一次进入页面时，当前页面是第一页
                pagesize = 5; //5是自定义的一个规定值，每一页显示加载更多的数据
                userList.clear();
                popularAdapter.notifyDataSetChanged();
                selectSystem(insid,POSTTYPE,pagenum,pagesize,SORTTYPE);
                popularAdapter = new PopularAdapter(context, userList);
                quer_list.setAdapter(popularAdapter);
                OnClick();
                break;

            case R.id.ques_release:
                //我要提问
                if (GetCzz.getUserId(getActivity()) == null ||GetCzz.getUserId(getActivity()).equals("")) {
                    // A null or empty user id counts as not signed in, so a login prompt is shown
                    // instead of the question screen.
                    CategoryMap.showLogin(getActivity(),"您未登录，无法提问，是否登录");
                } else {
                    // A signed-in user also needs a non-empty user source; otherwise asking is
                    // refused with a toast.
                    if(GetCzz.getUserSource(getActivity()) == null ||GetCzz.getUserSource(getActivity()).equals("")){
                        Toast.makeText(getActivity(),"您无权限提问",Toast.LENGTH_LONG).show();
                    }else {
                        // Request code 1 is the code onActivityResult matches to reload the list.
                        Intent to=new Intent(context,QuestionsAdd.class);
                        to.putExtra("insid",insid);
                        //传值成功以后,用startActivityForResult这个方法去获取回调
                        startActivityForResult(to,1);
                    }
                }
                break;
        }
//    最新提问完毕重新刷新页面
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches only request code 1 and ignores resultCode, so the list resets to newest and
        // reloads whenever the question screen returns, whether or not a question was posted.
        switch (requestCode) {
            case 1:
                // 提交留言请求成功，执行具体操作
                newest.setTextColor(Color.parseColor("#EE6F00"));
                popular.setTextColor(Color.BLACK);
                userList.clear();
                SORTTYPE=1;
                pagenum = 0;// 第一次进入页面时，当前页面是第一页
                pagesize = 5; //5是自定义的一个规定值，每一页显示加载更多的数据
                userList.clear();
                popularAdapter.notifyDataSetChanged();
                selectSystem(insid,POSTTYPE,pagenum,pagesize,SORTTYPE);
                popularAdapter = new PopularAdapter(context, userList);
                quer_list.setAdapter(popularAdapter);
                OnClick();
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 点赞、收藏与更多操作
     */
    public void OnClick() {

        // Registers the row action callbacks on the current popularAdapter; each action first
        // requires a non-empty user id and otherwise shows the login prompt.
        popularAdapter.setOnClickListener(new PopularAdapter.MyPopuClickListener() {

            @Override
            public void like(BaseAdapter adapter, View view, int position) {
                if (GetCzz.getUserId(getActivity()) == null ||GetCzz.getUserId(getActivity()).equals("")){
                    CategoryMap.showLogin(getActivity(),"您未登录，无法点赞，是否登录");
                }else{
                    //判断是否已经点赞
                    if (userList.get(position).isThumb() == true){
                        //点赞成功后点击 取消点赞
                        try {
                            // Already liked: deletes the like by its stored thumbId, which is sent
                            // both in the path query and as the id param.
                            JSONObject js = _F.createRequestJsonObj("edu/forum/eduforumlikerelation/delete?id="+userList.get(position).getThumbId(),POSTTYPE);

                            js.getJSONObject("params").put("id",userList.get(position).getThumbId());
                            new AnsmipHttpConnection(context,
                                    new Handler() {
                                        public void handleMessage(Message msg) {
                                            _M response = _F.createResponseJsonObj(msg.obj.toString());
                                            if (response != null && response.getData() != null) {
                                                // The row changes only when data is present and
                                                // rescode is 200; a reply without data shows the
                                                // toast, and another code with data changes nothing.
                                                if (response.getRescode()==200) {
                                                    userList.get(position).setThumb(false);
                                                    // The like count is kept as a string and parsed for
                                                    // the arithmetic, e.g. "12" becomes "11".
                                                    int persons = Integer.valueOf(userList.get(position).getLike()) - 1;
                                                    userList.get(position).setLike(String.valueOf(persons));
                                                    popularAdapter.notifyDataSetInvalidated();
                                                }
                                            }else {

                                                Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }, new AnsmipWaitingTools(context)).postJson(js);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        //未点赞点击去点赞
                        try {
                            // Not yet liked: adds a like record for this user and post id.
                            JSONObject js = _F.createRequestJsonObj("edu/forum/eduforumlikerelation/add", POSTTYPE);
                            js.getJSONObject("params").put("accountid",GetCzz.getUserId(getActivity()));
                            js.getJSONObject("params").put("postid", userList.get(position).getId());
                            new AnsmipHttpConnection(context,
                                    new Handler() {
                                        public void handleMessage(Message msg) {
                                            _M response = _F.createResponseJsonObj(msg.obj.toString());
                                            if (response != null && response.getData() != null) {

                                                if (response.getRescode() == 200) {
                                                    try {
                                                        // The id of the new like record is stored as thumbId
                                                        // so that a later tap can delete it; the count then
                                                        // rises by one, e.g. "11" to "12".
                                                        JSONObject jsonObject = new JSONObject(response.getData().toString());
                                                        String thumbId = jsonObject.getString("id");
                                                        userList.get(position).setThumbId(thumbId);
                                                        //点击点赞成功
                                                        userList.get(position).setThumb(true);
                                                        int persons = Integer.valueOf(userList.get(position).getLike()) + 1;
                                                        userList.get(position).setLike(String.valueOf(persons));
                                                        popularAdapter.notifyDataSetInvalidated();
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }else {

                                                Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }, new AnsmipWaitingTools(context)).postJson(js);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
            @Override
            public void collect(BaseAdapter adapter, View view, int position) {
                if (GetCzz.getUserId(getActivity()) == null ||GetCzz.getUserId(getActivity()).equals("")){
                    CategoryMap.showLogin(getActivity(),"您未登录，无法收藏，是否登录");
                }else{
                    //判断是否已经收藏
                    if (userList.get(position).isCollect() == true){
                        //收藏成功后点击 取消收藏
                        try {
                            // Already collected: deletes the collection record by its collectId,
                            // given in both the query and the params.
                            JSONObject js = _F.createRequestJsonObj("eduUser/eduuserccollect/delete?id="+userList.get(position).getCollectId(),POSTTYPE);
                            js.getJSONObject("params").put("id",userList.get(position).getCollectId());
                            new AnsmipHttpConnection(context,
                                    new Handler() {
                                        public void handleMessage(Message msg) {
                                            _M response = _F.createResponseJsonObj(msg.obj.toString());
                                            if (response != null && response.getData() != null) {
                                                if (response.getRescode()==200) {
                                                    userList.get(position).setCollect(false);
                                                    popularAdapter.notifyDataSetChanged();
                                                }
                                            }else {
                                                Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }, new AnsmipWaitingTools(context)).postJson(js);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        //未收藏点击去收藏
                        try {
                            // Not yet collected: adds a record with collectType "1" for this post
                            // id.
                            JSONObject js = _F.createRequestJsonObj("eduUser/eduuserccollect/add",POSTTYPE);
                            js.getJSONObject("params").put("accountId",GetCzz.getUserId(getActivity()));
                            js.getJSONObject("params").put("collectId",userList.get(position).getId());
                            js.getJSONObject("params").put("collectType","1");
                            new AnsmipHttpConnection(context,
                                    new Handler() {
                                        public void handleMessage(Message msg) {
                                            _M response = _F.createResponseJsonObj(msg.obj.toString());
                                            if (response != null && response.getData() != null) {

                                                if (response.getRescode() == 200) {
                                                    try {
                                                        // The new record's id becomes collectId for a later
                                                        // removal; unlike likes, no counter changes.
                                                        JSONObject object = new JSONObject(response.getData().toString());
                                                        String collectId = object.getString("id");
                                                        userList.get(position).setCollectId(collectId);
                                                        //点击收藏成功
                                                        userList.get(position).setCollect(true);
                                                        popularAdapter.notifyDataSetChanged();
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }else {

                                                Toast.makeText(getActivity(), "服务异常", Toast.LENGTH_LONG)
                                                        .show();
                                            }
                                        }
                                    }, new AnsmipWaitingTools(context)).postJson(js);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void more(BaseAdapter adapter, View view, int position) {
                if (GetCzz.getUserId(context) == null ||GetCzz.getUserId(context).equals("")){
                    CategoryMap.showLogin(context,"您未登录，无法操作，是否登录");
                }else{
                    // Builds a new focusable popup on every tap and stores it in popupWindow,
                    // replacing any earlier reference.
                    View customView = LayoutInflater.from(context).inflate(R.layout.more_ab, null, false);
                    popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    // Passed as showAsDropDown's horizontal offset, so the popup opens 200 pixels
                    // left of the row's more button, with no vertical offset.
                    int yoff=-200;
                    popupWindow.showAsDropDown(view.findViewById(R.id.mroe_ab),yoff,0);
                    // A touch that reaches the popup's root view dismisses it and clears the
                    // field; returning false leaves the event unconsumed.
                    customView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                            return false;
                        }
                    });

                    LinearLayout more_say =  customView.findViewById(R.id.more_say);
                    LinearLayout more_report =  customView.findViewById(R.id.more_report);

                    more_say.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                            // Shares the post by its id and article key; the remaining arguments
                            // are fixed values as written.
                            GetCzz.share(context,"wytw",userList.get(position).getId(),userList.get(position).getArticleKey(),"","3");
                        }
                    });
                    more_report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                            // Dismisses the popup first, then opens the report sheet for this post
                            // id.
                            showReportDialog(userList.get(position).getId());
                        }
                    });

                }
            }

            // Required by the listener interface; it does nothing here.
            @Override
            public void onClick(View view) {
            }
        });
    }
    /**
     * 举报
     *
     */
    private void showReportDialog(String id){
        // These labels are both the rows shown and the keys mapped to report codes below, so a
        // label changed here must also be changed there.
        String[] str= {"不实信息","违反内容","涉黄涉黑","广告垃圾","泄漏我的隐私","其他"};
        ArrayList<String> strList = new ArrayList<>();
        for (int i =0;i<str.length;i++){
            strList.add(str[i]);
        }
        dialog = new BottomSheetDialog(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.activity_report, null);
        reportst = (ListView) dialogView.findViewById(R.id.reportst);
        // The adapter tracks the selected label, which is read from getCheck() under key "type"
        // when the button is pressed.
        final ReportListAdapter reportListAdapter=new ReportListAdapter(context,strList);
        reportst.setAdapter(reportListAdapter);
        //点开软键盘中输入
        final EditText edit=(EditText)dialogView.findViewById(R.id.supp_edit);
        Button buttondialog = (Button) dialogView.findViewById(R.id.report);
        buttondialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null type means no option was picked; this only shows a toast and keeps the
                // sheet open.
                String type = (String) reportListAdapter.getCheck().get("type");
                if (type != null) {
                    String s="";
                    // Maps each label to its code by its place in the list, e.g. 广告垃圾 becomes "4";
                    // a label matching none of them sends the empty string.
                    if(type.equals("不实信息")){
                        s="1";
                    }else if(type.equals("违反内容")){
                        s="2";
                    }else if(type.equals("涉黄涉黑")){
                        s="3";
                    }else if(type.equals("广告垃圾")){
                        s="4";
                    }else if(type.equals("泄漏我的隐私")){
                        s="5";
                    }else if(type.equals("其他")){
                        s="6";
                    }
                    // 提交时读取用户输入的补充说明
                    String content=edit.getText().toString().trim();
                    // The sheet closes as soon as the request is sent, without waiting for its
                    // reply.
                    addReport(content,id,s,GetCzz.getUserId(context));
                    dialog.dismiss();
                } else {
                    Toast.makeText(context, "请选择一项", Toast.LENGTH_SHORT).show();
                }

            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
    }
    /**
     *新增 举报
     *
     */
    public void addReport(String content,String subjectId,String type,String userId) {
        // Posts a report of the given type on the given subject, with articleType 1 and an empty
        // chooseInsId. Only a reply with rescode 200 gives feedback; other replies and errors
        // while building the request show nothing.
        try {
            JSONObject js = _F.createRequestJsonObj("cuser/eduforumreport/add",POSTTYPE);
            js.getJSONObject("params").put("articleType",1);
            js.getJSONObject("params").put("chooseInsId","");
            js.getJSONObject("params").put("content",content);
            js.getJSONObject("params").put("subjectId",subjectId);
            js.getJSONObject("params").put("type",type);
            js.getJSONObject("params").put("userId",userId);
            new AnsmipHttpConnection(context,
                    new Handler() {
                        public void handleMessage(Message msg) {
                            _M response = _F.createResponseJsonObj(msg.obj.toString());
                            if (response != null && response.getRescode() == 200) {
                                Toast.makeText(context, "正在审核！感谢您做的一切", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new AnsmipWaitingTools(context)).postJson(js);
        } catch (Exception e) {
        }
    }
    //设置此产品标记
    public String getSign(){
        // Exposes the SIGN label to callers holding this fragment.
        return SIGN;
    }
}
