/*
 * Event name strings in which each value is spelled exactly like its field name, so the constant
 * and the logged name read the same.
 */
package com.priratra.globallibs.constant;

public final class UM_Event {
    public static final String preInit = "preInit";
    public static final String init = "init";
    public static final String rateus_remind = "rateus_remind";
    public static final String rateus_click2pop = "rateus_click2pop";

    public static final String rateus_rate = "rateus_rate";
    public static final String rateus_feedback = "rateus_feedback";

    public static final String upload_err = "upload_err";

    public static final String get_clipboard = "get_clipboard";
}
