/*
 * Binds each Post into a post_item2 row showing only date and title, keeping the views in a Holder
 * on the row tag. Title and delete-icon taps share one listener that reads the row position from
 * the view's tag. It forwards that position to the OnClick set through setOnClickListener, and
 * ignores taps while none is set.
 */
package com.zennemex.myapplication.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennemex.myapplication.my.pojo.Post;
import com.zennemex.myapplication.my.sides.SlideListView;
import com.example.coffee.R;

import java.util.ArrayList;

public class PostListAdapter2 extends BaseAdapter {
	private Context context;
	public ArrayList<Post> arr;
	class Holder {
		TextView date;
		RelativeLayout rl;
		ImageView btn_del;
		TextView title;
	}
	private LayoutInflater inflater;
	private OnClick myListener;
	private int contentLayout;
	private SlideListView slideListView;
	private SlideListView mSideslipListView;

	public PostListAdapter2(Context context, int contentLayout, ArrayList<Post> arr) {
		this.context = context;
		this.arr = arr;
		this.contentLayout = contentLayout;
	}
	public PostListAdapter2(Context context, int contentLayout, ArrayList<Post> arr, SlideListView slideListView) {
		this.context = context;
		this.arr = arr;
		this.contentLayout = contentLayout;
		this.slideListView = slideListView;
	}
	@Override
	public int getCount() {
		// arr must be non-null; its size is the row count.
		return arr.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the index, not the Post.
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
			holder = new Holder();
			inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.post_item2, null);
			holder.date = (TextView) convertView.findViewById(R.id.txt_date);
			holder.title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.btn_del = (ImageView) convertView.findViewById(R.id.btn_del);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Post post = arr.get(position);
		holder.date.setText(post.getDate());
		holder.title.setText(post.getTitle());
		// The title itself is the tap target for Click here. Its tag is refreshed on each bind so
		// recycled rows report their current position.
		holder.title.setTag(position);
		holder.title.setOnClickListener(MyClickListener);
		holder.btn_del.setTag(position);
		holder.btn_del.setOnClickListener(MyClickListener);
		return convertView;
	}
	/**
	 * Dispatch is by view id: btn_del goes to Delete and txt_title goes to Click. E.g. a title tap
	 * in row 0 calls Click(this adapter, v, 0).
	 */
	private android.view.View.OnClickListener MyClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(myListener !=null){
				int position = (Integer) v.getTag();
				switch(v.getId()){
				case R.id.btn_del:
					myListener.Delete(PostListAdapter2.this, v, position);
					break;
				case R.id.txt_title:
				myListener.Click(PostListAdapter2.this, v, position);
				break;
				}
			}
		}
	};
	
	public void setOnClickListener(OnClick listener) {  
		myListener = listener;
	} 
	
	/**
	 * Implementors must also provide onClick(View) from the extended interface, which the dispatch
	 * here does not call.
	 */
	public interface OnClick extends android.view.View.OnClickListener{
		void Delete(BaseAdapter adapter, View v, int position);
		void Click(BaseAdapter adapter, View v, int position);
	} 
}
