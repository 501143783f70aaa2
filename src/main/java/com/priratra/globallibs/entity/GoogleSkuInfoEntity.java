/*
 * Carries the price, its display text, the currency code and an optional free-trial period for one
 * Google product.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.base.BaseEntity;
import com.priratra.globallibs.misc.StringUtil;

/**
 * 谷歌商品信息
 */
public final class GoogleSkuInfoEntity extends BaseEntity {
    public long Price;
    public String PriceDesc;
    public String CurrencyCode;
    public String FreeTrialPeriod;

    @Override
    public String toString() {
        return "GoogleOrderInfoEntity{" +
                "Price=" + Price +
                ", CurrencyCode=" + CurrencyCode +
                ", PriceDesc=" + PriceDesc +
                '}';
    }

    public GoogleSkuInfoEntity(long price, String priceDesc, String currencyCode) {
        Price = price;
        PriceDesc = priceDesc;
        CurrencyCode = currencyCode;
    }

    /**
     * True when FreeTrialPeriod holds text. The constructor never sets it, so the result stays
     * false until a caller assigns the field.
     */
    public boolean hasFreeTrial() {
        return !StringUtil.isEmpty(FreeTrialPeriod);
    }
}
