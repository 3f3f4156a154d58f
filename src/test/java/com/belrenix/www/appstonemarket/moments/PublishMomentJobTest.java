package com.belrenix.www.appstonemarket.moments;

import static com.belrenix.www.appstonemarket.JobTestSupport.addTile;
import static com.belrenix.www.appstonemarket.JobTestSupport.buttons;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.AddFriendMessageActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.fragment.home.HomeSqFragment;
import com.baoyz.actionsheet.ActionSheet;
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

import stubs.server.StubServer;

/**
 * Issue 6, job 2: MainActivity > moments tab > send button > "supply" > AddFriendMessageActivity: type a text,
 * pick two pictures from the gallery, publish; the server holds the moment with both pictures and the pulled
 * feed shows it.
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

    @Test
    public void publishTextWithPicturesThenSeeItInTheFeed() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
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
        ((EditText) JobTestSupport.seen(page.findViewById(R.id.et_moment_add_content))).setText("Fresh blocks in the yard");
        // the grid's add tile -> the sheet's gallery choice -> the picker returns two pictures
        ViewGroup grid = page.findViewById(R.id.snpl_moment_add_photos);
        JobTestSupport.tap(addTile(grid));
        JobTestSupport.waitUntil(() -> page.getSupportFragmentManager().findFragmentByTag("actionSheet") != null);
        View sheet = ((ActionSheet) page.getSupportFragmentManager().findFragmentByTag("actionSheet"))
                .getDialog().getWindow().getDecorView();
        JobTestSupport.tap(buttons(sheet).get(2));
        Intent picker = JobTestSupport.nextStarted(page);
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File f = File.createTempFile("pick", ".jpg");
            Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
            picked.add(f.getPath());
        }
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, picked));
        JobTestSupport.tap(page.findViewById(R.id.tv_regist));

        JobTestSupport.waitUntil(page::isFinishing);
        JsonObject moment = StubServer.store().find("moments", "content", "Fresh blocks in the yard");
        assertEquals("picture", moment.get("viewType").getAsString());
        assertEquals("gongying", moment.get("friendType").getAsString());
        assertEquals(2, moment.getAsJsonArray("newphotos").size());

        // back in the feed, a pull shows the new moment
        View feed = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeSqFragment) feed = f.getView();
        }
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) JobTestSupport.find(feed, R.id.refresh_layout);
        View shown = feed;
        JobTestSupport.pullDown(refresh);
        JobTestSupport.waitUntil(() -> JobTestSupport.texts(shown).contains("Fresh blocks in the yard"));
    }

}
