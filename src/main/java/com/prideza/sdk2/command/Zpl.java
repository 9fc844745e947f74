/*
 * Builds ZPL pages as one unbroken run of ^ and ~ commands in the Cmd buffer. Content goes between
 * pageBegin and pageEnd, and millimetre sizes are converted to dots at 8 per mm.
 */
package com.prideza.sdk2.command;

import android.graphics.Bitmap;

import com.prideza.sdk2.command.zpl.BitmapDataFormat;
import com.prideza.sdk2.util.BitmapUtil;
import com.prideza.sdk2.util.HexUtil;

import java.nio.charset.StandardCharsets;

/**
 * ZPL label commands: a page from ^XA to ^XZ. Sizes are millimetres at 203 dpi (8 dots a mm).
 */
public class Zpl extends Cmd {
    private static final int DOTS_PER_MM = 8;

    /** ~HS: the printer answers its host status. */
    public static byte[] getPrinterStatusBytes() {
        return "~HS".getBytes(StandardCharsets.US_ASCII);
    }

    private void add(String command) {
        addData(command.getBytes(StandardCharsets.US_ASCII));
    }

    public void pageBegin() {
        add("^XA");
    }

    public void pageEnd() {
        add("^XZ");
    }

    /** Print width (^PW) and label length (^LL). */
    public void setSize(int widthMm, int heightMm) {
        // For example, 100 × 150 mm gives ^PW800^LL1200.
        add("^PW" + widthMm * DOTS_PER_MM + "^LL" + heightMm * DOTS_PER_MM);
    }

    /** ^MC: whether the printer clears its bitmap after printing the label. */
    public void setCleanUpAfterPrint(boolean cleanUp) {
        add("^MC" + (cleanUp ? "Y" : "N"));
    }

    /** The bitmap at the label's origin as a ^GF graphic field; a dot is a dark pixel. */
    public void addBitmap(Bitmap bitmap, BitmapDataFormat format, boolean invertColor) {
        int width = (bitmap.getWidth() + 7) / 8 * 8;
        byte[] dots = BitmapUtil.getDotMatrixOfBitmapForPrint(BitmapUtil.resizeBitmap(bitmap, width, bitmap.getHeight(), false), invertColor);
        // ^GFA takes the byte count twice, then bytes per row, then the hex data. A 200 × 100
        // bitmap gives 25 bytes a row, ^GFA,2500,2500,25, and 5000 hex digits.
        add("^FO0,0^GFA," + dots.length + "," + dots.length + "," + width / 8 + "," + HexUtil.hex(dots) + "^FS");
    }

    /** ^PQ: how many labels to print. */
    public void setPrintCount(int count) {
        add("^PQ" + count);
    }
}
