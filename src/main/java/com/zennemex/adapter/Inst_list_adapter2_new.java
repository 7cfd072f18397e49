/*
 * Binds a list of Institutions records to rows of the institutions_list_item2 layout for a list
 * view. getView reuses recycled rows through a ViewHolder kept as the row's tag. It then fills in
 * the logo, the name with a trailing badge, the HTML content, the IM and attention icons, and a
 * score rounded to one decimal. Taps on the main area and on the attention icon carry the row
 * position in the view's tag, and one shared listener routes them to the caller's MyClickListener.
 * The exp_for icon starts User_interaction directly instead.
 */
package com.zennemex.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.bean.Institutions;
import com.zennemex.core.DjTextView;
import com.zennemex.core.ElipsisArrowTextView;
import com.zennemex.institutions.User_interaction;
import com.example.coffee.R;

import java.math.BigDecimal;
import java.util.List;

public class Inst_list_adapter2_new extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Backing data, held by reference. getCount, getItem and getView index straight into it, so it
	 * must be non-null. Changes to it only show after the adapter is notified.
	 */
	private List<Institutions> list;
	public Inst_list_adapter2_new(Context context,List<Institutions> list2) {
		mContext=context;
		list = list2;
	}

	/**
	 * Null until setOnClickListener is called; while it is null, taps on main and Attention do
	 * nothing.
	 */
	private MyClickListener myListener;

	public void setOnClickListener(MyClickListener myListener){
		this.myListener=myListener;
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
		// The id is just the position, so ids are not stable if the list is reordered.
		return position;
	}
	/**接口回调*/
	public interface MyClickListener extends View.OnClickListener{
		/**
		 * detail is called for taps on the row's main area and sc for taps on the attention icon;
		 * both receive this adapter, the tapped view and the row position. Implementers must also
		 * supply onClick from View.OnClickListener, though this adapter only calls detail and sc.
		 */
		public void detail(BaseAdapter adapter, View view, int position);
		public void sc(BaseAdapter adapter, View view, int position);
	}

	/**
	 * Caches the child views found once per inflated row, so rebinding a recycled row skips the
	 * findViewById lookups.
	 */
	class ViewHolder {
		ImageView ivhead;
		ElipsisArrowTextView name;
		ImageView is_foreign;
		ImageView im;
		RelativeLayout main;
		DjTextView content;
		TextView ranking;
		ImageView Attention;
		LinearLayout zhzb;
		TextView zhzb_tv;
		ImageView exp_for;
		TextView end;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Institutions institutions=list.get(position);
		ViewHolder holder = null;
		inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView==null) {
			convertView=inflater.inflate(R.layout.institutions_list_item2, null);
			holder = new ViewHolder();
			holder.ivhead=(ImageView) convertView.findViewById(R.id.logo);
			holder.is_foreign=(ImageView) convertView.findViewById(R.id.is_foreign);
			holder.im=(ImageView) convertView.findViewById(R.id.im);
			holder.name=(ElipsisArrowTextView) convertView.findViewById(R.id.inst_name);
			holder.content = (DjTextView) convertView.findViewById(R.id.content);
			holder.ranking = (TextView) convertView.findViewById(R.id.ranking);
			holder.Attention=(ImageView) convertView.findViewById(R.id.Attention);
			holder.zhzb_tv=(TextView) convertView.findViewById(R.id.zhzb_tv);
			holder.zhzb=(LinearLayout) convertView.findViewById(R.id.zhzb);
			holder.end=(TextView) convertView.findViewById(R.id.end);
			holder.exp_for=(ImageView) convertView.findViewById(R.id.exp_for);
			holder.main=(RelativeLayout) convertView.findViewById(R.id.main);
			convertView.setTag(holder);
		} else {
			// A recycled row still shows the previous item, so each field bound below sets both
			// its shown and its hidden state.
			holder = (ViewHolder) convertView.getTag();
		}
		
		// With a null logo the image view is cleared, so it does not keep what it showed last.
		if (institutions.getLogo()!=null) {
			// The stored logo path is appended to a fixed base URL; if loading fails, defaultpic
			// is shown instead.
			Glide.with(mContext).asBitmap().load("https://files.example/"+institutions.getLogo()).error(R.drawable.defaultpic).into(holder.ivhead);
		}else {
			Glide.with(mContext).clear(holder.ivhead);
			holder.ivhead.setImageDrawable(null);
		}
		// Badge choice: is_foreign 2 always gives is_foreign_true1; otherwise typ 9 gives
		// zd_weizhi and any other typ gives is_foreign_true1. For example, is_foreign 1 with typ 9
		// shows zd_weizhi. The name shrinks to at most 2 lines.
		if (institutions.getName()!=null) {
			if (institutions.getIs_foreign()==2) {
				holder.name.setMaxLinesOnShrink(institutions.getName(),2,R.drawable.is_foreign_true1);
			}else {
				if (institutions.getTyp()==9) {
					holder.name.setMaxLinesOnShrink(institutions.getName(),2,R.drawable.zd_weizhi);
				}else{
					holder.name.setMaxLinesOnShrink(institutions.getName(),2,R.drawable.is_foreign_true1);
				}
			}
		}
		if (institutions.getContent()!=null) {
			// Content is parsed as HTML; a null content sets empty text so no earlier text
			// remains.
			holder.content.setText(Html.fromHtml(institutions.getContent()));
		}else {
			holder.content.setText("");
		}
		if (institutions.getIs_foreign()==0) {
			holder.is_foreign.setVisibility(View.GONE);
		}else {
			holder.is_foreign.setVisibility(View.GONE);
		}
		// An is_im of "1" shows im_false and any other value shows im_true; getIs_im must not
		// return null here, since equals is called on it.
		if (institutions.getIs_im().equals("1")) {
			holder.im.setImageResource(R.drawable.im_false);
		}else {
			holder.im.setImageResource(R.drawable.im_true);
		}
		if (institutions.getIs_attention()) {
			holder.Attention.setImageResource(R.drawable.attention_true);
		}else {
			holder.Attention.setImageResource(R.drawable.attention_false);
		}
		if (institutions.getTyp()==9) {
			holder.is_foreign.setImageResource(R.drawable.zd_weizhi);
		}else {
			holder.is_foreign.setImageResource(R.drawable.is_foreign_true);
		}
		// A non-empty zhzb string is parsed as a BigDecimal and rounded half-up to one decimal,
		// e.g. "4.25" shows "4.3" and "3" shows "3.0". A string that is not a number makes the
		// BigDecimal constructor throw NumberFormatException.
		if (institutions.getZhzb()!=null&&!institutions.getZhzb().equals("")) {
			holder.zhzb.setVisibility(View.VISIBLE);
			BigDecimal b = new   BigDecimal(institutions.getZhzb());  
			holder.zhzb_tv.setText(""+b.setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue());
		}else {
			holder.zhzb.setVisibility(View.GONE);
		}
		//设置数据
		holder.main.setTag(position);// 给每一个view设置tag 点击时便于获取position
		holder.Attention.setTag(position);// 给每一个view设置tag 点击时便于获取position
		holder.main.setOnClickListener(mOnClickListener); //在mOnClickListener中有对控件的事件给出了判断
		holder.Attention.setOnClickListener(mOnClickListener);
		// A new listener is made on every bind and captures this row's item, so a tap always uses
		// the item currently shown. For typ 9 the tap does nothing. Otherwise sta is "3" when zhzb
		// is non-empty and "2" when it is not, with type "0" either way.
		holder.exp_for.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (institutions.getTyp()!=9) {
					Intent  intent=new Intent(mContext,User_interaction.class);
					if (institutions.getZhzb()!=null&&!institutions.getZhzb().equals("")) {
						intent.putExtra("sta","3");
						intent.putExtra("type","0");
					}else {
						intent.putExtra("sta","2");
						intent.putExtra("type","0");
					}
					intent.putExtra("insId",""+institutions.getId());
					intent.putExtra("yunyingming",institutions.getName());
					intent.putExtra("jigouming", institutions.getJigouming());
					intent.putExtra("logo", institutions.getLogo());
					mContext.startActivity(intent);
				}
				
			}
		});
		return convertView;
	}
	//监听事件
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if(myListener != null) {
				// The tag is the Integer position set in getView on both targeted views; any other
				// view id falls to default and is ignored.
				int position = (Integer)v.getTag();
				switch (v.getId()) {
					case R.id.Attention://关注
						myListener.sc(Inst_list_adapter2_new.this, v, position);
						break;
					case R.id.main://机构主页
						myListener.detail(Inst_list_adapter2_new.this, v, position);
						break;
					default:
						break;
				}
			}
		}
	};
}
