/*
 * Records transcription failures and a pending refund in AppStorage, and settles the refund with
 * the server. signFailed sets a per-key failure flag and the single shared "refund" flag.
 * checkShowFailedDialog shows the failure dialog when a key's flag is set. refund turns a duration
 * into minutes and asks OrderMgr to consume that many refund minutes, clearing the shared flag
 * only on success.
 */
package com.priratra.audio2txt.mgr;

import com.priratra.audio2txt.ui.dialog.TransFailDialog;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.OrderMgr;
import com.priratra.globallibs.constant.RefundSkuId;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IGetDataListener;

import org.json.JSONObject;

public class TransFailMgr {
    public static boolean checkFailed(String key) {
        return AppStorage.getBoolean(key);
    }

    public static void clearFailed(String key) {
        AppStorage.putBoolean(key, false);
    }

    public static void signFailed(String key) {
        // The refund flag is raised only for a key AppStorage does not yet contain; clearFailed
        // stores false instead of removing the key, so a later signal under that key changes
        // nothing.
        if (AppStorage.contains(key)) {
            // 已经提示过了转写失败
        } else {
            signRefund();
            AppStorage.putBoolean(key, true);
        }
    }

    public static void showFailedDialog(BaseActivity activity, IDialogListener listener) {
        TransFailDialog.show(activity, listener);
    }

    public static void checkShowFailedDialog(String key, BaseActivity context, IDialogListener cancelListener) {
        boolean isFailed = checkFailed(key);
        if (isFailed) {
            // 转写失败
            TransFailDialog.show(context, cancelListener);
        }
    }

    public static void signRefund() {
        AppStorage.putBoolean("refund", true);
    }

    public static void cleanRefund() {
        AppStorage.putBoolean("refund", false);
    }

    public static boolean checkRefund() {
        return AppStorage.getBoolean("refund");
    }

    public static void refund(long duration) {
        // duration换算分钟
        int minutes = Math.toIntExact(duration / 1000 / 60);
        if (minutes == 0) {
            minutes = 1;
        }

        int finalMinutes = minutes;
        // Without the refund flag no request is sent; on failure the flag stays set, so a later
        // call tries again.
        if (TransFailMgr.checkRefund()) {
            OrderMgr.getInstance().consumeRefund(String.valueOf(finalMinutes), RefundSkuId.audio2txt, new IGetDataListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jo) {
                    TransFailMgr.cleanRefund();
                }

                @Override
                public void onFailure(Object obj) {
                    //不处理失败的场景，前台不提示。
                }
            });
        }
    }
}
