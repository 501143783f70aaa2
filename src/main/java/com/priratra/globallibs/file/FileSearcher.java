/*
 * Finds user files on shared storage and returns them as FileInfo lists. getFiles chooses its
 * lookup by the useManageStorage flag. When the flag is set, every requested type is turned into
 * extensions and matched against file paths in the MediaStore files table. Otherwise audio and
 * video come from their own media tables filtered by a minimum duration, images are skipped, and
 * other types use their extension list. Each matching row id becomes a content Uri resolved
 * through FileUtil.getFileInfo. Separately, scanFiles asks the media scanner to index paths and
 * reports once all have finished, and getDocumentFiles lists folder contents through DocumentFile
 * and filters them by extension.
 */
package com.priratra.globallibs.file;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.documentfile.provider.DocumentFile;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.constant.FileMIME;
import com.priratra.globallibs.listener.IExecListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 文件搜索
 */
public class FileSearcher {
    /**
     * Only the row id is read; files, audio and video tables all name it _ID, so the audio and
     * video queries use this projection too.
     */
    static final String[] PROJECTION = {MediaStore.Images.Media._ID // 自增ID
    };
    static final String[] AUDIO_PROJECTION = {
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DATA,
    };

    /**
     * Newest modification first; used by the files, audio and video queries alike.
     */
    static final String SORT_STR = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";

    // 微信文档存放文件夹
    public static final String[] WX_DIR = new String[]{
            "/Android/data/com.tencent.mm/MicroMsg/Download/"
    };

    // QQ 文档存放文件夹
    public static final String[] QQ_DIR = new String[]{
            "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv/"
    };

    /**
     * Min audio duration 最小音频识别时长，小于这个时长则不返回
     */
    public static int MinAudioLength = 5;
    /**
     * Min video duration 最小视频识别时长，小于这个时长则不返回
     */
    public static int MinVideoLength = 5;

    // 是否使用文件管理器模式查找
    public static boolean useManageStorage = false;

    /**
     * Each path is the external storage root plus a fixed subfolder, e.g. a root of /sdcard gives
     * /sdcard/sounds and /sdcard/download.
     */
    static String[] getAudioDir() {
        String[] dirs = new String[2];
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        dirs[0] = root + "/sounds";
        dirs[1] = root + "/download";
        return dirs;
    }

    static String[] getDocsDir() {
        String[] dirs = new String[2];
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        dirs[0] = root + "/documents";
        dirs[1] = root + "/download";
        return dirs;
    }

    static String[] getImageDir() {
        String[] dirs = new String[2];
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        dirs[0] = root + "/dcim";
        dirs[1] = root + "/pictures";
        return dirs;
    }

    /**
     * 扫描特定扩展格式的文件
     */
    public static void scanFilesByExt(String[] exts, IExecListener listener) {
        String[] dirs;
        // Image extensions scan the camera and pictures folders; any other set scans documents and
        // download.
        if (FileMIME.isImageByExt(exts)) {
            dirs = getImageDir();
        } else {
            dirs = getDocsDir();
        }
        scanFiles(dirs, listener);
    }

    /**
     * 扫描根目录
     */
    public static void scanRoot(IExecListener listener) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        scanFiles(root, listener);
    }

    /**
     * 扫描文件
     */
    public static void scanFiles(String fileName, IExecListener listener) {
        String[] fileNames = new String[1];
        fileNames[0] = fileName;
        scanFiles(fileNames, listener);
    }

    /**
     * 扫描一组文件，全部扫描完成后回调
     */
    public static void scanFiles(String[] fileNames, IExecListener listener) {
        for (int i = 0; i < fileNames.length; i++) {
            AppUtil.d("scan path = " + fileNames[i]);
        }
        // Shared by the scanner callbacks, which can run on another thread, hence atomic;
        // onSuccess(null) fires when the count reaches the number of paths, e.g. on the second
        // callback for two paths.
        AtomicInteger num = new AtomicInteger();
        MediaScannerConnection.scanFile(AppInfo.appContext, fileNames, null, (path, uri) -> {
            num.getAndIncrement();
            AppUtil.d("scaned  = " + path + ", num = " + num);
            if (num.get() >= fileNames.length) {
                listener.onSuccess(null);
            }
        });
    }

    /**
     * 获取文件
     */
    public static List<FileInfo> getFiles(int[] iTypes) {
        // An after of 0 means no modification-time filter, since queryFiles adds that condition
        // only for positive values.
        return getFiles(iTypes, 0);
    }

    /**
     * 获取文件
     */
    public static List<FileInfo> getFiles(int[] iTypes, long after) {
        // In this mode every type, images, audio and video included, is matched by extension and
        // filtered by after; in the other branch after applies only to the extension-matched
        // types.
        if(useManageStorage){
            String[] exts = FileMIME.getExts(iTypes);
            return queryFiles(exts, after);
        }else{
            List<FileInfo> list = new ArrayList<>();
            for (int i = 0; i < iTypes.length; i++) {
                int iType = iTypes[i];

                if (iType == FileMIME.FILE_TYPE_AUDIO) {
                    list.addAll(getAudioFiles());
                } else if (iType == FileMIME.FILE_TYPE_IMAGE) {
                    // 该类型不查询
                } else if (iType == FileMIME.FILE_TYPE_VIDEO) {
                    list.addAll(getVideoFiles());
                } else {
                    // iType is used directly as an index into FileMIME.EXT_LIST, so it must be a
                    // valid index there.
                    list.addAll(queryFiles(FileMIME.EXT_LIST[iType], after));
                }
            }
            return list;
        }
    }

    private static List<FileInfo> queryFiles(String[] exts, long timeMS) {
        ContentResolver cr = AppInfo.application.getContentResolver();
        Uri filedir = MediaStore.Files.getContentUri("external");
        String searchStr = createQueryExt(exts);
        if (timeMS > 0) {
            // Parentheses make the AND apply to the whole OR clause, e.g. exts {pdf, doc} with
            // 1000 gives "(_data LIKE '%.pdf' OR _data LIKE '%.doc') AND (date_modified > 1000)".
            searchStr = "(" + searchStr + ") AND (" + MediaStore.Files.FileColumns.DATE_MODIFIED + " > " + timeMS + ")";
        }
        AppUtil.d("filedir = " + filedir);
        AppUtil.d("searchStr = " + searchStr);
        List<FileInfo> list = new ArrayList<>();
        // try-with-resources closes the cursor; a null cursor yields an empty list.
        try (Cursor cursor = cr.query(filedir, PROJECTION, searchStr, null, SORT_STR)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    Uri uri = ContentUris.withAppendedId(filedir, id);
                    // One FileUtil.getFileInfo lookup per row turns the bare id into full
                    // metadata.
                    FileInfo fileInfo = FileUtil.getFileInfo(uri);
                    AppUtil.d(fileInfo.getFullName());
                    list.add(fileInfo);
                }
            }
        }
        return list;
    }

    /**
     * 选取音频
     */
    private static List<FileInfo> getAudioFiles() {
        ContentResolver cr = AppInfo.application.getContentResolver();
        Uri filedir = null;
        // From Q the external volume's collection is addressed by name; older releases use the
        // fixed external Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) {
            filedir = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else {
            filedir = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        String searchStr = null;
        // 最短音频时长有效
        if (MinAudioLength > 0) {
            // DURATION holds milliseconds, so the seconds setting is scaled, e.g. 5 gives
            // "duration > 5000"; 1000L keeps the product in long, and a setting of 0 or less
            // leaves the selection null so every row is read.
            searchStr = MediaStore.Audio.Media.DURATION + " > " + MinAudioLength * 1000L;
        }
        AppUtil.d("filedir = " + filedir);
        AppUtil.d("searchStr = " + searchStr);
        List<FileInfo> list = new ArrayList<>();
        Cursor cursor = cr.query(filedir, PROJECTION, searchStr, null, SORT_STR);
        // Returns an empty list when the provider gives no cursor.
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri uri = ContentUris.withAppendedId(filedir, id);
            FileInfo fileInfo = FileUtil.getFileInfo(uri);
            // 无法识别类型的音频跳过
            if(fileInfo.mimeType == null){
                continue;
            }
            list.add(fileInfo);
        }
        cursor.close();
        return list;
    }

    /**
     * 选取视频
     */
    private static List<FileInfo> getVideoFiles() {
        ContentResolver cr = AppInfo.application.getContentResolver();
        Uri filedir = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) {
            filedir = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else {
            filedir = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        // Same rules as for audio: a minimum of 0 or less reads every row, and a missing cursor
        // returns an empty list.
        String searchStr = null;
        // 最短视频时长有效
        if (MinVideoLength > 0) {
            searchStr = MediaStore.Video.Media.DURATION + " > " + MinVideoLength * 1000L;
        }
        AppUtil.d("filedir = " + filedir);
        AppUtil.d("searchStr = " + searchStr);
        List<FileInfo> list = new ArrayList<>();
        Cursor cursor = cr.query(filedir, PROJECTION, searchStr, null, SORT_STR);
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri uri = ContentUris.withAppendedId(filedir, id);
            FileInfo fileInfo = FileUtil.getFileInfo(uri);
            // 无法识别类型的视频跳过
            if(fileInfo.mimeType == null){
                continue;
            }
            list.add(fileInfo);
        }
        cursor.close();
        return list;
    }

    private static List<FileInfo> getDocumentFiles(String[] exts, String dirPath) {
        String[] oDirPath = {dirPath};
        return getDocumentFiles(exts, oDirPath);
    }

    /**
     * 调用文件搜索器，获取文件列表
     */
    public static List<FileInfo> getDocumentFiles(String[] exts, String[] dirPaths) {
        List<FileInfo> list = new ArrayList<>();
        for (int j = 0; j < dirPaths.length; j++) {
            // Each entry in dirPaths is relative to the external storage root; only direct
            // children that are regular files with an extension in exts are kept, and subfolders
            // are not entered.
            DocumentFile[] files = getDocumentFiles(dirPaths[j]);
            for (int i = 0; i < files.length; i++) {
                DocumentFile fileInfo = files[i];
                AppUtil.d("fname = " + fileInfo.getName() + "-" + fileInfo.isFile());
                if (fileInfo.isFile()) {
                    FileInfo fi = FileUtil.getFileInfo(fileInfo);
                    if (FileMIME.isExt(fi.fileExt, exts)) {
                        list.add(fi);
                    }
                }
            }
        }
        // 时间逆序
        try {
            // Newest first by mtime; List.sort exists only from N, so earlier releases keep the
            // listing order.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                list.sort((o1, o2) -> (int) (o2.mtime - o1.mtime));
            }
        } catch (Exception e) {
            AppUtil.e(e);
        }
        return list;
    }

    /**
     * 获取外部存储根目录下指定文件夹中的文件
     *
     * @param dirPath 相对于外部存储根目录的路径
     * @return 文件夹下的文件
     */
    private static DocumentFile[] getDocumentFiles(String dirPath) {
        // dirPath is appended directly to the root, so it is expected to begin with a slash, as
        // the WX_DIR and QQ_DIR entries do.
        String rootpath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String targetdir = rootpath + dirPath;
        AppUtil.d("targetdir = " + targetdir);
        // DocumentTreeUtils resolves the absolute path to a DocumentFile whose listFiles gives
        // only its immediate children.
        DocumentFile file = DocumentTreeUtils.getDoucmentTree(AppInfo.appContext, targetdir);
        return file.listFiles();
    }

    /**
     * 通过mime创建查询语句
     */
    static String createQueryMIME(String[] mimes) {
        // Builds an OR of exact mime tests with values quoted inline, e.g. {"image/png",
        // "image/jpeg"} gives "mime_type ='image/png' OR mime_type ='image/jpeg'"; an empty array
        // gives an empty string.
        String sql = "";
        for (int i = 0; i < mimes.length; i++) {
            sql += MediaStore.Files.FileColumns.MIME_TYPE + " ='" + mimes[i] + "' ";
            if (i < mimes.length - 1) {
                sql += " OR ";
            }
        }
        return sql;
    }

    /**
     * 通过 扩展 创建 查询语句
     *
     * @param exts FileMIME.IMG
     * @return 查询语句
     */
    static String createQueryExt(String[] exts) {
        // Builds an OR of suffix matches on the stored path column, e.g. {"pdf", "doc"} gives
        // "_data LIKE '%.pdf' OR _data LIKE '%.doc'"; an empty array gives an empty string.
        StringBuilder sql = new StringBuilder();
        for (int i = 0; i < exts.length; i++) {
            String ext = exts[i];
            sql.append(MediaStore.Files.FileColumns.DATA).append(" LIKE '%.").append(ext).append("' ");
            if (i < exts.length - 1) {
                sql.append(" OR ");
            }
        }
        return sql.toString();
    }
}
