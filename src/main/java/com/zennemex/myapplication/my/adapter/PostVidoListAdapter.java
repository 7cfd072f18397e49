/*
 * Binds each Post into a post_item3 row with an image, date and title, keeping the views in a
 * Holder stored on the row tag. The image is loaded from a fixed base URL plus the Post's getTx
 * path and falls back to the i_zwtp drawable if the load fails. Title and delete-icon taps share
 * one listener that reads the row position from the view tag. It passes that position to the
 * OnClick set through setOnClickListener, or ignores the tap while none is set.
 */
package com.zennemex.myapplication.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.myapplication.my.pojo.Post;
import com.zennemex.myapplication.my.sides.SlideListView;
import com.example.coffee.R;

import java.util.ArrayList;

public class PostVidoListAdapter extends BaseAdapter {
    private Context context;
    public ArrayList<Post> arr;

    class Holder {
        TextView date;
        CircleImageView img;
        ImageView btn_del;
        TextView title;
        RelativeLayout rl_xx;
    }

    private LayoutInflater inflater;
    private OnClick myListener;
    private int contentLayout;
    private SlideListView slideListView;
    private SlideListView mSideslipListView;

    public PostVidoListAdapter(Context context, int contentLayout, ArrayList<Post> arr) {
        this.context = context;
        this.arr = arr;
        this.contentLayout = contentLayout;
    }

    public PostVidoListAdapter(Context context, int contentLayout, ArrayList<Post> arr, SlideListView slideListView) {
        this.context = context;
        this.arr = arr;
        this.contentLayout = contentLayout;
        this.slideListView = slideListView;
    }

    @Override
    public int getCount() {
        // The row count follows arr directly, so arr must be non-null, and changes to it show only
        // after notifyDataSetChanged.
        return arr.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index itself, not the Post.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder;
        // Inflation and view lookups happen only for new rows; reused rows take their Holder from
        // the tag set below.
        if (convertView == null) {
            holder = new Holder();
            inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.post_item3, null);
            holder.date = (TextView) convertView.findViewById(R.id.txt_date);
            holder.title = (TextView) convertView.findViewById(R.id.txt_title);
            holder.btn_del = (ImageView) convertView.findViewById(R.id.btn_del);
            holder.img = (CircleImageView) convertView.findViewById(R.id.img);
            holder.rl_xx = (RelativeLayout) convertView.findViewById(R.id.rl_xx);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Post post = arr.get(position);
        Glide.with(context).load("https://filebrowse.example/" + post.getTx()).error(R.drawable.i_zwtp).into(holder.img);
        holder.date.setText(post.getDate());
        holder.title.setText(post.getTitle());
        // Position tags are rewritten on every bind so a recycled row reports its current index
        // rather than the one it was created for.
        holder.title.setTag(position);
        holder.title.setOnClickListener(MyClickListener);
        holder.btn_del.setTag(position);
        holder.btn_del.setOnClickListener(MyClickListener);
        return convertView;
    }

    private android.view.View.OnClickListener MyClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (myListener != null) {
                // The tag is the Integer set in getView. E.g. tapping btn_del in row 2 calls
                // Delete(this adapter, v, 2), while a txt_title tap calls Click.
                int position = (Integer) v.getTag();
                switch (v.getId()) {
                    case R.id.btn_del:
                        myListener.Delete(PostVidoListAdapter.this, v, position);
                        break;
                    case R.id.txt_title:
                        myListener.Click(PostVidoListAdapter.this, v, position);
                        break;
                }
            }
        }
    };

    public void setOnClickListener(OnClick listener) {
        myListener = listener;
    }

    /**
     * Implementors also inherit onClick(View), which this dispatch does not call.
     */
    public interface OnClick extends android.view.View.OnClickListener {
        void Delete(BaseAdapter adapter, View v, int position);

        void Click(BaseAdapter adapter, View v, int position);
    }
}
