/*
 * WeChat launches this activity to return payment results. It hands the intent to WxSDK.wxApi,
 * which calls onResp, and onResp reports to WxSDK.payListener and then closes. It needs WxSDK.init
 * and WxSDK.pay to have run, so that wxApi and payListener are set.
 */
package com.priratra.cnlibs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.priratra.cnlibs.WxSDK;
import com.priratra.globallibs.AppUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Intent intent = getIntent();
            // Exceptions from handleIntent are caught and passed to AppUtil.e.
            WxSDK.wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            AppUtil.e(e);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WxSDK.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Any code other than ERR_OK, including a user cancel, goes to failed with that code.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            WxSDK.payListener.failed(resp.errCode);
            finish();
            return;
        }

        // Success passes an empty order number. payListener is not cleared afterwards.
        WxSDK.payListener.success("");
        finish();
    }
}
