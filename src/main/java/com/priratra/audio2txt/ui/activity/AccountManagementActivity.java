/*
 * Shows the current account's user name, phone number, Wx value and avatar, and lets the user
 * cancel the account. onCreate sets up the view binding and an activity-scoped
 * AccountManagementViewModel. initView then hides the phone and Wx rows on Google builds. initUI
 * binds the ViewModel's values to text views, while initHeadPortrait reads the avatar URL directly
 * from MainMgr. Cancelling runs in this order: a confirm dialog, CommonMgr.cancelAccount, a local
 * MainMgr logout, then a jump to the main screen.
 */
package com.priratra.audio2txt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.priratra.audio2txt.R;
import com.priratra.audio2txt.databinding.ActivityAccountManagementBinding;
import com.priratra.audio2txt.mgr.AppNavigator;
import com.priratra.audio2txt.ui.fragment.AccountManagementViewModel;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IPrivacyDialogListener;
import com.priratra.globallibs.ui.dialog.CommonConfirm;

public class AccountManagementActivity extends BaseActivity {
    //账号管理
    private ActivityAccountManagementBinding binding;
    /**
     * Obtained from a ViewModelProvider keyed to this activity, so the same instance survives
     * configuration changes.
     */
    private AccountManagementViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAccountManagementBinding.inflate(getLayoutInflater());
        viewModel = new ViewModelProvider(this).get(AccountManagementViewModel.class);
        setContentView(binding.getRoot());
        binding = ActivityAccountManagementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar(true, binding.statusBar);
        initToolBar();
        initView();
        initUI();
    }

    /**
     * Each observer uses this activity as lifecycle owner, so text updates stop once it is
     * destroyed. The avatar is not observed; it is set once from MainMgr.
     */
    private void initUI(){
        //设置用户名
        viewModel.getUserName().observe(this, binding.tvUserName::setText);
        //手机号
        viewModel.getPhoneNumber().observe(this, binding.tvPhoneNumber::setText);
        //微信号
        viewModel.getWx().observe(this, binding.tvWx::setText);
        //设置头像
        initHeadPortrait();

    }


    private void initView(){
        // On Google builds both rows are set to GONE, so they also take no layout space.
        if (AppUtil.isGoogle(this)){
            binding.clPhone.setVisibility(View.GONE);
            binding.clWx.setVisibility(View.GONE);
        }

        //注销账号
        binding.tvCancellationAccount.setOnClickListener(view -> camcellationAccount());
    }

    //显示头像
    private void initHeadPortrait(){
        // The bundled headimg drawable is used when no user is logged in and when the logged-in
        // user's headurl is empty. Otherwise Glide loads the URL into imgHead, cropped to a
        // circle.
        if (MainMgr.getInstance().isLogin()){
            String headurl = MainMgr.getInstance().getUserinfo().headurl;
            if (headurl.equals("")){
                binding.imgHead.setImageResource(R.drawable.headimg);
            } else {
                Glide.with(this)
                        .load(MainMgr.getInstance().getUserinfo().headurl)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(binding.imgHead);
            }
        } else {
            binding.imgHead.setImageResource(R.drawable.headimg);
        }
    }

    //注销账号
    private void camcellationAccount(){
        CommonConfirm.getInstance().showDialog(this, getString(R.string.are_you_sure_log_out), getString(R.string.confirm), getString(R.string.cancel), new IPrivacyDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onOK() {
                // Runs only after the user taps confirm. The cancel button does nothing and leaves
                // the account untouched.
                CommonMgr.getInstance().cancelAccount(new IGetDataListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // On server success the local session is cleared before navigating, so the
                        // main screen opens logged out. On failure the session is kept and only a
                        // tip is shown.
                        MainMgr.getInstance().logout();
                        AppNavigator.getInstance().goMain(AccountManagementActivity.this);
                        tip(getString(R.string.thank_you_for_you_use));
                    }

                    @Override
                    public void onFailure(Object error) {
                        tip(getString(R.string.logout_failed));
                    }
                });
            }

            @Override
            public boolean onPrivacy() {
                return false;
            }

            @Override
            public boolean onAgreement() {
                return false;
            }

            @Override
            public void onFailed(Object ptr) {

            }
        });
    }

    private void gotoWxActivity(){
        String headurl = MainMgr.getInstance().getUserinfo().headurl;
        if ("".equals(headurl)){
        }
    }

    private void initToolBar() {
        // Back explicitly starts MainActivity and then finishes this screen, instead of returning
        // to whatever launched it.
        binding.back.setOnClickListener((v) -> {
            startActivity(new Intent(this,MainActivity.class));
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}
