/*
 * Binds UserBean contacts to rows of the tongxunlu_item layout and reuses row views through a
 * ViewHolder kept in each row's tag. A row shows a letter header and a divider line when it is the
 * first in the list whose name, converted by PinYinUtil, starts with a given upper-cased
 * character. Names whose first character is not A to Z get a # header. When type is 1, the header
 * letter is hidden while the divider still follows the same rule. updateListView swaps in a new
 * list, and the SectionIndexer methods return fixed values.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.bean.UserBean;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.core.PinYinUtil;
import com.example.coffee.R;

import java.util.List;

public class Tongxunlu_friend_adapter extends BaseAdapter implements SectionIndexer {

    private Context mContext;

    /**
     * Held by reference; getList returns this same list, so changes made through it are seen by
     * getView.
     */
    private List<UserBean> list = null;
    private LayoutInflater inflater;

    public Tongxunlu_friend_adapter(Context mContext, List<UserBean> list,
                                    int type) {
        this.mContext = mContext;
        this.list = list;
        // getView only uses type to decide whether letter headers are hidden, which happens when
        // it equals 1.
        this.type = type;
    }

    /**
     * Replaces the list reference rather than copying its contents, then asks the ListView to
     * redraw.
     */
    public void updateListView(List<UserBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Requires a non-null list; unlike getCount in other adapters, there is no null check
        // here.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView tvLetter;
        CircleImageView ivHead;
        TextView tvTitle;
        LinearLayout tvContent;
        TextView tvLine;
    }

    private int type;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        if (convertView == null) {

            inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(
                    R.layout.tongxunlu_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ivHead = convertView.findViewById(R.id.head);
            viewHolder.tvTitle = convertView
                    .findViewById(androidx.media.R.id.title);
            viewHolder.tvLetter = convertView.findViewById(R.id.catalog);
            viewHolder.tvLine = convertView.findViewById(R.id.line);
            viewHolder.tvContent = convertView.findViewById(R.id.content);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // For a null entry nothing on the row is set, so a recycled row keeps whatever it last
        // showed.
        final UserBean content = list.get(position);
        if (content != null) {
            if (isfirstshow(position)) {
                viewHolder.tvLetter.setVisibility(View.VISIBLE);
                // Example: if the converted name begins with w, the header reads W; if it begins
                // with a digit, the pattern does not match and # is shown.
                String catalog = PinYinUtil.getPinYin(list.get(position).getUserName()).substring(0, 1).toUpperCase();
                if (catalog.matches("[A-Z]")) {
                    viewHolder.tvLetter.setText(catalog);
                } else {
                    viewHolder.tvLetter.setText("#");
                }
                viewHolder.tvLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvLetter.setVisibility(View.GONE);
                viewHolder.tvLine.setVisibility(View.GONE);
            }
            // This runs after the header logic, so with type 1 the letter stays hidden even on the
            // first row of a group, while the divider line still follows isfirstshow.
            if (type == 1) {
                viewHolder.tvLetter.setVisibility(View.GONE);
            }
            //设置姓名
            viewHolder.tvTitle.setText(content.getUserName());
            //设置头像
            Glide.with(mContext).asBitmap().load(Integer.valueOf(content.getHeadimg())).error(R.drawable.bg_me).into(viewHolder.ivHead);
            //点击事件为空实现
            viewHolder.tvContent.setOnClickListener(new OnCheckFriendClick(content));
        }
        return convertView;

    }

    /**
     * 空的点击监听
     */
    private class OnCheckFriendClick implements View.OnClickListener {
        public OnCheckFriendClick(UserBean userInfo) {
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * 判断元素是否在第一次显示
     *
     * @param position 位置
     * @return 是否显示
     */
    public boolean isfirstshow(int position) {
        // Compares this entry's upper-cased first character with that of every earlier entry, so
        // each call converts position + 1 names. For first characters L, W, L, the third row
        // returns false because index 0 already starts with L. Raw characters are compared rather
        // than the # label, so names starting with 1 and 2 each begin their own # group.
        String catalog = PinYinUtil.getPinYin(list.get(position).getUserName()).substring(0, 1).toUpperCase();

        for (int j = 0; j < position; j++) {
            String fch = PinYinUtil.getPinYin(list.get(j).getUserName()).substring(0, 1).toUpperCase();

            if (catalog.equals(fch))
                return false;
        }
        return true;
    }

    /**
     * All three indexer methods return fixed values (section 0 for every lookup and an empty
     * section array), so the headers come only from isfirstshow.
     */
    @Override
    public int getPositionForSection(int arg0) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int arg0) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<UserBean> getList() {
        return this.list;
    }
}
