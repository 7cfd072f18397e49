/*
 * Plays the audio at the "filePath" extra through QDRecorderUtil while showing only the file name.
 * The completion callback does nothing, so the screen stays open after playback ends.
 */
package com.zennemex.im.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zennemex.im.util.QDRecorderUtil;

import java.io.File;

/**
 * Plays a received audio file, showing its name; leaving the screen stops it.
 */
public class QDPlayMusicActivity extends QDBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("filePath");
        TextView tv = new TextView(context);
        tv.setText(new File(path).getName());
        setContentView(tv);
        QDRecorderUtil.play(path, new QDRecorderUtil.OnCompleteListener() {
            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping here keeps the audio from playing on after the screen is gone.
        QDRecorderUtil.stopPlay();
    }
}
