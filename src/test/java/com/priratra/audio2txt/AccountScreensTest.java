/*
 * Walks a guest account through binding a phone number. MainMgr.uuidLogin makes an unbound user,
 * the account screen shows it, and PhoneActivity then sends a code, rejects a wrong one and
 * accepts the right one. Each step waits on AppDriver.waitFor, which idles the main looper while
 * the backend answers, so toasts and callbacks are read only after they have run. The end state is
 * checked in the app, in the backend's userInfo record and in the system log.
 */
package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.priratra.audio2txt.ui.activity.AccountManagementActivity;
import com.priratra.audio2txt.ui.activity.MainActivity;
import com.priratra.audio2txt.ui.activity.wxandphone.PhoneActivity;
import com.priratra.audio2txt.ui.activity.wxandphone.WxActivity;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IGetDataListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(AppTestRunner.class)
public class AccountScreensTest {
    /**
     * The number to bind; the masked display keeps its first three and last four digits, giving
     * 138****0106.
     */
    static final String PHONE = "13800000106";

    @Test
    public void accountScreenShowsUnboundGuestPhoneScreenBindsAPhone() throws Exception {
        AppDriver.startToMain();
        AtomicBoolean done = new AtomicBoolean();
        // The failure callback sets nothing, so a failed guest login shows only as the ten-second
        // wait below returning false.
        MainMgr.getInstance().uuidLogin(new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean isOld) {
                done.set(true);
            }

            @Override
            public void onFailure(Object err) {
            }
        });
        assertTrue(AppDriver.waitFor(done::get, 10000));
        // Kept to prove later that binding attaches the phone to this same user instead of
        // switching to another account.
        int uid = AppInfo.getUID();

        Activity account = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        assertEquals(MainMgr.getInstance().getUserinfo().getDisplayName(), PersonalCentreTest.text(account, R.id.tv_user_name));
        // While the guest has no phone, the phone field shows the unbound label instead of a
        // number.
        assertEquals("去绑定", PersonalCentreTest.text(account, R.id.tv_phoneNumber));

        // A number of the 19x range is a phone number too: its code is sent.
        Activity other = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        ((EditText) other.findViewById(R.id.edt_account)).setText("19900000106");
        other.findViewById(R.id.btn_getvcode).performClick();
        assertTrue(AppDriver.waitFor(() -> PhoneLoginTest.sentCode("19900000106") != null, 10000));

        // A fresh PhoneActivity, so the code request and the bind below do not reuse the screen
        // that asked for the other number.
        Activity bind = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.edt_account)).setText(PHONE);
        bind.findViewById(R.id.btn_getvcode).performClick();
        assertTrue(AppDriver.waitFor(() -> PhoneLoginTest.sentCode(PHONE) != null, 10000));
        ((EditText) bind.findViewById(R.id.edt_verification_code)).setText("0000".equals(PhoneLoginTest.sentCode(PHONE)) ? "1111" : "0000");
        bind.findViewById(R.id.btn_login_phone).performClick();
        // A wrong code must fail with the bind_error toast and leave the screen open for a second
        // try.
        assertTrue(AppDriver.waitFor(() -> bind.getString(R.string.bind_error).equals(ShadowToast.getTextOfLatestToast()), 10000));

        ((EditText) bind.findViewById(R.id.edt_verification_code)).setText(PhoneLoginTest.sentCode(PHONE));
        bind.findViewById(R.id.btn_login_phone).performClick();
        // On success the screen finishes itself, toasts bind_success and starts MainActivity.
        assertTrue(AppDriver.waitFor(bind::isFinishing, 10000));
        assertEquals(bind.getString(R.string.bind_success), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        assertEquals(uid, AppInfo.getUID());
        assertEquals(PHONE, MainMgr.getInstance().getUserinfo().phone);
        // The backend's own record must hold the number too, as a JSON phone field, not only the
        // app's cached user info.
        assertTrue(String.valueOf(TestBackend.call("userInfo", uid)).contains("\"phone\":\"" + PHONE + "\""));

        // Shown masked, and not written to the system log in full.
        ShadowLog.reset();
        // Built after ShadowLog.reset, so the logs checked below hold what was written from here
        // on.
        account = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        assertEquals("138****0106", PersonalCentreTest.text(account, R.id.tv_phoneNumber));
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
            // The log line itself is the failure message, so a leak shows which line carried the
            // full number.
            assertFalse(line.msg, line.msg.contains(PHONE));
        }

        Activity wx = Robolectric.buildActivity(WxActivity.class).setup().get();
        assertTrue(wx.findViewById(R.id.toolbar_binding_mobile_phone).isShown());
    }
}
