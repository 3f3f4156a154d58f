package com.belrenix.www.appstonemarket.activity.perWms.systemManage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.model.perWms.PwmsRoleInfo;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.utils.PreferenceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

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
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Issue 9, job 5: roles are listed; an unused role is deleted, a role in use is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PerPlateRoleManageActTest {

    @Before
    public void startServer() throws Exception {
        int port = StubServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        StoneApi.getInstance().setContext(RuntimeEnvironment.getApplication());
        PreferenceUtils.getInstance().saveSystemUser(RuntimeEnvironment.getApplication(),
                "{\"id\":1,\"userCode\":\"U0001\",\"pwmsUser\":{\"id\":1,\"roleId\":1,\"access\":{\"XTGL_JSGL\":true}}}");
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

    private static void delete(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        click(row.findViewById(R.id.tv_del));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        click(confirm.findViewById(R.id.tv_commit));
    }

    @Test
    public void deleteUnusedRoleOnly() throws Exception {
        PerPlateRoleManageAct screen = Robolectric.buildActivity(PerPlateRoleManageAct.class).setup().visible().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycle_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        await("roles listed", () -> adapter.getData().size() == 2);
        assertEquals("Clerk", ((PwmsRoleInfo) adapter.getData().get(1)).getRoleName());

        // Admin is the demo user's role: the server keeps it.
        delete(list, 0);
        await("refused", () -> "该角色已使用,无法删除".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(StubServer.store().find("pwmsRoles", "roleName", "Admin"));

        delete(list, 1);
        await("Clerk gone", () -> adapter.getData().size() == 1);
        assertNull(StubServer.store().find("pwmsRoles", "roleName", "Clerk"));
    }
}
