/*
 * Implements IAsr with the same recorder setup as AliAsr but holds no recognizer object. start
 * resets the transcript and opens the audio file, pause and resume stop and restart the
 * microphone, and stop closes the file. release frees the file, the handler thread and the
 * recorder. The transcript helpers follow AliAsr's model: finished lines in msgList followed by
 * the partial currentStr.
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

import com.priratra.audio2txt.untils.LangUtil;
import com.priratra.globallibs.AppUtil;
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

public class DashscopeAsr implements IAsr {
    public static final int SAMPLE_RATE = 16000;
    public static final int BIT_RATE = 28000;

    static final String API_ADDRESS = "wss://nls-gateway.aliyuncs.com:443/ws/v1";

    // 录音窗口时间为20ms, 窗口字节大小= SAMPLERATE * FORMAT * CHANNEL / BITS_OF_BYTE * WINDOWS_TIME / WINDOWS_PER_SECOND.
    static final int WAVE_FROM_SIZE = SAMPLE_RATE * 16 * 1 / 8 * 20 / 1000;
    private File audioFile;
    private File txtFile;
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    private Activity context;
    private IAsrListener listener;
    private AudioRecord mAudioRecorder;
    private byte[] buffer;
    private FileOutputStream audioFileStream;
    private String language;
    private final List<String> msgList = new ArrayList<>();
    private String currentStr;
    private boolean isRecording = false;
    private String debug_path;
    private String work_path;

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
    public boolean isSupport() {
        return false;
    }

    @Override
    public void init(Activity context, IAsrListener listener) {
        this.listener = listener;
        this.context = context;
        mAudioRecorder = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER,
                SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, WAVE_FROM_SIZE * 4);

        // The timestamp gives each init its own debug folder name.
        this.debug_path = FileUtil.getCachePath("ali_debug_" + System.currentTimeMillis());

        mHandlerThread = new HandlerThread("ali_asr");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    String getDialogParams() {
        JSONObject object = new JSONObject();
        return object.toString();
    }

    @Override
    public void checkPermission(AppCompatActivity activity, PermissionTool.RequestListener listener) {
        PermissionTool.requestRecordAudio(activity, isOk -> {
            PermissionTool.requestPublicWriteStorage(activity, isOk1 -> {
                listener.onResult(isOk && isOk1);
            });
        });
    }

    @Override
    public void start(String language, File audioFile, File txtFile) {
        // Does not start the recorder; in this class capture begins only through resume.
        isRecording = true;
        this.language = language;

        clearNuiInstance();
        msgList.clear();

        this.audioFile = audioFile;
        this.txtFile = txtFile;

        // On FileNotFoundException the stream stays null and start still returns normally.
        initRecord();
    }

    @Override
    public void stop() {
        // Only closes the audio file; the recorder's state is unchanged.
        closeAudioFileStream();
    }

    private void closeAudioFileStream() {
        HttpUtil.safeClose(audioFileStream);
        audioFileStream = null;
    }

    @Override
    public void pause() {
        // Needs init to have built the recorder, since nothing here checks it.
        isRecording = false;
        mAudioRecorder.stop();
    }

    @Override
    public void resume() {
        isRecording = true;
        mAudioRecorder.startRecording();
    }

    @Override
    public void release() {
        // Frees the file first, then runs the reset step, quits the thread and releases the
        // recorder last; after this the object needs a new init before it can record again.
        closeAudioFileStream();
        clearNuiInstance();
        mHandlerThread.quitSafely();
        mAudioRecorder.release();
    }

    @Override
    public String getResult() {
        return list2str();
    }

    /**
     * Empty; start and release call it as a reset step.
     */
    void clearNuiInstance(){

    }

    /**
     * 同步到磁盘
     */
    void syncTxtFile() {
        AppUtil.newThread(() -> {
            String txt = getResult();
            if (TextUtils.isEmpty(txt)) {
                return;
            }

            FileUtil.txt2File(txtFile, txt);
        });
    }

    /**
     * Reads payload.result from a JSON message; a parse error is logged and gives an empty string.
     */
    String getResult(String msg) {
        String res = "";
        try {
            JSONObject object = new JSONObject(msg);
            JSONObject payload = object.optJSONObject("payload");
            res = payload.getString("result");

        } catch (JSONException e) {
            AppUtil.e(e);
        }
        return res;
    }

    void initRecord() {
        // Closes any previous stream, then reopens the file, which FileOutputStream truncates.
        closeAudioFileStream();
        audioFileStream = null;
        try {
            audioFileStream = new FileOutputStream(audioFile);
        } catch (FileNotFoundException e) {
            AppUtil.e(e);

        }
    }

    void closeRecord() {
        // Stops capture and closes the audio file in one step.
        mAudioRecorder.stop();

        try {
            audioFileStream.close();
        } catch (IOException e) {
            AppUtil.e(e);
        }
    }

    String list2str() {
        // Finished lines in order, then the partial sentence if there is one; for example "A."
        // plus a newline and currentStr "B" gives two lines ending in B.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < msgList.size(); i++) {
            sb.append(msgList.get(i));
        }

        if (currentStr != null) {
            return sb + currentStr;
        }

        return sb.toString();
    }

    private String transTxt(String msg) {
        // language is set by start; TW and YUEYU2 are converted to traditional characters.
        if (language.equals("TW") || language.equals("YUEYU2")) {
            return LangUtil.toTraditional(msg);
        } else {
            return msg;
        }
    }
}
