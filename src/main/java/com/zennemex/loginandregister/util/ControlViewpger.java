/*
 * Blocks right-to-left swipes on a ViewPager while scrolling is switched off, and leaves all other
 * touches as they are. With scrolling on, every event goes straight to ViewPager. With it off,
 * dispatchTouchEvent swallows move events whose x fell below the last recorded x.
 */
package com.zennemex.loginandregister.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 冻结viewpger
 */
public class ControlViewpger  extends ViewPager {
    //设置是否可以滚动，为false就不设置viewpger的滑动
    private boolean isCanScroll = true  ;
    /**
     * The x position that later move events are compared with. It is set on ACTION_DOWN and moved
     * forward only by moves that pass through.
     */
    private float beforeX ;

    public ControlViewpger(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlViewpger(Context context) {
        super(context);
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isCanScroll ) {//判断是否可以滚动
            return super.dispatchTouchEvent(ev) ;
        }else {
            // 不让viewpger从右向左滑
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //记录移动前的x坐标
                    beforeX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move that went left is consumed here and never reaches the ViewPager, and
                    // beforeX keeps its value. Example: down at 300, move to 280 gives -20 and is
                    // swallowed; a move to 320 then passes and beforeX becomes 320.
                    if (ev.getX() - beforeX < 0) {

                        return true;
                    } else {
                        beforeX = ev.getX();
                    }
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }
    }

    //设置是否可以滚动的setter和getter
    public boolean isScrollble() {
        return isCanScroll;
    }

    public void setScrollble(boolean isCanScroll) {
        this .isCanScroll = isCanScroll;
    }
}
