/*
 * Two journeys against the StubServer store, each opening ServiceMyActivity directly with a type
 * extra, "user" or "server", instead of going through the home screen. The first follows a
 * finished service to its staff list and its rating form and checks the stored evaluation. The
 * second picks an album photo for an in-progress service, returns a cropped file and checks that
 * the upload reached the service's workImgs. Activities started from a row are caught with
 * nextStarted and opened by the shared open helper. Activity results are fed back by hand with
 * receiveResult.
 */
package com.belrenix.www.appstonemarket.service;

import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.scrollTo;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static com.belrenix.www.appstonemarket.service.MarketServiceJobTest.open;
import static com.belrenix.www.appstonemarket.service.MarketServiceJobTest.withText;
import static com.belrenix.www.appstonemarket.service.MyServicesJobTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.ServerUploadImageActivity;
import com.belrenix.www.appstonemarket.activity.ServiceGradeActivity;
import com.belrenix.www.appstonemarket.activity.ServiceMyActivity;
import com.belrenix.www.appstonemarket.activity.ServicePersonActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** A finished service's staff and rating; the staff's photos of an outbound service. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class RateAndPhotosJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    /** The list's row at this position once it is bound (the user drags down to the ones below). */
    private static View rowAt(RecyclerView list, int position) throws InterruptedException {
        // Waits for any child to be bound, then scrolls the last bound child into view, up to ten
        // times, until a holder for the position appears. If it is still missing after ten tries,
        // the final lookup returns null and the itemView read throws a NullPointerException,
        // failing the test. In the rating list, position 0 is the header, 1 the staff row and 2
        // the footer.
        waitUntil(() -> list.getChildCount() > 0);
        for (int i = 0; i < 10 && list.findViewHolderForAdapterPosition(position) == null; i++) {
            scrollTo(list.getChildAt(list.getChildCount() - 1));
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Service centre > my services (ServiceMyActivity, user) > finished: S1's staff (ServicePersonActivity), then its
     * rating (ServiceGradeActivity): 4 stars overall, 5 for the staff member, a comment.
     */
    @Test
    public void seeTheStaffAndRateAFinishedService() throws Exception {
        // Built directly with the type extra "user". row from MyServicesJobTest returns S1's bound
        // row, and its tv_btn2 starts ServicePersonActivity.
        ServiceMyActivity my = Robolectric.buildActivity(ServiceMyActivity.class, new Intent().putExtra("type", "user")).setup().get();
        tap(scrollTo(row(my, "S1").findViewById(R.id.tv_btn2))); // 服务人员
        ServicePersonActivity staff = open(ServicePersonActivity.class, nextStarted(my));
        RecyclerView people = staff.findViewById(R.id.main_list);
        // The staff list loads from the server, so the name is waited for before the first row's
        // phone field is read.
        waitUntil(() -> texts(people, R.id.tv_name).contains("Demo User"));
        assertEquals("13800000001", shownText(rowAt(people, 0).findViewById(R.id.tv_phone)));

        // tv_btn3 on the same S1 row starts the rating screen, and the intent's type extra must be
        // "do".
        tap(scrollTo(row(my, "S1").findViewById(R.id.tv_btn3))); // 去评价
        Intent rateIntent = nextStarted(my);
        assertEquals("do", rateIntent.getStringExtra("type"));
        ServiceGradeActivity rate = open(ServiceGradeActivity.class, rateIntent);
        RecyclerView list = rate.findViewById(R.id.main_list);
        // The adapter data holds one entry, yet positions 0 to 2 are used. The rating list puts a
        // header above its data and a footer below it, so the single staff row sits at position 1.
        waitUntil(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        tap(scrollTo(rowAt(list, 0).findViewById(R.id.img_4_star)));   // the header: the service overall
        View person = rowAt(list, 1);
        assertEquals("Demo User", shownText(scrollTo(person.findViewById(R.id.tv_name))));
        tap(scrollTo(person.findViewById(R.id.img_5_star)));
        View footer = rowAt(list, 2);
        ((EditText) scrollTo(footer.findViewById(R.id.ed_word))).setText("Quick and careful");
        tap(scrollTo(footer.findViewById(R.id.tv_commit)));
        // The screen finishing is taken as the sign that the rating was posted. The stored eval
        // then holds level "4" from the header, the typed comment, and starLevel "5" on the first
        // staff entry.
        waitUntil(rate::isFinishing);
        JsonObject eval = StubServer.store().find("services", "serviceId", "S1").getAsJsonObject("eval");
        assertEquals("4", eval.get("serviceEvalLevel").getAsString());
        assertEquals("Quick and careful", eval.get("serviceComment").getAsString());
        assertEquals("5", eval.getAsJsonArray("serviceUserEvalList").get(0).getAsJsonObject().get("starLevel").getAsString());
    }

    /**
     * Person tab > my services as staff (ServiceMyActivity, server) > S4 in progress > upload photos
     * (ServerUploadImageActivity): a photo from the album, cropped, is posted as a file with the service's fields.
     */
    @Test
    public void staffUploadAPhotoOfAnOutboundService() throws Exception {
        // Storage permissions are granted so the album and crop steps can run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // With type "server", S4's row carries the upload button in tv_btn2, and the started
        // intent's type is "handle".
        ServiceMyActivity my = Robolectric.buildActivity(ServiceMyActivity.class, new Intent().putExtra("type", "server")).setup().get();
        tap(scrollTo(row(my, "S4").findViewById(R.id.tv_btn2))); // 上传照片
        Intent uploadIntent = nextStarted(my);
        assertEquals("handle", uploadIntent.getStringExtra("type"));
        ServerUploadImageActivity upload = open(ServerUploadImageActivity.class, uploadIntent);
        // The header's tv_id must show the outbound number before the photo slots are touched.
        waitUntil(() -> texts(upload.getWindow().getDecorView(), R.id.tv_id).get(0).contains("CK20261015004"));

        // the photos held (none yet) have loaded: each place shows the "add" sign
        waitUntil(() -> ((android.widget.ImageView) upload.findViewById(R.id.img_1)).getDrawable() != null);
        // Tapping the first slot opens a chooser dialog. Its 相册 entry starts an ACTION_PICK for
        // result, which is read with getNextStartedActivityForResult.
        tap(upload.findViewById(R.id.img_1));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册") != null);
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册"));
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent; // the album
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The album answers with a content URI. The app then starts a crop activity, whose result
        // carries an imagePath extra pointing at a real file.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = nextStarted(upload);
        File photo = File.createTempFile("crop", ".jpg");
        // The file holds 8 bytes, the size the last assertion expects on the stored workImgs
        // entry, which shows the file itself was posted.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9});
        shadowOf(upload).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("imagePath", photo.getPath()));
        // The upload finishes later, so the test waits until workImgs exists and holds exactly one
        // entry before reading it.
        waitUntil(() -> StubServer.store().find("services", "serviceId", "S4").has("workImgs")
                && StubServer.store().find("services", "serviceId", "S4").getAsJsonArray("workImgs").size() == 1);
        assertEquals(8, StubServer.store().find("services", "serviceId", "S4").getAsJsonArray("workImgs")
                .get(0).getAsJsonObject().get("size").getAsInt());
    }
}
