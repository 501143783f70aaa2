package com.priratra.globallibs.listener;

/**
 * Result of an asynchronous request: onSuccess with the data, or onFailure with the error (a
 * ServiceErr, a message string or whatever the source reports; Tips.tipSysErr can show it).
 */
public interface IGetDataListener<T> {
    void onSuccess(T data);

    void onFailure(Object err);
}
