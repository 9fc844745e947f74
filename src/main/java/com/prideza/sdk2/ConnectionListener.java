/*
 * Callbacks an app registers to learn whether each printer connected, failed to connect or
 * dropped.
 */
package com.prideza.sdk2;

/** An app's view of its printers' connections; called on the main thread. */
public interface ConnectionListener {
    void onPrinterConnectFail(Printer printer);

    void onPrinterConnected(Printer printer);

    void onPrinterDisconnect(Printer printer);
}
