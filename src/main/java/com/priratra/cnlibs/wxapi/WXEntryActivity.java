/*
 * WeChat launches this activity to deliver login results. onCreate and onNewIntent pass the intent
 * to WxSDK.wxApi, which calls onResp. onResp takes the pending login listener from WxSDK, clears
 * it, closes the activity and reports either the auth code or the error. Responses that are not
 * SendAuth only close the activity.
 */
package com.priratra.cnlibs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.priratra.cnlibs.ILoginListener;
import com.priratra.cnlibs.WxSDK;
import com.priratra.globallibs.AppUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

//微信的回调界面
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If WxSDK.init has not run in this process, wxApi is null and the intent is not handled.
        if(WxSDK.wxApi == null){
            return;
        }
        try {
            Intent intent = getIntent();
            WxSDK.wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            AppUtil.e(e);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(WxSDK.wxApi == null){
            return;
        }
        // setIntent makes getIntent return this newer intent.
        setIntent(intent);
        WxSDK.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (!(resp instanceof SendAuth.Resp)) {
            finish();
            return;
        }
        // A response with no pending listener is dropped.
        if (WxSDK.loginListener == null) {
            return;
        }
        ILoginListener listener = WxSDK.loginListener;
        // Clearing the listener before calling it means a repeated response cannot report the same
        // login twice.
        WxSDK.loginListener = null;

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                String code = ((SendAuth.Resp) resp).code;
                finish();
                listener.loginSuccess(code);
                break;
            default:
                finish();
                // For example, a user cancel (ERR_USER_CANCEL, -2) with no errStr gives
                // "errcode=-2 null".
                listener.loginFailed("errcode=" + resp.errCode + " " + resp.errStr);
        }
    }
}
