/* Stand-in for Sunmi printerx: how a print went; code 0 is printed. */
package com.sunmi.printerx.api;

public interface PrintResult {
    void onResult(int resultCode, String message);
}
