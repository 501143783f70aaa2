// Stand-in for the Alibaba NUI SDK's NativeNui (vendor-only AAR, not served by any registry), with the
// members com.priratra.audio2txt.tmspeech.AliAsr calls. No cloud service: startDialog starts a worker
// thread that pulls 16 kHz 16-bit mono PCM through INativeNuiCallback.onNuiNeedAudioData and
// recognizes it with Debian's pocketsphinx (com.priratra.stubs.speech.SphinxRecognizer, en-us model,
// whatever language or app key the caller passes), taking audio at most at real-time speed. Results
// come back as EVENT_SENTENCE_START, EVENT_ASR_PARTIAL_RESULT and EVENT_SENTENCE_END (EVENT_ASR_ERROR
// when pocketsphinx fails); stopDialog ends with STATE_PAUSE and EVENT_TRANSCRIBER_COMPLETE; release
// closes the audio (STATE_CLOSE).
package com.alibaba.idst.nui;

import com.priratra.stubs.speech.SphinxRecognizer;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeNui {
    // Bytes asked for per onNuiNeedAudioData call: 20 ms of audio.
    static final int AUDIO_PIECE = SphinxRecognizer.SAMPLE_RATE * 2 * 20 / 1000;
    static final int SUCCESS = 0;
    static final int FAILURE = -1;

    private INativeNuiCallback callback;
    private Thread worker;
    private volatile SphinxRecognizer recognizer;
    private volatile boolean running = false;
    private volatile boolean released = false;

    /**
     * parameters (JSON: app key, token, url, workspace ...) are accepted as given.
     */
    public int initialize(INativeNuiCallback callback, String parameters, Constants.LogLevel level, boolean saveLog) {
        if (callback == null) {
            return FAILURE;
        }
        this.callback = callback;
        return SUCCESS;
    }

    /**
     * Recognition parameters (JSON) are accepted as given.
     */
    public int setParams(String params) {
        return callback == null ? FAILURE : SUCCESS;
    }

    public synchronized int startDialog(Constants.VadMode vadMode, String dialogParams) {
        if (callback == null || released || worker != null) {
            return FAILURE;
        }
        running = true;
        worker = new Thread(this::dialog, "nui-dialog");
        worker.start();
        return SUCCESS;
    }

    /**
     * Stops taking audio; the rest of the results and EVENT_TRANSCRIBER_COMPLETE follow on the
     * worker thread.
     */
    public synchronized int stopDialog() {
        if (worker == null) {
            return FAILURE;
        }
        running = false;
        return SUCCESS;
    }

    /**
     * Speech synthesis is not part of this stand-in: nothing to pause.
     */
    public int pauseTts() {
        return SUCCESS;
    }

    public int resumeTts() {
        return SUCCESS;
    }

    /**
     * Drops a running dialog without further results, then closes the audio.
     */
    public int release() {
        Thread w;
        synchronized (this) {
            if (callback == null || released) {
                return FAILURE;
            }
            released = true;
            running = false;
            w = worker;
        }
        SphinxRecognizer r = recognizer;
        if (r != null) {
            r.cancel();
        }
        if (w != null) {
            try {
                w.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        callback.onNuiAudioStateChanged(Constants.AudioState.STATE_CLOSE);
        return SUCCESS;
    }

    private void dialog() {
        SphinxRecognizer r = new SphinxRecognizer(new SphinxRecognizer.Listener() {
            @Override
            public void onSpeechStart(int index, long beginMs) {
                event(Constants.NuiEvent.EVENT_SENTENCE_START, 0, null);
            }

            @Override
            public void onPartial(int index, String text, long beginMs, long endMs) {
                event(Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT, 0, result(index, text));
            }

            @Override
            public void onSentence(int index, String text, long beginMs, long endMs) {
                event(Constants.NuiEvent.EVENT_SENTENCE_END, 0, result(index, text));
            }

            @Override
            public void onError(String msg) {
                event(Constants.NuiEvent.EVENT_ASR_ERROR, FAILURE, null);
            }
        });
        recognizer = r;
        if (released) {
            r.cancel();
        }

        callback.onNuiAudioStateChanged(Constants.AudioState.STATE_OPEN);
        byte[] buffer = new byte[AUDIO_PIECE];
        long due = 0;
        boolean interrupted = false;
        try {
            while (running) {
                int len = callback.onNuiNeedAudioData(buffer, buffer.length);
                if (len <= 0) {
                    // Nothing now (e.g. paused): ask again shortly.
                    Thread.sleep(20);
                    continue;
                }
                len = Math.min(len, buffer.length);
                callback.onNuiAudioRMSChanged(SphinxRecognizer.db(SphinxRecognizer.rms(buffer, 0, len)));
                r.write(buffer, 0, len);
                due = SphinxRecognizer.pace(due, len);
            }
        } catch (InterruptedException e) {
            interrupted = true;
        }
        callback.onNuiAudioStateChanged(Constants.AudioState.STATE_PAUSE);

        // A released or interrupted dialog ends without further results.
        if (released || interrupted) {
            r.cancel();
        } else {
            r.finish();
            if (!released) {
                event(Constants.NuiEvent.EVENT_TRANSCRIBER_COMPLETE, 0, null);
            }
        }
        synchronized (this) {
            worker = null;
        }
    }

    private void event(Constants.NuiEvent event, int resultCode, AsrResult result) {
        callback.onNuiEventCallback(event, resultCode, 0, null, result);
    }

    private static AsrResult result(int index, String text) {
        JSONObject payload = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            payload.put("index", index);
            payload.put("result", text);
            object.put("payload", payload);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new AsrResult(object.toString());
    }
}
