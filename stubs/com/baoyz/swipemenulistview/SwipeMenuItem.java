// Stand-in for the baoyz SwipeMenuListView library (not served by the registry): one button of a row's swipe menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stores a swipe button's title, colours, size, icon and width; setIcon with an id loads the
 * drawable at once from the context's resources.
 */
public class SwipeMenuItem {
    private final Context context;
    private String title;
    private Drawable icon;
    private Drawable background;
    private int titleColor;
    private int titleSize;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setTitle(String title) { this.title = title; }

    public void setTitleColor(int titleColor) { this.titleColor = titleColor; }

    /** In sp. */
    public void setTitleSize(int titleSize) { this.titleSize = titleSize; }

    public Drawable getIcon() { return icon; }

    public void setIcon(Drawable icon) { this.icon = icon; }

    public void setIcon(int resId) { this.icon = context.getResources().getDrawable(resId); }

    public void setBackground(Drawable background) { this.background = background; }

    /** In pixels. */
    public void setWidth(int width) { this.width = width; }

    String getTitle() { return title; }

    int getTitleColor() { return titleColor; }

    int getTitleSize() { return titleSize; }

    Drawable getBackground() { return background; }

    int getWidth() { return width; }
}
