/*
 * Central entry point for analytics events. Each method builds a small string map and sends it
 * through AppUtil.appAnalytics under one EventID name. uiEvent remembers the last UI action so the
 * pay events can attribute a purchase to it. appErr keeps an expiry time so network errors are
 * reported at most once per minute. Loading start and finish records share APP_LOADING and differ
 * only in their "time" value.
 */
package com.priratra.analysis;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.misc.StringUtil;

import java.util.HashMap;
import java.util.Map;

//先收口，把所有的日志输出都统一整合到这里

public class AppEventRecorder {

    /**
     * Length of the network-error throttling window, in milliseconds.
     */
    static final int NETWORK_ERR_DURATION = 60 * 1000;// 60s
    static long network_err_expiretime;

    /**
     * Written by uiEvent unless updateAction is false, and read by appPrepay and appPayed.
     */
    static String lastAppAction;

    /**
     * 老的事件录入
     *
     * @param type
     */
    public static void oldEvent(String event_id, String type) {

        Map<String, String> val = new HashMap<String, String>();
        val.put("type", type);

        AppUtil.appAnalytics.event(event_id, val);
    }

    public static void uiEvent(String action) {
        uiEvent(action, null);
    }

    public static void uiEvent(String action, String label) {
        uiEvent(action, label, true);
    }

    public static void uiEvent(String action, String label, boolean updateAction) {

        // A null action still overwrites the stored action here when updateAction is true.
        if (updateAction) {
            lastAppAction = action;
        }

        Map<String, String> val = new HashMap<String, String>();
        // The label is appended with no separator, so EDITOR_RELOAD with label "3" becomes that
        // text followed by 3. A null action sends an empty map.
        if (action != null) {
            if (label != null) {
                val.put("action", action + label);
            } else {
                val.put("action", action);
            }
        }
        AppUtil.appAnalytics.event(EventID.APP_EVENT, val);
    }

    public static void appErr(String type, String msg) {

        //网络错误在限定时间内只上报一次
        if (type.equals(AppAction.NETWORK)) {
            long nowtime = System.currentTimeMillis();

            if (nowtime < network_err_expiretime) {
                return;
            }

            network_err_expiretime = nowtime + NETWORK_ERR_DURATION;
        }

        AppUtil.d("appErr = " + type + "," + msg);
        Map<String, String> val = new HashMap<String, String>();
        val.put("action", type);
        val.put("msg", type + "_" + msg);

        AppUtil.appAnalytics.event(EventID.APP_ERR, val);
    }

    /**
     * 搜索
     *
     * @param type
     * @param keyword
     */
    public static void appSearch(String type, String keyword) {

        // Searches with an empty keyword are not reported.
        if (StringUtil.isEmpty(keyword)) {
            return;
        }

        Map<String, String> val = new HashMap<String, String>();
        val.put("action", type);
        val.put("kw", keyword);

        AppUtil.appAnalytics.event(EventID.APP_SEARCH, val);
    }

    public static void appPrepay() {

        Map<String, String> val = new HashMap<String, String>();
        // When no UI action has been recorded, the action is sent as "0".
        val.put("action", StringUtil.isEmpty(lastAppAction) ? "0" : lastAppAction);
        AppUtil.appAnalytics.event(EventID.APP_PREPAY, val);
    }

    public static void appPayed() {

        Map<String, String> val = new HashMap<String, String>();
        val.put("action", StringUtil.isEmpty(lastAppAction) ? "0" : lastAppAction);
        AppUtil.appAnalytics.event(EventID.APP_PAYED, val);
    }

    public static void appLoading_start(String type) {

        Map<String, String> val = new HashMap<String, String>();
        val.put("time", type + "_start");
        AppUtil.appAnalytics.event(EventID.APP_LOADING, val);

    }

    public static void appLoading_finish(String type, String timeuse) {

        Map<String, String> val = new HashMap<String, String>();
        // timeuse is appended as given, e.g. "4" gives type + "_4", pairing with the type +
        // "_start" record.
        val.put("time", type + "_" + timeuse);
        AppUtil.appAnalytics.event(EventID.APP_LOADING, val);
    }
}
