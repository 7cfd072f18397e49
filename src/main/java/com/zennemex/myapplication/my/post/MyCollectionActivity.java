/*
 * Hosts seven fragments in a tabbed pager and rebuilds one of them when a local refresh broadcast
 * arrives. onCreate wires the back button and the search field, builds the tabs through initTab,
 * and registers a receiver that onDestroy unregisters. Tapping the search field records the
 * current tab in the static msel before opening CollSelActivity, and the receiver later reads msel
 * to pick which pager slot to replace. A second path, through initData, initCollection and the two
 * list builders, posts a request per category, clears the shared postLists and binds it to one of
 * two swipeable lists. For type "3" the static flag picks the collectType sent.
 */
package com.zennemex.myapplication.my.post;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennemex.community.adapter.MyPagerAdapter;
import com.zennemex.core.GetCzz;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.myapplication.main.more.adapter.RvgxqAdapter;
import com.zennemex.myapplication.main.more.pojo.Data;
import com.zennemex.myapplication.my.adapter.PostListAdapter;
import com.zennemex.myapplication.my.adapter.PreparatoryListAdapter;
import com.zennemex.myapplication.my.pojo.Post;
import com.zennemex.myapplication.my.sides.SlideListView;
import com.zennemex.loginandregister.util.ControlViewpger;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.myapplication.util.HtmlUtil;
import com.zennemex.util.AnsmipActivity;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.example.coffee.R;
import com.yang.mytab.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state is split between the pager path (fragments, tab_titile, myPagerAdapter) and the
 * list path (postLists, the two SlideListViews and their adapters).
 */
public class MyCollectionActivity extends AnsmipActivity {
    private String item = "";
    private EditText edt_sel;
    private RvgxqAdapter sc_adapter;
    private RecyclerView rv_sc;
    private TextView txt_gnyk,txt_gwyk;
    private SlideListView slideListView,l_preparatory;
    private int pos = 0;
    private ImageView i_return;
    private PreparatoryListAdapter preparatoryListAdapter;
    private PostListAdapter postListAdapter;
    /**
     * Static, so the choice outlives this instance and is shared by every instance. 1 sends
     * collectType "8" and 0 sends "3" on type "3" requests; it starts at 1.
     */
    private static int flag=1;
    private SlideListView mSideslipListView;
    /**
     * One list backs both PostListAdapter and PreparatoryListAdapter; initCollection clears it
     * before each request.
     */
    private ArrayList<Post>postLists=new ArrayList<>();
    private ControlViewpger viewPager_sc;
    private TabLayout tabLayout;
    private ArrayList<String> tab_titile;
    private ArrayList<Fragment> fragments;
    private MyPagerAdapter myPagerAdapter;
    private CustomProgressDialog progressDialog;
    /**
     * Static tab index captured when the search field is tapped; the refresh receiver compares it
     * against 0 to 6, and any other value replaces no fragment.
     */
    private static int msel;
    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private BroadcastReceiver broadcastReceiver;

    @Override
    public Handler createAnsmipHandler() {
        // Returns null; initCollection supplies its own Handler to each AnsmipHttpConnection
        // instead.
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
        setContentView(R.layout.activity_my_collection);

        edt_sel = findViewById(R.id.edt_sel);
        i_return = findViewById(R.id.i_return);
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        viewPager_sc=findViewById(R.id.sc_viewPager);
        tabLayout=findViewById(R.id.sc_tabLayout);
        // Opening CollSelActivity passes the tab index twice: as the "selected" extra for the new
        // screen, and in msel for the receiver to use once it broadcasts back.
        edt_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("选中的tab=="+tabLayout.getSelectedTabPosition());
                msel=tabLayout.getSelectedTabPosition();
                Intent intent = new Intent();
                // The index is sent as a String, so tab 2 travels as "2", not as an int extra.
                intent.putExtra("selected",String.valueOf(tabLayout.getSelectedTabPosition()));
                intent.setClass(MyCollectionActivity.this, CollSelActivity.class);
                startActivity(intent);
            }
        });

        initTab();

        // Registered with LocalBroadcastManager, so only broadcasts sent through the same
        // in-process manager with this action string reach the receiver.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CART_BROADCAST");

        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // Only a "data" extra equal to "refresh" triggers work. Putting the literal first
                // means a missing extra (null) just skips the block.
                String action = intent.getStringExtra("data");
                if ("refresh".equals(action)) {
                    System.out.println("返回了！！！！！！！"+msel);
                    if (msel == 0) {
                        System.out.println("返回了进来了");

                        // Each branch builds a new fragment of the same class initTab put at that
                        // index, with its own Bundle adding "fh" = "fh". For example, msel 3 puts
                        // a new PojoFragment into slot 3.
                        PostFragment extendFragment = new PostFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("selname", "");
                        bundle.putString("sel", "");
                        bundle.putString("fh", "fh");
                        extendFragment.setArguments(bundle);
                        // Swapping the list entry alone leaves the pager showing the old fragment;
                        // the notifyDataSetChanged below is what asks the adapter to pick up the
                        // change.
                        fragments.set(0, extendFragment);
                    } else if (msel == 1) {
                        ArticleFragment extendFragment = new ArticleFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("selname", "");
                        bundle.putString("sel", "");
                        bundle.putString("fh", "fh");
                        extendFragment.setArguments(bundle);
                        fragments.set(1, extendFragment);
                    } else if (msel == 2) {
                        PreFragment extendFragment = new PreFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("selname", "");
                        bundle.putString("sel", "");
                        bundle.putString("fh", "fh");
                        extendFragment.setArguments(bundle);
                        fragments.set(2, extendFragment);
                    } else if (msel == 3) {
                        PojoFragment extendFragment = new PojoFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("selname", "");
                        bundle.putString("sel", "");
                        bundle.putString("fh", "fh");
                        extendFragment.setArguments(bundle);
                        fragments.set(3, extendFragment);
                    } else if (msel == 4) {
                        ClassFragment extendFragment = new ClassFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("selname", "");
                        bundle.putString("sel", "");
                        bundle.putString("fh", "fh");
                        extendFragment.setArguments(bundle);
                        fragments.set(4, extendFragment);
                    } else if (msel == 5) {
                        Course2Fragment extendFragment = new Course2Fragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("selname", "");
                        bundle.putString("sel", "");
                        bundle.putString("fh", "fh");
                        extendFragment.setArguments(bundle);
                        fragments.set(5, extendFragment);
                    } else if (msel == 6) {
                        ScvidoFragment extendFragment = new ScvidoFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("selname", "");
                        bundle.putString("sel", "");
                        bundle.putString("fh", "fh");
                        extendFragment.setArguments(bundle);
                        fragments.set(6, extendFragment);
                    }

                    // Runs for every "refresh" broadcast, including when msel matched none of the
                    // branches and no slot was replaced.
                    myPagerAdapter.notifyDataSetChanged();
                }

            }
        };
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate; the null check and reset
        // keep a second call from unregistering twice.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        super.onDestroy();
    }


    private void initTab() {
        fragments = new ArrayList<>();
        tab_titile = new ArrayList<>();

        // A single Bundle instance is handed to all seven fragments, so they share the same
        // "selname" and "sel" arguments object.
        Bundle bundle=new Bundle();
        bundle.putString("selname","");
        bundle.putString("sel","");

        // Titles and fragments are appended in lockstep, so tab_titile index i labels fragments
        // index i. The refresh receiver relies on this order (0 = PostFragment through 6 =
        // ScvidoFragment).
        PostFragment extendFragment = new PostFragment();
        tab_titile.add("帖子");
        extendFragment.setArguments(bundle);
        fragments.add(extendFragment);

        ArticleFragment articleFragment = new ArticleFragment();
        tab_titile.add("文章/信息");
        articleFragment.setArguments(bundle);
        fragments.add(articleFragment);

        PreFragment preFragment = new PreFragment();
        tab_titile.add("预科项目");
        preFragment.setArguments(bundle);
        fragments.add(preFragment);

        PojoFragment pojoFragment = new PojoFragment();
        tab_titile.add("研究生项目");
        pojoFragment.setArguments(bundle);
        fragments.add(pojoFragment);

        ClassFragment classFragment = new ClassFragment();
        tab_titile.add("国际班");
        classFragment.setArguments(bundle);
        fragments.add(classFragment);

        Course2Fragment course2Fragment = new Course2Fragment();
        tab_titile.add("课程");
        course2Fragment.setArguments(bundle);
        fragments.add(course2Fragment);

        ScvidoFragment scvidoFragment = new ScvidoFragment();
        tab_titile.add("视频");
        scvidoFragment.setArguments(bundle);
        fragments.add(scvidoFragment);

        // Tabs are added by hand here, then added again through the pager below;
        // setupWithViewPager and setTabsFromPagerAdapter rebuild the tab set from the adapter's
        // titles.
        for (int i=0;i<tab_titile.size();i++){
            tabLayout.addTab(tabLayout.newTab().setText(tab_titile.get(i)));
        }

        // The adapter must be attached to the ViewPager before setupWithViewPager, because the
        // TabLayout reads titles and the page count from it.
        myPagerAdapter=new MyPagerAdapter(getSupportFragmentManager(),tab_titile,fragments);
        viewPager_sc.setAdapter(myPagerAdapter);
        tabLayout.setupWithViewPager(viewPager_sc,true);
        //刷新适配器数据
        tabLayout.setTabsFromPagerAdapter(myPagerAdapter);
        // Keeps two pages on each side of the current one alive, so up to five of the seven
        // fragments can be in memory at once.
        viewPager_sc.setOffscreenPageLimit(2);
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    /**
     * Builds a horizontal chip row with seven categories, each a Data entry whose content holds
     * the label. Only two labels have click branches; the others just update the highlight.
     */
    private void initData() {
        List<Data> list = new ArrayList<>();
        list.add(new Data(0,null,null,"帖子","1"));
        list.add(new Data(0,null,null,"文章信息","1"));
        list.add(new Data(0,null,null,"预科项目","1"));
        list.add(new Data(0,null,null,"研究生项目","1"));
        list.add(new Data(0,null,null,"国际班","1"));
        list.add(new Data(0,null,null,"课程","1"));
        list.add(new Data(0,null,null,"视频","1"));

        sc_adapter = new RvgxqAdapter(MyCollectionActivity.this, R.layout.rv_sc_item, list, "post", new RvgxqAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, List<Data> datas, View v) {
                TextView txt1 = v.findViewById(R.id.gxq_item);
                // Updates the adapter's selected position, clicked text view and type before
                // notifyDataSetChanged, so the redraw shows the new highlight.
                sc_adapter.setmPosition(position);
                sc_adapter.setTxt1(txt1);
                sc_adapter.setType(1);
                sc_adapter.notifyDataSetChanged();
                // Matches on the label text rather than the position. The first chip shows
                // slideListView and loads type "1"; the third shows the two toggle buttons and
                // l_preparatory and loads type "3".
                if (datas.get(position).getContent().equals("帖子")){
                    txt_gnyk.setVisibility(View.GONE);
                    txt_gwyk.setVisibility(View.GONE);
                    l_preparatory.setVisibility(View.GONE);
                    slideListView.setVisibility(View.VISIBLE);
                    initCollection("1");
                }else if (datas.get(position).getContent().equals("预科项目")){
                    txt_gnyk.setVisibility(View.VISIBLE);
                    txt_gwyk.setVisibility(View.VISIBLE);
                    l_preparatory.setVisibility(View.VISIBLE);
                    slideListView.setVisibility(View.GONE);
                    initCollection("3");
                }

            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_sc.setLayoutManager(manager);
        rv_sc.setAdapter(sc_adapter);
    }

    /**
     * Binds postLists to slideListView and clears l_preparatory's adapter first, so only one list
     * shows data at a time.
     */
    public void initPost(){
        l_preparatory.setAdapter(null);
        postListAdapter=new PostListAdapter(MyCollectionActivity.this, R.layout.post_item, postLists, slideListView);
        postListAdapter.setOnClickListener(new PostListAdapter.OnClick() {
            @Override
            public void onClick(View v) {
            }

            @Override
            public void Delete(BaseAdapter adapter, View view, int position) {
                // Removes the entry at the swiped row's position from the shared list, refreshes,
                // then resets the row's slide state with turnToNormal so it does not stay open
                // over the next item.
                postLists.remove(position);
                postListAdapter.notifyDataSetChanged();
                slideListView.turnToNormal();
            }

            @Override
            public void Click(BaseAdapter adapter, View v, int position) {

            }
        });

        slideListView.setAdapter(postListAdapter);
    }

    /**
     * Mirror of initPost for l_preparatory: clears slideListView's adapter, then binds the same
     * postLists through PreparatoryListAdapter.
     */
    public void initPreparatory(){
        slideListView.setAdapter(null);
        preparatoryListAdapter=new PreparatoryListAdapter(MyCollectionActivity.this, R.layout.preparatory_item, postLists, l_preparatory);
        preparatoryListAdapter.setOnClickListener(new PreparatoryListAdapter.OnClick() {
            @Override
            public void onClick(View v) {
            }

            @Override
            public void Delete(BaseAdapter adapter, View view, int position) {
                // Same delete flow as in initPost, acting on l_preparatory and its adapter.
                postLists.remove(position);
                preparatoryListAdapter.notifyDataSetChanged();
                l_preparatory.turnToNormal();
            }

            @Override
            public void Click(BaseAdapter adapter, View v, int position) {

            }
        });
        l_preparatory.setAdapter(preparatoryListAdapter);
    }

    /**
     * type picks the endpoint: "1" to "5" each map to one path, and any other value leaves url
     * empty. The progress dialog is shown before the request and cancelled in the response
     * handler's finally block.
     */
    public void initCollection(final String type){
        try{
            progressDialog=new CustomProgressDialog(this, R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            String url="";
            if (type.equals("1")){
                url= "/edu/forum/eduforumpost/queryCollectPageListbyAccount";
            }else if (type.equals("2")){
                url="/eduUser/eduuserccollect/queryInfoList";
            }else if (type.equals("3")){
                url="/eduUser/eduuserccollect/queryLanguageList";
            }else if (type.equals("4")){
                url="/eduUser/eduuserccollect/queryGraduateList";
            }else if (type.equals("5")){
                url="/eduUser/eduuserccollect/queryClassList";
            }
            //创建post请求对象
            JSONObject jsonObject = _F.createRequestJsonObj(url,"2");
            // Clearing before the request means the lists are empty until initPost or
            // initPreparatory rebinds them in the response handler.
            postLists.clear();
            jsonObject.getJSONObject("params").put("accountId", User.id);
            // Worked example: with flag at its initial 1, a type "3" request carries accountId =
            // User.id and collectType "8"; after the second toggle button sets flag 0, it carries
            // collectType "3".
            if (type.equals("3")){
                if (flag==0){
                    jsonObject.getJSONObject("params").put("collectType", "3");
                }else if (flag==1){
                    jsonObject.getJSONObject("params").put("collectType", "8");
                }
            }
            // The anonymous Handler captures type, so the response is parsed and bound the same
            // way the request was chosen. ansmipHttpConnection and ansmipTools come from the
            // superclass.
            ansmipHttpConnection = new AnsmipHttpConnection(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    //解析返回的Json格式报文
                    JSONObject date=_F.createResponseJsonObj(msg.obj.toString()).getData();
                    // Expects data.dataList to be an array; a missing key or a non-array value
                    // throws JSONException and goes to the error toast.
                    JSONArray syllabusJson;
                    System.out.println("date====="+date);
                    try {
                        // The holders are declared once before the loop, so a field that is empty
                        // or "null" on one entry keeps the value read from an earlier entry.
                        String headPortrait="";
                        String nickname="";
                        String userSchool="";
                        String createtime="";
                        String title="";
                        String content="";
                        String institutionLogo="";
                        String institutionName="";
                        String addTime="";
                        syllabusJson=date.getJSONArray("dataList");
                        for(int i=0;i<syllabusJson.length();i++){
                            JSONObject object=(JSONObject)syllabusJson.get(i);
                            if (type.equals("1")){
                                // A field is taken only when its string form is neither empty nor
                                // "null". JSONObject.get throws JSONException when the key is
                                // absent, which ends the whole parse.
                                if (!object.get("headPortrait").toString().equals("")&&!object.get("headPortrait").toString().equals("null")) {
                                    // Turns JSON-escaped "\/" sequences back into plain "/" in the
                                    // image path.
                                    headPortrait = object.get("headPortrait").toString().replace("\\/", "/");
                                }
                                if (!object.get("nickname").toString().equals("")&&!object.get("nickname").toString().equals("null")) {
                                    nickname = object.get("nickname").toString();
                                }
                                if (!object.get("userSchool").toString().equals("")&&!object.get("userSchool").toString().equals("null")) {
                                    userSchool = object.get("userSchool").toString();
                                }
                                if (!object.get("createtime").toString().equals("")&&!object.get("createtime").toString().equals("null")) {
                                    createtime = object.get("createtime").toString();
                                }
                                if (!object.get("title").toString().equals("")&&!object.get("title").toString().equals("null")) {
                                    title = object.get("title").toString();
                                }
                                if (!object.get("content").toString().equals("")&&!object.get("content").toString().equals("null")) {
                                    // Content passes through HtmlUtil.delHTMLTag before it is
                                    // stored.
                                    content = HtmlUtil.delHTMLTag(object.get("content").toString());
                                }

                                if (!headPortrait.equals("")&&!nickname.equals("")&&!userSchool.equals("")&&!createtime.equals("")&&!
                                        title.equals("")&& !content.equals("")){
                                }
                            }else if (type.equals("2")){
                            }else if (type.equals("3")){
                                if (!object.get("institutionLogo").toString().equals("")&&!object.get("institutionLogo").toString().equals("null")) {
                                    institutionLogo = object.get("institutionLogo").toString().replace("\\/", "/");
                                }
                                if (!object.get("institutionName").toString().equals("")&&!object.get("institutionName").toString().equals("null")) {
                                    institutionName = object.get("institutionName").toString();
                                }
                                if (!object.get("addTime").toString().equals("")&&!object.get("addTime").toString().equals("null")) {
                                    addTime = object.get("addTime").toString();
                                }
                                if (!object.get("title").toString().equals("")&&!object.get("title").toString().equals("null")) {
                                    title = object.get("title").toString();
                                }
                                if (!institutionLogo.equals("")&&!institutionName.equals("")&&!addTime.equals("")&&!
                                        title.equals("")){
                                    // addTime is rewritten by GetCzz.getTime only when all four
                                    // type "3" fields are non-empty.
                                    addTime= GetCzz.getTime(addTime);
                                }
                            }else if (type.equals("4")){
                            }else if (type.equals("5")){
                            }
                        }
                    } catch (JSONException e) {
                        // On a parse failure the handler prints the trace, shows the service-error
                        // toast and returns without rebinding any list.
                        e.printStackTrace();
                        Toast.makeText(MyCollectionActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    }finally {
                        // Runs on both the normal and the JSONException path, including after the
                        // return in the catch, so the dialog is cancelled either way.
                        progressDialog.cancel();
                    }

                    // Only types "1" and "3" rebind a list; for other types postLists stays
                    // cleared and both lists keep their current adapters.
                    if (type.equals("1")){
                        initPost();
                    }else if (type.equals("3")){
                        initPreparatory();
                    }

                }
            },ansmipTools);
            // Sends the request body built above. The reply arrives later through the Handler, so
            // this method returns before any list is rebound.
            ansmipHttpConnection.postJson(jsonObject);
        }catch (Exception e){
            // Covers failures while building the request, such as a JSONException from
            // getJSONObject("params") or type being null.
            Toast.makeText(MyCollectionActivity.this, "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Click handler for the two toggle buttons: it restyles the pair, sets flag and reloads type
     * "3".
     */
    class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // One drawable is loaded per click and set as the background of the chosen button
            // only; the other button's background is cleared.
            Drawable drawable=getBaseContext().getResources().getDrawable(R.drawable.yk_btn_sel_style);
            switch (v.getId()) {
                case R.id.txt_gnyk://国内
                    txt_gnyk.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_gwyk.setTextColor(Color.parseColor("#222222"));
                    txt_gwyk.setBackground(null);
                    txt_gnyk.setBackgroundDrawable(drawable);
                    // flag 1 makes the next type "3" request send collectType "8".
                    flag=1;
                    initCollection("3");
                    break;
                case R.id.txt_gwyk://国外
                    txt_gwyk.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_gnyk.setTextColor(Color.parseColor("#222222"));
                    txt_gnyk.setBackground(null);
                    txt_gwyk.setBackgroundDrawable(drawable);
                    // flag 0 makes the next type "3" request send collectType "3". Because flag is
                    // static, the choice carries over to later instances of this screen.
                    flag=0;
                    initCollection("3");
                    break;
            }
        }
    }

}
