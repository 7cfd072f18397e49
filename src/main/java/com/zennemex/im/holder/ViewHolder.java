/*
 * Inflates a list row once and then reuses it: getViewHolder builds a holder for a fresh row, or
 * else recovers the holder from the recycled row's tag. Views are found by id on first use and
 * then cached. Each setter returns the holder, so calls chain, e.g. holder.setText(a,
 * s).setVisible(b, View.GONE).
 */
package com.zennemex.im.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennemex.im.widget.GlideApp;
import com.example.coffee.R;

/**
 * Row holder of MyAdapter: inflates the row once, keeps it as the row's tag and caches the views
 * looked up by id.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is what getViewHolder reads back when the list hands this row in again as
        // convertView; without it getViewHolder would return null for recycled rows.
        mConvertView.setTag(this);
    }

    /**
     * The caller must return getmConvertView() of the result as the row, since only that view
     * carries this holder as its tag.
     */
    public static ViewHolder getViewHolder(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getmConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A miss also stores a null result, so an id absent from the row is searched again on
        // every call; the unchecked cast to T fails at the caller's assignment if the view type is
        // wrong.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public ViewHolder setBackgroundResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /** Loads the picture at url into the ImageView with Glide, the placeholder art on error. */
    public ViewHolder setGridApp(int viewId, String url, Context context) {
        ImageView view = getView(viewId);
        GlideApp.with(context).load(url).error(R.drawable.c_zwtp).into(view);
        return this;
    }
}
