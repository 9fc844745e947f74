/* Stand-in for Sunmi printerx: a line's style. */
package com.sunmi.printerx.style;

public class BaseStyle {
    public static BaseStyle getStyle() {
        return new BaseStyle();
    }
}
