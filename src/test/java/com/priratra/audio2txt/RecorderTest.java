package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.priratra.audio2txt.ui.activity.MainActivity;
import com.priratra.audio2txt.ui.fragment.RecorderFragment;
import com.priratra.globallibs.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(AppTestRunner.class)
public class RecorderTest {
    @Test
    public void recordPauseResumeSaveWithName() throws Exception {
        FragmentActivity main = (FragmentActivity) AppDriver.startToMain();
        AppDriver.login("13800000302");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Speech.feed("one two three");

        main.findViewById(R.id.recorder).performClick();
        // Neither VIP nor bought time: the offer only informs; closing it goes on to the recorder.
        assertTrue(AppDriver.waitFor(() -> clickInDialog(main, R.id.back), 10000));
        assertTrue(AppDriver.waitFor(() -> current(main) instanceof RecorderFragment, 5000));
        TextView time = main.findViewById(R.id.time);
        main.findViewById(R.id.type_evidence).performClick();
        main.findViewById(R.id.start).performClick();
        assertTrue(AppDriver.waitFor(() -> "00:00:01".equals(time.getText().toString()), 5000));
        main.findViewById(R.id.pause).performClick();
        AppDriver.waitFor(() -> false, 1200);
        assertEquals("00:00:01", time.getText().toString());
        main.findViewById(R.id.start).performClick();
        assertTrue(AppDriver.waitFor(() -> "00:00:02".equals(time.getText().toString()), 5000));

        main.findViewById(R.id.save).performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.txt_input)).setText("my memo");
        input.findViewById(R.id.tv_ok).performClick();
        assertTrue(AppDriver.waitFor(() -> RealTimeTest.listed(main, "my memo") != null, 20000));
        // Saved: nothing is left in the recordings folder.
        File dir = AppInfo.appContext.getExternalFilesDir("/audio");
        assertEquals(0, dir.listFiles().length);
    }

    /** The fragment the navigation host shows. */
    static Fragment current(FragmentActivity main) {
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Clicks the view with this id in a dialog fragment the activity shows; false if none has it. */
    static boolean clickInDialog(FragmentActivity activity, int id) {
        return clickInDialog(activity.getSupportFragmentManager(), id);
    }

    private static boolean clickInDialog(FragmentManager fm, int id) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                View v = ((DialogFragment) f).getDialog().findViewById(id);
                if (v != null) {
                    v.performClick();
                    return true;
                }
            }
            if (f.isAdded() && clickInDialog(f.getChildFragmentManager(), id)) {
                return true;
            }
        }
        return false;
    }
}
