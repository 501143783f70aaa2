/*
 * Holds purchase-related state and forwards order and consumption requests to MainService. initSku
 * loads the SKU list once, and getSkuList and getSkuInfo filter that cached list, so they need a
 * prior successful initSku because skuList is null before it. consumeRemain holds the remain field
 * of the latest consume-stat reply from GetConsumeStat or syncConsumeRemain, and getConsumeRemain
 * reads it without a request. Google order sync posts the orders, then refreshes user info before
 * reporting success.
 */
package com.priratra.globallibs.business;

import com.priratra.globallibs.entity.GoogleOrderInfoEntity;
import com.priratra.globallibs.entity.SkuInfoEntity;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.listener.IGetDataListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderMgr {
    /**
     * Single shared instance, built lazily on the first getInstance call.
     */
    private static OrderMgr _instance;
    public static OrderMgr getInstance() {
        if (_instance == null) {
            _instance = new OrderMgr();
        }
        return _instance;
    }
    /**
     * Null or empty until initSku succeeds; initSku only sends a request while it is null or
     * empty, so an empty reply leads to another request on the next call.
     */
    List<SkuInfoEntity> skuList;
    public void initSku(int[] skuids, final IGetDataListener<Boolean> listener) {
        if (skuList != null && skuList.size() > 0) {
            listener.onSuccess(true);
            return;
        }
        MainService.getInstance().getSkuList(skuids, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                JSONArray skuarray = object.optJSONArray("list");
                skuList = new ArrayList<>();
                // A missing list array leaves skuList empty but still reports success.
                for (int i = 0; skuarray != null && i < skuarray.length(); i++) {
                    JSONObject obj = skuarray.optJSONObject(i);
                    SkuInfoEntity info = new SkuInfoEntity(obj);
                    skuList.add(info);
                }
                listener.onSuccess(true);
            }
            @Override
            public void onFailure(Object object) {
                listener.onFailure(object);
            }
        });
    }

    /**
     * Returns a new list of the SKUs whose type matches, in server order, or an empty list when
     * none match.
     */
    public List<SkuInfoEntity> getSkuList(int type) {
        List<SkuInfoEntity> arr = new ArrayList<>();
        for (int i = 0; i < skuList.size(); i++) {
            SkuInfoEntity info = skuList.get(i);
            if (info.type == type) {
                arr.add(info);
            }
        }
        return arr;
    }

    /**
     * Linear search by id that returns the first match, or null.
     */
    public SkuInfoEntity getSkuInfo(int skuid) {
        for (int i = 0; i < skuList.size(); i++) {
            SkuInfoEntity info = skuList.get(i);
            if (info.id == skuid) {
                return info;
            }
        }
        return null;
    }

    /**
     * Gives pay type 2 when the user's hasBindWx() is true, and 1 otherwise or when there is no
     * user info.
     */
    public int getDefaultPayType() {
        UserInfoEntity entity = MainMgr.getInstance().getUserinfo();
        if (entity == null)
            return 1;
        if (entity.hasBindWx())
            return 2;
        return 1;
    }

    /**
     * Last known remain value; 0 until a consume-stat reply arrives, and optInt also gives 0 when
     * the field is missing.
     */
    int consumeRemain = 0;
    public void GetConsumeStat(final IGetDataListener<JSONObject> listener) {
        MainService.getInstance().getConsumeStat(new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                consumeRemain = object.optInt("remain");
                listener.onSuccess(object);
            }
            @Override
            public void onFailure(Object object) {
                listener.onFailure(object);
            }
        });
    }

    /**
     * Works like GetConsumeStat, but also sends app event 10010 after the update and allows a null
     * listener.
     */
    public void syncConsumeRemain(final IGetDataListener<Integer> listener) {
        MainService.getInstance().getConsumeStat(new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                consumeRemain = object.optInt("remain");
                AppEvent.getInstance().send(10010);
                if (listener != null)
                    listener.onSuccess(consumeRemain);
            }
            @Override
            public void onFailure(Object object) {
                if (listener != null)
                    listener.onFailure(object);
            }
        });
    }

    /**
     * Cached value only; call syncConsumeRemain or GetConsumeStat to refresh it.
     */
    public int getConsumeRemain() {
        return consumeRemain;
    }

    public void consumeSku(String contact,
                           final IGetDataListener<JSONObject> listener) {
        MainService.getInstance().ConsumeSku(contact, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                listener.onSuccess(object);
            }

            @Override
            public void onFailure(Object object) {
                listener.onFailure(object);
            }
        });
    }

    public void consumeRefund(String orderid,
            String msg, final IGetDataListener<JSONObject> listener) {
        MainService.getInstance().ConsumeRefund(orderid, msg, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                listener.onSuccess(object);
            }

            @Override
            public void onFailure(Object object) {
                listener.onFailure(object);
            }
        });
    }



    public void getCListOrder(final IGetDataListener listener) {
        MainService.getInstance().getListOrder(new IGetDataListener() {
            @Override
            public void onSuccess(Object object) {
                // Passes the raw reply through unchanged.
                listener.onSuccess(object);
            }
            @Override
            public void onFailure(Object object) {
                listener.onFailure(object);
            }
        });
    }
    // 兑换权益
    public void consume(int type, int amount, final IGetDataListener<JSONObject> listener) {
        // The listener goes straight to MainService without a wrapper.
        MainService.getInstance().consume(type, amount, listener);
    }

    /**
     * A null entity succeeds with null rather than true and sends nothing.
     */
    public void syncGoogleOrder(GoogleOrderInfoEntity entity, final IGetDataListener<Boolean> listener) {
        if (entity == null) {
            listener.onSuccess(null);
            return;
        }
        List<GoogleOrderInfoEntity> list = new ArrayList<>();
        list.add(entity);
        syncGoogleOrder(list, listener);
    }
    public void syncGoogleOrder(List<GoogleOrderInfoEntity> list, final IGetDataListener<Boolean> listener) {
        // An empty list also succeeds with null and sends nothing.
        if (list.isEmpty()) {
            listener.onSuccess(null);
            return;
        }
        MainService.getInstance().googleOrderSync(list, new IGetDataListener() {
            // 同步完成
            @Override
            public void onSuccess(Object object) {
                // 刷新用户信息
                MainMgr.getInstance().requestUserInfo(new IGetDataListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean object) {
                        listener.onSuccess(true);
                    }

                    @Override
                    public void onFailure(Object object) {
                        listener.onFailure(object);
                    }
                });
            }
            @Override
            public void onFailure(Object object) {
                listener.onFailure(object);
            }
        });
    }
}
