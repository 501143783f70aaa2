/*
 * Checks the purchase screens of the global build, using GlobalLoginTest.GlobalApp. After login,
 * GoogleMgr's newOrders must gain an observer. The VIP dialog, its time tab and the member centre
 * are then driven with no purchase completing, and the user must stay non-VIP throughout.
 * VipPurchaseTest's shown and click helpers are reused for the dialog and its fragments.
 */
package com.priratra.audio2txt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.priratra.audio2txt.mgr.AppNavigator;
import com.priratra.audio2txt.ui.dialog.GoogleMemberCenterActivity;
import com.priratra.audio2txt.ui.dialog.GoogleVipDialog;
import com.priratra.audio2txt.ui.fragment.GoogleBuyTimeFragment;
import com.priratra.audio2txt.ui.fragment.GoogleBuyVipFragment;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.GoogleMgr;
import com.priratra.globallibs.business.MainMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The global build (manifest APP_NATION = global) with the Google billing stand-in. */
@RunWith(AppTestRunner.class)
@Config(application = GlobalLoginTest.GlobalApp.class)
public class GoogleBuildTest {
    @Test
    public void billingStartsAtLoginVipDialogAndMemberCentreOpenUnpaid() throws Exception {
        Activity main = AppDriver.startToMain();
        // isGoogle being true confirms that GlobalApp's meta-data took effect.
        assertTrue(AppUtil.isGoogle());
        AppDriver.login("13800000605");
        // GoogleMgr.init (application start) set billing up once the user logged in.
        assertTrue(AppDriver.waitFor(() -> GoogleMgr.getInstance().newOrders().hasObservers(), 10000));

        AppNavigator.getInstance().goVip((androidx.fragment.app.FragmentActivity) main, "test");
        GoogleVipDialog vip = VipPurchaseTest.shown(main, GoogleVipDialog.class);
        VipPurchaseTest.shown(main, GoogleBuyVipFragment.class);
        // After buy no purchase arrives, so the dialog must stay added while the user stays
        // non-VIP.
        VipPurchaseTest.click(vip, R.id.buy);
        // Google Play stand-in: no purchase arrives, the dialog waits and the user stays non-VIP.
        assertTrue(vip.isAdded());
        assertFalse(MainMgr.getInstance().isVIP());
        VipPurchaseTest.click(vip, R.id.timeTable);
        VipPurchaseTest.shown(main, GoogleBuyTimeFragment.class);
        // Close must remove the dialog.
        VipPurchaseTest.click(vip, R.id.close);
        assertFalse(vip.isAdded());

        // The member centre is built directly. Pressing bot1 there must not make the user VIP
        // either.
        Activity centre = Robolectric.buildActivity(GoogleMemberCenterActivity.class).setup().get();
        centre.findViewById(R.id.bot1).performClick();
        AppDriver.idle();
        assertFalse(MainMgr.getInstance().isVIP());
    }
}
