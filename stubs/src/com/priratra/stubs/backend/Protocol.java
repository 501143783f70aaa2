// Stand-in backend (stubs, not the app's real server): the protocol's encodings as the client
// uses them: the `e=` parameter encoding of HelperFunc.encrypt2 (decoded here), the md5 of
// the `x` signature and the HMAC-SHA1 that OSS request signatures use.
package com.priratra.stubs.backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Protocol {
    /**
     * Same value as AppClient.secret: the client signs logged-in calls with it.
     */
    static final String SECRET = "SECRET_PLACEHOLDER";

    // The substitution tables of HelperFunc (ENCRYP_RULES_SRC / ENCRYP_RULES_DST).
    private static final String RULES_SRC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final String RULES_DST = "STUefghijkVWXYZaABCDEKLMHIJ34567NOPQ829Rbcdlmnopqrstuvwxyz01FG";

    private Protocol() {
    }

    /**
     * Inverse of HelperFunc.encrypt2: undo the substitution, then Base64-decode (UTF-8).
     */
    static String decodeE(String s) {
        char[] out = new char[s.length()];
        for (int i = 0; i < out.length; i++) {
            char c = s.charAt(i);
            int k = RULES_DST.indexOf(c);
            out[i] = k < 0 ? c : RULES_SRC.charAt(k);
        }
        return new String(Base64.getDecoder().decode(new String(out)), StandardCharsets.UTF_8);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return hex(d);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(byte[] b) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(b));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hmacSha1Base64(String key, String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The `x` parameter the client sends with a logged-in call.
     */
    static String sign(int uid, String token, String t) {
        return md5(uid + "_" + token + "_" + t + "_" + SECRET);
    }

    /**
     * Parses a raw query string (URLEncoder form, as AppClient builds it).
     */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String hex(byte[] d) {
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
