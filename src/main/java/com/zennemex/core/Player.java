/*
 * The constructor registers this object as the surface callback and creates the MediaPlayer.
 * playUrl resets the player, sets the source and display, and prepares it in the background.
 * onPrepared then calls play, which starts playback and posts tick. tick reposts itself every
 * second on the main looper and ends its own chain once the player is not playing. stop cancels
 * tick and releases the player, and a later playUrl creates a new one.
 */
package com.zennemex.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Plays a video into a SurfaceView. While it plays, the SeekBar follows the position (scaled to
 * the bar's maximum) and the TextView shows the position as mm:ss, once a second.
 */
public class Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
        SurfaceHolder.Callback {

    /**
     * Public, and set to null by stop, so each method here checks it for null first.
     */
    public MediaPlayer mediaPlayer;
    private final SeekBar skbProgress;
    private final TextView currentTime;
    private SurfaceHolder surfaceHolder;
    /**
     * The main looper makes tick update the SeekBar and TextView on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                // The chain ends on pause or at the end of playback, so play has to post tick
                // again to restart it.
                return;
            }
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            if (duration > 0) {
                // The long cast avoids overflow: 3,000,000 ms times a maximum of 1000 is past the
                // int range. With 90,000 of 180,000 ms and a maximum of 100, the bar shows 50.
                skbProgress.setProgress((int) ((long) position * skbProgress.getMax() / duration));
            }
            int seconds = position / 1000;
            // 125,000 ms is 125 s, which shows "02:05".
            currentTime.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            handler.postDelayed(this, 1000);
        }
    };

    public Player(SurfaceView surfaceView, SeekBar skbProgress, Context context, TextView currentTime) {
        this.skbProgress = skbProgress;
        this.currentTime = currentTime;
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        create();
    }

    private void create() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
    }

    /** Loads url and starts playing it once it is prepared. */
    public void playUrl(String url) {
        try {
            if (mediaPlayer == null) {
                create();
            }
            // reset returns a used player to idle, where setDataSource is allowed again.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setDisplay(surfaceHolder);
            // Returns at once; playback starts later in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failure such as a bad url is only printed, and nothing plays.
            e.printStackTrace();
        }
    }

    /** Plays (on) the loaded source. */
    public void play() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            handler.post(tick);
        }
    }

    /** Resumes the loaded source, shown on surfaceView when one is given. */
    public void start(SurfaceView surfaceView) {
        if (surfaceView != null && mediaPlayer != null) {
            surfaceHolder = surfaceView.getHolder();
            mediaPlayer.setDisplay(surfaceHolder);
        }
        play();
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** Stops and frees the player; playUrl makes a new one. */
    public void stop() {
        // The callbacks are removed before release, so tick never reads a released player.
        handler.removeCallbacks(tick);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** Whether it is playing now. */
    public boolean getPlayerStatus() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        play();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // percent runs from 0 to 100, so a maximum of 1000 at 45% gives 450.
        skbProgress.setSecondaryProgress(skbProgress.getMax() * percent / 100);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A surface that is created again, such as when the screen comes back, is attached to the
        // player anew.
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
