/*
 * Binds a list of EventsBean records to rows of the to_do_item layout. Each row shows a
 * start-to-end time range, a title, a status label and delete, update and complete buttons.
 * getView reuses rows through a ViewHolder kept in the row's tag and sets button visibility from
 * the bean's state code. It stores the row position in each button's tag, and one shared click
 * listener reads it back to call the registered OnClick.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennemex.bean.EventsBean;
import com.example.coffee.R;

import java.util.ArrayList;

public class EventsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;//得到一个LayoutInfloater对象用来导入布局
    /*设置按钮监听*/
    private OnClick myListener;
    /*需要的数据*/
    private ArrayList<EventsBean> list;
    /*
     * 需要从外面传进来用来导入布局的Context
     */
    private Context mContext;


    public EventsAdapter(Context context, ArrayList<EventsBean> data) {
        this.list = data;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size(); //返回列表的长度
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as a boxed Integer, not the EventsBean, so row data has to
        // be read from the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnItemClickListener {

        public void onClick(int i, View view);
    }


    /**
     * Caches the row's child views so findViewById runs once per inflated row. The holder is built
     * right after inflation, so the saved visibilities are the ones set in the layout.
     */
    class ViewHolder {
        private LinearLayout delete;
        private LinearLayout update;
        private LinearLayout complete;
        private TextView title;
        private TextView state;
        private TextView time;
        private int deleteDefault;
        private int updateDefault;
        private int completeDefault;

        public ViewHolder(View view) {
            //初始化
            time = view.findViewById(R.id.time);
            state = view.findViewById(R.id.state);
            title = view.findViewById(R.id.title);
            delete = view.findViewById(R.id.delete);
            update = view.findViewById(R.id.update);
            complete = view.findViewById(R.id.complete);
            deleteDefault = delete.getVisibility();
            updateDefault = update.getVisibility();
            completeDefault = complete.getVisibility();
        }

        /**
         * Rows are recycled, so without this a row last shown as state "3" would keep update and
         * complete hidden.
         */
        private void restoreButtons() {
            delete.setVisibility(deleteDefault);
            update.setVisibility(updateDefault);
            complete.setVisibility(completeDefault);
        }
    }

    /**
     * One instance serves every button of every row. The position comes from the view's tag rather
     * than a captured variable, so a recycled button reports the row it currently shows. Clicks do
     * nothing while no OnClick is registered.
     */
    private View.OnClickListener MyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (myListener != null) {
                int position = (Integer) v.getTag();
                switch (v.getId()) {
                    case R.id.delete:
                        myListener.deleteThis(EventsAdapter.this, v, position);
                        break;
                    case R.id.update:
                        myListener.updateThis(EventsAdapter.this, v, position);
                        break;
                    case R.id.complete:
                        myListener.completeThis(EventsAdapter.this, v, position);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    //设置监听方法
    public void setOnClickListener(OnClick OnClick) {

        myListener = OnClick;
    }

    //自定义自己的监听实现view.OnclickListener接口
    public interface OnClick extends View.OnClickListener {
        /**
         * Implementers also inherit onClick(View), but the adapter calls only these three, passing
         * itself, the pressed button and the row position.
         */
        void deleteThis(BaseAdapter adapter, View v, int position);

        void updateThis(BaseAdapter adapter, View v, int position);

        void completeThis(BaseAdapter adapter, View v, int position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A null convertView means there is no row to reuse, so one is inflated and its holder
        // stored as the tag. Otherwise the holder from that earlier inflation is read back.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.to_do_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // For example, a start time of "08:00" and an end time of "10:00" give "08:00至10:00".
        holder.time.setText(list.get(position).getStartTime() + "至" + list.get(position).getEndTime());

        String state;
        // State codes are compared as strings: "1" shows all three buttons, "3" keeps only delete,
        // and "2" or any other value restores the layout defaults. A null state throws
        // NullPointerException here.
        if (list.get(position).getState().equals("1")) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.update.setVisibility(View.VISIBLE);
            holder.complete.setVisibility(View.VISIBLE);
            state = "未完成";
        } else if (list.get(position).getState().equals("2")) {
            holder.restoreButtons();
            state = "进行中";
        } else if (list.get(position).getState().equals("3")) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.update.setVisibility(View.GONE);
            holder.complete.setVisibility(View.GONE);
            state = "已完成";
        } else {
            holder.restoreButtons();
            state = "已删除";
        }
        holder.state.setText(state);

        holder.title.setText(list.get(position).getTitle());

        //设置按钮
        holder.delete.setTag(position);
        // Tags and listeners are set again on every bind, so a recycled row's buttons carry the
        // new position.
        holder.delete.setOnClickListener(MyClickListener);
        holder.update.setTag(position);
        holder.update.setOnClickListener(MyClickListener);
        holder.complete.setTag(position);
        holder.complete.setOnClickListener(MyClickListener);
        return convertView;
    }
}
