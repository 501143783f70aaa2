/*
 * Re-registers the app with WeChat on any broadcast it receives. It assumes WxSDK.init has already
 * run.
 */
package com.priratra.cnlibs.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.priratra.cnlibs.WxSDK;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        WxSDK.registerApp();
    }
}
