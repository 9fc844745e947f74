/*
 * Runs a polling worker that drains the shared PrinterConfig.printQueue one task at a time and
 * sends each task's bytes to the printer chosen by PrinterConfig.connectType. The static printing
 * flag is the gate between the loop and printTask. The loop closes it before handing over the head
 * task, and printTask reopens it once the task has finished or failed. Asynchronous tasks with a
 * result listener are moved to PrinterConfig.resultQueue and leave the gate closed, so no further
 * task starts until printing is set true again.
 */
package com.galvedex.print.config;

import android.os.Looper;
import android.os.SystemClock;

import com.galvedex.printerlib.IminPrintUtils;
import com.galvedex.printerlib.print.PrintUtils;
import com.galvedex.printerlib.util.LogUtils;
import com.galvedex.print.task.PrintTask;
import com.galvedex.print.callback.PrintCallback;
import com.galvedex.print.usb.UsbPrinter2;

/**
 * 开启一个处理线程：处理列表的任务逻辑；
 */
public class PrintThread implements Runnable {
    public static final  String TAG = "IminPrintUtils_PrintThread";
    public boolean running = true;
    /**
     * Volatile and static, so a change made from another thread is seen by this loop; true means
     * the worker may take the next task.
     */
    public static volatile boolean printing = true;

    public volatile static int maxRetries = 10;



    public byte[] lock = new byte[1];

    public PrintThread() {
        LogUtils.d(TAG,"线程初始化 =====");
    }

    @Override
    public void run() {

        // Prepares a Looper for this thread; Looper.loop below is reached only after running turns
        // false.
        Looper.prepare();
        while (running) {
            try {
                if (printing ) {

                    if (PrinterConfig.printQueue != null && PrinterConfig.printQueue.size() > 0) {
                         // Closed before the task is handled; if printTask returns early without
                         // reopening it, every later pass skips the queue.
                         printing = false;

                        // peek leaves the task at the head; printTask takes it off itself, so a
                        // task leaves the queue only after it has been handled.
                        PrintTask printTask = PrinterConfig.printQueue.peek();
                        if (printTask !=null) {
                            printTask(printTask);
                        } else {
                            printing =true;
                        }
                    }else{
                        printing =true;
                        // With nothing queued, each pass sleeps 10 ms here plus the 5 ms below,
                        // about 15 ms per empty poll.
                        SystemClock.sleep(10);
                    }
                }
            }catch (Exception e) {
                LogUtils.e(TAG," print exception ...."+e.getMessage());
            }
            // Runs on every pass, including while the gate is closed, so a closed gate costs one 5
            // ms sleep per pass.
            SystemClock.sleep(5);
        }
        Looper.loop();
    }



    /**
     * Sends one task and reports the outcome through its callback; the asynchronous branch for an
     * unlisted connect type returns without removing the task or reopening the gate.
     */
    public final void printTask(PrintTask  printTask){
        PrintCallback printCallback = printTask.getCallback();  //小票回调
        LogUtils.e(TAG, "printbyteUSB   ,===》"+printTask.getInfo());
        try {
             if (!printTask.isSync()) {
                 //异步的情况
                 if (IminPrintUtils.PrintConnectType.USB.getValue() == PrinterConfig.connectType) {
                     int  preWrite =  UsbPrinter2.getInstance().writeBytes(printTask.getData(),  printTask.getData().length );
               LogUtils.i(TAG, "usb传入的参数===》:    ret==>"+preWrite );
                     // A write count of zero or less counts as failure; for example, writeBytes
                     // returning 0 reports printResult(false), drops the head task, and the gate
                     // reopens below.
                     if (preWrite <= 0) {
                         if (printTask.getCallback() != null) {
                             printTask.getCallback().printResult(false, null);
                         }
                         PrinterConfig.printQueue.remove();  //写入usb失败的情况
                     }else{
                         if(printTask.getResultListener() !=null) {
                               /*为异步==》入到结果队列，后续异步根据IMINPRINTUTILS传入监听，查询结果  */
                             PrinterConfig.resultQueue.offer(printTask);
                             // Returning here keeps printing false, so the next queued task waits
                             // until something else sets printing true.
                             PrinterConfig.printQueue.remove();
                             // 提前返回，printing 保持为 false
                             return;
                         }else {
                             PrinterConfig.printQueue.remove();
                         }
                     }
                 } else if(IminPrintUtils.PrintConnectType.SPI.getValue() == PrinterConfig.connectType){
                     // 内置打印
                     PrintUtils.getInstance().printSPISelfByte(printTask.getData());
                     if(printTask.getResultListener() !=null) {
                         /*为异步==》入到结果队列，后续异步根据IMINPRINTUTILS传入监听，查询结果  */
                         PrinterConfig.resultQueue.offer(printTask);
                         PrinterConfig.printQueue.remove();
                         // 提前返回，printing 保持为 false
                         return;
                     }else {
                         PrinterConfig.printQueue.remove();
                     }
                 } else {
                     // 其他连接方式：不处理，printing 保持为 false
                     return;
                 }
            }else {  //同步的情况
                 if (IminPrintUtils.PrintConnectType.USB.getValue() == PrinterConfig.connectType) {
                     // 用于usb打印
                     int   result =  UsbPrinter2.getInstance().writeBytes(printTask.getData(),  printTask.getData().length );
                     if (printCallback != null) {
                         // Any positive write count reports success, and 0 or a negative count
                         // reports failure; the Bluetooth branch below calls no callback here.
                         printCallback.printResult(result>0, null);
                     }
                     LogUtils.e(TAG, "  ,USB写入结果==》 "+result);

                 } else  if (IminPrintUtils.PrintConnectType.BLUETOOTH.getValue() == PrinterConfig.connectType) {  //蓝牙
                     //  用于蓝牙打印
                     PrinterConfig.bluetoothWrite();
                 }else if(IminPrintUtils.PrintConnectType.SPI.getValue() == PrinterConfig.connectType) {
                     // 内置打印
                     PrintUtils.getInstance().printSPISelfByte(printTask.getData());
                     if (printCallback != null) {
                         printCallback.printResult(true, null);
                     }
                 }
                    // Removes this exact object rather than the head, and runs for every
                    // synchronous connect type, including one matching none of the branches above.
                    PrinterConfig.printQueue.remove(printTask);
            }
                printing = true;
        } catch (Exception e) {
            LogUtils.e(TAG, "printbyteUSB   ,===》"+e.getMessage());
            // A failed task is reported and dropped, and the gate opens for the next one.
            if (printCallback != null) {
                printCallback.printResult(false, null);
            }
            PrinterConfig.printQueue.remove(printTask);
            printing = true;
        }
    }
}
