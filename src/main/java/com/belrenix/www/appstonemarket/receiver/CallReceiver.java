/*
 * Handles phone broadcasts in two ways. For an outgoing-call broadcast, it logs the dialled number
 * and posts it on the default EventBus. For any other broadcast this receiver gets, it registers a
 * call-state listener with the TelephonyManager. That listener only logs a separate marker for the
 * idle, off-hook and ringing states.
 */
package com.belrenix.www.appstonemarket.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.belrenix.www.appstonemarket.util.Holders;

import de.greenrobot.event.EventBus;

import com.orhanobut.logger.Logger;

public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {

            String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            Logger.d("call OUT1:" + phoneNumber);//拨出号码
            // The number is wrapped in a Holders.NameHolder so that subscribers on the default
            // EventBus receive it as an event.
            EventBus.getDefault().post(new Holders.NameHolder(phoneNumber));
        } else {

            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The listener is this receiver's own field, and LISTEN_CALL_STATE limits the
            // callbacks to onCallStateChanged; listen is called again on every non-outgoing
            // broadcast.
            telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);//监听通话状态
        }
    }

    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:  //空闲状态
                    Logger.d("aaaa");
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:// 摘机(接听)
                    Logger.d("bbbb");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:  //响铃状态
                    Logger.d("cccc");
                    break;
                default:
                    break;
            }
        }
    };
}
