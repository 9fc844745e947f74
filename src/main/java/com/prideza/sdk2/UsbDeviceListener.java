/*
 * Passes each USB device printer found by its search to the SearchTask's listener, posted to the
 * main scheduler. When the search completes, it sets bit 2 in the task's shared flag and lets
 * checkCompleted decide whether all five searches have finished.
 */
package com.prideza.sdk2;

import com.prideza.sdk2.model.UsbPrinterDevice;
import com.prideza.sdk2.util.ThreadPool;

class UsbDeviceListener extends PrinterFinder.SimpleSearchPrinterResultListener {
    @Override
    public void onSearchCompleted() {
        super.onSearchCompleted();
        task.flag |= 2;
        task.checkCompleted();
    }

    @Override
    public void onSearchUsbPrinter(final UsbPrinterDevice usbPrinterDevice) {
        super.onSearchUsbPrinter(usbPrinterDevice);
        ThreadPool.onMainScheduler(new Runnable() {
            @Override
            public void run() {
                task.searchPrinterResultListener.onSearchUsbPrinter(usbPrinterDevice);
            }
        });
    }

    public UsbDeviceListener(SearchTask task) {
        this.task = task;
    }

    private final SearchTask task;
}
