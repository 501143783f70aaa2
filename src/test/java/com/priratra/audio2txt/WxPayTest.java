/*
 * Tests WeChat Pay for the VIP plan by playing the WeChat app. answerAsWeChat packs a response
 * into the SDK's message channel the way WeChat sends it and launches the app's wxapi entry
 * activity with the resulting intent. payByWeChat chains two such answers: an auth code to
 * WXEntryActivity, then a PayResp to WXPayEntryActivity. Between them it waits for WxSDK to
 * register its login and pay listeners. The test runs a cancelled payment first, then a successful
 * one after the backend has recorded the purchase.
 */
package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.priratra.audio2txt.ui.dialog.VipDialog;
import com.priratra.cnlibs.WxSDK;
import com.priratra.globallibs.business.MainMgr;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat Pay: the answer arrives at <package>.wxapi.WXPayEntryActivity as WeChat sends it. */
@RunWith(AppTestRunner.class)
public class WxPayTest {
    /** Plays WeChat: sends resp to the app's wxapi entry the way WeChat's side of the SDK channel does. */
    static Activity answerAsWeChat(String entry, BaseResp resp) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // The response serializes itself into the bundle that travels with the message.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi." + entry;
        // The content carries the app's WeChat app id from AppUtil.getWXID, addressing the
        // response to this app.
        args.content = "weixin://sendresp?appid=" + com.priratra.globallibs.AppUtil.getWXID();
        args.bundle = bundle;
        // Sending through a context that reports WeChat's package name makes the message appear to
        // come from the WeChat app.
        ContextWrapper wechat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return WeChatLoginTest.WECHAT;
            }
        };
        // Clears earlier starts so that the next started activity read below is the one this send
        // produced.
        shadowOf(app).clearNextStartedActivities();
        assertTrue(MMessageActV2.send(wechat, args));
        Intent sent = shadowOf(app).getNextStartedActivity();
        // The manifest must route the name WeChat uses to a real activity (class or alias).
        ActivityInfo info = app.getPackageManager().getActivityInfo(sent.getComponent(), 0);
        // The entry must be exported, because WeChat starts it from another app.
        assertTrue(info.exported);
        // For an activity alias, targetActivity names the real class; otherwise the entry's own
        // name is the class.
        String cls = info.targetActivity != null ? info.targetActivity : info.name;
        // setup() runs create, start and resume with the sent intent, so the entry handles the
        // response as on a device; the idle call then runs anything it posted.
        Activity entryActivity = Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), sent)
                .setup().get();
        AppDriver.idle();
        return entryActivity;
    }

    /** Pays the chosen VIP plan with WeChat: login answer (auth code), then the pay answer. */
    static void payByWeChat(VipDialog vip, int errCode) throws Exception {
        // The pay listener is cleared first, so the wait below only passes once this payment has
        // set a new listener.
        WxSDK.payListener = null;
        VipPurchaseTest.click(vip, R.id.pay);
        // The pay tap first goes through WeChat login, and the login listener being set shows that
        // request went out.
        assertTrue(AppDriver.waitFor(() -> WxSDK.loginListener != null, 10000));
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "wx-auth-code";
        auth.state = "wechat_sdk_priratra";
        answerAsWeChat("WXEntryActivity", auth);
        assertTrue(AppDriver.waitFor(() -> WxSDK.payListener != null, 10000));
        PayResp pay = new PayResp();
        pay.errCode = errCode;
        answerAsWeChat("WXPayEntryActivity", pay);
    }

    @Test
    public void cancelledInWeChatGivesNoVipPaidAnswerMakesVip() throws Exception {
        WeChatLoginTest.installWeChat();
        Activity main = AppDriver.startToMain();
        AppDriver.login("13800000601");
        AppDriver.personalCentre(main);
        main.findViewById(R.id.cl_member_center).performClick();
        VipDialog vip = VipPurchaseTest.shown(main, VipDialog.class);
        // Waits until the month button has a click listener, so the tap below is actually handled.
        AppDriver.waitFor(() -> vip.requireView().findViewById(R.id.month).hasOnClickListeners(), 5000);
        VipPurchaseTest.click(vip, R.id.month);
        VipPurchaseTest.click(vip, R.id.wx);

        payByWeChat(vip, BaseResp.ErrCode.ERR_USER_CANCEL);
        // ERR_USER_CANCEL is -2, the code the failure toast must show.
        assertTrue(AppDriver.waitFor(() -> "微信支付失败，错误码-2".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(MainMgr.getInstance().isVIP());
        assertTrue(vip.isAdded());

        // Records the plan 280 payment on the test backend before WeChat answers OK, so the user
        // info the app re-reads shows VIP with that plan.
        TestBackend.call("recordPayment", MainMgr.getInstance().getUserinfo().uid, 280);
        Thread.sleep(3100); // PayMgr ignores a second tap within 3 s
        payByWeChat(vip, BaseResp.ErrCode.ERR_OK);
        // After a successful payment the dialog closes itself, and the VIP flag and the plan id
        // 280 show in the user info.
        assertTrue(AppDriver.waitFor(() -> !vip.isAdded(), 10000));
        assertTrue(MainMgr.getInstance().isVIP());
        assertNotNull(MainMgr.getInstance().getUserinfo().skuInfo);
        assertEquals(280, MainMgr.getInstance().getUserinfo().skuInfo.id);
    }
}
