/*
 * Builds request payloads for the AI presentation features, sends them to backend services and
 * caches theme lists between calls. Outline and deck creation wrap their arguments in an outer
 * JSON envelope. The envelope holds func, sometimes api_type or version, and a params payload. It
 * goes to ApiTaskMgr.execBigTask, which uploads it, submits the task and polls until a result
 * arrives. Theme lists, progress queries and app config go through MainService directly. Streamed
 * outlines first fetch a token, sign it and then open the stream. The singleton keeps the theme
 * caches in its fields, so every caller shares them, and every result arrives through a listener
 * callback.
 */
package com.priratra.globallibs.business;

import com.priratra.globallibs.entity.ThemeEntiry;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.entity.XFThemeEntiry;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IStreamDataListener;
import com.priratra.globallibs.service.AppClient;
import com.priratra.langlibs.R;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AI PPT 业务管理类
 */
public class AiPPTMgr {
    /**
     * Created on the first getInstance call and then reused, so the theme caches below outlive any
     * single screen or caller.
     */
    private static AiPPTMgr instance;
    public static String debugApiType = "-1";
    public static String debugApiType2 = "-1";
    /**
     * Starts as an empty list so the append branch in getThemeList can call addAll on it. A normal
     * fetch replaces it outright, and a fetch with more set to true extends it.
     */
    private List<ThemeEntiry> themeList = new ArrayList<>();
    /**
     * Null until the first successful getXFThemeList. An empty server list is stored but still
     * counts as a miss, so the next call fetches again.
     */
    private List<XFThemeEntiry> xfThemeList;
    /**
     * Keyword of the last theme fetch with more set to false, compared with the requested keyword
     * for a cache hit. The chained fetch for "" never overwrites it.
     */
    private String keywords;
    /**
     * API type that produced the current themeList.
     */
    private String themeApiType;

    /**
     * Double-checked lazy creation: the outer check skips the lock once the instance exists, and
     * the inner check stops a second thread that also saw null from building another one.
     */
    public static AiPPTMgr getInstance() {
        if (instance == null) {
            synchronized (AiPPTMgr.class) {
                if (instance == null) {
                    instance = new AiPPTMgr();
                }
            }
        }
        return instance;
    }

    /**
     * 根据关键词创建ppt大纲
     *
     * @param key    关键词
     * @param lang   语言
     * @param result 异步回调
     */
    public void createOutline(final String key, final String lang, final IGetDataListener<JSONObject> result) {
        // reqParams holds the service arguments, and params is the envelope whose params key
        // carries reqParams serialised to a string, e.g.
        // {"func":"createOutline","params":"{\"query\":...,\"author\":...}"}.
        JSONObject reqParams = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            // The literal "author" is sent when no user is logged in; otherwise the logged-in
            // user's nickname is sent.
            String author = "author";
            UserInfoEntity loginEntry = MainMgr.getInstance().getUserinfo();
            if (loginEntry != null) {
                author = loginEntry.nickname;
            }
            reqParams.put("query", key);
            reqParams.put("author", author);
            // For a null lang the language key is left out of the payload rather than sent empty.
            if (lang != null) {
                reqParams.put("language", lang);
            }
            params.put("func", "createOutline");
            params.put("params", reqParams.toString());
        } catch (JSONException e) {
            result.onFailure(null);
        }

        // The envelope is uploaded and run as an xf_ppt task. result gets the downloaded result
        // JSON, or onSuccess(null) if the task reports failure.
        ApiTaskMgr.getInstance().execBigTask("xf_ppt", params, result);
    }

    /**
     * 使用文档生成PPT大纲
     *
     * @param key    关键词
     * @param docUrl 文档url
     * @param lang   语言
     * @param result 异步回调
     */
    public void createOutlineByDoc(final String key, final String docUrl, final String lang, final IGetDataListener<JSONObject> result) {
        JSONObject reqParams = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            // Only the file's full name is taken from docInfo, for file_name; file_url carries
            // docUrl exactly as passed.
            FileInfo docInfo = FileUtil.getFileInfo(docUrl);

            String author = "author";
            UserInfoEntity loginEntry = MainMgr.getInstance().getUserinfo();
            if (loginEntry != null) {
                author = loginEntry.nickname;
            }
            reqParams.put("query", key);
            reqParams.put("file_url", docUrl);
            reqParams.put("file_name", docInfo.getFullName());
            reqParams.put("author", author);
            if (lang != null) {
                reqParams.put("language", lang);
            }
            // Same envelope shape as createOutline, plus file_url and file_name, under func
            // createOutlineByDoc.
            params.put("func", "createOutlineByDoc");
            params.put("params", reqParams.toString());

        } catch (JSONException e) {
            result.onFailure(null);
        }

        ApiTaskMgr.getInstance().execBigTask("xf_ppt", params, result);
    }

    /**
     * 获取官方PPT主题列表
     *
     * @param result
     */
    public void getXFThemeList(final IGetDataListener<List<XFThemeEntiry>> result) {
        // A cache hit needs a list stored by an earlier successful fetch that is non-empty. The
        // cached list object itself is handed back, so every caller shares it.
        if (xfThemeList != null && !xfThemeList.isEmpty()) {
            result.onSuccess(xfThemeList);
            return;
        }

        MainService.getInstance().aipptGeneral("themeList", null, new IGetDataListener<Object>() {
            @Override
            public void onSuccess(Object resultObj) {
                try {
                    JSONObject dto = (JSONObject) resultObj;
                    List<XFThemeEntiry> themeList = new ArrayList<>();
                    // Each element must have key, name and thumbnail. A missing field makes
                    // getString throw, and the catch then fails the whole list rather than
                    // skipping that one entry.
                    JSONArray themeArry = dto.getJSONArray("data");
                    for (int i = 0; i < themeArry.length(); i++) {
                        JSONObject t = themeArry.getJSONObject(i);
                        XFThemeEntiry entiry = new XFThemeEntiry();
                        entiry.key = t.getString("key");
                        entiry.name = t.getString("name");
                        entiry.thumbnail = t.getString("thumbnail");
                        themeList.add(entiry);
                    }
                    // Stored before the callback fires, so any later call is answered from this
                    // list without a request.
                    xfThemeList = themeList;
                    result.onSuccess(xfThemeList);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    result.onFailure(null);
                }
            }

            @Override
            public void onFailure(Object errcode) {
                result.onFailure(errcode);
            }
        });
    }

    /**
     * 创建ppt任务
     *
     * @param key    关键词
     * @param outline    大纲
     * @param theme  主题
     * @param lang   语言
     * @param result
     */
    public void createPPT(final String key, final String outline, final String theme, final String lang, final IGetDataListener<String> result) {
        JSONObject reqParams = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            String author = "author";
            UserInfoEntity loginEntry = MainMgr.getInstance().getUserinfo();
            if (loginEntry != null) {
                author = loginEntry.nickname;
            }
            reqParams.put("query", key);
            reqParams.put("outline", outline);
            reqParams.put("theme", theme);
            reqParams.put("author", author);
            // is_figure is always sent as true. As in the outline calls, language is added only
            // for a non-null lang.
            reqParams.put("is_figure", true);
            if (lang != null) {
                reqParams.put("language", lang);
            }
            params.put("func", "createByOutline");
            params.put("params", reqParams.toString());
        } catch (JSONException e) {
            result.onFailure(null);
        }

        ApiTaskMgr.getInstance().execBigTask("xf_ppt", params, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject resultObj) {
                try {
                    // The session id sits at result.data.sid. optString yields "" when sid is
                    // absent, so a missing sid and an empty sid both end in onFailure(null). If
                    // the task reported failure, resultObj is null, the call throws, and the catch
                    // also reports onFailure(null).
                    JSONObject dto = resultObj.getJSONObject("result").getJSONObject("data");
                    String sid = dto.optString("sid");
                    if (sid.isEmpty()) {
                        result.onFailure(null);
                    } else {
                        result.onSuccess(sid);
                    }
                } catch (Exception ex) {
                    result.onFailure(null);
                }
            }

            @Override
            public void onFailure(Object errcode) {
                result.onFailure(errcode);
            }
        });
    }


    /**
     * 获取进度
     *
     * @param sid    标识
     * @param result
     */
    public void progress(String sid, final IGetDataListener<JSONObject> result) {
        JSONObject postData = new JSONObject();
        try {
            // The query body is a one-key object serialised to a string, e.g. {"sid":"abc"}.
            postData.put("sid", sid);
        } catch (JSONException e) {
            result.onFailure(null);
        }

        MainService.getInstance().aipptGeneral("query", postData.toString(), new IGetDataListener<Object>() {
            @Override
            public void onSuccess(Object resultObj) {
                try {
                    // The service response is passed through unchanged. A response that is not a
                    // JSONObject fails the cast and becomes onFailure(null).
                    JSONObject dto = (JSONObject) resultObj;
                    result.onSuccess(dto);
                } catch (Exception ex) {
                    result.onFailure(null);
                }
            }

            @Override
            public void onFailure(Object errcode) {
                result.onFailure(errcode);
            }
        });
    }


    ///========================================================== AI PPT新接口 =================================================================//

    public void createOutlineV2(final String type, final String key, final String lang, final IGetDataListener<JSONObject> result) {
        // V2 envelopes carry api_type at the outer level next to func and send topic instead of
        // query. They include no author and run as the ai_ppt task rather than xf_ppt.
        JSONObject reqParams = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            params.put("api_type", type);
            params.put("func", "createOutline");
            reqParams.put("topic", key);
            if (lang != null) {
                reqParams.put("language", lang);
            }
            params.put("params", reqParams.toString());
        } catch (JSONException e) {
            result.onFailure(null);
        }

        ApiTaskMgr.getInstance().execBigTask("ai_ppt", params, result);
    }

    /**
     * Here params holds reqParams as a nested JSON object, not a string as in the other envelopes.
     * The file URL and name go in exactly as given, with no local file lookup, and the key is sent
     * as query.
     */
    public void createOutlineByDocV2(final String type, final String key, final String fileurl, final String filename, final String lang, final IGetDataListener<JSONObject> result) {
        JSONObject reqParams = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            params.put("api_type", type);
            params.put("func", "createOutlineByFile");

            reqParams.put("fileurl", fileurl);
            reqParams.put("filename", filename);
            reqParams.put("query", key);

            if (lang != null) {
                reqParams.put("language", lang);
            }
            params.put("params", reqParams);

        } catch (JSONException e) {
            result.onFailure(null);
        }

        ApiTaskMgr.getInstance().execBigTask("ai_ppt", params, result);
    }

    /**
     * Plain fetch that may replace the cache. This overload passes more as false to the
     * four-argument version.
     */
    public void getThemeList(final String type, final String keyword, final IGetDataListener<List<ThemeEntiry>> result) {
        getThemeList(type, keyword, false, result);
    }

    /**
     * With more set to false, the fetched list replaces the cache and records keyword and type.
     * With more set to true, the fetched list is appended to the current list. A plain fetch that
     * leaves fewer than 10 themes for a non-empty keyword chains one further fetch with keyword
     * "", and the caller gets the combined list in a single callback.
     */
    public void getThemeList(final String type, final String keyword, final boolean more, final IGetDataListener<List<ThemeEntiry>> result) {
        // A cache hit needs a non-empty list, the same keyword and the same type; the more flag is
        // not checked, as the request has no page and would return the same themes again.
        // keyword must be non-null because equals is called on it.
        if (themeList != null && !themeList.isEmpty() && keyword.equals(this.keywords)
                && TextUtils.equals(type, this.themeApiType)) {
            result.onSuccess(themeList);
            return;
        }

        MainService.getInstance().aipptThemeList(type, keyword, new IGetDataListener<Object>() {
            @Override
            public void onSuccess(Object resultObj) {
                try {
                    JSONObject dto = (JSONObject) resultObj;
                    List<ThemeEntiry> themeList = new ArrayList<>();
                    // Themes are read from the list array; each needs id, title and thumbnail,
                    // with title stored as name. Any missing field fails the entire call.
                    JSONArray themeArry = dto.getJSONArray("list");
                    for (int i = 0; i < themeArry.length(); i++) {
                        JSONObject t = themeArry.getJSONObject(i);
                        ThemeEntiry entiry = new ThemeEntiry();
                        entiry.id = t.getString("id");
                        entiry.name = t.getString("title");
                        entiry.thumbnail = t.getString("thumbnail");
                        themeList.add(entiry);
                    }
                    if (more) {
                        // The cache is appended to while keywords and themeApiType still name the
                        // original request. A later cache hit for that keyword and type therefore
                        // returns the combined list.
                        AiPPTMgr.this.themeList.addAll(themeList);
                    } else {
                        AiPPTMgr.this.themeList = themeList;
                        AiPPTMgr.this.keywords = keyword;
                        AiPPTMgr.this.themeApiType = type;
                    }
                    // Example: keyword "travel" returns 4 themes and 4 < 10, so a request for ""
                    // follows, appends, say, 20 more, and the callback gets 24. The chained call
                    // has more set to true, so it never chains again. Its own cache check misses
                    // because "" differs from the stored keyword.
                    if (AiPPTMgr.this.themeList.size() < 10 && !more && !keyword.isEmpty()) {
                        // If the original keyword was already "", the list is returned as it is
                        // without a second request.
                        getThemeList(type, "", true, result);
                    } else {
                        result.onSuccess(AiPPTMgr.this.themeList);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    result.onFailure(null);
                }
            }

            @Override
            public void onFailure(Object errcode) {
                // Failures from the first fetch and from the chained fetch reach the same
                // listener. After a failed chained fetch, the cache still holds the first, short
                // list.
                result.onFailure(errcode);
            }
        });
    }

    public void createPPTV2(final String type, final String query, final String outline, final String themeid, final IGetDataListener<String> result) {
        JSONObject params = new JSONObject();
        JSONObject reqParams = new JSONObject();
        try {
            // version 2 and api_type sit on the outer envelope. thumbnail is sent as the string
            // "false", not a boolean.
            params.put("version", 2);
            params.put("api_type", type);
            params.put("func", "createPPT");
            reqParams.put("query", query);
            reqParams.put("outline", outline);
            reqParams.put("themeid", themeid);
            reqParams.put("thumbnail", "false");
            params.put("params", reqParams.toString());

        } catch (JSONException e) {
            result.onFailure(null);
        }

        ApiTaskMgr.getInstance().execBigTask("ai_ppt", params, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject resultObj) {
                try {
                    // Here the task's result field is itself the sid string. getString throws if
                    // it is absent, and a null resultObj from a failed task also throws. Both
                    // cases, and an empty sid, end in onFailure(null).
                    String sid = resultObj.getString("result");
                    if (sid.isEmpty()) {
                        result.onFailure(null);
                    } else {
                        result.onSuccess(sid);
                    }
                } catch (Exception ex) {
                    result.onFailure(null);
                }
            }

            @Override
            public void onFailure(Object errcode) {
                result.onFailure(errcode);
            }
        });
    }

    /**
     * Runs in two steps: a chat token is requested for the topic and lang, then the token is
     * signed with AppClient.signStr. The token and signature then open the outline stream, whose
     * data goes to listener. A failure in either step reaches listener.onFailure, and a token
     * response without a token field becomes onFailure(null).
     */
    public void getPPTOutlineStream(String content, String lang, IStreamDataListener<String> listener) {
        try {
            JSONObject t = new JSONObject();
            t.put("topic", content);
            t.put("lang", lang);

            MainService.getInstance().getChatToken(6013, "ppt_outline", t, new IGetDataListener<Object>() {
                @Override
                public void onSuccess(Object resultObj) {
                    try {
                        JSONObject dto = (JSONObject) resultObj;
                        String token = dto.getString("token");
                        String sign = AppClient.signStr(token);

                        MainService.getInstance().getPPTOutlineStream(token, sign, listener);
                    } catch (Exception ex) {
                        listener.onFailure(null);
                    }
                }

                @Override
                public void onFailure(Object errcode) {
                    listener.onFailure(errcode);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            listener.onFailure(null);
        }
    }

    /**
     * Same token, sign and stream sequence as getPPTOutlineStream. The token request uses a
     * different id and label, and the stream call gets an extra leading "raw" argument.
     */
    public void getPPTOutlineStream2(String content, String lang, IStreamDataListener<String> listener) {
        try {
            JSONObject t = new JSONObject();
            t.put("topic", content);
            t.put("lang", lang);

            MainService.getInstance().getChatToken(6007, "doc_generate", t, new IGetDataListener<Object>() {
                @Override
                public void onSuccess(Object resultObj) {
                    try {
                        JSONObject dto = (JSONObject) resultObj;
                        String token = dto.getString("token");
                        String sign = AppClient.signStr(token);
                        MainService.getInstance().getPPTOutlineStream("raw", token, sign, listener);
                    } catch (Exception ex) {
                        listener.onFailure(null);
                    }
                }

                @Override
                public void onFailure(Object errcode) {
                    listener.onFailure(errcode);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onFailure(null);
        }
    }

    /**
     * 获取自动切换接口
     *
     * @param listener 异步接口
     */
    public void getType(IGetDataListener<String> listener) {
        // The value returned is the s2 string inside cfg of app config 6005. If cfg or s2 is
        // missing, the failure carries the R.string.errcode_10009 resource id rather than a server
        // error code.
        MainService.getInstance().getAppCfg(6005, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject resultObj) {
                try {
                    JSONObject cfg = resultObj.getJSONObject("cfg");
                    String type = cfg.getString("s2");
                    listener.onSuccess(type);
                } catch (JSONException e) {
                    listener.onFailure(R.string.errcode_10009);
                }
            }

            @Override
            public void onFailure(Object errcode) {
                listener.onFailure(errcode);
            }
        });
    }

}
