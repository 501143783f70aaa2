/*
 * Static helpers for channel-keyed lookup, a reversible string scrambling, date and timestamp
 * strings, store and app launching, installed-app checks, clipboard access and string checks. Most
 * of them read the process-wide AppInfo.appContext and AppInfo.appChannel, so those must be set
 * before the helpers are called. encrypt2 and decrypt2 are inverses: Base64 plus a one-to-one
 * character substitution through the two parallel tables. Failures in launching and parsing are
 * mostly caught and logged through AppUtil.e rather than thrown.
 */
package com.priratra.globallibs.misc;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.webkit.WebView;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class HelperFunc {
    /**
     * These bounds give six-digit random suffixes, 100000 to 999999 inclusive, in getRandName and
     * getSpecialUUID.
     */
    static final int RAND_MAX = 999999;
    static final int RAND_MIN = 100000;

    /**
     * Returns null for a null map. Otherwise it returns the entry for the current channel, or the
     * "default" entry when that key is absent. A key that is present but mapped to null still
     * returns null and does not fall back.
     */
    public static String getValueByChannel(HashMap<String, String> map) {
        if (map == null) return null;

        if (map.containsKey(AppInfo.appChannel)) {
            return map.get(AppInfo.appChannel);
        } else {
            return map.get("default");
        }
    }

    /**
     * The two arrays are parallel and must stay the same length with no repeated characters, so
     * that the mapping is one-to-one and decrypt2 can invert encrypt2.
     */
    static char[] ENCRYP_RULES_SRC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();
    static char[] ENCRYP_RULES_DST = "STUefghijkVWXYZaABCDEKLMHIJ34567NOPQ829Rbcdlmnopqrstuvwxyz01FG".toCharArray();

    /**
     * Linear scan from SRC to DST at the same index. A character outside the table, such as the
     * Base64 symbols '+', '/' and '=', is returned unchanged.
     */
    private static char search_dst(char a_cSrc) {
        char cRet = a_cSrc;
        for (int i = 0; i < ENCRYP_RULES_SRC.length; i++) {
            if (a_cSrc == ENCRYP_RULES_SRC[i]) {
                cRet = ENCRYP_RULES_DST[i];
                break;
            }
        }
        return cRet;
    }

    /**
     * Inverse lookup from DST to SRC. Characters not in DST pass through unchanged, matching
     * search_dst.
     */
    private static char search_src(char a_cDst) {
        char cRet = a_cDst;
        for (int i = 0; i < ENCRYP_RULES_DST.length; i++) {
            if (a_cDst == ENCRYP_RULES_DST[i]) {
                cRet = ENCRYP_RULES_SRC[i];
                break;
            }
        }
        return cRet;
    }

    /**
     * Steps run in the reverse order of encrypt2: undo the substitution first, then
     * Base64-decode. Both ends use the platform default charset.
     */
    public static String decrypt2(String base64String) {
        char[] temp_ch = base64String.toCharArray();
        char[] temp = new char[temp_ch.length];

        for (int i = 0; i < temp_ch.length; i++) {
            temp[i] = search_src(temp_ch[i]);
        }
        String encodeStr = new String(temp);

        byte[] bytes = Base64.decode(encodeStr.getBytes(), Base64.NO_WRAP);

        return new String(bytes);
    }

    /**
     * Base64-encodes the default-charset bytes with NO_WRAP, so no line breaks appear, then
     * substitutes each character through the table. A null input throws.
     */
    public static String encrypt2(String input) {

        byte[] bytes = Base64.encode(input.getBytes(), Base64.NO_WRAP);

        String encodeStr = new String(bytes);

        char[] temp_ch = encodeStr.toCharArray();
        char[] temp = new char[temp_ch.length];

        for (int i = 0; i < temp_ch.length; i++) {
            temp[i] = search_dst(temp_ch[i]);
        }

        return new String(temp);
    }

    public static String arr2str(Object[] a) {
        return arr2str(a, ",");
    }

    public static String arr2str(int[] a) {
        return arr2str(a, ",");
    }

    /**
     * Joins the elements with the separator, using String.valueOf semantics, so a null element
     * becomes "null". A null separator concatenates with no gap, and an empty array gives "".
     * Building with += is quadratic in the element count.
     */
    public static String arr2str(Object[] a, String splite) {
        String s = new String();
        for (int i = 0; i < a.length; i++) {
            s += a[i];
            if (splite != null && i < a.length - 1) {
                s += splite;
            }
        }
        return s;
    }

    public static String arr2str(int[] a, String splite) {
        String s = new String();
        for (int i = 0; i < a.length; i++) {
            s += a[i];
            if (splite != null && i < a.length - 1) {
                s += splite;
            }
        }
        return s;
    }

    /**
     * Minute-precision stamp with dashes only: year first for Chinese locales, month first
     * otherwise.
     */
    public static String getNowDateStr() {
        SimpleDateFormat df;
        if (AppUtil.isZhLanguage()) {
            df = new SimpleDateFormat("yyyy-MM-dd-HH-mm", Locale.getDefault());
        } else {
            df = new SimpleDateFormat("MM-dd-yyyy-HH-mm", Locale.getDefault());
        }
        return df.format(new Date());
    }

    /**
     * The offset is in seconds and is added to the epoch-second value, so offset 60 gives a time
     * one minute ahead.
     */
    public static String getTimestamp(int offset) {
        return String.valueOf(System.currentTimeMillis() / 1000 + offset);
    }

    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * The time is in epoch milliseconds and is formatted in the default time zone. The locale
     * choice mirrors getNowDateStr, with slashes and a space.
     */
    public static String getLocalDateTimeStr(long time) {
        SimpleDateFormat output;
        if (AppUtil.isZhLanguage()) {
            output = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        } else {
            output = new SimpleDateFormat("MM/dd/yyyy HH:mm");
        }

        return output.format(new Date(time));
    }

    public static String getLocalDateStr(long time) {
        SimpleDateFormat output;
        if (AppUtil.isZhLanguage()) {
            output = new SimpleDateFormat("yyyy/MM/dd");
        } else {
            output = new SimpleDateFormat("MM/dd/yyyy");
        }

        return output.format(new Date(time));
    }

    /**
     * Expects a decimal millisecond string. Non-numeric input throws NumberFormatException.
     */
    public static String getLocalDateStr(String time) {
        return getLocalDateStr(Long.parseLong(time));
    }

    public static long Now() {
        return new Date().getTime() / 1000;
    }

    /**
     * Despite the name, this returns true only when strictly more than the given seconds have
     * passed since time (epoch seconds). For example, time = now - 10 gives true for seconds = 9
     * and false for seconds = 10. A future time gives a negative duration and false.
     */
    public static boolean isTimeDiffAllowed(long time, long seconds) {
        long now = Now();
        long duration = now - time;
        if (duration > seconds) {
            return true;
        } else return false;
    }

    /**
     * The timestamp is always the prefix. For len 0 a random six-digit number is appended;
     * otherwise the value of len itself is appended, so len 5 yields "<epoch seconds>5".
     */
    public static String getRandName(int len) {
        String retRand;
        if (len == 0) {
            retRand = String.valueOf((int) (Math.random() * (RAND_MAX - RAND_MIN + 1)) + RAND_MIN);
        } else {
            retRand = String.valueOf(len);
        }
        return getTimestamp() + retRand;
    }

    /**
     * Tries a market: URI first and pins it to the store package only for the "gg" channel. If
     * starting that throws, the https store page is opened instead, but only when
     * AppUtil.isGoogle() holds.
     */
    public static void openMarket() {
        Context context = AppInfo.appContext;

        try {
            if (context.getPackageName() != null) {
                String googleMarket = "market://details?id=" + context.getPackageName();
                Uri uri = Uri.parse(googleMarket);
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if ("gg".equals(AppInfo.appChannel)) {
                    // 如果是带着googleplay渠道的，直接跳转到谷歌商店
                    intent.setPackage("com.android.vending");
                }
                // NEW_TASK is required because the application context, not an activity, starts
                // the intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            AppUtil.e(e);
            if (AppUtil.isGoogle()) {
                String googleMarket = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                Uri uri = Uri.parse(googleMarket);
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    public static void launchGooglePlay() {
        startApp(AppInfo.appContext, "com.android.vending");
    }

    /**
     * If the package has no launch intent, startActivity receives null and the resulting exception
     * is caught and logged.
     */
    public static void startApp(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        } catch (Exception e) {
            AppUtil.e(e);
        }
    }

    public static void shareGooglePlay(Activity activity) {
        ShareUtil.shareText(activity, "https://play.google.com/store/apps/details?id=" + AppInfo.appContext.getPackageName());
    }

    /**
     * Checks whether any activity resolves the custom-scheme URI, rather than looking up a package
     * name.
     */
    public static boolean isAlipayInstalled() {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(AppInfo.appContext.getPackageManager());

        return !(componentName == null);
    }

    /**
     * Scans every installed package for an exact package-name match. On recent Android versions,
     * package visibility rules can hide packages from this list.
     */
    public static boolean isWeixinInstalled() {

        final PackageManager packageManager = AppInfo.appContext.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Epoch seconds, a dash, then a six-digit random number, e.g. "1700000000-123456". Two calls
     * in the same second can collide.
     */
    public static String getSpecialUUID() {
        long randPart1 = (int) (Math.random() * (RAND_MAX - RAND_MIN + 1)) + RAND_MIN;

        return getTimestamp() + "-" + randPart1;
    }

    public static String[] getTokenInfo4Debug(String webToken) {
        if (false == webToken.startsWith("UID0AUTHSTRO")) return null;
        if (false == webToken.endsWith("@vendor.example")) return null;

        webToken = webToken.replace("UID0AUTHSTRO", "");
        webToken = webToken.replace("@vendor.example", "");

        return webToken.split("O0");
    }

    /**
     * Returns the input unchanged only when it ends with the fixed path; otherwise it returns
     * null. A null argument throws.
     */
    public static String getOOServerDebug(String ooServer) {
        String compareURL = ".vendor.example/vendor_web/doceditor_inapp.php";

        if (false == ooServer.endsWith(compareURL)) return null;
        return ooServer;
    }

    public static String getExtFromURL(String url) {
        try {
            URL u = new URL(url);

            String fn = u.getPath();
            int last = fn.lastIndexOf(".");
            if (last < 0) return "";

            return fn.substring(last + 1);
        } catch (MalformedURLException e) {
            AppUtil.e(e);
            return null;
        }
    }

    // 返回：今天还剩下多少秒
    public static long getDayRemain() {
        // Only hour, minute and second are moved to 23:59:59, and the current milliseconds stay.
        // At 23:00:00.000 the result is 3599; at 23:59:59.500 it is 0.
        Calendar calendarCurrent = Calendar.getInstance();
        long millsNow = calendarCurrent.getTimeInMillis();
        calendarCurrent.set(Calendar.HOUR_OF_DAY, 23);
        calendarCurrent.set(Calendar.MINUTE, 59);
        calendarCurrent.set(Calendar.SECOND, 59);
        long millsRemain = calendarCurrent.getTimeInMillis() - millsNow;
        return millsRemain / 1000;
    }

    /**
     * Debug builds return early so that WebView inspection stays available.
     * setWebContentsDebuggingEnabled is static and affects every WebView in the process.
     */
    public static void secureWebview(WebView webview) {
        if (AppUtil.isDebug()) {
            return;
        }

        webview.getSettings().setSavePassword(false);
        WebView.setWebContentsDebuggingEnabled(false);
    }

    /**
     * matches() needs the whole string: a listed three-digit prefix followed by exactly 8 digits,
     * giving 11 digits in total. Spaces and country codes fail.
     */
    public static boolean isMobile(final String phone) {
        final String regex = "^(13[0-9]|15[012356789]|17[013678]|18[0-9]|14[57]|19[89]|166)[0-9]{8}";
        final Pattern pat = Pattern.compile(regex);
        Matcher mat = pat.matcher(phone);
        return mat.matches();
    }

    // 清空剪贴板
    public static void clearClipboard() {
        try {
            // Overwrites the primary clip with an empty plain-text clip. Any failure is only
            // logged at debug level.
            ClipboardManager manager = (ClipboardManager) AppInfo.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("", "");
            manager.setPrimaryClip(clipData);
        } catch (Exception e) {
            AppUtil.d("clearClipboard ");
        }
    }

    // 读取剪贴板内容
    public static String getClipboardContent(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) return null;
        if (!manager.hasPrimaryClip()) return null;

        ClipData clipData = manager.getPrimaryClip();
        // HTML text is preferred when present. Otherwise the plain text of the first item is
        // returned, or null when it has none.
        ClipData.Item firstItem = clipData.getItemAt(0);
        String txt = firstItem.getHtmlText();
        if (txt == null) {
            // 没有 HTML 文本时取纯文本
            CharSequence plain = firstItem.getText();
            txt = plain == null ? null : plain.toString();
        }

        return txt;
    }

    /**
     * Returns a JSON string with "type" ("html" or "text") and "txt". If a put fails, the
     * partially filled object is still returned.
     */
    public static String getClipboardContent() {
        ClipboardManager manager = (ClipboardManager) AppInfo.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) return null;
        if (!manager.hasPrimaryClip()) return null;
        ClipData clipData = manager.getPrimaryClip();
        ClipData.Item firstItem = clipData.getItemAt(0);

        JSONObject json = new JSONObject();
        String txt = firstItem.getHtmlText();
        try {
            if (txt == null) {
                // 没有 HTML 文本时取纯文本
                json.put("type", "text");
                json.put("txt", firstItem.getText().toString());
            } else {
                json.put("type", "html");
                json.put("txt", txt);
            }
        } catch (Exception e) {
            AppUtil.e(e);
        }

        return json.toString();
    }

    /**
     * A null content is stored as an empty clip rather than being skipped, so it also clears the
     * clipboard.
     */
    public static void setClipboardContent(Context context, String content) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) return;

        if (content == null) {
            content = "";
        }

        ClipData clipData = ClipData.newPlainText("", content);
        manager.setPrimaryClip(clipData);
    }

    /**
     * The manufacturer string is compared case-insensitively, so "Honor" and "HONOR" both match.
     */
    public static boolean isHonor() {
        return Build.MANUFACTURER.equalsIgnoreCase("HONOR");
    }

    public static boolean isHuawei() {
        return Build.MANUFACTURER.equalsIgnoreCase("HUAWEI");
    }
}
