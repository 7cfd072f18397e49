/*
 * Shows a paged list of visa notices for one area code inside a fragment, under a horizontal strip
 * of area icons that switches the code. selectList posts a page request, and its handler appends
 * each returned notice to the shared list, advances pagenum and notifies the list adapter.
 * Pull-to-refresh and area taps clear the list and restart at page 0, while load-more asks for
 * whatever page pagenum holds at that moment. Tapping a notice opens DynameicDetails with its
 * noticeId.
 */
package com.zennemex.community.visa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.community.adapter.DynameicAdapter;
import com.zennemex.community.adapter.MyRecyclerViewAdapter;
import com.zennemex.community.entity.DynamicBean;
import com.zennemex.community.entity.VisaRecyBean;
import com.zennemex.community.util.MyListView;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签证新动态
 */
public class Dynamic extends Fragment {
    /**
     * Fixed label handed out by getSign.
     */
    public final static String SIGN="签证新动态";

    private MyListView aynamic;

    /**
     * Backing list shared by every DynameicAdapter created here; the response handler appends to
     * it and the refresh and area-tap paths clear it, but the field itself is never reassigned.
     */
    private ArrayList<DynamicBean> list=new ArrayList<>();

    private TextView dynamic_text;

    private ArrayList<VisaRecyBean> recyBeans;
    private MyRecyclerViewAdapter adapter;
    public RecyclerView Recy_list;
    private Context mContext;
    private CustomProgressDialog progressDialog;

    private DynameicAdapter dynameicAdapter;
    private MySwipeRefreshLayout swipeRefreshLayout;
    /**
     * Area code sent as country on every request; replaced by the tapped strip item's code.
     */
    private String country="1100000";
    /**
     * Zero-based page to request next; raised by one after each parsed response and reset to 0 on
     * refresh or area change.
     */
    private int pagenum=0;
    private int pagesize=10;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=View.inflate(getActivity(),R.layout.activity_dynamic,null);
        mContext = v.getContext();
        progressDialog = new CustomProgressDialog(mContext, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        // Loads page 0 for the default area code as soon as the view is built.
        selectList(pagenum,pagesize,country,"0","0");
        initView(v);
        return v;
    }


    private void initView(View v) {
        dynamic_text=v.findViewById(R.id.dynamic_text);
        Recy_list=v.findViewById(R.id.Recy_list);
        recyBeans=getTwo();
        // Horizontal layout so the area icons from getTwo scroll sideways in one row.
        Recy_list.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL,false));
        adapter = new MyRecyclerViewAdapter(recyBeans);
        Recy_list.setAdapter(adapter);
        adapter.setOnItemClickLitener(new MyRecyclerViewAdapter.OnItemClickLitener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                // Switching area resets paging: the list is cleared, page 0 is requested with the
                // new code, and a fresh DynameicAdapter is bound over the same list. The handler
                // notifies whichever adapter the field holds when the response arrives.
                country=recyBeans.get(position).getAreaCode();
                list.clear();
                pagenum=0;
                selectList(pagenum,pagesize,country,"0","0");
                dynameicAdapter=new DynameicAdapter(list,mContext);
                aynamic.setAdapter(dynameicAdapter);
            }

        });


        aynamic = (MyListView)v. findViewById(R.id.aynamic);
        dynameicAdapter=new DynameicAdapter(list,mContext);
        aynamic.setAdapter(dynameicAdapter);
        aynamic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(mContext, DynameicDetails.class);
                Bundle bundle = new Bundle();
                // position indexes the shared list directly, which lines up with the rows because
                // the adapter is built over that same list.
                bundle.putString("noticeId",list.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

       //下拉刷新
        swipeRefreshLayout = (MySwipeRefreshLayout)v. findViewById(R.id.my_swipe);
        swipeRefreshLayout.setColorScheme(android.R.color.background_dark, android.R.color.background_light, android.R.color.black, android.R.color.darker_gray);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying first empties the view at once; the spinner is stopped in
                // selectList's finally block after the response is handled.
                list.clear();
                dynameicAdapter.notifyDataSetChanged();
                pagenum=0;
                selectList(pagenum,pagesize,country,"0","0");
            }
        });
        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Posted with zero delay so it runs after the current callback. The loading
                // indicator is cleared before the request, and the page asked for is pagenum as
                // the last response left it: after page 0 arrives pagenum is 1, so this requests
                // page 1.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setLoading(false);
                        System.out.println(pagenum);
                        selectList(pagenum,pagesize,country,"0","0");
                    }
                }, 0);
            }
        });




    }

    /**
     * Builds a queryPageList request with paging, area, status and delSign inside its params
     * object, shows the progress dialog, and posts it. Any exception while building or posting is
     * swallowed, so nothing is loaded and the dialog is not cancelled by this method.
     */
    public void selectList(int pageNum,int pageSize,String country,String status,String delSign){

        try {
            // The dialog is cancelled in the handler's finally block, so it stays up until a
            // response is processed, whether or not parsing succeeds.
            progressDialog.show();
            JSONObject httpMapParamsJO = _F.createRequestJsonObj("edu/edunoticevisa/queryPageList", "2");
            httpMapParamsJO.getJSONObject("params").put("pageNum",pageNum);
            httpMapParamsJO.getJSONObject("params").put("pageSize",pageSize);
            httpMapParamsJO.getJSONObject("params").put("country",country);
            httpMapParamsJO.getJSONObject("params").put("status",status);
            httpMapParamsJO.getJSONObject("params").put("delSign",delSign);
            System.out.println(httpMapParamsJO);
            new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        //dataList包含所有数据
                        JSONArray dataList = (JSONArray) _F.createResponseJsonObj(msg.obj.toString()).getData().get("dataList");
                        // Items go straight into the shared list, so a JSONException on a later
                        // item leaves earlier items added while pagenum stays unchanged.
                        for (int a=0;a<dataList.length();a++){
                            //item为dataList中的元素
                            JSONObject item=(JSONObject) dataList.get(a);
                            String id = item.getString("noticeId");
                            String noticeTitle = item.getString("noticeTitle");
                            DynamicBean dynamic=new DynamicBean(id,noticeTitle);
                            list.add(dynamic);
                        }
                        // The empty-state text depends on the whole accumulated list, not just
                        // this page, so an empty later page keeps the list visible.
                        if (list.size()==0) {
                            dynamic_text.setVisibility(View.VISIBLE);
                            aynamic.setVisibility(View.GONE);
                        } else {
                            dynamic_text.setVisibility(View.GONE);
                            aynamic.setVisibility(View.VISIBLE);
                        }
                        // Raised only after the page parses, so a failed parse makes the next load
                        // ask for the same page again.
                        pagenum = pagenum + 1;
                        dynameicAdapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }finally {
                        progressDialog.cancel();
                        // Stops the pull-to-refresh spinner for every handled response, including
                        // ones that failed to parse.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            },new AnsmipWaitingTools(mContext)).postJson(httpMapParamsJO);
        } catch (Exception e) {
        }

    }


    /**
     * Returns a new list of fourteen area entries, each pairing an area code with an icon
     * drawable, in the order they are added.
     */
    public ArrayList<VisaRecyBean> getRecyList(){
        ArrayList<VisaRecyBean> arrayList=new ArrayList<>();
        VisaRecyBean visaRecyBeanAU=new VisaRecyBean("1100000",R.drawable.country_australia);
        VisaRecyBean visaRecyBeanCA=new VisaRecyBean("1200000",R.drawable.country_canada);
        VisaRecyBean visaRecyBeanIE=new VisaRecyBean("1300000",R.drawable.countr_ireland);
        VisaRecyBean visaRecyBeanNS=new VisaRecyBean("1400000",R.drawable.country_ns);
        VisaRecyBean visaRecyBeanSG=new VisaRecyBean("1500000",R.drawable.country_singapore);
        VisaRecyBean visaRecyBeanUK=new VisaRecyBean("1600000",R.drawable.country_uk);
        VisaRecyBean visaRecyBeanUS=new VisaRecyBean("1700000",R.drawable.country_us);
        VisaRecyBean visaRecyBeanFR=new VisaRecyBean("1800002",R.drawable.country_france);
        VisaRecyBean visaRecyBeanMA=new VisaRecyBean("1900006",R.drawable.country_mala);
        VisaRecyBean visaRecyBeanMC=new VisaRecyBean("1900005",R.drawable.country_macao);
        VisaRecyBean visaRecyBeanDK=new VisaRecyBean("1800015",R.drawable.country_donmark);
        VisaRecyBean visaRecyBeanDE=new VisaRecyBean("1800003",R.drawable.country_germany);
        VisaRecyBean visaRecyBeanNO=new VisaRecyBean("1800012",R.drawable.country_norway);
        VisaRecyBean visaRecyBeanOther=new VisaRecyBean("10000000",R.drawable.country_other);
        arrayList.add(visaRecyBeanAU);
        arrayList.add(visaRecyBeanCA);
        arrayList.add(visaRecyBeanIE);
        arrayList.add(visaRecyBeanNS);
        arrayList.add(visaRecyBeanSG);
        arrayList.add(visaRecyBeanUK);
        arrayList.add(visaRecyBeanUS);
        arrayList.add(visaRecyBeanFR);
        arrayList.add(visaRecyBeanMA);
        arrayList.add(visaRecyBeanMC);
        arrayList.add(visaRecyBeanDK);
        arrayList.add(visaRecyBeanDE);
        arrayList.add(visaRecyBeanNO);
        arrayList.add(visaRecyBeanOther);
        return arrayList;
    }
    /**
     * Returns the eight entries shown in the strip; an item's index here is the position
     * onItemClick uses to pick its area code.
     */
    public ArrayList<VisaRecyBean> getTwo(){
        ArrayList<VisaRecyBean> arrayList=new ArrayList<>();
        VisaRecyBean visaRecyBeanUS=new VisaRecyBean("1700000",R.drawable.country_us);
        VisaRecyBean visaRecyBeanCA=new VisaRecyBean("1200000",R.drawable.country_canada);
        VisaRecyBean visaRecyBeanAU=new VisaRecyBean("1100000",R.drawable.country_australia);
        VisaRecyBean visaRecyBeanNS=new VisaRecyBean("1400000",R.drawable.country_ns);
        VisaRecyBean visaRecyBeanUK=new VisaRecyBean("1600000",R.drawable.country_uk);
        VisaRecyBean visaRecyBeanIE=new VisaRecyBean("1300000",R.drawable.countr_ireland);
        VisaRecyBean visaRecyBeanSG=new VisaRecyBean("1500000",R.drawable.country_singapore);
        VisaRecyBean visaRecyBeanOther=new VisaRecyBean("10000000",R.drawable.country_other);
        arrayList.add(visaRecyBeanUS);
        arrayList.add(visaRecyBeanCA);
        arrayList.add(visaRecyBeanAU);
        arrayList.add(visaRecyBeanNS);
        arrayList.add(visaRecyBeanUK);
        arrayList.add(visaRecyBeanIE);
        arrayList.add(visaRecyBeanSG);
        arrayList.add(visaRecyBeanOther);
        return arrayList;
    }
    public String getSign() {
        return SIGN;
    }


}
