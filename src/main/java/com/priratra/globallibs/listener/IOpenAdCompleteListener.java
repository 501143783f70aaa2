/*
 * Single-method callback, so implementers can supply it as a lambda.
 */
package com.priratra.globallibs.listener;

public interface IOpenAdCompleteListener {
    /**
     * 开屏广告播放完成后的回调类
     */
    void onAdComplete();
}
