/*
 * Accumulates ESC/POS printer command bytes in an in-memory buffer, in the order the methods are
 * called. init and feedLines append fixed sequences from the companion. printBitmapGS turns a
 * bitmap into a 1-bit raster and appends a GS v 0 header followed by that dot data. Builder wraps
 * one ESCCommand and forwards each call, and build returns a copy of everything written so far.
 */
package com.tortarel.justerp.overseas.bluetooth

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset

/**
 * ESC/POS 指令构建工具类
 */
class ESCCommand {

    private val buffer = ByteArrayOutputStream()
    private val charset = Charset.forName("GBK")

    /**
     * 获取最终的指令字节数组
     */
    val bytes: ByteArray
        get() = buffer.toByteArray()

    /**
     * 初始化打印机
     */
    fun init(): ESCCommand {
        buffer.write(ESC_INIT)
        return this
    }

    /**
     * 打印多行空行
     * @param lines 空行数量
     */
    fun feedLines(lines: Int): ESCCommand {
        // A zero or negative count writes nothing, because repeat runs no iterations.
        repeat(lines) {
            buffer.write(LINE_FEED)
        }
        return this
    }

    /**
     * 打印位图
     * @param bitmap 位图对象
     * @param mode 打印模式
     * @param darkIsBlack 为 true 时暗色像素打印为黑点，否则亮色像素打印为黑点
     */
    fun printBitmapGS(bitmap: Bitmap, mode: Int, darkIsBlack: Boolean): ESCCommand {

        // 宽度不是 8 的倍数时，缩放为 8 的倍数的宽高
        val bmp = if (bitmap.width % 8 != 0) {
            // Both sides are rounded up to the next multiple of 8, even when the height already is
            // one. For example, 100x50 becomes 104x56, and 100x48 also becomes 104x56.
            Bitmap.createScaledBitmap(bitmap, (bitmap.width / 8 + 1) * 8, (bitmap.height / 8 + 1) * 8, false)
        } else {
            bitmap
        }

        val dot = this.getDotMatrixOfBitmapForPrint(bmp, darkIsBlack)

        // Each raster byte holds 8 horizontal dots, so a 384-pixel-wide image gives 48 bytes per
        // row.
        val widthBytes = bmp.width / 8
        // The width in bytes and the height in dots are each sent low byte first. For example,
        // widthBytes 48 gives 0x30,0x00 and a height of 300 gives 0x2C,0x01.
        buffer.write(byteArrayOf(0x1d, 0x76, 0x30, mode.toByte(), (widthBytes and 0xff).toByte(), ((widthBytes shr 8) and 0xff).toByte(),
            (bmp.height and 0xff).toByte(), ((bmp.height shr 8) and 0xff).toByte()))
        buffer.write(dot)

        // Only the scaled copy made above is recycled, so the caller's bitmap stays usable.
        if (bmp != bitmap) {
            bmp.recycle()
        }

        return this

    }

    /**
     * Packs pixels row by row, with width/8 bytes per row. The leftmost pixel goes into the most
     * significant bit, and any columns beyond the last full group of 8 are dropped.
     */
    fun getDotMatrixOfBitmapForPrint(bitmap: Bitmap, darkIsBlack: Boolean): ByteArray {
        val width = bitmap.width
        val height = bitmap.height
        val array = ByteArray(width / 8 * height)

        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        var index = 0
        for (i in 0 until height) {
            for (j in 0 until width / 8) {
                var bit = 0
                var bitIndex = 0

                while (bitIndex < 8) {
                    val color = pixels[i * width + j * 8 + bitIndex]

                    // Alpha is ignored, so a fully transparent pixel is judged by its RGB channels
                    // alone.
                    val red = (color shr 16) and 0xff
                    val green = (color shr 8) and 0xff
                    val blue = color and 0xff
                    // Weighted luminance on a 0–255 scale: white gives 255, pure red gives 76, and
                    // black gives 0.
                    val gray = (red * 0.299 + green * 0.587 + blue * 0.114).toInt()

                    // 二值化处理
                    val isBlack = if (darkIsBlack) (gray < 128) else (gray >= 128)

                    if (isBlack) {
                        // bitIndex 0 sets 0x80 and bitIndex 7 sets 0x01, so the dots keep their
                        // left-to-right order.
                        bit = bit or (0x80 shr bitIndex)
                    }

                    bitIndex++
                }

                array[index] = bit.toByte()
                index++
            }
        }
        return array
    }

    /**
     * 构建器类
     */
    class Builder {
        /**
         * Each Builder owns exactly one command buffer. Calling build more than once returns
         * everything appended up to that point.
         */
        private val command = ESCCommand()

        /**
         * 初始化打印机
         */
        fun init(): Builder {
            command.init()
            return this
        }
        /**
         * 打印多行空行
         * @param lines 空行数量
         */
        fun feedLines(lines: Int): Builder {
            command.feedLines(lines)
            return this
        }

        /**
         * 打印位图
         * @param bitmap 位图对象
         * @param mode 打印模式
         */
        fun printBitmapGS(bitmap: Bitmap, mode: Int, darkIsBlack: Boolean): Builder {
            command.printBitmapGS(bitmap, mode, darkIsBlack)
            return this
        }

        /**
         * 构建最终指令
         */
        fun build(): ByteArray {
            return command.bytes
        }
    }

    companion object {
        // 初始化指令
        val ESC_INIT = byteArrayOf(0x1B, 0x40)

        // 对齐方式指令
        val ALIGN_LEFT = byteArrayOf(0x1B, 0x61, 0x00)
        val ALIGN_CENTER = byteArrayOf(0x1B, 0x61, 0x01)
        val ALIGN_RIGHT = byteArrayOf(0x1B, 0x61, 0x02)

        // 字符大小指令
        val FONT_SIZE_NORMAL = byteArrayOf(0x1D, 0x21, 0x00)
        val FONT_SIZE_DOUBLE_HEIGHT = byteArrayOf(0x1D, 0x21, 0x01)
        val FONT_SIZE_DOUBLE_WIDTH = byteArrayOf(0x1D, 0x21, 0x10)
        val FONT_SIZE_DOUBLE = byteArrayOf(0x1D, 0x21, 0x11)

        // 加粗指令
        val BOLD_ON = byteArrayOf(0x1B, 0x45, 0x01)
        val BOLD_OFF = byteArrayOf(0x1B, 0x45, 0x00)

        // 下划线指令
        val UNDERLINE_OFF = byteArrayOf(0x1B, 0x2D, 0x00)
        val UNDERLINE_1DOT = byteArrayOf(0x1B, 0x2D, 0x01)
        val UNDERLINE_2DOT = byteArrayOf(0x1B, 0x2D, 0x02)

        // 切纸指令
        val CUT_PAPER_FULL = byteArrayOf(0x1D, 0x56, 0x00)
        val CUT_PAPER_PARTIAL = byteArrayOf(0x1D, 0x56, 0x01)
        val CUT_PAPER_PARTIAL_ALT = byteArrayOf(0x1D, 0x56, 0x41, 0x00)

        // 換行指令
        val LINE_FEED = byteArrayOf(0x0A)

        // 开钱箱指令: ESC p on pin 2, a pulse of 50 ms on and 500 ms off
        val OPEN_CASH_DRAWER = byteArrayOf(0x1B, 0x70, 0x00, 0x19, 0xFA.toByte())
    }

}
