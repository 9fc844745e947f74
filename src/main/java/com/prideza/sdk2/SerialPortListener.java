/*
 * Passes each serial-port printer found by its search to the SearchTask's listener, posted to the
 * main scheduler. When the search completes, it sets bit 4 in the task's shared flag so
 * checkCompleted can tell whether all five searches are done.
 */
package com.prideza.sdk2;

import com.prideza.sdk2.model.SerialPortPrinterDevice;
import com.prideza.sdk2.util.ThreadPool;

class SerialPortListener extends PrinterFinder.SimpleSearchPrinterResultListener {
    @Override
    public void onSearchCompleted() {
        super.onSearchCompleted();
        task.flag |= 4;
        task.checkCompleted();
    }

    @Override
    public void onSearchSerialPortPrinter(final SerialPortPrinterDevice serialPortPrinterDevice) {
        super.onSearchSerialPortPrinter(serialPortPrinterDevice);
        ThreadPool.onMainScheduler(new Runnable() {
            @Override
            public void run() {
                task.searchPrinterResultListener.onSearchSerialPortPrinter(serialPortPrinterDevice);
            }
        });
    }

    public SerialPortListener(SearchTask task) {
        this.task = task;
    }

    private final SearchTask task;
}
