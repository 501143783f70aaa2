/*
 * Checks the real-time transcribing screen by building it directly with speech fed to the
 * microphone. Tapping start once must put new text in the content view, and tapping it again must
 * stop the session. The transcript file of the last session must then fill, and the save button
 * must be clickable.
 */
package com.priratra.audio2txt;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.priratra.audio2txt.ui.activity.RecordingTranscribingActivity;
import com.priratra.globallibs.business.AIAudioMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;

@RunWith(AppTestRunner.class)
public class RecordingTranscribingTest {
    @Test
    public void startedScreenTurnsSpeechIntoText() throws Exception {
        Screens.ready("13800000308", 241);
        Speech.feed("good evening");
        // Nothing in the app opens it; it is started as the system would start it.
        Activity screen = Robolectric.buildActivity(RecordingTranscribingActivity.class).setup().get();
        TextView content = screen.findViewById(R.id.tv_content);
        CharSequence before = content.getText();
        // The condition is never true, so this only lets a second pass before recording starts.
        AppDriver.waitFor(() -> false, 1000);
        screen.findViewById(R.id.img_start_recording).performClick();
        // The text must be non-empty and differ from whatever the view showed before recording.
        assertTrue(AppDriver.waitFor(() -> content.length() > 0 && !content.getText().equals(before), 30000));
        screen.findViewById(R.id.img_start_recording).performClick();
        // Index 1 of the last session's files is read as the transcript.
        File txt = AIAudioMgr.checkLastTranscribeSession()[1];
        assertTrue(AppDriver.waitFor(() -> txt.length() > 0, 20000));
        assertTrue(screen.findViewById(R.id.btn_save).isClickable());
    }
}
