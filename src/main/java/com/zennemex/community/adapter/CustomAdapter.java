/*
 * Lists labels by title, each with a delete button. The button carries the row position in its
 * tag, and a shared click listener forwards that position to MyClickListener.del. The adapter
 * itself never changes the list.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zennemex.community.entity.LearnLabelBean;
import com.example.coffee.R;

import java.util.ArrayList;

public class CustomAdapter extends BaseAdapter {


    private Context context;
    private ArrayList<LearnLabelBean> list;
    private LayoutInflater mInflater;
    private MyClickListener myListener;

    public void setOnClickListener(MyClickListener listener) {
        this.myListener = listener;
    }

    public CustomAdapter(ArrayList<LearnLabelBean> list, Context context) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return list==null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        // This returns the position, not the LearnLabelBean, so callers must read the entry from
        // their own list.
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
            // The row is inflated without a parent, so the list supplies the layout params.
            view = mInflater.inflate(R.layout.custom_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.label.setText(list.get(i).getTitleName());

        // The tag is refreshed on every bind so a recycled button reports its current row.
        holder.custom_del.setTag(i);
        holder.custom_del.setOnClickListener(mOnClickListener);

        return view;
    }

    class ViewHolder {

        private TextView label;
        private Button custom_del;

        public ViewHolder(View view) {
            label = (TextView) view.findViewById(R.id.label);
            custom_del = (Button) view.findViewById(R.id.custom_del);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // With no listener set, delete taps are ignored.
            if(myListener!=null){
                int position=(Integer)view.getTag();
                switch (view.getId()){
                    // The delete button is the only view this adapter dispatches.
                    case R.id.custom_del:
                        myListener.del(CustomAdapter.this, view,position);
                        break;
                }
            }
        }
    };

    /**
     * Implementations must also provide onClick because this extends View.OnClickListener, but the
     * adapter only calls del.
     */
    public interface MyClickListener extends View.OnClickListener {
        void del(BaseAdapter adapter, View view, int position);
    }
}
