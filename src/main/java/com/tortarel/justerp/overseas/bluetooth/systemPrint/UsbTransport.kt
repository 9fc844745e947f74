/*
 * Opens a connection to one discovered printer interface, sends data with single bulk transfers
 * and releases it. Each successful open must be paired with close, since the interface stays
 * claimed until then.
 */
package com.tortarel.justerp.overseas.bluetooth.systemPrint

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager

class UsbTransport(private val usbManager: UsbManager) {

    data class Connection(
        val device: UsbDevice,
        val connection: UsbDeviceConnection,
        val intf: UsbInterface,
        val outEndpoint: UsbEndpoint
    )

    fun open(dev: UsbPrinterDevice): Connection? {
        val device = dev.device
        val intf = device.getInterface(dev.interfaceIndex)
        val endpoint = intf.getEndpoint(dev.outEndpointIndex)
        val conn = usbManager.openDevice(device) ?: return null
        /**
         * Claiming with force detaches any kernel driver; if the claim fails, the connection is
         * closed so it is not left open.
         */
        return if (conn.claimInterface(intf, true)) {
            Connection(device, conn, intf, endpoint)
        } else {
            conn.close()
            null
        }
    }

    fun write(conn: Connection, data: ByteArray, timeoutMs: Int = 2000): Boolean {
        val ret = conn.connection.bulkTransfer(conn.outEndpoint, data, data.size, timeoutMs)
        // A short transfer or a negative error result counts as failure; the data is neither split
        // nor retried, so it must all go through within the timeout.
        return ret == data.size
    }

    fun close(conn: Connection) {
        conn.connection.releaseInterface(conn.intf)
        conn.connection.close()
    }
}
