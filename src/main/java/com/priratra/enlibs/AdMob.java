/*
 * Exposes the ad and consent entry points that callers invoke, but none of them loads or shows an
 * ad: the methods return at once, getBanner yields null, isPrivacyOptionsRequired yields false and
 * loadShowInterstitial reports success straight away.
 */
package com.priratra.enlibs;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.priratra.globallibs.listener.IADListener;
import com.priratra.globallibs.listener.IExecListener;

public class AdMob {

    private final String TAG = "AdMob";

    public void init(Context applicationContext) {
    }

    public static void checkGDPR(Activity activity, IExecListener<Boolean> CallBackListener) {
    }

    public static boolean isPrivacyOptionsRequired() {
        return false;
    }

    public static void showPrivacyOptions(Activity activity) {
    }

    public void loadOpenApp(Activity activity, String id, IADListener listener) {
    }

    /**
     * Callers must handle a null result, since no banner view is ever built here.
     */
    public static ViewGroup getBanner(Activity activity, @NonNull final String bannerID) {
        return null;
    }

    public static void loadInterstitial(Activity activity, String interstitialID) {
    }

    public static void showInterstitial(Activity activity, IADListener listener) {
    }

    public static void loadReward(Activity activity, String rewardId, IADListener listener) {
    }

    public static void showReward(Activity activity, String rewardId, IADListener listener) {
    }

    public static void loadShowInterstitial(Activity activity, @NonNull final String interstitialID, IExecListener listener) {
        // The listener fires synchronously on the calling thread with a null result, so code
        // waiting for the interstitial to finish continues immediately.
        listener.onSuccess(null);
    }
}
