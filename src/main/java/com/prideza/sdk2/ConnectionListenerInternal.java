/*
 * ConnectionListener's three events, without the Printer argument.
 */
package com.prideza.sdk2;

/** How a connection tells its Printer what became of it. */
public interface ConnectionListenerInternal {
    void onPrinterConnectFail();

    void onPrinterConnected();

    void onPrinterDisconnect();
}
