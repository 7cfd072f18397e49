/*
 * Shows Institutions entries as rows with a logo, loaded by Glide from a fixed URL prefix joined
 * to getLogo(), and the institution name; the catalog letter view is hidden on every row.
 * updateListView swaps in a new backing list and refreshes the view, and getList returns whichever
 * list is current. The SectionIndexer methods return no sections and position 0 for any argument,
 * so section-based fast scrolling has nothing to jump to.
 */
package com.zennemex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.bean.Institutions;
import com.zennemex.community.util.CircleImageView;
import com.example.coffee.R;

import java.util.List;

public class Noraml_list_adapter extends BaseAdapter implements SectionIndexer {


    private Context mContext;
    private List<Institutions> list;

    private LayoutInflater inflater;

    /**
     * The list is kept by reference, and every count and bind reads it directly.
     */
    public Noraml_list_adapter(Context context, List<Institutions> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<Institutions> list) {
        // Replacing the reference and then calling notifyDataSetChanged makes the ListView query
        // the count again and rebind the visible rows from the new list.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.normal_list_item, null);
            holder = new ViewHolder();
            holder.ivHead = (CircleImageView) view.findViewById(R.id.head);

            holder.tvTitle = (TextView) view.findViewById(R.id.title);
            holder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            holder.tvLine = (TextView) view.findViewById(R.id.line);
            holder.tvContent = (LinearLayout) view.findViewById(R.id.content);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }




            // Casts the context to Activity, so this adapter needs an Activity context. Once that
            // Activity is destroyed the load is skipped, and a recycled ivHead keeps the image it
            // already had.
            if (!((Activity)mContext).isDestroyed()) {
                Glide.with(mContext).asBitmap().load("https://files.example/" +  this.list.get(position).getLogo()).error(R.drawable.defaultpic).into(holder.ivHead);
            }





        holder.tvTitle.setText(this.list.get(position).getName());
        // The catalog letter is hidden unconditionally on every bind.
        holder.tvLetter.setVisibility(View.GONE);


        return view;
    }

    class ViewHolder {
        CircleImageView ivHead;
        TextView tvLetter;
        TextView tvTitle;
        LinearLayout tvContent;
        TextView tvLine;
    }

    public List<Institutions> getList() {
        return list;
    }

    /**
     * An empty array means the indexer exposes no sections.
     */
    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int i) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }

}
