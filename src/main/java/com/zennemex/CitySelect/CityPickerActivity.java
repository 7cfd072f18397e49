/*
 * Loads province and city data through CityParseHelper and flattens every province's cities into
 * one list shown by name. A tap returns the chosen city as the activity result and closes the
 * page.
 */
package com.zennemex.CitySelect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.coffee.R;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityParseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the cities of the province/city list; a tap hands back "cityName" and "citycode" (the
 * city's code, the id the institution lists filter by).
 */
public class CityPickerActivity extends Activity {
    /**
     * Filled in the same order as the adapter's names, so a list position indexes both.
     */
    private final List<CityBean> cities = new ArrayList<CityBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_picker);
        CityParseHelper helper = new CityParseHelper();
        // The provinces are read only after initData has run on this activity.
        helper.initData(this);
        List<String> names = new ArrayList<String>();
        for (ProvinceBean province : helper.getProvinceBeanArrayList()) {
            for (CityBean city : province.getCityList()) {
                cities.add(city);
                names.add(city.getName());
            }
        }
        ListView list = (ListView) findViewById(R.id.city_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // "citycode" carries the city's id, not its name.
                data.putExtra("cityName", cities.get(position).getName());
                data.putExtra("citycode", cities.get(position).getId());
                // RESULT_OK comes only from a tap; leaving with back gives the caller the default
                // canceled result.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
