package com.belrenix.www.appstonemarket.activity.perWms.baseData;

import static com.belrenix.www.appstonemarket.JobTestSupport.click;
import static com.belrenix.www.appstonemarket.JobTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.utils.PreferenceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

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

/** Issue 9, job 7: the warehouse dictionary is listed from the server and a new warehouse is added. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PerPlateStoreManageActTest {

    @Before
    public void startServer() throws Exception {
        JobTestSupport.start(false);
        // The signed-in warehouse user may manage warehouses.
        PreferenceUtils.getInstance().saveSystemUser(RuntimeEnvironment.getApplication(),
                "{\"id\":1,\"userCode\":\"U0001\",\"pwmsUser\":{\"id\":1,\"roleId\":1,\"access\":{\"JCSJ_CKGL\":true}}}");
    }

    @After
    public void stopServer() {
        StoneApi.getInstance().clearContext();
        JobTestSupport.stop();
    }

    @Test
    public void listAndAddWarehouse() throws Exception {
        PerPlateStoreManageAct screen = Robolectric.buildActivity(PerPlateStoreManageAct.class).setup().visible().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycle_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        idleUntil("warehouses listed", () -> adapter.getData().size() == 2);
        assertEquals("Block Yard A", ((DicStore) adapter.getData().get(0)).getName());

        click(screen.findViewById(R.id.btn_top_right));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.et_store_name)).setText("East Yard");
        click(dialog.findViewById(R.id.tv_btn_sure));

        idleUntil("new warehouse listed", () -> adapter.getData().size() == 3);
        JsonObject added = StubServer.store().find("pwmsDics", "name", "East Yard");
        assertNotNull(added);
        assertEquals("WareHouse", added.get("dicKey").getAsString());
        assertEquals("BL", added.get("whstype").getAsString());
    }
}
