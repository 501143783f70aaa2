package com.priratra.globallibs.file;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;

import java.io.File;

/**
 * 文件路径与Uri转换
 */
public class FilePathUtil {

    /**
     * A content Uri of the app's FileProvider (AppUtil.getFileProviderAuthority), so the Uri can
     * be read through the content resolver and handed to other apps.
     */
    public static Uri file2Uri(File file) {
        return file2Uri(AppInfo.appContext, file);
    }

    /**
     * Falls back to a file:// Uri when the provider does not cover the file's folder (or is not
     * declared); the content resolver of this app still opens that one.
     */
    static Uri file2Uri(Context context, File file) {
        if (file == null) {
            return null;
        }
        try {
            return FileProvider.getUriForFile(context, AppUtil.getFileProviderAuthority(), file);
        } catch (IllegalArgumentException e) {
            AppUtil.e(e);
            return Uri.fromFile(file);
        }
    }
}
