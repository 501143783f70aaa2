/*
 * Choice callback with four required methods, none defaulted.
 */
package com.priratra.globallibs.listener;

public interface IQWSelectListener<T> {
    void onBrowser();

    void onQW();

    void onSystem();

    void onCancel();
}
