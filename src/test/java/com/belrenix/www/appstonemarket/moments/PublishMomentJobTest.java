package com.belrenix.www.appstonemarket.moments;

import static com.belrenix.www.appstonemarket.JobTestSupport.addTile;
import static com.belrenix.www.appstonemarket.JobTestSupport.buttons;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.AddFriendMessageActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.fragment.home.HomeSqFragment;
import com.baoyz.actionsheet.ActionSheet;
import com.google.gson.JsonObject;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import stubs.server.StubServer;

/**
 * MainActivity > moments tab > send button > "supply" > AddFriendMessageActivity: type a text,
 * pick three pictures from the gallery, publish (发布); the server holds the moment with the pictures in the order
 * ticked and the pulled feed shows it. A video moment keeps its cover and clip
 * in their roles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PublishMomentJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    /** The moments tab's send button > 供应: the publish page, its content typed. */
    private static AddFriendMessageActivity publishPage(MainActivity home, String content) throws Exception {
        JobTestSupport.tap(home.findViewById(R.id.tab_sq));
        View root = home.getWindow().getDecorView();
        JobTestSupport.waitUntil(() -> JobTestSupport.find(root, R.id.img_add_friend_message) != null);
        JobTestSupport.tap(JobTestSupport.find(root, R.id.img_add_friend_message));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        JobTestSupport.tap(popup.getContentView().findViewById(R.id.tv_supply));
        Intent open = JobTestSupport.nextStarted(home);
        assertEquals(AddFriendMessageActivity.class.getName(), open.getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AddFriendMessageActivity page = Robolectric.buildActivity(AddFriendMessageActivity.class, open).setup().get();
        ((EditText) JobTestSupport.seen(page.findViewById(R.id.et_moment_add_content))).setText(content);
        return page;
    }

    /** The grid's add tile > the sheet's choice (2 相册, 3 相册视频) > the picker, the device holding these files
     *  (property picker.picture or picker.video): the user ticks these rows in this order, then OK. */
    private static void pick(AddFriendMessageActivity page, int choice, String property, List<String> files,
                             int... ticks) throws Exception {
        JobTestSupport.tap(addTile(page.findViewById(R.id.snpl_moment_add_photos)));
        JobTestSupport.waitUntil(() -> page.getSupportFragmentManager().findFragmentByTag("actionSheet") != null);
        View sheet = ((ActionSheet) page.getSupportFragmentManager().findFragmentByTag("actionSheet"))
                .getDialog().getWindow().getDecorView();
        JobTestSupport.tap(buttons(sheet).get(choice));
        Intent asked = JobTestSupport.nextStarted(page);
        assertEquals(MatisseActivity.class.getName(), asked.getComponent().getClassName());
        System.setProperty(property, String.join(File.pathSeparator, files));
        MatisseActivity picker = JobTestSupport.open(MatisseActivity.class, asked);
        System.clearProperty(property);
        ListView rows = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        View ok = buttons(picker.getWindow().getDecorView()).get(0);
        for (int row : ticks) {
            JobTestSupport.frames(rows);   // a tick redraws the rows
            if (rows.getCheckedItemCount() == 0) {   // nothing ticked: OK does nothing, the picker stays
                JobTestSupport.tap(ok);
                assertFalse(picker.isFinishing());
            }
            JobTestSupport.tap(rows.getChildAt(row));
        }
        JobTestSupport.tap(ok);
        shadowOf(page).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The page's 发布, then the feed pulled until it shows the moment; the feed. */
    private static View publish(MainActivity home, AddFriendMessageActivity page, String content) throws Exception {
        assertEquals("发布", JobTestSupport.shownText(page.findViewById(R.id.tv_regist)));
        JobTestSupport.tap(page.findViewById(R.id.tv_regist));
        JobTestSupport.waitUntil(page::isFinishing);
        View feed = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeSqFragment) feed = f.getView();
        }
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) JobTestSupport.find(feed, R.id.refresh_layout);
        View shown = feed;
        JobTestSupport.pullDown(refresh);
        JobTestSupport.waitUntil(() -> JobTestSupport.texts(shown).contains(content));
        return feed;
    }

    /** Three pictures (red, green, blue in the picker's list) ticked blue, (green, unticked,) red, green stay in that order.
     *  Blue ticked and unticked first, OK does nothing. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the feed's tiles show the pictures' colours
    public void publishTextWithPicturesThenSeeItInTheFeed() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AddFriendMessageActivity page = publishPage(home, "Fresh blocks in the yard");
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE}, order = {2, 0, 1};
        List<String> files = new ArrayList<>();
        for (int colour : colours) {
            File f = File.createTempFile("pick", ".png");
            Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            b.eraseColor(colour);
            try (OutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
            files.add(f.getPath());
        }
        pick(page, 2, "picker.picture", files, 2, 2, 2, 1, 0, 1, 1);   // green unticked and ticked again: last
        assertFalse(page.findViewById(R.id.video_img).isShown());   // no video: no cover or play button
        assertFalse(page.findViewById(R.id.video_play_button).isShown());
        View feed = publish(home, page, "Fresh blocks in the yard");

        JsonObject moment = StubServer.store().find("moments", "content", "Fresh blocks in the yard");
        assertEquals("picture", moment.get("viewType").getAsString());
        assertEquals("gongying", moment.get("friendType").getAsString());
        assertEquals(3, moment.getAsJsonArray("newphotos").size());
        View row = JobTestSupport.withText(feed, R.id.tv_content, "Fresh blocks in the yard");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        ViewGroup tiles = row.findViewById(R.id.list_photos);
        for (int i = 0; i < 3; i++) {   // in the order ticked: on the server and in the row's tiles
            assertArrayEquals(Files.readAllBytes(new File(files.get(order[i])).toPath()),
                    JobTestSupport.served(moment.getAsJsonArray("newphotos").get(i).getAsString()));
            ImageView tile = tiles.getChildAt(i).findViewById(R.id.img_photo);
            int colour = colours[order[i]];
            JobTestSupport.waitUntil(() -> tile.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) tile.getDrawable()).getBitmap().getPixel(2, 2) == colour);
        }
    }

    /**
     * The sheet's 相册视频 > a clip: the page shows its cover with the play button;
     * 发布: the server keeps the cover as the cover and the clip as the video, and the feed row's 视频 plays the clip.
     */
    @Test
    public void publishAVideoMoment() throws Exception {
        ((BelreNixApplication) RuntimeEnvironment.getApplication()).welcomeCallback.onInit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AddFriendMessageActivity page = publishPage(home, "A clip of the saw");
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowMediaMetadataRetriever.addFrame(BelreNixApplication.getVideoDir() + "/textMark.mp4", 1,
                Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));   // the cover the page takes from the clip
        pick(page, 3, "picker.video", List.of(clip.getPath()), 0);
        JobTestSupport.waitUntil(() -> page.findViewById(R.id.video_img).isShown());
        JobTestSupport.seen(page.findViewById(R.id.video_play_button));
        View feed = publish(home, page, "A clip of the saw");

        JsonObject moment = StubServer.store().find("moments", "content", "A clip of the saw");
        assertEquals("video", moment.get("viewType").getAsString());
        assertArrayEquals(Files.readAllBytes(clip.toPath()), JobTestSupport.served(moment.get("video").getAsString()));
        byte[] cover = JobTestSupport.served(moment.get("cover").getAsString());   // the picture the page took, not the clip
        assertTrue(cover.length > 0 && !Arrays.equals(Files.readAllBytes(clip.toPath()), cover));
        View row = JobTestSupport.withText(feed, R.id.tv_content, "A clip of the saw");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        JobTestSupport.tap(JobTestSupport.scrollTo(row.findViewById(R.id.video_play_button)));   // 视频
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {   // not on Wi-Fi: go on
            JobTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        }
        Intent play = JobTestSupport.nextStarted(home);
        assertEquals(moment.get("video").getAsString(), play.getStringExtra("video_path"));
        assertEquals(moment.get("cover").getAsString(), play.getStringExtra("video_img"));
    }

}
