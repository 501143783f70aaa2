/*
 * Hosts a web document editor inside a WebView: init loads the editor page and records a session,
 * and the page answers through the InAppJS bridge, whose postMessage JSON reaches onPostMessage
 * and is dispatched by its action field. Saving flows from a "save" message through onSaveFile,
 * either to a listener-supplied saver or to a download into savefilepath, and afterSaveSuccess
 * then clears the changed flag and fires any after-save listener waiting from save(). Teardown
 * runs through closeEditor, which notifies the listener before disposeEditor drops every reference
 * and destroys the WebView, so the view must not be used afterwards. setActivity has to run before
 * dialogs, downloads or script calls, since they all go through mActivity.
 */
package com.priratra.globallibs.doceditor.oo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.priratra.analysis.EditorRecorder;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.business.FilesMgr;
import com.priratra.globallibs.constant.DocType;
import com.priratra.globallibs.doceditor.ActivityTouchListener;
import com.priratra.globallibs.doceditor.DocEditorBase;
import com.priratra.globallibs.doceditor.DocEditorUtils;
import com.priratra.globallibs.doceditor.IEditorListener;
import com.priratra.globallibs.file.DocsUtil;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.globallibs.ui.dialog.DialogAlert_DocErr;
import com.priratra.globallibs.ui.dialog.H5Dialog;
import com.priratra.langlibs.R;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DocEditorInAppView extends DocEditorBase implements ActivityTouchListener.OnUserEventListener {
    /**
     * Idle limit handed to ActivityTouchListener when setActivity creates it; its unit is defined
     * by that class.
     */
    private static final int MAX_IDLE_TIME = 180;

    /**
     * Set to true by onSaveFile as soon as a save message with a URL arrives, before the save
     * outcome is known, and never reset in this class.
     */
    public boolean _isSaved = false;

    InAppUI appUI;
    InAppFileManager appFileImport;
    InAppJS appJS;

    String savefilepath;// 本地保存文件路径
    String filename;// 原始文件名
    int filesize;//原始文件大小
    int doctype;//文档类型
    String editorUrl;// 编辑器地址
    boolean isDocLoaded = false;
    /**
     * Starts true for a restore URL, is set by the page through docChanged(), and is cleared after
     * a successful save; save() reads it to decide whether the page must export a fresh copy.
     */
    boolean isDocChanged = false;
    boolean isVIP = false;

    IExecListener actionAfterSaveListener = null;// 保存成功后的动作,执行finish或者恢复场景的监听

    IEditorListener editorListener;

    AppCompatActivity mActivity;

    ActivityTouchListener activityTouchListener;

    @SuppressLint("SetJavaScriptEnabled")
    public DocEditorInAppView(@NonNull Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The JS bridge and the file manager register themselves on this view in their
        // constructors; the file manager's web client is installed later, in init, because it
        // needs the editor URL.
        appJS = new InAppJS(this);
        appUI = new InAppUI(this);
        appFileImport = new InAppFileManager(this);

        initCfg();
    }

    @Override
    public boolean isSaved() {
        return _isSaved;
    }

    @SuppressLint("SetJavaScriptEnabled")
    void initCfg() {
        this.setKeepScreenOn(true);

        WebSettings webSettings = getSettings();

        // Debug builds skip the cache so changed editor assets are always fetched again.
        if (AppUtil.isDebug()) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        // Compatibility mode lets an https page load some http subresources instead of blocking
        // all of them.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        // Fixed text zoom keeps the system font scale from resizing the editor's layout.
        webSettings.setTextZoom(100);

        if (AppUtil.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * 加载编辑器地址，并保存当前文档会话
     */
    @Override
    public void init(String url,
                     String filename,
                     String savefilepath,
                     int filesize) {

        this.filename = filename;
        this.savefilepath = savefilepath;
        this.filesize = filesize;
        doctype = DocsUtil.getDocType(filename);
        // The restore marker is stripped from the loaded URL, but its presence marks the document
        // as changed so a restored session counts as unsaved.
        this.editorUrl = DocEditorUtils.parseRestoreURL(url);
        isDocChanged = DocEditorUtils.isRestoreURL(url);
        // Order matters: setWebviewClient reads editorUrl to bind the asset loader's host, so it
        // must follow the assignment above and come before loadUrl.
        appFileImport.setWebviewClient();// 配置本地资源加载机制

        loadUrl(editorUrl);

        isDocLoaded = false;// 加载异步，重置文档加载结果
        actionAfterSaveListener = null;

        // The session and the opened list are stored with the parsed URL, not the raw one passed
        // in.
        DocEditorUtils.storeSession(editorUrl, this.filename, this.savefilepath, this.filesize);
        DocEditorUtils.addOpened(editorUrl, doctype);

        EditorRecorder.open_init();
    }

    @Override
    public void setActivity(AppCompatActivity a) {
        this.mActivity = a;
        //键盘弹出时平移窗口,需要网页或者editor做相应修改
        a.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The listener reports keyboard visibility and user leave back to this view through
        // OnUserEventListener.
        activityTouchListener = new ActivityTouchListener(mActivity, MAX_IDLE_TIME, this);
    }

    @Override
    public void setListener(IEditorListener l) {
        this.editorListener = l;
    }

    @Override
    public void setVIP(boolean isVIP) {
        this.isVIP = isVIP;
    }

    /**
     * Runs on the WebView bridge thread; malformed JSON or a missing action leaves action null and
     * the message is dropped, while url and type are optional, e.g. {"action":"save","url":…}
     * yields saveurl set and menutitle null.
     */
    void onPostMessage(String post) {
        AppUtil.d(post);

        // 处理编辑器发出的post消息
        JSONObject jsonObject = null;
        String saveurl = null;
        String action = null;
        String menutitle = null;
        try {
            jsonObject = new JSONObject(post);
            action = jsonObject.getString("action");
            saveurl = jsonObject.has("url") ? jsonObject.getString("url") : null;
            menutitle = jsonObject.has("type") ? jsonObject.getString("type") : null;
        } catch (JSONException e) {
            AppUtil.e(e);
        }

        AppUtil.d("action = " + action);
        if (jsonObject != null && action != null)
            handlePostMsg(saveurl, action, menutitle);
    }

    /**
     * For an "err" message the "url" field carries the error JSON, which handleEditorErr reads
     * back from the saveurl key; any action not listed here is ignored.
     */
    private void handlePostMsg(String saveurl, String action, String menutitle) {
        HashMap<String, String> data = new HashMap<>();
        data.put("saveurl", saveurl);
        data.put("filename", filename);
        data.put("action", action);

        if (action.equals("init")) {
            // 文档初始化中
            if (editorListener != null) editorListener.onInited();
        } else if (action.equals("docloaded")) {
            // 文档加载完成
            AppUtil.d("DocEditorView docloaded ---------------------------------");
            EditorRecorder.open_complete();
            isDocLoaded = true;
        } else if (action.equals("menuclick")) {
            // editor中的菜单项事件
            menuClick(menutitle);
        } else if (action.equals("err")) {
            handleEditorErr(data);
        } else if (action.equals("save")) {//修改文档以后点击手动保存按钮
            // A manual save from the page never quits the editor, so isquit is false here.
            AppUtil.run(mActivity, () -> onSaveFile(saveurl, false));
        } else if (action.equals("quit")) {//修改文档以后点击返回按钮
            appUI.hideLoading();

            // Quitting with no valid save URL closes at once; with one, the user is asked about
            // the unsaved changes using the same data map.
            if (!StringUtil.isURL(saveurl)) {
                closeEditor();
            } else {
                appUI.showUnsaveDialog(data);
            }
        }
    }

    private void menuClick(String menutitle) {
        // Only "help" is handled natively; every other title goes to the listener with no extra
        // data.
        if (menutitle.equals("help")) {
            H5Dialog.getInstance().showProductManual(mActivity, getDocType() + 1);
        } else {
            if (editorListener != null) editorListener.onEditorMenu(menutitle, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The activity check runs only while the host is paused and stops again on resume.
        if (activityTouchListener != null)
            activityTouchListener.startActiveCheck();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (activityTouchListener != null)
            activityTouchListener.stopActiveCheck();
    }

    @Override
    public void exit() {
        // Back first asks the page to close any open popup; a non-null result means the page
        // consumed the event.
        invoke_backAction(result -> {
            if (result != null) {// 编辑器内处理了该事件
                return;// 编辑器内部处理了该返回事件
            }
            quitEditor();
        });
    }

    /**
     * Returns true when the editor was closed natively because no document had loaded yet, and
     * false when the page was asked to close and will answer with a "quit" message.
     */
    public boolean quitEditor() {
        if (!isDocLoaded) {
            closeEditor();
            return true;
        } else {
            appJS.js_closeEditor();
            return false;
        }
    }

    void closeEditor() {
        AppUtil.d("closeEditor");
        // The listener is notified before disposeEditor, which nulls editorListener.
        AppUtil.run(() -> {
            if (editorListener != null)
                editorListener.onEditorClose();
            disposeEditor();
        });
    }

    /**
     * 纯粹地退出编辑器
     */
    void disposeEditor() {
        // Clears the stored session and stops the check before dropping references; destroy()
        // comes last because the WebView is unusable after it.
        DocEditorUtils.clearSession();

        if (activityTouchListener != null) activityTouchListener.stopActiveCheck();

        actionAfterSaveListener = null;
        activityTouchListener = null;
        mActivity = null;
        editorListener = null;
        editorUrl = null;
        appFileImport.dispose();

        destroy();
    }

    /**
     * 点击手动保存按钮的保存
     *
     * @param listener 保存成功监听
     */
    @Override
    public void save(IExecListener listener) {
        // When changed or not yet on disk, the page is asked to export and the listener waits
        // until afterSaveSuccess fires it once; otherwise it succeeds at once with null, e.g. an
        // unchanged document whose file exists never reaches the page.
        if (isDocChanged || !localfileExist()) {// 如果修改过了，执行js保存msg
            this.actionAfterSaveListener = listener;
            appJS.js_startDownload(0);
        } else {
            actionAfterSaveListener = null;
            listener.onSuccess(null);
        }
    }

    @Override
    public String getStatusColor() {
        // XLS and PPT get their own colours; every other type shares the default.
        if (doctype == DocType.XLS) {
            return "#40865C";
        } else if (doctype == DocType.PPT) {
            return "#AA5252";
        }
        return "#446995";
    }

    /**
     * A null path counts as a missing file, which makes save() ask the page to export.
     */
    boolean localfileExist() {
        if (savefilepath == null)
            return false;
        File savefile = new File(savefilepath);
        return savefile.exists();
    }

    /**
     * 编辑器发出保存消息后的保存
     *
     * @param saveurl 保存地址，为空时不保存
     * @param isquit  保存成功以后是否退出当前编辑器
     */
    void onSaveFile(String saveurl, boolean isquit) {
        // A message without a URL is ignored and leaves _isSaved unchanged.
        if (saveurl == null)
            return;
        this._isSaved = true;

        // History is synced with the URL before the file itself is saved.
        CommonMgr.getInstance().docHistorySync(filename, saveurl);

        AppUtil.d("saveFile, isquit=" + isquit);
        // useCustomSaving comes from the base class; the listener performs the save and on success
        // the same hide-loading and after-save steps run, while with no listener nothing is saved
        // here.
        if (useCustomSaving) {
            if (editorListener != null) {
                editorListener.onSaving(saveurl, isquit, new IExecListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        appUI.hideLoading();
                        afterSaveSuccess(isquit, saveurl);
                    }

                    @Override
                    public void onFailure(Object obj) {
                        appUI.hideLoading();
                    }
                });
            }
        } else {
            saveFile(saveurl, savefilepath, isquit, R.string.lb_save_success);
        }
    }

    /**
     * Shared with the page's downloadURL; strResId picks the success text, and loading is hidden
     * on either outcome.
     */
    void saveFile(String saveurl, String savePath, boolean isquit, int strResId) {
        FilesMgr.getInstance().download2local(mActivity, saveurl, savePath, strResId, new IExecListener<Object>() {
            @Override
            public void onSuccess(Object obj) {
                appUI.hideLoading();
                afterSaveSuccess(isquit, saveurl);
            }

            @Override
            public void onFailure(Object obj) {
                appUI.hideLoading();
            }
        });
    }

    /**
     * The after-save listener is one-shot: it is cleared after firing so a later save cannot call
     * it again.
     */
    private void afterSaveSuccess(boolean isquit, String saveurl) {
        isDocChanged = false;
        if (actionAfterSaveListener != null) {
            actionAfterSaveListener.onSuccess(saveurl);
            actionAfterSaveListener = null;
        }
        if (isquit) {
            closeEditor();
        }
    }

    /**
     * @param requestCode 选择图片请求，如果选择图片则进行插图相关处理
     */
    @Override
    public void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // Forwarded so the file manager can deliver picked images; it ignores other request codes.
        appFileImport.onActivityResultAboveL(requestCode, resultCode, data);
    }

    public void invoke_backAction(IExecListener<String> callback) {
        // The callback receives null when the page did not handle the back event.
        appJS.js_closePop(callback);
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean isopen) {
        // Closing the keyboard blurs the input and restores the editor; opening raises it by the
        // keyboard height, skipped when no touch listener exists yet or after disposal.
        if (!isopen) {
            appJS.js_inputHide();
            appJS.js_resumeEditor();
        } else {
            if (activityTouchListener != null)
                appJS.js_raiseEditor(activityTouchListener.kb_height);
        }
    }

    @Override
    public void onUserLeave() {
        AppUtil.d("onUserLeave");
        // The editor reloads with mode 1 whenever the touch listener reports the user leaving.
        appUI.reloadWithTip(1);
    }


    private void handleEditorErr(HashMap<String, String> data) {
        // The error JSON travels in the url field; an unparsable payload is dropped, and a missing
        // errorCode reads as 0, which matches neither case below.
        String errstr = data.get("saveurl");
        JSONObject err_json = null;
        try {
            err_json = new JSONObject(errstr);
        } catch (JSONException e) {
            AppUtil.e(e);
        }
        if (err_json == null) return;

        int errorCode = err_json.optInt("errorCode");
        AppUtil.d("errstr:", errstr);
        // For -82 the dialog choice decides: 2 restores the scene through the listener, 1 closes
        // the editor, and any other value does nothing.
        if (errorCode == -82) {
            DialogAlert_DocErr dialog = new DialogAlert_DocErr();
            dialog.listener = which -> {
                if (which == 2) {
                    if (editorListener != null) editorListener.goRestoreScene();
                } else if (which == 1) {
                    closeEditor();// 关闭编辑器，恢复到正常初始化前场景
                }
            };
            dialog.pop(mActivity);
        } else if (errorCode == -102) {
            // Reported from the JavaScript bridge thread, while the WebView reloads only on the UI thread.
            AppUtil.run(mActivity, () -> reload(3));
        }
    }

    void reload(int mode) {
        // Reloads the page and records the mode so the reason for each reload is logged.
        reload();

        EditorRecorder.reload(mode);
    }

    public int getDocType() {
        return doctype;
    }
}
