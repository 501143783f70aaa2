/*
 * Lets Robolectric's media shadows answer with data from real files. speech builds test audio with
 * espeak-ng and ffmpeg. probe runs ffprobe and parses its compact output into one map per stream,
 * plus one map for the container; seconds picks the container's duration from these. The three
 * nested shadows register this data for the source before calling the base shadow's setDataSource,
 * so the app finds it: Extractor adds one MediaFormat track per audio or video stream, Retriever
 * adds duration metadata, and Player adds a MediaInfo. Each probe starts an external process.
 */
package com.priratra.audio2txt;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The device's media framework for tests (@Config(shadows = ...)): Robolectric's media shadows, told the
 * tracks and duration of each file or URL the app opens by Debian's ffprobe reading the real media.
 */
public final class FfprobeShadows {
    private FfprobeShadows() {
    }

    /** Makes a short speech file: espeak-ng, then ffmpeg to the format of ext (mp3, mp4 with a video track ...). */
    public static File speech(File dir, String name, String words) throws Exception {
        // espeak-ng writes a WAV beside the target, named after it plus .wav, e.g. memo.mp3.wav.
        File wav = new File(dir, name + ".wav");
        exec("espeak-ng", "-w", wav.getPath(), words);
        File out = new File(dir, name);
        // For mp4, lavfi supplies a 64x64 blue picture at 5 fps, muxed with AAC audio, and
        // -shortest cuts the video to the length of the speech. Any other extension gets 16 kHz
        // mono audio, in the format ffmpeg picks from the extension.
        if (name.endsWith(".mp4")) {
            exec("ffmpeg", "-nostdin", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "color=c=blue:s=64x64:r=5",
                    "-i", wav.getPath(), "-shortest", "-c:v", "mpeg4", "-c:a", "aac", out.getPath());
        } else {
            exec("ffmpeg", "-nostdin", "-y", "-loglevel", "error", "-i", wav.getPath(), "-ar", "16000", "-ac", "1",
                    out.getPath());
        }
        return out;
    }

    static String exec(String... cmd) throws IOException, InterruptedException {
        // stderr is merged into stdout, so an error's text ends up in the exception message.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Output is read to end of stream before waiting, so a process that writes a lot cannot
        // stall on a full pipe.
        byte[] out = p.getInputStream().readAllBytes();
        // A timeout and a non-zero exit both throw an exception holding the command line and its
        // output.
        if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) {
            throw new IOException(String.join(" ", cmd) + ": " + new String(out, StandardCharsets.UTF_8));
        }
        return new String(out, StandardCharsets.UTF_8);
    }

    /** ffprobe's streams (each with codec_type) and then the container (duration); empty when not media. */
    public static List<Map<String, String>> probe(String source) {
        List<Map<String, String>> rows = new ArrayList<>();
        try {
            // With compact=p=0, ffprobe prints one line per section with key=value fields split by
            // "|". Streams come first, e.g. codec_name=mp3|codec_type=audio|sample_rate=16000|...,
            // and then a line like duration=3.240000.
            String out = exec("ffprobe", "-v", "error", "-show_entries",
                    "stream=codec_type,codec_name,sample_rate,bit_rate,channels:format=duration",
                    "-of", "compact=p=0", source);
            for (String line : out.split("\n")) {
                Map<String, String> m = new HashMap<>();
                for (String kv : line.trim().split("\\|")) {
                    // The limit of 2 keeps any "=" inside a value.
                    String[] parts = kv.split("=", 2);
                    if (parts.length == 2) {
                        m.put(parts[0], parts[1]);
                    }
                }
                // Blank lines give empty maps, which are dropped.
                if (!m.isEmpty()) {
                    rows.add(m);
                }
            }
        } catch (Exception e) {
            // Not media: no tracks.
        }
        // Any failure in exec (missing tool, non-zero exit, timeout) skips parsing, so the list
        // comes back empty.
        return rows;
    }

    /** The container's duration in seconds (0 when not known). */
    public static double seconds(String source) {
        for (Map<String, String> r : probe(source)) {
            // The container row is the one without codec_type. Its duration must be digits and
            // dots, so N/A is skipped; "3.240000" gives 3.24.
            if (!r.containsKey("codec_type") && r.getOrDefault("duration", "").matches("[0-9.]+")) {
                return Double.parseDouble(r.get("duration"));
            }
        }
        // 0 means unknown; each caller acts only on a value above 0.
        return 0;
    }

    @Implements(MediaExtractor.class)
    public static class Extractor extends ShadowMediaExtractor {
        @Implementation
        @Override
        protected void setDataSource(String path) {
            // The key is built from the same path that the base shadow receives, so the tracks
            // added here belong to this source.
            DataSource ds = DataSource.toDataSource(path);
            reset(); // a file opened again gets its tracks once
            for (Map<String, String> r : probe(path)) {
                String type = r.getOrDefault("codec_type", "");
                // Other stream kinds, such as subtitles or data, add no track.
                if (!(type.equals("audio") || type.equals("video"))) {
                    continue;
                }
                String codec = r.get("codec_name");
                // ffprobe codec names become MIME subtypes: mp3 gives audio/mpeg, aac gives
                // audio/mp4a-latm, and pcm_s16le gives audio/raw. Other names pass through
                // unchanged, e.g. mpeg4 gives video/mpeg4.
                String mime = codec.equals("mp3") ? "mpeg" : codec.equals("aac") ? "mp4a-latm"
                        : codec.startsWith("pcm") ? "raw" : codec;
                MediaFormat f = new MediaFormat();
                f.setString(MediaFormat.KEY_MIME, type + "/" + mime);
                if (type.equals("audio")) {
                    // What the file does not tell is left out, as a real extractor leaves it out.
                    for (String[] k : new String[][]{{"sample_rate", MediaFormat.KEY_SAMPLE_RATE},
                            {"bit_rate", MediaFormat.KEY_BIT_RATE}, {"channels", MediaFormat.KEY_CHANNEL_COUNT}}) {
                        // Only all-digit values are set, e.g. sample_rate 16000; N/A is left out.
                        if (r.getOrDefault(k[0], "").matches("\\d+")) {
                            f.setInteger(k[1], Integer.parseInt(r.get(k[0])));
                        }
                    }
                }
                // Tracks carry no sample data, only their format.
                addTrack(ds, f, new byte[0]);
            }
            // Called after the tracks are added, so the base shadow finds them for this source.
            super.setDataSource(path);
        }
    }

    @Implements(MediaMetadataRetriever.class)
    public static class Retriever extends ShadowMediaMetadataRetriever {
        /**
         * Registers the duration in milliseconds, and only when it is positive: 3.24 s becomes
         * "3240".
         */
        private static void learn(DataSource ds, String source) {
            double seconds = seconds(source);
            if (seconds > 0) {
                addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(Math.round(seconds * 1000)));
            }
        }

        @Implementation
        @Override
        protected void setDataSource(String path) {
            learn(DataSource.toDataSource(path), path);
            super.setDataSource(path);
        }

        @Implementation
        @Override
        protected void setDataSource(String uri, Map<String, String> headers) {
            learn(DataSource.toDataSource(uri, headers), uri);
            super.setDataSource(uri, headers);
        }

        @Implementation
        @Override
        protected void setDataSource(Context context, Uri uri) {
            // A file Uri is reduced to its path for ffprobe; any other scheme is passed on as the
            // full string.
            learn(DataSource.toDataSource(context, uri), "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
            super.setDataSource(context, uri);
        }
    }

    @Implements(MediaPlayer.class)
    public static class Player extends ShadowMediaPlayer {
        @Override
        public void setDataSource(DataSource ds) throws IOException {
            // Only probes when nothing was registered for this source yet, so earlier
            // registrations stay as they are.
            if (getMediaInfo(ds) == null) {
                try {
                    // DataSource keeps its source string in a private field named dataSource,
                    // which is read by reflection.
                    java.lang.reflect.Field f = DataSource.class.getDeclaredField("dataSource");
                    f.setAccessible(true);
                    String source = String.valueOf(f.get(ds));
                    double seconds = seconds(source.startsWith("file://") ? Uri.parse(source).getPath() : source);
                    if (seconds > 0) {
                        addMediaInfo(ds, new MediaInfo((int) Math.round(seconds * 1000), 0));
                    }
                } catch (ReflectiveOperationException e) {
                    // Reflection failures are wrapped in IOException, the exception type this
                    // method declares.
                    throw new IOException(e);
                }
            }
            super.setDataSource(ds);
        }
    }
}
