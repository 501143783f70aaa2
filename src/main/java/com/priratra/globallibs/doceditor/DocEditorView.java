/*
 * A WebView that hosts a web document editor and talks to it in both directions. The page calls
 * the "ReactNativeWebView" bridge with JSON messages of the form {action, url, type}; handleMsg
 * dispatches them to the listener, the stored session, the popup menu, saving or closing. Native
 * code calls global js_* functions in the page through execJavascript, which always runs on the UI
 * thread. init must run first, because it installs the clients and the bridge, loads the page and
 * creates the ActivityTouchListener that input handling, docChanged and closeEditor use. The
 * isDocLoaded and isDocChanged flags gate quitting and saving, and saveFile downloads the edited
 * document to save_filepath.
 */
package com.priratra.globallibs.doceditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.priratra.analysis.AppEventRecorder;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.file.ImageOption;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.HttpUtil;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.globallibs.service.AppClient;
import com.priratra.globallibs.ui.dialog.Loading;
import com.priratra.globallibs.ui.dialog.TipDialog;
import com.priratra.globallibs.ui.dialog.Tips;
import com.priratra.langlibs.StringFunc;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocEditorView extends WebView implements ActivityTouchListener.OnUserEventListener {

    /**
     * Page scripts reach the bridge as window.ReactNativeWebView, e.g.
     * ReactNativeWebView.postMessage(json).
     */
    protected static final String JAVASCRIPT_INTERFACE = "ReactNativeWebView";
    /**
     * onActivityResultAboveL acts only on this request code, so the hosting activity must forward
     * its onActivityResult there.
     */
    private static final int FILECHOOSER_RESULTCODE = 101;
    private String url;
    private EditorListener listener;
    private ActivityTouchListener activityTouchListener;
    private String filename;
    private String save_filepath;
    private boolean isDocLoaded = false;
    private boolean isDocChanged = false;
    private AppCompatActivity mCurrentActivity;
    /**
     * Holds the file-chooser callback between onShowFileChooser and onActivityResultAboveL. It is
     * cleared after each delivery so the next chooser can open.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private LinearLayout llLoading;

    public DocEditorView(Context context) {
        // The context must be an AppCompatActivity or the cast throws; that activity is used for
        // inflating, dialogs, runOnUiThread and startActivityForResult.
        super(context);
        mCurrentActivity = (AppCompatActivity) context;
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showCenterLoading() {
        showCenterLoading("");
    }

    public void showCenterLoading(String msg) {
        // msg is not used; the overlay always shows the shared loading layout.
        addLoadingView();
        if(llLoading != null) {
            llLoading.setVisibility(VISIBLE);
        }
    }

    public void hideCenterLoading() {
        if(llLoading != null) {
            llLoading.setVisibility(GONE);
        }
    }

    private void addLoadingView() {
        // Inflated once and added as a full-size child of the WebView; llLoading is looked up only
        // after the layout is attached.
        if(llLoading == null) {
            View layout = View.inflate(mCurrentActivity, R.layout.layout_global_center_loading, null);
            addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            llLoading = findViewById(R.id.ll_global_center_loading);
        }
    }

    // 总体入口函数
    @SuppressLint("SetJavaScriptEnabled")
    public void init(String url, String filename, String save_filepath, EditorListener listener) {
        // Must be called once before the view receives input or messages, since
        // activityTouchListener is created only here.
        this.listener = listener;
        this.url = url;
        this.filename = filename;
        this.save_filepath = save_filepath;

        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);

        setWebViewClient(new EditorWebViewClient());
        setWebChromeClient(new EditorChromeClient());
        // The bridge is registered before loadUrl so the page can use it during its first load.
        addJavascriptInterface(new WebViewBridge(this), JAVASCRIPT_INTERFACE);
        loadUrl(this.url);
        // The overlay shown here is hidden again in onPageFinished.
        showCenterLoading();

        // The setting is static and so applies to every WebView in the process; it is enabled only
        // in debug builds.
        if (AppUtil.isDebug()) {
            DocEditorView.setWebContentsDebuggingEnabled(true);
        }

        activityTouchListener = new ActivityTouchListener(mCurrentActivity,this);
        isDocLoaded = false;
    }

    private void onPostMessage(String data) {
        // Called from the bridge on a WebView background thread. Malformed JSON or a missing
        // action is logged and the message dropped, while url and type are optional and stay null
        // when absent.
        AppUtil.d(data);
        JSONObject json = null;
        String action = null;
        String saveurl = null;
        String type = null;

        try {
            json = new JSONObject(data);
            action = json.getString("action");

            if(json.has("url")) {
                saveurl = json.getString("url");
            }
            if(json.has("type")) {
                type = json.getString("type");
            }
        } catch (JSONException e) {
            AppUtil.e(e);
        }

        if (json != null && action != null) {
            handleMsg(saveurl, action, type);
        }

    }

    private void handleMsg(String saveurl, String action, String type) {
        // params always holds saveurl (possibly null), filename and action. Actions other than the
        // six handled here are ignored.
        HashMap<String, String> params = new HashMap<>();
        params.put("saveurl", saveurl);
        params.put("filename", filename);
        params.put("action", action);

        if (action.equals("init")) {
            listener.onEditorCmd(params);
        } else if(action.equals("docloaded")) {
            AppUtil.d("DocEditorView docloaded ---------------------------------");
            isDocLoaded = true;
            initMenu();
        } else if(action.equals("changed")) {
            docChanged(params);
        } else if(action.equals("menuclick")) {
            menuClick(type);
        } else if(action.equals("save")) {
            // The download is started and the listener is told at once, without waiting for the
            // download to finish.
            saveFile(saveurl, false);
            docSaved(params);
        } else if(action.equals("quit")) {
            // A quit whose url is not a URL by StringUtil.isURL closes at once; one carrying a URL
            // first asks the user whether to save.
            if(!StringUtil.isURL(saveurl)) {
                closeEditor();
            } else {
                showDialog(params);
            }
        }
    }

    private void menuClick(String type) {
    }

    private void initMenu() {
        // Sends {"list":[{"title":…,"type":"paste"},{"title":…,"type":"save"}]} with localized
        // titles. A JSONException is rethrown unchecked.
        JSONObject arr = new JSONObject();
        String title_btn_paste = StringFunc.getString(com.priratra.langlibs.R.string.btn_paste);
        String title_btn_save = StringFunc.getString(com.priratra.langlibs.R.string.btn_save);
        try {
            JSONObject item1 = new JSONObject();
            item1.put("title", title_btn_paste);
            item1.put("type", "paste");

            JSONObject item2 = new JSONObject();
            item2.put("title", title_btn_save);
            item2.put("type", "save");


            JSONArray list = new JSONArray();
            list.put(item1);
            list.put(item2);

            arr.put("list", list);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        js_initPopmenu(arr.toString());
    }

    private void docSaved(HashMap<String, String> params) {
        listener.onEditorCmd(params);
    }

    private void docChanged(HashMap<String,String> params) {
        // Posted to the UI thread because getUrl is a WebView call and this runs on the bridge
        // thread. The size is stored as 0.
        mCurrentActivity.runOnUiThread(() -> DocEditorUtils.storeSession(getUrl(), filename, save_filepath,0));
        isDocChanged = true;
        activityTouchListener.userActive();
    }

    public void quitEditor() {
        // Until the page has reported docloaded the editor is closed natively; afterwards
        // js_closeEditor is called and the rest is left to the page.
        if(!isDocLoaded) {
            closeEditor();
            return;
        }
        js_closeEditor();
    }

    private void showDialog(HashMap<String, String> params) {
        TipDialog.getInstance();
        TipDialog.show(mCurrentActivity.getString(R.string.SYS_HINT),
                mCurrentActivity.getString(R.string.SAVE_HINT), mCurrentActivity, new IDialogListener() {
                    @Override
                    public void onOK() {
                        // The listener is told first, then the download runs with isquit true, so
                        // a successful save ends in quitEditor.
                        listener.onEditorCmd(params);
                        saveFile(params.get("saveurl"), true);
                    }
                    @Override
                    public void onCancel() {
                        closeEditor();
                    }
                });
    }

    public void closeEditor() {
        // The stored session is cleared first, so a closed editor is not offered for restore; then
        // the page editor is released, activity checking stops and the listener is notified.
        DocEditorUtils.clearSession();
        js_ReleaseEditor();
        activityTouchListener.stopActiveCheck();
        listener.onEditorClose();
    }

    public void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes and results that arrive with no pending callback.
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }

        if (resultCode == AppCompatActivity.RESULT_OK && data != null){
            List<Uri> listUri = DocEditorUtils.collectUrisFromData(data);

            ImageOption option = new ImageOption();
            // Picked images are scaled to at most 1000 pixels wide at quality 80, and non-images
            // are dropped.
            option.maxWidth = 1000;
            option.quality = 80;
            Uri[] results = DocEditorUtils.getProcessList(listUri, option, mCurrentActivity);

            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else{
            // A null value tells the WebView the chooser was cancelled.
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }

    public void saveDoc() {
        // The flag is cleared before asking the page, so repeated calls do nothing until the next
        // "changed" message.
        if(isDocLoaded && isDocChanged) {
            isDocChanged = false;
            js_startDownload(0);
        }
    }

    public void resetDocChanged() {
        isDocChanged = false;
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean isVisible) {
        // Only hiding the keyboard is forwarded to the page.
        if(!isVisible) {
            js_inputHide();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch and key event refreshes user activity before normal dispatch.
        activityTouchListener.userActive();
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        activityTouchListener.userActive();
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onUserLeave() {
    }

    // ========== js ============
    // 交互接口
    private void js_ReleaseEditor(){
        execJavascript("js_releaseEditor()");
    }
    private void js_startDownload(int type){
        execJavascript("js_startDownload(" + type + ")");
    }
    private void js_initPopmenu(String jsonstr) {
        // The JSON goes through AppClient.encodeField before being placed inside a single-quoted
        // JavaScript string.
        execJavascript("js_initPopmenu('" + AppClient.encodeField(jsonstr) + "')");
    }
    private void js_inputHide(){
        execJavascript("js_inputHide()");
    }
    private void js_closeEditor(){
        execJavascript("js_closeEditor()");
    }
    private void js_paste() {
        execJavascript("palmmobPlugin.PasteText(getClipboardData())");
    }

    private void execJavascript(String js) {
        AppUtil.d(js);
        // evaluateJavascript has to run on the UI thread, and callers include the bridge thread;
        // the script result is discarded.
        mCurrentActivity.runOnUiThread(() -> DocEditorView.this.evaluateJavascript(js, null));
    }

    public void execJSMethod(String methodName) {
        // E.g. "save" runs "js_save()"; the name is not checked against the page.
        execJavascript("js_" + methodName + "()");
    }

    private void saveFile(String downloadurl, boolean isquit) {
        // A null URL does nothing. The edited document at downloadurl is saved to save_filepath by
        // HttpUtil.safedownload.
        if(downloadurl == null) {
            return;
        }
        Loading.show(mCurrentActivity,300);

        IGetDataListener<String> saveListener = new IGetDataListener<String>() {
            @Override
            public void onSuccess(String result) {
                // The session is cleared only on success, so after a failed save the edit can
                // still be restored.
                DocEditorUtils.clearSession();
                // After a one-second delay the loading indicator is hidden, the user is told, the
                // changed flag is reset, and quitEditor runs when this save came from the quit
                // dialog.
                AppUtil.runDelay(1000, () -> {
                    Loading.hide();
                    Tips.tip(mCurrentActivity, com.priratra.langlibs.R.string.lb_save_success);
                    resetDocChanged();
                    if(isquit) {
                        quitEditor();
                    }
                });
            }
            @Override
            public void onFailure(Object error) {
                AppUtil.runDelay(1000, () -> {
                    Loading.hide();
                    Tips.tip(mCurrentActivity, R.string.sys_failed);
                });
            }
        };

        HttpUtil.safedownload(downloadurl, save_filepath, saveListener);
    }

    protected class WebViewBridge {
        DocEditorView editorView;

        public WebViewBridge(DocEditorView view) {
            this.editorView = view;
        }

        @JavascriptInterface
        public void postMessage(String data) {
            onPostMessage(data);
        }

        @JavascriptInterface
        public String getClipboardData() {
            // Records the access as a UI event and returns the clipboard text to the page.
            AppEventRecorder.uiEvent("获取剪贴板");
            return HelperFunc.getClipboardContent(AppInfo.appContext);
        }
    }

    protected class EditorChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true commits this view to calling the callback later. fileChooserParams is
            // ignored and an image picker is always opened.
            mUploadCallbackAboveL = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");

            mCurrentActivity.startActivityForResult(Intent.createChooser(intent,"图片选择"), FILECHOOSER_RESULTCODE);
            return true;
        }
    }

    protected class EditorWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view,
                                                          WebResourceRequest request) {
            // Every request is offered to FontCache first; a non-null response is served locally,
            // otherwise the WebView loads normally. The WebView calls this off the UI thread.
            String url = request.getUrl().toString();
            WebResourceResponse response = FontCache.getCache(view.getContext(), url);
            if (response != null) {
                return response;
            }

            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the overlay that init showed.
            DocEditorView.this.hideCenterLoading();
        }
    }

    /**
     * onEditorCmd receives the params map for init, save and a confirmed quit-save; onEditorClose
     * is called at the end of closeEditor.
     */
    public interface EditorListener {
        void onEditorClose();
        void onEditorCmd(HashMap<String, String> params);
    }
}
