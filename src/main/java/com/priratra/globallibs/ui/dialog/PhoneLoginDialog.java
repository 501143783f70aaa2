package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.core.content.ContextCompat;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.databinding.PhoneLoginDialogBinding;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IPrivacyDialogListener;
import com.priratra.globallibs.ui.UIUtil;

/**
 * Phone number plus 4-character SMS code login, in a plain Dialog (the same steps as
 * PhoneLoginFragment). listener.onOK after login, onFailed(message) when the server refuses, which
 * leaves the dialog open for another try, onCancel on close or back.
 */
public class PhoneLoginDialog {
    /**
     * State of the agreement box. The caller sets it before showDialog; ticking the box in the
     * dialog or agreeing in the prompt updates it.
     */
    public static boolean PrivacyAgreed = false;

    private static PhoneLoginDialog instance;

    protected Activity activity;
    protected Dialog dialog;
    protected PhoneLoginDialogBinding binding;
    protected IDialogListener listener;

    private CountDownTimer count;
    private boolean isPhone;
    private boolean isVCode;

    public static PhoneLoginDialog getInstance() {
        if (instance == null) {
            instance = new PhoneLoginDialog();
        }
        return instance;
    }

    public void showDialog(Activity activity, IDialogListener listener) {
        if (UIUtil.isDestoryed(activity)) {
            return;
        }
        // A dialog still open from an earlier call is dropped without a callback.
        if (dialog != null) {
            dialog.setOnCancelListener(null);
            UIUtil.closeDialog(dialog);
        }
        this.activity = activity;
        this.listener = listener;
        isPhone = false;
        isVCode = false;

        dialog = new Dialog(activity, R.style.PhoneLoginDialog);
        binding = PhoneLoginDialogBinding.inflate(activity.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        // The close button and back both cancel, and both report onCancel.
        final IDialogListener l = listener;
        dialog.setOnCancelListener(d -> l.onCancel());
        dialog.setOnDismissListener(d -> {
            if (count != null) {
                count.cancel();
                count = null;
            }
        });

        initView();
        initListener();
        dialog.show();
    }

    protected void initView() {
        binding.rbLoginPage.setChecked(PrivacyAgreed);
        binding.btnGetvcode.setEnabled(false);
        binding.btnLogin.setEnabled(false);
    }

    private void initListener() {
        final Dialog dlg = dialog;
        final PhoneLoginDialogBinding b = binding;
        b.closebtn.setOnClickListener(v -> dlg.cancel());
        b.tvPrivacyPolicy.setOnClickListener(v -> H5Dialog.getInstance().showPrivacy(activity));
        b.tvUserAgreement.setOnClickListener(v -> H5Dialog.getInstance().showAgreement(activity));
        // A RadioButton does not uncheck itself, so a second tap clears it by hand.
        b.rbLoginPage.setOnClickListener(v -> {
            PrivacyAgreed = !PrivacyAgreed;
            b.rbLoginPage.setChecked(PrivacyAgreed);
        });
        b.editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 11 characters after trimming, as in PhoneLoginFragment.
                isPhone = editable.toString().trim().length() == 11;
                if (count == null) {
                    b.btnGetvcode.setEnabled(isPhone);
                }
                b.btnLogin.setEnabled(isPhone && isVCode);
            }
        });
        b.editVcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                isVCode = editable.toString().trim().length() == 4;
                b.btnLogin.setEnabled(isPhone && isVCode);
            }
        });
        b.btnGetvcode.setOnClickListener(v -> {
            if (!isPhone) {
                return;
            }
            getVCode(b.editPhone.getText().toString().trim());
            startCountdown(b);
        });
        b.btnLogin.setOnClickListener(v -> {
            String phone = b.editPhone.getText().toString().trim();
            String vcode = b.editVcode.getText().toString().trim();
            if (PrivacyAgreed) {
                submit(phone, vcode);
                return;
            }
            // Unticked box: ask first; agreeing ticks it and goes on.
            PrivacyConfirm.getInstance().showSmallDialog(activity, new IPrivacyDialogListener() {
                @Override
                public void onOK() {
                    PrivacyAgreed = true;
                    b.rbLoginPage.setChecked(true);
                    submit(phone, vcode);
                }

                @Override
                public boolean onPrivacy() {
                    return false;
                }

                @Override
                public boolean onAgreement() {
                    return false;
                }
            });
        });
    }

    /**
     * 180 s countdown on the code button, ticking every second, as in PhoneLoginFragment.
     */
    private void startCountdown(PhoneLoginDialogBinding b) {
        if (count != null) {
            count.cancel();
        }
        b.btnGetvcode.setEnabled(false);
        b.btnGetvcode.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_shape_gray));
        count = new CountDownTimer(3 * 60 * 1000, 1000) {
            int second = 180;

            @Override
            public void onTick(long l) {
                second--;
                b.btnGetvcode.setText(second + "s");
            }

            @Override
            public void onFinish() {
                count = null;
                b.btnGetvcode.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_shape_orange));
                b.btnGetvcode.setEnabled(isPhone);
                b.btnGetvcode.setText(R.string.button_getvcode);
            }
        }.start();
    }

    private void getVCode(String phone) {
        final Activity a = activity;
        // Only a success or failure tip is shown, as in LoginBusinessAdapter.
        MainMgr.getInstance().getSmsCode(phone, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String result) {
                Tips.tip(a, R.string.sys_succeeded);
            }

            @Override
            public void onFailure(Object error) {
                Tips.tip(a, R.string.sys_failed);
            }
        });
    }

    /**
     * Phone login through MainMgr. The button stays disabled while the request runs.
     */
    protected void submit(String phone, String vcode) {
        final Activity a = activity;
        final Dialog dlg = dialog;
        final PhoneLoginDialogBinding b = binding;
        final IDialogListener l = listener;
        b.btnLogin.setEnabled(false);
        MainMgr.getInstance().phoneLogin(phone, vcode, new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                AppUtil.run(a, () -> UIUtil.closeDialog(dlg));
                l.onOK();
            }

            @Override
            public void onFailure(Object error) {
                AppUtil.run(a, () -> b.btnLogin.setEnabled(true));
                // Callers show this with toString(), so the readable message is passed on.
                l.onFailed(Tips.getErrStr(error));
            }
        });
    }
}
