/*
 * Checks and requests runtime permissions; the shared array bundles external storage read and
 * write with camera, ready to pass to either method.
 */
package com.zennemex.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class AndroidPermissionUtils {

    public static final String permission1 = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String permission2 = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String permission3 = Manifest.permission.CAMERA;

    public static final String[] permission = {permission1, permission2, permission3};

    /**
     * Returns false at the first permission not granted, so true means every listed one is
     * granted; an empty array returns true.
     */
    public static boolean hasAndroidPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(context, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestAndroidPermission(Activity activity, int REQUEST_CODE, String[] permission) {
        // The user's answer arrives asynchronously in the activity's permission result callback,
        // tagged with REQUEST_CODE.
        ActivityCompat.requestPermissions(activity, permission, REQUEST_CODE);
    }

}
