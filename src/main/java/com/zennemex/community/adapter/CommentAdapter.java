/*
 * Binds comment groups to an expandable list, with each group row showing one comment and its
 * child rows showing the replies stored in that group's own list. Each recycled row view carries a
 * holder in its tag, so widget lookups happen only when a row is first inflated. The like and
 * "more" buttons on both kinds of row share one click listener. That listener reads an Integer
 * position from the button's tag and forwards it to the MyClickListener given to
 * setOnClickListener. Group buttons carry the group index, while child buttons carry only the
 * reply's index within its group.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.community.entity.ExpandGroup;
import com.zennemex.community.entity.ExpandItem;
import com.zennemex.community.entity.ListUser;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.myapplication.util.HtmlUtil;
import com.example.coffee.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CommentAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * The caller's list is stored by reference, so later changes to it show up in the next count
     * and view calls.
     */
    private ArrayList<ExpandGroup> gData;
    private ArrayList<ExpandItem> items;

    /**
     * Mode flag read only by getGroupCount, where the value 1 caps the number of visible groups at
     * three.
     */
    private int sNum;
    private LayoutInflater mInflater;

    private ListView reportst;
    private PopupWindow popupWindow;
    private BottomSheetDialog dialog;

    private int skill = 0, gent = 0;

    private MyClickListener myListener;

    private ListUser listUser;

    public void setOnClickListener(MyClickListener listener) {
        this.myListener = listener;
    }

    /**
     * The parameter i becomes sNum, and list is stored as listUser, which none of the shown
     * methods read.
     */
    public CommentAdapter(Context context, ArrayList<ExpandGroup> data, int i, ListUser list) {
        this.mContext = context;
        this.gData = data;
        this.sNum = i;
        this.listUser = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public  int getGroupCount() {
        // For example, with sNum 1 and five groups the list shows 3 rows, and with two groups it
        // shows 2. Any other sNum shows every group.
        if (sNum==1) {
            if (gData.size() >3){
                return 3;
            }else{
                return gData.size();
            }
        } else {
            return gData.size();
        }

    }

    @Override
    public int getChildrenCount(int i) {
        // A group whose reply list is null reports no children, so the list never asks getChild or
        // getChildView for it.
        if(gData.get(i).getList()==null) return 0;

        return gData.get(i).getList().size()>0 ? gData.get(i).getList().size() : 0;
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // getCombinedChildId from BaseExpandableListAdapter packs the group and child ids into one
        // long, so child ids never collide with group ids.
        return getCombinedChildId(i, i1);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public Object getGroup(int i) {
        return gData.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        // The group's reply list must be non-null here, which getChildrenCount ensures by
        // reporting zero children for a null list.
        return gData.get(i).getList().get(i1);
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        GroupHolder holder;

        // A recycled row already holds its GroupHolder in the tag, so inflation and lookups happen
        // only for new rows.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.expand_item, viewGroup, false);
            holder = new GroupHolder(view);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) view.getTag();
        }

        System.out.println();

        // getGroupCount returns 0 for an empty list, so this method is only reached with data
        // present.
        if (gData.size()>0){
            // 头像
            Glide.with(mContext).load("https://files.example/" + gData.get(i).getComm_portrait()).into(holder.comm_portrait);
            // 用户名
            holder.comm_name.setText(gData.get(i).getComm_name());
            holder.comm_school.setText(gData.get(i).getComm_school());
            // 帖子内容
            String stringWithoutTags = HtmlUtil.delHTMLTag(gData.get(i).getComm_share());
            // HTML tags are stripped from the comment so it shows as plain text.
            holder.comm_share.setText(stringWithoutTags);

            // Shows month, day and time without a year, using the default locale and time zone.
            // For example, a comment posted on 5 March at 14:07 shows "03-05 14:07".
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
            String res = sdf.format(gData.get(i).getComm_date());
            // 发表时间
            holder.comm_date.setText(res);
            // 点赞数
            holder.commkeNum.setText(String.valueOf(gData.get(i).getCommkeNum()));

            // 点赞
            holder.commked.setTag(i);
            // The tag is reset on every bind because a recycled view would otherwise still carry
            // the index of the group it showed before.
            holder.commked.setOnClickListener(mOnClickListener);
            // 更多
            holder.comm_more.setTag(i);
            holder.comm_more.setOnClickListener(mOnClickListener);

        }

        return view;
    }

    @Override
    public View getChildView(final int i, final int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildHolder holder;

        if (view == null) {
            // Child rows use their own layout, and a recycled child view is expected to carry a
            // ChildHolder.
            view = LayoutInflater.from(mContext).inflate(R.layout.expand_item_item, viewGroup, false);
            holder = new ChildHolder(view);
            view.setTag(holder);
        } else {
            holder = (ChildHolder) view.getTag();
        }

        System.out.println("zxcccccccccccccccccccccccccc"+ gData.get(i).getList().size());

        //头像
        Glide.with(mContext).load("https://files.example/" + gData.get(i).getList().get(i1).getItem_portrait()).into(holder.item_portrait);
        // 用户名
        holder.item_name.setText(gData.get(i).getList().get(i1).getItem_name());
        // 回复的用户名
        holder.item_elseName.setText(gData.get(i).getList().get(i1).getItem_elseName());
        // 帖子内容
        String stringWithoutTags = HtmlUtil.delHTMLTag(gData.get(i).getList().get(i1).getItem_share());
        // Replies are stripped of HTML in the same way as group comments.
        holder.item_share.setText(stringWithoutTags);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        String res = sdf.format(gData.get(i).getList().get(i1).getItem_date());
        // 发表时间
        holder.item_date.setText(res);
        // 点赞数
        holder.itemkeNum.setText(gData.get(i).getList().get(i1).getItemkeNum());

        // 点赞
        holder.itemked.setTag(i1);
        // Only the child index i1 goes into the tag, so a listener gets no group index from these
        // buttons.
        holder.itemked.setOnClickListener(mOnClickListener);
        // 更多
        holder.item_more.setTag(i1);
        holder.item_more.setOnClickListener(mOnClickListener);

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * Caches the group row's widgets so findViewById runs once per inflated view instead of on
     * every bind.
     */
    private class GroupHolder {
        private CircleImageView comm_portrait;
        private TextView comm_name;
        private TextView comm_school;
        private TextView comm_share;
        private TextView comm_date;
        private TextView commkeNum;
        private Button comm_more;
        private Button commked;

        public GroupHolder(View view) {
            comm_portrait = (CircleImageView) view.findViewById(R.id.comm_portrait);
            comm_name =  (TextView)view.findViewById(R.id.comm_name);
            comm_school = (TextView)view.findViewById(R.id.comm_school);
            comm_share = (TextView) view.findViewById(R.id.comm_share);
            comm_date = (TextView)view.findViewById(R.id.comm_date);
            commkeNum = (TextView)view.findViewById(R.id.commkeNum);
            comm_more = (Button)view.findViewById(R.id.comm_more);
            commked = (Button)view.findViewById(R.id.commked);
        }
    }

    /**
     * Caches the child row's widgets, whose ids match those used by CommentItemAdapter's row
     * layout.
     */
    private class ChildHolder {
        private CircleImageView item_portrait;
        private TextView item_name;
        private TextView item_elseName;
        private TextView item_share;
        private TextView item_date;
        private TextView itemkeNum;
        private Button item_more;
        private Button itemked;

        public ChildHolder(View view) {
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

    /**
     * Dispatches by view id to the group and child callbacks. Any view given this listener must carry an
     * Integer position tag.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // With no listener set, clicks on tagged buttons are dropped.
            if(myListener!=null){
                int position=(Integer)view.getTag();
                // Only the four button ids below are dispatched, and any other id falls through
                // without a call.
                switch (view.getId()){
                    case R.id.comm_more:
                        myListener.groupMore(CommentAdapter.this, view,position);
                        break;
                    case R.id.commked:
                        myListener.groupLike(CommentAdapter.this, view,position);
                        break;
                    case R.id.item_more:
                        myListener.childMore(CommentAdapter.this, view,position);
                        break;
                    case R.id.itemked:
                        myListener.childLike(CommentAdapter.this, view,position);
                        break;
                }
            }
        }
    };

    /**
     * Extends View.OnClickListener, so an implementation can be passed straight to a View's
     * setOnClickListener.
     */
    public interface MyClickListener extends View.OnClickListener {
        /**
         * The position is the group index taken from the comm_more button's tag.
         */
        void groupMore(BaseExpandableListAdapter adapter, View view, int position);
        void groupLike(BaseExpandableListAdapter adapter, View view, int position);
        /**
         * The position is only the reply's index within its group, as set on item_more in
         * getChildView.
         */
        void childMore(BaseExpandableListAdapter adapter, View view, int position);
        void childLike(BaseExpandableListAdapter adapter, View view, int position);
    }

}
