/*
 * Renders a list of Comment records as rows of the comment_item layout. Each row shows a
 * Glide-loaded avatar, the user name, the time, the content and a one-line caption naming the
 * publisher and title of the item replied to. getView reuses rows through a ViewHolder stored in
 * the view tag. It builds the caption from two codes on each Comment: sta picks between two nearly
 * identical wordings, and type, from 1 to 17, picks the category word. Any other type falls back
 * to a caption without a category word.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.bean.Comment;
import com.zennemex.community.util.CircleImageView;
import com.example.coffee.R;

import java.util.List;

/*评论回复适配器*/
public class Huida_item_adapter extends BaseAdapter {

    private List<Comment> list;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private MyClickListener myListener;

    /**
     * The inflater is not created here; getView fetches it from the context each time it runs.
     */
    public Huida_item_adapter(Context context, List<Comment> data) {
        mContext = context;
        list = data;
    }
    /*设置监听*/
    public void setOnClickListener(MyClickListener middllistener) {
        myListener = middllistener;
    }
    /*得到个数*/
    @Override
    public int getCount() {
        return list.size();
    }
    /*得到单个item数据*/
    @Override
    public Comment getItem(int position) {
        // Returns the Comment itself, unlike getItemId, which returns only the position. A
        // position outside the list throws IndexOutOfBoundsException.
        return list.get(position);
    }
    /*得到索引*/
    @Override
    public long getItemId(int position) {
        return position;
    }


    /*自定义自己的监听实现view.OnclickListener接口*/
    public interface MyClickListener extends View.OnClickListener {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Comment news = list.get(position);
        ViewHolder viewHolder = null;
        // This runs on every call, even when a recycled row is used and nothing is inflated.
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // New rows look up every child view once and keep them in the holder. Recycled rows read
        // the holder back from the tag, so those lookups are skipped.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.comment_item, null);
            viewHolder = new ViewHolder();
            viewHolder.item_Lay=(LinearLayout) convertView.findViewById(R.id.item_Lay);
            viewHolder.main=(LinearLayout) convertView.findViewById(R.id.main);
            viewHolder.main2=(LinearLayout) convertView.findViewById(R.id.main2);
            viewHolder.username=(TextView) convertView.findViewById(R.id.username);
            viewHolder.logo=(CircleImageView) convertView.findViewById(R.id.logo);
            viewHolder.content=(TextView) convertView.findViewById(R.id.content);
            viewHolder.end=(TextView) convertView.findViewById(R.id.end);
            viewHolder.title_type=(TextView) convertView.findViewById(R.id.title_type);
            viewHolder.time=(TextView) convertView.findViewById(R.id.time);
            convertView.setTag(viewHolder);
        }else {
            viewHolder =(ViewHolder) convertView.getTag();
        }


/*加载图片*/
        String path = "https://filebrowse.example/"+news.getLogo();
        // The avatar address is a fixed base followed by getLogo(). Glide loads it asynchronously
        // into the CircleImageView, and a new request on a recycled row replaces the earlier one
        // for that view.
        Glide.with(mContext).load(path).into(viewHolder.logo);//头像
        String username = news.getUsername();//用户名
        viewHolder.username.setText(username);
        String time=news.getTime();//时间
        viewHolder.time.setText(time);
        String content=news.getContent();//内容
        viewHolder.content.setText(content);

        // Both codes are read once per bind. Any sta other than 0 or 1 matches no branch below, so
        // title_type keeps whatever text the view last showed.
        int type=news.getType();//类型
        int sta=news.getSta();//状态

        // Under sta 0, each type from 1 to 17 adds its own category word between the publisher and
        // the title. For example, type 3 with publisher "A" and title "T" gives "回复了 A的解析 T".
        if(sta==0){
            if(type==1){
                /*帖子*/
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的帖子 "+news.getTitle());
            }else if(type==2){
                /*评论*/
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的评论 "+news.getTitle());
            }else if(type==3){
                /*解析*/
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的解析 "+news.getTitle());
            }else if(type==4){
                /*学学留学*/
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的学学留学 "+news.getTitle());
            }else if(type==5){
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的预科项目 "+news.getTitle());
            }else if(type==6){
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的预科与语言项目 "+news.getTitle());
            }else if(type==7){
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的国际班 "+news.getTitle());
            }else if(type==8){
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的研究生项目 "+news.getTitle());
            }else if(type==9){
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的语言与预科 "+news.getTitle());
            }else if(type==10){
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的公立学校 "+news.getTitle());
            }else if(type==11){
                // Only this case in the sta 0 group uses the verb 评论了 instead of 回复了. For example,
                // publisher "A" and title "T" give "评论了 A的慕课 MOOCs T".
                viewHolder.title_type.setText("评论了 "+news.getPublisher()+"的慕课 MOOCs "+news.getTitle());
            }else if(type==12){
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的学学留学文章 "+news.getTitle());
            }else if(type==13){
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的留学讲座 "+news.getTitle());
            }else if(type==14){
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的留学微课堂 "+news.getTitle());
            }else if(type==15){
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的线上试听课 "+news.getTitle());
            }else if(type==16){
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的招生讲座 "+news.getTitle());
            }else if(type==17){
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的官方视频 "+news.getTitle());
            }else {
                // Types outside 1 to 17 drop the category word and put the title right after 的.
                // For example, type 0 with publisher "A" and title "T" gives "回复了 A的T".
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的"+news.getTitle());
            }
        }else if(sta==1){

            // The sta 1 group repeats the sta 0 captions with small differences. Type 1 has no
            // space after 回复了, type 11 uses 回复了 instead of 评论了, and the fallback adds a space
            // before the title.
            if(type==1){
                /*帖子*/
                viewHolder.title_type.setText("回复了"+news.getPublisher()+"的帖子 "+news.getTitle());
            }else if(type==2){
                /*评论*/
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的评论 "+news.getTitle());
            }else if(type==3){
                /*解析*/
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的解析 "+news.getTitle());
            }else if(type==4){
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的学学留学 "+news.getTitle());
            }else if(type==5){
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的预科项目 "+news.getTitle());
            }else if(type==6){
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的预科与语言项目 "+news.getTitle());
            }else if(type==7){
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的国际班 "+news.getTitle());
            }else if(type==8){
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的研究生项目 "+news.getTitle());
            }else if(type==9){
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的语言与预科 "+news.getTitle());
            }else if(type==10){
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的公立学校 "+news.getTitle());
            }else if(type==11){
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的慕课 MOOCs "+news.getTitle());
            }else if(type==12){
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的学学留学文章 "+news.getTitle());
            }else if(type==13){
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的留学讲座 "+news.getTitle());
            }else if(type==14){
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的留学微课堂 "+news.getTitle());
            }else if(type==15){
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的线上试听课 "+news.getTitle());
            }else if(type==16){
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的招生讲座 "+news.getTitle());
            }else if(type==17){
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的官方视频 "+news.getTitle());
            }else {
                // For example, publisher "A" and title "T" here give "回复了 A的 T", while the sta 0
                // fallback gives "回复了 A的T".
                viewHolder.title_type.setText("回复了 "+news.getPublisher()+"的 "+news.getTitle());
            }
        }
        return convertView;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (myListener != null) {
                int position = (Integer) v.getTag(); // 取得该view的下标位置。

                switch (v.getId()) {
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Declared static, so it holds no reference to the adapter; item_Lay, main, main2 and end are
     * looked up when a row is inflated.
     */
    static class ViewHolder {
        public LinearLayout item_Lay;
        public LinearLayout main;
        public LinearLayout main2;
        public TextView username;
        public CircleImageView logo;
        public TextView content;
        public TextView end;
        public TextView time;
        public TextView title_type;
    }

}
