/*
 * Drives a web window's picture upload from start to finish. The about page opens a
 * HtmlBasicActivity, and its window.control bridge asks for an image. The test then plays both the
 * gallery and the crop screen by feeding their results back through Robolectric shadows. The
 * cropped file goes to the stub server, and the window reports back by loading a javascript: URL
 * that calls the callback the page named. Each test runs between JobTestSupport.start and stop.
 */
package com.belrenix.www.appstonemarket.htmlViews;

import com.belrenix.www.appstonemarket.HostApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.AppAboutUsActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.StubServer;
import stubs.server.WebRoutes;

/** A page uploads a gallery picture (picked, cropped, uploaded) and gets a location back. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebUploadJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void pageUploadsAPictureAndGetsALocation() throws Exception {
        AppAboutUsActivity about = Robolectric.buildActivity(AppAboutUsActivity.class).setup().get();
        JobTestSupport.tap(about.findViewById(R.id.tv_user_protocol));
        HtmlBasicActivity web = WebTestSupport.next(about, HtmlBasicActivity.class);

        // The page names "onImageUploaded" as its callback, and the window later calls it with the
        // stored file's address ending in /up/web/1.png.
        WebTestSupport.control(web).uploadImage(1, WebRoutes.UPLOAD_URL, "onImageUploaded");
        ShadowActivity.IntentForResult pick = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        // the gallery hands back a picture; the window sends it to the crop screen
        File picture = new File(web.getCacheDir(), "picked.png");
        // A 300 by 300 single-colour bitmap, written as PNG into the cache directory, gives the
        // crop screen a real file to load from the returned file URI.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x88, 0x66, 0x44));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult gets the same intent that was started for result, which lets the shadow
        // match it to the window's pending pick request.
        shadowOf(web).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(HtmlCropActivity.class.getName(), crop.intent.getComponent().getClassName());

        // the user saves the crop; its file goes back to the window, which uploads it to the page's address
        HtmlCropActivity cropScreen = Robolectric.buildActivity(HtmlCropActivity.class, crop.intent).setup().get();
        // The crop view only gets its drawable after setup, so the save tap waits until the picked
        // picture is shown.
        JobTestSupport.idleWait(() -> ((ImageView) cropScreen.findViewById(R.id.cropImageView)).getDrawable() != null);
        JobTestSupport.tap(cropScreen.findViewById(R.id.tvSave));
        assertTrue(cropScreen.isFinishing());
        Intent cropped = shadowOf(cropScreen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        shadowOf(web).receiveResult(crop.intent, Activity.RESULT_OK, cropped);

        // Both conditions are needed: the webUploads row shows that the upload reached the server,
        // and the javascript: URL shows that the window has had the reply.
        JobTestSupport.idleWait(() -> StubServer.store().table("webUploads").size() == 1
                && WebTestSupport.lastUrl(web).startsWith("javascript:onImageUploaded("));
        long size = StubServer.store().table("webUploads").get(0).getAsJsonObject().get("size").getAsLong();
        // The server records the byte count it received, and that count must equal the length of
        // the file the crop screen named in its imagePath extra.
        assertEquals(new File(cropped.getStringExtra("imagePath")).length(), size);
        assertEquals("javascript:onImageUploaded('OK','http://www.files.example:8099/up/web/1.png')", WebTestSupport.lastUrl(web));

        // a location picked for the page comes back to it
        web.onActivityResult(HtmlParentActivity.REQUEST_LOCATION, Activity.RESULT_OK, new Intent()
                .putExtra("LATITUDE", 24.5).putExtra("LONGITUDE", 118.1).putExtra("LOCATION", "厦门 思明"));
        // The extras put latitude 24.5 and longitude 118.1, but the callback takes longitude
        // first: onLocationGet(118.1,24.5,"...").
        assertEquals("javascript:onLocationGet(118.1,24.5,\"厦门 思明\");", WebTestSupport.lastUrl(web));
    }
}
