/*
 * A ListView that measures itself to its full content height for use inside an outer scroller, and
 * hands downward drags to its grandparent once the list is already at its top.
 */
package com.zennemex.myapplication.main.interested;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListView4 extends ListView {


    private float lastY;

    public MyListView4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //让listView的所显示的内容高度为最大,以便适应scrollView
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
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                // An upward move always falls through to super, so the grandparent stays blocked
                // while the finger moves up.
                if (lastY > event.getY()) {
                    canScrollList(1);
                } else if (event.getY() > lastY) {
                    // Dragging down when the list is already at its top releases the grandparent
                    // and returns false without passing the event on.
                    if (!canScrollList(-1)) {
                        getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                }
                break;
        }


        // A released move returns before this line, so lastY is not updated for it.
        lastY = event.getY();
        return super.dispatchTouchEvent(event);

    }


}
