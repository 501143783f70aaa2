/*
 * Exposes the user name, phone and WeChat label as LiveData. They are filled from MainMgr user
 * info at creation and again whenever AppEvent fires id 101. The phone label and WeChat label
 * depend on which of the phone and the avatar URL are empty. Both setters run on whatever thread
 * delivers the event, so that event must arrive on the main thread for setValue.
 */
package com.priratra.audio2txt.ui.fragment.personalCenter.accountmanagement;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.event.AppEvent;

public class AccountManagementViewModel extends ViewModel {
    private final MutableLiveData<String> mUsername;
    private final MutableLiveData<String> mPhoneNumber;
    private final MutableLiveData<String> mWx;

    public AccountManagementViewModel() {
        mUsername = new MutableLiveData<>();
        mPhoneNumber = new MutableLiveData<>();
        mWx = new MutableLiveData<>();
        getUI();
    }

    private void getUI() {
        // The listener is registered before the first fill, so the initial values come from
        // upData.
        AppEvent.getInstance().addListener(101,(msg) ->reloadUserInfo());

        upData();
    }

    private void reloadUserInfo() {
        // Sets the name and raw phone, then applies the same bind-status labels as upData.
        mUsername.setValue(MainMgr.getInstance().getUserinfo().getDisplayName());
        mPhoneNumber.setValue(MainMgr.getInstance().getUserinfo().phone);
        upData();
    }

    /**
     * Example: with phone "138…" and headurl "", the phone shows as stored and WeChat reads "去绑定".
     * With phone "", the phone label is "去绑定" and WeChat is "已绑定" whatever headurl holds.
     */
    void upData() {
        if (!"".equals(MainMgr.getInstance().getUserinfo().phone)) {
            mUsername.setValue(MainMgr.getInstance().getUserinfo().getDisplayName());
            mPhoneNumber.setValue(MainMgr.getInstance().getUserinfo().phone);
            if (!"".equals(MainMgr.getInstance().getUserinfo().headurl)){
                mWx.setValue("已绑定");
            }else {
                mWx.setValue("去绑定");
            }
        }else {
            mUsername.setValue(MainMgr.getInstance().getUserinfo().getDisplayName());
            mPhoneNumber.setValue("去绑定");
            mWx.setValue("已绑定");
        }

    }

    public LiveData<String> getUserName() {
        return mUsername;
    }

    public LiveData<String> getPhoneNumber() {
        return mPhoneNumber;
    }

    public LiveData<String> getWx() {
        return mWx;
    }
}
