/*
 * Mediates between a screen and the Printer connection. It searches through a PrinterFinder,
 * starts a connection, and forwards connection outcomes to the PrinterView as loading and result
 * updates. The constructor registers it as a Printer connection listener, and destroy unregisters
 * it and stops any search.
 */
package com.prideza.sdk2;

import android.content.Context;
import android.os.Handler;

import com.prideza.sdk2.model.PrinterDevice;
import com.prideza.sdk2.model.WifiPrinterDevice;

public class PrinterPresenter implements ConnectionListener {
    public final PrinterFinder finder;
    public final PrinterView view;
    public PrinterPresenter(Context context, PrinterView view) {
        this.view = view;
        Handler handler = new Handler();

        finder = new PrinterFinder();
        // Both arguments are checked only after the finder is built. The listener is registered
        // only when both are non-null.
        if (context == null) {
            throw new NullPointerException("the context cannot bu null");
        }
        if (view == null) {
            throw new NullPointerException("the view cannot be null");
        }
        Printer.addConnectionListener(this);
    }

    public void destroy() {
        Printer.removeConnectionListener(this);
        stopSearch();
    }

    public void searchPrinters(PrinterFinder.SearchPrinterResultListener listener) {
        if (listener == null) {
            return;
        }
        finder.searchPrinters(listener);
    }

    public void connect(PrinterDevice device) {
        stopSearch();
        try {
            // Wi-Fi devices connect without the loading indicator. Other devices show it until a
            // connect callback or an exception hides it.
            if (!(device instanceof WifiPrinterDevice)) {
                view.showLoading();
            }
            Printer.connect(device);
        } catch (Exception e) {
            e.printStackTrace();
            view.hideLoading();
        }
    }

    public void stopSearch() {
        finder.stopSearchDevice();
    }


    @Override
    public void onPrinterConnectFail(Printer printer) {
        view.hideLoading();
        view.onConnectResult(false);
    }

    @Override
    public void onPrinterConnected(Printer printer) {
        view.hideLoading();
        view.onConnectResult(true);
    }

    @Override
    public void onPrinterDisconnect(Printer printer) {
        // Loading is not hidden here; only a false result is reported.
        view.onConnectResult(false);
    }
}
