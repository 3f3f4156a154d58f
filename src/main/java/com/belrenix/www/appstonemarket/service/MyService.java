/*
 * A bound service that a client in the same process can reach directly. onBind returns a
 * LocalBinder whose getService hands back the service itself, and the client can then install a
 * MessageCallback through it. After that, each start request invokes the callback with a fixed
 * text.
 */
package com.belrenix.www.appstonemarket.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class MyService extends Service {

    /**
     * Holds at most one listener: setCallback replaces it, and null turns delivery off.
     */
    MessageCallback callback = null;

    public void setCallback(MessageCallback callback) {
        this.callback = callback;
    }

    public class LocalBinder extends Binder {
        public MyService getService() {
            return MyService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        LocalBinder binder = new LocalBinder();
        return binder;
    }

    /**
     * Each start request delivers one message to the current callback, if one is set.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //此处支持实时回调Activity中的事件

        if (callback != null) {
            callback.onMessage("asda");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public interface MessageCallback {
        void onMessage(String msg);
    }

    public MessageCallback getCallback() {
        return this.callback;
    }
}
