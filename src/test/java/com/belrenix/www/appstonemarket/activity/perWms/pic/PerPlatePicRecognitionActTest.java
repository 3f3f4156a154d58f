package com.belrenix.www.appstonemarket.activity.perWms.pic;

import static com.belrenix.www.appstonemarket.JobTestSupport.click;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerWmsInStockBillBLAct;
import com.belrenix.www.appstonemarket.activity.perWms.thirdList.PerPlateThirdListPageAct;
import com.belrenix.www.appstonemarket.model.perWms.TableModel;
import com.belrenix.www.utils.PreferenceUtils;
import com.google.gson.JsonParser;

import java.time.Duration;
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
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * Issue 8, job 9 (the part this host can run): the scan screen gets the block templates, one is chosen and kept; the
 * camera stand-in takes no picture, so no image goes to the OCR service and nothing is parsed.
 * Path: MainActivity > person tab > personal warehouse (PwmsHomePageAct) > block inbound (PerPlateSecInOutStoragePageAct)
 * > 采购入库 (PerPlateThirdListPageAct) > new > PerWmsInStockBillBLAct > 扫描 > PerPlatePicRecognitionAct.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PerPlatePicRecognitionActTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
        StubServer.store().table("pwmsTableModels").add(JsonParser.parseString(
                "{\"id\":3,\"modelName\":\"Supplier block list\",\"modelType\":\"BL\",\"status\":1,\"image\":\"\"}"));
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void templateIsChosenButTheCameraGivesNoPicture() throws Exception {
        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), PerPlateThirdListPageAct.class)
                .putExtra("is_block", true).putExtra("pp_in_out_flag", true).putExtra("pp_third_list_flag", 1)
                .putExtra("pp_third_list_title", "采购入库");
        PerPlateThirdListPageAct list = Robolectric.buildActivity(PerPlateThirdListPageAct.class, listIntent).setup().visible().get();
        click(list.findViewById(R.id.btn_top_right));
        PerWmsInStockBillBLAct bill = Robolectric.buildActivity(PerWmsInStockBillBLAct.class, nextStarted(list)).setup().visible().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(bill.findViewById(R.id.btn_scan_sel));
        Intent scan = nextStarted(bill);
        assertEquals(PerPlatePicRecognitionAct.class.getName(), scan.getComponent().getClassName());
        List<TableModel> models = (List<TableModel>) scan.getSerializableExtra("pwms_model_list");
        assertEquals(2, models.size());
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }

        // The first block template is taken until another is chosen.
        PerPlatePicRecognitionAct camera = Robolectric.buildActivity(PerPlatePicRecognitionAct.class, scan).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, PreferenceUtils.getInstance().loadPathInt(camera, "pwms_model_bl"));
        TextView choose = (TextView) camera.findViewById(R.id.btn_top_right);
        assertEquals("选择模板", choose.getText().toString());
        click(choose);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView rows = (RecyclerView) popup.getContentView().findViewById(R.id.list_custom);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Arrays.asList("Block receipt sheet", "Supplier block list"), texts(rows, R.id.item_soso_tv));
        click(rows.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(3, PreferenceUtils.getInstance().loadPathInt(camera, "pwms_model_bl"));

        // "完成扫描": the camera stand-in delivers no picture, so nothing is sent and the screen stays.
        click(camera.findViewById(R.id.btn_ok));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, StubServer.store().posts("api/predict/ocr_table_parse").size());
        assertEquals(0, StubServer.store().posts("/server/pwms/ocrParse.do").size());
        assertFalse(camera.isFinishing());
    }
}
