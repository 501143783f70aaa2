/*
 * Contract for an ad SDK. Initialization reports success through IExecListener, and rewarded and
 * splash ads are loaded by placement ID and shown later, with the splash placed into a given
 * FrameLayout.
 */
package com.priratra.globallibs.base;

import android.app.Activity;
import android.widget.FrameLayout;

import com.priratra.globallibs.listener.IADListener;
import com.priratra.globallibs.listener.IExecListener;

public interface ITTAd {
    // 初始化
    void init(IExecListener<Boolean> initListener);

    // 加载激励式广告代码
    void loadReward(String posId, IADListener adListener);

    // 显示激励式广告
    void showReward(Activity activity, IADListener adListener);

    // 加载开屏广告
    void loadSplash(String posId, IADListener adListener);

    // 显示开屏广告
    void showSplash(FrameLayout view, IADListener adListener);
}
