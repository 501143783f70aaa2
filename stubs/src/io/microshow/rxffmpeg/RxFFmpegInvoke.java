// A small working replacement of RxFFmpeg's RxFFmpegInvoke (the RxFFmpeg AAR, which bundles its own ffmpeg,
// is not served by any registry), with the members this project calls. It runs Debian's ffmpeg
// (/usr/bin/ffmpeg) as a process. The command is an ffmpeg command line split into words, program name first
// (RxFFmpegCommandList puts "ffmpeg" there, mgr/RequestMgr.kt writes it itself); that first word is replaced
// by the binary's path. Each runCommandAsync runs on its own background thread, and the listener is called
// on that thread (callers post view work with runUI themselves). Progress: ffmpeg reports the output time
// on stdout (-progress pipe:1); with the first input's duration (read from ffmpeg's log) it becomes a
// percent, else the percent is -1. Exit code 0 is onFinish, anything else onError with the last log line.
package io.microshow.rxffmpeg;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RxFFmpegInvoke {
    private static final String TAG = "RxFFmpegInvoke";
    private static final String FFMPEG = "/usr/bin/ffmpeg";
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d{2}):(\\d{2}(?:\\.\\d+)?)");

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    private volatile boolean debug = true;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /**
     * true passes ffmpeg's log lines to Logcat.
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void runCommandAsync(String[] command, IFFmpegListener listener) {
        Thread thread = new Thread(() -> run(command, listener), "RxFFmpegInvoke");
        thread.start();
    }

    private void run(String[] command, IFFmpegListener listener) {
        List<String> args = new ArrayList<>();
        args.add(FFMPEG);
        args.add("-nostdin");
        args.add("-nostats");
        args.add("-progress");
        args.add("pipe:1");
        for (int i = 1; i < command.length; i++) {
            args.add(command[i]);
        }

        Process process;
        try {
            process = new ProcessBuilder(args).start();
        } catch (IOException e) {
            listener.onError(e.getMessage());
            return;
        }

        // stderr carries the log: the input duration and, on failure, the reason in its last line.
        final AtomicLong durationUs = new AtomicLong(-1);
        final String[] lastLine = {""};
        Thread logReader = new Thread(() -> {
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (debug) {
                        Log.d(TAG, line);
                    }
                    if (line.trim().isEmpty()) {
                        continue;
                    }
                    lastLine[0] = line.trim();
                    Matcher m = DURATION.matcher(line);
                    if (durationUs.get() < 0 && m.find()) {
                        double seconds = Integer.parseInt(m.group(1)) * 3600
                                + Integer.parseInt(m.group(2)) * 60
                                + Double.parseDouble(m.group(3));
                        durationUs.set((long) (seconds * 1_000_000));
                    }
                }
            } catch (IOException ignored) {
                // the process has gone; its exit code tells the result
            }
        }, "RxFFmpegInvoke-log");
        logReader.start();

        // stdout carries the -progress blocks ("out_time_us=...", one block at least each half second).
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.startsWith("out_time_us=")) {
                    continue;
                }
                long timeUs;
                try {
                    timeUs = Long.parseLong(line.substring("out_time_us=".length()).trim());
                } catch (NumberFormatException e) {
                    continue;   // "N/A" before the first frame
                }
                long total = durationUs.get();
                int percent = total > 0 ? (int) Math.min(100, timeUs * 100 / total) : -1;
                listener.onProgress(percent, timeUs);
            }
        } catch (IOException ignored) {
            // the process has gone; its exit code tells the result
        }

        int code;
        try {
            code = process.waitFor();
            logReader.join();
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            listener.onCancel();
            return;
        }
        if (code == 0) {
            listener.onFinish();
        } else {
            listener.onError("ffmpeg exit code " + code + ": " + lastLine[0]);
        }
    }

    public interface IFFmpegListener {
        void onFinish();

        /**
         * @param progress     percent of the first input's duration written so far, -1 when the
         *                     duration is not known
         * @param progressTime output time written so far, in microseconds
         */
        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }
}
