/*
 * Wraps the app's backend requests. Each public method builds a string map of arguments and hands
 * it, with an endpoint path, to a shared AppClient. Most calls are asynchronous and take an
 * IGetDataListener; OSS signing and the sign test use syncGet and return the result directly.
 * getInstance creates one instance lazily and runs init, which builds a LocalCredential and
 * attaches it to the client, so the client and the login-state methods share that one credential
 * object. Several methods wrap the caller's listener in an adapter that turns the raw JSONObject
 * into an entity before forwarding it.
 */
package com.priratra.globallibs.service;

import android.os.Build;

import com.priratra.globallibs.entity.AppCfgEntity;
import com.priratra.globallibs.entity.JobItemEntity;
import com.priratra.globallibs.entity.LocalCredential;
import com.priratra.globallibs.entity.OSSSignEntity;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.MD5Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainService {
    private static MainService _instance = null;
    /**
     * The first call creates the instance and initializes it, and later calls return that same
     * object. An instance built with the public constructor keeps null fields until init is
     * called.
     */
    public static MainService getInstance() {
        if (_instance == null) {
            _instance = new MainService();
            _instance.init();
        }
        return _instance;
    }
    // 客户端对象
    private AppClient client;
    // 本地保存的凭证
    private LocalCredential localCredential;

    public MainService() {
    }
    /**
     * The credential is initialized before it is attached to the client, so the client never holds
     * an uninitialized credential.
     */
    public void init() {
        // 初始化凭证
        localCredential = new LocalCredential();
        localCredential.init();

        client = new AppClient();
        client.setCredential(localCredential);
    }


    // 是否已经登录
    public Boolean hasCredential()
    {
        // A uid above zero counts as logged in; zero or a negative uid means there is no
        // credential.
        return localCredential.uid > 0;
    }

    public int getUID() {
        return localCredential.uid;
    }

    // 更新凭证
    public void updateCredential(int uid, String token) {
        // Changes the same LocalCredential object the client holds, so the client needs no new
        // setup after login or logout.
        localCredential.update(uid, token);
    }

    // 退出登录, 删除凭证
    public void logout() {
        localCredential.clear();
    }

    // 读取配置
    public void loadCfg(IGetDataListener<AppCfgEntity> listener) {
        client.get("/pub/Cfg2", null, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onSuccess(new AppCfgEntity(data));
            }

            @Override
            public void onFailure(Object errorMsg) {
                // Unlike the other adapters, this one converts the error to a String before
                // forwarding it.
                listener.onFailure(errorMsg.toString());
            }
        });
    }

    /**
     * logininfo is serialized with toString, so it must be non-null. Build.MODEL adds the device
     * model, as in phoneLogin and wechatLogin.
     */
    public void googleLogin(String token, JSONObject logininfo, IGetDataListener listener) {
        Map<String, String> args = new HashMap<>();
        args.put("ggid", token);
        args.put("logininfo", logininfo.toString());
        args.put("devicemodel", Build.MODEL);
        client.get("/user/GoogleLogin", args, listener);
    }

    public void getSmsCode(String phone, IGetDataListener<String> listener) {
        Map<String, String> args = new HashMap<>();
        args.put("phone", phone);
        client.get("/user/GetSMSCode", args, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject res) {
                // Only the vcode field reaches the caller; optString returns a default instead of
                // throwing when the field is absent.
                listener.onSuccess(res.optString("vcode"));
            }

            @Override
            public void onFailure(Object errorMsg) {
                listener.onFailure(errorMsg);
            }
        });
    }

    public void phoneLogin(String phone, String vcode, IGetDataListener<JSONObject> listener) {
        Map<String, String> args = new HashMap<>();
        args.put("phone", phone);
        args.put("devicemodel", Build.MODEL);
        args.put("vcode", vcode);
        client.get("/user/PhoneLogin", args, listener);

    }

    // 提交反馈
    public void feedBack(String feedback, String contact, IGetDataListener listener) {
        Map<String, String> args = new HashMap<>();
        args.put("content", feedback);
        args.put("contact", contact);
        client.get("/user/Feedback", args, listener);
    }

    // 微信登陆
    public void wechatLogin(String wcode, IGetDataListener listener) {
        Map<String, String> args = new HashMap<>();
        args.put("code", wcode);
        args.put("devicemodel", Build.MODEL);
        client.get("/user/WXLogin", args, listener);
    }

    // 获取用户信息
    public void getUInfo(IGetDataListener<UserInfoEntity> listener) {
        client.get("/user/GetUInfo", null, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onSuccess(new UserInfoEntity(data));
            }

            @Override
            public void onFailure(Object errorMsg) {
                listener.onFailure(errorMsg);
            }
        });
    }

    // 签名阿里云内容
    public OSSSignEntity signOSSContent(String objectName) {
        Map<String, String> args = new HashMap<>();
        args.put("signcontent", objectName);
        // Returns the result directly rather than through a listener, so the caller waits for the
        // response, which is wrapped in OSSSignEntity without checks.
        JSONObject res = client.syncGet("/user/OSSFileSign", args);
        return new OSSSignEntity(res);
    }

    // 注销账号
    public void cancelAccount(IGetDataListener listener) {
        Map<String, String> args = new HashMap<>();
        // Sends an empty map rather than null; no arguments are added.
        client.get("/user/CancelAccount", args, listener);
    }

    // 绑定微信
    public void bindWechat(String wcode, IGetDataListener listener) {
        Map<String, String> args = new HashMap<>();
        args.put("code", wcode);
        client.get("/user/BindWeixin", args, listener);
    }

    // 绑定手机
    public void bindPhone(String phone, String vcode, IGetDataListener listener) {
        Map<String, String> args = new HashMap<>();
        args.put("vcode", vcode);
        args.put("phone", phone);
        client.get("/user/BindPhone", args, listener);
    }

    // 支付宝支付
    public void aliPay(String price, String sku, IGetDataListener listener) {
        // Shares /user/PrePay with wxPay. The type value selects the payment channel, and the two
        // alipay flags are sent only for this channel.
        Map<String, String> args = new HashMap<>();
        args.put("type", "alipayapp");
        args.put("price", price);
        args.put("skuid", sku);
        args.put("alipay_v2", "1");
        args.put("alipay_gama", "1");

        client.get("/user/PrePay", args, listener);
    }

    // 微信支付
    public void wxPay(String price, String sku, IGetDataListener listener) {
        Map<String, String> args = new HashMap<>();
        args.put("type", "wxapp");
        args.put("price", price);
        args.put("skuid", sku);

        client.get("/user/PrePay", args, listener);
    }

    // 提交任务
    public void submitJob(String filename, int jobType, JSONArray jobParams, IGetDataListener listener) {
        // Delegates with jobResult set to null, so the jobresult argument is left out.
        submitJob(filename, jobType, jobParams, null, listener);
    }

    // 提交任务
    public void submitJob(String filename, int jobType, JSONArray jobParams, JSONArray jobResult, IGetDataListener listener) {
        Map<String, String> args = new HashMap<>();
        args.put("filename", filename);
        args.put("jobtype", Integer.toString(jobType));
        // jobParams must be non-null because toString is called on it.
        args.put("jobparams", jobParams.toString());
        if (jobResult != null) {
            args.put("jobresult", jobResult.toString());
        }
        client.get("/jobtask/SubmitJob", args, listener);
    }

    // 重新提交任务
    public void resubmitJob(int jobid, int jobtype, JSONArray jobParams, IGetDataListener listener) {
        Map<String, String> args = new HashMap<>();
        args.put("jobid", Integer.toString(jobid));
        args.put("jobtype", Integer.toString(jobtype));
        args.put("jobparams", jobParams.toString());
        client.get("/jobtask/ReSubmitJob", args, listener);
    }

    // 列出工作列表
    public void getJobList(String title, int status, String[] jobids, IGetDataListener<List<JobItemEntity>> listener) {
        // Each filter is optional. Null jobids or title are left out, and a negative status is
        // omitted: status -1 sends nothing, while 0 sends "0". The jobids are joined by
        // HelperFunc.arr2str with a null second argument.
        Map<String, String> args = new HashMap<>();
        if (jobids != null) {
            args.put("id", HelperFunc.arr2str(jobids, null));
        }
        if (title != null) {
            args.put("title", title);
        }
        if (status >= 0) {
            args.put("status", Integer.toString(status));
        }
        client.get("/jobtask/JobList", args, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // A null response or a missing data array is replaced by an empty JSONArray, so
                // JobItemEntity.getList always receives an array.
                JSONArray arr = data != null ? data.optJSONArray("data") : null;
                if (arr == null) {
                    arr = new JSONArray();
                }
                listener.onSuccess(JobItemEntity.getList(arr));
            }

            @Override
            public void onFailure(Object errorMsg) {
                listener.onFailure(errorMsg);
            }
        });
    }

    // 读取会员列表
    public void getVipList(IGetDataListener listener) {
        client.get("/user/ListSku", null, listener);
    }

    // 获取腾讯云语音转文字的配置
    public void getTencentAsrCfg(IGetDataListener listener) {
        client.get("/voice/Cfg2", null, listener);
    }

    public boolean testsign(String content) {
        Map<String, String> args = new HashMap<>();
        args.put("origin", content);
        args.put("signed", MD5Util.md5(content));
        // Sends the content together with its MD5 digest and returns the boolean data field;
        // optBoolean yields false when that field is absent.
        JSONObject res = client.syncGet("/pub/SignTest", args);
        return res.optBoolean("data");
    }
}
