// Stand-in for the lljjcoder city picker library (not served by the registry): a bottom popup that
// lists the provinces of the bundled data, then the picked province's cities (and, for
// PRO_CITY_DIS, the city's districts where the data has them), and hands the pick to the listener.
package com.lljjcoder.style.cityjd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityParseHelper;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.utils.utils;

/**
 * init stores the context and calls initData only while the province list is empty; showCityPicker
 * needs that context, casting it to an Activity to anchor the popup, and only toasts if the list
 * is still empty. One ListView and the tab labels serve every level: showLevel swaps in the
 * province, city or district adapter and hides the city and district tabs while theirs is null,
 * and pick moves down a level or calls finish, which dismisses the popup and hands the pick to any
 * listener. The close tab dismisses the popup and calls onCancel.
 */
public class JDCityPicker {
    private Context context;
    private final CityParseHelper parseHelper = new CityParseHelper();
    private JDCityConfig config = new JDCityConfig.Builder().build();
    private OnCityItemClickListener listener;
    private PopupWindow popwindow;
    private ListView listView;
    private TextView proTv, cityTv, areaTv;
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    private AreaAdapter areaAdapter;

    public void init(Context context) {
        this.context = context;
        if (parseHelper.getProvinceBeanArrayList().isEmpty()) {
            parseHelper.initData(context);
        }
    }

    public void setConfig(JDCityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        if (parseHelper.getProvinceBeanArrayList().isEmpty()) {
            ToastUtils.showLongToast(context, "解析本地城市数据失败！");
            return;
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout tabs = new LinearLayout(context);
        proTv = tab(tabs, "请选择");
        cityTv = tab(tabs, "请选择");
        areaTv = tab(tabs, "请选择");
        TextView close = tab(tabs, "关闭");
        root.addView(tabs);
        listView = new ListView(context);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (360 * context.getResources().getDisplayMetrics().density)));

        provinceAdapter = new ProvinceAdapter(context, parseHelper.getProvinceBeanArrayList());
        cityAdapter = null;
        areaAdapter = null;
        showLevel(0);
        proTv.setOnClickListener(v -> showLevel(0));
        cityTv.setOnClickListener(v -> showLevel(1));
        areaTv.setOnClickListener(v -> showLevel(2));
        close.setOnClickListener(v -> {
            popwindow.dismiss();
            if (listener != null) listener.onCancel();
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(position);
            }
        });

        popwindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popwindow.setBackgroundDrawable(new ColorDrawable());
        popwindow.setFocusable(true);
        popwindow.setOnDismissListener(() -> utils.setBackgroundAlpha(context, 1.0f));
        utils.setBackgroundAlpha(context, 0.5f);
        popwindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private TextView tab(LinearLayout tabs, String text) {
        TextView tv = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(text);
        tabs.addView(tv);
        return tv;
    }

    private void showLevel(int level) {
        NameAdapter<?> adapter = level == 0 ? provinceAdapter : level == 1 ? cityAdapter : areaAdapter;
        if (adapter == null) return;
        listView.setAdapter(adapter);
        if (adapter.getSelectedPosition() != -1) listView.setSelection(adapter.getSelectedPosition());
        cityTv.setVisibility(cityAdapter == null ? View.GONE : View.VISIBLE);
        areaTv.setVisibility(areaAdapter == null ? View.GONE : View.VISIBLE);
    }

    private void pick(int position) {
        if (listView.getAdapter() == provinceAdapter) {
            provinceAdapter.updateSelectedPosition(position);
            ProvinceBean province = provinceAdapter.getItem(position);
            proTv.setText(province.getName());
            if (config.getShowType() == JDCityConfig.ShowType.PRO || empty(province.getCityList())) {
                finish(province, null, null);
                return;
            }
            cityAdapter = new CityAdapter(context, province.getCityList());
            areaAdapter = null;
            cityTv.setText("请选择");
            showLevel(1);
        } else if (listView.getAdapter() == cityAdapter) {
            cityAdapter.updateSelectedPosition(position);
            CityBean city = cityAdapter.getItem(position);
            cityTv.setText(city.getName());
            if (config.getShowType() != JDCityConfig.ShowType.PRO_CITY_DIS || empty(city.getCityList())) {
                finish(selectedProvince(), city, null);
                return;
            }
            areaAdapter = new AreaAdapter(context, city.getCityList());
            areaTv.setText("请选择");
            showLevel(2);
        } else {
            areaAdapter.updateSelectedPosition(position);
            finish(selectedProvince(), cityAdapter.getItem(cityAdapter.getSelectedPosition()), areaAdapter.getItem(position));
        }
    }

    private ProvinceBean selectedProvince() {
        return provinceAdapter.getItem(provinceAdapter.getSelectedPosition());
    }

    private static boolean empty(java.util.List<?> list) {
        return list == null || list.isEmpty();
    }

    private void finish(ProvinceBean province, CityBean city, DistrictBean district) {
        popwindow.dismiss();
        if (listener != null) listener.onSelected(province, city, district);
    }
}
