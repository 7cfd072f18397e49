/*
 * Adds no behaviour to MyRecycleViewAdapter: it passes its arguments straight through, and its
 * listener interface only extends the parent's, so a caller still implements onItemClick.
 */
package com.zennemex.myapplication.main.more.adapter;

import android.content.Context;

import com.zennemex.myapplication.main.more.pojo.Data;

import java.util.List;

/** The interest modules' grid: group headers and tiles as in MyRecycleViewAdapter. */
public class MyGxqRecycleViewAdapter extends MyRecycleViewAdapter {
    public MyGxqRecycleViewAdapter(Context context, int titleLayout, int contentLayout, List<Data> data, OnRecyclerViewItemClickListener mListener) {
        super(context, titleLayout, contentLayout, data, mListener);
    }

    public interface OnRecyclerViewItemClickListener extends MyRecycleViewAdapter.OnRecyclerViewItemClickListener {
    }
}
