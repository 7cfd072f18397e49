/*
 * Draws a white filled shape as wide as the screen, with a top edge that curves downward in the
 * middle. All constructors pass through the three-argument one. It sets the width to the display
 * width and the height to 220 pixels, whatever the layout gives the view. onDraw then traces the
 * curve and the two lower corners and fills the path.
 */
package com.zennemex.myapplication.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义view，只简单实现了中间下凹的类型。
 */
public class PerfectArcView extends View {

    //view的宽高
    private int width, height;
    //画笔
    private Paint mPaint;
    //路径
    private Path mPath;

    public PerfectArcView(Context context) {
        this(context, null);
    }

    public PerfectArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PerfectArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //获取view的宽度
        width = context.getResources().getDisplayMetrics().widthPixels;
        //高度按需求写入
        height = 220;
        //初始化画笔
        mPaint = new Paint();
        //设置画笔颜色
        mPaint.setColor(Color.WHITE);
        //设置画笔类型
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        //设置抗锯齿效果
        mPaint.setAntiAlias(true);
        //实例化路径
        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The curve's control point sits at y = 220*2-190 = 250. A quadratic curve at its midpoint
        // reaches half of that depth, so the arc dips 125 pixels at the centre.
        super.onDraw(canvas);
        //画笔定位到起点（左上角）
        mPath.moveTo(0, 0);
        //使用贝塞尔曲线画出下凹弧度
        mPath.quadTo(width/2 , height*2-190 , width, 0);
        //画笔画到右下角
        mPath.lineTo(width, height);
        //画笔画到左下角
        mPath.lineTo(0, height);
        //绘制路径
        canvas.drawPath(mPath, mPaint);
    }
}
