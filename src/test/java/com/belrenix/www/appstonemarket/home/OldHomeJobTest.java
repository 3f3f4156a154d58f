package com.belrenix.www.appstonemarket.home;

import static com.belrenix.www.appstonemarket.JobTestSupport.find;
import static com.belrenix.www.appstonemarket.JobTestSupport.findAny;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.scrollTo;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.AddFriendMessageActivity;
import com.belrenix.www.appstonemarket.activity.HomeActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.activity.search.SearchMainNewActivity;
import com.belrenix.www.appstonemarket.activity.ts.TsHomeAct;
import com.belrenix.www.appstonemarket.activity.ts.TsSearchAct;
import com.belrenix.www.appstonemarket.htmlViews.HtmlBasicActivity;
import com.belrenix.www.appstonemarket.htmlViews.JsInterationCompat;
import com.belrenix.www.appstonemarket.htmlViews.WebTestSupport;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * Home > 交易 > search > the shop menu's 首页 opens the old home (HomeActivity). Its moments page lists the
 * server's moments, newest first, under its title bar, whose (+) slides down the send panel: 荒料 opens the send
 * screen for a block moment. The exhibition banner shows the server's exhibitions (a tap opens its page); its tabs
 * switch; the home page's personal tile opens the left drawer (an owner's: 修改企业信息 opens its page, whose 保存 runs
 * the page's savefunc), a swipe from the right edge the right one: the
 * market's in/out per day. Its search picks a category from its list and finds that category's moments, and suggests
 * stones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class OldHomeJobTest {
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
    public void shopMenuOpensOldHomeWithMomentsSendPanelAndDrawers() throws Exception {
        JsonObject me = StubServer.store().find("users", "id", "1");
        me.addProperty("userType", "hxhz");   // an owner: the left drawer holds 修改企业信息
        JobTestSupport.saveUser(me);
        for (String record : new String[]{"{\"kind\":\"SL\",\"io\":\"in\",\"billdate\":\"2026-12-13\",\"area\":\"6.25\",\"qty\":2}",
                "{\"kind\":\"BL\",\"io\":\"out\",\"billdate\":\"2026-12-13\",\"volume\":\"2.40\",\"qty\":1}",
                "{\"kind\":\"BL\",\"io\":\"out\",\"billdate\":\"2026-12-13\",\"volume\":\"1.10\",\"qty\":1}"}) {
            StubServer.store().insert("stmtBlocks", JsonParser.parseString(record).getAsJsonObject());
        }
        StubServer.store().insert("moments", JsonParser.parseString("{\"friendId\":\"3\",\"content\":\"Fresh yellow slabs, 3cm\","
                + "\"newphotos\":[],\"viewType\":\"text\",\"friendType\":\"daban\",\"create_user\":\"2\",\"create_time\":\"2026-12-13 08:00:00\"}")
                .getAsJsonObject());
        HomeActivity home = oldHome();
        View root = home.getWindow().getDecorView();
        ViewPager pager = home.findViewById(R.id.home_vp);
        assertEquals(4, pager.getAdapter().getCount());

        // the moments page: the newest moment first, its author and text shown
        ViewPager moments = (ViewPager) find(root, R.id.main_vp);
        waitUntil(() -> findAny(page(moments), R.id.tv_item_moment_username) != null);
        View author = scrollTo(findAny(page(moments), R.id.tv_item_moment_username));
        assertEquals("Second Stone Owner", shownText(author));
        View row = author;
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        assertTrue(texts(row).contains("Fresh yellow slabs, 3cm"));

        // the exhibition banner: the server's one exhibition; a tap opens its page
        ViewGroup banner = (ViewGroup) ((ViewGroup) find(root, R.id.home_ad_pager)).getChildAt(0);
        waitUntil(() -> banner.getChildCount() == 1);
        tap(scrollTo(banner.getChildAt(0)));
        String fair = nextStarted(home).getStringExtra("content_url");
        assertEquals("http://www.app-host.example/exhibition/fair.html", fair);
        assertTrue(WebTestSupport.fetch(fair).contains("<title>fair</title>"));   // its page is served

        // the send (+) slides the send panel down from under the title bar; 荒料 opens the send screen for a block
        tap(find(home.findViewById(R.id.layout_main_title), R.id.img_add_friend_message));
        tap(find(root, R.id.layout_send_block_msg));
        Intent send = nextStarted(home);
        assertEquals(AddFriendMessageActivity.class.getName(), send.getComponent().getClassName());
        assertEquals("huangliao", send.getStringExtra("msgType"));
        tap(find(root, R.id.view_dark));   // the dark mask closes the panel

        tap(home.findViewById(R.id.tab_person));
        assertEquals(2, pager.getCurrentItem());
        tap(home.findViewById(R.id.tab_spot_search));
        assertEquals(1, pager.getCurrentItem());

        // the home page's personal tile opens the left drawer; back closes it and stays on the home
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        tap(home.findViewById(R.id.tab_home_page));
        tap(scrollTo(find(root, R.id.img_enter_personal)));
        JobTestSupport.frames(root);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        assertTrue(((ViewGroup) home.findViewById(R.id.layout_left_menu)).getChildCount() > 0);
        // 修改企业信息 opens the served company page; 保存 runs its savefunc()(), whose function keeps the fields and closes the window
        tap(JobTestSupport.withText(home.findViewById(R.id.layout_left_menu), R.id.tv_title, "修改企业信息"));
        HtmlBasicActivity company = JobTestSupport.open(HtmlBasicActivity.class, nextStarted(home));
        String page = WebTestSupport.fetch(shadowOf(company.getContentView()).getLastLoadedUrl());
        assertTrue(page, page.contains("function savefunc() { return function () {") && page.contains("control.closeWindow(true); }; }"));
        tap(company.findViewById(R.id.tv_title_right));
        assertEquals("javascript:savefunc()();", shadowOf(company.getContentView()).getLastLoadedUrl());
        ((JsInterationCompat) shadowOf(company.getContentView()).getJavascriptInterface("control")).closeWindow(true);
        assertTrue(company.isFinishing());
        home.onBackPressed();
        JobTestSupport.frames(root);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertFalse(home.isFinishing());

        // a swipe from the right edge opens the right drawer: newest day first, the slab turn in and two blocks out,
        // then the data's block out and block in
        swipeFromRightEdge(root);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        View right = home.findViewById(R.id.layout_right_menu);
        waitUntil(() -> texts(right, R.id.tv_time).size() == 3);
        assertEquals(Arrays.asList("2026-12-13", "2026-12-03", "2026-11-10"), texts(right, R.id.tv_time));
        assertEquals(Arrays.asList("+1匝", "+0匝", "+0匝"), texts(right, R.id.tv_plate_instore_num));
        assertEquals("+6.25平方米", shownText(find(right, R.id.tv_plate_instore_area)));
        assertEquals(Arrays.asList("-2颗", "-1颗", "-0颗"), texts(right, R.id.tv_block_outstore_num));
        assertEquals(Arrays.asList("-3.5立方米", "-3.2立方米", "-0立方米"), texts(right, R.id.tv_block_outstore_volume));
        assertEquals(Arrays.asList("+0颗", "+0颗", "+1颗"), texts(right, R.id.tv_block_instore_num));
        // the home asked the server for the user's counts
        waitUntil(() -> !StubServer.store().posts("fansAndGzSize.do").isEmpty()
                && !StubServer.store().posts("findSqRedSize.do").isEmpty());
    }

    /** Home > 交易 > search > the shop menu's 首页: the old home. */
    public static HomeActivity oldHome() throws InterruptedException {
        MainActivity main = JobTestSupport.open(MainActivity.class, null);
        tap(main.findViewById(R.id.iv_home_ts));
        TsHomeAct ts = JobTestSupport.open(TsHomeAct.class, nextStarted(main));
        tap(ts.findViewById(R.id.tv_ts_search));
        TsSearchAct search = JobTestSupport.open(TsSearchAct.class, nextStarted(ts));
        tap(search.findViewById(R.id.iv_sale_down));
        shadowOf(Looper.getMainLooper()).idle();
        tap(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.ll_go_home));
        Intent open = nextStarted(search);
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        return JobTestSupport.open(HomeActivity.class, open);
    }

    /** The old home's search (its title bar's magnifier): the category list's 荒料 finds the block moments only. */
    @Test
    public void searchFindsTheMomentsOfACategory() throws Exception {
        StubServer.store().insert("moments", JsonParser.parseString("{\"friendId\":\"3\",\"content\":\"Fresh yellow slabs, 3cm\","
                + "\"newphotos\":[],\"viewType\":\"text\",\"friendType\":\"daban\",\"create_user\":\"2\",\"create_time\":\"2026-12-13 08:00:00\"}")
                .getAsJsonObject());
        StubServer.store().insert("moments", JsonParser.parseString("{\"friendId\":\"4\",\"content\":\"Black granite blocks, 6 m3\","
                + "\"newphotos\":[],\"viewType\":\"text\",\"friendType\":\"huangliao\",\"create_user\":\"2\",\"create_time\":\"2026-12-13 09:00:00\"}")
                .getAsJsonObject());
        HomeActivity home = oldHome();
        tap(find(home.findViewById(R.id.layout_main_title), R.id.img_search_friend_msg));
        Intent open = nextStarted(home);
        assertEquals(SearchMainNewActivity.class.getName(), open.getComponent().getClassName());
        SearchMainNewActivity search = JobTestSupport.open(SearchMainNewActivity.class, open);

        tap(search.findViewById(R.id.ll_sel_sort));
        View sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView kinds = sorts.findViewById(R.id.list_stone_sort);
        JobTestSupport.frames(kinds);
        assertEquals(Arrays.asList("荒料", "大板", "花岗岩", "生活", "辅料", "求购"), texts(kinds, R.id.item_soso_tv));
        tap(kinds.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("荒料", shownText(search.findViewById(R.id.tv_sort)));
        RecyclerView found = search.findViewById(R.id.main_list);
        waitUntil(() -> texts(found).contains("Black granite blocks, 6 m3"));
        assertFalse(texts(found).contains("Fresh yellow slabs, 3cm"));
    }

    /**
     * The old home's moment search suggests the stock's stones (猜你喜欢, most held first); 换一批 shows the others.
     * 换一批 with no stock yet shows nothing (no crash); over 19 stones each tap shows none shown before.
     */
    @Test
    public void searchSuggestsStonesAndChangesThem() throws Exception {
        HomeActivity home = oldHome();
        java.util.List<JsonObject> stock = new java.util.ArrayList<>();
        while (StubServer.store().table("stockStones").size() > 0) stock.add(StubServer.store().table("stockStones").remove(0).getAsJsonObject());   // no stock yet
        tap(find(home.findViewById(R.id.layout_main_title), R.id.img_search_friend_msg));
        SearchMainNewActivity search = JobTestSupport.open(SearchMainNewActivity.class, nextStarted(home));
        View liked = search.findViewById(R.id.list_search_hit);
        tap(search.findViewById(R.id.ll_like_change));
        waitUntil(() -> StubServer.store().posts("likeStone.do").size() == 2);
        JobTestSupport.loaded();
        assertTrue(texts(liked, R.id.tv_like).isEmpty());

        for (JsonObject row : stock) StubServer.store().table("stockStones").add(row);   // Jazz White (3 rows), Shanxi Black
        for (int i = 1; i <= 17; i++) {
            StubServer.store().table("stockStones").add(JsonParser.parseString("{\"stockType\":\"huangliao\",\"stoneId\":\"Stone " + i
                    + "\",\"blockId\":\"BL-9\",\"erpCode\":\"U0001\",\"qty\":1,\"turnsQty\":0,\"vaqty\":3.1,\"imgUrl\":\"http://images.example:8099/stock/bl001.png\"}"));
        }
        tap(search.findViewById(R.id.ll_like_change));
        waitUntil(() -> texts(liked, R.id.tv_like).size() == 6);
        assertEquals("Jazz White", shownText(find(liked, R.id.tv_like)));
        java.util.Set<String> shown = new java.util.HashSet<>(texts(liked, R.id.tv_like));
        for (int batch = 2; batch <= 4; batch++) {   // 6, 6, then the last one
            java.util.List<String> before = texts(liked, R.id.tv_like);
            tap(search.findViewById(R.id.ll_like_change));
            waitUntil(() -> !texts(liked, R.id.tv_like).equals(before));
            for (String stone : texts(liked, R.id.tv_like)) assertTrue(stone + " shown again", shown.add(stone));
        }
        assertEquals(19, shown.size());
    }

    /** The page a pager shows. */
    private static View page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        return null;
    }

    /** After the frames a user waits for, a finger's swipe from the screen's right edge to the left, then the frames that settle the drawer it pulls. */
    private static void swipeFromRightEdge(View root) {
        JobTestSupport.frames(root);
        JobTestSupport.swipe(root, 1078, 960, -778, 0);
        JobTestSupport.frames(root);
    }

}
