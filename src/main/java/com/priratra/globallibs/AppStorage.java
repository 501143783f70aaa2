/*
 * Wraps one private SharedPreferences file with typed getters and setters that commit each write
 * synchronously, and adds optional expiry for strings. An expiring value keeps its deadline, in
 * the time units of HelperFunc.Now, under a second key built by getExpireKey, and getString
 * removes both once it has passed. Every call reads AppInfo.appContext, so AppInfo.init must have
 * set it.
 */
package com.priratra.globallibs;

import android.content.Context;
import android.content.SharedPreferences;

import com.priratra.globallibs.misc.HelperFunc;

public class AppStorage {
    static final String STOREAGE_NAME = "priratra_storage";

    private static SharedPreferences.Editor getEditor() {
        return getPreference().edit();
    }

    private static SharedPreferences getPreference() {
        return AppInfo.appContext.getSharedPreferences(STOREAGE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return getPreference().getBoolean(key, false);
    }

    public static void putInt(String key, int val) {
        SharedPreferences.Editor edit = getEditor();
        edit.putInt(key, val);
        edit.commit();
    }

    /**
     * Reads, adds and writes back as separate steps, with a missing key counting as 0:
     * incr("runs") on a fresh store returns and stores 1.
     */
    public static int incr(String key, int val) {
        int currentVal = getInt(key);
        currentVal += val;
        putInt(key, currentVal);
        return currentVal;
    }

    public static int incr(String key) {
        return incr(key, 1);
    }

    public static int getInt(String key) {
        return getPreference().getInt(key, 0);
    }

    public static long getLong(String key) {
        return getPreference().getLong(key, 0);
    }

    public static void putBoolean(String key, boolean val) {
        SharedPreferences.Editor edit = getEditor();
        edit.putBoolean(key, val);
        edit.commit();
    }

    public static void putString(String key, String val) {
        SharedPreferences.Editor edit = getEditor();
        edit.putString(key, val);
        edit.commit();
    }

    public static void putLong(String key, Long val) {
        SharedPreferences.Editor edit = getEditor();
        edit.putLong(key, val);
        edit.commit();
    }

    /**
     * With Now at 1000 and remainMills 500 the stored deadline is 1500, and getString returns null
     * once Now exceeds 1500.
     */
    public static void putString(String key, String val, long remainMills) {
        SharedPreferences.Editor edit = getEditor();
        edit.putString(key, val);
        edit.putLong(getExpireKey(key), HelperFunc.Now() + remainMills);
        edit.commit();
    }

    /**
     * 往存储Store中写入字符串，并指定什么时候过期（凌晨）
     *
     * @param key
     * @param val
     */
    public static void putStringWithExpirationToday(String key, String val) {
        SharedPreferences.Editor edit = getEditor();
        edit.putString(key, val);
        edit.putLong(getExpireKey(key), HelperFunc.Now() + HelperFunc.getDayRemain());
        edit.commit();
    }

    /**
     * Only getString checks deadlines, so getInt keeps returning this value after its deadline.
     */
    public static void putIntWithExpirationToday(String key, int val) {
        SharedPreferences.Editor edit = getEditor();
        edit.putInt(key, val);
        edit.putLong(getExpireKey(key), HelperFunc.Now() + HelperFunc.getDayRemain());
        edit.commit();
    }

    public static String getExpireKey(String key) {
        // For key "token" the deadline is stored under "token_$%$_expireTime".
        return key + "_$%$_expireTime";
    }

    public static String getString(String key) {
        String expireKey = getExpireKey(key);
        if (AppStorage.contains(expireKey)) {
            long expire = AppStorage.getLong(expireKey);
            long time = HelperFunc.Now();
            // Only a deadline strictly before now counts as expired, so at the exact deadline the
            // value is still returned.
            if (expire < time) {
                remove(expireKey);
                remove(key);
                return null;
            }
        }
        // With no deadline recorded, or one not yet reached, the stored value is returned, or null
        // when the key is absent.
        return getPreference().getString(key, null);
    }

    public static boolean contains(String key) {
        return getPreference().contains(key);
    }

    public static void remove(String key) {
        SharedPreferences.Editor edit = getEditor();
        edit.remove(key);
        // Also deletes the expire key so a later write without expiry is not cut short by an old
        // deadline.
        edit.remove(getExpireKey(key));
        edit.commit();
    }

    public static void clear() {
        SharedPreferences.Editor edit = getEditor();
        edit.clear();
        edit.commit();
    }

    public static void initFree(String key, int val) {

        // Writes val only when the key is absent, so an existing count, even 0, is never reset.
        if ((AppStorage.getPreference().contains(key)) == false) {
            SharedPreferences.Editor edit = getEditor();
            edit.putInt(key, val);
            edit.commit();
        }
    }
}
