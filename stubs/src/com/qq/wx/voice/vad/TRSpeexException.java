// Stand-in for TRSpeexException from the Tencent ASR SDK (vendor-only AAR; the encoder behind it is JNI
// there): the exception TRSpeex.speexEncode declares.
package com.qq.wx.voice.vad;

public class TRSpeexException extends Exception {
    public TRSpeexException(String message) {
        super(message);
    }
}
