/*
 * A text span for an @mention that paints its text in the colour it was built with, without the
 * link underline, and ignores taps. It carries the mentioned user's id and name; the start index
 * and length stay 0 until the caller sets them after placing the span.
 */
package com.eldanix.base.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 输入框和消息里的 @某人：以给定颜色显示，记住被 @ 的账号、名字以及在文本中的位置
 */
public class QDAtClickSpan extends ClickableSpan {
    private final int color;
    private final String userId;
    private final String userName;
    private int startIndex;
    private int length;

    public QDAtClickSpan(int color, String userId, String userName) {
        this.color = color;
        this.userId = userId;
        this.userName = userName;
    }

    /**
     * Taps do nothing; the span only changes how its text is drawn and holds the mention data.
     */
    @Override
    public void onClick(View widget) {
    }

    /**
     * Only colour and underline change; other paint settings such as text size stay as the
     * surrounding text has them.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getStartIndex() {
        return startIndex;
    }

    /**
     * The caller keeps this position up to date; nothing here moves it when the text around the
     * span is edited, so it holds whatever was last set.
     */
    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
