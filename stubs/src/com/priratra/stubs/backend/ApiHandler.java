// Stand-in backend (stubs, not the app's real server): the app API under /app_<appID>/ as
// AppClient calls it (GET, query or `e=` parameters, {code,msg,data} answers), from the state
// of one server instance.
package com.priratra.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.priratra.stubs.backend.ServerState.Job;
import com.priratra.stubs.backend.ServerState.Sku;
import com.priratra.stubs.backend.ServerState.Task;
import com.priratra.stubs.backend.ServerState.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ApiHandler {
    // ServiceCode values
    static final int OK = 0;
    static final int AUTH_ERR = 403;
    static final int ERR = 404;
    static final int REQ_PATH_ERR = 409;
    static final int VCODE_ERR = 503;
    static final int PHONE_BIND_ERR = 506;
    static final int CONSUME_LACKING = 50001;

    /** Job type whose submitted tasks the server transcribes (Aliyun file ASR). */
    static final int JOB_ALI_FILE_ASR = 8;
    /** Task type that AddTask runs as a server transcription (dialect / DashScope). */
    static final int TASK_DASHSCOPE_ASR = 81;

    /** One answer: the envelope's code, msg and data. */
    static final class Answer {
        final int code;
        final String msg;
        final JsonElement data;

        Answer(int code, String msg, JsonElement data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        String toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("code", code);
            o.addProperty("msg", msg);
            o.add("data", data == null ? new JsonObject() : data);
            return o.toString();
        }
    }

    /** Thrown to answer with an error code. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final BackendServer server;
    private final ServerState state;

    ApiHandler(BackendServer server) {
        this.server = server;
        this.state = server.state;
    }

    /**
     * api is the path after /app_<appID>, rawQuery the request's query string.
     */
    Answer handle(String api, String rawQuery) {
        try {
            Map<String, String> p = Protocol.parseQuery(rawQuery);
            if (p.containsKey("e")) {
                p = decodeE(p.get("e"));
            }
            User me = authenticate(p);
            return new Answer(OK, "ok", dispatch(api, p, me));
        } catch (Fail f) {
            return new Answer(f.code, f.getMessage(), null);
        }
    }

    private static Map<String, String> decodeE(String e) {
        Map<String, String> m = new LinkedHashMap<>();
        try {
            JsonObject o = JsonParser.parseString(Protocol.decodeE(e)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                JsonElement v = en.getValue();
                m.put(en.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } catch (RuntimeException ex) {
            throw new Fail(ERR, "bad e");
        }
        return m;
    }

    /**
     * A call that carries u must carry the matching x = md5(u_token_t_SECRET).
     */
    private User authenticate(Map<String, String> p) {
        String u = p.get("u");
        if (u == null || u.isEmpty()) {
            return null;
        }
        User user;
        synchronized (state) {
            try {
                user = state.users.get(Integer.parseInt(u));
            } catch (NumberFormatException ex) {
                user = null;
            }
        }
        String t = p.getOrDefault("t", "");
        if (user == null || !Protocol.sign(user.uid, user.token, t).equalsIgnoreCase(p.getOrDefault("x", ""))) {
            throw new Fail(AUTH_ERR, "auth error");
        }
        return user;
    }

    private static User need(User me) {
        if (me == null) {
            throw new Fail(AUTH_ERR, "login required");
        }
        return me;
    }

    private static String req(Map<String, String> p, String k) {
        String v = p.get(k);
        if (v == null || v.isEmpty()) {
            throw new Fail(ERR, "missing " + k);
        }
        return v;
    }

    private static int intOf(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static Set<Integer> intSet(String csv) {
        Set<Integer> s = new HashSet<>();
        if (csv != null) {
            for (String part : csv.split(",")) {
                if (!part.trim().isEmpty()) {
                    s.add(intOf(part, Integer.MIN_VALUE));
                }
            }
        }
        return s;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else {
                o.addProperty((String) kv[i], String.valueOf(v));
            }
        }
        return o;
    }

    private JsonElement dispatch(String api, Map<String, String> p, User me) {
        switch (api) {
            case "/pub/Cfg3":
                return cfg();
            case "/voice/Cfg3":
                return voiceCfg();
            case "/pub/GenerateShareInfo":
                return share(req(p, "fileurl"));
            case "/user/GetSMSCode":
                return obj("vcode", state.newCode("phone:" + req(p, "phone")));
            case "/user/GetEmailCode":
                return obj("vcode", state.newCode("email:" + req(p, "email")));
            case "/user/PhoneLogin":
                return codeLogin("phone", req(p, "phone"), p.get("vcode"));
            case "/user/EmailLogin":
                return codeLogin("email", req(p, "email"), p.get("vcode"));
            case "/user/WXLogin":
                return login("wx", req(p, "code"), false);
            case "/user/GoogleLogin":
                return login("google", req(p, "ggid"), false);
            case "/user/UUIDLogin":
                return login("uuid", req(p, "uuid"), true);
            case "/user/PhoneBindLogin":
                return bindLogin(me, "phone", req(p, "phone"), p.get("vcode"), p);
            case "/user/EmailBindLogin":
                return bindLogin(me, "email", req(p, "email"), p.get("vcode"), p);
            case "/user/WXBindLogin":
                return bindLogin(me, "wx", req(p, "code"), null, p);
            case "/user/GoogleBindLogin":
                return bindLogin(me, "google", req(p, "ggid"), null, p);
            case "/user/GetUInfo":
                return state.userInfo(need(me));
            case "/user/BindPhone":
                return bind(need(me), "phone", req(p, "phone"), p.get("vcode"));
            case "/user/BindWeixin":
                return bind(need(me), "wx", req(p, "code"), null);
            case "/user/CancelAccount":
                state.removeUser(need(me).uid);
                return new JsonObject();
            case "/user/Feedback":
                return feedback(me, p);
            case "/user/AdUpload":
            case "/user/UserAction":
                return new JsonObject();
            case "/user/ListSku2":
                return listSku(p.get("skuids"));
            case "/user/PrePay":
                return prePay(need(me), p);
            case "/user/ListOrder":
                return listOrder(need(me));
            case "/user/ConsumeInfo":
                synchronized (state) {
                    return obj("remain", need(me).remain);
                }
            case "/user/ConsumeSku":
                return consumeSku(need(me), intOf(req(p, "consume_num"), -1));
            case "/user/Consume":
                return consume(need(me), intOf(p.getOrDefault("num", "0"), 0));
            case "/user/ConsumeRefund":
                return refund(need(me), intOf(req(p, "consume_num"), -1));
            case "/user/OSSUploadSign":
                return obj("signature", server.oss.sign(req(p, "signcontent")));
            case "/user/RequestTask":
                return new JsonPrimitive(requestTask(need(me), req(p, "tasktype"), req(p, "taskparams")));
            case "/user/QueryTask":
                return new JsonPrimitive(queryTask(need(me), req(p, "taskid")));
            case "/jobtask/SubmitJob":
                return new JsonPrimitive(submitJob(need(me), p));
            case "/jobtask/JobList":
                return jobList(need(me), p);
            case "/jobtask/RmJob":
                return rmJob(need(me), p);
            case "/jobtask/UpdateJob":
                return updateJob(need(me), p);
            case "/jobtask/UpdateTask":
                return updateTask(need(me), p);
            case "/jobtask/AddTask":
                return addTask(need(me), p);
            case "/jobtask/RmTask":
                return rmTask(need(me), p);
            default:
                throw new Fail(REQ_PATH_ERR, "no such path: " + api);
        }
    }

    // ---------------- config ----------------

    private JsonElement cfg() {
        String base = server.baseUrl();
        JsonObject oss = obj("bucket", OssStore.BUCKET, "endpoint", base,
                "domain", base + "/" + OssStore.BUCKET + "/", "asset_domain", base + "/" + OssStore.BUCKET + "/",
                "key_prefix", OssStore.KEY_PREFIX);
        JsonObject version;
        synchronized (state) {
            version = obj("newver", state.newver, "title", state.newverTitle, "content", state.newverContent);
        }
        return obj("production", 1, "new_version", version, "osscfg", oss, "is_sh", false);
    }

    private static JsonElement voiceCfg() {
        JsonArray voice = new JsonArray();
        voice.add("local");
        voice.add(0);
        voice.add("local");
        // Language keys → appkeys the tasks get back; recognition itself is en-us for all.
        JsonObject lang = obj("YUEYU2", "appkey-yueyu2", "TW", "appkey-tw", "EN", "appkey-en", "ZH", "appkey-zh");
        return obj("freetimes", 1, "ali_token", "local", "voice_cfg", voice, "language_cfg", lang);
    }

    private JsonElement share(String fileUrl) {
        String id;
        synchronized (state) {
            id = String.valueOf(state.shares.size() + 1);
            state.shares.put(id, fileUrl);
        }
        return obj("shareurl", server.baseUrl() + "/share/" + id);
    }

    // ---------------- accounts ----------------

    private JsonElement codeLogin(String kind, String id, String vcode) {
        if (!state.checkCode(kind + ":" + id, vcode)) {
            throw new Fail(VCODE_ERR, "wrong verification code");
        }
        return login(kind, id, false);
    }

    /**
     * Logs in the account that has this identity, creating it first when there is none
     * (islogin false).
     */
    private JsonElement login(String kind, String id, boolean visitor) {
        synchronized (state) {
            User u = state.findBy(kind, id);
            boolean existed = u != null;
            if (!existed) {
                u = state.newUser();
                u.visitor = visitor;
                ServerState.setIdentity(u, kind, id);
            }
            return obj("uid", u.uid, "token", u.token, "islogin", existed);
        }
    }

    /**
     * Binds the identity to the logged-in account (token "" in the answer). When another account
     * already has it, that account is answered (non-empty token: the app switches to it after
     * the user confirms) if resetoldaccount=100 was sent, else the bind fails (506).
     */
    private JsonElement bindLogin(User me, String kind, String id, String vcode, Map<String, String> p) {
        if (kind.equals("phone") || kind.equals("email")) {
            if (!state.checkCode(kind + ":" + id, vcode)) {
                throw new Fail(VCODE_ERR, "wrong verification code");
            }
        }
        if (me == null) {
            return login(kind, id, false);
        }
        synchronized (state) {
            User owner = state.findBy(kind, id);
            if (owner == null || owner == me) {
                ServerState.setIdentity(me, kind, id);
                me.visitor = false;
                return obj("uid", me.uid, "token", "", "islogin", owner != null);
            }
            if ("100".equals(p.get("resetoldaccount"))) {
                return obj("uid", owner.uid, "token", owner.token, "islogin", true);
            }
        }
        throw new Fail(PHONE_BIND_ERR, "already bound to another account");
    }

    private JsonElement bind(User me, String kind, String id, String vcode) {
        if (kind.equals("phone") && !state.checkCode("phone:" + id, vcode)) {
            throw new Fail(VCODE_ERR, "wrong verification code");
        }
        synchronized (state) {
            User owner = state.findBy(kind, id);
            if (owner != null && owner != me) {
                throw new Fail(PHONE_BIND_ERR, "already bound to another account");
            }
            ServerState.setIdentity(me, kind, id);
            me.visitor = false;
        }
        return new JsonObject();
    }

    private JsonElement feedback(User me, Map<String, String> p) {
        Map<String, String> f = new LinkedHashMap<>();
        f.put("uid", String.valueOf(me == null ? 0 : me.uid));
        f.put("content", p.getOrDefault("content", ""));
        f.put("contact", p.getOrDefault("contact", ""));
        f.put("type", p.getOrDefault("type", "1"));
        f.put("time", String.valueOf(ServerState.now()));
        synchronized (state) {
            state.feedback.add(f);
        }
        return new JsonObject();
    }

    // ---------------- SKUs, orders, minutes ----------------

    /**
     * The whole catalogue, whatever skuids asks: OrderMgr caches the first answer for every
     * screen, and screens read SKUs that their own skuids leave out (MemberBuyFragment asks
     * SKU_ID and reads 279/281/280; TimeBuyFragment reads 165-200 after VipDialog asked
     * NEW_SKU_IDS), so the app relies on a full answer.
     */
    private static JsonElement listSku(String skuids) {
        JsonArray list = new JsonArray();
        for (Sku s : ServerState.SKUS.values()) {
            list.add(s.toJson());
        }
        return obj("list", list, "total", list.size());
    }

    /**
     * Answers the order shapes the pay SDKs take. Nothing is granted here: only a payment
     * recorded through BackendServer.recordPayment gives VIP or minutes.
     */
    private JsonElement prePay(User me, Map<String, String> p) {
        Sku s = ServerState.SKUS.get(intOf(req(p, "skuid"), -1));
        if (s == null) {
            throw new Fail(ERR, "no such sku");
        }
        String orderNo = state.newOrderNo();
        String price = String.valueOf(s.realprice);
        if ("wxapp".equals(p.get("type"))) {
            String nonce = Protocol.md5(orderNo).substring(0, 16);
            String ts = String.valueOf(ServerState.now());
            String prepayid = "wx" + orderNo;
            // WeChat Pay's own APP signing MD5-hashes these sorted fields with the merchant key
            // appended as "&key=..."; this sign hashes them with no key appended. The appid and
            // partnerid are the fixed "local".
            String sign = Protocol.md5("appid=local&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=local&prepayid="
                    + prepayid + "&timestamp=" + ts).toUpperCase();
            return obj("appid", "local", "partnerid", "local", "prepayid", prepayid, "package", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", ts, "sign", sign);
        }
        JsonObject biz = obj("out_trade_no", orderNo, "total_amount", price, "subject", s.title,
                "product_code", "QUICK_MSECURITY_PAY", "passback_params", String.valueOf(me.uid));
        // An Alipay app-pay order string signed by a real server carries sign_type and sign
        // fields. This one carries neither, and its app_id is the fixed "local", so it works only
        // with the PayTask stub, whose payV2 ignores orderInfo.
        return new JsonPrimitive("app_id=local&method=alipay.trade.app.pay&charset=utf-8&timestamp="
                + ServerState.now() + "&version=1.0&biz_content=" + biz);
    }

    private JsonElement listOrder(User me) {
        JsonArray list = new JsonArray();
        synchronized (state) {
            for (JsonObject o : state.orders.getOrDefault(me.uid, new ArrayList<>())) {
                list.add(o.deepCopy());
            }
        }
        return obj("list", list, "total", list.size());
    }

    private JsonElement consumeSku(User me, int n) {
        if (n < 0) {
            throw new Fail(ERR, "bad consume_num");
        }
        synchronized (state) {
            if (me.remain < n) {
                throw new Fail(CONSUME_LACKING, "not enough minutes");
            }
            me.remain -= n;
            return obj("remain", me.remain);
        }
    }

    /**
     * Takes num minutes (0 = only ask) from the same balance, down to 0 at most.
     */
    private JsonElement consume(User me, int num) {
        synchronized (state) {
            me.remain = Math.max(0, me.remain - Math.max(0, num));
            return obj("remain", me.remain);
        }
    }

    private JsonElement refund(User me, int n) {
        if (n <= 0) {
            throw new Fail(ERR, "bad consume_num");
        }
        JsonObject order = state.addOrder(me, ServerState.SKUS.get(ServerState.REFUND_SKU), n);
        synchronized (state) {
            return obj("remain", me.remain, "orderid", order.get("orderid").getAsString());
        }
    }

    // ---------------- server tasks ----------------

    private String requestTask(User me, String type, String params) {
        JsonObject o;
        try {
            o = JsonParser.parseString(params).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(ERR, "bad taskparams");
        }
        if (!type.equals("ali_audio2txt") && !type.equals("ali_txt2audio")) {
            throw new Fail(ERR, "unsupported tasktype: " + type);
        }
        String id = state.newApiTask(me.uid, type, params);
        server.tasks.runApiTask(id, type, o);
        return id;
    }

    private String queryTask(User me, String id) {
        synchronized (state) {
            ServerState.ApiTask t = state.apiTasks.get(id);
            if (t == null || t.uid != me.uid) {
                throw new Fail(ERR, "no such task");
            }
            return t.result == null ? "0" : t.result;
        }
    }

    // ---------------- jobs ----------------

    private static JsonArray arrayParam(Map<String, String> p, String k) {
        String v = p.get(k);
        if (v == null || v.isEmpty()) {
            return null;
        }
        try {
            return JsonParser.parseString(v).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail(ERR, "bad " + k);
        }
    }

    /**
     * One task per jobparams element (its JSON is the task's query_data), result_url from the
     * same index of jobresult.
     */
    private List<Task> newTasks(int taskType, JsonArray params, JsonArray results) {
        List<Task> list = new ArrayList<>();
        for (int i = 0; i < params.size(); i++) {
            JsonElement q = params.get(i);
            String result = results != null && i < results.size() && !results.get(i).isJsonNull()
                    ? results.get(i).getAsString() : "";
            list.add(state.newTask(taskType, q.isJsonNull() ? "{}" : q.toString(), result));
        }
        return list;
    }

    private int submitJob(User me, Map<String, String> p) {
        JsonArray params = arrayParam(p, "jobparams");
        if (params == null) {
            throw new Fail(ERR, "missing jobparams");
        }
        int jobtype = intOf(req(p, "jobtype"), 0);
        Job job;
        List<Task> tasks = newTasks(0, params, arrayParam(p, "jobresult"));
        if (jobtype == JOB_ALI_FILE_ASR) {
            for (Task t : tasks) {
                t.status = 3;
            }
        }
        synchronized (state) {
            job = state.newJob(me.uid, p.getOrDefault("filename", ""), jobtype);
            job.tasks.addAll(tasks);
        }
        if (jobtype == JOB_ALI_FILE_ASR) {
            for (Task t : tasks) {
                server.tasks.runJobTask(t, TaskRunner.Kind.ALI_FILE_ASR);
            }
        }
        return job.id;
    }

    private Job myJob(User me, String id) {
        synchronized (state) {
            Job j = state.jobs.get(intOf(id, -1));
            if (j == null || j.uid != me.uid) {
                throw new Fail(ERR, "no such job");
            }
            return j;
        }
    }

    private JsonElement jobList(User me, Map<String, String> p) {
        Set<Integer> ids = intSet(p.get("id"));
        Set<Integer> status = intSet(p.get("status"));
        Set<Integer> tags = intSet(p.get("tag"));
        Set<Integer> types = intSet(p.get("jobtype"));
        String title = p.get("title");
        int psize = intOf(p.getOrDefault("psize", "0"), 0);
        int pindex = Math.max(1, intOf(p.getOrDefault("pindex", "1"), 1));
        JsonArray out = new JsonArray();
        synchronized (state) {
            List<Job> list = new ArrayList<>();
            for (Job j : state.jobs.values()) {
                if (j.uid != me.uid
                        || (!ids.isEmpty() && !ids.contains(j.id))
                        || (!status.isEmpty() && !status.contains(j.status()))
                        || (!tags.isEmpty() && !tags.contains(j.tag))
                        || (!types.isEmpty() && !types.contains(j.jobtype))
                        || (title != null && !title.isEmpty() && !j.title.contains(title))) {
                    continue;
                }
                list.add(j);
            }
            // Newest first.
            list.sort((a, b) -> Integer.compare(b.id, a.id));
            int from = psize > 0 ? (pindex - 1) * psize : 0;
            int to = psize > 0 ? Math.min(list.size(), from + psize) : list.size();
            for (int i = from; i < to; i++) {
                out.add(state.jobJson(list.get(i)));
            }
        }
        return out;
    }

    private JsonElement rmJob(User me, Map<String, String> p) {
        Set<Integer> ids = intSet(p.get("jobid"));
        Set<Integer> tags = intSet(p.get("tagid"));
        synchronized (state) {
            state.jobs.values().removeIf(j -> j.uid == me.uid && (ids.contains(j.id) || tags.contains(j.tag)));
        }
        return new JsonObject();
    }

    private JsonElement updateJob(User me, Map<String, String> p) {
        Set<Integer> ids = intSet(req(p, "jobid"));
        synchronized (state) {
            for (int id : ids) {
                Job j = myJob(me, String.valueOf(id));
                if (p.containsKey("title")) {
                    j.title = p.get("title");
                }
                if (p.containsKey("tag")) {
                    j.tag = intOf(p.get("tag"), 0);
                }
            }
        }
        return new JsonObject();
    }

    private static Task taskOf(Job j, String taskId) {
        int id = intOf(taskId, -1);
        for (Task t : j.tasks) {
            if (t.id == id) {
                return t;
            }
        }
        throw new Fail(ERR, "no such task");
    }

    private JsonElement updateTask(User me, Map<String, String> p) {
        Job j = myJob(me, req(p, "jobid"));
        synchronized (state) {
            Task t = taskOf(j, req(p, "taskid"));
            if (p.containsKey("result_url")) {
                t.resultUrl = p.get("result_url");
            }
            if (p.containsKey("query_data")) {
                t.queryData = p.get("query_data");
            }
            int s = ServerState.statusOf(t.queryData, t.resultUrl);
            if ((p.containsKey("query_data") || p.containsKey("result_url")) && s != t.status) {
                t.status = s;
                t.ftime = ServerState.now();
            }
        }
        return new JsonObject();
    }

    private JsonElement addTask(User me, Map<String, String> p) {
        Job j = myJob(me, req(p, "jobid"));
        JsonArray params = arrayParam(p, "jobparams");
        if (params == null) {
            throw new Fail(ERR, "missing jobparams");
        }
        int taskType = intOf(p.getOrDefault("task_type", "0"), 0);
        List<Task> tasks = newTasks(taskType, params, arrayParam(p, "jobresult"));
        if (taskType == TASK_DASHSCOPE_ASR) {
            for (Task t : tasks) {
                t.status = 3;
            }
        }
        synchronized (state) {
            j.tasks.addAll(0, tasks);
        }
        if (taskType == TASK_DASHSCOPE_ASR) {
            for (Task t : tasks) {
                server.tasks.runJobTask(t, TaskRunner.Kind.DASHSCOPE_ASR);
            }
        }
        return new JsonObject();
    }

    private JsonElement rmTask(User me, Map<String, String> p) {
        Job j = myJob(me, req(p, "jobid"));
        synchronized (state) {
            j.tasks.remove(taskOf(j, req(p, "taskid")));
        }
        return new JsonObject();
    }
}
