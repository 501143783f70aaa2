/*
 * Callback for WeChat login: success receives the auth code, failure receives a message.
 */
package com.priratra.cnlibs;

public interface ILoginListener {
    void loginSuccess(String openid);
    void loginFailed(String msg);
}
