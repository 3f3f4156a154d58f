/*
 * Checks the processing follow-up screen for a block sent out to a saw mill. setUp buys two blocks
 * and sends only QC401 out, so the follow-up list holds one row. followUp walks from the warehouse
 * home to that row's detail screen and waits for its loads. The tests then add, edit and delete a
 * process on the schedule, add a fee, and add an album picture. Each change is checked both on
 * screen and in the stub server's pwmsProcessDetails table, which held() returns.
 */
package com.belrenix.www.appstonemarket.activity.perWms.reportCenter.processBL;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.find;
import static com.belrenix.www.appstonemarket.JobTestSupport.picked;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.block;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.confirmed;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.row;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PwmsPath;
import com.belrenix.www.appstonemarket.activity.perWms.home.PwmsHomeAct;
import com.belrenix.www.appstonemarket.activity.perWms.secondPage.PerPlateSecReportCenterPageAct;
import com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL.PwmsAlbumFragment;
import com.belrenix.www.appstonemarket.fragment.personalPlate.report.processBL.PwmsMachiningCostFragment;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * MainActivity > personal warehouse > block report centre > 加工跟单 lists the block sent out for
 * processing; opened, a process is added, edited and deleted on its schedule, each kept by the server; a picture is
 * added to its album.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PwmsProcessBLActTest {

    /**
     * Each test starts signed in, with these two bills confirmed.
     */
    @Before
    public void setUp() throws Exception {
        PwmsPath.signIn();
        // Two blocks are bought, but only QC401 is sent out below, so QC402 must not appear in the
        // follow-up list.
        confirmed("BILL_BL_CGRK", ",\"whsId\":1,\"whsName\":\"Block Yard A\"", block(1, 0, "QC401", "6.72"), block(2, 0, "QC402", "6.3"));
        confirmed("BILL_BL_JGCK", ",\"whsId\":1,\"whsName\":\"Block Yard A\",\"factoryId\":3,\"factoryName\":\"North Saw Mill\"",
                block(3, 1, "QC401", "6.72"));
    }

    @After
    public void tearDown() throws Exception {
        PwmsPath.closeAll();
        JobTestSupport.stop();
    }

    /**
     * Processes, fees and pictures all land in this one stub table, so each test reads the row it
     * added at index 0.
     */
    private static JsonArray held() {
        return StubServer.store().table("pwmsProcessDetails");
    }

    /** Types the process into the open process dialog, says whether it finishes the work, and confirms. */
    private static void fill(String name, String allDone) throws InterruptedException {
        // Takes the most recent dialog, so this must be called right after the tap that opened the
        // process dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) JobTestSupport.seen(dialog.findViewById(R.id.et_schedule_dsc))).setText(name);
        tap(dialog.findViewById(R.id.rl_is_all_finish));
        // Tapping the finish row opens a popup of choices; it is read as the latest popup window.
        PopupWindow choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = choices.getContentView().findViewById(R.id.list_custom);
        // Lets the popup's list lay out its rows before one is searched for.
        PwmsPath.frames();
        // Picks the choice whose text equals allDone, such as "是" or "否".
        tap(PwmsPath.showing(rows, R.id.item_soso_tv, allDone));
        tap(dialog.findViewById(R.id.tv_btn_sure));
    }

    /** The block report centre > 加工跟单 > the block sent out (QC401): its follow-up screen, once its lists have loaded. */
    private static PwmsProcessBLDtlAct followUp() throws InterruptedException {
        PwmsHomeAct home = PwmsPath.home();
        PerPlateSecReportCenterPageAct reports = tap(home, home.findViewById(R.id.layout_bl_report_center), PerPlateSecReportCenterPageAct.class);
        // Index 4 is the fifth row of the block report centre, the follow-up list.
        PwmsProcessBLAct blocks = row(reports, 4, PwmsProcessBLAct.class);
        waitUntil(() -> Collections.singletonList("QC401").equals(texts(blocks.findViewById(R.id.recycle_view), R.id.tv_block_no)));
        View sent = blocks.findViewById(R.id.recycle_view);
        // The first row's material, factory and status show what the JGCK bill set up.
        assertEquals(Arrays.asList("Black Granite", "North Saw Mill", "进行中"), Arrays.asList(texts(sent, R.id.tv_materiel_name).get(0),
                texts(sent, R.id.tv_factory).get(0), texts(sent, R.id.tv_status).get(0)));
        JobTestSupport.settle("getProcessBlockList.do");   // the list's next page asked for and answered (none)
        PwmsProcessBLDtlAct detail = row(blocks, 0, PwmsProcessBLDtlAct.class);
        // Returns only after three getProcessDetail.do posts, so the tests start from a loaded
        // detail page.
        waitUntil(() -> StubServer.store().posts("getProcessDetail.do").size() >= 3);
        return detail;
    }

    @Test
    public void addEditAndDeleteAProcess() throws Exception {
        PwmsProcessBLDtlAct detail = followUp();
        // The decor view covers the whole window, so find reaches views inside the page's
        // fragments.
        View page = detail.getWindow().getDecorView();
        assertEquals("North Saw Mill", JobTestSupport.shownText(find(page, R.id.tv_factory)));

        tap(find(page, R.id.btn_add_schedule));
        // "否" marks the process as not finishing the work, which is stored as processStatus "1".
        fill("Sawing", "否");
        waitUntil(() -> texts(page, R.id.tv_process_name).contains("Sawing"));
        JsonObject added = held().get(0).getAsJsonObject();
        // billdtlid "3" is the detail row of the processing-out bill that sent QC401 out.
        assertEquals(Arrays.asList("process", "3", "Sawing", "1"), Arrays.asList(added.get("type").getAsString(),
                added.get("billdtlid").getAsString(), added.get("processName").getAsString(), added.get("processStatus").getAsString()));

        // The name text sits two levels below the schedule list, so its grandparent is taken as
        // the RecyclerView.
        RecyclerView schedule = (RecyclerView) find(page, R.id.tv_process_name).getParent().getParent();
        // The test expects the added process at adapter position 1; tapping it reopens the dialog
        // for editing.
        tap(schedule.findViewHolderForAdapterPosition(1).itemView);
        fill("Sawed and polished", "是");
        waitUntil(() -> texts(page, R.id.tv_process_name).contains("Sawed and polished"));
        // Answering "是" changes the stored status from "1" to "10".
        assertEquals("10", held().get(0).getAsJsonObject().get("processStatus").getAsString());

        tap(schedule.findViewHolderForAdapterPosition(1).itemView);
        // The delete button in the edit dialog opens a confirmation dialog, which then becomes the
        // latest.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_del));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        // Both the stub row and the shown name must be gone, so deleting reached the server and
        // the page redrew.
        waitUntil(() -> held().size() == 0 && !texts(page, R.id.tv_process_name).contains("Sawed and polished"));
    }

    /** 费用 > add: the unit price typed from its point (.5), the quantity 4; the amount follows, 确定: the server keeps the fee. */
    @Test
    public void addACostWhosePriceIsTypedFromItsPoint() throws Exception {
        PwmsProcessBLDtlAct detail = followUp();
        tap(detail.findViewById(R.id.btn_costs));
        View add = null;
        // The fee tab's add button is looked up in the fragment that holds it; if no such fragment
        // exists, add stays null.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof PwmsMachiningCostFragment) add = f.getView().findViewById(R.id.btn_add_cost);
        }
        // Lets the add button lay out before it is tapped.
        JobTestSupport.frames(add);
        tap(add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) JobTestSupport.seen(dialog.findViewById(R.id.et_costs_name))).setText("Cutting");
        EditText price = (EditText) JobTestSupport.seen(dialog.findViewById(R.id.et_unit_price));
        // Starting the text with a bare point and appending the 5 mimics keys pressed one by one,
        // giving ".5".
        price.setText(".");   // typed key by key
        price.append("5");
        ((EditText) JobTestSupport.seen(dialog.findViewById(R.id.et_number))).setText("4");
        // 0.5 × 4 = 2.0; the amount field follows the price and quantity without a confirm.
        assertEquals("2.0", JobTestSupport.shownText(dialog.findViewById(R.id.et_amount_money)));
        tap(dialog.findViewById(R.id.tv_btn_sure));
        waitUntil(() -> held().size() == 1);
        JsonObject kept = held().get(0).getAsJsonObject();
        assertEquals(Arrays.asList("processFee", "Cutting"), Arrays.asList(kept.get("type").getAsString(), kept.get("name").getAsString()));
        // A delta of 0 requires the stored money to be exactly 2.0.
        assertEquals(2.0, kept.get("money").getAsDouble(), 0);
    }

    /** The album's add tile: a title typed and a picture picked in its dialog, 确定: the server keeps it, the album shows it. */
    @Test
    public void addAPictureToTheAlbum() throws Exception {
        // These permissions are granted before the screen opens, so nothing in the flow waits on a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PwmsProcessBLDtlAct detail = followUp();
        tap(detail.findViewById(R.id.btn_album));
        RecyclerView album = null;
        // The album list is looked up in the album fragment shown after the tab tap.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof PwmsAlbumFragment) album = f.getView().findViewById(R.id.recycle_view);
        }
        // A lambda may only capture an effectively final local, and album is assigned in the loop,
        // so it is copied here.
        RecyclerView pictures = album;
        waitUntil(() -> pictures.findViewHolderForAdapterPosition(0) != null);
        // The first album cell holds the add tile that opens the picture dialog.
        tap(pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_add_pic));

        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) JobTestSupport.seen(edit.findViewById(R.id.et_pic_dsc))).setText("Polished face");
        // Tapping the dialog's picture slot starts a picker for a result.
        tap(edit.findViewById(R.id.ll_add_pic));
        ShadowActivity.IntentForResult picker = shadowOf(detail).getNextStartedActivityForResult();
        // The picker is answered with RESULT_OK and a five-byte file named face.jpg.
        shadowOf(detail).receiveResult(picker.intent, Activity.RESULT_OK, picked("face", ".jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, 4, 5, 6}));
        // Lets the dialog's image view redraw with the picked picture before it is checked.
        JobTestSupport.frames(edit.findViewById(R.id.iv_pic));
        JobTestSupport.seen(edit.findViewById(R.id.iv_pic));   // the picked picture shows, its delete mark on it
        JobTestSupport.seen(edit.findViewById(R.id.iv_del_pic));
        tap(edit.findViewById(R.id.tv_btn_sure));

        waitUntil(() -> held().size() == 1);
        JsonObject kept = held().get(0).getAsJsonObject();
        // The stored picture carries type processPic, the follow-up's billdtlid 3 and the typed
        // title.
        assertEquals(Arrays.asList("processPic", "3", "Polished face"), Arrays.asList(kept.get("type").getAsString(),
                kept.get("billdtlid").getAsString(), kept.get("name").getAsString()));
        // The album must also show the new title, not just the stub table.
        waitUntil(() -> texts(pictures, R.id.tv_process_name).contains("Polished face"));
    }
}
