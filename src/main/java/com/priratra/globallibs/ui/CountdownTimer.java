/*
 * Computes a repeating countdown whose end time is persisted in AppStorage under a name derived
 * from uniqueKey, and shows the remaining time as zero-padded hour, minute and second texts. Each
 * read recalculates the end time first, so the countdown restarts by itself whenever it nears
 * zero.
 */
package com.priratra.globallibs.ui;

import android.widget.TextView;

import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.misc.HelperFunc;

public class CountdownTimer {
    /**
     * End time in the units of HelperFunc.Now, reloaded from storage on every calc call.
     */
    private long endtime;
    private int duration;
    private final String KEY_PREFIX = "countdownTimer";
    private String uniqueKey;

    public CountdownTimer(String uniqueKey, int duration) {
        this.uniqueKey = uniqueKey;
        this.duration = duration;
    }

    void calc() {
        String key = KEY_PREFIX + "_" + uniqueKey;
        endtime = AppStorage.getLong(key);
        long now = HelperFunc.Now();
        // restart the countdown once less than 300 remains
        if ((int) (endtime - now) < 300) {
            // Example: with duration 3600 and 120 left, the end moves to now + 3600 and is saved,
            // so every timer built with the same uniqueKey sees it.
            endtime = now + duration;
            AppStorage.putLong(key, endtime);
        }
    }

    public int getLefttime() {
        calc();
        return (int) (endtime - HelperFunc.Now());
    }

    public int[] getLefttimeArr() {
        int[] arr = new int[3];
        int time = getLefttime();
        // Example: 3725 left gives [1, 2, 5]; hours are not capped at 24.
        arr[0] = time / 3600;
        arr[1] = time % 3600 / 60;
        arr[2] = time % 60;
        return arr;
    }

    public void updateText(TextView tvHour, TextView tvMinute, TextView tvSecond) {
        int[] arr = getLefttimeArr();
        updateText(tvHour, arr[0]);
        updateText(tvMinute, arr[1]);
        updateText(tvSecond, arr[2]);
    }

    public void updateText(TextView view, int num) {
        if (view == null) return;
        // Only 0 to 9 get a leading zero, so 5 shows as 05 and 12 as 12.
        if (num > 9) {
            view.setText(String.valueOf(num));
        } else {
            view.setText("0" + num);
        }
    }
}
