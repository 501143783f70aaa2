/*
 * Login chooser offering Google sign-in and a link to email login. It reports the outcome through
 * the static AppNavigator.loginListener when destroyed. Google sign-in requires the agreement
 * checkbox and goes through GoogleMgr.Login. Email login launches EmailLoginActivity for a result
 * and treats Constants.EMAIL_LOGIN_SUCCESS as success. Both paths set isLogin and finish, and
 * onDestroy then calls onSuccess or onFailure on the listener and clears it.
 */
package com.priratra.audio2txt.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;

import com.priratra.audio2txt.data.Constants;
import com.priratra.audio2txt.databinding.ActivityGoogleLoginBinding;
import com.priratra.audio2txt.mgr.AppNavigator;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.GoogleMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.dialog.H5Dialog;
import com.priratra.globallibs.ui.dialog.Loading;
import com.priratra.globallibs.ui.dialog.Tips;

public class GoogleLoginActivity extends BaseActivity {

    //谷歌登录
    private ActivityGoogleLoginBinding binding;
    /**
     * Starts false, so leaving the screen with back or after a failed attempt reports onFailure.
     */
    private Boolean isLogin =false;
    private Boolean rb_agreement=false;//是否同意协议
    private Intent resultIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGoogleLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar();
        initUserAgreement();
        // ORs the underline flag into the existing paint flags instead of replacing them, so the
        // other flags are kept.
        binding.imgPhone.getPaint().setFlags(binding.imgPhone.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        initLogin();
        initRadioButton();
    }

    private void initUserAgreement(){
        binding.tvPrivacyPolicy.setOnClickListener(v -> H5Dialog.getInstance().showPrivacy(this));
        binding.tvUserAgreement.setOnClickListener(v -> H5Dialog.getInstance().showAgreement(this));
    }

    private void initLogin(){
        //谷歌登录
        loginForWX();
        //邮箱登录
        loginForPhone();
    }

    @Override
    public void finish() {
        // When no result intent is held, a cancelled result with an empty Intent is set, so the
        // launching activity receives RESULT_CANCELED with non-null data.
        if (resultIntent==null){
            setResult(RESULT_CANCELED,new Intent());
        }
        super.finish();
    }

    //邮箱登录
    private void loginForPhone(){
        binding.imgPhone.setOnClickListener(view -> {
            login();
        });
    }

    //邮箱登录
    void login() {
        // A user who is already logged in gets a tip and no second login screen.
        if (MainMgr.getInstance().isLogin()) {
            // 已经登录过
            tip(R.string.tip_already_login);
            return;
        }
        //跳转登录页面
        Intent intent = new Intent(this, EmailLoginActivity.class);
        // The request code is the same value as the result code EmailLoginActivity sets on success.
        startActivityForResult(intent, Constants.EMAIL_LOGIN_SUCCESS);
    }


    //用户协议选择框
    private void initRadioButton(){
        binding.rbLoginPage.setOnClickListener(view -> {
            // Each click flips both rb_agreement and the button's checked state, so a second click
            // unchecks it.
            if (rb_agreement){
                binding.rbLoginPage.setChecked(false);
                rb_agreement = false;
            }else {
                binding.rbLoginPage.setChecked(true);
                rb_agreement = true;
            }
        });
    }


    //谷歌登录
    private void loginForWX(){
        binding.btnLoginWx.setOnClickListener(view -> {
            //是否同意用户协议
            if (!binding.rbLoginPage.isChecked()){
                Tips.tip(this, getString(com.priratra.audio2txt.R.string.please_agree_user_agreement_first));
            }else {
                //登录操作
                Loading.show(this);
                GoogleMgr.getInstance().Login(this, new IGetDataListener<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        Loading.hide();
                        // isLogin is set before finish so that onDestroy reports success to the
                        // listener.
                        isLogin = true;
                        finish();
                        tip(com.priratra.audio2txt.R.string.login_success);
                    }

                    @Override
                    public void onFailure(Object error) {
                        Loading.hide();
                        isLogin = false;
                        tip(com.priratra.audio2txt.R.string.to_deal_with_failure);
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is compared, so any child activity returning this code counts as a
        // successful login.
        if (resultCode==Constants.EMAIL_LOGIN_SUCCESS){
            isLogin =true;
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is a static field on AppNavigator. Clearing it afterwards means this
        // activity notifies a registration at most once and keeps no reference to it.
        if (AppNavigator.loginListener != null){

            if (isLogin){
                AppNavigator.loginListener.onSuccess();
            }else {
                AppNavigator.loginListener.onFailure();
            }
        }
        AppNavigator.loginListener =null;
    }
}
