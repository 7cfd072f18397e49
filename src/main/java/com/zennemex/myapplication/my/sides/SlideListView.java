package com.zennemex.myapplication.my.sides;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A ListView whose rows slide left to show a menu (a delete button). A row's menu is its last
 * child, laid out past the row's right edge (a horizontal row whose content fills the list's
 * width). Swiping a row left by more than half the menu width leaves it open; one open row at a
 * time, and turnToNormal closes it.
 */
public class SlideListView extends ListView {

    private final int touchSlop;
    private View openItem;
    private View touchItem;
    private float downX, downY;
    private boolean sliding;

    public SlideListView(Context context) {
        this(context, null);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Closes the open row, if any. */
    public void turnToNormal() {
        if (openItem != null) {
            openItem.scrollTo(0, 0);
            openItem = null;
        }
    }

    private static int menuWidth(View item) {
        if (item instanceof ViewGroup && ((ViewGroup) item).getChildCount() > 1) {
            ViewGroup row = (ViewGroup) item;
            return row.getChildAt(row.getChildCount() - 1).getWidth();
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            sliding = false;
            int position = pointToPosition((int) downX, (int) downY);
            touchItem = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            if (openItem != null && openItem != touchItem) {
                turnToNormal();
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsSlide(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean startsSlide(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (!sliding && touchItem != null && menuWidth(touchItem) > 0
                && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
            sliding = true;
        }
        return sliding;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsSlide(ev)) {
            int menu = menuWidth(touchItem);
            int from = touchItem == openItem ? menu : 0;
            touchItem.scrollTo((int) Math.max(0, Math.min(menu, from - (ev.getX() - downX))), 0);
            return true;
        }
        if (sliding && (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            sliding = false;
            int menu = menuWidth(touchItem);
            if (touchItem.getScrollX() > menu / 2) {
                touchItem.scrollTo(menu, 0);
                openItem = touchItem;
            } else {
                touchItem.scrollTo(0, 0);
                if (openItem == touchItem) {
                    openItem = null;
                }
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
