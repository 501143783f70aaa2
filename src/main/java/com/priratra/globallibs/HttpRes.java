/*
 * Fetches a per-app JSON config from a remote host, keeps it in static state and resolves its keys
 * to download addresses for locally cached files. initConfig builds the config URL from
 * AppInfo.appID, stores the reply in jsonCfg, posts non-null replies to jsonCfgLiveData and then
 * preloads the listed files. Key lookups read jsonCfg and give null until a load has succeeded;
 * relative values are prefixed with cfg_host, which initConfig sets. getJson and getTxt skip the
 * config and fetch paths relative to HOST directly.
 */
package com.priratra.globallibs;

import android.graphics.drawable.Drawable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.priratra.globallibs.constant.AppConfig;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.HttpUtil;
import com.priratra.globallibs.misc.StringUtil;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public class HttpRes {

    final static String HOST = AppConfig.server("https://cdn.example/http_res/");
    /**
     * 定义服务器上存放该APP配置的路径，其中 {APPID} 对应的是 AppInfo.appID
     */
    final static String CFG_DIR = HOST + "ui/app_{APPID}/";

    /**
     * 定义该APP的远程配置文件对象
     */
    static MutableLiveData<JSONObject> jsonCfgLiveData = new MutableLiveData<>();
    /**
     * Snapshot read by the synchronous lookups; it is replaced on every successful callback, even
     * by a null reply.
     */
    static JSONObject jsonCfg;

    static String cfg_host;
    /**
     * True only between starting a request and its callback; calls in that window are ignored,
     * along with their preload list.
     */
    static boolean inLoading;
    static String[] preload_files;

    /**
     * 远程配置初始化
     */
    public static void initConfig() {
        initConfig(null);
    }

    public static void initConfig(String[] preload_files) {
        if (inLoading) {
            return;
        }

        HttpRes.preload_files = preload_files;

        // 定义配置文件的 URL 地址，格式为："https://cdn.example/http_res/ui/app_{APPID}/config.php?d={日期字符串}";
        cfg_host = CFG_DIR.replace("{APPID}", AppInfo.appID);
        // The current date string goes into the d parameter, so the URL changes whenever that
        // string changes.
        final String url = cfg_host + "config.php?d=" + HelperFunc.getNowDateStr();
        inLoading = true;
        HttpUtil.getURLJson(url, new IGetDataListener<JSONObject>() {

            @Override
            public void onFailure(Object err) {
                inLoading = false;
            }

            @Override
            public void onSuccess(JSONObject json) {
                inLoading = false;

                jsonCfg = json;
                // 远程配置文件加载完成后，发送到监听器
                if (json != null) {
                    // Observers therefore only ever see non-null configs.
                    jsonCfgLiveData.postValue(jsonCfg);
                }

                // 配置文件加载完成后，加载文件到本地
                preloadFiles();
            }
        });
    }

    /**
     * 获取配置值
     *
     * @param k 键名称
     * @return 配置未加载时返回null；如果json中无该值，则返回空字符串，否则返回对应值
     */
    public static String getCfgVal(String k) {
        if (jsonCfg == null) {
            return null;
        }
        // optString returns an empty string for a missing key, which keeps it distinct from the
        // null meaning not loaded.
        return jsonCfg.optString(k);
    }

    public static LiveData<String> getCfgLiveData(String key) {
        // Starts a load lazily when no config is held and none is running.
        if (jsonCfg == null && !inLoading) {
            initConfig();
        }
        // Each call creates a new mapped LiveData that emits only once jsonCfgLiveData holds a
        // value.
        return Transformations.map(jsonCfgLiveData, (Function1<JSONObject, String>) json -> json.optString(key));
    }

    /**
     * 获取JSON文件
     *
     * @param path 相对路径
     * @param l    回调对象
     */
    public static void getJson(String path, IGetDataListener<JSONObject> l) {
        HttpUtil.getURLJson(HOST + path, l);
    }

    /**
     * 获取TXT文本
     *
     * @param path 相对路径
     * @param done 回调对象
     */
    public static void getTxt(String path, IGetDataListener<String> done) {
        final String url = HOST + path;
        AppUtil.d(url);
        HttpUtil.getURLTxt(url, done);
    }

    /**
     * 预先下载配置中列出的文件
     */
    public static void preloadFiles() {
        if (preload_files == null) {
            return;
        }
        if (preload_files.length == 0) return;

        for (String f : preload_files) {
            // Entries are config keys, not URLs.
            final String http_addr = getHttpAddr(f);
            if (http_addr == null) {
                continue;
            }
            FileUtil.downloadUniqueFile(http_addr, path -> {
                AppUtil.d("preload:" + http_addr + " to " + path);
            });
        }
    }

    /**
     * 获取Http地址
     *
     * @param k 键名
     * @return http地址
     */
    public static String getHttpAddr(String k) {
        final String v = getCfgVal(k);
        if (v == null) {
            return null;
        }
        // Example: with cfg_host ending in ui/app_7/, the value img/a.png resolves to that host
        // path plus img/a.png.
        if (StringUtil.isURL(v)) {
            return v;
        }
        return cfg_host + v;
    }

    /**
     * 获取远程文件并存储本地缓存
     *
     * @param k   配置文件中的键
     * @param lis 回调对象
     */
    public static void getFile(String k, IExecListener<String> lis) {
        final String http_addr = getHttpAddr(k);
        if (http_addr == null) {
            // Without a loaded config the listener is never called.
            return;
        }
        FileUtil.downloadUniqueFile(http_addr, p -> lis.onSuccess(p));
    }

    /**
     * 获取远程图片文件
     *
     * @param k   配置文件中的键
     * @param lis 回调对象
     */
    public static void getDrawable(String k, IExecListener<Drawable> lis) {
        getFile(k, p -> {
            final Drawable d = Drawable.createFromPath(p);
            // A file that cannot be decoded as an image also leaves the listener uncalled.
            if (d == null) {
                return;
            }
            lis.onSuccess(d);
        });
    }
}
