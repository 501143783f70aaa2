/*
 * Integer codes for how an ad ended: rewarded or skipped.
 */
package com.priratra.globallibs.constant;

public class ADConstants {

    public final static int AD_FINISH_REWARD = 0;
    public final static int AD_FINISH_SKIP = 2;
}
