/*
 * Downloads images over HTTP and stores each one as a JPEG in the shared Pictures collection.
 * saveImages numbers the names and calls saveImage for each url. saveImage opens the connection
 * and hands the open stream to one of two writers chosen by platform level. Below Q the writer
 * creates a file in the public Pictures directory and asks the media scanner to index it. From Q
 * on, the writer inserts a pending MediaStore row, streams the data into it and then publishes it.
 * saveImage closes the stream and connection after either writer returns.
 */
package com.priratra.globallibs.file;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateUtils;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.constant.FileMIME;
import com.priratra.globallibs.misc.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadPhotoUtil {
    // photo quality
    static final int QUALITY = 90;

    /**
     * batch save images
     *
     * @param names main name of images
     * @param urls  list of urls
     * @return boolean operator  success
     */
    public static boolean saveImages(String names, String[] urls) {
        // Starts true and only a failure turns it false; every url is still tried after one fails.
        boolean result = true;
        // Numbering starts at 1, so names "pic" with two urls gives "pic1" and "pic2"; saveImage
        // then appends ".jpg".
        int i = 1;
        for (String url : urls) {
            if (!saveImage(names + i, url)) {
                // there is one failed, then result is false
                result = false;
            }
            i++;
        }
        return result;
    }

    /**
     * save one image
     *
     * @param name image name
     * @param url  String
     * @return boolean operator result success
     */
    public static boolean saveImage(String name, String url) {
        InputStream inputStream = null;
        HttpURLConnection urlConn = null;
        try {
            URL imgurl = new URL(url);
            urlConn = (HttpURLConnection) imgurl.openConnection();
            urlConn.setDoInput(true);
            urlConn.connect();
            //binary
            inputStream = urlConn.getInputStream();
        } catch (Exception e) {
            // A bad URL, a failed connect or a failed stream open is logged here and left for the
            // null check below to turn into false.
            AppUtil.e(e);
        }

        // failed to load image
        if (inputStream == null) {
            // The connection can exist even though no stream was obtained, so it is disconnected
            // before returning.
            if (urlConn != null) {
                urlConn.disconnect();
            }
            return false;
        }

        name += ".jpg";
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return saveImageToGallery(name, inputStream);
            } else {
                return saveImageToMediaStore(name, inputStream);
            }
        } finally {
            // Runs whichever writer was chosen, even if it throws; urlConn is non-null here
            // because the stream came from it.
            HttpUtil.safeClose(inputStream);
            urlConn.disconnect();
        }
    }

    /**
     * Save Image to gallery
     *
     * @param picName     name
     * @param inputStream image data
     * @return Boolean   operator result
     */
    static boolean saveImageToGallery(String picName, InputStream inputStream) {
        File
                PictureFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(PictureFile, picName); // save to file
        try {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Copies in 4000-byte chunks until read returns -1; FileOutputStream truncates, so
                // an existing file of the same name is replaced.
                byte[] buffer = new byte[4000];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                // write
                out.flush();
                // Closed before the scan broadcast so the scanner sees the complete file;
                // try-with-resources closes it again on exit.
                out.close();

                // broadcast to gallery and update, displayed immediately
                // file path
                Uri uri = Uri.fromFile(file);
                // send broadcast to scan the file
                AppInfo.appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }
        } catch (IOException e) {
            AppUtil.e(e);
            return false;
        }
        return true;
    }

    static boolean saveImageToMediaStore(String picName, InputStream inputStream) {
        // MediaStore date columns hold seconds, so milliseconds are divided by 1000, e.g. 5500 ms
        // becomes 5.
        final long currentTime = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, picName);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, FileMIME.JPG);
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, currentTime / 1000);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, currentTime / 1000);
        // The row is marked pending with an expiry one day ahead, so other apps don't see it while
        // bytes are written and the provider may drop it if it is never published.
        values.put(MediaStore.Images.Media.DATE_EXPIRES, (currentTime + DateUtils.DAY_IN_MILLIS) / 1000);
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        ContentResolver resolver = AppInfo.appContext.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // insert returns null when the provider refuses the row; nothing has been written, so the
        // method just reports false.
        if (uri == null) {
            return false;
        }
        try {
            try (OutputStream out = resolver.openOutputStream(uri)) {
                byte[] buffer = new byte[4000];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                out.flush();
                // values is reset so the update changes only IS_PENDING to 0 and clears the
                // expiry, which publishes the finished image.
                values.clear();
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                values.putNull(MediaStore.Images.Media.DATE_EXPIRES);
                resolver.update(uri, values, null, null);
            }
        } catch (IOException e) {
            // On a write failure the inserted row is removed, but only on R and later, where this
            // two-argument delete taking a Bundle exists; on Q the pending row is left to its
            // expiry.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                resolver.delete(uri, null);
            }
            return false;
        }
        return true;
    }
}
