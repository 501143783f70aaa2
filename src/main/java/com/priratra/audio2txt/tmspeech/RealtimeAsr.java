/*
 * Runs streaming recognition through the AAI client. init builds the client from an AIAudioMgr
 * config array, and start launches recognition on another thread with fixed request and silence
 * settings. The result listener stores each slice or segment text in resMap by sequence number. At
 * the same time the state listener writes the microphone PCM to a cache file on a single-thread
 * executor and turns it into a WAV file when recording stops, then sets audioFileUri. onSuccess
 * calls finishRecord, which waits for that Uri before passing it to onAsrStop.
 */
package com.priratra.audio2txt.tmspeech;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.AIAudioMgr;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.permission.PermissionTool;
import com.tencent.aai.AAIClient;
import com.tencent.aai.audio.data.AudioRecordDataSource;
import com.tencent.aai.audio.utils.WavCache;
import com.tencent.aai.auth.AbsCredentialProvider;
import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.config.ClientConfiguration;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;

import java.io.DataOutputStream;
import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

public class RealtimeAsr implements IAsr {
    /**
     * Subfolder handed to FileUtil.getCachePath; the PCM file and the WAV file made from it are
     * both written there.
     */
    final String audioCacheDir = "/tencent_audio_sdk_cache";
    AAIClient aaiClient;
    AbsCredentialProvider credentialProvider;
    IAsrListener listener;
    Activity context;
    boolean isRecording = false;
    /**
     * Null from start until the executor task in onStopRecord has finished the WAV file;
     * finishRecord polls this field.
     */
    public Uri audioFileUri;
    final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};
    /**
     * Insertion-ordered, keyed by sequence number. A repeated key replaces its value but keeps its
     * place: put "0"→"a", "1"→"b", then "0"→"c" gives "c\r\nb\r\n".
     */
    LinkedHashMap<String, String> resMap = new LinkedHashMap<String, String>();

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public void init(Activity context, IAsrListener listener) {
        this.listener = listener;
        this.context = context;
        // Timeouts in milliseconds, set through static ClientConfiguration calls rather than on
        // this client instance.
        ClientConfiguration.setAudioRecognizeConnectTimeout(3000);
        ClientConfiguration.setAudioRecognizeWriteTimeout(5000);
        // Index 0 is used both as the credential string and as a client argument, index 1 as an
        // int and index 2 as a string. Under org.json a missing index gives "" or 0.
        JSONArray cfg = AIAudioMgr.getInstance().getAsrCfg();
        credentialProvider = new LocalCredentialProvider(cfg.optString(0));
        aaiClient = new AAIClient(context, cfg.optInt(1), 0, cfg.optString(2), cfg.optString(0), credentialProvider);
    }

    /**
     * The WAV conversion runs on the executor and can finish after onSuccess. Until the Uri is
     * set, this method schedules itself again every 3300 ms.
     */
    private void finishRecord() {
        if (audioFileUri == null) {
            AppUtil.runDelay(3300, () -> finishRecord());
            return;
        }
        listener.onAsrStop(audioFileUri);
    }

    @Override
    public void checkPermission(AppCompatActivity context, PermissionTool.RequestListener listener) {
        PermissionTool.request(context, permissions, listener);
    }

    @Override
    public void start(String language, File audioFile, File audio16kFile) {
        // Clearing both fields here means getResult and finishRecord never see data from an
        // earlier session.
        resMap.clear();
        audioFileUri = null;
        // Audio comes from AudioRecordDataSource with a fixed engine model string, so the language
        // and file arguments of start are not used by this engine.
        AudioRecognizeRequest audioRecognizeRequest = new AudioRecognizeRequest.Builder()
                .pcmAudioDataSource(new AudioRecordDataSource(true))
                .setEngineModelType("16k_zh")
                .setFilterDirty(0)
                .setFilterModal(0)
                .setFilterPunc(0)
                .setConvert_num_mode(1)
                .setNeedvad(1)
                .build();
        AudioRecognizeConfiguration audioRecognizeConfiguration = new AudioRecognizeConfiguration.Builder()
                .setSilentDetectTimeOut(false)
                .audioFlowSilenceTimeOut(5000)
                .minVolumeCallbackTime(80)
                .build();
        // The blocking start call is handed to AppUtil.newThread instead of running on the
        // caller's thread; results then come in through the two listeners below.
        AppUtil.newThread(() -> aaiClient.startAudioRecognize(audioRecognizeRequest, audioRecognizeResultlistener, audioRecognizeStateListener, audioRecognizeConfiguration));
    }


    @Override
    public void stop() {
        // Guards stop, cancel and release against being called before init has created the client.
        if (aaiClient == null) {
            return;
        }
        aaiClient.stopAudioRecognize();
    }

    @Override
    public void cancel() {
        if (aaiClient == null) {
            return;
        }
        aaiClient.cancelAudioRecognize();
    }

    @Override
    public void release() {
        if (aaiClient == null) {
            return;
        }
        aaiClient.release();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public String getResult() {
        return buildMessage();
    }


    final AudioRecognizeResultListener audioRecognizeResultlistener = new AudioRecognizeResultListener() {
        boolean dontHaveResult = true;

        @Override
        public void onSliceSuccess(AudioRecognizeRequest request, AudioRecognizeResult result, int seq) {
            AppUtil.d("分片on slice success..");
            AppUtil.d("分片slice seq = %d, voiceid = %s, result = %s,startTime = %d,endTime = %d", seq, result.getVoiceId(), result.getText(), result.getStartTime(), result.getEndTime());
            String res = result.getText();
            // Slices and segments share one map, so a later result with the same seq replaces the
            // earlier one. onAsrProcess gets only this piece, not the combined text.
            resMap.put(String.valueOf(seq), res);
            listener.onAsrProcess(res);
        }

        @Override
        public void onSegmentSuccess(AudioRecognizeRequest request, AudioRecognizeResult result, int seq) {
            AppUtil.d("语音流on segment success");
            AppUtil.d("语音流segment seq = %d, voiceid = %s, result = %s,startTime = %d,endTime = %d", seq, result.getVoiceId(), result.getText(), result.getStartTime(), result.getEndTime());
            String res = result.getText();
            resMap.put(String.valueOf(seq), res);
            listener.onAsrProcess(res);
        }

        @Override
        public void onSuccess(AudioRecognizeRequest request, String outputMsg) {
            AppUtil.d("识别结束, onSuccess..");
            AppUtil.d("识别结束, result = %s", outputMsg);
            // Only a successful finish leads to onAsrStop; onFailure reports through onAsrFailure
            // and does not call finishRecord.
            finishRecord();
        }

        //本次请求的失败回调
        @Override
        public void onFailure(AudioRecognizeRequest request, ClientException clientException, ServerException serverException, String outputMsg) {
            // Priority order: the server message text first, then the client exception, then the
            // server exception. If all three are null, the listener hears nothing.
            if (outputMsg != null) {
                AppUtil.d("onFailure response.. :" + outputMsg);
                listener.onAsrFailure(outputMsg);
            } else if (clientException != null) {
                AppUtil.d("client onFailure..:" + clientException.toString());
                listener.onAsrFailure(clientException);
            } else if (serverException != null) {
                AppUtil.d("server onFailure..:" + serverException.toString());
                listener.onAsrFailure(serverException);
            }
        }
    };

    final AudioRecognizeStateListener audioRecognizeStateListener = new AudioRecognizeStateListener() {
        // Created once and reused across sessions. Its single thread runs file writes, the close
        // and the conversion strictly in the order they were queued.
        ExecutorService mExecutorService;

        String fileName = null;
        String filePath = null;
        DataOutputStream dataOutputStream;

        // Swaps the extension, so "123.pcm" becomes "123.wav" in the same folder. Returns null if
        // FileProvider rejects the file with IllegalArgumentException.
        public Uri getAudioFile() {
            String authority = AppUtil.getFileProviderAuthority();
            String wavFile = fileName.replace(".pcm", ".wav");
            final File file = new File(filePath, wavFile);
            Uri uri = null;
            try {
                uri = FileProvider.getUriForFile(context, authority, file);
            } catch (IllegalArgumentException e) {
                AppUtil.e(e);
            }
            return uri;
        }

        //保留下语音数据，写入pcm缓存文件
        @Override
        public void onNextAudioData(final short[] audioDatas, final int readBufferLength) {
            AppUtil.d("onNextAudioData.. readBufferLength = %d", readBufferLength);
            // Queued instead of written inline, so each write runs after the stream is created in
            // onStartRecord and before the close task that onStopRecord queues.
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    WavCache.savePcmData(dataOutputStream, audioDatas, readBufferLength);
                }
            });
        }

        @Override
        public void onVoiceVolume(AudioRecognizeRequest request, final int volume) {
            AppUtil.d("onVoiceVolume..%d", volume);
        }

        //开始录音：创建pcm缓存文件
        @Override
        public void onStartRecord(AudioRecognizeRequest request) {
            isRecording = true;
            if (null == mExecutorService) {
                mExecutorService = Executors.newSingleThreadExecutor();
            }
            filePath = FileUtil.getCachePath(audioCacheDir);
            // Named by the current time, so each session records to a new file.
            fileName = System.currentTimeMillis() + ".pcm";
            dataOutputStream = WavCache.creatPmcFileByPath(filePath, fileName);
        }

        @Override
        public void onSilentDetectTimeOut() {
        }

        //录音结束：将pcm转为wav，并保存其Uri
        @Override
        public void onStopRecord(AudioRecognizeRequest request) {
            isRecording = false;
            // Closing the stream before converting means the WAV gets the full PCM data;
            // audioFileUri is set last, so finishRecord only sees it once the WAV exists.
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    WavCache.closeDataOutputStream(dataOutputStream);
                    WavCache.makePCMFileToWAVFile(filePath, fileName);

                    audioFileUri = getAudioFile();
                }
            });
        }
    };

    //将分片拼接起来的方法
    private String buildMessage() {
        if (resMap == null) {
            return "";
        }
        // The loop casts raw Map.Entry values to String; every value in resMap comes from
        // result.getText().
        StringBuffer finalResText = new StringBuffer();
        Iterator iter = resMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String val = (String) entry.getValue();
            // Each segment is followed by "\r\n", so {"0":"a","1":"b"} gives "a\r\nb\r\n". start
            // clears resMap, so only text from the current session is in the result.
            finalResText.append(val + "\r\n");
        }
        return finalResText.toString();
    }

}
