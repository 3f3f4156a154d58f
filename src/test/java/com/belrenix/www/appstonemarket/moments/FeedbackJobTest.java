/*
 * Drives the feedback path of the customer centre as a signed-in user, from the person tab of
 * MainActivity through sending two feedbacks, and then opens the centre's legal and about pages.
 * Pictures come back from the gallery picker as activity results. Before each next action the test
 * waits until the page's private attachment list holds the uploaded picture, since no view shows
 * that upload. What the server stored for each feedback, including its creation time and its
 * picture URLs, is then compared with what the history list shows. The same centre activity is
 * used for every branch, so the intents are taken in the order the taps start them.
 */
package com.belrenix.www.appstonemarket.moments;

import static com.belrenix.www.appstonemarket.JobTestSupport.addTile;
import static com.belrenix.www.appstonemarket.JobTestSupport.picked;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.AppAboutUsActivity;
import com.belrenix.www.appstonemarket.activity.AppCustomerCenterActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.activity.law.LawFileActivity;
import com.belrenix.www.appstonemarket.activity.person.HaiXiFeedbackActivity;
import com.belrenix.www.appstonemarket.activity.person.HaiXiFeedbackHistoryActivity;
import com.belrenix.www.appstonemarket.htmlViews.HtmlBasicActivity;
import com.google.gson.JsonObject;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * MainActivity > person tab > customer centre (AppCustomerCenterActivity) > feedback: type it,
 * tick a service, add a picture from the gallery, submit; the server holds it with the picture and the history
 * opens; a second one, six lines with five pictures added through + (记录 reached by scrolling), sent, the server
 * holds the five and the history lists both with their dates. Then the centre's legal documents (LawFileActivity > privacy policy) and about (the version).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class FeedbackJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void sendFeedbackWithAPictureThenLegalAndAbout() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobTestSupport.tap(main.findViewById(R.id.tab_personal));
        View root = main.getWindow().getDecorView();
        // The person tab fills its content after the tap, so the test waits for the support entry
        // to exist before reading it.
        JobTestSupport.waitUntil(() -> JobTestSupport.find(root, R.id.img_app_support) != null);
        assertEquals("客服中心", JobTestSupport.shownText(JobTestSupport.find(root, R.id.img_app_support)));
        JobTestSupport.tap(JobTestSupport.find(root, R.id.img_app_support));
        Intent open = JobTestSupport.nextStarted(main);
        assertEquals(AppCustomerCenterActivity.class.getName(), open.getComponent().getClassName());
        AppCustomerCenterActivity centre = Robolectric.buildActivity(AppCustomerCenterActivity.class, open).setup().get();

        JobTestSupport.tap(centre.findViewById(R.id.layout_suggestion));
        Intent feedbackIntent = JobTestSupport.nextStarted(centre);
        assertEquals(HaiXiFeedbackActivity.class.getName(), feedbackIntent.getComponent().getClassName());
        // The storage permissions are granted before the page is built, so that the add tile's tap
        // is expected to start the gallery picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HaiXiFeedbackActivity page = Robolectric.buildActivity(HaiXiFeedbackActivity.class, feedbackIntent).setup().get();
        ((EditText) JobTestSupport.seen(page.findViewById(R.id.ed_feedback))).setText("The yard map is hard to read");
        // The counter counts the characters typed: "The yard map is hard to read" has 28
        // characters out of a limit of 1000.
        assertEquals("28/1000", ((TextView) page.findViewById(R.id.tv_input_number)).getText().toString());
        ((EditText) JobTestSupport.seen(page.findViewById(R.id.et_phone_number))).setText("13800000001");
        // Ticking the repair-service box is what the server later holds as type "3" for this
        // feedback.
        JobTestSupport.tap(page.findViewById(R.id.check_repair_service));
        JobTestSupport.tap(addTile(page.findViewById(R.id.snpl_moment_add_photos)));
        Intent picker = JobTestSupport.nextStarted(page);
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        // The picked file is handed back as if the picker had finished; its bytes only need to be
        // a file that can be uploaded.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK,
                picked("feedback", ".jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, 1}));
        // Submitting before the upload answer arrives would send an empty picture list, so the
        // test waits for one attachment first.
        uploaded(page, 1);
        JobTestSupport.tap(page.findViewById(R.id.btn_submit));

        Intent history = JobTestSupport.nextStarted(page);
        assertEquals(HaiXiFeedbackHistoryActivity.class.getName(), history.getComponent().getClassName());
        JsonObject saved = StubServer.store().find("feedbacks", "content", "The yard map is hard to read");
        assertEquals("13800000001", saved.get("contactNumber").getAsString());
        // Only one box was ticked, so the type sent is that box's value.
        assertEquals("3", saved.get("type").getAsString());
        assertEquals(1, saved.getAsJsonArray("imageList").size());

        // a second one from the centre; its history lists both, newest first, with the dates they were sent
        // six lines and five pictures, each added through + as the page scrolls to it; 记录 is reached too
        JobTestSupport.tap(centre.findViewById(R.id.layout_suggestion));
        HaiXiFeedbackActivity second = JobTestSupport.open(HaiXiFeedbackActivity.class, JobTestSupport.nextStarted(centre));
        // Six lines make the field tall enough that the add tile and the history link have to be
        // scrolled into view.
        String slabs = "More slab photos please\nof the blocks\nin the yard\nand their\nsawn slabs\nthis week";
        ((EditText) JobTestSupport.seen(second.findViewById(R.id.ed_feedback))).setText(slabs);
        // Each round adds one picture and waits for the n-th upload before the next tap, so the
        // tile keeps moving down as the pictures fill the grid. The last byte n makes each file's
        // content differ.
        for (int n = 1; n <= 5; n++) {
            JobTestSupport.tap(JobTestSupport.scrollTo(addTile(second.findViewById(R.id.snpl_moment_add_photos))));
            shadowOf(second).receiveResult(JobTestSupport.nextStarted(second), Activity.RESULT_OK,
                    picked("slab", ".jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) n}));
            uploaded(second, n);
        }
        // Opening the history link starts an activity too; its intent is checked before
        // submitting, so the history built below comes from the submit.
        JobTestSupport.tap(JobTestSupport.scrollTo(second.findViewById(R.id.tv_history_list)));
        assertEquals(HaiXiFeedbackHistoryActivity.class.getName(), JobTestSupport.nextStarted(second).getComponent().getClassName());
        JobTestSupport.tap(second.findViewById(R.id.btn_submit));
        HaiXiFeedbackHistoryActivity list = JobTestSupport.open(HaiXiFeedbackHistoryActivity.class, JobTestSupport.nextStarted(second));
        View rows = list.findViewById(R.id.recycle_view);
        // The history loads from the server, so the rows are read only once both feedbacks are
        // listed, newest first.
        JobTestSupport.waitUntil(() -> JobTestSupport.texts(rows, R.id.tv_feedback_content).size() == 2);
        assertEquals(Arrays.asList(slabs, "The yard map is hard to read"), JobTestSupport.texts(rows, R.id.tv_feedback_content));
        // The attachments table holds every upload in order: index 0 is the first feedback's
        // picture, so the second feedback's five start at index 1.
        com.google.gson.JsonArray uploads = StubServer.store().table("attachments"), sent = StubServer.store().find("feedbacks", "content", slabs).getAsJsonArray("imageList");
        assertEquals(5, sent.size());
        // Each URL sent with the feedback matches the upload at the same position, which shows the
        // pictures kept the order they were added.
        for (int n = 0; n < 5; n++) assertEquals(uploads.get(n + 1).getAsJsonObject().get("url"), sent.get(n).getAsJsonObject().get("url"));
        java.text.SimpleDateFormat shown = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // The times shown are the server's creation times formatted the way the list shows them,
        // in the same newest-first order as the contents.
        assertEquals(Arrays.asList(sentAt(shown, slabs), sentAt(shown, "The yard map is hard to read")),
                JobTestSupport.texts(rows, R.id.time));

        // legal documents: the privacy policy page
        JobTestSupport.tap(centre.findViewById(R.id.layout_law_file));
        Intent law = JobTestSupport.nextStarted(centre);
        LawFileActivity lawPage = Robolectric.buildActivity(LawFileActivity.class, law).setup().get();
        assertEquals("法律文件", ((TextView) lawPage.findViewById(R.id.tv_title)).getText().toString());
        JobTestSupport.tap(lawPage.findViewById(R.id.layout_privacy_policy));
        Intent policy = JobTestSupport.nextStarted(lawPage);
        assertEquals(HtmlBasicActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("https://www.app-portal.example/site/agreement.jsp", policy.getStringExtra("content_url"));

        // about: the version shows
        JobTestSupport.tap(centre.findViewById(R.id.layout_about_us));
        Intent about = JobTestSupport.nextStarted(centre);
        AppAboutUsActivity aboutPage = Robolectric.buildActivity(AppAboutUsActivity.class, about).setup().get();
        assertEquals("3.6.9", ((TextView) aboutPage.findViewById(R.id.current_version)).getText().toString());
    }

    /** As a user waits for the n-th picture to be uploaded: its answer reaches the screen's attachments (no view shows it). */
    private static void uploaded(HaiXiFeedbackActivity page, int n) throws Exception {
        // The page keeps its uploads in a private "attachments" field, so reflection reads it, and
        // setAccessible lets the test read it from outside the class.
        java.lang.reflect.Field attachments = page.getClass().getDeclaredField("attachments");
        attachments.setAccessible(true);
        // The wait ends when exactly n uploads are held; a list that grows past n would never
        // match, so the wait would not end there.
        JobTestSupport.waitUntil(() -> {
            try {
                return ((java.util.List<?>) attachments.get(page)).size() == n;
            } catch (IllegalAccessException e) {
                // The lambda cannot throw a checked exception, so an access failure is rethrown as
                // an assertion failure.
                throw new AssertionError(e);
            }
        });
    }

    /** When the server took the feedback of this content, as the history shows it. */
    private static String sentAt(java.text.SimpleDateFormat format, String content) {
        // The stored createTime is a millisecond count; turned into a Date and formatted with the
        // list's pattern, it gives the exact text the history row should show.
        return format.format(new java.util.Date(StubServer.store().find("feedbacks", "content", content).get("createTime").getAsLong()));
    }
}
