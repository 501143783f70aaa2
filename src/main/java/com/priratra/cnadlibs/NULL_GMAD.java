/*
 * Ad provider that shows nothing. Reward and splash loads report loaded at once, and showing them
 * reports finish with code 0, so callers carry on as if the ad had played. init, preload and the
 * interstitial calls do nothing, and no banner view is returned.
 */
package com.priratra.cnadlibs;

import android.app.Activity;
import android.view.ViewGroup;

import com.priratra.globallibs.base.IGMAd;
import com.priratra.globallibs.listener.IADListener;

// 空的广告实现
public class NULL_GMAD implements IGMAd {


    @Override
    public void init(String id, String secret) {

    }

    @Override
    public void loadReward(String id, Activity activity, IADListener listener) {
        listener.onLoaded();
    }

    @Override
    public void showReward(Activity activity, IADListener listener) {
        // The reward finish passes a null message, while the splash finish passes an empty string.
        listener.onFinish(0, null);

    }

    @Override
    public void loadInterstitial(String id, Activity activity, IADListener listener) {

    }

    @Override
    public void showInterstitial(Activity activity, IADListener listener) {

    }

    @Override
    public void loadSplash(String id, Activity activity, IADListener listener) {
        listener.onLoaded();
    }

    @Override
    public void showSplash(ViewGroup container, IADListener listener) {
        listener.onFinish(0, "");
    }

    @Override
    public ViewGroup getBanner(Activity activity, String id) {
        // Callers must handle a null banner.
        return null;
    }

    @Override
    public void preload(Activity activity, String[][] params) {

    }
}
