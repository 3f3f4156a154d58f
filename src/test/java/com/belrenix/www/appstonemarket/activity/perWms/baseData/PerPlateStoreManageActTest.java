package com.belrenix.www.appstonemarket.activity.perWms.baseData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.utils.PreferenceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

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
        int port = StubServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        StoneApi.getInstance().setContext(RuntimeEnvironment.getApplication());
        // The signed-in warehouse user may manage warehouses.
        PreferenceUtils.getInstance().saveSystemUser(RuntimeEnvironment.getApplication(),
                "{\"id\":1,\"userCode\":\"U0001\",\"pwmsUser\":{\"id\":1,\"roleId\":1,\"access\":{\"JCSJ_CKGL\":true}}}");
    }

    @After
    public void stopServer() {
        StoneApi.getInstance().clearContext();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        StubServer.stop();
    }

    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void listAndAddWarehouse() throws Exception {
        PerPlateStoreManageAct screen = Robolectric.buildActivity(PerPlateStoreManageAct.class).setup().visible().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycle_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        await("warehouses listed", () -> adapter.getData().size() == 2);
        assertEquals("Block Yard A", ((DicStore) adapter.getData().get(0)).getName());

        click(screen.findViewById(R.id.btn_top_right));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.et_store_name)).setText("East Yard");
        click(dialog.findViewById(R.id.tv_btn_sure));

        await("new warehouse listed", () -> adapter.getData().size() == 3);
        JsonObject added = StubServer.store().find("pwmsDics", "name", "East Yard");
        assertNotNull(added);
        assertEquals("WareHouse", added.get("dicKey").getAsString());
        assertEquals("BL", added.get("whstype").getAsString());
    }
}
