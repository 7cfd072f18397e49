/*
 * Clickable text span that passes both its click and its text styling to a
 * Dialog_safe.onTextViewClickListener, so the caller decides what a tap does and how the span is
 * drawn.
 */
package com.zennemex.core;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zennemex.dialog.Dialog_safe;

public class Weiboclickspan extends ClickableSpan {
    private Dialog_safe.onTextViewClickListener mListener;

    @Override // android.text.style.ClickableSpan
    public void onClick(View widget) {
        this.mListener.clickTextView();
    }

    public Weiboclickspan(Dialog_safe.onTextViewClickListener mListener) {
        this.mListener = mListener;
    }

    @Override // android.text.style.CharacterStyle
    public void updateDrawState(TextPaint ds) {
        this.mListener.setStyle(ds);
    }
}
