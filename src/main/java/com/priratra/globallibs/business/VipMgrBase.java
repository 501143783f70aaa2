/*
 * Gates features behind login and membership. checkLogin asks MainMgr and answers true at once for
 * a logged-in user; otherwise it calls goLogin and keeps the listener and activity, so a later
 * execLoginCallback reports the login state on that activity's UI thread. checkVip runs through
 * checkLogin, answers true for a VIP, or calls goVip and keeps the listener with a feature name
 * for execVipCallback. Only one pending listener of each kind is held, and a new check drops the
 * old one. goLogin and goVip throw unless overridden.
 */
package com.priratra.globallibs.business;

import android.app.Activity;

import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.ui.dialog.Tips;

public class VipMgrBase {
    /**
     * Pending listeners. They are set only when the user had to be sent to login or membership,
     * and cleared when they fire or their activity is gone.
     */
    protected IExecListener<Boolean> loginListener;
    protected IExecListener<Boolean> vipListener;

    protected Activity loginReferActivity;
    protected Activity vipReferActivity;

    protected String currentFunc = null;

    public void execLoginCallback() {
        if (loginListener == null) {
            return;
        }
        // 如果activity不存在 清空监听
        if (loginReferActivity == null || loginReferActivity.isDestroyed() || loginReferActivity.isFinishing()) {
            loginListener = null;
            return;
        }
        // The field is cleared before posting, so a second call before the runnable runs finds
        // null and does nothing.
        IExecListener listener = loginListener;
        loginListener = null;
        loginReferActivity.runOnUiThread(() -> {
            // Reports the current login state from MainMgr, so the result is false if the user is
            // still not logged in.
            listener.onSuccess(MainMgr.getInstance().isLogin());
        });
    }

    public void execVipCallback() {
        if (vipListener == null) {
            return;
        }
        // 如果activity不存在 清空监听
        if (vipReferActivity == null || vipReferActivity.isDestroyed() || vipReferActivity.isFinishing()) {
            vipListener = null;
            return;
        }
        vipReferActivity.runOnUiThread(() -> {
            // Here the listener is taken and cleared only when the runnable runs on the UI thread.
            IExecListener<Boolean> listener = vipListener;
            vipListener = null;
            if (MainMgr.getInstance().isVIP()) {
                listener.onSuccess(true);
            } else if (FreetryMgr.getInstance().remainFreeCounts(currentFunc)) {
                FreetryMgr.getInstance().consumeFreeCount(currentFunc);
                listener.onSuccess(true);
            } else {
                listener.onSuccess(false);
            }
        });
    }

    /**
     * 登录检测
     */
    public void checkLogin(Activity refer, IExecListener<Boolean> listener) {
        // Drops any earlier pending login listener so it can't fire for this new check.
        loginListener = null;
        MainMgr.getInstance().checkLogin(isLogin -> {
            if (isLogin) {
                listener.onSuccess(true);
            } else {
                goLogin(refer);
                loginListener = listener;
                loginReferActivity = refer;
            }
        });
    }

    /**
     * 校验会员
     */
    public void checkVip(Activity refer, String func, IExecListener<Boolean> listener) {
        // 情理vip监听
        vipListener = null;
        // The inner listener is the one kept by checkLogin, so after a deferred login
        // execLoginCallback resumes here and the VIP check runs then.
        checkLogin(refer, isLogin -> {
            // When login fails, the caller's listener is never called.
            if (!isLogin)
                return;
            if (MainMgr.getInstance().isVIP()) {  //VIP
                listener.onSuccess(true);
            } else {
                goVip(refer);
                // Records which feature's free uses execVipCallback may spend.
                currentFunc = func;
                vipListener = listener;
                vipReferActivity = refer;
            }
        });
    }

    /**
     * 检查登录和VIP
     */
    public void tipVip(Activity refer, IExecListener<Boolean> listener) {
        // Free-use counting for this path uses the fixed key "unlimited_func".
        checkVip(refer, "unlimited_func", listener);
    }

    public void tryVip(Activity refer, String func, IExecListener<Boolean> listener) {
        // A false result shows the member-limit tip before being passed on, and failures are
        // forwarded unchanged.
        checkVip(refer, func, new IExecListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (!data) {
                    Tips.tipMemberLimit();
                }
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }


    /**
     * 校验会员, 非会员时提示会员限制
     */
    public void forceVip(Activity refer, IExecListener<Boolean> listener) {
        // Same wrapping as tryVip, but with a null feature key for the free-use lookup.
        checkVip(refer, null, new IExecListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (!data) {
                    Tips.tipMemberLimit();
                }
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }


    /**
     * checkLogin calls this for a user who is not logged in, before it stores the listener.
     */
    public void goLogin(Activity refer) {
        throw new RuntimeException("goLogin未实现");
    }

    public void goVip(Activity refer) {
        throw new RuntimeException("goVip未实现");
    }
}
