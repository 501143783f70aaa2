/*
 * Connects the app's analytics interface to the Umeng SDK. preInit reads the app key from manifest
 * meta-data and pre-initialises Umeng with the channel. init runs full initialisation once,
 * guarded by a static flag. event logs each event and forwards it to MobclickAgent. Debug builds
 * skip every Umeng call but still set the flag and log, and crash info and UID are accepted and
 * ignored.
 */
package com.priratra;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.IAppAnalytics;
import com.priratra.globallibs.constant.AppConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class AnalyticsSDK implements IAppAnalytics {

    // meta-data 键名，实际 key 从 manifest 读取
    static final String UM_APPID = "UM_APPKEY";

    /**
     * Static, so it is shared by all instances; it is set even in debug builds, so later init
     * calls return at once.
     */
    static boolean hasUMInit = false;

    private String myOAID;

    @Override
    public void preInit() {

        String umkey = AppUtil.getMetaVal(AppInfo.appContext, UM_APPID);

        // OAID collection below is enabled whether or not this pre-init runs.
        if (!AppUtil.isDebug()) {
            UMConfigure.preInit(AppInfo.appContext, umkey, AppInfo.appChannel);
        }

        //采集OAID
        AppConfig.enableOAID();
    }

    @Override
    public void init() {
        if (hasUMInit) {
            return;
        }

        String umkey = AppUtil.getMetaVal(AppInfo.appContext, UM_APPID);
        // The channel for full init comes from AppUtil.getAppChannel, while preInit reads
        // AppInfo.appChannel.
        String umchannel = AppUtil.getAppChannel(AppInfo.appContext);

        if (!AppUtil.isDebug()) {
            // 参数：Context context, String appKey, String channel,
            // int deviceType 设备类型，传参数为UMConfigure.DEVICE_TYPE_PHONE表示手机；
            // 参数：String pushSecret
            UMConfigure.init(AppInfo.appContext, umkey, umchannel, UMConfigure.DEVICE_TYPE_PHONE,
                    null);
        }

        hasUMInit = true;
    }

    @Override
    public void event(String event_id, Map<String, String> val) {
        // val must be non-null, because toString is called before the debug check.
        AppUtil.d("AnalyticsSDK event=" + event_id + ";" + val.toString());
        if (!AppUtil.isDebug()) {
            MobclickAgent.onEvent(AppInfo.appContext, event_id, val);
        }
    }

    @Override
    public void setCrashInfo(Map<String, String> val) {
    }

    @Override
    public void setUID(int uid) {
    }
}
