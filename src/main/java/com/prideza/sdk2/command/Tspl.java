/*
 * Builds TSPL label jobs as CRLF-terminated text commands in the Cmd buffer; bitmap rows go in as
 * raw bytes between a BITMAP header and its line end.
 */
package com.prideza.sdk2.command;

import android.graphics.Bitmap;

import com.prideza.sdk2.util.BitmapUtil;

import java.nio.charset.StandardCharsets;

/**
 * TSPL label commands, one a line.
 */
public class Tspl extends Cmd {

    /** ESC ! ?: the printer answers one status byte. */
    public static byte[] getPrinterStatusBytes() {
        return new byte[]{0x1B, 0x21, 0x3F};
    }

    public void addData(String command) {
        addData(command.getBytes(StandardCharsets.UTF_8));
    }

    /** SIZE and GAP in millimetres, then CLS. */
    public void addSize(int widthMm, int heightMm, int gapMm) {
        addData("SIZE " + widthMm + " mm," + heightMm + " mm\r\nGAP " + gapMm + " mm,0 mm\r\nCLS\r\n");
    }

    /** BITMAP x,y,width in bytes,height,0 (overwrite), the rows; a dot is a 0 bit, as TSPL prints them. */
    public void addBitmap(int x, int y, Bitmap bitmap) {
        int width = (bitmap.getWidth() + 7) / 8 * 8;
        // invert is true because a dot is a 0 bit here, so dark pixels still print. A bitmap 100
        // dots wide becomes 104 dots, which is 13 bytes a row.
        byte[] dots = BitmapUtil.getDotMatrixOfBitmapForPrint(BitmapUtil.resizeBitmap(bitmap, width, bitmap.getHeight(), false), true);
        addData("BITMAP " + x + "," + y + "," + width / 8 + "," + bitmap.getHeight() + ",0,");
        addData(dots);
        addData("\r\n");
    }

    public void addPrint(int copies) {
        addData("PRINT " + copies + "\r\n");
    }
}
