/*
 * Holds the subscription ID selected on the Google purchase page, starting at the yearly plan.
 */
package com.priratra.audio2txt.data;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * googlepay会员购买页面
 */
public class GoogleVipViewModel extends ViewModel {
    public MutableLiveData<String> sub = new MutableLiveData<>(Constants.GOOGLE_YEAR_VIP);
}
