/*
 * Binds a list of Exam records to rows of the selcj_item layout and chooses which score getters
 * fill the cells num and cj1 to cj5 from each record's own type string, "1" to "6". The row whose
 * index equals mPosition is drawn in the highlight colour with img shown, but index 0 is never
 * highlighted. A tap on a row's l_cj container reports the row index to the OnItemClickListener
 * and then redraws the list, so a listener that calls setmPosition sees the new highlight at once.
 * The caller owns arr and must call notifyDataSetChanged after changing it.
 */
package com.zennemex.Me.mecard.offer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class SelCjListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Index of the highlighted row. getView skips index 0, so the default of 0 highlights nothing
     * until setmPosition picks a higher index.
     */
    private int mPosition = 0;

    private LayoutInflater inflater;
    private OnItemClickListener oclistener;

    // Adapter数据源
    public ArrayList<Exam> arr;

    private String name = "";
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;

    private List<Integer> selected = new ArrayList<Integer>();

    @SuppressLint("UseSparseArrays")
    public SelCjListAdapter(Context context, ArrayList<Exam> arr, OnItemClickListener oclistener) {
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.arr = arr;
        this.oclistener = oclistener;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    @Override
    public int getCount() {

        // One row per Exam; arr must not be null.
        return arr.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed position, not the Exam, so callers that need the record must read
        // arr.get(i) themselves.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row carries its ViewHolder as the view tag, so findViewById runs only when a
        // new row is inflated.
        SelCjListAdapter.ViewHolder myHolder = null;
        if (view == null) {
            myHolder=new SelCjListAdapter.ViewHolder();
            view=inflater.inflate(R.layout.selcj_item, null);

            myHolder.num=view.findViewById(R.id.num);
            myHolder.cj1=view.findViewById(R.id.cj1);
            myHolder.cj2=view.findViewById(R.id.cj2);
            myHolder.cj3=view.findViewById(R.id.cj3);
            myHolder.cj4=view.findViewById(R.id.cj4);
            myHolder.cj5=view.findViewById(R.id.cj5);

            myHolder.l_cj=view.findViewById(R.id.l_cj);
            myHolder.img=view.findViewById(R.id.img);
            view.setTag(myHolder);
        }else{
            myHolder = (SelCjListAdapter.ViewHolder) view.getTag();
        }
        // The index is tagged again on every bind because a recycled row would otherwise still
        // carry the index of the row it showed before. The click handler reads the tag at click
        // time, not the i captured here.
        myHolder.l_cj.setTag(Integer.valueOf(i));
        myHolder.l_cj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oclistener.onClick((Integer) view.getTag(),view);
                // Redraws the visible rows so the highlight reflects any mPosition change the
                // listener made.
                notifyDataSetChanged();
            }
        });
        Exam map = arr.get(i);
        System.out.println("成绩=="+map);
        if(map.getType().equals("1")||map.getType().equals("2")){
            // Types 1 and 2 fill four cells and hide cj5. The type must be non-null, since equals
            // is called on it.
            myHolder.num.setText(map.getScore());
            myHolder.cj1.setText(map.getL());
            myHolder.cj2.setText(map.getS());
            myHolder.cj3.setText(map.getR());
            myHolder.cj4.setText(map.getW());
            myHolder.cj5.setVisibility(View.GONE);
        }else if(map.getType().equals("3")) {
            // Type 3 fills three cells and hides both cj4 and cj5.
            myHolder.num.setText(map.getScore());
            myHolder.cj1.setText(map.getV());
            myHolder.cj2.setText(map.getQ());
            myHolder.cj3.setText(map.getAw());
            myHolder.cj4.setVisibility(View.GONE);
            myHolder.cj5.setVisibility(View.GONE);
        }else if(map.getType().equals("4")) {
            myHolder.num.setText(map.getScore());
            myHolder.cj1.setText(map.getV());
            myHolder.cj2.setText(map.getQ());
            myHolder.cj3.setText(map.getAw());
            myHolder.cj4.setText(map.getIr());
            myHolder.cj5.setVisibility(View.GONE);
        }else if(map.getType().equals("5")) {
            myHolder.num.setText(map.getScore());
            myHolder.cj1.setText(map.getEbrw());
            myHolder.cj2.setText(map.getM());
            myHolder.cj3.setText(map.getEr());
            myHolder.cj4.setText(map.getEa());
            myHolder.cj5.setText(map.getEw());
            // Types 5 and 6 set cj4 and cj5 back to VISIBLE because the row may be recycled from
            // one where they were hidden.
            myHolder.cj4.setVisibility(View.VISIBLE);
            myHolder.cj5.setVisibility(View.VISIBLE);
        }else if(map.getType().equals("6")){
            myHolder.num.setText(map.getScore());
            myHolder.cj1.setText(map.getE());
            myHolder.cj2.setText(map.getR());
            myHolder.cj3.setText(map.getM());
            myHolder.cj4.setText(map.getS());
            myHolder.cj5.setText(map.getW());
            myHolder.cj4.setVisibility(View.VISIBLE);
            myHolder.cj5.setVisibility(View.VISIBLE);
        }

        // 设置选中效果
        if (i == getmPosition()&&i!=0) {

            // Reached only when i matches mPosition and is not 0. With mPosition 3, row 3 turns
            // orange and shows img; with mPosition 0, no row does.
            myHolder.cj1.setTextColor(Color.parseColor("#EE6F00"));
            myHolder.cj2.setTextColor(Color.parseColor("#EE6F00"));
            myHolder.cj3.setTextColor(Color.parseColor("#EE6F00"));
            myHolder.cj4.setTextColor(Color.parseColor("#EE6F00"));
            myHolder.cj5.setTextColor(Color.parseColor("#EE6F00"));
            myHolder.num.setTextColor(Color.parseColor("#EE6F00"));
            myHolder.img.setVisibility(View.VISIBLE);
        } else {
            // Every other row has all six colours reset and img hidden, because a recycled row may
            // still carry the highlight from its previous position.
            myHolder.cj1.setTextColor(Color.parseColor("#666666"));
            myHolder.cj2.setTextColor(Color.parseColor("#666666"));
            myHolder.cj3.setTextColor(Color.parseColor("#666666"));
            myHolder.cj4.setTextColor(Color.parseColor("#666666"));
            myHolder.cj5.setTextColor(Color.parseColor("#666666"));
            myHolder.num.setTextColor(Color.parseColor("#666666"));
            myHolder.img.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    public interface OnItemClickListener {
        /**
         * Receives the tapped row's index and the tapped l_cj view; the adapter redraws right
         * after it returns.
         */
        public void onClick(int position,View view);
    }

    /**
     * Holds the views of one inflated row and is stored as that row's tag.
     */
    static class ViewHolder {
        public TextView num;
        public TextView cj1;
        public TextView cj2;
        public TextView cj3;
        public TextView cj4;
        public TextView cj5;
        public LinearLayout l_cj;
        public ImageView img;

    }

}
