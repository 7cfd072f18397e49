/*
 * Shows visa-regulation entries for one area at a time inside a fragment. A horizontal strip of
 * area icons and a full-screen popup list of areas each pick an area code, and selectItem posts
 * that code to the server and fills the shared list behind visa_list. Each selection clears list
 * first, because selectItem only appends, and requestSeq lets only the newest request's reply
 * touch the views. Tapping an entry opens StudentsVisa with that VisaBean. getRecyList supplies
 * the fixed code-to-icon pairs, used both for the strip and to give popup rows an icon.
 */
package com.zennemex.myapplication.main.interested;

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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennemex.community.adapter.MyRecyclerViewAdapter;
import com.zennemex.community.adapter.VisaListAdapter;
import com.zennemex.community.adapter.VisaPoupAdapter;
import com.zennemex.community.entity.VisaBean;
import com.zennemex.community.entity.VisaPopupBean;
import com.zennemex.community.entity.VisaRecyBean;
import com.zennemex.community.util.MyListView;
import com.zennemex.community.visa.StudentsVisa;
import com.zennemex.core.MySwipeRefreshLayout;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Visa2 extends Fragment implements View.OnClickListener {

    private Context mContext;
    private TextView dynamic_text;
    /**
     * Entries for the current area. selectItem appends to it, VisaListAdapter is built over it,
     * and the list-item click indexes into it, so all three must see the same order.
     */
    private ArrayList<VisaBean> list = new ArrayList<>();
    /**
     * Counts selectItem calls. Each request keeps the value it was issued with, and a reply is
     * applied only if that value is still the latest.
     */
    private int requestSeq;
    private ArrayList<VisaRecyBean> recyBeans;
    private MyListView visa_list;
    private VisaListAdapter visaListAdapter;
    /**
     * Area code loaded on first display. It equals the seventh code in getRecyList, and strip taps
     * overwrite it.
     */
    private String country = "1700000";
    private VisaPopup visaPopup;
    private Button visa_all;
    private RecyclerView visast;
    private MyRecyclerViewAdapter adapter;
    private MySwipeRefreshLayout swip;
    TextView textView;

    /**
     * Inflates the layout without attaching it to container and wires everything through initView.
     * The view's context is kept in mContext for adapters, requests and intents.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.activity_visa2, null);
        mContext = view.getContext();
        initView(view);
        return view;
    }

    private void initView(View view) {
        dynamic_text = view.findViewById(R.id.dynamic_text);
        // The strip's beans come from the fixed table, so a position in the strip maps directly to
        // an index in recyBeans.
        recyBeans = getRecyList();
        //签证法规列表
        visa_list = view.findViewById(R.id.visa_list);
        // Starts the first request for the default area; its reply is delivered to the Handler
        // built in selectItem.
        selectItem(country);

        textView = view.findViewById(R.id.skill);

        visast = view.findViewById(R.id.visast);
        //刷新
        swip = view.findViewById(R.id.swip);

        // Horizontal, non-reversed layout, so the area icons scroll sideways in getRecyList order.
        visast.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        adapter = new MyRecyclerViewAdapter(recyBeans);

        visast.setAdapter(adapter);
        //点击事件

        adapter.setOnItemClickLitener(new MyRecyclerViewAdapter.OnItemClickLitener() {

            public void onItemClick(View view, int position) {

                // selectItem appends to list. Without this clear, the results of the new area
                // would follow those of the old one. visaListAdapter is only created once a first
                // response has been handled; before that there is nothing to notify.
                country = recyBeans.get(position).getAreaCode();
                list.clear();
                if (visaListAdapter != null) visaListAdapter.notifyDataSetChanged();
                selectItem(country);
            }
        });

        // position is the row index in visa_list, which matches an index into list because the
        // adapter is built over that same list. The chosen bean travels as a Serializable extra
        // under the key visaBean.
        visa_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VisaBean visaBean = list.get(position);
                Intent in = new Intent(mContext, StudentsVisa.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("visaBean", visaBean);
                in.putExtras(bundle);
                startActivity(in);
            }
        });

        visa_all = view.findViewById(R.id.visa_all);
        visa_all.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.visa_all:
                visaPopup = new VisaPopup(mContext);
                break;
            default:
                break;
        }
    }

    public static final String SIGN = "签证法规";

    public String getSign() {
        return SIGN;
    }

    /**
     * Full-screen popup listing the areas the server returns. Its constructor both builds and
     * shows it, and a row tap reloads the outer list for that area and then dismisses.
     */
    class VisaPopup extends PopupWindow {
        private Context mContext;
        private View mView;
        private ArrayList<VisaPopupBean> popupBeans = new ArrayList<>();
        private ListView popupst;
        private VisaPoupAdapter visaPoupAdapter;

        public VisaPopup(Context context) {
            super(context);
            mContext = context;
            mView = LayoutInflater.from(mContext).inflate(R.layout.popup, null, false);
            popupst = mView.findViewById(R.id.popupst);
            setContentView(mView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Focusable, so the popup takes touch and key input while it is shown.
            setFocusable(true);

            //添加list
            selectCountry();
            popupst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Same clear-then-reload step as the strip click, except that the area code
                    // comes from the tapped popup row and goes straight to selectItem.
                    list.clear();
                    if (visaListAdapter != null) visaListAdapter.notifyDataSetChanged();
                    selectItem(popupBeans.get(position).getAreaCode());
                    dismiss();
                }
            });


            setAnimationStyle(R.style.take_photo_anim);

            // Translucent dark backdrop filling the screen behind the popup content.
            setBackgroundDrawable(new ColorDrawable(0xb0000000));
            // Anchored to the activity's decor view at the bottom, centred. This needs the
            // fragment to be attached, since getActivity() is dereferenced here.
            showAtLocation(Visa2.this.getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            mView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touches released above the top edge of popup_layout, on the dimmed area,
                    // dismiss the popup. For example, with popup_layout's top at 600 px, an
                    // ACTION_UP at y = 250 dismisses and one at y = 700 does not. Returning true
                    // consumes every touch that reaches mView.
                    int height = mView.findViewById(R.id.popup_layout).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                        }
                    }
                    return true;
                }
            });
        }

        /**
         * Asks the server for the area list. When the reply comes, each dataList entry becomes a
         * VisaPopupBean, and one new adapter is then set over all of them.
         */
        public void selectCountry() {

            try {
                JSONObject requestJsonObj = _F.createRequestJsonObj("cuser/edutypevisa/queryCountryList", "2");

                AnsmipHttpConnection http = new AnsmipHttpConnection(mContext, new Handler() {
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        try {
                            String result = msg.obj.toString();
                            JSONArray json = (JSONArray) _F.createResponseJsonObj(result).getData().get("dataList");
                            for (int i = 0; i < json.length(); i++) {

                                JSONObject visaObj = (JSONObject) json.get(i);
                                String areaCode = visaObj.getString("areaCode");
                                String areaName = visaObj.getString("areaName");
                                // The icon stays 0 when the code is absent from getRecyList, and
                                // if several entries matched, the last one would win. A fresh
                                // table is built for each row.
                                int img = 0;
                                ArrayList<VisaRecyBean> recyBeans = getRecyList();
                                for (int j = 0; j < recyBeans.size(); j++) {
                                    VisaRecyBean bean = recyBeans.get(j);
                                    if (areaCode.equals(bean.getAreaCode())) {
                                        img = bean.getImg();
                                    }
                                }
                                VisaPopupBean visaBean = new VisaPopupBean(img, areaCode, areaName);
                                popupBeans.add(visaBean);
                            }
                            visaPoupAdapter = new VisaPoupAdapter(popupBeans, mContext);
                            popupst.setAdapter(visaPoupAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new AnsmipWaitingTools(mContext));

                http.postJson(requestJsonObj);

            } catch (Exception ex) {
            }
        }

    }
    //查询

    public void selectItem(String areaCode) {

        try {
            JSONObject requestJsonObj = _F.createRequestJsonObj("cuser/edutypevisa/queryList ", "2");

            JSONObject paramsObj = requestJsonObj.getJSONObject("params");

            paramsObj.put("country", areaCode);
            // Taken before the request is sent, so the reply can be compared with the latest call.
            // For example, picking area A (seq 1) and then B (seq 2) makes a late reply for A
            // return at the check below, while B's reply is applied.
            final int seq = ++requestSeq;
            AnsmipHttpConnection http = new AnsmipHttpConnection(mContext, new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    // A newer selectItem() call supersedes this response.
                    if (seq != requestSeq) {
                        return;
                    }
                    try {
                        String result = msg.obj.toString();
                        // Each dataList entry becomes a VisaBean appended to list. A missing field
                        // throws JSONException, which leaves the entries already appended in list
                        // and skips the rest of this reply, including the visibility switch and
                        // the adapter below.
                        JSONArray json = (JSONArray) _F.createResponseJsonObj(result).getData().get("dataList");
                        for (int i = 0; i < json.length(); i++) {

                            JSONObject visaObj = (JSONObject) json.get(i);
                            String id = visaObj.getString("id");
                            String country = visaObj.getString("country");
                            String visaName = visaObj.getString("visaName");
                            VisaBean visaBean = new VisaBean(id, country, visaName);
                            list.add(visaBean);
                        }

                        // An empty result shows dynamic_text in place of the list; otherwise the
                        // list is shown and the text is hidden.
                        if (list.size() == 0) {
                            dynamic_text.setVisibility(View.VISIBLE);
                            visa_list.setVisibility(View.GONE);
                        } else {
                            dynamic_text.setVisibility(View.GONE);
                            visa_list.setVisibility(View.VISIBLE);
                        }

                        // A new adapter over list is set on every applied reply. visaListAdapter
                        // therefore refers to the latest one, which is the adapter the
                        // clear-and-notify steps in the click handlers reach.
                        visaListAdapter = new VisaListAdapter(list, mContext);
                        visa_list.setAdapter(visaListAdapter);

                        final Handler handler = new Handler();
                        // The refresh and load listeners are reattached on each applied reply; the
                        // refresh callback does nothing.
                        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {

                            }
                        }, null);
                        swip.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
                            @Override
                            public void onLoad() {
                                // Posting with zero delay ends the loading indicator on a later
                                // pass of this Handler's looper, rather than inside the load
                                // callback itself.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        swip.setLoading(false);
                                    }
                                }, 0);
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(mContext));

            http.postJson(requestJsonObj);

        } catch (Exception ex) {
        }
    }

    /**
     * Builds a new list on each call, pairing fixed area codes with icon resources: 14 entries in
     * strip order. The strip shows these, and the popup uses them only to look up icons by code.
     */
    public ArrayList<VisaRecyBean> getRecyList() {
        ArrayList<VisaRecyBean> list = new ArrayList<>();
        VisaRecyBean bean1 = new VisaRecyBean("1100000", R.drawable.country_australia);
        VisaRecyBean bean2 = new VisaRecyBean("1200000", R.drawable.country_canada);
        VisaRecyBean bean3 = new VisaRecyBean("1300000", R.drawable.countr_ireland);
        VisaRecyBean bean4 = new VisaRecyBean("1400000", R.drawable.country_ns);
        VisaRecyBean bean5 = new VisaRecyBean("1500000", R.drawable.country_singapore);
        VisaRecyBean bean6 = new VisaRecyBean("1600000", R.drawable.country_uk);
        VisaRecyBean bean7 = new VisaRecyBean("1700000", R.drawable.country_us);
        VisaRecyBean bean8 = new VisaRecyBean("1800002", R.drawable.country_france);
        VisaRecyBean bean9 = new VisaRecyBean("1900006", R.drawable.country_mala);
        VisaRecyBean bean10 = new VisaRecyBean("1900005", R.drawable.country_macao);
        VisaRecyBean bean11 = new VisaRecyBean("1800015", R.drawable.country_donmark);
        VisaRecyBean bean12 = new VisaRecyBean("1800003", R.drawable.country_germany);
        VisaRecyBean bean13 = new VisaRecyBean("1800012", R.drawable.country_norway);
        VisaRecyBean bean14 = new VisaRecyBean("10000000", R.drawable.country_other);
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        list.add(bean4);
        list.add(bean5);
        list.add(bean6);
        list.add(bean7);
        list.add(bean8);
        list.add(bean9);
        list.add(bean10);
        list.add(bean11);
        list.add(bean12);
        list.add(bean13);
        list.add(bean14);
        return list;
    }
}
