/*
 * Shows an image whose bottom edge is cut into an upward curve by clipping the canvas before the
 * image is drawn. Each constructor requests a software layer, and onDraw adds anti-aliasing and
 * bitmap filtering to the canvas paints before clipping, then lets AppCompatImageView draw the
 * image inside the clip.
 */
package com.zennemex.myapplication.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.example.coffee.R;

public class ArcView extends AppCompatImageView {

    private static final String TAG = "ArcImageView";

    //绘制区域的高度

    private int mArcHeight;

    public ArcView(Context context) {
        this(context, null);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    }

    public ArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    }

    public ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // attrs is null when the one-argument constructor is used; index 0 of the ArcImageView
        // styleable is read with a default of 0, and the TypedArray is recycled right after so it
        // can be reused.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ArcImageView);
        mArcHeight = array.getDimensionPixelSize(0, 0);
        array.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        //抗锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawColor(Color.parseColor("#00000000"));

        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(0, getHeight());
        // With a height of 300 the curve runs from (0,300) to (width,300) with control
        // (width/2,250), so at the centre the visible image ends at 275 and the strip below the
        // curve is left undrawn.
        path.quadTo(getWidth() / 2, getHeight() - 50, getWidth(), getHeight());
        path.lineTo(getWidth(), 0);
        path.close();
        // The clip must come before super.onDraw, because only drawing done after it is confined
        // to the path; drawn afterwards, the image would keep its square corners.
        canvas.clipPath(path);

        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        super.onDraw(canvas);
    }
}
