/*
 * Covers the consent screens: the user agreement and privacy policy pages opened from the personal
 * centre, the login screen and the VIP dialog's notice; revoking consent; and declining it at
 * first launch. shownPage checks that the latest H5 dialog loaded the expected URL under the
 * priratra.server system property, fetches it over HTTP and dismisses the dialog, so each click
 * must be followed by shownPage before the next. exitOf installs a SecurityManager that turns
 * System.exit into an Exit exception, so a test can read the exit status and keep running.
 */
package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;


import com.priratra.audio2txt.ui.activity.LoginActivity;
import com.priratra.audio2txt.ui.dialog.VipDialog;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.ui.activities.PrivacyActivity;
import com.priratra.globallibs.ui.activities.RevokePrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.Permission;
import java.time.Duration;

@RunWith(AppTestRunner.class)
public class PrivacyTest {
    /** Thrown instead of ending the JVM when the app calls System.exit. */
    static class Exit extends SecurityException {
        /**
         * The code the app passed to System.exit, read back by exitOf.
         */
        final int status;

        Exit(int status) {
            this.status = status;
        }
    }

    /** Runs r and returns the status the app passed to System.exit, or null when it did not exit. */
    @SuppressWarnings("removal")
    static Integer exitOf(Runnable r) {
        // The previous manager is put back in finally, whether r exits, returns or throws.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Runtime.exit calls checkExit before stopping the JVM, so throwing here unwinds
                // out of the exit call.
                throw new Exit(status);
            }
        });
        try {
            // Assertion failures inside r are not caught and propagate once the manager is
            // restored.
            r.run();
            // null tells a run with no exit apart from an exit with status 0.
            return null;
        } catch (Exit e) {
            return e.status;
        } finally {
            System.setSecurityManager(old);
        }
    }

    /** The page the latest H5 dialog loads; the backend replacement must serve it. */
    static String shownPage(String path) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String url = shadowOf((WebView) dialog.findViewById(com.priratra.globallibs.R.id.webView)).getLastLoadedUrl();
        // The page must come from the server set in the priratra.server system property, followed
        // by the given path.
        assertEquals(System.getProperty("priratra.server") + path, url);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        // Read as UTF-8 so the Chinese titles the callers look for compare correctly.
        String page = new String(c.getInputStream().readAllBytes(), "UTF-8");
        // Dismissed so the isShowing check of the next call applies to the next page's dialog.
        dialog.dismiss();
        return page;
    }

    @Test
    public void agreementAndPolicyOpenFromPersonalCentreAndLogin() throws Exception {
        Activity main = HelpTest.personalCentre();
        main.findViewById(R.id.cl_User_agreement).performClick();
        // The page title "user agreement" shows that the right file was served.
        assertTrue(shownPage("/privacy/user-agreement.html").contains("用户协议"));
        main.findViewById(R.id.cl_privacy_policy).performClick();
        assertTrue(shownPage("/privacy/privacy-policy.html").contains("隐私政策"));

        main.findViewById(R.id.ll_userinfo).performClick();
        Activity login = AppDriver.followStart(main, 5000);
        assertTrue(login instanceof LoginActivity);
        login.findViewById(R.id.tv_user_agreement).performClick();
        shownPage("/privacy/user-agreement.html");
        login.findViewById(R.id.tv_privacy_policy).performClick();
        shownPage("/privacy/privacy-policy.html");

        // The VIP dialog's notice links both pages.
        AppDriver.login("13800000707");
        main.findViewById(R.id.toUp).performClick();
        AppDriver.idle();
        VipDialog vip = AppDriver.fragment(main, VipDialog.class);
        TextView notice = vip.getView().findViewById(R.id.pactTip);
        // The notice's links are ClickableSpans: the first opens the agreement, the second the
        // policy.
        ClickableSpan[] links = ((Spanned) notice.getText()).getSpans(0, notice.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // Calls the span's onClick directly, as a tap on the link would.
        links[0].onClick(notice);
        shownPage("/privacy/user-agreement.html");
        links[1].onClick(notice);
        shownPage("/privacy/privacy-policy.html");
    }

    @Test
    public void revokeLogsOutClearsConsentEndsAppAndNextStartAsksAgain() throws Exception {
        Activity main = HelpTest.personalCentre();
        AppDriver.login("13800000704");
        main.findViewById(R.id.revoke_permission).performClick();
        Activity revoke = AppDriver.followStart(main, 5000);
        assertTrue(revoke instanceof RevokePrivacyPolicyActivity);

        // The confirm, the checks and the wait all run inside exitOf because the exit is expected
        // during the wait.
        Integer status = exitOf(() -> {
            revoke.findViewById(com.priratra.globallibs.R.id.confirm).performClick();
            assertFalse(MainMgr.getInstance().isLogin());
            assertFalse(MainMgr.getInstance().hasAgreePrivacy());
            // Runs 1600 ms of delayed main-looper work, within which the app calls System.exit
            // with 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        });
        assertEquals(Integer.valueOf(0), status);
        assertTrue(revoke.isFinishing());

        // With consent gone, a new launch asks for PrivacyActivity for a result.
        Activity launcher = AppDriver.launch();
        assertEquals(PrivacyActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void consentDeclinedAtStartEndsTheApp() throws Exception {
        // Starts without consent, so the launcher asks for PrivacyActivity.
        MainMgr.getInstance().clearAgreePrivacy();
        Activity launcher = AppDriver.launch();
        Activity privacy = Robolectric.buildActivity(PrivacyActivity.class,
                shadowOf(launcher).getNextStartedActivityForResult().intent).setup().get();
        Integer status = exitOf(() -> privacy.findViewById(com.priratra.globallibs.R.id.disagree).performClick());
        assertEquals(Integer.valueOf(0), status);
        assertTrue(privacy.isFinishing());
        // Declining leaves consent unset, so the next launch asks again.
        assertFalse(MainMgr.getInstance().hasAgreePrivacy());
    }
}
