/*
 * Shows a notice screen whose first text view holds two numbered paragraphs of HTML, each with an
 * inline icon. The icon's `<img src>` is the decimal value of a drawable resource id. The
 * `ImageGetter` parses that value back to an int and loads the drawable at its intrinsic size.
 * Tapping the return image finishes the activity.
 */
package com.zennemex.myapplication.myservice.coffeebean;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.coffee.R;

public class QuanyiActivity extends AppCompatActivity {

	private TextView qy1,qy2;
	private ImageView i_return;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_quanyi);
		qy1 = (TextView) findViewById(R.id.qy1);
		qy2 = (TextView) findViewById(R.id.qy2);
		i_return=(ImageView) findViewById(R.id.i_return);
		i_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// Loads inline <img> sources as drawable resource ids
		Html.ImageGetter imageGetter = new Html.ImageGetter() {
			// `source` is the src attribute text, which the appends below set to a resource id. A
			// src that is not an integer would throw `NumberFormatException`.
			public Drawable getDrawable(String source) {
				Drawable drawable = null;
				drawable = getResources().getDrawable(Integer.parseInt(source));
				// A drawable with no bounds is drawn at zero size, so the intrinsic width and
				// height are copied into its bounds.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				return drawable;
			}
		};
		StringBuffer content1 = new StringBuffer();
		content1.append("1、若你想购买咖啡豆，可点击转让人的昵称，通过留学快信").append("<img src=\"" + R.drawable.img_im + "\"/>").append("与对方联系，沟通交易事宜，示例平台不参与用户间的交易。");
		content1.append("<br/>2、为了保护你的权益，买咖啡豆时请保留交易证明，如留学快信").append("<img src=\"" + R.drawable.img_im + "\"/>").append("通话记录、支付证明等，若对方没有履约，你可以作为申诉及协商解决的依据。");

		// With no tag handler, only Html's built-in tags apply; `<br/>` separates the two
		// paragraphs.
		Spanned spanned1 = Html.fromHtml(content1.toString(),imageGetter, null);
		qy1.setText(spanned1);
	}

	/**
	 * Puts the drawable with resource id `id` in front of the string resource `text`, using the
	 * same src-as-id scheme as `onCreate`.
	 */
	private void addButtonIcon(TextView tv, int id, int text) {
		Html.ImageGetter imageGetter = new Html.ImageGetter() {
			public Drawable getDrawable(String source) {
				Drawable drawable;
				drawable = getResources().getDrawable(Integer.parseInt(source));
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				return drawable;
			}
		};
		StringBuffer content = new StringBuffer();
		// Two leading spaces keep the text from touching the icon.
		String s = "  " + getString(text);
		content.append("<img src=\"" + id + "\"/>").append(s);
		Spanned spanned = Html.fromHtml(content.toString(), imageGetter, null);
		tv.setText(spanned);
	}
}
