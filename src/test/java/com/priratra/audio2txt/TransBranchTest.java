/*
 * Drives the main screen through two transcription branches that end without a transcript: a user
 * with no minutes, who is offered the VIP purchase, and a recording no engine can read, whose
 * charge is refunded after the first failure but not after a retry. Each test logs in through
 * CloudFlow and acts on the audio list's item menu. It reads the minute balance with
 * CloudFlow.remain() while AppDriver advances the clock.
 */
package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.priratra.audio2txt.ui.activity.MainActivity;
import com.priratra.audio2txt.ui.dialog.DialogAudioExport;
import com.priratra.audio2txt.ui.dialog.TransFailDialog;
import com.priratra.audio2txt.ui.dialog.VipDialog;
import com.priratra.globallibs.ui.dialog.BaseTipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = {FfprobeShadows.Extractor.class, FfprobeShadows.Retriever.class,
        FfprobeShadows.Player.class})
public class TransBranchTest {
    @Test
    public void tooFewMinutesOffersPurchaseAndStartsNothing() throws Exception {
        // There is no CloudFlow.pay call here, so the account has zero minutes, which the remain()
        // check below confirms.
        MainActivity main = CloudFlow.start("13800000208");
        RecyclerView list = CloudFlow.importAudio(main,
                FfprobeShadows.speech(main.getExternalCacheDir(), "call.mp3", "please call me back"));

        CloudFlow.menu(main, list, "call").binding.toText.performClick();
        CloudFlow.click(main, DialogAudioExport.class, R.id.ok);
        assertTrue(AppDriver.waitWithClock(() -> AppDriver.fragment(main, VipDialog.class) != null, 10000));
        AppDriver.fragment(main, VipDialog.class).dismiss();
        // The condition never holds, so this lets a full 1 s of clock pass, giving any late work
        // time to show a toast or start an activity before the checks.
        AppDriver.waitWithClock(() -> false, 1000);

        // Once the VIP dialog is dismissed, the latest toast must be the errcode_50001 message,
        // and no transcript screen may have started.
        assertEquals(main.getString(com.priratra.langlibs.R.string.errcode_50001), ShadowToast.getTextOfLatestToast());
        assertEquals(0, CloudFlow.remain());
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    /** On a Portuguese phone: the file-recognition task serves it (dialects and the larger languages go to the job task engine). */
    @Test
    @Config(qualifiers = "pt-w411dp-h891dp")
    public void failedTaskRefundsItsMinutesOnce() throws Exception {
        // A damaged recording left from last time: offered at start and saved, but no engine can read it.
        File left = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("/audio"), "broken.mp3");
        // Text bytes saved under an .mp3 name mean the file is listed, but every recognizer fails
        // on it.
        Files.write(left.toPath(), "not audio at all".getBytes(StandardCharsets.UTF_8));
        MainActivity again = CloudFlow.start("13800000209");
        // Gives the account 10 minutes, the balance the refund check below returns to.
        CloudFlow.pay(111);
        // Accepts the start-up offer to save the leftover recording, which is why the cloud list
        // holds exactly one item.
        CloudFlow.click(again, BaseTipDialog.class, com.priratra.globallibs.R.id.determine);
        again.findViewById(R.id.cloudFileFragment).performClick();
        RecyclerView list = CloudFlow.cloudList(again, 1);

        CloudFlow.menu(again, list, "broken").binding.toText.performClick();
        CloudFlow.clickInDialog(R.id.tv_start_transcription);
        // A balance back at 10 means the minute charged for the failed task was refunded; up to 60
        // s is allowed for the engine to fail.
        assertTrue(AppDriver.waitWithClock(() -> CloudFlow.remain() == 10, 60000));
        CloudFlow.click(again, TransFailDialog.class, R.id.ok);

        // Tried again: warned of the failure, charged, failed again, and not refunded a second time.
        CloudFlow.menu(again, CloudFlow.cloudList(again, 1), "broken").binding.toText.performClick();
        CloudFlow.clickInDialog(R.id.tv_start_transcription);
        // On the retry the fail warning appears before the task starts, and confirming it lets the
        // charge go through.
        CloudFlow.click(again, TransFailDialog.class, R.id.ok);
        assertTrue(AppDriver.waitWithClock(() -> CloudFlow.remain() == 9, 20000));
        // Lets 10 s pass so that a second refund would land before the balance is read again.
        AppDriver.waitWithClock(() -> false, 10000);
        assertEquals(9, CloudFlow.remain());
        assertNull(shadowOf(again).peekNextStartedActivity());
    }
}
