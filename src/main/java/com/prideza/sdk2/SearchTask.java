/*
 * Starts one printer search per connect type through a shared PrinterFinder, giving each search
 * its own listener that reports back to this task. Each listener sets its own bit in flag when its
 * search completes and then calls checkCompleted. checkCompleted posts onSearchCompleted to the
 * main scheduler once all five bits (1, 2, 4, 8, 16) are set.
 */
package com.prideza.sdk2;

import com.prideza.sdk2.util.ThreadPool;

class SearchTask implements Runnable {

    private final PrinterFinder finder;
    final PrinterFinder.SearchPrinterResultListener searchPrinterResultListener;

    // One bit per connect type; all five set means every search has completed
    int flag;


    public SearchTask(PrinterFinder finder, PrinterFinder.SearchPrinterResultListener searchPrinterResultListener) {
        this.finder = finder;
        this.searchPrinterResultListener = searchPrinterResultListener;
        this.flag = 0;
    }


    final void checkCompleted(){
        // (1 << 5) - 1 is 31, binary 11111; for example, after the USB accessory (1), serial (4)
        // and Wi-Fi (8) searches finish, flag is 13 and nothing is posted.
        if(flag == (1 << 5) -1){
            ThreadPool.onMainScheduler(new Runnable() {
                @Override
                public void run() {
                    searchPrinterResultListener.onSearchCompleted();
                }
            });
        }
    }



    @Override
    public void run() {
        finder.searchPrinters(ConnectType.USB_ACCESSORY, new UsbAccessoryListener(this));
        finder.searchPrinters(ConnectType.USB_DEVICE, new UsbDeviceListener(this));
        finder.searchPrinters(ConnectType.SERIAL_PORT, new SerialPortListener(this));
        finder.searchPrinters(ConnectType.WIFI, new WifiListener(this));
        finder.searchPrinters(ConnectType.BLUETOOTH, new BluetoothListener(this));
    }
}
