/*
 * Lists attachment names, with the whole row layout acting as the click target. That target is
 * tagged with its position, and clicks are routed to OnClick.Itemclick. The download icon is
 * looked up but gets no listener of its own.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennemex.community.entity.EnclosureBean;
import com.example.coffee.R;

import java.util.ArrayList;

public class EnclosureAdapter  extends BaseAdapter {

    private Context context;
    private ArrayList<EnclosureBean> list;
    private LayoutInflater mInflater;
    private OnClick myListener;

    public void setOnClickListener(OnClick listener) {
        this.myListener = listener;
    }

    public EnclosureAdapter(Context context, ArrayList<EnclosureBean> types) {

        this.list = types;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // The list must be non-null, since this count is taken without a check.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // This returns the position, not the EnclosureBean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (null == view) {
            view = mInflater.inflate(R.layout.enclosure_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.title.setText(list.get(i).getAppendixName());

        // The row container carries the position tag, and the tag is reset on each bind because
        // rows are recycled.
        holder.main.setTag(i);
        holder.main.setOnClickListener(MyClickListener);

        return view;
    }

    class ViewHolder {

        private RelativeLayout main;
        private ImageView download;
        private TextView title;

        public ViewHolder(View view) {
            // The title view is found by an id from the androidx.media R class, not the app's own
            // R.
            title = (TextView) view.findViewById(androidx.media.R.id.title);
            download = (ImageView) view.findViewById(R.id.download);
            main = (RelativeLayout) view.findViewById(R.id.main);
        }
    }

    /**
     * This field is the internal dispatcher and is distinct from the OnClick interface held in
     * myListener.
     */
    private View.OnClickListener MyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(myListener!=null){
                int position=(Integer)view.getTag();
                switch (view.getId()){
                    // Only the row container's id is handled, so a click on any other view does
                    // nothing.
                    case R.id.main:
                        myListener.Itemclick(EnclosureAdapter.this, view,position);
                        break;
                }
            }
        }
    };

    /**
     * Implementations must also provide onClick, while the adapter only ever calls Itemclick.
     */
    public interface OnClick extends View.OnClickListener {
        void Itemclick(BaseAdapter adapter, View view, int position);
    }
}
