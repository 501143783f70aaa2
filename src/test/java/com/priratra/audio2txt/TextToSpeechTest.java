/*
 * Drives the text-to-speech screen end to end against the backend replacement. Helpers open the
 * screen as a logged-in user, tap recycler rows after forcing a layout, poll for dialog fragments,
 * and read back the TXT2AUDIO job list and the last task parameters the server received. players()
 * has to run before the screen creates a MediaPlayer, because it installs the provider and
 * listener that later assertions read. Each test uses its own account, picks voice, emotion, music
 * or template, synthesizes, then checks the quota, the JSON sent, the saved jobs and the resulting
 * screen.
 */
package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.audio2txt.ui.dialog.SecondaryDialog;
import com.priratra.audio2txt.ui.fragment.CloudFileFragment;
import com.priratra.audio2txt.ui.fragment.TextToSpeechFragment;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.business.JobMgr;
import com.priratra.globallibs.constant.AppJobType;
import com.priratra.globallibs.entity.JobItemEntity;
import com.priratra.globallibs.listener.IGetDataListener;

import android.media.MediaPlayer;
import android.widget.TextView;

import com.priratra.audio2txt.data.Tone;
import com.priratra.audio2txt.ui.adapter.BgmAdapter;
import com.priratra.audio2txt.ui.dialog.BgmDialogFragment;
import com.priratra.audio2txt.ui.dialog.EmoDialogFragment;
import com.priratra.audio2txt.ui.dialog.VipDialog;
import com.priratra.audio2txt.ui.fragment.ModelTextFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(AppTestRunner.class)
public class TextToSpeechTest {

    /** Home tab -> text to speech, as a logged-in user. */
    static TextToSpeechFragment openTts(FragmentActivity main) {
        main.findViewById(R.id.text2audio).performClick();
        AppDriver.idle();
        Fragment f = AppDriver.current(main);
        // The fragment itself is the failure message, so a wrong screen shows what actually
        // opened.
        assertTrue(String.valueOf(f), f instanceof TextToSpeechFragment);
        return (TextToSpeechFragment) f;
    }

    /** Lays out a recycler that sits below the screen's fold, then taps its row. */
    static void tapRow(RecyclerView rv, int pos) {
        row(rv, pos).performClick();
        AppDriver.idle();
    }

    static View row(RecyclerView rv, int pos) {
        // Scrolling and then laying the recycler out at 1000 by 800 binds a holder for pos;
        // without that, findViewHolderForAdapterPosition returns null for rows off screen.
        rv.scrollToPosition(pos);
        AppDriver.layout(rv, 1000, 800);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("row " + pos, h);
        return h.itemView;
    }

    static <T> T dialog(FragmentActivity a, Class<T> cls, long ms) {
        return dialog(a.getSupportFragmentManager(), cls, ms);
    }

    /**
     * The fragment is looked up again on each poll; if none appears before ms runs out, the last
     * lookup's null is returned.
     */
    static <T> T dialog(androidx.fragment.app.FragmentManager fm, Class<T> cls, long ms) {
        AtomicReference<T> found = new AtomicReference<>();
        AppDriver.waitWithClock(() -> {
            found.set(AppDriver.fragment(fm, cls));
            return found.get() != null;
        }, ms);
        return found.get();
    }

    static List<JobItemEntity> jobs() {
        AtomicReference<Object> out = new AtomicReference<>();
        // onFailure stores the error in the same reference, so a failed fetch makes the cast below
        // throw unless the error is a list.
        JobMgr.getInstance().getJobList(100, 1, new int[]{AppJobType.TXT2AUDIO}, new IGetDataListener<List<JobItemEntity>>() {
            @Override
            public void onSuccess(List<JobItemEntity> data) {
                out.set(data);
            }

            @Override
            public void onFailure(Object err) {
                out.set(err);
            }
        });
        // If neither callback fires within 10 seconds, the returned list is null.
        AppDriver.waitFor(() -> out.get() != null, 10000);
        @SuppressWarnings("unchecked") List<JobItemEntity> list = (List<JobItemEntity>) out.get();
        return list;
    }

    /** Players the app creates from now on; every source plays as a one-second clip. */
    static List<MediaPlayer> players() {
        List<MediaPlayer> made = new ArrayList<>();
        // The create listener appends players in creation order, so the last element is the newest
        // one.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(player));
        return made;
    }

    static TextToSpeechFragment loggedInTts(String phone) throws Exception {
        FragmentActivity main = (FragmentActivity) AppDriver.startToMain();
        AppDriver.login(phone);
        return openTts(main);
    }

    static void type(TextToSpeechFragment tts, String text) {
        ((EditText) tts.requireView().findViewById(R.id.edit)).setText(text);
    }

    /** Taps synthesize and waits for the result dialog (null when none came). */
    static SecondaryDialog synthesize(TextToSpeechFragment tts) {
        tts.requireView().findViewById(R.id.synthetic).performClick();
        // Synthesis gets up to 60 seconds before null is returned.
        return dialog(tts.requireActivity(), SecondaryDialog.class, 60000);
    }

    @Test
    public void typedTextBecomesSpeechSavedInTheCloudList() throws Exception {
        // Called for its media-info provider; the returned list is not needed here.
        players();
        TextToSpeechFragment tts = loggedInTts("13800000401");
        View v = tts.requireView();
        type(tts, "Hello, this is a speech test.");
        tapRow(v.findViewById(R.id.toneCategoryRecycler), 7);
        tapRow(v.findViewById(R.id.toneRecycler), 1);
        ((SeekBar) v.findViewById(R.id.rateSeekBar)).setProgress(60);
        ((SeekBar) v.findViewById(R.id.volumeSeekBar)).setProgress(70);
        ((SeekBar) v.findViewById(R.id.intonationSeekBar)).setProgress(40);
        // The free character quota is read before synthesis so its drop can be measured.
        int free = AppStorage.getInt("freeText");

        SecondaryDialog done = synthesize(tts);
        assertNotNull("no result dialog", done);
        // The quota must fall by the text's length, which is 29 characters here.
        assertEquals(free - "Hello, this is a speech test.".length(), AppStorage.getInt("freeText"));
        JSONObject sent = new JSONObject((String) TestBackend.call("lastApiTaskParams"));
        assertEquals("luca", sent.getString("voice"));
        // The test expects rate progress 60 to be sent as 100, volume 70 as 70, and intonation 40
        // as -100.
        assertEquals(100, sent.getInt("speech_rate"));
        assertEquals(70, sent.getInt("volume"));
        assertEquals(-100, sent.getInt("pitch_rate"));
        List<JobItemEntity> saved = jobs();
        assertEquals(1, saved.size());
        assertEquals(AppJobType.TXT2AUDIO, saved.get(0).jobtype);
        // The uploaded speech is a real audio file of some length.
        Path mp3 = Files.createTempFile("tts", ".mp3");
        // The job's first task carries the uploaded file's url; REPLACE_EXISTING is needed because
        // createTempFile already made the target.
        try (InputStream in = new URL(saved.get(0).tasks.get(0).query_data.getString("url")).openStream()) {
            Files.copy(in, mp3, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        assertTrue(FfprobeShadows.seconds(mp3.toString()) > 1.0);

        done.requireView().findViewById(R.id.ok).performClick();
        AppDriver.idle();
        // Confirming the result dialog must land on the cloud file list.
        assertTrue(AppDriver.current(tts.requireActivity()) instanceof CloudFileFragment);
    }

    @Test
    public void tappingAVoicePlaysItsPreview() throws Exception {
        List<MediaPlayer> made = players();
        TextToSpeechFragment tts = loggedInTts("13800000402");
        tapRow(tts.requireView().findViewById(R.id.toneRecycler), 2);

        // No category was tapped, yet row 2 must match the first category's third tone, so the
        // tone list has to start on the first category.
        int clip = Tone.INSTANCE.getToneCategory().get(0).getSecond().get(2).getAudio();
        MediaPlayer last = made.get(made.size() - 1);
        assertEquals(clip, shadowOf(last).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(last).getState());
        try (InputStream in = tts.getResources().openRawResource(clip)) {
            // RIFF is the first four bytes of a WAV file, so the preview resource must be real WAV
            // audio.
            assertEquals("RIFF", new String(in.readNBytes(4)));
        }
    }

    @Test
    public void chosenEmotionWrapsTheTextInSsml() throws Exception {
        players();
        TextToSpeechFragment tts = loggedInTts("13800000403");
        View v = tts.requireView();
        tapRow(v.findViewById(R.id.toneCategoryRecycler), 1);
        // Category row 1 must make the emotion control visible.
        assertEquals(View.VISIBLE, v.findViewById(R.id.emo).getVisibility());
        v.findViewById(R.id.emo).performClick();
        // The emotion dialog belongs to the fragment's child manager, not the activity's.
        EmoDialogFragment emo = dialog(tts.getChildFragmentManager(), EmoDialogFragment.class, 5000);
        tapRow(emo.requireView().findViewById(R.id.recycler), 1);
        emo.requireView().findViewById(R.id.finish).performClick();
        AppDriver.idle();
        assertEquals(Tone.INSTANCE.getZhimiaoEmo().get(1).getName(), ((TextView) v.findViewById(R.id.emoType)).getText().toString());

        type(tts, "good morning");
        assertNotNull(synthesize(tts));
        JSONObject sent = new JSONObject((String) TestBackend.call("lastApiTaskParams"));
        assertEquals("zhimiao_emo", sent.getString("voice"));
        // The chosen emotion goes out as category happy with intensity 1.0 around the text.
        assertEquals("<speak><emotion category=\"happy\" intensity=\"1.0\">good morning</emotion></speak>",
                sent.getString("text"));

        // Markup characters in the text are escaped inside the SSML.
        type(tts, "rock & roll");
        assertNotNull(synthesize(tts));
        assertEquals("<speak><emotion category=\"happy\" intensity=\"1.0\">rock &amp; roll</emotion></speak>",
                new JSONObject((String) TestBackend.call("lastApiTaskParams")).getString("text"));
    }

    @Test
    public void backgroundMusicPlaysStopsAndIsMixedIn() throws Exception {
        List<MediaPlayer> made = players();
        TextToSpeechFragment tts = loggedInTts("13800000404");
        View v = tts.requireView();
        v.findViewById(R.id.bgm).performClick();
        BgmDialogFragment bgm = dialog(tts.getChildFragmentManager(), BgmDialogFragment.class, 5000);
        RecyclerView list = bgm.requireView().findViewById(R.id.recycler);
        // The music library loads asynchronously, so the test waits until the adapter has rows.
        assertTrue("library list", AppDriver.waitWithClock(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10000));
        BgmAdapter adapter = (BgmAdapter) list.getAdapter();

        tapRow(list, 0);
        assertEquals(0, adapter.getPlayPosition());
        assertTrue(shadowOf(made.get(made.size() - 1)).getDataSource().toString(),
                shadowOf(made.get(made.size() - 1)).getDataSource().equals(
                        org.robolectric.shadows.util.DataSource.toDataSource(bgm.getBgmLibList().get(0).getUrl())));
        // Tapping the playing row again stops it, and the play position returns to -1.
        tapRow(list, 0);
        assertEquals(-1, adapter.getPlayPosition());

        row(list, 0).findViewById(R.id.use).performClick();
        // Choosing a track must close the dialog and put the track's name in the select label.
        assertTrue(AppDriver.waitWithClock(() -> !bgm.isAdded(), 10000));
        assertEquals(bgm.getBgmLibList().get(0).getName(), ((TextView) v.findViewById(R.id.select)).getText().toString());

        type(tts, "Music behind the voice.");
        assertNotNull(synthesize(tts));
        assertEquals(1, jobs().size());
    }

    @Test
    public void choosingATemplateFillsTheTextBox() throws Exception {
        TextToSpeechFragment tts = loggedInTts("13800000405");
        FragmentActivity main = tts.requireActivity();
        tts.requireView().findViewById(R.id.model_text).performClick();
        ModelTextFragment model = dialog(main, ModelTextFragment.class, 5000);
        // The pager's first child is the RecyclerView holding the five template pages.
        RecyclerView pages = (RecyclerView) ((ViewGroup) model.requireView().findViewById(R.id.view_page)).getChildAt(0);
        assertEquals(5, pages.getAdapter().getItemCount());
        tapRow(row(pages, 0).findViewById(R.id.recycler), 1);
        AppDriver.idle();
        // The second template on the first page must fill the text box, and the dialog must then
        // close.
        assertEquals("限时优惠，买一送一，先到先得。", ((EditText) tts.requireView().findViewById(R.id.edit)).getText().toString());
        assertTrue(AppDriver.waitWithClock(() -> !model.isAdded(), 5000));
    }

    static String tipAfterSynthesize(TextToSpeechFragment tts) {
        // Resetting first keeps an earlier toast from being returned as this tap's answer.
        ShadowToast.reset();
        tts.requireView().findViewById(R.id.synthetic).performClick();
        AppDriver.waitWithClock(() -> ShadowToast.getTextOfLatestToast() != null, 30000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void quotaOutEmptyTextAndFailedTaskSaveNothing() throws Exception {
        TextToSpeechFragment tts = loggedInTts("13800000406");
        FragmentActivity main = tts.requireActivity();
        Object before = TestBackend.call("lastApiTaskParams");
        // Free quota used up: the VIP dialog opens (unpaid) and no task is asked of the server.
        AppStorage.putInt("freeText", 5);
        type(tts, "more than five characters");
        tts.requireView().findViewById(R.id.synthetic).performClick();
        assertNotNull(dialog(main, VipDialog.class, 10000));
        assertEquals(5, AppStorage.getInt("freeText"));
        assertEquals(before, TestBackend.call("lastApiTaskParams"));
        // A 100 ms wait is enough because the VIP dialog is already showing.
        dialog(main, VipDialog.class, 100).close();
        AppDriver.idle();

        // Empty text: asked to type something, still no task.
        type(tts, "");
        assertEquals(main.getString(com.priratra.langlibs.R.string.msg_please_input), tipAfterSynthesize(tts));
        assertEquals(before, TestBackend.call("lastApiTaskParams"));

        // The server's task fails: told so, nothing saved, the button works again.
        TestBackend.call("failApiTasks", true);
        try {
            type(tts, "abc");
            assertEquals(main.getString(com.priratra.langlibs.R.string.lb_convert_failed), tipAfterSynthesize(tts));
        } finally {
            // The server is shared by the whole test run, so failures are turned off again even if
            // the assertion fails.
            TestBackend.call("failApiTasks", false);
        }
        assertTrue(jobs().isEmpty());
        AppDriver.idle();
        // After a failed task the synthesize button must be usable again.
        assertTrue(tts.requireView().findViewById(R.id.synthetic).isClickable());
    }
}
