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
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = {FfprobeShadows.Extractor.class, FfprobeShadows.Retriever.class,
        FfprobeShadows.Player.class})
public class ImportTest {
    @Test
    public void importedAudioShowsInCloudTab() throws Exception {
        MainActivity main = CloudFlow.start("13800000201");
        File audio = FfprobeShadows.speech(main.getExternalCacheDir(), "meeting.mp3", "hello world this is a test");

        RecyclerView list = CloudFlow.importAudio(main, audio);

        assertNotNull(CloudFlow.row(list, "meeting"));
    }

    @Test
    public void fileOpenedFromAnotherAppIsImported() throws Exception {
        MainActivity main = CloudFlow.start("13800000202");
        File audio = FfprobeShadows.speech(main.getExternalCacheDir(), "voicenote.mp3", "good morning everyone");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(audio), "audio/mpeg");
        // The manifest routes it to the main screen.
        assertEquals(MainActivity.class.getName(), main.getPackageManager().resolveActivity(view, 0).activityInfo.name);

        MainActivity opened = Robolectric.buildActivity(MainActivity.class, view).setup().get();

        assertNotNull(CloudFlow.row(CloudFlow.cloudList(opened, 1), "voicenote"));
    }

    @Test
    public void unsavedRecordingIsSavedAtStart() throws Exception {
        MainActivity main = CloudFlow.start("13800000203");
        File dir = main.getExternalFilesDir("/audio");
        File left = new File(dir, "rec.mp3");
        Files.copy(FfprobeShadows.speech(main.getExternalCacheDir(), "rec.mp3", "left over recording").toPath(), left.toPath());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        CloudFlow.click(again, BaseTipDialog.class, com.priratra.globallibs.R.id.determine);
        CloudFlow.await(() -> !left.exists(), 20000);
        again.findViewById(R.id.cloudFileFragment).performClick();

        assertNotNull(CloudFlow.row(CloudFlow.cloudList(again, 1), "rec"));
    }
}
