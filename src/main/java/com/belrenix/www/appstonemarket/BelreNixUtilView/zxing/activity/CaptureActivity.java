package com.belrenix.www.appstonemarket.BelreNixUtilView.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the camera QR scanner (a device): there is no camera here, so the scan ends at once
 * as cancelled, with no result.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
