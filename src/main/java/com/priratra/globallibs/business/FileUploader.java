/*
 * These upload entry points delegate to two clients: AliOSSTmp handles temporary files and
 * content, and AliOSS handles per-user storage. Per-user destinations are built as
 * user_storage/<appID>/<uid>/, plus an optional subfolder. They are read from AppInfo at call
 * time, so they follow whichever uid is current. Temporary local copies live in the app cache
 * directory under cacheTempFile_<token>, and getTempFile finds them again only with the same
 * token.
 */
package com.priratra.globallibs.business;

import android.net.Uri;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IMultipleUploadListener;
import com.priratra.globallibs.listener.IUploadListener;
import com.priratra.globallibs.upload.AliOSS;
import com.priratra.globallibs.upload.AliOSSTmp;

import java.io.File;
import java.util.List;

/**
 * 上传文件
 */
public class FileUploader {
    /**
     * Lazily created shared instance. The constructor is public, so any other instance owns its
     * own pair of clients.
     */
    private static FileUploader _instance;
    public static FileUploader getInstance() {
        if (_instance == null)
            _instance = new FileUploader();
        return _instance;
    }

    /**
     * All user_storage uploads use this client. cancelUpload reaches only this client, not ossTmp.
     */
    private final AliOSS ossClient;
    private final AliOSSTmp ossTmp;

    public FileUploader(){
        ossClient = new AliOSS();
        ossTmp = new AliOSSTmp();
    }

    /**
     * 保存要上传的文件
     * @param uri uri
     * @param filetoken -
     * @return true 成功 false 失败
     */
    public boolean storeTempFile(Uri uri, String filetoken){
        // The name depends only on the token, so storing twice with one token overwrites the
        // earlier copy. The return value is the copy result.
        String filename = AppInfo.appContext.getCacheDir()+"/cacheTempFile_"+filetoken;
        return FileUtil.copyUri2File(uri, new File(filename));

    }

    public File getTempFile(String filetoken){
        String filename = AppInfo.appContext.getCacheDir()+"/cacheTempFile_"+filetoken;
        File file = new File(filename);
        // Null means nothing was stored under this token in the cache directory.
        if (!file.exists()) {
            return null;
        }
        return file;
    }

    /**
     *  上传保存的文件
     * @param uri -
     * @param listener -
     */
    public void uploadTempFile(Uri uri, IUploadListener listener){
        uploadTempFile(FileUtil.getFileInfo(uri), listener);
    }

    /**
     *  上传保存的文件
     * @param fname 文件名
     * @param listener -
     */
    public void uploadTempFile(String fname, IUploadListener listener){
        FileInfo finfo = FileUtil.getFileInfo(fname);
        ossTmp.upload(finfo, listener);
    }


    public void uploadTempFile(FileInfo finfo, IUploadListener listener){
        ossTmp.upload(finfo, listener);
    }

    public void uploadTempContent(String content,String ossName, IUploadListener listener){
        // The caller chooses the object name outright, with no per-user folder prefix.
        ossTmp.uploadContent(content, ossName, listener);
    }

    /**
     *  上传内容，如html等
     * @param content -
     * @param listener -
     */
    public void uploadContent(String content, IUploadListener listener){
        int uid = AppInfo.getUID();
        // Content lands in the user's root folder. This overload hands the client the uid where
        // the other overload passes a file name.
        String filepath = "user_storage/" + AppInfo.appID+"/"+uid+"/";
        ossClient.uploadContent(content, filepath, uid, listener);
    }

    /**
     *  上传内容，如html等，保存在subfolder
     * @param content -
     * @param subfolder 子目录
     * @param filename ：文件名
     * @param listener -
     */
    public void uploadContent(String content, String subfolder, String filename, IUploadListener listener){
        int uid = AppInfo.getUID();
        // For example, appID 7, uid 42 and subfolder "docs" give "user_storage/7/42/docs/".
        String filepath = "user_storage/"+AppInfo.appID+"/"+uid+"/"+subfolder+"/";
        ossClient.uploadContent(content, filepath, filename, listener);

    }

    public void uploadFile(Uri uri, IUploadListener listener){
        uploadFile(uri, FileUtil.getFileInfo(uri), listener);
    }
    /**
     *  上传文件
     * @param uri -
     * @param listener -
     */
    public void uploadFile(Uri uri, FileInfo finfo, IUploadListener listener){
        int uid = AppInfo.getUID();
        // 动态创建目录
        String filepath = "user_storage/"+AppInfo.appID+"/"+uid+"/";
        // The FileInfo is passed separately from the uri, so a caller may supply a name other than
        // the one parsed from the uri.
        ossClient.uploadFile(uri, filepath,finfo, listener);

    }

    /**
     * 多文件上传
     * @param uris -
     * @param finfos finfo
     */
    public void uploadFiles(List<Uri> uris, List<FileInfo> finfos,  IMultipleUploadListener listener){
        int uid = AppInfo.getUID();
        // 动态创建目录
        String filepath = "user_storage/"+AppInfo.appID+"/"+uid+"/";
        // Every file in the batch goes to the same user root folder.
        ossClient.uploadFiles(uris, filepath,finfos, listener);
    }

    /**
     * 创建OSS地址
     * @param subfolder -
     * @param file -
     * @return -
     */
    public String getOSSAddr(String subfolder, String file){
        int uid = AppInfo.getUID();
        // 动态创建目录
        String filepath = "user_storage/"+ AppInfo.appID+"/"+uid+"/"+subfolder+"/";
        // Only an address is built here; nothing is uploaded.
        return ossClient.getOSSAddr(filepath, file);
    }

    public void cancelUpload() {
        ossClient.cancelCurrent();
    }
}
