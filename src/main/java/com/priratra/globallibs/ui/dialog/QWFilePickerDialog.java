/*
 * Puts a source chooser in front of the shared file picker on non-Google builds. showQW opens
 * QWFileChooser. Each of the chooser's four callbacks first hides it, then either stops, forwards
 * to the caller's IQWFilePickerListener, or opens the ordinary FilePickerDialog with the browser
 * source. The three showXxxQW helpers choose the view type and file-type list for audio, video or
 * both. On Google builds they skip the chooser and call the matching base-class picker directly.
 */
package com.priratra.globallibs.ui.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.constant.FileMIME;
import com.priratra.globallibs.listener.IFilePickerListener;
import com.priratra.globallibs.listener.IQWFilePickerListener;
import com.priratra.globallibs.listener.IQWSelectListener;
import com.priratra.globallibs.ui.dialog.filepicker.QWFileChooser;

public class QWFilePickerDialog extends FilePickerDialog {

    /**
     * hideThirdParty defaults to false.
     */
    public QWFilePickerDialog(AppCompatActivity act, int viewType, int[] fileTypeList, int maxItemCount) {
        super(act, viewType, fileTypeList, maxItemCount, false);
    }

    public QWFilePickerDialog(AppCompatActivity act, int viewType, int[] fileTypeList, int maxItemCount, boolean hideThirdParty) {
        super(act, viewType, fileTypeList, maxItemCount, hideThirdParty);
    }

    public static void showQW(AppCompatActivity act,
                              int viewType,
                              int[] fileTypeList,
                              int maxItemCount,
                              IFilePickerListener listener, // 结果处理回调
                              IQWFilePickerListener qw_listener // 腾讯回调
    ) {
        // A non-null inherited instance means a picker is already open, so this request is dropped
        // without calling any listener.
        if(instance != null)return;
        QWFileChooser.show(act ,new IQWSelectListener<Integer>() {

            @Override
            public void onCancel() {
                QWFileChooser.hide();
            }

            @Override
            public void onQW() {
                QWFileChooser.hide();
                // The QW choice is reported to the caller through onWX.
                qw_listener.onWX();
            }

            @Override
            public void onBrowser() {
                QWFileChooser.hide();
                // Passes on the original view type, file types, limit and result listener, so
                // results reach the same IFilePickerListener as a direct picker would.
                FilePickerDialog.show(act,
                        0,  // 使用浏览器文件
                        viewType,
                        fileTypeList,
                        maxItemCount,
                        listener);
            }

            @Override
            public void onSystem() {
                QWFileChooser.hide();
                qw_listener.onSystem();
            }
        });
    }

    public static void showAudioVideoQW(BaseActivity act, int maxItemCount, IFilePickerListener listener, IQWFilePickerListener qwListener) {
        // Google builds get the plain picker, and qwListener is never used.
        if(AppUtil.isGoogle()){
            showAudioVideo(act, maxItemCount, listener);
        }else{
            // TYPE_GOOGLE_AUDIO replaces TYPE_ZH_AUDIO when needAdditionalTab() is false. The value
            // is passed through unchanged.
            int viewType = TYPE_ZH_AUDIO;
            if(!needAdditionalTab()){
                viewType = TYPE_GOOGLE_AUDIO;
            }

            int[] fileTypeList = new int[]{FileMIME.FILE_TYPE_AUDIO, FileMIME.FILE_TYPE_VIDEO};
            showQW(act, viewType, fileTypeList, maxItemCount, listener, qwListener);
        }
    }

    public static void showAudiosQW(BaseActivity act, int maxItemCount, IFilePickerListener listener, IQWFilePickerListener qwListener) {
        if(AppUtil.isGoogle()){
            showAudios(act, maxItemCount, listener);
        }else{
            // The view type is chosen the same way as in the audio-video helper. Only the
            // file-type list differs.
            int viewType = TYPE_ZH_AUDIO;
            if(!needAdditionalTab()){
                viewType = TYPE_GOOGLE_AUDIO;
            }

            // A single-type list, so only audio files are offered.
            int[] fileTypeList = new int[]{FileMIME.FILE_TYPE_AUDIO};
            showQW(act, viewType, fileTypeList, maxItemCount, listener, qwListener);
        }
    }

    public static void showVideosQW(BaseActivity act, int maxItemCount, IFilePickerListener listener, IQWFilePickerListener qwListener) {
        if(AppUtil.isGoogle()){
            showVideo(act, maxItemCount, listener);
        }else {
            // The video-only picker uses TYPE_ZH_VIDEO, or TYPE_GOOGLE_VIDEO when
            // needAdditionalTab() is false.
            int viewType = TYPE_ZH_VIDEO;
            if(!needAdditionalTab()){
                viewType = TYPE_GOOGLE_VIDEO;
            }
            int[] fileTypeList = new int[]{FileMIME.FILE_TYPE_VIDEO};
            showQW(act, viewType, fileTypeList, maxItemCount, listener, qwListener);
        }
    }
}
