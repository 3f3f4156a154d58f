package com.belrenix.www.appstonemarket.ts;

import static com.belrenix.www.appstonemarket.JobTestSupport.find;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.activity.ts.TsCollectionAct;
import com.belrenix.www.appstonemarket.activity.ts.TsHomeAct;
import com.belrenix.www.appstonemarket.activity.ts.manage.TsShopManageAct;
import com.belrenix.www.appstonemarket.fragment.ts.collection.SaleCollectionShopFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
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
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * The trading home's menu > my collections (TsCollectionAct) lists the block the demo
 * user collected, with its photo from the server; the row's delete (inside its sliding view) cancels the
 * collection on the server and the list empties. Its shops tab shows each followed shop with the
 * totals of what is on the shop's shelf, which follow what is put on and taken off the shelves.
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
        JobTestSupport.closeAll();
        JobTestSupport.stop();
    }

    /** MainActivity > the trading entry: the trading home. */
    private static TsHomeAct tradingHome() throws InterruptedException {
        MainActivity home = JobTestSupport.open(MainActivity.class, null);
        tap(home.findViewById(R.id.iv_home_ts));
        return JobTestSupport.open(TsHomeAct.class, nextStarted(home));
    }

    /** The trading home's menu > my collections. */
    private static TsCollectionAct collections(TsHomeAct ts) throws InterruptedException {
        assertEquals("菜单", JobTestSupport.shownText(ts.findViewById(R.id.iv_sale_down)));   // worded
        tap(ts.findViewById(R.id.iv_sale_down));
        tap(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.ll_go_collection));
        Intent open = nextStarted(ts);
        assertEquals(TsCollectionAct.class.getName(), open.getComponent().getClassName());
        return JobTestSupport.open(TsCollectionAct.class, open);
    }

    /** The 店铺 tab tapped: its page. */
    private static View shopsTab(TsCollectionAct page) {
        tap(page.findViewById(R.id.btn_shops));
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof SaleCollectionShopFragment) return f.getView();
        }
        throw new AssertionError("no shops tab");
    }

    /** A finger swipes the row left by its delete's width and lifts (the delete sits right of the row, off the screen); the row settles open. */
    private static void swipeLeft(View row) {
        int[] at = new int[2];
        row.getLocationInWindow(at);
        JobTestSupport.swipe(row.getRootView(), at[0] + row.getWidth() * 3 / 4f, at[1] + row.getHeight() / 2f, -find(row, R.id.tv_delete).getWidth(), 0);
        JobTestSupport.frames(row);   // a smooth scroll moves as its view draws
    }

    @Test
    public void listAndDeleteACollection() throws Exception {
        TsCollectionAct page = collections(tradingHome());
        View root = page.getWindow().getDecorView();
        androidx.viewpager.widget.PagerAdapter pages = ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.view_pager)).getAdapter();
        assertEquals(JobTestSupport.shownText(page.findViewById(R.id.btn_bl)), pages.getPageTitle(0));   // the pages named as their tabs
        assertEquals(JobTestSupport.shownText(page.findViewById(R.id.btn_sl)), pages.getPageTitle(1));
        waitUntil(() -> texts(root, R.id.tv_stone_name).contains("Sesame Grey"));
        JobTestSupport.settle("collectionList.do");   // and the next page, which is empty
        assertEquals(Collections.singletonList("Sesame Grey"), texts(root, R.id.tv_stone_name));
        View row = ((ViewGroup) find(root, R.id.recycle_view)).getChildAt(0);
        ImageView photo = (ImageView) find(row, R.id.iv_stone);
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable   // the server's placeholder picture, cropped
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(4, 4) == 0xFF9E9E9E);

        swipeLeft(row);   // the row slides aside to show its delete
        tap(find(row, R.id.tv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        waitUntil(() -> StubServer.store().table("tsCollections").size() == 0
                && !texts(root, R.id.tv_stone_name).contains("Sesame Grey"));
        assertTrue(StubServer.store().posts("collectionOpt.do").get(0).form.get("Data").contains("cancelCollection"));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());   // not a blank bubble
    }

    /** On each tab the user pulls the list down and presses Back before the answer comes; it lands on the closed screen. */
    @Test
    public void leaveWhileRefreshing() throws Exception {
        for (int tab : new int[]{R.id.btn_bl, R.id.btn_shops}) {
            org.robolectric.android.controller.ActivityController<TsCollectionAct> screen = Robolectric.buildActivity(TsCollectionAct.class).setup();
            tap(screen.get().findViewById(tab));
            JobTestSupport.frames(screen.get().findViewById(R.id.view_pager));   // the page turns
            int shown = ((androidx.viewpager.widget.ViewPager) screen.get().findViewById(R.id.view_pager)).getCurrentItem();
            Fragment page = screen.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + shown);
            JobTestSupport.pullDown(page.getView().findViewById(R.id.refresh_layout));
            screen.get().onBackPressed();
            screen.pause().stop().destroy();
            JobTestSupport.loaded();   // no crash
        }
    }

    /**
     * My collections > 店铺: the demo user's own shop and another owner's, each with its shelf's totals (blocks m³ and
     * t, slabs m²); the demo user takes a block off its shelf (menu > my shop), the other owner puts its slabs on, and
     * the collections opened again show the new totals.
     */
    @Test
    public void followedShopsShowTheirShelves() throws Exception {
        StubServer.store().find("tsUsers", "id", "1").addProperty("userCode", "U0001");
        StubServer.store().insert("tsUsers", (JsonObject) JsonParser.parseString("{id:2, userCode:'U0003', shopName:'Third Stone Shop',"
                + " address:'Shijing', phone:'13800000003', userType:'shop', status:1}"));
        StubServer.store().insert("tsInventories", (JsonObject) JsonParser.parseString("{tsUserId:2, stoneName:'Rosa Beta',"
                + " stockType:'huangliao', unit:'立方米', inventory:4.25, weight:11.5, qty:1, status:1, identityId:'inv-21'}"));
        JsonObject slabs = StubServer.store().insert("tsInventories", (JsonObject) JsonParser.parseString("{tsUserId:2,"
                + " stoneName:'Rosa Beta', stockType:'daban', unit:'平方米', inventory:20, weight:0, qty:8, status:0, identityId:'inv-22'}"));
        for (int shop : new int[]{1, 2}) {
            StubServer.store().insert("tsCollections", (JsonObject) JsonParser.parseString(
                    "{userCode:'U0001', type:'shop', collId:" + shop + "}"));
        }
        TsHomeAct ts = tradingHome();
        TsCollectionAct page = collections(ts);
        View root = shopsTab(page);
        // on the shelves: Sesame Grey 12.5 m³, Shanxi Black 30 t, slabs 126.4 m²; Rosa Beta 4.25 m³ (11.5 t), no slabs
        waitUntil(() -> texts(root, R.id.tv_shop_name).size() == 2);
        assertEquals(Arrays.asList("Second Stone Shop", "Third Stone Shop"), texts(root, R.id.tv_shop_name));
        assertEquals(Arrays.asList("12.5 30", "4.25 11.5"), texts(root, R.id.tv_inventory_bl));
        assertEquals(Arrays.asList("126.4", "0"), texts(root, R.id.tv_inventory_sl));

        // menu > my shop: Sesame Grey off the shelf; the other owner puts its slabs on
        TsShopManageAct manage = TsShopTotalsJobTest.myShop(page);
        View list = TsShopTotalsJobTest.blocks(manage).findViewById(R.id.recycle_view);
        waitUntil(() -> texts(list, R.id.tv_stone_name).contains("Sesame Grey"));
        View block = ((ViewGroup) list).getChildAt(texts(list, R.id.tv_stone_name).indexOf("Sesame Grey"));
        tap(block.findViewById(R.id.btn_action));   // 下架, confirmed
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        waitUntil(() -> StubServer.store().find("tsInventories", "id", "1").get("status").getAsInt() == 0);
        manage.finish();
        page.finish();
        slabs.addProperty("status", 1);

        View shown = shopsTab(collections(ts));
        waitUntil(() -> texts(shown, R.id.tv_inventory_bl).size() == 2);
        assertEquals(Arrays.asList("0 30", "4.25 11.5"), texts(shown, R.id.tv_inventory_bl));
        assertEquals(Arrays.asList("126.4", "20"), texts(shown, R.id.tv_inventory_sl));
    }
}
