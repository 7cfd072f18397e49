/*
 * Binds a list of PopTeacher records to rows of the teacher_item layout, and reuses rows through a
 * ViewHolder kept as each row's tag. Each bind fills in the name, the praise percentage and the
 * popularity text, and loads the logo and background with Glide. It also turns the praise number
 * into five star icons and hands the record's sub-list to a new TeacherStkAdapter for the nested
 * MyListView3. A tap on a row's rl1 area reports that row's position to the OnItemClickListener
 * given at construction, then asks the list to rebind its rows.
 */
package com.zennemex.myapplication.school.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.bean.PopTeacher;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.util.RoundImageView;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class TeacherAdapter extends BaseAdapter {
    public ArrayList<PopTeacher> arr;
    private LayoutInflater inflater;
    private int mPosition = 0;
    private Context context;
    private String type;
    private List<Integer> selected = new ArrayList<Integer>();
    private OnItemClickListener oclistener;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The listener must be non-null if rows can be tapped, because the rl1 click handler calls it
     * without a check.
     */
    public TeacherAdapter(Context context, ArrayList<PopTeacher> arr , OnItemClickListener oclistener) {
        this.context = context;
        this.arr = arr;
        this.oclistener = oclistener;

    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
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



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // With no recycled row, teacher_item is inflated once and its child views are stored in a
        // ViewHolder set as the row's tag, so later binds of that row skip every findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.teacher_item,
                    null);
            holder.txt_hpd=(TextView)convertView.findViewById(R.id.txt_hpd);
            holder.txt_name=(TextView)convertView.findViewById(R.id.txt_name);
            holder.txt_jsrq=(TextView)convertView.findViewById(R.id.txt_jsrq);
            holder.rl1=(RelativeLayout) convertView.findViewById(R.id.rl1);
            holder.stk_list=(MyListView3)convertView.findViewById(R.id.stk_list);
            holder.pj1=(ImageView)convertView.findViewById(R.id.pj1);
            holder.pj2=(ImageView)convertView.findViewById(R.id.pj2);
            holder.pj3=(ImageView)convertView.findViewById(R.id.pj3);
            holder.pj4=(ImageView)convertView.findViewById(R.id.pj4);
            holder.pj5=(ImageView)convertView.findViewById(R.id.pj5);
            holder.txt_dd=(TextView)convertView.findViewById(R.id.txt_dd);
            holder.img_tx=(RoundImageView) convertView.findViewById(R.id.img_tx);
            holder.img_fm=(RoundImageView) convertView.findViewById(R.id.img_fm);
            holder.ll_stk=(LinearLayout)convertView.findViewById(R.id.ll_stk);
            holder.v1=convertView.findViewById(R.id.v1);

            convertView.setTag(holder);
        }
            else{
            holder = (ViewHolder) convertView
                    .getTag();
        }
        // The position is stored on rl1 and read back on click, so a recycled row reports the
        // position it was last bound to.
        holder.rl1.setTag(position);
        holder.rl1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                oclistener.onClick((int)v.getTag(),v);
                // Rebinding after the callback lets any change the listener made to the data show
                // in the visible rows.
                notifyDataSetChanged();
            }
        });


        PopTeacher pops=arr.get(position);
        holder.txt_name.setText(pops.getName());
        // An empty praise string is shown as is; otherwise a percent sign is appended, so "87.5"
        // shows as "87.5%".
        if (pops.getPraise().equals("")){
            holder.txt_hpd.setText(pops.getPraise());
        }else {
            holder.txt_hpd.setText(pops.getPraise()+"%");
        }

        holder.txt_jsrq.setText(pops.getPopularity());
        // Logo and background paths are appended to a fixed base address and loaded as bitmaps,
        // and a failed load shows the i_zwtp drawable.
        Glide.with(context).asBitmap().load("https://files.school.example/"+pops.getLogo()).error(R.drawable.i_zwtp).into(holder.img_tx);
        Glide.with(context).asBitmap().load("https://files.school.example/"+pops.getBack()).error(R.drawable.i_zwtp).into(holder.img_fm);

        // pj stays 0 when praise is empty; otherwise it is the integer part before the first dot,
        // so "87.5" splits into ["87","5"] giving 87, and "60" gives 60.
        int pj=0;
        if(!pops.getPraise().equals("")){
            String aaa=pops.getPraise();
            String[] arrStr = aaa.split("[.]");
            if (arrStr.length==0){
                pj=Integer.valueOf(aaa);
            }else {
                pj = Integer.valueOf(arrStr[0]);
            }
        }
        // bt_1 (i_pj_xz) is the icon that fills from pj1 upward as the score rises, and bt_2
        // (i_pj_wxz) fills the rest; both are decoded again on every bind.
        Bitmap bt_1= BitmapFactory.decodeResource(context.getResources(),
                R.drawable.i_pj_xz);
        Bitmap bt_2= BitmapFactory.decodeResource(context.getResources(),
                R.drawable.i_pj_wxz);
        // Each band sets how many of the five icons use bt_1: 0–14 none, 15–34 one, 35–54 two,
        // 55–74 three, 75–94 four, 95–100 five, so pj 87 gives four bt_1 and one bt_2. Each branch
        // sets all five views, because a recycled row still holds the previous row's icons.
        if (pj>=0&&pj<15){
            holder.pj1.setImageBitmap(bt_2);
            holder.pj2.setImageBitmap(bt_2);
            holder.pj3.setImageBitmap(bt_2);
            holder.pj4.setImageBitmap(bt_2);
            holder.pj5.setImageBitmap(bt_2);
        }else if (pj>=15&&pj<35){
            holder.pj1.setImageBitmap(bt_1);
            holder.pj2.setImageBitmap(bt_2);
            holder.pj3.setImageBitmap(bt_2);
            holder.pj4.setImageBitmap(bt_2);
            holder.pj5.setImageBitmap(bt_2);
        }else if (pj>=35&&pj<55){
            holder.pj1.setImageBitmap(bt_1);
            holder.pj2.setImageBitmap(bt_1);
            holder.pj3.setImageBitmap(bt_2);
            holder.pj4.setImageBitmap(bt_2);
            holder.pj5.setImageBitmap(bt_2);
        }else if (pj>=55&&pj<75){
            holder.pj1.setImageBitmap(bt_1);
            holder.pj2.setImageBitmap(bt_1);
            holder.pj3.setImageBitmap(bt_1);
            holder.pj4.setImageBitmap(bt_2);
            holder.pj5.setImageBitmap(bt_2);
        }else if (pj>=75&&pj<95){
            holder.pj1.setImageBitmap(bt_1);
            holder.pj2.setImageBitmap(bt_1);
            holder.pj3.setImageBitmap(bt_1);
            holder.pj4.setImageBitmap(bt_1);
            holder.pj5.setImageBitmap(bt_2);
        }else if (pj>=95&&pj<=100){
            holder.pj1.setImageBitmap(bt_1);
            holder.pj2.setImageBitmap(bt_1);
            holder.pj3.setImageBitmap(bt_1);
            holder.pj4.setImageBitmap(bt_1);
            holder.pj5.setImageBitmap(bt_1);
        }
        holder.txt_dd.setVisibility(View.GONE);

        // With no sub-items, the ll_stk block and the v1 view are hidden; the else branch makes
        // them visible again because a recycled row may have hidden them.
        if (pops.getList()==null||pops.getList().size()==0){
            holder.ll_stk.setVisibility(View.GONE);
            holder.v1.setVisibility(View.GONE);
        }else {
            holder.ll_stk.setVisibility(View.VISIBLE);
            holder.v1.setVisibility(View.VISIBLE);
        }
        //有多少个item，就调用多少次
        TeacherStkAdapter adapter = new TeacherStkAdapter(context,pops.getList());
        // A new nested adapter is set on every bind, so the inner list always shows the record
        // just bound rather than the recycled row's old one.
        holder.stk_list.setAdapter(adapter);
        return convertView;
    }

    static class ViewHolder {
        TextView txt_hpd,txt_name,txt_jsrq;
        RelativeLayout rl1;
        MyListView3 stk_list;
        private ImageView pj1,pj2,pj3,pj4,pj5;
        TextView txt_dd;
        private RoundImageView img_tx,img_fm;
        LinearLayout ll_stk;
        View v1;
    }

    /**
     * Callback for taps on a row's rl1 area; it receives the row position and the tapped view.
     */
    public interface OnItemClickListener {
        public  void onClick(int position, View view);
    }
}
