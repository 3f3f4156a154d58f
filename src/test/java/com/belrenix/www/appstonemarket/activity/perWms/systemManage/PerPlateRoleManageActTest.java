/*
 * Exercises the role list and the new-role form. setUp starts the stub server without the
 * warehouse account and saves a system user whose pwms user has role 1 and the single right
 * XTGL_JSGL. tearDown closes screens opened through PwmsPath before clearing the API context and
 * stopping the server. The delete test uses a shared helper that taps a row's delete link and then
 * commit in the confirm dialog. It expects the server to refuse the role in use and to drop the
 * other. The second test walks from sign-in through the home screen to the form, ticks two rights
 * by their rows and checks the access tree the server stored.
 */
package com.belrenix.www.appstonemarket.activity.perWms.systemManage;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.idleUntil;
import static com.belrenix.www.appstonemarket.JobTestSupport.scrollTo;
import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PwmsPath;
import com.belrenix.www.appstonemarket.activity.perWms.home.PwmsHomeAct;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.utils.PreferenceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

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

/** Roles are listed; an unused role is deleted, a role in use is kept. A new role with two rights. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PerPlateRoleManageActTest {

    @Before
    public void startServer() throws Exception {
        JobTestSupport.start(false);
        // The saved JSON gives the signed-in pwms user roleId 1 with an access map holding only
        // XTGL_JSGL.
        PreferenceUtils.getInstance().saveSystemUser(RuntimeEnvironment.getApplication(),
                "{\"id\":1,\"userCode\":\"U0001\",\"pwmsUser\":{\"id\":1,\"roleId\":1,\"access\":{\"XTGL_JSGL\":true}}}");
    }

    @After
    public void stopServer() throws InterruptedException {
        // Activities opened along the PwmsPath route are closed first, then the API context is
        // cleared and the server stopped.
        PwmsPath.closeAll();
        StoneApi.getInstance().clearContext();
        JobTestSupport.stop();
    }

    /**
     * The looper is idled first so the row at that position is laid out. Asserting that the dialog
     * is non-null makes a missing confirm fail here rather than as a tap on null.
     */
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
        // The stub seeds two roles. Waiting on the adapter's data size, rather than the child
        // count, ensures the server reply has been bound.
        idleUntil("roles listed", () -> adapter.getData().size() == 2);
        assertEquals(Arrays.asList("Admin", "Clerk"), PwmsPath.scrolledTexts(list, R.id.tv_item_1));

        // Admin is the demo user's role: the server keeps it.
        delete(list, 0);
        // The toast carries the server's refusal text. The role is then checked to be still in the
        // store.
        idleUntil("refused", () -> "该角色已使用,无法删除".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(StubServer.store().find("pwmsRoles", "roleName", "Admin"));

        // The refused delete left both rows in place, so Clerk is still at position 1.
        delete(list, 1);
        idleUntil("Clerk gone", () -> adapter.getData().size() == 1);
        assertNull(StubServer.store().find("pwmsRoles", "roleName", "Clerk"));
    }

    /** MainActivity > the warehouse > 角色 > 新建: a role named, two rights ticked by their rows, saved; the server holds them. */
    @Test
    public void newRoleWithTwoTickedRights() throws Exception {
        PwmsPath.signIn();
        PwmsHomeAct home = PwmsPath.home();
        // PwmsPath.tap taps the role entry, after scrollTo brings it on screen, and returns the
        // activity it starts, typed as the given class.
        PerPlateRoleManageAct roles = PwmsPath.tap(home, scrollTo(home.findViewById(R.id.layout_role_manage)), PerPlateRoleManageAct.class);
        assertFalse("角色管理 shows a 搜索 field it never reads", roles.findViewById(R.id.et_soso).isShown());
        PerPlateAddRoleAct form = PwmsPath.tap(roles, roles.findViewById(R.id.btn_top_right), PerPlateAddRoleAct.class);
        ((EditText) form.findViewById(R.id.et_role_name)).setText("Seller");
        // Each right is a row, and tapping the row ticks its btn_sel. Scrolling first makes sure
        // the tap lands on a shown view.
        View sale = scrollTo(form.findViewById(R.id.ll_sl_xsck));
        assertEquals("大板销售出库", shownText(sale.findViewById(R.id.tv_permission2)));
        tap(sale);
        View words = scrollTo(form.findViewById(R.id.ll_wlzd));
        assertEquals("物料字典", shownText(words.findViewById(R.id.tv_permission1)));
        tap(words);
        // Both rows' select buttons must be selected before save, so a tap that missed fails here
        // and not at the server check.
        assertTrue(sale.findViewById(R.id.btn_sel).isSelected() && words.findViewById(R.id.btn_sel).isSelected());
        tap(form.findViewById(R.id.btn_top_right));
        waitUntil(() -> StubServer.store().find("pwmsRoles", "roleName", "Seller") != null);
        JsonObject rights = StubServer.store().find("pwmsRoles", "roleName", "Seller").getAsJsonObject("accessTree");
        // Ticking the sale row stores its own key DBGL_DBCK_XSCK and also its parent DBGL_DBCK as
        // true. The second row sets JCSJ_WLZD.
        assertTrue(rights.get("DBGL_DBCK_XSCK").getAsBoolean() && rights.get("DBGL_DBCK").getAsBoolean() && rights.get("JCSJ_WLZD").getAsBoolean());
        // A sibling under the same parent and the right the signed-in user holds stay false. This
        // shows that only the ticked rows and their parent are stored as true.
        assertFalse(rights.get("DBGL_DBCK_JGCK").getAsBoolean() || rights.get("XTGL_JSGL").getAsBoolean());
    }
}
