/*
 * Integer codes for feedback kinds: default, account cancellation and report.
 */
package com.priratra.globallibs.constant;

public final class FeedbackType {
    public static final int DEFAULT = 0;
    public static final int CANCEL_ACCOUNT = 1;
    public static final int REPORT = 2;
}
