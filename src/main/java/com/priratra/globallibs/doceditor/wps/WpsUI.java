/*
 * Shows the WPS editor's dialogs: a prompt after the editor has to reload, an unsaved-changes
 * prompt on exit, and a saving progress dialog. reloadWithTip and showUnsaveDialog each build a
 * DialogAlert that asks a second time before discarding, then call into DocEditorWpsView to
 * reload, close, or start a save through its script bridge. showLoading and hideLoading share one
 * Progress instance, so each save that opens it should be paired with a close.
 */
package com.priratra.globallibs.doceditor.wps;

import com.priratra.analysis.EditorRecorder;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.dialog.DialogAlert;
import com.priratra.globallibs.ui.dialog.Progress;
import com.priratra.langlibs.R;

class WpsUI {
    private final DocEditorWpsView editorView;
    /**
     * Created once in the constructor and reused for every save, so hideLoading closes whatever
     * showLoading opened.
     */
    private final Progress progressBar;
    /**
     * Kept so that a repeated reloadWithTip call can close the previous dialog first, leaving at
     * most one reload prompt on screen.
     */
    DialogAlert reloadDialog;

    public WpsUI(DocEditorWpsView editorView) {
        this.editorView = editorView;
        // 保存进度条
        this.progressBar = new Progress();
        this.progressBar.progressTitle = R.string.btn_saveing;
        this.progressBar.timeoutErrMsg = R.string.lb_save_timeout;
    }


    /**
     * Records the tip code and stops the loading indicator through AppUtil.run on the activity. It
     * then offers two choices: continue editing, which reloads, or exit without saving, which asks
     * again with msg_save_discard_tip.
     */
    void reloadWithTip(int tip) {
        EditorRecorder.reloadTip(tip);
        AppUtil.run(editorView.mActivity, editorView::stopLoading);
        if (reloadDialog != null) {
            reloadDialog.close();
        }
        reloadDialog = new DialogAlert(DialogAlert.TYPE_4);
        reloadDialog.titleStr = UIUtil.getString(R.string.lb_system_prompt);
        reloadDialog.descStr = UIUtil.getString(R.string.msg_continue_to_edit);
        reloadDialog.okStr = UIUtil.getString(R.string.btn_continue_edit);
        reloadDialog.cancelStr = UIUtil.getString(R.string.lb_exit_without_saving);
        reloadDialog.setConfirmAgain(UIUtil.getString(R.string.msg_save_discard_tip),
                UIUtil.getString(R.string.btn_continue_edit),
                UIUtil.getString(R.string.btn_exit));
        reloadDialog.listener = new IDialogListener() {
            @Override
            public void onOK() {
                AppUtil.run(editorView.mActivity, () -> {
                    // 清除 onbeforeunload，然后延迟重新加载编辑器
                    editorView.loadUrl("javascript:window.onbeforeunload=null;");
                    editorView.postDelayed(() -> {
                        editorView.reload(2);
                    }, 100);
                });
            }

            public void onCancel() {
                editorView.closeEditor();
            }
        };
        reloadDialog.pop(editorView.mActivity);
    }


    /**
     * 未保存提示
     */
    void showUnsaveDialog() {
        // Avoids showing a dialog on an activity that has already been destroyed.
        if (UIUtil.isDestoryed(editorView.mActivity)) {
            return;
        }
        DialogAlert dialog = new DialogAlert(DialogAlert.TYPE_2);
        dialog.titleStr = UIUtil.getString(R.string.lb_system_prompt);
        dialog.descStr = UIUtil.getString(R.string.lb_please_save_first);
        dialog.cancelStr = UIUtil.getString(R.string.btn_discard);
        dialog.okStr = UIUtil.getString(R.string.btn_save_quit);
        dialog.setConfirmAgain(UIUtil.getString(R.string.msg_save_discard_tip),
                UIUtil.getString(R.string.btn_save),
                UIUtil.getString(R.string.btn_discard));
        dialog.pop(editorView.mActivity);
        dialog.listener = new IDialogListener() {
            @Override
            public void onOK() {
                // The progress dialog stays up until hideLoading is called. js_startDownload(1)
                // then asks the page to hand over the document for saving.
                showLoading();
                editorView.appJS.js_startDownload(1);
            }

            @Override
            public void onCancel() {
                editorView.closeEditor();
            }
        };
    }


    /**
     * Pops the shared progress dialog. Its onOK does nothing, and onCancel reloads the editor page
     * so that a save which never finishes does not leave it stuck.
     */
    void showLoading() {
        this.progressBar.pop(editorView.mActivity, new IDialogListener() {
            @Override
            public void onOK() {
            }

            @Override
            public void onCancel() {
                // 保存超时 强制刷新网页
                editorView.reload();
            }
        });
    }

    void hideLoading() {
        this.progressBar.close();
    }
}
