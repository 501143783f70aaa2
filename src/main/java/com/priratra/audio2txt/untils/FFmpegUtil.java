/*
 * Builds FFmpeg command lines for extracting, compressing, mixing, joining and splitting audio and
 * runs them asynchronously through RxFFmpeg, reporting results to an IGetDataListener. Each
 * operation writes a new .mp3 in the cache directory named from the current time in milliseconds,
 * and runCmd reports that path on success. importProcess is the entry for imported files: it
 * copies a FileInfo to a temp file, asks AudioUtil.getAudioInfo how to treat it, then extracts
 * audio, compresses, or returns the path unchanged. The static fileName holds the name of the last
 * imported file.
 */
package com.priratra.audio2txt.untils;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.langlibs.R;
import com.priratra.langlibs.StringFunc;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class FFmpegUtil {

    /**
     * Static and overwritten by every FileInfo import, so readers see the name from whichever
     * import ran last.
     */
    public static String fileName = "";

    /**
     * Same as the forced variant with force false, so compression needs both the rate flag and the
     * size flag.
     */
    public static void importProcess(FileInfo fileInfo, IGetDataListener<String> listener) {
        importProcess(fileInfo, false, listener);
    }

    public static void importProcess(FileInfo fileInfo, boolean force, IGetDataListener<String> listener) {
        // 记录文件名并复制到临时文件
        fileName = fileInfo.fileName;

        // The content URI is copied to a temp file because the path-based overload needs a file
        // path; a failed temp creation or copy, or a runtime exception while copying, reports
        // onFailure(null).
        File tmpFile = FileUtil.createTmpFile(fileInfo.fileName, fileInfo.fileExt);
        if (tmpFile == null) {
            listener.onFailure(null);
            return;
        }

        try {
            if (FileUtil.copyUri2File(fileInfo.fileUri, tmpFile)) {
                importProcess(tmpFile.getPath(), force, listener);
            } else {
                listener.onFailure(null);
            }
        } catch (RuntimeException e) {
            listener.onFailure(null);
        }
    }

    public static void importProcess(String filePath, IGetDataListener<String> listener) {
        importProcess(filePath, false, listener);
    }

    public static void importProcess(String filePath, boolean force, IGetDataListener<String> listener) {
        boolean[] items = AudioUtil.getAudioInfo(filePath);
        boolean isAudio = items[0];
        boolean isVideo = items[1];
        boolean isGreatSampleRate = items[2];
        boolean isGreatFilsize = items[3];

        boolean zip = false;

        // Compression needs the high-rate flag plus either the size flag or force. Example: a 60
        // MiB MP3 at 44100 Hz is compressed; a 10 MiB one is compressed only when force is true,
        // otherwise its path is returned unchanged.
        if (isGreatSampleRate) {
            if (isGreatFilsize || force) {     // 如果文件太大 则始终压缩
                zip = true;
            }
        }

        // Video is tested first because a video with sound also carries the audio flag; extraction
        // applies the same 24k, 22050 Hz settings when zip is set.
        if (isVideo) {
            video2Audio(filePath, zip, listener); // 内置 audioZip
        } else {
            if (isAudio) {
                if (zip) {
                    audioZip(filePath, listener);
                } else {
                    listener.onSuccess(filePath);
                }
            } else {
                // Neither audio nor video, which includes an unreadable file, fails with the
                // localised invalid-file message.
                listener.onFailure(StringFunc.getString(R.string.lb_file_invalid));
            }
        }
    }

    /**
     * 视频转音频
     */
    public static void video2Audio(final String pathStr, boolean zip, IGetDataListener<String> listener) {
        // Options between the input and the output path apply to the output: -vn drops the video
        // stream, -f mp3 forces MP3, and with zip the audio is encoded at 24 kbit/s and 22050 Hz.
        String outputFile = FileUtil.getCachePath(System.currentTimeMillis() + ".mp3");

        RxFFmpegCommandList list = new RxFFmpegCommandList();
        list.append("-i").append(pathStr);  // 视频输入路径
        if (zip) {
            list.append("-b:a").append("24k");
            list.append("-ar").append("22050");
        }
        list.append("-vn");
        list.append("-f").append("mp3");
        list.append(outputFile); // 视频输出文件

        runCmd(list.build(), outputFile, listener);
    }

    /**
     * Variant without rate options, so the extracted audio keeps FFmpeg's default MP3 encoder
     * settings.
     */
    public static void video2Audio(final String pathStr, IGetDataListener<String> listener) {
        String outputFile = FileUtil.getCachePath(System.currentTimeMillis() + ".mp3");

        RxFFmpegCommandList list = new RxFFmpegCommandList();
        list.append("-i").append(pathStr);  // 视频输入路径
        list.append("-f").append("mp3");
        list.append("-vn");
        list.append(outputFile); // 视频输出文件

        runCmd(list.build(), outputFile, listener);
    }

    /**
     * 音频压缩 源输入 格式
     */
    public static void audioZip(final String pathStr, IGetDataListener<String> listener) {
        // No -f here, so FFmpeg picks the MP3 format from the output's .mp3 extension; the input
        // may be any format FFmpeg can decode.
        String outputFile = FileUtil.getCachePath(System.currentTimeMillis() + ".mp3");

        RxFFmpegCommandList list = new RxFFmpegCommandList();
        list.append("-i").append(pathStr);
        list.append("-b:a");
        list.append("24k");
        list.append("-ar");
        list.append("22050");
        list.append(outputFile);

        runCmd(list.build(), outputFile, listener);
    }

    /**
     * 音频混合
     */
    public static void mix(String path1, String path2, IGetDataListener<String> listener) {
        // amix mixes both inputs into one stream and duration=longest runs until the longer input
        // ends, so a 30 s and a 45 s file give about 45 s.
        String outputFile = FileUtil.getCachePath(System.currentTimeMillis() + ".mp3");

        RxFFmpegCommandList list = new RxFFmpegCommandList();
        list.append("-i").append(path1);
        list.append("-i").append(path2);
        list.append("-filter_complex").append("[0:a][1:a]amix=inputs=2:duration=longest[out]");
        list.append("-map").append("[out]");
        list.append("-f").append("mp3");
        list.append(outputFile);

        runCmd(list.build(), outputFile, listener);
    }

    public static void doubleMix(String path1, String path2, IGetDataListener<String> listener) {
        String outputFile = FileUtil.getCachePath(System.currentTimeMillis() + ".mp3");

        RxFFmpegCommandList list = new RxFFmpegCommandList();
        list.append("-i").append(path1);
        list.append("-i").append(path2);
        // A mono split of the first input is labelled left and of the second right, and amerge
        // joins those two streams into one two-channel output with the first input's channel
        // first.
        list.append("-filter_complex")
                .append("[0:a]channelsplit=channel_layout=mono[left];" +
                        "[1:a]channelsplit=channel_layout=mono[right];" +
                        "[left][right]amerge=inputs=2[out]");
        list.append("-map").append("[out]");
        list.append("-f").append("mp3");
        list.append(outputFile);

        runCmd(list.build(), outputFile, listener);
    }

    /**
     * 合并音频并重新编码
     *
     * @param list     需要合并的音频文件
     * @param zip      是否压缩
     * @param listener 回调
     */
    public static void spliceRecode(List<File> list, boolean zip, IGetDataListener<String> listener) {
        // Adds one -i per file and one [i:a] pad per input in list order. Example: three files
        // give "[0:a][1:a][2:a]concat=n=3:v=0:a=1[aout]", joining them end to end as audio only
        // and re-encoding the result.
        String outputFile = FileUtil.getCachePath(System.currentTimeMillis() + ".mp3");

        StringBuilder builder1 = new StringBuilder();
        RxFFmpegCommandList list1 = new RxFFmpegCommandList();
        for (int i = 0; i < list.size(); i++) {
            list1.append("-i").append(list.get(i).getPath());
            builder1.append("[").append(i).append(":a]");
        }

        builder1.append("concat=n=")
                .append(list.size()).append(":v=0:a=1[aout]");
        // The rate options precede -filter_complex but still come before the output path, so they
        // apply to the encoded output.
        if (zip) {
            list1.append("-b:a").append("24k");
            list1.append("-ar").append("22050");
        }
        list1.append("-filter_complex").append(builder1.toString());
        list1.append("-map").append("[aout]");
        list1.append(outputFile);
        runCmd(list1.build(), outputFile, listener);
    }

    /**
     * 合并音频
     */
    public static void splice(List<File> list, IGetDataListener<String> listener) {
        String outputFile = FileUtil.getCachePath(System.currentTimeMillis() + ".mp3");

        RxFFmpegCommandList list1 = new RxFFmpegCommandList();
        list1.append("-i");
        // Uses FFmpeg's concat protocol, which reads the files as one stream: two files give
        // "concat:/a.mp3|/b.mp3", and -acodec copy writes it without re-encoding, so the inputs
        // need the same format.
        StringBuilder sb = new StringBuilder("concat:");
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).getPath());
            if (i != list.size() - 1) {
                sb.append("|");
            }
        }
        list1.append(sb.toString());
        list1.append("-acodec");
        list1.append("copy");
        list1.append(outputFile);
        runCmd(list1.build(), outputFile, listener);
    }

    /**
     * 分割音频
     */
    public static void split(String path, int startTime, int duration, IGetDataListener<List<String>> listener) {
        // One command writes two outputs; the second name gets a 1 before .mp3 so the paths differ
        // even within the same millisecond.
        String outputFile1 = FileUtil.getCachePath(System.currentTimeMillis() + ".mp3");
        String outputFile2 = FileUtil.getCachePath(System.currentTimeMillis() + "1.mp3");

        RxFFmpegCommandList list = new RxFFmpegCommandList();
        list.append("-i").append(path);
        // Example: startTime 5000 and duration 3000 give a first file covering 0 to 5000 ms and a
        // second covering 5000 to 8000 ms of the input.
        list.append("-ss").append("0ms");
        list.append("-t").append(startTime + "ms");
        // Input whose extension equals "mp3" exactly (case-sensitive) is stream-copied; anything
        // else is re-encoded with LAME at -q:a 0, its highest VBR quality.
        if (FileUtil.getFileInfo(path).fileExt.equals("mp3")) {
            list.append("-c").append("copy");
        } else {
            list.append("-acodec").append("libmp3lame");
            list.append("-q:a").append("0");
        }
        list.append(outputFile1);

        list.append("-ss").append(startTime + "ms");
        list.append("-t").append(duration + "ms");
        if (FileUtil.getFileInfo(path).fileExt.equals("mp3")) {
            list.append("-c").append("copy");
        } else {
            list.append("-acodec").append("libmp3lame");
            list.append("-q:a").append("0");
        }
        list.append(outputFile2);

        runCmd(list.build(), listener, outputFile1, outputFile2);
    }

    /**
     * onFinish reports the output path, cancellation reports a null error and an FFmpeg error
     * passes its message on; progress updates are ignored.
     */
    public static void runCmd(String[] cmd, String outFilepath, IGetDataListener<String> listener) {
        RxFFmpegInvoke.getInstance().runCommandAsync(cmd, new RxFFmpegInvoke.IFFmpegListener() {
            @Override
            public void onFinish() {
                listener.onSuccess(outFilepath);
            }

            @Override
            public void onCancel() {
                listener.onFailure(null);
            }

            @Override
            public void onError(String message) {
                listener.onFailure(message);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
            }
        });
    }

    /**
     * Multi-output variant: success reports every output path as a list in the order given, and
     * errors are logged before being passed on.
     */
    public static void runCmd(String[] cmd, IGetDataListener<List<String>> listener, String... outFilesPath) {
        RxFFmpegInvoke.getInstance().runCommandAsync(cmd, new RxFFmpegInvoke.IFFmpegListener() {
            @Override
            public void onFinish() {
                listener.onSuccess(Arrays.asList(outFilesPath));
            }

            @Override
            public void onCancel() {
                listener.onFailure(null);
            }

            @Override
            public void onError(String message) {
                AppUtil.e(message);
                listener.onFailure(message);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
            }
        });
    }
}
