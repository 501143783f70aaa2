/*
 * Ad lifecycle callbacks, all empty defaults, so implementers override only needed events.
 */
package com.priratra.globallibs.listener;

public interface IADListener {
    default void onLoaded() {
    }

    default void onReward() {
    }

    default void onErr(int code, String msg) {
    }

    default void onFinish(int act, String msg) {
    }

    default void onShow() {

    }
}
