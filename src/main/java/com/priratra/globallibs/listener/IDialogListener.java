/*
 * Dialog outcome callback: only onOK is required; cancel and failure are no-ops.
 */
package com.priratra.globallibs.listener;

public interface IDialogListener {
    void onOK();

    default void onCancel() {
    }

    default void onFailed(Object err) {
    }
}
