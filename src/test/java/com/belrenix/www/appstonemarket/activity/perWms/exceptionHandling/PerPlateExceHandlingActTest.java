package com.belrenix.www.appstonemarket.activity.perWms.exceptionHandling;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.parceled;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerPlateEditAddBLAct;
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerPlateSelBlockAct;
import com.belrenix.www.appstonemarket.activity.perWms.thirdList.PerPlateThirdListPageAct;
import com.belrenix.www.appstonemarket.model.perWms.balance.BlBalance;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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

import stubs.server.StubServer;

/**
 * Issue 8, job 7: a block broken into two pieces by an exception bill; once confirmed the stock holds the pieces.
 * Path: MainActivity > person tab > personal warehouse (PwmsHomePageAct) > block store management
 * (PerPlateSecStoreManagePageAct) > 异常处理 (PerPlateThirdListPageAct) > new > PerPlateExceHandlingAct.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PerPlateExceHandlingActTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
        StubServer.store().table("pwmsBills").add(JsonParser.parseString("{\"billid\":1,\"billType\":\"BILL_BL_CGRK\","
                + "\"status\":1,\"confirmSeq\":1,\"billHead\":{\"billid\":1,\"whsId\":1,\"whsName\":\"Block Yard A\",\"billDate\":\"2020-01-01\"},"
                + "\"billDtl\":[{\"billdtlid\":1,\"blockNo\":\"HX0001\",\"mtlId\":6,\"mtlName\":\"Black Granite\",\"mtltypeId\":4,"
                + "\"mtltypeName\":\"Granite\",\"length\":300,\"width\":160,\"height\":155,\"volume\":7.44,\"weight\":20,\"qty\":1}],\"billDtl2\":[]}"));
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    private static JsonObject exceptionBill() {
        for (JsonElement e : StubServer.store().table("pwmsBills")) {
            if ("BILL_BL_YCCL".equals(e.getAsJsonObject().get("billType").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static PerPlateSelBlockAct openPicker(Intent intent, int rows) throws InterruptedException {
        PerPlateSelBlockAct picker = Robolectric.buildActivity(PerPlateSelBlockAct.class, intent).setup().visible().get();
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) picker.findViewById(R.id.recycle_view)).getAdapter();
        waitUntil(() -> adapter.getData().size() == rows);
        return picker;
    }

    /** Edits processed row i on the row screen: a new block number and length. */
    private static void editPiece(PerPlateExceHandlingAct bill, int i, String blockNo, String length) throws Exception {
        RecyclerView list = (RecyclerView) bill.findViewById(R.id.recycle_view);
        int headers = bill.adapter.getHeaderLayoutCount();
        list.scrollToPosition(headers + i);
        shadowOf(Looper.getMainLooper()).idle();
        tap(list.findViewHolderForAdapterPosition(headers + i).itemView.findViewById(R.id.iv_pp_bl_edit));
        Intent edit = nextStarted(bill);
        assertEquals("断裂处理", edit.getStringExtra("pp_edit_type"));
        PerPlateEditAddBLAct row = Robolectric.buildActivity(PerPlateEditAddBLAct.class, parceled(edit)).setup().get();
        ((EditText) row.findViewById(R.id.et_bl_number)).setText(blockNo);
        ((EditText) row.findViewById(R.id.et_length)).setText(length);
        tap(row.findViewById(R.id.btn_save));
        shadowOf(bill).receiveResult(edit, shadowOf(row).getResultCode(), parceled(shadowOf(row).getResultIntent()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void blockBrokenInTwoPiecesReplacesItInStock() throws Exception {
        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), PerPlateThirdListPageAct.class)
                .putExtra("is_block", true).putExtra("pp_in_out_flag", true).putExtra("pp_third_list_flag", 3)
                .putExtra("pp_third_list_title", "异常处理");
        PerPlateThirdListPageAct list = Robolectric.buildActivity(PerPlateThirdListPageAct.class, listIntent).setup().visible().get();
        tap(list.findViewById(R.id.btn_top_right));
        Intent open = nextStarted(list);
        assertEquals(PerPlateExceHandlingAct.class.getName(), open.getComponent().getClassName());
        PerPlateExceHandlingAct bill = Robolectric.buildActivity(PerPlateExceHandlingAct.class, open).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, bill.findViewById(R.id.tv_exec_break).isSelected());

        // Pick the block to break.
        tap(bill.findViewById(R.id.btn_scan_sel));
        Intent pick = nextStarted(bill);
        PerPlateSelBlockAct picker = openPicker(pick, 1);
        RecyclerView rows = (RecyclerView) picker.findViewById(R.id.recycle_view);
        tap(rows.findViewHolderForAdapterPosition(((BaseQuickAdapter) rows.getAdapter()).getHeaderLayoutCount()).itemView);
        tap(picker.findViewById(R.id.tv_btn_sure));
        shadowOf(bill).receiveResult(pick, shadowOf(picker).getResultCode(), parceled(shadowOf(picker).getResultIntent()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("HX0001"), texts(bill.findViewById(R.id.recycle_view), R.id.tv_odd_numbers_bl));

        // Two pieces under it, each edited.
        tap(bill.findViewById(R.id.tv_add_break));
        tap(bill.findViewById(R.id.tv_add_break));
        assertEquals(2, bill.adapter.getData().size());
        editPiece(bill, 0, "HX0001-1", "150");
        editPiece(bill, 1, "HX0001-2", "150");

        // Save: the block goes out as the source, the two pieces as its processed rows.
        TextView right = (TextView) bill.findViewById(R.id.tv_btn_right);
        tap(right);
        waitUntil(() -> exceptionBill() != null);
        assertEquals("dlcl", exceptionBill().getAsJsonObject("billHead").get("abType").getAsString());
        assertEquals(1, exceptionBill().getAsJsonArray("billDtl").get(0).getAsJsonObject().get("did").getAsInt());
        JsonArray pieces = exceptionBill().getAsJsonArray("billDtl2");
        assertEquals(2, pieces.size());
        assertEquals("HX0001-1", pieces.get(0).getAsJsonObject().get("blockNo").getAsString());
        assertEquals(0, pieces.get(1).getAsJsonObject().get("length").getAsBigDecimal().compareTo(new java.math.BigDecimal("150")));
        assertEquals(0, pieces.get(1).getAsJsonObject().get("volume").getAsBigDecimal().compareTo(new java.math.BigDecimal("3.72")));
        waitUntil(() -> "确认变更".equals(right.getText().toString()));

        // Confirm: the stock holds the two pieces instead of the block.
        tap(right);
        waitUntil(() -> exceptionBill().get("status").getAsInt() == 1);
        DicStore yard = new DicStore();
        yard.setId(1);
        yard.setName("Block Yard A");
        BaseQuickAdapter stock = (BaseQuickAdapter) ((RecyclerView) openPicker(new Intent(RuntimeEnvironment.getApplication(),
                PerPlateSelBlockAct.class).putExtra("pwms_dic_store", yard).putExtra("pwms_bill_date", "2030-01-01")
                .putExtra("pwms_sel_date", new ArrayList<BlBalance>()).putExtra("pwms_is_define_store", true), 2)
                .findViewById(R.id.recycle_view)).getAdapter();
        List<String> blocks = new ArrayList<>();
        for (Object b : stock.getData()) {
            blocks.add(((BlBalance) b).getBlockNo());
        }
        assertEquals(Arrays.asList("HX0001-1", "HX0001-2"), blocks);
    }
}
