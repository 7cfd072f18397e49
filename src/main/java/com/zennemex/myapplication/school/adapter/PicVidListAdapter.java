/*
 * Shows a list where each row displays two media entries, both read from one Views object: the
 * first from getUrl, getTimes, getTitle and getContent, the second from the getters ending in 2.
 * getView recycles rows through a Holder kept in the row tag and loads both images with Glide from
 * a fixed base URL plus the entry's path, falling back to an error drawable. When getId2 is empty,
 * it hides the second entry's image and texts. Taps on the containers rl1 and rl2 go through one
 * shared listener, which reads the row position from the tapped view's tag and calls Itemclick or
 * Itemclick2.
 */
package com.zennemex.myapplication.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.myapplication.school.pojo.Views;
import com.zennemex.myapplication.util.RoundImageView;
import com.example.coffee.R;

import java.util.ArrayList;

public class PicVidListAdapter extends BaseAdapter {
    public ArrayList<Views> arr;
    private Context context;
    private LayoutInflater inflater;
    private OnClick myListener;
    private int contentLayout;

    /**
     * Replaces the callback set by the constructor; with null, taps do nothing because the shared
     * listener checks for null first.
     */
    public void setOnClickListener(OnClick p) {
        myListener = p;
    }

    public PicVidListAdapter(Context pContext,
                             int layout, ArrayList<Views> arr, OnClick oclistener) {
        context = pContext;
        contentLayout = layout;
        this.arr = arr;
        myListener = oclistener;
    }

    public int getCount() {
        return arr.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.picvid_list_item, null);
            holder.i_tp = (RoundImageView) convertView.findViewById(R.id.i_tp);
            holder.t_times = (TextView) convertView.findViewById(R.id.t_times);
            holder.t_title = (TextView) convertView.findViewById(R.id.t_title);
            holder.t_content = (TextView) convertView.findViewById(R.id.t_content);
            holder.rl1 = (RelativeLayout) convertView.findViewById(R.id.rl1);

            holder.i_tp2 = (RoundImageView) convertView.findViewById(R.id.i_tp2);
            holder.t_times2 = (TextView) convertView.findViewById(R.id.t_times2);
            holder.t_title2 = (TextView) convertView.findViewById(R.id.t_title2);
            holder.t_content2 = (TextView) convertView.findViewById(R.id.t_content2);
            holder.rl2 = (RelativeLayout) convertView.findViewById(R.id.rl2);
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }
        // Both halves of the row come from this single entry, so position indexes Views objects,
        // not individual media items.
        final Views ji = arr.get(position);

        // Both branches set visibility explicitly because a recycled row may carry the other
        // state. For example, an entry whose id2 is "" shows only the first image and texts, and a
        // later bind with a non-empty id2 makes the second set visible again.
        if (ji.getId2().equals("")) {
            holder.i_tp2.setVisibility(View.GONE);
            holder.t_times2.setVisibility(View.GONE);
            holder.t_title2.setVisibility(View.GONE);
            holder.t_content2.setVisibility(View.GONE);
        } else {
            holder.i_tp2.setVisibility(View.VISIBLE);
            holder.t_times2.setVisibility(View.VISIBLE);
            holder.t_title2.setVisibility(View.VISIBLE);
            holder.t_content2.setVisibility(View.VISIBLE);
        }

        //第一个
        Glide.with(context)
                .asBitmap()
                .load("https://files.example/" + ji.getUrl())
                .error(R.drawable.i_zwtp)
                .into(holder.i_tp);
        // When times is null the text view is cleared, so a recycled row shows no stale date.
        if (ji.getTimes() != null) {
            holder.t_times.setText(ji.getTimes());
        } else {
            holder.t_times.setText("");
        }

        holder.t_title.setText(ji.getTitle());
        holder.t_content.setText(ji.getContent());

        //第二个
        Glide.with(context)
                .asBitmap()
                .load("https://files.example/" + ji.getUrl2())
                .error(R.drawable.i_zwtp)
                .into(holder.i_tp2);
        // The second date follows the same rule: null clears the view instead of leaving the
        // recycled text.
        if (ji.getTimes2() != null) {
            holder.t_times2.setText(ji.getTimes2());
        } else {
            holder.t_times2.setText("");
        }

        holder.t_title2.setText(ji.getTitle2());
        holder.t_content2.setText(ji.getContent2());


        // Both containers get the current position as their tag on every bind, so a recycled row
        // reports the entry it now shows, and both share one listener object.
        holder.rl1.setTag(position);
        holder.rl1.setOnClickListener(MyClickListener);
        holder.rl2.setTag(position);
        holder.rl2.setOnClickListener(MyClickListener);

        return convertView;
    }

    /**
     * Single listener for all rows. It tells the two halves apart by view id and the row by the
     * int tag set in getView. Any id other than rl1 or rl2 falls through to default and is
     * ignored. It is created along with the adapter, so it exists before the first getView.
     */
    private View.OnClickListener MyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            if (myListener != null) {
                final int position = (int) view.getTag();
                switch (view.getId()) {
                    case R.id.rl1:
                        myListener.Itemclick(PicVidListAdapter.this, view, position);
                        break;
                    case R.id.rl2:
                        myListener.Itemclick2(PicVidListAdapter.this, view, position);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Holds the ten child views of one row, the five for the first entry followed by the five for
     * the second, so findViewById runs only when a row is first inflated.
     */
    class Holder {
        RoundImageView i_tp;
        TextView t_times;
        TextView t_title;
        TextView t_content;
        RelativeLayout rl1;
        RoundImageView i_tp2;
        TextView t_times2;
        TextView t_title2;
        TextView t_content2;
        RelativeLayout rl2;
    }

    public interface OnItemClickListener {
        void onClick(int position, View view);
    }

    /**
     * Because it extends View.OnClickListener, an implementer must also supply onClick(View). The
     * adapter itself calls only Itemclick and Itemclick2, each with this adapter, the tapped
     * container and the row position.
     */
    public interface OnClick extends View.OnClickListener {
        void Itemclick(BaseAdapter adapter, View view, int position);

        void Itemclick2(BaseAdapter adapter, View view, int position);
    }
}
