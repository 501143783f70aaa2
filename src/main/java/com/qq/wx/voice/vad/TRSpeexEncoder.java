/*
 * Encodes a whole PCM byte array to Speex bytes using TRSpeex. Each call initialises the encoder,
 * feeds the data in slices of at most 1024 bytes, appends each encoded slice to one output buffer
 * and then releases the encoder. A static lock shared by every instance keeps these
 * init-encode-release runs from overlapping.
 */
package com.qq.wx.voice.vad;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 *
 * speex编码类
 *
 */
public class TRSpeexEncoder {

    private TRSpeex mTRSpeex = null;		//speex编码
    /**
     * Static, so the lock guards all instances together, not just one.
     */
    static final Object obj = new Object();

    public TRSpeexEncoder() {
        mTRSpeex = new TRSpeex();
    }


    //将pcm数据转成Speex数据
    public byte[] processPCMToSpeex(byte[] data) {
        byte[] RetData = null;
        if (data == null)
            return null;

        // Release runs even when encoding throws TRSpeexException; the result then stays null.
        synchronized (obj) {
            //init speex
            mTRSpeex.speexInit();

            try {

                RetData = speexEncode(data, 0, data.length);

            } catch (TRSpeexException e) {
                e.printStackTrace();
            }

            //release speex
            mTRSpeex.speexRelease();

        }

        if (RetData == null)
            return null;
        return RetData;

    }




    //切分数据
    private byte[] speexEncode(byte[] data, int off, int len)
            throws TRSpeexException {

        byte[] RetData = null;

        // An empty input array reaches this check and yields null.
        if (data == null || len <= off)
            return null;

        ByteArrayOutputStream bo = new ByteArrayOutputStream();

        final int SPEEX_FRAME_SAMPLE_PCM_SIZE = 1024 * 1;

        for (int i = off; i < len; i += SPEEX_FRAME_SAMPLE_PCM_SIZE) {
            // For example, 2500 bytes are encoded as slices of 1024, 1024 and 452 bytes.
            final int rlen = Math.min(SPEEX_FRAME_SAMPLE_PCM_SIZE, len - i);

            final byte[] buffer = mTRSpeex.speexEncode(data, i, rlen);

            // A slice whose encoder output is null adds nothing to the result.
            if (buffer != null) {
                try {
                    bo.write(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        try {
            bo.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

        RetData = bo.toByteArray();

        return RetData;
    }


}
