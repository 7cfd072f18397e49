package com.zennemex.im.util;

import android.content.Context;

/**
 * Looks resources up by name; 0 when there is none.
 */
public class QDResourceUtil {

    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int getMipmapId(Context context, String name) {
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }
}
