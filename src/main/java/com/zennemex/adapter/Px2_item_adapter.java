/*
 * Binds a List of Px items to rows of a name plus five ImageViews xing1 to xing5 filled from the
 * item's count, inflating px2_item only when no recycled view is passed in. The child views are
 * cached in a ViewHolder kept as the row's tag. Each bind refreshes the text, images and position
 * tags. Clicks on the five images go through one shared listener that reads the position tag and
 * calls ck1 to ck5 on the MyClickListener, passing this adapter.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennemex.bean.Px;
import com.example.coffee.R;

import java.util.List;

public class Px2_item_adapter extends BaseAdapter{
	private Context mContext; //为了得到Context对象
	private LayoutInflater inflater;
	private List<Px> list; //创建数据源，即List<?>对应的，?为一个实体类
	/**
	 * Null until setOnClickListener is called, and clicks are silently dropped while it is null.
	 */
	private MyClickListener myListener;

	public void setOnClickListener(MyClickListener myListener){
		this.myListener=myListener;
	}

	public Px2_item_adapter(Context mContext, List<Px> list) {
		this.mContext = mContext;
		this.list = list;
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
		// The id is the position itself, so ids move when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		if (convertView == null) {
			inflater = (LayoutInflater) this.mContext .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 引入View
			inflater = LayoutInflater.from(this.mContext); // 现获取当前上下文ctx,再获取到合适的布局
			convertView = inflater.inflate(R.layout.px2_item, null);
			// 调用View中的组件信息,并填充数据
			vh = new ViewHolder();

			vh.name = (TextView) convertView.findViewById(R.id.name);
			vh.xing1 = (ImageView) convertView.findViewById(R.id.xing1);
			vh.xing2 = (ImageView) convertView.findViewById(R.id.xing2);
			vh.xing3 = (ImageView) convertView.findViewById(R.id.xing3);
			vh.xing4 = (ImageView) convertView.findViewById(R.id.xing4);
			vh.xing5 = (ImageView) convertView.findViewById(R.id.xing5);
			// Storing the holder as the tag lets the else branch skip the five findViewById
			// lookups when the view is recycled.
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		vh.name.setText(list.get(position).getName());

		int count = list.get(position).getCount();
		// Resetting every image first is needed because a recycled view keeps the last row's
		// images. Count 4 then fills xing1 to xing4, 0 or less fills none, and any count of 5 or
		// more fills all five.
		vh.xing1.setImageResource(R.drawable.xing_false);
		vh.xing2.setImageResource(R.drawable.xing_false);
		vh.xing3.setImageResource(R.drawable.xing_false);
		vh.xing4.setImageResource(R.drawable.xing_false);
		vh.xing5.setImageResource(R.drawable.xing_false);
		if (count > 0) {
			vh.xing1.setImageResource(R.drawable.xing_true);
		}
		if (count > 1) {
			vh.xing2.setImageResource(R.drawable.xing_true);
		}
		if (count > 2) {
			vh.xing3.setImageResource(R.drawable.xing_true);
		}
		if (count > 3) {
			vh.xing4.setImageResource(R.drawable.xing_true);
		}
		if (count > 4) {
			vh.xing5.setImageResource(R.drawable.xing_true);
		}

		// Set on every bind so a recycled view reports its current position, not the one it showed
		// before.
		vh.xing1.setTag(position);
		vh.xing2.setTag(position);
		vh.xing3.setTag(position);
		vh.xing4.setTag(position);
		vh.xing5.setTag(position);

		vh.xing1.setOnClickListener(mOnClickListener);
		vh.xing2.setOnClickListener(mOnClickListener);
		vh.xing3.setOnClickListener(mOnClickListener);
		vh.xing4.setOnClickListener(mOnClickListener);
		vh.xing5.setOnClickListener(mOnClickListener);

		return convertView;
	}

	// 通过定义内部类把ListView控件定义为一个模块
	class ViewHolder {
		TextView name;
		ImageView xing1;
		ImageView xing2;
		ImageView xing3;
		ImageView xing4;
		ImageView xing5;
	}

	/**
	 * One callback per image, each receiving this adapter, the clicked view and the row position.
	 * As it extends View.OnClickListener, implementers must also write onClick, which this adapter
	 * never calls.
	 */
	public interface MyClickListener extends View.OnClickListener {
		public void ck1(BaseAdapter pxAdapter, View view1, int position);
		public void ck2(BaseAdapter pxAdapter, View view1, int position);
		public void ck3(BaseAdapter pxAdapter, View view1, int position);
		public void ck4(BaseAdapter pxAdapter, View view1, int position);
		public void ck5(BaseAdapter pxAdapter, View view1, int position);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view1) {
			if (myListener != null) {
				// 注意这里使用getTag方法获取数据
				// 即为点击的是哪个,获得该位置
				int position = (int) view1.getTag();
				// The id decides which of ck1 to ck5 runs, and any other id is ignored.
				int view1Id = view1.getId();
				// 根据传进来的position得到对应的item的信息，当然position对应的数据源的实体类是带过来的
				// 这样就能得到方法的内部进行其他操作了
				switch (view1Id) {
				case R.id.xing1:
					myListener.ck1(Px2_item_adapter.this, view1, position);
					break;
				case R.id.xing2:
					myListener.ck2(Px2_item_adapter.this, view1, position);
					break;
				case R.id.xing3:
					myListener.ck3(Px2_item_adapter.this, view1, position);
					break;
				case R.id.xing4:
					myListener.ck4(Px2_item_adapter.this, view1, position);
					break;
				case R.id.xing5:
					myListener.ck5(Px2_item_adapter.this, view1, position);
					break;
				default:
					break;
				}
			}
		}
	};

}
