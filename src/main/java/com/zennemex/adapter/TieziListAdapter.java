/*
 * Binds AbroadBean posts to rows of the tiezi_item layout and reuses row views through a
 * ViewHolder that each new row creates. Each row shows the author's portrait and an optional post
 * image, both loaded with Glide. It also shows the author fields and the post text, plus like and
 * comment counts formatted by Util.formatBigNum. Only the mroe_ab button is wired to a click: a
 * shared listener reads the row position from the button's tag and calls adress on the caller's
 * MyAbrodClickListener.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.community.entity.AbroadBean;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.community.util.Util;
import com.zennemex.myapplication.util.HtmlUtil;
import com.example.coffee.R;

import java.util.ArrayList;

public class TieziListAdapter extends BaseAdapter {

    /**
     * Null until setOnClickListener is called; while it is null, taps on mroe_ab are ignored.
     */
    private MyAbrodClickListener myListener;
    private ArrayList<AbroadBean> list;
    private LayoutInflater mInflater;
    private Context context;

    public void setOnClickListener(MyAbrodClickListener myListener) {
        this.myListener = myListener;
    }

    public TieziListAdapter(Context context, ArrayList<AbroadBean> list) {
        this.context = context;
        this.list = list;
        // The inflater is obtained once here and reused for every new row.
        mInflater = LayoutInflater.from(context);
    }


    /**
     * The callback receives this adapter, the tapped button and the row position from its tag.
     */
    public interface MyAbrodClickListener extends View.OnClickListener {
        void adress(BaseAdapter adapter, View v, int location);
    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (myListener != null) {
                // Precondition: the button's tag must be the Integer position that getView set.
                int pos = (int) v.getTag();
                switch (v.getId()) {
                    case R.id.mroe_ab:
                        myListener.adress(TieziListAdapter.this, v, pos);
                        break;
                }
            }
        }
    };

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as a boxed Integer, not the AbroadBean at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        AbroadBean bean = list.get(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tiezi_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The bean's portrait path is appended to a fixed base address; if loading fails, the
        // c_zwtp drawable is shown instead.
        Glide.with(context).asBitmap().load("https://filebrowse.example/" + bean.getPortrait()).error(R.drawable.c_zwtp).into(holder.user_Portrait);

        holder.user_name.setText(bean.getName());
        holder.user_school.setText(bean.getSchool());
        holder.user_share.setText(bean.getTitle());
        // The text is trimmed first and then passed to HtmlUtil.stripHtml, so markup in the post
        // is not shown as raw tags.
        holder.context.setText(HtmlUtil.stripHtml(bean.getContext().trim()));
        holder.liked_num.setText(Util.formatBigNum(bean.getLikeNum()));
        holder.comment_num.setText(Util.formatBigNum(bean.getCommNum()));
        holder.user_time.setText(bean.getCreateTime());
        holder.mroe_ab.setOnClickListener(mOnClickListener);
        // The tag is reassigned on every bind so that a recycled row reports its current position.
        holder.mroe_ab.setTag(Integer.valueOf(position));
        // The image view is hidden when the bean has no image string and shown otherwise. Setting
        // it in both cases keeps a recycled row from reusing the previous post's visibility.
        if(list.get(position).getImgStr() == null){
            holder.img.setVisibility(View.GONE);
        }else{
            holder.img.setVisibility(View.VISIBLE);
            Glide.with(context).load(list.get(position).getImgStr()).into(holder.img);
        }
        return convertView;
    }

    /**
     * Looks up each child view once in its constructor, so rebinding a recycled row needs no
     * further findViewById calls.
     */
    class ViewHolder {
        private CircleImageView user_Portrait;
        private TextView user_name, user_school, user_time, user_share, context, liked_num, comment_num;
        private Button liked, collection, mroe_ab;
        private ImageView img;

        public ViewHolder(View view) {
            user_Portrait = (CircleImageView) view.findViewById(R.id.user_Portrait);
            user_name = (TextView) view.findViewById(R.id.user_name);
            user_school = (TextView) view.findViewById(R.id.user_school);
            user_time = (TextView) view.findViewById(R.id.user_time);
            user_share = (TextView) view.findViewById(R.id.user_share);
            context = (TextView) view.findViewById(R.id.context);
            liked = (Button) view.findViewById(R.id.liked);
            liked_num = (TextView) view.findViewById(R.id.liked_num);
            collection = (Button) view.findViewById(R.id.collection);
            comment_num = (TextView) view.findViewById(R.id.comment_num);
            img = (ImageView) view.findViewById(R.id.img);
            mroe_ab = (Button) view.findViewById(R.id.mroe_ab);
        }
    }
}
