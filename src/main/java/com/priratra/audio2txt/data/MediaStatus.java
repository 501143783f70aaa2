package com.priratra.audio2txt.data;

/**
 * 媒体播放状态
 */
public enum MediaStatus {
    /**
     * NULL is the state before any player action, distinct from a null reference.
     */
    NULL,//没有任何动作
    READY,//媒体准备就绪
    STRAT,//开始播放
    PAUSE,//暂停播放
    COMPLETION//播放完成
}
