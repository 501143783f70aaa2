/*
 * Provides one lazily created shared instance of the login interface; Login and handleLoginResult
 * return without doing anything, so the listener passed to Login is never called.
 */
package com.priratra.enlibs;

import android.app.Activity;
import android.content.Intent;

import com.priratra.globallibs.base.IGoogleLogin;

public class GoogleLogin implements IGoogleLogin {
    private static GoogleLogin _instance = null;

    public static GoogleLogin getInstance() {
        if (_instance == null) {
            _instance = new GoogleLogin();
        }
        return _instance;
    }

    @Override
    public void Login(Activity activity, String clientID, ILoginListener listener) {

    }

    @Override
    public void handleLoginResult(int requestCode, int resultCode, Intent data) {
    }
}
