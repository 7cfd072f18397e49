/*
 * Binds a List of Pxpl items to rows showing a user name, several text fields, a round avatar
 * loaded with Glide (falling back to bg_me on error), and five ImageViews dxing1 to dxing5 filled
 * from the item's count. pxpl is inflated only when no recycled view is passed in, with its child
 * views cached in a ViewHolder kept as the row's tag. Each row's LinearLayout ck is its only
 * clickable part. Its position tag and a shared listener send the click, with this adapter, to the
 * MyClickListener.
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

import com.bumptech.glide.Glide;
import com.zennemex.bean.Pxpl;
import com.zennemex.community.util.CircleImageView;
import com.example.coffee.R;

import java.util.List;

public class Pxpl_adapter extends BaseAdapter {
	private Context mContext; //为了得到Context对象
	private LayoutInflater inflater;
	private List<Pxpl> list; //创建数据源，即List<?>对应的，?为一个实体类
	/**
	 * Null until setOnClickListener is called, and ck clicks are ignored while it is null.
	 */
	private MyClickListener myListener;

	public void setOnClickListener(MyClickListener myListener){
		this.myListener=myListener;
	}

	public Pxpl_adapter(Context mContext, List<Pxpl> list) {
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
		// Returns the position as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		// The item is fetched once, before the inflate branch, and used for all binding below.
		Pxpl pl=list.get(position);
		// Inflation and the findViewById lookups run only for a new row view. A recycled view
		// brings its holder back through getTag.
		if (convertView == null) {
			inflater = (LayoutInflater) this.mContext .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 引入View
			inflater = LayoutInflater.from(this.mContext); // 现获取当前上下文ctx,再获取到合适的布局
			convertView = inflater.inflate(R.layout.pxpl, null);
			// 调用View中的组件信息,并填充数据
			vh = new ViewHolder();

			vh.username = (TextView) convertView.findViewById(R.id.username);
			vh.kslx = (TextView) convertView.findViewById(R.id.kslx);
			vh.content = (TextView) convertView.findViewById(com.yang.mytab.R.id.content);
			vh.dlwz = (TextView) convertView.findViewById(R.id.dlwz);
			vh.jxhj = (TextView) convertView.findViewById(R.id.jxhj);
			vh.szll = (TextView) convertView.findViewById(R.id.szll);
			vh.kcxjb = (TextView) convertView.findViewById(R.id.kcxjb);
			vh.dxing1 = (ImageView) convertView.findViewById(R.id.dxing1);
			vh.dxing2 = (ImageView) convertView.findViewById(R.id.dxing2);
			vh.dxing3 = (ImageView) convertView.findViewById(R.id.dxing3);
			vh.dxing4 = (ImageView) convertView.findViewById(R.id.dxing4);
			vh.dxing5 = (ImageView) convertView.findViewById(R.id.dxing5);
			vh.heading = (CircleImageView) convertView.findViewById(R.id.heading);
			vh.ck = (LinearLayout) convertView.findViewById(R.id.ck);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Every text field is set on each bind, so a recycled row keeps no text from its previous
		// item.
		vh.username.setText(pl.getUsername());
		vh.kslx.setText(pl.getKslx());
		vh.content.setText(pl.getMiaoshu());
		vh.jxhj.setText(pl.getJxhj());
		vh.szll.setText(pl.getSjll());
		vh.dlwz.setText(pl.getDlwz());
		vh.kcxjb.setText(pl.getKcxjb());
		int count = pl.getCount();
		//使用glide加载图片
		Glide.with(mContext)
				.asBitmap()
				.load("https://filebrowse.example/"+pl.getHeading())
				.error(R.drawable.bg_me)
				.into(vh.heading);
		// All five images are reset before filling, since a recycled view keeps its old images.
		// Count 2 fills dxing1 and dxing2 only, 0 or less fills none, and 5 or more fills all
		// five.
		vh.dxing1.setImageResource(R.drawable.xing_false);
		vh.dxing2.setImageResource(R.drawable.xing_false);
		vh.dxing3.setImageResource(R.drawable.xing_false);
		vh.dxing4.setImageResource(R.drawable.xing_false);
		vh.dxing5.setImageResource(R.drawable.xing_false);
		if (count > 0) {
			vh.dxing1.setImageResource(R.drawable.xing_true);
		}
		if (count > 1) {
			vh.dxing2.setImageResource(R.drawable.xing_true);
		}
		if (count > 2) {
			vh.dxing3.setImageResource(R.drawable.xing_true);
		}
		if (count > 3) {
			vh.dxing4.setImageResource(R.drawable.xing_true);
		}
		if (count > 4) {
			vh.dxing5.setImageResource(R.drawable.xing_true);
		}

		// Re-tagged on every bind so the click handler reads the current position of a recycled
		// row.
		vh.ck.setTag(position);

		// One listener object serves ck in all rows, and the tag alone tells them apart.
		vh.ck.setOnClickListener(mOnClickListener);

		return convertView;
	}

	// 通过定义内部类把ListView控件定义为一个模块
	class ViewHolder {
		TextView kslx;
		TextView dlwz;
		TextView content;
		TextView jxhj;
		TextView szll;
		TextView kcxjb;
		ImageView dxing1;
		ImageView dxing2;
		ImageView dxing3;
		ImageView dxing4;
		ImageView dxing5;
		TextView username;
		LinearLayout ck;
		CircleImageView heading;
	}

	/**
	 * The single callback gets this adapter, the clicked view and the row position. Implementers
	 * also need onClick from View.OnClickListener, which the adapter never calls.
	 */
	public interface MyClickListener extends View.OnClickListener {
		public void ck(BaseAdapter pxAdapter, View view1, int position);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view1) {
			// Without a listener the click is dropped before the tag is read.
			if (myListener != null) {
				// 注意这里使用getTag方法获取数据
				// 即为点击的是哪个,获得该位置
				int position = (int) view1.getTag();
				int view1Id = view1.getId();
				// 根据传进来的position得到对应的item的信息，当然position对应的数据源的实体类是带过来的
				// 这样就能得到方法的内部进行其他操作了
				switch (view1Id) {
				// Only a view with the ck id triggers the callback, and any other id is ignored.
				case R.id.ck:
					myListener.ck(Pxpl_adapter.this, view1, position);
					break;
				default:
					break;
				}
			}
		}
	};

}
