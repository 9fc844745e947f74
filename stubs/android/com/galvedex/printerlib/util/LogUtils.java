/* Stand-in for the iMin printer SDK's log (not served here): to logcat. */
package com.galvedex.printerlib.util;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void e(String tag, String message) {
        Log.e(tag == null || tag.isEmpty() ? "IminPrinter" : tag, message);
    }
}
