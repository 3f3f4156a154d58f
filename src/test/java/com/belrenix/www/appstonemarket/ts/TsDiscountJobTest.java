/*
 * Seeds one shop and one discounted slab item in the stub server, then walks as a user would:
 * MainActivity's trading entry opens the trading home, the home's discount block opens
 * TsDiscountAct, and the item's row is found on the "all" page by scrolling. Each tap is followed
 * by nextStarted, which yields the intent that tap started, and Robolectric then builds that
 * activity from the intent. Ids read back from the store are checked against the intent extras, so
 * the row's "go" must lead to this exact item and "enter shop" to this exact shop, whose page must
 * list only its own goods.
 */
package com.belrenix.www.appstonemarket.ts;

import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.scrollTo;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.activity.ts.TsDetailsSLAct;
import com.belrenix.www.appstonemarket.activity.ts.TsDiscountAct;
import com.belrenix.www.appstonemarket.activity.ts.TsHomeAct;
import com.belrenix.www.appstonemarket.activity.ts.TsShopsAct;
import com.belrenix.www.appstonemarket.model.ts.TsInventory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * MainActivity > trading entry > the home's discount block opens the discount list (TsDiscountAct);
 * a row's "go" opens the discounted item, its "enter shop" opens the item's shop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class TsDiscountJobTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the rows seeded inside the test are added to the store that
        // JobTestSupport.start sets up.
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void openADiscountAndEnterItsShop() throws Exception {
        // The store's insert returns the stored object with an "id" it assigned; that id is kept
        // so the "ts_shop_id" extra can be compared with it later.
        int shop = StubServer.store().insert("tsUsers", JsonParser.parseString("{\"userCode\":\"U0009\",\"shopName\":\"Hill Stone Shop\","
                + "\"address\":\"Shijing\",\"userType\":\"shop\",\"status\":1}").getAsJsonObject()).get("id").getAsInt();
        // A "daban" stock type is what should route the "go" tap to TsDetailsSLAct; the prices
        // match the discount figure, since 420 / 600 = 0.7, which is 70.
        JsonObject item = JsonParser.parseString("{\"stoneName\":\"Onyx Green\",\"stockType\":\"daban\",\"unit\":\"平方米\",\"price\":420,"
                + "\"originalPrice\":600,\"discount\":70,\"activity\":1,\"inventory\":18.5,\"weight\":0,\"qty\":6,\"status\":1,"
                + "\"isComplete\":1,\"identityId\":\"inv-onyx\",\"imageList\":[{\"imageId\":90,\"imageUrl\":\"/ts/onyx.jpg\"}],"
                + "\"video\":{\"videoId\":0},\"stoneDtlList\":[]}").getAsJsonObject();
        // tsUserId is added after parsing because the shop's id is only known once the shop row is
        // inserted; it ties the item to Hill Stone Shop.
        item.addProperty("tsUserId", shop);
        // This id is what the "ts_id" extra must carry once "go" is tapped.
        int id = StubServer.store().insert("tsInventories", item).get("id").getAsInt();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.iv_home_ts));
        TsHomeAct home = Robolectric.buildActivity(TsHomeAct.class, nextStarted(main)).setup().get();
        // the discount block shows (its placeholder labels give way to the cards): its entry now opens the list
        waitUntil(() -> home.findViewById(R.id.tv_jing).getVisibility() == View.GONE);
        // scrollTo returns the view it scrolled into place, so the tap lands on a block that is
        // actually on screen.
        tap(scrollTo(home.findViewById(R.id.ll_sale_discount)));
        Intent open = nextStarted(home);
        assertEquals(TsDiscountAct.class.getName(), open.getComponent().getClassName());
        TsDiscountAct discounts = Robolectric.buildActivity(TsDiscountAct.class, open).setup().get();
        androidx.viewpager.widget.PagerAdapter pages = ((androidx.viewpager.widget.ViewPager) discounts.findViewById(R.id.view_pager)).getAdapter();
        // The titles at positions 1 and 2 are compared with the block and slab tab buttons, so
        // these pages are the ones those tabs name.
        assertEquals(JobTestSupport.shownText(discounts.findViewById(R.id.btn_bl)), pages.getPageTitle(1));   // the pages named as their tabs
        assertEquals(JobTestSupport.shownText(discounts.findViewById(R.id.btn_sl)), pages.getPageTitle(2));
        // The "all" page is picked by its "type" argument rather than by its pager position; if no
        // fragment matches, all stays null and the adapter lookup below fails the test.
        View all = null;
        for (Fragment f : discounts.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && "all".equals(f.getArguments().getString("type"))) all = f.getView().findViewById(R.id.recycle_view);
        }
        RecyclerView list = (RecyclerView) all;
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The wait reads the adapter's data rather than the views, because a row below the visible
        // area has data but no view yet.
        waitUntil(() -> adapter.getData().stream().anyMatch(r -> "Onyx Green".equals(((TsInventory) r).getStoneName())));
        // scroll down to the row, as a user does
        List<?> rows = adapter.getData();
        // The scan cannot run past the end, because the wait above already saw the item in this
        // same data.
        int at = 0;
        while (!"Onyx Green".equals(((TsInventory) rows.get(at)).getStoneName())) at++;
        // Each pass scrolls the last laid-out child into view so that later rows get bound; it
        // stops as soon as a holder exists for the item's position, and gives up after 10 passes,
        // leaving the lookup below to fail.
        for (int i = 0; i < 10 && list.findViewHolderForAdapterPosition(at) == null; i++) scrollTo(list.getChildAt(list.getChildCount() - 1));
        View row = scrollTo(list.findViewHolderForAdapterPosition(at).itemView);
        assertEquals("Onyx Green", shownText(row.findViewById(R.id.tv_stone_name)));

        // go: the discounted slab item, with its shop
        tap(row.findViewById(R.id.btn_go));
        // Read straight after the tap, so it is the intent for the item page.
        Intent detail = nextStarted(discounts);
        assertEquals(TsDetailsSLAct.class.getName(), detail.getComponent().getClassName());
        // A default of -1 makes a missing extra fail, since store ids here are positive.
        assertEquals(id, detail.getIntExtra("ts_id", -1));
        TsDetailsSLAct slab = Robolectric.buildActivity(TsDetailsSLAct.class, detail).setup().get();
        // The shop name reaches the detail page through the item's tsUserId, so this checks the
        // link seeded above.
        waitUntil(() -> "Hill Stone Shop".equals(((TextView) slab.findViewById(R.id.tv_shop_name)).getText().toString()));

        // enter shop: the shop's page lists the item
        tap(row.findViewById(R.id.ll_enter_shop));
        // The row is the same view from the discount list; this second nextStarted reads the
        // intent from the enter-shop tap.
        Intent enter = nextStarted(discounts);
        assertEquals(TsShopsAct.class.getName(), enter.getComponent().getClassName());
        assertEquals(shop, enter.getIntExtra("ts_shop_id", -1));
        TsShopsAct page = Robolectric.buildActivity(TsShopsAct.class, enter).setup().get();
        waitUntil(() -> "Hill Stone Shop".equals(((TextView) page.findViewById(R.id.tv_shop_name)).getText().toString()));
        // Both tabs' pages sit under the pager, so searching it covers every list the shop page
        // shows.
        View shelf = page.findViewById(R.id.view_pager);
        waitUntil(() -> texts(shelf, R.id.tv_stone_name).contains("Onyx Green"));
        assertFalse(texts(shelf, R.id.tv_stone_name).contains("Sesame Grey"));   // another shop's
    }
}
