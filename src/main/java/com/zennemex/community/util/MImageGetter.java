package com.zennemex.community.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

/**
 * The image getter of comments and replies: the same loading as DetailImageGetter, with the
 * arguments in the order its callers give them.
 */
public class MImageGetter implements Html.ImageGetter {

    private final DetailImageGetter getter;

    public MImageGetter(TextView textView, Context context) {
        getter = new DetailImageGetter(context, textView);
    }

    @Override
    public Drawable getDrawable(String source) {
        return getter.getDrawable(source);
    }
}
