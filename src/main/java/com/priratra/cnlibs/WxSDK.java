/*
 * Holds the process-wide WeChat OpenSDK state and sends login, payment and customer-service
 * requests through it. init creates the IWXAPI for the app id, registers it, and re-registers
 * whenever WeChat broadcasts a refresh. Every other method dereferences wxApi, so init must come
 * first. login and pay store their listener in a public static field and return once the request
 * is sent. WXEntryActivity and WXPayEntryActivity read those fields later, when WeChat calls back.
 */
package com.priratra.cnlibs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.priratra.globallibs.AppInfo;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WxSDK {
    private static String AppID;
    public static ILoginListener loginListener;
    public static IWXAPI wxApi;
    public static IPayListener payListener;

    public static void init(String id, Context context) {
        AppID = id;
        // The false argument turns off the SDK's signature check.
        wxApi = WXAPIFactory.createWXAPI(context, AppID, false);
        WxSDK.registerApp();
        // API 26+ uses the flags overload with RECEIVER_EXPORTED, needed because the broadcast
        // comes from another app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The receiver is registered on the passed context and kept for its lifetime, so each
            // init call adds another receiver.
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    WxSDK.registerApp();
                }
            }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), Context.RECEIVER_EXPORTED);
        } else {
           context.registerReceiver(new BroadcastReceiver() {
               @Override
               public void onReceive(Context context, Intent intent) {
                   WxSDK.registerApp();
               }
           }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
       }
    }

    public static void registerApp() {
        wxApi.registerApp(AppID);
    }

    public static void login(ILoginListener listener) {
        if (!wxApi.isWXAppInstalled()) {
            // On this early failure the listener is called at once and loginListener is left
            // unchanged.
            listener.loginFailed(AppInfo.appContext.getString(com.priratra.langlibs.R.string.msg_un_install_wx));
            return;
        }
        // Set before sendReq so that WXEntryActivity can find the listener when the response
        // arrives.
        WxSDK.loginListener = listener;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat echoes the state value back in the auth response. The code here does not check
        // it.
        req.state = "wechat_sdk_priratra";
        wxApi.sendReq(req);
    }

    public static void pay(JSONObject rawOrder, IPayListener listener) {
        if (!wxApi.isWXAppInstalled()) {
            // -1 signals that WeChat is missing. CNSDK puts this code into its failure message.
            listener.failed(-1);
            return;
        }
        WxSDK.payListener = listener;
        PayReq req = new PayReq();
        // optString returns an empty string for missing keys, so an incomplete order is still sent
        // and any rejection comes back through WXPayEntryActivity. Keys must be the lowercase
        // names used here.
        req.appId = rawOrder.optString("appid");
        req.partnerId = rawOrder.optString("partnerid");
        req.prepayId = rawOrder.optString("prepayid");
        req.packageValue = rawOrder.optString("package");
        req.nonceStr = rawOrder.optString("noncestr");
        req.timeStamp = rawOrder.optString("timestamp");
        req.sign = rawOrder.optString("sign");
        wxApi.sendReq(req);
    }

    public static boolean isWXInstalled() {
        return wxApi.isWXAppInstalled();
    }

    /**
     * Opens a WeChat customer-service chat for the given corp id and URL. It needs init to have
     * run.
     */
    public static void goKf(String corpId, String kefuUrl) {
        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        req.corpId = corpId;  //企业ID
        req.url = kefuUrl;  //客服URL
        wxApi.sendReq(req);
    }
}
