/*
 * Hosts a web-based document editor inside a WebView and relays messages in both directions
 * between its page and the app. The page calls the bridge that initCfg registers, and
 * onPostMessage parses that JSON so handlePostMsg can dispatch on its action to the load, change,
 * save, quit and error paths. Java drives the page by building script strings, which
 * execJavascript evaluates on the activity's UI thread; it drops them when UIUtil.isDestoryed
 * reports the current activity. isDocLoaded and isDocChanged decide how menu setup, quitting and
 * actionAfterSave behave. Load failures, onUserLeave and the page's reloadEditor call all lead to
 * reloadWithTip, which offers to reload or exit.
 */
package com.priratra.globallibs.doceditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.priratra.analysis.AppEventRecorder;
import com.priratra.analysis.EditorRecorder;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.FilesMgr;
import com.priratra.globallibs.file.DocsUtil;
import com.priratra.globallibs.file.ImageOption;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.globallibs.service.AppClient;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.dialog.DialogAlert;
import com.priratra.globallibs.ui.dialog.DialogAlert_DocErr;
import com.priratra.globallibs.ui.dialog.H5Dialog;
import com.priratra.globallibs.ui.dialog.Tips;
import com.priratra.langlibs.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文档编辑器
 */
public class DocEditor2View extends WebView implements ActivityTouchListener.OnUserEventListener {
    /**
     * Handed to ActivityTouchListener as its idle limit in setActivity.
     */
    private static final int MAX_IDLE_TIME = 100;
    /**
     * 1024 * 1024 * 90 = 94,371,840 bytes; onShowFileChooser refuses image insertion when the
     * document's filesize is larger than this.
     */
    private final static int MAX_INSERT_IMG_FILESIZE = 1024 * 1024 * 90;
    /**
     * Used both to start the image picker and to check results in onActivityResultAboveL, so
     * results of other requests are ignored.
     */
    private static final int FILECHOOSER_RESULTCODE = 101;
    private EditorListener editorListener;
    private EditorSaveListener saveListener;
    private ActivityTouchListener activityTouchListener;
    /**
     * Pending file-chooser callback from the page; it is set to null after each answer so a stale
     * callback is never answered twice.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Makes saveFile use FilesMgr.SAVE_AS instead of COMMON_SAVE; a quit message resets it to
     * false.
     */
    private boolean isSaveAs = false;
    /**
     * Size given to init, compared against MAX_INSERT_IMG_FILESIZE before images may be inserted.
     */
    private int filesize;

    /**
     * Kept so that a new reload prompt closes the previous one instead of stacking dialogs.
     */
    DialogAlert reloadDialog;

    /**
     * Host callbacks; every call site null-checks the listener except menuClick and the OK branch
     * of showUnsaveDialog.
     */
    public interface EditorListener {
        // 编辑器关闭
        void onEditorClose();

        // 点击菜单按钮
        void onEditorMenu(String menu);

        // 需要hook的指令
        void onEditorCmd(HashMap<String, String> map);

        // 尝试恢复现场
        void goRestoreScene();
    }

    /**
     * When set, saveFile hands the page's save url and the quit flag here and skips FilesMgr
     * entirely.
     */
    public interface EditorSaveListener {
        void save(String saveurl, boolean isquit);
    }

    private AppCompatActivity mCurrentActivity;
    private String filename;// 文件名
    private String editorUrl;
    private String savefilepath;
    /**
     * Derived from savefilepath in init; disposeEditor records it together with the editor URL.
     */
    private int doctype;
    /**
     * Set only by the page's docloaded message and reset by init; until then setVIP skips the
     * script and quitEditor closes directly.
     */
    private boolean isDocLoaded = false;
    /**
     * Also set when init restores last_open; cleared after a successful save or when the user
     * discards on quit.
     */
    private boolean isDocChanged = false; // 文档更新标记
    /**
     * Menu JSON sent to the page once the document loads; while null, initMenu sends neither the
     * menu nor the VIP state.
     */
    private JSONObject menuData;
    private boolean isVIP = false;

    @Override
    public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
        // A hidden keyboard blurs the input and resumes the editor; a shown one raises the editor
        // by the listener's kb_height.
        if (!keyboardVisible) {
            js_inputHide();
            js_resumeEditor();
        } else {
            js_raiseEditor(activityTouchListener.kb_height);
        }
    }

    // 获取文档状态字符串
    public static String getStatusColor(String filepath) {
        // Works from the path alone, so no editor instance or loaded page is needed.
        int doctype = DocsUtil.getDocType(filepath);
        return DocEditorUtils.getStatusColor(doctype);
    }

    // 前后台交互的事件
    @Override
    public void onUserLeave() {
        AppUtil.d("onUserLeave");
        // The 1 only tags the recorded event; the prompt is the same for every code.
        reloadWithTip(1/*后台*/);
    }

    // WebView Activity交互
    protected final static String JAVASCRIPT_INTERFACE = "ReactNativeWebView";

    final String JSSTR_DocumentInstance_begin;
    final String JSSTR_DocumentInstance_end;

    public DocEditor2View(Context context) {
        super(context);
        JSSTR_DocumentInstance_begin = "(function(){";
        JSSTR_DocumentInstance_end = "})()";
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs in the constructor so the bridge and clients are in place before any preload or
        // init loads a page.
        initCfg();
    }

    // 打开中心的Loading动画
    private void showCenterLoading() {
        showCenterLoading("");
    }

    private void showCenterLoading(String msg) {
    }

    public void hideCenterLoading() {
    }

    public void setSaveAs(boolean flag) {
        isSaveAs = flag;
    }

    // 初始化WebView
    void initCfg() {
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        getSettings().setJavaScriptEnabled(true);
        // File access stays on, but file URLs may not read other files or reach other origins.
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setAllowFileAccess(true);
        // Fixed at 100 so the system font size does not rescale the editor layout.
        getSettings().setTextZoom(100);
        getSettings().setDomStorageEnabled(true);

        setWebViewClient(new EditorWebViewClient(this));
        setWebChromeClient(new EditorChromeClient(this));

        // Exposes WebViewBridge to the page as window.ReactNativeWebView; only its
        // @JavascriptInterface methods are callable.
        this.addJavascriptInterface(new WebViewBridge(this), JAVASCRIPT_INTERFACE);
        if (AppUtil.isDebug()) {
            // This switch is process-wide and is turned on only in debug builds.
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * Loads one document and resets per-document state; url must be non-null because equals is
     * called on it.
     */
    public void init(String url, String filename, String savefilepath, int filesize) {
        this.filename = filename;
        this.savefilepath = savefilepath;
        this.filesize = filesize;
        this.doctype = DocsUtil.getDocType(savefilepath);
        // last_open reopens the stored editor URL and assumes unsaved edits, so onDocLoaded will
        // call onDocDataChanged; any other url starts clean.
        if (url.equals("last_open")) {
            this.editorUrl = DocEditorUtils.getLastEditorURL();
            this.isDocChanged = true; // 判断为文档被修改了
        } else {
            this.editorUrl = url;
            this.isDocChanged = false;
        }
        // Stops any preload still in progress before the editor URL loads.
        stopLoading();
        loadUrl(editorUrl);
        showCenterLoading();
        this.isDocLoaded = false;

        // A pending after-save action from a previous document must not fire for this one.
        actionAfterSaveListener = null;

        // 记录当前session
        DocEditorUtils.storeSession(editorUrl, filename, savefilepath, filesize);
        // 编辑器启动打点
        EditorRecorder.open_init();
    }

    // 打开前先预加载网页
    public void preload(String url) {
        // Loads the page only, leaving every document field untouched, so init still has to run.
        loadUrl(url);
    }

    // 设置一个记录用户点击时间的对象
    // 用于检测用户多久没有操作编辑器，如果没有操作编辑器，则认为是挂起状态了，需要刷新一下Onlyoffice
    public void setActivity(AppCompatActivity activity) {
        this.mCurrentActivity = activity;

        // A new listener is built on each call, with this view receiving the keyboard and
        // onUserLeave events.
        this.activityTouchListener = new ActivityTouchListener(activity, MAX_IDLE_TIME, this);
    }

    public void setMenu(JSONObject data) {
        this.menuData = data;
    }

    public void setListener(EditorListener listener) {
        this.editorListener = listener;
    }

    public void setSaveListener(EditorSaveListener listener) {
        this.saveListener = listener;
    }

    public void setVIP(boolean vip) {
        // The flag is always stored; before docloaded it reaches the page later through initMenu,
        // and only when menuData is set.
        isVIP = vip;
        if (!this.isDocLoaded) {
            return;
        }
        js_updateVIP();
    }

    /**
     * Expects {"action", optional "url", optional "type"}; malformed JSON or a missing action is
     * logged and dropped. For example {"action":"menuclick","type":"share"} reaches menuClick with
     * btnid "share".
     */
    private void onPostMessage(String msg) {
        JSONObject jsonData = null;
        String action = null;
        String url = null;
        String btnid = null;

        try {
            jsonData = new JSONObject(msg);
            action = jsonData.getString("action");
            // 保存地址
            if (jsonData.has("url")) {
                url = jsonData.getString("url");
            }
            // 菜单按钮id
            if (jsonData.has("type")) {
                btnid = jsonData.getString("type");
            }
        } catch (JSONException e) {
            AppUtil.e(e);
        }
        AppUtil.d("action = " + action);
        if (jsonData == null || action == null) {
            return;
        }
        handlePostMsg(url, action, btnid);
    }

    // 处理来自于等载入完成后的消息
    private void handlePostMsg(String url, String action, String btnid) {
        // saveurl holds the page's url field and may be null; actions not matched below are
        // ignored.
        HashMap<String, String> map = new HashMap<>();
        map.put("saveurl", url);
        map.put("filename", filename);
        map.put("action", action);
        if (action.equals("init")) {
            onAppInited();
            if (editorListener != null) {
                editorListener.onEditorCmd(map);
            }
        } else if (action.equals("docloaded")) {
            AppUtil.d("DocEditorView docloaded ---------------------------------");
            EditorRecorder.open_complete(); // 编辑器加载完成打点
            onDocLoaded();
        } else if (action.equals("changed")) {
            docChanged(map);
        } else if (action.equals("menuclick")) {
            menuClick(btnid);
        } else if (action.equals("err")) {
            // For err the url field carries an error JSON string, not a URL.
            handleEditorErr(map);
        } else if (action.equals("save")) { // 保存文档，不退出编辑器
            if (editorListener != null) {
                editorListener.onEditorCmd(map);
            }
            // Bridge calls arrive off the UI thread, so the save is posted through AppUtil.run
            // with the activity.
            AppUtil.run(mCurrentActivity, () -> {
                saveFile(url, false);
            });
        } else if (action.equals("quit")) { // 保存文档，退出编辑器
            setSaveAs(false);
            // A quit without a usable URL has nothing to save, so the editor closes at once;
            // otherwise the user is asked first.
            if (!StringUtil.isURL(url)) {
                closeEditor();
                return;
            }
            showUnsaveDialog(map);
        }
    }

    private void handleEditorErr(HashMap<String, String> map) {
        String errstr = map.get("saveurl");
        JSONObject errdata = null;
        try {
            errdata = new JSONObject(errstr);
        } catch (JSONException e) {
            AppUtil.e(e);
        }
        if (errdata == null) {
            return;
        }
        // optInt yields 0 when errorCode is absent, and codes other than the two below do nothing.
        int errcode = errdata.optInt("errorCode");
        AppUtil.d("errstr:", errstr);

        // 表示无法打开文件类型
        if (errcode == -82) {
            DialogAlert_DocErr d = new DialogAlert_DocErr();
            // Dialog code 2 tries a restore, code 1 closes the editor, and any other code does
            // nothing.
            d.listener = (code) -> {
                // 尝试恢复现场
                if (code == 2) {
                    if (editorListener != null) {
                        editorListener.goRestoreScene();
                    }
                }
                // 退出编辑器
                else if (code == 1) {
                    closeEditor();
                }
            };
            d.pop(mCurrentActivity);
        }
        // 刷新
        else if (errcode == -102) {
            AppUtil.run(mCurrentActivity, () -> {
                reload();
            });
        }
    }

    // 初始化操作栏的菜单
    private void initMenu() {
        if (menuData == null) {
            return;
        }
        // The menu JSON is passed URI-encoded so its quotes cannot break the single-quoted script
        // literal.
        js_initPopmenu(menuData.toString());
        js_updateVIP();
    }

    // 编辑器加载完成
    private void onDocLoaded() {
        isDocLoaded = true;
        initMenu();

        // 如果文档内容已经被更新了，则需要同步到服务器
        if (isDocChanged) {
            // Covers edits assumed before loading, as in the last_open case, by telling the page
            // once it is ready.
            js_docChanged();
        }
    }

    // 操作栏中的菜单按钮被点击
    private void menuClick(String btnid) {
        editorListener.onEditorMenu(btnid);
    }

    /**
     * One-shot action: set by actionAfterSave, fired and cleared by docSaved, and dropped by init
     * and disposeEditor.
     */
    IExecListener actionAfterSaveListener = null;

    // 其他事件完成后，或者自动保存完成
    private void docSaved() {
        if (actionAfterSaveListener != null) {
            actionAfterSaveListener.onSuccess(null);
            actionAfterSaveListener = null;
        }
    }

    private void docChanged(HashMap<String, String> map) {
        isDocChanged = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The active check runs between onPause and onResume; both calls do nothing before
        // setActivity.
        if (activityTouchListener != null) {
            activityTouchListener.startActiveCheck();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (activityTouchListener != null) {
            activityTouchListener.stopActiveCheck();
        }
    }

    /**
     * 退出编辑器
     *
     * @return 表示是否直接退出，如果返回false，表示文档挂在排队处理直到用户响应了、或者文档处理完成了
     */
    public boolean quitEditor() {
        // Before docloaded there is nothing to save; otherwise closing waits on the page, for
        // example on its quit message.
        if (!isDocLoaded) {
            closeEditor();
            return true;
        }
        js_closeEditor(); // 点击HTML中的保存
        return false;
    }

    // 提示是否保存文件
    private void showUnsaveDialog(HashMap<String, String> postmap) {
        // Returns without closing when the activity is already destroyed.
        if (UIUtil.isDestoryed(mCurrentActivity)) {
            return;
        }
        DialogAlert dialog = new DialogAlert(DialogAlert.TYPE_2);
        dialog.titleStr = mCurrentActivity.getString(R.string.lb_system_prompt);
        dialog.descStr = mCurrentActivity.getString(R.string.lb_please_save_first);
        dialog.pop(mCurrentActivity);
        dialog.listener = new IDialogListener() {
            @Override
            public void onOK() {
                // Saving with isquit true makes afterSaveSuccess close the editor instead of
                // firing a pending action.
                editorListener.onEditorCmd(postmap);
                saveFile(postmap.get("saveurl"), true);
            }

            @Override
            public void onCancel() {
                // 如果文档更新了，则不再需要处理修改标记
                resetDocChanged();
                closeEditor();
            }
        };
    }

    private void closeEditor() {
        AppUtil.d("closeEditor");
        if (editorListener != null) {
            editorListener.onEditorClose();
        }
    }

    public void disposeEditor() {
        // Records the URL in the opened list and ends the stored session before releasing the page
        // editor.
        DocEditorUtils.addOpened(editorUrl, doctype);
        DocEditorUtils.clearSession();
        // Must run before mCurrentActivity is cleared, because execJavascript needs the activity
        // to post the script.
        js_ReleaseEditor(); // 清空HTML的编辑器对象
        if (activityTouchListener != null) {
            activityTouchListener.stopActiveCheck();
        }
        actionAfterSaveListener = null;
        activityTouchListener = null;
        // With the callback cleared, a picker result arriving later is ignored by onImgsSelected.
        mUploadCallbackAboveL = null;
        mCurrentActivity = null;
        editorListener = null;
        editorUrl = null;
    }

    /**
     * 文件选择的回调
     */
    public void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // A result for another request code leaves the pending callback waiting for its own result.
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            // Answering null tells the WebView that no file was chosen.
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
            return;
        }
        // Image processing waits on AppUtil.execAfterOpenAdComplete before the page is answered.
        AppUtil.execAfterOpenAdComplete(() -> {
            onImgsSelected(data);
        });
    }

    private void onImgsSelected(Intent data) {
        // disposeEditor() may have run while the ad was showing.
        if (mUploadCallbackAboveL == null) {
            return;
        }
        // 设置图片的自动优化操作
        List<Uri> list = DocEditorUtils.collectUrisFromData(data);
        // Picked images are processed with a maximum width of 1920 and quality 80 before their
        // Uris go back to the page.
        ImageOption op = new ImageOption();
        op.maxWidth = 1920;
        op.quality = 80;
        Uri[] contentUriArr = DocEditorUtils.getProcessList(list, op, mCurrentActivity);
        mUploadCallbackAboveL.onReceiveValue(contentUriArr);
        mUploadCallbackAboveL = null;
    }

    // ----------------------------<以下是业务功能>----------------------------
    public void actionAfterSave(IExecListener listener) {
        // With no edits and the file on disk the listener succeeds at once; otherwise it fires
        // when a later non-quitting save reaches afterSaveSuccess.
        if (isDocChanged == false && localfileExist()) {
            actionAfterSaveListener = null;
            listener.onSuccess(null);
        } else {
            this.actionAfterSaveListener = listener;
            js_startDownload(0);
        }
    }

    public void playPPT() {
        js_playPPT();
    }

    // 重置文档改变的标记
    void resetDocChanged() {
        isDocChanged = false;
    }

    // ------------------------------------------------------------------------------------
    // action中的js
    private void js_ReleaseEditor() {
        execJavascript("js_releaseEditor()");
    }

    private void js_startDownload(int type) {
        execJavascript("js_startDownload(" + type + ")");
    }

    private void js_initPopmenu(String data) {
        // encodeURIComponent keeps JSON quotes from ending the single-quoted argument.
        execJavascript("js_initPopmenu('" + AppClient.encodeURIComponent(data) + "')");
    }

    private void js_inputHide() {
        execJavascript("editorWin.document.getElementById(\"area_id\").blur()");
    }

    private void js_closeEditor() {
        execJavascript("js_closeEditor()");
    }

    private void js_docChanged() {
        execJavascript("onDocDataChanged()");
    }

    private void js_updateVIP() {
        // The page receives VIP as 1 or 0.
        execJavascript("js_updateVIP(" + (isVIP ? 1 : 0) + ")");
    }// js_updateVIP

    private void js_playPPT() {
        execJavascript("js_playPPT()");
    }

    private void js_raiseEditor(float height) {
        execJavascript("editorWin['Palmmob_raiseEditor'](" + height + ")");
    }

    private void js_resumeEditor() {
        execJavascript("editorWin['Palmmob_resumeEditor']()");
    }

    // ------------------------------------------------------------------------------------
    private void execJavascript(String script) {
        if (UIUtil.isDestoryed(mCurrentActivity)) {
            return;
        }
        AppUtil.d("execJavascript:" + script);
        // evaluateJavascript must run on the UI thread; results are discarded.
        mCurrentActivity.runOnUiThread(() -> evaluateJavascript(script, null));
    }

    // 本地文件是否存在
    boolean localfileExist() {
        // Before init savefilepath is null, and new File(null) throws NullPointerException.
        File f = new File(savefilepath);
        return f.exists();
    }

    // 保存文件
    private void saveFile(String uri, boolean isquit) {
        // A null uri does nothing: no save, no close and no callback.
        if (uri == null) {
            return;
        }
        // 如果已有回调方式，则回调
        if (saveListener != null) {
            saveListener.save(uri, isquit);
            return;
        }
        AppUtil.d("saveFile, isquit=" + isquit);
        int type = isSaveAs ? FilesMgr.SAVE_AS : FilesMgr.COMMON_SAVE;
        FilesMgr.getInstance().save(mCurrentActivity, uri, savefilepath, type, new IExecListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                afterSaveSuccess(isquit);
            }
        });
    }

    /**
     * Called from the FilesMgr callback; a quitting save closes the editor and leaves any pending
     * action unfired.
     */
    public void afterSaveSuccess(boolean isQuit) {
        // 如果文档更新了，则不再需要处理修改标记
        resetDocChanged();
        if (isQuit) {
            closeEditor();
            return;
        }
        docSaved();
    }

    // 下载且不退出编辑器
    public void download() {
        // Triggers the same page download as actionAfterSave, but registers no follow-up action.
        js_startDownload(0);
    }

    public int getDocType() {
        return doctype;
    }

    /**
     * App已经加载完成，准备载入文档
     */
    private void onAppInited() {
    }

    public void invoke_backAction(IExecListener<String> listener) {
        // Evaluated directly rather than through execJavascript, so the caller must already be on
        // the UI thread.
        String func = "javascript:(function(){return editorWin[\"Palmmob_closePop\"]()" + "})()";
        evaluateJavascript(func, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // The result arrives JSON-encoded: an empty string comes as two quote characters
                // and undefined or null as null, and all of these become null. A return of menu
                // arrives as the quoted string "menu".
                if (StringUtil.isEmpty(value) || value.equals("\"\"") || "null".equals(value)) {
                    value = null;
                }
                listener.onSuccess(value);
            }
        });
    }

    // 重载WebViewClent
    protected class EditorWebViewClient extends WebViewClient {
        DocEditor2View editorView;

        public EditorWebViewClient(DocEditor2View editorView) {
            this.editorView = editorView;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // FontCache may answer from its cache; otherwise the request goes to the network as
            // usual.
            WebResourceResponse r = FontCache.getCache(view.getContext(), url);
            if (r != null) {
                return r;
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for every finished page, including preloads.
            hideCenterLoading();
        }

        // WebView页面崩溃的时候就走这里
        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (detail.didCrash()) {
                // Only real crashes are recorded; a renderer killed by the system still closes the
                // editor.
                AppEventRecorder.appErr("编辑器崩溃", detail.toString());
            }
            // This WebView can't be used again: the editor closes, and true keeps the app process
            // alive.
            editorView.closeEditor();
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            String url = request.getUrl().toString();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AppUtil.d("onReceivedError: " + url + ", errcode=" + error.getErrorCode() + ",errmsg=" + error.getDescription());
            }
            // Subresource failures are only logged; only the main editor URL prompts, and after
            // disposeEditor editorUrl is null so nothing matches.
            if (url.equals(editorUrl)) {
                editorView.reloadWithTip(3);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            String url = request.getUrl().toString();
            AppUtil.d("onReceivedError: " + url + ", status=" + errorResponse.getStatusCode());
            if (url.equals(editorUrl)) {
                editorView.reloadWithTip(4);
            }
        }
    }

    // 重载WebChromClient
    protected class EditorChromeClient extends WebChromeClient {
        DocEditor2View editorView;

        public EditorChromeClient(DocEditor2View editorView) {
            this.editorView = editorView;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning false leaves the callback unused and the picker unopened.
            if (filesize > MAX_INSERT_IMG_FILESIZE) {
                Tips.tipErr(editorView.mCurrentActivity, R.string.msg_doc_cannot_insert_img);
                return false;
            }
            // Replaces any earlier pending callback.
            mUploadCallbackAboveL = filePathCallback;
            Intent i = new Intent(Intent.ACTION_PICK);
            i.setType("image/*");
            // The host activity must forward its onActivityResult to onActivityResultAboveL for
            // the page to get an answer.
            mCurrentActivity.startActivityForResult(Intent.createChooser(i, "图片选择"), FILECHOOSER_RESULTCODE);
            return true;
        }
    }

    // 编辑器与WebView交互的Bridge
    protected class WebViewBridge {
        DocEditor2View editorView;

        public WebViewBridge(DocEditor2View editorView) {
            this.editorView = editorView;
        }

        @JavascriptInterface
        public void postMessage(String data) {
            // Runs on the WebView's JavaScript thread, not the UI thread.
            onPostMessage(data);
        }

        @JavascriptInterface
        public String getClipboardData() {
            AppEventRecorder.uiEvent("获取剪贴板");
            // Uses the application context, so it does not depend on the editor activity still
            // being alive.
            return HelperFunc.getClipboardContent(AppInfo.appContext);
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
        public void reloadEditor() {
            editorView.reloadWithTip(2);
        }

        @JavascriptInterface
        public void openURL(String title, String url) {
            AppUtil.run(mCurrentActivity, () -> {
                H5Dialog.getInstance().showDialog(mCurrentActivity, url, 0);
            });
        }

        @JavascriptInterface
        public String getAssetsHost() {
            // The assets host is chosen by the same AppUtil.isGoogle check used by isGlobal.
            if (AppUtil.isGoogle()) {
                return "http://3.global.assets.example/onlyoffice_res/v2/";
            } else {
                return "http://3.assets.example/onlyoffice_res/v2/";
            }
        }
    }

    // 刷新编辑器
    private void reloadWithTip(int errcode) {
        // errcode only tags the event; callers pass 1 for onUserLeave, 2 for a page request, 3 for
        // a load error and 4 for an HTTP error.
        AppEventRecorder.uiEvent("编辑器刷新提示", String.valueOf(errcode), false);
        AppUtil.run(mCurrentActivity, () -> {
            stopLoading();
        });
        if (reloadDialog != null) {
            reloadDialog.close();
        }
        reloadDialog = new DialogAlert(DialogAlert.TYPE_2);
        reloadDialog.titleStr = UIUtil.getString(R.string.lb_system_prompt);
        reloadDialog.descStr = UIUtil.getString(R.string.msg_continue_to_edit);
        reloadDialog.okStr = UIUtil.getString(R.string.btn_continue_edit);
        reloadDialog.cancelStr = UIUtil.getString(R.string.lb_exit_without_saving);
        reloadDialog.listener = new IDialogListener() {
            @Override
            public void onOK() {
                AppUtil.run(mCurrentActivity, () -> {
                    // Clearing onbeforeunload keeps the page's leave prompt from blocking the
                    // reload, which then runs 100 ms later.
                    loadUrl("javascript:window.onbeforeunload=null;");
                    postDelayed(() -> {
                        reload();
                    }, 100);
                });
            }

            @Override
            public void onCancel() {
                // Exits without saving; isDocChanged is left as it is.
                closeEditor();
            }
        };
        reloadDialog.pop(mCurrentActivity);
    }// reloadWithTip
}
