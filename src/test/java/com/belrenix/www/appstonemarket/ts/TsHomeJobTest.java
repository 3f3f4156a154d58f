package com.belrenix.www.appstonemarket.ts;

import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.scrollTo;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static com.belrenix.www.appstonemarket.JobTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.activity.ts.TsDetailsBLAct;
import com.belrenix.www.appstonemarket.activity.ts.TsDetailsSLAct;
import com.belrenix.www.appstonemarket.activity.ts.TsHomeAct;
import com.belrenix.www.appstonemarket.activity.ts.TsShopsAct;
import com.belrenix.www.appstonemarket.fragment.ts.TsConFragment;
import com.belrenix.www.appstonemarket.model.ts.TsInventory;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.jude.rollviewpager.RollPagerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * Browse the trading home (MainActivity > trading tab, TsConFragment type "all", hosted here as its
 * host does: one fragment in a BaseActivity): banner, latest ticker, four discount cards, the suggestions grid;
 * a tap on the ticker opens the block item, a tap on the banner opens the shop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class TsHomeJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.closeAll();
        JobTestSupport.stop();
    }

    @Test
    public void browseTradingHome() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TsConFragment home = tradingHome(host);
        View root = home.getView();

        // suggestions: the items on the shelf
        waitUntil(() -> texts(root.findViewById(R.id.list_guess_like), R.id.tv_stone_name).contains("Black Galaxy"));
        assertTrue(texts(root.findViewById(R.id.list_guess_like), R.id.tv_stone_name).contains("Sesame Grey"));
        // the header (banner, ticker, discounts) spans both columns of the grid
        androidx.recyclerview.widget.RecyclerView grid = root.findViewById(R.id.list_guess_like);
        assertEquals(grid.getWidth(), grid.findViewHolderForAdapterPosition(0).itemView.getWidth());
        // discounts: four cards, placeholders hidden
        TextView fourth = root.findViewById(R.id.ll_discount_4).findViewById(R.id.tv_stone_name);
        waitUntil(() -> root.findViewById(R.id.ll_discount_4).isShown() && "Jazz White".equals(fourth.getText().toString()));   // shown and filled by two answers
        waitUntil(() -> root.findViewById(R.id.tv_jing).getVisibility() == View.GONE);   // set by the discount list's own answer
        // the latest ticker
        ViewFlipper latest = root.findViewById(R.id.vf_latest);
        waitUntil(() -> latest.getChildCount() == 1);
        assertEquals("Sesame Grey blocks on the shelf", texts(latest).get(0));
        tap(scrollTo(latest.getChildAt(0)));
        Intent item = nextStarted(host);
        assertEquals(TsDetailsBLAct.class.getName(), item.getComponent().getClassName());
        assertEquals(1, item.getIntExtra("ts_id", -1));

        // the banner: one page, leading to the shop
        RollPagerView banner = root.findViewById(R.id.view_banner);
        waitUntil(() -> ((ViewPager) banner.getChildAt(0)).getChildCount() == 1);
        tap(scrollTo(((ViewGroup) banner.getChildAt(0)).getChildAt(0)));
        Intent shop = nextStarted(host);
        assertEquals(TsShopsAct.class.getName(), shop.getComponent().getClassName());
        assertEquals(1, shop.getIntExtra("ts_shop_id", -1));
        assertEquals(1, StubServer.store().table("tsBanners").size());
    }

    /** The user pulls the trading home down and presses Back before its answers come; they land on the closed screen. */
    @Test
    public void leaveWhileRefreshing() throws Exception {
        org.robolectric.android.controller.ActivityController<TsHomeAct> screen = Robolectric.buildActivity(TsHomeAct.class).setup();
        JobTestSupport.loaded();
        JobTestSupport.pullDown(screen.get().findViewById(R.id.refresh_layout));
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        JobTestSupport.loaded();   // no crash
        assertEquals(2, StubServer.store().posts("getUserLike.do").size());
    }

    /** The trading home (TsConFragment, all items) shown in this host. */
    private static TsConFragment tradingHome(BaseActivity host) {
        TsConFragment home = new TsConFragment();
        Bundle args = new Bundle();
        args.putString("type", "all");
        home.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    /** A suggestion that has no pictures (Shanxi Black blocks, Jazz White slabs) opens its item page. */
    @Test
    public void suggestionsWithoutPicturesOpen() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TsConFragment home = tradingHome(host);
        RecyclerView grid = home.getView().findViewById(R.id.list_guess_like);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        waitUntil(() -> rows.getData().size() >= 4);
        for (String name : new String[]{"Shanxi Black", "Jazz White"}) {
            int at = rows.getHeaderLayoutCount();
            while (!name.equals(((TsInventory) rows.getData().get(at - rows.getHeaderLayoutCount())).getStoneName())) at++;
            for (int i = 0; i < 20 && grid.findViewHolderForAdapterPosition(at) == null; i++) JobTestSupport.dragUp(grid);
            tap(scrollTo(withText(grid.findViewHolderForAdapterPosition(at).itemView, R.id.tv_stone_name, name)));
            Intent item = nextStarted(host);
            Class<? extends BaseActivity> kind = name.equals("Shanxi Black") ? TsDetailsBLAct.class : TsDetailsSLAct.class;
            assertEquals(kind.getName(), item.getComponent().getClassName());
            BaseActivity page = JobTestSupport.open(kind, item);
            TextView stone = page.findViewById(R.id.tv_stone_name);
            JobTestSupport.idleWait(() -> name.equals(stone.getText().toString()));
            assertEquals(name, shownText(stone));
        }
    }
}
