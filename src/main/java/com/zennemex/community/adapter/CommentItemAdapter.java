/*
 * Binds a flat list of reply items to list rows showing the avatar, author, replied-to name, HTML
 * content with inline images, date, like state and like count. The avatar, both name views and
 * both buttons are tagged with the row position and share one click listener. That listener maps
 * the clicked view's id to a MyClickListener callback: "more", like, oneJump for the author name
 * or avatar, and twoJump for the replied-to name.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.community.entity.ExpandItem;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.community.util.MImageGetter;
import com.zennemex.myapplication.util.HtmlUtil;
import com.example.coffee.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CommentItemAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<ExpandItem> list;

    private MyClickListener myListener;

    public void setOnClickListener(MyClickListener listener) {
        this.myListener = listener;
    }

    public CommentItemAdapter(ArrayList<ExpandItem> itm, Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.list = itm;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return list==null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        // This returns the position itself, not the ExpandItem, so callers must index into the
        // list they passed in.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // The item is fetched before the view check, so a null entry still gets a row, but that
        // row keeps whatever a previous bind left on it.
        final ExpandItem itm = list.get(i);
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.comment_item_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if(itm!=null){
            //头像
            Glide.with(mContext).load("https://files.example/" + itm.getItem_portrait()).into(holder.item_portrait);
            // 用户名
            String name = "";
            name += "<font color=\"#1A2E50\">"+ itm.getItem_name() +"</font>";
            name += "<font color=\"#999999\"> 回复了 </font>";
            name += "<font color=\"#1A2E50\">"+ itm.getItem_elseName() +"</font>";
            holder.item_name.setText(itm.getItem_name());
            // 回复的用户名
            holder.item_elseName.setText(itm.getItem_elseName());
            // 帖子内容
            String clubDid=HtmlUtil.brHtml(itm.getItem_share());
            // brHtml output is parsed by Html.fromHtml, which calls MImageGetter for each img tag
            // to get its drawable. No tag handler is given, so tags that Html does not know are
            // skipped.
            holder.item_share.setText(Html.fromHtml(clubDid, new MImageGetter(holder.item_share,mContext), null));
            // 发表时间
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
            // Uses the same month-day hour:minute format as the comment groups, with no year.
            String res = sdf.format(itm.getItem_date());
            holder.item_date.setText(res);

            // The liked icon is set on both branches on every bind, so a recycled row never keeps
            // the previous item's like state.
            if(itm.isFlag()){ holder.itemked.setBackgroundResource(R.drawable.liked_img2); }
            else { holder.itemked.setBackgroundResource(R.drawable.liked_img1); }
            // 点赞数
            holder.itemkeNum.setText(itm.getItemkeNum());
            // 更多
            holder.item_more.setTag(i);
            // 点赞
            holder.itemked.setTag(i);

            // Listeners are reattached on each bind, while the position tags set just before and
            // after decide which item a click reports.
            holder.item_more.setOnClickListener(mOnClickListener);
            holder.itemked.setOnClickListener(mOnClickListener);

            // The avatar and name views are made clickable here, and their clicks feed the oneJump
            // and twoJump callbacks.
            holder.item_portrait.setOnClickListener(mOnClickListener);
            holder.item_portrait.setTag(i);
            holder.item_name.setOnClickListener(mOnClickListener);
            holder.item_name.setTag(i);
            holder.item_elseName.setOnClickListener(mOnClickListener);
            holder.item_elseName.setTag(i);

        }


        return view;
    }

    
     /**
      * Caches the row's widgets in the view's tag, so lookups happen once per inflated row.
      */
     class ViewHolder {
        private CircleImageView item_portrait;
        private TextView item_name;
        private TextView item_elseName;
        private TextView item_share;
        private TextView item_date;
        private TextView itemkeNum;
        private Button item_more;
        private Button itemked;

        public ViewHolder(View view) {
            item_portrait = (CircleImageView) view.findViewById(R.id.item_portrait);
            item_name =  (TextView)view.findViewById(R.id.item_name);
            item_elseName = (TextView)view.findViewById(R.id.item_elseName);
            item_share = (TextView) view.findViewById(R.id.item_share);
            item_date = (TextView)view.findViewById(R.id.item_date);
            itemkeNum = (TextView)view.findViewById(R.id.itemkeNum);
            item_more = (Button)view.findViewById(R.id.item_more);
            itemked = (Button)view.findViewById(R.id.itemked);

        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(myListener!=null){
                // The tag holds the row index in the adapter's list, and a view without an Integer
                // tag would fail this cast.
                int position=(Integer)view.getTag();
                switch (view.getId()){
                    case R.id.item_more:
                        myListener.more(CommentItemAdapter.this, view,position);
                        break;
                    case R.id.itemked:
                        myListener.like(CommentItemAdapter.this, view,position);
                        break;
                    // The author name and the avatar fall through to the same oneJump call.
                    case R.id.item_name:
                    case R.id.item_portrait:
                        myListener.oneJump(CommentItemAdapter.this, view,position);
                        break;
                    case R.id.item_elseName:
                        myListener.twoJump(CommentItemAdapter.this, view,position);
                        break;
                }
            }
        }
    };

    /**
     * Because this extends View.OnClickListener, implementations must also supply onClick,
     * although the adapter only calls the four methods below.
     */
    public interface MyClickListener extends View.OnClickListener {
        void oneJump(BaseAdapter adapter, View view, int position);
        void twoJump(BaseAdapter adapter, View view, int position);
        void more(BaseAdapter adapter, View view, int position);
        void like(BaseAdapter adapter, View view, int position);
    }
}
