/*
 * Builds the per-user folders for message images, files, video, voice and temp data under external
 * storage, and publishes them as static fields. Those fields stay null until init runs.
 */
package com.eldanix.base.config;

import android.os.Environment;

import java.io.File;

/**
 * 当前登录用户的本地文件目录（每个路径以 "/" 结尾）
 */
public class QDStorePath {
    public static String MSG_IMG_PATH;
    public static String MSG_FILE_PATH;
    public static String MSG_VIDEO_PATH;
    public static String MSG_VOICE_PATH;
    public static String TEMP_PATH;

    private static QDStorePath instance;

    public static synchronized QDStorePath getInstance() {
        if (instance == null) {
            instance = new QDStorePath();
        }
        return instance;
    }

    public void init(String userId, String userName, String ssid) {
        // The root is keyed by ssid then userId, so ssid s1 and user 42 give folders under
        // /eldanix/s1_42/.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/eldanix/" + ssid + "_" + userId + "/";
        MSG_IMG_PATH = mkdir(root + "image/");
        MSG_FILE_PATH = mkdir(root + "file/");
        MSG_VIDEO_PATH = mkdir(root + "video/");
        MSG_VOICE_PATH = mkdir(root + "voice/");
        TEMP_PATH = mkdir(root + "temp/");
    }

    private static String mkdir(String path) {
        // Creates missing parent folders too; the path is returned whether or not a folder was
        // made.
        new File(path).mkdirs();
        return path;
    }
}
