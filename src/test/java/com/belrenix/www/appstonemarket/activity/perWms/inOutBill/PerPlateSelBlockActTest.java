package com.belrenix.www.appstonemarket.activity.perWms.inOutBill;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.model.perWms.balance.BlBalance;
import com.belrenix.www.appstonemarket.model.perWms.dic.DicStore;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Issue 8, job 5: block stock rows of one warehouse are listed from the bills; a frozen row can't be picked. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PerPlateSelBlockActTest {

    @Before
    public void startServer() throws Exception {
        JobTestSupport.start(false);
        // A confirmed purchase into warehouse 3 (three blocks) and warehouse 5 (one), and an open
        // sales bill holding the second block.
        StubServer.store().table("pwmsBills").add(JsonParser.parseString("{\"billid\":1,\"billType\":\"BILL_BL_CGRK\","
                + "\"status\":1,\"confirmSeq\":1,\"billHead\":{\"billid\":1,\"whsId\":3,\"whsName\":\"北仓\",\"billDate\":\"2026-12-01\"},"
                + "\"billDtl\":[" + row(1, "HX0001") + "," + row(2, "HX0002") + "," + row(3, "HX0003") + "],\"billDtl2\":[]}"));
        StubServer.store().table("pwmsBills").add(JsonParser.parseString("{\"billid\":2,\"billType\":\"BILL_BL_CGRK\","
                + "\"status\":1,\"confirmSeq\":2,\"billHead\":{\"billid\":2,\"whsId\":5,\"whsName\":\"南仓\",\"billDate\":\"2026-12-01\"},"
                + "\"billDtl\":[" + row(4, "HX0004") + "],\"billDtl2\":[]}"));
        StubServer.store().table("pwmsBills").add(JsonParser.parseString("{\"billid\":3,\"billType\":\"BILL_BL_XSCK\","
                + "\"status\":0,\"billHead\":{\"billid\":3,\"whsId\":3,\"whsName\":\"北仓\",\"billDate\":\"2026-12-02\"},"
                + "\"billDtl\":[{\"billdtlid\":5,\"did\":2,\"blockNo\":\"HX0002\",\"qty\":1}],\"billDtl2\":[]}"));
    }

    private static String row(int id, String blockNo) {
        return "{\"billdtlid\":" + id + ",\"blockNo\":\"" + blockNo + "\",\"mtlId\":7,\"mtlName\":\"白玉兰\",\"mtltypeName\":\"大理石\","
                + "\"length\":300,\"width\":160,\"height\":155,\"volume\":7.44,\"weight\":20,\"qty\":1}";
    }

    @After
    public void stopServer() {
        StoneApi.getInstance().clearContext();
        JobTestSupport.stop();
    }

    private static View rowView(RecyclerView list, BaseQuickAdapter adapter, String blockNo) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (blockNo.equals(((BlBalance) adapter.getData().get(i)).getBlockNo())) {
                list.scrollToPosition(i + adapter.getHeaderLayoutCount());
                shadowOf(Looper.getMainLooper()).idle();
                return list.findViewHolderForAdapterPosition(i + adapter.getHeaderLayoutCount()).itemView;
            }
        }
        throw new AssertionError("no row " + blockNo);
    }

    @Test
    public void pickingBlocksOfTheBillsWarehouse() throws Exception {
        DicStore store = new DicStore();
        store.setId(3);
        store.setName("北仓");
        // As the block outbound bill opens it (PerWmsOutStockBillBLAct).
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PerPlateSelBlockAct.class)
                .putExtra("pwms_dic_store", store).putExtra("pwms_bill_date", "2026-12-14")
                .putExtra("pwms_sel_date", new ArrayList<BlBalance>()).putExtra("pwms_is_define_store", true);
        PerPlateSelBlockAct screen = Robolectric.buildActivity(PerPlateSelBlockAct.class, open).setup().visible().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycle_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();

        // The warehouse's three blocks, not the other warehouse's.
        idleUntil("stock rows listed", () -> adapter.getData().size() == 3);
        JsonObject sent = JsonParser.parseString(StubServer.store().posts("/server/pwms/blBalance.do").get(0).form.get("Data"))
                .getAsJsonObject().getAsJsonObject("billViewFilter");
        assertEquals(3, sent.get("whsId").getAsInt());
        assertEquals(10, sent.get("pageSize").getAsInt());

        // The block held by the open sales bill is frozen.
        tap(rowView(list, adapter, "HX0002"));
        assertEquals("该物料已被冻结不可选", ShadowToast.getTextOfLatestToast());

        tap(rowView(list, adapter, "HX0003"));
        TextView sure = (TextView) screen.findViewById(R.id.tv_btn_sure);
        assertEquals(View.VISIBLE, sure.getVisibility());
        tap(sure);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        @SuppressWarnings("unchecked")
        List<BlBalance> picked = (List<BlBalance>) shadowOf(screen).getResultIntent().getSerializableExtra("pwms_sel_date");
        assertEquals(1, picked.size());
        assertEquals("HX0003", picked.get(0).getBlockNo());
        assertEquals(3, picked.get(0).getDid());
        assertEquals(3, picked.get(0).getWhsId());
    }
}
