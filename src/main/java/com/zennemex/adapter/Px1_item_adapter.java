/*
 * Binds a List of Px items to list rows that show a name, five ImageViews xing1 to xing5 filled
 * from the item's count, and a cj ImageView whose image follows the item's cj value. getView
 * inflates px1_item only when there is no recycled view and caches its child views in a
 * ViewHolder. It then rebinds the text, images and position tags on every call. Clicks on the six
 * ImageViews go to one shared listener, which reads the row position from the clicked view's tag
 * and hands it, with this adapter, to the MyClickListener.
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

public class Px1_item_adapter extends BaseAdapter{
	private Context mContext; //为了得到Context对象
	private LayoutInflater inflater;
	private List<Px> list; //创建数据源，即List<?>对应的，?为一个实体类
	/**
	 * Stays null until setOnClickListener is called, and while null, clicks on row images are
	 * dropped.
	 */
	private MyClickListener myListener;

	/**
	 * The shared handler reads this field at click time, so a listener set after rows are shown
	 * still gets their clicks.
	 */
	public void setOnClickListener(MyClickListener myListener){
		this.myListener=myListener;
	}

	public Px1_item_adapter(Context mContext, List<Px> list) {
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		// Inflation and the findViewById lookups run only when no recycled view is passed in, so
		// each row view does them once.
		if (convertView == null) {
			inflater = (LayoutInflater) this.mContext .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 引入View
			inflater = LayoutInflater.from(this.mContext); // 现获取当前上下文ctx,再获取到合适的布局
			convertView = inflater.inflate(R.layout.px1_item, null);
			// 调用View中的组件信息,并填充数据
			vh = new ViewHolder();

			vh.name = (TextView) convertView.findViewById(R.id.name);
			vh.xing1 = (ImageView) convertView.findViewById(R.id.xing1);
			vh.xing2 = (ImageView) convertView.findViewById(R.id.xing2);
			vh.xing3 = (ImageView) convertView.findViewById(R.id.xing3);
			vh.xing4 = (ImageView) convertView.findViewById(R.id.xing4);
			vh.xing5 = (ImageView) convertView.findViewById(R.id.xing5);
			vh.cj = (ImageView) convertView.findViewById(R.id.cj);
			// Keeping the holder as the view's tag lets the else branch get it back when this view
			// is recycled for another position.
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Tags are set again on every bind because a recycled view would otherwise report the
		// position of the row it showed before.
		vh.xing1.setTag(position);
		vh.xing2.setTag(position);
		vh.xing3.setTag(position);
		vh.xing4.setTag(position);
		vh.xing5.setTag(position);
		vh.cj.setTag(position);

		vh.name.setText(list.get(position).getName());

		int count = list.get(position).getCount();
		// All five images are reset first, since a recycled view keeps its last row's images. Each
		// test then fills one more: count 3 fills xing1 to xing3 and leaves xing4 and xing5
		// unfilled, count 0 or less fills none, and 5 or more fills all five.
		vh.xing1.setImageResource(R.drawable.xing1_false);
		vh.xing2.setImageResource(R.drawable.xing1_false);
		vh.xing3.setImageResource(R.drawable.xing1_false);
		vh.xing4.setImageResource(R.drawable.xing1_false);
		vh.xing5.setImageResource(R.drawable.xing1_false);
		if (count > 0) {
			vh.xing1.setImageResource(R.drawable.xing1_true);
		}
		if (count > 1) {
			vh.xing2.setImageResource(R.drawable.xing1_true);
		}
		if (count > 2) {
			vh.xing3.setImageResource(R.drawable.xing1_true);
		}
		if (count > 3) {
			vh.xing4.setImageResource(R.drawable.xing1_true);
		}
		if (count > 4) {
			vh.xing5.setImageResource(R.drawable.xing1_true);
		}
		// Only a cj value of exactly 0 gets cj_false, and any other value, negatives included,
		// gets cj_true.
		if(list.get(position).getCj()==0){
			vh.cj.setImageResource(R.drawable.cj_false);
		}else{
			vh.cj.setImageResource(R.drawable.cj_true);
		}

		vh.xing1.setOnClickListener(mOnClickListener);
		vh.xing2.setOnClickListener(mOnClickListener);
		vh.xing3.setOnClickListener(mOnClickListener);
		vh.xing4.setOnClickListener(mOnClickListener);
		vh.xing5.setOnClickListener(mOnClickListener);
		vh.cj.setOnClickListener(mOnClickListener);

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
		ImageView cj;
	}

	/**
	 * One callback per clickable view, each given this adapter, the clicked view and its row
	 * position. Because the interface extends View.OnClickListener, implementers must also write
	 * onClick, which this adapter never calls.
	 */
	public interface MyClickListener extends View.OnClickListener {
		public void ck1(BaseAdapter pxAdapter, View view1, int position);
		public void ck2(BaseAdapter pxAdapter, View view1, int position);
		public void ck3(BaseAdapter pxAdapter, View view1, int position);
		public void ck4(BaseAdapter pxAdapter, View view1, int position);
		public void ck5(BaseAdapter pxAdapter, View view1, int position);
		public void cj(BaseAdapter pxAdapter, View view1, int position);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view1) {
			if (myListener != null) {
				// 注意这里使用getTag方法获取数据
				// 即为点击的是哪个,获得该位置
				int position = (int) view1.getTag();
				// The view id picks the callback: xing1 to xing5 go to ck1 to ck5, cj goes to cj,
				// and any other id is ignored.
				int view1Id = view1.getId();
				// 根据传进来的position得到对应的item的信息，当然position对应的数据源的实体类是带过来的
				// 这样就能得到方法的内部进行其他操作了
				switch (view1Id) {
				case R.id.xing1:
					myListener.ck1(Px1_item_adapter.this, view1, position);
					break;
				case R.id.xing2:
					myListener.ck2(Px1_item_adapter.this, view1, position);
					break;
				case R.id.xing3:
					myListener.ck3(Px1_item_adapter.this, view1, position);
					break;
				case R.id.xing4:
					myListener.ck4(Px1_item_adapter.this, view1, position);
					break;
				case R.id.xing5:
					myListener.ck5(Px1_item_adapter.this, view1, position);
					break;
				case R.id.cj:
					myListener.cj(Px1_item_adapter.this, view1, position);
					break;
				default:
					break;
				}
			}
		}
	};

}
