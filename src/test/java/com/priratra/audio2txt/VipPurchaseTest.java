package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alipay.sdk.app.PayTask;
import com.priratra.audio2txt.ui.dialog.VipDialog;
import com.priratra.globallibs.business.MainMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** China build: the VIP dialog from the personal centre, paid by Alipay. */
@RunWith(AppTestRunner.class)
public class VipPurchaseTest {
    @After
    public void unpaid() {
        PayTask.testResultStatus = null;
    }

    /** The shown fragment of the given class (dialogs and their pages), waiting for it. */
    static <T extends Fragment> T shown(Activity activity, Class<T> cls) {
        Object[] found = new Object[1];
        AppDriver.waitFor(() -> (found[0] = AppDriver.fragment(activity, cls)) != null, 10000);
        assertNotNull(cls.getSimpleName() + " is not shown", found[0]);
        return cls.cast(found[0]);
    }

    static void click(Fragment f, int id) {
        f.requireView().findViewById(id).performClick();
        AppDriver.idle();
    }

    @Test
    public void alipayUnpaidGivesNoVipPaidAnswerMakesVipInPersonalCentre() throws Exception {
        Activity main = AppDriver.startToMain();
        AppDriver.login("13800000600");
        AppDriver.personalCentre(main);
        assertEquals(View.GONE, main.findViewById(R.id.vipSign).getVisibility());

        main.findViewById(R.id.cl_member_center).performClick();
        VipDialog vip = shown(main, VipDialog.class);
        AppDriver.waitFor(() -> ((android.widget.TextView) vip.requireView().findViewById(R.id.yearPrice))
                .getText().length() > 0, 10000);
        click(vip, R.id.year);
        click(vip, R.id.ali);

        // The stand-in cashier answers unpaid: the dialog stays, no VIP.
        click(vip, R.id.pay);
        assertTrue(AppDriver.waitFor(() -> "支付宝支付失败，错误码6001".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(MainMgr.getInstance().isVIP());
        assertTrue(vip.isAdded());

        // Paid: the provider tells the server, the app re-reads user info (syncVIP).
        PayTask.testResultStatus = "9000";
        TestBackend.call("recordPayment", MainMgr.getInstance().getUserinfo().uid, 281);
        Thread.sleep(3100); // PayMgr ignores a second tap within 3 s
        click(vip, R.id.pay);
        assertTrue(AppDriver.waitFor(() -> !vip.isAdded(), 10000));
        assertTrue(MainMgr.getInstance().isVIP());
        assertEquals(View.VISIBLE, main.findViewById(R.id.vipSign).getVisibility());
    }
}
