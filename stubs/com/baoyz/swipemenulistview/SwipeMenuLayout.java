// Stand-in for the baoyz SwipeMenuListView library (not served by the registry): a list row, its
// content over the full width and its menu hidden at the right until the row is swiped open.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class SwipeMenuLayout extends FrameLayout {
    View content;
    final SwipeMenuView menuView;
    int position;
    private float offset;

    SwipeMenuLayout(Context context, View content, SwipeMenuView menuView) {
        super(context);
        this.menuView = menuView;
        addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        setContent(content);
    }

    void setContent(View view) {
        if (content != null) removeView(content);
        content = view;
        addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOffset(offset);
    }

    /** 0 is closed, minus the menu's width is open. */
    void setOffset(float offset) {
        int width = menuView.getMenuWidth();
        this.offset = Math.max(-width, Math.min(0, offset));
        content.setTranslationX(this.offset);
        menuView.setTranslationX(width + this.offset);
    }

    float getOffset() {
        return offset;
    }

    boolean isOpen() {
        return offset != 0;
    }

    void open() {
        setOffset(-menuView.getMenuWidth());
    }

    void close() {
        setOffset(0);
    }
}
