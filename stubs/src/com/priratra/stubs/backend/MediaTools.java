// Stand-in backend (stubs, not the app's real server): the speech work the real server hands
// to cloud engines, done with Debian tools: ffmpeg (conversion), pocketsphinx (en-us
// recognition) and espeak-ng (synthesis).
package com.priratra.stubs.backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

final class MediaTools {

    static final class Segment {
        final String text;
        final long beginMs;
        final long endMs;

        Segment(String text, long beginMs, long endMs) {
            this.text = text;
            this.beginMs = beginMs;
            this.endMs = endMs;
        }
    }

    private static final String MODEL_DIR = "/usr/share/pocketsphinx/model/en-us/";

    /** espeak-ng voice for the app's voice ids whose language is not told by the text. */
    private static final Map<String, String> VOICES = new HashMap<>();

    static {
        for (String v : new String[]{"ava", "annie", "andy", "abby", "lydia"}) {
            VOICES.put(v, "en-us");
        }
        for (String v : new String[]{"luca", "luna", "emily", "eric", "william", "olivia", "wendy", "harry"}) {
            VOICES.put(v, "en-gb");
        }
        for (String v : new String[]{"kelly", "jiajia", "taozi", "shanshan"}) {
            VOICES.put(v, "yue");
        }
        VOICES.put("perla", "it");
        VOICES.put("camila", "es");
        VOICES.put("kyong", "ko");
        VOICES.put("tien", "vi");
        VOICES.put("tomoka", "ja");
        VOICES.put("tomoya", "ja");
        VOICES.put("indah", "id");
        VOICES.put("farah", "ms");
    }

    private MediaTools() {
    }

    /**
     * Converts any audio ffmpeg reads to 16 kHz mono s16le and runs pocketsphinx (en-us) on it;
     * one segment per utterance pocketsphinx finds.
     */
    static List<Segment> transcribe(byte[] audio) throws IOException, InterruptedException {
        Path dir = Files.createTempDirectory("backend-asr");
        try {
            Path in = dir.resolve("in");
            Path raw = dir.resolve("audio.raw");
            Files.write(in, audio);
            run(dir, "ffmpeg", "-nostdin", "-y", "-loglevel", "error", "-i", in.toString(),
                    "-ar", "16000", "-ac", "1", "-f", "s16le", raw.toString());
            String out = run(dir, "pocketsphinx_continuous", "-infile", raw.toString(),
                    "-hmm", MODEL_DIR + "en-us", "-lm", MODEL_DIR + "en-us.lm.bin",
                    "-dict", MODEL_DIR + "cmudict-en-us.dict", "-time", "yes", "-logfn", "/dev/null");
            return parseSphinx(out);
        } finally {
            deleteTree(dir);
        }
    }

    /**
     * With -time yes pocketsphinx prints, per utterance, the hypothesis line and then one line
     * "word start end prob" per word, from "<s>" to "</s>".
     */
    static List<Segment> parseSphinx(String out) {
        List<Segment> list = new ArrayList<>();
        String hyp = "";
        double begin = 0;
        for (String line : out.split("\n")) {
            String[] tk = line.trim().split("\\s+");
            if (tk.length == 4 && isNumber(tk[1]) && isNumber(tk[2]) && isNumber(tk[3])) {
                if (tk[0].equals("<s>")) {
                    begin = Double.parseDouble(tk[1]);
                } else if (tk[0].equals("</s>")) {
                    if (!hyp.isEmpty()) {
                        list.add(new Segment(hyp, Math.round(begin * 1000), Math.round(Double.parseDouble(tk[2]) * 1000)));
                    }
                    hyp = "";
                }
            } else {
                hyp = line.trim();
            }
        }
        return list;
    }

    /**
     * Speaks text with espeak-ng and encodes it as mp3. rate and pitch are the app's -500..500
     * scales, volume its 0..100 scale (50 = normal); SSML tags in text are dropped.
     */
    static byte[] synthesize(String text, String voice, int rate, int volume, int pitch)
            throws IOException, InterruptedException {
        String plain = text.replaceAll("<[^>]*>", "").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
        double factor = rate >= 0 ? 1 + rate / 500.0 : 1 + rate / 1000.0;
        int speed = clamp((int) Math.round(175 * factor), 80, 450);
        int amplitude = clamp(volume * 2, 0, 200);
        int espeakPitch = clamp(50 + pitch / 10, 0, 99);
        Path dir = Files.createTempDirectory("backend-tts");
        try {
            Path txt = dir.resolve("text.txt");
            Path wav = dir.resolve("speech.wav");
            Path mp3 = dir.resolve("speech.mp3");
            Files.write(txt, plain.getBytes(StandardCharsets.UTF_8));
            run(dir, "espeak-ng", "-v", espeakVoice(voice, plain), "-s", String.valueOf(speed),
                    "-a", String.valueOf(amplitude), "-p", String.valueOf(espeakPitch),
                    "-w", wav.toString(), "-f", txt.toString());
            run(dir, "ffmpeg", "-nostdin", "-y", "-loglevel", "error", "-i", wav.toString(),
                    "-ar", "16000", "-ac", "1", "-codec:a", "libmp3lame", "-b:a", "48k", mp3.toString());
            return Files.readAllBytes(mp3);
        } finally {
            deleteTree(dir);
        }
    }

    /**
     * Makes a tone track (background music stand-in) of the given length as mp3.
     */
    static byte[] toneMp3(String lavfiSource) throws IOException, InterruptedException {
        Path dir = Files.createTempDirectory("backend-bgm");
        try {
            Path mp3 = dir.resolve("bgm.mp3");
            run(dir, "ffmpeg", "-nostdin", "-y", "-loglevel", "error", "-f", "lavfi", "-i", lavfiSource,
                    "-ac", "1", "-codec:a", "libmp3lame", "-b:a", "64k", mp3.toString());
            return Files.readAllBytes(mp3);
        } finally {
            deleteTree(dir);
        }
    }

    static String espeakVoice(String voice, String text) {
        String v = VOICES.get(voice == null ? "" : voice.toLowerCase());
        if (v != null) {
            return v;
        }
        // Other voices speak the language of the text: Chinese when it has Han characters.
        return text.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN)
                ? "cmn" : "en-us";
    }

    private static String run(Path dir, String... cmd) throws IOException, InterruptedException {
        File log = dir.resolve("log-" + cmd[0] + ".txt").toFile();
        Path outFile = dir.resolve("out-" + cmd[0] + ".txt");
        Process p = new ProcessBuilder(cmd).directory(dir.toFile())
                .redirectOutput(outFile.toFile()).redirectError(log).start();
        if (!p.waitFor(10, TimeUnit.MINUTES)) {
            p.destroyForcibly();
            throw new IOException(cmd[0] + " timed out");
        }
        if (p.exitValue() != 0) {
            throw new IOException(Arrays.toString(cmd) + " exited " + p.exitValue() + ": "
                    + new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
        }
        return new String(Files.readAllBytes(outFile), StandardCharsets.UTF_8);
    }

    private static boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    private static void deleteTree(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }
}
