// Stand-in backend (stubs, not the app's real server): the in-memory state of one server
// instance: users, verification codes, SKU catalogue, orders, jobs, server tasks, feedback,
// share links and the OSS object store. All access goes through this object's lock.
package com.priratra.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ServerState {

    static final class User {
        int uid;
        String token;
        String phone = "";
        String email = "";
        String wxunionid = "";
        String googleId = "";
        String uuid = "";
        boolean visitor;
        long createtime;
        long vipStart;
        long vipExpire;
        int vipSkuId;
        int remain;
    }

    static final class Job {
        int id;
        int uid;
        String title;
        int jobtype;
        int tag;
        long ctime;
        /** Newest first: the app reads tasks.get(0) as the latest task. */
        final List<Task> tasks = new ArrayList<>();

        int status() {
            return tasks.isEmpty() ? 0 : tasks.get(0).status;
        }
    }

    static final class Task {
        int id;
        int taskType;
        int status;
        long ftime;
        String queryData = "{}";
        String resultUrl = "";
    }

    static final class ApiTask {
        int uid;
        String type;
        /** The taskparams JSON as the client sent it. */
        String params;
        /** null while running, "-1" on failure, else the result URL. */
        String result;
    }

    static final class StoredObject {
        final byte[] data;
        final String contentType;

        StoredObject(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    static final class Sku {
        final int id;
        final int type;
        final String title;
        final int ownday;
        final float price;
        final float realprice;
        final int points;

        Sku(int id, int type, String title, int ownday, float price, float realprice, int points) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.ownday = ownday;
            this.price = price;
            this.realprice = realprice;
            this.points = points;
        }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("type", type);
            o.addProperty("title", title);
            o.addProperty("ownday", ownday);
            o.addProperty("price", price);
            o.addProperty("realprice", realprice);
            o.addProperty("coupon", 0);
            o.addProperty("points", points);
            o.addProperty("punit", "元");
            return o;
        }
    }

    /** Sku of the minutes given back by ConsumeRefund (RefundSkuId.audio2txt). */
    static final int REFUND_SKU = 186;

    /**
     * type 0 = membership (ownday days of VIP), type 1 = minutes (points minutes).
     */
    static final Map<Integer, Sku> SKUS = new LinkedHashMap<>();

    static {
        sku(new Sku(197, 0, "永久会员", 36500, 398, 198, 0));
        sku(new Sku(198, 0, "年会员", 365, 198, 98, 0));
        sku(new Sku(199, 0, "月会员", 30, 38, 28, 0));
        sku(new Sku(277, 0, "永久会员", 36500, 398, 198, 0));
        sku(new Sku(279, 0, "买1年送1年", 730, 396, 168, 0));
        sku(new Sku(281, 0, "年会员", 365, 198, 98, 0));
        sku(new Sku(278, 0, "年会员", 365, 198, 98, 0));
        sku(new Sku(280, 0, "月会员", 30, 38, 28, 0));
        sku(new Sku(200, 1, "5小时", 0, 30, 25, 300));
        sku(new Sku(165, 1, "10小时", 0, 50, 45, 600));
        sku(new Sku(166, 1, "20小时", 0, 98, 85, 1200));
        sku(new Sku(167, 1, "30小时", 0, 138, 118, 1800));
        sku(new Sku(245, 1, "10小时额度", 0, 50, 45, 600));
        sku(new Sku(246, 1, "30小时额度", 0, 138, 118, 1800));
        sku(new Sku(247, 1, "50小时额度", 0, 218, 188, 3000));
        sku(new Sku(241, 1, "实时转写", 0, 10, 10, 60));
        sku(new Sku(268, 1, "实时转写", 0, 10, 10, 60));
        sku(new Sku(111, 1, "试用时长", 0, 0, 0, 10));
        sku(new Sku(REFUND_SKU, 1, "退还时长", 0, 0, 0, 0));
    }

    private static void sku(Sku s) {
        SKUS.put(s.id, s);
    }

    private final SecureRandom random = new SecureRandom();
    private int nextUid = 1000;
    private int nextJobId = 1;
    private int nextTaskId = 1;
    private int nextApiTaskId = 1;
    private int nextOrderId = 1;

    final Map<Integer, User> users = new HashMap<>();
    /** Verification code last issued per phone or email. */
    final Map<String, String> codes = new HashMap<>();
    final Map<Integer, Job> jobs = new LinkedHashMap<>();
    final Map<Integer, List<JsonObject>> orders = new HashMap<>();
    final Map<String, ApiTask> apiTasks = new HashMap<>();
    final Map<String, StoredObject> objects = new HashMap<>();
    final Map<String, String> shares = new HashMap<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    /** The latest published version (/pub/Cfg3 new_version): newver, title, content. */
    int newver;
    String newverTitle = "";
    String newverContent = "";

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    synchronized String newCode(String target) {
        // 4 digits: the app's login screens take a 4-character code.
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(target, code);
        return code;
    }

    /**
     * A code is good once: a matching code is used up.
     */
    synchronized boolean checkCode(String target, String code) {
        String issued = codes.get(target);
        if (issued == null || !issued.equals(code)) {
            return false;
        }
        codes.remove(target);
        return true;
    }

    synchronized String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    synchronized User newUser() {
        User u = new User();
        u.uid = nextUid++;
        u.token = newToken();
        u.createtime = now();
        users.put(u.uid, u);
        return u;
    }

    /**
     * Finds the user whose identity of the given kind (phone, email, wx, google, uuid) equals
     * value.
     */
    synchronized User findBy(String kind, String value) {
        for (User u : users.values()) {
            if (value.equals(identity(u, kind))) {
                return u;
            }
        }
        return null;
    }

    static String identity(User u, String kind) {
        switch (kind) {
            case "phone":
                return u.phone;
            case "email":
                return u.email;
            case "wx":
                return u.wxunionid;
            case "google":
                return u.googleId;
            default:
                return u.uuid;
        }
    }

    static void setIdentity(User u, String kind, String value) {
        switch (kind) {
            case "phone":
                u.phone = value;
                break;
            case "email":
                u.email = value;
                break;
            case "wx":
                u.wxunionid = value;
                break;
            case "google":
                u.googleId = value;
                break;
            default:
                u.uuid = value;
        }
    }

    synchronized void removeUser(int uid) {
        users.remove(uid);
        orders.remove(uid);
        jobs.values().removeIf(j -> j.uid == uid);
    }

    synchronized JsonObject userInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.uid);
        o.addProperty("nickname", "");
        o.addProperty("headurl", "");
        o.addProperty("phone", u.phone);
        o.addProperty("email", u.email);
        o.addProperty("wxunionid", u.wxunionid);
        o.addProperty("visitor", u.visitor ? 1 : 0);
        o.addProperty("olduser", 0);
        o.addProperty("isrich", 0);
        o.addProperty("rateus", 0);
        o.addProperty("createtime", u.createtime);
        o.addProperty("region", 0);
        o.addProperty("visitor_bind_tip", 0);
        o.addProperty("payleaveattention", false);
        if (u.vipExpire > now()) {
            o.addProperty("vipexpiretime", u.vipExpire);
            JsonObject m = new JsonObject();
            m.addProperty("starttime", u.vipStart);
            m.addProperty("endtime", u.vipExpire);
            Sku s = SKUS.get(u.vipSkuId);
            if (s != null) {
                m.add("skuinfo", s.toJson());
            }
            o.add("memberinfo", m);
        } else {
            o.addProperty("vipexpiretime", 0);
        }
        return o;
    }

    /**
     * Records a paid order and grants what the SKU gives: VIP days for type 0, minutes for
     * type 1.
     */
    synchronized JsonObject addOrder(User u, Sku s, int minutes) {
        long now = now();
        long end;
        if (s.type == 0) {
            if (u.vipExpire <= now) {
                u.vipStart = now;
                u.vipExpire = now;
            }
            u.vipExpire += s.ownday * 86400L;
            u.vipSkuId = s.id;
            end = u.vipExpire;
        } else {
            u.remain += minutes;
            end = now + 365 * 86400L;
        }
        JsonObject o = new JsonObject();
        o.addProperty("orderid", String.valueOf(nextOrderId++));
        o.addProperty("skuid", String.valueOf(s.id));
        o.addProperty("title", s.title);
        o.addProperty("skuType", s.type);
        o.addProperty("price", s.realprice);
        o.addProperty("createtime", now);
        o.addProperty("starttime", now);
        o.addProperty("endtime", end);
        o.addProperty("duration", s.type == 0 ? s.ownday : minutes);
        o.addProperty("points", minutes);
        o.addProperty("val1", minutes);
        orders.computeIfAbsent(u.uid, k -> new ArrayList<>()).add(0, o);
        return o;
    }

    synchronized String newOrderNo() {
        return "P" + now() + "-" + (nextOrderId++);
    }

    synchronized Job newJob(int uid, String title, int jobtype) {
        Job j = new Job();
        j.id = nextJobId++;
        j.uid = uid;
        j.title = title;
        j.jobtype = jobtype;
        j.ctime = now();
        jobs.put(j.id, j);
        return j;
    }

    synchronized Task newTask(int taskType, String queryData, String resultUrl) {
        Task t = new Task();
        t.id = nextTaskId++;
        t.taskType = taskType;
        t.queryData = queryData;
        t.resultUrl = resultUrl == null ? "" : resultUrl;
        t.status = statusOf(queryData, t.resultUrl);
        if (t.status == 10) {
            t.ftime = now();
        }
        return t;
    }

    /**
     * A task's status is the "status" its query_data carries; without one it is done (10) when
     * a result was given, else new (0).
     */
    static int statusOf(String queryData, String resultUrl) {
        try {
            JsonObject q = com.google.gson.JsonParser.parseString(queryData).getAsJsonObject();
            if (q.has("status")) {
                return q.get("status").getAsInt();
            }
        } catch (RuntimeException e) {
            // not an object: no status of its own
        }
        return resultUrl.isEmpty() ? 0 : 10;
    }

    synchronized void finishTask(Task t, int status, String resultUrl) {
        t.status = status;
        if (resultUrl != null) {
            t.resultUrl = resultUrl;
        }
        t.ftime = now();
    }

    synchronized JsonObject jobJson(Job j) {
        JsonObject o = new JsonObject();
        o.addProperty("id", j.id);
        o.addProperty("title", j.title);
        o.addProperty("status", j.status());
        o.addProperty("jobtype", j.jobtype);
        o.addProperty("ctime", j.ctime);
        o.addProperty("ftime", j.tasks.isEmpty() ? 0 : j.tasks.get(0).ftime);
        o.addProperty("tag", String.valueOf(j.tag));
        JsonArray arr = new JsonArray();
        for (Task t : j.tasks) {
            JsonObject to = new JsonObject();
            to.addProperty("id", t.id);
            to.addProperty("status", t.status);
            to.addProperty("task_type", t.taskType);
            to.addProperty("ftime", t.ftime);
            to.addProperty("result_url", t.resultUrl);
            to.addProperty("query_data", t.queryData);
            arr.add(to);
        }
        o.add("tasks", arr);
        return o;
    }

    /** Set by a test: the speech engine is down, so every API task fails. */
    boolean apiTasksFail;

    synchronized String newApiTask(int uid, String type, String params) {
        ApiTask t = new ApiTask();
        t.uid = uid;
        t.type = type;
        t.params = params;
        String id = "t" + (nextApiTaskId++);
        apiTasks.put(id, t);
        return id;
    }

    synchronized void putObject(String key, byte[] data, String contentType) {
        objects.put(key, new StoredObject(data, contentType));
    }

    synchronized StoredObject getObject(String key) {
        return objects.get(key);
    }
}
