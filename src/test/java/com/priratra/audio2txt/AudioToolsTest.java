/*
 * Exercises the audio tools end to end. Each test taps a tool on the home or tools screen, answers
 * the app's file chooser with a short file that ffmpeg makes in a temporary directory, and names
 * the result. It then asks the job list for the saved job's file, which FfprobeShadows probes for
 * length, channels, codec and rates. setUp logs in and keeps the NavController, so waitForScreen
 * can follow navigation by destination id. The helpers poll with AppDriver.waitFor, so background
 * work and server answers finish between checks.
 */
package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.audio2txt.ui.activity.GuideActivity;
import com.priratra.globallibs.business.JobMgr;
import com.priratra.globallibs.constant.AppJobType;
import com.priratra.globallibs.entity.JobItemEntity;
import com.priratra.globallibs.listener.IGetDataListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Audio tools: split, mix, stereo merge, splice, video to audio, compression and the tools
 * screen, each run from the app's screens on short files made with ffmpeg; results are read back from
 * the cloud list's job list (the uploaded file, probed with ffprobe).
 */
@RunWith(AppTestRunner.class)
@Config(shadows = {FfprobeShadows.Extractor.class, FfprobeShadows.Player.class}, qualifiers = "w360dp-h1000dp")
public class AudioToolsTest {
    // Static because sine and ffmpeg are static; each @Before replaces it with a new temporary
    // directory.
    private static File dir;
    private FragmentActivity main;
    private NavController nav;

    @Before
    public void setUp() throws Exception {
        dir = Files.createTempDirectory("audiotools").toFile();
        main = (FragmentActivity) AppDriver.startToMain();
        AppDriver.login("13800000501");
        // The main navigation host's controller; waitForScreen reads its current destination.
        nav = ((NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main)).getNavController();
    }

    @After
    public void tearDown() {
        // Only sine and the video test write here, all flat files, so deleting them empties the
        // directory and lets it be removed.
        for (File f : dir.listFiles()) {
            f.delete();
        }
        dir.delete();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void splitCutsTheFileInTwoAndSavesBothPieces() throws Exception {
        // A 10 s mono mp3. The seek bar counts milliseconds, as the cut at 4000 below yields a 4 s
        // piece.
        File src = sine("talk", 10, 1, "libmp3lame");
        click(R.id.audioClip);
        pick(src);
        Fragment split = waitForScreen(R.id.splitFragment);
        SeekBar bar = split.requireView().findViewById(R.id.seekbar);
        // The bar's maximum passing 9000 shows that the 10 s file's length has loaded.
        assertTrue(AppDriver.waitFor(() -> bar.getMax() > 9000, 10000));
        // The waveform (10 amplitudes a second) is drawn in the scrolling strip.
        View wave = split.requireView().findViewById(R.id.waveform);
        assertTrue(AppDriver.waitFor(() -> wave.getWidth() > 1000, 20000));
        // Cuts at 4 s, giving pieces of 4 s and 10 − 4 = 6 s, checked below within 0.3 s.
        bar.setProgress(4000);
        split.requireView().findViewById(R.id.clip).performClick();
        RecyclerView pieces = split.requireView().findViewById(R.id.recycler);
        // Two rows once the cut is made: the part before and the part after.
        assertTrue(AppDriver.waitFor(() -> pieces.getAdapter().getItemCount() == 2, 20000));
        split.requireView().findViewById(R.id.save).performClick();
        waitForScreen(R.id.cloudFileFragment);
        // Saved pieces are titled with their index, the segmentation label and the source name,
        // e.g. 1<label>_talk.
        assertEquals(4.0, FfprobeShadows.seconds(savedUrl("1" + str(com.priratra.langlibs.R.string.lb_audio_segmentation) + "_talk")), 0.3);
        assertEquals(6.0, FfprobeShadows.seconds(savedUrl("2" + str(com.priratra.langlibs.R.string.lb_audio_segmentation) + "_talk")), 0.3);
        // The piece shows in the cloud list, and its menu's clip opens it in the split screen.
        itemMenu("2" + str(com.priratra.langlibs.R.string.lb_audio_segmentation) + "_talk", R.id.clip);
        // With the 6 s piece loaded, the split screen's maximum must come within 300 of 6000.
        SeekBar again = waitForScreen(R.id.splitFragment).requireView().findViewById(R.id.seekbar);
        assertTrue(AppDriver.waitFor(() -> Math.abs(again.getMax() - 6000) < 300, 20000));
    }

    @Test
    public void mixJoinsTwoFilesOverTheLongerLength() throws Exception {
        // Mixed over the longer file: 4 s and 6 s give 6 s, not their 10 s sum.
        runMixScreen(R.id.audioMix, sine("a", 4, 1, "libmp3lame"), sine("b", 6, 1, "libmp3lame"), "mixed");
        assertEquals(6.0, FfprobeShadows.seconds(savedUrl("mixed")), 0.3);
    }

    @Test
    public void stereoMergePutsEachFileOnItsOwnChannel() throws Exception {
        runMixScreen(R.id.Audio3dMix, sine("left", 4, 1, "libmp3lame"), sine("right", 4, 1, "libmp3lame"), "stereo");
        // Two mono inputs come back as one stream with two channels.
        assertEquals("2", FfprobeShadows.probe(savedUrl("stereo")).get(0).get("channels"));
    }

    @Test
    public void spliceJoinsFilesOneAfterTheOther() throws Exception {
        // The inputs differ in codec and channel count, a 3 s mono mp3 and a 5 s stereo wav;
        // joined, they give 3 + 5 = 8 s.
        runMixScreen(R.id.audioSplice, sine("one", 3, 1, "libmp3lame"), sine("two", 5, 2, "pcm_s16le"), "joined");
        assertEquals(8.0, FfprobeShadows.seconds(savedUrl("joined")), 0.3);
        // The result's menu in the cloud list starts a new splice with it in the first slot.
        itemMenu("joined", R.id.splice);
        // The new splice screen shows two slot rows, the first named after the saved file.
        RecyclerView slots = waitForScreen(R.id.mixAndSpliceFragment).requireView().findViewById(R.id.recycler);
        assertTrue(AppDriver.waitFor(() -> slots.getChildCount() == 2, 5000));
        assertEquals(Uri.parse(savedUrl("joined")).getLastPathSegment(),
                ((TextView) slots.getChildAt(0).findViewById(R.id.file_name)).getText().toString());
    }

    @Test
    public void homeVideoToAudioKeepsTheSoundOnly() throws Exception {
        File video = new File(dir, "clip.mp4");
        // A 4 s test picture at 64x48 and 10 frames a second, with a 4 s sine as sound, encoded
        // mpeg4 and aac.
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=64x48:rate=10:duration=4", "-f", "lavfi", "-i",
                "sine=duration=4", "-c:v", "mpeg4", "-c:a", "aac", video.getPath());
        click(R.id.video2audio);
        pick(video);
        answerName("sound");
        waitForScreen(R.id.cloudFileFragment);
        List<Map<String, String>> streams = FfprobeShadows.probe(savedUrl("sound"));
        // Only one probed entry has a codec_type, and it is audio, so the video stream is gone.
        assertEquals(1, streams.stream().filter(s -> s.containsKey("codec_type")).count());
        assertEquals("audio", streams.get(0).get("codec_type"));
        assertEquals(4.0, FfprobeShadows.seconds(savedUrl("sound")), 0.3);
    }

    @Test
    public void homeCompressionSavesTheFileCompressedAsTheToolsScreenDoes() throws Exception {
        click(R.id.audioZip);
        // A 5 s stereo wav, kept uncompressed so the mp3 settings below come from the tool.
        pick(sine("big", 5, 2, "pcm_s16le"));
        answerName("small");
        waitForScreen(R.id.cloudFileFragment);
        Map<String, String> audio = FfprobeShadows.probe(savedUrl("small")).get(0);
        assertEquals("mp3", audio.get("codec_name"));
        // Compression output is mp3 at 22050 Hz and about 24 kbit/s, allowed 2000 either way.
        assertEquals("22050", audio.get("sample_rate"));
        assertEquals(24000, Integer.parseInt(audio.get("bit_rate")), 2000);
    }

    @Test
    public void toolsScreenCompressesAndConvertsAndOpensTheOtherTools() throws Exception {
        // Settles the main screen before navigating straight to the tools screen.
        AppDriver.idle();
        nav.navigate(R.id.to_toolsFragment);
        Fragment tools = waitForScreen(R.id.toolsFragment);
        tools.requireView().findViewById(R.id.compression).performClick();
        pick(sine("loud", 4, 2, "pcm_s16le"));
        String name = "zipped";
        answerName(name);
        // Started from the tools screen, the save returns home rather than to the cloud list that
        // the home buttons lead to.
        waitForScreen(R.id.homeFragment);
        Map<String, String> audio = FfprobeShadows.probe(savedUrl(name)).get(0);
        assertEquals("22050", audio.get("sample_rate"));
        assertEquals(4.0, FfprobeShadows.seconds(savedUrl(name)), 0.3);

        nav.navigate(R.id.to_toolsFragment);
        // The tools screen's segmentation entry leads to the same split screen as the home button.
        waitForScreen(R.id.toolsFragment).requireView().findViewById(R.id.segmentation).performClick();
        pick(sine("cut", 7, 1, "libmp3lame"));
        waitForScreen(R.id.splitFragment);
    }

    // ------------------------------------------------------------------ branches

    @Test
    public void aCutLeavingUnderThreeSecondsIsRefused() throws Exception {
        click(R.id.audioClip);
        // An 8 s file: a cut at 2500 leaves a 2.5 s first piece and one at 6000 a 2 s second
        // piece, both under 3 s.
        pick(sine("short", 8, 1, "libmp3lame"));
        Fragment split = waitForScreen(R.id.splitFragment);
        SeekBar bar = split.requireView().findViewById(R.id.seekbar);
        assertTrue(AppDriver.waitFor(() -> bar.getMax() > 7000, 10000));
        // The refusal text formatted with 3s, the way the screen shows it.
        String refused = main.getString(com.priratra.langlibs.R.string.lb_minimum_segmented_audio_clips, "3s");
        for (int cut : new int[]{2500, 6000}) {
            // Reset each round, so the check reads this cut's toast and not the previous one.
            ShadowToast.reset();
            bar.setProgress(cut);
            split.requireView().findViewById(R.id.clip).performClick();
            AppDriver.idle();
            assertEquals(refused, ShadowToast.getTextOfLatestToast());
        }
        // With both cuts refused, the list still holds the single whole file.
        assertEquals(1, ((RecyclerView) split.requireView().findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void weChatOpensTheGuideAndAnEmptySlotKeepsStartOffAndBackLeavesWithoutAsking() throws Exception {
        click(R.id.audioMix);
        Fragment mix = waitForScreen(R.id.mixAndSpliceFragment);
        RecyclerView slots = mix.requireView().findViewById(R.id.recycler);
        AppDriver.idle();
        // Row 1 is the second slot; the sheet's ll_chooser0 entry starts GuideActivity instead of
        // a picker.
        slots.getChildAt(1).performClick();
        clickInSheet(com.priratra.globallibs.R.id.ll_chooser0);
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        // Only the first slot gets a file, so start must stay unclickable.
        slots.getChildAt(0).performClick();
        pick(sine("only", 4, 1, "libmp3lame"));
        assertFalse(mix.requireView().findViewById(R.id.start).isClickable());
        // Back from a half-filled mix must go straight home; a confirm dialog would keep the
        // screen and fail the wait.
        main.getOnBackPressedDispatcher().onBackPressed();
        waitForScreen(R.id.homeFragment);
    }

    // ------------------------------------------------------------------ helpers

    private void runMixScreen(int button, File first, File second, String name) throws Exception {
        // Shared by mix, stereo merge and splice: fills both slots, starts the job, names it and
        // waits for the cloud list that the save opens.
        click(button);
        Fragment mix = waitForScreen(R.id.mixAndSpliceFragment);
        RecyclerView slots = mix.requireView().findViewById(R.id.recycler);
        for (int i = 0; i < 2; i++) {
            // Pending main-looper work runs first, so the slot row is in place before the click.
            AppDriver.idle();
            slots.getChildAt(i).performClick();
            pick(i == 0 ? first : second);
        }
        AppDriver.idle();
        // Start must be clickable once both slots hold a file.
        assertTrue(mix.requireView().findViewById(R.id.start).isClickable());
        mix.requireView().findViewById(R.id.start).performClick();
        answerName(name);
        waitForScreen(R.id.cloudFileFragment);
    }

    private void click(int homeButton) {
        // Idles on both sides, so the home screen is ready before the tap and its result has run
        // after it.
        AppDriver.idle();
        main.findViewById(homeButton).performClick();
        AppDriver.idle();
    }

    /** Chooses the system picker in the open chooser sheet and answers it with the file. */
    private void pick(File file) {
        // Clicks ll_chooser1 in a FileChooser and ll_chooser2 in a QWFileChooser, as clickInSheet
        // maps them.
        clickInSheet(com.priratra.globallibs.R.id.ll_chooser1, com.priratra.globallibs.R.id.ll_chooser2);
        assertTrue(AppDriver.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null, 10000));
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        // Answers the picker's request with RESULT_OK and a file Uri, as a system picker would.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppDriver.idle();
    }

    /** Clicks in the chooser sheet that is showing: the first id for FileChooser, the second for QWFileChooser. */
    private void clickInSheet(int... ids) {
        // Index 0 for FileChooser or when only one id is given, else 1: clickInSheet(a, b) clicks
        // b in a QWFileChooser, and clickInSheet(a) clicks a in either.
        clickIn(n -> n.equals("FileChooser") || n.equals("QWFileChooser"),
                n -> ids[n.equals("FileChooser") || ids.length == 1 ? 0 : 1]);
    }

    private void clickIn(java.util.function.Predicate<String> dialog, java.util.function.ToIntFunction<String> id) {
        AtomicReference<View> found = new AtomicReference<>();
        assertTrue("no dialog", AppDriver.waitFor(() -> {
            // Only the activity's top-level fragments are searched; a match whose view lacks the
            // id gives null, and the poll goes on.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                String n = f.getClass().getSimpleName();
                if (f.getView() != null && dialog.test(n)) {
                    // If several fragments match, the last one in the list wins.
                    found.set(f.getView().findViewById(id.applyAsInt(n)));
                }
            }
            return found.get() != null;
        }, 10000));
        found.get().performClick();
        AppDriver.idle();
    }

    /** Taps the menu of the cloud list's row with that title, then the menu's entry. */
    private void itemMenu(String title, int entry) {
        RecyclerView list = waitForScreen(R.id.cloudFileFragment).requireView().findViewById(R.id.recycler);
        AtomicReference<View> row = new AtomicReference<>();
        assertTrue("no row " + title, AppDriver.waitFor(() -> {
            // Only rows laid out as children are scanned, so the title must be among the rows on
            // screen.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(R.id.tv_title);
                if (t != null && t.getText().toString().equals(title)) {
                    row.set(list.getChildAt(i));
                }
            }
            return row.get() != null;
        }, 20000));
        row.get().findViewById(R.id.img_more).performClick();
        AppDriver.idle();
        clickIn(n -> n.equals("AudioMenuDialog"), n -> entry);
    }

    private void answerName(String name) {
        // The latest dialog counts only while it is showing and holds txt_input, so an earlier
        // dialog is not taken for the name prompt.
        assertTrue("no name dialog", AppDriver.waitFor(this::nameDialogShowing, 30000));
        Dialog d = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) d.findViewById(R.id.txt_input)).setText(name);
        d.findViewById(R.id.tv_ok).performClick();
        AppDriver.idle();
    }

    private boolean nameDialogShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.txt_input) != null;
    }

    private Fragment waitForScreen(int destination) {
        // The failure message carries the latest toast, so a toast shown instead of the navigation
        // appears in it.
        assertTrue("not on " + main.getResources().getResourceEntryName(destination) + ": "
                        + ShadowToast.getTextOfLatestToast(),
                AppDriver.waitFor(() -> nav.getCurrentDestination() != null
                        && nav.getCurrentDestination().getId() == destination, 40000));
        // The destination can switch before its fragment has a view. This waits for the view, but
        // returns the fragment even if the wait times out.
        AppDriver.waitFor(() -> AppDriver.current(main) != null && AppDriver.current(main).getView() != null, 5000);
        return AppDriver.current(main);
    }

    /** The stored file of the saved job with that title, from the list the cloud screen shows. */
    private String savedUrl(String title) {
        AtomicReference<Object> got = new AtomicReference<>();
        AppDriver.waitFor(() -> {
            // Each round asks JobMgr for the job list, passing the title, and waits up to 5 s for
            // the answer.
            JobMgr.getInstance().getJobList(10, 1, title, null, null, null, new IGetDataListener<List<JobItemEntity>>() {
                @Override
                public void onSuccess(List<JobItemEntity> jobs) {
                    for (JobItemEntity job : jobs) {
                        if (job.title.equals(title) && job.jobtype == AppJobType.AUDIO_SAVE) {
                            // The stored file is the url field of the saved job's first task; if
                            // several jobs match, the last wins.
                            got.set(job.tasks.get(0).query_data.optString("url"));
                        }
                    }
                    // An answer with no matching saved job becomes the empty string, kept apart
                    // from null, which means no answer yet.
                    got.compareAndSet(null, "");
                }

                @Override
                public void onFailure(Object error) {
                    got.set("");
                }
            });
            AppDriver.waitFor(() -> got.get() != null, 5000);
            // Resets an empty answer to null and reports not done, so the next round asks again; a
            // url ends the loop. An answer that is not in within 5 s stays null, also ends the
            // loop, and fails the assertNotNull below.
            return !"".equals(got.getAndUpdate(v -> "".equals(v) ? null : v));
        }, 30000);
        assertNotNull("no job " + title, got.get());
        return (String) got.get();
    }

    private String str(int id) {
        return main.getString(id);
    }

    private static File sine(String name, int seconds, int channels, String codec) throws Exception {
        // pcm codecs go in a .wav file, the rest in .mp3; every file is a 440 Hz sine sampled at
        // 44100 Hz.
        File f = new File(dir, name + (codec.startsWith("pcm") ? ".wav" : ".mp3"));
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:sample_rate=44100:duration=" + seconds,
                "-ac", String.valueOf(channels), "-c:a", codec, f.getPath());
        return f;
    }

    private static void ffmpeg(String... args) throws Exception {
        // -nostdin keeps ffmpeg off standard input, -y overwrites an existing file, and -v error
        // limits its output to errors.
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-nostdin", "-y", "-v", "error"));
        cmd.addAll(List.of(args));
        FfprobeShadows.exec(cmd.toArray(new String[0]));
    }
}
