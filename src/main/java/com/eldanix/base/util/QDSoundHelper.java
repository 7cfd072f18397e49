/*
 * Plays the system's default notification sound, fetching the Ringtone once and reusing it.
 */
package com.eldanix.base.util;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

/**
 * 新消息提示音（系统默认通知音）
 */
public class QDSoundHelper {
    private final Context context;
    private Ringtone ringtone;

    public QDSoundHelper(Context context) {
        this.context = context;
    }

    public void play() {
        // Fetched lazily on the first play; if getRingtone returns null, the field stays null and
        // the next play tries again.
        if (ringtone == null) {
            ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
        // A sound that is already playing is not restarted from the beginning.
        if (ringtone != null && !ringtone.isPlaying()) {
            ringtone.play();
        }
    }

    public void stopAll() {
        if (ringtone != null) {
            ringtone.stop();
        }
    }
}
