package com.priratra.globallibs.file;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.doceditor.DocEditorUtils;
import com.priratra.globallibs.permission.PermissionTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统文件选择器、相机、相册
 * Each open* starts the system activity with startActivityForResult; the owner forwards every
 * activity result to onResult, which hands the picked files to the listener of the pending
 * request. A cancelled pick calls nothing.
 */
public class FileSelector {
    private static final int REQ_FILE = 21301;
    private static final int REQ_CAMERA = 21302;
    private static final int REQ_ALBUM = 21303;

    /**
     * The request waiting for its result; a new open replaces it.
     */
    private int pendingRequest = -1;
    private FilePickListener pendingListener;
    /**
     * Where the camera writes its photo.
     */
    private File cameraFile;

    /**
     * 打开任意格式文件，可多选
     */
    public void openAllFile(AppCompatActivity activity, FilePickListener listener) {
        Intent intent = getContentIntent(new String[0]);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        start(activity, intent, REQ_FILE, listener);
    }

    /**
     * 打开文件
     *
     * @param mimeType MIME 类型，多个用 ";" 分隔，例如 "audio/*;video/*"
     */
    public void openFile(AppCompatActivity activity, String mimeType, FilePickListener listener) {
        String[] mimeTypes = mimeType == null ? new String[0] : mimeType.split(";");
        openFile(activity, mimeTypes, listener);
    }

    /**
     * 打开文件
     *
     * @param mimeTypes MIME 类型；空数组表示任意类型
     */
    public void openFile(AppCompatActivity activity, String[] mimeTypes, FilePickListener listener) {
        start(activity, getContentIntent(mimeTypes), REQ_FILE, listener);
    }

    /**
     * 打开照相机
     *
     * @param ext 照片文件的扩展名，例如 "jpg"
     */
    public void openCamera(AppCompatActivity activity, String ext, FilePickListener listener) {
        openCamera(activity, ext, false, listener);
    }

    /**
     * 打开前置摄像头
     */
    public void openFrontCamera(AppCompatActivity activity, String ext, FilePickListener listener) {
        openCamera(activity, ext, true, listener);
    }

    /**
     * 打开相册
     *
     * @param mimeType 例如 "image/*"
     */
    public void openAlbum(AppCompatActivity activity, String mimeType, FilePickListener listener) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                mimeType == null || mimeType.isEmpty() ? "image/*" : mimeType);
        start(activity, intent, REQ_ALBUM, listener);
    }

    /**
     * 处理 onActivityResult
     * Results of other requests, and results that arrive with no pending request, are ignored.
     */
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (pendingListener == null || requestCode != pendingRequest) {
            return;
        }
        FilePickListener listener = pendingListener;
        pendingListener = null;
        pendingRequest = -1;
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        List<Uri> uris = new ArrayList<>();
        if (requestCode == REQ_CAMERA) {
            // The photo is in the file passed as EXTRA_OUTPUT; data is usually null.
            if (cameraFile != null && cameraFile.length() > 0) {
                uris.add(FileUtil.file2uri(cameraFile));
            }
        } else if (data != null) {
            for (Uri uri : DocEditorUtils.collectUrisFromData(data)) {
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty()) {
            listener.onOpenFile(null);
            return;
        }
        List<FileInfo> files = new ArrayList<>();
        for (Uri uri : uris) {
            files.add(FileUtil.getFileInfo(uri));
        }
        listener.onOpenFile(files);
    }

    private void openCamera(AppCompatActivity activity, String ext, boolean front, FilePickListener listener) {
        PermissionTool.requestCamera(activity, succ -> {
            if (!succ) {
                return;
            }
            cameraFile = FileUtil.createTmpFile(ext == null || ext.isEmpty() ? "jpg" : ext);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.file2uri(cameraFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (front) {
                // Camera apps read different extras for the lens; these are the common ones.
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
            }
            start(activity, intent, REQ_CAMERA, listener);
        });
    }

    private static Intent getContentIntent(String[] mimeTypes) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (mimeTypes.length == 1) {
            intent.setType(mimeTypes[0]);
        } else {
            intent.setType("*/*");
            if (mimeTypes.length > 1) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            }
        }
        return intent;
    }

    private void start(AppCompatActivity activity, Intent intent, int requestCode, FilePickListener listener) {
        pendingRequest = requestCode;
        pendingListener = listener;
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // No app handles the intent.
            AppUtil.e(e);
            pendingRequest = -1;
            pendingListener = null;
        }
    }
}
