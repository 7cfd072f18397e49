/*
 * Shows Lxabroad records as rows inflated from list_lxbbm_item, using a Holder kept in the view
 * tag so recycled rows avoid fresh lookups. The title is always set. A record whose user name is
 * "-1" hides the user block and the comment/view block. Any other record fills in the publish-time
 * text, counts, avatar, name (with the school when present), content and an optional cover image.
 * The only click handled is on rl_tz, which reports the position to the OnItemClickListener from
 * the constructor without a notify.
 */
package com.zennemex.myapplication.main.more.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.core.DjTextView;
import com.zennemex.myapplication.school.pojo.Lxabroad;
import com.zennemex.myapplication.util.RoundImageView;
import com.example.coffee.R;

import java.util.ArrayList;

public class LbbmListAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is the caller's list. Changes to it show after the caller calls notifyDataSetChanged.
     */
    public ArrayList<Lxabroad> arr;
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
                    myListener.click(LbbmListAdapter.this,v,id);
                    break;
            }
        }
    };
    public interface OnClick extends View.OnClickListener{
        void click(BaseAdapter adapter,View view,int pos);
    }
    /**
     * Called from the rl_tz click with the row position and the clicked view.
     */
    public interface OnItemClickListener{
        public abstract void OnClick(int i, View view);
    }
    /**
     * oclistener is only called on a click, and without a null check, so it must be set before
     * rows can be tapped.
     */
    public LbbmListAdapter(Context context, ArrayList<Lxabroad>arr, OnItemClickListener oclistener) {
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
        // Returns the position itself. The record is read from arr.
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
        // Inflates only when there is no recycled row, and keeps the child lookups in a Holder set
        // as the tag.
        if(view == null){
            h = new Holder();
            inflater = (LayoutInflater) this.context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
            inflater=LayoutInflater.from(context);
            view = inflater.inflate (R.layout.list_lxbbm_item, null);
            h.txt_bt = (TextView) view.findViewById(R.id.txt_bt);
            h.fb_date = (TextView) view.findViewById(R.id.fb_date);
            h.txt_pl = (TextView) view.findViewById(R.id.txt_pl);
            h.txt_ll = (TextView) view.findViewById(R.id.txt_ll);
            h.img_fm = (RoundImageView) view.findViewById(R.id.img_fm);
            h.img_tx = (CircleImageView) view.findViewById(R.id.img_tx);
            h.user_name = (TextView) view.findViewById(R.id.user_name);
            h.txt_nr = (DjTextView) view.findViewById(R.id.txt_nr);
            h.rl_tz = (LinearLayout) view.findViewById(R.id.rl_tz);
            h.ll_pldz = view.findViewById(R.id.ll_pldz);
            h.ll_yhxx = view.findViewById(R.id.ll_yhxx);
            view.setTag(h);
        }else {
            h = (Holder) view.getTag();
        }
        final Lxabroad item=arr.get(position);
        h.txt_bt.setText(item.getTitle());
        // "-1" in the user name marks a record with no user details. GONE also takes away the
        // space of both blocks, so only the title and the click area remain. getUser_name must not
        // be null because equals is called on it.
        if (item.getUser_name().equals("-1")){
            h.ll_yhxx.setVisibility(View.GONE);
            h.ll_pldz.setVisibility(View.GONE);
        }else{
            // These must be set back to VISIBLE because the recycled row may have come from a "-1"
            // record.
            h.ll_yhxx.setVisibility(View.VISIBLE);
            h.ll_pldz.setVisibility(View.VISIBLE);
            // An empty publish time shows the fixed phrase alone. Otherwise the time comes first,
            // joined to a similar phrase by "·".
            if(item.getFb_time().equals("")){
                h.fb_date.setText("回答了该问题");
            }else{
                h.fb_date.setText(item.getFb_time()+"·回答了问题");
            }
            h.txt_pl.setText(item.getPl_num());
            h.txt_ll.setText(item.getLl_num());
            // The avatar address is a fixed base with getUser_logo appended. If the load fails,
            // i_zwtp is shown.
            Glide.with(context).load("https://files.example/"+item.getUser_logo()).error(R.drawable.i_zwtp).into(h.img_tx);
            // When there is a school, Html.fromHtml turns the font tag into a grey span, so a name
            // "A" with school "B" shows as "A" followed by a grey " | B".
            if(item.getSchool()!=null&&!item.getSchool().equals("")){
                // user data is escaped before it goes into the markup
                h.user_name.setText(Html.fromHtml(TextUtils.htmlEncode(item.getUser_name())+"<font color='#999999'> | "+TextUtils.htmlEncode(item.getSchool())+"</font>"));
            }else {
                h.user_name.setText(item.getUser_name());
            }

            h.txt_nr.setText(item.getContent());
            // An empty cover name hides the image completely. Otherwise it is shown again and
            // loaded, which undoes any hiding left over from a recycled row.
            if (item.getFm_image().equals("")){
                h.img_fm.setVisibility(View.GONE);
            }else {
                h.img_fm.setVisibility(View.VISIBLE);
                Glide.with(context).load("https://files.example/"+item.getFm_image()).error(R.drawable.i_zwtp).into(h.img_fm);
            }
        }
        // Tags the click area with the position for whoever receives the view.
        h.rl_tz.setTag(position);
        // The listener is replaced on every bind and captures this bind's final position, so
        // recycled rows report the correct row.
        h.rl_tz.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                oclistener.OnClick(position,v);
            }
        });

        return view;
    }

    /**
     * Child views of one row, kept as the row's tag.
     */
    class Holder{
        TextView txt_bt;
        TextView fb_date;//时间
        TextView txt_pl;
        TextView txt_ll;
        TextView user_name;
        DjTextView txt_nr;
        LinearLayout rl_tz,ll_pldz,ll_yhxx;
        RoundImageView img_fm;
        CircleImageView img_tx;
    }
}
