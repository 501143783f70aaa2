/*
 * Routes user sign-in through several providers and answers account-status questions, leaving all
 * session work to MainMgr. Every login entry first records the calling activity in
 * currentLoginActivity. It then binds the new credential to the current session, with
 * AppConfig.resetOldAccount, when MainMgr reports a login, and otherwise starts a fresh login. It
 * also builds a version summary string from app and device values.
 */
package com.priratra.globallibs.business;

import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.constant.AppConfig;
import com.priratra.globallibs.entity.ServiceErr;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IPayLoginListener;

import org.json.JSONObject;

public class AccountMgr {
    public static AccountMgr getInstance() {
        if (_instance == null) {
            _instance = new AccountMgr();
        }
        return _instance;
    }

    private static AccountMgr _instance;

    /**
     * Set by each login method and never cleared here, so it holds the last activity that started
     * a login.
     */
    public AppCompatActivity currentLoginActivity;

    public String getBottomVersion() {
        // Example: version 1.2, build 7 and channel c give V1.2.7.<uid>, two spaces, c.<oaid
        // ver>.<release>.<sdk>, then a newline and Build.DISPLAY. Debug builds get a DEBUG.
        // prefix.
        String ret = "V" + AppInfo.appVersion + "." + AppInfo.appBuildNumber + "." + AppInfo.getUID()
                + "  " + AppInfo.appChannel + "." + AppUtil.appOAID.getVer() + "." + Build.VERSION.RELEASE + "." + Build.VERSION.SDK_INT + "\n" + Build.DISPLAY;
        if (AppUtil.isDebug()) {
            ret = "DEBUG." + ret;
        }
        return ret;
    }

    public boolean isRegistered() {
        // Without a login, both this and isVistor return false, so a missing session counts as
        // neither registered nor visitor.
        if (!MainMgr.getInstance().isLogin()) return false;
        return !MainMgr.getInstance().getUserinfo().isVisitor();
    }

    /**
     * 账户是否为游客
     */
    public boolean isVistor() {
        if (!MainMgr.getInstance().isLogin()) return false;
        return MainMgr.getInstance().getUserinfo().isVisitor();
    }

    /**
     * 使用微信登录平台
     */
    public void WXLoginV2(AppCompatActivity activity, final IGetDataListener<Boolean> listener) {
        this.currentLoginActivity = activity;
        // Fails early with a localized message when hasWx reports false, before any login attempt.
        if (!AppUtil.CNSDK.hasWx()) {
            listener.onFailure(AppInfo.appContext.getString(R.string.wechat_not_installed));
            return;
        }
        AppUtil.CNSDK.wxlogin(new IPayLoginListener() {
            @Override
            public void onSuccess(Object result) {
                // A successful result is cast to String and used as the login code.
                String code = (String) result;
                if (MainMgr.getInstance().isLogin()) {
                    MainMgr.getInstance().wxBindLogin(code, AppConfig.resetOldAccount, listener);
                } else {
                    MainMgr.getInstance().wxLogin(code, listener);
                }
            }

            @Override
            public void onCancel(Object error) {
                listener.onFailure(R.string.wechat_login_user_cancel);
            }

            @Override
            public void onFailure(Object error) {
                if (error instanceof String) {
                    String s = (String) error;
                    // Only String errors containing errcode=-4 or errcode=-2 are replaced by the
                    // localized authorization-failed text. Every other error passes through
                    // unchanged.
                    if (s.contains("errcode=-4") || s.contains("errcode=-2")) {
                        listener.onFailure(AppInfo.appContext.getString(com.priratra.langlibs.R.string.lb_authorization_failed));
                        return;
                    }
                }
                listener.onFailure(error);
            }
        });
    }

    /**
     * 手机号登录平台
     */
    public void PhoneLoginV2(AppCompatActivity activity, String phone, String passowrd, IGetDataListener<Boolean> listener) {
        this.currentLoginActivity = activity;
        if (MainMgr.getInstance().isLogin()) {
            MainMgr.getInstance().phoneBindLogin(phone, passowrd, AppConfig.resetOldAccount, listener);
        } else {
            MainMgr.getInstance().phoneLogin(phone, passowrd, listener);
        }
    }

    /**
     * 邮箱帐号登录平台
     */
    public void emailLoginV2(AppCompatActivity activity, String email, String passowrd, IGetDataListener<Boolean> listener) {
        this.currentLoginActivity = activity;
        if (MainMgr.getInstance().isLogin()) {
            MainMgr.getInstance().emailBindLogin(email, passowrd, AppConfig.resetOldAccount, listener);
        } else {
            MainMgr.getInstance().emailLogin(email, passowrd, listener);
        }
    }

    public void googleLoginV2(AppCompatActivity activity, final IGetDataListener<Boolean> listener) {
        this.currentLoginActivity = activity;
        // The activity must be a BaseActivity, or this cast throws ClassCastException before any
        // login starts.
        BaseActivity baseActivity = (BaseActivity) activity;
        baseActivity.googleLogin(new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject j) {
                __googleLoginV2(j, listener);
            }

            @Override
            public void onFailure(Object error) {
                // Any failure from googleLogin is reported as ServiceErr.COMMON, and the original
                // error is dropped.
                listener.onFailure(ServiceErr.COMMON);
            }
        });
    }

    public void __googleLoginV2(JSONObject onfo, IGetDataListener<Boolean> listener) {
        // A missing googleid becomes an empty string through optString, and the whole JSON object
        // is still passed on.
        String id = onfo.optString("googleid");
        if (MainMgr.getInstance().isLogin()) {
            MainMgr.getInstance().googleBindLogin(id, onfo, AppConfig.resetOldAccount, listener);
        } else {
            MainMgr.getInstance().googleLogin(id, onfo, listener);
        }
    }
}
