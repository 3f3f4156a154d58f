/*
 * Runs a shop's lifecycle against the stub server. The demo user starts as a "common" user and
 * applies for a shop in TsApplyShopAct with a logo answered through the picker. The test checks
 * the status text, the locked form and the user's tsUsers record. It then marks that record
 * approved directly in the store and opens TsShopManageAct, edits the name and address on the shop
 * tab and saves. Finally it swaps the logo. Every server-side check reads the same JsonObject
 * taken from the store, which later requests change in place.
 */
package com.belrenix.www.appstonemarket.ts;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.picked;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.ts.manage.TsApplyShopAct;
import com.belrenix.www.appstonemarket.activity.ts.manage.TsShopManageAct;
import com.belrenix.www.appstonemarket.fragment.ts.manage.TsShopManageFragment;
import com.belrenix.www.utils.PreferenceUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.StubServer;

/**
 * Apply for a shop (trading screen > menu > my shop, as a common user: TsApplyShopAct) with a
 * logo from the picker, then, the shop approved, edit its info and logo (menu > my shop: TsShopManageAct, shop tab).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class TsShopApplyJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
        // The camera and storage permissions are granted before any screen is built, so the
        // screens find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    /**
     * Being named tap, this method hides the statically imported tap throughout the class, which
     * is why single-view taps here are written JobTestSupport.tap.
     */
    private static void tap(Activity act, int id) {
        JobTestSupport.tap(act.findViewById(id));
    }

    @Test
    public void applyThenEditShop() throws Exception {
        TsApplyShopAct apply = Robolectric.buildActivity(TsApplyShopAct.class).setup().get();
        // The screen caches the user's info in preferences under "app_custom_path" /
        // "ts_user_info"; until that entry exists, the user type cannot be checked.
        waitUntil(() -> PreferenceUtils.getInstance().loadString(apply, "app_custom_path", "ts_user_info") != null);
        // Before applying, the cached user type is "common" and the name field is still editable.
        assertTrue(PreferenceUtils.getInstance().loadString(apply, "app_custom_path", "ts_user_info").contains("\"common\""));
        assertTrue(apply.findViewById(R.id.tv_shop_name).isEnabled());

        tap(apply, R.id.iv_logo);
        // The picker's intent is captured and answered with a 7-byte "logo" .png; that size
        // reappears in the stored logo name checked below.
        ShadowActivity.IntentForResult picker = shadowOf(apply).getNextStartedActivityForResult();
        shadowOf(apply).receiveResult(picker.intent, Activity.RESULT_OK, picked("logo", ".png", new byte[7]));
        ((EditText) JobTestSupport.seen(apply.findViewById(R.id.tv_shop_name))).setText("Demo Stone Shop");
        ((EditText) JobTestSupport.seen(apply.findViewById(R.id.tv_phone))).setText("13800000001");
        ((EditText) JobTestSupport.seen(apply.findViewById(R.id.tv_shop_address))).setText("Shuitou");
        tap(apply, R.id.btn_apply);
        TextView status = apply.findViewById(R.id.tv_status_text);
        // The status must both read "店铺申请中" and be shown, since the text alone could be set on a
        // hidden view.
        waitUntil(() -> "店铺申请中".equals(status.getText().toString()) && status.isShown());
        assertEquals("店铺申请中", JobTestSupport.shownText(status));
        // After applying, the form is locked.
        assertFalse(apply.findViewById(R.id.tv_shop_name).isEnabled());
        // The record found by userCode U0001 is the store's own object, so the waits below see
        // later requests update it.
        JsonObject shop = StubServer.store().find("tsUsers", "userCode", "U0001");
        // The logo can arrive after the text fields, so the check waits for shopLogo before
        // reading the others.
        waitUntil(() -> shop.has("shopLogo"));
        assertEquals("Demo Stone Shop", shop.get("shopName").getAsString());
        assertEquals("Shuitou", shop.get("address").getAsString());
        // A fresh application is stored with status 0.
        assertEquals(0, shop.get("status").getAsInt());
        // The stored name ends in "-7.png" for the 7-byte file, as the later 9-byte logo ends in
        // "-9.png".
        assertTrue(shop.get("shopLogo").getAsString().endsWith("-7.png"));

        // approved: the shop's own page, shop tab
        shop.addProperty("userType", "shop");
        // Approval is written straight into the store (userType "shop", status 1) before
        // TsShopManageAct is built, so its first load sees an approved shop.
        shop.addProperty("status", 1);
        TsShopManageAct manage = Robolectric.buildActivity(TsShopManageAct.class).setup().get();
        // After the shop tab is chosen, the loop keeps the last TsShopManageFragment among the
        // manager's fragments.
        tap(manage, R.id.btn_shops);
        TsShopManageFragment info = null;
        for (Fragment f : manage.getSupportFragmentManager().getFragments()) {
            if (f instanceof TsShopManageFragment) info = (TsShopManageFragment) f;
        }
        EditText name = info.getView().findViewById(R.id.tv_shop_name);
        // Waits for the form to be filled with the saved name before editing it, or the load could
        // overwrite the edit.
        waitUntil(() -> "Demo Stone Shop".equals(name.getText().toString()));
        assertTrue(manage.findViewById(R.id.btn_save).isShown());
        JobTestSupport.tap(name);
        name.setText("Demo Stone Shop 2");
        ((EditText) JobTestSupport.seen(info.getView().findViewById(R.id.tv_shop_address))).setText("Nan'an");
        tap(manage, R.id.btn_save);
        // Saving sends the new name and address to the store record read above.
        waitUntil(() -> "Demo Stone Shop 2".equals(shop.get("shopName").getAsString()));
        assertEquals("Nan'an", shop.get("address").getAsString());

        // The modify-logo button can sit below the visible area, so it is scrolled into view
        // before the tap.
        JobTestSupport.tap(JobTestSupport.scrollTo(info.getView().findViewById(R.id.btn_modify_logo)));
        ShadowActivity.IntentForResult logoPicker = shadowOf(manage).getNextStartedActivityForResult();
        shadowOf(manage).receiveResult(logoPicker.intent, Activity.RESULT_OK, picked("logo", ".png", new byte[9]));
        waitUntil(() -> shop.get("shopLogo").getAsString().endsWith("-9.png"));
        // The cached user info now says "shop", so opening the management screen refreshed the
        // cached user type.
        assertTrue(PreferenceUtils.getInstance().loadString(manage, "app_custom_path", "ts_user_info").contains("\"shop\""));
    }
}
