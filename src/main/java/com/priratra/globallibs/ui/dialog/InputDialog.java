/*
 * Shows a modal text-input dialog, built from the dialog_input layout and prefilled with given
 * text, and hands the entered string to an ISelectListener. getInstance creates one shared
 * instance lazily. That instance keeps no state, so every showDialog call builds a fresh
 * AlertDialog. OK closes the dialog and then calls onOK with the current text; Cancel closes it
 * and calls onCancel.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.priratra.globallibs.R;
import com.priratra.globallibs.listener.ISelectListener;
import com.priratra.globallibs.misc.DisplayUtils;
import com.priratra.globallibs.ui.UIUtil;

public class InputDialog {
    private static InputDialog instance = null;

    public static InputDialog getInstance() {
        if (instance == null) {
            instance = new InputDialog();
        }
        return instance;
    }

    /**
     * txt_title is a string resource id; a value of 0 or less keeps the layout's own title text.
     */
    public void showDialog(Activity a, int txt_title, String contentStr, ISelectListener<String> listener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(a, R.style.MyDialog)
                .setView(R.layout.dialog_input);
        final AlertDialog dialog = builder.create();
        // show() comes before findViewById and the window changes because the view set from the
        // layout is inflated when the dialog is first shown.
        dialog.show();
        dialog.setCancelable(false);
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is 86% of the screen: a 1080 px wide screen gives 928 px, since the cast drops the
        // .8 of 928.8.
        attributes.width = (int) (DisplayUtils.getScreenWidth(a) * 0.86);
        window.setAttributes(attributes);
        // 设置对话框内容
        TextView tex = dialog.findViewById(R.id.txt_title);
        if (txt_title > 0) {
            tex.setText(txt_title);
        }
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        EditText txt_content = dialog.findViewById(R.id.txt_input);
        txt_content.setText(contentStr);

        UIUtil.focusEditText(txt_content);
        tv_ok.setOnClickListener(v -> {
            UIUtil.closeDialog(dialog);
            // The text is read after closing; the EditText object still holds what the user typed.
            String input = txt_content.getText().toString();
            listener.onOK(input);
        });

        tv_cancel.setOnClickListener(v -> {
            UIUtil.closeDialog(dialog);
            listener.onCancel();
        });
    }
}
