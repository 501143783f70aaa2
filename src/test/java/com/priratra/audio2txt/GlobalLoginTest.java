/*
 * Runs the app as its global variant by using GlobalApp, which sets the manifest meta-data
 * APP_NATION to global before super.onCreate runs. The test goes from the signed-out personal
 * centre to GoogleLoginActivity and checks the agreement gate. It then finishes an email login,
 * first with a wrong code and then with the code the backend sent. Last, it calls
 * MainMgr.googleLogin directly with a token and expects a new account. sentCode fetches the sent
 * code from the test backend.
 */
package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.priratra.audio2txt.data.Constants;
import com.priratra.audio2txt.ui.activity.EmailLoginActivity;
import com.priratra.audio2txt.ui.activity.GoogleLoginActivity;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IGetDataListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(AppTestRunner.class)
@Config(application = GlobalLoginTest.GlobalApp.class)
public class GlobalLoginTest {
    /**
     * Used both as the typed address and, prefixed with email:, as the backend's key for the sent
     * code.
     */
    static final String EMAIL = "u13800000107@mail.example";

    /** The app as a global build: the manifest's APP_NATION says global. */
    public static class GlobalApp extends MyApplication {
        @Override
        public void onCreate() {
            // Robolectric's mutable package info changes the meta-data that the package manager
            // hands back to the app.
            shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName())
                    .applicationInfo.metaData.putString("APP_NATION", "global");
            super.onCreate();
        }
    }

    @Test
    public void googleLoginScreenEmailLoginAndGoogleAccountLogin() throws Exception {
        Activity main = AppDriver.startToMain();
        AppDriver.personalCentre(main);
        main.findViewById(R.id.ll_userinfo).performClick();
        // With nobody logged in, tapping the user info must open the Google login screen in this
        // build.
        Activity google = AppDriver.followStart(main, 5000);
        assertTrue(google instanceof GoogleLoginActivity);

        // Google sign-in needs the agreement first; then it goes to the sign-in service.
        google.findViewById(R.id.btnLoginWx).performClick();
        AppDriver.idle();
        // Without agreement, the first press must only show this toast.
        assertEquals(google.getString(R.string.please_agree_user_agreement_first), ShadowToast.getTextOfLatestToast());
        google.findViewById(R.id.rb_login_page).performClick();
        google.findViewById(R.id.btnLoginWx).performClick();
        AppDriver.idle();

        google.findViewById(R.id.img_phone).performClick();
        // Robolectric records the started email screen without running it, so the test builds it
        // from the recorded intent.
        ShadowActivity.IntentForResult forResult = shadowOf(google).getNextStartedActivityForResult();
        Activity email = Robolectric.buildActivity(EmailLoginActivity.class, forResult.intent).setup().get();
        ((EditText) email.findViewById(R.id.phone_edit)).setText(EMAIL);
        email.findViewById(R.id.getVcode).performClick();
        // Waits until the backend has recorded a code for EMAIL.
        assertTrue(AppDriver.waitFor(() -> sentCode() != null, 10000));
        ((EditText) email.findViewById(R.id.vcode_edit)).setText("0000".equals(sentCode()) ? "1111" : "0000");
        email.findViewById(R.id.login).performClick();
        // The failure view must show, and the user must still be logged out.
        assertTrue(AppDriver.waitFor(() -> email.findViewById(R.id.code_fail).getVisibility() == View.VISIBLE, 10000));
        assertFalse(MainMgr.getInstance().isLogin());

        ((EditText) email.findViewById(R.id.vcode_edit)).setText(sentCode());
        email.findViewById(R.id.login).performClick();
        assertTrue(AppDriver.waitFor(email::isFinishing, 10000));
        assertEquals(Constants.EMAIL_LOGIN_SUCCESS, shadowOf(email).getResultCode());
        // The email screen's result is handed to the Google screen by hand, with the original
        // request intent, and that screen must then finish.
        shadowOf(google).receiveResult(forResult.intent, Constants.EMAIL_LOGIN_SUCCESS, null);
        assertTrue(google.isFinishing());
        assertTrue(MainMgr.getInstance().isRegistered());
        // The backend user record must contain EMAIL, showing the account is bound to it.
        assertTrue(String.valueOf(TestBackend.call("userInfo", AppInfo.getUID())).contains(EMAIL));

        // The Google account's token, as the sign-in service hands it over, logs in a new account.
        MainMgr.getInstance().logout();
        // The listener stores a Boolean on success or the error on failure, so a non-null value
        // ends the wait either way.
        AtomicReference<Object> result = new AtomicReference<>();
        MainMgr.getInstance().googleLogin("google-token-107", new JSONObject().put("user", new JSONObject().put("name", "N")),
                new IGetDataListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isOld) {
                        result.set(isOld);
                    }

                    @Override
                    public void onFailure(Object err) {
                        result.set(err);
                    }
                });
        assertTrue(AppDriver.waitFor(() -> result.get() != null, 10000));
        // FALSE means the token's account was not an old one, so a new account was registered.
        assertEquals(Boolean.FALSE, result.get());
        assertTrue(MainMgr.getInstance().isRegistered());
    }

    static String sentCode() {
        try {
            // Checked exceptions become AssertionError, so lambdas and setText calls can use this
            // directly.
            return (String) TestBackend.call("sentCode", "email:" + EMAIL);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
