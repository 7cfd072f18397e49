package com.zennemex.myapplication.my.adapter;

import android.content.Context;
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
import com.example.coffee.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows followed Post items as school rows (type "1") or company rows (type "2"), and loads each
 * avatar with Glide. Each time a row is bound it gets new anonymous click listeners that capture
 * that row's position. On a tap they call OnItemClickListener with the position, the live list and
 * a view, and then call notifyDataSetChanged so any change the callback made to the list is
 * redrawn. School rows get follow, favourite-area and name-area callbacks, while company rows get
 * only the follow callback.
 */
public class FollowListAdapter2 extends BaseAdapter {

	public ArrayList<Post> arr;
	private LayoutInflater inflater;
	private Context context;
	private InterClick mCallback;
	private int contentLayout;
	private Dialog_normal_notitle dialog_normal;
	/**
	 * Called with no null check, so the constructor's listener must be non-null for taps to work.
	 */
	private OnItemClickListener oclistener;

	private String type;

	/**
	 * Each method gets the position, the adapter's own list and a view. ScyxClick gets the whole
	 * row view, and the other two get the view that was tapped.
	 */
	public interface OnItemClickListener {

		void ScyxClick(int pos, List<Post> datas, View view);
		void NameClick(int pos, List<Post> datas, View view);
		void GzClick(int pos, List<Post> datas, View view);
	}

	public FollowListAdapter2(Context c, int contentLayout, ArrayList<Post> arr, String type, OnItemClickListener l) {
		this.context = c;
		this.arr = arr;
		this.contentLayout = contentLayout;
		this.type = type;
		this.oclistener = l;
	}

	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Post.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			inflater = LayoutInflater.from(context);
			// type selects the layout. Only school rows look up rl_xx and rl_scyx, which are wired
			// in the type "1" branch below.
			if (type.equals("1")) {
				convertView = inflater.inflate(R.layout.l_school_item, null);
				holder.tx = convertView.findViewById(R.id.i_tx);
				holder.name = (TextView) convertView.findViewById(R.id.txt_name);
				holder.txt_scyx = (TextView) convertView.findViewById(R.id.scyx);
				holder.rl_xx = (RelativeLayout) convertView.findViewById(R.id.rl_xx);
				holder.rl_scyx = (RelativeLayout) convertView.findViewById(R.id.rl_scyx);
			} else if (type.equals("2")) {
				convertView = inflater.inflate(R.layout.l_company_item, null);
				holder.tx = convertView.findViewById(R.id.i_tx);
				holder.name = (TextView) convertView.findViewById(R.id.txt_name);
			}
			holder.btn_ygz = (Button) convertView.findViewById(R.id.btn_ygz);
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}
		Post one = arr.get(position);

		// Each bind replaces the button's listener, so a recycled row reports its current
		// position, not the one it showed before.
		holder.btn_ygz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				oclistener.GzClick(position, arr, v);
				// Redraws after the callback, so edits the callback makes to arr, such as a
				// follow-state change, appear right away.
				FollowListAdapter2.this.notifyDataSetChanged();
			}
		});
		// The image path is the post's getTx() added to a fixed base address, with a placeholder
		// drawable shown if the load fails.
		Glide.with(context)
			.load("https://filebrowse.edufair.com/"+one.getTx()).error(R.drawable.i_zwtp)
        	.into(holder.tx);
		if (type.equals("1")) {
			holder.name.setText(one.getName());
			// convertView is reassigned earlier in this method, so it cannot be captured by the
			// anonymous class; this final copy is captured instead.
			final View finalConvertView = convertView;
			holder.rl_scyx.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the whole row view rather than the tapped rl_scyx area.
					oclistener.ScyxClick(position, arr, finalConvertView);
					FollowListAdapter2.this.notifyDataSetChanged();
				}
			});
			holder.rl_xx.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					oclistener.NameClick(position, arr, v);
					FollowListAdapter2.this.notifyDataSetChanged();
				}
			});
		} else if (type.equals("2")) {
			holder.name.setText(one.getName());
		}

		return convertView;

	}


	class Holder {

		/**
		 * Holds the avatar that Glide loads into.
		 */
		CircleImageView tx;
		TextView name, txt_scyx;
		Button btn_ygz;
		RelativeLayout rl_xx,rl_scyx;
	}
}
