package com.belrenix.www.appstonemarket.ts;

import com.belrenix.www.appstonemarket.HostApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.ts.TsShopsAct;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.utils.PreferenceUtils;
import com.google.gson.JsonObject;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** Issue 10, job 4: visit a shop (its info and stock), then follow it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class, qualifiers = "w360dp-h1200dp")
public class TsShopVisitJobTest {

    @Before
    public void setUp() throws Exception {
        int port = StubServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        StoneApi.getInstance().setContext(RuntimeEnvironment.getApplication());
        JsonObject user = StubServer.store().find("users", "userCode", "U0001").deepCopy();
        user.remove("password");
        PreferenceUtils.getInstance().saveSystemUser(RuntimeEnvironment.getApplication(), user.toString());
        StoneDBApi.getInstance().setVerifyKey(RuntimeEnvironment.getApplication(), StubServer.store().login("U0001"));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        StubServer.stop();
    }

    @Test
    public void visitShopAndFollowIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TsShopsAct.class).putExtra("ts_shop_id", 1);
        TsShopsAct page = Robolectric.buildActivity(TsShopsAct.class, intent).setup().get();
        TextView name = page.findViewById(R.id.tv_shop_name);
        waitUntil(() -> "Second Stone Shop".equals(name.getText().toString()));
        View root = page.getWindow().getDecorView();
        waitUntil(() -> texts(root, R.id.tv_stone_name).contains("Sesame Grey"));
        assertTrue(texts(root, R.id.tv_stone_name).contains("Black Galaxy"));

        TextView follow = page.findViewById(R.id.tv_collection);
        follow.performClick();
        waitUntil(() -> StubServer.store().table("tsCollections").size() == 1);
        JsonObject c = StubServer.store().table("tsCollections").get(0).getAsJsonObject();
        assertEquals("U0001", c.get("userCode").getAsString());
        assertEquals("shop", c.get("type").getAsString());
        assertEquals(1, c.get("collId").getAsInt());
        waitUntil(() -> "取消关注".equals(follow.getText().toString()));
        assertNotNull(StubServer.store().find("tsCollections", "collId", "1"));
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    static List<String> texts(View v, int id) {
        List<String> out = new ArrayList<>();
        if (v.getId() == id && v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i), id));
        }
        return out;
    }
}
