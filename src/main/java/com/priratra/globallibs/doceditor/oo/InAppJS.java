/*
 * Bridges Java and the editor page both ways: its @JavascriptInterface methods, exposed to the
 * page as ReactNativeWebView, pass messages, flags, clipboard text and saved file bytes into
 * DocEditorInAppView, and its js_ methods run editor functions inside the page. A file is written
 * in the order startSaveBlob, any number of saveBlob chunks, then finishSaveBlob, all sharing
 * download_fos; a failure at any step closes the stream and shows a failure tip, after which later
 * chunks are ignored. Interface methods run on the WebView bridge thread, so execJavascript posts
 * its script calls to the UI thread.
 */
package com.priratra.globallibs.doceditor.oo;

import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.priratra.analysis.AppEventRecorder;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.dialog.H5Dialog;
import com.priratra.globallibs.ui.dialog.Tips;
import com.priratra.langlibs.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class InAppJS {
    /**
     * Name the page uses to reach this object.
     */
    static final String JAVASCRIPT_INTERFACE = "ReactNativeWebView";
    /**
     * Wrapping the script in an immediately invoked function makes its return statement valid and
     * sends that value to the evaluateJavascript callback.
     */
    final String JSSTR_DocumentInstance_begin = "(function(){";
    final String JSSTR_DocumentInstance_end = "})()";
    /**
     * Open only between startSaveBlob and finishSaveBlob or a failure.
     */
    FileOutputStream download_fos;

    private final DocEditorInAppView editorView;

    public InAppJS(DocEditorInAppView editorView)
    {
        this.editorView= editorView;
        // Registered in the constructor, before init loads the editor, so the interface is present
        // on the first page load.
        editorView.addJavascriptInterface(this, JAVASCRIPT_INTERFACE);
    }

    //---------------------------------------------------------------------------------------------
    //  供JS调用的方法
    //---------------------------------------------------------------------------------------------

    @JavascriptInterface
    public void postMessage(String post) {
        editorView.onPostMessage(post);
    }

    @JavascriptInterface
    public void showLoading() {
        editorView.appUI.showLoading();
    }

    @JavascriptInterface
    public String getClipboardData() {
        AppEventRecorder.uiEvent("获取剪贴板");
        return HelperFunc.getClipboardContent();
    }

    @JavascriptInterface
    public void setClipboardData(String data) {
        AppEventRecorder.uiEvent("获取剪贴板");
        HelperFunc.setClipboardContent(AppInfo.appContext, data);
    }

    @JavascriptInterface
    public boolean isGlobal() {
        return AppUtil.isGoogle();
    }

    @JavascriptInterface
    public boolean isDocChanged() {
        return editorView.isDocChanged;
    }

    @JavascriptInterface
    public boolean isVIP() {
        return editorView.isVIP;
    }

    @JavascriptInterface
    public void tipVIP() {
        Tips.tipMemberLimit();
    }

    @JavascriptInterface
    public void docChanged() {
        // Marks the document unsaved, so save() asks the page to export before reporting success.
        editorView.isDocChanged = true;
    }

    @JavascriptInterface
    public boolean hasLocalFont(String fontname) {
        return InAppRes.hasLocalFont(fontname);
    }

    @JavascriptInterface
    public void reloadEditor(int mode) {
        editorView.appUI.reloadWithTip(mode);
    }

    /**
     * 在浏览器中打开url
     *
     * @param title 标题
     * @param url   url
     */
    @JavascriptInterface
    public void openURL(String title, String url) {
        AppUtil.run(editorView.mActivity, () -> {
            H5Dialog.getInstance().showDialog(editorView.mActivity, url, 0);
        });
    }

    @JavascriptInterface
    public void downloadURL(String url) {
        // 文件位置
        String path = FileUtil.getDownloadPath(FileUtil.getFileInfo(url), editorView.filename);
        editorView.saveFile(url, path, false, R.string.lb_download_to_directory_success);
    }

    @JavascriptInterface
    public void appErr(int code, String errstr) {
        CommonMgr.getInstance().OfficeAppErr(code, errstr);
    }

    /**
     * 准备保存文件
     */
    @JavascriptInterface
    public void startSaveBlob() {
        editorView.appUI.showLoading();
        // 文件位置
        File download_file = new File(editorView.savefilepath);
        // 文件输出流
        try {
            // A stream left from an unfinished save is closed first; opening the new stream
            // truncates the file at savefilepath.
            if (download_fos != null) {
                download_fos.close();
            }
            download_fos = new FileOutputStream(download_file);
        } catch (IOException e) {
            AppUtil.e(e);
            handleSaveBlob();
        }
    }

    /**
     * 二进制流前端直接读取字节数组到android端，然后android手机写入文件流
     *
     * @param base64 前端base64编码得到的字符串
     */
    @JavascriptInterface
    public void saveBlob(String base64) {
        if (download_fos == null) {
            return;
        }
        // Each base64 chunk is decoded and appended in arrival order; chunks arriving with no open
        // stream are dropped.
        byte[] nextData = Base64.decode(base64, Base64.DEFAULT);
        try {
            download_fos.write(nextData);
        } catch (IOException e) {
            AppUtil.e(e);
            handleSaveBlob();
        }
    }

    /**
     * 结束保存文件
     */
    @JavascriptInterface
    public void finishSaveBlob() {
        editorView.appUI.hideLoading();
        // A failed start or write has already told the user and dropped the stream.
        if (download_fos == null) {
            return;
        }
        try {
            // Flushed and closed before being nulled, so a close failure still goes to
            // handleSaveBlob and the failure tip.
            download_fos.flush();
            download_fos.close();
            download_fos = null;
            Tips.tip(R.string.lb_save_success);
        } catch (IOException e) {
            AppUtil.e(e);
            handleSaveBlob();
        }
    }

    /**
     * Common failure path: hides loading, closes and drops the stream, and tells the user the save
     * failed.
     */
    void handleSaveBlob() {
        this.editorView.appUI.hideLoading();
        try {
            if (download_fos != null) {
                download_fos.close();
                download_fos = null;
            }
        } catch (Exception e) {
            AppUtil.e(e);
        }

        Tips.tip(R.string.lb_save_failed);
    }


    //--------------------------------javascript方法-------------------------------------------
    // 手动保存按钮调用的保存方法
    public void js_startDownload(int isquit) {
        // isquit is passed to the page as a number, 0 for a plain save.
        execJavascript("js_startDownload(" + isquit + ")");
    }

    public void js_inputHide() {
        execJavascript("editorWin.document.getElementById(\"area_id\").blur()");
    }

    public void js_closeEditor() {
        execJavascript("js_closeEditor()");
    }

    public void js_raiseEditor(float kb_height) {
        // The height is concatenated into the call, e.g. 300.0 gives
        // editorWin['Palmmob_raiseEditor'](300.0).
        execJavascript("editorWin['Palmmob_raiseEditor'](" + kb_height + ")");
    }

    public void js_resumeEditor() {
        execJavascript("editorWin['Palmmob_resumeEditor']()");
    }

    // 返回键除了能关闭pop页，其他不做处理
    public void js_closePop(IExecListener<String> callback) {
        String script = "javascript:" + JSSTR_DocumentInstance_begin +
                "return editorWin[\"Palmmob_closePop\"]()" +
                JSSTR_DocumentInstance_end;
        // evaluateJavascript returns JSON text, so an empty string arrives as "\"\"" and undefined
        // as "null"; both map to null, while a returned "x" arrives as "\"x\"" and is passed on
        // unchanged.
        editorView.evaluateJavascript(script, result -> {
            callback.onSuccess(StringUtil.isEmpty(result) ||
                    result.equals("\"\"") || "null".equals(result) ? null : result);
        });
    }

    public void execJavascript(String script) {
        // Script calls are skipped once the activity is destroyed, and otherwise posted to the UI
        // thread because evaluateJavascript must run there.
        if (UIUtil.isDestoryed(editorView.mActivity))
            return;
        AppUtil.d("execJavascript:" + script);

        editorView.mActivity.runOnUiThread(() -> {
            editorView.evaluateJavascript(script, null);
        });

    }
}
