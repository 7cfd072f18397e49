/*
 * Set up a Builder, then build(context) inflates the layout and creates the window at once,
 * handing it to the listener before it is ever shown. showAsBottom then dims the host Activity if
 * darkening is enabled and displays the window. The builder is kept so its darkening settings are
 * read at show time, and a dismiss listener restores full opacity however the window closes.
 */
package com.zennemex.myapplication.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built from a layout. Once the layout is inflated, the ViewClickListener gets the
 * window, the layout's view and the layout id to fill it. With the background darkening on, the
 * screen behind is dimmed to the given alpha while the window shows.
 */
public class CommonPopWindow {

    public interface ViewClickListener {
        void getChildView(PopupWindow mPopupWindow, View view, int layoutResId);
    }

    private final PopupWindow popupWindow;
    private final Builder builder;
    private final Context context;

    private CommonPopWindow(Context context, Builder builder) {
        this.context = context;
        this.builder = builder;
        // setView must be called before build, since the layout is inflated here. With no parent,
        // the root's own layout size is ignored, and builder.width and height, WRAP_CONTENT by
        // default, decide the size.
        View view = LayoutInflater.from(context).inflate(builder.layoutResId, null);
        // The last argument makes the window focusable, so it takes focus while it is open.
        popupWindow = new PopupWindow(view, builder.width, builder.height, true);
        popupWindow.setAnimationStyle(builder.animationStyle);
        if (builder.background != null) {
            popupWindow.setBackgroundDrawable(builder.background);
        }
        popupWindow.setOutsideTouchable(true);
        // Alpha goes back to 1 on every dismissal, even when darkening was off, so the screen
        // never stays dimmed after the window closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        // Runs after the window is configured but before it is shown, so the listener can find
        // child views and wire clicks that call dismiss.
        if (builder.listener != null) {
            builder.listener.getChildView(popupWindow, view, builder.layoutResId);
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Shows the window at the bottom of the screen of anchor. */
    public void showAsBottom(View anchor) {
        if (builder.darkEnable) {
            setWindowAlpha(builder.alpha);
        }
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void setWindowAlpha(float alpha) {
        // A non-Activity context has no window to change, so dimming is skipped silently.
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    public static class Builder {
        private int layoutResId;
        private int animationStyle;
        private Drawable background;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private ViewClickListener listener;
        private boolean darkEnable;
        /**
         * With the default of 1f, enabling darkening changes nothing visible;
         * setBackgroundAlpha(0.5f) shows the screen behind at half opacity.
         */
        private float alpha = 1f;

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setBackgroundDrawable(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setViewOnClickListener(ViewClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setBackgroundDarkEnable(boolean darkEnable) {
            this.darkEnable = darkEnable;
            return this;
        }

        public Builder setBackgroundAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public CommonPopWindow build(Context context) {
            return new CommonPopWindow(context, this);
        }
    }
}
