/*
 * Drives an item's album screen end to end under Robolectric against the stub server, checking
 * both the stored item and the on-screen tiles after each step. The test seeds an item and
 * reshapes it into a draft. It walks shop > blocks > editor > album by building each activity from
 * the intent its parent started. It feeds picker and preview results back with receiveResult. The
 * stub store's item JsonObject is shared state that the app's requests change, so every step polls
 * with waitUntil until the store and the RecyclerView agree rather than asserting at once.
 */
package com.belrenix.www.appstonemarket.ts;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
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
import com.belrenix.www.appstonemarket.activity.ts.manage.TsManDetailsBLAct;
import com.belrenix.www.appstonemarket.activity.ts.manage.TsMtlAlbumAct;
import com.belrenix.www.appstonemarket.activity.ts.manage.TsShopManageAct;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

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
 * An item's album and video (trading home > my shop > an item > photos/video,
 * TsMtlAlbumAct): add two photos from the picker and delete the second at once, add a video (cover and .mp4 uploaded
 * together), then delete it from its preview.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class TsAlbumJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
        // Granting these through the shadow application lets permission checks pass, so the photo
        // and video pickers open without a runtime prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Runs after each test so the next one starts from JobTestSupport.start again.
        JobTestSupport.stop();
    }

    @Test
    public void manageAlbumAndVideo() throws Exception {
        int id = TsWidgetsJobTest.seedItem();
        JsonObject item = StubServer.store().find("tsInventories", "id", String.valueOf(id));
        // These six fields are zeroed on the stored object itself, so the editor later loads the
        // item with these values.
        for (String f : new String[]{"price", "originalPrice", "inventory", "weight", "qty", "isComplete"}) item.addProperty(f, 0);
        item.addProperty("unit", "立方米");   // as the server makes a draft
        item.add("stoneDtlList", new JsonArray());
        // trading home > menu > my shop > blocks waiting for the shelf > the item's edit > its album
        TsShopManageAct shop = TsShopTotalsJobTest.myShop(TsShopTotalsJobTest.tradingHome());
        View blocks = TsShopTotalsJobTest.blocks(shop);
        JobTestSupport.settle("getInventoryList.do");   // the shelf's (empty) answer lands first
        tap(blocks.findViewById(R.id.btn_un_put_on));
        // Waits until the list has received its rows and the seeded item's row is shown before the
        // edit button is looked up.
        waitUntil(() -> JobTestSupport.texts(blocks, R.id.tv_stone_name).contains("Album Block"));
        tap(JobTestSupport.find(blocks.findViewById(R.id.recycle_view), R.id.btn_edit));
        // The editor is built from the intent the shop actually started, so it gets the same
        // extras the app passed.
        TsManDetailsBLAct editor = Robolectric.buildActivity(TsManDetailsBLAct.class, JobTestSupport.nextStarted(shop)).setup().get();
        waitUntil(() -> JobTestSupport.find(editor.getWindow().getDecorView(), R.id.ll_add_album) != null);
        tap(JobTestSupport.find(editor.getWindow().getDecorView(), R.id.ll_add_album));
        Intent open = JobTestSupport.nextStarted(editor);
        // The -1 default makes a missing ts_id fail here instead of opening an empty album.
        assertEquals(id, open.getIntExtra("ts_id", -1));
        TsMtlAlbumAct album = Robolectric.buildActivity(TsMtlAlbumAct.class, open).setup().get();
        RecyclerView photos = album.findViewById(R.id.recycle_view);
        waitUntil(() -> photos.getChildCount() == 3);   // the add tile, two photos
        // its top row: 返回 only, no 查看 that does nothing
        assertEquals(List.of("返回"), JobTestSupport.texts((View) album.findViewById(R.id.iv_back).getParent()));

        // add two photos
        JsonArray images = item.getAsJsonArray("imageList");
        // Each pass taps the add tile (child 0), answers the picker, and waits for one more image
        // in both the store and the list.
        for (int n = 1; n <= 2; n++) {
            tap(photos.getChildAt(0));
            ShadowActivity.IntentForResult picker = shadowOf(album).getNextStartedActivityForResult();
            // The byte array length is 4+n, giving 5 bytes for the first pick and 6 for the
            // second.
            shadowOf(album).receiveResult(picker.intent, Activity.RESULT_OK, picked("album", ".jpg", new byte[4 + n]));
            // held is a fresh local because the lambda can only capture an effectively final
            // value, and n changes. For example, n=2 gives held=4 images and 5 tiles.
            int held = 2 + n;
            waitUntil(() -> images.size() == held && photos.getChildCount() == held + 1);
        }
        // Index 3 is the second photo added, whose upload had 6 bytes. Its URL ending in -6.jpg
        // ties it to that pick.
        assertTrue(images.get(3).getAsJsonObject().get("imageUrl").getAsString().endsWith("-6.jpg"));
        // Index 2 is the first photo added, which must survive the delete.
        int kept = images.get(2).getAsJsonObject().get("imageId").getAsInt();

        // delete the last one at once: the server drops that one
        tap(photos.getChildAt(4).findViewById(R.id.btn_del));
        // Child 4 was the last tile. After the delete, 3 images remain, plus the add tile.
        waitUntil(() -> images.size() == 3 && photos.getChildCount() == 4);
        // The two seeded images keep their ids and order, and the first added photo follows them.
        assertEquals(List.of(101, 102, kept), List.of(images.get(0).getAsJsonObject().get("imageId").getAsInt(),
                images.get(1).getAsJsonObject().get("imageId").getAsInt(), images.get(2).getAsJsonObject().get("imageId").getAsInt()));

        // add a video: its cover is taken from the file
        File clip = File.createTempFile("clip", ".mp4");
        // 64 bytes are written so the uploaded URL can be checked against -64.mp4 below.
        Files.write(clip.toPath(), new byte[64]);
        Bitmap frame = Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 1, frame);   // what getFrameAtTime() reads
        tap(album.findViewById(R.id.ll_add_video));
        ShadowActivity.IntentForResult videoPicker = shadowOf(album).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(clip.getAbsolutePath());
        // The path list travels under the Matisse selection-path key, where the album reads the
        // chosen video.
        shadowOf(album).receiveResult(videoPicker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths));
        // The video's id stays 0 until the cover and clip upload lands, so this polls the store
        // for a positive id.
        waitUntil(() -> item.getAsJsonObject("video").get("videoId").getAsInt() > 0);
        assertTrue(item.getAsJsonObject("video").get("videoUrl").getAsString().endsWith("-64.mp4"));
        // The add-video label is hidden once the album holds a video.
        waitUntil(() -> album.findViewById(R.id.tv_add_video).getVisibility() == View.GONE);

        // delete it from its preview
        tap(album.findViewById(R.id.ll_add_video));
        ShadowActivity.IntentForResult preview = shadowOf(album).getNextStartedActivityForResult();
        // Tapping the same tile with a video present starts the preview with video_flag 2. The -1
        // default catches a missing extra.
        assertEquals(2, preview.intent.getIntExtra("video_flag", -1));
        // An OK result with an empty intent from the preview is what leads the album to delete the
        // video, as the next two waits confirm.
        shadowOf(album).receiveResult(preview.intent, Activity.RESULT_OK, new Intent());
        waitUntil(() -> item.getAsJsonObject("video").get("videoId").getAsInt() == 0);
        // With the video gone, the add-video label shows again.
        waitUntil(() -> album.findViewById(R.id.tv_add_video).getVisibility() == View.VISIBLE);
    }
}
