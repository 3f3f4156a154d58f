// Stand-in for the vivo push SDK's message receiver (com.vivo.push.sdk.OpenClientPushMessageReceiver; not
// served). The app's manifest declares a receiver extending it; this host delivers no vivo messages.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
}
