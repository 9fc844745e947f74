/* Stand-in for Sunmi printerx: the cash drawer on the printer; counts its openings. */
package com.sunmi.printerx.api;

public class CashDrawerApi {
    private int openings;

    public void open(PrintResult result) {
        openings++;
        if (result != null) {
            result.onResult(0, "");
        }
    }

    public int getOpenings() {
        return openings;
    }
}
