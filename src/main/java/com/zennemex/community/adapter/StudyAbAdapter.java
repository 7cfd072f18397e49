/*
 * Shows study-abroad posts, one StudyAbroadBean per row. Each row shows a title. Unless the bean's
 * collect_num is "2", it also fills a details section with time, avatar, name, school,
 * tag-stripped content, and like and comment counts. Avatars load with Glide from a fixed base URL
 * plus the bean's head_img path, and a placeholder drawable is shown if loading fails. The adapter
 * keeps no state beyond the list it is given.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.community.entity.StudyAbroadBean;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.myapplication.util.HtmlUtil;
import com.example.coffee.R;

import java.util.ArrayList;

public class StudyAbAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<StudyAbroadBean> list;

    public StudyAbAdapter(Context context, ArrayList<StudyAbroadBean> list) {
        super();
        this.mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The list is used as given, so it must be non-null.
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
        // The ViewHolder is built once per inflated row and stored as the view's tag; recycled
        // rows reuse it without new lookups.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.study_abroad_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(list.get(position).getTitle());
        // collect_num为"2"时不显示详细内容
        if(list.get(position).getCollect_num().equals("2")) {
            // Hiding the linear section skips binding its children, so they keep whatever a
            // recycled row last showed until the section is visible again.
            viewHolder.linear.setVisibility(View.GONE);
        } else {
            // Setting VISIBLE here is needed because a recycled view may come from a row with
            // collect_num "2" that hid this section.
            viewHolder.linear.setVisibility(View.VISIBLE);
            viewHolder.time.setText(list.get(position).getTime());
            // asBitmap decodes the image as a Bitmap before display, and error swaps in c_zwtp if
            // the load fails.
            Glide.with(mContext).asBitmap().load("https://files.example/" + list.get(position).getHead_img()).error(R.drawable.c_zwtp).into(viewHolder.head_img);
            viewHolder.name.setText(list.get(position).getName());
            viewHolder.school.setText(list.get(position).getSchool());
            // HtmlUtil.delHTMLTag removes the HTML markup so the content shows as plain text.
            viewHolder.content.setText(HtmlUtil.delHTMLTag(list.get(position).getContent()));
            viewHolder.liked_num.setText(list.get(position).getLike_num());
            viewHolder.comment_num.setText(list.get(position).getComm_num());
        }
        return convertView;
    }

    class ViewHolder {
        private TextView title;
        private TextView time;
        private CircleImageView head_img;
        private TextView name;
        private TextView school;
        private TextView content;
        private TextView liked_num;
        private TextView comment_num;
        private LinearLayout mroe_ab;
        private LinearLayout linear;

        public ViewHolder(View view) {
            // title, time and content are found by IDs from other R classes; the remaining views
            // use the app's R.
            title = (TextView) view.findViewById(androidx.media.R.id.title);
            time = (TextView) view.findViewById(androidx.media.R.id.time);
            head_img = (CircleImageView) view.findViewById(R.id.head_img);
            name = (TextView) view.findViewById(R.id.name);
            school = (TextView) view.findViewById(R.id.school);
            content = (TextView) view.findViewById(com.yang.mytab.R.id.content);
            liked_num = (TextView) view.findViewById(R.id.liked_num);
            comment_num = (TextView) view.findViewById(R.id.comment_num);
            mroe_ab = (LinearLayout) view.findViewById(R.id.mroe_ab);
            linear = (LinearLayout) view.findViewById(R.id.linear);
        }
    }
}
