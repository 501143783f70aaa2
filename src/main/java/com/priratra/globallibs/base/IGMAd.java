/*
 * Contract for an ad provider covering splash, interstitial, rewarded and banner ads. Each
 * full-screen format has separate load and show calls reporting to an IADListener. The show calls
 * take no placement ID, so they act on whatever the matching load call prepared.
 */
package com.priratra.globallibs.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.priratra.globallibs.listener.IADListener;

public interface IGMAd {
    // 初始化
    void init(String appId, String appKey);

    // 预加载广告代码,pos([ADEnum][posId])
    void preload(Activity activity, String[][] pos);

    // 加载开屏
    void loadSplash(String posId, Activity context, IADListener adListener);

    // 显示开屏
    void showSplash(ViewGroup view, IADListener adListener);

    // 加载全屏广告
    void loadInterstitial(String posId, Activity context, IADListener adListener);

    // 显示全屏广告
    void showInterstitial(Activity context, IADListener adListener);

    // 加载激励视频
    void loadReward(String posId, Activity context, IADListener adListener);

    // 显示激励视频
    void showReward(Activity context, IADListener adListener);

    // 获取Banner广告
    ViewGroup getBanner(Activity activity, String posId);
}
