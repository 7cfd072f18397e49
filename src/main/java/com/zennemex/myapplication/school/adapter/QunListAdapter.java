/*
 * Shows a list of ConcernBean entries in the rv_qun_item layout: the entry name plus a round
 * portrait that Glide loads from a fixed base URL plus getPortrait. Rows are recycled through a
 * ViewHolder kept in the row tag, and each bind also prints the entry to standard output. Tapping
 * the add_qun container reads the row position from that container's tag, passes it with the
 * tapped view to the OnItemClickListener, then rebinds the list with notifyDataSetChanged.
 */
package com.zennemex.myapplication.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.bean.ConcernBean;
import com.zennemex.community.util.CircleImageView;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class QunListAdapter extends BaseAdapter {
    public ArrayList<ConcernBean> arr;
    private Context context;
    private LayoutInflater inflater;
    private int mPosition = 0;
    private OnItemClickListener oclistener;
    private List<Integer> selected = new ArrayList<>();
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public QunListAdapter(Context pContext, ArrayList<ConcernBean> arr, OnItemClickListener oclistener) {
        context = pContext;
        this.arr = arr;
        this.oclistener = oclistener;
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public int getCount() {
        return arr.size();
    }

    /**
     * Returns the position, not the ConcernBean; callers index arr themselves.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.rv_qun_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.logo = (CircleImageView) convertView.findViewById(R.id.logo);
            holder.add_qun = (LinearLayout) convertView.findViewById(R.id.add_qun);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The listener captures no position. It reads the tag, which is set further down in this
        // same call, so at tap time the tag holds the row's current position.
        holder.add_qun.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                oclistener.onClick(index, v);
                notifyDataSetChanged();
            }
        });
        ConcernBean concernBean = arr.get(position);
        System.out.println("concernBean==" + concernBean);
        holder.name.setText(concernBean.getName());
        holder.add_qun.setTag(position);

        // Glide gets the same logo view on every bind. Loading into a view clears any earlier
        // request for that view, so a recycled row does not end up showing the previous entry's
        // portrait.
        Glide.with(context).load("https://files.example/" + concernBean.getPortrait()).into(holder.logo);

        return convertView;
    }

    static class ViewHolder {
        public TextView name;
        public CircleImageView logo;
        public LinearLayout add_qun;
    }

    public interface OnItemClickListener {
        void onClick(int position, View view);
    }


}
