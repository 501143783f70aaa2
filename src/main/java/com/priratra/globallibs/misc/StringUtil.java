package com.priratra.globallibs.misc;

import com.priratra.globallibs.AppUtil;

import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * 字符串是否为空
     */

    public static boolean isEmpty(String str) {

        if (str == null) {
            return true;
        }
        return str.length() == 0;
    }


    /**
     * 截取字串
     */
    public static String Clip(String text,int len) {
        if (text.length() > len) {
            text = text.substring(0, len) + "...";
        }
        return text;
    }

    /**
     * 是否为网络链接
     */
    public static boolean isURL(String url) {
        if (isEmpty(url)) {
            return false;
        }
        if (url.startsWith("http")) {
            return true;
        }
        return false;
    }

    /**
     * 替换特殊字符
     */
    public static String filterFileName(String filename) {
        filename = Pattern.compile("[/\\\\:*?\"<>|\\p{Cc}\\u0000\\s#%&{}^~\\[\\]]")
                .matcher(filename).replaceAll("");
        return filename.length() > 200 ? filename.substring(0, 200) : filename;
    }

    public static int str2int(String str) {
        double doubleValue = Double.valueOf(str);
        return Integer.valueOf((int) doubleValue);
    }

    public static boolean isEqual(String a, String b) {
        if (a == null && b == null) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return a.equals(b);
    }

    /**
     * 获取URL的query中的参数
     */
    public static Map<String, String> getQueryParams(String url) {
        Map<String, String> params = new HashMap<>();
        try {
            URL urlObj = new URL(url);
            String query = urlObj.toURI().getRawQuery();
            if (query != null) {
                String[] pairs = query.split("&");
                for (String pair : pairs) {
                    int indexEquals = pair.indexOf("=");
                    String key = URLDecoder.decode(indexEquals < 0 ? pair : pair.substring(0, indexEquals), "UTF-8");
                    String value = indexEquals < 0 ? "" : URLDecoder.decode(pair.substring(indexEquals + 1), "UTF-8");
                    params.put(key, value);
                }
            }
        } catch (Exception e) {
            AppUtil.e(e);
        }
        return params;
    }

    /**
     * 获取Url的主机名
     */
    public static String getHost(String url) {
        String result = "";
        try {
            URL urlObj = new URL(url);
            result = urlObj.getHost();
        } catch (Exception e) {
            AppUtil.e(e);
        }
        return result;
    }
}
