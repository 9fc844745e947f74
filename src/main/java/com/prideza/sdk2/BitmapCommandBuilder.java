/*
 * Turns one bitmap into a complete print job in whichever printer language PrinterConfig names,
 * and always returns it as a single Cmd in a list. Each branch builds the whole job by itself:
 * page or label setup, the image at the origin, then the print or feed that releases it.
 */
package com.prideza.sdk2;

import android.graphics.Bitmap;

import com.prideza.sdk2.command.Cmd;
import com.prideza.sdk2.command.Cpcl;
import com.prideza.sdk2.command.Esc;
import com.prideza.sdk2.command.Tspl;
import com.prideza.sdk2.command.Zpl;
import com.prideza.sdk2.command.zpl.BitmapDataFormat;

import java.util.Collections;
import java.util.List;

/**
 * The commands that print a bitmap in the configured printer language: a TSPL label, a CPCL
 * label (binary when compressionMethod is not 0, else hex), a ZPL label, or an ESC/POS raster
 * image (the default).
 */
public final class BitmapCommandBuilder {
    private BitmapCommandBuilder() {
    }

    /**
     * The config picks the branch, and any instruction other than TSC, CPCL or ZPL falls through
     * to ESC/POS. compressionMethod matters only for CPCL, where any nonzero value selects the
     * binary form.
     */
    public static List<Cmd> build(PrinterConfig config, Bitmap bitmap, int compressionMethod) {
        switch (config.getInstruction()) {
            case TSC:
                Tspl tspl = new Tspl();
                tspl.addSize(config.getLabelWidthMm(), config.getLabelHeightMm(), config.getLabelGapMm());
                tspl.addBitmap(0, 0, bitmap);
                tspl.addPrint(1);
                return Collections.singletonList(tspl);
            case CPCL:
                Cpcl cpcl = new Cpcl();
                // The CPCL label is exactly as tall as the bitmap in dots, with offset 0 and one
                // copy. PAGE-WIDTH is the unrounded width, while addBitmap scales the image up to
                // whole bytes, so 380 dots prints as 384.
                cpcl.addInitializePrinter(0, bitmap.getHeight(), 1);
                cpcl.addPagewidth(bitmap.getWidth());
                cpcl.addBitmap(0, 0, bitmap, false, compressionMethod != 0);
                cpcl.addPrint();
                return Collections.singletonList(cpcl);
            case ZPL:
                Zpl zpl = new Zpl();
                zpl.pageBegin();
                // No ^PW or ^LL is sent, so the label keeps the printer's own size; the config's
                // label size is read only for TSC.
                zpl.addBitmap(bitmap, BitmapDataFormat.ASCII, false);
                zpl.setPrintCount(1);
                zpl.pageEnd();
                return Collections.singletonList(zpl);
            default:
                Esc esc = new Esc();
                esc.addBitmap(bitmap, false);
                esc.printAndFeedLines(3);
                return Collections.singletonList(esc);
        }
    }
}
