/*
 * Checks the purchase records screen reached from the personal centre. Two payments are recorded
 * on the backend for a new login. The screen must show the remaining time. It must then list both
 * purchases, the later one on top: row 0 shows the hours it added, row 1 the yearly membership
 * with an empty points cell.
 */
package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priratra.audio2txt.ui.activity.PurchaseRecordsActivity;
import com.priratra.globallibs.business.MainMgr;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Purchase records (ConsumeInfo + ListOrder) from the personal centre. */
@RunWith(AppTestRunner.class)
public class PurchaseRecordsTest {
    @Test
    public void listsWhatWasBoughtNewestFirstWithRemainingTime() throws Exception {
        Activity main = AppDriver.startToMain();
        AppDriver.login("13800000606");
        int uid = MainMgr.getInstance().getUserinfo().uid;
        TestBackend.call("recordPayment", uid, 281);
        TestBackend.call("recordPayment", uid, 246);
        AppDriver.personalCentre(main);

        main.findViewById(R.id.cl_ourchase_records).performClick();
        Activity records = AppDriver.followStart(main, 5000);
        assertTrue(records instanceof PurchaseRecordsActivity);
        TextView surplus = records.findViewById(R.id.surplus);
        String remaining = RemainingTimeTest.hoursMinutes(30, 0);
        // This wait is not asserted; the assertEquals after it fails with both values shown if the
        // text never arrives.
        AppDriver.waitFor(() -> remaining.equals(surplus.getText().toString()), 10000);
        assertEquals(remaining, surplus.getText().toString());

        RecyclerView list = records.findViewById(R.id.rc_purchase_records);
        // getChildCount counts the rows laid out, which here equals the two records.
        assertTrue(AppDriver.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2, 10000));
        TextView hours = list.getChildAt(0).findViewById(R.id.tv_points);
        assertEquals("+ " + RemainingTimeTest.hoursMinutes(30, 0), hours.getText().toString());
        assertEquals(records.getString(com.priratra.langlibs.R.string.lb_yearly_member),
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        // A membership row adds no hours, so its points text is empty.
        assertEquals("", ((TextView) list.getChildAt(1).findViewById(R.id.tv_points)).getText().toString());
    }
}
