/*
 * Binds UserBean entries to friend rows, each showing a user name, an avatar loaded with Glide
 * (which falls back to bg_me on error) and one of two buttons chosen by the user's type code.
 * Types 0, 3 and 5 show the actionable bt with the label "同意", "邀请" or "添加", and types 1, 2, 4 and
 * 6 hide bt and show bt2 with a status label instead. Only bt gets a click listener. A click reads
 * the row position from bt's tag and passes it, with this adapter, to the registered
 * MyFriendClickListener, or does nothing if none is registered.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.bean.UserBean;
import com.zennemex.community.util.CircleImageView;
import com.example.coffee.R;

import java.util.List;

public class New_friend_adapter extends BaseAdapter {


    private Context mContext;


    private List<UserBean> list;




    private LayoutInflater inflater;
    private int type;




    public New_friend_adapter(Context context, List<UserBean> list) {
        this.mContext = context;
        this.list = list;

    }

    /**
     * The listener is read only when a click happens, so it can be registered before or after the
     * rows are built.
     */
    public void setOnClickListener(MyFriendClickListener listener) {
        myListener = listener;
    }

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserBean userBean=list.get(position);



        ViewHolder holder = null;
        if (convertView == null) {
            inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater = LayoutInflater.from(mContext);
            // A row is inflated only when no recycled view is offered, and the holder then rides
            // along as the row's tag for later reuse.
            convertView = inflater.inflate(R.layout.friend_item, null);
            holder = new ViewHolder();
            holder.bt=(Button)convertView.findViewById(R.id.bt);
            holder.bt2=(Button)convertView.findViewById(R.id.bt2);
            holder.ivHead = (CircleImageView) convertView.findViewById(R.id.head);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.title);

            holder.tvLine = (TextView) convertView.findViewById(R.id.line);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }



        // This tag is refreshed on every bind because a recycled button still holds its old row's
        // position, and the click listener reads it.
        holder.bt.setTag(position);


        holder.tvTitle.setText( userBean.getUserName()  );



        // Glide loads the avatar asynchronously into ivHead and substitutes bg_me if the load
        // fails.
        Glide.with(mContext).asBitmap().load(  userBean.getHeadimg() ).error(R.drawable.bg_me).into(holder.ivHead);



        // There is no default case, so a type outside 0 to 6 leaves the texts and visibilities of
        // a recycled row as the previous user left them. For example, type 2 hides bt and shows
        // bt2 with "已过期".
        switch (userBean.getType()){


            case 0:    //申请
                holder.bt.setText("同意");
                holder.bt.setVisibility(View.VISIBLE);
                holder.bt2.setVisibility(View.GONE);
                break;
            case 1://已同意申请
                holder.bt2.setText("已同意");
                holder.bt.setVisibility(View.GONE);
                holder.bt2.setVisibility(View.VISIBLE);
                break;
            case 2:    //过期了
                holder.bt2.setText("已过期");
                holder.bt.setVisibility(View.GONE);
                holder.bt2.setVisibility(View.VISIBLE);
                break;

            case 3:    //邀请
                holder.bt.setText("邀请");
                holder.bt.setVisibility(View.VISIBLE);
                holder.bt2.setVisibility(View.GONE);
                break;
            case 4://已邀请
                holder.bt2.setText("已邀请");
                holder.bt.setVisibility(View.GONE);
                holder.bt2.setVisibility(View.VISIBLE);
                break;

            case 5://添加好友
                holder.bt.setText("添加");
                holder.bt.setVisibility(View.VISIBLE);
                holder.bt2.setVisibility(View.GONE);
                break;
            case 6://已添加
                holder.bt2.setText("已添加");
                holder.bt.setVisibility(View.GONE);
                holder.bt2.setVisibility(View.VISIBLE);
                break;
        }

        // Only bt is wired, so bt2 serves purely as a label for states that need no action.
        holder.bt.setOnClickListener(mOnClickListener);
        return convertView;
    }

    /**
     * Stays null until setOnClickListener is called, and clicks are ignored while it is null.
     */
    private MyFriendClickListener myListener;

    private View.OnClickListener mOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(myListener!=null){
                // Unboxes the position tag that getView stored on bt.
                int pos = (int) view.getTag();
                myListener.change(New_friend_adapter.this,view,pos);
            }
        }
    };

    class ViewHolder {

        Button bt;
        Button bt2;
        CircleImageView ivHead;
        TextView tvTitle;


        TextView tvLine; //底线
    }

    /**
     * 自定义控件集合
     */
    public interface MyFriendClickListener extends View.OnClickListener {


        /**
         * Receives this adapter, the clicked button and the row position.
         */
        void change(BaseAdapter baseAdapter, View view, int pos);

    }
}
