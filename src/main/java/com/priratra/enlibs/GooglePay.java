/*
 * Implements the billing interface as a lazily created singleton that hands out LiveData holders
 * and answers queries synchronously. The flow, purchase and order holders are created once per
 * instance, while SKU info and price holders are created per SKU on first request and kept in maps
 * for reuse. Purchase, refresh and init calls return without effect.
 */
package com.priratra.enlibs;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.LiveData;

import com.priratra.globallibs.base.IGooglePay;
import com.priratra.globallibs.entity.GoogleOrderInfoEntity;
import com.priratra.globallibs.entity.GoogleSkuInfoEntity;
import com.priratra.globallibs.listener.IGetDataListener;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Billing stand-in: nothing is ever bought here. The SKU, order and flow LiveData exist but are
 * never given a value, the order queries answer empty lists, and getVIP returns null (no VIP
 * observer).
 */
public class GooglePay implements IGooglePay {
    private static GooglePay _instance = null;

    public static GooglePay getInstance() {
        if (_instance == null) {
            _instance = new GooglePay();
        }
        return _instance;
    }

    /**
     * Handed to callers only as LiveData, which has no public setter.
     */
    private final MutableLiveData<Boolean> billingFlowInProcess = new MutableLiveData<>();
    private final MutableLiveData<List<String>> newPurchases = new MutableLiveData<>();
    private final MutableLiveData<GoogleOrderInfoEntity> newOrders = new MutableLiveData<>();
    private final Map<String, MutableLiveData<GoogleSkuInfoEntity>> skuInfos = new HashMap<>();
    private final Map<String, MutableLiveData<String>> skuPrices = new HashMap<>();

    @Override
    public LiveData<Boolean> getBillingFlowInProcess() {
        return billingFlowInProcess;
    }

    @Override
    public LiveData<String> getVIP(String[] skus) {
        return null;
    }

    @Override
    public LiveData<String> getVIP() {
        return null;
    }


    @Override
    public void init(Application application, String[] inapps, String[] subs, String[] vips) {

    }

    @Override
    public LiveData<List<String>> newPurchases() {
        return newPurchases;
    }

    @Override
    public LiveData<GoogleOrderInfoEntity> newOrders() {
        return newOrders;
    }


    public final void refreshPurchases() {
    }


    @Override
    public void getInApps(IGetDataListener<List<GoogleOrderInfoEntity>> listener) {
        // The callback runs before getInApps returns and gets a new list on each call, so a caller
        // may modify it without touching shared state.
        listener.onSuccess(new ArrayList<>());
    }

    @Override
    public void getSubs(IGetDataListener<List<GoogleOrderInfoEntity>> listener) {
        listener.onSuccess(new ArrayList<>());
    }

    @Override
    public LiveData<GoogleSkuInfoEntity> getSkuInfo(String skuID) {
        // computeIfAbsent keeps one holder per SKU, so two calls with "sku_a" return the same
        // object and every observer of that SKU shares it; a null skuID is also accepted as a
        // HashMap key.
        return skuInfos.computeIfAbsent(skuID, k -> new MutableLiveData<>());
    }

    @Override
    public LiveData<String> getSkuPrice(String skuID) {
        return skuPrices.computeIfAbsent(skuID, k -> new MutableLiveData<>());
    }

    @Override
    public void buySku(Activity activity, String skuID, String subType) {
    }
}
