/*
 * Carries out the login dialog's actions by calling the account and main managers and driving the
 * dialog's navigation. setDialog must be called first, since every method uses loginDialog. Each
 * login call shows a loading indicator and hides it on either outcome; it closes the dialog on
 * success and shows a failure tip otherwise. The verification-code requests report only a success
 * or failure tip.
 */
package com.priratra.globallibs.ui.controller;

import androidx.appcompat.app.AppCompatActivity;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.business.AccountMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.ILoginBusinessAdapter;
import com.priratra.globallibs.ui.dialog.Loading;
import com.priratra.globallibs.ui.dialog.LoginDialog;
import com.priratra.globallibs.ui.dialog.Tips;

import org.json.JSONObject;

public class LoginBusinessAdapter implements ILoginBusinessAdapter {
    /**
     * Null until setDialog is called.
     */
    LoginDialog loginDialog;

    @Override
    public void setDialog(LoginDialog dialog) {
        loginDialog = dialog;
    }

    @Override
    public void close() {
        loginDialog.close();
    }

    @Override
    public void globalBack() {
        // Back from the global flow closes the dialog for login type 4; other types return to the
        // global start page.
        if (loginDialog.getLogintype() == 4) {
            loginDialog.close();
        } else {
            loginDialog.navigate2Global();
        }
    }

    @Override
    public void chinaBack() {
        // The China flow works the same way: login type 2 closes the dialog, and other types
        // return to the China start page.
        if (loginDialog.getLogintype() == 2) {
            loginDialog.close();
        } else {
            loginDialog.navigate2China();
        }
    }

    @Override
    public void wxLogin() {
        // The cast expects the dialog's host to be an AppCompatActivity. The activity is kept for
        // the loading indicator and the tips shown from the callbacks.
        AppCompatActivity activity = (AppCompatActivity) loginDialog.requireActivity();
        Loading.show(activity);
        AccountMgr.getInstance().WXLoginV2(activity, new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                Loading.hide();
                // The qualified this means the adapter's close, not the anonymous listener, so the
                // whole dialog is dismissed.
                LoginBusinessAdapter.this.close();
            }

            @Override
            public void onFailure(Object error) {
                Loading.hide();
                Tips.tip(activity, R.string.sys_failed);
            }
        });
    }

    @Override
    public void phoneLogin(String phone, String code) {
        AppCompatActivity activity = (AppCompatActivity) loginDialog.requireActivity();
        Loading.show(activity);
        AccountMgr.getInstance().PhoneLoginV2(activity, phone, code, new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                Loading.hide();
                LoginBusinessAdapter.this.close();
            }

            @Override
            public void onFailure(Object error) {
                Loading.hide();
                // Any phone login failure is shown as a wrong-code message, whatever the error
                // object holds.
                Tips.tip(activity, com.priratra.langlibs.R.string.lb_code_error);
            }
        });
    }

    @Override
    public void googleLogin() {
        AppCompatActivity activity = (AppCompatActivity) loginDialog.requireActivity();
        Loading.show(activity);
        AccountMgr.getInstance().googleLoginV2(activity, new IGetDataListener<Boolean>() {

            @Override
            public void onSuccess(Boolean result) {
                Loading.hide();
                LoginBusinessAdapter.this.close();
            }

            @Override
            public void onFailure(Object error) {
                Loading.hide();
                // Of the login paths, only the Google one logs the error text before the tip.
                AppUtil.e("googleLoginV2" + error.toString());
                Tips.tip(activity, R.string.sys_failed);
            }
        });
    }

    @Override
    public void toEmailLogin() {
        loginDialog.navigate2Email();
    }

    @Override
    public void toPhoneLogin() {
        loginDialog.navigate2Phone();
    }

    @Override
    public void emailLogin(String email, String code) {
        AppCompatActivity activity = (AppCompatActivity) loginDialog.requireActivity();
        Loading.show(activity);
        AccountMgr.getInstance().emailLoginV2(activity, email, code, new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                Loading.hide();
                LoginBusinessAdapter.this.close();
            }

            @Override
            public void onFailure(Object error) {
                Loading.hide();
                // The email path also reports every failure as a wrong-code message.
                Tips.tip(activity, com.priratra.langlibs.R.string.lb_code_error);
            }
        });
    }

    @Override
    public void getEmailVCode(String email) {
        AppCompatActivity activity = (AppCompatActivity) loginDialog.requireActivity();
        // The request is sent without showing a loading indicator first; both callbacks still call
        // Loading.hide before tipping.
        MainMgr.getInstance().emailCode(email, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Loading.hide();
                Tips.tip(activity, R.string.sys_succeeded);
            }

            @Override
            public void onFailure(Object errorMessage) {
                Loading.hide();
                Tips.tip(activity, R.string.sys_failed);
            }
        });
    }

    @Override
    public void getPhoneVCode(String phone) {
        AppCompatActivity activity = (AppCompatActivity) loginDialog.requireActivity();
        // The returned SMS result string is not read; only success or failure is shown.
        MainMgr.getInstance().getSmsCode(phone, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String result) {
                Loading.hide();
                Tips.tip(activity, R.string.sys_succeeded);
            }

            @Override
            public void onFailure(Object error) {
                Loading.hide();
                Tips.tip(activity, R.string.sys_failed);
            }
        });
    }
}
