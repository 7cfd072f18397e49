/*
 * Paints a white filled band whose bottom edge curves upward between its corners and whose top
 * edge slants from the left at y 100 to the right at y 0. Width comes from the screen's pixel
 * width and height is fixed at 220 pixels, so the shape does not follow the view's own measured
 * size.
 */
package com.zennemex.myapplication.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class ArcCoverView extends View {

    private Paint mPaint;
    private Path mPath;

    private int width;
    private int height;

    public ArcCoverView(Context context) {
        this(context,null);
    }

    public ArcCoverView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ArcCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Screen width, not view width: a view narrower than the screen has the right part of the
        // shape cut off.
        width = dm.widthPixels;
        // Raw pixels, not dp, so the band looks shorter on denser screens.
        height = 220;
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setAntiAlias(true);
        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPath.moveTo(0,100);
        mPath.lineTo(0,height);
        // Quadratic curve from (0,220) to (width,220) with control point (width/2,170); its
        // midpoint is 0.25·220 + 0.5·170 + 0.25·220 = 195, so the edge rises 25 pixels at the
        // centre.
        mPath.quadTo(width/2, height-50, width, height);
        mPath.lineTo(width, 0);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
