/* Stand-in for Sunmi printerx: how an image turns into dots. */
package com.sunmi.printerx.enums;

public enum ImageAlgorithm {
    BINARIZATION, DITHERING
}
