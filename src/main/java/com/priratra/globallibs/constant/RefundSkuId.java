/*
 * Holds a single mutable SKU id, stored as a string.
 */
package com.priratra.globallibs.constant;

public class RefundSkuId {
    public static String audio2txt = "186";

}
