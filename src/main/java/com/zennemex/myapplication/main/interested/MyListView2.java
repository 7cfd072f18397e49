/*
 * A ListView meant to sit inside an outer scrolling container. It measures itself tall enough to
 * show every row. During a drag it keeps the touch stream while it can still scroll in the drag
 * direction, and hands the gesture to its grandparent once it reaches its top or bottom edge.
 */
package com.zennemex.myapplication.main.interested;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListView2 extends ListView {
    private float lastY;

    public MyListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重新计算listView的高度，让我们的listView的所展示的高度为最大高度，以便适应scrollView
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press tells the grandparent not to intercept, so the following moves reach
                // this list.
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // lastY holds the previous event's y; a smaller current y means the finger moved
                // up.
                if (lastY > event.getY()) {
                    //向上滑动,如果mylistview无法向上滑动则请求父控件接管事件
                    if (!canScrollList(1)) {
                        getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        // Returning false without calling super keeps this list from handling the
                        // move once the grandparent may take over.
                        return false;
                    }
                } else if (event.getY() > lastY) {
                    //向下滑动，如果mylistview无法向下滑动则请求父控件接管事件
                    if (!canScrollList(-1)) {
                        getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                }
                break;
            default:
                break;
        }
        // Updated only when the event is passed on, so after a handed-off move lastY keeps its
        // older value.
        lastY = event.getY();
        return super.dispatchTouchEvent(event);
    }
}
