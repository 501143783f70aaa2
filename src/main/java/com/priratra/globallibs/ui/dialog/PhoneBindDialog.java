package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.databinding.PhoneLoginDialogBinding;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.UIUtil;

/**
 * PhoneLoginDialog that binds the phone to the current (guest) account through MainMgr.bindPhone
 * instead of logging in. A failed bind is shown as a tip and the dialog stays open; onOK after a
 * bind, onCancel on close or back.
 */
public class PhoneBindDialog extends PhoneLoginDialog {
    private static PhoneBindDialog instance;

    public static PhoneBindDialog getInstance() {
        if (instance == null) {
            instance = new PhoneBindDialog();
        }
        return instance;
    }

    @Override
    protected void initView() {
        super.initView();
        binding.txtTitle.setText(com.priratra.langlibs.R.string.lb_bind_phone);
        binding.btnLogin.setText(com.priratra.langlibs.R.string.btn_bind);
    }

    @Override
    protected void submit(String phone, String vcode) {
        final Activity a = activity;
        final Dialog dlg = dialog;
        final PhoneLoginDialogBinding b = binding;
        final IDialogListener l = listener;
        b.btnLogin.setEnabled(false);
        MainMgr.getInstance().bindPhone(phone, vcode, new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                Tips.tip(a, com.priratra.langlibs.R.string.lb_binding_sucess);
                AppUtil.run(a, () -> UIUtil.closeDialog(dlg));
                l.onOK();
            }

            @Override
            public void onFailure(Object error) {
                AppUtil.run(a, () -> b.btnLogin.setEnabled(true));
                Tips.tipErr(a, error, com.priratra.langlibs.R.string.lb_binding_failed);
            }
        });
    }
}
