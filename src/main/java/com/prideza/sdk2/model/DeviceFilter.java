/*
 * Decides which listed devices PrinterListAdapter shows when filtering; only Bluetooth devices are
 * judged by their class. The imaging major class also covers devices other than printers, so a
 * match narrows the list rather than proving the device is a printer.
 */
package com.prideza.sdk2.model;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothClass;

/**
 * Which found devices are printers: Bluetooth devices of the imaging class, or that report no
 * class; every other kind of device is reached only as a printer.
 */
public class DeviceFilter {
    @SuppressLint("MissingPermission")
    public boolean isPrinter(PrinterDevice device) {
        if (device instanceof BluetoothPrinterDevice) {
            BluetoothClass type = ((BluetoothPrinterDevice) device).getBluetoothDevice().getBluetoothClass();
            return type == null || type.getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING;
        }
        return true;
    }
}
