// Stand-in for the Tencent ASR SDK's state listener (vendor-only AAR), as AAIClient (the stand-in)
// calls it: recording start/stop, every piece of recorded audio (16 kHz 16-bit mono samples), and the
// volume (0-100).
package com.tencent.aai.listener;

import com.tencent.aai.model.AudioRecognizeRequest;

public interface AudioRecognizeStateListener {
    void onStartRecord(AudioRecognizeRequest request);

    void onStopRecord(AudioRecognizeRequest request);

    void onVoiceVolume(AudioRecognizeRequest request, int volume);

    void onNextAudioData(short[] audioDatas, int readBufferLength);

    /**
     * Never called by this stand-in: it has no silence time-out (the project turns it off).
     */
    void onSilentDetectTimeOut();
}
