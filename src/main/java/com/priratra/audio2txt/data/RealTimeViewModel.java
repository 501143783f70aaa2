/*
 * Holds the VIP flag and a recording time counter for the real-time transcription page. The flag
 * is read from MainMgr once, when the ViewModel is created; setValue requires that to happen on
 * the main thread.
 */
package com.priratra.audio2txt.data;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.priratra.globallibs.business.MainMgr;

/**
 * 实时转写页面的数据附加
 */
public class RealTimeViewModel extends ViewModel {
    public MutableLiveData<Boolean> isVip = new MutableLiveData<>(false); //是否vip
    public MutableLiveData<Integer> recordingTime = new MutableLiveData<>(0); //录音时间
    public RealTimeViewModel() {
        isVip.setValue(MainMgr.getInstance().isVIP());
    }
}
