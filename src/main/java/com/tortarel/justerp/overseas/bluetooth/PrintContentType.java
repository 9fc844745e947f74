/*
 * Kinds of print content, each tagged with a numeric code from 0 to 6 stored as a double.
 */
package com.tortarel.justerp.overseas.bluetooth;

public enum PrintContentType {
    Text(0), AppendText(1), QR(2), BarCode(3), Img(4), RowCol(5), CancelType(6);
    public final double type;

    PrintContentType(double type) {

        this.type = type;
    }

    public final double getType() {
        return type;
    }

}
