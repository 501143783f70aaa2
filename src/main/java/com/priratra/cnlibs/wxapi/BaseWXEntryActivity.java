/*
 * Receives WeChat SDK callbacks and turns a login authorization result into a call on
 * WxSDK.loginListener. onCreate and onNewIntent both pass the intent to WxSDK.wxApi.handleIntent
 * with this activity as the handler. onResp reports either the error code or the auth code, and
 * every branch finishes the activity. The static WxSDK.loginListener has to be set before an auth
 * result arrives.
 */
package com.priratra.cnlibs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.priratra.cnlibs.WxSDK;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static String TAG = "MicroMsg.WXEntryActivity";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Intent intent = getIntent();
            WxSDK.wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent when this activity instance is reused.
        setIntent(intent);
        WxSDK.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only auth responses are handled. Any other response just closes this activity.
        if (!(baseResp instanceof SendAuth.Resp)) {
            finish();
            return;
        }

        // 捕获授权结果
        if (baseResp.errCode != 0) {
            WxSDK.loginListener.loginFailed(String.valueOf(baseResp.errCode));
            finish();
            return;
        }

        SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;
        WxSDK.loginListener.loginSuccess(sendAuthResp.code);
        finish();
    }
}
