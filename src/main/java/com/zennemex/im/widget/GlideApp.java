package com.zennemex.im.widget;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * The app's Glide entry point (as Glide's annotation processor would write it for QDGlideModule):
 * hands out GlideRequests, which GeneratedRequestManagerFactory makes for every request manager.
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
