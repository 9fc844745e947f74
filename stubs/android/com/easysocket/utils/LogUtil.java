/* Stand-in for EasySocket: its log, to logcat. */
package com.easysocket.utils;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "EasySocket";

    private LogUtil() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
