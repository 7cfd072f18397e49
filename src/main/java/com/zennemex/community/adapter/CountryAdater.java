package com.zennemex.community.adapter;

import android.content.Context;

import com.zennemex.community.entity.CountryBean;

import java.util.ArrayList;

/**
 * The country list of the post and article filters: the same list as CountryAdater_two.
 */
public class CountryAdater extends CountryAdater_two {

    public CountryAdater(Context context, ArrayList<CountryBean> list) {
        super(context, list);
    }
}
