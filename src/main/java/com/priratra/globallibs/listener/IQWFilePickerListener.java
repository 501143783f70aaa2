/*
 * Two-way choice callback; both onWX and onSystem must be implemented.
 */
package com.priratra.globallibs.listener;

public interface IQWFilePickerListener {
    void onWX();

    void onSystem();
}
