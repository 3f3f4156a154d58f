// Stand-in for the net-state monitor's NetChangeObserver (com.caption.netmonitorlibrary.netStateLib.NetChangeObserver).
package com.caption.netmonitorlibrary.netStateLib;

public interface NetChangeObserver {
    void onNetConnected(NetUtils.NetType type);

    void onNetDisConnect();
}
