/*
 * Lists visa entries for one country code in a ListView and lets the user change the code from a
 * horizontal strip of icons or from a full-screen country popup. Every change goes through
 * selectItem, which posts the code and appends the returned rows to the shared list field. The
 * click handlers clear that list first so that one country's rows never mix with another's.
 * Tapping a row opens StudentsVisa with the chosen VisaBean. getTwo feeds the icon strip, while
 * getRecyList is only an icon lookup used when the popup builds its rows from the server's country
 * list.
 */
package com.zennemex.community.visa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennemex.community.adapter.MyRecyclerViewAdapter;
import com.zennemex.community.adapter.VisaListAdapter;
import com.zennemex.community.adapter.VisaPoupAdapter;
import com.zennemex.community.entity.VisaBean;
import com.zennemex.community.entity.VisaPopupBean;
import com.zennemex.community.entity.VisaRecyBean;
import com.zennemex.util._F;
import com.zennemex.util._M;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Visa extends Fragment implements View.OnClickListener {
    public static final String SIGN = "签证法规";
    private Context mContext;
    private RecyclerView visast;
    private MyRecyclerViewAdapter adapter;
    private TextView dynamic_text;
    private Button visa_all;
    TextView textView;
    /**
     * Data for the icon strip, taken from getTwo; strip click positions index into it to find the
     * chosen code.
     */
    private ArrayList<VisaRecyBean> recyBeans;
    private VisaPopup visaPopup;
    /**
     * Rows shown in visa_list, shared by every selectItem response, both country-changing click
     * handlers and the row click; row positions index straight into it.
     */
    private ArrayList<VisaBean> list = new ArrayList<VisaBean>();
    private ListView visa_list;
    /**
     * Code queried first; it equals the first code getTwo puts in the strip, and the strip's click
     * handler overwrites it.
     */
    private String country="1700000";
    private VisaListAdapter visaListAdapter;
    // Incremented on every selectItem() call; only the latest call's response is applied.
    private int requestSeq;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the container's layout params are not applied to the inflated root.
        View view=View.inflate(getActivity(), R.layout.activity_visa,null);
        mContext=view.getContext();
        initView(view);
        return view;
    }


    private void initView(View view) {
        dynamic_text = view.findViewById(R.id.dynamic_text);
        recyBeans = getTwo();
        visa_list=(ListView)view.findViewById(R.id.visa_list);
        // dynamic_text and visa_list are looked up before this call because the response handler
        // writes to both.
        selectItem(country);
        textView=(TextView)view.findViewById(R.id.skill);
        visast=(RecyclerView)view.findViewById(R.id.visast);
        visast.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        adapter=new MyRecyclerViewAdapter(recyBeans);
        visast.setAdapter(adapter);
        //设置点击监听事件
        adapter.setOnItemClickLitener(new MyRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions come from the adapter built on recyBeans, so position 0 gives getTwo's
                // first code.
                country=recyBeans.get(position).getAreaCode();
                // Cleared first because the response handler appends to list instead of replacing
                // it; notifying the current adapter empties the visible rows before the new
                // response arrives.
                list.clear();
                if (visaListAdapter != null) {
                    visaListAdapter.notifyDataSetChanged();
                }
                selectItem(country);
            }
        });
        visa_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list directly, since the current adapter is built over this
                // same list.
                VisaBean visaBean = list.get(position);
                Intent intent = new Intent(mContext, StudentsVisa.class);
                Bundle bundle=new Bundle();
                // Passed as Serializable under "visaBean"; StudentsVisa must read that key.
                bundle.putSerializable("visaBean", visaBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        visa_all=(Button)view.findViewById(R.id.visa_all);
        visa_all.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.visa_all:
                // Constructing the inner popup is enough, because its constructor requests the
                // country list and shows itself.
                visaPopup = new VisaPopup(mContext);
                break;
            default:
                break;
        }
    }


    /**
     * Posts the code to the visa list endpoint; on the response it appends the dataList rows to
     * list, switches the empty-state text and binds a fresh VisaListAdapter. It does not clear
     * list itself, so callers clear it first, and the first call from initView relies on list
     * starting empty.
     */
    public void selectItem(String country){
        try {
            JSONObject request = _F.createRequestJsonObj(
                    "cuser/edutypevisa/queryList ",
                    "2");
            // getJSONObject throws if "params" is absent, and the outer catch prints it.
            request.getJSONObject("params").put("country", country);
            // Taken before posting: two quick taps give seq 1 and 2, and when response 1 arrives
            // requestSeq is already 2, so it is dropped.
            final int seq = ++requestSeq;
            AnsmipHttpConnection httpConnection= new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // A newer selectItem() call supersedes this response.
                    if (seq != requestSeq) {
                        return;
                    }
                    try {
                        _M jsonObject =  _F.createResponseJsonObj(msg.obj.toString());
                        JSONArray jsonArray =  (JSONArray) jsonObject.getData().get("dataList");
                        // Each element needs id, country and visaName; a missing key throws
                        // JSONException, which stops the loop with earlier rows already in list
                        // and the adapter not rebuilt.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = (JSONObject) jsonArray.get(i);
                            String id = object.getString("id");
                            String AreaCode = object.getString("country");
                            String AreaName = object.getString("visaName");
                            // The local named AreaName carries the visaName field.
                            VisaBean visaBean=new VisaBean(id,AreaCode,AreaName);
                            list.add(visaBean);
                        }
                        // An empty result shows the text and hides the list; otherwise the
                        // reverse.
                        if(list.size()==0){
                            dynamic_text.setVisibility(View.VISIBLE);
                            visa_list.setVisibility(View.GONE);

                        }else{
                            dynamic_text.setVisibility(View.GONE);
                            visa_list.setVisibility(View.VISIBLE);
                        }
                        // A new adapter is made on every response, so the click handlers'
                        // notifyDataSetChanged reaches the most recent one.
                        visaListAdapter = new VisaListAdapter(list,mContext);
                        visa_list.setAdapter(visaListAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(mContext));
            httpConnection.postJson(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 所有国家的代码与图标
     * @return 集合
     */
    public ArrayList<VisaRecyBean> getRecyList(){
        // Seventeen code/icon pairs, built fresh on each call; the popup matches entries by code,
        // not by position.
        ArrayList<VisaRecyBean> list = new ArrayList<>();
        VisaRecyBean australia= new VisaRecyBean("1100000",R.drawable.country_australia);
        VisaRecyBean canada= new VisaRecyBean("1200000",R.drawable.country_canada);
        VisaRecyBean ireland= new VisaRecyBean("1300000",R.drawable.countr_ireland);
        VisaRecyBean ns= new VisaRecyBean("1400000",R.drawable.country_ns);
        VisaRecyBean singapore= new VisaRecyBean("1500000",R.drawable.country_singapore);
        VisaRecyBean uk= new VisaRecyBean("1600000",R.drawable.country_uk);
        VisaRecyBean us= new VisaRecyBean("1700000",R.drawable.country_us);
        VisaRecyBean france= new VisaRecyBean("1800002",R.drawable.country_france);
        VisaRecyBean mala= new VisaRecyBean("1900006",R.drawable.country_mala);
        VisaRecyBean macao= new VisaRecyBean("1900005",R.drawable.country_macao);
        VisaRecyBean denmark= new VisaRecyBean("1800015",R.drawable.country_donmark);
        VisaRecyBean germany= new VisaRecyBean("1800003",R.drawable.country_germany);
        VisaRecyBean norway= new VisaRecyBean("1800012",R.drawable.country_norway);
        VisaRecyBean other= new VisaRecyBean("10000000",R.drawable.country_other);
        VisaRecyBean switzerland= new VisaRecyBean("1800009",R.drawable.country_switzerland);
        VisaRecyBean hk= new VisaRecyBean("1900004",R.drawable.country_hk);
        VisaRecyBean belgium= new VisaRecyBean("1800011",R.drawable.country_belgium);
        list.add(australia);
        list.add(canada);
        list.add(ireland);
        list.add(ns);
        list.add(singapore);
        list.add(uk);
        list.add(us);
        list.add(france);
        list.add(mala);
        list.add(macao);
        list.add(denmark);
        list.add(germany);
        list.add(norway);
        list.add(switzerland);
        list.add(hk);
        list.add(belgium);
        // other is added last although it is declared earlier; only callers indexing by position
        // would notice the order.
        list.add(other);
        return list;
    }

    /**
     * 初始显示的国家
     * @return 集合
     */
    public ArrayList<VisaRecyBean> getTwo(){
        // Eight pairs in strip order; the first code equals the country field's starting value, so
        // the initial query matches the first icon.
        ArrayList<VisaRecyBean> list = new ArrayList<>();
        VisaRecyBean us = new VisaRecyBean("1700000",R.drawable.country_us);
        VisaRecyBean canada = new VisaRecyBean("1200000",R.drawable.country_canada);
        VisaRecyBean australia = new VisaRecyBean("1100000",R.drawable.country_australia);
        VisaRecyBean ns = new VisaRecyBean("1400000",R.drawable.country_ns);
        VisaRecyBean uk = new VisaRecyBean("1600000",R.drawable.country_uk);
        VisaRecyBean Ireland = new VisaRecyBean("1300000",R.drawable.countr_ireland);
        VisaRecyBean singapore = new VisaRecyBean("1500000",R.drawable.country_singapore);
        VisaRecyBean other = new VisaRecyBean("10000000",R.drawable.country_other);
        list.add(us);
        list.add(canada);
        list.add(australia);
        list.add(ns);
        list.add(uk);
        list.add(Ireland);
        list.add(singapore);
        list.add(other);
        return list;
    }

    public String getSign() {
        return SIGN;
    }
    //popUpWindow
    class VisaPopup extends PopupWindow{
        private Context mContext;
        private View mView;
        private ListView popupst;
        private VisaPoupAdapter visaPoupAdapter;
        private ArrayList<VisaPopupBean> popupBeans = new ArrayList<>();
        /**
         * Unlike the standalone VisaPopup class, choosing a row here clears the fragment's list
         * and reruns selectItem with that row's code; icons come from the fragment's getRecyList.
         */
        public VisaPopup(Context context) {
            super(context);
            mContext = context;
            LayoutInflater inflater = LayoutInflater.from(mContext);
            mView = inflater.inflate(R.layout.popup, null, false);
            popupst = (ListView) mView.findViewById(R.id.popupst);
            setContentView(mView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Focusable so the popup receives key and touch input while it shows.
            setFocusable(true);
            // Requested before showing; the list stays empty until the response binds an adapter.
            selectCountry();
            popupst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    list.clear();
                    if (visaListAdapter != null) {
                        visaListAdapter.notifyDataSetChanged();
                    }
                    // The code comes from the popup's own rows; the country field keeps its
                    // previous value.
                    selectItem(popupBeans.get(position).getAreaCode());

                    dismiss();
                }
            });
            //设置动画
            setAnimationStyle(R.style.take_photo_anim);
            //设置背景灰色
            setBackgroundDrawable(new ColorDrawable(0xb0000000));
            //显示在屏幕中的位置（底部）
            showAtLocation(Visa.this.getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            //当点击屏幕的时候取消
            mView.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent e) {
                    // Read at touch time. With full-screen size, the area above popup_layout's top
                    // acts as a backdrop: if top is 600, a release at y 300 dismisses and one at y
                    // 700 does not.
                    int height = mView.findViewById(R.id.popup_layout).getTop();
                    int y = (int) e.getY();
                    if (e.getAction() == MotionEvent.ACTION_UP) {
                        if(y<height){
                            dismiss();
                        }
                    }
                    // Returning true consumes every touch that reaches the root, inside the panel
                    // or not.
                    return true;
                }
            });
        }

        /**
         *
         * 获得所有国家的信息
         * */
        public void selectCountry(){
            try {
                JSONObject request = _F.createRequestJsonObj(
                        "cuser/edutypevisa/queryCountryList",
                        "2");
                AnsmipHttpConnection httpConnection= new AnsmipHttpConnection(mContext, new Handler() {
                    @SuppressLint("NewApi")
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            _M jsonObject =  _F.createResponseJsonObj(msg.obj.toString());
                            JSONArray jsonArray =  (JSONArray) jsonObject.getData().get("dataList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Stays 0 when no getRecyList code matches the server's areaCode.
                                int img = 0;
                                JSONObject object = (JSONObject) jsonArray.get(i);
                                String AreaCode = object.getString("areaCode");
                                String AreaName = object.getString("areaName");
                                // Resolves to the fragment's getRecyList and is rebuilt for each
                                // country row.
                                ArrayList<VisaRecyBean> recyBeans = getRecyList();
                                for (int j = 0 ;j < recyBeans.size();j++){
                                    if(AreaCode.equals(recyBeans.get(j).getAreaCode())){
                                        img = recyBeans.get(j).getImg();
                                    }
                                }
                                VisaPopupBean visaPopupBean = new VisaPopupBean(img,AreaCode,AreaName);
                                // Only appended to; each click on visa_all builds a new popup, so
                                // rows don't repeat across opens.
                                popupBeans.add(visaPopupBean);
                            }
                            visaPoupAdapter = new VisaPoupAdapter(popupBeans,mContext);
                            popupst.setAdapter(visaPoupAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new AnsmipWaitingTools(mContext));
                httpConnection.postJson(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
