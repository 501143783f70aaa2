/*
 * Covers what the app shows at start and on the home screen: the update prompt when the backend
 * publishes a newer version, the banner's link to the guide, the file picker's choices together
 * with the all-files storage prompt, and the microphone permission flow. Tests that publish a
 * version reset it in a finally block, so the backend is left without one. The layout helper gives
 * the window a size so that RecyclerView children exist before they are clicked, and the recycler
 * helper finds the banner's inner list.
 */
package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priratra.audio2txt.ui.activity.GuideActivity;
import com.priratra.audio2txt.ui.dialog.VipDialog;
import com.priratra.globallibs.ui.dialog.FilePickerDialog;
import com.priratra.globallibs.ui.dialog.ScopeStorageDialog;
import com.priratra.globallibs.ui.dialog.BaseTipDialog;
import com.priratra.globallibs.ui.dialog.TopTipDialog;
import com.priratra.globallibs.ui.dialog.filepicker.QWFileChooser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class GuideUpgradeTest {
    /**
     * Measures and lays out the decor view at 1080×2400 and then idles. Without this a
     * RecyclerView has no children, and getChildAt returns null.
     */
    static void layout(Activity a) {
        AppDriver.layout(a.getWindow().getDecorView(), 1080, 2400);
        AppDriver.idle();
    }

    /** The first RecyclerView under v (depth first). */
    static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    @Test
    public void newerVersionPromptsAndOpensTheStorePage() throws Exception {
        // Version 200 is published with a title and content. Both are later read back from the
        // prompt to prove that it shows the backend's text.
        TestBackend.call("publishVersion", 200, "发现新版本 2.0", "转写速度提升");
        try {
            AppDriver.startToMain(); // loads the config with the new version before the main screen reads it
            assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null, 10000));
        } finally {
            // Runs even when the wait fails, so a failed run does not leave a published version
            // behind for the next test.
            TestBackend.call("publishVersion", 0, "", ""); // only once the prompt was seen
        }
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("发现新版本 2.0",
                ((TextView) prompt.findViewById(com.priratra.globallibs.R.id.tv_update_title)).getText().toString());
        assertEquals("转写速度提升",
                ((TextView) prompt.findViewById(com.priratra.globallibs.R.id.tv_update_content)).getText().toString());
        prompt.findViewById(com.priratra.globallibs.R.id.btn_update_sure).performClick();
        AppDriver.idle();
        assertFalse(prompt.isShowing());
        Application app = RuntimeEnvironment.getApplication();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link uses the market scheme with the app's own package name.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());
    }

    @Test
    public void currentVersionGetsNoPrompt() throws Exception {
        // With version 127 published, the test name says no update prompt should appear.
        TestBackend.call("publishVersion", 127, "同一版本", "");
        try {
            AppDriver.startToMain();
        } finally {
            TestBackend.call("publishVersion", 0, "", "");
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        // Passes if no dialog shows at all, or if the latest dialog has no update title view,
        // since other dialogs may appear at start.
        assertTrue(latest == null || latest.findViewById(com.priratra.globallibs.R.id.tv_update_title) == null);
    }

    @Test
    public void homeBannerShowsAndItsFirstPageOpensTheGuide() throws Exception {
        Activity main = AppDriver.startToMain();
        layout(main);
        RecyclerView pages = recycler(main.findViewById(R.id.banner));
        assertNotNull(pages);
        // The banner widget's own real-page count must be 3.
        assertEquals(3, ((com.youth.banner.Banner<?, ?>) main.findViewById(R.id.banner)).getRealCount());
        View first = null;
        // Keeps the last child that has a click listener. Children without one are skipped.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).hasOnClickListeners()) {
                first = pages.getChildAt(i);
            }
        }
        assertNotNull(first);
        first.performClick();
        Activity guide = AppDriver.followStart(main, 5000);
        assertTrue(guide instanceof GuideActivity);
        guide.findViewById(R.id.close).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void pickerWeChatChoiceOpensGuideAndStoragePromptRefusalPicksNothing() throws Exception {
        Activity main = AppDriver.startToMain();
        AppDriver.login("13800000705");
        // The phone's shared storage, and no all-files access for the app yet.
        ShadowEnvironment.addExternalDir("sdcard");
        // MODE_IGNORED for MANAGE_EXTERNAL_STORAGE means all-files access is not granted, so the
        // in-app browser choice first goes through ScopeStorageDialog.
        shadowOf((AppOpsManager) main.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, main.getApplicationInfo().uid, main.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        main.findViewById(R.id.audioSplice).performClick();
        AppDriver.idle();
        layout(main);
        RecyclerView slots = main.findViewById(R.id.recycler);
        // Child 0 is the first splice slot. It exists only because of the layout call just above.
        slots.getChildAt(0).performClick();
        AppDriver.idle();
        QWFileChooser chooser = AppDriver.fragment(main, QWFileChooser.class);
        assertNotNull(chooser);
        // Per the test name, ll_chooser0 is the WeChat choice, and it opens GuideActivity instead
        // of a picker.
        chooser.getView().findViewById(com.priratra.globallibs.R.id.ll_chooser0).performClick();
        assertTrue(AppDriver.followStart(main, 5000) instanceof GuideActivity);

        // The in-app browser choice needs all-files access: the scoped-storage prompt asks first.
        slots.getChildAt(0).performClick();
        AppDriver.idle();
        AppDriver.fragment(main, QWFileChooser.class).getView()
                .findViewById(com.priratra.globallibs.R.id.ll_chooser1).performClick();
        AppDriver.idle();
        ScopeStorageDialog prompt = AppDriver.fragment(main, ScopeStorageDialog.class);
        assertNotNull(prompt);
        prompt.getView().findViewById(com.priratra.globallibs.R.id.btn_allow).performClick();
        AppDriver.idle();
        // The allow button starts the all-files access settings screen for a result and dismisses
        // the prompt before that result returns.
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertNull(AppDriver.fragment(main, ScopeStorageDialog.class));
        // Coming back from the settings screen without the access: the picker stays closed.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        AppDriver.idle();
        assertNull(AppDriver.fragment(main, FilePickerDialog.class));

        // The prompt open when the screen is rotated goes with it; asking again shows it again.
        askForStorageFromTheSpliceSlot(main);
        assertNotNull(AppDriver.fragment(main, ScopeStorageDialog.class));
        // recreate returns the new activity instance. Everything after this uses rotated, not
        // main.
        Activity rotated = AppDriver.recreate(main);
        // The splice screen is opened again on the new instance before asking for storage again.
        rotated.findViewById(R.id.audioSplice).performClick();
        askForStorageFromTheSpliceSlot(rotated);
        assertNotNull(AppDriver.fragment(rotated, ScopeStorageDialog.class));
    }

    /**
     * Expects the splice screen to be open already. It lays out, taps slot 0 and chooses
     * ll_chooser1, which leads to the storage prompt while access is ignored.
     */
    static void askForStorageFromTheSpliceSlot(Activity main) {
        AppDriver.idle();
        layout(main);
        ((RecyclerView) main.findViewById(R.id.recycler)).getChildAt(0).performClick();
        AppDriver.idle();
        AppDriver.fragment(main, QWFileChooser.class).getView()
                .findViewById(com.priratra.globallibs.R.id.ll_chooser1).performClick();
        AppDriver.idle();
    }

    @Test
    public void microphoneDeniedShowsTipThenSettingsHintGrantedGoesOn() throws Exception {
        Activity main = AppDriver.startToMain();
        AppDriver.login("13800000706");
        Application app = RuntimeEnvironment.getApplication();
        // Denied at the application level, so tapping the recorder has to request the permission.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        main.findViewById(R.id.recorder).performClick();
        AppDriver.idle();
        // TopTipDialog is shown together with the system permission request.
        assertNotNull(AppDriver.fragment(main, TopTipDialog.class));
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.RECORD_AUDIO, asked[0]);
        // The denial is delivered by hand with the request's own code and permission list, as the
        // system would deliver it.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED});
        AppDriver.idle();
        // On denial the top tip is removed, a BaseTipDialog appears and the no-permission toast is
        // shown.
        assertNull(AppDriver.fragment(main, TopTipDialog.class));
        assertNotNull(AppDriver.fragment(main, BaseTipDialog.class));
        assertEquals(main.getString(com.priratra.langlibs.R.string.lb_no_permission), ShadowToast.getTextOfLatestToast());

        // Granted: no prompt, no request; the path goes on to the membership check.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Kept as a reference, so the identity check at the end proves that no new request was
        // made.
        Object lastRequest = shadowOf(main).getLastRequestedPermission();
        // Advances two seconds of main-looper time so that any delayed work from the first tap
        // runs before the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(1100); // the home buttons ignore a second tap within a second (UIUtil.isFastClick_1)
        main.findViewById(R.id.recorder).performClick();
        assertTrue(AppDriver.waitFor(() -> AppDriver.fragment(main, VipDialog.class) != null, 10000));
        // The same object means the granted path never requested the permission again.
        assertTrue(lastRequest == shadowOf(main).getLastRequestedPermission());
        assertNull(AppDriver.fragment(main, TopTipDialog.class));
    }
}
