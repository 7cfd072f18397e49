/*
 * Shows Picture2 records in rows of the tp_list_item layout, loading the avatar and up to three
 * images with Glide from paths appended to a fixed base address. All seven image views are looked
 * up once at inflation. The size of the record's Picture2_two list chooses the block: one entry
 * shows rl1, two show rl2, and three or more show rl3 with only the first three. Taps on any shown
 * image go through one shared listener, which passes the adapter, the tapped view and the row
 * position held in the view's tag to the OnClick set through setOnClickListener.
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

import com.bumptech.glide.Glide;
import com.zennemex.myapplication.school.pojo.Picture2;
import com.zennemex.myapplication.school.pojo.Picture2_two;
import com.example.coffee.R;

import java.util.ArrayList;

public class TpListAdapter2 extends BaseAdapter{
	public ArrayList<Picture2> arr;
	private Context context;
	private LayoutInflater inflater;

	private int fl;
	/** 调用listener的点击事件
	 * 1.先设置成外部调用的 interface类型
	 * 2.把View的点击事件指向MyClickListener的onClick事件(先执行此方法再执行外部设置的onclick事件)
	 * 3.在onClick事件中执行外部设置的Zyclick事件，把自己的参数传递给外部 **/
	private OnClick myListener;
	/**
	 * Shared click handler; myListener must be set before any image is tapped, since it is called
	 * without a check.
	 */
	private View.OnClickListener MyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = (int) v.getTag();
			myListener.Zyclick(TpListAdapter2.this, v, position);
		}
	};

	/**
	 * 为主类自定义的接口注册事件的点击监听器(非直接的View set)
	 * @param listener		监听器 Object
	 */
	public void setOnClickListener(OnClick listener) {
		myListener = listener;
	}

	public TpListAdapter2(Context context, ArrayList<Picture2> arr) {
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
		Picture2 c = arr.get(position);
		// The image views of all three blocks are found here once, so binding only picks which
		// block to fill and show.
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
			holder.txt_date= (TextView) convertView.findViewById(R.id.txt_date);
			holder.img1= (ImageView) convertView.findViewById(R.id.img1_1);
			holder.img2_1= (ImageView) convertView.findViewById(R.id.img2_1);
			holder.img2_2= (ImageView) convertView.findViewById(R.id.img2_2);
			holder.img3_1= (ImageView) convertView.findViewById(R.id.img3_1);
			holder.img3_2= (ImageView) convertView.findViewById(R.id.img3_2);
			holder.img3_3= (ImageView) convertView.findViewById(R.id.img3_3);
		
			convertView.setTag(holder);
		}
			else{
			
			holder = (Holder) convertView.getTag();
		}
		//头像
		Glide.with(context).load( "https://files.school.example/"+c.getBitmap()).error(R.drawable.i_zwtp).into(holder.i_tx);
		holder.txt_name.setText(c.getName());
		// An empty school string hides the label; the else branch sets it VISIBLE again because a
		// recycled row may have hidden it.
		if(c.getSchool().equals("")){
			holder.txt_school.setVisibility(View.GONE);
		}else {
			holder.txt_school.setVisibility(View.VISIBLE);
			holder.txt_school.setText(c.getSchool());
		}

		holder.ms.setText(c.getMs());
		holder.dz_num.setText(c.getNum());
		holder.txt_date.setText(c.getTime());

		ArrayList<Picture2_two> px_ars=new ArrayList<>();
		px_ars=c.getPicture2_twos();
		// The list's size picks the layout: for example, 5 entries take the >=3 branch and only
		// entries 0–2 are loaded.
		if (px_ars.size()==1){
			Glide.with(context).load( "https://files.school.example/"+px_ars.get(0).getImg1()).into(holder.img1);
			// Every image in a row gets the same position tag, so Zyclick sees one position per
			// row, and the view passed along tells the images apart.
			holder.img1.setTag(position); // 设置tag为item的位置
			holder.img1.setOnClickListener(MyClickListener);
			holder.rl1.setVisibility(View.VISIBLE);
			holder.rl2.setVisibility(View.GONE);
			holder.rl3.setVisibility(View.GONE);
		}else if (px_ars.size()==2){
			Glide.with(context).load( "https://files.school.example/"+px_ars.get(0).getImg1()).into(holder.img2_1);
			Glide.with(context).load( "https://files.school.example/"+px_ars.get(1).getImg1()).into(holder.img2_2);
			holder.img2_1.setTag(position); // 设置tag为item的位置
			holder.img2_1.setOnClickListener(MyClickListener);
			holder.img2_2.setTag(position); // 设置tag为item的位置
			holder.img2_2.setOnClickListener(MyClickListener);
			// Each branch sets all three blocks, so a recycled row that showed another count loses
			// its old block.
			holder.rl1.setVisibility(View.GONE);
			holder.rl2.setVisibility(View.VISIBLE);
			holder.rl3.setVisibility(View.GONE);
		}else if (px_ars.size()>=3){
			Glide.with(context).load( "https://files.school.example/"+px_ars.get(0).getImg1()).into(holder.img3_1);
			Glide.with(context).load( "https://files.school.example/"+px_ars.get(1).getImg1()).into(holder.img3_2);
			Glide.with(context).load( "https://files.school.example/"+px_ars.get(2).getImg1()).into(holder.img3_3);
			holder.img3_1.setTag(position); // 设置tag为item的位置
			holder.img3_1.setOnClickListener(MyClickListener);
			holder.img3_2.setTag(position); // 设置tag为item的位置
			holder.img3_2.setOnClickListener(MyClickListener);
			holder.img3_3.setTag(position); // 设置tag为item的位置
			holder.img3_3.setOnClickListener(MyClickListener);
			holder.rl1.setVisibility(View.GONE);
			holder.rl2.setVisibility(View.GONE);
			holder.rl3.setVisibility(View.VISIBLE);
		}else {
			// 没有图片时隐藏全部图片区域(复用的view可能还显示着旧图片)
			holder.rl1.setVisibility(View.GONE);
			holder.rl2.setVisibility(View.GONE);
			holder.rl3.setVisibility(View.GONE);
		}

		return convertView;
	}



	/**
	 * Filled once at inflation and kept as the row's tag; img1 belongs to the one-image block, and
	 * the img2_* and img3_* fields to the two- and three-image blocks.
	 */
	class Holder {
		ImageView i_tx,img1,img2_1,img2_2,img3_1,img3_2,img3_3;
		TextView txt_name, txt_school, ms,dz_num,txt_date;
		RelativeLayout rl1,rl2,rl3;
	}

	/**
	 * Implementers must also provide onClick(View) from View.OnClickListener; only Zyclick is
	 * called here.
	 */
	public interface OnClick extends View.OnClickListener {
		void Zyclick(BaseAdapter baseAdapter, View v, int position);
	}
}
