/*
 * Opens the PictureSelector gallery restricted to images, with no camera entry, in single or
 * multiple selection mode depending on multiSelect, and hands the picks to a FilePickListener as
 * FileInfo entries. When a result arrives it shows the Loading dialog. Inside a lambda passed to
 * AppUtil.newThread, it turns each LocalMedia into a Uri with localMediaToUri, passes it through
 * ImageUtil.resizeImage with the default limits, and reads the FileInfo of the resulting Uri. The
 * listener is called once, after the loop, with the collected list. Cancelling the picker calls
 * nothing.
 */
package com.priratra.globallibs.file;

import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.misc.GlideEngine;
import com.priratra.globallibs.ui.dialog.Loading;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSelector {
    /**
     * 选择图片
     *
     * @param multiSelect 多选
     * @param listener    回调
     */
    public static void selectPics(AppCompatActivity context, boolean multiSelect, FilePickListener listener) {
        PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .isDisplayCamera(false)
                .setSelectionMode(multiSelect ? SelectModeConfig.MULTIPLE : SelectModeConfig.SINGLE)
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> list) {
                        Loading.show(context);
                        // Loading stays visible until every selected image has been processed,
                        // because hide is only reached after the loop.
                        AppUtil.newThread(() -> {
                            List<FileInfo> fileInfos = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                Uri uri = localMediaToUri(list.get(i));
                                FileInfo fileInfo = FileUtil.getFileInfo(uri);
                                try {
                                    // The two-argument overload uses quality 85, which is not 100,
                                    // so shouldResizeImage always returns true and every image is
                                    // re-encoded into a temporary file.
                                    uri = ImageUtil.resizeImage(fileInfo.fileUri, fileInfo);
                                } catch (RuntimeException e) {
                                    // An image that cannot be decoded is left out of the list.
                                    continue;
                                }
                                // FileInfo is read again because the Uri now points at the
                                // re-encoded temporary file, whose size and type may differ from
                                // the picked one.
                                fileInfo = FileUtil.getFileInfo(uri);
                                fileInfos.add(fileInfo);
                            }
                            Loading.hide();
                            // The listener runs inside the AppUtil.newThread lambda and can
                            // receive an empty list when every image failed to decode.
                            listener.onOpenFile(fileInfos);
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Below Android Q the picker path is treated as a filesystem path and wrapped with
     * Uri.fromFile; from Q onward the path string is parsed directly as a Uri.
     */
    public static Uri localMediaToUri(LocalMedia localMedia) {
        Uri uri;
        String path = localMedia.getPath();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File file = new File(path);
            uri = Uri.fromFile(file);
        } else {
            uri = Uri.parse(path);
        }
        return uri;
    }
}
