/*
 * Stand-in for UMeng's event reporting (com.umeng.umsdk:common), see UMConfigure: records nothing.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }
}
