/*
 * Callback for the raw bytes a printer sends, paired with that printer.
 */
package com.prideza.sdk2;

/** Receives whatever a connected printer sends. */
public interface PrinterReadDataListener {
    void onReadPrinterData(Printer printer, byte[] data);
}
