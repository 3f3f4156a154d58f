// Stand-in for the net-state monitor's NetUtils (com.caption.netmonitorlibrary.netStateLib.NetUtils): the kind of
// network the device is on now (WIFI, CMNET for mobile data, NONE).
package com.caption.netmonitorlibrary.netStateLib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {
    public enum NetType {
        WIFI, CMNET, CMWAP, NONE
    }

    public static NetType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        String extra = info.getExtraInfo();
        return extra != null && extra.toLowerCase().equals("cmwap") ? NetType.CMWAP : NetType.CMNET;
    }
}
