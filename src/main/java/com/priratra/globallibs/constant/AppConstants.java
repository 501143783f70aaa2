/*
 * Holds shared keys and codes: preference keys, payment and login codes, storage bucket names, the
 * member info key and editor menu action strings. getUriUniqueID derives an id for a Uri from its
 * MD5.
 */
package com.priratra.globallibs.constant;

import android.net.Uri;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.misc.MD5Util;

public final class AppConstants {

    // prefs key
    public static final String KV_FIRST_OPEN = "first_open";
    /**
     * Preference keys for the first-entry flag and the stored credential uid and token.
     */
    public static final String KV_FIRST_IN = "mmkv_first_in";
    public static final String KV_CREDENTIAL_UID = "mmkv_credential_uid";
    public static final String KV_CREDENTIAL_TOKEN = "mmkv_credential_token";
    public static final String KV_USER_CHANNEL = "user_channel";

    // app支持的支付平台
    public static final int ALIPAY_GAMA = 2;
    /**
     * Payment platform codes. They are separate from the AppPayPlatform values.
     */
    public final static int ALIPAY_ZHANGBEI_V2 = 3;

    // 临时存储文件的存储桶
    public final static String OSS_TMP_FILES = "temp_files";
    // 用户存储桶（存储档案文件）
    public final static String OSS_STORAGE = "user_storage";

    // app支持的登录方式
    public static final int LOING_WECHAT = 1;
    /**
     * Login method codes 1 to 4, spelled LOING as declared.
     */
    public static final int LOING_PHONE = 2;
    public static final int LOING_GOOGLE = 3;
    public final static int LOING_EMAIL = 4;

    public final static String MEMBER_KEY = "member_info";

    /**
     * Editor menu action identifiers. The _DIRECT share variants are separate values from
     * SHAREASPDF and SHAREASIMG.
     */
    public final static String EDITOR_MENU_SAVE = "save";
    public final static String EDITOR_MENU_SAVEAS ="saveas";
    public final static String EDITOR_MENU_ENABLE_EDIT = "enable_edit";
    public final static String EDITOR_MENU_ENABLE_VIEW = "enable_view";
    public final static String EDITOR_MENU_PRINT = "print";
    public final static String EDITOR_MENU_SHAREASPDF = "shareaspdf";
    public final static String EDITOR_MENU_SHAREASIMG = "shareasimg";
    public final static String EDITOR_MENU_SHAREASPDF_DIRECT = "shareaspdf_direct";
    public final static String EDITOR_MENU_SHAREASIMG_DIRECT = "shareasimg_direct";
    public final static String EDITOR_MENU_SHARE = "share";
    public final static String EDITOR_MENU_PASTE = "paste";
    public final static String EDITOR_MENU_PLAY = "play";
    public final static String EDITOR_MENU_HELP = "help";

    /**
     * Adds the prefix "UriUniqueID_" to the MD5 string that MD5Util gives for the Uri, so the same
     * MD5 always yields the same id.
     */
    public static String getUriUniqueID(Uri uri) {

        String md5 = MD5Util.calculateMD5FromUri(uri);
        // A null digest gives null rather than "UriUniqueID_null", so callers must handle null.
        if (md5 == null) {
            return null;
        }
        String ret = "UriUniqueID_" + md5;
        AppUtil.d(ret);
        return ret;
    }
}
