/*
 * Fills a list with one row per followed Post, each row showing an avatar, a name, a follow button
 * and, when the Post carries a department list, a nested list of departments. getView inflates
 * l_school_item only for new rows, keeps its views in a Holder, then rebinds every field and
 * listener for the current position. Taps on the follow button, the name area and the more link go
 * to the OnItemClickListener given to the constructor, along with the row position and the whole
 * arr. The adapter then calls notifyDataSetChanged so the rows are rebound. Tapping a department
 * in the nested list opens DepinfActivity for that department.
 */
package com.zennemex.myapplication.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennemex.community.util.CircleImageView;
import com.zennemex.myapplication.dialog.Dialog_normal_notitle;
import com.zennemex.myapplication.my.pojo.Post;
import com.zennemex.myapplication.school.MyListView3;
import com.zennemex.myapplication.school.details.depinformation.DepinfActivity;
import com.zennemex.myapplication.school.pojo.Depinfor_yxxx;
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

public class FollowSchListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Backing list that getCount and getView read directly and that every OnItemClickListener call
	 * receives, so it must be non-null.
	 */
	public ArrayList<Post> arr;
	/**
	 * Stores one row's views in the row's tag, so a recycled row skips the findViewById lookups.
	 */
	class Holder {
		RelativeLayout rl_xx,rl_yx,rl_scyx;
		CircleImageView tx;
		TextView name,txt_scyx,more;
		Button btn_ygz;
		MyListView3 list_yx;
	}
	private LayoutInflater inflater;
	private OnItemClickListener oclistener;
	private int contentLayout;
	private InterClick mCallback;
	private String type;
	/**
	 * Overwritten on each getView with the bound row's department list, so it holds the list of
	 * the most recently bound row.
	 */
	private ArrayList<Depinfor_yxxx> yxlist=new ArrayList<>();
	private Dialog_normal_notitle dialog_normal;
	/**
	 * oclistener is called without a null check on every follow, name and more tap, so it must be
	 * non-null.
	 */
	public FollowSchListAdapter(Context context, int contentLayout, ArrayList<Post> arr, String type, OnItemClickListener oclistener) {
		this.context = context;
		this.arr = arr;
		this.contentLayout = contentLayout;
		this.type=type;
		this.oclistener=oclistener;
	}
	@Override
	public int getCount() {
		return arr.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position index rather than the Post; callers read arr themselves.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.l_school_item, null);
			holder.tx = (CircleImageView) convertView.findViewById(R.id.i_tx);
			holder.name = (TextView) convertView.findViewById(R.id.txt_name);
			holder.txt_scyx = (TextView) convertView.findViewById(R.id.scyx);
			holder.rl_xx = (RelativeLayout) convertView.findViewById(R.id.rl_xx);
			holder.rl_scyx = (RelativeLayout) convertView.findViewById(R.id.rl_scyx);
			holder.rl_yx = (RelativeLayout) convertView.findViewById(R.id.rl_yx);
			holder.list_yx = (MyListView3) convertView.findViewById(R.id.list_yx);
			holder.more = (TextView) convertView.findViewById(R.id.more);//更多
			holder.btn_ygz=(Button)convertView.findViewById(R.id.btn_ygz);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final Post bean = arr.get(position);
		// The listener is replaced on every bind, so a recycled row reports its current position
		// and not the one it was first built for.
		holder.btn_ygz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				oclistener.GzClick(position, arr,v); //调用抽象的按钮点击事件
				// Rebinding after the callback makes any change it made to arr show at once.
				notifyDataSetChanged();
			}
		});
		Glide.with(context).load("https://filebrowse.example/"+ bean.getTx()).error(R.drawable.i_zwtp).into(holder.tx);
		holder.name.setText(bean.getName());
		yxlist=bean.getYxlist();
		//根据条目数判定更多是否显示
		if(bean.getYxlist()!=null&&bean.getYxlist().size()>=3){
			// This branch takes three or more departments and shows the more link. One or two go
			// to the next branch, which hides it, and null or empty hides both sections. E.g. 5
			// entries land here, 2 in the next branch and 0 in the last.
			holder.more.setVisibility(View.VISIBLE);
			holder.rl_scyx.setVisibility(View.VISIBLE);
			holder.rl_yx.setVisibility(View.VISIBLE);
			Department_adapter2	department_adapter =new Department_adapter2(context,bean.getYxlist());
			department_adapter.setOnClickListener(new Department_adapter2.OnClick() {
				@Override
				public void onClick(View v) {

				}

				// position here is the department's index within this Post's list as passed by
				// Department_adapter2, shadowing the outer row position, so
				// getYxlist().get(position) picks the tapped department.
				@Override
				public void namrclick(BaseAdapter adapter, View v, int position,
									  ArrayList<Depinfor_yxxx> yxlist) {
					System.out.println("yxlist==="+bean.getYxlist());
					Intent intent2=new Intent(context,DepinfActivity.class);
					intent2.putExtra("type", "");
					// The school's insid is sent as a string, together with the tapped
					// department's id and name and the school avatar path as logo.
					intent2.putExtra("insId", String.valueOf(bean.getInsid()));
					intent2.putExtra("replyType", "");
					intent2.putExtra("id",bean.getYxlist().get(position).getId());
					intent2.putExtra("name", bean.getYxlist().get(position).getChname());
					intent2.putExtra("logo", bean.getTx());
					context.startActivity(intent2);
				}
			});
			holder.list_yx.setAdapter(department_adapter);
		}else{
			if(bean.getYxlist()!=null&&bean.getYxlist().size()<3&&bean.getYxlist().size()>0){
				holder.more.setVisibility(View.GONE);
				holder.rl_scyx.setVisibility(View.VISIBLE);
				holder.rl_yx.setVisibility(View.VISIBLE);
				Department_adapter2	department_adapter =new Department_adapter2(context,bean.getYxlist());
				department_adapter.setOnClickListener(new Department_adapter2.OnClick() {
					@Override
					public void onClick(View v) {

					}

					@Override
					public void namrclick(BaseAdapter adapter, View v, int position,
										  ArrayList<Depinfor_yxxx> yxlist) {
						System.out.println("yxlist==="+bean.getYxlist());
						Intent intent2=new Intent(context,DepinfActivity.class);
						intent2.putExtra("type", "");
						intent2.putExtra("insId", String.valueOf(bean.getInsid()));
						intent2.putExtra("replyType", "");
						intent2.putExtra("id",bean.getYxlist().get(position).getId());
						intent2.putExtra("name", bean.getYxlist().get(position).getChname());
						intent2.putExtra("logo", bean.getTx());
						context.startActivity(intent2);
					}
				});
				holder.list_yx.setAdapter(department_adapter);
			}else{
				// Both sections are hidden explicitly because a recycled row may still show them
				// from an earlier Post.
				holder.rl_scyx.setVisibility(View.GONE);
				holder.rl_yx.setVisibility(View.GONE);
			}
		}
		holder.rl_xx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				oclistener.NameClick(position, arr,v); //调用抽象的按钮点击事件
				notifyDataSetChanged();
			}
		});

		holder.more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				oclistener.ScyxClick(position, arr,v); //调用抽象的按钮点击事件
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
	/**
	 * Each callback receives the tapped row index, the full list and the clicked view.
	 */
	public interface OnItemClickListener{
		public void GzClick(int position, List<Post> list, View v);
		public void NameClick(int position, List<Post> list, View v);
		public void ScyxClick(int position, List<Post> list, View v);
	};
}
