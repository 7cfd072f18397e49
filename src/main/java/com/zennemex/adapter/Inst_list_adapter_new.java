/*
 * Binds Institutions to rows of the institutions_list_item layout, each of which can hold a nested
 * list of pre-course entries. For an item with a prelist, each bind sets a fresh
 * Item_normal_adapter on the row's NoScrollListView. That adapter's detail callback starts
 * Details_precourse or InternationalClass according to the parent item's typ. Taps on main,
 * Attention and more are tagged with the row position, and one shared listener routes them to
 * MyClickListener's detail, sc and detail1. The exp_for icon starts User_interaction directly.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.bean.Institutions;
import com.zennemex.bean.PreCourse;
import com.zennemex.core.DjTextView;
import com.zennemex.core.ElipsisArrowTextView;
import com.zennemex.core.NoScrollListView;
import com.zennemex.institutions.User_interaction;
import com.zennemex.institutions.detail.Details_precourse;
import com.zennemex.institutions.detail.InternationalClass;
import com.example.coffee.R;

import java.util.List;

public class Inst_list_adapter_new extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<Institutions> list;
	public Inst_list_adapter_new(Context context,List<Institutions> list2) {
		mContext=context;
		list = list2;
	}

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
		return position;
	}
	
	class ViewHolder {
		ImageView ivhead;
		ElipsisArrowTextView name;
		ImageView yuke_iv;
		TextView yuke;
		ImageView is_foreign;
		ImageView im;
		RelativeLayout main;
		DjTextView content;
		TextView ranking;
		NoScrollListView preCourse;
		ImageView Attention;
		TextView end;
		ImageView exp_for;
		TextView exp_num;
		TextView more;
		
	}
	/**接口回调*/
	public interface MyClickListener extends View.OnClickListener{
		/**
		 * detail answers taps on the main area, sc taps on the attention icon, and detail1 taps on
		 * the more label; each receives this adapter, the view and the row position.
		 */
		public void detail(BaseAdapter adapter, View view, int position);
		public void sc(BaseAdapter adapter, View view, int position);
		public void detail1(BaseAdapter adapter, View view, int position);
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Read once and captured by the click listeners created below, so each tap refers to the
		// item bound at that time.
		final Institutions institutions=list.get(position);
		ViewHolder holder = null;
		inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		if (convertView==null) {
			convertView=inflater.inflate(R.layout.institutions_list_item, null);
			holder = new ViewHolder();
			holder.ivhead=(ImageView) convertView.findViewById(R.id.logo);
			holder.yuke=(TextView) convertView.findViewById(R.id.yuke);
			holder.yuke_iv=(ImageView) convertView.findViewById(R.id.yuke_iv);
			holder.is_foreign=(ImageView) convertView.findViewById(R.id.is_foreign);
			holder.im=(ImageView) convertView.findViewById(R.id.im);
			holder.main=(RelativeLayout) convertView.findViewById(R.id.main);
			holder.name=(ElipsisArrowTextView) convertView.findViewById(R.id.inst_name);
			holder.content = (DjTextView) convertView.findViewById(R.id.content);
			holder.ranking = (TextView) convertView.findViewById(R.id.ranking);
			holder.Attention=(ImageView) convertView.findViewById(R.id.Attention);
			holder.preCourse=(NoScrollListView) convertView.findViewById(R.id.precourse);
			holder.end=(TextView) convertView.findViewById(R.id.end);
			holder.exp_for=(ImageView) convertView.findViewById(R.id.exp_for);
			holder.more=(TextView) convertView.findViewById(R.id.more);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// When the item is null, no field is rebound and no listener is set, so the row keeps
		// whatever it showed before.
		if (institutions!=null) {
			if (institutions.getLogo()!=null) {
				Glide.with(mContext).asBitmap().load("https://files.example/"+institutions.getLogo()).error(R.drawable.defaultpic).into(holder.ivhead);
			}else {
				Glide.with(mContext).clear(holder.ivhead);
				holder.ivhead.setImageDrawable(null);
			}
			if (institutions.getName()!=null) {
				// is_foreign 2 passes 0 as the badge resource; any other value passes
				// is_foreign_true1. The name shrinks to at most 2 lines.
				if (institutions.getIs_foreign()==2) {
					holder.name.setMaxLinesOnShrink(institutions.getName(),2,0);
				}else {
					holder.name.setMaxLinesOnShrink(institutions.getName(),2,R.drawable.is_foreign_true1);
				}
			}
			if (institutions.getContent()!=null) {
				holder.content.setText(Html.fromHtml(institutions.getContent()));
			}else {
				holder.content.setText("");
			}
			// With no prelist, the label, its icon, the nested list and more are all hidden.
			// Otherwise all four are shown and the nested list gets a new adapter over this item's
			// prelist.
			if (institutions.getPrelist()==null) {
				holder.yuke.setVisibility(View.GONE);
				holder.yuke_iv.setVisibility(View.GONE);
				holder.preCourse.setVisibility(View.GONE);
				holder.more.setVisibility(View.GONE);
			}else {
				holder.yuke.setVisibility(View.VISIBLE);
				holder.yuke_iv.setVisibility(View.VISIBLE);
				holder.preCourse.setVisibility(View.VISIBLE);
				holder.more.setVisibility(View.VISIBLE);
				final Item_normal_adapter item_normal_adapter=new Item_normal_adapter(mContext,institutions.getPrelist());
				holder.preCourse.setAdapter(item_normal_adapter);
				// The nested adapter's onClick is left empty; only its detail callback acts.
				item_normal_adapter.setOnClickListener(new Item_normal_adapter.MyClickListener() {
					@Override
					public void onClick(View v) {

					}
					
					@Override
					public void detail(BaseAdapter a, View v, int position) {
						// typ 0 opens Details_precourse and typ 1 opens InternationalClass. Other
						// typ values do nothing. Each prelist entry is read as a PreCourse.
						if (institutions.getTyp()==0) {
							Intent  intent=new Intent(mContext,Details_precourse.class);
							// Here position is the nested row, so insId is the id of the tapped
							// PreCourse, not of the institution.
							intent.putExtra("insId",institutions.getPrelist().get(position).getId());
							intent.putExtra("logo",institutions.getLogo());
							intent.putExtra("yunyingming",institutions.getName());
							mContext.startActivity(intent);
						}else if (institutions.getTyp()==1) {
							Intent  intent=new Intent(mContext,InternationalClass.class);
							intent.putExtra("insId",institutions.getPrelist().get(position).getId());
							intent.putExtra("yunyingming",institutions.getName());
							intent.putExtra("logo",institutions.getLogo());
							mContext.startActivity(intent);
						}
					}
				});
			}
			// typ 1 and typ 0 each set their own label text. typ 2 hides the label, its icon and
			// the nested list even when a prelist exists, but leaves more as set above; for
			// example, typ 2 with a prelist shows only more.
			if (institutions.getTyp()==1) {
				holder.yuke.setText("国际班");
			}else if (institutions.getTyp()==0){
				holder.yuke.setText("预科项目");
			}else if (institutions.getTyp()==2){
				holder.yuke.setVisibility(View.GONE);
				holder.yuke_iv.setVisibility(View.GONE);
				holder.preCourse.setVisibility(View.GONE);
			}
			if (institutions.getIs_foreign()==2) {
				holder.is_foreign.setVisibility(View.GONE);
			}else {
				holder.is_foreign.setVisibility(View.GONE);
			}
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
			//设置数据
			holder.Attention.setTag(position);// 给每一个view设置tag 点击时便于获取position
			holder.Attention.setOnClickListener(mOnClickListener); //在mOnClickListener中有对控件的事件给出了判断
			holder.main.setTag(position);// 给每一个view设置tag 点击时便于获取position
			holder.more.setTag(position);
			holder.main.setOnClickListener(mOnClickListener);
			holder.more.setOnClickListener(mOnClickListener);
			// Each tap starts User_interaction with sta "2" for typ 1 and sta "1" for every other
			// typ, always with type "0" and with insId as a string.
			holder.exp_for.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent  intent=new Intent(mContext,User_interaction.class);
					if (institutions.getTyp()==1) {
						intent.putExtra("sta","2");
						intent.putExtra("type","0");
					}else {
						intent.putExtra("sta","1");
						intent.putExtra("type","0");
					}
					intent.putExtra("insId",""+institutions.getId());
					intent.putExtra("yunyingming",institutions.getName());
					intent.putExtra("jigouming", institutions.getJigouming());
					intent.putExtra("logo", institutions.getLogo());
					mContext.startActivity(intent);
				}
			});
		}
		return convertView;
	}
	//监听事件
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if(myListener != null) {
				// Attention, main and more all receive an Integer position tag in getView before
				// this listener is attached to them.
				int position = (Integer)v.getTag();
				switch (v.getId()) {
					case R.id.Attention://关注
						myListener.sc(Inst_list_adapter_new.this, v, position);
						break;
					case R.id.main://机构主页
						myListener.detail(Inst_list_adapter_new.this, v, position);
						break;
					case R.id.more://查看更多
						myListener.detail1(Inst_list_adapter_new.this, v, position);
					default:
						break;
				}
			}
		}
	};
	
}
