/*
 * Swaps the base context for the one CustomLocaleWrapper.wrap returns before attaching it, so the
 * application runs on the wrapped context.
 */
package com.priratra.globallibs.base;

import android.app.Application;
import android.content.Context;

import com.priratra.globallibs.misc.CustomLocaleWrapper;

public class BaseApplication extends Application {


    @Override
    protected void attachBaseContext(Context base) {
        base = CustomLocaleWrapper.wrap(base);
        super.attachBaseContext(base);
    }
}
