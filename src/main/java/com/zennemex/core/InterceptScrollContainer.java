/*
 * A LinearLayout that intercepts every touch event and logs each interception under the tag
 * "pdwy".
 */
package com.zennemex.core;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptScrollContainer extends LinearLayout {


   public  InterceptScrollContainer (Context context, AttributeSet attrs) {
       super(context, attrs);
     }
   public InterceptScrollContainer (Context context) {
      super(context);
    }


    /**
     * 当一个View需要处理事件时，先调用这个方法，
     * 如果这个方法返回true，表示我要处理此次事件，
     * 如果返回false，表示我不拦截，child自己处理吧
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    Log.i("pdwy", "ScrollContainer onInterceptTouchEvent");
         // Returning true for every event, ACTION_DOWN included, sends the whole gesture to this
         // layout's own onTouchEvent, so its children do not receive touches.
         return true;
    }
}
