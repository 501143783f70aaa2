// Stand-in backend (stubs, not the app's real server): Aliyun OSS object storage as the
// oss-android-sdk uses it with OSSCustomSignerCredentialProvider: /user/OSSUploadSign signs the
// SDK's canonical string with the server's own key pair; PUT object checks that signature;
// GET serves objects back at domain + key.
package com.priratra.stubs.backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class OssStore {
    static final String BUCKET = "appbucket";
    static final String KEY_PREFIX = "priratra";
    /** The buckets the app names (AliOSS, AliOSSTmp CN/US/GLOBAL). */
    static final List<String> BUCKETS = List.of("appbucket", "appbucket-us", "appbucket-global");

    private static final String KEY_ID = "LocalAccessKeyId";
    private static final String KEY_SECRET = "LocalAccessKeySecret";

    private final ServerState state;

    OssStore(ServerState state) {
        this.state = state;
    }

    /**
     * The Authorization value for an OSS request whose canonical string is content.
     */
    String sign(String content) {
        return "OSS " + KEY_ID + ":" + Protocol.hmacSha1Base64(KEY_SECRET, content);
    }

    /**
     * PUT /bucket/key (the SDK's path style for an IP endpoint) or /key (when the SDK does not
     * see the endpoint as an IP: the bucket is then only in the signed resource).
     */
    void put(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Headers h = ex.getRequestHeaders();
        String auth = h.getFirst("Authorization");
        String key = null;
        int slash = path.indexOf('/');
        if (slash > 0 && BUCKETS.contains(path.substring(0, slash))
                && sign(canonical("PUT", h, "/" + path)).equals(auth)) {
            key = path.substring(slash + 1);
        } else {
            for (String bucket : BUCKETS) {
                if (sign(canonical("PUT", h, "/" + bucket + "/" + path)).equals(auth)) {
                    key = path;
                }
            }
        }
        if (key == null || key.isEmpty()) {
            error(ex, 403, "SignatureDoesNotMatch", "The request signature we calculated does not match");
            return;
        }
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = h.getFirst("Content-Type");
        state.putObject(key, body, type == null ? "application/octet-stream" : type);
        ex.getResponseHeaders().set("ETag", "\"" + Protocol.md5(body).toUpperCase() + "\"");
        ex.getResponseHeaders().set("x-oss-request-id", Protocol.md5(key + System.nanoTime()).substring(0, 24));
        ex.sendResponseHeaders(200, -1);
        ex.close();
    }

    /**
     * Finds the object of a GET path: /key (domain without bucket) or /bucket/key.
     */
    ServerState.StoredObject find(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        ServerState.StoredObject o = state.getObject(p);
        int slash = p.indexOf('/');
        if (o == null && slash > 0 && BUCKETS.contains(p.substring(0, slash))) {
            o = state.getObject(p.substring(slash + 1));
        }
        return o;
    }

    void get(HttpExchange ex) throws IOException {
        ServerState.StoredObject o = find(ex.getRequestURI().getPath());
        if (o == null) {
            error(ex, 404, "NoSuchKey", "The specified key does not exist.");
            return;
        }
        BackendServer.send(ex, 200, o.contentType, o.data);
    }

    /**
     * OSS's string to sign: VERB, Content-MD5, Content-Type, Date, the x-oss-* headers sorted,
     * then the resource.
     */
    static String canonical(String verb, Headers h, String resource) {
        TreeMap<String, String> oss = new TreeMap<>();
        for (Map.Entry<String, List<String>> e : h.entrySet()) {
            String k = e.getKey().toLowerCase();
            if (k.startsWith("x-oss-")) {
                oss.put(k, e.getValue().get(0).trim());
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(verb).append('\n');
        sb.append(trim(h.getFirst("Content-MD5"))).append('\n');
        sb.append(trim(h.getFirst("Content-Type"))).append('\n');
        sb.append(trim(h.getFirst("Date"))).append('\n');
        for (Map.Entry<String, String> e : oss.entrySet()) {
            sb.append(e.getKey()).append(':').append(e.getValue()).append('\n');
        }
        sb.append(resource);
        return sb.toString();
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static void error(HttpExchange ex, int status, String code, String msg) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>"
                + msg + "</Message>\n  <RequestId>local</RequestId>\n  <HostId>local</HostId>\n</Error>\n";
        BackendServer.send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }
}
