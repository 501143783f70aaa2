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
        File wav = new File(dir, name + ".wav");
        exec("espeak-ng", "-w", wav.getPath(), words);
        File out = new File(dir, name);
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
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        byte[] out = p.getInputStream().readAllBytes();
        if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) {
            throw new IOException(String.join(" ", cmd) + ": " + new String(out, StandardCharsets.UTF_8));
        }
        return new String(out, StandardCharsets.UTF_8);
    }

    /** Rows "codec_name,codec_type,sample_rate,bit_rate" per stream, then "duration" (seconds). */
    private static List<String[]> probe(String source) {
        List<String[]> rows = new ArrayList<>();
        try {
            String out = exec("ffprobe", "-v", "error", "-show_entries",
                    "stream=codec_type,codec_name,sample_rate,bit_rate:format=duration", "-of", "csv=p=0", source);
            for (String line : out.split("\n")) {
                if (!line.isBlank()) {
                    rows.add(line.trim().split(","));
                }
            }
        } catch (Exception e) {
            // Not media: no tracks.
        }
        return rows;
    }

    @Implements(MediaExtractor.class)
    public static class Extractor extends ShadowMediaExtractor {
        @Implementation
        @Override
        protected void setDataSource(String path) {
            DataSource ds = DataSource.toDataSource(path);
            for (String[] r : probe(path)) {
                if (r.length < 2 || !(r[1].equals("audio") || r[1].equals("video"))) {
                    continue;
                }
                String mime = r[1] + "/" + (r[0].equals("mp3") ? "mpeg" : r[0].equals("aac") ? "mp4a-latm" : r[0]);
                MediaFormat f = new MediaFormat();
                f.setString(MediaFormat.KEY_MIME, mime);
                if (r[1].equals("audio")) {
                    setInt(f, MediaFormat.KEY_SAMPLE_RATE, r.length > 2 ? r[2] : "");
                    setInt(f, MediaFormat.KEY_BIT_RATE, r.length > 3 ? r[3] : "");
                }
                addTrack(ds, f, new byte[0]);
            }
            super.setDataSource(path);
        }

        private static void setInt(MediaFormat f, String key, String v) {
            try {
                f.setInteger(key, Integer.parseInt(v));
            } catch (NumberFormatException e) {
                // Left out, as a real extractor leaves out what the file does not tell.
            }
        }
    }

    @Implements(MediaMetadataRetriever.class)
    public static class Retriever extends ShadowMediaMetadataRetriever {
        private static void learn(DataSource ds, String source) {
            for (String[] r : probe(source)) {
                if (r.length == 1 && r[0].matches("[0-9.]+")) {
                    addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_DURATION,
                            String.valueOf(Math.round(Double.parseDouble(r[0]) * 1000)));
                }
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
            learn(DataSource.toDataSource(context, uri), "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
            super.setDataSource(context, uri);
        }
    }

    @Implements(MediaPlayer.class)
    public static class Player extends ShadowMediaPlayer {
        @Override
        public void setDataSource(DataSource ds) throws IOException {
            if (getMediaInfo(ds) == null) {
                try {
                    java.lang.reflect.Field f = DataSource.class.getDeclaredField("dataSource");
                    f.setAccessible(true);
                    for (String[] r : probe(String.valueOf(f.get(ds)))) {
                        if (r.length == 1 && r[0].matches("[0-9.]+")) {
                            addMediaInfo(ds, new MediaInfo((int) Math.round(Double.parseDouble(r[0]) * 1000), 0));
                        }
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IOException(e);
                }
            }
            super.setDataSource(ds);
        }
    }
}
