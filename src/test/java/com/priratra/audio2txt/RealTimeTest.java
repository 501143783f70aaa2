package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.priratra.audio2txt.ui.activity.MyAudioActivity;
import com.priratra.audio2txt.ui.activity.RealTimeActivity;
import com.priratra.globallibs.business.MainMgr;

import com.priratra.globallibs.business.AIAudioMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(AppTestRunner.class)
public class RealTimeTest {
    @Test
    public void speechInTextOutSavedToCloud() throws Exception {
        Activity main = AppDriver.startToMain();
        AppDriver.login("13800000301");
        TestBackend.call("recordPayment", MainMgr.getInstance().getUserinfo().uid, 241);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Speech.feed("hello world, good morning");

        main.findViewById(R.id.realTimeConvert).performClick();
        ActivityController<?> rtc = follow(main);
        Activity rt = rtc.get();
        assertTrue(rt instanceof RealTimeActivity);
        rt.findViewById(R.id.img_start_recording).performClick();
        TextView content = rt.findViewById(R.id.tv_content);
        CharSequence before = content.getText();
        assertTrue(AppDriver.waitFor(() -> !content.getText().equals(before) && content.getText().length() > 0, 30000));
        rt.findViewById(R.id.img_start_recording).performClick();
        // Stopped: the last sentence reaches the session's text file and the screen.
        File txt = AIAudioMgr.checkLastTranscribeSession()[1];
        assertTrue(AppDriver.waitFor(() -> txt.length() > 0, 20000));
        String saved = new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8);
        assertTrue(AppDriver.waitFor(() -> content.getText().toString().equals(saved), 5000));
        rt.findViewById(R.id.btn_save).performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.txt_input)).setText("live talk");
        input.findViewById(R.id.tv_ok).performClick();
        assertTrue(AppDriver.waitFor(rt::isFinishing, 30000));
        rtc.pause().stop().destroy();
        View[] item = {null};
        assertTrue(AppDriver.waitFor(() -> (item[0] = listed(main, "live talk")) != null, 20000));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        item[0].performClick();
        Activity audio = AppDriver.followStart(main, 5000);
        assertTrue(audio instanceof MyAudioActivity);
        TextView text = audio.findViewById(R.id.tv_content_my_audio);
        assertTrue(AppDriver.waitFor(() -> text.getText().toString().equals(saved), 15000));
    }

    /** The activity from started next, with its controller so the test can end it. */
    static ActivityController<?> follow(Activity from) {
        assertTrue(AppDriver.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 10000));
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            ActivityController<?> c = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            AppDriver.idle();
            return c;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The cloud list's row with this title (the list is laid out at a fixed size first). */
    static View listed(Activity main, String title) {
        View list = main.findViewById(R.id.recycler);
        if (list == null) {
            return null;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        View label = find(list, title);
        while (label != null && label.getParent() != list) {
            label = (View) label.getParent();
        }
        return label;
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
