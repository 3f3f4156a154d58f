// Part of the ActiveAndroid stand-in: its log helper (com.activeandroid.util.Log), writing to Android's log.
package com.activeandroid.util;

public final class Log {
    private Log() {
    }

    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, String.valueOf(msg));
    }
}
