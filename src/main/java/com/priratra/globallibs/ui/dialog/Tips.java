/*
 * Shows short text messages as toasts for the app and turns service error data into a message to
 * show. The tip and err overloads resolve string resources and funnel into showToast. showToast
 * keeps one toast at a time and creates the new one on the main thread with the application
 * context, so the Context parameters do not change the result. The tipErr family picks a message
 * from the error data (raw string, integer code, ServiceErr message or mapped ServiceCode) and
 * falls back to a default resource. The tipXxx helpers are fixed messages routed through tip or
 * tipErr.
 */
package com.priratra.globallibs.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.R;
import com.priratra.globallibs.entity.ServiceErr;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.globallibs.service.ServiceCode;
import com.priratra.globallibs.ui.UIUtil;

/**
 * 全局提示
 */
public class Tips {
    /**
     * Last toast shown. It is written only inside the main-thread runnable and cancelled before
     * the next one is posted.
     */
    private static Toast mToast;

    public static void tip(Context context, String msg) {
        showToast(msg);
    }

    public static void tip(String msg) {
        showToast(msg);
    }

    public static void tip(String msg, int len) {
        showToast(msg, len);
    }

    public static void tip(Context context, int res) {
        tip(context, UIUtil.getString(res));
    }

    public static void tip(int res) {
        showToast(UIUtil.getString(res));
    }

    public static void tip(int res, int len) {
        showToast(UIUtil.getString(res), len);
    }

    /**
     * Unlike err(String), this shows the message with the short duration.
     */
    public static void err(Context context, String msg) {
        showToast(msg);
    }

    /**
     * Errors given as a plain string stay on screen with LENGTH_LONG.
     */
    public static void err(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    /**
     * Goes through tip, so the resource is shown as a short toast.
     */
    public static void err(Context context, int res) {
        tip(context, UIUtil.getString(res));
    }

    public static void err(int res) {
        err(UIUtil.getString(res));
    }

    public static void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * The old toast is cancelled on the calling thread and the new one is created on the main
     * looper, so this can be called from any thread. The new toast replaces the previous one
     * rather than queueing behind it.
     */
    public static void showToast(String msg, int len) {
        if (mToast != null) {
            mToast.cancel();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            mToast = Toast.makeText(AppInfo.appContext, msg, len);
            mToast.show();
        });
    }

    /**
     * 提示谷歌商店warn
     */
    public static void launchPlayStore() {
        Toast.makeText(AppInfo.appContext, R.string.googleplay_keep_active, Toast.LENGTH_LONG).show();
    }

    /**
     * 获取错误说明（根据返回错误的类型返回对应的错误信息）
     */
    public static String getErrStr(Object dat) {
        if (dat instanceof String) {
            return (String) dat;
        }
        ServiceCode ret = ServiceErr.getErrCode(dat);
        if (ret == null) {
            ret = ServiceCode.ERR;
        }
        return AppInfo.appContext.getString(ret.getMsg());
    }

    public static void tipErr(Object dat, @StringRes int defaultMsg) {
        tipErr(null, dat, defaultMsg);
    }

    /**
     * Checks the data in this order: Integer, String, ServiceErr with a non-empty msg, then the
     * mapped ServiceCode. An Integer 5 is turned into the string "errcode:5" and re-enters through
     * tipErr(Object, int), so it is shown as that text. AUTH_ERR is deliberately silent; an
     * unmapped code shows defaultMsg.
     */
    public static void tipErr(Context context, Object dat, @StringRes int defaultMsg) {
        if (dat instanceof Integer) {
            tipErr("errcode:" + dat, defaultMsg);
            return;
        } else if (dat instanceof String) {
            tip((String) dat);
            return;
        }

        if (dat instanceof ServiceErr) {
            ServiceErr err = (ServiceErr) dat;
            if (!StringUtil.isEmpty(err.msg)) {
                tip(err.msg);
                return;
            }
        }
        ServiceCode ret = ServiceErr.getErrCode(dat);
        if (ret == null) {
            tip(defaultMsg);
        } else if (ret == ServiceCode.AUTH_ERR) {
            // 授权错误不提示
        } else {
            tip(ret.getMsg());
        }
    }

    /**
     * The null argument selects tipErr(Context, int), which passes null data. The message then
     * comes from mapping null, and defaultMsg is shown when that mapping yields no code.
     */
    public static void tipErr(@StringRes int defaultMsg) {
        tipErr(null, defaultMsg);
    }

    public static void tipSysErr() {
        tipErr(com.priratra.langlibs.R.string.lb_operation_failed);
    }

    /**
     * Shows the success text through the error path, relying on the null-data fallback to
     * defaultMsg.
     */
    public static void tipSysOK() {
        tipErr(com.priratra.langlibs.R.string.lb_operation_successful);
    }

    public static void tipSysErr(Object dat) {
        tipErr(dat, com.priratra.langlibs.R.string.lb_operation_failed);
    }

    public static void tipErr(Context context, @StringRes int defaultMsg) {
        tipErr(context, null, defaultMsg);
    }

    public static void tipSysErr(Context context) {
        tipErr(context, com.priratra.langlibs.R.string.lb_operation_failed);
    }

    public static void tipSysOK(Context context) {
        tipErr(context, com.priratra.langlibs.R.string.lb_operation_successful);
    }

    public static void tipSysErr(Context context, Object dat) {
        tipErr(context, dat, com.priratra.langlibs.R.string.lb_operation_failed);
    }

    public static void tipBuyErr(Object dat) {
        tipErr(dat, com.priratra.langlibs.R.string.lb_buy_failed);
    }

    public static void tipBuyOK() {
        tip(com.priratra.langlibs.R.string.lb_buy_sucess);
    }

    public static void tipFiledsEmpty() {
        tip(com.priratra.langlibs.R.string.msg_field_empty);
    }

    public static void tipAuthErr() {
        tipErr(com.priratra.langlibs.R.string.lb_auth_failed);
    }

    public static void tipTrialEnded() {
        tipErr(com.priratra.langlibs.R.string.msg_free_exhausted_tip);
    }

    public static void tipMemberLimit() {
        tipErr(com.priratra.langlibs.R.string.msg_member_limit_tip);
    }

    public static void tipNoneVipOnlyExperience() {
        tipErr(com.priratra.langlibs.R.string.lb_non_members_can_only_experience);
    }

    public static void tipFilenameValid(){
        tipErr(com.priratra.langlibs.R.string.lb_filename_valid);
    }

    public static void tipUploadFailed(){
        tipErr(com.priratra.langlibs.R.string.lb_upload_failed);
    }

    public static void tipConvertFailed() {
        tipErr(com.priratra.langlibs.R.string.lb_convert_failed);
    }

    public static void tipFileSizeLimit() {
        tipErr(com.priratra.langlibs.R.string.msg_filesize_limit);
    }

    public static void tipFileIsEncrypted() {
        tipErr(com.priratra.langlibs.R.string.lb_file_is_encrypted);
    }

    public static void tipNetworkErr() {
        tipErr(com.priratra.langlibs.R.string.lb_no_network);
    }
}
