package com.belrenix.www.appstonemarket.ts;

import com.belrenix.www.appstonemarket.HostApplication;
import static com.belrenix.www.appstonemarket.JobTestSupport.idleWait;
import static com.belrenix.www.appstonemarket.JobTestSupport.scrollTo;
import static com.belrenix.www.appstonemarket.JobTestSupport.seen;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.ts.TsComplaintAct;
import com.belrenix.www.appstonemarket.activity.ts.TsDetailsBLAct;
import com.google.gson.JsonObject;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubs.server.StubServer;

/** View a block item (shop, block rows), follow it (and unfollow it), complain about it with a reason. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class TsBlockItemJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.closeAll();
        JobTestSupport.stop();
    }

    @Test
    public void viewFollowAndComplain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TsDetailsBLAct.class).putExtra("ts_id", 1);
        TsDetailsBLAct page = Robolectric.buildActivity(TsDetailsBLAct.class, intent).setup().get();
        TextView shop = page.findViewById(R.id.tv_shop_name);
        idleWait(() -> "Second Stone Shop".equals(shop.getText().toString()));
        View root = page.getWindow().getDecorView();
        androidx.recyclerview.widget.RecyclerView rows = page.findViewById(R.id.recycle_view);
        // the block rows are below the photo header: the user drags down to them
        for (String block : List.of("B-01", "B-02")) {
            for (int i = 0; i < 10 && !texts(root, R.id.tv_block_no).contains(block); i++) scrollTo(lowest(rows));
            assertTrue(block, texts(root, R.id.tv_block_no).contains(block));
        }

        tap(page.findViewById(R.id.ll_collection));
        idleWait(() -> StubServer.store().table("tsCollections").size() == 1);
        JsonObject c = StubServer.store().table("tsCollections").get(0).getAsJsonObject();
        assertEquals("stone", c.get("type").getAsString());
        assertEquals(1, c.get("collId").getAsInt());
        TextView follow = page.findViewById(R.id.tv_collection);
        idleWait(() -> "取消收藏".equals(follow.getText().toString()));
        assertEquals("取消收藏", shownText(follow));
        tap(page.findViewById(R.id.ll_collection));   // 取消收藏 > 确定: the server's answer is toasted
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        idleWait(() -> StubServer.store().table("tsCollections").size() == 0 && "收藏".equals(follow.getText().toString()));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());

        tap(page.findViewById(R.id.btn_complaint));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TsComplaintAct.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("ts_shop_id", -1));
        assertEquals(1, next.getIntExtra("ts_stone_id", -1));

        // the complaint: a reason picked by its row, a description typed, sent
        TsComplaintAct complaint = Robolectric.buildActivity(TsComplaintAct.class, next).setup().get();
        View source = complaint.findViewById(R.id.ll_source);
        assertEquals("虚假货源", shownText(source.findViewById(R.id.tv_price_un_right)));
        tap(source);
        assertTrue(seen(source.findViewById(R.id.btn_dg)).isShown());
        ((EditText) seen(complaint.findViewById(R.id.et_describe))).setText("Not in the yard");
        tap(complaint.findViewById(R.id.btn_commit));
        idleWait(() -> StubServer.store().table("tsFeedback").size() == 1 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        JsonObject sent = StubServer.store().table("tsFeedback").get(0).getAsJsonObject();
        assertEquals("虚假货源", sent.get("reason").getAsString());
        assertEquals("Not in the yard", sent.get("describe").getAsString());
        assertEquals(1, sent.get("stoneId").getAsInt());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        assertTrue(complaint.isFinishing());
    }

    /**
     * An item without a video shows its pictures and no player; one with a video shows the kind its lit tab says.
     * After 图片 and 视频, ▶ plays the clip; full screen opens and comes back; 返回 leaves the page and the app runs on.
     * 图片 while the clip loads stops it; the phone turned on full screen keeps the page and the clip.
     * A stalled clip paused by 图片 stays paused when the stall ends; one ▶ plays it.
     */
    @Test
    public void videoOrPictures() throws Exception {
        TsDetailsBLAct plain = item();
        seen(plain.findViewById(R.id.pic_view));
        assertFalse(plain.findViewById(R.id.video_view).isShown());
        assertFalse(plain.findViewById(R.id.btn_video).isShown());

        // the seller's video of item 1, as the album's upload keeps it
        JsonObject video = StubServer.store().find("tsInventories", "id", "1").getAsJsonObject("video");
        video.addProperty("videoId", 9);
        video.addProperty("imageUrl", "http://images.example:8099/ts/bl1.jpg");
        video.addProperty("videoUrl", "http://images.example:8099/ts/video-9.mp4");
        TsDetailsBLAct page = item();
        View player = page.findViewById(R.id.video_view), pictures = page.findViewById(R.id.pic_view);
        assertEquals("视频", shownText(page.findViewById(R.id.tv_video)));
        assertTrue(page.findViewById(R.id.btn_video).isSelected());
        seen(player);
        assertFalse(pictures.isShown());
        tap(page.findViewById(R.id.btn_pic));
        seen(pictures);
        assertFalse(player.isShown());
        tap(page.findViewById(R.id.btn_video));
        seen(player);
        assertFalse(pictures.isShown());
        // the pages showed what the stand-in holds for item 1, now its video
        assertEquals(2, StubServer.store().posts("/taoshi/inventory.do").size());
        assertEquals(9, StubServer.store().find("tsInventories", "id", "1").getAsJsonObject("video").get("videoId").getAsInt());

        // ▶ (on mobile data the player asks first: Resume) loads the clip, which Robolectric's player knows as a
        // minute long and loads in 5 s, on the surface the phone's screen hands it; 图片 while it loads: nothing plays
        DataSource clip = DataSource.toDataSource("http://images.example:8099/ts/video-9.mp4");
        ShadowMediaPlayer.addMediaInfo(clip, new ShadowMediaPlayer.MediaInfo(60000, 5000));
        JCVideoPlayer jc = (JCVideoPlayer) player;
        JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED = false;   // the player asks once a run
        tap(jc.startButton);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        JCMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 608);
        idleWait(() -> shadowOf(JCMediaManager.instance().mediaPlayer).getState() == ShadowMediaPlayer.State.PREPARING);
        tap(page.findViewById(R.id.btn_pic));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(200);
        assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(JCMediaManager.instance().mediaPlayer).getState());
        // 视频, ▶ again plays it
        tap(page.findViewById(R.id.btn_video));
        tap(jc.startButton);
        JCMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 608);
        idleWait(() -> shadowOf(JCMediaManager.instance().mediaPlayer).getState() == ShadowMediaPlayer.State.PREPARING);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        idleWait(() -> jc.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        assertEquals(clip, shadowOf(JCMediaManager.instance().mediaPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(JCMediaManager.instance().mediaPlayer).getState());
        // full screen (a touch on the picture shows the controls), and back to the page
        tap(jc.textureViewContainer);
        tap(jc.fullscreenButton);
        View full = page.findViewById(JCVideoPlayer.FULLSCREEN_ID);
        assertEquals(1920, seen(full).getHeight());
        // the phone turned to watch: the page stays, the clip plays on across the full screen
        JobTestSupport.rotate(page, "+land");
        assertFalse(page.isDestroyed());
        assertEquals(1080, seen(full).getHeight());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(JCMediaManager.instance().mediaPlayer).getState());
        Thread.sleep(JCVideoPlayer.FULL_SCREEN_NORMAL_DELAY);   // the player takes no back in the first 0.3 s (wall clock) of full screen
        tap(full.findViewById(fm.jiecao.jcvideoplayer_lib.R.id.back));
        JobTestSupport.rotate(page, "+port");   // the player asks for portrait again
        assertNull(page.findViewById(JCVideoPlayer.FULLSCREEN_ID));
        seen(player);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, jc.currentState);
        // the network slows: the clip stalls, 图片 pauses it, then the stall ends; on 视频 it shows paused (▶), one ▶ plays
        shadowOf(JCMediaManager.instance().mediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START, jc.currentState);
        tap(page.findViewById(R.id.btn_pic));
        shadowOf(JCMediaManager.instance().mediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        shadowOf(Looper.getMainLooper()).idle();
        tap(page.findViewById(R.id.btn_video));
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(JCMediaManager.instance().mediaPlayer).getState());
        assertEquals(JCVideoPlayer.CURRENT_STATE_PAUSE, jc.currentState);
        assertEquals(fm.jiecao.jcvideoplayer_lib.R.drawable.jc_click_play_selector, shadowOf(((ImageView) seen(jc.startButton)).getDrawable()).getCreatedFromResId());
        tap(jc.startButton);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(JCMediaManager.instance().mediaPlayer).getState());
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, jc.currentState);
        // 返回 leaves the page, which lets the clip go as it pauses; the app runs on: the item opens again
        tap(page.findViewById(R.id.iv_back));
        assertTrue(page.isFinishing());
        JobTestSupport.closeAll();
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, ((JCVideoPlayer) seen(item().findViewById(R.id.video_view))).currentState);
    }

    /** Item 1's page, once its shop shows. */
    private static TsDetailsBLAct item() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TsDetailsBLAct.class).putExtra("ts_id", 1);
        TsDetailsBLAct page = JobTestSupport.open(TsDetailsBLAct.class, intent);
        TextView shop = page.findViewById(R.id.tv_shop_name);
        idleWait(() -> "Second Stone Shop".equals(shop.getText().toString()));
        return page;
    }

    /** The shown view that starts lowest in the list (a user drags it up to see what follows). */
    static View lowest(View v) {
        View low = v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                if (!child.isShown() || child.getHeight() == 0) continue;
                View in = lowest(child);
                int[] a = new int[2], b = new int[2];
                in.getLocationInWindow(a);
                low.getLocationInWindow(b);
                if (low == v || a[1] > b[1]) low = in;
            }
        }
        return low;
    }
}
