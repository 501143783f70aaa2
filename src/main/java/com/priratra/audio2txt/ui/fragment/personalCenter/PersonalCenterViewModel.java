/*
 * Publishes login state, display name and avatar URL as LiveData, refreshing all three from
 * MainMgr at construction and whenever AppEvent fires id 101 or 102. When logged out, the name is
 * the fixed "注册/登录" label and the URL is an empty string, which the fragment treats as "show the
 * default avatar". LiveData setValue must run on the main thread, so these events have to be
 * dispatched there.
 */
package com.priratra.audio2txt.ui.fragment.personalCenter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.event.AppEvent;

public class PersonalCenterViewModel extends ViewModel {

    private final MutableLiveData<String> mUsername;
    private final MutableLiveData<Boolean> mIsLogin;
    private final MutableLiveData<String> mImageHead;

    public PersonalCenterViewModel() {
        mUsername = new MutableLiveData<>();
        mIsLogin = new MutableLiveData<>();
        mImageHead = new MutableLiveData<>();
        AppEvent.getInstance().addListener(101, (msg)->updateLoginVar());
        AppEvent.getInstance().addListener(102, (msg)->updateLoginVar());
        updateLoginVar();
    }

    /**
     * Sets mIsLogin before the name and avatar, so observers of the login flag see it change
     * first.
     */
    void updateLoginVar(){
        if (MainMgr.getInstance().isLogin()){
            mIsLogin.setValue(true);
            mUsername.setValue(MainMgr.getInstance().getUserinfo().getDisplayName());
            mImageHead.setValue(MainMgr.getInstance().getUserinfo().headurl);
        }else {
            mIsLogin.setValue(false);
            mUsername.setValue("注册/登录");
            mImageHead.setValue("");
        }
    }

    public LiveData<Boolean> getIsLogin() {
        return mIsLogin;
    }

    public LiveData<String> getUserName() {
        return mUsername;
    }

    public LiveData<String> getImageHead() {
        return mImageHead;
    }
}
