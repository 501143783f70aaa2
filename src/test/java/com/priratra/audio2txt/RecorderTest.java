package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.priratra.audio2txt.ui.fragment.RecorderFragment;
import com.priratra.globallibs.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(AppTestRunner.class)
public class RecorderTest {
    @Test
    public void recordPauseResumeSaveWithName() throws Exception {
        FragmentActivity main = (FragmentActivity) AppDriver.startToMain();
        AppDriver.login("13800000302");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Speech.feed("one two three");
        File dir = AppInfo.appContext.getExternalFilesDir("/audio");

        main.findViewById(R.id.recorder).performClick();
        // Neither VIP nor bought time: the offer only informs; closing it goes on to the recorder.
        assertTrue(AppDriver.waitFor(() -> Screens.clickInDialog(main, R.id.back), 10000));
        assertTrue(AppDriver.waitFor(() -> AppDriver.current(main) instanceof RecorderFragment, 5000));
        TextView time = main.findViewById(R.id.time);
        main.findViewById(R.id.type_evidence).performClick();
        main.findViewById(R.id.start).performClick();
        // The clock ticks on its own timer thread, so a busy machine may show a second late or
        // two at once: the test reads the clock it shows rather than waiting for one tick.
        assertTrue(AppDriver.waitFor(() -> !"00:00:00".equals(time.getText().toString()), 5000));
        main.findViewById(R.id.pause).performClick();
        AppDriver.idle();
        String paused = time.getText().toString();
        AppDriver.waitFor(() -> false, 1200);
        assertEquals(paused, time.getText().toString());
        main.findViewById(R.id.start).performClick();
        assertTrue(AppDriver.waitFor(() -> !paused.equals(time.getText().toString()), 5000));

        main.findViewById(R.id.save).performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = input.findViewById(R.id.txt_input);
        // An empty name is refused and the take stays paused.
        name.setText("");
        input.findViewById(R.id.tv_ok).performClick();
        assertTrue(input.isShowing());
        String refused = main.getString(com.priratra.langlibs.R.string.lb_filename_cannot_empty);
        assertTrue(AppDriver.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 2000));
        assertEquals(0, dir.listFiles().length);

        name.setText("my memo");
        input.findViewById(R.id.tv_ok).performClick();
        assertTrue(AppDriver.waitFor(() -> Screens.listed(main, "my memo") != null, 20000));
        // Saved: nothing is left in the recordings folder.
        assertEquals(0, dir.listFiles().length);
    }
}
