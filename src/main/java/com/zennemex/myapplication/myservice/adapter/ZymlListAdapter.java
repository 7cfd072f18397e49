/*
 * Fills the first level of a two-level list of MajorMl entries, each row holding its own nested
 * list of MajorMl2 children. getView binds the name, shows the zpm view only for selected entries,
 * and builds a Zyml2ListAdapter for the nested MyListView3. Clicks are sent to one
 * OnItemClickListener: the row container calls onClickMl1, zpm calls onClickAll, and a child row
 * calls onClickMl2 with both positions.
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

import com.zennemex.myapplication.myservice.pojo.MajorMl;
import com.zennemex.myapplication.myservice.pojo.MajorMl2;
import com.zennemex.myapplication.school.MyListView3;
import com.example.coffee.R;

import java.util.ArrayList;

/*
 * 专业目录的一级列表适配器
 */
public class ZymlListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    public ArrayList<MajorMl> arr;
    private ZymlListAdapter.OnItemClickListener oclistener;
    private int mPosition = 0;
    private int pos = 0;
    private String type;

    private ViewHolder holder2;
    private ZymlListAdapter.MyTextChangeListener3 myTextChangeListener3;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ZymlListAdapter(Context context, ArrayList<MajorMl> a, ZymlListAdapter.OnItemClickListener oclistener) {
        this.context = context;
        this.arr = a;
        this.oclistener = oclistener;
    }

    public ZymlListAdapter(Context context, ArrayList<MajorMl> a, ZymlListAdapter.OnItemClickListener oclistener,
                                ZymlListAdapter.MyTextChangeListener3  myTextChangeListener3) {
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
        void onClickMl2(int position, int position2, View event, ArrayList<MajorMl2> ml2);
        void onClickAll(int position, View event);
    }

    public interface MyTextChangeListener3 extends TextWatcher {
    }

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the lookups of one item_zyml row, including the nested list view; it is stored as the
     * row's tag.
     */
    static class ViewHolder {
        public TextView name;
        public TextView name2;
        MyListView3 zy_list2;
        LinearLayout ml1;
        TextView zpm;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_zyml, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.name2 = (TextView) convertView.findViewById(R.id.name2);
            holder.zy_list2 = (MyListView3) convertView.findViewById(R.id.zy_list2);
            holder.ml1 = (LinearLayout) convertView.findViewById(R.id.ml1);

            holder.zpm = (TextView) convertView.findViewById(R.id.zpm);

            holder2 = holder;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MajorMl data = arr.get(position);

        holder.name.setText(data.getZh_name());
        // Both name views get the same Chinese name; which of them shows depends on the item_zyml
        // layout.
        holder.name2.setText(data.getZh_name());

        // zpm is shown only when is_sel is exactly "1"; a null flag is checked first and, like any
        // other value, hides it.
        if (data.getIs_sel() != null && data.getIs_sel().equals("1")) {
            holder.zpm.setVisibility(View.VISIBLE);
        } else {
            holder.zpm.setVisibility(View.GONE);
        }

        holder.ml1.setTag(Integer.valueOf(position));
        holder.zpm.setTag(Integer.valueOf(position));

        final View finalConvertView = convertView;
        // Listeners are replaced on each bind so the captured position follows recycled rows.
        holder.ml1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                oclistener.onClickMl1(position, finalConvertView);
            }
        });
        holder.zpm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                oclistener.onClickAll(position, finalConvertView);
            }
        });
        // A new child adapter is built on every bind for this row's MajorMl2 list. Its
        // single-level click is turned into onClickMl2 with the outer position added, e.g. tapping
        // the third child of the first row gives onClickMl2(0, 2, view, children).
        Zyml2ListAdapter adapter = new Zyml2ListAdapter(context, data.getMajorMl2s(), new Zyml2ListAdapter.OnItemClickListener() {
            @Override
            public void onClickMl1(int position2, View event) {
                oclistener.onClickMl2(position, position2, event, data.getMajorMl2s());
            }
        });
        holder.zy_list2.setAdapter(adapter);
        return convertView;
    }

}
