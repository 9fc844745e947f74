/*
 * Wraps a USB accessory as a printer.
 */
package com.prideza.sdk2.model;

import android.hardware.usb.UsbAccessory;

public class UsbAccessoryPrinterDevice extends PrinterDevice {
    private final UsbAccessory usbAccessory;

    public UsbAccessoryPrinterDevice(UsbAccessory usbAccessory) {
        this.usbAccessory = usbAccessory;
    }

    public UsbAccessory getUsbAccessory() {
        return usbAccessory;
    }

    @Override
    public String getPrinterName() {
        // Either part may be null and then reads as "null" in the name.
        return usbAccessory.getManufacturer() + " " + usbAccessory.getModel();
    }
}
