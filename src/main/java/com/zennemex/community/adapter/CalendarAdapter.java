/*
 * Binds EventsBean calendar events to rows showing the title, the place, the reminder time and
 * repeat rule as text from CommonUtil, and a date range built from the start and end times. The
 * times are parsed from "yyyy-MM-dd HH:mm:ss" strings, and only their month and day are shown.
 * Rows are recycled through a ViewHolder in the view tag.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennemex.bean.EventsBean;
import com.zennemex.community.util.CommonUtil;
import com.example.coffee.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CalendarAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<EventsBean> list;
    private Context mContext;
    public CalendarAdapter(Context context,ArrayList<EventsBean> list) {
        this.list = list;
        this.mContext = context;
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
            convertView = mInflater.inflate(R.layout.calendar_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(list.get(position).getTitle());
        // The place and both reminder lines get fixed Chinese labels in front of their values.
        holder.address.setText("地点：" + list.get(position).getAddress());
        holder.remind_time.setText("提醒时间：" + CommonUtil.showRemindTime(list.get(position).getRemindTime()));
        holder.repeat_remind.setText("重复提醒：" + CommonUtil.showRepeatReminder(list.get(position).getRepeatRemind()));

        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date dateStrart = null;
        Date dateEnd = null;
        // If the start time fails to parse, the end time is not parsed either. The exception is
        // only printed, and each date that was not parsed stays null.
        try {
            dateStrart = sdf.parse(list.get(position).getStartTime());
            dateEnd = sdf.parse(list.get(position).getEndTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // %tm and %td give the month and day of month as zero-padded two-digit numbers; a null
        // date is formatted as the text "null".
        String monthStart = String.format("%tm", dateStrart);
        String dayStart = String.format("%td", dateStrart);
        String monthEnd = String.format("%tm", dateEnd);
        String dayEnd = String.format("%td", dateEnd);

        // The range reads month 月 day 日 - month 月 day 日, with the start first and no year.
        holder.time.setText(monthStart + "月" + dayStart + "日" + " - " + monthEnd + "月" + dayEnd + "日");

        return convertView;

    }

    class ViewHolder {
        private TextView title, address, remind_time, repeat_remind, time;

        public ViewHolder(View inflate) {
            title = (TextView) inflate.findViewById(R.id.title);
            address = (TextView) inflate.findViewById(R.id.address);
            remind_time = (TextView) inflate.findViewById(R.id.remind_time);
            repeat_remind = (TextView) inflate.findViewById(R.id.repeat_remind);
            time = (TextView) inflate.findViewById(R.id.time);
        }
    }
}
