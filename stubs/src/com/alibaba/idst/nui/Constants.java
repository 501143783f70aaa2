// Stand-in for the Alibaba NUI SDK's Constants (vendor-only AAR, not served by any registry): only the
// enums and values that com.priratra.audio2txt.tmspeech.AliAsr uses.
package com.alibaba.idst.nui;

public class Constants {
    public enum NuiEvent {
        EVENT_SENTENCE_START,
        EVENT_ASR_PARTIAL_RESULT,
        EVENT_SENTENCE_END,
        EVENT_ASR_RESULT,
        EVENT_TRANSCRIBER_COMPLETE,
        EVENT_ASR_ERROR
    }

    public enum AudioState {
        STATE_OPEN,
        STATE_PAUSE,
        STATE_CLOSE
    }

    public enum LogLevel {
        LOG_LEVEL_ERROR
    }

    public enum VadMode {
        TYPE_P2T
    }

    /**
     * Voiceprint events. This stand-in has no voiceprint recognition and reports none.
     */
    public enum NuiVprEvent {
    }
}
