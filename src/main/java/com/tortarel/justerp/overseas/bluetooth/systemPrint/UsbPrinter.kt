/*
 * Finds attached USB devices that expose a printer-class interface with a bulk OUT endpoint, and
 * handles USB permission for them. discoverPrinters walks usbManager.deviceList in its iteration
 * order, and list positions in its result serve as printer ids elsewhere. Permission is checked
 * synchronously. The request sends a broadcast PendingIntent that the receiver registered in
 * requestPermission picks up.
 */
package com.tortarel.justerp.overseas.bluetooth.systemPrint

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager

import androidx.core.content.ContextCompat

class UsbPrinter(private val context: Context) {

    private val usbManager: UsbManager =
        context.getSystemService(Context.USB_SERVICE) as UsbManager
    /**
     * The PendingIntent's action and the receiver's filter both use this string, so they must
     * match for the result to arrive.
     */
    private val permissionAction = "com.tortarel.justerp.overseas.bluetooth.USB_PERMISSION"

    // 发现所有可用的 USB 打印机，返回打印机设备对象列表
    fun discoverPrinters(): List<UsbPrinterDevice> {
        val printers = mutableListOf<UsbPrinterDevice>()
        // Each printer-class interface with a bulk OUT endpoint counts. A device with several
        // such interfaces yields several entries.
        for (device in usbManager.deviceList.values) {
            for (i in 0 until device.interfaceCount) {
                val intf = device.getInterface(i)
                if (intf.interfaceClass != UsbConstants.USB_CLASS_PRINTER) continue
                // 查找第一个 Bulk OUT端点
                val outIdx = (0 until intf.endpointCount).firstOrNull { endpointIndex ->
                    val endpoint = intf.getEndpoint(endpointIndex)
                    endpoint.type == UsbConstants.USB_ENDPOINT_XFER_BULK &&
                        endpoint.direction == UsbConstants.USB_DIR_OUT
                }
                if (outIdx != null) {
                    printers.add(UsbPrinterDevice(device, i, outIdx))
                }
            }
        }
        return printers
    }

    fun hasPermission(device: UsbDevice): Boolean {
        return usbManager.hasPermission(device)
    }

    /**
     * Returns as soon as the system prompt is requested; the user's answer arrives later at the
     * receiver registered below.
     */
    fun requestPermission(device: UsbDevice) {
        val intent = Intent(permissionAction)
        val flags = PendingIntent.FLAG_IMMUTABLE
        val permissionIntent = PendingIntent.getBroadcast(context, 0, intent, flags)

        val usbReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action != permissionAction) return
                val usbDevice = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                val granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
                // Only a denial is acted on, by printing a message; a grant does nothing here, and
                // no job is retried.
                if (usbDevice != null && !granted) {
                    print("无权限")
                }
            }
        }

        val filter = IntentFilter(permissionAction)
        // SDK 33+ 注册广播接收器
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.registerReceiver(
                context,
                usbReceiver,
                filter,
                ContextCompat.RECEIVER_EXPORTED
            )
        } else {
            context.applicationContext.registerReceiver(usbReceiver, filter)
        }

        usbManager.requestPermission(device, permissionIntent)
    }
}
