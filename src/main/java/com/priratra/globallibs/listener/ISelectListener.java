package com.priratra.globallibs.listener;

/**
 * onOK receives the chosen or entered value; cancel defaults to doing nothing.
 */
public interface ISelectListener<T> {
    void onOK(T value);

    default void onCancel() {
    }
}
