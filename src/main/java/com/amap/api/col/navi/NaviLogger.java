package com.amap.api.col.navi;

import android.util.Log;

/**
 * Writes navigation events to Android's log.
 */
public final class NaviLogger {
    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
