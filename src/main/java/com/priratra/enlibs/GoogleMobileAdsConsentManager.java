/*
 * Keeps one shared consent manager whose consent gathering always reports completion with a null
 * error, whose canRequestAds is always true and whose privacy options are never required.
 */
package com.priratra.enlibs;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GoogleMobileAdsConsentManager {

    private static GoogleMobileAdsConsentManager instance;

    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(Object error);
    }

    private GoogleMobileAdsConsentManager(Context context) {
    }

    /**
     * The first call creates the instance; the context passed on later calls is ignored, and the
     * constructor keeps no reference to any context.
     */
    public static GoogleMobileAdsConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleMobileAdsConsentManager(context);
        }
        return instance;
    }

    public void gatherConsent(
            @NonNull Activity activity,
            @NonNull OnConsentGatheringCompleteListener onConsentGatheringCompleteListener) {
        _gatherConsent(activity, onConsentGatheringCompleteListener, null);
    }

    /**
     * Takes the same path as gatherConsent; testDeviceID is not passed on.
     */
    public void gatherConsentDebug(
            @NonNull Activity activity,
            @NonNull final String testDeviceID,
            @NonNull OnConsentGatheringCompleteListener onConsentGatheringCompleteListener) {
        _gatherConsent(activity, onConsentGatheringCompleteListener, null);
    }

    private void _gatherConsent(
            @NonNull Activity activity,
            @NonNull OnConsentGatheringCompleteListener onConsentGatheringCompleteListener,
            @Nullable Object addtionParams) {
        // Runs on the caller's thread, so the callback fires before gatherConsent returns.
        onConsentGatheringCompleteListener.consentGatheringComplete(null);
    }


    public boolean canRequestAds() {
        return true;
    }

    public boolean isPrivacyOptionsRequired() {
        return false;
    }

    public void showPrivacyOptionsForm(@NonNull Activity activity, @NonNull Object listener) {
    }
}
