/*
 * These local save and rename flows run through an input dialog. The entered name is filtered and
 * rejected if empty. The original extension is then reattached, and the name is rejected if it
 * already exists in the target directory. On rejection a tip is shown and the listener is not
 * called, and cancel does nothing. Saving either downloads a URL to a local path or copies or
 * renames an existing local file. Download outcomes arrive after a short delay, together with a
 * tip.
 */
package com.priratra.globallibs.business;

import android.app.Activity;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.file.DirectoryUtil;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.ISelectListener;
import com.priratra.globallibs.misc.HttpUtil;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.globallibs.ui.dialog.InputDialog;
import com.priratra.globallibs.ui.dialog.Tips;
import com.priratra.langlibs.R;

import java.io.File;

/**
 * 本地文件操作
 */
public class FilesMgr {
    /**
     * Created lazily on the first getInstance call.
     */
    private static FilesMgr _instance;
    public static FilesMgr getInstance(){
        if (_instance == null)
            _instance = new FilesMgr();

        return _instance;
    }

    /**
     * These values select the save flow. COMMON_SAVE skips the dialog in the URL save, while
     * RENAME and SAVE_AS pick the operation in the local save.
     */
    public static int RENAME = 1;
    public static int SAVE_AS = 2;

    public static int COMMON_SAVE = 0;

    public void renameFileDialog(Activity activity, FileInfo finfo, IExecListener<String> listener){
        InputDialog.getInstance().showDialog(activity, R.string.lb_filename,
                finfo.fileName, new ISelectListener<String>() {
                    @Override
                    public void onOK(String filename) {
                        filename = StringUtil.filterFileName(filename);
                        if (StringUtil.isEmpty(filename)) {
                            Tips.tip(R.string.lb_filename_valid);
                            return;
                        }
                        // The user edits only the base name. For example, "report" with extension
                        // "docx" becomes "report.docx".
                        filename += "." + finfo.fileExt;

                        if (DirectoryUtil.hasSameName(finfo.fileDir, filename)) {
                            Tips.tip(R.string.lb_duplicate_filename);
                            return;
                        }
                        // The listener receives the new file name; no rename happens here.
                        listener.onSuccess(filename);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    public void save(Activity mActivity, String saveurl, String savePath, int saveType, IExecListener<Object> listener){
        // A direct save downloads straight to savePath, with no naming step.
        if(saveType == COMMON_SAVE) {
            // 直接保存
            download2local(mActivity, saveurl, savePath, R.string.lb_save_success,listener);
            return;
        }
        FileInfo finfo = FileUtil.getFileInfo(savePath);
        InputDialog.getInstance().showDialog(mActivity, R.string.lb_filename,
                finfo.fileName, new ISelectListener<String>() {
                    @Override
                    public void onOK(String filename) {
                        filename = StringUtil.filterFileName(filename);
                        if (StringUtil.isEmpty(filename)) {
                            Tips.tip(R.string.lb_filename_valid);
                            return;
                        }
                        filename += "." + finfo.fileExt;

                        if (DirectoryUtil.hasSameName(finfo.fileDir, filename)) {
                            Tips.tip(R.string.lb_duplicate_filename);
                            return;
                        }

                        // The renamed copy goes in the same directory as savePath.
                        String dstFile = finfo.fileDir + "/" + filename;
                        download2local(mActivity, saveurl, dstFile, R.string.lb_save_success,listener);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    public void save(Activity activity, String fileDir, FileInfo fileInfo, int saveType, IExecListener<Object> listener) {
        InputDialog.getInstance().showDialog(activity, R.string.lb_filename,
                fileInfo.fileName, new ISelectListener<String>() {
                    @Override
                    public void onOK(String filename) {
                        filename = StringUtil.filterFileName(filename);
                        if (StringUtil.isEmpty(filename)) {
                            Tips.tip(R.string.lb_filename_valid);
                            return;
                        }
                        filename += "." + fileInfo.fileExt;

                        // Any existing file with the new name blocks the operation.
                        if (DirectoryUtil.hasSameName(fileDir, filename)) {
                            Tips.tip(R.string.lb_duplicate_filename);
                            return;
                        }
                        // fileDir is joined to names with no separator added, so it must already
                        // end with one. For example, "/sdcard/Docs/" plus "a.txt".
                        File file = new File(fileDir+fileInfo.getFullName());
                        if(saveType == SAVE_AS){
                            // Save-as keeps the original and writes a copy, while rename moves the
                            // original.
                            if (!FileUtil.copyFile(file, fileDir + filename)) {
                                listener.onFailure(null);
                                return;
                            }
                        }else if(saveType == RENAME){
                            // 重命名
                            if (!file.renameTo(new File(fileDir + filename))) {
                                listener.onFailure(null);
                                return;
                            }
                        }
                        // Any saveType other than SAVE_AS or RENAME performs neither branch yet
                        // still reaches success.
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    public void download2local(Activity mActivity, String url, String path, int tip, IExecListener<Object> listener) {
        HttpUtil.safedownload(url, path, false, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String result) {
                // The tip and the listener call run inside the delayed task: 1000 ms after
                // success, 500 ms after failure. The listener may be null.
                AppUtil.runDelay(1000, ()-> {
                    Tips.tip(mActivity, tip);
                    if(listener != null)
                        listener.onSuccess(null);
                });
            }

            @Override
            public void onFailure(Object msg) {
                AppUtil.runDelay(500, ()-> {
                    Tips.tip(mActivity, com.priratra.globallibs.R.string.sys_failed);
                    if(listener != null)
                        listener.onFailure(msg);
                });
            }
        });
    }

}
