/*
 * Routes file traffic for the editor WebView: a chrome client turns the page's file inputs into an
 * image picker, and a web client serves editor requests from PDF handling, app assets or a cache.
 * The picker callback is held in mUploadCallbackAboveL from onShowFileChooser until the activity
 * result that DocEditorInAppView forwards here, and each callback is answered once and then
 * cleared. setWebviewClient must run after the editor URL is set, since the asset loader is bound
 * to its host.
 */
package com.priratra.globallibs.doceditor.oo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;
import androidx.webkit.WebViewAssetLoader;
import androidx.webkit.WebViewClientCompat;

import com.priratra.analysis.EditorRecorder;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.OfficeEditorMgr;
import com.priratra.globallibs.doceditor.DocEditorUtils;
import com.priratra.globallibs.file.ImageOption;
import com.priratra.globallibs.ui.dialog.Tips;
import com.priratra.langlibs.R;

import java.util.List;

class InAppFileManager {
    /**
     * 90 * 1024 * 1024 is 94,371,840 bytes, compared against the size of the document being
     * edited, not the picked image.
     */
    private static final int MAX_INSERT_IMG_FILESIZE = 90 * 1024 * 1024;// 允许插入的最大文件体积
    /**
     * Request code used to match the picker result in onActivityResultAboveL.
     */
    private static final int FILECHOOSER_RESULTCODE = 101;// 文件选择器请求编号

    private final DocEditorInAppView editorView;
    /**
     * Pending picker callback; non-null only while a chooser is open and not yet answered.
     */
    private ValueCallback<android.net.Uri[]> mUploadCallbackAboveL;

    class EditorChromeClient extends android.webkit.WebChromeClient {
        // <input type=file> 标签的模拟实现
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // 如果文件太大，弹出提示,不弹出选择框
            if (editorView.filesize > MAX_INSERT_IMG_FILESIZE) {
                // Returning false tells the WebView no chooser was shown, so it will not wait on
                // filePathCallback.
                Tips.tipErr(editorView.mActivity, R.string.msg_doc_cannot_insert_img);
                return false;
            }
            mUploadCallbackAboveL = filePathCallback;

            Intent i = new Intent(Intent.ACTION_PICK);
            i.setType("image/*");
            // The result comes back through the activity, which must forward it to
            // DocEditorInAppView.onActivityResultAboveL.
            editorView.mActivity.startActivityForResult(Intent.createChooser(i, "图片选择"), FILECHOOSER_RESULTCODE);

            return true;
        }
    }

    public InAppFileManager(DocEditorInAppView editorView) {
        this.editorView = editorView;
        // The chrome client is installed as soon as the manager exists, before any page is loaded.
        editorView.setWebChromeClient(new EditorChromeClient());// 用于实现上传文件的
    }

    void setWebviewClient() {
        // The loader serves only the editor's own host, and setHttpAllowed lets http requests on
        // that host match as well as https.
        final String host = OfficeEditorMgr.getHost(editorView.editorUrl);
        final WebViewAssetLoader assetLoader = new WebViewAssetLoader.Builder()
                .setDomain(host)
                .setHttpAllowed(true)
                .addPathHandler("/assets/", new WebViewAssetLoader.AssetsPathHandler(AppInfo.appContext))
                .build();
        editorView.setWebViewClient(new EditorWebViewClient(assetLoader));
    }

    /**
     * 文件选择器回调
     */
    public void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // A result for any other request code leaves the pending callback waiting for its own result.
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }

        // A cancelled or empty pick still answers with null, which ends the page's file request so
        // another can be opened.
        if (resultCode != Activity.RESULT_OK || data == null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
            return;
        }

        // Image processing waits until the opening ad completes, so the callback may have been
        // cleared by dispose in between, hence the second null check.
        AppUtil.execAfterOpenAdComplete(() -> {
            onImgsSelected(data);
        });
    }

    private void onImgsSelected(Intent data) {
        if (mUploadCallbackAboveL == null) {
            return;
        }
        // Each picked image is processed to at most 1920 pixels wide at quality 80 before the URIs
        // are returned to the page.
        List<Uri> result = DocEditorUtils.collectUrisFromData(data);
        ImageOption op = new ImageOption();
        op.maxWidth = 1920;
        op.quality = 80;
        android.net.Uri[] process = DocEditorUtils.getProcessList(result, op, editorView.mActivity);
        mUploadCallbackAboveL.onReceiveValue(process);
        mUploadCallbackAboveL = null;
    }



    public void dispose() {
        mUploadCallbackAboveL = null;
    }

    /**
     * 处理编辑器的资源请求
     */
    static class EditorWebViewClient extends WebViewClientCompat {
        private final WebViewAssetLoader mAssetLoader;

        EditorWebViewClient(WebViewAssetLoader assetLoader) {
            mAssetLoader = assetLoader;
        }

        // 处理资源请求
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Runs on a WebView background thread; requests go to PDF handling first, then the
            // network in develop mode, then app assets, then the cache.
            String uri = request.getUrl().toString();
            AppUtil.d("url= " + uri);

            // 如果是pdf转成html，则需要使用本地PDF文件加载机制
            WebResourceResponse wrrpdf = InAppRes.getPdfUri(uri);
            if (wrrpdf != null)
                return wrrpdf;

            // In develop mode assets and cache are bypassed and the request goes to the network
            // unchanged.
            if (OfficeEditorMgr.isDevelopMode()) {
                AppUtil.d("test= " + request.getMethod() + " : " + uri);
                return super.shouldInterceptRequest(view, request);
            }

            // 优先使用asset加载，请求的url可以在asset目录下的编辑器文件中找到
            WebResourceResponse wrr = mAssetLoader.shouldInterceptRequest(request.getUrl());
            if (wrr != null)
                return wrr;

            // 本地没有，则使用拦截下来的请求，配置缓存机制，并再次发起请求
            return InAppRes.getCache(uri);
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // WebView进程发生错误,APP进程未被杀死时回调
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Details are recorded only for a real crash, not when the system killed the
                // renderer to reclaim memory.
                if (detail.didCrash()) {
                    EditorRecorder.crash(detail.toString());
                }
            }
            // This WebView, the editor this client is set on, can't be used again: the editor
            // closes and destroys it, and true keeps the app process alive.
            ((DocEditorInAppView) view).closeEditor();
            return true;
        }
    }
}
