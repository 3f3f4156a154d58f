package com.belrenix.www.appstonemarket.market;

import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.scrollTo;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.HomeActivity;
import com.belrenix.www.appstonemarket.activity.HuoZhuActivity;
import com.belrenix.www.appstonemarket.activity.SearchStoneDetailActivity;
import com.belrenix.www.appstonemarket.activity.SearchStoneResultActivity;
import com.belrenix.www.appstonemarket.activity.stoneSpotSearch.ErandEnterpriseAct;
import com.belrenix.www.appstonemarket.fragment.StoneSpotSearchFragment;
import com.belrenix.www.appstonemarket.fragment.stoneSpotSearch.BelreNixFragment;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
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
 * The old home's spot-search page (HomeActivity > spot search) shows the hot stones, the
 * brands and the market totals the server computes from its stock; a hot stone opens the search of its name, whose blocks tab
 * narrows by a size and opens an owner's blocks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class SpotSearchJobTest {
    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
        // own stock: two Sesame Grey blocks of Demo Marble Co., a bundle of its slabs at a new owner
        stock("{'stockType':'huangliao','stoneId':'Sesame Grey','blockId':'SG-01','companyName':'Demo Marble Co.','erpCode':'U0001',"
                + "'qty':1,'turnsQty':0,'vaqty':6.72,'weight':18.1,'length':2800,'width':1600,'height':1500,'storerreaName':'Yard 3'}");
        stock("{'stockType':'huangliao','stoneId':'Sesame Grey','blockId':'SG-02','companyName':'Demo Marble Co.','erpCode':'U0001',"
                + "'qty':1,'turnsQty':0,'vaqty':4.32,'weight':11.7,'length':2400,'width':1500,'height':1200}");
        stock("{'stockType':'daban','stoneId':'Sesame Grey','blockId':'SG-03','turnsNo':'1','companyName':'East Quarry','erpCode':'U0009',"
                + "'qty':30,'turnsQty':3,'vaqty':40.5,'weight':0,'length':2800,'width':1600,'height':20}");
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void hotStonesBrandsAndTotalsFromTheStock() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View page = spotSearchPage(home);
        TextView totals = page.findViewById(R.id.tv_hx_market);
        // most held first: Jazz White (3 rows), Sesame Grey (3), Shanxi Black (1); owners U0001 (5), U0002, U0009
        waitUntil(() -> texts(page, R.id.tv_hot_stone).size() == 3 && totals.length() > 0);
        assertEquals(Arrays.asList("Jazz White", "Sesame Grey", "Shanxi Black"), texts(page, R.id.tv_hot_stone));
        // the market totals: blocks' volume (15.1 + 11.04 m³), slabs' area (96.5 + 40.5 ㎡), stone kinds
        assertEquals("26.14 137 3", shownText(totals));
        RecyclerView brands = page.findViewById(R.id.list_brand_enterprise);
        waitUntil(() -> brands.getChildCount() == 3);
        tap(brands.getChildAt(2));
        Intent owner = nextStarted(home);
        assertEquals(HuoZhuActivity.class.getName(), owner.getComponent().getClassName());
        assertEquals("East Quarry", owner.getStringExtra("companyName"));
        // 更多: 品牌企业, all the brands; each row opens its owner (dataSource HXSC: the owner's HuoZhuActivity)
        tap(scrollTo(page.findViewById(R.id.ll_change_brand_enterprise)));
        Intent more = nextStarted(home);
        assertEquals(ErandEnterpriseAct.class.getName(), more.getComponent().getClassName());
        ErandEnterpriseAct all = Robolectric.buildActivity(ErandEnterpriseAct.class, more).setup().get();
        RecyclerView rows = all.findViewById(R.id.recycle_view);
        waitUntil(() -> rows.getChildCount() == 4);   // three brands, and the load-more row below them
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            tap(rows.getChildAt(i));
            Intent open = nextStarted(all);
            assertEquals(HuoZhuActivity.class.getName(), open.getComponent().getClassName());
            opened.add(open.getStringExtra("companyName"));
        }
        assertEquals(Arrays.asList("Demo Marble Co.", "North Granite Ltd.", "East Quarry"), opened);
    }

    @Test
    public void stoneByTypeAndSizeOpensItsBlocks() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View page = spotSearchPage(home);
        RecyclerView hot = page.findViewById(R.id.list_hot_stone);
        waitUntil(() -> texts(page, R.id.tv_hot_stone).contains("Sesame Grey"));
        tap(scrollTo(hot.getChildAt(1)));
        Intent open = nextStarted(home);
        assertEquals("Sesame Grey", open.getStringExtra("searchText"));

        SearchStoneResultActivity result = Robolectric.buildActivity(SearchStoneResultActivity.class, open).setup().get();
        View blocks = tab(result, true), slabs = tab(result, false);
        // blocks (the first tab): Demo Marble Co. holds 2 (11.04 m³); slabs: East Quarry's 3 turns
        waitUntil(() -> texts(result.getWindow().getDecorView(), R.id.tv_stone_num).contains("2颗"));
        assertEquals(Arrays.asList("11.04m³"), texts(blocks, R.id.tv_stone_message));
        waitUntil(() -> !texts(blocks, R.id.tv_hx_num).isEmpty() && !texts(blocks, R.id.tv_hx_num).get(0).isEmpty());   // the counts' own answer
        assertEquals("2", texts(blocks, R.id.tv_hx_num).get(0));
        tap(result.findViewById(R.id.tv_slab));
        waitUntil(() -> texts(result.getWindow().getDecorView(), R.id.tv_stone_message).contains("40.5㎡"));
        assertEquals(Arrays.asList("3匝"), texts(slabs, R.id.tv_stone_num));
        tap(result.findViewById(R.id.tv_block));

        // blocks longer than 2500 mm
        tap(blocks.findViewById(R.id.layout_guige));   // the size panel opens where a finger taps
        ((EditText) JobTestSupport.seen(blocks.findViewById(R.id.ed_len))).setText("2500");
        tap(blocks.findViewById(R.id.tv_search));
        waitUntil(() -> texts(result.getWindow().getDecorView(), R.id.tv_stone_message).contains("6.72m³"));
        assertEquals(Arrays.asList("1颗"), texts(blocks, R.id.tv_stone_num));
        String asked = StubServer.store().posts("groupsearch.do").get(StubServer.store().posts("groupsearch.do").size() - 1).form.get("Data");
        assertEquals("2500", JsonParser.parseString(asked).getAsJsonObject().get("length").getAsString());

        tap(((RecyclerView) blocks.findViewById(R.id.list_main)).getChildAt(0).findViewById(R.id.layout_main));
        Intent detail = nextStarted(result);
        assertEquals(SearchStoneDetailActivity.class.getName(), detail.getComponent().getClassName());
        SearchStoneDetailActivity stone = Robolectric.buildActivity(SearchStoneDetailActivity.class, detail).setup().get();
        View list = stone.findViewById(R.id.main_list);
        waitUntil(() -> texts(stone.getWindow().getDecorView(), R.id.tv_stone_id).size() == 1);
        assertEquals(Arrays.asList("SG-01"), texts(list, R.id.tv_stone_id));
        assertEquals(Arrays.asList("6.72m³", "2800*1600*1500"), texts(list, R.id.tv_stone_message));   // header, row
        assertEquals(Arrays.asList("6.72m³"), texts(list, R.id.tv_volume));
        assertEquals(Arrays.asList("Yard 3"), texts(list, R.id.tv_stone_position));
    }

    /** The user leaves the home before the market's totals arrive: the late reply finds the market page gone, and nothing fails. */
    @Test
    public void leavingBeforeTheMarketTotalsArrive() throws Exception {
        synchronized (StubServer.store()) {   // the server answers nothing while its store is held: a slow network
            HomeActivity home = JobTestSupport.open(HomeActivity.class, null);   // its spot-search page asks for the totals
            home.onBackPressed();
            assertTrue(home.isFinishing());
            JobTestSupport.closeAll();   // the system ends the finished screen
        }
        JobTestSupport.loaded();   // the replies arrive now
        assertEquals(1, StubServer.store().posts("marketStock.do").size());
    }

    private static void stock(String row) {
        StubServer.store().table("stockStones").add(JsonParser.parseString(row.replace('\'', '"')));
    }

    /** HomeActivity > spot search tab: its first page, the market (BelreNixFragment). */
    private static View spotSearchPage(HomeActivity home) {
        tap(home.findViewById(R.id.tab_spot_search));
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof StoneSpotSearchFragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (page instanceof BelreNixFragment) return page.getView();
                }
            }
        }
        throw new AssertionError("no spot-search page");
    }

    /** The result screen's blocks or slabs tab. */
    private static View tab(SearchStoneResultActivity result, boolean blocks) {
        for (Fragment f : result.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getBoolean("is_block") == blocks) return f.getView();
        }
        throw new AssertionError("no tab");
    }
}
