/*
 * Holds one fixed string in LiveData, set once in the constructor and exposed read-only through
 * getText.
 */
package com.priratra.audio2txt.ui.fragment.cloudfile;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class CloudfileViewModel extends ViewModel {

    private final MutableLiveData<String> mText;

    public CloudfileViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is dashboard fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
