/*
 * Hosts PwmsHomeFragment in a bare BaseActivity and checks against the stub server what it shows
 * in four cases: a signed-in warehouse user, a signed-out user, a user signed out while the page
 * was open, and a user whose role grants nothing. setUp stores three confirmed bills for warehouse
 * 1, and the first test reads their sums back from the stock views. Each test keeps its fragment
 * in hosted so that tearDown can take it off the default EventBus before the support is stopped.
 */
package com.belrenix.www.appstonemarket.fragment.personalPlate;

import static com.belrenix.www.appstonemarket.JobTestSupport.scrollTo;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.useWarehouseAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;
import com.belrenix.www.utils.PreferenceUtils;
import com.google.gson.JsonParser;

import java.time.LocalDate;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * The personal warehouse home (MainActivity > personal warehouse page, PwmsHomeFragment, hosted
 * here as its host activity adds it) shows the stock held (from the confirmed bills on the server) and the first notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PwmsHomeFragmentTest {
    /**
     * Set by each test to the fragment it adds; it stays null if a test fails before that, which
     * tearDown checks.
     */
    private PwmsHomeFragment hosted;

    /**
     * Runs before each test: starts the support, makes the demo account a user of warehouse 1,
     * saves U0001 as the login code, then seeds today's bills.
     */
    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
        // the demo user owns warehouse 1 (its application approved)
        useWarehouseAccount("1");
        StoneDBApi.getInstance().saveLoginUserCode(RuntimeEnvironment.getApplication(), "U0001");
        String day = LocalDate.now().toString();
        // two blocks bought, one sold; one slab turn of 3 slabs bought
        StubServer.store().table("pwmsBills").add(JsonParser.parseString("{\"billid\":1,\"billType\":\"BILL_BL_CGRK\",\"status\":1,"
                + "\"confirmSeq\":1,\"billHead\":{\"billid\":1,\"whsId\":1,\"billDate\":\"" + day + "\"},\"billDtl\":["
                + "{\"billdtlid\":1,\"blockNo\":\"HX1\",\"volume\":7.5,\"weight\":20,\"qty\":1},"
                + "{\"billdtlid\":2,\"blockNo\":\"HX2\",\"volume\":2.5,\"weight\":7,\"qty\":1}],\"billDtl2\":[]}"));
        // The sale of HX2 leaves HX1 alone in stock, one block of 7.5; meanwhile 10.0 came in (7.5
        // + 2.5) and 2.5 went out.
        StubServer.store().table("pwmsBills").add(JsonParser.parseString("{\"billid\":2,\"billType\":\"BILL_BL_XSCK\",\"status\":1,"
                + "\"confirmSeq\":2,\"billHead\":{\"billid\":2,\"whsId\":1,\"billDate\":\"" + day + "\"},\"billDtl\":["
                + "{\"billdtlid\":3,\"did\":2,\"blockNo\":\"HX2\",\"volume\":2.5,\"weight\":7,\"qty\":1}],\"billDtl2\":[]}"));
        // A slab purchase of one turn, 1-1, holding 3 slabs with an area of 12.5, which the home
        // reports as one turn of that area.
        StubServer.store().table("pwmsBills").add(JsonParser.parseString("{\"billid\":3,\"billType\":\"BILL_SL_CGRK\",\"status\":1,"
                + "\"confirmSeq\":3,\"billHead\":{\"billid\":3,\"whsId\":1,\"billDate\":\"" + day + "\"},\"billDtl\":["
                + "{\"billdtlid\":4,\"blockNo\":\"HX9\",\"turnsNo\":\"1-1\",\"qty\":3,\"area\":12.5}],\"billDtl2\":[]}"));
    }

    @After
    public void tearDown() {
        if (hosted != null) {
            EventBus.getDefault().unregister(hosted);   // the fragment never unregisters itself
        }
        JobTestSupport.stop();
    }

    /** The text of the home's view of this id, scrolled to as a user does. */
    private static String shown(PwmsHomeFragment home, int id) {
        // scrollTo brings the view on screen first, so shownText reads it as a user would see it.
        return shownText(scrollTo(home.getView().findViewById(id)));
    }

    @Test
    public void showsStockAndNotice() throws Exception {
        // A plain BaseActivity is enough as host; commitNow adds the fragment to
        // android.R.id.content at once, so its view exists on the next line.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PwmsHomeFragment home = hosted = new PwmsHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // The notice comes from the server after the view is created, so the test waits for a
        // non-empty notice title before reading any figure.
        JobTestSupport.waitUntil(() -> !JobTestSupport.texts(home.getView(), R.id.tv_notice_title).get(0).isEmpty());

        assertEquals("Stock count on Friday", shown(home, R.id.tv_notice_title));
        assertEquals("De...", shown(home, R.id.user_name));
        assertEquals("1", shown(home, R.id.tv_qty));
        // The home formats figures with %f, which gives six decimals in the default locale (7.5
        // reads 7.500000), so each expectation is built with the same format.
        assertEquals(String.format("%f", 7.5), shown(home, R.id.tv_volume));
        assertEquals("1", shown(home, R.id.tv_turns));
        assertEquals(String.format("%f", 12.5), shown(home, R.id.tv_area));
        // Volume in sums both bought blocks, 7.5 + 2.5 = 10.0; volume out is the one sold block,
        // 2.5.
        assertEquals(String.format("%f", 10.0), shown(home, R.id.tv_volume_in));
        assertEquals(String.format("%f", 2.5), shown(home, R.id.tv_volume_out));
    }

    /** Signed out: the login panel shows and leads to the login screen; no user is asked for. */
    @Test
    public void signedOutShowsLoginPanel() throws Exception {
        // An empty saved user counts as signed out.
        PreferenceUtils.getInstance().saveSystemUser(RuntimeEnvironment.getApplication(), "");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PwmsHomeFragment home = hosted = new PwmsHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.layout_un_login).getVisibility());
        assertEquals(View.GONE, home.getView().findViewById(R.id.layout_un_apply).getVisibility());
        // Drains each intent the host queued while starting, so the nextStarted call after the tap
        // sees the login screen and nothing earlier.
        while (shadowOf(host).getNextStartedActivity() != null) {
            // what the host itself opened
        }
        tap(home.getView().findViewById(R.id.tv_login));
        assertEquals(LoginActivity.class.getName(), JobTestSupport.nextStarted(host).getComponent().getClassName());
        // No post to userQueryAgain.do shows that the signed-out fragment did not ask the server
        // for the user.
        assertTrue(StubServer.store().posts("userQueryAgain.do").isEmpty());
    }

    /** Signed out while the home showed its tiles: back on the page, the login panel shows in their place. */
    @Test
    public void signedOutElsewhereShowsLoginPanelOnReturn() throws Exception {
        org.robolectric.android.controller.ActivityController<BaseActivity> shown = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity host = shown.get();
        PwmsHomeFragment home = hosted = new PwmsHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // The indexData.do post shows that the signed-in home had loaded before the sign-out.
        JobTestSupport.waitUntil(() -> !StubServer.store().posts("indexData.do").isEmpty());
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.sv_pwms_home).getVisibility());

        com.belrenix.www.appstonemarket.model.stoneuser.LogoutHelper.doLogout(host);
        // Taking the host through pause, stop, restart, start and resume replays a return to the
        // page, and the fragment must then check the session again.
        shown.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.layout_un_login).getVisibility());
        assertEquals(View.GONE, home.getView().findViewById(R.id.sv_pwms_home).getVisibility());
    }

    /** A tile the user's role does not grant only says so; the home of a warehouse user hides the apply panel. */
    @Test
    public void tileWithoutRightOnlyWarns() throws Exception {
        // Gives role 1 an empty accessTree, then applies the warehouse account again so the user
        // takes up this role with no rights.
        StubServer.store().find("pwmsRoles", "id", "1").add("accessTree", new com.google.gson.JsonObject());
        useWarehouseAccount("1");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PwmsHomeFragment home = hosted = new PwmsHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        JobTestSupport.waitUntil(() -> !StubServer.store().posts("indexData.do").isEmpty());
        assertEquals(View.GONE, home.getView().findViewById(R.id.layout_un_apply).getVisibility());
        tap(scrollTo(home.getView().findViewById(R.id.layout_user_manage)));
        // The toast is the only reaction; no activity is queued.
        assertEquals("您当前没有用户管理权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
