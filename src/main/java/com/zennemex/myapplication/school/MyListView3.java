/*
 * A ListView meant to sit two levels inside an outer scrolling container. onMeasure gives it a
 * very large AT_MOST height so it sizes to all its rows. dispatchTouchEvent claims each drag from
 * the grandparent on press, and hands it back once the list cannot scroll further in the drag
 * direction, comparing against lastY from the previous event.
 */
package com.zennemex.myapplication.school;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListView3 extends ListView {

    public MyListView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Integer.MAX_VALUE >> 2 is 536870911, which fits the 30 size bits of a MeasureSpec; the top
     * two bits hold the mode.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //把listView高度设置为最大，这样就能够在scrollView中完整的显示
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                           MeasureSpec.AT_MOST));
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    /**
     * The y of the last event passed to super; it starts at 0.
     */
    private float lastY;
    /**
     * getParent().getParent() must be non-null, so this list needs at least two ancestors.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 如果 ev 事件 = 按下事件
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 通知父控件不拦截该事件
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }
        // 如果ev 事件 = 移动事件
        else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // 如果 当前列表已经滚动到了顶部 或 已经滚动到底部，交还给父控件
            if (lastY>ev.getY()){
                //手指向上滑动
                if (!canScrollList(1)){
                    //不能向上滑
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    // Returning false skips super, so the list never sees this move and lastY
                    // keeps its earlier value.
                    return false;
                }
            }else if (ev.getY()>lastY){
                //手指向下滑动
                if (!canScrollList(  -1)){
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            }
        }
        lastY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }
}
