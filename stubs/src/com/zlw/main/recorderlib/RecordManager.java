// A small working replacement of ZlwAudioRecorder's RecordManager (that AAR is not served by any
// registry), with the members this project calls. It records mono PCM from the microphone
// (android.media.AudioRecord, source MIC) on a background thread into a temp file in the app's cache
// folder; pause and resume append to the same take. stop() hands the take to Debian's ffmpeg
// (/usr/bin/ffmpeg) on another thread, which writes it in the configured format (MP3 with libmp3lame, WAV)
// into the configured folder; PCM is moved there as it is. State changes, errors and the finished file are
// reported to the listeners on the main thread. The public methods are meant to be called on the main
// thread, as the project does.
package com.zlw.main.recorderlib;

import android.app.Application;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecordManager {
    private static final String TAG = "RecordManager";
    private static final String FFMPEG = "/usr/bin/ffmpeg";

    private static RecordManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Application application;
    private boolean showLog;
    private RecordConfig recordConfig = new RecordConfig();
    private RecordStateListener recordStateListener;
    private RecordResultListener recordResultListener;

    private RecordHelper.RecordState state = RecordHelper.RecordState.IDLE;
    /** the take being recorded: raw PCM in the encoding chosen at start */
    private File pcmFile;
    private RecordConfig takeConfig;
    private int takeEncoding;
    private Capture capture;

    public static synchronized RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    public void init(Application application, boolean showLog) {
        this.application = application;
        this.showLog = showLog;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        this.recordStateListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        this.recordResultListener = listener;
    }

    public RecordConfig getRecordConfig() {
        return recordConfig;
    }

    /**
     * Applies to the next take; a running take keeps the settings it started with.
     */
    public void changeRecordConfig(RecordConfig recordConfig) {
        this.recordConfig = recordConfig;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        recordConfig.setFormat(format);
    }

    /**
     * Starts a new take. Ignored while a take is recording, paused or still being written.
     */
    public void start() {
        if (state == RecordHelper.RecordState.RECORDING || state == RecordHelper.RecordState.PAUSE
                || state == RecordHelper.RecordState.STOP) {
            return;
        }
        takeConfig = copy(recordConfig);
        takeEncoding = takeConfig.getEncodingConfig();
        // 16-bit PCM is the encoding every device captures; an encoding the device refuses falls
        // back to it.
        if (AudioRecord.getMinBufferSize(takeConfig.getSampleRate(), AudioFormat.CHANNEL_IN_MONO, takeEncoding) <= 0) {
            takeEncoding = AudioFormat.ENCODING_PCM_16BIT;
        }
        pcmFile = new File(application.getCacheDir(), "record_" + System.currentTimeMillis() + ".pcm");
        if (pcmFile.exists()) {
            pcmFile.delete();
        }
        if (startCapture()) {
            setState(RecordHelper.RecordState.RECORDING);
        } else {
            pcmFile.delete();
            pcmFile = null;
        }
    }

    public void pause() {
        if (state != RecordHelper.RecordState.RECORDING) {
            return;
        }
        stopCapture();
        setState(RecordHelper.RecordState.PAUSE);
    }

    public void resume() {
        if (state != RecordHelper.RecordState.PAUSE) {
            return;
        }
        if (startCapture()) {
            setState(RecordHelper.RecordState.RECORDING);
        }
    }

    /**
     * Ends the take and writes the file; the file comes to the RecordResultListener, then the
     * state becomes FINISH. Ignored when no take is recording or paused.
     */
    public void stop() {
        if (state != RecordHelper.RecordState.RECORDING && state != RecordHelper.RecordState.PAUSE) {
            return;
        }
        stopCapture();
        setState(RecordHelper.RecordState.STOP);
        final File pcm = pcmFile;
        final RecordConfig config = takeConfig;
        final int encoding = takeEncoding;
        pcmFile = null;
        new Thread(() -> {
            File result = null;
            String error = null;
            try {
                result = writeFile(pcm, config, encoding);
            } catch (IOException e) {
                error = e.getMessage();
            } catch (InterruptedException e) {
                error = "interrupted";
            } finally {
                pcm.delete();
            }
            final File file = result;
            final String message = error;
            mainHandler.post(() -> {
                if (file == null) {
                    log("write failed: " + message);
                    reportError(message);
                    setState(RecordHelper.RecordState.IDLE);
                    return;
                }
                if (recordResultListener != null) {
                    recordResultListener.onResult(file);
                }
                setState(RecordHelper.RecordState.FINISH);
            });
        }, "RecordManager-write").start();
    }

    private boolean startCapture() {
        int rate = takeConfig.getSampleRate();
        int minBuffer = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, takeEncoding);
        if (minBuffer <= 0) {
            return failStart("sample rate " + rate + " is not supported");
        }
        AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, rate,
                    AudioFormat.CHANNEL_IN_MONO, takeEncoding, minBuffer * 2);
        } catch (RuntimeException e) {
            return failStart(e.getMessage());
        }
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            return failStart("the microphone could not be opened");
        }
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            audioRecord.release();
            return failStart(e.getMessage());
        }
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.release();
            return failStart("the microphone is in use");
        }
        int bytesPerSecond = rate * (takeEncoding == AudioFormat.ENCODING_PCM_8BIT ? 1 : 2);
        // read in pieces of 20 ms
        int readSize = Math.max(2, Math.min(minBuffer, bytesPerSecond / 50) & ~1);
        capture = new Capture(audioRecord, pcmFile, readSize, bytesPerSecond);
        capture.start();
        log("recording " + rate + " Hz to " + pcmFile);
        return true;
    }

    private void stopCapture() {
        Capture running = capture;
        capture = null;
        if (running != null) {
            running.finish();
        }
    }

    private boolean failStart(String message) {
        log("start failed: " + message);
        reportError(message);
        return false;
    }

    /** Called on the main thread when the capture thread failed. */
    private void captureFailed(Capture failed, String message) {
        if (capture != failed) {
            return;
        }
        capture = null;
        if (pcmFile != null) {
            pcmFile.delete();
            pcmFile = null;
        }
        log("recording failed: " + message);
        reportError(message);
        setState(RecordHelper.RecordState.IDLE);
    }

    private File writeFile(File pcm, RecordConfig config, int encoding) throws IOException, InterruptedException {
        File dir = config.getRecordDir() != null ? new File(config.getRecordDir()) : application.getFilesDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File out = new File(dir, name + config.getFormat().getExtension());
        if (config.getFormat() == RecordConfig.RecordFormat.PCM) {
            Files.move(pcm.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return out;
        }

        boolean eightBit = encoding == AudioFormat.ENCODING_PCM_8BIT;
        List<String> args = new ArrayList<>();
        args.add(FFMPEG);
        args.add("-nostdin");
        args.add("-v");
        args.add("error");
        args.add("-y");
        args.add("-f");
        args.add(eightBit ? "u8" : "s16le");
        args.add("-ar");
        args.add(String.valueOf(config.getSampleRate()));
        args.add("-ac");
        args.add("1");
        args.add("-i");
        args.add(pcm.getPath());
        args.add("-codec:a");
        if (config.getFormat() == RecordConfig.RecordFormat.MP3) {
            args.add("libmp3lame");
        } else {
            args.add(eightBit ? "pcm_u8" : "pcm_s16le");
        }
        args.add(out.getPath());

        Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                log.write(buffer, 0, n);
            }
        }
        int code = process.waitFor();
        if (code != 0) {
            out.delete();
            throw new IOException("ffmpeg exit code " + code + ": " + log.toString("UTF-8").trim());
        }
        return out;
    }

    private void setState(RecordHelper.RecordState newState) {
        state = newState;
        mainHandler.post(() -> {
            if (recordStateListener != null) {
                recordStateListener.onStateChange(newState);
            }
        });
    }

    private void reportError(String message) {
        mainHandler.post(() -> {
            if (recordStateListener != null) {
                recordStateListener.onError(message);
            }
        });
    }

    private void log(String message) {
        if (showLog) {
            Log.d(TAG, message);
        }
    }

    private static RecordConfig copy(RecordConfig config) {
        return new RecordConfig()
                .setFormat(config.getFormat())
                .setSampleRate(config.getSampleRate())
                .setEncodingConfig(config.getEncodingConfig())
                .setRecordDir(config.getRecordDir());
    }

    /**
     * Reads the microphone into the take's file (appending) until finish().
     */
    private class Capture extends Thread {
        private final AudioRecord audioRecord;
        private final File file;
        private final int bufferSize;
        private final int bytesPerSecond;
        private volatile boolean running = true;

        Capture(AudioRecord audioRecord, File file, int bufferSize, int bytesPerSecond) {
            super("RecordManager-capture");
            this.audioRecord = audioRecord;
            this.file = file;
            this.bufferSize = bufferSize;
            this.bytesPerSecond = bytesPerSecond;
        }

        @Override
        public void run() {
            String error = null;
            byte[] buffer = new byte[bufferSize];
            long startNs = System.nanoTime();
            long sleptMs = 0;
            long written = 0;
            try (FileOutputStream out = new FileOutputStream(file, true)) {
                while (running) {
                    int n = audioRecord.read(buffer, 0, buffer.length);
                    if (n < 0) {
                        error = "microphone read error " + n;
                        break;
                    }
                    out.write(buffer, 0, n);
                    written += n;
                    // A source that does not block (a test source has no clock) would fill the
                    // file faster than real time; then wait until the take's length matches the
                    // time spent.
                    long elapsedMs = Math.max((System.nanoTime() - startNs) / 1_000_000, sleptMs);
                    long ahead = written - elapsedMs * bytesPerSecond / 1000;
                    long waitMs = ahead * 1000 / bytesPerSecond;
                    if (waitMs > 0) {
                        Thread.sleep(waitMs);
                        sleptMs += waitMs;
                    }
                }
            } catch (IOException e) {
                error = e.getMessage();
            } catch (InterruptedException e) {
                // finish() interrupts a wait
            } finally {
                try {
                    audioRecord.stop();
                } catch (IllegalStateException ignored) {
                    // already stopped
                }
                audioRecord.release();
            }
            if (error != null && running) {
                final String message = error;
                mainHandler.post(() -> captureFailed(this, message));
            }
        }

        /** Stops reading and waits until the file is complete. */
        void finish() {
            running = false;
            interrupt();
            try {
                join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
