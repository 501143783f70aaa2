/*
 * Shows a web page inside a full-screen dialog with a title bar and close button, through one
 * shared H5Dialog. The page can be the agreement, privacy, service or help link from AppInfo.
 * showDialog reuses the current Dialog for the same Activity and builds a new one for any other.
 * It then sets a fresh layout, sets up a WebView with JavaScript and DOM storage, and loads the
 * URL. openBroswer and openBeian hand a URL to an external app instead.
 */
package com.priratra.globallibs.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratra.analysis.AppEventRecorder;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.ui.UIUtil;

/**
 *  H5对话框
 */
public class H5Dialog {
    /**
     * The singleton keeps the Activity and its Dialog until the Dialog is dismissed.
     */
    private static H5Dialog instance;
    /**
     * The Activity that owns h5Dialog; both are cleared together when that dialog is dismissed.
     */
    private Activity context;
    private Dialog h5Dialog;

    /**
     * Created on first use and kept until the process ends; only its fields are reset.
     */
    public static H5Dialog getInstance() {
        if (instance == null) {
            instance = new H5Dialog();
        }
        return instance;
    }

    /**
     * The same Activity reuses its Dialog; a different one gets a new Dialog. The dismiss listener
     * clears state only if the dismissed dialog is still the current one, so dismissing an older
     * dialog can't wipe a newer one.
     */
    public void showDialog(Activity activity, String url, int titleResId) {
        if (this.context != null
                && this.context == activity) {
            h5Dialog.show();
        } else {
            // 初始化对话框
            this.context = activity;
            h5Dialog = new Dialog(this.context, R.style.full_screen_dialog);
            h5Dialog.setOnDismissListener(d -> {
                if (h5Dialog == d) {
                    h5Dialog = null;
                    this.context = null;
                }
            });
        }

        // 自定义布局
        @SuppressLint("InflateParams") ViewGroup dialogView = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.h5_dialog, null, false);
        h5Dialog.setContentView(dialogView);
        // 设置布局大小和位置
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        // Sized in raw pixels to the full display and placed at the bottom of the window.
        layoutParams.width = metrics.widthPixels;
        layoutParams.height = metrics.heightPixels;
        dialogView.setLayoutParams(layoutParams);
        h5Dialog.getWindow().setGravity(Gravity.BOTTOM);
        h5Dialog.setCanceledOnTouchOutside(false);
        ImageView closeDialog = dialogView.findViewById(R.id.img_log_dialog);
        TextView tvHead = dialogView.findViewById(R.id.tv_head);
        // Resource ids above zero are used as the title; zero or less leaves the title blank.
        if (titleResId > 0) {
            tvHead.setText(titleResId);
        } else {
            tvHead.setText("");
        }

        h5Dialog.show();
        closeDialog.setOnClickListener(v -> {
            UIUtil.closeDialog(h5Dialog);
        });

        // H5视图
        WebView webView = dialogView.findViewById(R.id.webView);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        webView.loadUrl(url);

        // debug模式下允许调试webview
        if (AppUtil.isDebug()) {
            // The debugging switch is static, so it applies to every WebView in the process, not
            // only this one.
            WebView.setWebContentsDebuggingEnabled(true); // 启用调试连接
        }

        // Applied after loadUrl, once the WebView is fully set up.
        HelperFunc.secureWebview(webView);
    }

    public void showAgreement(Activity context) {
        String url = AppInfo.getAgreementLink();
        // A null link means no page is set, so nothing is shown; the same applies to the privacy
        // and service links.
        if (url == null) {
            return;
        }

        showDialog(context, url, R.string.user_agreement);
    }

    public void showPrivacy(Activity context) {
        String url = AppInfo.getPrivacyLink();
        if (url == null) {
            return;
        }
        showDialog(context, url, R.string.privacy_policy);
    }

    public void showService(Activity context) {
        String url = AppInfo.getServiceLink();
        if (url == null) {
            return;
        }
        showDialog(context, url, com.priratra.langlibs.R.string.btn_member_agreement);
    }

    /**
     * 使用说明
     */
    public  void showProductManual(Activity context) {
        showProductManual(context, 0);
    }

    public  void showProductManual(Activity context, int type) {
        AppEventRecorder.uiEvent("点击使用说明");
        // The help link is built and shown on the UI thread, so callers on any thread can use it;
        // type selects the help page for AppInfo.APP_DESC.
        context.runOnUiThread(() -> {
            String url = UIUtil.getHelpLink(AppInfo.APP_DESC, type);
            AppUtil.d(url);
            getInstance().showDialog(context, url, com.priratra.langlibs.R.string.btn_help_document);
        });
    }

    /**
     * 打开浏览器
     */
    public static void openBroswer(String url, Activity context) {
        // Sends an ACTION_VIEW intent so an external app opens the URL.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    /**
     * 打开ICP备案查询页面
     */
    public static void openBeian(Activity context) {
        openBroswer("https://beian.miit.gov.cn", context);
    }
}
