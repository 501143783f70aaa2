package com.priratra.globallibs.updater;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.databinding.UpdaterDialogBinding;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.ui.UIUtil;

/**
 * Upgrade prompt for a newer published version. "Update" opens the app's store page
 * (HelperFunc.openMarket); cancel only closes the prompt.
 */
public class GlobalUpdater {
    private static GlobalUpdater instance;
    private Dialog dialog;

    public static GlobalUpdater getInstance() {
        if (instance == null) {
            instance = new GlobalUpdater();
        }
        return instance;
    }

    /**
     * channel is the app's channel (AppInfo.appChannel); openMarket picks the store from that same
     * value. Empty title or content fall back to the default upgrade texts.
     */
    public void goUpdate(Activity activity, String title, String content, String channel) {
        AppUtil.run(activity, () -> show(activity, title, content));
    }

    private void show(Activity activity, String title, String content) {
        if (UIUtil.isDestoryed(activity)) {
            return;
        }
        // Only one prompt at a time.
        if (dialog != null && dialog.isShowing()) {
            UIUtil.closeDialog(dialog);
        }
        final Dialog dlg = new Dialog(activity, R.style.UpdaterDialog);
        dialog = dlg;
        UpdaterDialogBinding binding = UpdaterDialogBinding.inflate(activity.getLayoutInflater());
        dlg.setContentView(binding.getRoot());
        dlg.setCanceledOnTouchOutside(false);

        if (TextUtils.isEmpty(title)) {
            binding.tvUpdateTitle.setText(R.string.updater_title);
        } else {
            binding.tvUpdateTitle.setText(title);
        }
        if (TextUtils.isEmpty(content)) {
            binding.tvUpdateContent.setText(R.string.updater_content);
        } else {
            binding.tvUpdateContent.setText(content);
        }

        binding.btnUpdateCancel.setOnClickListener(v -> UIUtil.closeDialog(dlg));
        binding.btnUpdateSure.setOnClickListener(v -> {
            UIUtil.closeDialog(dlg);
            HelperFunc.openMarket();
        });

        dlg.show();
        // 宽度为屏幕的86%
        dlg.getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.86),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
