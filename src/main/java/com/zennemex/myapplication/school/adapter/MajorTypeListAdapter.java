/*
 * Binds a list of Country objects to rows of the l_yx_type_item layout, each showing the Chinese
 * and English names joined by a space. Selection highlighting only happens when a type string is
 * set, either through the four-argument constructor or through setType. The row at mPosition then
 * gets orange text with img_xz visible, and the other rows get grey text with img_xz hidden.
 * mPosition starts at -1, so no row matches until setmPosition is called. Tapping a name reports
 * the row position and the whole row view to the listener, then redraws.
 */
package com.zennemex.myapplication.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennemex.myapplication.main.more.pojo.Country;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MajorTypeListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private int num = 0;
    final Map<Integer, String> map1 = new HashMap<>();
    /**
     * -1 matches no list position, so nothing is highlighted at first.
     */
    private int mPosition = -1;
    private String type;
    /**
     * Leaves type null, so getView never sets the text colour or the image visibility for rows
     * made by this adapter.
     */
    public MajorTypeListAdapter(Context context, ArrayList<Country> arr,OnItemClickListener l) {
        this.context = context;
        this.arr = arr;
        oclistener = l;

    }


    public MajorTypeListAdapter(Context context, ArrayList<Country> arr, String type,OnItemClickListener l) {
        this.context = context;
        this.arr = arr;
        this.type =type;
        oclistener = l;

    }




    public String getType() {
        return type;
    }

    /**
     * The change takes effect on the next redraw; a null type turns highlighting off.
     */
    public void setType(String type) {
        this.type = type;
    }



    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public interface OnItemClickListener {
        void onClick(int pos, View v);
    }

    private List<Integer> selected = new ArrayList<Integer>();
    public ArrayList<Country> arr;
    private OnItemClickListener oclistener;//声明自定义的监听器

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if (convertView == null) {
            holder = new ViewHolder();
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.l_yx_type_item,null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.img_xz = (ImageView) convertView.findViewById(R.id.img_xz);
            convertView.setTag(holder);
        }else{
            holder  = (ViewHolder) convertView.getTag();
        }
        // convertView is reassigned above, so the anonymous listener cannot capture it directly.
        // This final copy lets the click report the whole row rather than the tapped TextView.
        final View finalConvertView = convertView;
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the name view's tag, which is set on each bind, so
                // recycled rows report where they currently sit.
                oclistener.onClick((Integer) v.getTag(), finalConvertView);
                notifyDataSetChanged();
            }
        });

            Country item = arr.get(position);
            // For example, chname "A" and enname "B" display as "A B".
            holder.name.setText(item.getChname()+" "+item.getEnname());
            holder.name.setTag(position);

        // Selection highlighting only applies when a type was given
        if (type!=null){
            // For example, with type set and mPosition 1, row 1 shows orange text with img_xz
            // visible, while rows 0 and 2 show grey text with img_xz gone.
            if (position == getmPosition()) {
                holder.name.setTextColor(Color.parseColor("#EE6F00"));
                holder.img_xz.setVisibility(View.VISIBLE);
            }else{
                holder.name.setTextColor(Color.parseColor("#999999"));
                holder.img_xz.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    static class ViewHolder {

        public TextView name;
        public ImageView img_xz;
        RelativeLayout rl;

    }

}
