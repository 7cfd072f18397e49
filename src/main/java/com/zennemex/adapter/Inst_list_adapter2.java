/*
 * Binds Institutions to rows of a second layout, with the same view-holder reuse and Glide logo
 * loading as the first list adapter. Instead of a nested list, each row shows three counters (exp,
 * lqb, cj), each hidden when its value is missing. It also shows a zhzb score rounded to one
 * decimal and, for typ 9, the zdgwd marker and label. Clicks on main and attention_ll go through a
 * shared listener to MyClickListener.detail and sc. The exp_for_ll click opens Details_Zdgwd for
 * typ 9 and User_interaction for any other typ.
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
import com.zennemex.institutions.detail.Details_Zdgwd;
import com.example.coffee.R;

import java.math.BigDecimal;
import java.util.List;

public class Inst_list_adapter2 extends BaseAdapter {
	/**
	 * Fetched again from the context on every getView call.
	 */
	private LayoutInflater inflater;

	/**
	 * Held by reference; getCount and getItem read it live.
	 */
	private List<Institutions> list;
	private Context mContext;
	/**
	 * Null until setOnClickListener is called; while it is null, row clicks are ignored.
	 */
	private MyClickListener myListener;

	public Inst_list_adapter2(Context mContext, List<Institutions> list) {
		this.mContext = mContext;
		this.list = list;
	}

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
		// The id equals the position, not a value taken from the item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Institutions institutions = list.get(position);
		ViewHolder holder = null;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Only a new row looks up its views; a recycled row takes its holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.institutions_list_item2_new, null);

			holder = new ViewHolder();
			holder.ivhead = (ImageView) convertView.findViewById(R.id.logo);

			holder.is_foreign = (ImageView) convertView
					.findViewById(R.id.is_foreign);
			holder.im = (ImageView) convertView.findViewById(R.id.im);
			holder.name = (ElipsisArrowTextView) convertView
					.findViewById(R.id.inst_name);
			// The content and end ids come from com.yang.mytab.R.
			holder.content = (DjTextView) convertView.findViewById(com.yang.mytab.R.id.content);
			holder.ranking = (TextView) convertView.findViewById(R.id.ranking);
			holder.Attention = (ImageView) convertView
					.findViewById(R.id.Attention);
			holder.zhzb_tv = (TextView) convertView.findViewById(R.id.zhzb_tv);
			holder.zhzb = (LinearLayout) convertView.findViewById(R.id.zhzb);

			holder.end = (TextView) convertView.findViewById(com.yang.mytab.R.id.end);
			holder.exp_for = (ImageView) convertView.findViewById(R.id.exp_for);
			holder.main = (RelativeLayout) convertView.findViewById(R.id.main);
			holder.zdgwd = (ImageView) convertView.findViewById(R.id.zdgwd);
			holder.exp_for_ll = (LinearLayout) convertView
					.findViewById(R.id.exp_for_ll);
			holder.attention_ll = (LinearLayout) convertView
					.findViewById(R.id.attention_ll);

			holder.exp = (LinearLayout) convertView.findViewById(R.id.exp);
			holder.lqb = (LinearLayout) convertView.findViewById(R.id.lqb);
			holder.cj = (LinearLayout) convertView.findViewById(R.id.cj);
			holder.exp_num = (TextView) convertView.findViewById(R.id.exp_num);
			holder.lqb_num = (TextView) convertView.findViewById(R.id.lqb_num);
			holder.cj_num = (TextView) convertView.findViewById(R.id.cj_num);

			holder.zdgwd_label = (TextView) convertView
					.findViewById(R.id.zdgwd_label);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// Unlike the first list adapter, there is no null check on the item here; the row is
		// always bound.
		if (institutions.getLogo() != null) {

			Glide.with(mContext)
					.asBitmap()
					.load("https://files.example/" + institutions.getLogo())
					.error(R.drawable.defaultpic).into(holder.ivhead);

		} else {
			// Cancels any pending load on the recycled view before the image is emptied.
			Glide.with(mContext).clear(holder.ivhead);
			holder.ivhead.setImageDrawable(null);
		}
		// Both are reset on every bind, before the name branch decides whether to show them.
		holder.zdgwd.setVisibility(View.GONE);
		holder.zdgwd_label.setVisibility(View.GONE);
		if (institutions.getName() != null) {
			if (institutions.getIs_foreign() == 2) {

				holder.name.setMaxLinesOnShrink(institutions.getName(), 2, 0);
			} else {
				// Typ 9 (when Is_foreign is not 2) shows the zdgwd marker and label. They are
				// hidden above for every other row.
				if (institutions.getTyp() == 9) {
					holder.name.setMaxLinesOnShrink(institutions.getName(), 2,
							0);
					holder.zdgwd.setVisibility(View.VISIBLE);
					holder.zdgwd_label.setVisibility(View.VISIBLE);
				} else {
					holder.name.setMaxLinesOnShrink(institutions.getName(), 2,
							R.drawable.is_foreign_true1);
				}

			}

		}
		// null, "" and the literal string "null" all hide the counter block; lqb and cj below use
		// the same test.
		if (institutions.getExpAndCommentPostNum() == null
				|| institutions.getExpAndCommentPostNum().equals("")
				|| institutions.getExpAndCommentPostNum().equals("null")) {
			holder.exp.setVisibility(View.GONE);
		} else {
			holder.exp.setVisibility(View.VISIBLE);
		}

		if (institutions.getOfferNum() == null
				|| institutions.getOfferNum().equals("")
				|| institutions.getOfferNum().equals("null")) {
			holder.lqb.setVisibility(View.GONE);
		} else {
			holder.lqb.setVisibility(View.VISIBLE);
		}
		if (institutions.getScoreCaseNum() == null
				|| institutions.getScoreCaseNum().equals("")
				|| institutions.getScoreCaseNum().equals("null")) {
			holder.cj.setVisibility(View.GONE);
		} else {
			holder.cj.setVisibility(View.VISIBLE);
		}
		// The texts are set whatever the visibility; a null value shows as empty text.
		holder.exp_num.setText(institutions.getExpAndCommentPostNum());
		holder.lqb_num.setText(institutions.getOfferNum());
		holder.cj_num.setText(institutions.getScoreCaseNum());

		if (institutions.getContent() != null) {

			holder.content.setText(Html.fromHtml(institutions.getContent()));
		} else {
			holder.content.setText("");
		}

		if (institutions.getIs_foreign() == 0) {

			holder.is_foreign.setVisibility(View.GONE);
		} else {

			holder.is_foreign.setVisibility(View.GONE);
		}

		// Only the exact string "1" selects im_false.
		if (institutions.getIs_im().equals("1")) {

			holder.im.setImageResource(R.drawable.im_false);
		} else {

			holder.im.setImageResource(R.drawable.im_true);
		}

		if (institutions.getIs_attention()) {

			holder.Attention.setImageResource(R.drawable.attention_true);

		} else {

			holder.Attention.setImageResource(R.drawable.attention_false);

		}
		// Typ 9 picks zd_weizhi for is_foreign and every other typ picks is_foreign_true.
		if (institutions.getTyp() == 9) {
			holder.is_foreign.setImageResource(R.drawable.zd_weizhi);
		} else {
			holder.is_foreign.setImageResource(R.drawable.is_foreign_true);
		}

		// Only null and "" count as missing here; the literal "null" reaches the BigDecimal parse.
		if (institutions.getZhzb() == null
				|| institutions.getZhzb().equals("")) {

			holder.zhzb.setVisibility(View.GONE);
		} else {
			holder.zhzb.setVisibility(View.VISIBLE);
			// Any non-numeric string makes this constructor throw NumberFormatException. Example:
			// "4.25" becomes 4.3 with HALF_UP, and "4" becomes 4.0, shown as "4.0".
			BigDecimal d = new BigDecimal(institutions.getZhzb());
			holder.zhzb_tv.setText(d.setScale(1, BigDecimal.ROUND_HALF_UP)
					.doubleValue()
					+ "");
		}

		// These position tags are what mOnClickListener casts back to an int.
		holder.main.setTag(position);

		holder.attention_ll.setTag(position);
		holder.main.setOnClickListener(mOnClickListener);
		holder.attention_ll.setOnClickListener(mOnClickListener);
		holder.exp_for_ll.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Typ 9 passes insId with the id's own type, while the other branch sends it as a
				// string; sta is "3" when zhzb is present and "2" when it is not.
				if (institutions.getTyp() == 9) {
					Intent intent = new Intent(mContext, Details_Zdgwd.class);
					intent.putExtra("insId", institutions.getId());
					mContext.startActivity(intent);
				} else {

					Intent intent = new Intent(mContext,
							User_interaction.class);
					if (institutions.getZhzb() == null
							|| institutions.getZhzb().equals("")) {

						intent.putExtra("sta", "2");
						intent.putExtra("type", "0");
					} else {

						intent.putExtra("sta", "3");
						intent.putExtra("type", "0");
					}

					intent.putExtra("insId", institutions.getId() + "");
					intent.putExtra("yunyingming", institutions.getName());
					intent.putExtra("jigouming", institutions.getJigouming());
					intent.putExtra("logo", institutions.getLogo());
					mContext.startActivity(intent);
				}
			}
		});

		return convertView;
	}

	/**
	 * Shared by all rows: attention_ll goes to sc and main to detail, and Attention is matched but
	 * does nothing.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			if (myListener != null) {
				int position = (Integer) v.getTag();
				switch (v.getId()) {
				case R.id.Attention:
					break;
				case R.id.attention_ll:
					myListener.sc(Inst_list_adapter2.this, v, position);
					break;
				case R.id.main:
					myListener.detail(Inst_list_adapter2.this, v, position);
					break;

				}
			}
		}
	};

	/**
	 * Caches the row's child views; the comma-declared fields are simply grouped by widget type.
	 */
	class ViewHolder {
		ImageView ivhead;

		ImageView is_foreign;
		ImageView im;
		ElipsisArrowTextView name;
		DjTextView content;
		TextView ranking;
		RelativeLayout main;
		TextView exp_num, lqb_num, cj_num;
		ImageView zdgwd;
		ImageView Attention;
		TextView zdgwd_label;
		TextView end, zhzb_tv;
		ImageView exp_for;

		LinearLayout exp, lqb, cj, zhzb;
		LinearLayout attention_ll;
		LinearLayout exp_for_ll;

	}

	/**
	 * Offers only detail and sc, because this layout has no more button.
	 */
	public interface MyClickListener extends View.OnClickListener {
		void detail(BaseAdapter adapter, View v, int position);

		void sc(BaseAdapter adapter, View v, int position);

	}
}
