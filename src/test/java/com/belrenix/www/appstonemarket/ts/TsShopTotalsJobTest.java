package com.belrenix.www.appstonemarket.ts;

import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.scrollTo;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.activity.ts.TsHomeAct;
import com.belrenix.www.appstonemarket.activity.ts.TsShopsAct;
import com.belrenix.www.appstonemarket.activity.ts.manage.TsApplyShopAct;
import com.belrenix.www.appstonemarket.activity.ts.manage.TsShopManageAct;
import com.belrenix.www.utils.PreferenceUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * The demo user owns the shop of the trading home's banner. Its page (TsShopsAct) asks
 * getShopInfo.do for the shop's totals each time it shows; the owner goes menu > my shop (TsShopManageAct), takes a
 * block off the shelf and puts it back, and the page's totals follow. The page formats them with two empty strings
 * (string_ts_shop_inventory_bl/_sl: their text is in no file of the first commit), so the test reads the answer
 * that the page logs before it parses it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class TsShopTotalsJobTest {
    private final List<String> logged = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
        StubServer.store().find("tsUsers", "id", "1").addProperty("userCode", "U0001");
        Logger.addLogAdapter(new LogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return true;
            }

            @Override
            public void log(int priority, String tag, String message) {
                logged.add(message);
            }
        });
    }

    @After
    public void tearDown() {
        Logger.clearLogAdapters();
        JobTestSupport.stop();
    }

    /** MainActivity > trading entry: the trading home. */
    static TsHomeAct tradingHome() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.iv_home_ts));
        return Robolectric.buildActivity(TsHomeAct.class, nextStarted(main)).setup().get();
    }

    /** The shop menu > my shop; the first time it shows the shop's form (which remembers the shop), then the shop's stock. */
    static TsShopManageAct myShop(Activity from) throws InterruptedException {
        tap(from.findViewById(R.id.iv_sale_down));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_my_shop));
        Intent next = nextStarted(from);
        if (next.getComponent().getClassName().equals(TsApplyShopAct.class.getName())) {
            TsApplyShopAct form = Robolectric.buildActivity(TsApplyShopAct.class, next).setup().get();
            waitUntil(() -> String.valueOf(PreferenceUtils.getInstance().loadString(form, "app_custom_path", "ts_user_info")).contains("shop"));
            form.finish();
            return myShop(from);
        }
        assertEquals(TsShopManageAct.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TsShopManageAct.class, next).setup().get();
    }

    /** The blocks tab's list and its fragment's view. */
    static View blocks(TsShopManageAct act) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && "huangliao".equals(f.getArguments().getString("type"))) return f.getView();
        }
        throw new AssertionError();
    }

    /** The totals of the last shop answer the page took in. */
    private String totals() {
        for (int i = logged.size() - 1; i >= 0; i--) {
            String m = logged.get(i);
            if (!m.startsWith("{") || !m.contains("\"area\"")) continue;
            JsonObject shop = JsonParser.parseString(m).getAsJsonObject();
            return plain(shop, "volume") + " m3, " + plain(shop, "weight") + " t, " + plain(shop, "area") + " m2";
        }
        return "";
    }

    private static String plain(JsonObject o, String f) {
        return o.get(f).getAsBigDecimal().stripTrailingZeros().toPlainString();
    }

    /** The page shows again (the user came back to it): it asks for the totals anew. */
    private void back(ActivityController<TsShopsAct> page, String expected) throws InterruptedException {
        int asked = StubServer.store().posts("getShopInfo.do").size();
        page.restart().resume();
        waitUntil(() -> StubServer.store().posts("getShopInfo.do").size() > asked && expected.equals(totals()));
    }

    @Test
    public void shopTotalsFollowTheShelf() throws Exception {
        TsHomeAct home = tradingHome();
        ViewGroup banner = home.findViewById(R.id.view_banner);
        waitUntil(() -> ((ViewPager) banner.getChildAt(0)).getChildCount() == 1);
        tap(scrollTo(((ViewGroup) banner.getChildAt(0)).getChildAt(0)));
        ActivityController<TsShopsAct> page = Robolectric.buildActivity(TsShopsAct.class, nextStarted(home)).setup();
        // on the shelf: Sesame Grey 12.5 m3, Shanxi Black 30 t, Black Galaxy 86.4 m2 and Jazz White 40 m2
        waitUntil(() -> "12.5 m3, 30 t, 126.4 m2".equals(totals()));

        // menu > my shop: take Sesame Grey off the shelf, then back to the shop's page
        TsShopManageAct manage = myShop(page.get());
        page.pause().stop();
        View list = blocks(manage).findViewById(R.id.recycle_view);
        waitUntil(() -> texts(list, R.id.tv_stone_name).contains("Sesame Grey"));
        View row = ((ViewGroup) list).getChildAt(texts(list, R.id.tv_stone_name).indexOf("Sesame Grey"));
        tap(row.findViewById(R.id.btn_action));   // 下架, confirmed
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> StubServer.store().find("tsInventories", "id", "1").get("status").getAsInt() == 0);
        manage.finish();
        back(page, "0 m3, 30 t, 126.4 m2");

        // menu > my shop again: put it back on the shelf from the waiting list
        manage = myShop(page.get());
        page.pause().stop();
        View blocks = blocks(manage), waiting = blocks.findViewById(R.id.recycle_view);
        waitUntil(() -> texts(waiting, R.id.tv_stone_name).equals(List.of("Shanxi Black")));   // the shelf's answer first
        JobTestSupport.settle("getInventoryList.do");   // and its second one (onResume asks again): a late one would replace the waiting list
        tap(blocks.findViewById(R.id.btn_un_put_on));
        waitUntil(() -> texts(waiting, R.id.tv_stone_name).equals(List.of("Sesame Grey")));
        tap(JobTestSupport.find(waiting, R.id.btn_action));   // 上架
        waitUntil(() -> StubServer.store().find("tsInventories", "id", "1").get("status").getAsInt() == 1);
        manage.finish();
        back(page, "12.5 m3, 30 t, 126.4 m2");
    }
}
