/*
 * Binds SysNotice entries to rows of the sys_notice_item layout and reuses row views through a
 * ViewHolder kept in each row's tag. Each row gets a title and logo chosen from the notice type.
 * It shows either the tvTop or the tvTop_no icon, depending on the notice's sta value, and shows
 * fixed placeholder text when the content is empty. Four tappable views per row (delete, tvTop,
 * tvTop_no and the detail area) share one listener. That listener reads the row position from the
 * view's tag and forwards it to the caller's MyClickListener.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennemex.bean.SysNotice;
import com.example.coffee.R;

import java.util.List;

/*
 * 系统消息
 * */
public class Sys_notice_item_adapter extends BaseAdapter {

    private Context mContext;
    /**
     * Backing list, held by reference; after changing it the caller must call
     * notifyDataSetChanged.
     */
    private List<SysNotice> list;
    private LayoutInflater mLayoutInflater;

    public Sys_notice_item_adapter(Context mContext, List<SysNotice> list) {
        super();
        this.mContext = mContext;
        this.list = list;
    }

    private Context context;

    /**
     * Stores the callback used by mOnClickListener; while it is unset or null, every tap on a row
     * is ignored.
     */
    public void setOnClickListener(MyClickListener myListener) {
        this.myListener = myListener;
    }

    /**
     * Each method receives this adapter, the tapped view and the row position. Which method runs
     * depends only on the id of the tapped view.
     */
    public interface MyClickListener extends View.OnClickListener {
        void delete(BaseAdapter adapter, View v, int location);
        void top(BaseAdapter adapter, View v, int location);
        void topno(BaseAdapter adapter, View v, int location);
        void detail(BaseAdapter adapter, View v, int location);

    }

    private MyClickListener myListener;
    /**
     * One listener instance serves all four tappable views of every row and dispatches on the view
     * id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (myListener != null) {
                // Precondition: the tapped view's tag must be the Integer position that getView
                // set.
                int pos = (int) v.getTag();
                // Ids not listed here are ignored, so a new tappable view needs both a case here
                // and a listener and tag in getView.
                switch (v.getId()) {
                    case R.id.main_tv_delete:
                        myListener.delete(Sys_notice_item_adapter.this, v, pos);
                        break;
                    case R.id.main_tv_top:
                        myListener.top(Sys_notice_item_adapter.this, v, pos);
                        break;
                    case R.id.main_tv_top_no:
                        myListener.topno(Sys_notice_item_adapter.this, v, pos);
                        break;
                    case R.id.sys_notice_detail:
                        myListener.detail(Sys_notice_item_adapter.this, v, pos);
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
    public SysNotice getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow list order.
        return position;
    }

    /**
     * Holds the row's child views so that findViewById runs only once per inflated row.
     */
    static class ViewHolder {
        public TextView title;
        public TextView content;
        public TextView time;
        public ImageView tvDelete;
        private ImageView tvTop,tvTop_no, logo;
        private RelativeLayout sys_notice_detail;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final SysNotice sysNotice = list.get(position);
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A row is inflated only when the ListView offers no recycled view; otherwise the holder
        // is read back from the tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.sys_notice_item, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView
                    .findViewById(androidx.media.R.id.title);
            viewHolder.logo = (ImageView) convertView
                    .findViewById(R.id.logo);
            viewHolder.content = (TextView) convertView
                    .findViewById(R.id.content);
            viewHolder.time = (TextView) convertView.findViewById(androidx.media.R.id.time);
            viewHolder.sys_notice_detail = (RelativeLayout) convertView.findViewById(R.id.sys_notice_detail);
            viewHolder.tvDelete = (ImageView) convertView.findViewById(R.id.main_tv_delete);
            viewHolder.tvTop = (ImageView) convertView.findViewById(R.id.main_tv_top);
            viewHolder.tvTop_no = (ImageView) convertView.findViewById(R.id.main_tv_top_no);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


            // Exactly one of the two icons is visible. An sta of 1 shows tvTop_no; any other
            // value, such as 0 or 2, shows tvTop. Both views are set in each branch because
            // recycled rows keep their previous visibility.
            if(sysNotice.getSta()==1){
                viewHolder.tvTop_no.setVisibility(View.VISIBLE);
                viewHolder.tvTop.setVisibility(View.GONE);
            }else {
                viewHolder.tvTop_no.setVisibility(View.GONE);
                viewHolder.tvTop.setVisibility(View.VISIBLE);
            }

            // Only types 0, 2, 3 and 4 set a title and logo. Any other type clears the row's
            // title and logo.
            if(sysNotice.getType()==0){
                // The checks run in the order 0, 2, 4, 3. Each branch sets both title and logo, so
                // a recycled row never keeps the previous notice's values.
                viewHolder.title.setText("系统通知");
                viewHolder.logo.setImageResource(R.drawable.sys_notice);
            }else {
                if(sysNotice.getType()==2){
                    viewHolder.title.setText("学校动态通知");
                    viewHolder.logo.setImageResource(R.drawable.school_notice);
                }else {
                    if(sysNotice.getType()==4){
                        viewHolder.title.setText("机构动态通知");
                        viewHolder.logo.setImageResource(R.drawable.institutions_notice);
                    }else {
                        if(sysNotice.getType()==3){
                            viewHolder.title.setText("最新消息及活动通知");
                            viewHolder.logo.setImageResource(R.drawable.active_notice);
                        }else {
                            viewHolder.title.setText("");
                            viewHolder.logo.setImageDrawable(null);
                        }
                    }
                }

            }

            // Listeners and position tags are set again on every bind, so a recycled row reports
            // its current position.
            viewHolder.tvTop.setOnClickListener(mOnClickListener);
            viewHolder.tvTop_no.setOnClickListener(mOnClickListener);
            viewHolder.tvDelete.setOnClickListener(mOnClickListener);
            viewHolder.sys_notice_detail.setOnClickListener(mOnClickListener);
            viewHolder.tvTop.setTag(Integer.valueOf(position));
            viewHolder.tvTop_no.setTag(Integer.valueOf(position));
            viewHolder.tvDelete.setTag(Integer.valueOf(position));
            viewHolder.sys_notice_detail.setTag(Integer.valueOf(position));

            // Both the literal text null and the empty string count as no content and show the
            // fixed placeholder; any other content is shown unchanged.
            if(sysNotice.getContent().equals("null")||sysNotice.getContent().equals("")){
                viewHolder.content.setText("无数据");
            }else {
                viewHolder.content.setText(sysNotice.getContent());
            }
            viewHolder.time.setText(sysNotice.getTime());

        return convertView;
    }
}
