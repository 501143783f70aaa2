/*
 * Makes synthetic speech for tests and installs it as the shadow microphone's input. make turns
 * text into raw PCM through two external tools, and feed plays those bytes back once, then zeros.
 */
package com.priratra.audio2txt;

import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.file.Files;

/** Speech for the fed microphone: espeak-ng, resampled by sox to 16 kHz mono s16le, then silence. */
final class Speech {
    private Speech() {
    }

    static byte[] make(String text) throws Exception {
        File wav = File.createTempFile("speech", ".wav");
        // Both temp files are deleted in the finally block, whether or not the tools succeed.
        File raw = File.createTempFile("speech", ".raw");
        try {
            FfprobeShadows.exec("espeak-ng", "-w", wav.getPath(), text);
            // These sox options write 16 kHz, one channel, 16-bit signed samples as headerless raw
            // data.
            FfprobeShadows.exec("sox", wav.getPath(), "-r", "16000", "-c", "1", "-b", "16", "-e", "signed-integer", "-t", "raw", raw.getPath());
            return Files.readAllBytes(raw.toPath());
        } finally {
            wav.delete();
            raw.delete();
        }
    }

    /** The microphone gives the speech once, then silence. */
    static void feed(String text) throws Exception {
        byte[] pcm = make(text);
        // A one-element array gives the anonymous source a mutable read position; it also serves
        // as the lock.
        int[] pos = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int off, int len, boolean blocking) {
                // The lock keeps the position consistent if reads come from more than one thread.
                synchronized (pos) {
                    for (int i = 0; i < len; i++) {
                        data[off + i] = pos[0] < pcm.length ? pcm[pos[0]++] : 0;
                    }
                }
                // Every read is filled to len, with zeros once the speech is used up, so the
                // recorder never sees a short read.
                return len;
            }
        });
    }
}
