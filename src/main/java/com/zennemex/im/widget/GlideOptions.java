package com.zennemex.im.widget;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options type, which GlideRequests wraps plain options in.
 */
public final class GlideOptions extends RequestOptions {
}
