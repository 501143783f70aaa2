/*
 * Callback for a payment outcome: success receives an order number string, failure receives a
 * code.
 */
package com.priratra.cnlibs;

public interface IPayListener {
    void success(String ordernum);
    void failed(int errcode);
}
