package com.belrenix.www.appstonemarket.ts;

import com.belrenix.www.appstonemarket.HostApplication;
import static com.belrenix.www.appstonemarket.JobTestSupport.idleWait;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.ts.TsComplaintAct;
import com.belrenix.www.appstonemarket.activity.ts.TsDetailsBLAct;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** Issue 10, job 3: view a block item (shop, block rows), follow it, go to the complaint screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class TsBlockItemJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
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
        // the block rows are below the photo header: the user scrolls down to them
        idleWait(() -> {
            if (texts(root, R.id.tv_block_no).contains("B-01")) return true;
            rows.scrollBy(0, 200);
            return false;
        });
        idleWait(() -> {
            if (texts(root, R.id.tv_block_no).contains("B-02")) return true;
            rows.scrollBy(0, 200);
            return false;
        });

        page.findViewById(R.id.ll_collection).performClick();
        idleWait(() -> StubServer.store().table("tsCollections").size() == 1);
        JsonObject c = StubServer.store().table("tsCollections").get(0).getAsJsonObject();
        assertEquals("stone", c.get("type").getAsString());
        assertEquals(1, c.get("collId").getAsInt());
        TextView follow = page.findViewById(R.id.tv_collection);
        idleWait(() -> "取消收藏".equals(follow.getText().toString()));

        page.findViewById(R.id.btn_complaint).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife re-enables clicks from a posted task
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TsComplaintAct.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("ts_shop_id", -1));
        assertEquals(1, next.getIntExtra("ts_stone_id", -1));
    }
}
