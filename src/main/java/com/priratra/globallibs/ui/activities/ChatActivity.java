/*
 * Shows a support chat page in a WebView and lets that page pick images from the device. initChat
 * adds visitor_id and visitor_name parameters to the chat address, turns on JavaScript and DOM
 * storage, and loads the page. When the page asks for a file, EditorChromeClient stores the page's
 * callback and starts an image picker. The picker's result comes back through onActivityResult to
 * onActivityResultAboveL. That method passes the picked URIs through
 * DocEditorUtils.getProcessList, or passes null on cancel, to the stored callback and then clears
 * it.
 */
package com.priratra.globallibs.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.constant.AppConfig;
import com.priratra.globallibs.doceditor.DocEditorUtils;
import com.priratra.globallibs.file.ImageOption;
import com.priratra.globallibs.misc.HelperFunc;

import java.util.HashMap;
import java.util.List;

public class ChatActivity extends BaseActivity {

    final static String CHAT_URL = AppConfig.server("https://www.chat-support.example/chat/kefuchat.html");

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, ChatActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        init();
    }


    /**
     * The close button only finishes the activity; initChat then builds and loads the page.
     */
    void init() {
        findViewById(R.id.btn_close).setOnClickListener(v -> finish());

        initChat();
    }

    void initChat() {
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("visitor_id", MainMgr.getInstance().getUniqueID());
        mapParams.put("visitor_name", AppInfo.appName + "-" + AppInfo.getAppVerStr());
        // The visitor id and the app name joined to its version string by "-" are handed to
        // buildHttp together with CHAT_URL to form the address that is loaded.
        String url = CommonMgr.getInstance().buildHttp(CHAT_URL, mapParams);
        AppUtil.d("chat url : " + url);
        WebView webView = findViewById(R.id.webview1);
        WebSettings webSetting = webView.getSettings();
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new EditorChromeClient());
        webView.loadUrl(url);

        // Remote inspection of web contents is switched on only when AppUtil reports a debug
        // build.
        if (AppUtil.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        HelperFunc.secureWebview(webView);
    }

    /**
     * Holds the page's pending file callback from onShowFileChooser until the picker result
     * arrives; a new request overwrites it, so only one is tracked at a time.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private static final int FILECHOOSER_RESULTCODE = 1101;

    protected class EditorChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the app will answer the callback itself, which is
            // why it is kept in a field until the result returns.
            mUploadCallbackAboveL = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "图片选择"), FILECHOOSER_RESULTCODE);
            return true;
        }
    }

    public void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // A result for another request code leaves the pending callback waiting for its own result.
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        // On success the picked URIs go through getProcessList with a max width of 1000 and
        // quality 80 before the page receives them.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            List<Uri> list = DocEditorUtils.collectUrisFromData(intent);
            ImageOption io = new ImageOption();
            io.maxWidth = 1000;
            io.quality = 80;
            Uri[] result = DocEditorUtils.getProcessList(list, io, this);
            mUploadCallbackAboveL.onReceiveValue(result);
            mUploadCallbackAboveL = null;
        } else {
            // Answering null on cancel or missing data still completes the WebView's request, so
            // the page can open the chooser again.
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        onActivityResultAboveL(requestCode, resultCode, intent);
    }
}
