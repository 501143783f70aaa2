// Stand-in for the Alipay SDK's PayTask (a billing service; no payment is made here), with the members
// com.priratra.cnlibs.AliSDK calls. payV2 answers UNPAID: resultStatus "6001", the status of a payment
// the user cancelled, which AliSDK reports as a failure.
//
// TEST-ONLY hook: testResultStatus. Tests (and only tests) may set it, e.g. to "9000", to make payV2
// answer with that status; app code must never set it. null (the default) means the unpaid answer.
// Do not add com.alipay.sdk:alipaysdk-android to the build next to this class.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Status of a payment the user cancelled. */
    private static final String USER_CANCELLED = "6001";

    /** TEST-ONLY: the resultStatus payV2 answers with; null for the unpaid answer. Never set by app code. */
    public static volatile String testResultStatus;

    public PayTask(Activity activity) {
    }

    /**
     * @return resultStatus, result and memo, as the cashier reports them
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = testResultStatus != null ? testResultStatus : USER_CANCELLED;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", USER_CANCELLED.equals(status) ? "payment cancelled" : "");
        return result;
    }
}
