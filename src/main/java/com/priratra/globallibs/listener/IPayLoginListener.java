/*
 * Outcome callback with three required methods: success with T, cancel, failure.
 */
package com.priratra.globallibs.listener;

public interface IPayLoginListener<T> {
    void onSuccess(T result);

    void onCancel(Object err);

    void onFailure(Object err);
}
