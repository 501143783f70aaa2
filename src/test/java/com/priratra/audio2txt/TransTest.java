/*
 * Covers the successful transcription path: a paid user imports a synthesized speech file,
 * transcribes it through CloudFlow and lands on the transcript screen. The second test then works
 * that screen's controls. It copies the text to the clipboard, enlarges it, exports it as a shared
 * .txt file and exports the audio as a server share link. Each test calls transcript() first,
 * because every check reads the text view on the screen it returns.
 */
package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.priratra.audio2txt.ui.activity.MainActivity;
import com.priratra.audio2txt.ui.dialog.DialogAudioUrlExport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = {FfprobeShadows.Extractor.class, FfprobeShadows.Retriever.class,
        FfprobeShadows.Player.class})
public class TransTest {
    /** A logged-in user with 10 bought minutes (the trial time order), an imported speech file transcribed. */
    private static Activity transcript(String phone, String name) throws Exception {
        // Each caller passes a different phone number, so each test logs in as its own account.
        MainActivity main = CloudFlow.start(phone);
        CloudFlow.pay(111);
        // The speech file is written into the external cache under the given name, so the imported
        // list item and the transcribe step can find it by that name.
        File audio = FfprobeShadows.speech(main.getExternalCacheDir(), name + ".mp3", "hello world this is a test of speech");
        return CloudFlow.transcribe(main, CloudFlow.importAudio(main, audio), name);
    }

    private static String text(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_content_my_audio)).getText().toString();
    }

    @Test
    public void transcribingASavedItemChargesMinutesAndShowsText() throws Exception {
        Activity screen = transcript("13800000204", "lecture");

        // Recognition finishes later, so the test waits up to 20 s of clock for any text; the next
        // check rules out the R.string.not_at_the text.
        assertTrue(AppDriver.waitWithClock(() -> text(screen).trim().length() > 0, 20000));
        assertFalse(text(screen).equals(screen.getString(R.string.not_at_the)));
        // Ten bought minutes minus one charged for this short file leaves 9.
        assertEquals(9, CloudFlow.remain());
    }

    @Test
    public void transcriptCanBeCopiedResizedAndExported() throws Exception {
        Activity screen = transcript("13800000205", "talk");
        AppDriver.waitWithClock(() -> text(screen).trim().length() > 0, 20000);

        screen.findViewById(R.id.txt_cop).performClick();
        ClipboardManager cb = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying must put exactly the shown transcript on the clipboard as the first clip item.
        assertEquals(text(screen), cb.getPrimaryClip().getItemAt(0).getText().toString());

        float size = ((TextView) screen.findViewById(R.id.tv_content_my_audio)).getTextSize();
        screen.findViewById(R.id.txt_shop_name).performClick();
        CloudFlow.clickInDialog(R.id.tv_shop_name_big);
        // Only a change of size is checked, so any size the big option picks will pass.
        assertNotEquals(size, ((TextView) screen.findViewById(R.id.tv_content_my_audio)).getTextSize());

        // Export the text: a .txt file handed to the share sheet.
        screen.findViewById(R.id.txt_export).performClick();
        CloudFlow.clickInDialog(R.id.tv_export_text);
        // The share sheet is a chooser, and its EXTRA_INTENT holds the ACTION_SEND intent that
        // carries the file.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream URI is read back through the content resolver and must hold the
        // transcript as UTF-8.
        try (InputStream in = screen.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertEquals(text(screen), new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        // Export the audio: a share link from the server, copied.
        screen.findViewById(R.id.txt_export).performClick();
        CloudFlow.clickInDialog(R.id.tv_export_audio);
        CloudFlow.click((FragmentActivity) screen, DialogAudioUrlExport.class, R.id.ok);
        // The copied link must begin with the server address from the priratra.server system
        // property followed by /share/.
        assertTrue(cb.getPrimaryClip().getItemAt(0).getText().toString()
                .startsWith(System.getProperty("priratra.server") + "/share/"));
    }
}
