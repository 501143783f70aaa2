/*
 * Base activity that routes file, camera, album, speech and Google sign-in requests through
 * helpers and collects their results in onActivityResult. It also tracks the app-wide AppEvent
 * listeners it registers and removes them when the activity is destroyed. Arbitrary-file picks
 * hand the caller's callback to AppUtil.execAfterOpenAdComplete rather than calling it directly;
 * camera and album callbacks are passed straight through. Listener registrations are mirrored in
 * evtlist, one callback per event ID, and onDestroy walks that map to unregister each pair. A
 * subclass that overrides onActivityResult must call super, or filetool, speechRecognize and
 * GoogleMgr never see the result.
 */
package com.priratra.globallibs.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.business.AccountMgr;
import com.priratra.globallibs.business.GoogleMgr;
import com.priratra.globallibs.constant.Sys_Event;
import com.priratra.globallibs.doceditor.DocEditor2View;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.event.AppEventCallback;
import com.priratra.globallibs.file.FilePickListener;
import com.priratra.globallibs.file.FileSelector;
import com.priratra.globallibs.file.ImageSelector;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.SpeechRecognize;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.dialog.Loading;
import com.priratra.globallibs.ui.dialog.Tips;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {

    /**
     * Assigned only in onActivityResult, so it stays null until the first activity result arrives.
     */
    protected AppCompatActivity context;

    /**
     * Shared by every picker method below; onActivityResult feeds results back into it so the
     * pending pick can complete.
     */
    private final FileSelector filetool = new FileSelector();
    /**
     * Holds at most one callback per event ID, because addListener ignores any ID already present.
     * onDestroy clears it and then sets it to null.
     */
    public HashMap<Integer, AppEventCallback> evtlist = new HashMap<Integer, AppEventCallback>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 事件 105：已注册用户提示授权错误
        addListener(Sys_Event.SYS_AUTH_FAIL, evt -> {
            if (AccountMgr.getInstance().isRegistered()) {
                Tips.tipAuthErr();
            }
        });
    }

    /**
     * 禁用截屏
     */
    public void enableSecure() {
        // The flag stays on the window for the rest of the activity's life; nothing in this class
        // clears it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * 通过文件选择器打开任意格式文件
     */
    public void openAllFile(FilePickListener callback) {
        filetool.openAllFile(this, uris -> {
            // The callback is not called from the picker result itself; it is wrapped and passed
            // to AppUtil.execAfterOpenAdComplete, which decides when it runs.
            AppUtil.execAfterOpenAdComplete(() -> {
                callback.onOpenFile(uris);
            });
        });
    }

    /**
     * 通过文件选择器打开文件
     *
     * @param fileExt 限定的扩展名
     */
    public void openFile(String fileExt, FilePickListener callback) {
        filetool.openFile(this, fileExt, uris -> {
            AppUtil.execAfterOpenAdComplete(() -> {
                callback.onOpenFile(uris);
            });
        });
    }

    /**
     * Overload for several allowed extensions, with the same deferred callback as the
     * single-extension form.
     */
    public void openFile(String[] fileExt, FilePickListener callback) {
        filetool.openFile(this, fileExt, uris -> {
            AppUtil.execAfterOpenAdComplete(() -> {
                callback.onOpenFile(uris);
            });
        });
    }


    /**
     * 打开照相机
     */
    public void openCamera(String ext, FilePickListener listener) {
        // Unlike openFile, the listener goes straight to filetool with no deferral.
        filetool.openCamera(this, ext, listener);
    }

    public void openFrontCamera(String ext, FilePickListener listener) {
        filetool.openFrontCamera(this, ext, listener);
    }

    /**
     * 打开相册
     */
    public void openAlbum(String fileExt, FilePickListener callback) {
        filetool.openAlbum(this, fileExt, callback);
    }

    /**
     * 从图库选择多个图片
     */
    public void selectPics(boolean multi, FilePickListener callback) {
        ImageSelector.selectPics(this, multi, callback);
    }

    /**
     * 谷歌帐号登录
     */
    public void googleLogin(IGetDataListener<JSONObject> callback) {
        // The sign-in result comes back through onActivityResult, which forwards it to
        // GoogleMgr.handleLoginResult.
        GoogleMgr.getInstance().Login(this, callback);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        AppUtil.d("onActivity onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        context = this;
        // Every result is offered to all three consumers in turn, whatever its requestCode.
        if (filetool != null) {
            filetool.onResult(requestCode, resultCode, data);
        }
        // Non-null only after speechRecognize(...) has been called at least once.
        if (speechRecognize != null) {
            speechRecognize.onResult(this, requestCode, resultCode, data);
        }
        // 谷歌登录
        GoogleMgr.getInstance().handleLoginResult(requestCode, resultCode, data);
    }

    // Toast
    public void tip(Object text) {
        // Any object is accepted and shown through toString(); a null argument throws
        // NullPointerException here.
        Tips.tip(BaseActivity.this, text.toString());
    }

    public void tip(int res) {
        Tips.tip(BaseActivity.this, res);
    }

    public void tipSysOK() {
        Tips.tipSysOK(BaseActivity.this);
    }

    public void tipSysErr() {
        Tips.tipSysErr(BaseActivity.this);
    }

    /**
     * 提示系统异常
     */
    public void tipSysErr(String err) {
        // The message is the localized sys_failed string, a full-width colon, then err. For
        // example, err "timeout" shows as the failure text followed by "：timeout".
        Tips.tip(BaseActivity.this, AppInfo.appContext.getString(R.string.sys_failed) + "：" + err);
    }

    // 沉浸状态栏
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    // 沉浸状态栏
    protected void initStatusBar(boolean darkFont, int view) {
        // The ID is resolved with findViewById; if the layout has no such view, null reaches
        // ImmersionBar.
        initStatusBar(darkFont, findViewById(view));
    }

    protected void initStatusBar(boolean darkFont, int view, String statusColor) {
        initStatusBar(darkFont, findViewById(view), statusColor);
    }

    protected void initStatusBar(boolean darkFont, View view) {
        ImmersionBar.with(this)
                .statusBarDarkFont(darkFont)
                .statusBarView(view)
                .init();
    }

    protected void initStatusBar(boolean darkFont, View view, String statusColor) {
        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
        // IllegalArgumentException on anything it cannot parse. The view's background is set
        // before ImmersionBar initializes.
        view.setBackgroundColor(Color.parseColor(statusColor));
        ImmersionBar.with(this)
                .statusBarDarkFont(darkFont)
                .statusBarView(view)
                .init();
    }

    protected void initStatusBar(boolean darkFont) {
        ImmersionBar.with(this)
                .statusBarDarkFont(darkFont)
                .init();
    }

    /**
     * 获取状态栏高度
     */
    protected int getStatusBarHight() {
        return ImmersionBar.getStatusBarHeight(this);
    }

    /**
     * 设置Office状态栏背景和字体颜色
     */
    protected void initOfficeStatusbar(View view, String color) {
        // Dark font is false, so status-bar text is light; the colour is first mapped through
        // DocEditor2View.getStatusColor.
        this.initStatusBar(false, view, DocEditor2View.getStatusColor(color));
    }


    /**
     * 根据Office颜色设置背景
     */
    protected void initOfficeViewBg(View view, String color) {
        view.setBackgroundColor(Color.parseColor(DocEditor2View.getStatusColor(color)));
    }


    public void addListener(final Integer evtID, final AppEventCallback evtCallback) {
        // After the activity is destroyed the call does nothing.
        if (UIUtil.isDestoryed(this)) {
            return;
        }

        // A second registration for an ID already tracked is dropped: it is neither added to
        // AppEvent nor stored, and the first callback stays in place.
        if (evtlist.containsKey(evtID)) {
            return;
        }

        AppEvent.getInstance().addListener(evtID, evtCallback);
        if (evtCallback != null || evtID != null) {
            evtlist.put(evtID, evtCallback);
        }
    }

    public void removeListener(final Integer evtID) {
        // Removes the ID's listeners from AppEvent but leaves evtlist untouched. onDestroy still
        // tries to remove the stored pair, and addListener keeps refusing that ID.
        AppEvent.getInstance().removeListeners(evtID);
    }

    public void removeListener(final Integer evtID, final AppEventCallback evtCallback) {
        if (UIUtil.isDestoryed(this)) {
            return;
        }

        AppEvent.getInstance().removeListener(evtID, evtCallback);
        // Dropping the entry allows the same ID to be registered again later; an entry holding
        // another callback stays, so onDestroy still removes it.
        if (evtlist.get(evtID) == evtCallback) {
            evtlist.remove(evtID);
        }
    }

    /**
     * Created on first use by speechRecognize(...) and reused for later calls and for result
     * delivery.
     */
    private SpeechRecognize speechRecognize;

    // 语音识别
    public void speechRecognize(String lang, String tip, IGetDataListener<List<String>> callback) {
        if (speechRecognize == null) {
            speechRecognize = new SpeechRecognize();
        }
        speechRecognize.speechRecognize(this, lang, tip, callback);
    }


    public void showLoading() {
        Loading.show(this);
    }

    public void hideLoading() {
        Loading.hide(this);
    }

    // 运行在UI线程
    protected void runUI(Runnable run) {
        AppUtil.run(this, run);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each tracked pair is unregistered from the shared AppEvent singleton before the map is
        // emptied.
        for (Map.Entry<Integer, AppEventCallback> entry : evtlist.entrySet()) {
            AppEvent.getInstance().removeListener(entry.getKey(), entry.getValue());
        }
        evtlist.clear();
        evtlist = null;
    }

}
