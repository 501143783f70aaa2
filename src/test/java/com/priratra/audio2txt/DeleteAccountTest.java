/*
 * Checks account deletion from the personal centre against the test backend. The user record must
 * survive a delete press made without the acknowledgement checkbox. It must vanish after the box
 * is ticked and the warning dialog is confirmed. Afterwards the app must be logged out with no
 * stored credential, and the personal centre's name line must show the register-and-login text
 * again.
 */
package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.ui.activities.DeleteAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class DeleteAccountTest {
    @Test
    public void deleteFromPersonalCentreNeedsAcknowledgementThenRemovesAccountAndLogsOut() throws Exception {
        Activity main = AppDriver.startToMain();
        AppDriver.login("13800000104");
        // The uid is read right after login, so the backend record can be queried both before and
        // after deletion.
        int uid = AppInfo.getUID();
        assertNotNull(TestBackend.call("userInfo", uid));
        AppDriver.personalCentre(main);

        main.findViewById(R.id.cl_delete_account).performClick();
        Activity delete = AppDriver.followStart(main, 5000);
        assertTrue(delete instanceof DeleteAccountActivity);
        // Without the acknowledgement ticked nothing is sent.
        delete.findViewById(com.priratra.globallibs.R.id.btnDeleteAccount).performClick();
        AppDriver.idle();
        // The toast must carry the acknowledgement tip, and the backend record is read again to
        // show that nothing was deleted.
        assertEquals(delete.getString(com.priratra.langlibs.R.string.msg_account_cancel_toast_tip),
                ShadowToast.getTextOfLatestToast());
        assertNotNull(TestBackend.call("userInfo", uid));

        delete.findViewById(com.priratra.globallibs.R.id.checkbox).performClick();
        delete.findViewById(com.priratra.globallibs.R.id.btnDeleteAccount).performClick();
        AppDriver.idle();
        // The warning is a plain Dialog, so it is taken from ShadowDialog; its determine view
        // confirms the deletion.
        Dialog warning = ShadowDialog.getLatestDialog();
        warning.findViewById(com.priratra.globallibs.R.id.determine).performClick();
        // The delete screen finishing marks the end of the request; only after that are the
        // backend and local state checked.
        assertTrue(AppDriver.waitFor(delete::isFinishing, 10000));

        // userInfo giving null means the backend no longer holds the user.
        assertNull(TestBackend.call("userInfo", uid));
        assertFalse(MainMgr.getInstance().isLogin());
        assertFalse(AppInfo.hasCredential());
        assertEquals(main.getString(R.string.register_and_login), PersonalCentreTest.text(main, R.id.tvUserName));
    }
}
