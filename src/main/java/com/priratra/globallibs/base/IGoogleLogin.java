/*
 * Contract for Google sign-in: Login starts the flow with a web client ID, and handleLoginResult
 * takes the activity result, ending in ILoginListener success or a failure code.
 */
package com.priratra.globallibs.base;

import android.app.Activity;
import android.content.Intent;

public interface IGoogleLogin {
    public interface ILoginListener {
            /******
                 * email 用户邮箱
                 * nickname 用户名称
                 * token 用户id
                 ******/
         void onSuccess(String email, String nickname, String token);
         void onFailure(int ret);
    }

     void Login(Activity activity, String webClientID, ILoginListener listener);
     void handleLoginResult(int requestCode, int resultCode, Intent data);
}
