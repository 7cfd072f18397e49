/*
 * Shows the followed institutions in five tabs, each a fragment in a ViewPager, with a search box
 * and a local-broadcast path that rebuilds one tab's fragment. Tapping the search box stores the
 * current tab index in the static msel and opens FollSelActivity. A later "refresh" broadcast
 * replaces the fragment at that index and notifies the pager adapter. A second, list-based path
 * uses initSch to post a paged query, fill the shared schoolLists and rebuild either the school or
 * the company ListView adapter; scrolling to the end of a list schedules initSxSch to append the
 * next page after five seconds. The receiver is registered in onCreate and unregistered in
 * onDestroy, where pending handler messages are also dropped.
 */
package com.zennemex.myapplication.my.follow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.zennemex.core.GetCzz;
import com.zennemex.community.adapter.MyPagerAdapter;
import com.zennemex.myapplication.dialog.Dialog_normal_notitle;
import com.zennemex.myapplication.main.more.adapter.RvgxqAdapter;
import com.zennemex.myapplication.my.adapter.FollowListAdapter;
import com.zennemex.myapplication.my.adapter.InterClick;
import com.zennemex.myapplication.my.pojo.Post;
import com.zennemex.util.AnsmipActivity;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.example.coffee.R;
import com.yang.mytab.TabLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the scroll listener for both list views, so one pair of scroll callbacks drives paging
 * for whichever list is scrolled.
 */
public class FollowActivity extends AnsmipActivity implements AbsListView.OnScrollListener{

    private ImageView i_return;
    private ViewPager viewPager_gz;//关注全部滑动
    private TabLayout tabLayout;//关注全部标题栏
    /**
     * Private and only read in this class, so every pull-to-refresh and next-page load asks for
     * type "1".
     */
    private static String lx="1";
    private ListView l_school;//学校
    private ListView l_company;//留学公司

    private FollowListAdapter lxgsListAdapter;//留学公司
    private FollowListAdapter xxListAdapter;//学校
    private RecyclerView rv_gz;//关注全部
    private RvgxqAdapter gz_adapter;
    /**
     * Static, so the page number outlives a single instance of the screen. Pull-to-refresh resets
     * it to 1, and each delayed 0x100 message raises it by one before loading.
     */
    private static int pagenum=1;//加载页码

    private ArrayList<Fragment> fragments;
    private EditText edt_sel;//查询框
    /**
     * Both list adapters are built over this same list, so whichever adapter was created last
     * shows its contents.
     */
    private ArrayList<Post> schoolLists = new ArrayList<>();
    //关注全部的下拉刷新
    private SwipeRefreshLayout school_swipe;
    private SwipeRefreshLayout company_swipe;
    /**
     * A new footer is inflated for each end-of-list load and removed from l_school when the
     * delayed message arrives.
     */
    private View footer;
    private Dialog_normal_notitle dialog_normal;//自定义弹出框

    private Bundle bundle;
    private ArrayList<String> tab_titile;
    /**
     * Reached only through getType and setType, and separate from the type parameter of initSch
     * and initSxSch.
     */
    private String type;


    @Override
    public Handler createAnsmipHandler() {
        // The base class gets no handler here; this screen uses its own handler field and a fresh
        // handler for each request.
        return null;
    }

    @Override
    public void initPermissions() {

    }

    @Override
    public void initSharedPreferences() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        i_return = (ImageView) findViewById(R.id.i_return);
        // The back icon simply finishes the activity.
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        viewPager_gz= (ViewPager) findViewById(R.id.gz_viewPager);
        tabLayout = (TabLayout) findViewById(R.id.gz_tabLayout);
        school_swipe = (SwipeRefreshLayout) findViewById(R.id.school_swipe);
        company_swipe = (SwipeRefreshLayout) findViewById(R.id.company_swipe);
        l_school = (ListView) findViewById(R.id.l_school);
        l_company = (ListView) findViewById(R.id.l_company);
        edt_sel=(EditText)findViewById(R.id.edt_sel);
        // The tab index is saved in msel before FollSelActivity starts, so the refresh receiver
        // later knows which fragment to rebuild. It is also passed on as the string extra
        // "selected".
        edt_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent();
                System.out.println("选中的tab=="+tabLayout.getSelectedTabPosition());
                msel=tabLayout.getSelectedTabPosition();
                intent.putExtra("selected",String.valueOf(tabLayout.getSelectedTabPosition()));
                intent.setClass(FollowActivity.this,FollSelActivity.class);
                startActivity(intent);
            }
        });
        // initTab fills fragments and myPagerAdapter, which the receiver below uses on every
        // refresh broadcast.
        initTab();
        //点击筛选从新生成fragment
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts sent locally with exactly this action string reach the receiver.
        intentFilter.addAction("android.intent.action.CART_BROADCAST");
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only a "data" extra equal to "refresh" triggers a rebuild; any other value, or a
                // missing extra, is ignored.
                String action = intent.getStringExtra("data");
                if ("refresh".equals(action)) {
                    System.out.println("返回了！！！！！！！"+msel);


                    // msel follows the order of tabs in initTab. For example, msel 2 replaces the
                    // "留学培训" FollTrainFragment at index 2.
                    if(msel==0) {
                        System.out.println("返回了进来了");
                        FollSchFragment follSchFragment = new FollSchFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("selname", "");
                            bundle.putString("sel", "");
                            // Unlike the bundle built in initTab, the rebuilt fragment's arguments
                            // also carry "fh".
                            bundle.putString("fh", "fh");
                            follSchFragment.setArguments(bundle);

                            fragments.set(0, follSchFragment);




                    }else  if(msel==1){
                        FollCommFragment follCommFragment = new FollCommFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("selname", "");
                            bundle.putString("sel", "");
                            bundle.putString("fh", "fh");
                            follCommFragment.setArguments(bundle);

                            fragments.set(1, follCommFragment);


                    }else  if(msel==2){
                        FollTrainFragment follTrainFragment = new FollTrainFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("selname", "");
                            bundle.putString("sel", "");
                            bundle.putString("fh", "fh");
                            follTrainFragment.setArguments(bundle);

                            fragments.set(2, follTrainFragment);

                    }else  if(msel==3){
                        FollCooperationFragment follCooperationFragment = new FollCooperationFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("selname", "");
                            bundle.putString("sel", "");
                            bundle.putString("fh", "fh");
                            follCooperationFragment.setArguments(bundle);

                            fragments.set(3, follCooperationFragment);


                    }else  if(msel==4){
                        FollPreFragment follPreFragment = new FollPreFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("selname", "");
                            bundle.putString("sel", "");
                            bundle.putString("fh", "fh");
                            follPreFragment.setArguments(bundle);

                            fragments.set(4, follPreFragment);


                    }

                        // Runs for every refresh broadcast, including one where msel matched none
                        // of the five branches.
                        myPagerAdapter.notifyDataSetChanged();

                }
            }
        };
        localBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private BroadcastReceiver mBroadcastReceiver;

    @Override
    protected void onDestroy() {
        // Unregistering mirrors the registration in onCreate. Removing all messages drops any
        // pending 0x100, so no delayed page load runs after the views are gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Static and 0 by default, so before any search-box tap a refresh rebuilds the first tab.
     */
    private static int msel=0;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private MyPagerAdapter myPagerAdapter;
    /**
     * Builds the five tab fragments with matching titles and binds them to the pager. The same
     * Bundle object, with empty "selname" and "sel", is given to all five fragments.
     */
    private void initTab() {
        fragments = new ArrayList<>();
        tab_titile = new ArrayList<>();
        Bundle bundle=new Bundle();
        bundle.putString("selname","");
        bundle.putString("sel","");
        FollSchFragment follSchFragment = new FollSchFragment();
        // Each title is added together with its fragment, so index i in tab_titile always matches
        // index i in fragments; the refresh receiver depends on this order.
        tab_titile.add("学校");
        follSchFragment.setArguments(bundle);
        fragments.add(follSchFragment);

        FollCommFragment follCommFragment = new FollCommFragment();
        tab_titile.add("留学公司");
        follCommFragment.setArguments(bundle);
        fragments.add(follCommFragment);

        FollTrainFragment follTrainFragment = new FollTrainFragment();
        tab_titile.add("留学培训");
        follTrainFragment.setArguments(bundle);
        fragments.add(follTrainFragment);

        FollCooperationFragment follCooperationFragment = new FollCooperationFragment();
        tab_titile.add("合作办学");
        follCooperationFragment.setArguments(bundle);
        fragments.add(follCooperationFragment);

        FollPreFragment follPreFragment = new FollPreFragment();
        tab_titile.add("预科·国际班");
        follPreFragment.setArguments(bundle);
        fragments.add(follPreFragment);

        for (int i = 0; i < tab_titile.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tab_titile.get(i)));
        }


        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), tab_titile, fragments);
        viewPager_gz.setAdapter(myPagerAdapter);
        tabLayout.setupWithViewPager(viewPager_gz, true);
        tabLayout.setTabsFromPagerAdapter(myPagerAdapter);

    }
    /**
     * True from the moment a next-page load is scheduled until the delayed message is handled.
     * While it is true, further end-of-list scrolls are ignored.
     */
    private boolean isUpdateData=false;
    /**
     * Created on the thread that builds the activity. Its only handled message, 0x100, is sent by
     * onScrollStateChanged with a 5000 ms delay.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x100:
                    //footerView:listview最后显示的内容
                    l_school.removeFooterView(footer);
                    //每加载一次加一
                    pagenum = pagenum + 1;
                    //加载下一页并加入list中
                    initSxSch(lx);
                    //更新数据
                    isUpdateData = false;
                    break;
            }
        }
    };

    /**
     * Detaches the company list and builds the school adapter over schoolLists with layout
     * l_school_item and flag "1". It also sets up the school list's scroll paging and
     * pull-to-refresh.
     */
    public void initSchool() {
        l_company.setAdapter(null);
        xxListAdapter = new FollowListAdapter(this, R.layout.l_school_item, schoolLists, "1", new InterClick() {
            @Override
            public void btn_ygzClick(View v, final int pos) {

                //点击按钮之后去删除对应的listitem;

                dialog_normal = new Dialog_normal_notitle(FollowActivity.this, R.style.MyDialogStyle);
                dialog_normal.setInfo("确定不再关注TA吗？");
                dialog_normal.setListenerNo(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_normal.dismiss();
                    }
                });

                dialog_normal.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        schoolLists.remove(pos);
                        xxListAdapter.notifyDataSetChanged();
                        dialog_normal.dismiss();
                    }
                });
                dialog_normal.show();
            }

            @Override
            public void btn_NameClick(View v, int pos) {

            }

            @Override
            public void btn_scyxClick(View v, int pos) {
                // The department button opens DepartmentActivity with no extras.
                Intent intent=new Intent(FollowActivity.this,DepartmentActivity.class);
                startActivity(intent);
            }
        });
        // Registering this activity as listener lets reaching the end of the school list schedule
        // the next page.
        l_school.setOnScrollListener(this);
        l_school.setAdapter(xxListAdapter);
        school_swipe.setColorScheme(android.R.color.background_dark,
                android.R.color.background_light,
                android.R.color.black,
                android.R.color.darker_gray);
        //下拉刷新监听
        school_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新将数据清空
                schoolLists.clear();
                pagenum=1;
                initSch(lx);
                school_swipe.setRefreshing(false);
            }
        });

    }

    //按类型查询关注列表
    public void initSch(final String type) {
        try {
            String service = "";
            if (type.equals("1")) {
                service = "/eduInstitution/eduinstcconcern/queryUniversityList";
            } else if (type.equals("2") || type.equals("3")) {
                service = "/eduInstitution/eduinstcconcern/queryInstList";
            } else if (type.equals("4")) {
                service = "/eduInstitution/eduinstcconcern/queryHZBXList";
            } else if (type.equals("5")) {
                service = "/eduInstitution/eduinstcconcern/queryProgramList";
            }

            // The query parameters are added under the "params" object of this request.
            final JSONObject sendjs = _F.createRequestJsonObj(service, "2");

            // On page 1 the list is cleared here, so a fresh load replaces old rows instead of
            // appending to them.
            if (pagenum == 1) {
                schoolLists.clear();
            }
            sendjs.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
            sendjs.getJSONObject("params").put("pageNum", pagenum);
            // The page size is sent as the string "10", while pageNum is sent as a number.
            sendjs.getJSONObject("params").put("pageSize", "10");
            ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // A reply without data returns quietly, leaving the list and adapters as they
                    // were.
                    JSONObject jsonObject = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    System.out.println("date=====" + jsonObject);
                    if (jsonObject == null) {
                        return;
                    }
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("dataList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = (JSONObject) jsonArray.get(i);
                            // Reading insType also throws if the field is missing. Any
                            // JSONException ends the loop with a toast, keeps the rows already
                            // added, and skips the adapter rebuild.
                            System.out.println("type=" + type + ";instype=" + obj.get("insType").toString());
                            System.out.println("logo=" + obj.get("logo"));
                            // Each entry becomes a Post with the logo and a combined name. For
                            // example, instnameen "A" and instnamecn "B" become "A /B", tagged
                            // with the requested type.
                            Post post = new Post(obj.get("logo").toString(), obj.get("instnameen").toString() + " /" + obj.get("instnamecn").toString(), type);
                            schoolLists.add(post);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(FollowActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only type "1" uses the school layout; types "2" to "5" all rebuild the
                    // company list.
                    if (type.equals("1")) {
                        initSchool();
                    } else {
                        initCompany();
                    }

                }
            }, ansmipTools);
            ansmipHttpConnection.postJson(sendjs);
        } catch (Exception e) {
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    //加载下一页数据
    public void initSxSch(final String type) {
        try {
            String service = "";
            if (type.equals("1")) {
                service = "/eduInstitution/eduinstcconcern/queryUniversityList";
            } else if (type.equals("2") || type.equals("3")) {
                service = "/eduInstitution/eduinstcconcern/queryInstList";
            } else if (type.equals("4")) {
                service = "/eduInstitution/eduinstcconcern/queryHZBXList";
            } else if (type.equals("5")) {
                service = "/eduInstitution/eduinstcconcern/queryProgramList";
            }
            final JSONObject sendjs = _F.createRequestJsonObj(service, "2");
            sendjs.getJSONObject("params").put("accountId", GetCzz.getUserId(this));
            sendjs.getJSONObject("params").put("pageNum", pagenum);
            sendjs.getJSONObject("params").put("pageSize", "10");
            ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    JSONObject jsonObject = _F.createResponseJsonObj(msg.obj.toString()).getData();
                    if (jsonObject == null) {
                        return;
                    }
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("dataList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = (JSONObject) jsonArray.get(i);
                            // Entries whose insType differs from the requested code are skipped.
                            // For example, with type "1" only entries whose insType is "1" are
                            // kept.
                            if (!obj.get("insType").toString().equals(type)) {
                                continue;
                            }
                            Post post = new Post(obj.get("logo").toString(), obj.get("instnameen").toString() + " /" + obj.get("instnamecn").toString(), type);
                            schoolLists.add(post);
                            // The adapter is notified after each added row. For types "3" to "5"
                            // no adapter is notified here.
                            if (type.equals("1")) {
                                xxListAdapter.notifyDataSetChanged();
                            } else if (type.equals("2")) {
                                lxgsListAdapter.notifyDataSetChanged();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(FollowActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
            }, ansmipTools);
            ansmipHttpConnection.postJson(sendjs);
        } catch (Exception e) {
            Toast.makeText(this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Mirrors initSchool for the company list: it detaches the school list and builds an adapter
     * with layout l_company_item and flag "2". Its name and department buttons do nothing.
     */
    public void initCompany() {
        l_school.setAdapter(null);
        lxgsListAdapter = new FollowListAdapter(this, R.layout.l_company_item, schoolLists, "2", new InterClick() {
            @Override
            public void btn_ygzClick(View v, final int pos) {
                //点击按钮之后去删除对应的listitem;
                dialog_normal = new Dialog_normal_notitle(FollowActivity.this, R.style.MyDialogStyle);
                dialog_normal.setInfo("确定不再关注TA吗？");
                dialog_normal.setListenerNo(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_normal.dismiss();
                    }
                });

                dialog_normal.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Like the school list, unfollowing only removes the row at pos from the
                        // shared list and redraws.
                        schoolLists.remove(pos);
                        lxgsListAdapter.notifyDataSetChanged();
                        dialog_normal.dismiss();
                    }
                });
                dialog_normal.show();
            }

            @Override
            public void btn_NameClick(View v, int pos) {

            }

            @Override
            public void btn_scyxClick(View v, int pos) {

            }
        });
        l_company.setOnScrollListener(this);
        l_company.setAdapter(lxgsListAdapter);
        company_swipe.setColorScheme(android.R.color.background_dark,
                android.R.color.background_light,
                android.R.color.black,
                android.R.color.darker_gray);
        //下拉刷新监听
        company_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                schoolLists.clear();
                pagenum=1;
                // With lx fixed at "1", this refresh reloads universities, and the reply goes
                // through initSchool. That swaps the screen back to the school list and detaches
                // the company list.
                initSch(lx);
                company_swipe.setRefreshing(false);
            }
        });
        System.out.println("schoolLists==" + schoolLists);
    }

    /**
     * Set by onScroll to the first visible position plus the visible count, which is the index
     * just past the last visible row.
     */
    private int visibleItem;
    /*根据listview滑动的状态确定是否加载数据*/
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        //absListView.getCount 获取ListView的数目
        //visibleItem：当前能看见的最后一项之后的序号

        if (absListView.getCount() == visibleItem && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            if (isUpdateData == false) {
                //添加自定义布局文件
                footer = getLayoutInflater().inflate(R.layout.footview, null);
                //设置底部
                l_school.addFooterView(footer);
                handler.sendEmptyMessageDelayed(0x100, 5000);
                isUpdateData = true;
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        // The three arguments are the first visible position, the visible row count and the total
        // count; only the first two are used.
        visibleItem = i + i1;
    }
}
