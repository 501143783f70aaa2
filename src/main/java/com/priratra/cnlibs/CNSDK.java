/*
 * Implements ICNSDK by passing WeChat login and pay to WxSDK and Alipay to AliSDK, and turning
 * their callbacks into IPayLoginListener calls. init must run before any WeChat call, because
 * WxSDK needs its API object. Both payment paths record a prepay event before starting and a paid
 * event only on success. A failure becomes a message that carries the numeric code. On success,
 * the string given by the underlying SDK is passed on, and both SDKs shown pass an empty string.
 */
package com.priratra.cnlibs;

import android.app.Activity;

import com.priratra.analysis.AppEventRecorder;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.ICNSDK;
import com.priratra.globallibs.listener.IPayLoginListener;

import org.json.JSONObject;

// 国内SDK的实现，微信和支付宝
public class CNSDK implements ICNSDK {
    @Override
    public void init() {
        WxSDK.init(AppUtil.getWXID(),AppInfo.appContext);
    }

    @Override
    public boolean hasWx() {
        return WxSDK.isWXInstalled();
    }

    @Override
    public void wxlogin(IPayLoginListener listener) {
        WxSDK.login(new ILoginListener() {
            @Override
            public void loginSuccess(String openid) {
                // The value here is the authorization code that WXEntryActivity takes from the
                // SendAuth response, not an openid.
                listener.onSuccess(openid);
            }

            @Override
            public void loginFailed(String msg) {
                listener.onFailure(msg);
            }
        });
    }

    @Override
    public void wxpay(JSONObject rawOrder, IPayLoginListener listener) {
        AppEventRecorder.appPrepay();
        // WxSDK.pay returns once the request is sent. The result arrives later through
        // WXPayEntryActivity.
        WxSDK.pay(rawOrder, new IPayListener() {
            @Override
            public void success(String ordernum) {
                AppEventRecorder.appPayed();
                listener.onSuccess(ordernum);
            }

            @Override
            public void failed(int code) {
                // A code of -1 comes from WxSDK.pay when WeChat is not installed.
                listener.onFailure("微信支付失败，错误码" + code);
            }
        });
    }

    @Override
    public void alipay(Activity context, String rawOrder, IPayLoginListener listener) {
        AppEventRecorder.appPrepay();
        AppUtil.run(() -> {
            AliSDK.pay(context, rawOrder, new IPayListener() {
                @Override
                public void success(String ordernum) {
                    AppEventRecorder.appPayed();
                    listener.onSuccess(ordernum);
                }

                @Override
                public void failed(int code) {
                    listener.onFailure("支付宝支付失败，错误码" + code);
                }
            });
        });

    }

}
