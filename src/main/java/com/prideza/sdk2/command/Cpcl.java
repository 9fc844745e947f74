/*
 * Builds CPCL label jobs as text lines appended to the Cmd buffer, starting with the ! header and
 * ending with PRINT. A bitmap goes in either as a hex EG line, or as a CG header followed by raw
 * bytes.
 */
package com.prideza.sdk2.command;

import android.graphics.Bitmap;

import com.prideza.sdk2.util.BitmapUtil;
import com.prideza.sdk2.util.HexUtil;

import java.nio.charset.StandardCharsets;

/**
 * CPCL label commands: a label starts with "!" and ends with PRINT, one command a line.
 */
public class Cpcl extends Cmd {

    public enum ALIGNMENT {
        LEFT, CENTER, RIGHT
    }

    /** ESC h: the printer answers its status. */
    public static byte[] getPrinterStatusBytes() {
        return new byte[]{0x1B, 0x68};
    }

    private void addLine(String line) {
        addData(line.getBytes(StandardCharsets.US_ASCII), true);
    }

    /** "! offset 200 200 height quantity": a label of height dots at 200 dpi. */
    public void addInitializePrinter(int offset, int height, int quantity) {
        addLine("! " + offset + " 200 200 " + height + " " + quantity);
    }

    public void addPagewidth(int width) {
        addLine("PAGE-WIDTH " + width);
    }

    public void addJustification(ALIGNMENT alignment) {
        addLine(alignment.name());
    }

    /**
     * The bitmap at x, y: compressed as binary CG, else as hex EG; a dot is a dark pixel, or a
     * light one when inverted.
     */
    public void addBitmap(int x, int y, Bitmap bitmap, boolean invertColor, boolean compressed) {
        // Rounds the width up to whole bytes and scales the bitmap to it, keeping the height: 381
        // dots becomes 384, which is 48 bytes a row.
        int width = (bitmap.getWidth() + 7) / 8 * 8;
        byte[] dots = BitmapUtil.getDotMatrixOfBitmapForPrint(BitmapUtil.resizeBitmap(bitmap, width, bitmap.getHeight(), false), invertColor);
        // The header fields are bytes per row, number of rows, then x and y, with a trailing space
        // before the data. The hex form doubles the size, so 48 × 100 bytes go out as 9600
        // characters.
        String head = (compressed ? "CG " : "EG ") + width / 8 + " " + bitmap.getHeight() + " " + x + " " + y + " ";
        if (compressed) {
            addData(head.getBytes(StandardCharsets.US_ASCII));
            addData(dots, true);
        } else {
            addLine(head + HexUtil.hex(dots));
        }
    }

    public void addPrint() {
        addLine("PRINT");
    }
}
