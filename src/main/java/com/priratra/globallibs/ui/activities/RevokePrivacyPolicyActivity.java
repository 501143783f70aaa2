/*
 * Confirmation screen for withdrawing consent to the privacy policy: it shows two texts built
 * around the app name. On confirm it shows a loading dialog, notifies the optional listener, then
 * calls CommonMgr.revoke2Startup with the class given to open. Parameters travel through static
 * fields that open sets before starting the activity.
 */
package com.priratra.globallibs.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.databinding.ActivityRevokePrivacyPolicyBinding;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.ui.dialog.Loading;

public class RevokePrivacyPolicyActivity extends BaseActivity {
    /**
     * Static rather than intent extras, so the values from the most recent open call are the ones
     * confirm uses.
     */
    public static Class<?> startActivityCls;
    public static IExecListener listener;
    private ActivityRevokePrivacyPolicyBinding binding;

    public static void open(Context context, Class<?> cls) {
        // Clears any listener left by an earlier three-argument open so that it is not called
        // again.
        listener = null;
        startActivityCls = cls;
        Intent intent = new Intent(context, RevokePrivacyPolicyActivity.class);
        context.startActivity(intent);
    }

    public static void open(Context context, Class<?> cls, IExecListener _listener) {
        startActivityCls = cls;
        listener = _listener;
        Intent intent = new Intent(context, RevokePrivacyPolicyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRevokePrivacyPolicyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar(true, binding.bar, "#FFFFFFFF");
        setView();
        setClick();
    }

    private void setView() {
        binding.tip.setText(getTip());
        binding.msg.setText(getMsg());
    }

    private void setClick() {
        binding.back.setOnClickListener(view -> {
            finish();
        });
        binding.confirm.setOnClickListener(view -> {
            Loading.show(this);
            if (listener != null) {
                // The listener runs before revoke2Startup and receives null.
                listener.onSuccess(null);
            }
            CommonMgr.getInstance().revoke2Startup(this, startActivityCls);
        });
    }

    private String getTip() {
        return "您即将撤回对" + AppUtil.getAppName() + "隐私政策的同意";
    }

    private String getMsg() {
        return "如果您撤回对" + AppUtil.getAppName() + "隐私政策的同意，则视为您不同意我们继续向您提供服务。我们将会删除您的登录信息和其他缓存内容。";
    }
}
