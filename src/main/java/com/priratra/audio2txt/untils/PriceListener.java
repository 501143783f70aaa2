/*
 * Callback pair receiving a price with its product id, one to set it and one to buy.
 */
package com.priratra.audio2txt.untils;

public interface PriceListener {
    public void setPrice(float price, String productId);
    public void buy(float price, String productId);
}
