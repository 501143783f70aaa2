/*
 * Connects the WPS editor WebView to Android file picking and downloads. The chrome client opens a
 * chooser when the page asks for a file and keeps the WebView's callback in mUploadCallbackAboveL.
 * The activity result arrives through onActivityResultAboveL, waits until an opening ad completes,
 * and then answers that callback with one picked URI, with images processed first. Every path that
 * answers the callback also clears it, so it is answered at most once, and dispose clears it
 * without answering. Downloads started by the page are forwarded to the editor listener as share
 * actions.
 */
package com.priratra.globallibs.doceditor.wps;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.webkit.WebViewClientCompat;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.constant.FileMIME;
import com.priratra.globallibs.doceditor.DocEditorUtils;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.file.ImageOption;
import com.priratra.globallibs.ui.dialog.Tips;
import com.priratra.langlibs.R;

import java.util.List;

class WpsFileManager {
    private final static int FILECHOOSER_RESULTCODE = 101;
    /**
     * (100 - 10) MiB = 94,371,840 bytes; documents with a filesize above this cannot have files
     * inserted.
     */
    private final static int MAX_INSERT_IMG_FILESIZE = (100 - 10) * 1024 * 1024;
    private final DocEditorWpsView editorView;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    public WpsFileManager(DocEditorWpsView editorView) {
        this.editorView = editorView;

        // Installed here, so constructing this object replaces any clients set earlier on the
        // view.
        editorView.setWebChromeClient(new EditorChromeClient());
        editorView.setWebViewClient(new EditorWebViewClient());

        editorView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            AppUtil.d("Download URL: " + url);
            // PDF URLs are shared as PDF; any other download is treated as an image.
            if (FileMIME.fileIsPDF(url)) {
                this.editorView.editorListener.onEditorMenu("shareaspdf_direct", url);
            } else {
                this.editorView.editorListener.onEditorMenu("shareasimg_direct", url);
            }
        });
    }

    public void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {

        // Only the chooser's request code is handled, and only while a callback is pending.
        if (requestCode == FILECHOOSER_RESULTCODE && mUploadCallbackAboveL != null) {
            if (resultCode != Activity.RESULT_OK || intent == null) {
                // A cancelled pick still answers the callback with null; otherwise the page's file
                // input keeps waiting.
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
                return;
            }

            // Processing waits for AppUtil.execAfterOpenAdComplete, so it may run after dispose.
            AppUtil.execAfterOpenAdComplete(() -> onFileSelected(intent));
        }
        // A result for another request code leaves the pending callback waiting for its own result.
    }

    private void onFileSelected(Intent intent) {
        // dispose() may have run while the ad was showing.
        if (mUploadCallbackAboveL == null) {
            return;
        }
        List<Uri> uris = DocEditorUtils.collectUrisFromData(intent);
        if (uris.size() == 0) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
            return;
        }
        // Only the first pick is kept, which matches EXTRA_ALLOW_MULTIPLE being false.
        uris = uris.subList(0, 1);
        Uri uri = uris.get(0);
        String mimetype = FileUtil.getMimeType(uri);
        AppUtil.d("mimetype=" + mimetype);
        // The MIME type of that URI decides between image processing and passing the URI on
        // unchanged.
        if (FileMIME.isImage(mimetype)) {
            onImgsSelected(uris);
        } else {
            onOtherSelected(uris);
        }
    }

    private void onOtherSelected(List<Uri> uris) {
        Uri[] results = uris.toArray(new Uri[0]);
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    private void onImgsSelected(List<Uri> uris) {
        ImageOption opt = new ImageOption();
        // Images go through DocEditorUtils.getProcessList with maxWidth 1920 and quality 80 before
        // the callback receives them.
        opt.maxWidth = 1920;
        opt.quality = 80;

        Uri[] results = DocEditorUtils.getProcessList(uris, opt, editorView.mActivity);
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    public void dispose() {
        mUploadCallbackAboveL = null;
    }

    class EditorChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {

            // Returning false tells the WebView that no chooser was shown, and the callback is not
            // kept.
            if(editorView.filesize > MAX_INSERT_IMG_FILESIZE){
                Tips.tipErr(editorView.mActivity, R.string.msg_doc_cannot_insert_img);
                return false;
            }

            mUploadCallbackAboveL = filePathCallback;
            String[] origin_acceptTypes = fileChooserParams.getAcceptTypes();
            Intent o_intent = null;
            Intent g_intent = new Intent(Intent.ACTION_GET_CONTENT);
            g_intent.setType("*/*");

            // The intent is chosen from the first accept type only: audio and video narrow the
            // GET_CONTENT type, images use ACTION_PICK, and anything else, including no types at
            // all, opens any file.
            if (origin_acceptTypes == null || origin_acceptTypes.length <= 0) {
                o_intent = g_intent;
            } else if (FileMIME.isAudio(origin_acceptTypes[0])) {
                g_intent.setType(FileMIME.AUDIO);
                o_intent = g_intent;
            } else if (FileMIME.isVideo(origin_acceptTypes[0])) {
                g_intent.setType(FileMIME.VIDEO);
                o_intent = g_intent;
            } else if (FileMIME.isImage(origin_acceptTypes[0])) {
                o_intent = new Intent(Intent.ACTION_PICK);
                o_intent.setType(FileMIME.IMAGE);
            } else {
                o_intent = g_intent;
            }

            o_intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            // The full accept list is still passed as EXTRA_MIME_TYPES.
            o_intent.putExtra(Intent.EXTRA_MIME_TYPES, origin_acceptTypes);

            // Returning true commits to answering the callback later through
            // onActivityResultAboveL.
            editorView.mActivity.startActivityForResult(
                    Intent.createChooser(o_intent, "选择文件"), FILECHOOSER_RESULTCODE);
            // 返回true代表你已经处理好选择文件的结果
            return true;
        }
    }

    static class EditorWebViewClient extends WebViewClientCompat {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // No interception here: every request takes the default path.
            return super.shouldInterceptRequest(view, request);
        }
    }
}
