// A small working replacement of the Amplituda library (its AAR is not served by any registry), with the
// members this project calls. processAudio decodes the file with Debian's ffmpeg (/usr/bin/ffmpeg) to mono
// 16-bit PCM at 8000 Hz, cuts it into windows of 1/preferredSamplesPerSecond second (the last may be
// shorter) and gives each window's mean absolute level. It works synchronously on the calling thread
// (callers run it off the main thread). A file ffmpeg cannot decode gives an empty list.
package linc.com.amplituda;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Amplituda {
    private static final String FFMPEG = "/usr/bin/ffmpeg";
    private static final int DECODE_RATE = 8000;

    public Amplituda(Context context) {
    }

    public AmplitudaProcessingOutput<String> processAudio(String audio, Compress compress) {
        int perSecond = Math.max(1, compress.getPreferredSamplesPerSecond());
        int window = Math.max(1, DECODE_RATE / perSecond);
        List<Integer> amplitudes;
        try {
            amplitudes = decode(audio, window);
        } catch (IOException e) {
            amplitudes = Collections.emptyList();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            amplitudes = Collections.emptyList();
        }
        return new AmplitudaProcessingOutput<>(new AmplitudaResult<>(audio, amplitudes));
    }

    private static List<Integer> decode(String audio, int window) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(Arrays.asList(FFMPEG, "-nostdin", "-v", "error",
                "-i", audio, "-vn", "-ac", "1", "-ar", String.valueOf(DECODE_RATE),
                "-f", "s16le", "-acodec", "pcm_s16le", "pipe:1"))
                .redirectError(new File("/dev/null"))
                .start();

        List<Integer> amplitudes = new ArrayList<>();
        long sum = 0;
        int count = 0;
        try (InputStream in = new BufferedInputStream(process.getInputStream())) {
            int lo;
            while ((lo = in.read()) >= 0) {
                int hi = in.read();
                if (hi < 0) {
                    break;
                }
                short sample = (short) ((hi << 8) | lo);
                sum += Math.abs((int) sample);
                count++;
                if (count == window) {
                    amplitudes.add((int) (sum / count));
                    sum = 0;
                    count = 0;
                }
            }
        }
        if (count > 0) {
            amplitudes.add((int) (sum / count));
        }
        if (process.waitFor() != 0) {
            return Collections.emptyList();
        }
        return amplitudes;
    }
}
