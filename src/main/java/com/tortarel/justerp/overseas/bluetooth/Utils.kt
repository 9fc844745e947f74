/*
 * Turns a page bitmap into printer bytes. decodeBitmap hands an ESC/POS raster command to
 * ESCCommand. bitmapToPcl pads the width to whole bytes, takes the packed dot rows from ESCCommand
 * and wraps each row in a PCL transfer.
 */
package com.tortarel.justerp.overseas.bluetooth

import android.graphics.Bitmap

/**
 * Raster bytes of a printed page for the printer languages the plugin sends.
 */
object Utils {

    /** A slice of a page as one ESC/POS raster image (GS v 0), a dot for each dark pixel. */
    @JvmStatic
    fun decodeBitmap(bitmap: Bitmap): ByteArray? {
        // A zero-sized bitmap gives null rather than an empty command.
        if (bitmap.width == 0 || bitmap.height == 0) {
            return null
        }
        return ESCCommand().printBitmapGS(bitmap, 0, true).bytes
    }

    /**
     * A page as a PCL job: reset, 300 dpi raster graphics, one ESC*b…W transfer a row, end of
     * graphics, form feed, reset.
     */
    @JvmStatic
    fun bitmapToPcl(bitmap: Bitmap): ByteArray {
        // Rounds up to a multiple of 8 so each row fills whole bytes: 100 pixels become 104, which
        // is 13 bytes a row.
        val width = (bitmap.width + 7) / 8 * 8
        val page = if (width == bitmap.width) bitmap else Bitmap.createScaledBitmap(bitmap, width, bitmap.height, false)
        val dots = ESCCommand().getDotMatrixOfBitmapForPrint(page, true)
        val rowBytes = width / 8
        val out = java.io.ByteArrayOutputStream()
        out.write("\u001BE\u001B*t300R\u001B*r${width}S\u001B*r1A".toByteArray(Charsets.US_ASCII))
        for (row in 0 until page.height) {
            out.write("\u001B*b${rowBytes}W".toByteArray(Charsets.US_ASCII))
            out.write(dots, row * rowBytes, rowBytes)
        }
        out.write("\u001B*rB\u000C\u001BE".toByteArray(Charsets.US_ASCII))
        return out.toByteArray()
    }
}
