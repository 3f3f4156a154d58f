/*
 * Checks the block output-rate report. The setup buys two blocks, sends both to a saw mill, and
 * takes in two slabs cut from QC501 through a processing in-bill. A bought slab that shares the
 * block number QC501 is also added. The test then opens the block report centre's output-rate row
 * and reads each block's rate, size, weight and slab area from the list.
 */
package com.belrenix.www.appstonemarket.activity.perWms.reportCenter.outputRate;

import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.block;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.confirmed;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.row;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.tap;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PwmsPath;
import com.belrenix.www.appstonemarket.activity.perWms.home.PwmsHomeAct;
import com.belrenix.www.appstonemarket.activity.perWms.secondPage.PerPlateSecReportCenterPageAct;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Two blocks sent out for processing, the slabs of one taken in from processing: MainActivity >
 * personal warehouse > block report centre > 出材率 shows per block the slab area got (10.4 m² from 6.72 m³: 1.55 m²
 * a m³), none yet for the other.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PwmsOutputRateActTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts signed in, with the bills below confirmed on the stub server.
        PwmsPath.signIn();
        // The shared warehouse fields, spliced into each block bill's head.
        String yard = ",\"whsId\":1,\"whsName\":\"Block Yard A\"";
        confirmed("BILL_BL_CGRK", yard, block(1, 0, "QC501", "6.72"), block(2, 0, "QC502", "6.3"));
        // Both blocks go out on a processing-out bill; the head adds the factory to the yard
        // fields.
        confirmed("BILL_BL_JGCK", yard + ",\"factoryId\":3,\"factoryName\":\"North Saw Mill\"", block(3, 1, "QC501", "6.72"),
                block(4, 2, "QC502", "6.3"));
        // Slab template: the billdtlid, block number, slab number and area are filled in per slab.
        String slab = "{\"billdtlid\":%d,\"blockNo\":\"%s\",\"turnsNo\":\"1\",\"slNo\":\"%d\",\"mtlName\":\"Black Granite\",\"qty\":1,\"area\":%s}";
        // These two processing in-slabs give QC501 its 5.4 + 5 = 10.4 m².
        confirmed("BILL_SL_JGRK", ",\"whsId\":2,\"whsName\":\"Slab Shed B\"", String.format(slab, 5, "QC501", 1, "5.4"),
                String.format(slab, 6, "QC501", 2, "5"));
        // slabs bought under the same block number are no output of processing
        confirmed("BILL_SL_CGRK", ",\"whsId\":2,\"whsName\":\"Slab Shed B\"", String.format(slab, 7, "QC501", 3, "5"));
    }

    @After
    public void tearDown() throws Exception {
        PwmsPath.closeAll();
        JobTestSupport.stop();
    }

    @Test
    public void slabAreaPerBlockProcessed() throws Exception {
        PwmsHomeAct home = PwmsPath.home();
        PerPlateSecReportCenterPageAct reports = tap(home, home.findViewById(R.id.layout_bl_report_center), PerPlateSecReportCenterPageAct.class);
        // Index 5 is the sixth row of the block report centre.
        PwmsOutputRateAct rates = row(reports, 5, PwmsOutputRateAct.class);
        View list = rates.findViewById(R.id.recycle_view);
        // Waiting for both block numbers also fixes the row order the asserts below compare
        // against.
        waitUntil(() -> Arrays.asList("QC501", "QC502").equals(texts(list, R.id.tv_block_no)));
        // 10.4 / 6.72 ≈ 1.548, shown as 1.55. QC502 has no slabs taken in, so its rate is 0.
        assertEquals(Arrays.asList("1.55", "0"), texts(list, R.id.tv_ccl));
        // each block's size, weight and the slab area got, as the server answers them
        assertEquals(Arrays.asList("280", "280"), texts(list, R.id.tv_ccl_length));
        assertEquals(Arrays.asList("150", "150"), texts(list, R.id.tv_ccl_height));
        assertEquals(Arrays.asList("18", "18"), texts(list, R.id.tv_ccl_weight));
        // 10.4 leaves out the bought slab 7, whose 5 m² would have made 15.4.
        assertEquals(Arrays.asList("10.4", "0"), texts(list, R.id.tv_ccl_area));
    }
}
