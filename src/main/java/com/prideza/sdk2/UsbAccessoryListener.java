/*
 * Passes each USB accessory printer found by its search to the SearchTask's listener, posted to
 * the main scheduler. When the search completes, it sets bit 1 in the task's shared flag and asks
 * the task whether all five searches are done.
 */
package com.prideza.sdk2;

import com.prideza.sdk2.model.UsbAccessoryPrinterDevice;
import com.prideza.sdk2.util.ThreadPool;

class UsbAccessoryListener extends PrinterFinder.SimpleSearchPrinterResultListener{
    @Override
    public void onSearchCompleted() {
        super.onSearchCompleted();
        task.flag |= 1;
        task.checkCompleted();
    }

    @Override
    public void onSearchUsbPrinter(final UsbAccessoryPrinterDevice usbAccessoryPrinterDevice) {
        super.onSearchUsbPrinter(usbAccessoryPrinterDevice);
        ThreadPool.onMainScheduler(new Runnable() {
            @Override
            public void run() {
                task.searchPrinterResultListener.onSearchUsbPrinter(usbAccessoryPrinterDevice);
            }
        });
    }


    public UsbAccessoryListener(SearchTask task) {
        this.task = task;
    }

    public final SearchTask task;

}
