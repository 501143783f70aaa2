package com.priratra.globallibs.misc;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;

import com.priratra.globallibs.AppUtil;

public class DisplayUtils {

    /**
     * Width of the activity's display in pixels.
     */
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Dismisses the dialog even after onSaveInstanceState. A null dialog is ignored, and an
     * exception from dismissing is logged, never thrown to the caller.
     */
    public static void safeHide(DialogFragment dialog) {
        if (dialog == null) {
            return;
        }
        try {
            dialog.dismissAllowingStateLoss();
        } catch (Exception e) {
            AppUtil.e(e);
        }
    }
}
