/*
 * Placeholder engine. It reports no support, grants permission at once, ignores every lifecycle
 * call and returns a fixed string, so callers can hold an IAsr without null checks.
 */
package com.priratra.audio2txt.tmspeech;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.priratra.globallibs.permission.PermissionTool;

import java.io.File;

public class NullAsr implements IAsr {


    @Override
    public boolean isSupport() {
        return false;
    }

    @Override
    public void checkPermission(AppCompatActivity context, PermissionTool.RequestListener listener) {
        // Calls back synchronously with true, so the caller goes on without showing a permission
        // prompt.
        listener.onResult(true);
    }

    @Override
    public void init(Activity context, IAsrListener listener) {
    }

    @Override
    public void start(String language, File audioFile, File audio16kFile) {
    }

    @Override
    public void stop() {
    }

    @Override
    public void cancel() {

    }

    @Override
    public void release() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public String getResult() {
        // Always the same constant, whether or not start was ever called.
        return "NULL ASR RESULT";
    }
}
