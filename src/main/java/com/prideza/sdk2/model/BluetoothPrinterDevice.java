/*
 * Wraps a BluetoothDevice that PrinterFinder reported, whether bonded or discovered, as a listable
 * PrinterDevice.
 */
package com.prideza.sdk2.model;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

public class BluetoothPrinterDevice extends PrinterDevice {
    private final BluetoothDevice bluetoothDevice;

    public BluetoothPrinterDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    /** The device's name, or its address when it has none. */
    @SuppressLint("MissingPermission")
    @Override
    public String getPrinterName() {
        String name = bluetoothDevice.getName();
        // getName may return null, and an empty name is treated the same way.
        return name == null || name.isEmpty() ? bluetoothDevice.getAddress() : name;
    }
}
