/*
 * Callback for an operation yielding T; only onSuccess is required, the others default to no-ops.
 */
package com.priratra.globallibs.listener;

public interface IExecListener<T> {
    default void onProcess(Object process) {
    }

    default void onCancel(Object err) {

    }

    default void onFailure(Object err) {

    }

    void onSuccess(T result);
}
