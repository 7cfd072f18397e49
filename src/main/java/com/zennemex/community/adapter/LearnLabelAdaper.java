/*
 * Shows LearnLabelBean titles as selectable labels and tracks which ones the user picks. getView
 * draws each label from the bean's own flag: flagged labels get the login_btn background with
 * black text, and the others get btn_code_off with white text. choiceState works separately: it
 * flips a per-position boolean and keeps a map from label id to title for the labels currently
 * selected, and getList hands that map out.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennemex.community.entity.LearnLabelBean;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 标签的adapter
 * */
public class LearnLabelAdaper extends BaseAdapter {

    private ArrayList<LearnLabelBean> list;
    private LayoutInflater mInflater;
    /**
     * The array is sized once, from the list length at construction, so any position at or past
     * that size makes choiceState throw.
     */
    private boolean[] isCheck;
    private HashMap<String, String> map = new HashMap<String, String>();
    private ArrayList<String> arrayList = new ArrayList<String>();
    private Context context;

    public LearnLabelAdaper(ArrayList<LearnLabelBean> list, Context context) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);

        // With a null list the array stays null, and getCount also fails on the null list.
        if (list != null) {
            isCheck = new boolean[list.size()];
            for (int i = 0; i < list.size(); i++) {
                isCheck[i] = false;
            }
        }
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.label_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.label.setText(list.get(position).getTitleName());
        if (list.get(position).isFlag()) {
            viewHolder.liner.setBackgroundResource(R.drawable.login_btn);
            viewHolder.label.setTextColor(Color.BLACK);
        } else {
            viewHolder.liner.setBackgroundResource(R.drawable.btn_code_off);
            viewHolder.label.setTextColor(Color.WHITE);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView label;
        private LinearLayout liner;

        public ViewHolder(View convertView) {
            label = convertView.findViewById(R.id.label);
            liner = convertView.findViewById(R.id.liner);
        }
    }

    /**
     * 重新定义菜单选项单击事件，使其能单选也能多选
     *
     * @param position
     */
    public void choiceState(int position) {

        // Example: the first tap on position 2 sets it true and puts that label's id and title in
        // the map. A second tap sets it false and removes the id. Labels that share an id share
        // one map entry.
        isCheck[position] = !isCheck[position]; // 取反
        if (isCheck[position]) {
            map.put(list.get(position).getId(), list.get(position).getTitleName());
        } else {
            map.remove(list.get(position).getId());
        }
        // This redraws the rows, but their look comes from the bean flag, which this method leaves
        // unchanged.
        notifyDataSetChanged();
    }

    public HashMap<String, String> getList() {
        // Returns the live map, not a copy, so later taps change what the caller holds.
        return map;
    }
}
