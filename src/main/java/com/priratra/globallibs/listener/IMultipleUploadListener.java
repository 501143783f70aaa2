package com.priratra.globallibs.listener;

import android.net.Uri;

import java.util.HashMap;

/**
 * Result of uploading several files at once: each local Uri mapped to its uploaded URL. Progress is
 * the mean over all files and defaults to doing nothing.
 */
public interface IMultipleUploadListener {
    void onSuccess(HashMap<Uri, String> urls);

    void onFailure(Object err);

    default void onProgress(float progress) {
    }
}
