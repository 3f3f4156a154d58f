/*
 * Robolectric tests that drive shared widgets through their host screens. photoPagerWithPinchZoom
 * seeds a shop item with two photos into the StubServer store and opens the album activity on it.
 * A photo tap must start PinchImagesActivity, and the test rebuilds that activity from the started
 * intent, pinches the photo with synthetic two-finger events and taps it to close it.
 * dropMenuAndTotalsBar places a DropMenuLayout and a PerPlateTotalLayout in one column of a bare
 * BaseActivity, picks a market row, opens the totals bar and presses its buttons. Every test runs
 * between JobTestSupport.start(true) and JobTestSupport.stop().
 */
package com.belrenix.www.appstonemarket.ts;

import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.DropMenuLayout.DropMenuLayout;
import com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView.PinchImageView;
import com.belrenix.www.appstonemarket.BelreNixUtilView.PinchImageView.PinchImagesActivity;
import com.belrenix.www.appstonemarket.BelreNixUtilView.perWms.PerPlateTotalLayout;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.activity.ts.manage.TsMtlAlbumAct;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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

import stubs.server.StubServer;

/**
 * The widgets other parts use. The photo pager: my shop > an item > photos (TsMtlAlbumAct), a tap
 * on a photo opens PinchImagesActivity; two fingers spread zoom the photo, a tap closes it. The market drop-down
 * (person screen) and the bill totals bar (PWMS bills), hosted as their screens host them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class TsWidgetsJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    /** The demo user's shop with one item holding two photos; its id. */
    static int seedItem() {
        // The shop row's generated "id" becomes the item's tsUserId, which links the two rows. The
        // item's own generated id is returned and passed as the "ts_id" extra.
        JsonObject shop = new JsonObject();
        shop.addProperty("userCode", "U0001");
        shop.addProperty("shopName", "Demo Shop");
        shop.addProperty("userType", "shop");
        shop.addProperty("status", 1);
        int shopId = StubServer.store().insert("tsUsers", shop).get("id").getAsInt();
        JsonObject it = new JsonObject();
        it.addProperty("tsUserId", shopId);
        it.addProperty("stoneName", "Album Block");
        it.addProperty("stockType", "huangliao");
        it.addProperty("status", 0);
        it.addProperty("identityId", "inv-album");
        JsonArray images = new JsonArray();
        // Gives imageId 101 and 102 for album1.jpg and album2.jpg.
        for (int i = 1; i <= 2; i++) {
            JsonObject img = new JsonObject();
            img.addProperty("imageId", 100 + i);
            img.addProperty("imageUrl", "http://cdn.example:8099/ts/album" + i + ".jpg");
            images.add(img);
        }
        it.add("imageList", images);
        JsonObject video = new JsonObject();
        video.addProperty("videoId", 0);
        it.add("video", video);
        return StubServer.store().insert("tsInventories", it).get("id").getAsInt();
    }

    /**
     * Reads only the horizontal scale of the image matrix. The test compares this value before and
     * after the pinch, so the actual fitted value never matters.
     */
    private static float scale(PinchImageView v) {
        float[] m = new float[9];
        v.getImageMatrix().getValues(m);
        return m[Matrix.MSCALE_X];
    }

    /** Two fingers put down 100 px apart on the view's middle line and spread to 300 px. */
    private static void pinchOut(View v) {
        // The fingers start 50 px either side of the centre. Ten moves at 16 ms steps raise that
        // to 60, 70 … 150, which ends with the fingers 300 px apart. The second finger lifts at
        // t+200 and the first at t+210.
        float cx = v.getWidth() / 2f, cy = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        props[0].toolType = props[1].toolType = MotionEvent.TOOL_TYPE_FINGER;
        v.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, 1, props, cx, cy, 50));
        // Shifting 1 into the pointer-index bits marks the pointer at index 1, the second finger,
        // as the one going down; the event already carries both pointers.
        v.dispatchTouchEvent(event(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, cx, cy, 50));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(event(t, t + 10 + 16 * i, MotionEvent.ACTION_MOVE, 2, props, cx, cy, 50 + 10 * i));
        }
        v.dispatchTouchEvent(event(t, t + 200, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, cx, cy, 150));
        // With the count at 1, only the first entry of the coordinate arrays is used, so just
        // finger 0 lifts.
        v.dispatchTouchEvent(event(t, t + 210, MotionEvent.ACTION_UP, 1, props, cx, cy, 150));
    }

    /**
     * Pointer 0 sits at cx - half and pointer 1 at cx + half on the same row, so the finger span
     * is always 2 × half. The trailing arguments set metaState, buttonState, deviceId, edgeFlags,
     * source and flags to 0, and both precisions to 1.
     */
    private static MotionEvent event(long down, long time, int action, int count, MotionEvent.PointerProperties[] props,
                                     float cx, float cy, float half) {
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = cx - half;
        coords[1].x = cx + half;
        coords[0].y = coords[1].y = cy;
        coords[0].pressure = coords[1].pressure = coords[0].size = coords[1].size = 1;
        return MotionEvent.obtain(down, time, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void photoPagerWithPinchZoom() throws Exception {
        int id = seedItem();
        TsMtlAlbumAct album = Robolectric.buildActivity(TsMtlAlbumAct.class,
                new Intent(RuntimeEnvironment.getApplication(), TsMtlAlbumAct.class).putExtra("ts_id", id)).setup().get();
        RecyclerView photos = album.findViewById(R.id.recycle_view);
        // Both counts must reach 3. getChildCount also requires all three tiles to be laid out
        // before one can be tapped.
        waitUntil(() -> photos.getAdapter().getItemCount() == 3 && photos.getChildCount() == 3);   // the add tile, two photos
        // Taps the last of the three laid-out tiles.
        tap(photos.getChildAt(2));
        Intent open = nextStarted(album);
        assertEquals(PinchImagesActivity.class.getName(), open.getComponent().getClassName());

        // Rebuilt from the captured intent and made visible so the pager's views get measured and
        // laid out.
        PinchImagesActivity pager = Robolectric.buildActivity(PinchImagesActivity.class, open).setup().visible().get();
        // The page counter must read one page of one.
        assertEquals("1/1", shownText(pager.findViewById(R.id.tv_page_num)));
        PinchImageView photo = (PinchImageView) JobTestSupport.find(pager.findViewById(R.id.vp_image), R.id.img_thumbnail);
        // Runs pending main-looper work so the pager's page is set up before the test swaps in its
        // own drawable.
        shadowOf(Looper.getMainLooper()).idle();
        // the picture as it arrives (the stand-in server serves no image bytes)
        photo.setImageDrawable(new BitmapDrawable(pager.getResources(), Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
        // A positive scale shows the view has fitted the 300×200 bitmap before any gesture.
        float fitted = scale(photo);
        assertTrue(fitted > 0);
        pinchOut(photo);
        shadowOf(Looper.getMainLooper()).idle();
        // The pinch tripled the finger span. The check asks only that the scale rise above 1.5
        // times the fitted value, and the failure message shows the actual ratio.
        assertTrue("zoomed: " + scale(photo) / fitted, scale(photo) > fitted * 1.5f);

        tap(photo);   // a tap closes the viewer
        waitUntil(pager::isFinishing);
    }

    @Test
    public void dropMenuAndTotalsBar() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().visible().get();
        LinearLayout column = new LinearLayout(host);
        column.setOrientation(LinearLayout.VERTICAL);
        DropMenuLayout market = new DropMenuLayout(host);
        PerPlateTotalLayout totals = new PerPlateTotalLayout(host);
        column.addView(market);
        column.addView(totals);
        host.setContentView(column);
        List<String> picked = new ArrayList<>();
        // setSelectedIndex returns the layout, so the listener is set on the same object. The
        // listener records the item text followed by its position, so picking row 1 gives "高时1".
        market.setSelectedIndex(1).setOnItemSelectListener((item, position) -> picked.add(item + position));
        List<String> clicks = new ArrayList<>();
        // The asserts below expect mode 2 in every click, the same number passed to setBtnShow.
        totals.setStatusFlags(true, true, false, false);
        totals.setTotalInfo("3", "12.5", "0");
        totals.setBtnShow(2);
        totals.setOnSaveListener(new PerPlateTotalLayout.OnButtonClickListener() {
            public void onRightClick(int mode) { clicks.add("right" + mode); }
            public void onMidClick(int mode) { clicks.add("mid" + mode); }
            public void onLeftClick(int mode) { clicks.add("left" + mode); }
        });
        // Lets the widgets finish their queued layout work before anything is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        TextView current = host.findViewById(R.id.tvPullDown);
        // The text shown before any pick.
        assertEquals("海西", shownText(current));
        tap(current);
        // Robolectric's shadow application hands back the popup most recently shown, which is the
        // one the tap just opened.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ListView rows = menu.getContentView().findViewById(R.id.menu_list);
        // The list rows are built asynchronously, so the test waits until row 1 exists before
        // tapping it.
        waitUntil(() -> rows.getChildCount() > 1);
        tap(rows.getChildAt(1));
        waitUntil(() -> !menu.isShowing());   // a list row's click runs once its pressed look has shown
        assertEquals("高时", shownText(current));
        assertEquals(List.of("高时1"), picked);
        assertTrue(!menu.isShowing());

        // The block with id ll_total_bl starts out hidden.
        assertEquals(View.GONE, host.findViewById(R.id.ll_total_bl).getVisibility());
        tap(host.findViewById(R.id.ll_total));
        // "12.5" is the second argument given to setTotalInfo.
        assertEquals("12.5", shownText(host.findViewById(R.id.tv_total_volume)));
        // The left, middle and right button labels that the bar shows after setBtnShow(2).
        assertEquals(List.of("编辑", "删除单据", "确认入库"), List.of(shownText(host.findViewById(R.id.tv_btn_left)),
                shownText(host.findViewById(R.id.tv_btn_mid)), shownText(host.findViewById(R.id.tv_btn_right))));
        tap(host.findViewById(R.id.tv_btn_right));
        tap(host.findViewById(R.id.tv_btn_left));
        // Clicks are recorded in tap order; the middle button is never tapped, so no "mid" entry
        // appears.
        assertEquals(List.of("right2", "left2"), clicks);
    }
}
