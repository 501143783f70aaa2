/*
 * Follows a feature tap on the home screen through the login screen to a phone-code login and back
 * into the job that asked for it. Screens.follow picks up the activity the tap started, and the
 * first login screen is destroyed unused to show that nothing runs after backing out. The code is
 * read from TestBackend through sentCode; a wrong code is tried first, then the right one.
 * nextStart and startedSoon scan the application's recorded activity starts for the MainActivity
 * restart that follows success.
 */
package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.priratra.audio2txt.ui.activity.LoginActivity;
import com.priratra.audio2txt.ui.activity.MainActivity;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.service.ServiceCode;
import com.priratra.globallibs.ui.dialog.filepicker.FileChooser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class PhoneLoginTest {
    /**
     * Logged in with, and later expected as the user name in the personal centre.
     */
    static final String PHONE = "13800000101";

    @Test
    public void homeFeatureOpensLoginAndPhoneCodeLogsInShownInPersonalCentre() throws Exception {
        Activity main = AppDriver.startToMain();
        // Backing out of the login screen starts nothing.
        main.findViewById(R.id.importAudio).performClick();
        // Destroying the login screen without logging in stands for backing out of it.
        Screens.follow(main).pause().stop().destroy();
        AppDriver.idle();
        // No FileChooser fragment means the import that asked for the login was dropped.
        assertNull(AppDriver.fragment(main, FileChooser.class));

        main.findViewById(R.id.importAudio).performClick();
        ActivityController<?> loginScreen = Screens.follow(main);
        Activity login = loginScreen.get();
        assertTrue(login instanceof LoginActivity);

        login.findViewById(R.id.rb_login_page).performClick();
        login.findViewById(R.id.img_phone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.priratra.globallibs.R.id.edit_phone)).setText(PHONE);
        dialog.findViewById(com.priratra.globallibs.R.id.btn_getvcode).performClick();
        // The code is sent in the background and can be read from the backend only once the
        // request has arrived.
        assertTrue(AppDriver.waitFor(() -> sentCode(PHONE) != null, 10000));

        // A wrong code: the server answers 503, shown as the text ServiceCode maps it to; the
        // dialog stays open for another try.
        String code = sentCode(PHONE);
        // Any value different from the real code is a wrong one.
        String wrong = code.equals("1111") ? "2222" : "1111";
        ((EditText) dialog.findViewById(com.priratra.globallibs.R.id.edit_vcode)).setText(wrong);
        dialog.findViewById(com.priratra.globallibs.R.id.btn_login).performClick();
        String expected = login.getString(ServiceCode.VCODE_ERR.getMsg());
        // The toast must equal the string resource that ServiceCode.VCODE_ERR maps to.
        assertTrue(AppDriver.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(MainMgr.getInstance().isLogin());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(com.priratra.globallibs.R.id.edit_vcode)).setText(code);
        dialog.findViewById(com.priratra.globallibs.R.id.btn_login).performClick();
        // A successful login starts MainActivity again; the start is found among the application's
        // recorded starts.
        assertTrue(startedSoon(MainActivity.class));
        assertTrue(MainMgr.getInstance().isRegistered());
        assertFalse(dialog.isShowing());
        // MainActivity is singleTask: coming to the front ends the login screen above it, and the
        // job that asked for the login goes on.
        loginScreen.pause().stop().destroy();
        // With the login screen gone, the pending import opens its FileChooser.
        assertTrue(AppDriver.waitFor(() -> AppDriver.fragment(main, FileChooser.class) != null, 5000));

        AppDriver.personalCentre(main);
        assertEquals(PHONE, ((TextView) main.findViewById(R.id.tvUserName)).getText().toString());
    }

    /** Whether cls is started within 10 s. */
    static boolean startedSoon(Class<?> cls) {
        // Starts without a component never match.
        return nextStart(i -> i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) != null;
    }

    /** The first start matching within 10 s, or null (starts of other screens queued earlier are passed over). */
    static Intent nextStart(java.util.function.Predicate<Intent> match) {
        // The one-element array lets the lambda hand the intent back, since a lambda can capture
        // only effectively final locals.
        Intent[] found = new Intent[1];
        AppDriver.waitFor(() -> {
            Intent next;
            // Each pass drains the queue, and starts that don't match are consumed, so a later
            // call can no longer see them.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (match.test(next)) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        }, 10000);
        // Stays null when waitFor times out without a match.
        return found[0];
    }

    static String sentCode(String phone) {
        try {
            // The backend keeps sent codes under "phone:" plus the number; the cast expects a
            // String or null back.
            return (String) TestBackend.call("sentCode", "phone:" + phone);
        } catch (Exception e) {
            // Checked exceptions become an AssertionError, so callers, lambdas among them, need
            // not declare them.
            throw new AssertionError(e);
        }
    }
}
