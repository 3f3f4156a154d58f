// Stand-in for HMS Scan Kit's ScanUtil (com.huawei.hms.hmsscankit.ScanUtil), a camera scanner service: this host
// has no camera or scanner, so startScan opens nothing and answers that it could not start.
package com.huawei.hms.hmsscankit;

import android.app.Activity;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {
    public static final int SUCCESS = 0;
    public static final int ERROR_NO_CAMERA_PERMISSION = 1;

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        return ERROR_NO_CAMERA_PERMISSION;
    }
}
