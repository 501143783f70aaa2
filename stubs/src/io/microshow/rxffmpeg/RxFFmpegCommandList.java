// A small working replacement of RxFFmpeg's RxFFmpegCommandList (the RxFFmpeg AAR is not served by any
// registry), with the members this project calls. Builds an ffmpeg argument list the way a command line is
// written: it starts with the program name "ffmpeg" and "-y" (overwrite the output without asking), the
// same head mgr/RequestMgr.kt writes by hand, and the caller appends the rest. RxFFmpegInvoke runs it.
package io.microshow.rxffmpeg;

import java.util.ArrayList;
import java.util.List;

public class RxFFmpegCommandList {
    private final List<String> args = new ArrayList<>();

    public RxFFmpegCommandList() {
        args.add("ffmpeg");
        args.add("-y");
    }

    public RxFFmpegCommandList append(String arg) {
        args.add(arg);
        return this;
    }

    public String[] build() {
        return args.toArray(new String[0]);
    }
}
