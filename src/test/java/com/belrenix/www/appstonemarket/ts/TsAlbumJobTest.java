package com.belrenix.www.appstonemarket.ts;

import static com.belrenix.www.appstonemarket.JobTestSupport.clickHandled;
import static com.belrenix.www.appstonemarket.JobTestSupport.picked;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.ts.manage.TsMtlAlbumAct;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import stubs.server.StubServer;

/**
 * Issue 10, job 7: an item's album and video (my shop > an item > photos/video, TsMtlAlbumAct): add a photo from
 * the picker, delete another, add a video (cover and .mp4 uploaded together), then delete it from its preview.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class, qualifiers = "w360dp-h1200dp")
public class TsAlbumJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void manageAlbumAndVideo() throws Exception {
        int id = TsWidgetsJobTest.seedItem();
        JsonObject item = StubServer.store().find("tsInventories", "id", String.valueOf(id));
        TsMtlAlbumAct album = Robolectric.buildActivity(TsMtlAlbumAct.class,
                new Intent(RuntimeEnvironment.getApplication(), TsMtlAlbumAct.class).putExtra("ts_id", id)).setup().get();
        RecyclerView photos = album.findViewById(R.id.recycle_view);
        waitUntil(() -> photos.getChildCount() == 3);   // the add tile, two photos

        // add a photo
        clickHandled(photos.getChildAt(0));
        ShadowActivity.IntentForResult picker = shadowOf(album).getNextStartedActivityForResult();
        shadowOf(album).receiveResult(picker.intent, Activity.RESULT_OK, picked("album", ".jpg", new byte[5]));
        JsonArray images = item.getAsJsonArray("imageList");
        waitUntil(() -> images.size() == 3 && photos.getChildCount() == 4);
        assertTrue(images.get(2).getAsJsonObject().get("imageUrl").getAsString().endsWith("-5.jpg"));

        // delete the first photo
        clickHandled(photos.getChildAt(1).findViewById(R.id.btn_del));
        waitUntil(() -> images.size() == 2 && photos.getChildCount() == 3);
        assertEquals(102, images.get(0).getAsJsonObject().get("imageId").getAsInt());

        // add a video: its cover is taken from the file
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), new byte[64]);
        Bitmap frame = Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 1, frame);   // what getFrameAtTime() reads
        clickHandled(album.findViewById(R.id.ll_add_video));
        ShadowActivity.IntentForResult videoPicker = shadowOf(album).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(clip.getAbsolutePath());
        shadowOf(album).receiveResult(videoPicker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths));
        waitUntil(() -> item.getAsJsonObject("video").get("videoId").getAsInt() > 0);
        assertTrue(item.getAsJsonObject("video").get("videoUrl").getAsString().endsWith("-64.mp4"));
        waitUntil(() -> album.findViewById(R.id.tv_add_video).getVisibility() == View.GONE);

        // delete it from its preview
        clickHandled(album.findViewById(R.id.ll_add_video));
        ShadowActivity.IntentForResult preview = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(2, preview.intent.getIntExtra("video_flag", -1));
        shadowOf(album).receiveResult(preview.intent, Activity.RESULT_OK, new Intent());
        waitUntil(() -> item.getAsJsonObject("video").get("videoId").getAsInt() == 0);
        waitUntil(() -> album.findViewById(R.id.tv_add_video).getVisibility() == View.VISIBLE);
    }
}
