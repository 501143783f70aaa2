// Stand-in backend (stubs, not the app's real server, which cannot be had): one loopback HTTP
// server for every host the app names, routed by path under one base URL:
//   /app_<appID>/...      the app API (ApiHandler)
//   /http_res/...         CDN files of HttpRes and the help pages (StaticContent)
//   /privacy/..., /chat/..., /app/voice/BgCfg, /share/<id>   pages and files (StaticContent)
//   PUT /<bucket>/<key>   OSS put object; GET /<bucket>/<key> or /<key> serves it (OssStore)
// The app reaches it when the system property priratra.server is set to baseUrl() (read by
// AppConfig.server). State is in memory, per instance.
package com.priratra.stubs.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    private static final Pattern API_PATH = Pattern.compile("^/app_[^/]+(/.*)$");

    final ServerState state = new ServerState();
    final OssStore oss = new OssStore(state);
    final TaskRunner tasks = new TaskRunner(this);
    private final ApiHandler api = new ApiHandler(this);
    private final StaticContent content = new StaticContent(this);
    private final HttpServer http;
    private final ExecutorService executor;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::route);
    }

    /**
     * Starts a server on 127.0.0.1:port (0 = any free port).
     */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        s.http.start();
        return s;
    }

    /**
     * http://127.0.0.1:PORT, the value for the priratra.server property.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        tasks.shutdown();
    }

    /**
     * FOR TESTS ONLY: payment cannot be had, so a test tells the server that user uid paid for
     * skuid, as the payment provider's notification would. It records the order (ListOrder) and
     * grants the SKU: a membership SKU (type 0) adds its days of VIP (GetUInfo memberinfo and
     * vipexpiretime), a minutes SKU (type 1) adds its minutes to ConsumeInfo's remain.
     * Returns the order row as ListOrder lists it, as JSON text.
     */
    public String recordPayment(int uid, int skuid) {
        synchronized (state) {
            ServerState.User u = state.users.get(uid);
            ServerState.Sku s = ServerState.SKUS.get(skuid);
            if (u == null || s == null) {
                throw new IllegalArgumentException("no such user or sku: " + uid + ", " + skuid);
            }
            return state.addOrder(u, s, s.points).toString();
        }
    }

    /**
     * FOR TESTS ONLY: the verification code last sent to target ("phone:<number>" or
     * "email:<address>") and not used yet, as the SMS or mail would deliver it; null if none.
     */
    public String sentCode(String target) {
        synchronized (state) {
            return state.codes.get(target);
        }
    }

    /**
     * FOR TESTS ONLY: what /user/GetUInfo would report for uid, as JSON text; null when the
     * account does not exist.
     */
    public String userInfo(int uid) {
        synchronized (state) {
            ServerState.User u = state.users.get(uid);
            return u == null ? null : state.userInfo(u).toString();
        }
    }

    /**
     * FOR TESTS ONLY: ends the session of uid as an expiry would: a new token is issued, so calls
     * signed with the old one are refused (403).
     */
    public void expireSession(int uid) {
        synchronized (state) {
            state.users.get(uid).token = state.newToken();
        }
    }

    /**
     * FOR TESTS ONLY: while on, every API task (RequestTask) fails as if its engine were down.
     */
    public void failApiTasks(boolean on) {
        synchronized (state) {
            state.apiTasksFail = on;
        }
    }

    /**
     * FOR TESTS ONLY: the taskparams of the newest API task (RequestTask), or null when none.
     */
    public String lastApiTaskParams() {
        synchronized (state) {
            ServerState.ApiTask last = null;
            int max = 0;
            for (Map.Entry<String, ServerState.ApiTask> e : state.apiTasks.entrySet()) {
                int n = Integer.parseInt(e.getKey().substring(1));
                if (n > max) {
                    max = n;
                    last = e.getValue();
                }
            }
            return last == null ? null : last.params;
        }
    }

    /**
     * FOR TESTS ONLY: the feedback the server has stored (/user/Feedback), oldest first; each
     * entry has uid, content, contact, type and time.
     */
    public List<Map<String, String>> feedback() {
        synchronized (state) {
            List<Map<String, String>> copy = new ArrayList<>();
            for (Map<String, String> f : state.feedback) {
                copy.add(new LinkedHashMap<>(f));
            }
            return copy;
        }
    }

    /**
     * FOR TESTS ONLY: publishes a new app version; /pub/Cfg3 reports it as new_version from then on.
     */
    public void publishVersion(int newver, String title, String content) {
        synchronized (state) {
            state.newver = newver;
            state.newverTitle = title;
            state.newverContent = content;
        }
    }

    private void route(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if (method.equals("PUT")) {
                oss.put(ex);
                return;
            }
            if (!method.equals("GET") && !method.equals("HEAD")) {
                send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Matcher m = API_PATH.matcher(path);
            if (m.matches()) {
                String body = api.handle(m.group(1), ex.getRequestURI().getRawQuery()).toJson();
                send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!content.handle(ex, path)) {
                oss.get(ex);
            }
        } catch (RuntimeException e) {
            JsonObject o = new JsonObject();
            o.addProperty("code", ApiHandler.ERR);
            o.addProperty("msg", String.valueOf(e));
            send(ex, 500, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /**
     * Runs a server until the process ends: java ... com.priratra.stubs.backend.BackendServer PORT
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        BackendServer s = start(port);
        System.out.println("backend server at " + s.baseUrl() + " (set -Dpriratra.server=" + s.baseUrl() + ")");
    }
}
