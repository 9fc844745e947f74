/*
 * Base class of every device kind; its name is what lists show and deduplicate by.
 */
package com.prideza.sdk2.model;

/** A printer that a search found or that the user added. */
public abstract class PrinterDevice {
    public abstract String getPrinterName();
}
