/*
 * Shows a reusable text-entry AlertDialog with a title and prefilled text, and hands back the
 * entered text through an ISelectListener. The dialog closes on OK only when the text is
 * non-empty, and it closes on cancel with onCancel.
 */
package com.priratra.audio2txt.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.priratra.audio2txt.R;
import com.priratra.globallibs.listener.ISelectListener;
import com.priratra.globallibs.misc.DisplayUtils;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.dialog.Tips;

public class InputDialog {
    /**
     * Created lazily by the first getInstance call and then reused; it holds no state between
     * dialogs.
     */
    private static InputDialog instance;

    public static InputDialog getInstance() {
        if (instance == null) {
            instance = new InputDialog();
        }
        return instance;
    }

    public void showDialog(Activity activity, int title, String input, ISelectListener<String> listener) {
        if(UIUtil.isDestoryed(activity)){
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialog);
        builder.setView(R.layout.dialog_audio_edit);

        // show() has to come before getWindow and findViewById, because the layout set with
        // setView only becomes part of the dialog once it is shown.
        AlertDialog dialog = builder.create();
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width is 86% of the screen width, truncated by the cast; on a 1080 px screen, 1080 ×
        // 0.86 = 928.8 becomes 928.
        params.width = (int) (DisplayUtils.getScreenWidth(activity) * 0.86);
        window.setAttributes(params);

        TextView txtTitle = dialog.findViewById(R.id.txt_title);
        txtTitle.setText(title);

        TextView okBtn = dialog.findViewById(R.id.tv_ok);
        TextView cancelBtn = dialog.findViewById(R.id.tv_cancel);
        EditText editText = dialog.findViewById(R.id.txt_input);
        editText.setText(input);
        UIUtil.focusEditText(editText);

        okBtn.setOnClickListener(v -> {
            String input1 = editText.getText().toString();
            // Only a zero-length string is rejected; the dialog stays open after the tip, while
            // text made only of spaces passes.
            if (input1.isEmpty()) {
                Tips.tip(activity, com.priratra.langlibs.R.string.lb_filename_cannot_empty);
                return;
            }
            // The dialog is closed before onOK runs, so the listener can open another dialog
            // without this one still on screen.
            UIUtil.closeDialog(dialog);
            listener.onOK(input1);
        });

        cancelBtn.setOnClickListener(v -> {
            UIUtil.closeDialog(dialog);
            listener.onCancel();
        });
    }
}
