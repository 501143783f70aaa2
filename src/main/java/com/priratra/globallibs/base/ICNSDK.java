/*
 * Contract for a login and payment SDK: WeChat login and payment, Alipay payment and a WeChat
 * availability check, with results reported through IPayLoginListener.
 */
package com.priratra.globallibs.base;

import android.app.Activity;

import com.priratra.globallibs.listener.IPayLoginListener;

import org.json.JSONObject;

public interface ICNSDK {
    public void init();

    // 微信登录
    public void wxlogin(IPayLoginListener listener);

    // 微信支付
    public void wxpay(JSONObject order, IPayLoginListener listener);

    // 支付宝支付
    public void alipay(Activity activity, String payInfo, IPayLoginListener listener);

    // 当前是否支持微信
    public boolean hasWx();
}
