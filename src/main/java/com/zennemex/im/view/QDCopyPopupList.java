/*
 * init stores the context, anchor, choices and listener, and hooks a long-press handler onto the
 * anchor. Each long press then builds a new focusable popup: a vertical layout with the optional
 * indicator below a dark bar holding one TextView per choice. A tap on a choice closes the popup
 * first and then reports the choice's index. init must run before dp2px or
 * getDefaultIndicatorView, which use the stored context.
 */
package com.zennemex.im.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * The menu a long press on a chat bubble opens above it: one word a choice (copy, delete,
 * forward, revoke) in a dark bar, with an indicator under the bar.
 */
public class QDCopyPopupList {
    private Context context;
    private View anchorView;
    private List<String> items;
    private OnPopupListClickListener listener;
    private View indicatorView;

    public void init(Context context, View anchorView, List<String> items, OnPopupListClickListener listener) {
        this.context = context;
        this.anchorView = anchorView;
        this.items = items;
        this.listener = listener;
        anchorView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                show();
                // Returning true consumes the long press, so the anchor's own click does not
                // follow it.
                return true;
            }
        });
    }

    private void show() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.DKGRAY);
        content.addView(bar);
        if (indicatorView != null) {
            // Every popup reuses the same indicator view, so it is detached from the previous
            // popup's layout before being added again; a view can have only one parent.
            if (indicatorView.getParent() != null) {
                ((LinearLayout) indicatorView.getParent()).removeView(indicatorView);
            }
            content.addView(indicatorView);
        }
        final PopupWindow popupWindow = new PopupWindow(content, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView tv = new TextView(context);
            tv.setText(items.get(i));
            tv.setTextColor(Color.WHITE);
            tv.setPadding(dp2px(12), dp2px(8), dp2px(12), dp2px(8));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // The second argument is always 0; position is the choice's index in items,
                    // e.g. 1 for the second word.
                    listener.onPopupListClick(anchorView, 0, position);
                }
            });
            bar.addView(tv);
        }
        // The offset moves the popup up from below the anchor by the anchor's height plus 48dp, so
        // it sits above the anchor; at density 2 that is the height plus 96px.
        popupWindow.showAsDropDown(anchorView, 0, -anchorView.getHeight() - dp2px(48));
    }

    public void setIndicatorView(View indicatorView) {
        this.indicatorView = indicatorView;
    }

    public View getDefaultIndicatorView(int width, int height, int color) {
        View view = new View(context);
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        view.setBackgroundColor(color);
        return view;
    }

    public int dp2px(float dp) {
        // Scales by the screen density and truncates; e.g. 8dp at density 1.5 gives 12px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public interface OnPopupListClickListener {
        void onPopupListClick(View contextView, int contextPosition, int position);
    }
}
