/*
 * Binds an ArrayList of SchoolList beans to ListView rows and routes taps on parts of each row
 * back to an OnClick callback. getView reuses rows through a Holder kept in the row view's tag. It
 * fills text, the logo, the follow state and the location icon, and adjusts labels and sections by
 * the bean's type string. When the bean has majors, it attaches a nested ZyListAdapter2 whose item
 * taps open ProjectActivity or DepinfActivity. Taps on the name, the header area, the follow area,
 * the second action area and "more" all go through one shared listener. That listener reads the
 * row position from the tapped view's tag and dispatches by view id.
 */
package com.zennemex.myapplication.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.core.ElipsisArrowTextView;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.school.details.depinformation.DepinfActivity;
import com.zennemex.myapplication.school.details.project.ProjectActivity;
import com.zennemex.myapplication.school.pojo.Major;
import com.zennemex.myapplication.school.pojo.SchoolList;
import com.zennemex.myapplication.util.RoundImageView;
import com.example.coffee.R;

import java.util.ArrayList;

public class SchoolListAdapter extends BaseAdapter {
    private Context context;
    private int contentLayout;
    /**
     * getCount and getView read this list directly, because the constructor stores the caller's
     * list itself; the caller must keep its indices in step with what the ListView has last been
     * told.
     */
    public ArrayList<SchoolList> arr;
    private LayoutInflater inflater;

    /**
     * May be null, and MyClickListener then ignores every tap; setOnClickListener replaces it at
     * any time, and rows already shown pick up the new value on their next tap.
     */
    private OnClick myListener;
    private OnItemClickListener oclistener;

    public SchoolListAdapter(Context context, int contentLayout, ArrayList<SchoolList> arr, OnClick listener) {
        this.context = context;
        this.contentLayout = contentLayout;
        this.arr = arr;
        this.myListener=listener;
    }
    /**
     * Caches the views of one inflated row so findViewById runs once per row. The d_* fields keep
     * the layout's original text of num, stu_zb, ssb, tuition and xxzy, so a recycled row can be
     * reset before type-specific labels are written.
     */
    class Holder {
        TextView ranking;
        ElipsisArrowTextView en_name;
        RoundImageView logo;
        ImageView img_v;
        ImageView img_im;
        TextView ch_name;
        TextView position;
        TextView t_num,t_stu_zb,t_ssb,t_tuition;
        TextView num,stu_zb,ssb,tuition;
        ImageView i_follow,i_ssxx;
        LinearLayout zy;
        TextView xxzy;
        TextView more;
        LinearLayout ll1,ll2,ll_num,ll_ssb,ll_zb,ll_tuition;
        RelativeLayout rl_xx;
        TextView txt_gz;
        LinearLayout ll_gz,ll_ssxx;
        MyListView3 zylist;
        CharSequence d_num,d_stu_zb,d_ssb,d_tuition,d_xxzy;
    }

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than the bean; code that needs the SchoolList
        // reads arr at that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    //item的单击事件回调接口
    public interface OnItemClickListener {
        void onClick(int position, View v);
    }
    //接口回调给Button添加单击事件
    public interface OnClick extends View.OnClickListener {
        void Itemclick(BaseAdapter adapter, View v, int i);
        void Gzclick(BaseAdapter adapter, View v, int i);
        void Ssxxclick(BaseAdapter adapter, View v, int i);
        void Moreclick(BaseAdapter adapter, View v, int i);
    }
    public void setOnClickListener(OnClick listener){
        this.myListener=listener;
    }
    /**
     * One instance is shared by every row. It depends on getView putting the row's Integer
     * position in each clickable view's tag before attaching it. en_name and rl_xx map to
     * Itemclick, i_follow and ll_gz to Gzclick, i_ssxx and ll_ssxx to Ssxxclick, and more to
     * Moreclick.
     */
    private View.OnClickListener MyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (myListener != null) {
                // The cast unboxes the Integer set by setTag(position), so a view reaching here
                // without that tag would throw.
                int pos = (int) v .getTag();
                switch (v.getId()) {
                    case R.id.more:
                        myListener.Moreclick(SchoolListAdapter.this, v, pos);
                        break;
                    case R.id.en_name:
                    case R.id.rl_xx:
                        myListener.Itemclick(SchoolListAdapter.this, v, pos);
                        break;
                    case R.id.i_follow:
                    case R.id.ll_gz:
                        myListener.Gzclick(SchoolListAdapter.this, v, pos);
                        break;
                    case R.id.i_ssxx:
                    case R.id.ll_ssxx:
                        myListener.Ssxxclick(SchoolListAdapter.this, v, pos);
                        break;
                }
            }
        }
    };
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Holder holder;
        final View view;

        // A new row is inflated and every child view is looked up once; a recycled convertView
        // skips all of this and only gets rebound below.
        if (convertView == null) {
            holder = new Holder();
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.school_list_item2, null);

            holder.ranking=(TextView)view.findViewById(R.id.ranking);
            holder.en_name=(ElipsisArrowTextView)view.findViewById(R.id.en_name);
            holder.logo=(RoundImageView)view.findViewById(R.id.logo);
            holder.img_v=(ImageView)view.findViewById(R.id.img_v);
            holder.img_im=(ImageView)view.findViewById(R.id.img_im);
            holder.ch_name=(TextView)view.findViewById(R.id.ch_name);
            holder.position=(TextView)view.findViewById(R.id.position);
            holder.t_num=(TextView)view.findViewById(R.id.t_num);
            holder.t_stu_zb=(TextView)view.findViewById(R.id.t_stu_zb);
            holder.t_ssb=(TextView)view.findViewById(R.id.t_ssb);
            holder.t_tuition=(TextView)view.findViewById(R.id.t_tuition);
            holder.num=(TextView)view.findViewById(R.id.num);
            holder.stu_zb=(TextView)view.findViewById(R.id.stu_zb);
            holder.ssb=(TextView)view.findViewById(R.id.ssb);
            holder.tuition=(TextView)view.findViewById(R.id.tuition);
            holder.i_follow=(ImageView)view.findViewById(R.id.i_follow);
            holder.i_ssxx=(ImageView)view.findViewById(R.id.i_ssxx);
            holder.zylist=(MyListView3)view.findViewById(R.id.zy_list);
            holder.zy=(LinearLayout)view.findViewById(R.id.zy);
            holder.rl_xx=(RelativeLayout)view.findViewById(R.id.rl_xx);
            holder.xxzy=(TextView)view.findViewById(R.id.xxzy);
            holder.more=(TextView)view.findViewById(R.id.more);
            holder.ll1=(LinearLayout) view.findViewById(R.id.ll1);
            holder.ll2=(LinearLayout) view.findViewById(R.id.ll2);
            holder.ll_num=(LinearLayout) view.findViewById(R.id.ll_num);
            holder.ll_ssb=(LinearLayout) view.findViewById(R.id.ll_ssb);
            holder.ll_zb=(LinearLayout) view.findViewById(R.id.ll_zb);
            holder.ll_tuition=(LinearLayout) view.findViewById(R.id.ll_tuition);
            holder.txt_gz=(TextView)view.findViewById(R.id.txt_gz);
            holder.ll_gz=(LinearLayout) view.findViewById(R.id.ll_gz);
            holder.ll_ssxx=(LinearLayout) view.findViewById(R.id.ll_ssxx);
            // These defaults are read right after inflation, before any bind writes a
            // type-specific label. Captured later, they could hold another bean's labels, such as
            // "学校性质：", instead of the layout text.
            holder.d_num=holder.num.getText();
            holder.d_stu_zb=holder.stu_zb.getText();
            holder.d_ssb=holder.ssb.getText();
            holder.d_tuition=holder.tuition.getText();
            holder.d_xxzy=holder.xxzy.getText();
            view.setTag(holder);
        } else {
            // A recycled row still shows the previous bean's values, so every field below has to
            // be rewritten for the current bean.
            holder = (Holder) convertView.getTag();
            view = convertView;
        }
        final SchoolList bean = arr.get(position);

        // The URL is the fixed prefix plus getLogo2(); if the load fails, sch_logo is shown
        // instead. Calling into() on the same ImageView replaces any earlier load, so a
        // fast-scrolled row does not end up with an old logo.
        Glide.with(context).asBitmap()
                .load("https://files.example/"+bean.getLogo2())
                .error(R.drawable.sch_logo)
                .into(holder.logo);
        holder.ranking.setText(bean.getRanking());

        // A getIs_v() of 1 passes the is_foreign_true1 drawable with a 2-line shrink limit; any
        // other value passes 0, meaning no drawable.
        if(bean.getIs_v()==1){
            System.out.println("显示+"+bean.getIs_v());
            holder.en_name.setMaxLinesOnShrink(bean.getEn_name(),2,R.drawable.is_foreign_true1);
        }else {
            System.out.println("不显示+"+bean.getIs_v());
            holder.en_name.setMaxLinesOnShrink(bean.getEn_name(),2,0);
        }
        // An empty Chinese name only clears the text; visibility is set to VISIBLE only when the
        // name is non-empty.
        if(bean.getCh_name().equals("")){
            holder.ch_name.setText("");
        }else {
            holder.ch_name.setText(bean.getCh_name());
            holder.ch_name.setVisibility(View.VISIBLE);
        }
        holder.position.setText(bean.getPosition());
        holder.t_num.setText(bean.getT_num());
        holder.t_stu_zb.setText(bean.getT_stu_zb());
        holder.t_ssb.setText(bean.getT_ssb());
        holder.t_tuition.setText(bean.getT_tuition());
        // The follow icon set here is replaced below by the drawable chosen from getIs_gz().
        holder.i_follow.setImageBitmap(bean.getI_follow());
        holder.i_ssxx.setImageBitmap(bean.getI_ssxx());

        // Labels, section text, ll2 and ll_zb are first reset to the layout defaults, then changed
        // per type. The zy_list check below runs later and decides the final visibility of
        // zy and xxzy, so a non-empty list shows them even for 中学.
        holder.num.setText(holder.d_num);
        holder.stu_zb.setText(holder.d_stu_zb);
        holder.ssb.setText(holder.d_ssb);
        holder.tuition.setText(holder.d_tuition);
        holder.xxzy.setText(holder.d_xxzy);
        holder.ll2.setVisibility(View.VISIBLE);
        holder.ll_zb.setVisibility(View.VISIBLE);
        // Example: a "中学" bean gets four new labels and hidden zy/xxzy sections. "语言与预科" hides ll2
        // and ll_zb, relabels num and changes the xxzy text. "普通研究生" or "艺术研究生" hide only ll2. Any
        // other type keeps the defaults restored above.
        if(bean.getType().equals("中学")) {
            holder.num.setText("学校性质：");
            holder.stu_zb.setText("国际学生占比：");
            holder.ssb.setText("学校类型：");
            holder.tuition.setText("平均班级规模：");

            holder.xxzy.setVisibility(View.GONE);
            holder.zy.setVisibility(View.GONE);
        }else if(bean.getType().equals("语言与预科")) {
            holder.ll2.setVisibility(View.GONE);
            holder.ll_zb.setVisibility(View.GONE);
            holder.num.setText("承办机构全称：");

            holder.xxzy.setText("符合搜索结果的预科");
        }else if(bean.getType().equals("普通研究生")||bean.getType().equals("艺术研究生")) {
            holder.ll2.setVisibility(View.GONE);
        }

        // A position of a single space, or the literal text "null", counts as no location and
        // removes the left icon. Any other value, including an empty string, gets the dw icon on
        // the left.
        if (bean.getPosition().equals(" ") || bean.getPosition().equals("null")){
            holder.position.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }else {
            Drawable drawable1 = context.getResources().getDrawable(R.drawable.dw);
            holder.position.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
        }
        // Tags are set on every bind, not only at inflation, so a recycled view reports the
        // position of the bean it now shows.
        holder.en_name.setTag(position);
        holder.en_name.setOnClickListener(MyClickListener);
        holder.ll_gz.setTag(position);
        holder.ll_gz.setOnClickListener(MyClickListener);
        holder.ll_ssxx.setTag(position);
        holder.ll_ssxx.setOnClickListener(MyClickListener);
        holder.rl_xx.setTag(position);
        holder.rl_xx.setOnClickListener(MyClickListener);

        // The follow state is a string comparison, so only exactly "true" shows the followed icon
        // and "已关注"; any other value shows the not-followed state.
        if (bean.getIs_gz().equals("true")) {
            holder.i_follow.setImageDrawable(context.getResources().getDrawable(R.drawable.i_ygz));
            holder.txt_gz.setText("已关注");
        } else {
            holder.i_follow.setImageDrawable(context.getResources().getDrawable(R.drawable.i_wgz));
            holder.txt_gz.setText("关注");
        }
        holder.more.setTag(position);
        holder.more.setOnClickListener(MyClickListener);
        // This check runs after the type branch and has the final say. For example, a "中学" bean
        // with three majors ends with zy and xxzy visible, while a null or empty list hides zy,
        // xxzy and more for every type.
        if(bean.getZy_list()!=null&&bean.getZy_list().size()!=0) {
            holder.zy.setVisibility(View.VISIBLE);
            holder.xxzy.setVisibility(View.VISIBLE);
            holder.more.setVisibility(View.VISIBLE);

            // A new ZyListAdapter2 is built on every bind, and its callback captures this bind's
            // bean. A recycled row therefore opens pages for the bean it currently shows.
            ZyListAdapter2 adapter = new ZyListAdapter2(context, bean.getZy_list(), new ZyListAdapter2.OnItemClickListener() {
                @Override
                public void onClick(final int position, ArrayList<Major> arr, View v) {
                    // The route follows the school type. "语言与预科" opens ProjectActivity with
                    // replyType "6" and the major's name. "普通本科" or "艺术本科" open DepinfActivity
                    // with empty type and replyType plus the major's content. Every other type
                    // opens ProjectActivity with replyType "11" and no name extra.
                    if(bean.getType().equals("语言与预科")){
                        Intent intent = new Intent(context, ProjectActivity.class);
                        intent.putExtra("type","预科语言项目");
                        // getInsId() and getId() go through String.valueOf, so the receiving
                        // activities read these extras as strings.
                        intent.putExtra("insId",String.valueOf(bean.getInsId()));
                        intent.putExtra("replyType","6");
                        intent.putExtra("id",String.valueOf(arr.get(position).getId()));
                        intent.putExtra("name",arr.get(position).getBt());
                        intent.putExtra("logo",bean.getLogo2());
                        context.startActivity(intent);
                    }else if(bean.getType().equals("普通本科")||bean.getType().equals("艺术本科")) {
                        Intent intent2 = new Intent(context, DepinfActivity.class);
                        intent2.putExtra("type","");
                        intent2.putExtra("insId",String.valueOf(bean.getInsId()));
                        intent2.putExtra("replyType","");
                        intent2.putExtra("id",String.valueOf(arr.get(position).getId()));
                        intent2.putExtra("name",arr.get(position).getBt());
                        intent2.putExtra("logo",bean.getLogo2());
                        intent2.putExtra("content",arr.get(position).getNr());
                        context.startActivity(intent2);
                    }else {
                        Intent myIntent = new Intent();
                        myIntent.setClass(context, ProjectActivity.class);
                        myIntent.putExtra("insId",String.valueOf(bean.getInsId()));
                        myIntent.putExtra("type","研究生专业/研究方向");
                        myIntent.putExtra("id",String.valueOf(arr.get(position).getId()));
                        myIntent.putExtra("replyType","11");
                        myIntent.putExtra("logo",bean.getLogo2());
                        context.startActivity(myIntent);
                    }
                }
            });
            holder.zylist.setAdapter(adapter);
        }else {
            holder.zy.setVisibility(View.GONE);
            holder.xxzy.setVisibility(View.GONE);
            holder.more.setVisibility(View.GONE);
        }
        return view;
    }
}
