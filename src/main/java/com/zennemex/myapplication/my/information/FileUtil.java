/*
 * Turns a picture Uri into a path on disk. A file Uri, or a Uri with no scheme, gives its own
 * path. Any other Uri is streamed through the content resolver into a cache file named from the
 * Uri's hash. A null Uri or a failed copy gives null.
 */
package com.zennemex.myapplication.my.information;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The file behind a picture's Uri: a file Uri's own path, else a copy of the content in the
 * app's cache.
 */
public class FileUtil {

    public static String getRealFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The same Uri string always maps to the same cache file name, so picking it again
        // overwrites the earlier copy instead of adding a new file.
        File copy = new File(context.getCacheDir(), "picked_" + Math.abs(uri.toString().hashCode()));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buf = new byte[8192];
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return copy.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
