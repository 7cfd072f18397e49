/*
 * List adapter that fills a course row layout from a list of Qcourse objects. Views are reused
 * through a ViewHolder kept in the row's tag. Courses whose type is "1" get an image drawn after
 * their name through an image span.
 */
package com.zennemex.mecard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennemex.bean.Qcourse;
import com.zennemex.core.AdaptiveImageSpan;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class Jqkk_adapter extends BaseAdapter{
	private List<Qcourse> list = new ArrayList<Qcourse>();
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * The caller's list is kept, not copied, so changes to it show up after notifyDataSetChanged.
	 */
	public Jqkk_adapter(Context mContext,List<Qcourse> list){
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Qcourse qcourse = list.get(position);
			//缓存mView
			ViewHolder mView;
			// A row is inflated only when none is being recycled. Its six text views are looked up
			// once and stored in the tag, and recycled rows read them back from the tag.
			if(convertView == null){
				inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				inflater = LayoutInflater.from(mContext);
			    convertView = inflater.inflate(R.layout.kkjh, null);
				mView = new ViewHolder();
				mView.name = (TextView)convertView.findViewById(R.id.name);
				mView.kcxz = (TextView)convertView.findViewById(R.id.kcxz);
				mView.sksj = (TextView)convertView.findViewById(R.id.sksj);
				mView.kkrq = (TextView)convertView.findViewById(R.id.kkrq);
				mView.jkrq = (TextView)convertView.findViewById(R.id.jkrq);
				mView.kcsj = (TextView)convertView.findViewById(R.id.kcsj);
				convertView.setTag(mView);
			}else{
				mView = (ViewHolder)convertView.getTag();
			}
		// getType must be non-null here, or equals throws.
		if(qcourse.getType().equals("1")){
	          //创建一个AdaptiveImageSpan，指定图片和设置的占位符，Span只能用于Spanned类型的文本中
	          AdaptiveImageSpan imgSpan = new AdaptiveImageSpan(mContext, R.drawable.isqw);
	          // The two trailing spaces make room for the image. Example: "Art" becomes "Art  " of
	          // length 5, and the span covers index 4 to 5, so the last space is drawn as the
	          // image.
	          String content = qcourse.getCourseName()+"  ";
	          int drawableWidth = content.length();
	          // 定义文字
	          SpannableString spanString = new SpannableString(content);
	          //占位符替换成图片
	          spanString.setSpan(imgSpan, drawableWidth-1, drawableWidth, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
	          // 截取一个，加上表情，再将剩余的文字去除，进行改变textview的字符串的操作
	          mView.name.setText(spanString.subSequence(0, drawableWidth));
		}else{
			mView.name.setText(qcourse.getCourseName());
		}
		mView.kcxz.setText(qcourse.getCoureseNature());
		mView.sksj.setText(qcourse.getShoolTime());
		mView.kkrq.setText(qcourse.getStartTime());
		mView.jkrq.setText(qcourse.getEndTime());
		mView.kcsj.setText(qcourse.getCourseDuration());
		return convertView;
	}
	
	/**
	 * Holds the row's text views so recycled rows skip findViewById.
	 */
	class ViewHolder{
		
		TextView name,kcxz,sksj,kkrq,jkrq,kcsj;
	     
	}

}
