// Stand-in for the lljjcoder city picker library (not served by the registry): the district list of the picker.
package com.lljjcoder.style.cityjd;

import android.content.Context;

import com.lljjcoder.bean.DistrictBean;

import java.util.List;

public class AreaAdapter extends NameAdapter<DistrictBean> {
    public AreaAdapter(Context context, List<DistrictBean> list) {
        super(context, list);
    }

    @Override
    String nameOf(DistrictBean item) {
        return item.getName();
    }
}
