/*
 * Integer region codes, kept as plain int constants.
 */
package com.priratra.globallibs.constant;

public class RegionType {
    public static final int CN = 0;
    public static final int US = 99;
    public static final int OTHER = 100;
}
