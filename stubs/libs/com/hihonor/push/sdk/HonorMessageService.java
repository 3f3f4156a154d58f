// Stand-in for the Honor push SDK's message service (com.hihonor.push.sdk.HonorMessageService; not served).
// The app's manifest declares a service extending it; this host delivers no Honor messages.
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HonorMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
