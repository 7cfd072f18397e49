/*
 * Shows a list of Hwyxlq records, each row holding a user name, a school name and an offer button
 * from the hwyxlq_item layout. getView reuses rows through a ViewHolder in the view's tag and
 * writes the row position into the offer button's tag. One shared click listener reads that tag
 * back and calls offer on the listener registered with setOnClickListener, passing this adapter,
 * the pressed view and the position.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennemex.bean.Hwyxlq;
import com.example.coffee.R;

import java.util.List;

public class Hwyxlq_item_adapter extends BaseAdapter {
    private List<Hwyxlq> list;
    private Context mContext;
    private LayoutInflater inflater;
    private MyClickListener myListener;


    public Hwyxlq_item_adapter(Context context, List<Hwyxlq> data) {
        mContext = context;
        list = data;
    }

    /*设置监听*/
    public void setOnClickListener(MyClickListener middllistener) {
        myListener = middllistener;
    }
    /*得到个数*/
    @Override
    public int getCount() {
        return list.size();
    }
    /*得到单个item数据*/
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    /*得到索引*/
    @Override
    public long getItemId(int position) {
        return position;
    }

    /*自定义自己的监听实现view.OnclickListener接口*/
    public interface MyClickListener extends View.OnClickListener {
        /**
         * Receives the adapter, the pressed offer view and that row's position; implementers must
         * also supply onClick(View).
         */
        void offer(BaseAdapter adapter, View v, int position);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // The inflater field is assigned only when a row has to be inflated; recycled rows reuse
        // the holder stored in their tag.
        if (convertView == null) {
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.hwyxlq_item, null);
            vh = new ViewHolder();
            vh.username = (TextView) convertView.findViewById(R.id.username);
            vh.schoolname = (TextView) convertView.findViewById(R.id.schoolname);
            vh.offer = (TextView) convertView.findViewById(R.id.offer);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        /*设置按钮*/
        vh.offer.setTag(position);
        vh.username.setText(list.get(position).getUsername());
        vh.schoolname.setText(list.get(position).getSchoolname());
        // The tag and listener are set on every bind, so a recycled button reports its current
        // position.
        vh.offer.setOnClickListener(mOnClickListener);
        return convertView;
    }

    /**
     * Nothing happens while no listener is registered. The position is read from the tag, which
     * must be an Integer.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (myListener != null) {
                int position = (Integer) v.getTag(); // 取得该view的下标位置。

                switch (v.getId()) {
                    case R.id.offer:
                        /*获取offer*/
                        myListener.offer(Hwyxlq_item_adapter.this, v, position);
                        break;
                    default:
                        break;
                }
            }
        }
    };



    class ViewHolder {
        TextView username;
        TextView schoolname;
        TextView offer;
    }
}
