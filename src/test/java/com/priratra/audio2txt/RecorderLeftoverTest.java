/*
 * Checks that a recording left unsaved when the recorder is closed is kept as a single .mp3 in the
 * app's audio folder, and that it is offered again at the next start. The test logs in, has the
 * backend record a payment for the user, logs in again, allows the microphone and feeds speech. It
 * records until the clock moves, then closes and confirms. A freshly built MainActivity must then
 * show a dialog whose confirm button saves the take, after which the audio folder must become
 * empty.
 */
package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.priratra.audio2txt.ui.activity.MainActivity;
import com.priratra.audio2txt.ui.fragment.RecorderFragment;
import com.priratra.globallibs.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(AppTestRunner.class)
public class RecorderLeftoverTest {
    @Test
    public void takeLeftUnsavedIsOfferedAtNextStartAndClearedOnceSaved() throws Exception {
        FragmentActivity main = (FragmentActivity) AppDriver.startToMain();
        AppDriver.login("13800000307");
        // The payment is recorded against the uid of the user who is logged in at this point.
        TestBackend.call("recordPayment", com.priratra.globallibs.business.MainMgr.getInstance().getUserinfo().uid, 199);
        AppDriver.login("13800000307");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Speech.feed("leave it here");
        // Leftover takes are looked for in this folder, both before and after the restart.
        File dir = AppInfo.appContext.getExternalFilesDir("/audio");

        // A member goes straight to the recorder; a take is started, then the recorder is left.
        main.findViewById(R.id.recorder).performClick();
        assertTrue(AppDriver.waitFor(() -> AppDriver.current(main) instanceof RecorderFragment, 10000));
        TextView time = main.findViewById(R.id.time);
        main.findViewById(R.id.start).performClick();
        // Waiting for the clock to leave zero ensures some audio was captured before the recorder
        // is left.
        assertTrue(AppDriver.waitFor(() -> !"00:00:00".equals(time.getText().toString()), 5000));
        main.findViewById(R.id.close).performClick();
        // waitFor retries clickInDialog until a showing dialog has an ok view, so the close
        // confirmation may appear late.
        assertTrue(AppDriver.waitFor(() -> Screens.clickInDialog(main, R.id.ok), 5000));
        assertTrue(AppDriver.waitFor(() -> dir.listFiles().length == 1, 10000));
        assertTrue(dir.listFiles()[0].getName().endsWith(".mp3"));

        // Next start: the take is offered; saving it clears the folder.
        FragmentActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The confirm button lives in the shared library's layout, hence the globallibs resource
        // id.
        assertTrue(AppDriver.waitFor(() -> Screens.clickInDialog(next, com.priratra.globallibs.R.id.determine), 5000));
        // Saving gets a longer wait than the other steps.
        assertTrue(AppDriver.waitFor(() -> dir.listFiles().length == 0, 20000));
    }
}
