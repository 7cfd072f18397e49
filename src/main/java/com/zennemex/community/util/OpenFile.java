package com.zennemex.community.util;

import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * The MIME type of a downloaded attachment, from its file name's extension.
 */
public class OpenFile {

    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
            if (type != null) {
                return type;
            }
        }
        return "*/*";
    }
}
