/*
 * Identifies one printer-class USB interface and its bulk OUT endpoint by index.
 */
package com.tortarel.justerp.overseas.bluetooth.systemPrint

import android.hardware.usb.UsbDevice

data class UsbPrinterDevice(
    val device: UsbDevice,
    val interfaceIndex: Int,
    val outEndpointIndex: Int
)
