/* Stand-in for the printer SDK's barcode library (a native Zint wrapper, not served here): a symbol's settings. */
package com.prideza.jzint;

public class JzintSymbol {
    public int width;
    public int height;
    public int show_hrt;
    public int fontsize;
    public int input_mode;
    /** Zint's symbology numbers: 8 Code 39, 13 EAN, 18 Codabar, 20 Code 128, 25 Code 93, 34 UPC-A, 37 UPC-E, 58 QR, 89 ITF-14. */
    public int symbology;
    public float scale = 1;
}
