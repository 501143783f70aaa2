/*
 * Keeps the login uid and token in memory and mirrors them to AppStorage under two fixed keys.
 * Because of that, a new instance picks up the last saved pair.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.base.BaseEntity;

/**
 * 本地登录凭据
 */
public final class LocalCredential extends BaseEntity {
    public int uid = 0;
    public String token;

    private final static String CREDENTIAL_MMKV_UID = "mmkv_credential_uid";
    private final static String CREDENTIAL_MMKV_TOKEN = "mmkv_credential_token";

    public LocalCredential() {
        // 从本地存储读取凭据
        uid = AppStorage.getInt(CREDENTIAL_MMKV_UID);
        token = AppStorage.getString(CREDENTIAL_MMKV_TOKEN);
    }

    /**
     * Writes both the fields and the storage, so the in-memory copy and the stored copy match
     * after each call.
     */
    public void update(int uid, String token) {
        this.uid = uid;
        this.token = token;
        AppStorage.putInt(CREDENTIAL_MMKV_UID, uid);
        AppStorage.putString(CREDENTIAL_MMKV_TOKEN, token);
    }

    /**
     * Removes both keys from storage before resetting the fields to 0 and null.
     */
    public void clear() {
        AppStorage.remove(CREDENTIAL_MMKV_UID);
        AppStorage.remove(CREDENTIAL_MMKV_TOKEN);
        uid = 0;
        token = null;
    }
}
