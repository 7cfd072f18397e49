/*
 * Binds a list of AbroadBean posts to the rows of a list view, using one recycled row per
 * position. getView takes back a row's ViewHolder from the view tag, then fills in the avatar,
 * name, school, title, body text, counts, relative time and an optional image from the bean at
 * that position. Each row's "more" button carries its position as a tag and shares one click
 * listener. That listener turns a tap into a call on the registered MyAbrodClickListener, passing
 * this adapter and the position. Taps are dropped while no listener is registered.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.zennemex.community.util.RelativeDateFormat;
import com.zennemex.community.util.Util;
import com.zennemex.core.AdaptiveImageSpan;
import com.zennemex.myapplication.util.HtmlUtil;
import com.example.coffee.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class AbroadListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<AbroadBean> list;
    private Context context;

    public AbroadListAdapter(Context context, ArrayList<AbroadBean> data) {
        this.context=context;
        this.list=data;
    }

    /**
     * Receives row button taps. It stays null until setOnClickListener is called, and the shared
     * click listener checks for that.
     */
    private MyAbrodClickListener myListener;

    /**
     * 在每个item条目中定义点击接口
     */
    public interface MyAbrodClickListener extends View.OnClickListener {
        /**
         * @param adapter 当前适配器
         * @param v   就是当前按钮的View
         * @param position 当前的position
         */
        public void adress(BaseAdapter adapter, View v, int position);

    }

    public void setOnClickListener(MyAbrodClickListener myListener) {
        this.myListener=myListener;
    }

    /**
     * 监听事件
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        // One instance serves every row, and the row is known only by the Integer tag that getView
        // puts on the button. That tag must be set on each bind, or a recycled button would report
        // an older position. Only the view with id mroe_ab is forwarded, to adress; the adapter
        // never calls the inherited onClick.
        @Override
        public void onClick(View v) {
            if (myListener != null) {
                int position = (Integer) v.getTag();
                switch (v.getId()) {
                    case R.id.mroe_ab:
                        myListener.adress(AbroadListAdapter.this, v, position);
                        break;

                    default:
                        break;
                }

            }
        }
    };



    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index itself, not the bean, so a caller that wants the post must
        // read it from its own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        AbroadBean items = list.get(position);
        // A new row is inflated and its child views are looked up once; later binds of a recycled
        // row take the holder back from the tag.
        if (convertView == null) {
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mInflater=LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.listview_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The bean's portrait path is appended to a fixed file-host prefix and decoded as a
        // bitmap, and the placeholder drawable is shown if loading fails.
        Glide.with(context)
                .asBitmap()
                .load("https://files.example/" + (items.getPortrait()))
              .error(R.drawable.c_zwtp)
                .into(holder.user_Portrait);

        // For user type "2", two spaces are appended to the name and an image span covers the last
        // one, so the badge sits after a one-space gap. For the name "Li" the text is "Li  " of
        // length 4, and the span covers index 3.
        if (items.getUsertype() != null && items.getUsertype().equals("2")) {
            AdaptiveImageSpan imageSpan = new AdaptiveImageSpan(context, R.drawable.is_foreign_true1);
            String str = items.getName() + "  ";
            int len = str.length();
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(imageSpan, len - 1, len, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            CharSequence text = spannableString.subSequence(0, len);
            holder.user_name.setText(text);
        } else {
            holder.user_name.setText(items.getName());
        }

        // The school line is hidden for a null or empty school, so a recycled row never keeps an
        // older school visible.
        if (items.getSchool() != null && !items.getSchool().equals("")) {
            holder.user_school.setText(items.getSchool());
            holder.user_school.setVisibility(View.VISIBLE);
        } else {
            holder.user_school.setVisibility(View.GONE);
        }

        holder.user_share.setText(items.getTitle());
        // The body is trimmed and has its HTML tags removed before display; getContext must not
        // return null, because trim is called on it.
        holder.context.setText(HtmlUtil.delHTMLTag(items.getContext().trim()));
        holder.liked_num.setText(Util.formatBigNum(items.getLikeNum()));
        holder.comment_num.setText(Util.formatBigNum(items.getCommNum()));

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time = sdf.format(items.getTime());
        holder.user_time.setText(RelativeDateFormat.getTimeFormatText(items.getTime()));

        holder.mroe_ab.setOnClickListener(mOnClickListener);
        // This tag is what the shared listener reads back as the row position.
        holder.mroe_ab.setTag(position);
        // Only a null image string hides the picture; any other value, even an empty one, shows
        // the view and is handed to Glide.
        if (list.get(position).getImgStr()==null){
            holder.img.setVisibility(View.GONE);
        }else {
            holder.img.setVisibility(View.VISIBLE);

            Glide.with(context)
                    .load(list.get(position).getImgStr())
                    .into(holder.img);
        }


        return convertView;

    }

    class ViewHolder {
        private ImageView img;
        private CircleImageView user_Portrait;
        private TextView user_name, user_school, user_share, user_time, context;
        private Button liked, collection,mroe_ab;
        private TextView liked_num, comment_num;

        public ViewHolder(View inflate) {
            user_Portrait = (CircleImageView) inflate.findViewById(R.id.user_Portrait);
            user_name = (TextView) inflate.findViewById(R.id.user_name);
            user_school = (TextView) inflate.findViewById(R.id.user_school);
            user_time = (TextView) inflate.findViewById(R.id.user_time);
            user_share = (TextView) inflate.findViewById(R.id.user_share);
            context = (TextView) inflate.findViewById(R.id.context);
            liked = (Button) inflate.findViewById(R.id.liked);
            liked_num = (TextView) inflate.findViewById(R.id.liked_num);
            collection = (Button) inflate.findViewById(R.id.collection);
            comment_num = (TextView) inflate.findViewById(R.id.comment_num);
            img = (ImageView) inflate.findViewById(R.id.img);
            mroe_ab=(Button)inflate.findViewById(R.id.mroe_ab);

        }
    }
}
