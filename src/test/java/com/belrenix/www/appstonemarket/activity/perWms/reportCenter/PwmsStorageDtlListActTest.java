package com.belrenix.www.appstonemarket.activity.perWms.reportCenter;

import static com.belrenix.www.appstonemarket.JobTestSupport.scrollTo;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.block;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.confirmed;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.scrolledTexts;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PwmsPath;
import com.belrenix.www.appstonemarket.activity.perWms.home.PwmsHomeAct;
import com.belrenix.www.appstonemarket.activity.perWms.secondPage.PerPlateSecReportCenterPageAct;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.Store;
import stubs.server.StubServer;

/**
 * Issue 9, job 9: the block in-storage detail report lists the rows of the confirmed in bills; the filter narrows it.
 * MainActivity > personal warehouse > 荒料报表 > 入库明细表 > 筛选.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PwmsStorageDtlListActTest {

    @Before
    public void setUp() throws Exception {
        PwmsPath.signIn();
        // A purchase (two blocks) and a sale of one of them, both today: the in report shows the two.
        confirmed("BILL_BL_CGRK", ",\"whsId\":1,\"whsName\":\"Block Yard A\"", block(1, 0, "HX0001", "6.72"), block(2, 0, "HX0002", "6.72"));
        confirmed("BILL_BL_XSCK", ",\"whsId\":1,\"whsName\":\"Block Yard A\"", block(3, 1, "HX0001", "6.72"));
    }

    @After
    public void tearDown() throws Exception {
        PwmsPath.closeAll();
        JobTestSupport.stop();
    }

    @Test
    public void inDetailListedAndFiltered() throws Exception {
        PwmsHomeAct home = PwmsPath.home();
        PerPlateSecReportCenterPageAct reports = PwmsPath.tap(home, scrollTo(home.findViewById(R.id.layout_bl_report_center)),
                PerPlateSecReportCenterPageAct.class);
        PwmsStorageDtlListAct screen = PwmsPath.row(reports, 2, PwmsStorageDtlListAct.class);
        waitUntil(() -> screen.findViewById(R.id.recycle_view) != null);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycle_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2 && list.getChildCount() > 0);
        // a row for each block taken in (its material, count, volume and weight)
        assertEquals(Arrays.asList("Black Granite", "Black Granite"), scrolledTexts(list, R.id.tv_materiel_name));

        JobTestSupport.settle("/server/pwms/blStorageDetail.do");
        List<Store.Post> posts = StubServer.store().posts("/server/pwms/blStorageDetail.do");
        JsonObject sent = JsonParser.parseString(posts.get(0).form.get("Data")).getAsJsonObject();
        assertEquals(1, sent.get("searchType").getAsInt());

        // 筛选 opens the filter; block HX0002 only.
        int asked = posts.size();
        tap(screen.findViewById(R.id.btn_top_right));
        ((EditText) scrollTo(screen.findViewById(R.id.et_bl_number))).setText("HX0002");
        tap(scrollTo(screen.findViewById(R.id.tv_btn_sure)));
        waitUntil(() -> StubServer.store().posts("/server/pwms/blStorageDetail.do").size() > asked);
        JobTestSupport.settle("/server/pwms/blStorageDetail.do");
        assertEquals(Collections.singletonList("Black Granite"), scrolledTexts(list, R.id.tv_materiel_name));
        posts = StubServer.store().posts("/server/pwms/blStorageDetail.do");
        sent = JsonParser.parseString(posts.get(posts.size() - 1).form.get("Data")).getAsJsonObject();
        assertEquals("HX0002", sent.getAsJsonObject("billViewFilter").get("blockNo").getAsString());

        // the row's blocks (the row tapped), HX0002 ticked > 分享预览: the statement page
        PwmsStorageDtlAct blocks = PwmsPath.tap(screen, list.getChildAt(0), PwmsStorageDtlAct.class);
        RecyclerView ticked = blocks.findViewById(R.id.recycle_view);
        waitUntil(() -> JobTestSupport.texts(ticked, R.id.tv_block_no).equals(Collections.singletonList("HX0002")));
        tap(ticked.getChildAt(0));
        PwmsPath.statementPage(blocks, blocks.findViewById(R.id.btn_top_right), "荒料入库码单");
    }
}
