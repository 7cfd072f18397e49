/*
 * Shows a list of Ranks entries in the item_pm layout: the entry's name, an optional city, and the
 * getNum value in txt_pm. Rows are recycled through a ViewHolder kept in the row tag, and every
 * bind resets the rl_pm area to a fixed white background and txt_pm to a fixed text color. Tapping
 * the ll_pm container reads its position from the tag, passes it with the tapped view to the
 * OnItemClickListener, then calls notifyDataSetChanged.
 */
package com.zennemex.myapplication.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennemex.myapplication.school.pojo.Ranks;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class SchPmListAdapter extends BaseAdapter {
    public ArrayList<Ranks> arr;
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

    /**
     * Leaves type null; the four-argument form below also sets it.
     */
    public SchPmListAdapter(Context pContext,
                            ArrayList<Ranks> arr,
                            OnItemClickListener oclistener) {
        context = pContext;
        this.arr = arr;
        this.oclistener = oclistener;
    }

    public SchPmListAdapter(Context pContext,
                            ArrayList<Ranks> arr,String type,
                            OnItemClickListener oclistener) {
        context = pContext;
        this.arr = arr;
        this.type = type;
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
     * Returns the position, not the Ranks entry.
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
            convertView = inflater.inflate(R.layout.item_pm, null);
            holder.sch_name = (TextView) convertView.findViewById(R.id.sch_name);
            holder.city=(TextView)convertView.findViewById(R.id.city);
            holder.rl_pm = (RelativeLayout)convertView.findViewById(R.id.rl_pm);
            holder.txt_pm = (TextView) convertView.findViewById(R.id.txt_pm);
            holder.ll_pm = (LinearLayout)convertView.findViewById(R.id.ll_pm);
            holder.logo=(ImageView)convertView.findViewById(R.id.logo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The tag holds the row's current position, and the listener reads it at tap time, so a
        // recycled row reports its new entry.
        holder.ll_pm.setTag(position);
        holder.ll_pm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                oclistener.onClick(index, v);
                notifyDataSetChanged();
            }
        });

        Ranks ranks=arr.get(position);
        holder.sch_name.setText(ranks.getName());
        // A null or empty city hides the view. A non-empty city sets VISIBLE again, because a
        // recycled row may have been hidden for an entry without one. For example, city "" gives
        // GONE, while city "X" gives VISIBLE with text X.
        if(ranks.getCity()==null||ranks.getCity().equals("")){
            holder.city.setVisibility(View.GONE);
        }else {
            holder.city.setVisibility(View.VISIBLE);
            holder.city.setText(ranks.getCity());
        }
        holder.txt_pm.setText(ranks.getNum());
        // These colors are set on every bind with no condition, so the rank area of every row
        // looks the same regardless of position or mPosition.
        holder.rl_pm.setBackgroundColor(Color.parseColor("#FFFFFF"));
        holder.txt_pm.setTextColor(Color.parseColor("#ABB1BA"));

        return convertView;
    }

    /**
     * Holds the six child views found when a row is inflated; they are reused on every later bind
     * of that row.
     */
    static class ViewHolder {
        public TextView sch_name;
        RelativeLayout rl_pm;
        TextView txt_pm;
        LinearLayout ll_pm;
        TextView city;
        ImageView logo;
    }

    public interface OnItemClickListener {
        void onClick(int position, View view);
    }


}
