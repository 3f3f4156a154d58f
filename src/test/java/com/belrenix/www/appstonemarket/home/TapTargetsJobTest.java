package com.belrenix.www.appstonemarket.home;

import static com.belrenix.www.appstonemarket.JobTestSupport.find;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.StartProgram;
import com.belrenix.www.appstonemarket.activity.GuideActivity;
import com.belrenix.www.appstonemarket.activity.HomeActivity;
import com.belrenix.www.appstonemarket.activity.LoginActivity;
import com.belrenix.www.appstonemarket.activity.ServiceCenterActivity;
import com.belrenix.www.appstonemarket.activity.WelcomeActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.activity.perWms.home.PwmsHomeAct;
import com.belrenix.www.appstonemarket.activity.ts.TsCollectionAct;
import com.belrenix.www.appstonemarket.activity.ts.TsHomeAct;
import com.google.gson.JsonObject;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * A new user sees and can tap what each step needs. The first start's privacy dialog (同意), the guide's
 * button (on its last page, swiped to), the person tab's 登录 and the login screen's controls, then the other screens:
 * each control is seen on the phone's screen (scrolled to where its page scrolls), shows a word, a
 * picture or a placeholder shape, and is a finger's size (48dp); rows, tabs and cards that hold no content show a word
 * for what they open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class TapTargetsJobTest {
    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(false);
    }

    @After
    public void tearDown() {
        JobTestSupport.closeAll();
        JobTestSupport.stop();
    }

    @Test
    public void firstStartThroughPrivacyGuideAndLogin() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(dialog, R.id.tv_commit, "同意");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, nextStarted(welcome)).setup().get();
        // the guide's button is on its last page: the user swipes there
        StartProgram.swipeLeft(guide.findViewById(R.id.viewpager));
        StartProgram.swipeLeft(guide.findViewById(R.id.viewpager));
        tap(decor(guide), R.id.btn_guide, null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, nextStarted(guide)).setup().get();
        tap(decor(home), R.id.tab_personal, null);
        assertTrue(home.findViewById(R.id.tab_personal).isSelected());
        tap(decor(home), R.id.tv_login, "登录");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(home)).setup().get();
        View screen = decor(login);
        assertTappable(screen, R.id.ed_account, R.id.ed_password, R.id.btn_pw_eye, R.id.btn_login, R.id.btn_forgot_password,
                R.id.tv_account_application, R.id.img_wechat_login, R.id.ivBack);
        // the agreement tick: its placeholder changes with its state
        View tick = screen.findViewById(R.id.icon_sel);
        int[] before = tick.getBackground().getState();
        tap(screen, R.id.icon_sel, null);
        assertTrue(tick.isSelected());
        assertFalse(java.util.Arrays.equals(before, tick.getBackground().getState()));
        tap(screen, R.id.tv_account_application, "注册");
        assertEquals(com.belrenix.www.appstonemarket.activity.RegistActivity.class.getName(),
                nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void namedScreensShowTheirControls() throws Exception {
        JobTestSupport.start(true);
        JobTestSupport.laterStart();
        JobTestSupport.useWarehouseAccount("1");
        // an ERP user with the service rights: the person tab shows its 业务办理, 我的服务 and 调度中心 rows
        JsonObject user = StubServer.store().find("users", "userCode", "U0001");
        user.add("erpUserList", JsonParser.parseString("[{\"erpUserCode\": \"E01\", \"erpUserName\": \"Demo\", \"erpUserType\": \"main\"}]"));
        user.getAsJsonObject("access").addProperty("appManage_wdfw", true);
        user.getAsJsonObject("access").addProperty("appManage_fwfp", true);
        JobTestSupport.saveUser(user);
        MainActivity home = JobTestSupport.open(MainActivity.class, null);
        assertTappable(decor(home), R.id.tab_xczx, R.id.tab_sq, R.id.tab_hxsh, R.id.tab_personal, R.id.iv_home_pwms, R.id.iv_home_ts);
        // rows, tabs and cards show a word for what they open
        assertEquals(Arrays.asList("选材", "石圈", "市场", "我的", "仓库", "交易"), words(decor(home), R.id.tab_xczx, R.id.tab_sq,
                R.id.tab_hxsh, R.id.tab_personal, R.id.iv_home_pwms, R.id.iv_home_ts));
        tap(decor(home), R.id.tab_personal, null);
        assertTappable(decor(home), R.id.layout_my_collection, R.id.layout_service_center, R.id.layout_dispatch_center,
                R.id.layout_business_handling, R.id.layout_customer_service, R.id.layout_my_message, R.id.tv_logout);
        assertEquals(Arrays.asList("我的收藏", "我的服务", "调度中心", "业务办理"), words(decor(home), R.id.layout_my_collection,
                R.id.layout_service_center, R.id.layout_dispatch_center, R.id.layout_business_handling));

        tap(decor(home), R.id.iv_home_pwms, null);
        PwmsHomeAct pwms = JobTestSupport.open(PwmsHomeAct.class, nextStarted(home));
        waitUntil(() -> find(decor(pwms), R.id.layout_un_apply) == null && find(decor(pwms), R.id.sv_pwms_home) != null);
        assertTappable(decor(pwms), R.id.layout_bl_in_storage, R.id.layout_bl_out_storage, R.id.layout_sl_in_storage,
                R.id.layout_sl_out_storage, R.id.layout_bl_storage_manager, R.id.layout_sl_storage_manager,
                R.id.layout_bl_report_center, R.id.layout_sl_report_center, R.id.layout_store_manage, R.id.layout_user_manage);

        tap(decor(home), R.id.iv_home_ts, null);
        TsHomeAct ts = JobTestSupport.open(TsHomeAct.class, nextStarted(home));
        assertTappable(decor(ts), R.id.tv_ts_search);
        tap(decor(ts), R.id.iv_sale_down, null);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTappable(menu.getContentView(), R.id.ll_go_home, R.id.ll_msg, R.id.ll_my_shop);
        assertEquals(Arrays.asList("首页", "我的收藏", "消息", "我的店铺"), words(menu.getContentView(), R.id.ll_go_home,
                R.id.ll_go_collection, R.id.ll_msg, R.id.ll_my_shop));
        tap(menu.getContentView(), R.id.ll_go_collection, null);
        TsCollectionAct collections = JobTestSupport.open(TsCollectionAct.class, nextStarted(ts));
        assertTappable(decor(collections), R.id.btn_bl, R.id.btn_sl, R.id.btn_shops, R.id.iv_back);

        // the service hub: 业务办理's menu opens it (that menu's rows are another change's); opened here as it does
        ServiceCenterActivity hub = JobTestSupport.open(ServiceCenterActivity.class, new Intent());
        assertTappable(decor(hub), R.id.iv_back, R.id.layout_market, R.id.layout_my, R.id.layout_outstore);
        assertEquals(Arrays.asList("市场服务", "我的服务", "出库服务"), words(decor(hub), R.id.layout_market, R.id.layout_my, R.id.layout_outstore));

        // the shop menu's 消息 (首页 does nothing on the home it is), the old home: its tabs, its bell and the ranking tiles
        tap(decor(ts), R.id.iv_sale_down, null);
        shadowOf(Looper.getMainLooper()).idle();
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.ll_msg, null);
        HomeActivity old = JobTestSupport.open(HomeActivity.class, nextStarted(ts));
        assertTappable(decor(old), R.id.tab_home, R.id.tab_spot_search, R.id.tab_person, R.id.layout_push_center);
        assertEquals(Arrays.asList("首页", "现货", "我的"), words(decor(old), R.id.tab_home, R.id.tab_spot_search, R.id.tab_person));
        tap(decor(old), R.id.tab_home_page, "主页");
        assertTappable(decor(old), R.id.layout_block, R.id.layout_plate);
    }

    /** The words each of these views shows (the texts of the text views shown in it). */
    private static List<String> words(View root, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) out.add(String.join("", JobTestSupport.texts(find(root, id))));
        return out;
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Taps the control with this id under root as a user does, after asserting that it shows (with this word). */
    private static void tap(View root, int id, String word) {
        View v = assertTappable(root, id)[0];
        if (word != null) assertEquals(word, ((TextView) v).getText().toString());
        JobTestSupport.tap(v);
    }

    /** Each control is seen on the phone's screen (scrolled to where its page scrolls), shows something and is a finger's size. */
    private static View[] assertTappable(View root, int... ids) {
        View[] views = new View[ids.length];
        int finger = Math.round(48 * root.getResources().getDisplayMetrics().density);
        for (int k = 0; k < ids.length; k++) {
            View v = views[k] = find(root, ids[k]);
            String name = root.getResources().getResourceEntryName(ids[k]);
            assertNotNull(name + " not shown", v);
            JobTestSupport.scrollTo(v);
            assertTrue(name + " is " + v.getWidth() + "x" + v.getHeight(), v.getWidth() >= finger && v.getHeight() >= finger);
            boolean shows = v.getBackground() != null || v instanceof TextView && ((TextView) v).length() > 0
                    || v instanceof ImageView && ((ImageView) v).getDrawable() != null;
            assertTrue(name + " shows nothing", shows);
        }
        return views;
    }
}
