package com.priratra.globallibs.ui.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.listener.IFilePickerListener;
import com.priratra.globallibs.listener.IQWFilePickerListener;
import com.priratra.globallibs.listener.IQWSelectListener;
import com.priratra.globallibs.ui.dialog.filepicker.QWFileChooser;

/**
 * File picker that first offers QWFileChooser, then dispatches to the branch the user picks.
 */
public class QWFilePickerDialog extends FilePickerDialog {

    public QWFilePickerDialog(AppCompatActivity act, int additionTab, int[] fileTypeList, int maxItemCount) {
        super(act, additionTab, fileTypeList, maxItemCount, false);
    }

    public QWFilePickerDialog(AppCompatActivity act, int additionTab, int[] fileTypeList, int maxItemCount, boolean changeTab) {
        super(act, additionTab, fileTypeList, maxItemCount, changeTab);
    }

    public static void showQW(AppCompatActivity act,
                              int additionTab,
                              int[] fileTypeList,
                              int maxItemCount,
                              IFilePickerListener listener, // 结果处理回调
                              IQWFilePickerListener qw_listener // 腾讯回调
    ) {
        // Does nothing while a picker instance already exists.
        if(instance != null)return;
        // Every branch hides the chooser before acting. qw_listener must be non-null for onQW and
        // onSystem; listener is used only on the browser branch.
        QWFileChooser.show(act ,new IQWSelectListener<Integer>() {

            @Override
            public void onCancel() {
                QWFileChooser.hide();
            }

            @Override
            public void onQW() {
                QWFileChooser.hide();
                qw_listener.onWX();
            }

            @Override
            public void onBrowser() {
                QWFileChooser.hide();
                FilePickerDialog.show(act,
                        0,  // 使用浏览器文件
                        additionTab,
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
        // On isGoogle builds the chooser is skipped and the plain picker opens directly.
        if(AppUtil.isGoogle()){
            showAudioVideo(act, maxItemCount, listener);
        }else{
            // Uses 11, or 12 when needAdditionalTab() is false. The value is passed through
            // unchanged.
            int additionTab = 11;
            if(!needAdditionalTab()){
                additionTab = 12;
            }

            int[] fileTypeList = new int[]{5, 7};
            showQW(act, additionTab, fileTypeList, maxItemCount, listener, qwListener);
        }
    }

    public static void showAudiosQW(BaseActivity act, int maxItemCount, IFilePickerListener listener, IQWFilePickerListener qwListener) {
        if(AppUtil.isGoogle()){
            showAudios(act, maxItemCount, listener);
        }else{
            int additionTab = 11;
            if(!needAdditionalTab()){
                additionTab = 12;
            }

            int[] fileTypeList = new int[]{5};
            showQW(act, additionTab, fileTypeList, maxItemCount, listener, qwListener);
        }
    }

    public static void showVideosQW(BaseActivity act, int maxItemCount, IFilePickerListener listener, IQWFilePickerListener qwListener) {
        if(AppUtil.isGoogle()){
            showVideo(act, maxItemCount, listener);
        }else {
            // The video-only picker uses 31, or 32 when needAdditionalTab() is false.
            int additionTab = 31;
            if(!needAdditionalTab()){
                additionTab = 32;
            }
            int[] fileTypeList = new int[]{7};
            showQW(act, additionTab, fileTypeList, maxItemCount, listener, qwListener);
        }
    }
}
