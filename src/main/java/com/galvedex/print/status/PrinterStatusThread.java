/*
 * Works out the printer's status from a status node or from reply bytes, keeps it in static fields
 * and passes it on to listeners and other status holders. run polls while its gate holds. On each
 * pass it either reads a status node or sends a four-byte query through PrinterConfig.sendCommand,
 * and the reply is parsed in the callback that queryStatus builds. In read-thread mode, the
 * constructor also registers this object with USBReadThread, so forwarded bytes reach
 * statusCallback. Every path ends in dispatchStatus. The static fields are shared by the polling
 * thread, the reply callbacks and the reader thread.
 */
package com.galvedex.print.status;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.galvedex.print.callback.PrintCallback;
import com.galvedex.print.config.PrinterConfig;
import com.galvedex.print.usb.UsbPrinter2;
import com.galvedex.printerlib.IminPrintUtils;
import com.galvedex.printerlib.print.PrintUtils;
import com.galvedex.printerlib.util.BytesUtil;
import com.galvedex.printerlib.util.LogUtils;
import com.galvedex.printerlib.util.Utils;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;

public class PrinterStatusThread implements Runnable, StatusCallback {
    public static final String TAG = "IminPrintUtils_PrinterStatusThread";
    /**
     * Single listener that gets every dispatched status, whatever isSPI is.
     */
    public static PrinterStatusListener callback;
    /**
     * Listeners stored under the keys from addCallback. The skip-list keeps the keys sorted, so
     * dispatchStatus calls listeners in key order. A non-empty map also stops run from making idle
     * queries and makes it send SPI queries instead.
     */
    public static volatile ConcurrentSkipListMap<Long, PrinterStatusListener> callbacks = new ConcurrentSkipListMap<>();
    public static volatile long key = 0;
    public static boolean preOK = true;
    public boolean running = true;
    /**
     * Latest status, -1 until a reading arrives. It is written by the reply callback, run,
     * statusCallback and setStatus.
     */
    public static volatile int printerStatus = -1;
    /**
     * Status read from the status node. The values -1 and 99 are treated as no usable node
     * reading.
     */
    public static volatile int modelStatus = -1;
    /**
     * One-byte reply pattern checked by statusCallback. ffReplyCount counts how many replies in a
     * row matched it.
     */
    public byte[] ffReply = new byte[]{-1};
    public int ffReplyCount = 0;
    public static volatile long lastKey = 0;


    /**
     * Maps a serial reply's last byte to a status code: 0x00 gives -1, 0x12 gives 0, 0x1A gives 5,
     * and 0x16 or 0x32 give 99. Every other value comes back unchanged, so the listed cases behave
     * like the default. The caller passes a signed byte, so 0xFF arrives as -1 and returns -1.
     */
    public static int convertStatus(int status) {
        LogUtils.d(TAG, "返回值 0 1 " + status);
        switch (status) {
            case 0x00:
                return -1;
            case 0x12:
                return 0;
            case 0x1A:
                return 5;
            case 0x16:
                return 99;
            case 0x32:
                return 99;
            case 0x07:
            case 0x08:

            case 0x1:
            case 0x3:
                return status;
            default:
                return status;
        }
    }

    public PrinterStatusThread() {
        if (PrinterConfig.getInstance().isReadThreadMode()) {
            USBReadThread.setStatusListener(this);
        }
    }

    public static void addCallback(PrinterStatusListener callback) {
        // Keeps a new key from reusing the last one handed out. Starting from key 0 and lastKey 0, the
        // first call stores at 1 and the next at 2.
        if (key == lastKey) {
            key++;
        }
        callbacks.put(key, callback);
        lastKey = key;
        // Leaves key one past the stored entry, so the next call normally skips the bump above and
        // stores at key directly.
        key++;
    }


    /**
     * Lets run have only one SPI query in flight while listeners are registered. run clears it
     * before queryStatus(true), and dispatchStatus sets it again when isSPI is true.
     */
    public static boolean pending = true;

    /**
     * Sends the status query; the reply arrives in readCallback, which parses it into
     * printerStatus and then dispatches it. When msg is null or empty, the previous printerStatus
     * is dispatched.
     */
    public final void queryStatus(final boolean isSPI) {
        PrintCallback readCallback = new PrintCallback() {
            @Override
            public void printResult(boolean isSuccess, byte[] msg) {
                LogUtils.d(TAG, "返回值 0 " + isSuccess + "    " + Arrays.toString(msg));
                if (msg != null && msg.length > 0) {
                    // A 0x72 followed by a byte makes that byte decide the status: 0x30 gives 0,
                    // 0x34 gives 5, and anything else gives 7.
                    int crIndex = BytesUtil.bytesToIndex(msg, (byte) 0x72);
                    if (crIndex != -1 && msg.length >= 2 && msg.length > crIndex + 1) {
                        switch (msg[crIndex + 1]) {
                            case (byte) 0x30:
                                printerStatus = 0;
                                break;
                            case (byte) 0x34:
                                printerStatus = 5;
                                break;
                            default:
                                printerStatus = 7;
                                break;
                        }
                    } else if (PrinterConfig.getInstance().isSerialPort()) {
                        // Serial port: only the last byte counts, translated by convertStatus.
                        printerStatus = convertStatus((int) msg[msg.length - 1]);
                    } else {
                        // If neither 0x12 nor 0x31 occurs anywhere in the reply, the last byte is
                        // parsed; otherwise parseStatus gets 0. For example, the reply {0x10,
                        // 0x12} contains 0x12, so the result is parseStatus(0).
                        int printerIndex = BytesUtil.bytesToIndex(msg, (byte) 0x12);
                        int readIndex = BytesUtil.bytesToIndex(msg, (byte) 0x31);
                        printerStatus = PrinterConfig.getInstance().parseStatus(
                                printerIndex == -1 && readIndex == -1 ? msg[msg.length - 1] : (byte) 0);
                        // Merges the node reading. A node value of -1 or 99 takes on the parsed
                        // status. A nonzero node value that differs replaces the parsed one, and a
                        // node value of 0 never overrides it.
                        if (PrinterConfig.getInstance().hasStatusNode()) {
                            String modelID = Utils.getModelId();
                            modelStatus = PrinterStatusManager.parseStatusCode(modelID.contains("P4")
                                    ? PrinterStatusManager.readD4Status() : PrinterStatusManager.readV3Status());
                            if (modelStatus == -1 || modelStatus == 99) {
                                modelStatus = printerStatus;
                            } else {
                                if (printerStatus != modelStatus && modelStatus != 0) {
                                    printerStatus = modelStatus;
                                }
                            }
                        }
                    }
                }
                LogUtils.d(TAG, "返回值 " + isSuccess + "    " + Arrays.toString(msg) + "    " + printerStatus);
                // isSPI is passed through, so the reply to an SPI query also reaches the listener
                // map and sets pending again.
                dispatchStatus(isSPI, printerStatus);
            }
        };
        PrinterConfig.getInstance().sendCommand(new byte[4], PrinterConfig.getInstance().getPort(), true, readCallback);
    }

    /**
     * Notifies the single callback first, then the keyed listeners when isSPI is true, then the
     * four status holders. An exception from any listener is caught here, which skips the rest of
     * the listeners and the holder updates for that status.
     */
    public final void dispatchStatus(boolean isSPI, int status) {
        try {
            if (callback != null) {
                callback.printerStatus(status);
            }
            LogUtils.d(TAG, "setCallBack==> " + status);
            if (isSPI) {
                pending = true;
                if (callbacks != null && callbacks.size() > 0) {
                    // A ConcurrentSkipListMap key set is weakly consistent, so adding or removing
                    // a listener during this loop does not throw ConcurrentModificationException.
                    Set<Long> keys = callbacks.keySet();
                    if (keys != null && keys.size() > 0) {
                        for (Long callbackKey : keys) {
                            PrinterStatusListener listener = callbacks.get(callbackKey);
                            if (listener != null) {
                                listener.printerStatus(status);
                            }
                        }
                    }
                }
            }
            PrinterStatusThread.setStatus(status);
            IminPrintUtils.setPrinterStatus(status);
            PrintUtils.setPrintStatus(status);
            PrinterConfig.setPrinterStatus(status);
        } catch (Exception error) {
            Log.d(TAG, " setCallBack error  = " + error.getMessage());
        }
    }

    /**
     * Writes under the class lock; the field is volatile as well.
     */
    public static void setStatus(int status) {
        synchronized (PrinterStatusThread.class) {
            printerStatus = status;
        }
    }

    /**
     * Removes only the first entry, in key order, that holds this exact instance, then stops. A
     * listener that was added twice keeps its second entry.
     */
    public static void removeCallback(PrinterStatusListener listener) {
        try {
            if (callbacks == null || callbacks.size() <= 0) {
                return;
            }
            if (listener != null) {
                Set<Long> keys = callbacks.keySet();
                if (keys == null || keys.size() <= 0) {
                    return;
                }
                for (Long callbackKey : keys) {
                    PrinterStatusListener registered = callbacks.get(callbackKey);
                    if (registered != null && registered == listener) {
                        if (registered.equals(listener)) {
                            Log.d(TAG, "8899898 clearCallback clearCallback  = ");
                            callbacks.remove(callbackKey);
                            break;
                        }
                    }
                }
            }
        } catch (Exception error) {
            Log.d(TAG, " clearCallback error  = " + error.getMessage());
        }
    }


    @Override
    public void run() {
        // Looper.loop below runs only after the polling loop ends, handles what is still queued
        // and returns, so the thread ends.
        Looper.prepare();
        while (running) {
            try {
                LogUtils.d(TAG, "IminPrintUtils------> PrinterStatusThread  " + UsbPrinter2.getInstance().printerOpened
                        + "   " + printerStatus + "    是否存在打印数据=》 " + (IminPrintUtils.printQueueListNor.size() == 0
                        && !IminPrintUtils.commitTransPrint && callbacks.size() == 0 && PrinterConfig.printQueueList.size() == 0));
                // Gate: polling goes on only if the status manager is available or the model is
                // not in the named set, and there is a status node or read-thread mode. Otherwise
                // the loop breaks and the thread ends.
                if ((PrinterStatusManager.available || !(Utils.getModel().equals("D1") || Utils.getModel().equals("D1-Pro") || Utils.getModel().contains("Max") || Utils.getModel().contains("MAX")))
                        && (PrinterConfig.getInstance().hasStatusNode() || PrinterConfig.getInstance().isReadThreadMode())) {
                    if (PrinterConfig.getInstance().hasStatusNode()) {
                        String modelID = Utils.getModelId();
                        modelStatus = modelID.contains("P4")
                                ? PrinterStatusManager.parseStatusCode(PrinterStatusManager.readD4Status())
                                : PrinterStatusManager.parseStatusCode(PrinterStatusManager.readV3Status());
                        // The node gives no usable value here. A query is sent only when nothing
                        // is printing: both queues empty, no transaction commit and no listeners.
                        // In either case printerStatus is dispatched as it stands.
                        if (modelStatus == -1 || modelStatus == 99) {
                            if (IminPrintUtils.printQueueListNor.size() == 0
                                    && !IminPrintUtils.commitTransPrint && callbacks.size() == 0 && PrinterConfig.printQueueList.size() == 0) {
                                queryStatus(true);
                            }
                        } else {
                            printerStatus = modelStatus;
                        }
                        dispatchStatus(false, printerStatus);
                    } else if (!IminPrintUtils.exitTransPrintGetByte && IminPrintUtils.printQueueListNor.size() == 0
                            && !IminPrintUtils.commitTransPrint && callbacks.size() == 0 && PrinterConfig.printQueueList.size() == 0) {
                        Log.i(TAG, "SPI 传入的参数===》: 正常情况下获取打印机状态 ");
                        queryStatus(false);
                    }
                    // With listeners registered, an SPI query is sent at most once per round trip,
                    // guarded by pending.
                    if (callbacks != null && callbacks.size() > 0) {
                        Log.i(TAG, "SPI 传入的参数===》: 事务打印获取打印机状态 === " + pending);
                        if (pending) {
                            pending = false;
                            queryStatus(true);
                        }
                    }
                } else {
                    break;
                }
            } catch (Exception error) {
                LogUtils.d(TAG, "IminPrintUtils------> PrinterStatusThread e " + error.getMessage());
            }
            // Waits one second between passes while the gate holds, otherwise two seconds. A
            // closed gate normally breaks out first, so the longer wait follows an exception.
            SystemClock.sleep((PrinterStatusManager.available || !(Utils.getModel().equals("D1") || Utils.getModel().equals("D1-Pro") || Utils.getModel().contains("Max") || Utils.getModel().contains("MAX")))
                    && (PrinterConfig.getInstance().hasStatusNode() || PrinterConfig.getInstance().isReadThreadMode()) ? 1000 : 2000);
        }
        Looper.myLooper().quitSafely();
        Looper.loop();
    }

    @Override
    public void statusCallback(boolean isSuccess, byte[] msg, byte[] msgResultPrintStatus) {
        try {
            LogUtils.d(TAG, "StatusThread 查询打印机状态或者 查询打印结果指令 getPrinterStatus --> \n接收到的指令==》 " + Arrays.toString(msg));
            if (isSuccess && msg != null && msg.length > 0) {
                int length = msg.length;
                // Counts 0xFF-only replies in a row; any other reply starts the count again.
                if (!BytesUtil.bytesEquals1(msg, ffReply)) ffReplyCount = 0;
                int crIndex = BytesUtil.bytesToIndex(msg, (byte) 0x72);
                if (crIndex != -1 && msg.length >= 2 && msg.length > crIndex + 1) {
                    switch (msg[crIndex + 1]) {
                        case (byte) 0x30:
                            printerStatus = 0;
                            break;
                        case (byte) 0x34:
                            printerStatus = 5;
                            break;
                        default:
                            printerStatus = 7;
                            break;
                    }
                    // Saves the byte after 0x72 in PrinterConfig.
                    PrinterConfig.setStatusByte(msg[crIndex + 1]);
                } else if (BytesUtil.bytesEquals1(msg, ffReply)) {
                    LogUtils.d(TAG, " StatusThread getPrinterStatus values = " + msg[0] + " ffReplyCount:次数" + ffReplyCount);
                    // On the 51st matching reply in a row (count above 50), the status becomes -1
                    // everywhere and the connection is reset.
                    ffReplyCount++;
                    if (ffReplyCount > 50) {
                        dispatchStatus(false, -1);
                        ffReplyCount = 0;
                        printerStatus = -1;
                        PrinterConfig.setStatusByte(-1);
                        PrinterConfig.getInstance().resetConnection();
                    }
                } else {
                    if (PrinterConfig.getInstance().isSerialPort()) {
                        printerStatus = convertStatus((int) msg[length - 1]);
                    } else {
                        int printerIndex = BytesUtil.bytesToIndex(msg, (byte) 0x12);
                        int readIndex = BytesUtil.bytesToIndex(msg, (byte) 0x31);
                        printerStatus = PrinterConfig.getInstance().parseStatus(
                                printerIndex == -1 && readIndex == -1 ? msg[length - 1] : (byte) 0);
                    }
                }
                // The two holders get the status before 104 is changed to 0, so they can keep 104
                // while printerStatus and the dispatch below carry 0.
                PrintUtils.setPrintStatus(printerStatus);
                IminPrintUtils.setPrinterStatus(printerStatus);
                LogUtils.d(TAG, "监听器是否是null statusstatusstatusstatus==>  " + printerStatus + "    " + (callback != null));
                if (printerStatus == 104) {
                    printerStatus = 0;
                }
            }
            // Runs even when isSuccess is false or msg is empty, and then re-dispatches the
            // previous printerStatus.
            dispatchStatus(false, printerStatus);
            LogUtils.d(TAG, " StatusThread getPrinterStatus values = " + msg[0] + " printerStatus:" + printerStatus);
        } catch (Exception error) {
            LogUtils.d(TAG, "onDataReceived " + error.getMessage());
        }
    }
}
