/* Stand-in for Sunmi printerx (not served here): alignment of a printed line. */
package com.sunmi.printerx.enums;

public enum Align {
    LEFT, CENTER, RIGHT
}
