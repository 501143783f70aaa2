/*
 * Builds the dialogs that the in-app editor shows over its activity: a reload prompt, a
 * save-or-discard prompt and a saving progress dialog. Each choice calls back into
 * DocEditorInAppView to reload, save or close the editor.
 */
package com.priratra.globallibs.doceditor.oo;

import com.priratra.analysis.EditorRecorder;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.dialog.DialogAlert;
import com.priratra.globallibs.ui.dialog.Progress;
import com.priratra.langlibs.R;

import java.util.HashMap;

class InAppUI{
    private final DocEditorInAppView editorView;
    private final Progress progressBar;
    DialogAlert reloadDialog;


    public InAppUI(DocEditorInAppView editorView) {
        super();
        this.editorView = editorView;

        // One Progress instance is reused for every save; its title and timeout message are the
        // saving strings.
        progressBar = new Progress();
        progressBar.progressTitle = R.string.btn_saveing;
        progressBar.timeoutErrMsg = R.string.lb_save_timeout;
    }

    void reloadWithTip(int reason) {
        EditorRecorder.reloadTip(reason);

        // Loading is stopped on the activity before the prompt appears.
        AppUtil.run(editorView.mActivity, editorView::stopLoading);

        // Any earlier prompt is closed first, so at most one reload dialog is open; reloadDialog
        // keeps the latest one for the next call.
        if(reloadDialog !=null){
            reloadDialog.close();
        }

        this.reloadDialog = new DialogAlert(DialogAlert.TYPE_4);
        reloadDialog.titleStr = UIUtil.getString(R.string.lb_system_prompt);
        reloadDialog.descStr = UIUtil.getString(R.string.msg_continue_to_edit);
        reloadDialog.okStr = UIUtil.getString(R.string.btn_continue_edit);
        reloadDialog.cancelStr = UIUtil.getString(R.string.lb_exit_without_saving);
        reloadDialog.setConfirmAgain(UIUtil.getString(R.string.msg_save_discard_tip),
                UIUtil.getString(R.string.btn_continue_edit),
                UIUtil.getString(R.string.btn_exit)
        );

        reloadDialog.listener = new IDialogListener() {
            @Override
            public void onOK() {
                AppUtil.run(editorView.mActivity, () -> {
                    // Clearing onbeforeunload first keeps the page's own leave handler out of the
                    // reload, which runs 100 ms later with reason 2.
                    editorView.loadUrl("javascript:window.onbeforeunload=null;");
                    editorView.postDelayed(() -> editorView.reload(2), 100);
                });
            }

            @Override
            public void onCancel() {
                editorView.closeEditor();
            }
        };

        reloadDialog.pop(editorView.mActivity);
    }

    void showUnsaveDialog(HashMap<String, String> params) {
        // Nothing is shown once the activity is destroyed.
        if (UIUtil.isDestoryed(editorView.mActivity)) {
            return;
        }
        DialogAlert dialogAlert = new DialogAlert(DialogAlert.TYPE_2);
        dialogAlert.titleStr = UIUtil.getString(R.string.lb_system_prompt);
        dialogAlert.descStr = UIUtil.getString(R.string.lb_please_save_first);
        dialogAlert.cancelStr = UIUtil.getString(R.string.btn_discard);
        dialogAlert.okStr = UIUtil.getString(R.string.btn_save_quit);

        dialogAlert.setConfirmAgain(UIUtil.getString(R.string.msg_save_discard_tip),
                UIUtil.getString(R.string.btn_save),
                UIUtil.getString(R.string.btn_discard)
        );

        dialogAlert.pop(editorView.mActivity);

        dialogAlert.listener = new IDialogListener() {
            @Override
            public void onOK() {
                showLoading();
                // The save URL comes from the "saveurl" entry of params, and true is passed as the
                // quit flag.
                editorView.onSaveFile(params.get("saveurl"), true);
            }

            @Override
            public void onCancel() {
                // 不保存
                editorView.closeEditor();
            }
        };
    }

    void showLoading() {
        // Cancelling the progress dialog reloads the editor with reason 1; OK does nothing.
        progressBar.pop(editorView.mActivity, new IDialogListener(){
            @Override
            public void onCancel() {
                editorView.reload(1);
            }

            @Override
            public void onOK() {
            }
        });
    }

    void hideLoading() {
        progressBar.close();
    }
}
