/*
 * Supports speech-to-text work. It fetches and caches recognition settings from MainService and
 * builds the JSON parameter objects for recognition requests. It also manages the temporary pcm,
 * txt and aac files of a live transcription session and submits sessions as jobs. Submission
 * uploads the text file first, then the audio if there is any, and passes the remote URLs to
 * JobMgr. All temporary files share the base name real_audio and differ only by extension, so the
 * create, check and finish methods address the same files.
 */
package com.priratra.globallibs.business;

import android.net.Uri;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.audio.PCMToAAC;
import com.priratra.globallibs.constant.AppJobType;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IUploadListener;

import java.io.File;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AIAudioMgr {
    /**
     * 临时文件特征名称
     */
    final static String TMP_FILE_NAME = "real_audio";

    /**
     * 音频文件的扩展名称
     */
    final static String TMP_AUDIO_EXT = "pcm";
    /**
     * Extension of the compressed file that pcm2Aac writes and finishTranscribeSession deletes.
     */
    final static String TMP_AAC_EXT = "aac";

    /**
     * 转写结果文件的扩展名称
     */
    final static String TMP_TXT_EXT = "txt";

    /**
     * freeTimes, aliToken, asrCfg and languageCfg are filled together by a successful loadCfg and
     * stay unset until then.
     */
    private int freeTimes;
    private String aliToken;

    public static AIAudioMgr getInstance() {
        if (_instance == null) {
            _instance = new AIAudioMgr();
        }
        return _instance;
    }

    private static AIAudioMgr _instance;

    public void loadCfg(final IGetDataListener<Boolean> listener) {
        // After any earlier success aliToken is non-null, because optString returns an empty
        // string rather than null for a missing key. Later calls therefore answer true without
        // another request.
        if (aliToken != null) {
            listener.onSuccess(true);
            return;
        }
        MainService.getInstance().getTencentAsrCfg(new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject j) {
                freeTimes = j.optInt("freetimes");
                aliToken = j.optString("ali_token");
                asrCfg = j.optJSONArray("voice_cfg");
                languageCfg = j.optJSONObject("language_cfg");
                listener.onSuccess(true);
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(false);
            }
        });
    }

    final String ZH_KEY = "ZH";
    final String EN_KEY = "EN";

    /**
     * Needs languageCfg from a successful loadCfg. Each key is lowercased and tested as a
     * substring of language, which is left as given, so key ZH matches zh-CN but not ZH-CN. The
     * first match in key order wins. With no match, the EN or ZH entry is chosen by
     * AppUtil.isGoogle.
     */
    public String getAliAppID(String language) {
        Iterator<String> keys = languageCfg.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (language.contains(key.toLowerCase())) {
                return languageCfg.optString(key);
            }
        }
        if (AppUtil.isGoogle()) {
            return languageCfg.optString(EN_KEY);
        } else {
            return languageCfg.optString(ZH_KEY);
        }
    }

    public JSONArray getAsrCfg() {
        return asrCfg;
    }

    private JSONArray asrCfg;
    private JSONObject languageCfg;

    public String getAliToken() {
        return aliToken;
    }

    /**
     * Uploads contentFile first, then localFile if it is not null, then submits the job. A failure
     * at either upload goes to listener and ends the chain.
     */
    public void submitRealtimeAsr(String displayName, Uri localFile, String contentFile, final IGetDataListener listener) {

        FileUploader.getInstance().uploadContent(contentFile, new IUploadListener() {
            @Override
            public void onSuccess(String remoteTxtUrl) {
                JSONArray outputs = new JSONArray();
                outputs.put(remoteTxtUrl);

                if (localFile == null) {
                    // Resolves to the private overload because outputs is a JSONArray, with null
                    // as its audio URL.
                    submitRealtimeAsr(displayName, null, outputs, listener);
                } else {
                    FileUploader.getInstance().uploadFile(localFile, new IUploadListener() {
                        @Override
                        public void onSuccess(String remoteAduioUrl) {
                            submitRealtimeAsr(displayName, remoteAduioUrl, outputs, listener);
                        }

                        @Override
                        public void onFailure(Object error) {
                            listener.onFailure(error);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * 提交实时听写作业
     */
    private void submitRealtimeAsr(String displayName, String audioFile, JSONArray outputs, final IGetDataListener listener) {

        // The input array always holds exactly one object, and url is set on it only when an audio
        // URL was uploaded.
        JSONArray inputs = new JSONArray();
        JSONObject sourceFile = new JSONObject();
        if (audioFile != null) {
            try {
                sourceFile.put("url", audioFile);
            } catch (JSONException e) {
                AppUtil.e(e);
            }
        }
        inputs.put(sourceFile);

        // The job is submitted with type AUDIO2TXT_REALTIME, and listener receives JobMgr's
        // result.
        JobMgr.getInstance().submitJob(displayName, AppJobType.AUDIO2TXT_REALTIME, inputs, outputs, listener);
    }

    /**
     * 创建AI听写参数
     */
    public static JSONArray buildAsrParams(String[] urls) {
        JSONArray params = new JSONArray();
        for (int i = 0; i < urls.length; i++) {
            // Each URL gets the default language and channel, giving one parameter object per URL
            // in input order.
            params.put(buildAsrParams(urls[i], null, -1));
        }
        return params;
    }

    /**
     * 创建AI听写参数
     */
    public static JSONArray buildAsrParams(String url, String language) {
        JSONArray params = new JSONArray();
        params.put(buildAsrParams(url, language, -1));
        return params;
    }

    /**
     * 创建AI听写参数
     */
    public static JSONObject buildAsrParams(String url, String language, int channel) {
        JSONObject p = new JSONObject();
        try {
            // Example: buildAsrParams("u", null, -1) yields language 16k_zh, channel 1 and url u.
            // Any negative channel becomes 1, while zero and positive values pass through
            // unchanged.
            if (language == null) {
                language = "16k_zh";
            }
            if (channel < 0) {
                channel = 1;
            }
            p.put("language", language);
            p.put("channel", channel);
            p.put("url", url);
        } catch (Exception e) {
            AppUtil.e(e);
        }
        return p;
    }

    /**
     * 创建AI听写参数
     */
    public static JSONArray buildAliAsrParams(String file_link, String appkey, long audioDuration) {
        JSONArray params = new JSONArray();
        params.put(buildAliAsrParams(file_link, appkey, -1, audioDuration));
        return params;
    }

    /**
     * 创建AI听写参数
     */
    public static JSONObject buildAliAsrParams(String file_link, String appkey, int channel, long audioDuration) {
        JSONObject p = new JSONObject();
        try {
            p.put("file_link", file_link);
            p.put("appkey", appkey);
            // enable_sample_rate_adaptive is always sent as true, and the duration goes under the
            // priratra_duration key as given.
            p.put("enable_sample_rate_adaptive", true);
            p.put("priratra_duration", audioDuration);
        } catch (Exception e) {
            AppUtil.e(e);
        }
        return p;
    }

    /**
     * 创建实时听写需要的临时文件
     */
    public static File[] createTranscribeFiles() {
        // 如果已经存在历史缓存，则清除
        FileUtil.clearExternalFile(TMP_FILE_NAME, TMP_AUDIO_EXT);
        // Both old files are removed before new ones are created, so a new session never starts
        // with leftover content.
        FileUtil.clearExternalFile(TMP_FILE_NAME, TMP_TXT_EXT);

        File audio = FileUtil.createExternalFile(TMP_FILE_NAME, TMP_AUDIO_EXT);
        File txt = FileUtil.createExternalFile(TMP_FILE_NAME, TMP_TXT_EXT);
        // Null means that either file is missing after creation, so callers must check the result
        // before use.
        if (audio.exists() && txt.exists()) {
            return new File[]{audio, txt};
        }
        return null;
    }

    /**
     * 检测是否存在实时听写文件
     */
    public static File[] checkLastTranscribeSession() {
        // Reports an earlier session only when both its pcm and txt files are still present. One
        // file alone yields null.
        File audio = FileUtil.getExternalFile(TMP_FILE_NAME, TMP_AUDIO_EXT);
        File txt = FileUtil.getExternalFile(TMP_FILE_NAME, TMP_TXT_EXT);
        if (audio.exists() && txt.exists()) {
            return new File[]{audio, txt};
        }
        return null;
    }

    /**
     * 识别结束，删除临时文件
     */
    public static void finishTranscribeSession() {
        File pcm = FileUtil.getExternalFile(TMP_FILE_NAME, AIAudioMgr.TMP_AUDIO_EXT);
        File txt = FileUtil.getExternalFile(TMP_FILE_NAME, AIAudioMgr.TMP_TXT_EXT);
        File aac = FileUtil.getExternalFile(TMP_FILE_NAME, AIAudioMgr.TMP_AAC_EXT);
        // Each file is deleted only if it exists, so this can run even when a session produced
        // none of them.
        if (pcm.exists()) {
            pcm.delete();
        }
        if (txt.exists()) {
            txt.delete();
        }
        if (aac.exists()) {
            aac.delete();
        }
    }

    public static void pcm2Aac(File file, int sample_rate, int channel, IExecListener<Uri> listener) {
        // Conversion runs inside the runnable given to AppUtil.newThread, and listener.onSuccess
        // is called from that runnable once conversion returns.
        AppUtil.newThread(() -> {
            Uri uri = pcm2Aac(file, sample_rate, channel);
            listener.onSuccess(uri);
        });
    }

    public static Uri pcm2Aac(File file, int sample_rate, int channel) {
        // Every call writes to the same cache path, built from real_audio and aac.
        String aacFile = FileUtil.getExternalCacheFilePath(TMP_FILE_NAME, AIAudioMgr.TMP_AAC_EXT);
        PCMToAAC spx = new PCMToAAC(aacFile, sample_rate, channel);
        spx.convert(file);
        return FileUtil.file2uri(new File(aacFile));
    }
}
