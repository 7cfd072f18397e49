/*
 * Standalone full-screen popup listing the countries returned by the country-list endpoint, each
 * with an icon looked up by code in getRecyList. Building it is enough to show it: the constructor
 * starts the request, wires the list and touch handlers and shows itself at the bottom of the
 * given Activity's window. Picking a row only dismisses the popup, and the choice is passed to no
 * one. A release above the panel also dismisses it.
 */
package com.zennemex.community.visa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zennemex.community.adapter.VisaPoupAdapter;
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

public class VisaPopup extends PopupWindow {
    private Context mContext;
    private View mView;
    private ListView popupst;
    private VisaPoupAdapter visaPoupAdapter;
    private ArrayList<VisaPopupBean> popupBeans = new ArrayList<>();
    /**
     * context must be an Activity, because showAtLocation casts it to reach its window; any other
     * Context throws ClassCastException there.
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
        setFocusable(true);
        // Started before the popup is shown; rows appear only once the response binds an adapter.
        selectCountry();
        popupst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is ignored, so no row data leaves the popup.
                dismiss();
            }
        });
        //设置动画
        setAnimationStyle(R.style.take_photo_anim);
        //设置背景灰色
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        //显示在屏幕中的位置（底部）
        showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //当点击屏幕的时候取消
        mView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // Read at touch time; if the panel's top is 600, a release at y 300 dismisses and
                // one at y 700 does not.
                int height = mView.findViewById(R.id.popup_layout).getTop();
                int y = (int) e.getY();
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    if(y<height){
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root view.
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
                            // Stays 0 when the server's areaCode matches no code in getRecyList.
                            int img = 0;
                            JSONObject object = (JSONObject) jsonArray.get(i);
                            String AreaCode = object.getString("areaCode");
                            String AreaName = object.getString("areaName");
                            // A fresh fourteen-entry list per row, so each country costs up to
                            // fourteen code comparisons.
                            ArrayList<VisaRecyBean> recyBeans = getRecyList();
                            for (int j = 0 ;j < recyBeans.size();j++){
                                // Codes are distinct in getRecyList, so at most one entry sets
                                // img.
                                if(AreaCode.equals(recyBeans.get(j).getAreaCode())){
                                    img = recyBeans.get(j).getImg();
                                }
                            }
                            VisaPopupBean visaPopupBean = new VisaPopupBean(img,AreaCode,AreaName);
                            // Only appended to; a popup instance loads its rows once, from the
                            // constructor.
                            popupBeans.add(visaPopupBean);
                        }
                        // Bound once the whole response is parsed; a JSONException partway leaves
                        // the list without an adapter.
                        visaPoupAdapter = new VisaPoupAdapter(popupBeans,mContext);
                        popupst.setAdapter(visaPoupAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new AnsmipWaitingTools(mContext));
            httpConnection.postJson(request);
        } catch (Exception e) {
        }
    }

    /**
     * 所有国家的代码与图标
     * @return 集合
     */
    public ArrayList<VisaRecyBean> getRecyList(){
        // Fourteen pairs; there are no entries for 1800009, 1900004 or 1800011, which Visa's own
        // getRecyList has, so those countries get img 0 here.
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
        list.add(other);
        return list;
    }
}
