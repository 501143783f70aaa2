/*
 * Exercises the help area reached from the personal-centre tab: the customer-service FAQ, chat and
 * manual; two feedback forms; the complaint and report forms; a missing FAQ file; and the customer
 * service centre screen. Sent records are checked through the feedback helper, which reads them
 * from TestBackend. Each test takes the count before acting, so records stored by earlier tests do
 * not matter. sendOffline points AppClient.HOST at a closed local port and restores it afterwards,
 * to check that a failed send keeps the form and its text.
 */
package com.priratra.audio2txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.audio2txt.ui.activity.CustomerServiceCenterActivity;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.service.AppClient;
import com.priratra.globallibs.ui.activities.ChatActivity;
import com.priratra.globallibs.ui.activities.ComplaintActivity;
import com.priratra.globallibs.ui.activities.CustomerServiceActivity;
import com.priratra.globallibs.ui.activities.FeedBackV2Activity;
import com.priratra.globallibs.ui.activities.FeedbackActivity;
import com.priratra.globallibs.ui.dialog.IssueDetailsDialog;
import com.priratra.globallibs.ui.dialog.ReportDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

@RunWith(AppTestRunner.class)
public class HelpTest {

    /** The main screen's personal-centre tab. */
    static Activity personalCentre() throws Exception {
        Activity main = AppDriver.startToMain();
        AppDriver.personalCentre(main);
        return main;
    }

    /** What the backend replacement has stored from /user/Feedback, oldest first. */
    @SuppressWarnings("unchecked")
    static List<Map<String, String>> feedback() {
        // Wraps the checked exception in an AssertionError so callers, including lambdas passed to
        // waitFor, can use this without a throws clause.
        try {
            return (List<Map<String, String>>) TestBackend.call("feedback");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String server() {
        // The server base URL comes from the priratra.server system property. It is used to check
        // the start of loaded URLs.
        return System.getProperty("priratra.server");
    }

    /** Sends the form with the network down: the error is told and the form stays, text and all. */
    static void sendOffline(Activity form, String text) {
        // The old host is restored in finally, so an assertion failure here cannot leave later
        // requests pointed at the closed port.
        String host = AppClient.HOST;
        AppClient.HOST = "http://127.0.0.1:1/app_";
        try {
            // Reset so that a toast left over from earlier steps cannot satisfy the wait.
            ShadowToast.reset();
            type(form, com.priratra.globallibs.R.id.edit, text);
            form.findViewById(com.priratra.globallibs.R.id.button_submit).performClick();
            String error = form.getString(com.priratra.langlibs.R.string.errcode_10008);
            assertTrue(AppDriver.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()), 10000));
        } finally {
            AppClient.HOST = host;
        }
        assertFalse(form.isFinishing());
        assertEquals(text, ((EditText) form.findViewById(com.priratra.globallibs.R.id.edit)).getText().toString());
    }

    @Test
    public void customerServiceShowsFaqAnswerChatAndManual() throws Exception {
        Activity main = personalCentre();
        main.findViewById(R.id.cl_customer_service_center).performClick();
        Activity service = AppDriver.followStart(main, 5000);
        assertTrue(service instanceof CustomerServiceActivity);

        RecyclerView list = service.findViewById(com.priratra.globallibs.R.id.issuesRecycler);
        // The FAQ list loads asynchronously and holds four entries once it is ready.
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 4, 10000));
        // The list is laid out so that getChildAt(1), the second question, exists.
        AppDriver.layout(list, 1080, 1920);
        list.getChildAt(1).performClick();
        assertTrue(AppDriver.waitFor(() -> AppDriver.fragment(service, IssueDetailsDialog.class) != null, 10000));
        IssueDetailsDialog answer = AppDriver.fragment(service, IssueDetailsDialog.class);
        AppDriver.idle();
        View av = answer.getView();
        assertEquals("转文字的时长如何计算？",
                ((TextView) av.findViewById(com.priratra.globallibs.R.id.title)).getText().toString());
        assertTrue(((TextView) av.findViewById(com.priratra.globallibs.R.id.content)).getText().toString()
                .contains("按音频时长计算"));

        service.findViewById(com.priratra.globallibs.R.id.onlineService).performClick();
        Activity chat = AppDriver.followStart(service, 5000);
        assertTrue(chat instanceof ChatActivity);
        String chatUrl = shadowOf((WebView) chat.findViewById(com.priratra.globallibs.R.id.webview1)).getLastLoadedUrl();
        // The URL is passed as the assertion message so a failure shows what was loaded.
        assertTrue(chatUrl, chatUrl.startsWith(server() + "/chat/kefuchat.html?"));
        assertTrue(chatUrl, chatUrl.contains("visitor_id="));

        service.findViewById(com.priratra.globallibs.R.id.product_manual).performClick();
        AppDriver.idle();
        Dialog manual = ShadowDialog.getLatestDialog();
        assertTrue(manual.isShowing());
        String manualUrl = shadowOf((WebView) manual.findViewById(com.priratra.globallibs.R.id.webView)).getLastLoadedUrl();
        assertTrue(manualUrl, manualUrl.startsWith(server() + "/http_res/editor_help/"));
    }

    @Test
    // The picture's tile shows on screen and decodes it from its file, which legacy graphics cannot do.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void feedbackIsSentAndStoredEmptyTextRefused() throws Exception {
        Activity main = personalCentre();
        AppDriver.login("13800000701");
        main.findViewById(R.id.cl_customer_service_center).performClick();
        Activity service = AppDriver.followStart(main, 5000);
        service.findViewById(com.priratra.globallibs.R.id.feedback).performClick();
        Activity form = AppDriver.followStart(service, 5000);
        assertTrue(form instanceof FeedBackV2Activity);
        int before = feedback().size();

        // Only the contact is filled in and the text stays empty, so the form refuses to send and
        // shows the fill-out tip.
        type(form, com.priratra.globallibs.R.id.contact, "13800000701");
        form.findViewById(com.priratra.globallibs.R.id.button_submit).performClick();
        AppDriver.idle();
        assertEquals(form.getString(com.priratra.globallibs.R.string.tip_fill_out_warn), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        sendOffline(form, "离线时写的意见");
        // The offline attempt stored nothing on the backend.
        assertEquals(before, feedback().size());

        // A screenshot attached through the add tile and the system picker.
        RecyclerView attach = form.findViewById(com.priratra.globallibs.R.id.attach_container);
        AppDriver.layout(attach, 1080, 300);
        // Child 0 of the attachment list is the add tile, which starts the system picker for a
        // result.
        attach.getChildAt(0).findViewById(com.priratra.globallibs.R.id.img_icon).performClick();
        File shot = new File(form.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // An 8×8 PNG in the cache directory is the picked screenshot. Native graphics mode is
            // needed to decode it for the tile.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the pending picker request with RESULT_OK and the file's Uri as the picked data.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(shot)));
        AppDriver.idle();
        type(form, com.priratra.globallibs.R.id.edit, "导出的文字能否带时间戳？");
        form.findViewById(com.priratra.globallibs.R.id.button_submit).performClick();
        assertTrue(AppDriver.waitFor(form::isFinishing, 10000));
        List<Map<String, String>> stored = feedback();
        assertEquals(before + 1, stored.size());
        Map<String, String> last = stored.get(stored.size() - 1);
        // The stored content is the text, a newline, then an [IMG]…[/IMG] block whose URL starts
        // with the server base.
        assertTrue(last.get("content"), last.get("content").startsWith("导出的文字能否带时间戳？\n[IMG]" + server()));
        assertTrue(last.get("content"), last.get("content").endsWith("[/IMG]"));
        assertEquals("13800000701", last.get("contact"));
        // This form stores type "1", and the complaint form below stores "2".
        assertEquals("1", last.get("type"));

        // The other feedback screen (Google builds, rate-us dialog) refuses an empty text the same way.
        FeedbackActivity.open(main);
        Activity other = AppDriver.followStart(main, 5000);
        type(other, com.priratra.globallibs.R.id.contact, "13800000701");
        other.findViewById(com.priratra.globallibs.R.id.button_submit).performClick();
        AppDriver.idle();
        assertEquals(other.getString(com.priratra.globallibs.R.string.tip_fill_out_warn), ShadowToast.getTextOfLatestToast());
        // The refused empty send left the count at before + 1.
        assertEquals(before + 1, feedback().size());
        sendOffline(other, "离线时写的意见");
        assertEquals(before + 1, feedback().size());
    }

    @Test
    public void complaintAndReportAreSentWithTheirType() throws Exception {
        Activity main = personalCentre();
        main.findViewById(R.id.cl_report).performClick();
        Activity complaint = AppDriver.followStart(main, 5000);
        assertTrue(complaint instanceof ComplaintActivity);
        int before = feedback().size();
        complaint.findViewById(com.priratra.globallibs.R.id.violate).performClick();
        type(complaint, com.priratra.globallibs.R.id.particulars, "首页横幅图片侵权");
        type(complaint, com.priratra.globallibs.R.id.contact, "13800000702");
        complaint.findViewById(com.priratra.globallibs.R.id.submit).performClick();
        assertTrue(AppDriver.waitFor(complaint::isFinishing, 10000));
        // Index before is the first record stored after the count was taken.
        Map<String, String> last = feedback().get(before);
        // The chosen reason's label and the particulars are joined with a comma.
        assertEquals("侵权,首页横幅图片侵权", last.get("content"));
        assertEquals("13800000702", last.get("contact"));
        assertEquals("2", last.get("type"));

        // The report dialog (nothing in the app opens it) sends its type inside the text.
        ReportDialog report = new ReportDialog();
        // Opened directly through safeShow, because no screen leads to this dialog.
        BaseFragmentDialog.safeShow((AppCompatActivity) main, report);
        AppDriver.idle();
        View form = report.getView();
        form.findViewById(com.priratra.globallibs.R.id.other).performClick();
        ((EditText) form.findViewById(com.priratra.globallibs.R.id.particulars)).setText("音频无法播放");
        form.findViewById(com.priratra.globallibs.R.id.submit).performClick();
        // Waits on the stored count, because the dialog gives no other sign that the send
        // finished.
        assertTrue(AppDriver.waitFor(() -> feedback().size() == before + 2, 10000));
        // The report's content is "type:" plus the chosen label, a space, then "content:" plus the
        // text.
        assertEquals("type:其他 content:音频无法播放", feedback().get(before + 1).get("content"));
    }

    @Test
    public void faqUnavailableLeavesTheListEmptyAndTheScreenUsable() throws Exception {
        Activity main = personalCentre();
        String file = AppInfo.ISSUES_JSON_FILE;
        // Points the FAQ source at a file that does not exist. The old value is restored in
        // finally for the tests that follow.
        AppInfo.ISSUES_JSON_FILE = "none.json";
        try {
            main.findViewById(R.id.cl_customer_service_center).performClick();
            Activity service = AppDriver.followStart(main, 5000);
            RecyclerView list = service.findViewById(com.priratra.globallibs.R.id.issuesRecycler);
            // No event marks that the load failed, so the test sleeps and then idles before
            // checking that the list is still empty.
            Thread.sleep(1500);
            AppDriver.idle();
            assertEquals(0, list.getAdapter().getItemCount());
            service.findViewById(com.priratra.globallibs.R.id.feedback).performClick();
            assertTrue(AppDriver.followStart(service, 5000) instanceof FeedBackV2Activity);
        } finally {
            AppInfo.ISSUES_JSON_FILE = file;
        }
    }

    @Test
    public void customerServiceCenterCopiesContactsAndSendsFeedback() throws Exception {
        AppDriver.startToMain();
        // Built directly instead of reached by navigation. startToMain runs first so the app is
        // set up.
        Activity center = Robolectric.buildActivity(CustomerServiceCenterActivity.class).setup().get();
        center.findViewById(R.id.btnCustomerWX).performClick();
        ClipboardManager clip = (ClipboardManager) center.getSystemService(Context.CLIPBOARD_SERVICE);
        // The WeChat button places the service contact on the clipboard as the primary clip's
        // first item.
        assertEquals("cs_wechat01", clip.getPrimaryClip().getItemAt(0).getText().toString());

        int before = feedback().size();
        type(center, R.id.edtContact, "13800000703");
        center.findViewById(R.id.btnSubmit).performClick();
        AppDriver.idle();
        // With only a contact filled in, the submit is refused with this toast, and nothing is
        // sent.
        assertEquals(center.getString(R.string.please_enter_the_content), ShadowToast.getTextOfLatestToast());
        type(center, R.id.edtProblemFeedback, "希望支持粤语转写");
        center.findViewById(R.id.btnSubmit).performClick();
        // A successful send is marked by a showing dialog.
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertEquals("希望支持粤语转写", feedback().get(before).get("content"));
    }
}
