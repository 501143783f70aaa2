package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.priratra.audio2txt.ui.activity.LoginActivity;
import com.priratra.audio2txt.ui.activity.MainActivity;
import com.priratra.audio2txt.wxapi.WXEntryActivity;
import com.priratra.globallibs.business.MainMgr;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class WeChatLoginTest {
    static final String WECHAT = "com.tencent.mm";

    @Test
    public void weChatAnswerReachesEntryActivityAndLogsIn() throws Exception {
        Activity main = AppDriver.startToMain();
        installWeChat();
        main.findViewById(R.id.importAudio).performClick();
        Activity login = AppDriver.followStart(main, 5000);
        assertTrue(login instanceof LoginActivity);
        login.findViewById(R.id.rb_login_page).performClick();

        // The user turns WeChat's request down: the failure is shown, nobody is logged in.
        login.findViewById(R.id.btnLoginWx).performClick();
        SendAuth.Req req = sentAuthRequest();
        answerAsWeChat(req, BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals(login.getString(com.priratra.globallibs.R.string.tip_login_failed),
                ShadowToast.getTextOfLatestToast());
        assertFalse(MainMgr.getInstance().isLogin());

        Thread.sleep(1100); // the login button drops taps that follow each other quickly
        login.findViewById(R.id.btnLoginWx).performClick();
        req = sentAuthRequest();
        assertEquals("snsapi_userinfo", req.scope);
        answerAsWeChat(req, BaseResp.ErrCode.ERR_OK, "wx-code-13800000102");
        assertTrue(PhoneLoginTest.startedSoon(MainActivity.class));
        assertTrue(MainMgr.getInstance().isRegistered());
        assertEquals("wx-code-13800000102", MainMgr.getInstance().getUserinfo().wxunionid);
    }

    /** A WeChat package on the device (the SDK is created without signature checks). */
    static void installWeChat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = WECHAT;
        wx.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** The request the SDK started in WeChat. */
    static SendAuth.Req sentAuthRequest() {
        Intent toWeChat = PhoneLoginTest.nextStart(i -> i.getComponent() != null
                && WECHAT.equals(i.getComponent().getPackageName()));
        SendAuth.Req req = new SendAuth.Req();
        req.fromBundle(toWeChat.getExtras());
        return req;
    }

    /**
     * Answers as WeChat does: a SendAuth.Resp sent through the SDK's message channel from the
     * WeChat package to the app's wxapi.WXEntryActivity, which is then started with that intent.
     */
    static void answerAsWeChat(SendAuth.Req req, int errCode, String code) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = req.state;
        resp.transaction = req.transaction;
        assertTrue(WxPayTest.answerAsWeChat("WXEntryActivity", resp) instanceof WXEntryActivity);
    }
}
