/*
 * Static helpers for files the app reads, writes and shares: paths in the app's cache folders,
 * byte copies between files, Uris and streams, name, extension, MIME type and size metadata, media
 * durations, and downloads cached per URL. Cache paths and content resolver calls go through
 * AppInfo.appContext. Names pass through splitName and dotExt, so a name is split at its last dot
 * and an extension gets its dot only when it is not empty. The three getFileInfo forms all end in
 * setName and a MIME lookup, and the string and Uri forms hand work to each other by scheme. Most
 * failures are logged with AppUtil.e and returned as null, false, "", 0 or -1 instead of being
 * thrown.
 */
package com.priratra.globallibs.file;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.documentfile.provider.DocumentFile;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.HttpUtil;
import com.priratra.globallibs.misc.MD5Util;
import com.priratra.globallibs.misc.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件工具：缓存文件、Uri读写、文件信息、下载
 * Paths come from AppInfo.appContext, so AppInfo.init must have run.
 */
public class FileUtil {

    /**
     * One client for every HEAD request, so OkHttp can reuse its connection pool and threads
     * across calls instead of building them per request.
     */
    private static final OkHttpClient httpClient = new OkHttpClient();

    /**
     * 外部打开（VIEW/SEND）的文件Uri
     *
     * @return the Uri of a VIEW intent's data or of a SEND / SEND_MULTIPLE stream (the first one),
     * null for any other intent or a null one
     */
    public static Uri checkOpenFromExternal(Intent intent) {
        // A missing action means no shared content, so the intent is not inspected further.
        if (intent == null || intent.getAction() == null) {
            return null;
        }
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            return intent.getData();
        }
        if (Intent.ACTION_SEND.equals(action)) {
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            // Some senders put the Uri in the intent data instead of EXTRA_STREAM, so that is the
            // fallback.
            return uri != null ? uri : intent.getData();
        }
        if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            ArrayList<Uri> uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (uris != null && !uris.isEmpty()) {
                return uris.get(0);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- cache / external files

    /**
     * 缓存目录，不带结尾的 "/"
     */
    public static String getCachePath() {
        return AppInfo.appContext.getCacheDir().getAbsolutePath();
    }

    /**
     * 缓存目录下的文件路径，文件不会被创建
     */
    public static String getCachePath(String name) {
        return getCachePath() + "/" + name;
    }

    /**
     * 新的临时文件，名字唯一，例如 cache/1700000000123456.txt。文件本身尚未创建。
     */
    public static File createTmpFile(String ext) {
        // An empty or null ext gives a name with no dot at all.
        return new File(getCachePath(), HelperFunc.getRandName(0) + dotExt(ext));
    }

    /**
     * 保持原文件名的临时文件（name.ext），放在自己的子目录里，同名文件互不覆盖。
     *
     * @return null when the folder cannot be made
     */
    public static File createTmpFile(String name, String ext) {
        // Each call gets a fresh subfolder, so two files both called "photo.jpg" end up in
        // different folders and keep their names.
        File dir = new File(getCachePath(), "tmp_" + HelperFunc.getRandName(0));
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, name + dotExt(ext));
    }

    /**
     * Session files live in the app's external cache folder (the internal one when there is no
     * external storage), the same folder getExternalCacheFilePath uses.
     */
    public static File getExternalFile(String name, String ext) {
        return new File(getExternalCacheDir(), name + dotExt(ext));
    }

    /**
     * 创建（空的）外部文件；已存在时保持原样
     */
    public static File createExternalFile(String name, String ext) {
        File file = getExternalFile(name, ext);
        try {
            // createNewFile returns false for an existing file, which is ignored here, so an
            // existing file is returned with its contents as they are.
            file.createNewFile();
        } catch (IOException e) {
            AppUtil.e(e);
        }
        return file;
    }

    public static void clearExternalFile(String name, String ext) {
        File file = getExternalFile(name, ext);
        if (file.exists()) {
            file.delete();
        }
    }

    public static String getExternalCacheFilePath(String name, String ext) {
        return getExternalFile(name, ext).getAbsolutePath();
    }

    /**
     * getExternalCacheDir returns null when shared storage is not available, so the internal cache
     * folder is used instead.
     */
    private static File getExternalCacheDir() {
        File dir = AppInfo.appContext.getExternalCacheDir();
        if (dir == null) {
            dir = AppInfo.appContext.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 保存数据到临时文件，返回可分享的Uri（FileProvider）
     *
     * @return null when the data cannot be written
     */
    public static Uri saveTmp(Activity activity, byte[] data, String ext) {
        File file = createTmpFile(ext);
        // The stream is closed by try-with-resources before file2Uri runs, so the shared Uri
        // points at fully written bytes.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            AppUtil.e(e);
            return null;
        }
        return FilePathUtil.file2Uri(activity, file);
    }

    /**
     * 下载路径：公共下载目录，名字取 filename（去掉扩展名），扩展名取下载文件的
     * For example fileInfo of ".../x.pdf" and filename "report.docx" give ".../Download/report.pdf".
     */
    public static String getDownloadPath(FileInfo fileInfo, String filename) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // new File(filename).getName() drops any folder part first, so "a/b/report.docx" also
        // gives "report".
        String name = filename == null || filename.isEmpty() ? fileInfo.fileName : splitName(new File(filename).getName())[0];
        return new File(dir, name + dotExt(fileInfo.fileExt)).getAbsolutePath();
    }

    // ---------------------------------------------------------------- copy / read / write

    public static boolean copyFile(File src, String dstPath) {
        File dst = new File(dstPath);
        // The parent folders are made first because FileOutputStream fails on a path whose folder
        // does not exist; an existing dst is overwritten.
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            AppUtil.e(e);
            return false;
        }
    }

    /**
     * 把Uri的内容复制到文件
     *
     * @return false when the Uri cannot be read or the file cannot be written
     */
    public static boolean copyUri2File(Uri uri, File file) {
        if (uri == null || file == null) {
            return false;
        }
        // A null resource is allowed in try-with-resources, so a null stream from the resolver
        // reaches the check below without failing on close.
        try (InputStream in = getInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return false;
            }
            copy(in, out);
            return true;
        } catch (IOException e) {
            AppUtil.e(e);
            return false;
        }
    }

    /**
     * 读取文本文件（UTF-8）
     *
     * @return "" when the file cannot be read
     */
    public static String getFileTxt(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // The bytes are decoded only after the whole file is read, so a multi-byte UTF-8
            // character split across two 8192-byte reads still decodes correctly.
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            AppUtil.e(e);
            return "";
        }
    }

    /**
     * 写入文本文件（UTF-8），覆盖原内容
     */
    public static void txt2File(File file, String txt) {
        try (OutputStream out = new FileOutputStream(file)) {
            // txt must not be null: the NullPointerException from getBytes is not caught here.
            out.write(txt.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            AppUtil.e(e);
        }
    }

    public static InputStream getInputStream(Uri uri) throws FileNotFoundException {
        return AppInfo.appContext.getContentResolver().openInputStream(uri);
    }

    public static OutputStream getOutStream(Uri uri) throws FileNotFoundException {
        return AppInfo.appContext.getContentResolver().openOutputStream(uri);
    }

    /**
     * Neither stream is closed here; callers close them with try-with-resources, and the final
     * flush pushes out anything a buffered output still holds.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        out.flush();
    }

    // ---------------------------------------------------------------- Uri

    public static Uri file2uri(File file) {
        return FilePathUtil.file2Uri(file);
    }

    public static Uri path2Uri(String path) {
        if (path == null) {
            return null;
        }
        return FilePathUtil.file2Uri(new File(path));
    }

    /**
     * content:// 从 content resolver 读取，其它从扩展名推断
     */
    public static String getMimeType(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String type = AppInfo.appContext.getContentResolver().getType(uri);
            if (type != null) {
                return type;
            }
        }
        // Non-content Uris, and content Uris whose provider reports no type, fall back to the
        // extension of the last path segment; a Uri with no segment gives {"", ""} and so null.
        return getMimeTypeByExt(splitName(uri.getLastPathSegment())[1]);
    }

    // ---------------------------------------------------------------- file info

    /**
     * 由路径、文件名或网址得到文件信息
     * A URL keeps its (undecoded) last path segment as name; a local path also gets size,
     * mtime, its folder and a file:// Uri. content:// and file:// strings go to the Uri form.
     */
    public static FileInfo getFileInfo(String path) {
        FileInfo info = new FileInfo();
        if (path == null) {
            info.fileName = "";
            info.fileExt = "";
            return info;
        }
        if (path.startsWith(ContentResolver.SCHEME_CONTENT + "://") || path.startsWith(ContentResolver.SCHEME_FILE + "://")) {
            return getFileInfo(Uri.parse(path));
        }
        // A remote file has no folder, size or time that can be read locally, so only name, Uri
        // and MIME type are filled.
        if (StringUtil.isURL(path)) {
            Uri uri = Uri.parse(path);
            setName(info, uri.getLastPathSegment());
            info.fileUri = uri;
            info.mimeType = getMimeTypeByExt(info.fileExt);
            return info;
        }
        File file = new File(path);
        setName(info, file.getName());
        info.fileDir = file.getParent();
        info.fileUri = Uri.fromFile(file);
        // A path that does not exist still gets its name, folder and Uri, but fileSize and mtime
        // keep their defaults.
        if (file.exists()) {
            info.fileSize = file.length();
            info.mtime = file.lastModified();
        }
        info.mimeType = getMimeTypeByExt(info.fileExt);
        return info;
    }

    /**
     * 由Uri得到文件信息
     * content:// is queried for display name, size, modification time and (MediaStore) path;
     * file:// goes to the path form; other schemes (http) use the last path segment.
     */
    public static FileInfo getFileInfo(Uri uri) {
        if (uri == null) {
            // The cast picks the String overload, which returns a FileInfo with empty name and
            // extension.
            return getFileInfo((String) null);
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            FileInfo info = getFileInfo(uri.getPath());
            info.fileUri = uri;
            return info;
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Any other scheme, such as http, goes through the string form, and the original Uri
            // is put back afterwards.
            FileInfo info = getFileInfo(uri.toString());
            info.fileUri = uri;
            return info;
        }

        FileInfo info = new FileInfo();
        info.fileUri = uri;
        String displayName = null;
        ContentResolver cr = AppInfo.appContext.getContentResolver();
        // A null projection asks for every column, because providers differ in which of the
        // columns read below they have.
        try (Cursor cursor = cr.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                displayName = getString(cursor, OpenableColumns.DISPLAY_NAME);
                String size = getString(cursor, OpenableColumns.SIZE);
                if (size != null) {
                    // getString returns a numeric column as its text, so it is parsed back here; a
                    // value that is not a number throws, is caught and logged below, and the
                    // remaining cursor fields are left unread.
                    info.fileSize = Long.parseLong(size);
                }
                // Documents give milliseconds, MediaStore gives seconds.
                String lastModified = getString(cursor, "last_modified");
                String dateModified = getString(cursor, "date_modified");
                if (lastModified != null) {
                    info.mtime = Long.parseLong(lastModified);
                } else if (dateModified != null) {
                    // For example a MediaStore date_modified of 12 seconds gives an mtime of
                    // 12000.
                    info.mtime = Long.parseLong(dateModified) * 1000;
                }
                // Only MediaStore-like providers have _data, the file's path on disk; it gives the
                // folder, and the name when there is no display name.
                String data = getString(cursor, "_data");
                if (data != null) {
                    info.fileDir = new File(data).getParent();
                    if (displayName == null) {
                        displayName = new File(data).getName();
                    }
                }
            }
        } catch (Exception e) {
            AppUtil.e(e);
        }
        // The type is asked for even when the query failed, since getType does not depend on the
        // cursor.
        info.mimeType = cr.getType(uri);
        if (displayName == null) {
            displayName = uri.getLastPathSegment();
        }
        setName(info, displayName);
        // A name without extension (e.g. MediaStore "title") takes the one of its type.
        if (info.fileExt.isEmpty() && info.mimeType != null) {
            // For example a name "IMG_1" with type image/jpeg gets the extension MimeTypeMap gives
            // for that type.
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(info.mimeType);
            if (ext != null) {
                info.fileExt = ext;
            }
        }
        if (info.mimeType == null) {
            info.mimeType = getMimeTypeByExt(info.fileExt);
        }
        return info;
    }

    public static FileInfo getFileInfo(DocumentFile file) {
        FileInfo info = new FileInfo();
        setName(info, file.getName());
        info.fileUri = file.getUri();
        info.fileSize = file.length();
        info.mtime = file.lastModified();
        info.mimeType = file.getType();
        if (ContentResolver.SCHEME_FILE.equals(info.fileUri.getScheme())) {
            info.fileDir = new File(info.fileUri.getPath()).getParent();
        }
        if (info.mimeType == null) {
            info.mimeType = getMimeTypeByExt(info.fileExt);
        }
        return info;
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // Returns null both for a column the provider does not have and for an SQL NULL value, so
        // callers treat either one as absent.
        if (index < 0 || cursor.isNull(index)) {
            return null;
        }
        return cursor.getString(index);
    }

    private static void setName(FileInfo info, String fullName) {
        String[] parts = splitName(fullName);
        info.fileName = parts[0];
        info.fileExt = parts[1];
    }

    /**
     * "a.tar.gz" gives {"a.tar", "gz"}; no dot gives {"name", ""}; null gives {"", ""}.
     */
    private static String[] splitName(String fullName) {
        if (fullName == null) {
            return new String[]{"", ""};
        }
        int dot = fullName.lastIndexOf('.');
        // dot <= 0 also covers a leading dot, so ".nomedia" is kept whole as the name with no
        // extension.
        if (dot <= 0) {
            return new String[]{fullName, ""};
        }
        return new String[]{fullName.substring(0, dot), fullName.substring(dot + 1)};
    }

    private static String dotExt(String ext) {
        return ext == null || ext.isEmpty() ? "" : "." + ext;
    }

    private static String getMimeTypeByExt(String ext) {
        if (ext == null || ext.isEmpty()) {
            return null;
        }
        // The extension is lowercased before the lookup, so "JPG" is looked up as "jpg".
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
    }

    // ---------------------------------------------------------------- size / duration

    /**
     * 文件大小的显示文本，例如 1536 给出 "1.5KB"
     */
    public static String getFileSize(long size) {
        // A negative size is shown as "0B".
        if (size < 0) {
            size = 0;
        }
        // "#.##" keeps at most two decimals and drops trailing zeros, so 1048576 gives "1MB" and
        // 1572864 gives "1.5MB".
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * 网络文件大小（HEAD 请求的 Content-Length）；content:// 与本地路径直接读取。阻塞调用线程。
     *
     * @return -1 when unknown
     */
    public static long getFileSizeFromURL(String url) {
        if (!StringUtil.isURL(url)) {
            FileInfo info = getFileInfo(url);
            // A local file or content Uri with size 0, or one that cannot be read, is reported as
            // unknown (-1).
            return info.fileSize > 0 ? info.fileSize : -1;
        }
        try {
            // HEAD asks only for the headers, so the body is never transferred.
            Request request = new Request.Builder().url(url).head().build();
            try (Response response = httpClient.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    return -1;
                }
                String length = response.header("Content-Length");
                // A Content-Length that is not a number throws, which the catch below turns into
                // -1.
                return length == null ? -1 : Long.parseLong(length);
            }
        } catch (Exception e) {
            AppUtil.e(e);
            return -1;
        }
    }

    /**
     * 音频时长（毫秒），网址、content:// 、file:// 与本地路径均可。阻塞调用线程。
     *
     * @return 0 when it cannot be read
     */
    public static long getAudioDuration(String url) {
        if (url == null || url.isEmpty()) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (StringUtil.isURL(url)) {
                // The (String, Map) overload is the one that opens network sources; the map holds
                // no extra request headers.
                retriever.setDataSource(url, new HashMap<>());
            } else if (url.startsWith(ContentResolver.SCHEME_CONTENT + "://") || url.startsWith(ContentResolver.SCHEME_FILE + "://")) {
                retriever.setDataSource(AppInfo.appContext, Uri.parse(url));
            } else {
                // Anything else is taken as a plain local file path.
                retriever.setDataSource(url);
            }
            return readDuration(retriever);
        } catch (Exception e) {
            AppUtil.e(e);
            return 0;
        } finally {
            // The retriever is released on every path, including success and failure.
            releaseRetriever(retriever);
        }
    }

    /**
     * 音视频时长（毫秒）；fileInfo 的类型不是音视频时不读取，返回 0
     */
    public static long getAudioDuration(Uri uri, FileInfo fileInfo) {
        if (uri == null) {
            return 0;
        }
        // A null fileInfo or null MIME type does not skip the read; the retriever is tried anyway.
        if (fileInfo != null && fileInfo.mimeType != null
                && !fileInfo.mimeType.startsWith("audio/") && !fileInfo.mimeType.startsWith("video/")) {
            return 0;
        }
        String scheme = uri.getScheme();
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme) && !ContentResolver.SCHEME_FILE.equals(scheme)) {
            // http and other remote schemes go to the string form, which opens them as network
            // sources.
            return getAudioDuration(uri.toString());
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(AppInfo.appContext, uri);
            return readDuration(retriever);
        } catch (Exception e) {
            AppUtil.e(e);
            return 0;
        } finally {
            releaseRetriever(retriever);
        }
    }

    private static long readDuration(MediaMetadataRetriever retriever) {
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // A duration that is not a number throws; both callers catch it and return 0.
        return duration == null ? 0 : Long.parseLong(duration);
    }

    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            // release can throw on some platform versions, so it is caught so that the caller
            // still gets its result.
            retriever.release();
        } catch (Exception e) {
            AppUtil.e(e);
        }
    }

    // ---------------------------------------------------------------- download

    /**
     * 下载网络文件到缓存，每个网址只下载一次
     * The cache file is named by the MD5 of the url plus the url's extension. A file already
     * there is handed back at once; otherwise it is downloaded (through a temp file) and its
     * path passed to onSuccess. A failed download calls onFailure.
     */
    public static void downloadUniqueFile(String url, IExecListener<String> listener) {
        // A non-URL fails at once with a null error and never reaches the download.
        if (!StringUtil.isURL(url)) {
            listener.onFailure(null);
            return;
        }
        String ext = getFileInfo(url).fileExt;
        // The same url always hashes to the same name, so a second call finds the first call's
        // file.
        String path = getCachePath(MD5Util.md5(url) + dotExt(ext));
        File file = new File(path);
        // A zero-length file counts as missing and is downloaded again; a file that is found is
        // reported before this method returns, on the calling thread.
        if (file.exists() && file.length() > 0) {
            listener.onSuccess(path);
            return;
        }
        HttpUtil.safedownload(url, path, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String result) {
                // The result from safedownload is not used; the listener always gets the cache
                // path computed above.
                listener.onSuccess(path);
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }
}
