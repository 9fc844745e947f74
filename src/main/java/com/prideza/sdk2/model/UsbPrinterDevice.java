/*
 * Wraps a UsbDevice as a printer.
 */
package com.prideza.sdk2.model;

import android.hardware.usb.UsbDevice;

public class UsbPrinterDevice extends PrinterDevice {
    private final UsbDevice usbDevice;

    public UsbPrinterDevice(UsbDevice usbDevice) {
        this.usbDevice = usbDevice;
    }

    public UsbDevice getUsbDevice() {
        return usbDevice;
    }

    @Override
    public String getPrinterName() {
        String name = usbDevice.getProductName();
        // getProductName can be null, so getDeviceName is used in its place.
        return name == null || name.isEmpty() ? usbDevice.getDeviceName() : name;
    }
}
