// Minimal stand-in for TRSpeex from the Tencent ASR SDK (vendor-only AAR; there a JNI Speex encoder),
// with the members the committed TRSpeexEncoder calls. It does NOT encode Speex: speexEncode passes the
// PCM through unchanged. Nothing in the project calls TRSpeexEncoder, so no real encoding is needed;
// if it ever is, Debian's ffmpeg has the libspeex encoder to hand it on to.
package com.qq.wx.voice.vad;

public class TRSpeex {
    private boolean initialized = false;

    public int speexInit() {
        initialized = true;
        return 0;
    }

    /**
     * Returns bytes off..off+len of data unchanged (no Speex encoding, see the top of this file).
     */
    public byte[] speexEncode(byte[] data, int off, int len) throws TRSpeexException {
        if (!initialized) {
            throw new TRSpeexException("speexInit not called");
        }
        if (data == null || off < 0 || len < 0 || off + len > data.length) {
            throw new TRSpeexException("bad range");
        }
        byte[] out = new byte[len];
        System.arraycopy(data, off, out, 0, len);
        return out;
    }

    public int speexRelease() {
        initialized = false;
        return 0;
    }
}
