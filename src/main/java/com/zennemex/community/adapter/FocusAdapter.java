/*
 * Binds FocusBean rows into focus_item views: each row gets a title, body text with HTML stripped,
 * an optional picture, an author avatar and name, a time and a view count. getView reuses recycled
 * row views through a ViewHolder kept in the view's tag and then rewrites every field from the
 * bean at that position. Pictures load through Glide, and the list passed to the constructor is
 * read in place rather than copied.
 */
package com.zennemex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.community.entity.FocusBean;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.myapplication.util.HtmlUtil;
import com.example.coffee.R;

import java.util.ArrayList;

public class FocusAdapter extends BaseAdapter{

	private ArrayList<FocusBean> list;
	private LayoutInflater mInflater;
	private Context context;
	
	public FocusAdapter(Context context, ArrayList<FocusBean> list) {
		this.list = list;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 *BaseAdapter的抽象方法 
	 */
	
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
		ViewHolder viewHolder;
		if(convertView == null){
			// Because the parent is null, the layout root's layout_ attributes are not applied to
			// the inflated row.
			convertView = mInflater.inflate(R.layout.focus_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder = (ViewHolder) convertView.getTag();
		}		
		viewHolder.title.setText(list.get(position).getTitle());
		// The &nbsp; entities become plain spaces before the tags are stripped. getContext must
		// not return null, or replaceAll throws.
		String contextdata = list.get(position).getContext().replaceAll("&nbsp;", " ");
		viewHolder.context.setText(HtmlUtil.delHTMLTag(contextdata));
		// Visibility is set on both paths because a recycled view may still be hidden or may still
		// show the previous row's picture.
		if(list.get(position).getImgUri() != null){
			viewHolder.img.setVisibility(View.VISIBLE);
			Glide.with(context).asBitmap().load(list.get(position).getImgUri()).error(R.drawable.i_zwtp).into(viewHolder.img);
		}
		else{
			viewHolder.img.setVisibility(View.GONE);
		}
		// A source type of "3" shows a bundled image and a fixed display name. Any other value,
		// including null, loads the network avatar with a placeholder on error.
		if(list.get(position).getSourceType() != null){
			if(list.get(position).getSourceType().equals("3")){
				// Clearing the view cancels any Glide load still pending from the recycled row, so
				// that load cannot later replace the bundled drawable set next.
				Glide.with(context).clear(viewHolder.head_img);
				viewHolder.head_img.setImageResource(R.drawable.coffee);
				viewHolder.name.setText("留学咖啡馆");
			}
			else{
				// The avatar URL is the fixed file host prefix plus the bean's head image path.
				Glide.with(context).asBitmap().load("https://files.example/"+list.get(position).getHead_img()).error(R.drawable.c_zwtp).into(viewHolder.head_img);
				viewHolder.name.setText(list.get(position).getName());
			}
		}
		else{
			Glide.with(context).asBitmap().load("https://files.example/"+list.get(position).getHead_img()).error(R.drawable.c_zwtp).into(viewHolder.head_img);
			viewHolder.name.setText(list.get(position).getName());
		}

		viewHolder.time.setText(list.get(position).getTime());
		viewHolder.views.setText(list.get(position).getViews());
		return convertView;
	}
	
	/*
	 * ListView的投射缓存
	 */
	class ViewHolder{
		private TextView title;
		private TextView context;
		private ImageView img;
		private CircleImageView head_img;
		private TextView name;
		private TextView time;
		private TextView views;
		public ViewHolder(View convertView) {	
			title=(TextView) convertView.findViewById(R.id.title);
			context=(TextView) convertView.findViewById(R.id.context);
			img = (ImageView) convertView.findViewById(R.id.img);
			head_img =(CircleImageView) convertView.findViewById(R.id.head_img);
			name = (TextView) convertView.findViewById(R.id.name);
			time = (TextView) convertView.findViewById(R.id.time);
			views = (TextView) convertView.findViewById(R.id.views);
		}		
	}
}
