/*
 * Drives a coupon widget that swaps between a claim button and a claimed button and fills a
 * message label with either a discount text or a running countdown. Claiming stores a received
 * flag and an end time thirty minutes ahead in AppStorage, then broadcasts event 10009 so every
 * initialized Coupon redraws from the same stored state. While the coupon is claimed, an Android
 * CountDownTimer updates the label each second. When the timer ends, or the end time has already
 * passed, the flag is cleared and the claim button returns. init must run before updateUI or
 * setCouponText, because they use the views it stores.
 */
package com.priratra.globallibs.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.R;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.langlibs.StringFunc;

public class Coupon {

    /**
     * Storage key of the received flag; the end time uses the separate key endtime, and both are
     * shared by all instances.
     */
    final String Coupon_Key = "HasReceivedCoupon";

    float couponPrice;

    float totalPrice;

    ICouponListener listener;

    View getBtn;

    View recivedBtn;

    TextView msglabel;

    Context context;

    CountDownTimer timer;

    public void init(float couponPrice,
                     float totalPrice,
                     View getBtn,
                     View recivedBtn,
                     TextView msglabel,
                     Context context,
                     ICouponListener listener) {
        // The shortest overload treats the coupon as showing a validity label.
        init(couponPrice, totalPrice, getBtn, recivedBtn, msglabel, context, listener, true);
    }

    public void init(float couponPrice,
                     float totalPrice,
                     View getBtn,
                     View recivedBtn,
                     TextView msglabel,
                     Context context,
                     ICouponListener listener,
                     boolean isvalid) {
        // A null format makes the countdown show the bare mm:ss text; true selects the
        // validity-label format, with %s standing for the time.
        String str = null;
        if (isvalid) {
            str = "有效期：%s";
        }
        init(couponPrice, totalPrice, getBtn, recivedBtn, msglabel, context, listener, str);
    }

    public void init(float couponPrice,
                     float totalPrice,
                     View getBtn,
                     View recivedBtn,
                     TextView msglabel,
                     Context context,
                     ICouponListener listener,
                     String str) {
        this.couponPrice = couponPrice;
        this.totalPrice = totalPrice;
        this.getBtn = getBtn;
        this.recivedBtn = recivedBtn;
        this.msglabel = msglabel;
        this.listener = listener;
        this.context = context;
        // Claim handler. The order matters, because updateUI reads the flag and end time written
        // just before it.
        getBtn.setOnClickListener(view -> {
            AppStorage.putBoolean(Coupon_Key, true);
            // Thirty minutes in milliseconds, on the same clock (System.currentTimeMillis) that
            // setTime compares against.
            long balue = System.currentTimeMillis() + 30 * 60 * 1000;
            AppStorage.putLong("endtime", balue);
            updateUI(str);
            AppEvent.getInstance().send(10009);
            listener.onReceived();
        });
        // Each init adds another listener, so this instance redraws whenever any Coupon is claimed
        // or expires.
        AppEvent.getInstance().addListener(10009, msg -> {
            updateUI(str);
        });
        updateUI(str);
    }

    public float getCouponPrice() {
        return couponPrice;
    }

    void updateUI(String str) {
        // The received state is read from storage each time, not from a field.
        if (this.isReceived()) {
            getBtn.setVisibility(View.GONE);
            recivedBtn.setVisibility(View.VISIBLE);
            setTime(str);
        } else {
            getBtn.setVisibility(View.VISIBLE);
            recivedBtn.setVisibility(View.GONE);
            // Prices are truncated to whole numbers, so 99.9 is passed as 99.
            msglabel.setText(StringFunc.getCouponDiscountMsg("" + (int) totalPrice, "" + (int) couponPrice));
        }
    }

    public void setCouponText(String text) {
        msglabel.setText(text);
    }

    private void setTime(String str) {
        Long endTime = AppStorage.getLong("endtime");
        Long nowTime = System.currentTimeMillis();
        // Cancelling the earlier timer keeps two timers from writing to the same label.
        if (timer != null) {
            timer.cancel();
        }
        if (endTime > nowTime) {
            timer = new CountDownTimer(endTime - nowTime, 1000) {
                @Override
                public void onTick(long l) {
                    // Converts the remaining milliseconds to whole seconds, e.g. 90500 gives 90.
                    int seconds = (int) l / 1000;
                    String text = timeConversion(seconds);
                    // An empty or null format shows the time alone; otherwise the time is inserted
                    // at the %s.
                    if (str == null || str.isEmpty()) {
                        msglabel.setText(text);
                    } else {
                        msglabel.setText(String.format(str, text));
                    }
                }

                @Override
                public void onFinish() {
                    // On expiry the widget returns to the unclaimed state, and the cleared flag is
                    // broadcast so other instances reset as well.
                    msglabel.setText(R.string.over_100_immediately_minus_30_yuan);
                    getBtn.setVisibility(View.VISIBLE);
                    recivedBtn.setVisibility(View.GONE);
                    AppStorage.putBoolean(Coupon_Key, false);
                    AppEvent.getInstance().send(10009);
                }
            }.start();
        } else {
            // The end time is not after now, so the widget resets to unclaimed without
            // broadcasting.
            getBtn.setVisibility(View.VISIBLE);
            recivedBtn.setVisibility(View.GONE);
            AppStorage.putBoolean(Coupon_Key, false);
        }
    }

    /**
     * Formats seconds as mm:ss; any whole hours are dropped.
     */
    private String timeConversion(int timeSeconds) {
        int minuteTemp = 0;
        int secondTemp = 0;
        String secondStr;
        String minuteStr;
        // Example: 3725 leaves 125 once the hours are removed, giving 02:05. An exact multiple
        // such as 7200 leaves 0 and gives 00:00, while exactly 3600 takes the other branch and
        // gives 60:00.
        if (timeSeconds > 3600) {
            int secondTemp_2 = timeSeconds % 3600;
            if (secondTemp_2 != 0) {
                if (secondTemp_2 > 60) {
                    minuteTemp = secondTemp_2 / 60;
                    secondTemp = secondTemp_2 % 60;
                    if (secondTemp == 0) {
                        secondTemp = 0;
                    }
                } else {
                    minuteTemp = 0;
                    secondTemp = secondTemp_2;
                }
            }
        } else {
            // At or below 3600 seconds, e.g. 125 gives 2 minutes and 5 seconds.
            minuteTemp = timeSeconds / 60;
            secondTemp = timeSeconds % 60;
            if (secondTemp == 0) {
                secondTemp = 0;
            }
        }
        // Single digits are padded, giving 02:05 rather than 2:5.
        minuteStr = minuteTemp < 10 ? "0" + minuteTemp : minuteTemp + "";
        secondStr = secondTemp < 10 ? "0" + secondTemp : secondTemp + "";
        return minuteStr + ":" + secondStr;
    }

    /**
     * Reads the persisted flag, so it reflects claims made by any instance.
     */
    public boolean isReceived() {
        return AppStorage.getBoolean(Coupon_Key);
    }

    // 倒计时
    public String countdown() {
        return null;
    }

    /**
     * Implemented by the caller; onReceived runs after the claim has been stored and broadcast.
     */
    public interface ICouponListener {
        void onReceived();
    }


}
