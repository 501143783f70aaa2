package com.priratra.globallibs.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

import androidx.appcompat.app.AppCompatActivity;

import com.priratra.globallibs.AppUtil;

/**
 * 文件选择器的 Android/data 访问权限（微信、QQ 的文件夹）
 * From Android 11 the storage permissions no longer reach Android/data; the user has to grant
 * that folder as a document tree (ACTION_OPEN_DOCUMENT_TREE), and the grant is kept as a
 * persisted Uri permission that DocumentTreeUtils uses. Android 13 no longer offers the folder.
 */
public class FilePickerPermission {
    /**
     * Distinct from PermissionTool's request codes 21289 and 21290.
     */
    private static final int REQ_ROOT_STORAGE_PERMISSION = 21291;

    private static final String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";
    private static final String ANDROID_DATA_ID = "primary:Android/data";

    /**
     * 是否需要单独申请 Android/data 的访问权限（Android 11 及以上）
     */
    public static boolean needRootStoragePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * 系统是否还允许授权 Android/data（Android 13 起不允许）
     */
    public static boolean canRootStoragePermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * Below Android 11 this is always true; the ordinary storage permission covers the folder.
     */
    public static boolean hasRootStoragePermission(AppCompatActivity activity) {
        if (!needRootStoragePermission()) {
            return true;
        }
        for (UriPermission permission : activity.getContentResolver().getPersistedUriPermissions()) {
            if (permission.isReadPermission() && coversAndroidData(permission.getUri())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 打开系统目录选择，初始位置为 Android/data；结果经 onActivityResult 返回
     */
    public static void requestRootStoragePermission(AppCompatActivity activity) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                    DocumentsContract.buildDocumentUri(EXTERNAL_STORAGE_AUTHORITY, ANDROID_DATA_ID));
        }
        try {
            activity.startActivityForResult(intent, REQ_ROOT_STORAGE_PERMISSION);
        } catch (Exception e) {
            AppUtil.e(e);
        }
    }

    /**
     * Keeps the granted tree.
     *
     * @return true only for the answer to requestRootStoragePermission when the chosen folder
     * covers Android/data
     */
    public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQ_ROOT_STORAGE_PERMISSION) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return false;
        }
        Uri treeUri = data.getData();
        try {
            activity.getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (SecurityException e) {
            AppUtil.e(e);
            return false;
        }
        return coversAndroidData(treeUri);
    }

    /**
     * The tree is Android/data itself or one of its parents.
     */
    private static boolean coversAndroidData(Uri treeUri) {
        if (!EXTERNAL_STORAGE_AUTHORITY.equals(treeUri.getAuthority())) {
            return false;
        }
        String treeId;
        try {
            treeId = DocumentsContract.getTreeDocumentId(treeUri);
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (ANDROID_DATA_ID.equals(treeId)) {
            return true;
        }
        return ANDROID_DATA_ID.startsWith(treeId.endsWith(":") ? treeId : treeId + "/");
    }
}
