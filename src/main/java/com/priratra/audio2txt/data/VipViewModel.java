/*
 * Loads three subscription SKUs through OrderMgr and exposes the result and a coupon countdown as
 * LiveData. The constructor starts the load. On success the app channel picks the long-time and
 * year SKU ids, the matching default vipType is posted, and the countdown starts on the main
 * looper. The countdown reads a coupon expiry kept in AppStorage and posts the remaining
 * milliseconds each second while that value is positive. hasCoupon follows the posted value, and
 * onCleared removes any pending tick.
 */
package com.priratra.audio2txt.data;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.OrderMgr;
import com.priratra.globallibs.entity.SkuInfoEntity;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.langlibs.R;
import com.priratra.langlibs.StringFunc;

import kotlin.jvm.functions.Function1;

public class VipViewModel extends ViewModel {
    /**
     * Key for an absolute expiry time in epoch milliseconds, not a duration.
     */
    public static final String Coupon_Key = "Coupon_Key";
    public static final int OFFER = 30;
    public static final int DISCOUNT_THRESHOLD = 100;
    public SkuInfoEntity monthVipSku;
    public SkuInfoEntity longTimeVipSku;
    public SkuInfoEntity yearVipSku;
    public MutableLiveData<Boolean> skuLoadedSuccess = new MutableLiveData<>();
    public MutableLiveData<Object> skuLoadedFailure = new MutableLiveData<>();
    public MutableLiveData<Integer> vipType = new MutableLiveData<>();
    public MutableLiveData<Long> couponTimeLeft = new MutableLiveData<>();
    public LiveData<Boolean> hasCoupon = Transformations.map(couponTimeLeft,
            (Function1<Long, Boolean>) t -> t > 0);
    public MutableLiveData<Integer> payMethod = new MutableLiveData<>(1);
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one Runnable instance so that removeCallbacks in onCleared matches the one that was
     * posted.
     */
    private Runnable lefttimeTask = this::lefttimeTask;

    public VipViewModel() {
        init();
    }

    private void init() {

        OrderMgr.getInstance().initSku(Constants.NEW_SKU_IDS, new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // A null or false result counts as a failed load, the same as onFailure.
                if (data == null || !data) {
                    skuLoadedFailure.postValue(StringFunc.getString(R.string.errcode_10008));
                    return;
                }
                // The oppo channel uses its own long-time and year SKUs
                if (AppUtil.getAppChannel(AppInfo.appContext).equals("oppo")) {
                    longTimeVipSku = OrderMgr.getInstance().getSkuInfo(279);
                    yearVipSku = OrderMgr.getInstance().getSkuInfo(278);
                } else {
                    longTimeVipSku = OrderMgr.getInstance().getSkuInfo(277);
                    yearVipSku = OrderMgr.getInstance().getSkuInfo(281);
                }

                monthVipSku = OrderMgr.getInstance().getSkuInfo(280);
                // If any lookup is null, only the failure is posted, and success, vipType and the
                // countdown are skipped.
                if (longTimeVipSku == null || yearVipSku == null || monthVipSku == null) {
                    skuLoadedFailure.postValue(StringFunc.getString(R.string.errcode_10008));
                    return;
                }

                skuLoadedSuccess.postValue(true);

                if (AppUtil.getAppChannel(AppInfo.appContext).equals("oppo")) {
                    vipType.postValue(279);
                } else {
                    vipType.postValue(277);
                }
                // The countdown starts only after a successful load, so a stored unexpired coupon
                // is not shown before the SKUs are ready unless getCoupon runs.
                handler.post(lefttimeTask);
            }

            @Override
            public void onFailure(Object errorMsg) {
                skuLoadedFailure.postValue(errorMsg);
            }
        });
    }

    /**
     * Reschedules itself one second later while the remaining time is positive. The first reading
     * at or below zero is still posted, and it ends the chain.
     */
    private void lefttimeTask() {
        Long timeleft = updateCouponTimeLeft();
        if (timeleft > 0) {
            handler.postDelayed(lefttimeTask, 1000);
        }
    }

    private Long updateCouponTimeLeft() {
        Long et = AppStorage.getLong(Coupon_Key);
        Long timeleft = et - System.currentTimeMillis();
        couponTimeLeft.postValue(timeleft);
        return timeleft;
    }

    public void getCoupon() {
        long timeleft = AppStorage.getLong(Coupon_Key) - System.currentTimeMillis();
        if (timeleft > 0) {
            return;
        }

        // 1 * 30 * 60 * 1000 = 1,800,000 ms, so the coupon expires 30 minutes from now. Posting at
        // once refreshes couponTimeLeft without a one-second wait.
        AppStorage.putLong(Coupon_Key, System.currentTimeMillis() + 1 * 30 * 60 * 1000);
        handler.post(lefttimeTask);
    }

    /**
     * Ids 278 and 281 give the year SKU, 277 and 279 the long-time SKU, and 280 the month SKU, so
     * ids from either channel resolve. Any other id gives null, and the fields are null before the
     * load sets them.
     */
    public SkuInfoEntity getSku(int type) {
        switch (type) {
            case 278:
            case 281:
                return yearVipSku;
            case 277:
            case 279:
                return longTimeVipSku;
            case 280:
                return monthVipSku;
        }
        return null;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        handler.removeCallbacks(lefttimeTask);
    }
}
