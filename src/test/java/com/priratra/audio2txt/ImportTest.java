/*
 * Drives the import paths end to end on a MainActivity started through CloudFlow: picking an audio
 * file, turning a video into text, opening a file handed over by another app through ACTION_VIEW,
 * and taking in a recording left in the app's audio folder. Each test logs in with its own number
 * and writes a speech file with FfprobeShadows. It then checks that a row with the expected name
 * appears in the cloud list. The Config pins the screen size and installs the three FfprobeShadows
 * shadows for every test in the class.
 */
package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.priratra.audio2txt.ui.activity.MainActivity;
import com.priratra.globallibs.ui.dialog.BaseTipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = {FfprobeShadows.Extractor.class, FfprobeShadows.Retriever.class,
        FfprobeShadows.Player.class})
public class ImportTest {
    @Test
    public void importedAudioShowsInCloudTab() throws Exception {
        MainActivity main = CloudFlow.start("13800000201");
        // The row is later looked up by the file's name without its .mp3 extension.
        File audio = FfprobeShadows.speech(main.getExternalCacheDir(), "meeting.mp3", "hello world this is a test");

        RecyclerView list = CloudFlow.importAudio(main, audio);

        assertNotNull(CloudFlow.row(list, "meeting"));
    }

    @Test
    public void videoToTextSavesItsAudioAndAsksForTheLanguage() throws Exception {
        MainActivity main = CloudFlow.start("13800000210");
        CloudFlow.pay(111);
        File video = FfprobeShadows.speech(main.getExternalCacheDir(), "interview.mp4", "welcome to the interview");

        main.findViewById(R.id.video2text).performClick();
        // Lets the work posted by the click run before the video is picked.
        AppDriver.idle();
        CloudFlow.pick(main, video);
        // The name dialog offers "<video to text>_interview"; kept.
        CloudFlow.clickInDialog(R.id.tv_ok);
        CloudFlow.clickInDialog(R.id.tv_start_transcription);
        AppDriver.idle();

        main.findViewById(R.id.cloudFileFragment).performClick();
        // The expected name joins the video-to-text string resource with the video's base name,
        // the default the name dialog offered and the test kept.
        assertNotNull(CloudFlow.row(CloudFlow.cloudList(main, 1),
                main.getString(com.priratra.langlibs.R.string.btn_video_to_text) + "_interview"));
    }

    @Test
    public void fileOpenedFromAnotherAppIsImported() throws Exception {
        MainActivity main = CloudFlow.start("13800000202");
        File audio = FfprobeShadows.speech(main.getExternalCacheDir(), "voicenote.mp3", "good morning everyone");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(audio), "audio/mpeg");
        // The manifest routes it to the main screen.
        assertEquals(MainActivity.class.getName(), main.getPackageManager().resolveActivity(view, 0).activityInfo.name);

        // setup takes the activity through create, start and resume with the VIEW intent, as the
        // system would hand the file over.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, view).setup().get();

        assertNotNull(CloudFlow.row(CloudFlow.cloudList(opened, 1), "voicenote"));
    }

    @Test
    public void unsavedRecordingIsSavedAtStart() throws Exception {
        // The file goes straight into the external audio folder before the app starts, as a
        // recording that was never saved.
        File left = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("/audio"), "rec.mp3");
        FfprobeShadows.speech(left.getParentFile(), "rec.mp3", "left over recording");

        MainActivity again = CloudFlow.start("13800000203");
        // Confirms the tip dialog shown at start about the leftover recording.
        CloudFlow.click(again, BaseTipDialog.class, com.priratra.globallibs.R.id.determine);
        // Waits up to 20000 ms for the file to leave the audio folder, the sign that saving has
        // taken it.
        AppDriver.waitWithClock(() -> !left.exists(), 20000);
        again.findViewById(R.id.cloudFileFragment).performClick();

        assertNotNull(CloudFlow.row(CloudFlow.cloudList(again, 1), "rec"));
    }
}
