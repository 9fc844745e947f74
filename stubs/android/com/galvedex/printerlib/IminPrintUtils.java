/*
 * Stand-in for the built-in printer of iMin devices (a device; its SDK is not served here). It
 * keeps what it is given: bitmaps entered in a print buffer become printed when the buffer is
 * committed, raw commands are kept as sent, and cuts are counted.
 */
package com.galvedex.printerlib;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IminPrintUtils {

    /** Hears how a committed print buffer went: 0 printed, -1 not. */
    public interface PrintBufferCallback {
        void onResult(int resultCode);
    }

    private static IminPrintUtils instance;
    private static int openLog;

    private boolean initialized;
    private boolean buffering;
    private final List<Bitmap> buffer = new ArrayList<>();
    private final List<Bitmap> printed = Collections.synchronizedList(new ArrayList<>());
    private final List<int[]> commands = Collections.synchronizedList(new ArrayList<>());
    private int cuts;

    public static synchronized IminPrintUtils getInstance(Context context) {
        if (instance == null) {
            instance = new IminPrintUtils();
        }
        return instance;
    }

    public static void setIsOpenLog(int open) {
        openLog = open;
    }

    public void setInitIminPrinter(boolean isSpi) {
        initialized = true;
    }

    public void enterPrinterBuffer(boolean clean) {
        if (clean) {
            buffer.clear();
        }
        buffering = true;
    }

    public void printSingleBitmap(Bitmap bitmap, int alignment) {
        // The device takes the image at once; the caller may recycle it afterwards.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        if (buffering) {
            buffer.add(copy);
        } else if (initialized) {
            printed.add(copy);
        }
    }

    public void commitPrinterBuffer(PrintBufferCallback callback) {
        boolean ok = initialized && buffering;
        if (ok) {
            printed.addAll(buffer);
            buffer.clear();
        }
        if (callback != null) {
            callback.onResult(ok ? 0 : -1);
        }
    }

    public void exitPrinterBuffer(boolean commit) {
        if (commit && initialized) {
            printed.addAll(buffer);
        }
        buffer.clear();
        buffering = false;
    }

    public void partialCutPaper() {
        cuts++;
    }

    public void sendCommonCmd(int[] command) {
        commands.add(command.clone());
    }

    public void disConnectDevices() {
        initialized = false;
        buffering = false;
        buffer.clear();
    }

    public List<Bitmap> getPrinted() {
        return printed;
    }

    public List<int[]> getCommands() {
        return commands;
    }

    public int getCuts() {
        return cuts;
    }
}
