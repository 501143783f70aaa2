package com.priratra.globallibs.listener;

/**
 * Confirm dialog with privacy-policy and user-agreement links. onPrivacy and onAgreement are called
 * when a link is tapped and return true when they handled it themselves.
 */
public interface IPrivacyDialogListener {
    void onOK();

    boolean onPrivacy();

    boolean onAgreement();

    default void onCancel() {
    }

    default void onFailed(Object err) {
    }
}
