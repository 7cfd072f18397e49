package com.zennemex.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * A text view that shows at most a given number of lines and ends the text with a small picture
 * (a flag or an arrow). Text that does not fit is cut and ends in "…" before the picture, so the
 * picture always stays visible.
 */
public class ElipsisArrowTextView extends AppCompatTextView {

    private CharSequence fullText;
    private int maxLinesOnShrink;
    private int iconRes;
    private int shrunkWidth = -1;

    public ElipsisArrowTextView(Context context) {
        super(context);
    }

    public ElipsisArrowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows text on at most maxLines lines, followed by the drawable iconRes (0 for none). */
    public void setMaxLinesOnShrink(CharSequence text, int maxLines, int iconRes) {
        this.fullText = text == null ? "" : text;
        this.maxLinesOnShrink = maxLines;
        this.iconRes = iconRes;
        this.shrunkWidth = -1;
        setText(withIcon(fullText));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (fullText != null && width > 0 && width != shrunkWidth) {
            shrunkWidth = width;
            setText(shrink(width));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** The text, cut so that it and the picture fit in maxLinesOnShrink lines of this width. */
    CharSequence shrink(int width) {
        CharSequence whole = withIcon(fullText);
        if (lines(whole, width) <= maxLinesOnShrink) {
            return whole;
        }
        int end = new StaticLayout(fullText, getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
                .getLineEnd(maxLinesOnShrink - 1);
        CharSequence cut;
        do {
            cut = withIcon(new SpannableStringBuilder(fullText, 0, end).append("…"));
            end--;
        } while (end > 0 && lines(cut, width) > maxLinesOnShrink);
        return cut;
    }

    private int lines(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false).getLineCount();
    }

    private CharSequence withIcon(CharSequence text) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        Drawable icon = iconRes == 0 ? null : ContextCompat.getDrawable(getContext(), iconRes);
        if (icon != null) {
            int size = (int) getTextSize();
            icon.setBounds(0, 0, size, size);
            sb.append(" ");
            int start = sb.length();
            sb.append("\uFFFC");
            sb.setSpan(new ImageSpan(icon), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }
}
