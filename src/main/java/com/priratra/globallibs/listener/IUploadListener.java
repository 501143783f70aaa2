package com.priratra.globallibs.listener;

/**
 * onSuccess receives the uploaded file's URL. Progress is optional and defaults to doing nothing.
 */
public interface IUploadListener {
    void onSuccess(String url);

    void onFailure(Object err);

    default void onProgress(float progress) {
    }
}
