/*
 * Drives the stone-photo screen, UploadingStoneImageActivity, under Robolectric against
 * StubServer, with the JobTestSupport session started before each test and stopped after it. The
 * first test reaches the screen from the person tab. It hands back the gallery and crop results by
 * hand with a generated red PNG, then deletes the seeded photo and checks both the grid and the
 * server's productImgs table. The second test seeds five extra rows so one stone holds six photos,
 * and checks when the add cell is shown. Both count cells through photos, whose list includes the
 * add cell whenever the adapter shows one.
 */
package com.belrenix.www.appstonemarket.moments;

import static com.belrenix.www.appstonemarket.JobTestSupport.buttons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.actionsheet.ActionSheet;
import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.UploadingStoneImageActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.htmlViews.HtmlCropActivity;
import com.belrenix.www.appstonemarket.model.UploadStoneImageItemModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * MainActivity > person tab > upload stone photos (UploadingStoneImageActivity): my stone's
 * grid shows its photo and an add cell; add one from the gallery (picked, cropped, uploaded: it shows as
 * "checking", its picture shown from the server), then delete the old one; the server holds just the
 * new photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductPhotosJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void uploadAndDeleteAStonePhoto() throws Exception {
        // setup() runs the activity through create, start and resume, so the tab bar is laid out
        // and can be tapped at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobTestSupport.tap(main.findViewById(R.id.tab_personal));
        View root = main.getWindow().getDecorView();
        // The personal tab's content may arrive after the tap, so the test waits for the upload
        // entry before tapping it.
        JobTestSupport.waitUntil(() -> JobTestSupport.find(root, R.id.layout_upload_stone_img) != null);
        JobTestSupport.tap(JobTestSupport.find(root, R.id.layout_upload_stone_img));
        // The tap only records a start request; the test asserts its target and then builds the
        // screen itself from the same intent.
        Intent open = JobTestSupport.nextStarted(main);
        assertEquals(UploadingStoneImageActivity.class.getName(), open.getComponent().getClassName());

        // Storage permissions are granted before the page is built, so the gallery path below is
        // not stopped by a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UploadingStoneImageActivity page = Robolectric.buildActivity(UploadingStoneImageActivity.class, open).setup().get();
        RecyclerView stones = page.findViewById(R.id.main_list);
        // The stone list fills from the server; waiting for the stone's name means its row, and
        // the nested photo grid inside it, are bound.
        JobTestSupport.waitUntil(() -> JobTestSupport.texts(stones, R.id.tv_stone_name).contains("Black Marquina"));
        RecyclerView grid = (RecyclerView) JobTestSupport.find(stones, R.id.photo_list);
        assertEquals(2, photos(grid).size());   // the photo and the add cell

        // the add cell -> "相册" -> the gallery's picture -> the cropper's file -> uploaded
        JobTestSupport.waitUntil(() -> grid.findViewHolderForAdapterPosition(1) != null);
        // With one photo, the add cell is the last cell, at adapter position 1.
        View add = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_add);
        assertEquals(View.VISIBLE, add.getVisibility());
        JobTestSupport.tap(add);
        // The action sheet is added as a fragment tagged "actionSheet", and only after the tap is
        // processed, hence the wait.
        JobTestSupport.waitUntil(() -> page.getSupportFragmentManager().findFragmentByTag("actionSheet") != null);
        // Button index 1 of the sheet's dialog is the album entry, the second of its buttons.
        JobTestSupport.tap(buttons(((ActionSheet) page.getSupportFragmentManager().findFragmentByTag("actionSheet"))
                .getDialog().getWindow().getDecorView()).get(1));
        // getNextStartedActivity is used because the pick intent has no component, which the
        // class-name checks elsewhere would need.
        Intent gallery = shadowOf(page).getNextStartedActivity();   // the system gallery (no component)
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A plain 30 by 20 red image, so the picture the server serves back can be recognised by
        // one pixel.
        File picture = File.createTempFile("stone", ".png");
        Bitmap red = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the pick result to the page as if the gallery returned this file's URI; the
        // page responds by starting the cropper.
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = JobTestSupport.nextStarted(page);
        assertEquals(HtmlCropActivity.class.getName(), crop.getComponent().getClassName());
        // The cropper is not run: its result is given directly, naming the same file, so the red
        // PNG itself is what gets uploaded.
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("imageName", picture.getName()).putExtra("imagePath", picture.getPath()));
        // 3 cells means the new photo, the old photo and the add cell.
        JobTestSupport.waitUntil(() -> photos(grid).size() == 3);
        // find returns the first status label in the grid, which belongs to the new photo now at
        // position 0.
        assertEquals("审核中", ((android.widget.TextView) JobTestSupport.find(grid, R.id.tv_check_status)).getText().toString());
        // The upload is stored as row "2", next to the seeded row "1", and carries the stone's
        // name.
        JsonObject uploaded = StubServer.store().find("productImgs", "id", "2");
        assertEquals("Black Marquina", uploaded.get("proName").getAsString());
        // the picture comes back from the server at the URL it handed out, and shows
        ImageView shown = (ImageView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_photo);
        // Loading the picture is asynchronous; a red pixel at (2, 2) shows the served file was
        // fetched and decoded into a bitmap.
        JobTestSupport.waitUntil(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(2, 2) == Color.RED);

        // delete the old photo (second cell now) and confirm
        RecyclerView.ViewHolder old = grid.findViewHolderForAdapterPosition(1);
        // The new photo took position 0, so the old photo's delete button sits in the cell at
        // position 1.
        JobTestSupport.tap(old.itemView.findViewById(R.id.img_delete));
        JobTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        // 2 cells after the delete: the new photo and the add cell.
        JobTestSupport.waitUntil(() -> photos(grid).size() == 2);
        assertNull(StubServer.store().find("productImgs", "id", "1"));
        // One row left in the table, and it is not row "1", so only the upload remains.
        assertEquals(1, StubServer.store().table("productImgs").size());
    }

    /** A stone with its six photos has no add cell; a delete called off leaves it so, a delete done brings the add cell back. */
    @Test
    public void aCancelledDeleteAddsNoAddCellToAFullStone() throws Exception {
        // Each pass copies row "1" and drops its id field before inserting, giving the stone six
        // photo rows in total.
        for (int i = 0; i < 5; i++) {   // five more photos of the same stone
            JsonObject photo = StubServer.store().find("productImgs", "id", "1").deepCopy();
            photo.remove("id");
            StubServer.store().insert("productImgs", photo);
        }
        // Built without an intent, unlike the first test, so the screen opens directly rather than
        // from the person tab.
        UploadingStoneImageActivity page = Robolectric.buildActivity(UploadingStoneImageActivity.class).setup().get();
        RecyclerView stones = page.findViewById(R.id.main_list);
        JobTestSupport.waitUntil(() -> JobTestSupport.texts(stones, R.id.tv_stone_name).contains("Black Marquina"));
        RecyclerView grid = (RecyclerView) JobTestSupport.find(stones, R.id.photo_list);
        // 6 entries and no add cell: at six photos the grid holds the photos alone.
        assertEquals(6, photos(grid).size());
        // All six cells must be bound before checking for the add view, or its absence could only
        // mean an unbound cell.
        JobTestSupport.waitUntil(() -> grid.findViewHolderForAdapterPosition(5) != null);
        assertNull(JobTestSupport.find(grid, R.id.layout_add));

        JobTestSupport.tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_delete));
        JobTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        // frames lets the grid redraw after the cancel, so an add cell created by it would be in
        // the hierarchy before the check.
        JobTestSupport.frames(grid);
        assertEquals(6, photos(grid).size());
        assertNull("an add cell for a seventh photo", JobTestSupport.find(grid, R.id.layout_add));

        JobTestSupport.tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_delete));
        JobTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        // The server holds five rows once the confirmed delete has been processed.
        JobTestSupport.waitUntil(() -> StubServer.store().table("productImgs").size() == 5);
        JobTestSupport.waitUntil(() -> JobTestSupport.find(grid, R.id.layout_add) != null);
        // The count is 6 again, but now it is made of five photos and the add cell.
        assertEquals(6, photos(grid).size());   // five photos and the add cell
    }

    @SuppressWarnings("unchecked")
    private static List<UploadStoneImageItemModel> photos(RecyclerView grid) {
        // Reads the adapter's own data list, so the count reflects what is bound, including the
        // add cell's entry, not how many views are laid out.
        return ((BaseQuickAdapter<UploadStoneImageItemModel, ?>) grid.getAdapter()).getData();
    }
}
