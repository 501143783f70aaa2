/*
 * Reads the device's image collection through the media content provider. getImgList returns JPEG
 * and PNG image Uris, newest modification first and capped at a caller's count. getImgThumb turns
 * one such Uri into a thumbnail bitmap. Both go through the application context's content
 * resolver, and the list method returns an empty list without querying when the permission check
 * fails.
 */
package com.priratra.globallibs.file;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.util.Size;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.permission.PermissionTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AlbumUtil {
    /**
     * Checked by getImgList before any query; when it is not granted the caller gets an empty list
     * instead of an error.
     */
    static final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 获取图片列表
     *
     * @return 最多 maxCount 个图片 Uri，按修改时间倒序
     */
    public static List<Uri> getImgList(int maxCount) {
        List<Uri> uriList = new ArrayList<>();

        if (!PermissionTool.check(permissions)) {
            return uriList;
        }

        Uri uri = Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = AppInfo.appContext.getContentResolver();
        Cursor cursor = contentResolver.
                query(uri, null, Media.MIME_TYPE + "=? or " +
                                Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"},
                        Media.DATE_MODIFIED + " DESC");
        // count stops the loop after maxCount rows; with maxCount of 0 or less the cursor is
        // advanced once and nothing is added, because moveToNext runs before the count test.
        int count = 0;
        while (cursor.moveToNext() && count < maxCount) {
            long id = cursor
                    .getLong(cursor.getColumnIndexOrThrow(Media._ID));
            // Each row's _ID is appended to the collection Uri, so id 42 gives that collection's
            // Uri ending in /42, the numeric form getImgThumb can parse.
            Uri u = ContentUris.
                    withAppendedId
                            (uri, id);
            uriList.add(u);
            count++;
        }
        cursor.close();
        return uriList;
    }

    public static Bitmap getImgThumb(Uri imgUri, Size size) {
        Bitmap bitmap = null;
        // From Q on the resolver builds a thumbnail of the requested size; older releases fetch
        // the micro-kind thumbnail by numeric id and ignore size. Failures are logged and null is
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                bitmap = AppInfo.appContext.getContentResolver().loadThumbnail(imgUri, size, null);
            } catch (IOException e) {
                AppUtil.e(e);
            }
        } else {
            // A document Uri has no numeric media id.
            try {
                bitmap = MediaStore.Images.Thumbnails.getThumbnail(AppInfo.appContext.getContentResolver(), ContentUris.parseId(imgUri),
                        MediaStore.Images.Thumbnails.MICRO_KIND, null);
            } catch (NumberFormatException | UnsupportedOperationException e) {
                AppUtil.e(e);
            }
        }
        return bitmap;
    }

}
