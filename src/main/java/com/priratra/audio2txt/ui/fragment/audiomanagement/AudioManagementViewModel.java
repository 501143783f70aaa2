/*
 * Holds one LiveData string, set to fixed text in the constructor and exposed read-only through
 * getText.
 */
package com.priratra.audio2txt.ui.fragment.audiomanagement;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AudioManagementViewModel extends ViewModel {

    private final MutableLiveData<String> mText;

    public AudioManagementViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
