/*
 * Builds a home-screen fragment that fills a banner carousel, a grid of function tiles and four
 * short preview lists, each from its own JSON POST whose reply reaches a main-thread Handler that
 * parses it and binds a fresh adapter. onAttach stores the host Activity in mActivity, and
 * onViewCreated looks up the views, wires click handlers that open other screens, then fires every
 * request, so the views must exist before any reply is handled. Each list is cleared before its
 * request and refilled only in its callback, and most requests show a progress dialog that the
 * callback cancels. A user-profile query copies server fields into static User fields. A local
 * broadcast carrying "refresh" reloads the tile grid, and when the banner has two or more images a
 * background thread pages the ViewPager every three seconds until onDestroyView clears its
 * reference.
 */
package com.zennemex.myapplication.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zennemex.community.adapter.MyPagerAdapter;
import com.zennemex.community.adapter.MyPagerAdapter2;
import com.zennemex.community.sayoverseastudy.studyabroad.Study_Details;
import com.zennemex.community.sayoverseastudy.utopia.UtopiaDetail;
import com.zennemex.community.studyabroadnotice.alumni.AlumniDetails;
import com.zennemex.community.studyabroadnotice.briefed.Briefed;
import com.zennemex.community.util.RelativeDateFormat;
import com.zennemex.core.GetCzz;
import com.zennemex.core.WebViewActivity;
import com.zennemex.institutions.Institutions_list_fw;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.mecard.Xdl_list;
import com.zennemex.myapplication.main.interested.SmartOfferActivity;
import com.zennemex.myapplication.main.more.GnqMoreActivity2;
import com.zennemex.myapplication.main.more.adapter.LbbmListAdapter;
import com.zennemex.myapplication.main.more.adapter.LxftListAdapter;
import com.zennemex.myapplication.main.more.adapter.LxxdlListAdapter;
import com.zennemex.myapplication.main.more.adapter.LxzxListAdapter;
import com.zennemex.myapplication.main.more.adapter.RvgxqAdapter;
import com.zennemex.myapplication.main.more.pojo.Data;
import com.zennemex.myapplication.main.select.pojo.Images;
import com.zennemex.myapplication.main.viewpager.LoopViewAdapter2;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.school.SchoolActivity;
import com.zennemex.myapplication.school.pojo.LxInformation;
import com.zennemex.myapplication.school.pojo.Lxabroad;
import com.zennemex.myapplication.school.pojo.Lxinterview;
import com.zennemex.myapplication.school.pojo.Lxrelativity;
import com.zennemex.myapplication.util.ArcView;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.myapplication.util.HtmlUtil;
import com.zennemex.myapplication.util.OrderSortUtil;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.zhpan.viewpager.holder.HolderCreator;
import com.zhpan.viewpager.holder.ViewHolder;
import com.zhpan.viewpager.view.CircleViewPager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home fragment; its lifecycle order matters because onAttach must set mActivity before
 * onViewCreated starts the banner and profile requests, which pass mActivity to the connection and
 * dialog constructors.
 */
public class Kf_MainFragment2 extends Fragment {
    /**
     * Index of the dot in ll_dots_container that is currently enabled; onPageSelected disables the
     * dot at this index before enabling the new one, so it must always name an existing child.
     */
    private int previousSelectedPosition = 0;
    private MyPagerAdapter2  myPagerAdapter2;
    private MyPagerAdapter myPagerAdapter;
    private RelativeLayout lay_main;
    private LinearLayout lay;
    private ImageView img2;
    private RelativeLayout rl;
    private View v1;
    private View v2;
    private PopupWindow pop;
    private PopupWindow sel_pop;
    private LinearLayout ll_more;
    private RecyclerView rv_gnq;
    private EditText editText;
    public Activity mActivity;
    private  Context context;
    private LinearLayout ll_dots_container;
    private ViewPager viewPager;
    /**
     * Pause flag for the banner ticker thread and the paging handler: written on the UI thread by
     * the page-scroll listener, initLoopView and onDestroyView, and read by the ticker after each
     * sleep.
     */
    boolean isRunning = false;
    /**
     * The running ticker thread compares itself to this field on every loop, so setting it to null
     * or to a newer thread makes the old loop finish; volatile lets that thread see the change.
     */
    private volatile Thread ticker;
    /**
     * Registered in onActivityCreated and unregistered then nulled in onDestroyView, so the null
     * check there prevents a second unregister.
     */
    private BroadcastReceiver cartReceiver;
    private String[] mImg;
    private String[] mDec;
    private ArrayList<String> mytab_titile = new ArrayList<>();
    private ArrayList<Fragment> myfragments = new ArrayList<>();
    /**
     * Fixed image addresses that initLbt hands to v_pager2 as its pages.
     */
    private ArrayList<String> tp_url = new ArrayList<>();
    /**
     * Link addresses of the banner entries kept by UrlinitLoopView, filled in the same order as
     * img.
     */
    private ArrayList<String> tp_link = new ArrayList<>();
    /**
     * Second banner pager, configured to loop and auto-play every 3000 ms; onDestroy stops its
     * loop.
     */
    private CircleViewPager<String,MyViewHolder> v_pager2;
    /**
     * List views for the four preview sections; each receives a new adapter every time its request
     * returns.
     */
    private MyListView3 lxzx_list, lxbbm_list, lxxdl_list, lxft_list;
    /**
     * Backing lists for the four preview adapters; each init method clears its list before
     * posting, so after a reply the list holds only that reply's rows and click positions index
     * straight into it.
     */
    private ArrayList<LxInformation> lxzxlist = new ArrayList<>();
    private ArrayList<Lxabroad> lxbbmlist = new ArrayList<>();
    private ArrayList<Lxrelativity> lxxdllist = new ArrayList<>();
    private ArrayList<Lxinterview> lxftlist = new ArrayList<>();
    private LinearLayout lxzx_more,lxbbm_more,lxxdl_more,lxft_more;
    private LxzxListAdapter lxzxListAdapter;//来校资讯
    private LxxdlListAdapter lxxdlListAdapter;//留学相对论
    private LxftListAdapter lxftListAdapter;//留学访谈
    private LbbmListAdapter lbbmListAdapter;//报不报名
    private  RvgxqAdapter gnq_adapter;//主页菜单
    /**
     * One dialog per request so each callback cancels only its own dialog even when replies arrive
     * in any order.
     */
    private CustomProgressDialog progressDialog,progressDialog1,progressDialog2;
    private CustomProgressDialog progressDialog_zx,progressDialog_ft,progressDialog_xdl;//访谈等待

    private ArrayList<String> tab_titile;
    /**
     * Tile data for rv_gnq: initMoreGnq clears it, its callback appends one entry per server
     * module, and initData adds the extra tile, sorts it and rebinds the grid.
     */
    private ArrayList<Data> gnqLists = new ArrayList<Data>();
    /**
     * 28 tile icons looked up by server module id minus one, so id 1 uses logo[0] and id 28 uses
     * logo[27]; an id outside 1..28 throws inside the tile callback, which stops adding tiles but
     * still lets initData rebuild the grid with those already added.
     */
    private int[] logo = { R.drawable.g_smartoffer, R.drawable.g_sjz,
            R.drawable.g_gwyx, R.drawable.g_gjxx, R.drawable.g_lxpx, R.drawable.g_offer,
            R.drawable.g_gfb, R.drawable.g_lxxdl, R.drawable.g_lxbbm, R.drawable.g_lxxfx,
            R.drawable.g_ksgl, R.drawable.g_jyzd, R.drawable.g_bkct, R.drawable.g_xxjq,
            R.drawable.g_lxxxr, R.drawable.g_shcs, R.drawable.g_lxfcd, R.drawable.g_lxck,
            R.drawable.g_fgjx, R.drawable.g_qzcs, R.drawable.g_qzxdt, R.drawable.g_lxyw,
            R.drawable.g_lxyj, R.drawable.g_lxhd, R.drawable.g_xyhd, R.drawable.g_lxjz, R.drawable.g_stk,
            R.drawable.g_zsjz};

    /**
     * Banner entries kept from the server reply; list positions match page positions, so click
     * handlers read the link and title at the clicked index.
     */
    private ArrayList<Images> img = new ArrayList<>();
    /**
     * Request code passed with the permission request so the activity can tell this request's
     * result apart.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Permissions asked for together whenever write access to external storage has not been
     * granted; the set covers storage and location.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * Checks only WRITE_EXTERNAL_STORAGE; when it is missing the whole PERMISSIONS_STORAGE set is
     * requested, and the user's answer is delivered to the activity's onRequestPermissionsResult.
     * Any exception, such as a null activity, is logged and ignored.
     */
    public static void verifyStoragePermissions(Activity activity) {
        try {
            int permission = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the fragment with no arguments bundle, so no state is passed in at construction.
     */
    public static Kf_MainFragment2 newInstance() {
        Kf_MainFragment2 fragment = new Kf_MainFragment2();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver is tied to the activity's LocalBroadcastManager, so only broadcasts sent
        // through that manager within this app process reach it.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        // Custom action name; senders must use exactly this string and put the command in the
        // "data" extra.
        intentFilter.addAction("android.intent.action.CART_BROADCAST");
        //LocalBroadcastManager实现广播机制
        cartReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String data=intent.getStringExtra("data");
                // A "refresh" command reloads the tile grid through initMoreGnq("2"), which clears
                // gnqLists, re-queries the module list and rebuilds the grid adapter.
                if("refresh".equals(data)){
                    initMoreGnq("2");
                }
                else if("refresh2".equals(data)){
                    newInstance();
                }
            }
        };
        // Registration happens here and the matching unregister in onDestroyView, so the receiver
        // lives from activity creation until the view is torn down.
        broadcastManager.registerReceiver(cartReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Inflated without attaching to the container, as the fragment manager adds the view
            // itself.
            View view = inflater.inflate(R.layout.kf__main_fragment2, container, false);
            // Cached for the preview-list requests, dialogs and adapters, which all use this field
            // rather than calling getContext each time.
            context = getContext();
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            // Returning null means the fragment has no view, so onViewCreated and its requests do
            // not run after an inflation failure.
            return null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs first so the permission prompt appears as soon as the home view is shown.
        verifyStoragePermissions(getActivity());
        v1 = view.findViewById(R.id.v1);
        img2 = view.findViewById(R.id.img);
        ll_more = (LinearLayout) view.findViewById(R.id.ll_more);
        rv_gnq = (RecyclerView) view.findViewById(R.id.rv_gnq);
        editText = (EditText) view.findViewById(R.id.edt_sel);
        lay_main = view.findViewById(R.id.lay_main);
        lay = view.findViewById(R.id.lay);
        viewPager = view.findViewById(R.id.v_pager);
        ll_dots_container = view.findViewById(R.id.ll_dots_loop);
        v_pager2= view.findViewById(R.id.v_pager2);

        // Indicator, looping and a 3000 ms auto-play interval are set before any pages are
        // supplied; the same setup is repeated in initLbt.
        v_pager2.isShowIndicator(true);
        v_pager2.setIndicatorGravity(0);
        v_pager2.setIndicatorRadius(6);
        v_pager2.setIndicatorColor(getResources().getColor(com.yang.mytab.R.color.colorAccent), getResources().getColor(com.yang.mytab.R.color.colorPrimary));
        v_pager2.setCanLoop(true);
        v_pager2.setAutoPlay(true);
        v_pager2.setInterval(3000);
        v_pager2.setOnPageClickListener(new CircleViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(int i) {
                Intent intent=new Intent();
                // The clicked page index i is used directly as an index into img, so it relies on
                // the pager's pages being in the same order as img.
                intent.putExtra("url",img.get(i).getLinkUrl());
                intent.putExtra("title",img.get(i).getTitle());
                intent.setClass(getActivity(), WebViewActivity.class);
                startActivity(intent);
            }
        });

        // Raises lay above its sibling views so it draws on top of the scrolling content.
        lay.bringToFront();
        rl = view.findViewById(R.id.rl);
        // Giving rl focus at start keeps the search EditText from taking focus when the screen
        // opens.
        rl.setFocusable(true);
        rl.setFocusableInTouchMode(true);
        rl.requestFocus();
        // The four preview lists and their "more" headers are looked up before the requests below,
        // because each callback sets an adapter on one of these lists.
        lxzx_list = (MyListView3) view.findViewById(R.id.lxzx_list);
        lxbbm_list = (MyListView3) view.findViewById(R.id.lxbbm_list);
        lxxdl_list = (MyListView3) view.findViewById(R.id.lxxdl_list);
        lxft_list = (MyListView3) view.findViewById(R.id.lxft_list);
        lxzx_more = (LinearLayout) view.findViewById(R.id.lxzx_more);
        lxbbm_more = (LinearLayout) view.findViewById(R.id.lxbbm_more);
        lxxdl_more = (LinearLayout) view.findViewById(R.id.lxxdl_more);
        lxft_more = (LinearLayout) view.findViewById(R.id.lxft_more);
        // All four headers share one listener class that branches on the clicked view's id, so a
        // new header needs a new case in MyClickListener.
        lxzx_more.setOnClickListener(new MyClickListener());
        lxbbm_more.setOnClickListener(new MyClickListener());
        lxxdl_more.setOnClickListener(new MyClickListener());
        lxft_more.setOnClickListener(new MyClickListener());
        // 兴趣推荐: the earlier home (SyActivity), its interest tabs and their recommendations
        ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mActivity, set in onAttach, is used as the launching context.
                startActivity(new Intent(mActivity, SyActivity.class));
            }
        });
        // The search field acts as a button: tapping it opens MainSelActivity instead of letting
        // the user type here.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, MainSelActivity.class);
                startActivity(intent);
            }
        });

        // Requests are posted back to back; their replies reach separate Handlers on the main
        // thread in any order, and each handler touches only its own list, dialog and views.
        UrlinitLoopView();//轮播图
        initMoreGnq("2");//功能圈

        // Refreshes the static User profile fields; it shows no dialog and updates no view of this
        // fragment.
        Info();
        initLxzx();//初始化来校资讯
        initLxbbm();//初始化留学报不报名
        initLxft();//初始化留学访谈
        initLxxdl();//初始化留学相对论
    }

    /**
     * Stops the banner ticker: with isRunning false and ticker null, the thread skips its page
     * step and ends its loop after the sleep in progress, at most three seconds later.
     */
    @Override
    public void onDestroyView() {
        isRunning = false;
        ticker = null;
        // Uses mActivity, the same activity the receiver was registered against, so the lookup
        // returns the same LocalBroadcastManager.
        if (cartReceiver != null) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(cartReceiver);
            cartReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after onDestroyView, so the v_pager2 reference found in onViewCreated is still held
        // here.
        v_pager2.stopLoop();
    }

    //来校资讯
    private void initLxzx() {
        // Loads the hot-article preview: shows a dialog, clears lxzxlist, posts the query and, in
        // the reply, builds one LxInformation per dataList row before binding a new
        // LxzxListAdapter.
        try {
            // Touching outside the dialog does not close it; only the callback's cancel calls or
            // the activity going away remove it.
            progressDialog_zx = new CustomProgressDialog(context, R.style.progressDialog);
            progressDialog_zx.setCanceledOnTouchOutside(false);
            progressDialog_zx.show();
            // Clearing before posting means an empty or failed reply leaves the list empty rather
            // than showing rows from an earlier load.
            lxzxlist.clear();
            JSONObject request = _F.createRequestJsonObj("contentManage/eduinformationinfo/queryInformationHotListByApp", "1");
            AnsmipWaitingTools wt = new AnsmipWaitingTools(context);
            AnsmipHttpConnection conn = new AnsmipHttpConnection(context, new Handler() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void handleMessage(Message msg) {
                    // The reply arrives as the message object and is turned into its text before
                    // parsing.
                    _M ar = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject data = ar.getData();
                    // With no data the dialog is closed and the method stops, so the list view
                    // keeps whatever adapter it had, possibly none.
                    if (data == null) {
                        progressDialog_zx.cancel();
                        return;
                    }
                    try {
                        // A dataList that is absent or an empty string skips the loop but still
                        // binds an empty adapter; a JSON null there makes getJSONArray throw,
                        // which jumps to the catch and skips binding.
                        if (data.has("dataList") && data.get("dataList")!=null &&!data.get("dataList").toString().equals("")){
                            JSONArray dataList = data.getJSONArray("dataList");
                            if (dataList.length() != 0) {
                                for (int i = 0; i < dataList.length(); i++) {
                                    JSONObject dataobject = (JSONObject) dataList.get(i);
                                    LxInformation lxInformation = new LxInformation();
                                    List<String> urls=new ArrayList<>();
                                    // org.json's getString returns the text "null" for a JSON
                                    // null, which is why each field is compared with both "" and
                                    // "null".
                                    if (!dataobject.getString("addTime").equals("")&&!dataobject.getString("addTime").equals("null")){
                                        // Times must match yyyy-MM-dd HH:mm:ss; a ParseException
                                        // ends the whole loop in the catch below, leaving the rows
                                        // added so far unbound.
                                        SimpleDateFormat simplsDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        Date date = simplsDateFormat.parse(dataobject.get("addTime").toString());
                                        lxInformation.setFb_time(RelativeDateFormat.getTimeFormatText(date));//时间转换
                                    }
                                    // The cover image is taken from the article HTML: getImgStr
                                    // yields a list of image addresses and only the first one is
                                    // kept.
                                    if (!dataobject.getString("articleContent").equals("")&&!dataobject.getString("articleContent").equals("null")){
                                        urls = GetCzz.getImgStr(dataobject.getString("articleContent"));
                                    }
                                    // No article body, a null list or an empty list all give an
                                    // empty cover string, so the adapter always gets a non-null
                                    // value.
                                    if (urls!=null && urls.size()>0){
                                        lxInformation.setFm_image(urls.get(0));
                                    }else {
                                        lxInformation.setFm_image("");
                                    }
                                    lxInformation.setZx_id(dataobject.getString("articleId"));
                                    // Example: a JSON null arrives as "null" and a blank value as
                                    // "", and both show as "0"; a value of 57 is passed through as
                                    // "57".
                                    if (!dataobject.getString("viewCount").equals("null") && !dataobject.getString("viewCount").equals("")){
                                        lxInformation.setLl_num(dataobject.getString("viewCount"));
                                    }else {
                                        lxInformation.setLl_num("0");
                                    }
                                    // The hot-article reply carries no comment count, so it is
                                    // always blank for these rows.
                                    lxInformation.setPl_num("");
                                    lxInformation.setTitle(dataobject.getString("articleTitle"));
                                    lxzxlist.add(lxInformation);
                                }
                            }
                        }
                        // A new adapter is created for each reply; clicks open AlumniDetails with
                        // the article id stored under the key "id".
                        lxzxListAdapter = new LxzxListAdapter(context, lxzxlist, new LxzxListAdapter.OnItemClickListener() {
                            @Override
                            public void OnClick(int position, View v) {
                                Intent intent = new Intent(context, AlumniDetails.class);
                                Bundle bundle = new Bundle();
                                // The position refers to lxzxlist, the same list given to the
                                // adapter, so the row and the opened article match.
                                bundle.putString("id", lxzxlist.get(position).getZx_id());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                        lxzx_list.setAdapter(lxzxListAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs on success and on every caught exception, so the dialog closes
                        // whatever the reply contained.
                        progressDialog_zx.cancel();
                    }
                }
            }, wt);
            conn.postJsonbyString(request);
        } catch (Exception e) {
            // Covers only building and posting the request; errors inside the reply handler are
            // logged in its own catch.
            Toast.makeText(context,"服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }

    }

    //留学报报名
    private void initLxbbm() {
        // Loads the forum-post preview: three posts sorted by sortType "3" with posttype "8", each
        // shown with its latest reply's author, text, counts and school.
        try {
            progressDialog2 = new CustomProgressDialog(context, R.style.progressDialog);
            progressDialog2.setCanceledOnTouchOutside(false);
            progressDialog2.show();
            lxbbmlist.clear();
            JSONObject request = _F.createRequestJsonObj("/edu/forum/eduforumpost/queryListDetails", "2");
            // Fields are added into the request's "params" object; currentAccountid sends the
            // signed-in user's id from GetCzz.getUserId.
            request.getJSONObject("params").put("currentAccountid", GetCzz.getUserId(context));
            // pageNum is sent as the number 0 while pageSize and the type fields are sent as
            // strings.
            request.getJSONObject("params").put("pageNum", 0);
            request.getJSONObject("params").put("pageSize", "3");
            request.getJSONObject("params").put("sortType", "3");
            request.getJSONObject("params").put("posttype","8");
            AnsmipWaitingTools wt = new AnsmipWaitingTools(context);
            // Handler created here on the main thread, so parsing and setAdapter below run on the
            // UI thread.
            AnsmipHttpConnection conn = new AnsmipHttpConnection(context, new Handler() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void handleMessage(Message msg) {
                    _M ar = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject data = ar.getData();
                    // A null data object cancels the dialog and returns without binding, leaving
                    // lxbbmlist empty.
                    if (data == null) {
                        progressDialog2.cancel();
                        return;
                    }
                    try {
                        // Same dataList checks as the article preview: absent or blank binds an
                        // empty adapter, a JSON null throws into the catch.
                        if (data.has("dataList") && data.get("dataList")!=null &&!data.get("dataList").toString().equals("")){
                            JSONArray dataList = data.getJSONArray("dataList");
                            if (dataList.length() != 0) {
                                for (int i = 0; i < dataList.length(); i++) {
                                    JSONObject dataobject = (JSONObject) dataList.get(i);
                                    Lxabroad lxabroad = new Lxabroad();
                                    // Title and post id are read with getString, which throws when
                                    // the key is absent and ends the loop in the catch.
                                    lxabroad.setTitle(dataobject.getString("title"));
                                    lxabroad.setTz_id(dataobject.getString("id"));
                                    // replyBo holds the post's reply; when it is present, the row
                                    // shows that reply's author and text rather than the post
                                    // body.
                                    if (!dataobject.getString("replyBo").equals("null")&&!dataobject.getString("replyBo").equals("")){
                                        JSONObject object=dataobject.getJSONObject("replyBo");
                                        // The reply time is stored as raw text, without the
                                        // relative formatting the other lists apply.
                                        lxabroad.setFb_time(object.get("replytime").toString());
                                        lxabroad.setFm_image("");
                                        // The fixed empty cover image means these rows never show
                                        // a picture.
                                        lxabroad.setUser_logo(object.getString("headPortrait"));
                                        lxabroad.setContent(HtmlUtil.delHTMLTag(object.getString("replycontent")));
                                        lxabroad.setLl_num(object.getString("likecount"));
                                        lxabroad.setPl_num(object.getString("secondReplyCount"));
                                        lxabroad.setUser_name(object.getString("nickname"));
                                        // School label: a recognized status adds a prefix to the
                                        // institution name; example: status "毕业 Graduated" with
                                        // institution "Example University" gives "毕业：Example
                                        // University", an unknown status gives just the name, and
                                        // a missing eduPo gives "".
                                        if (object.getString("eduPo").equals("")||object.getString("eduPo").equals("null")){
                                            lxabroad.setSchool("");
                                        }else{
                                            JSONObject schjo = object.getJSONObject("eduPo");
                                            System.out.println("schjo=="+schjo);
                                            String sta="",sch="";
                                            // Only the two exact status strings below map to a
                                            // prefix; any other text, a blank or a JSON null adds
                                            // nothing.
                                            if (schjo.has("status")&&!schjo.getString("status").equals("")&&!schjo.getString("status").equals("null")){
                                                if (schjo.getString("status").equals("在读 Currently studying")){
                                                    sta="在读：";
                                                }else if (schjo.getString("status").equals("毕业 Graduated")){
                                                    sta="毕业：";
                                                }else {
                                                    sta="";
                                                }
                                            }else {
                                                sta="";
                                            }
                                            // A missing, blank or null institution name leaves
                                            // only the status prefix, for example "在读：".
                                            if (schjo.has("institutionName")&&!schjo.getString("institutionName").equals("")&&!schjo.getString("institutionName").equals("null")){
                                                sch=schjo.getString("institutionName");
                                            }else {
                                                sch="";
                                            }
                                            System.out.println("sta+sch2==="+sta+sch);
                                            lxabroad.setSchool(sta+sch);//学校
                                        }
                                    }else {//没回复
                                        // With no reply the user name is set to "-1" and the other
                                        // reply fields stay unset; this is the value
                                        // LbbmListAdapter receives for such posts.
                                        lxabroad.setUser_name("-1");
                                    }
                                    lxbbmlist.add(lxabroad);
                                }
                            }
                        }
                        // Clicks open Study_Details with the post id stored under the key "id".
                        lbbmListAdapter = new LbbmListAdapter(context, lxbbmlist, new LbbmListAdapter.OnItemClickListener() {
                            @Override
                            public void OnClick(int position, View v) {
                                Intent intent = new Intent(context, Study_Details.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("id", lxbbmlist.get(position).getTz_id());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                        lxbbm_list.setAdapter(lbbmListAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The dialog closes after every handled reply, including ones whose
                        // parsing threw.
                        progressDialog2.cancel();
                    }
                }
            }, wt);
            // Sent with postJson, whereas the article preview and profile queries use
            // postJsonbyString.
            conn.postJson(request);
        } catch (Exception e) {
            Toast.makeText(context,"服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    //留学相对论
    private void initLxxdl() {
        // Loads the topic preview: three topics of topicType "4" sorted by sortType "2", each with
        // its time, stripped text, visit count and up to three vote options.
        try {
            progressDialog_xdl = new CustomProgressDialog(context, R.style.progressDialog);
            progressDialog_xdl.setCanceledOnTouchOutside(false);
            progressDialog_xdl.show();
            lxxdllist.clear();
            JSONObject request = _F.createRequestJsonObj("/edu/forum/eduforumtopic/queryPageList", "2");
            // visitorAccountId carries the signed-in user's id into the params object.
            request.getJSONObject("params").put("visitorAccountId", GetCzz.getUserId(context));
            request.getJSONObject("params").put("pageNum", 0);
            request.getJSONObject("params").put("pageSize", "3");
            request.getJSONObject("params").put("sortType", "2");
            request.getJSONObject("params").put("topicType", "4");
            System.out.println("推荐相对论==="+request);
            AnsmipWaitingTools wt = new AnsmipWaitingTools(context);
            // Reply handler on the main thread; it fills lxxdllist and binds a new
            // LxxdlListAdapter.
            AnsmipHttpConnection conn = new AnsmipHttpConnection(context, new Handler() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void handleMessage(Message msg) {
                    _M ar = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject data = ar.getData();
                    System.out.println("推荐相对论date====="+data+"----msg.obj.toString()=="+msg.obj.toString());
                    // No data closes the dialog and returns, leaving the list empty and any
                    // earlier adapter in place.
                    if (data == null) {
                        progressDialog_xdl.cancel();
                        return;
                    }
                    try {
                        // Absent or blank dataList binds an empty adapter; any parse error skips
                        // binding but the finally still closes the dialog.
                        if (data.has("dataList") && data.get("dataList")!=null &&!data.get("dataList").toString().equals("")){
                            JSONArray dataList = data.getJSONArray("dataList");
                            if (dataList.length() != 0) {
                                for (int i = 0; i < dataList.length(); i++) {
                                    JSONObject dataobject = (JSONObject) dataList.get(i);
                                    Lxrelativity lxrelativity = new Lxrelativity();
                                    lxrelativity.setTitle(dataobject.getString("topic"));
                                    lxrelativity.setXdl_id(dataobject.getString("id"));
                                    // A missing createtime is shown as "0"; otherwise it is parsed
                                    // with yyyy-MM-dd HH:mm:ss and turned into relative text.
                                    if (dataobject.getString("createtime").equals("null")|| dataobject.getString("createtime").equals("")){
                                        lxrelativity.setFb_time("0");
                                    }else {
                                        SimpleDateFormat simplsDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        Date date = simplsDateFormat1.parse(dataobject.get("createtime").toString());
                                        lxrelativity.setFb_time(RelativeDateFormat.getTimeFormatText(date));//时间转换
                                    }
                                    // HTML tags are removed so the list shows plain text of the
                                    // topic body.
                                    lxrelativity.setContent(HtmlUtil.delHTMLTag(dataobject.getString("topicContent")));
                                    // The visit count falls back to "0" when the key is absent,
                                    // blank or a JSON null.
                                    if (dataobject.has("visitCount")){
                                        if (dataobject.getString("visitCount").equals("null")|| dataobject.getString("visitCount").equals("")){
                                            lxrelativity.setLl_num("0");
                                        }else {
                                            lxrelativity.setLl_num(dataobject.getString("visitCount"));
                                        }
                                    }else {
                                        lxrelativity.setLl_num("0");
                                    }
                                    // Vote data is optional; without topicViewVoteVo the vote
                                    // fields of the row are not set at all.
                                    if (!dataobject.getString("topicViewVoteVo").equals("")&&!dataobject.getString("topicViewVoteVo").equals("null")){
                                        JSONObject topicViewVoteVo = dataobject.getJSONObject("topicViewVoteVo");
                                        // showVoteFlag is copied as received and passed to the
                                        // adapter as setIsshow_num.
                                        lxrelativity.setIsshow_num(topicViewVoteVo.getString("showVoteFlag"));//是否显示
                                        System.out.println("是否显示==="+topicViewVoteVo.getString("showVoteFlag"));
                                        // A blank or null option list leaves every option field
                                        // unset.
                                        if (topicViewVoteVo.getString("themeViewsPoList").equals("")||topicViewVoteVo.getString("themeViewsPoList").equals("null")){

                                        }else{
                                            // Options map by position to gd1, gd2 and gd3; counts
                                            // are formatted by GetCzz.wan from the numeric
                                            // totalNum.
                                            JSONArray jsonArray=topicViewVoteVo.getJSONArray("themeViewsPoList");
                                            // Example: a list of two options fills gd1 and gd2
                                            // from entries 0 and 1 and sets gd3 to ""; five
                                            // options fill only the first three; an empty array
                                            // matches no branch and sets nothing.
                                            if (jsonArray.length()==1){//只有一个选项
                                                if (jsonArray.getJSONObject(0).getString("views").equals("")||jsonArray.getJSONObject(0).getString("views").equals("null")){
                                                    lxrelativity.setGd1("");
                                                }else{
                                                    lxrelativity.setGd1(jsonArray.getJSONObject(0).getString("views"));
                                                }
                                                if (jsonArray.getJSONObject(0).getString("totalNum").equals("")||jsonArray.getJSONObject(0).getString("totalNum").equals("null")){
                                                    lxrelativity.setGd1_num("0");
                                                }else{
                                                    lxrelativity.setGd1_num(GetCzz.wan(jsonArray.getJSONObject(0).getDouble("totalNum")));
                                                }
                                                // The view texts of the options that are not present
                                                // are cleared, while their count fields are left as
                                                // they were on the new object.
                                                lxrelativity.setGd2("");
                                                lxrelativity.setGd3("");
                                            }else if (jsonArray.length()==2){//只有两个选项

                                                // Each option's view text becomes "" and its count
                                                // "0" when the value is blank or null.
                                                if (jsonArray.getJSONObject(0).getString("views").equals("")||jsonArray.getJSONObject(0).getString("views").equals("null")){
                                                    lxrelativity.setGd1("");
                                                }else{
                                                    lxrelativity.setGd1(jsonArray.getJSONObject(0).getString("views"));
                                                }
                                                if (jsonArray.getJSONObject(0).getString("totalNum").equals("")||jsonArray.getJSONObject(0).getString("totalNum").equals("null")){
                                                    lxrelativity.setGd1_num("0");
                                                }else{
                                                    lxrelativity.setGd1_num(GetCzz.wan(jsonArray.getJSONObject(0).getDouble("totalNum")));
                                                }
                                                if (jsonArray.getJSONObject(1).getString("views").equals("")||jsonArray.getJSONObject(1).getString("views").equals("null")){
                                                    lxrelativity.setGd2("");
                                                }else{
                                                    // In this branch the second option's text goes
                                                    // through HtmlUtil.brHtml before being stored.
                                                    lxrelativity.setGd2(HtmlUtil.brHtml(jsonArray.getJSONObject(1).getString("views")));
                                                }
                                                if (jsonArray.getJSONObject(1).getString("totalNum").equals("")||jsonArray.getJSONObject(1).getString("totalNum").equals("null")){
                                                    lxrelativity.setGd2_num("0");
                                                }else{
                                                    lxrelativity.setGd2_num(GetCzz.wan(jsonArray.getJSONObject(1).getDouble("totalNum")));
                                                }
                                                // With exactly two options the third text is empty
                                                // so the adapter has nothing to show in that slot.
                                                lxrelativity.setGd3("");
                                            }else if (jsonArray.length()>=3){//三个或以上选项
                                                if (jsonArray.getJSONObject(0).getString("views").equals("")||jsonArray.getJSONObject(0).getString("views").equals("null")){
                                                    lxrelativity.setGd1("");
                                                }else{
                                                    lxrelativity.setGd1(jsonArray.getJSONObject(0).getString("views"));
                                                }
                                                if (jsonArray.getJSONObject(0).getString("totalNum").equals("")||jsonArray.getJSONObject(0).getString("totalNum").equals("null")){
                                                    lxrelativity.setGd1_num("0");
                                                }else{
                                                    lxrelativity.setGd1_num(GetCzz.wan(jsonArray.getJSONObject(0).getDouble("totalNum")));
                                                }
                                                if (jsonArray.getJSONObject(1).getString("views").equals("")||jsonArray.getJSONObject(1).getString("views").equals("null")){
                                                    lxrelativity.setGd2("");
                                                }else{
                                                    lxrelativity.setGd2(jsonArray.getJSONObject(1).getString("views"));
                                                }
                                                if (jsonArray.getJSONObject(1).getString("totalNum").equals("")||jsonArray.getJSONObject(1).getString("totalNum").equals("null")){
                                                    lxrelativity.setGd2_num("0");
                                                }else{
                                                    lxrelativity.setGd2_num(GetCzz.wan(jsonArray.getJSONObject(1).getDouble("totalNum")));
                                                }
                                                if (jsonArray.getJSONObject(2).getString("views").equals("")||jsonArray.getJSONObject(2).getString("views").equals("null")){
                                                    lxrelativity.setGd3("");
                                                }else{
                                                    lxrelativity.setGd3(jsonArray.getJSONObject(2).getString("views"));
                                                }
                                                if (jsonArray.getJSONObject(2).getString("totalNum").equals("")||jsonArray.getJSONObject(2).getString("totalNum").equals("null")){
                                                    lxrelativity.setGd3_num("0");
                                                }else{
                                                    lxrelativity.setGd3_num(GetCzz.wan(jsonArray.getJSONObject(2).getDouble("totalNum")));
                                                }
                                            }
                                        }
                                    }
                                    // The row is added after all its fields are set, so a throw
                                    // partway through a row drops that row and the rest.
                                    lxxdllist.add(lxrelativity);
                                    System.out.println("lxxdllist==="+lxrelativity);
                                }
                            }
                        }

                        // Clicks open Xdl_list, passing the topic id under the key "themeId"
                        // instead of "id".
                        lxxdlListAdapter = new LxxdlListAdapter(context, lxxdllist, new LxxdlListAdapter.OnItemClickListener() {
                            @Override
                            public void OnClick(int position, View v) {
                                Intent intent = new Intent(context, Xdl_list.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("themeId", lxxdllist.get(position).getXdl_id());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }

                        });
                        // Binding happens only when the whole loop finished without an exception.
                        lxxdl_list.setAdapter(lxxdlListAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // cancel is also called in finally; cancelling an already closed dialog
                        // has no further effect.
                        progressDialog_xdl.cancel();
                    } finally {
                        progressDialog_xdl.cancel();
                    }
                }
            }, wt);
            // Posted as JSON through the shared connection helper with its own waiting tool.
            conn.postJson(request);
        } catch (Exception e) {
            Toast.makeText(context,"服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }

    }

    //留学访谈
    private void initLxft() {
        // Loads the interview preview: three rows of the edurepublic page list with delSign "0",
        // each with title, relative time, cover image, stripped text and an article key.
        try {
            progressDialog_ft = new CustomProgressDialog(context, R.style.progressDialog);
            progressDialog_ft.setCanceledOnTouchOutside(false);
            progressDialog_ft.show();
            lxftlist.clear();
            // Unlike the forum requests, this one passes "1" as the second argument of the request
            // builder.
            JSONObject request = _F.createRequestJsonObj("contentManage/edurepublic/queryPageList", "1");
            // pageNum 0 with pageSize "3" asks for only the first three rows.
            request.getJSONObject("params").put("pageNum", 0);
            request.getJSONObject("params").put("pageSize", "3");
            request.getJSONObject("params").put("delSign", "0");
            AnsmipWaitingTools wt = new AnsmipWaitingTools(context);
            // Main-thread handler that fills lxftlist and binds a new LxftListAdapter.
            AnsmipHttpConnection conn = new AnsmipHttpConnection(context, new Handler() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void handleMessage(Message msg) {
                    _M ar = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject data = ar.getData();
                    if (data == null) {
                        progressDialog_ft.cancel();
                        return;
                    }
                    try {
                        // An absent or blank dataList still binds an empty adapter so the section
                        // shows no rows.
                        if (data.has("dataList") && data.get("dataList")!=null &&!data.get("dataList").toString().equals("")){
                            JSONArray dataList = data.getJSONArray("dataList");
                            if (dataList.length() != 0) {
                                for (int i = 0; i < dataList.length(); i++) {
                                    JSONObject dataobject = (JSONObject) dataList.get(i);
                                    Lxinterview lxinterview = new Lxinterview();
                                    lxinterview.setTitle(dataobject.getString("title"));
                                    // get().toString() turns a JSON null into "null", so a null or
                                    // blank modTime gives an empty time; a missing key throws and
                                    // ends parsing in the catch.
                                    if (dataobject.get("modTime").toString().equals("null") || dataobject.get("modTime").toString().equals("")){
                                        lxinterview.setFb_time("");
                                    }else {
                                        // Time text must match yyyy-MM-dd HH:mm:ss before
                                        // RelativeDateFormat turns it into relative text.
                                        SimpleDateFormat simplsDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        Date date = simplsDateFormat1.parse(dataobject.get("modTime").toString());
                                        lxinterview.setFb_time(RelativeDateFormat.getTimeFormatText(date));//时间转换
                                    }
                                    // These two values are overwritten a few steps later, so every
                                    // interview row ends up with "0" for both counts.
                                    lxinterview.setLl_num("10");
                                    lxinterview.setPl_num("8");
                                    // The cover image address is stored exactly as received, with
                                    // no prefix added.
                                    lxinterview.setFm_image(dataobject.getString("coverImage"));
                                    // Tags are stripped so the preview text is plain.
                                    lxinterview.setContent(HtmlUtil.delHTMLTag(dataobject.getString("content")));
                                    lxinterview.setLl_num("0");
                                    lxinterview.setPl_num("0");
                                    // articleKey is stored on the row, but the click below passes
                                    // only the id.
                                    lxinterview.setArticleKey(dataobject.getString("articleKey"));
                                    lxinterview.setZx_id(dataobject.getString("id"));
                                    lxftlist.add(lxinterview);
                                }
                            }
                        }
                        // Clicks open UtopiaDetail with the interview id under the key "id".
                        lxftListAdapter = new LxftListAdapter(context, lxftlist, new LxftListAdapter.OnItemClickListener() {
                            @Override
                            public void OnClick(int position, View v) {
                                Intent intent = new Intent(context, UtopiaDetail.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("id", lxftlist.get(position).getZx_id());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });

                        // Set only when parsing completed; a thrown exception leaves the previous
                        // adapter on the list.
                        lxft_list.setAdapter(lxftListAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The dialog closes after every reply that reaches the try block.
                        progressDialog_ft.cancel();
                    }

                }
            }, wt);
            // Sending failures are caught below and shown as a short toast.
            conn.postJson(request);
        } catch (Exception e) {
            Toast.makeText(context,"服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps each section's "more" header to its full list screen; three of the four open
     * InterestedActivity and differ only in the "type" extra they pass.
     */
    class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A popup layout is inflated into v2 on every click, whichever header was tapped.
            v2 = getLayoutInflater().inflate(R.layout.sel_pop, null);
            Intent intent = new Intent();
            // The switch relies on the ids of the four headers registered in onViewCreated; any
            // other view falls to default and opens nothing.
            switch (v.getId()) {
                // The article section opens Briefed with no extras.
                case R.id.lxzx_more://来校资讯
                    intent.setClass(mActivity, Briefed.class);
                    startActivity(intent);
                    break;
                // The "type" extra tells InterestedActivity which section to show, so it must
                // match the text that screen expects.
                case R.id.lxxdl_more://留学相对论
                    intent.putExtra("type","留学相对论");
                    intent.setClass(mActivity, InterestedActivity.class);
                    startActivity(intent);
                    break;
                case R.id.lxft_more://留学访谈
                    intent.putExtra("type", "留学访谈");
                    intent.setClass(mActivity, InterestedActivity.class);
                    startActivity(intent);
                    break;
                // This case builds its own Intent and uses context instead of mActivity as the
                // launching context.
                case R.id.lxbbm_more://留学报不报名
                    Intent intent1 = new Intent();
                    // The same type text is used by grid tile id 9, so both paths open the same
                    // screen.
                    intent1.putExtra("type","留学把把脉");
                    intent1.setClass(context, InterestedActivity.class);
                    startActivity(intent1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Finishes the tile grid after initMoreGnq's reply: adds the extra tile, sorts with
     * OrderSortUtil, creates a new adapter and binds it with a five-column grid.
     */
    private void initData() {
        try {
            // The extra tile is built with a different Data constructor than the server tiles and
            // carries the label that the click handler below matches by content.
            gnqLists.add(new Data(1, null, BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.g_more), "更多","1","",9));

            // Sorting happens after the extra tile is added, so its final position depends only on
            // OrderSortUtil's ordering.
            Collections.sort(gnqLists, new OrderSortUtil());

            // A new adapter is created on each call with the shared gnqLists, so repeated
            // refreshes replace the grid's adapter.
            gnq_adapter = new RvgxqAdapter(getContext(), R.layout.rv_gnq_item, gnqLists, new RvgxqAdapter.OnItemClickListener() {

                @Override
                public void onClick(int position, List<Data> list, View v) {
                    Intent intent = new Intent();
                    // getId is compared as a string, so ids must arrive in text form such as "3".
                    if (list.get(position).getId().equals("3")) {
                        intent.setClass(mActivity, SchoolActivity.class);
                        startActivity(intent);
                    } else if (list.get(position).getId().equals("5")) {
                        intent.setClass(mActivity, Institutions_list_fw.class);
                        startActivity(intent);
                    } else if (list.get(position).getId().equals("9")) {
                        Intent intent2 = new Intent();
                        intent2.putExtra("type","留学把把脉");
                        intent2.setClass(mActivity, InterestedActivity.class);
                        startActivity(intent2);

                    } else if (list.get(position).getId().equals("1")) {
                        intent.setClass(mActivity, SmartOfferActivity.class);
                        startActivity(intent);
                    } else if (list.get(position).getContent().equals("更多")) {
                        intent.setClass(mActivity, GnqMoreActivity2.class);
                        startActivity(intent);
                    }
                }
            });
            // The grid below is the layout manager actually set on rv_gnq.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Five columns, so for example eleven tiles lay out as rows of 5, 5 and 1.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);

            rv_gnq.setLayoutManager(gridLayoutManager);
            rv_gnq.setAdapter(gnq_adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks an endpoint by type, clears the tiles, posts the signed-in account id and, in the
     * reply, builds one tile per returned module; for every type except "1" it then calls initData
     * to add the extra tile and rebind the grid.
     */
    public void initMoreGnq(String type) {
        // Example: type "2" selects the module-list query; a type other than "1" to "4" leaves the
        // path empty but still posts.
        try {
            String mystr = "";
            if (type.equals("1")) {
                mystr = "/edu/edumyfunctionmodule/queryList";
            } else if (type.equals("2")) {
                mystr = "/edu/edumyfunctionmodule/queryModuleList";
            } else if (type.equals("3")) {
                mystr = "/edu/edumyfunctionmodule/add";
            } else if (type.equals("4")) {
                mystr = "/edu/edumyfunctionmodule/delete";
            }

            // The second argument "2" matches the forum requests rather than the article requests.
            JSONObject request = _F.createRequestJsonObj(mystr, "2");
            // Tiles are cleared before posting, so the grid's data empties even if the reply later
            // fails.
            gnqLists.clear();
            // accountId is taken from GetCzz.getUserId using the fragment's current context.
            request.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));
            AnsmipWaitingTools wt = new AnsmipWaitingTools(getContext());
            // Handler created on the calling thread; from onViewCreated or the broadcast receiver
            // that is the main thread, so the grid is updated on the UI thread.
            AnsmipHttpConnection conn = new AnsmipHttpConnection(getContext(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M ar = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject data = ar.getData();
                    System.out.println("功能圈date====="+data);
                    // A null data object returns before initData, so the grid is not rebuilt for
                    // that reply.
                    if (data == null) {
                        return;
                    }
                    try {

                        // A missing or non-array dataList throws here and is caught, after which
                        // initData still runs with no server tiles.
                        JSONArray jsonArray = data.getJSONArray("dataList");

                        // Each row supplies an icon through logo[id - 1], the module name as
                        // label, and its id turned into text.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject object = (JSONObject) jsonArray.get(i);

                            // decodeResource needs the fragment to still be attached, because
                            // getResources throws once it is detached.
                            gnqLists.add(new Data(1, null, BitmapFactory.decodeResource(getResources(),
                                    logo[object.getInt("id") - 1]), object.getString("moduleName"), "1", object.get("id")+""));

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Type "1" fills gnqLists without rebuilding the grid; every other type
                    // rebuilds it through initData.
                    if (!type.equals("1")) {
                        initData();
                    }


                }
            }, wt);
            // Any failure while building or posting is swallowed by the empty catch.
            conn.postJson(request);
        } catch (Exception e) {

        }
    }

    /**
     * Loads banner entries, keeps those with an image, link and title, then shows a single entry
     * as a static image or two or more as a paging carousel.
     */
    public void UrlinitLoopView() {
        try {
            // Uses mActivity, so onAttach must have run before this call.
            progressDialog1 = new CustomProgressDialog(mActivity, R.style.progressDialog);
            progressDialog1.setCanceledOnTouchOutside(false);
            progressDialog1.show();
            // The request carries the signed-in account id in its params.
            JSONObject request = _F.createRequestJsonObj("/edu/educarouselpicture/queryList", "2");
            // mImg is reset before the request and resized when a reply arrives.
            mImg = null;
            // The id is looked up with mActivity as the context.
            request.getJSONObject("params").put("accountId", GetCzz.getUserId(mActivity));
            AnsmipWaitingTools wt = new AnsmipWaitingTools(mActivity);
            // Main-thread handler that rebuilds img and tp_link from the reply.
            AnsmipHttpConnection conn = new AnsmipHttpConnection(mActivity, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    _M ar = _F.createResponseJsonObj(msg.obj.toString());
                    JSONObject data = ar.getData();
                    System.out.println("轮播图date====="+msg.obj.toString());
                    // No data closes the dialog and leaves img and the banner views as they were.
                    if (data == null) {
                        progressDialog1.cancel();
                        return;
                    }
                    try {

                        if (!data.equals("null") && !data.equals("") && data != null) {
                            // A missing dataList throws JSONException, which the catch below
                            // handles after skipping the view setup.
                            JSONArray jsonArray = data.getJSONArray("dataList");
                            // Sized to the full reply, including entries that are later dropped.
                            mImg = new String[jsonArray.length()];
                            // img and tp_link are cleared together so their positions stay paired.
                            img.clear();
                            tp_link.clear();

                            // Each entry's three fields start as "" and are replaced only when
                            // present and not a JSON null.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = (JSONObject) jsonArray.get(i);
                                String piclurl="";
                                String linkurl="";
                                String title="";
                                if (object.has("picUrl") && !object.get("picUrl").toString().equals("null")){
                                    // Escaped slashes are unescaped, so a value such as a\/b.jpg
                                    // becomes a/b.jpg.
                                    piclurl=object.get("picUrl").toString().replace("\\/","/");
                                }

                                // The link is stored unchanged and later opened in
                                // WebViewActivity.
                                if (object.has("linkUrl") && !object.get("linkUrl").toString().equals("null")){
                                    linkurl=object.get("linkUrl").toString();
                                }

                                if (object.has("title") && !object.get("title").toString().equals("null")){
                                    title=object.get("title").toString();
                                }
                                // An entry is kept only when none of the three locals still refers
                                // to its initial "" literal, so a missing or null field drops the
                                // entry.
                                if (piclurl!="" && linkurl!="" && title!=""){
                                    img.add(new Images(piclurl,linkurl,title));
                                    tp_link.add(linkurl);
                                }
                            }
                        }
                        // Exactly one entry shows the static image; zero or two and more take the
                        // carousel branch, where initLoopView returns at once for zero.
                        if (img.size()==1){
                            // The static image replaces both the pager and its dots.
                            img2.setVisibility(View.VISIBLE);
                            viewPager.setVisibility(View.GONE);
                            ll_dots_container.setVisibility(View.GONE);

                            // The stored image path is appended to a fixed base address before
                            // loading with Glide.
                            Glide.with(getActivity()).load("https://filebrowse.example/"+img.get(0).getPicUrl()).into(img2);
                        }else {
                            // Carousel mode hides the static image and shows the pager and its dot
                            // row.
                            img2.setVisibility(View.GONE);
                            viewPager.setVisibility(View.VISIBLE);
                            ll_dots_container.setVisibility(View.VISIBLE);
                            // Builds pages, dots and the ticker thread from the img list just
                            // filled.
                            initLoopView();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // The dialog closes whether parsing succeeded or threw a JSONException.
                        progressDialog1.cancel();
                    }


                }
            }, wt);
            // Posted after the handler is attached to the connection, so the reply always has a
            // receiver.
            conn.postJson(request);
        } catch (Exception e) {

        }
    }

    /**
     * Sets up v_pager2 the same way as onViewCreated and gives it three fixed image addresses as
     * pages, each shown by a new MyViewHolder.
     */
    private void initLbt() {
        // Indicator, loop and 3000 ms auto-play are reapplied here before the pages are set.
        v_pager2.isShowIndicator(true);
        v_pager2.setIndicatorGravity(0);
        v_pager2.setIndicatorRadius(6);
        v_pager2.setIndicatorColor(getResources().getColor(com.yang.mytab.R.color.colorAccent), getResources().getColor(com.yang.mytab.R.color.colorPrimary));
        v_pager2.setCanLoop(true);
        v_pager2.setAutoPlay(true);
        v_pager2.setInterval(3000);
        v_pager2.setOnPageClickListener(new CircleViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(int i) {
                Intent intent=new Intent();
                intent.putExtra("url",img.get(i).getLinkUrl());
                intent.putExtra("title",img.get(i).getTitle());
                intent.setClass(getActivity(), WebViewActivity.class);
                startActivity(intent);
            }
        });

        // Three identical fixed addresses give the pager three pages.
        tp_url.add("http://203.0.113.10:8888/group1/M00/00/47/Mes7UV8MbMWAMfnAAACYnOv7hiM331.jpg");
        tp_url.add("http://203.0.113.10:8888/group1/M00/00/47/Mes7UV8MbMWAMfnAAACYnOv7hiM331.jpg");
        tp_url.add("http://203.0.113.10:8888/group1/M00/00/47/Mes7UV8MbMWAMfnAAACYnOv7hiM331.jpg");
        System.out.println("tp_url==="+tp_url);
        // setPages receives the address list and a creator that returns a new holder each time the
        // pager asks for one.
        v_pager2.setPages(tp_url, new HolderCreator<MyViewHolder>() {
            @Override
            public MyViewHolder createViewHolder() {
                System.out.println("进来了="+tp_url);
                return new MyViewHolder();
            }
        });
    }

    /**
     * Page holder for v_pager2: createView inflates banner_item2 and keeps its ArcView, and onBind
     * loads the page's address into it with Glide.
     */
    class MyViewHolder implements ViewHolder<String> {

        /**
         * The holder stores the image view of the layout it created, so onBind writes into that
         * view.
         */
        private ArcView mImageView;
        @Override
        public View createView(Context context, int position) {
            // Inflated without a parent; the pager adds the returned view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item2,null);
            mImageView=view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, String data, int position, int size) {
            // Glide is tied to the host activity, so loads follow that activity's lifecycle.
            Glide.with(getActivity()).load(data).into(mImageView);
        }
    }

    /**
     * Downloads an image synchronously on the calling thread and decodes it; any failure,
     * including a network call made on the main thread, is logged and yields null.
     */
    public static Bitmap getURLimage(String url) {
        Bitmap bmp = null;
        try {
            // A malformed address throws here and the method returns null.
            URL myurl = new URL(url);
            // 获得连接
            HttpURLConnection conn = (HttpURLConnection) myurl.openConnection();
            // Only the connect step is limited to 6000 ms; reading the body has no timeout set.
            conn.setConnectTimeout(6000);// 设置超时时间为6000毫秒
            conn.setDoInput(true);
            // Caching is turned off so each call fetches the image again.
            conn.setUseCaches(false);// 不缓存本地图片
            conn.connect();
            InputStream is = conn.getInputStream();
            // decodeStream returns null when the bytes are not a decodable image, so callers must
            // check for null.
            bmp = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null is returned on every failure path, so the caller cannot tell a network error from
        // bad image data.
        return bmp;

    }

    /**
     * Builds the ViewPager carousel from img: one ArcView page and one 10 by 10 dot per entry, a
     * page listener that moves the highlight, and a ticker thread that advances the pager every
     * three seconds.
     */
    private void initLoopView() {
        // With no entries nothing is built, so no adapter, dots or ticker exist for that reply.
        if (img.size() == 0) {
            return;
        }
        // A new page list is created per call and handed to a new LoopViewAdapter2 below.
        mImgList = new ArrayList<>();
        System.out.println("img之后=="+img);
        // Page i, dot i and img entry i are created together so all three indexes match.
        for (int i = 0; i <  img.size(); i++) {

            // ArcView pages are stored in an ImageView list, so ArcView extends ImageView.
            ArcView image = new ArcView(mActivity);
            // Software layering is set on each page view before its image is loaded.
            image.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            // The image path is prefixed with the same base address as the single-image case.
            Glide.with(mActivity).load("https://filebrowse.example/"+img.get(i).getPicUrl()).into(image);

            // The view id is set to the page index.
            image.setId(i);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A final copy of the index lets the click listener open the link and title of its own
            // entry.
            final int finalI = i;
            // Tapping a page opens WebViewActivity with that entry's link and title.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("url",img.get(finalI).getLinkUrl());
                    intent.putExtra("title",img.get(finalI).getTitle());
                    intent.setClass(getActivity(), WebViewActivity.class);
                    startActivity(intent);
                }
            });

            // Page order in mImgList follows img, which the click listeners and dots rely on.
            mImgList.add(image);
            // 2.给集合中每一个轮播的图片对象创建一个点
            View dot = new View(mActivity);//创建一个点
            // Every dot uses the same background; only its enabled state tells the highlighted dot
            // apart.
            dot.setBackgroundResource(R.drawable.dot);//设置该view背景
            //3.初始化小点的布局参数
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
            // Example: with three images the dots get left margins 0, 10 and 10.
            if (i == 0) {//第一个点，不用设置左边间距
            } else {
                params.leftMargin = 10;//从第二个点开始设置左边距
            }
            // All dots start disabled; the first is enabled after the loop.
            dot.setEnabled(false);//置灰 状态
            // Dots are added to the container without clearing it first.
            ll_dots_container.addView(dot, params);//将点添加到点的容器中
        }

        // Child 0 exists because img is not empty at this point.
        ll_dots_container.getChildAt(0).setEnabled(true);// 让第一个点设置为高亮状态
        previousSelectedPosition = 0;//记录当前高亮位置
        // The adapter receives the page views built above.
        LoopViewAdapter2 adapter = new LoopViewAdapter2(mImgList);

        // The adapter is set before the current item and listener so the first selection refers to
        // real pages.
        viewPager.setAdapter(adapter);// 设置数据适配器
        viewPager.setCurrentItem(0);// 设置位置

        // Two pages on each side of the current one stay attached.
        viewPager.setOffscreenPageLimit(2);//设置向左向右各预加载两个界面

        // 5.默认监听不到ViewPager轮播的事件,需要主动去设置,动态监听选中事件
        // 　添加页签监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {//页面滚动回调
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // The page index is reduced modulo the image count before touching dots; example: with
            // three images, page 7 lights dot 1.
            @Override
            public void onPageSelected(int position) {//某页面被选中
                //选中第几个页面
                position = position % mImgList.size();

                //设置第position个小点颜色 高亮
                ll_dots_container.getChildAt(previousSelectedPosition).setEnabled(false);//让老的索引设置为false
                // previousSelectedPosition must still hold the old index when the line above
                // disables that dot.
                ll_dots_container.getChildAt(position).setEnabled(true);//让新的索引设置为true
                // Saved so the next selection can turn this dot off.
                previousSelectedPosition = position;//记录老的索引

            }

            // The flag set here is read by the ticker thread after its next sleep.
            @Override
            public void onPageScrollStateChanged(int state) {//页面滚动状态的回调
                // Dragging sets isRunning false, which pauses the ticker. State 0 is
                // ViewPager.SCROLL_STATE_IDLE and sets the flag true again.
                if (state == ViewPager.SCROLL_STATE_DRAGGING){

                    // While the user drags, automatic paging is skipped.
                    isRunning = false;//滑动时
                }else if(state == 0){
                    isRunning = true;
                }

            }
        });
        // Set before start so the first tick, three seconds later, already advances the pager.
        isRunning = true;
        // Ticker thread: it sleeps 3 s, then moves the pager forward one page on the UI thread
        // while isRunning is true. It runs until ticker no longer refers to it.
        ticker = new Thread(){
            @Override
            public void run() {
                // The loop runs only while this thread is the one stored in ticker.
                while (ticker == this){
                    try {
                        // The sleep comes first, so each page step waits a full three seconds.
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        // An interrupt only shortens the current wait; the loop keeps running.
                        e.printStackTrace();
                    }
                    // Checked after the sleep so a pause or teardown during the wait stops that
                    // step.
                    if (!isRunning || ticker != this) {
                        continue;
                    }
                    // ViewPager must be changed on the UI thread, so the step is posted through
                    // the host activity.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each step moves one page past the current one.
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        }
                    });
                }
            }
        };
        // The thread starts only after ticker refers to it, so the loop condition holds from its
        // first check.
        ticker.start();

    }

    /**
     * Page views of the ViewPager carousel, rebuilt by initLoopView.
     */
    private ArrayList<ImageView> mImgList;
    @Override
    public void onAttach(Context context) {
        // The cast below assumes the host context is an Activity; any other context throws
        // ClassCastException.
        super.onAttach(context);
        //处理把Context强转成Activity
        mActivity = (Activity)context;
    }

    /**
     * Each message advances the pager one page and, while isRunning is true, queues the next empty
     * message 3000 ms later, so one message starts a loop that stops once isRunning is false when
     * a message is handled.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread because the handler is created during fragment construction
            // on that thread.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

            // 5.3继续发延时3秒的消息
            if (isRunning){
                // The loop continues only while isRunning is true at handling time.
                handler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    };

    //查询用户扩展信息
    public void Info() {
        // Fetches the user's extended profile and copies selected fields into static User fields
        // that other screens can read; fields absent or null in the reply keep their previous
        // values.
        try {
            // The request uses the user extended-info query path.
            JSONObject request = _F.createRequestJsonObj("/edu/user/eduuserextinfo/query", "2");
            // Here the account id is sent in a top-level "canshu" field as accountId=<id>, not
            // inside params.
            request.put("canshu", "accountId=" + GetCzz.getUserId(mActivity));
            // Handler created on the main thread, so the toast and the field updates run on the UI
            // thread.
            AnsmipHttpConnection conn = new AnsmipHttpConnection(mActivity, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // Parsing happens inside the try, so a malformed reply is only logged.
                        _M ar = _F.createResponseJsonObj(msg.obj.toString());
                        // A missing parse result or data object shows a short toast and leaves
                        // every User field unchanged.
                        if (ar == null || ar.getData()==null) {
                            Toast.makeText(mActivity,"服务器异常！",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JSONObject data = ar.getData();
                        // identify is stored in User.sf2 when present and not a JSON null.
                        if (data.has("identify") &&  !data.get("identify").toString().equals("null")) {
                                User.sf2 = data.getString("identify");
                        }

                        // Only the five exact country texts listed below are kept; any other
                        // non-null country clears User.lxgj to "".
                        if (data.has("country") &&  !data.get("country").toString().equals("null")) {
                            // Values must match exactly, including the bilingual text and spacing.
                            if (data.get("country").toString().equals("美国 United States") || data.get("country").toString().equals("澳洲 Australia") || data.get("country").toString().equals("加拿大 Canada") ||
                                    data.get("country").toString().equals("新西兰 New Zealand") || data.get("country").toString().equals("英国 United Kingdom")) {
                                User.lxgj = data.getString("country");
                            } else {
                                User.lxgj = "";
                            }
                        }
                        // category is copied into User.lxlb as received.
                        if (data.has("category") &&  !data.get("category").toString().equals("null")) {
                            User.lxlb = data.getString("category");
                        }

                        // Blank or null admission dates leave User.rx_date unchanged.
                        if (data.has("admissiondate") && !data.get("admissiondate").toString().equals("null")  && !data.get("admissiondate").toString().equals("")) {
                            // Keeps the first four characters; a shorter value throws, which is
                            // caught and also skips the classes field below.
                            User.rx_date = data.getString("admissiondate").substring(0,4);
                        }
                        // classes is copied into User.cqb when present and not a JSON null.
                        if (data.has("classes") && !data.get("classes").toString().equals("null")) {
                            User.cqb = data.getString("classes");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(mActivity));
            // Sent with postJsonbyString, like the article preview request.
            conn.postJsonbyString(request);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
