/*
 * A serial port path and baud rate treated as a printer.
 */
package com.prideza.sdk2.model;

public class SerialPortPrinterDevice extends PrinterDevice {
    private final String path;
    private final int baudRate;

    public SerialPortPrinterDevice(String path, int baudRate) {
        this.path = path;
        this.baudRate = baudRate;
    }

    public String getPath() {
        return path;
    }

    public int getBaudRate() {
        return baudRate;
    }

    @Override
    public String getPrinterName() {
        // For example /dev/ttyS1 115200, so the same path at two rates is listed twice.
        return path + " " + baudRate;
    }
}
