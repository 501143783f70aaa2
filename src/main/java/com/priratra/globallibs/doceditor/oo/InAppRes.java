/*
 * Serves WebView resource requests for the in-app editor from local sources. getCache accepts only
 * URLs where a host from url_match sits near the start. It then tries a bundled asset through
 * ASSETS_MAP, and otherwise a file in the app cache directory that is downloaded there on first
 * use. The stream is wrapped with a MIME type from HttpUtil and open CORS headers. getPdfUri
 * serves one fixed PDF name from FileUploader's temp file, and hasLocalFont only tests whether a
 * font is bundled in the font asset folder for the current build.
 */
package com.priratra.globallibs.doceditor.oo;

import android.content.res.AssetManager;
import android.webkit.WebResourceResponse;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.FileUploader;
import com.priratra.globallibs.misc.HttpUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

class InAppRes {
    /**
     * Subfolder of the app cache directory that holds downloaded resources, one file per
     * URL-encoded source URL.
     */
    private static final String CACHE_DIR = "webviewfontcache_inapp";
    private static final String CN_FONT_PATH = "office_editor/fonts/cn";
    private static final String GLOBAL_FONT_PATH = "office_editor/fonts/global";
    private static final String[] url_match = new String[]{
            "3.docs.example",
            "3.global.docs.example",
            "fonts.gstatic.com",
            "fonts.googleapis.com"
    };

    // 定义资源映射表
    private static final Map<String,String> ASSETS_MAP = Map.of(
        "http://3.global.docs.example/onlyoffice_res/v2/fonts_global2", GLOBAL_FONT_PATH
    );

    /**
     * Opening the asset is the existence test: the stream is closed at once, and any IOException,
     * including a missing file, yields false.
     */
    public static boolean hasLocalFont(String filename) {
        AssetManager am = AppInfo.appContext.getAssets();
        // AppUtil.isGoogle selects the global font folder; otherwise the cn folder is used.
        String localPath = AppUtil.isGoogle()? GLOBAL_FONT_PATH : CN_FONT_PATH;
        String path = localPath + "/" + filename;
        InputStream inputStream;
        try {
            inputStream = am.open(path);
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException err) {
            return false;
        }
        return true;
    }

    public static WebResourceResponse getPdfUri(String src) {
        // Only the fixed local-PDF name is handled; any other URL gets null, meaning not served
        // here.
        if(!src.endsWith("/priratra_local_file_pdf.pdf")) {
            return null;
        }
        InputStream res = null;
        try {
            File f = FileUploader.getInstance().getTempFile("priratra_local_file_pdf.pdf");
            // The open stream is handed to the WebResourceResponse for reading; a missing temp
            // file is logged and gives null.
            res = new FileInputStream(f);

            AppUtil.d(("load local file uri"));
            return new WebResourceResponse("application/pdf", "UTF-8", res);
        } catch (FileNotFoundException e) {
            AppUtil.e(e);
        }
        return null;
    }

    public static WebResourceResponse getCache(String src) {
        if (!isSpecialHost(src)) {
            return null;
        }
        // Bundled assets take priority over the download cache.
        InputStream res = getAssetFile(src);
        if (res == null) {
            res = getCacheFile(src);
        }
        if (res == null) {
            return null;
        }

        String mimetype = HttpUtil.getMimeType(src);
        WebResourceResponse wrres = new WebResourceResponse(mimetype, "UTF-8", res);

        // Access-Control-Allow-Origin "*" lets pages from another origin read the locally served
        // font or file.
        Map<String, String> headers = wrres.getResponseHeaders();
        if (headers == null) headers = new HashMap<>();
        headers.put("Access-Control-Allow-Origin", "*");
        headers.put("Access-Control-Allow-Methods", "GET,POST");
        wrres.setResponseHeaders(headers);

        return wrres;
    }

    static InputStream getCacheFile(String src) {
        String encodedUrl = null;
        try {
            encodedUrl = URLEncoder.encode(src, "utf-8");
        } catch (UnsupportedEncodingException e) {
            AppUtil.e(e);
        }
        if (encodedUrl == null) {
            return null;
        }

        String cacheDir = AppInfo.appContext.getCacheDir() + "/" + CACHE_DIR + "/";
        String cachePath = cacheDir + encodedUrl;

        {
            File dir = new File(cacheDir);
            if (!dir.exists()) {
                // mkdir creates only the last level; the app cache directory above it already
                // exists.
                dir.mkdir();
            }
        }

        {
            File file = new File(cachePath);

            if (!file.exists()) {
                // The download runs synchronously on the calling thread before the file is read,
                // so a URL is fetched only while no cache file exists for it.
                HttpUtil.syncDownload(src, cachePath);
            }

            AppUtil.d("use local cache:" + cachePath + ", size:" + file.length());
        }

        try {
            // If nothing was written to cachePath, this throws, the error is logged, and null is
            // returned.
            return new FileInputStream(cachePath);
        } catch (FileNotFoundException e) {
            AppUtil.e(e);
        }

        return null;
    }

    static InputStream getAssetFile(String src) {
        for (Map.Entry<String, String> entry : ASSETS_MAP.entrySet()) {
            String pattern = entry.getKey();

            if (src.indexOf(pattern) != 0) {
                continue;
            }

            String replacement = entry.getValue();
            String newUrl = src.replace(pattern, replacement);
            try {
                InputStream assets = AppInfo.appContext.getAssets().open(newUrl);
                AppUtil.d("found local asset:" + newUrl);
                return assets;
            } catch (IOException e) {
                // A missing asset is logged and the next entry is tried.
                AppUtil.d("local asset has not : " + e.getMessage());
            }
        }
        return null;
    }

    static boolean isSpecialHost(String url) {
        for (String str : url_match) {
            int res = url.indexOf(str);
            if (res > 0 && res < 10) {
                return true;
            }
        }
        return false;
    }
}
