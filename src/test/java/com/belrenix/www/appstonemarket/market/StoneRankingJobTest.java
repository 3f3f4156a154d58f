package com.belrenix.www.appstonemarket.market;

import static com.belrenix.www.appstonemarket.JobTestSupport.laidOut;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.HomeActivity;
import com.belrenix.www.appstonemarket.activity.StoneRankingDetailActivity;
import com.belrenix.www.appstonemarket.fragment.StoneSpotSearchFragment;
import com.belrenix.www.appstonemarket.fragment.stoneSpotSearch.StoneRankFragment;
import com.google.gson.JsonParser;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * Issue 5, job 7: the old home (HomeActivity, opened from the shop menu) > spot search tab > blocks ranking lists the
 * stone kinds by the block volume the server holds, most first; a tap opens the stone's ranking detail
 * (StoneRankingDetailActivity): its block and slab totals and the owners holding its blocks; its slab-owners tab
 * lists the owners holding its slabs (issue 18, job 3).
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
        assertEquals(Arrays.asList("Jazz White", "Shanxi Black"), texts(list, R.id.tv_name));
        assertEquals(Arrays.asList("11.300m³", "3.800m³"), texts(list, R.id.tv_volume));

        // the first row (position 0 is the list's header)
        RecyclerView rows = (RecyclerView) list;
        JobTestSupport.tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name));
        Intent open = nextStarted(home);
        assertEquals(StoneRankingDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Jazz White", open.getStringExtra("stoneName"));

        StoneRankingDetailActivity detail = Robolectric.buildActivity(StoneRankingDetailActivity.class, open).setup().get();
        ViewGroup root = (ViewGroup) detail.getWindow().getDecorView();
        waitUntil(() -> texts(root, R.id.tv_block_volume).contains("11.3m³") && texts(root, R.id.tv_company_name).size() == 1);
        assertEquals("Jazz White", texts(root, R.id.tv_title).get(0));
        assertEquals("96.5㎡", texts(root, R.id.tv_slab_area).get(0));
        assertEquals("Demo Marble Co.", texts(root, R.id.tv_company_name).get(0));
        assertEquals("联系电话 : 13800000011", texts(root, R.id.tv_comapny_phone).get(0));

        // the slab-owners tab: North Granite Ltd. now holds Jazz White slabs too (own input)
        StubServer.store().table("stockStones").add(JsonParser.parseString("{\"stockType\":\"daban\",\"stoneId\":\"Jazz White\","
                + "\"blockId\":\"BL-007\",\"companyName\":\"North Granite Ltd.\",\"erpCode\":\"U0002\",\"qty\":10,\"turnsQty\":1,\"vaqty\":30.25}"));
        detail.findViewById(R.id.tv_slab_owner).performClick();
        waitUntil(() -> texts(laidOut(root), R.id.tv_company_name).size() == 2);
        assertEquals(Arrays.asList("Demo Marble Co.", "North Granite Ltd."), texts(root, R.id.tv_company_name));
        assertEquals(Arrays.asList("总  面  积 : 96.5㎡", "总  面  积 : 30.25㎡"), texts(root, R.id.tv_stone_num));
        detail.findViewById(R.id.tv_block_owner).performClick();
        waitUntil(() -> texts(laidOut(root), R.id.tv_company_name).size() == 1);
        assertEquals("总  体  积 : 11.3m³", texts(root, R.id.tv_stone_num).get(0));
    }

    /** Slabs rank by the area held; a visitor who is not signed in is sent to sign in instead of the detail. */
    @Test
    public void slabsRankingAsksVisitorToSignIn() throws Exception {
        JobTestSupport.start(false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final View list = rankingList(home, R.id.btn_sl_rank, "daban");
        waitUntil(() -> texts(list, R.id.tv_name).size() == 1);
        assertEquals("Jazz White", texts(list, R.id.tv_name).get(0));
        assertEquals("96.500㎡", texts(list, R.id.tv_volume).get(0));
        ((RecyclerView) list).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.main_layout).performClick();
        assertEquals(com.belrenix.www.appstonemarket.activity.LoginActivity.class.getName(),
                nextStarted(home).getComponent().getClassName());
    }

    /** HomeActivity > spot search tab > the ranking tab (blocks or slabs): its list. */
    private static View rankingList(HomeActivity home, int tab, String type) {
        home.findViewById(R.id.tab_spot_search).performClick();
        StoneSpotSearchFragment spot = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof StoneSpotSearchFragment) spot = (StoneSpotSearchFragment) f;
        }
        spot.getView().findViewById(tab).performClick();
        for (Fragment f : spot.getChildFragmentManager().getFragments()) {
            if (f instanceof StoneRankFragment && type.equals(f.getArguments().getString("type"))) {
                return f.getView().findViewById(R.id.main_list);
            }
        }
        throw new AssertionError("no " + type + " ranking");
    }
}
