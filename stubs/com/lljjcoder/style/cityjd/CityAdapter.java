// Stand-in for the lljjcoder city picker library (not served by the registry): the city list of the picker.
package com.lljjcoder.style.cityjd;

import android.content.Context;

import com.lljjcoder.bean.CityBean;

import java.util.List;

public class CityAdapter extends NameAdapter<CityBean> {
    public CityAdapter(Context context, List<CityBean> list) {
        super(context, list);
    }

    @Override
    String nameOf(CityBean item) {
        return item.getName();
    }
}
