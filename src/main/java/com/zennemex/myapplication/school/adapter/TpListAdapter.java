/*
 * Shows Picture records, whose avatar and up to three images are already held as Bitmaps, in rows
 * of the tp_list_item layout. The tp_num string chooses which image block is shown (rl1 for one
 * image, rl2 for two, rl3 for three) and which image views the holder points at. Each shown image
 * carries its row position as its tag and shares one click listener. That listener forwards the
 * adapter, the tapped view and the position to the OnClick set through setOnClickListener.
 */
package com.zennemex.myapplication.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennemex.myapplication.school.pojo.Picture;
import com.example.coffee.R;

import java.util.ArrayList;

public class TpListAdapter extends BaseAdapter{
	public ArrayList<Picture> arr;
	private Context context;
	private LayoutInflater inflater;

	private int fl;
	/** 调用listener的点击事件
	 * 1.先设置成外部调用的 interface类型
	 * 2.把View的点击事件指向MyClickListener的onClick事件(先执行此方法再执行外部设置的onclick事件)
	 * 3.在onClick事件中执行外部设置的Zyclick事件，把自己的参数传递给外部 **/
	private OnClick myListener;
	/**
	 * Shared by every image in every row; setOnClickListener must be called before any image is
	 * tapped, since myListener is used without a check.
	 */
	private View.OnClickListener MyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The Integer tag set in getView unboxes to the row position; all images in one row
			// share it, so the view v is what tells them apart.
			int position = (int) v.getTag();
			myListener.Zyclick(TpListAdapter.this, v, position);
		}
	};

	/**
	 * 为主类自定义的接口注册事件的点击监听器(非直接的View set)
	 * @param listener		监听器 Object
	 */
	public void setOnClickListener(OnClick listener) {
		myListener = listener;
	}

	public TpListAdapter(Context context, ArrayList<Picture> arr) {
		this.context = context;
		this.arr = arr;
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
		final Holder holder;
		// The record is read before the view is set up because its tp_num decides which image
		// views the holder points at below.
		Picture c = arr.get(position);
		if (convertView == null) {
			holder = new Holder();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.tp_list_item, null);
			holder.i_tx = (ImageView) convertView.findViewById(R.id.i_tx);
			holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			holder.txt_school = (TextView) convertView.findViewById(R.id.txt_school);
			holder.ms = (TextView) convertView.findViewById(R.id.txt_ms);
			holder.dz_num= (TextView) convertView.findViewById(R.id.txt_dzsl);
			holder.rl1= (RelativeLayout) convertView.findViewById(R.id.rl1);
			holder.rl2= (RelativeLayout) convertView.findViewById(R.id.rl2);
			holder.rl3= (RelativeLayout) convertView.findViewById(R.id.rl3);

			convertView.setTag(holder);
		}else {
			
			holder = (Holder) convertView.getTag();
		}
		// 按当前item的图片数量获取图片控件(复用的view可能属于不同数量的item)
		if (c.getTp_num().equals("1")){
			holder.img1= (ImageView) convertView.findViewById(R.id.img1_1);
			System.out.println("图片数量="+c.getTp_num());
		}else if (c.getTp_num().equals("2")){
			holder.img1= (ImageView) convertView.findViewById(R.id.img2_1);
			holder.img2= (ImageView) convertView.findViewById(R.id.img2_2);
		}else if (c.getTp_num().equals("3")){
			holder.img1= (ImageView) convertView.findViewById(R.id.img3_1);
			holder.img2= (ImageView) convertView.findViewById(R.id.img3_2);
			holder.img3= (ImageView) convertView.findViewById(R.id.img3_3);
		}
		//头像
		holder.i_tx.setImageBitmap(c.getBitmap());
		holder.txt_name.setText(c.getName());
		holder.txt_school.setText(c.getSchool());
		holder.ms.setText(c.getMs());
		holder.dz_num.setText(c.getNum());
		// Only "1", "2" and "3" are handled. Any other value sets no images and hides rl1–rl3.
		if (c.getTp_num().equals("1")){
			// Tag and listener are reset on each bind because a recycled image view keeps the ones
			// from its last row.
			holder.img1.setImageBitmap(c.getImg1());
			holder.img1.setTag(position); // 设置tag为item的位置
			holder.img1.setOnClickListener(MyClickListener);
			holder.rl1.setVisibility(View.VISIBLE);
			holder.rl2.setVisibility(View.GONE);
			holder.rl3.setVisibility(View.GONE);
		}else if (c.getTp_num().equals("2")){
			holder.img1.setImageBitmap(c.getImg1());
			holder.img2.setImageBitmap(c.getImg2());
			holder.img1.setTag(position); // 设置tag为item的位置
			holder.img1.setOnClickListener(MyClickListener);
			holder.img2.setTag(position); // 设置tag为item的位置
			holder.img2.setOnClickListener(MyClickListener);
			// All three blocks get a visibility in every branch, so a recycled row that showed
			// another count hides its old block.
			holder.rl1.setVisibility(View.GONE);
			holder.rl2.setVisibility(View.VISIBLE);
			holder.rl3.setVisibility(View.GONE);
		}else if (c.getTp_num().equals("3")){
			holder.img1.setImageBitmap(c.getImg1());
			holder.img2.setImageBitmap(c.getImg2());
			holder.img3.setImageBitmap(c.getImg3());
			holder.img1.setTag(position); // 设置tag为item的位置
			holder.img1.setOnClickListener(MyClickListener);
			holder.img2.setTag(position); // 设置tag为item的位置
			holder.img2.setOnClickListener(MyClickListener);
			holder.img3.setTag(position); // 设置tag为item的位置
			holder.img3.setOnClickListener(MyClickListener);
			holder.rl1.setVisibility(View.GONE);
			holder.rl2.setVisibility(View.GONE);
			holder.rl3.setVisibility(View.VISIBLE);
		}else {
			holder.rl1.setVisibility(View.GONE);
			holder.rl2.setVisibility(View.GONE);
			holder.rl3.setVisibility(View.GONE);
		}

		return convertView;
	}



	/**
	 * img1–img3 are re-pointed on each bind to the views of the current count's block; the other
	 * fields are set once at inflation.
	 */
	class Holder {
		ImageView i_tx,img1,img2,img3;
		TextView txt_name, txt_school, ms,dz_num;
		RelativeLayout rl1,rl2,rl3;
	}

	/**
	 * Because this extends View.OnClickListener, an implementer must also provide onClick(View);
	 * the adapter itself only calls Zyclick.
	 */
	public interface OnClick extends View.OnClickListener {
		void Zyclick(BaseAdapter baseAdapter, View v, int position);
	}
}
