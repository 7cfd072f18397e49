/*
 * Process-wide new-message alert flags derived from the device ringer mode. getInstance lazily
 * creates the single instance under a lock, and both flags stay true until init is called with a
 * Context.
 */
package com.eldanix.base.config;

import android.content.Context;
import android.media.AudioManager;

/**
 * 新消息提醒方式，登录时按设备的铃声模式设定：普通模式响铃并振动，振动模式只振动，静音模式都不做
 */
public class QDSDKConfig {
    private static QDSDKConfig instance;

    private boolean haveSound = true;
    private boolean haveVibrate = true;

    public static synchronized QDSDKConfig getInstance() {
        if (instance == null) {
            instance = new QDSDKConfig();
        }
        return instance;
    }

    public void init(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // With no AudioManager the mode is treated as normal, which leaves both sound and
        // vibration on.
        int mode = audio == null ? AudioManager.RINGER_MODE_NORMAL : audio.getRingerMode();
        haveSound = mode == AudioManager.RINGER_MODE_NORMAL;
        haveVibrate = mode != AudioManager.RINGER_MODE_SILENT;
    }

    public boolean isHaveSound() {
        return haveSound;
    }

    public boolean isHaveVibrate() {
        return haveVibrate;
    }
}
