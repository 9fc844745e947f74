/*
 * Passes each Bluetooth printer found by one search to the SearchTask's listener, posted to the
 * main scheduler, and marks the Bluetooth search finished in the task's shared flag.
 */
package com.prideza.sdk2;

import com.prideza.sdk2.model.BluetoothPrinterDevice;
import com.prideza.sdk2.util.ThreadPool;

class BluetoothListener extends PrinterFinder.SimpleSearchPrinterResultListener {

    @Override
    public void onSearchBluetoothPrinter(final BluetoothPrinterDevice search) {
        super.onSearchBluetoothPrinter(search);
        ThreadPool.onMainScheduler(new Runnable() {
            @Override
            public void run() {
                task.searchPrinterResultListener.onSearchBluetoothPrinter(search);
            }
        });
    }

    @Override
    public void onSearchCompleted() {
        super.onSearchCompleted();
        // 16 is the Bluetooth bit; checkCompleted posts overall completion only when this and the
        // other four bits add up to 31.
        task.flag |= 16;
        task.checkCompleted();
    }

    public BluetoothListener(SearchTask task) {
        this.task = task;
    }

    private final SearchTask task;


}
