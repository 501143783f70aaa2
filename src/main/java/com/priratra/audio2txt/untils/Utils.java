/*
 * Converts dp values to physical pixels using the context's display metrics, and rounds doubles to
 * the nearest long, optionally as a string.
 */
package com.priratra.audio2txt.untils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class Utils {
    /**
     * The px argument is treated as a dp value and multiplied by the screen density, so 10 on a
     * density-2.0 screen gives 20.0.
     */
    public static Float dp(Context context, Float px) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, dm);
    }

    public static Float dp(Context context, Integer px) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px.floatValue(), dm);
    }

    public static long rounding(double value) {
        // Math.round rounds halves upward, so 2.5 gives 3 and -2.5 gives -2.
        return Math.round(value);
    }

    public static String roundingString(double value) {
        return String.valueOf(rounding(value));
    }
}
