/*
 * Fills a second-level list of MajorMl2 entries, showing each entry's Chinese name in a row built
 * from item_zyml2. A click on a row's ll2 container is passed to the OnItemClickListener given at
 * construction, with the row position and the whole row view. ZymlListAdapter creates one of these
 * for each parent row and turns its clicks into a two-level callback.
 */
package com.zennemex.myapplication.myservice.adapter;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennemex.myapplication.myservice.pojo.MajorMl2;
import com.example.coffee.R;

import java.util.ArrayList;

/*
 * 专业目录的二级列表适配器
 */
public class Zyml2ListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    public ArrayList<MajorMl2> arr;
    private OnItemClickListener oclistener;
    /**
     * Only stored and returned through getmPosition/setmPosition; nothing in this adapter reads
     * it.
     */
    private int mPosition = 0;
    private int pos = 0;
    private String type;

    /**
     * Points at the most recently created ViewHolder, not the one for any given position.
     */
    private ViewHolder holder2;
    private MyTextChangeListener3 myTextChangeListener3;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Zyml2ListAdapter(Context context, ArrayList<MajorMl2> a, Zyml2ListAdapter.OnItemClickListener oclistener) {
        this.context = context;
        this.arr = a;
        this.oclistener = oclistener;
    }

    public Zyml2ListAdapter(Context context, ArrayList<MajorMl2> a, Zyml2ListAdapter.OnItemClickListener oclistener,
                                MyTextChangeListener3  myTextChangeListener3) {
        this.context = context;
        this.arr = a;
        this.oclistener = oclistener;
        this.myTextChangeListener3 = myTextChangeListener3;
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    // 设置回调接口
    public interface OnItemClickListener {
        void onClickMl1(int position, View event);

    }

    public interface MyTextChangeListener3 extends TextWatcher {
    }

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the index rather than the MajorMl2; use arr.get(position) for the data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        public TextView name2;
        LinearLayout ll2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_zyml2, null);

            holder.name2 = (TextView) convertView.findViewById(R.id.name2);
            holder.ll2 = (LinearLayout) convertView.findViewById(R.id.ll2);

            // Only newly inflated rows reach this branch, so recycled rows keep their existing
            // holder tag.
            holder2 = holder;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MajorMl2 data = arr.get(position);

        holder.name2.setText(data.getZh_name());
        // Tags the container with its position as an Integer for code that reads the tag back.
        holder.ll2.setTag(Integer.valueOf(position));

        final View finalConvertView = convertView;
        // A fresh listener is attached on every bind so the captured position matches the row's
        // current data, not the position it was first inflated for.
        holder.ll2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                oclistener.onClickMl1(position, finalConvertView);
            }
        });
        return convertView;
    }

}
