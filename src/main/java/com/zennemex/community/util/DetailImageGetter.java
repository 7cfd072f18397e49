/*
 * Supplies Html.fromHtml with drawables for img tags. Each call returns an empty LevelListDrawable
 * at once and starts a Glide bitmap load. When the bitmap arrives it becomes level 1, is sized to
 * the TextView's width with its aspect ratio kept, and the TextView's text is set again so the
 * layout picks it up.
 */
package com.zennemex.community.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads the pictures of an HTML post body with Glide and shows each, scaled to the text's
 * width, once it arrives.
 */
public class DetailImageGetter implements Html.ImageGetter {

    private final Context context;
    private final TextView textView;

    public DetailImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable drawable = new LevelListDrawable();
        Glide.with(context).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // Before the view is measured its width is 0, so the bitmap's own width is used.
                int width = textView.getWidth() > 0 ? textView.getWidth() : bitmap.getWidth();
                // A 400x300 bitmap in a 1000-pixel-wide view gives 1000x750; Math.max keeps a zero
                // width from dividing by zero.
                int height = bitmap.getHeight() * width / Math.max(1, bitmap.getWidth());
                drawable.addLevel(1, 1, new BitmapDrawable(context.getResources(), bitmap));
                drawable.setBounds(0, 0, width, height);
                drawable.setLevel(1);
                // Setting the same text again forces a new layout, so the span uses the new
                // bounds.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        // Returned before loading finishes, with no level and zero bounds, so it takes no space
        // until the bitmap arrives.
        return drawable;
    }
}
