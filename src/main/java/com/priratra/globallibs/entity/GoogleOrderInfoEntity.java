/*
 * Holds one Google purchase order and turns it into JSON. getJsonObj writes each field under its
 * own name, with skus as an array. getJsonList maps a list of orders to a JSONArray in the same
 * order.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseEntity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 谷歌订单信息
 */
public final class GoogleOrderInfoEntity extends BaseEntity {
    public int state;
    public boolean isAcknowledged;
    public long purchaseTime;
    public String orderid;
    public String token;
    public List<String> skus;

    @Override
    public String toString() {
        return "GoogleOrderInfoEntity{" +
                "state=" + state +
                ", isAcknowledged=" + isAcknowledged +
                ", purchaseTime=" + purchaseTime +
                ", orderid='" + orderid + '\'' +
                ", token='" + token + '\'' +
                ", skus=" + skus +
                '}';
    }

    /**
     * Builds a fresh object on each call. If the array or a put fails, the error is logged and the
     * object is returned with whatever keys were already added.
     */
    public JSONObject getJsonObj() {
        JSONObject ret = new JSONObject();
        try {
            JSONArray arr = new JSONArray(skus);
            ret.put("state", state);
            ret.put("isAcknowledged", isAcknowledged);
            ret.put("purchaseTime", purchaseTime);
            ret.put("orderid", orderid);
            ret.put("token", token);
            ret.put("skus", arr);
        } catch (Exception e) {
            AppUtil.e(e);
        }
        return ret;
    }

    /**
     * The list must not be null; an empty list gives an empty array.
     */
    public static JSONArray getJsonList(List<GoogleOrderInfoEntity> list) {
        JSONArray ret = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            ret.put(list.get(i).getJsonObj());
        }
        return ret;
    }
}
