// Stand-in for the lljjcoder city picker library (not served by the registry): the province list of the picker.
package com.lljjcoder.style.cityjd;

import android.content.Context;

import com.lljjcoder.bean.ProvinceBean;

import java.util.List;

public class ProvinceAdapter extends NameAdapter<ProvinceBean> {
    public ProvinceAdapter(Context context, List<ProvinceBean> list) {
        super(context, list);
    }

    @Override
    String nameOf(ProvinceBean item) {
        return item.getName();
    }
}
