/*
 * Binds each Post into a post_item row showing avatar, name, school, date, title and content,
 * reusing rows through a Holder kept in the row tag. The delete icon and the ydqw text both carry
 * their row position as a view tag and share one click listener. That listener forwards the tap to
 * the OnClick set by setOnClickListener. Until a listener is set, taps on these views do nothing.
 */
package com.zennemex.myapplication.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.myapplication.my.pojo.Post;
import com.zennemex.myapplication.my.sides.SlideListView;
import com.example.coffee.R;

import java.util.ArrayList;

public class PostListAdapter extends BaseAdapter {
	private Context context;
	public ArrayList<Post> arr;
	class Holder {
		TextView name,school,date,title,content,ydqw;
		CircleImageView tx;
		ImageView btn_del;
	}
	private LayoutInflater inflater;
	private OnClick myListener;
	private int contentLayout;
	private SlideListView slideListView;
	private SlideListView mSideslipListView;

	public PostListAdapter(Context context, int contentLayout, ArrayList<Post> arr) {
		this.context = context;
		this.arr = arr;
		this.contentLayout = contentLayout;
	}
	public PostListAdapter(Context context, int contentLayout, ArrayList<Post> arr, SlideListView slideListView) {
		this.context = context;
		this.arr = arr;
		this.contentLayout = contentLayout;
		this.slideListView = slideListView;
	}
	@Override
	public int getCount() {
		return arr.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder;
		if (convertView == null) {
			inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			inflater = LayoutInflater.from(context);
			holder = new Holder();
			convertView = inflater.inflate(R.layout.post_item, null);
			holder.tx = (CircleImageView) convertView.findViewById(R.id.i_tx);
			holder.name = (TextView) convertView.findViewById(R.id.txt_name);
			holder.school = (TextView) convertView.findViewById(R.id.txt_school);
			holder.date = (TextView) convertView.findViewById(R.id.txt_date);
			holder.title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.content = (TextView) convertView.findViewById(R.id.txt_content);
			holder.btn_del = (ImageView) convertView.findViewById(R.id.btn_del);
			holder.ydqw = (TextView) convertView.findViewById(R.id.ydqw);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Post post = arr.get(position);
		// The avatar URL is a fixed base URL followed by the Post's getTx path.
		Glide.with(context).load("https://filebrowse.example/" + post.getTx()).into(holder.tx);
		holder.name.setText(post.getName());
		holder.school.setText(post.getSchool());
		holder.date.setText(post.getDate());
		holder.title.setText(post.getTitle());
		holder.content.setText(post.getContent());
		// Tags are rewritten on each bind so a recycled row's views report the current position,
		// which the shared listener reads back.
		holder.ydqw.setTag(position);
		holder.ydqw.setOnClickListener(MyClickListener);
		holder.btn_del.setTag(position);
		holder.btn_del.setOnClickListener(MyClickListener);
		return convertView;
	}
	/**
	 * One listener serves every row: it unboxes the position from the view tag and picks Delete or
	 * Click by view id. E.g. tapping btn_del in row 3 calls Delete(this adapter, v, 3). Views with
	 * other ids are ignored.
	 */
	private android.view.View.OnClickListener MyClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(myListener !=null){
				int position = (Integer) v.getTag();
				switch(v.getId()){
				case R.id.btn_del:
					myListener.Delete(PostListAdapter.this, v, position);
					break;	
				case R.id.ydqw:
					myListener.Click(PostListAdapter.this, v, position);
					break;
				}
			}
		}
	};
	
	/**
	 * May be called before or after the list is shown, since the shared listener reads this field
	 * at tap time.
	 */
	public void setOnClickListener(OnClick listener) {  
		myListener = listener;
	} 
	
	/**
	 * Extending View.OnClickListener means implementors also supply onClick(View), which this
	 * adapter's dispatch does not call.
	 */
	public interface OnClick extends android.view.View.OnClickListener{
		void Delete(BaseAdapter adapter, View v, int position);
		void Click(BaseAdapter adapter, View v, int position);
	} 
}
