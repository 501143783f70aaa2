/*
 * Stand-in for UMeng's analytics SDK (com.umeng.umsdk:common). The served AAR does not run under
 * Robolectric (its classes fail bytecode verification), and analytics is an outside service that is not
 * rebuilt: this keeps the calls the app makes and sends nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
