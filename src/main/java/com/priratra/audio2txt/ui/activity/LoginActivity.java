/*
 * Shows the login screen, which offers a WeChat login and a phone login dialog. Both paths respect
 * the agreement check box. A WeChat tap with the box unticked first shows a privacy confirm dialog
 * and then runs the same WeChat flow on OK. The WeChat code is exchanged through MainMgr.wxLogin.
 * After either login succeeds, one of two things happens. If MainActivity.isOpen is set, the
 * screen asks for storage permission and finishes. Otherwise it opens the main screen.
 */
package com.priratra.audio2txt.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.priratra.audio2txt.databinding.ActivityLoginBinding;
import com.priratra.audio2txt.mgr.AppNavigator;
import com.priratra.cnlibs.ILoginListener;
import com.priratra.cnlibs.WxSDK;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IPrivacyDialogListener;
import com.priratra.globallibs.permission.PermissionTool;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.dialog.H5Dialog;
import com.priratra.globallibs.ui.dialog.PhoneLoginDialog;
import com.priratra.globallibs.ui.dialog.PrivacyConfirm;

public class LoginActivity extends BaseActivity {

    private ActivityLoginBinding binding;
    /**
     * Tracks the agreement box by hand, because the click listener sets the checked state itself.
     * It is copied into PhoneLoginDialog.PrivacyAgreed before each phone login.
     */
    private Boolean rb_agreement = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar();
        initUserAgreement();
        // initLogin only attaches click listeners; no login starts here.
        initLogin();
        // 初始化按钮勾选
        initRadioButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // As GoogleLoginActivity: the job that asked for the login goes on once it succeeded, or is told
        // that the login was left; the listener is then cleared.
        if (AppNavigator.loginListener != null) {
            if (MainMgr.getInstance().isRegistered()) {
                AppNavigator.loginListener.onSuccess();
            } else {
                AppNavigator.loginListener.onFailure();
            }
        }
        // Cleared even when it was already null, so a later destroy cannot call the same listener
        // again.
        AppNavigator.loginListener = null;
    }

    private void initUserAgreement() {
        binding.tvPrivacyPolicy.setOnClickListener(v -> {
            H5Dialog.getInstance().showPrivacy(this);
        });

        binding.tvUserAgreement.setOnClickListener(v -> {
            showUserAgreement();
        });
    }

    private void initLogin() {
        loginForWX();
        loginForPhone();
    }

    private void loginForPhone() {
        binding.imgPhone.setOnClickListener(v -> {
            // Taps that UIUtil.isFastClick_1 reports as too quick are dropped.
            if (UIUtil.isFastClick_1()) {
                return;
            }
            login();
        });
    }



    /**
     * Opens the phone login dialog unless MainMgr already reports a login. The static
     * PrivacyAgreed field must be set before showDialog, because that field is how the dialog
     * learns the current agreement state.
     */
    void login() {
        if (MainMgr.getInstance().isLogin()) {
            tip(R.string.tip_already_login);
            return;
        }
        PhoneLoginDialog.PrivacyAgreed = rb_agreement;
        PhoneLoginDialog.getInstance().showDialog(this, new IDialogListener() {

            @Override
            public void onOK() {
                // The result handling is posted to the UI thread, since it starts dialogs,
                // navigation and finish().
                runOnUiThread(() -> {
                            // A set MainActivity.isOpen means an externally opened file is waiting
                            // on this login. In that case storage permission is asked, and the
                            // activity finishes whether or not it is granted, returning to
                            // MainActivity.
                            if (MainActivity.isOpen) {
                                PermissionTool.requestStorage(LoginActivity.this,
                                        allGranted -> {
                                            if (allGranted) {
                                                setResult(Activity.RESULT_OK);
                                                tip(getString(com.priratra.audio2txt.R.string.login_success));
                                                finish();
                                            } else {
                                                tip(com.priratra.langlibs.R.string.lb_no_permission);
                                                finish();
                                            }
                                        });
                            } else {
                                // No file is waiting, so the main screen is opened directly.
                                AppNavigator.getInstance().goMain(LoginActivity.this);
                                tip(getString(com.priratra.audio2txt.R.string.login_success));
                            }
                        }
                );
            }

            // Closing the dialog leaves the user on this screen with nothing reported.
            @Override
            public void onCancel() {
            }

            @Override
            public void onFailed(Object t) {
                Log.w("TAG", "失败原因=======" + t.toString());
                tip(t.toString());
            }
        });

    }

    private void initRadioButton() {
        binding.rbLoginPage.setOnClickListener(v -> {
            // The listener flips both the box and rb_agreement together. A tap on a ticked box
            // therefore unticks it, and the two values stay equal.
            if (rb_agreement) {
                binding.rbLoginPage.setChecked(false);
                rb_agreement = false;
            } else {
                binding.rbLoginPage.setChecked(true);
                rb_agreement = true;
            }
        });
    }

    private void showUserAgreement() {
        H5Dialog.getInstance().showAgreement(this);
    }

    private void showUserPrivacy() {
        H5Dialog.getInstance().showPrivacy(this);
    }

    private void loginForWX() {
        binding.btnLoginWx.setOnClickListener(v -> {
            if (UIUtil.isFastClick_1()) {
                return;
            }
            // Reads the box directly; it matches rb_agreement because initRadioButton updates both
            // at once.
            if (binding.rbLoginPage.isChecked()) {
                _wxLogin();
            } else {
                confirmPrivacy();
            }
        });
    }



    /**
     * Asks the WeChat SDK for a login and hands the returned response to wxlogin; when WeChat is
     * missing only a tip is shown.
     */
    private void _wxLogin() {
        // 先检查微信是否已安装。
        if (WxSDK.isWXInstalled()) {
            WxSDK.login(new ILoginListener() {
                @Override
                public void loginSuccess(String resp) {
                    wxlogin(resp);
                }

                @Override
                public void loginFailed(String msg) {
                    tip(R.string.tip_login_failed);
                }
            });
        } else {
            tip(getString(R.string.wechat_not_installed));
        }
    }

    /**
     * Agreeing in this dialog leads straight to the WeChat login, but neither the box nor
     * rb_agreement is changed. The question is therefore asked again on the next tap.
     */
    private void confirmPrivacy() {
        PrivacyConfirm.getInstance().showSmallDialog(this, new IPrivacyDialogListener() {
            @Override
            public void onOK() {
                _wxLogin();
            }

            @Override
            public boolean onAgreement() {
                showUserAgreement();
                return true;
            }

            @Override
            public boolean onPrivacy() {
                showUserPrivacy();
                return true;
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFailed(Object t) {

            }
        });
    }


    /**
     * Exchanges the WeChat code through MainMgr and then follows the same two branches as the
     * phone login. With MainActivity.isOpen set, it asks for storage permission and finishes.
     * Otherwise it shows success and opens the main screen.
     */
    void wxlogin(String code) {
        MainMgr.getInstance().wxLogin(code, new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean t) {
                if (MainActivity.isOpen) {
                    PermissionTool.requestStorage(LoginActivity.this,
                            allGranted -> {
                                if (allGranted) {
                                    setResult(Activity.RESULT_OK);
                                    tip(getString(com.priratra.audio2txt.R.string.login_success));
                                    finish();
                                } else {
                                    tip(com.priratra.langlibs.R.string.lb_no_permission);
                                    finish();
                                }
                            });
                } else {
                    tip(getString(com.priratra.audio2txt.R.string.login_success));
                    // 跳转首页
                    AppNavigator.getInstance().goMain(LoginActivity.this);
                }
            }

            @Override
            public void onFailure(Object err) {
                // The error object is passed to tip as received.
                tip(err);
            }
        });
    }

}
