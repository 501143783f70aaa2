// Stand-in for the Tencent ASR SDK's WavCache (vendor-only AAR): writing recorded 16 kHz 16-bit mono
// samples to a little-endian PCM file and turning that file into a WAV file beside it
// ("x.pcm" gives "x.wav"; the PCM file stays).
package com.tencent.aai.audio.utils;

import com.priratra.stubs.speech.SphinxRecognizer;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class WavCache {
    /**
     * Creates dir if needed and opens dir/fileName for writing; null when it cannot be opened.
     */
    public static DataOutputStream creatPmcFileByPath(String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        try {
            return new DataOutputStream(new BufferedOutputStream(new FileOutputStream(new File(folder, fileName))));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void savePcmData(DataOutputStream out, short[] data, int len) {
        if (out == null) {
            return;
        }
        try {
            out.write(SphinxRecognizer.toBytes(data, len));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void closeDataOutputStream(DataOutputStream out) {
        if (out == null) {
            return;
        }
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void makePCMFileToWAVFile(String dir, String pcmFileName) {
        File pcm = new File(dir, pcmFileName);
        File wav = new File(dir, pcmFileName.replace(".pcm", ".wav"));
        long dataLen = pcm.length();
        try (InputStream in = new FileInputStream(pcm);
             OutputStream out = new BufferedOutputStream(new FileOutputStream(wav))) {
            out.write(wavHeader(dataLen));
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static byte[] wavHeader(long dataLen) {
        int rate = SphinxRecognizer.SAMPLE_RATE;
        int channels = 1;
        int bits = 16;
        int byteRate = rate * channels * bits / 8;
        byte[] h = new byte[44];
        putAscii(h, 0, "RIFF");
        putInt(h, 4, (int) (dataLen + 36));
        putAscii(h, 8, "WAVE");
        putAscii(h, 12, "fmt ");
        putInt(h, 16, 16);
        putShort(h, 20, 1);
        putShort(h, 22, channels);
        putInt(h, 24, rate);
        putInt(h, 28, byteRate);
        putShort(h, 32, channels * bits / 8);
        putShort(h, 34, bits);
        putAscii(h, 36, "data");
        putInt(h, 40, (int) dataLen);
        return h;
    }

    private static void putAscii(byte[] b, int off, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[off + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
    }
}
