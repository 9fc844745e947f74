/*
 * Turns an Android Bitmap into one TSPL print-job byte array for a label printer. build() passes
 * the Builder itself to TsplCommand, which reads the label size, gap and copy count from it when
 * buildPrintBitmapCommand runs. That method writes ASCII setup lines and a BITMAP header, adds the
 * packed 1-bit raster from convertBitmapToTspl, and ends with PRINT. The header and the raster
 * both use (width + 7) / 8 bytes per row, so the two must stay in step.
 */
package com.beldetra.pda.utils.printer.impl

import android.graphics.Bitmap
import android.graphics.Color

/**
 * TSPL 指令构建器与 Bitmap 转 TSPL 位图。
 * 通过 [convertBitmapToTspl] 将图片转为 BITMAP 数据，与 SIZE/GAP 等指令拼接成完整打印指令。
 */
class TsplCommand(private val builder: Builder) {

    /**
     * 构建完整的打印指令
     */
    fun buildPrintBitmapCommand(bitmap: Bitmap): ByteArray {
        val sizeCmd = "SIZE ${builder.widthMm} mm, ${builder.heightMm} mm\r\n"
        val gapCmd = "GAP ${builder.gapMm} mm, 0 mm\r\n"

        // 圖片數據（二進制）
        val bitmapData = convertBitmapToTspl(bitmap)

        // BITMAP 指令頭
        val width = bitmap.width
        val height = bitmap.height
        // This must match the row stride in convertBitmapToTspl. For example, a 203-pixel-wide
        // image gives (203 + 7) / 8 = 26 bytes per row.
        val widthBytes = (width + 7) / 8 // 向上取整到字節
        // The header ends with a comma and no line break, so the raw raster bytes follow directly
        // as the last argument of BITMAP.
        val bitmapCmdHeader = "BITMAP 0,0,$widthBytes,$height,0,"

        // 指令前半部分（ASCII）
        val commandHeader = sizeCmd + gapCmd + "DIRECTION 0\r\nCLS\r\n" + bitmapCmdHeader
        val headerBytes = commandHeader.toByteArray(Charsets.US_ASCII)

        // 指令後半部分（ASCII）
        val commandFooter = "\r\nPRINT ${builder.copies}\r\n"
        val footerBytes = commandFooter.toByteArray(Charsets.US_ASCII)

        // 拼接：header + bitmap數據 + footer
        return headerBytes + bitmapData + footerBytes
    }

    /**
     * 將 Bitmap 轉為 TSPL 格式的二進制數據（白色像素對應位為 1）
     */
    fun convertBitmapToTspl(bitmap: Bitmap): ByteArray {
        val width = bitmap.width
        val height = bitmap.height
        val widthBytes = (width + 7) / 8 // 每行字節數
        // Rows are packed top to bottom, each exactly widthBytes long, with no padding between
        // rows.
        val data = ByteArray(widthBytes * height)

        var byteIndex = 0
        for (y in 0 until height) {
            for (x in 0 until widthBytes) {
                var byteValue = 0
                for (bit in 0 until 8) {
                    val pixelX = x * 8 + bit
                    val isWhite = if (pixelX >= width) {
                        true // 超出圖片寬度視為白色
                    } else {
                        val pixel = bitmap.getPixel(pixelX, y)
                        // Gray is a weighted sum of the channels. For example, pure red (255, 0,
                        // 0) gives 76, which is below 128, so its bit stays 0.
                        val gray = (0.299 * Color.red(pixel) +
                                0.587 * Color.green(pixel) +
                                0.114 * Color.blue(pixel)).toInt()
                        gray >= 128 // 大於等於128視為白色
                    }
                    if (isWhite) {
                        // The leftmost pixel of each group of eight goes into the most significant
                        // bit. Pixel x = 0 sets 0x80 and pixel x = 7 sets 0x01.
                        byteValue = byteValue or (1 shl (7 - bit))
                    }
                }
                data[byteIndex++] = byteValue.toByte()
            }
        }

        return data
    }

    /**
     * Builder 模式构建 TSPL 生成器
     */
    class Builder {
        var widthMm: Int = 100    // 标签宽度（毫米）
            private set
        var heightMm: Int = 150   // 标签高度（毫米）
            private set
        var gapMm: Int = 3        // 标签间缝隙（毫米）
            private set
        var copies: Int = 1       // 打印份数
            private set

        fun width(widthMm: Int) = apply { this.widthMm = widthMm }
        fun height(heightMm: Int) = apply { this.heightMm = heightMm }
        fun gap(gapMm: Int) = apply { this.gapMm = gapMm }
        fun build(): TsplCommand = TsplCommand(this)
    }
}
