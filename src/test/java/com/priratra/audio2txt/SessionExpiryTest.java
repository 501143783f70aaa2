/*
 * Checks what happens when the backend expires the session token. The first authenticated request,
 * for remaining time, must toast the auth-failed message, drop the stored credential and leave no
 * dialog showing. A later request for user info must then fail.
 */
package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IGetDataListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(AppTestRunner.class)
public class SessionExpiryTest {
    @Test
    public void expiredSessionIsRefusedCredentialDroppedAndUserTold() throws Exception {
        Activity main = AppDriver.startToMain();
        AppDriver.login("13800000108");
        // The session is expired for the current uid on the server side, while the app keeps its
        // old token.
        TestBackend.call("expireSession", AppInfo.getUID());
        AppDriver.personalCentre(main);

        // Remaining time asks /user/ConsumeInfo with the old token: 403.
        main.findViewById(R.id.cl_eliminate_length).performClick();
        String authFailed = main.getString(com.priratra.langlibs.R.string.lb_auth_failed);
        assertTrue(AppDriver.waitFor(() -> authFailed.equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(AppInfo.hasCredential());
        // Passes whether no dialog was ever created or the last one has been dismissed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // Without a credential the user info is not fetched: the next start comes up logged out.
        AtomicReference<Object> info = new AtomicReference<>();
        MainMgr.getInstance().requestUserInfo(new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                info.set(ok);
            }

            @Override
            public void onFailure(Object err) {
                info.set("failed");
            }
        });
        // info is read right after the call with no wait, so the test requires onFailure to have
        // run before requestUserInfo returns.
        assertEquals("failed", info.get());
    }
}
