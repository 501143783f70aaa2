/*
 * Keeps three LiveData strings for an account screen: the user's display name, a masked phone
 * number and a label for mWx, all read from the user info held by MainMgr. The constructor
 * registers listeners for the login and SYS_WX_BINDED messages and then fills the values once, so
 * observers get data right away. Each of those messages re-reads the user info and recomputes all
 * three values.
 */
package com.priratra.audio2txt.ui.fragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.priratra.globallibs.base.BaseViewModel;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.constant.Sys_Event;
import com.priratra.globallibs.entity.UserInfoEntity;

public class AccountManagementViewModel extends BaseViewModel {
    private final MutableLiveData<String> mUsername = new MutableLiveData<>();
    private final MutableLiveData<String> mPhoneNumber = new MutableLiveData<>();
    private final MutableLiveData<String> mWx = new MutableLiveData<>();

    public AccountManagementViewModel() {
        super();
        getUI();
    }

    private void getUI() {
        // Both message ids re-read the user info through reloadUserInfo; setValue only works on the
        // main thread, so these callbacks must arrive there.
        addListener(Sys_Event.SYS_LOGIN, message -> reloadUserInfo());
        addListener(Sys_Event.SYS_WX_BINDED, message -> reloadUserInfo());
        upData();
    }

    private void reloadUserInfo() {
        mUsername.setValue(MainMgr.getInstance().getUserinfo().getDisplayName());
        upData();
    }

    /**
     * Recomputes all three values from the current user info. With no phone, the phone row gets
     * the prompt string and the masking step is skipped.
     */
    void upData() {
        UserInfoEntity entity = MainMgr.getInstance().getUserinfo();
        if (entity.phone.isEmpty()) {
            mUsername.setValue(entity.getDisplayName());
            mPhoneNumber.setValue("去绑定");
            mWx.setValue("已绑定");
            return;
        }
        // The phone must have at least 11 characters, or substring throws. For example,
        // "13812345678" is shown as "138****5678".
        mUsername.setValue(entity.getDisplayName());
        // Mask the middle digits of the phone number
        String phoneNum = entity.phone.substring(0, 3)+"****"+ entity.phone.substring(7, 11);;

        mPhoneNumber.setValue(phoneNum);
        // An empty headurl gives the prompt label, and any other value gives the bound label.
        if(!"".equals(entity.headurl)){
            mWx.setValue("已绑定");
        }else {
            mWx.setValue("去绑定");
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
