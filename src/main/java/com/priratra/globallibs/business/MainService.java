/*
 * Wraps each backend endpoint the app calls in a method that builds a string-to-string parameter
 * map and hands it to a shared AppClient, which performs the request and reports through an
 * IGetDataListener. Many methods pass the listener straight through, while others wrap it to turn
 * the reply into an entity (AppCfgEntity, UserInfoEntity, JobItemEntity lists) or into one field
 * of the JSON before forwarding. A few calls return synchronously (OSS signing, signature test),
 * some only build URL strings without sending anything, and the outline methods stream characters
 * through IStreamDataListener. The singleton owns the one AppClient, so every call must go through
 * getInstance, which creates it on first use. The ad-behaviour methods also keep per-OAID markers
 * in AppStorage so each action is reported at most once per identifier.
 */
package com.priratra.globallibs.business;

import android.os.Build;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.constant.AppConfig;
import com.priratra.globallibs.constant.FeedbackType;
import com.priratra.globallibs.entity.AppCfgEntity;
import com.priratra.globallibs.entity.GoogleOrderInfoEntity;
import com.priratra.globallibs.entity.JobItemEntity;
import com.priratra.globallibs.entity.OSSSignEntity;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IStreamDataListener;
import com.priratra.globallibs.misc.ArrayUtil;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.HttpUtil;
import com.priratra.globallibs.misc.MD5Util;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.globallibs.service.AppClient;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class MainService {
    /**
     * Lazily created singleton, set once by getInstance and never cleared.
     */
    private static MainService _instance;

    /**
     * Shared transport for every request in this class; assigned in init, so it is null until
     * getInstance has run.
     */
    private AppClient client;

    /**
     * Creates the instance and runs init on first call only, so the AppClient is built once and
     * reused by all later calls.
     */
    public static MainService getInstance() {
        if (_instance == null) {
            _instance = new MainService();
            _instance.init();
        }
        return _instance;
    }

    /**
     * Replaces the client with a fresh AppClient; getInstance calls this exactly once after
     * construction.
     */
    public void init() {
        client = new AppClient();
    }

    public AppClient getClient() {
        return client;
    }

    /**
     * Returns true only when the stored local token is non-empty and equals the fixed literal
     * below; a null or empty token gives false before equals is reached.
     */
    public boolean isTestUID() {
        String token = AppInfo.getLocalToken();
        if (StringUtil.isEmpty(token)) {
            return false;
        }
        return token.equals("123456");
    }

    // 获取所有配置数据
    public void loadCfg(IGetDataListener<AppCfgEntity> listener) {
        // Sends no parameters (null map). On success the raw JSON is wrapped in AppCfgEntity; on
        // failure the payload is turned into its string form before being passed on.
        client.get("/pub/Cfg3", null, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onSuccess(new AppCfgEntity(data));
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data.toString());
            }
        });
    }

    // 获取短信验证码
    public void getSmsCode(String phone, IGetDataListener<String> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("phone", phone);
        // Unwraps the reply to its vcode field; optString yields an empty string when the field is
        // absent, so the caller never receives null on success.
        client.get("/user/GetSMSCode", hashMap, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onSuccess(data.optString("vcode"));
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    // 获取邮件验证码
    public void emailCode(String email, IGetDataListener<JSONObject> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("email", email);
        // Passes the caller's listener straight through, so it receives the raw reply JSON.
        client.get("/user/GetEmailCode", hashMap, listener);
    }

    // 邮件验证码登录
    public void emailLogin(String email, String vCode, IGetDataListener<JSONObject> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("email", email);
        // Build.MODEL is the device model string from the Android platform, sent with every login
        // and bind-login call here.
        hashMap.put("devicemodel", Build.MODEL);
        hashMap.put("vcode", vCode);
        client.get("/user/EmailLogin", hashMap, listener);
    }

    // 使用谷歌Token登录
    public void googleLogin(String googleIdToken, JSONObject googleLoginInfo, IGetDataListener<JSONObject> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ggid", googleIdToken);
        // The whole login-info object is serialized to one JSON string parameter; googleLoginInfo
        // must be non-null because toString is called on it.
        hashMap.put("logininfo", googleLoginInfo.toString());
        hashMap.put("devicemodel", Build.MODEL);
        client.get("/user/GoogleLogin", hashMap, listener);
    }

    // 通过UUID登录
    public void uuidLogin(IGetDataListener<JSONObject> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        // Identifies the device by the UUID from AppInfo, with no user-entered credential.
        hashMap.put("uuid", AppInfo.getUUID());
        hashMap.put("devicemodel", Build.MODEL);
        client.get("/user/UUIDLogin", hashMap, listener);
    }

    // 通过手机号码+验证码登录
    public void phoneLogin(String phone, String vcode, IGetDataListener<JSONObject> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("phone", phone);
        hashMap.put("devicemodel", Build.MODEL);
        hashMap.put("vcode", vcode);
        client.get("/user/PhoneLogin", hashMap, listener);
    }

    // 手机号码绑定登录
    public void phoneBindLogin(String phone, String vcode, boolean enableReset, IGetDataListener<JSONObject> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("phone", phone);
        hashMap.put("devicemodel", Build.MODEL);
        hashMap.put("vcode", vcode);
        // resetoldaccount is added only when enableReset is true; otherwise the parameter is left
        // out entirely rather than sent as false.
        if (enableReset) {
            hashMap.put("resetoldaccount", "100");
        }
        client.get("/user/PhoneBindLogin", hashMap, listener);
    }

    // 手机号码绑定登录
    public void phoneBindLogin(String phone, String vcode, IGetDataListener<JSONObject> listener) {
        // Same request as the overload above with enableReset false, so resetoldaccount is never
        // sent.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("phone", phone);
        hashMap.put("devicemodel", Build.MODEL);
        hashMap.put("vcode", vcode);
        client.get("/user/PhoneBindLogin", hashMap, listener);
    }

    // 邮件绑定登录
    public void emailBindLogin(String email, String vcode, boolean enableReset, IGetDataListener<JSONObject> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("email", email);
        hashMap.put("devicemodel", Build.MODEL);
        hashMap.put("vcode", vcode);
        // Only when enableReset is true is resetoldaccount included, matching the phone and WeChat
        // bind variants.
        if (enableReset) {
            hashMap.put("resetoldaccount", "100");
        }
        client.get("/user/EmailBindLogin", hashMap, listener);
    }

    // google token绑定登录
    public void googleBindLogin(String googleIdToken, JSONObject googleLoginInfo, boolean enableReset, IGetDataListener<JSONObject> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ggid", googleIdToken);
        hashMap.put("logininfo", googleLoginInfo.toString());
        hashMap.put("devicemodel", Build.MODEL);
        // Reset flag handling matches the phone and email bind-login variants.
        if (enableReset) {
            hashMap.put("resetoldaccount", "100");
        }
        client.get("/user/GoogleBindLogin", hashMap, listener);
    }

    // 提交反馈意见
    public void feedBack(String content, String contact, IGetDataListener listener) {
        // Sends no type parameter, unlike reportIssue, which hits the same endpoint with
        // FeedbackType.REPORT.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("content", content);
        hashMap.put("contact", contact);
        client.get("/user/Feedback", hashMap, listener);
    }

    // 普通报错上报
    public void reportIssue(String title, String content, String contect, IGetDataListener listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        // Title and content are joined with a comma into one field, e.g. "Crash" and "on open"
        // become "Crash,on open".
        hashMap.put("content", title + "," + content);
        hashMap.put("contact", contect);
        hashMap.put("type", String.valueOf(FeedbackType.REPORT));
        client.get("/user/Feedback", hashMap, listener);
    }

    // office错误上报
    public void OfficeAppErr(int code, String filePath, IGetDataListener listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The code appears twice: as the prefix of content and as type, e.g. code 7 with "/a.docx"
        // gives content "7,/a.docx" and type "7".
        hashMap.put("content", code + "," + filePath);
        hashMap.put("type", String.valueOf(code));
        client.get("/office/AppErr", hashMap, listener);
    }

    // 微信登录
    public void wechatLogin(String wxCode, IGetDataListener listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("code", wxCode);
        hashMap.put("devicemodel", Build.MODEL);
        client.get("/user/WXLogin", hashMap, listener);
    }

    // 微信绑定登录
    public void wechatBindLogin(String wxCode, IGetDataListener listener) {
        // Same endpoint as the three-argument overload; this one never sends resetoldaccount.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("code", wxCode);
        hashMap.put("devicemodel", Build.MODEL);
        client.get("/user/WXBindLogin", hashMap, listener);
    }

    // 微信绑定登录
    public void wechatBindLogin(String wxCode, boolean enableReset, IGetDataListener listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("code", wxCode);
        hashMap.put("devicemodel", Build.MODEL);
        if (enableReset) {
            hashMap.put("resetoldaccount", "100");
        }
        client.get("/user/WXBindLogin", hashMap, listener);
    }

    // 获取用户信息
    public void getUInfo(IGetDataListener<UserInfoEntity> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        // Sends the editor version from AppConfig; the reply JSON is wrapped into a UserInfoEntity
        // before the caller sees it.
        hashMap.put("editor", AppConfig.editorVer + "");
        client.get("/user/GetUInfo", hashMap, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onSuccess(new UserInfoEntity(data));
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    // 获取模板配置项
    public void getTplCfg(int docType, IGetDataListener listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("doctype", Integer.toString(docType));
        client.get("/officetpl/TemplateCfg", hashMap, listener);
    }

    // 获取模板推荐
    public void getTplRecommend(int docType, IGetDataListener listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("doctype", Integer.toString(docType));
        client.get("/officetpl/TemplateRecommend", hashMap, listener);
    }

    // 获取模板列表
    public void getTplList(int docType, int kind, int pageIndex, int pageSize, String kw, List<Integer> typeOrder, IGetDataListener listener) {
        // Every filter below is optional; only psize and pindex are always sent.
        HashMap<String, String> hashMap = new HashMap<>();
        if (kw != null) {
            hashMap.put("kw", kw);
        }
        if (typeOrder != null) {
            // A non-null typeOrder is joined with commas, e.g. [2, 1, 3] becomes "2,1,3".
            hashMap.put("doctypeorder", ArrayUtil.join(typeOrder, ","));
        }
        // Category is sent only for positive kinds, so 0 or below means no category filter.
        if (kind > 0) {
            hashMap.put("category", String.valueOf(kind));
        }
        // A docType of -1 or less omits the doctype filter.
        if (docType > -1) {
            hashMap.put("doctype", String.valueOf(docType));
        }
        hashMap.put("psize", Integer.toString(pageSize));
        hashMap.put("pindex", Integer.toString(pageIndex));
        // Without an explicit order, doctypeorder falls back to docType alone; with docType -1 and
        // typeOrder null this sends doctypeorder "-1" while omitting doctype.
        if (typeOrder == null) {
            hashMap.put("doctypeorder", String.valueOf(docType));
        }

        client.get("/officetpl/TemplateList", hashMap, listener);
    }

    // 获取教程视频
    public void getCourseVideo(IGetDataListener listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        // Sends an empty parameter map rather than null.
        client.get("/office/VideoList", hashMap, listener);
    }

    // 获取签名可以访问OSS
    public OSSSignEntity signOSSContent(String message) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("signcontent", message);

        JSONObject httpResult = client.syncGet("/user/OSSFileSign3", hashMap);
        return new OSSSignEntity(httpResult);
    }

    // 获取签名可以访问OSS
    public OSSSignEntity signOSSUploadContent(String message) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("signcontent", message);

        JSONObject httpResult = client.syncGet("/user/OSSUploadSign", hashMap);
        return new OSSSignEntity(httpResult);
    }

    // 获取在线编辑URL
    public String getEditURL(String fileUrl) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("action", "edit");
        hashMap.put("fileurl", AppClient.encodeField(fileUrl));
        return client.buildURL("/office/GoEditor", hashMap);
    }

    // 获取在线浏览URL
    public String getViewURL(String fileUrl) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("action", "view");
        hashMap.put("fileurl", AppClient.encodeField(fileUrl));
        return client.buildURL("/office/GoViewer", hashMap);
    }

    // 获取编辑器上传链接
    public void getEditorUploadURL(IGetDataListener<JSONObject> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        // Sends the editor version; the anonymous listener forwards success and failure unchanged.
        hashMap.put("editor", AppConfig.editorVer + "");
        client.get("/office/GoViewer5", hashMap, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    // 注销帐号
    public void cancelAccount(IGetDataListener listener) {
        // Sends an empty map; any identity must come from the client's own request handling.
        HashMap<String, String> hashMap = new HashMap<>();
        client.get("/user/CancelAccount", hashMap, listener);
    }

    // 绑定微信
    public void bindWechat(String wxCode, IGetDataListener listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("code", wxCode);
        client.get("/user/BindWeixin", hashMap, listener);
    }

    // 绑定手机号
    public void bindPhone(String phone, String vcode, IGetDataListener listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("vcode", vcode);
        hashMap.put("phone", phone);
        client.get("/user/BindPhone", hashMap, listener);
    }

    // 发起支付宝支付
    public void aliPay(String price, String goodName, IGetDataListener<JSONObject> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "alipayapp");
        hashMap.put("price", price);
        hashMap.put("skuid", goodName);
        hashMap.put("alipay_gama", "1");
        client.get("/user/PrePay", hashMap, listener);
    }

    // 发起支付宝支付
    @Deprecated
    public void aliPayZB(String price, String goodName, IGetDataListener<JSONObject> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "alipayapp");
        hashMap.put("price", price);
        hashMap.put("skuid", goodName);
        client.get("/user/PrePay", hashMap, listener);
    }

    // 发起支付宝支付 -- v2
    public void aliPayZBV2(String price, String goodName, IGetDataListener<JSONObject> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "alipayapp");
        hashMap.put("price", price);
        hashMap.put("skuid", goodName);
        hashMap.put("alipay_v2", "1");
        client.get("/user/PrePay", hashMap, listener);
    }

    // 发起微信支付
    public void wxPay(String price, String skuId, String authCode, IGetDataListener<JSONObject> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "wxapp");
        hashMap.put("price", price);
        hashMap.put("skuid", skuId);
        if (authCode != null) {
            hashMap.put("wx_authcode", authCode);
        }
        client.get("/user/PrePay", hashMap, listener);
    }

    // 删除任务
    public void delJobItem(String taskId, IGetDataListener<List<JobItemEntity>> listener) {
        // Sends one id as-is; delJobItems sends several through the same parameter.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("jobid", taskId);
        client.get("/jobtask/RmJob", hashMap, listener);
    }

    // 删除任务列表
    public void delJobItems(List<String> taskIds, IGetDataListener<List<JobItemEntity>> listener) {
        // Each id is followed by a comma, so ["3", "7"] becomes "3,7," with a trailing comma; an
        // empty list sends an empty string.
        StringBuilder taskId = new StringBuilder();
        for (String s : taskIds) {
            taskId.append(s).append(",");
        }

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("jobid", taskId.toString());

        client.get("/jobtask/RmJob", hashMap, listener);
    }

    // 按分类删除任务
    public void deleteJobForTag(int[] tagIds, IGetDataListener<JSONObject> listener) {
        // Same endpoint as job deletion but keyed by tagid; tags 1 and 2 become "1,2,".
        StringBuilder taskId = new StringBuilder();
        for (int s : tagIds) {
            taskId.append(s).append(",");
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("tagid", taskId.toString());

        client.get("/jobtask/RmJob", hashMap, listener);
    }

    // 修改任务任务名称
    public void updateJob(String taskId, String name, IGetDataListener listener) {
        // Renames a job by sending its id with the new title.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("jobid", taskId);
        hashMap.put("title", name);
        client.get("/jobtask/UpdateJob", hashMap, listener);
    }

    // 设置任务任务标签
    public void updateJobTag(int[] taskIds, int tag, IGetDataListener listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        // jobid is sent only for a non-null, non-empty array; tag is always sent, e.g. ids {4, 9}
        // with tag 2 give jobid "4,9," and tag "2".
        if (taskIds != null && taskIds.length > 0) {
            StringBuilder taskId = new StringBuilder();
            for (int s : taskIds) {
                taskId.append(s).append(",");
            }

            hashMap.put("jobid", taskId.toString());
        }
        hashMap.put("tag", tag + "");
        client.get("/jobtask/UpdateJob", hashMap, listener);
    }

    // 更新任务子项
    public void updateJobTask(int jobId, int taskId, JSONObject taskParam, String jobResult, IGetDataListener listener) {
        // jobid and taskid are always sent; query_data and result_url only when their arguments
        // are non-null.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("jobid", String.valueOf(jobId));
        hashMap.put("taskid", String.valueOf(taskId));
        if (taskParam != null) {
            hashMap.put("query_data", taskParam.toString());
        }
        if (jobResult != null) {
            hashMap.put("result_url", jobResult);
        }
        client.get("/jobtask/UpdateTask", hashMap, listener);
    }

    // AddTask 添加任务子项
    public void addJobTask(int id, JSONArray jobTask, JSONArray jobEx, IGetDataListener listener) {
        // jobTask must be non-null because its toString is called; jobEx is optional and becomes
        // jobresult only when present.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("jobid", String.valueOf(id));
        hashMap.put("jobparams", jobTask.toString());
        if (jobEx != null)
            hashMap.put("jobresult", jobEx.toString());
        client.get("/jobtask/AddTask", hashMap, listener);
    }

    // AddTask 添加任务子项
    public void addJobTask(int id, int type, JSONArray jobTask, JSONArray ejobEx, IGetDataListener listener) {
        // Same as the four-argument overload plus task_type.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("jobid", String.valueOf(id));
        hashMap.put("jobparams", jobTask.toString());
        hashMap.put("task_type", String.valueOf(type));
        if (ejobEx != null)
            hashMap.put("jobresult", ejobEx.toString());
        client.get("/jobtask/AddTask", hashMap, listener);
    }

    // RmTask 删除任务子项
    public void deleteTask(int id, int taskid, IGetDataListener listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("jobid", String.valueOf(id));
        hashMap.put("taskid", String.valueOf(taskid));
        client.get("/jobtask/RmTask", hashMap, listener);
    }

    // 获取任务分类列表
    public void getJobFromTag(int page, int count, int typeId, IGetDataListener<List<JobItemEntity>> listener) {
        // Negative page, count or typeId leave that parameter out, letting the server use its own
        // default.
        HashMap<String, String> hashMap = new HashMap<>();
        if (count >= 0)
            hashMap.put("psize", Integer.toString(count));
        if (page >= 0)
            hashMap.put("pindex", Integer.toString(page));
        if (typeId >= 0) {
            hashMap.put("tag", Integer.toString(typeId));
        }

        // A null reply or a missing data array becomes an empty JSONArray, so the caller always
        // gets a list, possibly empty, never null.
        client.get("/jobtask/JobList", hashMap, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                JSONArray arr = null;
                if (data != null) {
                    arr = data.optJSONArray("data");
                }
                if (arr == null) {
                    arr = new JSONArray();
                }
                listener.onSuccess(JobItemEntity.getList(arr));
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    // 提交文档转换任务
    public void submitJob(String fileName, int jobType, JSONArray params, IGetDataListener listener) {
        // Delegates with a null result so jobresult is omitted.
        submitJob(fileName, jobType, params, null, listener);
    }

    // 提交文档转换任务
    public void submitJob(String fileName, int jobType, JSONArray params, JSONArray result, IGetDataListener listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("filename", fileName);
        hashMap.put("jobtype", Integer.toString(jobType));
        // params must be non-null since its toString is called; result is optional.
        hashMap.put("jobparams", params.toString());
        if (result != null) {
            hashMap.put("jobresult", result.toString());
        }
        client.get("/jobtask/SubmitJob", hashMap, listener);
    }

    // 重新提交文档转换任务
    public void resubmitJob(int jobId, int jobType, JSONArray params, IGetDataListener listener) {
        // Re-submits an existing job by id with a type and parameter array; params must be
        // non-null.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("jobid", Integer.toString(jobId));
        hashMap.put("jobtype", Integer.toString(jobType));
        hashMap.put("jobparams", params.toString());
        client.get("/jobtask/ReSubmitJob", hashMap, listener);
    }

    // 获取订单列表
    public void getListOrder(IGetDataListener listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        // Page size is fixed at 100 and no page index is sent, so only the first page of orders is
        // asked for.
        hashMap.put("psize", "100");
        client.get("/user/ListOrder", hashMap, new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    // 获取任务列表
    @Deprecated
    public void getJobList(String title, int status, int psize, int page, int tag, IGetDataListener<List<JobItemEntity>> listener) {
        // Each filter is sent only when non-null or non-negative; tag goes out under the jobtype
        // name.
        HashMap<String, String> hashMap = new HashMap<>();
        if (title != null)
            hashMap.put("title", title);
        if (status >= 0)
            hashMap.put("status", Integer.toString(status));
        if (psize >= 0)
            hashMap.put("psize", Integer.toString(psize));
        if (page >= 0)
            hashMap.put("pindex", Integer.toString(page));
        if (tag >= 0) {
            hashMap.put("jobtype", Integer.toString(tag));
        }

        // Converts the data array to JobItemEntity objects, substituting an empty array when it is
        // missing.
        client.get("/jobtask/JobList", hashMap, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                JSONArray arr = null;
                if (data != null) {
                    arr = data.optJSONArray("data");
                }
                if (arr == null) {
                    arr = new JSONArray();
                }
                listener.onSuccess(JobItemEntity.getList(arr));
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    // 获取任务列表
    @Deprecated
    public void getJobList(String title, int status, int psize, int page, List<Integer> tag, IGetDataListener<List<JobItemEntity>> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (title != null)
            hashMap.put("title", title);
        if (status >= 0)
            hashMap.put("status", Integer.toString(status));
        if (psize >= 0)
            hashMap.put("psize", Integer.toString(psize));
        if (page >= 0)
            hashMap.put("pindex", Integer.toString(page));
        // Each tag is followed by a comma, e.g. [1, 5] becomes "1,5,"; a null or empty list omits
        // jobtype.
        if (tag != null && !tag.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (Integer i : tag) {
                sb.append(i.intValue()).append(",");
            }
            hashMap.put("jobtype", sb.toString());
        }

        client.get("/jobtask/JobList", hashMap, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                JSONArray arr = null;
                if (data != null) {
                    arr = data.optJSONArray("data");
                }
                if (arr == null) {
                    arr = new JSONArray();
                }
                listener.onSuccess(JobItemEntity.getList(arr));
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    // 请求任务列表
    public void getJobList(String title, int status, String[] jobIds, IGetDataListener<List<JobItemEntity>> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (jobIds != null) {
            // Ids are joined by HelperFunc.arr2str with a null separator and sent as id.
            hashMap.put("id", HelperFunc.arr2str(jobIds, null));
        }
        if (title != null)
            hashMap.put("title", title);
        if (status >= 0)
            hashMap.put("status", Integer.toString(status));
        // Same unwrapping as the other JobList calls: missing data gives an empty list.
        client.get("/jobtask/JobList", hashMap, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                JSONArray arr = null;
                if (data != null) {
                    arr = data.optJSONArray("data");
                }
                if (arr == null) {
                    arr = new JSONArray();
                }
                listener.onSuccess(JobItemEntity.getList(arr));
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    // 获取任务列表，job tag
    // jobTypes 为null，表示所有
    public void getJobList(int pageSize, int pageIndex, String title, int[] jobTag, int[] status, int[] jobTypes, IGetDataListener<List<JobItemEntity>> listener) {
        // Fixes orderBy at 0 and delegates to the full overload.
        getJobList(pageSize, pageIndex, title, jobTag, status, jobTypes, 0, listener);
    }

    // 获取任务列表，job tag
    // jobTypes 为null，表示所有
    public void getJobList(int pageSize, int pageIndex, String title, int[] jobTag, int[] status, int[] jobTypes, int orderBy, IGetDataListener<List<JobItemEntity>> listener) {
        // Arrays are sent only when non-null and are joined by HelperFunc.arr2str; ordertype is
        // always sent.
        HashMap<String, String> hashMap = new HashMap<>();
        if (title != null)
            hashMap.put("title", title);
        if (status != null) {
            hashMap.put("status", HelperFunc.arr2str(status));
        }
        if (jobTag != null) {
            hashMap.put("tag", HelperFunc.arr2str(jobTag));
        }
        if (jobTypes != null) {
            hashMap.put("jobtype", HelperFunc.arr2str(jobTypes));
        }
        if (pageSize >= 0)
            hashMap.put("psize", Integer.toString(pageSize));
        if (pageIndex >= 0)
            hashMap.put("pindex", Integer.toString(pageIndex));

        hashMap.put("ordertype", Integer.toString(orderBy));
        // Null replies and missing data arrays both become an empty list before reaching the
        // caller.
        client.get("/jobtask/JobList", hashMap, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                JSONArray arr = null;
                if (data != null) {
                    arr = data.optJSONArray("data");
                }
                if (arr == null) {
                    arr = new JSONArray();
                }
                listener.onSuccess(JobItemEntity.getList(arr));
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    // 获取任务列表
    public void getJobList(int psize, int page, IGetDataListener<List<JobItemEntity>> listener) {
        // Sends no title, tag, status or jobtype filters, only paging.
        getJobList(psize, page, null, null, null, null, listener);
    }

    // 获取任务列表
    public void getJobList(int psize, int page, String title, int jobTypes, IGetDataListener<List<JobItemEntity>> listener) {
        // The single int is wrapped and passed in the jobTag position of the full overload, so it
        // is sent under tag and no jobtype is sent.
        getJobList(psize, page, title, new int[]{jobTypes}, null, null, listener);
    }

    // 获取任务列表，job tag
    public void getTagJobList(int pageSize, int pageIndex, String title, int[] tags, int[] status, int orderBy, IGetDataListener<List<JobItemEntity>> listener) {
        // Same parameter building as the full getJobList without jobtype, but against JobTagList.
        HashMap<String, String> hashMap = new HashMap<>();
        if (title != null)
            hashMap.put("title", title);
        if (status != null) {
            hashMap.put("status", HelperFunc.arr2str(status));
        }
        if (tags != null) {
            hashMap.put("tag", HelperFunc.arr2str(tags));
        }
        if (pageSize >= 0)
            hashMap.put("psize", Integer.toString(pageSize));
        if (pageIndex >= 0)
            hashMap.put("pindex", Integer.toString(pageIndex));

        hashMap.put("ordertype", Integer.toString(orderBy));
        // Reply unwrapping matches the JobList calls: null or missing data yields an empty list.
        client.get("/jobtask/JobTagList", hashMap, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                JSONArray arr = null;
                if (data != null) {
                    arr = data.optJSONArray("data");
                }
                if (arr == null) {
                    arr = new JSONArray();
                }
                listener.onSuccess(JobItemEntity.getList(arr));
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    // 列出商品信息
    public void getSkuList(int[] skuIds, IGetDataListener listener) {
        // Ids are joined with an explicit comma separator; page size is fixed at 100.
        String strSkuIds = HelperFunc.arr2str(skuIds, ",");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("psize", "100");
        hashMap.put("skuids", strSkuIds);
        client.get("/user/ListSku2", hashMap, listener);
    }

    // 语言识别配置
    public void getTencentAsrCfg(IGetDataListener listener) {
        // Sends no parameters and forwards the raw reply.
        client.get("/voice/Cfg3", null, listener);
    }

    // 测试签名
    public boolean testsign(String message) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("origin", message);
        hashMap.put("signed", MD5Util.md5(message));

        JSONObject result = client.syncGet("/pub/SignTest", hashMap);
        return result.optBoolean("data");
    }

    // 创建标签
    public void createTag(String tag, IGetDataListener<JSONObject> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("title", tag);
        client.get("/customtags/CreateTag", hashMap, listener);
    }

    // 获取标签
    public void getTagList(int page, int pageSize, int withTagCount, IGetDataListener<List<JobItemEntity>> listener) {
        // All three values are always sent, including withtagcnt, even when zero.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pindex", Integer.toString(page));
        hashMap.put("psize", Integer.toString(pageSize));
        hashMap.put("withtagcnt", Integer.toString(withTagCount));

        // The tag list is parsed with JobItemEntity.getList from the data array, with an empty
        // list when data is absent.
        client.get("/customtags/TagList", hashMap, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                JSONArray arr = null;
                if (data != null) {
                    arr = data.optJSONArray("data");
                }
                if (arr == null) {
                    arr = new JSONArray();
                }
                listener.onSuccess(JobItemEntity.getList(arr));
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    // 修改标签
    public void updateTag(int id, String tag, IGetDataListener<JSONObject> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("title", tag);
        // The numeric id is sent as its decimal string beside the new title.
        hashMap.put("id", id + "");
        client.get("/customtags/UpdateTag", hashMap, listener);
    }

    // 删除标签
    public void deleteTag(int[] tagId, IGetDataListener<JSONObject> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        // id is sent only for a non-empty array, e.g. {2, 8} gives "2,8,"; a null or empty array
        // sends the request with no id.
        if (tagId != null && tagId.length > 0) {
            StringBuilder taskId = new StringBuilder();
            for (int s : tagId) {
                taskId.append(s).append(",");
            }
            hashMap.put("id", taskId.toString());
        }
        client.get("/customtags/DeleteTag", hashMap, listener);
    }

    // 获取消费数量信息
    public void getConsumeStat(IGetDataListener<JSONObject> listener) {
        // Sends no parameters.
        client.get("/user/ConsumeInfo", null, listener);
    }

    // 查询消费状况
    public void ConsumeSku(String consume_num, IGetDataListener<JSONObject> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("consume_num", consume_num);

        client.get("/user/ConsumeSku", hashMap, listener);
    }

    // 消费转换次数
    public void consume(int num, int skuId, IGetDataListener<JSONObject> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        // Both counts are sent as decimal strings, e.g. num 3 and skuId 12 give "3" and "12".
        hashMap.put("num", String.valueOf(num));
        hashMap.put("sku", String.valueOf(skuId));

        client.get("/user/Consume", hashMap, listener);
    }

    // 生成分享链接
    public void generateShareInfo(String fileUrl, IGetDataListener<JSONObject> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        // fileUrl is sent as given, without the encodeField step used by getEditURL.
        hashMap.put("fileurl", fileUrl);

        client.get("/pub/GenerateShareInfo", hashMap, listener);
    }

    // 退款
    public void ConsumeRefund(String consume_num, String skuId, IGetDataListener<JSONObject> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("consume_num", consume_num);
        hashMap.put("skuid", skuId);

        // The only call here sent through encpt_get instead of get.
        client.encpt_get("/user/ConsumeRefund", hashMap, listener);
    }

    // 通用任务调用
    public void requestTask(String ocr_api_id, String image, IGetDataListener<String> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("tasktype", ocr_api_id);
        hashMap.put("taskparams_url", image);
        // Sends a URL for the task input and returns only the data field as a string, empty when
        // missing.
        client.get("/user/RequestBigTask", hashMap, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onSuccess(data.optString("data"));
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    // 通用任务调用
    public void requestTask(String detectType, JSONObject imageB64, IGetDataListener<String> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("tasktype", detectType);
        hashMap.put("taskparams", imageB64.toString());
        // Sends the input inline as serialized JSON instead of a URL; the reply is reduced to its
        // data string.
        client.get("/user/RequestTask", hashMap, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onSuccess(data.optString("data"));
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    // 通用任务结果查询
    public void queryTask(String token, String ocr_api_id, IGetDataListener<String> listener) {
        // Polls a submitted task by its id and type; the caller gets the data field as a string.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("taskid", token);
        hashMap.put("tasktype", ocr_api_id);
        client.get("/user/QueryTask", hashMap, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onSuccess(data.optString("data"));
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    // 同步谷歌订单信息
    public void googleOrderSync(List<GoogleOrderInfoEntity> list, IGetDataListener<String> listener) {
        // The orders are serialized into one JSON string and sent with the app's package name.
        String orderList = GoogleOrderInfoEntity.getJsonList(list).toString();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("orderlist", orderList);
        hashMap.put("pkg", AppInfo.pkgName);
        // Reply contents are dropped: the caller receives null on both success and failure, so
        // only which callback fires carries information.
        client.get("/user/GooglePrePay", hashMap, new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {
                listener.onSuccess(null);
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(null);
            }
        });
    }

    // 获取收藏列表
    public void getFavList(int page, int pageSize, IGetDataListener<JSONObject> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        // Page index and size are always sent.
        hashMap.put("pindex", Integer.toString(page));
        hashMap.put("psize", Integer.toString(pageSize));

        client.get("/user/FavList", hashMap, listener);
    }

    // 添加收藏
    public void addFav(int filterId, IGetDataListener listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        // Add and delete both send the id as favid, as a decimal string.
        hashMap.put("favid", String.valueOf(filterId));
        client.get("/user/FavAdd", hashMap, listener);
    }

    // 删除收藏
    public void deleteFav(int filterId, IGetDataListener listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("favid", String.valueOf(filterId));
        client.get("/user/FavDel", hashMap, listener);
    }

    // 查询文件是否在用户收藏中
    public void isFav(List<Integer> filterId, IGetDataListener<JSONObject> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        // Ids are joined with commas, e.g. [10, 11] gives "10,11".
        hashMap.put("favidlist", ArrayUtil.join(filterId, ","));
        client.get("/user/FavQuery", hashMap, listener);
    }

    // 获取wps编辑URL
    public void getWPSEditorURL(String url, String action, IGetDataListener<JSONObject> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("fileurl", url);
        hashMap.put("action", action);
        // Sends AppConfig.wpsVer as the version alongside the file URL and caller-chosen action.
        hashMap.put("version", String.valueOf(AppConfig.wpsVer));
        client.get("/weboffice2/GoWPS2Editor", hashMap, listener);
    }

    // editor文件上传
    public void editorv4Upload(String url, String fileUrl, IGetDataListener listener) {
        // The user id comes from AppInfo; the request goes to the full URL given by the caller
        // through client.httpGet, not to a relative path.
        int uid = AppInfo.getUID();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("fileUrl", fileUrl);
        hashMap.put("user", Integer.toString(uid));
        client.httpGet(url, hashMap, listener);
    }

    // editor文件上传
    public void editorUploadFile(String url, String fileUrl, String user, String action, IGetDataListener listener) {
        // Same as editorv4Upload, but the caller supplies the user and an action.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("fileUrl", fileUrl);
        hashMap.put("user", user);
        hashMap.put("action", action);
        client.httpGet(url, hashMap, listener);
    }

    // editor文件上传
    public void editorInAppUploadFile(String url, String fileUrl, String user, String action, IGetDataListener listener) {
        // Builds the query by hand: only fileUrl is URI-encoded, while user and action are
        // appended as given, and HttpUtil fetches the result directly without going through the
        // client.
        String full = url + "?fileUrl=" + AppClient.encodeURIComponent(fileUrl) + "&user=" + user + "&action=" + action;
        HttpUtil.getURLJson(full, listener);
    }

    // 获取在线编辑URL
    public String getEditorURL(String baseUrl, String idFile, String action, String user, boolean enableCopy) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "mobile");
        hashMap.put("action", action);
        hashMap.put("fileID", idFile);
        hashMap.put("user", user);
        // disableCopy is added only when copying is turned off; type mobile is always sent.
        if (!enableCopy) {
            hashMap.put("disableCopy", "1");
        }
        // Returns a URL string only; nothing is requested.
        return client.buildHttp(baseUrl, hashMap);
    }

    // 获取在线编辑URL
    public String getEditorURL(String baseUrl, String idFile, String action, String user) {
        // Defaults enableCopy to true, so disableCopy is never sent.
        return getEditorURL(baseUrl, idFile, action, user, true);
    }

    // 调试日志
    public void sendDebug(String position, Object[] array) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pos", position);
        StringBuilder sb = new StringBuilder();
        // Each element is followed by "___", and nulls add only the separator, e.g. [1, null, "x"]
        // gives "1______x___"; a null array sends an empty msg.
        if (array != null) {
            for (Object o : array) {
                if (o != null) {
                    sb.append(o);
                }
                sb.append("___");
            }
        }
        hashMap.put("msg", sb.toString());
        // Both callbacks are empty, so the outcome of the debug report is ignored.
        client.get("/pub/ErrDebug", hashMap, new IGetDataListener<Object>() {
            @Override
            public void onFailure(Object data) {
            }

            @Override
            public void onSuccess(Object data) {
            }
        });
    }

    public void adUpload_PayComplete(String price) {
        AppUtil.d("adUpload_PayComplete:" + price);
        // A null price is ignored; otherwise the string is converted with StringUtil.str2int and
        // amounts below 5 are skipped, e.g. "12" reports action 13 and "3" reports nothing.
        if (price == null) {
            return;
        }

        int _price = StringUtil.str2int(price);
        if (_price < 5) {
            return;
        }

        getInstance().adUpload(13);
    }

    public void adUpload(int action) {
        // Does nothing unless AppConfig.enableOAID allows it.
        if (!AppConfig.enableOAID()) {
            return;
        }

        // Up to three OAID lookups can run: the generic one always, plus a vendor-specific one
        // when the device check matches. Each non-empty result is reported separately with its own
        // type string, so one action can be reported under several identifiers.
        AppUtil.getOAID((oaid) -> {
            if (StringUtil.isEmpty(oaid)) {
                return;
            }
            _adUpload(action, oaid, "");
        });

        // 如果自己是华为
        if (HelperFunc.isHuawei()) {
            AppUtil.getHuaweiOAID((oaid) -> {
                if (StringUtil.isEmpty(oaid)) {
                    return;
                }
                _adUpload(action, oaid, "huawei");
            });
        }

        if (HelperFunc.isHonor()) {
            AppUtil.getHonorOAID((oaid) -> {
                if (StringUtil.isEmpty(oaid)) {
                    return;
                }
                _adUpload(action, oaid, "honor");
            });
        }

    }

    // 广告行为上报
    // 13:充值成功，若动作4未上报过则先补报4
    private synchronized void _adUpload(int action, String oaid, String type) {
        if (action == 13 && !AppStorage.contains("uploadBehaviour_" + oaid + "_4")) {
            __adUpload(4, oaid, type);
        }

        __adUpload(action, oaid, type);
    }

    private void __adUpload(int action, String oaid, String type) {
        // The marker key joins OAID and action, e.g. OAID abc and action 13 give
        // uploadBehaviour_abc_13; an existing key stops the report.
        String key = "uploadBehaviour_" + oaid + "_" + action;
        if (AppStorage.contains(key)) {
            AppUtil.d("同oaid动作重复提交：" + key);
            return;
        }

        // The marker is stored before the request is sent, so a failed request is not retried for
        // the same OAID and action.
        AppStorage.putString(key, "1");
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("oaid", oaid);
        hashMap.put("action", String.valueOf(action));
        hashMap.put("type", type);

        // Both callbacks only write a debug log; the result does not reach any caller.
        client.get("/user/AdUpload", hashMap, new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {
                AppUtil.d(action + ":行为上报成功");
            }

            @Override
            public void onFailure(Object data) {
                AppUtil.d(action + ":行为上报失败");
            }
        });
    }

    // 获取历史列表
    public void getHistory(IGetDataListener<JSONObject> listener) {
        // Sends no parameters and forwards the raw reply.
        client.get("/storage/HistoryAll", null, listener);
    }

    /**
     * Exposes the client's URL builder for callers outside this class.
     */
    public String buildHttp(String baseUrl, HashMap<String, String> hashMap) {
        return client.buildHttp(baseUrl, hashMap);
    }

    // 云文件保存通知
    public void docSaveToRecovery(String filePath, String cloudUrl) {
        // In debug builds the notification is only logged and never sent.
        if (AppUtil.isDebug()) {
            AppUtil.d("docSaveToRecovery jump.    " + filePath + "    " + cloudUrl);
            return;
        }
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("filename", filePath);
        hashMap.put("download_url", cloudUrl);
        // Uses the listener-less get, so the result is not observed.
        client.get("/storage/DocSavedNotify", hashMap);
    }

    // 用户动作打点上报
    public void userAction(int actionType, int r0, int r1) {
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("actiontype", String.valueOf(actionType));
        // r0 and r1 are sent only when positive, so the overloads passing 0 send just actiontype.
        if (r0 > 0) {
            hashMap.put("r0", String.valueOf(r0));
        }
        if (r1 > 0) {
            hashMap.put("r1", String.valueOf(r1));
        }
        client.get("/user/UserAction", hashMap);
    }

    public void userAction(int actionType) {
        userAction(actionType, 0, 0);
    }

    public void userAction(int actionType, int r0) {
        userAction(actionType, r0, 0);
    }

    // 恢复浏览历史
    public void retrieveHistory(String filePath, IGetDataListener<Object> listener) {
        final HashMap<String, String> hashMap = new HashMap<>();
        // Sends the file name so the server can restore that file's entry.
        hashMap.put("filename", filePath);
        client.get("/storage/RestoreFile", hashMap, listener);
    }

    // AIPPT AI共用
    public void aipptGeneral(String func, String params, IGetDataListener<Object> listener) {
        final HashMap<String, String> hashMap = new HashMap<>();
        // Forwards a function name and its parameter string to one shared endpoint.
        hashMap.put("func", func);
        hashMap.put("params", params);

        client.get("/aippt/XF", hashMap, listener);
    }

    // AIPPT 获取主题列表
    public void aipptThemeList(String apiType, String params, IGetDataListener<Object> listener) {
        final HashMap<String, String> hashMap = new HashMap<>();
        // The params argument is sent as keywords.
        hashMap.put("api_type", apiType);
        hashMap.put("keywords", params);

        client.get("/aippt/ThemeList", hashMap, listener);
    }

    // 开始创建PPT
    public void getChatToken(int isStream, String pptType, JSONObject messageInfo, IGetDataListener<Object> listener) {
        final HashMap<String, String> hashMap = new HashMap<>();
        // The int is sent as cfg and the message data as serialized JSON; this call uses post,
        // unlike the rest of the class. messageInfo must be non-null.
        hashMap.put("cfg", String.valueOf(isStream));
        hashMap.put("outtype", pptType);
        hashMap.put("message_data", messageInfo.toString());

        client.post("/aippt/Generate", hashMap, listener);
    }

    // 创建PPT大纲 流式
    public void getPPTOutlineStream(String token, String auth, IStreamDataListener<String> listener) {
        String basicUrl = "http://api.example:1809/aippt/Chat?token={0}&auth={1}";
        // MessageFormat fills {0} and {1} with the URI-encoded token and auth, and
        // httpGetCharStream then delivers the reply piece by piece to the stream listener.
        String fullUrl = MessageFormat.format(basicUrl, AppClient.encodeURIComponent(token), AppClient.encodeURIComponent(auth));
        client.httpGetCharStream(fullUrl, listener);
    }

    // 创建PPT大纲 流式
    public void getPPTOutlineStream(String id, String token, String auth, IStreamDataListener<String> listener) {
        String basicUrl = "http://api.example:1809/aippt/PPTOutline?type={0}&token={1}&auth={2}";
        // id fills type without encoding, while token and auth are URI-encoded before
        // substitution.
        String fullUrl = MessageFormat.format(basicUrl, id, AppClient.encodeURIComponent(token), AppClient.encodeURIComponent(auth));
        client.httpGetCharStream(fullUrl, listener);
    }

    /**
     * Fetches chat data for a token given by the caller.
     */
    public void getChatData(String token, IGetDataListener listener) {
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", token);

        client.get("/aippt/GetChatData", hashMap, listener);
    }

    /**
     * The detail level is sent as cfg.
     */
    public void getAppCfg(int detailLvl, IGetDataListener<JSONObject> listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("cfg", String.valueOf(detailLvl));
        client.get("/pub/AppCfg", hashMap, listener);
    }
}
