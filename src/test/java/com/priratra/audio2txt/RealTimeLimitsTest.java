/*
 * Checks the limits on real-time transcription for one account in stages: a refused microphone
 * never opens RealTimeActivity, a non-member's free minute warns at half time and stops at its
 * end, a spent free minute blocks the next session, and a member with one bought minute is charged
 * after a minute and stopped with the contact tip. Time moves by idling the main looper for set
 * durations, so the screen's timers fire without real waiting. All stages share the account, so
 * each depends on what the stage before it used up.
 */
package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.priratra.audio2txt.ui.activity.RealTimeActivity;
import com.priratra.audio2txt.ui.dialog.RealTimeContactTipDialog;
import com.priratra.audio2txt.ui.dialog.RealTimeRemainTipDialog;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.business.OrderMgr;
import com.priratra.globallibs.listener.IGetDataListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(AppTestRunner.class)
public class RealTimeLimitsTest {
    @Test
    public void deniedMicrophoneThenFreeMinuteThenNoMinutesLeft() throws Exception {
        Activity main = AppDriver.startToMain();
        AppDriver.login("13800000303");
        int uid = MainMgr.getInstance().getUserinfo().uid;
        TestBackend.call("recordPayment", uid, 241);

        // A refused microphone ends the way in.
        main.findViewById(R.id.realTimeConvert).performClick();
        AppDriver.idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        // The result is delivered by hand, since Robolectric records permission requests but
        // doesn't answer them.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A condition that never holds turns the wait into a fixed 500 ms pause in which any start
        // can be queued.
        AppDriver.waitFor(() -> false, 500);
        // Drains every recorded start and fails if any is RealTimeActivity; starts without a
        // component count as other screens.
        for (Intent started = shadowOf(main).getNextStartedActivity(); started != null;
                started = shadowOf(main).getNextStartedActivity()) {
            assertFalse(RealTimeActivity.class.getName().equals(
                    started.getComponent() == null ? null : started.getComponent().getClassName()));
        }

        // Allowed: not a member, so one free minute.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<?> first = Screens.openRealTime(main);
        FragmentActivity rt = (FragmentActivity) first.get();
        rt.findViewById(R.id.img_start_recording).performClick();
        // The start button stops being clickable once recording runs.
        assertTrue(AppDriver.waitFor(() -> !rt.findViewById(R.id.img_start_recording).isClickable(), 5000));
        // Half of it gone: a warning only.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30_500));
        // The warning is dismissed with cancel; recording goes on, so save is not yet clickable.
        assertTrue(Screens.clickInDialog(rt, R.id.cancel));
        assertFalse(rt.findViewById(R.id.btn_save).isClickable());
        // All of it gone: the tip again, and the session stops (save is offered).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(AppDriver.waitFor(() -> Screens.shown(rt, RealTimeRemainTipDialog.class), 5000));
        assertTrue(rt.findViewById(R.id.btn_save).isClickable());
        first.pause().stop().destroy();

        // The free minute is used up: the next session does not start.
        FragmentActivity again = (FragmentActivity) Screens.openRealTime(main).get();
        again.findViewById(R.id.img_start_recording).performClick();
        assertTrue(AppDriver.waitFor(() -> Screens.shown(again, RealTimeRemainTipDialog.class), 5000));
        AppDriver.waitFor(() -> false, 500);
        // The start button stays clickable because no session began.
        assertTrue(again.findViewById(R.id.img_start_recording).isClickable());

        // A member with one bought minute left: it is charged after a minute, and at zero the
        // session stops with the contact tip.
        TestBackend.call("recordPayment", uid, 199);
        AppDriver.login("13800000303");
        assertTrue(MainMgr.getInstance().isVIP());
        AtomicReference<JSONObject> left = new AtomicReference<>();
        // Uses up time through OrderMgr so one minute remains; the listener keeps the server's
        // answer, and a failure leaves it null so the wait below times out.
        OrderMgr.getInstance().consume(58, 241, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject o) {
                left.set(o);
            }

            @Override
            public void onFailure(Object err) {
            }
        });
        assertTrue(AppDriver.waitFor(() -> left.get() != null, 5000));
        // remain in the answer is the number of bought minutes left.
        assertEquals(1, left.get().optInt("remain"));
        FragmentActivity member = (FragmentActivity) Screens.openRealTime(main).get();
        member.findViewById(R.id.img_start_recording).performClick();
        assertTrue(AppDriver.waitFor(() -> !member.findViewById(R.id.img_start_recording).isClickable(), 5000));
        // 60.5 s runs out the last minute; its charge brings remain to zero and ends the session.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60_500));
        assertTrue(AppDriver.waitFor(() -> Screens.shown(member, RealTimeContactTipDialog.class), 5000));
        assertTrue(member.findViewById(R.id.btn_save).isClickable());
        // A member at zero gets only the contact tip, not the remain tip a non-member gets.
        assertFalse(Screens.shown(member, RealTimeRemainTipDialog.class));
    }
}
