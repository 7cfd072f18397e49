/*
 * Adapter that shows group members as a contact list with a check mark, a role badge and
 * alphabetical section headers. getView builds or reuses a row through ViewHolder and marks the
 * member checked when its account is in the list given to setSelectedIds. It then asks isfirstshow
 * whether this row starts a new initial-letter section. Headers only make sense when the member
 * list is ordered by pinyin initial, since a section appears just at the first member with each
 * initial.
 */
package com.zennemex.im.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennemex.core.PinYinUtil;
import com.zennemex.im.util.QDIconUtil;
import com.zennemex.community.util.CircleImageView;
import com.example.coffee.R;
import com.eldanix.base.bean.QDGroupMember;

import java.util.List;

public class Group_black_member extends BaseAdapter {

    private Context context;
    private List<QDGroupMember> list;
    private LayoutInflater inflater;
    /**
     * Accounts shown as checked. This stays null until setSelectedIds is called, and while it is
     * null every row shows the unselected icon.
     */
    private List<String> selectedIds;

    public Group_black_member(Context context, List<QDGroupMember> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        QDGroupMember member = list.get(i);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder = null;
        // A null view means there is no recycled row, so the layout is inflated and its child
        // views are cached in a ViewHolder on the tag. Recycled rows reuse that holder, so every
        // field below must be set again on each call.
        if (view == null) {
            view = inflater.inflate(R.layout.item_contact, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_icon = view.findViewById(R.id.iv_icon);
            viewHolder.iv_check = view.findViewById(R.id.iv_check);
            viewHolder.catalog = view.findViewById(R.id.catalog);
            viewHolder.line = view.findViewById(R.id.line);
            viewHolder.tv_name = view.findViewById(R.id.tv_name);
            viewHolder.tv_func = view.findViewById(R.id.tv_func);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.iv_check.setVisibility(View.VISIBLE);
        if (selectedIds != null && selectedIds.contains(member.getAccount())) {
            viewHolder.iv_check.setImageResource(R.drawable.ic_round_selected);
        } else {
            viewHolder.iv_check.setImageResource(R.drawable.ic_round_unselected);
        }
        Bitmap bitmap = QDIconUtil.getInstance().createNameAvatar(context, member.getAccount(), member.getName());
        viewHolder.iv_icon.setImageBitmap(bitmap);
        viewHolder.tv_name.setText(member.getName());
        int role = member.getRole();
        // 2 = group owner, 1 = group manager
        if (role == 2) {
            viewHolder.tv_func.setBackgroundResource(R.drawable.bg_tv_orange);
            viewHolder.tv_func.setText(context.getResources().getString(R.string.group_owner));
        } else if (role == 1) {
            viewHolder.tv_func.setBackgroundResource(R.drawable.bg_tv_orange);
            viewHolder.tv_func.setText(context.getResources().getString(R.string.group_manager));
        } else {
            // Clearing both background and text matters for recycled rows that last showed an
            // owner or manager badge.
            viewHolder.tv_func.setBackgroundResource(0);
            viewHolder.tv_func.setText("");
        }

        if (isfirstshow(i)) {
            viewHolder.catalog.setVisibility(View.VISIBLE);
            // The header letter is the upper-cased first character of the name's pinyin. For
            // example, a pinyin starting with "z" gives "Z", while one starting with a digit gives
            // "#".
            String catalogs = PinYinUtil.getPinYin(member.getName()).substring(0, 1).toUpperCase();
            if (catalogs.matches("[A-Z]")) {// A-Z
                viewHolder.catalog.setText(catalogs);
            } else {// # 代表其他
                viewHolder.catalog.setText("#");
            }
            viewHolder.line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.catalog.setVisibility(View.GONE);
            viewHolder.line.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        CircleImageView iv_icon;
        ImageView iv_check;
        TextView catalog;
        TextView line;
        TextView tv_name;
        TextView tv_func;
    }

    /**
     * Returns true when no earlier member has the same upper-cased pinyin initial, scanning
     * positions 0 to position-1, so each call costs time linear in position. The raw initial is
     * compared, not the "#" shown, so members starting with different non-letters each get a "#"
     * header. For initials A, A, B, positions 0, 1 and 2 give true, false and true.
     */
    public boolean isfirstshow(int position) {
        QDGroupMember member = list.get(position);
        String lastcatalog = PinYinUtil.getPinYin(member.getName()).substring(0, 1).toUpperCase();
        for (int i = 0; i < position; i++) {
            QDGroupMember mem = list.get(i);
            String catalog = PinYinUtil.getPinYin(mem.getName()).substring(0, 1).toUpperCase();
            if (lastcatalog.equals(catalog)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stores the list reference as given. Rows pick up the change only on the next getView, so the
     * caller must call notifyDataSetChanged.
     */
    public void setSelectedIds(List<String> selectedIds) {
        this.selectedIds = selectedIds;
    }
}
