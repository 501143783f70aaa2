/*
 * Collects static helpers for logging, manifest meta-data, locale and country lookup, SDK start-up
 * and main-thread scheduling, and holds the appOAID, CNSDK and appAnalytics objects that other
 * code assigns. Most helpers read AppInfo.appContext or AppInfo.application, so they expect
 * AppInfo.init to have run; before that isDebug answers true and debug logs print. Debug logging
 * is gated by isDebug or LOG_ENABLE.
 */
package com.priratra.globallibs;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.priratra.globallibs.base.IAppAnalytics;
import com.priratra.globallibs.base.ICNSDK;
import com.priratra.globallibs.base.IOAID;
import com.priratra.globallibs.constant.AppConfig;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IOpenAdCompleteListener;
import com.priratra.globallibs.listener.IOpenAdListener;

import java.util.Locale;

public class AppUtil {

    // APP ID
    static final String APP_ID = "APP_ID";
    // APP渠道信息
    static final String APP_CHANNEL = "APP_CHANNEL";
    // 微信登录ID
    static final String WX_APPID = "WX_APPID";
    // 谷歌登录ID
    static final String GOOGLE_LOGIN = "GOOGLE_LOGIN";
    // 备案信息
    static final String APP_BEIAN = "APP_BEIAN";
    // APP面向国家
    static final String APP_NATION = "APP_NATION";
    // 全球版
    static final String GG_NATION = "global";

    static final String LOG_TAG = "priratra_log";
    static final String LOG_ERR_TAG = "priratra_log_err";
    public static IOAID appOAID;
    public static ICNSDK CNSDK;
    public static IAppAnalytics appAnalytics;
    /**
     * Set from storage in AppInfo.init and by incrLogClick; when true, d and d2 log even in
     * non-debuggable builds.
     */
    public static boolean LOG_ENABLE = false;
    static int log_click = 0;

    /**
     * Calls one to twenty return early; the 21st and every later call turn logging on and store
     * the flag so it survives restarts, while the counter itself lives only in memory.
     */
    public static void incrLogClick() {
        log_click += 1;
        if (log_click <= 20) {
            return;
        }
        LOG_ENABLE = true;
        AppStorage.putBoolean("LOG_ENABLE", true);
        d("log enabled");
    }

    public static void d2(String tag, String msg, Object... args) {
        if (isDebug() || LOG_ENABLE) {
            // A tag of "net" with message "ok" logs "net : ok"; a null tag adds no prefix.
            tag = tag == null ? "" : tag + " : ";
            // Without arguments the message is logged as is, so a literal % is harmless; with
            // arguments it goes through String.format.
            if (args.length > 0) {
                Log.d(LOG_TAG, tag + String.format(msg, args));
            } else {
                Log.d(LOG_TAG, tag + msg);
            }
        }
    }

    public static void d(String msg, Object... args) {
        d2(null, msg, args);
    }

    static final String HIGH_LINE = "----------- -------------- ----------- ------------- ---------- -------------- -------------- --------------- ---------------- ----------------- ----------------- ---------------- --------------- -----------------";

    /**
     * Logs at warning level whether or not debug logging is on, with HIGH_LINE appended.
     */
    public static void h(String msg, Object... args) {
        if (args.length > 0) {
            Log.w(LOG_TAG, String.format(msg, args) + HIGH_LINE);
        } else {
            Log.w(LOG_TAG, msg + HIGH_LINE);
        }
    }

    /**
     * Also ignores the debug flags; a null message is dropped.
     */
    public static void e(String msg, Object... args) {
        if (msg == null) {
            return;
        }
        if (args.length == 0) {
            Log.e(LOG_TAG, msg);
        } else {
            Log.e(LOG_TAG, String.format(msg, args));
        }
    }

    public static void e(Exception e) {
        if (isDebug()) {
            e.printStackTrace();
        }
        String msg = e.getMessage();
        // Some exceptions carry no message, so toString is used, which gives at least the class
        // name.
        if (msg == null) {
            msg = e.toString();
        }
        Log.e(LOG_ERR_TAG, msg);
    }

    public static void e(Error e) {
        if (isDebug()) {
            e.printStackTrace();
        }
        String msg = e.getMessage();
        if (msg == null) {
            msg = e.toString();
        }
        Log.e(LOG_ERR_TAG, msg);
    }

    /**
     * Wraps the exception in an unchecked one so it can be thrown from code that does not declare
     * it.
     */
    public static void t(Exception e) {
        throw new RuntimeException(e);
    }

    /**
     * 只初始化统计服务
     */
    public static void preInitUM(Context context) {
        // The context parameter is not used; only appAnalytics.preInit runs, and appAnalytics must
        // already be set.
        appAnalytics.preInit();
    }

    public static void getOAID(IExecListener<String> listener) {
        appOAID.getOAID(listener);
    }

    public static void getHonorOAID(IExecListener<String> listener) {
        appOAID.getHONOROAID(listener);
    }

    public static void getHuaweiOAID(IExecListener<String> listener) {
        appOAID.getHWOAID(listener);
    }

    /**
     * Order: OAID libraries when AppConfig.enableOAID allows, then analytics, then CNSDK only if
     * assigned; appOAID, when enabled, and appAnalytics must already be set.
     */
    public static void initSDK() {
        if (AppConfig.enableOAID()) {
            appOAID.loadLibs();
        }
        appAnalytics.init();
        if (CNSDK != null) {
            CNSDK.init();
        }
    }

    public static boolean isGoogle(Context context) {
        // A missing APP_NATION entry yields the text "null" from getMetaVal, which does not equal
        // "global", so the answer is false.
        return getMetaVal(context, APP_NATION).equals(GG_NATION);
    }

    public static boolean isGoogle() {
        return isGoogle(AppInfo.appContext);
    }

    public static String getLanguage(Context context) {
        return getLocale(context).toString();
    }

    public static String getAppName() {
        Context appContext = AppInfo.appContext;
        ApplicationInfo applicationInfo = AppInfo.application.getApplicationInfo();
        try {
            return applicationInfo.loadLabel(appContext.getPackageManager()).toString();
        } catch (Throwable e) {
            return "";
        }
    }

    public static Drawable getAppLogo() {
        Context appContext = AppInfo.appContext;
        ApplicationInfo applicationInfo = AppInfo.application.getApplicationInfo();
        try {
            return applicationInfo.loadLogo(appContext.getPackageManager());
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 当前语言是不是中文
     *
     * @return true:中文 false:其它
     */
    public static boolean isZhLanguage() {
        // Matches "zh" anywhere in the locale string, so "zh_CN" and "zh_TW" both count.
        return getLanguage(AppInfo.appContext).toLowerCase().indexOf("zh") >= 0;
    }

    public static String getCountry(Context context) {
        String c = null;
        try {
            // The SIM country comes first; with no SIM or a failed lookup the locale's country is
            // used, and an empty string if that is empty too.
            c = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
        } catch (Exception e) {
            e(e);
        }
        if (TextUtils.isEmpty(c)) {
            c = getLocale(context).getCountry();
        }
        if (TextUtils.isEmpty(c)) {
            c = "";
        }
        return c;
    }

    public static String getWXID() {
        return AppUtil.getMetaVal(AppInfo.appContext, WX_APPID);
    }

    public static String getGGID() {
        return AppUtil.getMetaVal(AppInfo.appContext, GOOGLE_LOGIN);
    }

    public static String getAppID(Context pContext) {
        return AppUtil.getMetaVal(pContext, APP_ID);
    }

    public static String getBeian() {
        return AppUtil.getMetaVal(AppInfo.appContext, APP_BEIAN);
    }

    public static String getAppChannel(Context pContext) {
        // The first lookup copies the manifest channel into storage under "user_channel" and later
        // calls return the stored value, so a stored channel wins over a changed manifest.
        if (AppStorage.contains("user_channel")) {
            return AppStorage.getString("user_channel");
        }
        String channel = AppUtil.getMetaVal(pContext, APP_CHANNEL);
        AppStorage.putString("user_channel", channel);
        return channel;
    }

    @SuppressWarnings("deprecation")
    static Locale getLocale(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // Android 7.0有多语言设置获取顶部的语言
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0);
        }
        return config.locale;
    }

    public static String getMetaVal(String key) {
        return getMetaVal(AppInfo.appContext, key);
    }

    public static String getMetaVal(Context contex, String key) {
        PackageManager pm = contex.getPackageManager();
        ApplicationInfo appInfo = null;
        String s = "";
        try {
            appInfo = pm.getApplicationInfo(contex.getPackageName(),
                    PackageManager.GET_META_DATA);
            // With no meta-data bundle the result stays ""; a missing key becomes "null" through
            // String.valueOf, and numbers come back as their text.
            if (null != appInfo && null != appInfo.metaData) {
                s = String.valueOf(appInfo.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return s;
    }

    public static void run(Runnable run) {
        new Handler(Looper.getMainLooper()).post(run);
    }

    public static void run(Activity activity, Runnable run) {
        // Drops the task when the activity is null or already destroyed, so callbacks arriving
        // after teardown do nothing.
        if (activity == null) {
            return;
        }
        if (activity.isDestroyed()) {
            return;
        }
        activity.runOnUiThread(run);
    }

    public static void run(Fragment fragment, Runnable run) {
        // A fragment not attached to an activity drops the task; once added, requireActivity
        // returns its activity.
        if (fragment.isAdded() == false) {
            return;
        }
        run(fragment.requireActivity(), run);
    }

    /**
     * Posts to the main looper, so the task runs on the UI thread after about delayTime
     * milliseconds even when called from a worker thread.
     */
    public static void runDelay(int delayTime, Runnable run) {
        new Handler(Looper.getMainLooper()).postDelayed(run, delayTime);
    }

    public static void runDelay(Activity activity, int delayTime, Runnable run) {
        Handler mHandler = new Handler(activity.getMainLooper());
        mHandler.postDelayed(run, delayTime);
    }

    public static void newThread(Runnable run) {
        new Thread(run).start();
    }

    public static boolean isDebug() {
        // Before AppInfo.init assigns the context this reports true, so early logs print and stack
        // traces show.
        if (AppInfo.appContext == null) {
            return true;
        }
        return AppInfo.appContext.getApplicationInfo() != null
                && (AppInfo.appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getFileProviderAuthority() {
        return AppInfo.pkgName + ".palmmob3libs.fileprovider";
    }

    /**
     * One start time is shared by every tag, so timings cannot nest: tickEnd always measures from
     * the most recent tickStart, whatever its tag.
     */
    private static long tickStartTime = -1;

    /**
     * 在开屏广告关闭后执行
     */
    public static void execAfterOpenAdComplete(IOpenAdCompleteListener openAdCompleteListener) {
        // The callback runs at once unless the application object implements IOpenAdListener, in
        // which case it is queued on that listener; a null application or one of another type
        // leaves openAdListener null.
        IOpenAdListener openAdListener = null;
        try {
            openAdListener = (IOpenAdListener) AppInfo.application;
        } catch (Exception ignored) {
        }
        if (openAdListener == null) {
            openAdCompleteListener.onAdComplete();
        } else {
            openAdListener.addAdCompleteListener(() -> {
                openAdCompleteListener.onAdComplete();
            });
        }
    }

    public static void tickStart(String tag) {
        d("tickCounter Start:%s", tag);
        tickStartTime = System.currentTimeMillis();
    }

    public static void tickEnd(String tag) {
        d("tickCounter End:%s, %dms", tag, System.currentTimeMillis() - tickStartTime);
    }
}
