/*
 * Uploads local files, content Uris and text to an OSS bucket, then reports progress and a public
 * URL to a listener. Each public upload builds an object key as keyPrefix/ossPath/name and passes
 * it to the private uploadFile. That method creates a client whose requests are signed through
 * MainMgr, starts an async put and turns the SDK callbacks into listener calls. The bucket config
 * is static and shared by every instance: setOSSCfg supplies it, or checkOSS fills in defaults on
 * first use. uploadFiles runs several uploads at once and merges their progress and results into
 * one multi-file listener.
 */
package com.priratra.globallibs.upload;

import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.priratra.analysis.AppEventRecorder;
import com.priratra.analysis.EditorRecorder;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.constant.AppConfig;
import com.priratra.globallibs.entity.OSSCfgEntity;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.listener.IMultipleUploadListener;
import com.priratra.globallibs.listener.IUploadListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.service.AppClient;

import java.util.HashMap;
import java.util.List;

public class AliOSS {
    final String TAG = "AliOSS";
    /**
     * Shared by all instances. Once it is set, checkOSS keeps it and does not rebuild the
     * defaults.
     */
    private static OSSCfgEntity osscfg;
    /**
     * Holds only the task most recently started by this instance, because each upload overwrites
     * it.
     */
    private OSSAsyncTask currentTask;
    /**
     * 60*60*24 = 86400, the lifetime passed to AppStorage.putString when an uploaded URL is
     * cached.
     */
    public static int cachedURLTime = 60 * 60 * 24;

    public static void setOSSCfg(OSSCfgEntity cfg) {
        osscfg = cfg;
    }

    /**
     * Runs at the start of each upload so the config exists before any key is built. It returns
     * early once a config is set, so one passed to setOSSCfg earlier takes precedence. Otherwise
     * AppUtil.isGoogle() picks one of two bucket and domain sets, both with the same key prefix.
     * Debug builds turn on SDK logging on each call.
     */
    public void checkOSS() {
        if (AppUtil.isDebug()) {
            OSSLog.enableLog();
        }
        if (osscfg != null) {
            return;
        }
        osscfg = new OSSCfgEntity();
        if (AppUtil.isGoogle()) {
            osscfg.bucket = "appbucket-global";
            osscfg.endpoint = AppConfig.server("http://oss-accelerate.aliyuncs.com");
            osscfg.domain = AppConfig.server("http://appbucket-global.oss-accelerate.example/");
            osscfg.assetDomain = "http://assets-global.example/";
            osscfg.keyPrefix = "priratra";
        } else {
            osscfg.bucket = "appbucket";
            osscfg.endpoint = AppConfig.server("https://oss-cn-shenzhen.aliyuncs.com");
            osscfg.domain = AppConfig.server("https://appbucket.oss-cn-shenzhen.example/");
            osscfg.assetDomain = "http://assets.example/";
            osscfg.keyPrefix = "priratra";
        }
    }

    /**
     * Passes "-" plus a timestamp to getFullName, so repeated uploads of the same file get
     * different keys. ossPath is joined with no separator, so it should end with "/".
     */
    public void uploadFile(String localPath, String ossPath, FileInfo fileInfo, IUploadListener listener) {
        checkOSS();
        String ossName = fileInfo.getFullName("-" + HelperFunc.getTimestamp());
        String objectKey = osscfg.keyPrefix + "/" + ossPath + ossName;
        PutObjectRequest request = new PutObjectRequest(osscfg.bucket, objectKey, localPath);
        uploadFile(request, ossPath, ossName, fileInfo, listener);
    }

    /**
     * Names the object with getOssTmpFileName, which gets no timestamp suffix. The wrapper
     * forwards progress and failure unchanged. On success, when useCachedURL is on and a key is
     * present, it first stores the URL in AppStorage for cachedURLTime.
     */
    public void uploadTmpFile(Uri uri, String ossPath, FileInfo file, IUploadListener listener) {
        boolean cacheURL = AppConfig.useCachedURL;
        String key = null;
        checkOSS();
        String ossName = file.getOssTmpFileName();
        String objectKey = osscfg.keyPrefix + "/" + ossPath + ossName;
        PutObjectRequest request = new PutObjectRequest(osscfg.bucket, objectKey, uri);
        uploadFile(request, ossPath, ossName, file, new IUploadListener() {
            @Override
            public void onSuccess(String s) {
                if (AppConfig.useCachedURL) {
                    if (key != null) {
                        AppStorage.putString(key, s, cachedURLTime);
                    }
                }
                listener.onSuccess(s);
            }

            @Override
            public void onProgress(float progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onFailure(Object e) {
                listener.onFailure(e);
            }
        });
    }

    /**
     * Names objects the same way as the local-path overload, but streams from a content Uri; the
     * wrapper only forwards each event.
     */
    public void uploadFile(Uri uri, String ossPath, FileInfo file, IUploadListener listener) {
        checkOSS();
        String ossName = file.getFullName("-" + HelperFunc.getTimestamp());
        String objectKey = osscfg.keyPrefix + "/" + ossPath + ossName;
        PutObjectRequest request = new PutObjectRequest(osscfg.bucket, objectKey, uri);
        uploadFile(request, ossPath, ossName, file, new IUploadListener() {
            @Override
            public void onSuccess(String s) {
                listener.onSuccess(s);
            }

            @Override
            public void onProgress(float progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onFailure(Object e) {
                listener.onFailure(e);
            }
        });
    }

    /**
     * Names the text object from getRandName(len) with ".txt" appended.
     */
    public void uploadContent(String content, String ossPath, int len, IUploadListener listener) {
        String ossName = HelperFunc.getRandName(len) + ".txt";
        uploadContent(content, ossPath, ossName, listener);
    }

    /**
     * getBytes() is called with no charset, so the text is encoded in the platform default
     * charset.
     */
    public void uploadContent(String content, String ossPath, String ossName, IUploadListener listener) {
        checkOSS();
        String objectKey = osscfg.keyPrefix + "/" + ossPath + ossName;
        PutObjectRequest request = new PutObjectRequest(osscfg.bucket, objectKey, content.getBytes());
        uploadFile(request, ossPath, ossName, null, listener);
    }

    private void uploadFile(PutObjectRequest request, String ossdir, String filename, FileInfo fileInfo, IUploadListener listener) {
        // 开始上传文件
        EditorRecorder.upload_init();
        // The SDK calls this provider to sign each request. The provider returns the signature
        // field of MainMgr's result directly.
        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                AppUtil.d("signContent:" + content);
                return MainMgr.getInstance().signOSSUploadContent(content).signature;
            }
        };
        AppUtil.d("AliOSS uploadFile:" + filename);
        // A new client is built for every upload from the shared endpoint, which checkOSS must
        // have set first.
        OSS oss = new OSSClient(AppInfo.appContext, osscfg.endpoint, credentialProvider);
        request.setProgressCallback((request1, currentSize, totalSize) -> {
            // A fraction from 0 to 1. For example, 512 of 2048 bytes gives 0.25.
            float progress = (float) currentSize / totalSize;
            listener.onProgress(progress);
        });
        // Kept so cancelCurrent can reach it; an earlier task is no longer reachable once a new
        // upload starts.
        currentTask = oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                EditorRecorder.upload_complete();
                AppUtil.d("UploadSuccess");
                AppUtil.d(result.getETag());
                AppUtil.d(result.getRequestId());
                // The URL is built from the directory and file name, not from anything in the SDK
                // result.
                String url = getOSSAddr(ossdir, filename);
                listener.onSuccess(url);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常。
                if (clientExcepion != null) {
                    // 客户端异常，例如网络异常等。
                    AppEventRecorder.appErr("文件上传", "UploadFile_client");
                    listener.onFailure(clientExcepion.getLocalizedMessage());
                } else if (serviceException != null) {
                    // 服务端异常。
                    AppEventRecorder.appErr("文件上传", "UploadFile_server");
                    // Logs the error code, request id, host id and raw message for server
                    // rejections before the listener gets the localized message.
                    AppUtil.e(TAG, serviceException.getErrorCode());
                    AppUtil.e(TAG, serviceException.getRequestId());
                    AppUtil.e(TAG, serviceException.getHostId());
                    AppUtil.e(TAG, serviceException.getRawMessage());
                    listener.onFailure(serviceException.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Uris and FileInfos are paired by index, so file_list needs at least as many entries as
     * fileuri_list. Each upload writes its own progress slot. Success and failure counts rise
     * under the retlist lock, so only the callback that brings the count to the total sends the
     * final result.
     */
    public void uploadFiles(List<Uri> fileuri_list, String ossPath, List<FileInfo> file_list, IMultipleUploadListener multiple_listener) {
        int files_cnt = fileuri_list.size();

        // 使用 final 数组来存储成功和失败的计数
        final int[] success_cnt = {0};
        final int[] fail_cnt = {0};

        // One slot per file. Each slot is written by that file's progress callback and averaged
        // into the overall value.
        final float[] progress_all = new float[files_cnt];
        // Maps each uploaded Uri to its URL and also serves as the lock for the counters.
        HashMap<Uri, String> retlist = new HashMap<>();
        // With no files, no upload callback would ever arrive, so the result is reported at once;
        // 0 of 0 reaches onSuccess with the empty map.
        if (files_cnt == 0) {
            completeMultipleFiles(0, 0, 0, multiple_listener, retlist);
            return;
        }

        for (int k = 0; k < fileuri_list.size(); k++) {
            final Uri fileuri = fileuri_list.get(k);
            FileInfo file = file_list.get(k);
            // The anonymous listener can only capture effectively final locals, so it needs a copy
            // of the loop index.
            int final_k = k;
            uploadFile(fileuri, ossPath, file, new IUploadListener() {
                @Override
                public void onSuccess(String result) {
                    synchronized (retlist) {
                        success_cnt[0]++;
                        retlist.put(fileuri, result);
                        completeMultipleFiles(files_cnt, success_cnt[0], fail_cnt[0], multiple_listener, retlist);
                    }
                }

                @Override
                public void onProgress(float progress) {
                    progress_all[final_k] = progress;
                    float overall_progress = calculateOverallProgress(files_cnt, progress_all);
                    multiple_listener.onProgress(overall_progress);
                }

                @Override
                public void onFailure(Object error) {
                    synchronized (retlist) {
                        fail_cnt[0]++;
                        completeMultipleFiles(files_cnt, success_cnt[0], fail_cnt[0], multiple_listener, retlist);
                    }
                }
            });
        }
    }

    /**
     * A plain average of the per-file fractions. For example, three files at 1.0, 0.5 and 0.0 give
     * 0.5. uploadFiles returns before any upload starts when totalFiles is 0.
     */
    private float calculateOverallProgress(int totalFiles, float[] progress_all) {
        float totalProgress = 0.0f;
        for (int i = 0; i < totalFiles; i++) {
            totalProgress += progress_all[i];
        }
        return totalProgress / totalFiles;
    }

    /**
     * Cancels only the latest task; earlier uploads from this instance keep running.
     */
    public void cancelCurrent() {
        if (currentTask == null) {
            return;
        }
        currentTask.cancel();
    }


    /**
     * Does nothing until successes plus failures reach the total. Any failure fails the whole
     * batch with a null error and drops the gathered URLs; for example, 2 successes and 1 failure
     * out of 3 call onFailure(null).
     */
    private void completeMultipleFiles(int totalFiles, int success_cnt, int fail_cnt,
                                       IMultipleUploadListener multiple_listener,
                                       HashMap<Uri, String> retlist) {
        if (success_cnt + fail_cnt < totalFiles) {
            return;  // 如果未完成，直接返回
        }

        if (fail_cnt > 0) {
            multiple_listener.onFailure(null);
        } else {
            multiple_listener.onSuccess(retlist);
        }
    }


    /**
     * Joins domain, keyPrefix, "/", ossPath and the filename. Only the filename goes through
     * encodeURIComponent, so ossPath is used exactly as given. The config must already be set by
     * checkOSS.
     */
    public String getOSSAddr(String ossPath, String filename) {
        String path = osscfg.keyPrefix + "/" + ossPath + AppClient.encodeURIComponent(filename);
        AppUtil.d(path);
        return osscfg.domain + path;
    }

}
