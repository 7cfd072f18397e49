/*
 * Builds its layout in code: a black frame holding a VideoView that is full width, wraps its
 * height and is centred, with a MediaController for pausing and seeking. The "url" extra is parsed
 * as a URI and playback starts at once.
 */
package com.zennemex.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video at the "url" extra with the standard playback controls.
 */
public class Video_enter extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		VideoView video = new VideoView(this);
		root.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(root);
		video.setMediaController(new MediaController(this));
		String url = getIntent().getStringExtra("url");
		// Without a "url" extra the screen stays black with nothing to play.
		if (url != null) {
			video.setVideoURI(Uri.parse(url));
			video.start();
		}
	}
}
