/*
 * Extends the library picker and keeps its own CityParseHelper, filled from the bundled data, plus
 * its own copy of the listener. These let the lookups and a one-province city list work beside the
 * parent's picker. init must run before any other method here: it stores the Context and loads the
 * province list. The lookups walk that list and each city list, matching names or ids with equals.
 * showCityPicker1 builds a popup of one province's cities and reports the pick to the listener
 * that was also handed to the parent.
 */
package com.zennemex.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityParseHelper;
import com.lljjcoder.style.cityjd.JDCityPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's province/city picker over its bundled data, with lookups between names and codes
 * and a city list for one province.
 */
public class JDCityPicker1 extends JDCityPicker {

    /**
     * Province data separate from the parent's; it stays empty until init loads it.
     */
    private final CityParseHelper data = new CityParseHelper();
    private OnCityItemClickListener listener;
    private Context context;

    @Override
    public void init(Context context) {
        super.init(context);
        this.context = context;
        // Loads only while empty, so a second init does not parse the data again.
        if (data.getProvinceBeanArrayList().isEmpty()) {
            data.initData(context);
        }
    }

    @Override
    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        super.setOnCityItemClickListener(listener);
        // Kept here because the popup in showCityPicker1 calls it directly.
        this.listener = listener;
    }

    /** Every city of every province. */
    public ArrayList<CityBean> getCitys() {
        ArrayList<CityBean> cities = new ArrayList<>();
        for (ProvinceBean province : data.getProvinceBeanArrayList()) {
            // A province without a city list adds nothing.
            if (province.getCityList() != null) {
                cities.addAll(province.getCityList());
            }
        }
        return cities;
    }

    /** "provinceCode,cityCode" of the province and city with these names, or "" if unknown. */
    public String getprocit(String proName, String cityName) {
        for (ProvinceBean province : data.getProvinceBeanArrayList()) {
            // Names must match exactly; a null name just never matches. For example, a province
            // with id "11" and a city with id "1101" give "11,1101".
            if (province.getName().equals(proName) && province.getCityList() != null) {
                for (CityBean city : province.getCityList()) {
                    if (city.getName().equals(cityName)) {
                        return province.getId() + "," + city.getId();
                    }
                }
            }
        }
        // The empty string stands for an unknown province and for a city outside that province
        // alike.
        return "";
    }

    /** "provinceName,cityName" of the province and city with these codes, or "" if unknown. */
    public String getprocitName(String proCode, String cityCode) {
        for (ProvinceBean province : data.getProvinceBeanArrayList()) {
            if (province.getId().equals(proCode) && province.getCityList() != null) {
                for (CityBean city : province.getCityList()) {
                    if (city.getId().equals(cityCode)) {
                        return province.getName() + "," + city.getName();
                    }
                }
            }
        }
        return "";
    }

    /** Lists the cities of the province with code proCode; a pick goes to the listener. */
    public void showCityPicker1(String proCode) {
        ProvinceBean picked = null;
        // No break, so if two provinces share the id, the last one wins.
        for (ProvinceBean province : data.getProvinceBeanArrayList()) {
            if (province.getId().equals(proCode)) {
                picked = province;
            }
        }
        // An unknown code, or a province with no cities, falls back to the parent's full picker.
        if (picked == null || picked.getCityList() == null) {
            showCityPicker();
            return;
        }
        final ProvinceBean province = picked;
        final List<CityBean> cities = province.getCityList();
        List<String> names = new ArrayList<>();
        for (CityBean city : cities) {
            names.add(city.getName());
        }
        // context is the one stored by init, so init must have run first.
        ListView list = new ListView(context);
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        final PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (360 * context.getResources().getDisplayMetrics().density), true);
        popup.setBackgroundDrawable(new ColorDrawable());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes cities directly, because names was built from cities in the
                // same order.
                popup.dismiss();
                if (listener != null) {
                    // No district is picked at this level, so the third argument is null.
                    listener.onSelected(province, cities.get(position), null);
                }
            }
        });
        // context must be an Activity, or this cast throws; the popup sits at the bottom of its
        // window.
        popup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
