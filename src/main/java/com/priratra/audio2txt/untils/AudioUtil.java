/*
 * Inspects media files with MediaExtractor to classify them and decide whether they need
 * compressing, and extracts amplitude lists through the Amplituda library. The four flags from
 * getAudioInfo drive the choice in FFmpegUtil.importProcess between extracting audio from video,
 * compressing, or using the file as is.
 */
package com.priratra.audio2txt.untils;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.priratra.globallibs.listener.IGetDataListener;

import java.io.File;
import java.io.IOException;
import java.util.List;

import linc.com.amplituda.Amplituda;
import linc.com.amplituda.AmplitudaResult;
import linc.com.amplituda.Compress;

public class AudioUtil {
    /**
     * @return 一个长度为4的boolean数组, 分别表示
     * 0 - 是否是音频
     * 1 - 是否是视频
     * 2 - 是否需要压缩
     * 3 - 是否文件太大
     */
    public static boolean[] getAudioInfo(String filePath) {
        // 灵敏度, 如果音频要大于 这里的数值 就压缩
        // 也就是说 小于 24K, 22050 的音频不会被压缩
        final int minSampleRate = 22050;
        final int minBitRate = 24000;
        // 52428800 bytes, that is 50 MiB; audio at or above this length sets flag 3.
        long minFileLen = 1024 * 1024 * 50;
        // All flags start false, so when setDataSource throws IOException all four come back
        // false, which importProcess treats as an invalid file.
        boolean[] items = new boolean[]{false, false, false, false};
        MediaExtractor extractor = new MediaExtractor();
        try {
            File file = new File(filePath);
            Long len = file.length();
            extractor.setDataSource(filePath);
            int numTracks = extractor.getTrackCount();
            // Tracks are scanned in order and a later audio track overwrites flags 2 and 3 from an
            // earlier one; a video with a soundtrack sets both flag 0 and flag 1.
            for (int i = 0; i < numTracks; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null) {
                    // 如果是无损格式 直接压缩!
                    if (mime.startsWith("audio/flac") || mime.startsWith("audio/wav")) {
                        // FLAC and WAV return at once with flags 0, 2 and 3 set regardless of
                        // size, so importProcess always compresses them.
                        items[0] = true;
                        items[2] = true;
                        items[3] = true;
                        return items;
                    }

                    // 先检测是否是音频
                    if (mime.startsWith("audio/")) {
                        items[0] = true;

                        items[3] = len >= minFileLen;

                        // getInteger 可能抛出 RuntimeException 需要捕获
                        try {
                            // Both thresholds are exclusive: 44100 Hz at 128000 bps gives true,
                            // while exactly 22050 Hz at 24000 bps gives false.
                            int bitRate = format.getInteger(MediaFormat.KEY_BIT_RATE);
                            int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                            //  如果采样率大于阈值, 或者 比特率大于阈值 而压缩
                            items[2] = (bitRate > minBitRate || sampleRate > minSampleRate);
                        } catch (RuntimeException e) {
                            // format 中不存在这些个字段
                            items[2] = true;
                            // A missing bit-rate or sample-rate key marks the file as both
                            // high-rate and too large, so importProcess compresses it.
                            items[3] = true;
                            return items;
                        }
                    }
                    // 再检测是否是视频
                    if (mime.startsWith("video/")) {
                        items[1] = true;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            extractor.release();
        }
        return items;
    }

    public static void getAmplituda(Context context, String filePath, IGetDataListener<List<Integer>> listener) {
        // Amplitudes are computed asynchronously; an empty list is reported as a failure with a
        // null error, otherwise the whole list is passed on.
        new Amplituda(context).processAudio(filePath, Compress.withParams(4, 10))
                .get((AmplitudaResult<String> result) -> {
                    List<Integer> amps = result.amplitudesAsList();
                    if (amps.isEmpty()) {
                        listener.onFailure(null);
                        return;
                    }

                    listener.onSuccess(amps);
                });
    }
}
