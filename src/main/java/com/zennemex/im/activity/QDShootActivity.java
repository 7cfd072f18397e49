/*
 * Has no layout of its own. On first creation it creates the chat video folder, names a new .mp4
 * after the current time and asks the camera app to record into it through a content URI. The path
 * is saved across recreation so the camera's result still matches the file. On RESULT_OK with a
 * non-empty file, the path and its duration go back to the chat; either way the screen finishes.
 */
package com.zennemex.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.zennemex.im.util.QDUtils;
import com.eldanix.base.config.QDStorePath;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;

/**
 * Shoots a short video with the phone's camera app and hands its path and length in seconds
 * back to the chat (SHOOT_PATH_EXTRA, DURATION_EXTRA).
 */
public class QDShootActivity extends QDBaseActivity {
    private static final int REQUEST_VIDEO = 1;
    private File videoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated while the camera is open, the saved path is restored and
        // no second capture is started.
        if (savedInstanceState != null && savedInstanceState.getString("video_path") != null) {
            videoFile = new File(savedInstanceState.getString("video_path"));
            return;
        }
        new File(QDStorePath.MSG_VIDEO_PATH).mkdirs();
        videoFile = new File(QDStorePath.MSG_VIDEO_PATH + System.currentTimeMillis() + ".mp4");
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, AndPermission.getFileUri(this, videoFile));
        startActivityForResult(intent, REQUEST_VIDEO);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (videoFile != null) {
            outState.putString("video_path", videoFile.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The length check keeps an empty or unwritten file from being sent as a video.
        if (resultCode == Activity.RESULT_OK && videoFile.length() > 0) {
            Intent result = new Intent();
            result.putExtra(QDChatActivity.SHOOT_PATH_EXTRA, videoFile.getPath());
            result.putExtra(QDChatActivity.DURATION_EXTRA, QDUtils.getRecordFileDuration(videoFile.getPath()));
            setResult(Activity.RESULT_OK, result);
        }
        finish();
    }
}
