// Stand-in for the Tencent ASR SDK's AAIClient (vendor-only AAR speech_release.aar, not served by any
// registry), with the members com.priratra.audio2txt.tmspeech.RealtimeAsr calls. No cloud service: a
// worker thread reads the request's audio source (16 kHz 16-bit mono) and recognizes it with Debian's
// pocketsphinx (com.priratra.stubs.speech.SphinxRecognizer, en-us model, whatever engine model type is
// asked for). Partial text goes to onSliceSuccess, each finished utterance to onSegmentSuccess, and
// after stopAudioRecognize the whole text to onSuccess. The ids and keys are accepted as given.
package com.tencent.aai;

import android.content.Context;

import com.priratra.stubs.speech.SphinxRecognizer;
import com.tencent.aai.audio.data.AudioRecordDataSource;
import com.tencent.aai.auth.AbsCredentialProvider;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;

import java.util.UUID;

public class AAIClient {
    // Samples read per piece: 40 ms of audio.
    static final int READ_SAMPLES = SphinxRecognizer.SAMPLE_RATE * 40 / 1000;

    private Thread worker;
    private volatile SphinxRecognizer recognizer;
    private volatile boolean running = false;
    private volatile boolean cancelled = false;

    public AAIClient(Context context, int appid, int projectId, String secretId, String secretKey,
                     AbsCredentialProvider credentialProvider) {
    }

    /**
     * Starts recognizing on a worker thread and returns at once. Only one recognition runs at a
     * time; a second start while one runs fails through onFailure.
     */
    public synchronized void startAudioRecognize(AudioRecognizeRequest request,
                                                 AudioRecognizeResultListener resultListener,
                                                 AudioRecognizeStateListener stateListener,
                                                 AudioRecognizeConfiguration configuration) {
        if (worker != null) {
            resultListener.onFailure(request, new ClientException("a recognition is running"), null, null);
            return;
        }
        running = true;
        cancelled = false;
        worker = new Thread(() -> recognize(request, resultListener, stateListener, configuration), "aai-recognize");
        worker.start();
    }

    /**
     * Stops recording; the rest of the results and onSuccess follow on the worker thread.
     */
    public void stopAudioRecognize() {
        running = false;
    }

    /**
     * Stops recording and drops the results still to come.
     */
    public void cancelAudioRecognize() {
        cancelled = true;
        running = false;
        SphinxRecognizer r = recognizer;
        if (r != null) {
            r.cancel();
        }
    }

    public void release() {
        Thread w;
        synchronized (this) {
            w = worker;
        }
        cancelAudioRecognize();
        if (w != null) {
            try {
                w.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void recognize(AudioRecognizeRequest request, AudioRecognizeResultListener resultListener,
                           AudioRecognizeStateListener stateListener, AudioRecognizeConfiguration configuration) {
        try {
            run(request, resultListener, stateListener, configuration);
        } finally {
            synchronized (this) {
                worker = null;
                recognizer = null;
            }
        }
    }

    private void run(AudioRecognizeRequest request, AudioRecognizeResultListener resultListener,
                     AudioRecognizeStateListener stateListener, AudioRecognizeConfiguration configuration) {
        AudioRecordDataSource source = request.getPcmAudioDataSource();
        try {
            source.start();
        } catch (RuntimeException e) {
            resultListener.onFailure(request, new ClientException("audio source: " + e.getMessage()), null, null);
            return;
        }

        String voiceId = UUID.randomUUID().toString();
        StringBuilder text = new StringBuilder();
        SphinxRecognizer r = new SphinxRecognizer(new SphinxRecognizer.Listener() {
            @Override
            public void onSpeechStart(int index, long beginMs) {
            }

            @Override
            public void onPartial(int index, String partial, long beginMs, long endMs) {
                resultListener.onSliceSuccess(request, new AudioRecognizeResult(voiceId, partial, beginMs, endMs), index);
            }

            @Override
            public void onSentence(int index, String sentence, long beginMs, long endMs) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(sentence);
                resultListener.onSegmentSuccess(request, new AudioRecognizeResult(voiceId, sentence, beginMs, endMs), index);
            }

            @Override
            public void onError(String msg) {
                resultListener.onFailure(request, new ClientException(msg), null, null);
            }
        });
        recognizer = r;
        if (cancelled) {
            r.cancel();
        }

        stateListener.onStartRecord(request);
        int volumeEvery = configuration == null ? 0 : configuration.getMinVolumeCallbackTime();
        long lastVolume = 0;
        short[] buffer = new short[READ_SAMPLES];
        long due = 0;
        String failure = null;
        try {
            while (running) {
                int len = source.read(buffer, buffer.length);
                if (len < 0) {
                    failure = "audio source read error " + len;
                    break;
                }
                if (len == 0) {
                    Thread.sleep(20);
                    continue;
                }
                short[] data = new short[len];
                System.arraycopy(buffer, 0, data, 0, len);
                stateListener.onNextAudioData(data, len);

                byte[] pcm = SphinxRecognizer.toBytes(data, len);
                long now = System.currentTimeMillis();
                if (now - lastVolume >= volumeEvery) {
                    lastVolume = now;
                    float db = SphinxRecognizer.db(SphinxRecognizer.rms(pcm, 0, pcm.length));
                    // -90 dB (silence) to 0 dB (full scale) as 0 to 100.
                    int volume = Math.round(Math.max(0, Math.min(100, (db + 90) * 100 / 90)));
                    stateListener.onVoiceVolume(request, volume);
                }
                r.write(pcm, 0, pcm.length);
                due = SphinxRecognizer.pace(due, pcm.length);
            }
        } catch (InterruptedException e) {
            cancelled = true;
        }
        source.stop();
        stateListener.onStopRecord(request);

        if (cancelled) {
            r.cancel();
            return;
        }
        if (failure != null) {
            r.cancel();
            resultListener.onFailure(request, new ClientException(failure), null, null);
            return;
        }
        r.finish();
        if (!cancelled) {
            resultListener.onSuccess(request, text.toString());
        }
    }
}
