/*
 * Lists country names with a single-choice checkmark, kept in a boolean array that runs parallel
 * to the list. Each row also shows or hides an arrow image according to its item's flag. checked()
 * updates the selection and redraws the list.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennemex.community.entity.CountryBean;
import com.example.coffee.R;

import java.util.ArrayList;

public class CountryAdater_two extends BaseAdapter {

    private Context context;
    private ArrayList<CountryBean> list;
    private LayoutInflater mInflater;
    /**
     * One entry per list position, with its length set from the list size whenever the array is
     * built here or in checked().
     */
    private boolean[] isCheck;

    public CountryAdater_two(Context context, ArrayList<CountryBean> types) {
        this.list = types;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        // The adapter starts with no country checked.
        isCheck = new boolean[list.size()];
        for (int i = 0; i < list.size(); i++) {
            isCheck[i] = false;
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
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
            // The inflation has no parent, so the list applies its own default layout params to
            // the row.
            view = mInflater.inflate(R.layout.study_country_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.text.setText(list.get(i).getNameZh());

        // Visibility is set in both branches because recycled rows would otherwise keep the
        // previous item's arrow.
        if(list.get(i).isFlag()){
            holder.array.setVisibility(View.VISIBLE);
        }else{
            holder.array.setVisibility(View.GONE);
        }

        if (isCheck[i]){
            holder.item_checked.setVisibility(View.VISIBLE);
        }else{
            holder.item_checked.setVisibility(View.GONE);
        }


        return view;
    }

    class ViewHolder {

        private TextView text;
        private ImageView item_checked;
        private ImageView array;

        public ViewHolder(View view) {
            text = (TextView) view.findViewById(androidx.media.R.id.text);
            item_checked = (ImageView) view.findViewById(R.id.item_checked);
            array = (ImageView) view.findViewById(R.id.array);
        }
    }

    /**
     * Mode "1" toggles position i as a single selection: tapping the checked row unchecks it, and
     * tapping any other row clears all and checks only that row. Any other mode clears every
     * check. For example, with row 2 checked, checked(4, "1") leaves only row 4 checked, and
     * calling it again leaves none. The mode must be non-null because equals is called on it.
     */
    public void checked(int i, String mode){

        if(mode.equals("1")){

            if (isCheck[i]){
                isCheck[i] = false;
            }else{
                isCheck = new boolean[list.size()];
                for (int j = 0; j < list.size(); j++) {
                    isCheck[j] = false;
                }
                isCheck[i] = true;
            }

        }else{
            isCheck = new boolean[list.size()];
            for (int j = 0; j < list.size(); j++) {
                isCheck[j] = false;
            }
        }

        // Redraws the rows so the checkmarks follow the new array.
        notifyDataSetChanged();
    }
}
