/*
 * Binds a list of Post objects to rows of a ListView, with one release_item layout per row, and
 * reuses row views through a ViewHolder stored in each row's tag. A null entry in the list is
 * drawn as an end marker instead of a post. Taps on a row's delete icon go through one shared
 * listener. That listener reads the row position from the tapped view's tag and passes it,
 * together with this adapter, to the MyClickListener the caller has set.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennemex.bean.Post;
import com.example.coffee.R;

import java.util.List;

/*
 * 所有信息展示
 * */
public class Release_item_adapter extends BaseAdapter {

    private Context mContext;
    /**
     * Backing list, held by reference: getCount and getView read it directly, so after changing it
     * the caller must call notifyDataSetChanged. Null elements are allowed and are drawn as the
     * end marker.
     */
    private List<Post> list;
    private LayoutInflater mLayoutInflater;

    public Release_item_adapter(Context mContext, List<Post> list) {
        super();
        this.mContext = mContext;
        this.list = list;
    }

    private Context context;

    /**
     * Stores the callback used by mOnClickListener; while it is unset or null, taps on the delete
     * icon do nothing.
     */
    public void setOnClickListener(MyClickListener myListener) {
        this.myListener = myListener;
    }

    /**
     * Each method receives this adapter, the tapped view and the row position taken from that
     * view's tag.
     */
    public interface MyClickListener extends View.OnClickListener {
        void delete(BaseAdapter adapter, View v, int location);
        void detail(BaseAdapter adapter, View v, int location);
    }

    private MyClickListener myListener;
    /**
     * A single listener is shared by every row and chooses the callback from the tapped view's id.
     * It relies on getView having put an Integer position in that view's tag.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (myListener != null) {
                // Precondition: the tag must be the Integer position that getView set, since it is
                // unboxed here.
                int pos = (int) v.getTag();
                switch (v.getId()) {
                    case R.id.main_tv_delete:
                        myListener.delete(Release_item_adapter.this, v, pos);
                        break;
                    case R.id.item_Lay:
                        myListener.detail(Release_item_adapter.this, v, pos);
                        break;
                }
            }
        }
    };

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow list order and change when entries
        // move.
        return position;
    }

    /**
     * Caches a row's child views so that findViewById runs only when a row is first inflated, not
     * on every rebind of a recycled row.
     */
    static class ViewHolder {
        public TextView title;
        public TextView content;
        public TextView time;
        private LinearLayout main;
        private LinearLayout main2;
        public ImageView tvDelete;
        public TextView end;
        public TextView praise_num;
        public TextView comment_num;
        public TextView browse_num;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final Post post = list.get(position);
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated only when the ListView offers no recycled view; otherwise the
        // cached holder is read back from the row's tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.release_item, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView
                    .findViewById(androidx.media.R.id.title);
            viewHolder.content = (TextView) convertView
                    .findViewById(R.id.content);
            viewHolder.main = (LinearLayout) convertView
                    .findViewById(R.id.main);
            viewHolder.main2 = (LinearLayout) convertView
                    .findViewById(R.id.main2);
            viewHolder.time = (TextView) convertView.findViewById(androidx.media.R.id.time);
            viewHolder.tvDelete = (ImageView) convertView
                    .findViewById(R.id.main_tv_delete);
            viewHolder.end = (TextView) convertView
                    .findViewById(R.id.end);
            viewHolder.praise_num = (TextView) convertView
                    .findViewById(R.id.praise_num);
            viewHolder.comment_num = (TextView) convertView
                    .findViewById(R.id.comment_num);
            viewHolder.browse_num = (TextView) convertView
                    .findViewById(R.id.browse_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //列表中的 null 项只显示结尾视图
        if (list.get(position) == null) {
            viewHolder.end.setVisibility(View.VISIBLE);
            viewHolder.main.setVisibility(View.GONE);
            viewHolder.main2.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because a recycled row may last have shown the
            // other kind of entry.
            viewHolder.end.setVisibility(View.GONE);
            viewHolder.main.setVisibility(View.VISIBLE);
            viewHolder.main2.setVisibility(View.VISIBLE);

            // The listener and the position tag are set on every bind, so a recycled row reports
            // its current position rather than the one it was created for.
            viewHolder.tvDelete.setOnClickListener(mOnClickListener);
            viewHolder.tvDelete.setTag(Integer.valueOf(position));

            viewHolder.title.setText(post.getTitle());
            // Content longer than 39 characters is cut to its first 36 and followed by a blue
            // read-more label. For a 50-character text the row shows characters 0 to 35, while a
            // 39-character text is shown whole. Both branches pass through Html.fromHtml, so any
            // markup inside the content is rendered.
            if (post.getContent().length() > 39) {
                viewHolder.content.setText(Html.fromHtml(post.getContent().substring(0, 36) + "<font color='#20BCFF'>阅读全文</font>"));
            } else {
                viewHolder.content.setText(Html.fromHtml(post.getContent() + "<font color='#20BCFF'>阅读全文</font>"));
            }
            viewHolder.time.setText(post.getTime());

            // The counts are turned into strings by concatenation, because setText with an int
            // argument would be read as a string resource id.
            viewHolder.praise_num.setText(post.getPraiseNum() + "");
            viewHolder.comment_num.setText(post.getCommentNum() + "");
            viewHolder.browse_num.setText(post.getBrowseNum() + "");
        }
        return convertView;
    }
}
