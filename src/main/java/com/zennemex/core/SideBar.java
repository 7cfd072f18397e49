/*
 * Draws the letters in equal cells from top to bottom. letterAt maps a touch height to a letter
 * index. choose holds the highlighted index and is -1 while nothing is touched. A touch reports a
 * letter only when the index changes, so the listener hears each letter once per pass over it.
 * Lifting or cancelling clears the highlight and hides the TextView.
 */
package com.zennemex.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A to Z index beside a contact list. Touching or dragging over it reports the letter under
 * the finger (upper case, "#" for names that start with no letter) and shows it in the given
 * TextView until the finger lifts.
 */
public class SideBar extends View {

    /**
     * This order is the drawing order from the top, and letterAt indexes into it.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * -1 means no letter is highlighted.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /** The TextView that shows the touched letter while the finger is down. */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 24 dp of width and 18 dp per letter: 27 × 18 = 486 dp of height.
        setMeasuredDimension(resolveSize((int) (24 * density), widthMeasureSpec),
                resolveSize((int) (LETTERS.length * 18 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A height of 540 px gives 20 px per cell; each baseline sits three quarters of the way
        // down its cell.
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#1E90FF") : Color.parseColor("#666666"));
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    /** The index of the letter at height y, kept within the letters. */
    int letterAt(float y) {
        // At y 270 of 540, 0.5 × 27 = 13.5 truncates to 13, which is "N". Touches above the view
        // clamp to "A" and touches below it clamp to "#".
        int index = (int) (y / getHeight() * LETTERS.length);
        return Math.max(0, Math.min(LETTERS.length - 1, index));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so the events of a second finger fall through to super.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = letterAt(event.getY());
                // Repeated moves within the same cell report nothing.
                if (index != choose) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (textView != null) {
                        textView.setText(LETTERS[index]);
                        textView.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The reset lets the next touch report a letter again, even the same one.
                choose = -1;
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
