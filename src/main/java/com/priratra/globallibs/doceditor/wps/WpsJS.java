/*
 * Bridges the WPS editor page and the native view under the JavaScript name ReactNativeWebView.
 * The @JavascriptInterface methods are page-to-native calls that update editor state or trigger
 * save, quit and loading UI. The js_ methods build script strings that execJavascript runs back in
 * the page.
 */
package com.priratra.globallibs.doceditor.wps;

import android.webkit.JavascriptInterface;

import com.priratra.analysis.EditorRecorder;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.service.AppClient;
import com.priratra.globallibs.ui.UIUtil;

class WpsJS {
    static final String JAVASCRIPT_INTERFACE = "ReactNativeWebView";

    private final DocEditorWpsView editorView;

    public WpsJS(DocEditorWpsView editorView) {
        this.editorView = editorView;
        // Registered at construction; the object is exposed as window.ReactNativeWebView to pages
        // loaded after this call.
        editorView.addJavascriptInterface(this, JAVASCRIPT_INTERFACE);
    }

    @JavascriptInterface
    public void onInited() {
        if (null != editorView.editorListener) {
            editorView.editorListener.onInited();
        }
    }

    @JavascriptInterface
    public void onDocLoaded() {
        // 文档加载成功
        EditorRecorder.open_complete();
        // Marks the page as ready, which quitEditor needs before it offers the save prompt.
        editorView.isDocLoaded = true;
        // 设置保存文件名
        js_setTitle(editorView.filename);
    }

    @JavascriptInterface
    public void saveFile(String saveurl, int quit) {
        AppUtil.d("saveurl= " + saveurl);
        // Bridge calls arrive on a WebView background thread, so the save work is handed to
        // AppUtil.run.
        AppUtil.run(() -> {
            //  文件保存，图片、pdf转换完成后 返回URL
            editorView.onSaveFile(saveurl, quit == 1);
        });
    }

    @JavascriptInterface
    public void quitEditor() {
        AppUtil.run(() -> {
            editorView.quitEditor();
        });
    }

    @JavascriptInterface
    public void showLoading() {
        AppUtil.run(() -> {
            editorView.appUI.showLoading();
        });
    }

    @JavascriptInterface
    public void docChanged() {
        // Only sets the flag that save and quitEditor check.
        editorView.isDocChanged = true;
    }

    @JavascriptInterface
    public void appErr(int errcode, String errmsg) {
        CommonMgr.getInstance().OfficeAppErr(errcode, errmsg);
    }

    public void js_startDownload(int autoquit) {
        execJavascript(
                "js_startDownload(" + autoquit + ")"
        );
    }

    public void js_setTitle(String title) {
        // The title goes through AppClient.encodeURIComponent before it is placed inside double
        // quotes in the script.
        execJavascript(
                "js_setTitle(\"" + AppClient.encodeURIComponent(title) + "\")"
        );
    }

    /**
     * 执行javascript脚本<br>
     * 供系统内部调用
     */
    public void execJavascript(String js) {

        // Scripts are dropped once the activity is destroyed; otherwise evaluateJavascript runs on
        // the UI thread with no result callback.
        if (UIUtil.isDestoryed(editorView.mActivity)) {
            return;
        }

        AppUtil.d("execJavascript:" + js);
        editorView.mActivity.runOnUiThread(() -> {
            editorView.evaluateJavascript(js, null);
        });
    }
}
