/*
 * Failure kinds for the Google payment flow, from setup to order.
 */
package com.priratra.globallibs.constant;

public enum GooglePayError {
    INIT_ERR,
    SKUS_ERR,
    SKUS_EMPTY,
    BUY_ERR,
    ORDER_ERR
}
