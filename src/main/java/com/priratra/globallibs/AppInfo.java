/*
 * Holds process-wide app metadata and the signed-in user's credential in static fields that the
 * rest of the library reads. init fills them from manifest meta-data, locale and package info,
 * then pre-initialises analytics; it must run before any credential method, because the credential
 * object is created there. getUUID and firstOpen persist their state through AppStorage.
 */
package com.priratra.globallibs;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.priratra.globallibs.entity.LocalCredential;
import com.priratra.globallibs.misc.HelperFunc;

import java.util.HashMap;

public class AppInfo {

    public static final String LIB_VER = "2002";

    private static final String uuidName = "uuid";

    public static HashMap<String, String> privacyLink = new HashMap<>();
    public static HashMap<String, String> agreementLink = new HashMap<>();
    public static HashMap<String, String> serviceLink = new HashMap<>();

    public static String appName = "unknown";
    /**
     * Null until getUUID first runs, after which it caches the id for the rest of the process.
     */
    public static String appUUID;
    public static String pkgName = "unknown";
    public static String appVersion = "unknown";
    public static String appCountry = "unknown";
    public static String appLanguage = "unknown";
    public static String appChannel = "unknown";
    public static String appID = "unknown";
    public static String beian = null;
    public static int appBuildNumber;
    public static Application application;
    public static Context appContext;

    // 所有IssuesJson文件名列表
    public static String ISSUES_JSON_FILE = "docs";
    // 文档描述
    public static String APP_DESC = "";

    private static LocalCredential localCredential;

    /**
     * @param application
     */
    public static void init(Application application) {
        AppInfo.application = application;
        init(application.getApplicationContext());
    }

    public static void init(Context appContext) {
        // Must be assigned before the calls below, because AppUtil.getAppChannel and AppStorage
        // read preferences through AppInfo.appContext.
        AppInfo.appContext = appContext;
        appID = AppUtil.getAppID(appContext);
        appChannel = AppUtil.getAppChannel(appContext);
        // A language set before init is kept; only the placeholder "unknown" is replaced from the
        // device locale.
        if (AppInfo.appLanguage.equals("unknown")) {
            AppInfo.appLanguage = AppUtil.getLanguage(appContext);
        }
        appCountry = AppUtil.getCountry(appContext);

        beian = AppUtil.getBeian();

        // Only the key's presence is checked, so logging stays on across launches once
        // AppUtil.incrLogClick has stored it.
        AppUtil.LOG_ENABLE = AppStorage.contains("LOG_ENABLE");

        localCredential = new LocalCredential();
        // If a lookup fails the error is logged and any field not yet assigned keeps its earlier
        // value, "unknown" or 0 at start.
        try {
            PackageManager manager = appContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(appContext.getPackageName(), 0);
            appVersion = info.versionName;
            appBuildNumber = info.versionCode;
            appName = appContext.getApplicationInfo().loadLabel(manager).toString();
            pkgName = appContext.getPackageName();
        } catch (Exception e) {
            AppUtil.e(e);
        }

        preinitSDK(appContext);
    }

    public static String getAppVerStr() {
        // For versionName "1.2.0", build 15 and channel "web" this gives "1.2.0.15.web".
        return appVersion + "." + appBuildNumber + "." + appChannel;
    }



    /**
     * Stores the one link obj under every channel in keys by calling the two-string overload with
     * the arguments in (channel, link) order; a later call for the same channel replaces its link.
     */
    public static void addAgreementLink(String obj, String keys[]) {
        for (int i = 0; i < keys.length; i++) {
            AppInfo.addAgreementLink(keys[i], obj);
        }
    }

    public static void addPrivacyLink(String obj, String keys[]) {
        for (int i = 0; i < keys.length; i++) {
            AppInfo.addPrivacyLink(keys[i], obj);
        }
    }

    public static void addServiceLink(String obj, String keys[]) {
        for (int i = 0; i < keys.length; i++) {
            AppInfo.addServiceLink(keys[i], obj);
        }
    }

    public static void addPrivacyLink(String channel, String link) {
        privacyLink.put(channel, link);
    }

    public static void addAgreementLink(String channel, String link) {
        agreementLink.put(channel, link);
    }

    public static void addServiceLink(String channel, String link) {
        serviceLink.put(channel, link);
    }

    public static String getAgreementLink() {
        return HelperFunc.getValueByChannel(agreementLink);
    }

    public static String getPrivacyLink() {
        return HelperFunc.getValueByChannel(privacyLink);
    }

    public static String getServiceLink() {
        return HelperFunc.getValueByChannel(serviceLink);
    }

    /**
     * Lib SDK Init Here
     *
     * @param context
     */
    private static void preinitSDK(Context context) {
        AppUtil.preInitUM(context);
    }

    public static String getUUID() {
        if (appUUID != null) {
            return appUUID;
        }
        // AppStorage.getString gives null for a missing or expired entry; null or an empty string
        // leads to a new id that is saved for later launches.
        String uuid = AppStorage.getString(uuidName);

        if (uuid == null || uuid.isEmpty()) {
            uuid = HelperFunc.getSpecialUUID();
            AppStorage.putString(uuidName, uuid);
        }
        appUUID = uuid;
        return uuid;
    }

    /**
     * 更新用户的Credential
     *
     * @param uid  用户ID
     * @param sign 登录签名
     */
    public static void updateCredential(int uid, String sign) {
        localCredential.update(uid, sign);
        // AppUtil.appAnalytics must already be set, since the uid is also handed to it.
        AppUtil.appAnalytics.setUID(uid);
    }

    /**
     * 清理用户的Credential
     */
    public static void clearCredential() {
        localCredential.clear();
    }

    /**
     * 是否存在Credential
     *
     * @return
     */
    public static Boolean hasCredential() {
        // Any uid of zero or below counts as signed out.
        return localCredential.uid > 0;
    }

    /**
     * 获取用户的UID
     *
     * @return
     */
    public static int getUID() {
        return localCredential.uid;
    }

    /**
     * 获取用户的Token
     *
     * @return
     */
    public static String getLocalToken() {
        return localCredential.token;
    }

    /**
     * 判断是否是第一次启动
     *
     * @return 如果是，返回 true；否则 false
     */
    public static Boolean firstOpen() {

        // Only the key's presence matters: the first call stores it and returns true, and every
        // later call, across launches too, returns false.
        if (AppStorage.contains("first_open")) {
            return false;
        }
        AppStorage.putBoolean("first_open", true);
        return true;
    }
}
