/*
 * Binds a List of PxLan items to expandable rows that show a name, two sets of five ImageViews
 * (xing1 to xing5 and dxing1 to dxing5) filled from the same count, and a section named other that
 * holds a NoScrollListView. The item's sta value decides whether other is shown and which arrow
 * drawable cj_img shows. Every bind sets a new Px1_item2_adapter, built over the item's own list,
 * on that nested list view. Only the cj TextView is clickable, and its click is sent with the row
 * position to the MyClickListener.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennemex.bean.PxLan;
import com.zennemex.core.NoScrollListView;
import com.example.coffee.R;

import java.util.List;

public class Px1_read_item_adapter extends BaseAdapter{
	private Context mContext; //为了得到Context对象
	private LayoutInflater inflater;
	private List<PxLan> list; //创建数据源，即List<?>对应的，?为一个实体类
	/**
	 * Null until setOnClickListener is called, so cj clicks are ignored until then.
	 */
	private MyClickListener myListener;
	/**
	 * Overwritten on every getView call, so it always refers to the nested adapter of the row
	 * bound last.
	 */
	private Px1_item2_adapter px1_item2_adapter;

	public void setOnClickListener(MyClickListener myListener){
		this.myListener=myListener;
	}

	public Px1_read_item_adapter(Context mContext, List<PxLan> list) {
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
		// The layout is inflated and the holder filled only when no recycled view is passed in.
		// Otherwise the cached holder is reused.
		if (convertView == null) {
			inflater = (LayoutInflater) this.mContext .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 引入View
			inflater = LayoutInflater.from(this.mContext); // 现获取当前上下文ctx,再获取到合适的布局
			convertView = inflater.inflate(R.layout.px_read_item, null);
			// 调用View中的组件信息,并填充数据
			vh = new ViewHolder();

			vh.name = (TextView) convertView.findViewById(R.id.name);
			vh.xing1 = (ImageView) convertView.findViewById(R.id.xing1);
			vh.xing2 = (ImageView) convertView.findViewById(R.id.xing2);
			vh.xing3 = (ImageView) convertView.findViewById(R.id.xing3);
			vh.xing4 = (ImageView) convertView.findViewById(R.id.xing4);
			vh.xing5 = (ImageView) convertView.findViewById(R.id.xing5);
			vh.dxing1 = (ImageView) convertView.findViewById(R.id.dxing1);
			vh.dxing2 = (ImageView) convertView.findViewById(R.id.dxing2);
			vh.dxing3 = (ImageView) convertView.findViewById(R.id.dxing3);
			vh.dxing4 = (ImageView) convertView.findViewById(R.id.dxing4);
			vh.dxing5 = (ImageView) convertView.findViewById(R.id.dxing5);
			vh.cj = (TextView) convertView.findViewById(R.id.cj);
			vh.cj_img = (ImageView) convertView.findViewById(R.id.cj_img);
			vh.other = (LinearLayout) convertView.findViewById(R.id.other);
			vh.px1 = (NoScrollListView) convertView.findViewById(R.id.px1);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Only cj carries a position tag because it is the only view given the click listener. It
		// is set on each bind so a recycled row reports its current position.
		vh.cj.setTag(position);

		vh.name.setText(list.get(position).getName());

		int count = list.get(position).getCount();
		// Both sets are reset and then filled from one count, so they always match: count 2 fills
		// xing1, xing2, dxing1 and dxing2 and leaves the rest unfilled.
		vh.xing1.setImageResource(R.drawable.xing_false);
		vh.xing2.setImageResource(R.drawable.xing_false);
		vh.xing3.setImageResource(R.drawable.xing_false);
		vh.xing4.setImageResource(R.drawable.xing_false);
		vh.xing5.setImageResource(R.drawable.xing_false);
		vh.dxing1.setImageResource(R.drawable.xing_false);
		vh.dxing2.setImageResource(R.drawable.xing_false);
		vh.dxing3.setImageResource(R.drawable.xing_false);
		vh.dxing4.setImageResource(R.drawable.xing_false);
		vh.dxing5.setImageResource(R.drawable.xing_false);
		if (count > 0) {
			vh.xing1.setImageResource(R.drawable.xing_true);
			vh.dxing1.setImageResource(R.drawable.xing_true);
		}
		if (count > 1) {
			vh.xing2.setImageResource(R.drawable.xing_true);
			vh.dxing2.setImageResource(R.drawable.xing_true);
		}
		if (count > 2) {
			vh.xing3.setImageResource(R.drawable.xing_true);
			vh.dxing3.setImageResource(R.drawable.xing_true);
		}
		if (count > 3) {
			vh.xing4.setImageResource(R.drawable.xing_true);
			vh.dxing4.setImageResource(R.drawable.xing_true);
		}
		if (count > 4) {
			vh.xing5.setImageResource(R.drawable.xing_true);
			vh.dxing5.setImageResource(R.drawable.xing_true);
		}
		// An sta of exactly 0 collapses the row: the down arrow is shown and other becomes GONE,
		// so it takes no space. Any other value shows the up arrow and makes other visible.
		if(list.get(position).getSta()==0){
			vh.cj_img.setImageResource(R.drawable.arraow_down_blue);
			vh.other.setVisibility(View.GONE);
		}else{
			vh.cj_img.setImageResource(R.drawable.arraow_up_blue);
			vh.other.setVisibility(View.VISIBLE);
		}
		// Built fresh on every bind, so a recycled row's nested list shows this item's list and
		// not the list of the row the view held before.
		px1_item2_adapter=new Px1_item2_adapter(mContext,list.get(position).getList());
		vh.px1.setAdapter(px1_item2_adapter);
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
		ImageView dxing1;
		ImageView dxing2;
		ImageView dxing3;
		ImageView dxing4;
		ImageView dxing5;
		ImageView cj_img;
		TextView cj;
		LinearLayout other;
		NoScrollListView px1;
	}

	/**
	 * A single callback for the cj click. Implementers also need onClick from
	 * View.OnClickListener, which the adapter never calls. The handler gets this adapter back, so
	 * it can refresh the rows, e.g. with notifyDataSetChanged, after changing an item.
	 */
	public interface MyClickListener extends View.OnClickListener {
		public void cj(BaseAdapter px1Adapter, View view1, int position);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view1) {
			if (myListener != null) {
				// 注意这里使用getTag方法获取数据
				// 即为点击的是哪个,获得该位置
				int position = (int) view1.getTag();
				// The clicked view's id must be cj for the callback to run, and any other id is
				// ignored.
				int view1Id = view1.getId();
				// 根据传进来的position得到对应的item的信息，当然position对应的数据源的实体类是带过来的
				// 这样就能得到方法的内部进行其他操作了
				switch (view1Id) {
				case R.id.cj:
					myListener.cj(Px1_read_item_adapter.this, view1, position);
					break;
				default:
					break;
				}
			}
		}
	};

}
