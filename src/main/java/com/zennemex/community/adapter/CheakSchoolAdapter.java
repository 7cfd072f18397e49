/*
 * Binds DynamicBean notices to rows showing the notice title and a delete button. The button is
 * visible only when the skill string set through setSkill is "1". Each button carries its row
 * position as a tag, so a single shared click listener can pass that position to the registered
 * OnClick's deletes method.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zennemex.community.entity.DynamicBean;
import com.example.coffee.R;

import java.util.ArrayList;

public class CheakSchoolAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<DynamicBean> list;
    /**
     * Receives delete taps. It is null until setOnClickListener is called, and taps are ignored
     * while it is null.
     */
    private OnClick myListener;
    /**
     * Must be set before the first row is drawn, because getView calls equals on it.
     */
    private String skill;

    public void setSkill(String skill) {
        this.skill = skill;
    }

    /**
     * 在每个item条目中定义点击接口
     */
    public interface OnClick extends View.OnClickListener {
        /**
         * @param adapter  当前适配器
         * @param v        就是当前按钮的View
         * @param position 当前的position
         */
        public void deletes(BaseAdapter adapter, View v, int position);
    }

    public void setOnClickListener(OnClick myListener) {
        this.myListener = myListener;
    }

    /**
     * 监听事件
     */
    private View.OnClickListener MyClickListener = new View.OnClickListener() {

        // Reads the row position from the Integer tag on the tapped button; only the view with id
        // deletes is forwarded.
        @Override
        public void onClick(View v) {
            if (myListener != null) {
                int position = (Integer) v.getTag();
                switch (v.getId()) {
                    case R.id.deletes:
                        myListener.deletes(CheakSchoolAdapter.this, v, position);
                        break;
                    default:
                        break;
                }

            }
        }
    };

    public CheakSchoolAdapter(Context mContext, ArrayList<DynamicBean> list) {
        this.mContext = mContext;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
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
            convertView = mInflater.inflate(R.layout.check_school_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches, so recycled rows follow the current skill. A change
        // of skill shows on a row only when it is bound again.
        if (skill.equals("1")) {
            holder.deletes.setVisibility(View.VISIBLE);
        } else {
            holder.deletes.setVisibility(View.GONE);
        }
        holder.text.setText(list.get(position).getNoticeTitle());
        holder.deletes.setOnClickListener(MyClickListener);
        // The tag is set on every bind so that a recycled button reports its current position.
        holder.deletes.setTag(position);
        return convertView;

    }

    class ViewHolder {
        private TextView text;
        private Button deletes;

        public ViewHolder(View inflate) {
            text = (TextView) inflate.findViewById(R.id.text);
            deletes = (Button) inflate.findViewById(R.id.deletes);

        }
    }
}
