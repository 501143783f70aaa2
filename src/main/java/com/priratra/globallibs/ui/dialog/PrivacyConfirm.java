package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.priratra.globallibs.R;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.databinding.PrivacyConfirmDialogBinding;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IPrivacyDialogListener;
import com.priratra.globallibs.misc.ApplicationUtil;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.activities.PrivacyActivity;
import com.priratra.globallibs.ui.dialog.fulldialog.PermissionTextItem;

/**
 * Privacy consent prompts. The app-level consent (showActivity, showBigDialog) is stored through
 * MainMgr and declining it ends the app; the small dialog only asks before a login and stores
 * nothing.
 */
public class PrivacyConfirm {
    private static PrivacyConfirm instance;

    public static PrivacyConfirm getInstance() {
        if (instance == null) {
            instance = new PrivacyConfirm();
        }
        return instance;
    }

    /**
     * Opens PrivacyActivity. Agreeing stores the consent, then calls listener.onSuccess(true).
     * PrivacyActivity itself ends the app on disagree or back; any other way out without
     * RESULT_OK ends it here.
     */
    @SuppressWarnings("unchecked")
    public static void showActivity(Activity activity, PermissionTextItem[] permissionTextItems, int logoRes, IExecListener<Boolean> listener) {
        // PrivacyActivity reads both once, in onCreate.
        PrivacyActivity.logoRes = logoRes;
        PrivacyActivity.permissionTextItems = permissionTextItems;

        ComponentActivity componentActivity = (ComponentActivity) activity;
        final ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = componentActivity.getActivityResultRegistry().register("PrivacyConfirm.showActivity",
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // Registered without a lifecycle owner, so it is released here by hand.
                    launcher[0].unregister();
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        agreed();
                        listener.onSuccess(true);
                    } else {
                        ApplicationUtil.exitApp(activity);
                    }
                });
        launcher[0].launch(new Intent(activity, PrivacyActivity.class));
    }

    /**
     * Small centered dialog with the agreement and privacy links. A link the listener does not
     * handle (returns false) opens the page itself.
     */
    public void showSmallDialog(Activity activity, IPrivacyDialogListener listener) {
        if (UIUtil.isDestoryed(activity)) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        PrivacyConfirmDialogBinding binding = PrivacyConfirmDialogBinding.inflate(activity.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        // Only agree or disagree close it, so the listener always hears onOK or onCancel.
        dialog.setCancelable(false);

        binding.agree.setOnClickListener(v -> {
            UIUtil.closeDialog(dialog);
            listener.onOK();
        });
        binding.disagree.setOnClickListener(v -> {
            UIUtil.closeDialog(dialog);
            listener.onCancel();
        });
        binding.policyPrivacyLink.setOnClickListener(v -> {
            if (!listener.onPrivacy()) {
                H5Dialog.getInstance().showPrivacy(activity);
            }
        });
        binding.userAgreementLink.setOnClickListener(v -> {
            if (!listener.onAgreement()) {
                H5Dialog.getInstance().showAgreement(activity);
            }
        });

        dialog.show();
        // 宽度为屏幕的86%
        dialog.getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.86),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Full-screen consent (PrivacyDialog). Agreeing stores the consent before listener.onOK;
     * disagreeing or back ends the app inside PrivacyDialog.
     */
    public void showBigDialog(FragmentActivity activity, IPrivacyDialogListener listener) {
        new PrivacyDialog().pop(activity, new IDialogListener() {
            @Override
            public void onOK() {
                agreed();
                listener.onOK();
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onFailed(Object err) {
                listener.onFailed(err);
            }
        });
    }

    /**
     * Asks for agreement before a login whose agreement box is not ticked. listener.onSuccess(true)
     * runs only on agree.
     */
    public void confirmPrivacy(FragmentActivity activity, IExecListener<Boolean> listener) {
        showSmallDialog(activity, new IPrivacyDialogListener() {
            @Override
            public void onOK() {
                listener.onSuccess(true);
            }

            @Override
            public void onCancel() {
                listener.onCancel(null);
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
    }

    /**
     * Stores the app-level consent and starts the SDKs (MainMgr.privacyAgreed), once.
     */
    private static void agreed() {
        if (!MainMgr.getInstance().hasAgreePrivacy()) {
            MainMgr.getInstance().privacyAgreed();
        }
    }
}
