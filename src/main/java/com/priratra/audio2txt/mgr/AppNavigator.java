/*
 * Routes the user to app screens and dialogs, and puts some of them behind login or VIP status. If
 * the account is already logged in, goLogin and goLoginGuest call the listener at once. Otherwise
 * they store it in the static loginListener and open the login screen for the current channel;
 * that screen reads the field to report the result. goRealTime and goPurchaseRecords go through
 * goLogin, so their screens open only after login succeeds, and goRealTime also needs microphone
 * and storage permission. AppUtil.isGoogle() picks both the login screen and the VIP dialog.
 */
package com.priratra.audio2txt.mgr;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.priratra.audio2txt.tmspeech.AliAsr;
import com.priratra.audio2txt.ui.activity.GoogleLoginActivity;
import com.priratra.audio2txt.ui.activity.LoginActivity;
import com.priratra.audio2txt.ui.activity.MainActivity;
import com.priratra.audio2txt.ui.activity.MemberRightActivity;
import com.priratra.audio2txt.ui.activity.PurchaseRecordsActivity;
import com.priratra.audio2txt.ui.activity.RealTimeActivity;
import com.priratra.audio2txt.ui.dialog.GoogleVipDialog;
import com.priratra.audio2txt.ui.dialog.VipDialog;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.business.AccountMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.activities.CustomerServiceActivity;

public class AppNavigator {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process; the class
     * has no per-instance state.
     */
    private static AppNavigator _instance = null;

    public static AppNavigator getInstance() {
        if (_instance == null) {
            _instance = new AppNavigator();
        }
        return _instance;
    }

    public void goMain(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    //登录结果监听器，由登录页面回调
    public static LoginListener loginListener;

    //跳转至登录页面
    public void goLogin(FragmentActivity activity, LoginListener loginListener) {
        //若已经登录了，直接返回回调
        if (AccountMgr.getInstance().isRegistered()) {
            // When the account is already registered, the callback runs synchronously before
            // goLogin returns, and the static field is cleared so the login screen cannot later
            // call a listener left over from an earlier attempt.
            loginListener.onSuccess();
            AppNavigator.loginListener = null;
        } else {
            // A destroyed activity ends the call silently: neither onSuccess nor onFailure is
            // called.
            if (UIUtil.isDestoryed(activity)) {
                return;
            }
            // Only one pending listener is kept; a second call before the login screen reports
            // replaces the first.
            AppNavigator.loginListener = loginListener;
            Intent intent = new Intent(activity, getLoginClass());
            activity.startActivity(intent);
        }
    }

    public void goLoginGuest(FragmentActivity activity, LoginListener loginListener) {
        // Unlike goLogin, this gets the login state from MainMgr.checkLogin through a callback, so
        // the listener may run after this method has returned.
        MainMgr.getInstance().checkLogin(isLogin -> {
            //若已经登录了直接返回回调
            if (isLogin) {
                loginListener.onSuccess();
                AppNavigator.loginListener = null;
            } else {
                if (UIUtil.isDestoryed(activity)) {
                    return;
                }

                AppNavigator.loginListener = loginListener;
                Intent intent = new Intent(activity, getLoginClass());
                activity.startActivity(intent);
            }
        });
    }

    //根据渠道选择登录页面
    private Class<?> getLoginClass() {
        if (AppUtil.isGoogle()) {
            return GoogleLoginActivity.class;
        } else {
            return LoginActivity.class;
        }
    }

    //跳转至会员页面
    public void goVip(FragmentActivity activity, String labelVal, IDialogListener iDialogListener) {
        // A VIP user skips the dialog and onOK fires immediately; otherwise the dialog receives
        // the listener.
        if (MainMgr.getInstance().isVIP()) {
            iDialogListener.onOK();
        } else {
            BaseFragmentDialog baseFragmentDialog = getVipDialog(labelVal);
            baseFragmentDialog.pop(activity, iDialogListener);
        }
    }

    //跳转至会员页面
    public void goVip(FragmentActivity activity, String labelVal) {
        // Pops the dialog whatever the VIP status, with a listener that does nothing.
        BaseFragmentDialog baseFragmentDialog = getVipDialog(labelVal);
        baseFragmentDialog.pop(activity, () -> {
        });
    }

    /**
     * On the Google channel labelVal is ignored; only VipDialog receives it.
     */
    public BaseFragmentDialog getVipDialog(String labelVal) {
        if (AppUtil.isGoogle()) {
            return GoogleVipDialog.newInstance();
        }
        return VipDialog.newInstance(labelVal);
    }

    //跳转至客服界面
    public void goCustomerService(FragmentActivity activity) {
        if (UIUtil.isDestoryed(activity)) {
            return;
        }

        CustomerServiceActivity.open(activity);
    }

    public void goRealTime(AppCompatActivity activity) {
        goLogin(activity, () -> {
            // A fresh AliAsr is used here only for its permission check; init is never called on
            // it, so no recorder or thread is created.
            AliAsr aliAsr = new AliAsr();
            aliAsr.checkPermission(activity, isOk -> {
                // If microphone or storage permission is denied, the user stays on the current
                // screen and no message is shown.
                if (!isOk) {
                    return;
                }

                Intent intent = new Intent(activity, RealTimeActivity.class);
                AppUtil.run(activity, () -> activity.startActivity(intent));
            });
        });
    }

    public void goMemberRight(Activity activity) {
        Intent intent = new Intent(activity, MemberRightActivity.class);
        activity.startActivity(intent);
    }

    public void goPurchaseRecords(AppCompatActivity activity) {
        goLogin(activity, () -> {
            // The callback may arrive after the login screen has run, so the activity is checked
            // again before the next screen starts.
            if (UIUtil.isDestoryed(activity)) {
                return;
            }

            Intent intent = new Intent(activity, PurchaseRecordsActivity.class);
            activity.startActivity(intent);
        });
    }

    /**
     * Having one abstract method lets callers pass a lambda; onFailure does nothing by default, so
     * a lambda only handles success.
     */
    public interface LoginListener {
        void onSuccess();

        default void onFailure() {
        }
    }
}
