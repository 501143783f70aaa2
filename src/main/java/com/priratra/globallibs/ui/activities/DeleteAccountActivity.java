/*
 * Lets the user request account deletion. The agreement checkbox must be selected; then a
 * TipDialog confirmation runs CommonMgr.cancelAccount. open stores the caller's listener in a
 * static field. The listener is called on success before the screen closes, and onDestroy clears
 * it.
 */
package com.priratra.globallibs.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.databinding.ActivityDeleteAccountBinding;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.dialog.TipDialog;
import com.priratra.globallibs.ui.dialog.Tips;

public class DeleteAccountActivity extends BaseActivity {

    public static void open(Activity activity, IExecListener<Object> listener) {
        // The listener is stored statically before launching, so the new activity instance can
        // reach it; a later open replaces it.
        mListener = listener;
        activity.startActivity(new Intent(activity, DeleteAccountActivity.class));
    }

    private ActivityDeleteAccountBinding binding;
    private static IExecListener<Object> mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityDeleteAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar(true, R.id.bar, "#FFFFFFFF");

        setClick();
    }

    private void setClick() {
        binding.back.setOnClickListener(v -> {
            finish();
        });
        // The view's selected state is toggled by hand and serves as the agreement flag checked
        // below.
        binding.checkbox.setOnClickListener(v -> {
            binding.checkbox.setSelected(!binding.checkbox.isSelected());
        });
        binding.btnDeleteAccount.setOnClickListener(v -> {
            if (!binding.checkbox.isSelected()) {
                tip(com.priratra.langlibs.R.string.msg_account_cancel_toast_tip);
                return;
            }
            TipDialog.show(getString(com.priratra.langlibs.R.string.lb_system_prompt)
                    , getString(com.priratra.langlibs.R.string.msg_account_deletion_warning)
                    , this,
                    () -> {
                        // Runs only after the user confirms the warning dialog.
                        CommonMgr.getInstance().cancelAccount(new IGetDataListener<Boolean>() {
                            @Override
                            public void onSuccess(Boolean data) {
                                // The listener receives null and serves only as a success signal;
                                // it is called before the tip and finish.
                                if (mListener != null) mListener.onSuccess(null);
                                tip(com.priratra.langlibs.R.string.msg_account_cancellation_request_received);
                                finish();
                            }

                            @Override
                            public void onFailure(Object obj) {
                                // On failure the error is shown and the screen stays open.
                                Tips.tipSysErr(obj);
                            }
                        });
                    }
            );
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the static reference stops the caller's listener from being held after this
        // screen is gone.
        mListener = null;
    }
}
