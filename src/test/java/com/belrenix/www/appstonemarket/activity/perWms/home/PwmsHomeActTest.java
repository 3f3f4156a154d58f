/*
 * Checks that each tile of the personal warehouse home starts its expected screen for the
 * signed-in admin, and that no toast is shown along the way. It then opens the material dictionary
 * with one added material and checks that a keyboard search narrows the list to names containing
 * the typed text.
 */
package com.belrenix.www.appstonemarket.activity.perWms.home;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PwmsPath;
import com.belrenix.www.appstonemarket.activity.perWms.baseData.PerPlateMaterialManageAct;
import com.belrenix.www.appstonemarket.activity.perWms.baseData.PerPlateStoreManageAct;
import com.belrenix.www.appstonemarket.activity.perWms.baseData.PwmsFactoryManageAct;
import com.belrenix.www.appstonemarket.activity.perWms.secondPage.PerPlateSecInOutStoragePageAct;
import com.belrenix.www.appstonemarket.activity.perWms.secondPage.PerPlateSecReportCenterPageAct;
import com.belrenix.www.appstonemarket.activity.perWms.secondPage.PerPlateSecStoreManagePageAct;
import com.belrenix.www.appstonemarket.activity.perWms.systemManage.PerPlateRoleManageAct;
import com.belrenix.www.appstonemarket.activity.perWms.systemManage.PerPlateUserManageAct;
import com.belrenix.www.appstonemarket.activity.perWms.systemManage.PerWmsMouldManageAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonParser;

import java.util.Arrays;

import stubs.server.StubServer;

/**
 * On a fresh start with the data the server ships, the demo user, admin of its warehouse, taps
 * each tile of MainActivity > personal warehouse: each opens its screen, none warns of a missing right. 物料字典's
 * 搜索, part of a name and the keyboard's search key, keeps the materials whose names hold it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PwmsHomeActTest {

    @Before
    public void setUp() throws Exception {
        // Signs in before each test.
        PwmsPath.signIn();
    }

    @After
    public void tearDown() throws Exception {
        PwmsPath.closeAll();
        JobTestSupport.stop();
    }

    @Test
    public void everyTileOpensForTheAdmin() throws Exception {
        // The tiles array pairs each tile id with the class it must start. Several tiles share one
        // second-level screen class.
        PwmsHomeAct home = PwmsPath.home();
        Object[][] tiles = {
                {R.id.layout_bl_in_storage, PerPlateSecInOutStoragePageAct.class}, {R.id.layout_bl_out_storage, PerPlateSecInOutStoragePageAct.class},
                {R.id.layout_bl_report_center, PerPlateSecReportCenterPageAct.class}, {R.id.layout_bl_storage_manager, PerPlateSecStoreManagePageAct.class},
                {R.id.layout_sl_in_storage, PerPlateSecInOutStoragePageAct.class}, {R.id.layout_sl_out_storage, PerPlateSecInOutStoragePageAct.class},
                {R.id.layout_sl_report_center, PerPlateSecReportCenterPageAct.class}, {R.id.layout_sl_storage_manager, PerPlateSecStoreManagePageAct.class},
                {R.id.layout_factory_manager, PwmsFactoryManageAct.class}, {R.id.layout_store_manage, PerPlateStoreManageAct.class},
                {R.id.layout_user_manage, PerPlateUserManageAct.class}, {R.id.layout_role_manage, PerPlateRoleManageAct.class},
                {R.id.layout_mould_manage, PerWmsMouldManageAct.class}, {R.id.layout_material_dictionary, PerPlateMaterialManageAct.class}};
        for (Object[] tile : tiles) {
            // Each tap's intent is taken from `home` and compared by class name; none of the
            // screens is built here.
            tap(home.findViewById((Integer) tile[0]));
            assertEquals(((Class<?>) tile[1]).getName(), nextStarted(home).getComponent().getClassName());
        }
        // A null latest toast means no toast at all was shown during the taps, so no rights
        // warning appeared.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Adds a second material so the search has one name to drop.
        StubServer.store().table("pwmsDics").add(JsonParser.parseString("{\"id\":9,\"dicKey\":\"Material\",\"name\":\"White Marble\",\"status\":0}"));
        PerPlateMaterialManageAct words = PwmsPath.tap(home, home.findViewById(R.id.layout_material_dictionary), PerPlateMaterialManageAct.class);
        RecyclerView list = words.findViewById(R.id.recycle_view);
        // Waits until both materials are laid out before reading the names.
        JobTestSupport.waitUntil(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("Black Granite", "White Marble"), PwmsPath.scrolledTexts(list, R.id.item_materiel));
        EditText soso = words.findViewById(R.id.et_soso);
        tap(soso);
        soso.setText("Marb");
        // The search runs on the keyboard's action key, not on text change, so the list is
        // filtered only after this call.
        JobTestSupport.pressKeyboardAction(soso);
        // Lets the filtered list lay out before its texts are read.
        PwmsPath.frames();
        assertEquals(Arrays.asList("White Marble"), PwmsPath.scrolledTexts(list, R.id.item_materiel));
    }
}
