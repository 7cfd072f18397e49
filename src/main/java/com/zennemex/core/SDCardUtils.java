package com.zennemex.core;

import android.os.Environment;

import java.io.File;

/** Folders of the app on the shared storage. */
public class SDCardUtils {

    /** Where picked photos are copied before they are shrunk and sent; made on first use. */
    public static final String photoCacheDir =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/coffee/photo";

    static {
        new File(photoCacheDir).mkdirs();
    }
}
