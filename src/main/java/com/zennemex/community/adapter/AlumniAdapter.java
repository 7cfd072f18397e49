/*
 * Binds AlumniBean activities to list rows, showing the title, the activity time and place with
 * fixed labels, the organiser's avatar and name, the post time and the view count. Rows are
 * recycled through a ViewHolder stored in the view tag, and every field is set again on each bind.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.community.entity.AlumniBean;
import com.zennemex.community.util.CircleImageView;
import com.example.coffee.R;

import java.util.ArrayList;

public class AlumniAdapter extends BaseAdapter {
    private ArrayList<AlumniBean> list;
    private Context context;
    private LayoutInflater mInflater;


    public AlumniAdapter(Context context, ArrayList<AlumniBean> list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // The list must be non-null, and its size is the row count.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index, not the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.alumni_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(list.get(position).getTitle());
        holder.activity_time.setText("活动时间：" + list.get(position).getActivity_time());
        holder.address.setText("活动地点：" + list.get(position).getAddress());
        // Source type "3" shows the bundled coffee image and a fixed name instead of a remote
        // avatar. getSourceType must not return null, since equals is called on it. Both branches
        // set the image and the name, so a recycled row shows no values from its previous item.
        if(list.get(position).getSourceType().equals("3")){
            holder.head_img.setImageResource(R.drawable.coffee);
            holder.name.setText("留学咖啡馆");
        }else {
            // Other sources load the avatar as a bitmap from a fixed file-host prefix plus the
            // bean's path, with a placeholder on failure.
            Glide.with(context)
                    .asBitmap()
                    .load("https://files.example/" + list.get(position).getHead_img())
                    .error(R.drawable.c_zwtp)
                    .into(holder.head_img);
            holder.name.setText(list.get(position).getName());
        }


        holder.time.setText(list.get(position).getTime());
        holder.views.setText(list.get(position).getViews());

        return convertView;

    }

    class ViewHolder {
        private TextView title, activity_time, address, name, time, views;
        private CircleImageView head_img;

        public ViewHolder(View inflate) {
            title = (TextView) inflate.findViewById(R.id.title);
            activity_time = (TextView) inflate.findViewById(R.id.activity_time);
            address = (TextView) inflate.findViewById(R.id.address);
            head_img = (CircleImageView) inflate.findViewById(R.id.head_img);
            name = (TextView) inflate.findViewById(R.id.name);
            time = (TextView) inflate.findViewById(R.id.time);
            views = (TextView) inflate.findViewById(R.id.views);

        }
    }
}
