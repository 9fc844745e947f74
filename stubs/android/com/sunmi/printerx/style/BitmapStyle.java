/* Stand-in for Sunmi printerx: how a bitmap is placed and turned into dots. */
package com.sunmi.printerx.style;

import com.sunmi.printerx.enums.Align;
import com.sunmi.printerx.enums.ImageAlgorithm;

public class BitmapStyle {
    private Align align = Align.LEFT;
    private ImageAlgorithm algorithm = ImageAlgorithm.BINARIZATION;

    public static BitmapStyle getStyle() {
        return new BitmapStyle();
    }

    public BitmapStyle setAlign(Align align) {
        this.align = align;
        return this;
    }

    public BitmapStyle setAlgorithm(ImageAlgorithm algorithm) {
        this.algorithm = algorithm;
        return this;
    }

    public Align getAlign() {
        return align;
    }

    public ImageAlgorithm getAlgorithm() {
        return algorithm;
    }
}
