package com.belrenix.www.appstonemarket.market;

import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.HomeActivity;
import com.belrenix.www.appstonemarket.activity.HuoZhuActivity;
import com.belrenix.www.appstonemarket.activity.StoneRankingDetailActivity;
import com.belrenix.www.appstonemarket.fragment.StoneSpotSearchFragment;
import com.belrenix.www.appstonemarket.fragment.stoneSpotSearch.StoneRankFragment;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * The old home (HomeActivity, opened from the shop menu) > spot search tab > blocks ranking lists the
 * stone kinds by the block volume the server holds, most first; a tap opens the stone's ranking detail
 * (StoneRankingDetailActivity): its block and slab totals and the owners holding its blocks; its slab-owners tab
 * lists the owners holding its slabs; an owner's row, its name and total shown, opens the owner's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class StoneRankingJobTest {
    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void blocksRankingAndStoneDetail() throws Exception {
        JobTestSupport.start(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final View list = rankingList(home, R.id.btn_bl_rank, "huangliao");
        // held blocks: Jazz White 5.2 + 6.1 m³, Shanxi Black 3.8 m³
        waitUntil(() -> texts(list, R.id.tv_name).size() == 2);
        assertEquals(Arrays.asList("Jazz White", "Shanxi Black"), shown(list, R.id.tv_name));
        assertEquals(Arrays.asList("11.300m³", "3.800m³"), shown(list, R.id.tv_volume));

        // the first row (position 0 is the list's header)
        RecyclerView rows = (RecyclerView) list;
        tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name));
        Intent open = nextStarted(home);
        assertEquals(StoneRankingDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Jazz White", open.getStringExtra("stoneName"));

        StoneRankingDetailActivity detail = Robolectric.buildActivity(StoneRankingDetailActivity.class, open).setup().get();
        ViewGroup root = (ViewGroup) detail.getWindow().getDecorView();
        waitUntil(() -> texts(root, R.id.tv_block_volume).contains("11.3m³") && texts(root, R.id.tv_company_name).size() == 1);
        assertEquals("Jazz White", shown(root, R.id.tv_title).get(0));
        assertEquals("96.5㎡", shown(root, R.id.tv_slab_area).get(0));
        assertEquals(Arrays.asList("Demo Marble Co."), shown(root, R.id.tv_company_name));
        assertEquals(Arrays.asList("联系电话 : 13800000011"), shown(root, R.id.tv_comapny_phone));

        // the slab-owners tab: North Granite Ltd. now holds Jazz White slabs too (own input)
        StubServer.store().table("stockStones").add(JsonParser.parseString("{\"stockType\":\"daban\",\"stoneId\":\"Jazz White\","
                + "\"blockId\":\"BL-007\",\"companyName\":\"North Granite Ltd.\",\"erpCode\":\"U0002\",\"qty\":10,\"turnsQty\":1,\"vaqty\":30.25}"));
        tap(detail.findViewById(R.id.tv_slab_owner));
        waitUntil(() -> texts(root, R.id.tv_company_name).size() == 2);
        assertEquals(Arrays.asList("Demo Marble Co.", "North Granite Ltd."), shown(root, R.id.tv_company_name));
        assertEquals(Arrays.asList("总  面  积 : 96.5㎡", "总  面  积 : 30.25㎡"), shown(root, R.id.tv_stone_num));
        tap(detail.findViewById(R.id.tv_block_owner));
        waitUntil(() -> texts(root, R.id.tv_company_name).size() == 1);
        assertEquals(Arrays.asList("总  体  积 : 11.3m³"), shown(root, R.id.tv_stone_num));
        // the owner's row opens the owner's page
        tap(JobTestSupport.find(root, R.id.main_layout));
        Intent owner = nextStarted(detail);
        assertEquals(HuoZhuActivity.class.getName(), owner.getComponent().getClassName());
        assertEquals("Demo Marble Co.", owner.getStringExtra("companyName"));
    }

    /** Slabs rank by the area held; a visitor who is not signed in is sent to sign in instead of the detail. */
    @Test
    public void slabsRankingAsksVisitorToSignIn() throws Exception {
        JobTestSupport.start(false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final View list = rankingList(home, R.id.btn_sl_rank, "daban");
        waitUntil(() -> texts(list, R.id.tv_name).size() == 1);
        assertEquals("Jazz White", shown(list, R.id.tv_name).get(0));
        assertEquals("96.500㎡", shown(list, R.id.tv_volume).get(0));
        tap(((RecyclerView) list).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.main_layout));
        assertEquals(com.belrenix.www.appstonemarket.activity.LoginActivity.class.getName(),
                nextStarted(home).getComponent().getClassName());
    }

    /** HomeActivity > spot search tab > the ranking tab (blocks or slabs): its list, once the page has turned to it. */
    private static View rankingList(HomeActivity home, int tab, String type) throws InterruptedException {
        tap(home.findViewById(R.id.tab_spot_search));
        StoneSpotSearchFragment spot = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof StoneSpotSearchFragment) spot = (StoneSpotSearchFragment) f;
        }
        tap(spot.getView().findViewById(tab));
        for (Fragment f : spot.getChildFragmentManager().getFragments()) {
            if (f instanceof StoneRankFragment && type.equals(f.getArguments().getString("type"))) {
                View list = f.getView().findViewById(R.id.main_list);
                int[] at = new int[2];
                Canvas screen = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
                waitUntil(() -> { list.getRootView().draw(screen); list.getLocationOnScreen(at); return at[0] == 0; });   // frames turn the page
                return list;
            }
        }
        throw new AssertionError("no " + type + " ranking");
    }

    /** The texts of the views with this id under root that a user sees (each asserted as seen). */
    private static List<String> shown(View root, int id) {
        List<String> out = new ArrayList<>();
        if (root.getId() == id && root.isShown()) out.add(shownText(root));
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) out.addAll(shown(((ViewGroup) root).getChildAt(i), id));
        return out;
    }
}
