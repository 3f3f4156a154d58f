package com.belrenix.www.appstonemarket.market;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import static com.belrenix.www.appstonemarket.JobTestSupport.pressKeyboardAction;
import static com.belrenix.www.appstonemarket.JobTestSupport.find;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.seen;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.FriendMessageDetailActivity;
import com.belrenix.www.appstonemarket.activity.FriendMessageDetailActivityS;
import com.belrenix.www.appstonemarket.activity.HomeActivity;
import com.belrenix.www.appstonemarket.activity.SearchGatherActivity;
import com.belrenix.www.appstonemarket.activity.SearchMainActivity;
import com.belrenix.www.appstonemarket.activity.SearchStoneDetailActivity;
import com.belrenix.www.appstonemarket.activity.SearchStoneNameActivity;
import com.belrenix.www.appstonemarket.activity.SearchStoneResultActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.fragment.StoneSpotSearchFragment;
import com.belrenix.www.appstonemarket.fragment.home.HomeSqFragment;
import com.belrenix.www.appstonemarket.fragment.home.MarketOverviewFragment;
import com.belrenix.www.appstonemarket.fragment.stoneSpotSearch.BelreNixFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * Search the stock by stone name: the gathered results show, the keyword goes to the history;
 * a gathered stone opens its list. The search (home > market tab > search) shows
 * the last searches, and typing shows the names the stock holds; a name tapped is searched and kept.
 * A stone's name searched over the two markets, each with the count of its own stock. 查看更多
 * pages the moments found, and one of them opened is commented on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class StoneNameSearchJobTest {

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
    public void searchByNameShowsGatheredStonesAndKeepsHistory() throws Exception {
        MainActivity home = JobTestSupport.open(MainActivity.class, null);
        SearchGatherActivity search = openSearch(home);
        assertEquals(0, ((ViewGroup) search.findViewById(R.id.layout_search_history)).getChildCount());   // no searches yet
        EditText box = (EditText) seen(search.findViewById(R.id.etSearch));
        box.setText("Jazz");
        pressKeyboardAction(box);

        waitUntil(() -> texts(search.findViewById(R.id.layout_gather), R.id.tv_message1).contains("Jazz White"));
        List<String> values = texts(search.findViewById(R.id.layout_gather), R.id.tv_message2);
        assertTrue(values.toString(), values.contains("2"));   // slabs: the turns of Jazz White
        assertTrue(StubServer.store().posts("mutiSearch.do").get(0).form.get("Data").contains("Jazz"));
        assertEquals("取消", shownText(search.findViewById(R.id.tvRight)));
        // a tap on the gathered stone opens its list: the stone (its turns in all), then each owner's turns and area
        tap(find(search.getWindow().getDecorView(), R.id.tv_message1));
        Intent list = nextStarted(search);
        assertEquals("Jazz White", list.getStringExtra("searchText"));
        SearchStoneNameActivity stone = JobTestSupport.open(SearchStoneNameActivity.class, list);
        View rows = stone.findViewById(R.id.layout_result);
        waitUntil(() -> texts(rows, R.id.tv_stone_name).contains("Jazz White"));
        assertEquals(Arrays.asList("Jazz White", "2匝", "Demo Marble Co.", "2匝", "96.5㎡"), Arrays.asList(
                shownText(find(rows, R.id.tv_stone_name)), shownText(find(rows, R.id.tv_stone_total_num)),
                shownText(find(rows, R.id.tv_company_name)), shownText(find(rows, R.id.tv_stone_num)),
                shownText(find(rows, R.id.tv_stone_message))));
        tap(find(rows, R.id.tv_stone_message));   // the owner's row opens its stones
        assertEquals(SearchStoneDetailActivity.class.getName(), nextStarted(stone).getComponent().getClassName());

        // typed text: the stock's names holding it (own stock added); the one tapped is searched
        StubServer.store().table("stockStones").add(JsonParser.parseString("{\"stockType\":\"daban\",\"stoneId\":\"Sesame Grey\","
                + "\"blockId\":\"SG-03\",\"erpCode\":\"U0009\",\"qty\":30,\"turnsQty\":3,\"vaqty\":40.5}"));
        tap(search.findViewById(R.id.tvRight));
        ((EditText) seen(box)).setText("Ses");
        ListView hints = search.findViewById(R.id.list_search_hit);
        waitUntil(() -> texts(search.getWindow().getDecorView(), R.id.tv_hint).contains("Sesame Grey"));
        tap(hints.getChildAt(0));
        waitUntil(() -> texts(search.findViewById(R.id.layout_gather), R.id.tv_message1).contains("Sesame Grey"));
        assertEquals(View.GONE, search.findViewById(R.id.layout_hint).getVisibility());

        // opened again: the last searches, newest first; one tapped searches again
        SearchGatherActivity again = openSearch(home);
        View history = again.findViewById(R.id.layout_search_history);
        assertEquals(Arrays.asList("Sesame Grey", "Jazz"), texts(history, R.id.tv_history));
        tap(((ViewGroup) history).getChildAt(1).findViewById(R.id.tv_history));
        waitUntil(() -> texts(again.findViewById(R.id.layout_gather), R.id.tv_message1).contains("Jazz White"));
    }

    /**
     * A gathered stone's list > 筛选: the drawer (white over the list) hints each box with the size
     * it filters; a length typed, 小于 picked and confirmed lists only the owner whose slabs are shorter. No title shows as 查看.
     */
    @Test
    public void theFilterDrawerSelectsTheListBySize() throws Exception {
        for (String row : new String[]{"'SG-1','companyName':'Demo Marble Co.','erpCode':'U0001','length':3000",
                "'SG-2','companyName':'North Granite Ltd.','erpCode':'U0002','length':2400"}) {   // two owners' slabs, 3000 and 2400 long
            StubServer.store().table("stockStones").add(JsonParser.parseString(("{'stockType':'daban','stoneId':'Sesame Grey','blockId':"
                    + row + ",'width':1800,'height':20,'qty':40,'turnsQty':2,'vaqty':90,'weight':0}").replace('\'', '"')));
        }
        SearchGatherActivity search = openSearch(JobTestSupport.open(MainActivity.class, null));
        EditText box = (EditText) seen(search.findViewById(R.id.etSearch));
        box.setText("Sesame");
        pressKeyboardAction(box);
        waitUntil(() -> texts(search.findViewById(R.id.layout_gather), R.id.tv_message1).contains("Sesame Grey"));
        tap(find(search.getWindow().getDecorView(), R.id.tv_message1));
        SearchStoneNameActivity stone = JobTestSupport.open(SearchStoneNameActivity.class, nextStarted(search));
        View rows = stone.findViewById(R.id.layout_result);
        waitUntil(() -> texts(rows, R.id.tv_company_name).size() == 2);
        assertFalse(texts(stone.getWindow().getDecorView()).contains("查看"));

        tap(stone.findViewById(R.id.tvRight));   // 筛选
        JobTestSupport.frames(rows);   // the drawer slides in
        assertEquals(0xFFFFFFFF, ((ColorDrawable) seen(stone.findViewById(R.id.layout_filter)).getBackground()).getColor());
        List<String> hints = new java.util.ArrayList<>();
        for (int id : new int[]{R.id.ed_len, R.id.ed_wid, R.id.ed_height, R.id.ed_vol}) {
            hints.add(((EditText) seen(stone.findViewById(id))).getHint().toString());
        }
        assertEquals(Arrays.asList("长", "宽", "高", "体积"), hints);
        assertEquals(Arrays.asList("大于", "重置"), Arrays.asList(texts(stone.findViewById(R.id.length_filter)).get(0),
                shownText(stone.findViewById(R.id.tv_reload))));
        EditText length = stone.findViewById(R.id.ed_len);
        length.setText("2800");
        tap(stone.findViewById(R.id.length_filter));   // its choices each 48dp high; 小于 picked
        View less = JobTestSupport.withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                R.id.spinner_item_label, "小于");
        assertTrue(less.getHeight() + " px", less.getHeight() >= 144);
        tap(less);
        tap(stone.findViewById(R.id.tv_commit));
        waitUntil(() -> texts(rows, R.id.tv_company_name).equals(Arrays.asList("North Granite Ltd.")));
        String data = StubServer.store().posts("groupsearch.do").get(StubServer.store().posts("groupsearch.do").size() - 1).form.get("Data");
        assertTrue(data, data.contains("\"length\":\"2800\"") && data.contains("\"length_filter\":\"0\""));
    }

    /**
     * The old home's spot-search page > the hot stone Jazz White: the search of its name (SearchStoneResultActivity),
     * blocks; each market tab counts its own stock (the starting stock is the first market's) and lists it.
     */
    @Test
    public void aNameSearchCountsEachMarketsOwnStock() throws Exception {
        for (String block : new String[]{"RQ-1", "RQ-2", "RQ-3"}) {   // Jazz White blocks in the second market
            StubServer.store().table("stockStones").add(JsonParser.parseString(("{'stockType':'huangliao','stoneId':'Jazz White',"
                    + "'blockId':'" + block + "','companyName':'Rising Quarry','erpCode':'U0031','erpId':'2','qty':1,'turnsQty':0,"
                    + "'vaqty':4.5,'weight':12,'imgUrl':'http://images.example:8099/stock/bl001.png'}").replace('\'', '"')));
        }
        HomeActivity home = JobTestSupport.open(HomeActivity.class, null);
        tap(home.findViewById(R.id.tab_spot_search));
        View page = spotSearchPage(home);
        waitUntil(() -> texts(page, R.id.tv_hot_stone).contains("Jazz White"));
        tap(JobTestSupport.withText(page, R.id.tv_hot_stone, "Jazz White"));
        Intent open = nextStarted(home);
        assertEquals("Jazz White", open.getStringExtra("searchText"));
        SearchStoneResultActivity result = JobTestSupport.open(SearchStoneResultActivity.class, open);
        View blocks = blocksTab(result);
        waitUntil(() -> "3".equals(((TextView) blocks.findViewById(R.id.tv_gs_num)).getText().toString())
                && texts(blocks, R.id.tv_stone_num).size() == 1);
        assertEquals(Arrays.asList("2", "3"), Arrays.asList(shownText(blocks.findViewById(R.id.tv_hx_num)),
                shownText(blocks.findViewById(R.id.tv_gs_num))));
        assertEquals(Arrays.asList("2颗", "11.3m³"), Arrays.asList(texts(blocks, R.id.tv_stone_num).get(0),
                texts(blocks, R.id.tv_stone_message).get(0)));   // Demo Marble Co.'s two

        tap(blocks.findViewById(R.id.layout_gs));
        waitUntil(() -> texts(blocks, R.id.tv_stone_num).equals(Arrays.asList("3颗")));
        assertEquals(Arrays.asList("13.5m³"), texts(blocks, R.id.tv_stone_message));
    }

    /**
     * A keyword two moments hold lists both under 石圈, newest first with their times (the empty groups
     * say nothing was found); a row opens its moment.
     */
    @Test
    public void gatheredSearchListsTheMomentsHoldingTheKeyword() throws Exception {
        SearchGatherActivity search = openSearch(JobTestSupport.open(MainActivity.class, null));
        EditText box = (EditText) seen(search.findViewById(R.id.etSearch));
        box.setText("bl");   // "black slabs", "blocks of white granite"
        pressKeyboardAction(box);
        View groups = search.findViewById(R.id.layout_gather);
        waitUntil(() -> texts(groups, R.id.tv_message1_title).size() == 2);
        assertEquals(Arrays.asList("Looking for black slabs, 2cm", "New blocks of white granite in the yard"), texts(groups, R.id.tv_message1_title));
        assertEquals(Arrays.asList("2026-12-02 10:00:00", "2026-12-01 09:00:00"), texts(groups, R.id.tv_message3_title));
        assertEquals(Arrays.asList("没有找到相关内容", "没有找到相关内容"), texts(groups, R.id.tv_empty));   // no stone, no block number

        tap(JobTestSupport.withText(groups, R.id.tv_message1_title, "New blocks of white granite in the yard"));
        Intent open = nextStarted(search);
        assertEquals(1, open.getIntExtra("momentId", 0));
        FriendMessageDetailActivityS moment = JobTestSupport.open(FriendMessageDetailActivityS.class, open);
        waitUntil(() -> texts(moment.getWindow().getDecorView()).contains("New blocks of white granite in the yard"));
        assertTrue(StubServer.store().posts("showfriends.do").stream().anyMatch(p -> p.form.get("Data").contains("\"friendId\":\"1\"")));
    }

    /** A search's 查看更多相关石圈 lists the moments holding the keyword, 20 a page, the next page as the list is pulled on. */
    @Test
    public void searchMoreListsPagesOfMoments() throws Exception {
        for (int i = 1; i <= 24; i++) {
            StubServer.store().table("moments").add(JsonParser.parseString(String.format("{'friendId':'%d','content':'Sesame granite lot %02d',"
                    + "'newphotos':[],'viewType':'text','friendType':'huangliao','create_user':'2','create_time':'2026-12-%02d 08:00:00'}",
                    10 + i, i, 3 + i / 2).replace('\'', '"')));
        }
        SearchMainActivity more = searchMore(JobTestSupport.open(MainActivity.class, null), "granite");
        RecyclerView list = more.findViewById(R.id.main_list);
        waitUntil(() -> texts(list, R.id.tv_message1_title).contains("Sesame granite lot 24"));
        assertEquals("2026-12-15 08:00:00", texts(list, R.id.tv_message3_title).get(0));
        for (int i = 0; i < 30 && !texts(list, R.id.tv_message1_title).contains("New blocks of white granite in the yard"); i++) {
            JobTestSupport.dragUp(list);
            JobTestSupport.loaded();
        }
        assertTrue(texts(list, R.id.tv_message1_title).contains("Sesame granite lot 01"));   // page 2: lots 04..01 and the oldest
        assertEquals(25, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertTrue(StubServer.store().posts("searchfriends.do").stream().anyMatch(p -> p.form.get("Data").contains("\"nowpage\":\"2\"")));
        tap(JobTestSupport.withText(more.getWindow().getDecorView(), R.id.tvRight, "取消"));   // it leaves the screen
        assertTrue(more.isFinishing());
    }

    /**
     * A moment opened from 查看更多's list is commented on; the comment shows under it and in the moments feed.
     * 查看更多's field cleared and searched lists all the moments.
     */
    @Test
    public void aSearchedMomentIsCommentedOn() throws Exception {
        MainActivity home = JobTestSupport.open(MainActivity.class, null);
        SearchMainActivity more = searchMore(home, "white granite");
        View list = more.findViewById(R.id.main_list);
        waitUntil(() -> texts(list, R.id.tv_message1_title).equals(Arrays.asList("New blocks of white granite in the yard")));
        tap(find(list, R.id.layout_main));
        FriendMessageDetailActivity moment = JobTestSupport.open(FriendMessageDetailActivity.class, nextStarted(more));
        RecyclerView comments = moment.findViewById(R.id.swipe_target);
        JobTestSupport.settle("commentFriend.do");
        waitUntil(() -> texts(comments, R.id.tv_comment).equals(Arrays.asList("What sizes?")));
        assertEquals("New blocks of white granite in the yard", shownText(moment.findViewById(R.id.tv_item_content)));
        tap(moment.findViewById(R.id.layout_comment));
        ((EditText) seen(moment.findViewById(R.id.ed_comment))).setText("3 m x 1.8 m");
        tap(moment.findViewById(R.id.tv_send_comment));
        JobTestSupport.settle("commentFriend.do");   // the list loads twice, after the send and after the moment reloads
        waitUntil(() -> texts(comments, R.id.tv_comment).equals(Arrays.asList("What sizes?", "3 m x 1.8 m")));
        JobTestSupport.scrollTo(moment.findViewById(R.id.tv_comment_num));   // the page scrolled to the comments, under the moment
        View mine = comments.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(Arrays.asList("Demo User", "3 m x 1.8 m"), Arrays.asList(shownText(mine.findViewById(R.id.img_name)),
                shownText(mine.findViewById(R.id.tv_comment))));
        assertEquals("1", StubServer.store().find("momentComments", "comment", "3 m x 1.8 m").get("friendId").getAsString());

        tap(more.findViewById(R.id.iv_delete));   // the field cleared and searched lists every moment, newest first
        pressKeyboardAction((EditText) more.findViewById(R.id.etSearch));
        waitUntil(() -> texts(list, R.id.tv_message1_title).equals(Arrays.asList("Looking for black slabs, 2cm", "New blocks of white granite in the yard")));

        tap(home.findViewById(R.id.tab_sq));   // the moments feed, pulled to refresh, shows it under the moment
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeSqFragment) JobTestSupport.pullDown((SwipeRefreshLayout) find(f.getView(), R.id.refresh_layout));
        }
        waitUntil(() -> texts(home.getWindow().getDecorView()).contains("Demo User: 3 m x 1.8 m"));
    }

    /** The home's market tab > its search box, this keyword searched > the moments group's 查看更多相关石圈. */
    private static SearchMainActivity searchMore(MainActivity home, String keyword) throws InterruptedException {
        SearchGatherActivity search = openSearch(home);
        EditText box = (EditText) seen(search.findViewById(R.id.etSearch));
        box.setText(keyword);
        pressKeyboardAction(box);
        View groups = search.findViewById(R.id.layout_gather);
        waitUntil(() -> texts(groups, R.id.tv_search_more).contains("查看更多相关石圈"));
        tap(JobTestSupport.scrollTo(JobTestSupport.withText(groups, R.id.tv_search_more, "查看更多相关石圈")));
        Intent open = nextStarted(search);
        assertEquals("3", open.getStringExtra("searchType"));
        return JobTestSupport.open(SearchMainActivity.class, open);
    }

    /** The home's market tab > its search box. */
    private static SearchGatherActivity openSearch(MainActivity home) throws InterruptedException {
        tap(home.findViewById(R.id.tab_hxsh));
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MarketOverviewFragment) tap(f.getView().findViewById(R.id.tv_search));
        }
        Intent open = nextStarted(home);
        assertEquals(SearchGatherActivity.class.getName(), open.getComponent().getClassName());
        return JobTestSupport.open(SearchGatherActivity.class, open);
    }

    /** HomeActivity's spot-search tab: its first page, the market (BelreNixFragment). */
    private static View spotSearchPage(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof StoneSpotSearchFragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (page instanceof BelreNixFragment) return page.getView();
                }
            }
        }
        throw new AssertionError("no spot-search page");
    }


    /** The result screen's blocks tab. */
    private static View blocksTab(SearchStoneResultActivity result) {
        for (Fragment f : result.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getBoolean("is_block")) return f.getView();
        }
        throw new AssertionError("no blocks tab");
    }
}
