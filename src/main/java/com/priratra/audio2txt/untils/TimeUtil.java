/*
 * Formats durations and dates as zero-padded strings: a count of seconds as hours:minutes:seconds,
 * milliseconds as minutes:seconds, and a Date (or now) as year/month/day time.
 */
package com.priratra.audio2txt.untils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    /**
     * The input is in seconds. For example, 3725 gives second 5, then 62 whole minutes, which is
     * hour 1 and min 2, so the result is "01:02:05". Hours are padded only below 10 and never
     * wrap, so 100 hours prints three digits.
     */
    public static String getTimeHMS(long duration) {
        long second = duration % 60;
        duration = duration /60;
        long hour = duration /60;
        long min = duration % 60;
        String strSecond = "" + second;
        if (second < 10){
            strSecond = "0" + second;
        }
        String strMin = "" + min;
        if (min < 10){
            strMin = "0" + min;
        }
        String strHour = "" + hour;
        if (hour < 10){
            strHour  = "0" + hour;
        }

        return   strHour + ":" + strMin + ":" + strSecond;
    }

    public static String getTimeMS(long duration) {
       // The input is in milliseconds, truncated to whole seconds. Minutes are not folded into
       // hours, so 3,725,000 ms gives "62:05".
       duration = duration/1000;
        long min = duration / 60;
        long second = duration % 60;

        String strSecond = "" + second;
        if (second < 10){
            strSecond = "0" + second;
        }
        String strMin = "" + min;
        if (min < 10){
            strMin = "0" + min;
        }

        return   strMin + ":" + strSecond;
    }

    public static String getDate() {
        return getDate(new Date());
    }

    public static String getDate(Date date) {
        // A new SimpleDateFormat per call is needed because instances are not thread-safe. It uses
        // the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return sdf.format(date);
    }


}
