/*
 * Shows NormalItem names in one-TextView rows for a list widget, drawing an icon span after the
 * name when presentflag is "1". Entries with is_link 2 are drawn orange and get the shared click
 * listener, which forwards the adapter, view and the position stored in the tag to the
 * MyClickListener set through setOnClickListener; other entries are grey and not clickable. Every
 * bind sets the tag, text, color and listener, so a recycled row keeps none of these from its
 * former entry.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.media.R;

import com.zennemex.bean.NormalItem;
import com.zennemex.core.AdaptiveImageSpan;

import java.util.List;

public class Item_normal_inst_detail_adapter extends BaseAdapter{
	private LayoutInflater inflater;
	private Context mContext;
	private List<NormalItem> list;
	
	 public interface MyClickListener extends View.OnClickListener{
			 void detail(BaseAdapter adapter, View view, int position);
		 }
	private MyClickListener myListener;
	
	public void setOnClickListener(MyClickListener myListener){
		this.myListener=myListener;
	}
	
	 
		private View.OnClickListener mOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(myListener!=null){
					int index =(Integer) v.getTag();//点击的Item位置
					int i = v.getId();//点击事件的id
					if(i==R.id.text)
					{
						myListener.detail(Item_normal_inst_detail_adapter.this, v, index);
					} 
				}
			}
		};
	
	public Item_normal_inst_detail_adapter(Context mContext,List<NormalItem> list){
		super();
		this.mContext=mContext;
		this.list=list;
		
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

	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder vh;
		if(convertView==null){
			this.inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.inflater = LayoutInflater.from(mContext);
			convertView=inflater.inflate(com.example.coffee.R.layout.detail_normal_item, null);
			vh = new ViewHolder();
			vh.text=(TextView) convertView.findViewById(R.id.text);
			convertView.setTag(vh);
		}else{
			vh=(ViewHolder)convertView.getTag();
		}
		vh.text.setTag(position);
		 
	 	String presentflag = list.get(position).getPresentflag();
		 if(presentflag!=null&&presentflag.equals("1")){
			 AdaptiveImageSpan span = new AdaptiveImageSpan(mContext,com.example.coffee.R.drawable.is_foreign_true1);
			 // Two spaces are appended, so for a name "Math" the text is "Math  " with length 6;
			 // the span then covers index 5 to 6, and the first space stays as a gap before the
			 // icon.
			 final CharSequence author = list.get(position).getName()+"  ";
			 int lenght=author.length();
			 SpannableString span_name = new SpannableString(author);
			 // 用图标替换名称后的最后一个空格
			 span_name.setSpan(span, lenght-1, lenght, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			 CharSequence aa=span_name.subSequence(0, lenght);
 		 	vh.text.setText(aa);
		 }else{
			 vh.text.setText(list.get(position).getName());
		 }
		 // Only is_link 2 makes the name a link; any other value, 0 for example, gives the plain
		 // grey style.
		 if(list.get(position).getIs_link()==2){
			 vh.text.setTextColor(Color.parseColor("#EE6F00"));
			 vh.text.setOnClickListener(mOnClickListener);
		 }else{
			 vh.text.setTextColor(Color.parseColor("#555555"));
			 vh.text.setOnClickListener(null);
			 // setOnClickListener makes a view clickable even when given null, so clickability is
			 // switched off after that call.
			 vh.text.setClickable(false);
		 }
		return convertView;
	}
	class ViewHolder{
		TextView text;
	}










}
