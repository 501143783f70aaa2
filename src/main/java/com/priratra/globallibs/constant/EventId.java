/*
 * Integer constants identifying app-wide events, numbered consecutively from 100 upward.
 */
package com.priratra.globallibs.constant;

public final class EventId {
    public static final int APP_INITED = 100;
    public static final int LOGIN = 101;
    public static final int LOGOUT = 102;
    public static final int TRANSAFER_SUNCCESS_IN_REAL_TIME  = 103;    // 录音转写成功
}
