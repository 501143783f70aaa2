/*
 * Checks that a VIP can buy the ten-hour pack through Alipay in BuyTimeDialog. A backend payment
 * and a user-info refresh make the account VIP first. The remaining-time dialog then leads to the
 * purchase, and reopening it afterwards should show ten hours and zero minutes remaining.
 */
package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.priratra.audio2txt.ui.dialog.BuyTimeDialog;
import com.priratra.audio2txt.ui.dialog.DialogAudioExport;
import com.priratra.globallibs.business.MainMgr;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A VIP buys an hour pack from the remaining-time dialog (BuyTimeDialog, Alipay). */
@RunWith(AppTestRunner.class)
public class HourPackTest {
    @Test
    public void paidTenHourPackRaisesRemainingMinutes() throws Exception {
        Activity main = AppDriver.startToMain();
        AppDriver.login("13800000603");
        int uid = MainMgr.getInstance().getUserinfo().uid;
        TestBackend.call("recordPayment", uid, 281);
        // The refresh, with no listener, lets the client see the payment just recorded, and the
        // wait below confirms VIP before the personal centre is opened.
        MainMgr.getInstance().requestUserInfo(null);
        assertTrue(AppDriver.waitFor(() -> MainMgr.getInstance().isVIP(), 10000));
        AppDriver.personalCentre(main);

        VipPurchaseTest.click(RemainingTimeTest.remainingTime(main), R.id.ok);
        BuyTimeDialog buy = VipPurchaseTest.shown(main, BuyTimeDialog.class);
        VipPurchaseTest.click(buy, R.id.hour10);
        VipPurchaseTest.click(buy, R.id.ali);
        PayTask.testResultStatus = "9000";
        // The pack's payment is recorded on the backend before the pay click, as in the VIP
        // purchase, so the refreshed time includes it.
        TestBackend.call("recordPayment", uid, 245);
        VipPurchaseTest.click(buy, R.id.pay);
        assertTrue(AppDriver.waitFor(() -> !buy.isAdded(), 10000));
        // Cleared so the static Alipay status does not carry into other tests.
        PayTask.testResultStatus = null;

        // Opened again so its tip is read from the state after the purchase.
        DialogAudioExport dialog = RemainingTimeTest.remainingTime(main);
        // The expected text is the remaining-time label, a space, then the hoursMinutes format for
        // 10 hours and 0 minutes.
        assertEquals(main.getString(R.string.remaining_transription_time) + " " + RemainingTimeTest.hoursMinutes(10, 0),
                ((TextView) dialog.requireView().findViewById(R.id.tip)).getText().toString());
    }
}
