/*
 * Walks one user through the member centre dialog. The membership tab loads a price, the time tab
 * shows four cards, and the rights link starts MemberRightActivity. Leaving as a non-member brings
 * up RetentionDialog, and a paid membership closes the centre. Every dialog is popped with a
 * listener from recorder that appends "ok" or "cancel" to the shared answers list, so the list
 * records in order how each dialog ended. VipPurchaseTest supplies the helpers that wait for a
 * shown fragment and click its views.
 */
package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.priratra.audio2txt.ui.activity.MemberRightActivity;
import com.priratra.audio2txt.ui.dialog.MemberCenterDialog;
import com.priratra.audio2txt.ui.dialog.RetainDialog;
import com.priratra.audio2txt.ui.dialog.RetentionDialog;
import com.priratra.audio2txt.ui.fragment.MemberBuyFragment;
import com.priratra.audio2txt.ui.fragment.TimeBuyFragment;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IDialogListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The member centre (membership and time tabs), member rights and the retention offers. */
@RunWith(AppTestRunner.class)
public class MemberCenterTest {
    /**
     * Filled by every listener made in this test, in the order their callbacks fire; JUnit makes a
     * new instance per test, so it starts empty.
     */
    private final List<String> answers = new ArrayList<>();

    /**
     * Each call makes a new listener, but all of them write to the same answers list.
     */
    private IDialogListener recorder() {
        return new IDialogListener() {
            @Override
            public void onOK() {
                answers.add("ok");
            }

            @Override
            public void onCancel() {
                answers.add("cancel");
            }
        };
    }

    @Test
    public void tabsRightsRetentionThenPaidMembershipCloses() throws Exception {
        Activity main = AppDriver.startToMain();
        AppDriver.login("13800000604");

        // Started as the transcribe flow starts it (AudioMgr).
        MemberCenterDialog centre = new MemberCenterDialog();
        centre.pop(main, recorder());
        MemberBuyFragment member = VipPurchaseTest.shown(main, MemberBuyFragment.class);
        TextView forever = member.requireView().findViewById(R.id.tv_forever_money);
        // The price text is filled only once the product data arrives, so it gets up to 10 s.
        assertTrue(AppDriver.waitFor(() -> forever.getText().length() > 0, 10000));

        VipPurchaseTest.click(centre, R.id.btnTimeBuy);
        TimeBuyFragment time = VipPurchaseTest.shown(main, TimeBuyFragment.class);
        RecyclerView cards = time.requireView().findViewById(R.id.cards);
        // The adapter is set later, so both its presence and a count of four are awaited.
        assertTrue(AppDriver.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 4, 10000));

        VipPurchaseTest.click(centre, R.id.tv_subscribe_illusrate);
        // getNextStartedActivity takes the start recorded by the click; the rights activity itself
        // is not built.
        assertEquals(MemberRightActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A non-VIP leaving sees the retention offer; its pay answers unpaid; closing it closes both.
        VipPurchaseTest.click(centre, R.id.imgBack);
        RetentionDialog retention = VipPurchaseTest.shown(main, RetentionDialog.class);
        VipPurchaseTest.click(retention, R.id.alipay);
        VipPurchaseTest.click(retention, R.id.pay);
        // The toast is the app's message for a failed Alipay payment, carrying the status the pay
        // step returned.
        assertTrue(AppDriver.waitFor(() -> "支付宝支付失败，错误码6001".equals(ShadowToast.getTextOfLatestToast()), 10000));
        VipPurchaseTest.click(retention, R.id.close);
        // Closing the retention offer removes the member centre too, and the centre's listener
        // reports a single cancel.
        assertTrue(AppDriver.waitFor(() -> !centre.isAdded(), 5000));
        assertEquals("[cancel]", answers.toString());

        RetainDialog retain = RetainDialog.newInstance();
        retain.pop(main, recorder());
        // RetainDialog reports its close as cancel through its own listener.
        VipPurchaseTest.click(VipPurchaseTest.shown(main, RetainDialog.class), R.id.close);
        assertEquals("[cancel, cancel]", answers.toString());

        // Paid lifetime membership from the membership tab.
        Thread.sleep(3100); // PayMgr ignores a second tap within 3 s
        MemberCenterDialog again = new MemberCenterDialog();
        again.pop(main, recorder());
        MemberBuyFragment buy = VipPurchaseTest.shown(main, MemberBuyFragment.class);
        // Unlike the first pass this wait is not asserted, so the buy tap below goes ahead even if
        // the price is still empty.
        AppDriver.waitFor(() -> ((TextView) buy.requireView().findViewById(R.id.tv_forever_money)).getText().length() > 0, 10000);
        VipPurchaseTest.click(buy, R.id.img_check_box_alipay);
        // PayTask reports this status for the payment below; it is set back to null after the
        // centre closes so later payments are not affected.
        PayTask.testResultStatus = "9000";
        // The payment is recorded on the backend before the buy tap, so membership exists there
        // when the app checks after paying.
        TestBackend.call("recordPayment", MainMgr.getInstance().getUserinfo().uid, 279);
        VipPurchaseTest.click(buy, R.id.btn_buy);
        assertTrue(AppDriver.waitFor(() -> !again.isAdded(), 10000));
        PayTask.testResultStatus = null;
        assertTrue(MainMgr.getInstance().isVIP());
        // The paid purchase is the only onOK in the test, and it comes last.
        assertEquals("[cancel, cancel, ok]", answers.toString());
    }
}
