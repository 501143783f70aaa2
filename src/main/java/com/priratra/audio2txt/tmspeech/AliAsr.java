/*
 * Streams microphone audio to a cloud speech recognizer through the NativeNui SDK, saving both the
 * raw audio and the text. init builds the AudioRecord, copies the SDK's model assets and starts
 * the ali_asr handler thread. start opens the audio file, initializes NativeNui with the
 * connection config and recognition params, then posts startDialog to that thread. The SDK pulls
 * samples through onNuiNeedAudioData, which reads the recorder and appends the samples to the
 * audio file, and it drives the recorder through onNuiAudioStateChanged. Partial results go to
 * currentStr and finished sentences to msgList; both are reported to the listener, and completion
 * returns the audio file's URI.
 */
package com.priratra.audio2txt.tmspeech;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeNuiCallback;
import com.alibaba.idst.nui.KwsResult;
import com.alibaba.idst.nui.NativeNui;
import com.priratra.audio2txt.untils.LangUtil;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.AIAudioMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.misc.HttpUtil;
import com.priratra.globallibs.permission.PermissionTool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AliAsr implements IAsr, INativeNuiCallback {
    public static final int SAMPLE_RATE = 16000;
    public static final int BIT_RATE = 28000;

    static final String API_ADDRESS = "wss://nls-gateway.aliyuncs.com:443/ws/v1";

    // 录音窗口时间为20ms, 窗口字节大小= SAMPLERATE * FORMAT * CHANNEL / BITS_OF_BYTE * WINDOWS_TIME / WINDOWS_PER_SECOND.
    static final int WAVE_FROM_SIZE = SAMPLE_RATE * 16 * 1 / 8 * 20 / 1000;

    private NativeNui nui_instance;
    private AudioRecord mAudioRecorder;
    /**
     * A clone of the last array passed to onNuiNeedAudioData, so getAudioRecorderBuffer returns a
     * separate array; the clone covers the whole array, not only the bytes read.
     */
    private byte[] buffer;
    private String work_path;
    private String debug_path;
    private File audioFile;
    private File txtFile;
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    private Activity context;
    private IAsrListener listener;

    private FileOutputStream audioFileStream;
    private String language;
    /**
     * Finished sentences, each ending in a newline; SDK callbacks write it and the sync thread
     * reads it, so every access locks on the list itself.
     */
    private final List<String> msgList = new ArrayList<>();
    /**
     * The sentence still in progress; list2str appends it after the finished ones, and it is null
     * between sentences.
     */
    private String currentStr;
    /**
     * Controls onNuiNeedAudioData: while false it reads nothing and returns 0.
     */
    private boolean isRecording = false;

    @Override
    public void cancel(){

    }

    @Override
    public AudioRecord getAudioRecorder() {
        return mAudioRecorder;
    }

    @Override
    public byte[] getAudioRecorderBuffer() {
        return buffer;
    }

    @Override
    public void onNuiEventCallback(Constants.NuiEvent event, int resultCode, int arg2, KwsResult kwsResult, AsrResult asrResult) {
        AppUtil.d("onNuiEventCallback:" + event);

        if (asrResult != null && asrResult.asrResult != null) {
            AppUtil.d(asrResult.asrResult);
        }

        // Sentence-start and final-result events are only logged. An error passes the event to
        // onAsrFailure. On completion the audio file URI reaches onAsrStop 100 ms later, scheduled
        // against the activity given to init.
        if (event == Constants.NuiEvent.EVENT_ASR_RESULT) {
            // 句子结果，能确定为准确的一句

        } else if (event == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT) {
            // Each partial result replaces currentStr instead of adding to it, and the listener
            // receives only the current sentence.
            currentStr = transTxt(getResult(asrResult.asrResult));
            listener.onAsrProcess(currentStr);

        } else if (event == Constants.NuiEvent.EVENT_SENTENCE_START) {
            // 另一句开始

        } else if (event == Constants.NuiEvent.EVENT_SENTENCE_END) {
            String res = transTxt(getResult(asrResult.asrResult));
            AppUtil.d("msglist.add:" + res);
            // currentStr is cleared before the sentence is stored so that list2str does not return
            // it twice.
            currentStr = null;
            synchronized (msgList) {
                msgList.add(res + "\n");
            }

            // 同步到磁盘
            syncTxtFile();
            listener.onAsrProcess(res);

        } else if (event == Constants.NuiEvent.EVENT_ASR_ERROR) {
            // 发生错误
            listener.onAsrFailure(event);

        } else if (event == Constants.NuiEvent.EVENT_TRANSCRIBER_COMPLETE) {
            // 识别结束
            AppUtil.runDelay(context, 100,
                    () -> listener.onAsrStop(FileUtil.file2uri(audioFile)));
        }
    }

    private String transTxt(String msg) {
        // language comes from start, so this must not run before start; only the codes TW and
        // YUEYU2 are converted to traditional characters by LangUtil.
        if (language.equals("TW") || language.equals("YUEYU2")) {
            return LangUtil.toTraditional(msg);
        } else {
            return msg;
        }
    }

    @Override
    public int onNuiNeedAudioData(byte[] data, int len) {
        int readlen = 0;
        // Returns the number of bytes read: -1 when the recorder is not initialized, or 0 while
        // paused. Each positive read is appended to the audio file, which receives raw 16-bit mono
        // samples with no header written here.
        if (this.isRecording) {
            if (mAudioRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
                AppUtil.e("audio recorder not init");
                return -1;
            }
            readlen = mAudioRecorder.read(data, 0, len);
            buffer = data.clone();

            try {
                if (readlen > 0) {
                    audioFileStream.write(data, 0, readlen);
                }
            } catch (IOException e) {
                // A failed file write is only logged; the same bytes still go to the recognizer.
                AppUtil.e(e);
            }
        }
        return readlen;
    }

    @Override
    public void onNuiAudioStateChanged(Constants.AudioState state) {
        AppUtil.d("onNuiAudioStateChanged:" + state.name());
        // The SDK drives the recorder. Open starts capture; close releases the recorder, which
        // cannot record again until init builds a new one; pause stops capture and closes the
        // audio file through closeRecord.
        if (state == Constants.AudioState.STATE_OPEN) {
            AppUtil.d("audio recorder start");
            mAudioRecorder.startRecording();
            AppUtil.d("audio recorder start done");

        } else if (state == Constants.AudioState.STATE_CLOSE) {
            AppUtil.d("audio recorder close");
            mAudioRecorder.release();

        } else if (state == Constants.AudioState.STATE_PAUSE) {
            AppUtil.d("audio recorder pause");
            closeRecord();
        }
    }

    @Override
    public void onNuiAudioRMSChanged(float val) {

    }

    @Override
    public void onNuiVprEventCallback(Constants.NuiVprEvent event) {
        AppUtil.d("onNuiVprEventCallback:" + event.name());
    }

    @Override
    public boolean isSupport() {
        return false;
    }

    @Override
    public void init(Activity context, IAsrListener listener) {
        this.listener = listener;
        this.context = context;
        // Captures 16 kHz mono 16-bit PCM from the camcorder source; the recorder is created even
        // if the asset copy below fails.
        mAudioRecorder = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER,
                SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, WAVE_FROM_SIZE * 4);

        boolean ret = CommonUtils.copyAssetsData(AppInfo.appContext);
        if (ret) {
            AppUtil.d("copy assets data done");
        } else {
            AppUtil.e("copy assets failed");
            return;
        }

        this.work_path = CommonUtils.getModelPath(AppInfo.appContext);
        this.debug_path = FileUtil.getCachePath("ali_debug_" + System.currentTimeMillis());

        mHandlerThread = new HandlerThread("ali_asr");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    void initNui_instance(String language) {
        // The app key is looked up per language in lower case, for example TW as tw.
        String appkey = AIAudioMgr.getInstance().getAliAppID(language.toLowerCase());
        AppUtil.d("language=" + language + ", appid=" + appkey);

        nui_instance = new NativeNui();
        AppUtil.isDebug();
        Constants.LogLevel level = Constants.LogLevel.LOG_LEVEL_ERROR;

        // A non-zero return means failure; nui_instance is left null, which makes start return
        // before posting startDialog.
        int ret = nui_instance.initialize(this, getAliCfg(appkey), level, false);
        if (ret != 0) {
            AppUtil.e("nui_instance initialize failed, ret=" + ret);
            nui_instance = null;
            return;
        }

        String params = getAliParams();
        nui_instance.setParams(params);
    }

    String getAliParams() {
        // Builds an object with nls_config holding three enabled flags and service_type 4; a
        // JSONException is logged and whatever was built so far is returned.
        JSONObject params = new JSONObject();

        JSONObject nls_config = new JSONObject();
        try {
            nls_config.put("enable_intermediate_result", true);
            nls_config.put("enable_punctuation_prediction", true);
            nls_config.put("enable_inverse_text_normalization", true);

            params.put("nls_config", nls_config);
            // p2t服务类型
            params.put("service_type", 4);
        } catch (JSONException e) {
            AppUtil.e(e);
        }
        return params.toString();
    }

    String getAliCfg(String appkey) {
        // work_path and debug_path must already be set, so this only works after init; the device
        // id is the user's uid as text.
        JSONObject object = new JSONObject();
        try {
            object.put("app_key", appkey);
            object.put("token", AIAudioMgr.getInstance().getAliToken());
            object.put("url", API_ADDRESS);
            object.put("device_id", "" + MainMgr.getInstance().getUserinfo().uid);

            object.put("workspace", work_path);
            object.put("debug_path", debug_path);

        } catch (JSONException e) {
            AppUtil.e(e);
        }

        return object.toString();
    }

    String getDialogParams() {
        JSONObject object = new JSONObject();
        return object.toString();
    }

    @Override
    public void checkPermission(AppCompatActivity activity, PermissionTool.RequestListener listener) {
        // The storage request is made whatever the microphone answer was, and the listener gets
        // true only when both are granted.
        PermissionTool.requestRecordAudio(activity, isOk -> {
            PermissionTool.requestPublicWriteStorage(activity, isOk1 -> {
                listener.onResult(isOk && isOk1);
            });
        });
    }

    @Override
    public void start(String language, File audioFile, File txtFile) {
        // isRecording is set before any step that can abort, so it stays true even when start
        // returns early.
        isRecording = true;
        this.language = language;

        clearNuiInstance();
        synchronized (msgList) {
            msgList.clear();
        }

        this.audioFile = audioFile;
        this.txtFile = txtFile;

        initRecord();
        // If the file cannot be opened, the stream stays null and start stops before a recognizer
        // is created.
        if (this.audioFileStream == null) {
            return;
        }

        this.initNui_instance(language);
        if (this.nui_instance == null) {
            return;
        }

        // startDialog runs on the ali_asr thread; stop posts to the same thread, so a stopDialog
        // cannot run before a pending startDialog.
        mHandler.post(() -> {
            String dialogParams = getDialogParams();
            nui_instance.startDialog(Constants.VadMode.TYPE_P2T, dialogParams);
        });
    }

    @Override
    public void stop() {
        if (nui_instance == null) return;
        mHandler.post(() -> {
            nui_instance.stopDialog();
        });
    }

    @Override
    public void pause() {
        // isRecording is cleared first so the SDK's reads return 0 before the recorder stops; with
        // no recognizer the recorder is left untouched.
        isRecording = false;

        if (nui_instance == null) {
            return;
        }

        nui_instance.pauseTts();
        mAudioRecorder.stop();
    }

    @Override
    public void resume() {
        isRecording = true;
        if (nui_instance == null) {
            return;
        }
        nui_instance.resumeTts();
        mAudioRecorder.startRecording();
    }

    @Override
    public void release() {
        clearNuiInstance();
        // A screen closed without a stop leaves the audio file open.
        closeAudioFileStream();
        // init returns before the thread exists when the model assets cannot be copied.
        if (mHandlerThread != null) {
            mHandlerThread.quitSafely();
        }
    }

    @Override
    public String getResult() {
        return list2str();
    }

    void clearNuiInstance(){
        // Does nothing when no recognizer exists, so both start and release can call it.
        if (nui_instance == null) {
            return;
        }

        nui_instance.release();
        nui_instance = null;
    }

    /**
     * 同步到磁盘
     */
    void syncTxtFile() {
        // Writes a snapshot of the whole transcript from a new thread; an empty transcript writes
        // nothing.
        AppUtil.newThread(() -> {
            String txt = getResult();
            if (TextUtils.isEmpty(txt)) {
                return;
            }

            FileUtil.txt2File(txtFile, txt);
        });
    }

    String getResult(String msg) {
        String res = "";
        try {
            JSONObject object = new JSONObject(msg);
            // Expects a payload object holding a result string; text that cannot be parsed is
            // logged and gives an empty string.
            JSONObject payload = object.optJSONObject("payload");
            res = payload.getString("result");

        } catch (JSONException e) {
            AppUtil.e(e);
        }
        return res;
    }

    void initRecord() {
        // Any earlier stream is closed first. FileOutputStream truncates the file, and on failure
        // the stream stays null for start to detect.
        closeAudioFileStream();
        try {
            audioFileStream = new FileOutputStream(audioFile);
        } catch (FileNotFoundException e) {
            AppUtil.e(e);

        }
    }

    void closeRecord() {
        // Stops capture and closes the audio file; called when the SDK reports a pause.
        mAudioRecorder.stop();

        try {
            audioFileStream.close();
        } catch (IOException e) {
            AppUtil.e(e);
        }
    }

    private void closeAudioFileStream() {
        HttpUtil.safeClose(audioFileStream);
        audioFileStream = null;
    }

    String list2str() {
        // For example, msgList holding "Hi." plus a newline and currentStr "How are" gives "Hi.",
        // a newline, then "How are"; once the sentence ends, only stored lines remain.
        StringBuilder sb = new StringBuilder();
        synchronized (msgList) {
            for (int i = 0; i < msgList.size(); i++) {
                sb.append(msgList.get(i));
            }
        }

        if (currentStr != null) {
            return sb + currentStr;
        }

        return sb.toString();
    }

}
