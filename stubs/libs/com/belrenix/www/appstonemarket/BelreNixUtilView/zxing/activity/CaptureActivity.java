package com.belrenix.www.appstonemarket.BelreNixUtilView.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.belrenix.www.appstonemarket.qrcode.decode.source.BitmapLuminanceSource;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Stand-in for the camera QR scanner (a device): there is no camera here, so what it sees is the picture
 * that the system property scan.picture names. Its QR code, decoded with ZXing, is answered as the
 * scanner answers (result code 0xA1, the text as "qr_scan_result"). With no picture named, or no code
 * in it, the scan ends as cancelled, with no result.
 */
public class CaptureActivity extends Activity {
    static final int RESULT_SCANNED = 0xA1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = decode(System.getProperty("scan.picture"));
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_SCANNED, new Intent().putExtra("qr_scan_result", text));
        }
        finish();
    }

    private static String decode(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(path)) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            return picture == null ? null
                    : new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(picture)))).getText();
        } catch (IOException | ReaderException e) {
            return null;
        }
    }
}
