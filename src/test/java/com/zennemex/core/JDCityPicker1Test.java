/*
 * Drives JDCityPicker1 inside a started AppCompatActivity. init loads the province and city data,
 * then getprocit turns a province and city name into a comma-joined code pair and getprocitName
 * turns that pair back into names. showCityPicker1 opens a popup listing the cities of one
 * province code. Tapping a row there calls the OnCityItemClickListener with that province and
 * city.
 */
package com.zennemex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The located province and city become codes, stored codes become names, and a province's cities can be picked. */
@RunWith(RobolectricTestRunner.class)
public class JDCityPicker1Test {

    @Test
    public void namesAndCodesTurnIntoEachOtherAndAProvincesCityIsPicked() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        JDCityPicker1 picker = new JDCityPicker1();
        picker.init(activity);
        // More than 300 cities shows that the whole data set was loaded, not just a single
        // province.
        assertTrue(picker.getCitys().size() > 300);

        String[] codes = picker.getprocit("浙江省", "杭州市").split(",");
        assertEquals(2, codes.length);
        assertEquals("浙江省,杭州市", picker.getprocitName(codes[0], codes[1]));
        // A city that is not in the given province gives an empty string, not a partial code.
        assertEquals("", picker.getprocit("浙江省", "北京市"));

        // The listener appends to this builder so the test can read what onSelected received.
        StringBuilder picked = new StringBuilder();
        picker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                picked.append(province.getName()).append(city.getName());
            }

            @Override
            public void onCancel() {
            }
        });
        picker.showCityPicker1(codes[0]);
        // The popup is not in the activity's views, so it is taken from the application shadow as
        // the latest popup window.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView cities = (ListView) popup.getContentView();
        // Row 0 is expected to be the city whose code was derived above.
        Shadows.shadowOf(cities).performItemClick(0);
        assertEquals("浙江省杭州市", picked.toString());
    }
}
