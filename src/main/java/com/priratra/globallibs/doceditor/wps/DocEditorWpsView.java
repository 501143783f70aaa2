/*
 * Hosts a web document editor in a WebView and drives its lifecycle: init loads the editor URL and
 * records the session, setActivity attaches the host activity, and exit or closeEditor tears it
 * down. Three helpers built in the constructor share this view's package fields: WpsJS bridges
 * page calls and scripts, WpsUI shows dialogs, and WpsFileManager installs the WebView clients and
 * the file chooser. A save starts in save, which asks the page to export through js_startDownload.
 * The page answers through WpsJS.saveFile into onSaveFile, and afterSaveSuccess then clears the
 * change flag, fires the one-shot listener and closes the editor when quitting.
 */
package com.priratra.globallibs.doceditor.wps;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.priratra.analysis.EditorRecorder;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.business.FilesMgr;
import com.priratra.globallibs.doceditor.ActivityTouchListener;
import com.priratra.globallibs.doceditor.DocEditorBase;
import com.priratra.globallibs.doceditor.DocEditorUtils;
import com.priratra.globallibs.doceditor.IEditorListener;
import com.priratra.globallibs.file.DocsUtil;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.langlibs.R;

import java.io.File;

public class DocEditorWpsView extends DocEditorBase implements
        ActivityTouchListener.OnUserEventListener {
	IEditorListener editorListener;
    BaseActivity mActivity;
    ActivityTouchListener activityTouchListener;
    String filename;            // 文件名|文件绝对路径
    String savefilepath;        // 文件保存的本地路径
    int filesize;               // 文件大小
    String editorUrl;           // web地址
    int doctype;                // 文档类型
    /**
     * Set as soon as onSaveFile starts, whether or not that save then succeeds, and reported by
     * isSaved.
     */
    boolean _isSaved = false;    // 文档本地是否已经保存
    boolean isDocLoaded = false; // 文档是否加载成功
    boolean isDocChanged = false; // 文档是否修改过
    /**
     * One-shot callback from save; it runs on the next successful save and is then dropped.
     */
    IExecListener actionAfterSaveListener = null;

    WpsJS appJS;
    WpsUI appUI;
    WpsFileManager appFileImport;

    public DocEditorWpsView(Context context) {
        super(context);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // WpsJS registers the page bridge and WpsFileManager installs the WebView clients while
        // they are being constructed.
        appJS = new WpsJS(this);
        appUI = new WpsUI(this);
        appFileImport = new WpsFileManager(this);

        // 初始化配置
        initCfg();
    }

    void initCfg() {
        // 保持屏幕常亮
        this.setKeepScreenOn(true);
        WebSettings mWebSettings = this.getSettings();

        // Debug builds enable remote WebView debugging and bypass the HTTP cache.
        if (AppUtil.isDebug()) {
            // 开发模式不缓存
            WebView.setWebContentsDebuggingEnabled(true);
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        // Mixed content is allowed, so HTTP resources load inside an HTTPS editor page.
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        mWebSettings.setJavaScriptEnabled(true);
        // 开启DOM storage API 功能
        mWebSettings.setDomStorageEnabled(true);
        // 开启数据库
        mWebSettings.setDatabaseEnabled(true);
        // 是否允许访问文件
        mWebSettings.setAllowFileAccess(true);
        // A fixed 100% text zoom keeps the system font scale from resizing the editor.
        mWebSettings.setTextZoom(100);
    }

    @Override
    public void init(String src, String filename, String savefilepath, int filesize) {

        AppUtil.d(src);
        this.filename = filename;
        this.savefilepath = savefilepath;
        this.filesize = filesize;
        this.doctype = DocsUtil.getDocType(filename);
        // A restore URL is unwrapped into the real editor URL, and opening from one counts as
        // already changed, so quitting later still prompts to save.
        this.editorUrl = DocEditorUtils.parseRestoreURL(src);
        this.isDocChanged = DocEditorUtils.isRestoreURL(src);
        this.loadUrl(editorUrl);
        // isDocLoaded is reset here and set again only by WpsJS.onDocLoaded.
        this.isDocLoaded = false;
        DocEditorUtils.storeSession(editorUrl, this.filename, savefilepath, filesize);
        DocEditorUtils.addOpened(editorUrl, doctype);
        EditorRecorder.open_init();
    }

    @Override
    public void setActivity(AppCompatActivity activity) {
        // The activity must be a BaseActivity or the cast fails; resize mode lets the page shrink
        // above the soft keyboard.
        this.mActivity = (BaseActivity) activity;
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 监听点击事件, 以及用户操作冒泡事件, 用于手势检查
        this.activityTouchListener = new ActivityTouchListener(mActivity, this);
    }

    @Override
    public void setListener(IEditorListener listener) {
        editorListener = listener;
    }

    void onSaveFile(String saveurl, boolean isquit) {
        _isSaved = true;
        // 上传版本历史
        CommonMgr.getInstance().docHistorySync(filename, saveurl);
        AppUtil.d("saveFile, isquit=" + isquit);

        // With useCustomSaving, editorListener performs the save; if no listener is set, this
        // branch does nothing.
        if (useCustomSaving) {
            if (null != editorListener) {
                editorListener.onSaving(saveurl, isquit, new IExecListener() {
                    @Override
                    public void onSuccess(Object o) {
                        appUI.hideLoading();
                        afterSaveSuccess(isquit, saveurl);
                    }

                    @Override
                    public void onFailure(Object o) {
                        appUI.hideLoading();
                    }
                });
            }
        } else {
            // Otherwise the file at saveurl is downloaded to savefilepath and reported with the
            // lb_save_success message.
            saveFile(saveurl, savefilepath, isquit, R.string.lb_save_success);
        }
    }

    void saveFile(String saveurl, String targetPath, boolean isquit, int resMsgId) {
        // Both outcomes close the progress dialog; only success goes on to afterSaveSuccess.
        FilesMgr.getInstance().download2local(mActivity, saveurl, targetPath, resMsgId, new IExecListener<Object>() {
            @Override
            public void onSuccess(Object saveFile) {
                appUI.hideLoading();
                afterSaveSuccess(isquit, saveurl);
            }

            @Override
            public void onFailure(Object value) {
                appUI.hideLoading();
            }
        });
    }

    private void afterSaveSuccess(boolean isquit, String saveurl) {
        isDocChanged = false;
        if (actionAfterSaveListener != null) {
            actionAfterSaveListener.onSuccess(saveurl);
            // Cleared after use so that a later save does not fire it again.
            actionAfterSaveListener = null;
        }
        if (isquit) {
            closeEditor();
        }
    }

    @Override
    public void exit() {
        quitEditor();
    }

    public void quitEditor() {
        appUI.hideLoading();
        // The save prompt appears only after the page has loaded and a change has been reported or
        // the session was restored; otherwise the editor closes at once.
        if (isDocLoaded && isDocChanged) {
            appUI.showUnsaveDialog();
        } else {
            closeEditor();
        }
    }

    public void closeEditor() {
        AppUtil.d("closeEditor");
        // Notifying the listener and disposing run together in one AppUtil.run task, so
        // onEditorClose runs before any field is cleared.
        AppUtil.run(() -> {
            if (null != editorListener) {
                editorListener.onEditorClose();
            }
            disposeEditor();
        });
    }

    void disposeEditor() {
        DocEditorUtils.clearSession();

        if (this.activityTouchListener != null) {
            this.activityTouchListener.stopActiveCheck();
        }
        this.activityTouchListener = null;
        this.mActivity = null;
        this.editorListener = null;
        this.editorUrl = null;

        // destroy comes last, after the file manager drops any pending chooser callback; the
        // WebView cannot be used after it.
        appFileImport.dispose();
        this.destroy();
    }

    @Override
    public void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        appFileImport.onActivityResultAboveL(requestCode, resultCode, data);
    }

    @Override
    public void setVIP(boolean isVip) {
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean visible) {
    }

    @Override
    public void onUserLeave() {
        AppUtil.d("onUserLeave");
        // 用户离开, 提醒是否继续编辑
        appUI.reloadWithTip(1);
    }

    @Override
    public void save(IExecListener actionAfterSaveListener) {
        // There is nothing to export when the document is unchanged and the saved file exists, so
        // the caller gets success at once with null and no listener is kept.
        if (!isDocChanged && localfileExist()) {
            this.actionAfterSaveListener = null;
            actionAfterSaveListener.onSuccess(null);
            return;
        }

        // Kept until afterSaveSuccess; js_startDownload passes autoquit 0, and the page's result
        // comes back through WpsJS.saveFile.
        this.actionAfterSaveListener = actionAfterSaveListener;
        // 执行保存逻辑
        appJS.js_startDownload(0);
    }

    // 检查本地文件是否存在
    boolean localfileExist() {
        if (savefilepath == null) {
            return false;
        }
        return (new File(savefilepath)).exists();
    }

    void reload(int reason) {
        // A plain WebView reload, followed by recording the reason code.
        this.reload();
        EditorRecorder.reload(reason);
    }

    public int getDocType() {
        return doctype;
    }

    @Override
    public boolean isSaved() {
        return _isSaved;
    }

    @Override
    public String getStatusColor() {
        return "#626672";
    }
}
