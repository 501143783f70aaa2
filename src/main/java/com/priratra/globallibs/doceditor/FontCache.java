/*
 * Serves editor assets to the WebView from local copies instead of the network. getCache first
 * looks for an APK asset at "office_editor" plus the URL path. If there is none and the URL
 * contains one of the url_match fragments, the file is downloaded once into the app cache
 * directory and streamed from there. Responses get permissive CORS headers, and null means the
 * WebView should load the URL itself.
 */
package com.priratra.globallibs.doceditor;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.constant.AppConfig;
import com.priratra.globallibs.misc.HttpUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class FontCache {

    /**
     * The subdirectory under getCacheDir(); each file is named after the URL-encoded full URL, so
     * different hosts or queries get separate files.
     */
    private static String fontdir = "webviewfontcache_oo64_gloabl";
    private static final String local_asset_dir = "office_editor";

    private static String[] url_match = new String[] {
            "/6.3.1-32/fonts/",
            "/6.3.0-111/fonts/",
            "/fonts_global/",
    };

    static boolean isMatchCDN(String url) {
        for(int i=0;i<url_match.length;i++) {
            String str1 = url_match[i];
            int find = url.indexOf(str1);
            if(find > 0) {
                return true;
            }
        }

        return false;
    }


    static String getLocalFilePath(String url2) {
        try {
            URL url = new URL(url2);
            return url.getPath();
        } catch (MalformedURLException e) {
            AppUtil.e(e);
        }
        return null;
    }

    public static WebResourceResponse getCache(Context context, String url)
    {
        // Bundled assets take precedence over the cache and the network.
        InputStream input = getLocalAsset(context, url);
        if(input == null) {
            if(isMatchCDN(url)) {
                input = preloadAsset(context, url);
            }
        }

        WebResourceResponse responsert = null;
        if(input == null) {
            AppUtil.e("local not found:" + url);
        } else {
            try {
                String contentType = HttpUtil.getMimeType(url);
                // The MIME type is guessed from the URL and the encoding is fixed to UTF-8.
                responsert = new WebResourceResponse(contentType, "UTF-8", input);

                // still need CORS
                Map<String, String> responseHeaders = responsert.getResponseHeaders();
                // Handles a response that has no header map yet.
                if (responseHeaders == null) {
                    responseHeaders = new HashMap<>();
                }
                responseHeaders.put("Access-Control-Allow-Origin", "*");
                responseHeaders.put("Access-Control-Allow-Methods", "GET,POST");
                responsert.setResponseHeaders(responseHeaders);
            } catch (Exception e) {
                // Any failure returns null, so the WebView falls back to the network.
                AppUtil.e(e);
                responsert = null;
            }
        }

        return responsert;
    }

    static InputStream preloadAsset(Context context, String url) {
        String cachefileName = null;
        try {
            cachefileName = URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            AppUtil.e(e);
        }

        if(cachefileName == null) {
            return null;
        }

        String dirpath = context.getCacheDir() +  "/" + fontdir + "/";
        String filepath = dirpath + cachefileName;

        File dir = new File(dirpath);
        // mkdir creates only the last level; the cache directory above it already exists.
        if(!dir.exists()) {
            dir.mkdir();
        }

        File file = new File(filepath);
        // An existing file is reused with no freshness check; otherwise the download blocks the
        // calling thread.
        if(!file.exists()) {
            download(url, filepath);
        } else {
            AppUtil.d("use local cache:" + filepath + ", size:" + file.length());
        }

        try {
            return new FileInputStream(filepath);
        } catch (FileNotFoundException e) {
            AppUtil.e(e);
        }
        return null;
    }

    static InputStream getLocalAsset(Context context, String url) {
        String localfilepath = getLocalFilePath(url);
        if(localfilepath == null) {
            return null;
        }

        String assetfilepath = local_asset_dir + localfilepath;
        InputStream input = null;
        try {
            input = context.getAssets().open(assetfilepath);
            if(input == null) {
                return null;
            }

            AppUtil.d("found local asset:" + assetfilepath);
            return input;
        } catch (IOException e) {
            AppUtil.d("local asset has not : " + e.getMessage());
        }

        return null;
    }

    static void download(String downloadurl, String filepath) {
        // The body is written to "<filepath>_downloading" and renamed only when complete, so
        // preloadAsset never sees a partial file under the final name; a leftover temp file is
        // deleted first.
        try {
            if(AppConfig.editorVer <= 6) {
                // For editorVer of 6 or below the first match is rewritten; replaceFirst takes a
                // regular expression, so each "." matches any character.
                downloadurl = downloadurl.replaceFirst(".editor.example/", "-cache.editor.example/");
            }

            AppUtil.d("download url:" + downloadurl);

            // 下载URL文件到本地
            URL url = new URL(downloadurl);

            // Copies in 4096-byte chunks until read returns -1; both streams are closed by
            // try-with-resources before the rename.
            byte[] buff = new byte[4096];
            URLConnection connection = url.openConnection();
            String filepath_downloading = filepath + "_downloading";
            try (InputStream input = connection.getInputStream()) {

                File downloading = new File(filepath_downloading);
                if(downloading.exists()) {
                    downloading.delete();
                }
                try (OutputStream output = new FileOutputStream(filepath_downloading)) {

                    while (true) {
                        int result = input.read(buff);
                        if (result == -1) {
                            break;
                        }
                        output.write(buff, 0, result);
                    }
                }
            }

            File comfirm = new File(filepath_downloading);
            File target = new File(filepath);
            comfirm.renameTo(target);

            AppUtil.d("move sucessed : "+ filepath + ", size:" + target.length());
        } catch (Exception e) {
            // Any network or file error is only logged, leaving no file under the final name.
            AppUtil.e(e);
        }
    }
}
