/*
 * Binds a list of Institutions to ListView rows, reusing each row's views through a ViewHolder
 * kept as the row's tag. getView loads the logo with Glide and fills in the name, the HTML
 * description and the counters. For the institution's prelist it builds a nested
 * Item_normal_adapter, whose item clicks start Details_precourse or InternationalClass according
 * to getTyp. Clicks on main, more and attention_ll go through one shared listener, which reads the
 * row position from the view tag and forwards it to the MyClickListener given to
 * setOnClickListener. The exp_for_ll click starts User_interaction directly.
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
import com.zennemex.bean.PreCourse;
import com.zennemex.core.DjTextView;
import com.zennemex.core.ElipsisArrowTextView;
import com.zennemex.core.NoScrollListView;
import com.zennemex.institutions.User_interaction;
import com.zennemex.institutions.detail.Details_precourse;
import com.zennemex.institutions.detail.InternationalClass;
import com.example.coffee.R;

import java.util.List;

public class Inst_list_adapter extends BaseAdapter {
	/**
	 * Fetched again from the context on every getView call and only used there.
	 */
	private LayoutInflater inflater;

	/**
	 * Held by reference, so getCount and getItem read the caller's list as it is at the time of
	 * the call.
	 */
	private List<Institutions> list;
	private Context mContext;
	/**
	 * Stays null until setOnClickListener is called; while it is null, mOnClickListener ignores
	 * every click.
	 */
	private MyClickListener myListener;

	public Inst_list_adapter(Context mContext, List<Institutions> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * The listener is read when a click happens, so it can be registered before or after rows are
	 * bound.
	 */
	public void setOnClickListener(MyClickListener myListener) {
		this.myListener = myListener;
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
		// The id is just the position, so it does not follow an item if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Institutions institutions = list.get(position);
		ViewHolder holder = null;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A row is inflated only when there is no recycled view; otherwise the holder comes back
		// from the tag, so each view changed below must be set on every branch or it keeps the
		// state of the row it last showed.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.institutions_list_item_new, null);

			holder = new ViewHolder();
			holder.ivhead = (ImageView) convertView.findViewById(R.id.logo);
			holder.yuke = (TextView) convertView.findViewById(R.id.yuke);
			holder.yuke_iv = (ImageView) convertView
					.findViewById(R.id.yuke_iv);
			holder.is_foreign = (ImageView) convertView
					.findViewById(R.id.is_foreign);
			holder.im = (ImageView) convertView.findViewById(R.id.im);
			holder.main = (RelativeLayout) convertView.findViewById(R.id.main);
			holder.name = (ElipsisArrowTextView) convertView
					.findViewById(R.id.inst_name);
			// The content and end ids come from com.yang.mytab.R, not from the app's own R.
			holder.content = (DjTextView) convertView.findViewById(com.yang.mytab.R.id.content);
			holder.ranking = (TextView) convertView.findViewById(R.id.ranking);
			holder.Attention = (ImageView) convertView
					.findViewById(R.id.Attention);
			holder.preCourse = (NoScrollListView) convertView
					.findViewById(R.id.precourse);
			holder.end = (TextView) convertView.findViewById(com.yang.mytab.R.id.end);
			holder.exp_for = (ImageView) convertView.findViewById(R.id.exp_for);
			holder.more = (TextView) convertView.findViewById(R.id.more);
			holder.attention_ll = (LinearLayout) convertView
					.findViewById(R.id.attention_ll);
			holder.exp_for_ll = (LinearLayout) convertView
					.findViewById(R.id.exp_for_ll);

			holder.exp = (LinearLayout) convertView.findViewById(R.id.exp);
			holder.exp_num = (TextView) convertView.findViewById(R.id.exp_num);
			holder.lqb = (LinearLayout) convertView.findViewById(R.id.lqb);
			holder.lqb_num = (TextView) convertView.findViewById(R.id.lqb_num);
			holder.line =  convertView.findViewById(R.id.line);

			// Storing the holder as the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null entry returns the row unchanged, still showing whatever it was last bound to.
		if (institutions != null) {
			// 显示logo
			if (institutions.getLogo() != null) {
				// The logo value is a relative path appended to a fixed base URL; if the load
				// fails, defaultpic is shown.
				Glide.with(mContext)
						.asBitmap()
						.load("https://files.example/"
								+ institutions.getLogo())
						.error(R.drawable.defaultpic).into(holder.ivhead);

			} else {
				// Clearing cancels any load still pending on this recycled ImageView, so an
				// earlier row's logo cannot arrive late and replace the empty image.
				Glide.with(mContext).clear(holder.ivhead);
				holder.ivhead.setImageDrawable(null);
			}
			// 运营者名称
			if (institutions.getName() != null) {
				// Both branches cap the name at two lines; Is_foreign 2 passes 0 for no trailing
				// drawable, and any other value passes is_foreign_true1.
				if (institutions.getIs_foreign() == 2) {
					holder.name.setMaxLinesOnShrink(institutions.getName(), 2,
							0);
				} else {
					holder.name.setMaxLinesOnShrink(institutions.getName(), 2,
							R.drawable.is_foreign_true1);
				}
			}
			// 运营者简介
			if (institutions.getContent() != null) {
				// The description is treated as HTML markup rather than plain text.
				holder.content.setText(Html.fromHtml(institutions.getContent()));
			} else {
				holder.content.setText("");
			}

			if (institutions.getPrelist() != null) {
				// A new nested adapter is created on every bind, so the listener below always
				// captures this row's institutions.
				Item_normal_adapter preAdapter = new Item_normal_adapter(
						mContext, institutions.getPrelist());

				holder.preCourse.setAdapter(preAdapter);
				holder.yuke.setVisibility(View.VISIBLE);
				holder.yuke_iv.setVisibility(View.VISIBLE);
				holder.preCourse.setVisibility(View.VISIBLE);
				holder.more.setVisibility(View.VISIBLE);

				preAdapter
						.setOnClickListener(new Item_normal_adapter.MyClickListener() {

							@Override
							public void onClick(View v) {

							}

							@Override
							public void detail(BaseAdapter adapter, View v,
									int postion) {
								// Typ 0 opens Details_precourse and typ 1 opens
								// InternationalClass, each given the clicked prelist item's id as
								// insId plus the logo and name; any other typ ignores the click.
								if (institutions.getTyp() == 0) {
									Intent intent_yuke = new Intent(mContext,
											Details_precourse.class);

									intent_yuke.putExtra("insId",
											institutions.getPrelist()
													.get(postion).getId());
									intent_yuke.putExtra("logo",
											institutions.getLogo());
									intent_yuke.putExtra("yunyingming",
											institutions.getName());
									mContext.startActivity(intent_yuke);
								} else if (institutions.getTyp() == 1) {
									Intent intent_yuke = new Intent(mContext,
											InternationalClass.class);

									intent_yuke.putExtra("insId",
											institutions.getPrelist()
													.get(postion).getId());
									intent_yuke.putExtra("yunyingming",
											institutions.getName());
									intent_yuke.putExtra("logo",
											institutions.getLogo());
									mContext.startActivity(intent_yuke);

								}
							}
						});

			} else {
				// These views are set back to VISIBLE above when a recycled row is bound to an
				// institution that has a prelist.
				holder.yuke.setVisibility(View.GONE);
				holder.yuke_iv.setVisibility(View.GONE);
				holder.preCourse.setVisibility(View.GONE);
				holder.more.setVisibility(View.GONE);

			}

			// A null value, an empty string and the literal text "null" all count as missing, and
			// the exp block is hidden for each of them.
			if (institutions.getExpAndCommentPostNum() == null
					|| institutions.getExpAndCommentPostNum().equals("")
					|| institutions.getExpAndCommentPostNum().equals("null")) {
				holder.exp.setVisibility(View.GONE);
			} else {
				holder.exp.setVisibility(View.VISIBLE);
			}

			if (institutions.getOfferNum() == null
					|| institutions.getOfferNum().equals("")
					|| institutions.getOfferNum()
							.equals("null")) {
				holder.lqb.setVisibility(View.GONE);
			} else {
				holder.lqb.setVisibility(View.VISIBLE);
			}
			// Typ sets the label text and the counters; typ 0 leaves lqb_num untouched, and typ 2
			// hides the label, icon and nested list but not more.
			if (institutions.getTyp() == 1) {
				holder.yuke.setText("国际班");
				holder.exp_num.setText(institutions.getExpAndCommentPostNum());
				holder.lqb_num.setText(institutions.getOfferNum());
				holder.line.setVisibility(View.GONE);
			} else if (institutions.getTyp() == 0) {
				holder.yuke.setText("预科项目");
				holder.exp_num.setText(institutions.getExpAndCommentPostNum());
				holder.line.setVisibility(View.GONE);
			}else if(institutions.getTyp() == 2){
				holder.yuke.setVisibility(View.GONE);
				holder.yuke_iv.setVisibility(View.GONE);
				holder.preCourse.setVisibility(View.GONE);
			}

			if (institutions.getIs_foreign() == 2) {
				holder.is_foreign.setVisibility(View.GONE);
			} else {
				holder.is_foreign.setVisibility(View.GONE);
			}
			// 是否可以私信
			if (institutions.getIs_im().equals("1")) {
				holder.im.setImageResource(R.drawable.im_false);
			} else {
				holder.im.setImageResource(R.drawable.im_true);
			}
			// 是否已关注运营者
			if (institutions.getIs_attention()) {
				holder.Attention.setImageResource(R.drawable.attention_true);

			} else {
				holder.Attention.setImageResource(R.drawable.attention_false);

			}

			// The tags are set on every bind so that mOnClickListener reads the position this
			// recycled view now stands for.
			holder.Attention.setTag(position);
			holder.attention_ll.setTag(position);
			holder.main.setTag(position);
			holder.more.setTag(position);
			holder.main.setOnClickListener(mOnClickListener);
			holder.more.setOnClickListener(mOnClickListener);
			holder.attention_ll.setOnClickListener(mOnClickListener);
			// The sta extra is "2" for typ 1 and "1" otherwise, and type is always "0"; insId is
			// sent as a string.
			holder.exp_for_ll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(mContext,
							User_interaction.class);

					if (institutions.getTyp() == 1) {
						intent.putExtra("sta", "2");
						intent.putExtra("type", "0");
					} else {
						intent.putExtra("sta", "1");
						intent.putExtra("type", "0");
					}
					intent.putExtra("insId", institutions.getId() + "");
					intent.putExtra("yunyingming", institutions.getName());
					intent.putExtra("jigouming", institutions.getJigouming());
					intent.putExtra("logo", institutions.getLogo());
					mContext.startActivity(intent);
				}
			});
		}

		return convertView;
	}

	/**
	 * One instance serves every row; the row comes from the view tag and the branch from the view
	 * id.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			if (myListener != null) {
				// The tag must be the Integer set in getView, or this cast fails.
				int position = (Integer) v.getTag();
				// attention_ll goes to sc, main to detail and more to detail1; Attention is
				// matched but does nothing.
				switch (v.getId()) {
				case R.id.Attention:
					break;
				case R.id.attention_ll:
					myListener.sc(Inst_list_adapter.this, v, position);
					break;
				case R.id.main:
					myListener.detail(Inst_list_adapter.this, v, position);
					break;
				case R.id.more:
					myListener.detail1(Inst_list_adapter.this, v, position);
					break;
				}
			}
		}
	};

	/**
	 * Holds the row's child views so they are looked up only once, when the row is inflated.
	 */
	class ViewHolder {
		ImageView ivhead;
		TextView yuke;
		ImageView yuke_iv;
		ImageView is_foreign;
		ImageView im;
		ElipsisArrowTextView name;
		DjTextView content;
		TextView ranking;
		RelativeLayout main;
		NoScrollListView preCourse;

		ImageView Attention;
		TextView end;
		ImageView exp_for;
		TextView more;
		LinearLayout attention_ll;
		LinearLayout exp_for_ll;
		LinearLayout exp;
		TextView exp_num;
		LinearLayout lqb;
		TextView lqb_num;
		View line;

	}

	/**
	 * Because this extends View.OnClickListener, implementers must also provide onClick, although
	 * this adapter only calls detail, detail1 and sc.
	 */
	public interface MyClickListener extends View.OnClickListener {
		void detail(BaseAdapter adapter, View v, int position);

		void detail1(BaseAdapter adapter, View v, int position);

		void sc(BaseAdapter adapter, View v, int position);

	}
}
