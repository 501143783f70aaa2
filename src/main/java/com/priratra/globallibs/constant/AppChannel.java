package com.priratra.globallibs.constant;

/**
 * String identifiers of distribution channels, compared against the app's channel.
 * AppConfig.enableOAID checks whether the channel is one of five of them.
 */
public final class AppChannel {
    public final static String YYB = "yyb";
    public final static String XIAOMI = "xiaomi"; // 小米
    public final static String HUAWEI = "huawei";// 华为
    public final static String HONOR = "honor"; // 荣耀
    public final static String OPPO = "oppo";
    public final static String VIVO = "vivo";
    public final static String SAMSUNG = "samsung";
    /**
     * The value "gg" differs from the constant's name, so compare against the constant, not a
     * literal.
     */
    public final static String GOOGLE = "gg";
    public final static String ALI = "ali";
    public final static String BAIDU = "baidu";
    public final static String SOGOU = "sogou";
    public final static String QIHU = "qihu";
    public final static String MEIZU = "meizu";
    public final static String LENOVO = "lenovo";
    public final static String DEFAULT = "default";
}
