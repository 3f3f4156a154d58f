/*
 * Drives one scan-to-print job through the app's screens. setUp turns the stored demo user into
 * outbound-service staff and empties the printer's PRINTED log. The test pairs a Bluetooth device
 * and writes a QR picture whose path the scanner reads from the scan.picture system property. It
 * then walks MainActivity, ServiceMyActivity, CaptureActivity and PrintActivity in turn, handing
 * results between activities by hand through Robolectric shadows, and checks the lines the printer
 * recorded. tearDown clears the property and stops the environment so later tests start without a
 * picture.
 */
package com.belrenix.www.appstonemarket.service;

import static com.belrenix.www.appstonemarket.JobTestSupport.find;
import static com.belrenix.www.appstonemarket.JobTestSupport.idleWait;
import static com.belrenix.www.appstonemarket.JobTestSupport.nextStarted;
import static com.belrenix.www.appstonemarket.JobTestSupport.scrollTo;
import static com.belrenix.www.appstonemarket.JobTestSupport.tap;
import static com.belrenix.www.appstonemarket.JobTestSupport.waitUntil;
import static com.belrenix.www.appstonemarket.service.MarketServiceJobTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import com.belrenix.www.appstonemarket.BelreNixUtilView.Print.PrintActivity;
import com.belrenix.www.appstonemarket.BelreNixUtilView.zxing.activity.CaptureActivity;
import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.ServiceMyActivity;
import com.belrenix.www.appstonemarket.activity.home.MainActivity;
import com.belrenix.www.appstonemarket.qrcode.QrCodeUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import zpSDK.zpSDK.zpBluetoothPrinter;

/**
 * As outbound-service staff, scan an order's QR code and print its slip on the
 * label printer's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintSlipJobTest {

    @Before
    public void setUp() throws Exception {
        // The user edits are made on the store's own record and then passed to saveUser, so the
        // app runs as a user with type ckfw and the appManage_wdfw access.
        JobTestSupport.start(true);
        JsonObject staff = StubServer.store().find("users", "userCode", "U0001"); // the demo user as outbound-service staff
        staff.addProperty("userType", "ckfw");
        staff.getAsJsonObject("access").addProperty("appManage_wdfw", true);
        JobTestSupport.saveUser(staff);
        // PRINTED is a static list shared across tests, so it is emptied here; the test later
        // waits for exactly one entry in it.
        zpBluetoothPrinter.PRINTED.clear();
    }

    @After
    public void tearDown() {
        // Clearing scan.picture keeps this test's picture path from reaching a scan in a later
        // test.
        System.clearProperty("scan.picture");
        JobTestSupport.closeAll();
        JobTestSupport.stop();
    }

    /**
     * MainActivity > person tab > 服务中心 (ServiceMyActivity, server) > scan > 扫描: the scanner sees a picture of
     * order CK20261201001's code (made with the app's QrCodeUtil); the server knows the code, PrintActivity loads the
     * slip, and the slip is printed on the paired printer.
     */
    @Test
    public void scanAnOrderCodeAndPrintItsSlip() throws Exception {
        // Granted before any screen opens, so the scan, storage and printer steps run with these
        // permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice printer = bluetooth.getRemoteDevice("00:11:22:33:44:55");
        // The single bonded device is the one row PrintActivity's device list is later expected to
        // show; the adapter is also switched on.
        shadowOf(bluetooth).setBondedDevices(new HashSet<>(Collections.singletonList(printer)));
        shadowOf(bluetooth).setEnabled(true);
        // The picture is written before the scan starts, and the scanner is pointed at it through
        // the scan.picture property.
        File picture = File.createTempFile("order-code", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Encodes the order's QR text with the app's own QrCodeUtil, size argument 400, and
            // saves it as a full-quality PNG.
            QrCodeUtil.encodeQrCode("QR20261201001", 400).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("scan.picture", picture.getPath());
        // The order's block rows sit under the key bolcks. The two volume strings add up as
        // doubles to 5.550000000000001, and the last assertion expects 5.55, so the slip must
        // shorten that sum to two decimals.
        JsonArray blocks = StubServer.store().find("outbounds", "qrCode", "QR20261201001").getAsJsonArray("bolcks");
        blocks.get(0).getAsJsonObject().addProperty("blockNum", "3.70"); // 3.70 + 1.85 as doubles: 5.550000000000001
        blocks.get(1).getAsJsonObject().addProperty("blockNum", "1.85");

        MainActivity home = JobTestSupport.open(MainActivity.class, null);
        // The personal tab's content builds after the tap, so the service-centre entry is waited
        // for and scrolled into view before it is tapped.
        tap(home.findViewById(R.id.tab_personal));
        View root = home.getWindow().getDecorView();
        waitUntil(() -> find(root, R.id.layout_service_center) != null);
        tap(scrollTo(find(root, R.id.layout_service_center)));
        // nextStarted(home) returns the intent the tap launched, so ServiceMyActivity opens with
        // the extras the home screen set.
        ServiceMyActivity my = JobTestSupport.open(ServiceMyActivity.class, nextStarted(home));
        tap(my.findViewById(R.id.img_scan_qr_code));
        // The scan button shows a dialog of choices; the test waits until it holds a view with
        // text 扫描 and then taps that view.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "扫描") != null);
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "扫描"));
        Intent scan = nextStarted(my);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner is already finishing once opened. Robolectric does not deliver its result on
        // its own, so receiveResult passes its result code and intent back to ServiceMyActivity.
        CaptureActivity scanner = JobTestSupport.open(CaptureActivity.class, scan);
        assertTrue(scanner.isFinishing());
        shadowOf(my).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        // The scan result makes ServiceMyActivity post the code to isQrCodeExists.do exactly once
        // and start PrintActivity with the code in the qrCode extra.
        Intent print = nextStarted(my);
        assertEquals("QR20261201001", print.getStringExtra("qrCode"));
        assertEquals(1, StubServer.store().posts("/server/isQrCodeExists.do").size());
        PrintActivity screen = JobTestSupport.open(PrintActivity.class, print);
        // idleWait runs the looper until the latest toast reads 获取完毕; the device list is read only
        // after that.
        idleWait(() -> "获取完毕".equals(ShadowToast.getTextOfLatestToast()));
        // listView1 is expected to hold one row, the bonded device. Tapping it picks the printer
        // before button1 opens the print-choice dialog.
        ListView devices = screen.findViewById(R.id.listView1);
        waitUntil(() -> devices.getChildCount() == 1);
        tap(devices.getChildAt(0));   // the paired printer
        tap(screen.findViewById(R.id.button1));
        Dialog pick = ShadowDialog.getLatestDialog();
        // In that dialog layout_print_list1 is chosen and tv_commit confirms it; idleWait then
        // waits for PRINTED to hold one page.
        tap(pick.findViewById(R.id.layout_print_list1));
        tap(pick.findViewById(R.id.tv_commit));
        idleWait(() -> zpBluetoothPrinter.PRINTED.size() == 1);

        // Each PRINTED entry is one page as a list of strings. Its first string ends with the
        // tapped device's address, and the joined text must hold the order number, the customer, a
        // block code and the rounded total volume.
        List<String> page = zpBluetoothPrinter.PRINTED.get(0);
        assertTrue(page.get(0), page.get(0).endsWith("00:11:22:33:44:55"));
        String all = String.join("\n", page);
        assertTrue(all, all.contains("发货单号 : CK20261201001"));
        assertTrue(all, all.contains("客户 : Demo User"));
        assertTrue(all, all.contains("HL-0001"));
        assertTrue(all, all.contains("总体积 : 5.55立方米"));
    }
}
