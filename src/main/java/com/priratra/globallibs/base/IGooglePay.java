/*
 * Contract for Google Play billing. init receives the application and the SKU lists for one-time
 * products, subscriptions and VIP access, and buySku starts a purchase of a given type. Purchase
 * progress, prices, VIP status, new purchases, new orders and SKU details are exposed as LiveData.
 * Existing in-app and subscription orders are fetched through callbacks.
 */
package com.priratra.globallibs.base;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.LiveData;

import com.priratra.globallibs.entity.GoogleOrderInfoEntity;
import com.priratra.globallibs.entity.GoogleSkuInfoEntity;
import com.priratra.globallibs.listener.IGetDataListener;

import java.util.List;

public interface IGooglePay {

     void init(
             Application app,
             String[] inappSkus,
             String[] subsSkus,
             String[] vipSkus);

     void buySku(Activity activity, String sku, String type);

     LiveData<Boolean> getBillingFlowInProcess();

     void getInApps(IGetDataListener<List<GoogleOrderInfoEntity>> callback);

     void getSubs(IGetDataListener<List<GoogleOrderInfoEntity>> callback);

     LiveData<String> getSkuPrice(String sku);

     /**
      * One overload takes the VIP SKUs to check explicitly; the other takes no arguments.
      */
     LiveData<String> getVIP(String[] vipSkus);

     LiveData<String> getVIP();

     LiveData<List<String>> newPurchases();

     LiveData<GoogleOrderInfoEntity> newOrders();

     LiveData<GoogleSkuInfoEntity> getSkuInfo(String sku);
}
