/*
 * Shows a consent dialog whose message is an agreement notice rendered from HTML, with two
 * bracketed titles made clickable to open the UserAgreement and Privacy_clause activities. The
 * caller attaches the yes and no handlers; the dialog itself only wires the two links.
 */
package com.zennemex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zennemex.loginandregister.register.UserAgreement;
import com.zennemex.Me.Privacy_clause;
import com.zennemex.core.Weiboclickspan;
import com.example.coffee.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Dialog_safe extends Dialog {
	private static final String CONTENT = "请你务必审慎阅读、充分理解“服务协议”与“隐私政策”各条款，包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在设置中查看、变更、删除个人信息并管理你的授权。<br/>你可阅读《服务协议》和《隐私政策》了解详情信息。如那你同意，请点击“同意”开始接受我们的服务";

	/**
	 * Kept to start the linked activities from inside the click callbacks.
	 */
	private Context context;
	private TextView title, message, no, yes;

	public Dialog_safe(Context context) {
		super(context);
		this.context = context;
		InitView();
	}

	public Dialog_safe(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
		InitView();
	}

	public Dialog_safe(Context context, int theme) {
		super(context, theme);
		this.context = context;
		InitView();
	}

	private void InitView() {
		setContentView(R.layout.dialog_safe);
		title = (TextView) findViewById(R.id.title);
		message = (TextView) findViewById(R.id.message);
		no = (TextView) findViewById(R.id.no);
		yes = (TextView) findViewById(R.id.yes);
		// fromHtml turns the br tag into a line break. Both keyword calls share one spannable
		// copy, so the second call keeps the span the first one added.
		message.setText(Html.fromHtml(CONTENT));
		SpannableString spStr = new SpannableString(message.getText());
		setkeywordClickable(message, spStr,
				Pattern.compile("《服务协议》"),
				new Weiboclickspan(new onTextViewClickListener() {

					@Override
					public void setStyle(TextPaint ds) {
						ds.setColor(Color.parseColor("#20BCFF"));
						ds.setUnderlineText(false);
					}

					@Override
					public void clickTextView() {
						Intent intent = new Intent(context, UserAgreement.class);
						context.startActivity(intent);
					}
				}));
		setkeywordClickable(message, spStr,
				Pattern.compile("《隐私政策》"),
				new Weiboclickspan(new onTextViewClickListener() {

					@Override
					public void setStyle(TextPaint ds) {
						ds.setColor(Color.parseColor("#20BCFF"));
						ds.setUnderlineText(false);
					}

					@Override
					public void clickTextView() {
						Intent intent = new Intent(context, Privacy_clause.class);
						context.startActivity(intent);
					}
				}));
	}

	/**
	 * Adds the given span over each non-empty match of the pattern; the start comes from indexOf
	 * on the whole text and the end lies the keyword's length after it.
	 */
	public void setkeywordClickable(TextView tvContent, SpannableString spStr,
			Pattern p, ClickableSpan clickableSpan) {
		Matcher m = p.matcher(spStr.toString());
		while (m.find()) {
			String keyWord = m.group();
			if ("".equals(keyWord))
				continue;
			int start = spStr.toString().indexOf(keyWord);

			int end = start + keyWord.length();
			setClickTextView(tvContent, spStr, start, end, clickableSpan);
		}
	}

	/**
	 * Sets the text again after each span so the view shows all spans so far; LinkMovementMethod
	 * lets the ClickableSpan receive taps. The exclusive flags keep text inserted at either edge
	 * out of the span.
	 */
	public void setClickTextView(TextView tvContent, SpannableString spanStr,
			int start, int end, ClickableSpan clickableSpan) {
		spanStr.setSpan(clickableSpan, start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvContent.setText(spanStr);
		tvContent.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public void setListenerNo(View.OnClickListener listener) {
		no.setOnClickListener(listener);
	}

	public void setListenerYes(View.OnClickListener listener) {
		yes.setOnClickListener(listener);
	}

	/**
	 * Implemented by the two anonymous listeners in InitView: one colors the link text and removes
	 * its underline, the other starts an activity.
	 */
	public interface onTextViewClickListener {
		public void setStyle(TextPaint ds);

		public void clickTextView();
	}
}
