/*
 * Each gesture is tracked from ACTION_DOWN, which stores the finger's raw screen point and the
 * view's translation at that moment. Every move sets the translation from those start values plus
 * the total offset, so rounding does not build up, and keepInParent clamps the result after each
 * move.
 */
package com.zennemex.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A floating button picture that can be dragged around its parent. A touch that does not move
 * further than the touch slop is a tap and is reported to the OnMyListener; a drag moves the
 * picture, kept inside the parent, and reports nothing.
 */
public class MoveImage extends AppCompatImageView {

    public interface OnMyListener {
        void myClick();
    }

    private OnMyListener listener;
    private final int touchSlop;
    /**
     * Raw screen coordinates are used because moving the view shifts its own local coordinates in
     * the middle of a drag.
     */
    private float downX, downY, startTx, startTy;
    private boolean dragging;

    public MoveImage(Context context) {
        this(context, null);
    }

    public MoveImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnMyClickListener(OnMyListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startTx = getTranslationX();
                startTy = getTranslationY();
                dragging = false;
                // Returning true keeps the MOVE and UP events of this gesture coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // With a slop of 16 px, a move of (10, 12) is about 15.6 px, which is still a tap.
                // Once set, dragging stays true until the next DOWN.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    setTranslationX(startTx + dx);
                    setTranslationY(startTy + dy);
                    keepInParent();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && listener != null) {
                    listener.myClick();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void keepInParent() {
        if (!(getParent() instanceof View)) {
            return;
        }
        View parent = (View) getParent();
        // Keeps the left edge at or after 0 and the right edge at or before the parent's width.
        // For left 100, right 200 and parent width 500, the translation stays within -100 to 300.
        setTranslationX(Math.max(-getLeft(), Math.min(parent.getWidth() - getRight(), getTranslationX())));
        setTranslationY(Math.max(-getTop(), Math.min(parent.getHeight() - getBottom(), getTranslationY())));
    }
}
