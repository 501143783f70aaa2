/*
 * Actions a LoginDialog-driven flow dispatches: starting each sign-in, switching to email or phone
 * entry, requesting and submitting verification codes, going back and closing; setDialog passes in
 * the dialog.
 */
package com.priratra.globallibs.listener;

import com.priratra.globallibs.ui.dialog.LoginDialog;

public interface ILoginBusinessAdapter {
    void wxLogin();

    void googleLogin();

    void toEmailLogin();

    void toPhoneLogin();

    void chinaBack();

    void globalBack();

    void getEmailVCode(String email);

    void getPhoneVCode(String phone);

    void emailLogin(String email, String code);

    void phoneLogin(String phone, String code);

    void close();

    void setDialog(LoginDialog dialog);
}
