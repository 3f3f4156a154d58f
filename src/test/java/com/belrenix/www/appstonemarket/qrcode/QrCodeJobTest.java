package com.belrenix.www.appstonemarket.qrcode;

import com.belrenix.www.appstonemarket.HostApplication;
import static com.belrenix.www.appstonemarket.JobTestSupport.idleWait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.belrenix.www.appstonemarket.JobTestSupport;
import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.AppAboutUsActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.qrcode.decode.source.BitmapLuminanceSource;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** An outbound order's QR code is shown, saved by a long press, and the saved picture decodes. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeJobTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.start(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        JobTestSupport.stop();
    }

    @Test
    public void showSaveAndDecodeTheOutboundQrCode() throws Exception {
        // What OutstoreHistroyActivity's QR icon does with the order's qrCode (the screen itself stops at
        // the first commit's blank keys object.getString("") while reading the order, so its host is used here).
        String qrCode = StubServer.store().find("outbounds", "outstoreId", "CK20261201001").get("qrCode").getAsString();
        AppAboutUsActivity host = Robolectric.buildActivity(AppAboutUsActivity.class).setup().get();
        DialogManager.getInstance().showQrCodeDialog(host, QrCodeUtil.encodeQrCode(qrCode, 500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);

        // a long press saves the picture
        // where the app keeps pictures: its image dir once its start-up set it (in this JVM: a test before may have), else
        // the external files' image dir
        String imageDir = com.belrenix.www.appstonemarket.application.BelreNixApplication.getImageDir();
        File dir = imageDir != null ? new File(imageDir) : new File(host.getExternalFilesDir(null), "image");
        java.util.List<String> had = dir.exists() ? java.util.Arrays.asList(dir.list()) : java.util.Collections.emptyList();
        int before = had.size();
        longPress(dialog.findViewById(R.id.img_qr_code));
        idleWait(() -> dir.exists() && dir.list().length == before + 1);
        File saved = java.util.Arrays.stream(dir.listFiles()).filter(f -> !had.contains(f.getName())).findFirst().get();
        idleWait(() -> decode(saved) != null);

        // the saved picture decodes back to the order's code
        Bitmap picture = decode(saved);
        assertEquals(500, picture.getWidth());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(picture)))).getText();
        assertEquals(qrCode, text);
    }

    /** A finger held on the view's centre past the long-press time, then lifted. */
    private static void longPress(View v) throws InterruptedException {
        JobTestSupport.waitUntil(() -> v.getWidth() > 0);   // the dialog laid out
        int[] at = new int[2];
        JobTestSupport.seen(v).getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap decode(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
