/*
 * Drives the scan-to-bill path for a block purchase and a slab purchase, asserting on what reaches
 * the stub server and what the bill screen shows. setUp signs in, adds a block template with id 3,
 * grants the camera and storage permissions and writes a large photo whose path goes into a system
 * property; paperBill then sets the one table the stub OCR service returns. scanFrom opens a new
 * bill with its warehouse picked and reaches the scan screen, shoot completes the scan and checks
 * the OCR and parse requests, and saveAndConfirm saves and then confirms the single bill that
 * bill() reads back.
 */
package com.belrenix.www.appstonemarket.activity.perWms.pic;

import static com.belrenix.www.appstonemarket.JobTestSupport.shownText;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.texts;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.returnResult;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.row;
import static com.belrenix.www.appstonemarket.activity.perWms.PwmsPath.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PwmsPath;
import com.belrenix.www.appstonemarket.activity.perWms.baseData.PerPlateStoreManageAct;
import com.belrenix.www.appstonemarket.activity.perWms.home.PwmsHomeAct;
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerWmsInStockBillBLAct;
import com.belrenix.www.appstonemarket.activity.perWms.inOutBill.PerWmsInStockBillSLAct;
import com.belrenix.www.appstonemarket.activity.perWms.secondPage.PerPlateSecInOutStoragePageAct;
import com.belrenix.www.appstonemarket.activity.perWms.thirdList.PerPlateThirdListPageAct;
import com.belrenix.www.appstonemarket.cache.PwmsDao;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Random;

import javax.imageio.ImageIO;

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
 * A block purchase and a slab purchase scanned from a photo of a paper bill. MainActivity > personal
 * warehouse > block (slab) inbound > 采购入库 > new > warehouse > 扫描 > a template chosen > 完成扫描: the camera takes
 * the picture, the app crops, compresses and sends it to the OCR service, the server parses the table by the template,
 * the bill fills; it is saved and confirmed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PerPlatePicRecognitionActTest {

    @Before
    public void setUp() throws Exception {
        PwmsPath.signIn();
        // Adds a template with id 3 to the server's template table; the block test expects it as
        // the second choice and checks that the parse request carries modelId 3.
        StubServer.store().table("pwmsTableModels").add(JsonParser.parseString(
                "{\"id\":3,\"modelName\":\"Supplier block list\",\"modelType\":\"BL\",\"status\":1,\"image\":\"\"}"));
        // A permission notice dialog still appears after this grant, and scanFrom dismisses it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A full-size photo of the paper bill in front of the camera (the app skips compressing a small one).
        File photo = File.createTempFile("paper-bill", ".jpg");
        BufferedImage image = new BufferedImage(1600, 2400, BufferedImage.TYPE_INT_RGB);
        // The fixed seed gives the same photo on every run.
        Random random = new Random(21);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, random.nextInt(0xFFFFFF));
            }
        }
        ImageIO.write(image, "jpg", photo);
        // tearDown clears this property, so the photo path does not carry into the next test.
        System.setProperty("camera.picture", photo.getPath());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("camera.picture");
        PwmsPath.closeAll();
        JobTestSupport.stop();
    }

    /** The paper bill the OCR service reads: its table's header and rows. */
    private static void paperBill(String header, String... rows) {
        // Empties the sheet table first, so the OCR stub holds exactly one sheet: the one for this
        // test.
        JsonArray sheets = StubServer.store().table("ocrSheets");
        while (sheets.size() > 0) sheets.remove(0);
        // The header row goes first and the data rows follow it, all in one "rows" array, with a
        // fixed head and an empty tail.
        sheets.add(JsonParser.parseString("{\"head\":[\"Inbound\"],\"rows\":[" + header + "," + String.join(",", rows) + "],\"tail\":[]}"));
    }

    private static JsonObject bill() {
        // Each test makes one bill, and saveAndConfirm waits until the server holds exactly one,
        // so index 0 is that bill.
        return StubServer.store().table("pwmsBills").get(0).getAsJsonObject();
    }

    /** From the home (this inbound tile) to a new purchase bill with its warehouse picked, then 扫描: {bill, scan screen}. */
    private static Activity[] scanFrom(int tile, Class<? extends Activity> billType, String warehouse) throws Exception {
        // Preconditions: setUp has signed in, and the tile id chooses the block or the slab
        // inbound flow.
        PwmsHomeAct home = PwmsPath.home();
        PerPlateSecInOutStoragePageAct inbound = tap(home, home.findViewById(tile), PerPlateSecInOutStoragePageAct.class);
        PerPlateThirdListPageAct list = row(inbound, 0, PerPlateThirdListPageAct.class);
        // the list screen keeps the materials and warehouses the bill's rows and picker read
        waitUntil(() -> PwmsDao.getInstance().queryMaterielByName(list, "Black Granite") != null
                && PwmsDao.getInstance().queryStoreList(list).size() == 2);
        // The bill opens only after the wait above, so its row and warehouse lookups find the
        // cached data.
        Activity bill = tap(list, list.findViewById(R.id.btn_top_right), billType);
        PerPlateStoreManageAct stores = tap(bill, bill.findViewById(R.id.btn_add_store), PerPlateStoreManageAct.class);
        RecyclerView rows = stores.findViewById(R.id.recycle_view);
        waitUntil(() -> texts(rows, R.id.item_pp_store).contains(warehouse));
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i), R.id.item_pp_store).contains(warehouse)) tap(rows.getChildAt(i));
        }
        // Hands the picker's result back to the bill screen; without this, tv_store_name keeps its
        // old text.
        returnResult(bill, stores);
        assertEquals(warehouse, shownText(bill.findViewById(R.id.tv_store_name)));
        assertEquals("扫描", shownText(bill.findViewById(R.id.btn_scan_sel)));
        PerPlatePicRecognitionAct camera = tap(bill, bill.findViewById(R.id.btn_scan_sel), PerPlatePicRecognitionAct.class);
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();   // the permission notice
        return new Activity[]{bill, camera};
    }

    /** 完成扫描: the camera takes the photo; the bill gets what the scan screen finished with, the parse of the template. */
    private static void shoot(Activity bill, Activity camera, int modelId) throws Exception {
        tap(camera.findViewById(R.id.btn_ok));
        returnResult(bill, camera);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertTrue(StubServer.store().posts("api/predict/ocr_table_parse").get(0).form.get("image").length() > 10000);
        // Only the first parse request is read, so each test must scan once.
        JsonObject parse = JsonParser.parseString(StubServer.store().posts("/server/pwms/ocrParse.do").get(0).form.get("Data")).getAsJsonObject();
        assertEquals(modelId, parse.get("modelId").getAsInt());
    }

    /** Saves, then confirms the bill from its bottom bar; the server holds it confirmed. */
    private static void saveAndConfirm(Activity screen) throws Exception {
        // The same bottom-bar button is tapped twice: first it saves, then it reads 确认入库 and
        // confirms.
        TextView right = screen.findViewById(R.id.tv_btn_right);
        tap(right);
        // Waits for both the stored bill and the relabelled button, so the second tap confirms and
        // does not save a second time.
        waitUntil(() -> StubServer.store().table("pwmsBills").size() == 1 && "确认入库".equals(right.getText().toString()));
        tap(right);
        // A status of 1 marks the bill as confirmed on the server.
        waitUntil(() -> bill().get("status").getAsInt() == 1);
    }

    @Test
    public void blockPurchaseFromAPaperBill() throws Exception {
        paperBill("[\"物料名称\",\"物料类别\",\"荒料号\",\"尺寸\",\"件数\",\"立方数\",\"重量\"]",
                "[\"Black Granite\",\"Granite\",\"QA101\",\"2800*1600*1500\",\"1\",\"6.720\",\"18.5\"]",
                "[\"Black Granite\",\"Granite\",\"QA102\",\"3000*1500*1400\",\"1\",\"6.300\",\"17\"]",
                "[\"合计:\",\"\",\"\",\"\",\"2\",\"13.020\",\"35.5\"]");
        Activity[] screens = scanFrom(R.id.layout_bl_in_storage, PerWmsInStockBillBLAct.class, "Block Yard A");
        // The second block template is chosen from those the server keeps.
        tap(screens[1].findViewById(R.id.btn_top_right));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView models = popup.getContentView().findViewById(R.id.list_custom);
        // Waits until position 1 is bound; the template list loads its choices from the server.
        waitUntil(() -> models.findViewHolderForAdapterPosition(1) != null);
        assertEquals(Arrays.asList("Block receipt sheet", "Supplier block list"), texts(models, R.id.item_soso_tv));
        tap(models.findViewHolderForAdapterPosition(1).itemView);
        // The chosen second template is the one setUp added, so the parse must carry modelId 3.
        shoot(screens[0], screens[1], 3);

        PwmsPath.frames();
        // The 合计 row of the sheet gives no bill row; only the two block numbers are listed.
        assertEquals(Arrays.asList("QA101", "QA102"), PwmsPath.scrolledTexts(screens[0].findViewById(R.id.recycle_view), R.id.tv_block_no));
        saveAndConfirm(screens[0]);
        assertEquals("BILL_BL_CGRK", bill().get("billType").getAsString());
        assertEquals("Block Yard A", bill().getAsJsonObject("billHead").get("whsName").getAsString());
        JsonObject first = bill().getAsJsonArray("billDtl").get(0).getAsJsonObject();
        // Sizes are divided by ten when the bill is built: 2800*1600*1500 becomes 280, 160, 150,
        // and 2.8×1.6×1.5 = 6.72, matching the sheet's 6.720.
        assertEquals(Arrays.asList("QA101", "Black Granite", "280", "160", "150", "6.72"), Arrays.asList(first.get("blockNo").getAsString(),
                first.get("mtlName").getAsString(), first.get("length").getAsString(), first.get("width").getAsString(),
                first.get("height").getAsString(), first.get("volume").getAsString()));
        // compareTo ignores scale, so a stored 13.020 still equals 13.02 (6.72 + 6.3); equals
        // would fail on the scale.
        assertEquals(0, new BigDecimal("13.02").compareTo(bill().getAsJsonObject("billHead").get("totalVolume").getAsBigDecimal()));
    }

    @Test
    public void slabPurchaseFromAPaperBill() throws Exception {
        paperBill("[\"物料名称\",\"荒料号\",\"匝号\",\"板号\",\"长\",\"宽\",\"厚\",\"扣尺\"]",
                "[\"Black Granite\",\"QB201\",\"1\",\"1\",\"300\",\"180\",\"2\",\"0\"]",
                "[\"Black Granite\",\"QB201\",\"1\",\"2\",\"300\",\"180\",\"2\",\"0.4\"]");
        Activity[] screens = scanFrom(R.id.layout_sl_in_storage, PerWmsInStockBillSLAct.class, "Slab Shed B");
        // No template is picked here, so the parse must carry the default slab template's id, 2.
        shoot(screens[0], screens[1], 2);

        PwmsPath.openTotals(screens[0], R.id.ll_total_sl);
        // Both rows share 匝号 1, giving one turn with 2 slabs.
        assertEquals("1", shownText(screens[0].findViewById(R.id.tv_total_turns)));
        assertEquals("2", shownText(screens[0].findViewById(R.id.tv_total_slice)));
        // 300×180 is 5.4 m² for each slab; the second one's 扣尺 of 0.4 leaves 5.0, so the total is
        // 10.400.
        assertEquals("10.400", shownText(screens[0].findViewById(R.id.tv_total_real_area)));
        saveAndConfirm(screens[0]);
        assertEquals("BILL_SL_CGRK", bill().get("billType").getAsString());
        assertEquals(2, bill().getAsJsonArray("billDtl").size());
        assertEquals(0, new BigDecimal("10.4").compareTo(bill().getAsJsonObject("billHead").get("totalArea").getAsBigDecimal()));
    }
}
