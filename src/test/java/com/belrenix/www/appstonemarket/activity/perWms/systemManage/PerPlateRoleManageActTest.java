package com.belrenix.www.appstonemarket.activity.perWms.systemManage;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PwmsPath;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.utils.PreferenceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Arrays;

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
        JobTestSupport.start(false);
        PreferenceUtils.getInstance().saveSystemUser(RuntimeEnvironment.getApplication(),
                "{\"id\":1,\"userCode\":\"U0001\",\"pwmsUser\":{\"id\":1,\"roleId\":1,\"access\":{\"XTGL_JSGL\":true}}}");
    }

    @After
    public void stopServer() {
        StoneApi.getInstance().clearContext();
        JobTestSupport.stop();
    }

    private static void delete(RecyclerView list, int position) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        View row = PwmsPath.rowAt(list, position);
        tap(row.findViewById(R.id.tv_del));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        tap(confirm.findViewById(R.id.tv_commit));
    }

    @Test
    public void deleteUnusedRoleOnly() throws Exception {
        PerPlateRoleManageAct screen = Robolectric.buildActivity(PerPlateRoleManageAct.class).setup().visible().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycle_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        idleUntil("roles listed", () -> adapter.getData().size() == 2);
        assertEquals(Arrays.asList("Admin", "Clerk"), PwmsPath.scrolledTexts(list, R.id.tv_item_1));

        // Admin is the demo user's role: the server keeps it.
        delete(list, 0);
        idleUntil("refused", () -> "该角色已使用,无法删除".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(StubServer.store().find("pwmsRoles", "roleName", "Admin"));

        delete(list, 1);
        idleUntil("Clerk gone", () -> adapter.getData().size() == 1);
        assertNull(StubServer.store().find("pwmsRoles", "roleName", "Clerk"));
    }
}
