// Stand-in for the Tencent ASR SDK's ClientConfiguration (vendor-only AAR): process-wide network
// time-outs in milliseconds. The stand-in recognizes locally (pocketsphinx) and opens no connection,
// so the values are only kept.
package com.tencent.aai.config;

public class ClientConfiguration {
    private static int audioRecognizeConnectTimeout;
    private static int audioRecognizeWriteTimeout;

    public static void setAudioRecognizeConnectTimeout(int millis) {
        audioRecognizeConnectTimeout = millis;
    }

    public static void setAudioRecognizeWriteTimeout(int millis) {
        audioRecognizeWriteTimeout = millis;
    }
}
