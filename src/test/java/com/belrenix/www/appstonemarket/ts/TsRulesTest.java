/*
 * Five tests check the rules behind the trading screens against the stub server: an incomplete
 * item cannot be put on the shelf until it is marked complete, a pending application (status 0)
 * locks the apply form, the menu's "my shop" entry routes by the trading user saved in
 * preferences, the block list sorts by count, and a slab item's bundle opens a dialog of its
 * turns. The helpers shop and item insert rows and return the stored JsonObject. Tests then change
 * those objects in place and expect the stub server's later answers, and so the screens, to
 * follow.
 */
package com.belrenix.www.appstonemarket.ts;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.ts.TsDetailsSLAct;
import com.belrenix.www.appstonemarket.activity.ts.TsSearchAct;
import com.belrenix.www.appstonemarket.activity.ts.manage.TsApplyShopAct;
import com.belrenix.www.appstonemarket.activity.ts.manage.TsShopManageAct;
import com.belrenix.www.utils.PreferenceUtils;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** The rules the trading jobs rest on (shelving, the pending application, the menu's shop entry, sorting). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class TsRulesTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so each one builds its activities against a store that
        // JobTestSupport.start has set up.
        JobTestSupport.start(true);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    /**
     * Always owned by userCode "U0001"; status and userType are the caller's, for example (1,
     * "shop") for an open shop or (0, "common") for a pending application.
     */
    private static JsonObject shop(int status, String type) {
        JsonObject shop = new JsonObject();
        shop.addProperty("userCode", "U0001");
        shop.addProperty("shopName", "Demo Shop");
        shop.addProperty("userType", type);
        shop.addProperty("status", status);
        return StubServer.store().insert("tsUsers", shop);
    }

    /**
     * Starts off the shelf (status 0) with no pictures; complete sets isComplete, which is what
     * the shelving rule checks.
     */
    private static JsonObject item(int shopId, String name, int complete) {
        JsonObject it = new JsonObject();
        it.addProperty("tsUserId", shopId);
        it.addProperty("stoneName", name);
        it.addProperty("stockType", "huangliao");
        it.addProperty("unit", "立方米");
        it.addProperty("price", 1);
        it.addProperty("originalPrice", 1);
        it.addProperty("inventory", 1);
        it.addProperty("weight", 0);
        it.addProperty("status", 0);
        it.addProperty("isComplete", complete);
        it.add("imageList", new com.google.gson.JsonArray());
        return StubServer.store().insert("tsInventories", it);
    }

    /** An item whose data are incomplete stays off the shelf (toast, nothing posted); a complete one goes on. */
    @Test
    public void onlyCompleteItemsGoOnTheShelf() throws Exception {
        // An open shop (status 1) of type "shop", so TsShopManageAct has a shop for the item to
        // belong to.
        int shopId = shop(1, "shop").get("id").getAsInt();
        JsonObject draft = item(shopId, "Draft Block", 0);
        TsShopManageAct act = Robolectric.buildActivity(TsShopManageAct.class).setup().get();
        View page = null;
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            // The blocks page is the fragment whose "type" argument is "huangliao", matching the
            // stockType the item helper writes.
            if (f.getArguments() != null && "huangliao".equals(f.getArguments().getString("type"))) page = f.getView();
        }
        View list = page.findViewById(R.id.recycle_view);
        // Shows the off-shelf list, where the status-0 draft appears.
        tap(page.findViewById(R.id.btn_un_put_on));
        waitUntil(() -> texts(list, R.id.tv_stone_name).equals(List.of("Draft Block")));
        JobTestSupport.settle("getInventoryList.do");   // every load asked for has answered: a late one would rebind the row
        tap(JobTestSupport.find(list, R.id.btn_action));
        // Idling the main looper lets the toast posted by the tap be shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该项商品数据不完整，请填充完整后再上架", ShadowToast.getTextOfLatestToast());
        // The pause gives any stray request time to arrive, so the two checks below prove that
        // nothing changed and nothing was posted, not just that nothing had happened yet.
        Thread.sleep(300);
        assertEquals(0, draft.get("status").getAsInt());
        assertTrue(StubServer.store().posts("updateInventorySt.do").isEmpty());

        // Changed in place, so the next list answer carries the item as complete.
        draft.addProperty("isComplete", 1);
        // The count is taken before the tap, so the wait below sees a new request and not an
        // earlier one; the sleep and idle then let that answer rebind the row before its button is
        // tapped.
        int asked = StubServer.store().posts("getInventoryList.do").size();
        tap(page.findViewById(R.id.btn_un_put_on));   // the list again, now complete
        waitUntil(() -> StubServer.store().posts("getInventoryList.do").size() > asked);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        tap(JobTestSupport.find(list, R.id.btn_action));
        // Putting the item on sets status 1 in the store, and the off-shelf list then empties.
        waitUntil(() -> draft.get("status").getAsInt() == 1);
        waitUntil(() -> texts(list, R.id.tv_stone_name).isEmpty());
    }

    /** A pending application (status 0) locks the form: no apply button, fields off, a tap only explains why. */
    @Test
    public void pendingApplicationLocksTheForm() throws Exception {
        // Status 0 is the pending case; the name is changed on the stored object after insert, and
        // the form must show it, proving it read this row.
        shop(0, "common").addProperty("shopName", "Pending Shop");
        TsApplyShopAct apply = Robolectric.buildActivity(TsApplyShopAct.class).setup().get();
        waitUntil(() -> "Pending Shop".equals(((android.widget.TextView) apply.findViewById(R.id.tv_shop_name)).getText().toString()));
        assertEquals("店铺申请中", ((android.widget.TextView) apply.findViewById(R.id.tv_status_text)).getText().toString());
        assertEquals(View.GONE, apply.findViewById(R.id.btn_apply).getVisibility());
        assertFalse(apply.findViewById(R.id.tv_shop_name).isEnabled());
        // Tapping the top-right control only explains the lock: no apply post and no picker
        // started.
        tap(apply.findViewById(R.id.btn_top_right));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("店铺申请中，不能编辑", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.store().posts("applyShopTsUser.do").isEmpty());
        assertNull(shadowOf(apply).getNextStartedActivityForResult());   // no picker either
    }

    /**
     * Taps the menu icon, idles so the popup is shown, and returns the latest popup the
     * application has shown.
     */
    private static PopupWindow openMenu(TsSearchAct act) {
        tap(act.findViewById(R.id.iv_sale_down));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The menu's "my shop" follows the trading user saved from getTsUserInfo.do: shop, common, banned. */
    @Test
    public void menuShopEntryFollowsTheTradingUser() throws Exception {
        TsSearchAct act = Robolectric.buildActivity(TsSearchAct.class).setup().get();
        // The trading user is written straight into the "app_custom_path" preferences under this
        // key, standing where getTsUserInfo.do's saved answer would be.
        String key = "ts_user_info";
        PreferenceUtils.getInstance().saveString(act, "app_custom_path", key, "{\"userType\":\"shop\",\"status\":1}");
        tap(openMenu(act).getContentView().findViewById(R.id.ll_my_shop));
        // getNextStartedActivity removes the intent it returns, so each case below sees only the
        // start caused by its own tap.
        assertEquals(TsShopManageAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        PreferenceUtils.getInstance().saveString(act, "app_custom_path", key, "{\"userType\":\"common\",\"status\":1}");
        tap(openMenu(act).getContentView().findViewById(R.id.ll_my_shop));
        assertEquals(TsApplyShopAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        // Status 4 is the banned case from the test's comment: a toast, no start, and the menu
        // stays open.
        PreferenceUtils.getInstance().saveString(act, "app_custom_path", key, "{\"userType\":\"shop\",\"status\":4}");
        PopupWindow menu = openMenu(act);
        tap(menu.getContentView().findViewById(R.id.ll_my_shop));
        assertEquals("您的店铺被封禁，暂时无法操作", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());
        assertTrue(menu.isShowing());
    }

    /** Blocks sorted by count: ascending at first, descending once "large to small" is picked. */
    @Test
    public void blocksSortByCount() throws Exception {
        TsSearchAct act = Robolectric.buildActivity(TsSearchAct.class).setup().get();
        View bl = null;
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && "huangliao".equals(f.getArguments().getString("type"))) bl = f.getView();
        }
        // Copied into a variable that is never reassigned, because bl is reassigned in the loop
        // and so cannot be used inside the lambdas below.
        View page = bl;
        View list = page.findViewById(R.id.recycle_view);
        // Opening the blocks tab loads the list, which first comes sorted by count from smallest
        // to largest.
        tap(act.findViewById(R.id.btn_bl));
        waitUntil(() -> texts(list, R.id.tv_stone_name).equals(List.of("Shanxi Black", "Sesame Grey")));   // qty 1, 2
        // Opens the sort chooser; picking "large to small" reloads the list in reverse and hides
        // the chooser.
        tap(page.findViewById(R.id.layout_num));
        assertEquals("颗数从大到小", ((android.widget.TextView) page.findViewById(R.id.tv_l_to_s)).getText().toString());
        tap(page.findViewById(R.id.tv_l_to_s));
        waitUntil(() -> texts(list, R.id.tv_stone_name).equals(List.of("Sesame Grey", "Shanxi Black")));
        assertEquals(View.GONE, page.findViewById(R.id.layout_choose_ls).getVisibility());
    }

    /** A slab item's bundle opens its turns in the bottom dialog, whose list and close mark are the types its code takes. */
    @Test
    public void slabBundleOpensItsTurns() throws Exception {
        // Item 4 is the seeded Jazz White slab; it is given a picture and one bundle, so the
        // bundle row appears under the pictures.
        JsonObject item = StubServer.store().find("tsInventories", "id", "4");
        item.add("imageList", com.google.gson.JsonParser.parseString("[{\"imageId\":91,\"imageUrl\":\"/ts/sl2.jpg\"}]"));
        item.add("stoneDtlList", com.google.gson.JsonParser.parseString(
                "[{\"blockNo\":\"S-7\",\"stoneType\":\"Marble\",\"warehouseName\":\"East\",\"turnNo\":\"T1\",\"turnQty\":6,"
                + "\"length\":300,\"width\":180,\"height\":1.8,\"preArea\":32.4,\"dedArea\":0,\"area\":32.4}]"));
        TsDetailsSLAct page = Robolectric.buildActivity(TsDetailsSLAct.class,
                new Intent(RuntimeEnvironment.getApplication(), TsDetailsSLAct.class).putExtra("ts_id", 4)).setup().get();
        View root = page.getWindow().getDecorView();
        View rows = page.findViewById(R.id.recycle_view);
        waitUntil(() -> texts(root, R.id.tv_stone_name).contains("Jazz White"));
        // the bundles are under the pictures: the user drags down to them
        for (int i = 0; i < 10 && JobTestSupport.find(rows, R.id.ll_look_dtl) == null; i++) JobTestSupport.scrollTo(TsBlockItemJobTest.lowest(rows));
        tap(JobTestSupport.scrollTo(JobTestSupport.find(rows, R.id.ll_look_dtl)));
        android.app.Dialog turns = ShadowDialog.getLatestDialog();
        // The dialog shows the length as "300.0" and the area as "32.400", so these fields are
        // formatted from numbers, not copied as text.
        waitUntil(() -> texts(turns.getWindow().getDecorView(), R.id.tv_length).equals(List.of("300.0")));
        assertEquals(List.of("32.400"), texts(turns.getWindow().getDecorView(), R.id.tv_real_area));
        // The close mark dismisses the dialog.
        tap(turns.findViewById(R.id.btn_del));
        assertFalse(turns.isShowing());
    }
}
