package com.belrenix.www.appstonemarket.service;

import static com.belrenix.www.appstonemarket.JobTestSupport.idleWait;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;

import com.belrenix.www.appstonemarket.BelreNixUtilView.Print.PrintActivity;
import com.belrenix.www.appstonemarket.HostApplication;
import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;

import java.util.Collections;
import java.util.HashSet;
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
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import zpSDK.zpSDK.zpBluetoothPrinter;

/** Issue 7, job 9: an outbound slip loaded by its QR code is printed on the label printer's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
public class PrintSlipJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(false);
        JobTestSupport.saveUser(StubServer.store().find("users", "userCode", "U0001"));
        zpBluetoothPrinter.PRINTED.clear();
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void printABlockOutboundSlip() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice printer = bluetooth.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(bluetooth).setBondedDevices(new HashSet<>(Collections.singletonList(printer)));
        shadowOf(bluetooth).setEnabled(true);

        PrintActivity screen = Robolectric.buildActivity(PrintActivity.class,
                new Intent().putExtra("qrCode", "QR20261201001")).setup().get();
        idleWait(() -> "获取完毕".equals(ShadowToast.getTextOfLatestToast()));

        ListView devices = screen.findViewById(R.id.listView1);
        shadowOf(devices).performItemClick(0);
        screen.findViewById(R.id.button1).performClick();
        Dialog pick = ShadowDialog.getLatestDialog();
        pick.findViewById(R.id.layout_print_list1).performClick();
        pick.findViewById(R.id.tv_commit).performClick();
        idleWait(() -> zpBluetoothPrinter.PRINTED.size() == 1);

        List<String> page = zpBluetoothPrinter.PRINTED.get(0);
        assertTrue(page.get(0), page.get(0).endsWith("00:11:22:33:44:55"));
        String all = String.join("\n", page);
        assertTrue(all, all.contains("发货单号 : CK20261201001"));
        assertTrue(all, all.contains("客户 : Demo User"));
        assertTrue(all, all.contains("HL-0001"));
    }
}
