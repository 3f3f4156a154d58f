/*
 * Seeds the StubServer store with stock, moments and project cases, opens owner pages either
 * directly with an Intent or by tapping through MainActivity, and reads back what those screens
 * show. JobTestSupport.start(true) runs before each test and closeAll() then stop() after it, so
 * every test begins from the same store with nothing left open. Each test waits with waitUntil or
 * idleWait for a server answer to appear on screen before asserting on it. The final test follows
 * one owner from the moments feed to HuoZhuActivity, through its cases and moments tabs, and on to
 * StoneOwnerStockActivity.
 */
package com.belrenix.www.appstonemarket.moments;

import static com.belrenix.www.appstonemarket.JobTestSupport.idleWait;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.HuoZhuActivity;
import com.belrenix.www.appstonemarket.activity.StoneOwnerCenterActivity;
import com.belrenix.www.appstonemarket.activity.StoneOwnerStockActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.fragment.FriendMsgFragment;
import com.belrenix.www.appstonemarket.fragment.ProjectExampleFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** A stone owner's page shows the owner the server holds and the owner's moments. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class StoneOwnerPageJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        // Activities opened through JobTestSupport.open during a test are closed here, before
        // stop() ends the session.
        JobTestSupport.closeAll();
        JobTestSupport.stop();
    }

    @Test
    public void anOwnersPageShowsTheOwnerAndTheMoments() throws Exception {
        // userId "2" and erpCode "E002" match the owner the store holds, and isMyself is false, so
        // the page is a visitor's view of another owner.
        StoneOwnerCenterActivity page = Robolectric.buildActivity(StoneOwnerCenterActivity.class, new Intent()
                .putExtra("userId", "2").putExtra("erpCode", "E002").putExtra("isMyself", false)
                .putExtra("companyName", "Second Stone Owner").putExtra("isStoneOwner", true)).setup().get();
        View list = page.findViewById(R.id.main_list);
        idleWait(() -> texts(list, R.id.tv_content).contains("New blocks of white granite in the yard"));
        JobTestSupport.loaded();   // and the owner's own answer
        // The list's toString() equals "[Second Stone Owner]" only when exactly one owner-name
        // view shows exactly that text.
        assertEquals("[Second Stone Owner]", texts(list, R.id.tv_owner_name).toString());
        // One content view means the owner has a single moment in the seeded store.
        assertEquals(1, texts(list, R.id.tv_content).size());
        View title = page.findViewById(R.id.tv_title);   // the title on top, the list below it
        assertEquals("Second Stone Owner", shownText(title));
        // The list must start at or below the title's bottom edge and be taller than 1000 px, so
        // the title cannot overlap the list or squeeze it.
        assertTrue(title.getBottom() <= list.getTop() && list.getHeight() > 1000);
        // In this visitor's view the intro image stays hidden.
        assertFalse(page.findViewById(R.id.img_introduce).isShown());
    }

    /** Person tab > 我的主页 (我的圈): the first row's new-post entry, coloured apart from a picture's grey, opens the send types. */
    @Test
    public void myCirclesNewPostEntryOpensTheSendTypes() throws Exception {
        MainActivity main = JobTestSupport.open(MainActivity.class, null);
        JobTestSupport.tap(main.findViewById(R.id.tab_personal));
        View root = main.getWindow().getDecorView();
        JobTestSupport.waitUntil(() -> JobTestSupport.find(root, R.id.layout_my_friend_center) != null);
        JobTestSupport.tap(JobTestSupport.scrollTo(JobTestSupport.find(root, R.id.layout_my_friend_center)));
        StoneOwnerCenterActivity circle = JobTestSupport.open(StoneOwnerCenterActivity.class, JobTestSupport.nextStarted(main));
        View list = circle.findViewById(R.id.main_list);
        // The grid cell may appear only after the list has loaded, so the wait comes before
        // scrolling to it.
        JobTestSupport.waitUntil(() -> JobTestSupport.find(list, R.id.img_1_1) != null);
        ImageView entry = (ImageView) JobTestSupport.scrollTo(JobTestSupport.find(list, R.id.img_1_1));
        // The pixel is read from the drawable's own bitmap, not from the view's drawing, so it
        // shows which image was set.
        int shown = ((BitmapDrawable) entry.getDrawable()).getBitmap().getPixel(0, 0);
        // A grey pixel has equal red and green channels; the hex value is the failure message if
        // they match.
        assertTrue(Integer.toHexString(shown), Color.red(shown) != Color.green(shown));   // not grey
        JobTestSupport.tap(entry);
        View types = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Exactly eight labels in this order, including 求购 twice, since texts() collects every
        // text in the dialog.
        assertEquals("[荒料, 求购, 辅料, 花岗岩, 生活, 大板, 供应, 求购]", texts(types).toString());
        JobTestSupport.tap(types.findViewById(R.id.layout_send_slab_msg));
        // The slab entry (大板) must start the next screen with msgType "daban".
        assertEquals("daban", JobTestSupport.nextStarted(circle).getStringExtra("msgType"));
    }

    /**
     * Moments tab > a stone owner's name > the owner's page: counts, the cases
     * tab (an owner held only among the moments' people, found by its ERP code) and block stock from what the server holds.
     * Its moments tab shows a text moment as one short row. A 5-picture
     * moment's pictures sit under its own text; a text moment's text sits on its light bar.
     */
    @Test
    public void anOwnersPageShowsItsStockAndCases() throws Exception {
        // The rows are added before MainActivity opens, so the first loads already see them;
        // Gson's JsonParser reads leniently, so unquoted names and values parse.
        JsonArray stock = StubServer.store().table("stockStones");
        // Two huangliao rows for E002 with vaqty 4.5 and 3.25 give the expected block total 4.5 +
        // 3.25 = 7.75.
        stock.add(JsonParser.parseString("{stockType:huangliao, stoneId:'White Granite', blockId:'WG-1', erpCode:E002, storeArea:'Yard A', qty:1, vaqty:4.5, imgUrl:'/stock/wg1.png'}"));
        stock.add(JsonParser.parseString("{stockType:huangliao, stoneId:'White Granite', blockId:'WG-2', erpCode:E002, storeArea:'Yard A', qty:1, vaqty:3.25, imgUrl:'/stock/wg2.png'}"));
        // The one daban row for E002 is where the slab figure 52.75 comes from.
        stock.add(JsonParser.parseString("{stockType:daban, stoneId:'White Granite', blockId:'WG-1', erpCode:E002, storeArea:'Yard B', qty:30, vaqty:52.75, imgUrl:'/stock/wg1s.png'}"));
        // create_user '2' ties both moments to the owner, and empty newphotos with viewType text
        // makes this the text-only row checked below.
        StubServer.store().table("moments").add(JsonParser.parseString("{friendId:'31', content:'Fresh white granite blocks', viewType:text,"
                + " friendType:gongying, create_user:'2', create_time:'2026-12-05 08:00:00', newphotos:[]}"));
        // Five photo paths make a picture moment whose fourth picture cell, img_4_1, is used
        // below.
        StubServer.store().table("moments").add(JsonParser.parseString("{friendId:'32', content:'Five slabs polished', viewType:picture,"
                + " friendType:gongying, create_user:'2', create_time:'2026-12-06 08:00:00', newphotos:['/friend/a.jpg',"
                + " '/friend/b.jpg', '/friend/c.jpg', '/friend/d.jpg', '/friend/e.jpg']}"));
        JsonArray cases = StubServer.store().table("projectCases");   // the owner's two published cases
        // Case 11 is created before case 12, so a newest-first list shows "Museum stairs" first.
        cases.add(JsonParser.parseString("{ID:'11', TITLE:'Granite plaza', CONTENT:'White granite paving, 1200 m2', status:'1', userId:'2',"
                + " CREATE_TIME:'2026-12-01 09:00:00', UPDATE_TIME:'2026-12-01 09:00:00', IMG:[], CASESTONEIMG:[]}"));
        cases.add(JsonParser.parseString("{ID:'12', TITLE:'Museum stairs', CONTENT:'White granite steps', status:'1', userId:'2',"
                + " CREATE_TIME:'2026-12-03 09:00:00', UPDATE_TIME:'2026-12-03 09:00:00', IMG:[], CASESTONEIMG:[]}"));
        MainActivity main = JobTestSupport.open(MainActivity.class, null);
        JobTestSupport.tap(main.findViewById(R.id.tab_sq));
        View root = main.getWindow().getDecorView();
        JobTestSupport.waitUntil(() -> JobTestSupport.withText(root, R.id.tv_item_moment_username, "Second Stone Owner") != null);
        JobTestSupport.tap(JobTestSupport.withText(root, R.id.tv_item_moment_username, "Second Stone Owner"));

        HuoZhuActivity owner = JobTestSupport.open(HuoZhuActivity.class, JobTestSupport.nextStarted(main));
        TextView blocks = owner.findViewById(R.id.tv_block_num);
        // The waitUntil reads the raw text until the answer arrives; shownText then also checks
        // that the view is visible.
        JobTestSupport.waitUntil(() -> "7.75".equals(blocks.getText().toString()));
        assertEquals("7.75", shownText(blocks));
        assertEquals("52.75", shownText(owner.findViewById(R.id.tv_slab_num)));
        // The tab strip is the first child of layout_tab; child 1 is the cases tab and child 2 the
        // moments tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) owner.findViewById(R.id.layout_tab)).getChildAt(0);
        JobTestSupport.tap(tabs.getChildAt(1));   // 工程案例
        View caseList = null;
        // The last ProjectExampleFragment found wins; caseList stays null if none is attached yet.
        for (Fragment f : owner.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProjectExampleFragment) caseList = f.getView().findViewById(R.id.main_list);
        }
        // A final copy is needed because the lambda below cannot capture caseList, which is
        // reassigned.
        View shownCases = caseList;
        JobTestSupport.waitUntil(() -> texts(shownCases, R.id.tv_title).size() == 2);
        assertEquals(Arrays.asList("Museum stairs", "Granite plaza"), texts(shownCases, R.id.tv_title));   // newest first
        JobTestSupport.tap(tabs.getChildAt(2));   // 动态: the owner's text moment is one short row, no picture boxes
        View moments = null;
        for (Fragment f : owner.getSupportFragmentManager().getFragments()) {
            if (f instanceof FriendMsgFragment) moments = f.getView();
        }
        // The same final copy for the lambda, this time of moments.
        View feed = moments;
        JobTestSupport.waitUntil(() -> JobTestSupport.withText(feed, R.id.tv_content, "Fresh white granite blocks") != null);
        JobTestSupport.frames(feed);   // the page slides in
        View text = JobTestSupport.withText(feed, R.id.tv_content, "Fresh white granite blocks");
        View row = text;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // A text-only row must stay under 640 px; the failure message shows the actual height.
        assertTrue(row.getHeight() + " px", row.getHeight() < 640);
        // None of the picture cells or the video cover may show in a text row.
        for (int id : new int[]{R.id.img_1_1, R.id.img_2_1, R.id.img_3_1, R.id.img_4_1, R.id.video_img}) {
            assertFalse(row.findViewById(id).isShown());
        }
        assertEquals("Fresh white granite blocks", shownText(text));
        // getBackground() must be a ColorDrawable, or the cast fails; its colour must equal this
        // opaque value exactly.
        assertEquals(0xFFF3F3F5, ((ColorDrawable) text.getBackground()).getColor());
        View five = JobTestSupport.withText(feed, R.id.tv_content, "Five slabs polished");
        View fiveRow = five;
        while (!(fiveRow.getParent() instanceof RecyclerView)) fiveRow = (View) fiveRow.getParent();
        int[] textAt = new int[2], picturesAt = new int[2];
        five.getLocationInWindow(textAt);
        JobTestSupport.seen(fiveRow.findViewById(R.id.img_4_1)).getLocationInWindow(picturesAt);
        // Window y-coordinates: the text's bottom edge (top + height) must not pass the top of the
        // fourth picture, so the pictures sit below the text.
        assertTrue(textAt[1] + five.getHeight() <= picturesAt[1]);
        JobTestSupport.tap(owner.findViewById(R.id.ll_bl_stock));
        // The owner page's block-stock entry must start StoneOwnerStockActivity.
        StoneOwnerStockActivity page = JobTestSupport.open(StoneOwnerStockActivity.class, JobTestSupport.nextStarted(owner));
        View list = page.findViewById(R.id.main_list);
        JobTestSupport.waitUntil(() -> texts(list, R.id.tv_stone_name).contains("White Granite"));
        // The first row's address, stone, count and volume: two blocks in Yard A with qty 1 each
        // give 2颗, and their volumes give 7.75m³.
        assertEquals("[Yard A, White Granite, 2颗, 7.75m³]", Arrays.asList(texts(list, R.id.tv_stock_address).get(0),
                texts(list, R.id.tv_stone_name).get(0), texts(list, R.id.tv_stone_num).get(0),
                texts(list, R.id.tv_stone_total_message).get(0)).toString());
        // The two WG blocks share one White Granite row, and the daban row is not listed on this
        // block-stock page.
        assertEquals(1, texts(list, R.id.tv_stone_name).size());
    }
}
