/*
 * Integer codes identifying three payment platforms.
 */
package com.priratra.globallibs.constant;

public final class AppPayPlatform {
    public static final int ALIPAY = 1;
    public static final int WEIXIN = 2;
    public static final int GOOGLE = 8;
}
