/*
 * Account screen showing the user name, phone and WeChat bind status from
 * AccountManagementViewModel. Taps bind a phone (only when none is stored), bind WeChat (only when
 * the avatar URL is empty) or cancel the account. WeChat binding chains WxSDK.login into
 * MainMgr.bindWeixin, then opens the main screen and finishes. The toolbar's back arrow starts
 * MainActivity and finishes this activity.
 */
package com.priratra.audio2txt.ui.fragment.personalCenter.accountmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.priratra.audio2txt.MainActivity;
import com.priratra.audio2txt.R;
import com.priratra.audio2txt.databinding.ActivityAccountManagementBinding;
import com.priratra.audio2txt.mgr.AppNavigator;
import com.priratra.cnlibs.ILoginListener;
import com.priratra.cnlibs.WxSDK;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.dialog.Tips;

public class AccountManagementActivity extends BaseActivity implements View.OnClickListener {

    private ActivityAccountManagementBinding binding;
    private AccountManagementViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAccountManagementBinding.inflate(getLayoutInflater());
        viewModel = new ViewModelProvider(this).get(AccountManagementViewModel.class);
        setContentView(binding.getRoot());
        initStatusBar();
        // initToolBar, initView and initUI all attach to this second binding, which is the content
        // view set last.
        binding = ActivityAccountManagementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolBar();
        initView();
        initUI();
    }

    private void initUI() {
        // Observers follow this activity's lifecycle, so text updates reach the views only while
        // it is started.
        viewModel.getUserName().observe(AccountManagementActivity.this, binding.tvUserName::setText);
        viewModel.getPhoneNumber().observe(AccountManagementActivity.this, binding.tvPhoneNumber::setText);
        viewModel.getWx().observe(AccountManagementActivity.this, binding.tvWx::setText);
    }

    private void initView() {
        binding.clPhone.setOnClickListener(this);
        binding.clWx.setOnClickListener(this);
        binding.tvCancellationAccount.setOnClickListener(v -> {
            camcellationAccount();
        });
    }

    /**
     * On success it shows a tip, logs out locally and opens login, without finishing this
     * activity. On failure it only shows a tip.
     */
    private void camcellationAccount() {
        MainMgr.getInstance().cancelAccount(new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                tip("注销成功");
                MainMgr.getInstance().logout();
                AppNavigator.getInstance().goLoginActivity(AccountManagementActivity.this);
            }

            @Override
            public void onFailure(Object result) {
                tip("注销失败");
            }
        });
    }

    // 返回主页
    private void initToolBar() {
        binding.toolbarAccountManagement.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity explicitly and then finishes, rather than relying on the
                // back stack.
                Intent intent = new Intent(AccountManagementActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 绑定手机号
            case R.id.cl_phone:
                gotoPhoneActivity();
                break;
            // 绑定微信
            case R.id.cl_wx:
                gotoWxActivity();
                break;
        }
    }

    // 绑定微信
    private void gotoWxActivity() {
        // An empty avatar URL is read as "WeChat not bound", matching the view model's label; with
        // a URL present the tap does nothing.
        if ("".equals(MainMgr.getInstance().getUserinfo().headurl)) {
            WxSDK.login(new ILoginListener() {
                @Override
                public void loginSuccess(String wxCode) {
                    // The code from the WeChat login is passed to bindWeixin. Only a successful
                    // bind leaves this screen.
                    MainMgr.getInstance().bindWeixin(wxCode, new IGetDataListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean dataObj) {
                            Tips.tip(AccountManagementActivity.this, "登录成功");
                            AppNavigator.getInstance().goMain(AccountManagementActivity.this);
                            finish();
                        }

                        @Override
                        public void onFailure(Object result) {
                            tip("绑定失败  请检查微信是否绑定了其他手机号");
                        }
                    });
                }

                @Override
                public void loginFailed(int errCode) {
                    tip("绑定失败");
                }
            });
        }
    }

    // 绑定手机号
    private void gotoPhoneActivity() {
        // The phone screen opens only when no phone is stored; otherwise the tap is ignored.
        if ("".equals(MainMgr.getInstance().getUserinfo().phone)) {
            AppNavigator.getInstance().goPhoneActivity(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The binding is dropped with the activity so nothing keeps its views.
        binding = null;
    }


}
