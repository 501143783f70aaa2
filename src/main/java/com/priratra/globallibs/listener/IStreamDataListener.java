/*
 * Streaming callback with required read, end and failure methods typed by T.
 */
package com.priratra.globallibs.listener;

public interface IStreamDataListener<T> {
    void onRead(T data);

    void onEnd(T data);

    void onFailure(Object err);
}
