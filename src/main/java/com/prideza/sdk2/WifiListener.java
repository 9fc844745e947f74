/*
 * Passes each network printer found by the Wi-Fi search to the SearchTask's listener, posted to
 * the main scheduler. When the search completes, it sets bit 8 in the task's shared flag and lets
 * checkCompleted decide whether all five searches have finished.
 */
package com.prideza.sdk2;

import com.prideza.sdk2.model.WifiPrinterDevice;
import com.prideza.sdk2.util.ThreadPool;

class WifiListener extends PrinterFinder.SimpleSearchPrinterResultListener {

    @Override
    public void onSearchCompleted() {
        super.onSearchCompleted();
        task.flag |= 8;
        task.checkCompleted();
    }

    @Override
    public void onSearchNetworkPrinter(final WifiPrinterDevice wifiPrinterDevice) {
        super.onSearchNetworkPrinter(wifiPrinterDevice);
        ThreadPool.onMainScheduler(new Runnable() {
            @Override
            public void run() {
                task.searchPrinterResultListener.onSearchNetworkPrinter(wifiPrinterDevice);
            }
        });
    }

    public WifiListener(SearchTask task) {
        this.task = task;
    }

    private final SearchTask task;


}
