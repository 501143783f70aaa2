/*
 * Wraps the system DownloadManager: downloadFile enqueues a URL into the public Downloads folder
 * under the given name and returns its id, which clearCurrentTask later passes to remove to cancel
 * or delete that download.
 */
package com.priratra.audio2txt.untils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.priratra.globallibs.file.FileUtil;

public class DownloadUtil {
    /**
     * 调用 DownloadManager 下载文件到指定文件夹
     */
    public static long downloadFile(Context mContext, String url, String fileName) {
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        FileUtil.getFileInfo(uri);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName); // 文件存储到公共目录
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); // 在通知栏显示下载进度及完成提示
        // The returned id is the only handle to this download and is what clearCurrentTask
        // expects.
        return downloadManager.enqueue(request);
    }

    /**
     * 取消目前检测的任务
     */
    public static void clearCurrentTask(Context context, long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // An IllegalArgumentException from remove is only logged, so a bad id does not fail the
        // caller.
        try {
            downloadManager.remove(downloadId);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
