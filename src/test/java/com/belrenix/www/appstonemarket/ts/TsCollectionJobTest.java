package com.belrenix.www.appstonemarket.ts;

import static com.belrenix.www.appstonemarket.JobTestSupport.find;
import static com.belrenix.www.appstonemarket.JobTestSupport.laidOut;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.activity.ts.TsCollectionAct;
import com.belrenix.www.appstonemarket.activity.ts.TsHomeAct;
import com.google.gson.JsonObject;

import java.util.Collections;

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
 * Issue 16, items 2 and 6: the trading home's menu > my collections (TsCollectionAct) lists the block the demo
 * user collected, with its photo from the server; the row's delete (inside its sliding view) cancels the
 * collection on the server and the list empties.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TsCollectionJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
        JsonObject collected = new JsonObject();
        collected.addProperty("userCode", "U0001");
        collected.addProperty("type", "stone");
        collected.addProperty("collId", 1);
        StubServer.store().insert("tsCollections", collected);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void listAndDeleteACollection() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.iv_home_ts).performClick();
        TsHomeAct ts = Robolectric.buildActivity(TsHomeAct.class, nextStarted(home)).setup().get();
        ts.findViewById(R.id.iv_sale_down).performClick();
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.ll_go_collection).performClick();
        Intent open = nextStarted(ts);
        assertEquals(TsCollectionAct.class.getName(), open.getComponent().getClassName());

        TsCollectionAct page = Robolectric.buildActivity(TsCollectionAct.class, open).setup().get();
        View root = page.getWindow().getDecorView();
        androidx.viewpager.widget.PagerAdapter pages = ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.view_pager)).getAdapter();
        assertEquals(JobTestSupport.shownText(page.findViewById(R.id.btn_bl)), pages.getPageTitle(0));   // the pages named as their tabs
        assertEquals(JobTestSupport.shownText(page.findViewById(R.id.btn_sl)), pages.getPageTitle(1));
        waitUntil(() -> texts(laidOut(root), R.id.tv_stone_name).contains("Sesame Grey"));
        JobTestSupport.settle("collectionList.do");   // and the next page, which is empty
        assertEquals(Collections.singletonList("Sesame Grey"), texts(laidOut(root), R.id.tv_stone_name));
        ImageView photo = (ImageView) find(root, R.id.iv_stone);
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable   // the server's placeholder picture, cropped
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(4, 4) == 0xFF9E9E9E);

        find(root, R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        waitUntil(() -> StubServer.store().table("tsCollections").size() == 0
                && !texts(laidOut(root), R.id.tv_stone_name).contains("Sesame Grey"));
        assertTrue(StubServer.store().posts("collectionOpt.do").get(0).form.get("Data").contains("cancelCollection"));
    }
}
