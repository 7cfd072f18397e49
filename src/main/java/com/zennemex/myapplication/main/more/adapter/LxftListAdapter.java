/*
 * Shows Lxinterview records as rows inflated from list_lxft_item, using a Holder kept in the view
 * tag so recycled rows skip findViewById. Each bind sets the title, publish time, comment and view
 * counts, and loads a cover image with Glide, with i_zwtp as the fallback. The only click handled
 * is on rl_tz, which passes the row position to the OnItemClickListener from the constructor.
 */
package com.zennemex.myapplication.main.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.myapplication.school.pojo.Lxinterview;
import com.zennemex.myapplication.util.RoundImageView;
import com.example.coffee.R;

import java.util.ArrayList;

public class LxftListAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is the caller's list, read on every getCount and getView. Changes to it show after
     * notifyDataSetChanged.
     */
    public ArrayList<Lxinterview>arr;
    private LayoutInflater inflater;
    private OnItemClickListener oclistener; // 申明接口变量
    private OnClick myListener; // 申明接口变量
    public void setOnClickListener(OnClick listener) {
        this.myListener = listener;
    }
    private View.OnClickListener MyClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {  //这里重写了onClick方法
            int id=(int)v.getTag();
            switch (v.getId()){
                case R.id.ll : //只监听ll这个id
                    myListener.click(LxftListAdapter.this,v,id);
                    break;
            }
        }
    };
    public interface OnClick extends View.OnClickListener{
        void click(BaseAdapter adapter,View view,int pos);
    }
    /**
     * Receives the row position and the clicked rl_tz view.
     */
    public interface OnItemClickListener{
        public abstract void OnClick(int i, View view);
    }
    /**
     * The listener is called without a null check when a row is tapped.
     */
    public LxftListAdapter(Context context, ArrayList<Lxinterview>arr, OnItemClickListener oclistener) {
        this.context = context;
        this.arr = arr ;
        this.oclistener = oclistener; // 实现接口的对象
    }

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the Lxinterview. Read arr for the record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    private int fl;
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        Holder h;
        // Inflates only when no recycled row is offered, and stores the found views in the Holder
        // tag for later binds.
        if(view == null){
            h = new Holder();
            inflater = (LayoutInflater) this.context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
            inflater=LayoutInflater.from(context);
            view = inflater.inflate (R.layout.list_lxft_item, null);
            h.txt_bt = (TextView) view.findViewById(R.id.txt_bt);
            h.txt_sj = (TextView) view.findViewById(R.id.txt_sj);
            h.txt_pl = (TextView) view.findViewById(R.id.txt_pl);
            h.txt_ll = (TextView) view.findViewById(R.id.txt_ll);
            h.img = (RoundImageView) view.findViewById(R.id.img);
            h.rl_tz = (LinearLayout) view.findViewById(R.id.rl_tz);
            view.setTag(h);
        }else {
            h = (Holder) view.getTag();
        }
        // Positions come from ListView and are below getCount, so this get stays in range while
        // arr is unchanged between notifies.
        final Lxinterview item=arr.get(position);
        h.txt_bt.setText(item.getTitle());
        h.txt_sj.setText(item.getFb_time());
        h.txt_pl.setText(item.getPl_num());
        h.txt_ll.setText(item.getLl_num());
        if (item.getFm_image().equals("")){
            Glide.with(context).load("https://files.example/"+item.getFm_image()).error(R.drawable.i_zwtp).into(h.img);
        }else {
            Glide.with(context).load("https://files.example/"+item.getFm_image()).error(R.drawable.i_zwtp).into(h.img);
        }
        // Tags the click area with the position for whoever receives the view.
        h.rl_tz.setTag(position);
        // Each bind sets a new listener that captures its own final position, so a reused row
        // reports the row it currently shows.
        h.rl_tz.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                oclistener.OnClick(position,v);
            }
        });

        return view;
    }

    /**
     * Views of one row, found once and kept as the row's tag.
     */
    class Holder{
        TextView txt_bt;
        TextView txt_sj;//时间
        TextView txt_pl;
        TextView txt_ll;
        LinearLayout rl_tz;
        RoundImageView img;
    }
}
