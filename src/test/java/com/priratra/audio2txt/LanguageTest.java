/*
 * Checks the language picker of the real-time screen. Searching narrows the list, a choice shows
 * on the screen, and recent choices lead the list. AIAudioMgr maps languages to the app keys from
 * /voice/Cfg3. Each list is laid out with AppDriver.layout before rows are read, because only rows
 * that were bound can be found or reached with getChildAt.
 */
package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priratra.globallibs.business.AIAudioMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class LanguageTest {
    @Test
    public void chosenLanguageIsFoundShownOfferedFirstAndKeyed() throws Exception {
        Activity main = Screens.ready("13800000306", 241);
        Activity rt = Screens.openRealTime(main).get();
        AppDriver.waitForServerAnswers(20000); // the screen asked for /voice/Cfg3, read at the end
        rt.findViewById(R.id.ll_show_dialog).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.search)).setText("TRAD");
        RecyclerView list = sheet.findViewById(R.id.recyclerView);
        // A 1000 by 2000 layout gives the RecyclerView room to bind its rows, which Screens.find
        // and getChildAt rely on.
        AppDriver.layout(list, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        Screens.find(list, "Yueyu trad").performClick();
        // The sheet closes itself after a choice; the wait gives the looper up to 5 s to do it.
        assertTrue(AppDriver.waitFor(() -> !sheet.isShowing(), 5000));
        assertEquals("Yueyu trad", ((TextView) rt.findViewById(R.id.tv_language)).getText().toString());

        // Recently used first.
        rt.findViewById(R.id.ll_show_dialog).performClick();
        RecyclerView again = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        AppDriver.layout(again, 1000, 2000);
        // Row 0 of the reopened list holds the language just chosen.
        assertEquals("Yueyu trad", ((TextView) again.getChildAt(0).findViewById(R.id.tv_language)).getText().toString());
        // Its app key from /voice/Cfg3; a language without a key of its own takes the default one.
        assertEquals("appkey-yueyu2", AIAudioMgr.getInstance().getAliAppID("yueyu2"));
        assertEquals("appkey-zh", AIAudioMgr.getInstance().getAliAppID("yueyu"));

        // Two dialects with like names are two choices: choosing Shaanxi doesn't lift Shanxi too.
        Dialog third = ShadowDialog.getLatestDialog();
        ((EditText) third.findViewById(R.id.search)).setText("Shaanxi");
        RecyclerView found = third.findViewById(R.id.recyclerView);
        AppDriver.layout(found, 1000, 2000);
        Screens.find(found, "Shaanxi").performClick();
        assertTrue(AppDriver.waitFor(() -> !third.isShowing(), 5000));
        rt.findViewById(R.id.ll_show_dialog).performClick();
        RecyclerView last = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        AppDriver.layout(last, 1000, 2000);
        // Most recent first: Shaanxi leads and Yueyu trad moves to the second row, with nothing
        // placed between them.
        assertEquals("Shaanxi", ((TextView) last.getChildAt(0).findViewById(R.id.tv_language)).getText().toString());
        assertEquals("Yueyu trad", ((TextView) last.getChildAt(1).findViewById(R.id.tv_language)).getText().toString());
    }
}
