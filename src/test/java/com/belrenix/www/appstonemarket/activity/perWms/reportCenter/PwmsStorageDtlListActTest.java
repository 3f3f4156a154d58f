package com.belrenix.www.appstonemarket.activity.perWms.reportCenter;

import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.model.perWms.balance.BlBalance;
import com.belrenix.www.appstonemarket.network.StoneApi;
import com.belrenix.www.utils.PreferenceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.Store;
import stubs.server.StubServer;

/** Issue 9, job 9: the block in-storage detail report lists the rows of the confirmed in bills; the filter narrows it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PwmsStorageDtlListActTest {

    @Before
    public void startServer() throws Exception {
        JobTestSupport.start(false);
        PreferenceUtils.getInstance().saveSystemUser(RuntimeEnvironment.getApplication(),
                "{\"id\":1,\"userCode\":\"U0001\",\"pwmsUser\":{\"id\":1,\"roleId\":1,\"companyName\":\"Demo Stone Co.\"}}");
        // This month's purchase (two blocks), and a sale of one of them: the in report shows the two.
        String day = LocalDate.now().withDayOfMonth(1).toString();
        StubServer.store().table("pwmsBills").add(JsonParser.parseString("{\"billid\":1,\"billType\":\"BILL_BL_CGRK\",\"status\":1,"
                + "\"confirmSeq\":1,\"billHead\":{\"billid\":1,\"whsId\":1,\"whsName\":\"Block Yard A\",\"billDate\":\"" + day + "\"},"
                + "\"billDtl\":[" + row(1, "HX0001") + "," + row(2, "HX0002") + "],\"billDtl2\":[]}"));
        StubServer.store().table("pwmsBills").add(JsonParser.parseString("{\"billid\":2,\"billType\":\"BILL_BL_XSCK\",\"status\":1,"
                + "\"confirmSeq\":2,\"billHead\":{\"billid\":2,\"whsId\":1,\"whsName\":\"Block Yard A\",\"billDate\":\"" + day + "\"},"
                + "\"billDtl\":[{\"billdtlid\":3,\"did\":1,\"blockNo\":\"HX0001\",\"qty\":1}],\"billDtl2\":[]}"));
    }

    private static String row(int id, String blockNo) {
        return "{\"billdtlid\":" + id + ",\"blockNo\":\"" + blockNo + "\",\"mtlId\":6,\"mtlName\":\"Black Granite\","
                + "\"length\":300,\"width\":160,\"height\":155,\"volume\":7.44,\"weight\":20,\"qty\":1}";
    }

    @After
    public void stopServer() {
        StoneApi.getInstance().clearContext();
        JobTestSupport.stop();
    }

    @Test
    public void inDetailListedAndFiltered() throws Exception {
        // As the report centre opens it for the in-storage details of blocks.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PwmsStorageDtlListAct.class)
                .putExtra("is_block", true).putExtra("pwms_search_type", 1);
        PwmsStorageDtlListAct screen = Robolectric.buildActivity(PwmsStorageDtlListAct.class, open).setup().visible().get();
        idleUntil("fragment list shown", () -> screen.findViewById(R.id.recycle_view) != null);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycle_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        idleUntil("in rows listed", () -> adapter.getData().size() == 2);

        List<Store.Post> posts = StubServer.store().posts("/server/pwms/blStorageDetail.do");
        JsonObject sent = JsonParser.parseString(posts.get(0).form.get("Data")).getAsJsonObject();
        assertEquals(1, sent.get("searchType").getAsInt());

        ((EditText) screen.findViewById(R.id.et_bl_number)).setText("HX0002");
        tap(screen.findViewById(R.id.tv_btn_sure));
        idleUntil("filtered to one block", () -> adapter.getData().size() == 1);
        assertEquals("HX0002", ((BlBalance) adapter.getData().get(0)).getBlockNo());
    }
}
