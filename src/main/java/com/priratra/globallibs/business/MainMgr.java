/*
 * Holds the app's shared session state: the server config, the current user (non-null means logged
 * in) and the init and SDK flags. It reports changes as AppEvent system events. appInit loads the
 * config, retrying every second on failure, then loads the user and marks the app inited;
 * execOnInited and execOnLogin queue work until those events fire. Every login method calls a
 * MainService endpoint. Each then goes through userLoginSuccess or userBindLoginSuccess, which
 * store the credential, reload the user and send SYS_LOGIN. SDK setup waits for privacy consent
 * and runs at most once, from appInit or privacyAgreed.
 */
package com.priratra.globallibs.business;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.constant.AppConfig;
import com.priratra.globallibs.constant.AppConstants;
import com.priratra.globallibs.constant.Sys_Event;
import com.priratra.globallibs.entity.AppCfgEntity;
import com.priratra.globallibs.entity.OSSSignEntity;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.entity.VersionInfoEntity;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.event.AppEventCallback;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.dialog.LoginWarnDialog;
import com.priratra.globallibs.upload.AliOSS;

import java.util.HashMap;

import org.json.JSONObject;

public class MainMgr {
    /**
     * Lazily created shared instance; the null check is not synchronized.
     */
    private static MainMgr _instance;

    /**
     * Null means logged out; isLogin, isVIP and getUniqueID all test this field.
     */
    private UserInfoEntity userinfo;

    /**
     * Null until the first successful initCfg; the getCfg family dereferences it without a check.
     */
    public AppCfgEntity appcfg;

    //sdk是否已经初始化完成
    private boolean sdkInited = false;

    //app 的初始化是否已经完成了。主要是用来检测用户信息是否已经更新了。
    private boolean appInited = false;

    /**
     * Latest callback registered by execOnInited or execOnLogin; each callback clears its field
     * only if it still holds it.
     */
    AppEventCallback appInitedCallback;
    AppEventCallback appLoginCallback;

    public static MainMgr getInstance() {
        if (_instance == null) {
            _instance = new MainMgr();
        }
        return _instance;
    }

    /**
     * Dereferences cfg to pass its OSS settings to AliOSS, so a null config throws here.
     */
    public void setCfg(AppCfgEntity cfg) {
        appcfg = cfg;
        AliOSS.setOSSCfg(cfg.osscfg);
    }

    /**
     * Unlike syncUserinfo, this also syncs the stored VIP state and sends SYS_UINFO_UPDATE. On the
     * Google build the VIP flag comes from GoogleMgr. Otherwise the sku title is stored, and a
     * user with no skuInfo leaves the stored VIP untouched.
     */
    public void setUserinfo(UserInfoEntity userinfo) {
        syncUserinfo(userinfo);
        if (userinfo != null) {
            if (AppUtil.isGoogle()) { //国际服同步谷歌VIP
                this.userinfo.setGoogleVIP(GoogleMgr.getInstance().getGoogleVIP());
            } else if (userinfo.skuInfo != null) {
                setVIP(userinfo.skuInfo.title);
            }
        } else { //用户数据出错了，不能让VIP不同步。
            // With no user, setVIP is called with null so that the stored VIP state is not left
            // from the previous account.
            setVIP(null);
        }
        //用户信息更新事件
        AppEvent.getInstance().send(Sys_Event.SYS_UINFO_UPDATE);
    }

    /**
     * Replaces the user with no VIP sync and no event.
     */
    public void syncUserinfo(UserInfoEntity userinfo) {
        this.userinfo = userinfo;
    }

    public void syncGoogleVip() {
        if (userinfo == null) {
            return;
        }
        this.userinfo.setGoogleVIP(GoogleMgr.getInstance().getGoogleVIP());
    }

    public boolean isAppInited() {
        return appInited;
    }

    /**
     * APP启动时调用，初始化配置信息和用户信息，失败时延迟重试，并尝试初始化SDK
     */
    public void appInit() {
        // Calls setVIP with null before anything loads, so the stored VIP state from a past run is
        // not used before fresh user info arrives.
        setVIP(null);

        /*从服务器获取配置*/
        initCfg(new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                //获取用户信息
                requestUserInfo(new IGetDataListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        // The app counts as inited even when user info fails, e.g. with no stored
                        // credential, and then runs logged out.
                        appInitSuccess();
                    }

                    @Override
                    public void onFailure(Object exception) {
                        appInitSuccess();
                    }
                });
            }

            @Override
            public void onFailure(Object exception) {
                // Only a config failure blocks init; appInitFailed reruns all of appInit one
                // second later, repeating until the config loads.
                appInitFailed();
            }
        });
        // Runs right away without waiting for the config; on retries it is a no-op once sdkInited
        // is set.
        tryInitSDK();
    }

    /**
     * Refreshes config and user with no listeners, so neither appInited nor SYS_INITED changes;
     * setUserinfo still sends SYS_UINFO_UPDATE on success.
     */
    public void asyncBackgroundInit() {
        initCfg(null);
        requestUserInfo(null);
    }

    private void appInitSuccess() {
        appInited = true;
        //初始化完成事件
        AppEvent.getInstance().send(Sys_Event.SYS_INITED);
        // Sends SYS_LOGIN after SYS_INITED so that callbacks queued by execOnLogin run once a user
        // restored during init is present.
        if (isLogin()) {
            //触发登录返回事件的回调
            AppEvent.getInstance().send(Sys_Event.SYS_LOGIN);
        }
    }

    private void appInitFailed() {
        AppUtil.runDelay(1000, () -> appInit());
    }

    /**
     * app初始化完成后执行，如果已经完成，直接执行。
     */
    public void execOnInited(IExecListener listener1) {
        if (isAppInited()) {
            listener1.onSuccess(null);
            return;
        }
        // One-element array so the lambda can refer to itself and remove itself after the first
        // SYS_INITED, so it runs once. Each call registers its own listener, but the field keeps
        // only the latest one.
        final AppEventCallback[] callback = new AppEventCallback[1];
        callback[0] = message -> {
            AppEvent.getInstance().removeListener(callback[0]);
            if (appInitedCallback == callback[0]) {
                appInitedCallback = null;
            }
            listener1.onSuccess(null);
        };
        appInitedCallback = callback[0];
        AppEvent.getInstance().addListener(Sys_Event.SYS_INITED, callback[0]);
    }

    /**
     * 登录后执行，如果已经登录，直接执行。
     */
    public void execOnLogin(IExecListener listener1) {
        if (isLogin()) { //如果已经登录，直接返回
            listener1.onSuccess(null);
            return;
        }
        // Same self-removing pattern as execOnInited, waiting for SYS_LOGIN.
        final AppEventCallback[] callback = new AppEventCallback[1];
        callback[0] = message -> {
            AppEvent.getInstance().removeListener(callback[0]);
            if (appLoginCallback == callback[0]) {
                appLoginCallback = null;
            }
            listener1.onSuccess(null);
        };
        appLoginCallback = callback[0];
        AppEvent.getInstance().addListener(Sys_Event.SYS_LOGIN, callback[0]);
    }

    public void requestSMSCode(String phone, IGetDataListener<String> listener) {
        MainService.getInstance().getSmsCode(phone, listener);
    }

    public void requestEmailCode(String email, IGetDataListener<String> listener){
        MainService.getInstance().emailCode(email, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // Only the vcode field is passed on; optString gives an empty string if it is
                // absent.
                listener.onSuccess(data.optString("vcode"));
            }

            @Override
            public void onFailure(Object exception) {
                listener.onFailure(exception);
            }
        });
    }

    /**
     * 谷歌登录
     */
    public void googleLogin(String accessToken, JSONObject payload, IGetDataListener<Boolean> listener) {
        MainService.getInstance().googleLogin(accessToken, payload, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                userLoginSuccess(data, listener);
            }

            @Override
            public void onFailure(Object exception) {
                listener.onFailure(exception);
            }
        });
    }

    /**
     * 谷歌登录并绑定uuid
     */
    public void googleBindLogin(String accessToken, JSONObject payload, boolean checkBind, IGetDataListener<Boolean> listener) {
        MainService.getInstance().googleBindLogin(accessToken, payload, checkBind, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // The binding variants hand the login mode to userBindLoginSuccess, which uses it
                // for the warning dialog.
                userBindLoginSuccess(AppConstants.LOING_GOOGLE, data, listener);
            }

            @Override
            public void onFailure(Object exception) {
                listener.onFailure(exception);
            }
        });
    }


    /**
     * 请求服务器使用微信账号登录
     */
    public void wxLogin(String code, IGetDataListener<Boolean> listener) {
        MainService.getInstance().wechatLogin(code, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                userLoginSuccess(data, listener);
            }

            @Override
            public void onFailure(Object exception) {
                listener.onFailure(exception);
            }
        });
    }

    /**
     * 请求服务器使用微信账号登录并绑定uuid
     */
    public void wxBindLogin(String code, IGetDataListener<Boolean> listener) {
        MainService.getInstance().wechatBindLogin(code, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                userBindLoginSuccess(AppConstants.LOING_WECHAT, data, listener);
            }

            @Override
            public void onFailure(Object exception) {
                listener.onFailure(exception);
            }
        });
    }

    public void wxBindLogin(String code, boolean checkBind, IGetDataListener<Boolean> listener) {
        MainService.getInstance().wechatBindLogin(code, checkBind, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                userBindLoginSuccess(AppConstants.LOING_WECHAT, data, listener);
            }

            @Override
            public void onFailure(Object exception) {
                listener.onFailure(exception);
            }
        });
    }

    /**
     * 请求服务器使用手机号登录
     */
    public void phoneLogin(String phone, String smsCode, IGetDataListener<Boolean> listener) {
        MainService.getInstance().phoneLogin(phone, smsCode, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                userLoginSuccess(data, listener);
            }

            @Override
            public void onFailure(Object exception) {
                listener.onFailure(exception);
            }
        });
    }

    /**
     * 手机登录且绑定uuid
     */
    public void phoneBindLogin(String phone, String smsCode, IGetDataListener<Boolean> listener) {
        MainService.getInstance().phoneBindLogin(phone, smsCode, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                userBindLoginSuccess(AppConstants.LOING_PHONE, data, listener);
            }

            @Override
            public void onFailure(Object exception) {
                listener.onFailure(exception);
            }
        });
    }

    /**
     * 手机登录且绑定uuid
     */
    public void phoneBindLogin(String phone, String smsCode, boolean checkBind, IGetDataListener<Boolean> listener) {
        MainService.getInstance().phoneBindLogin(phone, smsCode, checkBind, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                userBindLoginSuccess(AppConstants.LOING_PHONE, data, listener);
            }

            @Override
            public void onFailure(Object exception) {
                listener.onFailure(exception);
            }
        });
    }

    /**
     * 请求服务器使用邮箱登录
     */
    public void emailLogin(String email, String emailCode, IGetDataListener<Boolean> listener) {
        MainService.getInstance().emailLogin(email, emailCode, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                userLoginSuccess(data, listener);
            }

            @Override
            public void onFailure(Object exception) {
                listener.onFailure(exception);
            }
        });
    }

    /**
     * 请求服务器使用邮箱登录并绑定uuid
     */
    public void emailBindLogin(String email, String emailCode, boolean checkBind, IGetDataListener<Boolean> listener) {
        MainService.getInstance().emailBindLogin(email, emailCode, checkBind, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                userBindLoginSuccess(AppConstants.LOING_EMAIL, data, listener);
            }

            @Override
            public void onFailure(Object exception) {
                listener.onFailure(exception);
            }
        });
    }


    /**
     * 请求服务器使用uuid登录
     */
    public void uuidLogin(IGetDataListener<Boolean> listener) {
        // Fails with a null cause when a user is already present, so a uuid login never replaces
        // an existing session.
        if (isLogin()) {
            listener.onFailure(null);
            return;
        }
        //请求服务器使用UUID登录
        MainService.getInstance().uuidLogin(new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                userLoginSuccess(data, listener);
            }

            @Override
            public void onFailure(Object exception) {
                listener.onFailure(exception);
            }
        });
    }

    private void userLoginSuccess(JSONObject data, IGetDataListener<Boolean> listener) {
        //保存token
        AppInfo.updateCredential(data.optInt("uid"), data.optString("token"));
        //检查是否是注册用户
        boolean islogin = data.optBoolean("islogin");
        // A false islogin marks a first login, i.e. a new registration, which may be reported to
        // the ad upload service when enabled in config.
        if (!islogin) {//首次登录
            if (AppConfig.autoAdUpload_Register) { //上传注册信息给投放中心
                CommonMgr.getInstance().aduploadRegister();
            }
        }
        //获取用户信息
        requestUserInfo(new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                //触发登录返回事件的回调
                AppEvent.getInstance().send(Sys_Event.SYS_LOGIN);
                //返回用户是否是注册用户
                listener.onSuccess(islogin);
            }

            @Override
            public void onFailure(Object exception) {
                listener.onFailure(exception);
            }
        });
    }

    /**
     * 绑定登录 有警告必须绑定
     */
    private void userBindLoginSuccess(int loginMode, JSONObject data, IGetDataListener<Boolean> listener) {
        String token = data.optString("token");
        // An empty token means the server found no other account; the login proceeds without
        // changing the stored credential.
        if (token.isEmpty()) { //未绑定，直接登录
            __userBindLoginSuccess(data, listener);
            return;
        }
        /*弹出登录警告，确认后切换到返回的账号*/
        LoginWarnDialog dialog = new LoginWarnDialog(loginMode);
        dialog.pop(AccountMgr.getInstance().currentLoginActivity, new IDialogListener() {
            @Override
            public void onCancel() {
                // Cancelling leaves the current session untouched and fails with a localized
                // message string.
                listener.onFailure(AppInfo.appContext.getString(R.string.tip_login_canceled));
            }

            @Override
            public void onOK() {
                // logout must come first: it clears the credential and user and sends SYS_LOGOUT.
                // Storing the new credential before it would let logout erase it.
                logout();
                AppInfo.updateCredential(data.optInt("uid"), data.optString("token"));
                __userBindLoginSuccess(data, listener);
            }
        });
    }

    private void __userBindLoginSuccess(JSONObject data, IGetDataListener<Boolean> listener) {
        //检查是否是注册用户
        Boolean islogin = data.optBoolean("islogin");
        //获取用户信息
        requestUserInfo(new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                //触发登录返回事件的回调
                AppEvent.getInstance().send(Sys_Event.SYS_LOGIN);
                //返回用户是否是注册用户
                listener.onSuccess(islogin);
            }

            @Override
            public void onFailure(Object exception) {
                listener.onFailure(exception);
            }
        });
    }

    /**
     * 获取配置信息
     */
    public void initCfg(IGetDataListener<Boolean> listener) {
        MainService.getInstance().loadCfg(new IGetDataListener<AppCfgEntity>() {
            @Override
            public void onSuccess(AppCfgEntity data) {
                setCfg(data);
                // The config is stored even when no listener is given, which is how
                // asyncBackgroundInit uses it.
                if (listener == null) {
                    return;
                }
                listener.onSuccess(null);
            }

            @Override
            public void onFailure(Object exception) {
                if (listener == null) {
                    return;
                }
                listener.onFailure(exception);
            }
        });
    }

    /**
     * 获取用户信息保存到本地，在app启动时或者修改用户信息后需要更新数据时调用
     */
    public void requestUserInfo(IGetDataListener<Boolean> listener) {
        // Fails without a network call when no credential is stored; a null cause means not logged
        // in.
        if (AppInfo.hasCredential() == false) { //没有授权信息，直接返回失败
            if (listener != null) {
                listener.onFailure(null);
            }
            return;
        }
        MainService.getInstance().getUInfo(new IGetDataListener<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity data) {
                // Stored through setUserinfo so VIP sync and SYS_UINFO_UPDATE happen before the
                // listener is told.
                setUserinfo(data);
                if (listener == null) {
                    return;
                }
                listener.onSuccess(true);
            }

            @Override
            public void onFailure(Object exception) {
                if (listener == null) {
                    return;
                }
                listener.onFailure(exception);
            }
        });
    }


    public void bindWeixin(String code, IGetDataListener<Boolean> listener) {
        MainService.getInstance().bindWechat(code, new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {
                //刷新用户信息事件
                AppEvent.getInstance().send(Sys_Event.SYS_WX_BINDED);
                // The refresh is not awaited: success is reported at once, so getUserinfo may
                // still hold the pre-bind data.
                requestUserInfo(null);
                listener.onSuccess(true);
            }

            @Override
            public void onFailure(Object exception) {
                listener.onFailure(exception);
            }
        });
    }


    public void bindPhone(String phone, String smsCode, IGetDataListener<Boolean> listener) {
        MainService.getInstance().bindPhone(phone, smsCode, new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {
                // Unlike bindWeixin, this waits for the refresh; a refresh failure is reported as
                // failure even though the bind itself succeeded.
                requestUserInfo(new IGetDataListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        listener.onSuccess(true);
                    }

                    @Override
                    public void onFailure(Object exception) {
                        listener.onFailure(exception);
                    }
                });

            }

            @Override
            public void onFailure(Object exception) {
                listener.onFailure(exception);
            }
        });
    }


    public void emailCode(String email, IGetDataListener<JSONObject> listener) {
        MainService.getInstance().emailCode(email, listener);
    }

    public void getSmsCode(String phone, IGetDataListener<String> listener) {
        MainService.getInstance().getSmsCode(phone, listener);
    }

    public UserInfoEntity getUserinfo() {
        return userinfo;
    }

    public Boolean isLogin() {
        return userinfo != null;
    }

    @Deprecated
    public boolean isRegistered() {
        //是否是注册用户
        return isLogin() && !userinfo.isVisitor();
    }

    /**
     * 检测当前是否已经登录。如果没有配置自动登录，直接返回当前登录状态；如果配置了自动登录且未登录，则尝试使用uuid自动登录。
     */
    public void checkLogin(IExecListener<Boolean> listener) {
        if (!AppConfig.needAutoLogin) { //不需要自动登录，直接返回当前登录状态
            // Without auto login this only reports whether a user is present; no network call is
            // made.
            listener.onSuccess(userinfo != null);
            return;
        }
        if (isLogin()) { //已经登录，直接返回
            listener.onSuccess(true);
            return;
        }
        //自动执行登录
        uuidLogin(new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                AppUtil.d("uuid login success");
                // The result goes through AppUtil.run. It reports isLogin() rather than the
                // registered flag that uuidLogin passes back.
                AppUtil.run(() -> {
                    listener.onSuccess(isLogin());
                });
            }

            @Override
            public void onFailure(Object exception) {
                AppUtil.d("uuid login failed");
                AppUtil.run(() -> listener.onFailure(exception));
            }
        });
    }

    public Boolean isVIP() {
        if (userinfo == null) {
            return false;
        }
        return userinfo.isVIP();
    }

    /**
     * 判断用户是否是长期VIP
     */
    public Boolean isLongVIP() {
        if (userinfo == null) {
            return false;
        }
        return userinfo.isLongVip();
    }

    /**
     * 注销登录，删除token
     */
    public void logout() {
        // The credential is cleared before setUserinfo(null), which also resets VIP and sends
        // SYS_UINFO_UPDATE; SYS_LOGOUT follows.
        AppInfo.clearCredential();
        setUserinfo(null);
        //触发注销事件的回调
        AppEvent.getInstance().send(Sys_Event.SYS_LOGOUT);
    }

    /**
     * 本次打开是否第一次打开
     */
    @Deprecated
    public boolean isFirstin() {
        // Reads the same key as hasAgreePrivacy, so it is always its negation when consent is
        // required.
        return !AppStorage.contains("mmkv_first_in");
    }

    /**
     * 用户是否已经同意了隐私政策
     */
    public boolean hasAgreePrivacy() {
        //如果不需要同意隐私政策，则直接返回true
        if (!AppConfig.needAgreePrivacy) {
            return true;
        }
        // Consent is recorded only by the presence of this key; its stored value is never read.
        return AppStorage.contains("mmkv_first_in");
    }

    public void setAgreePrivacy() {
        AppStorage.putBoolean("mmkv_first_in", true);
        //同意隐私政策事件
        AppEvent.getInstance().send(Sys_Event.SYS_PRIVACY_AGREED);
    }

    public void clearAgreePrivacy() {
        // Removes consent but does not reset sdkInited, so an SDK already set up stays set up.
        AppStorage.remove("mmkv_first_in");
    }

    /**
     * 获取版本号信息
     */
    public VersionInfoEntity getVerInfo() {
        // The catch turns a null appcfg before the config loads into a null result.
        try {
            return appcfg.version;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 按key获取配置
     */
    public JSONObject getCfg(String key) {
        // Requires a loaded config; appcfg is null before initCfg succeeds.
        return appcfg.getData(key);
    }

    public int getCfgVal(String key) {
        String val = appcfg.getValue(key);
        // A missing key gives 0; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        if (val == null) return 0;
        return Integer.parseInt(val);
    }

    public String getCfgStr(String key) {
        return appcfg.getValue(key);
    }

    /*配置中的 is_sh 开关*/
    public boolean isSh() {
        return appcfg.getBoolean("is_sh");
    }


    private void initSDK() {
        AppUtil.initSDK();
        ADMgr.getInstance().init();
        MainService.getInstance().adUpload(1);
    }

    public void privacyAgreed() {
        // Consent must be stored first because tryInitSDK checks hasAgreePrivacy.
        setAgreePrivacy(); //OK之后视为已经同意隐私协议了
        tryInitSDK();
    }

    public void tryInitSDK() {
        if (sdkInited) {
            return;
        }
        // The flag is set only after initSDK returns, so if initSDK throws, a later call will try
        // again.
        if (hasAgreePrivacy()) {
            initSDK();
            sdkInited = true;
            AppUtil.d("sdk inited");
        }
    }

    /**
     * 获取OSS原始地址的签名
     *
     * @param url 原始OSS地址
     */
    public OSSSignEntity signOSSContent(String url) {
        return MainService.getInstance().signOSSContent(url);
    }

    public OSSSignEntity signOSSUploadContent(String url) {
        return MainService.getInstance().signOSSUploadContent(url);
    }

    public void setVIP(String skutype) {
        // Writes through a static UserInfoEntity helper rather than the current user, so the value
        // persists across user changes.
        UserInfoEntity.storeVIP(skutype);
    }

    public String getUniqueID() { //用户的唯一id
        // Returns the uid as text when logged in, else the device UUID from AppInfo, so the result
        // changes at login and logout.
        UserInfoEntity userinfo = MainMgr.getInstance().getUserinfo();
        if (userinfo != null) {
            return String.valueOf(userinfo.uid);
        }
        return AppInfo.getUUID();
    }

    public void HttpGet(String url, HashMap<String, String> params, IGetDataListener listener) {
        // Plain pass-through to the MainService HTTP client; the listener receives whatever that
        // client delivers.
        MainService.getInstance().getClient().get(url, params, listener);
    }
}
