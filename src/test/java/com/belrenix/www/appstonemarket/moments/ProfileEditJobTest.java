/*
 * Tests the profile screen, PersonMessageActivity, under Robolectric against StubServer, checking
 * both the screen and the server's users row. The job-title test edits through the row's dialog.
 * The avatar test runs the album pick and the real HtmlCropActivity, hands the cropper's result
 * back to the profile, and then checks the stored path, the uploaded size and the shown colour.
 * The owner test saves an hxhz user first and checks the rename's toast, label and posts. shows
 * compares a middle pixel with a tolerance, and avatar finds the person tab's image inside its
 * fragment.
 */
package com.belrenix.www.appstonemarket.moments;

import static com.belrenix.www.appstonemarket.JobTestSupport.idleWait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.PersonMessageActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.htmlViews.HtmlCropActivity;
import com.baoyz.actionsheet.ActionSheet;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Edit my profile's job title; the screen and the server hold the new value. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ProfileEditJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        // closeAll runs before stop, so activities opened through JobTestSupport are closed while
        // the session still exists.
        JobTestSupport.closeAll();
        JobTestSupport.stop();
    }

    @Test
    public void editTheJobTitle() throws Exception {
        PersonMessageActivity page = Robolectric.buildActivity(PersonMessageActivity.class).setup().get();
        JobTestSupport.tap(page.findViewById(R.id.layout_user_job));
        // The latest dialog is the one the job row's tap just opened; its verifyNum field takes
        // the new title.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) JobTestSupport.seen(dialog.findViewById(R.id.verifyNum))).setText("Sales manager");
        JobTestSupport.tap(dialog.findViewById(R.id.commitBtn));

        TextView job = page.findViewById(R.id.tv_login_user_job);
        // The label changes only after the server answers, so the test polls until it reads the
        // new title.
        idleWait(() -> "Sales manager".equals(job.getText().toString()));
        // User row "1" in the store is the logged-in user, and its job field must now hold the
        // edit.
        assertEquals("Sales manager", StubServer.store().find("users", "id", "1").get("job").getAsString());
    }

    /** Person tab > the avatar > profile > the avatar > album > crop > uploaded; the person tab shows it. */
    @Test
    public void changeTheAvatar() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Opening with a null intent starts the main screen as a fresh launch.
        MainActivity main = JobTestSupport.open(MainActivity.class, null);
        tap(main.findViewById(R.id.tab_personal));
        // The avatar is looked up after the personal tab is tapped, since avatar scans the
        // fragments the tab has created.
        tap(avatar(main));
        PersonMessageActivity profile = JobTestSupport.open(PersonMessageActivity.class, JobTestSupport.nextStarted(main));
        JobTestSupport.tap(profile.findViewById(R.id.layout_user_avatar));
        JobTestSupport.waitUntil(() -> profile.getSupportFragmentManager().findFragmentByTag("actionSheet") != null);
        tap(JobTestSupport.buttons(((ActionSheet) profile.getSupportFragmentManager().findFragmentByTag("actionSheet"))
                .getDialog().getWindow().getDecorView()).get(1));   // 相册
        // The started request is kept with its intent, so the gallery result can be sent back
        // against that same request.
        ShadowActivity.IntentForResult gallery = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // 200 by 200 pixels filled with 0x3377aa, in the app's cache directory, so the cropper can
        // load it.
        File picture = new File(profile.getCacheDir(), "me.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x33, 0x77, 0xaa));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Handing back the file URI makes the profile start the cropper for a result, which is
        // read on the next line.
        shadowOf(profile).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        // Here the cropper really runs from its intent, unlike the photo-grid test, so the upload
        // is the file it writes.
        HtmlCropActivity cropper = JobTestSupport.open(HtmlCropActivity.class, crop.intent);
        // tvSave is tapped only once the crop view holds a drawable, that is, after the picture
        // has loaded.
        JobTestSupport.idleWait(() -> ((ImageView) cropper.findViewById(R.id.cropImageView)).getDrawable() != null);
        tap(cropper.findViewById(R.id.tvSave));
        // The cropper's own result code and intent are passed to the profile, which then uploads
        // the cropped file.
        shadowOf(profile).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        JsonObject me = StubServer.store().find("users", "id", "1");
        // The user's head path is fixed by the stub server; the check waits until the profile's
        // current user holds it.
        JobTestSupport.waitUntil(() -> "/owner/1/userHead_0.jpg".equals(profile.getCurrentLoginUser().getUserHead()));
        assertEquals("/owner/1/userHead_0.jpg", me.get("userHead").getAsString());
        assertEquals(new File(shadowOf(cropper).getResultIntent().getStringExtra("imagePath")).length(),
                StubServer.store().table("ownerImages").get(0).getAsJsonObject().get("size").getAsLong());   // the cropped picture
        // The colour check tolerates the drift of JPEG encoding on the way back from the server.
        JobTestSupport.waitUntil(() -> shows((ImageView) profile.findViewById(R.id.tv_login_user_avatar), 0x3377aa));   // served back

        // the person tab reads the user when it is made: the next start shows the new avatar
        JobTestSupport.closeAll();
        MainActivity later = JobTestSupport.open(MainActivity.class, null);
        tap(later.findViewById(R.id.tab_personal));
        JobTestSupport.waitUntil(() -> shows(avatar(later), 0x3377aa));
    }

    /** An owner (hxhz) opens the profile from the person tab's avatar; renamed, the answer's message toasts and the name row reads the name back from the server. */
    @Test
    public void ownerNameIsReadBack() throws Exception {
        // Marking the stored user as hxhz and saving it before the main screen opens makes the
        // whole flow run as an owner.
        JsonObject me = StubServer.store().find("users", "id", "1");
        me.addProperty("userType", "hxhz");
        JobTestSupport.saveUser(me);
        MainActivity main = JobTestSupport.open(MainActivity.class, null);
        tap(main.findViewById(R.id.tab_personal));
        tap(avatar(main));
        PersonMessageActivity profile = JobTestSupport.open(PersonMessageActivity.class, JobTestSupport.nextStarted(main));
        // The name-status row becomes visible for this user; waiting for it means the profile has
        // loaded before the name is read.
        idleWait(() -> profile.findViewById(R.id.tv_login_user_name_status).getVisibility() == android.view.View.VISIBLE);
        TextView name = profile.findViewById(R.id.tv_login_user_name);
        assertEquals("Demo User", JobTestSupport.shownText(name));
        tap(profile.findViewById(R.id.layout_user_name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) JobTestSupport.seen(dialog.findViewById(R.id.verifyNum))).setText("Demo Owner");
        tap(dialog.findViewById(R.id.commitBtn));
        idleWait(() -> "Demo Owner".equals(name.getText().toString()));   // the owner's branch sets no text itself: statusAlert.do's answer
        assertEquals("修改成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());   // the owner's answer is a plain message
        assertEquals("Demo Owner", JobTestSupport.shownText(name));
        // The server's user row holds the new name as well as the label.
        assertEquals("Demo Owner", me.get("userName").getAsString());
        // The store records every post to statusAlert.do, and this run makes exactly two of them.
        assertEquals(2, StubServer.store().posts("/server/statusAlert.do").size());
    }

    /** The view shows a picture of about this colour (its middle pixel; the upload is a JPEG). */
    private static boolean shows(ImageView view, int rgb) {
        // false while the image has no bitmap yet, so waitUntil keeps polling instead of failing.
        if (!(view.getDrawable() instanceof android.graphics.drawable.BitmapDrawable)) return false;
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // Shifts 0, 8 and 16 compare blue, green and red in turn, leaving alpha out; for example a
        // red byte of 0x3A against 0x33 differs by 7 and passes, while 0x3C differs by 9 and
        // fails.
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((pixel >> shift & 0xFF) - (rgb >> shift & 0xFF)) > 8) return false;
        }
        return true;
    }

    /** The person tab's avatar. */
    private static ImageView avatar(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The first PersonFragmentNew found supplies the image; null comes back if the
            // personal tab has not been created yet.
            if (f instanceof com.belrenix.www.appstonemarket.fragment.home.PersonFragmentNew) return f.getView().findViewById(R.id.img_avatar);
        }
        return null;
    }
}
