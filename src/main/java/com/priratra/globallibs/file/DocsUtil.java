package com.priratra.globallibs.file;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.constant.DocType;
import com.priratra.globallibs.constant.FileMIME;
import com.priratra.globallibs.permission.PermissionTool;

import java.util.ArrayList;
import java.util.List;

public class DocsUtil {
    static final String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};


    /**
     * get the list of doc files
     *
     * @param maxCount  maxcount of  doc file
     * @param condition queryobject
     * @param conditArr query condition
     * @return list<Uri> maxlist
     */
    public static List<Uri> getDocList(int maxCount, String condition, String[] conditArr) {
        List<Uri> uriList = new ArrayList<>();

        // Without read permission an empty list is returned, never null.
        if (!PermissionTool.check(permissions)) {
            return uriList;
        }

        Uri fileUrI = MediaStore.Files.getContentUri("external");
        ContentResolver contentResolver = AppInfo.appContext.getContentResolver();
        String queryStr = "";
        for (int i = 0; i < conditArr.length; i++) {
            queryStr += "mime_type= ?";
            if (i < conditArr.length - 1) {
                queryStr = queryStr + " or ";
            }
        }
        String[] colums = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.TITLE};

        // Rows of the external files table whose mime type matches one of conditArr are read, newest
        // modification first; only the first maxCount ids are kept.
        Cursor cursor = contentResolver.
                query(fileUrI, colums, queryStr.isEmpty() ? null : queryStr,
                        queryStr.isEmpty() ? null : conditArr,
                        MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
        int count = 0;
        while (cursor.moveToNext() && count < maxCount) {
            long id = cursor
                    .getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
            Uri u = ContentUris.
                    withAppendedId
                            (fileUrI, id);
            uriList.add(u);
            count++;
        }
        cursor.close();
        return uriList;
    }

    /**
     * get type of doc
     *
     * @param fileName name of doc
     * @return int word = 0, xls = 1, ppt = 2, txt = 0, pdf = 7
     */
    public static int getDocType(String fileName) {
        FileInfo info = FileUtil.getFileInfo(fileName);
        // Delegates to the FileInfo overload, which only looks at the extension.
        return getDocType(info);
    }

    /**
     * get type of doc
     *
     * @param info fileinfo object
     * @return int word = 0, xls = 1, ppt = 2, txt = 0, pdf = 7
     */
    public static int getDocType(FileInfo info) {
        // Returns -1 when no check matches. Word and text files both map to 0, so this value alone
        // cannot tell them apart. The checks run in order and the first match wins.
        int docType = DocType.UNKNOWN;
        if (FileMIME.isWord(info.fileExt)) {
            docType = DocType.DOC;
        } else if (FileMIME.isXls(info.fileExt)) {
            docType = DocType.XLS;
        } else if (FileMIME.isPPT(info.fileExt)) {
            docType = DocType.PPT;
        } else if (FileMIME.isTxt(info.fileExt)) {
            docType = DocType.DOC;
        } else if (FileMIME.isPDF(info.fileExt)) {
            docType = DocType.PDF;
        }
        return docType;
    }
}
