package com.priratra.audio2txt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.priratra.audio2txt.ui.activity.RealTimeActivity;
import com.priratra.globallibs.business.MainMgr;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Ways into the recording, real-time, language and login screens that the tests walk, and what they show. */
final class Screens {
    private Screens() {
    }

    /** Main screen, logged in with the minutes of sku bought, and the microphone allowed. */
    static Activity ready(String phone, int sku) throws Exception {
        Activity main = AppDriver.startToMain();
        AppDriver.login(phone);
        TestBackend.call("recordPayment", MainMgr.getInstance().getUserinfo().uid, sku);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return main;
    }

    /** The home tab's real-time entry, and the screen it opens. */
    static ActivityController<?> openRealTime(Activity main) {
        main.findViewById(R.id.realTimeConvert).performClick();
        ActivityController<?> c = follow(main);
        assertTrue(c.get() instanceof RealTimeActivity);
        return c;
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

    /** Whether a dialog fragment of this type is showing. */
    static boolean shown(FragmentActivity activity, Class<? extends DialogFragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the view with this id in a showing dialog fragment; false if none has it. */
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

    /** The cloud list's row with this title, or null. */
    static View listed(Activity main, String title) {
        View list = main.findViewById(R.id.recycler);
        if (list == null) {
            return null;
        }
        AppDriver.layout(list, 1000, 2000);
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
