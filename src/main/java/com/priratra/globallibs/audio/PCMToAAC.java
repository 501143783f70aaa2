package com.priratra.globallibs.audio;

import com.priratra.globallibs.AppUtil;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;

/**
 * PCM 转 AAC
 * Encodes raw 16-bit little-endian mono PCM (what the recognisers record) into an AAC file
 * (ADTS, from the .aac name) with FFmpeg.
 */
public class PCMToAAC {
    private final String outPath;
    private final int sampleRate;
    private final int bitRate;

    /**
     * @param outPath    输出的 aac 文件，已存在时覆盖
     * @param sampleRate PCM 的采样率，例如 16000
     * @param bitRate    AAC 码率（bit/s）；AIAudioMgr.pcm2Aac passes it as its third argument,
     *                   for example 28000
     */
    public PCMToAAC(String outPath, int sampleRate, int bitRate) {
        this.outPath = outPath;
        this.sampleRate = sampleRate;
        this.bitRate = bitRate;
    }

    /**
     * 转换，阻塞直到完成
     * Blocks until FFmpeg reports back, so it must not run on the thread FFmpeg reports on (the
     * main thread); AIAudioMgr runs it on its own thread.
     *
     * @return true when the aac file was written
     */
    public boolean convert(File pcm) {
        RxFFmpegCommandList list = new RxFFmpegCommandList();
        list.append("-f").append("s16le");
        list.append("-ar").append(String.valueOf(sampleRate));
        list.append("-ac").append("1");
        list.append("-i").append(pcm.getAbsolutePath());
        list.append("-c:a").append("aac");
        list.append("-b:a").append(String.valueOf(bitRate));
        list.append(outPath);

        CountDownLatch done = new CountDownLatch(1);
        boolean[] ok = {false};
        RxFFmpegInvoke.getInstance().runCommandAsync(list.build(), new RxFFmpegInvoke.IFFmpegListener() {
            @Override
            public void onFinish() {
                ok[0] = true;
                done.countDown();
            }

            @Override
            public void onProgress(int progress, long progressTime) {
            }

            @Override
            public void onCancel() {
                done.countDown();
            }

            @Override
            public void onError(String message) {
                AppUtil.e("PCMToAAC: " + message);
                done.countDown();
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
        return ok[0] && new File(outPath).length() > 0;
    }
}
