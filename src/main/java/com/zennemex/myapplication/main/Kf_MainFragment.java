/*
 * Builds the home screen: a banner carousel, a grid of function shortcuts, a tab pager of interest
 * modules and an inline search with local history, all loaded from server endpoints through
 * AnsmipHttpConnection handlers that run on the main thread. onViewCreated binds the views and
 * starts four loads: UrlinitLoopView for banners, initMoreGnq for the shortcut grid, UrlGxqDate
 * for interests and Info for the profile. UrlGxqDate refills the shared allList and myList, and
 * its request2 argument decides whether the popup adapters, the tab pager or both are rebuilt from
 * them. The "more" popup edits myList by tapping and dragging, and UrlDateSave posts its order
 * back before reloading. Search queries are appended as "query|category||" records to a text file
 * in external storage that read_sel2, save_sel2 and delete share.
 */
package com.zennemex.myapplication.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zennemex.community.adapter.MyPagerAdapter;
import com.zennemex.community.adapter.MyPagerAdapter2;
import com.zennemex.community.learnoverseastudy.commonsense.CommonSense;
import com.zennemex.community.learnoverseastudy.encyclopediaentry.EncyclopediaEntry;
import com.zennemex.community.learnoverseastudy.extraordinary.Extraordinary;
import com.zennemex.community.learnoverseastudy.learningskills.LearningSkills;
import com.zennemex.community.learnoverseastudy.nationalsystem.NationalSystem;
import com.zennemex.community.learnoverseastudy.overseapeople.OverseaPeople;
import com.zennemex.community.learnoverseastudy.overseasreference.Reference;
import com.zennemex.community.learnoverseastudy.visaknowledge.VisaKonwledge;
import com.zennemex.community.studyabroadnotice.alumni.Alumni;
import com.zennemex.core.DisplayUtil;
import com.zennemex.core.GetCzz;
import com.zennemex.community.util.VerticalScrollView;
import com.zennemex.core.WebViewActivity;
import com.zennemex.institutions.Institutions_list_fw;
import com.zennemex.institutions.Institutions_list_main;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.myapplication.dialog.Dialog_normal;
import com.zennemex.myapplication.main.interested.AchievementActivity;
import com.zennemex.myapplication.main.interested.GxqAll_Fragment;
import com.zennemex.myapplication.main.interested.Gxq_Fragment;
import com.zennemex.myapplication.main.interested.OfferShowActivity;
import com.zennemex.myapplication.main.interested.Visa2;
import com.zennemex.myapplication.main.more.GnqMoreActivity;
import com.zennemex.myapplication.main.more.adapter.MyGxqRecycleViewAdapter;
import com.zennemex.myapplication.main.more.adapter.RvgxqAdapter;
import com.zennemex.myapplication.main.more.pojo.Data;
import com.zennemex.myapplication.main.select.adapter.SelJgyxListAdapter;
import com.zennemex.myapplication.main.select.adapter.SelectlsListAdapter;
import com.zennemex.myapplication.main.select.adapter.SelectrmListAdapter;
import com.zennemex.myapplication.main.select.pojo.Images;
import com.zennemex.myapplication.main.select.pojo.Selectrm;
import com.zennemex.myapplication.main.viewpager.LoopViewAdapter2;
import com.zennemex.myapplication.main.xdl.Xdl_Fragment;
import com.zennemex.myapplication.myservice.timeaxis.TimesActivity;
import com.zennemex.myapplication.school.SchoolActivity;
import com.zennemex.myapplication.util.ArcView;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.myapplication.util.OrderSortUtil;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;
import com.yang.mytab.TabLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TextWatcher through the three callbacks near the search helpers, where only
 * onTextChanged acts. Most work happens in anonymous listeners and network handlers created in
 * onViewCreated, so nearly every field is written by one callback and read by another. mActivity,
 * set in onAttach, must be present before onViewCreated runs, because the dialogs, banner loading
 * and profile fetch use it directly.
 */
public class Kf_MainFragment extends Fragment implements TextWatcher  {
    private TextView txt_gxq;//感兴趣-item
    private EditText editText;//搜索
    private EditText editText2;
    private EditText editText3;
    private RelativeLayout rl,rl_gxq;//监听获焦
    PopupWindow pop_gxq_more;//感兴趣-更多
    private ImageView img2;
    private ImageView del_ls;//清除历史
    private TextView sel_yx;//院校切换
    private TextView sel_yx2;//院校切换2
    private TextView sel_yx3;//院校切换3
    private View v1,v2;
    private PopupWindow sel_pop,pop;//院校-切换
    private RecyclerView rec,rec_my,bj_rec,bj_rec_my,rv_gxq,rv_gnq;//感兴趣-更多-tab
    private LinearLayout rg1;//切换栏
    private LinearLayout lin,lay,lay2,lay3,l_view,lay_sel_res;//存放感兴趣已选的布局//院校切换
    private LinearLayout bj_lin,ll_more;
    private RelativeLayout lay_ls,rl_res,lay_main;//相关热搜布局
    private Button bj,btn_close,btn_cancel;//感兴趣-编辑
    private ListView ls_list,rm_list;
    private MyGxqRecycleViewAdapter adapter;//感兴趣-更多适配器
    private MyGxqRecycleViewAdapter my_adapter;//感兴趣-更多适配器
    private MyGxqRecycleViewAdapter bj_adapter;//感兴趣-更多-编辑适配器
    private MyGxqRecycleViewAdapter bj_my_adapter;//感兴趣-更多-编辑适配器
    private RvgxqAdapter gxq_adapter;
    private RvgxqAdapter gnq_adapter;//功能区适配器
    private SelectlsListAdapter selectlsListAdapter;
    private SelectrmListAdapter selectrmListAdapter;
    private ViewPager viewPager_gxq;//感兴趣-viewpage
    private MyPagerAdapter myPagerAdapter;
    private MyPagerAdapter2 myPagerAdapter2;
    private TabLayout tabLayout;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> tab_titile;
    private View view2;
    private ImageView im_sc,im_sc2;
    private TextView cancel2,cancel;
    private SelWzFragment selWzFragment;
    private SelYxFragment selYxFragment;
    private Gxq_Fragment gxqFragment;
    private Xdl_Fragment xdlFragment;
    private VerticalScrollView scro;
    private Dialog_normal dialog_normal;
    private ImageView txt_xqgd;//感兴趣更多
    private ViewPager viewPager;
    private LinearLayout ll_dots_container;
    private String[] mImg;
    private String mDec[];
    private ArrayList<ImageView> mImgList;
    private Context context;
    private SelJgyxListAdapter selYxListAdapter;
    private SelJgyxListAdapter selJgyxListAdapter;
    private String path;

    public Activity mActivity;
    private BroadcastReceiver cartReceiver;
    private int previousSelectedPosition = 0;
    boolean isRunning=false;
    private String selyx;
    private CustomProgressDialog progressDialog,progressDialog1;
    private String my="";
    /**
     * Full catalogue for the popup, rebuilt by UrlGxqDate as a header row of type 0 for each
     * group, followed by that group's item rows of type 1. initBjPopData uses the header rows to
     * find where a removed item goes back in.
     */
    private final List<Data> allList = new ArrayList<>();
    /**
     * Modules the user has chosen, filled from myInterestList. UrlDateSave sends its current order
     * as sort values, and the tab rebuild only shows tabs whose titles match one of its entries.
     */
    private final List<Data> myList = new ArrayList<>();
    /**
     * Group headers for allList. Position i is matched against moduleType i+1, so "签证申请" at index
     * 2 collects modules of type "3". The entry "说说学校" at index 6 (type 7) is never given a
     * header, and type "7" is also skipped when myList is filled.
     */
    private final String[] title = new String[]{"学学留学", "说说留学", "签证申请", "线上讲座", "考试攻略分享", "找同校同城同行", "说说学校",
            "留学布告", "Offer秀", "高分榜", "管管留学", "留学夏令营", "留学服务区"};
    /**
     * Holds the raw bytes of the history file after the last read_sel2 call. It is reallocated to
     * the file's available size on each read.
     */
    private byte[] buffer = null;
    /**
     * Static, so its value is shared by every instance of this fragment. It is recomputed before
     * every use in the remove handler.
     */
    private static int pos;//编辑时移回“更多”列表的插入位置
    /**
     * Pages and titles actually shown in viewPager_gxq, kept index-aligned. Index 0 is always the
     * "全部" page, and the rest follow myList order.
     */
    private ArrayList<Fragment> myfragments=new ArrayList<>();
    private ArrayList<String>mytab_titile=new ArrayList<>();
    /**
     * Entries for the shortcut grid. initMoreGnq clears and refills it, and initData then appends
     * the "更多" entry and sorts it.
     */
    private ArrayList<Data> gnqLists = new ArrayList<>();//原始的数据
    /**
     * Icons indexed by moduleId minus one, so moduleId "1" uses gnq_1. The last two slots, 12 and
     * 13, are chosen explicitly for module ids 21 and 22. With 14 entries, any other id must lie
     * between 1 and 14.
     */
    private int[] logo=new int[]{R.drawable.gnq_1
                                 ,R.drawable.gnq_2
                                 ,R.drawable.gnq_3
                                 ,R.drawable.gnq_4
                                 ,R.drawable.gnq_5
                                 ,R.drawable.gnq_6
                                 ,R.drawable.gnq_7
                                 ,R.drawable.gnq_8
                                 ,R.drawable.gnq_9
                                 ,R.drawable.gnq_10
                                 ,R.drawable.gnq_11
                                 ,R.drawable.gnq_12
                                 ,R.drawable.img_gnyk
                                 ,R.drawable.img_hzbx};//功能区的logo
    /**
     * Banner entries from the server. UrlinitLoopView appends to it and initLoopView pads it, so
     * its size can grow beyond what the server returned.
     */
    private ArrayList<Images> img=new ArrayList<>();//轮播图数据
    //轮播自动翻页
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            if (isRunning) {
                handler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    };

    /**
     * Request code passed with the whole permission group, so a result callback can tell this
     * request apart.
     */
    private static final int REQUEST_EXTERNAL_STORAGE=1;
    private static String[] PERMISSIONS_STORAGE={"android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE","android.permission.ACCESS_COARSE_LOCATION",
                                                 "android.permission.ACCESS_FINE_LOCATION","android.permission.WRITE_EXTERNAL_STORAGE"};
    private LinearLayout lay_sel;
    /**
     * Checks only the write-storage permission. When that permission is missing, it asks for the
     * full PERMISSIONS_STORAGE group in one dialog. Exceptions, such as from a null activity, are
     * printed and ignored.
     */
    public static void verifyStoragePermissions(Activity activity){
        try {
            //检测是否有写的权限
            int permission= ActivityCompat.checkSelfPermission(activity,"android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission!= PackageManager.PERMISSION_GRANTED){
                //没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(activity,PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static Kf_MainFragment newInstance() {
        return new Kf_MainFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //获取实例
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        //创建IntentFilter实例
        IntentFilter intentFilter = new IntentFilter();
        //在intentFilter实例中添加响应的action
        intentFilter.addAction("android.intent.action.CART_BROADCAST");
        //实例化接收类
        cartReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String data = intent.getStringExtra("data");//接收发来的广播
                //两次不同的命令设置一个判断
                if ("refresh".equals(data)) {
                    initMoreGnq("2");
                } else if ("refresh2".equals(data)) {
                    newInstance();
                }
            }
        };
        // The local manager delivers only broadcasts sent inside this app's process, through
        // LocalBroadcastManager.sendBroadcast.
        broadcastManager.registerReceiver(cartReceiver, intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.kf__main_fragment, container, false);
            context=getContext();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
    @Override
    public void onStart() {
        super.onStart();
        //设置viewPager显示高度
        viewPager_gxq.post(new Runnable() {
            @Override
            public void run() {
                WindowManager mWindowManager = mActivity.getWindowManager();
                ViewGroup.LayoutParams params = viewPager_gxq.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;//宽度与屏幕相等
                // Pager height is the display height minus the interest header, minus the
                // activity's bottom bar, minus a fixed 35 pixels. For example, 1920 − 180 − 150 −
                // 35 gives 1555 pixels.
                params.height = mWindowManager.getDefaultDisplay().getHeight() - rl_gxq.getHeight() - rg1.getHeight() - 35;
                System.out.println("屏幕高度===" + mWindowManager.getDefaultDisplay().getHeight());
                System.out.println("感兴趣高度===" + -rl_gxq.getHeight());
                System.out.println("导航栏高度===" + -rg1.getHeight());
                System.out.println("最后高度===" + (mWindowManager.getDefaultDisplay().getHeight() - rl_gxq.getHeight() - rg1.getHeight()));
                DisplayUtil.dp2px(mActivity, 90);
                viewPager_gxq.setLayoutParams(params);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        verifyStoragePermissions(getActivity());
        // rg1 belongs to the host activity's layout, not this fragment's view, so it is looked up
        // through getActivity.
        rg1 = (LinearLayout)getActivity().findViewById(R.id.rg1);//导航栏
        rl_gxq=(RelativeLayout)view.findViewById(R.id.rl_gxq);
        v1=view.findViewById(R.id.v1);//切换tab与感兴趣之间的分割线
        scro=view.findViewById(R.id.scro);//整体滑动
        // On every scroll, tests whether rv_gnq is still visible inside the scroll view's hit
        // rectangle. It passes "hd" to the custom scroll view once the grid has scrolled out, and
        // null while any part of it shows.
        scro.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Rect r = new Rect();
                scro.getHitRect(r);
                if (!rv_gnq.getLocalVisibleRect(r)){
                    scro.setHd("hd");
                }else {
                    scro.setHd(null);
                }
            }
        });
        // Runs before any history read or write so that the folder already exists when write
        // permission is granted.
        CreateFile();//创建存放历史文件夹
        view2=view;
        viewPager_gxq=(ViewPager)view.findViewById(R.id.gxq_viewPager);
        img2 = (ImageView) view.findViewById(R.id.img);
        tabLayout=view.findViewById(R.id.gxq_tabLayout);
        ll_more=(LinearLayout)view.findViewById(R.id.ll_more);
        im_sc=(ImageView)view.findViewById(R.id.im_sc);//清除内容
        im_sc2=(ImageView)view.findViewById(R.id.im_sc2);
        rl_res=(RelativeLayout)view.findViewById(R.id.rl_res);
        ls_list=(ListView)view.findViewById(R.id.ls_list);
        rm_list=(ListView)view.findViewById(R.id.rm_list);
        rv_gnq=(RecyclerView)view.findViewById(R.id.rv_gnq);
        txt_xqgd=(ImageView) view.findViewById(R.id.i_more);//"更多"的圆形箭头
        txt_gxq=(TextView)view.findViewById(R.id.gxq_item);
        sel_yx=(TextView)view.findViewById(R.id.sel_yx);
        editText=(EditText)view.findViewById(R.id.edt_sel);
        editText2=(EditText)view.findViewById(R.id.edt_sel2);
        editText3=(EditText)view.findViewById(R.id.edt_sel3);

        lay_sel=(LinearLayout)view.findViewById(R.id.lay_sel);
        lay_main=(RelativeLayout)view.findViewById(R.id.lay_main);
        lay_sel_res=(LinearLayout)view.findViewById(R.id.lay_sel_res);
        sel_yx2=(TextView)view.findViewById(R.id.sel_yx2);
        sel_yx3=(TextView)view.findViewById(R.id.sel_yx3);
        lay=(LinearLayout)view.findViewById(R.id.lay);
        lay2=(LinearLayout)view.findViewById(R.id.lay2);
        lay3=(LinearLayout)view.findViewById(R.id.lay3);
        lay_ls=(RelativeLayout)view.findViewById(R.id.lay_ls);
        cancel2=(TextView)view.findViewById(R.id.cancel2);
        cancel=(TextView)view.findViewById(R.id.cancel);

        sel_yx.setOnClickListener(new MyClickListener());
        sel_yx2.setOnClickListener(new MyClickListener());
        sel_yx3.setOnClickListener(new MyClickListener());
        // The history panel starts hidden and is only shown by the fragment's own onTextChanged.
        // The result panel is hidden further down.
        lay_sel.setVisibility(View.GONE);

        del_ls=(ImageView)view.findViewById(R.id.del_ls);
        viewPager=(ViewPager)view.findViewById(R.id.v_pager);//viewpager控件
        ll_dots_container=(LinearLayout)view.findViewById(R.id.ll_dots_loop);
        // Raised so that the search bar draws above the sibling views it overlaps.
        lay.bringToFront();//将该组件布置在最上层
        // Giving the root layout focus at startup keeps the search EditTexts from taking initial
        // focus, so the keyboard does not open on entry.
        rl=(RelativeLayout)view.findViewById(R.id.rl);//最上层布局,设置此布局获取焦点
        rl.setFocusable(true);//可否获焦
        rl.setFocusableInTouchMode(true);
        rl.requestFocus();

        // Asks for confirmation before clearing the history. Only the Yes button deletes the file
        // and hides the history section.
        del_ls.setOnClickListener(new View.OnClickListener() {//清除缓存后全部布局隐藏显示
            @Override
            public void onClick(View v) {
                dialog_normal =new Dialog_normal(mActivity, R.style.MyDialogStyle);
                dialog_normal.setInfo("提示","确认删除历史记录");
                dialog_normal.setListenerNo(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_normal.dismiss();
                    }
                });
                // Deletes the file, detaches the list adapter so no stale rows remain, hides the
                // history block and shows a centred long toast.
                dialog_normal.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delete();//删除历史文件
                        ls_list.setAdapter(null);//设置历史适配器为null,隐藏所有布局的最终目的
                        selectlsListAdapter.notifyDataSetChanged();//刷新历史适配器
                        dialog_normal.dismiss();
                        lay_ls.setVisibility(View.GONE);
                        Toast toast = Toast.makeText(mActivity, "删除成功", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                });
                dialog_normal.show();
            }
        });

        // The top search field acts as a button that opens MainSelActivity. Typing for the inline
        // search happens in editText2 and editText3.
        editText.setOnClickListener(new View.OnClickListener() {//跳转到搜索页
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(mActivity,MainSelActivity.class);
                startActivity(intent);
            }
        });

        // Opens the "more" popup. The request is sent first with request2 "1", so its response
        // calls initPopData. The popup and its RecyclerViews are built synchronously below, before
        // that response can arrive, which keeps rec and rec_my non-null when initPopData binds
        // them.
        ll_more.setOnClickListener(new View.OnClickListener() {//更多
            @Override
            public void onClick(View v) {
                // Clears allList and myList right away. The popup stays empty until the server
                // answers.
                UrlGxqDate("2","1","false");
                // The popup view is inflated fresh on every tap, so the rec, bj and lin fields are
                // reassigned to the newest popup each time.
                View popView = getLayoutInflater().inflate(R.layout.pop_gxq_more, null);//转换布局
                bj=(Button) popView.findViewById(R.id.bj);
                btn_close=(Button)popView.findViewById(R.id.btn_close);
                btn_cancel=(Button)popView.findViewById(R.id.btn_cancel);
                rec=(RecyclerView)popView.findViewById(R.id.gxq_more);//显示RecycleView
                rec_my=(RecyclerView)popView.findViewById(R.id.gxq_more_my);//显示RecycleView
                rec.setNestedScrollingEnabled(false);
                rec_my.setNestedScrollingEnabled(false);
                RelativeLayout rl_gb=(RelativeLayout) popView.findViewById(R.id.rl_gb);
                rl_gb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop_gxq_more.dismiss();//消失
                    }
                });
                btn_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pop_gxq_more.dismiss();//关闭pop
                    }
                });
                lin=(LinearLayout)popView.findViewById(R.id.lin);//触发添加的布局
                bj_lin=(LinearLayout)popView.findViewById(R.id.bj_lin);//触发调整的布局
                bj_rec=(RecyclerView)popView.findViewById(R.id.gxq_more_bj);
                bj_rec_my=(RecyclerView)popView.findViewById(R.id.gxq_more_my_bj);
                bj_rec.setNestedScrollingEnabled(false);
                bj_rec_my.setNestedScrollingEnabled(false);
                // Full width and content height. Outside touch together with focusable lets a tap
                // outside, or the back key, dismiss it.
                pop_gxq_more=new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                pop_gxq_more.setOutsideTouchable(true);
                pop_gxq_more.setFocusable(true);
                // Anchored to the bottom of the window through lay, raised 10 pixels.
                pop_gxq_more.showAtLocation(lay,Gravity.BOTTOM,0,10);//pop框在底部显示
                // The button's label holds the mode: "编辑" means viewing and "保存" means editing.
                // Entering edit mode requires a non-empty user id, otherwise a dialog offers to
                // open Login. Leaving edit mode posts the edited myList through UrlDateSave.
                bj.setOnClickListener(new View.OnClickListener() {//主页编辑按钮
                    @Override
                    public void onClick(View view) {
                        if(bj.getText().equals("编辑")){
                            // The user id is read twice, and both null and "" count as logged out.
                            if (GetCzz.getUserId(mActivity)==null|| GetCzz.getUserId(mActivity).equals("")){
                                dialog_normal =new Dialog_normal(getActivity(), R.style.MyDialogStyle);
                                dialog_normal.setInfo("登录提示","你还未登录，是否登录");
                                dialog_normal.setListenerNo(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog_normal.dismiss();
                                    }
                                });
                                dialog_normal.setListenerYes(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent=new Intent(getActivity(), Login.class);
                                        startActivity(intent);
                                    }
                                });
                                dialog_normal.show();
                            }else {
                                // Switches to editing by swapping the add panel lin for the edit
                                // panel bj_lin. It then builds the edit adapters from the lists as
                                // they are now.
                                bj.setText("保存");
                                btn_cancel.setVisibility(View.VISIBLE);
                                lin.setVisibility(View.GONE);
                                bj_lin.setVisibility(View.VISIBLE);
                                initBjPopData();
                            }

                        }else {
                            // Saving restores the view panels immediately. The server round trip
                            // in UrlDateSave then reloads both lists and the tabs.
                            bj.setText("编辑");
                            btn_cancel.setVisibility(View.GONE);
                            lin.setVisibility(View.VISIBLE);
                            bj_lin.setVisibility(View.GONE);
                            UrlDateSave();
                        }

                    }
                });
                // Cancel leaves edit mode and throws away local changes by reloading the lists
                // from the server. Request2 "1" rebuilds only the popup adapters, not the home
                // tabs.
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bj.setText("编辑");
                        btn_cancel.setVisibility(View.GONE);
                        lin.setVisibility(View.VISIBLE);
                        bj_lin.setVisibility(View.GONE);
                        UrlGxqDate("2","1","false");
                    }
                });
            }
        });

        // The result bar stays hidden until a query is submitted.
        lay_sel_res.setVisibility(View.GONE);
        // The first label depends on login state: a logged-in user with an empty user source sees
        // "国外院校", and everyone else sees "院校". The submit handlers below accept both spellings.
        if (GetCzz.getUserId(mActivity)!=null&&!GetCzz.getUserId(mActivity).equals("")){
            if (GetCzz.getUserSource(mActivity)==null || GetCzz.getUserSource(mActivity).equals("")){
                sel_yx.setText("国外院校");
            }else {
                sel_yx.setText("院校");
            }
        }else {
            sel_yx.setText("院校");
        }
        // The child fragment manager hosts the search result fragments inside R.id.frame_sel,
        // within this fragment's own view.
        FragmentManager fragmentManager=getChildFragmentManager();
        // One Bundle is reused by every submit in both fields. Each search overwrites "str", and
        // "type" keeps the last value written to it, so the bundle given to an article search may
        // still hold an earlier "type".
        Bundle selBundle = new Bundle();
        // Fires on any editor action, whatever actionId is. It hides the keyboard, removes any
        // earlier result fragment and adds a new one chosen by the category label. It then copies
        // the label and the query into the result bar, switches panels and records the query in
        // history.
        editText2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager inputManager = (InputMethodManager) editText2.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(editText2.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // If the label matches none of the three cases, no fragment is removed or added
                // and the empty transaction is committed, so any earlier result stays on screen.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (sel_yx2.getText().equals("文章")){
                    hideFragment(transaction);
                    selWzFragment=new SelWzFragment();
                    selBundle.putString("str", String.valueOf(editText2.getText()));
                    selWzFragment.setArguments(selBundle);
                    transaction.add(R.id.frame_sel,selWzFragment);
                }else if (sel_yx2.getText().equals("院校")||sel_yx2.getText().equals("国外院校")){
                    hideFragment(transaction);
                    selYxFragment=new SelYxFragment();
                    selBundle.putString("type","1");
                    selBundle.putString("str", String.valueOf(editText2.getText()));
                    selYxFragment.setArguments(selBundle);
                    transaction.add(R.id.frame_sel, selYxFragment);
                }else if (sel_yx2.getText().equals("机构")||sel_yx2.getText().equals("国内机构")){
                    hideFragment(transaction);
                    selYxFragment=new SelYxFragment();
                    selBundle.putString("type","2");
                    selBundle.putString("str", String.valueOf(editText2.getText()));
                    selYxFragment.setArguments(selBundle);
                    transaction.add(R.id.frame_sel, selYxFragment);
                }
                // Commits asynchronously. The panel changes below take effect in the same frame,
                // before the fragment's view exists.
                transaction.commit();//提交
                // The result bar's own selector and field are seeded from the entry bar, so a
                // later search from editText3 starts with the same category and text.
                sel_yx3.setText(sel_yx2.getText());
                // selyx must be set before save_sel2, because save_sel2 writes it as the record's
                // category.
                selyx=String.valueOf(sel_yx3.getText());
                editText3.setText(editText2.getText());
                lay_main.setVisibility(View.GONE);//关联选中内容布局隐藏
                lay_sel.setVisibility(View.GONE);//历史记录隐藏
                lay_sel_res.setVisibility(View.VISIBLE);//显示输入后界面
                rl_res.setVisibility(View.VISIBLE);//有搜索结果显示
                // Called on every submit, including an empty query, which is saved as a record
                // with empty query text.
                save_sel2(String.valueOf(editText3.getText()));//存储起来作为历史搜索内容
                return true;
            }
        });
        // Same flow as the entry field, but it runs from the result bar. The panels are already
        // switched, so it only refreshes the result fragment, the history and the result area.
        editText3.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager inputManager = (InputMethodManager) editText3.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(editText3.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (sel_yx3.getText().equals("文章")){
                    hideFragment(transaction);
                    selWzFragment=new SelWzFragment();
                    selBundle.putString("str", String.valueOf(editText3.getText()));
                    selWzFragment.setArguments(selBundle);
                    transaction.add(R.id.frame_sel,selWzFragment);
                }else if (sel_yx3.getText().equals("院校")||sel_yx3.getText().equals("国外院校")){
                    hideFragment(transaction);
                    selYxFragment=new SelYxFragment();
                    selBundle.putString("type","1");
                    selBundle.putString("str", String.valueOf(editText3.getText()));
                    selYxFragment.setArguments(selBundle);
                    transaction.add(R.id.frame_sel, selYxFragment);
                }else if (sel_yx3.getText().equals("机构")||sel_yx3.getText().equals("国内机构")){
                    hideFragment(transaction);
                    selYxFragment=new SelYxFragment();
                    selBundle.putString("type","2");
                    selBundle.putString("str", String.valueOf(editText3.getText()));
                    selYxFragment.setArguments(selBundle);
                    transaction.add(R.id.frame_sel, selYxFragment);
                }
                transaction.commit();//提交
                // Here history is saved before selyx is updated, so the record takes the category
                // from the previous submit.
                save_sel2(String.valueOf(editText3.getText()));//存储起来作为历史搜索内容
                selyx=String.valueOf(sel_yx3.getText());
                rl_res.setVisibility(View.VISIBLE);
                return true;
            }
        });

        // Returns from the history panel to the main content and clears both query fields. The
        // result panel is left as it is.
        cancel.setOnClickListener(new View.OnClickListener() {//取消按钮
            @Override
            public void onClick(View v) {
                lay_main.setVisibility(View.VISIBLE);//取消后主页面显示关联内容
                lay_sel.setVisibility(View.GONE);//历史记录消失
                editText2.setText("");
                editText3.setText("");
            }
        });
        // Leaves the results, clears both fields and reloads the history list so the query just
        // saved appears next time.
        cancel2.setOnClickListener(new View.OnClickListener() {//取消按钮
            @Override
            public void onClick(View v) {
                lay_main.setVisibility(View.VISIBLE);//取消后主页面显示关联内容
                lay_sel.setVisibility(View.GONE);//历史记录消失
                lay_sel_res.setVisibility(View.GONE);//搜索后相关布局消失
                editText2.setText("");
                editText3.setText("");
                // Rebuilds the list from the file. If the file is empty or unreadable, the history
                // block is hidden.
                initLsData();

            }
        });
        // Four independent requests whose responses may arrive in any order. Each writes only its
        // own views and lists, except that the tab build reads myList, which only UrlGxqDate
        // fills.
        UrlinitLoopView();//轮播图
        initMoreGnq("2");//显示首页自己订制的功能区
        // Load "2" queries the interest list, and request2 "2" makes the response build the pager
        // tabs for the first time through initTab.
        UrlGxqDate("2","2","false");//感兴趣模块
        initDel();

        // Fills the static User profile fields that the "时间轴" shortcuts pass on.
        Info();
    }

    /**
     * Wires the clear icons. Each icon is visible exactly when its field holds text, and tapping
     * it empties the field and hides the result area.
     */
    private void initDel() {
        // All three callbacks apply the same visible-or-gone rule, so the icon also follows
        // programmatic setText("") calls.
        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                getActivity().getResources().getDrawable(R.drawable.edt_sc);
                if(!s.toString().equals("")){
                    im_sc.setVisibility(View.VISIBLE);
                }else {
                    im_sc.setVisibility(View.GONE);
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getActivity().getResources().getDrawable(R.drawable.edt_sc);
                if(!s.toString().equals("")){
                    im_sc.setVisibility(View.VISIBLE);
                }else {
                    im_sc.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                Drawable drawable = getActivity().getResources().getDrawable(R.drawable.edt_sc);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                if (!s.toString().equals("")){
                    im_sc.setVisibility(View.VISIBLE);
                }else {
                    im_sc.setVisibility(View.GONE);
                }
            }
        });
        editText3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                getActivity().getResources().getDrawable(R.drawable.edt_sc);
                if(!charSequence.toString().equals("")){
                    im_sc2.setVisibility(View.VISIBLE);
                }else {
                    im_sc2.setVisibility(View.GONE);
                }
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                getActivity().getResources().getDrawable(R.drawable.edt_sc);
                if(!charSequence.toString().equals("")){
                    im_sc2.setVisibility(View.VISIBLE);
                }else {
                    im_sc2.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
                Drawable drawable = getActivity().getResources().getDrawable(R.drawable.edt_sc);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                if (!editable.toString().equals("")){
                    im_sc2.setVisibility(View.VISIBLE);
                }else {
                    im_sc2.setVisibility(View.GONE);
                }
            }
        });
        // Clearing the result-bar field hides results but keeps the result panel open.
        im_sc2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText3.setText("");
                rl_res.setVisibility(View.GONE);
            }
        });
        im_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText2.setText("");
                rl_res.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the edit-mode adapters. Tapping in the full list moves an item into the chosen list,
     * and tapping in the chosen list moves it back. Long press drags items within the chosen list.
     * allList and myList are passed in, and the drag handler reorders myList directly.
     */
    private void initBjPopData(){//更多的编辑按钮数据
        //编辑界面
        bj_adapter = new MyGxqRecycleViewAdapter(mActivity, R.layout.bj_title, R.layout.bj_gxq_add,allList, new MyGxqRecycleViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position, List<Data> alldata) {
                // With fewer than nine chosen entries, the tapped entry is copied as a type-1 Data
                // to the front of the chosen list (index 0), then removed from the full list.
                if (myList.size()>=9){
                    Toast.makeText(getActivity(),"最多只能添加12个！",Toast.LENGTH_SHORT).show();
                }else {
                    //添加
                    bj_my_adapter.addData(0,new Data(1,null,alldata.get(position).getBitmap(),alldata.get(position).getContent(),alldata.get(position).getGroup(),alldata.get(position).getId(),alldata.get(position).getSort()));
                    bj_adapter.remove(position);
                }
            }

        });
        GridLayoutManager manager=new GridLayoutManager(mActivity,3);
        // Removing from the chosen list has two guards: the entry currently shown as the home
        // pager tab cannot be removed, and the last remaining entry cannot be removed.
        bj_my_adapter = new MyGxqRecycleViewAdapter(mActivity, R.layout.bj_title, R.layout.bj_gxq_del,myList, new MyGxqRecycleViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position, List<Data> mydata) {
                // mytab_titile is index-aligned with the pager, so the current page's title is
                // compared with the tapped entry's name. On the "全部" page, only an entry named
                // "全部" would be blocked.
                if (mytab_titile.get(viewPager_gxq.getCurrentItem()).equals(myList.get(position).getContent())){
                    Toast.makeText(getActivity(),"该选项已被首页展示，无法编辑！",Toast.LENGTH_SHORT).show();
                }else {
                    // Checked after the tab guard, so a single remaining entry that is also the
                    // shown tab reports the tab message.
                    if (myList.size()==1){
                        Toast.makeText(getActivity(),"至少需要保留一个！",Toast.LENGTH_SHORT).show();
                    }else {
                        // A removed module returns to the full list just after the header (type 0)
                        // of its own group, which puts it at the top of that group; a header at
                        // index 4 puts it at index 5. If no header matches, it goes to the end
                        // of the list.
                        pos = allList.size();
                        for (int i = 0; i < allList.size(); i++) {
                            if ( allList.get(i).getGroup().equals(mydata.get(position).getGroup()) && allList.get(i).getTYPE()==0){
                                pos = i + 1;
                                break;
                            }
                        }
                        // Reinserted as a type-1 row at pos, with bitmap, name, group, id and sort
                        // copied from the removed entry.
                        bj_adapter.addData(pos,new Data(1,null,mydata.get(position).getBitmap(),mydata.get(position).getContent(),mydata.get(position).getGroup(),mydata.get(position).getId(),mydata.get(position).getSort()));
                        bj_my_adapter.remove(position);
                    }
                }


            }
        });
        GridLayoutManager manager2=new GridLayoutManager(mActivity,3);
        bj_rec.setLayoutManager(manager);
        bj_rec.setAdapter(bj_adapter);
        bj_rec_my.setLayoutManager(manager2);
        bj_rec_my.setAdapter(bj_my_adapter);
        // Only dragging is enabled: the swipe flags are always 0, so onSwiped is never triggered.
        ItemTouchHelper itemtouchhelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // The edit lists use GridLayoutManager, so they take the first branch and can drag
                // in all four directions. The linear case allows only up and down.
                int dragFlag = 0;
                //拖动
                if(recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                            | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                }else if(recyclerView.getLayoutManager() instanceof LinearLayoutManager){
                    dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
                //侧滑
                int swipeFlag = 0;
                return makeMovementFlags(dragFlag, swipeFlag);
            }
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                //得到当拖拽的viewHolder的Position
                int fromPosition = viewHolder.getAdapterPosition();
                //拿到当前拖拽到的item的viewHolder
                int toPosition = target.getAdapterPosition();
                // Moves the item by adjacent swaps so that every item between the two positions
                // shifts one step. Dragging from 1 to 4 swaps (1,2), (2,3) and (3,4), so the
                // dragged item ends at index 4 and the items formerly at 2–4 move to 1–3. This
                // reordered myList is what UrlDateSave sends.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(myList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(myList, i, i - 1);
                    }
                }
                // Animates only the moved row. clearView later rebinds everything so each holder's
                // position matches the list.
                bj_my_adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }
            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

            }
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // At the start of a drag, the row is shaded light grey and the device vibrates for
                // 70 ms. An idle state does neither.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.parseColor("#F2F2F2"));
                    //获取系统震动服务并震动
                    ((Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(70);
                }

                super.onSelectedChanged(viewHolder, actionState);
            }


            @Override
            public boolean isLongPressDragEnabled() {
                // Drag starts on long press, with no separate handle view.
                return true;
            }
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Full transparency clears the drag highlight. The full refresh
                // rebinds items after their moves.
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                bj_my_adapter.notifyDataSetChanged();
            }
        });
        // Attached only to the chosen list, so the full catalogue cannot be reordered.
        itemtouchhelper.attachToRecyclerView(bj_rec_my);
    }
    private void initPopData(){//更多的数据，包含我的和精选

        // myList is sorted with OrderSortUtil before it is displayed, and the else branch of
        // UrlGxqDate relies on this when it builds tabs in myList order.
        Collections.sort(myList,new OrderSortUtil());
        System.out.println("mylist=="+myList);
        System.out.println("morelis=="+allList);
        //展示界面
        Intent intent=new Intent();
        // Display adapters route each tap by the entry's name. Two names open their own
        // activities, the exam names add "num" and "examType" extras, "时间轴" is gated by login, and
        // every other name opens InterestedActivity with the name as "type".
        adapter=new MyGxqRecycleViewAdapter(mActivity, R.layout.bj_title, R.layout.bj_gxq_content,allList,new MyGxqRecycleViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position, List<Data> alldata) {
                // One Intent created above is reused for every tap in both display adapters, and
                // only its target class is reset for each tap.
                if (alldata.get(position).getContent().equals("秀秀Offer")){
                    intent.setClass(getActivity(), OfferShowActivity.class);
                    startActivity(intent);
                }else if (alldata.get(position).getContent().equals("看看成绩")){
                    intent.setClass(getActivity(), AchievementActivity.class);
                    startActivity(intent);
                }else {
                    if (alldata.get(position).getContent().equals("留学讲座")){
                        intent.putExtra("type",alldata.get(position).getContent());
                        intent.setClass(getActivity(), InterestedActivity.class);
                        startActivity(intent);
                    }else if (alldata.get(position).getContent().equals("TOEFL")){
                        // num is the zero-based exam position and examType the one-based code, so
                        // TOEFL is 0/1, IELTS 1/2 and SSAT 6/7.
                        intent.putExtra("type",alldata.get(position).getContent());
                        intent.putExtra("num","0");
                        intent.putExtra("examType","1");
                        intent.setClass(getActivity(), InterestedActivity.class);
                        startActivity(intent);
                    }else if (alldata.get(position).getContent().equals("IELTS")){
                        intent.putExtra("type",alldata.get(position).getContent());
                        intent.putExtra("num","1");
                        intent.putExtra("examType","2");
                        intent.setClass(getActivity(), InterestedActivity.class);
                        startActivity(intent);
                    }else if (alldata.get(position).getContent().equals("GRE")){
                        intent.putExtra("type",alldata.get(position).getContent());
                        intent.putExtra("num","2");
                        intent.putExtra("examType","3");
                        intent.setClass(getActivity(), InterestedActivity.class);
                        startActivity(intent);
                    }else if (alldata.get(position).getContent().equals("GMAT")){
                        intent.putExtra("type",alldata.get(position).getContent());
                        intent.putExtra("num","3");
                        intent.putExtra("examType","4");
                        intent.setClass(getActivity(), InterestedActivity.class);
                        startActivity(intent);
                    }else if (alldata.get(position).getContent().equals("SAT")){
                        intent.putExtra("type",alldata.get(position).getContent());
                        intent.putExtra("num","4");
                        intent.putExtra("examType","5");
                        intent.setClass(getActivity(), InterestedActivity.class);
                        startActivity(intent);
                    }else if (alldata.get(position).getContent().equals("ACT")){
                        intent.putExtra("type",alldata.get(position).getContent());
                        intent.putExtra("num","5");
                        intent.putExtra("examType","6");
                        intent.setClass(getActivity(), InterestedActivity.class);
                        startActivity(intent);
                    }else if (alldata.get(position).getContent().equals("SSAT")){
                        intent.putExtra("type",alldata.get(position).getContent());
                        intent.putExtra("num","6");
                        intent.putExtra("examType","7");
                        intent.setClass(getActivity(), InterestedActivity.class);
                        startActivity(intent);
                    }else if (alldata.get(position).getContent().equals("不言理想国")){
                        intent.putExtra("type",alldata.get(position).getContent());
                        intent.setClass(getActivity(), InterestedActivity.class);
                        startActivity(intent);
                    }else if (alldata.get(position).getContent().equals("留学心分享")){
                        intent.putExtra("type",alldata.get(position).getContent());
                        intent.setClass(getActivity(), InterestedActivity.class);
                        startActivity(intent);
                    }else if (alldata.get(position).getContent().equals("时间轴")){
                        // "时间轴" needs a non-empty user id, and then a non-empty user source,
                        // before it opens TimesActivity. Each failed check shows its own toast.
                        if (GetCzz.getUserId(context)==null||GetCzz.getUserId(context).equals("")){
                            Toast.makeText(getContext(),"请先登录",Toast.LENGTH_SHORT).show();
                        }else {
                            if (GetCzz.getUserSource(context)==null||GetCzz.getUserSource(context).equals("")){
                                Toast.makeText(getContext(),"您没有权限",Toast.LENGTH_SHORT).show();
                            }else {
                                // These profile values come from the static User fields that Info
                                // fills. They are empty or unset if that request has not answered
                                // yet.
                                Intent timesIntent = new Intent(getActivity(), TimesActivity.class);
                                timesIntent.putExtra("lxgj",User.lxgj);
                                timesIntent.putExtra("rx_date",User.rx_date);
                                timesIntent.putExtra("lxlb",User.lxlb);
                                timesIntent.putExtra("sf",User.sf2);
                                timesIntent.putExtra("cqb",User.cqb);
                                startActivity(timesIntent);
                            }
                        }
                    }else {
                        intent.putExtra("type",alldata.get(position).getContent());
                        intent.setClass(getActivity(), InterestedActivity.class);
                        startActivity(intent);
                    }
                }
            }

        });

        GridLayoutManager manager=new GridLayoutManager(getContext(),3);

        // The chosen-list adapter uses the same routing, except that "时间轴" has no branch of its
        // own and opens InterestedActivity like any other name.
        my_adapter=new MyGxqRecycleViewAdapter(getContext(), R.layout.bj_title, R.layout.bj_gxq_content,myList,new MyGxqRecycleViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position, List<Data> mydata) {
                if (mydata.get(position).getContent().equals("秀秀Offer")){
                    intent.setClass(getActivity(), OfferShowActivity.class);
                    startActivity(intent);
                }else if (mydata.get(position).getContent().equals("看看成绩")){
                    intent.setClass(getActivity(), AchievementActivity.class);
                    startActivity(intent);
                }else {
                    if (mydata.get(position).getContent().equals("留学讲座")){
                        intent.putExtra("type",mydata.get(position).getContent());
                        intent.setClass(getActivity(), InterestedActivity.class);
                        startActivity(intent);
                    }else if (mydata.get(position).getContent().equals("TOEFL")){
                        intent.putExtra("type",mydata.get(position).getContent());
                        intent.putExtra("num","0");
                        intent.putExtra("examType","1");
                        intent.setClass(getActivity(), InterestedActivity.class);
                        startActivity(intent);
                    }else if (mydata.get(position).getContent().equals("IELTS")){
                        intent.putExtra("type",mydata.get(position).getContent());
                        intent.putExtra("num","1");
                        intent.putExtra("examType","2");
                        intent.setClass(getActivity(), InterestedActivity.class);
                        startActivity(intent);
                    }else if (mydata.get(position).getContent().equals("GRE")){
                        intent.putExtra("type",mydata.get(position).getContent());
                        intent.putExtra("num","2");
                        intent.putExtra("examType","3");
                        intent.setClass(getActivity(), InterestedActivity.class);
                        startActivity(intent);
                    }else if (mydata.get(position).getContent().equals("GMAT")){
                        intent.putExtra("type",mydata.get(position).getContent());
                        intent.putExtra("num","3");
                        intent.putExtra("examType","4");
                        intent.setClass(getActivity(), InterestedActivity.class);
                        startActivity(intent);
                    }else if (mydata.get(position).getContent().equals("SAT")){
                        intent.putExtra("type",mydata.get(position).getContent());
                        intent.putExtra("num","4");
                        intent.putExtra("examType","5");
                        intent.setClass(getActivity(), InterestedActivity.class);
                        startActivity(intent);
                    }else if (mydata.get(position).getContent().equals("ACT")){
                        intent.putExtra("type",mydata.get(position).getContent());
                        intent.putExtra("num","5");
                        intent.putExtra("examType","6");
                        intent.setClass(getActivity(), InterestedActivity.class);
                        startActivity(intent);
                    }else if (mydata.get(position).getContent().equals("SSAT")){
                        intent.putExtra("type",mydata.get(position).getContent());
                        intent.putExtra("num","6");
                        intent.putExtra("examType","7");
                        intent.setClass(getActivity(), InterestedActivity.class);
                        startActivity(intent);
                    }else if (mydata.get(position).getContent().equals("不言理想国")){
                        intent.putExtra("type",mydata.get(position).getContent());
                        intent.setClass(getActivity(), InterestedActivity.class);
                        startActivity(intent);
                    }else if (mydata.get(position).getContent().equals("留学心分享")){
                        intent.putExtra("type",mydata.get(position).getContent());
                        intent.setClass(getActivity(), InterestedActivity.class);
                        startActivity(intent);
                    }else {
                        intent.putExtra("type",mydata.get(position).getContent());
                        intent.setClass(getActivity(), InterestedActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        GridLayoutManager manager2=new GridLayoutManager(getContext(),3);
        // rec and rec_my are the views bound when the popup was last opened, so this requires that
        // popup to have been inflated before the response arrives.
        rec.setLayoutManager(manager);
        rec.setAdapter(adapter);
        rec_my.setLayoutManager(manager2);
        rec_my.setAdapter(my_adapter);
    }
    /**
     * load selects the endpoint, and every call in this file passes "2" for the interest list.
     * request2 selects what runs after parsing: "1" rebuilds the popup adapters, "2" builds the
     * tabs for the first time, and any other value does both popup and tab rebuild.
     */
    private void UrlGxqDate(String load,String request2,String bool){
        try {
            // A new modal progress dialog is shown for each call. It is cancelled when the data is
            // null, or in the finally block after parsing.
            progressDialog=new CustomProgressDialog(getContext(),R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            String url="";
            if (load.equals("1")){
                url="/edu/edumyinterestmodule/queryList";
            }else if (load.equals("2")){
                url="/edu/edumyinterestmodule/queryInterestList";
            }else if (load.equals("3")){
                url="/edu/edumyinterestmodule/batchAdd";
            }
            // "2" is passed through to _F's request builder, as in every request in this file.
            JSONObject input = _F.createRequestJsonObj(url, "2");

            // Sends the current user id. When the user is logged out this is whatever GetCzz
            // returns.
            input.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));//账号ID
            input.getJSONObject("params").put("showType","1");

            // Both lists are emptied when the request is sent, not when the response arrives, so
            // any adapter still showing them is backed by empty lists in between.
            allList.clear();
            myList.clear();

            System.out.println(input);

            // Each request gets its own waiting helper, which is handed to the connection.
            AnsmipWaitingTools waitingTools=new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection connection=new AnsmipHttpConnection(getContext(),
                    new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            _M response=_F.createResponseJsonObj(msg.obj.toString());
                            JSONObject jsonObject = response.getData();
                            // A null data object returns before any follow-up, so the popup and
                            // tabs keep whatever they last showed while the lists stay empty.
                            if (jsonObject==null){
                                progressDialog.cancel();
                                return;
                            }
                            try {
                                // Both arrays must be present. If either is missing, the lists
                                // stay empty, but the follow-up step below still runs.
                                if (jsonObject!=null&&!jsonObject.equals("")&&jsonObject.has("moreInterestList")&&jsonObject.has("myInterestList")){
                                    JSONArray moreInterestList = jsonObject.getJSONArray("moreInterestList");
                                    JSONArray myInterestList = jsonObject.getJSONArray("myInterestList");

                                    // Fills myList in server order. The sorting happens later in
                                    // initPopData.
                                    if (myInterestList!=null){//我感兴趣的
                                        for (int i=0;i<myInterestList.length();i++){
                                            JSONObject my = (JSONObject)myInterestList.get(i);
                                            // Type "7" entries are left out of the chosen list,
                                            // matching the missing header for that group in the
                                            // catalogue.
                                            if (my.get("moduleType").toString().equals("7")){//类型7不显示

                                            }else {
                                                String moduleName="";
                                                // A field counts as missing when it is "" or the
                                                // literal "null" that JSONObject prints for JSON
                                                // null. The entry is kept only when all four fields
                                                // are present.
                                                if (!my.get("moduleName").toString().equals("")&&!my.get("moduleName").toString().equals("null")){//名称
                                                    moduleName=my.get("moduleName").toString();
                                                }
                                                String moduleType="";
                                                if (!my.get("moduleType").toString().equals("")&&!my.get("moduleType").toString().equals("null")){//类型
                                                    moduleType=my.get("moduleType").toString();
                                                }
                                                String moduleId="";
                                                if (!my.get("moduleId").toString().equals("")&&!my.get("moduleId").toString().equals("null")){//ID
                                                    moduleId=my.get("moduleId").toString();
                                                }
                                                String sort="";
                                                if (!my.get("sort").toString().equals("")&&!my.get("sort").toString().equals("null")){//排序
                                                    sort=my.get("sort").toString();
                                                }
                                                // The seven-argument Data is stored as an item row
                                                // (type 1) with no title and no bitmap, with the
                                                // module type as its group and sort parsed as an
                                                // integer.
                                                if (!moduleName.equals("")&&!moduleType.equals("")&&!moduleId.equals("")&&!sort.equals("")){
                                                    //二级数据
                                                    myList.add(new Data(1,null,null,moduleName,moduleType,moduleId,Integer.valueOf(sort)));
                                                }
                                            }
                                        }
                                    }

                                    // Builds the catalogue group by group. For each title index i,
                                    // a header carrying group i+1 goes first, then every
                                    // moreInterestList entry whose moduleType is i+1, in server
                                    // order. A module whose type matches no title index is
                                    // dropped.
                                    for (int i=0;i<title.length;i++){
                                        // The title "说说学校" gets no header and no items.
                                        if (title[i].equals("说说学校")){

                                        }else {
                                            // The five-argument Data makes a header row: type 0,
                                            // title text, no bitmap or content, and group number
                                            // i+1 as a string.
                                            allList.add(new Data(0,title[i],null,null,(i+1)+""));
                                            for (int j=0;j<moreInterestList.length();j++){
                                                JSONObject jsonObject1 = (JSONObject) moreInterestList.get(j);
                                                // moreInterestList is rescanned once for each of the
                                                // twelve titles that get a header, so cost grows
                                                // with titles times modules.
                                                if (jsonObject1.get("moduleType").toString().equals(String.valueOf(i+1))){
                                                    String moduleName="";
                                                    if (!jsonObject1.get("moduleName").toString().equals("")&&!jsonObject1.get("moduleName").toString().equals("null")){//名称
                                                        moduleName=jsonObject1.get("moduleName").toString();
                                                    }
                                                    String moduleType="";
                                                    if (!jsonObject1.get("moduleType").toString().equals("")&&!jsonObject1.get("moduleType").toString().equals("null")){//类型
                                                        moduleType=jsonObject1.get("moduleType").toString();
                                                    }
                                                    String moduleId="";
                                                    if (!jsonObject1.get("moduleId").toString().equals("")&&!jsonObject1.get("moduleId").toString().equals("null")){//ID
                                                        moduleId=jsonObject1.get("moduleId").toString();
                                                    }
                                                    String sort="";
                                                    if (!jsonObject1.get("sort").toString().equals("")&&!jsonObject1.get("sort").toString().equals("null")){//排序
                                                        sort=jsonObject1.get("sort").toString();
                                                    }
                                                    if (!moduleName.equals("")&&!moduleType.equals("")&&!moduleId.equals("")&&!sort.equals("")){
                                                        allList.add(new Data(1,null,null,moduleName,moduleType,moduleId,Integer.valueOf(sort)));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                progressDialog.cancel();
                            }
                            //初始化数据
                            if (request2.equals("1")){
                                // These follow-ups sit outside the try, so they run even when a
                                // JSONException stopped the parse part way through.
                                initPopData();
                            }else if (request2.equals("2")){
                                //初始化fragment
                                initTab();
                            }else {
                                // Runs after a save, where request2 is "3". initPopData goes
                                // first, both to rebind the popup lists and to sort myList, so the
                                // tabs rebuilt below follow the saved order.
                                initPopData();
                                //初始化会经常更新的部分
                                int size = myfragments.size();

                                //数据移除
                                for(int i=size-1; i>=0; i--){
                                    // Empties both lists from the end. The lists are edited in
                                    // place, so the pager adapter built in initTab keeps the same
                                    // list objects.
                                    myfragments.remove(i);//删除了所有的fragment
                                    mytab_titile.remove(i);
                                }
                                System.out.println("更新的tab删除="+String.valueOf(mytab_titile));
                                // A new "全部" page is created on every rebuild, while the other
                                // pages reuse the fragments from the catalogue that initTab built.
                                GxqAll_Fragment yl=new GxqAll_Fragment();
                                //添加一个全部
                                mytab_titile.add("全部");//tab永远是固定且常态的
                                myfragments.add(yl);

                                // Adds one tab for each chosen entry whose name equals a catalogue
                                // tab title, in myList order. Entries with no matching title add
                                // nothing. This requires initTab to have run, since it fills
                                // tab_titile and fragments.
                                for (int m=0;m<myList.size();m++){
                                    for (int n=0;n<tab_titile.size();n++){
                                        if (myList.get(m).getContent().equals(tab_titile.get(n))){
                                            mytab_titile.add(tab_titile.get(n));
                                            myfragments.add(fragments.get(n));//追加
                                            System.out.println("更新的tab="+String.valueOf(mytab_titile));
                                        }
                                    }
                                }

                                // The adapter is notified after the lists change, then the tabs
                                // are cleared and re-added so the labels match the new order.
                                myPagerAdapter.notifyDataSetChanged();
                                tabLayout.removeAllTabs();//删除了旧的tabbar

                                for (int m=0;m<mytab_titile.size();m++){
                                    tabLayout.addTab(tabLayout.newTab().setText(mytab_titile.get(m)));
                                }

                            }

                        }
                    },waitingTools);
            // The response arrives through the Handler above, which was created on the thread that
            // called this method.
            connection.postJson(input);
        }catch (Exception ex){
        }
    }
    /**
     * Posts the chosen modules in their current order, each with its module id, user id, showType
     * "1" and sort equal to its list index as a string. Three entries become sorts "0", "1" and
     * "2". After a non-null response, it reloads with request2 "3" to refresh both the popup and
     * the tabs.
     */
    private void UrlDateSave() {//发送编辑后的rv的数据
        try {
            JSONObject input = _F.createRequestJsonObj("/edu/edumyinterestmodule/batchAdd", "2");
            JSONArray array=new JSONArray();
            // Reads myList exactly as the edit adapters and the drag handler left it, so the order
            // on screen becomes the saved order.
            for (int i=0;i<myList.size();i++){
                Data data = myList.get(i);
                JSONObject json=new JSONObject();
                json.put("moduleId",data.getId());
                json.put("sort",i+"");
                json.put("accountId", GetCzz.getUserId(getContext()));
                json.put("showType","1");
                array.put(json);
            }
            input.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));
            input.getJSONObject("params").put("myModuleList", array);
            input.getJSONObject("params").put("showType","1");
            AnsmipWaitingTools waitingTools=new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection connection=new AnsmipHttpConnection(getContext(),
                    new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            _M response=_F.createResponseJsonObj(msg.obj.toString());
                            JSONObject jsonObject = response.getData();

                            // On a null response nothing is reloaded, so the popup keeps showing
                            // the local edit even though it may not have been stored.
                            if (jsonObject == null) {

                                return;
                            }
                            UrlGxqDate("2","3","false");
                        }
                    },waitingTools);
            connection.postJson(input);
        }catch (Exception ex){
        }
    }
    /**
     * The fragment's own TextWatcher callbacks: beforeTextChanged and afterTextChanged do nothing,
     * and only onTextChanged switches panels.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * Meant to show the history panel and hide the main and result panels when the text is empty.
     */
    @Override          //搜索框动态改变
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s==""){//显示内容
            lay_main.setVisibility(View.GONE);
            lay_sel.setVisibility(View.VISIBLE);
            lay_sel_res.setVisibility(View.GONE);//隐藏输入后布局
        }
    }
    //存放历史数据
    public void save_sel2(String name){
        // Appends the query and its category to the history file as a "query|category||" record
        // and keeps at most five records.
        String result="";
        // Stored in the root of public external storage, inside the app's folder, so the file
        // survives reinstalls and needs the storage permission.
        File sdCardDri=Environment.getExternalStoragePublicDirectory("");
        File dir=new File(sdCardDri,"/coffee/");
        if (!dir.exists()){
            dir.mkdir();
        }
        String lsdata = read_sel2();
        String outData="";
        // A missing or unreadable file (null) and an empty file ("") both start a fresh history
        // with one record.
        if (lsdata==null||lsdata.equals("")){
            outData=name+"|"+selyx+"||";
        }else {
            // String.split drops trailing empty strings, so "a|x||b|y||" splits into exactly two
            // records, even though the text ends with "||".
            String lishis[]=lsdata.split("[|][|]");
            // With exactly five stored records, the oldest (index 0) is dropped and the new one is
            // appended, so the file stays at five. Records are oldest first, and the format
            // assumes neither field contains "|".
            if (lishis.length==5){
                for (int i=1;i<lishis.length;i++){
                    result+=lishis[i]+"||";
                }
                outData=result+name+"|"+selyx+"||";
            }else {
                // With fewer than five records, the new record is appended after the existing
                // text, which already ends in "||".
                outData=lsdata+name+"|"+selyx+"||";
            }
        }

        FileOutputStream fos = null;
        try {
            // Opening without append mode replaces the whole file with the rebuilt history.
            fos = new FileOutputStream(dir+"/save_sel_date.txt");
            fos.write(outData.getBytes());
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
    //创建存放文件夹
    private void CreateFile(){
        // Creates the history folder only when write permission is already granted. Without
        // permission, nothing is made here, and save_sel2 tries mkdir again on each save.
        File sdCardDri=Environment.getExternalStoragePublicDirectory("");
        File dir=new File(sdCardDri,"/coffee");
        if (!dir.exists()){
            try {
                int permission= ActivityCompat.checkSelfPermission(getActivity(),"android.permission.WRITE_EXTERNAL_STORAGE");
                // Exceptions, including a null activity, are printed and ignored, so the method
                // never throws.
                if (permission== PackageManager.PERMISSION_GRANTED){
                    //有写的权限时创建文件夹
                    ActivityCompat.requestPermissions(getActivity(),PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
                    System.out.println("文件不存在");
                    dir.mkdir();
                    System.out.println("创建成功");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    //读取历史数据
    private String read_sel2(){
        // Returns the whole history file as a string, null when it could not be opened or closed,
        // or "" for an empty file.
        File sdCardDri=Environment.getExternalStoragePublicDirectory("");
        File dir=new File(sdCardDri,"/coffee/save_sel_date.txt");
        // A missing file is created empty, but only when write permission is already granted.
        // Otherwise the read below is skipped and null is returned.
        if (!dir.exists()){
            try {
                int permission= ActivityCompat.checkSelfPermission(getActivity(),"android.permission.WRITE_EXTERNAL_STORAGE");
                if (permission== PackageManager.PERMISSION_GRANTED){
                    //有写的权限时创建文件
                    ActivityCompat.requestPermissions(getActivity(),PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
                    dir.createNewFile();
                }
            }catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // closed becomes true only after a stream was opened and then closed without error. A
        // missing file leaves it false, so the method returns null.
        FileInputStream fis = null;
        boolean closed = false;//只有成功读取并关闭文件时才返回内容
        try {
            if (dir.exists()) {
                fis = new FileInputStream(dir);
                // available() gives the full size for a local file, so one read fills the buffer
                // with the whole history.
                buffer = new byte[fis.available()];
                fis.read(buffer);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                    closed = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // new String uses the platform default charset, the same one getBytes used when save_sel2
        // wrote the file.
        if (closed){
            return new String(buffer);
        }
        return null;
    }
    //删除历史数据
    private void delete(){
        // Builds the same path that read_sel2 and save_sel2 use. Deleting is skipped when no file
        // exists.
        String name=Environment.getExternalStoragePublicDirectory("")+"/coffee/save_sel_date.txt";
        File file=new File(name);
        file.setExecutable(true,false);
        if (file.exists()){
            file.delete();
        }
    }
    //历史搜索listview
    private void initLsData(){
        // Rebuilds the history list from the file, oldest record first, with the same icon on
        // every row. A tap reopens that search by its stored category.
        ls_list.setDividerHeight(0);//去掉分割线
        // Null and "" both hide the history block and detach the adapter.
        String s = read_sel2();
        Bitmap bt = BitmapFactory.decodeResource(getResources(), R.drawable.img_sj);
        ArrayList<Selectrm> list=new ArrayList<>();
        if (s!=null&&!s.equals("")){
            lay_ls.setVisibility(View.VISIBLE);
            // The records come from the same "||" split that save_sel2 uses, and a trailing empty
            // record is dropped.
            String[] split = s.split("[|][|]");

            for (int i=0;i<split.length;i++){
                // Each record splits on "|" into the query text (index 0) and its category
                // (index 1); a record without a second part is skipped.
                String[] split1 = split[i].split("[|]");
                if (split1.length < 2) {
                    continue;
                }
                list.add(new Selectrm(bt,split1[0].toString(),split1[1].toString()));
            }
            // A new Bundle is shared by all rows of this list build. Each tap overwrites "str",
            // and "type" keeps the last value written.
            Bundle selBundle = new Bundle();
            // selectlsListAdapter is assigned only when history exists, and the delete handler
            // notifies it.
            selectlsListAdapter=new SelectlsListAdapter(getContext(), R.layout.sel_ls_item, list, new SelectlsListAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position, List<Selectrm> seldata, View v) {
                    FragmentTransaction transaction=getChildFragmentManager().beginTransaction();
                    // Only the labels "文章", "院校" and "机构" start a search. Any other stored
                    // category, such as "国外院校" saved from a relabelled selector, commits an empty
                    // transaction and only switches the panels.
                    if (list.get(position).getType().equals("文章")){
                        hideFragment(transaction);
                        selWzFragment=new SelWzFragment();
                        selBundle.putString("str", list.get(position).getContent());
                        selWzFragment.setArguments(selBundle);
                        transaction.add(R.id.frame_sel,selWzFragment);
                    }else if (list.get(position).getType().equals("院校")){
                        hideFragment(transaction);
                        selYxFragment=new SelYxFragment();
                        selBundle.putString("type","1");
                        selBundle.putString("str", list.get(position).getContent());
                        selYxFragment.setArguments(selBundle);
                        transaction.add(R.id.frame_sel,selYxFragment);
                    }else if (list.get(position).getType().equals("机构")){
                        hideFragment(transaction);
                        selYxFragment=new SelYxFragment();
                        selBundle.putString("type","2");
                        selBundle.putString("str", list.get(position).getContent());
                        selYxFragment.setArguments(selBundle);
                        transaction.add(R.id.frame_sel,selYxFragment);
                    }
                    transaction.commit();//提交
                    lay_main.setVisibility(View.GONE);
                    lay_sel.setVisibility(View.GONE);
                    lay_sel_res.setVisibility(View.VISIBLE);
                }
            });
            // notifyDataSetChanged right after setAdapter forces the list to draw its rows at
            // once.
            ls_list.setAdapter(selectlsListAdapter);
            selectlsListAdapter.notifyDataSetChanged();
        }else {
            // The else branch also clears the list itself, so rows from an earlier history do not
            // remain.
            lay_ls.setVisibility(View.GONE);
            ls_list.setAdapter(null);
        }

    }
    //热门listview
    private void initRmData(){
        // Fills the trending list with six fixed local entries numbered "1." to "6."; nothing is
        // fetched.
        rm_list.setDividerHeight(0);//去掉分割线
        ArrayList<Selectrm> list=new ArrayList<>();
        list.add(new Selectrm("1.","中国部分地区寒潮蓝色预警"));
        list.add(new Selectrm("2.","英国的留学生涯需要注意什么?"));
        list.add(new Selectrm("3.","英国的留学生涯需要注意什么?"));
        list.add(new Selectrm("4.","英国的留学生涯需要注意什么?"));
        list.add(new Selectrm("5.","英国的留学生涯需要注意什么?"));
        list.add(new Selectrm("6.","英国的留学生涯需要注意什么?"));
        selectrmListAdapter=new SelectrmListAdapter(getContext(), R.layout.sel_rm_item, list);
        rm_list.setAdapter(selectrmListAdapter);
    }
    //切换院校
    class MyClickListener implements View.OnClickListener {
        /**
         * Opens the category chooser below the bar that holds the tapped label. Each tap inflates
         * a new popup and stores it in pop, so the dismiss calls always close the newest one.
         */
        @Override
        public void onClick(View v) {
            // v2 is reassigned on every tap, so older popups keep their own captured views.
            v2 = getLayoutInflater().inflate(R.layout.sel_pop, null);//转换布局
            TextView sel_tv=null;
            // Every popup takes the width of the main bar lay, even when it drops below lay2 or
            // lay3.
            switch (v.getId()) {
                case R.id.sel_yx:
                    sel_tv = sel_yx;
                    pop=new PopupWindow(v2, lay.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    pop.setOutsideTouchable(true);
                    pop.setFocusable(true);
                    pop.showAsDropDown(lay);
                    break;
                case R.id.sel_yx2:
                    sel_tv = sel_yx2;
                    pop=new PopupWindow(v2, lay.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    pop.setOutsideTouchable(true);
                    pop.setFocusable(true);
                    pop.showAsDropDown(lay2);
                    break;
                case R.id.sel_yx3:
                    sel_tv = sel_yx3;
                    pop=new PopupWindow(v2, lay.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    pop.setOutsideTouchable(true);
                    pop.setFocusable(true);
                    pop.showAsDropDown(lay3);
                    break;
                case R.id.rl_gb:
                    pop_gxq_more.dismiss();//关闭pop
                    break;
            }
            TextView yx=(TextView)v2.findViewById(R.id.yx);
            TextView jg=(TextView)v2.findViewById(R.id.jg);
            TextView wz=(TextView)v2.findViewById(R.id.wz);
            // The chooser's labels follow the same rule as the initial sel_yx text. A logged-in
            // user with an empty user source sees "国外院校" and "国内机构", and everyone else sees "院校"
            // and "机构". The submit handlers accept either pair.
            if (GetCzz.getUserId(getContext())!=null&&!GetCzz.getUserId(getContext()).equals("")){
                if (GetCzz.getUserSource(getContext())==null || GetCzz.getUserSource(getContext()).equals("")){
                    yx.setText("国外院校");
                    jg.setText("国内机构");
                }else {
                    yx.setText("院校");
                    jg.setText("机构");
                }
            }else {
                yx.setText("院校");
                jg.setText("机构");
            }
            //按当前选中项初始化文字样式
            if (sel_tv.getText().equals(yx.getText())){
                // The option whose text matches the current label is highlighted white on the "on"
                // track, and the other two are reset. If nothing matches, the styles from the
                // layout remain.
                yx.setTextColor(Color.parseColor("#FFFFFF"));
                yx.setBackgroundResource(R.drawable.switch_custom_track_on);
                jg.setTextColor(Color.parseColor("#333333"));
                jg.setBackgroundResource(R.drawable.switch_custom_track_off);
                wz.setTextColor(Color.parseColor("#333333"));
                wz.setBackgroundResource(R.drawable.switch_custom_track_off);
            }else if (sel_tv.getText().equals(jg.getText())){
                yx.setTextColor(Color.parseColor("#333333"));
                yx.setBackgroundResource(R.drawable.switch_custom_track_off);
                jg.setTextColor(Color.parseColor("#FFFFFF"));
                jg.setBackgroundResource(R.drawable.switch_custom_track_on);
                wz.setTextColor(Color.parseColor("#333333"));
                wz.setBackgroundResource(R.drawable.switch_custom_track_off);
            }else if (sel_tv.getText().equals(wz.getText())){
                yx.setTextColor(Color.parseColor("#333333"));
                yx.setBackgroundResource(R.drawable.switch_custom_track_off);
                jg.setTextColor(Color.parseColor("#333333"));
                jg.setBackgroundResource(R.drawable.switch_custom_track_off);
                wz.setTextColor(Color.parseColor("#FFFFFF"));
                wz.setBackgroundResource(R.drawable.switch_custom_track_on);
            }

            // A final copy lets the anonymous listeners below write to the label that was tapped.
            TextView finalSel = sel_tv;
            // Each option dismisses the popup, restyles all three options and writes its own text
            // onto the tapped label. The submit handlers later read that label.
            yx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                    yx.setTextColor(Color.parseColor("#FFFFFF"));//设置字体颜色
                    yx.setBackgroundResource(R.drawable.switch_custom_track_on);
                    jg.setTextColor(Color.parseColor("#333333"));
                    jg.setBackgroundResource(R.drawable.switch_custom_track_off);
                    wz.setTextColor(Color.parseColor("#333333"));
                    wz.setBackgroundResource(R.drawable.switch_custom_track_off);
                    finalSel.setText(yx.getText().toString());

                }
            });
            jg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                    yx.setTextColor(Color.parseColor("#333333"));//设置字体颜色
                    yx.setBackgroundResource(R.drawable.switch_custom_track_off);
                    jg.setTextColor(Color.parseColor("#FFFFFF"));
                    jg.setBackgroundResource(R.drawable.switch_custom_track_on);
                    wz.setTextColor(Color.parseColor("#333333"));
                    wz.setBackgroundResource(R.drawable.switch_custom_track_off);

                    finalSel.setText(jg.getText().toString());

                }
            });
            // The article option always writes the fixed word "文章", which the submit handlers
            // compare against.
            wz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                    yx.setTextColor(Color.parseColor("#333333"));//设置字体颜色
                    yx.setBackgroundResource(R.drawable.switch_custom_track_off);
                    jg.setTextColor(Color.parseColor("#333333"));
                    jg.setBackgroundResource(R.drawable.switch_custom_track_off);
                    wz.setTextColor(Color.parseColor("#FFFFFF"));
                    wz.setBackgroundResource(R.drawable.switch_custom_track_on);

                    finalSel.setText("文章");
                }
            });

        }
    }
    /**隐藏当前fragment**/
    private void hideFragment(FragmentTransaction transaction){
        /**移除之前存在的搜索结果页面**/
        if(selWzFragment!=null){
            // Removes both earlier result fragments in the caller's transaction before the new one
            // is added, so frame_sel holds at most one result. The fields keep their old
            // references, so later calls remove them again.
            transaction.hide(selWzFragment);
            transaction.remove(selWzFragment);
        }
        if(selYxFragment!=null){
            transaction.hide(selYxFragment);
            transaction.remove(selYxFragment);
        }
    }
    /**
     * Builds the catalogue of nine content pages and shows "全部" plus each catalogue page whose
     * title matches a chosen entry, in myList order. Because new lists are created here, a second
     * call would replace the lists the pager was built on. The rebuild in UrlGxqDate edits them in
     * place instead.
     */
    private void initTab() {
        try {
            // tab_titile and fragments stay index-aligned, and the rebuild in UrlGxqDate relies on
            // that when it looks up a fragment by title index.
            fragments = new ArrayList<>();
            tab_titile=new ArrayList<>();

            myfragments=new ArrayList<>();
            mytab_titile=new ArrayList<>();

            // Most titles come from each page's getSign, so a page's tab shows up only when a
            // chosen module's name equals that exact string.
            VisaKonwledge signTab=new VisaKonwledge();
            tab_titile.add(signTab.getSign());
            fragments.add(signTab);
            NationalSystem nationalSystem=new NationalSystem();
            tab_titile.add(nationalSystem.getSign());
            fragments.add(nationalSystem);
            LearningSkills learningSkills=new LearningSkills();
            tab_titile.add(learningSkills.getSign());
            fragments.add(learningSkills);
            OverseaPeople overseaPeople=new OverseaPeople();
            tab_titile.add(overseaPeople.getSign());
            fragments.add(overseaPeople);
            CommonSense commonSense=new CommonSense();
            tab_titile.add(commonSense.getSign());
            fragments.add(commonSense);
            EncyclopediaEntry encyclopediaEntry=new EncyclopediaEntry();
            tab_titile.add(encyclopediaEntry.getSign());
            fragments.add(encyclopediaEntry);
            Extraordinary extraordinary=new Extraordinary();
            tab_titile.add(extraordinary.getSign());
            fragments.add(extraordinary);
            //签证法规
            Visa2 visa2=new Visa2();
            // Visa2 is the one page whose title is fixed here rather than taken from getSign.
            tab_titile.add("签证法规");
            fragments.add(visa2);
            Reference reference=new Reference();
            tab_titile.add(reference.getSign());
            fragments.add(reference);
            // The "全部" page is always the first tab and is not tied to any chosen module.
            GxqAll_Fragment yl=new GxqAll_Fragment();
            //添加一个全部
            mytab_titile.add("全部");//tab永远是固定且常态的
            myfragments.add(yl);
            // If myList has several entries with the same name, that catalogue page is added once
            // for each of them.
            for (int i=0;i<myList.size();i++){
                for (int j=0;j<tab_titile.size();j++){
                    if (myList.get(i).getContent().equals(tab_titile.get(j))){
                        mytab_titile.add(tab_titile.get(j));
                        myfragments.add(fragments.get(j));//追加
                    }
                }
            }
            //添加tab
            for (int i=0;i<mytab_titile.size();i++){
                // Tabs are added by hand before the pager is linked, and setTabsFromPagerAdapter
                // is also called below.
                tabLayout.addTab(tabLayout.newTab().setText(mytab_titile.get(i)));
            }

            // Built on the child fragment manager, so the pages belong to this fragment and are
            // destroyed with its view.
            myPagerAdapter=new MyPagerAdapter(getChildFragmentManager(),mytab_titile,myfragments);//新内容为myfragment
            viewPager_gxq.setAdapter(myPagerAdapter);//viewpager管理与fragment绑定

            // Exceptions anywhere in the build are printed and ignored, so a failure leaves the
            // tabs partly built.
            tabLayout.setupWithViewPager(viewPager_gxq,true);//tab与viewpager关联
            tabLayout.setTabsFromPagerAdapter(myPagerAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Runs after initMoreGnq's response. It appends the "更多" entry with sort 9 to the fetched
     * modules, sorts everything with OrderSortUtil and binds a five-column grid. Taps route by
     * name, with different branches for users who are logged out, logged in without a user source,
     * and logged in with one.
     */
    private void initData() {
        try {
            // The shortcut that opens GnqMoreActivity to manage this grid. It is added on every
            // call, which is once per initMoreGnq cycle because that method clears the list when
            // it sends.
            gnqLists.add(new Data(1,null,BitmapFactory.decodeResource(getResources(),R.drawable.gd),"更多","1","",9));

            // Sorts after appending, so where "更多" appears depends on how OrderSortUtil ranks sort
            // 9 against the server's sorts.
            Collections.sort(gnqLists,new OrderSortUtil());
            // Login state is read on each tap rather than when the grid is built, so logging in
            // changes routing at once, but not which tiles appear.
            gnq_adapter = new RvgxqAdapter(getContext(), R.layout.rv_gnq_item, gnqLists, new RvgxqAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position, List<Data> data, View v) {
                    // Logged in with a non-empty user source: full routing, with "时间轴" opening
                    // TimesActivity and unknown names showing "暂无数据".
                    if (GetCzz.getUserId(getContext())!=null&&!GetCzz.getUserId(getContext()).equals("")){
                        // The tile labels compared below come from the server's moduleName, so a
                        // renamed module falls through to the last branch.
                        if (GetCzz.getUserSource(getContext())!=null&&!GetCzz.getUserSource(getContext()).equals("")){
                            if (data.get(position).getContent().equals("更多")){
                                Intent intent = new Intent(getActivity(), GnqMoreActivity.class);
                                startActivity(intent);
                            }else if (data.get(position).getContent().equals("国外院校")){
                                Intent intent =new Intent(getActivity(), SchoolActivity.class);
                                startActivity(intent);
                            }else if (data.get(position).getContent().equals("秀秀offer")){
                                Intent intent =new Intent(getActivity(), OfferShowActivity.class);
                                startActivity(intent);
                            }else if (data.get(position).getContent().equals("看看成绩")){
                                Intent intent =new Intent(getActivity(), AchievementActivity.class);
                                startActivity(intent);
                            }else if (data.get(position).getContent().equals("留学把把脉")){
                                Intent intent =new Intent();
                                intent.putExtra("type","留学把把脉");
                                intent.setClass(getActivity(), InterestedActivity.class);
                                startActivity(intent);
                            }else if (data.get(position).getContent().equals("签证新动态")){
                                Intent intent=new Intent();
                                intent.putExtra("type",data.get(position).getContent());
                                intent.setClass(context, InterestedActivity.class);
                                startActivity(intent);
                            }else if (data.get(position).getContent().equals("留学预警")){
                                Intent intent=new Intent();
                                intent.putExtra("type",data.get(position).getContent());
                                intent.setClass(context, InterestedActivity.class);
                                startActivity(intent);
                            }else if (data.get(position).getContent().equals("留学要闻")){
                                Intent intent=new Intent();
                                intent.putExtra("type",data.get(position).getContent());
                                intent.setClass(context, InterestedActivity.class);
                                startActivity(intent);
                            }else if (data.get(position).getContent().equals("校友活动")){
                                Intent intent=new Intent();
                                intent.setClass(context, Alumni.class);
                                startActivity(intent);
                            }else if (data.get(position).getContent().equals("国际学校")){
                                Intent intent=new Intent();
                                intent.setClass(getContext(), Institutions_list_main.class);
                                startActivity(intent);
                            }else if (data.get(position).getContent().equals("留学培训")){
                                Intent intent=new Intent();
                                intent.setClass(getContext(), Institutions_list_fw.class);
                                startActivity(intent);
                            }else if (data.get(position).getContent().equals("时间轴")){
                                Intent intent = new Intent(getContext(), TimesActivity.class);
                                intent.putExtra("lxgj",User.lxgj);
                                intent.putExtra("rx_date",User.rx_date);
                                intent.putExtra("lxlb",User.lxlb);
                                intent.putExtra("sf",User.sf2);
                                intent.putExtra("cqb",User.cqb);
                                startActivity(intent);
                            }else {
                                Toast.makeText(getContext(),"暂无数据",Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            // Logged in without a user source: the school and training lists
                            // receive "line" "1", and two more tiles route to
                            // Institutions_list_main with "line" "0" and "2". "时间轴" only shows a
                            // no-permission toast, and unknown names do nothing.
                            if (data.get(position).getContent().equals("更多")){
                                Intent intent = new Intent(getActivity(), GnqMoreActivity.class);
                                startActivity(intent);
                            }else if (data.get(position).getContent().equals("国外院校")){
                                Intent intent =new Intent(getActivity(), SchoolActivity.class);
                                startActivity(intent);
                            }else if (data.get(position).getContent().equals("秀秀offer")){
                                Intent intent =new Intent(getActivity(), OfferShowActivity.class);
                                startActivity(intent);
                            }else if (data.get(position).getContent().equals("看看成绩")){
                                Intent intent =new Intent(getActivity(), AchievementActivity.class);
                                startActivity(intent);
                            }else if (data.get(position).getContent().equals("留学把把脉")){
                                Intent intent =new Intent();
                                intent.putExtra("type","留学把把脉");
                                intent.setClass(getActivity(), InterestedActivity.class);
                                startActivity(intent);
                            }else if (data.get(position).getContent().equals("签证新动态")){
                                Intent intent=new Intent();
                                intent.putExtra("type",data.get(position).getContent());
                                intent.setClass(context, InterestedActivity.class);
                                startActivity(intent);
                            }else if (data.get(position).getContent().equals("留学预警")){
                                Intent intent=new Intent();
                                intent.putExtra("type",data.get(position).getContent());
                                intent.setClass(context, InterestedActivity.class);
                                startActivity(intent);
                            }else if (data.get(position).getContent().equals("校友活动")){
                                Intent intent=new Intent();
                                intent.setClass(context, Alumni.class);
                                startActivity(intent);
                            }else if (data.get(position).getContent().equals("留学要闻")){
                                Intent intent=new Intent();
                                intent.putExtra("type",data.get(position).getContent());
                                intent.setClass(context, InterestedActivity.class);
                                startActivity(intent);
                            }else if (data.get(position).getContent().equals("国际学校")){
                                // This branch is the only one that passes "line" extras. The other
                                // two branches open the same lists with no extras.
                                Intent intent=new Intent();
                                intent.setClass(getContext(), Institutions_list_main.class);
                                intent.putExtra("line","1");
                                startActivity(intent);
                            }else if (data.get(position).getContent().equals("留学培训")){
                                Intent intent=new Intent();
                                intent.setClass(getContext(), Institutions_list_fw.class);
                                intent.putExtra("line","1");
                                startActivity(intent);
                            }else if (data.get(position).getContent().equals("国内预科")){
                                // Modules 21 and 22 reach the grid only in this login state, which
                                // is why their tiles are routed only here.
                                Intent intent=new Intent();
                                intent.setClass(getContext(), Institutions_list_main.class);
                                intent.putExtra("line","0");
                                startActivity(intent);
                            }else if (data.get(position).getContent().equals("合作办学")){
                                Intent intent=new Intent();
                                intent.setClass(getContext(), Institutions_list_main.class);
                                intent.putExtra("line","2");
                                startActivity(intent);
                            }else if (data.get(position).getContent().equals("时间轴")){
                                Toast.makeText(getContext(),"您没有权限",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }else {
                        // Logged out: same as the first branch, except that "时间轴" asks the user to
                        // log in first.
                        if (data.get(position).getContent().equals("更多")){
                            Intent intent = new Intent(getActivity(), GnqMoreActivity.class);
                            startActivity(intent);
                        }else if (data.get(position).getContent().equals("国外院校")){
                            Intent intent =new Intent(getActivity(), SchoolActivity.class);
                            startActivity(intent);
                        }else if (data.get(position).getContent().equals("秀秀offer")){
                            Intent intent =new Intent(getActivity(), OfferShowActivity.class);
                            startActivity(intent);
                        }else if (data.get(position).getContent().equals("看看成绩")){
                            Intent intent =new Intent(getActivity(), AchievementActivity.class);
                            startActivity(intent);
                        }else if (data.get(position).getContent().equals("留学把把脉")){
                            Intent intent =new Intent();
                            intent.putExtra("type","留学把把脉");
                            intent.setClass(getActivity(), InterestedActivity.class);
                            startActivity(intent);
                        }else if (data.get(position).getContent().equals("签证新动态")) {
                            Intent intent = new Intent();
                            intent.putExtra("type", data.get(position).getContent());
                            intent.setClass(context, InterestedActivity.class);
                            startActivity(intent);
                        }else if (data.get(position).getContent().equals("留学预警")){
                            Intent intent=new Intent();
                            intent.putExtra("type",data.get(position).getContent());
                            intent.setClass(context, InterestedActivity.class);
                            startActivity(intent);
                        }else if (data.get(position).getContent().equals("校友活动")) {
                            Intent intent = new Intent();
                            intent.setClass(context, Alumni.class);
                            startActivity(intent);
                        }else if (data.get(position).getContent().equals("留学要闻")){
                            Intent intent=new Intent();
                            intent.putExtra("type",data.get(position).getContent());
                            intent.setClass(context, InterestedActivity.class);
                            startActivity(intent);
                        }else if (data.get(position).getContent().equals("国际学校")){
                            Intent intent=new Intent();
                            intent.setClass(getContext(), Institutions_list_main.class);
                            startActivity(intent);
                        }else if (data.get(position).getContent().equals("留学培训")){
                            Intent intent=new Intent();
                            intent.setClass(getContext(), Institutions_list_fw.class);
                            startActivity(intent);
                        }else if (data.get(position).getContent().equals("时间轴")){
                            Toast.makeText(getContext(),"请先登录",Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(getContext(),"暂无数据",Toast.LENGTH_SHORT).show();
                        }
                    }

                }

            });


            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            int spanCount = 5;
            // Five columns. A LinearLayoutManager is also built above, but only this grid is
            // attached.
            GridLayoutManager manager = new GridLayoutManager(getContext(),spanCount);
            rv_gnq.setLayoutManager(manager);
            rv_gnq.setAdapter(gnq_adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the chosen function request. Unless request is "1", the response then builds the grid
     * through initData. The file calls it with "2", from onViewCreated and from the refresh
     * broadcast.
     */
    public void initMoreGnq(String request) {//request不为"1"时加载完成后刷新功能区
        try {
            String url="";
            // The request value picks the endpoint. An unknown value leaves url empty and still
            // sends.
            if (request.equals("1")){
                url="/edu/edumyfunctionmodule/queryList";
            }else if (request.equals("2")){
                url="/edu/edumyfunctionmodule/queryModuleList";//获取功能列表
            }
            else if (request.equals("3")){
                url="/edu/edumyfunctionmodule/add";//添加进“我”中
            }else if (request.equals("4")){
                url="/edu/edumyfunctionmodule/delete";//删除
            }
            JSONObject input = _F.createRequestJsonObj(url, "2");
            // Emptied when the request is sent, so the grid keeps showing its old adapter contents
            // until initData rebinds.
            gnqLists.clear();
            // The account id is the only parameter, and it is null or empty when the user is
            // logged out.
            input.getJSONObject("params").put("accountId", GetCzz.getUserId(getContext()));

            AnsmipWaitingTools waitingTools=new AnsmipWaitingTools(getContext());
            AnsmipHttpConnection connection=new AnsmipHttpConnection(getContext(),
                    new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            _M response=_F.createResponseJsonObj(msg.obj.toString());
                            JSONObject jsonObject = response.getData();
                            // With no data the grid is not rebuilt, and gnqLists stays empty until
                            // the next call.
                            if (jsonObject == null) {
                                return;
                            }
                            try {
                                // A missing "myModuleList" throws inside the try, so no entries
                                // are added, but initData still runs and shows only "更多".
                                JSONArray myModuleList = jsonObject.getJSONArray("myModuleList");
                                for (int i=0;i<myModuleList.length();i++){
                                    JSONObject jsonObject1 = (JSONObject) myModuleList.get(i);
                                    System.out.println("moduleId="+jsonObject1.get("moduleId").toString());
                                    // Skips entries whose moduleId printed as the literal "null".
                                    if (!jsonObject1.get("moduleId").toString().equals("null")&&jsonObject1.get("moduleId").toString()!=""){
                                        // The icon index is the module id minus one, so id "5"
                                        // selects logo[4]. It is computed for every entry but read
                                        // only for ids other than 21 and 22. Other ids must fall
                                        // within 1–14, or the out-of-range access ends the loop
                                        // through the catch below.
                                        int logoIndex = Integer.valueOf(jsonObject1.get("moduleId").toString()) - 1;//moduleId从1开始，logo下标从0开始

                                        // Logged out: modules 21 and 22 are left out and every
                                        // other module is added with group "1".
                                        if (GetCzz.getUserId(mActivity)==null||GetCzz.getUserId(mActivity).equals("")) {//未登录
                                            if (!jsonObject1.get("moduleId").toString().equals("21")&&!jsonObject1.get("moduleId").toString().equals("22")){
                                                String moduleName = jsonObject1.getString("moduleName");
                                                gnqLists.add(new Data(1, null, BitmapFactory.decodeResource(getResources(), logo[logoIndex]), moduleName, "1",jsonObject1.get("moduleId").toString(),Integer.valueOf(jsonObject1.get("sort").toString())));
                                            }
                                        }else {//已登录
                                            // Logged in with a user source: handled like
                                            // logged-out users, with 21 and 22 left out and group
                                            // "1".
                                            if (GetCzz.getUserSource(mActivity)!=null&&!GetCzz.getUserSource(mActivity).equals("")){
                                                if (!jsonObject1.get("moduleId").toString().equals("21")&&!jsonObject1.get("moduleId").toString().equals("22")){
                                                    String moduleName = jsonObject1.getString("moduleName");
                                                    gnqLists.add(new Data(1, null, BitmapFactory.decodeResource(getResources(), logo[logoIndex]), moduleName, "1",jsonObject1.get("moduleId").toString(),Integer.valueOf(jsonObject1.get("sort").toString())));
                                                }
                                            }else {
                                                // Logged in without a user source: every module is
                                                // kept with group "2", and ids 21 and 22 use the two
                                                // fixed icons at the end of logo.
                                                if (jsonObject1.get("moduleId").toString().equals("21")){
                                                    gnqLists.add(new Data(1, null, BitmapFactory.decodeResource(getResources(),logo[12]), jsonObject1.get("moduleName").toString(), "2",jsonObject1.get("moduleId").toString(),Integer.valueOf(jsonObject1.get("sort").toString())));
                                                }else if (jsonObject1.get("moduleId").toString().equals("22")){
                                                    gnqLists.add(new Data(1, null, BitmapFactory.decodeResource(getResources(),logo[13]), jsonObject1.get("moduleName").toString(), "2",jsonObject1.get("moduleId").toString(),Integer.valueOf(jsonObject1.get("sort").toString())));
                                                }else {
                                                    gnqLists.add(new Data(1, null, BitmapFactory.decodeResource(getResources(), logo[logoIndex]), jsonObject1.get("moduleName").toString(), "2",jsonObject1.get("moduleId").toString(),Integer.valueOf(jsonObject1.get("sort").toString())));
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // One failing entry stops the loop, and the entries already added
                                // still reach initData.
                                e.printStackTrace();
                            }
                            // Only the "1" request skips rebuilding the grid.
                            if (!request.equals("1")){
                                initData();

                            }
                        }
                    },waitingTools);
            connection.postJson(input);
        } catch (Exception ex) {

        }
    }

    /**
     * Fetches banner entries and keeps those with a picture, a link and a title. Exactly one kept
     * entry is shown in the static img2 view. Any other count, including zero, goes to the
     * carousel, where initLoopView returns at once for an empty list.
     */
    public void UrlinitLoopView() {
        try {
            // The dialog is cancelled on null data, or in the finally block after parsing.
            progressDialog1=new CustomProgressDialog(mActivity,R.style.progressDialog);
            progressDialog1.setCanceledOnTouchOutside(false);
            progressDialog1.show();
            JSONObject input = _F.createRequestJsonObj("/edu/educarouselpicture/queryList","2");
            // mImg is rebuilt to the server count, but the views read only img.
            mImg= null;
            input.getJSONObject("params").put("accountId", GetCzz.getUserId(mActivity));
            AnsmipWaitingTools waitingTools=new AnsmipWaitingTools(mActivity);
            AnsmipHttpConnection connection=new AnsmipHttpConnection(mActivity,
                    new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            _M response=_F.createResponseJsonObj(msg.obj.toString());
                            JSONObject jsonObject = response.getData();
                            System.out.println("轮播图date====="+msg.obj.toString());
                            if (jsonObject == null) {
                                progressDialog1.cancel();
                                return;
                            }
                            try {
                                // A missing "dataList" throws a JSONException that skips both the
                                // parse and the display choice, and the dialog still closes.
                                if (!jsonObject.equals("null")&&!jsonObject.equals("")&&jsonObject!=null){
                                    JSONArray dataList = jsonObject.getJSONArray("dataList");
                                    mImg=new String[dataList.length()];
                                    for (int i=0;i<dataList.length();i++){
                                        JSONObject jsonObject1 = (JSONObject) dataList.get(i);
                                        String picUrl="";
                                        // A field counts as missing when it is absent or is JSON
                                        // null, which prints as "null".
                                        if (jsonObject1.has("picUrl")&&!jsonObject1.get("picUrl").toString().equals("null")){
                                            picUrl=jsonObject1.get("picUrl").toString();
                                        }
                                        String linkUrl="";
                                        if (jsonObject1.has("linkUrl")&&!jsonObject1.get("linkUrl").toString().equals("null")){
                                            linkUrl=jsonObject1.get("linkUrl").toString();
                                        }
                                        String title="";
                                        if (jsonObject1.has("title")&&!jsonObject1.get("title").toString().equals("null")){
                                            title=jsonObject1.get("title").toString();
                                        }
                                        // An entry is dropped unless all three values were set
                                        // above.
                                        if (picUrl!=""&&linkUrl!=""&&title!=""){
                                            img.add(new Images(picUrl,linkUrl,title));
                                        }
                                    }
                                }
                                // The single-image case hides the pager and dots, so the carousel
                                // thread is never started.
                                if (img.size()==1){
                                    img2.setVisibility(View.VISIBLE);
                                    viewPager.setVisibility(View.GONE);
                                    ll_dots_container.setVisibility(View.GONE);
                                    Glide.with(getActivity()).load("https://images.example/"+img.get(0).getPicUrl()).into(img2);
                                }else {
                                    // From here img holds zero entries, or two or more, which
                                    // guarantees the index-1 read when initLoopView pads the list.
                                    img2.setVisibility(View.GONE);
                                    viewPager.setVisibility(View.VISIBLE);
                                    ll_dots_container.setVisibility(View.VISIBLE);
                                    // Called once per response. Each call appends more dots to
                                    // ll_dots_container and starts another advancing thread.
                                    initLoopView();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }finally {
                                progressDialog1.cancel();
                            }

                        }
                    },waitingTools);
            connection.postJson(input);
        }catch (Exception ex){
        }
    }
    /**
     * Blocking download of a bitmap. It connects with a 6-second timeout and returns null on any
     * failure, including a body that does not decode. Android forbids network access on the main
     * thread, so callers must run it elsewhere.
     */
    public static Bitmap getURLimage(String url) {
        Bitmap bmp = null;
        try {
            URL myurl = new URL(url);
            // 获得连接
            HttpURLConnection conn = (HttpURLConnection) myurl.openConnection();
            // Only the connect phase is limited, and reading the stream can still wait
            // indefinitely.
            conn.setConnectTimeout(6000);//设置超时时间为6000毫秒
            conn.setDoInput(true);
            conn.setUseCaches(false);//不缓存
            conn.connect();
            InputStream is = conn.getInputStream();//获得图片的数据流
            // decodeStream returns null for data that is not an image, which the caller receives
            // as the result.
            bmp = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * Builds the carousel. The list is padded to at least six pages, and each page gets an ArcView
     * that loads its picture and opens its link in WebViewActivity. It adds one dot per page and
     * starts a thread that turns the page every three seconds until isRunning is cleared.
     */
    private void initLoopView(){

        // An empty list returns before any view, dot or thread is created.
        if (img.size()==0){
            return;
        }

        mImgList = new ArrayList<>();
        System.out.println("img之前=="+img);
        // Pads by alternating the first two entries. [A,B] becomes [A,B,A,B,A,B] and [A,B,C]
        // becomes [A,B,C,A,B,A]. The padding is added to img itself, so the clicks on the copies
        // open the same links.
        if (img.size()<6&&img.size()>0){
            //不足6张时交替补足
            int i=0;
            // A single entry never reaches here from UrlinitLoopView, and this loop needs at least
            // two.
            for (int n=img.size();n<6;n++){
                img.add(img.get(i));
                if (i==0){
                    i=1;
                }else if (i==1){
                    i=0;
                }
            }
        }
        System.out.println("img之后=="+img);
        //添加ImageView的过程
        for (int i = 0; i < img.size(); i++) {
            // ArcView is the app's own ImageView subclass, used here as the page.
            ArcView view = new ArcView(mActivity);

            // Software rendering is set on every page, presumably for the arc shape. The shown
            // code does not confirm why.
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            Glide.with(mActivity).load("https://images.example/"+img.get(i).getPicUrl()).into(view);//加载网络图片
            // The view id is the page index, so ids run 0 to size−1.
            view.setId(i);//便于接收view对象
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);//居中裁剪
            int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    // finalI keeps each listener's own index, so each page opens its own link and
                    // title.
                    intent.putExtra("url",img.get(finalI).getLinkUrl());
                    intent.putExtra("title", img.get(finalI).getTitle());
                    intent.setClass(getActivity(), WebViewActivity.class);
                    startActivity(intent);
                }
            });
            mImgList.add(view);//添加图片控件以便对图片的操作
            //构造圆点
            View vg = new View(mActivity);
            vg.setBackgroundResource(R.drawable.dot);
            //设置圆点的宽高，单位为像素
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
            if (i != 0) {
                //除第0个圆点外，左边距为10
                params.leftMargin = 10;
            }
            // Every dot starts disabled, and the dot drawable reflects the selected page through
            // its enabled state.
            vg.setEnabled(false);//都设置成未选中
            ll_dots_container.addView(vg, params);//添加每一个圆点
        }
        //第一个点设为选中
        ll_dots_container.getChildAt(0).setEnabled(true);
        // Keeps the dot index that onPageSelected disables on the next change.
        previousSelectedPosition = 0;
        //此时mImgList是已知的，进行适配器生成
        LoopViewAdapter2 adapter = new LoopViewAdapter2(mImgList);
        // LoopViewAdapter2 owns the page views from here on, and how it maps positions to them is
        // defined in that class.
        viewPager.setAdapter(adapter);//设置适配器
        viewPager.setCurrentItem(0);
        //设置缓存页数为2
        viewPager.setOffscreenPageLimit(2);
        // Only page selection is handled. The dot index is the position modulo the image count, so
        // page 7 of six images lights dot 1.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int position) {//根据选中的页更新圆点
                // The modulo keeps the dot index in range when the adapter reports positions past
                // the last image.
                int dot = position % mImgList.size();
                ll_dots_container.getChildAt(previousSelectedPosition).setEnabled(false);
                ll_dots_container.getChildAt(dot).setEnabled(true);
                previousSelectedPosition = dot;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Sets isRunning and loops while it is true. Clearing it in onDestroyView stops the loop
        // at the next wake, up to three seconds later.
        new Thread(){
            @Override
            public void run() {
                isRunning=true;
                // An interrupt is printed and the loop carries on, so only isRunning ends the
                // thread.
                while (isRunning){
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Page changes are posted to the UI thread through the cached activity,
                    // because views may only be changed there.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
                        }
                    });
                }
            }
        }.start();
    }
    /**
     * Caches the host activity in mActivity. onViewCreated and the network handlers use it
     * directly, so this must run before them, as Fragment lifecycle order guarantees.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity=(Activity) context;
    }

    /**
     * Stops the carousel thread and unregisters the receiver from onActivityCreated. The receiver
     * is set to null so that a second pass does not unregister it again.
     */
    @Override
    public void onDestroyView() {
        isRunning=false;
        if (cartReceiver!=null){
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(cartReceiver);
            cartReceiver=null;
        }
        super.onDestroyView();
    }

    /**
     * Loads the user's profile into static User fields, which the "时间轴" shortcuts pass to
     * TimesActivity. A null response shows "服务器异常！". Fields that are absent or null keep their
     * previous values.
     */
    public void Info(){
        try {
            // Unlike the other requests, the account id goes in a "canshu" query string, and the
            // request is sent with postJsonbyString.
            JSONObject input= _F.createRequestJsonObj("/edu/user/eduuserextinfo/query","2");
            input.put("canshu","accountId="+GetCzz.getUserId(mActivity));
            AnsmipHttpConnection ahp=new AnsmipHttpConnection(mActivity,
                    new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            try{
                                _M response = _F.createResponseJsonObj(msg.obj.toString());
                                // A null response and a response without data are treated alike as
                                // a server error, shown as a short toast.
                                if (response==null||response.getData()==null){
                                    Toast.makeText(mActivity,"服务器异常！",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                JSONObject params = response.getData();
                                if (params.has("identify") && !params.get("identify").toString().equals("null")){
                                    User.sf2 = params.getString("identify");
                                }
                                if (params.has("country") && !params.get("country").toString().equals("null")){
                                    // The country is kept only for the five exact values listed,
                                    // and any other value becomes "", so TimesActivity receives an
                                    // empty country.
                                    if (params.get("country").toString().equals("美国 United States") || params.get("country").toString().equals("澳洲 Australia")
                                            || params.get("country").toString().equals("加拿大 Canada")|| params.get("country").toString().equals("新西兰 New Zealand")
                                            || params.get("country").toString().equals("英国 United Kingdom")){
                                        User.lxgj = params.getString("country");
                                    }else {
                                        // Clearing to "" replaces a country stored from an earlier
                                        // load.
                                        User.lxgj = "";
                                    }
                                }
                                if (params.has("category") && !params.get("category").toString().equals("null")){
                                    User.lxlb = params.getString("category");
                                }
                                if (params.has("admissiondate") && !params.get("admissiondate").toString().equals("null") && !params.get("admissiondate").toString().equals("")){
                                    // Keeps the first four characters of the admission date. A
                                    // value shorter than four characters throws inside the try,
                                    // which also skips the "classes" field.
                                    User.rx_date = params.getString("admissiondate").substring(0,4);
                                }
                                if (params.has("classes") && !params.get("classes").toString().equals("null")){
                                    User.cqb = params.getString("classes");
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    },new AnsmipWaitingTools(mActivity)
            );
            // Sent once from onViewCreated, so the User fields are only as current as the last
            // view creation.
            ahp.postJsonbyString(input);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
