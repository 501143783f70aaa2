// Stand-in for the Tencent ASR SDK's AudioRecordDataSource (vendor-only AAR): the microphone as 16 kHz
// 16-bit mono samples through android.media.AudioRecord. The constructor's flag is accepted as given;
// nothing in this stand-in depends on it.
package com.tencent.aai.audio.data;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.priratra.stubs.speech.SphinxRecognizer;

public class AudioRecordDataSource {
    private AudioRecord audioRecord;

    public AudioRecordDataSource(boolean flag) {
    }

    /**
     * Opens and starts the microphone; throws IllegalStateException when it cannot be opened.
     */
    public void start() {
        int minSize = AudioRecord.getMinBufferSize(SphinxRecognizer.SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // At least 200 ms of audio.
        int size = Math.max(minSize, SphinxRecognizer.SAMPLE_RATE * 2 / 5);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SphinxRecognizer.SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            audioRecord = null;
            throw new IllegalStateException("audio record not initialized");
        }
        audioRecord.startRecording();
    }

    /**
     * Reads up to len samples; returns the count read, or a negative AudioRecord error code.
     */
    public int read(short[] buffer, int len) {
        return audioRecord.read(buffer, 0, len);
    }

    public void stop() {
        if (audioRecord == null) {
            return;
        }
        audioRecord.stop();
        audioRecord.release();
        audioRecord = null;
    }
}
