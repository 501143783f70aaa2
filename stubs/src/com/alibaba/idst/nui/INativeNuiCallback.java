// Stand-in for the Alibaba NUI SDK's callback interface (vendor-only AAR): the methods that
// com.priratra.audio2txt.tmspeech.AliAsr implements, as NativeNui (the stand-in) calls them.
package com.alibaba.idst.nui;

public interface INativeNuiCallback {
    /**
     * Recognition events. asrResult.asrResult is JSON whose payload.result holds the text.
     */
    void onNuiEventCallback(Constants.NuiEvent event, int resultCode, int arg2, KwsResult kwsResult, AsrResult asrResult);

    /**
     * Asks for up to len bytes of 16 kHz 16-bit mono PCM in buffer; returns the bytes given, 0 for
     * none at the moment, or a negative number when no audio is available.
     */
    int onNuiNeedAudioData(byte[] buffer, int len);

    void onNuiAudioStateChanged(Constants.AudioState state);

    /**
     * Level of the audio just taken, in dB below full scale.
     */
    void onNuiAudioRMSChanged(float val);

    void onNuiVprEventCallback(Constants.NuiVprEvent event);
}
