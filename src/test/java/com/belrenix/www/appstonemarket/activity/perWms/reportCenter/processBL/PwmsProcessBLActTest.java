package com.belrenix.www.appstonemarket.activity.perWms.reportCenter.processBL;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.find;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.block;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.confirmed;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.row;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PwmsPath;
import com.belrenix.www.appstonemarket.activity.perWms.home.PwmsHomeAct;
import com.belrenix.www.appstonemarket.activity.perWms.secondPage.PerPlateSecReportCenterPageAct;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * Issue 21, job 4: MainActivity > personal warehouse > block report centre > 加工跟单 lists the block sent out for
 * processing; opened, a process is added, edited and deleted on its schedule, each kept by the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PwmsProcessBLActTest {

    @Before
    public void setUp() throws Exception {
        PwmsPath.signIn();
        confirmed("BILL_BL_CGRK", ",\"whsId\":1,\"whsName\":\"Block Yard A\"", block(1, 0, "QC401", "6.72"), block(2, 0, "QC402", "6.3"));
        confirmed("BILL_BL_JGCK", ",\"whsId\":1,\"whsName\":\"Block Yard A\",\"factoryId\":3,\"factoryName\":\"North Saw Mill\"",
                block(3, 1, "QC401", "6.72"));
    }

    @After
    public void tearDown() throws Exception {
        PwmsPath.closeAll();
        JobTestSupport.stop();
    }

    private static JsonArray held() {
        return StubServer.store().table("pwmsProcessDetails");
    }

    /** Types the process into the open process dialog, says whether it finishes the work, and confirms. */
    private static void fill(String name, String allDone) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) JobTestSupport.seen(dialog.findViewById(R.id.et_schedule_dsc))).setText(name);
        tap(dialog.findViewById(R.id.rl_is_all_finish));
        PopupWindow choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = choices.getContentView().findViewById(R.id.list_custom);
        PwmsPath.frames();
        tap(PwmsPath.showing(rows, R.id.item_soso_tv, allDone));
        tap(dialog.findViewById(R.id.tv_btn_sure));
    }

    @Test
    public void addEditAndDeleteAProcess() throws Exception {
        PwmsHomeAct home = PwmsPath.home();
        PerPlateSecReportCenterPageAct reports = tap(home, home.findViewById(R.id.layout_bl_report_center), PerPlateSecReportCenterPageAct.class);
        PwmsProcessBLAct blocks = row(reports, 4, PwmsProcessBLAct.class);
        waitUntil(() -> Collections.singletonList("QC401").equals(texts(blocks.findViewById(R.id.recycle_view), R.id.tv_block_no)));
        View sent = blocks.findViewById(R.id.recycle_view);
        assertEquals(Arrays.asList("Black Granite", "North Saw Mill", "进行中"), Arrays.asList(texts(sent, R.id.tv_materiel_name).get(0),
                texts(sent, R.id.tv_factory).get(0), texts(sent, R.id.tv_status).get(0)));
        PwmsProcessBLDtlAct detail = row(blocks, 0, PwmsProcessBLDtlAct.class);
        View page = detail.getWindow().getDecorView();
        waitUntil(() -> StubServer.store().posts("getProcessDetail.do").size() >= 3);
        assertEquals("North Saw Mill", JobTestSupport.shownText(find(page, R.id.tv_factory)));

        tap(find(page, R.id.btn_add_schedule));
        fill("Sawing", "否");
        waitUntil(() -> texts(page, R.id.tv_process_name).contains("Sawing"));
        JsonObject added = held().get(0).getAsJsonObject();
        assertEquals(Arrays.asList("process", "3", "Sawing", "1"), Arrays.asList(added.get("type").getAsString(),
                added.get("billdtlid").getAsString(), added.get("processName").getAsString(), added.get("processStatus").getAsString()));

        RecyclerView schedule = (RecyclerView) find(page, R.id.tv_process_name).getParent().getParent();
        tap(schedule.findViewHolderForAdapterPosition(1).itemView);
        fill("Sawed and polished", "是");
        waitUntil(() -> texts(page, R.id.tv_process_name).contains("Sawed and polished"));
        assertEquals("10", held().get(0).getAsJsonObject().get("processStatus").getAsString());

        tap(schedule.findViewHolderForAdapterPosition(1).itemView);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_del));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        waitUntil(() -> held().size() == 0 && !texts(page, R.id.tv_process_name).contains("Sawed and polished"));
    }
}
