package com.priratra.audio2txt.mgr;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

/**
 * Plays one track at a time from a url or a content uri. A new play replaces the current track;
 * the track counts as playing from the play call until it is stopped, ends or fails.
 */
public class AudioPlayer {
    private static final String TAG = "AudioPlayer";

    private MediaPlayer mediaPlayer;
    private boolean playing = false;

    public boolean isPlaying() {
        return playing;
    }

    public void play(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        MediaPlayer player = resetPlayer();
        try {
            player.setDataSource(url);
            // Remote urls are buffered in the background; playback starts once prepared.
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "play: " + e);
            stop();
        }
    }

    public void play(Context context, Uri uri) {
        if (context == null || uri == null) {
            return;
        }
        MediaPlayer player = resetPlayer();
        try {
            player.setDataSource(context, uri);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "play: " + e);
            stop();
        }
    }

    /**
     * Stops the current track; the player is kept for the next play.
     */
    public void stop() {
        playing = false;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    /**
     * Stops and frees the player. A later play creates a new one.
     */
    public void release() {
        playing = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private MediaPlayer resetPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(mp -> {
                // A stop during preparation leaves the track unstarted.
                if (playing && mp == mediaPlayer) {
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(mp -> stop());
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Log.e(TAG, "onError: " + what + " " + extra);
                stop();
                return true;
            });
        } else {
            mediaPlayer.reset();
        }
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        playing = true;
        return mediaPlayer;
    }

    public interface AudioPlayerListener {
        void onAudioPlayerStart();

        void onAudioPlayerStop();
    }
}
