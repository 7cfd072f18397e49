/*
 * Glide Bitmap transformation that resizes an image by its short and long sides and draws it with
 * rounded corners. transform finds the short and long sides, getMatrix turns them into a scale
 * matrix, and the scaled copy is painted through a shader as a rounded rectangle onto a pooled
 * ARGB_8888 bitmap, which is returned. The outWidth and outHeight that Glide passes are not used,
 * so the output size depends only on the source size. Every instance is equal, and all share one
 * cache key built from ID.
 */
package com.zennemex.im.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

//宽的范围：最小值和最大值
//伪大图要处理
public class QDRoundTransformation extends BitmapTransformation {
  /**
   * Pixel bounds that getMatrix compares the long and short sides against.
   */
  private static final int MAX_SIZE = 100;//最大值，图片要缩放的值
  private static final int MIN_SIZE = 70;//最小值，图片要缩放的值

  private static final String ID = "com.qd.kit.widget.QDRoundTransformation";

  @SuppressWarnings("checkstyle:all") @Override
  protected Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight) {
    int srcWidth = bitmap.getWidth();
    int srcHeight = bitmap.getHeight();

    Matrix matrix;
    // A square image takes the landscape branch; both calls pass the short side first and the long
    // side second, and the last argument is true when the short side is the width.
    if (srcWidth >= srcHeight) {
      //横图
      matrix = getMatrix(srcHeight, srcWidth, false);
    } else {
      //竖图
      matrix = getMatrix(srcWidth, srcHeight, true);
    }

    // Passing true filters the scaled pixels; with an identity matrix the source size is kept.
    Bitmap scaledBitmap =
        Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
    int dstWidth = scaledBitmap.getWidth();
    int dstHeight = scaledBitmap.getHeight();

    Bitmap resizeBitmap = bitmapPool.get(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);

    if (resizeBitmap == null) {
      resizeBitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
    }
    Canvas canvas = new Canvas(resizeBitmap);//目的是要使得imageview的内容是圆角的，canvas画的是image内容，不是imageview

    Paint paint = new Paint();
    paint.setAntiAlias(true);
    BitmapShader shader = new BitmapShader(scaledBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    paint.setShader(shader);

    // The rect and the shader use the scaled size, which is the size of resizeBitmap.
    RectF rect = new RectF(0, 0, dstWidth, dstHeight);
    // The corner radius is 30 pixels on both axes and is drawn after scaling, so every output gets
    // the same corners whatever its size.
    canvas.drawRoundRect(rect, 30f, 30f, paint);

    return resizeBitmap;
  }

  /**
   * With short = surfaceWith and long = longLength, the cases are tried in order: long at most 70
   * scales both axes by 70/short (50x60 becomes 70x84), short at least 100 scales both by 100/long
   * (200x400 becomes 50x100), and long below 100 with short above 70 keeps the size (80x90). Sides
   * exactly at a bound that reach no branch, such as short 70 and long 90, also keep the size.
   */
  private Matrix getMatrix(int surfaceWith,int longLength, boolean isWidth) {
    Matrix matrix = new Matrix();
    // Scaling by 1 leaves the new matrix as the identity, so only the matching branch below
    // changes the scale.
    matrix.postScale(1.0f, 1.0f);
    if (longLength <= MIN_SIZE) {
      //不符合缩放规则
      //小于最小值的图片按照最小值大小显示，该图片不压缩
      float scaleSize = MIN_SIZE * 1.0f / surfaceWith;
      matrix.postScale(scaleSize, scaleSize);
    } else if(surfaceWith >= MAX_SIZE){
      float scaleSize = MAX_SIZE * 1.0f / longLength;//长度归一
      matrix.postScale(scaleSize, scaleSize);
    } else if (longLength < MAX_SIZE && surfaceWith > MIN_SIZE) {
      //大于最小值的图片按照原始比例显示, (不处理)
      matrix.postScale(1.0f, 1.0f);
    } else if (longLength > MAX_SIZE && surfaceWith > MIN_SIZE) {
      //大于最大值的图片按照最大值缩放
      float scaleSize = (MAX_SIZE * 1.0f / longLength);//最大值，图片要缩放的值
      // Short side above 70 and long side above 100: only the long axis is scaled to 100, so 80
      // wide by 200 tall becomes 80x100 and the aspect ratio changes.
      if (isWidth) {
        //bitmap需要缩放的系数
        matrix.postScale(1.0f, scaleSize);
      } else {
        //bitmap需要缩放的系数
        matrix.postScale(scaleSize, 1.0f);
      }
    } else if (longLength < MAX_SIZE && surfaceWith < MIN_SIZE) {
      //小于全部值的图片按照最小值大小显示
      float scaleSize = (MIN_SIZE * 1.0f / surfaceWith);//最小值，图片要缩放的值
      // Long side from 71 to 99 and short side below 70: only the short axis is stretched to 70,
      // so 35x90 becomes 70x90.
      if (isWidth) {
        //bitmap需要缩放的系数
        matrix.postScale(scaleSize, 1.0f);
      } else {
        //bitmap需要缩放的系数
        matrix.postScale(1.0f, scaleSize);
      }
    } else if (longLength > MAX_SIZE && surfaceWith < MIN_SIZE) {
      //伪大图，短边很小，长度很长,就是长条图
      float scaleSize = (MIN_SIZE * 1.0f / surfaceWith);//最小值，图片要缩放的值
      float scaleSizeLength = (MAX_SIZE * 1.0f / longLength);//最大值，图片要缩放的值
      // Long side above 100 and short side below 70: each axis gets its own factor, short to 70
      // and long to 100, so 20 wide by 400 tall becomes 70x100.
      if (isWidth) {
        //bitmap需要缩放的系数
        matrix.postScale(scaleSize, scaleSizeLength);
      } else {
        //bitmap需要缩放的系数
        matrix.postScale(scaleSizeLength, scaleSize);
      }
    }
    return matrix;
  }

  /**
   * Every instance is equal because the class has no per-instance fields, and hashCode comes from
   * the same constant, which keeps equals and hashCode consistent.
   */
  @Override public boolean equals(Object o) {
    return o instanceof QDRoundTransformation;
  }

  @Override public int hashCode() {
    return ID.hashCode();
  }

  @Override public void updateDiskCacheKey(MessageDigest messageDigest) {
    // These bytes go into Glide's disk cache key, so cached output of this transformation is found
    // by ID alone; changing the sizing or the radius while ID stays the same lets older cached
    // output be reused.
    messageDigest.update(ID.getBytes(CHARSET));
  }
}
