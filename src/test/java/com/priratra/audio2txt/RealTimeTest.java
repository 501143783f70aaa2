/*
 * Follows one real-time session from speech to a saved file. Speech.feed supplies the words heard,
 * and the text appears on the screen and in the session's text file. The test then checks the text
 * size, the member-only copy and the exit prompt in the background and in front. Saving under a
 * name lists the file on the main screen and opens it in MyAudioActivity with the same text. The
 * ActivityController is kept so the screen's lifecycle can be driven by hand.
 */
package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.priratra.audio2txt.ui.activity.MyAudioActivity;
import com.priratra.audio2txt.ui.activity.RealTimeActivity;
import com.priratra.audio2txt.ui.dialog.DialogAudioExport;
import com.priratra.audio2txt.ui.dialog.VipDialog;
import com.priratra.globallibs.business.AIAudioMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(AppTestRunner.class)
public class RealTimeTest {
    @Test
    public void speechBecomesTextThatIsSavedToTheCloudList() throws Exception {
        Activity main = Screens.ready("13800000301", 241);
        Speech.feed("hello world, good morning");
        ActivityController<?> rtc = Screens.openRealTime(main);
        Activity rt = rtc.get();
        TextView content = rt.findViewById(R.id.tv_content);
        // The text before recording is kept so the wait needs new content, not whatever was
        // already shown.
        CharSequence before = content.getText();
        rt.findViewById(R.id.img_start_recording).performClick();
        assertTrue(AppDriver.waitFor(() -> content.length() > 0 && !content.getText().equals(before), 30000));

        // Stopped: the last sentence reaches the session's text file and the screen.
        rt.findViewById(R.id.img_start_recording).performClick();
        // Element 1 of the latest session's files is read as its text file.
        File txt = AIAudioMgr.checkLastTranscribeSession()[1];
        assertTrue(AppDriver.waitFor(() -> txt.length() > 0, 20000));
        String saved = new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8);
        // The screen counts as complete only when its text equals the file exactly.
        assertTrue(AppDriver.waitFor(() -> content.getText().toString().equals(saved), 5000));
        // Text size; copying is for members only (the offer shows, nothing is copied).
        rt.findViewById(R.id.img_shop_name).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_shop_name_big).performClick();
        // The big size is 24 sp turned into pixels with scaledDensity; the 0.01 margin absorbs
        // float rounding.
        assertEquals(24f * rt.getResources().getDisplayMetrics().scaledDensity, content.getTextSize(), 0.01f);
        rt.findViewById(R.id.img_cop).performClick();
        assertTrue(AppDriver.waitFor(() -> Screens.shown((FragmentActivity) rt, VipDialog.class), 5000));
        ClipboardManager clipboard = (ClipboardManager) rt.getSystemService(Context.CLIPBOARD_SERVICE);
        // An empty clipboard shows that copying was refused.
        assertFalse(clipboard.hasPrimaryClip());
        assertTrue(Screens.clickInDialog((FragmentActivity) rt, R.id.back));

        // Leaving while the screen is in the background (its state saved) shows no prompt then;
        // back in front, leaving asks whether to save.
        rtc.pause().stop();
        ((RealTimeActivity) rt).exit();
        // Back in front; the earlier exit left no dialog behind.
        rtc.start().resume();
        AppDriver.idle();
        assertFalse(Screens.shown((FragmentActivity) rt, DialogAudioExport.class));
        ((RealTimeActivity) rt).exit();
        AppDriver.idle();
        assertTrue(Screens.shown((FragmentActivity) rt, DialogAudioExport.class));
        // The export prompt is closed through its static hide so the save step below starts
        // without it.
        DialogAudioExport.hide();
        AppDriver.idle();

        rt.findViewById(R.id.btn_save).performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.txt_input)).setText("live talk");
        input.findViewById(R.id.tv_ok).performClick();
        // Saving finishes the screen once the file is written; the controller then takes it
        // through to destroy.
        assertTrue(AppDriver.waitFor(rt::isFinishing, 30000));
        rtc.pause().stop().destroy();
        assertTrue(AppDriver.waitFor(() -> Screens.listed(main, "live talk") != null, 20000));

        // Gives any media the player opens a 5000 ms duration so MyAudioActivity can prepare the
        // saved audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        Screens.listed(main, "live talk").performClick();
        Activity audio = AppDriver.followStart(main, 5000);
        assertTrue(audio instanceof MyAudioActivity);
        TextView text = audio.findViewById(R.id.tv_content_my_audio);
        // The opened file must show the same text the session saved.
        assertTrue(AppDriver.waitFor(() -> text.getText().toString().equals(saved), 15000));
    }
}
