package com.priratra.audio2txt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.globallibs.business.MainMgr;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Steps of the import / cloud list jobs, as a person takes them on the app's screens. */
final class CloudFlow {
    private CloudFlow() {
    }

    /** A new install to the main screen, logged in with phone; the record of started screens emptied. */
    static com.priratra.audio2txt.ui.activity.MainActivity start(String phone) throws Exception {
        Activity main = AppDriver.startToMain();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // Screens of the start-up, already followed.
        }
        AppDriver.login(phone);
        return (com.priratra.audio2txt.ui.activity.MainActivity) main;
    }

    /** The app's file chooser sheet: "system picker", answered with file's Uri. */
    static void pick(FragmentActivity main, File file) {
        AppDriver.waitFor(() -> AppDriver.fragment(main, com.priratra.globallibs.ui.dialog.filepicker.FileChooser.class) != null, 5000);
        AppDriver.fragment(main, com.priratra.globallibs.ui.dialog.filepicker.FileChooser.class).getView()
                .findViewById(com.priratra.globallibs.R.id.ll_chooser1).performClick();
        AppDriver.idle();
        ShadowActivity.IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppDriver.idle();
    }

    /** Home tab, "import audio", pick file; waits for the cloud tab to list it. */
    static RecyclerView importAudio(FragmentActivity main, File file) {
        main.findViewById(R.id.importAudio).performClick();
        AppDriver.idle();
        pick(main, file);
        RecyclerView list = cloudList(main, 1);
        if (list == null) {
            throw new AssertionError("the imported file did not show in the cloud tab");
        }
        return list;
    }

    /** The cloud tab's list once it shows at least n rows (null when it does not within 30 s). */
    static RecyclerView cloudList(FragmentActivity main, int n) {
        RecyclerView[] list = new RecyclerView[1];
        boolean ok = AppDriver.waitWithClock(() -> {
            View body = main.findViewById(R.id.search_body);
            list[0] = body == null ? null : main.findViewById(R.id.recycler);
            return list[0] != null && list[0].getChildCount() >= n;
        }, 30000);
        return ok ? list[0] : null;
    }

    /** The row whose title contains text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            CharSequence title = ((android.widget.TextView) row.findViewById(R.id.tv_title)).getText();
            if (title.toString().contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row titled " + text);
    }

    /** Gives the logged-in user minutes, as a paid order of sku would. */
    static void pay(int skuid) throws Exception {
        TestBackend.call("recordPayment", Integer.parseInt(MainMgr.getInstance().getUniqueID()), skuid);
    }

    /** Waits for a dialog fragment of type cls and clicks its view id. */
    static void click(FragmentActivity a, Class<? extends DialogFragment> cls, int id) {
        if (!AppDriver.waitWithClock(() -> AppDriver.fragment(a, cls) != null, 15000)) {
            throw new AssertionError("no " + cls.getSimpleName() + " shown; " + a.getSupportFragmentManager().getFragments()
                    + ", toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        AppDriver.fragment(a, cls).getView().findViewById(id).performClick();
        AppDriver.idle();
    }

    /** Waits for a plain dialog holding view id and clicks it. */
    static void clickInDialog(int id) {
        if (!AppDriver.waitWithClock(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null, 15000)) {
            throw new AssertionError("no dialog with " + id + "; latest " + ShadowDialog.getLatestDialog()
                    + ", toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        AppDriver.idle();
    }

    /** The item menu of the row titled text. */
    static com.priratra.audio2txt.ui.dialog.AudioMenuDialog menu(FragmentActivity main, RecyclerView list, String text) {
        row(list, text).findViewById(R.id.img_more).performClick();
        AppDriver.idle();
        return AppDriver.fragment(main, com.priratra.audio2txt.ui.dialog.AudioMenuDialog.class);
    }

    /** Menu, "to text", start in the language dialog: waits for the transcript screen and opens it. */
    static Activity transcribe(FragmentActivity main, RecyclerView list, String text) {
        menu(main, list, text).binding.toText.performClick();
        clickInDialog(R.id.tv_start_transcription);
        if (!AppDriver.waitWithClock(() -> shadowOf(main).peekNextStartedActivity() != null, 90000)) {
            throw new AssertionError("the transcript screen did not open");
        }
        return AppDriver.followStart(main, 1000);
    }

    /** Minutes the server holds for the logged-in user, read as the app reads them. */
    static int remain() {
        java.util.concurrent.atomic.AtomicReference<Object> r = new java.util.concurrent.atomic.AtomicReference<>();
        com.priratra.globallibs.business.OrderMgr.getInstance().GetConsumeStat(
                new com.priratra.globallibs.listener.IGetDataListener<org.json.JSONObject>() {
                    @Override
                    public void onSuccess(org.json.JSONObject o) {
                        r.set(o.optInt("remain"));
                    }

                    @Override
                    public void onFailure(Object e) {
                        r.set(e);
                    }
                });
        AppDriver.waitFor(() -> r.get() != null, 10000);
        return (Integer) r.get();
    }
}
