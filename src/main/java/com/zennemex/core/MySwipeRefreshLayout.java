package com.zennemex.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull down to refresh (SwipeRefreshLayout), and pull up at the end of the content to load more:
 * a drag upwards that ends while the content can scroll no further down calls the OnLoadListener
 * once, until the caller ends the load with setLoading(false). While loading, a list content shows
 * a progress row at its end.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    private final int touchSlop;
    private OnLoadListener onLoadListener;
    private boolean loading;
    private float downY;
    private View footer;
    private final View circle;

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        circle = getChildAt(0);
    }

    /** The second argument names the list being refreshed; every type refreshes the same way. */
    public void setOnRefreshListener(OnRefreshListener listener, String type) {
        setOnRefreshListener(listener);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /** setLoading(false) ends a load, so that the next pull up loads again. */
    public void setLoading(boolean loading) {
        this.loading = loading;
        View content = getContent();
        if (!(content instanceof ListView)) {
            return;
        }
        ListView list = (ListView) content;
        if (loading) {
            if (footer == null) {
                footer = new ProgressBar(getContext());
            }
            if (list.getFooterViewsCount() == 0) {
                list.addFooterView(footer, null, false);
            }
        } else if (footer != null) {
            list.removeFooterView(footer);
        }
    }

    /** The child given in the layout, beside the refresh circle that the constructor adds. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != circle) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (canLoad(downY - event.getY())) {
                    setLoading(true);
                    onLoadListener.onLoad();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean canLoad(float pulledUp) {
        View content = getContent();
        return onLoadListener != null && !loading && !isRefreshing() && pulledUp >= touchSlop
                && content != null && !content.canScrollVertically(1);
    }
}
