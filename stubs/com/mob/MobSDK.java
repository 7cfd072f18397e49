// Stand-in for MobSDK (the share service's base, not rebuilt): nothing to set up.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
