/*
 * Runs the port reader loop on its own looper thread, about every 50 ms plus the sleeps of each
 * branch. While the status gate shared with PrinterStatusThread holds, every pass reads up to
 * readBufferSize bytes. readRetriesLeft lets a waiting task be completed with partial data, and
 * statusCheckCountdown spaces out status checks when no task waits. When the gate is closed, it
 * reads only while a task waits and completes that task with the first read. A completed task has
 * its callback invoked and is removed from printReadList. Then readBuffer and readRetriesLeft are
 * reset and PrintThread.printing is set.
 */
package com.galvedex.print.status;

import android.os.Looper;
import android.os.SystemClock;

import com.galvedex.print.bean.PrintTask;
import com.galvedex.print.config.PrintThread;
import com.galvedex.print.config.PrinterConfig;
import com.galvedex.print.serial.SerialPrinter;
import com.galvedex.print.usb.UsbPrinter2;
import com.galvedex.printerlib.IminPrintUtils;
import com.galvedex.printerlib.util.BytesUtil;
import com.galvedex.printerlib.util.LogUtils;
import com.galvedex.printerlib.util.Utils;

import java.util.Arrays;

/**
 * Reads the USB or serial port on every pass and accumulates the bytes in readBuffer. It
 * completes the head PrintTask of printReadList according to the length of that task's read
 * buffer. When no read task is waiting, the accumulated bytes are forwarded to statusListener.
 */
public class USBReadThread implements Runnable {

    public static final String TAG = "IminPrintUtils_USBReadThread";
    public boolean running = true;
    /**
     * Set back to true once resetPrint drops below zero; the countdown runs only while this is
     * false.
     */
    public boolean isPrinting = true;
    public static StatusCallback statusListener;
    /**
     * Passes a waiting task may spend before it is completed with whatever has arrived. Completion
     * happens at readRetriesLeft <= 1, so the default of 50 allows 49 waiting passes.
     */
    public static int defaultReadRetries = 50;
    /**
     * Countdown of idle passes that have queued print jobs. Starting at 8, the ninth such pass
     * takes it to -1 and sets isPrinting. Each of these passes adds 500 ms of sleep, and any other
     * idle pass resets the count to 8.
     */
    public static volatile int resetPrint = 0x08;

    public static void setStatusListener(StatusCallback statusListener) {
        USBReadThread.statusListener = statusListener;
    }

    /**
     * Maximum number of bytes taken by one read, 128.
     */
    public int readBufferSize = 0x80;
    public int readRetriesLeft = defaultReadRetries;

    public byte[] temp = new byte[]{0x10, 0x12};
    /**
     * Passes without a waiting task between status checks. The count restarts at 5 whenever a task
     * waits.
     */
    public int statusCheckCountdown = 0x05;

    @Override
    public void run() {
        Looper.prepare();
        byte[] readBuffer = new byte[0];
        while (running) {
            try {
                SystemClock.sleep(50);
                // Runs only when no read task waits.
                if (PrinterConfig.printReadList.size() == 0) {
                    LogUtils.e(TAG, "  ,printQueueList.size()==》 " + PrinterConfig.printQueueList.size() + "  ,isPrinting=>  " + isPrinting + " ,resetPrint=>" + resetPrint);
                    if (PrinterConfig.printQueueList.size() > 0 && !isPrinting && !IminPrintUtils.exitTransPrintGetByte) {
                        resetPrint--;
                        SystemClock.sleep(500);
                        if (resetPrint < 0) {
                            isPrinting = true;
                            resetPrint = 0x08;
                        }
                    }else{
                        resetPrint = 0x08;
                    }
                }
                int readLength = 0;
                byte[] readBufferNew = new byte[readBufferSize];
                if ((PrinterStatusManager.available || !(Utils.getModel().equals("D1")
                        || Utils.getModel().equals("D1-Pro") ||Utils.getModel().equals("D1 Pro")|| Utils.getModel().contains("Max") || Utils.getModel().contains("MAX")))
                        && (PrinterConfig.getInstance().hasStatusNode() || PrinterConfig.getInstance().isReadThreadMode())) {
                    if (!PrinterConfig.getInstance().isSerialPort()) {
                        readLength = UsbPrinter2.getInstance().readData(readBufferNew);// 每次最多读取 readBufferSize 个字节
                    } else {
                        readLength = SerialPrinter.getInstance().readBytes(readBufferNew);
                    }
                    if (readBuffer.length == 0) {
                        // For the first read, a negative length keeps one zero byte: readLength -1
                        // gives {0}, while 0 keeps the buffer empty. Later reads are appended only
                        // when their length is positive.
                        readBuffer = Arrays.copyOf(readBufferNew, readLength < 0 ? 1 : readLength);
                    } else {
                        // 把本次数据加到后面开始的位置
                        if (readLength > 0) {
                            byte[] received = Arrays.copyOf(readBufferNew, readLength);
                            readBuffer = BytesUtil.byteNotNull(readBuffer);
                            readBuffer = BytesUtil.byteMerger(readBuffer, received);
                        }
                    }
                    LogUtils.d(TAG, "传入的参数===》1:  hhhhhhh888888 ,write 事务打印==>  " + Arrays.toString(readBuffer) + "     " + readRetriesLeft + "   " + PrinterConfig.printReadList.size());
                    if (PrinterConfig.printReadList != null && PrinterConfig.printReadList.size() > 0) {
                        statusCheckCountdown = 0x05;
                        PrintTask readTask = PrinterConfig.printReadList.peek();
                        if (readTask != null) {
                            readBuffer = BytesUtil.byteNotNull(readBuffer);
                            LogUtils.d(TAG, "printReadList.size() hhhhhhh888888---== " + PrinterConfig.printReadList.size() + "  ，readTask.getReadBuffer().length==>" + readTask.getReadBuffer().length + " ，USB返回的数据  " + Arrays.toString(readBuffer) + "   ,readBuffer.length==>  " + readBuffer.length + "   ,readRetriesLeft==>  " + readRetriesLeft);
                            // Three-byte task: succeeds as soon as 0x72 appears anywhere in the
                            // buffer. Otherwise, once the retries run out, it is completed with
                            // printResult(false), and that failure is not forwarded to
                            // statusListener.
                            if (readTask.getReadBuffer().length == 3) {
                                int index = BytesUtil.bytesToIndex(readBuffer, (byte) 0x72);
                                if (index != -1) {
                                    readTask.getCallback().printResult(true, readBuffer);
                                    PrinterConfig.printReadList.remove();
                                    if (statusListener != null) {
                                        statusListener.statusCallback(true, readBuffer, null);
                                    }
                                    readBufferNew = new byte[readBufferSize];
                                    readBuffer = new byte[0];
                                    readRetriesLeft = defaultReadRetries;
                                    PrintThread.printing = true;
                                }  else {
                                    readRetriesLeft--;
                                    if (readRetriesLeft <= 1) {
                                        readTask.getCallback().printResult(false, readBuffer);
                                        PrinterConfig.printReadList.remove();
                                        readBufferNew = new byte[readBufferSize];
                                        readBuffer = new byte[0];
                                        readRetriesLeft = defaultReadRetries;
                                        PrintThread.printing = true;
                                    }
                                }
                            } else if (readTask.getReadBuffer().length == 4) {
                                // Swift printers complete on the first pass. Other printers wait
                                // while nothing has come or the first byte is 0x00, and complete
                                // at once on any other first byte.
                                if (!PrinterConfig.getInstance().getPrinterName().contains("Swift")) {
                                    if (readBuffer.length == 0 || readBuffer[0] == 0x00) {
                                        readRetriesLeft--;
                                        // 首字节为00时需连续多次读取后才回调
                                        if (readRetriesLeft <= 1) {
                                            readTask.getCallback().printResult(true, readBuffer);
                                            PrinterConfig.printReadList.remove();
                                            if (statusListener != null) {
                                                statusListener.statusCallback(true, readBuffer, null);
                                            }
                                            readBufferNew = new byte[readBufferSize];
                                            readBuffer = new byte[0];
                                            readRetriesLeft = defaultReadRetries;
                                            PrintThread.printing = true;
                                            // On the serial port, a read that returned -1 on the
                                            // completing pass also sets the status to -1.
                                            if (PrinterConfig.getInstance().isSerialPort() && readLength == -1) {
                                                PrinterStatusThread.printerStatus = -1;
                                                IminPrintUtils.setPrinterStatus(-1);
                                            }
                                        }
                                    } else {
                                        // 不是00值直接认为读取完毕 并开始下一张回调
                                        readTask.getCallback().printResult(true, readBuffer);
                                        PrinterConfig.printReadList.remove();
                                        if (statusListener != null) {
                                            statusListener.statusCallback(true, readBuffer, null);
                                        }
                                        readBufferNew = new byte[readBufferSize];
                                        readBuffer = new byte[0];
                                        readRetriesLeft = defaultReadRetries;
                                        PrintThread.printing = true;
                                    }
                                } else {
                                    readTask.getCallback().printResult(true, readBuffer);
                                    PrinterConfig.printReadList.remove();
                                    if (statusListener != null) {
                                        statusListener.statusCallback(true, readBuffer, null);
                                    }
                                    readBufferNew = new byte[readBufferSize];
                                    readBuffer = new byte[0];
                                    readRetriesLeft = defaultReadRetries;
                                    PrintThread.printing = true;
                                }
                            } else if (readTask.getReadBuffer().length == 19) {
                                // Nineteen-byte task: completes once 12 bytes are buffered, or
                                // with fewer after the retries run out. Either way printResult
                                // gets true, and nothing is forwarded to statusListener.
                                if (readBuffer.length < 12) {
                                    readRetriesLeft--;
                                    if (readRetriesLeft <= 1) {
                                        readTask.getCallback().printResult(true, readBuffer);
                                        PrinterConfig.printReadList.remove();
                                        readBufferNew = new byte[readBufferSize];
                                        readBuffer = new byte[0];
                                        readRetriesLeft = defaultReadRetries;
                                        PrintThread.printing = true;
                                    }
                                } else {
                                    readTask.getCallback().printResult(true, readBuffer);
                                    PrinterConfig.printReadList.remove();
                                    readBufferNew = new byte[readBufferSize];
                                    readBuffer = new byte[0];
                                    readRetriesLeft = defaultReadRetries;
                                    PrintThread.printing = true;
                                }
                            } else if (readTask.getReadBuffer().length == 5) {
                                // Five-byte task: the same rule as the nineteen-byte task, with a
                                // threshold of 2 bytes.
                                if (readBuffer.length < 2) {
                                    readRetriesLeft--;
                                    if (readRetriesLeft <= 1) {
                                        readTask.getCallback().printResult(true, readBuffer);
                                        PrinterConfig.printReadList.remove();
                                        readBufferNew = new byte[readBufferSize];
                                        readBuffer = new byte[0];
                                        readRetriesLeft = defaultReadRetries;
                                        PrintThread.printing = true;
                                    }
                                } else {
                                    readTask.getCallback().printResult(true, readBuffer);
                                    PrinterConfig.printReadList.remove();
                                    readBufferNew = new byte[readBufferSize];
                                    readBuffer = new byte[0];
                                    readRetriesLeft = defaultReadRetries;
                                    PrintThread.printing = true;
                                }
                            }
                        } else {
                            PrinterConfig.printReadList.remove();
                        }
                    } else {
                        // No task waiting: on every fifth pass the buffer's last byte is compared
                        // with a fixed set of values. On a match the whole buffer is forwarded,
                        // then cleared unless it contains 0x72, so a buffer holding 0x72 keeps
                        // growing.
                        statusCheckCountdown--;
                        if (statusCheckCountdown == 0) {
                            readBuffer = BytesUtil.byteNotNull(readBuffer);
                            // Nothing read yet: no status to forward, and the count starts again.
                            if (statusListener != null && readBuffer.length > 0) {
                                LogUtils.d(TAG, "传入的参数===》1: 读取==>  " + readBuffer[readBuffer.length - 1]);
                                if (readBuffer[readBuffer.length - 1] == 0x16
                                        || readBuffer[readBuffer.length - 1] == 0x1A
                                        || readBuffer[readBuffer.length - 1] == 0x12
                                        || readBuffer[readBuffer.length - 1] == 0x31
                                        || readBuffer[readBuffer.length - 1] == 0x32
                                        || readBuffer[readBuffer.length - 1] == 0x34
                                        || readBuffer[readBuffer.length - 1] == 0x30
                                        || readBuffer[readBuffer.length - 1] == 0x52
                                        || readBuffer[readBuffer.length - 1] == 0x20
                                        || readBuffer[readBuffer.length - 1] == 0x40
                                        || readBuffer[readBuffer.length - 1] == 0x56
                                        || readBuffer[readBuffer.length - 1] == 0x08
                                        || readBuffer[readBuffer.length - 1] == 0x28
                                ) {
                                    statusListener.statusCallback(true, readBuffer, null);
                                    int index = BytesUtil.bytesToIndex(readBuffer, (byte) 0x72);
                                    if (index == -1) {
                                        readBuffer = new byte[0];
                                    }
                                }
                            }
                            statusCheckCountdown = 0x05;
                        }
                    }
                    // Pending print jobs keep the wait short at 10 ms. Otherwise a buffer shorter
                    // than 2 bytes, such as the {0} from a failed first read, is dropped before
                    // waiting 100 ms.
                    if (PrinterConfig.printQueueList.size() > 0) {
                        SystemClock.sleep(10);
                    } else {
                        if (readBuffer.length < 0x02) {
                            readBuffer = new byte[0];
                        }
                        SystemClock.sleep(100);
                    }
                } else {
                    // 仅在有待读取任务时读取并回调
                    LogUtils.d(TAG, "传入的参数===》1:  hhhhhhh888888 ,write 事务打印==>  " + Arrays.toString(readBuffer) + "     " + PrinterConfig.printReadList.size());
                    if (PrinterConfig.printReadList.size() > 0) {
                        // Reads only through the USB reader here, even on a serial setup. The head
                        // task is completed at once with the buffered bytes, and a negative read
                        // length sets the status to -1.
                        readLength = UsbPrinter2.getInstance().readData(readBufferNew);
                        if (readBuffer.length == 0) {
                            readBuffer = Arrays.copyOf(readBufferNew, readLength < 0 ? 1 : readLength);
                        } else if (readLength > 0) {
                            byte[] received = Arrays.copyOf(readBufferNew, readLength);
                            readBuffer = BytesUtil.byteNotNull(readBuffer);
                            readBuffer = BytesUtil.byteMerger(readBuffer, received);
                        }
                        if (readLength < 0) {
                            PrinterStatusThread.printerStatus = -1;
                            IminPrintUtils.setPrinterStatus(-1);
                        }
                        PrintTask readTask = PrinterConfig.printReadList.peek();
                        if (readTask != null) {
                            readTask.getCallback().printResult(true, readBuffer);
                            PrinterConfig.printReadList.remove();
                            if (statusListener != null) {
                                statusListener.statusCallback(true, readBuffer, null);
                            }
                            readBufferNew = new byte[readBufferSize];
                            readBuffer = new byte[0];
                            readRetriesLeft = defaultReadRetries;
                            PrintThread.printing = true;
                        } else {
                            PrinterConfig.printReadList.remove();
                        }
                        SystemClock.sleep(50);
                        // Skips the sleep at the end of the loop, so the next read follows after
                        // 50 ms here plus the 50 ms at the top.
                        continue;
                    }
                    // Nothing to read: waits a second and drops any partial buffer.
                    SystemClock.sleep(1000);
                    readBuffer = new byte[0];
                    continue;
                }
            } catch (Exception e) {
                LogUtils.d(TAG, "传入的参数===》:,e.getMessage()==>  " + e.getMessage());
            }
            // The wait at the end of the pass is 10 ms for the serial port or a printer whose name
            // contains the given word, and 50 ms otherwise.
            SystemClock.sleep((PrinterConfig.getInstance().isSerialPort() || PrinterConfig.getInstance().getPrinterName().contains("Swift")) ? 10 : 50);
        }
        // Stopped: the loop below handles what is still queued and returns, so the thread ends.
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
