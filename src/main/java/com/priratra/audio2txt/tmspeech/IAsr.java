/*
 * Shared contract for the speech engines. Callers check isSupport and permissions, call init with
 * a listener, then start, stop or cancel, read getResult, and release. The audio-recorder defaults
 * return null for engines that expose no raw capture.
 */
package com.priratra.audio2txt.tmspeech;

import android.app.Activity;
import android.media.AudioRecord;

import androidx.appcompat.app.AppCompatActivity;

import com.priratra.globallibs.permission.PermissionTool;

import java.io.File;

public interface IAsr {
    boolean isSupport();

    void checkPermission(AppCompatActivity context, PermissionTool.RequestListener listener);

    void init(Activity context, IAsrListener listener);

    void start(String language, File audioFile, File audio16kFile);

    void stop();

    void cancel();

    void release();

    void pause();

    void resume();

    String getResult();

    default AudioRecord getAudioRecorder() {
        return null;
    }

    default byte[] getAudioRecorderBuffer() {
        return null;
    }
}
