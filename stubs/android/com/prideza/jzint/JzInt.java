/*
 * Stand-in for the printer SDK's barcode library (a native Zint wrapper, not served here). It
 * hands the symbol to zxing, which draws each symbology the SDK asks for, and writes the
 * human-readable text under linear codes.
 */
package com.prideza.jzint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public final class JzInt {
    private JzInt() {
    }

    private static BarcodeFormat format(int symbology) {
        switch (symbology) {
            case 8:
                return BarcodeFormat.CODE_39;
            case 13:
                return BarcodeFormat.EAN_13;
            case 18:
                return BarcodeFormat.CODABAR;
            case 25:
                return BarcodeFormat.CODE_93;
            case 34:
                return BarcodeFormat.UPC_A;
            case 37:
                return BarcodeFormat.UPC_E;
            case 58:
                return BarcodeFormat.QR_CODE;
            // Zint's ITF-14 pads the data to 13 digits and adds the check digit, while zxing's
            // plain ITF encodes the digits exactly as given.
            case 89:
                return BarcodeFormat.ITF;
            default:
                return BarcodeFormat.CODE_128;
        }
    }

    /** The symbol for content, width by height dots, with the text under it when hrtMode is not 0. */
    public static Bitmap create(JzintSymbol symbol, String content, Typeface typeface, boolean antiAlias, boolean whiteBackground,
                                int hrtMode, int quietZone) {
        BarcodeFormat format = format(symbol.symbology);
        boolean text = hrtMode != 0 && format != BarcodeFormat.QR_CODE;
        int textSize = symbol.fontsize > 0 ? symbol.fontsize : 24;
        int codeHeight = Math.max(1, text ? symbol.height - textSize - 4 : symbol.height);
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(content, format, Math.max(1, symbol.width), codeHeight);
        } catch (WriterException | IllegalArgumentException e) {
            throw new IllegalArgumentException("Cannot encode " + content + " as " + format, e);
        }
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), Math.max(symbol.height, matrix.getHeight()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    bitmap.setPixel(x, y, Color.BLACK);
                }
            }
        }
        if (text) {
            Paint paint = new Paint();
            paint.setAntiAlias(antiAlias);
            paint.setTypeface(typeface);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.BLACK);
            new Canvas(bitmap).drawText(content, bitmap.getWidth() / 2f, bitmap.getHeight() - 2, paint);
        }
        return bitmap;
    }
}
