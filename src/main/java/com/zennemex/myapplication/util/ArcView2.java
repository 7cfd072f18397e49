/*
 * Clips an image view's canvas to a shape with a straight top and an upward-curving bottom, then
 * lets AppCompatImageView draw the image inside it. It builds the same path as ArcView but sets no
 * software layer and no draw filter.
 */
package com.zennemex.myapplication.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.example.coffee.R;

public class ArcView2 extends AppCompatImageView {
    private static final String TAG = "ArcImageView";

    //绘制区域的高度

    private int mArcHeight;

    public ArcView2(Context context) {
        this(context, null);
    }

    public ArcView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads the same ArcImageView styleable as ArcView, index 0 defaulting to 0, and recycles
        // the TypedArray at once.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ArcImageView);
        mArcHeight = array.getDimensionPixelSize(0, 0);
        array.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(0, getHeight());
        // The control point is always 50 pixels above the bottom whatever the height, so the curve
        // rises 25 pixels at the centre; in a view 40 pixels tall the control sits at -10 and the
        // lowest visible point at the centre is 15.
        path.quadTo(getWidth() / 2, getHeight() - 50, getWidth(), getHeight());
        path.lineTo(getWidth(), 0);
        path.close();
        canvas.clipPath(path);

        super.onDraw(canvas);
    }
}
