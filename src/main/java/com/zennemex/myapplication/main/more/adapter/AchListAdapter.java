/*
 * Shows a list of Achievement records as rows inflated from list_ach_item, reusing row views
 * through a Holder kept in each view's tag. Each getView call takes the record at that position
 * and fills in the name, date, score and school text. It loads a logo with Glide and connects the
 * logo, l2, ll_date and l3 to the OnItemClickListener given to the constructor. After each of
 * those callbacks the adapter calls notifyDataSetChanged, so every visible row is bound again.
 * Rows whose Ksgl_id is empty hide l3, l4 and v1 but keep their space.
 */
package com.zennemex.myapplication.main.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.myapplication.school.pojo.Achievement;
import com.zennemex.myapplication.util.RoundImageView;
import com.example.coffee.R;

import java.util.ArrayList;

public class AchListAdapter extends BaseAdapter{
    private Context context;
    /**
     * This is the caller's own list, not a copy. getCount and getView read it on every call, so
     * after changing it the caller must call notifyDataSetChanged before the rows show the change.
     */
    public ArrayList<Achievement>arr;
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
                    myListener.click(AchListAdapter.this,v,id);
                    break;
            }
        }
    };
    /**
     * Because this extends View.OnClickListener, an implementation must also provide onClick(View)
     * as well as click.
     */
    public interface OnClick extends View.OnClickListener{
        void click(BaseAdapter adapter,View view,int pos);
    }
    /**
     * getView calls these with the row position and the clicked view. ScoreClick is used for two
     * areas, l2 and ll_date.
     */
    public interface OnItemClickListener{
        public abstract void ScoreClick(int i, View view);
        public abstract void UserClick(int i, View view);
        public abstract void onitemClick(int i, View view);
    }
    /**
     * Click handlers call oclistener without a null check, so a null listener only fails when a
     * row is clicked.
     */
    public AchListAdapter(Context context, ArrayList<Achievement>arr, OnItemClickListener oclistener) {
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
        // Returns the Integer position rather than the Achievement, so code that needs the record
        // reads arr.get(position).
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    private int fl;
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final Holder h;
        // A layout is inflated only when ListView offers no recycled row. The findViewById results
        // are stored in the Holder and kept as the view's tag, so a recycled row recovers them in
        // the else branch without another lookup.
        if(view == null){
            h = new Holder();
            inflater = (LayoutInflater) this.context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
            inflater=LayoutInflater.from(context);
            view = inflater.inflate (R.layout.list_ach_item, null);
            h.user_name = (TextView) view.findViewById(R.id.user_name);
            h.date = (TextView) view.findViewById(R.id.date);
            h.score = (TextView) view.findViewById(R.id.score);
            h.ll = (LinearLayout) view.findViewById(R.id.ll);
            h.l1 = (LinearLayout) view.findViewById(R.id.l1);
            h.l2 = (LinearLayout) view.findViewById(R.id.l2);
            h.user_sch=view.findViewById(R.id.user_sch);
            h.v1=view.findViewById(R.id.v1);
            h.l3=view.findViewById(R.id.l3);
            h.l4=view.findViewById(R.id.l4);
            h.ll_date=view.findViewById(R.id.ll_date);
            h.img_tx=view.findViewById(R.id.img_tx);
            view.setTag(h);
        }else {
            h = (Holder) view.getTag();
        }
        // ListView only asks for positions below getCount, so arr.get stays in range unless the
        // list shrinks without a notify.
        final Achievement item=arr.get(position);
        h.user_name.setText(item.getName());
        h.date.setText(item.getDate());
        h.score.setText(item.getScore());
        // Puts a fixed label in front of the school name.
        h.user_sch.setText("培训机构: "+item.getSchool());
        // The logo address is a fixed base with getLogo appended. If the load fails, the sch_logo
        // drawable is shown.
        Glide.with(context).load("https://files.example/"+item.getLogo()).error(R.drawable.sch_logo).into(h.img_tx);
        // Tags the clickable views with the position, so whoever receives the view can read which
        // row it came from.
        h.img_tx.setTag(position);
        h.l2.setTag(position);
        h.l3.setTag(position);
        h.ll_date.setTag(position);

        // Each bind replaces the listeners. Each closure captures the final position of this bind,
        // so a recycled row reports its new position and not the one it was first built for.
        h.img_tx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                oclistener.UserClick(position,v);
                // Binds all rows again after the callback, so anything the callback changed in arr
                // shows at once.
                notifyDataSetChanged();
            }
        });
        h.l2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                oclistener.ScoreClick(position,v);
                notifyDataSetChanged();
            }
        });
        // The date area reports through ScoreClick, the same as l2.
        h.ll_date.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                oclistener.ScoreClick(position,v);
                notifyDataSetChanged();
            }
        });
        h.l3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                oclistener.onitemClick(position,v);
                notifyDataSetChanged();
            }
        });
        // equals is called on getKsgl_id, so it must not be null. Both branches are needed because
        // a recycled row may still be hidden from an earlier record. For example, a row bound with
        // "" and then reused for a record with a non-empty id must be set VISIBLE again.
        if(item.getKsgl_id().equals("")){
            h.l3.setVisibility(View.INVISIBLE);
            h.l4.setVisibility(View.INVISIBLE);
            h.v1.setVisibility(View.INVISIBLE);
        }else{
            h.l3.setVisibility(View.VISIBLE);
            h.l4.setVisibility(View.VISIBLE);
            h.v1.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Holds the child views of one inflated row, so binding skips findViewById.
     */
    class Holder{
        TextView user_name;
        TextView date;//时间
        TextView score;
        RelativeLayout l3;
        LinearLayout ll,l1,l2,l4,ll_date;
        TextView user_sch;
        View v1;
        RoundImageView img_tx;
    }
}
