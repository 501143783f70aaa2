/*
 * Checks what the personal centre shows for a logged-in member: phone number, membership expiry, a
 * version string holding the uid, and the filing number. It then checks that logging out through
 * the confirm dialog clears the login, the credential and those views. Membership is recorded on
 * the backend first, and requestUserInfo refreshes the user data so the VIP badge can appear.
 */
package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.business.MainMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class PersonalCentreTest {
    @Test
    public void showsUserVipExpiryVersionAndFilingThenLogsOutThroughConfirm() throws Exception {
        Activity main = AppDriver.startToMain();
        AppDriver.login("13800000103");
        int uid = AppInfo.getUID();
        TestBackend.call("recordPayment", uid, 198); // a year's membership, as the payment notice would
        AppDriver.personalCentre(main);
        // Refreshes the user data after the backend payment; the wait below gives the badge up to
        // 10 s to become visible.
        MainMgr.getInstance().requestUserInfo(null);
        assertTrue(AppDriver.waitFor(() -> main.findViewById(R.id.vipSign).getVisibility() == View.VISIBLE, 10000));

        assertEquals("13800000103", text(main, R.id.tvUserName));
        String expiry = text(main, R.id.tvVipStopTime);
        // The expiry text must name the yearly membership; the text itself is the failure message,
        // so a mismatch shows what was there.
        assertTrue(expiry, expiry.contains("年会员"));
        // The uid must stand in the version text between a dot and a space.
        assertTrue(text(main, R.id.tv_VersionCode).contains("." + uid + " "));
        assertTrue(text(main, R.id.tv_beian).contains("ICP 00000000-1A"));

        main.findViewById(R.id.cl_Log_out).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.confirm_logging_out),
                ((TextView) confirm.findViewById(com.priratra.globallibs.R.id.title)).getText().toString());
        // Confirms the logout; the idle after it lets the logout work run before the checks.
        confirm.findViewById(com.priratra.globallibs.R.id.tv_ok).performClick();
        AppDriver.idle();
        assertFalse(confirm.isShowing());
        assertFalse(MainMgr.getInstance().isLogin());
        assertFalse(AppInfo.hasCredential());
        // After logout the name row falls back to the register-and-login prompt, and the logout
        // row and VIP badge are hidden.
        assertEquals(main.getString(R.string.register_and_login), text(main, R.id.tvUserName));
        assertEquals(View.GONE, main.findViewById(R.id.cl_Log_out).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.vipSign).getVisibility());
    }

    /**
     * Casts the view with this id to TextView; a view of another type throws ClassCastException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
