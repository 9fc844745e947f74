/*
 * Prepares bitmaps for printer commands: scaling, cutting into strips, and packing pixels into
 * 1-bit dot matrices. Matrices are packed row by row for raster commands, or column by column for
 * ESC *. Every conversion judges each pixel through isDot, so thresholding and packing always
 * agree on which pixels print.
 */
package com.prideza.sdk2.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Bitmaps for printing: scaling, cutting into bands, and 1-bit dot matrices in which a dot is a
 * dark pixel (grey below 128), or a light one when inverted.
 */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height, boolean filter) {
        // Returns the same instance when no scaling is needed, so a caller must not recycle the
        // result while still using the input, or the other way round.
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }

    /** Bands of maxHeight rows from the top; the last one keeps what is left. */
    public static List<Bitmap> cutBitmapByHeight(Bitmap bitmap, int maxHeight) {
        List<Bitmap> bands = new ArrayList<>();
        // maxHeight must be positive: 0 asks createBitmap for an empty band, which throws. For
        // example, 250 rows cut at 100 give bands of 100, 100 and 50.
        for (int y = 0; y < bitmap.getHeight(); y += maxHeight) {
            bands.add(Bitmap.createBitmap(bitmap, 0, y, bitmap.getWidth(), Math.min(maxHeight, bitmap.getHeight() - y)));
        }
        return bands;
    }

    /** The bitmap in pure black and white; inverted, dark pixels become white. */
    public static Bitmap thresholdBitmap(Bitmap bitmap, boolean invert) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = isDot(pixels[i], invert) ? Color.BLACK : Color.WHITE;
        }
        // Returns a new ARGB_8888 bitmap holding only opaque black and white.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Row by row, 8 pixels a byte, the leftmost in the high bit; pixels past width / 8 * 8 drop. */
    public static byte[] getDotMatrixOfBitmapForPrint(Bitmap bitmap, boolean invert) {
        return getDotMatrixOfBitmapForPrint(bitmap, invert, false);
    }

    /** As above; with keepPartialByte the last pixels of a row that fill no whole byte are kept too. */
    public static byte[] getDotMatrixOfBitmapForPrint(Bitmap bitmap, boolean invert, boolean keepPartialByte) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // A bitmap 13 pixels wide gives 1 byte a row by default, dropping pixels 8 to 12. With
        // keepPartialByte it gives 2 bytes, and the last 3 bits stay zero.
        int rowBytes = keepPartialByte ? (width + 7) / 8 : width / 8;
        byte[] matrix = new byte[rowBytes * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < Math.min(width, rowBytes * 8); x++) {
                if (isDot(pixels[y * width + x], invert)) {
                    // For example, pixel x = 10 lands in byte 1 as 0x80 >> 2 = 0x20.
                    matrix[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return matrix;
    }

    /**
     * Column by column for ESC *: each column gives height / 8 bytes, top to bottom, the top pixel
     * of each byte in the high bit.
     */
    public static byte[] getDotMatrixOfBitmapForPrintVertical(Bitmap bitmap, boolean invert) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // A 20-row bitmap gives 2 bytes a column and drops rows 16 to 19, so only heights that are
        // multiples of 8 keep every row.
        int columnBytes = height / 8;
        byte[] matrix = new byte[width * columnBytes];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < columnBytes * 8; y++) {
                if (isDot(pixels[y * width + x], invert)) {
                    matrix[x * columnBytes + y / 8] |= (byte) (0x80 >> (y % 8));
                }
            }
        }
        return matrix;
    }

    private static boolean isDot(int color, boolean invert) {
        // Weighted luminance: pure red gives 76 and prints, while mid grey at 128 does not. Alpha
        // is ignored, so a transparent black pixel prints too.
        int grey = (int) (Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114);
        // The != flips the result when invert is set.
        return (grey < 128) != invert;
    }
}
