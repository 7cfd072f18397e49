// Stand-in for the lljjcoder city picker library (not served by the registry): reads the bundled
// province/city list (res/raw/lljjcoder_province_city.json, from the npm package china-division, MIT).
package com.lljjcoder.citywheel;

import android.content.Context;

import com.example.coffee.R;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.ProvinceBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class CityParseHelper {
    private final ArrayList<ProvinceBean> provinceBeanArrayList = new ArrayList<>();

    public ArrayList<ProvinceBean> getProvinceBeanArrayList() {
        return provinceBeanArrayList;
    }

    public void initData(Context context) {
        provinceBeanArrayList.clear();
        try (InputStream in = context.getResources().openRawResource(R.raw.lljjcoder_province_city)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            JSONArray provinces = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject p = provinces.getJSONObject(i);
                ProvinceBean province = new ProvinceBean();
                province.setId(p.getString("code"));
                province.setName(p.getString("name"));
                ArrayList<CityBean> cities = new ArrayList<>();
                JSONArray children = p.getJSONArray("children");
                for (int j = 0; j < children.length(); j++) {
                    JSONObject c = children.getJSONObject(j);
                    CityBean city = new CityBean();
                    city.setId(c.getString("code"));
                    city.setName(c.getString("name"));
                    // Each city gets an empty district list in this stub, so a pick never reaches
                    // a district. The library's data carries the districts of each city.
                    city.setCityList(new ArrayList<>());
                    cities.add(city);
                }
                province.setCityList(cities);
                provinceBeanArrayList.add(province);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
