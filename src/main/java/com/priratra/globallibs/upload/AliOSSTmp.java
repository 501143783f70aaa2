/*
 * Uploads temporary files and text under temp_files/appID/UID/ in an OSS bucket, then reports
 * progress and a public URL to a listener. AppUtil.isGoogle() and the user's region decide the
 * bucket. init picks one of three static configs and builds a single client, which this instance
 * reuses for every later upload. Both public methods call init first, so config and client exist
 * before any key or request is built.
 */
package com.priratra.globallibs.upload;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.priratra.analysis.AppEventRecorder;
import com.priratra.analysis.EditorRecorder;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.constant.AppConfig;
import com.priratra.globallibs.constant.RegionType;
import com.priratra.globallibs.entity.OSSCfgEntity;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.listener.IUploadListener;
import com.priratra.globallibs.service.AppClient;

// 临时文件上传
public class AliOSSTmp {
    public static final String TAG = "AliOSSTmp";
    private OSS ossClient;
    /**
     * Static presets shared by all instances. init assigns one by reference, so changing a field
     * here affects every instance using it.
     */
    public static final OSSCfgEntity CN = new OSSCfgEntity();
    public static final OSSCfgEntity US = new OSSCfgEntity();
    public static final OSSCfgEntity GLOBAL = new OSSCfgEntity();

    static {
        CN.bucket = "appbucket";
        CN.endpoint = AppConfig.server("oss-accelerate.aliyuncs.com");
        CN.domain = AppConfig.server("http://appbucket.oss-cn-shenzhen.example/");
        CN.keyPrefix = "priratra";
        CN.maxSize = 100014000;

        US.bucket = "appbucket-us";
        US.endpoint = AppConfig.server("oss-accelerate.aliyuncs.com");
        US.domain = AppConfig.server("http://appbucket-us.oss-us-east-1.example/");
        US.keyPrefix = "priratra";
        US.maxSize = 100014000;

        GLOBAL.bucket = "appbucket-global";
        GLOBAL.endpoint = AppConfig.server("oss-accelerate.aliyuncs.com");
        GLOBAL.domain = AppConfig.server("http://appbucket-global.oss-ap-southeast-1.example/");
        GLOBAL.keyPrefix = "priratra";
        GLOBAL.maxSize = 100014000;
    }

    /**
     * Set once by init and never replaced, so a later change of user region does not move an
     * instance that is already initialized.
     */
    private OSSCfgEntity osscfg;

    /**
     * When AppUtil.isGoogle() is true, US is used only if the user's region is US. GLOBAL is used
     * otherwise, including when no user info exists yet. In every other case CN is used.
     */
    public void init() {
        if (osscfg != null) {
            return;
        }

        if (AppUtil.isGoogle()) {
            // 根据注册的地区不同判断用哪个OSS
            UserInfoEntity userinfo = MainMgr.getInstance().getUserinfo();
            if (userinfo == null) {
                osscfg = GLOBAL;
            } else if (userinfo.region == RegionType.US) {
                osscfg = US;
            } else {
                osscfg = GLOBAL;
            }
            initClient();
        } else {
            osscfg = CN;
            initClient();
        }
    }

    private void initClient() {
        // Keeps one client per instance. It must run after osscfg is set, because the endpoint is
        // read from it.
        if (ossClient != null) {
            return;
        }
        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                AppUtil.d("signContent:" + content);
                return MainMgr.getInstance().signOSSUploadContent(content).signature;
            }
        };

        ossClient = new OSSClient(AppInfo.appContext, osscfg.endpoint, credentialProvider);
    }

    // 上传文件
    public void upload(FileInfo file, IUploadListener listener) {
        init();
        uploadFile(file, listener);
    }

    // 上传文本
    public void uploadContent(String content, String ossName, IUploadListener listener) {
        init();
        // A per-app, per-user directory whose trailing "/" lets the name be appended directly.
        String ossPath = "temp_files/" + AppInfo.appID + "/" + AppInfo.getUID() + "/";
        String objectKey = osscfg.keyPrefix + "/" + ossPath + ossName;
        PutObjectRequest request = new PutObjectRequest(osscfg.bucket, objectKey, content.getBytes());
        uploadFile(ossPath, ossName, request, listener);
    }

    private void uploadFile(FileInfo file, IUploadListener callback) {
        String ossPath = "temp_files/" + AppInfo.appID + "/" + AppInfo.getUID() + "/";
        // getOssTmpFileName adds no timestamp, so the key depends only on the FileInfo. The
        // request streams from its fileUri.
        String ossName = file.getOssTmpFileName();
        String objectKey = osscfg.keyPrefix + "/" + ossPath + ossName;
        PutObjectRequest request = new PutObjectRequest(osscfg.bucket, objectKey, file.fileUri);
        uploadFile(ossPath, ossName, request, callback);
    }

    private void uploadFile(String ossdir, String tmpfilename, PutObjectRequest request, IUploadListener callback) {
        // 开始上传文件
        EditorRecorder.upload_init();
        request.setProgressCallback((request1, currentSize, totalSize) -> {
            // A fraction from 0 to 1. For example, 300 of 1200 bytes gives 0.25.
            float progress = (float) currentSize / totalSize;
            callback.onProgress(progress);
        });
        ossClient.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                EditorRecorder.upload_complete();
                AppUtil.d("UploadSuccess : " + result.getETag() + "," + result.getRequestId());
                // Only the filename is encoded; the domain, prefix and directory are used exactly
                // as given.
                String url = osscfg.domain + osscfg.keyPrefix + "/" + ossdir + AppClient.encodeURIComponent(tmpfilename);
                AppUtil.d(url);
                callback.onSuccess(url);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常。
                if (clientExcepion != null) {
                    // 客户端异常，例如网络异常等。
                    AppEventRecorder.appErr("文件上传", "UploadFile_client");
                    callback.onFailure(clientExcepion.getLocalizedMessage());
                } else if (serviceException != null) {
                    // 服务端异常。
                    AppEventRecorder.appErr("文件上传", "UploadFile_server");
                    // When both errors are null, neither branch runs and the callback is not
                    // called. A client error is checked first, so it wins over a server error.
                    AppUtil.e(TAG, serviceException.getErrorCode());
                    AppUtil.e(TAG, serviceException.getRequestId());
                    AppUtil.e(TAG, serviceException.getHostId());
                    AppUtil.e(TAG, serviceException.getRawMessage());
                    callback.onFailure(serviceException.getLocalizedMessage());
                }
            }
        });
    }
}
