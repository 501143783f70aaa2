package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratra.globallibs.R;
import com.priratra.globallibs.listener.IPrivacyDialogListener;
import com.priratra.globallibs.ui.UIUtil;

/**
 * Confirm dialog with one line of text and an ok and a cancel button. Each showDialog call builds
 * a new Dialog; an empty cancel text shows the ok button alone.
 */
public class CommonConfirm {
    private static CommonConfirm instance;

    public static CommonConfirm getInstance() {
        if (instance == null) {
            instance = new CommonConfirm();
        }
        return instance;
    }

    public void showDialog(Activity activity, String title, String ok, String cancel, IPrivacyDialogListener listener) {
        if (UIUtil.isDestoryed(activity)) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        View view = activity.getLayoutInflater().inflate(R.layout.common_dialog, null, false);
        dialog.setContentView(view);
        // Only the buttons close it, so the listener always hears onOK or onCancel.
        dialog.setCancelable(false);

        TextView tvTitle = view.findViewById(R.id.title);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        View viewLine = view.findViewById(R.id.view_line);

        tvTitle.setText(title);
        tvOk.setText(ok);
        if (cancel == null || cancel.isEmpty()) {
            tvCancel.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            tvCancel.setText(cancel);
        }

        // The dialog is closed before the callback runs, as in InputDialog.
        tvOk.setOnClickListener(v -> {
            UIUtil.closeDialog(dialog);
            listener.onOK();
        });
        tvCancel.setOnClickListener(v -> {
            UIUtil.closeDialog(dialog);
            listener.onCancel();
        });

        dialog.show();
        // 宽度为屏幕的86%
        dialog.getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.86),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
