/*
 * Runs one login scenario from start to finish. A phone account is created and then logged out. A
 * guarded personal-centre job then causes a device-id guest login. While that guest is signed in,
 * the login sheet's phone login runs, and the warning's agree button moves the app to the phone
 * account. AppInfo.getUID is read at each stage to see which account is current, and
 * ShadowDialog.getLatestDialog is used to pick up each new dialog in the order it appears. Last, a
 * LoginWarnDialog must not survive its activity being recreated.
 */
package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.priratra.audio2txt.ui.activity.AccountManagementActivity;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.R;
import com.priratra.globallibs.business.AccountMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.constant.AppConfig;
import com.priratra.globallibs.constant.AppConstants;
import com.priratra.globallibs.ui.dialog.LoginDialog;
import com.priratra.globallibs.ui.dialog.LoginWarnDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(AppTestRunner.class)
public class GuestAndDialogLoginTest {
    static final String PHONE = "13800000105";

    @Test
    public void guestByDeviceIdThenLoginDialogSwitchesToThePhoneAccountAfterConfirm() throws Exception {
        Activity main = AppDriver.startToMain();
        AppDriver.login(PHONE); // the phone's account exists on the server
        // Kept so the final switch can be checked against the account that owns PHONE, not only
        // against the guest.
        int phoneUid = AppInfo.getUID();
        // With no account signed in, the next guarded action has to create a guest.
        MainMgr.getInstance().logout();

        // The library's guest mode: a job guarded by goLoginGuest logs in by device id.
        AppConfig.needAutoLogin = true;
        AppDriver.personalCentre(main);
        main.findViewById(com.priratra.audio2txt.R.id.cl_eliminate_length).performClick();
        // Any showing dialog counts as the sign that the guarded job ran once the guest login
        // finished.
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertTrue(AccountMgr.getInstance().isVistor());
        int guestUid = AppInfo.getUID();
        // Checks the server's own record as well as the client flag, by looking for the visitor
        // marker in the userInfo JSON.
        assertTrue(String.valueOf(TestBackend.call("userInfo", guestUid)).contains("\"visitor\":1"));
        // Dismissed so that the next getLatestDialog call returns the login sheet and not this
        // dialog.
        ShadowDialog.getLatestDialog().dismiss();

        // The text-to-speech screen's login sheet: phone login binds to the logged-in guest; the
        // phone belongs to another account, so the app asks before switching to it.
        AtomicBoolean closed = new AtomicBoolean();
        // The close listener is the end signal for the whole flow, and the wait further down
        // depends on it.
        LoginDialog.popMain(main).setCloseListener(o -> closed.set(true));
        AppDriver.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.to_phone_login).performClick();
        AppDriver.idle();
        ((EditText) sheet.findViewById(R.id.edit_phone)).setText(PHONE);
        sheet.findViewById(R.id.btn_getvcode).performClick();
        assertTrue(AppDriver.waitFor(() -> PhoneLoginTest.sentCode(PHONE) != null, 10000));
        ((EditText) sheet.findViewById(R.id.edit_vcode)).setText(PhoneLoginTest.sentCode(PHONE));
        sheet.findViewById(R.id.agreeUserAgreement).performClick();
        sheet.findViewById(R.id.btn_login).performClick();
        // The condition needs a dialog other than the sheet that has a warnContent view. Neither
        // the sheet itself nor an unrelated dialog meets it.
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != sheet
                && ShadowDialog.getLatestDialog().findViewById(R.id.warnContent) != null, 10000));
        Dialog warn = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.tip_login_warn_phone),
                ((TextView) warn.findViewById(R.id.warnContent)).getText().toString());
        // Until agree is pressed the guest stays current, so the switch happens only on consent.
        assertEquals(guestUid, AppInfo.getUID());
        warn.findViewById(R.id.agree).performClick();

        assertTrue(AppDriver.waitFor(closed::get, 10000));
        assertEquals(phoneUid, AppInfo.getUID());
        assertTrue(AccountMgr.getInstance().isRegistered());
        assertEquals(PHONE, MainMgr.getInstance().getUserinfo().phone);
        // The sheet has to close together with the account switch.
        assertFalse(sheet.isShowing());

        // The same warning open on a screen that keeps its state when the system recreates it (a
        // rotation): restored without its caller, it closes instead of failing to be rebuilt.
        ActivityController<AccountManagementActivity> screen = Robolectric.buildActivity(AccountManagementActivity.class).setup();
        // Shown directly with a no-op callback, so only the dialog's own restore behaviour is
        // tested here.
        new LoginWarnDialog(AppConstants.LOING_PHONE).pop(screen.get(), () -> { });
        AppDriver.idle();
        assertTrue(AppDriver.fragment(screen.get(), LoginWarnDialog.class) != null);
        screen.recreate();
        AppDriver.idle();
        // A null lookup after recreate means the restored warning closed itself instead of being
        // rebuilt.
        assertNull(AppDriver.fragment(screen.get(), LoginWarnDialog.class));
    }
}
