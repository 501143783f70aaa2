package com.priratra.enlibs;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.LiveData;

import com.priratra.globallibs.base.IGooglePay;
import com.priratra.globallibs.entity.GoogleOrderInfoEntity;
import com.priratra.globallibs.entity.GoogleSkuInfoEntity;
import com.priratra.globallibs.listener.IGetDataListener;

import java.util.List;

/**
 * Every LiveData getter here returns null, so callers must null-check before observing.
 */
public class GooglePay implements IGooglePay {
    private static GooglePay _instance = null;

    /**
     * Created on the first call and reused for every later call.
     */
    public static GooglePay getInstance() {
        if (_instance == null) {
            _instance = new GooglePay();
        }
        return _instance;
    }

    @Override
    public LiveData<Boolean> getBillingFlowInProcess() {
        return null;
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
        return null;
    }

    @Override
    public LiveData<GoogleOrderInfoEntity> newOrders() {
        return null;
    }


    public final void refreshPurchases() {
    }


    @Override
    public void getInApps(IGetDataListener<List<GoogleOrderInfoEntity>> listener) {
    }

    @Override
    public void getSubs(IGetDataListener<List<GoogleOrderInfoEntity>> listener) {
    }

    @Override
    public LiveData<GoogleSkuInfoEntity> getSkuInfo(String skuID) {
        return null;
    }

    @Override
    public LiveData<String> getSkuPrice(String skuID) {
        return null;
    }

    /**
     * Returns without starting any purchase.
     */
    @Override
    public void buySku(Activity activity, String skuID, String subType) {
    }
}
