/*
 * Shows a VideoView built in code as the whole content view for the local path in the "shootPath"
 * extra, with a MediaController attached, and starts playback as soon as the screen is created.
 */
package com.zennemex.im.activity;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays a chat video (path under "shootPath") with the standard controls.
 */
public class QDPlayVideoActivity extends QDBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(context);
        videoView.setMediaController(new MediaController(context));
        videoView.setVideoPath(getIntent().getStringExtra("shootPath"));
        setContentView(videoView);
        videoView.start();
    }
}
