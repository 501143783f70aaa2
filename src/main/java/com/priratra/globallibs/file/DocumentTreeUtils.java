package com.priratra.globallibs.file;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

/**
 * 通过已授权的文档树（SAF）访问外部存储中的目录，例如 Android/data 下其它应用的文件夹
 */
public class DocumentTreeUtils {
    private static final String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";
    private static final String PRIMARY_VOLUME = "primary:";

    /**
     * 获取目录对应的 DocumentFile
     * The folder is reached through a persisted tree permission (granted with
     * ACTION_OPEN_DOCUMENT_TREE) that covers it. Without one, or for a path outside the external
     * storage root, it is a plain file-backed DocumentFile, which needs the ordinary storage
     * permission. Listing a folder that does not exist gives an empty array.
     *
     * @param path 绝对路径，例如 /storage/emulated/0/Android/data/com.tencent.mm/MicroMsg/Download/
     */
    public static DocumentFile getDoucmentTree(Context context, String path) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (path.startsWith(root)) {
            String relative = trimSlashes(path.substring(root.length()));
            String documentId = PRIMARY_VOLUME + relative;
            for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
                if (!permission.isReadPermission()) {
                    continue;
                }
                Uri treeUri = permission.getUri();
                if (!EXTERNAL_STORAGE_AUTHORITY.equals(treeUri.getAuthority())) {
                    continue;
                }
                String treeId;
                try {
                    treeId = DocumentsContract.getTreeDocumentId(treeUri);
                } catch (IllegalArgumentException e) {
                    // A single document, not a tree.
                    continue;
                }
                if (covers(treeId, documentId)) {
                    Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId);
                    DocumentFile file = DocumentFile.fromTreeUri(context, documentUri);
                    if (file != null) {
                        return file;
                    }
                }
            }
        }
        return DocumentFile.fromFile(new File(path));
    }

    /**
     * A tree covers itself and everything below it; "primary:" is the root of the volume.
     */
    private static boolean covers(String treeId, String documentId) {
        if (documentId.equals(treeId)) {
            return true;
        }
        return documentId.startsWith(treeId.endsWith(":") ? treeId : treeId + "/");
    }

    private static String trimSlashes(String s) {
        int start = 0;
        int end = s.length();
        while (start < end && s.charAt(start) == '/') {
            start++;
        }
        while (end > start && s.charAt(end - 1) == '/') {
            end--;
        }
        return s.substring(start, end);
    }
}
