package com.belrenix.www.appstonemarket.market;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import static com.belrenix.www.appstonemarket.JobTestSupport.frames;
import static com.belrenix.www.appstonemarket.JobTestSupport.loaded;
import static com.belrenix.www.appstonemarket.JobTestSupport.seen;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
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
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** My collections show each stone, its area and owner; delete several at once, then with nothing ticked (a prompt), then the last one, which leaves the empty layout over the list. */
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
    public void deleteSeveralThenOne() throws Exception {
        CollectionActivity page = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        ListView list = page.findViewById(R.id.main_list);
        waitUntil(() -> texts(list, R.id.tv_stone_name).size() == 3);

        // each row shows its stone, area and owner
        waitUntil(() -> list.getChildCount() > 1);
        View first = list.getChildAt(1);
        assertEquals("Jazz White", shownText(first.findViewById(R.id.tv_stone_name)));
        assertEquals("5.2㎡", shownText(first.findViewById(R.id.tv_stone_volume)));
        assertEquals("Demo Marble Co.", shownText(first.findViewById(R.id.tv_person_name)));

        // several at once: delete mode, choose all, untick row 3, delete; row 3 stays listed
        tap(page.findViewById(R.id.rb_delete_status));
        tap(page.findViewById(R.id.rb_choose_all));
        tap(list.getChildAt(3).findViewById(R.id.img_choose_delete));
        tap(page.findViewById(R.id.tv_delete));
        waitUntil(() -> texts(list, R.id.tv_stone_name).size() == 1);
        assertEquals("Travertine Beige", texts(list, R.id.tv_stone_name).get(0));

        // 编辑 > 删除 with nothing ticked: a prompt, and the deleted ones are not posted again
        int posted = StubServer.store().posts("/stonecollection.do").size();
        tap(page.findViewById(R.id.rb_delete_status));
        tap(page.findViewById(R.id.tv_delete));
        assertEquals("请选择要删除的石材!", ShadowToast.getTextOfLatestToast());
        assertEquals(posted, StubServer.store().posts("/stonecollection.do").size());

        // the last one: leave delete mode, the row's delete icon, then 确定; the reload's empty layout covers the list
        tap(page.findViewById(R.id.rb_delete_status));
        tap(list.getChildAt(1).findViewById(R.id.img_delete_colleaction));
        Dialog confirm = ShadowDialog.getLatestDialog();
        int loads = StubServer.store().posts("/collectionsearch.do").size();
        tap(confirm.findViewById(R.id.tv_commit));
        waitUntil(() -> StubServer.store().posts("/collectionsearch.do").size() > loads);
        loaded();
        View empty = page.findViewById(R.id.layout_empty);
        frames(empty);
        assertEquals(0, StubServer.store().table("stoneCollections").size());
        seen(empty);
        assertTrue("the empty layout does not cover the list", rect(empty).contains(rect(list)));
    }

    private static Rect rect(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }
}
