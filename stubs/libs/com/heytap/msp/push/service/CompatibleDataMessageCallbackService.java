// Stand-in for the OPPO push SDK's message service (com.heytap.msp.push.service.
// CompatibleDataMessageCallbackService; not served). This host delivers no OPPO messages.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CompatibleDataMessageCallbackService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
