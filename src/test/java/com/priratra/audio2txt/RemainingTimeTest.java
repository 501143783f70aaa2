package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.priratra.audio2txt.ui.dialog.DialogAudioExport;
import com.priratra.audio2txt.ui.dialog.VipDialog;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.langlibs.StringFunc;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The personal centre's remaining time (/user/ConsumeInfo) in hours and minutes, then buy. */
@RunWith(AppTestRunner.class)
public class RemainingTimeTest {
    /** Taps "remaining time" in the personal centre and returns the dialog that answers. */
    static DialogAudioExport remainingTime(Activity main) {
        main.findViewById(R.id.cl_eliminate_length).performClick();
        return VipPurchaseTest.shown(main, DialogAudioExport.class);
    }

    static String hoursMinutes(int hours, int minutes) {
        return StringFunc.getString(com.priratra.langlibs.R.string.lb_hours_minutes,
                String.valueOf(hours), String.valueOf(minutes));
    }

    @Test
    public void showsHoursAndMinutesAndSendsNonVipToVipDialog() throws Exception {
        Activity main = AppDriver.startToMain();
        AppDriver.login("13800000602");
        // Paid minutes: 60 (real-time pack) + 600 (10-hour pack) = 11 h 0 min; not a VIP plan.
        TestBackend.call("recordPayment", MainMgr.getInstance().getUserinfo().uid, 241);
        TestBackend.call("recordPayment", MainMgr.getInstance().getUserinfo().uid, 245);
        AppDriver.personalCentre(main);

        DialogAudioExport dialog = remainingTime(main);
        assertEquals(main.getString(R.string.remaining_transription_time) + " " + hoursMinutes(11, 0),
                ((TextView) dialog.requireView().findViewById(R.id.tip)).getText().toString());
        VipPurchaseTest.click(dialog, R.id.ok);
        // Not a VIP: buying starts with membership.
        VipPurchaseTest.shown(main, VipDialog.class);
    }
}
