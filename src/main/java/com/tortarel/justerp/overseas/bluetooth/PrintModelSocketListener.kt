/*
 * Prints an image over an EasySocket connection once it opens. On success the bitmap is cut into
 * horizontal strips, each strip is turned into bytes by Utils.decodeBitmap and sent in order, then
 * a trailing message and the optional cash box messages follow, and the plugin is told on the UI
 * thread. On failure the plugin view is cleared and printComplete reports false.
 */
package com.tortarel.justerp.overseas.bluetooth

import android.graphics.Bitmap

import com.easysocket.EasySocket
import com.easysocket.entity.SocketAddress
import com.easysocket.interfaces.conn.SocketActionListener

class PrintModelSocketListener(
    private val bitmap: Bitmap?,
    private val openCashBox: Boolean,
    private val plugin: BluetoothPrintPlugin
) : SocketActionListener() {
    override fun onSocketConnSuccess(socketAddress: SocketAddress?) {

        // Without a bitmap only the cash box commands are sent
        if (bitmap == null) {
            if (openCashBox) {
                EasySocket.getInstance().upMessage(byteArrayOf())
                EasySocket.getInstance().upMessage(byteArrayOf())
                EasySocket.getInstance().upMessage(byteArrayOf())
            }
            return
        }
        val bitmapWidth: Int = bitmap.width
        val bitmapHeight: Int = bitmap.height
        var start = 0
        // Strips are at most 255 rows: a 600-row image gives strips at 0, 255 and 510 with heights
        // 255, 255 and 90, then start becomes 765 and the loop ends.
        while (start < bitmapHeight) {
            val end = start + 255
            val height = if (end < bitmapHeight) 255 else bitmapHeight - start
            val bmp = Bitmap.createBitmap(bitmap, 0, start, bitmapWidth, height)
            val sliceBytes = Utils.decodeBitmap(bmp)
            // A strip that decodes to null is skipped, not sent.
            if (sliceBytes != null) {
                EasySocket.getInstance().upMessage(sliceBytes)
            }
            bmp.recycle()
            start = end
        }
        // The caller's bitmap is recycled here, so it cannot be drawn again after printing.
        bitmap.recycle()

        EasySocket.getInstance().upMessage(byteArrayOf())
        if (openCashBox) {
            EasySocket.getInstance().upMessage(byteArrayOf())
            EasySocket.getInstance().upMessage(byteArrayOf())
            EasySocket.getInstance().upMessage(byteArrayOf())
        }
        // clearView and the channel call run on the UI thread; nothing is reported when mActivity
        // is null.
        plugin.mActivity?.runOnUiThread {
            plugin.clearView()
            plugin.channel?.invokeMethod("printComplete", true)
        }
    }

    override fun onSocketConnFail(socketAddress: SocketAddress?, canReconnect: Boolean) {
        super.onSocketConnFail(socketAddress, canReconnect)
        plugin.mActivity?.runOnUiThread {
            plugin.clearView()
            plugin.channel?.invokeMethod("printComplete", false)
        }
    }
}
