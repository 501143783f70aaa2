/*
 * Contract for a rewarded-video ad source: load by placement ID, then show in an activity, both
 * reporting through IADListener.
 */
package com.priratra.globallibs.base;

import android.app.Activity;

import com.priratra.globallibs.listener.IADListener;

public interface IGDTAd {
    // 加载激励视频
    void loadReward(String posId, IADListener adListener);

    // 显示激励视频
    void showReward(Activity activity, IADListener adListener);
}
