/*
 * Reads one purchasable item's id, type, title, subscription days, prices, coupon, points and
 * price unit from JSON. A null object leaves every field at 0 or null.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.base.BaseEntity;

import org.json.JSONObject;

public final class SkuInfoEntity extends BaseEntity {
    public int id;
    public int type;
    public String title;
    public int ownday;     // 订阅天数
    public float price;
    public float realprice;
    public int coupon;
    public int points;
    public String punit;

    public SkuInfoEntity(JSONObject json) {
        if (json == null) {
            return;
        }

        id = json.optInt("id");
        type = json.optInt("type");
        title = json.optString("title");
        ownday = json.optInt("ownday");
        // optDouble yields NaN for a missing key, so price and realprice become Float.NaN rather
        // than 0.
        price = (float) json.optDouble("price");
        realprice = (float) json.optDouble("realprice");
        coupon = json.optInt("coupon");
        points = json.optInt("points");
        punit = json.optString("punit");
    }
}
