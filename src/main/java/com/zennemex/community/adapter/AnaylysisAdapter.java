/*
 * Binds Analysis entries to comment-style rows: avatar, name, short time, body text rendered from
 * HTML with inline images, like count, and a like icon showing whether the current account has
 * liked the entry. The like button, the reply text and the all-comments area each get the row
 * position as a tag and share one click listener. That listener maps the tapped view's id to like,
 * reply or comment on the registered MyClickListener. Taps do nothing while no listener is set.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.community.entity.Analysis;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.community.util.MImageGetter;
import com.zennemex.community.util.MyListView;
import com.zennemex.myapplication.util.HtmlUtil;
import com.example.coffee.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class AnaylysisAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<Analysis> list;

	public AnaylysisAdapter(ArrayList<Analysis> list, Context context) {
		mContext=context;
		this.list=list;
	}
	/**
	 * Null until setOnClickListener is called; the shared listener checks it before reading any
	 * tag.
	 */
	private MyClickListener myListener;

	/**
	 * 在每个item条目中定义点击接口
	 */
	public interface MyClickListener extends View.OnClickListener {
		/**
		 * @param adapter 当前适配器
		 * @param v   就是当前按钮的View
		 * @param position 当前的position
		 */
		public void like(BaseAdapter adapter, View v, int position);
		public void comment(BaseAdapter adapter, View v, int position);
		public void reply(BaseAdapter adapter, View v, int position);

	}

	public void setOnClickListener(MyClickListener myListener) {
		this.myListener= myListener;
	}

	/**
	 * 监听事件
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		// The position comes from the Integer tag that getView sets on the three clickable views,
		// so any other view routed here needs the same tag. Ids other than those three are
		// ignored.
		@Override
		public void onClick(View v) {
			if (myListener != null) {
				int position = (Integer) v.getTag();
				switch (v.getId()) {
					case R.id.all_commt:
						myListener.comment(AnaylysisAdapter.this, v, position);
						break;
					case R.id.liked:
						myListener.like(AnaylysisAdapter.this, v, position);
						break;
					case R.id.reply:
						myListener.reply(AnaylysisAdapter.this, v, position);
						break;

					default:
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
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflating against the parent with attachToRoot false gives the row the parent's
			// layout parameters without adding it to the parent; the list view adds it itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.statute_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Glide.with(mContext)
				.load("https://files.example/" + list.get(position).getPortrait())
				.error(R.drawable.c_zwtp)
				.into(holder.head_img);
		// Both branches set the background, so a recycled row does not keep the previous entry's
		// liked state.
		if(list.get(position).isLikeByCurrentAccount()){
			holder.liked.setBackgroundResource(R.drawable.liked_img2);;
		}else{
			holder.liked.setBackgroundResource(R.drawable.liked_img1);
		}

		holder.name.setText(list.get(position).getName());
		// Shows only month, day, hour and minute; the year is left out.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		String time = sdf.format(list.get(position).getTime());
		holder.time.setText(time);

		// The content first passes through HtmlUtil.brHtml. Html.fromHtml then parses it, with
		// MImageGetter supplying drawables for img tags, bound to the body TextView.
		String S=HtmlUtil.brHtml(list.get(position).getContext());
		// 利用Html.fromHtml()方法
		Spanned html = Html.fromHtml(S.trim(), new MImageGetter(holder.context, mContext), null);
		// 设置TextView的Text文本域---->html
		holder.context.setText(html);

		holder.liked_num.setText(list.get(position).getLiekNum());

		// Tags are set again on every bind, because recycled views would otherwise report the
		// position of the row they last showed.
		holder.liked.setOnClickListener(mOnClickListener);
		holder.liked.setTag(position);
		holder.reply.setOnClickListener(mOnClickListener);
		holder.reply.setTag(position);
		holder.all_commt.setOnClickListener(mOnClickListener);
		holder.all_commt.setTag(position);

		return convertView;
	}


	class ViewHolder {
		private LinearLayout all_commt;
		private CircleImageView head_img;
		private TextView name,time,context,liked_num,reply;
		private Button liked;
		private MyListView allCommt_list;

		public ViewHolder(View inflate) {
			head_img=(CircleImageView)inflate.findViewById(R.id.head_img);
			name=(TextView)inflate.findViewById(R.id.name);
			time=(TextView)inflate.findViewById(R.id.time);
			context=(TextView)inflate.findViewById(R.id.context);
			liked_num=(TextView)inflate.findViewById(R.id.liked_num);
			liked=(Button)inflate.findViewById(R.id.liked);
			reply=(TextView)inflate.findViewById(R.id.reply);

			all_commt=(LinearLayout)inflate.findViewById(R.id.all_commt);
			allCommt_list=(MyListView)inflate.findViewById(R.id.allCommt_list);

		}
	}
}
