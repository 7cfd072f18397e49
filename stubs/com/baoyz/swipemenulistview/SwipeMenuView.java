// Stand-in for the baoyz SwipeMenuListView library (not served by the registry): the row of menu
// buttons that a swipe to the left shows.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lays the menu's items side by side, each as one centred TextView with its icon above the title,
 * at the item's width and full height; a click reports only the item's index.
 */
public class SwipeMenuView extends LinearLayout {
    interface OnItemClick {
        void onItemClick(int index);
    }

    private final SwipeMenu menu;
    private final OnItemClick onItemClick;

    SwipeMenuView(Context context, SwipeMenu menu, OnItemClick onItemClick) {
        super(context);
        this.menu = menu;
        this.onItemClick = onItemClick;
        refreshView();
    }

    public SwipeMenu getMenu() {
        return menu;
    }

    /** Rebuilds the buttons from the menu's items. */
    public void refreshView() {
        removeAllViews();
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItem(i);
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(item.getTitle());
            tv.setTextColor(item.getTitleColor());
            if (item.getTitleSize() > 0) tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            tv.setBackground(item.getBackground());
            tv.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            final int index = i;
            tv.setOnClickListener(v -> onItemClick.onItemClick(index));
            addView(tv, new LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    int getMenuWidth() {
        int width = 0;
        for (SwipeMenuItem item : menu.getMenuItems()) width += item.getWidth();
        return width;
    }
}
