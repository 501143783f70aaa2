// Stand-in backend (stubs, not the app's real server): runs the server-side speech tasks in the
// background (RequestTask ali_audio2txt / ali_txt2audio, job type 8 and job task type 81) and
// stores each result as an object whose URL the client then reads.
package com.priratra.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class TaskRunner {
    enum Kind {
        /** Job type 8: result is an array of {Text, BeginTime, EndTime, ChannelId}. */
        ALI_FILE_ASR,
        /** Task type 81: result is {transcripts:[{text, sentences:[{text, begin_time, end_time}]}]}. */
        DASHSCOPE_ASR
    }

    private final BackendServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "backend-task");
        t.setDaemon(true);
        return t;
    });

    TaskRunner(BackendServer server) {
        this.server = server;
    }

    void shutdown() {
        pool.shutdownNow();
    }

    void runApiTask(String id, String type, JsonObject params) {
        pool.execute(() -> {
            String result;
            try {
                JsonObject out;
                synchronized (server.state) {
                    if (server.state.apiTasksFail) {
                        throw new IOException("speech engine unavailable");
                    }
                }
                if (type.equals("ali_audio2txt")) {
                    out = new JsonObject();
                    out.add("result", sentences(MediaTools.transcribe(fetch(str(params, "file_link")))));
                } else {
                    byte[] mp3 = MediaTools.synthesize(str(params, "text"), str(params, "voice"),
                            num(params, "speech_rate", 0), num(params, "volume", 50), num(params, "pitch_rate", 0));
                    JsonObject audio = new JsonObject();
                    audio.addProperty("audio_address", store("task_results/" + id + ".mp3", mp3, "audio/mpeg"));
                    out = new JsonObject();
                    out.add("result", audio);
                }
                result = store("task_results/" + id + ".json", out.toString().getBytes(StandardCharsets.UTF_8),
                        "application/json");
            } catch (Exception e) {
                System.err.println("backend task " + id + " (" + type + ") failed: " + e);
                result = "-1";
            }
            synchronized (server.state) {
                ServerState.ApiTask t = server.state.apiTasks.get(id);
                if (t != null) {
                    t.result = result;
                }
            }
        });
    }

    void runJobTask(ServerState.Task task, Kind kind) {
        pool.execute(() -> {
            try {
                String queryData;
                synchronized (server.state) {
                    queryData = task.queryData;
                }
                JsonObject q = com.google.gson.JsonParser.parseString(queryData).getAsJsonObject();
                String name = "task_results/job_task_" + task.id + ".json";
                String body;
                if (kind == Kind.ALI_FILE_ASR) {
                    body = sentences(MediaTools.transcribe(fetch(str(q, "file_link")))).toString();
                } else {
                    List<MediaTools.Segment> segs = MediaTools.transcribe(fetch(str(q, "url")));
                    JsonArray sentences = new JsonArray();
                    StringBuilder all = new StringBuilder();
                    for (MediaTools.Segment s : segs) {
                        JsonObject o = new JsonObject();
                        o.addProperty("begin_time", s.beginMs);
                        o.addProperty("end_time", s.endMs);
                        o.addProperty("text", s.text);
                        sentences.add(o);
                        all.append(all.length() == 0 ? "" : " ").append(s.text);
                    }
                    JsonObject tr = new JsonObject();
                    tr.addProperty("channel_id", 0);
                    tr.addProperty("text", all.toString());
                    tr.add("sentences", sentences);
                    JsonArray transcripts = new JsonArray();
                    transcripts.add(tr);
                    JsonObject out = new JsonObject();
                    out.add("transcripts", transcripts);
                    body = out.toString();
                }
                String url = store(name, body.getBytes(StandardCharsets.UTF_8), "application/json");
                server.state.finishTask(task, 10, url);
            } catch (Exception e) {
                System.err.println("backend job task " + task.id + " failed: " + e);
                server.state.finishTask(task, 9, null);
            }
        });
    }

    private static JsonArray sentences(List<MediaTools.Segment> segs) {
        JsonArray arr = new JsonArray();
        for (MediaTools.Segment s : segs) {
            JsonObject o = new JsonObject();
            o.addProperty("Text", s.text);
            o.addProperty("BeginTime", s.beginMs);
            o.addProperty("EndTime", s.endMs);
            o.addProperty("ChannelId", 0);
            arr.add(o);
        }
        return arr;
    }

    /**
     * Reads an object of this server's own storage by its URL.
     */
    private byte[] fetch(String url) throws IOException {
        String base = server.baseUrl();
        if (url == null || !url.startsWith(base + "/")) {
            throw new IOException("not in this server's storage: " + url);
        }
        ServerState.StoredObject o = server.oss.find(URI.create(url).getPath());
        if (o == null) {
            throw new IOException("no such object: " + url);
        }
        return o.data;
    }

    private String store(String name, byte[] data, String type) {
        String key = OssStore.KEY_PREFIX + "/" + name;
        server.state.putObject(key, data, type);
        return server.baseUrl() + "/" + key;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static int num(JsonObject o, String k, int def) {
        try {
            return o.has(k) ? o.get(k).getAsInt() : def;
        } catch (RuntimeException e) {
            return def;
        }
    }
}
