// Stand-in backend (stubs, not the app's real server): the files the app reads from its CDN and
// web hosts: HttpRes ui config and FAQ (kf/audio2text.json only, kf/<id>.txt), help, privacy,
// agreement and chat pages, the background-music catalogue (voice/BgCfg) with its tracks, and
// share links.
package com.priratra.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class StaticContent {
    /** FAQ entries: id, title, answer (kf/<id>.txt). */
    private static final String[][] FAQ = {
            {"1", "如何导入音频并转成文字？", "在首页点击导入音频，选择文件后保存，再在列表中点击转文字并选择语言即可。"},
            {"2", "转文字的时长如何计算？", "按音频时长计算，不足一分钟按一分钟计，从剩余时长中扣除；转写失败会退还时长。"},
            {"3", "如何购买时长或会员？", "在我的页面进入会员中心或购买时长，选择套餐后完成支付即可。"},
            {"4", "文字转语音的音频保存在哪里？", "生成的音频会保存在云端列表中，可以在列表中播放、分享或导出。"},
    };

    /** Background-music tracks: id, ffmpeg lavfi source, length in ms, zh name, en name. */
    private static final String[][] BGM = {
            {"calm", "sine=frequency=220:duration=12", "12000", "舒缓", "Calm"},
            {"bright", "sine=frequency=523:duration=12", "12000", "明快", "Bright"},
    };

    private final BackendServer server;
    private final Map<String, byte[]> bgmCache = new HashMap<>();

    StaticContent(BackendServer server) {
        this.server = server;
    }

    /**
     * Answers a GET for path if it is one of these files; false when it is not.
     */
    boolean handle(HttpExchange ex, String path) throws IOException {
        String base = server.baseUrl();
        if (path.matches("/http_res/ui/app_[^/]+/config\\.php")) {
            JsonObject cfg = new JsonObject();
            cfg.addProperty("one_year_tag", "限时特惠");
            cfg.addProperty("tow_years_tag", "买1年送1年");
            json(ex, cfg.toString());
            return true;
        }
        if (path.equals("/http_res/kf/audio2text.json")) {
            JsonArray hot = new JsonArray();
            for (String[] f : FAQ) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Integer.parseInt(f[0]));
                o.addProperty("title", f[1]);
                hot.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("hot", hot);
            json(ex, o.toString());
            return true;
        }
        if (path.matches("/http_res/kf/\\d+\\.txt")) {
            String id = path.substring("/http_res/kf/".length(), path.length() - ".txt".length());
            for (String[] f : FAQ) {
                if (f[0].equals(id)) {
                    BackendServer.send(ex, 200, "text/plain; charset=utf-8", f[2].getBytes(StandardCharsets.UTF_8));
                    return true;
                }
            }
            return false;
        }
        if (path.startsWith("/http_res/editor_help/")) {
            page(ex, "帮助 Help", "使用帮助：导入或录制音频，保存后可转文字、剪辑、拼接与导出。");
            return true;
        }
        switch (path) {
            case "/privacy/user-agreement.html":
                page(ex, "用户协议", "本页面为本地服务提供的用户协议页面。");
                return true;
            case "/privacy/privacy-policy.html":
                page(ex, "隐私政策", "本页面为本地服务提供的隐私政策页面。");
                return true;
            case "/privacy/vip-service.html":
                page(ex, "会员服务协议", "本页面为本地服务提供的会员服务协议页面。");
                return true;
            case "/chat/kefuchat.html":
                page(ex, "在线客服", "在线客服：请留言，我们会尽快回复。");
                return true;
            case "/app/voice/BgCfg": {
                String l = Protocol.parseQuery(ex.getRequestURI().getRawQuery()).getOrDefault("l", "");
                JsonObject data = new JsonObject();
                data.addProperty("mp3", base + "/app/voice/bgm_list.json");
                data.addProperty("list", base + "/app/voice/bgm_names.json?l=" + l);
                JsonObject o = new JsonObject();
                o.add("data", data);
                json(ex, o.toString());
                return true;
            }
            case "/app/voice/bgm_list.json": {
                JsonArray list = new JsonArray();
                for (String[] b : BGM) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", b[0]);
                    o.addProperty("file", base + "/app/voice/bgm/" + b[0] + ".mp3");
                    o.addProperty("len", Long.parseLong(b[2]));
                    list.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                json(ex, o.toString());
                return true;
            }
            case "/app/voice/bgm_names.json": {
                String l = Protocol.parseQuery(ex.getRequestURI().getRawQuery()).getOrDefault("l", "");
                boolean zh = l.toLowerCase().startsWith("zh");
                JsonArray list = new JsonArray();
                for (String[] b : BGM) {
                    JsonObject o = new JsonObject();
                    o.addProperty(b[0], zh ? b[3] : b[4]);
                    list.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                json(ex, o.toString());
                return true;
            }
            default:
                break;
        }
        if (path.startsWith("/app/voice/bgm/") && path.endsWith(".mp3")) {
            String id = path.substring("/app/voice/bgm/".length(), path.length() - 4);
            for (String[] b : BGM) {
                if (b[0].equals(id)) {
                    BackendServer.send(ex, 200, "audio/mpeg", bgm(b));
                    return true;
                }
            }
            return false;
        }
        if (path.startsWith("/share/")) {
            String url;
            synchronized (server.state) {
                url = server.state.shares.get(path.substring("/share/".length()));
            }
            if (url == null) {
                return false;
            }
            ex.getResponseHeaders().set("Location", url);
            ex.sendResponseHeaders(302, -1);
            ex.close();
            return true;
        }
        return false;
    }

    private byte[] bgm(String[] b) throws IOException {
        synchronized (bgmCache) {
            byte[] data = bgmCache.get(b[0]);
            if (data == null) {
                try {
                    data = MediaTools.toneMp3(b[1]);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IOException(e);
                }
                bgmCache.put(b[0], data);
            }
            return data;
        }
    }

    private static void json(HttpExchange ex, String s) throws IOException {
        BackendServer.send(ex, 200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static void page(HttpExchange ex, String title, String text) throws IOException {
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n"
                + "<body><h1>" + title + "</h1><p>" + text + "</p></body></html>\n";
        BackendServer.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
