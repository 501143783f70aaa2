// Stand-in helper (project code, not vendor code): the speech recognition behind the replacements of
// the Alibaba NUI SDK (com.alibaba.idst.nui) and the Tencent ASR SDK (com.tencent.aai). It cuts
// 16 kHz 16-bit mono little-endian PCM into utterances by loudness and hands each utterance to
// Debian's pocketsphinx (`pocketsphinx_continuous` from package pocketsphinx, en-us model from
// pocketsphinx-en-us). While an utterance goes on, the audio so far is decoded about once a second
// for a partial result; when it ends, the whole utterance is decoded for the sentence.
package com.priratra.stubs.speech;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SphinxRecognizer {
    public static final int SAMPLE_RATE = 16000;
    static final String BINARY = "pocketsphinx_continuous";

    // 20 ms of 16-bit mono audio.
    static final int FRAME_BYTES = SAMPLE_RATE * 2 * 20 / 1000;
    static final int FRAME_MS = 20;
    // RMS of 16-bit samples from which a frame counts as speech.
    static final double SPEECH_RMS = 300;
    // 300 ms before the first loud frame are kept, so the utterance does not start cut.
    static final int PRE_ROLL_FRAMES = 15;
    // 700 ms of quiet end an utterance.
    static final int END_SILENCE_FRAMES = 35;
    // A partial result is asked for about every second of an utterance.
    static final int PARTIAL_FRAMES = 50;

    /**
     * Called on the recognizer's own thread, in order: onSpeechStart, onPartial (any number),
     * onSentence for each utterance. index counts utterances from 0; times are milliseconds of
     * audio since the first write.
     */
    public interface Listener {
        void onSpeechStart(int index, long beginMs);

        void onPartial(int index, String text, long beginMs, long endMs);

        void onSentence(int index, String text, long beginMs, long endMs);

        void onError(String msg);
    }

    private final Listener listener;
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final AtomicInteger pending = new AtomicInteger();
    private volatile boolean failed = false;
    private volatile boolean cancelled = false;

    private final byte[] frame = new byte[FRAME_BYTES];
    private int framePos = 0;
    private long frameCount = 0;
    private final ArrayDeque<byte[]> preRoll = new ArrayDeque<>();
    private ByteArrayOutputStream utterance;
    private long beginFrame;
    private int silentFrames;
    private int framesSincePartial;
    private int index = 0;

    public SphinxRecognizer(Listener listener) {
        this.listener = listener;
    }

    /**
     * Takes the next piece of audio. Calls come from one thread.
     */
    public void write(byte[] pcm, int off, int len) {
        for (int i = off; i < off + len; i++) {
            frame[framePos++] = pcm[i];
            if (framePos == FRAME_BYTES) {
                framePos = 0;
                onFrame(frame.clone());
            }
        }
    }

    /**
     * Ends the audio: the open utterance is decoded as a sentence, and this returns once every
     * result has been delivered.
     */
    public void finish() {
        if (utterance != null) {
            utterance.write(frame, 0, framePos);
            endUtterance();
        }
        framePos = 0;
        decoder.shutdown();
        try {
            decoder.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Drops pending work; no result is delivered after this.
     */
    public void cancel() {
        cancelled = true;
        decoder.shutdownNow();
    }

    private void onFrame(byte[] f) {
        boolean loud = rms(f, 0, f.length) >= SPEECH_RMS;
        frameCount++;
        if (utterance == null) {
            preRoll.addLast(f);
            if (preRoll.size() > PRE_ROLL_FRAMES) {
                preRoll.removeFirst();
            }
            if (loud) {
                utterance = new ByteArrayOutputStream();
                beginFrame = frameCount - preRoll.size();
                for (byte[] p : preRoll) {
                    utterance.write(p, 0, p.length);
                }
                preRoll.clear();
                silentFrames = 0;
                framesSincePartial = 0;
                final int idx = index;
                final long begin = beginFrame * FRAME_MS;
                submit(() -> listener.onSpeechStart(idx, begin));
            }
            return;
        }

        utterance.write(f, 0, f.length);
        silentFrames = loud ? 0 : silentFrames + 1;
        framesSincePartial++;
        if (silentFrames >= END_SILENCE_FRAMES) {
            endUtterance();
        } else if (framesSincePartial >= PARTIAL_FRAMES && pending.get() == 0) {
            // Only when the decoder is idle, so partials never pile up behind each other.
            framesSincePartial = 0;
            decode(utterance.toByteArray(), false);
        }
    }

    private void endUtterance() {
        decode(utterance.toByteArray(), true);
        utterance = null;
        index++;
    }

    private void decode(byte[] pcm, boolean isFinal) {
        final int idx = index;
        final long begin = beginFrame * FRAME_MS;
        final long end = begin + (long) pcm.length * 1000 / (SAMPLE_RATE * 2);
        submit(() -> {
            String text;
            try {
                text = recognize(pcm);
            } catch (IOException e) {
                if (!cancelled) {
                    failed = true;
                    listener.onError(e.getMessage());
                }
                return;
            }
            if (cancelled || text.isEmpty()) {
                return;
            }
            if (isFinal) {
                listener.onSentence(idx, text, begin, end);
            } else {
                listener.onPartial(idx, text, begin, end);
            }
        });
    }

    private void submit(Runnable task) {
        // After an error nothing more is decoded or reported.
        if (failed || cancelled) {
            return;
        }
        pending.incrementAndGet();
        decoder.execute(() -> {
            try {
                if (!failed && !cancelled) {
                    task.run();
                }
            } finally {
                pending.decrementAndGet();
            }
        });
    }

    /**
     * Recognizes 16 kHz 16-bit mono little-endian PCM with pocketsphinx and returns the text, the
     * hypotheses of its utterances joined by spaces ("" when nothing was recognized).
     */
    public static String recognize(byte[] pcm) throws IOException {
        File in = File.createTempFile("sphinx", ".raw");
        File out = File.createTempFile("sphinx", ".txt");
        try {
            try (OutputStream os = new FileOutputStream(in)) {
                os.write(pcm);
            }
            // A name not ending in .wav is read as raw 16 kHz audio.
            Process p = new ProcessBuilder(BINARY, "-infile", in.getAbsolutePath(), "-logfn", "/dev/null")
                    .redirectOutput(out)
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            int code;
            try {
                code = p.waitFor();
            } catch (InterruptedException e) {
                p.destroy();
                Thread.currentThread().interrupt();
                throw new InterruptedIOException(BINARY + " interrupted");
            }
            if (code != 0) {
                throw new IOException(BINARY + " exited with " + code);
            }
            StringBuilder sb = new StringBuilder();
            for (String line : Files.readAllLines(out.toPath(), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(line);
            }
            return sb.toString();
        } finally {
            in.delete();
            out.delete();
        }
    }

    /**
     * Root mean square of 16-bit little-endian samples.
     */
    public static double rms(byte[] pcm, int off, int len) {
        int n = len / 2;
        if (n == 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < n; i++) {
            int s = (short) ((pcm[off + 2 * i] & 0xff) | (pcm[off + 2 * i + 1] << 8));
            sum += (double) s * s;
        }
        return Math.sqrt(sum / n);
    }

    /**
     * Level in dB below full scale (0 is the loudest, silence gives about -90).
     */
    public static float db(double rms) {
        return (float) (20 * Math.log10(Math.max(rms, 1) / 32768.0));
    }

    public static byte[] toBytes(short[] samples, int len) {
        byte[] b = new byte[len * 2];
        for (int i = 0; i < len; i++) {
            b[2 * i] = (byte) samples[i];
            b[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        return b;
    }

    /**
     * Keeps the audio taken from a source at most one piece ahead of real time, as a live engine
     * is: a blocking microphone never waits here, a source that answers at once is slowed down.
     * due is what the previous call returned (0 at first); the result goes to the next call.
     */
    public static long pace(long due, int bytes) throws InterruptedException {
        long now = System.nanoTime();
        long start = Math.max(due, now);
        long wait = start - now;
        if (wait > 0) {
            TimeUnit.NANOSECONDS.sleep(wait);
        }
        return start + (long) bytes * 1_000_000_000L / (SAMPLE_RATE * 2);
    }
}
