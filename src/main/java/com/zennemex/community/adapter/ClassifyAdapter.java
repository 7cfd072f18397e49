/*
 * Binds ClassifyBean exam types to selectable rows. Each row shows the type name, an optional
 * arrow image for flagged beans, and a highlighted or plain style chosen from a boolean array
 * indexed by position. itemColor installs that array and redraws the list. The array must
 * therefore be supplied before any row is drawn and be at least as long as the list.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennemex.community.entity.ClassifyBean;
import com.example.coffee.R;

import java.util.ArrayList;

public class ClassifyAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<ClassifyBean> list;
    private Context context;
    /**
     * Holds one selection flag per row position; the caller's array is kept by reference, not
     * copied.
     */
    private boolean[] isColick;
    public void itemColor(boolean[] isColick){
        this.isColick=isColick;
        // Makes the list view rebind its visible rows so the new selection styles appear.
        notifyDataSetChanged();
    }

    public ClassifyAdapter(Context context, ArrayList<ClassifyBean> list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return list.size();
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.classify_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        System.out.println(list.get(position).getExamType());
        holder.text.setText(list.get(position).getExamType());
        // Flagged rows show the image. Only id "15" sets the up-arrow drawable; other flagged rows
        // show the drawable the view was inflated with.
        if (list.get(position).isFlag()) {
            if(list.get(position).getId().equals("15")){
                holder.img.setVisibility(View.VISIBLE);
                holder.img.setImageResource(R.drawable.jt_up);
            }else {
                holder.img.setVisibility(View.VISIBLE);
                holder.img.setImageDrawable(holder.defaultImg);
            }

        } else {
            holder.img.setVisibility(View.GONE);
        }
        // Selected rows get the login_btn background and white text, and the others get the
        // yjhs_background and grey text. Both branches set both values, so recycled rows take the
        // current state. An array shorter than the list throws here.
        if (isColick[position]) {
            holder.relative.setBackgroundResource(R.drawable.login_btn);
            holder.text.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.relative.setBackgroundResource(R.drawable.yjhs_background);
            holder.text.setTextColor(Color.parseColor("#888888"));
        }
        return convertView;

    }

    class ViewHolder {
        private RelativeLayout relative;
        private TextView text;
        private ImageView img;
        private Drawable defaultImg;

        public ViewHolder(View inflate) {
            relative = (RelativeLayout) inflate.findViewById(R.id.relative);
            text = (TextView) inflate.findViewById(R.id.text);
            img = (ImageView) inflate.findViewById(R.id.img);
            // Captured when the holder is built, before any bind changes the image. It therefore
            // keeps the layout's own drawable, so a recycled row that showed the up arrow can be
            // set back to it.
            defaultImg = img.getDrawable();
        }
    }
}
