/*
 * Picks which editor view to build for a URL and turns file-picker results into resized image
 * URIs. It also keeps editor state in AppStorage: one in-progress session and a JSON list of
 * recently opened editor URLs. storeSession writes the editor URL, file name, save path and size.
 * getLastSession reads them back with the URL wrapped by assembleRestoreEditorURL, and
 * parseRestoreURL strips that prefix again. clearSession deletes only the URL key, which is enough
 * for hasUncompleteSession, getLastSession and getLastEditorURL to report no session. addOpened
 * and getOpenedList share a stored array that grows at its end and is read newest first.
 */
package com.priratra.globallibs.doceditor;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.constant.AppConfig;
import com.priratra.globallibs.constant.DocType;
import com.priratra.globallibs.doceditor.oo.DocEditorInAppView;
import com.priratra.globallibs.doceditor.wps.DocEditorWpsView;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.file.ImageOption;
import com.priratra.globallibs.file.ImageUtil;
import com.priratra.globallibs.misc.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocEditorUtils {
    /**
     * The URL key is the only session key written with an expiry and the only one clearSession
     * removes, so its presence alone decides whether a session exists.
     */
    private static final String SESSION_KEY = "DocEditorView_SESSION";
    private static final String SESSION_FILENAME_KEY = "DocEditorView_FILENAME_SESSION";
    private static final String SESSION_SAVEPATH_KEY = "DocEditorView_SAVEPATH_SESSION";
    private static final String SESSION_FILESIZE_KEY = "DocEditorView_FILESIZE_SESSION";

    public static final String EDITOR_RESTORE_PREFIX = "last_open:";
    private static final String SESSION_LATEST_KEY = "DocEditorView_LATEST_SESSIONS";

    public static DocEditorBase getDocEditorView(String url) {
        AppUtil.d("getDocEditorView=" + url);
        boolean wps = false;

        if(url != null) {
            wps = url.indexOf("/weboffice_client/") > 0;
        } else {
            wps = AppConfig.enableWPSEditor;
        }

        // 使用URL里面是否存在 weboffice_client字符串来判断是否是wps相关
        if(wps) {
            AppUtil.d("use DocEditorWpsView");
            return new DocEditorWpsView(AppInfo.appContext);
        } else {
            AppUtil.d("use DocEditorInAppView");
            return new DocEditorInAppView(AppInfo.appContext);
        }
    }

    public static List<Uri> collectUrisFromData(Intent data) {
        // A multi-selection arrives as ClipData and gives one URI per item in order; otherwise the
        // result is a one-element immutable list from getData, which holds null if the intent
        // carries no data. data itself must be non-null.
        if (data.getClipData() == null) {
            return Collections.singletonList(data.getData());
        } else {
            ClipData clipData = data.getClipData();
            List<Uri> list = new ArrayList<>(clipData.getItemCount());

            for (int i = 0; i < clipData.getItemCount(); i++) {
                list.add(clipData.getItemAt(i).getUri());
            }

            return list;
        }
    }

    public static Uri[] getProcessList(List<Uri> listUri, ImageOption option, Context context) {
        // Only URIs that ImageUtil reports as images are kept, each replaced by its resized copy;
        // non-images are dropped, so the array can be shorter than the input or empty, but never
        // null.
        List<Uri> list = new ArrayList<>();

        for (int i = 0; i < listUri.size(); i++) {
            Uri uri = listUri.get(i);

            boolean is_image = ImageUtil.isImageType(uri, context);
            if (is_image) {
                try {
                    list.add(ImageUtil.resizeImage(uri, FileUtil.getFileInfo(uri), option));
                } catch (RuntimeException e) {
                    // An image that cannot be decoded is left out of the list.
                }
            }
        }

        return list.toArray(new Uri[0]);
    }

    public static void storeSession(String editorUrl, String filename, String savePath, int fileSize) {
        AppUtil.d("storeSession");
        // Only the URL is stored with AppConfig.SESSION_EXPIRE; the other three values have no
        // expiry. The size is stored as a decimal string and parsed back by getLastSessionFilSize.
        AppUtil.run(() -> {
            AppStorage.putString(SESSION_KEY, editorUrl, AppConfig.SESSION_EXPIRE);
            AppStorage.putString(SESSION_FILENAME_KEY, filename);
            AppStorage.putString(SESSION_SAVEPATH_KEY, savePath);
            AppStorage.putString(SESSION_FILESIZE_KEY, "" + fileSize);
        });
    }


    public static boolean hasUncompleteSession() {
        // Tests only for null, while getLastSession also rejects an empty URL or a missing file
        // name, so the two can disagree on the same stored data.
        String editorUrl = AppStorage.getString(SESSION_KEY);
        return editorUrl != null;
    }


    // 获取lastsession
    // return null 无session
    // return [restoreEditorUrl, filename, savePath, fileSize]
    public static String[] getLastSession() {
        // Both the URL and the file name must be non-empty; the save path and size may still be
        // null in the returned array.
        String editorUrl = AppStorage.getString(SESSION_KEY);
        if(StringUtil.isEmpty(editorUrl)) {
            return null;
        }

        String filename = AppStorage.getString(SESSION_FILENAME_KEY);
        if(StringUtil.isEmpty(filename)) {
            return null;
        }

        String[] result = new String[4];
        String savePath = AppStorage.getString(SESSION_SAVEPATH_KEY);
        String fileSizeString = AppStorage.getString(SESSION_FILESIZE_KEY);

        result[0] = assembleRestoreEditorURL(editorUrl);
        result[1] = filename;
        result[2] = savePath;
        result[3] = fileSizeString;

        return result;
    }

    public static String assembleRestoreEditorURL(String editorUrl) {
        return EDITOR_RESTORE_PREFIX + editorUrl;
    }
    public static boolean isRestoreURL(String editorUrl) {
        // Calls startsWith directly, so editorUrl must be non-null.
        return editorUrl.startsWith(EDITOR_RESTORE_PREFIX);
    }

    public static long getLastSessionFilSize() {
        // Returns 0 when the value is missing, empty or not an int. E.g. "2048" gives 2048, while
        // a number beyond int range fails to parse and gives 0.
        String fileSizeString = AppStorage.getString(SESSION_FILESIZE_KEY);
        if(StringUtil.isEmpty(fileSizeString)) {
            return 0;
        }

        int fileSize = 0;
        try {
            fileSize = Integer.parseInt(fileSizeString);
        } catch (Exception e) {
            AppUtil.e(e);
            return 0;
        }

        return fileSize;
    }

    public static String parseRestoreURL(String editorUrl) {
        // Strings without the prefix come back unchanged, e.g. "last_open:abc" gives "abc" and
        // "abc" stays "abc".
        return isRestoreURL(editorUrl) ? editorUrl.substring(EDITOR_RESTORE_PREFIX.length()) : editorUrl;
    }

    public static String getLastEditorURL() {
        return AppStorage.getString(SESSION_KEY);
    }

    public static void clearSession() {
        // The file name, path and size keys stay stored and are overwritten by the next
        // storeSession.
        AppUtil.d("clearSession");
        AppStorage.remove(SESSION_KEY);
    }

    public static List<JSONObject> getOpenedList() {
        // addOpened appends at the end, so walking backwards yields newest first. ctime and
        // now_time are both whole seconds, so their difference is compared with SESSION_EXPIRE as
        // seconds. A missing ctime reads as 0 and counts as very old. Expired entries are only
        // skipped here and stay in storage.
        JSONArray arr = getOpenedListJson();
        List<JSONObject> list = new ArrayList<>();
        for(int i=arr.length()-1;i>=0;i--) {
            try {
                JSONObject obj = arr.getJSONObject(i);
                long ctime = obj.optLong("ctime");
                long now_time = System.currentTimeMillis()/1000;

                // 过滤掉过期的session
                if(now_time - ctime <= AppConfig.SESSION_EXPIRE) {
                    list.add(obj);
                }
            } catch (JSONException e) {
                AppUtil.e(e);
            }
        }

        return list;
    }

    public static void addOpened(String editorURL, int filedaulttype) {
        // Entries for the same URL are not merged. Once the stored array holds 100 or more, the
        // oldest at index 0 is removed before the new one is appended.
        JSONObject obj = new JSONObject();
        try {
            obj.put("editorurl", editorURL);
            obj.put("doctype", filedaulttype);
            obj.put("ctime", System.currentTimeMillis() / 1000);
        } catch (JSONException e) {
            AppUtil.e(e);
            return;
        }

        JSONArray arr = getOpenedListJson();
        if(arr.length() >= 100) {
            arr.remove(0);
        }
        arr.put(obj);

        String arr_str = arr.toString();
        AppUtil.d(arr_str);
        AppStorage.putString(SESSION_LATEST_KEY, arr_str);
    }


    private static JSONArray getOpenedListJson() {
        // Yields an empty array for missing, empty or unparsable content and never null, so
        // callers can iterate without checks.
        String content = AppStorage.getString(SESSION_LATEST_KEY);
        if(StringUtil.isEmpty(content)) {
            return new JSONArray();
        }

        JSONArray arr = new JSONArray();
        try {
            arr = new JSONArray(content);
        } catch (JSONException e) {
            AppUtil.e(e);
        }
        return arr;
    }

    public static String getStatusColor(int status) {
        // Maps DocType.XLS and DocType.PPT to their own color strings; every other value,
        // including unknown types, gets the third one.
        if(status == DocType.XLS) {
            return "#40865C";
        } else if(status == DocType.PPT) {
            return "#AA5252";
        } else {
            return "#446995";
        }
    }
}
