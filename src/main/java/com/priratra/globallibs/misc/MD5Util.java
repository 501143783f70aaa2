package com.priratra.globallibs.misc;

import android.net.Uri;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lowercase hex digits.
 */
public class MD5Util {

    /**
     * MD5 of the string's UTF-8 bytes.
     */
    public static String md5(String str) {
        MessageDigest md = newDigest();
        return toHex(md.digest(str.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * MD5 of the content behind the uri (content:// or file://), read through the content
     * resolver. Returns null when the content cannot be read.
     */
    public static String calculateMD5FromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        MessageDigest md = newDigest();
        try (InputStream in = AppInfo.appContext.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
        } catch (Exception e) {
            AppUtil.e(e);
            return null;
        }
        return toHex(md.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
