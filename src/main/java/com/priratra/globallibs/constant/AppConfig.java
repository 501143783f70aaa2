package com.priratra.globallibs.constant;

import com.priratra.globallibs.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * All fields are mutable statics. SESSION_EXPIRE is 24 * 3600 = 86400 seconds. The docx limit is
 * 20 MiB, and xlsx and pptx are half that, 10 MiB each.
 */
public final class AppConfig {

    // 会话有效期(单位秒)
    public static int SESSION_EXPIRE = 24 * 3600;

    /**
     * Listed channels turn OAID on. Matching is exact and case-sensitive.
     */
    static List<String> oaid_channel = new ArrayList<String>() {{
        add(AppChannel.VIVO);
        add(AppChannel.OPPO);
        add(AppChannel.XIAOMI);
        add(AppChannel.HUAWEI);
        add(AppChannel.HONOR);
    }};

    public static boolean enableOAID() {
        // Returns false when appChannel is null or not in the list.
        return oaid_channel.contains(AppInfo.appChannel);
    }

    // 默认的编辑器及其模式
    public static int editorMode = 0;
    // 默认wps模式
    public static int wpsVer = 3;
    public static int editorVer = 6;
    public static boolean enableWPSEditor=false;
    public static boolean enablePDFEditor=false;

    // 前后台切换时，是否允许广告出现
    public static boolean enableAdsOnBackgroundSwitch = true;

    public static boolean needAgreePrivacy = true;

    public static boolean needAutoLogin = false;

    public static boolean resetOldAccount = false;

    public static boolean autoAdUpload_Register = true;

    // 是否使用中台获取的URL代替固定的AppConstant里面的URL
    public static boolean useCachedURL = false;

    // docx处理能力限制(超过限制 只打开 不可编辑)
    public static long MAX_DOCX_XML_SIZE = 20 * 1024 * 1024;
    // xlsx处理能力限制(超过限制 只打开 不可编辑)
    public static long MAX_XLSX_XML_SIZE = MAX_DOCX_XML_SIZE / 2;
    // pptx处理能力限制(超过限制 只打开 不可编辑)
    public static long MAX_PPTX_XML_SIZE = MAX_DOCX_XML_SIZE / 2;

    /**
     * Address of a named host. When the system property priratra.server is set (for example
     * http://127.0.0.1:8787), its value replaces the scheme and host of namedHost and the path
     * is kept: "https://api.example/app_" becomes "http://127.0.0.1:8787/app_". Otherwise
     * namedHost is returned as it is.
     */
    public static String server(String namedHost) {
        String base = System.getProperty("priratra.server");
        if (base == null || base.isEmpty()) {
            return namedHost;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        int scheme = namedHost.indexOf("://");
        int path = namedHost.indexOf('/', scheme < 0 ? 0 : scheme + 3);
        return path < 0 ? base : base + namedHost.substring(path);
    }
}
