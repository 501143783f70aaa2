/*
 * Builds signed request URLs for the app's backend and runs GET calls through one OkHttp client
 * per instance, handing parsed JSON to listeners. Every URL builder first passes its map through
 * authParams, which adds identity and timestamp fields and, when a user id is set, an MD5
 * signature. The map is then either URL-encoded as key=value pairs, or turned into JSON, passed
 * through HelperFunc.encrypt2 and sent as the single parameter e. post uploads its parameters as
 * JSON first and then sends a GET carrying the upload's address. Replies are unwrapped by
 * onJsonResult and getData, and getData never returns null.
 */
package com.priratra.globallibs.service;

import com.priratra.analysis.AppEventRecorder;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.FileUploader;
import com.priratra.globallibs.constant.AppConfig;
import com.priratra.globallibs.constant.Sys_Event;
import com.priratra.globallibs.entity.ServiceErr;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IStreamDataListener;
import com.priratra.globallibs.listener.IUploadListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.MD5Util;
import com.priratra.globallibs.misc.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppClient {

    /**
     * buildURL and buildEncyptURL join this directly with AppInfo.appID and the api path, with no
     * separator added between them.
     */
    public static String HOST =
            AppConfig.server("https://api.example/app_");

    /**
     * Joined as the last part of every string hashed by authParams and signStr.
     */
    private static final String secret = "SECRET_PLACEHOLDER";

    private OkHttpClient client;

    public AppClient() {
        initClient();
    }

    /**
     * A connect taking over 10 seconds, or a read stalling for 60, fails the call through the
     * IOException paths of httpGet and httpGetCharStream.
     */
    private void initClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }


    /**
     * The original keys never appear in the query: they are uploaded through FileUploader, and get
     * then receives only y and p, to which authParams adds its fields. Upload failure is passed
     * straight to listener.onFailure, and a JSON error is passed as a null error.
     */
    public void post(String api, HashMap<String, String> params, IGetDataListener listener) {

        params2OSS(params, new IExecListener<String>() {
            @Override
            public void onSuccess(final String url) {
                HashMap<String, String> reqParams = new HashMap<>();
                // 参数已上传，y 为上传内容的地址
                reqParams.put("y", url);
                reqParams.put("p", "1");
                AppClient.this.get(api, reqParams, listener);
            }

            @Override
            public void onFailure(Object err) {
                listener.onFailure(err);
            }
        });
    }

    /**
     * Results and errors are only handed to AppUtil.d as strings, so the caller gets nothing back.
     */
    public void get(String api, HashMap<String, String> params) {
        get(api, params, new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {
                AppUtil.d(String.valueOf(data));
            }

            @Override
            public void onFailure(Object err) {
                AppUtil.d(String.valueOf(err));
            }
        });
    }

    /**
     * buildURL adds the auth fields into the caller's map when it is non-null, so that map is
     * changed after the call returns.
     */
    public void get(String api, HashMap<String, String> params, IGetDataListener listener) {
        String url = buildURL(api, params);
        httpGet(url, listener);
    }

    /**
     * Unlike get, api here must be a complete base URL, because HOST and appID are not prefixed; a
     * null params sends only the auth fields.
     */
    public void httpGet(String api, HashMap<String, String> params, IGetDataListener listener) {
        String url;
        if (params == null) {
            params = new HashMap<>();
        }
        authParams(params);
        String paramStr = buildParamsStr(params);
        url = api + "?" + paramStr;
        httpGet(url, listener);
    }

    /**
     * The query carries only e, the encrypted JSON of all params plus the auth fields.
     */
    public void encpt_get(String api, HashMap<String, String> params, IGetDataListener listener) {
        String url = buildEncyptURL(api, params);
        httpGet(url, listener);
    }

    /**
     * Blocks the calling thread, returns null on network or JSON failure instead of calling a
     * listener, and never looks at the reply's code field.
     */
    public JSONObject syncGet(String api, HashMap<String, String> params) {
        String url = buildEncyptURL(api, params);
        return httpGet(url);
    }

    /**
     * Example: for api /list the result is HOST, then appID, then /list?e= followed by the
     * URL-encoded output of encrypt2.
     */
    public String buildEncyptURL(String api, HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        authParams(params);
        String paramStr = buildEncyptParamsStr(params);
        String baseURL = HOST +
                AppInfo.appID +
                api + "?e=" + encodeField(paramStr);
        return baseURL;
    }

    /**
     * Serialises params as a JSON object and uploads it under a name starting with post_, passing
     * the uploader's URL on unchanged. The null check only reports the key and does not skip it;
     * org.json's put with a null value removes the key rather than storing it.
     */
    private void params2OSS(HashMap<String, String> params, IExecListener<String> listener) {
        JSONObject obj = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    AppUtil.e(entry.getKey() + " is null ");
                }
                obj.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            AppUtil.e(e);
            listener.onFailure(null);
            return;
        }

        String jsData = obj.toString();
        String fileurl = "post_" + HelperFunc.getRandName(0);
        FileUploader.getInstance().uploadTempContent(jsData, fileurl, new IUploadListener() {

            @Override
            public void onSuccess(String url) {
                listener.onSuccess(url);
            }

            @Override
            public void onFailure(Object err) {
                listener.onFailure(err);
            }
        });
    }

    /**
     * Values are URL-encoded, keys follow HashMap order, which is unspecified, and because
     * authParams always adds entries the string always ends with a trailing &.
     */
    public String buildURL(String api, HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        authParams(params);
        String paramStr = buildParamsStr(params);
        String baseURL =
                HOST +
                        AppInfo.appID +
                        api + "?" + paramStr;
        return baseURL;
    }

    /**
     * Returns the URL without sending it, using api as a full base like the httpGet overload that
     * takes params.
     */
    public String buildHttp(String api, HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        authParams(params);
        String paramStr = buildParamsStr(params);
        return api + "?" + paramStr;
    }

    /**
     * Keys are appended without encoding, and a null value becomes key= because encodeField maps
     * null to an empty string. Example: {t: 12} gives t=12&.
     */
    private String buildParamsStr(HashMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                AppUtil.e(entry.getKey() + " is null ");
            }
            String value = encodeField(entry.getValue());
            sb.append(entry.getKey()).append("=").append(value).append("&");
        }
        return sb.toString();
    }


    /**
     * A key whose put throws is reported and skipped so the rest are still sent; null values drop
     * out because org.json's put removes them.
     */
    private String buildEncyptParamsStr(HashMap<String, String> params) {
        JSONObject obj = new JSONObject();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            try {
                obj.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                AppUtil.e(e);
            }
        }
        String strJson = obj.toString();
        AppUtil.d(strJson);
        return HelperFunc.encrypt2(strJson);
    }

    /**
     * Because put replaces entries, any caller values for a, c, v, l, n, d, t and z are
     * overwritten, as are u and x when signed in. The same timestamp string goes into t and into
     * the hash, so they always match. Example: uid 42, token abc and timestamp 1700 hash the
     * string 42_abc_1700_ followed by the secret; a uid of 0 or below sends neither u nor x.
     */
    private void authParams(HashMap<String, String> params) {
        String timespm = HelperFunc.getTimestamp();
        params.put("a", AppInfo.appID);
        params.put("c", AppInfo.appChannel);
        params.put("v", Integer.toString(AppInfo.appBuildNumber));
        params.put("l", AppInfo.appLanguage);
        params.put("n", AppInfo.appCountry);
        params.put("d", AppInfo.getUUID());
        params.put("t", timespm);
        params.put("z", AppInfo.LIB_VER);

        int uid = AppInfo.getUID();
        if (uid > 0) {
            String token = AppInfo.getLocalToken();
            String sign = uid + "_" + token + "_" + timespm + "_" + secret;
            params.put("u", Integer.toString(uid));
            params.put("x", MD5Util.md5(sign));
        }
    }

    /**
     * Runs on the calling thread and does not check the HTTP status; any body that parses as JSON
     * goes through getData, and every failure returns null.
     */
    public JSONObject httpGet(String url) {
        final Request request = new Request.Builder()
                .url(url)
                .build();
        AppUtil.d(url);
        try {
            Response response = client.newCall(request).execute();
            String res = response.body().string();
            AppUtil.d(res);
            JSONObject jobj = new JSONObject(res);
            return getData(jobj);
        } catch (JSONException | IOException e) {
            AppEventRecorder.appErr("网络连接", e.getMessage());
            AppUtil.e(e);
        }
        return null;
    }

    /**
     * Callbacks run on an OkHttp worker thread, not on the caller's thread. A transport failure or
     * non-2xx status gives NETWORK_ERR, a body that is not JSON or lacks an int code gives
     * JSON_ERR, and a failed body read gives IO_ERR.
     */
    public void httpGet(String url, IGetDataListener listener) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        AppUtil.d(url);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppEventRecorder.appErr("网络连接", e.getMessage());
                listener.onFailure(new ServiceErr(ServiceCode.NETWORK_ERR.getCode()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    // The body is never read on this path, so closing the response here is what
                    // releases the connection.
                    response.close();
                    listener.onFailure(new ServiceErr(ServiceCode.NETWORK_ERR.getCode()));
                    return;
                }
                try {
                    String res = response.body().string();
                    AppUtil.d(res);
                    onJsonResult(res, listener);
                } catch (JSONException e) {
                    AppEventRecorder.appErr("网络连接", e.getMessage());
                    AppUtil.e(e);
                    listener.onFailure(new ServiceErr(ServiceCode.JSON_ERR.getCode()));
                } catch (IOException e) {
                    AppEventRecorder.appErr("网络连接", e.getMessage());
                    AppUtil.e(e);
                    listener.onFailure(new ServiceErr(ServiceCode.IO_ERR.getCode()));
                }
            }
        });
    }

    /**
     * Each character read triggers onRead with the whole text so far, not just the new part: body
     * ab gives onRead a, onRead ab, then onEnd ab. After 60 seconds from the start of reading, the
     * stream stops with NETWORK_ERR and onEnd is never called. Any exception, including one thrown
     * by a listener, is reported as JSON_ERR.
     */
    public void httpGetCharStream(String url, IStreamDataListener<String> listener) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        AppUtil.d(url);

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppEventRecorder.appErr("网络连接", e.getMessage());
                listener.onFailure(new ServiceErr(ServiceCode.NETWORK_ERR.getCode()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Try-with-resources closes the body on every exit, including the early returns.
                try (ResponseBody responseBody = response.body()) {
                    if (!response.isSuccessful()) {
                        listener.onFailure(new ServiceErr(ServiceCode.NETWORK_ERR.getCode()));
                        return;
                    }
                    if (responseBody == null) {
                        listener.onFailure(new ServiceErr(ServiceCode.NETWORK_ERR.getCode()));
                        return;
                    }
                    BufferedReader reader = new BufferedReader(responseBody.charStream());
                    StringBuilder fullText = new StringBuilder();
                    int nextChar;
                    long start = System.currentTimeMillis();
                    while ((nextChar = reader.read()) != -1) {
                        fullText.append((char) nextChar);
                        String txt = fullText.toString();
                        AppUtil.d(txt);
                        // The elapsed time is checked only after a character arrives, so a stalled
                        // stream is ended by the 60-second read timeout instead.
                        long duration = System.currentTimeMillis() - start;
                        if (duration > 1000 * 60) {
                            listener.onFailure(new ServiceErr(ServiceCode.NETWORK_ERR.getCode()));
                            return;
                        } else {
                            listener.onRead(txt);
                        }
                    }
                    listener.onEnd(fullText.toString());
                } catch (Exception e) {
                    AppEventRecorder.appErr("网络连接", e.getMessage());
                    AppUtil.e(e);
                    listener.onFailure(new ServiceErr(ServiceCode.JSON_ERR.getCode()));
                }
            }
        });
    }

    /**
     * Code 0 passes the payload through getData. Code 403 first clears stored credentials and
     * broadcasts SYS_AUTH_FAIL. Every non-zero code fails with the server's msg, or with an empty
     * string when msg is absent.
     */
    private void onJsonResult(String res, IGetDataListener<Object> listener) throws JSONException {
        JSONObject jobj = new JSONObject(res);
        int code = jobj.getInt("code");
        if (code == ServiceCode.OK.getCode()) {
            JSONObject data = getData(jobj);
            listener.onSuccess(data);
        } else {

            if (code == ServiceCode.AUTH_ERR.getCode()) {
                AppInfo.clearCredential();
                AppEvent.getInstance().send(Sys_Event.SYS_AUTH_FAIL);
            }

            String msg = jobj.optString("msg");
            listener.onFailure(new ServiceErr(code, msg));
        }
    }

    /**
     * The value of encypt is never read; only whether the key is present matters. Decrypted text
     * that parses as an object is returned as-is; an array is wrapped as {data: [...]}; other text
     * becomes {data: text}; text that StringUtil.isEmpty rejects yields {}.
     */
    JSONObject getData(JSONObject jobj) {
        if (jobj.has("encypt")) {
            String data = jobj.optString("data");
            data = HelperFunc.decrypt2(data);
            if (AppUtil.isDebug()) {
                AppUtil.d("decrpt:%s", data);
            }
            if (StringUtil.isEmpty(data)) {
                return new JSONObject();
            }
            try {
                return new JSONObject(data);
            } catch (JSONException e) {
                AppUtil.d("not JSONObject");
            }
            JSONObject jso = new JSONObject();
            try {
                JSONArray jarr = new JSONArray(data);
                jso.put("data", jarr);
            } catch (JSONException e) {
                AppUtil.d("not JSONArray");
                try {
                    jso.put("data", data);
                } catch (JSONException ex) {
                    AppUtil.e(ex);
                }
            }
            return jso;
        }

        return __getData(jobj);
    }

    /**
     * Unwraps the plain data field in the same way as getData. A missing data key makes both
     * lookups throw, which leaves an empty object.
     */
    JSONObject __getData(JSONObject jobj) {
        JSONObject resultObj = null;

        try {
            Object rawData = jobj.get("data");
            if (rawData instanceof JSONObject)
                resultObj = jobj.getJSONObject("data");
            else if (rawData instanceof JSONArray) {
                resultObj = new JSONObject();
                resultObj.put("data", (JSONArray) rawData);
            }
        } catch (JSONException e) {
            AppUtil.e(e);
        }
        if (resultObj == null) {
            resultObj = new JSONObject();
            try {
                resultObj.put("data", jobj.getString("data"));
            } catch (JSONException e) {
                AppUtil.e(e);
            }
        }
        return resultObj;
    }

    /**
     * Uses the same secret suffix as authParams, so any string can be signed under one scheme.
     */
    public static String signStr(String s) {
        return MD5Util.md5(s + "_" + secret);
    }

    /**
     * Uses form encoding, so a space becomes +, unlike encodeURIComponent. The fallback that
     * returns s unchanged could only run if UTF-8 were unsupported, and every Java platform must
     * support UTF-8.
     */
    public static String encodeField(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "utf-8");
        } catch (UnsupportedEncodingException e) {
            AppUtil.e(e);
        }
        return s;
    }

    /**
     * Converts URLEncoder's form encoding to JavaScript encodeURIComponent style. A literal + in
     * the input is already %2B, so only spaces become %20, and ! ' ( ) ~ are left literal.
     * Example: a b(1) becomes a%20b(1).
     */
    public static String encodeURIComponent(String s) {
        String result = s;

        try {
            result = URLEncoder.encode(s, "UTF-8")
                            .replaceAll("\\+", "%20")
                            .replaceAll("\\%21", "!")
                            .replaceAll("\\%27", "'")
                            .replaceAll("\\%28", "(")
                            .replaceAll("\\%29", ")")
                            .replaceAll("\\%7E", "~");
        } catch (UnsupportedEncodingException e) {
        }

        return result;
    }

    /**
     * Null passes through unchanged. URLDecoder also turns + into a space, which
     * encodeURIComponent never produces but raw input might contain.
     */
    public static String decodeURIComponent(String s) {
        if (s == null) {
            return null;
        }

        String result = s;

        try {
            result = URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        return result;
    }
}
