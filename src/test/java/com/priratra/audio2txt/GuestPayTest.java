/*
 * Checks the guest purchase path. A uuid login leaves an unregistered account, which then buys VIP
 * through the Alipay option of VipDialog. After a successful payment the app shows a toast and a
 * bind dialog. The test declines by cancelling that dialog and expects VIP anyway, with the
 * account still unregistered.
 */
package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.PayTask;
import com.priratra.audio2txt.mgr.AppNavigator;
import com.priratra.audio2txt.ui.dialog.VipDialog;
import com.priratra.globallibs.business.AccountMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IGetDataListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/** Guest branch: a device (uuid) account pays by Alipay and is asked to bind a phone. */
@RunWith(AppTestRunner.class)
public class GuestPayTest {
    @Test
    public void guestWhoPaidIsAskedToBindAndGetsVipEvenIfDeclining() throws Exception {
        Activity main = AppDriver.startToMain();
        // Holds either the Boolean result or the error object, so the wait ends on success or
        // failure. The second condition, a non-null user info, is what shows the login worked.
        AtomicReference<Object> done = new AtomicReference<>();
        MainMgr.getInstance().uuidLogin(new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                done.set(data);
            }

            @Override
            public void onFailure(Object err) {
                done.set(err);
            }
        });
        assertTrue(AppDriver.waitFor(() -> done.get() != null && MainMgr.getInstance().getUserinfo() != null, 10000));
        assertFalse(AccountMgr.getInstance().isRegistered());

        AppNavigator.getInstance().goVip((FragmentActivity) main, "test");
        VipDialog vip = VipPurchaseTest.shown(main, VipDialog.class);
        // The result of this wait is not asserted. It only gives the plan buttons time to get
        // their listeners before the clicks.
        AppDriver.waitFor(() -> vip.requireView().findViewById(R.id.year).hasOnClickListeners(), 5000);
        VipPurchaseTest.click(vip, R.id.ali);
        // PayTask.testResultStatus is static, so it is set before the pay click and cleared to
        // null near the end to keep it from carrying into other tests.
        PayTask.testResultStatus = "9000";
        // The backend records a payment for this uid before paying, so the account the app reads
        // afterwards already carries the purchase.
        TestBackend.call("recordPayment", MainMgr.getInstance().getUserinfo().uid, 277);
        VipPurchaseTest.click(vip, R.id.pay);

        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertEquals(main.getString(com.priratra.langlibs.R.string.msg_tourist_bind_tip), ShadowToast.getTextOfLatestToast());
        Dialog bind = ShadowDialog.getLatestDialog();
        // Cancelling stands for declining to bind. The purchase must still go through.
        bind.cancel();
        assertTrue(AppDriver.waitFor(() -> !vip.isAdded(), 10000));
        PayTask.testResultStatus = null;
        assertTrue(MainMgr.getInstance().isVIP());
        // VIP is granted without binding, so the account is still a guest.
        assertFalse(AccountMgr.getInstance().isRegistered());
    }
}
