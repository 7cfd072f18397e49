/*
 * Turns a list of Comment records into rows of the comment_item layout for an Android list view.
 * getView inflates a row only when no recycled view is given, and caches its child views in a
 * ViewHolder stored as the view tag. It then fills the avatar, user name, relative time, content
 * and a headline from the current Comment. The avatar is loaded through Glide, the time goes
 * through SimpleDateFormat and RelativeDateFormat, and the headline text is picked from the
 * comment's sta and type values.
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
import com.zennemex.community.util.RelativeDateFormat;
import com.zennemex.community.util.CircleImageView;
import com.example.coffee.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Comment_item_adapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	/**
	 * The caller's list, kept by reference; getCount, getItem and getView read it directly, so the
	 * list view only catches up with changes after notifyDataSetChanged.
	 */
	private List<Comment> list;
	private Context mContext;
	/**
	 * Set by setOnClickListener and read only inside mOnClickListener; null until a listener is
	 * set.
	 */
	private MyClickListener myListener;

	/**
	 * Adds no methods to View.OnClickListener, so any plain click listener declared with this type
	 * can be passed to setOnClickListener.
	 */
	public interface MyClickListener extends View.OnClickListener {			
	}

	public Comment_item_adapter(Context context, List<Comment> list){
		this.mContext = context;
		this.list = list;
	}

	public void setOnClickListener(MyClickListener m){
		myListener = m;
	}

	public int getCount() {
		return list.size();
	}

	public Comment getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The id is just the position, so it shifts whenever rows are inserted or removed ahead of
		// it.
		return position;
	}


	/**
	 * If any step throws, the exception is printed and the row view is returned as far as it was
	 * bound. This covers a holder cast that fails. A time string that does not parse is shown as is.
	 */
	public android.view.View getView(final int position,android.view.View convertView,ViewGroup parent) {
		View view = null;
		try {
			Comment temp = list.get(position);
			mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Only a fresh row pays for inflation and the findViewById lookups; the holder kept as
			// the tag lets a recycled row skip both.
			if(convertView == null){
				view = mLayoutInflater.inflate(R.layout.comment_item, null);
				ViewHolder holder = new ViewHolder();
				holder.item_Lay = (LinearLayout)view.findViewById(R.id.item_Lay);
				holder.main = (LinearLayout)view.findViewById(R.id.main);
				holder.main2 = (LinearLayout)view.findViewById(R.id.main2);
				holder.username = (TextView) view.findViewById(R.id.username); 
				holder.logo = (CircleImageView) view.findViewById(R.id.logo);
				holder.content = (TextView) view.findViewById(R.id.content); 
				holder.end = (TextView) view.findViewById(R.id.end);
				holder.title_type = (TextView) view.findViewById(R.id.title_type);
				holder.time = (TextView) view.findViewById(R.id.time);

				view.setTag(holder);
			}else{
				view = convertView;
			}
			// Both branches read the holder back from the tag, so a recycled view must carry a
			// ViewHolder tag set by this method.
			ViewHolder holder = (ViewHolder) view.getTag();
			// The avatar URL is a fixed prefix followed by getLogo(). If the load fails, Glide
			// shows R.drawable.nopic. Loading into the same ImageView replaces any request still
			// pending from the row's earlier use.
			Glide.with(mContext).asBitmap().load("https://files.example/"+temp.getLogo())
					.error(R.drawable.nopic).into(holder.logo);
			holder.username.setText(temp.getUsername());

			// getTime is expected to match "yyyy-MM-dd HH:mm:ss". Any other format throws
			// ParseException, and the raw string is shown instead.
			@SuppressWarnings("deprecation")
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date d = sdf.parse(temp.getTime()); 
				// A parsed date is handed to RelativeDateFormat, and its text replaces the
				// absolute timestamp.
				holder.time.setText(RelativeDateFormat.getTimeFormatText(d)); 
			} catch (ParseException pe) {
				holder.time.setText(temp.getTime());
			}

			holder.content.setText(temp.getContent());

			// sta selects one of two sentence forms and type picks the item label inside it. With
			// sta 0 the text is a fixed prefix, a label for types 1 to 17, then getTitle(). With
			// sta 1, getPublisher() also goes before the label. For example, sta 1 with type 5
			// gives prefix, publisher, the type-5 label, a space and the title. Types outside 1 to
			// 17 get the prefix and title only.
			int type = temp.getType();
			int sta = temp.getSta();
			// A sta other than 0 or 1 sets no headline, so a recycled row keeps the headline it
			// showed before.
			if(sta==0){
				
				if(type==1){
					holder.title_type.setText("评论了 我的帖子 "+temp.getTitle());
				}else if(type==2){
					holder.title_type.setText("评论了 我的评论 "+temp.getTitle());
				}else if(type==3){
					holder.title_type.setText("评论了 我的解析 "+temp.getTitle());
				}else if(type==4){
					holder.title_type.setText("评论了 我的学学留学 "+temp.getTitle());
				}else if(type==5){
					holder.title_type.setText("评论了 我的预科项目 "+temp.getTitle());
				}else if(type==6){
					holder.title_type.setText("评论了 我的预科与语言项目 "+temp.getTitle());
				}else if(type==7){
					holder.title_type.setText("评论了 我的国际班 "+temp.getTitle());
				}else if(type==8){
					holder.title_type.setText("评论了 我的研究生项目 "+temp.getTitle());
				}else if(type==9){
					holder.title_type.setText("评论了 我的语言与预科 "+temp.getTitle());
				}else if(type==10){
					holder.title_type.setText("评论了 我的公立学校 "+temp.getTitle());
				}else if(type==11){
					holder.title_type.setText("评论了 我的慕课 MOOCs "+temp.getTitle());
				}else if(type==12){
					holder.title_type.setText("评论了 我的学学留学文章 "+temp.getTitle());
				}else if(type==13){
					holder.title_type.setText("评论了 我的留学讲座 "+temp.getTitle());
				}else if(type==14){
					holder.title_type.setText("评论了 我的留学微课堂 "+temp.getTitle());
				}else if(type==15){
					holder.title_type.setText("评论了 我的线上试听课 "+temp.getTitle());
				}else if(type==16){
					holder.title_type.setText("评论了 我的招生讲座 "+temp.getTitle());
				}else if(type==17){
					holder.title_type.setText("评论了 我的官方视频 "+temp.getTitle());
				}else {
					holder.title_type.setText("评论了 "+temp.getTitle());
				}

			}else if(sta==1){
				if(type==1){
					holder.title_type.setText("我 评论了"+temp.getPublisher()+"的帖子 "+temp.getTitle());
				}else if(type==2){
					holder.title_type.setText("我 评论了 "+temp.getPublisher()+"的评论 "+temp.getTitle());
				}else if(type==3){
					holder.title_type.setText("我 评论了 "+temp.getPublisher()+"的解析 "+temp.getTitle());
				}else if(type==4){
					holder.title_type.setText("我 评论了 "+temp.getPublisher()+"的学学留学 "+temp.getTitle());
				}else if(type==5){
					holder.title_type.setText("我 评论了 "+temp.getPublisher()+"的预科项目 "+temp.getTitle());
				}else if(type==6){
					holder.title_type.setText("我 评论了 "+temp.getPublisher()+"的预科与语言项目 "+temp.getTitle());
				}else if(type==7){
					holder.title_type.setText("我 评论了 "+temp.getPublisher()+"的国际班 "+temp.getTitle());
				}else if(type==8){
					holder.title_type.setText("我 评论了 "+temp.getPublisher()+"的研究生项目 "+temp.getTitle());
				}else if(type==9){
					holder.title_type.setText("我 评论了 "+temp.getPublisher()+"的语言与预科 "+temp.getTitle());
				}else if(type==10){
					holder.title_type.setText("我 评论了 "+temp.getPublisher()+"的公立学校 "+temp.getTitle());
				}else if(type==11){
					holder.title_type.setText("我 评论了 "+temp.getPublisher()+"的慕课 MOOCs "+temp.getTitle());
				}else if(type==12){
					holder.title_type.setText("我 评论了 "+temp.getPublisher()+"的学学留学文章 "+temp.getTitle());
				}else if(type==13){
					holder.title_type.setText("我 评论了 "+temp.getPublisher()+"的留学讲座 "+temp.getTitle());
				}else if(type==14){
					holder.title_type.setText("我 评论了 "+temp.getPublisher()+"的留学微课堂 "+temp.getTitle());
				}else if(type==15){
					holder.title_type.setText("我 评论了 "+temp.getPublisher()+"的线上试听课 "+temp.getTitle());
				}else if(type==16){
					holder.title_type.setText("我 评论了 "+temp.getPublisher()+"的招生讲座 "+temp.getTitle());
				}else if(type==17){
					holder.title_type.setText("我 评论了 "+temp.getPublisher()+"的官方视频 "+temp.getTitle());
				}else {
					holder.title_type.setText("我 评论了 "+temp.getPublisher()+"的 "+temp.getTitle());
				}
			}
			return view;  
		} catch (Exception e) {
			e.printStackTrace();
			// view is still null if the failure came before it was assigned, for example from
			// list.get or inflation; the fallback returns the recycled view or an empty View so
			// the list never gets null.
			if (view == null) {
				view = convertView != null ? convertView : new View(mContext);
			}
			return view;
		}

	}


	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(android.view.View view) {
			if(myListener!=null){
				int position = (Integer) view.getTag();
			}

		}

	};



	/**
	 * Child views looked up once per inflated row; getView writes only to logo, username, time,
	 * content and title_type.
	 */
	static class ViewHolder {
		public LinearLayout item_Lay;
		public LinearLayout main;
		public LinearLayout main2;
		public TextView username;
		public TextView content;
		public CircleImageView logo;
		public TextView end;
		public TextView title_type;
		public TextView time;
	}




}
