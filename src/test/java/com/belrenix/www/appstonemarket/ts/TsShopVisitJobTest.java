/*
 * Opens TsShopsAct for shop id 1 by intent and waits for the shop's name and two of its stock
 * names. It then taps follow and checks that the stub server's tsCollections table holds one
 * record tying user U0001 to shop 1, and that the button's text becomes "取消关注".
 */
package com.belrenix.www.appstonemarket.ts;

import com.belrenix.www.appstonemarket.HostApplication;
import static com.belrenix.www.appstonemarket.JobTestSupport.idleWait;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.ts.TsShopsAct;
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

/** Visit a shop (its info and stock), then follow it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class TsShopVisitJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void visitShopAndFollowIt() throws Exception {
        // The int extra "ts_shop_id" picks the shop whose stub name is "Second Stone Shop".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TsShopsAct.class).putExtra("ts_shop_id", 1);
        TsShopsAct page = Robolectric.buildActivity(TsShopsAct.class, intent).setup().get();
        TextView name = page.findViewById(R.id.tv_shop_name);
        idleWait(() -> "Second Stone Shop".equals(name.getText().toString()));
        View root = page.getWindow().getDecorView();
        // The names are gathered from the whole window, so stock rows in any list on the page
        // count.
        JobTestSupport.waitUntil(() -> texts(root, R.id.tv_stone_name).containsAll(java.util.List.of("Sesame Grey", "Black Galaxy")));

        TextView follow = page.findViewById(R.id.tv_collection);
        JobTestSupport.tap(follow);
        // The single row after one tap is the follow just made.
        idleWait(() -> StubServer.store().table("tsCollections").size() == 1);
        JsonObject c = StubServer.store().table("tsCollections").get(0).getAsJsonObject();
        assertEquals("U0001", c.get("userCode").getAsString());
        assertEquals("shop", c.get("type").getAsString());
        // collId 1 matches the "ts_shop_id" the page was opened with, and type "shop" marks the
        // followed thing as a shop.
        assertEquals(1, c.get("collId").getAsInt());
        // The button's label changes only after the server has answered, so the test waits for it
        // rather than reading it at once.
        idleWait(() -> "取消关注".equals(follow.getText().toString()));
        assertEquals("取消关注", JobTestSupport.shownText(follow));
        assertNotNull(StubServer.store().find("tsCollections", "collId", "1"));
    }
}
