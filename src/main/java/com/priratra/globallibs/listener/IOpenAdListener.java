package com.priratra.globallibs.listener;

/**
 * A single abstract method, so a lambda can serve as this interface.
 */
public interface IOpenAdListener {
    /**
     * 添加一个播放完成的监听器
     * @param listener 播放完成的监听器
     */
    void addAdCompleteListener(IOpenAdCompleteListener listener);
}
