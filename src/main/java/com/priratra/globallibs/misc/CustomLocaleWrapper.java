package com.priratra.globallibs.misc;

import android.content.Context;

/**
 * Hook for the locale the application's context runs in. The app stores no language choice of
 * its own and follows the system locale (AppUtil.getLanguage reads it), so the context is
 * returned as it is.
 */
public class CustomLocaleWrapper {

    public static Context wrap(Context base) {
        return base;
    }
}
