/*
 * Drives the cloud tab end to end through CloudFlow, against the test backend. Each test logs in
 * fresh, imports generated speech files, and then exercises either search and multi-select
 * deletion, or the per-item menu (rename, share export, delete). The imported helper chains the
 * imports, and search relies on the list refilling after each text change. The config swaps in
 * FfprobeShadows so the app sees real track and duration data for the generated files, on a fixed
 * phone-sized screen.
 */
package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priratra.audio2txt.ui.activity.MainActivity;
import com.priratra.audio2txt.ui.dialog.DialogAudioExport;
import com.priratra.audio2txt.ui.dialog.DialogAudioUrlExport;
import com.priratra.audio2txt.ui.dialog.VipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = {FfprobeShadows.Extractor.class, FfprobeShadows.Retriever.class,
        FfprobeShadows.Player.class})
public class CloudListTest {
    /** Imports the named speech files, one after another, and returns the cloud tab's list. */
    private static RecyclerView imported(MainActivity main, String... names) throws Exception {
        // The list starts null, so the first import skips the back press.
        RecyclerView list = null;
        for (String n : names) {
            // After an import the app is left on the cloud tab, so back is pressed to bring the
            // home tab's import button back; the next wait looks for that button.
            if (list != null) {
                main.getOnBackPressedDispatcher().onBackPressed();
            }
            AppDriver.waitWithClock(() -> main.findViewById(R.id.importAudio) != null, 5000);
            // Each file is named n plus .mp3, so speech writes it as 16 kHz mono. The row titles
            // then contain n, which CloudFlow.row matches later.
            list = CloudFlow.importAudio(main, FfprobeShadows.speech(main.getExternalCacheDir(), n + ".mp3", "testing one two three"));
        }
        // Copied into an effectively final local so the lambda below can capture it.
        RecyclerView l = list;
        // importAudio only waits for a single row, so this waits for one row per name, e.g. 3 for
        // alpha, beta and gamma. The wait's result is not checked here; the callers' assertions
        // catch a short list.
        AppDriver.waitWithClock(() -> l.getChildCount() == names.length, 20000);
        return list;
    }

    /** Types words in the search field (each change asks the server again) and waits until the list shows found. */
    private static void search(MainActivity main, String words, BooleanSupplier found) {
        ((EditText) main.findViewById(R.id.ed_search)).setText(words);
        // The wait's result is ignored; each caller asserts the expected state itself.
        AppDriver.waitWithClock(found, 20000);
    }

    @Test
    public void listSearchesByTitleAndDeletesSeveralInEditMode() throws Exception {
        MainActivity main = CloudFlow.start("13800000206");
        RecyclerView list = imported(main, "alpha", "beta", "gamma");

        // "beta" matches one of the three titles, so one row is expected. "zeta" matches none, so
        // the empty-state view must show. Empty text must restore all three rows.
        search(main, "beta", () -> list.getChildCount() == 1);
        assertEquals(1, list.getChildCount());
        assertNotNull(CloudFlow.row(list, "beta"));
        search(main, "zeta", () -> main.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.noData).getVisibility());
        search(main, "", () -> list.getChildCount() == 3);

        // In edit mode, clicks on rows select them, and delete acts on that selection after the
        // confirmation dialog.
        main.findViewById(R.id.edit).performClick();
        CloudFlow.row(list, "alpha").performClick();
        CloudFlow.row(list, "gamma").performClick();
        main.findViewById(R.id.delete).performClick();
        CloudFlow.click(main, DialogAudioExport.class, R.id.ok);

        // Three imported minus the two selected leaves one row, which must be beta.
        assertTrue(AppDriver.waitWithClock(() -> list.getChildCount() == 1, 20000));
        assertNotNull(CloudFlow.row(list, "beta"));
    }

    @Test
    public void itemMenuRenamesSharesExportsAndDeletes() throws Exception {
        MainActivity main = CloudFlow.start("13800000207");
        RecyclerView list = imported(main, "memo");

        // Export needs VIP or bought time: without, the membership offer opens (unpaid).
        CloudFlow.menu(main, list, "memo").binding.exportAudio.performClick();
        // The membership offer must appear. Both it and the still-open item menu are dismissed
        // before paying, so the next menu opens cleanly.
        assertTrue(AppDriver.waitWithClock(() -> AppDriver.fragment(main, VipDialog.class) != null, 10000));
        AppDriver.fragment(main, VipDialog.class).dismiss();
        AppDriver.fragment(main, com.priratra.audio2txt.ui.dialog.AudioMenuDialog.class).dismiss();
        // Records a payment of sku 111 for this user on the backend, so the later export reaches
        // DialogAudioUrlExport instead of the offer.
        CloudFlow.pay(111);

        // Rename opens a plain dialog rather than a fragment, so its input is reached through
        // ShadowDialog.
        CloudFlow.menu(main, list, "memo").binding.rename.performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.txt_input)).setText("minutes of meeting");
        CloudFlow.clickInDialog(R.id.tv_ok);
        // Row 0 is checked because the single import is the only row.
        assertTrue(AppDriver.waitWithClock(() -> ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText()
                .toString().contains("minutes of meeting"), 10000));

        // After the rename the row is found by "minutes", which is part of its new title.
        CloudFlow.menu(main, list, "minutes").binding.exportAudio.performClick();
        CloudFlow.click(main, DialogAudioUrlExport.class, R.id.ok);
        // Export copies a share link to the clipboard. It must start with the server named by the
        // system property priratra.server, followed by /share/.
        ClipboardManager cb = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(cb.getPrimaryClip().getItemAt(0).getText().toString()
                .startsWith(System.getProperty("priratra.server") + "/share/"));

        CloudFlow.menu(main, list, "minutes").binding.delete.performClick();
        CloudFlow.click(main, DialogAudioExport.class, R.id.ok);
        // With its only item deleted, the list must fall back to the empty-state view.
        assertTrue(AppDriver.waitWithClock(() -> main.findViewById(R.id.noData).getVisibility() == View.VISIBLE, 10000));
    }
}
