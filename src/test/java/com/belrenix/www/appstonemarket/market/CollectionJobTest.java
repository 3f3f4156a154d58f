package com.belrenix.www.appstonemarket.market;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.CollectionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Issue 5, job 9: my collections show each stone, its area and owner; delete one, then the rest at once. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class CollectionJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void deleteOneThenSeveral() throws Exception {
        CollectionActivity page = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        ListView list = page.findViewById(R.id.main_list);
        waitUntil(() -> texts(list, R.id.tv_stone_name).size() == 3);

        // each row shows its stone, area and owner
        waitUntil(() -> list.getChildCount() > 1);
        View first = list.getChildAt(1);
        assertEquals("Jazz White", shownText(first.findViewById(R.id.tv_stone_name)));
        assertEquals("5.2㎡", shownText(first.findViewById(R.id.tv_stone_volume)));
        assertEquals("Demo Marble Co.", shownText(first.findViewById(R.id.tv_person_name)));

        // one: the row's delete icon, then 确定
        tap(first.findViewById(R.id.img_delete_colleaction));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.tv_commit));
        waitUntil(() -> texts(list, R.id.tv_stone_name).size() == 2);
        assertNull(StubServer.store().find("stoneCollections", "collectionID", "1"));

        // the rest: delete mode, choose all, delete
        tap(page.findViewById(R.id.rb_delete_status));
        tap(page.findViewById(R.id.rb_choose_all));
        tap(page.findViewById(R.id.tv_delete));
        waitUntil(() -> StubServer.store().table("stoneCollections").size() == 0);
        assertEquals(0, StubServer.store().table("stoneCollections").size());
    }
}
