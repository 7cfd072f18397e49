/*
 * Binds a list of comment beans to list rows, each showing an avatar, a formatted time, the author
 * name, HTML content and a like count, plus a like button whose background follows the bean's
 * liked flag. Rows are recycled: each new row gets a ViewHolder stored in its tag, so later binds
 * reuse the found views. One shared click listener serves both the like button and the "more"
 * image in every row. It reads the row position that getView stored in the clicked view's tag and
 * forwards the click to the MyClickListener given through setOnClickListener, so clicks do nothing
 * until that listener is set.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.community.entity.AnaylysisItemBean;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.community.util.MImageGetter;
import com.zennemex.myapplication.util.HtmlUtil;
import com.example.coffee.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class VisaCommentAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<AnaylysisItemBean> list;


    /**
     * Shared by every row. The position comes from the tag set in getView, and the view id chooses
     * the callback. Clicks on views with any other id are ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(null != myListener) {
                int position = (Integer) v.getTag();
                switch (v.getId()) {
                    case R.id.liked:
                        myListener.like(VisaCommentAdapter.this, v, position);
                        break;
                    case R.id.visa_more:
                        myListener.comment(VisaCommentAdapter.this, v, position);
                        break;
                }
            }
        }
    };

    /**
     * Stays null until setOnClickListener is called; while it is null the shared listener drops
     * every click.
     */
    private MyClickListener myListener;
    public void setOnClickListener(MyClickListener listener) {
        myListener = listener;
    }


    /**
     * Because this extends View.OnClickListener, an implementer must also provide onClick, but
     * this adapter only calls like and comment.
     */
    public interface MyClickListener extends View.OnClickListener {
        //点赞和评论的回调
        public abstract void like(BaseAdapter adapter, View v, int position);
        public abstract void comment(BaseAdapter adapter, View v, int position);
    }

    /**
     * Keeps the caller's list by reference, and getCount reads its size on each call, so the
     * caller owns the data and the row count follows that list.
     */
    public VisaCommentAdapter(Context mContext, ArrayList<AnaylysisItemBean> list) {
        this.list = list;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when there is no recycled view; otherwise the holder saved in the
        // tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.visa_comment_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A true flag shows liked_img2 and a false flag shows liked_img1. Both branches set a
        // background, so a recycled row never keeps the previous row's state.
        if (list.get(position).isFlag()) {
            viewHolder.liked.setBackgroundResource(R.drawable.liked_img2);
        } else {
            viewHolder.liked.setBackgroundResource(R.drawable.liked_img1);
        }
        // 加载图片
        Glide.with(mContext)
                .asBitmap()
                .load("https://files.example/"+list.get(position).getToux())
                .error(R.drawable.i_zwtp)
                .into(viewHolder.head_img);
        // Formats the bean's Date as year-month-day with a 24-hour hour and minute, using the
        // device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time = sdf.format(list.get(position).getTime());
        viewHolder.time.setText(time);
        viewHolder.name.setText(list.get(position).getName());
        // The raw content first goes through HtmlUtil.brHtml. It is then trimmed and parsed as
        // HTML, with MImageGetter loading any inline images into this same TextView.
        String str = HtmlUtil.brHtml(list.get(position).getContext());
        viewHolder.content.setText(Html.fromHtml(str.trim(), new MImageGetter(viewHolder.content, mContext), null));
        // The like count shown here is the bean's getIlikename value, placed into the text as it
        // stands.
        viewHolder.liked_num.setText(list.get(position).getIlikename());
        viewHolder.liked.setOnClickListener(mOnClickListener);
        // The tag is rewritten on every bind because a recycled row still holds the position of
        // the row it showed before. Without this, a click would report the wrong item.
        viewHolder.liked.setTag(position);
        viewHolder.visa_more.setOnClickListener(mOnClickListener);
        viewHolder.visa_more.setTag(position);
        return convertView;
    }

    class ViewHolder {
        private CircleImageView head_img;
        private ImageView visa_more;
        private TextView time;
        private TextView name;
        private TextView content;
        private Button liked;
        private TextView liked_num;

        public ViewHolder(View view) {
            head_img = (CircleImageView) view.findViewById(R.id.head_img);
            time = (TextView) view.findViewById(R.id.time);
            name = (TextView) view.findViewById(R.id.name);
            content = (TextView) view.findViewById(R.id.content);
            liked = (Button) view.findViewById(R.id.liked);
            liked_num = (TextView) view.findViewById(R.id.liked_num);
            visa_more = (ImageView)view.findViewById(R.id.visa_more);
        }

    }
}
