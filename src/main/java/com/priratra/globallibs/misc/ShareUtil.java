package com.priratra.globallibs.misc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.priratra.globallibs.AppUtil;

import java.io.File;

/**
 * Opens the system share sheet for text, a link or a file.
 */
public class ShareUtil {

    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startChooser(activity, intent);
    }

    /**
     * A link is shared as its text.
     */
    public static void shareURL(Activity activity, String url) {
        shareText(activity, url);
    }

    /**
     * The file is handed out through the app's FileProvider (AppUtil.getFileProviderAuthority),
     * so it must lie in one of the provider's configured paths.
     */
    public static void shareFile(Activity activity, File file) {
        if (file == null) {
            AppUtil.e("shareFile: no file");
            return;
        }
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(activity, AppUtil.getFileProviderAuthority(), file);
        } catch (IllegalArgumentException e) {
            AppUtil.e(e);
            return;
        }
        shareFile(activity, uri, mimeOfName(file.getName()));
    }

    public static void shareFile(Activity activity, Uri uri) {
        if (uri == null) {
            AppUtil.e("shareFile: no uri");
            return;
        }
        String mime = activity.getContentResolver().getType(uri);
        if (mime == null) {
            mime = mimeOfName(uri.getLastPathSegment());
        }
        shareFile(activity, uri, mime);
    }

    private static void shareFile(Activity activity, Uri uri, String mime) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mime);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(activity, intent);
    }

    /**
     * From the file name's extension, for example "a.txt" gives "text/plain"; any type when the
     * extension is unknown.
     */
    private static String mimeOfName(String name) {
        if (name != null) {
            int dot = name.lastIndexOf('.');
            if (dot >= 0) {
                String ext = name.substring(dot + 1).toLowerCase();
                String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                if (mime != null) {
                    return mime;
                }
            }
        }
        return "*/*";
    }

    private static void startChooser(Activity activity, Intent intent) {
        Intent chooser = Intent.createChooser(intent, null);
        // The chooser passes the read grant of EXTRA_STREAM on to the chosen app.
        chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(chooser);
        } catch (Exception e) {
            AppUtil.e(e);
        }
    }
}
