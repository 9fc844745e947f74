/*
 * Sends every message to logcat and, once init has given a folder, also appends it with a time
 * stamp to a file named after the current day. All level methods funnel into one synchronized
 * writer, so lines from different threads never interleave in the file. The flag and folder are
 * static state read on every call; until init runs, output goes to logcat only.
 */
package com.prideza.sdk2.util;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's log: to logcat under "PrinterSdk" while enabled, and to a day's file in the folder
 * given to init when there is one.
 */
public final class KLog {
    private static final String TAG = "PrinterSdk";
    private static boolean enabled = true;
    private static File folder;

    private KLog() {
    }

    /**
     * Can be called again at any time; a null folder turns file output off.
     */
    public static void init(boolean enable, File logFolder) {
        enabled = enable;
        folder = logFolder;
    }

    public static void i(String message) {
        i(TAG, message);
    }

    public static void i(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    public static void d(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void w(String tag, String message) {
        write(Log.WARN, tag, message);
    }

    public static void e(String message) {
        e(TAG, message);
    }

    public static void e(String tag, String message) {
        write(Log.ERROR, tag, message);
    }

    public static void e(String tag, Throwable error) {
        StringWriter trace = new StringWriter();
        // The whole stack trace, causes included, becomes the message.
        error.printStackTrace(new PrintWriter(trace));
        write(Log.ERROR, tag, trace.toString());
    }

    private static synchronized void write(int priority, String tag, String message) {
        if (!enabled) {
            return;
        }
        // A null or empty tag falls back to "PrinterSdk".
        String name = tag == null || tag.isEmpty() ? TAG : tag;
        Log.println(priority, name, String.valueOf(message));
        // Logcat has already been written, so a folder that cannot be created loses only the file
        // copy.
        if (folder == null || !(folder.isDirectory() || folder.mkdirs())) {
            return;
        }
        Date now = new Date();
        // One Date feeds both the file name and the stamp, so a line written at midnight goes to
        // the file whose date matches its stamp. Each call makes new formatters because
        // SimpleDateFormat is not thread-safe.
        File file = new File(folder, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".log");
        try (FileWriter out = new FileWriter(file, true)) {
            out.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + name + ": " + message + "\n");
        } catch (IOException ignored) {
            // Logging never stops printing.
        }
    }
}
