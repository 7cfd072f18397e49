/*
 * Records a voice note and plays voice notes back. start opens a new AMR-NB file, named by the
 * current time in milliseconds, in the voice folder, starts the recorder and shows the hint
 * dialog. updateImage switches the hint while the finger moves. stopRecord ends and releases the
 * recorder, after which getFilePath names the file to send and deleteRecordFile removes it.
 * Playback is static and shared by all instances.
 */
package com.zennemex.im.util;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.widget.TextView;

import com.example.coffee.R;
import com.eldanix.base.config.QDStorePath;

import java.io.File;

/**
 * Records a voice message (AMR file under the voice folder) while the talk button is held, with a
 * small dialog that tells whether letting go sends or cancels; plays one voice message at a time.
 */
public class QDRecorderUtil {

    /**
     * Shared by all instances, so starting any playback releases the one under way.
     */
    private static MediaPlayer player;

    private final Context context;
    private MediaRecorder recorder;
    private String filePath;
    /**
     * Starts true and turns false only after the recorder has really started, so a failed start
     * leaves isStop true.
     */
    private boolean stop = true;
    private Dialog dialog;
    private TextView tvHint;

    public QDRecorderUtil(Context context) {
        this.context = context;
    }

    public void start() {
        new File(QDStorePath.MSG_VOICE_PATH).mkdirs();
        filePath = QDStorePath.MSG_VOICE_PATH + System.currentTimeMillis() + ".amr";
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            stop = false;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure no dialog is shown and stop keeps its old value, so the caller can tell
            // through isStop that nothing is recording.
            return;
        }
        // The dialog and its hint text are made once per instance and reused by later recordings.
        if (dialog == null) {
            tvHint = new TextView(context);
            tvHint.setPadding(40, 40, 40, 40);
            dialog = new Dialog(context);
            dialog.setContentView(tvHint);
        }
        updateImage(false);
        dialog.show();
    }

    /** cancel: the finger has moved away, so letting go will not send. */
    public void updateImage(boolean cancel) {
        if (tvHint != null) {
            tvHint.setText(cancel ? R.string.record_release_cancel : R.string.record_slide_cancel);
        }
    }

    public boolean isStop() {
        return stop;
    }

    public void stopRecord() {
        stop = true;
        if (dialog != null) {
            dialog.dismiss();
        }
        try {
            // MediaRecorder.stop throws when no audio was captured, for example when released
            // right after start; the error is swallowed so that release still runs.
            recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
    }

    public void deleteRecordFile() {
        new File(filePath).delete();
    }

    public String getFilePath() {
        return filePath;
    }

    public static void play(String path, final OnCompleteListener listener) {
        stopPlay();
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onComplete();
            }
        });
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed source or prepare still calls onComplete, so the caller can reset its
            // playing state.
            listener.onComplete();
        }
    }

    public static void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
